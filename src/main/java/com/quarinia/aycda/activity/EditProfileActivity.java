/*
 * Loads a member's profile by user id into a ProfileForm, then posts the edited form back. On
 * status "1" with response data, it hands the reply to onSaved and closes. userId, byAdmin and
 * onSaved are the hooks a subclass overrides. Here they pick the signed-in member from the stored
 * login, leave the admin flags off, and store the saved reply as the new login. The load runs once
 * from onCreate. The save runs from the button and sends a photo part only when the form has one.
 * Both calls set progressDialog, so onDestroy can close whichever dialog is open.
 */
package com.quarinia.aycda.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.quarinia.aycda.Model.LoginMainResponse;
import com.quarinia.aycda.Model.UserAllData;
import com.quarinia.aycda.Model.UserAllMainResponse;
import com.quarinia.aycda.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The signed-in member edits his profile and photo. A saved profile becomes the stored login, so
 * the drawer header shows it. EditProActivityByAdmin edits another member the same way.
 */
public class EditProfileActivity extends AppCompatActivity {

    /**
     * getClass gives the runtime class, so a subclass's log lines carry its own name.
     */
    String TAG = "--" + getClass().getSimpleName() + "--";
    APIInterface apiInterface;
    SharePreferenceAllData sharePreferenceAllData;
    ProfileForm profileForm;
    CoordinatorLayout codi_form;
    Button btn_save_form;
    /**
     * Stays null until onCreate sets it. While it is null, including when userId finds no id, the
     * save button does nothing.
     */
    String user_id = null;
    /**
     * Holds the latest dialog opened, so onDestroy can dismiss it rather than leave it on a closed
     * window.
     */
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_form);
        apiInterface = APIClient.getClient().create(APIInterface.class);
        // This must exist before userId() runs below, because the base userId reads the stored
        // login through it.
        sharePreferenceAllData = new SharePreferenceAllData();
        // byAdmin() dispatches to the subclass here, so the form receives the subclass's answer.
        profileForm = new ProfileForm(this, false, byAdmin());
        codi_form = (CoordinatorLayout) findViewById(R.id.codi_form);
        btn_save_form = (Button) findViewById(R.id.btn_save_form);
        btn_save_form.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both guards must pass: there must be an id to save against, and validate() must
                // accept the form.
                if (user_id != null && profileForm.validate()) {
                    saveProfileApi();
                }
            }
        });

        // When the hook yields null, nothing loads and the save button stays inert.
        user_id = userId();
        Log.e(TAG, "user_id = " + user_id);
        if (user_id != null) {
            viewEditProfileApi();
        }
    }

    @Override
    protected void onDestroy() {
        // Closes a dialog still open when the screen goes away, since a late load reply returns
        // before dismissing it.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }

    /** The member to edit: the signed-in one. */
    String userId() {
        return sharePreferenceAllData.getLoginSaveData(this).getIntId();
    }

    /** Whether the approval and admin flags are edited too. */
    boolean byAdmin() {
        return false;
    }

    /** A saved profile of the signed-in member becomes his stored login. */
    void onSaved(LoginMainResponse loginMainResponse) {
        sharePreferenceAllData.saveLoginData(this, loginMainResponse);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every result without filtering, so the form sees each request code and acts on
        // the ones it asked for.
        profileForm.onActivityResult(requestCode, resultCode, data);
    }

    void viewEditProfileApi() {
        if (Utils.isConnectingToInternet(this)) {
            final ProgressDialog dialog = new ProgressDialog(this);
            dialog.setMessage("please wait....");
            dialog.show();
            progressDialog = dialog;

            // The load posts only user_id as a form map.
            Map<String, String> map = new HashMap<>();
            map.put("user_id", user_id);
            Call<UserAllMainResponse> call = apiInterface.viewEditProfileData(map);
            call.enqueue(new Callback<UserAllMainResponse>() {
                @Override
                public void onResponse(Call<UserAllMainResponse> call, Response<UserAllMainResponse> response) {
                    // A reply that arrives after the screen is destroyed is dropped before it
                    // touches views; onDestroy has already dismissed the dialog.
                    if (getSupportFragmentManager().isDestroyed()) {
                        return;
                    }
                    dialog.dismiss();
                    UserAllMainResponse userAllMainResponse = response.body();
                    // Only status "1" fills the form. Anything else shows the server's message, or
                    // a generic one when the body is null.
                    if (response.isSuccessful() && userAllMainResponse != null && userAllMainResponse.getStatus().equalsIgnoreCase("1")) {
                        List<UserAllData> userDataList = userAllMainResponse.getResponseData();
                        // Only the first entry of the list is used; an empty or null list leaves
                        // the form blank.
                        if (userDataList != null && !userDataList.isEmpty()) {
                            profileForm.fill(userDataList.get(0));
                            // The photo URL joins the settings' original path and var_img with a
                            // slash, so path ".../img" and "a.jpg" give ".../img/a.jpg". The user
                            // drawable shows while loading and on error.
                            Glide.with(EditProfileActivity.this)
                                    .load(userAllMainResponse.getSettings().getImgOriginalPath() + "/" + userDataList.get(0).getVarImg())
                                    .error(R.drawable.user).crossFade().diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .placeholder(R.drawable.user).into(profileForm.img_upic_form);
                        }
                    } else {
                        Log.e(TAG, "response.isSuccessful()= " + response.isSuccessful() + " from net");
                        Toast.makeText(EditProfileActivity.this, userAllMainResponse != null ? userAllMainResponse.getMessage() : "Opps!!! Something Going Wrong...", Toast.LENGTH_LONG).show();
                    }
                }

                @Override
                public void onFailure(Call<UserAllMainResponse> call, Throwable t) {
                    dialog.dismiss();
                    Log.e(TAG, "--onFailure()--" + t.getMessage());
                    Toast.makeText(EditProfileActivity.this, "OPPS!!! Internet Connection Lost Or Server Down...", Toast.LENGTH_LONG).show();
                }
            });
        } else {
            // When offline, nothing is requested and the only trace is a log line.
            Log.e(TAG, "Checking Internet = " + Utils.isConnectingToInternet(this));
        }
    }

    void saveProfileApi() {
        if (Utils.isConnectingToInternet(this)) {
            final ProgressDialog dialog = new ProgressDialog(this);
            dialog.setMessage("please wait....");
            dialog.show();
            progressDialog = dialog;

            // user_id is added to the form's parts, naming the member whose profile the server
            // updates.
            Map<String, RequestBody> parts = profileForm.fieldReqBody();
            parts.put("user_id", RequestBody.create(MediaType.parse("text/plain"), user_id));
            MultipartBody.Part photo = profileForm.photoPart();
            // With a picked photo, the parts and the photo go to updateOnlyUpicAPI; without one,
            // saveEditProfileData gets the text parts alone.
            Call<LoginMainResponse> call = photo != null ? apiInterface.updateOnlyUpicAPI(parts, photo)
                    : apiInterface.saveEditProfileData(parts);
            call.enqueue(new Callback<LoginMainResponse>() {
                @Override
                public void onResponse(Call<LoginMainResponse> call, Response<LoginMainResponse> response) {
                    dialog.dismiss();
                    LoginMainResponse loginMainResponse = response.body();
                    if (response.isSuccessful() && loginMainResponse != null) {
                        Log.e(TAG, "loginMainResponse.getStatus()= " + loginMainResponse.getStatus() + " from API");
                        // Success needs both status "1" and response data, because onSaved stores
                        // that reply. Otherwise the server's message shows as both a snackbar and
                        // a toast, and the screen stays open.
                        if (loginMainResponse.getStatus().equalsIgnoreCase("1") && loginMainResponse.getResponseData() != null) {
                            // onSaved runs before finish, so the stored login is already updated
                            // when the caller resumes.
                            onSaved(loginMainResponse);
                            Toast.makeText(EditProfileActivity.this, "" + loginMainResponse.getMessage(), Toast.LENGTH_SHORT).show();
                            finish();
                        } else {
                            Snackbar.make(codi_form, "" + loginMainResponse.getMessage(), Snackbar.LENGTH_LONG).show();
                            Toast.makeText(EditProfileActivity.this, "" + loginMainResponse.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    } else {
                        Log.e(TAG, "response.isSuccessful()= " + response.isSuccessful() + " from net");
                        // An HTTP failure or an empty body keeps the screen open with a generic
                        // toast.
                        Toast.makeText(EditProfileActivity.this, "Opps!!! Something Going Wrong...", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<LoginMainResponse> call, Throwable t) {
                    dialog.dismiss();
                    Log.e(TAG, "--onFailure()--" + t.getMessage());
                    Toast.makeText(EditProfileActivity.this, "OPPS!!! Internet Connection Lost Or Server Down...", Toast.LENGTH_LONG).show();
                }
            });
        } else {
            Log.e(TAG, "Checking Internet = " + Utils.isConnectingToInternet(this));
        }
    }
}
