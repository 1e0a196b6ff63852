/*
 * Checks a member's detail screen opened from the contact list, for a plain member and for the
 * super admin. openRavi signs up and approves one member and stores the raviId field that later
 * backend checks use. It then starts the main screen as the given user and waits for the detail.
 * The member test walks through the hidden contact section, the copy buttons and the full-screen
 * photo. The two admin tests confirm a delete, with and without leaving the screen before the
 * reply, and check that the backend no longer has the member.
 */
package com.quarinia.aycda;

import android.app.ProgressDialog;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.quarinia.aycda.activity.MainActivity2;
import com.quarinia.aycda.fragment.ImageFullScreenFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class MemberDetailTest extends AppTestBase {
    private String raviId;

    /** Signs up and approves ravi, signs user in and opens ravi's detail from the contacts. */
    private MainActivity2 openRavi(String user, String password) throws Exception {
        // Names are given in lower case, and the contact list is expected to show them
        // capitalised, while the detail shows them as they were stored.
        raviId = signUp("ravi", "pw", null, "var_fname", "ravi", "var_mname", "kumar", "var_lname", "shah",
                "var_mobile2", "9000000011", "var_email", "ravi@example.org", "var_city", "Surat");
        approve(raviId, "2");
        storeLogin(user, password);
        MainActivity2 main = startMain().get();
        clickContact(main, "Ravi Kumar Shah");
        await(() -> "ravi kumar shah".equals(text(main, R.id.txt_fullname_sel)));
        return main;
    }

    @Test
    public void memberSeesDetailCopiesContactsAndOpensPhoto() throws Exception {
        // An approved plain member is signed in, so the delete button must stay hidden.
        approve(signUp("asha", "pw", null), "2");
        MainActivity2 main = openRavi("asha", "pw");
        assertEquals("Surat", text(main, R.id.txt_city_sel));
        assertEquals(View.VISIBLE, main.findViewById(R.id.lin_personal_detail_sel).getVisibility());
        // The contact section starts collapsed and opens only when its header image is tapped.
        assertEquals(View.GONE, main.findViewById(R.id.lin_contact_detail_sel).getVisibility());
        main.findViewById(R.id.img_contact_detail_mp).performClick();
        assertEquals(View.VISIBLE, main.findViewById(R.id.lin_contact_detail_sel).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.lin_mons4_sel).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.btn_del_sel).getVisibility());

        main.findViewById(R.id.img_mob2_copy_sel).performClick();
        assertEquals("9000000011", clip(main));
        assertEquals("Text Copied to Clipboard", ShadowToast.getTextOfLatestToast());
        main.findViewById(R.id.img_email_copy_sel).performClick();
        assertEquals("ravi@example.org", clip(main));
        assertEquals("Email-ID Copied to Clipboard", ShadowToast.getTextOfLatestToast());
        // The fourth mobile number was never set, so its copy button only shows the nothing-copied
        // toast.
        main.findViewById(R.id.img_mob4_copy_sel).performClick();
        assertEquals("Nothing Copied", ShadowToast.getTextOfLatestToast());

        main.findViewById(R.id.img_upic_sel).performClick();
        await(() -> shown(main) instanceof ImageFullScreenFragment);
        // The full-screen photo is titled with the member's stored first name.
        assertEquals("ravi", ((Toolbar) main.findViewById(R.id.toolbarf)).getTitle().toString());
    }

    @Test
    public void superAdminDeletesMember() throws Exception {
        MainActivity2 main = openRavi(ADMIN_USER, ADMIN_PASSWORD);
        main.findViewById(R.id.btn_del_sel).performClick();
        confirm();
        await(() -> "User deleted".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(member(raviId));
    }

    @Test
    public void superAdminLeavesBeforeTheDeleteReply() throws Exception {
        MainActivity2 main = openRavi(ADMIN_USER, ADMIN_PASSWORD);
        main.findViewById(R.id.btn_del_sel).performClick();
        confirm();
        // A progress dialog appearing is taken as proof that the delete request has gone out.
        await(() -> ShadowDialog.getLatestDialog() instanceof ProgressDialog); // the delete is sent
        main.onBackPressed();
        // Real time is allowed for the reply to arrive after the screen has been left, before the
        // backend is checked.
        Thread.sleep(300);
        pass(100);
        assertNull(member(raviId));
    }
}
