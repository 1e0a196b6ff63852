/*
 * Binds a list of user records into RecyclerView rows, each showing a name, the second mobile
 * number, optional search-match text, the last-update time and a round profile picture. The name
 * reads "You" for the row whose id matches the id given to the constructor, but only when all
 * three name parts are filled. Other rows get full names with each part capitalised. A tap on the
 * row reports its adapter position to the ItemClickListener set through setClickListener. A tap on
 * the picture opens a zoomable copy in a dialog, and setFilter swaps in a new list and redraws
 * every row.
 */
package com.quarinia.aycda.Adapter;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.quarinia.aycda.Model.UserAllData;
import com.quarinia.aycda.R;
import com.quarinia.aycda.activity.CircleTransform;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoViewAttacher;

public class ContentAdapter2 extends RecyclerView.Adapter<ContentAdapter2.ViewHolder> {
    /**
     * Replaced, not mutated, by setFilter; a null list yields zero rows.
     */
    private List<UserAllData> userList;
    private int rowLayout;
    private Context mContext;
    private String TAG="--ContentAdapter2--";
    private ItemClickListener clickListener;
    private static final String urlProfileImg = "http://www.armadale.org.uk/ekenwhiteshill.png";
    /**
     * Compared case-insensitively with each item's trimmed id. It must not be null, because the
     * comparison runs outside any try.
     */
    private String intL_user_id;

    public ContentAdapter2(List<UserAllData> userList, int rowLayout, Context context, String intL_user_id) {
        this.userList = userList;
        this.rowLayout = rowLayout;
        this.mContext = context;
        this.intL_user_id = intL_user_id;
    }

    /**
     * Looks up the row's views once, so binding only sets their content; a tap anywhere on the row
     * goes to the adapter's listener.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        public TextView title;
        public TextView genre;
        public TextView year;
        ImageView navh_imageView;
        public TextView txt_search_desc;

        public ViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.title);
            genre = (TextView) itemView.findViewById(R.id.genre);
            year = (TextView) itemView.findViewById(R.id.year);
            navh_imageView = (ImageView) itemView.findViewById(R.id.navh_imageView);
            txt_search_desc = (TextView) itemView.findViewById(R.id.txt_search_desc);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // The listener is read at tap time, so one set after rows exist still applies. The
            // position can be RecyclerView.NO_POSITION (-1) while the row is being removed.
            if (clickListener != null) clickListener.onClick(view, getAdapterPosition());

        }
    }

    @Override
    public ContentAdapter2.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent only supplies
        // layout params.
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(rowLayout, viewGroup, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int i) {
        final UserAllData item = userList.get(i);

        if (intL_user_id.equalsIgnoreCase(item.getIntId().trim())){
            try {
                // "You" needs all three parts to be non-blank; otherwise the raw parts are joined.
                // A null part throws, and the catch joins the parts instead, printing "null" for
                // that part.
                if (!item.getVarFname().trim().isEmpty() && !item.getVarMname().trim().isEmpty() && !item.getVarLname().trim().isEmpty() ){
                    viewHolder.title.setText("You");
                }else{
                    viewHolder.title.setText(item.getVarFname()+" "+item.getVarMname()+" "+item.getVarLname());
                }
            }catch (Exception e){
                Log.e(TAG, " Error name l_user_id = "+e.toString() );
                viewHolder.title.setText(item.getVarFname()+" "+item.getVarMname()+" "+item.getVarLname());
            }

        }else {
            try {
                if (!item.getVarFname().trim().isEmpty() && !item.getVarMname().trim().isEmpty() && !item.getVarLname().trim().isEmpty() ){
                    // Uppercases only the first character of each part, so "ab cd ef" becomes "Ab
                    // Cd Ef"; the rest of each part stays as given.
                    viewHolder.title.setText(item.getVarFname().substring(0,1).toUpperCase()+item.getVarFname().substring(1)+" "+item.getVarMname().substring(0,1).toUpperCase()+item.getVarMname().substring(1)+" "+item.getVarLname().substring(0,1).toUpperCase()+item.getVarLname().substring(1));
                }else {
                    viewHolder.title.setText(item.getVarFname()+" "+item.getVarMname()+" "+item.getVarLname());
                }


            }catch (Exception e){
                Log.e(TAG, " Error name= "+e.toString() );
                viewHolder.title.setText(item.getVarFname()+" "+item.getVarMname()+" "+item.getVarLname());
            }
        }

        viewHolder.genre.setText(item.getVarMobile2());
        // The description is hidden, not just emptied, when it is null or blank, so a recycled row
        // never shows a previous row's match text.
        if (item.getStrSearchResult() != null){
            if (!item.getStrSearchResult().toString().trim().isEmpty()){
                viewHolder.txt_search_desc.setVisibility(View.VISIBLE);
                viewHolder.txt_search_desc.setText(item.getStrSearchResult());
            }else {
                viewHolder.txt_search_desc.setVisibility(View.GONE);
            }
        }else {
            viewHolder.txt_search_desc.setVisibility(View.GONE);
        }

        try {
            // Expects "YYYY-MM-DD HH:MM..." with a single space, and shows the date as DD/MM/YYYY.
            // A null value or a missing time part throws into the outer catch.
            String[] segmentsDTTM = item.getDtUpdatedate().trim().split(" ");
            String[] segmentsDT = segmentsDTTM[0].split("-");
            String[] segmentsTM = segmentsDTTM[1].split(":");
            try {
                // Converts the hour to 12-hour form: 14 gives 14%12=2, shown as "02" PM; 0 gives
                // "12" AM; 12 gives "12" PM. Minutes are copied as text.
                viewHolder.year.setText(segmentsDT[2]+"/"+segmentsDT[1]+"/"+segmentsDT[0]+"  "+(Integer.parseInt(segmentsTM[0])%12==0?"12":String.format("%02d",(Integer.parseInt(segmentsTM[0])%12)))+":"+segmentsTM[1]+" "+(Integer.parseInt(segmentsTM[0])>=12?"PM":"AM"));
            }catch (Exception e){
                Log.e("--ERROR--", "INSIDE ContentAdapter2" + e.toString());
                // Reached when the hour is not a number, and shows the raw 24-hour time. If
                // minutes are missing, this line throws too and the outer catch takes over.
                viewHolder.year.setText(segmentsDT[2]+"/"+segmentsDT[1]+"/"+segmentsDT[0]+" "+segmentsTM[0]+":"+segmentsTM[1]);
            }


        }catch (Exception e){
            Log.e("--ERROR--", "ContentAdapter2" +e.toString());
            // Shows the raw value, so a null date reads "Last Update : null".
            viewHolder.year.setText("Last Update : "+item.getDtUpdatedate());
        }

        // Crops the picture to a circle and shows a half-size thumbnail first, with the
        // placeholder until then. Caching ALL keeps both the source and the transformed image on
        // disk.
        Glide.with(mContext).load(item.getVarImg()).crossFade().thumbnail(.5f).bitmapTransform(new CircleTransform(mContext)).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.req_home).into(viewHolder.navh_imageView);

        // Only logs; this tap does not reach the item listener.
        viewHolder.year.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("--YEAR--", "--sel--" );
            }
        });

        // Set on every bind, so the dialog opens the picture of the item now in this row rather
        // than of an earlier one.
        viewHolder.navh_imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               callDialog(item.getVarImg());
            }
        });

    }

    /**
     * Builds a new dialog on each tap, with a transparent frame and 50% dim behind, that closes on
     * an outside touch. The row's URL loads uncropped, and the placeholder also shows if loading
     * fails. PhotoViewAttacher adds pinch zoom and panning.
     */
    void callDialog(String uImg){

        Dialog dialog = new Dialog(mContext);
        dialog.setContentView(R.layout.dialog);
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().getDecorView().setBackgroundResource(android.R.color.transparent);

        dialog.getWindow().setDimAmount(.50f);

        final ImageView image = (ImageView) dialog.findViewById(R.id.dianavh_imageView);


        Glide.with(mContext).load(uImg).error(R.drawable.req_home).crossFade().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.req_home).into(image);

        final PhotoViewAttacher photoViewAttacher = new PhotoViewAttacher(image);
        photoViewAttacher.update();
        dialog.show();
    }

    /**
     * Copies the given items into a fresh list, so later changes to the caller's list don't reach
     * the rows. A null argument throws.
     */
    public void setFilter(List<UserAllData> filteredList) {
        userList = new ArrayList<>();
        userList.addAll(filteredList);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return userList == null ? 0 : userList.size();
    }

    public void setClickListener(ItemClickListener itemClickListener) {
        this.clickListener = itemClickListener;
    }

    public interface ItemClickListener {
        void onClick(View view, int position);
    }



}
