/*
 * Checks the main screen's contact list against members created through the backend. One test
 * fills the list as the super admin, then searches by category and unticks the approved-only box.
 * The other signs a member in and withdraws his approval, then expects the app to close at the
 * next resume. Counts include the admin the backend starts with.
 */
package com.quarinia.aycda;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.quarinia.aycda.activity.MainActivity2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class ContactsTest extends AppTestBase {

    @Test
    public void superAdminSearchesByCityAndUnticksApprovedOnly() throws Exception {
        // Ravi and Asha are approved, Kiran stays waiting as sign-up leaves him, and Mohan is
        // rejected. With the admin that makes "Total : 3" for approved members only.
        approve(signUp("ravi", "pw", null, "var_fname", "Ravi", "var_city", "Surat"), "2");
        approve(signUp("asha", "pw", null, "var_fname", "Asha", "var_city", "Pune", "var_mobile1", "9800000000",
                "var_mobile2", "7770001111"), "2");
        signUp("kiran", "pw", null, "var_fname", "Kiran", "var_city", "Surat");
        approve(signUp("mohan", "pw", null, "var_fname", "Mohan", "var_city", "Surat"), "0");
        storeLogin(ADMIN_USER, ADMIN_PASSWORD);
        MainActivity2 main = startMain().get();
        TextView total = main.findViewById(R.id.txttotal);
        await(() -> total.getText().toString().equals("Total : 3"));

        MenuItem search = ((Toolbar) main.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_search);
        search.expandActionView();
        // The category is chosen before the query is set. Of the three approved members, only Ravi
        // lives in Surat, so "sur" leaves one.
        main.findViewById(R.id.r_var_city).performClick();
        ((SearchView) search.getActionView()).setQuery("sur", false);
        assertEquals("Total : 1", total.getText().toString());
        assertEquals(1, ((RecyclerView) main.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
        // each mobile category finds and shows its own field
        main.findViewById(R.id.r_var_mobile2).performClick();
        ((SearchView) search.getActionView()).setQuery("777", false);
        assertEquals("7770001111", textOf(row(main, R.id.recycler_view, 0).findViewById(R.id.txt_search_desc)));
        main.findViewById(R.id.r_var_mobile1).performClick();
        ((SearchView) search.getActionView()).setQuery("980", false);
        assertEquals("9800000000", textOf(row(main, R.id.recycler_view, 0).findViewById(R.id.txt_search_desc)));

        // Unticking approved-only lists everyone: the admin plus the four sign-ups gives "Total :
        // 5".
        main.findViewById(R.id.chk_approval).performClick();
        await(() -> total.getText().toString().equals("Total : 5"));
        clickContact(main, "Ravi  "); // the whole list shows again: a tap opens the member tapped
        await(() -> "ravi".equals(text(main, R.id.txt_username_sel)));
    }

    @Test
    public void memberWhoseApprovalIsWithdrawnIsSignedOutAtNextResume() throws Exception {
        String id = signUp("ravi", "pw", null, "var_fname", "Ravi");
        approve(id, "2");
        storeLogin("ravi", "pw");
        ActivityController<MainActivity2> controller = startMain();
        MainActivity2 main = controller.get();
        TextView total = main.findViewById(R.id.txttotal);
        // The admin and Ravi are the two approved members.
        await(() -> total.getText().toString().equals("Total : 2"));
        // The approved-only box is offered to the super admin alone.
        assertEquals(View.GONE, main.findViewById(R.id.chk_approval).getVisibility());
        // The pass moves the clock past the delayed check. The real-time wait lets its reply
        // arrive, and the second pass runs the reply's handling.
        pass(1100); // the approval check goes out a second after the resume
        long start = System.currentTimeMillis();
        await(() -> System.currentTimeMillis() - start > 500);
        pass(1100);
        assertFalse(main.isFinishing());

        // Approval is set back to waiting ("1"), so the check at the next resume signs him out.
        approve(id, "1");
        controller.pause().resume();
        await(main::isFinishing);
    }
}
