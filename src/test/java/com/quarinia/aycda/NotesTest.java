/*
 * Checks, under Robolectric, what an ordinary member sees of the shared note. The test saves note
 * 1 with text and a picture through the API, adds and signs in a member, and opens the notes
 * section from the drawer. A first launch is torn down as soon as the notes screen shows, and time
 * is moved on before a second launch. The second launch reads the note and confirms the update
 * button is hidden. It then opens the picture in a dialog and afterwards full screen through the
 * info menu item.
 */
package com.quarinia.aycda;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.quarinia.aycda.Model.NotesAddMainResponse;
import com.quarinia.aycda.activity.MainActivity2;
import com.quarinia.aycda.fragment.ImageFullScreenFragment;
import com.quarinia.aycda.fragment.NotesFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 8, job 5: the note as a member sees it. */
@RunWith(RobolectricTestRunner.class)
public class NotesTest extends AppTestBase {

    @Test
    public void memberReadsNoteAndSeesItsPictureInDialogAndFullScreen() throws Exception {
        NotesAddMainResponse saved = api().editNotes(parts("notes_id", "1", "txt_desc", "Meeting on Sunday"), MultipartBody.Part.createFormData("var_img", "n.png",
                RequestBody.create(MediaType.parse("image/png"), new byte[]{1}))).execute().body();
        // The full-screen argument is expected to be built the same way: the save reply's
        // original-image folder, a slash, then the stored file name.
        String picture = saved.getSettings().getImgOriginalPath() + "/" + saved.getResponseData().getVarImg();
        addMember("ravi", "9000000001", "tok", "2");
        storeLogin("ravi", "pw");
        ActivityController<MainActivity2> left = launch(new Intent());
        open(left.get(), R.id.nav_notes);
        await(() -> shown(left.get()) instanceof NotesFragment);
        left.pause().stop().destroy(); // the app is left at once: its delayed ad fetch and approval check find no screen
        pass(1500);

        MainActivity2 home = launch(new Intent()).get();
        open(home, R.id.nav_notes);
        await(() -> "Meeting on Sunday".equals(text(home, R.id.txt_note_detail)));
        View page = shown(home).getView();
        // The note is read-only for this member, so its update button stays gone.
        assertEquals(View.GONE, page.findViewById(R.id.btn_note_det_upd).getVisibility());

        page.findViewById(R.id.txt_note_img).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertNotNull(dialog.findViewById(R.id.dianavh_imageView));

        shadowOf(home).clickMenuItem(R.id.action_info);
        // The info item swaps in the full-screen fragment, which receives the picture URL under
        // "notes_img" and hides the action bar.
        await(() -> shown(home) instanceof ImageFullScreenFragment);
        assertEquals(picture, shown(home).getArguments().getString("notes_img"));
        assertFalse(home.getSupportActionBar().isShowing());
    }
}
