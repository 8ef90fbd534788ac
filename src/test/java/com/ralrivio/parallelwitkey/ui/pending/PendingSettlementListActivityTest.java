/*
 * Checks the pending-settlement list against a stub server holding settlements for the logged-in
 * user 7. One test stores twelve records and checks paging by ten, the formatting of a row's
 * amounts, serial number and time, the arrival of the last two rows, and the order-detail intent
 * opened by a tapped row. The other stores nothing and expects the no-data tip. Each test gets a
 * fresh server and login from the setup method.
 */
package com.ralrivio.parallelwitkey.ui.pending;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralrivio.parallelwitkey.FragmentHost;
import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.ui.order.OrderDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

import static com.ralrivio.parallelwitkey.AppTestSupport.click;
import static com.ralrivio.parallelwitkey.AppTestSupport.logIn;
import static com.ralrivio.parallelwitkey.AppTestSupport.server;
import static com.ralrivio.parallelwitkey.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PendingSettlementListActivityTest {

    private StubServer server;

    @Before
    public void account() {
        server = server();
        // The same number is used for id and userId so the user_id on the stored settlements
        // matches however the screen identifies the user.
        logIn("{\"id\":7,\"userId\":7}");
    }

    /**
     * Reads a row's text view by id as a plain string so each formatted field can be compared with
     * a literal.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheSettlementsTenAPageAndOpensTheOrderOfARow() {
        // Each record i gets demand_id 100 + i, title Order i, serial Si and amount 1000 * i; its
        // day digit is i % 9 + 1, so record 1 has day 2.
        for (int i = 1; i <= 12; i++) {
            server.put("settlements", "{\"user_id\":7,\"demand_id\":" + (100 + i) + ",\"demand_title\":\"Order " + i + "\",\"type\":2,"
                    + "\"stateName\":\"待结算\",\"order_no\":\"S" + i + "\",\"demand_create_time\":\"2024-03-0" + (i % 9 + 1) + " 10:20:30\","
                    + "\"transaction_amount\":" + (1000 * i) + ",\"sum_deliver\":500,\"sum_repayment_price\":200}");
        }
        PendingSettlementListActivity activity = Robolectric.buildActivity(PendingSettlementListActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.pending_recycler);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        // Only ten of the twelve records arrive at first, so the first page holds ten.
        waitFor(() -> adapter.getData().size() == 10);
        FragmentHost.layOut(list);
        View first = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Order 1", text(first, R.id.item_pending_title));
        // Record 1's amount 1000 is shown with a grouping comma and two decimals.
        assertEquals("￥1,000.00", text(first, R.id.item_credit_amount));
        assertEquals("订单流水号　S1", text(first, R.id.item_order_serial_number));
        // The stored time has seconds; the row shows it cut to minutes after the label.
        assertEquals("交易时间　2024-03-02 10:20", text(first, R.id.item_order_serial_date));
        assertEquals("已验收¥500.00元", text(first, R.id.item_credit_acceptance_amount));
        assertEquals("已还款¥200.00", text(first, R.id.item_credit_repay_amount));

        // The remaining two records are expected to arrive after the first layout without further
        // input, bringing the total to twelve.
        waitFor(() -> adapter.getData().size() == 12);
        FragmentHost.layOut(list);
        assertEquals("Order 12", text(list.findViewHolderForAdapterPosition(11).itemView, R.id.item_pending_title));

        click(list.findViewHolderForAdapterPosition(1).itemView);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        // Row 1 is record 2, so the detail screen receives its demand_id, 100 + 2 = 102, as the id
        // extra.
        assertEquals(102, detail.getIntExtra("id", 0));
    }

    @Test
    public void noSettlementsShowTheEmptyTip() {
        PendingSettlementListActivity activity = Robolectric.buildActivity(PendingSettlementListActivity.class).setup().get();
        TextView tip = activity.findViewById(R.id.tv_tips);
        // With no stored settlements the tip text changes once loading ends, so the test waits for
        // the no-data string before checking it is visible.
        waitFor(() -> tip.getText().toString().equals(activity.getString(R.string.loadtip_no_data)));
        assertTrue(tip.isShown());
    }
}
