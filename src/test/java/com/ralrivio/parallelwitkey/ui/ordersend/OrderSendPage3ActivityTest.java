/*
 * Tests the last publishing page, where the bid and work deadlines are picked, invitees are added
 * and the demand is sent. The flows go past this page: publishing writes a demands row and opens
 * OrderDetailActivity for its id, and the order then has to show in the main screen's order tab,
 * in My Orders and in the detail page. open always starts from the same bean, pick accepts the
 * proposed date and time from the two picker dialogs, and invite answers the invitee page's
 * request with chosen ids. The deadlines depend on each other: the work deadline needs a bid
 * deadline first and is cleared when the bid deadline changes.
 */
package com.ralrivio.parallelwitkey.ui.ordersend;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.TimeUtils;
import com.google.gson.JsonObject;
import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.View.bottom_tablayout.BottomBar;
import com.ralrivio.parallelwitkey.View.order.OrderDetailsBottomBar;
import com.ralrivio.parallelwitkey.bean.InviteFacilitator;
import com.ralrivio.parallelwitkey.bean.PublishBean;
import com.ralrivio.parallelwitkey.fragment.OrderSingleFragment;
import com.ralrivio.parallelwitkey.ui.MainActivity;
import com.ralrivio.parallelwitkey.ui.my.myorder.MyOrderActivity;
import com.ralrivio.parallelwitkey.ui.order.OrderDetailActivity;
import com.ralrivio.parallelwitkey.ui.regist.RegisterActivityTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.List;

import stubserver.StubServer;

import static com.ralrivio.parallelwitkey.AppTestSupport.click;
import static com.ralrivio.parallelwitkey.AppTestSupport.fragments;
import static com.ralrivio.parallelwitkey.AppTestSupport.latestToast;
import static com.ralrivio.parallelwitkey.AppTestSupport.logIn;
import static com.ralrivio.parallelwitkey.AppTestSupport.server;
import static com.ralrivio.parallelwitkey.AppTestSupport.waitFor;
import static com.ralrivio.parallelwitkey.FragmentHost.layOut;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OrderSendPage3ActivityTest {

    private StubServer server;
    private OrderSendPage3Activity activity;

    @Before
    public void setUp() {
        server = server();
        // The publishing user's id is 5, which the published row's user_id must match.
        logIn("{\"id\":5,\"userId\":5,\"nickname\":\"Ann\"}");
    }

    /** Opens the page with the bean page 2 hands over. */
    private void open() {
        PublishBean bean = new PublishBean();
        bean.setTitle("Logo design");
        bean.setType(56);
        bean.setPublication_mode(1);
        bean.setPrice(800);
        bean.setPriceStr("800");
        bean.setDescription("A logo for a cafe");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderSendPage3Activity.class).putExtra("publish_bean", bean);
        activity = Robolectric.buildActivity(OrderSendPage3Activity.class, intent).setup().get();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Opens a deadline picker and takes the date and time it proposes. */
    private void pick(int rowId) {
        // The row opens a DatePickerDialog, and accepting it leads on to a TimePickerDialog.
        click(activity.findViewById(rowId));
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs posted main-thread work so that the time dialog opened after the date is accepted
        // is the latest dialog.
        ShadowLooper.idleMainLooper();
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the queued work again so that the chosen time reaches the row's text.
        ShadowLooper.idleMainLooper();
    }

    private void invite(String... ids) {
        click(activity.findViewById(R.id.invite_tv));
        // Takes the start for a result so its intent can be answered.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        // The same start is also recorded among plain started activities; taking it here keeps the
        // later peeks from seeing the invite page instead of the detail page.
        shadowOf(activity).getNextStartedActivity();
        assertEquals(InvitePartyBActivty.class.getName(), started.intent.getComponent().getClassName());
        InviteFacilitator chosen = (InviteFacilitator) started.intent.getSerializableExtra("invite_facilitator");
        // Writes the ids as if the user had chosen them on the invite page.
        chosen.setAlready_invite_ids(Arrays.asList(ids));
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, new Intent().putExtra("invite_facilitator", chosen));
    }

    @Test
    public void deadlinesAndInviteesArePublishedAndTheOrderThenShowsInTheOrderTab() {
        // Seeds the order states that the main screen's order tab loads.
        server.put("demand_states_send", "{\"stateId\":0,\"stateName\":\"All\"}");
        open();
        pick(R.id.bid_end_time_cl);
        pick(R.id.work_end_time_cl);
        String bidEnd = text(R.id.bid_end_time_tv);
        String workEnd = text(R.id.work_end_time_tv);
        assertFalse(bidEnd.isEmpty());
        // The text comparison stands in for time order, which holds for the fixed-width,
        // year-first timestamps these rows show.
        assertTrue(workEnd.compareTo(bidEnd) > 0);
        invite("21", "22");
        // 2 invited out of the cap of 32.
        assertEquals("已邀请2/32位", text(R.id.invite_tv));

        click(activity.findViewById(R.id.send_order_btn));
        // Sending is asynchronous, and the detail page starts only after the server has stored the
        // demand.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        List<JsonObject> published = server.find("demands", "title", "Logo design");
        assertEquals(1, published.size());
        JsonObject order = published.get(0);
        assertEquals(5, order.get("user_id").getAsInt());
        // The deadlines are stored as milliseconds parsed from the shown text, so the shown text
        // and the stored values must agree.
        assertEquals(TimeUtils.string2Millis(bidEnd), order.get("bid_end_time").getAsLong());
        assertEquals(TimeUtils.string2Millis(workEnd), order.get("work_end_time").getAsLong());
        // Invitees are stored joined by "|".
        assertEquals("21|22", order.get("invite_ids").getAsString());
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail page is opened for the new row's generated id.
        assertEquals(order.get("id").getAsInt(), detail.getIntExtra("id", 0));
        assertTrue(activity.isFinishing());

        // A fresh main screen loads its orders from the server, so the new order is there only if
        // it was stored.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(((BottomBar) main.findViewById(R.id.bottomBar)).getChildAt(1));
        // The fragment and its view appear asynchronously, so publishedList can return null until
        // then and is checked before use.
        waitFor(() -> publishedList(main) != null && publishedList(main).getAdapter().getItemCount() > 0);
        layOut(publishedList(main));
        assertEquals("Logo design", ((TextView) publishedList(main).getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
    }

    /**
     * Searches the fragment manager's fragments for the OrderSingleFragment whose stateName
     * argument is "mySend" and has a view, and returns null if there is none yet.
     */
    private static RecyclerView publishedList(MainActivity main) {
        for (Fragment f : fragments(main.getSupportFragmentManager())) {
            if (f instanceof OrderSingleFragment && f.getView() != null && "mySend".equals(f.getArguments().getString("stateName"))) {
                return f.getView().findViewById(R.id.RecyclerView);
            }
        }
        return null;
    }

    @Test
    public void aNewAccountsOrderShowsItUnderItsPhoneInMyOrdersAndItsTimeAndUnpaidStateInTheDetail() {
        // Registers a fresh account and logs it in, replacing the setUp login.
        RegisterActivityTest.registerAndLogIn(server, "13800000012", "abc123");
        int uid = server.find("users", "phone", "13800000012").get(0).get("userId").getAsInt();
        open();
        pick(R.id.bid_end_time_cl);
        pick(R.id.work_end_time_cl);
        click(activity.findViewById(R.id.send_order_btn));
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent detailIntent = shadowOf(activity).getNextStartedActivity();

        Intent mine = new Intent(RuntimeEnvironment.getApplication(), MyOrderActivity.class).putExtra("filterType", 3);
        MyOrderActivity myOrders = Robolectric.buildActivity(MyOrderActivity.class, mine).setup().get();
        RecyclerView orders = myOrders.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.recycler_order_list);
        waitFor(() -> orders.getAdapter().getItemCount() > 0);
        layOut(orders);
        // The row is labelled with the account's phone followed by "UID" and its numeric id.
        assertEquals("13800000012 UID" + uid, ((TextView) orders.getChildAt(0).findViewById(R.id.tv_bottom1)).getText().toString());

        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class, detailIntent).setup().get();
        ViewGroup root = detail.findViewById(R.id.ll_root);
        // The bottom bar becomes the last child of ll_root once the detail has loaded, so reading
        // before that point would find the wrong views.
        waitFor(() -> root.getChildAt(root.getChildCount() - 1) instanceof OrderDetailsBottomBar);
        String published = ((TextView) detail.findViewById(R.id.top_order_view).findViewById(R.id.tv_time)).getText().toString();
        // The publish time is relative, either "刚刚" or a number of seconds, followed by " 发布"; the
        // actual text serves as the failure message.
        assertTrue(published, published.matches("(刚刚|\\d+秒前) 发布"));
        // A newly published order is unpaid, so the bottom button offers payment.
        assertEquals("支付", ((TextView) root.getChildAt(root.getChildCount() - 1).findViewById(R.id.bt)).getText().toString());
    }

    @Test
    public void publishingNeedsBothDeadlines() {
        open();
        click(activity.findViewById(R.id.send_order_btn));
        // With no deadline set, the bid deadline is checked first.
        assertEquals("请选择招标截止时间", latestToast());
        // The work-deadline row refuses to open before a bid deadline exists.
        click(activity.findViewById(R.id.work_end_time_cl));
        assertEquals("请先选择招标截止时间", latestToast());
        pick(R.id.bid_end_time_cl);
        click(activity.findViewById(R.id.send_order_btn));
        assertEquals("请选择工期截止时间", latestToast());
        // None of the refusals wrote a demand to the server.
        assertTrue(server.all("demands").isEmpty());
    }

    @Test
    public void aNewBidDeadlineClearsTheWorkDeadline() {
        open();
        pick(R.id.bid_end_time_cl);
        pick(R.id.work_end_time_cl);
        assertFalse(text(R.id.work_end_time_tv).isEmpty());
        // Picking the bid deadline again clears the work deadline that was already set.
        pick(R.id.bid_end_time_cl);
        assertEquals("", text(R.id.work_end_time_tv));
    }

    @Test
    public void aPrivateOrderNeedsInvitees() {
        open();
        pick(R.id.bid_end_time_cl);
        pick(R.id.work_end_time_cl);
        ((CompoundButton) activity.findViewById(R.id.private_sb)).setChecked(true);
        click(activity.findViewById(R.id.send_order_btn));
        assertEquals("请选择需要邀请的乙方", latestToast());
        assertTrue(server.all("demands").isEmpty());

        invite("21");
        click(activity.findViewById(R.id.send_order_btn));
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        // The private order is stored with bidding_mode 2.
        assertEquals(2, server.all("demands").get(0).get("bidding_mode").getAsInt());
    }

    @Test
    public void backReturnsTheChosenDeadlinesToPage2() {
        open();
        pick(R.id.bid_end_time_cl);
        // Back press returns the bean with the bid deadline text exactly as the row shows it.
        activity.onBackPressed();
        PublishBean back = (PublishBean) shadowOf(activity).getResultIntent().getSerializableExtra("publish_bean");
        assertEquals(text(R.id.bid_end_time_tv), back.getBid_end_time());
    }
}
