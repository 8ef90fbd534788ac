/*
 * Walks party A from an order's detail into ChangeDemandActivity and checks what a change request
 * sends. setUp seeds an order owned by user 5 with an accepted bid from user 6 and logs in as 5.
 * It then opens the detail, taps the bar slot labelled "变更订单" and builds the change screen from
 * the intent the detail started for a result. bar and slot read the detail's bottom bar, and apply
 * fills the form and taps submit. The tests check the stored demand_changes record, the detail's
 * new button text and the refused inputs.
 */
package com.ralrivio.parallelwitkey.ui.order;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.JsonObject;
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
 * Party A asks party B to change an order in progress ("变更订单" on the order's detail).
 */
@RunWith(RobolectricTestRunner.class)
public class ChangeDemandActivityTest {

    private StubServer server;
    private OrderDetailActivity detail;
    private ChangeDemandActivity activity;

    @Before
    public void setUp() {
        server = server();
        server.put("demands", "{\"id\":7,\"title\":\"Logo design\",\"nick_name\":\"Ann\",\"agents\":[],\"user_id\":5,\"state\":12,"
                + "\"payment_way\":2,\"price\":1000}");
        server.put("bids", "{\"demand_id\":7,\"userId\":6,\"state\":2,\"price\":1000}");
        server.put("demand_prices", "{\"demand_id\":7,\"total\":1000,\"deposit\":1000,\"deliver_over\":0,\"deliver_wait\":1000}");
        logIn("{\"id\":5,\"userId\":5}");
        // An empty order_no together with id 7 is what the detail gets to load the seeded demand.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class).putExtra("id", 7).putExtra("order_no", "");
        detail = Robolectric.buildActivity(OrderDetailActivity.class, intent).setup().get();
        // The bottom bar becomes the last child of ll_root only after the order loads, so slot
        // cannot be called before this wait.
        waitFor(() -> bar() != null);
        click(slot("变更订单"));
        waitFor(() -> shadowOf(detail).peekNextStartedActivityForResult() != null);
        // Robolectric records the start instead of launching the screen, so the captured intent is
        // used to build it by hand; the class check fails setup if the slot opened another screen.
        ShadowActivity.IntentForResult started = shadowOf(detail).getNextStartedActivityForResult();
        assertEquals(ChangeDemandActivity.class.getName(), started.intent.getComponent().getClassName());
        activity = Robolectric.buildActivity(ChangeDemandActivity.class, started.intent).setup().get();
    }

    /**
     * Returns null until the last child of ll_root is the bottom bar, which makes it usable as a
     * wait condition.
     */
    private OrderDetailsBottomBar bar() {
        ViewGroup root = detail.findViewById(R.id.ll_root);
        View last = root.getChildAt(root.getChildCount() - 1);
        return last instanceof OrderDetailsBottomBar ? (OrderDetailsBottomBar) last : null;
    }

    /**
     * Only visible slots count, since a hidden slot may still carry text; returns null when no
     * visible slot shows the text, which lets a test prove a slot is absent.
     */
    private OrderDetailsBottomButton slot(String text) {
        for (int id : new int[]{R.id.odbb1, R.id.odbb2, R.id.odbb3, R.id.odbb4}) {
            OrderDetailsBottomButton slot = bar().findViewById(id);
            if (slot.getVisibility() == View.VISIBLE && text.contentEquals(slot.getButtonContent().getText())) return slot;
        }
        return null;
    }

    private void apply(String content, String price) {
        ((EditText) activity.findViewById(R.id.et_change_content)).setText(content);
        ((EditText) activity.findViewById(R.id.det_money)).setText(price);
        // The submit button is the bt inside this screen's own bottom bar, not the detail's.
        click(((OrderDetailsBottomBar) activity.findViewById(R.id.bottom_bar)).findViewById(R.id.bt));
    }

    @Test
    public void theChangeIsSentAfterConfirmingAndTheDetailThenOffersTheChangeRecord() {
        // The budget field starts from the order price 1000, written with two decimals.
        assertEquals("1000.00", ((EditText) activity.findViewById(R.id.det_money)).getText().toString());
        assertEquals(null, slot("变更记录"));
        apply("Add a flyer in the same style", "1000");
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog && ShadowDialog.getLatestDialog().isShowing());
        MaterialDialog confirm = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("提交申请后，请等待乙方在72小时内处理，超时未处理系统将自动同意您的变更申请", confirm.getContentView().getText().toString());
        // Nothing is sent until the dialog's positive button is pressed; the record is read only
        // after the screen finishes.
        confirm.getActionButton(DialogAction.POSITIVE).performClick();
        waitFor(activity::isFinishing);
        JsonObject change = server.find("demand_changes", "demand_id", 7).get(0);
        assertEquals("Add a flyer in the same style", change.get("remark").getAsString());
        assertEquals(1000, change.get("budget").getAsDouble(), 0);
        // uid is the logged-in user 5; the form has no field for it.
        assertEquals(5, change.get("uid").getAsInt());
        // the order now waits for party B to handle the change
        waitFor(() -> "查看变更记录".contentEquals(((TextView) bar().findViewById(R.id.bt)).getText()));
    }

    @Test
    public void theChangeNeedsAnExplanationAndABudget() {
        // With its spaces " Logo " has 6 characters, inside 5~300, so the expected toast means the
        // length is counted without them.
        apply(" Logo ", "1000");
        waitFor(() -> "请填写5~300字变更说明".equals(latestToast()));
        // A valid explanation isolates the budget check: a budget of 0 is refused.
        apply("Add a flyer in the same style", "0");
        waitFor(() -> "请输入合适的需求预算".equals(latestToast()));
        // Both refusals happen before any request, so the table stays empty.
        assertTrue(server.all("demand_changes").isEmpty());
    }
}
