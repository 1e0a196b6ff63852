/*
 * Robolectric tests that drive the account screens from MainActivity through AppTestBase helpers.
 * Each screen is started from the intent the previous one fired, and server replies are awaited
 * because the requests run asynchronously. The tests cover registration with a photo and device
 * data, the waiting message until approval, required-field order and the no-space username, a
 * server refusal, wrong and empty sign-in, the forgotten-password flow with its permission
 * request, sign-out dropping the push topic, and the message shown to a rejected member. Stored
 * login data is read back through stored() to check what each flow saved or cleared.
 */
package com.quarinia.aycda;

import android.app.Dialog;
import android.content.Intent;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessaging;
import com.quarinia.aycda.activity.ForgetPassword;
import com.quarinia.aycda.activity.MainActivity;
import com.quarinia.aycda.activity.MainActivity2;
import com.quarinia.aycda.activity.MyAndroidFirebaseInstanceIdService;
import com.quarinia.aycda.activity.NewRegistration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 4: sign-up, sign-in, forgotten password and sign-out, from MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class AccountsTest extends AppTestBase {

    /**
     * Only a showing support AlertDialog counts. The android.app ProgressDialog used while waiting
     * is not that type, so this stays null during a request and can be polled with await.
     */
    static Dialog latestAlert() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d instanceof AlertDialog && d.isShowing() ? d : null;
    }

    static void waitForMessage(MainActivity m, int messageId) {
        // The check uses contains rather than equals, so the message may carry text around the
        // string resource.
        TextView msg = m.findViewById(R.id.txt_show_msg);
        await(() -> msg.getText().toString().contains(m.getString(messageId)));
    }

    static MainActivity signInForm() {
        // Opens MainActivity the way registration does, with fromnewreg set, which the tests use
        // to reach the sign-in form.
        return start(MainActivity.class, new Intent().putExtra("fromnewreg", true));
    }

    /** The device's token and id go with the registration, so the member gets his pushes. */
    @Test
    public void newMemberRegistersWithPhotoWaitsAndStartsMainScreenOnceApproved() throws Exception {
        // A fixed ANDROID_ID lets the test compare the device id the registration stored.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
        // The token-refresh callback runs before registering, so a token exists when the form is
        // sent. It is later compared with FirebaseInstanceId's token.
        Robolectric.buildService(MyAndroidFirebaseInstanceIdService.class).create().get().onTokenRefresh();
        start(MainActivity.class, new Intent());
        NewRegistration reg = start(NewRegistration.class, started(NewRegistration.class));
        type(reg, R.id.edi_uname_form, "ravi");
        type(reg, R.id.edi_pswd_form, "secret");
        type(reg, R.id.edi_fname_form, "Ravi");
        type(reg, R.id.edi_mo1_form, "9876543210");
        type(reg, R.id.edi_city_form, "Surat");
        type(reg, R.id.edi_add2_form, "Main Road");
        // The picker must be a plain ACTION_PICK. The PHOTO bytes are what the registration should
        // upload.
        assertEquals(Intent.ACTION_PICK, pick(reg, R.id.img_upic_form, PHOTO).getAction());
        // The four required fields are filled, so validation passes and the request is sent.
        reg.findViewById(R.id.btn_save_form).performClick();

        Intent signIn = started(MainActivity.class);
        assertTrue(signIn.getBooleanExtra("fromnewreg", false));
        assertEquals("Surat", stored().getVarCity());
        assertEquals("Main Road", stored().getTxtAddress2());
        // The uploaded photo is checked byte for byte against what was picked.
        assertArrayEquals(PHOTO, download(stored().getVarImg()));
        // The token is checked on the member's record, while the device id is checked on the
        // stored login.
        assertEquals(FirebaseInstanceId.getInstance().getToken(), member(stored().getIntId()).getVarTokenId());
        assertEquals("device-1", stored().getVarDeviceId());
        // The waiting message must appear both right after registration and on a later plain
        // start.
        waitForMessage(start(MainActivity.class, signIn), R.string.strreqmsg);
        waitForMessage(start(MainActivity.class, new Intent()), R.string.strreqmsg);

        // Approving with "2" makes the next start skip the sign-in form and open MainActivity2
        // with the member's id.
        approve(stored().getIntId(), "2");
        start(MainActivity.class, new Intent());
        assertEquals(stored().getIntId(), started(MainActivity2.class).getStringExtra("user_id"));
    }

    @Test
    public void signInWithWrongPasswordShowsServerMessage() {
        MainActivity m = signInForm();
        type(m, R.id.ediuname, ADMIN_USER);
        type(m, R.id.edipswd, "wrong");
        m.findViewById(R.id.btn1).performClick();
        await(() -> "User name or password is wrong".equals(ShadowToast.getTextOfLatestToast()));
        // A refused sign-in must leave no login stored.
        assertNull(stored().getIntId());
    }

    @Test
    public void signInWithEmptyUserNameSendsNothing() {
        MainActivity m = signInForm();
        type(m, R.id.edipswd, ADMIN_PASSWORD);
        m.findViewById(R.id.btn1).performClick();
        assertEquals("Enter Username", error(m, R.id.input_layout_name));
        // No dialog at all means no progress dialog appeared, so no request was sent.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void forgottenPasswordFromSignInSendsMobileAndEmailAndShowsReply() throws Exception {
        // Gives member "1" a known email, so the reply can be matched by its opening text.
        setField("1", "var_email", "admin@example.org");

        signInForm().findViewById(R.id.txtforgotpswd).performClick();
        ForgetPassword f = start(ForgetPassword.class, started(ForgetPassword.class));
        String[] asked = shadowOf(f).getLastRequestedPermission().requestedPermissions;
        // Empty arrays stand for an interrupted permission request. The screen must survive it
        // before the real grant of all three.
        f.onRequestPermissionsResult(0, new String[0], new int[0]); // an interrupted request
        f.onRequestPermissionsResult(0, asked, new int[]{PERMISSION_GRANTED, PERMISSION_GRANTED, PERMISSION_GRANTED});
        // Nine digits fail the 10-digit mobile check, so nothing is sent yet.
        type(f, R.id.edi_mob1_f, "999999999");
        type(f, R.id.edi_email_f, "admin@example.org");
        f.findViewById(R.id.btn_submit_f).performClick();
        assertEquals("Enter Valid Mobile No.(10 digits)", error(f, R.id.input_layout_mob1_f));

        type(f, R.id.edi_mob1_f, ADMIN_MOBILE);
        f.findViewById(R.id.btn_submit_f).performClick();
        await(() -> latestAlert() != null);
        TextView message = latestAlert().findViewById(android.R.id.message);
        assertTrue(message.getText().toString().startsWith("Login details for admin@example.org"));
    }

    @Test
    public void signOutClearsLoginAndNextStartShowsSignInForm() throws Exception {
        MainActivity2 main = signIn(ADMIN_USER, ADMIN_PASSWORD);
        // Signing in subscribes to the "Ambli" topic. Sign-out must remove it after the confirm
        // dialog.
        assertTrue(FirebaseMessaging.getInstance().getTopics().contains("Ambli"));
        open(main, R.id.nav_logout);
        await(() -> latestAlert() != null);
        confirm();
        await(main::isFinishing);
        assertFalse(FirebaseMessaging.getInstance().getTopics().contains("Ambli"));

        assertNull(stored().getIntId());
        // After sign-out the next start must show the sign-in form again.
        assertEquals(View.VISIBLE, signInForm().findViewById(R.id.scr_main).getVisibility());
    }

    @Test
    public void registrationChecksItsFieldsInTurnAndRefusesSpacesInUserName() {
        NewRegistration reg = start(NewRegistration.class, new Intent());
        int[][] checks = {{R.id.input_layout_uname_form, R.id.edi_uname_form}, {R.id.input_layout_pswd_form, R.id.edi_pswd_form},
                {R.id.input_layout_fname_form, R.id.edi_fname_form}, {R.id.input_layout_mo1_form, R.id.edi_mo1_form}};
        String[] errors = {"Enter Username", "Enter Password", "Enter First Name", "Enter Mobile No."};
        // Each click must show the next required field's error. Typing "x" into that field then
        // moves the check on, which proves both the order and that validation stops at the first
        // empty field.
        for (int i = 0; i < checks.length; i++) {
            reg.findViewById(R.id.btn_save_form).performClick();
            assertEquals(errors[i], error(reg, checks[i][0]));
            type(reg, checks[i][1], "x");
        }
        // Four failing clicks opened no progress dialog, so none of them sent a request.
        assertNull(ShadowDialog.getLatestDialog());
        // The space makes the filter reject the whole typed text, so the field stays empty.
        type(reg, R.id.edi_uname_form, "ra vi");
        assertEquals("", textOf(reg.findViewById(R.id.edi_uname_form)));
    }

    @Test
    public void registrationRefusedByServerShowsItsMessageAndStays() {
        NewRegistration reg = start(NewRegistration.class, new Intent());
        type(reg, R.id.edi_uname_form, ADMIN_USER);
        type(reg, R.id.edi_pswd_form, "secret");
        type(reg, R.id.edi_fname_form, "Ravi");
        type(reg, R.id.edi_mo1_form, "9876543210");
        reg.findViewById(R.id.btn_save_form).performClick();
        // The server refuses a taken username. Its message must appear as a toast while the form
        // stays open and no login is stored.
        await(() -> ("User name " + ADMIN_USER + " is already registered").equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(reg.isFinishing());
        assertNull(stored().getIntId());
    }

    @Test
    public void haveAnAccountLinkShowsSignInFormWithoutReopeningRegistration() {
        NewRegistration reg = start(NewRegistration.class, new Intent());
        reg.findViewById(R.id.txt_login_form).performClick();
        MainActivity m = start(MainActivity.class, started(MainActivity.class));
        // The link must open a live sign-in form rather than a MainActivity that finishes at once.
        assertFalse(m.isFinishing());
        assertEquals(View.VISIBLE, m.findViewById(R.id.scr_main).getVisibility());
    }

    @Test
    public void rejectedMemberIsToldAtStart() throws Exception {
        storeLogin(ADMIN_USER, ADMIN_PASSWORD);
        // Approval "0" marks the member as rejected, which the next start must report.
        approve("1", "0");
        waitForMessage(start(MainActivity.class, new Intent()), R.string.strrejmsg);
    }
}
