/*
 * Shows a vertical list of events fetched from a remote API. The list reloads every time the
 * fragment resumes and whenever the refresh menu item is tapped. onCreateView attaches an initial
 * adapter and builds the Retrofit service. getEventList then enqueues the request, and on a status
 * "1" reply it saves the image base paths in static fields, turns each item's image name into a
 * full path, and swaps in a new adapter built from the fresh list. Tapping a row posts a
 * transaction that replaces the shared frame container with EventFragmentDetail, passing that
 * item's fields in a bundle.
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

import com.quarinia.aycda.Adapter.ContentAdapter2_Event;
import com.quarinia.aycda.Adapter.MoviesAdapter;
import com.quarinia.aycda.Model.EventData;
import com.quarinia.aycda.Model.EventMainResponse;
import com.quarinia.aycda.Model.EventSettings;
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
 * Implements the adapter's ItemClickListener so row taps from ContentAdapter2_Event reach
 * onClick(View, int) below.
 */
public class EventFragment extends Fragment implements ContentAdapter2_Event.ItemClickListener {
    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    /**
     * Argument keys written by newInstance and read back in onCreate; the values are only stored
     * in mParam1 and mParam2.
     */
    private static final String ARG_PARAM2 = "param2";
    private String mParam1;
    private String mParam2;

    /**
     * A new adapter instance is created on each successful load instead of updating this one, so
     * the click listener has to be registered again every time.
     */
    ContentAdapter2_Event mAdaptern;
    TextView txt_live_total;

    String TAG = "--EventFragment--";

    private RecyclerView recycler_view_live;
    private MoviesAdapter mAdapter;
    /**
     * Null until the first successful response, then reassigned on every load. onClick indexes it
     * with adapter positions, so it must stay the same list the current adapter was built from.
     */
    private List<EventData> eventDataList;

    /**
     * Built in onCreateView; getEventList relies on this, which holds because onResume runs after
     * the view exists.
     */
    APIInterface apiInterface;

    private OnFragmentInteractionListener mListener;

    public EventFragment() {
        // Required empty public constructor
    }


    /**
     * Puts the two strings in the arguments bundle so they survive the framework recreating the
     * fragment through the empty constructor.
     */
    public static EventFragment newInstance(String param1, String param2) {
        EventFragment fragment = new EventFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this flag the framework never calls onCreateOptionsMenu, and the refresh item
        // would not appear.
        setHasOptionsMenu(true);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    /**
     * Static, so all instances share them and other classes can read them; each successful load
     * overwrites them with the server's settings.
     */
    public static String img_original_path;
    public static String img_thumbs_path;
    public static String img_normal_path;
    /**
     * Used to post the detail transaction from onClick as a separate message instead of running it
     * inside the adapter's callback.
     */
    private Handler mHandler;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_event, container, false);
        // The cast only succeeds when the host is MainActivity2; in any other host the
        // ClassCastException is caught and only logged, and the title stays unchanged.
        try {
            // set the toolbar title
            ((MainActivity2) getActivity()).setActionBarTitle("Events");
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

        Log.e(TAG, "--EventFragment--");

        recycler_view_live = (RecyclerView) rootView.findViewById(R.id.recycler_view_live);

        // Tells the RecyclerView that item changes do not change its own size, so it can skip
        // re-measuring itself.
        recycler_view_live.setHasFixedSize(true);
        // vertical RecyclerView
        RecyclerView.LayoutManager mLayoutManager2 = new LinearLayoutManager(getActivity());
        recycler_view_live.setLayoutManager(mLayoutManager2);
        recycler_view_live.setItemAnimator(new DefaultItemAnimator());
        // row layout of recyclerview2
        mAdaptern = new ContentAdapter2_Event(eventDataList, R.layout.event_list_row, getContext());
        recycler_view_live.setAdapter(mAdaptern);
        mAdaptern.setClickListener(this);

        txt_live_total = (TextView) rootView.findViewById(R.id.txt_live_total);
        // The listener is empty, so tapping the total label does nothing.
        txt_live_total.setOnClickListener(new View.OnClickListener() {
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
        // Only action_refresh is handled, and it starts a new fetch.
        switch (item.getItemId()) {
            case R.id.action_refresh:
                getEventList();
                break;
        }
        // Returns true for every item, including unhandled ones, which marks them all as consumed.
        return true;
    }

    /**
     * Looks up the tapped item, then posts a Runnable that opens the detail fragment for it.
     */
    @Override
    public void onClick(View view, int position) {
        // position indexes eventDataList, the list the current adapter was built from.
        final EventData eventData = eventDataList.get(position);
        if (eventData != null) {
            Runnable mPendingRunnable = new Runnable() {
                @Override
                public void run() {
                    // update the main content by replacing fragments
                    Fragment fragment = new EventFragmentDetail();

                    Bundle bundle = new Bundle();
                    // event_img and event_img_no both carry getVarImg(), which by now already
                    // includes the img_original_path prefix added in getEventList.
                    bundle.putString("event_id", eventData.getIntId());
                    bundle.putString("event_img", eventData.getVarImg());
                    bundle.putString("event_desc", eventData.getTxtDesc());
                    bundle.putString("event_img_no", eventData.getVarImg());

                    // Runs later on the handler, so it needs the fragment to still be attached
                    // when the message is processed.
                    FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
                    fragment.setArguments(bundle);
                    // Replaces whatever occupies R.id.frame and uses the tag "livedetail"; adding
                    // to the back stack lets Back return to this list.
                    fragmentTransaction.replace(R.id.frame, fragment, "livedetail");
                    // The commit that follows is commitAllowingStateLoss, so it goes through even
                    // after the activity has saved its state, at the cost of possibly losing the
                    // change on restore.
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
     * Forwards the Uri to mListener if one is set; onAttach here only calls super.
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
        // Drops the listener reference when the fragment leaves its activity.
        mListener = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetching here means the list reloads on first display and again on every return,
        // including Back from the detail screen.
        getEventList();
    }

    /**
     * Builds the raw form-field map sent with getEventdata; its only entry is the "event_id" key.
     */
    private Map getFieldMapEventList() {
        Map map = new HashMap();
        map.put("event_id", "");
        Log.e("--Map--", "--IN LoginACTV--=" + map);

        return map;
    }

    void getEventList() {
        // Nothing is fetched when Utils reports no connection; that branch only logs, and no
        // dialog or message appears.
        if (Utils.isConnectingToInternet(getActivity()) == true) {
            Log.e(TAG, "Checking Internet = " + Utils.isConnectingToInternet(getActivity()));
            // Shown before the call is enqueued; every branch of both callbacks dismisses it.
            final ProgressDialog dialog = new ProgressDialog(getActivity());
            dialog.setMessage("please wait....");
            dialog.show();

            Call<EventMainResponse> call = apiInterface.getEventdata(getFieldMapEventList());

            // Enqueued asynchronously; on Android, Retrofit delivers onResponse and onFailure on
            // the main thread, so they can touch the views.
            call.enqueue(new Callback<EventMainResponse>() {
                @Override
                public void onResponse(Call<EventMainResponse> call, Response<EventMainResponse> response) {
                    Log.e(TAG, "IN onResponse(Call call, Response response)");
                    // A non-2xx HTTP status skips parsing and only dismisses the dialog in the
                    // else branch.
                    if (response.isSuccessful()) {
                        Log.e(TAG, "response.isSuccessful()= " + response.isSuccessful() + " from net");
                        dialog.dismiss();
                        // If the fragment has been detached by the time the reply arrives,
                        // processing stops here, because the steps below need getContext() and the
                        // views.
                        if (getActivity() == null) return;

                        // Parsing objekt of the response using POJO class
                        EventMainResponse eventMainResponse = response.body();

                        // The status is compared with "1" ignoring case; any other value shows the
                        // "FAIL FROM API" toast instead of updating the list.
                        if (eventMainResponse.getStatus().equalsIgnoreCase("1")) {
                            Log.e(TAG, "liveMainResponse.getStatus()= " + eventMainResponse.getStatus() + " from API");
                            Log.e(TAG, "liveMainResponse.getMessage()= " + eventMainResponse.getMessage() + " from API");
                            dialog.dismiss();

                            // The three base paths are stored statically before the items are
                            // processed, so the prefix loop below can use img_original_path.
                            EventSettings eventSettings = eventMainResponse.getSettings();
                            img_original_path = eventSettings.getImgOriginalPath();
                            img_thumbs_path = eventSettings.getImgThumbsPath();
                            img_normal_path = eventSettings.getImgNormalPath();

                            //send to eventDataList for passing the value to the list
                            eventDataList = eventMainResponse.getResponseData();

                            if (eventDataList != null) {
                                Log.e(TAG, "liveDataList != null from API");

                                //prefix each image with the original image path
                                for (int i = 0; i < eventDataList.size(); i++) {
                                    // The change is made in place on the freshly parsed items. For
                                    // example, a base path "base/orig" and an image "a.jpg" become
                                    // "base/orig/a.jpg", applied once per load.
                                    eventDataList.get(i).setVarImg(img_original_path + "/" + eventDataList.get(i).getVarImg());
                                }

                                // row layout of recyclerview2
                                mAdaptern = new ContentAdapter2_Event(eventDataList, R.layout.event_list_row, getContext());
                                recycler_view_live.setAdapter(mAdaptern);

                                // Shows the item count, for example "Total : 3" for a three-item
                                // list.
                                txt_live_total.setText("Total : " + eventDataList.size());

                                // The listener is registered again because the adapter attached in
                                // onCreateView was replaced.
                                mAdaptern.setClickListener(EventFragment.this);

                                // Logs title, description, update date and create date for each
                                // item.
                                for (int i = 0; i < eventDataList.size(); i++) {
                                    Log.e(TAG, eventDataList.get(i).getVarTitle() + " " +
                                            eventDataList.get(i).getTxtDesc() + " " +
                                            eventDataList.get(i).getDtUpdatedate() + " " +
                                            eventDataList.get(i).getDtCreatedate());
                                }
                            } else {
                                Log.e(TAG, "liveDataList == null from API");
                            }

                        } else {
                            Log.e(TAG, "liveMainResponse.getStatus()= " + eventMainResponse.getStatus() + " from API");
                            Log.e(TAG, "liveMainResponse.getMessage()= " + eventMainResponse.getMessage() + " from API");
                            dialog.dismiss();

                            Toast.makeText(getActivity(), "FAIL FROM API", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        // HTTP error branch: the dialog is dismissed, but the user gets no
                        // message.
                        Log.e(TAG, "response.isSuccessful()= " + response.isSuccessful() + " from net");
                        dialog.dismiss();
                    }
                }

                @Override
                public void onFailure(Call<EventMainResponse> call, Throwable t) {
                    dialog.dismiss();
                    // Marks the call as cancelled after the failure has been reported.
                    call.cancel();
                    Log.e(TAG, "--onFailure()--");
                    Log.e(TAG, "IN onFailure(Call call, Throwable t)");
                    // Wrapped in try/catch because the fragment may already be detached, so a
                    // toast built from getActivity() could throw; the error is only logged.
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
     * Callback contract for the host; onButtonPressed is the only caller shown.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
