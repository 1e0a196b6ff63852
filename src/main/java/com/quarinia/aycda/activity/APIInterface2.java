/*
 * Declares a second Retrofit service whose two methods both post a JSON object to the same send
 * path with fixed content-type and authorization headers; they differ only in whether the reply is
 * parsed as FCMMainResponse or FCMGroupMainResponse.
 */
package com.quarinia.aycda.activity;

import com.google.gson.JsonObject;
import com.quarinia.aycda.Model.FCMGroupMainResponse;
import com.quarinia.aycda.Model.FCMMainResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface APIInterface2 {

    @Headers({
            "Content-Type: application/json",
            "Authorization: key=YOUR_FCM_SERVER_KEY"
    })
    @POST("send")
    Call<FCMMainResponse> sendNotification(@Body JsonObject body);



    @Headers({
            "Content-Type: application/json",
            "Authorization: key=YOUR_FCM_SERVER_KEY"
    })
    @POST("send")
    Call<FCMGroupMainResponse> sendPuchNotificationToGroupAmbli(@Body JsonObject body);
}
