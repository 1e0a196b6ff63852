package com.quarinia.aycda.activity;

import com.quarinia.aycda.R;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;

/**
 * Edits the live post that LiveFragmentDetail shows, its picture only when a new one is picked.
 */
public class LiveActivityDetailEdit extends ContentDetailEdit {

    public LiveActivityDetailEdit() {
        super("live", "live_id", R.string.content_live_edit);
    }

    @Override
    Call<?> send(Map<String, RequestBody> parts, MultipartBody.Part img) {
        return img == null ? apiInterface.editLiveWithoutImg(parts) : apiInterface.editLive(parts, img);
    }
}
