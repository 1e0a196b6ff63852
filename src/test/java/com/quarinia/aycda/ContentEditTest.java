package com.quarinia.aycda;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.graphics.drawable.BitmapDrawable;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.quarinia.aycda.activity.APIClient;
import com.quarinia.aycda.activity.APIInterface;
import com.quarinia.aycda.activity.LiveActivityDetailAdd;
import com.quarinia.aycda.activity.LiveActivityDetailEdit;
import com.quarinia.aycda.activity.MainActivity2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** Issue 6: admins add and edit notes, live posts, events and history. */
@RunWith(RobolectricTestRunner.class)
public class ContentEditTest extends AppTestBase {
    private static final int[] EVENT_FORM = {R.id.edi_event_title, R.id.edi_event_posby, R.id.edi_event_stdt,
            R.id.edi_event_enddt, R.id.edi_event_sttm, R.id.edi_event_endtm};
    private static final int[] EVENT_SHOWN = {R.id.txt_evnt_title, R.id.txt_evnt_posby, R.id.txt_evnt_stdt,
            R.id.txt_evnt_enddt, R.id.txt_evnt_sttm, R.id.txt_evnt_endtm};
    private ActivityController<MainActivity2> controller;
    private MainActivity2 main;

    private static APIInterface api() {
        return APIClient.getClient().create(APIInterface.class);
    }

    /** Like waitUntil, but lets the screens' posted delays run too. */
    private static void settle(BooleanSupplier done) {
        waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return done.getAsBoolean();
        });
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString().trim();
    }

    private void signInAndOpen(int item) throws Exception {
        // frames only as the clock moves: the live screen's pulse (two animations that start each
        // other) would otherwise run forever within one idle
        ShadowChoreographer.setPaused(true);
        storeLogin(ADMIN_USER, ADMIN_PASSWORD);
        controller = Robolectric.buildActivity(MainActivity2.class).setup();
        main = controller.get();
        // the home list loads first, and its approval check a second after it resumes
        settle(() -> main.findViewById(R.id.txttotal) != null && text(main, R.id.txttotal).equals("Total : 1"));
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
        settle(() -> true);
    }

    /** Clicks the main screen's button and starts the screen it asks for. */
    private Activity screen(int button) throws Exception {
        main.findViewById(button).performClick();
        settle(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent intent = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class), intent).setup().get();
    }

    /** Picks a picture in the gallery that the screen opens. */
    private static void pick(Activity screen) throws Exception {
        Uri picked = Uri.parse("content://media/external/images/media/7");
        byte[] png = Files.readAllBytes(Paths.get("src/main/res/drawable/req.png"));
        shadowOf(screen.getContentResolver()).registerInputStreamSupplier(picked, () -> new ByteArrayInputStream(png));
        screen.findViewById(R.id.btn_detail_pick).performClick();
        Intent gallery = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        shadowOf(screen).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(picked));
    }

    private static void save(Activity screen, String desc) {
        ((EditText) screen.findViewById(R.id.edi_detail_desc)).setText(desc);
        screen.findViewById(R.id.btn_detail_save).performClick();
        settle(screen::isFinishing);
    }

    /** The list's first row, once laid out. */
    private View row(int list) {
        RecyclerView.ViewHolder holder = ((RecyclerView) main.findViewById(list)).findViewHolderForAdapterPosition(0);
        return holder == null ? null : holder.itemView;
    }

    private void clickRow(int list) {
        settle(() -> row(list) != null);
        row(list).performClick();
    }

    private static Map<String, RequestBody> parts(String... pairs) {
        Map<String, RequestBody> parts = new HashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            parts.put(pairs[i], RequestBody.create(MediaType.parse("text/plain"), pairs[i + 1]));
        }
        return parts;
    }

    private static boolean loaded(ImageView image) {
        // placeholder and error images are resource bitmaps; Glide's own drawables are not
        return image.getDrawable() != null && !(image.getDrawable() instanceof BitmapDrawable);
    }

    private static String snackbar(Activity screen) {
        shadowOf(Looper.getMainLooper()).idle();
        return text(screen, android.support.design.R.id.snackbar_text);
    }

    private static int liveCount() throws Exception {
        return api().getLivedata(Collections.singletonMap("live_id", "")).execute().body().getResponseData().size();
    }

    /**
     * From the detail screen of a first entry: adds one with a picture, which the list shows first
     * and the detail screen shows; edits its text; deletes it, which sends the topic push.
     */
    private void addEditDelete(int item, int list, int total, int desc, String... eventForm) throws Exception {
        signInAndOpen(item);
        settle(() -> text(main, total).equals("Total : 1"));
        clickRow(list);
        settle(() -> text(main, desc).endsWith("first"));

        Activity add = screen(R.id.btn_history_det_add);
        for (int i = 0; i < eventForm.length; i++) {
            ((EditText) add.findViewById(EVENT_FORM[i])).setText(eventForm[i]);
        }
        pick(add);
        save(add, "added");
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
        settle(() -> text(main, total).equals("Total : 2"));
        settle(() -> row(list) != null && loaded((ImageView) row(list).findViewById(R.id.navh_imageView)));
        assertEquals(eventForm.length > 0 ? eventForm[0] : "added", ((TextView) row(list).findViewById(R.id.txt_his_desc)).getText());
        clickRow(list);
        settle(() -> text(main, desc).endsWith("added") && loaded((ImageView) main.findViewById(R.id.img_history_detail)));
        for (int i = 0; i < eventForm.length; i++) {
            assertEquals(eventForm[i], text(main, EVENT_SHOWN[i]));
        }

        Activity edit = screen(R.id.btn_history_det_upd);
        // the event form is filled from the server, since the extras carry only the description
        settle(() -> eventForm.length == 0 || text(edit, EVENT_FORM[0]).equals(eventForm[0]));
        assertEquals("added", text(edit, R.id.edi_detail_desc));
        save(edit, "edited");
        controller.pause().resume();
        settle(() -> text(main, desc).endsWith("edited"));

        main.findViewById(R.id.btn_history_det_del).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle(() -> backend.pushes().size() == 1);
        assertEquals("/topics/Ambli", backend.pushes().get(0).get("to").getAsString());
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
        settle(() -> text(main, total).equals("Total : 1"));
    }

    @Test
    public void noteTextAndPictureAreChangedAndShown() throws Exception {
        signInAndOpen(R.id.nav_notes);
        TextView picture = main.findViewById(R.id.txt_note_img);
        settle(() -> picture.getCurrentTextColor() == main.getResources().getColor(R.color.green));
        Activity edit = screen(R.id.btn_note_det_upd);
        pick(edit);
        save(edit, "new note");
        controller.pause().resume();
        settle(() -> text(main, R.id.txt_note_detail).equals("new note"));
        picture.performClick();
        settle(() -> loaded((ImageView) ShadowDialog.getLatestDialog().findViewById(R.id.dianavh_imageView)));
    }

    @Test
    public void livePostIsAddedEditedAndDeleted() throws Exception {
        api().addLive(parts("txt_desc", "first"), null).execute();
        addEditDelete(R.id.nav_live, R.id.recycler_view_live, R.id.txt_live_total, R.id.txt_history_img);
    }

    @Test
    public void eventWithDatesAndTimesIsAddedEditedAndDeleted() throws Exception {
        api().addEvent(parts("var_title", "Seed", "txt_desc", "first"), null).execute();
        addEditDelete(R.id.nav_event, R.id.recycler_view_live, R.id.txt_live_total, R.id.txt_evnt_desc,
                "Meeting", "Admin", "01-05-2026", "02-05-2026", "10:00 AM", "12:30 PM");
    }

    @Test
    public void historyEntryIsAddedEditedAndDeleted() throws Exception {
        api().addHistory(parts("txt_desc", "first"), null).execute();
        addEditDelete(R.id.nav_history, R.id.recycler_view_his, R.id.txt_his_total, R.id.txt_history_img);
    }

    @Test
    public void addWithoutPictureSendsNothing() throws Exception {
        Activity add = Robolectric.buildActivity(LiveActivityDetailAdd.class).setup().get();
        ((EditText) add.findViewById(R.id.edi_detail_desc)).setText("no picture");
        add.findViewById(R.id.btn_detail_save).performClick();
        assertEquals(add.getString(R.string.content_err_img), snackbar(add));
        assertFalse(add.isFinishing());
        assertEquals(0, liveCount());
    }

    @Test
    public void emptyDescriptionShowsItsErrorAndSendsNothing() throws Exception {
        Activity add = Robolectric.buildActivity(LiveActivityDetailAdd.class).setup().get();
        pick(add);
        ((EditText) add.findViewById(R.id.edi_detail_desc)).setText("   ");
        add.findViewById(R.id.btn_detail_save).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(add.getString(R.string.content_err_desc),
                ((TextInputLayout) add.findViewById(R.id.input_layout_detail_desc)).getError().toString());
        assertFalse(add.isFinishing());
        assertEquals(0, liveCount());
    }

    @Test
    public void refusedEditStaysOpenWithTheServersMessage() {
        Intent intent = new Intent().putExtra("live_id", "99").putExtra("live_desc", "gone");
        Activity edit = Robolectric.buildActivity(LiveActivityDetailEdit.class, intent).setup().get();
        edit.findViewById(R.id.btn_detail_save).performClick();
        waitUntil(() -> edit.findViewById(android.support.design.R.id.snackbar_text) != null);
        assertEquals("No live with id 99", snackbar(edit));
        assertFalse(edit.isFinishing());
    }
}
