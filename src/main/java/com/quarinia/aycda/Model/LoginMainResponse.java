package com.quarinia.aycda.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The server's reply envelope: status "1" on success, else a message saying why.
 */
public class LoginMainResponse {
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("settings")
    @Expose
    private LoginSettings settings;
    @SerializedName("response_data")
    @Expose
    private LoginData responseData;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public LoginSettings getSettings() {
        return settings;
    }

    public LoginData getResponseData() {
        return responseData;
    }
}
