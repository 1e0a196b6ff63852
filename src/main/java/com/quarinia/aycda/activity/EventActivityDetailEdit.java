/*
 * Opens the shared event form, then fetches the event by its event_id extra. When exactly one
 * event comes back, it puts the title, poster, dates, times and description into the fields.
 * Saving goes through send, which picks the call with or without a picture part.
 */
package com.quarinia.aycda.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;

import com.quarinia.aycda.Model.EventData;
import com.quarinia.aycda.Model.EventMainResponse;
import com.quarinia.aycda.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Edits the event that EventFragmentDetail shows. Its extras carry no title, dates or times, so
 * the form is filled from getEventdataOnly; the picture is sent only when a new one is picked.
 */
public class EventActivityDetailEdit extends EventDetailForm {

    public EventActivityDetailEdit() {
        // Passing "event_id" as the id part makes this an edit screen: the base reads the event_*
        // extras and sends the id under that part name.
        super("event_id", R.string.content_event_edit);
    }

    @Override
    Call<?> send(Map<String, RequestBody> parts, MultipartBody.Part img) {
        // With no picked picture (img null), editEventWithoutImg sends the text parts alone.
        return img == null ? apiInterface.editEventWithoutImg(parts) : apiInterface.editEvent(parts, img);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate must come first, because it maps edi_event and the description field that
        // the fetch fills.
        super.onCreate(savedInstanceState);
        getEventData();
    }

    private Map getFieldMapEventList() {
        Map<String, String> map = new HashMap<>();
        // The map carries the same event_id extra that the save sends as its id part.
        map.put("event_id", "" + getIntent().getStringExtra("event_id"));
        Log.e(TAG, "--map--" + map);
        return map;
    }

    void getEventData() {
        if (Utils.isConnectingToInternet(this)) {
            Log.e(TAG, "Checking Internet = " + Utils.isConnectingToInternet(this));
            final ProgressDialog dialog = new ProgressDialog(this);
            dialog.setMessage("please wait....");
            dialog.show();
            // Stored in the shared field, so the base onDestroy can dismiss it.
            progressDialog = dialog;

            Call<EventMainResponse> call = apiInterface.getEventdataOnly(getFieldMapEventList());
            call.enqueue(new Callback<EventMainResponse>() {
                @Override
                public void onResponse(Call<EventMainResponse> call, Response<EventMainResponse> response) {
                    Log.e(TAG, "IN onResponse(Call call, Response response)");
                    dialog.dismiss();
                    EventMainResponse eventMainResponse = response.body();
                    if (response.isSuccessful() && eventMainResponse != null && eventMainResponse.getStatus().equalsIgnoreCase("1")) {
                        List<EventData> eventDataList = eventMainResponse.getResponseData();
                        // Only one event fills the form; otherwise it keeps the extras' text.
                        if (eventDataList != null && eventDataList.size() == 1) {
                            EventData eventData = eventDataList.get(0);
                            // The values follow the order of EVENT_PARTS and EVENT_IDS, so
                            // values[i] lands in edi_event[i] and is later sent under
                            // EVENT_PARTS[i].
                            String[] values = {eventData.getVarTitle(), eventData.getPostedBy(), eventData.getStartDate(),
                                    eventData.getEndDate(), eventData.getStartTime(), eventData.getEndTime()};
                            for (int i = 0; i < values.length; i++) {
                                edi_event[i].setText(values[i]);
                            }
                            edi_detail_desc.setText(eventData.getTxtDesc());
                        } else {
                            Log.e(TAG, "eventDataList == null from API");
                        }
                    } else {
                        Log.e(TAG, "response.isSuccessful()= " + response.isSuccessful() + " from net");
                    }
                }

                @Override
                public void onFailure(Call<EventMainResponse> call, Throwable t) {
                    // The base handler dismisses the dialog, cancels the call and shows the
                    // connection toast.
                    failure(dialog, call, t);
                }
            });
        } else {
            Log.e(TAG, "Checking Internet = " + Utils.isConnectingToInternet(this));
        }
    }
}
