/*
 * Holds settings read from JSON by Gson, namely three URLs and four media paths, plus three extra
 * full-path fields for the original, normal and thumbnail images. The seven annotated fields are
 * filled from their JSON keys. The three full-path fields have no @Expose, so a Gson built to
 * require that annotation leaves them null, and they then get values only from their setters.
 */
package com.quarinia.aycda.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class HistorySettings {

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
     * Unlike the fields above, this field and the next two carry no Gson annotations. Nothing in
     * this class derives them from baseUrl and imgOriginalPath, imgNormalPath or imgThumbsPath, so
     * their getters return whatever was last set, or null if nothing set them.
     */
    private String imgOriginalFullPath;

    private String imgNormalFullPath;

    private String imgThumbsFullPath;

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

    public String getImgOriginalFullPath() {
        return imgOriginalFullPath;
    }

    public void setImgOriginalFullPath(String imgOriginalFullPath) {
        this.imgOriginalFullPath = imgOriginalFullPath;
    }

    public String getImgNormalFullPath() {
        return imgNormalFullPath;
    }

    public void setImgNormalFullPath(String imgNormalFullPath) {
        this.imgNormalFullPath = imgNormalFullPath;
    }

    public String getImgThumbsFullPath() {
        return imgThumbsFullPath;
    }

    public void setImgThumbsFullPath(String imgThumbsFullPath) {
        this.imgThumbsFullPath = imgThumbsFullPath;
    }
}
