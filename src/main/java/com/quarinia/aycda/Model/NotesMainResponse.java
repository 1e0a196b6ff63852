package com.quarinia.aycda.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The server's reply envelope: status "1" on success, else a message saying why.
 */
public class NotesMainResponse {
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("settings")
    @Expose
    private NotesSettings settings;
    @SerializedName("response_data")
    @Expose
    private List<NotesData> responseData;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public NotesSettings getSettings() {
        return settings;
    }

    public List<NotesData> getResponseData() {
        return responseData;
    }
}
