/*
 * Holds one event as decoded by Gson from JSON: id, title, poster, start and end dates and times,
 * image, description, and creation and update stamps. Each value is a String taken as the server
 * wrote it. No parsing, trimming or validation happens here, and missing keys stay null, so
 * callers must check for null before formatting dates or loading the image.
 */
package com.quarinia.aycda.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class EventData {

    /**
     * A JSON number is also accepted here, since Gson turns it into its text, so an id sent as 7
     * is read as "7".
     */
    @SerializedName("int_id")
    @Expose
    private String intId;

    public String getIntId() {
        return intId;
    }

    public void setIntId(String intId) {
        this.intId = intId;
    }


    @SerializedName("var_title")
    @Expose
    private String varTitle;

    public String getVarTitle() {
        return varTitle;
    }

    public void setVarTitle(String varTitle) {
        this.varTitle = varTitle;
    }

    @SerializedName("posted_by")
    @Expose
    private String postedBy;

    public String getPostedBy() {
        return postedBy;
    }

    public void setPostedBy(String postedBy) {
        this.postedBy = postedBy;
    }

    @SerializedName("start_date")
    @Expose
    private String startDate;

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    /**
     * The end date and end time may be null on their own when the server omits them, independently
     * of the start fields.
     */
    @SerializedName("end_date")
    @Expose
    private String endDate;

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    @SerializedName("start_time")
    @Expose
    private String startTime;

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    @SerializedName("end_time")
    @Expose
    private String endTime;

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    @SerializedName("var_img")
    @Expose
    private String varImg;

    public String getVarImg() {
        return varImg;
    }

    public void setVarImg(String varImg) {
        this.varImg = varImg;
    }


    /**
     * Any line breaks or markup inside the description are kept as they arrive, since the setter
     * and Gson store the string unchanged.
     */
    @SerializedName("txt_desc")
    @Expose
    private String txtDesc;

    public String getTxtDesc() {
        return txtDesc;
    }

    public void setTxtDesc(String txtDesc) {
        this.txtDesc = txtDesc;
    }

    @SerializedName("dt_createdate")
    @Expose
    private String dtCreatedate;

    public String getDtCreatedate() {
        return dtCreatedate;
    }

    public void setDtCreatedate(String dtCreatedate) {
        this.dtCreatedate = dtCreatedate;
    }

    /**
     * Compared with dt_createdate only as text, which matches time order only if both use the same
     * sortable format.
     */
    @SerializedName("dt_updatedate")
    @Expose
    private String dtUpdatedate;

    public String getDtUpdatedate() {
        return dtUpdatedate;
    }

    public void setDtUpdatedate(String dtUpdatedate) {
        this.dtUpdatedate = dtUpdatedate;
    }
}
