/*
 * Shows one live entry, with its image, description and formatted update time, fetched from the
 * server by its id, and lets users whose admin value is "2" or "3" add, edit or delete it.
 * getLiveData fills the view and caches the image URL, description and image name in fields. The
 * add and edit intents, the image tap, the description copy and the delete notifications read
 * those fields, so they carry no server values until a load has succeeded. onResume loads at once,
 * checks the saved user one second later, and then reloads every 15 seconds until onPause removes
 * the repeating runnable. A confirmed delete calls the server and, on status "1", posts a push
 * message to "/topics/Ambli", "/topics/NotAmbli" or both, following the two checkboxes.
 */
package com.quarinia.aycda.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ClipData;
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
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.JsonObject;
import com.quarinia.aycda.Model.FCMGroupMainResponse;
import com.quarinia.aycda.Model.LiveData;
import com.quarinia.aycda.Model.LiveMainResponse;
import com.quarinia.aycda.Model.LiveSettings;
import com.quarinia.aycda.Model.LoginData;
import com.quarinia.aycda.Model.UserAllData;
import com.quarinia.aycda.Model.UserAllMainResponse;
import com.quarinia.aycda.R;
import com.quarinia.aycda.activity.APIClient;
import com.quarinia.aycda.activity.APIClient2;
import com.quarinia.aycda.activity.APIInterface;
import com.quarinia.aycda.activity.APIInterface2;
import com.quarinia.aycda.activity.LiveActivityDetailAdd;
import com.quarinia.aycda.activity.LiveActivityDetailEdit;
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
 * State lives in instance fields shared by the view listeners and the Retrofit callbacks. On
 * Android all of these run on the main thread, so the fields are read and written without any
 * locking. The widget fields are bound once in onCreateView and used by every later listener and
 * callback.
 */
public class LiveFragmentDetail extends Fragment {
    /**
     * Bundle keys under which newInstance stores its two strings; onCreate reads them back into
     * mParam1 and mParam2.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    String TAG = "--LiveFragmentDetail--";
    private String mParam1;
    private String mParam2;
    private OnFragmentInteractionListener mListener;
    APIInterface apiInterface;
    APIInterface2 apiInterface2;
    TextView txt_history_img, txt_history_img_date;
    Button btn_history_det_add, btn_history_det_upd, btn_history_det_del;
    ImageView img_history_detail;
    CheckBox chk_send_notifi, chk_send_notifi_nt;
    /**
     * Main-thread handler made in onCreateView. The add, edit and image-tap listeners post their
     * work to it, so that work runs on a later pass of the message loop rather than inside the
     * click itself.
     */
    private Handler mHandler;

    /**
     * The current repeating refresh task, kept in a field so onPause can remove exactly the
     * runnable that onResume scheduled.
     */
    Runnable runnable;
    ImageView img_live_show;
    /**
     * Set only from the "live_img" argument and read only as the gate for the image tap. When that
     * argument is absent, tapping the image does nothing, even after server data has loaded.
     */
    String strImgPath = null;
    Animation fade_in, fade_out;

    /**
     * Sent as "live_id" in both the load and the delete request; stays empty when the arguments
     * carry no "live_id" key.
     */
    String live_id = "";
    /**
     * strLive_img, strLive_desc and strLive_img_no stay null until getLiveData succeeds with one
     * record. While they are null, the add and edit intents leave them out and the push payloads
     * put fixed text in their place.
     */
    private String strLive_img = null;

    private String strLive_desc = null;
    private String strLive_img_no = null;
    private String l_user_id = null;
    /**
     * Server description kept untrimmed; the description tap and long press prefer it over the
     * trimmed text of the view.
     */
    private String strLiveDes = null;
    /**
     * Scratch value shared by the description click and long-press listeners; each listener
     * overwrites it before use.
     */
    private String text = "";
    /**
     * Handler for the periodic reload. delay is its period in milliseconds, so 15000 means one
     * reload every 15 seconds while the fragment is resumed.
     */
    Handler h = new Handler();
    int delay = 15000;
    /**
     * Preferences helper; loginData is read through it once per onCreateView and may be null when
     * no login was saved.
     */
    private SharePreferenceAllData sharePreferenceAllData;
    private LoginData loginData;

    /**
     * Puts the two strings under ARG_PARAM1 and ARG_PARAM2. The detail keys read in onCreateView,
     * such as "live_id" and "live_img", are not among them, so with only these arguments live_id
     * stays empty.
     */
    public static LiveFragmentDetail newInstance(String param1, String param2) {
        LiveFragmentDetail fragment = new LiveFragmentDetail();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed for onCreateOptionsMenu to be called, which adds the refresh item.
        setHasOptionsMenu(true);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
            Log.e(TAG, "--onCreate()--");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        View rootView = inflater.inflate(R.layout.fragment_live_detail, container, false);
        // apiInterface serves the live, delete and user requests; apiInterface2 is used only for
        // the two push-message posts.
        apiInterface = APIClient.getClient().create(APIInterface.class);
        apiInterface2 = APIClient2.getClient2().create(APIInterface2.class);
        mHandler = new Handler();

        sharePreferenceAllData = new SharePreferenceAllData();
        // May return null, which the admin check below treats like a user without rights.
        loginData = sharePreferenceAllData.getLoginSaveData(getActivity());

        // The cast throws when the host is not MainActivity2; the catch only logs, and the title
        // is then left as it was.
        try {
            ((MainActivity2) getActivity()).setActionBarTitle("Live");
        } catch (Exception ne1) {
            Log.e(TAG, "---Error set Title---");
        }
        try {
            MainActivity2.shouldLoadHomeFragOnBackPress = false;
        } catch (Exception ne1) {
            Log.e(TAG, "---Error back fragment---");
        }
        txt_history_img = (TextView) rootView.findViewById(R.id.txt_history_img);
        txt_history_img_date = (TextView) rootView.findViewById(R.id.txt_history_img_date);
        btn_history_det_upd = (Button) rootView.findViewById(R.id.btn_history_det_upd);
        btn_history_det_del = (Button) rootView.findViewById(R.id.btn_history_det_del);
        btn_history_det_add = (Button) rootView.findViewById(R.id.btn_history_det_add);
        img_history_detail = (ImageView) rootView.findViewById(R.id.img_history_detail);
        chk_send_notifi = (CheckBox) rootView.findViewById(R.id.chk_send_notifi);
        chk_send_notifi_nt = (CheckBox) rootView.findViewById(R.id.chk_send_notifi_nt);
        img_live_show = (ImageView) rootView.findViewById(R.id.img_live_show);
        // Defaults: a delete notifies "/topics/Ambli" and not "/topics/NotAmbli" unless an admin
        // changes the boxes first.
        chk_send_notifi.setChecked(true);
        chk_send_notifi_nt.setChecked(false);

        Log.e(TAG, "--" + "LiveFragmentDetail" + "--");
        Log.e(TAG, "--onCreateView()--");
        // Of the four keys, only "live_id" and "live_img" are kept. "live_desc" and "live_img_no"
        // are only logged; the cached description and image name come from the server in
        // getLiveData instead.
        if (getArguments() != null) {
            Bundle bundlePrev = this.getArguments();
            if (bundlePrev != null && bundlePrev.containsKey("live_id")) {
                // Trimmed, so an argument of " 17 " is sent as "17". The add and edit intents
                // below read the argument again and pass it untrimmed.
                live_id = String.valueOf(bundlePrev.getString("live_id").trim());
                Log.e(TAG, "---containsKey live_id = " + bundlePrev.getString("live_id") + " " + bundlePrev.containsKey("live_id") + " in " + TAG);
            } else {
                Log.e(TAG, "---containsKey live_id = " + bundlePrev.getString("live_id") + " " + bundlePrev.containsKey("live_id") + " in " + TAG);
            }
            if (bundlePrev != null && bundlePrev.containsKey("live_img")) {
                Log.e(TAG, "---containsKey live_img = " + bundlePrev.getString("live_img") + " " + bundlePrev.containsKey("live_img") + " in " + TAG);
                // String.valueOf turns a stored null into the text "null", which still counts as
                // non-null for the image-tap gate.
                strImgPath = String.valueOf(bundlePrev.getString("live_img"));
            } else {
                Log.e(TAG, "---containsKey live_img = " + bundlePrev.getString("live_img") + " " + bundlePrev.containsKey("live_img") + " in " + TAG);
            }
            if (bundlePrev != null && bundlePrev.containsKey("live_desc")) {
                Log.e(TAG, "---containsKey live_desc = " + bundlePrev.getString("live_desc") + " " + bundlePrev.containsKey("live_desc") + " in " + TAG);
            } else {
                Log.e(TAG, "---containsKey live_desc = " + bundlePrev.getString("live_desc") + " " + bundlePrev.containsKey("live_desc") + " in " + TAG);
            }
            if (bundlePrev != null && bundlePrev.containsKey("live_img_no")) {
                Log.e(TAG, "---containsKey live_img_no = " + bundlePrev.getString("live_img_no") + " " + bundlePrev.containsKey("live_img_no") + " in " + TAG);
            } else {
                Log.e(TAG, "---containsKey live_img_no = " + bundlePrev.getString("live_img_no") + " " + bundlePrev.containsKey("live_img_no") + " in " + TAG);
            }

        }
        // Admin gate: a value of "2" or "3" shows the add, edit and delete buttons and both
        // notification boxes. Any other value, a null value or no saved login hides all five. The
        // gate runs once here, so a changed value shows only after the view is rebuilt.
        if (loginData != null) {
            Log.e(TAG, "loginData != null");
            if (loginData.getChrAdmin() != null) {
                Log.e(TAG, "loginData.getChrAdmin() = " + loginData.getChrAdmin() + " != null");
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
            // When the id is null, l_user_id stays null and getFieldMapList puts null under
            // "user_id".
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
        // Opens LiveActivityDetailAdd with the id from the arguments and the server values cached
        // by the last successful getLiveData. Each extra is added only when its source is
        // non-null, so before the first load the intent carries at most "live_id". With no
        // arguments at all, the activity is started with no extras.
        btn_history_det_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Runnable mPendingRunnable = new Runnable() {
                    @Override
                    public void run() {
                        Intent i = new Intent(getActivity(), LiveActivityDetailAdd.class);
                        if (getArguments() != null) {
                            Bundle bundlePrev = getArguments();
                            if (bundlePrev != null && bundlePrev.containsKey("live_id")) {
                                // Read again from the arguments, so unlike the live_id field this
                                // id is not trimmed.
                                i.putExtra("live_id", String.valueOf(bundlePrev.getString("live_id")));
                                Log.e(TAG, "---putKey live_id = " + bundlePrev.getString("live_id") + " " + bundlePrev.containsKey("live_id") + " in " + TAG);
                            } else {
                                Log.e(TAG, "---putKey live_id = " + bundlePrev.getString("live_id") + " " + bundlePrev.containsKey("live_id") + " in " + TAG);
                            }
                            if (strLive_img != null) {
                                Log.e(TAG, "---putKey live_img = " + strLive_img);
                                i.putExtra("live_img", strLive_img);
                            } else {
                                Log.e(TAG, "---putKey live_img = " + strLive_img);
                            }
                            if (strLive_desc != null) {
                                i.putExtra("live_desc", strLive_desc);
                                Log.e(TAG, "---putKey live_desc = " + strLive_desc);
                            } else {
                                Log.e(TAG, "---putKey live_desc = " + strLive_desc);
                            }
                            if (strLive_img_no != null) {
                                i.putExtra("live_img_no", strLive_img_no);
                                Log.e(TAG, "---putKey live_img_no = " + strLive_img_no);
                            } else {
                                Log.e(TAG, "---putKey live_img_no = " + strLive_img_no);
                            }

                        }
                        startActivity(i);
                    }
                };
                if (mPendingRunnable != null) {
                    mHandler.post(mPendingRunnable);
                }
            }
        });

        // Full-screen view, gated on strImgPath from the arguments. The bundle, however, passes
        // strLive_img and strLive_desc from the server, which are null until getLiveData has
        // loaded a record.
        img_history_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (strImgPath != null) {
                    Runnable mPendingRunnable = new Runnable() {
                        @Override
                        public void run() {
                            Fragment fragment = new ImageFullScreenFragment();
                            Bundle bundle = new Bundle();
                            bundle.putString("event_img", strLive_img);
                            bundle.putString("event_title", strLive_desc);
                            FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                            fragmentTransaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
                            fragment.setArguments(bundle);
                            // Replaces whatever is in R.id.frame and adds the change to the back
                            // stack, so back returns to this detail. commitAllowingStateLoss
                            // avoids the IllegalStateException that a plain commit throws once the
                            // activity has saved its state.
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

        // Same extras and null rules as the add button, but opens LiveActivityDetailEdit.
        btn_history_det_upd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Runnable mPendingRunnable = new Runnable() {
                    @Override
                    public void run() {
                        Intent i = new Intent(getActivity(), LiveActivityDetailEdit.class);
                        if (getArguments() != null) {
                            Bundle bundlePrev = getArguments();
                            if (bundlePrev != null && bundlePrev.containsKey("live_id")) {
                                i.putExtra("live_id", String.valueOf(bundlePrev.getString("live_id")));
                                Log.e(TAG, "---putKey live_id = " + bundlePrev.getString("live_id") + " " + bundlePrev.containsKey("live_id") + " in " + TAG);
                            } else {
                                Log.e(TAG, "---putKey live_id = " + bundlePrev.getString("live_id") + " " + bundlePrev.containsKey("live_id") + " in " + TAG);
                            }
                            if (strLive_img != null) {
                                Log.e(TAG, "---putKey live_img = " + strLive_img);
                                i.putExtra("live_img", strLive_img);
                            } else {
                                Log.e(TAG, "---putKey live_img = " + strLive_img);
                            }
                            if (strLive_desc != null) {
                                i.putExtra("live_desc", strLive_desc);
                                Log.e(TAG, "---putKey live_desc = " + strLive_desc);
                            } else {
                                Log.e(TAG, "---putKey live_desc = " + strLive_desc);
                            }
                            if (strLive_img_no != null) {
                                i.putExtra("live_img_no", strLive_img_no);
                                Log.e(TAG, "---putKey live_img_no = " + strLive_img_no);
                            } else {
                                Log.e(TAG, "---putKey live_img_no = " + strLive_img_no);
                            }

                        }
                        startActivity(i);
                    }
                };
                if (mPendingRunnable != null) {
                    mHandler.post(mPendingRunnable);
                }
            }
        });

        // Asks for confirmation first. YES starts delLiveApi; No only closes the dialog, because
        // the builder's buttons dismiss it after their listener returns.
        btn_history_det_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
                alertDialogBuilder.setMessage("Are You Sure You Want to Permanently Delete This Live Detail ?");
                alertDialogBuilder.setPositiveButton("YES",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface arg0, int arg1) {
                                if (live_id != null) {

                                    delLiveApi();

                                }
                            }
                        });
                alertDialogBuilder.setNegativeButton("No",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        });
                AlertDialog alertDialog = alertDialogBuilder.create();
                alertDialog.show();

            }
        });
        // Copies the trimmed date text. Before Honeycomb the older android.text.ClipboardManager
        // is used; from Honeycomb on, a plain-text ClipData is used. Blank text shows "Nothing
        // Copied" instead.
        txt_history_img_date.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                String textD = txt_history_img_date.getText().toString().trim();
                if (textD.length() > 0) {
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                        android.text.ClipboardManager clipboardMgr = (android.text.ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                        clipboardMgr.setText(textD);
                        Toast.makeText(getActivity(), "Date/Time Copied to Clipboard", Toast.LENGTH_SHORT).show();
                    } else {
                        android.content.ClipboardManager clipboardMgr = (android.content.ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                        ClipData clip = ClipData.newPlainText("Copied text", textD);
                        clipboardMgr.setPrimaryClip(clip);
                        Toast.makeText(getActivity(), "Date/Time Copied to Clipboard", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getActivity(), "Nothing Copied", Toast.LENGTH_SHORT).show();
                }
                // Returning false leaves the long press unconsumed, so the view's own handling
                // still runs.
                return false;
            }
        });
        // Copies the server description once one has loaded, otherwise the trimmed view text.
        // Returning true consumes the long press, so the click listener below does not also try to
        // open the text as a link.
        txt_history_img.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (strLiveDes != null) {
                    text = strLiveDes;
                } else {
                    text = txt_history_img.getText().toString().trim();
                }
                if (text.length() > 0) {
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                        android.text.ClipboardManager clipboardMgr = (android.text.ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                        clipboardMgr.setText(text);
                        Toast.makeText(getActivity(), "Description Copied to Clipboard", Toast.LENGTH_SHORT).show();
                    } else {
                        android.content.ClipboardManager clipboardMgr = (android.content.ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                        ClipData clip = ClipData.newPlainText("Copied text", text);
                        clipboardMgr.setPrimaryClip(clip);
                        Toast.makeText(getActivity(), "Description Copied to Clipboard", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getActivity(), "Nothing Copied", Toast.LENGTH_SHORT).show();
                }
                return true;
            }
        });
        // Treats the description as a URI and asks the system to view it, so text such as a web
        // address opens in an app that handles it. When no app accepts the URI, the exception from
        // startActivity is caught and only logged.
        txt_history_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (strLiveDes != null) {
                    text = strLiveDes;
                } else {
                    text = txt_history_img.getText().toString().trim();
                }
                if (text.length() > 0) {
                    try {
                        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(text));
                        startActivity(browserIntent);
                    } catch (Exception e) {
                        Log.e(TAG, "--ERROR webView Click --- " + e.toString());
                    }
                }
            }
        });
        // The two listeners chain the animations: the end of fade_in starts fade_out, and the end
        // of fade_out starts fade_in, so img_live_show pulses for as long as the view exists. The
        // listeners are set right after the first start, before that animation can end.
        fade_in = AnimationUtils.loadAnimation(getActivity(), R.anim.fadein_live);
        fade_out = AnimationUtils.loadAnimation(getActivity(), R.anim.fadeout_live);
        img_live_show.startAnimation(fade_in);
        fade_out.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                img_live_show.startAnimation(fade_in);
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
                img_live_show.startAnimation(fade_out);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        return rootView;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Adds the refresh item that onOptionsItemSelected handles.
        inflater.inflate(R.menu.refresh_menu_item, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Refresh reloads the entry at once, outside the 15-second cycle. Every item, including
        // ones not handled here, is reported as consumed, because both paths return true.
        switch (item.getItemId()) {
            case R.id.action_refresh:
                getLiveData();
                return true;
            default:
                break;
        }
        return true;
    }

    /**
     * Request fields for the load: only "live_id", for example {live_id=17}; an empty live_id is
     * sent as an empty string.
     */
    private Map getFieldMapLiveList() {
        Map map = new HashMap<>();
        map.put("live_id", live_id);
        Log.e(TAG, "--map--" + map);
        return map;
    }

    /**
     * Asynchronous load of the entry. Without a connection it only logs. Otherwise the callback
     * runs later on the main thread and updates the view only when the HTTP call succeeded, the
     * status is "1" and exactly one record came back. Zero or several records leave the view and
     * the cached fields unchanged.
     */
    void getLiveData() {
        if (Utils.isConnectingToInternet(getActivity())) {
            Log.e(TAG, "Checking Internet = " + Utils.isConnectingToInternet(getActivity()));
            Call call = apiInterface.getLivedataOnly(getFieldMapLiveList());
            call.enqueue(new Callback() {
                @Override
                public void onResponse(Call call, Response response) {
                    Log.e(TAG, "IN onResponse(Call call, Response response)");
                    if (response.isSuccessful()) {
                        Log.e(TAG, "response.isSuccessful()= " + response.isSuccessful() + " from net");
                        // The fragment may have left its activity while the call ran; returning
                        // here avoids handing a null context to Glide.
                        if (getActivity() == null) return;
                        LiveMainResponse liveMainResponse = (LiveMainResponse) response.body();
                        // The status is compared as text with case ignored; any value other than
                        // "1" only logs the status and message.
                        if (liveMainResponse.getStatus().equalsIgnoreCase("1")) {
                            Log.e(TAG, "liveMainResponse.getStatus()= " + liveMainResponse.getStatus() + " from API");
                            Log.e(TAG, "liveMainResponse.getMessage()= " + liveMainResponse.getMessage() + " from API");
                            LiveSettings liveSettings = liveMainResponse.getSettings();
                            List<LiveData> liveDataList = liveMainResponse.getResponseData();
                            if (liveDataList != null && liveDataList.size() == 1) {
                                Log.e(TAG, "historyDataList != null size= " + liveDataList.size() + " from API");
                                for (int i = 0; i < liveDataList.size(); i++) {
                                    Log.e(TAG, liveDataList.get(i).getIntId() + " " +
                                            liveDataList.get(i).getVarImg() + " " +
                                            liveDataList.get(i).getTxtDesc() + " " +
                                            liveDataList.get(i).getDtUpdatedate() + " " +
                                            liveDataList.get(i).getDtCreatedate()
                                    );
                                }

                                // The image URL is the settings path, a slash and the record's
                                // image name, so "base" and "a.jpg" give "base/a.jpg". The same
                                // drawable shows while loading and on error, and a half-size
                                // thumbnail request shows first.
                                Glide.with(getActivity())
                                        .load(liveSettings.getImgOriginalPath() + "/" + liveDataList.get(0).getVarImg()).error(R.drawable.no_img3)
                                        .crossFade().thumbnail(0.5f)
                                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                                        .placeholder(R.drawable.no_img3)
                                        .into(img_history_detail);
                                // These cached values feed the add and edit intents, the image
                                // tap, the description copy and click, and the delete
                                // notifications. strLive_img repeats the URL built for Glide
                                // above.
                                txt_history_img.setText(liveDataList.get(0).getTxtDesc());
                                strLiveDes = liveDataList.get(0).getTxtDesc();
                                strLive_img = liveSettings.getImgOriginalPath() + "/" + liveDataList.get(0).getVarImg();
                                strLive_desc = liveDataList.get(0).getTxtDesc();
                                // Trimmed here, although the untrimmed name went into the URL
                                // above.
                                strLive_img_no = liveDataList.get(0).getVarImg().trim();

                                try {
                                    // "yyyy-MM-dd HH:mm:ss" shown as dd/MM/yyyy with a 12-hour clock
                                    String[] segmentsDTTM = liveDataList.get(0).getDtUpdatedate().trim().split(" ");
                                    String[] segmentsDT = segmentsDTTM[0].split("-");
                                    String[] segmentsTM = segmentsDTTM[1].split(":");
                                    // Worked example: an update time of "14:05:09" has an hour of
                                    // 14, and (14 + 11) % 12 + 1 = 2; "00" and "12" give 12. It is
                                    // padded to "02" and shows as "Time : 02:05:09 PM". The date
                                    // part is split on "-" and printed in
                                    // reverse order, so year, month and day become day/month/year.
                                    // A missing time part or a non-numeric hour throws, and the
                                    // catch below shows the raw string instead.
                                    txt_history_img_date.setText("Date : " +segmentsDT[2]+"/"+segmentsDT[1]+"/"+segmentsDT[0] + " Time : " +
                                            String.format("%02d", (Integer.parseInt(segmentsTM[0]) + 11) % 12 + 1) + ":" + segmentsTM[1] + ":" + segmentsTM[2] +
                                            " " + (Integer.parseInt(segmentsTM[0]) >= 12 ? "PM" : "AM"));

                                } catch (Exception e) {
                                    // Fallback when the date cannot be split or parsed: the raw
                                    // trimmed value is shown after "Last Update : ".
                                    Log.e("--ERROR--", "ContentAdapter2_live" + e.toString());
                                    txt_history_img_date.setText("Last Update : " + liveDataList.get(0).getDtUpdatedate().trim());

                                }
                            } else {
                                Log.e(TAG, "historyDataList == null from API");
                            }
                        } else {
                            Log.e(TAG, "liveMainResponse.getStatus()= " + liveMainResponse.getStatus() + " from API");
                            Log.e(TAG, "liveMainResponse.getMessage()= " + liveMainResponse.getMessage() + " from API");
                        }
                    } else {
                        Log.e(TAG, "response.isSuccessful()= " + response.isSuccessful() + " from net");
                    }
                }

                // Toast.makeText can throw once the fragment has lost its activity; the try keeps
                // that from escaping the callback.
                @Override
                public void onFailure(Call call, Throwable t) {
                    call.cancel();
                    Log.e(TAG, "--onFailure()--");
                    Log.e(TAG, "IN onFailure(Call call, Throwable t)");
                    try {
                        Toast.makeText(getActivity(), "OPPS!!! Internet Connection Lost Or Server Down...", Toast.LENGTH_LONG).show();
                    } catch (Exception e1) {
                        Log.e(TAG, "---Toast Error---");
                    }
                }
            });
        } else {
            Log.e(TAG, "Checking Internet = " + Utils.isConnectingToInternet(getActivity()));
        }
    }

    /**
     * Same single "live_id" field as the load request.
     */
    private Map getFieldMapLiveDelete() {
        Map map = new HashMap<>();
        map.put("live_id", live_id);
        Log.e(TAG, "--map--" + map);
        return map;
    }

    /**
     * Asynchronous delete behind a progress dialog. On status "1" the image is replaced by
     * R.drawable.req and the server message is shown in red. A push message then goes to each
     * topic whose box is checked; with both boxes checked, two posts are sent, each with its own
     * dialog. Any other status or an HTTP error only closes the dialog, and a failure also shows a
     * toast.
     */
    void delLiveApi() {
        if (Utils.isConnectingToInternet(getActivity())) {
            Log.e(TAG, "Checking Internet = " + Utils.isConnectingToInternet(getActivity()));
            final ProgressDialog dialog = new ProgressDialog(getActivity());
            dialog.setMessage("please wait....");
            dialog.show();
            Call call = apiInterface.deleteLive(getFieldMapLiveDelete());
            call.enqueue(new Callback() {
                @Override
                public void onResponse(Call call, Response response) {
                    Log.e(TAG, "IN onResponse(Call call, Response response)");
                    if (response.isSuccessful()) {
                        Log.e(TAG, "response.isSuccessful()= " + response.isSuccessful() + " from net");
                        // Dismissed before the detach check, so an early return still closes it;
                        // the later dismiss calls have no further effect on a closed dialog.
                        dialog.dismiss();
                        if (getActivity() == null) return;
                        LiveMainResponse liveMainResponse = (LiveMainResponse) response.body();
                        if (liveMainResponse.getStatus().equalsIgnoreCase("1")) {
                            Log.e(TAG, "liveMainResponse.getStatus()= " + liveMainResponse.getStatus() + " from API");
                            Log.e(TAG, "liveMainResponse.getMessage()= " + liveMainResponse.getMessage() + " from API");
                            dialog.dismiss();
                            // After a delete, the cached fields still hold the deleted entry's
                            // values, so the push payloads below can still name its description
                            // and image.
                            img_history_detail.setImageResource(R.drawable.req);
                            txt_history_img.setText(liveMainResponse.getMessage());
                            txt_history_img.setTextColor(ContextCompat.getColor(getActivity(), R.color.rednewerror));
                            if (chk_send_notifi.isChecked()) {
                                // strLive_img is the full image URL from the last load, or null,
                                // which the payload replaces with "appicon".
                                sendPuchNotificationToGroupAmbli(strLive_img);
                            }
                            if (chk_send_notifi_nt.isChecked()) {
                                sendPuchNotificationToGroupNotAmbli(strLive_img);
                            }
                        } else {
                            Log.e(TAG, "liveMainResponse.getStatus()= " + liveMainResponse.getStatus() + " from API");
                            Log.e(TAG, "liveMainResponse.getMessage()= " + liveMainResponse.getMessage() + " from API");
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
                    } catch (Exception e1) {
                        Log.e(TAG, "---Toast Error---");
                    }
                }
            });
        } else {
            Log.e(TAG, "Checking Internet = " + Utils.isConnectingToInternet(getActivity()));
        }
    }

    /**
     * Builds the push request for "/topics/Ambli", placing one object with title, body, icon and
     * sound under both "notification" and "data". For example, a cached description "Match day"
     * gives the body "Deleted Live  : Match day", with the two spaces as written. Without a cached
     * description, the body is "Live Detail Is Deleted .".
     */
    private JsonObject getFieldMapFCMToAmbliMember(String strIconImg) {
        JsonObject paramObjectParent = null;
        try {
            paramObjectParent = new JsonObject();
            JsonObject paramObject = new JsonObject();
            paramObject.addProperty("title", "Ambli");
            if (strLive_desc != null) {
                paramObject.addProperty("body", "Deleted Live  : " + strLive_desc);
            } else {
                paramObject.addProperty("body", "Live Detail Is Deleted .");
            }

            if (strIconImg != null) {
                // strIconImg is the full image URL built in getLiveData. Before any successful
                // load it is null, and the icon becomes "appicon" instead.
                paramObject.addProperty("icon", strIconImg);
            } else {
                paramObject.addProperty("icon", "appicon");
            }
            paramObject.addProperty("sound", "default");
            paramObjectParent.addProperty("to", "/topics/Ambli");
            paramObjectParent.add("notification", paramObject);
            paramObjectParent.add("data", paramObject);

        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "Error--" + e.toString());
        }
        // The parent object is created first inside the try, so it is normally non-null here. Its
        // string form is only logged; the object itself is returned as the request body.
        String strRet = paramObjectParent.toString();
        Log.e(TAG, "JSON = " + strRet);
        return paramObjectParent;
    }

    /**
     * Posts the Ambli payload through apiInterface2 behind its own progress dialog. A reply counts
     * as sent only when its body is non-null and carries a message id, which is appended directly
     * to the success toast; every other path shows the failure toast. Without a connection,
     * nothing is sent and no toast appears.
     */
    void sendPuchNotificationToGroupAmbli(String strIconImg) {
        if (Utils.isConnectingToInternet(getActivity())) {
            Log.e(TAG, "Checking Internet = " + Utils.isConnectingToInternet(getActivity()));
            final ProgressDialog dialog = new ProgressDialog(getActivity());
            dialog.setMessage("please wait....");
            dialog.show();
            Call call = apiInterface2.sendPuchNotificationToGroupAmbli(getFieldMapFCMToAmbliMember(strIconImg));
            call.enqueue(new Callback() {
                @Override
                public void onResponse(Call call, Response response) {
                    Log.e(TAG, "IN onResponse(Call call, Response response)");
                    if (response.isSuccessful()) {
                        Log.e(TAG, "response.isSuccessful()= " + response.isSuccessful() + " from net");
                        // Dismissed as soon as the reply arrives; the repeated calls in the
                        // branches below do nothing more.
                        dialog.dismiss();
                        FCMGroupMainResponse fcmGroupMainResponse = (FCMGroupMainResponse) response.body();
                        if (fcmGroupMainResponse != null) {
                            Log.e(TAG, "fcmMainResponse != null");
                            if (fcmGroupMainResponse.getMessageId() != null) {
                                Log.e(TAG, "fcmGroupMainResponse.getMessageId()= " + fcmGroupMainResponse.getMessageId() + " from API Ambli Group");
                                try {
                                    Toast.makeText(getActivity(), "Successfully Send Notification To Ambli Group"+fcmGroupMainResponse.getMessageId(), Toast.LENGTH_SHORT).show();
                                } catch (Exception e1) {
                                    Log.e(TAG, "---Toast Error---");
                                }
                                dialog.dismiss();
                            } else {
                                Log.e(TAG, "fcmGroupMainResponse.getMessageId()= " + fcmGroupMainResponse.getMessageId() + " from API");
                                dialog.dismiss();
                                try {
                                    Toast.makeText(getActivity(), "Fail To Send Notification To Ambli Group", Toast.LENGTH_SHORT).show();
                                } catch (Exception e1) {
                                    Log.e(TAG, "---Toast Error---");
                                }
                            }
                        } else {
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
                    dialog.dismiss();
                    call.cancel();
                    Log.e(TAG, "--onFailure() FCM--");
                    Log.e(TAG, "IN onFailure FCM(Call call, Throwable t)");
                    try {
                        Toast.makeText(getActivity(), "Fail To Send Notification To Ambli Group", Toast.LENGTH_SHORT).show();
                    } catch (Exception e1) {
                        Log.e(TAG, "---Toast Error---");
                    }
                }
            });
        } else {
            Log.e(TAG, "Checking Internet = " + Utils.isConnectingToInternet(getActivity()));
        }

    }

    /**
     * Same payload as getFieldMapFCMToAmbliMember, except that "to" is set to "/topics/NotAmbli".
     */
    private JsonObject getFieldMapFCMToNotAmbliMember(String strIconImg) {
        JsonObject paramObjectParent = null;
        try {
            paramObjectParent = new JsonObject();
            JsonObject paramObject = new JsonObject();
            paramObject.addProperty("title", "Ambli");
            if (strLive_desc != null) {
                paramObject.addProperty("body", "Deleted Live  : " + strLive_desc);
            } else {
                paramObject.addProperty("body", "Live Detail Is Deleted .");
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
     * Same flow and toasts as sendPuchNotificationToGroupAmbli, with messages naming the NotAmbli
     * group. The request goes through the same interface method; only the payload's "to" topic
     * differs.
     */
    void sendPuchNotificationToGroupNotAmbli(String strIconImg) {
        if (Utils.isConnectingToInternet(getActivity())) {
            Log.e(TAG, "Checking Internet = " + Utils.isConnectingToInternet(getActivity()));
            final ProgressDialog dialog = new ProgressDialog(getActivity());
            dialog.setMessage("please wait....");
            dialog.show();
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
                                    Toast.makeText(getActivity(), "Successfully Send Notification To NotAmbli Group"+fcmGroupMainResponse.getMessageId(), Toast.LENGTH_SHORT).show();
                                } catch (Exception e1) {
                                    Log.e(TAG, "---Toast Error---");
                                }
                                dialog.dismiss();
                            } else {
                                Log.e(TAG, "fcmGroupMainResponse.getMessageId()= " + fcmGroupMainResponse.getMessageId() + " from API");
                                dialog.dismiss();
                                try {
                                    Toast.makeText(getActivity(), "Fail To Send Notification To NotAmbli Group", Toast.LENGTH_SHORT).show();
                                } catch (Exception e1) {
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
                    try {
                        Toast.makeText(getActivity(), "Fail To Send Notification To NotAmbli Group", Toast.LENGTH_SHORT).show();
                    } catch (Exception e1) {
                        Log.e(TAG, "---Toast Error---");
                    }
                }
            });
        } else {
            Log.e(TAG, "Checking Internet = " + Utils.isConnectingToInternet(getActivity()));
        }

    }

    /**
     * Shows strVarImg in a dialog with a transparent frame over a half-dimmed screen; tapping
     * outside closes it. PhotoViewAttacher adds pinch and double-tap zoom to the image view.
     */
    void callDialog(String strVarImg) {
        final Dialog dialog = new Dialog(getActivity());
        dialog.setContentView(R.layout.dialog);
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().getDecorView().setBackgroundResource(android.R.color.transparent);
        dialog.getWindow().setDimAmount(0.5f);
        ImageView image = (ImageView) dialog.findViewById(R.id.dianavh_imageView);
        Glide.with(getActivity())
                .load(strVarImg).crossFade().thumbnail(0.5f)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.no_img3)
                .into(image);
        PhotoViewAttacher photoViewAttacher = new PhotoViewAttacher(image);
        photoViewAttacher.update();
        dialog.show();
    }

    /**
     * Only passes the change to the base class. Hiding this fragment does not stop the 15-second
     * reload, which follows onResume and onPause instead.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    /**
     * Forwards uri to mListener, which onDetach clears; with no listener set, the call does
     * nothing.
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

    /**
     * Loads at once, then schedules getUserOnly one second later on a new main-thread handler. It
     * also starts the refresh loop, whose first reload runs after delay (15 seconds), not at once.
     */
    @Override
    public void onResume() {
        super.onResume();
        Log.e(TAG, "--onResume()--");
        getLiveData();
        try {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    getUserOnly();
                }
            }, 1000);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "--ERROR postDelayed--" + e.toString());
        }
        // refresh the live data every delay ms while visible
        h.postDelayed(runnable = new Runnable() {
            // Reloads, then re-posts itself through the field, which still names this runnable, so
            // a single removeCallbacks in onPause stops the loop.
            public void run() {
                getLiveData();
                h.postDelayed(runnable, delay);
            }
        }, delay);

    }

    /**
     * Callback the host can implement to receive a Uri from onButtonPressed.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    /**
     * Request fields for the user check: only "user_id", taken from l_user_id, which is null when
     * the saved login had no id.
     */
    private Map getFieldMapList() {
        Map map = new HashMap<>();
        map.put("user_id", l_user_id);
        Log.e(TAG, "--map--" + map);
        return map;
    }

    /**
     * Asynchronous check of the saved user behind a progress dialog. With status "1" and exactly
     * one record, any approval value other than "2" (after trimming, case ignored) unsubscribes
     * from the "Ambli" topic, clears the saved login and finishes the activity one second later; a
     * value of "2" changes nothing. Other statuses and HTTP errors only close the dialog, and a
     * failure also shows a toast.
     */
    void getUserOnly() {
        if (Utils.isConnectingToInternet(getActivity())) {
            Log.e(TAG, "Checking Internet = " + Utils.isConnectingToInternet(getActivity()));
            final ProgressDialog dialog = new ProgressDialog(getActivity());
            dialog.setMessage("please wait....");
            dialog.show();
            Call call = apiInterface.getUserdataOnly(getFieldMapList());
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
                            userAllMainResponse.getSettings();
                            List<UserAllData> userDataList = userAllMainResponse.getResponseData();
                            if (userDataList != null && userDataList.size() == 1) {
                                Log.e(TAG, "userDataList != null size= " + userDataList.size() + " from API");
                                // a user who is no longer approved is logged out
                                if (!userDataList.get(0).getChrApprove().trim().equalsIgnoreCase("2")) {
                                    try {
                                        unsubscribeFromPushService();
                                        sharePreferenceAllData.logOutClearData(getActivity());
                                        try {
                                            // Captured now, because getActivity can return null by
                                            // the time the delayed runnable runs.
                                            final Activity activity = getActivity();
                                            new Handler().postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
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
                    } catch (Exception e1) {
                        Log.e(TAG, "---Toast Error---");
                    }
                }
            });
        } else {
            Log.e(TAG, "Checking Internet = " + Utils.isConnectingToInternet(getActivity()));
        }

    }
    /**
     * Leaves only the "Ambli" topic; any exception from the messaging library is caught and
     * logged.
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
     * The next onResume starts a fresh loop in a new runnable, and removing the stored one here
     * ends the old loop, so at most one reload loop is pending at a time.
     */
    @Override
    public void onPause() {
        h.removeCallbacks(runnable); // stop the periodic refresh while not visible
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


}
