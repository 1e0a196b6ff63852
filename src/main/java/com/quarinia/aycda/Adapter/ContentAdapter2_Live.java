/*
 * Binds LiveData records to RecyclerView rows. Each row shows a description, the update time in
 * 12-hour form and an image with a fallback drawable. A tap on the whole row and a tap on the
 * description both send the current adapter position to the registered ItemClickListener.
 * callDialog shows a zoomable image built from HistoryFragment.img_original_path and a file name.
 * setFilter replaces the list with a copy of the given one and redraws all rows.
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
import com.quarinia.aycda.Model.LiveData;
import com.quarinia.aycda.R;
import com.quarinia.aycda.fragment.HistoryFragment;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoViewAttacher;

public class ContentAdapter2_Live extends RecyclerView.Adapter<ContentAdapter2_Live.ViewHolder> {
    /**
     * May be null from the constructor. getItemCount treats that as empty.
     */
    private List<LiveData> liveList;
    private int rowLayout;
    private Context mContext;
    private ItemClickListener clickListener;
    private static final String urlProfileImg = "http://www.images.example/profile.png";

    public ContentAdapter2_Live(List<LiveData> liveDatas, int rowLayout, Context context) {
        this.liveList = liveDatas;
        this.rowLayout = rowLayout;
        this.mContext = context;
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView txt_his_desc;
        public TextView txt_his_update;
        public TextView txt_his_title_top;
        ImageView navh_imageView;

        public ViewHolder(View itemView) {
            super(itemView);
            txt_his_desc = (TextView) itemView.findViewById(R.id.txt_his_desc);
            txt_his_update = (TextView) itemView.findViewById(R.id.txt_his_update);
            txt_his_title_top = (TextView) itemView.findViewById(R.id.txt_his_title_top);
            navh_imageView = (ImageView) itemView.findViewById(R.id.navh_imageView);


            // A tap anywhere on the row that no child view handles reaches onClick below.
            itemView.setOnClickListener(this);

        }

        @Override
        public void onClick(View view) {
            // The position is read when the tap happens, so it stays right after rows move. It can
            // be -1 during removal.
            if (clickListener != null) clickListener.onClick(view, getAdapterPosition());
        }
    }

    // allows clicks events to be caught
    public void setClickListener(ItemClickListener itemClickListener) {
        this.clickListener = itemClickListener;
    }

    public interface ItemClickListener {
        void onClick(View view, int position);
    }

    @Override
    public ContentAdapter2_Live.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext())
                .inflate(rowLayout, viewGroup, false);

        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int i) {

        final LiveData item = liveList.get(i);

        viewHolder.txt_his_desc.setText(item.getTxtDesc());
        // "yyyy-MM-dd HH:mm:ss" -> "dd/MM/yyyy  hh:mm:ss AM/PM"
        try {
            String[] segmentsDTTM = item.getDtUpdatedate().trim().split(" ");
            String[] segmentsDT = segmentsDTTM[0].split("-");
            String[] segmentsTM = segmentsDTTM[1].split(":");
            try {
                // (h + 11) % 12 + 1 maps 0..23 to 1..12. For h = 0 it gives 12 AM, for h = 12 it
                // gives 12 PM, for h = 14 it gives 25 % 12 + 1 = 2 PM, and for h = 9 it gives "09"
                // AM after %02d padding. Two spaces separate the date from the time.
                viewHolder.txt_his_title_top.setText(segmentsDT[2] + "/" + segmentsDT[1] + "/" + segmentsDT[0] + "  " + String.format("%02d", (Integer.parseInt(segmentsTM[0]) + 11) % 12 + 1) + ":" + segmentsTM[1] + ":" + segmentsTM[2] + " " + ((Integer.parseInt(segmentsTM[0]) >= 12) ? "PM" : "AM"));
            } catch (Exception e) {
                // A non-numeric hour makes parseInt throw. The time is then shown in its original
                // 24-hour form with one space.
                viewHolder.txt_his_title_top.setText(segmentsDT[2] + "/" + segmentsDT[1] + "/" + segmentsDT[0] + " " + segmentsTM[0] + ":" + segmentsTM[1] + ":" + segmentsTM[2]);
            }
        } catch (Exception e) {
            Log.e("--ERROR--", "ContentAdapter2_live" + e.toString());
            viewHolder.txt_his_title_top.setText("Last Update : " + item.getDtUpdatedate());
        }

        viewHolder.txt_his_desc.setSelected(false);
        // no_img3 is both the placeholder and the error image, so a null or failing URL still
        // leaves a picture in the row.
        Glide.with(mContext).load(item.getVarImg())
                .error(R.drawable.no_img3)
                .crossFade()
                .thumbnail(0.5f)
                .diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.no_img3)
                .into(viewHolder.navh_imageView);
        // Once the description has its own listener, taps on it no longer reach the row's
        // listener, so this handler forwards them too. It uses viewHolder.getAdapterPosition()
        // rather than i so the position is current if rows have moved.
        viewHolder.txt_his_desc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("--DESC--", "--sel--");
                if (clickListener != null) clickListener.onClick(v, viewHolder.getAdapterPosition());
            }
        });
    }

    /**
     * Builds the image path as HistoryFragment.img_original_path + "/" + strVarImg and shows the
     * user drawable while it loads. The dialog closes on an outside touch, and PhotoViewAttacher
     * adds pinch zoom.
     */
    void callDialog(String strVarImg) {

        final Dialog dialog = new Dialog(mContext);
        dialog.setContentView(R.layout.dialog);
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().getDecorView().setBackgroundResource(android.R.color.transparent);
        dialog.getWindow().setDimAmount(0.5f);
        ImageView image = (ImageView) dialog.findViewById(R.id.dianavh_imageView);
        Glide.with(mContext).load(HistoryFragment.img_original_path + "/" + strVarImg)
                .crossFade()
                .thumbnail(0.5f)
                .diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.user)
                .into(image);
        PhotoViewAttacher photoViewAttacher = new PhotoViewAttacher(image);
        photoViewAttacher.update();
        dialog.show();
    }

    /**
     * Copies into a fresh ArrayList so the caller's later edits do not affect the rows. A null
     * argument throws in addAll.
     */
    public void setFilter(List<LiveData> liveDatas) {
        liveList = new ArrayList<>();
        liveList.addAll(liveDatas);
        notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {
        return (liveList == null) ? 0 : liveList.size();
    }

}
