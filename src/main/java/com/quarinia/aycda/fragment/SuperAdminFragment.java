/*
 * Loads a list of advertisement entries from one API and shows four of them by fixed list
 * position, lets the admin open an editor for each, and composes push messages for two topics
 * through a second API. onCreateView binds the views, shows one edit button only for admin users
 * and registers every listener. onResume then calls getFullAddData, which fills the shared fields
 * fullAdvertisementSettings and fullAddDataList. The four edit buttons read those two fields by
 * index, so they do nothing until a load has succeeded. The send button builds a JSON payload from
 * the text fields and radio choices and posts it once for each ticked checkbox.
 */
package com.quarinia.aycda.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.JsonObject;
import com.quarinia.aycda.Model.FCMGroupMainResponse;
import com.quarinia.aycda.Model.FullAddvertisementMainResponse;
import com.quarinia.aycda.Model.FullAdvertisementData;
import com.quarinia.aycda.Model.FullAdvertisementSettings;
import com.quarinia.aycda.Model.LoginData;
import com.quarinia.aycda.R;
import com.quarinia.aycda.activity.APIClient;
import com.quarinia.aycda.activity.APIClient2;
import com.quarinia.aycda.activity.APIInterface;
import com.quarinia.aycda.activity.APIInterface2;
import com.quarinia.aycda.activity.SharePreferenceAllData;
import com.quarinia.aycda.activity.SuperAdminDetailEdit;
import com.quarinia.aycda.activity.Utils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Fragment for the admin screen; it keeps the loaded advertisement data and the last notification
 * options in instance fields that live between clicks and sends.
 */
public class SuperAdminFragment extends Fragment {
    /**
     * Created in onCreateView and used only by getFullAddData to load the advertisement list.
     */
    APIInterface apiInterface;
    /**
     * Created in onCreateView and used by both notification senders; the two topics share one
     * endpoint method.
     */
    APIInterface2 apiInterface2;
    /**
     * Read only by onButtonPressed, which forwards to it when it is non-null; onDetach sets it to
     * null.
     */
    private OnFragmentInteractionListener mListener;
    String TAG = "--SuperAdminFragment--";
    /**
     * These four values are scratch fields; each edit-button runnable overwrites them just before
     * building its Intent.
     */
    String strFullAddImgPath = null;
    String fullAddId = null;
    String fullAddDesc = null;
    String fullAddImgNo = null;
    /**
     * The four image views each show one list entry: img_fullscrAd_all shows index 0,
     * img_fullad_home index 1, img_fulladd index 2 and img_bottomad_all index 3.
     */
    ImageView img_fulladd, img_fullad_home, img_bottomad_all, img_fullscrAd_all;
    Button btn_note_det_upd, btn_fullad_home, btn_bottomad_all, btn_bfullScrAd_all;
    EditText edi_notes_detls_edit;
    /**
     * Created on the main thread in onCreateView, so runnables posted to it run later on that same
     * thread.
     */
    private Handler mHandler;
    /**
     * Null until getFullAddData gets a status "1" reply; the edit buttons check this and
     * fullAddDataList before they do anything.
     */
    FullAdvertisementSettings fullAdvertisementSettings = null;
    /**
     * Replaced on every status "1" load, even when the reply carries no list, which sets it back
     * to null and turns the edit buttons off.
     */
    List<FullAdvertisementData> fullAddDataList = null;
    /**
     * Bundle keys shared by newInstance, which writes them, and onCreate, which reads them back.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String mParam1;
    private String mParam2;
    /**
     * Saved login read in onCreateView; its admin flag decides whether btn_note_det_upd is
     * visible.
     */
    private LoginData loginData;
    private SharePreferenceAllData sharePreferenceAllData;

    /**
     * Sends one request per ticked checkbox: chk_send_notifi sends to the Ambli topic and
     * chk_send_notifi_nt to the NotAmbli topic.
     */
    Button btn_send_noti;
    CheckBox chk_send_notifi, chk_send_notifi_nt;

    EditText edi_update_title;
    /**
     * radio_group picks the message style and radio_group_open picks the screen tag put in the
     * payload; their listeners store the checked ids below.
     */
    RadioGroup radio_group;
    RadioGroup radio_group_open;
    /**
     * -1 until a radio button is chosen; getFieldMapFCMToAmbliMember maps -1 to its default
     * branches.
     */
    int checkkedIdGlobal = -1;
    int checkkedIdGlobal_open = -1;
    /**
     * The next four fields are written by getFieldMapFCMToAmbliMember and kept between sends, so a
     * branch that does not set one reuses the value from the previous send.
     */
    String notitype = "2";
    String frag_open = "0";
    String Tag_open = "home";
    /**
     * When true, the Ambli payload goes under both "notification" and "data"; when false, only
     * under "data".
     */
    boolean bolOld = false;
    /**
     * Read only by the Ambli payload builder; the NotAmbli payload ignores both fields.
     */
    EditText edi_by, edi_icon_url;

    public SuperAdminFragment() {
        // Required empty public constructor
    }

    /**
     * Stores both strings in the argument Bundle so they survive recreation; onCreate restores
     * them into mParam1 and mParam2.
     */
    public static SuperAdminFragment newInstance(String param1, String param2) {
        SuperAdminFragment fragment = new SuperAdminFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the fragment was built with the empty constructor, so the fields
        // stay null then.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated with attachToRoot false, because the fragment manager adds the returned view to
        // the container itself.
        View rootView = inflater.inflate(R.layout.fragment_super_admin, container, false);
        // A new service proxy is made on each view creation; the two clients are separate, so the
        // list load and the push sends can use different servers.
        apiInterface = APIClient.getClient().create(APIInterface.class);
        apiInterface2 = APIClient2.getClient2().create(APIInterface2.class);

        Log.e(TAG, "--SuperAdminFragment--");
        mHandler = new Handler();
        img_fulladd = (ImageView) rootView.findViewById(R.id.img_fulladd);
        btn_note_det_upd = (Button) rootView.findViewById(R.id.btn_note_det_upd);

        img_fullad_home = (ImageView) rootView.findViewById(R.id.img_fullad_home);
        btn_fullad_home = (Button) rootView.findViewById(R.id.btn_fullad_home);

        img_bottomad_all = (ImageView) rootView.findViewById(R.id.img_bottomad_all);
        btn_bottomad_all = (Button) rootView.findViewById(R.id.btn_bottomad_all);

        img_fullscrAd_all = (ImageView) rootView.findViewById(R.id.img_fullscrAd_all);
        btn_bfullScrAd_all = (Button) rootView.findViewById(R.id.btn_bfullScrAd_all);

        edi_notes_detls_edit = (EditText) rootView.findViewById(R.id.edi_notes_detls_edit);

        edi_update_title = (EditText) rootView.findViewById(R.id.edi_update_title);
        btn_send_noti = (Button) rootView.findViewById(R.id.btn_send_noti);
        chk_send_notifi = (CheckBox) rootView.findViewById(R.id.chk_send_notifi);
        chk_send_notifi_nt = (CheckBox) rootView.findViewById(R.id.chk_send_notifi_nt);

        radio_group = (RadioGroup) rootView.findViewById(R.id.radio_group);
        radio_group_open = (RadioGroup) rootView.findViewById(R.id.radio_group_open);
        edi_by = (EditText) rootView.findViewById(R.id.edi_by);
        edi_icon_url = (EditText) rootView.findViewById(R.id.edi_icon_url);

        // Only btn_note_det_upd is hidden for non-admins; the other three edit buttons and the
        // send button keep the visibility set in the layout.
        sharePreferenceAllData = new SharePreferenceAllData();
        loginData = sharePreferenceAllData.getLoginSaveData(getActivity());
        if (loginData != null) {
            Log.e(TAG, "loginData != null");
            // The button shows only when the admin flag equals "2", ignoring case; a null login or
            // a null flag hides it too.
            if (loginData.getChrAdmin() != null) {
                Log.e(TAG, "loginData.getChrAdmin() = " + loginData.getChrAdmin() + " != null");
                if (loginData.getChrAdmin().equalsIgnoreCase("2")) {
                    Log.e(TAG, "l_user_admin =" + loginData.getChrAdmin());
                    btn_note_det_upd.setVisibility(View.VISIBLE);
                } else {
                    Log.e(TAG, "l_user_admin =" + loginData.getChrAdmin());
                    btn_note_det_upd.setVisibility(View.GONE);
                }
            } else {
                Log.e(TAG, "loginData.getChrAdmin() == null");
                btn_note_det_upd.setVisibility(View.GONE);
            }
            // The user id is only logged here; nothing else in this fragment reads it.
            if (loginData.getIntId() != null) {
                Log.e(TAG, "l_user_id glpbal ne=" + loginData.getIntId());

            }
        } else {
            Log.e(TAG, "loginData == null");
            btn_note_det_upd.setVisibility(View.GONE);
        }
        // The listeners only record the checked id; the payload builder maps it to values later,
        // when a send is clicked.
        radio_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                checkkedIdGlobal = checkedId;
            }
        });
        radio_group_open.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                checkkedIdGlobal_open = checkedId;
            }
        });
        // Opens the editor for list index 2, the entry shown in img_fulladd.
        btn_note_det_upd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The Intent is built and started inside a runnable posted to mHandler, so it runs
                // after the click handler returns, on the main thread.
                final Runnable mPendingRunnable = new Runnable() {
                    @Override
                    public void run() {
                        // Nothing happens when no load has succeeded yet; when data exists, the
                        // list must hold at least four entries, because this and the image loading
                        // use indexes up to 3.
                        if (fullAdvertisementSettings != null && fullAddDataList != null) {
                            // Full image address = settings path + "/" + image name; for example,
                            // path "p" and image "a.jpg" give "p/a.jpg", passed as extra
                            // "fulladd_img".
                            strFullAddImgPath = fullAdvertisementSettings.getImgOriginalPath() + "/" + fullAddDataList.get(2).getVarImg();
                            fullAddId = fullAddDataList.get(2).getIntId();
                            fullAddDesc = fullAddDataList.get(2).getTxtDesc();
                            fullAddImgNo = fullAddDataList.get(2).getVarImg();

                            // SuperAdminDetailEdit receives the entry's image address, id,
                            // description and raw image name under the extra keys "fulladd_img",
                            // "fulladd_id", "fulladd_desc" and "fulladd_img_no".
                            Intent intent = new Intent(getActivity(), SuperAdminDetailEdit.class);

                            // Each extra is added only when its value is non-null, so the editor
                            // can find a key missing rather than holding null.
                            if (strFullAddImgPath != null) {
                                intent.putExtra("fulladd_img", strFullAddImgPath);
                                Log.e(TAG, "---putKey strFullAddImgPath = " + strFullAddImgPath + " in " + TAG);
                            } else {
                                Log.e(TAG, "---putKey strFullAddImgPath = " + strFullAddImgPath + " in " + TAG);
                            }

                            if (fullAddId != null) {
                                intent.putExtra("fulladd_id", fullAddId);
                                Log.e(TAG, "---putKey fulladd_id = " + fullAddId + " in " + TAG);
                            } else {
                                Log.e(TAG, "---putKey fulladd_id = " + fullAddId + " in " + TAG);
                            }
                            if (fullAddDesc != null) {
                                intent.putExtra("fulladd_desc", fullAddDesc);
                                Log.e(TAG, "---putKey fulladd_desc = " + fullAddDesc + " in " + TAG);
                            } else {
                                Log.e(TAG, "---putKey fulladd_desc = " + fullAddDesc + " in " + TAG);
                            }
                            if (fullAddImgNo != null) {
                                intent.putExtra("fulladd_img_no", fullAddImgNo);
                                Log.e(TAG, "---putKey fulladd_img_no = " + fullAddImgNo + " in " + TAG);
                            } else {
                                Log.e(TAG, "---putKey fulladd_img_no = " + fullAddImgNo + " in " + TAG);
                            }

                            // When the editor returns, onResume runs getFullAddData again, so the
                            // images and list are reloaded.
                            startActivity(intent);
                        }
                    }
                };
                if (mPendingRunnable != null) {
                    mHandler.post(mPendingRunnable);
                }
            }
        });

        // Same flow as btn_note_det_upd, but for list index 1, the entry shown in img_fullad_home.
        btn_fullad_home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Runnable mPendingRunnable = new Runnable() {
                    @Override
                    public void run() {
                        if (fullAdvertisementSettings != null && fullAddDataList != null) {
                            strFullAddImgPath = fullAdvertisementSettings.getImgOriginalPath() + "/" + fullAddDataList.get(1).getVarImg();
                            fullAddId = fullAddDataList.get(1).getIntId();
                            fullAddDesc = fullAddDataList.get(1).getTxtDesc();
                            fullAddImgNo = fullAddDataList.get(1).getVarImg();

                            Intent intent = new Intent(getActivity(), SuperAdminDetailEdit.class);

                            if (strFullAddImgPath != null) {
                                intent.putExtra("fulladd_img", strFullAddImgPath);
                                Log.e(TAG, "---putKey strFullAddImgPath = " + strFullAddImgPath + " in " + TAG);
                            } else {
                                Log.e(TAG, "---putKey strFullAddImgPath = " + strFullAddImgPath + " in " + TAG);
                            }

                            if (fullAddId != null) {
                                intent.putExtra("fulladd_id", fullAddId);
                                Log.e(TAG, "---putKey fulladd_id = " + fullAddId + " in " + TAG);
                            } else {
                                Log.e(TAG, "---putKey fulladd_id = " + fullAddId + " in " + TAG);
                            }
                            if (fullAddDesc != null) {
                                intent.putExtra("fulladd_desc", fullAddDesc);
                                Log.e(TAG, "---putKey fulladd_desc = " + fullAddDesc + " in " + TAG);
                            } else {
                                Log.e(TAG, "---putKey fulladd_desc = " + fullAddDesc + " in " + TAG);
                            }
                            if (fullAddImgNo != null) {
                                intent.putExtra("fulladd_img_no", fullAddImgNo);
                                Log.e(TAG, "---putKey fulladd_img_no = " + fullAddImgNo + " in " + TAG);
                            } else {
                                Log.e(TAG, "---putKey fulladd_img_no = " + fullAddImgNo + " in " + TAG);
                            }

                            startActivity(intent);
                        }
                    }
                };
                if (mPendingRunnable != null) {
                    mHandler.post(mPendingRunnable);
                }
            }
        });
        // Same flow for list index 3, the entry shown in img_bottomad_all.
        btn_bottomad_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Runnable mPendingRunnable = new Runnable() {
                    @Override
                    public void run() {
                        if (fullAdvertisementSettings != null && fullAddDataList != null) {
                            strFullAddImgPath = fullAdvertisementSettings.getImgOriginalPath() + "/" + fullAddDataList.get(3).getVarImg();
                            fullAddId = fullAddDataList.get(3).getIntId();
                            fullAddDesc = fullAddDataList.get(3).getTxtDesc();
                            fullAddImgNo = fullAddDataList.get(3).getVarImg();

                            Intent intent = new Intent(getActivity(), SuperAdminDetailEdit.class);

                            if (strFullAddImgPath != null) {
                                intent.putExtra("fulladd_img", strFullAddImgPath);
                                Log.e(TAG, "---putKey strFullAddImgPath = " + strFullAddImgPath + " in " + TAG);
                            } else {
                                Log.e(TAG, "---putKey strFullAddImgPath = " + strFullAddImgPath + " in " + TAG);
                            }

                            if (fullAddId != null) {
                                intent.putExtra("fulladd_id", fullAddId);
                                Log.e(TAG, "---putKey fulladd_id = " + fullAddId + " in " + TAG);
                            } else {
                                Log.e(TAG, "---putKey fulladd_id = " + fullAddId + " in " + TAG);
                            }
                            if (fullAddDesc != null) {
                                intent.putExtra("fulladd_desc", fullAddDesc);
                                Log.e(TAG, "---putKey fulladd_desc = " + fullAddDesc + " in " + TAG);
                            } else {
                                Log.e(TAG, "---putKey fulladd_desc = " + fullAddDesc + " in " + TAG);
                            }
                            if (fullAddImgNo != null) {
                                intent.putExtra("fulladd_img_no", fullAddImgNo);
                                Log.e(TAG, "---putKey fulladd_img_no = " + fullAddImgNo + " in " + TAG);
                            } else {
                                Log.e(TAG, "---putKey fulladd_img_no = " + fullAddImgNo + " in " + TAG);
                            }

                            startActivity(intent);

                        }
                    }
                };
                if (mPendingRunnable != null) {
                    mHandler.post(mPendingRunnable);
                }
            }
        });

        // Same flow for list index 0, the entry shown in img_fullscrAd_all.
        btn_bfullScrAd_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Runnable mPendingRunnable = new Runnable() {
                    @Override
                    public void run() {
                        if (fullAdvertisementSettings != null && fullAddDataList != null) {
                            strFullAddImgPath = fullAdvertisementSettings.getImgOriginalPath() + "/" + fullAddDataList.get(0).getVarImg();
                            fullAddId = fullAddDataList.get(0).getIntId();
                            fullAddDesc = fullAddDataList.get(0).getTxtDesc();
                            fullAddImgNo = fullAddDataList.get(0).getVarImg();

                            Intent intent = new Intent(getActivity(), SuperAdminDetailEdit.class);

                            if (strFullAddImgPath != null) {
                                intent.putExtra("fulladd_img", strFullAddImgPath);
                                Log.e(TAG, "---putKey strFullAddImgPath = " + strFullAddImgPath + " in " + TAG);
                            } else {
                                Log.e(TAG, "---putKey strFullAddImgPath = " + strFullAddImgPath + " in " + TAG);
                            }

                            if (fullAddId != null) {
                                intent.putExtra("fulladd_id", fullAddId);
                                Log.e(TAG, "---putKey fulladd_id = " + fullAddId + " in " + TAG);
                            } else {
                                Log.e(TAG, "---putKey fulladd_id = " + fullAddId + " in " + TAG);
                            }
                            if (fullAddDesc != null) {
                                intent.putExtra("fulladd_desc", fullAddDesc);
                                Log.e(TAG, "---putKey fulladd_desc = " + fullAddDesc + " in " + TAG);
                            } else {
                                Log.e(TAG, "---putKey fulladd_desc = " + fullAddDesc + " in " + TAG);
                            }
                            if (fullAddImgNo != null) {
                                intent.putExtra("fulladd_img_no", fullAddImgNo);
                                Log.e(TAG, "---putKey fulladd_img_no = " + fullAddImgNo + " in " + TAG);
                            } else {
                                Log.e(TAG, "---putKey fulladd_img_no = " + fullAddImgNo + " in " + TAG);
                            }

                            startActivity(intent);
                        }
                    }
                };
                if (mPendingRunnable != null) {
                    mHandler.post(mPendingRunnable);
                }
            }
        });

        // Pre-fills the title field each time the view is created; any earlier edit is replaced.
        edi_update_title.setText("Ambli");
        btn_send_noti.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The two checks are independent: with both ticked, two requests run at once, each
                // with its own progress dialog and toast.
                if (chk_send_notifi.isChecked()) {
                    sendPuchNotificationToGroupAmbli();
                }
                if (chk_send_notifi_nt.isChecked()) {
                    sendPuchNotificationToGroupNotAmbli();
                }
            }
        });
        return rootView;
    }

    /**
     * Builds the Ambli topic payload from the current text fields and the recorded radio choices,
     * and updates notitype, bolOld, frag_open and Tag_open as a side effect.
     */
    private JsonObject getFieldMapFCMToAmbliMember() {
        // Maps the style choice to a notitype string; no selection (-1) or an unknown id falls to
        // "2" with bolOld false.
        switch (checkkedIdGlobal) {
            case R.id.r_var_bigpic:
                notitype = "3";
                bolOld = false;
                break;
            case R.id.r_var_bigtxt:
                notitype = "2";
                bolOld = false;
                break;
            case R.id.r_var_def:
                notitype = "0";
                bolOld = false;
                break;
            // This branch sets only bolOld, so notitype keeps its last value; with nothing sent
            // before, that is the initial "2".
            case R.id.r_var_old:
                bolOld = true;
                break;
            case R.id.r_var_sim:
                notitype = "1";
                bolOld = false;
                break;
            default:
                notitype = "2";
                bolOld = false;
                break;
        }
        // Sets frag_open and Tag_open as a matching pair; no selection leaves both as they were,
        // initially "0" and "home".
        switch (checkkedIdGlobal_open) {
            case R.id.r_var_event:
                frag_open = "3";
                Tag_open= "event";
                break;
            case R.id.r_var_help:
                frag_open = "6";
                Tag_open= "help";
                break;
            case R.id.r_var_history:
                frag_open = "4";
                Tag_open= "history";
                break;
            case R.id.r_var_home:
                frag_open = "0";
                Tag_open= "home";
                break;
            case R.id.r_var_live:
                frag_open = "2";
                Tag_open= "live";
                break;
            case R.id.r_var_myac:
                frag_open = "5";
                Tag_open= "myaccount";
                break;
            case R.id.r_var_note:
                frag_open = "1";
                Tag_open= "note";
                break;
            // Unlike the style switch, this default changes nothing, so a cleared group sends the
            // previous screen choice.
            default:

                break;
        }
        // Starts as null and is only assigned inside the try; the result is logged and returned
        // after the catch.
        JsonObject paramObjectParent = null;

        try {
            paramObjectParent = new JsonObject();
            // One inner object holds all fields; in the old style that same instance goes under
            // both keys and is written out twice.
            final JsonObject paramObject = new JsonObject();
            paramObject.addProperty("title", edi_update_title.getText().toString().trim());
            paramObject.addProperty("body", edi_notes_detls_edit.getText().toString().trim());
            paramObject.addProperty("by", edi_by.getText().toString().trim());
            paramObject.addProperty("icon", edi_icon_url.getText().toString().trim());
            paramObject.addProperty("notitype", notitype);
            paramObject.addProperty("navItemIndexLocal", frag_open);//0(Home),1(Note),2(Live),3(Event),4(History),5(MyAccount),6(Help).
            paramObject.addProperty("CURRENT_TAG_Local", Tag_open);//"home","note","live","event","history","myaccount","help"
            // Every field is a string, including the numeric notitype and navItemIndexLocal
            // values.
            paramObject.addProperty("sound", "default");

            // Addresses the message to the "Ambli" topic, so every subscriber of that topic gets
            // it.
            paramObjectParent.addProperty("to", "/topics/Ambli");

            // old style sends the payload both as notification and as data
            if (bolOld) {
                paramObjectParent.add("notification", paramObject);
                paramObjectParent.add("data", paramObject);
            } else {
                paramObjectParent.add("data", paramObject);
            }
        } catch (Exception e) {
            // An exception here is only logged, and whatever paramObjectParent holds at that point
            // is still returned.
            e.printStackTrace();
            Log.e(TAG, "Error--" + e.toString());
        }

        String strRet = paramObjectParent.toString();
        Log.e(TAG, "JSON = " + strRet);

        return paramObjectParent;
    }

    /**
     * Posts the Ambli payload when the device reports a connection; offline, it only logs and
     * shows the user nothing.
     */
    void sendPuchNotificationToGroupAmbli() {

        if (Utils.isConnectingToInternet(getActivity())) {     //Check Internet
            Log.e(TAG, "Checking Internet = " + Utils.isConnectingToInternet(getActivity()));
            // The dialog is held in a final local so the callback can dismiss it; every response
            // and failure branch below dismisses it at least once.
            final ProgressDialog dialog = new ProgressDialog(getActivity());
            dialog.setMessage("please wait....");
            dialog.show();

            // The payload is built here on the main thread at click time, so it reflects the
            // fields as they are when send is pressed.
            Call call = apiInterface2.sendPuchNotificationToGroupAmbli(getFieldMapFCMToAmbliMember());
            // Callback is raw, so response.body() is an Object and must be cast to the response
            // model below.
            call.enqueue(new Callback() {
                @Override
                public void onResponse(Call call, Response response) {

                    Log.e(TAG, "IN onResponse(Call call, Response response)");
                    // The dialog is dismissed first on a successful HTTP reply, before the body is
                    // checked; the later dismiss calls repeat it for the other paths.
                    if (response.isSuccessful()) {
                        Log.e(TAG, "response.isSuccessful()= " + response.isSuccessful() + " from net");
                        dialog.dismiss();

                        // A reply counts as sent only when the body parses and carries a message
                        // id; the id is added to the success toast.
                        FCMGroupMainResponse fcmGroupMainResponse = (FCMGroupMainResponse) response.body();
                        if (fcmGroupMainResponse != null){
                            Log.e(TAG, "fcmMainResponse != null");
                            // Each Toast is wrapped in try because getActivity() returns null once
                            // the fragment is detached, and building a Toast with no context then
                            // throws.
                            if (fcmGroupMainResponse.getMessageId() != null){
                                Log.e(TAG, "fcmGroupMainResponse.getMessageId()= " + fcmGroupMainResponse.getMessageId() + " from API Ambli Group");
                                try{
                                    Toast.makeText(getActivity(), "Successfully Send Notification To Ambli Group" + fcmGroupMainResponse.getMessageId(), Toast.LENGTH_SHORT).show();
                                }catch (Exception e){
                                    Log.e(TAG, "---Toast Error---");
                                }
                                dialog.dismiss();
                            } else {
                                Log.e(TAG, "fcmGroupMainResponse.getMessageId()= " + fcmGroupMainResponse.getMessageId() + " from API");
                                dialog.dismiss();
                                try{
                                    Toast.makeText(getActivity(), "Fail To Send Notification To Ambli Group", Toast.LENGTH_SHORT).show();
                                }catch (Exception e){
                                    Log.e(TAG, "---Toast Error---");
                                }
                            }

                        } else {
                            Log.e(TAG, "fcmGroupMainResponse == null");
                            try{
                                Toast.makeText(getActivity(), "Fail To Send Notification To Ambli Group", Toast.LENGTH_SHORT).show();
                            }catch (Exception e){
                                Log.e(TAG, "---Toast Error---");
                            }
                        }
                    } else {
                        // A non-2xx HTTP status is reported with the same failure text as an empty
                        // body or a missing message id.
                        try{
                            Toast.makeText(getActivity(), "Fail To Send Notification To Ambli Group", Toast.LENGTH_SHORT).show();
                        }catch (Exception e){
                            Log.e(TAG, "---Toast Error---");
                        }
                        Log.e(TAG, "response.isSuccessful()= " + response.isSuccessful() + " from net");
                        dialog.dismiss();
                    }

                }

                @Override
                public void onFailure(Call call, Throwable t) {
                    dialog.dismiss();
                    // Cancels the failed call before reporting; the dialog is dismissed first so
                    // it never outlives the request.
                    call.cancel();
                    Log.e(TAG, "--onFailure() FCM--");
                    Log.e(TAG, "IN onFailure FCM(Call call, Throwable t)");
                    try{
                        Toast.makeText(getActivity(), "Fail To Send Notification To Ambli Group", Toast.LENGTH_SHORT).show();
                    }catch (Exception e){
                        Log.e(TAG, "---Toast Error---");
                    }
                }
            });
        } else {
            Log.e(TAG, "Checking Internet = " + Utils.isConnectingToInternet(getActivity()));
        }

    }

    /**
     * Builds the NotAmbli payload; it ignores the radio groups and the by and icon fields, and
     * always uses both keys.
     */
    private JsonObject getFieldMapFCMToNotAmbliMember() {
        JsonObject paramObjectParent = null;
        try {
            paramObjectParent = new JsonObject();
            final JsonObject paramObject = new JsonObject();
            paramObject.addProperty("title", edi_update_title.getText().toString().trim());
            paramObject.addProperty("body", edi_notes_detls_edit.getText().toString().trim());
            // The icon is fixed to "appicon" here, unlike the Ambli payload, which takes it from
            // edi_icon_url.
            paramObject.addProperty("icon", "appicon");
            paramObject.addProperty("sound", "default");
            // Only this address tells the request apart from the Ambli send, because both go
            // through the same interface method.
            paramObjectParent.addProperty("to", "/topics/NotAmbli");

            // The same object goes under "notification" and "data", matching the Ambli payload's
            // old style.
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
     * Same connection check, dialog and reply handling as sendPuchNotificationToGroupAmbli, with
     * NotAmbli in the toast and log texts.
     */
    void sendPuchNotificationToGroupNotAmbli() {

        if (Utils.isConnectingToInternet(getActivity())) {     //Check Internet
            Log.e(TAG, "Checking Internet = " + Utils.isConnectingToInternet(getActivity()));
            final ProgressDialog dialog = new ProgressDialog(getActivity());
            dialog.setMessage("please wait....");
            dialog.show();

            // Reuses sendPuchNotificationToGroupAmbli on purpose of routing through one endpoint;
            // the NotAmbli target comes from the "to" field of the payload passed in.
            Call call = apiInterface2.sendPuchNotificationToGroupAmbli(getFieldMapFCMToNotAmbliMember());
            call.enqueue(new Callback() {
                @Override
                public void onResponse(Call call, Response response) {

                    Log.e(TAG, "IN onResponse(Call call, Response response)");
                    if (response.isSuccessful()) {
                        Log.e(TAG, "response.isSuccessful()= " + response.isSuccessful() + " from net");
                        dialog.dismiss();

                        FCMGroupMainResponse fcmGroupMainResponse = (FCMGroupMainResponse) response.body();
                        if (fcmGroupMainResponse != null){
                            Log.e(TAG, "fcmMainResponse != null");
                            if (fcmGroupMainResponse.getMessageId() != null){
                                Log.e(TAG, "fcmGroupMainResponse.getMessageId()= " + fcmGroupMainResponse.getMessageId() + " from API NotAmbli Group");
                                try{
                                    Toast.makeText(getActivity(), "Successfully Send Notification To NotAmbli Group" + fcmGroupMainResponse.getMessageId(), Toast.LENGTH_SHORT).show();
                                }catch (Exception e){
                                    Log.e(TAG, "---Toast Error---");
                                }
                                dialog.dismiss();
                            } else {
                                Log.e(TAG, "fcmGroupMainResponse.getMessageId()= " + fcmGroupMainResponse.getMessageId() + " from API");
                                dialog.dismiss();
                                try{
                                    Toast.makeText(getActivity(), "Fail To Send Notification To NotAmbli Group", Toast.LENGTH_SHORT).show();
                                }catch (Exception e){
                                    Log.e(TAG, "---Toast Error---");
                                }
                            }
                        } else {
                            Log.e(TAG, "fcmGroupMainResponse == null");
                            try{
                                Toast.makeText(getActivity(), "Fail To Send Notification To NotAmbli Group", Toast.LENGTH_SHORT).show();
                            }catch (Exception e){
                                Log.e(TAG, "---Toast Error---");
                            }
                        }
                    } else {
                        try{
                            Toast.makeText(getActivity(), "Fail To Send Notification To NotAmbli Group", Toast.LENGTH_SHORT).show();
                        }catch (Exception e){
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
                    try{
                        Toast.makeText(getActivity(), "Fail To Send Notification To NotAmbli Group", Toast.LENGTH_SHORT).show();
                    }catch (Exception e){
                        Log.e(TAG, "---Toast Error---");
                    }
                }
            });
        } else {
            Log.e(TAG, "Checking Internet = " + Utils.isConnectingToInternet(getActivity()));
        }

    }

    /**
     * Request body for the list load: a single key, "fulladvertisement_id", with an empty value.
     */
    private Map getFullAddList() {
        Map map = new HashMap();
        map.put("fulladvertisement_id", "");

        Log.e(TAG, "--map--" + map);
        return map;
    }

    /**
     * Reloads on every resume, including the return from SuperAdminDetailEdit, so edited entries
     * show up again.
     */
    @Override
    public void onResume() {
        super.onResume();
        getFullAddData();
    }

    /**
     * Fetches the advertisement list; on a status "1" reply it stores the settings and list in the
     * shared fields and loads four images; otherwise the fields keep their previous values.
     */
    void getFullAddData() {

        if (Utils.isConnectingToInternet(getActivity())) {     //Check Internet
            Log.e(TAG, "Checking Internet = " + Utils.isConnectingToInternet(getActivity()));

            // The call runs in the background and its callback runs on the main thread, so the
            // fields written below are only touched from that thread.
            Call call = apiInterface.getFullAddData(getFullAddList());
            call.enqueue(new Callback() {
                @Override
                public void onResponse(Call call, Response response) {

                    Log.e(TAG, "IN onResponse(Call call, Response response)");
                    if (getActivity() == null) return; // the screen was left; its images have no place
                    // A non-2xx status is only logged; no toast is shown and the stored data stays
                    // as it was.
                    if (response.isSuccessful()) {
                        Log.e(TAG, "response.isSuccessful()= " + response.isSuccessful() + " from net");


                        // The cast is needed because the raw Callback gives body() as Object.
                        FullAddvertisementMainResponse fullAddvertisementMainResponse = (FullAddvertisementMainResponse) response.body();
                        // Only status "1", ignoring case, counts as success; any other status logs
                        // the server message and changes nothing.
                        if (fullAddvertisementMainResponse.getStatus().equalsIgnoreCase("1")) {
                            Log.e(TAG, "fullAddvertisementMainResponse.getStatus()= " + fullAddvertisementMainResponse.getStatus() + " from API");
                            Log.e(TAG, "fullAddvertisementMainResponse.getMessage()= " + fullAddvertisementMainResponse.getMessage() + " from API");

                            // Both fields are assigned before the null check, so a reply missing
                            // either one still replaces the earlier data.
                            fullAdvertisementSettings = fullAddvertisementMainResponse.getSettings();
                            fullAddDataList = fullAddvertisementMainResponse.getResponseData();

                            // Data is used only when both parts are present; with one missing, the
                            // images keep whatever they showed before.
                            if (fullAddDataList != null && fullAdvertisementSettings != null) {
                                Log.e(TAG, "fullAddDataList != null size= " + fullAddDataList.size() + " from API");
                                // The loop only logs each entry's id, position, image, description
                                // and dates; nothing else reads them here.
                                for (int i = 0; i < fullAddDataList.size(); i++) {
                                    Log.e(TAG, fullAddDataList.get(i).getIntId() + " " + i + " " + fullAddDataList.get(i).getVarImg()
                                            + " " + fullAddDataList.get(i).getTxtDesc() + " " + fullAddDataList.get(i).getDtUpdatedate() + " " + fullAddDataList.get(i).getDtCreatedate());
                                }

                                // Index 1 goes to img_fullad_home, matching btn_fullad_home; each
                                // image shows no_img3 while loading and on error.
                                Glide
                                        .with(getActivity())
                                        .load(fullAdvertisementSettings.getImgOriginalPath() + "/" + fullAddDataList.get(1).getVarImg())
                                        .error(R.drawable.no_img3)
                                        .crossFade()
                                        .thumbnail(0.5f)
                                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                                        .placeholder(R.drawable.no_img3)
                                        .into(img_fullad_home);

                                // Index 2 goes to img_fulladd, matching btn_note_det_upd.
                                Glide
                                        .with(getActivity())
                                        .load(fullAdvertisementSettings.getImgOriginalPath() + "/" + fullAddDataList.get(2).getVarImg())
                                        .error(R.drawable.no_img3)
                                        .crossFade()
                                        .thumbnail(0.5f)
                                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                                        .placeholder(R.drawable.no_img3)
                                        .into(img_fulladd);
                                // Index 3 goes to img_bottomad_all, matching btn_bottomad_all; a
                                // list shorter than four entries fails here.
                                Glide
                                        .with(getActivity())
                                        .load(fullAdvertisementSettings.getImgOriginalPath() + "/" + fullAddDataList.get(3).getVarImg())
                                        .error(R.drawable.no_img3)
                                        .crossFade()
                                        .thumbnail(0.5f)
                                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                                        .placeholder(R.drawable.no_img3)
                                        .into(img_bottomad_all);

                                // Index 0 goes to img_fullscrAd_all, matching btn_bfullScrAd_all;
                                // thumbnail(0.5f) first shows a half-size version, and
                                // DiskCacheStrategy.ALL keeps both the source and resized images
                                // on disk.
                                Glide
                                        .with(getActivity())
                                        .load(fullAdvertisementSettings.getImgOriginalPath() + "/" + fullAddDataList.get(0).getVarImg())
                                        .error(R.drawable.no_img3)
                                        .crossFade()
                                        .thumbnail(0.5f)
                                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                                        .placeholder(R.drawable.no_img3)
                                        .into(img_fullscrAd_all);

                            } else {
                                Log.e(TAG, "fullAddDataList == null from API");
                            }

                        } else {
                            Log.e(TAG, "fullAddvertisementMainResponse.getStatus()= " + fullAddvertisementMainResponse.getStatus() + " from API");
                            Log.e(TAG, "fullAddvertisementMainResponse.getMessage()= " + fullAddvertisementMainResponse.getMessage() + " from API");
                        }
                    } else {
                        Log.e(TAG, "response.isSuccessful()= " + response.isSuccessful() + " from net");
                    }

                }

                // A failed load shows a long toast but leaves the stored data and images
                // untouched.
                @Override
                public void onFailure(Call call, Throwable t) {
                    call.cancel();
                    Log.e(TAG, "--onFailure()--");
                    Log.e(TAG, "IN onFailure(Call call, Throwable t)");
                    try{
                        Toast.makeText(getActivity(), "OPPS!!! Internet Connection Lost Or Server Down...", Toast.LENGTH_LONG).show();
                    }catch (Exception e){
                        Log.e(TAG, "---Toast Error---");
                    }
                }
            });
        } else {
            Log.e(TAG, "Checking Internet = " + Utils.isConnectingToInternet(getActivity()));
        }

    }

    /**
     * Passes uri to the host only when mListener is set; otherwise the call does nothing.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    /**
     * Only calls super; this method keeps no reference to the context.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    /**
     * Clearing the listener after detach means onButtonPressed cannot call into a host that is
     * gone.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * Callback for a host that wants the Uri from onButtonPressed.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
