/*
 * Keeps the server's record of this device's Firebase push token current for the signed-in user.
 * onCreate prepares the Retrofit API, the preferences helper and the ANDROID_ID. Each token
 * refresh stores the token and device id locally. It then sends them to the server only when a
 * saved login with a user id exists. The upload is asynchronous and only logs failures. It runs
 * only when the device reports a connection, so a token refreshed while offline or logged out is
 * saved locally but not sent from here.
 */
package com.quarinia.aycda.activity;

import android.provider.Settings;
import android.util.Log;
import android.widget.Toast;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.quarinia.aycda.Model.ChangePswdMainResponse;
import com.quarinia.aycda.Model.LoginData;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyAndroidFirebaseInstanceIdService extends FirebaseInstanceIdService {

    private static final String TAG = "MyAndroidFCMIIDService";
    APIInterface apiInterface;
    LoginData loginData;

    SharePreferenceAllData sharePreferenceAllData;

    /**
     * ANDROID_ID read once in onCreate; both the saved preference and the upload map use it.
     */
    String androidDeviceId = null;
    String refreshedToken = null;

    /**
     * Filled in onTokenRefresh before sendRegistrationToServer runs, because getFieldMapToken
     * reads this field rather than taking an argument.
     */
    String l_user_id = null;


    @Override
    public void onCreate()
    {
        super.onCreate();

        // Built once per service instance; every upload in this class goes through it.
        apiInterface = APIClient.getClient().create(APIInterface.class);   // api initializing

        sharePreferenceAllData = new SharePreferenceAllData();

        // device id
        androidDeviceId = Settings.Secure.getString(getContentResolver(),
                Settings.Secure.ANDROID_ID);

        Log.e(TAG,"RUN service");
    }

    /**
     * Called when the InstanceID token is generated or updated.
     */
    @Override
    public void onTokenRefresh() {
        // Get updated InstanceID token.
        refreshedToken = FirebaseInstanceId.getInstance().getToken();
        Log.d(TAG, "Refreshed token received: " + (refreshedToken != null));
        Log.e(TAG, "Refreshed token received: " + (refreshedToken != null));

        // The token and device id are saved only as a pair; if either is null, the previous saved
        // values are left untouched.
        if (refreshedToken!=null && androidDeviceId!=null)
        {
            // save value
            sharePreferenceAllData.saveRefreshedToken(MyAndroidFirebaseInstanceIdService.this, refreshedToken,androidDeviceId);
            Log.e(TAG, "shr refresh Token saved, Shr Save device ID: "+androidDeviceId);
        }

        sharePreferenceAllData = new SharePreferenceAllData();
        // The saved login decides whether anything goes to the server; a null result or a null
        // user id ends the refresh after the local save.
        loginData = sharePreferenceAllData.getLoginSaveData(MyAndroidFirebaseInstanceIdService.this);

        if (loginData == null)
        {
            Log.e(TAG, "loginData == null");
            l_user_id = null;
        }
        else
        {
            Log.e(TAG, "loginData != null");
            if (loginData.getIntId() != null )
            {
                Log.e(TAG, "l_user_id =" + loginData.getIntId());
                l_user_id = loginData.getIntId();
                // The map is built from the fields refreshedToken, androidDeviceId and l_user_id,
                // so the token argument itself is not what is sent.
                sendRegistrationToServer(refreshedToken);
            }
            else
            {
                Log.e(TAG, "l_user_id =" + loginData.getIntId());
            }
        }

    }

    /**
     * Each null field is left out of the form map rather than sent empty. Example: user id "17", a
     * device id and a null token give only the keys user_id and var_deviceId.
     */
    private Map getFieldMapToken()
    {
        Map<String, String> fieldMap=new HashMap<>();

        if (l_user_id != null) {
            fieldMap.put("user_id", l_user_id);
        }
        if (androidDeviceId != null) {
            fieldMap.put("var_deviceId", androidDeviceId);
        }
        if (refreshedToken != null) {
            fieldMap.put("var_tokenId", refreshedToken);
        }

        Log.e(TAG,"--map--"+fieldMap.keySet());
        return fieldMap;

    }

    /**
     * Sends the user id, device id and refreshed token to the server.
     *
     * @param token The new token
     */
    private void sendRegistrationToServer(String token) {

        // Offline means no request and no retry here; the token waits until the next refresh finds
        // a connection.
        if (Utils.isConnectingToInternet(MyAndroidFirebaseInstanceIdService.this))
        {
            Log.e(TAG,"Checking Internet = "+Utils.isConnectingToInternet(MyAndroidFirebaseInstanceIdService.this));
            // enqueue returns at once; Retrofit calls onResponse or onFailure later on the Android
            // main thread.
            Call<ChangePswdMainResponse> call = this.apiInterface.updateToken(getFieldMapToken());
            call.enqueue(new Callback<ChangePswdMainResponse>() {
                @Override
                public void onResponse(Call<ChangePswdMainResponse> call, Response<ChangePswdMainResponse> response) {

                    Log.e(TAG, "IN onResponse(Call call, Response response)");
                    if(response.isSuccessful()) {
                        Log.e(TAG,"response.isSuccessful()= "+response.isSuccessful()+" from net");
                        ChangePswdMainResponse changePswdMainResponse = response.body();

                        // A status of "1", compared ignoring case, counts as accepted, and the
                        // server's message is then shown as a long Toast; any other status is only
                        // logged.
                        if(changePswdMainResponse.getStatus().equalsIgnoreCase("1"))
                        {
                            Log.e(TAG,"changePswdMainResponse.getStatus()= "+changePswdMainResponse.getStatus()+" from API");
                            Log.e(TAG,"changePswdMainResponse.getMessage()= "+changePswdMainResponse.getMessage()+" from API");

                            Toast.makeText(MyAndroidFirebaseInstanceIdService.this,""+changePswdMainResponse.getMessage(),Toast.LENGTH_LONG).show();

                        }
                        else
                        {
                            Log.e(TAG,"changePswdMainResponse.getStatus()= "+changePswdMainResponse.getStatus()+" from API");
                            Log.e(TAG,"changePswdMainResponse.getMessage()= "+changePswdMainResponse.getMessage()+" from API");

                        }
                    }
                    else
                    {
                        Log.e(TAG,"response.isSuccessful()= "+response.isSuccessful()+" from net");
                    }

                }

                @Override
                public void onFailure(Call<ChangePswdMainResponse> call, Throwable t) {

                    Log.e(TAG, "--onFailure()--" + t.getMessage());
                    t.printStackTrace();
                    // Cancelling marks this call as finished so it is not reused after the
                    // failure.
                    call.cancel();

                }
            });

        }
        else
        {
            Log.e(TAG,"Checking Internet = "+Utils.isConnectingToInternet(MyAndroidFirebaseInstanceIdService.this));
        }
    }




}
