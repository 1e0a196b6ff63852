package com.quarinia.aycda;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.quarinia.aycda.Model.UserAllData;
import com.quarinia.aycda.activity.APIClient;
import com.quarinia.aycda.activity.APIInterface;
import com.quarinia.aycda.activity.MainActivity;
import com.quarinia.aycda.activity.MainActivity2;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

import java.io.IOException;
import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import static org.robolectric.Shadows.shadowOf;

/** Members made through the app's own API client, and the main screen reached as MainActivity leaves it. */
abstract class MemberTestBase extends AppTestBase {

    /**
     * MainActivity's label zooms in and out for ever: with frames drawn on their own, idling the main
     * looper never ends. Paused, a frame is drawn only when the looper's clock passes it (see await).
     */
    @Before
    public void pauseFrames() {
        ShadowChoreographer.setPaused(true);
    }

    /** Like waitUntil, but moves the looper's clock on 20 ms a turn, so frames and delayed steps run. */
    static void await(BooleanSupplier done) {
        waitUntil(() -> {
            idleFor(20);
            return done.getAsBoolean();
        });
    }

    static APIInterface api() {
        return APIClient.getClient().create(APIInterface.class);
    }

    /** Signs a member up (waiting for approval) with the given name/value pairs; photo may be null. Returns the id. */
    static String addMember(String user, String password, byte[] photo, String... fields) throws IOException {
        Map<String, RequestBody> parts = new HashMap<>();
        parts.put("var_username", text(user));
        parts.put("var_password", password == null ? text("") : text(password));
        for (int i = 0; i < fields.length; i += 2) {
            parts.put(fields[i], text(fields[i + 1]));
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
        parts.put("user_id", text(id));
        parts.put(field, text(value));
        api().saveEditProfileData(parts).execute();
    }

    /** The member as the backend holds it, or null. */
    static UserAllData member(String id) throws IOException {
        Map<String, String> map = new HashMap<>();
        map.put("user_id", id);
        List<UserAllData> list = api().getUserdataOnly(map).execute().body().getResponseData();
        return list.isEmpty() ? null : list.get(0);
    }

    static RequestBody text(String s) {
        return RequestBody.create(MediaType.parse("text/plain"), s);
    }

    /** Starts MainActivity with the stored login and then MainActivity2 with the intent it starts, up to its first screen. */
    static ActivityController<MainActivity2> startMain() {
        MainActivity login = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent next = shadowOf(login).getNextStartedActivity();
        ActivityController<MainActivity2> main = Robolectric.buildActivity(MainActivity2.class, next).setup();
        await(() -> shown(main.get()) != null);
        return main;
    }

    /** Picks a drawer item as a user would. */
    static void openDrawerItem(MainActivity2 main, int id) {
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(id, 0);
        idleFor(20);
    }

    static Fragment shown(MainActivity2 main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.frame);
    }

    /** Runs the main looper for ms of its clock (for the screens' postDelayed steps). */
    static void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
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
                idleFor(20);
                return;
            }
        }
        throw new AssertionError("no row " + title);
    }
}
