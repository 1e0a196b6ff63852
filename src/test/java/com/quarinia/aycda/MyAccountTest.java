/*
 * Checks the My Account screen's password change and account delete for a member signed in through
 * a stored login. openMyAccount signs up and approves one member, stores raviId and opens the
 * screen from the drawer, waiting for the fragment. The password test leaves the stored login
 * holding the old password. It then checks that a fresh login screen fails with it and goes
 * through with the new one. The checks test counts progress dialogs to tell whether a request was
 * sent, and the delete test checks both the backend and the stored login.
 */
package com.quarinia.aycda;

import android.app.Dialog;
import android.content.Intent;

import com.quarinia.aycda.activity.MainActivity;
import com.quarinia.aycda.activity.MainActivity2;
import com.quarinia.aycda.fragment.MyAccountFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyAccountTest extends AppTestBase {
    private String raviId;

    /** Signs ravi in and opens My Account from the drawer. */
    private ActivityController<MainActivity2> openMyAccount() throws Exception {
        raviId = signUp("ravi", "old1", null, "var_fname", "Ravi");
        approve(raviId, "2");
        storeLogin("ravi", "old1");
        ActivityController<MainActivity2> controller = startMain();
        open(controller.get(), R.id.nav_myac);
        await(() -> shown(controller.get()) instanceof MyAccountFragment);
        return controller;
    }

    @Test
    public void changedPasswordIsTheOnlyOneThatSignsInNextTime() throws Exception {
        MainActivity2 main = openMyAccount().get();
        type(main, R.id.edi_old_pswd, "old1");
        type(main, R.id.edi_new_pswd, "new2");
        type(main, R.id.edi_c_new_pswd, "new2");
        main.findViewById(R.id.btn_cp_submit).performClick();
        // A successful change finishes the main screen.
        await(main::isFinishing);
        assertEquals("Password changed", ShadowToast.getTextOfLatestToast());

        // the stored login still holds the old password
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        MainActivity login = start(MainActivity.class, new Intent());
        // The login screen signs in on its own with the stored old password, which is now refused,
        // so nothing is started.
        await(() -> "User name or password is wrong".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(login).peekNextStartedActivity());
        // Typing the new password into the field and pressing the button must then open the main
        // screen.
        type(login, R.id.edipswd, "new2");
        login.findViewById(R.id.btn1).performClick();
        await(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(MainActivity2.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void fourChecksStopTheChangeAndAWrongOldPasswordChangesNothing() throws Exception {
        MainActivity2 main = openMyAccount().get();
        // The last dialog shown while the screen opened serves as a baseline, so any request sent
        // would show up as a newer progress dialog.
        Dialog contactsProgress = ShadowDialog.getLatestDialog();
        main.findViewById(R.id.btn_cp_submit).performClick();
        // Each empty or mismatched field stops the submit with its own error, checked in the order
        // the fields are checked.
        assertEquals("Enter Old Password", error(main, R.id.input_old_pswd));
        type(main, R.id.edi_old_pswd, "wrong");
        main.findViewById(R.id.btn_cp_submit).performClick();
        assertEquals("Enter New Password", error(main, R.id.input_new_pswd));
        type(main, R.id.edi_new_pswd, "new2");
        main.findViewById(R.id.btn_cp_submit).performClick();
        assertEquals("Enter confirm Password", error(main, R.id.input_c_new_pswd));
        type(main, R.id.edi_c_new_pswd, "new3");
        main.findViewById(R.id.btn_cp_submit).performClick();
        assertEquals("Not Match Confirm Password", error(main, R.id.input_c_new_pswd));
        assertSame(contactsProgress, ShadowDialog.getLatestDialog()); // nothing was sent

        type(main, R.id.edi_c_new_pswd, "new2");
        // Every check now passes, so the request is sent with the wrong old password.
        main.findViewById(R.id.btn_cp_submit).performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        await(() -> !progress.isShowing());
        pass(100);
        // A refused change keeps the screen open and leaves the backend password as it was.
        assertFalse(main.isFinishing());
        assertEquals("old1", member(raviId).getVarPassword());
    }

    @Test
    public void deletingTheAccountRemovesTheMemberAndSignsOut() throws Exception {
        ActivityController<MainActivity2> controller = openMyAccount();
        MainActivity2 main = controller.get();
        main.findViewById(R.id.btn_delac_submit).performClick();
        confirm();
        // The stored login id being cleared shows the delete has gone through before the screen is
        // torn down.
        await(() -> stored().getIntId() == null);
        controller.pause().stop().destroy(); // the app is left in the second before it closes
        // The activity must still finish after being destroyed.
        await(main::isFinishing);
        assertNull(member(raviId));
        assertNull(stored().getIntId());
    }
}
