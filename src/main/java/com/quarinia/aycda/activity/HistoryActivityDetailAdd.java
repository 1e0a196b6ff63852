package com.quarinia.aycda.activity;

import com.quarinia.aycda.R;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;

/**
 * Adds a history entry with its description and picture (HistoryFragmentDetail's add button).
 */
public class HistoryActivityDetailAdd extends ContentDetailEdit {

    public HistoryActivityDetailAdd() {
        super("his", null, R.string.content_history_add);
    }

    @Override
    Call<?> send(Map<String, RequestBody> parts, MultipartBody.Part img) {
        return apiInterface.addHistory(parts, img);
    }
}
