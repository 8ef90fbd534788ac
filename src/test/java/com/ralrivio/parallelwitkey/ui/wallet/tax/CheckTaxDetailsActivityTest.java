/*
 * Exercises the list of orders with tax still to pay, its per-order delivery screen and the
 * hand-off to the tax payment picker, against a stub server with user 3 logged in. The order list
 * loads wait_pay_taxes records for the signed-in user. Clicking an order starts the delivery
 * screen with its demand_id, and that screen loads tax_delivers for the demand. Each next activity
 * is built from the intent the previous one started, so the screens run in the same order as for a
 * user. The empty and unknown-order cases check the tips text the screens show in place of a list.
 */
package com.ralrivio.parallelwitkey.ui.wallet.tax;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.ui.wallet.tax2.TaxPayAdvanceActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

import static com.ralrivio.parallelwitkey.AppTestSupport.click;
import static com.ralrivio.parallelwitkey.AppTestSupport.latestToast;
import static com.ralrivio.parallelwitkey.AppTestSupport.logIn;
import static com.ralrivio.parallelwitkey.AppTestSupport.server;
import static com.ralrivio.parallelwitkey.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CheckTaxDetailsActivityTest {

    private StubServer server;

    @Before
    public void setUp() {
        server = server();
        logIn("{\"id\":3,\"userId\":3,\"safe_phone\":\"13800000003\"}");
    }

    /**
     * Gives the list a size and a layout pass so the rows the test reads have view holders.
     */
    private static RecyclerView laidOut(RecyclerView list) {
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return list;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void listsTheOrdersWithTaxToPayAndAnOrderShowsItsDeliveriesWithAPayButton() {
        // Order 11 of user 3, with 60 still to pay and 30 of tax; the user-4 record below must not
        // appear, so the list settles at one row.
        server.put("wait_pay_taxes", "{\"user_id\":3,\"demand_id\":11,\"order_no\":\"D11\",\"demand_title\":\"Logo design\",\"deliver_price\":1000,"
                + "\"wait_pay_tax_deliver_price\":60,\"tax_price\":30,\"create_time\":\"2024-03-01 10:00:00\",\"demand_state\":3}");
        server.put("wait_pay_taxes", "{\"user_id\":4,\"demand_id\":13,\"order_no\":\"D13\",\"demand_title\":\"Other\"}");
        // Two deliveries for demand 11, state 0 unpaid and state 2 paid with a pay time; their
        // prices of 600 and 400 add up to the order's 1000.
        server.put("tax_delivers", "{\"demand_id\":11,\"items\":[{\"state\":0,\"deliver_price\":600,\"real_tax\":36,\"real_service\":6,\"tax_diff\":0},"
                + "{\"state\":2,\"deliver_price\":400,\"real_tax\":24,\"real_service\":4,\"tax_diff\":0,\"pay_tax_time\":\"2024-03-02 10:00:00\"}]}");

        CheckTaxDetailsActivity orders = Robolectric.buildActivity(CheckTaxDetailsActivity.class).setup().get();
        RecyclerView list = orders.findViewById(R.id.recycler);
        // Counts adapter data rather than laid-out views, so it can be polled before any layout.
        waitFor(() -> ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == 1);
        View order = laidOut(list).findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Logo design", text(order, R.id.item_pending_title));
        assertEquals("订单号　D11", text(order, R.id.item_order_serial_number));
        // Amounts get a currency sign and two decimals, so 60 becomes ¥60.00.
        assertEquals("¥60.00", text(order, R.id.item_to_pay_amount));
        assertEquals("¥30.00", text(order, R.id.item_already_amount));

        order.performClick();
        Intent open = shadowOf(orders).getNextStartedActivity();
        assertEquals(DemandTaxDetailsActivity.class.getName(), open.getComponent().getClassName());
        // The delivery screen uses the clicked row's demand_id as its key to load tax_delivers.
        assertEquals(11, open.getIntExtra("demand_id", 0));

        DemandTaxDetailsActivity details = Robolectric.buildActivity(DemandTaxDetailsActivity.class, open).setup().get();
        RecyclerView deliveries = details.findViewById(R.id.recycler);
        // Waits for both deliveries before laying out, since holders exist only for bound data.
        waitFor(() -> deliveries.getAdapter().getItemCount() == 2);
        laidOut(deliveries);
        View unpaid = deliveries.findViewHolderForAdapterPosition(0).itemView;
        View paid = deliveries.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("未缴费", text(unpaid, R.id.is_pay_tv));
        // A delivery with no pay_tax_time shows a dash as its time.
        assertEquals("缴纳时间：-", text(unpaid, R.id.pay_tax_time_tv));
        assertEquals("已缴费", text(paid, R.id.is_pay_tv));
        // Only the unpaid delivery offers the pay link.
        assertEquals(View.GONE, paid.findViewById(R.id.go_2_pay_tv).getVisibility());
        assertEquals(View.VISIBLE, unpaid.findViewById(R.id.go_2_pay_tv).getVisibility());

        click(unpaid.findViewById(R.id.go_2_pay_tv));
        Intent pay = shadowOf(details).getNextStartedActivity();
        assertEquals(TaxPayAdvanceActivity.class.getName(), pay.getComponent().getClassName());
        // The pay picker opens in its wait-pay mode, not the FROM_MY_WALLET mode used in the other
        // tests.
        assertEquals(TaxPayAdvanceActivity.FROM_MY_WALLET_WAIT_PAY, pay.getIntExtra("type", 0));
    }

    @Test
    public void withNoOrdersTheListShowsItIsEmpty() {
        CheckTaxDetailsActivity orders = Robolectric.buildActivity(CheckTaxDetailsActivity.class).setup().get();
        TextView tips = orders.findViewById(R.id.tv_tips);
        // No wait_pay_taxes records exist, so the tips view shows the app's no-data string, read
        // from resources so the test follows its wording.
        String empty = RuntimeEnvironment.getApplication().getString(R.string.loadtip_no_data);
        waitFor(() -> empty.equals(tips.getText().toString()));
    }

    @Test
    public void anOrderTheServerDoesNotHoldShowsTheServersMessage() {
        // Demand 99 has no tax_delivers record, so the stub server answers with an error.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DemandTaxDetailsActivity.class).putExtra("demand_id", 99);
        DemandTaxDetailsActivity details = Robolectric.buildActivity(DemandTaxDetailsActivity.class, intent).setup().get();
        waitFor(() -> latestToast() != null);
        // The server's error text is toasted unchanged, while the tips view shows the app's
        // generic server-error text.
        assertEquals("No tax_delivers record found", latestToast());
        assertEquals("服务器异常，请稍候再试", ((TextView) details.findViewById(R.id.tv_tips)).getText().toString());
    }
}
