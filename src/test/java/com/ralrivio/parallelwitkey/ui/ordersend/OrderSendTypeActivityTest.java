/*
 * Drives the whole order-publishing flow across four activities against a stub server, checking
 * that choices made on each screen reach the draft handed to the last step. The first test walks
 * the type grid, page 1 and page 2, rebuilding each activity from the intent the previous one
 * started, so the draft travels only through intent extras. The second test shows that an order
 * passed in for editing marks its type as picked by name. Dialog-based pickers are reached through
 * the latest shown dialog, so each pick must follow the click that opens it.
 */
package com.ralrivio.parallelwitkey.ui.ordersend;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.bean.PublishBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

import static com.ralrivio.parallelwitkey.AppTestSupport.click;
import static com.ralrivio.parallelwitkey.AppTestSupport.logIn;
import static com.ralrivio.parallelwitkey.AppTestSupport.server;
import static com.ralrivio.parallelwitkey.AppTestSupport.waitFor;
import static com.ralrivio.parallelwitkey.FragmentHost.layOut;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OrderSendTypeActivityTest {

    static final String DESCRIPTION = "A poster and two banners for the spring fair, in the colours of the town logo, print ready.";

    @Test
    public void aDraftGetsItsTypeDetailsAndInvoiceAndGoesOnToTheLastStep() {
        StubServer server = server();
        // The logged-in user is id 12, matching the uid and user_id on the invoice and recipient
        // records stored below, so those records belong to this user.
        logIn("{\"userId\":12,\"total_loan\":20000,\"used_loan\":5000}");
        server.put("demand_types", "{\"id\":3,\"typename\":\"Writing\"}");
        server.put("demand_types", "{\"id\":4,\"typename\":\"Design\"}");
        server.put("employ_invoices", "{\"id\":5,\"uid\":12,\"companyName\":\"Acme Ltd\",\"itin\":\"91110000\",\"unit_nature\":2,\"is_bind\":true}");
        server.put("invoice_recipients", "{\"id\":9,\"user_id\":12,\"recipients_name\":\"Ann\",\"recipients_phone\":\"13900000001\",\"recipients_address\":\"1 Main St\"}");
        server.put("add_tax_types", "{\"id\":2,\"title\":\"6%\"}");
        server.put("add_tax_types", "{\"id\":3,\"title\":\"13%\"}");

        // the demand type, as the publish button of the main screen opens it
        OrderSendTypeActivity types = Robolectric.buildActivity(OrderSendTypeActivity.class).setup().get();
        RecyclerView grid = types.findViewById(R.id.recycler);
        // The grid fills from the server asynchronously, so the test waits for both stored types
        // before laying it out; child 1 is then the second record, id 4.
        waitFor(() -> grid.getAdapter().getItemCount() == 2);
        layOut(grid);
        assertEquals("Design", ((TextView) grid.getChildAt(1).findViewById(R.id.item_send_order_tv)).getText().toString());
        click(grid.getChildAt(1).findViewById(R.id.item_send_order_root));
        // getNextStartedActivity consumes the intent, so it is read once and reused to build page
        // 1 with the chosen type in its extras.
        Intent toPage1 = shadowOf(types).getNextStartedActivity();
        assertEquals(OrderSendPage1Activity.class.getName(), toPage1.getComponent().getClassName());

        // page 1: payment way, budget, title, description
        OrderSendPage1Activity page1 = Robolectric.buildActivity(OrderSendPage1Activity.class, toPage1).setup().get();
        click(page1.findViewById(R.id.page2_choice_payway_tv));
        // The payment-way dialog must be the latest one shown, which holds because it was opened
        // by the click just above.
        click(latestDialog().findViewById(R.id.xinyong_cl));
        assertEquals(page1.getString(R.string.credit_order_des), ((TextView) page1.findViewById(R.id.page2_choice_payway_tv)).getText().toString());
        ((EditText) page1.findViewById(R.id.et_demand_budget)).setText("8000");
        ((EditText) page1.findViewById(R.id.order_title_et)).setText("Spring fair poster");
        ((EditText) page1.findViewById(R.id.order_description_et)).setText(DESCRIPTION);
        click(page1.findViewById(R.id.oder_btn));
        // Page 1 starts page 2 only after asynchronous work, so the test polls with peek, which
        // leaves the intent in place for the consuming read below.
        waitFor(() -> shadowOf(page1).peekNextStartedActivity() != null);
        Intent toPage2 = shadowOf(page1).getNextStartedActivity();
        assertEquals(OrderSendPage2Activity.class.getName(), toPage2.getComponent().getClassName());

        // page 2: the credited invoice and the address are picked; invoice type, rate and content
        OrderSendPage2Activity page2 = Robolectric.buildActivity(OrderSendPage2Activity.class, toPage2).setup().get();
        RecyclerView invoices = page2.findViewById(R.id.invoice_recycler);
        RecyclerView addresses = page2.findViewById(R.id.address_recycler);
        // Both lists load from the server independently, so the wait covers both counts before
        // either is inspected.
        waitFor(() -> invoices.getAdapter().getItemCount() == 1 && addresses.getAdapter().getItemCount() == 3);
        layOut(invoices);
        assertEquals("Acme Ltd", ((TextView) invoices.getChildAt(0).findViewById(R.id.order_invoice_name_tv)).getText().toString());
        click(page2.findViewById(R.id.page2_choice_invoicetype_tv));
        // The label of the first radio option in the invoice-type dialog becomes the field's text,
        // checked literally below.
        click(latestDialog().findViewById(R.id.rbt1));
        assertEquals("增值税专用发票", ((TextView) page2.findViewById(R.id.page2_choice_invoicetype_tv)).getText().toString());
        click(page2.findViewById(R.id.add_tax_rate_tv));
        RecyclerView rates = latestDialog().findViewById(R.id.recycler);
        layOut(rates);
        // Child 1 of the rate dialog is the second rate record, title 13% with id 3, which is why
        // the draft below holds 3 for the rate type rather than the position 1.
        rates.getChildAt(1).performClick();
        assertEquals("13%", ((TextView) page2.findViewById(R.id.add_tax_rate_tv)).getText().toString());
        ((EditText) page2.findViewById(R.id.goods_name_et)).setText("Design services");
        ((EditText) page2.findViewById(R.id.invoice_remark_et)).setText("Spring fair");
        click(page2.findViewById(R.id.oder_btn));

        // Unlike page 1, no wait is needed here: the test expects page 2 to start page 3 directly
        // from the button click.
        Intent toPage3 = shadowOf(page2).getNextStartedActivity();
        assertEquals(OrderSendPage3Activity.class.getName(), toPage3.getComponent().getClassName());
        PublishBean draft = (PublishBean) toPage3.getSerializableExtra("publish_bean");
        // The type is the id of the tapped grid row (4), and its name is carried alongside as the
        // father type name.
        assertEquals(4, draft.getType());
        assertEquals("Design", draft.getFatherTypeName());
        assertEquals("Spring fair poster", draft.getTitle());
        assertEquals(DESCRIPTION, draft.getDescription());
        // The price is held as a floating value, so it is compared with a zero tolerance against
        // the typed budget 8000.
        assertEquals(8000, draft.getPrice(), 0);
        // Picking the credit option in the dialog is recorded as payment way 0.
        assertEquals(0, draft.getPayment_way());
        assertEquals(1, draft.getContract_type());
        // Invoice id 5 and the company name come from the single stored invoice record, which is
        // used without being tapped.
        assertEquals(5, draft.getInvoice_id());
        assertEquals("Acme Ltd", draft.getInvoice_company_name());
        assertEquals(1, draft.getIs_invoice());
        assertEquals(3, draft.getAdd_tax_rage_type());
        // Recipient id 9 comes from the stored address record, again without an explicit tap.
        assertEquals(9, draft.getInvoice_recipients_id());
        assertEquals("Design services", draft.getInvoice_title());
        assertEquals("Spring fair", draft.getInvoiceRemark());
    }

    @Test
    public void anOrderBeingEditedShowsItsTypeAsPicked() {
        StubServer server = server();
        logIn("{\"userId\":12}");
        server.put("demand_types", "{\"id\":3,\"typename\":\"Writing\"}");
        server.put("demand_types", "{\"id\":4,\"typename\":\"Design\"}");
        // Only the type name is set, so the selection seen below can only come from matching the
        // name against the loaded types.
        PublishBean order = new PublishBean();
        order.setFatherTypeName("Design");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderSendTypeActivity.class).putExtra("publish_bean", order);
        OrderSendTypeActivity types = Robolectric.buildActivity(OrderSendTypeActivity.class, intent).setup().get();
        RecyclerView grid = types.findViewById(R.id.recycler);
        waitFor(() -> grid.getAdapter().getItemCount() == 2);
        layOut(grid);
        // Writing, at position 0, stays unselected while Design, at position 1, is selected, so
        // exactly the named type is marked.
        assertFalse(grid.getChildAt(0).findViewById(R.id.item_send_order_root).isSelected());
        assertTrue(grid.getChildAt(1).findViewById(R.id.item_send_order_root).isSelected());
    }

    /**
     * Returns the dialog Robolectric recorded as shown most recently, which is how the tests reach
     * the pickers opened by each click.
     */
    static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }
}
