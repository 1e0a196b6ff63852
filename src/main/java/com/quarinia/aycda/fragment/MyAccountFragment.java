/*
 * Shows the account screen: a round profile picture built from the saved login data, a
 * change-password form, a delete-account button and two links to the profile editor. onCreateView
 * reads the saved login once and stores the user id that both API request maps send. A password
 * change runs four checks in a fixed order and calls the API only when all pass. A deletion first
 * needs confirmation and a known user id. On a status of "1", both API flows unsubscribe from the
 * push topic and close the host activity, and deletion also clears the saved login.
 */
package com.quarinia.aycda.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.firebase.messaging.FirebaseMessaging;
import com.quarinia.aycda.Model.ChangePswdMainResponse;
import com.quarinia.aycda.Model.LoginData;
import com.quarinia.aycda.Model.UserAllMainResponse;
import com.quarinia.aycda.R;
import com.quarinia.aycda.activity.APIClient;
import com.quarinia.aycda.activity.APIClient2;
import com.quarinia.aycda.activity.APIInterface;
import com.quarinia.aycda.activity.APIInterface2;
import com.quarinia.aycda.activity.CircleTransform;
import com.quarinia.aycda.activity.EditProfileActivity;
import com.quarinia.aycda.activity.MainActivity2;
import com.quarinia.aycda.activity.SharePreferenceAllData;
import com.quarinia.aycda.activity.Utils;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Fragment for the account screen; each network call shows its own progress dialog and dismisses
 * it on every reply or failure path.
 */
public class MyAccountFragment extends Fragment {
    /**
     * Bundle keys that newInstance writes and onCreate reads back, so both strings survive when
     * the framework recreates the fragment from its arguments.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Tag shared by every Log.e call in this class.
     */
    String TAG = "--MYAccountFragment--";

    private String mParam1;
    private String mParam2;

    private OnFragmentInteractionListener mListener;

    public MyAccountFragment() {
    }

    /**
     * Puts the two strings into the arguments bundle instead of constructor fields, because the
     * framework recreates fragments through the empty constructor and restores only the arguments.
     */
    public static MyAccountFragment newInstance(String param1, String param2) {
        MyAccountFragment fragment = new MyAccountFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the fragment was built with the plain constructor, and then both
        // fields stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    ImageView navh_imageView;
    TextView txt_edit_pro;

    /**
     * Retrofit service that carries the changePswd and deleteUser calls.
     */
    APIInterface apiInterface;
    APIInterface2 apiInterface2;

    /**
     * Each field is paired by position with the TextInputLayout below it, which shows that field's
     * error text.
     */
    private EditText edi_old_pswd,edi_new_pswd,edi_c_new_pswd;
    private TextInputLayout input_old_pswd,input_new_pswd,input_c_new_pswd;

    Button btn_cp_submit,btn_delac_submit;
    /**
     * Created in onCreateView on the main thread, so runnables posted to it run on the main looper
     * after the current callback returns.
     */
    private Handler mHandler;

    LoginData loginData;
    /**
     * Both stay null when no login is saved or the saved values are null; deletion only starts
     * with a non-null id, while the password map sends whatever the id holds.
     */
    String l_user_id = null,l_user_username = null;

    /**
     * Also used after a successful deletion to wipe the saved login.
     */
    SharePreferenceAllData sharePreferenceAllData;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.e(TAG, "--MYAccFragment--");
        View rootView = inflater.inflate(R.layout.fragment_myaccount, container, false);

        try {
            // Sets a static flag on MainActivity2 each time this view is built; a failure is only
            // logged.
            MainActivity2.shouldLoadHomeFragOnBackPress = true;
        } catch (Exception e) {
            Log.e(TAG,"---Error back fragment---");
        }

        navh_imageView = rootView.findViewById(R.id.navh_imageView_ac);

        mHandler = new Handler();
        apiInterface = APIClient.getClient().create(APIInterface.class);
        apiInterface2 = APIClient2.getClient2().create(APIInterface2.class);

        sharePreferenceAllData = new SharePreferenceAllData();
        // May return null when nothing is saved; then the id and username stay null and the image
        // keeps its layout default.
        loginData = sharePreferenceAllData.getLoginSaveData(getActivity());

        if (loginData != null) {
            Log.e(TAG, "loginData != null");
            if (loginData.getIntId() != null) {
                l_user_id = loginData.getIntId();
                Log.e(TAG, "l_user_id =" + loginData.getIntId());
            } else
                Log.e(TAG, "l_user_id =" + loginData.getIntId());

            if (loginData.getVarUsername() != null) {
                l_user_username = loginData.getVarUsername();
                Log.e(TAG, "l_user_username =" + loginData.getVarUsername());
            } else
                Log.e(TAG, "l_user_username =" + loginData.getVarUsername());

            // Glide shows req1 while loading and if the load fails, loads a half-size thumbnail
            // first, crops the result to a circle and caches both the source and the transformed
            // image on disk.
            if (loginData.getVarImg() != null) {
                Log.e(TAG, "userIMG =" + loginData.getVarImg());
                Glide.with(this)
                        .load(loginData.getVarImg())
                        .error(R.drawable.req1)
                        .crossFade()
                        .thumbnail(0.5f)
                        .bitmapTransform(new CircleTransform(getActivity()))
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.drawable.req1)
                        .into(navh_imageView);
            } else {
                Log.e(TAG, "userIMG =" + loginData.getVarFname());
                // With no image URL the default drawable is set directly, with no network load.
                navh_imageView.setImageResource(R.drawable.req1);
            }
        } else Log.e(TAG, "loginData == null");

        edi_old_pswd = rootView.findViewById(R.id.edi_old_pswd);
        edi_new_pswd = rootView.findViewById(R.id.edi_new_pswd);
        edi_c_new_pswd = rootView.findViewById(R.id.edi_c_new_pswd);
        input_old_pswd = rootView.findViewById(R.id.input_old_pswd);
        input_new_pswd = rootView.findViewById(R.id.input_new_pswd);
        input_c_new_pswd = rootView.findViewById(R.id.input_c_new_pswd);
        btn_cp_submit = rootView.findViewById(R.id.btn_cp_submit);
        btn_delac_submit = rootView.findViewById(R.id.btn_delac_submit);
        txt_edit_pro = rootView.findViewById(R.id.txt_edit_pro);

        // Returning "" drops the whole inserted chunk when any of its characters is whitespace,
        // and returning null keeps it unchanged; pasting "ab c" inserts nothing, while typing
        // "abc" is kept.
        InputFilter filter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                for (int i = start; i < end; i++) {
                    if (Character.isWhitespace(source.charAt(i))) {
                        return "";
                    }
                }
                return null;
            }
        };
        // Same whitespace rule, applied to the new-password field.
        InputFilter filter1 = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                for (int i = start; i < end; i++) {
                    if (Character.isWhitespace(source.charAt(i))) {
                        return "";
                    }
                }
                return null;
            }
        };
        // Same whitespace rule, applied to the confirm field.
        InputFilter filter2 = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                for (int i = start; i < end; i++) {
                    if (Character.isWhitespace(source.charAt(i))) {
                        return "";
                    }
                }
                return null;
            }
        };
        // setFilters replaces the field's existing filters, so any length limit set on these
        // fields in the layout no longer applies.
        edi_old_pswd.setFilters(new InputFilter[]{filter});
        edi_new_pswd.setFilters(new InputFilter[]{filter1});
        edi_c_new_pswd.setFilters(new InputFilter[]{filter2});

        // The password change starts only through submitForm, which stops at the first failing
        // check.
        btn_cp_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitForm();
            }
        });

        // Deletion is permanent, so it asks for confirmation first.
        btn_delac_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());

                alertDialogBuilder.setMessage("Are You Sure You Want to Delete Your Account Permanently ?");

                alertDialogBuilder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                        // With no user id, YES just closes the dialog and sends no request or
                        // message.
                        if(l_user_id != null) delUserAPI();
                    }
                });
                // Empty listener; the dialog closes on its own when a button is pressed.
                alertDialogBuilder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });

                AlertDialog alertDialog = alertDialogBuilder.create();
                alertDialog.show();
            }
        });

        // Opens the profile editor with the extra "id" set to "1"; if starting it throws, the
        // error is only logged.
        txt_edit_pro.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent mainIntent = new Intent(getActivity(), EditProfileActivity.class);
                    mainIntent.putExtra("id", "1");
                    startActivity(mainIntent);
                } catch (Exception e) {
                    Log.e(TAG, "--Error Opening Edit Profile--");
                }
            }
        });

        // The profile picture opens the same editor with the same extra as the edit link.
        navh_imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent mainIntent = new Intent(getActivity(), EditProfileActivity.class);
                    mainIntent.putExtra("id", "1");
                    startActivity(mainIntent);
                } catch (Exception e) {
                    Log.e(TAG, "--Error Opening Edit Profile--");
                }
            }
        });
        return rootView;
    }

    /**
     * Stops push messages for the topic named here; called only after a password change or
     * deletion with status "1", and any exception is logged, not rethrown.
     */
    private void unsubscribeFromPushService() {
        try {
            FirebaseMessaging.getInstance().unsubscribeFromTopic("Ambli");
            Log.e(TAG, "---UnsubscribeFromTopic Ambli---");
        } catch (Exception e) {
            Log.e(TAG, "---Error in NotAmbli Subscription---");
        }
    }

    /**
     * Order matters: old, new, confirm, then match. Only the check that fails sets its error, and
     * later checks are skipped, so a stale error on a later field stays until that check runs and
     * passes.
     */
    private void submitForm() {
        if (!validateOldPswd()) {
            return;
        }
        if (!validateNewPswd()) {
            return;
        }
        if (!validateConfirmNewPswd()) {
            return;
        }
        if (!matchNewConfirmPswd()) {
            return;
        }
        changePswdApi();
    }

    /**
     * An empty or all-whitespace field sets the error and moves focus; a filled field removes the
     * error by disabling it.
     */
    private boolean validateOldPswd() {
        if (edi_old_pswd.getText().toString().trim().isEmpty()) {
            input_old_pswd.setError("Enter Old Password");
            requestFocus(edi_old_pswd);
            return false;
        } else {
            input_old_pswd.setErrorEnabled(false);
        }
        return true;
    }

    /**
     * Same rule for the new password field.
     */
    private boolean validateNewPswd() {
        if (edi_new_pswd.getText().toString().trim().isEmpty()) {
            input_new_pswd.setError("Enter New Password");
            requestFocus(edi_new_pswd);
            return false;
        } else {
            input_new_pswd.setErrorEnabled(false);
        }
        return true;
    }

    /**
     * Same rule for the confirm field; matching is checked separately in matchNewConfirmPswd.
     */
    private boolean validateConfirmNewPswd() {
        if (edi_c_new_pswd.getText().toString().trim().isEmpty()) {
            input_c_new_pswd.setError("Enter confirm Password");
            requestFocus(edi_c_new_pswd);
            return false;
        } else {
            input_c_new_pswd.setErrorEnabled(false);
        }
        return true;
    }

    /**
     * Compares the trimmed values exactly and with case, so "Abc" and "abc" fail and show the
     * error on the confirm field.
     */
    private boolean matchNewConfirmPswd() {
        String u_c_pswd, u_n_pswd;

        u_c_pswd = edi_c_new_pswd.getText().toString().trim();
        u_n_pswd = edi_new_pswd.getText().toString().trim();

        if (u_c_pswd.equals(u_n_pswd)) input_c_new_pswd.setErrorEnabled(false);
        else {
            input_c_new_pswd.setError("Not Match Confirm Password");
            requestFocus(edi_c_new_pswd);
            return false;
        }
        return true;
    }

    /**
     * Raises the soft keyboard only when the view really took focus; a view that refuses focus
     * leaves the input mode unchanged.
     */
    private void requestFocus(View view) {
        if (view.requestFocus()) {
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    /**
     * Form fields for the change request: the stored user id plus the trimmed old and new
     * passwords.
     */
    private Map getFieldMapChangePswd() {
        Map<String, String> map = new HashMap<>();

        map.put("user_id", l_user_id);

        String inputUserOldPswd = edi_old_pswd.getText().toString().trim();
        // replace removes only the plain space character; other whitespace inside the text stays,
        // though the input filter normally blocks it on entry.
        inputUserOldPswd = inputUserOldPswd.replace(" ", "");
        map.put("var_old_password", inputUserOldPswd);

        String inputUserPswd = edi_new_pswd.getText().toString().trim();
        inputUserPswd = inputUserPswd.replace(" ", "");
        map.put("var_password", inputUserPswd);

        return map;
    }

    /**
     * With no connection, nothing is sent and the user sees no message; the result is only logged.
     */
    void changePswdApi() {
        if (Utils.isConnectingToInternet(getActivity())) {
            Log.e(TAG, "Checking Internet = " + Utils.isConnectingToInternet(getActivity()));
            final ProgressDialog dialog = new ProgressDialog(getActivity());
            dialog.setMessage("please wait....");
            //noinspection ConstantConditions
            dialog.show();

            // enqueue sends the call in the background, and Retrofit on Android delivers
            // onResponse and onFailure on the main thread.
            Call<ChangePswdMainResponse> call = apiInterface.changePswd(getFieldMapChangePswd());
            call.enqueue(new Callback<ChangePswdMainResponse>() {
                @Override
                public void onResponse(@NonNull Call<ChangePswdMainResponse> call, @NonNull Response<ChangePswdMainResponse> response) {
                    Log.e(TAG, "IN onResponse(Call call, Response response)");
                    if (response.isSuccessful()) {
                        Log.e(TAG, "response.isSuccessful()= " + response.isSuccessful() + " from net");
                        dialog.dismiss();

                        final ChangePswdMainResponse changePswdMainResponse = response.body();

                        // The status is compared with "1" ignoring case; any other status is only
                        // logged, the dialog closes and no toast appears.
                        if (changePswdMainResponse.getStatus().equalsIgnoreCase("1")) {
                            Log.e(TAG, "changePswdMainResponse.getStatus()= " + changePswdMainResponse.getStatus() + " from API");
                            Log.e(TAG, "changePswdMainResponse.getMessage()= " + changePswdMainResponse.getMessage() + " from API");

                            // The toast is skipped when the fragment has already left its
                            // activity.
                            if (getActivity() != null) Toast.makeText(getActivity(), "" + changePswdMainResponse.getMessage(), Toast.LENGTH_LONG).show();

                            unsubscribeFromPushService();

                            dialog.dismiss();
                            // Finishing is posted to mHandler so it runs after this callback
                            // returns; if the fragment is detached by then, the
                            // NullPointerException is caught and logged.
                            Runnable mPendingRunnable = new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        getActivity().finish();
                                    } catch (Exception e) {
                                        Log.e(TAG, "---finish()---");
                                    }
                                }
                            };
                            // If mPendingRunnable is not null, then add to the message queue
                            if (mPendingRunnable != null) {
                                mHandler.post(mPendingRunnable);
                            }
                        } else {
                            Log.e(TAG, "newRegMainResponse.getStatus()= " + changePswdMainResponse.getStatus() + " from API");
                            Log.e(TAG, "newRegMainResponse.getMessage()= " + changePswdMainResponse.getMessage() + " from API");
                            dialog.dismiss();
                        }
                    } else {
                        // A non-2xx reply just closes the dialog; the user gets no message.
                        Log.e(TAG, "response.isSuccessful()= " + response.isSuccessful() + " from net");
                        dialog.dismiss();
                    }
                }

                @Override
                public void onFailure(@NonNull Call<ChangePswdMainResponse> call, @NonNull Throwable t) {
                    dialog.dismiss();
                    Log.e(TAG, "--onFailure()--" + t.getMessage());
                    t.printStackTrace();
                    // The failure toast is wrapped because getActivity can be null once the
                    // fragment has left its activity.
                    call.cancel();
                    try {
                        Toast.makeText(getActivity(), "OPPS!!! Internet Connection Lost Or Server Down...", Toast.LENGTH_LONG).show();
                    } catch (Exception e) {
                        Log.e(TAG, "---Toast Error---");
                    }
                }
            });
        } else {
            Log.e(TAG, "Checking Internet = " + Utils.isConnectingToInternet(getActivity()));
        }
    }

    ///DELETE USER
    private Map getFieldMapDelete() {
        // Only the user id is sent; the dialog guarantees it is non-null before this runs.
        Map<String, String> map = new HashMap<>();

        map.put("user_id", l_user_id);

        Log.e(TAG, "--map--" + map);

        return map;
    }

    /**
     * Same flow as changePswdApi: check connection, show progress, enqueue, then dismiss the
     * dialog on every path.
     */
    void delUserAPI() {
        if (Utils.isConnectingToInternet(getActivity())) {
            Log.e(TAG, "Checking Internet = " + Utils.isConnectingToInternet(getActivity()));
            final ProgressDialog dialog = new ProgressDialog(getActivity());
            dialog.setMessage("please wait....");
            //noinspection ConstantConditions
            dialog.show();

            // Reply body type is UserAllMainResponse; only its status and message are read here.
            Call<UserAllMainResponse> call = apiInterface.deleteUser(getFieldMapDelete());
            call.enqueue(new Callback<UserAllMainResponse>() {
                @Override
                public void onResponse(@NonNull Call<UserAllMainResponse> call, @NonNull Response<UserAllMainResponse> response) {
                    Log.e(TAG, "IN onResponse(Call call, Response response)");
                    if (response.isSuccessful()) {
                        Log.e(TAG, "response.isSuccessful()= " + response.isSuccessful() + " from net");
                        dialog.dismiss();

                        final UserAllMainResponse userAllMainResponse = response.body();

                        // A null body closes the dialog and does nothing more.
                        if (userAllMainResponse != null) {
                            if (userAllMainResponse.getStatus().equalsIgnoreCase("1")) {
                                Log.e(TAG, "userAllMainResponse.getStatus()= " + userAllMainResponse.getStatus() + " from API");
                                Log.e(TAG, "userAllMainResponse.getMessage()= " + userAllMainResponse.getMessage() + " from API");

                                // On success the order is: unsubscribe from the topic, clear the
                                // saved login, then schedule the activity to close after 1000 ms.
                                unsubscribeFromPushService();

                                try {
                                    sharePreferenceAllData.logOutClearData(getActivity());
                                } catch (Exception e) {
                                    Log.e(TAG, "---logout clear data ()---");
                                }
                                try {
                                    // The activity is taken when the reply arrives, so it still
                                    // closes if the screen is left within the second.
                                    final Activity activity = getActivity();
                                    // Created inside the callback, which runs on the main thread,
                                    // so the runnable is queued on the main looper.
                                    new Handler().postDelayed(new Runnable() {
                                        public void run() {
                                            // close this activity
                                            if (activity != null) activity.finish();
                                        }
                                    }, 1000);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    Log.e(TAG, "--ERROR postDelayed--" + e.toString());
                                }
                                dialog.dismiss();
                            } else {
                                // A status other than "1" closes the dialog and leaves the account
                                // data untouched; the user sees no message.
                                Log.e(TAG, "userAllMainResponse.getStatus()= " + userAllMainResponse.getStatus() + " from API");
                                Log.e(TAG, "userAllMainResponse.getMessage()= " + userAllMainResponse.getMessage() + " from API");
                                dialog.dismiss();
                            }
                        }
                    } else {
                        // A non-2xx reply is only logged.
                        Log.e(TAG, "response.isSuccessful()= " + response.isSuccessful() + " from net");
                        dialog.dismiss();
                    }
                }

                @Override
                public void onFailure(@NonNull Call<UserAllMainResponse> call, @NonNull Throwable t) {
                    dialog.dismiss();
                    // Cancels the failed call before the toast is tried; the toast is guarded for
                    // a fragment that has already left its activity.
                    call.cancel();
                    Log.e(TAG, "--onFailure()--");
                    Log.e(TAG, "IN onFailure(Call call, Throwable t)");
                    try {
                        Toast.makeText(getActivity(), "OPPS!!! Internet Connection Lost Or Server Down...", Toast.LENGTH_LONG).show();
                    } catch (Exception e) {
                        Log.e(TAG, "---Toast Error---");
                    }
                }
            });
        } else {
            // With no connection, deletion does nothing and shows nothing.
            Log.e(TAG, "Checking Internet = " + Utils.isConnectingToInternet(getActivity()));
        }
    }

    /**
     * Forwards the URI only when a listener is set; otherwise it is a no-op.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so no callback reaches a host the fragment has left.
        mListener = null;
    }

    /**
     * Callback the host can implement to receive a URI from this fragment.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
