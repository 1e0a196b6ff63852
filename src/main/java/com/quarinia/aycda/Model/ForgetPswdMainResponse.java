package com.quarinia.aycda.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The server's reply envelope: status "1" on success, else a message saying why.
 */
public class ForgetPswdMainResponse {
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("settings")
    @Expose
    private ForgetPswdSettings settings;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public ForgetPswdSettings getSettings() {
        return settings;
    }
}
