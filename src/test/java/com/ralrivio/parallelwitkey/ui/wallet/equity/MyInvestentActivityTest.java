/*
 * Robolectric tests for the investment summary and income details screens, each run for user 3
 * against the stub server. Summary values come from the investment_infos record and the monthly
 * rate from sys_stock, and onRefresh fetches them again. An alert_message on the record is shown
 * in a dialog that must not reappear once confirmed. Income details list only the logged-in user's
 * stock_incomes rows and show an empty message when there are none. Without an investment record,
 * the server's error text is shown as a toast.
 */
package com.ralrivio.parallelwitkey.ui.wallet.equity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralrivio.parallelwitkey.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

import static com.ralrivio.parallelwitkey.AppTestSupport.click;
import static com.ralrivio.parallelwitkey.AppTestSupport.latestToast;
import static com.ralrivio.parallelwitkey.AppTestSupport.logIn;
import static com.ralrivio.parallelwitkey.AppTestSupport.server;
import static com.ralrivio.parallelwitkey.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyInvestentActivityTest {

    private StubServer server;

    @Before
    public void setUp() {
        server = server();
        logIn("{\"id\":3,\"userId\":3,\"safe_phone\":\"13800000003\"}");
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static MyInvestentActivity open() {
        MyInvestentActivity activity = Robolectric.buildActivity(MyInvestentActivity.class).setup().get();
        // The rate label gains its fixed prefix only after loading, so it serves as the loaded
        // signal. A failed load leaves it empty, as the third test checks.
        waitFor(() -> text(activity, R.id.tv_month_income).startsWith("月收益率"));
        return activity;
    }

    @Test
    public void showsTheSummaryRefreshesItAndOpensTheIncomeDetails() {
        server.put("investment_infos", "{\"user_id\":3,\"ratio\":0.0125,\"investment\":20000,\"investment_month\":150,\"investment_income\":320.5}");
        server.put("sys_stock", "{\"rate_return\":0.08}");
        server.put("stock_incomes", "{\"user_id\":3,\"income_month\":\"2024-03\",\"income_sum_price\":120.5,\"create_time\":\"2024-04-01 00:00:00\"}");
        server.put("stock_incomes", "{\"user_id\":3,\"income_month\":\"2024-02\",\"income_sum_price\":98,\"create_time\":\"2024-03-01 00:00:00\"}");
        // This row belongs to user 4, so the details list must show only the two rows of user 3.
        server.put("stock_incomes", "{\"user_id\":4,\"income_month\":\"2024-03\",\"income_sum_price\":7,\"create_time\":\"2024-04-01 00:00:00\"}");
        MyInvestentActivity activity = open();
        // The ratio is shown per mille: 0.0125 × 1000 = 12.5‰. rate_return 0.08 is shown as 8%.
        assertEquals("占股比例：12.5‰", text(activity, R.id.tv_equity_accounted));
        assertEquals("20,000.00", text(activity, R.id.tv_subscribed));
        assertEquals("150.00", text(activity, R.id.tv_expected_income_month));
        assertEquals("月收益率8%", text(activity, R.id.tv_month_income));
        assertEquals("320.50", text(activity, R.id.tv_sum_income_month));

        // Only investment_income changes, from 320.5 to 440.5, so the refresh is detected by that
        // field alone.
        server.put("investment_infos", "{\"user_id\":3,\"ratio\":0.0125,\"investment\":20000,\"investment_month\":150,\"investment_income\":440.5}");
        activity.onRefresh();
        waitFor(() -> "440.50".equals(text(activity, R.id.tv_sum_income_month)));

        click(activity.findViewById(R.id.income_detail_btn));
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(IncomeDetailsActivity.class.getName(), details.getComponent().getClassName());
        IncomeDetailsActivity incomes = Robolectric.buildActivity(IncomeDetailsActivity.class, details).setup().get();
        RecyclerView list = incomes.findViewById(R.id.recyclerView);
        // Rows are counted on BaseQuickAdapter's data list rather than on getItemCount.
        waitFor(() -> ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == 2);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        View first = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("2024-03", ((TextView) first.findViewById(R.id.tv_month)).getText().toString());
        // The 2024-03 row comes first, and its amount keeps the stored precision with a plus sign:
        // 120.5 becomes +120.5, not +120.50.
        assertEquals("+120.5", ((TextView) first.findViewById(R.id.tv_income_money)).getText().toString());
    }

    @Test
    public void theServersAlertShowsUntilItIsConfirmed() {
        server.put("investment_infos", "{\"user_id\":3,\"investment_income\":10,\"alert_message\":\"March income is ready\"}");
        server.put("sys_stock", "{\"rate_return\":0.08}");
        MyInvestentActivity activity = open();
        MaterialDialog alert = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("March income is ready", alert.getContentView().getText().toString());
        // After confirmation, a refresh carrying the same message must not raise a new dialog, so
        // the latest dialog must still be the confirmed one.
        click(alert.getActionButton(DialogAction.POSITIVE));

        server.put("investment_infos", "{\"user_id\":3,\"investment_income\":20,\"alert_message\":\"March income is ready\"}");
        activity.onRefresh();
        waitFor(() -> "20.00".equals(text(activity, R.id.tv_sum_income_month)));
        assertSame(alert, ShadowDialog.getLatestDialog());
    }

    @Test
    public void withoutInvestmentInfoTheServersMessageIsShown() {
        server.put("sys_stock", "{\"rate_return\":0.08}");
        MyInvestentActivity activity = Robolectric.buildActivity(MyInvestentActivity.class).setup().get();
        waitFor(() -> latestToast() != null);
        // No investment_infos record is stored, so the stub server's message is shown as a toast
        // and the rate label stays empty.
        assertEquals("No investment_infos record found", latestToast());
        assertEquals("", text(activity, R.id.tv_month_income));
    }

    @Test
    public void noIncomeYetShowsTheEmptyMessage() {
        // Started without extras or stored income records, so the list has nothing to show.
        IncomeDetailsActivity incomes = Robolectric.buildActivity(IncomeDetailsActivity.class).setup().get();
        TextView tips = incomes.findViewById(R.id.tv_tips);
        waitFor(() -> "暂无收益明细".equals(tips.getText().toString()));
        assertEquals(View.VISIBLE, tips.getVisibility());
    }
}
