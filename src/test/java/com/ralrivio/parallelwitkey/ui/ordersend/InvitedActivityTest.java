/*
 * Exercises the invitee picker as it is opened for an existing order. A keyword search fills a
 * result list, row taps pick witkers, and the left action followed by a confirmation dialog
 * commits the pick. The tests check that committing writes the merged ids onto the order's server
 * row, that already-invited witkers and the logged-in user cannot be picked, that at most 32 are
 * invited, and that an empty search shows a tip. Each test seeds the login and facilitators, then
 * calls open and search, and waits for the asynchronous results before laying out rows.
 */
package com.ralrivio.parallelwitkey.ui.ordersend;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;
import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.bean.InviteFacilitator;
import com.ralrivio.parallelwitkey.bean.Order;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

import static com.ralrivio.parallelwitkey.AppTestSupport.click;
import static com.ralrivio.parallelwitkey.AppTestSupport.latestToast;
import static com.ralrivio.parallelwitkey.AppTestSupport.logIn;
import static com.ralrivio.parallelwitkey.AppTestSupport.server;
import static com.ralrivio.parallelwitkey.AppTestSupport.waitFor;
import static com.ralrivio.parallelwitkey.FragmentHost.layOut;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class InvitedActivityTest {

    /** Opened as the order detail's "invite" action opens it, for the order's invitees. */
    private static InvitedActivity open(String orderJson) {
        // Gson turns the order JSON into an Order, so the tests control its id and its invite_ids
        // directly.
        InviteFacilitator invite = InviteFacilitator.create(new Gson().fromJson(orderJson, Order.class));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InvitedActivity.class).putExtra("invite_facilitator", invite);
        return Robolectric.buildActivity(InvitedActivity.class, intent).setup().get();
    }

    /**
     * Sets the keyword and taps search; results arrive asynchronously, so callers wait on shown
     * before reading rows.
     */
    private static RecyclerView search(InvitedActivity page, String key) {
        ((EditText) page.findViewById(R.id.et_search)).setText(key);
        click(page.findViewById(R.id.search_btn));
        return page.findViewById(R.id.select_invited_recycler);
    }

    /** The rows of found witkers (the list also has a load-more row). */
    private static int shown(RecyclerView found) {
        return ((BaseQuickAdapter<?, ?>) found.getAdapter()).getData().size();
    }

    @Test
    public void invitingForAPublishedOrderStoresTheInviteesOnTheOrder() {
        StubServer server = server();
        logIn("{\"userId\":12}");
        // Order 50 belongs to user 12 and already invites 21, so committing must append to the
        // stored ids rather than replace them.
        server.put("demands", "{\"id\":50,\"user_id\":12,\"title\":\"Logo\",\"invite_ids\":\"21\"}");
        server.put("facilitators", "{\"user_id\":21,\"nick_name\":\"Studio Nine\"}");
        server.put("facilitators", "{\"user_id\":23,\"nick_name\":\"Studio Three\"}");
        server.put("facilitators", "{\"user_id\":24,\"nick_name\":\"Print Shop\"}");
        InvitedActivity page = open("{\"id\":50,\"invite_ids\":\"21\"}");

        // The lower-case "studio" must match both "Studio" names and not "Print Shop" for the wait
        // below to end at 2.
        RecyclerView found = search(page, "studio");
        waitFor(() -> shown(found) == 2);
        assertEquals(View.VISIBLE, found.getVisibility());
        // While search results are showing, the invite history section stays hidden.
        assertEquals(View.GONE, page.findViewById(R.id.ll_invite_history).getVisibility());
        layOut(found);
        // The second row must be 23 for the stored ids to come out as "21|23".
        found.getChildAt(1).performClick();
        click(page.findViewById(R.id.tv_left));
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        // The page finishes only after the asynchronous update, so the test waits instead of
        // checking at once.
        waitFor(page::isFinishing);
        assertEquals("21|23", server.find("demands", "id", 50).get(0).get("invite_ids").getAsString());
    }

    @Test
    public void theAlreadyInvitedAndTheUserHimselfCannotBePicked() {
        StubServer server = server();
        logIn("{\"userId\":12}");
        server.put("facilitators", "{\"user_id\":21,\"nick_name\":\"Studio Nine\"}");
        // User 12 is both a facilitator and the logged-in user, so he appears among the results.
        server.put("facilitators", "{\"user_id\":12,\"nick_name\":\"Studio Me\"}");
        InvitedActivity page = open("{\"id\":50,\"invite_ids\":\"21\"}");

        RecyclerView found = search(page, "studio");
        waitFor(() -> shown(found) == 2);
        layOut(found);
        found.getChildAt(1).performClick();
        assertEquals("不能邀请自己", latestToast());
        // Row 0 is 21, who is already invited; tapping it selects nothing, so the left action
        // finds no pick and the page stays open.
        found.getChildAt(0).performClick();
        click(page.findViewById(R.id.tv_left));
        assertEquals("请选择邀请乙方", latestToast());
        assertFalse(page.isFinishing());
    }

    @Test
    public void noMoreThanThirtyTwoWitkersAreInvited() {
        StubServer server = server();
        logIn("{\"userId\":12}");
        StringBuilder ids = new StringBuilder();
        // Builds 31 ids, 100 to 130, as "100|101|…|130", leaving one free place under the 32 cap.
        for (int i = 100; i < 131; i++) ids.append(ids.length() > 0 ? "|" : "").append(i);
        server.put("facilitators", "{\"user_id\":21,\"nick_name\":\"Studio Nine\"}");
        server.put("facilitators", "{\"user_id\":23,\"nick_name\":\"Studio Three\"}");
        InvitedActivity page = open("{\"id\":50,\"invite_ids\":\"" + ids + "\"}");

        RecyclerView found = search(page, "studio");
        waitFor(() -> shown(found) == 2);
        layOut(found);
        // The first tap fills place 32; the second would be the 33rd, so it is refused with a
        // toast.
        found.getChildAt(0).performClick();
        found.getChildAt(1).performClick();
        assertEquals("最多邀请32人", latestToast());
    }

    @Test
    public void aSearchWithoutMatchesShowsNoData() {
        StubServer server = server();
        logIn("{\"userId\":12}");
        server.put("facilitators", "{\"user_id\":21,\"nick_name\":\"Studio Nine\"}");
        InvitedActivity page = open("{\"id\":50,\"invite_ids\":\"\"}");

        search(page, "bakery");
        // The tip text lives inside the loading_tip view, so it is looked up there.
        TextView tips = page.findViewById(R.id.loading_tip).findViewById(R.id.tv_tips);
        // Nothing matches "bakery", so the wait ends only when the tip shows the no-data text.
        waitFor(() -> "暂无数据".contentEquals(tips.getText()));
    }
}
