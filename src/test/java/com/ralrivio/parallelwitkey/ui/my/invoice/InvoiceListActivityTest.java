/*
 * Drives the VAT invoice profile list against a stub server, seeding a logged-in user and their
 * stored profiles before the screen opens. The tests cover which rows appear for the user, which
 * row actions each review state allows, deleting through a confirmation dialog, the empty-list
 * prompt, and the refusal to add a profile for a user whose general_taxpayer value is 3. Each test
 * seeds data, opens the activity, passes waitFor the adapter count or view state that marks the
 * load as done, then clicks views and inspects the intents the activity started or the records
 * left on the server.
 */
package com.ralrivio.parallelwitkey.ui.my.invoice;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.bean.VatInvoice;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

import static com.ralrivio.parallelwitkey.AppTestSupport.click;
import static com.ralrivio.parallelwitkey.AppTestSupport.logIn;
import static com.ralrivio.parallelwitkey.AppTestSupport.server;
import static com.ralrivio.parallelwitkey.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class InvoiceListActivityTest {

    /**
     * A rejected profile (state 2) with every field filled; the tests expect it first in the list,
     * with a visible delete button, and its unit_nature of 2 shown as the general_taxpayer string.
     */
    static final String REJECTED = "{\"user_id\":7,\"state\":2,\"state_name\":\"未通过\",\"companyName\":\"Acme Ltd\","
            + "\"unit_nature\":2,\"itin\":\"911100001234567890\",\"address\":\"8 Market Road\",\"phone\":\"01012345678\","
            + "\"bank_name\":\"City Bank\",\"account\":\"6222020200001234\",\"img_path\":\"http://img.example/licence.png\"}";
    /**
     * An approved profile (state 1) carrying only the fields a row shows; its row is expected to
     * hide delete and offer the edit action instead.
     */
    static final String APPROVED = "{\"user_id\":7,\"state\":1,\"state_name\":\"已通过\",\"companyName\":\"Corner Shop\","
            + "\"unit_nature\":1,\"itin\":\"911100009876543210\"}";

    private StubServer server;

    @Before
    public void setUp() {
        server = server();
    }

    private static InvoiceListActivity open() {
        return Robolectric.buildActivity(InvoiceListActivity.class).setup().get();
    }

    private static RecyclerView list(Activity activity) {
        RecyclerView recycler = activity.findViewById(R.id.recycler);
        // Measuring and laying out by hand gives the RecyclerView a size so it binds view holders;
        // the 5000 pixel height leaves room for every seeded row, and without this
        // findViewHolderForAdapterPosition returns null.
        recycler.measure(0, 0);
        recycler.layout(0, 0, 1080, 5000);
        return recycler;
    }

    private static View row(Activity activity, int position) {
        // Lays the list out again on each call, so a row read after a data change reflects it; a
        // position with no bound holder makes this throw a NullPointerException.
        return list(activity).findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void listsTheStoredProfilesWithTheActionsTheirStateAllows() {
        logIn("{\"userId\":7}");
        server.put("employ_invoices", REJECTED);
        server.put("employ_invoices", APPROVED);
        // This record belongs to user 8, so the expected count of 2 also checks that only the
        // logged-in user's profiles are listed.
        server.put("employ_invoices", "{\"user_id\":8,\"companyName\":\"Someone Else\"}");
        InvoiceListActivity activity = open();
        waitFor(() -> list(activity).getAdapter().getItemCount() == 2);

        View rejected = row(activity, 0);
        assertEquals("Acme Ltd", text(rejected, R.id.tv_invoice_name));
        assertEquals(activity.getString(R.string.general_taxpayer), text(rejected, R.id.tv_invoice_nature));
        assertEquals(View.VISIBLE, rejected.findViewById(R.id.ib_invoice_delete).getVisibility());
        View approved = row(activity, 1);
        assertEquals(View.GONE, approved.findViewById(R.id.ib_invoice_delete).getVisibility());
        assertEquals("申请修改", text(approved, R.id.tv_invoice_update));

        // Editing the approved row must start AddSpecialVatInvoiceActivity for a result, with that
        // row's VatInvoice under the data extra, as the company name check confirms.
        click(approved.findViewById(R.id.tv_invoice_update));
        ShadowActivity.IntentForResult edit = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(AddSpecialVatInvoiceActivity.class.getName(), edit.intent.getComponent().getClassName());
        assertEquals("Corner Shop", ((VatInvoice) edit.intent.getSerializableExtra("data")).getCompanyName());
    }

    @Test
    public void deletesARejectedProfileOnceConfirmed() {
        logIn("{\"userId\":7}");
        server.put("employ_invoices", REJECTED);
        server.put("employ_invoices", APPROVED);
        InvoiceListActivity activity = open();
        waitFor(() -> list(activity).getAdapter().getItemCount() == 2);

        // Delete only acts after the dialog's positive button; the count dropping to 1, the
        // remaining row being the approved one, and one record left on the server together show
        // that both the list and the stored data changed.
        click(row(activity, 0).findViewById(R.id.ib_invoice_delete));
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        waitFor(() -> list(activity).getAdapter().getItemCount() == 1);
        assertEquals("Corner Shop", text(row(activity, 0), R.id.tv_invoice_name));
        assertEquals(1, server.all("employ_invoices").size());

        // After a deletion, going back is expected to finish the screen with RESULT_OK.
        activity.onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void deletingTheLastProfileEmptiesTheList() {
        logIn("{\"userId\":7}");
        server.put("employ_invoices", REJECTED);
        InvoiceListActivity activity = open();
        waitFor(() -> list(activity).getAdapter().getItemCount() == 1);

        click(row(activity, 0).findViewById(R.id.ib_invoice_delete));
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        // The wait needs both the emptied server collection and a visible ll_next view, since the
        // deletion and the empty state are not checked to land in a fixed order.
        waitFor(() -> server.all("employ_invoices").isEmpty() && activity.findViewById(R.id.ll_next).getVisibility() == View.VISIBLE);
        assertEquals(0, list(activity).getAdapter().getItemCount());
    }

    @Test
    public void anEmptyListOffersToAddAProfile() {
        logIn("{\"userId\":7}");
        InvoiceListActivity activity = open();
        waitFor(() -> activity.findViewById(R.id.ll_next).getVisibility() == View.VISIBLE);
        // With no profiles the tips view shows the no_more_data string; it is looked up from the
        // decor view rather than the list.
        assertEquals(activity.getString(R.string.no_more_data), text(activity.getWindow().getDecorView(), R.id.tv_tips));

        click(activity.findViewById(R.id.bt));
        // peekNextStartedActivityForResult leaves the intent queued, so
        // getNextStartedActivityForResult can still take it; a missing data extra means the form
        // opens for a new profile rather than an edit.
        waitFor(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult add = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(AddSpecialVatInvoiceActivity.class.getName(), add.intent.getComponent().getClassName());
        assertNull(add.intent.getSerializableExtra("data"));
    }

    @Test
    public void aMemberOfTheTaxSystemCannotAddAnotherProfile() {
        // A general_taxpayer value of 3 in the login data is the case expected to be refused:
        // clicking must show a MaterialDialog with the expected content and start no activity.
        logIn("{\"userId\":7,\"general_taxpayer\":3}");
        server.put("employ_invoices", APPROVED);
        InvoiceListActivity activity = open();
        waitFor(() -> list(activity).getAdapter().getItemCount() == 1);

        click(activity.findViewById(R.id.bt));
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog);
        assertTrue(((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView().getText().toString().contains("FIS"));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
