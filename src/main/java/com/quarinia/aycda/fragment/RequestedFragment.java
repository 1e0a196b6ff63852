/*
 * Shows a list of members whose approve flag is "1", leaving out the signed-in user and any member
 * whose admin flag is "2", and lets the user act on each row. It can also set the screen
 * background from the second entry of a full-advertisement list. A row click of type "lin" opens
 * the member's image full screen. Any other click type is sent to the server as an approval
 * status; on success the list is reloaded after 500 ms with the member's token, and that reload
 * then sends a push message to the member 1000 ms later. The push text and icon come from
 * strChr_status and strNotiPrsnImgPathUrl, which onClick records before the approval call.
 */
package com.quarinia.aycda.fragment;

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
import com.quarinia.aycda.Adapter.ContentAdapter2_requested;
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
 * Registered with each adapter it creates, so row clicks arrive in onClick with the row position
 * and a click-type string.
 */
public class RequestedFragment extends Fragment implements ContentAdapter2_requested.ItemClickListener{
    /**
     * Tag used for every log line in this class.
     */
    String TAG="--Requested--";
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String mParam1;
    private String mParam2;
    /**
     * onButtonPressed forwards to this only when it is non-null, and onDetach sets it back to
     * null.
     */
    private OnFragmentInteractionListener mListener;
    private RecyclerView recyclerView;
    /**
     * Replaced by a new adapter on every successful reload in getUserData.
     */
    ContentAdapter2_requested mAdaptern;
    LoginData loginData;
    SharePreferenceAllData sharePreferenceAllData;
    /**
     * Id of the signed-in user, read from saved login data. While it stays null, getUserData
     * clears the list and adds nothing, and the background fetch never starts.
     */
    private String l_user_id=null;
    /**
     * The one list the adapters display. It is cleared and refilled in place, and onClick reads
     * rows from it by position, so it must match what the adapter shows.
     */
    private List<UserAllData> userList = new ArrayList<>();
    /**
     * Created in onCreateView on the main thread, so runnables posted to it run on the UI thread.
     */
    private Handler mHandler;
    APIInterface apiInterface;
    APIInterface2 apiInterface2;
    TextView txttotal;
    /**
     * Filled by getFullAddData; only the entry at index 1 is used, for the background.
     */
    List<FullAdvertisementData> fullAddDataList;
    /**
     * Supplies the base path that is put in front of the advertisement image name.
     */
    FullAdvertisementSettings fullAdvertisementSettings;
    RelativeLayout rel_req_back;
    /**
     * Image URL of the last member acted on. onClick sets it, and getFieldMapFCM reads it later as
     * the push icon.
     */
    String strNotiPrsnImgPathUrl=null;
    /**
     * Click type of the last approval action. It is sent as chr_status and later picks the push
     * body text in getFieldMapFCM.
     */
    String strChr_status=null;
    public RequestedFragment() {
        // Required empty public constructor
    }


    /**
     * Puts the two strings into the argument bundle under the param1 and param2 keys; onCreate
     * reads them back.
     */
    public static RequestedFragment newInstance(String param1, String param2) {
        RequestedFragment fragment = new RequestedFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this the fragment gets no onCreateOptionsMenu call, and the refresh item would
        // not appear.
        setHasOptionsMenu(true);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Log.e(TAG,"--RaqFragment--");
        // Inflate the layout for this fragment
        final View rootView = inflater.inflate(R.layout.fragment_requested, container, false);
        // Two clients: apiInterface for the list, advertisement and approval calls; apiInterface2
        // only for sendNotification.
        apiInterface = APIClient.getClient().create(APIInterface.class);
        apiInterface2 = APIClient2.getClient2().create(APIInterface2.class);
        MainActivity2.shouldLoadHomeFragOnBackPress = true;
        mHandler=new Handler();
        Log.e(TAG,"--HomeFragment--");
        Log.e(TAG,"--onCreateView()--");
        sharePreferenceAllData=new SharePreferenceAllData();
        loginData =sharePreferenceAllData.getLoginSaveData(getActivity());
        rel_req_back = (RelativeLayout) rootView.findViewById(R.id.rel_req_back);
        // The background fetch starts only when both the login data and its id are present.
        if(loginData!=null)
        {
            Log.e(TAG,"loginData != null");
            if(loginData.getIntId()!=null)
            {
                Log.e(TAG,"l_user_id ="+loginData.getIntId());
                l_user_id=loginData.getIntId();
                try {
                    // Runs getFullAddData 100 ms later on the main thread, after this method has
                    // returned the view. The background is still applied only if rel_req_back
                    // already has a nonzero size when the response is handled.
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            getFullAddData();
                        }
                    }, 100);
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e(TAG, "--ERROR setbackground--" + e.toString());
                }
            }
            else
            {
                Log.e(TAG,"l_user_id ="+loginData.getIntId());
            }
        }
        else
        {
            Log.e(TAG,"loginData == null");
        }
        // The list is set up with the still-empty userList; onResume calls getUserData to fill it.
        recyclerView = rootView.findViewById(R.id.recycler_view);
        txttotal=rootView.findViewById(R.id.txttotal);
        recyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager layoutManager=new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // Built over userList itself, so later clears and adds on that list show up in this
        // adapter.
        mAdaptern=new ContentAdapter2_requested(userList, R.layout.requested_list_row, getContext());
        recyclerView.setAdapter(mAdaptern);
        mAdaptern.setClickListener(this);
        return rootView;
    }





    /**
     * Request body for the advertisement call, with the id sent as an empty string.
     */
    private Map getFullAddList() {
        Map map = new HashMap<>();
        map.put("fulladvertisement_id", "");
        Log.e(TAG, "--map--" + map);
        return map;
    }
    /**
     * Fetches the full-advertisement list and may set the background of rel_req_back. It does
     * nothing when offline. Only a response with status "1" and a non-null data list reaches the
     * background step. That step is posted to mHandler so the view is touched on the UI thread.
     */
    void getFullAddData(){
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
                        // A status of "1" means success; any other status is only logged.
                        if (fullAddvertisementMainResponse.getStatus().equalsIgnoreCase("1")) {
                            Log.e(TAG, "fullAddvertisementMainResponse.getStatus()= " + fullAddvertisementMainResponse.getStatus() + " from API");
                            Log.e(TAG, "fullAddvertisementMainResponse.getMessage()= " + fullAddvertisementMainResponse.getMessage() + " from API");
                            fullAdvertisementSettings = fullAddvertisementMainResponse.getSettings();
                            fullAddDataList = fullAddvertisementMainResponse.getResponseData();
                            if (fullAddDataList != null) {
                                Log.e(TAG, "fullAddDataList != null size= " + fullAddDataList.size() + " from API");
                                for (int i = 0; i < fullAddDataList.size(); i++) {
                                    Log.e(TAG, fullAddDataList.get(i).getIntId() + " " + fullAddDataList.get(i).getVarImg() + " " + fullAddDataList.get(i).getTxtDesc() + " " + fullAddDataList.get(i).getDtUpdatedate()
                                            + " " + fullAddDataList.get(i).getDtCreatedate());
                                }
                                try {
                                    // Every failure inside this runnable is caught and logged, so
                                    // a missing entry or image never crashes the screen.
                                    Runnable mPendingRunnable = new Runnable() {
                                        public void run() {
                                            try {
                                                // Reads the second entry (index 1), so the list
                                                // needs at least two items. With fewer, get(1)
                                                // throws, and the catch below logs it. The check
                                                // trims the description and ignores case, so " YES "
                                                // also matches.
                                                if (fullAddDataList.get(1).getTxtDesc().trim().equalsIgnoreCase("yes")) {
                                                    // The view's current size becomes the Glide target
                                                    // size. If it is 0 the image is not requested, and
                                                    // nothing retries later.
                                                    if (rel_req_back.getWidth() > 0 && rel_req_back.getHeight() > 0) {
                                                        Log.e(TAG, "IN IF Set Back  rel_req_back size not 0");
                                                        Glide.with(getActivity()).load(fullAdvertisementSettings.getImgOriginalPath() + "/" + fullAddDataList.get(1).getVarImg()).asBitmap().into(new SimpleTarget<Bitmap>(rel_req_back.getWidth(), rel_req_back.getHeight()) {
                                                            @Override
                                                            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                                                if (getActivity() == null) return; // the screen was left while the image loaded
                                                                Drawable drawable = new BitmapDrawable(getActivity().getResources(), resource);
                                                                {
                                                                    // setBackground exists from API 16 (JELLY_BEAN);
                                                                    // older devices use setBackgroundDrawable.
                                                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                                                        try {
                                                                            rel_req_back.setBackground(drawable);
                                                                        } catch (Exception e) {
                                                                            Log.e(TAG, "Error setBackground() home " + e.toString());
                                                                        }
                                                                    } else {
                                                                        try {
                                                                            rel_req_back.setBackgroundDrawable(drawable);
                                                                        } catch (Exception e) {
                                                                            Log.e(TAG, "Error setBackgroundDrawable() home " + e.toString());
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        });
                                                    } else {
                                                        Log.e(TAG, "IN IF Set Back  rel_req_back size 0");
                                                    }
                                                }
                                            } catch (Exception ex) {
                                                Log.e(TAG, "Error Set Back home " + ex.toString());
                                            }
                                        }
                                    };
                                    if (mPendingRunnable != null) {
                                        mHandler.post(mPendingRunnable);
                                    }
                                } catch (Exception ex) {
                                    Log.e(TAG, "Error Set Back home Handler " + ex.toString());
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
                    // Cancels the failed call, then tells the user. The toast is wrapped in try
                    // because the fragment may already be detached.
                    call.cancel();
                    Log.e(TAG, "--onFailure()--");
                    Log.e(TAG, "IN onFailure(Call call, Throwable t)" + t.toString());
                    try {
                        Toast.makeText(getActivity(), "OPPS!!! Internet Connection Lost Or Server Down...", Toast.LENGTH_LONG).show();
                    } catch (Exception ex) {
                        Log.e(TAG, "---Toast Error---");
                    }
                }
            });
        } else {
            Log.e(TAG, "Checking Internet = " + Utils.isConnectingToInternet(getActivity()));
        }
    }

    /**
     * Adds the refresh action to the toolbar; onOptionsItemSelected handles it.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.refresh_menu_item, menu);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.action_refresh:
                // Refresh passes an empty token, so the reload sends no push message.
                getUserData("");
                break;
            default:
                break;
        }
        // Returns true for every item, including ids not handled here, so the selection is always
        // reported as handled.
        return true;
    }



    @Override
    public void onResume() {
        super.onResume();
        // Reloads each time the fragment resumes, including when the user comes back from the
        // full-screen image on the back stack.
        getUserData("");
        Log.e(TAG,"--onResume()--");
    }


    /**
     * Loads all users, filters them into userList and rebuilds the adapter and the total. The
     * argument is either empty (onResume and refresh) or the token of a member just acted on. A
     * non-empty token schedules sendPuchNotification 1000 ms after a status "1" response. Offline,
     * nothing happens and no dialog is shown.
     */
    void getUserData(final String strOtherUserToken){
        if(Utils.isConnectingToInternet(getActivity())) {
            Log.e(TAG, "Checking Internet = " + Utils.isConnectingToInternet(getActivity()));
            // The dialog is dismissed in every branch of both callbacks: at once on an HTTP
            // success, and on a non-success or a failure.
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
                            try
                            {
                                // Only a non-empty token, after trimming, leads to a push message,
                                // so plain reloads never notify anyone.
                                if(!strOtherUserToken.trim().isEmpty())
                                {
                                    try {
                                        // The push is built when this runnable fires. It therefore
                                        // uses the status and image recorded by the most recent
                                        // onClick.
                                        new Handler().postDelayed(new Runnable() {
                                            public void run() {
                                                sendPuchNotification(strOtherUserToken);
                                                Log.e(TAG, "--postDelayed--");
                                            }
                                        }, 1000);
                                    } catch (IllegalArgumentException e) {
                                        e.printStackTrace();
                                        Log.e(TAG, "--ERROR postDelayed--" + e.toString());
                                    }
                                }
                            }
                            catch (Exception ex)
                            {
                                Log.e(TAG, "---ERROR =  sendPuchNotification(strOtherUserToken);" + ex.toString());
                            }
                            UserAllSettings userAllSettings = userAllMainResponse.getSettings();
                            List<UserAllData> userListTem = new ArrayList<>();
                            // Replaces the empty list made on the line above with the list from
                            // the response.
                            userListTem = userAllMainResponse.getResponseData();
                            if (userListTem != null) {
                                Log.e(TAG, "userListTem != null size= " + userListTem.size() + " from API");
                                // Clears the same list object the current adapter holds, so old
                                // rows are gone before the filter refills it.
                                userList.clear();
                                if (l_user_id != null) {
                                    Log.e(TAG, "l_user_id != null ");
                                    for (int i = 0; i < userListTem.size(); i++) {
                                        // A row is kept only if all three checks pass: approve
                                        // "1", id not the signed-in user, and admin flag not "2".
                                        // For example, with l_user_id "3", a row (approve "1", id
                                        // "7", admin "0") is kept. Rows with id "3" or admin "2"
                                        // are dropped.
                                        if (userListTem.get(i).getChrApprove().trim().equalsIgnoreCase("1") && !userListTem.get(i).getIntId().trim().equalsIgnoreCase(l_user_id) && !userListTem.get(i).getChrAdmin().trim().equalsIgnoreCase("2")) {
                                            userList.add(userListTem.get(i));
                                        }
                                    }
                                } else if (l_user_id == null) {
                                    Log.e(TAG, "l_user_id == null");
                                }
                            } else {
                                Log.e(TAG, "userListTem == null  from API");
                            }
                            // Checks the response list, not userList, so an empty filtered list
                            // still rebuilds the adapter and shows "Total : 0".
                            if (userListTem != null) {
                                Log.e(TAG, "UserDataList != null size= " + userList.size() + " from API");
                                for (int i = 0; i < userList.size(); i++) {
                                    Log.e(TAG, userList.get(i).getIntId() + " " + userList.get(i).getVarImg() + " " + userList.get(i).getVarFname() + " " + userList.get(i).getDtUpdatedate()
                                            + " " + userList.get(i).getDtCreatedate());
                                    // Puts the base path in front of each kept image name. The
                                    // rows come from a new response on every fetch, so the prefix
                                    // is added once per row.
                                    userList.get(i).setVarImg(userAllSettings.getImgOriginalPath() + "/" + userList.get(i).getVarImg());
                                }

                                // A new adapter is created rather than notifying the old one, so
                                // the click listener must be set again on it.
                                mAdaptern = new ContentAdapter2_requested(userList, R.layout.requested_list_row, getContext());
                                recyclerView.setAdapter(mAdaptern);
                                mAdaptern.setClickListener(RequestedFragment.this);
                                // Counts only the filtered rows, not the full response.
                                txttotal.setText("Total : " + userList.size());
                            } else {
                                Log.e(TAG, "historyDataList == null from API");
                            }
                        } else {
                            Log.e(TAG, "hIstoryMainResponse.getStatus()= " + userAllMainResponse.getStatus() + " from API");
                            Log.e(TAG, "hIstoryMainResponse.getMessage()= " + userAllMainResponse.getMessage() + " from API");
                            dialog.dismiss();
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
                    try {
                        Toast.makeText(getActivity(), "OPPS!!! Internet Connection Lost Or Server Down...", Toast.LENGTH_LONG).show();
                    } catch (Exception ex) {
                        Log.e(TAG, "---Toast Error---");
                    }

                }
            });
        }
        else {
            Log.e(TAG, "Checking Internet = " + Utils.isConnectingToInternet(getActivity()));
        }


    }

    /**
     * Passes the URI to the listener when one is set; otherwise it does nothing.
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
        // Drops the listener reference once the fragment leaves its activity.
        mListener = null;
    }

    /**
     * Callback type for mListener; onButtonPressed is the only caller shown.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    @Override
    public void onClick(View view, int position, final String clickType) {
        final UserAllData userAllData = userList.get(position);
        if(userAllData!=null)
        {
            if(clickType.equalsIgnoreCase("lin"))
            {
                // Posted to mHandler so the fragment transaction runs on the UI thread after this
                // click returns.
                Runnable mPendingRunnable = new Runnable() {
                    public void run() {
                        Fragment frag = new ImageFullScreenFragment();
                        Bundle bundle = new Bundle();
                        // This image value already carries the base path that getUserData added.
                        bundle.putString("member_img",  userAllData.getVarImg());
                        bundle.putString("member_name",  userAllData.getVarFname());
                        FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                        fragmentTransaction.setCustomAnimations(android.R.anim.fade_in,
                                android.R.anim.fade_out);
                        frag.setArguments(bundle);
                        // Replaces the content of R.id.frame and adds the change to the back
                        // stack, so Back returns here and onResume reloads the list.
                        // commitAllowingStateLoss lets the commit go through even after the
                        // activity state is saved.
                        fragmentTransaction.replace(R.id.frame, frag, "imagefullscreen");
                        fragmentTransaction.addToBackStack(null);
                        fragmentTransaction.commitAllowingStateLoss();
                    }
                };
                if(mPendingRunnable!=null)
                {
                    mHandler.post(mPendingRunnable);
                }
            }
            else
            {
                if(userAllData!=null)
                {
                    // These two fields must be set before approval, because the later push message
                    // is built from them.
                    strNotiPrsnImgPathUrl=userAllData.getVarImg();
                    strChr_status=clickType;
                    // The click type itself becomes chr_status, and the member's token is carried
                    // through so the reload can notify them.
                    approval(userAllData.getIntId(),clickType,userAllData.getVarTokenId());
                }


            }

        }
        Log.e(TAG,"--click--");

    }


    /**
     * Adds only non-null, non-empty values. For example, ("12", "2") gives {user_id=12,
     * chr_status=2}, and ("", "0") gives just {chr_status=0}.
     */
    private Map getFieldMapApproval(String user_id,String chr_status) {
        Map map = new HashMap<>();
        if (user_id!=null&&user_id.length()>0)
        {
            map.put("user_id",user_id);
        }if (chr_status!=null&&chr_status.length()>0)
        {
            map.put("chr_status",chr_status);
        }
        Log.e(TAG, "--map--" + map);
        return map;
    }
    /**
     * Sends the new status for one member. On status "1" it shows the server message, then 500 ms
     * later calls getUserData with the member's token. That reload sends the push after a further
     * 1000 ms, so the message goes out about 1.5 s plus network time after the approval succeeds.
     * Any other outcome is only logged or toasted.
     */
    private void approval(String user_id,String chr_status,final String strOtherUserToken){
        if (Utils.isConnectingToInternet(getActivity())) {
            Log.e(TAG, "Checking Internet = " + Utils.isConnectingToInternet(getActivity()));
            Call call = apiInterface.updateApproval(getFieldMapApproval(user_id, chr_status));
            call.enqueue(new Callback() {
                @Override
                public void onResponse(Call call, Response response) {
                    Log.e(TAG, "IN onResponse(Call call, Response response)");
                    if (response.isSuccessful()) {
                        Log.e(TAG, "response.isSuccessful()= " + response.isSuccessful() + " from net");
                        ChangePswdMainResponse changePswdMainResponse= (ChangePswdMainResponse) response.body();
                        if (changePswdMainResponse.getStatus().equalsIgnoreCase("1")) {
                            Log.e(TAG, "changePswdMainResponse.getStatus()= " + changePswdMainResponse.getStatus() + " from API");
                            Log.e(TAG, "changePswdMainResponse.getMessage()= " + changePswdMainResponse.getMessage() + " from API");

                            // The response can arrive after the fragment is detached; the toast is
                            // shown only while an activity is present.
                            if (getActivity() != null) Toast.makeText(getActivity(),""+changePswdMainResponse.getMessage(),Toast.LENGTH_LONG).show();
                            try {
                                new Handler().postDelayed(new Runnable() {
                                    public void run() {
                                        getUserData(strOtherUserToken);
                                        Log.e(TAG, "--postDelayed getUserData(strOtherUserToken);--");
                                    }
                                }, 500);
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
                    Log.e(TAG, "--onFailure()--" + t.getMessage());
                    t.printStackTrace();
                    // Cancels the failed call, and the toast is wrapped in try in case the
                    // fragment is detached.
                    call.cancel();
                    try {
                        Toast.makeText(getActivity(), "OPPS!!! Internet Connection Lost Or Server Down...", Toast.LENGTH_LONG).show();
                    } catch (Exception ex) {
                        Log.e(TAG, "---Toast Error---");
                    }


                }
            });

        } else {
            Log.e(TAG, "Checking Internet = " + Utils.isConnectingToInternet(getActivity()));
        }


    }
    /**
     * Builds the push request: "to" is the member's token, and the same inner object is set as
     * both "notification" and "data". The body text depends on strChr_status: "2" gives the
     * registration text and "0" gives the ignored-request text. Any other value, or null, leaves
     * out "body". The icon is the last clicked member's image URL, or "appicon" when none was
     * recorded.
     */
    private JsonObject getFieldMapFCM(String strOtherUserToke) {
        JsonObject paramObjectParent = null;
        try
        {


             paramObjectParent = new JsonObject();
            JsonObject paramObject = new JsonObject();
            paramObject.addProperty("title", "Ambli");
            if(strChr_status!=null)
            {
                if(strChr_status.equalsIgnoreCase("2"))
                {
                    paramObject.addProperty("body", "Your Registration Completed Successfully.");
                }
                else if(strChr_status.equalsIgnoreCase("0"))
                {
                    paramObject.addProperty("body", "Sorry,Your Request Ignored");
                }

            }

            if(strNotiPrsnImgPathUrl!=null)
                paramObject.addProperty("icon", strNotiPrsnImgPathUrl);
            else
                paramObject.addProperty("icon", "appicon");
            paramObject.addProperty("sound", "default");
            paramObjectParent.addProperty("to", strOtherUserToke);
            paramObjectParent.add("notification", paramObject);
            paramObjectParent.add("data", paramObject);
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            Log.e(TAG,"Error--"+ex.toString());
        }

        // The string form is only logged; the JsonObject itself is returned and sent.
        String   strRet = paramObjectParent.toString();
        Log.e(TAG, "JSON = " +strRet);
        return paramObjectParent;
    }

    /**
     * Sends the push request through the second client, showing a progress dialog while it runs.
     * It does nothing when offline. The outcome is only logged, apart from a toast on a network
     * failure.
     */
    void sendPuchNotification(final String strOtherUserToke){
        if(Utils.isConnectingToInternet(getActivity())) {
            Log.e(TAG, "Checking Internet = " + Utils.isConnectingToInternet(getActivity()));
            final ProgressDialog dialog = new ProgressDialog(getActivity());
            dialog.setMessage("please wait....");
            dialog.show();
            Call call=apiInterface2.sendNotification(getFieldMapFCM(strOtherUserToke));
            call.enqueue(new Callback() {
                @Override
                public void onResponse(Call call, Response response) {
                    Log.e(TAG,"IN onResponse(Call call, Response response)");
                    if (response.isSuccessful())
                    {
                        Log.e(TAG,"response.isSuccessful()= "+response.isSuccessful()+" from net");
                        dialog.dismiss();
                        FCMMainResponse fcmMainResponse= (FCMMainResponse) response.body();

                        if(fcmMainResponse!=null)
                        {
                            Log.e(TAG,"fcmMainResponse != null");
                            // A success count of 1 and any other value are both just logged and
                            // the dialog dismissed; the user sees no difference.
                            if(fcmMainResponse.getSuccess()==1)
                            {
                                Log.e(TAG,"fcmMainResponse.getStatus()= "+fcmMainResponse.getSuccess()+" from API");
                                Log.e(TAG,"fcmMainResponse.getMessage()= "+fcmMainResponse.getMulticastId()+" from API");
                                dialog.dismiss();
                            }
                            else
                            {
                                Log.e(TAG,"userAllMainResponse.getStatus()= "+fcmMainResponse.getSuccess()+" from API");
                                Log.e(TAG,"userAllMainResponse.getMessage()= "+fcmMainResponse.getMulticastId()+" from API");
                                dialog.dismiss();
                            }
                        }
                        else
                        {
                            Log.e(TAG,"fcmMainResponse == null");
                        }

                    }

                    else
                    {
                        Log.e(TAG,"response.isSuccessful()= "+response.isSuccessful()+" from net");
                        dialog.dismiss();
                    }
                }
                @Override
                public void onFailure(Call call, Throwable t) {
                    // Dismisses the dialog and cancels the call before the toast, which is wrapped
                    // in try in case the fragment has already been detached.
                    dialog.dismiss();
                    call.cancel();
                    Log.e(TAG,"--onFailure() FCM--");
                    Log.e(TAG,"IN onFailure FCM(Call call, Throwable t)");
                    try {
                        Toast.makeText(getActivity(),"OPPS!!! Internet Connection Lost Or Server Down...",Toast.LENGTH_LONG).show();
                    }catch (Exception ex)
                    {
                        Log.e(TAG,"---Toast Error---");
                    }

                }
            });
        }
        else
        {
            Log.e(TAG,"Checking Internet = "+Utils.isConnectingToInternet(getActivity()));
        }

    }
}
