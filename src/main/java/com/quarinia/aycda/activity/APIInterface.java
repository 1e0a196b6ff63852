/*
 * Declares the Retrofit service for the app's backend; ForgetPassword, for one, builds it with
 * APIClient.getClient().create(APIInterface.class) and enqueues the Call it gets back. Requests
 * fall into three groups: one GET with no parameters, form-encoded POSTs whose @FieldMap entries
 * each become one form field, and multipart POSTs whose @PartMap entries each become a named text
 * part, some followed by a single file part. A returned Call sends nothing until execute or
 * enqueue runs it, and it can run only once, so a retry needs clone().
 */
package com.quarinia.aycda.activity;

import com.quarinia.aycda.Model.ChangePswdMainResponse;
import com.quarinia.aycda.Model.EventAddMainResponse;
import com.quarinia.aycda.Model.EventMainResponse;
import com.quarinia.aycda.Model.ForgetPswdMainResponse;
import com.quarinia.aycda.Model.FullAddvertisementEditMainRes;
import com.quarinia.aycda.Model.FullAddvertisementMainResponse;
import com.quarinia.aycda.Model.HIstoryMainResponse;
import com.quarinia.aycda.Model.HistoryAddMainResponse;
import com.quarinia.aycda.Model.LiveAddMainResponse;
import com.quarinia.aycda.Model.LiveMainResponse;
import com.quarinia.aycda.Model.LoginMainResponse;
import com.quarinia.aycda.Model.NewRegMainResponse;
import com.quarinia.aycda.Model.NotesAddMainResponse;
import com.quarinia.aycda.Model.NotesMainResponse;
import com.quarinia.aycda.Model.UserAllMainResponse;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;

/**
 * Paths without a leading slash are resolved against the base URL of the Retrofit instance that
 * creates this interface, so these names follow whatever base URL that instance is given.
 */
public interface APIInterface {

    /////////////////////////////// Simple API ////////////////////////////////////////

    @GET("getUsers")    // GET - Without Parameter
    Call<UserAllMainResponse> getAllUserdata();



    /////////////////////////////// FormUrlEncoded API ////////////////////////////////////////

    @FormUrlEncoded
    @POST("user_login")
    Call<LoginMainResponse> login(@FieldMap Map<String, String> fields);

    @FormUrlEncoded
    @POST("/user/getHistory")
    void getHistory(@FieldMap Map<String, String> fields, Callback<HIstoryMainResponse> callback);

    /**
     * getUserdataOnly, viewProfileData and viewEditProfileData send the same POST to getUser_data
     * and parse the same model, so a change to that endpoint's contract touches all three.
     */
    @FormUrlEncoded
    @POST("getUser_data")
    Call<UserAllMainResponse> getUserdataOnly(@FieldMap Map<String, String> fields);

    /**
     * getHistorydata and getHistorydataOnly are one request under two names; keep them in step.
     */
    @FormUrlEncoded
    @POST("getHistory")
    Call<HIstoryMainResponse> getHistorydata(@FieldMap Map<String, String> fields);

    @FormUrlEncoded
    @POST("getHistory")
    Call<HIstoryMainResponse> getHistorydataOnly(@FieldMap Map<String, String> fields);

    @FormUrlEncoded
    @POST("getevent")
    Call<EventMainResponse> getEventdata(@FieldMap Map<String, String> fields);

    /**
     * Same request and model as getEventdata.
     */
    @FormUrlEncoded
    @POST("getevent")
    Call<EventMainResponse> getEventdataOnly(@FieldMap Map<String, String> fields);

    /**
     * getLivedata posts to getlive and getLivedataOnly posts to getLive; paths go out exactly as
     * written, so whether both reach one handler is up to the server.
     */
    @FormUrlEncoded
    @POST("getlive")
    Call<LiveMainResponse> getLivedata(@FieldMap Map<String, String> fields);

    @FormUrlEncoded
    @POST("getLive")
    Call<LiveMainResponse> getLivedataOnly(@FieldMap Map<String, String> fields);

    @FormUrlEncoded
    @POST("getNotes")
    Call<NotesMainResponse> getNotesdata(@FieldMap Map<String, String> fields);

    @FormUrlEncoded
    @POST("getfulladvertisement")
    Call<FullAddvertisementMainResponse> getFullAdd(@FieldMap Map<String, String> fields);


    /**
     * Same request and model as getFullAdd; edits go through editFullAdd, which parses a different
     * model, FullAddvertisementEditMainRes.
     */
    @FormUrlEncoded
    @POST("getfulladvertisement")
    Call<FullAddvertisementMainResponse> getFullAddData(@FieldMap Map<String, String> fields);



    @FormUrlEncoded
    @POST("getUser_data")
    Call<UserAllMainResponse> viewProfileData(@FieldMap Map<String, String> fields);

    @FormUrlEncoded
    @POST("getUser_data")
    Call<UserAllMainResponse> viewEditProfileData(@FieldMap Map<String, String> fields);


    /**
     * changePswd, updateApproval and updateToken all parse into ChangePswdMainResponse, so a
     * change to that model affects all three replies.
     */
    @FormUrlEncoded
    @POST("changePassword")
    Call<ChangePswdMainResponse> changePswd(@FieldMap Map<String, String> fields);



    @FormUrlEncoded
    @POST("approval_user")
    Call<ChangePswdMainResponse> updateApproval(@FieldMap Map<String, String> fields);



    @FormUrlEncoded
    @POST("update_token")
    Call<ChangePswdMainResponse> updateToken(@FieldMap Map<String, String> fields);


    /**
     * Each delete parses its reply with the same model as the matching fetch for that entity, so
     * changing an entity's list model changes its delete reply too.
     */
    @FormUrlEncoded
    @POST("delete_event")
    Call<EventMainResponse> deleteEvent(@FieldMap Map<String, String> fields);


    @FormUrlEncoded
    @POST("delete_live")
    Call<LiveMainResponse> deleteLive(@FieldMap Map<String, String> fields);




    @FormUrlEncoded
    @POST("delete_history")
    Call<HIstoryMainResponse> deleteHistory(@FieldMap Map<String, String> fields);


    @FormUrlEncoded
    @POST("delete_user")
    Call<UserAllMainResponse> deleteUser(@FieldMap Map<String, String> fields);


    /**
     * ForgetPassword fills this map with var_email and var_mobile and treats a status of "1" in
     * the reply as success.
     */
    @FormUrlEncoded
    @POST("forgotPassword")
    Call<ForgetPswdMainResponse> forgetPswdApi(@FieldMap Map<String, String> fields);

/////////////////////////////// Multipart API ////////////////////////////////////////

    @Multipart
    @POST("login")
    Call<NewRegMainResponse> newReg(@PartMap() Map<String, RequestBody> partMap, @Part MultipartBody.Part file);


    /**
     * updateOnlyUpicAPI and saveEditProfileData both post to edit; the first adds one file part
     * after the text parts, the second sends text parts only, and both parse LoginMainResponse.
     */
    @Multipart
    @POST("edit")
    Call<LoginMainResponse> updateOnlyUpicAPI(@PartMap() Map<String, RequestBody> partMap, @Part MultipartBody.Part file);


    @Multipart
    @POST("edit")
    Call<LoginMainResponse> saveEditProfileData(@PartMap() Map<String, RequestBody> partMap);


    /**
     * For a MultipartBody.Part, the form name and file name come from the part itself, set where
     * the caller builds it, while each PartMap key becomes the name of its text part.
     */
    @Multipart
    @POST("add_event")
    Call<EventAddMainResponse> addEvent(@PartMap() Map<String, RequestBody> partMap, @Part MultipartBody.Part file);


    @Multipart
    @POST("add_live")
    Call<LiveAddMainResponse> addLive(@PartMap() Map<String, RequestBody> partMap, @Part MultipartBody.Part file);


    /**
     * Each edit endpoint from here on has a WithoutImg twin on the same path that omits the file
     * part, so the only difference between the two is whether a file part is sent.
     */
    @Multipart
    @POST("edit_event")
    Call<EventAddMainResponse> editEvent(@PartMap() Map<String, RequestBody> partMap, @Part MultipartBody.Part file);


    @Multipart
    @POST("edit_event")
    Call<EventAddMainResponse> editEventWithoutImg(@PartMap() Map<String, RequestBody> partMap);


    @Multipart
    @POST("edit_live")
    Call<LiveAddMainResponse> editLive(@PartMap() Map<String, RequestBody> partMap, @Part MultipartBody.Part file);


    @Multipart
    @POST("edit_live")
    Call<LiveAddMainResponse> editLiveWithoutImg(@PartMap() Map<String, RequestBody> partMap);





    /**
     * Adding history always takes a file part; unlike the edit calls, there is no variant without
     * one.
     */
    @Multipart
    @POST("add_history")
    Call<HistoryAddMainResponse> addHistory(@PartMap() Map<String, RequestBody> partMap, @Part MultipartBody.Part file);


    @Multipart
    @POST("edit_fulladvertisement")
    Call<FullAddvertisementEditMainRes> editFullAdd(@PartMap() Map<String, RequestBody> partMap, @Part MultipartBody.Part file);


    @Multipart
    @POST("edit_fulladvertisement")
    Call<FullAddvertisementEditMainRes> editFullAddWithoutImg(@PartMap() Map<String, RequestBody> partMap);


    @Multipart
    @POST("edit_notes")
    Call<NotesAddMainResponse> editNotes(@PartMap() Map<String, RequestBody> partMap, @Part MultipartBody.Part file);


    @Multipart
    @POST("edit_notes")
    Call<NotesAddMainResponse> editNotesWithoutImg(@PartMap() Map<String, RequestBody> partMap);

    @Multipart
    @POST("edit_history")
    Call<HistoryAddMainResponse> editHistory(@PartMap() Map<String, RequestBody> partMap, @Part MultipartBody.Part file);


    @Multipart
    @POST("edit_history")
    Call<HistoryAddMainResponse> editHistoryWithoutImg(@PartMap() Map<String, RequestBody> partMap);

}
