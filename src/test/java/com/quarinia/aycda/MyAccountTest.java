package com.quarinia.aycda;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;

import com.quarinia.aycda.activity.MainActivity;
import com.quarinia.aycda.activity.MainActivity2;
import com.quarinia.aycda.activity.SharePreferenceAllData;
import com.quarinia.aycda.fragment.MyAccountFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyAccountTest extends MemberTestBase {
    private String raviId;

    /** Signs ravi in and opens My Account from the drawer. */
    private MainActivity2 openMyAccount() throws Exception {
        raviId = signUp("ravi", "old1", null, "var_fname", "Ravi");
        approve(raviId, "2");
        storeLogin("ravi", "old1");
        MainActivity2 main = startMain().get();
        open(main, R.id.nav_myac);
        await(() -> shown(main) instanceof MyAccountFragment);
        return main;
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static String error(MainActivity2 main, int id) {
        return String.valueOf(((TextInputLayout) main.findViewById(id)).getError());
    }

    @Test
    public void changedPasswordIsTheOnlyOneThatSignsInNextTime() throws Exception {
        MainActivity2 main = openMyAccount();
        type(main, R.id.edi_old_pswd, "old1");
        type(main, R.id.edi_new_pswd, "new2");
        type(main, R.id.edi_c_new_pswd, "new2");
        main.findViewById(R.id.btn_cp_submit).performClick();
        await(main::isFinishing);
        assertEquals("Password changed", ShadowToast.getTextOfLatestToast());

        // the stored login still holds the old password
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        MainActivity login = Robolectric.buildActivity(MainActivity.class).setup().get();
        await(() -> "User name or password is wrong".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(login).peekNextStartedActivity());
        type(login, R.id.edipswd, "new2");
        login.findViewById(R.id.btn1).performClick();
        await(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(MainActivity2.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void fourChecksStopTheChangeAndAWrongOldPasswordChangesNothing() throws Exception {
        MainActivity2 main = openMyAccount();
        Dialog contactsProgress = ShadowDialog.getLatestDialog();
        main.findViewById(R.id.btn_cp_submit).performClick();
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
        main.findViewById(R.id.btn_cp_submit).performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        await(() -> !progress.isShowing());
        pass(100);
        assertFalse(main.isFinishing());
        assertEquals("old1", member(raviId).getVarPassword());
    }

    @Test
    public void deletingTheAccountRemovesTheMemberAndSignsOut() throws Exception {
        MainActivity2 main = openMyAccount();
        main.findViewById(R.id.btn_delac_submit).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(main::isFinishing);
        assertNull(member(raviId));
        assertNull(new SharePreferenceAllData().getLoginSaveData(RuntimeEnvironment.getApplication()).getIntId());
    }
}
