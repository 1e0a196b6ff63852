/*
 * An Application subclass whose onCreate initializes Firebase and then installs the Google emoji
 * provider into EmojiManager.
 */
package com.quarinia.aycda.activity;

import android.app.Application;
import android.util.Log;

import com.google.firebase.FirebaseApp;
import com.vanniktech.emoji.EmojiManager;
import com.vanniktech.emoji.google.GoogleEmojiProvider;

public class MyApplication extends Application{
    String TAG="MyApplication";

    @Override
    public void onCreate() {
        super.onCreate();
        FirebaseApp.initializeApp(this);

        try {
            // An exception from the emoji install is logged and swallowed, so onCreate still
            // completes.
            EmojiManager.install(new GoogleEmojiProvider());
        }catch (Exception e){
            Log.e(TAG,"--Myapplication--");
        }
    }


}
