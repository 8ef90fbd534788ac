/*
 * Robolectric tests for the equity details list, seeded with two stock records for user 7: an
 * active subscription (id 41, state 1) and an already divested one (id 42, state 4, back true).
 * They check how each row is rendered. Divesting the active one must go through a confirmation
 * dialog and the pay-password page before a payment reaches the stub server. A divestment made
 * this month blocks another one, and the contract link opens a web page for that subscription.
 */
package com.ralrivio.parallelwitkey.ui.wallet.equity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.ralrivio.parallelwitkey.FragmentHost;
import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.ui.web.WebActivity;
import com.ralrivio.parallelwitkey.utils.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

import static com.ralrivio.parallelwitkey.AppTestSupport.click;
import static com.ralrivio.parallelwitkey.AppTestSupport.logIn;
import static com.ralrivio.parallelwitkey.AppTestSupport.server;
import static com.ralrivio.parallelwitkey.AppTestSupport.waitFor;
import static com.ralrivio.parallelwitkey.ui.general.PayPageActivityTest.enterPayPassword;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EquityDetailsActivityTest {

    private static final String PHONE = "13800000007";

    private StubServer server;

    @Before
    public void account() {
        server = server();
        logIn("{\"id\":7,\"userId\":7,\"safe_phone\":\"" + PHONE + "\",\"pay_password\":\"E1DB6F0379E148A24BE84916D1457BD0\"}");
        server.put("stocks", "{\"user_id\":7,\"equityDetailId\":41,\"state\":1,\"price\":5000,\"balance\":5000,\"rate\":0.05,\"createTime\":\"2024-03-01 10:20:30\"}");
        server.put("stocks", "{\"user_id\":7,\"equityDetailId\":42,\"state\":4,\"back\":true,\"price\":2000,\"balance\":0,\"rate\":0,\"redeem_time\":\"2024-02-11 09:00:00\"}");
    }

    private RecyclerView open() {
        EquityDetailsActivity activity = Robolectric.buildActivity(EquityDetailsActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // Both seeded records must be in the adapter before rows are looked up;
        // FragmentHost.layOut then runs so that view holders exist for positions 0 and 1.
        waitFor(() -> list.getAdapter().getItemCount() >= 2);
        FragmentHost.layOut(list);
        return list;
    }

    private static View row(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void listsSubscriptionsAndDivestsOneWithThePayPassword() {
        server.setBillingPaid(true);
        RecyclerView list = open();
        View subscription = row(list, 0);
        assertEquals("平行威客股权认购", text(subscription, R.id.tv_record_title));
        assertEquals("+5,000.00", text(subscription, R.id.tv_money));
        // The seconds of createTime are dropped: 10:20:30 is shown as 10:20.
        assertEquals("2024-03-01 10:20", text(subscription, R.id.tv_record_time));
        assertEquals("认购余额 ¥5,000.00", text(subscription, R.id.tv_investment_balance));
        View divested = row(list, 1);
        assertEquals("平行威客股权撤资", text(divested, R.id.tv_record_title));
        assertEquals("2024-02-11 09:00", text(divested, R.id.tv_record_time));
        // A divested row hides its bottom section.
        assertEquals(View.GONE, divested.findViewById(R.id.rl_bottom).getVisibility());

        click(subscription.findViewById(R.id.ll_redemption));
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        EquityDetailsActivity activity = (EquityDetailsActivity) list.getContext();
        enterPayPassword(activity, server, PHONE, "123456");
        // The test waits for the payment itself. It carries the equityDetailId 41 as its id and
        // the uppercase MD5 of the typed password.
        waitFor(() -> !server.all("payments").isEmpty());
        assertEquals("41", server.all("payments").get(0).get("id").getAsString());
        assertEquals(Utils.MD5("123456").toUpperCase(), server.all("payments").get(0).get("pay_password").getAsString());
    }

    @Test
    public void aDivestmentAlreadyMadeThisMonthIsNotOffered() {
        // A stock_backs record stamped with the current time counts as a divestment this month.
        // The time is taken when the test runs, so the test does not depend on a fixed date.
        server.put("stock_backs", "{\"user_id\":7,\"create_time\":" + System.currentTimeMillis() + "}");
        RecyclerView list = open();
        click(row(list, 0).findViewById(R.id.ll_redemption));
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog);
        assertEquals("本月已有一笔撤资，请下个月再来", ((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView().getText().toString());
        // Once the dialog refuses, no pay page fragment with this tag may have been added.
        assertNull(((EquityDetailsActivity) list.getContext()).getSupportFragmentManager().findFragmentByTag("PAYPAGEACTIVITYCODE"));
    }

    @Test
    public void theContractLinkOpensTheSubscriptionAgreement() {
        RecyclerView list = open();
        click(row(list, 0).findViewById(R.id.tv_check_contract));
        // The activity is reached through the list's context, because open returns only the
        // RecyclerView.
        Intent web = shadowOf((EquityDetailsActivity) list.getContext()).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("平行威客股权认购协议", web.getStringExtra("title"));
        // The url's id parameter is the subscription's equityDetailId 41.
        assertTrue(web.getStringExtra("url").endsWith("mStockContract?id=41"));
    }
}
