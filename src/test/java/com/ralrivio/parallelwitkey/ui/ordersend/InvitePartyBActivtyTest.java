/*
 * Drives the invitee list page through one full round trip. It seeds facilitators and invite
 * history on the server and opens the page from a draft whose invite ids are "21|22". It then adds
 * a past invitee through InvitedActivity, removes another through the row's swipe menu, and reads
 * the ids handed back on back press. The count line and the returned list are checked after each
 * change, so the page's adapter and its id list must stay in step. The text helper reads a
 * TextView from any view tree, so row views and the window's decor view are checked the same way.
 */
package com.ralrivio.parallelwitkey.ui.ordersend;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.bean.InviteFacilitator;
import com.ralrivio.parallelwitkey.bean.PublishBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import stubserver.StubServer;

import static com.ralrivio.parallelwitkey.AppTestSupport.click;
import static com.ralrivio.parallelwitkey.AppTestSupport.latestToast;
import static com.ralrivio.parallelwitkey.AppTestSupport.logIn;
import static com.ralrivio.parallelwitkey.AppTestSupport.server;
import static com.ralrivio.parallelwitkey.AppTestSupport.waitFor;
import static com.ralrivio.parallelwitkey.AppTestSupport.withText;
import static com.ralrivio.parallelwitkey.FragmentHost.layOut;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class InvitePartyBActivtyTest {

    /**
     * Fails with a null or cast error if the id is missing under view or is not a TextView.
     */
    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheInviteesAddsOneOfThePastInviteesAndRemovesOne() {
        StubServer server = server();
        logIn("{\"userId\":12}");
        // Facilitators 21 and 22 match the draft's ids; 23 is only reachable through the invite
        // history.
        server.put("facilitators", "{\"user_id\":21,\"nick_name\":\"Studio Nine\",\"company_name\":\"Nine Ltd\"}");
        server.put("facilitators", "{\"user_id\":22,\"nick_name\":\"Print Shop\"}");
        server.put("facilitators", "{\"user_id\":23,\"nick_name\":\"Copy Desk\"}");
        // Only the rows with user_id 12 belong to the logged-in user, so the history is expected
        // to hold 23 and 21 (two rows) and to leave out the row for user 30.
        server.put("invite_history", "{\"user_id\":12,\"id\":23,\"nickname\":\"Copy Desk\"}");
        server.put("invite_history", "{\"user_id\":12,\"id\":21,\"nickname\":\"Studio Nine\"}");
        server.put("invite_history", "{\"user_id\":30,\"id\":22,\"nickname\":\"Print Shop\"}");

        // as the last publish step opens it for the draft's invitees
        PublishBean draft = new PublishBean();
        // Ids are joined by "|", the same format that orders store in invite_ids.
        draft.setInvite_ids("21|22");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InvitePartyBActivty.class)
                .putExtra("invite_facilitator", InviteFacilitator.create(draft));
        InvitePartyBActivty page = Robolectric.buildActivity(InvitePartyBActivty.class, intent).setup().get();
        RecyclerView invitees = page.findViewById(R.id.recycler);
        // The invitee list loads asynchronously, so counting before the load finishes would see 0.
        waitFor(() -> invitees.getAdapter().getItemCount() == 2);
        // RecyclerView creates its row views only during a layout pass, so getChildAt needs this
        // first.
        layOut(invitees);
        // 2 invited plus 30 still allowed gives the cap of 32 that InvitedActivityTest also
        // checks.
        assertEquals("已邀请2人，还可以邀请30人", text(page.getWindow().getDecorView(), R.id.already_add_num));
        assertEquals("Studio Nine", text(invitees.getChildAt(0), R.id.partb_nick));
        assertEquals("UID21", text(invitees.getChildAt(0), R.id.partb_uid));
        assertEquals("Nine Ltd", text(invitees.getChildAt(0), R.id.company_name_tv));

        // "添加": the user's past invitees, one of them picked
        click(page.findViewById(R.id.tv_left));
        // The add action starts InvitedActivity for a result; this intent is kept so the result
        // can be delivered back to the page later.
        Intent toInvited = shadowOf(page).getNextStartedActivity();
        // Robolectric does not launch started activities itself, so the picker is built from the
        // captured intent.
        InvitedActivity invited = Robolectric.buildActivity(InvitedActivity.class, toInvited).setup().get();
        RecyclerView history = invited.findViewById(R.id.invite_history_recycler);
        waitFor(() -> history.getAdapter().getItemCount() == 2);
        layOut(history);
        assertEquals("Copy Desk", text(history.getChildAt(0), R.id.tv_fac_name));
        // Picks 23, the only history entry that is not already invited.
        history.getChildAt(0).performClick();
        click(invited.findViewById(R.id.tv_left));
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        assertEquals("操作成功", latestToast());
        assertTrue(invited.isFinishing());
        // Delivers the picker's result by hand, which is what makes the list grow to three.
        shadowOf(page).receiveResult(toInvited, Activity.RESULT_OK, shadowOf(invited).getResultIntent());
        waitFor(() -> invitees.getAdapter().getItemCount() == 3);
        // After the add: 3 invited and 29 allowed, still 32 in total.
        assertEquals("已邀请3人，还可以邀请29人", text(page.getWindow().getDecorView(), R.id.already_add_num));

        // the swipe menu's "删除" on "Print Shop"
        layOut(invitees);
        // The added 23 comes after 21 and 22, so the second row is 22.
        assertEquals("Print Shop", text(invitees.getChildAt(1), R.id.partb_nick));
        // The "删除" label is found by its text, and its parent is clicked as the menu item.
        click((View) withText(invitees.getChildAt(1), "删除").getParent());
        assertEquals("删除成功", latestToast());
        assertEquals(2, invitees.getAdapter().getItemCount());
        assertEquals("已邀请2人，还可以邀请30人", text(page.getWindow().getDecorView(), R.id.already_add_num));

        // Back press hands the remaining ids out as strings in list order, 21 then 23.
        page.onBackPressed();
        InviteFacilitator back = (InviteFacilitator) shadowOf(page).getResultIntent().getSerializableExtra("invite_facilitator");
        assertEquals(Arrays.asList("21", "23"), back.getAlready_invite_ids());
    }
}
