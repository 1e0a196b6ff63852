package com.quarinia.aycda.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The server's reply envelope: status "1" on success, else a message saying why.
 */
public class LiveAddMainResponse {
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("settings")
    @Expose
    private LiveAddSettings settings;
    @SerializedName("response_data")
    @Expose
    private LiveAddData responseData;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public LiveAddSettings getSettings() {
        return settings;
    }

    public LiveAddData getResponseData() {
        return responseData;
    }
}
