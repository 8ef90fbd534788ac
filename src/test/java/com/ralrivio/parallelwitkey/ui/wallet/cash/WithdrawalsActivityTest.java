/*
 * Robolectric tests for the withdrawal screen, seeded with an account that has a pay password, an
 * approved bank card (state 2) and no pending withdrawal application. They check the shown balance
 * and card details, and that amounts above the balance are refused. They also cover the
 * pay-password step: it either records a payment and finishes the screen or, while the stub
 * server's billing is unpaid, shows the failure toast and records nothing. A bank card still in
 * state 1 leaves the user without a usable withdrawal account.
 */
package com.ralrivio.parallelwitkey.ui.wallet.cash;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.JsonObject;
import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.utils.Utils;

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
import static com.ralrivio.parallelwitkey.ui.general.PayPageActivityTest.enterPayPassword;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class WithdrawalsActivityTest {

    private static final String PHONE = "13800000007";

    private StubServer server;

    @Before
    public void account() {
        server = server();
        // The expected balance is lottery_ticket minus frozen_money: 1500 − 200 = 1300.
        logIn("{\"id\":7,\"userId\":7,\"safe_phone\":\"" + PHONE + "\",\"pay_password\":\"E1DB6F0379E148A24BE84916D1457BD0\","
                + "\"lottery_ticket\":1500,\"frozen_money\":200,\"is_person_company\":1}");
        server.put("bank_cards", "{\"user_id\":7,\"state\":2,\"user_name\":\"Li Lei\",\"IDcard_No\":\"6222020200112233445\","
                + "\"open_account_name\":\"ICBC\",\"bank_address\":\"Putian branch\"}");
        server.put("cash_out_infos", "{\"user_id\":7,\"is_tixian_apply\":false}");
    }

    private WithdrawalsActivity open() {
        WithdrawalsActivity activity = Robolectric.buildActivity(WithdrawalsActivity.class).setup().get();
        waitFor(() -> ((TextView) activity.findViewById(R.id.tv_balance)).getText().length() > 0);
        return activity;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsBalanceAndAccountRefusesMoreThanTheBalanceThenWithdrawsWithThePayPassword() {
        // Unless billing is marked paid, the stub server refuses the payment, as the second test
        // shows.
        server.setBillingPaid(true);
        WithdrawalsActivity activity = open();
        assertEquals("¥1,300.00", text(activity, R.id.tv_balance));
        // The amount field is prefilled with the whole balance, without the currency sign or
        // thousands separator.
        assertEquals("1300.00", text(activity, R.id.et_money));
        assertEquals("Li Lei", text(activity, R.id.personal_bank_username_tv));
        assertEquals("ICBC", text(activity, R.id.personal_bankId_tv));
        assertEquals("Putian branch", text(activity, R.id.personal_branch_bank_tv));

        EditText money = activity.findViewById(R.id.et_money);
        money.setText("2000");
        // 2000 exceeds the 1300 balance, so a MaterialDialog refuses it before any pay password is
        // asked for.
        click(activity.findViewById(R.id.btn));
        Dialog refused = ShadowDialog.getLatestDialog();
        assertEquals("提现金额超限", ((MaterialDialog) refused).getContentView().getText().toString());
        // Closes the refusal so that the second attempt starts from the bare form.
        refused.dismiss();

        money.setText("500");
        click(activity.findViewById(R.id.btn));
        // enterPayPassword is shared with PayPageActivityTest and is given the account phone and
        // the plain password.
        enterPayPassword(activity, server, PHONE, "123456");
        waitFor(activity::isFinishing);
        // The payment is looked up by userId. The password it carries is the uppercase MD5 digest
        // of what was typed, not the plain text.
        JsonObject transfer = server.find("payments", "userId", 7).get(0);
        assertEquals("500", transfer.get("price").getAsString());
        assertEquals(Utils.MD5("123456").toUpperCase(), transfer.get("paypwd").getAsString());
    }

    @Test
    public void anUnpaidWithdrawalShowsTheBillingMessageAndStays() {
        WithdrawalsActivity activity = open();
        ((EditText) activity.findViewById(R.id.et_money)).setText("500");
        click(activity.findViewById(R.id.btn));
        enterPayPassword(activity, server, PHONE, "123456");
        // Billing was never marked paid here, so the failure message appears as a toast and the
        // screen stays open.
        waitFor(() -> "Payment not completed".equals(latestToast()));
        assertFalse(activity.isFinishing());
        assertTrue(server.all("payments").isEmpty());
    }

    @Test
    public void anAccountStillUnderReviewCannotWithdraw() {
        // Replaces the default account with one whose card is still under review (state 1) and has
        // no bank details.
        server.clear();
        logIn("{\"id\":7,\"userId\":7,\"lottery_ticket\":1500,\"is_person_company\":1}");
        server.put("bank_cards", "{\"user_id\":7,\"state\":1,\"user_name\":\"Li Lei\"}");
        server.put("cash_out_infos", "{\"user_id\":7}");
        WithdrawalsActivity activity = Robolectric.buildActivity(WithdrawalsActivity.class).setup().get();
        // Only the start of the tips text is compared.
        waitFor(() -> text(activity, R.id.tv_tips).startsWith("您还未设置提现账户"));
        assertTrue(activity.findViewById(R.id.tv_tips).isShown());
    }
}
