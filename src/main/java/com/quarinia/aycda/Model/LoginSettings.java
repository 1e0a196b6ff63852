/*
 * Holds seven JSON string values for Gson to read or write. Each value is mapped from the key in
 * its @SerializedName annotation to a private field and exposed through a getter and setter pair.
 * Values are kept exactly as received and nothing here joins, checks or normalises them, so keys
 * absent from the JSON leave their fields null.
 */
package com.quarinia.aycda.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LoginSettings {
    /**
     * No slash or separator is added or stripped, so any string later joined onto one of these
     * values gets exactly the text stored here.
     */
    @SerializedName("site_url")
    @Expose
    private String siteUrl;
    @SerializedName("base_url")
    @Expose
    private String baseUrl;
    @SerializedName("api_url")
    @Expose
    private String apiUrl;
    @SerializedName("img_original_path")
    @Expose
    private String imgOriginalPath;
    @SerializedName("img_normal_path")
    @Expose
    private String imgNormalPath;
    @SerializedName("img_thumbs_path")
    @Expose
    private String imgThumbsPath;
    @SerializedName("video_path")
    @Expose
    private String videoPath;

    /**
     * Returns null until Gson or setSiteUrl has assigned a value.
     */
    public String getSiteUrl() {
        return siteUrl;
    }

    public void setSiteUrl(String siteUrl) {
        this.siteUrl = siteUrl;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public String getApiUrl() {
        return apiUrl;
    }

    public void setApiUrl(String apiUrl) {
        this.apiUrl = apiUrl;
    }

    public String getImgOriginalPath() {
        return imgOriginalPath;
    }

    public void setImgOriginalPath(String imgOriginalPath) {
        this.imgOriginalPath = imgOriginalPath;
    }

    public String getImgNormalPath() {
        return imgNormalPath;
    }

    public void setImgNormalPath(String imgNormalPath) {
        this.imgNormalPath = imgNormalPath;
    }

    public String getImgThumbsPath() {
        return imgThumbsPath;
    }

    public void setImgThumbsPath(String imgThumbsPath) {
        this.imgThumbsPath = imgThumbsPath;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }
}
