/*
 * Robolectric tests for the wallet screen, run against a stub server that is seeded before each
 * test with a logged-in account and its investment, tax and reward records. The first test reads
 * the figures the screen shows and opens the withdrawal screen. It then swaps the server data and
 * hands back RESULT_OK, expecting the screen to fetch everything again. The second test starts
 * from an empty, zero-balance account: the withdraw row must be hidden, and paying tax is refused
 * without starting any screen.
 */
package com.ralrivio.parallelwitkey.ui.wallet;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.ui.wallet.cash.WithdrawalsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

import static com.ralrivio.parallelwitkey.AppTestSupport.click;
import static com.ralrivio.parallelwitkey.AppTestSupport.latestToast;
import static com.ralrivio.parallelwitkey.AppTestSupport.logIn;
import static com.ralrivio.parallelwitkey.AppTestSupport.server;
import static com.ralrivio.parallelwitkey.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyWalletActivityTest {

    private StubServer server;

    @Before
    public void account() {
        server = server();
        // The expected balance matches lottery_ticket less frozen_money: 1500 − 200 gives
        // ¥1,300.00, while amount_money 300 is shown on its own row.
        logIn("{\"id\":7,\"userId\":7,\"lottery_ticket\":1500,\"frozen_money\":200,\"amount_money\":300}");
        server.put("investment_infos", "{\"user_id\":7,\"is_investment\":true,\"investment\":10000}");
        // Both tax records belong to user 7 and are summed on screen: 10.5 + 4.5 gives ¥15.00.
        server.put("wait_tax_delivers", "{\"user_id\":7,\"deliver_price\":10.5}");
        server.put("wait_tax_delivers", "{\"user_id\":7,\"deliver_price\":4.5}");
        server.put("reward_money_infos", "{\"user_id\":7,\"reward_money\":88}");
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheFourSourcesAndReloadsWhenTheWithdrawalScreenReturns() {
        MyWalletActivity activity = Robolectric.buildActivity(MyWalletActivity.class).setup().get();
        // The figures arrive asynchronously, so the test waits for the balance text before
        // asserting anything.
        waitFor(() -> text(activity, R.id.tv_balance).length() > 0);
        assertEquals("¥1,300.00", text(activity, R.id.tv_balance));
        assertEquals("¥300.00", text(activity, R.id.wallet_djszj_tv));
        assertEquals("¥10,000.00", text(activity, R.id.tv_subscribed));
        assertEquals("¥15.00", text(activity, R.id.wallet_sjjfwf_tv));
        assertEquals("¥88.00", text(activity, R.id.reward_balance));

        click(activity.findViewById(R.id.wallet_withdraw_arrow_tv));
        Intent withdraw = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(WithdrawalsActivity.class.getName(), withdraw.getComponent().getClassName());
        // Clearing drops the tax records entirely, so after the reload the tax row must fall to
        // ¥0.00. The new ticket value gives 1000 − 200 = ¥800.00.
        server.clear();
        logIn("{\"id\":7,\"userId\":7,\"lottery_ticket\":1000,\"frozen_money\":200,\"amount_money\":300}");
        server.put("investment_infos", "{\"user_id\":7,\"is_investment\":false}");
        server.put("reward_money_infos", "{\"user_id\":7,\"reward_money\":0}");
        // Delivering the result is what triggers the reload; waiting for ¥800.00 proves the fresh
        // data was applied.
        shadowOf(activity).receiveResult(withdraw, Activity.RESULT_OK, null);
        waitFor(() -> text(activity, R.id.tv_balance).equals("¥800.00"));
        assertEquals(View.GONE, activity.findViewById(R.id.my_investment_cl).getVisibility());
        assertEquals("¥0.00", text(activity, R.id.wallet_sjjfwf_tv));
        assertEquals("¥0.00", text(activity, R.id.reward_balance));
    }

    @Test
    public void aZeroBalanceHidesTheWithdrawRowAndNoTaxDueRefusesPaying() {
        server.clear();
        logIn("{\"id\":7,\"userId\":7,\"lottery_ticket\":0}");
        server.put("investment_infos", "{\"user_id\":7}");
        server.put("reward_money_infos", "{\"user_id\":7}");
        MyWalletActivity activity = Robolectric.buildActivity(MyWalletActivity.class).setup().get();
        // Waiting on the tax text makes sure loading has finished before the withdraw row's
        // visibility is checked.
        waitFor(() -> text(activity, R.id.wallet_sjjfwf_tv).length() > 0);
        assertEquals(View.GONE, activity.findViewById(R.id.wallet_withdraw_cl).getVisibility());
        click(activity.findViewById(R.id.goto_pay_btn));
        // With no tax records, the pay button shows a toast instead of navigating, so no activity
        // may be started.
        assertEquals("暂无待缴纳税费", latestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
