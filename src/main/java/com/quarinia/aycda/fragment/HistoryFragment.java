/*
 * Shows a vertical list of history entries fetched from a remote API. The list reloads on every
 * resume and whenever the refresh menu item is tapped. onCreateView attaches an initial adapter
 * and builds the Retrofit service. getHistoryList then enqueues the request, and on a status "1"
 * reply it saves the image base paths in static fields, prefixes each item's image with the
 * original path, and installs a new adapter over the fresh list. Tapping a row posts a transaction
 * that replaces the shared frame container with HistoryFragmentDetail, passing that entry's fields
 * in a bundle.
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

import com.quarinia.aycda.Adapter.ContentAdapter2_history;
import com.quarinia.aycda.Adapter.MoviesAdapter;
import com.quarinia.aycda.Model.HIstoryMainResponse;
import com.quarinia.aycda.Model.HistoryData;
import com.quarinia.aycda.Model.HistorySettings;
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
 * Implements the adapter's ItemClickListener so row taps from ContentAdapter2_history arrive at
 * onClick(View, int).
 */
public class HistoryFragment extends Fragment implements ContentAdapter2_history.ItemClickListener {
    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    /**
     * Argument keys written by newInstance and read back in onCreate into mParam1 and mParam2.
     */
    private static final String ARG_PARAM2 = "param2";
    private String mParam1;
    private String mParam2;

    String TAG = "--HistoryFragment--";

    private RecyclerView recycler_view_his;
    private MoviesAdapter mAdapter;
    /**
     * Null until the first successful response and reassigned on each load. onClick indexes it by
     * adapter position, so it must match the list the current adapter was built from.
     */
    private List<HistoryData> historyDataList;

    /**
     * Created in onCreateView; getHistoryList depends on this, which holds because onResume
     * follows view creation.
     */
    APIInterface apiInterface;

    /**
     * Replaced with a new instance after each successful load, so the click listener is set again
     * each time.
     */
    ContentAdapter2_history mAdaptern;

    private OnFragmentInteractionListener mListener;

    TextView txttotal;
    /**
     * Both txttotal and txt_his_total are bound to R.id.txt_his_total, so they refer to the same
     * view; the count is written through txttotal.
     */
    TextView txt_his_total;

    public HistoryFragment() {
        // Required empty public constructor
    }


    /**
     * Stores both strings in the arguments bundle so they survive recreation through the empty
     * constructor.
     */
    public static HistoryFragment newInstance(String param1, String param2) {
        HistoryFragment fragment = new HistoryFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Required for the framework to call onCreateOptionsMenu and show the refresh item.
        setHasOptionsMenu(true);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    /**
     * Static and shared by all instances; overwritten with the server's settings on each
     * successful load.
     */
    public static String img_original_path;
    public static String img_thumbs_path;
    public static String img_normal_path;
    /**
     * Lets onClick post the detail transaction as a separate message rather than running it inside
     * the adapter's callback.
     */
    private Handler mHandler;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_history, container, false);
        // The cast works only when the host is MainActivity2; otherwise the exception is caught
        // and logged, and the title stays unchanged.
        try {
            // set the toolbar title
            ((MainActivity2) getActivity()).setActionBarTitle("History");
        } catch (Exception eTitle) {
            Log.e(TAG, "---Error set Title---");
        }
        try {
            MainActivity2.shouldLoadHomeFragOnBackPress = true;
        } catch (Exception eBack) {
            Log.e(TAG, "---Error back fragment---");
        }

        //create retrofit object through the transmitter
        apiInterface = APIClient.getClient().create(APIInterface.class);

        mHandler = new Handler();

        Log.e(TAG, "--HIstoryFragment--");

        recycler_view_his = (RecyclerView) rootView.findViewById(R.id.recycler_view_his);
        txttotal = (TextView) rootView.findViewById(R.id.txt_his_total);

        // The RecyclerView's own size does not depend on its items, so it can skip re-measuring
        // itself when they change.
        recycler_view_his.setHasFixedSize(true);
        // vertical RecyclerView
        RecyclerView.LayoutManager mLayoutManager2 = new LinearLayoutManager(getActivity());
        recycler_view_his.setLayoutManager(mLayoutManager2);
        recycler_view_his.setItemAnimator(new DefaultItemAnimator());
        // row layout of recyclerview2
        mAdaptern = new ContentAdapter2_history(historyDataList, R.layout.history_list_row, getContext());
        recycler_view_his.setAdapter(mAdaptern);
        mAdaptern.setClickListener(this);

        txt_his_total = (TextView) rootView.findViewById(R.id.txt_his_total);
        // The empty listener means tapping the total label has no effect.
        txt_his_total.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        return rootView;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.refresh_menu_item, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only action_refresh is handled, by starting a new fetch.
        switch (item.getItemId()) {
            case R.id.action_refresh:
                getHistoryList();
                break;
        }
        // Returns true for every item, so even unhandled items count as consumed.
        return true;
    }

    /**
     * Gets the tapped entry and posts a Runnable that opens its detail screen.
     */
    @Override
    public void onClick(View view, int position) {
        final HistoryData historyData = historyDataList.get(position);
        if (historyData != null) {
            Runnable mPendingRunnable = new Runnable() {
                @Override
                public void run() {
                    // update the main content by replacing fragments
                    Fragment fragment = new HistoryFragmentDetail();

                    Bundle bundle = new Bundle();
                    // his_img and his_img_no both hold getVarImg(), which already carries the
                    // img_original_path prefix from getHistoryList.
                    bundle.putString("his_id", historyData.getIntId());
                    bundle.putString("his_img", historyData.getVarImg());
                    bundle.putString("his_desc", historyData.getTxtDesc());
                    bundle.putString("his_img_no", historyData.getVarImg());

                    // Runs later on the handler, so the fragment must still be attached when the
                    // message is handled.
                    FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
                    fragment.setArguments(bundle);
                    // Replaces the content of R.id.frame and uses the tag "homedetail"; the
                    // back-stack entry lets Back return to this list.
                    fragmentTransaction.replace(R.id.frame, fragment, "homedetail");
                    // The commit that follows allows state loss, so it proceeds after the state
                    // has been saved, and the change may be dropped on restore.
                    fragmentTransaction.addToBackStack(null);
                    // Commit the transaction
                    fragmentTransaction.commitAllowingStateLoss();
                }
            };

            if (mPendingRunnable != null) {
                mHandler.post(mPendingRunnable);
            }
        }
    }

    /**
     * Passes the Uri to mListener when one is set; onAttach here only calls super.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clears the listener reference once the fragment is detached.
        mListener = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loading here refreshes the list on first display and on every return, such as Back from
        // the detail screen.
        getHistoryList();
    }

    /**
     * Builds the raw field map passed to getHistorydata; its only entry is the "history_id" key.
     */
    private Map getFieldMapList() {
        Map map = new HashMap();
        map.put("history_id", "");
        Log.e("--Map--", "--IN LoginACTV--=" + map);

        return map;
    }

    void getHistoryList() {
        // With no connection nothing is requested and the user sees nothing; only a log line is
        // written.
        if (Utils.isConnectingToInternet(getActivity()) == true) {
            Log.e(TAG, "Checking Internet = " + Utils.isConnectingToInternet(getActivity()));
            // Shown before enqueueing; every branch of both callbacks dismisses it.
            final ProgressDialog dialog = new ProgressDialog(getActivity());
            dialog.setMessage("please wait....");
            dialog.show();

            Call<HIstoryMainResponse> call = apiInterface.getHistorydata(getFieldMapList());

            // Runs asynchronously; Retrofit on Android calls back on the main thread, which lets
            // the callbacks update views.
            call.enqueue(new Callback<HIstoryMainResponse>() {
                @Override
                public void onResponse(Call<HIstoryMainResponse> call, Response<HIstoryMainResponse> response) {
                    Log.e(TAG, "IN onResponse(Call call, Response response)");
                    if (response.isSuccessful()) {
                        Log.e(TAG, "response.isSuccessful()= " + response.isSuccessful() + " from net");
                        dialog.dismiss();

                        // Parsing objekt of the response using POJO class
                        HIstoryMainResponse hIstoryMainResponse = response.body();

                        // The status must equal "1" ignoring case; any other status only logs and
                        // dismisses the dialog, with no toast.
                        if (hIstoryMainResponse.getStatus().equalsIgnoreCase("1")) {
                            Log.e(TAG, "hIstoryMainResponse.getStatus()= " + hIstoryMainResponse.getStatus() + " from API");
                            Log.e(TAG, "hIstoryMainResponse.getMessage()= " + hIstoryMainResponse.getMessage() + " from API");
                            dialog.dismiss();

                            // The base paths are saved before the loop below, which reads
                            // img_original_path.
                            HistorySettings historySettings = hIstoryMainResponse.getSettings();
                            img_original_path = historySettings.getImgOriginalPath();
                            img_thumbs_path = historySettings.getImgThumbsPath();
                            img_normal_path = historySettings.getImgNormalPath();

                            //send to historyDataList for passing the value to the list
                            historyDataList = hIstoryMainResponse.getResponseData();

                            if (historyDataList != null) {
                                Log.e(TAG, "historyDataList != null from API");

                                //prefix each image with the original image path
                                for (int i = 0; i < historyDataList.size(); i++) {
                                    // Rewrites each freshly parsed item in place. For example, a
                                    // base "base/orig" and an image "b.png" become
                                    // "base/orig/b.png", once per load.
                                    historyDataList.get(i).setVarImg(img_original_path + "/" + historyDataList.get(i).getVarImg());
                                }
                                // row layout of recyclerview2
                                mAdaptern = new ContentAdapter2_history(historyDataList, R.layout.history_list_row, getContext());
                                recycler_view_his.setAdapter(mAdaptern);
                                // The listener is registered again because a new adapter replaced
                                // the one set in onCreateView.
                                mAdaptern.setClickListener(HistoryFragment.this);
                                // Shows the count, for example "Total : 5" for five entries.
                                txttotal.setText("Total : " + historyDataList.size());

                                // Logs image path, description, update date and create date for
                                // each entry.
                                for (int i = 0; i < historyDataList.size(); i++) {
                                    Log.e(TAG, historyDataList.get(i).getVarImg() + " " +
                                            historyDataList.get(i).getTxtDesc() + " " +
                                            historyDataList.get(i).getDtUpdatedate() + " " +
                                            historyDataList.get(i).getDtCreatedate());
                                }
                            } else {
                                Log.e(TAG, "historyDataList == null from API");
                            }

                        } else {
                            Log.e(TAG, "hIstoryMainResponse.getStatus()= " + hIstoryMainResponse.getStatus() + " from API");
                            Log.e(TAG, "hIstoryMainResponse.getMessage()= " + hIstoryMainResponse.getMessage() + " from API");
                            dialog.dismiss();
                        }
                    } else {
                        // HTTP error branch: only the dialog is dismissed, and nothing is shown to
                        // the user.
                        Log.e(TAG, "response.isSuccessful()= " + response.isSuccessful() + " from net");
                        dialog.dismiss();
                    }
                }

                @Override
                public void onFailure(Call<HIstoryMainResponse> call, Throwable t) {
                    dialog.dismiss();
                    // Marks the call as cancelled once its failure has been handled.
                    call.cancel();
                    Log.e(TAG, "--onFailure()--");
                    Log.e(TAG, "IN onFailure(Call call, Throwable t)");
                    // Guarded because the fragment may have been detached, making a toast from
                    // getActivity() throw; the error is logged instead.
                    try {
                        Toast.makeText(getActivity(), "OPPS!!! Internet Connection Lost Or Server Down...", Toast.LENGTH_LONG).show();
                    } catch (Exception toast) {
                        Log.e(TAG, "---Toast Error---");
                    }
                }
            });
        } else {
            Log.e(TAG, "Checking Internet = " + Utils.isConnectingToInternet(getActivity()));
        }
    }

    /**
     * Contract a host can implement; onButtonPressed is its only caller shown.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
