/*
 * Displays a RecyclerView list of UserAllData rows, each showing a formatted name, a second mobile
 * number, a father's name, a reformatted update time and a circular photo, with confirm, ignore
 * and row-tap actions. onCreateViewHolder inflates the row layout given to the constructor. The
 * ViewHolder looks its views up once, and onBindViewHolder fills them from userList for each
 * position. Taps on the two buttons or the row container reach the listener given to
 * setClickListener, along with a tag string. A photo tap opens a zoomable dialog through
 * callDialog, and setFilter swaps the list and redraws every row.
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

public class ContentAdapter2_requested extends RecyclerView.Adapter<ContentAdapter2_requested.ViewHolder> {
    /**
     * Stays null until setClickListener runs; the ViewHolder checks for null on each tap, so taps
     * before then are dropped.
     */
    private  ItemClickListener clickListener;
    private static final String TAG = "--Con2_req--";
    private static final String urlProfileImg = "http://www.armadale.org.uk/ekenwhiteshill.png";
    /**
     * May be null when passed to the constructor; getItemCount then reports 0, so no row is ever
     * bound.
     */
    private List<UserAllData> userList;
    /**
     * Layout resource inflated for every row. It must contain each view id the ViewHolder looks
     * up, or the listener calls in the ViewHolder constructor throw on a null view.
     */
    private int rowLayout;
    private Context mContext;
    APIInterface apiInterface;
    public ContentAdapter2_requested(List<UserAllData> userList, int rowLayout, Context context) {
        this.userList = userList;
        this.rowLayout = rowLayout;
        this.mContext = context;
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false so RecyclerView attaches the row itself while the parent still
        // supplies its layout params.
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(rowLayout, viewGroup, false);
        apiInterface = APIClient.getClient().create(APIInterface.class);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        // Final so the click listeners created below capture this row's own item.
        final UserAllData item = userList.get(i);
        try{
            // The first letter of each name part is capitalised only when all three parts are
            // non-blank after trimming. Otherwise the parts are joined unchanged. A null part
            // throws and the catch joins the raw parts too, so a recycled row shows its own name.
            if(!item.getVarFname().trim().isEmpty() && !item.getVarMname().trim().isEmpty() && !item.getVarLname().trim().isEmpty()){
            viewHolder.title.setText(
                    item.getVarFname().substring(0,1).toUpperCase()+ item.getVarFname().substring(1)
                            +" "+
                            item.getVarMname().substring(0,1).toUpperCase()+ item.getVarMname().substring(1)
                            +" "+
                            item.getVarLname().substring(0,1).toUpperCase()+ item.getVarLname().substring(1)
            );
            }else
                viewHolder.title.setText(item.getVarFname()+ " "+ item.getVarMname()+ " "+item.getVarLname());
        }catch(Exception e){
            Log.e(TAG, " Error name= "+e.toString());
            viewHolder.title.setText(item.getVarFname()+ " "+ item.getVarMname()+ " "+item.getVarLname());
        }
        viewHolder.genre.setText(item.getVarMobile2());
        try{
            viewHolder.ffname.setText(item.getVarFathername());
        }catch(Exception e){
            Log.e(TAG, " Error father name= "+ e.toString());
        }
        try{
            // Expects "YYYY-MM-DD hh:mm:ss". Splitting on the single space gives the date and time
            // parts, which are printed as "DD/MM/YYYY hh:mm:ss". A null value, a missing time part
            // or a double space leaves an index out of range, and the catch then shows "Last
            // Update : " followed by the raw value.
            String [] segmentsDTTM = item.getDtUpdatedate().trim().split(" ");
            String []segmentsDT = segmentsDTTM[0].split("-");
            String []segmentsTM = segmentsDTTM[1].split(":");
            viewHolder.year.setText(segmentsDT[2]+ "/" + segmentsDT[1] +"/" + segmentsDT[0] +" " +segmentsTM[0] +":" + segmentsTM[1]+":"+segmentsTM[2]);
        }catch(Exception e){
            Log.e("--ERROR--", "ContentAdapter2"+e.toString());
            viewHolder.year.setText("Last Update : "+item.getDtUpdatedate());
        }
        //Croped Circle Image Process
        Glide.with(mContext).load(item.getVarImg()).crossFade().thumbnail(0.5f)
                .bitmapTransform(new CircleTransform(mContext)).diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.req).into(viewHolder.navh_imageView);

        // Listeners are set on every bind so a recycled row never keeps the previous item's
        // handler; this one only logs.
        viewHolder.year.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e("--YEAR--", "--sel--");
            }
        });
        // Opens the photo of the item captured at bind time, whatever position the row holds
        // later.
        viewHolder.navh_imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callDialog(item.getVarImg());
            }
        });

    }

    void callDialog(String uImg){
        // A new dialog is built on each tap, and a touch outside it dismisses it. mContext has to
        // be able to show windows (an Activity), or show() fails.
        final Dialog dialog = new Dialog(mContext);
        dialog.setContentView(R.layout.dialog);
        dialog.setCanceledOnTouchOutside(true);
        // Clearing the decor background and dimming what is behind by half shows the image without
        // the default dialog frame.
        dialog.getWindow().getDecorView().setBackgroundResource(android.R.color.transparent);
        dialog.getWindow().setDimAmount(0.5f);
        ImageView image = (ImageView) dialog.findViewById(R.id.dianavh_imageView);
        Glide.with(mContext).load(uImg).crossFade().diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.req).into(image);
        // Attaching after Glide targets the view enables pinch and double-tap zoom, and update()
        // refreshes the attacher for the view's current drawable.
        PhotoViewAttacher photoViewAttacher = new PhotoViewAttacher(image);
        photoViewAttacher.update();
        dialog.show();
    }
    /**
     * Copies into a new list, so later edits to filteredList do not reach the adapter. Passing
     * null throws in addAll.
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

    /**
     * Views are looked up once per inflated row and the buttons and container are wired to this
     * holder here, so these listeners survive recycling without rebinding.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        public TextView title;
        public TextView genre;
        public TextView year;
        public TextView ffname;
        ImageView navh_imageView;
        Button btn_confirm;
        Button btn_ignore;
        LinearLayout lin_itm_requested;
        public ViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.title);
            genre = (TextView) itemView.findViewById(R.id.genre);
            year = (TextView) itemView.findViewById(R.id.year);
            ffname = (TextView) itemView.findViewById(R.id.ffname);
            navh_imageView = (ImageView) itemView.findViewById(R.id.navh_imageView);
            btn_confirm = (Button) itemView.findViewById(R.id.btn_confirm);
            btn_ignore = (Button) itemView.findViewById(R.id.btn_ignore);
            lin_itm_requested = (LinearLayout) itemView.findViewById(R.id.lin_itm_requested);

            btn_confirm.setOnClickListener(this);
            btn_ignore.setOnClickListener(this);
            lin_itm_requested.setOnClickListener(this);
        }
        @Override
        public void onClick(View view) {
            // getAdapterPosition is read at tap time, so a moved row reports its current index, or
            // NO_POSITION (-1) if its item was removed before the next layout. The tags are "2"
            // for confirm, "0" for ignore and "lin" for the row body.
            if (view.getId() == R.id.btn_confirm) {
                if (clickListener != null) clickListener.onClick(view, getAdapterPosition(),"2");
            }else if(view.getId() == R.id.btn_ignore){
                if (clickListener != null) clickListener.onClick(view, getAdapterPosition(),"0");
            }else if(view.getId() == R.id.lin_itm_requested){
                if (clickListener != null) clickListener.onClick(view, getAdapterPosition(),"lin");
            }
        }
    }
    /**
     * May be called before or after rows exist, since holders read clickListener only when tapped.
     */
    public void setClickListener(ItemClickListener itemClickListener) {
        this.clickListener = itemClickListener;
    }
    //Creating an interface
    public interface ItemClickListener {
        /**
         * position may be -1 as noted in the ViewHolder, so implementations should check it before
         * indexing a list.
         */
        void onClick(View view, int position, String tag);
    }
}
