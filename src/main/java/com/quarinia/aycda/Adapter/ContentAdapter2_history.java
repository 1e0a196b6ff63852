/*
 * Binds HistoryData records to RecyclerView rows, each with a description, the raw update time
 * after a "Last Update : " label, and an image. A tap on the row or on the description sends the
 * current adapter position to one ItemClickListener. If none is set, taps are dropped. callDialog
 * shows a zoomable image whose path joins HistoryFragment.img_original_path and a file name.
 * setFilter swaps in a copy of a new list and redraws every row.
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
import com.quarinia.aycda.Model.HistoryData;
import com.quarinia.aycda.R;
import com.quarinia.aycda.fragment.HistoryFragment;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoViewAttacher;

public class ContentAdapter2_history extends RecyclerView.Adapter<ContentAdapter2_history.ViewHolder> {
    /**
     * Can be null from the constructor; getItemCount then reports no rows.
     */
    private List<HistoryData> historyList;
    private int rowLayout;
    private Context mContext;
    private ItemClickListener clickListener;
    private static final String urlProfileImg = "http://www.images.example/profile.png";

    public ContentAdapter2_history(List<HistoryData> historyList, int rowLayout, Context context) {
        this.historyList = historyList;
        this.rowLayout = rowLayout;
        this.mContext = context;
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView txt_his_desc;
        public TextView txt_his_update;
        ImageView navh_imageView;

        public ViewHolder(View itemView) {
            super(itemView);
            txt_his_desc = (TextView) itemView.findViewById(R.id.txt_his_desc);
            txt_his_update = (TextView) itemView.findViewById(R.id.txt_his_update);
            navh_imageView = (ImageView) itemView.findViewById(R.id.navh_imageView);


            // Any tap on the row that no child view consumes is routed through onClick below.
            itemView.setOnClickListener(this);

        }

        @Override
        public void onClick(View view) {
            // The adapter position is read at tap time and may be -1 while the row is being
            // removed.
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
    public ContentAdapter2_history.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext())
                .inflate(rowLayout, viewGroup, false);

        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int i) {

        final HistoryData item = historyList.get(i);

        viewHolder.txt_his_desc.setText(item.getTxtDesc());
        // The update time is shown exactly as received, with no reformatting; a null value is
        // shown as the text "null".
        viewHolder.txt_his_update.setText("Last Update : " + item.getDtUpdatedate());

        viewHolder.txt_his_desc.setSelected(false);
        // Glide shows the req placeholder, then a half-size thumbnail, then the full image. It
        // caches every variant on disk so that rebinding a recycled row does not fetch the image
        // again.
        Glide.with(mContext).load(item.getVarImg())
                .crossFade()
                .thumbnail(0.5f)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.req)
                .into(viewHolder.navh_imageView);
        // A view with its own listener keeps taps from reaching the row's listener, so the
        // description forwards them itself. It uses the holder's live position rather than the
        // bound index i.
        viewHolder.txt_his_desc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("--DESC--", "--sel--");
                if (clickListener != null) clickListener.onClick(v, viewHolder.getAdapterPosition());
            }
        });
    }

    /**
     * Opens a new dialog on each call. The dialog has a transparent background, half dimming
     * behind it and closes on an outside touch. Its image is loaded from
     * HistoryFragment.img_original_path + "/" + strVarImg.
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
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.user)
                .into(image);
        // PhotoViewAttacher adds pinch zoom and pan to the dialog image. update() syncs it with
        // the drawable the view holds now.
        PhotoViewAttacher photoViewAttacher = new PhotoViewAttacher(image);
        photoViewAttacher.update();
        dialog.show();
    }

    /**
     * Copies into a new ArrayList so the caller's list can change without affecting the rows.
     * notifyDataSetChanged rebinds every visible row.
     */
    public void setFilter(List<HistoryData> filteredList) {
        historyList = new ArrayList<>();
        historyList.addAll(filteredList);
        notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {
        return (historyList == null) ? 0 :  historyList.size();
    }

}
