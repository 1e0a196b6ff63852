/*
 * Shows one event, looked up by the "event_id" fragment argument, and gives admin users add, edit
 * and delete controls for it. Each onResume calls getEventData, which fills the views and the
 * strEvent fields from the server. One second later getUserOnly checks the logged-in user's
 * approval flag and logs the user out if it is not "2". The add, edit and image handlers, and the
 * delete flow's push notifications, all read the strEvent fields that getEventData stored, so what
 * they send depends on whether a fetch has already succeeded. Network calls go through Retrofit.
 * Each call shows its own ProgressDialog and dismisses it in every callback branch.
 */
package com.quarinia.aycda.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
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
import com.quarinia.aycda.Model.EventData;
import com.quarinia.aycda.Model.EventMainResponse;
import com.quarinia.aycda.Model.EventSettings;
import com.quarinia.aycda.Model.FCMGroupMainResponse;
import com.quarinia.aycda.Model.LoginData;
import com.quarinia.aycda.Model.UserAllData;
import com.quarinia.aycda.Model.UserAllMainResponse;
import com.quarinia.aycda.R;
import com.quarinia.aycda.activity.APIClient;
import com.quarinia.aycda.activity.APIClient2;
import com.quarinia.aycda.activity.APIInterface;
import com.quarinia.aycda.activity.APIInterface2;
import com.quarinia.aycda.activity.EventActivityDetailAdd;
import com.quarinia.aycda.activity.EventActivityDetailEdit;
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
 * Detail screen for a single event. onCreateView reads the event id and login data and wires the
 * handlers. onResume loads the data. The delete callback clears the views and can post
 * notifications to two topics.
 */
public class EventFragmentDetail extends Fragment {
    /**
     * Both clients are built in onCreateView, so they exist before onResume's first request.
     * apiInterface serves the event fetch, the delete and the user check; apiInterface2 only posts
     * the push-notification JSON.
     */
    APIInterface apiInterface;
    APIInterface2 apiInterface2;

    String TAG = "--EventFragmentDetail--";
    /**
     * newInstance stores its two strings under these keys, and onCreate reads them back into
     * mParam1 and mParam2. The event keys ("event_id", "event_img", ...) sit in the same arguments
     * bundle.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    Button btn_history_det_upd, btn_history_det_del, btn_history_det_add;
    ImageView img_history_detail;
    TextView txt_evnt_title, txt_evnt_desc, txt_evnt_stdt, txt_evnt_sttm, txt_evnt_enddt, txt_evnt_endtm, txt_evnt_posby;
    /**
     * Created on the main thread in onCreateView, so it runs work on the main looper. The add,
     * edit and image handlers post their navigation through it, which moves that work out of the
     * click callback and onto a later pass of the loop.
     */
    private Handler mHandler;
    /**
     * Filled from the "event_img" argument when that key is present; otherwise it stays null.
     */
    String strImgPath = null;
    /**
     * Empty until onCreateView copies the trimmed "event_id" argument into it.
     * getFieldMapEventList and getFieldMapEventDelete send this value, so an empty string goes to
     * the server if the argument was missing.
     */
    String event_id = "";
    /**
     * All of these start null and are filled by a successful getEventData. The exceptions are
     * l_user_id, which comes from login data, and text, the clipboard buffer. The intent builders
     * attach only the non-null ones, and strEventTitle also picks the notification body.
     */
    private String strEvent_img = null, strEvent_desc = null, strEvent_img_no = null, strEventTitle = null, l_user_id = null,
            strEventDes = null, text = "";
    private SharePreferenceAllData sharePreferenceAllData;
    /**
     * Read once per view creation. If it is null, every admin control stays hidden, and l_user_id
     * stays null for the user check.
     */
    private LoginData loginData;
    /**
     * The first box defaults to checked and the second to unchecked on every view creation. After
     * a successful delete, each checked box sends its own notification to its own topic.
     */
    CheckBox chk_send_notifi, chk_send_notifi_nt;


    private String mParam1;
    private String mParam2;

    private OnFragmentInteractionListener mListener;

    public EventFragmentDetail() {
    }

    /**
     * Use this factory method to create a new instance of
     * EventFragmentDetail using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment EventFragmentDetail.
     */
    public static EventFragmentDetail newInstance(String param1, String param2) {
        // Packs both strings into a new arguments bundle. The fragment does not read "event_id"
        // from these keys, so callers that need the event shown must add that key themselves.
        EventFragmentDetail fragment = new EventFragmentDetail();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
            Log.e(TAG, "--onCreate()--");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself; passing true would attach it twice.
        View rootView = inflater.inflate(R.layout.fragment_event_detail, container, false);
        apiInterface = APIClient.getClient().create(APIInterface.class);
        apiInterface2 = APIClient2.getClient2().create(APIInterface2.class);
        mHandler = new Handler();
        sharePreferenceAllData = new SharePreferenceAllData();
        // A snapshot taken at view creation. A later logout in getUserOnly does not change this
        // object until the view is built again.
        loginData = sharePreferenceAllData.getLoginSaveData(getActivity());
        // The cast throws ClassCastException if the host is not a MainActivity2. The catch turns
        // that into a log line, so the fragment still works inside another activity.
        try {
            ((MainActivity2) getActivity()).setActionBarTitle("Event Detail");
        } catch (Exception e) {
            Log.e(TAG, "---Error set Title---");
        }
        try {
            // Sets the static back-press flag on MainActivity2 to false while this screen is
            // shown; what the flag changes is decided in that class.
            MainActivity2.shouldLoadHomeFragOnBackPress = false;
        } catch (Exception e) {
            Log.e(TAG, "---Error back fragment---");
        }
        txt_evnt_desc = (TextView) rootView.findViewById(R.id.txt_evnt_desc);
        btn_history_det_upd = (Button) rootView.findViewById(R.id.btn_history_det_upd);
        btn_history_det_del = (Button) rootView.findViewById(R.id.btn_history_det_del);
        btn_history_det_add = (Button) rootView.findViewById(R.id.btn_history_det_add);

        img_history_detail = (ImageView) rootView.findViewById(R.id.img_history_detail);
        txt_evnt_title = (TextView) rootView.findViewById(R.id.txt_evnt_title);
        txt_evnt_stdt = (TextView) rootView.findViewById(R.id.txt_evnt_stdt);
        txt_evnt_enddt = (TextView) rootView.findViewById(R.id.txt_evnt_enddt);
        txt_evnt_sttm = (TextView) rootView.findViewById(R.id.txt_evnt_sttm);
        txt_evnt_endtm = (TextView) rootView.findViewById(R.id.txt_evnt_endtm);
        txt_evnt_posby = (TextView) rootView.findViewById(R.id.txt_evnt_posby);
        chk_send_notifi = (CheckBox) rootView.findViewById(R.id.chk_send_notifi);
        chk_send_notifi_nt = (CheckBox) rootView.findViewById(R.id.chk_send_notifi_nt);
        // The defaults are set here rather than kept across rebuilds, so returning to the screen
        // resets the choice to the first topic only.
        chk_send_notifi.setChecked(true);
        chk_send_notifi_nt.setChecked(false);

        Log.e(TAG, "--LiveFragmentDetail--");
        Log.e(TAG, "--onCreateView()--");
        // Get values from the fragment arguments
        if (this.getArguments() != null) {
            Bundle bundle = this.getArguments();
            if (bundle != null && bundle.containsKey("event_id")) {
                // Trimming means " 12 " is sent as "12" by both the fetch and the delete request.
                event_id = String.valueOf(bundle.getString("event_id").trim());
                Log.e(TAG, "---containsKey event_id = " + bundle.getString("event_id") + " " + bundle.containsKey("event_id") + " in " + TAG);
            } else {
                Log.e(TAG, "---containsKey event_id = " + bundle.getString("event_id") + " " + bundle.containsKey("event_id") + " in " + TAG);
            }
            if (bundle != null && bundle.containsKey("event_img")) {
                Log.e(TAG, "---containsKey event_img = " + bundle.getString("event_img") + " " + bundle.containsKey("event_img") + " in " + TAG);
                // If the key exists but maps to null, String.valueOf turns it into the four-letter
                // text "null" rather than leaving the field null.
                strImgPath = String.valueOf(bundle.getString("event_img"));
            } else {
                Log.e(TAG, "---containsKey event_img = " + bundle.getString("event_img") + " " + bundle.containsKey("event_img") + " in " + TAG);
            }
            if (bundle != null && bundle.containsKey("event_desc")) {
                // "event_desc" and "event_img_no" are only logged here. The extras later sent to
                // the add and edit screens come from the fetched fields, not from these arguments.
                Log.e(TAG, "---containsKey event_desc = " + bundle.getString("event_desc") + " " + bundle.containsKey("event_desc") + " in " + TAG);

            } else {
                Log.e(TAG, "---containsKey event_desc = " + bundle.getString("event_desc") + " " + bundle.containsKey("event_desc") + " in " + TAG);
            }
            if (bundle != null && bundle.containsKey("event_img_no")) {
                Log.e(TAG, "---containsKey event_img_no = " + bundle.getString("event_img_no") + " " + bundle.containsKey("event_img_no") + " in " + TAG);
            } else {
                Log.e(TAG, "---containsKey event_img_no = " + bundle.getString("event_img_no") + " " + bundle.containsKey("event_img_no") + " in " + TAG);
            }

        }
        // Cheking Admin
        if (loginData != null) {
            Log.e(TAG, "loginData != null");
            if (loginData.getChrAdmin() != null) {
                Log.e(TAG, "loginData.getChrAdmin() = " + loginData.getChrAdmin() + " != null");
                // Controls show only for an admin flag of "2" or "3", compared ignoring case. For
                // example, "3" shows all five views and "1" hides them. A null flag or null
                // loginData also reaches a hiding branch, so all three non-admin paths hide the
                // same five views.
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
            // l_user_id is assigned only when the id is non-null. Otherwise it stays null, and
            // getFieldMapList sends "user_id" with a null value.
            if (loginData.getIntId() != null) {
                Log.e(TAG, "l_user_id =" + loginData.getIntId());
                l_user_id = loginData.getIntId();

            } else {
                Log.e(TAG, "l_user_id =" + loginData.getIntId());
            }
        } else {
            Log.e(TAG, "loginData == null");
            btn_history_det_upd.setVisibility(View.GONE);
            btn_history_det_del.setVisibility(View.GONE);
            btn_history_det_add.setVisibility(View.GONE);
            chk_send_notifi.setVisibility(View.GONE);
            chk_send_notifi_nt.setVisibility(View.GONE);
        }

        // Button Clicked Add
        btn_history_det_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Built inside the posted runnable, so getActivity and the strEvent fields are
                // read when it runs, not when the button was pressed.
                Runnable mPendingRunnable = new Runnable() {
                    @Override
                    public void run() {
                        // go to the add event screen
                        Intent intent = new Intent(getActivity(), EventActivityDetailAdd.class);
                        if (getArguments() != null) {
                            Bundle bundlePrev = getArguments();
                            if (bundlePrev != null && bundlePrev.containsKey("event_id")) {
                                // The event id comes from the arguments bundle, not from the
                                // event_id field, so it keeps the untrimmed value the caller
                                // supplied.
                                intent.putExtra("event_id", String.valueOf(bundlePrev.getString("event_id")));
                                Log.e(TAG, "---putKey event_id = " + bundlePrev.getString("event_id") + " " + bundlePrev.containsKey("event_id") + " in " + TAG);
                            } else {
                                Log.e(TAG, "---putKey event_id = " + bundlePrev.getString("event_id") + " " + bundlePrev.containsKey("event_id") + " in " + TAG);
                            }
                            // Until getEventData succeeds, strEvent_img is null and no "event_img"
                            // extra is added; this branch only logs the argument value.
                            if (strEvent_img != null) {
                                Log.e(TAG, "---putKey event_img = " + strEvent_img);
                                intent.putExtra("event_img", strEvent_img);
                            } else {
                                Log.e(TAG, "---putKey event_img = " + bundlePrev.getString("event_img") + " " + bundlePrev.containsKey("event_img") + " in " + TAG);
                            }
                            if (strEvent_desc != null) {
                                intent.putExtra("event_desc", strEvent_desc);
                                Log.e(TAG, "---putKey event_desc = " + strEvent_desc);
                            } else {
                                Log.e(TAG, "---putKey event_desc = " + strEvent_desc);
                            }
                            if (strEvent_img_no != null) {
                                intent.putExtra("event_img_no", strEvent_img_no);
                                Log.e(TAG, "---putKey event_img_no = " + strEvent_img_no);
                            } else {
                                Log.e(TAG, "---putKey event_img_no = " + strEvent_img_no);
                            }

                        }
                        // Runs even when the fragment has no arguments, which starts the add
                        // screen with no extras at all.
                        startActivity(intent);

                    }
                };
                if (mPendingRunnable != null) {
                    // The runnable is always non-null at this point, so the post always happens;
                    // the check never skips anything.
                    mHandler.post(mPendingRunnable);
                }

            }
        });
        // Button Clicked Image Details
        img_history_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks do nothing until a fetch has stored the image URL, so a tap before the
                // data loads is ignored.
                if (strEvent_img != null) {
                    Runnable mPendingRunnable = new Runnable() {
                        @Override
                        public void run() {
                            Fragment fragment = new ImageFullScreenFragment();
                            Bundle bundle = new Bundle();
                            // Passes the full image URL and the event title; the title may be null
                            // if the fetch did not set it.
                            bundle.putString("event_img", strEvent_img);
                            bundle.putString("event_title", strEventTitle);
                            FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                            fragmentTransaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
                            fragment.setArguments(bundle);
                            // Replaces whatever is in R.id.frame and adds the change to the back
                            // stack, so Back returns to this detail screen.
                            // commitAllowingStateLoss lets the commit go through even after the
                            // activity saved its state, at the cost of the change possibly not
                            // being restored.
                            fragmentTransaction.replace(R.id.frame, fragment, "imagefullscreen");
                            fragmentTransaction.addToBackStack(null);
                            fragmentTransaction.commitAllowingStateLoss();
                        }
                    };
                    if (mPendingRunnable != null) {
                        mHandler.post(mPendingRunnable);
                    }

                }
            }
        });
        // Button Clicked Upd
        btn_history_det_upd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Runnable mPendingRunnable = new Runnable() {
                    @Override
                    public void run() {
                        // go to the edit event screen
                        Intent intent = new Intent(getActivity(), EventActivityDetailEdit.class);
                        if (getArguments() != null) {
                            Bundle bundlePrev = getArguments();
                            if (bundlePrev != null && bundlePrev.containsKey("event_id")) {
                                intent.putExtra("event_id", String.valueOf(bundlePrev.getString("event_id")));
                                Log.e(TAG, "---putKey event_id = " + bundlePrev.getString("event_id") + " " + bundlePrev.containsKey("event_id") + " in " + TAG);
                            } else {
                                Log.e(TAG, "---putKey event_id = " + bundlePrev.getString("event_id") + " " + bundlePrev.containsKey("event_id") + " in " + TAG);
                            }
                            if (strEvent_img != null) {
                                Log.e(TAG, "---putKey event_img = " + strEvent_img);
                                intent.putExtra("event_img", strEvent_img);
                            } else {
                                Log.e(TAG, "---putKey event_img = " + bundlePrev.getString("event_img") + " " + bundlePrev.containsKey("event_img") + " in " + TAG);
                            }
                            if (strEvent_desc != null) {
                                intent.putExtra("event_desc", strEvent_desc);
                                Log.e(TAG, "---putKey event_desc = " + strEvent_desc);
                            } else {
                                Log.e(TAG, "---putKey event_desc = " + strEvent_desc);
                            }
                            if (strEvent_img_no != null) {
                                intent.putExtra("event_img_no", strEvent_img_no);
                                Log.e(TAG, "---putKey event_img_no = " + strEvent_img_no);
                            } else {
                                Log.e(TAG, "---putKey event_img_no = " + strEvent_img_no);
                            }

                        }
                        // Runs even without arguments, so the edit screen can start with no event
                        // id.
                        startActivity(intent);

                    }
                };
                if (mPendingRunnable != null) {
                    mHandler.post(mPendingRunnable);
                }

            }
        });
        // Button Clicked Del
        btn_history_det_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // build alert dialog
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
                // set dialog message
                alertDialogBuilder.setMessage("Are You Sure You Want to Delete This Event Permanently ?");
                alertDialogBuilder
                        .setPositiveButton("YES", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, final int i) {
                                // Starts the delete request. Its callback, not this click, clears
                                // the views and sends any notifications.
                                delEventApi();
                            }
                        })
                        .setNegativeButton("No", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                            }
                        });

                // create alert dialog
                AlertDialog alertDialog = alertDialogBuilder.create();
                // show it
                alertDialog.show();
            }
        });

        txt_evnt_desc.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Prefers the full description stored by the last successful fetch. Before any
                // fetch it falls back to the trimmed on-screen text.
                if (strEventDes != null) {
                    text = strEventDes;
                } else {
                    text = txt_evnt_desc.getText().toString().trim();
                }
                // An empty result, such as a blank view before loading, gets the "Nothing Copied"
                // toast instead of touching the clipboard.
                if (text.length() > 0) {
                    // Below API 11 only the older android.text ClipboardManager exists. From API
                    // 11 the content ClipboardManager takes a ClipData labelled "Copied text".
                    if (Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.HONEYCOMB) {
                        android.text.ClipboardManager clipboardMgr = (android.text.ClipboardManager) getActivity().getSystemService(getActivity().CLIPBOARD_SERVICE);
                        clipboardMgr.setText(text);
                        Toast.makeText(getActivity(), "Description Copied to Clipboard", Toast.LENGTH_SHORT).show();
                    } else //API level in 11
                    {
                        android.content.ClipboardManager clipboardMgr = (android.content.ClipboardManager) getActivity().getSystemService(getActivity().CLIPBOARD_SERVICE);
                        android.content.ClipData clip = android.content.ClipData.newPlainText("Copied text", text);
                        clipboardMgr.setPrimaryClip(clip);
                        Toast.makeText(getActivity(), "Description Copied to Clipboard", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getActivity(), "Nothing Copied", Toast.LENGTH_SHORT).show();
                }

                // Returning false leaves the long press unconsumed, so the view's own long-press
                // handling can still run after the copy.
                return false;
            }
        });
        return rootView;
    }

    /**
     * Single-entry request body for the user check. The raw Map carries "user_id" mapped to
     * l_user_id, which may be null.
     */
    private Map getFieldMapList() {
        Map map = new HashMap<>();
        map.put("user_id", l_user_id);

        Log.e(TAG, "--map--" + map);
        return map;
    }

    /**
     * Approval check for the logged-in user. It does nothing without connectivity. Otherwise it
     * shows a dialog, posts the user id and, when the status is "1" and exactly one record
     * returns, logs out and closes the host activity if that record's approval flag is not "2".
     */
    void getUserOnly() {
        // check for Zero internet
        if (Utils.isConnectingToInternet(getActivity())) {
            Log.e(TAG, "Checking Internet = " + Utils.isConnectingToInternet(getActivity()));

            //creating ProgressDialog
            final ProgressDialog dialog = new ProgressDialog(getActivity());
            dialog.setMessage("please wait....");
            dialog.show();

            // enqueue runs the request off the main thread. Retrofit on Android delivers
            // onResponse and onFailure back on the main thread, so the callbacks may touch dialogs
            // and views directly.
            Call call = apiInterface.getUserdataOnly(getFieldMapList());
            call.enqueue(new Callback() {

                @Override
                public void onResponse(Call call, Response response) {

                    Log.e(TAG, "IN onResponse(Call call, Response response)");
                    if (response.isSuccessful()) {
                        Log.e(TAG, "response.isSuccessful()= " + response.isSuccessful() + " from net");
                        dialog.dismiss();
                        // Cast from the raw Call type; the body type is fixed by the
                        // getUserdataOnly declaration in APIInterface.
                        UserAllMainResponse userAllMainResponse = (UserAllMainResponse) response.body();

                        if (userAllMainResponse.getStatus().equalsIgnoreCase("1")) {
                            Log.e(TAG, "userAllMainResponse.getStatus()= " + userAllMainResponse.getStatus() + " from API");
                            Log.e(TAG, "userAllMainResponse.getMessage()= " + userAllMainResponse.getMessage() + " from API");
                            dialog.dismiss();
                            // get settings Object
                            userAllMainResponse.getSettings();
                            // get user data
                            List<UserAllData> userDataList = userAllMainResponse.getResponseData();
                            // check user list
                            if (userDataList != null && userDataList.size() == 1) {
                                Log.e(TAG, "userDataList != null size= " + userDataList.size() + " from API");


                                // Checking Approve
                                if (!(userDataList.get(0).getChrApprove().trim().equalsIgnoreCase("2"))) {
                                    try {
                                        unsubscribeFromPushService();

                                        // Logout
                                        sharePreferenceAllData.logOutClearData(getActivity());
                                        try {
                                            // The activity is captured now because getActivity can
                                            // return null once the fragment detaches. The runnable
                                            // then finishes the captured activity 1000 ms later.
                                            final Activity activity = getActivity();
                                            new Handler().postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    activity.finish();
                                                }
                                            }, 1000);
                                            // time in millisec
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            Log.e(TAG, "--ERROR postDelayed--" + e.toString());
                                        }
                                    } catch (Exception e) {
                                        Log.e(TAG, "---Error Glide---" + e.toString());
                                    }
                                }

                            } else {

                                Log.e(TAG, "userDataList == null from API");
                            }
                        } else {
                            Log.e(TAG, "userAllMainResponse.getStatus()= " + userAllMainResponse.getStatus() + " from API");
                            Log.e(TAG, "userAllMainResponse.getMessage()= " + userAllMainResponse.getMessage() + " from API");
                            dialog.dismiss();
                        }
                    } else {
                        Log.e(TAG, "response.isSuccessful()= " + response.isSuccessful() + " from net");
                        dialog.dismiss();
                    }
                }

                @Override
                public void onFailure(Call call, Throwable t) {
                    // Dismisses the dialog first so a failure never leaves it on screen.
                    dialog.dismiss();
                    call.cancel();
                    Log.e(TAG, "--onFailure()--");
                    Log.e(TAG, "IN onFailure(Call call, Throwable t)");

                    // Do exception handling
                    try {
                        // Wrapped in try because getActivity may be null if the fragment detached
                        // while the request was running, which makes Toast.makeText throw.
                        Toast.makeText(getActivity(), "OPPS!!! Internet Connection Lost Or Server Down...", Toast.LENGTH_LONG).show();
                    } catch (Exception e) {
                        Log.e(TAG, "---Toast Error---");
                    }
                }
            });
        } else {
            // With no connectivity no dialog or toast appears; the check is only logged.
            Log.e(TAG, "Checking Internet = " + Utils.isConnectingToInternet(getActivity()));
        }

    } // END METHOD getUserOnly

    private void unsubscribeFromPushService() {
        try {
            // Removes this device from the "Ambli" topic, one of the two topics the delete flow
            // sends to. Any exception is caught and logged, so logout goes on regardless.
            FirebaseMessaging.getInstance().unsubscribeFromTopic("Ambli");
            Log.e(TAG, "---UnsubscribeFromTopic Ambli---");
        } catch (Exception e) {
            Log.e(TAG, "---Error in NotAmbli Subscription---");
        }
    }
    // for getEventData

    private Map getFieldMapEventList() {
        // Request body for the fetch, holding only the trimmed event_id; an empty id is sent as
        // is.
        Map map = new HashMap<>();
        map.put("event_id", event_id);

        Log.e(TAG, "--map--" + map);
        return map;
    }

    /**
     * Loads the event with the current event_id. On status "1" with exactly one record it loads
     * the image, fills the text views and stores the strEvent fields that the other handlers read.
     * A non-"1" status shows "FAIL FROM API"; a non-successful HTTP response only dismisses the
     * dialog.
     */
    void getEventData() {
        // check for Zero internet
        if (Utils.isConnectingToInternet(getActivity())) {
            Log.e(TAG, "Checking Internet = " + Utils.isConnectingToInternet(getActivity()));

            //creating ProgressDialog
            final ProgressDialog dialog = new ProgressDialog(getActivity());
            dialog.setMessage("please wait....");
            dialog.show();

            Call call = apiInterface.getEventdataOnly(getFieldMapEventList());
            call.enqueue(new Callback() {

                @Override
                public void onResponse(Call call, Response response) {

                    Log.e(TAG, "IN onResponse(Call call, Response response)");
                    if (response.isSuccessful()) {
                        Log.e(TAG, "response.isSuccessful()= " + response.isSuccessful() + " from net");
                        dialog.dismiss();
                        // The dialog is dismissed before this check, so it closes even when the
                        // fragment has detached. The early return then keeps Glide and the views
                        // from being used with no activity.
                        if (getActivity() == null) return;
                        EventMainResponse eventMainResponse = (EventMainResponse) response.body();

                        if (eventMainResponse.getStatus().equalsIgnoreCase("1")) {
                            Log.e(TAG, "eventMainResponse.getStatus()= " + eventMainResponse.getStatus() + " from API");
                            Log.e(TAG, "eventMainResponse.getMessage()= " + eventMainResponse.getMessage() + " from API");
                            dialog.dismiss();
                            // get settings Object
                            EventSettings eventSettings = eventMainResponse.getSettings();
                            // get event data
                            List<EventData> eventDataList = eventMainResponse.getResponseData();
                            // check event list
                            if (eventDataList != null && eventDataList.size() == 1) {
                                Log.e(TAG, "historyDataList != null size= " + eventDataList.size() + " from API");

                                // Logs each record; with the size check above, this always runs
                                // exactly once.
                                for (int i = 0; i < eventDataList.size(); i++) {
                                    Log.e(TAG, eventDataList.get(i).getIntId() + " " + eventDataList.get(i).getVarImg() + " " + eventDataList.get(i).getTxtDesc() + " " + eventDataList.get(i).getDtUpdatedate() + " " + eventDataList.get(i).getDtCreatedate());
                                }
                                // The image URL joins the settings' original path and the record's
                                // image name with "/". For example, path "P" and name "a.jpg" give
                                // "P/a.jpg". thumbnail(0.5f) shows a half-size version first, and
                                // req is the placeholder until loading ends.
                                Glide.with(getActivity()).load(eventSettings.getImgOriginalPath() + "/" + eventDataList.get(0).getVarImg()).
                                        crossFade().thumbnail(0.5f).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.req).
                                        into(img_history_detail);

                                // for event title
                                strEventTitle = eventDataList.get(0).getVarTitle();

                                txt_evnt_title.setText(eventDataList.get(0).getVarTitle());
                                txt_evnt_desc.setText(eventDataList.get(0).getTxtDesc());
                                // The untrimmed description goes into strEventDes so the
                                // long-press copy gets the server text as is.
                                strEventDes = eventDataList.get(0).getTxtDesc(); // for event desc

                                // Two trailing spaces follow each date so it does not run into the
                                // time view beside it.
                                txt_evnt_stdt.setText(eventDataList.get(0).getStartDate() + "  ");
                                txt_evnt_enddt.setText(eventDataList.get(0).getEndDate() + "  ");
                                txt_evnt_sttm.setText(eventDataList.get(0).getStartTime());
                                txt_evnt_endtm.setText(eventDataList.get(0).getEndTime());
                                txt_evnt_posby.setText(eventDataList.get(0).getPostedBy());
                                // The same URL as the Glide load above. The image click, the add
                                // and edit extras and the delete notifications' icon all reuse it.
                                strEvent_img = eventSettings.getImgOriginalPath() + "/" + eventDataList.get(0).getVarImg();  // for img
                                strEvent_desc = eventDataList.get(0).getTxtDesc(); // for des
                                // Only the image name, trimmed. It goes to the add and edit
                                // screens as "event_img_no".
                                strEvent_img_no = eventDataList.get(0).getVarImg().trim(); // for only img number
                                try {
                                    // for set title
                                    ((MainActivity2) getActivity()).setActionBarTitle(eventDataList.get(0).getVarTitle());
                                } catch (Exception e) {
                                    Log.e(TAG, "---Error set Title---");
                                }
                            } else {

                                Log.e(TAG, "historyDataList == null from API");
                            }
                        } else {
                            Log.e(TAG, "eventMainResponse.getStatus()= " + eventMainResponse.getStatus() + " from API");
                            Log.e(TAG, "eventMainResponse.getMessage()= " + eventMainResponse.getMessage() + " from API");
                            dialog.dismiss();
                            // Reached when the HTTP call worked but the server status is not "1".
                            Toast.makeText(getActivity(), "FAIL FROM API", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Log.e(TAG, "response.isSuccessful()= " + response.isSuccessful() + " from net");
                        dialog.dismiss();
                    }
                }

                @Override
                public void onFailure(Call call, Throwable t) {
                    dialog.dismiss();
                    call.cancel();
                    Log.e(TAG, "--onFailure()--");
                    Log.e(TAG, "IN onFailure(Call call, Throwable t)");

                    // Do exception handling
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

    } // END METHOD getEventData

    private Map getFieldMapEventDelete() {
        // Same body shape as the fetch: only "event_id", taken from the trimmed argument.
        Map map = new HashMap<>();
        map.put("event_id", event_id);

        Log.e(TAG, "--map--" + map);
        return map;
    }

    /**
     * Deletes the current event on the server. On status "1" it resets the image, turns the
     * description colour to the error colour, sends notifications for each checked box and blanks
     * the views. The server message is written into the description view.
     */
    void delEventApi() {
        // check for Zero internet
        if (Utils.isConnectingToInternet(getActivity())) {
            Log.e(TAG, "Checking Internet = " + Utils.isConnectingToInternet(getActivity()));

            //creating ProgressDialog
            final ProgressDialog dialog = new ProgressDialog(getActivity());
            dialog.setMessage("please wait....");
            dialog.show();

            Call call = apiInterface.deleteEvent(getFieldMapEventDelete());
            call.enqueue(new Callback() {

                @Override
                public void onResponse(Call call, Response response) {

                    Log.e(TAG, "IN onResponse(Call call, Response response)");
                    if (response.isSuccessful()) {
                        Log.e(TAG, "response.isSuccessful()= " + response.isSuccessful() + " from net");
                        dialog.dismiss();
                        // Returns after dismissing the dialog if the fragment detached, because
                        // the steps below need a Context and live views.
                        if (getActivity() == null) return;
                        EventMainResponse eventMainResponse = (EventMainResponse) response.body();

                        if (eventMainResponse.getStatus().equalsIgnoreCase("1")) {
                            Log.e(TAG, "eventMainResponse.getStatus()= " + eventMainResponse.getStatus() + " from API");
                            Log.e(TAG, "eventMainResponse.getMessage()= " + eventMainResponse.getMessage() + " from API");
                            dialog.dismiss();
                            // for img default
                            try {
                                // Each view change is wrapped in try and catch, so a failure here
                                // does not stop the notifications and view clearing below.
                                img_history_detail.setImageResource(R.drawable.no_img3);
                            } catch (Exception e) {
                                Log.e(TAG, "---Error setImageResource ---");
                            }
                            try {
                                txt_evnt_desc.setTextColor(ContextCompat.getColor(getActivity(), R.color.rednewerror));
                            } catch (Exception e) {
                                Log.e(TAG, "---Error setImageResource ---");
                            }


                            // The two boxes are checked independently. With both checked, two
                            // posts go out, each with its own progress dialog. strEvent_img
                            // becomes the icon, or "appicon" if no fetch stored it.
                            if (chk_send_notifi.isChecked()) {
                                // for push notification
                                sendPuchNotificationToGroupAmbli(strEvent_img);
                            }
                            if (chk_send_notifi_nt.isChecked()) {
                                sendPuchNotificationToGroupNotAmbli(strEvent_img);
                            }

                            // clear the shown event; its description shows the server's message
                            txt_evnt_desc.setText(" ");
                            // The title is set to a single space, and the description is
                            // overwritten with the server message right after its own blanking.
                            txt_evnt_title.setText(" ");
                            txt_evnt_desc.setText(eventMainResponse.getMessage());
                            txt_evnt_stdt.setText("");
                            txt_evnt_enddt.setText("");
                            txt_evnt_sttm.setText("");
                            txt_evnt_endtm.setText("");
                            txt_evnt_posby.setText("");

                        } else {
                            Log.e(TAG, "eventMainResponse.getStatus()= " + eventMainResponse.getStatus() + " from API");
                            Log.e(TAG, "eventMainResponse.getMessage()= " + eventMainResponse.getMessage() + " from API");
                            dialog.dismiss();
                            Toast.makeText(getActivity(), "FAIL FROM API", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Log.e(TAG, "response.isSuccessful()= " + response.isSuccessful() + " from net");
                        dialog.dismiss();
                    }
                }

                @Override
                public void onFailure(Call call, Throwable t) {
                    dialog.dismiss();
                    call.cancel();
                    Log.e(TAG, "--onFailure()--");
                    Log.e(TAG, "IN onFailure(Call call, Throwable t)");

                    // Do exception handling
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

    } // END METHOD delEventApi
    // for FCM NOTIFICATION

    private JsonObject getFieldMapFCMToAmbliMember(String strIconImg) {
        // Builds a payload of the form {"to":"/topics/Ambli","notification":{...},"data":{...}}.
        // Both inner keys hold the same object with title, body, icon and sound. For example, a
        // stored title "Picnic" gives the body "Deleted Event : Picnic", and a null title gives
        // the fixed fallback sentence.
        JsonObject paramObjectParent = null;
        try {
            paramObjectParent = new JsonObject();
            JsonObject paramObject = new JsonObject();


            paramObject.addProperty("title", "Ambli");
            if (strEventTitle != null) {
                paramObject.addProperty("body", "Deleted Event : " + strEventTitle);
            } else {
                paramObject.addProperty("body", "One Event Is Deleted .");
            }
            // A null icon argument falls back to the literal "appicon".
            if (strIconImg != null) {
                paramObject.addProperty("icon", strIconImg);
            } else {
                paramObject.addProperty("icon", "appicon");
            }
            paramObject.addProperty("sound", "default");

            paramObjectParent.addProperty("to", "/topics/Ambli");
            paramObjectParent.add("notification", paramObject);
            // The same JsonObject instance is added under both keys, so both serialize to
            // identical content.
            paramObjectParent.add("data", paramObject);

        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "Error--" + e.toString());
        }
        // Serialized here only for the log; the JsonObject itself is returned, and Retrofit
        // serializes it again for the request.
        String strRet = paramObjectParent.toString();
        Log.e(TAG, "JSON = " + strRet);
        return paramObjectParent;
    }

    /**
     * Posts the deletion notice for the "Ambli" topic when connected. It counts as a success only
     * when the HTTP response is successful, the body is non-null and it carries a message id.
     * Every other outcome shows the failure toast.
     */
    void sendPuchNotificationToGroupAmbli(String strIconImg) {
        if (Utils.isConnectingToInternet(getActivity())) {
            Log.e(TAG, "Checking Internet = " + Utils.isConnectingToInternet(getActivity()));

            //creating ProgressDialog
            final ProgressDialog dialog = new ProgressDialog(getActivity());
            dialog.setMessage("please wait....");
            dialog.show();

            // The payload is built at call time, so it uses whatever strEventTitle holds when the
            // delete succeeded.
            Call call = apiInterface2.sendPuchNotificationToGroupAmbli(getFieldMapFCMToAmbliMember(strIconImg));
            call.enqueue(new Callback() {
                @Override
                public void onResponse(Call call, Response response) {
                    Log.e(TAG, "IN onResponse(Call call, Response response)");
                    if (response.isSuccessful()) {
                        Log.e(TAG, "response.isSuccessful()= " + response.isSuccessful() + " from net");
                        dialog.dismiss();
                        FCMGroupMainResponse fcmGroupMainResponse = (FCMGroupMainResponse) response.body();
                        if (fcmGroupMainResponse != null) {
                            Log.e(TAG, "fcmMainResponse != null");
                            if (fcmGroupMainResponse.getMessageId() != null) {
                                Log.e(TAG, "fcmGroupMainResponse.getMessageId()= " + fcmGroupMainResponse.getMessageId() + " from API Ambli Group");

                                try {
                                    // The message id is appended straight after "Group" with no
                                    // separator.
                                    Toast.makeText(getActivity(), "Successfully Send Notification To Ambli Group" + fcmGroupMainResponse.getMessageId(), Toast.LENGTH_SHORT).show();
                                } catch (Exception e) {
                                    Log.e(TAG, "---Toast Error---");
                                }
                                dialog.dismiss();

                            } else {
                                Log.e(TAG, "fcmGroupMainResponse.getMessageId()= " + fcmGroupMainResponse.getMessageId() + " from API");
                                dialog.dismiss();
                                try {
                                    Toast.makeText(getActivity(), "Fail To Send Notification To Ambli Group", Toast.LENGTH_SHORT).show();
                                } catch (Exception e) {
                                    Log.e(TAG, "---Toast Error---");
                                }
                            }
                        } else {
                            // No dismiss here because the dialog was already dismissed just above,
                            // before the body was read.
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
                        Log.e(TAG, "response.isSuccessful()= " + response.isSuccessful() + " from net");
                        dialog.dismiss();
                    }
                }

                @Override
                public void onFailure(Call call, Throwable t) {
                    // On transport failure the dialog is dismissed and the same failure toast
                    // shows as for a bad response.
                    dialog.dismiss();
                    call.cancel();
                    Log.e(TAG, "--onFailure() FCM--");
                    Log.e(TAG, "IN onFailure FCM(Call call, Throwable t)");

                    // Do exception handling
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
    } // END sendPuchNotificationToGroupAmbli

    //for NotAmbli
    private JsonObject getFieldMapFCMToNotAmbliMember(String strIconImg) {
        // Same payload as getFieldMapFCMToAmbliMember; only the "to" value differs,
        // "/topics/NotAmbli". Title, body fallback, icon fallback and sound all follow the same
        // rules.
        JsonObject paramObjectParent = null;
        try {
            paramObjectParent = new JsonObject();
            JsonObject paramObject = new JsonObject();


            paramObject.addProperty("title", "Ambli");
            if (strEventTitle != null) {
                paramObject.addProperty("body", "Deleted Event : " + strEventTitle);
            } else {
                paramObject.addProperty("body", "One Event Is Deleted .");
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
     * The NotAmbli counterpart of sendPuchNotificationToGroupAmbli. The flow, the success test and
     * the toasts match, with the group name changed in the messages.
     */
    void sendPuchNotificationToGroupNotAmbli(String strIconImg) {
        if (Utils.isConnectingToInternet(getActivity())) {
            Log.e(TAG, "Checking Internet = " + Utils.isConnectingToInternet(getActivity()));

            //creating ProgressDialog
            final ProgressDialog dialog = new ProgressDialog(getActivity());
            dialog.setMessage("please wait....");
            dialog.show();

            // Uses the same interface method as the Ambli sender; the "to" topic inside the JSON
            // decides who receives it.
            Call call = apiInterface2.sendPuchNotificationToGroupAmbli(getFieldMapFCMToNotAmbliMember(strIconImg));
            call.enqueue(new Callback() {
                @Override
                public void onResponse(Call call, Response response) {
                    Log.e(TAG, "IN onResponse(Call call, Response response)");
                    if (response.isSuccessful()) {
                        Log.e(TAG, "response.isSuccessful()= " + response.isSuccessful() + " from net");
                        dialog.dismiss();
                        FCMGroupMainResponse fcmGroupMainResponse = (FCMGroupMainResponse) response.body();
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
                                Log.e(TAG, "fcmGroupMainResponse.getMessageId()= " + fcmGroupMainResponse.getMessageId() + " from API");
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
                        Log.e(TAG, "response.isSuccessful()= " + response.isSuccessful() + " from net");
                        dialog.dismiss();
                    }
                }

                @Override
                public void onFailure(Call call, Throwable t) {
                    dialog.dismiss();
                    call.cancel();
                    Log.e(TAG, "--onFailure() FCM--");
                    Log.e(TAG, "IN onFailure FCM(Call call, Throwable t)");

                    // Do exception handling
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
    } // END sendPuchNotificationToGroupNotAmbli

    /**
     * Shows the given image URL in a dialog that closes on an outside touch. The window has a
     * transparent background and dims what lies behind it to half. PhotoViewAttacher adds
     * pinch-zoom to the ImageView, and update() is called after Glide has been given the target.
     */
    void callDialog(String strVarImg) {
        final Dialog dialog = new Dialog(getActivity());
        dialog.setContentView(R.layout.dialog);
        dialog.setCanceledOnTouchOutside(true);
        // Makes the decor view transparent so only the layout's own content shows, not the default
        // dialog frame.
        dialog.getWindow().getDecorView().setBackgroundResource(android.R.color.transparent);
        dialog.getWindow().setDimAmount(0.5f);
        final ImageView image = (ImageView) dialog.findViewById(R.id.dianavh_imageView);
        Glide.with(getActivity()).load(strVarImg).
                crossFade().thumbnail(0.5f).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.req).
                into(image);
        PhotoViewAttacher photoViewAttacher = new PhotoViewAttacher(image);
        photoViewAttacher.update();
        dialog.show();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Only passes the change to the superclass.
        super.onHiddenChanged(hidden);
    }


    public void onButtonPressed(Uri uri) {
        // Forwards the Uri only when a listener is set; with none, the call does nothing.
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


    /**
     * Every resume, including a return from the add or edit screen, fetches the event again, so
     * edits made there show up here. The user check is posted one second later on the main looper,
     * and each request shows its own progress dialog.
     */
    @Override
    public void onResume() {
        super.onResume();
        Log.e(TAG, "--onResume()--");
        // get event by event_id
        getEventData();
        try {
            // The delayed call to getUserOnly runs after the event request has started; the
            // one-second gap means the two dialogs are not opened at the same instant.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // get user only array cheking
                    getUserOnly();
                }
            }, 1000);
            // time in millisec
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "--ERROR postDelayed--" + e.toString());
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
        // Clears the listener so onButtonPressed does nothing after the fragment has left its
        // activity.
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
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     */
    public interface OnFragmentInteractionListener {
        /**
         * Receives the Uri passed to onButtonPressed.
         */
        void onFragmentInteraction(Uri uri);
    }
}
