/*
 * Runs three profile-editing flows through the real activities under Robolectric, with a live
 * backend behind them. In the first, a member opens his profile from the drawer-header picture and
 * edits two fields and his photo. The change must then appear in the stored login, on the resumed
 * profile page, in the drawer header and in the full-screen picture. In the second, the super
 * admin opens a member from the contacts, renames him and sets his admin flag to 1, after which
 * that member's own drawer shows item 7 but not item 8. In the third, the editor rejects an empty
 * mobile on the form itself and a mobile held by another member on the server's word, and the
 * stored login is left unchanged.
 */
package com.quarinia.aycda;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;

import com.quarinia.aycda.activity.EditProActivityByAdmin;
import com.quarinia.aycda.activity.EditProfileActivity;
import com.quarinia.aycda.activity.ImageFullScreenActivity;
import com.quarinia.aycda.activity.MainActivity2;
import com.quarinia.aycda.activity.ProfileActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Issue 5: a member edits his profile, the super admin edits a member. */
@RunWith(RobolectricTestRunner.class)
public class ProfileEditTest extends AppTestBase {

    @Test
    public void memberEditsTwoFieldsAndPhotoFromDrawerHeader() throws Exception {
        approve(signUp("ravi", "pw", null, "var_fname", "ravi", "var_mobile1", "9876543210"), "2");
        storeLogin("ravi", "pw");
        drawer(startMain().get()).getHeaderView(0).findViewById(R.id.navh_imageView).performClick();
        ActivityController<ProfileActivity> profile = Robolectric.buildActivity(ProfileActivity.class, started(ProfileActivity.class)).setup();
        profile.get().findViewById(R.id.btn_edit_profile_view).performClick();
        EditProfileActivity edit = start(EditProfileActivity.class, started(EditProfileActivity.class));
        await(() -> textOf(edit.findViewById(R.id.edi_uname_form)).equals("ravi"));
        assertEquals(View.GONE, edit.findViewById(R.id.input_layout_pswd_form).getVisibility());
        type(edit, R.id.edi_fname_form, "Ravindra");
        type(edit, R.id.edi_city_form, "Surat");
        // The photo is chosen through an ACTION_PICK intent that the helper answers with the PHOTO
        // bytes; the stored image is later downloaded and compared with them byte for byte.
        assertEquals(Intent.ACTION_PICK, pick(edit, R.id.img_upic_form, PHOTO).getAction());
        edit.findViewById(R.id.btn_save_form).performClick();
        await(edit::isFinishing);

        assertEquals("Ravindra", stored().getVarFname());
        assertEquals("Surat", stored().getVarCity());
        assertArrayEquals(PHOTO, download(stored().getVarImg()));
        // Pausing and resuming the profile page makes it reload, so the new city appears without
        // starting the activity again.
        profile.pause().resume();
        await(() -> textOf(profile.get().findViewById(R.id.txt_city_view)).equals("Surat"));
        // The full name holds more after the first name, so only its start, including the
        // separating space, is compared.
        assertTrue(textOf(profile.get().findViewById(R.id.txt_fullname_view)).startsWith("Ravindra "));
        assertEquals("Ravindra", textOf(drawer(startMain().get()).getHeaderView(0).findViewById(R.id.navh_fullname)));
        profile.get().findViewById(R.id.img_profile_pic_view).performClick();
        Intent full = started(ImageFullScreenActivity.class);
        assertEquals(stored().getVarImg(), full.getStringExtra("member_img"));
        // a member whose name and occupation are not on record: the picture opens untitled
        full.putExtra("member_name", (String) null).putExtra("member_occp", (String) null);
        assertEquals("", ((Toolbar) start(ImageFullScreenActivity.class, full).findViewById(R.id.toolbarf)).getTitle());
    }

    @Test
    public void superAdminEditsMemberFromContactsAndMakesHimAdmin() throws Exception {
        approve(signUp("ravi", "pw", null, "var_fname", "ravi", "var_mname", "k", "var_lname", "shah", "var_mobile1", "9876543210"), "2");
        storeLogin(ADMIN_USER, ADMIN_PASSWORD);
        ActivityController<MainActivity2> main = startMain();
        clickContact(main.get(), "Ravi K Shah");
        // The contact list shows the name capitalised ("Ravi K Shah"), while the selected-member
        // card shows it as stored, in lower case.
        await(() -> "ravi k shah".equals(text(main.get(), R.id.txt_fullname_sel)));
        main.get().findViewById(R.id.btn_update_sel).performClick();
        EditProActivityByAdmin edit = start(EditProActivityByAdmin.class, started(EditProActivityByAdmin.class));
        await(() -> textOf(edit.findViewById(R.id.edi_fname_form)).equals("ravi"));
        // A freshly signed-up member's admin flag reads 0 in the form; typing 1 raises it.
        assertEquals("0", textOf(edit.findViewById(R.id.edi_admin_form)));
        type(edit, R.id.edi_fname_form, "ravindra");
        type(edit, R.id.edi_admin_form, "1");
        edit.findViewById(R.id.btn_save_form).performClick();
        await(edit::isFinishing);

        // stored() still holds the signed-in super admin, not the edited member, so editing
        // someone else must not overwrite the stored login.
        assertEquals(ADMIN_USER, stored().getVarFname());
        main.pause().resume();
        await(() -> "ravindra k shah".equals(text(main.get(), R.id.txt_fullname_sel)));
        storeLogin("ravi", "pw");
        Menu drawer = drawer(startMain().get()).getMenu();
        // Once his flag is 1 and he signs in, the member's own drawer shows the item at index 7
        // but keeps the one at index 8 hidden.
        assertTrue(drawer.getItem(7).isVisible());
        assertFalse(drawer.getItem(8).isVisible());
    }

    @Test
    public void editorChecksFieldsAndShowsServerRefusalKeepingStoredLogin() throws Exception {
        signUp("ravi", "pw", null, "var_mobile1", "9876543210");
        storeLogin(ADMIN_USER, ADMIN_PASSWORD);
        // Id 1 is the super admin's own record, as the user name awaited next confirms.
        EditProfileActivity edit = start(EditProfileActivity.class, new Intent().putExtra("id", "1"));
        await(() -> textOf(edit.findViewById(R.id.edi_uname_form)).equals(ADMIN_USER));
        type(edit, R.id.edi_mo1_form, "");
        edit.findViewById(R.id.btn_save_form).performClick();
        // Checked without waiting: the empty mobile is caught on the form and shown on its input
        // layout before any server reply.
        assertEquals("Enter Mobile No.", error(edit, R.id.input_layout_mo1_form));

        type(edit, R.id.edi_mo1_form, "9876543210");
        edit.findViewById(R.id.btn_save_form).performClick();
        // The number belongs to the member signed up at the start, so the server refuses it with
        // this toast. The editor stays open, and the stored login keeps the admin's own mobile.
        await(() -> "Mobile number 9876543210 is already registered".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(edit.isFinishing());
        assertEquals(ADMIN_MOBILE, stored().getVarMobile1());
    }
}
