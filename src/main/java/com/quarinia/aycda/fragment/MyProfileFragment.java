/*
 * Shows the logged-in user's profile on a screen with a collapsing toolbar, four sections that
 * fold open and closed, and a button that opens the profile editor. onCreateView binds the views,
 * wires the toggles and reads the saved login to set user_id. If an id is found it calls
 * viewProfileApi, which posts the map built by getFieldMapList through Retrofit. The response
 * callback fills the text views and loads two images with Glide. onResume hides the host
 * activity's action bar and fetches the profile again, and onStop shows the action bar again.
 * user_id and apiInterface are set in onCreateView and must exist before any request is made.
 */
package com.quarinia.aycda.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.graphics.Palette;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.quarinia.aycda.Model.LoginData;
import com.quarinia.aycda.Model.UserAllData;
import com.quarinia.aycda.Model.UserAllMainResponse;
import com.quarinia.aycda.Model.UserAllSettings;
import com.quarinia.aycda.R;
import com.quarinia.aycda.activity.APIClient;
import com.quarinia.aycda.activity.APIInterface;
import com.quarinia.aycda.activity.EditProfileActivity;
import com.quarinia.aycda.activity.SharePreferenceAllData;
import com.quarinia.aycda.activity.Utils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The host activity is cast to AppCompatActivity in onResume and onStop to reach its support
 * action bar. If that cast or a null action bar throws, the exception is caught and only logged,
 * so the screen still opens.
 */
public class MyProfileFragment  extends Fragment {

    /**
     * Bundle keys that newInstance writes and onCreate reads back into mParam1 and mParam2.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String mParam1;
    private String mParam2;
    ImageView img_member;
    String strMemberPic = null;
    String strMemberName = null;

    //====================================================================================================

    APIInterface apiInterface;

    /**
     * Assigned in onCreateView before dynamicToolbarColor and toolbarTextAppernce run, since both
     * dereference it and would throw if called earlier.
     */
    private CollapsingToolbarLayout collapsingToolbarLayout = null;//for collapse tool bar layout

    /**
     * Log tag shared by every Log.e call in this class.
     */
    String TAG = "--MyProfileFragment--";

    SharePreferenceAllData sharePreferenceAllData;
    LoginData loginData;
    /**
     * Stays null unless the saved login data holds an id. It decides whether onCreateView and
     * onResume send a request, and whether getFieldMapList adds a user_id entry.
     */
    private String user_id=null;

    ImageView img_profile_pic_view,img_visit_bnnr_view,img_contact_detail_mp_view,img_persnl_detail_mp_view,img_qua_detail_mp_view,img_occu_detail_mp_view;
    LinearLayout lin_contact_detail_view,lin_personal_detail_view,lin_Qua_detail_view,lin_occu_detail_view;
    Toolbar toolbar;

    private Button btn_edit_profile_view;

    private EditText inputName_view, inputPassword_view,inputphone_view;
    private TextInputLayout inputLayoutName_view, inputLayoutPhone_view,inputLayoutPassword_view;

    /**
     * Each of these receives one trimmed string field from the first user record in a successful
     * response.
     */
    TextView txt_uname_view,txt_fullname_view,txt_mo2_view,txt_mo4_view,txt_email_view,txt_father_view,
            txt_nick_view,txt_reli_view,txt_gen_view,txt_age_view,txt_dob_view,txt_village_view,
            txt_cadd_view,txt_pin_view,txt_city_view,txt_state_view,txt_country_view,txt_vadd_view,
            txt_qua_view,txt_quaf_view,txt_occ_view,txt_occf_view,txt_off_view,txtnewreg_view,txtforgotpswd_view;

    private static final String urlProfileImg = "http://www.profile-images.example/avatar.png";
    //======================================================================================================

    public static MyProfileFragment newInstance(String param1, String param2) {
        // Passing values through setArguments rather than a constructor lets the framework
        // re-create the fragment with the same bundle, which onCreate then reads.
        MyProfileFragment fragment = new MyProfileFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // getArguments is null when the fragment was built without newInstance, and the two params
        // then stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view itself.
        // apiInterface is created next and must exist before viewProfileApi runs, from here or
        // from onResume.
        View rootView = inflater.inflate(R.layout.fragment_my_profile, container, false);

        //===========================API REQUEST
        //Create interface instance
        apiInterface = APIClient.getClient().create(APIInterface.class);

        toolbar = (Toolbar) rootView.findViewById(R.id.toolbar_profile_view);
        // The toolbar keeps an empty title; the navigation button below hands the click to the
        // activity's back handling.
        toolbar.setTitle("");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getActivity returns null if the click arrives after the fragment detached, so
                // the call is wrapped and the error only logged.
                try {
                    getActivity().onBackPressed();
                } catch (Exception e) {
                    Log.e(TAG, " -- back press error --");
                }
            }
        });


        //============================TOOLBAR COLLAPSING
        collapsingToolbarLayout = (CollapsingToolbarLayout) rootView.findViewById(R.id.collapsing_toolbar_view);

        //Change Collapsetoolbar title default text color
        collapsingToolbarLayout.setCollapsedTitleTextColor(getResources().getColor(R.color.white));
        // Both the collapsed and expanded title use the same white color resource.
        collapsingToolbarLayout.setExpandedTitleColor(getResources().getColor(R.color.white));

        // Tracks whether the app bar is fully collapsed, using the vertical offset the layout
        // reports as it scrolls.
        AppBarLayout appBarLayout = (AppBarLayout) rootView.findViewById(R.id.appBarLayout_view);
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            // isShow records the collapsed state; scrollRange is -1 until it is first measured.
            boolean isShow = false;
            int scrollRange = -1;

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {

                //Initialize the size of the scroll
                if (scrollRange == -1) {
                    // Measured on the first callback, when the layout has its size, and cached
                    // after that.
                    scrollRange = appBarLayout.getTotalScrollRange();
                }
                //If collapsed
                if (scrollRange + verticalOffset == 0) {

                    // The offset runs from 0 when expanded down to minus the scroll range when
                    // collapsed. For a range of 300, an offset of -300 gives 300 + -300 = 0, which
                    // sets the flag.
                    isShow = true;
                } else if (isShow) {

                    // Any other offset clears the flag, and only after it was set.
                    isShow = false;
                }
            }
        });

        //===============================CALLING FUNCTION FOR DYNAMIC TOOLBAR COLOR
        dynamicToolbarColor();
        // Both helpers need collapsingToolbarLayout, so they run only after it is found above.
        toolbarTextAppernce();

        //==============================================MAIN CODE IS HERE===========================================================//

        img_profile_pic_view = (ImageView) rootView.findViewById(R.id.img_profile_pic_view);
        img_visit_bnnr_view  = (ImageView) rootView.findViewById(R.id.img_visit_bnnr_view);
        img_contact_detail_mp_view  = (ImageView) rootView.findViewById(R.id.img_contact_detail_mp_view);
        img_persnl_detail_mp_view  = (ImageView) rootView.findViewById(R.id.img_persnl_detail_mp_view);
        img_qua_detail_mp_view  = (ImageView) rootView.findViewById(R.id.img_qua_detail_mp_view);
        img_occu_detail_mp_view = (ImageView) rootView.findViewById(R.id.img_occu_detail_mp_view);

        // Each LinearLayout is a section body paired with one of the arrow images found above,
        // which acts as its toggle.
        lin_contact_detail_view = (LinearLayout) rootView.findViewById(R.id.lin_contact_detail_view);
        lin_personal_detail_view = (LinearLayout) rootView.findViewById(R.id.lin_personal_detail_view);
        lin_Qua_detail_view = (LinearLayout) rootView.findViewById(R.id.lin_Qua_detail_view);
        lin_occu_detail_view = (LinearLayout) rootView.findViewById(R.id.lin_occu_detail_view);

        btn_edit_profile_view = (Button) rootView.findViewById(R.id.btn_edit_profile_view);

        // Text view
        txt_uname_view = (TextView) rootView.findViewById(R.id.txt_uname_view);
        txt_fullname_view = (TextView) rootView.findViewById(R.id.txt_fullname_view);
        txt_mo2_view = (TextView) rootView.findViewById(R.id.txt_mo2_view);
        txt_mo4_view = (TextView) rootView.findViewById(R.id.txt_mo4_view);
        txt_email_view = (TextView) rootView.findViewById(R.id.txt_email_view);
        txt_father_view = (TextView) rootView.findViewById(R.id.txt_father_view);
        txt_nick_view = (TextView) rootView.findViewById(R.id.txt_nick_view);
        txt_reli_view = (TextView) rootView.findViewById(R.id.txt_reli_view);
        txt_gen_view = (TextView) rootView.findViewById(R.id.txt_gen_view);
        txt_dob_view = (TextView) rootView.findViewById(R.id.txt_dob_view);
        txt_age_view = (TextView) rootView.findViewById(R.id.txt_age_view);
        txt_village_view = (TextView) rootView.findViewById(R.id.txt_village_view);
        txt_cadd_view = (TextView) rootView.findViewById(R.id.txt_cadd_view);
        txt_pin_view = (TextView) rootView.findViewById(R.id.txt_pin_view);
        txt_city_view = (TextView) rootView.findViewById(R.id.txt_city_view);
        txt_state_view = (TextView) rootView.findViewById(R.id.txt_state_view);
        txt_country_view = (TextView) rootView.findViewById(R.id.txt_country_view);
        txt_vadd_view = (TextView) rootView.findViewById(R.id.txt_vadd_view);
        txt_qua_view = (TextView) rootView.findViewById(R.id.txt_qua_view);
        txt_quaf_view = (TextView) rootView.findViewById(R.id.txt_quaf_view);
        txt_occ_view = (TextView) rootView.findViewById(R.id.txt_occ_view);
        txt_occf_view = (TextView) rootView.findViewById(R.id.txt_occf_view);
        txt_off_view = (TextView) rootView.findViewById(R.id.txt_off_view);

        //===========SETTING SELECEDED IMAGE
        img_contact_detail_mp_view.setImageResource(R.drawable.down_arrow_new);
        img_persnl_detail_mp_view.setImageResource(R.drawable.down_arrow_new);
        img_qua_detail_mp_view.setImageResource(R.drawable.down_arrow_new);
        img_occu_detail_mp_view.setImageResource(R.drawable.down_arrow_new);
        // All four sections start hidden with a down arrow. Each listener below keeps the arrow
        // matched to its body's visibility.
        lin_contact_detail_view.setVisibility(View.GONE);
        lin_personal_detail_view.setVisibility(View.GONE);
        lin_Qua_detail_view.setVisibility(View.GONE);
        lin_occu_detail_view.setVisibility(View.GONE);

        //=============== CONTACT DETAILS SHOW/HIDE BTN
        img_contact_detail_mp_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only VISIBLE counts as open. GONE or INVISIBLE both lead to the else branch,
                // which shows the body and swaps in the up arrow.
                if(lin_contact_detail_view.getVisibility() == View.VISIBLE)
                {
                    lin_contact_detail_view.setVisibility(View.GONE);
                    img_contact_detail_mp_view.setImageResource(R.drawable.down_arrow_new);
                }
                else
                {
                    lin_contact_detail_view.setVisibility(View.VISIBLE);
                    img_contact_detail_mp_view.setImageResource(R.drawable.up_arrow);
                }

            }
        });

        //=============== PERSONAL DETAILS SHOW/HIDE BTN
        img_persnl_detail_mp_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Same toggle as the contact section, applied to the personal section's body and
                // arrow.
                if(lin_personal_detail_view.getVisibility() == View.VISIBLE)
                {
                    lin_personal_detail_view.setVisibility(View.GONE);
                    img_persnl_detail_mp_view.setImageResource(R.drawable.down_arrow_new);
                }
                else
                {
                    lin_personal_detail_view.setVisibility(View.VISIBLE);
                    img_persnl_detail_mp_view.setImageResource(R.drawable.up_arrow);
                }

            }
        });

        //=============== QUALIFICATION DETAILS SHOW/HIDE BTN
        img_qua_detail_mp_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Same toggle for the qualification section.
                if(lin_Qua_detail_view.getVisibility() == View.VISIBLE)
                {
                    lin_Qua_detail_view.setVisibility(View.GONE);
                    img_qua_detail_mp_view.setImageResource(R.drawable.down_arrow_new);
                }
                else
                {
                    lin_Qua_detail_view.setVisibility(View.VISIBLE);
                    img_qua_detail_mp_view.setImageResource(R.drawable.up_arrow);
                }
            }
        });

        //=============== OCCUPATION DETAILS SHOW/HIDE BTN
        img_occu_detail_mp_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Same toggle for the occupation section.
                if(lin_occu_detail_view.getVisibility() == View.VISIBLE)
                {
                    lin_occu_detail_view.setVisibility(View.GONE);
                    img_occu_detail_mp_view.setImageResource(R.drawable.down_arrow_new);

                }
                else
                {
                    lin_occu_detail_view.setVisibility(View.VISIBLE);
                    img_occu_detail_mp_view.setImageResource(R.drawable.up_arrow);
                }
            }
        });

        //=============== EDIT PROFILE BTN
        btn_edit_profile_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The editor gets a fixed extra "id" of the string "1", not user_id.
                Intent mainIntent = new Intent(getActivity(), EditProfileActivity.class);
                mainIntent.putExtra("id","1");
                startActivity(mainIntent);

                // overridePendingTransition must come right after startActivity for the custom
                // enter and exit animations to apply to this transition.
                getActivity().overridePendingTransition(R.anim.up_from_bottom, R.anim.down_from_top);

            }
        });

        //retrieve saved login data from shared preferences
        sharePreferenceAllData = new SharePreferenceAllData();
        // The code below treats a null result as no saved login.
        loginData = sharePreferenceAllData.getLoginSaveData(getActivity());

        if(loginData != null ) {

            Log.e(TAG, "loginData != null");

            // A request is sent only when a non-null id is stored.
            if(loginData.getIntId() != null) {

                Log.e(TAG, "l_user_id =" + loginData.getIntId());
                user_id = loginData.getIntId();

                viewProfileApi();

            } else {
                Log.e(TAG, "l_user_id =" + loginData.getIntId());
                // Cleared explicitly because onCreateView can run again on the same instance, and
                // a stale id from an earlier view would otherwise survive and be sent by onResume.
                user_id = null;
            }

        } else {

            Log.e(TAG, "loginData == null");
            user_id = null;
        }

        // The request above is asynchronous, so the view is returned before any profile data
        // arrives.
        return rootView;
    }

    /**
     * Runs after onCreateView each time the fragment comes to the front, including on return from
     * EditProfileActivity.
     */
    public void onResume() {
        super.onResume();

        // Hides the activity's own action bar so only this fragment's collapsing toolbar shows. A
        // non-AppCompat host or missing action bar throws, and that is caught and logged.
        try {
            ((AppCompatActivity) getActivity()).getSupportActionBar().hide();
        } catch (Exception e) {
            Log.e(TAG, "---Error Hide supportedactionbar()---");
        }

        Log.e(TAG, "--onResume()--");

        // Each resume resets the four arrow icons to the down image.
        img_contact_detail_mp_view.setImageResource(R.drawable.down_arrow_new);
        img_persnl_detail_mp_view.setImageResource(R.drawable.down_arrow_new);
        img_qua_detail_mp_view.setImageResource(R.drawable.down_arrow_new);
        img_occu_detail_mp_view.setImageResource(R.drawable.down_arrow_new);

        // The profile is fetched again on every resume, so returning from EditProfileActivity
        // reloads the edited data. On first display onCreateView and onResume each send a request.
        // As in onCreateView, it is asked for only with a saved user id.
        if (user_id != null) {
            viewProfileApi();
        }
    }

    /**
     * Undoes the hiding done in onResume, so the activity's other screens get their action bar
     * back when this one stops.
     */
    public void onStop () {

        super.onStop();

        // Guarded for the same cast and null cases as in onResume.
        try {
            ((AppCompatActivity) getActivity()).getSupportActionBar().show();
        } catch (Exception e) {
            Log.e(TAG, "---Error Hide supportedactionbar()---");
        }

    }

    //============================================DYNAMIC TOOLBAR COLOR ====================================================
    private void dynamicToolbarColor(){

        // The drawable is decoded to a bitmap on the calling thread so Palette can sample its
        // colors.
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.req);
        // generate with a listener works in the background and calls onGenerated later, which may
        // be after the fragment has detached.
        Palette.from(bitmap)
                .generate(new Palette.PaletteAsyncListener() {

                    @Override
                    public void onGenerated(Palette palette) {
                        if (getActivity() == null) return; // detached: no resources to read

                        // getMutedColor returns the given fallback color when the palette finds no
                        // muted swatch. The same color is used for the collapsed toolbar scrim and
                        // the status bar scrim.
                        collapsingToolbarLayout.setContentScrimColor(palette.getMutedColor(getResources().getColor(R.color.rednewbutton)));
                        collapsingToolbarLayout.setStatusBarScrimColor(palette.getMutedColor(getResources().getColor(R.color.rednewbutton)));

                    }
                });
    }

    //============================================Text Appearence of toolbar Text ====================================================
    private void toolbarTextAppernce(){

        // Separate text styles for the collapsed and expanded title.
        collapsingToolbarLayout.setCollapsedTitleTextAppearance(R.style.collapsedappbar);
        collapsingToolbarLayout.setExpandedTitleTextAppearance(R.style.expandedappbar);
    }

    //========================================== API CALL GET PROFILE DETAILS =========================================================//

    private Map getFieldMapList() {

        // Becomes the request's field map. With user_id "42" it holds the single entry user_id=42.
        Map map = new HashMap<>();

        // Without an id the map stays empty, but the callers shown only send a request when
        // user_id is non-null.
        if (user_id != null) {
            map.put("user_id", user_id);
        }
        Log.e(TAG, "--map--" + map);

        return map;
    }


        /**
         * Sends the profile request only when Utils reports a connection. A progress dialog stays
         * up until the callback runs, and the result is then applied to the views.
         */
        void viewProfileApi() {

            // When offline, nothing is sent: no dialog and no message, only the log in the else
            // branch.
            if (Utils.isConnectingToInternet(getActivity()))                                //utility class check
            {
                //============================================= CHECKING INTERNET
                Log.e(TAG, "Checking Internet = " + Utils.isConnectingToInternet(getActivity()));
                // Shown before enqueue. Every callback branch dismisses it.
                final ProgressDialog dialog = new ProgressDialog(getActivity());
                dialog.setMessage("please wait....");
                dialog.show();

                //Request the profile data of the logged in user
                Call<UserAllMainResponse> call =
                        apiInterface.viewProfileData(getFieldMapList());

                // enqueue runs the call off the main thread, and Retrofit on Android delivers
                // onResponse and onFailure back on the main thread, so the views can be touched
                // directly.
                call.enqueue(new Callback<UserAllMainResponse>() {

                    @Override
                    public void onResponse(Call<UserAllMainResponse> call, Response<UserAllMainResponse> response) {
                        Log.e(TAG, "IN onResponse(Call call, Response response)");

                        // True for HTTP 2xx responses. Other codes fall to the else branch, which
                        // only logs.
                        if (response.isSuccessful()) {
                            Log.e(TAG, "response.isSuccessful()= " + response.isSuccessful() + " from net");
                            // Dismissed before the detach check so the dialog never outlives the
                            // reply.
                            dialog.dismiss();
                            if (getActivity() == null) return; // the screen was left before the reply

                            UserAllMainResponse userAllMainResponse = response.body();

                            // The API reports success in its own status string. Only "1", compared
                            // without regard to case, fills the screen.
                            if (userAllMainResponse.getStatus().equalsIgnoreCase("1")) {
                                Log.e(TAG, "userAllMainResponse.getStatus()= " + userAllMainResponse.getStatus() + " from API");
                                Log.e(TAG, "userAllMainResponse.getMessage()= " + userAllMainResponse.getMessage() + " from API");
                                dialog.dismiss();


                                // The settings object supplies the base path that both image URLs
                                // are built from.
                                UserAllSettings userAllSettings = userAllMainResponse.getSettings();

                                List<UserAllData> userDataList = userAllMainResponse.getResponseData();

                                // Exactly one record is required; an empty list, a null list or
                                // more than one record leaves the views as they were.
                                if (userDataList != null  && userDataList.size() == 1) {

                                    Log.e(TAG, "userDataList != null size= " + userDataList.size() + " from API");

                                    // Logs a few fields of each record. With the size check above
                                    // this runs once.
                                    for (int i = 0; i < userDataList.size(); i++) {

                                        Log.e(TAG, userDataList.get(i).getIntId() + " " + userDataList.get(i).getVarImg() + " " + userDataList.get(i).getVarFname() + " " + userDataList.get(i).getDtUpdatedate() + " " + userDataList.get(i).getDtCreatedate());
                                    }

                                    // The URL is the base path, a slash and the stored file name,
                                    // so a path ending in /uploads and a file a.jpg give
                                    // /uploads/a.jpg. thumbnail(0.5f) shows a half-size load
                                    // first, and DiskCacheStrategy.ALL caches both the source and
                                    // the resized image.
                                    Glide.with(getActivity()).load(userAllSettings.getImgOriginalPath()+ "/" + userDataList.get(0).getVarImg())
                                            .error(R.drawable.req_home)
                                            .crossFade()
                                            .thumbnail(0.5f)
                                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                                            .placeholder(R.drawable.req_home)
                                            .into(img_profile_pic_view);

                                    // Every field is trimmed before display; each getter here is
                                    // called on the value directly.
                                    txt_uname_view.setText(userDataList.get(0).getVarUsername().trim());

                                    // First, middle and last names are joined with single spaces,
                                    // so an empty middle name leaves two spaces, for example "A" +
                                    // "" + "B" gives "A  B".
                                    txt_fullname_view.setText(userDataList.get(0).getVarFname().trim()+" "+userDataList.get(0).getVarMname().trim()+" "+userDataList.get(0).getVarLname().trim());
                                    txt_mo2_view.setText(userDataList.get(0).getVarMobile2().trim());
                                    txt_mo4_view.setText(userDataList.get(0).getVarMobile4().trim());
                                    txt_email_view.setText(userDataList.get(0).getVarEmail().trim());
                                    txt_father_view.setText(userDataList.get(0).getVarFathername().trim());
                                    txt_nick_view.setText(userDataList.get(0).getVarNickname().trim());
                                    txt_reli_view.setText(userDataList.get(0).getVarCast().trim());
                                    txt_gen_view.setText(userDataList.get(0).getVarGender().trim());
                                    txt_dob_view.setText(userDataList.get(0).getVarDob().trim());
                                    txt_age_view.setText(userDataList.get(0).getIntAge().trim());
                                    txt_village_view.setText(userDataList.get(0).getVarVillage().trim());
                                    txt_cadd_view.setText(userDataList.get(0).getTxtAddress1().trim());
                                    txt_pin_view.setText(userDataList.get(0).getVarPincode().trim());
                                    txt_city_view.setText(userDataList.get(0).getVarCity().trim());
                                    txt_state_view.setText(userDataList.get(0).getVarState().trim());
                                    txt_country_view.setText(userDataList.get(0).getVarCountry().trim());
                                    txt_vadd_view.setText(userDataList.get(0).getTxtAddress2().trim());
                                    txt_qua_view.setText(userDataList.get(0).getTxtQualification().trim());
                                    txt_quaf_view.setText(userDataList.get(0).getTxtQualificationDetail().trim());
                                    txt_occ_view.setText(userDataList.get(0).getTxtOccupation().trim());
                                    txt_occf_view.setText(userDataList.get(0).getTxtOccupationDetail().trim());
                                    txt_off_view.setText(userDataList.get(0).getVarOfficeNumber().trim());

                                    // Loads the occupation image into the banner from the same
                                    // base path, with no_img3 as its placeholder.
                                    Glide.with(getActivity())
                                            .load(userAllSettings.getImgOriginalPath()+ "/" + userDataList.get(0).getVarOccupationImg())
                                            .crossFade()
                                            .thumbnail(0.5f)
                                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                                            .placeholder(R.drawable.no_img3)
                                            .into(img_visit_bnnr_view);

                                } else {
                                    // Reached both for a null list and for any size other than
                                    // one.
                                    Log.e(TAG, "userDataList == null from API");
                                }

                            } else {

                                // A status other than "1" logs the server's status and message and
                                // shows a short toast.
                                Log.e(TAG, "userAllMainResponse.getStatus()= " + userAllMainResponse.getStatus() + " from API");
                                Log.e(TAG, "userAllMainResponse.getMessage()= " + userAllMainResponse.getMessage() + " from API");
                                dialog.dismiss();

                                Toast.makeText(getActivity(), "FAIL FROM API",Toast.LENGTH_SHORT).show();
                            }

                        } else {
                            // Non-2xx replies only close the dialog and log; the user sees no
                            // message.
                            Log.e(TAG, "response.isSuccessful()= " + response.isSuccessful() + " from net");
                            dialog.dismiss();
                        }

                    }

                    @Override
                    public void onFailure(Call<UserAllMainResponse> call, Throwable t) {

                        // Called when no HTTP response was received, such as a network error or a
                        // failure to parse the reply. The dialog is closed first, as in every
                        // branch.
                        dialog.dismiss();
                        call.cancel();
                        Log.e(TAG, "--onFailure()--");

                        Log.e(TAG, "IN onFailure(Call call, Throwable t)");

                        // getActivity may be null once the screen is gone, so the toast is guarded
                        // and a failure is only logged.
                        try {
                            Toast.makeText(getActivity(), "OPPS!!! Internet Connection Lost Or Server Down...", Toast.LENGTH_LONG).show();

                        } catch (Exception e) {
                            Log.e(TAG, "---Toast Error---");

                        }
                    }
                });

            } else {//ELSE CHECKING INTERNET CONNECTION
                // Offline branch: the check is logged again and no request is made.
                Log.e(TAG, "Checking Internet = " + Utils.isConnectingToInternet(getActivity()));
            }
        }



}
