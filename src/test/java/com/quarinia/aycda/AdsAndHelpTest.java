/*
 * Drives the app under Robolectric as the super admin. Each test signs in through the backend that
 * the base class starts, opens the main screen and waits for its contact list. It then edits ad
 * slots, opens drawer items or sends topic notifications. Slot edits go through the super admin
 * screen into SuperAdminDetailEdit and are read back through the API with slots(). They reach the
 * main screen only after backToMain pauses and resumes it, so it fetches the slots again, and push
 * tests read what the backend recorded in backend.pushes().
 */
package com.quarinia.aycda;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.google.gson.JsonObject;
import com.quarinia.aycda.Model.FullAdvertisementData;
import com.quarinia.aycda.activity.APIClient;
import com.quarinia.aycda.activity.MainActivity2;
import com.quarinia.aycda.activity.SuperAdminDetailEdit;
import com.quarinia.aycda.fragment.HelpFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 7: the super admin's ad slots as the main screen shows them, the help screen, the topic push. */
@RunWith(RobolectricTestRunner.class)
public class AdsAndHelpTest extends AppTestBase {
    /**
     * Kept beside the activity so backToMain can pause and resume the same MainActivity2 instance.
     */
    private ActivityController<MainActivity2> controller;
    private MainActivity2 main;

    /** The ad slots need frames as they come: with frames paused, three of these tests time out. */
    @Override
    public void pauseFrames() {
    }

    @Before
    public void signInAsSuperAdmin() throws Exception {
        storeLogin(ADMIN_USER, ADMIN_PASSWORD);
        // setup() takes the activity through create, start and resume, as a device launch would.
        controller = Robolectric.buildActivity(MainActivity2.class).setup();
        main = controller.get();
        // the home screen loads its list first (a second after it resumes)
        await(() -> main.findViewById(R.id.txttotal) != null
                && textOf(main.findViewById(R.id.txttotal)).equals("Total : 1"));
    }

    /** From the super admin screen: opens the slot's editor, sets the text and maybe an image, saves. */
    private SuperAdminDetailEdit editSlot(int slotButton, String desc, boolean withImage) throws Exception {
        open(main, R.id.nav_sadmin);
        // The click is repeated each turn until the editor's start is recorded, since the slot
        // button may not react before the super admin screen has loaded.
        await(() -> {
            main.findViewById(slotButton).performClick();
            // Runs the work the click posted to the main looper before checking for a started
            // activity.
            shadowOf(Looper.getMainLooper()).idle();
            return shadowOf(main).peekNextStartedActivity() != null;
        });
        // getNextStartedActivity takes the intent off the queue, so a later editSlot call sees
        // only its own start.
        SuperAdminDetailEdit edit = start(SuperAdminDetailEdit.class, shadowOf(main).getNextStartedActivity());
        type(edit, R.id.edi_fulladd_desc_edit, desc);
        if (withImage) {
            // The path is relative to the working directory, so these tests expect to run from the
            // module folder that holds src.
            Intent chooser = pick(edit, R.id.btn_fulladd_pick, Files.readAllBytes(Paths.get("src/main/res/drawable/req.png")));
            // The picker opens a chooser, and the intent it wraps under EXTRA_INTENT asks for
            // content.
            assertEquals(Intent.ACTION_GET_CONTENT, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        }
        // The save goes over the network, so callers wait for isFinishing to know the backend
        // accepted it.
        edit.findViewById(R.id.btn_fulladd_save).performClick();
        return edit;
    }

    /** The super admin comes back to the main screen, which fetches the slots again. */
    private void backToMain() {
        controller.pause().resume();
    }

    private List<FullAdvertisementData> slots() throws Exception {
        // Tests pick a slot by its position in this list, so they depend on the order in which the
        // backend returns the records.
        return api().getFullAdd(map("fulladvertisement_id", "")).execute().body().getResponseData();
    }

    @Test
    public void bannerSlotShowsBannerWhoseTapOpensTheLink() throws Exception {
        // The description packs six comma-separated fields: the first switches the banner on and
        // the last is the link its tap opens.
        SuperAdminDetailEdit edit = editSlot(R.id.btn_bottomad_all, "yes,no,0,0,0,http://ads.example/banner", true);
        await(edit::isFinishing);
        // The fourth record is the banner slot, and after the upload its image field holds the
        // saved picture.
        assertNotEquals("", slots().get(3).getVarImg());

        backToMain();
        View banner = main.findViewById(R.id.img_banner_main);
        // The slots arrive asynchronously after the resume, so the banner shows only once they are
        // parsed.
        await(() -> banner.getVisibility() == View.VISIBLE);
        banner.performClick();
        Intent browse = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browse.getAction());
        assertEquals("http://ads.example/banner", browse.getDataString());
    }

    @Test
    public void fullScreenSlotShowsTheAdAndItsCloseButtonHidesIt() throws Exception {
        // the main screen reads the banner record's six fields first, so the banner gets its link
        await(editSlot(R.id.btn_bottomad_all, "no,no,0,0,0,http://ads.example/banner", false)::isFinishing);
        // Only the full-screen record carries an image here, because the banner record was saved
        // first without one.
        await(editSlot(R.id.btn_bfullScrAd_all, "yes,no,0,0,0,http://ads.example/full", true)::isFinishing);

        backToMain();
        View ad = main.findViewById(R.id.lin_full_scr_ad);
        View close = main.findViewById(R.id.img_fulscreen_img_cl);
        // Both the ad and its close button must show before the close is tapped.
        await(() -> ad.getVisibility() == View.VISIBLE && close.getVisibility() == View.VISIBLE);
        close.performClick();
        assertEquals(View.GONE, ad.getVisibility());
        assertEquals(View.GONE, close.getVisibility());
        // Closing the ad hands the screen back to the members list.
        assertEquals(View.VISIBLE, main.findViewById(R.id.rel_members).getVisibility());
    }

    @Test
    public void backgroundSlotPutsItsImageBehindTheHomeList() throws Exception {
        // The home background slot is switched on by a plain "yes" plus an image.
        await(editSlot(R.id.btn_fullad_home, "yes", true)::isFinishing);

        // Reopening the home item makes it fetch the slots and set the picture.
        open(main, R.id.home);
        View home = main.findViewById(R.id.rel_home_back);
        // The background becomes a BitmapDrawable once the slot's picture has been fetched and
        // decoded.
        await(() -> home.getBackground() instanceof BitmapDrawable);
    }

    @Test
    public void helpItemShowsTheHelpText() {
        open(main, R.id.nav_help);
        // The help screen is the fragment placed in the frame container.
        assertTrue(shown(main) instanceof HelpFragment);
        assertEquals(main.getString(R.string.strhelp), textOf(main.findViewById(R.id.txt_help)));
    }

    @Test
    public void topicNotificationReachesTheBackendWithItsFields() {
        open(main, R.id.nav_sadmin);
        type(main, R.id.edi_update_title, "Meeting");
        type(main, R.id.edi_notes_detls_edit, "Sunday at ten");
        // The two radio choices show up as the notitype, navItemIndexLocal and CURRENT_TAG_Local
        // values checked below, and the checkbox picks the topic.
        main.findViewById(R.id.r_var_bigpic).performClick();
        main.findViewById(R.id.r_var_event).performClick();
        main.findViewById(R.id.chk_send_notifi).performClick();
        main.findViewById(R.id.btn_send_noti).performClick();
        await(() -> backend.pushes().size() == 1);

        JsonObject push = backend.pushes().get(0);
        assertEquals("/topics/Ambli", push.get("to").getAsString());
        // The Ambli push carries only data: title and body travel in the data block, not in a
        // notification block.
        assertFalse(push.has("notification"));
        JsonObject data = push.getAsJsonObject("data");
        assertEquals("Meeting", data.get("title").getAsString());
        assertEquals("Sunday at ten", data.get("body").getAsString());
        assertEquals("3", data.get("notitype").getAsString());
        assertEquals("3", data.get("navItemIndexLocal").getAsString());
        assertEquals("event", data.get("CURRENT_TAG_Local").getAsString());
        // The toast appears only after the send's reply returns, so the test waits for it.
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Successfully Send Notification To Ambli Group"));
    }

    @Test
    public void bothTopicBoxesSendTwoPushesTheNotAmbliOneFixed() {
        open(main, R.id.nav_sadmin);
        main.findViewById(R.id.chk_send_notifi).performClick();
        main.findViewById(R.id.chk_send_notifi_nt).performClick();
        main.findViewById(R.id.btn_send_noti).performClick();
        await(() -> backend.pushes().size() == 2);

        // The two sends run independently, so their order in the backend's log is not fixed, and
        // the NotAmbli push is found by its topic.
        JsonObject notAmbli = backend.pushes().get(0).get("to").getAsString().equals("/topics/NotAmbli")
                ? backend.pushes().get(0) : backend.pushes().get(1);
        assertEquals("/topics/NotAmbli", notAmbli.get("to").getAsString());
        assertEquals("appicon", notAmbli.getAsJsonObject("notification").get("icon").getAsString());
        // The NotAmbli push carries the same object as both its notification and its data.
        assertEquals(notAmbli.get("notification"), notAmbli.get("data"));
    }

    @Test
    public void saveWithoutImageKeepsTheSlotImage() throws Exception {
        // This button on the super admin screen edits the third slot, read back as index 2.
        await(editSlot(R.id.btn_note_det_upd, "drawer", true)::isFinishing);
        String image = slots().get(2).getVarImg();

        await(editSlot(R.id.btn_note_det_upd, "drawer again", false)::isFinishing);
        assertEquals("drawer again", slots().get(2).getTxtDesc());
        // A save without a new picture updates the text but leaves the stored image value as it
        // was.
        assertEquals(image, slots().get(2).getVarImg());
    }

    @Test
    public void fullScreenAdStaysHiddenWhileTheBannerRecordLacksItsLink() throws Exception {
        // The seeded banner record "no,no,0,0,0," splits into five fields: the parse stops early.
        await(editSlot(R.id.btn_bfullScrAd_all, "yes,no,0,0,0,http://ads.example/full", false)::isFinishing);

        // Clearing the drawable first means that a non-null one later proves the resume reloaded
        // the banner.
        ImageView banner = main.findViewById(R.id.img_banner_main);
        banner.setImageDrawable(null);
        backToMain();
        await(() -> banner.getDrawable() != null); // for a "no" banner, only the parse's catch loads its image
        // Because parsing stopped at the short banner record, the full-screen ad is never shown.
        assertEquals(View.GONE, main.findViewById(R.id.lin_full_scr_ad).getVisibility());
    }

    @Test
    public void refusedSaveStaysOpenWithTheServerMessage() {
        // No record has id 99, so the backend refuses the save with a message naming that id.
        Intent intent = new Intent().putExtra("fulladd_id", "99").putExtra("fulladd_desc", "yes");
        SuperAdminDetailEdit edit = start(SuperAdminDetailEdit.class, intent);
        edit.findViewById(R.id.btn_fulladd_save).performClick();
        // The refusal appears in a snackbar, whose text view exists only once the snackbar is
        // shown.
        await(() -> edit.findViewById(android.support.design.R.id.snackbar_text) != null);

        assertEquals("No advertisement with id 99", textOf(edit.findViewById(android.support.design.R.id.snackbar_text)));
        assertFalse(edit.isFinishing());
    }

    @Test
    public void saveWithTheServerDownSaysSoAndStaysOpen() {
        // The save cannot reach a backend at this address, which triggers the failure toast. The
        // base sets BASE_URL again before each test, so the change does not outlive this one.
        APIClient.BASE_URL = "http://127.0.0.1:1/api/";
        Intent intent = new Intent().putExtra("fulladd_id", "1");
        SuperAdminDetailEdit edit = start(SuperAdminDetailEdit.class, intent);
        edit.findViewById(R.id.btn_fulladd_save).performClick();
        await(() -> "OPPS!!! Internet Connection Lost Or Server Down...".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(edit.isFinishing());
    }
}
