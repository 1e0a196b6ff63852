package com.quarinia.aycda.activity;

import com.quarinia.aycda.R;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;

/**
 * Edits the history entry that HistoryFragmentDetail shows, its picture only when a new one is picked.
 */
public class HistoryActivityDetailEdit extends ContentDetailEdit {

    public HistoryActivityDetailEdit() {
        super("his", "history_id", R.string.content_history_edit);
    }

    @Override
    Call<?> send(Map<String, RequestBody> parts, MultipartBody.Part img) {
        return img == null ? apiInterface.editHistoryWithoutImg(parts) : apiInterface.editHistory(parts, img);
    }
}
