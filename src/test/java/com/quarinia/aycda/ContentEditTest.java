/*
 * Exercises the admin screens that add, edit and delete notes, live posts, events and history
 * entries, as the admin signed in against the base class's backend. The helpers chain in a fixed
 * order. screen clicks a button on the shown fragment and starts the activity it asked for. pick
 * feeds that activity a gallery picture. save types the description, waits for the activity to
 * close, then pauses and resumes MainActivity2 so the list behind it refreshes. addEditDelete runs
 * the full add, edit and delete round for one drawer item, while the shorter tests check the
 * refusals that keep an editor open. liveCount asks the backend directly to prove that a refused
 * add sent nothing.
 */
package com.quarinia.aycda;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quarinia.aycda.activity.LiveActivityDetailAdd;
import com.quarinia.aycda.activity.LiveActivityDetailEdit;
import com.quarinia.aycda.activity.MainActivity2;
import com.quarinia.aycda.fragment.NotesFragment;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Files;
import java.nio.file.Paths;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 6: admins add and edit notes, live posts, events and history. */
@RunWith(RobolectricTestRunner.class)
public class ContentEditTest extends AppTestBase {
    /**
     * EVENT_FORM and EVENT_SHOWN are parallel: index i of the form fills the field shown at index
     * i. The eventForm values are matched to them by position, so at most six can be given.
     */
    private static final int[] EVENT_FORM = {R.id.edi_event_title, R.id.edi_event_posby, R.id.edi_event_stdt,
            R.id.edi_event_enddt, R.id.edi_event_sttm, R.id.edi_event_endtm};
    private static final int[] EVENT_SHOWN = {R.id.txt_evnt_title, R.id.txt_evnt_posby, R.id.txt_evnt_stdt,
            R.id.txt_evnt_enddt, R.id.txt_evnt_sttm, R.id.txt_evnt_endtm};

    /** Clicks the shown screen's button and starts the activity it asks for. */
    private static Activity screen(MainActivity2 home, int button) throws Exception {
        // Empties the queue of started activities, so the intent read below is the one this click
        // started.
        while (shadowOf(home).getNextStartedActivity() != null) {
            // drops what was started before (the gallery is started on the same record)
        }
        shown(home).getView().findViewById(button).performClick();
        await(() -> shadowOf(home).peekNextStartedActivity() != null);
        Intent intent = shadowOf(home).getNextStartedActivity();
        // Starts the very activity class the intent names, with the intent's extras.
        return start(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
    }

    /** Picks a picture in the gallery that the screen opens. */
    private static void pick(Activity screen) throws Exception {
        Intent gallery = pick(screen, R.id.btn_detail_pick, Files.readAllBytes(Paths.get("src/main/res/drawable/req.png")));
        // These screens open the gallery with ACTION_PICK, unlike the ad editor's content chooser.
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
    }

    /** Saves the description; the screen closes and the one behind it resumes. */
    private static void save(Activity screen, String desc, MainActivity2 home) {
        type(screen, R.id.edi_detail_desc, desc);
        screen.findViewById(R.id.btn_detail_save).performClick();
        await(screen::isFinishing);
        // Pausing and resuming the home activity makes its shown screen fetch its data again.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(home);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(home);
    }

    private static boolean loaded(View image) {
        // the placeholder and error pictures are resource bitmaps; what Glide fetched is not
        Object picture = ((ImageView) image).getDrawable();
        // Any non-null drawable that is not a BitmapDrawable counts as the fetched picture.
        return picture != null && !(picture instanceof BitmapDrawable);
    }

    private static int liveCount() throws Exception {
        // Counts the backend's live posts, one of which is there from the start.
        return api().getLivedata(map("live_id", "")).execute().body().getResponseData().size();
    }

    /**
     * From the detail screen of the backend's first entry: adds one with a picture, which the list shows first
     * and the detail screen shows; edits its text; deletes it, which sends the topic push.
     */
    private void addEditDelete(int item, int list, int total, int desc, String seeded, String... eventForm) throws Exception {
        // Each list starts with the backend's single entry, and its detail text ends with the
        // seeded text.
        MainActivity2 home = signIn(ADMIN_USER, ADMIN_PASSWORD);
        open(home, item);
        await(() -> "Total : 1".equals(text(home, total)));
        row(home, list, 0).performClick();
        await(() -> text(home, desc) != null && text(home, desc).endsWith(seeded));

        Activity add = screen(home, R.id.btn_history_det_add);
        for (int i = 0; i < eventForm.length; i++) {
            type(add, EVENT_FORM[i], eventForm[i]);
        }
        pick(add);
        save(add, "added", home);
        open(home, item);
        // The new entry is listed first, so the count is 2 and row 0 shows the picture just
        // picked.
        await(() -> "Total : 2".equals(text(home, total)) && loaded(row(home, list, 0).findViewById(R.id.navh_imageView)));
        TextView first = row(home, list, 0).findViewById(R.id.txt_his_desc);
        // An event's row shows the title typed into the form, and the other lists show the
        // description.
        assertEquals(eventForm.length > 0 ? eventForm[0] : "added", first.getText().toString());
        row(home, list, 0).performClick();
        // The detail screen must show the new text and the fetched picture before the event fields
        // are compared.
        await(() -> text(home, desc) != null && text(home, desc).endsWith("added")
                && loaded(shown(home).getView().findViewById(R.id.img_history_detail)));
        for (int i = 0; i < eventForm.length; i++) {
            assertEquals(eventForm[i], text(home, EVENT_SHOWN[i]).trim());
        }

        Activity edit = screen(home, R.id.btn_history_det_upd);
        // the event form is filled from the server, since the extras carry only the description
        await(() -> eventForm.length == 0 || textOf(edit.findViewById(EVENT_FORM[0])).equals(eventForm[0]));
        assertEquals("added", textOf(edit.findViewById(R.id.edi_detail_desc)));
        save(edit, "edited", home);
        await(() -> text(home, desc).endsWith("edited"));

        // Deleting asks for confirmation first, and the push goes out only after the backend
        // accepts the delete.
        shown(home).getView().findViewById(R.id.btn_history_det_del).performClick();
        confirm();
        await(() -> backend.pushes().size() == 1);
        assertTrue(text(home, desc).endsWith(" deleted")); // the server's message
        assertEquals("/topics/Ambli", backend.pushes().get(0).get("to").getAsString());
        open(home, item);
        // With the added entry gone, the list is back to the seeded one.
        await(() -> "Total : 1".equals(text(home, total)));
    }

    @Test
    public void noteTextAndPictureAreChangedAndShown() throws Exception {
        MainActivity2 home = signIn(ADMIN_USER, ADMIN_PASSWORD);
        open(home, R.id.nav_notes);
        // the picture's label turns green once the note has loaded
        await(() -> shown(home) instanceof NotesFragment && ((TextView) shown(home).getView()
                .findViewById(R.id.txt_note_img)).getCurrentTextColor() == home.getResources().getColor(R.color.green));
        Activity edit = screen(home, R.id.btn_note_det_upd);
        pick(edit);
        save(edit, "New note", home);
        await(() -> "New note".equals(text(home, R.id.txt_note_detail)));
        // Tapping the label opens a dialog holding the note's picture.
        shown(home).getView().findViewById(R.id.txt_note_img).performClick();
        await(() -> loaded(ShadowDialog.getLatestDialog().findViewById(R.id.dianavh_imageView)));
    }

    @Test
    public void livePostIsAddedEditedAndDeleted() throws Exception {
        // The live screen's description sits in the view with id txt_history_img.
        addEditDelete(R.id.nav_live, R.id.recycler_view_live, R.id.txt_live_total, R.id.txt_history_img, "First live post");
    }

    @Test
    public void eventWithDatesAndTimesIsAddedEditedAndDeleted() throws Exception {
        // The six values fill the event form in EVENT_FORM order.
        addEditDelete(R.id.nav_event, R.id.recycler_view_live, R.id.txt_live_total, R.id.txt_evnt_desc, "First event",
                "Meeting", "Admin", "01-05-2026", "02-05-2026", "10:00 AM", "12:30 PM");
    }

    @Test
    public void historyEntryIsAddedEditedAndDeleted() throws Exception {
        addEditDelete(R.id.nav_history, R.id.recycler_view_his, R.id.txt_his_total, R.id.txt_history_img,
                "First history entry");
    }

    @Test
    public void addWithoutPictureSendsNothing() throws Exception {
        // The add screen is started on its own, with no home screen behind it.
        Activity add = start(LiveActivityDetailAdd.class, new Intent());
        type(add, R.id.edi_detail_desc, "No picture");
        add.findViewById(R.id.btn_detail_save).performClick();
        await(() -> add.findViewById(android.support.design.R.id.snackbar_text) != null);
        assertEquals(add.getString(R.string.content_err_img), textOf(add.findViewById(android.support.design.R.id.snackbar_text)));
        assertFalse(add.isFinishing());
        // The backend still holds only its seeded live post, so the refused add sent nothing.
        assertEquals(1, liveCount());
    }

    @Test
    public void emptyDescriptionShowsItsErrorAndSendsNothing() throws Exception {
        Activity add = start(LiveActivityDetailAdd.class, new Intent());
        pick(add);
        // A description of spaces only counts as empty.
        type(add, R.id.edi_detail_desc, "   ");
        add.findViewById(R.id.btn_detail_save).performClick();
        // Gives a request time to go out and the error time to show before the checks.
        pass(500);
        assertEquals(add.getString(R.string.content_err_desc),
                ((TextInputLayout) add.findViewById(R.id.input_layout_detail_desc)).getError().toString());
        assertFalse(add.isFinishing());
        assertEquals(1, liveCount());
    }

    @Test
    public void refusedEditStaysOpenWithTheServersMessage() {
        // No live post has id 99, so the backend refuses the edit and its message is shown.
        Intent intent = new Intent().putExtra("live_id", "99").putExtra("live_desc", "Gone");
        Activity edit = start(LiveActivityDetailEdit.class, intent);
        edit.findViewById(R.id.btn_detail_save).performClick();
        await(() -> edit.findViewById(android.support.design.R.id.snackbar_text) != null);
        assertEquals("No live with id 99", textOf(edit.findViewById(android.support.design.R.id.snackbar_text)));
        assertFalse(edit.isFinishing());
    }
}
