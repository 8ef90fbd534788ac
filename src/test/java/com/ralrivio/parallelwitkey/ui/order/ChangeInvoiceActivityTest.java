/*
 * Opens ChangeInvoiceActivity the way party A does, through the "变更发票" slot of an order detail,
 * and checks that only a changed invoice is sent. setUp seeds order 7 with an invoice pointing to
 * invoice 31 and recipient 41, both owned by user 5, and logs in as 5. It captures the intent the
 * detail starts for a result, builds the screen from it and waits until both the invoice list and
 * the address list have rows. Each test then submits through apply and inspects the
 * invoice_change_applies records.
 */
package com.ralrivio.parallelwitkey.ui.order;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.JsonObject;
import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.View.order.OrderDetailsBottomBar;
import com.ralrivio.parallelwitkey.View.order.OrderDetailsBottomButton;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

import static com.ralrivio.parallelwitkey.AppTestSupport.click;
import static com.ralrivio.parallelwitkey.AppTestSupport.latestToast;
import static com.ralrivio.parallelwitkey.AppTestSupport.logIn;
import static com.ralrivio.parallelwitkey.AppTestSupport.server;
import static com.ralrivio.parallelwitkey.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Party A changes the invoice of an order in progress ("变更发票" on the order's detail).
 */
@RunWith(RobolectricTestRunner.class)
public class ChangeInvoiceActivityTest {

    private StubServer server;
    private ChangeInvoiceActivity activity;

    @Before
    public void setUp() {
        server = server();
        // invoice_id 31 and invoice_recipients_id 41 must match the records seeded below, because
        // the sent application is expected to carry both ids back.
        server.put("demands", "{\"id\":7,\"title\":\"Logo design\",\"nick_name\":\"Ann\",\"agents\":[],\"user_id\":5,\"state\":12,"
                + "\"payment_way\":3,\"price\":1000,\"is_invoice\":2,\"dicr_state\":-1,\"invoice_title\":\"Design service\","
                + "\"invoice_id\":31,\"invoice_recipients_id\":41,\"invoiceRemark\":\"\"}");
        server.put("bids", "{\"demand_id\":7,\"userId\":6,\"state\":2,\"price\":1000}");
        server.put("employ_invoices", "{\"id\":31,\"uid\":5,\"companyName\":\"Cafe Ltd\",\"unit_nature\":2,\"itin\":\"91330000\"}");
        server.put("invoice_recipients", "{\"id\":41,\"user_id\":5,\"recipients_name\":\"Ann\",\"recipients_phone\":\"13800000005\",\"recipients_address\":\"1 Main St\"}");
        logIn("{\"id\":5,\"userId\":5}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class).putExtra("id", 7).putExtra("order_no", "");
        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class, intent).setup().get();
        ViewGroup root = detail.findViewById(R.id.ll_root);
        // The bar becomes the last child of ll_root once the order loads; before that, the slot
        // lookup would find no bar.
        waitFor(() -> root.getChildAt(root.getChildCount() - 1) instanceof OrderDetailsBottomBar);
        OrderDetailsBottomBar bar = (OrderDetailsBottomBar) root.getChildAt(root.getChildCount() - 1);
        // Taps every visible slot labelled "变更发票"; if none matches, nothing is started and the
        // capture below has no intent to return.
        for (int id : new int[]{R.id.odbb1, R.id.odbb2, R.id.odbb3, R.id.odbb4}) {
            OrderDetailsBottomButton slot = bar.findViewById(id);
            if (slot.getVisibility() == View.VISIBLE && "变更发票".contentEquals(slot.getButtonContent().getText())) click(slot);
        }
        waitFor(() -> shadowOf(detail).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult started = shadowOf(detail).getNextStartedActivityForResult();
        assertEquals(ChangeInvoiceActivity.class.getName(), started.intent.getComponent().getClassName());
        // Robolectric only records the started activity, so the screen is built by hand from that
        // intent.
        activity = Robolectric.buildActivity(ChangeInvoiceActivity.class, started.intent).setup().get();
        RecyclerView invoices = activity.findViewById(R.id.invoice_recycler);
        RecyclerView addresses = activity.findViewById(R.id.address_recycler);
        // Both lists fill after setup, and the tests start only once each has at least one row, so
        // they run against the loaded invoice and recipient.
        waitFor(() -> invoices.getAdapter().getItemCount() > 0 && addresses.getAdapter().getItemCount() > 0);
    }

    private void apply() {
        click(((OrderDetailsBottomBar) activity.findViewById(R.id.bottom_bar)).findViewById(R.id.bt));
    }

    @Test
    public void aNewInvoiceTitleIsSentForReview() {
        assertEquals("增值税普通发票", ((TextView) activity.findViewById(R.id.tv_invoice_type)).getText().toString());
        EditText title = activity.findViewById(R.id.et_invoice_title);
        // The title field starts from the order's invoice_title, and that is the value the
        // unchanged test submits as is.
        assertEquals("Design service", title.getText().toString());
        title.setText("Logo design service");
        apply();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog && ShadowDialog.getLatestDialog().isShowing());
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        waitFor(activity::isFinishing);
        // The first matching record must carry the new title together with the unchanged invoice
        // 31 and recipient 41.
        JsonObject applied = server.find("invoice_change_applies", "demand_id", 7).get(0);
        assertEquals("Logo design service", applied.get("invoice_title").getAsString());
        assertEquals(31, applied.get("invoice_id").getAsInt());
        assertEquals(41, applied.get("invoice_recipients_id").getAsInt());
    }

    @Test
    public void anUnchangedInvoiceIsNotSent() {
        // Submitting without an edit gives the toast at once, with no dialog and no request, so
        // the check needs no wait.
        apply();
        assertEquals("发票无变更", latestToast());
        assertTrue(server.all("invoice_change_applies").isEmpty());
    }
}
