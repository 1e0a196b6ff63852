/*
 * Shows a list of users whose approval flag is "0", lets the signed-in user act on each row, and
 * sets a server-chosen background image on the screen. onCreateView reads the saved login data,
 * schedules the background-image fetch when that data has an id, and attaches the recycler to
 * userList; onResume and the refresh menu item call getUserData, which fetches every user, filters
 * them into userList and attaches a fresh adapter. A row click either opens a full-screen image
 * fragment or calls approval, after storing the row's image and action in fields. approval posts
 * the status change and then reloads with the row's token, so that getUserData, one second later,
 * sends a push notification whose body and icon getFieldMapFCM builds from those stored fields.
 * Every request is enqueued through Retrofit, so its callbacks arrive later, on the Android main
 * thread.
 */
package com.quarinia.aycda.fragment;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.google.gson.JsonObject;
import com.quarinia.aycda.Adapter.ContentAdapter2_Ignored;
import com.quarinia.aycda.Model.ChangePswdMainResponse;
import com.quarinia.aycda.Model.FCMMainResponse;
import com.quarinia.aycda.Model.FullAddvertisementMainResponse;
import com.quarinia.aycda.Model.FullAdvertisementData;
import com.quarinia.aycda.Model.FullAdvertisementSettings;
import com.quarinia.aycda.Model.LoginData;
import com.quarinia.aycda.Model.UserAllData;
import com.quarinia.aycda.Model.UserAllMainResponse;
import com.quarinia.aycda.Model.UserAllSettings;
import com.quarinia.aycda.R;
import com.quarinia.aycda.activity.APIClient;
import com.quarinia.aycda.activity.APIClient2;
import com.quarinia.aycda.activity.APIInterface;
import com.quarinia.aycda.activity.APIInterface2;
import com.quarinia.aycda.activity.MainActivity2;
import com.quarinia.aycda.activity.SharePreferenceAllData;
import com.quarinia.aycda.activity.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Receives row clicks from ContentAdapter2_Ignored through onClick; the adapter is re-created on
 * each reload and this fragment is registered again as its listener each time.
 */
public class IgnoredFragment extends Fragment implements ContentAdapter2_Ignored.ItemClickListener {
    /**
     * Bundle keys under which newInstance stores its two strings and onCreate reads them back.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    private OnFragmentInteractionListener mListener;
    ContentAdapter2_Ignored mAdaptern;

    private RecyclerView recyclerView;
    SharePreferenceAllData sharePreferenceAllData;
    LoginData loginData;
    String TAG="--Requested--";
    TextView txttotal;
    /**
     * Stays null unless the saved login data carries an id; while it is null, getUserData leaves
     * the list empty.
     */
    private String l_user_id = null;


    /**
     * The one list behind the recycler, handed to every adapter instance and indexed by onClick
     * position; it is cleared and refilled in place, never replaced.
     */
    private List<UserAllData> userList = new ArrayList<>();

    /**
     * apiInterface serves the user, approval and background-image requests; apiInterface2 is used
     * only to send the push notification.
     */
    APIInterface apiInterface;
    APIInterface2 apiInterface2;
    FullAdvertisementSettings fullAdvertisementSettings;
    List<FullAdvertisementData> fullAddDataList;
    /**
     * Set by onClick to the clicked row's image path, already prefixed with the server base path
     * by getUserData, and read by getFieldMapFCM as the notification icon.
     */
    String strNotiPrsnImgPathUrl = null;
   /**
    * Created in onCreateView on the main thread, so runnables posted to it run on the main looper.
    */
   private Handler mHandler;
    RelativeLayout rel_ignor_back;
    /**
     * The last action string sent to approval; getFieldMapFCM picks the notification body from it.
     */
    String strChr_status = null;

    public IgnoredFragment() {
        // Required empty public constructor
    }

    /**
     * Arguments go in the fragment's Bundle instead of fields so the framework can restore them
     * when it re-creates the fragment; onCreate copies them back out.
     */
    public static IgnoredFragment newInstance(String param1, String param2) {
        IgnoredFragment fragment = new IgnoredFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call the framework never calls onCreateOptionsMenu or
        // onOptionsItemSelected, and the refresh item would not appear.
        setHasOptionsMenu(true);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.e(TAG, "--RaqFragment--");
        View rootView = inflater.inflate(R.layout.fragment_ignored, container, false);
        // Both clients are rebuilt on every onCreateView, so the callbacks below always use the
        // interfaces created with the current view.
        apiInterface = APIClient.getClient().create(APIInterface.class);
        apiInterface2 = APIClient2.getClient2().create(APIInterface2.class);
        // Sets a static flag on MainActivity2 each time this view is built.
        MainActivity2.shouldLoadHomeFragOnBackPress = true;
        mHandler = new Handler();
        Log.e(TAG, "--HomeFragment--");
        Log.e(TAG, "--onCreateView()--");
        sharePreferenceAllData = new SharePreferenceAllData();
        loginData = sharePreferenceAllData.getLoginSaveData(getActivity());
        rel_ignor_back = (RelativeLayout) rootView.findViewById(R.id.rel_ignor_back);


        // The background fetch only starts when login data exists and has an id; in every other
        // case only a log line is written and l_user_id stays null.
        if (loginData != null) {
            Log.e(TAG, "loginData != null");
            if(loginData.getIntId() !=null) {
                Log.e(TAG, "l_user_id =" + loginData.getIntId());
                l_user_id = loginData.getIntId();
                try {
                    // The fetch is posted 100 ms later instead of running now; the background step
                    // further on needs rel_ignor_back to have a measured width and height and
                    // skips the image when either is zero.
                    new Handler().postDelayed(new Runnable() {

                        @SuppressWarnings("ResourceType")
                        @SuppressLint("NewApi")
                        @Override
                        public void run() {
                            getFullAddData();
                        }
                    }, 100L);
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e(TAG, "--ERROR setbackground--" + e.toString());
                }

            }else{
                Log.e(TAG, "l_user_id =" + loginData.getIntId());

            }
        }else{
            Log.e(TAG, "loginData == null");

        }

        // These views are looked up after the delayed post is scheduled, but the post cannot run
        // before this method returns, so they are set by then.
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
        txttotal = (TextView) rootView.findViewById(R.id.txttotal);

        // Tells the recycler that content changes do not resize the view itself, letting it skip a
        // layout pass on updates.
        recyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager mLayoutManager2 = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(mLayoutManager2);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // The first adapter shows whatever userList holds now, empty on a first start; getUserData
        // later swaps in a new adapter over the refilled list.
        mAdaptern = new ContentAdapter2_Ignored(userList, R.layout.ignored_list_row, getContext());
        recyclerView.setAdapter(mAdaptern);

        mAdaptern.setClickListener(this);


        return rootView;
    }
    /**
     * Request body for getFullAdd with the single key fulladvertisement_id.
     */
    private Map getFullAddList() {
        Map map = new HashMap<>();
        map.put("fulladvertisement_id", "");
        Log.e(TAG, "--map--" + map);
        return map;
    }

    /**
     * Fetches the background-image records and, when enabled, loads one as the background of
     * rel_ignor_back; with no connection it only logs.
     */
    void getFullAddData() {
        if (Utils.isConnectingToInternet(getActivity())) {
            Log.e(TAG, "Checking Internet = " + Utils.isConnectingToInternet(getActivity()));
            Call call = apiInterface.getFullAdd(getFullAddList());
            call.enqueue(new Callback() {
                @Override
                public void onResponse(Call call, Response response) {
                    Log.e(TAG, "IN onResponse(Call call, Response response)");
                    if (response.isSuccessful()) {
                        Log.e(TAG, "response.isSuccessful()= " + response.isSuccessful() + " from net");

                        FullAddvertisementMainResponse fullAddvertisementMainResponse = (FullAddvertisementMainResponse) response.body();

                        // The server signals success with the string "1" in status; any other
                        // value only logs status and message.
                        if (fullAddvertisementMainResponse.getStatus().equalsIgnoreCase("1")) {
                            Log.e(TAG, "fullAddvertisementMainResponse.getStatus()= " + fullAddvertisementMainResponse.getStatus() + " from API");
                            Log.e(TAG, "fullAddvertisementMainResponse.getMessage()= " + fullAddvertisementMainResponse.getMessage() + " from API");


                            // Both the settings (image base path) and the record list are kept in
                            // fields because the runnable below reads them after this callback has
                            // returned.
                            fullAdvertisementSettings = fullAddvertisementMainResponse.getSettings();
                            fullAddDataList = fullAddvertisementMainResponse.getResponseData();
                            if (fullAddDataList != null) {
                                Log.e(TAG, "fullAddDataList != null size= " + fullAddDataList.size() + " from API");
                                for (int i = 0; i < fullAddDataList.size(); i++) {
                                    Log.e(TAG, "" + fullAddDataList.get(i).getIntId() + " " + fullAddDataList.get(i).getVarImg() + " " + fullAddDataList.get(i).getTxtDesc() + " " + fullAddDataList.get(i).getDtUpdatedate() + " " + fullAddDataList.get(i).getDtCreatedate());
                                }

                                try {
                                    // The image work is wrapped in a runnable posted to mHandler,
                                    // so it runs on the main thread after this callback finishes
                                    // and any error stays inside its own try.
                                    Runnable mPendingRunnable = new Runnable() {
                                        @Override
                                        public void run() {
                                            try {
                                                // Only the second record (index 1) is consulted; its
                                                // description must read "yes" after trimming, in any
                                                // case. A list with fewer than two entries throws
                                                // here and the catch at the end of run logs it.
                                                if (fullAddDataList.get(1).getTxtDesc().trim().equalsIgnoreCase("yes")) {
                                                    // SimpleTarget is given the view's pixel size so the
                                                    // bitmap is decoded to fit it; a view not yet laid
                                                    // out reports zero and the load is skipped.
                                                    if (rel_ignor_back.getWidth() > 0 && rel_ignor_back.getHeight() > 0) {
                                                        Log.e(TAG, "IN IF Set Back  rel_ignor_back size not 0");
                                                        // The image URL is the settings base path, a slash,
                                                        // then the record's image name, e.g. base
                                                        // ".../uploads" and image "bg.jpg" give
                                                        // ".../uploads/bg.jpg".
                                                        Glide.with(getActivity())
                                                                .load(fullAdvertisementSettings.getImgOriginalPath() + "/" + fullAddDataList.get(1).getVarImg())
                                                                .asBitmap()
                                                                .into(new SimpleTarget<Bitmap>(rel_ignor_back.getWidth(), rel_ignor_back.getHeight()) {
                                                                    @SuppressLint("NewApi")
                                                                    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
                                                                    @Override
                                                                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                                                        if (getActivity() == null) return; // the screen was left while the image loaded
                                                                        Drawable drawable = new BitmapDrawable(getActivity().getResources(), resource);
                                                                        // setBackground exists only from API 16; older
                                                                        // devices fall back to setBackgroundDrawable, which
                                                                        // does the same job.
                                                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                                                            try {
                                                                                rel_ignor_back.setBackground(drawable);
                                                                            } catch (Exception e) {
                                                                                Log.e(TAG, "Error setBackground() home " + e.toString());
                                                                            }
                                                                        } else {
                                                                            try {
                                                                                rel_ignor_back.setBackgroundDrawable(drawable);
                                                                            } catch (Exception e) {
                                                                                Log.e(TAG, "Error setBackgroundDrawable() home " + e.toString());
                                                                            }
                                                                        }
                                                                    }

                                                                });
                                                    } else {
                                                        Log.e(TAG, "IN IF Set Back rel_ignor_back size 0");
                                                    }
                                                }
                                            } catch (Exception e) {
                                                Log.e(TAG, "Error Set Back home " + e.toString());
                                            }
                                        }
                                    };

                                    if (mPendingRunnable != null) {
                                        mHandler.post(mPendingRunnable);
                                    }
                                } catch (Exception e) {
                                    Log.e(TAG, "Error Set Back home Handler " + e.toString());
                                }

                            } else {
                                Log.e(TAG, "historyDataList == null from API");
                            }

                        } else {
                            Log.e(TAG, "fullAddvertisementMainResponse.getStatus()= " + fullAddvertisementMainResponse.getStatus() + " from API");
                            Log.e(TAG, "fullAddvertisementMainResponse.getMessage()= " + fullAddvertisementMainResponse.getMessage() + " from API");

                        }
                    } else {
                        Log.e(TAG, "response.isSuccessful()= " + response.isSuccessful() + " from net");
                    }
                }

                @Override
                public void onFailure(Call call, Throwable t) {
                    // Cancels the failed call before reporting it.
                    call.cancel();
                    Log.e(TAG, "--onFailure()--");
                    Log.e(TAG, "IN onFailure(Call call, Throwable t)" + t.toString());
                    try {
                        // Wrapped in try because the fragment may already be detached, leaving
                        // getActivity() null, and a Toast cannot be built without a context.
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

    @Override
    public void onCreateOptionsMenu( Menu menu,  MenuInflater inflater) {
        // Inflate the menu; this adds items to the action bar if it is present.
        inflater.inflate(R.menu.refresh_menu_item, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        switch (item.getItemId()) {
            // Refresh reloads with an empty token, so no push notification follows.
            case R.id.action_refresh:
                getUserData("");
                break;
            default:
                break;
        }

        // Returns true for every item, including ones not handled here, so the menu click is
        // always reported as consumed.
        return true;
    }
    @Override
    public void onResume() {
        super.onResume();
        // Runs on each resume, including the first display, so the list is refetched whenever the
        // fragment returns to the foreground.
        getUserData("");
        Log.e(TAG, "--onResume()--");

    }

    /**
     * Reloads the user list; a non-blank strOtherUserToken also schedules a push notification to
     * that token one second after a successful reload, while "" (onResume, refresh) sends none.
     */
    void getUserData(final String strOtherUserToken) {
        if (Utils.isConnectingToInternet(getActivity())) {
            Log.e(TAG, "Checking Internet = " + Utils.isConnectingToInternet(getActivity()));
            // The dialog is dismissed on each branch below, sometimes twice, which does no harm
            // once it is already gone.
            final ProgressDialog dialog = new ProgressDialog(getActivity());
            dialog.setMessage("please wait....");
            dialog.show();

            Call call = apiInterface.getAllUserdata();
            call.enqueue(new Callback() {
                @Override
                public void onResponse(Call call, Response response) {
                    Log.e(TAG, "IN onResponse(Call call, Response response)");
                    if (response.isSuccessful()) {
                        Log.e(TAG, "response.isSuccessful()= " + response.isSuccessful() + " from net");
                        dialog.dismiss();
                        UserAllMainResponse userAllMainResponse = (UserAllMainResponse) response.body();
                        if (userAllMainResponse.getStatus().equalsIgnoreCase("1")) {
                            Log.e(TAG, "userAllMainResponse.getStatus()= " + userAllMainResponse.getStatus() + " from API");
                            Log.e(TAG, "userAllMainResponse.getMessage()= " + userAllMainResponse.getMessage() + " from API");
                            dialog.dismiss();


                            try {
                                // Only a token with non-whitespace content schedules the
                                // notification; the 1000 ms delay runs sendPuchNotification after
                                // this callback has returned.
                                if(!strOtherUserToken.trim().isEmpty()) {
                                    try {
                                        new Handler().postDelayed(new Runnable() {

                                            @SuppressWarnings("ResourceType")
                                            @SuppressLint("NewApi")
                                            @Override
                                            public void run() {
                                                sendPuchNotification(strOtherUserToken);
                                                Log.e(TAG, "--postDelayed--");

                                            }
                                        }, 1000L);
                                    } catch (IllegalArgumentException e) {
                                        e.printStackTrace();
                                        Log.e(TAG, "--ERROR postDelayed--" + e.toString());
                                    }
                                }
                            }catch (Exception e){
                                Log.e(TAG,"---ERROR =  sendPuchNotification(strOtherUserToken);"+e.toString());}



                            // The settings carry the image base path that is prefixed onto every
                            // kept row below.
                            UserAllSettings userAllSettings = userAllMainResponse.getSettings();
                            List<UserAllData> userListTem = new ArrayList<>();
                            userListTem = userAllMainResponse.getResponseData();
                            if (userListTem != null) {
                                Log.e(TAG, "userListTem != null size= " + userListTem.size() + " from API");
                                // userList is cleared only when the response carries a list; a
                                // null list leaves the previous rows in place.
                                userList.clear();
                                if (l_user_id != null) {
                                    Log.e(TAG, "l_user_id != null ");
                                    for (int i = 0; i < userListTem.size(); i++) {
                                        // A row is kept only if its approval flag is "0", its id
                                        // differs from the signed-in user's, and its admin flag is
                                        // not "2". With l_user_id "3": id "7", approve "0", admin
                                        // "1" is kept; id "3" is dropped as the own account; admin
                                        // "2" is dropped.
                                        if (userListTem.get(i).getChrApprove().trim().equalsIgnoreCase("0")
                                                   && !userListTem.get(i).getIntId().trim().equalsIgnoreCase(l_user_id)
                                                   && !userListTem.get(i).getChrAdmin().trim().equalsIgnoreCase("2") ) {
                                            userList.add(userListTem.get(i));
                                        }
                                    }
                                } else if (l_user_id == null) {
                                    Log.e(TAG, "l_user_id == null");
                                }
                            } else {
                                Log.e(TAG, "userListTem == null  from API");
                            }

                            if (userListTem != null) {
                                Log.e(TAG, "UserDataList != null size= " + userList.size() + " from API");

                                for (int i = 0; i < userList.size(); i++) {
                                    Log.e(TAG, "" + userList.get(i).getIntId() + " " + userList.get(i).getVarImg() + " " + userList.get(i).getVarFname() + " " + userList.get(i).getDtUpdatedate() + " " + userList.get(i).getDtCreatedate());
                                    // Rewrites each kept row's image to a full path in place, e.g.
                                    // base ".../img" and "u5.png" become ".../img/u5.png"; onClick
                                    // and the notification icon rely on this full form.
                                    userList.get(i).setVarImg(userAllSettings.getImgOriginalPath() + "/" + userList.get(i).getVarImg());
                                }


                                // A new adapter is built over the same userList instead of
                                // notifying the old one, so the click listener has to be set again
                                // on it.
                                mAdaptern = new ContentAdapter2_Ignored(userList, R.layout.ignored_list_row, getContext());
                                recyclerView.setAdapter(mAdaptern);

                                mAdaptern.setClickListener(IgnoredFragment.this);

                                // Shows how many rows passed the filter, e.g. "Total : 4".
                                txttotal.setText("Total : "+userList.size());



                            } else {
                                Log.e(TAG, "historyDataList == null from API");
                            }

                        } else {
                            Log.e(TAG, "hIstoryMainResponse.getStatus()= " + userAllMainResponse.getStatus() + " from API");
                            Log.e(TAG, "hIstoryMainResponse.getMessage()= " + userAllMainResponse.getMessage() + " from API");
                            dialog.dismiss();
                            // A status other than "1" shows a generic failure toast and leaves the
                            // list unchanged.
                            if (getActivity() != null) Toast.makeText(getActivity(), "FAIL FROM API", Toast.LENGTH_SHORT).show();

                        }
                    } else {
                        Log.e(TAG, "response.isSuccessful()= " + response.isSuccessful() + " from net");
                        dialog.dismiss();
                    }
                }

                @Override
                public void onFailure(Call call, Throwable t) {
                    // The dialog is dismissed first so a failed request never leaves it on screen.
                    dialog.dismiss();
                    call.cancel();
                    Log.e(TAG, "--onFailure()--");
                    Log.e(TAG, "IN onFailure(Call call, Throwable t)");
                    try {
                        Toast.makeText(getActivity(), "OPPS!!! Internet Connection Lost Or Server Down...", Toast.LENGTH_LONG).show();
                    } catch (Exception e) {
                        Log.e(TAG, "---Toast Error---");
                    }
                } });
        } else {
            Log.e(TAG, "Checking Internet = " + Utils.isConnectingToInternet(getActivity()));
        }
    }

    /**
     * Builds the push payload {"to": token, "notification": {"title", "body", "icon"}}. The body
     * depends on strChr_status: "2" gives the welcome-back text, "1" the request-ignored text, and
     * any other value or null adds no body. The icon is the stored image URL, or "appicon" when
     * none is stored.
     */
    private JsonObject getFieldMapFCM( String strOtherUserToke ) {
        JsonObject paramObjectParent = null;
        String strRet;
        try {
            paramObjectParent = new JsonObject();
            JsonObject paramObject = new JsonObject();

            paramObject.addProperty("title", "Ambli");
            if(strChr_status != null) {
                if (strChr_status.equalsIgnoreCase("2")) {
                    paramObject.addProperty("body", "Welcome Back To Ambli App");

                } else if (strChr_status.equalsIgnoreCase("1")) {
                    paramObject.addProperty("body", "Sorry,Your Request Is Ignored");
                }
            }
            if(strNotiPrsnImgPathUrl != null) {
                paramObject.addProperty("icon",strNotiPrsnImgPathUrl);

            }else{
                paramObject.addProperty("icon", "appicon");
            }
            // The receiving device is addressed by the token taken from the clicked row's
            // var_token_id.
            paramObjectParent.addProperty("to", strOtherUserToke);
            paramObjectParent.add("notification", paramObject);
        } catch (Exception ex) {
            ex.printStackTrace();
            Log.e(TAG, "Error--" + ex.toString());
        }

        // paramObjectParent is assigned before any other step in the try, and only JsonObject
        // calls follow, so it is already set when serialised here for the log.
        strRet = paramObjectParent.toString();
        Log.e(TAG, "JSON = " + strRet);
        return paramObjectParent;
    }


    // SEND PUSH NOTIFICATION

    void sendPuchNotification(final String strOtherUserToke ) {
        // Posts the payload from getFieldMapFCM through apiInterface2 and only logs the outcome;
        // nothing on screen changes except the wait dialog and, on failure, a toast.
        if (Utils.isConnectingToInternet(getActivity())) {
            Log.e(TAG, "Checking Internet = " + Utils.isConnectingToInternet(getActivity()));
            final ProgressDialog dialog = new ProgressDialog(getActivity());
            dialog.setMessage("please wait....");
            dialog.show();

            Call call = apiInterface2.sendNotification(getFieldMapFCM(strOtherUserToke ));
            call.enqueue(new Callback() {
                @Override
                public void onResponse(Call call, Response response) {
                    Log.e(TAG, "IN onResponse(Call call, Response response)");
                    if (response.isSuccessful()) {
                        Log.e(TAG, "response.isSuccessful()= " + response.isSuccessful() + " from net");
                        dialog.dismiss();
                        FCMMainResponse fcmMainResponse = (FCMMainResponse) response.body();

                        if(fcmMainResponse != null) {
                            Log.e(TAG, "fcmMainResponse != null");
                            // success is a count compared with 1; with one target token, 1 means
                            // the message was accepted and anything else means it was not.
                            if (fcmMainResponse.getSuccess() == 1) {
                                Log.e(TAG, "fcmMainResponse.getStatus()= " + fcmMainResponse.getSuccess() + " from API");
                                Log.e(TAG, "fcmMainResponse.getMessage()= " + fcmMainResponse.getMulticastId() + " from API");
                                dialog.dismiss();

                            } else {
                                Log.e(TAG, "userAllMainResponse.getStatus()= " + fcmMainResponse.getSuccess() + " from API");
                                Log.e(TAG, "userAllMainResponse.getMessage()= " + fcmMainResponse.getMulticastId() + " from API");
                                dialog.dismiss();
                            }
                        }else{
                            // A successful HTTP response with no parsed body leaves the dialog
                            // open on this branch.
                            Log.e(TAG, "fcmMainResponse == null");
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
                    Log.e(TAG, "--onFailure() FCM--");
                    Log.e(TAG, "IN onFailure FCM(Call call, Throwable t)");
                    try {
                        Toast.makeText(getActivity(), "OPPS!!! Internet Connection Lost Or Server Down...", Toast.LENGTH_LONG).show();
                    } catch (Exception e) {
                        Log.e(TAG, "---Toast Error---");
                    }
                } });
        } else {
            Log.e(TAG, "Checking Internet = " + Utils.isConnectingToInternet(getActivity()));
        }
    }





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
        mListener = null;
    }

    /**
     * position indexes userList, which is the very list the adapter displays. The action "lin"
     * opens the row's picture full screen; any other action string is sent to the server as
     * chr_status for that user.
     */
    @Override
    public void onClick(View view, int position, final String action) {
        final UserAllData userAllData = userList.get(position);

        if (action.equalsIgnoreCase("lin")) {

            // The screen change is posted to mHandler so the transaction runs after the click has
            // finished being handled.
            Runnable mPendingRunnable = new Runnable() {
                @Override
                public void run() {
                    Fragment fragment = new ImageFullScreenFragment();
                    Bundle bundle = new Bundle();
                    // The image here is already the full path written by getUserData, and the name
                    // goes along for the full-screen view.
                    bundle.putString("member_img",userAllData.getVarImg());
                    bundle.putString("member_name",userAllData.getVarFname());
                    FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                    fragmentTransaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);

                    fragment.setArguments(bundle);
                    // Replaces the content of R.id.frame under the tag "imagefullscreen"; adding
                    // to the back stack lets Back return to this list.
                    fragmentTransaction.replace(R.id.frame,fragment,"imagefullscreen");
                    fragmentTransaction.addToBackStack(null);
                    // Commits even after the activity has saved its state, accepting that this
                    // transaction may be lost if the activity is then restored.
                    fragmentTransaction.commitAllowingStateLoss();


                }
            };

            if (mPendingRunnable != null) {
                mHandler.post(mPendingRunnable);
            }
        }// IMAGE ON CLICK END
        else if (userAllData != null) {
            // Image and action are stored in fields before the request because getFieldMapFCM
            // reads them only later, after approval and the reload have completed.
            strNotiPrsnImgPathUrl = userAllData.getVarImg();
            strChr_status = action;
           approval(userAllData.getIntId(), action, userAllData.getVarTokenId());
        }
    }




    /**
     * Builds the approval request, leaving out any key whose value is null or empty: ("12", "1")
     * gives {user_id=12, chr_status=1}, while (null, "2") gives only {chr_status=2}.
     */
    private Map getFieldMapApproval(String user_id, String chr_status) {
        Map map = new HashMap<>();
        if (user_id != null && user_id.length() > 0) {
            map.put("user_id", user_id);
        }
        if (chr_status != null && chr_status.length() > 0) {
            map.put("chr_status", chr_status);
        }

        Log.e(TAG, "--map--" + map);
        return map;
    }
    /**
     * Sends the new status for one user. On success it shows the server message and, 500 ms later,
     * reloads the list with the row's token, which in turn sends the push notification about one
     * second after the reload succeeds.
     */
    private void approval(String user_id , final String chr_status, final String strOtherUserToken ) {
        if (Utils.isConnectingToInternet(getActivity())) {
            Log.e(TAG, "Checking Internet = " + Utils.isConnectingToInternet(getActivity()));

            Call call = apiInterface.updateApproval(getFieldMapApproval(user_id, chr_status));
            call.enqueue(new Callback() {
                @Override
                public void onResponse(Call call, Response response) {
                    Log.e(TAG, "IN onResponse(Call call, Response response)");
                    if (response.isSuccessful()) {
                        Log.e(TAG, "response.isSuccessful()= " + response.isSuccessful() + " from net");
                       ChangePswdMainResponse changePswdMainResponse = (ChangePswdMainResponse) response.body();
                        // Only status "1" triggers the toast and reload; any other status is only
                        // logged and the list is left as it was.
                        if (changePswdMainResponse.getStatus().equalsIgnoreCase("1")) {
                            Log.e(TAG, "changePswdMainResponse.getStatus()= " + changePswdMainResponse.getStatus() + " from API");
                            Log.e(TAG, "changePswdMainResponse.getMessage()= " + changePswdMainResponse.getMessage() + " from API");
                            if (getActivity() != null) Toast.makeText(getActivity(), "" + changePswdMainResponse.getMessage(), Toast.LENGTH_LONG).show();
                            try {
                                new Handler().postDelayed(new Runnable() {

                                    @SuppressWarnings("ResourceType")
                                    @SuppressLint("NewApi")
                                    @Override
                                    public void run() {
                                        // Passing the token here, rather than sending the
                                        // notification directly, makes the notification follow a
                                        // fresh list load.
                                        getUserData(strOtherUserToken);
                                        Log.e(TAG, "--postDelayed getUserData(strOtherUserToken);--");

                                    }
                                }, 500L);
                            } catch (IllegalArgumentException e) {
                                e.printStackTrace();
                                Log.e(TAG, "--ERROR postDelayed--" + e.toString());
                            }

                        } else {
                            Log.e(TAG, "newRegMainResponse.getStatus()= " + changePswdMainResponse.getStatus() + " from API");
                            Log.e(TAG, "newRegMainResponse.getMessage()= " + changePswdMainResponse.getMessage() + " from API");


                        }
                    } else {
                        Log.e(TAG, "response.isSuccessful()= " + response.isSuccessful() + " from net");
                    }
                }

                @Override
                public void onFailure(Call call, Throwable t) {
                    // On a failed request there is no reload and no notification, only a log entry
                    // and a toast.
                    Log.e(TAG, "--onFailure()--" + t.getMessage());
                    t.printStackTrace();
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

    /**
     * Callback contract for a host that wants to hear of interactions through onButtonPressed.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
