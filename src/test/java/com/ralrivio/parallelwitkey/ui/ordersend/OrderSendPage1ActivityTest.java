/*
 * Checks the first page of publishing a demand. A payment way is chosen from a dialog, then
 * budget, title and description are validated in a fixed order when next is pressed. After that
 * the server checks the title, and the page either compares the budget with the credit line or,
 * for a total-package order, shows an invoice notice. The login gives a credit line of 20000 with
 * 5000 used, so 15000 is available, and the budgets of 8000 and 16000 fall on either side of it.
 * setUp opens the page with a type-4 draft, and payBy, fill and next drive it as a user would.
 */
package com.ralrivio.parallelwitkey.ui.ordersend;

import android.content.Intent;
import android.widget.EditText;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.bean.PublishBean;
import com.ralrivio.parallelwitkey.ui.credit.CreditActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

import static com.ralrivio.parallelwitkey.AppTestSupport.click;
import static com.ralrivio.parallelwitkey.AppTestSupport.latestToast;
import static com.ralrivio.parallelwitkey.AppTestSupport.logIn;
import static com.ralrivio.parallelwitkey.AppTestSupport.server;
import static com.ralrivio.parallelwitkey.AppTestSupport.waitFor;
import static com.ralrivio.parallelwitkey.ui.ordersend.OrderSendTypeActivityTest.DESCRIPTION;
import static com.ralrivio.parallelwitkey.ui.ordersend.OrderSendTypeActivityTest.latestDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OrderSendPage1ActivityTest {

    private StubServer server;
    private OrderSendPage1Activity page;

    @Before
    public void setUp() {
        server = server();
        logIn("{\"userId\":12,\"total_loan\":20000,\"used_loan\":5000}");
        PublishBean draft = new PublishBean();
        draft.setType(4);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderSendPage1Activity.class).putExtra("publish_bean", draft);
        page = Robolectric.buildActivity(OrderSendPage1Activity.class, intent).setup().get();
    }

    /**
     * Opens the payment-way dialog and taps the given option inside it.
     */
    private void payBy(int option) {
        click(page.findViewById(R.id.page2_choice_payway_tv));
        click(latestDialog().findViewById(option));
    }

    /**
     * Sets all three fields each time, so each step below replaces the values of the step before.
     */
    private void fill(String budget, String title, String description) {
        ((EditText) page.findViewById(R.id.et_demand_budget)).setText(budget);
        ((EditText) page.findViewById(R.id.order_title_et)).setText(title);
        ((EditText) page.findViewById(R.id.order_description_et)).setText(description);
    }

    private void next() {
        click(page.findViewById(R.id.oder_btn));
    }

    @Test
    public void refusesADraftWithoutPaymentWayBudgetTitleOrDescription() {
        // No payment way has been chosen yet, and that check fires before any field check.
        fill("8000", "Spring fair poster", DESCRIPTION);
        next();
        assertEquals("请选择支付方式", latestToast());

        payBy(R.id.xinyong_cl);
        fill("", "Spring fair poster", DESCRIPTION);
        next();
        assertEquals("请填写预算", latestToast());

        // "P o s t" is 7 characters with its spaces but only 4 letters; its refusal shows the
        // 5-character minimum does not count spaces.
        fill("8000", "P o s t", DESCRIPTION);
        next();
        assertEquals("需求标题不少于5字", latestToast());

        // The description has 29 characters, short of the 50 required.
        fill("8000", "Spring fair poster", "A poster for the spring fair.");
        next();
        assertEquals("请至少填写50字简介", latestToast());
        // None of the refused attempts started the next page.
        assertNull(shadowOf(page).getNextStartedActivity());
    }

    @Test
    public void aTitleTheUserHasAlreadyPublishedIsRefusedWithTheServersMessage() {
        // A demand by the same user with the same title makes the server refuse, and the page
        // shows the server's own message.
        server.put("demands", "{\"user_id\":12,\"title\":\"Spring fair poster\"}");
        payBy(R.id.xinyong_cl);
        fill("8000", "Spring fair poster", DESCRIPTION);
        next();
        // The title check is a network call, so the toast appears only after its reply.
        waitFor(() -> latestToast() != null);
        assertEquals("Already exists", latestToast());
        assertNull(shadowOf(page).getNextStartedActivity());
    }

    @Test
    public void aCreditOrderAboveTheCreditLineOffersToRaiseIt() {
        payBy(R.id.xinyong_cl);
        // 16000 is above the 15000 left on the credit line, so a dialog offers the credit page
        // instead of going on.
        fill("16000", "Spring fair poster", DESCRIPTION);
        next();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("您的可用信用额度不足，请至“信用额度”申请提升额度", dialog.getContentView().getText().toString());
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        assertEquals(CreditActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aTotalPackageOrderIsNotBoundByTheCreditLineButFirstTellsItsInvoiceRule() {
        // The same 16000 passes for a total-package order; the invoice notice comes first, and
        // confirming it hands the draft on with payment_way 2.
        payBy(R.id.zb_cl);
        fill("16000", "Spring fair poster", DESCRIPTION);
        next();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("目前总包方式只支持开具增值税专用发票，请根据实际需求选择支付方式", dialog.getContentView().getText().toString());
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        // Peeking leaves the intent queued, so the call below still reads it.
        waitFor(() -> shadowOf(page).peekNextStartedActivity() != null);
        PublishBean draft = (PublishBean) shadowOf(page).getNextStartedActivity().getSerializableExtra("publish_bean");
        assertEquals(2, draft.getPayment_way());
        assertEquals(4, draft.getContract_type());
    }
}
