/*
 * Binds user records into approval rows, each with a capitalised full name, second mobile number,
 * father's name, last-update time, a round picture, and confirm and ignore buttons. The ViewHolder
 * sends taps on confirm, ignore and the row body to one ItemClickListener, adding a tag that says
 * which was hit, so the caller decides what happens to the record. A tap on the picture opens a
 * zoomable copy in a dialog. setFilter replaces the list and redraws all rows.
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

public class ContentAdapter2_Approved extends RecyclerView.Adapter<ContentAdapter2_Approved.ViewHolder> {
    /**
     * Replaced by setFilter; a null list yields zero rows.
     */
    private List<UserAllData> userList;
    private int rowLayout;
    private Context mContext;
    private ItemClickListener clickListener;
    private static final String urlProfileImg = "http://www.armadale.org.uk/ekenwhiteshill.png";
    APIInterface apiInterface;
    private static final String TAG = "--Con2_approved--";

    public ContentAdapter2_Approved(List<UserAllData> userList, int rowLayout, Context context) {
        this.userList = userList;
        this.rowLayout = rowLayout;
        this.mContext = context;
    }

    /**
     * Wires confirm, ignore and the row container to the one onClick below. The row layout must
     * contain all three ids, or the constructor throws on a null view.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        public TextView title;
        public TextView genre;
        public TextView year;
        public TextView ffname;
        ImageView navh_imageView;
        Button btn_confirm;
        Button btn_ignore;
        LinearLayout lin_itm_approved;

        public ViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.title);
            genre = (TextView) itemView.findViewById(R.id.genre);
            year = (TextView) itemView.findViewById(R.id.year);
            ffname = (TextView) itemView.findViewById(R.id.ffname);
            navh_imageView = (ImageView) itemView.findViewById(R.id.navh_imageView);
            btn_confirm = (Button) itemView.findViewById(R.id.btn_confirm);
            btn_ignore = (Button) itemView.findViewById(R.id.btn_ignore);
            lin_itm_approved = (LinearLayout) itemView.findViewById(R.id.lin_itm_approved) ;

            btn_confirm.setOnClickListener(this);
            btn_ignore.setOnClickListener(this);
            lin_itm_approved.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {

            // Tag tells the listener which control was tapped: "1" confirm, "0" ignore, "lin" the row
            if (view.getId() == R.id.btn_confirm){
                if (clickListener != null) clickListener.onClick(view, getAdapterPosition(),"1");
            }else if (view.getId() == R.id.btn_ignore){
                if (clickListener != null) clickListener.onClick(view, getAdapterPosition(),"0");
            }else if (view.getId() == R.id.lin_itm_approved){
                if (clickListener != null) clickListener.onClick(view, getAdapterPosition(),"lin");
            }

        }
    }

    @Override
    public ContentAdapter2_Approved.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(rowLayout, viewGroup, false);
        // A fresh API interface is built for every inflated row, and each one replaces the field's
        // previous instance.
        apiInterface = APIClient.getClient().create(APIInterface.class);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int i) {
        final UserAllData item = userList.get(i);
        try {
            // Capitalises the first character of each name part when all three are non-blank. A
            // null part throws and the catch joins the raw parts, so a recycled row never keeps its
            // earlier text.
            if (!item.getVarFname().trim().isEmpty() && !item.getVarMname().trim().isEmpty() && !item.getVarLname().trim().isEmpty() ){
                viewHolder.title.setText(item.getVarFname().substring(0,1).toUpperCase()+item.getVarFname().substring(1)+" "+item.getVarMname().substring(0,1).toUpperCase()+item.getVarMname().substring(1)+" "+item.getVarLname().substring(0,1).toUpperCase()+item.getVarLname().substring(1));
            }else {
                // A blank part still adds its separators, so a blank middle name turns "ab", "",
                // "ef" into "ab  ef" with two spaces.
                viewHolder.title.setText(item.getVarFname()+" "+item.getVarMname()+" "+item.getVarLname());
            }
        }catch (Exception e){
            Log.e(TAG, " Error name= "+e.toString() );
            viewHolder.title.setText(item.getVarFname()+" "+item.getVarMname()+" "+item.getVarLname());
        }
        // Set outside any try; a null number shows as empty text.
        viewHolder.genre.setText(item.getVarMobile2());

        try {
            // A failure here leaves the previous text in the view.
            viewHolder.ffname.setText(item.getVarFathername());
        }catch (Exception e){
            Log.e(TAG, " Error father name= "+e.toString() );
        }

        try {
            // Splits "YYYY-MM-DD HH:MM:SS" at the space, then on dashes and colons, and shows it
            // as DD/MM/YYYY HH:MM:SS in 24-hour form.
            String[] segmentsDTTM = item.getDtUpdatedate().trim().split(" ");
            String[] segmentsDT = segmentsDTTM[0].split("-");
            String[] segmentsTM = segmentsDTTM[1].split(":");
            // All three time parts are needed. A time without seconds, a missing time part or a
            // null value throws, and the catch shows the raw value.
            viewHolder.year.setText(segmentsDT[2]+"/"+segmentsDT[1]+"/"+segmentsDT[0]+" "+segmentsTM[0]+":"+segmentsTM[1]+":"+segmentsTM[2]);
        }catch (Exception e){
            Log.e("--ERROR--", "ContentAdapter2" +e.toString());
            viewHolder.year.setText("Last Update : "+item.getDtUpdatedate());
        }
        // Circle crop with a half-size thumbnail first, using this adapter's own placeholder.
        Glide.with(mContext).load(item.getVarImg()).crossFade().thumbnail(.5f).bitmapTransform(new CircleTransform(mContext)).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.req).into(viewHolder.navh_imageView);

        viewHolder.year.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("--YEAR--", "--sel--" );
            }
        });

        // Rebound each time, so the dialog always shows the item currently in this row.
        viewHolder.navh_imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callDialog(item.getVarImg());
            }
        });

    }

    /**
     * Opens a new dialog per tap that dims the screen to 50% and closes on an outside touch. The
     * picture loads uncropped and without a thumbnail, and PhotoViewAttacher makes it
     * pinch-zoomable.
     */
    void callDialog(String uImg){

        Dialog dialog = new Dialog(mContext);
        dialog.setContentView(R.layout.dialog);
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().getDecorView().setBackgroundResource(android.R.color.transparent);

        dialog.getWindow().setDimAmount(.50f);

        final ImageView image = (ImageView) dialog.findViewById(R.id.dianavh_imageView);

        Glide.with(mContext).load(uImg).crossFade().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.req).into(image);

        final PhotoViewAttacher photoViewAttacher = new PhotoViewAttacher(image);
        photoViewAttacher.update();
        dialog.show();
    }

    /**
     * Copies the items into a fresh list, detached from the caller's list, then rebinds every row;
     * a null argument throws.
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
        /**
         * The tag lets one callback serve both buttons and the row body. The position may be
         * NO_POSITION (-1) for a row being removed.
         */
        void onClick(View view, int position, String tag);
    }



}
