package com.quarinia.aycda;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.view.menu.MenuBuilder;
import android.support.v7.widget.RecyclerView;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.quarinia.aycda.activity.APIClient;
import com.quarinia.aycda.activity.APIInterface;
import com.quarinia.aycda.activity.MainActivity;
import com.quarinia.aycda.activity.MainActivity2;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Starts the app as a device would and drives its screens; the clock moves while waiting. */
public abstract class ScreenTestBase extends AppTestBase {

    /** Screens loop animations forever (zoom, fade); frames then run only as the clock moves. */
    @Before
    public void pauseFrames() {
        ShadowChoreographer.setPaused(true);
    }

    protected static APIInterface api() {
        return APIClient.getClient().create(APIInterface.class);
    }

    protected static RequestBody part(String value) {
        return RequestBody.create(MediaType.parse("text/plain"), value);
    }

    /** Registers a member through the backend and returns his id; approve "2" approves him. */
    protected static String addMember(String user, String mobile, String token, String approve) throws Exception {
        Map<String, RequestBody> fields = new HashMap<>();
        fields.put("var_username", part(user));
        fields.put("var_password", part("pw"));
        fields.put("var_fname", part(user));
        fields.put("var_mobile1", part(mobile));
        fields.put("var_tokenId", part(token));
        String id = api().newReg(fields, null).execute().body().getResponseData().getIntId();
        Map<String, String> status = new HashMap<>();
        status.put("user_id", id);
        status.put("chr_status", approve);
        api().updateApproval(status).execute();
        return id;
    }

    /** Runs the main looper, moving the clock 50 ms a turn, until done holds (ten seconds at most). */
    protected static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    protected static void pass(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Starts MainActivity with intent (the stored login signs in) and then the MainActivity2 it starts. */
    protected static MainActivity2 launch(Intent intent) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(main).getNextStartedActivity()) != null);
        return Robolectric.buildActivity(MainActivity2.class, next[0]).setup().get();
    }

    protected static MainActivity2 signIn(String user, String password) throws Exception {
        storeLogin(user, password);
        return launch(new Intent());
    }

    /** Chooses a drawer item and waits until its screen has loaded its list or text. */
    protected static void open(Activity activity, int item) {
        NavigationView nav = activity.findViewById(R.id.nav_view);
        ((MenuBuilder) nav.getMenu()).performItemAction(nav.getMenu().findItem(item), 0);
        pass(100);
    }

    protected static Fragment shown(Activity activity) {
        return ((AppCompatActivity) activity).getSupportFragmentManager().findFragmentById(R.id.frame);
    }

    protected static String text(Activity activity, int id) {
        Fragment f = shown(activity);
        View v = f == null || f.getView() == null ? null : f.getView().findViewById(id);
        return v == null ? null : ((TextView) v).getText().toString();
    }

    /** The row at position of the list id on the shown screen, once laid out. */
    protected static View row(Activity activity, int list, int position) {
        View[] row = new View[1];
        await(() -> {
            Fragment f = shown(activity);
            RecyclerView recycler = f == null || f.getView() == null ? null : f.getView().findViewById(list);
            RecyclerView.ViewHolder holder = recycler == null ? null : recycler.findViewHolderForAdapterPosition(position);
            return (row[0] = holder == null ? null : holder.itemView) != null;
        });
        return row[0];
    }
}
