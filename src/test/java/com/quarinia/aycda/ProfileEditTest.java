package com.quarinia.aycda;

import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import com.quarinia.aycda.activity.APIClient;
import com.quarinia.aycda.activity.APIInterface;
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

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import static com.quarinia.aycda.AccountsTest.PHOTO;
import static com.quarinia.aycda.AccountsTest.approve;
import static com.quarinia.aycda.AccountsTest.download;
import static com.quarinia.aycda.AccountsTest.error;
import static com.quarinia.aycda.AccountsTest.pickPhoto;
import static com.quarinia.aycda.AccountsTest.start;
import static com.quarinia.aycda.AccountsTest.started;
import static com.quarinia.aycda.AccountsTest.stored;
import static com.quarinia.aycda.AccountsTest.type;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Issue 5: a member edits his profile, the super admin edits a member. */
@RunWith(RobolectricTestRunner.class)
public class ProfileEditTest extends AppTestBase {

    /** A new member, approved, through the API. */
    static String register(String user, String fname, String mobile) throws Exception {
        Map<String, RequestBody> parts = new HashMap<>();
        String[] fields = {"var_username", user, "var_password", "secret", "var_fname", fname, "var_mobile1", mobile};
        for (int i = 0; i < fields.length; i += 2) {
            parts.put(fields[i], RequestBody.create(MediaType.parse("text/plain"), fields[i + 1]));
        }
        String id = APIClient.getClient().create(APIInterface.class).newReg(parts, null).execute().body().getResponseData().getIntId();
        approve(id, "2");
        return id;
    }

    static MainActivity2 mainScreen() {
        return start(MainActivity2.class, new Intent().putExtra("user_id", stored().getIntId()));
    }

    static String textOf(View view) {
        return ((TextView) view).getText().toString();
    }

    static EditProfileActivity openEditorFromProfile(ActivityController<ProfileActivity> profile) {
        profile.get().findViewById(R.id.btn_edit_profile_view).performClick();
        EditProfileActivity edit = start(EditProfileActivity.class, started(EditProfileActivity.class));
        waitUntil(() -> textOf(edit.findViewById(R.id.edi_uname_form)).equals(stored().getVarUsername()));
        return edit;
    }

    @Test
    public void memberEditsTwoFieldsAndPhotoFromDrawerHeader() throws Exception {
        register("ravi", "Ravi", "9876543210");
        storeLogin("ravi", "secret");
        MainActivity2 main = mainScreen();
        ((NavigationView) main.findViewById(R.id.nav_view)).getHeaderView(0).findViewById(R.id.navh_imageView).performClick();
        ActivityController<ProfileActivity> profile = Robolectric.buildActivity(ProfileActivity.class, started(ProfileActivity.class)).setup();
        EditProfileActivity edit = openEditorFromProfile(profile);
        assertEquals(View.GONE, edit.findViewById(R.id.input_layout_pswd_form).getVisibility());
        type(edit, R.id.edi_fname_form, "Ravindra");
        type(edit, R.id.edi_city_form, "Surat");
        pickPhoto(edit);
        edit.findViewById(R.id.btn_save_form).performClick();
        waitUntil(edit::isFinishing);

        assertEquals("Ravindra", stored().getVarFname());
        assertEquals("Surat", stored().getVarCity());
        assertArrayEquals(PHOTO, download(stored().getVarImg()));
        profile.pause().resume();
        waitUntil(() -> textOf(profile.get().findViewById(R.id.txt_city_view)).equals("Surat"));
        assertTrue(textOf(profile.get().findViewById(R.id.txt_fullname_view)).startsWith("Ravindra "));
        View header = ((NavigationView) mainScreen().findViewById(R.id.nav_view)).getHeaderView(0);
        assertEquals("Ravindra", textOf(header.findViewById(R.id.navh_fullname)));
        profile.get().findViewById(R.id.img_profile_pic_view).performClick();
        assertEquals(stored().getVarImg(), started(ImageFullScreenActivity.class).getStringExtra("member_img"));
    }

    @Test
    public void superAdminEditsMemberFromContactsAndMakesHimAdmin() throws Exception {
        register("ravi", "Ravi", "9876543210");
        storeLogin(ADMIN_USER, ADMIN_PASSWORD);
        ActivityController<MainActivity2> main = Robolectric.buildActivity(MainActivity2.class,
                new Intent().putExtra("user_id", "1")).setup();
        RecyclerView list = main.get().findViewById(R.id.recycler_view);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        for (int i = 0; i < 2; i++) {
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            if (textOf(row.findViewById(R.id.title)).startsWith("Ravi")) {
                row.performClick();
            }
        }
        waitUntil(() -> main.get().findViewById(R.id.btn_update_sel) != null
                && textOf(main.get().findViewById(R.id.txt_fullname_sel)).startsWith("Ravi "));
        main.get().findViewById(R.id.btn_update_sel).performClick();
        EditProActivityByAdmin edit = start(EditProActivityByAdmin.class, started(EditProActivityByAdmin.class));
        waitUntil(() -> textOf(edit.findViewById(R.id.edi_fname_form)).equals("Ravi"));
        assertEquals("0", textOf(edit.findViewById(R.id.edi_admin_form)));
        type(edit, R.id.edi_fname_form, "Ravindra");
        type(edit, R.id.edi_admin_form, "1");
        edit.findViewById(R.id.btn_save_form).performClick();
        waitUntil(edit::isFinishing);

        assertEquals(ADMIN_USER, stored().getVarFname());
        main.pause().resume();
        waitUntil(() -> textOf(main.get().findViewById(R.id.txt_fullname_sel)).startsWith("Ravindra "));
        storeLogin("ravi", "secret");
        Menu drawer = ((NavigationView) mainScreen().findViewById(R.id.nav_view)).getMenu();
        assertTrue(drawer.getItem(7).isVisible());
        assertFalse(drawer.getItem(8).isVisible());
    }

    @Test
    public void editorRefusedByServerShowsItsMessageAndKeepsStoredLogin() throws Exception {
        register("ravi", "Ravi", "9876543210");
        storeLogin(ADMIN_USER, ADMIN_PASSWORD);
        EditProfileActivity edit = start(EditProfileActivity.class, new Intent().putExtra("id", "1"));
        waitUntil(() -> textOf(edit.findViewById(R.id.edi_uname_form)).equals(ADMIN_USER));
        type(edit, R.id.edi_mo1_form, "");
        edit.findViewById(R.id.btn_save_form).performClick();
        assertEquals("Enter Mobile No.", error(edit, R.id.input_layout_mo1_form));

        type(edit, R.id.edi_mo1_form, "9876543210");
        edit.findViewById(R.id.btn_save_form).performClick();
        waitUntil(() -> "Mobile number 9876543210 is already registered".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(edit.isFinishing());
        assertEquals(ADMIN_MOBILE, stored().getVarMobile1());
    }
}
