/*
 * Checks how admins move members between the requested, approved and ignored lists, and the push
 * each move sends to the member. Members are added with a token and an approval value, the lists
 * are opened from the drawer, and buttons are pressed on given rows. press counts the backend's
 * recorded pushes before the click and returns the first new one. The backend approval value is
 * then checked: "2" after a confirm and "0" after an ignore. Another test leaves the app right
 * after the press, and the last builds the three list adapters directly to check rebinding a row.
 */
package com.quarinia.aycda;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.quarinia.aycda.Adapter.ContentAdapter2_Approved;
import com.quarinia.aycda.Adapter.ContentAdapter2_Ignored;
import com.quarinia.aycda.Adapter.ContentAdapter2_requested;
import com.quarinia.aycda.Model.UserAllData;
import com.quarinia.aycda.activity.MainActivity2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Issue 8, job 7: admins confirm and ignore members in the three lists; each move pushes to the member. */
@RunWith(RobolectricTestRunner.class)
public class MemberListsTest extends AppTestBase {

    /** Clicks button on the list's row at position and waits for the push it leads to. */
    private JsonObject press(MainActivity2 home, int position, int button) {
        // The count before the click marks where the new push will land in the backend's list.
        int sent = backend.pushes().size();
        row(home, R.id.recycler_view, position).findViewById(button).performClick();
        await(() -> backend.pushes().size() > sent);
        return backend.pushes().get(sent);
    }

    /**
     * Compares the push target, which for a member is the raw token, and the notification body.
     */
    private static void assertPush(String token, String body, JsonObject push) {
        assertEquals(token, push.get("to").getAsString());
        assertEquals(body, push.getAsJsonObject("notification").get("body").getAsString());
    }

    @Test
    public void requestedMembersAreConfirmedOrIgnoredAndTold() throws Exception {
        String asha = addMember("asha", "9000000001", "tokA", "1");
        String bina = addMember("bina", "9000000002", "tokB", "1");
        MainActivity2 home = signIn(ADMIN_USER, ADMIN_PASSWORD);
        open(home, R.id.nav_req);
        await(() -> "Total : 2".equals(text(home, R.id.txttotal)));

        // Row 1 is expected to be the member added first, since newer requests come first in the
        // list.
        assertPush("tokA", "Your Registration Completed Successfully.", press(home, 1, R.id.btn_confirm));
        assertEquals("User approved", ShadowToast.getTextOfLatestToast());
        assertEquals("Total : 1", text(home, R.id.txttotal));
        assertPush("tokB", "Sorry,Your Request Ignored", press(home, 0, R.id.btn_ignore));
        assertEquals("Total : 0", text(home, R.id.txttotal));
        assertEquals("2", member(asha).getChrApprove());
        assertEquals("0", member(bina).getChrApprove());
    }

    /** Opens the list of item, presses button on its first row and leaves the app before the reply. */
    private void pressAndLeave(int item, int button) throws InterruptedException {
        // Starts the main screen from the stored login, so no sign-in step comes before the list
        // opens.
        ActivityController<MainActivity2> controller = launch(new Intent());
        open(controller.get(), item);
        row(controller.get(), R.id.recycler_view, 0).findViewById(button).performClick();
        // The activity is torn down at once, so the move can only stand if the request was sent
        // before the screen went away.
        controller.pause().stop().destroy();
        // Real time is allowed for the reply, then the test continues with the activity gone.
        Thread.sleep(300);
        pass(1000);
    }

    @Test
    public void movesStandWhenTheAdminLeavesBeforeTheirReplies() throws Exception {
        String asha = addMember("asha", "9000000001", "tokA", "1");
        storeLogin(ADMIN_USER, ADMIN_PASSWORD);
        // One member is walked through all three lists in turn: approved, then ignored, then
        // approved again.
        pressAndLeave(R.id.nav_req, R.id.btn_confirm);
        assertEquals("2", member(asha).getChrApprove());
        pressAndLeave(R.id.nav_approved, R.id.btn_ignore);
        assertEquals("0", member(asha).getChrApprove());
        pressAndLeave(R.id.nav_ignored, R.id.btn_confirm);
        assertEquals("2", member(asha).getChrApprove());
    }

    /** Approved lists neither the admin himself nor super admins; a refused move reloads and pushes nothing. */
    @Test
    public void approvedAndIgnoredMembersMoveBetweenLists() throws Exception {
        String asha = addMember("asha", "9000000001", "tokA", "2");
        String bina = addMember("bina", "9000000002", "tokB", "0");
        MainActivity2 home = signIn(ADMIN_USER, ADMIN_PASSWORD);
        open(home, R.id.nav_approved);
        // Only the added approved member is counted, since the signed-in admin and super admins
        // are left out of this list.
        await(() -> "Total : 1".equals(text(home, R.id.txttotal)));
        assertPush("tokA", "Sorry,Your Request Is Ignored", press(home, 0, R.id.btn_ignore));
        assertEquals("0", member(asha).getChrApprove());

        open(home, R.id.nav_ignored);
        // The member ignored above joins the one added as ignored, for a total of two.
        await(() -> "Total : 2".equals(text(home, R.id.txttotal)));
        assertPush("tokB", "Welcome Back To Ambli App", press(home, 0, R.id.btn_confirm));
        assertEquals("2", member(bina).getChrApprove());
        assertEquals("Total : 1", text(home, R.id.txttotal));

        // Deleting the member on the backend makes the next confirm on that row be refused.
        api().deleteUser(map("user_id", asha)).execute();
        row(home, R.id.recycler_view, 0).findViewById(R.id.btn_confirm).performClick();
        for (int i = 0; i < 3; i++) { // the refusal comes back and nothing follows it
            Thread.sleep(300);
            pass(1000);
        }
        // Only the two pushes from the earlier moves remain; the refused move added none.
        assertEquals(2, backend.pushes().size());
        assertEquals("Total : 1", text(home, R.id.txttotal));
    }

    /** A row rebound to a member with no middle and last name shows that member, not the one before. */
    @Test
    public void reboundRowShowsItsOwnMember() throws Exception {
        MainActivity2 home = signIn(ADMIN_USER, ADMIN_PASSWORD);
        Gson gson = new Gson();
        // Gson's fromJson reads leniently, which is why the unquoted keys and single-quoted values
        // parse.
        List<UserAllData> users = Arrays.asList(gson.fromJson("{var_fname:'asha',var_mname:'k',var_lname:'rao'}", UserAllData.class),
                gson.fromJson("{var_fname:'bina'}", UserAllData.class));
        for (RecyclerView.Adapter adapter : new RecyclerView.Adapter[]{new ContentAdapter2_requested(users, R.layout.requested_list_row, home),
                new ContentAdapter2_Approved(users, R.layout.approved_list_row, home), new ContentAdapter2_Ignored(users, R.layout.ignored_list_row, home)}) {
            // One holder per adapter is bound first to the fully named member and then to the one
            // with only a first name.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(new FrameLayout(home), 0);
            adapter.bindViewHolder(holder, 0);
            // The first name is expected capitalised and joined with the middle and last names.
            assertEquals("Asha K Rao", textOf(holder.itemView.findViewById(R.id.title)));
            adapter.bindViewHolder(holder, 1);
            // The prefix check shows the old middle and last names did not carry over to the
            // rebound row.
            assertTrue(textOf(holder.itemView.findViewById(R.id.title)).startsWith("bina "));
        }
    }
}
