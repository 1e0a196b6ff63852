/*
 * Binds a list of UserAllData records to RecyclerView rows, filling in a full name, the mobile
 * number, the father name, a reformatted update time and a circular image for each row. Taps on
 * the confirm button, the ignore button or the row layout go to one ItemClickListener, with the
 * adapter position and a tag string that tells them apart. Tapping the image opens a zoomable
 * dialog with that same image. setFilter swaps in a copy of a new list and redraws every row. If
 * no listener has been set, taps are dropped.
 */
package com.quarinia.aycda.Adapter;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.quarinia.aycda.Model.UserAllData;
import com.quarinia.aycda.R;
import com.quarinia.aycda.activity.APIClient;
import com.quarinia.aycda.activity.APIInterface;
import com.quarinia.aycda.activity.CircleTransform;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoViewAttacher;

public class ContentAdapter2_Ignored extends RecyclerView.Adapter<ContentAdapter2_Ignored.ViewHolder> {
    /**
     * Replaced by setFilter. It may be null, in which case getItemCount reports 0 rows.
     */
    private List<UserAllData> userList;
    private int rowLayout;
    private Context mContext;
    /**
     * Reassigned each time onCreateViewHolder inflates a new row.
     */
    APIInterface apiInterface;
    private static final String TAG = "--Con2_Ignore--";
    private ItemClickListener clickListener;
    private static final String urlProfileImg = "http://www.images.example/profile.png";

    public ContentAdapter2_Ignored(List<UserAllData> userList, int rowLayout, Context context) {
        this.userList = userList;
        this.rowLayout = rowLayout;
        this.mContext = context;
    }

    /**
     * Looks up each row's views once, when the row is inflated, and acts as the click handler for
     * the two buttons and the row layout.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView title;
        public TextView genre;
        public TextView year;
        public TextView ffname;
        ImageView navh_imageView;
        Button btn_confirm, btn_ignore;
        LinearLayout lin_itm_ignored;

        public ViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.title);
            genre = (TextView) itemView.findViewById(R.id.genre);
            year = (TextView) itemView.findViewById(R.id.year);
            ffname = (TextView) itemView.findViewById(R.id.ffname);
            navh_imageView = (ImageView) itemView.findViewById(R.id.navh_imageView);
            btn_confirm = (Button) itemView.findViewById(R.id.btn_confirm);
            btn_ignore = (Button) itemView.findViewById(R.id.btn_ignore);
            lin_itm_ignored = (LinearLayout) itemView.findViewById(R.id.lin_itm_ignored);

            btn_confirm.setOnClickListener(this);
            btn_ignore.setOnClickListener(this);
            lin_itm_ignored.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // The tag tells the listener which control was hit: "2" for confirm, "1" for ignore
            // and "lin" for the row layout. getAdapterPosition can be RecyclerView.NO_POSITION
            // (-1) while a row is being removed, and it is passed on unchanged.
            if (view.getId() == R.id.btn_confirm) {
                if (clickListener != null)
                    clickListener.onClick(view, getAdapterPosition(), "2");
            } else if (view.getId() == R.id.btn_ignore) {
                if (clickListener != null)
                    clickListener.onClick(view, getAdapterPosition(), "1");
            }else if (view.getId() == R.id.lin_itm_ignored) {
                if (clickListener != null)
                    clickListener.onClick(view, getAdapterPosition(), "lin");
            }
        }
    }

    // allows clicks events to be caught
    public void setClickListener(ItemClickListener itemClickListener) {
        this.clickListener = itemClickListener;
    }

    /**
     * Implemented by the screen that owns the adapter; tag is one of the three strings sent from
     * ViewHolder.onClick.
     */
    public interface ItemClickListener {
        void onClick(View view, int position, String tag);
    }

    @Override
    public ContentAdapter2_Ignored.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView adds the row to its parent itself.
        View v = LayoutInflater.from(viewGroup.getContext())
                .inflate(rowLayout, viewGroup, false);
        apiInterface = APIClient.getClient().create(APIInterface.class);
        return new ContentAdapter2_Ignored.ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int i) {
        // Kept final so that the image click handler below opens this row's image, not whatever
        // the holder shows later.
        final UserAllData item = userList.get(i);

        try {
            // If any name part is blank, the three parts are joined unchanged. Otherwise each part
            // gets an upper-case first letter, so "ram kumar shah" becomes "Ram Kumar Shah". A
            // null part throws; the error is logged and the catch joins the raw parts.
            if (item.getVarFname().trim().isEmpty() || item.getVarMname().trim().isEmpty() || item.getVarLname().trim().isEmpty()) {
                viewHolder.title.setText(item.getVarFname() + " " + item.getVarMname() + " " + item.getVarLname());
            } else {
                viewHolder.title.setText(item.getVarFname().substring(0, 1).toUpperCase() + item.getVarFname().substring(1) + " " +
                        item.getVarMname().substring(0, 1).toUpperCase() + item.getVarMname().substring(1) + " " +
                        item.getVarLname().substring(0, 1).toUpperCase() + item.getVarLname().substring(1));
            }
        } catch (Exception e) {
            Log.e(TAG, " Error name= " + e.toString());
            viewHolder.title.setText(item.getVarFname() + " " + item.getVarMname() + " " + item.getVarLname());
        }

        // The genre view shows the second mobile number.
        viewHolder.genre.setText(item.getVarMobile2());
        // If reading the father name fails, the error is only logged and the view keeps whatever
        // text it already had.
        try {
            viewHolder.ffname.setText(item.getVarFathername());
        } catch (Exception e) {
            Log.e(TAG, " Error father name= " + e.toString());
        }
        // "yyyy-MM-dd HH:mm:ss" -> "dd/MM/yyyy HH:mm:ss"
        try {
            // A value with no space (a date alone) makes segmentsDTTM[1] throw, and a null value
            // throws too. Either way the catch shows the raw value after "Last Update : ".
            String[] segmentsDTTM = item.getDtUpdatedate().trim().split(" ");
            String[] segmentsDT = segmentsDTTM[0].split("-");
            String[] segmentsTM = segmentsDTTM[1].split(":");
            viewHolder.year.setText(segmentsDT[2] + "/" + segmentsDT[1] + "/" + segmentsDT[0] + " " + segmentsTM[0] + ":" + segmentsTM[1] + ":" + segmentsTM[2]);
        } catch (Exception e) {
            Log.e("--ERROR--", "ContentAdapter2" + e.toString());
            viewHolder.year.setText("Last Update : " + item.getDtUpdatedate());
        }

        // Glide shows the req placeholder, then a half-size thumbnail, then the full image cropped
        // to a circle. All variants are kept in the disk cache so that rebinding a row does not
        // fetch the image again.
        Glide.with(mContext).load(item.getVarImg())
                .crossFade()
                .thumbnail(0.5f)
                .bitmapTransform(new CircleTransform(mContext))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.req)
                .into(viewHolder.navh_imageView);

        // Tapping the date only writes a log line; it does not reach the ItemClickListener.
        viewHolder.year.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("--YEAR--", "--sel--");
            }
        });

        // Opens the same image URL in a full-size dialog.
        viewHolder.navh_imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callDialog(item.getVarImg());
            }
        });
    }

    /**
     * Builds a new dialog on each call. It has a transparent window background, dims the screen
     * behind it to half, and closes when the user touches outside it.
     */
    void callDialog(String uImg) {

        final Dialog dialog = new Dialog(mContext);
        dialog.setContentView(R.layout.dialog);
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().getDecorView().setBackgroundResource(android.R.color.transparent);
        dialog.getWindow().setDimAmount(0.5f);
        ImageView image = (ImageView) dialog.findViewById(R.id.dianavh_imageView);
        Glide.with(mContext).load(uImg)
                .crossFade()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.req)
                .into(image);
        // PhotoViewAttacher adds pinch zoom and pan to the ImageView. update() refreshes its
        // matrix for the drawable the view holds right now.
        PhotoViewAttacher photoViewAttacher = new PhotoViewAttacher(image);
        photoViewAttacher.update();
        dialog.show();
    }

    /**
     * Copies the given list into a new ArrayList, so later changes to the caller's list do not
     * change the rows. A null argument throws in addAll. notifyDataSetChanged rebinds every row
     * because the adapter does not track which rows changed.
     */
    public void setFilter(List<UserAllData> filteredList) {
        userList = new ArrayList<>();
        userList.addAll(filteredList);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Guards against a null list passed to the constructor.
        return ( userList == null) ? 0 :  userList.size();
    }

}
