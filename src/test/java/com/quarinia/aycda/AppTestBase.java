package com.quarinia.aycda;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.view.menu.MenuBuilder;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.quarinia.aycda.Model.LoginData;
import com.quarinia.aycda.Model.LoginMainResponse;
import com.quarinia.aycda.Model.UserAllData;
import com.quarinia.aycda.activity.APIClient;
import com.quarinia.aycda.activity.APIClient2;
import com.quarinia.aycda.activity.APIInterface;
import com.quarinia.aycda.activity.MainActivity;
import com.quarinia.aycda.activity.MainActivity2;
import com.quarinia.aycda.activity.SharePreferenceAllData;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import backendstub.BackendStub;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the backend stand-in on a free port for each test and points the app's clients at it;
 * starts the app as a device would and drives its screens, the clock moving while waiting.
 */
public abstract class AppTestBase {
    protected static final String ADMIN_USER = "admin";
    protected static final String ADMIN_PASSWORD = "admin123";
    protected static final String ADMIN_MOBILE = "9999999999";
    static final byte[] PHOTO = {(byte) 0xFF, (byte) 0xD8, 1, 2, 3};

    protected BackendStub backend;

    @Before
    public void startBackend() throws Exception {
        backend = BackendStub.start(0, ADMIN_USER, ADMIN_PASSWORD, ADMIN_MOBILE);
        APIClient.BASE_URL = backend.apiUrl();
        APIClient2.BASE_URL2 = backend.fcmUrl();
    }

    /** Screens loop animations forever (zoom, fade); frames then run only as the clock moves. */
    @Before
    public void pauseFrames() {
        ShadowChoreographer.setPaused(true);
    }

    /** Replies still on their way would otherwise reach the next test's screens: they run here first. */
    @After
    public void stopBackend() {
        await(() -> {
            boolean none = running() == 0;
            shadowOf(Looper.getMainLooper()).idle();
            return none && running() == 0;
        });
        backend.stop();
    }

    private static int running() {
        return ((OkHttpClient) APIClient.getClient().callFactory()).dispatcher().runningCallsCount()
                + ((OkHttpClient) APIClient2.getClient2().callFactory()).dispatcher().runningCallsCount();
    }

    protected static APIInterface api() {
        return APIClient.getClient().create(APIInterface.class);
    }

    static Map<String, String> map(String... keyValues) {
        Map<String, String> map = new HashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            map.put(keyValues[i], keyValues[i + 1]);
        }
        return map;
    }

    private static RequestBody part(String value) {
        return RequestBody.create(MediaType.parse("text/plain"), value);
    }

    /** The name/value pairs as the text parts of a form. */
    static Map<String, RequestBody> parts(String... keyValues) {
        Map<String, RequestBody> parts = new HashMap<>();
        map(keyValues).forEach((key, value) -> parts.put(key, part(value)));
        return parts;
    }

    /** Signs in through the backend and stores the login, as MainActivity leaves it. */
    protected static LoginMainResponse storeLogin(String user, String password) throws Exception {
        LoginMainResponse response = api().login(map("var_username", user, "var_password", password)).execute().body();
        assertEquals("1", response.getStatus());
        new SharePreferenceAllData().saveLoginData(RuntimeEnvironment.getApplication(), response);
        return response;
    }

    static LoginData stored() {
        return new SharePreferenceAllData().getLoginSaveData(RuntimeEnvironment.getApplication());
    }

    /** Signs a member up (waiting for approval) with the given name/value pairs; photo may be null. Returns the id. */
    static String signUp(String user, String password, byte[] photo, String... fields) throws IOException {
        Map<String, RequestBody> parts = parts(fields);
        parts.put("var_username", part(user));
        parts.put("var_password", part(password));
        MultipartBody.Part file = photo == null ? null : MultipartBody.Part.createFormData("var_img", "p.png",
                RequestBody.create(MediaType.parse("image/png"), photo));
        return api().newReg(parts, file).execute().body().getResponseData().getIntId();
    }

    /** Sets chr_approve ("0" rejected, "1" waiting, "2" approved). */
    static void approve(String id, String status) throws IOException {
        api().updateApproval(map("user_id", id, "chr_status", status)).execute();
    }

    /** Signs user up (password "pw") with his mobile and token and sets his approval; returns his id. */
    static String addMember(String user, String mobile, String token, String approval) throws IOException {
        String id = signUp(user, "pw", null, "var_fname", user, "var_mobile1", mobile, "var_tokenId", token);
        approve(id, approval);
        return id;
    }

    /** Changes one stored field of a member, as the profile editors do. */
    static void setField(String id, String field, String value) throws IOException {
        api().saveEditProfileData(parts("user_id", id, field, value)).execute();
    }

    /** The member as the backend holds it, or null. */
    static UserAllData member(String id) throws IOException {
        List<UserAllData> list = api().getUserdataOnly(map("user_id", id)).execute().body().getResponseData();
        return list.isEmpty() ? null : list.get(0);
    }

    static byte[] download(String url) throws Exception {
        return new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute().body().bytes();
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

    static <T extends Activity> T start(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Waits until the app starts an activity of cls; its intent. */
    static Intent started(Class<?> cls) {
        Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                && next[0].getComponent() != null && next[0].getComponent().getClassName().equals(cls.getName()));
        return next[0];
    }

    /** Starts MainActivity with intent (the stored login signs in) and then the MainActivity2 it starts. */
    protected static ActivityController<MainActivity2> launch(Intent intent) {
        MainActivity main = start(MainActivity.class, intent);
        Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(main).getNextStartedActivity()) != null);
        return Robolectric.buildActivity(MainActivity2.class, next[0]).setup();
    }

    protected static MainActivity2 signIn(String user, String password) throws Exception {
        storeLogin(user, password);
        return launch(new Intent()).get();
    }

    /** Like launch(new Intent()), up to MainActivity2's first screen; kept under its controller (to pause and resume it). */
    static ActivityController<MainActivity2> startMain() {
        ActivityController<MainActivity2> main = launch(new Intent());
        await(() -> shown(main.get()) != null);
        return main;
    }

    static NavigationView drawer(Activity activity) {
        return activity.findViewById(R.id.nav_view);
    }

    /** Chooses a drawer item and waits until its screen has loaded its list or text. */
    protected static void open(Activity activity, int item) {
        NavigationView nav = drawer(activity);
        ((MenuBuilder) nav.getMenu()).performItemAction(nav.getMenu().findItem(item), 0);
        pass(100);
    }

    protected static Fragment shown(Activity activity) {
        return ((AppCompatActivity) activity).getSupportFragmentManager().findFragmentById(R.id.frame);
    }

    static String textOf(View view) {
        return ((TextView) view).getText().toString();
    }

    /** The text of view id on the shown screen, or null. */
    protected static String text(Activity activity, int id) {
        Fragment f = shown(activity);
        View v = f == null || f.getView() == null ? null : f.getView().findViewById(id);
        return v == null ? null : textOf(v);
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    static String error(Activity a, int inputLayoutId) {
        return String.valueOf(((TextInputLayout) a.findViewById(inputLayoutId)).getError());
    }

    /** Presses the positive button of the dialog shown last. */
    static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    static String clip(Context context) {
        return ((ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip()
                .getItemAt(0).getText().toString();
    }

    /** Taps button and picks picture in the gallery it opens; returns the intent that opened the gallery. */
    static Intent pick(Activity a, int button, byte[] picture) {
        Uri uri = Uri.parse("content://media/external/images/media/7");
        shadowOf(a.getContentResolver()).registerInputStreamSupplier(uri, () -> new ByteArrayInputStream(picture));
        a.findViewById(button).performClick();
        Intent gallery = shadowOf(a).getNextStartedActivityForResult().intent;
        shadowOf(a).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(uri));
        return gallery;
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

    /** Once the contacts have loaded, lays their list out and clicks the row whose title is title. */
    static void clickContact(Activity main, String title) {
        TextView total = main.findViewById(R.id.txttotal);
        await(() -> total.getText().length() > 0);
        RecyclerView list = main.findViewById(R.id.recycler_view);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (textOf(row.findViewById(R.id.title)).equals(title)) {
                row.performClick();
                pass(20);
                return;
            }
        }
        throw new AssertionError("no row " + title);
    }
}
