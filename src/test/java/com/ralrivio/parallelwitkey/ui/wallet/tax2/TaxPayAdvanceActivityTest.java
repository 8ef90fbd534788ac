/*
 * Covers the picker of deliveries with tax to pay, the hand-off of the picked deliveries to the
 * pay screen, and the tax breakdown screen. setUp logs in user 3 and stores two of their
 * wait_tax_delivers records and one of user 4, so every picker here settles at two rows. open
 * builds the picker from an intent whose type extra sets the entry mode, waits for the two rows,
 * and lays the list out so row can reach the view holders. Each row's selection is read from the
 * isSelected flag of its tv_select view. Pressing next stores a price check, then starts the pay
 * screen with the picked items in a WaitTaxSelectBean.
 */
package com.ralrivio.parallelwitkey.ui.wallet.tax2;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.bean.WaitTaxSelectBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import stubserver.StubServer;

import static com.ralrivio.parallelwitkey.AppTestSupport.click;
import static com.ralrivio.parallelwitkey.AppTestSupport.latestToast;
import static com.ralrivio.parallelwitkey.AppTestSupport.logIn;
import static com.ralrivio.parallelwitkey.AppTestSupport.server;
import static com.ralrivio.parallelwitkey.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TaxPayAdvanceActivityTest {

    private StubServer server;

    @Before
    public void setUp() {
        server = server();
        logIn("{\"id\":3,\"userId\":3,\"safe_phone\":\"13800000003\"}");
        // Order 11 carries the full breakdown: 20 + 30 + 5 + 3.6 + 0.3 + 1 adds up to its
        // total_tax of 59.9.
        server.put("wait_tax_delivers", "{\"user_id\":3,\"demand_id\":11,\"demand_title\":\"Logo design\",\"order_no\":\"D11\",\"deliver_price\":1000,"
                + "\"invoice_price\":1000,\"walk_service_fee\":20,\"add_tax\":30,\"person_tax\":5,\"additional_tax\":3.6,\"stamp_duty_tax\":0.3,\"water_tax\":1,\"total_tax\":59.9}");
        // Order 12 has only totals, no breakdown.
        server.put("wait_tax_delivers", "{\"user_id\":3,\"demand_id\":12,\"demand_title\":\"Poster\",\"order_no\":\"D12\",\"deliver_price\":500,"
                + "\"invoice_price\":500,\"total_tax\":30}");
        // This record belongs to user 4 and must not be listed.
        server.put("wait_tax_delivers", "{\"user_id\":4,\"demand_id\":13,\"demand_title\":\"Other\",\"order_no\":\"D13\",\"deliver_price\":90}");
    }

    /**
     * Waits for the two user-3 rows before the layout pass, since view holders exist only once the
     * data is bound and the list is laid out.
     */
    private static TaxPayAdvanceActivity open(Intent intent) {
        TaxPayAdvanceActivity activity = Robolectric.buildActivity(TaxPayAdvanceActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler);
        waitFor(() -> ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == 2);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return activity;
    }

    /**
     * type sets how rows start out: FROM_MY_WALLET starts with every row picked,
     * FROM_DEMAND_DETAILS only the row whose demand_id is passed with it.
     */
    private static Intent from(int type) {
        return new Intent(RuntimeEnvironment.getApplication(), TaxPayAdvanceActivity.class).putExtra("type", type);
    }

    /**
     * Relies on open's layout pass; without it the holder lookup returns null.
     */
    private static View row(TaxPayAdvanceActivity activity, int position) {
        return ((RecyclerView) activity.findViewById(R.id.recycler)).findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void thePickedOrdersAreCheckedAndTheirTaxBreakdownShown() {
        TaxPayAdvanceActivity activity = open(from(TaxPayAdvanceActivity.FROM_MY_WALLET));
        View poster = row(activity, 1);
        assertEquals("订单号：D12", ((TextView) poster.findViewById(R.id.order_no_tv)).getText().toString());
        // Opened from the wallet, both rows start out selected.
        assertTrue(row(activity, 0).findViewById(R.id.tv_select).isSelected());
        assertTrue(poster.findViewById(R.id.tv_select).isSelected());

        // Clicking the select mark toggles it, which leaves only order 11 picked.
        click(poster.findViewById(R.id.tv_select));
        assertFalse(row(activity, 1).findViewById(R.id.tv_select).isSelected());
        click(activity.findViewById(R.id.next_tv));
        // next first stores a price check on the server, so the pay screen's start is polled for.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);

        List<JsonObject> checks = server.all("deliver_price_checks");
        // The check sends the picked delivery's price with two decimals, so 1000 becomes 1000.00.
        assertEquals("1000.00", checks.get(0).get("price").getAsString());
        Intent pay = shadowOf(activity).getNextStartedActivity();
        assertEquals(PayAdvanceActivity.class.getName(), pay.getComponent().getClassName());
        WaitTaxSelectBean picked = (WaitTaxSelectBean) pay.getSerializableExtra("key_demoand_bean");
        assertEquals(1, picked.getSelect_items().size());
        assertEquals("D11", picked.getSelect_items().get(0).getOrder_no());
        // final_tax equals the total_tax of the one picked order, 59.9.
        assertEquals(59.9, picked.getFinal_tax(), 0.001);

        // The pay screen is built from the picker's intent, and its service-details link then
        // opens the breakdown screen.
        PayAdvanceActivity payPage = Robolectric.buildActivity(PayAdvanceActivity.class, pay).setup().get();
        click(payPage.findViewById(R.id.go2_service_details_tv));
        Intent details = shadowOf(payPage).getNextStartedActivity();
        assertEquals(TaxPayAdvanceDetailsActivity.class.getName(), details.getComponent().getClassName());
        TaxPayAdvanceDetailsActivity breakdown = Robolectric.buildActivity(TaxPayAdvanceDetailsActivity.class, details).setup().get();
        RecyclerView items = breakdown.findViewById(R.id.recycler);
        items.measure(0, 0);
        items.layout(0, 0, 1000, 2000);
        View item = items.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Logo design", ((TextView) item.findViewById(R.id.order_tv)).getText().toString());
        // Row 0 shows order 11's title, its total of 59.9 as ¥59.90 and its add_tax of 30 as
        // ¥30.00.
        assertEquals("¥59.90", ((TextView) item.findViewById(R.id.pre_tax_tv)).getText().toString());
        assertEquals("¥30.00", ((TextView) item.findViewById(R.id.zzs_tv)).getText().toString());
    }

    @Test
    public void fromAnOrderOnlyThatOrderStartsPicked() {
        // Only the order with demand_id 12, at position 1, starts out picked.
        TaxPayAdvanceActivity activity = open(from(TaxPayAdvanceActivity.FROM_DEMAND_DETAILS).putExtra("demand_id", 12));
        assertFalse(row(activity, 0).findViewById(R.id.tv_select).isSelected());
        assertTrue(row(activity, 1).findViewById(R.id.tv_select).isSelected());
    }

    @Test
    public void withNothingPickedTheNextStepIsRefused() {
        TaxPayAdvanceActivity activity = open(from(TaxPayAdvanceActivity.FROM_MY_WALLET));
        // Deselecting both rows empties the selection, so next is refused before any server call.
        click(row(activity, 0).findViewById(R.id.tv_select));
        click(row(activity, 1).findViewById(R.id.tv_select));
        click(activity.findViewById(R.id.next_tv));
        assertEquals("请选择订单", latestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(server.all("deliver_price_checks").isEmpty());
    }

    @Test
    public void theQuarterSummaryShowsTheReimbursedTaxes() {
        // A selection of one item plus a quarter reimbursement totalling 42, with a middle_add_tax
        // of 2.
        WaitTaxSelectBean bean = new com.google.gson.Gson().fromJson("{\"select_items\":[{\"order_no\":\"D11\",\"total_tax\":59.9}],"
                + "\"reimbursement_tax\":{\"total_tax\":42,\"add_tax\":30,\"person_tax\":8,\"middle_add_tax\":2}}", WaitTaxSelectBean.class);
        // With content false the list holds a single item, and the item at position 0 shows the
        // reimbursement figures rather than the order row.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TaxPayAdvanceDetailsActivity.class)
                .putExtra("key_demoand_bean", bean).putExtra("content", false);
        TaxPayAdvanceDetailsActivity activity = Robolectric.buildActivity(TaxPayAdvanceDetailsActivity.class, intent).setup().get();
        RecyclerView items = activity.findViewById(R.id.recycler);
        assertEquals(1, items.getAdapter().getItemCount());
        items.measure(0, 0);
        items.layout(0, 0, 1000, 2000);
        View footer = items.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("¥42.00", ((TextView) footer.findViewById(R.id.tax_price_tv)).getText().toString());
        // The 42 and the 2 come from reimbursement_tax, each shown with two decimals.
        assertEquals("¥2.00", ((TextView) footer.findViewById(R.id.zb_zzs_tv)).getText().toString());
    }
}
