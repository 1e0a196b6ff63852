/*
 * Runs a password-reset screen: the user enters a mobile number and an email, submit validates
 * both, and a form-encoded POST through APIInterface.forgetPswdApi sends them, after which the
 * server's message appears in a snackbar and an OK dialog. Views are bound and the click listener
 * set in onCreate when no permission request is needed, otherwise in onRequestPermissionsResult
 * once the first requested permission is granted; until then the button has no listener. The
 * request's ProgressDialog is also kept in a field that onDestroy reads.
 */
package com.quarinia.aycda.activity;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.quarinia.aycda.Model.ForgetPswdMainResponse;
import com.quarinia.aycda.Model.LoginData;
import com.quarinia.aycda.R;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The stored login is read only for logging; the reset request depends only on the two text
 * fields.
 */
public class ForgetPassword extends AppCompatActivity {
    /**
     * onRequestPermissionsResult does not compare the request code, so it handles any permission
     * result delivered to this activity the same way.
     */
    private static final int REQUEST_PERMISSION = 0;
    /**
     * Created in onCreate before the permission branch, so it exists even when view binding waits
     * for the permission callback.
     */
    APIInterface apiInterface;
    Button  btn_submit_f;
    EditText edi_mob1_f;
    EditText edi_email_f;

    CoordinatorLayout codi_f;
    private TextInputLayout input_layout_mob1_f;
    private TextInputLayout input_layout_email_f;



    /**
     * Loaded only on the onCreate path that skips the permission request; it stays null when the
     * request is made.
     */
    private LoginData loginData;
    private SharePreferenceAllData sharePreferenceAllData;
    private Handler mHandler;
    /**
     * Each submit replaces this with its new dialog, so onDestroy reaches only the latest one; it
     * is null until the first request.
     */
    private ProgressDialog progressDialog;

    String imgUpicPath = null;
    String imgHistoryPicPath = null;

    String TAG = "--ForgetPassword--";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.forgetpassword);

        apiInterface = APIClient.getClient().create(APIInterface.class);


        mHandler = new Handler();



        // Ask for permissions only when none of them has been granted yet
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED &&
                checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED &&
                checkSelfPermission(Manifest.permission.CAMERA)
                        != PackageManager.PERMISSION_GRANTED)

        {
            // Reached only when all three checks fail: with CAMERA already granted but both
            // storage permissions denied, the && chain is false and the views bind at once without
            // asking. Reordering this array changes which permission sits at index 0, and so which
            // one the result handler looks at.
            final String[] permissions = new String[]{
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.CAMERA
            };

            // requestPermissions returns at once and the answer arrives in
            // onRequestPermissionsResult, so nothing in the else branch runs on this path.
            requestPermissions(permissions, REQUEST_PERMISSION);
        }
        else {
            idMapping();
            setListenars();



            sharePreferenceAllData = new SharePreferenceAllData();
            loginData = sharePreferenceAllData.getLoginSaveData(this);

            if (loginData != null) {
                Log.e(TAG, "loginData != null");


                // & is the non-short-circuit AND here, so all four getters run, but the result
                // equals that of &&; both branches only log the id.
                if ( (loginData.getIntId() != null) & (loginData.getVarUsername() != null) & (loginData.getVarPassword() != null) & (loginData.getVarMobile1() != null) ){
                    Log.e(TAG, "l_user_id =" + loginData.getIntId());

                }else {
                    Log.e(TAG, "l_user_id =" + loginData.getIntId());


                }
            } else {
                Log.e(TAG, "loginData == null");

            }

        }

    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    /**
     * Dismisses the stored request dialog so it does not outlive this activity's window; there is
     * nothing to dismiss when no request was sent.
     */
    @Override
    protected void onDestroy() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }




    /**
     * Binds views from R.layout.forgetpassword; setListenars and every validator read these
     * fields, so this must run first on both setup paths.
     */
    void idMapping(){


        input_layout_mob1_f = (TextInputLayout) findViewById(R.id.input_layout_mob1_f);
        input_layout_email_f = (TextInputLayout) findViewById(R.id.input_layout_email_f);

        edi_mob1_f = (EditText) findViewById(R.id.edi_mob1_f);
        edi_email_f = (EditText) findViewById(R.id.edi_email_f);

        btn_submit_f=findViewById(R.id.btn_submit_f);

        codi_f=findViewById(R.id.codi_f);


    }

    void setListenars(){
        btn_submit_f.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {



                // getCurrentFocus() returns null when no view has focus, which makes this call
                // throw; the empty catch swallows that so submitForm is still reached.
                try{
                    InputMethodManager inputManager = (InputMethodManager)
                            getSystemService(Context.INPUT_METHOD_SERVICE);

                    inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);

                }catch (Exception e){
                }


                submitForm();

            }
        });



        // ALWAYS_HIDDEN keeps the keyboard closed as the window gains focus; requestFocus switches
        // the mode to ALWAYS_VISIBLE after a failed check.
        try {
            getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        }catch (Exception e){
            Log.e(TAG, "Keybord 1 "+e.toString()+"---");
        }
        // Runs during setup, when focus may not be set yet, so a null focus is logged here instead
        // of failing setup.
        try{
            InputMethodManager inputManager = (InputMethodManager)
                    getSystemService(Context.INPUT_METHOD_SERVICE);

            inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);

        }catch (Exception e){
            Log.e(TAG, "Keybord 2 "+e.toString()+"---");
        }

    }

    /**
     * Checks run in a fixed order and stop at the first failure, so only one error shows at a
     * time: an empty phone with a bad email shows only "Enter Mobile No." and leaves the email
     * field's state untouched.
     */
    private void submitForm() {



        try{
            InputMethodManager inputManager = (InputMethodManager)
                    getSystemService(Context.INPUT_METHOD_SERVICE);

            inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);

        }catch (Exception e){
            Log.e(TAG, "Keybord cl"+e.toString()+"---");
        }



        if ( ! validatePhone()) {
            return;
        }
        if ( ! validatePhoneDigit()) {
            return;
        }
        if (!validateEmail()) {
            return;
        }
        if (!isValidEmailAddress()) {
            return;
        }

        // Reached only when all four checks pass; the request map is built from the same trimmed
        // field text.
        forgetpswdApi();
    }


    /**
     * setErrorEnabled(false) clears the error left by an earlier failed submit, so a corrected
     * field loses its message on the next tap.
     */
    private boolean validatePhone() {
        if (edi_mob1_f.getText().toString().trim().isEmpty()) {
            input_layout_mob1_f.setError("Enter Mobile No.");
            requestFocus(edi_mob1_f);
            return false;
        } else {
            input_layout_mob1_f.setErrorEnabled(false);
        }

        return true;
    }

    private boolean validatePhoneDigit() {
        // Counts trimmed characters, not digits: "98765 4321" keeps its inner space, has length 10
        // and passes, while "+919876543210" has length 13 and fails.
        if (edi_mob1_f.getText().toString().trim().length() != 10) {
            input_layout_mob1_f.setError("Enter Valid Mobile No.(10 digits)");
            requestFocus(edi_mob1_f);
            return false;
        } else {
            input_layout_mob1_f.setErrorEnabled(false);
        }
        return true;
    }




    /**
     * Kept apart from the regex check so an empty field gets "Enter Email-Id" rather than "Enter
     * Valid Email-Id".
     */
    private boolean validateEmail() {
        if (edi_email_f.getText().toString().trim().isEmpty()) {
            input_layout_email_f.setError("Enter Email-Id");
            requestFocus(edi_email_f);
            return false;
        } else {
            input_layout_email_f.setErrorEnabled(false);
        }
        return true;
    }

    public boolean isValidEmailAddress() {

        String email=edi_email_f.getText().toString().trim();
        String emailRegex = "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";
        Pattern pattern = Pattern.compile(emailRegex);
        Matcher matcher = pattern.matcher(email);

        if (!matcher.matches()) {
            input_layout_email_f.setError("Enter Valid Email-Id");
            requestFocus(edi_email_f);
            return false;
        } else {
            input_layout_email_f.setErrorEnabled(false);
        }
        // The failing case returned above, so this second match always yields true.
        return matcher.matches();
    }


    /**
     * Forces the keyboard visible only when the view actually takes focus, overriding the
     * ALWAYS_HIDDEN mode set during setup.
     */
    private void requestFocus(View view) {
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }



    @Override
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions,
                                           final int[] grantResults) {

        // Only the first result is checked, and it corresponds to READ_EXTERNAL_STORAGE in the
        // request order. A denial, or an interrupted request (no results), only shows a toast.
        if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED)
        {
            Toast.makeText(this, "Cancelling, required permissions are not granted", Toast.LENGTH_LONG).show();
        } else {
            // On this path loginData is never loaded, unlike the onCreate path.
            idMapping();
            setListenars();
        }

    }


    private Map getFieldMapForgetPswd() {

        Map<String, String> fields = new HashMap<>();


        fields.put("var_email", "" + edi_email_f.getText().toString().trim());
        fields.put("var_mobile", "" + edi_mob1_f.getText().toString().trim());



        Log.e(TAG, "--map--" + fields);

        return fields;
    }




    /**
     * Retrofit delivers these callbacks on the Android main thread, so they can touch views and
     * dialogs directly.
     */
    void forgetpswdApi() {

        if (Utils.isConnectingToInternet(ForgetPassword.this)) {
            Log.e(TAG, "Checking Internet = " + Utils.isConnectingToInternet(ForgetPassword.this));

            // Every branch of onResponse and onFailure dismisses this dialog. A second dismiss on
            // the success path is harmless. If the screen is destroyed first, onDestroy dismisses
            // it and onResponse shows nothing.
            final ProgressDialog dialog = new ProgressDialog(ForgetPassword.this);
            dialog.setMessage("please wait....");
            dialog.show();
            // The field lets onDestroy reach this dialog; the final local is what the callbacks
            // capture.
            progressDialog = dialog;

            Call<ForgetPswdMainResponse> call = apiInterface.forgetPswdApi(getFieldMapForgetPswd());
            call.enqueue(new Callback<ForgetPswdMainResponse>() {

                @Override
                public void onResponse(Call<ForgetPswdMainResponse> call, Response<ForgetPswdMainResponse> response) {
                    // The fragment manager reports destroyed once the activity has passed
                    // onDestroy.
                    if (getSupportFragmentManager().isDestroyed()) {
                        return;
                    }
                    Log.e(TAG, "IN onResponse(Call call, Response response)");

                    // isSuccessful is true only for HTTP codes 200 to 299; any other code
                    // dismisses the dialog and logs, with no message to the user.
                    if (response.isSuccessful() ) {

                        Log.e(TAG, "response.isSuccessful()= " + response.isSuccessful()+" from net");
                        dialog.dismiss();


                        // body() is null when a successful reply carries no content, such as a
                        // 204; that case only logs, and the dialog is already dismissed.
                        ForgetPswdMainResponse forgetPswdMainResponse = response.body();

                        if ( forgetPswdMainResponse !=  null ) {
                            Log.e(TAG, "newRegMainResponse != null");

                            // Compared as text, ignoring case, with "1"; any other status takes
                            // the else branch, which shows the same snackbar and dialog with the
                            // server's message.
                            if(forgetPswdMainResponse.getStatus().equalsIgnoreCase("1")){
                                Log.e(TAG, "newRegMainResponse.getStatus()= " + forgetPswdMainResponse.getStatus()+" from API");
                                Log.e(TAG, "newRegMainResponse.getMessage()= " + forgetPswdMainResponse.getMessage()+" from API");


                                // The "" + prefix turns a null message into the text "null" rather
                                // than throwing.
                                Snackbar snackbar1 = Snackbar
                                        .make(codi_f, ""+forgetPswdMainResponse.getMessage(), Snackbar.LENGTH_LONG);

                                snackbar1.show();

                                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(ForgetPassword.this);
                                // set dialog message
                                alertDialogBuilder
                                        .setMessage(""+forgetPswdMainResponse.getMessage())
                                        .setPositiveButton("OK",new DialogInterface.OnClickListener() {
                                            // The listener is empty because the positive button
                                            // dismisses the dialog by itself.
                                            public void onClick(DialogInterface dialog,int id) {

                                            }
                                        });


                                // create alert dialog
                                AlertDialog alertDialog = alertDialogBuilder.create();

                                alertDialog.show();

                                dialog.dismiss();


                            }
                            else{
                                Log.e(TAG, "newRegMainResponse.getStatus()= " + forgetPswdMainResponse.getStatus()+" from API");
                                Log.e(TAG, "newRegMainResponse.getMessage()= " + forgetPswdMainResponse.getMessage()+" from API");


                                dialog.dismiss();

                                Snackbar snackbar1 = Snackbar
                                        .make(codi_f, ""+forgetPswdMainResponse.getMessage(), Snackbar.LENGTH_LONG);

                                snackbar1.show();

                                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(ForgetPassword.this);
                                // set dialog message
                                alertDialogBuilder
                                        .setMessage(""+forgetPswdMainResponse.getMessage())
                                        .setPositiveButton("OK",new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog,int id) {

                                            }
                                        });


                                // create alert dialog
                                AlertDialog alertDialog = alertDialogBuilder.create();

                                alertDialog.show();

                            }

                        } else {
                            Log.e(TAG, "newRegMainResponse == null");

                        }



                    } else {
                        Log.e(TAG, "response.isSuccessful()= " + response.isSuccessful()+" from net");

                        dialog.dismiss();

                    }


                }


                // Called for network errors and for replies the converter could not read, so the
                // toast text covers both.
                @Override
                public void onFailure(Call<ForgetPswdMainResponse> call, Throwable t) {
                    dialog.dismiss();
                    Log.e(TAG, "--onFailure()--" + t.getMessage());
                    t.printStackTrace();
                    call.cancel();
                    // A failure while showing the toast is logged rather than thrown out of the
                    // callback.
                    try {
                        Toast.makeText(ForgetPassword.this, "OPPS!!! Internet Connection Lost Or Server Down...", Toast.LENGTH_LONG).show();
                    }catch (Exception toastException){
                        Log.e(TAG, "---Toast Error---");
                    }

                }
            });

        }else {
            // With no connection nothing is sent and no dialog appears; only the check result is
            // logged.
            Log.e(TAG, "Checking Internet = " + Utils.isConnectingToInternet(ForgetPassword.this));

        }

    }



    private Map<String, RequestBody> fieldReqBody() {

        Map<String, RequestBody> fields = new HashMap<>();

        RequestBody desc = RequestBody.create(MediaType.parse("text/plain"), " Added history 16-11-2017 ....");

        fields.put("txt_desc", desc);

        Log.e("--Map--", "--IN LoginACTV--=" + fields);

        return fields;
    }


}
