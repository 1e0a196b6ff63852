/*
 * Shows one note fetched from the server (text plus an image link), opens an editor for it for
 * users with admin code "2" or "3", and can paint a background image taken from the full
 * advertisement service. onCreateView reads the saved login, sets the update button's visibility,
 * wires the click handlers and, when the login has a user id, schedules the background fetch 500
 * ms later. Each onResume fetches the note at once and, one second later, rechecks the user's
 * approval; an unapproved user is logged out and the host activity is finished. The note fields
 * filled by getNotesData are shared by the image dialog, the full-screen menu action and the edit
 * button, so before the first successful response those actions have nothing to show or pass on.
 */
package com.quarinia.aycda.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.google.firebase.messaging.FirebaseMessaging;
import com.quarinia.aycda.Model.FullAddvertisementMainResponse;
import com.quarinia.aycda.Model.FullAdvertisementData;
import com.quarinia.aycda.Model.FullAdvertisementSettings;
import com.quarinia.aycda.Model.LoginData;
import com.quarinia.aycda.Model.NotesData;
import com.quarinia.aycda.Model.NotesMainResponse;
import com.quarinia.aycda.Model.NotesSettings;
import com.quarinia.aycda.Model.UserAllData;
import com.quarinia.aycda.Model.UserAllMainResponse;
import com.quarinia.aycda.R;
import com.quarinia.aycda.activity.APIClient;
import com.quarinia.aycda.activity.APIInterface;
import com.quarinia.aycda.activity.MainActivity2;
import com.quarinia.aycda.activity.NotesDetailEdit;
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
 * The title call casts the host activity to MainActivity2; under any other host the cast throws,
 * and the exception is caught and only logged.
 */
public class NotesFragment extends Fragment {

    /**
     * Tag for every Log.e call in this class, so all of its output can be filtered together.
     */
    String TAG = "--NotesFragment--";
    TextView txt_note_img, txt_note_detail;
    Button btn_note_det_upd;
    private OnFragmentInteractionListener mListener;
    Typeface face;
    /**
     * These four note fields stay null until getNotesData gets a valid response. The edit button,
     * the image dialog and the full-screen menu action all read them.
     */
    String strNotesImgPath = null;
    String notesId = null;
    String notesDesc = null;
    String notesImgNo = null;

    APIInterface apiInterface;
    /**
     * Both are written in the getFullAddData callback and read later by the runnable it posts, so
     * the runnable must run after they are assigned.
     */
    FullAdvertisementSettings fullAdvertisementSettings;
    List<FullAdvertisementData> fullAddDataList;
    /**
     * Its measured width and height set the size of the bitmap Glide decodes for the background;
     * while it has not been laid out, no background is loaded.
     */
    LinearLayout lin_notes_back;

    // Store instance variables....//////////////////////
    private LoginData loginData;
    /**
     * Reads the saved login in onCreateView and clears it on logout in getUserOnly.
     */
    private SharePreferenceAllData sharePreferenceAllData;
    /**
     * Set only when the saved login carries an id. Otherwise it stays null and getFieldMapList
     * sends a null user_id value.
     */
    private String l_user_id = null;

    /**
     * Bundle keys used by newInstance when it writes the two strings and by onCreate when it reads
     * them back.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;


    public NotesFragment()
    {

    }

    private Handler mHandler;

    /**
     * Builds the fragment with both strings in its arguments bundle, so they survive re-creation
     * by the fragment manager and are read back in onCreate.
     */
    public static NotesFragment newInstance(String param1, String param2) {
        NotesFragment fragment = new NotesFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without this the fragment never receives onCreateOptionsMenu, and the info and refresh
        // items would not appear.
        setHasOptionsMenu(true);
        // A fragment created with the bare constructor has no arguments, and this check keeps
        // onCreate from failing on it.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_notes, container, false);
        // Retrofit api interface call ---------
        apiInterface = APIClient.getClient().create(APIInterface.class);
        sharePreferenceAllData = new SharePreferenceAllData();
        // Null when no login has been saved; the branches below then hide the update button and
        // skip the background fetch.
        loginData = sharePreferenceAllData.getLoginSaveData(getActivity());

        // Guarded because the cast fails under any host other than MainActivity2.
        try {
            ((MainActivity2) getActivity()).setActionBarTitle("Notes");
        } catch (Exception e1) {
            Log.e(TAG, "---Error set Title---");
        }

        try {
            // Tells the host that a back press from here should return to the home fragment.
            MainActivity2.shouldLoadHomeFragOnBackPress = true;
        } catch (Exception e) {
            Log.e(TAG, "---Error back fragment---");
        }

        // getArguments() is null when the fragment has no arguments; the resulting exception is
        // swallowed, and the value is only logged.
        try {
            String strtext = getArguments().getString("edttext");
            Log.e("--NOtesfrag--", "pass data= " + strtext);
        } catch (Exception e) {
        }

        // Created on the thread running onCreateView, so runnables posted to it later run on that
        // thread's looper.
        mHandler = new Handler();

        txt_note_img = (TextView) rootView.findViewById(R.id.txt_note_img);
        txt_note_detail = (TextView) rootView.findViewById(R.id.txt_note_detail);
        btn_note_det_upd = (Button) rootView.findViewById(R.id.btn_note_det_upd);
        lin_notes_back = (LinearLayout) rootView.findViewById(R.id.lin_notes_back);
        try {
            // When the font asset cannot be loaded, face stays null and the failure is only
            // logged.
            face=  Typeface.createFromAsset(getActivity().getAssets(), "Fonts/gu.ttf");
        } catch (Exception e1) {
            Log.e(TAG, "--FACE--");
        }

        // The update button ends up visible only when a login exists and its admin code is present
        // and equals "2" or "3".
        if (loginData!=null)
        {
            Log.e(TAG, "loginData != null");
            if (loginData.getChrAdmin() != null) {
                Log.e(TAG, "loginData.getChrAdmin() = " + loginData.getChrAdmin() + " != null");
                // Compared ignoring case. For example, "1" hides the button, "3" shows it, and a
                // null code goes to the else branch below and hides it.
                if (loginData.getChrAdmin().equalsIgnoreCase("2") || loginData.getChrAdmin().equalsIgnoreCase("3")) {
                    Log.e(TAG,"l_user_admin ="+loginData.getChrAdmin());
                    btn_note_det_upd.setVisibility(View.VISIBLE);
                } else {
                    Log.e(TAG,"l_user_admin ="+loginData.getChrAdmin());
                    btn_note_det_upd.setVisibility(View.GONE);
                }
            } else {
                Log.e(TAG, "loginData.getChrAdmin() == null");
                btn_note_det_upd.setVisibility(View.GONE);
            }

            if (loginData.getIntId() != null)
            {
                Log.e(TAG,"l_user_id glpbal ne="+loginData.getIntId());
            }

            // The background is requested only for a logged-in user with an id. The 500 ms delay
            // lets the first layout pass finish, because the background is loaded only once
            // lin_notes_back has a nonzero size.
            if (loginData.getIntId() != null) {
                Log.e(TAG,"l_user_id ="+loginData.getIntId());

                // Get data From past login ..............
                l_user_id = loginData.getIntId();
                try {
                    Handler h = new Handler();
                    h.postDelayed(new Runnable() {
                        public void run()
                        {
                            getFullAddData();
                        }
                    }, 500);
                } catch (Exception e) {
                    e.printStackTrace(); Log.e(TAG, "--ERROR setbackground--" + e.toString());
                }

            } else {
                Log.e(TAG,"l_user_id ="+loginData.getIntId());
            }
        } else {
            Log.e(TAG, "loginData == null");
            btn_note_det_upd.setVisibility(View.GONE);
        }

        // Opens the editor with the loaded note's fields. When the user returns, onResume fetches
        // the note again, so saved edits appear.
        btn_note_det_upd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The intent is built and started from a runnable posted to mHandler, so it runs
                // on a later pass of the main loop rather than inside the click callback.
                Runnable mPendingRunnable = new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(getActivity(), NotesDetailEdit.class);
                        // Each extra is added only when its field is non-null. Before a note has
                        // loaded, the editor gets none of these four keys and has to handle their
                        // absence.
                        if (strNotesImgPath != null) {
                            intent.putExtra("notes_img", strNotesImgPath);
                            Log.e(TAG, "---putKey notes_img = " + strNotesImgPath + " in " + TAG);
                        } else {
                            Log.e(TAG, "---putKey notes_img = " + strNotesImgPath + " in " + TAG);
                        }

                        if (notesId != null) {
                            intent.putExtra("notes_id", notesId);
                            Log.e(TAG, "---putKey notes_id = " + notesId + " in " + TAG);
                        } else {
                            Log.e(TAG, "---putKey notes_id = " + notesId + " in " + TAG);
                        }

                        if (notesDesc != null) {
                            intent.putExtra("notes_desc", notesDesc);
                            Log.e(TAG, "---putKey notes_desc = " + notesDesc + " in " + TAG);
                        } else {
                            Log.e(TAG, "---putKey notes_desc = " + notesDesc + " in " + TAG);
                        }

                        if (notesImgNo != null) {
                            intent.putExtra("notes_img_no", notesImgNo);
                            Log.e(TAG, "---putKey notes_img_no = " + notesImgNo + " in " + TAG);
                        } else {
                            Log.e(TAG, "---putKey notes_img_no = " + notesImgNo + " in " + TAG);
                        }

                        startActivity(intent);
                    }
                };
                if (mPendingRunnable != null) {
                    mHandler.post(mPendingRunnable);
                }

            }
        });

        Log.e(TAG, "--NOtesFrag--");
        // With a loaded note image this opens the zoomable dialog. Otherwise it turns the label
        // red; getNotesData turns it green once a note arrives.
        txt_note_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dialog Box code------------------

                if (strNotesImgPath != null) {
                    callDialog(strNotesImgPath);
                } else {
                    try {
                        txt_note_img.setTextColor(getActivity().getResources()
                                .getColor(R.color.rednewerror));
                    } catch (Exception e) {
                        Log.e(TAG, "---Error Set Color---" + e.toString());
                    }
                }
            }
        });

        return rootView;
    }

    // ===========  FullAdd Img ========================//

    private Map getFullAddList() {
        // Sends an empty fulladvertisement_id and leaves the choice of rows to the server; the
        // callback below reads the entry at index 1.
        Map<String, String> fullAddList = new HashMap<>();
        fullAddList.put("fulladvertisement_id", "");
        Log.e(TAG, "--map--" + fullAddList);
        return fullAddList;
    }

    /**
     * Does nothing when offline. Otherwise it fetches the advertisement list asynchronously, saves
     * its settings and data in fields, and posts a runnable that loads the background image when
     * the chosen entry allows it.
     */
    void getFullAddData() {
        if (Utils.isConnectingToInternet(getActivity())) {
            Log.e(TAG, "Checking Internet = " + Utils.isConnectingToInternet(getActivity()));
            final Call<FullAddvertisementMainResponse> call = apiInterface.getFullAdd(getFullAddList());
            call.enqueue(new Callback<FullAddvertisementMainResponse>() {
                @Override
                public void onResponse(Call<FullAddvertisementMainResponse> call, final Response<FullAddvertisementMainResponse> response) {
                    Log.e(TAG, "IN onResponse(Call call, Response response)");
                    if (response.isSuccessful()) {
                        Log.e(TAG, "response.isSuccessful()= " + response.isSuccessful() + " from net");

                        // Get Status From API .............. // ////////////////////////////////////////////////////////
                        FullAddvertisementMainResponse fullAddvertisementMainResponse = response.body();
                        // A status of "1" (any case) counts as success. Any other status is only
                        // logged, and no background is set.
                        if (fullAddvertisementMainResponse.getStatus().equalsIgnoreCase("1")) {
                            Log.e(TAG, "fullAddvertisementMainResponse.getStatus()= " + fullAddvertisementMainResponse.getStatus() + " from API");
                            Log.e(TAG, "fullAddvertisementMainResponse.getMessage()= " + fullAddvertisementMainResponse.getMessage() + " from API");

                            // Advertisement settings .........................
                            fullAdvertisementSettings = fullAddvertisementMainResponse.getSettings();

                            // Get Advertisement Data From API .......................... // /////////////////////
                            fullAddDataList = fullAddvertisementMainResponse.getResponseData();

                            if (fullAddDataList != null) {

                                Log.e(TAG, "fullAddDataList != null size= " + fullAddDataList.size() + " from API");

                                // Logs each entry's fields for debugging; nothing in this loop
                                // changes state.
                                for (int i = 0; i < fullAddDataList.size(); i++) {
                                    Log.e(TAG, fullAddDataList.get(i).getIntId()
                                            + " " + fullAddDataList.get(i).getVarImg()
                                            + " " + fullAddDataList.get(i).getTxtDesc()
                                            + " " + fullAddDataList.get(i).getDtUpdatedate()
                                            + " " + fullAddDataList.get(i).getDtCreatedate());
                                }

                                // Set Setting And Data .................. // /////////////////////////


                                try {
                                    // Posted to mHandler so that the view measurement and the
                                    // Glide call below run on the main loop.
                                    Runnable mPendingRunnable = new Runnable() {
                                        @Override
                                        public void run()
                                        {
                                            try {
                                                // Uses the second entry (index 1) and treats a
                                                // trimmed description of "yes" in any case as the
                                                // switch that turns the background on. Fewer than
                                                // two entries, or a null description, throws, and
                                                // the catch below only logs it.
                                                if (fullAddDataList.get(1).getTxtDesc().trim().equalsIgnoreCase("yes"))
                                                {
                                                    // The image URL is the settings path plus "/" plus
                                                    // the entry's file name, so path "P" and image "F"
                                                    // give "P/F". The target is sized to the view, for
                                                    // example 1080 by 1920, so the bitmap is decoded at
                                                    // the size it is shown.
                                                    if (lin_notes_back.getWidth() > 0 && lin_notes_back.getHeight() > 0)
                                                    {
                                                        Log.e(TAG, "IN IF Set Back notes lin_notes_back size not 0");
                                                        // Set Background Image ...................
                                                        Glide.with(getActivity())
                                                                .load(fullAdvertisementSettings.getImgOriginalPath() + "/" + fullAddDataList.get(1).getVarImg())
                                                                .asBitmap()
                                                                .into(new SimpleTarget<Bitmap>(lin_notes_back.getWidth(), lin_notes_back.getHeight())
                                                                {
                                                                    @Override
                                                                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation)
                                                                    {
                                                                        // getActivity() is null once the fragment is
                                                                        // detached; a bitmap that arrives after that is
                                                                        // dropped.
                                                                        if (getActivity() == null) return;
                                                                        // Wrapping the bitmap with the activity's resources
                                                                        // gives the drawable the screen density, so it is
                                                                        // not rescaled as if it had the default density.
                                                                        Drawable drawable = new BitmapDrawable(getActivity().getResources(), resource);

                                                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                                                            // setBackground() needs API 16 and newer
                                                                            try {
                                                                                lin_notes_back.setBackground(drawable);
                                                                            } catch (Exception e) {
                                                                                Log.e(TAG, "Error setBackground() home " + e.toString());
                                                                            }

                                                                        } else {
                                                                            try {
                                                                                // On versions before API 16 only the older
                                                                                // setBackgroundDrawable method exists, and it is
                                                                                // used in this branch.
                                                                                lin_notes_back.setBackgroundDrawable(drawable);
                                                                            } catch (Exception e) {
                                                                                Log.e(TAG, "Error setBackgroundDrawable() home " + e.toString());
                                                                            }

                                                                        }

                                                                    }
                                                                });
                                                    } else
                                                    {
                                                        Log.e(TAG, "IN IF Set Back notes lin_notes_back size 0");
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
                public void onFailure(Call<FullAddvertisementMainResponse> call, Throwable t) {
                    // Cancels the failed call, then tells the user about the failure in a toast.
                    call.cancel();
                    Log.e(TAG, "--onFailure()--");
                    Log.e(TAG, "IN onFailure(Call call, Throwable t)" + t.toString());
                    try {
                        // getActivity() is null once the fragment is detached, and the resulting
                        // exception is caught so that a late failure does not crash.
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
     * Request body for the approval check. It holds only user_id, which is null when the login had
     * no id.
     */
    private Map getFieldMapList() {
        Map<String, String> map = new HashMap<>();
        map.put("user_id", l_user_id);
        Log.e(TAG, "--map--" + map);
        return map;
    }

    /**
     * Rechecks the logged-in user on the server while a progress dialog is shown. Every response
     * or failure path dismisses the dialog. When exactly one user record comes back and it is not
     * approved, the user is unsubscribed from push, the saved login is cleared, and the activity
     * finishes.
     */
    void getUserOnly() {
        if (Utils.isConnectingToInternet(getActivity())) {
            Log.e(TAG, "Checking Internet = " + Utils.isConnectingToInternet(getActivity()));
            final ProgressDialog progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage("please wait....");
            progressDialog.show();
            final Call<UserAllMainResponse> call = apiInterface.getUserdataOnly(getFieldMapList());
            call.enqueue(new Callback<UserAllMainResponse>() {
                @Override
                public void onResponse(Call<UserAllMainResponse> call, final Response<UserAllMainResponse> response) {
                    Log.e(TAG, "IN onResponse(Call call, Response response)");
                    if (response.isSuccessful()) {
                        Log.e(TAG, "response.isSuccessful()= " + response.isSuccessful() + " from net");
                        progressDialog.dismiss();

                        // Get Status From API .............. // ////////////////////////////////////////////////////////
                        UserAllMainResponse userAllMainResponse = response.body();
                        // Only a status of "1" is examined further. Any other status is logged and
                        // leaves the login untouched.
                        if (userAllMainResponse.getStatus().equalsIgnoreCase("1")) {
                            Log.e(TAG, "userAllMainResponse.getStatus()= " + userAllMainResponse.getStatus() + " from API");
                            Log.e(TAG, "userAllMainResponse.getMessage()= " + userAllMainResponse.getMessage() + " from API");
                            progressDialog.dismiss();

                            userAllMainResponse.getSettings();

                            // Get User Data From API .......................... // /////////////////////
                            List<UserAllData> userDataList = userAllMainResponse.getResponseData();

                            // Exactly one record is required. An empty list, a null list or
                            // several records are only logged, and the user stays logged in.
                            if (userDataList != null && userDataList.size() == 1) {
                                Log.e(TAG, "userDataList != null size= " + userDataList.size() + " from API");
                                // chr_approve 2 means approved; any other value logs the user out...
                                if(userDataList.get(0).getChrApprove().trim().equalsIgnoreCase("2")) {
                                } else {
                                    // The order matters: unsubscribe from push first, clear the
                                    // saved login next, and finish the activity last.
                                    try {
                                        unsubscribeFromPushService();
                                        sharePreferenceAllData.logOutClearData(getActivity());
                                        // Close current activity................
                                        try {
                                            Handler h = new Handler();
                                            // The activity is captured now because getActivity()
                                            // returns null once the fragment is detached, and that
                                            // can happen during the one-second delay.
                                            final Activity activity = getActivity();
                                            h.postDelayed(new Runnable() {
                                                public void run()
                                                {
                                                    activity.finish();
                                                }
                                            }, 1000);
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
                            progressDialog.dismiss();

                        }
                    } else {
                        Log.e(TAG, "response.isSuccessful()= " + response.isSuccessful() + " from net");
                        progressDialog.dismiss();
                    }
                }

                @Override
                public void onFailure(Call<UserAllMainResponse> call, Throwable t) {
                    progressDialog.dismiss();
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
     * Unsubscribes this device from the fixed push topic, so a logged-out user no longer receives
     * its messages. Errors are caught and logged.
     */
    private void unsubscribeFromPushService() {
        try {
            // Unsubscribing client from topic
            FirebaseMessaging.getInstance().unsubscribeFromTopic("Ambli");

            Log.e(TAG, "---UnsubscribeFromTopic Ambli---");
        } catch (Exception e) {
            Log.e(TAG, "---Error in NotAmbli Subscription---");
        }

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Adds the info and refresh items that onOptionsItemSelected handles.
        inflater.inflate(R.menu.notefrg_menu_item, menu);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returns true for every item, including any it does not match, so the event is never
        // passed on to the host.
        switch (item.getItemId()) {
            case R.id.action_info:

                // Does nothing until a note image path has been loaded.
                if (strNotesImgPath != null) {
                    Runnable mPendingRunnable = new Runnable() {
                        @Override
                        public void run() {
                            // update the main content by replacing fragments
                            Fragment fragment = new ImageFullScreenFragment();
                            Bundle bundle = new Bundle();
                            bundle.putString("notes_img", strNotesImgPath);
                            // Replaces the host's R.id.frame content with the full-screen image
                            // and adds the change to the back stack, so Back returns here.
                            // commitAllowingStateLoss avoids an exception when the commit comes
                            // after the state has been saved, but such a commit can be lost on
                            // restore.
                            FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                            fragmentTransaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
                            fragment.setArguments(bundle);
                            fragmentTransaction.replace(R.id.frame, fragment, "imagefullscreen");
                            fragmentTransaction.addToBackStack(null);
                            fragmentTransaction.commitAllowingStateLoss();
                        }
                    };
                    if (mPendingRunnable != null) {
                        mHandler.post(mPendingRunnable);
                    }
                }


                break;

            case R.id.action_refresh:
                // Fetches the note again and overwrites the shared note fields with whatever the
                // server returns now.
                getNotesData();
                break;
        }
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each return to this screen reloads the note at once. The approval check follows one
        // second later, so it runs after the note request has been sent.
        getNotesData();
        try {
            Handler h = new Handler();
            h.postDelayed(new Runnable()
            {
                public void run() {
                    getUserOnly();
                }
            }, 1000);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "--ERROR postDelayed--" + e.toString());
        }
    }

    // dialog box show image...........
    void callDialog(String strNotesImgPath) {
        // Builds a dismissible dialog with a transparent frame over a half-dimmed screen. It shows
        // the image at the given URL and supports pinch to zoom.
        final Dialog dialog = new Dialog(getActivity());
        dialog.setContentView(R.layout.dialog);
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().getDecorView().setBackgroundResource(android.R.color.transparent);
        dialog.getWindow().setDimAmount(0.5f);

        ImageView image = (ImageView) dialog.findViewById(R.id.dianavh_imageView);

        // Shows the placeholder while loading and the same drawable on error. thumbnail(0.5f)
        // first shows a half-size version, and DiskCacheStrategy.ALL keeps both the source and the
        // resized image on disk.
        Glide.with(getActivity())
                .load(strNotesImgPath)
                .error(R.drawable.no_img3)
                .crossFade()
                .thumbnail(0.5f)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.no_img3)
                .into(image);

        PhotoViewAttacher photoViewAttacher;
        // Adds zoom and pan gestures to the ImageView. update() makes it recompute its layout for
        // the drawable that is currently set.
        photoViewAttacher = new PhotoViewAttacher(image);
        photoViewAttacher.update();

        dialog.show();
    }

    /**
     * Sends an empty notes_id and leaves the choice of note to the server; the callback accepts
     * only a single record.
     */
    private Map getNotesList() {
        Map<String, String> notesList = new HashMap<>();
        notesList.put("notes_id", "");

        Log.e(TAG, "--map--" + notesList);
        return notesList;
    }

    /**
     * Does nothing when offline. Otherwise it fetches the note asynchronously, and on a valid
     * single-record reply it fills the text view, sets the shared note fields and recolours the
     * labels.
     */
    void getNotesData() {
        if (Utils.isConnectingToInternet(getActivity())) {
            Log.e(TAG, "Checking Internet = " + Utils.isConnectingToInternet(getActivity()));
            final Call<NotesMainResponse> call = apiInterface.getNotesdata(getNotesList());
            call.enqueue(new Callback<NotesMainResponse>() {
                @Override
                public void onResponse(Call<NotesMainResponse> call, final Response<NotesMainResponse> response) {
                    Log.e(TAG, "IN onResponse(Call call, Response response)");
                    if (response.isSuccessful()) {
                        Log.e(TAG, "response.isSuccessful()= " + response.isSuccessful() + " from net");

                        // Get Status From API .............. // ////////////////////////////////////////////////////////
                        NotesMainResponse notesMainResponse = response.body();
                        if (notesMainResponse.getStatus().equalsIgnoreCase("1")) {
                            Log.e(TAG, "hIstoryMainResponse.getStatus()= " + notesMainResponse.getStatus() + " from API");
                            Log.e(TAG, "hIstoryMainResponse.getMessage()= " + notesMainResponse.getMessage() + " from API");

                            // Notes settings .........................
                            NotesSettings notesSettings = notesMainResponse.getSettings();

                            // Get Notes Data From API .......................... // /////////////////////
                            List<NotesData> notesDataList = notesMainResponse.getResponseData();

                            // Requires both settings and exactly one note record; an empty list or
                            // several records leave the previous fields and text unchanged.
                            if (notesDataList != null && notesSettings != null && notesDataList.size() == 1) {

                                Log.e(TAG, "historyDataList != null size= " + notesDataList.size() + " from API");

                                for (int i = 0; i < notesDataList.size(); i++) {
                                    Log.e(TAG, notesDataList.get(i).getIntId()
                                            + " " + notesDataList.get(i).getVarImg()
                                            + " " + notesDataList.get(i).getTxtDesc()
                                            + " " + notesDataList.get(i).getDtUpdatedate()
                                            + " " + notesDataList.get(i).getDtCreatedate());
                                }

                                // Set Setting And Data .................. // /////////////////////////
                                txt_note_detail.setText(notesDataList.get(0).getTxtDesc());
                                // Built the same way as the background URL: the settings path "P"
                                // and the image name "F" give "P/F". The bare file name is also
                                // kept in notesImgNo for the editor.
                                strNotesImgPath =  notesSettings.getImgOriginalPath()+"/" + notesDataList.get(0).getVarImg();
                                notesId =  notesDataList.get(0).getIntId();
                                notesDesc =  notesDataList.get(0).getTxtDesc();
                                notesImgNo = notesDataList.get(0).getVarImg();
                                try {
                                    // Green marks the image label as ready to tap, replacing the
                                    // red that an earlier tap without an image may have set.
                                    txt_note_img.setTextColor(getActivity().getResources()
                                            .getColor(R.color.green));
                                    txt_note_detail.setTextColor(getActivity().getResources()
                                            .getColor(R.color.white));
                                } catch (Exception e) {
                                    Log.e(TAG, "---Error Set Color---" + e.toString());
                                }
                            } else {
                                Log.e(TAG, "historyDataList == null from API");
                            }
                        } else {
                            Log.e(TAG, "hIstoryMainResponse.getStatus()= " + notesMainResponse.getStatus() + " from API");
                            Log.e(TAG, "hIstoryMainResponse.getMessage()= " + notesMainResponse.getMessage() + " from API");
                        }
                    } else {
                        Log.e(TAG, "response.isSuccessful()= " + response.isSuccessful() + " from net");
                    }
                }

                @Override
                public void onFailure(Call<NotesMainResponse> call, Throwable t) {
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
     * Forwards the URI to mListener only while it is set; mListener is cleared in onDetach.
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
        // Clearing the listener here stops onButtonPressed from calling it after the fragment has
        // left its activity.
        mListener = null;
    }

    /**
     * Callback type a host can implement to receive a URI from this fragment through
     * onButtonPressed.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
