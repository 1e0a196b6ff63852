/*
 * Represents one JSON record as read by Gson, with the keys int_id, var_img, txt_desc,
 * dt_createdate and dt_updatedate bound to private String fields that are read and written only
 * through the accessor pairs below.
 */
package com.quarinia.aycda.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LiveAddData {

    @SerializedName("int_id")
    @Expose
    private String intId;
    /**
     * The var_img value is stored as given in the JSON, with no path or URL prefix added here.
     * Setters store whatever reference they receive, null included.
     */
    @SerializedName("var_img")
    @Expose
    private String varImg;
    @SerializedName("txt_desc")
    @Expose
    private String txtDesc;
    @SerializedName("dt_createdate")
    @Expose
    private String dtCreatedate;
    @SerializedName("dt_updatedate")
    @Expose
    private String dtUpdatedate;

    public String getIntId() {
        return intId;
    }

    public void setIntId(String intId) {
        this.intId = intId;
    }

    public String getVarImg() {
        return varImg;
    }

    public void setVarImg(String varImg) {
        this.varImg = varImg;
    }

    public String getTxtDesc() {
        return txtDesc;
    }

    public void setTxtDesc(String txtDesc) {
        this.txtDesc = txtDesc;
    }

    public String getDtCreatedate() {
        return dtCreatedate;
    }

    public void setDtCreatedate(String dtCreatedate) {
        this.dtCreatedate = dtCreatedate;
    }

    public String getDtUpdatedate() {
        return dtUpdatedate;
    }

    public void setDtUpdatedate(String dtUpdatedate) {
        this.dtUpdatedate = dtUpdatedate;
    }
}
