/*
 * Robolectric tests for paying out investment income, seeded with an account holding 800 of
 * investment_income. A valid partial amount goes through the pay-password page and finishes the
 * screen once the stub server records the payment. Amounts above the income, or zero, are refused
 * with a toast before the pay page, tagged PAYPAGEACTIVITYCODE, is added.
 */
package com.ralrivio.parallelwitkey.ui.wallet.equity;

import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ralrivio.parallelwitkey.R;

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
import static com.ralrivio.parallelwitkey.ui.general.PayPageActivityTest.enterPayPassword;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class IncomeOrTransferActivity1Test {

    private static final String PHONE = "13800000007";

    private StubServer server;

    @Before
    public void account() {
        server = server();
        logIn("{\"id\":7,\"userId\":7,\"safe_phone\":\"" + PHONE + "\",\"pay_password\":\"E1DB6F0379E148A24BE84916D1457BD0\"}");
        server.put("investment_infos", "{\"user_id\":7,\"investment_income\":800}");
    }

    private IncomeOrTransferActivity1 open() {
        IncomeOrTransferActivity1 activity = Robolectric.buildActivity(IncomeOrTransferActivity1.class).setup().get();
        TextView income = activity.findViewById(R.id.tv_investment_sum);
        // Waiting on the income text makes sure the investment record has loaded before values are
        // compared.
        waitFor(() -> income.getText().length() > 0);
        return activity;
    }

    @Test
    public void paysOutPartOfTheIncomeWithThePayPassword() {
        server.setBillingPaid(true);
        IncomeOrTransferActivity1 activity = open();
        // The income is shown with a space after the currency sign.
        assertEquals("¥ 800.00", ((TextView) activity.findViewById(R.id.tv_investment_sum)).getText().toString());
        ((EditText) activity.findViewById(R.id.et_money)).setText("300");
        click(activity.findViewById(R.id.bt));
        enterPayPassword(activity, server, PHONE, "123456");
        waitFor(activity::isFinishing);
        // The typed 300 reaches the server with two decimals, as 300.00.
        JsonObject payout = server.find("payments", "user_id", 7).get(0);
        assertEquals("300.00", payout.get("price").getAsString());
    }

    @Test
    public void anAmountOverTheIncomeOrZeroIsRefused() {
        IncomeOrTransferActivity1 activity = open();
        EditText money = activity.findViewById(R.id.et_money);
        // 900 is above the 800 income. 0 is checked separately because it passes the upper bound.
        money.setText("900");
        click(activity.findViewById(R.id.bt));
        assertEquals("申请金额不得大于总收益", latestToast());
        money.setText("0");
        click(activity.findViewById(R.id.bt));
        assertEquals("申请金额需大于0", latestToast());
        // Neither refusal may open the pay page.
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("PAYPAGEACTIVITYCODE"));
    }
}
