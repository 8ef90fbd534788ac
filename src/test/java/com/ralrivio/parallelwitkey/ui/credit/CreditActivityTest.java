/*
 * Drives the credit screen through a stub server and checks what it shows and what it sends. Each
 * test logs in a user with a chosen verification flag and loan state, builds the activity, and
 * waits until the total has loaded before it clicks anything. Tapping the raise-limit row brings
 * up a MaterialDialog. Its content and buttons depend on the verification flag, the loan state and
 * whether an invoice row exists, and the tests then check the dialog, the stored applications or
 * the next started activity. The last test runs the search screen on its own and reads back the
 * result it sets.
 */
package com.ralrivio.parallelwitkey.ui.credit;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.JsonObject;
import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.ui.my.advances.RepayWayActivity;
import com.ralrivio.parallelwitkey.ui.my.verified.VerifiedActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import stubserver.StubServer;

import static com.ralrivio.parallelwitkey.AppTestSupport.click;
import static com.ralrivio.parallelwitkey.AppTestSupport.logIn;
import static com.ralrivio.parallelwitkey.AppTestSupport.server;
import static com.ralrivio.parallelwitkey.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CreditActivityTest {

    /**
     * A new stub server is taken in setUp for each test; tests seed rows with put and read what
     * the app wrote with all and find.
     */
    private StubServer server;

    @Before
    public void setUp() {
        server = server();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * verified and loanState become the user's is_person_company and is_can_loan_state. Waiting on
     * tv_total_money keeps assertions from reading the layout before the user's figures arrive.
     */
    private CreditActivity open(int verified, int loanState) {
        logIn("{\"id\":3,\"userId\":3,\"safe_phone\":\"13800000003\",\"total_loan\":5000,\"used_loan\":1200.5,"
                + "\"is_person_company\":" + verified + ",\"is_can_loan_state\":" + loanState + "}");
        CreditActivity activity = Robolectric.buildActivity(CreditActivity.class).setup().get();
        waitFor(() -> text(activity, R.id.tv_total_money).length() > 0);
        return activity;
    }

    /**
     * Returns the MaterialDialog that action brings up. Dialogs already shown are counted first,
     * so an older dialog cannot satisfy the wait.
     */
    private static MaterialDialog dialogAfter(Runnable action) {
        int shown = ShadowDialog.getShownDialogs().size();
        action.run();
        // the loading dialog of a request may show after the answer's dialog: take the last MaterialDialog
        waitFor(() -> ShadowDialog.getShownDialogs().subList(shown, ShadowDialog.getShownDialogs().size())
                .stream().anyMatch(d -> d instanceof MaterialDialog));
        java.util.List<android.app.Dialog> dialogs = ShadowDialog.getShownDialogs();
        // The wait above guarantees a MaterialDialog at or after index shown, so this backward
        // scan returns before i drops below shown.
        for (int i = dialogs.size() - 1; ; i--) {
            if (dialogs.get(i) instanceof MaterialDialog) return (MaterialDialog) dialogs.get(i);
        }
    }

    @Test
    public void showsTheCreditAndAskingToRaiseTheLimitStoresTheApplication() {
        server.put("invoices", "{\"user_id\":3,\"title\":\"Studio Nine Ltd\"}");
        CreditActivity activity = open(1, 1);
        // Available credit is total minus used: 5000 - 1200.5 = 3799.5, shown with two decimals
        // and a thousands separator.
        assertEquals("3,799.50", text(activity, R.id.available_credit_money_tv));
        assertEquals("1,200.50", text(activity, R.id.tv_used_money));
        assertEquals("5,000.00", text(activity, R.id.tv_total_money));
        // With loan state 1 the state label is empty; with state 2 it shows the under-review text,
        // as the next test checks.
        assertEquals("", text(activity, R.id.upgrade_credit_state_dt));

        MaterialDialog confirm = dialogAfter(() -> click(activity.findViewById(R.id.upgrade_credit_root_cl)));
        click(confirm.getActionButton(DialogAction.POSITIVE));
        // The application is written asynchronously after the positive button, so the test waits
        // for the row before reading it.
        waitFor(() -> !server.all("credit_applies").isEmpty());
        List<JsonObject> applies = server.find("credit_applies", "user_id", 3);
        assertEquals(2, applies.get(0).get("type").getAsInt());

        click(activity.findViewById(R.id.repayment_credit_root_cl));
        Intent repay = shadowOf(activity).getNextStartedActivity();
        assertEquals(RepayWayActivity.class.getName(), repay.getComponent().getClassName());
    }

    @Test
    public void aLimitUnderReviewSaysSoInsteadOfApplyingAgain() {
        server.put("invoices", "{\"user_id\":3,\"title\":\"Studio Nine Ltd\"}");
        CreditActivity activity = open(1, 2);
        assertEquals("审核中", text(activity, R.id.upgrade_credit_state_dt));
        MaterialDialog pending = dialogAfter(() -> click(activity.findViewById(R.id.upgrade_credit_root_cl)));
        assertTrue(pending.getContentView().getText().toString().startsWith("您的申请正在审核中"));
        click(pending.getActionButton(DialogAction.POSITIVE));
        // Confirming the pending dialog must not create an application.
        assertTrue(server.all("credit_applies").isEmpty());
    }

    @Test
    public void withoutABoundInvoiceTheLimitCannotBeRaised() {
        // No invoices row is seeded here, unlike the two tests above.
        CreditActivity activity = open(1, 1);
        MaterialDialog bind = dialogAfter(() -> click(activity.findViewById(R.id.upgrade_credit_root_cl)));
        assertEquals("您还未绑定发票，暂无法进行授信提升额度！", bind.getContentView().getText().toString());
        assertTrue(server.all("credit_applies").isEmpty());
    }

    @Test
    public void anUnverifiedUserIsSentToVerifyFirst() {
        // is_person_company 0 marks the user unverified, and the dialog's positive button leads to
        // VerifiedActivity.
        CreditActivity activity = open(0, 1);
        MaterialDialog verify = dialogAfter(() -> click(activity.findViewById(R.id.upgrade_credit_root_cl)));
        click(verify.getActionButton(DialogAction.POSITIVE));
        assertEquals(VerifiedActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theAdvancesSearchHandsItsCriteriaBack() {
        logIn("{\"id\":3,\"userId\":3}");
        AdvancesSearchActivity search = Robolectric.buildActivity(AdvancesSearchActivity.class).setup().get();
        ((EditText) search.findViewById(R.id.et_search_content)).setText(" D11 ");
        click(search.findViewById(R.id.rb_1));
        ((RadioButton) search.findViewById(R.id.rb_area_1)).performClick();
        click(search.findViewById(R.id.bt));
        assertTrue(search.isFinishing());
        assertEquals(AdvancesSearchActivity.SEARCH_RESULT_RS, shadowOf(search).getResultCode());
        Intent criteria = shadowOf(search).getResultIntent();
        assertEquals(1, criteria.getIntExtra("searchType", 0));
        assertEquals("D11", criteria.getStringExtra("content"));
        // No state or way button is tapped, so 3 and -1 are the values the screen hands back by
        // default.
        assertEquals(3, criteria.getIntExtra("state", 0));
        assertEquals(-1, criteria.getIntExtra("repayWay", 0));
        assertEquals(2, criteria.getIntExtra("repayArea", 0));
    }
}
