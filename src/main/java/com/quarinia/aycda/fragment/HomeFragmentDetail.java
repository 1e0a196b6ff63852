/*
 * Shows one member's profile on a collapsing-toolbar screen. onCreateView reads the member id from
 * the arguments, binds every view and wires the click handlers; onResume then calls getUserOnly,
 * which posts that id to the server and fills the text fields, the two images and the fields
 * strMemberPic, strMemberName, strMemberOccpImg and strMemberOccup. Those fields are the state
 * shared between the network callback and the image taps, so the full-screen image screens open
 * only after a load has succeeded. When the saved login marks the viewer as an admin, delete and
 * update buttons appear: delete asks for confirmation and then calls delUserAPI, and update opens
 * EditProActivityByAdmin with the same id. The host's own action bar is hidden in onResume and
 * shown again in onStop, so this screen's toolbar stands alone while it is visible.
 */
package com.quarinia.aycda.fragment;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.graphics.Palette;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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
import com.quarinia.aycda.activity.EditProActivityByAdmin;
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
 * The strMember fields are not written to any saved state here. After the fragment is recreated
 * they return to their initial values until onResume reloads the member from the id kept in the
 * arguments.
 */
public class HomeFragmentDetail extends Fragment {
    String TAG = "--HomeFragmentDetail--";
    Toolbar toolbar;
    ImageView img_visit_bnnr_sel;
    ImageView img_upic_sel;
    ImageView img_mob2_copy_sel, img_mob4_copy_sel, img_email_copy_sel;
    ImageView img_contact_detail_mp, img_persnl_detail_mp, img_qua_detail_mp, img_occu_detail_mp;
    /**
     * Looked up in onCreateView before dynamicToolbarColor and toolbarTextAppernce run. Both of
     * those dereference it, so those calls must stay after the findViewById.
     */
    private CollapsingToolbarLayout collapsingToolbarLayout = null;
    LinearLayout lin_contact_detail_sel, lin_Qua_detail_sel, lin_personal_detail_sel, lin_occu_detail_sel, lin_mons4_sel, lin_mons2_sel;
    /**
     * Created in onCreateView on the main thread, so runnables posted to it run on the UI thread
     * after the current click handler has returned.
     */
    private Handler mHandler;
    /**
     * Read by onButtonPressed, which does nothing while it is null; onDetach resets it to null.
     */
    private OnFragmentInteractionListener mListener;
    /**
     * Argument keys written by newInstance and read back in onCreate. Neither key carries the
     * member id, which onCreateView reads under the separate key user_id.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Trimmed member id taken from the arguments. While it is null, onResume skips the load and
     * the delete confirmation does nothing.
     */
    String user_id = null;
    /**
     * Copied and trimmed from the loaded member record in getUserOnly. They describe the displayed
     * member, not the logged-in viewer, whose admin flag comes from loginData instead.
     */
    String strCharAdmin = null, strCharApprove = null, strCharGuest = null;
    /**
     * Full URL of the occupation image, built as the settings path, a slash, then the file name.
     * Because of the slash it is non-null after a load even when the file name is empty, so the
     * banner tap also checks strMemberOccpImgCheck.
     */
    String strMemberOccpImg = null;
    String strMemberOccup = null;
    /**
     * Set together with strMemberName only by a successful load; the profile picture tap needs
     * both to be non-null.
     */
    String strMemberPic = null;
    String strMemberName = null;
    /**
     * Bare occupation image file name. It starts as the empty string, so the banner tap opens
     * nothing until a load supplies a non-empty name.
     */
    String strMemberOccpImgCheck = "";
    private String mParam1;
    private String mParam2;
    // TextView Declare
    TextView txtdetail, txt_uname_sel, txt_fullname_sel, txt_mo2_sel, txt_mo4_sel, txt_email_sel, txt_father_sel, txt_nick_sel;
    TextView txt_reli_sel, txt_gen_sel, txt_dob_sel, txt_age_sel, txt_country_sel;
    TextView txt_quaf_sel, txt_qua_sel, txt_occ_sel, txt_occf_sel, txt_off_sel;
    TextView txt_cadd_sel, txt_pin_sel, txt_city_sel, txt_state_sel, txt_vadd_sel, txt_village_sel;
    TextView txt_username_sel;

    /**
     * Retrofit service built in onCreateView. getUserOnly and delUserAPI both use it, so neither
     * may run before onCreateView.
     */
    APIInterface apiInterface;
    Button btn_del_sel, btn_update_sel;
    /**
     * Logged-in viewer read from shared preferences in onCreateView. Only its admin flag is
     * consulted, to show or hide btn_del_sel and btn_update_sel.
     */
    LoginData loginData;
    SharePreferenceAllData sharePreferenceAllData;

    public HomeFragmentDetail() {
    }


    /**
     * Stores the two values under param1 and param2 only. A caller that wants a profile loaded
     * must also put a user_id string into the arguments bundle, because onCreateView reads the id
     * from that key alone.
     */
    public static HomeFragmentDetail newInstance(String param1, String param2) {
        HomeFragmentDetail fragment = new HomeFragmentDetail();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are optional; without them both params stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
            Log.e(TAG, "--onCreate()--");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_home_detail, container, false);

        mHandler = new Handler();
        // Don't load the home fragment on back press; the previous fragment on the stack is shown instead
        try {
            MainActivity2.shouldLoadHomeFragOnBackPress = false;
        } catch (Exception e) {
            Log.e(TAG, "---Error back fragment---");
        }
        toolbar = (Toolbar) rootView.findViewById(R.id.toolbarfhd);
        // The title is left empty so that the collapsing toolbar's title, set from the member's
        // first name after loading, is the one that shows.
        toolbar.setTitle("");

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The navigation icon acts like the system back key and returns to the
                    // fragment beneath on the back stack. The try catches the failure when the
                    // fragment is detached and getActivity is null.
                    getActivity().onBackPressed();
                } catch (Exception e) {
                    Log.e(TAG, " -- back press error --");
                }
            }
        });

        collapsingToolbarLayout = (CollapsingToolbarLayout) rootView.findViewById(R.id.collapsing_toolbar_view_fhd);
        // White text is used for both the collapsed and expanded title states, over the scrim
        // colour chosen in dynamicToolbarColor.
        collapsingToolbarLayout.setCollapsedTitleTextColor(getResources().getColor(R.color.white));
        collapsingToolbarLayout.setExpandedTitleColor(getResources().getColor(R.color.white));
        AppBarLayout appBarLayout = (AppBarLayout) rootView.findViewById(R.id.appBarLayout_view_fhd);
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            boolean isShow = false;
            // -1 marks the range as not yet measured. It is read once, on the first offset
            // callback, and reused afterwards.
            int scrollRange = -1;

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                //Initialize the size of the scroll
                if (scrollRange == -1) {
                    scrollRange = appBarLayout.getTotalScrollRange();
                }
                //Check if the view is collapsed
                if (scrollRange + verticalOffset == 0) {
                    // Reached when scrollRange + verticalOffset is 0, the fully collapsed state;
                    // for example, range 420 and offset -420 give 0. Any other offset after a
                    // collapse clears isShow, which is local to this listener.
                    isShow = true;
                } else if (isShow) {
                    isShow = false;
                }
            }
        });

        // Order matters: both helpers use collapsingToolbarLayout, which is looked up just above.
        dynamicToolbarColor();
        toolbarTextAppernce();
        // Built here, before onResume can trigger getUserOnly.
        apiInterface = APIClient.getClient().create(APIInterface.class);
        Log.e(TAG, "--HomeFragmentDetail--");
        Log.e(TAG, "--onCreateView()--");

        // The key may be absent, in which case user_id stays null and no load or delete happens.
        if (getArguments() != null) {
            Bundle bundle = getArguments();
            if (bundle != null && bundle.containsKey("user_id")) {
                // Trimming removes surrounding spaces, so the id sent to the server and passed to
                // the edit screen carries no padding.
                user_id = bundle.getString("user_id").trim();
                Log.e(TAG, "---containsKey user_id = " + bundle.getString("user_id") + " " + bundle.containsKey("user_id") + " in " + this.TAG);
            } else {
                // Missing key: the lookup is logged as null and user_id is left null.
                Log.e(TAG, "---containsKey user_id = " + bundle.getString("user_id") + " " + bundle.containsKey("user_id") + " in " + this.TAG);
            }
        }

        txt_username_sel = (TextView) rootView.findViewById(R.id.txt_username_sel);
        img_upic_sel = (ImageView) rootView.findViewById(R.id.img_upic_sel);
        txt_fullname_sel = (TextView) rootView.findViewById(R.id.txt_fullname_sel);
        txt_mo2_sel = (TextView) rootView.findViewById(R.id.txt_mo2_sel);
        txt_mo4_sel = (TextView) rootView.findViewById(R.id.txt_mo4_sel);
        txt_email_sel = (TextView) rootView.findViewById(R.id.txt_email_sel);
        txt_father_sel = (TextView) rootView.findViewById(R.id.txt_father_sel);
        txt_nick_sel = (TextView) rootView.findViewById(R.id.txt_nick_sel);
        txt_reli_sel = (TextView) rootView.findViewById(R.id.txt_reli_sel);
        txt_gen_sel = (TextView) rootView.findViewById(R.id.txt_gen_sel);
        txt_dob_sel = (TextView) rootView.findViewById(R.id.txt_dob_sel);
        txt_age_sel = (TextView) rootView.findViewById(R.id.txt_age_sel);
        txt_village_sel = (TextView) rootView.findViewById(R.id.txt_village_sel);
        txt_cadd_sel = (TextView) rootView.findViewById(R.id.txt_cadd_sel);
        txt_pin_sel = (TextView) rootView.findViewById(R.id.txt_pin_sel);
        txt_city_sel = (TextView) rootView.findViewById(R.id.txt_city_sel);
        txt_state_sel = (TextView) rootView.findViewById(R.id.txt_state_sel);
        txt_country_sel = (TextView) rootView.findViewById(R.id.txt_country_sel);
        txt_vadd_sel = (TextView) rootView.findViewById(R.id.txt_vadd_sel);
        txt_qua_sel = (TextView) rootView.findViewById(R.id.txt_qua_sel);
        txt_quaf_sel = (TextView) rootView.findViewById(R.id.txt_quaf_sel);
        txt_occ_sel = (TextView) rootView.findViewById(R.id.txt_occ_sel);
        txt_occf_sel = (TextView) rootView.findViewById(R.id.txt_occf_sel);
        img_visit_bnnr_sel = (ImageView) rootView.findViewById(R.id.img_visit_bnnr_sel);
        txt_off_sel = (TextView) rootView.findViewById(R.id.txt_off_sel);
        btn_del_sel = (Button) rootView.findViewById(R.id.btn_del_sel);
        btn_update_sel = (Button) rootView.findViewById(R.id.btn_update_sel);
        lin_mons4_sel = (LinearLayout) rootView.findViewById(R.id.lin_mons4_sel);
        lin_mons2_sel = (LinearLayout) rootView.findViewById(R.id.lin_mons2_sel);
        lin_contact_detail_sel = (LinearLayout) rootView.findViewById(R.id.lin_contact_detail_sel);
        lin_personal_detail_sel = (LinearLayout) rootView.findViewById(R.id.lin_personal_detail_sel);
        lin_Qua_detail_sel = (LinearLayout) rootView.findViewById(R.id.lin_Qua_detail_sel);
        lin_occu_detail_sel = (LinearLayout) rootView.findViewById(R.id.lin_occu_detail_sel);
        img_mob2_copy_sel = (ImageView) rootView.findViewById(R.id.img_mob2_copy_sel);
        img_mob4_copy_sel = (ImageView) rootView.findViewById(R.id.img_mob4_copy_sel);
        img_email_copy_sel = (ImageView) rootView.findViewById(R.id.img_email_copy_sel);
        img_contact_detail_mp = (ImageView) rootView.findViewById(R.id.img_contact_detail_mp);
        img_persnl_detail_mp = (ImageView) rootView.findViewById(R.id.img_persnl_detail_mp);
        img_qua_detail_mp = (ImageView) rootView.findViewById(R.id.img_qua_detail_mp);
        img_occu_detail_mp = (ImageView) rootView.findViewById(R.id.img_occu_detail_mp);
        // initial arrow state: only personal details expanded

        img_contact_detail_mp.setImageResource(R.drawable.down_arrow_new);
        // An up arrow marks an open section and a down arrow a closed one. These starting images
        // match the visibilities set just below.
        img_persnl_detail_mp.setImageResource(R.drawable.up_arrow);
        img_qua_detail_mp.setImageResource(R.drawable.down_arrow_new);
        img_occu_detail_mp.setImageResource(R.drawable.down_arrow_new);
        // only the personal details section is visible at first
        lin_contact_detail_sel.setVisibility(View.GONE);
        lin_personal_detail_sel.setVisibility(View.VISIBLE);
        lin_Qua_detail_sel.setVisibility(View.GONE);
        lin_occu_detail_sel.setVisibility(View.GONE);
        // Each of the four arrows toggles only its own section. VISIBLE becomes GONE with a down
        // arrow, and any other state becomes VISIBLE with an up arrow. GONE rather than INVISIBLE
        // lets the remaining sections move up into the freed space.
        img_contact_detail_mp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (lin_contact_detail_sel.getVisibility() == View.VISIBLE) {
                    lin_contact_detail_sel.setVisibility(View.GONE);
                    img_contact_detail_mp.setImageResource(R.drawable.down_arrow_new);
                } else {
                    lin_contact_detail_sel.setVisibility(View.VISIBLE);
                    img_contact_detail_mp.setImageResource(R.drawable.up_arrow);

                }
            }
        });

        // Same toggle for the personal section, which starts open, so its first tap closes it.
        img_persnl_detail_mp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (lin_personal_detail_sel.getVisibility() == View.VISIBLE) {
                    lin_personal_detail_sel.setVisibility(View.GONE);
                    img_persnl_detail_mp.setImageResource(R.drawable.down_arrow_new);
                } else {
                    lin_personal_detail_sel.setVisibility(View.VISIBLE);
                    img_persnl_detail_mp.setImageResource(R.drawable.up_arrow);

                }

            }
        });

        // Same toggle for the qualification section, which starts closed.
        img_qua_detail_mp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (lin_Qua_detail_sel.getVisibility() == View.VISIBLE) {
                    lin_Qua_detail_sel.setVisibility(View.GONE);
                    img_qua_detail_mp.setImageResource(R.drawable.down_arrow_new);
                } else {
                    lin_Qua_detail_sel.setVisibility(View.VISIBLE);
                    img_qua_detail_mp.setImageResource(R.drawable.up_arrow);

                }
            }
        });


        // Same toggle for the occupation section, which starts closed.
        img_occu_detail_mp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (lin_occu_detail_sel.getVisibility() == View.VISIBLE) {
                    lin_occu_detail_sel.setVisibility(View.GONE);
                    img_occu_detail_mp.setImageResource(R.drawable.down_arrow_new);
                } else {
                    lin_occu_detail_sel.setVisibility(View.VISIBLE);
                    img_occu_detail_mp.setImageResource(R.drawable.up_arrow);
                }
            }
        });
        // Copies the trimmed text of the second mobile field. An empty field, as before a load,
        // shows the Nothing Copied toast instead.
        img_mob2_copy_sel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String mbile2 = null;
                mbile2 = txt_mo2_sel.getText().toString().trim();

                if (mbile2.length() > 0) {

                    // Below Honeycomb only the older text-only android.text.ClipboardManager
                    // exists. Newer versions take a ClipData labelled Copied text through
                    // setPrimaryClip.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                        android.text.ClipboardManager clipboardMgr = (android.text.ClipboardManager) getActivity().getSystemService(getActivity().CLIPBOARD_SERVICE);
                        clipboardMgr.setText(mbile2);
                        Toast.makeText(getActivity(), "Text Copied to Clipboard", Toast.LENGTH_SHORT).show();

                    } else {
                        android.content.ClipboardManager clipboardMgr = (android.content.ClipboardManager) getActivity().getSystemService(getActivity().CLIPBOARD_SERVICE);
                        android.content.ClipData clip = android.content.ClipData.newPlainText("Copied text",
                                mbile2);
                        clipboardMgr.setPrimaryClip(clip);
                        Toast.makeText(getActivity(), "Text Copied to Clipboard", Toast.LENGTH_SHORT).show();

                    }

                } else {
                    Toast.makeText(getActivity(), "Nothing Copied", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Same copy flow for the fourth mobile field, whose row lin_mons4_sel is hidden when the
        // loaded number is blank.
        img_mob4_copy_sel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String mbile4 = null;
                mbile4 = txt_mo4_sel.getText().toString().trim();

                if (mbile4.length() > 0) {

                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                        android.text.ClipboardManager clipboardMgr = (android.text.ClipboardManager) getActivity().getSystemService(getActivity().CLIPBOARD_SERVICE);
                        clipboardMgr.setText(mbile4);
                        Toast.makeText(getActivity(), "Text Copied to Clipboard", Toast.LENGTH_SHORT).show();

                    } else {
                        android.content.ClipboardManager clipboardMgr = (android.content.ClipboardManager) getActivity().getSystemService(getActivity().CLIPBOARD_SERVICE);
                        android.content.ClipData clip = android.content.ClipData.newPlainText("Copied text",
                                mbile4);
                        clipboardMgr.setPrimaryClip(clip);
                        Toast.makeText(getActivity(), "Text Copied to Clipboard", Toast.LENGTH_SHORT).show();

                    }
                } else {
                    Toast.makeText(getActivity(), "Nothing Copied", Toast.LENGTH_SHORT).show();
                }
            }
        });


        // Same copy flow for the email field, with an email-specific toast.
        img_email_copy_sel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String email = null;

                email = txt_email_sel.getText().toString().trim();
                if (email.length() > 0) {

                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                        android.text.ClipboardManager clipboardMgr = (android.text.ClipboardManager) getActivity().getSystemService(getActivity().CLIPBOARD_SERVICE);
                        clipboardMgr.setText(email);
                        Toast.makeText(getActivity(), "Email-ID Copied to Clipboard", Toast.LENGTH_SHORT).show();

                    } else {
                        android.content.ClipboardManager clipboardMgr = (android.content.ClipboardManager) getActivity().getSystemService(getActivity().CLIPBOARD_SERVICE);
                        android.content.ClipData clip = android.content.ClipData.newPlainText("Copied text",
                                email);
                        clipboardMgr.setPrimaryClip(clip);
                        Toast.makeText(getActivity(), "Email-ID Copied to Clipboard", Toast.LENGTH_SHORT).show();

                    }


                } else {
                    Toast.makeText(getActivity(), "Nothing Copied", Toast.LENGTH_SHORT).show();
                }

            }
        });
        // Delete and Update buttons are only shown to admins
        // Retrieve the logged-in user's saved data from shared preferences
        sharePreferenceAllData = new SharePreferenceAllData();
        // Read once per view creation. Button visibility is decided only here, so a login change
        // while the view exists shows up only when the view is rebuilt.
        loginData = sharePreferenceAllData.getLoginSaveData(getActivity());
        if (loginData != null) {//User is still logged in on the device
            Log.e(TAG, "loginData != null");
            if (loginData.getChrAdmin() != null) {
                Log.e(TAG, "loginData.getChrAdmin() = " + loginData.getChrAdmin() + " != null");
                // Only an admin flag equal to 2, ignoring case, shows both buttons. Any other
                // value, a null flag or no saved login hides them.
                if (loginData.getChrAdmin().equalsIgnoreCase("2")) {
                    Log.e(TAG, "l_user_admin =" + loginData.getChrAdmin());
                    btn_del_sel.setVisibility(View.VISIBLE);
                    btn_update_sel.setVisibility(View.VISIBLE);
                } else {
                    Log.e(TAG, "l_user_admin =" + loginData.getChrAdmin());
                    btn_del_sel.setVisibility(View.GONE);
                    btn_update_sel.setVisibility(View.GONE);
                }


            } else {
                Log.e(TAG, "loginData.getChrAdmin() == null");
                btn_del_sel.setVisibility(View.GONE);
                btn_update_sel.setVisibility(View.GONE);
            }

        } else {// No saved login data
            Log.e(TAG, "loginData == null");
            btn_del_sel.setVisibility(View.GONE);
            btn_update_sel.setVisibility(View.GONE);

        }


        // home delete user button click

        btn_del_sel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // Nothing is deleted until the user taps YES; No only closes the dialog.
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
                // set dialog message
                alertDialogBuilder.setMessage("Are You Sure You Want to Permanently Delete This User ?");
                alertDialogBuilder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {


                        //---------------Delete the user--------------------
                        if (user_id != null) {
                            // Skipped when no id arrived in the arguments, so confirming on an
                            // empty screen deletes nothing.
                            delUserAPI();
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
        // Go to Edit Profile Activity By Admin to update the user's information
        btn_update_sel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Deferred through mHandler so the activity starts after this click returns. The
                // id is attached only when present; without one, the edit screen opens with no
                // user_id extra.
                Runnable mPendingRunnable = new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(getActivity(), EditProActivityByAdmin.class);
                        if (user_id != null) {
                            if (user_id != null) {
                                intent.putExtra("user_id", user_id);
                                Log.e(TAG, "---putKey user_id = " + user_id + "  in " + TAG);
                            } else {
                                Log.e(TAG, "---putKey user_id = " + user_id + " in " + TAG);
                            }
                        }
                        // Started without waiting for a result. When this fragment resumes
                        // afterwards, onResume calls getUserOnly again, so the edited values are
                        // fetched.
                        startActivity(intent);
                    }
                };
                if (mPendingRunnable != null) {
                    mHandler.post(mPendingRunnable);
                }
            }
        });

        //---------------Go To Image Full Screen--------------------
        img_upic_sel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both values are set only by a successful getUserOnly, so before that the tap
                // does nothing.
                if (strMemberPic != null) {
                    if (strMemberName != null) {
                        Runnable mPendingRunnable = new Runnable() {
                            @Override
                            public void run() {
                                final Fragment fragment = new ImageFullScreenFragment();
                                final Bundle bundle = new Bundle();
                                bundle.putString("member_img", strMemberPic);
                                bundle.putString("member_name", strMemberName);
                                // Replaces the content of R.id.frame and adds the transaction to
                                // the back stack. Back then returns here, and onResume runs again,
                                // reloading the profile.
                                FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                                fragmentTransaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
                                fragment.setArguments(bundle);
                                fragmentTransaction.replace(R.id.frame, fragment, "imagefullscreen");
                                fragmentTransaction.addToBackStack(null);
                                // commitAllowingStateLoss lets the commit go through even after
                                // the activity state has been saved, at the cost of losing this
                                // transaction if that state is restored.
                                fragmentTransaction.commitAllowingStateLoss();
                            }
                        };
                        if (mPendingRunnable != null) {
                            mHandler.post(mPendingRunnable);
                        }
                    }
                }
            }
        });


        //---------------Go To Image Full Screen--------------------
        img_visit_bnnr_sel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens only when the URL exists and the bare file name is non-empty. Without the
                // name check, a member with no occupation image would still yield a URL made of
                // just the path and a slash.
                if (strMemberOccpImg != null) {
                    if (strMemberOccpImg != null) {
                        if (!strMemberOccpImgCheck.equalsIgnoreCase("")) {

                            Runnable mPendingRunnable = new Runnable() {
                                @Override
                                public void run() {
                                    final Fragment fragment = new ImageFullScreenFragment();
                                    final Bundle bundle = new Bundle();
                                    // Uses the keys member_occp_img and member_occp, unlike the
                                    // profile picture's member_img and member_name, so the
                                    // full-screen fragment gets a different key pair for each
                                    // image.
                                    bundle.putString("member_occp_img", strMemberOccpImg);
                                    bundle.putString("member_occp", strMemberOccup);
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
                    }
                }
            }
        });

        return rootView;
    }


    /**
     * Decodes the bundled req drawable and builds its palette asynchronously. The muted swatch
     * colours the collapsed toolbar scrim and the status bar scrim, falling back to rednewbutton
     * when the palette has no muted colour.
     */
    private void dynamicToolbarColor() {
        Bitmap bitmap = BitmapFactory.decodeResource(this.getResources(),
                R.drawable.req);
        Palette.from(bitmap).generate(new Palette.PaletteAsyncListener() {
            @Override
            public void onGenerated(Palette palette) {
                if (getActivity() == null) return; // detached: no resources to read
                collapsingToolbarLayout.setContentScrimColor(palette.getMutedColor(getResources().getColor(R.color.rednewbutton)));
                collapsingToolbarLayout.setStatusBarScrimColor(palette.getMutedColor(getResources().getColor(R.color.rednewbutton)));
            }
        });
    }

    /**
     * Applies the collapsed and expanded title styles; it is called once from onCreateView, after
     * the layout lookup.
     */
    private void toolbarTextAppernce() {
        collapsingToolbarLayout.setCollapsedTitleTextAppearance(R.style.collapsedappbar);
        collapsingToolbarLayout.setExpandedTitleTextAppearance(R.style.expandedappbar);
    }
    // image dialog box

    void callDialog(String uImg) {
        // Shows the given image URL in a dialog with a transparent background, dimmed to 0.50,
        // that closes on an outside touch. Glide shows no_img3 while loading and on error, and
        // PhotoViewAttacher adds pinch zoom. Any exception, such as one from a detached fragment,
        // is logged instead of crashing.
        try {
            final Dialog dialog = new Dialog(getActivity());
            dialog.setContentView(R.layout.dialog);
            dialog.setCanceledOnTouchOutside(true);
            dialog.getWindow().getDecorView().setBackgroundResource(android.R.color.transparent);
            dialog.getWindow().setDimAmount(0.50f);
            final ImageView image = (ImageView) dialog.findViewById(R.id.dianavh_imageView);
            Glide.with(getActivity()).load(uImg)

                    .error(R.drawable.no_img3)
                    .crossFade()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.no_img3)
                    .into(image);
            PhotoViewAttacher photoViewAttacher = new PhotoViewAttacher(image);
            photoViewAttacher.update();
            dialog.show();
        } catch (Exception e) {
            Log.e(TAG, "---Occupation Image Error = " + e.toString());
        }

    }


    //---------------Send Params to API (map)--------------------
    private Map getFieldMapList() {
        // One-entry request body shared by getUserOnly and delUserAPI. The user_id key maps to the
        // trimmed id, or to null when none was given.
        Map map = new HashMap<>();
        map.put("user_id", user_id);
        Log.e(TAG, "--map--" + map);
        return map;
    }

    //---------------Get The API Internet Data--------------------
    void getUserOnly() {
        // With no network the method only logs and returns. No dialog or message appears, and the
        // fields keep their previous text.
        if (Utils.isConnectingToInternet(getActivity())) {

            Log.e(TAG, "Checking Internet = " + Utils.isConnectingToInternet(getActivity()));
            // The progress dialog stays up for the whole call, and every callback path below
            // dismisses it.
            final ProgressDialog dialog = new ProgressDialog(getActivity());
            dialog.setMessage("please wait....");
            dialog.show();
            // Asynchronous: enqueue returns at once and Retrofit runs the callback later on the
            // main thread. The fields below are therefore still unset when onResume returns.
            Call callAPI = apiInterface.getUserdataOnly(getFieldMapList());
            callAPI.enqueue(new Callback() {
                @Override
                public void onResponse(Call call, Response response) {
                    Log.e(TAG, "IN onResponse(Call call, Response response)");
                    if (response.isSuccessful()) {
                        Log.e(TAG, "response.isSuccessful()= " + response.isSuccessful() + " from net");
                        dialog.dismiss();
                        UserAllMainResponse userAllMainResponse = (UserAllMainResponse) response.body();
                        // Status 1 means the server accepted the request; any other status only
                        // logs the status and message.
                        if (userAllMainResponse.getStatus().equalsIgnoreCase("1")) {
                            Log.e(TAG, "userAllMainResponse.getStatus()= " + userAllMainResponse.getStatus() + " from API");
                            Log.e(TAG, "userAllMainResponse.getMessage()= " + userAllMainResponse.getMessage() + " from API");
                            dialog.dismiss();
                            UserAllSettings userAllSettings = userAllMainResponse.getSettings();
                            List<UserAllData> userDataList = userAllMainResponse.getResponseData();

                            // Exactly one record is required. An empty or multi-record list leaves
                            // the screen unchanged.
                            if (userDataList != null && userDataList.size() == 1) {
                                Log.e(TAG, "userDataList != null size= " + userDataList.size() + " from API");
                                // Diagnostic logging only; after the size check above, this loop
                                // runs once.
                                for (int i = 0; i < userDataList.size(); i++) {
                                    Log.e(TAG, "DETAIL = "
                                            + userDataList.get(i).getIntId() + " "
                                            + userDataList.get(i).getVarImg() + " "
                                            + userDataList.get(i).getVarFname() + " "
                                            + userDataList.get(i).getDtUpdatedate() + " "
                                            + userDataList.get(i).getDtCreatedate() + " "
                                            + userDataList.get(i).getVarOccupationImg());
                                }
                                // ------OCCUPATION IMAGE ____ START
                                for (int i = 0; i < userDataList.size(); i++) {
                                    Log.e(TAG, "Occupation IMG = " + userDataList.get(i).getVarOccupationImg());
                                }

                                // ----OCCUPATION IMAGE ___ END


                                strMemberPic = userAllSettings.getImgOriginalPath() + "/" + userDataList.get(0).getVarImg();
                                // -Image Loader -----------For the USER IMAGE-----------
                                try {
                                    // Glide shows req_home while loading and when the load fails,
                                    // and it shows a half-size thumbnail first. The try keeps a
                                    // detached fragment, where getActivity is null, from crashing
                                    // the callback.
                                    Glide.with(getActivity())
                                            .load(userAllSettings.getImgOriginalPath() + "/" + userDataList.get(0).getVarImg())
                                            .error(R.drawable.req_home)
                                            .crossFade()
                                            .thumbnail(0.5f)
                                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                                            .placeholder(R.drawable.req_home)
                                            .into(img_upic_sel);
                                } catch (Exception e) {
                                    Log.e(TAG, "---Error Glide---" + e.toString());
                                }


                                //---------------Set Text Information--------------------
                                txt_username_sel.setText(userDataList.get(0).getVarUsername().trim());
                                // The first name titles the collapsing toolbar and becomes
                                // strMemberName, which enables the picture tap.
                                collapsingToolbarLayout.setTitle(userDataList.get(0).getVarFname().trim());
                                strMemberName = userDataList.get(0).getVarFname().trim();
                                // The full name joins the first, middle and last names with single
                                // spaces. A blank middle name therefore leaves two spaces, for
                                // example "A" + " " + "" + " " + "B" gives "A  B".
                                txt_fullname_sel.setText(userDataList.get(0).getVarFname().trim() + " " + userDataList.get(0).getVarMname().trim() + " " + userDataList.get(0).getVarLname().trim());
                                txt_mo2_sel.setText(userDataList.get(0).getVarMobile2().trim());
                                txt_mo4_sel.setText(userDataList.get(0).getVarMobile4().trim());
                                // ---------------Mobile 4 row visibility ----------------------
                                if (userDataList.get(0).getVarMobile4().trim().length() > 0) {
                                    // The fourth mobile row shows only when the trimmed number is
                                    // non-empty; a value of spaces alone hides it.
                                    lin_mons4_sel.setVisibility(View.VISIBLE);
                                } else {
                                    lin_mons4_sel.setVisibility(View.GONE);
                                }
                                txt_email_sel.setText(userDataList.get(0).getVarEmail().trim());
                                txt_father_sel.setText(userDataList.get(0).getVarFathername().trim());
                                txt_nick_sel.setText(userDataList.get(0).getVarNickname().trim());
                                txt_reli_sel.setText(userDataList.get(0).getVarCast().trim());
                                txt_gen_sel.setText(userDataList.get(0).getVarGender().trim());
                                txt_dob_sel.setText(userDataList.get(0).getVarDob().trim());
                                txt_age_sel.setText(userDataList.get(0).getIntAge().trim());
                                txt_village_sel.setText(userDataList.get(0).getVarVillage().trim());
                                txt_cadd_sel.setText(userDataList.get(0).getTxtAddress1().trim());
                                txt_pin_sel.setText(userDataList.get(0).getVarPincode().trim());
                                txt_city_sel.setText(userDataList.get(0).getVarCity().trim());
                                txt_state_sel.setText(userDataList.get(0).getVarState().trim());
                                txt_country_sel.setText(userDataList.get(0).getVarCountry().trim());
                                txt_vadd_sel.setText(userDataList.get(0).getTxtAddress2().trim());
                                txt_qua_sel.setText(userDataList.get(0).getTxtQualification().trim());
                                txt_quaf_sel.setText(userDataList.get(0).getTxtQualificationDetail().trim());
                                txt_occ_sel.setText(userDataList.get(0).getTxtOccupation().trim());
                                strMemberOccup = userDataList.get(0).getTxtOccupation().trim();
                                txt_occf_sel.setText(userDataList.get(0).getTxtOccupationDetail().trim());
                                txt_off_sel.setText(userDataList.get(0).getVarOfficeNumber().trim());
                                // The displayed member's flags are stored here. Button visibility
                                // was decided earlier from the viewer's loginData and does not
                                // change with them.
                                strCharAdmin = userDataList.get(0).getChrAdmin().trim();
                                strCharApprove = userDataList.get(0).getChrApprove().trim();
                                strCharGuest = userDataList.get(0).getChrGuest().trim();
                                // Built like strMemberPic. strMemberOccpImgCheck keeps the bare
                                // file name so the banner tap can tell an empty name from a real
                                // one.
                                strMemberOccpImg = userAllSettings.getImgOriginalPath() + "/" + userDataList.get(0).getVarOccupationImg();
                                strMemberOccpImgCheck = userDataList.get(0).getVarOccupationImg();
                                try {
                                    // The occupation banner uses no_img3 as both placeholder and
                                    // error image, so a file that is missing on the server shows
                                    // that image.
                                    Glide.with(getActivity())
                                            .load(userAllSettings.getImgOriginalPath() + "/" + userDataList.get(0).getVarOccupationImg())
                                            .error(R.drawable.no_img3)
                                            .crossFade()
                                            .thumbnail(0.5f)
                                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                                            .placeholder(R.drawable.no_img3)
                                            .into(img_visit_bnnr_sel);
                                } catch (Exception e) {
                                    Log.e(TAG, "---Error Glide---" + e.toString());
                                }
                                // Here set the title to first name in toolbar
                                try {
                                    ((MainActivity2) getActivity()).setActionBarTitle(userDataList.get(0).getVarFname().trim());
                                } catch (Exception e) {
                                    Log.e(TAG, "---Title--- " + e.toString());
                                }

                            } else {
                                // Reached for a null list and also for any size other than one,
                                // despite what the message says.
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
                    // Network or parsing failure: the dialog closes, the call is cancelled and a
                    // long toast is shown. The try covers a toast raised after the fragment has
                    // been detached.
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


    //---------------Go To Api Call For Delete--------------------
    void delUserAPI() {
        // Same connectivity check as getUserOnly; while offline, the delete is skipped without any
        // message to the user.
        if (Utils.isConnectingToInternet(getActivity())) {
            Log.e(TAG, "Checking Internet = " + Utils.isConnectingToInternet(getActivity()));
            final ProgressDialog dialog = new ProgressDialog(getActivity());
            dialog.setMessage("please wait....");
            dialog.show();
            // Sends the same one-key map to the delete endpoint, and the response is read as the
            // same UserAllMainResponse type.
            Call callAPI = apiInterface.deleteUser(getFieldMapList());
            callAPI.enqueue(new Callback() {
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

                            // On status 1 the server's message is shown as a short toast, but only
                            // while the fragment is still attached to an activity.
                            if (getActivity() != null) Toast.makeText(getActivity(), "" + userAllMainResponse.getMessage(), Toast.LENGTH_SHORT).show();


                        } else {
                            // Any other status is only logged, so the user sees the dialog close
                            // with no message.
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
                    // Same failure handling as in getUserOnly: dismiss, cancel, then a guarded
                    // toast.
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

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    /**
     * Forwards the uri to the listener when one is set; while mListener is null, nothing happens.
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
        // Hides the host's action bar so only this fragment's toolbar shows, and onStop shows it
        // again. A host that is not an AppCompatActivity, or that has no support action bar,
        // throws here, and the catch logs it.
        try {
            ((AppCompatActivity) getActivity()).getSupportActionBar().hide();
        } catch (Exception e) {
            Log.e(TAG, "---Error Hide supportedactionbar()---");
        }

        Log.e(TAG, "--onResume()--");
        try {
            // Every resume fetches the member again, so returning from the edit screen or a
            // full-screen image shows fresh data. Without an id nothing loads.
            if (user_id != null) {
                getUserOnly();
            }
        } catch (Exception e) {
            Log.e(TAG, "---Error load getUserOnly()---");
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
        // Restores the action bar hidden in onResume, so the host's other screens keep it.
        try {
            ((AppCompatActivity) getActivity()).getSupportActionBar().show();
        } catch (Exception e) {
            Log.e(TAG, "---Error Hide supportedactionbar()---");
        }

    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clears the listener so onButtonPressed cannot reach a detached host.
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
     * Callback contract through which onButtonPressed passes a uri to whoever is set as mListener.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
