package com.quarinia.aycda.activity;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit client for APIInterface2, the push-send endpoint. BASE_URL2 defaults to the
 * system property aycda.fcm.url, else the backend stand-in's push endpoint on this machine.
 */
public class APIClient2 {

    public static String BASE_URL2 = System.getProperty("aycda.fcm.url", "http://127.0.0.1:8080/fcm/");
    private static Retrofit retrofit = null;


    public static Retrofit getClient2() {
        if (retrofit == null || !retrofit.baseUrl().toString().equals(BASE_URL2)) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(BASE_URL2)
                    .addConverterFactory(GsonConverterFactory.create())
                    .callbackExecutor(APIClient.MAIN_THREAD)
                    .build();
        }
        return retrofit;
    }
}
