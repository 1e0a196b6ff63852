package com.quarinia.aycda.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The server's reply envelope: status "1" on success, else a message saying why; the settings and
 * the data of each reply class's own types.
 */
public class MainResponse<S, D> {
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("settings")
    @Expose
    private S settings;
    @SerializedName("response_data")
    @Expose
    private D responseData;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public S getSettings() {
        return settings;
    }

    public D getResponseData() {
        return responseData;
    }
}
