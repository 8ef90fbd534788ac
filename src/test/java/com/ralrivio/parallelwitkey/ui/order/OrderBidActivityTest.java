/*
 * Drives the order detail screen and the bid page it opens against a stub server, checking that a
 * logged-in user who does not own the order can place a bid, edit it and withdraw it, and is
 * stopped by the bid page's input checks. Each test seeds the stub server, logs in, builds the
 * detail activity and waits for its bottom bar, then taps the bar's main button to reach
 * OrderBidActivity through an intent started for a result. Outcomes are read back from the records
 * the stub server stores and from the bar's visible texts, which change after each successful
 * action.
 */
package com.ralrivio.parallelwitkey.ui.order;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.JsonObject;
import com.ralrivio.parallelwitkey.FragmentHost;
import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.View.order.OrderDetailsBottomBar;
import com.ralrivio.parallelwitkey.View.order.OrderDetailsBottomButton;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

import static com.ralrivio.parallelwitkey.AppTestSupport.click;
import static com.ralrivio.parallelwitkey.AppTestSupport.latestToast;
import static com.ralrivio.parallelwitkey.AppTestSupport.logIn;
import static com.ralrivio.parallelwitkey.AppTestSupport.server;
import static com.ralrivio.parallelwitkey.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Bidding on an order from its detail page: placing, editing and withdrawing a bid.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderBidActivityTest {

    /**
     * The order is owned by user 5 while the bidder logs in as user 6. bid_end_time is computed
     * once, at class load, as now plus 86400000 ms (one day), so it stays in the future for the
     * whole run.
     */
    private static final String ORDER = "{\"id\":7,\"title\":\"Logo design\",\"nick_name\":\"Ann\",\"agents\":[],\"user_id\":5,\"payment_way\":3,\"price\":800,"
            + "\"state\":11,\"bid_end_time\":" + (System.currentTimeMillis() + 86400000L) + "}";

    private StubServer server;
    private OrderDetailActivity detail;

    @Before
    public void setUp() {
        // invoice_prices and ck_public_accounts are keyed to id 6, the same user that logInBidder
        // logs in.
        server = server();
        server.put("demands", ORDER);
        server.put("invoice_prices", "{\"uid\":6,\"price\":0}");
        server.put("ck_public_accounts", "{\"user_id\":6}");
    }

    private void logInBidder() {
        // Logs in as user 6, the id that the seeded records and the bid assertions expect.
        logIn("{\"id\":6,\"userId\":6,\"is_person_company\":1,\"is_ck_facilitator\":true}");
    }

    private void openDetail() {
        // Opens order 7 with an empty order_no, then blocks until the bottom bar exists, because
        // the bar is not present right after setup.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class).putExtra("id", 7).putExtra("order_no", "");
        detail = Robolectric.buildActivity(OrderDetailActivity.class, intent).setup().get();
        waitFor(() -> bar() != null);
    }

    private OrderDetailsBottomBar bar() {
        // The bar is taken to be the last child of ll_root; this returns null until that child is
        // an OrderDetailsBottomBar, which is the condition waitFor polls on.
        ViewGroup root = detail.findViewById(R.id.ll_root);
        View last = root.getChildAt(root.getChildCount() - 1);
        return last instanceof OrderDetailsBottomBar ? (OrderDetailsBottomBar) last : null;
    }

    private String barTexts() {
        // Appends the text of each visible slot from odbb1 to odbb4 followed by '|', then the main
        // button's text with no separator. So "弃标|编辑投标" means slot odbb1 plus the main button, and
        // "立即投标" means the main button alone. Unlike the detail tests' version, this one assumes
        // bar() is not null.
        StringBuilder shown = new StringBuilder();
        for (int id : new int[]{R.id.odbb1, R.id.odbb2, R.id.odbb3, R.id.odbb4}) {
            OrderDetailsBottomButton slot = bar().findViewById(id);
            if (slot.getVisibility() == View.VISIBLE) shown.append(slot.getButtonContent().getText()).append('|');
        }
        TextView bt = bar().findViewById(R.id.bt);
        if (bt.getVisibility() == View.VISIBLE) shown.append(bt.getText());
        return shown.toString();
    }

    /** Taps the bar's main button on the detail and opens the bid page it starts. */
    private OrderBidActivity openBidPage() {
        click(bar().findViewById(R.id.bt));
        // The detail does not start the bid page at the moment of the click, so this polls before
        // consuming the started intent.
        waitFor(() -> shadowOf(detail).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult started = shadowOf(detail).getNextStartedActivityForResult();
        assertEquals(OrderBidActivity.class.getName(), started.intent.getComponent().getClassName());
        // Pins the request code the detail uses when it starts the bid page.
        assertEquals(19, started.requestCode);
        // The bid page is built from the exact intent the detail produced, so it receives whatever
        // extras the detail passes.
        return Robolectric.buildActivity(OrderBidActivity.class, started.intent).setup().get();
    }

    private static void submit(OrderBidActivity bid) {
        // Presses the main button of the bid page's own bottom bar, which submits the form; a
        // failed input check shows a toast instead.
        click(((OrderDetailsBottomBar) bid.findViewById(R.id.bottom_bar)).findViewById(R.id.bt));
    }

    @Test
    public void aBidIsPlacedAndEditedAndShowsOnTheDetail() {
        logInBidder();
        openDetail();
        // Before any bid exists, the bar shows only the main button.
        assertEquals("立即投标", barTexts());

        OrderBidActivity bid = openBidPage();
        // The amount field starts filled with the order's price of 800.
        assertEquals("800", ((EditText) bid.findViewById(R.id.money)).getText().toString());
        ((EditText) bid.findViewById(R.id.content)).setText("Three drafts in a week");
        submit(bid);
        // The page finishing marks a successful submission.
        waitFor(bid::isFinishing);
        // The stored bid is found by demand_id 7 and carries the bidder's id, the prefilled price
        // and the typed content.
        JsonObject placed = server.find("bids", "demand_id", 7).get(0);
        assertEquals(6, placed.get("userId").getAsInt());
        assertEquals(800, placed.get("price").getAsDouble(), 0);
        assertEquals("Three drafts in a week", placed.get("content").getAsString());
        // Once the bid exists, the bar switches to the withdraw slot plus an edit main button.
        waitFor(() -> "弃标|编辑投标".equals(barTexts()));

        // The same main button now opens the page in edit mode, filled with the stored content.
        OrderBidActivity edit = openBidPage();
        assertEquals("编辑投标", ((TextView) edit.findViewById(R.id.title)).getText().toString());
        assertEquals("Three drafts in a week", ((EditText) edit.findViewById(R.id.content)).getText().toString());
        ((EditText) edit.findViewById(R.id.money)).setText("750");
        submit(edit);
        waitFor(edit::isFinishing);
        // Editing updates the existing record: there is still one bid, and its price is now 750.
        assertEquals(1, server.all("bids").size());
        assertEquals(750, server.all("bids").get(0).get("price").getAsDouble(), 0);

        // As user 5, the order's owner, the detail lists the bidders instead.
        logIn("{\"id\":5,\"userId\":5}");
        openDetail();
        RecyclerView bidders = detail.findViewById(R.id.join_bid_view).findViewById(R.id.recycler);
        waitFor(() -> bidders.getAdapter() != null);
        // Forces a layout pass so the RecyclerView has row children for getChildAt.
        FragmentHost.layOut(bidders);
        assertEquals("UID6", ((TextView) bidders.getChildAt(0).findViewById(R.id.user_id)).getText().toString());
        // The bid price is shown with two decimals, so 750 becomes "750.00", and the bidder id is
        // shown as "UID" followed by 6.
        assertEquals("750.00", ((TextView) bidders.getChildAt(0).findViewById(R.id.tv_bid_price)).getText().toString());
        assertEquals("Three drafts in a week", ((TextView) bidders.getChildAt(0).findViewById(R.id.bid_message)).getText().toString());
    }

    @Test
    public void withdrawingTheBidDeletesIt() {
        // A bid by user 6 is stored up front, so the detail opens already showing the withdraw
        // slot.
        server.put("bids", "{\"demand_id\":7,\"userId\":6,\"price\":800,\"content\":\"Three drafts\"}");
        logInBidder();
        openDetail();
        assertEquals("弃标|编辑投标", barTexts());
        // odbb1 holds the withdraw action. It asks for confirmation in a MaterialDialog, so the
        // positive button is pressed once the dialog is showing.
        click(bar().findViewById(R.id.odbb1));
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog && ShadowDialog.getLatestDialog().isShowing());
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        // After confirmation the bar falls back to the bare main button and no bid record remains.
        waitFor(() -> "立即投标".equals(barTexts()));
        assertTrue(server.all("bids").isEmpty());
    }

    @Test
    public void aBidNeedsAnAmountAndAtLeastFiveCharactersOfExplanation() {
        logInBidder();
        openDetail();
        OrderBidActivity bid = openBidPage();
        ((EditText) bid.findViewById(R.id.money)).setText("0");
        ((EditText) bid.findViewById(R.id.content)).setText("Three drafts in a week");
        // With the amount "0", submission stops at the amount check.
        submit(bid);
        assertEquals("请输入合适的投标报价", latestToast());
        ((EditText) bid.findViewById(R.id.money)).setText("800");
        ((EditText) bid.findViewById(R.id.content)).setText("  ok  ");
        // "  ok  " is six characters long but is still refused, so the surrounding spaces do not
        // count toward the minimum of five.
        submit(bid);
        assertEquals("请填写5~300字的投标说明", latestToast());
        // Neither refused attempt reaches the stub server.
        assertTrue(server.all("bids").isEmpty());
    }

    @Test
    public void anAmountTypedOverTheSelectedPriceReplacesIt() {
        logInBidder();
        openDetail();
        OrderBidActivity bid = openBidPage();
        EditText money = bid.findViewById(R.id.money);
        // Replacing the whole text with "1.2.3" is rejected and the field keeps "800"; a single
        // plain number such as "750" is accepted.
        money.getText().replace(0, money.length(), "1.2.3");
        assertEquals("800", money.getText().toString());
        money.getText().replace(0, money.length(), "750");
        assertEquals("750", money.getText().toString());
        ((EditText) bid.findViewById(R.id.content)).setText("Three drafts in a week");
        submit(bid);
        waitFor(bid::isFinishing);
        // The stored price is the typed 750, not the prefilled 800.
        assertEquals(750, server.find("bids", "demand_id", 7).get(0).get("price").getAsDouble(), 0);
    }

    @Test
    public void withoutTheOrderThePageCloses() {
        logInBidder();
        // Built with no intent extras, the bid page shows its parameter-error toast and finishes
        // during setup.
        OrderBidActivity bid = Robolectric.buildActivity(OrderBidActivity.class).setup().get();
        assertTrue(bid.isFinishing());
        assertEquals("参数传输错误", latestToast());
    }
}
