/*
 * Models one user record as Gson maps it from a JSON object: each @SerializedName field takes the
 * value of the snake_case key it names, and the getters and setters read or replace it with no
 * validation, trimming or type conversion. Every field is a String, so ids, ages, flags and dates
 * arrive as text and any parsing falls to the caller. One extra field, strSearchResult, has no
 * JSON annotations and is set by code. Keys absent from the JSON leave their fields null.
 */
package com.quarinia.aycda.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserAllData {

    /**
     * int_id is held as text; Gson also accepts a JSON number here and keeps its digits, so
     * comparisons on this id are string comparisons, where "10" sorts before "9".
     */
    @SerializedName("int_id")
    @Expose
    private String intId;
    /**
     * First, middle and last names are separate fields and nothing here joins them; a caller
     * building a full name must skip a null or empty middle name itself.
     */
    @SerializedName("var_fname")
    @Expose
    private String varFname;
    @SerializedName("var_mname")
    @Expose
    private String varMname;
    @SerializedName("var_lname")
    @Expose
    private String varLname;
    @SerializedName("var_nickname")
    @Expose
    private String varNickname;
    @SerializedName("var_username")
    @Expose
    private String varUsername;
    @SerializedName("var_email")
    @Expose
    private String varEmail;
    /**
     * var_img, like var_occupation_img further down, holds the string exactly as sent; nothing
     * here prefixes a host or folder to it.
     */
    @SerializedName("var_img")
    @Expose
    private String varImg;
    @SerializedName("var_cast")
    @Expose
    private String varCast;
    /**
     * Date of birth and int_age are stored side by side with no link: setting one never updates
     * the other, so they can disagree if only one is changed.
     */
    @SerializedName("var_dob")
    @Expose
    private String varDob;
    @SerializedName("int_age")
    @Expose
    private String intAge;
    @SerializedName("var_gender")
    @Expose
    private String varGender;
    @SerializedName("var_fathername")
    @Expose
    private String varFathername;
    /**
     * The four mobile numbers are kept as strings, which preserves leading zeros and a leading
     * plus sign that a numeric type would drop; none is required, so any may be null.
     */
    @SerializedName("var_mobile1")
    @Expose
    private String varMobile1;
    @SerializedName("var_mobile2")
    @Expose
    private String varMobile2;
    @SerializedName("var_mobile3")
    @Expose
    private String varMobile3;
    @SerializedName("var_mobile4")
    @Expose
    private String varMobile4;
    /**
     * The address is split into two free-text lines plus village, city, state, country and
     * pincode; each is set on its own and none is checked against the others.
     */
    @SerializedName("txt_address1")
    @Expose
    private String txtAddress1;
    @SerializedName("txt_address2")
    @Expose
    private String txtAddress2;
    @SerializedName("var_village")
    @Expose
    private String varVillage;
    @SerializedName("var_city")
    @Expose
    private String varCity;
    @SerializedName("var_state")
    @Expose
    private String varState;
    @SerializedName("var_country")
    @Expose
    private String varCountry;
    @SerializedName("var_pincode")
    @Expose
    private String varPincode;
    /**
     * Qualification and occupation each come as a short value plus a separate detail text, so
     * changing one field of a pair leaves the other as it was.
     */
    @SerializedName("txt_qualification")
    @Expose
    private String txtQualification;
    @SerializedName("txt_qualification_detail")
    @Expose
    private String txtQualificationDetail;
    @SerializedName("txt_occupation")
    @Expose
    private String txtOccupation;
    @SerializedName("txt_occupation_detail")
    @Expose
    private String txtOccupationDetail;
    @SerializedName("var_occupation_img")
    @Expose
    private String varOccupationImg;
    /**
     * chr_admin, chr_approve and chr_guest are flags carried as strings; no accessor turns them
     * into booleans, so callers compare the exact text the server sends, and a missing key gives
     * null rather than false.
     */
    @SerializedName("chr_admin")
    @Expose
    private String chrAdmin;
    /**
     * Device id and token id are plain strings set from JSON or by a setter; nothing here
     * refreshes or validates them.
     */
    @SerializedName("var_deviceId")
    @Expose
    private String varDeviceId;
    @SerializedName("var_tokenId")
    @Expose
    private String varTokenId;
    @SerializedName("chr_approve")
    @Expose
    private String chrApprove;
    @SerializedName("var_office_number")
    @Expose
    private String varOfficeNumber;
    @SerializedName("chr_guest")
    @Expose
    private String chrGuest;
    @SerializedName("var_password")
    @Expose
    private String varPassword;
    @SerializedName("var_en_password")
    @Expose
    private String varEnPassword;
    /**
     * Creation and update dates stay in whatever text format the server uses; nothing here parses
     * them or keeps the update date later than the creation date.
     */
    @SerializedName("dt_createdate")
    @Expose
    private String dtCreatedate;
    @SerializedName("dt_updatedate")
    @Expose
    private String dtUpdatedate;

    private String strSearchResult;

    /**
     * Returns null until setStrSearchResult is called, unless a default Gson found a
     * strSearchResult key in the JSON.
     */
    public String getStrSearchResult() {
        return strSearchResult;
    }

    public void setStrSearchResult(String strSearchResult) {
        this.strSearchResult = strSearchResult;
    }

    /**
     * Getters return the stored reference directly, so a field never set or missing from the JSON
     * comes back as null.
     */
    public String getIntId() {
        return intId;
    }

    public void setIntId(String intId) {
        this.intId = intId;
    }

    public String getVarFname() {
        return varFname;
    }

    public void setVarFname(String varFname) {
        this.varFname = varFname;
    }

    public String getVarMname() {
        return varMname;
    }

    public void setVarMname(String varMname) {
        this.varMname = varMname;
    }

    public String getVarLname() {
        return varLname;
    }

    public void setVarLname(String varLname) {
        this.varLname = varLname;
    }

    public String getVarNickname() {
        return varNickname;
    }

    public void setVarNickname(String varNickname) {
        this.varNickname = varNickname;
    }

    public String getVarUsername() {
        return varUsername;
    }

    public void setVarUsername(String varUsername) {
        this.varUsername = varUsername;
    }

    public String getVarEmail() {
        return varEmail;
    }

    public void setVarEmail(String varEmail) {
        this.varEmail = varEmail;
    }

    public String getVarImg() {
        return varImg;
    }

    public void setVarImg(String varImg) {
        this.varImg = varImg;
    }

    public String getVarCast() {
        return varCast;
    }

    public void setVarCast(String varCast) {
        this.varCast = varCast;
    }

    public String getVarDob() {
        return varDob;
    }

    public void setVarDob(String varDob) {
        this.varDob = varDob;
    }

    public String getIntAge() {
        return intAge;
    }

    public void setIntAge(String intAge) {
        this.intAge = intAge;
    }

    public String getVarGender() {
        return varGender;
    }

    public void setVarGender(String varGender) {
        this.varGender = varGender;
    }

    public String getVarFathername() {
        return varFathername;
    }

    public void setVarFathername(String varFathername) {
        this.varFathername = varFathername;
    }

    public String getVarMobile1() {
        return varMobile1;
    }

    public void setVarMobile1(String varMobile1) {
        this.varMobile1 = varMobile1;
    }

    public String getVarMobile2() {
        return varMobile2;
    }

    public void setVarMobile2(String varMobile2) {
        this.varMobile2 = varMobile2;
    }

    public String getVarMobile3() {
        return varMobile3;
    }

    public void setVarMobile3(String varMobile3) {
        this.varMobile3 = varMobile3;
    }

    public String getVarMobile4() {
        return varMobile4;
    }

    public void setVarMobile4(String varMobile4) {
        this.varMobile4 = varMobile4;
    }

    public String getTxtAddress1() {
        return txtAddress1;
    }

    public void setTxtAddress1(String txtAddress1) {
        this.txtAddress1 = txtAddress1;
    }

    public String getTxtAddress2() {
        return txtAddress2;
    }

    public void setTxtAddress2(String txtAddress2) {
        this.txtAddress2 = txtAddress2;
    }

    public String getVarVillage() {
        return varVillage;
    }

    public void setVarVillage(String varVillage) {
        this.varVillage = varVillage;
    }

    public String getVarCity() {
        return varCity;
    }

    public void setVarCity(String varCity) {
        this.varCity = varCity;
    }

    public String getVarState() {
        return varState;
    }

    public void setVarState(String varState) {
        this.varState = varState;
    }

    public String getVarCountry() {
        return varCountry;
    }

    public void setVarCountry(String varCountry) {
        this.varCountry = varCountry;
    }

    public String getVarPincode() {
        return varPincode;
    }

    public void setVarPincode(String varPincode) {
        this.varPincode = varPincode;
    }

    public String getTxtQualification() {
        return txtQualification;
    }

    public void setTxtQualification(String txtQualification) {
        this.txtQualification = txtQualification;
    }

    public String getTxtQualificationDetail() {
        return txtQualificationDetail;
    }

    public void setTxtQualificationDetail(String txtQualificationDetail) {
        this.txtQualificationDetail = txtQualificationDetail;
    }

    public String getTxtOccupation() {
        return txtOccupation;
    }

    public void setTxtOccupation(String txtOccupation) {
        this.txtOccupation = txtOccupation;
    }

    public String getTxtOccupationDetail() {
        return txtOccupationDetail;
    }

    public void setTxtOccupationDetail(String txtOccupationDetail) {
        this.txtOccupationDetail = txtOccupationDetail;
    }

    public String getVarOccupationImg() {
        return varOccupationImg;
    }

    public void setVarOccupationImg(String varOccupationImg) {
        this.varOccupationImg = varOccupationImg;
    }

    public String getChrAdmin() {
        return chrAdmin;
    }

    public void setChrAdmin(String chrAdmin) {
        this.chrAdmin = chrAdmin;
    }

    public String getVarDeviceId() {
        return varDeviceId;
    }

    public void setVarDeviceId(String varDeviceId) {
        this.varDeviceId = varDeviceId;
    }

    public String getVarTokenId() {
        return varTokenId;
    }

    public void setVarTokenId(String varTokenId) {
        this.varTokenId = varTokenId;
    }

    public String getChrApprove() {
        return chrApprove;
    }

    public void setChrApprove(String chrApprove) {
        this.chrApprove = chrApprove;
    }

    public String getVarOfficeNumber() {
        return varOfficeNumber;
    }

    public void setVarOfficeNumber(String varOfficeNumber) {
        this.varOfficeNumber = varOfficeNumber;
    }

    public String getChrGuest() {
        return chrGuest;
    }

    public void setChrGuest(String chrGuest) {
        this.chrGuest = chrGuest;
    }

    public String getVarPassword() {
        return varPassword;
    }

    public void setVarPassword(String varPassword) {
        this.varPassword = varPassword;
    }

    public String getVarEnPassword() {
        return varEnPassword;
    }

    public void setVarEnPassword(String varEnPassword) {
        this.varEnPassword = varEnPassword;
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

    /**
     * Like every setter in this class, takes any value, including null or an empty string, and
     * stores it as is.
     */
    public void setDtUpdatedate(String dtUpdatedate) {
        this.dtUpdatedate = dtUpdatedate;
    }
}
