package com.quarinia.aycda.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The push-send endpoint's reply to a send to a topic.
 */
public class FCMGroupMainResponse {
    @SerializedName("message_id")
    @Expose
    private Long messageId;

    public Long getMessageId() {
        return messageId;
    }
}
