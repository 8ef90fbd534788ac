/*
 * Robolectric tests of the acceptance page, each reached the way the app reaches it. An order
 * detail is loaded for user 5, the order's owner, and its main button or history row starts the
 * page for a result. Setup seeds an earlier delivery of 200 and a newer one of 600 in state 1, on
 * an order with 1000 waiting for acceptance. The tests cover a rejection that needs a reason, a
 * rejection the server refuses, a pass that pays only once billing is marked paid, and the history
 * list.
 */
package com.ralrivio.parallelwitkey.ui.order;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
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
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Party A accepts or rejects the delivery party B handed in, and reads the acceptance history.
 */
@RunWith(RobolectricTestRunner.class)
public class AcceptanceActivityTest {

    /**
     * The newer delivery, id 11. Accepting and rejecting act on it, and its 600 sets the amounts
     * checked in the confirm dialog.
     */
    private static final String DELIVERY = "{\"id\":11,\"demand_id\":7,\"user_id\":6,\"state\":1,\"price\":600,\"content\":\"First drafts\","
            + "\"file_src\":\"https://cdn.example/a.jpg\",\"create_time\":\"2024-05-01 10:00:00\"}";

    private StubServer server;
    private AcceptanceActivity activity;

    @Before
    public void setUp() {
        server = server();
        // The order belongs to user 5, who logs in below, so the detail offers the owner's
        // actions.
        server.put("demands", "{\"id\":7,\"title\":\"Logo design\",\"nick_name\":\"Ann\",\"agents\":[],\"user_id\":5,\"state\":13,"
                + "\"payment_way\":2,\"price\":1000}");
        server.put("bids", "{\"demand_id\":7,\"userId\":6,\"state\":2,\"price\":1000}");
        server.put("delivers", "{\"id\":10,\"demand_id\":7,\"state\":3,\"price\":200,\"content\":\"Sketch\",\"deliver_time\":\"2024-04-01 10:00:00\"}");
        // Both puts under the same key stay, giving the order two deliveries.
        server.put("delivers", DELIVERY);
        server.put("demand_prices", "{\"demand_id\":7,\"total\":1000,\"deposit\":1000,\"deliver_over\":0,\"deliver_wait\":1000}");
        logIn("{\"id\":5,\"userId\":5}");
    }

    /** Party A taps the detail's main button ("验收作品") or a record row; that opens this page. */
    private void openFromTheDetail(int rowId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class).putExtra("id", 7).putExtra("order_no", "");
        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class, intent).setup().get();
        ViewGroup root = detail.findViewById(R.id.ll_root);
        // The test treats the bottom bar appearing as the last child of ll_root as the sign that
        // the order has loaded.
        waitFor(() -> root.getChildAt(root.getChildCount() - 1) instanceof OrderDetailsBottomBar);
        // A rowId of 0 taps the bottom bar's main button. Any other value is a view id on the
        // detail, such as the history row.
        click(rowId == 0 ? root.getChildAt(root.getChildCount() - 1).findViewById(R.id.bt) : detail.findViewById(rowId));
        // The start can come after the tap returns, so the test polls before taking it.
        waitFor(() -> shadowOf(detail).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult started = shadowOf(detail).getNextStartedActivityForResult();
        assertEquals(AcceptanceActivity.class.getName(), started.intent.getComponent().getClassName());
        // Building the page from the very intent the detail started carries the detail's extras
        // into it.
        activity = Robolectric.buildActivity(AcceptanceActivity.class, started.intent).setup().get();
        RecyclerView deliveries = activity.findViewById(R.id.recycler);
        waitFor(() -> deliveries.getAdapter() != null);
    }

    /**
     * Lays the list out so its rows exist as child views. It then joins each row's title and price
     * with a space, and joins the rows with commas, skipping children without a title, for example
     * "第二次验收 600.00 元,第一次验收 200.00 元".
     */
    private String deliveries() {
        RecyclerView list = activity.findViewById(R.id.recycler);
        FragmentHost.layOut(list);
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.tv_title);
            if (title != null) shown.append(shown.length() > 0 ? "," : "").append(title.getText()).append(' ')
                    .append(((TextView) list.getChildAt(i).findViewById(R.id.tv_price)).getText());
        }
        return shown.toString();
    }

    private OrderDetailsBottomBar bar() {
        return activity.findViewById(R.id.bottom_bar);
    }

    @Test
    public void rejectingTheDeliveryNeedsAReasonAndIsStored() {
        openFromTheDetail(0);
        assertEquals("订单验收", ((TextView) activity.findViewById(R.id.title)).getText().toString());
        // Only the newer delivery is listed for acceptance, titled as the second because one came
        // before it.
        assertEquals("第二次验收 600.00 元", deliveries());
        click(bar().findViewById(R.id.odbb1));
        waitFor(() -> reasonSheet() != null);
        View sheet = reasonSheet();
        // Confirming with an empty reason is refused with a toast and sends nothing.
        click(sheet.findViewById(R.id.title_right));
        assertEquals("请填写0-50个字拒绝理由", latestToast());
        ((EditText) sheet.findViewById(R.id.edit_text)).setText("The colours are wrong");
        click(sheet.findViewById(R.id.title_right));
        waitFor(activity::isFinishing);
        // The reason is stored as the remark on delivery 11, and the page closes with RESULT_OK.
        assertEquals("The colours are wrong", server.find("delivers", "id", 11).get(0).get("remark").getAsString());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());

        // the history now shows the delivery as not passed
        openFromTheDetail(R.id.acceptance_history);
        FragmentHost.layOut(activity.findViewById(R.id.recycler));
        // The rejected delivery is expected as the first row, with its state icon drawn from the
        // unpass mipmap.
        View rejected = ((RecyclerView) activity.findViewById(R.id.recycler)).getChildAt(0).findViewById(R.id.iv_state);
        assertEquals(R.mipmap.unpass, shadowOf(rejected.getBackground()).getCreatedFromResId());
    }

    @Test
    public void aRejectionTheServerRefusesShowsItsMessage() {
        openFromTheDetail(0);
        click(bar().findViewById(R.id.odbb1));
        waitFor(() -> reasonSheet() != null);
        View sheet = reasonSheet();
        ((EditText) sheet.findViewById(R.id.edit_text)).setText("The colours are wrong");
        server.clear(); // the delivery is gone from the server
        // The rejection request now fails. Its message must reach a toast, and the page must stay
        // open.
        click(sheet.findViewById(R.id.title_right));
        waitFor(() -> latestToast() != null);
        assertEquals("No delivers record found", latestToast());
        assertFalse(activity.isFinishing());
    }

    /**
     * Finds the reason sheet by the edit_text in its view. Returns null until the sheet's fragment
     * has a view.
     */
    private View reasonSheet() {
        List<Fragment> shown = activity.getSupportFragmentManager().getFragments();
        for (Fragment f : shown) {
            if (f.getView() != null && f.getView().findViewById(R.id.edit_text) != null) return f.getView();
        }
        return null;
    }

    @Test
    public void passingIsPaidThroughTheMiddlePartyOnlyOnceBillingSucceeds() {
        openFromTheDetail(0);
        click(bar().findViewById(R.id.bt));
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog && ShadowDialog.getLatestDialog().isShowing());
        MaterialDialog confirm = (MaterialDialog) ShadowDialog.getLatestDialog();
        // The dialog shows the 600 being accepted and 1000 minus 600 = 400 still waiting for
        // acceptance.
        assertTrue(confirm.getContentView().getText().toString().startsWith("当前验收金额：600.00 元\n剩余验收金额：400.00 元"));
        confirm.getActionButton(DialogAction.POSITIVE).performClick();
        // Billing is not yet paid, so the pass ends with this message and records no payment.
        waitFor(() -> "Payment not completed".equals(latestToast()));
        assertTrue(server.all("payments").isEmpty());

        server.setBillingPaid(true);
        click(bar().findViewById(R.id.bt));
        // Polling for a dialog other than the first makes sure the new confirm, not the old one,
        // is clicked.
        waitFor(() -> ShadowDialog.getLatestDialog() != confirm && ShadowDialog.getLatestDialog() instanceof MaterialDialog);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        waitFor(activity::isFinishing);
        // The payment is recorded against delivery 11.
        assertEquals(11, server.all("payments").get(0).get("deliver_id").getAsInt());
    }

    @Test
    public void theHistoryListsEveryDeliveryWithoutActions() {
        openFromTheDetail(R.id.acceptance_history);
        assertEquals("验收记录", ((TextView) activity.findViewById(R.id.title)).getText().toString());
        // The history lists both deliveries, newer first, with amounts shown to two decimals.
        assertEquals("第二次验收 600.00 元,第一次验收 200.00 元", deliveries());
        // The history mode hides the main action button.
        assertEquals(View.GONE, bar().findViewById(R.id.bt).getVisibility());
    }
}
