/*
 * Shows the server's user list as contacts in a RecyclerView, lets the action-bar SearchView
 * filter it by a field chosen with radio buttons, and opens a detail fragment for a tapped row.
 * onCreateView reads the saved login, shows or hides the admin-only field buttons by the admin
 * flag and, when a user id exists, schedules a request that may set a background image. onResume
 * resets the search state, reloads the list through getUserData and, a second later, runs
 * getUserOnly to recheck the logged-in user. getUserData rebuilds userList and a new
 * ContentAdapter2, filter fills the shared filteredModelList from userList and updates the total
 * label, and onClick indexes userList or filteredModelList depending on whether searchQueryGlobal
 * is empty. Results arrive through Retrofit callbacks, and the screen changes that follow some of
 * them are posted to mHandler.
 */
package com.quarinia.aycda.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.google.firebase.messaging.FirebaseMessaging;
import com.quarinia.aycda.Adapter.ContentAdapter2;
import com.quarinia.aycda.Adapter.MoviesAdapter;
import com.quarinia.aycda.Model.FullAddvertisementMainResponse;
import com.quarinia.aycda.Model.FullAdvertisementData;
import com.quarinia.aycda.Model.FullAdvertisementSettings;
import com.quarinia.aycda.Model.LoginData;
import com.quarinia.aycda.Model.UserAllData;
import com.quarinia.aycda.Model.UserAllMainResponse;
import com.quarinia.aycda.Model.UserAllSettings;
import com.quarinia.aycda.R;
import com.quarinia.aycda.activity.APIClient;
import com.quarinia.aycda.activity.APIInterface;
import com.quarinia.aycda.activity.MainActivity2;
import com.quarinia.aycda.activity.SharePreferenceAllData;
import com.quarinia.aycda.activity.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Registered as the SearchView query listener in onCreateOptionsMenu and as the click listener of
 * each ContentAdapter2 it builds, so typing reaches onQueryTextChange and row taps reach onClick.
 */
public class HomeFragment extends Fragment implements SearchView.OnQueryTextListener, ContentAdapter2.ItemClickListener {
    /**
     * Keys for the arguments Bundle, written by newInstance and read back in onCreate.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String mParam1;
    private String mParam2;
    /**
     * onButtonPressed forwards to it only when it is non-null; onDetach sets it back to null.
     */
    private OnFragmentInteractionListener mListener;

    /**
     * Log tag used by every Log.e call here except the one in onClick's catch block.
     */
    String TAG = "--HomeFragment--";
    /**
     * Created in onCreateView on the main thread; the background-image step and onClick post
     * runnables to it, so their work runs after the current callback has returned.
     */
    private Handler mHandler;
    private RecyclerView recyclerView;
    /**
     * Full list from the last successful getUserData. It is never reassigned here, only cleared
     * and refilled, so the adapters built on it and filter keep reading the same list object.
     */
    private List<UserAllData> userList = new ArrayList<>();
    /**
     * Shared result buffer: filter clears, refills and returns it, getUserData copies the whole
     * list into it, and onClick reads it while a query is set. The locals of the same name in the
     * radio listener and onQueryTextChange hold the reference that filter returns.
     */
    List<UserAllData> filteredModelList = new ArrayList<>();
    /**
     * Set by getFullAddData from a status "1" response; the entry at index 1 decides the
     * background image, and the settings supply the base path its image name is appended to.
     */
    List<FullAdvertisementData> fullAddDataList;
    FullAdvertisementSettings fullAdvertisementSettings;
    private MoviesAdapter mAdapter;
    /**
     * Replaced by a new ContentAdapter2 after each successful getUserData; the radio listener,
     * onQueryTextChange and the collapse listener call setFilter on whichever instance is current.
     */
    ContentAdapter2 mAdaptern;
    APIInterface apiInterface;
    SharePreferenceAllData sharePreferenceAllData;
    /**
     * Shows "Total : n", where getUserData sets n to the full list size and filter sets it to the
     * match count.
     */
    TextView txttotal;
    /**
     * Made visible only by getUserData's failure path; onCreateView and onResume hide it again.
     */
    TextView txt_error;
    ImageView img_home_back;
    /**
     * Its background is replaced by a downloaded bitmap in getFullAddData, and its measured width
     * and height are the size that bitmap is decoded to.
     */
    RelativeLayout rel_home_back;
    /**
     * Chooses the field that filter searches; the checked button's id is stored in
     * checkkedIdGlobal.
     */
    RadioGroup radio_group;
    /**
     * When checked, getUserData keeps only other users whose approve flag is "2"; toggling it
     * reloads the list from the server.
     */
    CheckBox chk_approval;
    /**
     * The six buttons bound here are those whose visibility depends on the admin flag; filter also
     * matches other field button ids from the layout that are not bound in this class.
     */
    RadioButton r_int_id,r_var_password,r_chr_admin,r_chr_approve,r_chr_guest,r_chr_token;

    /**
     * The field bar and its container start hidden, are shown when the search icon is clicked and
     * are hidden again when the SearchView closes.
     */
    HorizontalScrollView scr_radiogrp;
    LinearLayout lin_scr_radio_chk;

    /**
     * Last query passed to filter, already lowercased; empty means no search is active. onClick
     * picks its source list by it, and onResume and the close listener reset it.
     */
    String searchQueryGlobal="";
    String strSearchHint="Search by Category";
    /**
     * Assigned in onCreateOptionsMenu, so it stays null until the options menu has been built.
     */
    SearchView searchView=null;

    /**
     * Row chosen by the latest tap; the runnable posted from onClick reads this field when it
     * runs, not at tap time.
     */
    UserAllData userAllData=null;

    /**
     * Saved login read in onCreateView; null when nothing is saved.
     */
    LoginData loginData;
    /**
     * Id of the logged-in user. It stays null when there is no saved login or the login has no id,
     * which switches getUserData to its approved-only branch and means the background request is
     * never scheduled.
     */
    private String l_user_id=null;

    /**
     * Radio id that selects filter's field; 0 matches no case label, so filter falls back to
     * first-name prefix matching.
     */
    int checkkedIdGlobal=0;

    /**
     * Public no-argument constructor, which the framework needs to recreate the fragment;
     * newInstance is the way to pass arguments.
     */
    public HomeFragment() {
    }

    /**
     * Puts both strings into the arguments Bundle, which the framework keeps when it recreates the
     * fragment, unlike constructor arguments.
     */
    public static HomeFragment newInstance(String param1, String param2) {
        HomeFragment fragment = new HomeFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call, onCreateOptionsMenu is not invoked, so the search item and all of its
        // listeners would never be set up.
        setHasOptionsMenu(true);
        // getArguments is null when the plain constructor was used, in which case both params stay
        // null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
            Log.e(TAG,"--onCreate()--");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_home, container, false);
        // Rebuilt each time the view is created; getFullAddData, getUserData and getUserOnly all
        // send their requests through it.
        apiInterface = APIClient.getClient().create(APIInterface.class);
        MainActivity2.shouldLoadHomeFragOnBackPress = true;

        mHandler=new Handler();

        Log.e(TAG,"--HomeFragment--");
        Log.e(TAG,"--onCreateView()--");

        // These views are bound before the login check below, because that check sets their
        // visibility; the remaining views are bound after it.
        r_int_id=(RadioButton)rootView.findViewById(R.id.r_int_id);
        r_var_password=(RadioButton)rootView.findViewById(R.id.r_var_password);
        r_chr_admin=(RadioButton)rootView.findViewById(R.id.r_chr_admin);
        r_chr_approve=(RadioButton)rootView.findViewById(R.id.r_chr_approve);
        r_chr_guest=(RadioButton)rootView.findViewById(R.id.r_chr_guest);
        r_chr_token=(RadioButton)rootView.findViewById(R.id.r_chr_token);
        chk_approval=(CheckBox)rootView.findViewById(R.id.chk_approval);
        rel_home_back=(RelativeLayout) rootView.findViewById(R.id.rel_home_back);

        sharePreferenceAllData = new SharePreferenceAllData();
        // When this is null, no user id is set, no background request is scheduled and the field
        // buttons keep the visibility given by the layout.
        loginData = sharePreferenceAllData.getLoginSaveData(getActivity());
        if(loginData!=null)
        {
            Log.e(TAG,"loginData != null");
            if(loginData.getIntId()!=null)
            {
                Log.e(TAG,"l_user_id ="+loginData.getIntId());

                // Used by getUserData's filtering, getUserOnly's request map and each adapter;
                // having it is also the only condition for scheduling the background request.
                l_user_id=loginData.getIntId();

                try {

                    // A new main-thread Handler runs getFullAddData 100 ms later, after
                    // onCreateView has returned; its response arrives later still through
                    // Retrofit.
                    new Handler().postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            getFullAddData();
                        }
                    }, 100);
                }
                catch (Exception ex)
                {
                    ex.printStackTrace();
                    Log.e(TAG,"--ERROR setbackground--"+ex.toString());
                }
            }
            else {
                Log.e(TAG,"l_user_id ="+loginData.getIntId());
            }
            // Flag "2" shows the field buttons and the approval checkbox; "1", "0", any other
            // value and a null flag all hide them. The flag is compared as a string ignoring case,
            // with no number parsing, so a non-numeric value simply falls into the hiding branch.
            if(loginData.getChrAdmin()!=null)
            {
                Log.e(TAG,"loginData.getChrAdmin() = " + loginData.getChrAdmin() + " != null");
                if(loginData.getChrAdmin().equalsIgnoreCase("2"))
                {
                    Log.e(TAG,"l_user_admin ="+loginData.getChrAdmin());
                    // findViewById returns null for an id that is missing from the layout; if any
                    // of these views is null nothing is changed, and the layout's own visibility
                    // stays in effect.
                    if(r_int_id!=null && r_var_password!=null && r_chr_admin!=null && r_chr_approve!=null && r_chr_guest!=null && chk_approval!=null && r_chr_token!=null)
                    {
                        r_int_id.setVisibility(View.VISIBLE);
                        r_var_password.setVisibility(View.VISIBLE);
                        r_chr_admin.setVisibility(View.VISIBLE);
                        r_chr_approve.setVisibility(View.VISIBLE);
                        r_chr_guest.setVisibility(View.VISIBLE);
                        chk_approval.setVisibility(View.VISIBLE);
                        r_chr_token.setVisibility(View.VISIBLE);
                    }
                }
                else if(loginData.getChrAdmin().equalsIgnoreCase("1"))
                {
                    Log.e(TAG,"l_user_admin ="+loginData.getChrAdmin());
                    if(r_int_id!=null && r_var_password!=null && r_chr_admin!=null && r_chr_approve!=null && r_chr_guest!=null && chk_approval!=null && r_chr_token!=null)
                    {
                        r_int_id.setVisibility(View.GONE);
                        r_var_password.setVisibility(View.GONE);
                        r_chr_admin.setVisibility(View.GONE);
                        r_chr_approve.setVisibility(View.GONE);
                        r_chr_guest.setVisibility(View.GONE);
                        chk_approval.setVisibility(View.GONE);
                        r_chr_token.setVisibility(View.GONE);
                    }
                }
                else if(loginData.getChrAdmin().equalsIgnoreCase("0"))
                {
                    Log.e(TAG,"l_user_admin ="+loginData.getChrAdmin());
                    if(r_int_id!=null && r_var_password!=null && r_chr_admin!=null && r_chr_approve!=null && r_chr_guest!=null && chk_approval!=null && r_chr_token!=null)
                    {
                        r_int_id.setVisibility(View.GONE);
                        r_var_password.setVisibility(View.GONE);
                        r_chr_admin.setVisibility(View.GONE);
                        r_chr_approve.setVisibility(View.GONE);
                        r_chr_guest.setVisibility(View.GONE);
                        chk_approval.setVisibility(View.GONE);
                        r_chr_token.setVisibility(View.GONE);
                    }
                }
                else {
                    Log.e(TAG,"l_user_admin ="+loginData.getChrAdmin());
                    if(r_int_id!=null && r_var_password!=null && r_chr_admin!=null && r_chr_approve!=null && r_chr_guest!=null && chk_approval!=null && r_chr_token!=null)
                    {
                        r_int_id.setVisibility(View.GONE);
                        r_var_password.setVisibility(View.GONE);
                        r_chr_admin.setVisibility(View.GONE);
                        r_chr_approve.setVisibility(View.GONE);
                        r_chr_guest.setVisibility(View.GONE);
                        chk_approval.setVisibility(View.GONE);
                        r_chr_token.setVisibility(View.GONE);
                    }
                }
            }
            else {
                Log.e(TAG,"loginData.getChrAdmin() == null");
                if(r_int_id!=null && r_var_password!=null && r_chr_admin!=null && r_chr_approve!=null && r_chr_guest!=null && chk_approval!=null && r_chr_token!=null)
                {
                    r_int_id.setVisibility(View.GONE);
                    r_var_password.setVisibility(View.GONE);
                    r_chr_admin.setVisibility(View.GONE);
                    r_chr_approve.setVisibility(View.GONE);
                    r_chr_guest.setVisibility(View.GONE);
                    chk_approval.setVisibility(View.GONE);
                    r_chr_token.setVisibility(View.GONE);
                }
            }
        }
        else {
            // Without login data, l_user_id stays null, the field buttons are left as laid out and
            // no background request is made.
            Log.e(TAG,"loginData == null");
        }


        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
        txttotal = (TextView) rootView.findViewById(R.id.txttotal);
        radio_group = (RadioGroup) rootView.findViewById(R.id.radio_group);
        scr_radiogrp = (HorizontalScrollView) rootView.findViewById(R.id.scr_radiogrp);
        // Hidden at start; setOnSearchClickListener in onCreateOptionsMenu is what shows the field
        // bar.
        scr_radiogrp.setVisibility(View.GONE);
        lin_scr_radio_chk = (LinearLayout) rootView.findViewById(R.id.lin_scr_radio_chk);
        lin_scr_radio_chk.setVisibility(View.GONE);

        txt_error = (TextView) rootView.findViewById(R.id.txt_error);
        // Hidden until a getUserData request fails.
        txt_error.setVisibility(View.GONE);

        // Tells the RecyclerView that adapter changes do not change its own size, so it does not
        // need to re-measure itself for each item change.
        recyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager mLayoutManager2 = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(mLayoutManager2);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // Built over userList, which is still empty here; getUserData later sets a new adapter
        // over the refilled list.
        mAdaptern = new ContentAdapter2(userList,R.layout.movie_list_row2,getContext(),l_user_id);
        recyclerView.setAdapter(mAdaptern);
        mAdaptern.setClickListener(HomeFragment.this);

        // Any touch on the list hides the soft keyboard. Returning false leaves the event
        // unconsumed so the list still scrolls and handles taps, and the catch covers cases such
        // as getActivity returning null.
        recyclerView.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                try
                {
                    InputMethodManager imm = (InputMethodManager)getActivity(). getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }catch (Exception e){Log.e(TAG,"--Error Keybord--");}
                return false;
            }
        });

        // Reruns the stored query over the full list whenever a field button is checked, so
        // switching fields updates the results without retyping. For example, query "ro" on first
        // name, then picking city, runs "ro" against each user's city.
        radio_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener()
        {
            public void onCheckedChanged(RadioGroup group, int checkedId)
            {
                RadioButton checkedRadioButton=null;
                try
                {
                    // clearCheck calls this listener with -1, for which findViewById returns null,
                    // so the resets in onResume and the close listener leave the list unchanged
                    // here.
                    checkedRadioButton= (RadioButton) group.findViewById(checkedId);
                }catch (Exception e){}
                if(checkedRadioButton != null)
                {
                    if(!checkedRadioButton.getText().equals("") || checkedRadioButton.getText() != "")
                    {
                        // Only a button that is now checked is acted on: its id is stored before
                        // filter runs, because filter reads checkkedIdGlobal to pick the field.
                        boolean isChecked = checkedRadioButton.isChecked();
                        if(isChecked)
                        {
                            checkkedIdGlobal=checkedId;
                            List<UserAllData> filteredModelList = filter(userList, searchQueryGlobal);
                            mAdaptern.setFilter(filteredModelList);
                        }
                    }
                }
            }
        });

        // getUserData applies the approval filter while it builds userList, so a change of this
        // box needs a fresh server load rather than a local filter.
        chk_approval.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                getUserData();
            }
        });


        return rootView;
    }

    /**
     * Request map for getFullAdd, holding the single key fulladvertisement_id set to an empty
     * string.
     */
    private Map getFullAddList()
    {
        Map<String, String> map = new HashMap<>();
        map.put("fulladvertisement_id", "");
        Log.e(TAG,"--map--"+map);
        return map;
    }

    /**
     * Requests the advertisement list when a connection is found. On status "1" it stores the
     * settings and the list, then posts a runnable that may load the entry at index 1 as
     * rel_home_back's background. Offline it only logs, and a failed call shows a Toast; neither
     * path retries.
     */
    void getFullAddData() {
        if (Utils.isConnectingToInternet(getActivity())) {
            Log.e(TAG,"Checking Internet = " + Utils.isConnectingToInternet(getActivity()));
            Call call = apiInterface.getFullAdd(getFullAddList());
            call.enqueue(new Callback() {
                @Override
                public void onResponse(Call call, Response response) {
                    Log.e(TAG,"IN onResponse(Call call, Response response)");
                    if (response.isSuccessful()) {

                        Log.e(TAG,"response.isSuccessful()= " + response.isSuccessful() + " from net");

                        // The body is cast to the response model, and getStatus is then called on
                        // it directly.
                        FullAddvertisementMainResponse fullAddvertisementMainResponse = (FullAddvertisementMainResponse) response.body();

                        if (fullAddvertisementMainResponse.getStatus().equalsIgnoreCase("1")) {

                            Log.e(TAG,"fullAddvertisementMainResponse.getStatus()= " + fullAddvertisementMainResponse.getStatus() + " from API");
                            Log.e(TAG,"fullAddvertisementMainResponse.getMessage()= " + fullAddvertisementMainResponse.getMessage() + " from API");

                            fullAdvertisementSettings=fullAddvertisementMainResponse.getSettings();
                            // The runnable below reads index 1 of this list, so a list with fewer
                            // than two entries makes that step throw inside its own try and only
                            // log.
                            fullAddDataList = fullAddvertisementMainResponse.getResponseData();
                            if (fullAddDataList != null)
                            {
                                Log.e(TAG,"fullAddDataList != null size= " + fullAddDataList.size() + " from API");

                                for(int i=0;i<fullAddDataList.size();i++)
                                {
                                    Log.e(TAG, "FAD "+fullAddDataList.get(i).getIntId()+" "+fullAddDataList.get(i).getVarImg()
                                            +" "+fullAddDataList.get(i).getTxtDesc()
                                            +" "+fullAddDataList.get(i).getDtUpdatedate()
                                            +" "+fullAddDataList.get(i).getDtCreatedate());
                                }
                                try{

                                    // Posted to mHandler, so the view work runs in a separate pass
                                    // on the main thread after this callback has returned.
                                    Runnable mPendingRunnable = new Runnable() {
                                        @Override
                                        public void run() {
                                            try {
                                                // The image is applied only when the description of
                                                // the entry at index 1, trimmed, equals "yes"
                                                // ignoring case; for example " YES " passes, while
                                                // "yes please" does not.
                                                if(fullAddDataList.get(1).getTxtDesc().trim().equalsIgnoreCase("yes"))
                                                {
                                                    // Both sides must be positive because SimpleTarget
                                                    // takes them as the size Glide decodes to; a view
                                                    // that has not been laid out yet measures 0 and is
                                                    // skipped, with no later retry.
                                                    if(rel_home_back.getWidth()>0 && rel_home_back.getHeight()>0) {

                                                        Log.e(TAG, "IN IF Set Back home rel_home_back size not 0");
                                                        // Loads the settings' original path plus "/" plus
                                                        // the entry's image name as a bitmap. home_back
                                                        // shows while loading and on error, a half-size
                                                        // thumbnail loads first, and DiskCacheStrategy.ALL
                                                        // caches both the source and the resized result.
                                                        Glide.with(HomeFragment.this.getActivity())
                                                                .load((fullAdvertisementSettings.getImgOriginalPath() + "/" + fullAddDataList.get(1).getVarImg()))
                                                                .asBitmap()
                                                                .error(R.drawable.home_back)
                                                                .thumbnail(0.5f)
                                                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                                                .placeholder(R.drawable.home_back)
                                                                .into(new SimpleTarget<Bitmap>(rel_home_back.getWidth(), rel_home_back.getHeight()) {
                                                                    @Override
                                                                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                                                        if (getActivity() == null) return; // the screen was left while the image loaded
                                                                        // Wrapping the bitmap with the activity's resources
                                                                        // lets the drawable use the screen density.
                                                                        Drawable drawable = new BitmapDrawable(getActivity().getResources(), resource);
                                                                        // View.setBackground exists only from API 16
                                                                        // (JELLY_BEAN), so older versions go through the
                                                                        // deprecated setBackgroundDrawable.
                                                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                                                            try{
                                                                                rel_home_back.setBackground(drawable);
                                                                            }catch (Exception e){Log.e(TAG,"Error setBackground() home "+e.toString());}
                                                                        }
                                                                        else
                                                                        {
                                                                            try {
                                                                                rel_home_back.setBackgroundDrawable(drawable);
                                                                            }catch (Exception e){Log.e(TAG,"Error setBackgroundDrawable() home "+e.toString());}
                                                                        }
                                                                    }
                                                                });
                                                    }
                                                    else {
                                                        Log.e(TAG, "IN ELSE Set Back home rel_home_back size 0");
                                                    }
                                                }
                                                }
                                                catch (Exception ex)
                                                {
                                                    Log.e(TAG,"Error Set Back home"+ex.toString());
                                                }

                                            }
                                        };
                                        if (mPendingRunnable != null) {
                                            mHandler.post(mPendingRunnable);
                                        }
                                    }catch (Exception ex)
                                    {
                                        Log.e(TAG,"Error Set Back home Handler "+ex.toString());
                                    }

                            }
                            else
                            {
                                Log.e(TAG,"historyDataList == null from API");
                            }
                        }
                        else
                        {
                            Log.e(TAG,"fullAddvertisementMainResponse.getStatus()= " + fullAddvertisementMainResponse.getStatus() + " from API");
                            Log.e(TAG,"fullAddvertisementMainResponse.getMessage()= " + fullAddvertisementMainResponse.getMessage() + " from API");
                        }
                    }
                    else
                    {
                        Log.e(TAG,"response.isSuccessful()= " + response.isSuccessful() + " from net");

                    }
                }

                @Override
                public void onFailure(Call call, Throwable t) {
                    // Marks the call cancelled; the Toast sits in a try because getActivity is
                    // null once the fragment is detached, and makeText would then throw.
                    call.cancel();
                    Log.e(TAG,"--onFailure()--");
                    Log.e(TAG,"IN onFailure(Call call, Throwable t)"+t.toString());
                    try
                    {
                        Toast.makeText(HomeFragment.this.getActivity(), "OPPS!!! Internet Connection Lost Or Server Down...", Toast.LENGTH_LONG).show();
                    }
                    catch (Exception ex)
                    {
                        Log.e(TAG,"---Toast Error---");
                    }
                }

            });
        } else
        {
            // Without a connection nothing is requested and nothing retries later; only a log line
            // is written.
            Log.e(TAG,"Checking Internet = " + Utils.isConnectingToInternet(getActivity()));
        }

    }

    /**
     * Builds a one-key request map with notes_id set to an empty string.
     */
    private Map getNotesList()
    {
        Map<String, String> map = new HashMap<>();
        map.put("notes_id", "");
        Log.e(TAG,"--map--"+map);
        return map;
    }

    /**
     * Shows a progress dialog and requests every user. On status "1" it rebuilds userList from the
     * response, turns each image name into a full path, sets a new adapter, copies the list into
     * filteredModelList and shows the total. A null response list leaves userList and the adapter
     * untouched; without a connection nothing is shown or requested.
     */
    void getUserData() {
        if (Utils.isConnectingToInternet(getActivity()))
        {
            Log.e(TAG,"Checking Internet = " + Utils.isConnectingToInternet(getActivity()));

            // Shown before the request is queued; every response and failure path below dismisses
            // it.
            final ProgressDialog dialog = new ProgressDialog(getActivity());
            dialog.setMessage("please wait....");
            dialog.show();

            Call call = apiInterface.getAllUserdata();
            call.enqueue(new Callback() {
                @Override
                public void onResponse(Call call, Response response) {
                    Log.e(TAG,"IN onResponse(Call call, Response response)");

                    if (response.isSuccessful()) {
                        Log.e(TAG,"response.isSuccessful()= " + response.isSuccessful() + " from net");

                         dialog.dismiss();

                        UserAllMainResponse userAllMainResponse = (UserAllMainResponse) response.body();
                        // Any status other than "1" only dismisses the dialog and logs, so the
                        // previous list stays on screen.
                        if (userAllMainResponse.getStatus().equalsIgnoreCase("1")) {
                            Log.e(TAG,"userAllMainResponse.getStatus()= " + userAllMainResponse.getStatus() + " from API");
                            Log.e(TAG,"userAllMainResponse.getMessage()= " + userAllMainResponse.getMessage() + " from API");

                            dialog.dismiss();

                            UserAllSettings userAllSettings=userAllMainResponse.getSettings();
                            List<UserAllData> UserDataList = new ArrayList<>();
                            UserDataList = userAllMainResponse.getResponseData();
                            if (UserDataList != null)
                            {
                                Log.e(TAG,"userListTem != null size= " + UserDataList.size() + " from API");

                                // Cleared before refilling so that repeated loads do not duplicate
                                // rows; the current adapter was built over this same list, so its
                                // contents change until the new adapter is set below.
                                userList.clear();
                                // With a known user id, the logged-in user is kept apart from the
                                // others; without one, only entries whose approve flag is "2" are
                                // kept, in server order.
                                if(l_user_id!=null)
                                {
                                    for (int i = 0; i < UserDataList.size(); i++) {

                                        // The checkbox is read per entry: when checked, another
                                        // user must also have approve flag "2"; when unchecked,
                                        // every other user is kept whatever the flag.
                                        if(chk_approval.isChecked())
                                        {
                                            if ((UserDataList.get(i).getChrApprove().trim().equalsIgnoreCase("2"))&&(!(UserDataList.get(i).getIntId().trim().equalsIgnoreCase(l_user_id))))
                                            {
                                                userList.add(UserDataList.get(i));
                                            }
                                        }
                                        else {
                                            if (!(UserDataList.get(i).getIntId().trim().equalsIgnoreCase(l_user_id)))
                                            {
                                                userList.add(UserDataList.get(i));
                                            }
                                        }
                                        }
                                    // The second pass appends the logged-in user, but only when
                                    // that user's approve flag is "2". Each entry is wrapped in
                                    // its own try, so an entry with a missing field only logs and
                                    // the loop goes on.
                                    for (int i = 0; i < UserDataList.size(); i++) {
                                        try {
                                            if ((UserDataList.get(i).getChrApprove().trim().equalsIgnoreCase("2")&&(UserDataList.get(i).getIntId().trim().equalsIgnoreCase(l_user_id))))
                                            {
                                                userList.add(UserDataList.get(i));
                                            }
                                        }catch (Exception e){
                                            Log.e(TAG,"Error set login user first");
                                        }
                                    }

                                    // Reversing puts the logged-in user first and the others in
                                    // reverse server order. Example: server order A, B, Me with
                                    // all flags "2" and the box unchecked gives A, B, then A, B,
                                    // Me, then Me, B, A; if Me's flag is not "2", the result is B,
                                    // A.
                                    Collections.reverse(userList);
                                }
                                else if(l_user_id==null)
                                {
                                    // The approval checkbox is ignored in this branch.
                                    for (int i = 0; i < UserDataList.size(); i++) {

                                        if ((UserDataList.get(i).getChrApprove().trim().equalsIgnoreCase("2")))
                                        {
                                            userList.add(UserDataList.get(i));
                                        }
                                    }
                                }
                            }
                            else
                            {
                                Log.e(TAG,"userListTem == null  from API");
                            }


                            if (UserDataList != null)
                            {
                                Log.e(TAG,"UserDataList != null size= " + userList.size() + " from API");

                                for(int i=0;i<userList.size();i++)
                                {
                                    // Replaces each image name with settings path plus "/" plus
                                    // that name; for example path "base" and name "a.png" become
                                    // "base/a.png".
                                    userList.get(i).setVarImg((userAllSettings.getImgOriginalPath()+"/"+userList.get(i).getVarImg()));
                                }

                                // A new adapter is set over the refilled list with the current
                                // user id, and the click listener is registered again because it
                                // belongs to the old adapter.
                                mAdaptern = new ContentAdapter2(userList,R.layout.movie_list_row2,getContext(),l_user_id);
                                recyclerView.setAdapter(mAdaptern);
                                mAdaptern.setClickListener(HomeFragment.this);
                                // the whole list shows now, also while a search is typed, so a tap indexes it
                                filteredModelList.clear();
                                filteredModelList.addAll(userList);
                                // The total counts the full list here; filter overwrites it with
                                // the match count on the next search.
                                txttotal.setText("Total : " + userList.size());
                                txt_error.setVisibility(View.GONE);
                                recyclerView.setVisibility(View.VISIBLE);
                            }
                            else
                            {
                                Log.e(TAG,"historyDataList == null from API");
                            }

                        }
                        else
                        {
                            Log.e(TAG,"hIstoryMainResponse.getStatus()= " + userAllMainResponse.getStatus() + " from API");
                            Log.e(TAG,"hIstoryMainResponse.getMessage()= " + userAllMainResponse.getMessage() + " from API");
                            dialog.dismiss();
                        }
                    }
                    else
                    {
                        Log.e(TAG,"response.isSuccessful()= " + response.isSuccessful() + " from net");
                        dialog.dismiss();
                    }
                }

                @Override
                public void onFailure(Call call, Throwable t) {

                    // On failure the list is hidden and the error text shown, and they stay that
                    // way until onResume hides the error again and a later load succeeds; the
                    // Toast is guarded as in getFullAddData.
                    dialog.dismiss();

                    call.cancel();
                    Log.e(TAG,"--onFailure()--");
                    txt_error.setText("OPPS!!! Lost Internet Connection Or Server Down .");
                    txt_error.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                    Log.e(TAG,"IN onFailure(Call call, Throwable t)");
                    try
                    {
                        Toast.makeText(HomeFragment.this.getActivity(), "OPPS!!! Internet Connection Lost Or Server Down", Toast.LENGTH_LONG).show();
                    }
                    catch (Exception ex)
                    {
                        Log.e(TAG,"---Toast Error---");
                    }

                }

            });
        } else
        {
            Log.e(TAG,"Checking Internet = " + Utils.isConnectingToInternet(getActivity()));

        }
    }

    /**
     * Request map for getUserdataOnly holding user_id set to l_user_id, which may be null.
     */
    private Map getFieldMapList() {
        Map<String, String> map = new HashMap<>();
        map.put("user_id", l_user_id);
        Log.e(TAG,"--map--"+map);
        return map;
    }

    /**
     * Requests the logged-in user's own record. Only a status "1" reply holding exactly one entry
     * is checked, and only a flag other than "2" leads to unsubscribing and finishing the
     * activity. Every other outcome, including an empty or longer list, just logs, and a failure
     * shows a Toast.
     */
    void getUserOnly() {
        if (Utils.isConnectingToInternet(getActivity()))
        {
            Log.e(TAG,"Checking Internet = " + Utils.isConnectingToInternet(getActivity()));
            Call call = apiInterface.getUserdataOnly(getFieldMapList());
            call.enqueue(new Callback() {
                @Override
                public void onResponse(Call call, Response response) {
                    Log.e(TAG,"IN onResponse(Call call, Response response)");

                    if (response.isSuccessful()) {
                        Log.e(TAG,"response.isSuccessful()= " + response.isSuccessful() + " from net");

                        UserAllMainResponse userAllMainResponse = (UserAllMainResponse) response.body();
                        if (userAllMainResponse.getStatus().equalsIgnoreCase("1")) {
                            Log.e(TAG,"userAllMainResponse.getStatus()= " + userAllMainResponse.getStatus() + " from API");
                            Log.e(TAG,"userAllMainResponse.getMessage()= " + userAllMainResponse.getMessage() + " from API");

                            UserAllSettings userAllSettings=userAllMainResponse.getSettings();
                            List<UserAllData> UserDataList = new ArrayList<>();
                            UserDataList = userAllMainResponse.getResponseData();
                            if (UserDataList != null && UserDataList.size() == 1)
                            {
                                Log.e(TAG, "userDataList != null size= " + UserDataList.size() + " from API");
                                // The logged-in user is no longer approved: drop the push topic and close the screen
                                if (!(UserDataList.get(0).getChrApprove().trim().equalsIgnoreCase("2")))
                                {
                                    try {
                                        unsubscribeFromPushService();
                                        try {
                                            // The activity is captured now because getActivity may
                                            // return null by the time the delayed finish runs.
                                            final Activity activity = HomeFragment.this.getActivity();
                                            // Finishing waits one second on a new main-thread
                                            // Handler; the null check covers a fragment that had
                                            // no activity when it was captured.
                                            new Handler().postDelayed(new Runnable() {

                                                @Override
                                                public void run() {
                                                        if (activity != null) activity.finish();
                                                }
                                            }, 1000);
                                        }
                                        catch (Exception ex)
                                        {
                                            ex.printStackTrace();
                                            Log.e(TAG,"--ERROR postDelayed--"+ex.toString());
                                        }

                                    } catch (Exception e) {
                                        Log.e(TAG,"---Error Glide---"+e.toString());
                                    }
                                }
                            } else {
                                Log.e(TAG, "userDataList == null from API");
                            }
                        }
                        else
                        {
                            Log.e(TAG,"userAllMainResponse.getStatus()= " + userAllMainResponse.getStatus() + " from API");
                            Log.e(TAG,"userAllMainResponse.getMessage()= " + userAllMainResponse.getMessage() + " from API");
                        }
                    }
                    else
                    {
                        Log.e(TAG,"response.isSuccessful()= " + response.isSuccessful() + " from net");

                    }
                }

                @Override
                public void onFailure(Call call, Throwable t) {


                    call.cancel();
                    Log.e(TAG,"--onFailure()--");
                    Log.e(TAG,"IN onFailure(Call call, Throwable t)");
                    try
                    {
                        Toast.makeText(HomeFragment.this.getActivity(), "OPPS!!! Internet Connection Lost Or Server Down...", Toast.LENGTH_LONG).show();
                    }
                    catch (Exception ex)
                    {
                        Log.e(TAG,"---Toast Error---");
                    }

                }

            });
        } else
        {
            Log.e(TAG,"Checking Internet = " + Utils.isConnectingToInternet(getActivity()));

        }
    }

    private void unsubscribeFromPushService()
    {
        try {
            // Stops push messages for the topic named in the call; any exception is logged, so the
            // delayed finish is still scheduled.
            FirebaseMessaging.getInstance().unsubscribeFromTopic("Ambli");
            Log.e(TAG, "---UnsubscribeFromTopic Ambli---");

        }catch (Exception e)
        {
            Log.e(TAG, "---Error in NotAmbli Subscription---");
        }
    }


    /**
     * Only defers to the superclass; showing or hiding this fragment reloads nothing.
     */
    @Override
    public void onHiddenChanged(boolean hidden)
    {
        super.onHiddenChanged(hidden);
    }


    /**
     * Forwards the Uri to mListener when one is set; otherwise the call does nothing.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    /**
     * This and the other lifecycle overrides below add only a log line to the superclass call; the
     * real work is done in onCreateView and onResume.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Log.e(TAG,"--onAttach()--");
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        Log.e(TAG,"--onViewCreated()--");
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        Log.e(TAG,"--onActivityCreated()--");
    }


    @Override
    public void onStart()
    {
        super.onStart();

        Log.e(TAG, "--onStart()--");

    }

    /**
     * Each time the fragment resumes, the search state is reset, the list is reloaded, the field
     * buttons are cleared, the title is set and a delayed approval check is scheduled.
     */
    @Override
    public void onResume() {
        super.onResume();

        searchQueryGlobal="";
        checkkedIdGlobal=0;

        // getUserData only queues the request, so the lines after it run before any response; the
        // error text hidden here stays hidden unless this new request fails.
        getUserData();
        txt_error.setVisibility(View.GONE);
        try{
            // clearCheck fires the radio listener with -1, which it ignores, so clearing the
            // choice does not run filter.
            radio_group.clearCheck();
        }
        catch (Exception e)
        {
            Log.e(TAG, "--Error radio--");
        }

        // The cast fails when the host is not MainActivity2; the catch keeps that from stopping
        // the rest of onResume.
        try {
            //Set Actionvar Titie
            ((MainActivity2)getActivity()).setActionBarTitle("Contacts");
        } catch (Exception e) {
            Log.e(TAG, "---Error Title--- " + e.toString());
        }


        Log.e(TAG,"--onResume()--");
        try {

            // getUserOnly runs one second later, after the list request has been queued; the two
            // requests are independent and may complete in either order.
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    getUserOnly();
                }
            }, 1000);
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            Log.e(TAG,"--ERROR postDelayed--"+ex.toString());
        }
    }

    @Override
    public void onPause()
    {
        super.onPause();
        Log.e(TAG,"--onPause()--");
    }

    @Override
    public void onStop()
    {
        super.onStop();
        Log.e(TAG,"--onStop()--");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the listener so the detached fragment holds no reference to it.
        mListener = null;
        Log.e(TAG,"--onDetach()--");
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        Log.e(TAG,"--onDestroyView()--");
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        Log.e(TAG,"--onDestroy()--");
    }


    /**
     * Adds the search item and wires it: opening it shows the field bar, closing it hides the bar,
     * resets the search state and reloads from the server, and collapsing it hands the full list
     * back to the adapter.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Inflate the menu; this adds items to the action bar if it is present.
        inflater.inflate(R.menu.main_activity2, menu);
        MenuItem searchItem = menu.findItem(R.id.action_search);
        // The action view is cast to the support SearchView, so the menu item must use that class
        // as its action view.
        searchView = (SearchView) MenuItemCompat.getActionView(searchItem);
        searchView.setOnQueryTextListener(this);
        searchView.setQueryHint(strSearchHint);
        searchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose()
            {
                Log.e(TAG,"--SearchView Close Click--");

                // The close listener resets the stored query and field first and then clears the
                // radio choice, so a rerun of filter cannot pick up the old field.
                scr_radiogrp.setVisibility(View.GONE);
                lin_scr_radio_chk.setVisibility(View.GONE);
                searchQueryGlobal="";
                checkkedIdGlobal=0;

                try{
                    radio_group.clearCheck();
                }
                catch (Exception e)
                {
                    Log.e(TAG, "--Error radio--");
                }

                getUserData();
                // Returning false lets the SearchView run its default close handling after this
                // reload has been queued.
                return false;
            }
        });

        // Only shows the field bar; the list itself is not changed until text is typed or a field
        // is picked.
        searchView.setOnSearchClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)  {
                scr_radiogrp.setVisibility(View.VISIBLE);
                lin_scr_radio_chk.setVisibility(View.VISIBLE);
            }
        });



        MenuItemCompat.setOnActionExpandListener(searchItem, new MenuItemCompat.OnActionExpandListener() {

            // On collapse the adapter gets userList back without a server request, unlike the
            // close listener, which reloads.
            @Override
            public boolean onMenuItemActionCollapse(MenuItem item) {
                // Do something when collapsed
                mAdaptern.setFilter(userList);
                return true; // Return true to collapse action view
            }

            @Override
            public boolean onMenuItemActionExpand(MenuItem item) {
                // Do something when expanded
                return true; // Return true to expand action view
            }
        });

    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false leaves submission to the SearchView's default handling; filtering has
        // already happened on each text change.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Filters on every keystroke against the full userList, so deleting characters widens the
        // results again without a reload.
        List<UserAllData> filteredModelList = filter(userList, newText);
        mAdaptern.setFilter(filteredModelList);
        return true;
    }

    /**
     * Lowercases the query, stores it in searchQueryGlobal, then rebuilds filteredModelList from
     * models by the field chosen in checkkedIdGlobal. Most fields match by prefix, but username,
     * nickname, qualification, occupation and their details match anywhere in the text. Each match
     * has the trimmed field value stored as its search result, and the total label shows the match
     * count.
     */
    private List<UserAllData> filter(List<UserAllData> models, String query) {
        // Both sides are lowercased, so "RO" and "ro" match the same rows.
        query = query.toLowerCase();
        searchQueryGlobal=query;
        // Clearing the shared buffer first means earlier results never carry over into this
        // search.
        filteredModelList.clear();
        for (final UserAllData model : models) {
            final String search=(model.getVarFname().toLowerCase()+" "+model.getVarMname().toLowerCase()+" "+model.getVarLname().toLowerCase());
            // Example: with first name selected, "ro" matches "Rose" but "os" does not, since only
            // the start is compared; with username selected, "os" matches "rose12" because
            // contains is used.
            switch (checkkedIdGlobal)
            {
                case R.id.r_int_id:
                    if (model.getIntId().toLowerCase().startsWith(query)) {
                        model.setStrSearchResult(model.getIntId().toString().trim());
                        filteredModelList.add(model);
                    }
                    break;
                case R.id.r_var_password:
                    if (model.getVarPassword().toLowerCase().startsWith(query)) {
                        model.setStrSearchResult(model.getVarPassword().toString().trim());
                        filteredModelList.add(model);
                    }
                    break;
                case R.id.r_var_fname:
                    if (model.getVarFname().toLowerCase().startsWith(query)) {
                        model.setStrSearchResult(model.getVarFname().toString().trim());
                        filteredModelList.add(model);
                    }
                    break;
                case R.id.r_var_mname:
                    if (model.getVarMname().toLowerCase().startsWith(query)) {
                        model.setStrSearchResult(model.getVarMname().toString().trim());
                        filteredModelList.add(model);
                    }
                    break;
                case R.id.r_var_lname:
                    if (model.getVarLname().toLowerCase().startsWith(query)) {
                        model.setStrSearchResult(model.getVarLname().toString().trim());
                        filteredModelList.add(model);
                    }
                    break;
                case R.id.r_var_fathername:
                        if (model.getVarFathername().toLowerCase().startsWith(query)) {
                            model.setStrSearchResult(model.getVarFathername().toString().trim());
                            filteredModelList.add(model);
                        }
                        break;
                case R.id.r_var_username:
                        // These six fields use contains rather than startsWith, so a match
                        // anywhere in the value counts.
                        if ((model.getVarUsername().toLowerCase()).contains(query)) {
                            model.setStrSearchResult(model.getVarUsername().toString().trim());
                            filteredModelList.add(model);
                        }
                        break;
                case R.id.r_var_nickname:
                        if ((model.getVarNickname().toLowerCase()).contains(query)) {
                            model.setStrSearchResult(model.getVarNickname().toString().trim());
                            filteredModelList.add(model);
                        }
                        break;
                case R.id.r_int_age:
                        if (model.getIntAge().toLowerCase().startsWith(query)) {
                            model.setStrSearchResult(model.getIntAge().toString().trim());
                            filteredModelList.add(model);
                        }
                        break;
                case R.id.r_var_gender:
                        if (model.getVarGender().toLowerCase().startsWith(query)) {
                            model.setStrSearchResult(model.getVarGender().toString().trim());
                            filteredModelList.add(model);
                        }
                        break;
                case R.id.r_var_dob:
                        if (model.getVarDob().toLowerCase().startsWith(query)) {
                            model.setStrSearchResult(model.getVarDob().toString().trim());
                            filteredModelList.add(model);
                        }
                        break;
                case R.id.r_var_mobile1:
                        if (model.getVarMobile1().toLowerCase().startsWith(query)) {
                            model.setStrSearchResult(model.getVarMobile1().toString().trim());
                            filteredModelList.add(model);
                        }
                        break;
                case R.id.r_var_mobile2:
                        if (model.getVarMobile2().toLowerCase().startsWith(query)) {
                            model.setStrSearchResult(model.getVarMobile2().toString().trim());
                            filteredModelList.add(model);
                        }
                        break;
                case R.id.r_var_email:
                        if (model.getVarEmail().toLowerCase().startsWith(query)) {
                            model.setStrSearchResult(model.getVarEmail().toString().trim());
                            filteredModelList.add(model);
                        }
                        break;
                case R.id.r_txt_address1:
                        if (model.getTxtAddress1().toLowerCase().startsWith(query)) {
                            model.setStrSearchResult(model.getTxtAddress1().toString().trim());
                            filteredModelList.add(model);
                        }
                        break;
                case R.id.r_txt_address2:
                        if (model.getTxtAddress2().toLowerCase().startsWith(query)) {
                            model.setStrSearchResult(model.getTxtAddress2().toString().trim());
                            filteredModelList.add(model);
                        }
                        break;
                case R.id.r_var_village:
                        if (model.getVarVillage().toLowerCase().startsWith(query)) {
                            model.setStrSearchResult(model.getVarVillage().toString().trim());
                            filteredModelList.add(model);
                        }
                        break;
                case R.id.r_var_city:
                        if (model.getVarCity().toLowerCase().startsWith(query)) {
                            model.setStrSearchResult(model.getVarCity().toString().trim());
                            filteredModelList.add(model);
                        }
                        break;
                case R.id.r_var_pincode:
                        if (model.getVarPincode().toLowerCase().startsWith(query)) {
                            model.setStrSearchResult(model.getVarPincode().toString().trim());
                            filteredModelList.add(model);
                        }
                        break;
                case R.id.r_var_state:
                        if (model.getVarState().toLowerCase().startsWith(query)) {
                            model.setStrSearchResult(model.getVarState().toString().trim());
                            filteredModelList.add(model);
                        }
                        break;
                case R.id.r_var_country:
                        if (model.getVarCountry().toLowerCase().startsWith(query)) {
                            model.setStrSearchResult(model.getVarCountry().toString().trim());
                            filteredModelList.add(model);
                        }
                        break;
                case R.id.r_var_cast:
                        if (model.getVarCast().toLowerCase().startsWith(query)) {
                            model.setStrSearchResult(model.getVarCast().toString().trim());
                            filteredModelList.add(model);
                        }
                        break;
                case R.id.r_txt_qualification:
                        if (model.getTxtQualification().toLowerCase().contains(query)) {
                            model.setStrSearchResult(model.getTxtQualification().toString().trim());
                            filteredModelList.add(model);
                        }
                        break;
                case R.id.r_txt_qualification_detail:
                        if (model.getTxtQualificationDetail().toLowerCase().contains(query)) {
                            model.setStrSearchResult(model.getTxtQualificationDetail().toString().trim());
                            filteredModelList.add(model);
                        }
                        break;
                case R.id.r_txt_occupation:
                        if (model.getTxtOccupation().toLowerCase().contains(query)) {
                            model.setStrSearchResult(model.getTxtOccupation().toString().trim());
                            filteredModelList.add(model);
                        }
                        break;
                case R.id.r_txt_occupation_detail:
                        if (model.getTxtOccupationDetail().toLowerCase().contains(query)) {
                            model.setStrSearchResult(model.getTxtOccupationDetail().toString().trim());
                            filteredModelList.add(model);
                        }
                        break;
                case R.id.r_chr_token:
                        if (model.getVarTokenId().toLowerCase().startsWith(query))
                        {
                            model.setStrSearchResult(model.getVarTokenId().toString().trim());
                            filteredModelList.add(model);
                        }
                        break;
                case R.id.r_chr_admin:
                        if (model.getChrAdmin().toLowerCase().startsWith(query)) {
                            model.setStrSearchResult(model.getChrAdmin().toString().trim());
                            filteredModelList.add(model);
                        }
                        break;
                case R.id.r_chr_guest:
                        if (model.getChrGuest().toLowerCase().startsWith(query)) {
                            model.setStrSearchResult(model.getChrGuest().toString().trim());
                            filteredModelList.add(model);
                        }
                        break;
                case R.id.r_chr_approve:
                        if (model.getChrApprove().toLowerCase().startsWith(query)) {
                            model.setStrSearchResult(model.getChrApprove().toString().trim());
                            filteredModelList.add(model);
                        }
                        break;
                // With no field chosen, the match is by first-name prefix and the search result is
                // set to empty, so no value from an earlier field-specific search stays on the
                // model.
                default:
                    if (model.getVarFname().toLowerCase().startsWith(query)) {
                        model.setStrSearchResult("");
                        filteredModelList.add(model);
                    }

            }
        }

        // The total shows the match count, not the size of userList.
        txttotal.setText("Total : " + filteredModelList.size());

        return filteredModelList;
    }

    /**
     * Maps a tapped position to a user and opens HomeFragmentDetail for that user's id. A position
     * outside the chosen list throws, and the catch only logs it, so nothing opens.
     */
    @Override
    public void onClick(View view, int position) {

        try{
            userAllData=null;
            // A blank query means the rows come from userList; otherwise positions refer to
            // filteredModelList, which is the list filter last handed to the adapter.
            if(searchQueryGlobal.trim().isEmpty())
            {
                userAllData=userList.get(position);
            }
            else {
                userAllData=filteredModelList.get(position);
            }

            if(userAllData!=null)
            {

                // Posting to mHandler lets the click callback return before the fragment
                // transaction starts.
                Runnable mPendingRunnable = new Runnable() {
                    @Override
                    public void run() {
                //Setup Fragment
                Fragment fragment = new HomeFragmentDetail();
                //setup Bundle
                Bundle bundle = new Bundle();
                // The detail fragment receives the id under the key "user_id", read from
                // userAllData when this runnable runs.
                bundle.putString("user_id",(userAllData.getIntId()));
                // The detail fragment replaces whatever is in R.id.frame with a fade, and the
                // transaction goes on the back stack so Back returns to this list.
                FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                fragmentTransaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
                fragment.setArguments(bundle);
                fragmentTransaction.replace(R.id.frame, fragment, "homedetail");
                        fragmentTransaction.addToBackStack(null);
                // Allows the commit even after the activity has saved its state, where a plain
                // commit would throw; the transaction may then be lost if the activity is
                // recreated.
                fragmentTransaction.commitAllowingStateLoss();
                    }
                };
                if (mPendingRunnable != null) {
                    mHandler.post(mPendingRunnable);
                }

            }

        }catch (Exception e)
        {
            // Catches an out-of-range position or a null activity, which leaves the screen
            // unchanged.
            Log.e("--ERROR--", "" + e.toString());
        }
    }

    /**
     * Callback for a host that wants the Uri passed to onButtonPressed.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }


}
