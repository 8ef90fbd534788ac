/*
 * Checks the order detail screen's bottom bar and actions for the order's owner, for another user
 * and for a guest, each against a demands record seeded in the stub server. A test seeds the
 * order, optionally logs in, builds OrderDetailActivity for an id and usually waits for the bottom
 * bar to become the last child of ll_root. It then reads the bar's labels or taps a slot by its
 * label. Actions that need confirmation open a MaterialDialog; dialog() waits for it, the test
 * presses the positive button, and then polls the stub server or the bar for the result.
 */
package com.ralrivio.parallelwitkey.ui.order;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.View.order.OrderDetailsBottomBar;
import com.ralrivio.parallelwitkey.View.order.OrderDetailsBottomButton;
import com.ralrivio.parallelwitkey.ui.login.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

import static com.ralrivio.parallelwitkey.AppTestSupport.click;
import static com.ralrivio.parallelwitkey.AppTestSupport.logIn;
import static com.ralrivio.parallelwitkey.AppTestSupport.server;
import static com.ralrivio.parallelwitkey.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OrderDetailActivityTest {

    private StubServer server;
    private OrderDetailActivity activity;

    @Before
    public void setUp() {
        server = server();
    }

    private void open(int id) {
        // Unlike the bid tests' helper, this does not wait for the bar; each test waits itself,
        // because an order that is not found never gets a bar.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class).putExtra("id", id).putExtra("order_no", "");
        activity = Robolectric.buildActivity(OrderDetailActivity.class, intent).setup().get();
    }

    private OrderDetailsBottomBar bar() {
        // Returns null until the last child of ll_root is an OrderDetailsBottomBar.
        ViewGroup root = activity.findViewById(R.id.ll_root);
        View last = root.getChildAt(root.getChildCount() - 1);
        return last instanceof OrderDetailsBottomBar ? (OrderDetailsBottomBar) last : null;
    }

    /** The texts of the visible bar slots and the main button, e.g. "关闭订单|重新编辑|". */
    private String barTexts() {
        OrderDetailsBottomBar bar = bar();
        // Returns null rather than failing when there is no bar yet, so waitFor conditions that
        // compare against this text simply stay false.
        if (bar == null) return null;
        StringBuilder shown = new StringBuilder();
        for (int id : new int[]{R.id.odbb1, R.id.odbb2, R.id.odbb3, R.id.odbb4}) {
            OrderDetailsBottomButton slot = bar.findViewById(id);
            if (slot.getVisibility() == View.VISIBLE) shown.append(slot.getButtonContent().getText()).append('|');
        }
        TextView bt = bar.findViewById(R.id.bt);
        if (bt.getVisibility() == View.VISIBLE) shown.append(bt.getText());
        return shown.toString();
    }

    private void tapSlot(String text) {
        // Clicks the first of the four slots whose label equals text, so tests do not depend on
        // which slot position holds a label. Throws with the current bar texts when no slot
        // matches.
        for (int id : new int[]{R.id.odbb1, R.id.odbb2, R.id.odbb3, R.id.odbb4}) {
            OrderDetailsBottomButton slot = bar().findViewById(id);
            if (text.contentEquals(slot.getButtonContent().getText())) {
                click(slot);
                return;
            }
        }
        throw new AssertionError("no slot " + text + " in " + barTexts());
    }

    private MaterialDialog dialog() {
        // Polls until the latest dialog is a MaterialDialog that is showing, since the dialog need
        // not appear at the moment of the tap.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog && ShadowDialog.getLatestDialog().isShowing());
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void theOwnerSeesTheOrderAndTheBarForABiddingOrder() {
        logIn("{\"id\":5,\"userId\":5}");
        server.put("demands", "{\"id\":7,\"order_no\":\"D007\",\"title\":\"Logo design\",\"nick_name\":\"Ann\",\"agents\":[],\"description\":\"A logo for a cafe\",\"user_id\":5,\"state\":11,\"price\":800,\"bid_end_time\":" + (System.currentTimeMillis() + 86400000L) + "}");
        open(7);
        waitFor(() -> bar() != null);
        assertTrue(((TextView) activity.findViewById(R.id.top_order_view).findViewById(R.id.tv_title)).getText().toString().endsWith("Logo design"));
        // The owner sees two slots and an empty main button, hence the trailing '|'.
        assertEquals("关闭订单|重新编辑|", barTexts());
        // With an empty agents list, the invitation counter reads 0 of 32.
        assertEquals("已邀请0/32位", ((TextView) activity.findViewById(R.id.tv_invite_b)).getText().toString());
    }

    /**
     * A state and bid end time shared by the bidding-order tests. The end time is fixed at class
     * load as one day ahead, in milliseconds.
     */
    private static final String BIDDING = "\"state\":11,\"bid_end_time\":" + (System.currentTimeMillis() + 86400000L);

    @Test
    public void anotherUserSeesTheBidButtonAndCollectsAndUncollectsTheOrder() {
        logIn("{\"id\":6,\"userId\":6}");
        server.put("demands", "{\"id\":7,\"title\":\"Logo design\",\"nick_name\":\"Ann\",\"agents\":[],\"user_id\":5," + BIDDING + "}");
        open(7);
        waitFor(() -> bar() != null);
        assertEquals("立即投标", barTexts());
        // The collect button sits outside the bar, under collect_ob; whether its image is selected
        // shows whether the order is collected.
        OrderDetailsBottomButton collect = activity.findViewById(R.id.collect_ob);
        assertEquals(View.VISIBLE, collect.getVisibility());
        assertFalse(collect.getButtonImg().isSelected());

        click(collect);
        waitFor(() -> ((OrderDetailsBottomButton) activity.findViewById(R.id.collect_ob)).getButtonImg().isSelected());
        // Collecting stores a demand_collections record for user 6 on order 7, and a second tap
        // deletes it again.
        assertEquals(6, server.find("demand_collections", "demand_id", 7).get(0).get("user_id").getAsInt());

        click(activity.findViewById(R.id.collect_ob));
        waitFor(() -> !((OrderDetailsBottomButton) activity.findViewById(R.id.collect_ob)).getButtonImg().isSelected());
        assertTrue(server.all("demand_collections").isEmpty());
    }

    @Test
    public void closingAnUnpaidOrderClosesItAndTheBarOffersToPublishAgain() {
        logIn("{\"id\":5,\"userId\":5}");
        // In state 20 the owner sees three labels, the last of which is the main button "支付".
        server.put("demands", "{\"id\":7,\"order_no\":\"D007\",\"title\":\"Logo design\",\"nick_name\":\"Ann\",\"agents\":[],\"user_id\":5,\"state\":20}");
        open(7);
        waitFor(() -> bar() != null);
        assertEquals("关闭订单|重新编辑|支付", barTexts());
        tapSlot("关闭订单");
        MaterialDialog confirm = dialog();
        assertEquals("确定要关闭订单吗", confirm.getContentView().getText().toString());
        confirm.getActionButton(DialogAction.POSITIVE).performClick();
        waitFor(() -> "重新发布".equals(barTexts()));
        // After confirmation the stored order's state becomes 17 and the bar keeps only the main
        // button "重新发布".
        assertEquals(17, server.find("demands", "id", 7).get(0).get("state").getAsInt());
    }

    @Test
    public void anOrderChangedOnTheServerSinceItWasShownIsNotActedOn() {
        logIn("{\"id\":5,\"userId\":5}");
        String order = "{\"id\":7,\"title\":\"Logo design\",\"nick_name\":\"Ann\",\"agents\":[],\"user_id\":5,\"role\":1,\"state\":20,\"price\":800}";
        server.put("demands", order);
        open(7);
        waitFor(() -> bar() != null);
        // The replace changes only the price, because "800" occurs once in the string. Tapping
        // close afterwards shows the state-changed message instead of a close confirmation.
        server.put("demands", order.replace("800", "900"));
        tapSlot("关闭订单");
        assertEquals("订单状态已发生变化", dialog().getContentView().getText().toString());
    }

    @Test
    public void closingABiddingOrderSendsTheCloseRequest() {
        logIn("{\"id\":5,\"userId\":5}");
        server.put("demands", "{\"id\":7,\"title\":\"Logo design\",\"nick_name\":\"Ann\",\"agents\":[],\"user_id\":5," + BIDDING + "}");
        open(7);
        waitFor(() -> bar() != null);
        tapSlot("关闭订单");
        MaterialDialog confirm = dialog();
        assertEquals("需经威客后台审核后关闭", confirm.getContentView().getText().toString());
        confirm.getActionButton(DialogAction.POSITIVE).performClick();
        // In this state closing does not change the bar; the stored order gains close_apply set to
        // true, and the test waits for that field.
        waitFor(() -> server.find("demands", "id", 7).get(0).has("close_apply"));
        assertTrue(server.find("demands", "id", 7).get(0).get("close_apply").getAsBoolean());
    }

    @Test
    public void aGuestIsSentToTheLoginBeforeAnyAction() {
        server.put("demands", "{\"id\":7,\"title\":\"Logo design\",\"nick_name\":\"Ann\",\"agents\":[],\"user_id\":5," + BIDDING + "}");
        open(7);
        waitFor(() -> bar() != null);
        // With no login, tapping collect starts LoginActivity, read from the application's started
        // activities, and nothing is stored.
        click(activity.findViewById(R.id.collect_ob));
        Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue(server.all("demand_collections").isEmpty());
    }

    @Test
    public void anOrderTheServerDoesNotHaveShowsItsMessage() {
        // Id 99 is not seeded, so the stub server's not-found message appears in tv_tips and the
        // test waits for no bar.
        open(99);
        TextView tip = activity.findViewById(R.id.tv_tips);
        waitFor(() -> "No demands record found".equals(tip.getText().toString()));
    }
}
