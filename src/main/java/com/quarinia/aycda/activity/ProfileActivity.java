/*
 * Shows the logged-in member's profile on a screen with a collapsing toolbar, and lets the user
 * open the edit screen or view the profile and occupation images full screen. onCreate inflates
 * the layout, builds the toolbar, binds the views and wires the section toggles. It then reads the
 * saved login and, when that holds an id, requests the profile; onResume requests it again each
 * time the screen returns to the front. viewProfileApi sends the id through Retrofit, and its
 * callback fills the text views, loads both images with Glide and stores image paths and names in
 * fields that the two image click listeners read. The progress dialog shown during a request is
 * kept in a field so onDestroy can close it.
 */
package com.quarinia.aycda.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.graphics.Palette;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.TranslateAnimation;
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

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProfileActivity extends AppCompatActivity {

    Toolbar toolbar;
    /**
     * Set in initToolBar and read later by the offset listener and the palette callback, so
     * initToolBar must run before either can fire.
     */
    private CollapsingToolbarLayout collapsingToolbarLayout = null;
    LoginData loginData;
    SharePreferenceAllData sharePreferenceAllData;
    String TAG = "--ProfileActivity--";
    /**
     * Stays null when there is no saved login or the login has no id; getFieldMapList then sends
     * an empty map.
     */
    private String user_id = null;
    APIInterface apiInterface;
    private static final String urlProfileImg = "http://www.profile-images.example/banner.png";
    ImageView img_profile_pic_view, img_visit_bnnr_view,
            img_contact_detail_mp_view, img_persnl_detail_mp_view,
            img_qua_detail_mp_view, img_occu_detail_mp_view;
    LinearLayout lin_contact_detail_view, lin_personal_detail_view, lin_Qua_detail_view, lin_occu_detail_view;
    private Button btn_edit_profile_view;

    TextView txt_uname_view,
            txt_fullname_view,
            txt_mo2_view,
            txt_mo4_view,
            txt_email_view,
            txt_father_view,
            txt_nick_view,
            txt_reli_view,
            txt_gen_view,
            txt_dob_view,
            txt_age_view,
            txt_village_view,
            txt_cadd_view,
            txt_pin_view,
            txt_city_view,
            txt_state_view,
            txt_country_view,
            txt_vadd_view,
            txt_qua_view,
            txt_quaf_view,
            txt_occ_view,
            txt_occf_view,
            txt_off_view;

    private TextInputLayout inputLayoutName_view, inputLayoutPassword_view, inputLayoutPhone_view;
    private EditText inputName_view, inputPassword_view, inputphone_view;
    TextView txtnewreg_view, txtforgotpswd_view;

    /**
     * These four stay null until a profile loads successfully; the image click listeners test them
     * before opening the full-screen viewer.
     */
    String strMemberPic = null;
    String strMemberName = null;
    String strMemberOccpPic = null;
    String strMemberOccup = null;
    /**
     * Starts empty rather than null so the banner click check can call equalsIgnoreCase before any
     * load; it holds the raw occupation image name, not the built URL.
     */
    String strMemberOccpPicCheck = "";
    /**
     * Holds only the dialog of the most recent request, because each viewProfileApi call
     * overwrites it.
     */
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profileview2);

        // The API client must exist before viewProfileApi runs, both below and in onResume.
        apiInterface = APIClient.getClient().create(APIInterface.class);
        initToolBar();
        // idMapping must come before setListenars, which calls methods on the views it looks up.
        idMapping();
        setListenars();
        sharePreferenceAllData = new SharePreferenceAllData();
        // The saved login is the only source of the user id. Both nested fallbacks leave user_id
        // null. onCreate requests the profile only when an id is found, but onResume below
        // requests it either way.
        loginData = sharePreferenceAllData.getLoginSaveData(ProfileActivity.this);
        if (loginData != null) {
            Log.e(TAG, "loginData != null");
            if (loginData.getIntId() != null) {
                Log.e(TAG, "l_user_id =" + loginData.getIntId());
                user_id = loginData.getIntId();
                viewProfileApi();
            } else {
                Log.e(TAG, "l_user_id =" + loginData.getIntId());
                user_id = null;
            }
        } else {
            Log.e(TAG, "loginData == null");
            user_id = null;
        }
    }

    @Override
    protected void onDestroy() {
        // Closing a dialog that is still showing before the activity goes away avoids Android's
        // leaked-window error. The null check covers the case where no request was started because
        // there was no connection.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs after onCreate on first start as well as on every return, for example from
        // EditProfileActivity, so the data is requested again each time. If user_id is null, the
        // request goes out with an empty map.
        viewProfileApi();
    }

    public void initToolBar() {

        toolbar = (Toolbar) findViewById(R.id.toolbar_profile_view);
        // The title is a single space so no text shows until the offset listener sets one.
        toolbar.setTitle(" ");
        setSupportActionBar(toolbar);
        // Shows the up arrow, which onSupportNavigateUp handles.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        //collapsibale toolbar
        collapsingToolbarLayout = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar_view);
        collapsingToolbarLayout.setCollapsedTitleTextColor(getResources().getColor(R.color.white));
        collapsingToolbarLayout.setExpandedTitleColor(getResources().getColor(R.color.white));

        AppBarLayout appBarLayout = (AppBarLayout) findViewById(R.id.appBarLayout_view);
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            boolean isShow = false;
            // scrollRange is read on the first offset event, once the layout has been measured,
            // and cached after that.
            int scrollRange = -1;

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                if (scrollRange == -1) {
                    scrollRange = appBarLayout.getTotalScrollRange();
                }
                // verticalOffset runs from 0 when expanded to minus the scroll range when fully
                // collapsed. With a range of 300, an offset of -300 sums to 0 and shows the title;
                // a later offset of -120 clears it. isShow makes the clear happen once per
                // collapse rather than on every scroll step.
                if (scrollRange + verticalOffset == 0) {
                    collapsingToolbarLayout.setTitle("My Profile");
                    isShow = true;
                } else if (isShow) {
                    collapsingToolbarLayout.setTitle(" ");
                    isShow = false;
                }
            }
        });
        //code for dynamic colorchange of toolbar according to respective image
        dynamicToolbarColor();
        toolbarTextAppernce();

    }

    private void dynamicToolbarColor() {
        // The palette is built from the fixed drawable req, not from the loaded profile image, so
        // the scrim colors do not follow the profile.
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.req);
        // generate with a listener works asynchronously and calls back on the main thread.
        // getMutedColor returns the given rednewbutton color when the palette finds no muted
        // swatch.
        Palette.from(bitmap)
                .generate(new Palette.PaletteAsyncListener() {
                    @Override
                    public void onGenerated(Palette palette) {
                        collapsingToolbarLayout.setContentScrimColor(palette.getMutedColor(getResources().getColor(R.color.rednewbutton)));
                        collapsingToolbarLayout.setStatusBarScrimColor(palette.getMutedColor(getResources().getColor(R.color.rednewbutton)));

                    }
                });
    }

    private void toolbarTextAppernce() {
        collapsingToolbarLayout.setCollapsedTitleTextAppearance(R.style.collapsedappbar);
        collapsingToolbarLayout.setExpandedTitleTextAppearance(R.style.expandedappbar);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // This allows the home button to function like the back button.
        onBackPressed();
        // Returning true reports the up navigation as handled.
        return true;
    }

    void idMapping() {
        // Every id looked up here must exist in activity_profileview2; findViewById returns null
        // otherwise, and the later calls on that view would fail.
        img_profile_pic_view = (ImageView) findViewById(R.id.img_profile_pic_view);

        img_visit_bnnr_view = (ImageView) findViewById(R.id.img_visit_bnnr_view);

        img_contact_detail_mp_view = (ImageView) findViewById(R.id.img_contact_detail_mp_view);
        img_persnl_detail_mp_view = (ImageView) findViewById(R.id.img_persnl_detail_mp_view);
        img_qua_detail_mp_view = (ImageView) findViewById(R.id.img_qua_detail_mp_view);
        img_occu_detail_mp_view = (ImageView) findViewById(R.id.img_occu_detail_mp_view);

        lin_contact_detail_view = (LinearLayout) findViewById(R.id.lin_contact_detail_view);
        lin_personal_detail_view = (LinearLayout) findViewById(R.id.lin_personal_detail_view);
        lin_Qua_detail_view = (LinearLayout) findViewById(R.id.lin_Qua_detail_view);
        lin_occu_detail_view = (LinearLayout) findViewById(R.id.lin_occu_detail_view);

        btn_edit_profile_view = (Button) findViewById(R.id.btn_edit_profile_view);

        txt_uname_view = (TextView) findViewById(R.id.txt_uname_view);
        txt_fullname_view = (TextView) findViewById(R.id.txt_fullname_view);
        txt_mo2_view = (TextView) findViewById(R.id.txt_mo2_view);
        txt_mo4_view = (TextView) findViewById(R.id.txt_mo4_view);
        txt_email_view = (TextView) findViewById(R.id.txt_email_view);
        txt_father_view = (TextView) findViewById(R.id.txt_father_view);
        txt_nick_view = (TextView) findViewById(R.id.txt_nick_view);
        txt_reli_view = (TextView) findViewById(R.id.txt_reli_view);
        txt_gen_view = (TextView) findViewById(R.id.txt_gen_view);
        txt_dob_view = (TextView) findViewById(R.id.txt_dob_view);
        txt_age_view = (TextView) findViewById(R.id.txt_age_view);
        txt_village_view = (TextView) findViewById(R.id.txt_village_view);
        txt_cadd_view = (TextView) findViewById(R.id.txt_cadd_view);
        txt_pin_view = (TextView) findViewById(R.id.txt_pin_view);
        txt_city_view = (TextView) findViewById(R.id.txt_city_view);
        txt_state_view = (TextView) findViewById(R.id.txt_state_view);
        txt_country_view = (TextView) findViewById(R.id.txt_country_view);
        txt_vadd_view = (TextView) findViewById(R.id.txt_vadd_view);
        txt_qua_view = (TextView) findViewById(R.id.txt_qua_view);
        txt_quaf_view = (TextView) findViewById(R.id.txt_quaf_view);
        txt_occ_view = (TextView) findViewById(R.id.txt_occ_view);
        txt_occf_view = (TextView) findViewById(R.id.txt_occf_view);
        txt_off_view = (TextView) findViewById(R.id.txt_off_view);
    }

    void setListenars() {
        // In the initial state only the personal section is expanded, with an up arrow, and the
        // other three are collapsed with down arrows. Each listener below toggles one section and
        // keeps its arrow in step, so any change to this default must set arrow and visibility
        // together.
        img_contact_detail_mp_view.setImageResource(R.drawable.down_arrow_new);
        img_persnl_detail_mp_view.setImageResource(R.drawable.up_arrow);
        img_qua_detail_mp_view.setImageResource(R.drawable.down_arrow_new);
        img_occu_detail_mp_view.setImageResource(R.drawable.down_arrow_new);
        lin_contact_detail_view.setVisibility(View.GONE);
        lin_personal_detail_view.setVisibility(View.VISIBLE);
        lin_Qua_detail_view.setVisibility(View.GONE);
        lin_occu_detail_view.setVisibility(View.GONE);

        img_contact_detail_mp_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any state other than VISIBLE, including INVISIBLE, counts as collapsed and is
                // expanded on click.
                if (lin_contact_detail_view.getVisibility() == View.VISIBLE) {
                    lin_contact_detail_view.setVisibility(View.GONE);

                    img_contact_detail_mp_view.setImageResource(R.drawable.down_arrow_new);
                } else {
                    lin_contact_detail_view.setVisibility(View.VISIBLE);
                    img_contact_detail_mp_view.setImageResource(R.drawable.up_arrow);
                }
            }
        });

        img_persnl_detail_mp_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (lin_personal_detail_view.getVisibility() == View.VISIBLE) {
                    lin_personal_detail_view.setVisibility(View.GONE);
                    img_persnl_detail_mp_view.setImageResource(R.drawable.down_arrow_new);
                } else {
                    lin_personal_detail_view.setVisibility(View.VISIBLE);
                    img_persnl_detail_mp_view.setImageResource(R.drawable.up_arrow);
                }
            }
        });

        img_qua_detail_mp_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (lin_Qua_detail_view.getVisibility() == View.VISIBLE) {
                    lin_Qua_detail_view.setVisibility(View.GONE);
                    img_qua_detail_mp_view.setImageResource(R.drawable.down_arrow_new);
                } else {
                    lin_Qua_detail_view.setVisibility(View.VISIBLE);
                    img_qua_detail_mp_view.setImageResource(R.drawable.up_arrow);
                }
            }
        });

        img_occu_detail_mp_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (lin_occu_detail_view.getVisibility() == View.VISIBLE) {
                    lin_occu_detail_view.setVisibility(View.GONE);
                    img_occu_detail_mp_view.setImageResource(R.drawable.down_arrow_new);
                } else {
                    lin_occu_detail_view.setVisibility(View.VISIBLE);
                    img_occu_detail_mp_view.setImageResource(R.drawable.up_arrow);
                }
            }
        });

        btn_edit_profile_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mainIntent = new Intent(ProfileActivity.this, EditProfileActivity.class);
                // Passes the fixed string 1 under the key id, the same as the menu action does.
                mainIntent.putExtra("id", "1");
                ProfileActivity.this.startActivity(mainIntent);
                // Called right after startActivity so the custom enter and exit animations replace
                // the default transition.
                overridePendingTransition(R.anim.up_from_bottom, R.anim.down_from_top);
            }
        });

        img_profile_pic_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both values are set only by a successful profile response, so taps before that
                // are ignored.
                if (strMemberPic != null && strMemberName != null) {
                    Intent mainIntent = new Intent(ProfileActivity.this, ImageFullScreenActivity.class);
                    mainIntent.putExtra("member_img", strMemberPic);
                    mainIntent.putExtra("member_name", strMemberName);
                    ProfileActivity.this.startActivity(mainIntent);
                    overridePendingTransition(R.anim.up_from_bottom, R.anim.down_from_top);
                }
            }
        });

        img_visit_bnnr_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // strMemberOccpPic is non-null after any load, even with an empty image name,
                // because it is built as path plus slash plus name. The raw-name check stops the
                // viewer from opening in that case and also before any load, while the name is
                // still empty.
                if (strMemberOccpPic != null && (!strMemberOccpPicCheck.equalsIgnoreCase(""))) {
                    Intent mainIntent = new Intent(ProfileActivity.this, ImageFullScreenActivity.class);
                    mainIntent.putExtra("member_occp_img", strMemberOccpPic);
                    mainIntent.putExtra("member_occp", strMemberOccup);
                    ProfileActivity.this.startActivity(mainIntent);
                    overridePendingTransition(R.anim.up_from_bottom, R.anim.down_from_top);
                }
            }
        });
    }

    private Menu menu;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true makes the inflated menu show.
        this.menu = menu;
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.edit_menu_item, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean b = false;
        // The action_refresh item opens the edit screen exactly as the edit button does; every
        // other item is passed to the superclass.
        if (item.getItemId() == R.id.action_refresh) {
            Intent mainIntent = new Intent(ProfileActivity.this, EditProfileActivity.class);
            mainIntent.putExtra("id", "1");
            ProfileActivity.this.startActivity(mainIntent);
            overridePendingTransition(R.anim.up_from_bottom, R.anim.down_from_top);
            b = true;
        } else {
            b = super.onOptionsItemSelected(item);
        }
        return b;
    }

    //----------Api
    private Map getFieldMapList() {
        // Builds the request fields. The user_id key is added only when an id exists, so with no
        // login the map is empty.
        Map mapList = new HashMap();
        if (user_id != null) {
            mapList.put("user_id", user_id);
        }
        Log.e(TAG, "--map--" + mapList);
        return mapList;
    }

    void viewProfileApi() {
        //-----checking Internet Connection-----------------
        if (Utils.isConnectingToInternet(ProfileActivity.this)) {
            Log.e(TAG, "Checking Internet = " + Utils.isConnectingToInternet(ProfileActivity.this));
            // Every callback path dismisses this dialog except the early return for a destroyed
            // activity.
            final ProgressDialog dialog = new ProgressDialog(ProfileActivity.this);
            dialog.setMessage("please wait....");
            dialog.show();
            // Stored so onDestroy can dismiss it if the activity closes while the request is
            // pending.
            progressDialog = dialog;

            Call call = apiInterface.viewProfileData(getFieldMapList());
            // enqueue runs the request off the main thread. On Android, Retrofit delivers
            // onResponse and onFailure on the main thread, so the callbacks can update views
            // directly.
            call.enqueue(new Callback() {
                @Override
                public void onResponse(Call call, Response response) {
                    // The response can arrive after the activity is destroyed; returning here
                    // keeps the code from touching views, or calling Glide, which refuses to load
                    // for a destroyed activity.
                    if (getSupportFragmentManager().isDestroyed()) {
                        return;
                    }
                    Log.e(TAG, "IN onResponse(Call call, Response response)");
                    // isSuccessful means an HTTP status from 200 to 299; the body's own status
                    // field is checked separately below.
                    if (response.isSuccessful()) {
                        Log.e(TAG, "response.isSuccessful()= " + response.isSuccessful() + " from net");
                        dialog.dismiss();
                        UserAllMainResponse userAllMainResponse = ((UserAllMainResponse) response.body());
                        // A body status of 1 marks success; any other value shows a toast instead.
                        if (userAllMainResponse.getStatus().equalsIgnoreCase("1")) {
                            Log.e(TAG, "userAllMainResponse.getStatus()= " + userAllMainResponse.getStatus() + " from API");
                            Log.e(TAG, "userAllMainResponse.getMessage()= " + userAllMainResponse.getMessage() + " from API");
                            dialog.dismiss();
                            UserAllSettings userAllSettings = userAllMainResponse.getSettings();
                            List<UserAllData> userDataList = userAllMainResponse.getResponseData();
                            // Exactly one record is required. A null list, an empty list or
                            // several records leave the views as they were and are only logged.
                            if ((userDataList != null) && (userDataList.size() == 1)) {
                                Log.e(TAG, "userDataList != null" + " size= " + userDataList.size() + " from API");
                                // The loop runs once, because the size was just checked to be 1,
                                // and it only logs.
                                for (int i = 0; i < userDataList.size(); i++) {
                                    Log.e(TAG, userDataList.get(i).getIntId() + " " +
                                            userDataList.get(i).getVarImg() + " " +
                                            userDataList.get(i).getVarOccupationImg() + " " +
                                            userDataList.get(i).getVarFname() + " " +
                                            userDataList.get(i).getDtUpdatedate() + " " +
                                            userDataList.get(i).getDtCreatedate() + userDataList.get(i).getVarDob());
                                }


                                // Image URLs are the settings' original-image path, a slash and
                                // the file name, so a path P and a name a.jpg give P/a.jpg.
                                // req_home shows while loading and on error, thumbnail(0.5f) first
                                // shows a half-size version, and DiskCacheStrategy.ALL caches both
                                // the source and the resized result.
                                Glide.with(ProfileActivity.this).
                                        load(userAllSettings.getImgOriginalPath() + "/" + userDataList.get(0).getVarImg()).
                                        error(R.drawable.req_home).crossFade().thumbnail(0.5f).diskCacheStrategy(DiskCacheStrategy.ALL)
                                        .placeholder(R.drawable.req_home).
                                        into(img_profile_pic_view);

                                // These fields feed the full-screen image listeners; strMemberPic
                                // repeats the URL just loaded.
                                strMemberPic = userAllSettings.getImgOriginalPath() + "/" + userDataList.get(0).getVarImg();
                                strMemberOccpPic = userAllSettings.getImgOriginalPath() + "/" + userDataList.get(0).getVarOccupationImg();
                                // This raw name, kept apart from the built URL, is the value the
                                // banner click checks for emptiness.
                                strMemberOccpPicCheck = userDataList.get(0).getVarOccupationImg();
                                txt_uname_view.setText(userDataList.get(0).getVarUsername().trim());
                                // The parts are trimmed and joined with single spaces, so an empty
                                // middle name leaves a double space: A, an empty name and B give
                                // "A  B".
                                txt_fullname_view.setText(userDataList.get(0).getVarFname().trim() + " " + userDataList.get(0).getVarMname().trim() + " " + userDataList.get(0).getVarLname().trim());
                                // Only the first name is passed to the full-screen viewer as the
                                // caption.
                                strMemberName = userDataList.get(0).getVarFname().trim();

                                txt_mo2_view.setText(userDataList.get(0).getVarMobile2().trim());
                                txt_mo4_view.setText(userDataList.get(0).getVarMobile4().trim());
                                txt_email_view.setText(userDataList.get(0).getVarEmail().trim());
                                txt_father_view.setText(userDataList.get(0).getVarFathername().trim());
                                txt_nick_view.setText(userDataList.get(0).getVarNickname().trim());
                                txt_reli_view.setText(userDataList.get(0).getVarCast().trim());

                                txt_gen_view.setText(userDataList.get(0).getVarGender().trim());
                                txt_dob_view.setText(userDataList.get(0).getVarDob().trim());
                                // The age is shown as the text the server sends; it is not
                                // computed here from the date of birth.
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
                                // Saved as the caption sent with the banner image to the
                                // full-screen viewer.
                                strMemberOccup = userDataList.get(0).getTxtOccupation().trim();
                                txt_occf_view.setText(userDataList.get(0).getTxtOccupationDetail().trim());
                                txt_off_view.setText(userDataList.get(0).getVarOfficeNumber().trim());

                                // The banner uses no_img3 as a placeholder while loading, and no
                                // error drawable is set for it.
                                Glide.with(ProfileActivity.this).load(userAllSettings.getImgOriginalPath() + "/" + userDataList.get(0).getVarOccupationImg())
                                        .crossFade().thumbnail(0.5f).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.no_img3)
                                        .into(img_visit_bnnr_view);


                            } else {
                                Log.e(TAG, "userDataList == null from API");
                            }
                        } else {
                            Log.e(TAG, "userAllMainResponse.getStatus()= " + userAllMainResponse.getStatus() + " from API");
                            Log.e(TAG, "userAllMainResponse.getMessage()= " + userAllMainResponse.getMessage() + " from API");
                            dialog.dismiss();
                            // Shown when the HTTP call succeeded but the body status is not 1.
                            Toast.makeText(ProfileActivity.this, "FAIL FROM API", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Log.e(TAG, "response.isSuccessful()= " + response.isSuccessful() + " from net");
                        // A response outside 2xx only closes the dialog and logs; the user sees no
                        // message.
                        dialog.dismiss();
                    }
                }

                @Override
                public void onFailure(Call call, Throwable t) {
                    // The dialog is closed first so it does not stay on screen after a network
                    // failure or an exception in the call.
                    dialog.dismiss();
                    call.cancel();
                    Log.e(TAG, "--onFailure()--");
                    Log.e(TAG, "IN onFailure(Call call, Throwable t)");
                    // Any exception thrown while making or showing the toast is only logged.
                    try {
                        Toast.makeText(ProfileActivity.this, "OPPS!!! Internet Connection Lost Or Server Down...", Toast.LENGTH_LONG).show();
                    } catch (Exception e) {
                        Log.e(TAG, "---Toast Error---");
                    }
                }
            });
        } else {
            // With no connection, nothing is requested and no dialog is shown; the views keep
            // whatever they last held.
            Log.e(TAG, "Checking Internet = " + Utils.isConnectingToInternet(ProfileActivity.this));
        }
    }


    //sliding animations
    public void slideToRight(View view) {
        // Moves the view right by its own width over 500 ms, and setFillAfter keeps the end
        // position drawn. The visibility is set to GONE in the same call, straight after the
        // animation starts.
        TranslateAnimation animate = new TranslateAnimation(0, view.getWidth(), 0, 0);
        animate.setDuration(500);
        animate.setFillAfter(true);
        view.startAnimation(animate);
        view.setVisibility(View.GONE);
    }

    public void slideToLeft(View view) {
        // Same as slideToRight but with a negative width, so the view moves left by its width.
        TranslateAnimation animate = new TranslateAnimation(0, -view.getWidth(), 0, 0);
        animate.setDuration(500);
        animate.setFillAfter(true);
        view.startAnimation(animate);
        view.setVisibility(View.GONE);
    }

    public void slideToBottom(View view) {
        // Moves the view down by its height. getHeight is 0 before layout, which makes the move
        // zero.
        TranslateAnimation animate = new TranslateAnimation(0, 0, 0, view.getHeight());
        animate.setDuration(500);
        animate.setFillAfter(true);
        view.startAnimation(animate);
        view.setVisibility(View.GONE);
    }

    public void slideToTop(View view) {
        // Moves the view up by its height, with the same duration, fill and GONE handling as the
        // other slides.
        TranslateAnimation animate = new TranslateAnimation(0, 0, 0, -view.getHeight());
        animate.setDuration(500);
        animate.setFillAfter(true);
        view.startAnimation(animate);
        view.setVisibility(View.GONE);
    }
}
