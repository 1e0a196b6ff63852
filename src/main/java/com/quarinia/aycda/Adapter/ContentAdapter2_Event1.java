/*
 * Shows event records as picture-only rows: binding loads just each event's image, and a tap
 * anywhere on the row reports its adapter position to the ItemClickListener. callDialog can show
 * an image from HistoryFragment's base path in a zoomable dialog. setFilter swaps the list and
 * redraws all rows.
 */
package com.quarinia.aycda.Adapter;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.quarinia.aycda.Model.EventData;
import com.quarinia.aycda.R;
import com.quarinia.aycda.fragment.HistoryFragment;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoViewAttacher;

public class ContentAdapter2_Event1 extends RecyclerView.Adapter<ContentAdapter2_Event1.ViewHolder> {
    /**
     * Replaced by setFilter; a null list yields zero rows.
     */
    private List<EventData> eventList;
    private int rowLayout;
    private Context mContext;
    private ItemClickListener clickListener;
    private static final String urlProfileImg = "http://www.armadale.org.uk/ekenwhiteshill.png";

    public ContentAdapter2_Event1(List<EventData> eventList, int rowLayout, Context context) {
        this.eventList = eventList;
        this.rowLayout = rowLayout;
        this.mContext = context;
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        public TextView txt_his_desc;
        public TextView txt_evnt_stdt;
        public TextView txt_evnt_enddt;
        public TextView txt_evnt_sttm;
        public TextView txt_evnt_endtm;
        public TextView txt_evnt_posby;
        ImageView navh_imageView;

        /**
         * Only the image view is looked up, so the text fields stay null and the layout needs only
         * the image id.
         */
        public ViewHolder(View itemView) {
            super(itemView);

            navh_imageView = (ImageView) itemView.findViewById(R.id.navh_imageView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Read at tap time, so a listener set later still applies. The position may be
            // NO_POSITION (-1) while the row is being removed.
            if (clickListener != null) clickListener.onClick(view, getAdapterPosition());

        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(rowLayout, viewGroup, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int i) {
        final EventData item = eventList.get(i);

        // Binds the image only, with no thumbnail or cross-fade, and shows the events placeholder
        // until loading ends.
        Glide.with(mContext).load(item.getVarImg()).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.events).into(viewHolder.navh_imageView);

    }

    /**
     * Builds the URL as base path, slash and name; base "B" and name "x.jpg" give "B/x.jpg". The
     * dialog is created per call, dims to 50%, and is zoomable through PhotoViewAttacher.
     */
    void callDialog(String strVarImg){
        Dialog dialog = new Dialog(mContext);
        dialog.setContentView(R.layout.dialog);
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().getDecorView().setBackgroundResource(android.R.color.transparent);
        dialog.getWindow().setDimAmount(.50f);
        final ImageView image = (ImageView) dialog.findViewById(R.id.dianavh_imageView);

        Glide.with(mContext).load(HistoryFragment.img_original_path+"/"+strVarImg).crossFade().thumbnail(.5f).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.user).into(image);

        final PhotoViewAttacher photoViewAttacher = new PhotoViewAttacher(image);
        photoViewAttacher.update();

        dialog.show();
    }

    /**
     * Copies into a new list so the caller's list stays separate, then redraws every row; a null
     * argument throws.
     */
    public void setFilter(List<EventData> eventData) {
        eventList = new ArrayList<>();
        eventList.addAll(eventData);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return eventList == null ? 0 : eventList.size();
    }

    public void setClickListener(ItemClickListener itemClickListener) {
        this.clickListener = itemClickListener;
    }

    public interface ItemClickListener {
        void onClick(View view, int position);
    }



}
