/*
 * Drives the live, event and history feeds through the signed-in main screen against the test
 * backend, then checks what each detail screen shows and what its delete sends. Items are added
 * through api() before signing in, so each list loads them on its first open. The assertions rely
 * on the backend already holding one item in each feed, and on row 0 holding the newest item. The
 * two delete tests tick the second notification box, press delete and confirm. They then read
 * either the pushes the backend records or, when the push address fails, the toasts.
 */
package com.quarinia.aycda;

import android.widget.CheckBox;

import com.google.gson.JsonObject;
import com.quarinia.aycda.Model.HistoryAddMainResponse;
import com.quarinia.aycda.activity.APIClient2;
import com.quarinia.aycda.activity.MainActivity2;
import com.quarinia.aycda.fragment.EventFragmentDetail;
import com.quarinia.aycda.fragment.HistoryFragmentDetail;
import com.quarinia.aycda.fragment.LiveFragmentDetail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Issue 8, job 6: live posts, events and history as members see them, and what a detail screen's delete sends. */
@RunWith(RobolectricTestRunner.class)
public class FeedsTest extends AppTestBase {

    @Test
    public void liveListOpensDetailWhoseLongPressCopiesTheDescription() throws Exception {
        // The two live posts added here plus the one the backend already holds give the expected
        // total of three.
        api().addLive(parts("txt_desc", "First post"), null).execute();
        api().addLive(parts("txt_desc", "Second post"), null).execute();
        MainActivity2 home = signIn(ADMIN_USER, ADMIN_PASSWORD);
        open(home, R.id.nav_live);
        await(() -> "Total : 3".equals(text(home, R.id.txt_live_total)));
        // This first open is left within half a second, before its delayed work finishes; the test
        // then goes on to check that the list and detail still work afterwards.
        row(home, R.id.recycler_view_live, 0).performClick();
        pass(500);
        home.onBackPressed(); // left within a second: its delayed approval check finds no screen
        pass(1000);

        open(home, R.id.nav_live);
        row(home, R.id.recycler_view_live, 0).performClick();
        // Row 0 is expected to be the newer of the two added posts, so the newest post is listed
        // first.
        await(() -> shown(home) instanceof LiveFragmentDetail && "Second post".equals(text(home, R.id.txt_history_img)));
        assertTrue(text(home, R.id.txt_history_img_date).startsWith("Date : "));
        // performLongClick returns true only when the listener consumed the press, which is what
        // keeps the copy from also firing a click.
        assertTrue(shown(home).getView().findViewById(R.id.txt_history_img).performLongClick()); // consumed: no click on release
        assertEquals("Second post", clip(home));
        assertEquals("Description Copied to Clipboard", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void eventListOpensDetailWithItsFieldsAndLongPressCopiesTheDescription() throws Exception {
        // Each form field is sent as its own multipart part, named as the backend expects it.
        api().addEvent(parts("var_title", "Fair", "txt_desc", "At the square", "posted_by", "Ravi",
                "start_date", "2024-05-01", "end_date", "2024-05-02", "start_time", "10:00", "end_time", "18:00"), null).execute();
        MainActivity2 home = signIn(ADMIN_USER, ADMIN_PASSWORD);
        open(home, R.id.nav_event);
        // Total two is the added event plus the one already on the backend.
        await(() -> "Total : 2".equals(text(home, R.id.txt_live_total)));

        row(home, R.id.recycler_view_live, 0).performClick();
        await(() -> shown(home) instanceof EventFragmentDetail && "Fair".equals(text(home, R.id.txt_evnt_title)));
        assertEquals("At the square", text(home, R.id.txt_evnt_desc));
        // The detail screen is expected to show each date followed by two spaces, so the exact
        // string is compared.
        assertEquals("2024-05-01  ", text(home, R.id.txt_evnt_stdt));
        assertEquals("2024-05-02  ", text(home, R.id.txt_evnt_enddt));
        assertEquals("10:00", text(home, R.id.txt_evnt_sttm));
        assertEquals("18:00", text(home, R.id.txt_evnt_endtm));
        assertEquals("Ravi", text(home, R.id.txt_evnt_posby));
        shown(home).getView().findViewById(R.id.txt_evnt_desc).performLongClick();
        assertEquals("At the square", clip(home));
        assertEquals("Description Copied to Clipboard", ShadowToast.getTextOfLatestToast());
    }

    /** A tap on a row's description opens the row's detail, as a tap elsewhere on the row does. */
    @Test
    public void descriptionTapOpensTheDetail() throws Exception {
        // Each step taps the description view inside row 0 rather than the row itself, since that
        // view has a click listener of its own.
        MainActivity2 home = signIn(ADMIN_USER, ADMIN_PASSWORD);
        open(home, R.id.nav_history);
        row(home, R.id.recycler_view_his, 0).findViewById(R.id.txt_his_desc).performClick();
        await(() -> "Detail : First history entry".equals(text(home, R.id.txt_history_img)));
        // Gives the open detail time to settle before the drawer switches to the next list.
        pass(1500);
        open(home, R.id.nav_event);
        // The event and live lists reuse the recycler id and the description id of the other list
        // rows.
        row(home, R.id.recycler_view_live, 0).findViewById(R.id.txt_his_desc).performClick();
        await(() -> "First event".equals(text(home, R.id.txt_evnt_title)));
        pass(1500);
        open(home, R.id.nav_live);
        row(home, R.id.recycler_view_live, 0).findViewById(R.id.txt_his_desc).performClick();
        await(() -> "First live post".equals(text(home, R.id.txt_history_img)));
    }

    /** The push after a delete carries the picture as its icon, to each topic ticked. */
    @Test
    public void historyDetailDeleteTellsBothTopicsWithThePictureAsIcon() throws Exception {
        // A one-byte PNG part is enough for the backend to store an image, and its reply holds the
        // path and the name of that image.
        HistoryAddMainResponse added = api().addHistory(parts("txt_desc", "Old temple"), MultipartBody.Part.createFormData(
                "var_img", "h.png", RequestBody.create(MediaType.parse("image/png"), new byte[]{1}))).execute().body();
        // The expected icon is the image's original path, then a slash, then the stored file name,
        // as the reply gives them.
        String picture = added.getSettings().getImgOriginalPath() + "/" + added.getResponseData().getVarImg();
        MainActivity2 home = signIn(ADMIN_USER, ADMIN_PASSWORD);
        open(home, R.id.nav_history);
        await(() -> "Total : 2".equals(text(home, R.id.txt_his_total)));
        row(home, R.id.recycler_view_his, 0).performClick();
        await(() -> shown(home) instanceof HistoryFragmentDetail && "Detail : Old temple".equals(text(home, R.id.txt_history_img)));

        ((CheckBox) shown(home).getView().findViewById(R.id.chk_send_notifi_nt)).setChecked(true);
        shown(home).getView().findViewById(R.id.btn_history_det_del).performClick();
        confirm();
        // Two pushes, one per ticked topic, must be recorded before the status text and the
        // payloads are checked.
        await(() -> backend.pushes().size() == 2);
        assertEquals("History deleted", text(home, R.id.txt_history_img));
        List<JsonObject> pushes = backend.pushes();
        for (int i = 0; i < 2; i++) {
            JsonObject sent = pushes.get(i).getAsJsonObject("notification");
            assertEquals("Deleted History : Old temple", sent.get("body").getAsString());
            assertEquals(picture, sent.get("icon").getAsString());
        }
        // The first topic is expected to be sent to before the second, so the push order is part
        // of the contract.
        assertEquals("/topics/Ambli", pushes.get(0).get("to").getAsString());
        assertEquals("/topics/NotAmbli", pushes.get(1).get("to").getAsString());
    }

    @Test
    public void liveDeleteWhosePushesFailNamesEachGroup() throws Exception {
        api().addLive(parts("txt_desc", "Gone soon"), null).execute();
        // Points the push client's base URL at an address where both pushes fail, so each failure
        // toast can be seen.
        APIClient2.BASE_URL2 = "http://127.0.0.1:1/fcm/";
        MainActivity2 home = signIn(ADMIN_USER, ADMIN_PASSWORD);
        open(home, R.id.nav_live);
        row(home, R.id.recycler_view_live, 0).performClick();
        await(() -> "Gone soon".equals(text(home, R.id.txt_history_img)));

        ((CheckBox) shown(home).getView().findViewById(R.id.chk_send_notifi_nt)).setChecked(true);
        shown(home).getView().findViewById(R.id.btn_history_det_del).performClick();
        confirm();
        // Waits for the failure toast of the second topic, then checks that the first topic's
        // failure toast was also shown.
        await(() -> ShadowToast.showedToast("Fail To Send Notification To NotAmbli Group"));
        assertTrue(ShadowToast.showedToast("Fail To Send Notification To Ambli Group"));
        // A failed push still lets the delete itself complete.
        assertEquals("Live deleted", text(home, R.id.txt_history_img));
    }
}
