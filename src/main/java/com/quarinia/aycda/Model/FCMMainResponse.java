/*
 * Gson fills these fields from the JSON keys named in each SerializedName, and the getters hand
 * them back unchanged. A key missing from the reply leaves its field null.
 */
package com.quarinia.aycda.Model;

import com.google.gson.JsonObject;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The push-send endpoint's reply to a send to device tokens.
 */
public class FCMMainResponse {
    @SerializedName("multicast_id")
    @Expose
    private Long multicastId;
    @SerializedName("success")
    @Expose
    private Integer success;
    @SerializedName("failure")
    @Expose
    private Integer failure;
    @SerializedName("canonical_ids")
    @Expose
    private Integer canonicalIds;
    /**
     * Each result stays an unparsed JsonObject, so callers read its keys themselves.
     */
    @SerializedName("results")
    @Expose
    private List<JsonObject> results;

    public Long getMulticastId() {
        return multicastId;
    }

    public Integer getSuccess() {
        return success;
    }

    public Integer getFailure() {
        return failure;
    }

    public Integer getCanonicalIds() {
        return canonicalIds;
    }

    public List<JsonObject> getResults() {
        return results;
    }
}
