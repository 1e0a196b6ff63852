/*
 * Saves the signed-in user's profile to the private "login" SharedPreferences file and reads it
 * back, and keeps a registration token and device id in a separate "token" file. saveLoginData and
 * saveLoginDataNewReg take two different server response shapes but write the same set of keys, so
 * getLoginSaveData works after either one. getLoginSaveData builds a fresh LoginData in which
 * every key never written comes back as null. The key strings are the only link between the
 * writers and the reader: renaming a key on one side and not the other makes that field read back
 * as null.
 */
package com.quarinia.aycda.activity;

import android.content.Context;
import android.content.SharedPreferences;

import com.quarinia.aycda.Model.LoginData;
import com.quarinia.aycda.Model.LoginMainResponse;
import com.quarinia.aycda.Model.LoginSettings;
import com.quarinia.aycda.Model.NewRegData;
import com.quarinia.aycda.Model.NewRegMainResponse;
import com.quarinia.aycda.Model.NewRegSettings;

/**
 * Holds no state of its own; every method opens the preferences file by name, so separate
 * instances share the same stored data.
 */
public class SharePreferenceAllData {

    public void saveLoginData(Context context, LoginMainResponse loginMainResponse){
        LoginSettings loginSettings=loginMainResponse.getSettings();
        LoginData loginData=loginMainResponse.getResponseData();
        // MODE_PRIVATE keeps the file to this app. The same "login" name is read by
        // getLoginSaveData and cleared by logOutClearData, so all three must use the same name.
        SharedPreferences shareLogin = context.getSharedPreferences("login", Context.MODE_PRIVATE);
        SharedPreferences.Editor shareEdit = shareLogin.edit();

        shareEdit.putString("l_user_id",loginData.getIntId());
        shareEdit.putString("l_user_fname",loginData.getVarFname());
        shareEdit.putString("l_user_mname",loginData.getVarMname());
        shareEdit.putString("l_user_lname",loginData.getVarLname());
        shareEdit.putString("l_user_nickname",loginData.getVarNickname());
        shareEdit.putString("l_user_username",loginData.getVarUsername());
        shareEdit.putString("l_user_email",loginData.getVarEmail());
        // Stores a full path rather than the bare file name: the settings base path, a "/", then
        // the file name. For example, "img/orig" and "a.jpg" become "img/orig/a.jpg". Java string
        // concatenation turns a null file name into "img/orig/null".
        shareEdit.putString("l_user_img",loginSettings.getImgOriginalPath()+"/"+loginData.getVarImg());
        shareEdit.putString("l_user_cast",loginData.getVarCast());

        shareEdit.putString("l_user_dob",loginData.getVarDob());
        shareEdit.putString("l_user_age",loginData.getIntAge());
        shareEdit.putString("l_user_gender",loginData.getVarGender());
        shareEdit.putString("l_user_fathername",loginData.getVarFathername());
        shareEdit.putString("l_user_mobile1",loginData.getVarMobile1());
        shareEdit.putString("l_user_mobile2",loginData.getVarMobile2());
        shareEdit.putString("l_user_mobile3",loginData.getVarMobile3());
        shareEdit.putString("l_user_mobile4",loginData.getVarMobile4());
        shareEdit.putString("l_user_add1",loginData.getTxtAddress1());
        shareEdit.putString("l_user_add2",loginData.getTxtAddress2());
        shareEdit.putString("l_user_village",loginData.getVarVillage());
        shareEdit.putString("l_user_city",loginData.getVarCity());
        shareEdit.putString("l_user_state",loginData.getVarState());
        shareEdit.putString("l_user_country",loginData.getVarCountry());
        shareEdit.putString("l_user_pincode",loginData.getVarPincode());

        shareEdit.putString("l_user_qua",loginData.getTxtQualification());
        shareEdit.putString("l_user_quaf",loginData.getTxtQualificationDetail());
        shareEdit.putString("l_user_occ",loginData.getTxtOccupation());
        shareEdit.putString("l_user_occf",loginData.getTxtOccupationDetail());
        // Uses the same base-path joining as the profile image, so VarOccupationImg later reads
        // back as the joined path.
        shareEdit.putString("l_user_occ_img",loginSettings.getImgOriginalPath()+"/"+loginData.getVarOccupationImg());

        shareEdit.putString("l_user_admin",loginData.getChrAdmin());
        shareEdit.putString("l_user_deviceId",loginData.getVarDeviceId());
        shareEdit.putString("l_user_tokenId",loginData.getVarTokenId());
        shareEdit.putString("l_user_approve",loginData.getChrApprove());
        shareEdit.putString("l_user_off",loginData.getVarOfficeNumber());

        shareEdit.putString("l_user_guest",loginData.getChrGuest());
        shareEdit.putString("l_user_password",loginData.getVarPassword());
        shareEdit.putString("l_user_en_password",loginData.getVarEnPassword());
        shareEdit.putString("l_user_createdate",loginData.getDtCreatedate());
        shareEdit.putString("l_user_updatedate",loginData.getDtUpdatedate());

        // commit() writes synchronously before returning, so a getLoginSaveData call right after
        // sees these values. Its boolean result is not checked.
        shareEdit.commit();
    }

    /**
     * Writes the token and device id to the "token" file, kept apart from the profile keys. This
     * means saving a login never overwrites them, and saving a token never overwrites the profile.
     */
    public void saveRefreshedToken(Context context, String l_user_regtoken, String l_user_deviceid){
        SharedPreferences shareToken = context.getSharedPreferences("token", Context.MODE_PRIVATE);
        SharedPreferences.Editor shareEdit = shareToken.edit();
        shareEdit.putString("l_user_regtoken",l_user_regtoken);
        shareEdit.putString("l_user_deviceid",l_user_deviceid);
        shareEdit.commit();
    }

    /**
     * Returns only the token saved by saveRefreshedToken, or null if none has been saved. The
     * stored device id is not read back by any method in this class.
     */
    public String getRefreshedToken(Context context){
        // Goes through the application context. Preferences files are per app, so any Context
        // passed in reaches the same "token" file.
        SharedPreferences shareToken = context.getApplicationContext().getSharedPreferences("token", Context.MODE_PRIVATE);
        return shareToken.getString("l_user_regtoken",null);
    }

    /**
     * Mirrors saveLoginData key for key, but reads from the registration response types. After
     * sign-up, getLoginSaveData therefore returns the same shape as after login. A key added to
     * one writer must also be added to the other writer and to the reader, or the two paths
     * diverge.
     */
    public void saveLoginDataNewReg(Context context, NewRegMainResponse newRegMainResponse){
        NewRegSettings newRegSettings=newRegMainResponse.getSettings();
        NewRegData loginData=newRegMainResponse.getResponseData();
        SharedPreferences shareLogin = context.getSharedPreferences("login", Context.MODE_PRIVATE);
        SharedPreferences.Editor shareEdit = shareLogin.edit();

        shareEdit.putString("l_user_id",loginData.getIntId());
        shareEdit.putString("l_user_fname",loginData.getVarFname());
        shareEdit.putString("l_user_mname",loginData.getVarMname());
        shareEdit.putString("l_user_lname",loginData.getVarLname());
        shareEdit.putString("l_user_nickname",loginData.getVarNickname());
        shareEdit.putString("l_user_username",loginData.getVarUsername());
        shareEdit.putString("l_user_email",loginData.getVarEmail());
        // Uses the same base path + "/" + file name joining as in saveLoginData, so both writers
        // store comparable image values.
        shareEdit.putString("l_user_img",newRegSettings.getImgOriginalPath()+"/"+loginData.getVarImg());
        shareEdit.putString("l_user_cast",loginData.getVarCast());

        shareEdit.putString("l_user_dob",loginData.getVarDob());
        shareEdit.putString("l_user_age",loginData.getIntAge());
        shareEdit.putString("l_user_gender",loginData.getVarGender());
        shareEdit.putString("l_user_fathername",loginData.getVarFathername());
        shareEdit.putString("l_user_mobile1",loginData.getVarMobile1());
        shareEdit.putString("l_user_mobile2",loginData.getVarMobile2());
        shareEdit.putString("l_user_mobile3",loginData.getVarMobile3());
        shareEdit.putString("l_user_mobile4",loginData.getVarMobile4());
        shareEdit.putString("l_user_add1",loginData.getTxtAddress1());
        shareEdit.putString("l_user_add2",loginData.getTxtAddress2());
        shareEdit.putString("l_user_village",loginData.getVarVillage());
        shareEdit.putString("l_user_city",loginData.getVarCity());
        shareEdit.putString("l_user_state",loginData.getVarState());
        shareEdit.putString("l_user_country",loginData.getVarCountry());
        shareEdit.putString("l_user_pincode",loginData.getVarPincode());

        shareEdit.putString("l_user_qua",loginData.getTxtQualification());
        shareEdit.putString("l_user_quaf",loginData.getTxtQualificationDetail());
        shareEdit.putString("l_user_occ",loginData.getTxtOccupation());
        shareEdit.putString("l_user_occf",loginData.getTxtOccupationDetail());
        shareEdit.putString("l_user_occ_img",newRegSettings.getImgOriginalPath()+"/"+loginData.getVarOccupationImg());

        shareEdit.putString("l_user_admin",loginData.getChrAdmin());
        shareEdit.putString("l_user_deviceId",loginData.getVarDeviceId());
        shareEdit.putString("l_user_tokenId",loginData.getVarTokenId());
        shareEdit.putString("l_user_approve",loginData.getChrApprove());
        shareEdit.putString("l_user_off",loginData.getVarOfficeNumber());

        shareEdit.putString("l_user_guest",loginData.getChrGuest());
        shareEdit.putString("l_user_password",loginData.getVarPassword());
        shareEdit.putString("l_user_en_password",loginData.getVarEnPassword());
        shareEdit.putString("l_user_createdate",loginData.getDtCreatedate());
        shareEdit.putString("l_user_updatedate",loginData.getDtUpdatedate());
        // Uses a synchronous commit, as saveLoginData does, so the registration data is on disk
        // before the caller continues.
        shareEdit.commit();
    }

    /**
     * Builds a new LoginData from the "login" file on each call. Every value is a String,
     * including age. Any key that is absent (before any save, or after logOutClearData) yields a
     * null field, so a null getIntId() shows that no user is stored.
     */
    public LoginData getLoginSaveData(Context context){
        LoginData loginDataSp=new LoginData();
        SharedPreferences shareLogin = context.getApplicationContext().getSharedPreferences("login", Context.MODE_PRIVATE);
        loginDataSp.setIntId(shareLogin.getString("l_user_id",null));
        loginDataSp.setVarFname(shareLogin.getString("l_user_fname",null));
        loginDataSp.setVarMname(shareLogin.getString("l_user_mname",null));
        loginDataSp.setVarLname(shareLogin.getString("l_user_lname",null));
        loginDataSp.setVarNickname(shareLogin.getString("l_user_nickname",null));
        loginDataSp.setVarUsername(shareLogin.getString("l_user_username",null));
        loginDataSp.setVarEmail(shareLogin.getString("l_user_email",null));
        // VarImg receives the joined base-path string stored by the writers, not the bare file
        // name the server sent.
        loginDataSp.setVarImg(shareLogin.getString("l_user_img",null));
        loginDataSp.setVarCast(shareLogin.getString("l_user_cast",null));

        loginDataSp.setVarDob(shareLogin.getString("l_user_dob",null));
        loginDataSp.setIntAge(shareLogin.getString("l_user_age",null));
        loginDataSp.setVarGender(shareLogin.getString("l_user_gender",null));
        loginDataSp.setVarFathername(shareLogin.getString("l_user_fathername",null));
        loginDataSp.setVarMobile1(shareLogin.getString("l_user_mobile1",null));
        loginDataSp.setVarMobile2(shareLogin.getString("l_user_mobile2",null));
        loginDataSp.setVarMobile3(shareLogin.getString("l_user_mobile3",null));
        loginDataSp.setVarMobile4(shareLogin.getString("l_user_mobile4",null));
        loginDataSp.setTxtAddress1(shareLogin.getString("l_user_add1",null));
        loginDataSp.setTxtAddress2(shareLogin.getString("l_user_add2",null));

        loginDataSp.setVarVillage(shareLogin.getString("l_user_village",null));
        loginDataSp.setVarCity(shareLogin.getString("l_user_city",null));
        loginDataSp.setVarState(shareLogin.getString("l_user_state",null));
        loginDataSp.setVarCountry(shareLogin.getString("l_user_country",null));
        loginDataSp.setVarPincode(shareLogin.getString("l_user_pincode",null));

        loginDataSp.setTxtQualification(shareLogin.getString("l_user_qua",null));
        loginDataSp.setTxtQualificationDetail(shareLogin.getString("l_user_quaf",null));
        loginDataSp.setTxtOccupation(shareLogin.getString("l_user_occ",null));
        loginDataSp.setTxtOccupationDetail(shareLogin.getString("l_user_occf",null));
        // Like VarImg, this reads back the joined base-path string, not the server's file name.
        loginDataSp.setVarOccupationImg(shareLogin.getString("l_user_occ_img",null));

        loginDataSp.setChrAdmin(shareLogin.getString("l_user_admin",null));
        loginDataSp.setVarDeviceId(shareLogin.getString("l_user_deviceId",null));
        loginDataSp.setVarTokenId(shareLogin.getString("l_user_tokenId",null));
        loginDataSp.setChrApprove(shareLogin.getString("l_user_approve",null));
        loginDataSp.setVarOfficeNumber(shareLogin.getString("l_user_off",null));

        loginDataSp.setChrGuest(shareLogin.getString("l_user_guest",null));
        loginDataSp.setVarPassword(shareLogin.getString("l_user_password",null));
        loginDataSp.setVarEnPassword(shareLogin.getString("l_user_en_password",null));
        loginDataSp.setDtCreatedate(shareLogin.getString("l_user_createdate",null));
        loginDataSp.setDtUpdatedate(shareLogin.getString("l_user_updatedate",null));
        return loginDataSp;
    }

    /**
     * Calls clear() and then commit() on an editor of the "login" file. This removes every stored
     * profile key, so a later getLoginSaveData returns all-null fields.
     */
    public void logOutClearData(Context context){
        SharedPreferences shareLogin = context.getSharedPreferences("login", Context.MODE_PRIVATE);
        SharedPreferences.Editor shareEdit = shareLogin.edit();

        SharedPreferences shareToken = context.getSharedPreferences("token", Context.MODE_PRIVATE);
        SharedPreferences.Editor shareEditToken = shareLogin.edit();
        shareEdit.clear();
        shareEdit.commit();
        shareEditToken.clear();
        shareEditToken.commit();
    }



}
