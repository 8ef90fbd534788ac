/*
 * Drives the checklist screen for becoming party A or a creator, chosen by the isPartA extra, with
 * state records put in the StubServer before launch. The tests read row titles, click rows and
 * check which activity is started next. A row that should stay locked starts nothing. launch waits
 * until the list holds five rows, and row measures and lays out the list before it fetches a row's
 * view.
 */
package com.ralrivio.parallelwitkey.ui;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.ui.bankcard.PersonalBankCardActivity;
import com.ralrivio.parallelwitkey.ui.my.invoice.InvoiceAddressListActivity;
import com.ralrivio.parallelwitkey.ui.my.invoice.InvoiceListActivity;
import com.ralrivio.parallelwitkey.ui.my.verified.PersonalCertificationActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

import static com.ralrivio.parallelwitkey.AppTestSupport.latestToast;
import static com.ralrivio.parallelwitkey.AppTestSupport.logIn;
import static com.ralrivio.parallelwitkey.AppTestSupport.server;
import static com.ralrivio.parallelwitkey.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BecomeAOrBActvityTest {

    /**
     * Shared by each test; setUp logs in user 7, whose party records the tests then put here.
     */
    private StubServer server;

    @Before
    public void setUp() {
        server = server();
        logIn("{\"userId\":7,\"safe_phone\":\"13800000007\"}");
    }

    /**
     * Runs the screen through setup with the isPartA extra, then waits for the adapter to reach
     * five rows, since the rows arrive after the activity is built.
     */
    private BecomeAOrBActvity launch(boolean isPartA) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BecomeAOrBActvity.class)
                .putExtra("isPartA", isPartA);
        BecomeAOrBActvity activity = Robolectric.buildActivity(BecomeAOrBActvity.class, intent).setup().get();
        RecyclerView recycler = activity.findViewById(R.id.recycler);
        waitFor(() -> recycler.getAdapter().getItemCount() == 5);
        return activity;
    }

    private static View row(BecomeAOrBActvity activity, int position) {
        RecyclerView recycler = activity.findViewById(R.id.recycler);
        // A RecyclerView only creates view holders once it is measured and laid out. The 1080 by
        // 5000 bounds are tall enough for all five rows to get holders, so
        // findViewHolderForAdapterPosition does not return null.
        recycler.measure(0, 0);
        recycler.layout(0, 0, 1080, 5000);
        return recycler.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String rowTitle(BecomeAOrBActvity activity, int position) {
        return ((TextView) row(activity, position).findViewById(R.id.tv)).getText().toString();
    }

    @Test
    public void partyAChecklistShowsTheServerStatesAndOpensTheOpenSteps() {
        // Party A here has is_person 2, but no pay password, no invoice, no recipient and no loan;
        // rows 1 to 4 and their clicks are checked against these states.
        server.put("party_a_states", "{\"user_id\":7,\"is_person\":2,\"is_pay_password\":false,"
                + "\"is_invoice\":0,\"is_invioce_recipients\":false,\"is_can_loan\":0}");
        BecomeAOrBActvity activity = launch(true);

        assertEquals("成为甲方", ((TextView) activity.findViewById(R.id.title)).getText().toString());
        assertEquals("设置支付密码", rowTitle(activity, 1));
        assertEquals("添加发票信息", rowTitle(activity, 2));
        assertEquals("添加收件地址", rowTitle(activity, 3));
        assertEquals("开通信用额度", rowTitle(activity, 4));

        row(activity, 2).performClick();
        assertEquals(InvoiceListActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        row(activity, 3).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(InvoiceAddressListActivity.class.getName(), next.getComponent().getClassName());
        // The address list is opened with type 1 passed as an int extra.
        assertEquals(1, next.getIntExtra("type", -1));
        // credit stays locked while the invoice step is open
        row(activity, 4).performClick();
        // getNextStartedActivity removes each intent it returns, so null here means the credit
        // row's click started nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void creatorChecklistLocksTheChainUntilRealNameAndAsksForTheCertificationState() {
        // is_person 0 keeps the bank row locked. The authentications record answers the request
        // that clicking row 0 makes before it opens the certification screen.
        server.put("party_b_states", "{\"user_id\":7,\"is_person\":0,\"is_pay_password\":true,\"is_bank\":false}");
        server.put("authentications", "{\"user_id\":7}");
        BecomeAOrBActvity activity = launch(false);

        assertEquals("成为创客", ((TextView) activity.findViewById(R.id.title)).getText().toString());
        assertEquals("实名认证", rowTitle(activity, 0));
        assertEquals("绑定银行卡", rowTitle(activity, 2));
        row(activity, 2).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());

        row(activity, 0).performClick();
        // peekNextStartedActivity leaves the intent in place, so the getNextStartedActivity call
        // just below still finds it.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(PersonalCertificationActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void creatorBankStepOpensOnceRealNameIsDone() {
        // Same creator states as the locked case except is_person 2, which lets row 2 open the
        // bank card screen directly.
        server.put("party_b_states", "{\"user_id\":7,\"is_person\":2,\"is_pay_password\":true,\"is_bank\":false}");
        BecomeAOrBActvity activity = launch(false);

        row(activity, 2).performClick();
        assertEquals(PersonalBankCardActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aMissingStateRecordShowsTheServerMessage() {
        // No party_a_states record is put, so the server's error message is what the screen shows
        // as a toast.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BecomeAOrBActvity.class)
                .putExtra("isPartA", true);
        Robolectric.buildActivity(BecomeAOrBActvity.class, intent).setup();
        waitFor(() -> latestToast() != null);
        assertEquals("No party_a_states record found", latestToast());
    }
}
