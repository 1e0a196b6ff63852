package com.quarinia.aycda.activity;

import android.os.Handler;
import android.os.Looper;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import java.util.concurrent.Executor;

/**
 * Builds the Retrofit client for APIInterface. BASE_URL is the backend's address; it defaults to
 * the system property aycda.api.url, else the backend stand-in on this machine.
 */
public class APIClient {

    public static String BASE_URL = System.getProperty("aycda.api.url", "http://127.0.0.1:8080/api/");
    private static Retrofit retrofit = null;
    // enqueue callbacks touch the screens, so they run on the main thread
    static final Executor MAIN_THREAD = new Executor() {
        @Override
        public void execute(Runnable command) {
            new Handler(Looper.getMainLooper()).post(command);
        }
    };

    public static Retrofit getClient() {
        if (retrofit == null || !retrofit.baseUrl().toString().equals(BASE_URL)) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(BASE_URL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .callbackExecutor(MAIN_THREAD)
                    .build();
        }
        return retrofit;
    }
}
