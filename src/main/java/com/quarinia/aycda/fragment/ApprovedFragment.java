/*
 * Lists users whose approval flag is "2", leaving out the logged-in user and users whose admin
 * flag is "2", and lets the viewer change a listed user's approval status and then send that user
 * a push notification. onCreateView reads the stored login id, sets up the RecyclerView over the
 * shared userList, and schedules an advertisement request that can paint a downloaded image behind
 * the screen. onResume and the refresh menu call getUserData, which refetches all users, filters
 * them into userList, rebuilds the adapter and updates the total. A row click either opens a
 * full-screen image fragment or runs approval. When approval succeeds, the list is reloaded with
 * the target's token and, a second later, sendPuchNotification runs, reading strChr_status and
 * strNotiPrsnImgPathUrl, which onClick must set before approval starts.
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
import com.quarinia.aycda.Adapter.ContentAdapter2_Approved;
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
 * Implements the adapter's ItemClickListener so that row clicks arrive in onClick with the row
 * position and a status string chosen by the adapter.
 */
public class ApprovedFragment extends Fragment implements ContentAdapter2_Approved.ItemClickListener {

    String TAG = "--Approved--";
    private RecyclerView recyclerView;
    /**
     * Replaced by a new adapter on every successful reload in getUserData; each instance wraps the
     * same userList object.
     */
    ContentAdapter2_Approved mAdaptern;


    /**
     * Built in onCreateView, so none of the request methods may run before the view exists.
     */
    APIInterface apiInterface;
    /**
     * Separate client used only for the push-notification request, built from APIClient2 rather
     * than APIClient.
     */
    APIInterface2 apiInterface2;
    SharePreferenceAllData sharePreferenceAllData;




    /**
     * Read from shared preferences in onCreateView; null when nothing is stored, in which case
     * l_user_id stays null and the list stays empty.
     */
    LoginData loginData;
    /**
     * Background container; its measured size is the target size for the advertisement bitmap.
     */
    RelativeLayout rel_apprvl_back;
    FullAdvertisementSettings fullAdvertisementSettings;
    /**
     * Filled by the advertisement response; only the entry at index 1 is used, for the background
     * image.
     */
    List<FullAdvertisementData> fullAddDataList;

    /**
     * Main-thread handler used to defer UI work (background image, fragment switch) to a later
     * pass of the message queue.
     */
    private Handler mHandler;
    /**
     * Shows "Total : n", where n is the size of userList after filtering.
     */
    TextView txttotal;

    /**
     * Standard factory; the two strings go into the arguments bundle and are read back into
     * mParam1 and mParam2 in onCreate.
     */
    public static ApprovedFragment newInstance(String param1, String param2) {
        ApprovedFragment fragment = new ApprovedFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    private OnFragmentInteractionListener mListener;

    public ApprovedFragment() {
        // Required empty public constructor
    }

    /**
     * Turns on the options menu so that onCreateOptionsMenu adds the refresh item.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    /**
     * Id of the logged-in user, set only when stored login data carries an id; getUserData uses it
     * to leave that user out of the list.
     */
    private String l_user_id =null;

    /**
     * Order matters here: the API clients and mHandler must exist before the delayed
     * getFullAddData runs and before onResume calls getUserData.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        Log.e(TAG,"--RaqFragment--");
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_approved, container, false);
        apiInterface = APIClient.getClient().create(APIInterface.class);
        apiInterface2 = APIClient2.getClient2().create(APIInterface2.class);
        MainActivity2.shouldLoadHomeFragOnBackPress = true;
        mHandler = new Handler();
        Log.e(TAG,"--HomeFragment--");

        Log.e(TAG, "--onCreateView()--");
        sharePreferenceAllData= new SharePreferenceAllData();
        loginData = sharePreferenceAllData.getLoginSaveData(getActivity());

        rel_apprvl_back = (RelativeLayout)rootView.findViewById(R.id.rel_apprvl_back);

        // The advertisement request is scheduled only when both login data and its id are present;
        // otherwise the background stays as in the layout.
        if(loginData!=null)
        {
            Log.e(TAG,"loginData != null");
            if(loginData.getIntId()!=null)
            {

                Log.e(TAG,"l_user_id ="+loginData.getIntId());
                l_user_id=loginData.getIntId();
                try
                {
                    // Runs getFullAddData after 100 ms on the main looper instead of right away,
                    // so the request starts after onCreateView has returned.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            getFullAddData();
                        }
                    }, 100);
                }catch (Exception e)
                {
                    e.printStackTrace();
                    Log.e(TAG,"--ERROR setbackground--"+e.toString());
                }

            }
            else {
                Log.e(TAG,"l_user_id ="+loginData.getIntId());

            }
        }
        else
        {
            Log.e(TAG,"loginData == null");
        }
        recyclerView = (RecyclerView)rootView.findViewById(R.id.recycler_view);
        txttotal = (TextView)rootView.findViewById(R.id.txttotal);
        recyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager mLayoutManager2 = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(mLayoutManager2);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // The first adapter wraps the still-empty userList; rows appear only once getUserData
        // refills the list and swaps in a new adapter.
        mAdaptern = new ContentAdapter2_Approved(userList,R.layout.approved_list_row,getContext());
        recyclerView.setAdapter(mAdaptern);

        mAdaptern.setClickListener(this);






        return rootView;
    }
    /**
     * Request body for the advertisement call: a single fulladvertisement_id key with an empty
     * value.
     */
    private Map getFullAddList() {

        Map map = new HashMap();

        map.put("fulladvertisement_id", "");
        Log.e(TAG, "--map--" + map);
        return map;
    }
    /**
     * Fetches the advertisement list. If the status is "1" and the list exists, it posts a
     * runnable that loads an image into rel_apprvl_back as a background. Without a connection it
     * only logs and makes no request.
     */
    void getFullAddData()
    {
        if (Utils.isConnectingToInternet(getActivity()))
        {
            Log.e(TAG, "Checking Internet = "+Utils.isConnectingToInternet(getActivity()));

            Call call = apiInterface.getFullAdd(getFullAddList());

            call.enqueue(new Callback() {
                @Override
                public void onResponse(Call call, Response response) {

                    Log.e(TAG, "IN onResponse(Call call, Response response)");
                    if (response.isSuccessful()) {
                        // The network call was a success and we got a response


                        Log.e(TAG, "response.isSuccessful()= " + response.isSuccessful() + " from net");

                        FullAddvertisementMainResponse fullAddvertisementMainResponse= (FullAddvertisementMainResponse)response.body();

                        // Only status "1" counts as success; any other value is logged and the
                        // background is left alone.
                        if (fullAddvertisementMainResponse.getStatus().equalsIgnoreCase("1")) {

                            Log.e(TAG, "fullAddvertisementMainResponse.getStatus()= " + fullAddvertisementMainResponse.getStatus() + " from API");
                            Log.e(TAG, "fullAddvertisementMainResponse.getMessage()= " + fullAddvertisementMainResponse.getMessage() + " from API");


                            fullAdvertisementSettings = fullAddvertisementMainResponse.getSettings();
                            fullAddDataList= fullAddvertisementMainResponse.getResponseData();

                            if (fullAddDataList != null)
                            {
                                Log.e(TAG, "fullAddDataList != null size= " + fullAddDataList.size() + " from API");

                                // Logs every entry; only index 1 is used below.
                                for(int i=0;i<fullAddDataList.size();i++)
                                {
                                    Log.e(TAG, "" + fullAddDataList.get(i).getIntId()+" "+fullAddDataList.get(i).getVarImg()+" "+fullAddDataList.get(i).getTxtDesc()+" "+fullAddDataList.get(i).getDtUpdatedate() +" "+fullAddDataList.get(i).getDtCreatedate());
                                }
                                try
                                {
                                    // Posted through mHandler, so the view sizes are read on a
                                    // later pass of the main queue rather than inside the
                                    // callback.
                                    Runnable mPendingRunnable = new Runnable() {
                                        @Override
                                        public void run() {

                                            try
                                            {


                                                // Needs at least two entries. With fewer, get(1)
                                                // throws, and the catch below only logs it, so the
                                                // background is skipped. The image is applied only
                                                // when that entry's description, trimmed, equals
                                                // "yes" in any case.
                                                if (fullAddDataList.get(1).getTxtDesc().trim().equalsIgnoreCase("yes")) {

                                                    // Glide's SimpleTarget needs a real size. If the
                                                    // layout has not been measured yet, the width or
                                                    // height is 0 and no image is requested.
                                                    if (rel_apprvl_back.getWidth() > 0 && rel_apprvl_back.getHeight() > 0) {

                                                        Log.e(TAG,"IN IF Set Back  rel_apprvl_back size not 0");

                                                        // The URL is the settings' original-image path, a
                                                        // slash, and the entry's image name. For example,
                                                        // path P and image a.jpg give "P/a.jpg". The bitmap
                                                        // is decoded at the container's measured width and
                                                        // height.
                                                        Glide.with(getActivity()).load(fullAdvertisementSettings.getImgOriginalPath() + "/" + fullAddDataList.get(1).getVarImg()).asBitmap().into(new SimpleTarget<Bitmap>(rel_apprvl_back.getWidth(), rel_apprvl_back.getHeight()) {

                                                            @Override
                                                            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                                                if (getActivity() == null) return; // the screen was left while the image loaded
                                                                Drawable drawable = new BitmapDrawable(getActivity().getResources(), resource);
                                                                // setBackground exists from API 16 (Jelly Bean);
                                                                // older devices fall back to the deprecated
                                                                // setBackgroundDrawable. Both calls are guarded so
                                                                // that a failure only logs.
                                                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                                                    try
                                                                    {
                                                                        rel_apprvl_back.setBackground(drawable);
                                                                    }catch (Exception e)
                                                                    {
                                                                        Log.e(TAG,"Error setBackground() home "+e.toString());
                                                                    }
                                                                } else {
                                                                    try
                                                                    {
                                                                        rel_apprvl_back.setBackgroundDrawable(drawable);
                                                                    }catch (Exception e)
                                                                    {
                                                                        Log.e(TAG,"Error setBackgroundDrawable() home "+e.toString());
                                                                    }
                                                                }
                                                            }
                                                        });


                                                    }
                                                    else {
                                                        Log.e(TAG,"IN IF Set Back  rel_apprvl_back size 0");
                                                    }

                                                }
                                            }
                                            catch (Exception e) {
                                                Log.e(TAG, "Error Set Back home " + e.toString());
                                            }
                                        }
                                    };


                                    if (mPendingRunnable != null) {
                                        mHandler.post(mPendingRunnable);
                                    }


                                } catch (Exception e) {
                                    Log.e(TAG , "Error Set Back home Handler " + e.toString());
                                }
                            }
                            else
                            {
                                Log.e(TAG, "historyDataList == null from API");
                            }

                        }
                        else {
                            Log.e(TAG, "fullAddvertisementMainResponse.getStatus()= " + fullAddvertisementMainResponse.getStatus() + " from API");
                            Log.e(TAG, "fullAddvertisementMainResponse.getMessage()= " + fullAddvertisementMainResponse.getMessage() + " from API");


                        }

                    } else {
                        Log.e(TAG, "response.isSuccessful()= " + response.isSuccessful() + " from net");
                    }
                }

                // A failed request shows a toast. The toast is wrapped in try because
                // getActivity() may be null once the fragment is detached.
                @Override
                public void onFailure(Call call, Throwable t) {
                    // Log error here since request failed


                    call.cancel();
                    Log.e(TAG, "--onFailure()--");
                    Log.e(TAG, "IN onFailure(Call call, Throwable t)"+t.toString());

                    try
                    {
                        Toast.makeText(getActivity(),"OPPS!!! Internet Connection Lost Or Server Down...",Toast.LENGTH_LONG).show();
                    }catch (Exception e)
                    {
                        Log.e(TAG,"---Toast Error---");
                    }

                }
            });
        }
        else {

            Log.e(TAG, "Checking Internet = "+Utils.isConnectingToInternet(getActivity()));

        }
    }
    /**
     * Shared list: the adapter shows it, getUserData clears and refills it, and onClick indexes
     * into it by row position.
     */
    private List<UserAllData> userList = new ArrayList<>();

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.refresh_menu_item, menu);
    }

    /**
     * Returns true for every item, so each selection is consumed here even when it is not the
     * refresh action.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {


        switch (item.getItemId())
        {

            case R.id.action_refresh:
                // An empty token makes getUserData reload the list without sending any
                // notification.
                getUserData("");
                break;

        }

        return true;
    }
    /**
     * Reloads the list each time the fragment resumes, including the first display after
     * onCreateView.
     */
    @Override
    public void onResume() {


        super.onResume();
        // update UI
        getUserData("");
        Log.e(TAG,"--onResume()--");
    }
    /**
     * Loads all users, filters them into userList, prefixes image paths and rebuilds the adapter.
     * A non-blank token also schedules a notification to that device once the reload succeeds. The
     * progress dialog is dismissed on every response and failure path.
     */
    void getUserData(final String strOtherUserToken)
    {
        if (Utils.isConnectingToInternet(getActivity()))
        {
            Log.e(TAG, "Checking Internet = "+Utils.isConnectingToInternet(getActivity()));

            final ProgressDialog dialog;
            dialog = new ProgressDialog(getActivity());
            dialog.setMessage("please wait....");
            dialog.show();

            // Fetches every user; the filtering into this screen's subset happens on the client
            // side below.
            Call call = apiInterface.getAllUserdata();

            call.enqueue(new Callback() {
                @Override
                public void onResponse(Call call, Response response) {

                    Log.e(TAG, "IN onResponse(Call call, Response response)");
                    if (response.isSuccessful()) {
                        // The network call was a success and we got a response


                        Log.e(TAG, "response.isSuccessful()= " + response.isSuccessful() + " from net");

                        dialog.dismiss();

                        UserAllMainResponse userAllMainResponse= (UserAllMainResponse)response.body();

                        // Only status "1" refreshes the list; any other status dismisses the
                        // dialog and leaves the previous rows on screen.
                        if (userAllMainResponse.getStatus().equalsIgnoreCase("1")) {

                            Log.e(TAG, "userAllMainResponse.getStatus()= " + userAllMainResponse.getStatus() + " from API");
                            Log.e(TAG, "userAllMainResponse.getMessage()= " + userAllMainResponse.getMessage() + " from API");

                            dialog.dismiss();
                            // start of Add FCM

                            try {

                                // A blank token (after trim) skips the notification. Only the
                                // approval flow passes a real token here.
                                if (!strOtherUserToken.trim().isEmpty()) {
                                    try {

                                        // Sends the notification 1000 ms after the reload
                                        // succeeds, on a fresh main-thread Handler.
                                        new Handler().postDelayed(new Runnable() {
                                            @Override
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
                            }catch (Exception e)
                            {
                                Log.e(TAG,"---ERROR =  sendPuchNotification(strOtherUserToken);"+e.toString());
                            }

                            // end of Add FCM

                            UserAllSettings userAllSettings = userAllMainResponse.getSettings();
                            // The empty list created here is discarded; the response list replaces
                            // it at once and may be null.
                            List<UserAllData> userListTem = new ArrayList<>();
                            userListTem = userAllMainResponse.getResponseData();

                            if (userListTem != null)
                            {
                                Log.e(TAG, "userListTem != null size= " + userListTem.size() + " from API");

                                // userList is cleared before refilling, so repeated reloads never
                                // duplicate rows. Because the entries come from the new response,
                                // the image prefix below is applied only once per entry.
                                userList.clear();
                                // When l_user_id is null the cleared list stays empty, and the
                                // block below still rebuilds the adapter and shows "Total : 0".
                                if(l_user_id !=null)
                                {
                                    Log.e(TAG,"l_user_id != null ");

                                    // Each field is trimmed and compared ignoring case. For
                                    // example, with l_user_id "7": id 7 with approve "2" is
                                    // dropped as the current user; id 9 with approve "2" and admin
                                    // "2" is dropped as an admin; id 12 with approve " 2 " and
                                    // admin "1" is kept.
                                    for(int i=0;i<userListTem.size();i++)
                                    {
                                        // keep other non-admin users whose approval flag is "2"
                                        if((userListTem.get(i).getChrApprove().trim()).equalsIgnoreCase("2") && !(userListTem.get(i).getIntId().trim()).equalsIgnoreCase(l_user_id) && !(userListTem.get(i).getChrAdmin().trim().equalsIgnoreCase("2")))
                                        {
                                            userList.add(userListTem.get(i));
                                        }

                                    }

                                }
                                else if(l_user_id==null)
                                {
                                    Log.e(TAG,"l_user_id == null");

                                }

                            }
                            else
                            {
                                Log.e(TAG, "userListTem == null  from API");
                            }


                            // Runs whenever the response list existed, even if filtering left
                            // userList empty.
                            if (userListTem != null)
                            {
                                Log.e(TAG, "UserDataList != null size= " + userList.size() + " from API");




                                for(int i=0;i<userList.size();i++)
                                {
                                    Log.e(TAG, "" + userList.get(i).getIntId()+" "+userList.get(i).getVarImg()+" "+userList.get(i).getVarFname()+" "+userList.get(i).getDtUpdatedate() +" "+userList.get(i).getDtCreatedate());
                                    // Replaces each kept user's image name with the full path, so
                                    // both the adapter and onClick see, for example, "P/a.jpg"
                                    // instead of "a.jpg".
                                    userList.get(i).setVarImg(userAllSettings.getImgOriginalPath()+"/"+userList.get(i).getVarImg());  // store the full image path
                                }
                                // A new adapter is set instead of notifying the old one. The click
                                // listener has to be attached again, or clicks on the new rows
                                // would not reach onClick.
                                mAdaptern = new   ContentAdapter2_Approved(userList,R.layout.approved_list_row,getContext());
                                recyclerView.setAdapter(mAdaptern);

                                mAdaptern.setClickListener(ApprovedFragment.this);
                                txttotal.setText("Total : "+userList.size());



                            }
                            else
                            {
                                Log.e(TAG, "historyDataList == null from API");
                            }




                        }
                        else {
                            Log.e(TAG, "hIstoryMainResponse.getStatus()= " + userAllMainResponse.getStatus() + " from API");
                            Log.e(TAG, "hIstoryMainResponse.getMessage()= " + userAllMainResponse.getMessage() + " from API");

                            dialog.dismiss();


                        }

                    } else {
                        Log.e(TAG, "response.isSuccessful()= " + response.isSuccessful() + " from net");

                        dialog.dismiss();
                    }
                }

                // Network failure: the dialog is dismissed first so that it does not stay on
                // screen, then the toast is attempted.
                @Override
                public void onFailure(Call call, Throwable t) {
                    // Log error here since request failed

                    dialog.dismiss();
                    call.cancel();
                    Log.e(TAG, "--onFailure()--");
                    Log.e(TAG, "IN onFailure(Call call, Throwable t)");

                    try
                    {
                        Toast.makeText(getActivity(),"OPPS!!! Internet Connection Lost Or Server Down...",Toast.LENGTH_LONG).show();
                    }catch (Exception e)
                    {
                        Log.e(TAG,"---Toast Error---");
                    }
                }
            });
        }
        else {

            Log.e(TAG, "Checking Internet = "+Utils.isConnectingToInternet(getActivity()));

        }
    }



    /**
     * Forwards the uri to the interaction listener only when one is set; onDetach clears it.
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
        mListener = null;
    }

    /**
     * The adapter sends "lin" for an image tap. Any other status is passed unchanged to the server
     * as the new approval value.
     */
    @Override
    public void onClick(View view, int position,final String chrStatus) {



        // position must be a valid index into userList as it is now, which holds as long as the
        // adapter wraps the same list.
        final UserAllData userAllData = userList.get(position);



        if(userAllData!=null) {

            if(chrStatus.equalsIgnoreCase("lin")) {

                // The fragment switch is posted through mHandler, so it runs after the click
                // dispatch finishes.
                Runnable mPendingRunnable = new Runnable() {
                    @Override
                    public void run() {

                        Fragment fragment = new ImageFullScreenFragment();
                        Bundle bundle = new Bundle();
                        // The image value is the full path that getUserData stored, so the
                        // full-screen fragment receives a complete URL.
                        bundle.putString("member_img", userAllData.getVarImg());
                        bundle.putString("member_name", userAllData.getVarFname());

                        // Replaces the content of R.id.frame and adds the change to the back
                        // stack, so Back returns to this list. commitAllowingStateLoss lets the
                        // commit go through even after the activity state is saved, at the cost of
                        // losing it on restore.
                        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();

                        transaction.setCustomAnimations(android.R.anim.fade_in,
                                android.R.anim.fade_out);
                        fragment.setArguments(bundle);
                        transaction.replace(R.id.frame, fragment, "imagefullscreen");
                        transaction.addToBackStack(null);
                        transaction.commitAllowingStateLoss();

                    }
                };


                if (mPendingRunnable != null) {
                    mHandler.post(mPendingRunnable);
                }
            }
            else
            {
                if(userAllData!=null)
                {
                    // These two fields are set before approval starts because getFieldMapFCM reads
                    // them later, after the reload. If a second click comes before that, the
                    // second click's values are the ones used.
                    strNotiPrsnImgPathUrl = userAllData.getVarImg();
                    strChr_status = chrStatus ;

                    // The user's token travels through approval and getUserData to
                    // sendPuchNotification.
                    approval(userAllData.getIntId(),chrStatus,userAllData.getVarTokenId());
                }

            }



        }


    }
    /**
     * Only non-empty values are added. For example, ("15", "") produces {user_id=15} with no
     * chr_status key.
     */
    private Map getFieldMapApproval(String user_id,String chr_status) {

        Map map = new HashMap();

        if(user_id!=null && user_id.length()>0) {
            map.put("user_id", user_id);
        }
        if(chr_status!=null && chr_status.length()>0) {
            map.put("chr_status", chr_status);
        }
        Log.e(TAG, "--map--" + map);
        return map;
    }
    /**
     * Sends the new status for one user. On status "1" it toasts the server message and, 500 ms
     * later, reloads the list with the target's token, which in turn triggers the notification.
     */
    private void approval(String user_id,String chr_status,final String strOtherUserToken)
    {
        if (Utils.isConnectingToInternet(getActivity()))
        {
            Log.e(TAG, "Checking Internet = "+Utils.isConnectingToInternet(getActivity()));

            Call call = apiInterface.updateApproval(getFieldMapApproval(user_id,chr_status));

            call.enqueue(new Callback() {
                @Override
                public void onResponse(Call call, Response response) {

                    Log.e(TAG, "IN onResponse(Call call, Response response)");
                    if (response.isSuccessful()) {
                        // The network call was a success and we got a response


                        Log.e(TAG, "response.isSuccessful()= " + response.isSuccessful() + " from net");

                        final ChangePswdMainResponse changePswdMainResponse = (ChangePswdMainResponse)response.body();

                        // Any status other than "1" only logs: no reload and no notification
                        // follow.
                        if (changePswdMainResponse.getStatus().equalsIgnoreCase("1")) {

                            Log.e(TAG, "changePswdMainResponse.getStatus()= " + changePswdMainResponse.getStatus() + " from API");
                            Log.e(TAG, "changePswdMainResponse.getMessage()= " + changePswdMainResponse.getMessage() + " from API");

                            // Guarded because the response can arrive after the fragment has left
                            // its activity.
                            if (getActivity() != null) Toast.makeText(getActivity(),""+changePswdMainResponse.getMessage(),Toast.LENGTH_LONG).show();

                            try
                            {

                                // Reloads after a 500 ms delay on the main looper, passing the
                                // token so that the notification is sent only if the reload also
                                // succeeds.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {


                                        getUserData(strOtherUserToken);

                                        Log.e(TAG,"--postDelayed getUserData(strOtherUserToken);--");
                                    }
                                }, 500);

                            }catch (IllegalArgumentException e)
                            {
                                e.printStackTrace();
                                Log.e(TAG,"--ERROR postDelayed--"+e.toString());
                            }

                        }
                        else {
                            Log.e(TAG, "newRegMainResponse.getStatus()= " + changePswdMainResponse.getStatus() + " from API");
                            Log.e(TAG, "newRegMainResponse.getMessage()= " + changePswdMainResponse.getMessage() + " from API");

                        }

                    } else {
                        Log.e(TAG, "response.isSuccessful()= " + response.isSuccessful() + " from net");                    }
                }

                @Override
                public void onFailure(Call call, Throwable t) {
                    // Log error here since request failed
                    Log.e(TAG, "--onFailure()--"+t.getMessage());
                    t.printStackTrace();

                    call.cancel();
                    try
                    {
                        Toast.makeText(getActivity(),"OPPS!!! Internet Connection Lost Or Server Down...",Toast.LENGTH_LONG).show();
                    }catch (Exception e)
                    {
                        Log.e(TAG,"---Toast Error---");
                    }

                }
            });
        }
        else {

            Log.e(TAG, "Checking Internet = "+Utils.isConnectingToInternet(getActivity()));

        }
    }
    /**
     * Builds the push payload {to, notification, data}. The same inner object, with title,
     * optional body, icon and sound, is added under both "notification" and "data".
     */
    private JsonObject getFieldMapFCM(String strOtherUserToke)
    {


        JsonObject paramObjectParent = null;
        try {

            paramObjectParent = new JsonObject();
            JsonObject paramObject = new JsonObject();


            // Fixed title used for every notification from this screen.
            paramObject.addProperty("title","Ambli");


            // Status "1" or "0" gets the same body text; any other status, or null, leaves the
            // body key out.
            if(strChr_status!=null)
            {
                if(strChr_status.equalsIgnoreCase("1"))
                {
                    paramObject.addProperty("body","Sorry,Your Request Is Ignored");

                }
                else if(strChr_status.equalsIgnoreCase("0"))
                {
                    paramObject.addProperty("body","Sorry,Your Request Is Ignored");


                }

            }

            // Uses the target user's full image path as the icon when onClick stored one;
            // otherwise "appicon".
            if(strNotiPrsnImgPathUrl!=null)
            {
                paramObject.addProperty("icon",strNotiPrsnImgPathUrl);
            }
            else {
                paramObject.addProperty("icon","appicon");
            }

            paramObject.addProperty("sound","default");

            // Addresses the message to the single device token passed in.
            paramObjectParent.addProperty("to",strOtherUserToke);

            paramObjectParent.add("notification",paramObject);

            paramObjectParent.add("data",paramObject);

        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG,"Error--"+e.toString());
        }
        String strRet=paramObjectParent.toString();
        Log.e(TAG, "JSON = " + strRet);
        return paramObjectParent;
    }


    /**
     * Posts the payload from getFieldMapFCM through the second API client and treats success == 1
     * in the reply as delivered. Without a connection it logs and sends nothing.
     */
    void sendPuchNotification(String strOtherUserToke)
    {
        if (Utils.isConnectingToInternet(getActivity()))
        {
            Log.e(TAG, "Checking Internet = "+Utils.isConnectingToInternet(getActivity()));

            final ProgressDialog dialog;
            dialog = new ProgressDialog(getActivity());
            dialog.setMessage("please wait....");
            dialog.show();

            Call call = apiInterface2.sendNotification(getFieldMapFCM(strOtherUserToke));

            call.enqueue(new Callback() {
                @Override
                public void onResponse(Call call, Response response) {

                    Log.e(TAG, "IN onResponse(Call call, Response response)");
                    if (response.isSuccessful()) {
                        // The network call was a success and we got a response


                        Log.e(TAG, "response.isSuccessful()= " + response.isSuccessful() + " from net");

                        // The dialog is dismissed as soon as any successful HTTP response arrives,
                        // before the body is checked, so it also closes when the body is null.
                        dialog.dismiss();

                        FCMMainResponse fcmMainResponse= (FCMMainResponse)response.body();

                        if(fcmMainResponse!=null)
                        {
                            Log.e(TAG, "fcmMainResponse != null");


                            // Only the numeric success count is checked; either outcome is just
                            // logged and nothing is shown to the user.
                            if (fcmMainResponse.getSuccess()==1) {

                                Log.e(TAG, "fcmMainResponse.getSuccess()= " + fcmMainResponse.getSuccess() + " from API");
                                Log.e(TAG, "fcmMainResponse.getMulticastId()= " + fcmMainResponse.getMulticastId() + " from API");

                                dialog.dismiss();



                            }
                            else {
                                Log.e(TAG, "fcmMainResponse.getSuccess()= " + fcmMainResponse.getSuccess() + " from API");
                                Log.e(TAG, "fcmMainResponse.getMulticastId()= " + fcmMainResponse.getMulticastId() + " from API");

                                dialog.dismiss();


                            }
                        }
                        else
                        {
                            Log.e(TAG,"fcmMainResponse == null");
                        }

                    } else {
                        Log.e(TAG, "response.isSuccessful()= " + response.isSuccessful() + " from net");

                        dialog.dismiss();
                    }
                }

                // Failure only logs and shows no toast, so a lost notification is not reported on
                // screen.
                @Override
                public void onFailure(Call call, Throwable t) {
                    // Log error here since request failed

                    dialog.dismiss();
                    call.cancel();
                    Log.e(TAG, "--onFailure() FCM--"+call.toString());
                    Log.e(TAG, "IN onFailure FCM(Call call, Throwable t)"+t.toString());

                }
            });
        }
        else {

            Log.e(TAG, "Checking Internet = "+Utils.isConnectingToInternet(getActivity()));

        }
    }
    /**
     * Full image path of the user last clicked for approval, read as the notification icon.
     */
    String strNotiPrsnImgPathUrl = null;
    /**
     * Status sent in the last approval click; it chooses the notification body text.
     */
    String strChr_status = null;






    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     */
    public interface OnFragmentInteractionListener {
        /**
         * Receives the uri passed to onButtonPressed.
         */
        void onFragmentInteraction(Uri uri);
    }
}
