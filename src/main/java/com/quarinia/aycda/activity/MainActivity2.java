/*
 * Runs the app's main screen: a navigation drawer whose choices swap fragments into one container,
 * a header with the signed-in user, and a banner and full-screen image fetched from the server on
 * every resume. onCreate reads the saved login data into the user id, device id, token and two
 * role flags, and the flags then decide in idMaping which drawer items at positions 7 and 8 are
 * visible, so the login read has to come before idMaping. The chosen screen is kept in the static
 * navItemIndex and CURRENT_TAG, which drawer clicks, launch extras and the back key set and
 * loadHomeFragment reads through getHomeFragment. Most outcomes of getFullAddData end by posting
 * the ids and token through sendRegistrationToServer, whose result is only logged.
 */
package com.quarinia.aycda.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.messaging.FirebaseMessaging;
import com.quarinia.aycda.Model.ChangePswdMainResponse;
import com.quarinia.aycda.Model.FullAddvertisementMainResponse;
import com.quarinia.aycda.Model.FullAdvertisementData;
import com.quarinia.aycda.Model.FullAdvertisementSettings;
import com.quarinia.aycda.Model.LoginData;
import com.quarinia.aycda.R;
import com.quarinia.aycda.fragment.ApprovedFragment;
import com.quarinia.aycda.fragment.EventFragment;
import com.quarinia.aycda.fragment.HelpFragment;
import com.quarinia.aycda.fragment.HistoryFragment;
import com.quarinia.aycda.fragment.HomeFragment;
import com.quarinia.aycda.fragment.IgnoredFragment;
import com.quarinia.aycda.fragment.LiveFragment;
import com.quarinia.aycda.fragment.MyAccountFragment;
import com.quarinia.aycda.fragment.NotesFragment;
import com.quarinia.aycda.fragment.RequestedFragment;
import com.quarinia.aycda.fragment.SuperAdminFragment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MainActivity2 extends AppCompatActivity {
    private String TAG = "--MainActivity2--";
    /**
     * Created in onCreate; used there once to log an event carrying the user's first name and id
     * when the saved login data has an id.
     */
    private FirebaseAnalytics mFirebaseAnalytics;
    Bundle bundle;

    /**
     * Header background image, loaded in loadNavHeader when the user has an image, and again in
     * getFullAddData when the ad list comes back null.
     */
    private static final String urlProfileImg = "http://www.armadale.org.uk/ekenwhiteshill.png";

    private static final String urlNavHeaderBg = "http://api.androidhive.info/images/nav-menu-header-bg.jpg";

    /**
     * Role flags set in onCreate from chrAdmin: "2" sets both, "1" sets only bolAdminPanel, "0"
     * clears both. Any other value, a null chrAdmin or missing login data leaves both at their
     * false start. idMaping reads them once to show or hide drawer items 7 and 8.
     */
    boolean bolAdminPanel = false;
    boolean bolSuperAdminPanel = false;

    /**
     * Header views and ad views, all bound in idMaping; they are null before it runs, so
     * loadNavHeader and the ad code must come after it.
     */
    ImageView navh_imageView, navh_imageview_back, img_banner_main,
            img_fulscreen_img, img_fulscreen_img_cl;
    TextView navh_username, navh_fullname;

    /**
     * Retrofit service built in onCreate from APIClient; getFullAddData and
     * sendRegistrationToServer each enqueue one call on it per run.
     */
    APIInterface apiInterface;

    /**
     * Created in onCreate on the main thread; loadHomeFragment posts each fragment swap to it, so
     * loadHomeFragment must not run before this is set.
     */
    private Handler mHandler;

    /**
     * Static, so it outlives this instance and can be read from other classes. Values 0 to 11 pick
     * the branch in getHomeFragment; 11 is sign-out. It is always set together with CURRENT_TAG.
     */
    public static int navItemIndex = 0;

    /**
     * Tags given to FragmentTransaction.replace so each shown fragment can be found by name;
     * TAG_SIGNOUT ends up on the home fragment that the sign-out branch returns.
     */
    private static final String TAG_HOME = "home";
    private static final String TAG_NOTES = "notes";
    private static final String TAG_LIVE = "live";
    private static final String TAG_EVENT = "event";
    private static final String TAG_HISTORY = "history";
    private static final String TAG_MYACCOUNT = "myaccount";
    private static final String TAG_HELP = "help";
    private static final String TAG_REQUESTED = "requested";
    private static final String TAG_APPROVED = "approved";
    private static final String TAG_IGNORED = "Ignored";
    private static final String TAG_SUPERADMIN = "superadmin";
    private static final String TAG_SIGNOUT = "signout";
    /**
     * Tag used by loadHomeFragment's replace; drawer clicks, launch extras and the back key set it
     * along with navItemIndex.
     */
    public static String CURRENT_TAG = TAG_HOME;

    /**
     * Screen requested by the launching intent's extras; onCreate uses -1 and null to mark a
     * missing key, and both must be present to switch screens.
     */
    int navItemIndexLocal = 0;
    String CURRENT_TAG_Local = TAG_HOME;

    Toolbar toolbar;
    LoginData loginData;
    /**
     * All stay null when login data or the matching value is missing; getFieldMapToken leaves a
     * null one out of the request rather than sending it.
     */
    String l_user_id = null, androidDeviceId = null, refreshedToken = null;
    SharePreferenceAllData sharePreferenceAllData;

    DrawerLayout drawer;
    private View navHeader;
    NavigationView navigationView;
    /**
     * Each branch of getHomeFragment sets this to true; while it is true, onBackPressed goes home
     * or finishes rather than popping a back stack.
     */
    public static boolean shouldLoadHomeFragOnBackPress = true;

    /**
     * rel_members starts visible and lin_full_scr_ad hidden (set in idMaping); the full-screen ad
     * is shown only when its description says "yes", and its close button hides it again.
     */
    RelativeLayout rel_members;
    LinearLayout lin_full_scr_ad;

    /**
     * Field 5 of the banner and full-screen comma-separated descriptions; the click listeners from
     * loadNavHeader read them at click time and open a browser only when they are non-null.
     */
    public static String strBannerAdDescLink = null, strFullScrAdDescLink = null;

    /**
     * onCreate loads the two slide and two fade animations and links each pair so that the end of
     * one starts the other, giving a loop that runs until clearAnimation is called on the banner.
     */
    Animation slide_up_for_eyes, slide_down_for_eyes, fade_in, fade_out, fade_out_fast,
            fade_in_fast, animFadeIn, animFadeInR, slide_up, slide_down, zoomin, zoomout;

    /**
     * Sets up the screen in a fixed order: layout, analytics, API client, topic subscription,
     * toolbar, handler, drawer, login data, then views, header and drawer listeners. The home
     * fragment is posted next, then any screen named by the launch extras, and last the banner
     * animation loops are built.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main2);

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(MainActivity2.this);
        bundle = new Bundle();

        apiInterface = APIClient.getClient().create(APIInterface.class);

        subscribeToPushService();

        toolbar = findViewById(R.id.toolbar);

        // A toolbar failure here is only logged; setSupportActionBar still runs with whatever
        // findViewById returned.
        try {
            toolbar.setTitle("Diary");

        } catch (Exception e) {
            Log.e(TAG, "Toolbar = " + e.toString());
        }

        setSupportActionBar(toolbar);

        // Must be created before loadHomeFragment is first called below, since that method posts
        // to it.
        mHandler = new Handler();

        drawer = findViewById(R.id.drawer_layout);

        sharePreferenceAllData = new SharePreferenceAllData();

        // When this is null every id stays null, both role flags stay false, and the header gets
        // empty text and default drawables.
        loginData = sharePreferenceAllData.getLoginSaveData(MainActivity2.this);

        if (loginData != null) {
            Log.e(TAG, "loginData != null");

            if (loginData.getIntId() != null) {
                Log.e(TAG, "l_user_id =" + loginData.getIntId());

                l_user_id = loginData.getIntId();

                Bundle params = new Bundle();
                params.putString("User_Firstname_aycda", loginData.getVarFname());
                params.putString("User_Id_aycda", loginData.getIntId());
                // The event is logged only when an id is present; collection is switched on right
                // after.
                mFirebaseAnalytics.logEvent("AYCDA", params);

                mFirebaseAnalytics.setAnalyticsCollectionEnabled(true);

            } else {
                Log.e(TAG, "l_user_id =" + loginData.getIntId());
            }

            // Example: chrAdmin "1" sets bolAdminPanel only, so idMaping shows item 7 and hides
            // item 8.
            if (loginData.getChrAdmin() != null) {

                Log.e(TAG, "loginData.getChrAdmin() = " + loginData.getChrAdmin() + " != null");

                if (loginData.getChrAdmin().equalsIgnoreCase("2")) {
                    Log.e(TAG, "l_user_admin =" + loginData.getChrAdmin());
                    bolAdminPanel = true;
                    bolSuperAdminPanel = true;
                } else if (loginData.getChrAdmin().equalsIgnoreCase("1")) {
                    Log.e(TAG, "l_user_admin =" + loginData.getChrAdmin());
                    bolAdminPanel = true;
                    bolSuperAdminPanel = false;
                } else if (loginData.getChrAdmin().equalsIgnoreCase("0")) {
                    Log.e(TAG, "l_user_admin =" + loginData.getChrAdmin());
                    bolAdminPanel = false;
                    bolSuperAdminPanel = false;
                } else {
                    Log.e(TAG, "l_user_admin =" + loginData.getChrAdmin());
                }
            } else {
                Log.e(TAG, "loginData.getChrAdmin() == null");
            }

            if (loginData.getVarDeviceId() != null) {
                Log.e(TAG, "getVarDeviceId() =" + loginData.getVarDeviceId());

                androidDeviceId = loginData.getVarDeviceId();

            } else {
                Log.e(TAG, "getVarDeviceId() =" + loginData.getVarDeviceId());
            }

            // If getRefreshedToken returns null, trim throws and the catch leaves refreshedToken
            // null; a blank token also leaves it null, so getFieldMapToken leaves var_tokenId out.
            try {

                if (!sharePreferenceAllData.getRefreshedToken(MainActivity2.this).trim().isEmpty()) {
                    refreshedToken = sharePreferenceAllData.getRefreshedToken(MainActivity2.this).trim();
                    Log.e(TAG, "shr.getRefreshedToken() =" + refreshedToken);
                } else {
                    Log.e(TAG, "shr.getRefreshedToken() =" + refreshedToken);
                }
            } catch (Exception e) {
                Log.e(TAG, "---Error shr.getRefreshedToken() " + e.toString());
            }

        } else {
            Log.e(TAG, "loginData == null");
        }

        // Order matters: idMaping reads the role flags set above and binds the views that
        // loadNavHeader fills and setUpNavigationView wires.
        idMaping();

        loadNavHeader();
        setUpNavigationView();

        // navItemIndex and CURRENT_TAG are static, so they are reset here to home before the first
        // load; on recreation they keep their earlier values.
        if (savedInstanceState == null) {
            navItemIndex = 0;
            CURRENT_TAG = TAG_HOME;
            loadHomeFragment();
        }

        // This local bundle shadows the field of the same name. Like home above, the launching
        // extras apply only on a fresh start; on recreation the restored screen stays.
        Bundle bundle = getIntent().getExtras();

        if (bundle != null && savedInstanceState == null) {

            if (bundle != null && bundle.containsKey("navItemIndexLocal")) {
                Log.e(TAG, "---containsKey Notification = " + bundle.getInt("navItemIndexLocal") + " " +
                        bundle.containsKey("navItemIndexLocal") + " in " + TAG);

                navItemIndexLocal = bundle.getInt("navItemIndexLocal");

            } else {
                Log.e(TAG, "---containsKey Notification = " + bundle.getInt("navItemIndexLocal") + " " +
                        bundle.containsKey("navItemIndexLocal") + " in " + TAG);

                // -1 marks a missing index so the check below can skip the switch.
                navItemIndexLocal = -1;
            }

            if (bundle != null && bundle.containsKey("CURRENT_TAG_Local")) {
                Log.e(TAG, "---containsKey Notification = " + bundle.getString("CURRENT_TAG_Local") + " " +
                        bundle.containsKey("CURRENT_TAG_Local") + " in " + TAG);

                CURRENT_TAG_Local = bundle.getString("CURRENT_TAG_Local");

            } else {
                Log.e(TAG, "---containsKey Notification = " + bundle.getInt("CURRENT_TAG_Local") + " " +
                        bundle.containsKey("CURRENT_TAG_Local") + " in " + TAG);

                // null marks a missing tag; both extras are needed to switch screens.
                CURRENT_TAG_Local = null;
            }

            // Example: extras navItemIndexLocal 3 and CURRENT_TAG_Local "event" put EventFragment
            // in place of home; with only one extra the screen stays on home.
            if (navItemIndexLocal != -1 && CURRENT_TAG_Local != null) {

                navItemIndex = navItemIndexLocal;
                CURRENT_TAG = CURRENT_TAG_Local;

                try {
                    // Home was already posted above; this second load runs 500 ms later and
                    // replaces it with the requested screen.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loadHomeFragment();
                        }
                    }, 500);
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e(TAG, "--ERROR loadHomeFragment()--" + e.toString());
                }
            }
        }

        slide_down_for_eyes = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_down_for_eyes);
        slide_up_for_eyes = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_up_for_eyes);
        fade_in = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fadein);
        fade_out = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fadeout);

        // Each slide animation starts the other when it ends, so once one is started on the banner
        // the pair repeats until clearAnimation stops it.
        slide_up_for_eyes.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                img_banner_main.startAnimation(slide_down_for_eyes);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        slide_down_for_eyes.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                img_banner_main.startAnimation(slide_up_for_eyes);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        // Same endless pairing for fades; getFullAddData sets both durations from the banner
        // description and starts fade_in.
        fade_out.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                img_banner_main.startAnimation(fade_in);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        fade_in.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                img_banner_main.startAnimation(fade_out);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    /**
     * Binds header and ad views, puts the screen in its start state (members shown, full-screen ad
     * hidden) and applies the role flags to the drawer menu. The logging reads positions 0 to 9,
     * so the menu must hold at least ten items.
     */
    void idMaping() {
        navigationView = findViewById(R.id.nav_view);
        navigationView.setItemIconTintList(null);
        navHeader = navigationView.getHeaderView(0);
        navh_username = navHeader.findViewById(R.id.navh_username);
        navh_fullname = navHeader.findViewById(R.id.navh_fullname);
        navh_imageView = navHeader.findViewById(R.id.navh_imageView);
        navh_imageview_back = navHeader.findViewById(R.id.navh_imageview_back);

        img_banner_main = findViewById(R.id.img_banner_main);

        img_fulscreen_img_cl = findViewById(R.id.img_fulscreen_img_cl);
        img_fulscreen_img = findViewById(R.id.img_fulscreen_img);

        rel_members = findViewById(R.id.rel_members);
        lin_full_scr_ad = findViewById(R.id.lin_full_scr_ad);
        rel_members.setVisibility(View.VISIBLE);
        lin_full_scr_ad.setVisibility(View.GONE);

        Log.e(TAG, "item 0 =" + navigationView.getMenu().getItem(0).getTitle());
        Log.e(TAG, "item 1 =" + navigationView.getMenu().getItem(1).getTitle());
        Log.e(TAG, "item 2 =" + navigationView.getMenu().getItem(2).getTitle());
        Log.e(TAG, "item 3 =" + navigationView.getMenu().getItem(3).getTitle());
        Log.e(TAG, "item 4 =" + navigationView.getMenu().getItem(4).getTitle());
        Log.e(TAG, "item 5 =" + navigationView.getMenu().getItem(5).getTitle());
        Log.e(TAG, "item 6 =" + navigationView.getMenu().getItem(6).getTitle());
        Log.e(TAG, "item 7 =" + navigationView.getMenu().getItem(7).getTitle());
        Log.e(TAG, "item 8 =" + navigationView.getMenu().getItem(8).getTitle());
        Log.e(TAG, "item 9 =" + navigationView.getMenu().getItem(9).getTitle());


        // Super admin sees items 7 and 8, admin sees 7 only, everyone else sees neither. Positions
        // count every item in menu order, hidden ones included.
        if (bolSuperAdminPanel) {
            navigationView.getMenu().getItem(7).setVisible(true);
            navigationView.getMenu().getItem(8).setVisible(true);
        } else if (bolAdminPanel) {
            navigationView.getMenu().getItem(7).setVisible(true);
            navigationView.getMenu().getItem(8).setVisible(false);
        } else {
            navigationView.getMenu().getItem(7).setVisible(false);
            navigationView.getMenu().getItem(8).setVisible(false);
        }

        Log.e(TAG, "total =" + navigationView.getMenu().size());
    }

    /**
     * Runs on every resume, the first time right after onCreate, so the ads and the token post are
     * refreshed each time the screen comes back.
     */
    @Override
    protected void onResume() {
        super.onResume();

        getFullAddData();

        Log.e(TAG, "--onResume()--");
    }

    /**
     * Subscribes to the fixed topic "Ambli"; unsubscribeFromPushService drops the same topic on
     * sign-out. Any exception is only logged.
     */
    private void subscribeToPushService() {
        try {
            FirebaseMessaging.getInstance().subscribeToTopic("Ambli");
            Log.e(TAG, "---SubscribeToTopic Ambli----");

        } catch (Exception e) {
            Log.e(TAG, "---Error in ambli Subscription---");
        }
    }

    /**
     * Request body for the ad list: one key with an empty value.
     */
    private Map getFullAddList() {
        Map<String, String> map = new HashMap<>();

        map.put("fulladvertisement_id", "");

        Log.e(TAG, "--map--" + map);

        return map;
    }

    /**
     * Fetches the ad list asynchronously and applies it to the header background, the banner and
     * the full-screen overlay. Offline it skips the fetch but still calls
     * sendRegistrationToServer, which checks connectivity again on its own.
     */
    void getFullAddData() {

        if (Utils.isConnectingToInternet(MainActivity2.this)) {

            Log.e(TAG, "Checking Internet = " + Utils.isConnectingToInternet(MainActivity2.this));

            Call call = apiInterface.getFullAdd(getFullAddList());

            call.enqueue(new Callback() {
                @Override
                public void onResponse(Call call, final Response response) {

                    // Glide refuses a destroyed activity, so a reply that comes after the screen
                    // is gone is dropped; the next screen's onResume fetches again.
                    if (getSupportFragmentManager().isDestroyed()) {
                        return;
                    }

                    Log.e(TAG, "IN onResponse(Call call, Response response)");

                    if (response.isSuccessful()) {

                        Log.e(TAG, "response.isSuccessful()= " + response.isSuccessful() + " from net");

                        // The raw Call gives an untyped body, cast here to the ad response model.
                        FullAddvertisementMainResponse fullAddvertisementMainResponse = (FullAddvertisementMainResponse) response.body();

                        // A status of "1" is the server's success; any other status hides the
                        // banner.
                        if (fullAddvertisementMainResponse.getStatus().equalsIgnoreCase("1")) {
                            // success

                            Log.e(TAG, "fullAddvertisementMainResponse.getStatus()= " + fullAddvertisementMainResponse.getStatus() + " from API");
                            Log.e(TAG, "fullAddvertisementMainResponse.getMessage()= " + fullAddvertisementMainResponse.getMessage() + " from API");

                            // The settings give the base path for image names: base "p" with image
                            // "b.jpg" loads "p/b.jpg".
                            FullAdvertisementSettings fullAdvertisementSettings = fullAddvertisementMainResponse.getSettings();

                            final List<FullAdvertisementData> fullAddDataList = fullAddvertisementMainResponse.getResponseData();

                            // Entries are used by position: index 0 is the full-screen ad, index 2
                            // the header background, index 3 the banner.
                            if (fullAddDataList != null) {
                                Log.e(TAG, "fullAddDataList != null size= " + fullAddDataList.size() + " from API");

                                for (int i = 0; i < fullAddDataList.size(); i++) {
                                    Log.e(TAG, fullAddDataList.get(i).getIntId() + " " + i + " " + fullAddDataList.get(i).getVarImg()
                                            + " " + fullAddDataList.get(i).getTxtDesc() + " " + fullAddDataList.get(i).getDtUpdatedate() + " "
                                            + fullAddDataList.get(i).getDtCreatedate());
                                }

                                // With at least three entries, the image of index 2 replaces the
                                // header background set in loadNavHeader(), because onResume runs
                                // after onCreate.
                                if (fullAddDataList.size() > 2) {
                                    Glide.with(MainActivity2.this)
                                            .load(fullAdvertisementSettings.getImgOriginalPath() + "/" + fullAddDataList.get(2).getVarImg())
                                            .error(R.drawable.req1)
                                            .crossFade()
                                            .thumbnail(0.5f)
                                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                                            .placeholder(R.drawable.req1)
                                            .into(navh_imageview_back);
                                }

                                // Each description is comma-separated: field 0 show ("yes"/"no"),
                                // field 1 animate ("yes"/"no"), field 2 animation kind ("1" is
                                // fade), fields 3 and 4 fade-in and fade-out milliseconds, field 5
                                // the link. Example: "yes,yes,1,800,600,L" shows the banner, fades
                                // it in over 800 ms and out over 600 ms in a loop, and a tap opens
                                // L.
                                try {

                                    // Reading get(3) needs at least four entries; with fewer it
                                    // throws and the catch below runs.
                                    String[] strBnnrAdDesc = fullAddDataList.get(3).getTxtDesc().trim().split(",");
                                    String[] strFullScrAdDesc = fullAddDataList.get(0).getTxtDesc().trim().split(",");

                                    // "yes" shows the banner and loads entry 3; "no" stops any
                                    // animation and hides it; any other value just hides it.
                                    if (strBnnrAdDesc[0].equalsIgnoreCase("yes")) {
                                        img_banner_main.setVisibility(View.VISIBLE);

                                        Glide.with(MainActivity2.this)
                                                .load(fullAdvertisementSettings.getImgOriginalPath() + "/" + fullAddDataList.get(3).getVarImg())
                                                .error(R.drawable.req1)
                                                .crossFade()
                                                .thumbnail(0.5f)
                                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                                .placeholder(R.drawable.req1)
                                                .into(img_banner_main);

                                    } else if (strBnnrAdDesc[0].equalsIgnoreCase("no")) {

                                        try {
                                            img_banner_main.clearAnimation();
                                        } catch (Exception e) {
                                            Log.e(TAG, "Error img_banner_main.clearAnimation()");
                                        }

                                        img_banner_main.setVisibility(View.GONE);

                                    } else {
                                        img_banner_main.setVisibility(View.GONE);
                                    }

                                    // Animation starts only for "yes" with kind "1". A bad number
                                    // in field 3 or 4 makes Long.valueOf throw into the inner
                                    // catch, so the banner stays up without animating and parsing
                                    // goes on.
                                    if (strBnnrAdDesc[1].equalsIgnoreCase("yes")) {
                                        if (strBnnrAdDesc[2].equalsIgnoreCase("1")) {

                                            try {
                                                fade_in.setDuration(Long.valueOf(strBnnrAdDesc[3]));
                                                fade_out.setDuration(Long.valueOf(strBnnrAdDesc[4]));

                                                img_banner_main.startAnimation(fade_in);
                                            } catch (Exception e) {
                                                Log.e(TAG, "Error  img_banner_main.startAnimation(fade_in)");
                                            }

                                        }
                                    } else if (strBnnrAdDesc[1].equalsIgnoreCase("no")) {

                                        try {
                                            img_banner_main.clearAnimation();
                                        } catch (Exception e) {
                                            Log.e(TAG, "Error img_banner_main.clearAnimation()");
                                        }
                                    }

                                    // The banner link is stored before the full-screen link is
                                    // read, so a full-screen description shorter than six fields
                                    // throws at the next line with the banner link already
                                    // updated.
                                    strBannerAdDescLink = strBnnrAdDesc[5];
                                    strFullScrAdDescLink = strFullScrAdDesc[5];

                                    // "yes" shows the overlay and its close button and loads entry
                                    // 0; any other value hides both.
                                    if (strFullScrAdDesc[0].equalsIgnoreCase("yes")) {

                                        lin_full_scr_ad.setVisibility(View.VISIBLE);
                                        img_fulscreen_img_cl.setVisibility(View.VISIBLE);

                                        Glide.with(MainActivity2.this)
                                                .load(fullAdvertisementSettings.getImgOriginalPath() + "/" + fullAddDataList.get(0).getVarImg())
                                                .error(R.drawable.req1)
                                                .crossFade()
                                                .thumbnail(0.5f)
                                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                                .placeholder(R.drawable.req1)
                                                .into(img_fulscreen_img);

                                    } else if (strFullScrAdDesc[0].equalsIgnoreCase("no")) {
                                        lin_full_scr_ad.setVisibility(View.GONE);
                                        img_fulscreen_img_cl.setVisibility(View.GONE);
                                    } else {
                                        lin_full_scr_ad.setVisibility(View.GONE);
                                        img_fulscreen_img_cl.setVisibility(View.GONE);
                                    }


                                } catch (Exception e) {
                                    // Any failure above lands here: too few entries, a record with
                                    // fewer than six fields, or a non-numeric duration. The banner
                                    // image still loads if there is a banner entry, but the banner's
                                    // visibility is left as it was, and the full-screen ad is hidden.
                                    if (fullAddDataList.size() > 3) {
                                        Glide.with(MainActivity2.this)
                                                .load(fullAdvertisementSettings.getImgOriginalPath() + "/" + fullAddDataList.get(3).getVarImg())
                                                .error(R.drawable.req1)
                                                .crossFade()
                                                .thumbnail(0.5f)
                                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                                .placeholder(R.drawable.req1)
                                                .into(img_banner_main);
                                    }

                                    Log.e(TAG, "Error BANNER DESCRIPTION " + e.toString());

                                    lin_full_scr_ad.setVisibility(View.GONE);
                                    img_fulscreen_img_cl.setVisibility(View.GONE);
                                }

                            } else {

                                sendRegistrationToServer();

                                // With no list, the header background falls back to the fixed
                                // image and the banner is hidden.
                                Glide.with(MainActivity2.this)
                                        .load(urlProfileImg)
                                        .error(R.drawable.req1)
                                        .crossFade()
                                        .thumbnail(0.5f)
                                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                                        .placeholder(R.drawable.req1)
                                        .into(navh_imageview_back);
                                Log.e(TAG, "historyDataList == null from API");
                                img_banner_main.setVisibility(View.GONE);
                            }

                            // Reached after any success-status reply, whether or not the list was
                            // null.
                            sendRegistrationToServer();
                        } else {

                            // Server answered with a non-success status: the token is still posted
                            // and the banner hidden.
                            sendRegistrationToServer();

                            Log.e(TAG, "fullAddvertisementMainResponse.getStatus()= " + fullAddvertisementMainResponse.getStatus() + " from API");
                            Log.e(TAG, "fullAddvertisementMainResponse.getMessage()= " + fullAddvertisementMainResponse.getMessage() + " from API");

                            img_banner_main.setVisibility(View.GONE);
                        }

                    } else {

                        // HTTP error reply: the token is still posted and the banner hidden.
                        sendRegistrationToServer();

                        Log.e(TAG, "response.isSuccessful()= " + response.isSuccessful() + " from net");
                        img_banner_main.setVisibility(View.GONE);
                    }
                }


                @Override
                public void onFailure(Call call, Throwable t) {

                    call.cancel();
                    Log.e(TAG, "--onFailure()--");
                    Log.e(TAG, "IN onFailure(Call call, Throwable t)" + t.toString());

                    sendRegistrationToServer();

                    try {
                        Toast.makeText(MainActivity2.this, "OPPS!!! Internet Connection Lost Or Server Down...", Toast.LENGTH_LONG).show();
                    } catch (Exception e) {
                        Log.e(TAG, "---Toast Error---");
                    }

                    img_banner_main.setVisibility(View.GONE);
                }

            });

        } else {

            Log.e(TAG, "Checking Internet = " + Utils.isConnectingToInternet(MainActivity2.this));

            sendRegistrationToServer();
        }
    }

    /**
     * Only non-null values go in. Example: id "12", no device id, token "t" gives {user_id=12,
     * var_tokenId=t}.
     */
    private Map getFieldMapToken() {

        Map<String, String> map = new HashMap<>();

        if (l_user_id != null) {
            map.put("user_id", l_user_id);
        }
        if (androidDeviceId != null) {
            map.put("var_deviceId", androidDeviceId);
        }
        if (refreshedToken != null) {
            map.put("var_tokenId", refreshedToken);
        }

        Log.e(TAG, "--map token --" + map);

        return map;
    }

    /**
     * Posts user id, device id and token once; the reply is only logged, with no retry and no
     * effect on the screen. Offline it just logs.
     */
    private void sendRegistrationToServer() {

        if (Utils.isConnectingToInternet(MainActivity2.this)) {

            Log.e(TAG, "Checking Internet = " + Utils.isConnectingToInternet(MainActivity2.this));

            Call call = apiInterface.updateToken(getFieldMapToken());

            call.enqueue(new Callback() {
                @Override
                public void onResponse(Call call, final Response response) {

                    Log.e(TAG, "IN onResponse(Call call, Response response)");

                    if (response.isSuccessful()) {

                        Log.e(TAG, "response.isSuccessful()= " + response.isSuccessful() + " from net");

                        Log.e(TAG, "CODE=" + response.code());
                        Log.e(TAG, "isSuccessful()=" + response.isSuccessful());
                        Log.e(TAG, "Message =" + response.message());
                        Log.e(TAG, "toString=" + response.toString());
                        Log.e(TAG, "Body=" + response.body());
                        Log.e(TAG, "Code=" + response.code());
                        Log.e(TAG, "ErrorBOdy=" + response.errorBody());
                        Log.e(TAG, "Headers=" + response.headers());
                        Log.e(TAG, "Raw=" + response.raw());

                        // The token reply is read with the same model as the password-change
                        // reply; status "1" is success, and both outcomes are only logged.
                        ChangePswdMainResponse changePswdMainResponse = (ChangePswdMainResponse) response.body();

                        if (changePswdMainResponse.getStatus().equalsIgnoreCase("1")) {
                            // success

                            Log.e(TAG, "token.getStatus()= " + changePswdMainResponse.getStatus() + " from API");
                            Log.e(TAG, "token.getMessage()= " + changePswdMainResponse.getMessage() + " from API");

                        } else {

                            Log.e(TAG, "token.getStatus()= " + changePswdMainResponse.getStatus() + " from API");
                            Log.e(TAG, "token.getMessage()= " + changePswdMainResponse.getMessage() + " from API");

                        }
                    } else {

                        Log.e(TAG, "response.isSuccessful()= " + response.isSuccessful() + " from net");
                    }
                }

                @Override
                public void onFailure(Call call, Throwable t) {

                    Log.e(TAG, "--onFailure()--" + t.getMessage());

                    t.printStackTrace();

                    call.cancel();
                }
            });

        } else {

            Log.e(TAG, "Checking Internet = " + Utils.isConnectingToInternet(MainActivity2.this));
        }
    }

    /**
     * Unlike getFieldMapToken, this puts user_id even when it is null, which HashMap allows.
     */
    private Map getFieldMapList() {
        Map<String, String> map = new HashMap<>();

        map.put("user_id", l_user_id);

        Log.e(TAG, "--map--" + map);

        return map;
    }

    /**
     * Fills the header from the login data, using empty text and default drawables for missing
     * values, then wires the click listeners for the avatar, banner, full-screen image and close
     * button. The listeners read the static links when tapped, so links that getFullAddData sets
     * later still apply.
     */
    private void loadNavHeader() {

        if (loginData != null) {
            Log.e(TAG, "loginData != null");

            if (loginData.getVarUsername() != null) {
                Log.e(TAG, "userName =" + loginData.getVarUsername());

                navh_username.setText(loginData.getVarUsername());

            } else {
                Log.e(TAG, "userName =" + loginData.getVarUsername());

                navh_username.setText("");
            }

            if (loginData.getVarFname() != null) {
                Log.e(TAG, "userFname =" + loginData.getVarFname());

                navh_fullname.setText(loginData.getVarFname());
            } else {
                Log.e(TAG, "userFname =" + loginData.getVarFname());

                navh_fullname.setText("");
            }

            if (loginData.getVarImg() != null) {
                Log.e(TAG, "userIMG =" + loginData.getVarImg());

                // The user image is drawn round through CircleTransform, with req1 shown while
                // loading and on error.
                Glide.with(MainActivity2.this)
                        .load(loginData.getVarImg())
                        .error(R.drawable.req1)
                        .crossFade()
                        .thumbnail(0.5f)
                        .bitmapTransform(new CircleTransform(MainActivity2.this))
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.drawable.req1)
                        .into(navh_imageView);

                Glide.with(MainActivity2.this)
                        .load(urlProfileImg)
                        .error(R.drawable.req1)
                        .crossFade()
                        .thumbnail(0.5f)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.drawable.req1)
                        .into(navh_imageview_back);
            } else {
                Log.e(TAG, "userIMG =" + loginData.getVarFname());

                // With no user image both header images use bundled drawables, and the fixed
                // background is not loaded.
                navh_imageView.setImageResource(R.drawable.req);
                navh_imageview_back.setImageResource(R.drawable.req1);
            }

        } else {
            Log.e(TAG, "loginData == null");

            navh_username.setText("");
            navh_fullname.setText("");
            navh_imageView.setImageResource(R.drawable.req);
            navh_imageview_back.setImageResource(R.drawable.req1);
        }

        navh_imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Tapping the avatar opens ProfileActivity with extra "id" set to "1".
                Intent mainIntent = new Intent(MainActivity2.this, ProfileActivity.class);
                mainIntent.putExtra("id", "1");
                startActivity(mainIntent);
            }
        });

        img_banner_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The link stays null until getFullAddData parses a description; a bad URI or no
                // app to open it is caught and logged.
                if (strBannerAdDescLink != null) {

                    try {
                        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(strBannerAdDescLink));
                        startActivity(browserIntent);
                    } catch (Exception e) {
                        Log.e(TAG, "--ERROR webView Click --- " + e.toString());
                    }
                }
            }
        });

        img_fulscreen_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (strFullScrAdDescLink != null) {

                    try {
                        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(strFullScrAdDescLink));
                        startActivity(browserIntent);
                    } catch (Exception e) {
                        Log.e(TAG, "--ERROR webView Click --- " + e.toString());
                    }
                }
            }
        });

        // The close button hides the overlay and itself and shows the members view.
        img_fulscreen_img_cl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {

                    lin_full_scr_ad.setVisibility(View.GONE);
                    img_fulscreen_img_cl.setVisibility(View.GONE);
                    rel_members.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    Log.e(TAG, "--ERROR--- " + e.toString());
                }
            }
        });
    }

    /**
     * Maps each drawer item to an index and tag, then loads that screen. The numbers choose the
     * branch in getHomeFragment and are not menu positions; the default branch resets only
     * navItemIndex, so CURRENT_TAG keeps its old value.
     */
    private void setUpNavigationView() {

        navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem menuItem) {

                switch (menuItem.getItemId()) {
                    case R.id.home:
                        navItemIndex = 0;
                        CURRENT_TAG = TAG_HOME;
                        break;

                    case R.id.nav_approved:
                        navItemIndex = 8;
                        CURRENT_TAG = TAG_APPROVED;
                        break;

                    case R.id.nav_event:
                        navItemIndex = 3;
                        CURRENT_TAG = TAG_EVENT;
                        break;

                    case R.id.nav_help:
                        navItemIndex = 6;
                        CURRENT_TAG = TAG_HELP;
                        break;

                    case R.id.nav_history:
                        navItemIndex = 4;
                        CURRENT_TAG = TAG_HISTORY;
                        break;

                    case R.id.nav_ignored:
                        navItemIndex = 9;
                        CURRENT_TAG = TAG_IGNORED;
                        break;

                    case R.id.nav_live:
                        navItemIndex = 2;
                        CURRENT_TAG = TAG_LIVE;
                        break;

                    case R.id.nav_logout:
                        navItemIndex = 11;
                        CURRENT_TAG = TAG_SIGNOUT;
                        break;

                    case R.id.nav_myac:
                        navItemIndex = 5;
                        CURRENT_TAG = TAG_MYACCOUNT;
                        break;

                    case R.id.nav_notes:
                        navItemIndex = 1;
                        CURRENT_TAG = TAG_NOTES;
                        break;

                    case R.id.nav_req:
                        navItemIndex = 7;
                        CURRENT_TAG = TAG_REQUESTED;
                        break;

                    case R.id.nav_sadmin:
                        navItemIndex = 10;
                        CURRENT_TAG = TAG_SUPERADMIN;
                        break;

                    default:
                        navItemIndex = 0;
                }

                // The title comes from the menu item; getHomeFragment's home branch then sets it
                // to "Diary".
                getSupportActionBar().setTitle(menuItem.getTitle());

                // Checking if the item is in checked state or not, if not make it in checked state
                if (menuItem.isChecked()) {
                    menuItem.setChecked(false);

                } else {
                    menuItem.setChecked(true);
                }
                // Whatever the toggle above did, the item ends up checked.
                menuItem.setChecked(true);

                // Also closes the drawer, so a choice never leaves it open.
                loadHomeFragment();

                return true;
            }
        });

        // Ties the drawer to the toolbar's menu button; the overrides only log. syncState makes
        // the button match the drawer's current open or closed state.
        ActionBarDrawerToggle actionBarDrawerToggle = new ActionBarDrawerToggle(MainActivity2.this, drawer, toolbar,
                R.string.navigation_drawer_open, R.string.navigation_drawer_close) {
            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
                Log.e(TAG, "--NAV CLOSE--");
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                Log.e(TAG, "--NAV OPEN--");
            }
        };

        drawer.setDrawerListener(actionBarDrawerToggle);
        actionBarDrawerToggle.syncState();
    }

    /**
     * Sets the toolbar title directly; other code sets it through getSupportActionBar, which
     * setSupportActionBar bound to this same toolbar.
     */
    public void setActionBarTitle(String title) {
        toolbar.setTitle(title);
    }

    /**
     * Posts the fragment swap to mHandler so it runs on a later main-loop turn, then closes the
     * drawer and rebuilds the options menu right away. commitAllowingStateLoss lets the posted
     * commit run even after state was saved, at the cost of that commit not being in the saved
     * state.
     */
    private void loadHomeFragment() {

        Runnable mPendingRunnable = new Runnable() {
            @Override
            public void run() {

                Fragment fragment = getHomeFragment();

                FragmentManager fragmentManager = getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

                fragmentTransaction.setCustomAnimations(android.R.anim.fade_in,
                        android.R.anim.fade_out);

                // replace removes whatever fragment is in R.id.frame; no back-stack entry is
                // added.
                fragmentTransaction.replace(R.id.frame, fragment, CURRENT_TAG);
                fragmentTransaction.commitAllowingStateLoss();
            }
        };

        if (mPendingRunnable != null) {
            mHandler.post(mPendingRunnable);
        }

        drawer.closeDrawers();

        invalidateOptionsMenu();
    }

    /**
     * Builds the fragment for navItemIndex. Index 11 builds no screen: it shows the sign-out
     * dialog and falls through to the home fragment at the end, which also serves any index
     * outside 0 to 11.
     */
    private Fragment getHomeFragment() {

        Bundle bundle;

        switch (navItemIndex) {
            case 0:

                HomeFragment homeFragment = new HomeFragment();

                // Only the home branch resets the title and checks menu position 0; the other
                // screens keep the title set from the drawer item.
                getSupportActionBar().setTitle("Diary");
                navigationView.getMenu().getItem(navItemIndex).setChecked(true);

                shouldLoadHomeFragOnBackPress = true;

                return homeFragment;

            case 1:

                // Notes and Live both get an "edttext" argument of "From Activity"; the other
                // fragments get no arguments.
                bundle = new Bundle();

                bundle.putString("edttext", "From Activity");

                NotesFragment notesFragment = new NotesFragment();

                notesFragment.setArguments(bundle);

                shouldLoadHomeFragOnBackPress = true;

                return notesFragment;

            case 2:

                bundle = new Bundle();

                bundle.putString("edttext", "From Activity");

                LiveFragment liveFragment = new LiveFragment();

                liveFragment.setArguments(bundle);

                shouldLoadHomeFragOnBackPress = true;

                return liveFragment;

            case 3:

                EventFragment eventFragment = new EventFragment();

                shouldLoadHomeFragOnBackPress = true;

                return eventFragment;


            case 4:

                HistoryFragment historyFragment = new HistoryFragment();

                shouldLoadHomeFragOnBackPress = true;

                return historyFragment;

            case 5:

                MyAccountFragment myAccountFragment = new MyAccountFragment();
                shouldLoadHomeFragOnBackPress = true;

                return myAccountFragment;

            case 6:

                HelpFragment helpFragment = new HelpFragment();
                shouldLoadHomeFragOnBackPress = true;

                return helpFragment;

            case 7:

                RequestedFragment requestedFragment = new RequestedFragment();
                shouldLoadHomeFragOnBackPress = true;

                return requestedFragment;

            case 8:

                ApprovedFragment approvedFragment = new ApprovedFragment();
                shouldLoadHomeFragOnBackPress = true;

                return approvedFragment;

            case 9:

                IgnoredFragment ignoredFragment = new IgnoredFragment();
                shouldLoadHomeFragOnBackPress = true;

                return ignoredFragment;

            case 10:

                SuperAdminFragment superAdminFragment = new SuperAdminFragment();
                shouldLoadHomeFragOnBackPress = true;

                return superAdminFragment;

            case 11:

                shouldLoadHomeFragOnBackPress = true;

                // OK unsubscribes from the topic, clears the saved data through logOutClearData
                // and finishes after 1000 ms; NO only closes the dialog.
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(MainActivity2.this);
                alertDialogBuilder.setMessage("Are You Sure You Want to Logout ?");
                alertDialogBuilder.setPositiveButton("OK",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface arg0, int which) {

                                unsubscribeFromPushService();

                                sharePreferenceAllData.logOutClearData(MainActivity2.this);

                                try {
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            finish();
                                        }
                                    }, 1000);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    Log.e(TAG, "--ERROR postDelayed--" + e.toString());
                                }
                            }
                        });

                alertDialogBuilder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });

                AlertDialog alertDialog = alertDialogBuilder.create();
                alertDialog.show();
        }


        shouldLoadHomeFragOnBackPress = true;

        return new HomeFragment();
    }

    /**
     * Undoes subscribeToPushService on sign-out; any exception is only logged.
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
     * An open drawer is closed first and nothing else happens. Otherwise, from any screen other
     * than home the first press goes to home and the next press finishes. Example: on Events
     * (index 3) one press shows home, a second closes the activity.
     */
    @Override
    public void onBackPressed() {

        overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);

        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawers();
            return;
        }

        if (shouldLoadHomeFragOnBackPress) {

            if (navItemIndex != 0) {
                navItemIndex = 0;
                CURRENT_TAG = TAG_HOME;
                loadHomeFragment();

                return;
            } else {
                finish();
            }
        } else {
            // This branch checks the platform fragment manager's back stack, not the support
            // manager that loadHomeFragment commits to.
            if (getFragmentManager().getBackStackEntryCount() > 0) {
                getFragmentManager().popBackStack();
            } else {
                super.onBackPressed();
            }
        }
    }

    /**
     * Every item gets the default handling; the id read here changes nothing.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        return super.onOptionsItemSelected(item);
    }

    /**
     * Drawer toggle that refreshes the options menu on open and close and can hold a Runnable to
     * run once the drawer becomes idle.
     */
    private class SmoothActionBarDrawerToggle extends ActionBarDrawerToggle {

        private Runnable runnable;

        public SmoothActionBarDrawerToggle(Activity activity, DrawerLayout drawerLayout, Toolbar toolbar, int openDrawerContentDescRes, int closeDrawerContentDescRes) {
            super(activity, drawerLayout, toolbar, openDrawerContentDescRes, closeDrawerContentDescRes);
        }

        @Override
        public void onDrawerOpened(View drawerView) {
            super.onDrawerOpened(drawerView);
            invalidateOptionsMenu();
        }

        @Override
        public void onDrawerClosed(View drawerView) {
            super.onDrawerClosed(drawerView);
            invalidateOptionsMenu();
        }

        @Override
        public void onDrawerStateChanged(int newState) {
            super.onDrawerStateChanged(newState);
            // The pending action runs on the first idle state and is then cleared, so it runs
            // once.
            if (runnable != null && newState == DrawerLayout.STATE_IDLE) {
                runnable.run();
                runnable = null;
            }
        }

        /**
         * Replaces any action still waiting; only the latest one runs.
         */
        public void runWhenIdle(Runnable runnable) {
            this.runnable = runnable;
        }
    }


}
