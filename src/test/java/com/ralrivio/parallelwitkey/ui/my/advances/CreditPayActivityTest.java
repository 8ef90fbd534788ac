/*
 * Tests the screen for repaying several credit orders in one remittance, opened with type 2 for
 * logged-in user 7, who has two seeded orders. Selecting a row adds its outstanding amount
 * (invoice price minus what is already repaid) to the total, and editing a row's amount replaces
 * that row's share. The repay button passes the total and the per-order amounts, as JSON, to
 * BankToPayActivity. Further tests cover a refusal with no selection or with an amount below the
 * order's minimum, and a reload after the remittance returns.
 */
package com.ralrivio.parallelwitkey.ui.my.advances;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralrivio.parallelwitkey.FragmentHost;
import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.ui.general.BankToPayActivity;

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
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Repaying credit orders at once: pick orders, set the amount of each, then pay the total by
 * remittance.
 */
@RunWith(RobolectricTestRunner.class)
public class CreditPayActivityTest {

    private StubServer server;

    @Before
    public void account() {
        server = server();
        logIn("{\"id\":7,\"userId\":7}");
        // Poster owes 1000 - 300 = 700, with a minimum repayment of 100.
        server.put("return_loan_demands", "{\"user_id\":7,\"owner_ship\":2,\"demand_id\":401,\"demand_title\":\"Poster\",\"invoice_price\":1000,"
                + "\"repayment_price\":300,\"min_repay_price\":100}");
        // Video owes the full 2000, with a minimum repayment of 500.
        server.put("return_loan_demands", "{\"user_id\":7,\"owner_ship\":2,\"demand_id\":402,\"demand_title\":\"Video\",\"invoice_price\":2000,"
                + "\"repayment_price\":0,\"min_repay_price\":500}");
    }

    private CreditPayActivity open() {
        // The type extra 2 is later passed on to the remittance as searchType.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CreditPayActivity.class).putExtra("type", 2);
        CreditPayActivity activity = Robolectric.buildActivity(CreditPayActivity.class, intent).setup().get();
        // Rows load asynchronously, so the helper polls until the adapter holds both seeded
        // orders.
        waitFor(() -> list(activity) != null && ((BaseQuickAdapter<?, ?>) list(activity).getAdapter()).getData().size() == 2);
        return activity;
    }

    private static RecyclerView list(CreditPayActivity activity) {
        return activity.findViewById(R.id.recycler);
    }

    private static View row(CreditPayActivity activity, int position) {
        // The list is laid out before each lookup so that a view holder exists for the position.
        // Without this, findViewHolderForAdapterPosition can return null.
        FragmentHost.layOut(list(activity));
        return list(activity).findViewHolderForAdapterPosition(position).itemView;
    }

    private static String total(CreditPayActivity activity) {
        return ((TextView) activity.findViewById(R.id.total_amount)).getText().toString();
    }

    @Test
    public void theChosenOrdersAndAmountsArePaidByRemittance() {
        CreditPayActivity activity = open();
        assertEquals("Poster", ((TextView) row(activity, 0).findViewById(R.id.tv_title)).getText().toString());
        click(row(activity, 0).findViewById(R.id.tv_selecte));
        // Selecting Poster puts its outstanding 700 into the total, shown with two decimals and
        // the yuan suffix.
        assertEquals("700.00元", total(activity));
        ((EditText) row(activity, 0).findViewById(R.id.et_need_repay)).setText("400");
        // Typing 400 replaces that row's share, so the total drops to 400.
        assertEquals("400.00元", total(activity));
        click(row(activity, 1).findViewById(R.id.tv_selecte));
        // Selecting Video adds its full 2000: 400 + 2000 = 2400, shown with a thousands separator.
        assertEquals("2,400.00元", total(activity));

        click(activity.findViewById(R.id.tv_repay));
        Intent remittance = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(BankToPayActivity.class.getName(), remittance.getComponent().getClassName());
        // The remittance is a REFUNDPAY with refund_type 1. Its searchType is carried over from
        // the type extra, and its price equals the screen total.
        assertEquals(BankToPayActivity.REFUNDPAY, remittance.getIntExtra("type", 0));
        assertEquals(1, remittance.getIntExtra("refund_type", 0));
        assertEquals(2, remittance.getIntExtra("searchType", 0));
        assertEquals(2400.0, remittance.getDoubleExtra("price", 0), 0);
        // The data extra is a JSON array of the selected orders in list order. Each entry carries
        // need_return_price set to the amount chosen for that order.
        JSONArray orders = JSON.parseArray(remittance.getStringExtra("data"));
        assertEquals(401, orders.getJSONObject(0).getIntValue("demand_id"));
        assertEquals(400.0, orders.getJSONObject(0).getDoubleValue("need_return_price"), 0);
        assertEquals(2000.0, orders.getJSONObject(1).getDoubleValue("need_return_price"), 0);
    }

    @Test
    public void noOrderOrAnAmountBelowTheMinimumIsRefused() {
        CreditPayActivity activity = open();
        // With nothing selected, the button only shows a toast.
        click(activity.findViewById(R.id.tv_repay));
        assertEquals("请选择还款订单", latestToast());
        click(row(activity, 1).findViewById(R.id.tv_selecte));
        ((EditText) row(activity, 1).findViewById(R.id.et_need_repay)).setText("200");
        click(activity.findViewById(R.id.tv_repay));
        assertEquals("请输入正确的还款金额", latestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void aReloadWithNothingLeftToRepayClearsTheOrdersAndTheTotal() {
        CreditPayActivity activity = open();
        click(row(activity, 0).findViewById(R.id.tv_selecte));
        click(activity.findViewById(R.id.tv_repay));
        Intent remittance = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The stub server is emptied before RESULT_OK is delivered. The reload that follows the
        // returned result therefore finds no orders.
        server.clear();
        shadowOf(activity).receiveResult(remittance, Activity.RESULT_OK, null);
        waitFor(() -> ((BaseQuickAdapter<?, ?>) list(activity).getAdapter()).getData().isEmpty());
        // With no rows left, the total resets to 0.00 instead of keeping the earlier 700.
        assertEquals("0.00元", total(activity));
    }
}
