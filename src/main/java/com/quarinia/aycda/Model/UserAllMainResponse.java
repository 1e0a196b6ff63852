package com.quarinia.aycda.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The server's reply envelope: status "1" on success, else a message saying why.
 */
public class UserAllMainResponse {
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("settings")
    @Expose
    private UserAllSettings settings;
    @SerializedName("response_data")
    @Expose
    private List<UserAllData> responseData;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public UserAllSettings getSettings() {
        return settings;
    }

    public List<UserAllData> getResponseData() {
        return responseData;
    }
}
