package com.quarinia.aycda;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.quarinia.aycda.Model.UserAllData;
import com.quarinia.aycda.activity.MainActivity;
import com.quarinia.aycda.activity.MainActivity2;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import static org.robolectric.Shadows.shadowOf;

/** Members with chosen fields, and the main screen kept under its controller (to pause and resume it). */
abstract class MemberTestBase extends ScreenTestBase {

    /** Signs a member up (waiting for approval) with the given name/value pairs; photo may be null. Returns the id. */
    static String signUp(String user, String password, byte[] photo, String... fields) throws IOException {
        Map<String, RequestBody> parts = new HashMap<>();
        parts.put("var_username", part(user));
        parts.put("var_password", part(password));
        for (int i = 0; i < fields.length; i += 2) {
            parts.put(fields[i], part(fields[i + 1]));
        }
        MultipartBody.Part file = photo == null ? null : MultipartBody.Part.createFormData("var_img", "p.png",
                RequestBody.create(MediaType.parse("image/png"), photo));
        return api().newReg(parts, file).execute().body().getResponseData().getIntId();
    }

    /** Sets chr_approve ("0" rejected, "1" waiting, "2" approved). */
    static void approve(String id, String status) throws IOException {
        Map<String, String> map = new HashMap<>();
        map.put("user_id", id);
        map.put("chr_status", status);
        api().updateApproval(map).execute();
    }

    /** Changes one stored field of a member, as the profile editors do. */
    static void setField(String id, String field, String value) throws IOException {
        Map<String, RequestBody> parts = new HashMap<>();
        parts.put("user_id", part(id));
        parts.put(field, part(value));
        api().saveEditProfileData(parts).execute();
    }

    /** The member as the backend holds it, or null. */
    static UserAllData member(String id) throws IOException {
        Map<String, String> map = new HashMap<>();
        map.put("user_id", id);
        List<UserAllData> list = api().getUserdataOnly(map).execute().body().getResponseData();
        return list.isEmpty() ? null : list.get(0);
    }

    /** Like launch(new Intent()), up to MainActivity2's first screen. */
    static ActivityController<MainActivity2> startMain() {
        MainActivity login = Robolectric.buildActivity(MainActivity.class).setup().get();
        await(() -> shadowOf(login).peekNextStartedActivity() != null);
        Intent next = shadowOf(login).getNextStartedActivity();
        ActivityController<MainActivity2> main = Robolectric.buildActivity(MainActivity2.class, next).setup();
        await(() -> shown(main.get()) != null);
        return main;
    }

    /** Lays the list out and clicks the row whose title is title. */
    static void clickRow(RecyclerView list, String title) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (((TextView) row.findViewById(R.id.title)).getText().toString().equals(title)) {
                row.performClick();
                pass(20);
                return;
            }
        }
        throw new AssertionError("no row " + title);
    }
}
