/*
 * Tests the direct-payment repayment list for logged-in user 7, with uploads accepted by the stub
 * server so that a voucher can be sent. In the main path, an order's repay button records a
 * repay_loan_applies entry and starts BankToPayActivity for a party-A-to-party-B payment. That
 * screen, built from the same intent, loads party B's bank details and rejects an amount above the
 * one owed. With a voucher attached, it posts an offline payment and finishes. A second test shows
 * that an order with tax_collection_state 1 only gets a dialog.
 */
package com.ralrivio.parallelwitkey.ui.my.advances;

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
import com.ralrivio.parallelwitkey.ui.general.BankToPayActivity;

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
import static com.ralrivio.parallelwitkey.ui.general.BankToPayActivityTest.acceptUploads;
import static com.ralrivio.parallelwitkey.ui.general.BankToPayActivityTest.addVoucher;
import static com.ralrivio.parallelwitkey.ui.general.BankToPayActivityTest.assertVoucher;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Repaying a direct-payment order: the order's repay button registers the repayment, then the
 * amount is remitted to party B's account with a voucher.
 */
@RunWith(RobolectricTestRunner.class)
public class DirectPayActivityTest {

    private StubServer server;

    @Before
    public void account() {
        server = server();
        // Registers the upload handling from BankToPayActivityTest that addVoucher and
        // assertVoucher rely on later in this class.
        acceptUploads(server);
        logIn("{\"id\":7,\"userId\":7}");
    }

    private DirectPayActivity open() {
        DirectPayActivity activity = Robolectric.buildActivity(DirectPayActivity.class).setup().get();
        waitFor(() -> list(activity) != null && ((BaseQuickAdapter<?, ?>) list(activity).getAdapter()).getData().size() == 1);
        // The list is laid out once here, so each test can fetch the row's view holder directly.
        FragmentHost.layOut(list(activity));
        return activity;
    }

    private static RecyclerView list(DirectPayActivity activity) {
        return activity.findViewById(R.id.recycler);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void theOrderIsRepaidToPartyBsAccountByRemittance() throws Exception {
        // The outstanding need_return_price of 5000 is price 6000 less the 1000 repaid.
        // facilitator_uid 9 matches the user_id of the bank record below.
        server.put("return_direct_demands", "{\"user_id\":7,\"demand_id\":501,\"demand_title\":\"Shop app\",\"facilitator_uid\":9,"
                + "\"facilitator_nickname\":\"Wang\",\"price\":6000,\"repayment_price\":1000,\"need_return_price\":5000}");
        server.put("ck_facilitator_infos", "{\"user_id\":9,\"public_account\":\"6222020200112233\",\"bank_deposit\":\"ICBC\","
                + "\"company_name\":\"Wang Studio\",\"bank_address\":\"Putian branch\"}");
        // This return_loans record for order 501 supplies the tax figure the payment later reports
        // as 10.00.
        server.put("return_loans", "{\"user_id\":7,\"demand_id\":501,\"yes_subtract_tax_price\":10,\"no_subtract_tax_price\":20}");
        DirectPayActivity activity = open();
        View row = list(activity).findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Shop app", text(row, R.id.tv_title));
        // The row shows need_return_price, 5000, with a currency sign and a thousands separator.
        assertEquals("¥5,000.00", text(row, R.id.tv_need_pay));
        assertEquals("Wang", text(row, R.id.tv_nick_name));

        click(row.findViewById(R.id.tv_atonce_repay));
        // The remittance start is awaited rather than read at once, because the click first
        // registers the application with the server.
        waitFor(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        Intent remittance = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(BankToPayActivity.PARTYA_PAY_TO_PARTYB, remittance.getIntExtra("type", 0));
        assertEquals(3, remittance.getIntExtra("refund_type", 0));
        // Exactly one application record exists for order 501 once the remittance has started.
        assertEquals(1, server.find("repay_loan_applies", "demand_id", 501).size());

        // The remittance screen is built from the very intent the list started, so it sees the
        // same extras.
        BankToPayActivity pay = Robolectric.buildActivity(BankToPayActivity.class, remittance).setup().get();
        // Party B's details arrive asynchronously. The company name appearing shows they have
        // loaded.
        waitFor(() -> text(pay.getWindow().getDecorView(), R.id.pay_to_partb_company).equals("Wang Studio"));
        assertEquals("ICBC", text(pay.getWindow().getDecorView(), R.id.pay_to_partb_bank_name));
        // The amount field is pre-filled with the outstanding 5000 in two-decimal form.
        assertEquals("5000.00", text(pay.getWindow().getDecorView(), R.id.et_money));
        ((EditText) pay.findViewById(R.id.et_money)).setText("6000");
        click(pay.findViewById(R.id.bt));
        // 6000 exceeds the 5000 owed, so submitting is refused with a toast before any voucher is
        // needed.
        assertEquals("请输入正确的还款金额", latestToast());
        ((EditText) pay.findViewById(R.id.et_money)).setText("5000.00");
        addVoucher(pay);
        // Back at 5000.00 and with a voucher attached, the submit posts an offline payment and the
        // screen finishes.
        click(pay.findViewById(R.id.bt));
        waitFor(pay::isFinishing);
        JsonObject payment = server.all("offline_payments").get(0);
        // The payment carries the order id as a string, the amount with two decimals and
        // yes_subtract_tax_price from return_loans. Its path must be the uploaded voucher.
        assertEquals("501", payment.get("id").getAsString());
        assertEquals("5000.00", payment.get("price").getAsString());
        assertEquals("10.00", payment.get("yes_subtract_tax_price").getAsString());
        assertVoucher(payment.get("path").getAsString());
    }

    @Test
    public void anOrderWaitingForItsVatInvoicesCannotBeRepaid() {
        server.put("return_direct_demands", "{\"user_id\":7,\"demand_id\":502,\"demand_title\":\"Brochure\",\"price\":800,"
                + "\"repayment_price\":0,\"tax_collection_state\":1}");
        DirectPayActivity activity = open();
        // With tax_collection_state 1, the repay button shows a MaterialDialog with the refusal
        // text instead of registering anything.
        click(list(activity).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_atonce_repay));
        assertEquals("暂时无法还款，请收到订单所有增值税发票后再操作！！",
                ((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView().getText().toString());
        // No application record was written, so the refusal happens before any request.
        assertTrue(server.all("repay_loan_applies").isEmpty());
    }
}
