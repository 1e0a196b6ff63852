/*
 * Maps a settings block from JSON with Gson: base, site and API addresses, three image folder
 * paths and a video path, all as strings. The field for any key the response omits stays null, and
 * values are kept exactly as sent, with no joining or checks.
 */
package com.quarinia.aycda.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FullAddvertisementEditSettings {

    @SerializedName("base_url")
    @Expose
    private String baseUrl;

    public String getBaseUrl() {
        return baseUrl;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }




    @SerializedName("site_url")
    @Expose
    private String siteUrl;

    public String getSiteUrl() {
        return siteUrl;
    }

    public void setSiteUrl(String siteUrl) {
        this.siteUrl = siteUrl;
    }



    @SerializedName("api_url")
    @Expose
    private String apiUrl;


    public String getApiUrl() {
        return apiUrl;
    }

    public void setApiUrl(String apiUrl) {
        this.apiUrl = apiUrl;
    }



    @SerializedName("img_original_path")
    @Expose
    private String imgOriginalPath;


    public String getImgOriginalPath() {
        return imgOriginalPath;
    }

    public void setImgOriginalPath(String imgOriginalPath) {
        this.imgOriginalPath = imgOriginalPath;
    }

    @SerializedName("img_normal_path")
    @Expose
    private String imgNormalPath;


    public String getImgNormalPath() {
        return imgNormalPath;
    }

    public void setImgNormalPath(String imgNormalPath) {
        this.imgNormalPath = imgNormalPath;
    }

    /**
     * The three image path fields are independent, so any of them can be null while the others are
     * set.
     */
    @SerializedName("img_thumbs_path")
    @Expose
    private String imgThumbsPath;


    public String getImgThumbsPath() {
        return imgThumbsPath;
    }

    public void setImgThumbsPath(String imgThumbsPath) {
        this.imgThumbsPath = imgThumbsPath;
    }

    @SerializedName("video_path")
    @Expose
    private String videoPath;

    public String getVideoPath() {
        return videoPath;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

}
