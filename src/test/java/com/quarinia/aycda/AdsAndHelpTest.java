package com.quarinia.aycda;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.quarinia.aycda.Model.FullAdvertisementData;
import com.quarinia.aycda.activity.APIClient;
import com.quarinia.aycda.activity.APIInterface;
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

import java.io.ByteArrayInputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 7: the super admin's ad slots as the main screen shows them, the help screen, the topic push. */
@RunWith(RobolectricTestRunner.class)
public class AdsAndHelpTest extends AppTestBase {
    private ActivityController<MainActivity2> controller;
    private MainActivity2 main;

    @Before
    public void signInAsSuperAdmin() throws Exception {
        storeLogin(ADMIN_USER, ADMIN_PASSWORD);
        controller = Robolectric.buildActivity(MainActivity2.class).setup();
        main = controller.get();
        // the home screen loads its list first (a second after it resumes)
        settle(() -> main.findViewById(R.id.txttotal) != null
                && ((TextView) main.findViewById(R.id.txttotal)).getText().toString().equals("Total : 1"));
    }

    /** Like waitUntil, but lets posted delays (the screens' Handler.postDelayed) run too. */
    private static void settle(BooleanSupplier done) {
        waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return done.getAsBoolean();
        });
    }

    private void open(int item) {
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
        settle(() -> true);
    }

    /** From the super admin screen: opens the slot's editor, sets the text and maybe an image, saves. */
    private SuperAdminDetailEdit editSlot(int slotButton, String desc, boolean withImage) throws Exception {
        open(R.id.nav_sadmin);
        settle(() -> {
            main.findViewById(slotButton).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            return shadowOf(main).peekNextStartedActivity() != null;
        });
        SuperAdminDetailEdit edit = Robolectric.buildActivity(SuperAdminDetailEdit.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        ((EditText) edit.findViewById(R.id.edi_fulladd_desc_edit)).setText(desc);
        if (withImage) {
            Uri picked = Uri.parse("content://media/external/images/media/7");
            byte[] png = Files.readAllBytes(Paths.get("src/main/res/drawable/req.png"));
            shadowOf(edit.getContentResolver()).registerInputStreamSupplier(picked, () -> new ByteArrayInputStream(png));
            edit.findViewById(R.id.btn_fulladd_pick).performClick();
            Intent chooser = shadowOf(edit).getNextStartedActivityForResult().intent;
            assertEquals(Intent.ACTION_GET_CONTENT, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
            shadowOf(edit).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(picked));
        }
        edit.findViewById(R.id.btn_fulladd_save).performClick();
        return edit;
    }

    /** The super admin comes back to the main screen, which fetches the slots again. */
    private void backToMain() {
        controller.pause().resume();
    }

    private List<FullAdvertisementData> slots() throws Exception {
        return APIClient.getClient().create(APIInterface.class)
                .getFullAdd(Collections.singletonMap("fulladvertisement_id", "")).execute().body().getResponseData();
    }

    @Test
    public void bannerSlotShowsBannerWhoseTapOpensTheLink() throws Exception {
        SuperAdminDetailEdit edit = editSlot(R.id.btn_bottomad_all, "yes,no,0,0,0,http://ads.example/banner", true);
        settle(edit::isFinishing);
        assertNotEquals("", slots().get(3).getVarImg());

        backToMain();
        View banner = main.findViewById(R.id.img_banner_main);
        settle(() -> banner.getVisibility() == View.VISIBLE);
        banner.performClick();
        Intent browse = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browse.getAction());
        assertEquals("http://ads.example/banner", browse.getDataString());
    }

    @Test
    public void fullScreenSlotShowsTheAdAndItsCloseButtonHidesIt() throws Exception {
        // the main screen reads the banner record's six fields first, so the banner gets its link
        settle(editSlot(R.id.btn_bottomad_all, "no,no,0,0,0,http://ads.example/banner", false)::isFinishing);
        settle(editSlot(R.id.btn_bfullScrAd_all, "yes,no,0,0,0,http://ads.example/full", true)::isFinishing);

        backToMain();
        View ad = main.findViewById(R.id.lin_full_scr_ad);
        View close = main.findViewById(R.id.img_fulscreen_img_cl);
        settle(() -> ad.getVisibility() == View.VISIBLE && close.getVisibility() == View.VISIBLE);
        close.performClick();
        assertEquals(View.GONE, ad.getVisibility());
        assertEquals(View.GONE, close.getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.rel_members).getVisibility());
    }

    @Test
    public void backgroundSlotPutsItsImageBehindTheHomeList() throws Exception {
        settle(editSlot(R.id.btn_fullad_home, "yes", true)::isFinishing);

        open(R.id.home);
        View home = main.findViewById(R.id.rel_home_back);
        settle(() -> home.getBackground() instanceof BitmapDrawable);
    }

    @Test
    public void helpItemShowsTheHelpText() {
        open(R.id.nav_help);
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.frame) instanceof HelpFragment);
        assertEquals(main.getString(R.string.strhelp), ((TextView) main.findViewById(R.id.txt_help)).getText().toString());
    }

    @Test
    public void topicNotificationReachesTheBackendWithItsFields() {
        open(R.id.nav_sadmin);
        ((EditText) main.findViewById(R.id.edi_update_title)).setText("Meeting");
        ((EditText) main.findViewById(R.id.edi_notes_detls_edit)).setText("Sunday at ten");
        main.findViewById(R.id.r_var_bigpic).performClick();
        main.findViewById(R.id.r_var_event).performClick();
        main.findViewById(R.id.chk_send_notifi).performClick();
        main.findViewById(R.id.btn_send_noti).performClick();
        settle(() -> backend.pushes().size() == 1);

        JsonObject push = backend.pushes().get(0);
        assertEquals("/topics/Ambli", push.get("to").getAsString());
        assertFalse(push.has("notification"));
        JsonObject data = push.getAsJsonObject("data");
        assertEquals("Meeting", data.get("title").getAsString());
        assertEquals("Sunday at ten", data.get("body").getAsString());
        assertEquals("3", data.get("notitype").getAsString());
        assertEquals("3", data.get("navItemIndexLocal").getAsString());
        assertEquals("event", data.get("CURRENT_TAG_Local").getAsString());
        settle(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Successfully Send Notification To Ambli Group"));
    }

    @Test
    public void bothTopicBoxesSendTwoPushesTheNotAmbliOneFixed() {
        open(R.id.nav_sadmin);
        main.findViewById(R.id.chk_send_notifi).performClick();
        main.findViewById(R.id.chk_send_notifi_nt).performClick();
        main.findViewById(R.id.btn_send_noti).performClick();
        settle(() -> backend.pushes().size() == 2);

        JsonObject notAmbli = backend.pushes().get(0).get("to").getAsString().equals("/topics/NotAmbli")
                ? backend.pushes().get(0) : backend.pushes().get(1);
        assertEquals("/topics/NotAmbli", notAmbli.get("to").getAsString());
        assertEquals("appicon", notAmbli.getAsJsonObject("notification").get("icon").getAsString());
        assertEquals(notAmbli.get("notification"), notAmbli.get("data"));
    }

    @Test
    public void saveWithoutImageKeepsTheSlotImage() throws Exception {
        settle(editSlot(R.id.btn_note_det_upd, "drawer", true)::isFinishing);
        String image = slots().get(2).getVarImg();

        settle(editSlot(R.id.btn_note_det_upd, "drawer again", false)::isFinishing);
        assertEquals("drawer again", slots().get(2).getTxtDesc());
        assertEquals(image, slots().get(2).getVarImg());
    }

    @Test
    public void fullScreenAdStaysHiddenWhileTheBannerRecordLacksItsLink() throws Exception {
        // The seeded banner record "no,no,0,0,0," splits into five fields: the parse stops early.
        settle(editSlot(R.id.btn_bfullScrAd_all, "yes,no,0,0,0,http://ads.example/full", false)::isFinishing);

        ImageView banner = main.findViewById(R.id.img_banner_main);
        banner.setImageDrawable(null);
        backToMain();
        settle(() -> banner.getDrawable() != null); // for a "no" banner, only the parse's catch loads its image
        assertEquals(View.GONE, main.findViewById(R.id.lin_full_scr_ad).getVisibility());
    }

    @Test
    public void refusedSaveStaysOpenWithTheServerMessage() {
        Intent intent = new Intent().putExtra("fulladd_id", "99").putExtra("fulladd_desc", "yes");
        SuperAdminDetailEdit edit = Robolectric.buildActivity(SuperAdminDetailEdit.class, intent).setup().get();
        edit.findViewById(R.id.btn_fulladd_save).performClick();
        settle(() -> edit.findViewById(android.support.design.R.id.snackbar_text) != null);

        assertEquals("No advertisement with id 99",
                ((TextView) edit.findViewById(android.support.design.R.id.snackbar_text)).getText().toString());
        assertFalse(edit.isFinishing());
    }

    @Test
    public void saveWithTheServerDownSaysSoAndStaysOpen() {
        APIClient.BASE_URL = "http://127.0.0.1:1/api/";
        Intent intent = new Intent().putExtra("fulladd_id", "1");
        SuperAdminDetailEdit edit = Robolectric.buildActivity(SuperAdminDetailEdit.class, intent).setup().get();
        edit.findViewById(R.id.btn_fulladd_save).performClick();
        settle(() -> "OPPS!!! Internet Connection Lost Or Server Down...".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(edit.isFinishing());
    }
}
