/*
 * Lists live entries fetched from the server through Retrofit in a vertical RecyclerView, and
 * opens a detail fragment for a tapped row. onCreateView sets up the list with an adapter over the
 * current liveDataList. getLiveList runs on every onResume and from the refresh menu item; after a
 * successful reply it replaces both that list and the adapter, so adapter positions index the same
 * list that onClick reads. Image names in the reply are turned into full paths using
 * server-supplied settings, which are also kept in public static fields. A row tap is posted
 * through a Handler and swaps the fragment in R.id.frame, adding the change to the back stack.
 */
package com.quarinia.aycda.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.quarinia.aycda.Adapter.ContentAdapter2_Live;
import com.quarinia.aycda.Adapter.MoviesAdapter;
import com.quarinia.aycda.Model.LiveData;
import com.quarinia.aycda.Model.LiveMainResponse;
import com.quarinia.aycda.Model.LiveSettings;
import com.quarinia.aycda.R;
import com.quarinia.aycda.activity.APIClient;
import com.quarinia.aycda.activity.APIInterface;
import com.quarinia.aycda.activity.MainActivity2;
import com.quarinia.aycda.activity.Utils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implementing the adapter's ItemClickListener lets each list adapter hand row taps back to
 * onClick(view, position).
 */
public class LiveFragment extends Fragment implements ContentAdapter2_Live.ItemClickListener {
    String TAG = "--LiveFragment--";
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";


    private String mParam1;
    private String mParam2;


    /**
     * Null until the first successful fetch; each fetch assigns a freshly deserialized list, so
     * each received item gets the path prefix only once.
     */
    private List<LiveData> liveDataList;

    private RecyclerView recycler_view_live;

    private MoviesAdapter mAdapter;
    ContentAdapter2_Live mAdaptern;

    APIInterface apiInterface;
    /**
     * Static, so the most recent settings are shared across fragment instances; they stay null
     * until a fetch with status "1" succeeds.
     */
    public static String img_original_path;
    public static String img_thumbs_path;
    public static String img_normal_path;


    TextView txt_live_total;

    public static LiveFragment newInstance(String param1, String param2) {
        LiveFragment fragment = new LiveFragment();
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

        View rootView = inflater.inflate(R.layout.fragment_live, container, false);


        //TITLE//
        try {
            ((MainActivity2) getActivity()).setActionBarTitle("Live");
        } catch (Exception e) {
            Log.e(TAG, "---Error set Title---");
        }

        //HOME OPTION SHOW / HIDE //
        try {
            MainActivity2.shouldLoadHomeFragOnBackPress = true;
        } catch (Exception e) {
            Log.e(TAG, "---Error back fragment---");
        }


        apiInterface = APIClient.getClient().create(APIInterface.class);

        // Created while onCreateView runs on the main thread, so runnables posted to it run on the
        // main thread.
        mHandler = new Handler();

        Log.e(TAG, "--LiveFragment--");

        recycler_view_live = (RecyclerView) rootView.findViewById(R.id.recycler_view_live);
        txt_live_total = (TextView) rootView.findViewById(R.id.txt_live_total);

        // Tells RecyclerView that changes to the adapter's contents do not change the
        // RecyclerView's own size.
        recycler_view_live.setHasFixedSize(true);
        RecyclerView.LayoutManager mLayoutManager2 = new LinearLayoutManager(getActivity());
        recycler_view_live.setLayoutManager(mLayoutManager2);
        recycler_view_live.setItemAnimator(new DefaultItemAnimator());




        // On the first view creation liveDataList is still null; the populated adapter comes from
        // getLiveList, which onResume calls right after.
        mAdaptern = new ContentAdapter2_Live(liveDataList, R.layout.live_list_row, getContext());
        recycler_view_live.setAdapter(mAdaptern);
        mAdaptern.setClickListener(this);




        txt_live_total = (TextView) rootView.findViewById(R.id.txt_live_total);
        // The listener does nothing, but setting it makes the total label clickable.
        txt_live_total.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        return rootView;
    }


    // ------ MENU ITEM ------ /////

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Adds the menu whose action_refresh item is handled below; this callback runs only
        // because onCreate calls setHasOptionsMenu(true).
        inflater.inflate(R.menu.refresh_menu_item, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {

            case R.id.action_refresh:
                // Refresh repeats the whole fetch and replaces both the list and the adapter.
                getLiveList();
                return true;
            default:
                break;
        }

        // The default case breaks to this shared return, so every item, matched or not, is
        // reported as consumed.
        return true;
    }
    // ------ MENU ITEM ------ /////


    @Override
    public void onClick(View view, int position) {
        // position comes from the adapter built over this same list, and getLiveList replaces the
        // two together, so the index matches the tapped row.
        final LiveData liveData = liveDataList.get(position);
        if (liveData != null) {

            // The transaction is posted to mHandler, so it runs after the current click dispatch
            // finishes rather than inside it.
            Runnable mPendingRunnable = new Runnable() {
                @Override
                public void run() {

                    Fragment fragment = new LiveFragmentDetail();
                    Bundle bundle = new Bundle();

                    bundle.putString("live_id", liveData.getIntId());
                    bundle.putString("live_img", liveData.getVarImg());
                    bundle.putString("live_desc", liveData.getTxtDesc());
                    // varImg was already prefixed with the original image path during the fetch,
                    // so live_img and live_img_no both carry the full path, the second one
                    // trimmed.
                    bundle.putString("live_img_no", liveData.getVarImg().trim());
                    FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.setCustomAnimations(android.R.anim.fade_in, // enter
                            android.R.anim.fade_out); // exit

                    fragment.setArguments(bundle);
                    // replace removes the fragment currently in R.id.frame and shows the detail
                    // under the tag livedetail; addToBackStack lets back navigation restore this
                    // list, whose onResume then fetches again.
                    fragmentTransaction.replace(R.id.frame, fragment, "livedetail");
                    fragmentTransaction.addToBackStack(null);
                    // Unlike commit, this does not throw when the activity has already saved its
                    // state, but the transaction may then be lost on restore.
                    fragmentTransaction.commitAllowingStateLoss();
                }
            };

            if (mPendingRunnable != null) {
                mHandler.post(mPendingRunnable);
            }


        }


    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }


    private OnFragmentInteractionListener mListener;
    private Handler mHandler;


    @Override
    public void onResume() {
        super.onResume();

        // Fetches on every resume, including a return from the detail screen, so the list is
        // reloaded from the server each time it becomes visible.
        getLiveList();

    }


    //request params for the live list
    private Map getFieldMapList() {
        // A new map is built on every call; its single entry is the live_id field, sent with an
        // empty value.
        Map<String, String> map = new HashMap<String, String>();
        map.put("live_id", "");
        Log.e("--Map--", "--IN LoginACTV--=" + map);
        return map;
    }


    //=================get_LiveList_from_API=================
    void getLiveList() {

        // Without a connection, only a log line is written: no dialog and no toast appear, and the
        // current list stays as it is.
        if (Utils.isConnectingToInternet(getActivity())) {

            Log.e(TAG, "Checking Internet = " + Utils.isConnectingToInternet(getActivity()));
            // Every path through onResponse and onFailure dismisses this dialog.
            final ProgressDialog dialog = new ProgressDialog(getActivity());
            dialog.setMessage("please wait....");
            dialog.show();
            Call call = apiInterface.getLivedata(getFieldMapList());

            // enqueue runs the request off the main thread, and on Android Retrofit delivers these
            // callbacks on the main thread, so views can be updated here directly.
            call.enqueue(new Callback() {
                @Override
                public void onResponse(Call call, Response response) {
                    Log.e(TAG, "IN onResponse(Call call, Response response)");
                    if (response.isSuccessful()) {
                        Log.e(TAG, "response.isSuccessful()= " + response.isSuccessful() + " from net");


                        dialog.dismiss();
                        LiveMainResponse liveMainResponse = (LiveMainResponse) response.body();
                        // The server signals success with status "1", compared ignoring case; any
                        // other status is only logged, and the list stays unchanged.
                        if (liveMainResponse.getStatus().equalsIgnoreCase("1")) {

                            Log.e(TAG, "liveMainResponse.getStatus()= " + liveMainResponse.getStatus() + " from API");
                            Log.e(TAG, "liveMainResponse.getMessage()= " + liveMainResponse.getMessage() + " from API");
                            dialog.dismiss();


                            //settings
                            LiveSettings liveSettings = liveMainResponse.getSettings();
                            img_original_path = liveSettings.getImgOriginalPath();
                            img_thumbs_path = liveSettings.getImgThumbsPath();
                            img_normal_path = liveSettings.getImgNormalPath();

                            liveDataList = liveMainResponse.getResponseData();
                            if (liveDataList != null) {
                                Log.e(TAG, "liveDataList != null from API");
                                int i = 0;
                                // The items are modified in place: with original path "a/b" and
                                // image name "x.jpg", an item becomes "a/b/x.jpg", and both the
                                // adapter and onClick see these full paths.
                                for (i = 0; i < liveDataList.size(); i++) {
                                    // prefix each image name with the original image path
                                    liveDataList.get(i).setVarImg(img_original_path + "/" + liveDataList.get(i).getVarImg());
                                }

                                //notified data to adapter
                                mAdaptern = new ContentAdapter2_Live(liveDataList, R.layout.live_list_row, getContext());
                                // A new adapter is attached instead of the old one being notified,
                                // so the click listener must be registered again on the new
                                // adapter.
                                recycler_view_live.setAdapter(mAdaptern);
                                // Example: a reply with three items shows "Total : 3".
                                txt_live_total.setText("Total : " + liveDataList.size());
                                mAdaptern.setClickListener(LiveFragment.this);


                                for (i = 0; i < liveDataList.size(); i++) {
                                    Log.e(TAG, liveDataList.get(i).getVarImg() + " " + liveDataList.get(i).getTxtDesc() + " " + liveDataList.get(i).getDtUpdatedate() + " " + liveDataList.get(i).getDtCreatedate());
                                }


                            } else {
                                Log.e(TAG, "liveDataList == null from API");
                            }

                        } else {
                            Log.e(TAG, "liveMainResponse.getStatus()= " + liveMainResponse.getStatus() + " from API");
                            Log.e(TAG, "liveMainResponse.getMessage()= " + liveMainResponse.getMessage() + " from API");
                            dialog.dismiss();
                        }


                    } else {
                        Log.e(TAG, "response.isSuccessful()= " + response.isSuccessful() + " from net");
                        dialog.dismiss();
                    }
                }

                @Override
                public void onFailure(Call call, Throwable t) {
                    dialog.dismiss();
                    call.cancel();
                    Log.e(TAG, "--onFailure()--");
                    Log.e(TAG, "IN onFailure(Call call, Throwable t)");
                    try {
                        // getActivity() is null if the fragment was detached before the failure
                        // arrived; the resulting exception is caught and logged.
                        Toast.makeText(getActivity(), "OPPS!!! Internet Connection Lost Or Server Down...", Toast.LENGTH_LONG).show();
                    } catch (Exception e3) {
                        Log.e(TAG, "---Toast Error---");
                    }
                }
            });
        } else {
            Log.e(TAG, "Checking Internet = " + Utils.isConnectingToInternet(getActivity()));
        }
    }
}
