/*
 * Builds the pay screen from a fixed selection of two tax items and a logged-in user whose JSON
 * sets the payment flags, then checks which payment path the next button takes. open logs in
 * first, then passes the parsed selection and demand 12 in the intent and waits for the total to
 * be filled. The voucher test reads the price breakdown and the remittance intent. The app-payment
 * test seeds a pay order and a paid billing state on the stub server so the screen's polling ends.
 * The last test checks the two refusals.
 */
package com.ralrivio.parallelwitkey.ui.wallet.tax2;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.bean.WaitTaxSelectBean;
import com.ralrivio.parallelwitkey.ui.general.BankToPayActivity;
import com.ralrivio.parallelwitkey.ui.web.AliPayWebActivity;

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
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Paying the chosen tax and service items: by voucher (the remittance screen), by Alipay (its
 * page, then the order is polled until billing reports it paid) or by WeChat.
 */
@RunWith(RobolectricTestRunner.class)
public class PayAdvanceActivityTest {

    /**
     * final_tax is 120.5 before the voucher; voucher_yh_tax takes 20.5 off, leaving
     * voucher_yh_after_tax at 100, that is 120.5 minus 20.5. The two items' total_tax, 70.5 plus
     * 50, also gives 120.5, and reimbursement_tax holds the quarter figure of 30.
     */
    private static final String ITEMS = "{\"final_tax\":120.5,\"voucher_yh_tax\":20.5,\"voucher_yh_after_tax\":100,"
            + "\"select_items\":[{\"order_no\":\"T1\",\"total_tax\":70.5,\"invoice_price\":300},{\"order_no\":\"T2\",\"total_tax\":50,\"invoice_price\":200.5}],"
            + "\"reimbursement_tax\":{\"total_tax\":30}}";

    private StubServer server;

    @Before
    public void account() {
        // No login here, because each test logs in through open with its own user flags.
        server = server();
    }

    private PayAdvanceActivity open(String user) {
        logIn(user);
        // The selection is parsed from ITEMS into the bean and sent as a Serializable extra under
        // the key the screen reads, spelled as the code spells it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayAdvanceActivity.class)
                .putExtra("key_demoand_bean", new Gson().fromJson(ITEMS, WaitTaxSelectBean.class)).putExtra("demand_id", 12);
        PayAdvanceActivity activity = Robolectric.buildActivity(PayAdvanceActivity.class, intent).setup().get();
        // The total is filled after setup, so the screen is returned only once that field has
        // text.
        waitFor(() -> text(activity, R.id.ahead_tax_total_tv).length() > 0);
        return activity;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void theVoucherPaysTheDiscountedTotalOnTheRemittanceScreen() {
        // is_can_pay_tax 200 lets payment go ahead, and is_voucher_yh turns the voucher on, so the
        // total drops from 120.50 to 100.00 and the discount is shown as negative.
        PayAdvanceActivity activity = open("{\"id\":7,\"userId\":7,\"is_can_pay_tax\":200,\"is_voucher_yh\":true}");
        assertEquals("¥120.50", text(activity, R.id.ahead_tax_service_tv));
        assertEquals("¥30.00", text(activity, R.id.ahead_tax_quarter_tv));
        assertEquals("-¥20.50", text(activity, R.id.voucher_discounts_tv));
        assertEquals("¥100.00", text(activity, R.id.ahead_tax_total_tv));
        // With the voucher on, next opens the remittance screen and passes on the selection along
        // with the voucher flag.
        click(activity.findViewById(R.id.next_tv));
        Intent remittance = shadowOf(activity).getNextStartedActivity();
        assertEquals(BankToPayActivity.class.getName(), remittance.getComponent().getClassName());
        assertEquals(BankToPayActivity.AHEAD_PAY_TAX, remittance.getIntExtra("type", 0));
        assertTrue(((WaitTaxSelectBean) remittance.getSerializableExtra("key_demoand_bean")).isVoucherYh());
    }

    @Test
    public void alipayOpensTheOrderPageAndClosesOnceBillingReportsItPaid() {
        PackageInfo alipay = new PackageInfo();
        alipay.packageName = "com.eg.android.AlipayGphone";
        // Registers the payment app's package with the shadow package manager, so the screen finds
        // the app installed.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(alipay);
        // A pay order whose client string is the page URL, with billing already reported paid, so
        // the screen's first check finds the order paid.
        server.put("pay_orders", "{\"order_no\":\"A100\",\"clientStr\":\"https://pay.example/alipay/A100\"}");
        server.setBillingPaid(true);
        PayAdvanceActivity activity = open("{\"id\":7,\"userId\":7,\"is_can_pay_tax\":200}");
        // A picker screen in wallet mode, built only to check that a successful payment closes it
        // as well.
        TaxPayAdvanceActivity picking = Robolectric.buildActivity(TaxPayAdvanceActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                TaxPayAdvanceActivity.class).putExtra("type", TaxPayAdvanceActivity.FROM_MY_WALLET)).setup().get();
        click(activity.findViewById(R.id.pay_ali_rb));
        // Without the voucher flag the total stays at the undiscounted 120.50.
        assertEquals("¥120.50", text(activity, R.id.ahead_tax_total_tv));
        click(activity.findViewById(R.id.next_tv));
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(AliPayWebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://pay.example/alipay/A100", page.getStringExtra("url"));
        // The pay screen closes once billing reports the order paid, and the picker closes with
        // it.
        waitFor(activity::isFinishing);
        assertTrue(picking.isFinishing());
        assertEquals("支付成功", latestToast());
        // A payments record is stored for user 7 under the pay order's number.
        assertEquals("A100", server.find("payments", "user_id", 7).get(0).get("order_no").getAsString());
    }

    @Test
    public void nothingIsPaidWhileAPaymentIsUnderReviewOrWithoutTheWeChatApp() {
        // With is_can_pay_tax 402, next is refused with a toast and nothing is started.
        PayAdvanceActivity activity = open("{\"id\":7,\"userId\":7,\"is_can_pay_tax\":402}");
        click(activity.findViewById(R.id.next_tv));
        assertEquals("您有一笔税费及服务费正在审核中，请审核通过后再支付", latestToast());

        // A new screen with payment allowed and the chat-app payment offered; that app's package
        // is not installed here, so choosing it and pressing next only toasts.
        activity = open("{\"id\":7,\"userId\":7,\"is_can_pay_tax\":200,\"is_can_wechat_pay\":true}");
        click(activity.findViewById(R.id.wechat_ali_rb));
        click(activity.findViewById(R.id.next_tv));
        assertEquals("请先下载安装微信App", latestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
