/*
 * Checks the main screen as the member's admin level shapes it, plus the work done on each resume.
 * Each test signs a member up, sets fields on the backend, stores a login and starts
 * MainActivity2. The drawer menu and header are then read, and the backend is polled until the
 * member's stored push token matches the refreshed one. The token is reset to another value before
 * a pause and resume, so a match afterwards shows that the resume sent it again. The ad slots are
 * edited, or the backend's slot count is cut, between resumes to see how the next fetch handles
 * them.
 */
package com.quarinia.aycda;

import android.graphics.drawable.TransitionDrawable;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.quarinia.aycda.activity.MainActivity2;
import com.quarinia.aycda.activity.SharePreferenceAllData;
import com.quarinia.aycda.fragment.ApprovedFragment;
import com.quarinia.aycda.fragment.EventFragment;
import com.quarinia.aycda.fragment.EventFragmentDetail;
import com.quarinia.aycda.fragment.HistoryFragment;
import com.quarinia.aycda.fragment.HistoryFragmentDetail;
import com.quarinia.aycda.fragment.HomeFragmentDetail;
import com.quarinia.aycda.fragment.IgnoredFragment;
import com.quarinia.aycda.fragment.ImageFullScreenFragment;
import com.quarinia.aycda.fragment.LiveFragment;
import com.quarinia.aycda.fragment.LiveFragmentDetail;
import com.quarinia.aycda.fragment.MyAccountFragment;
import com.quarinia.aycda.fragment.MyProfileFragment;
import com.quarinia.aycda.fragment.NotesFragment;
import com.quarinia.aycda.fragment.RequestedFragment;
import com.quarinia.aycda.fragment.SuperAdminFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.nio.file.Files;
import java.nio.file.Paths;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest extends AppTestBase {

    @Test
    public void superAdminSeesHeaderAllListsAndEachResumeSendsToken() throws Exception {
        // The app's own drawable serves as the profile photo, so the header has a real image to
        // load.
        byte[] photo = Files.readAllBytes(Paths.get("src/main/res/drawable/user.png"));
        String id = signUp("ravi", "pw1", photo, "var_fname", "Ravi", "var_mobile1", "9000000001");
        // Approval level 2 and admin level 2 make this member a super admin, so both admin menu
        // items must be visible.
        approve(id, "2");
        setField(id, "chr_admin", "2");
        storeLogin("ravi", "pw1");
        // Saves the token and device pair the main screen reads and sends to the backend.
        new SharePreferenceAllData().saveRefreshedToken(RuntimeEnvironment.getApplication(), "tok-1", "dev-1");

        ActivityController<MainActivity2> controller = startMain();
        MainActivity2 main = controller.get();
        Menu menu = drawer(main).getMenu();
        assertTrue(menu.findItem(R.id.nav_admin).isVisible());
        assertTrue(menu.findItem(R.id.nav_sadmin).isVisible());
        View header = drawer(main).getHeaderView(0);
        assertEquals("Ravi", textOf(header.findViewById(R.id.navh_fullname)));
        assertEquals("ravi", textOf(header.findViewById(R.id.navh_username)));
        ImageView photoView = header.findViewById(R.id.navh_imageView);
        // Glide can leave either a GlideDrawable or a crossfade TransitionDrawable in the view, so
        // either one counts as the photo being loaded.
        await(() -> photoView.getDrawable() instanceof GlideDrawable
                || photoView.getDrawable() instanceof TransitionDrawable);
        await(() -> tokenOf(id).equals("tok-1"));

        // the next resume fetches the ad slots again: the first now asks for the full-screen ad
        editAd("1", "yes,no,0,0,0,http://example.org");
        editAd("4", "no,no,0,0,0,http://example.org");
        // Overwrites the stored token so the next match can only come from the resume sending it
        // again.
        setField(id, "var_tokenId", "old");
        assertEquals(View.GONE, main.findViewById(R.id.lin_full_scr_ad).getVisibility());
        controller.pause().resume();
        await(() -> main.findViewById(R.id.lin_full_scr_ad).getVisibility() == View.VISIBLE);
        await(() -> tokenOf(id).equals("tok-1"));
    }

    @Test
    public void adminSeesOnlyTheMemberListsAndMemberSeesNeither() throws Exception {
        String id = signUp("asha", "pw1", null, "var_mobile1", "9000000002");
        approve(id, "2");
        // Admin level 1 shows only the member-list item; level 0 then hides both items.
        setField(id, "chr_admin", "1");
        storeLogin("asha", "pw1");
        Menu menu = drawer(startMain().get()).getMenu();
        assertTrue(menu.findItem(R.id.nav_admin).isVisible());
        assertFalse(menu.findItem(R.id.nav_sadmin).isVisible());

        setField(id, "chr_admin", "0");
        // The login is stored again before the second start, which then reads the lowered admin
        // level.
        storeLogin("asha", "pw1");
        menu = drawer(startMain().get()).getMenu();
        assertFalse(menu.findItem(R.id.nav_admin).isVisible());
        assertFalse(menu.findItem(R.id.nav_sadmin).isVisible());
    }

    /** A backend holding three ad slots, then two: each reply is read and the token still goes. */
    @Test
    public void fewerAdSlotsLeaveTheMainScreenRunning() throws Exception {
        storeLogin(ADMIN_USER, ADMIN_PASSWORD);
        new SharePreferenceAllData().saveRefreshedToken(RuntimeEnvironment.getApplication(), "tok-1", "dev-1");
        // The backend serves three ad slots on the first start and two on the resumed one; the
        // token is checked after each start.
        backend.keepAdSlots(3);
        ActivityController<MainActivity2> controller = startMain();
        // Member id "1" is expected to be the built-in admin signed in here.
        await(() -> tokenOf("1").equals("tok-1"));
        backend.keepAdSlots(2);
        setField("1", "var_tokenId", "old");
        controller.pause().resume();
        await(() -> tokenOf("1").equals("tok-1"));
    }

    /** Each screen's factory builds that screen. */
    @Test
    public void eachScreensFactoryBuildsThatScreen() {
        // Each factory is called with empty arguments; only the class of the fragment it returns
        // is compared.
        assertEquals(ApprovedFragment.class, ApprovedFragment.newInstance("", "").getClass());
        assertEquals(EventFragment.class, EventFragment.newInstance("", "").getClass());
        assertEquals(EventFragmentDetail.class, EventFragmentDetail.newInstance("", "").getClass());
        assertEquals(HistoryFragment.class, HistoryFragment.newInstance("", "").getClass());
        assertEquals(HistoryFragmentDetail.class, HistoryFragmentDetail.newInstance("", "").getClass());
        assertEquals(HomeFragmentDetail.class, HomeFragmentDetail.newInstance("", "").getClass());
        assertEquals(IgnoredFragment.class, IgnoredFragment.newInstance("", "").getClass());
        assertEquals(ImageFullScreenFragment.class, ImageFullScreenFragment.newInstance("", "").getClass());
        assertEquals(LiveFragment.class, LiveFragment.newInstance("", "").getClass());
        assertEquals(LiveFragmentDetail.class, LiveFragmentDetail.newInstance("", "").getClass());
        assertEquals(MyAccountFragment.class, MyAccountFragment.newInstance("", "").getClass());
        assertEquals(MyProfileFragment.class, MyProfileFragment.newInstance("", "").getClass());
        assertEquals(NotesFragment.class, NotesFragment.newInstance("", "").getClass());
        assertEquals(RequestedFragment.class, RequestedFragment.newInstance("", "").getClass());
        assertEquals(SuperAdminFragment.class, SuperAdminFragment.newInstance("", "").getClass());
    }

    /**
     * Sends the slot's new description through the edit call that carries no image, as multipart
     * parts.
     */
    private static void editAd(String id, String desc) throws Exception {
        api().editFullAddWithoutImg(parts("fulladvertisement_id", id, "txt_desc", desc)).execute();
    }

    private static String tokenOf(String id) {
        // Rethrows any failure unchecked, so the helper can be called where checked exceptions are
        // not declared, such as the await conditions.
        try {
            return member(id).getVarTokenId();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
