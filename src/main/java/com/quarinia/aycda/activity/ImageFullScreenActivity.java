/*
 * Shows one member picture full screen, with a toolbar title taken from the launching intent's
 * extras. onCreate first clears a static flag on MainActivity2, then wires the toolbar's
 * navigation button to the normal back action. It then reads four optional extras: two title
 * strings and two image URLs. Extras are applied in a fixed order, so a later one overrides an
 * earlier one. The occupation title replaces the name title, and the occupation image replaces the
 * member image, because both images load into the same ImageView.
 */
package com.quarinia.aycda.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.quarinia.aycda.R;

public class ImageFullScreenActivity extends AppCompatActivity {

    String TAG = "--ImageFullScreenFragment--";

    /**
     * Name and image URL read from the extras; set and used only inside onCreate.
     */
    String strMemberPic = null;
    String strMemberName = null;

    String strMemberOccpPic = null;
    String strMemberOccup = null;

    ImageView img_member;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_full_scr);

        try {
            // Sets a static flag that MainActivity2 owns and reads; what it changes there is
            // decided in that class.
            MainActivity2.shouldLoadHomeFragOnBackPress = false;
        }catch (Exception e){Log.e(TAG,"---Error back fragment---");}

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbarf);
        // The toolbar's up arrow behaves exactly like the device back button.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    onBackPressed();
                }catch (Exception e){Log.e(TAG," -- back press error --");}
            }
        });

        img_member = (ImageView)findViewById(R.id.img_member);

        // Extras are null when the activity is started without any, in which case the image and
        // title stay as the layout defines them.
        Bundle bundle = getIntent().getExtras();
        if(bundle!=null)
        {
            if( (bundle!=null) && (bundle.containsKey("member_name")) )
            {
                // Bundle.getString with a default returns "" for a missing or null value, so
                // trim() here cannot meet null.
                strMemberName = bundle.getString("member_name", "").trim();
                toolbar.setTitle(strMemberName);
                Log.e(TAG, "---containsKey member_name = " + bundle.getString("member_name") + " " + bundle.containsKey("member_name") + " in " + TAG);
            }
            else
                Log.e(TAG,"---containsKey member_name = "+bundle.getString("member_name")+" "+bundle.containsKey("member_name")+" in "+TAG);

            if( (bundle!=null) && (bundle.containsKey("member_occp")) )
            {

                strMemberOccup = bundle.getString("member_occp", "").trim();
                // Runs after the name branch, so when both extras are present the occupation
                // becomes the visible title.
                toolbar.setTitle(strMemberOccup);
                Log.e(TAG, "---containsKey member_occp = " + bundle.getString("member_occp")+" "+bundle.containsKey("member_occp")+" in "+TAG);

            }
            else
                Log.e(TAG,"---containsKey member_occp = "+bundle.getString("member_occp")+" "+bundle.containsKey("member_occp")+" in "+TAG);



            if( (bundle!=null) && (bundle.containsKey("member_img")) )
            {
                Log.e(TAG, "---containsKey member_img = " + bundle.getString("member_img") + " " + bundle.containsKey("member_img") + " in " + TAG);
                // A key mapped to null becomes the text "null" here, so Glide's load fails and the
                // error drawable is shown.
                strMemberPic = String.valueOf((bundle.getString("member_img")));

                try // for Glide
                {
                    // req_home shows while loading and on failure; thumbnail(0.5f) first shows a
                    // half-size version, and DiskCacheStrategy.ALL caches both the source and the
                    // resized result.
                    Glide.with(this)
                            .load(strMemberPic)
                            .error(R.drawable.req_home)
                            .crossFade()
                            .thumbnail( 0.5f )
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(R.drawable.req_home)
                            .into(img_member);
                }catch (Exception e){Log.e(TAG,"---Error Glide---"+e.toString());}
            }
            else
                Log.e(TAG,"---containsKey member_img = "+bundle.getString("member_img")+" "+bundle.containsKey("member_img")+" in "+TAG);


            if( (bundle!=null) && (bundle.containsKey("member_occp_img")) )
            {
                Log.e(TAG, "---containsKey member_occp_img = " + bundle.getString("member_occp_img") + " " + bundle.containsKey("member_occp_img") + " in " + TAG);
                strMemberOccpPic = String.valueOf((bundle.getString("member_occp_img")));
                try // for Glide
                {
                    // Targets the same img_member, so when both image extras exist Glide drops the
                    // member-image request and this one, with no_img3 as placeholder and error
                    // image, is what stays on screen.
                    Glide.with(this)
                            .load(strMemberOccpPic)
                            .error(R.drawable.no_img3)
                            .crossFade()
                            .thumbnail( 0.5f )
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(R.drawable.no_img3)
                            .into(img_member);
                }catch (Exception e){Log.e(TAG,"---Error Glide---"+e.toString());}
            }
            else
                Log.e(TAG,"---containsKey member_occp_img = "+bundle.getString("member_occp_img")+" "+bundle.containsKey("member_occp_img")+" in "+TAG);
        }

    }

}
