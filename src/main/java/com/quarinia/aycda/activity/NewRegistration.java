/*
 * Builds the registration screen on the shared profile form, with a password and without admin
 * flags, and adds a link back to sign-in. A click on Register validates the form, then newRegApi
 * sends the trimmed text fields, the device's push token and id, and the photo in one multipart
 * call. The progress dialog is also kept in a field so that onDestroy can close it if the screen
 * goes before the reply. Status "1" with response data stores the reply as the login and hands
 * over to MainActivity. Any other reply shows the server's message and keeps the form open.
 */
package com.quarinia.aycda.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.quarinia.aycda.Model.NewRegMainResponse;
import com.quarinia.aycda.R;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A new member's profile, password and photo, sent to newReg. On success the login is stored and
 * MainActivity signs in with it (fromnewreg), telling the member that the request waits.
 */
public class NewRegistration extends AppCompatActivity {

    String TAG = "--NewRegistration--";
    APIInterface apiInterface;
    ProfileForm profileForm;
    CoordinatorLayout codi_form;
    Button btn_save_form;
    TextView txt_login_form;
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_form);
        apiInterface = APIClient.getClient().create(APIInterface.class);
        // The form must be built after setContentView, because its constructor looks up its views.
        // With true, false it keeps var_password and drops chr_admin, chr_approve and chr_guest
        // from what is checked and sent.
        profileForm = new ProfileForm(this, true, false);

        codi_form = (CoordinatorLayout) findViewById(R.id.codi_form);
        btn_save_form = (Button) findViewById(R.id.btn_save_form);
        txt_login_form = (TextView) findViewById(R.id.txt_login_form);
        btn_save_form.setText("Register");
        txt_login_form.setVisibility(View.VISIBLE);

        btn_save_form.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // validate stops at the first empty required field and marks it. Nothing is sent
                // until the username, password, first name and first mobile all hold non-blank
                // text.
                if (profileForm.validate()) {
                    newRegApi();
                }
            }
        });
        txt_login_form.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openSignIn();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // A dialog still showing when its activity is destroyed would leak its window, for example
        // when the user leaves while the request is running.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The photo picker is started on this activity, so its result arrives here. Without this
        // forwarding the form never gets the picked photo and photoPart stays null.
        profileForm.onActivityResult(requestCode, resultCode, data);
    }

    void openSignIn() {
        Intent mainIntent = new Intent(NewRegistration.this, MainActivity.class);
        // Sign-in after registration and the "have an account" link both open MainActivity with
        // this flag.
        mainIntent.putExtra("fromnewreg", true);
        startActivity(mainIntent);
        // Finishing takes registration off the back stack, so Back from the sign-in screen does
        // not return to the form.
        finish();
    }

    /** The form's fields, with the device's push token and id where it has them, so the member gets his pushes. */
    Map<String, RequestBody> fieldsWithDevice() {
        // fieldReqBody builds a new map on each call, so the device keys added below never reach
        // the form's own state.
        Map<String, RequestBody> fields = profileForm.fieldReqBody();
        String token = new SharePreferenceAllData().getRefreshedToken(this);
        String deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        // A missing token or device id leaves its key out rather than sending an empty value.
        if (token != null) {
            fields.put("var_tokenId", RequestBody.create(MediaType.parse("text/plain"), token));
        }
        if (deviceId != null) {
            fields.put("var_deviceId", RequestBody.create(MediaType.parse("text/plain"), deviceId));
        }
        return fields;
    }

    void newRegApi() {
        if (Utils.isConnectingToInternet(NewRegistration.this)) {
            // The final local is what the callback closes. The field exists only so that onDestroy
            // can reach the same dialog.
            final ProgressDialog dialog = new ProgressDialog(NewRegistration.this);
            dialog.setMessage("please wait....");
            dialog.show();
            progressDialog = dialog;

            // photoPart gives null when no photo was picked or it could not be read. The fields
            // are built at this point, so later edits to the form are not sent with this request.
            Call<NewRegMainResponse> call = apiInterface.newReg(fieldsWithDevice(), profileForm.photoPart());
            call.enqueue(new Callback<NewRegMainResponse>() {
                @Override
                public void onResponse(Call<NewRegMainResponse> call, Response<NewRegMainResponse> response) {
                    // The dialog is closed first, so every kind of reply removes it.
                    dialog.dismiss();
                    NewRegMainResponse newRegMainResponse = response.body();
                    if (response.isSuccessful() && newRegMainResponse != null) {
                        Log.e(TAG, "newRegMainResponse.getStatus()= " + newRegMainResponse.getStatus() + " from API");
                        // Both conditions must hold. A status of "1" without response data falls
                        // to the message branch and stores nothing.
                        if (newRegMainResponse.getStatus().equalsIgnoreCase("1") && newRegMainResponse.getResponseData() != null) {
                            // The login is saved before MainActivity starts, so that MainActivity
                            // finds it when it signs in.
                            new SharePreferenceAllData().saveLoginDataNewReg(NewRegistration.this, newRegMainResponse);
                            openSignIn();
                        } else {
                            Snackbar.make(codi_form, "" + newRegMainResponse.getMessage(), Snackbar.LENGTH_LONG).show();
                            Toast.makeText(NewRegistration.this, "" + newRegMainResponse.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    } else {
                        // This covers a non-2xx reply and a 2xx reply with an empty body. Only a
                        // generic toast is shown.
                        Log.e(TAG, "response.isSuccessful()= " + response.isSuccessful() + " from net");
                        Toast.makeText(NewRegistration.this, "Opps!!! Something Going Wrong...", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<NewRegMainResponse> call, Throwable t) {
                    dialog.dismiss();
                    Log.e(TAG, "--onFailure()--" + t.getMessage());
                    Toast.makeText(NewRegistration.this, "OPPS!!! Internet Connection Lost Or Server Down...", Toast.LENGTH_LONG).show();
                }
            });
        } else {
            // When there is no connection nothing is sent and the user is told nothing. The button
            // stays usable for another try.
            Log.e(TAG, "Checking Internet = " + Utils.isConnectingToInternet(NewRegistration.this));
        }
    }
}
