package com.quarinia.aycda.activity;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okio.Okio;

public class Utils {

    /** False also with no context: a screen that has been left has no connection to use. */
    public static boolean isConnectingToInternet(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity != null) {
            NetworkInfo info = connectivity.getActiveNetworkInfo();
            return info != null && info.isConnected();
        }
        return false;
    }

    /** The picture at uri, read through the ContentResolver, as the multipart part var_img. */
    public static MultipartBody.Part imgPart(Context context, Uri uri) throws IOException {
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            RequestBody img = RequestBody.create(MediaType.parse("image/*"), Okio.buffer(Okio.source(in)).readByteArray());
            return MultipartBody.Part.createFormData("var_img", uri.getLastPathSegment(), img);
        }
    }
}
