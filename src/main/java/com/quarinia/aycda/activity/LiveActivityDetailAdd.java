package com.quarinia.aycda.activity;

import com.quarinia.aycda.R;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;

/**
 * Adds a live post with its description and picture (LiveFragmentDetail's add button).
 */
public class LiveActivityDetailAdd extends ContentDetailEdit {

    public LiveActivityDetailAdd() {
        super("live", null, R.string.content_live_add);
    }

    @Override
    Call<?> send(Map<String, RequestBody> parts, MultipartBody.Part img) {
        return apiInterface.addLive(parts, img);
    }
}
