/*
 * Robolectric tests of the delivery page that the bid winner, user 6, uses to hand in work. Setup
 * seeds an order in progress with 1000 waiting for acceptance. It then opens the page from the
 * order detail's "申请验收" button, so each test starts on a loaded form. The tests check the stored
 * delivery and its hand-over to the owner's acceptance page. They also check what stops a
 * submission: a bad amount, a missing attachment, and unpaid tax on another order.
 */
package com.ralrivio.parallelwitkey.ui.order;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.JsonObject;
import com.ralrivio.parallelwitkey.FragmentHost;
import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.View.order.OrderDetailsBottomBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import stubserver.StubServer;

import static com.ralrivio.parallelwitkey.AppTestSupport.click;
import static com.ralrivio.parallelwitkey.AppTestSupport.latestToast;
import static com.ralrivio.parallelwitkey.AppTestSupport.logIn;
import static com.ralrivio.parallelwitkey.AppTestSupport.server;
import static com.ralrivio.parallelwitkey.AppTestSupport.waitFor;
import static com.ralrivio.parallelwitkey.ui.general.BankToPayActivityTest.acceptUploads;
import static com.ralrivio.parallelwitkey.ui.general.BankToPayActivityTest.addVoucher;
import static com.ralrivio.parallelwitkey.ui.general.BankToPayActivityTest.assertVoucher;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Party B, the winner of an order in progress, delivers work for acceptance from the order's detail.
 */
@RunWith(RobolectricTestRunner.class)
public class ApplyAcceptanceActivityTest {

    /**
     * Owned by user 5 in state 12; for this order the detail shows the winner "申请验收".
     */
    static final String ORDER_IN_PROGRESS = "{\"id\":7,\"title\":\"Logo design\",\"nick_name\":\"Ann\",\"agents\":[],\"user_id\":5,"
            + "\"state\":12,\"payment_way\":3,\"price\":1000}";

    private StubServer server;
    private ApplyAcceptanceActivity activity;

    @Before
    public void setUp() {
        server = server();
        acceptUploads(server);
        server.put("demands", ORDER_IN_PROGRESS);
        server.put("bids", "{\"demand_id\":7,\"userId\":6,\"state\":2,\"price\":1000}");
        // The deliver_wait of 1000 is the ceiling that the amount check compares against.
        server.put("demand_prices", "{\"demand_id\":7,\"total\":1000,\"deposit\":1000,\"deliver_over\":0,\"deliver_wait\":1000}");
        // User 6 holds the bid for this order, so the detail shows the winner's button.
        logIn("{\"id\":6,\"userId\":6}");
        // Opening the page here means every test starts on a loaded form.
        openFromTheDetail();
    }

    /** The order's detail as the logged-in user sees it, loaded down to its bottom bar. */
    private static OrderDetailActivity detail() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class).putExtra("id", 7).putExtra("order_no", "");
        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class, intent).setup().get();
        ViewGroup root = detail.findViewById(R.id.ll_root);
        // The last child of ll_root being the bottom bar is taken as the sign that the detail has
        // loaded.
        waitFor(() -> root.getChildAt(root.getChildCount() - 1) instanceof OrderDetailsBottomBar);
        return detail;
    }

    private static View bottomButton(OrderDetailActivity detail) {
        ViewGroup root = detail.findViewById(R.id.ll_root);
        // The detail's main action is the bt inside that last child.
        return root.getChildAt(root.getChildCount() - 1).findViewById(R.id.bt);
    }

    /** The winner taps "申请验收" on the order's detail; that opens this page with the order. */
    private void openFromTheDetail() {
        OrderDetailActivity detail = detail();
        View bt = bottomButton(detail);
        assertEquals("申请验收", ((TextView) bt).getText().toString());
        click(bt);
        // The start may come after the tap returns, so the test polls for it.
        waitFor(() -> shadowOf(detail).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult started = shadowOf(detail).getNextStartedActivityForResult();
        assertEquals(ApplyAcceptanceActivity.class.getName(), started.intent.getComponent().getClassName());
        activity = Robolectric.buildActivity(ApplyAcceptanceActivity.class, started.intent).setup().get();
        TextView total = activity.findViewById(R.id.acceptance_money).findViewById(R.id.tv_demand_price);
        // The total price text fills in once the amounts load, and submitting earlier would test
        // an unloaded form.
        waitFor(() -> total.getText().length() > 0);
    }

    /**
     * Sets the amount and content fields; the attachment is added separately with addVoucher.
     */
    private void fill(String amount, String content) {
        ((EditText) activity.findViewById(R.id.money)).setText(amount);
        ((EditText) activity.findViewById(R.id.content)).setText(content);
    }

    private void submit() {
        click(((OrderDetailsBottomBar) activity.findViewById(R.id.bottom_bar)).findViewById(R.id.bt));
    }

    @Test
    public void theDeliveryWithAmountContentAndAttachmentIsSentForAcceptance() throws Exception {
        fill("600", "First drafts of the logo");
        // Without an attachment the page stops on the dialog that anAttachmentIsRequired checks.
        addVoucher(activity);
        submit();
        waitFor(activity::isFinishing);
        List<JsonObject> delivered = server.find("delivers", "demand_id", 7);
        assertEquals(1, delivered.size());
        // The amount is stored as a number and compared with zero tolerance.
        assertEquals(600, delivered.get(0).get("price").getAsDouble(), 0);
        assertEquals("First drafts of the logo", delivered.get(0).get("content").getAsString());
        assertEquals(6, delivered.get(0).get("user_id").getAsInt());
        assertVoucher(delivered.get(0).get("file_src").getAsString());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void partyAThenAcceptsTheDeliveryFromTheOrdersDetail() throws Exception {
        fill("600", "First drafts of the logo");
        addVoucher(activity);
        submit();
        waitFor(activity::isFinishing);

        // Logging in as user 5, the order's owner, against the same stub server turns the detail's
        // button into "验收作品".
        logIn("{\"id\":5,\"userId\":5}");
        OrderDetailActivity detail = detail();
        View bt = bottomButton(detail);
        assertEquals("验收作品", ((TextView) bt).getText().toString());
        click(bt);
        waitFor(() -> shadowOf(detail).peekNextStartedActivityForResult() != null);
        AcceptanceActivity acceptance = Robolectric.buildActivity(AcceptanceActivity.class, shadowOf(detail).getNextStartedActivityForResult().intent).setup().get();
        RecyclerView deliveries = acceptance.findViewById(R.id.recycler);
        // Polling for a non-empty adapter waits until the delivery just stored has loaded.
        waitFor(() -> deliveries.getAdapter() != null && deliveries.getAdapter().getItemCount() > 0);
        FragmentHost.layOut(deliveries);
        // As the only delivery it is titled the first, and 600 shows with two decimals.
        assertEquals("第一次验收", ((TextView) deliveries.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
        assertEquals("600.00 元", ((TextView) deliveries.getChildAt(0).findViewById(R.id.tv_price)).getText().toString());
    }

    @Test
    public void theAmountMustBeSetAndNoMoreThanWhatWaitsForAcceptance() throws Exception {
        // The toasts are asserted without waiting, so the amount checks run right on the tap. Here
        // 0 is refused, and 1200 is refused for being over the 1000 waiting for acceptance.
        fill("0", "First drafts of the logo");
        submit();
        assertEquals("请填写合适的验收金额", latestToast());
        fill("1200", "First drafts of the logo");
        submit();
        assertEquals("验收金额不能大于待验收金额", latestToast());
        // Neither refused attempt stores a delivery.
        assertTrue(server.all("delivers").isEmpty());
    }

    @Test
    public void anAttachmentIsRequired() {
        fill("600", "First drafts of the logo");
        submit();
        // The missing attachment is reported in a dialog, asserted without waiting.
        assertEquals("请上传交付附件", ((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView().getText().toString());
        assertTrue(server.all("delivers").isEmpty());
    }

    @Test
    public void unpaidTaxOfAnotherOrderStopsTheDelivery() throws Exception {
        // An unpaid tax record for user 6 on another order, 4, is what blocks this one.
        server.put("unpaid_tax_demands", "{\"user_id\":6,\"demand_id\":4}");
        fill("600", "First drafts of the logo");
        addVoucher(activity);
        submit();
        // Unlike the form checks, this one is answered asynchronously, so the test polls for the
        // dialog.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog && ShadowDialog.getLatestDialog().isShowing());
        assertEquals("您需要完成其他订单税费及服务费支付，此订单才可继续验收。", ((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView().getText().toString());
        // No delivery is stored while the order is blocked.
        assertTrue(server.all("delivers").isEmpty());
    }
}
