/*
 * Runs a login screen that either signs in again on its own with credentials saved earlier or
 * shows a username and password form. Both paths send a field map to the same Retrofit login call
 * and branch on the returned approval code. A code of "2" opens MainActivity2. A code of "1" or
 * "0" shows a dialog and a message banner. onCreate reads the launch extras and the saved
 * LoginData first, then picks the splash or the form, and only then binds the form views and
 * listeners. The navItemIndexLocal and CURRENT_TAG_Local values from the launch intent are passed
 * on only by directLogin, and most failure paths unsubscribe from the "Ambli" push topic.
 */
package com.quarinia.aycda.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessaging;
import com.quarinia.aycda.Model.LoginData;
import com.quarinia.aycda.Model.LoginMainResponse;
import com.quarinia.aycda.R;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Extends AppCompatActivity so the Retrofit callbacks can call
 * getSupportFragmentManager().isDestroyed() and drop responses that arrive after the activity is
 * torn down.
 */
public class MainActivity extends AppCompatActivity
{
    String TAG="--MainActivity--";
    /**
     * Name of the Firebase Messaging topic used by subscribeToPushService and
     * unsubscribeFromPushService; both must use this same string so an unsubscribe undoes the
     * subscribe.
     */
    private static final String Ambli = "Ambli";
    /**
     * Set from the "fromnewreg" launch extra; when true, onCreate does not redirect to
     * NewRegistration even if the saved login record is incomplete.
     */
    boolean fromnewreg=false;

    private EditText inputName, inputPassword,inputphone;

   private Button btnSignUp;
    private TextInputLayout inputLayoutName, inputLayoutPassword,inputLayoutPhone;

    APIInterface apiInterface;

    /**
     * Saved login record read in onCreate; directLogin builds its request from it, and the
     * failed-status branch of directLogin uses it to refill the form.
     */
    private LoginData loginData;
    private SharePreferenceAllData sharePreferenceAllData;
    /**
     * Main-thread handler; a successful login posts its navigation Runnable here so startActivity
     * and finish run after the Retrofit callback has returned.
     */
    private Handler mHandler;
    /**
     * Holds the progress dialog shown by login() so onDestroy can dismiss it if the activity
     * closes while a request is still running.
     */
    private ProgressDialog progressDialog;

    private CoordinatorLayout coordinatorLayoutmain;

    TextView txt_show_msg,txtnewreg;
    Typeface face;
    LinearLayout lin_msg;

    Animation zoomin, zoomout;
    LinearLayout lin_ambli_lbl;
    TextView txt_ambli_lbl;
    ScrollView scr_main;

    private FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Defaults of -1 and null mean that no navigation target came with the launch intent;
     * directLogin forwards both values to MainActivity2 unchanged.
     */
    int navItemIndexLocal=-1;
    String CURRENT_TAG_Local=null;

    /**
     * Activity-level Bundle reused for the analytics event in directLogin; the local Bundle
     * variables in onCreate hide it and do not change it.
     */
    Bundle bundle;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Analytics setup is wrapped so a failure is logged and reported to Crashlytics instead of
        // stopping the screen; mFirebaseAnalytics then stays null.
        try {
            mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        }
        catch (Exception ex){
            Crashlytics.logException(ex);
            Log.e(TAG," --- Error mFirebaseAnalytics ---");
        }
        bundle=new Bundle();
        // Created before either login path runs, because directLogin may be called further down in
        // this same method.
        apiInterface = APIClient.getClient().create(APIInterface.class);
        mHandler = new Handler();
        sharePreferenceAllData = new SharePreferenceAllData();
        // May return null when nothing was saved; the branch further down treats null and a partly
        // filled record differently.
        loginData = sharePreferenceAllData.getLoginSaveData(this);

        lin_ambli_lbl= (LinearLayout) findViewById(R.id.lin_ambli_lbl);
        txt_ambli_lbl= (TextView) findViewById(R.id.txt_ambli_lbl);

        scr_main= (ScrollView) findViewById(R.id.scr_main);
        lin_msg= (LinearLayout) findViewById(R.id.lin_msg);


        zoomin = AnimationUtils.loadAnimation(this, R.anim.zoomin);
        zoomout = AnimationUtils.loadAnimation(this, R.anim.zoomout);

        // Starts the zoom loop on the splash label; the listeners attached in setListenars keep it
        // running until a clearAnimation call stops it.
        txt_ambli_lbl.startAnimation(zoomin);

        if (getIntent().getExtras() != null)
        {
            Log.e(TAG,"click_action != null");
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {

                // When the key is absent, navItemIndexLocal is reset to -1 and CURRENT_TAG_Local
                // below to null, so an intent without these extras always gives the "no target"
                // defaults.
                if (bundle != null && bundle.containsKey("navItemIndexLocal")) {
                    Log.e(TAG,"---containsKey Notification = "+bundle.getInt("navItemIndexLocal")+" "+bundle.containsKey("navItemIndexLocal")+" in "+TAG);
                    navItemIndexLocal=bundle.getInt("navItemIndexLocal");
                }else {
                    Log.e(TAG,"---containsKey Notification = "+bundle.getInt("navItemIndexLocal")+" "+bundle.containsKey("navItemIndexLocal")+" in "+TAG);
                    navItemIndexLocal=-1;
                }

                if (bundle != null && bundle.containsKey("CURRENT_TAG_Local")) {
                    Log.e(TAG,"---containsKey Notification = "+bundle.getString("CURRENT_TAG_Local")+" "+bundle.containsKey("CURRENT_TAG_Local")+" in "+TAG);
                    CURRENT_TAG_Local=bundle.getString("CURRENT_TAG_Local");
                }else {
                    Log.e(TAG,"---containsKey Notification = "+bundle.getInt("CURRENT_TAG_Local")+" "+bundle.containsKey("CURRENT_TAG_Local")+" in "+TAG);
                    CURRENT_TAG_Local=null;
                }

                if (bundle != null && bundle.containsKey("icon")) {
                    Log.e(TAG,"---containsKey Notification = "+bundle.getString("icon")+" "+bundle.containsKey("icon")+" in "+TAG);
                }
            }
        }
        else {
            Log.e(TAG,"click_action == null");

        }
        // Reads the extras a second time at method scope; this is separate from the block above,
        // which only runs inside the non-null extras check.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle != null && bundle.containsKey("fromnewreg")) {
                fromnewreg = bundle.getBoolean("fromnewreg");
                Log.e(TAG,"---containsKey fromnewreg = "+bundle.getBoolean("fromnewreg")+" "+bundle.containsKey("fromnewreg")+" in "+TAG);
            }else {
                Log.e(TAG,"---containsKey fromnewreg = "+bundle.getBoolean("fromnewreg")+" "+bundle.containsKey("fromnewreg")+" in "+TAG);
            }
        }

        if (loginData != null) {
            Log.e(TAG, "loginData != null");
            // Automatic login needs all five stored values to be non-null. A record missing any
            // one of them, for example one with an id but no password, goes to the else branch and
            // shows the form.
            if (loginData.getIntId() != null && loginData.getVarUsername() != null && loginData.getVarPassword() != null && loginData.getVarMobile1() != null && loginData.getChrApprove() != null) {
                Log.e(TAG, "l_user_id = " + loginData.getIntId());
                // Keeps the animated label visible and the form hidden while directLogin waits for
                // the server; each failure branch of directLogin reverses this.
                lin_ambli_lbl.setVisibility(View.VISIBLE);
                scr_main.setVisibility(View.GONE);
                // The request is asynchronous and its callback runs on the main thread after
                // onCreate returns, so the views bound by idMapping below are ready before any
                // response code touches them.
                directLogin();
            } else {
                Log.e(TAG, "l_user_id == " + loginData.getIntId());
                txt_ambli_lbl.clearAnimation();
                lin_ambli_lbl.setVisibility(View.GONE);
                lin_msg.setVisibility(View.GONE);
                scr_main.setVisibility(View.VISIBLE);
                // An incomplete record also drops the push topic, so this device stops getting
                // "Ambli" messages until a later login succeeds.
                unsubscribeFromPushService();
                // Unless the launch came with fromnewreg set to true, the user is sent to
                // NewRegistration with extra id "1" and this activity finishes. When the flag is
                // set, the form stays on screen.
                if(!fromnewreg){
                    try {
                        Intent mainIntent = new Intent(MainActivity.this, NewRegistration.class);
                        mainIntent.putExtra("id","1");
                        startActivity(mainIntent);
                        finish();
                    }catch (Exception ex){
                        Log.e(TAG, "call NewRegistration Activity " + ex.toString());
                    }
                }
            }
        }
        else {
            // A null record shows the form without redirecting, unlike the incomplete-record case
            // above, which redirects unless fromnewreg is set.
            unsubscribeFromPushService();
            Log.e(TAG, "loginData == null");
            txt_ambli_lbl.clearAnimation();
            lin_ambli_lbl.setVisibility(View.GONE);
            lin_msg.setVisibility(View.GONE);
            scr_main.setVisibility(View.VISIBLE);
        }

        // Must run before setListenars, which attaches listeners to the views and animations that
        // these two methods use.
        idMapping();
        setListenars();
    }

    @Override
    protected void onDestroy() {
        // Only login() assigns progressDialog; directLogin shows no dialog, so the field is null
        // when only automatic login has run.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * Subscribes to the topic and logs the current instance-ID token; any exception from either
     * call is caught and only logged.
     */
    private void subscribeToPushService() {
        try {
            FirebaseMessaging.getInstance().subscribeToTopic(Ambli);
            Log.e(TAG,"---Ambli - Subscribed---");
            String token = FirebaseInstanceId.getInstance().getToken();
            Log.e(TAG, "token=" + token);
        }catch (Exception ex){
            Log.e(TAG,"---Error in ambli Subscription---");
        }
    }

    /**
     * Called on every non-approved or failed login path; exceptions are logged and never reach the
     * caller.
     */
    private void unsubscribeFromPushService() {
        try {
            FirebaseMessaging.getInstance().unsubscribeFromTopic(Ambli);
            Log.e(TAG,"---UnsubscribeFromTopic Ambli---");
        }catch (Exception ex){
            Log.e(TAG,"---Error in NotAmbli Subscription---");
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,int[] grantResults){
        try {
            // Only the first entry of grantResults is checked, so when several permissions are
            // requested together, only the first one decides whether the splash gives way to the
            // form.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                //granted
                Log.e(TAG,"--Granted Permission--");
                try {
                    txt_ambli_lbl.clearAnimation();
                    lin_ambli_lbl.setVisibility(View.GONE);
                    lin_msg.setVisibility(View.GONE);
                    scr_main.setVisibility(View.VISIBLE);
                }
                catch (Exception ex){
                    Log.e(TAG, "--Error (Build.VERSION.SDK_INT >= 23) Permission--"+ex.toString());
                }
            } else {
                //not granted
                Log.e(TAG,"--Cancel Permission--");
            }
        }
        catch (Exception ex){
            Log.e(TAG, "--Error (Build.VERSION.SDK_INT >= 23) Permission--"+ex.toString());
        }

    }

    /**
     * Binds the form views, applies the custom font from the asset path to the message and splash
     * labels, clears the banner, and attaches the whitespace filters.
     */
    void idMapping(){
        inputLayoutName = (TextInputLayout) findViewById(R.id.input_layout_name);
        inputLayoutPassword = (TextInputLayout) findViewById(R.id.input_layout_password);
        inputLayoutPhone=(TextInputLayout) findViewById(R.id.input_layout_phone);

        coordinatorLayoutmain=(CoordinatorLayout)findViewById(R.id.coordinatorLayoutmain);

        inputName = (EditText) findViewById(R.id.ediuname);
        inputPassword = (EditText) findViewById(R.id.edipswd);
        inputphone=(EditText)findViewById(R.id.ediphone);

        btnSignUp = (Button) findViewById(R.id.btn1);
        txtnewreg= (TextView) findViewById(R.id.txtnewreg);

        txt_show_msg= (TextView) findViewById(R.id.txt_show_msg);

        // If the font asset cannot be loaded, face stays null, and the later dialog setTypeface
        // calls receive that value.
        try {
            face = Typeface.createFromAsset(getAssets(), "Fonts/gu.ttf");
            txt_show_msg.setTypeface(face);
            txt_ambli_lbl.setTypeface(face);
        }
        catch (Exception ex){
            Log.e(TAG,"--FACE--");
        }

        lin_msg.setVisibility(View.GONE);
        txt_show_msg.setText("");

        // Both filters reject any input containing whitespace
        InputFilter filter = new InputFilter() { public CharSequence filter
                (CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // Returning "" throws away the whole inserted chunk, not just the whitespace, so
            // pasting "ab c" adds nothing, while typing "abc" is kept because returning null
            // accepts the input as is.
            for (int i = start; i < end; i++) {
                if (Character.isWhitespace(source.charAt(i))) {
                    return "";
                }
            }
            return null;
        } };
        InputFilter filter1 = new InputFilter() {
            public CharSequence filter(CharSequence source, int start, int end,
                                       Spanned dest, int dstart, int dend) {

                for (int i = start; i < end; i++) {
                    if (Character.isWhitespace(source.charAt(i))) {
                        return "";
                    }
                }
                return null;
            }
        };

        // Only the username and password fields get filters; the phone field accepts spaces.
        inputName.setFilters(new InputFilter[]{filter});
        inputPassword .setFilters(new InputFilter[]{filter1});

    }

    /**
     * Attaches the button and link handlers, hides the soft keyboard, and links the two zoom
     * animations so each one starts the other when it ends.
     */
    void setListenars(){
        btnSignUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submitForm();
            }
        });

        txtnewreg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opening NewRegistration finishes this screen, whereas the forgot-password link
                // below leaves it on the back stack.
                Intent mainIntent = new Intent(MainActivity.this, NewRegistration.class);
                mainIntent.putExtra("id","1");
                startActivity(mainIntent);
                finish();
            }
        });

        findViewById(R.id.txtforgotpswd).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, ForgetPassword.class));
            }
        });

        try{
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        }
        catch (Exception ex){
            Log.e(TAG,"Keybord 1 "+ex.toString()+"---");
        }

        try{
            // getCurrentFocus() can be null when no view has focus; the exception that follows is
            // caught and logged, and the keyboard state stays as it is.
            InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        catch (Exception ex){
            Log.e(TAG,"Keybord 2 "+ex.toString()+"---");
        }

        // zoom in and out in an endless loop
        zoomin.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation arg0) {

            }

            @Override
            public void onAnimationRepeat(Animation arg0) {

            }

            @Override
            public void onAnimationEnd(Animation arg0) {
                // Each animation starts the other when it ends, so calling clearAnimation on
                // txt_ambli_lbl is the only way the loop stops; directLogin restarts it by
                // starting zoomin again.
                txt_ambli_lbl.startAnimation(zoomout);
            }
        });
        zoomout.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation arg0) {

            }

            @Override
            public void onAnimationRepeat(Animation arg0) {

            }

            @Override
            public void onAnimationEnd(Animation arg0) {
                txt_ambli_lbl.startAnimation(zoomin);
            }
        });



    }
    @Override
    protected void onResume() {
        // Sets the keyboard back to hidden on each resume, undoing the always-visible mode that
        // requestFocus sets after a validation error.
        super.onResume();
        try{
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        }
        catch (Exception ex){
            Log.e(TAG,"Keybord 1 "+ex.toString()+"---");
        }

        try{
            InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        catch (Exception ex){
            Log.e(TAG,"Keybord 2 "+ex.toString()+"---");
        }
    }
    /**
     * Hides the keyboard first, then sends the request only when both fields pass validation.
     */
    private void submitForm() {
        try{
            InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        catch (Exception ex){
            Log.e(TAG,"Keybord cl"+ex.toString()+"---");
        }

        // Because && stops at the first false, an empty username leaves the password field
        // unchecked, so only one error shows at a time.
        if (validateName() && validatePassword()) {
            login();
        }
    }

    private boolean validateName() {
        // The value is trimmed before the check, so a field holding only spaces counts as empty;
        // on success the error line is turned off entirely, not just cleared.
        if (inputName.getText().toString().trim().isEmpty()) {
            inputLayoutName.setError("Enter Username");
            requestFocus(inputName);
            return false;
        }
        else{
            inputLayoutName.setErrorEnabled(false);
        }

        return true;
    }

    private boolean validatePassword() {
        if (inputPassword.getText().toString().trim().isEmpty()) {
            inputLayoutPassword.setError("Enter Password");
            requestFocus(inputPassword);
            return false;
        }
        else {
            inputLayoutPassword.setErrorEnabled(false);
        }

        return true;

    }

    /**
     * Same pattern as the other validators, but for the phone field: it sets "Enter Mobile No."
     * and focuses the field when the trimmed text is empty.
     */
    private boolean validatePhone() {
        if (inputphone.getText().toString().trim().isEmpty()) {
            inputLayoutPhone.setError("Enter Mobile No.");
            requestFocus(inputphone);
            return false;
        }
        else{
            inputLayoutPhone.setErrorEnabled(false);
            return true;
        }
    }

    /**
     * Builds the form fields for the login request. Each value is trimmed and then has its inner
     * spaces removed, so " a b " is sent as "ab". Only the key set is logged, not the values.
     */
    private Map getFieldMapList() {

        Map map = new HashMap();

        String inputUserName=inputName.getText().toString().trim().replace(" ","");
        map.put("var_username", inputUserName);
        String inputUserPswd=inputPassword.getText().toString().trim().replace(" ","");
        map.put("var_password", inputUserPswd);

        Log.e(TAG, "--map--" + map.keySet());

        return map;
    }


    /**
     * Login from the form: it checks connectivity, shows a blocking progress dialog, and posts the
     * typed credentials. With no connection it only unsubscribes, hides the banner and logs, with
     * no message to the user.
     */
    void login(){

        if ( Utils.isConnectingToInternet( this ) ){
            Log.e(TAG,"Checking Internet = "+Utils.isConnectingToInternet( this ));
           final ProgressDialog dialog = new ProgressDialog(this);
            dialog.setMessage("please wait....");
            dialog.show();
            // Stored in the field so onDestroy can close the dialog; the callbacks close it
            // through the final local variable.
            progressDialog = dialog;

           Call call = apiInterface.login( getFieldMapList() );
            call.enqueue(new Callback() {
                @Override
                public void onResponse(Call call, Response response) {
                    // Drops the response if the activity is already destroyed, so no dialog, toast
                    // or view change is attempted on a dead screen.
                    if (getSupportFragmentManager().isDestroyed()) {
                        return;
                    }
                    Log.e(TAG, "IN onResponse(Call call, Response response)");
                    if (response.isSuccessful()) {
                        Log.e(TAG, "response.isSuccessful()= " + response.isSuccessful() + " from net");
                        dialog.dismiss();
                        final LoginMainResponse loginMainResponse = (LoginMainResponse) response.body();
                        // Status "1" compared without regard to case means the login was accepted;
                        // any other status, or a null body, falls to the else branch, which shows
                        // the server message or a generic toast.
                        if (loginMainResponse != null && loginMainResponse.getStatus().equalsIgnoreCase("1")) {
                            Log.e(TAG, "loginMainResponse.getStatus()= " + loginMainResponse.getStatus() + " from API");
                            Log.e(TAG, "loginMainResponse.getMessage()= " + loginMainResponse.getMessage() + " from API");
                            dialog.dismiss();
                            final LoginData loginData = loginMainResponse.getResponseData();
                            if (loginData != null) {
                                Log.e(TAG, "loginData != null  from API");
                                Log.e(TAG, "---Logindata = " + loginData.getIntId() + " " + loginData.getVarUsername() + " " + loginData.getVarMobile1());
                                // The whole response is saved before the approval code is checked,
                                // so a user who is pending ("1") or rejected ("0") still has a
                                // record that onCreate will try to reuse for automatic login on
                                // the next launch.
                                sharePreferenceAllData.saveLoginData(MainActivity.this, loginMainResponse);
                                // Approval code "2" opens MainActivity2 with the user id and
                                // finishes this screen. Unlike directLogin, it does not forward
                                // the navigation extras from the launch intent.
                                if(loginData.getChrApprove().equalsIgnoreCase("2")){
                                    Runnable mPendingRunnable = new Runnable() {
                                        @Override
                                        public void run() {
                                            Intent mainIntent = new Intent(MainActivity.this, MainActivity2.class);
                                            mainIntent.putExtra("user_id",loginData.getIntId());
                                            startActivity(mainIntent);
                                            finish();
                                        }
                                    };
                                    if (mPendingRunnable != null) {
                                        mHandler.post(mPendingRunnable);
                                    }
                                }else if(loginData.getChrApprove().equalsIgnoreCase("1")){
                                    unsubscribeFromPushService();

                                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(MainActivity.this);
                                    // The dialog message is the first name, the mobile number in
                                    // parentheses, a line break, and then the strreqmsg string
                                    // resource.
                                    alertDialogBuilder.setMessage(loginData.getVarFname()+"("+loginData.getVarMobile1()+") \n"+getResources().getString(R.string.strreqmsg));
                                    alertDialogBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface arg0, int arg1) {
                                        }
                                    });
                                    AlertDialog alertDialog = alertDialogBuilder.create();
                                    alertDialog.show();
                                    try{
                                        // The message TextView exists only after show(), which is
                                        // why the font is applied after that call; if the lookup
                                        // or setTypeface throws, the dialog is cancelled but the
                                        // banner below is still filled.
                                        TextView textView = (TextView) alertDialog.findViewById(android.R.id.message);
                                        textView.setTypeface(face);
                                    }
                                    catch (Exception ex){
                                        Log.e(TAG,"AlertDialog Error L getChrApprove()=1 "+ex.toString());
                                        alertDialog.cancel();
                                    }
                                    lin_msg.setVisibility(View.VISIBLE);
                                    // The banner repeats the dialog text without the line break
                                    // and with the strnote resource in front, so the message stays
                                    // visible after the dialog is dismissed.
                                    txt_show_msg.setText(getResources().getString(R.string.strnote)+" "+loginData.getVarFname()+"("+loginData.getVarMobile1()+") "+getResources().getString(R.string.strreqmsg));
                                }
                                else if(loginData.getChrApprove().equalsIgnoreCase("0")){
                                    unsubscribeFromPushService();

                                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(MainActivity.this);
                                    // Rejection case: it is built the same way as the pending case
                                    // above, but uses the strrejmsg resource and has no line
                                    // break.
                                    alertDialogBuilder.setMessage(loginData.getVarFname()+"("+loginData.getVarMobile1()+") "+getResources().getString(R.string.strrejmsg));
                                    alertDialogBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface arg0, int arg1) {
                                        }
                                    });
                                    AlertDialog alertDialog = alertDialogBuilder.create();
                                    alertDialog.show();
                                    try{
                                        TextView textView = (TextView) alertDialog.findViewById(android.R.id.message);
                                        textView.setTypeface(face);
                                    }
                                    catch (Exception ex){
                                        Log.e(TAG,"AlertDialog Error L getChrApprove()=0 "+ex.toString());
                                        alertDialog.cancel();
                                    }

                                    lin_msg.setVisibility(View.VISIBLE);
                                    txt_show_msg.setText(getResources().getString(R.string.strnote)+" "+loginData.getVarFname()+"("+loginData.getVarMobile1()+") "+getResources().getString(R.string.strrejmsg));
                                }

                            } else {
                                unsubscribeFromPushService();
                                lin_msg.setVisibility(View.GONE);
                                Log.e(TAG, "loginData == null from API");
                            }
                        } else {
                            // Failed status with a body shows the server message as a toast, a
                            // Snackbar and a second toast; a null body shows only the generic
                            // toast.
                            unsubscribeFromPushService();
                            lin_msg.setVisibility(View.GONE);
                            dialog.dismiss();
                            Log.e(TAG, "loginData.getStatus() != 1 from API");
                            if (loginMainResponse != null) {
                                unsubscribeFromPushService();
                                Toast.makeText(MainActivity.this, loginMainResponse.getMessage(), Toast.LENGTH_SHORT).show();
                                Log.e(TAG, "loginData.getStatus()= " + loginMainResponse.getStatus() + " from API");
                                Log.e(TAG, "loginData.getMessage()= " + loginMainResponse.getMessage() + " from API");
                                Snackbar snackbar1 = Snackbar.make(coordinatorLayoutmain, "" +loginMainResponse.getMessage(), Snackbar.LENGTH_LONG);
                                snackbar1.show();
                                Toast.makeText(MainActivity.this, "" +loginMainResponse.getMessage(), Toast.LENGTH_SHORT).show();
                            } else {
                                unsubscribeFromPushService();
                                Toast.makeText(MainActivity.this, "Opps!!! Something Going Wrong...", Toast.LENGTH_SHORT).show();
                            }


                        }
                    } else {
                        // A non-2xx HTTP response closes the dialog and hides the banner, but
                        // gives the user no message.
                        unsubscribeFromPushService();
                        lin_msg.setVisibility(View.GONE);
                        Log.e(TAG, "response.isSuccessful()= " + response.isSuccessful()+" from net");
                        dialog.dismiss();
                    }
                }

                @Override
                public void onFailure(Call call, Throwable t) {
                    unsubscribeFromPushService();
                    dialog.dismiss();
                    // Runs on network or parsing failure: it closes the dialog, cancels the call
                    // and shows a connection toast. The toast is wrapped because the activity may
                    // be closing.
                    call.cancel();
                    Log.e(TAG, "--onFailure()--");
                    Log.e(TAG, "IN onFailure(Call call, Throwable t)");
                    lin_msg.setVisibility(View.GONE);
                    try {
                        Toast.makeText(MainActivity.this, "OPPS!!! Internet Connection Lost Or Server Down", Toast.LENGTH_LONG).show();
                    }
                    catch (Exception ex){
                        Log.e(TAG,"---Toast Error---");
                    }
                }
            });
        }
        else {
            unsubscribeFromPushService();
            lin_msg.setVisibility(View.GONE);
            Log.e(TAG,"Checking Internet = "+Utils.isConnectingToInternet( this ));
        }




    }


    /**
     * Builds the automatic-login request from the stored record instead of the form. It sends
     * var_username, var_password and var_mobile1, which is one more field than the form login
     * sends.
     */
    private Map getFieldMapdirectLogin() {

        Map map = new HashMap();

        map.put("var_username", loginData.getVarUsername());
        map.put("var_password", loginData.getVarPassword());
        map.put("var_mobile1", loginData.getVarMobile1());

        Log.e(TAG, "--map--" + map.keySet());

        return map;
    }


    /**
     * Automatic login run from onCreate while the splash is showing. Every failure branch clears
     * the animation, hides the splash and shows the form, so the user can always fall back to
     * typing credentials.
     */
    void directLogin(){


        if ( Utils.isConnectingToInternet( this ) ){
            Log.e(TAG,"Checking Internet = "+Utils.isConnectingToInternet( this ));

            Call call = apiInterface.login( getFieldMapdirectLogin() );
            call.enqueue(new Callback() {
                @Override
                public void onResponse(Call call, Response response) {
                    if (getSupportFragmentManager().isDestroyed()) {
                        return;
                    }
                    Log.e(TAG, "IN onResponse(Call call, Response response)");
                    if (response.isSuccessful()) {
                        Log.e(TAG, "response.isSuccessful()= " + response.isSuccessful()+" from net");
                        LoginMainResponse loginMainResponse = (LoginMainResponse) response.body();
                        if (loginMainResponse != null) {

                            // Here a null body is checked before the status, so an empty response
                            // reaches the splash-reset branch further down without calling
                            // getStatus.
                            if (loginMainResponse.getStatus().equalsIgnoreCase("1")) {
                                Log.e(TAG, "loginMainResponse.getStatus()= " + loginMainResponse.getStatus() + " from API");
                                Log.e(TAG, "loginMainResponse.getMessage()= " + loginMainResponse.getMessage() + " from API");

                                final LoginData loginData = loginMainResponse.getResponseData();
                                if(loginData!=null){
                                    Log.e(TAG, "loginData != null  from API");
                                    Log.e(TAG, "---Logindata = "+loginData.getIntId()+" "+loginData.getVarUsername()+" "+loginData.getVarMobile1() );
                                    sharePreferenceAllData.saveLoginData(MainActivity.this, loginMainResponse);
                                    // The approved path re-shows the splash and restarts zoomin,
                                    // logs a SELECT_CONTENT analytics event with the user id,
                                    // first name and image value, and then posts navigation to
                                    // MainActivity2.
                                    if(loginData.getChrApprove().equalsIgnoreCase("2")){
                                        lin_ambli_lbl.setVisibility(View.VISIBLE);
                                        txt_ambli_lbl.startAnimation(zoomin);
                                        scr_main.setVisibility(View.GONE);

                                        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, loginData.getIntId());
                                        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, loginData.getVarFname());
                                        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, loginData.getVarImg());
                                        // mFirebaseAnalytics is null if its setup threw in
                                        // onCreate; this call is not inside a try block.
                                        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);

                                        Runnable mPendingRunnable = new Runnable() {
                                            @Override
                                            public void run() {
                                                Intent mainIntent = new Intent(MainActivity.this, MainActivity2.class);
                                                mainIntent.putExtra("user_id",loginData.getIntId());
                                                // These are the values read from the launch intent
                                                // in onCreate, so a notification target given to
                                                // this screen reaches MainActivity2 only through
                                                // automatic login.
                                                mainIntent.putExtra("CURRENT_TAG_Local",CURRENT_TAG_Local);
                                                mainIntent.putExtra("navItemIndexLocal",navItemIndexLocal);
                                                startActivity(mainIntent);
                                                finish();
                                            }
                                        };
                                        if (mPendingRunnable != null) {
                                            mHandler.post(mPendingRunnable);
                                        }

                                    }else if(loginData.getChrApprove().equalsIgnoreCase("1")){
                                        // A pending or rejected account hides the splash and shows
                                        // the form before the dialog, so the user can try other
                                        // credentials.
                                        txt_ambli_lbl.clearAnimation();
                                        lin_ambli_lbl.setVisibility(View.GONE);
                                        scr_main.setVisibility(View.VISIBLE);

                                        unsubscribeFromPushService();
                                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(MainActivity.this);
                                        alertDialogBuilder.setMessage(loginData.getVarFname()+"("+loginData.getVarMobile1()+") \n"+getResources().getString(R.string.strreqmsg));
                                        alertDialogBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface arg0, int arg1) {

                                            }
                                        });
                                        AlertDialog alertDialog = alertDialogBuilder.create();
                                        alertDialog.show();
                                        try{
                                            TextView textView = (TextView) alertDialog.findViewById(android.R.id.message);
                                            textView.setTypeface(face);
                                        }
                                        catch (Exception ex){
                                            Log.e(TAG,"AlertDialog Error D getChrApprove()=1 "+ex.toString());
                                            alertDialog.cancel();
                                        }

                                        lin_msg.setVisibility(View.VISIBLE);
                                        txt_show_msg.setText(getResources().getString(R.string.strnote)+" "+loginData.getVarFname()+"("+loginData.getVarMobile1()+") "+getResources().getString(R.string.strreqmsg));
                                    }
                                    else  if(loginData.getChrApprove().equalsIgnoreCase("0")){
                                        txt_ambli_lbl.clearAnimation();
                                        lin_ambli_lbl.setVisibility(View.GONE);
                                        scr_main.setVisibility(View.VISIBLE);

                                        unsubscribeFromPushService();
                                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(MainActivity.this);
                                        alertDialogBuilder.setMessage(loginData.getVarFname()+"("+loginData.getVarMobile1()+") "+getResources().getString(R.string.strrejmsg));
                                        alertDialogBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface arg0, int arg1) {

                                            }
                                        });
                                        AlertDialog alertDialog = alertDialogBuilder.create();
                                        alertDialog.show();
                                        try{
                                            TextView textView = (TextView) alertDialog.findViewById(android.R.id.message);
                                            textView.setTypeface(face);
                                        }
                                        catch (Exception ex){
                                            Log.e(TAG,"AlertDialog Error D getChrApprove()=0 "+ex.toString());
                                            alertDialog.cancel();
                                        }
                                        lin_msg.setVisibility(View.VISIBLE);
                                        txt_show_msg.setText(getResources().getString(R.string.strnote)+" "+loginData.getVarFname()+"("+loginData.getVarMobile1()+") "+getResources().getString(R.string.strrejmsg));
                                    }



                                }
                                else {
                                    // Status was accepted but the response carried no user data,
                                    // so the screen falls back to the form without a message.
                                    unsubscribeFromPushService();
                                    txt_ambli_lbl.clearAnimation();
                                    lin_ambli_lbl.setVisibility(View.GONE);
                                    lin_msg.setVisibility(View.GONE);
                                    scr_main.setVisibility(View.VISIBLE);
                                    Log.e(TAG, "loginData == null from API");
                                }

                            }
                            else{
                                unsubscribeFromPushService();
                                txt_ambli_lbl.clearAnimation();
                                lin_ambli_lbl.setVisibility(View.GONE);
                                lin_msg.setVisibility(View.GONE);
                                scr_main.setVisibility(View.VISIBLE);
                                Log.e(TAG, "loginData.getStatus()= " + loginMainResponse.getStatus() + " from API");
                                Log.e(TAG, "loginData.getMessage()= " + loginMainResponse.getMessage() + " from API");
                                try {
                                    // The local loginData declared in the accepted branch is out
                                    // of scope here, so loginData is the stored activity field; a
                                    // server message containing "User" refills the form with the
                                    // saved credentials. Any other message, or an exception such
                                    // as a null message, shows the connection toast.
                                    if (loginMainResponse.getMessage().contains("User")) {
                                        Toast.makeText(MainActivity.this, loginMainResponse.getMessage(), Toast.LENGTH_LONG).show();
                                        // prefill the form with the stored credentials
                                        inputName.setText(loginData.getVarUsername());
                                        inputPassword.setText(loginData.getVarPassword());
                                    }
                                    else {
                                        Toast.makeText(MainActivity.this,"OPPS!!! Internet Connection Lost Or Server Down" , Toast.LENGTH_LONG).show();
                                    }
                                }
                                catch (Exception ex){
                                    Log.e(TAG,"---Toast Error---");
                                    Toast.makeText(MainActivity.this,"OPPS!!! Internet Connection Lost Or Server Down" , Toast.LENGTH_LONG).show();
                                }
                            }
                        }
                        else {
                            // A successful HTTP response with no body parsed resets to the form
                            // silently and only logs.
                            unsubscribeFromPushService();
                            txt_ambli_lbl.clearAnimation();
                            lin_ambli_lbl.setVisibility(View.GONE);
                            lin_msg.setVisibility(View.GONE);
                            scr_main.setVisibility(View.VISIBLE);
                            Log.e(TAG, "loginMainResponse == NULL");
                        }

                    } else {
                        unsubscribeFromPushService();
                        txt_ambli_lbl.clearAnimation();
                        lin_ambli_lbl.setVisibility(View.GONE);
                        lin_msg.setVisibility(View.GONE);
                        scr_main.setVisibility(View.VISIBLE);
                        Log.e(TAG, "response.isSuccessful()= " + response.isSuccessful()+" from net");

                    }
                }

                @Override
                public void onFailure(Call call, Throwable t) {
                    unsubscribeFromPushService();
                    // Network failure during automatic login resets the splash to the form and
                    // shows a connection toast, but keeps the saved record, so the next launch
                    // tries again.
                    call.cancel();
                    Log.e(TAG, "--onFailure()--");
                    Log.e(TAG, "IN onFailure(Call call, Throwable t)");
                    txt_ambli_lbl.clearAnimation();
                    lin_ambli_lbl.setVisibility(View.GONE);
                    lin_msg.setVisibility(View.GONE);
                    scr_main.setVisibility(View.VISIBLE);
                    try {
                        Toast.makeText(MainActivity.this, "OPPS!!! Internet Connection Lost Or Server Down...", Toast.LENGTH_LONG).show();
                    }
                    catch (Exception ex){
                        Log.e(TAG,"---Toast Error---");
                    }
                }
            });
        }
        else {
            // With no connection the automatic-login attempt is skipped and the form is shown,
            // without unsubscribing from the topic.
            Log.e(TAG,"Checking Internet = "+Utils.isConnectingToInternet( this ));
            txt_ambli_lbl.clearAnimation();
            lin_ambli_lbl.setVisibility(View.GONE);
            lin_msg.setVisibility(View.GONE);
            scr_main.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Switches the keyboard mode to always-visible only if the view actually took focus; onResume
     * sets it back to hidden.
     */
    private void requestFocus(View view) {
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    /**
     * Returns false only when the username is longer than 3 characters and contains a space. For
     * example, "ab c" (length 4) gives false, while "a b" (length 3) gives true.
     */
    private boolean validateFields() {

        if(inputName.getText().toString().length()>3 && inputName.getText().toString().contains(" ")){
            return false;
        }

        return true;

    }
    public boolean isValidEmailAddress(String email) {
        String ePattern = "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";
        Pattern p = Pattern.compile(ePattern);
        Matcher m = p.matcher(email);
        return m.matches();
    }

}
