/*
 * Tests the credit details list against a stub server for user 7, whose setup seeds two loans. A
 * helper waits until the adapter holds both bills and lays the list out so that row view holders
 * exist. The first test follows a repay tap into the remittance screen, pays part of a bill with a
 * voucher, and checks the stored payment and the reloaded list. The next two feed search criteria
 * back as an activity result and check the filtered list, and the last checks a bill that refuses
 * repayment.
 */
package com.ralrivio.parallelwitkey.ui.credit;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.ralrivio.parallelwitkey.FragmentHost;
import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.bean.AdvancesBean;
import com.ralrivio.parallelwitkey.ui.general.BankToPayActivity;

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
import static com.ralrivio.parallelwitkey.ui.general.BankToPayActivityTest.acceptUploads;
import static com.ralrivio.parallelwitkey.ui.general.BankToPayActivityTest.addVoucher;
import static com.ralrivio.parallelwitkey.ui.general.BankToPayActivityTest.assertVoucher;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The unpaid bills of the credit account (the list has a header row, so bill i is row i + 1),
 * searching them, and repaying one by remittance.
 */
@RunWith(RobolectricTestRunner.class)
public class CreditDetailsActivityTest {

    private StubServer server;

    @Before
    public void account() {
        server = server();
        // Lets the stub server take the voucher upload that the remittance part of the first test
        // posts.
        acceptUploads(server);
        logIn("{\"id\":7,\"userId\":7,\"total_loan\":10000,\"used_loan\":4000}");
        // Logo design: 3000 borrowed with 1000 repaid, so 2000 is still open. Its invoicing area
        // is shown from owner_ship_name.
        server.put("loans", "{\"user_id\":7,\"demand_id\":301,\"title\":\"Logo design\",\"state\":13,\"repay_state\":1,\"payment_way\":0,\"price\":3000,"
                + "\"repayment_price\":1000,\"demand_price\":3000,\"is_invoice_complete\":true,\"owner_ship\":2,\"owner_ship_name\":\"Putian\"}");
        // App build is fully repaid, 5000 of 5000, with repay_state 2.
        server.put("loans", "{\"user_id\":7,\"demand_id\":302,\"title\":\"App build\",\"state\":17,\"repay_state\":2,\"payment_way\":0,\"price\":5000,"
                + "\"repayment_price\":5000,\"demand_price\":5000}");
    }

    /**
     * Waits for both seeded bills, then lays the list out, because a RecyclerView binds rows only
     * after a layout pass.
     */
    private RecyclerView open(CreditDetailsActivity activity) {
        RecyclerView list = activity.findViewById(R.id.credit_recycler);
        waitFor(() -> bills(list) == 2);
        FragmentHost.layOut(list);
        return list;
    }

    /**
     * Counts the adapter's data, which leaves out the header row, so the value is the number of
     * bills.
     */
    private static int bills(RecyclerView list) {
        return ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheUnpaidBillsAndRepaysOneByRemittance() throws Exception {
        CreditDetailsActivity activity = Robolectric.buildActivity(CreditDetailsActivity.class).setup().get();
        RecyclerView list = open(activity);
        View header = list.findViewHolderForAdapterPosition(0).itemView;
        // The header figures come from the logged-in user's used_loan and total_loan.
        assertEquals("4,000.00", text(header, R.id.tv_used_money));
        assertEquals("10,000.00", text(header, R.id.tv_total_money));
        View logo = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Logo design", text(logo, R.id.tv_title));
        assertEquals("¥ 3,000.00", text(logo, R.id.item_credit_amount));
        assertEquals("已还款1,000.00元", text(logo, R.id.item_credit_repay_amount));
        assertEquals("开票区域：Putian", text(logo, R.id.item_repay_area_tv));
        View app = list.findViewHolderForAdapterPosition(2).itemView;
        // A fully repaid bill shows the repaid label in place of the create time and hides its
        // repay group.
        assertEquals("已还款", text(app, R.id.tv_createTime));
        assertEquals(View.GONE, app.findViewById(R.id.rl_topay_info).getVisibility());
        assertFalse(app.findViewById(R.id.item_credit_repay_amount).isShown()); // hidden groups take their views along
        assertFalse(app.findViewById(R.id.atonce_repay_btn).isShown());

        // Tapping repay records a repay_loan_applies row for demand 301 and starts the remittance
        // screen for a result, passing the bill as serializable data.
        click(logo.findViewById(R.id.atonce_repay_btn));
        waitFor(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        Intent remittance = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(BankToPayActivity.class.getName(), remittance.getComponent().getClassName());
        assertEquals(BankToPayActivity.REFUNDPAY, remittance.getIntExtra("type", 0));
        assertEquals(2, remittance.getIntExtra("refund_type", 0));
        assertEquals(301, ((AdvancesBean) remittance.getSerializableExtra("data")).getDemand_id());
        assertEquals(1, server.find("repay_loan_applies", "demand_id", 301).size());

        // return_loans supplies the minimum repayment and tax amounts that the remittance screen
        // fetches for this bill.
        server.put("return_loans", "{\"user_id\":7,\"demand_id\":301,\"min_repay_price\":500,\"yes_subtract_tax_price\":10,"
                + "\"no_subtract_tax_price\":20,\"invoice_tax_price_no\":30}");
        BankToPayActivity pay = Robolectric.buildActivity(BankToPayActivity.class, remittance).setup().get();
        TextView prompt = pay.findViewById(R.id.tv_prompt2);
        waitFor(() -> prompt.getText().toString().contains("最低还款金额"));
        // Remaining is 3000 - 1000 = 2000 and the minimum is 500, both formatted with two
        // decimals.
        assertEquals("剩余待还金额2,000.00元 最低还款金额500.00元", prompt.getText().toString());
        ((EditText) pay.findViewById(R.id.et_money)).setText("800");
        addVoucher(pay);
        click(pay.findViewById(R.id.bt));
        waitFor(pay::isFinishing);
        // The payment row keeps the price as typed ("800") but the tax amount formatted to two
        // decimals ("30.00").
        JsonObject payment = server.all("offline_payments").get(0);
        assertEquals("301", payment.get("id").getAsString());
        assertEquals("800", payment.get("price").getAsString());
        assertEquals("30.00", payment.get("invoice_tax_price_no").getAsString());
        assertVoucher(payment.get("path").getAsString());

        // A third loan is added before the result is delivered, so reaching three bills shows the
        // result caused a reload from the server.
        server.put("loans", "{\"user_id\":7,\"demand_id\":303,\"title\":\"Banner\",\"state\":13,\"price\":800}");
        shadowOf(activity).receiveResult(remittance, shadowOf(pay).getResultCode(), null);
        waitFor(() -> bills(list) == 3);
    }

    @Test
    public void theSearchShowsTheBillsThatMatch() {
        CreditDetailsActivity activity = Robolectric.buildActivity(CreditDetailsActivity.class).setup().get();
        RecyclerView list = open(activity);
        click(activity.findViewById(R.id.tv_left));
        Intent search = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(AdvancesSearchActivity.class.getName(), search.getComponent().getClassName());
        // Delivers a result coded 251 directly, without running the search screen, asking for a
        // content search for "Logo".
        shadowOf(activity).receiveResult(search, 251, new Intent().putExtra("searchType", 1).putExtra("content", "Logo"));
        waitFor(() -> bills(list) == 1);
        FragmentHost.layOut(list);
        // Row 1 is the first bill under the header.
        assertEquals("Logo design", text(list.findViewHolderForAdapterPosition(1).itemView, R.id.tv_title));
    }

    @Test
    public void theSearchFiltersByRepayStateAndWay() {
        CreditDetailsActivity activity = Robolectric.buildActivity(CreditDetailsActivity.class).setup().get();
        RecyclerView list = open(activity);
        // Flyer has App build's repay_state but not its payment_way; Mascot has its payment_way
        // but not its repay_state.
        server.put("loans", "{\"user_id\":7,\"demand_id\":304,\"title\":\"Flyer\",\"state\":17,\"repay_state\":2,\"payment_way\":1,\"price\":700,\"repayment_price\":700}");
        server.put("loans", "{\"user_id\":7,\"demand_id\":305,\"title\":\"Mascot\",\"state\":13,\"repay_state\":3,\"payment_way\":0,\"price\":900}");
        click(activity.findViewById(R.id.tv_left));
        Intent open = shadowOf(activity).getNextStartedActivityForResult().intent;
        // Runs the real search screen on the intent the list sent, then relays its result code and
        // intent back to the list.
        AdvancesSearchActivity search = Robolectric.buildActivity(AdvancesSearchActivity.class, open).setup().get();
        click(search.findViewById(R.id.rb_3));
        click(search.findViewById(R.id.rb_way_1));
        click(search.findViewById(R.id.bt));
        shadowOf(activity).receiveResult(open, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        waitFor(() -> bills(list) == 1);
        FragmentHost.layOut(list);
        // Only App build matches both the chosen state and the chosen way.
        assertEquals("App build", text(list.findViewHolderForAdapterPosition(1).itemView, R.id.tv_title));
    }

    @Test
    public void aWayTwoBillRepaidPastItsDeliveredAmountOpensNoPayment() {
        // A way-2 bill with 1200 repaid against a delivered 1000 and is_middle_demand_repayment
        // set.
        server.put("loans", "{\"user_id\":7,\"demand_id\":306,\"title\":\"Poster\",\"state\":13,\"repay_state\":1,\"payment_way\":2,\"price\":3000,"
                + "\"deliver_price\":1000,\"repayment_price\":1200,\"is_middle_demand_repayment\":true}");
        CreditDetailsActivity activity = Robolectric.buildActivity(CreditDetailsActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.credit_recycler);
        waitFor(() -> bills(list) == 3);
        FragmentHost.layOut(list);
        // Poster is the third bill, so it sits at row 3 below the header.
        View poster = list.findViewHolderForAdapterPosition(3).itemView;
        assertEquals("Poster", text(poster, R.id.tv_title));
        assertEquals("已还款", text(poster, R.id.tv_createTime));

        click(poster.findViewById(R.id.atonce_repay_btn));
        // No screen opens; instead a MaterialDialog says repayment is not possible for now.
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        assertTrue(ShadowDialog.getLatestDialog() instanceof MaterialDialog);
        assertEquals("暂不能还款", ((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView().getText().toString());
    }
}
