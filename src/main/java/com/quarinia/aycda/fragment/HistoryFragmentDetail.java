/*
 * Shows one history entry (its image and description) fetched by id from the server. Users whose
 * chrAdmin is "2" or "3" can also open add and edit screens, delete the entry and send a topic
 * notification about the deletion. onCreateView reads his_id from the arguments, wires the views
 * and hides those admin controls for everyone else. onResume then calls getHistoryData and, one
 * second later, getUserOnly. getHistoryData fills strHistory_img, strHistory_desc and
 * strHistory_img_no, which the click handlers and the notification builders read later, so those
 * fields stay null until a fetch succeeds.
 */
package com.quarinia.aycda.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.JsonObject;
import com.quarinia.aycda.Model.FCMGroupMainResponse;
import com.quarinia.aycda.Model.HIstoryMainResponse;
import com.quarinia.aycda.Model.HistoryData;
import com.quarinia.aycda.Model.HistorySettings;
import com.quarinia.aycda.Model.LoginData;
import com.quarinia.aycda.Model.UserAllData;
import com.quarinia.aycda.Model.UserAllMainResponse;
import com.quarinia.aycda.R;
import com.quarinia.aycda.activity.APIClient;
import com.quarinia.aycda.activity.APIClient2;
import com.quarinia.aycda.activity.APIInterface;
import com.quarinia.aycda.activity.APIInterface2;
import com.quarinia.aycda.activity.HistoryActivityDetailAdd;
import com.quarinia.aycda.activity.HistoryActivityDetailEdit;
import com.quarinia.aycda.activity.MainActivity2;
import com.quarinia.aycda.activity.SharePreferenceAllData;
import com.quarinia.aycda.activity.Utils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * The host must provide the support fragment manager and a container with id frame, because the
 * full-screen image view replaces that container. All state lives in plain fields that are set
 * again each time the view is created; no instance state is saved here.
 */
public class HistoryFragmentDetail extends Fragment {

    /**
     * Keys used only by newInstance and onCreate. The his_* keys that drive the screen are
     * separate literal strings.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    ImageView img_history_detail;
    TextView txt_history_img;
    Button btn_history_det_upd;
    Button btn_history_det_del;
    Button btn_history_det_add;
    CheckBox chk_send_notifi;
    CheckBox chk_send_notifi_nt;
    /**
     * Bound to the main looper because it is created on the UI thread in onCreateView. Button
     * clicks post their navigation work to it.
     */
    private Handler mHandler;
    /**
     * onButtonPressed forwards to this listener only when it is non-null, and onDetach resets it
     * to null.
     */
    private OnFragmentInteractionListener mListener;
    String TAG = "--HomeFragmentDetail--";
    /**
     * Raw his_img value from the arguments. The image actually shown and passed on to other
     * screens comes from strHistory_img instead.
     */
    String strImgPath = null;
    /**
     * Trimmed history id from the his_id argument. It stays an empty string when the key is
     * absent, and both the fetch and the delete request send it as history_id.
     */
    String his_id = "";
    private SharePreferenceAllData sharePreferenceAllData;
    /**
     * Retrofit service for the history and user endpoints. apiInterface2 is built from a second
     * client and carries the notification requests.
     */
    APIInterface apiInterface;
    APIInterface2 apiInterface2;
    /**
     * Saved login. Its chrAdmin decides which controls are shown, and its intId becomes l_user_id.
     */
    private LoginData loginData;
    /**
     * Full image URL: the settings base path, a slash, then the file name. Only a successful
     * getHistoryData sets it; the image tap, the add and edit extras and the notification icon all
     * read it.
     */
    private String strHistory_img = null;
    /**
     * Description of the loaded entry. It is used as the full-screen title, as an extra and as the
     * notification body.
     */
    private String strHistory_desc = null;
    /**
     * Bare image file name without the base path, passed on as the his_img_no extra.
     */
    private String strHistory_img_no = null;

    /**
     * Login id that getUserOnly sends as user_id. It stays null if the stored login has no id.
     */
    private String l_user_id = null;

    /**
     * Empty public constructor so the framework can re-create the fragment. Data arrives through
     * the arguments bundle, never through this constructor.
     */
    public HistoryFragmentDetail() {
    }

    /**
     * Packs the two parameters under ARG_PARAM1 and ARG_PARAM2. Callers that need the his_id or
     * his_img keys read by onCreateView must put them into the arguments themselves.
     */
    public static HistoryFragmentDetail newInstance(String param1, String param2) {
        HistoryFragmentDetail fragment = new HistoryFragmentDetail();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are absent when the fragment was built with the bare constructor and no
        // setArguments call; both fields then stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
            Log.e(TAG, "--onCreate()--");
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_history_detail, container, false);

        // Both services are rebuilt on every view creation. They must exist before onResume
        // triggers the first request.
        apiInterface = APIClient.getClient().create(APIInterface.class);
        apiInterface2 = APIClient2.getClient2().create(APIInterface2.class);

        // Created here on the UI thread, so runnables posted to it run on the main thread.
        mHandler = new Handler();

        sharePreferenceAllData = new SharePreferenceAllData();
        // Read once per view creation. A login change made while this view is alive is only seen
        // after the view is recreated.
        loginData = sharePreferenceAllData.getLoginSaveData(getActivity());

        // Clears a static flag owned by MainActivity2; how that activity uses it on back press is
        // decided there.
        try {
            MainActivity2.shouldLoadHomeFragOnBackPress = false;
        } catch (Exception e) {
            Log.e(TAG, "---Error back fragment---");
        }

        // The cast throws if the host is a different activity. The catch keeps the screen working
        // with the previous title.
        try {
            ((MainActivity2) getActivity()).setActionBarTitle("History Detail");
        } catch (Exception e) {

            Log.e(TAG, "---Error set Title---");
        }

        txt_history_img = (TextView) rootView.findViewById(R.id.txt_history_img);
        btn_history_det_upd = (Button) rootView.findViewById(R.id.btn_history_det_upd);
        btn_history_det_del = (Button) rootView.findViewById(R.id.btn_history_det_del);
        btn_history_det_add = (Button) rootView.findViewById(R.id.btn_history_det_add);
        img_history_detail = (ImageView) rootView.findViewById(R.id.img_history_detail);
        chk_send_notifi = (CheckBox) rootView.findViewById(R.id.chk_send_notifi);
        chk_send_notifi_nt = (CheckBox) rootView.findViewById(R.id.chk_send_notifi_nt);

        // Defaults: after a delete, notify the Ambli topic but not the NotAmbli topic. The user
        // can toggle both boxes before confirming.
        chk_send_notifi.setChecked(true);
        chk_send_notifi_nt.setChecked(false);

        Log.e(TAG, "--HomeFragmentDetail--");
        Log.e(TAG, "--onCreateView()--");

        // Only his_id changes behaviour. The other three keys are just logged, and his_img is also
        // kept in strImgPath.
        if (getArguments() != null) {
            Bundle bundle = getArguments();
            if (bundle != null && bundle.containsKey("his_id")) {
                // Trimmed so that spaces around the caller's value never reach the history_id
                // request field. The add and edit extras read the untrimmed argument again
                // instead.
                his_id = String.valueOf(bundle.getString("his_id").trim());
                Log.e(TAG, "---containsKey his_id = " + bundle.getString("his_id") + " " + bundle.containsKey("his_id") + " in " + TAG);
            } else {
                Log.e(TAG, "---containsKey his_id = " + bundle.getString("his_id") + " " + bundle.containsKey("his_id") + " in " + TAG);
            }

            if (bundle != null && bundle.containsKey("his_img")) {
                Log.e(TAG, "---containsKey his_img = " + bundle.getString("his_img") + " " + bundle.containsKey("his_img") + " in " + TAG);
                // String.valueOf turns a stored null into the text "null", so strImgPath is
                // non-null whenever the key exists.
                strImgPath = String.valueOf(bundle.getString("his_img"));
            } else {
                Log.e(TAG, "---containsKey his_img = " + bundle.getString("his_img") + " " + bundle.containsKey("his_img") + " in " + TAG);
            }

            if (bundle != null && bundle.containsKey("his_desc")) {
                Log.e(TAG, "---containsKey his_desc = " + bundle.getString("his_desc") + " " + bundle.containsKey("his_desc") + " in " + TAG);
            } else {
                Log.e(TAG, "---containsKey his_desc = " + bundle.getString("his_desc") + " " + bundle.containsKey("his_desc") + " in " + TAG);
            }

            if (bundle != null && bundle.containsKey("his_img_no")) {
                Log.e(TAG, "---containsKey his_img_no = " + bundle.getString("his_img_no") + " " + bundle.containsKey("his_img_no") + " in " + TAG);
            } else {
                Log.e(TAG, "---containsKey his_img_no = " + bundle.getString("his_img_no") + " " + bundle.containsKey("his_img_no") + " in " + TAG);
            }

        }

        // only admins (2 or 3) may edit, delete, add and notify
        if (loginData != null) {
            Log.e(TAG, "loginData != null");
            if (loginData.getChrAdmin() != null) {
                Log.e(TAG, "loginData.getChrAdmin() = " + loginData.getChrAdmin() + " != " + "null");
                // equalsIgnoreCase changes nothing for digits. Any value other than exactly "2" or
                // "3", such as " 2" with a leading space, hides all five controls.
                if (loginData.getChrAdmin().equalsIgnoreCase("2") || loginData.getChrAdmin().equalsIgnoreCase("3")) {
                    Log.e(TAG, "l_user_admin =" + loginData.getChrAdmin());
                    btn_history_det_upd.setVisibility(View.VISIBLE);
                    btn_history_det_del.setVisibility(View.VISIBLE);
                    btn_history_det_add.setVisibility(View.VISIBLE);
                    chk_send_notifi.setVisibility(View.VISIBLE);
                    chk_send_notifi_nt.setVisibility(View.VISIBLE);
                } else {
                    Log.e(TAG, "l_user_admin =" + loginData.getChrAdmin());
                    btn_history_det_upd.setVisibility(View.GONE);
                    btn_history_det_del.setVisibility(View.GONE);
                    btn_history_det_add.setVisibility(View.GONE);
                    chk_send_notifi.setVisibility(View.GONE);
                    chk_send_notifi_nt.setVisibility(View.GONE);
                }

            } else {
                // A null chrAdmin lands here rather than reaching equalsIgnoreCase. The result is
                // the same read-only view as any non-admin value.
                Log.e(TAG, "loginData.getChrAdmin() == null");
                btn_history_det_upd.setVisibility(View.GONE);
                btn_history_det_del.setVisibility(View.GONE);
                btn_history_det_add.setVisibility(View.GONE);
                chk_send_notifi.setVisibility(View.GONE);
                chk_send_notifi_nt.setVisibility(View.GONE);
            }

            if (loginData.getIntId() != null) {
                Log.e(TAG, "l_user_id glpbal ne=" + loginData.getIntId());
            }

            // Stored for getUserOnly. Without an id, that request puts null under user_id.
            if (loginData.getIntId() != null) {
                Log.e(TAG, "l_user_id =" + loginData.getIntId());
                l_user_id = loginData.getIntId();
            } else {
                Log.e(TAG, "l_user_id =" + loginData.getIntId());
            }

        } else {
            // With no saved login at all, the same five controls are hidden, so every branch other
            // than chrAdmin "2" or "3" gives a read-only view.
            Log.e(TAG, "loginData == null");
            btn_history_det_upd.setVisibility(View.GONE);
            btn_history_det_del.setVisibility(View.GONE);
            btn_history_det_add.setVisibility(View.GONE);
            chk_send_notifi.setVisibility(View.GONE);
            chk_send_notifi_nt.setVisibility(View.GONE);
        }

        // The intent is built inside a runnable posted to mHandler, so it runs after this click
        // callback returns. It reads the strHistory_* fields as they are at that moment.
        btn_history_det_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Runnable mPendingRunnable = new Runnable() {
                    @Override
                    public void run() {

                        Intent intent = new Intent(getActivity(), HistoryActivityDetailAdd.class);
                        // When the fragment has no arguments, the activity starts with no extras
                        // at all, even if history data has loaded.
                        if (getArguments() != null) {
                            Bundle bundlePrev = getArguments();
                            if (bundlePrev != null && bundlePrev.containsKey("his_id")) {
                                // Uses the raw argument, not the trimmed his_id field, so spaces
                                // around the id survive here.
                                intent.putExtra("his_id", String.valueOf(bundlePrev.getString("his_id")));
                                Log.e(TAG, "---putKey his_id = " + bundlePrev.getString("his_id") + " " + bundlePrev.containsKey("his_id") + " in " + TAG);

                            } else {
                                Log.e(TAG, "---putKey his_id = " + bundlePrev.getString("his_id") + " " + bundlePrev.containsKey("his_id") + " in " + TAG);
                            }

                            // Each extra is added only when its fetched value exists. Before
                            // getHistoryData succeeds, the add activity receives only his_id.
                            if (strHistory_img != null) {
                                Log.e(TAG, "---putKey his_img = " + strHistory_img);
                                intent.putExtra("his_img", strHistory_img);
                            } else {
                                Log.e(TAG, "---putKey his_img = " + strHistory_img);
                            }

                            if (strHistory_desc != null) {
                                intent.putExtra("his_desc", strHistory_desc);
                                Log.e(TAG, "---putKey his_desc = " + strHistory_desc);
                            } else {

                                Log.e(TAG, "---putKey his_desc = " + strHistory_desc);
                            }

                            if (strHistory_img_no != null) {
                                intent.putExtra("his_img_no", strHistory_img_no);
                                Log.e(TAG, "---putKey his_img_no = " + strHistory_img_no);
                            } else {
                                Log.e(TAG, "---putKey his_img_no = " + strHistory_img_no);
                            }
                        }
                        // Fragment.startActivity needs the fragment to still be attached to its
                        // host when this posted runnable executes.
                        startActivity(intent);
                    }

                };
                if (mPendingRunnable != null) {
                    mHandler.post(mPendingRunnable);
                }
            }
        });

        img_history_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps before the history has loaded do nothing, because strHistory_img is still
                // null.
                if (strHistory_img != null) {
                    Runnable mPendingRunnable = new Runnable() {
                        @Override
                        public void run() {
                            // The full-screen fragment receives the URL and description under its
                            // own keys, event_img and event_title.
                            Fragment fragment = new ImageFullScreenFragment();
                            Bundle bundle = new Bundle();
                            bundle.putString("event_img", strHistory_img);
                            bundle.putString("event_title", strHistory_desc);
                            FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                            fragmentTransaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
                            fragment.setArguments(bundle);
                            // Replaces whatever occupies R.id.frame, this fragment included, and
                            // records the step on the back stack. Back then re-creates this view,
                            // and its onResume runs a fresh fetch.
                            fragmentTransaction.replace(R.id.frame, fragment, "imagefullscreen");
                            fragmentTransaction.addToBackStack(null);
                            // Unlike commit, this does not throw when the host has already saved
                            // its state; the transaction may then be lost on restore.
                            fragmentTransaction.commitAllowingStateLoss();
                        }
                    };
                    if (mPendingRunnable != null) {
                        mHandler.post(mPendingRunnable);
                    }
                }


            }
        });

        // Sends the same extras as the add button but opens the edit activity, so a new key has to
        // be added to both builders.
        btn_history_det_upd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Runnable mPendingRunnable = new Runnable() {
                    @Override
                    public void run() {

                        Intent intent = new Intent(getActivity(), HistoryActivityDetailEdit.class);
                        if (getArguments() != null) {
                            Bundle bundlePrev = getArguments();
                            if (bundlePrev != null && bundlePrev.containsKey("his_id")) {
                                intent.putExtra("his_id", String.valueOf(bundlePrev.getString("his_id")));
                                Log.e(TAG, "---putKey his_id = " + bundlePrev.getString("his_id") + " " + bundlePrev.containsKey("his_id") + " in " + TAG);

                            } else {
                                Log.e(TAG, "---putKey his_id = " + bundlePrev.getString("his_id") + " " + bundlePrev.containsKey("his_id") + " in " + TAG);
                            }

                            if (strHistory_img != null) {
                                Log.e(TAG, "---putKey his_img = " + strHistory_img);
                                intent.putExtra("his_img", strHistory_img);
                            } else {
                                Log.e(TAG, "---putKey his_img = " + strHistory_img);
                            }

                            if (strHistory_desc != null) {
                                intent.putExtra("his_desc", strHistory_desc);
                                Log.e(TAG, "---putKey his_desc = " + strHistory_desc);
                            } else {

                                Log.e(TAG, "---putKey his_desc = " + strHistory_desc);
                            }

                            if (strHistory_img_no != null) {
                                intent.putExtra("his_img_no", strHistory_img_no);
                                Log.e(TAG, "---putKey his_img_no = " + strHistory_img_no);
                            } else {
                                Log.e(TAG, "---putKey his_img_no = " + strHistory_img_no);
                            }
                        }
                        startActivity(intent);
                    }

                };
                if (mPendingRunnable != null) {
                    mHandler.post(mPendingRunnable);
                }
            }
        });

        // Deletion waits for this confirmation dialog. Only YES calls delHistoryApi; No just
        // closes the dialog.
        btn_history_det_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
                alertDialogBuilder.setMessage("Are You Sure You Want to Permanently Delete This History ?");

                alertDialogBuilder.setPositiveButton("YES",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface arg0, int arg1) {

                                // his_id starts as an empty string, so without a his_id argument
                                // the delete request is sent with an empty history_id.
                                if (his_id != null) {
                                    delHistoryApi();
                                }
                            }
                        });

                alertDialogBuilder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });

                AlertDialog alertDialog = alertDialogBuilder.create();
                alertDialog.show();
            }
        });

        return rootView;
    }

    /**
     * Request body for getUserOnly: a single user_id entry taken from l_user_id, for example
     * {user_id=17} when the login's intId is "17".
     */
    private Map getFieldMapListUserOnly() {
        Map map = new HashMap<>();
        map.put("user_id", l_user_id);
        Log.e(TAG, "--map--" + map);
        return map;

    }

    /**
     * Rechecks the logged-in user on the server. On a 2xx reply with status "1" and exactly one
     * user record, it compares that user's approval value; no other outcome changes any state.
     * When offline it only logs.
     */
    void getUserOnly() {
        if (Utils.isConnectingToInternet(getActivity())) {
            Log.e(TAG, "Checking Internet = " + Utils.isConnectingToInternet(getActivity()));

            // One progress dialog per request. Every response and failure path dismisses it.
            final ProgressDialog dialog = new ProgressDialog(getActivity());
            dialog.setMessage("please wait....");
            dialog.show();

            Call<UserAllMainResponse> call = apiInterface.getUserdataOnly(this.getFieldMapListUserOnly());
            call.enqueue(new Callback<UserAllMainResponse>() {
                @Override
                public void onResponse(Call<UserAllMainResponse> call, Response<UserAllMainResponse> response) {
                    Log.e(TAG, "IN onResponse(Call call, Response response)");
                    // isSuccessful is true only for HTTP 2xx. Other codes skip the body and just
                    // close the dialog.
                    if (response.isSuccessful()) {
                        Log.e(TAG, "response.isSuccessful()= " + response.isSuccessful() + " from net");
                        dialog.dismiss();

                        UserAllMainResponse userAllMainResponse = response.body();
                        // The API reports success as the text status "1" inside a 2xx body. Any
                        // other status is only logged.
                        if (userAllMainResponse.getStatus().equalsIgnoreCase("1")) {

                            Log.e(TAG, "userAllMainResponse.getStatus()= " + userAllMainResponse.getStatus() + " " + "from API");
                            Log.e(TAG, "userAllMainResponse.getMessage()= " + userAllMainResponse.getMessage() + " " + "from API");

                            dialog.dismiss();

                            userAllMainResponse.getSettings();
                            List<UserAllData> userDataList = userAllMainResponse.getResponseData();
                            // Exactly one record is expected. Zero or several records are treated
                            // the same as no data.
                            if (userDataList != null && userDataList.size() == 1) {
                                Log.e(TAG, "userDataList != null size= " + userDataList.size() + " " + "from API");

                                // a user no longer approved is logged out
                                if (!userDataList.get(0).getChrApprove().trim().equalsIgnoreCase("2")) {
                                    try {

                                        // Order: leave the Ambli topic first, then clear the
                                        // stored login, then close the activity. This way the
                                        // saved data is gone before the host goes away.
                                        unsubscribeFromPushService();
                                        sharePreferenceAllData.logOutClearData(getActivity());
                                        try {
                                            // The activity is captured now because getActivity()
                                            // can return null by the time the delayed runnable
                                            // runs one second later.
                                            final Activity activity = getActivity();
                                            new Handler().postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    activity.finish();
                                                }
                                            }, 1000);
                                        }
                                        catch (Exception eDelpost){
                                            eDelpost.printStackTrace();
                                            Log.e(TAG, "--ERROR postDelayed--"+eDelpost.toString());
                                        }

                                    } catch (Exception e) {
                                        Log.e(TAG, "---Error Glide---" + e.toString());
                                    }
                                }
                            } else {
                                Log.e(TAG, "userDataList == null from API");
                            }
                        } else {
                            Log.e(TAG, "userAllMainResponse.getStatus()= " + userAllMainResponse.getStatus() + " " + "from API");
                            Log.e(TAG, "userAllMainResponse.getMessage()= " + userAllMainResponse.getMessage() + " " + "from API");
                            dialog.dismiss();
                        }
                    } else {
                        Log.e(TAG, "response.isSuccessful()= " + response.isSuccessful() + " " + "from net");
                        dialog.dismiss();
                    }
                }

                // Network errors, timeouts and body conversion errors arrive here. The toast is
                // wrapped in a try because getActivity() may be null after detach.
                @Override
                public void onFailure(Call<UserAllMainResponse> call, Throwable t) {
                    dialog.dismiss();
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
            Log.e(TAG, "Checking Internet = " + Utils.isConnectingToInternet(getActivity()));
        }

    }

    /**
     * Stops Ambli topic messages for this device. unsubscribeFromTopic returns a task and
     * completes asynchronously, so the log line marks the request, not its completion.
     */
    private void unsubscribeFromPushService() {
        try {
            FirebaseMessaging.getInstance().unsubscribeFromTopic("Ambli");
            Log.e(TAG, "---UnsubscribeFromTopic Ambli---");
        }
        catch (Exception e){
            Log.e(TAG, "---Error in NotAmbli Subscription---");
        }
    }

    /**
     * Request body for fetching one entry: history_id taken from the trimmed his_id, for example
     * {history_id=5}.
     */
    private Map getFieldMapList() {
        Map map = new HashMap<>();
        map.put("history_id", his_id);
        Log.e(TAG, "--map--" + map);
        return map;

    }

    /**
     * Fetches the entry named by his_id. On status "1" with exactly one record, it shows the image
     * and description and stores the values that the buttons and notifications use later. onResume
     * calls it, so it runs again each time the fragment returns to the foreground.
     */
    void getHistoryData() {
        if (Utils.isConnectingToInternet(getActivity())) {
            Log.e(TAG, "Checking Internet = " + Utils.isConnectingToInternet(getActivity()));

            final ProgressDialog dialog = new ProgressDialog(getActivity());
            dialog.setMessage("please wait....");
            dialog.show();

            Call<HIstoryMainResponse> call = apiInterface.getHistorydataOnly(this.getFieldMapList());
            call.enqueue(new Callback<HIstoryMainResponse>() {
                @Override
                public void onResponse(Call<HIstoryMainResponse> call, Response<HIstoryMainResponse> response) {
                    Log.e(TAG, "IN onResponse(Call call, Response response)");
                    if (response.isSuccessful()) {
                        Log.e(TAG, "response.isSuccessful()= " + response.isSuccessful() + " from net");
                        dialog.dismiss();
                        // The reply can arrive after the fragment has left its activity. Returning
                        // here skips the Glide and view updates in that case; the dialog was
                        // already dismissed just above, so it never stays on screen.
                        if (getActivity() == null) return;

                        HIstoryMainResponse hIstoryMainResponse = response.body();
                        if (hIstoryMainResponse.getStatus().equalsIgnoreCase("1")) {

                            Log.e(TAG, "hIstoryMainResponse.getStatus()= " + hIstoryMainResponse.getStatus() + " " + "from API");
                            Log.e(TAG, "hIstoryMainResponse.getMessage()= " + hIstoryMainResponse.getMessage() + " " + "from API");

                            dialog.dismiss();

                            HistorySettings historySettings = hIstoryMainResponse.getSettings();
                            List<HistoryData> historyDataList = hIstoryMainResponse.getResponseData();
                            if (historyDataList != null && historyDataList.size() == 1) {
                                Log.e(TAG, "historyDataList != null size= " + historyDataList.size() + " " + "from API");
                                // The loop only logs. Since the size is checked to be one, it runs
                                // exactly once.
                                for (int i = 0; i < historyDataList.size(); i++) {
                                    Log.e(TAG, historyDataList.get(i).getIntId() + " " + historyDataList.get(i).getVarImg() + " " + historyDataList.get(i).getTxtDesc() + " " + historyDataList.get(i).getDtUpdatedate() + " " + historyDataList.get(i).getDtCreatedate());
                                }

                                // The URL is the settings base path, a slash, then the file name:
                                // base "img/history" and file "a.jpg" give "img/history/a.jpg". A
                                // half-resolution thumbnail request runs alongside the full load,
                                // and the placeholder shows until an image arrives.
                                Glide.with(getActivity())
                                        .load(historySettings.getImgOriginalPath() +"/"+ historyDataList.get(0).getVarImg())
                                        .crossFade()
                                        .thumbnail(0.5f)
                                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                                        .placeholder(R.drawable.no_img3)
                                        .into(img_history_detail);
                                // The "Detail : " prefix is for display only; strHistory_desc
                                // keeps the raw text.
                                txt_history_img.setText("Detail : " + historyDataList.get(0).getTxtDesc());

                                //set global
                                strHistory_img = historySettings.getImgOriginalPath() +"/"+ historyDataList.get(0).getVarImg();
                                // The three shared fields are written only on this success path. A
                                // failed fetch leaves the earlier values in place.
                                strHistory_desc = historyDataList.get(0).getTxtDesc();
                                strHistory_img_no = historyDataList.get(0).getVarImg();

                            } else {
                                Log.e(TAG, "historyDataList == null from API");
                            }
                        } else {
                            Log.e(TAG, "hIstoryMainResponse.getStatus()= " + hIstoryMainResponse.getStatus() + " " + "from API");
                            Log.e(TAG, "hIstoryMainResponse.getMessage()= " + hIstoryMainResponse.getMessage() + " " + "from API");
                            dialog.dismiss();
                            // Shows a toast only; the view keeps whatever it displayed before.
                            Toast.makeText(getActivity(), "FAIL FROM API", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Log.e(TAG, "response.isSuccessful()= " + response.isSuccessful() + " " + "from net");
                        dialog.dismiss();
                    }
                }

                @Override
                public void onFailure(Call<HIstoryMainResponse> call, Throwable t) {
                    dialog.dismiss();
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
            Log.e(TAG, "Checking Internet = " + Utils.isConnectingToInternet(getActivity()));
        }
    }

    /**
     * Same single history_id entry as the fetch body, built separately for the delete call.
     */
    private Map getFieldMapDelete() {
        Map map = new HashMap<>();
        map.put("history_id", his_id);
        Log.e(TAG, "--map--" + map);
        return map;

    }

    /**
     * Deletes the entry on the server, then marks the screen as deleted: placeholder image, the
     * server's message in red, and the chosen topic notifications. Notifications go out only after
     * a status "1" reply, so a failed delete never announces anything.
     */
    void delHistoryApi() {

        if (Utils.isConnectingToInternet(getActivity())) {

            Log.e(TAG, "Checking Internet = " + Utils.isConnectingToInternet(getActivity()));

            final ProgressDialog dialog = new ProgressDialog(getActivity());
            dialog.setMessage("please wait....");
            dialog.show();

            Call<HIstoryMainResponse> call = apiInterface.deleteHistory(this.getFieldMapDelete());
            call.enqueue(new Callback<HIstoryMainResponse>() {
                @Override
                public void onResponse(Call<HIstoryMainResponse> call, Response<HIstoryMainResponse> response) {
                    Log.e(TAG, "IN onResponse(Call call, Response response)");
                    if (response.isSuccessful()) {
                        Log.e(TAG, "response.isSuccessful()= " + response.isSuccessful() + " from net");
                        dialog.dismiss();
                        if (getActivity() == null) return;

                        HIstoryMainResponse hIstoryMainResponse = response.body();
                        if (hIstoryMainResponse.getStatus().equalsIgnoreCase("1")) {

                            Log.e(TAG, "hIstoryMainResponse.getStatus()= " + hIstoryMainResponse.getStatus() + " " + "from API");
                            Log.e(TAG, "hIstoryMainResponse.getMessage()= " + hIstoryMainResponse.getMessage() + " " + "from API");

                            dialog.dismiss();

                            // The server's own message is shown both as this toast and as the
                            // detail text below.
                            Toast.makeText(getActivity(), hIstoryMainResponse.getMessage(), Toast.LENGTH_SHORT).show();

                            // Each view change is wrapped on its own, so one failure does not stop
                            // the others or the notifications below.
                            try {
                                img_history_detail.setImageResource(R.drawable.no_img3);
                            } catch (Exception e) {
                                Log.e(TAG, "---Error SET IMAGE---" + e.toString());
                            }
                            try {
                                txt_history_img.setText(hIstoryMainResponse.getMessage());
                            } catch (Exception e) {
                                Log.e(TAG, "---Error SET MSG---" + e.toString());
                            }

                            try {
                                txt_history_img.setTextColor(ContextCompat.getColor(getActivity(), R.color.rednewerror));
                            } catch (Exception e) {
                                Log.e(TAG, "---Error SET TEXT COLOR---" + e.toString());
                            }

                            // Both sends may run, each with its own progress dialog. The icon is
                            // the URL of the image just deleted, or null if nothing was loaded;
                            // the payload then falls back to appicon.
                            if (chk_send_notifi.isChecked()) {
                                sendPuchNotificationToGroupAmbli(strHistory_img);
                            }

                            if (chk_send_notifi_nt.isChecked()) {
                                sendPuchNotificationToGroupNotAmbli(strHistory_img);
                            }

                        } else {
                            Log.e(TAG, "hIstoryMainResponse.getStatus()= " + hIstoryMainResponse.getStatus() + " from API");
                            Log.e(TAG, "hIstoryMainResponse.getMessage()= " + hIstoryMainResponse.getMessage() + " from API");
                            dialog.dismiss();
                            Toast.makeText(getActivity(), "FAIL FROM API", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Log.e(TAG, "response.isSuccessful()= " + response.isSuccessful() + " from net");
                        dialog.dismiss();
                    }
                }

                @Override
                public void onFailure(Call<HIstoryMainResponse> call, Throwable t) {
                    dialog.dismiss();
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

            Log.e(TAG, "Checking Internet = " + Utils.isConnectingToInternet(getActivity()));
        }
    }

    //FOR FCM Notification AMBLI
    private JsonObject getFieldMapFCMToAmbliMember(String strIconImg) {
        // Builds the message for the Ambli topic: a to field of /topics/Ambli plus one object
        // holding title, body, icon and sound, added under both notification and data. For the
        // description "Picnic", the body becomes "Deleted History : Picnic". It reads
        // strHistory_desc directly, so it depends on a prior successful getHistoryData.
        JsonObject paramObjectParent = null;
        try {
            paramObjectParent = new JsonObject();
            JsonObject paramObject = new JsonObject();
            paramObject.addProperty("title", "Ambli");

            if (strHistory_desc != null) {
                paramObject.addProperty("body", "Deleted History : " + strHistory_desc);
            } else {
                paramObject.addProperty("body", "History Detail Is Deleted .");
            }

            if (strIconImg != null) {
                paramObject.addProperty("icon", strIconImg);
            } else {
                paramObject.addProperty("icon", "appicon");
            }
            paramObject.addProperty("sound", "default");

            // Uses the same Ambli topic name that unsubscribeFromPushService leaves.
            paramObjectParent.addProperty("to", "/topics/Ambli");
            paramObjectParent.add("notification", paramObject);
            // The same JsonObject instance is attached twice, so a later change to it would show
            // up in both sections.
            paramObjectParent.add("data", paramObject);

        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "Error--" + e.toString());
        }
        // The JSON text is built only for the log line; the object itself is what gets returned.
        String strRet = paramObjectParent.toString();
        Log.e(TAG, "JSON = " + strRet);
        return paramObjectParent;
    }

    /**
     * Posts the Ambli payload through apiInterface2 and reports the outcome by toast. A send
     * counts as successful only when the reply is 2xx, has a body and that body carries a message
     * id; every other case shows the failure toast.
     */
    void sendPuchNotificationToGroupAmbli(String strIconImg) {

        if (Utils.isConnectingToInternet(getActivity())) {
            Log.e(TAG, "Checking Internet = " + Utils.isConnectingToInternet(getActivity()));

            final ProgressDialog dialog = new ProgressDialog(getActivity());
            dialog.setMessage("please wait....");
            dialog.show();

            Call<FCMGroupMainResponse> call = apiInterface2.sendPuchNotificationToGroupAmbli(this.getFieldMapFCMToAmbliMember(strIconImg));
            call.enqueue(new Callback<FCMGroupMainResponse>() {
                @Override
                public void onResponse(Call<FCMGroupMainResponse> call, Response<FCMGroupMainResponse> response) {
                    Log.e(TAG, "IN onResponse(Call call, Response response)");
                    if (response.isSuccessful()) {
                        Log.e(TAG, "response.isSuccessful()= " + response.isSuccessful() + " from net");
                        dialog.dismiss();

                        FCMGroupMainResponse fcmGroupMainResponse = response.body();

                        if (fcmGroupMainResponse != null) {
                            Log.e(TAG, "fcmMainResponse != null");
                            // A message id in the reply is the only success signal checked. It is
                            // appended directly to the toast text.
                            if (fcmGroupMainResponse.getMessageId() != null) {
                                Log.e(TAG, "fcmGroupMainResponse.getMessageId()= " + fcmGroupMainResponse.getMessageId() + " from API Ambli Group");
                                try {
                                    Toast.makeText(getActivity(), "Successfully Send Notification To Ambli Group" + fcmGroupMainResponse.getMessageId(), Toast.LENGTH_SHORT).show();
                                } catch (Exception e) {
                                    Log.e(TAG, "---Toast Error---");
                                }
                                // Dismissing a dialog that is already closed has no effect, so the
                                // repeated dismiss calls on these paths are harmless.
                                dialog.dismiss();
                            } else {
                                Log.e(TAG, "fcmGroupMainResponse.getMessageId()= " + fcmGroupMainResponse.getMessageId() + " " + "from API");
                                dialog.dismiss();
                                try {
                                    Toast.makeText(getActivity(), "Fail To Send Notification To Ambli Group", Toast.LENGTH_SHORT).show();
                                } catch (Exception e) {
                                    Log.e(TAG, "---Toast Error---");
                                }
                            }
                        } else {
                            Log.e(TAG, "fcmGroupMainResponse == null");
                            try {
                                Toast.makeText(getActivity(), "Fail To Send Notification To Ambli Group", Toast.LENGTH_SHORT).show();
                            } catch (Exception e) {
                                Log.e(TAG, "---Toast Error---");
                            }
                        }
                    } else {
                        try {
                            Toast.makeText(getActivity(), "Fail To Send Notification To Ambli Group", Toast.LENGTH_SHORT).show();
                        } catch (Exception e) {
                            Log.e(TAG, "---Toast Error---");
                        }
                        Log.e(TAG, "response.isSuccessful()= " + response.isSuccessful() + " " + "from net");
                        dialog.dismiss();
                    }
                }

                @Override
                public void onFailure(Call<FCMGroupMainResponse> call, Throwable t) {
                    dialog.dismiss();
                    call.cancel();
                    Log.e(TAG, "--onFailure() FCM--");
                    Log.e(TAG, "IN onFailure FCM(Call call, Throwable t)");
                    try {
                        Toast.makeText(getActivity(), "Fail To Send Notification To Ambli Group", Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                        Log.e(TAG, "---Toast Error---");
                    }
                }
            });
        } else {
            Log.e(TAG, "Checking Internet = " + Utils.isConnectingToInternet(getActivity()));
        }
    }

    //FOR FCM Notification NOTAMBLI
    private JsonObject getFieldMapFCMToNotAmbliMember(String strIconImg) {
        // Same layout as the Ambli builder except the to field, which is /topics/NotAmbli. It
        // reads strHistory_desc and the icon argument the same way.
        JsonObject paramObjectParent = null;
        try {
            paramObjectParent = new JsonObject();
            JsonObject paramObject = new JsonObject();
            paramObject.addProperty("title", "Ambli");

            if (strHistory_desc != null) {
                paramObject.addProperty("body", "Deleted History : " + strHistory_desc);
            } else {
                paramObject.addProperty("body", "History Detail Is Deleted .");
            }

            if (strIconImg != null) {
                paramObject.addProperty("icon", strIconImg);
            } else {
                paramObject.addProperty("icon", "appicon");
            }
            paramObject.addProperty("sound", "default");

            paramObjectParent.addProperty("to", "/topics/NotAmbli");
            paramObjectParent.add("notification", paramObject);
            paramObjectParent.add("data", paramObject);


        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "Error--" + e.toString());
        }
        String strRet = paramObjectParent.toString();
        Log.e(TAG, "JSON = " + strRet);
        return paramObjectParent;
    }

    /**
     * Mirror of the Ambli sender, using the NotAmbli payload and NotAmbli toast texts.
     */
    void sendPuchNotificationToGroupNotAmbli(String strIconImg) {

        if (Utils.isConnectingToInternet(getActivity())) {
            Log.e(TAG, "Checking Internet = " + Utils.isConnectingToInternet(getActivity()));

            final ProgressDialog dialog = new ProgressDialog(getActivity());
            dialog.setMessage("please wait....");
            dialog.show();

            // Calls the same request method as the Ambli sender; only the to field inside the
            // payload names the target topic.
            Call<FCMGroupMainResponse> call = apiInterface2.sendPuchNotificationToGroupAmbli(this.getFieldMapFCMToNotAmbliMember(strIconImg));
            call.enqueue(new Callback<FCMGroupMainResponse>() {
                @Override
                public void onResponse(Call<FCMGroupMainResponse> call, Response<FCMGroupMainResponse> response) {
                    Log.e(TAG, "IN onResponse(Call call, Response response)");
                    if (response.isSuccessful()) {
                        Log.e(TAG, "response.isSuccessful()= " + response.isSuccessful() + " from net");
                        dialog.dismiss();

                        FCMGroupMainResponse fcmGroupMainResponse = response.body();

                        if (fcmGroupMainResponse != null) {
                            Log.e(TAG, "fcmMainResponse != null");
                            if (fcmGroupMainResponse.getMessageId() != null) {
                                Log.e(TAG, "fcmGroupMainResponse.getMessageId()= " + fcmGroupMainResponse.getMessageId() + " from API NotAmbli Group");
                                try {
                                    Toast.makeText(getActivity(), "Successfully Send Notification To NotAmbli Group" + fcmGroupMainResponse.getMessageId(), Toast.LENGTH_SHORT).show();
                                } catch (Exception e) {
                                    Log.e(TAG, "---Toast Error---");
                                }
                                dialog.dismiss();
                            } else {
                                Log.e(TAG, "fcmGroupMainResponse.getMessageId()= " + fcmGroupMainResponse.getMessageId() + " " + "from API");
                                dialog.dismiss();
                                try {
                                    Toast.makeText(getActivity(), "Fail To Send Notification To NotAmbli Group", Toast.LENGTH_SHORT).show();
                                } catch (Exception e) {
                                    Log.e(TAG, "---Toast Error---");
                                }
                            }
                        } else {
                            Log.e(TAG, "fcmGroupMainResponse == null");
                            try {
                                Toast.makeText(getActivity(), "Fail To Send Notification To NotAmbli Group", Toast.LENGTH_SHORT).show();
                            } catch (Exception e) {
                                Log.e(TAG, "---Toast Error---");
                            }
                        }
                    } else {
                        try {
                            Toast.makeText(getActivity(), "Fail To Send Notification To NotAmbli Group", Toast.LENGTH_SHORT).show();
                        } catch (Exception e) {
                            Log.e(TAG, "---Toast Error---");
                        }
                        Log.e(TAG, "response.isSuccessful()= " + response.isSuccessful() + " " + "from net");
                        dialog.dismiss();
                    }
                }

                @Override
                public void onFailure(Call<FCMGroupMainResponse> call, Throwable t) {
                    dialog.dismiss();
                    call.cancel();
                    Log.e(TAG, "--onFailure() FCM--");
                    Log.e(TAG, "IN onFailure FCM(Call call, Throwable t)");
                    try {
                        Toast.makeText(getActivity(), "Fail To Send Notification To NotAmbli Group", Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                        Log.e(TAG, "---Toast Error---");
                    }
                }
            });
        } else {
            Log.e(TAG, "Checking Internet = " + Utils.isConnectingToInternet(getActivity()));
        }
    }

    //FOR DIALOG OF IMAGE
    void callDialog(String strVarImg) {
        // Shows the given image URL in a dialog with pinch zoom from PhotoViewAttacher. Tapping
        // outside closes it, the window background is transparent and the screen behind is dimmed
        // to half.
        Dialog dialog = new Dialog(getActivity());
        dialog.setContentView(R.layout.dialog);
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().getDecorView().setBackgroundResource(android.R.color.transparent);
        dialog.getWindow().setDimAmount(0.5f);


        ImageView image = (ImageView) dialog.findViewById(R.id.dianavh_imageView);

        Glide.with(getActivity())
                .load(strVarImg)
                .crossFade()
                .thumbnail(0.5f)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.req)
                .into(image);
        // update recomputes the zoom matrix from whatever drawable the view holds at this moment.
        PhotoViewAttacher photoViewAttacher = new PhotoViewAttacher(image);
        photoViewAttacher.update();

        dialog.show();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Runs when show or hide toggles this fragment. Unlike onResume, it does not fetch again.
        super.onHiddenChanged(hidden);

    }

    /**
     * Forwards the URI to the host listener, but only when one is set.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Log.e(TAG, "--onAttach()--");
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Log.e(TAG, "--onViewCreated()--");
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Log.e(TAG, "--onActivityCreated()--");
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.e(TAG, "--onStart()--");
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.e(TAG, "--onResume()--");

        // Every return to the foreground fetches the entry again. The user check is then posted
        // one second later on a new main-thread Handler, so the two requests and their progress
        // dialogs do not start at the same moment.
        getHistoryData();

        try {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    getUserOnly();
                }
            }, 1000);
        }
        catch (Exception eDelpost){
            eDelpost.printStackTrace();
            Log.e(TAG, "--ERROR postDelayed--"+eDelpost.toString());
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        Log.e(TAG, "--onPause()--");
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.e(TAG, "--onStop()--");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the listener reference so the detached fragment no longer points at its host.
        mListener = null;
        Log.e(TAG, "--onDetach()--");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Log.e(TAG, "--onDestroyView()--");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.e(TAG, "--onDestroy()--");
    }

    /**
     * Callback contract for a host that wants to receive the URIs passed to onButtonPressed.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

}
