/*
 * Binds event records into rows that show the title, start and end date and time, who posted the
 * event, and a picture. All values are copied as given, with no formatting. Taps on the whole row
 * and on the title both report the row's adapter position to the same ItemClickListener.
 * callDialog shows an image, found under HistoryFragment's base path, in a zoomable dialog.
 * setFilter swaps the list and redraws all rows.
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
import com.quarinia.aycda.Model.EventData;
import com.quarinia.aycda.R;
import com.quarinia.aycda.fragment.HistoryFragment;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoViewAttacher;

public class ContentAdapter2_Event extends RecyclerView.Adapter<ContentAdapter2_Event.ViewHolder> {
    /**
     * Replaced by setFilter; null means zero rows.
     */
    private List<EventData> eventList;
    private int rowLayout;
    private Context mContext;
    private ItemClickListener clickListener;
    private static final String urlProfileImg = "http://www.armadale.org.uk/ekenwhiteshill.png";

    public ContentAdapter2_Event(List<EventData> eventList, int rowLayout, Context context) {
        this.eventList = eventList;
        this.rowLayout = rowLayout;
        this.mContext = context;
    }

    /**
     * Every view id looked up here must exist in rowLayout, or binding throws on a null view.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        public TextView txt_his_desc;
        ImageView navh_imageView;
        public TextView txt_evnt_stdt;
        public TextView txt_evnt_enddt;
        public TextView txt_evnt_sttm;
        public TextView txt_evnt_endtm;
        public TextView txt_evnt_posby;

        public ViewHolder(View itemView) {
            super(itemView);
            txt_his_desc = (TextView) itemView.findViewById(R.id.txt_his_desc);
            navh_imageView = (ImageView) itemView.findViewById(R.id.navh_imageView);
            txt_evnt_stdt = (TextView) itemView.findViewById(R.id.txt_evnt_stdt);
            txt_evnt_enddt = (TextView) itemView.findViewById(R.id.txt_evnt_enddt);
            txt_evnt_sttm = (TextView) itemView.findViewById(R.id.txt_evnt_sttm);
            txt_evnt_endtm = (TextView) itemView.findViewById(R.id.txt_evnt_endtm);
            txt_evnt_posby = (TextView) itemView.findViewById(R.id.txt_evnt_posby);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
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

        // Each field is overwritten on every bind, so recycled rows keep no old text; a null value
        // shows as empty.
        viewHolder.txt_his_desc.setText(item.getVarTitle());
        viewHolder.txt_evnt_stdt.setText(item.getStartDate());
        viewHolder.txt_evnt_enddt.setText(item.getEndDate());
        viewHolder.txt_evnt_sttm.setText(item.getStartTime());
        viewHolder.txt_evnt_endtm.setText(item.getEndTime());
        viewHolder.txt_evnt_posby.setText(item.getPostedBy());
        // Clears any selected state a recycled row carried over, so the title starts unselected.
        viewHolder.txt_his_desc.setSelected(false);

        // The picture is not cropped; a half-size thumbnail shows first and the events placeholder
        // shows until loading ends.
        Glide.with(mContext).load(item.getVarImg()).crossFade().thumbnail(.5f).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.events).into(viewHolder.navh_imageView);

        viewHolder.txt_his_desc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("--DESC--", "--sel--" );
                // Uses the holder's current adapter position rather than the bound index i, so the
                // report stays right if rows move after binding. The title handles its own taps,
                // so these do not also reach the row's handler.
                if (clickListener != null) clickListener.onClick(v, viewHolder.getAdapterPosition());
            }
        });

    }

    /**
     * Joins HistoryFragment.img_original_path, a slash and the given name; base "B" and name
     * "x.jpg" give "B/x.jpg". The dialog dims to 50%, closes on an outside touch, and
     * PhotoViewAttacher adds pinch zoom.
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
     * Copies the events into a fresh list, so the caller's later edits don't change the rows. A
     * null argument throws.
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
