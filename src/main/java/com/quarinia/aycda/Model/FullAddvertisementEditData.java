/*
 * Holds one advertisement record from JSON through Gson: id, image, description, and creation and
 * update stamps, each kept as the raw string sent. A key missing from the JSON leaves its field
 * null.
 */
package com.quarinia.aycda.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FullAddvertisementEditData {


    /**
     * Gson also fills this from a JSON number, so 15 becomes "15".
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


    @SerializedName("var_img")
    @Expose
    private String varImg;

    public String getVarImg() {
        return varImg;
    }

    public void setVarImg(String varImg) {
        this.varImg = varImg;
    }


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
     * Stored unparsed; any display formatting is done by the caller.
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
