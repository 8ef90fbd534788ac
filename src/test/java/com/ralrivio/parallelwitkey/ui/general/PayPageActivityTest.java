/*
 * Drives the pay page through Robolectric against a stub server, checking what it shows for a
 * record and how each way of paying ends. Each test starts from the account set up before it:
 * record 31 priced 200, and a logged-in user with a safe phone, a stored pay password and a credit
 * line. Tests open the page by record id or with a PayData extra and wait for the amount or
 * balance text to fill in. They then press pay and either go through the SMS-then-password dialog
 * via enterPayPassword or answer the fingerprint dialog. Outcomes are read back from toasts, the
 * activity's result code and the stub's payments table.
 */
package com.ralrivio.parallelwitkey.ui.general;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.View.fingerdialog.FingerDialog;
import com.ralrivio.parallelwitkey.View.paypage.PasswordPayDialog;
import com.ralrivio.parallelwitkey.View.paypage.PopPayFragment;
import com.ralrivio.parallelwitkey.View.paypage.PopVerificationFragment;
import com.ralrivio.parallelwitkey.View.paypage.keyboard.VirtualKeyboardView;
import com.ralrivio.parallelwitkey.bean.PayData;
import com.ralrivio.parallelwitkey.ui.credit.CreditActivity;
import com.ralrivio.parallelwitkey.utils.SpUtils;
import com.ralrivio.parallelwitkey.utils.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowFingerprintManager;

import stubserver.StubServer;

import java.util.List;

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
public class PayPageActivityTest {

    private static final String PHONE = "13800000007";

    private StubServer server;

    @Before
    public void account() {
        // server() hands out the stub that the activity's requests reach; every later put, find
        // and lastSmsCode in this class goes to it.
        server = server();
        // Record 31 is the one open() asks for, and its price 200 is what tv_pay_money is expected
        // to show as 200.00.
        server.put("records", "{\"recordId\":31,\"orderNo\":\"P2024031\",\"title\":\"Deposit for order 12\",\"price\":200,\"demand_pay_type\":1,\"trans_type\":3}");
        // total_loan 5000 with used_loan 1000 matches the 4,000.00元 balance the first test
        // expects. safe_phone must equal PHONE because the SMS code is later looked up by that
        // number.
        logIn("{\"id\":7,\"userId\":7,\"safe_phone\":\"" + PHONE + "\",\"pay_password\":\"E1DB6F0379E148A24BE84916D1457BD0\",\"total_loan\":5000,\"used_loan\":1000}");
    }

    private PayPageActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayPageActivity.class).putExtra("recordId", 31);
        PayPageActivity activity = Robolectric.buildActivity(PayPageActivity.class, intent).setup().get();
        TextView money = activity.findViewById(R.id.tv_pay_money);
        // setup() returns before the record arrives, so the test waits for the amount text to be
        // non-empty before touching the page.
        waitFor(() -> money.getText().length() > 0);
        return activity;
    }

    /** Types digits on the key pad of a dialog page: key "1".."9" sit at 0..8, "0" at 10. */
    private static void type(View page, String digits) {
        GridView keys = ((VirtualKeyboardView) page.findViewById(R.id.keybord)).getGridView();
        for (char c : digits.toCharArray()) {
            // Maps a digit to its grid position: '1' is 0, '9' is 8 and '0' is 10, so "305"
            // presses 2, 10 and 4. Position 9 is never pressed here.
            int position = c == '0' ? 10 : c - '1';
            // performItemClick fires the grid's item listener as a tap would, passing the child
            // view at that position.
            keys.performItemClick(keys.getChildAt(position), position, position);
        }
    }

    private static <T extends Fragment> T page(PasswordPayDialog dialog, Class<T> type) {
        // The dialog holds its pages as child fragments, so the search runs over its child
        // fragment manager, and the first fragment of the given class wins.
        for (Fragment f : dialog.getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        // Failing with AssertionError makes a missing page show up as a test failure rather than
        // as a null view further on.
        throw new AssertionError("no " + type.getSimpleName());
    }

    /**
     * In the pay password dialog the activity shows: sends the SMS code to the safe phone, types it,
     * goes on, then types the six-digit pay password. Also used by the screens that pay through it.
     */
    public static void enterPayPassword(FragmentActivity activity, StubServer server, String phone, String password) {
        // The dialog is added under this tag once the pay button's checks pass, so nothing can
        // proceed until it is attached.
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("PAYPAGEACTIVITYCODE") != null);
        PasswordPayDialog dialog = (PasswordPayDialog) activity.getSupportFragmentManager().findFragmentByTag("PAYPAGEACTIVITYCODE");
        View verification = page(dialog, PopVerificationFragment.class).getView();
        // bt_time asks the server for a code. The stub records it per phone, which is why the
        // phone passed in must be the user's safe phone.
        click(verification.findViewById(R.id.bt_time));
        waitFor(() -> server.lastSmsCode(phone) != null);
        type(verification, server.lastSmsCode(phone));
        // tv_next moves from the verification page to the password page. It turning GONE is the
        // sign that the switch happened, so the password is typed only after that.
        click(dialog.getView().findViewById(R.id.tv_next));
        waitFor(() -> dialog.getView().findViewById(R.id.tv_next).getVisibility() == View.GONE);
        // No button is pressed after the six digits, so typing them alone has to carry the payment
        // forward.
        type(page(dialog, PopPayFragment.class).getView(), password);
    }

    /**
     * Uses the fixed password "123456"; aPaidPasswordPaymentClosesThePageWithOk checks that the
     * stub received its uppercased MD5.
     */
    private void payWithPassword(PayPageActivity activity) {
        click(activity.findViewById(R.id.pay_btn));
        enterPayPassword(activity, server, PHONE, "123456");
    }

    @Test
    public void showsTheRecordAndThePasswordPaymentStaysUnpaidWhileBillingAnswersUnpaid() {
        PayPageActivity activity = open();
        assertEquals("200.00", ((TextView) activity.findViewById(R.id.tv_pay_money)).getText().toString());
        assertEquals("4,000.00元", ((TextView) activity.findViewById(R.id.tv_balance)).getText().toString());
        payWithPassword(activity);
        // Billing is not set to paid here, so the page reports an unfinished payment, stays open,
        // and the stub holds no payment rows.
        waitFor(() -> "Payment not completed".equals(latestToast()));
        assertFalse(activity.isFinishing());
        assertTrue(server.all("payments").isEmpty());
    }

    @Test
    public void aPaidPasswordPaymentClosesThePageWithOk() {
        // With billing marked paid, the page should finish with RESULT_OK after the password step.
        server.setBillingPaid(true);
        PayPageActivity activity = open();
        payWithPassword(activity);
        waitFor(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        List<JsonObject> paid = server.find("payments", "lottery_id", 31);
        // The pay password travels as Utils.MD5 of the typed digits, uppercased, and the record id
        // is stored under lottery_id.
        assertEquals(Utils.MD5("123456").toUpperCase(), paid.get(0).get("pay_pwd").getAsString());
    }

    @Test
    public void theFingerprintPaysWithTheStoredPayPassword() {
        server.setBillingPaid(true);
        // Fingerprint payment is set up from both sides: the app setting is on, and the shadowed
        // sensor reports hardware and one enrolled finger.
        SpUtils.saveFingerPrint(true);
        ShadowFingerprintManager finger = Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(Context.FINGERPRINT_SERVICE));
        finger.setIsHardwareDetected(true);
        finger.setDefaultFingerprints(1);
        PayPageActivity activity = open();
        click(activity.findViewById(R.id.pay_btn));
        // The finger dialog is held statically, so the test polls for it before simulating a
        // successful scan.
        waitFor(() -> FingerDialog.getmDialog() != null);
        finger.authenticationSucceeds();
        waitFor(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // No digits are typed on this path; the sent pay_pwd is the pay_password string from the
        // logged-in user, exactly as it stands.
        assertEquals("E1DB6F0379E148A24BE84916D1457BD0", server.find("payments", "lottery_id", 31).get(0).get("pay_pwd").getAsString());
    }

    /** A paid user's pay page for an equity transfer of 1000 from 1500 of earnings, once shown. */
    private PayPageActivity openEarningsTransfer() {
        server.setBillingPaid(true);
        server.put("investment_infos", "{\"user_id\":7,\"investment_income\":1500}");
        // The PayData carries a negative price of -1000, while the earnings test expects the
        // payment row to read 1000.00.
        PayData transfer = new Gson().fromJson("{\"title\":\"Equity transfer\",\"price\":-1000}", PayData.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayPageActivity.class).putExtra("type", PayPageActivity.PAY_EARNINGS)
                .putExtra("data", transfer);
        PayPageActivity activity = Robolectric.buildActivity(PayPageActivity.class, intent).setup().get();
        TextView balance = activity.findViewById(R.id.tv_balance);
        // An earnings page has no record id to load, so readiness is judged by the balance text
        // instead of the amount.
        waitFor(() -> balance.getText().length() > 0);
        return activity;
    }

    @Test
    public void anEquityTransferPaysFromTheEarnings() {
        PayPageActivity activity = openEarningsTransfer();
        TextView balance = activity.findViewById(R.id.tv_balance);
        // For PAY_EARNINGS the source line reads as total earnings, and the balance is
        // investment_income 1500 shown as 1,500.00元.
        assertEquals("我的总收益", ((TextView) activity.findViewById(R.id.tv_pay_name)).getText().toString());
        assertEquals("1,500.00元", balance.getText().toString());
        payWithPassword(activity);
        waitFor(activity::isFinishing);
        JsonObject paid = server.find("payments", "user_id", 7).get(0);
        // The price comes back unsigned: -1000 in the PayData becomes "1000.00" in the stored
        // payment.
        assertEquals("1000.00", paid.get("price").getAsString());
    }

    @Test
    public void aPaymentOverTheCreditLineOffersToRaiseIt() {
        // clear() drops the record and user from account(), so this test's record 32 and its user
        // without used_loan are all the stub holds.
        server.clear();
        server.put("records", "{\"recordId\":32,\"title\":\"Order 13\",\"price\":6000,\"demand_pay_type\":4}");
        logIn("{\"id\":7,\"userId\":7,\"safe_phone\":\"" + PHONE + "\",\"pay_password\":\"E1DB6F0379E148A24BE84916D1457BD0\",\"total_loan\":5000}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayPageActivity.class).putExtra("recordId", 32);
        PayPageActivity activity = Robolectric.buildActivity(PayPageActivity.class, intent).setup().get();
        TextView money = activity.findViewById(R.id.tv_pay_money);
        waitFor(() -> money.getText().length() > 0);
        click(activity.findViewById(R.id.pay_btn));
        // The offer is shown synchronously on the click, so no wait is needed before reading the
        // latest dialog. The record price 6000 is above total_loan 5000.
        MaterialDialog offer = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("您的可用信用额度不足，请至“信用额度”申请提升额度", offer.getContentView().getText().toString());
        offer.getActionButton(DialogAction.POSITIVE).performClick();
        assertEquals(CreditActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Being offered a higher line instead of paying means the password dialog was never added.
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("PAYPAGEACTIVITYCODE"));
    }

    @Test
    public void anOrderPaidAfterAnEarningsPageIsPaidFromTheBalance() {
        PayPageActivity activity = openEarningsTransfer();
        // Same JSON as record 31 in account(), parsed straight into PayData so that no page load
        // is involved.
        PayData order = new Gson().fromJson("{\"recordId\":31,\"orderNo\":\"P2024031\",\"title\":\"Deposit for order 12\",\"price\":200,\"demand_pay_type\":1,\"trans_type\":3}", PayData.class);
        // A one-slot array lets the anonymous listener hand its message back to the test method.
        String[] result = new String[1];
        // showPayDialog is static and is called while an earnings page is open. The password
        // dialog then appears in that activity, which is why enterPayPassword is given it.
        PayPageActivity.showPayDialog(order, new PayPageActivity.PayStateListener() {
            @Override
            public void onNext(String message) {
                result[0] = message;
            }

            @Override
            public void onError(String message) {
                result[0] = message;
            }
        });
        enterPayPassword(activity, server, PHONE, "123456");
        waitFor(() -> result[0] != null);
        assertEquals("支付成功", result[0]);
        // One row under lottery_id 31 shows the order was paid as an order, not as an earnings
        // transfer.
        assertEquals(1, server.find("payments", "lottery_id", 31).size());
    }
}
