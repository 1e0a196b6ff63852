package com.quarinia.aycda.activity;

import com.quarinia.aycda.R;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;

/**
 * Adds an event with its title, poster, dates, times, description and picture (EventFragmentDetail's add button).
 */
public class EventActivityDetailAdd extends EventDetailForm {

    public EventActivityDetailAdd() {
        super(null, R.string.content_event_add);
    }

    @Override
    Call<?> send(Map<String, RequestBody> parts, MultipartBody.Part img) {
        return apiInterface.addEvent(parts, img);
    }
}
