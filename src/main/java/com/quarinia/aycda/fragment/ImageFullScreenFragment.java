/*
 * Shows one picture full screen under the fragment's own toolbar, taking the title and the image
 * source from string extras in the fragment's arguments. Building the view sets the shared
 * MainActivity2 back-press flag to false and wires the toolbar's navigation icon to the activity's
 * back handling. It then walks a fixed sequence of argument keys, updating the title and starting
 * Glide loads into a single ImageView. The activity's support action bar is hidden from onResume
 * and shown again from onStop, so this fragment's toolbar stands in for it while it is on screen.
 */
package com.quarinia.aycda.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.quarinia.aycda.R;
import com.quarinia.aycda.activity.MainActivity2;

public class ImageFullScreenFragment extends Fragment {

    /**
     * Instance field used as the Log tag and also embedded in several log messages.
     */
    String TAG = "--ImageFullScreenFragment--";
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Single target of every Glide load in onCreateView; the request started last decides what the
     * view finally shows.
     */
    ImageView img_member;

    private String mParam1;
    private String mParam2;

    /**
     * Hold the last values copied from the arguments; they are filled in onCreateView and used
     * there as titles or Glide models.
     */
    String strMemberPic = null;
    String strMemberName = null;
    String strMemberOccpImg = null;
    String strMemberOccup = null;
    String strNotesImage = null;

    String strEventTitle = null;
    String strEventImg = null;

    /**
     * Stores param1 and param2 under their keys, and onCreate reads them back; the title and image
     * keys read in onCreateView are different, so a caller that wants a picture must put those
     * keys into the arguments bundle itself.
     */
    public static ImageFullScreenFragment newInstance(String param1, String param2) {
        ImageFullScreenFragment fragment = new ImageFullScreenFragment();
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
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        final View rootView = inflater.inflate(R.layout.fragment_image_full_scr, container, false);

        //HOME OPTION SHOW / HIDE //
        try {
            // Static flag shared through MainActivity2; LiveFragment sets it to true, so its value
            // follows whichever of the two fragments built its view last.
            MainActivity2.shouldLoadHomeFragOnBackPress = false;
        } catch (Exception e) {
            Log.e(TAG, "---Error back fragment---");
        }


        // ------ APPBAR SETTINGS ------ /////
        // ------ SET UP UNIQUE TOOLBAR FOR FRAGMENT ------ /////
        final Toolbar toolbar = (Toolbar) rootView.findViewById(R.id.toolbarf);
        // A single space keeps the toolbar title blank until one of the argument keys below
        // supplies a title.
        toolbar.setTitle(" ");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Handle the back button event
                try {
                    // getActivity() returns null once the fragment is detached; the resulting
                    // exception is caught and logged instead of crashing the click.
                    getActivity().onBackPressed();
                } catch (Exception e) {
                    Log.e(TAG, " -- back press error --");
                }
            }
        });
        // ------ SET UP UNIQUE TOOLBAR FOR FRAGMENT ------ /////
        //------ APPBAR SETTINGS ------ /////

        img_member = (ImageView) rootView.findViewById(R.id.img_member);

        if (getArguments() != null) {
            Bundle bundle = getArguments();

            // Title keys are checked in the order member_name, member_occp, event_title, and each
            // overwrites the toolbar title; with both member_name and event_title present, the
            // toolbar ends up showing the event title.
            if (bundle != null && bundle.containsKey("member_name")) {
                // The two-argument getString returns "" both when the key is missing and when it
                // maps to null, so trim() cannot throw here.
                strMemberName = String.valueOf(bundle.getString("member_name", "").trim());
                toolbar.setTitle(strMemberName);
                Log.e(TAG, "---containsKey member_name = " + bundle.getString("member_name") + " " + bundle.containsKey("member_name") + " in " + TAG);
            } else {
                Log.e(TAG, "---containsKey member_name = " + bundle.getString("member_name") + " " + bundle.containsKey("member_name") + " in " + TAG);
            }


            if (bundle != null && bundle.containsKey("member_occp")) {
                strMemberOccup = String.valueOf(bundle.getString("member_occp", "").trim());
                toolbar.setTitle(strMemberOccup);
                Log.e(TAG, "---containsKey member_occp = " + bundle.getString("member_occp") + " " + bundle.containsKey("member_occp") + " in " + TAG);
            } else {
                Log.e(TAG, "---containsKey member_occp = " + bundle.getString("member_occp") + " " + bundle.containsKey("member_occp") + " in " + TAG);
            }


            // Image keys are checked in the order member_img, member_occp_img, notes_img,
            // event_img, and all of them load into img_member. Glide replaces an earlier request
            // on the same view, so when several keys are present the last one in this order
            // decides the picture.
            if (bundle != null && bundle.containsKey("member_img")) {
                Log.e(TAG, "---containsKey member_img = " + bundle.getString("member_img") + " " + bundle.containsKey("member_img") + " in " + TAG);
                // Unlike the title keys, this uses the one-argument getString, so a key mapped to
                // null becomes the text "null" and is passed to Glide as that string.
                strMemberPic = String.valueOf(bundle.getString("member_img"));
                // thumbnail(0.5f) first shows the image at half size while the full one loads.
                // DiskCacheStrategy.ALL keeps both the downloaded source and the resized result on
                // disk. Only member_img uses req_home as its placeholder and error image.
                // Exceptions thrown while the request is being built, for example from Glide.with
                // on a null activity, are caught and logged.
                try {
                    //loading image from Glide library
                    Glide.with(getActivity())
                            .load(strMemberPic)
                            .error(R.drawable.req_home)
                            .crossFade()
                            .thumbnail(0.5f)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(R.drawable.req_home)
                            .into(img_member);
                } catch (Exception e) {
                    Log.e(TAG, "---Error Glide---" + e.toString());
                }
            } else {
                Log.e(TAG, "---containsKey member_img = " + bundle.getString("member_img") + " " + bundle.containsKey("member_img") + " in " + TAG);
            }


            if (bundle != null && bundle.containsKey("member_occp_img")) {
                Log.e(TAG, "---containsKey member_occp_img = " + bundle.getString("member_occp_img") + " " + bundle.containsKey("member_occp_img") + " in " + TAG);
                // Same one-argument getString as member_img, so a null value reaches Glide as
                // "null"; this key and the two below fall back to no_img3.
                strMemberOccpImg = String.valueOf(bundle.getString("member_occp_img"));
                try {
                    //loading image from Glide library
                    Glide.with(getActivity())
                            .load(strMemberOccpImg)
                            .error(R.drawable.no_img3)
                            .crossFade()
                            .thumbnail(0.5f)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(R.drawable.no_img3)
                            .into(img_member);
                } catch (Exception e) {
                    Log.e(TAG, "---Error Glide---" + e.toString());
                }
            } else {
                Log.e(TAG, "---containsKey member_occp_img = " + bundle.getString("member_occp_img") + " " + bundle.containsKey("member_occp_img") + " in " + TAG);
            }


            if (bundle != null && bundle.containsKey("notes_img")) {
                Log.e(TAG, "---containsKey notes_img = " + bundle.getString("notes_img") + " " + bundle.containsKey("notes_img") + " in " + TAG);
                // A notes image present together with member_img or member_occp_img replaces them,
                // because it is requested later on the same view.
                strNotesImage = String.valueOf(bundle.getString("notes_img"));
                try {
                    //loading image from Glide library
                    Glide.with(getActivity())
                            .load(strNotesImage)
                            .error(R.drawable.no_img3)
                            .crossFade()
                            .thumbnail(0.5f)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(R.drawable.no_img3)
                            .into(img_member);
                } catch (Exception e) {
                    Log.e(TAG, "---Error Glide---" + e.toString());
                }
            } else {
                Log.e(TAG, "---containsKey notes_img = " + bundle.getString("notes_img") + " " + bundle.containsKey("notes_img") + " in " + TAG);
            }


            if (bundle != null && bundle.containsKey("event_title")) {
                strEventTitle = String.valueOf(bundle.getString("event_title", "").trim());
                toolbar.setTitle(strEventTitle);
                Log.e(TAG, "---containsKey event_title = " + bundle.getString("event_title") + " " + bundle.containsKey("event_title") + " in " + TAG);
            } else {
                Log.e(TAG, "---containsKey event_title = " + bundle.getString("event_title") + " " + bundle.containsKey("event_title") + " in " + TAG);
            }


            if (bundle != null && bundle.containsKey("event_img")) {
                Log.e(TAG, "---containsKey event_img = " + bundle.getString("event_img") + " " + bundle.containsKey("event_img") + " in " + TAG);
                // Requested last, so whenever event_img is present it wins over every other image
                // key.
                strEventImg = String.valueOf(bundle.getString("event_img"));
                try {
                    //loading image from Glide library
                    Glide.with(getActivity())
                            .load(strEventImg)
                            .error(R.drawable.no_img3)
                            .crossFade()
                            .thumbnail(0.5f)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(R.drawable.no_img3)
                            .into(img_member);
                } catch (Exception e) {
                    Log.e(TAG, "---Error Glide---" + e.toString());
                }
            } else {
                Log.e(TAG, "---containsKey event_img = " + bundle.getString("event_img") + " " + bundle.containsKey("event_img") + " in " + TAG);
            }



        }


        return rootView;
    }


    @Override
    public void onResume() {
        super.onResume();
        // The cast fails when the host is not an AppCompatActivity, and getSupportActionBar()
        // returns null when the theme has no action bar; both cases land in the catch and are only
        // logged.
        try {


            ((AppCompatActivity)getActivity()).getSupportActionBar().hide();


        } catch (Exception e) {
            Log.e(TAG, "---Error Hide supportedactionbar()---");
        }
    }


    @Override
    public void onStop() {
        super.onStop();
        // Paired with onResume, the activity bar is hidden while this fragment is resumed and
        // visible again once it stops, including when it is replaced and kept on the back stack.
        try {


            ((AppCompatActivity)getActivity()).getSupportActionBar().show();


        } catch (Exception e) {
            Log.e(TAG, "---Error Hide supportedactionbar()---");
        }
    }

}
