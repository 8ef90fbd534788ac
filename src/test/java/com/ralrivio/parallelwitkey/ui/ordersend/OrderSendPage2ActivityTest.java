/*
 * Covers the invoice and contract page of publishing. The page loads the user's invoices and
 * recipient addresses, lets the user set invoice type, content, remark and tax rate, and hands the
 * filled draft either on to the next page or back to the previous one. setUp seeds one address and
 * one tax rate, and each test seeds its own invoice, because whether the invoice is bound and its
 * unit_nature change what the page allows. open builds the draft, starts the page and waits until
 * both lists have loaded, so every test starts with an invoice and an address on screen.
 */
package com.ralrivio.parallelwitkey.ui.ordersend;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.bean.PublishBean;
import com.ralrivio.parallelwitkey.ui.my.invoice.InvoiceListActivity;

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
import static com.ralrivio.parallelwitkey.FragmentHost.layOut;
import static com.ralrivio.parallelwitkey.ui.ordersend.OrderSendTypeActivityTest.latestDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OrderSendPage2ActivityTest {

    private StubServer server;
    private OrderSendPage2Activity page;

    @Before
    public void setUp() {
        server = server();
        logIn("{\"userId\":12,\"total_loan\":20000,\"used_loan\":5000}");
        // Address 9 is the user's only one; the back-press test expects it on the draft without
        // any tap.
        server.put("invoice_recipients", "{\"id\":9,\"user_id\":12,\"recipients_name\":\"Ann\",\"recipients_address\":\"1 Main St\"}");
        // The one tax rate the page can offer; the refusal test shows it must still be picked
        // explicitly.
        server.put("add_tax_types", "{\"id\":3,\"title\":\"13%\"}");
    }

    /**
     * Opened as page 1 opens it, with the draft of a credit-line order; a new draft has pay type 3
     * (credit line), an order being edited keeps its own.
     */
    private void open(int payType) {
        PublishBean draft = new PublishBean();
        draft.setPrice(8000);
        draft.setContract_type(1);
        draft.setPay_type(payType);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderSendPage2Activity.class).putExtra("publish_bean", draft);
        page = Robolectric.buildActivity(OrderSendPage2Activity.class, intent).setup().get();
        RecyclerView invoices = page.findViewById(R.id.invoice_recycler);
        RecyclerView addresses = page.findViewById(R.id.address_recycler);
        // Both lists load asynchronously, and waiting on both keeps tests from acting on a
        // half-loaded page.
        waitFor(() -> invoices.getAdapter().getItemCount() > 0 && addresses.getAdapter().getItemCount() > 0);
        // Creates the invoice card views so that tests can read them.
        layOut(invoices);
    }

    private String text(int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    private void next() {
        click(page.findViewById(R.id.oder_btn));
    }

    @Test
    public void refusesToGoOnWithoutInvoiceTypeContentRemarkOrTaxRate() {
        // A bound invoice with unit_nature 2 leaves the invoice type unset, so the first next
        // stops at the type check.
        server.put("employ_invoices", "{\"id\":5,\"companyName\":\"Acme Ltd\",\"unit_nature\":2,\"is_bind\":true}");
        open(3);
        next();
        assertEquals("请选择发票类型", latestToast());

        click(page.findViewById(R.id.page2_choice_invoicetype_tv));
        // Choosing rbt1 makes the page ask in turn for content, remark and tax rate.
        click(latestDialog().findViewById(R.id.rbt1));
        next();
        // These two messages come from string resources, so they are compared through getString.
        assertEquals(page.getString(R.string.please_write_invoice_content), latestToast());

        ((EditText) page.findViewById(R.id.goods_name_et)).setText("Design services");
        next();
        assertEquals(page.getString(R.string.please_input_invoice_remark), latestToast());

        ((EditText) page.findViewById(R.id.invoice_remark_et)).setText("Spring fair");
        next();
        assertEquals("请选择增值税发票税率", latestToast());
        assertNull(shadowOf(page).getNextStartedActivity());
    }

    @Test
    public void aSmallTaxpayersInvoiceIsAnOrdinaryInvoiceWithoutATaxRate() {
        // unit_nature 1 makes the page preset an ordinary invoice, hide the tax-rate row and show
        // the unit-nature tip.
        server.put("employ_invoices", "{\"id\":5,\"companyName\":\"Corner Shop\",\"unit_nature\":1,\"is_bind\":true}");
        open(3);
        assertEquals("增值税普通发票", text(R.id.page2_choice_invoicetype_tv));
        assertEquals(View.GONE, page.findViewById(R.id.add_tax_cl).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.tv_unit_nature_tip).getVisibility());
        // The number of shown dialogs is the same before and after the tap, which proves the type
        // row opened no chooser for this invoice.
        int dialogs = ShadowDialog.getShownDialogs().size();
        click(page.findViewById(R.id.page2_choice_invoicetype_tv));
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());

        ((EditText) page.findViewById(R.id.goods_name_et)).setText("Design services");
        // Toggling the remark switch drops the remark requirement, so the draft goes on with
        // isRemark false and no remark text.
        click(page.findViewById(R.id.invoice_remark_sb));
        next();
        PublishBean draft = (PublishBean) shadowOf(page).getNextStartedActivity().getSerializableExtra("publish_bean");
        assertEquals(2, draft.getIs_invoice());
        assertEquals(1, draft.getUnit_nature());
        assertEquals(false, draft.isRemark());
    }

    @Test
    public void aFullInvoiceContentCanBeTypedOver() {
        server.put("employ_invoices", "{\"id\":5,\"companyName\":\"Acme Ltd\",\"unit_nature\":2,\"is_bind\":true}");
        open(3);
        EditText content = page.findViewById(R.id.goods_name_et);
        // new char[92] holds 92 NUL characters, which the replace turns into 92 'a's, filling the
        // content field.
        content.setText(new String(new char[92]).replace('\0', 'a'));
        // Replacing all 92 characters at once must be accepted even though the field is full.
        content.getText().replace(0, 92, "Design services");
        assertEquals("Design services", content.getText().toString());
    }

    @Test
    public void aCreditLineOrderTakesOnlyCreditedInvoicesAndTheAddCardOpensTheInvoiceList() {
        // is_bind false marks an invoice without credit; a credit-line order lists only credited
        // ones, so only the add card is left.
        server.put("employ_invoices", "{\"id\":5,\"companyName\":\"Acme Ltd\",\"unit_nature\":2,\"is_bind\":false}");
        open(3);
        RecyclerView invoices = page.findViewById(R.id.invoice_recycler);
        assertEquals(1, invoices.getAdapter().getItemCount());
        View card = invoices.getChildAt(0);
        // The single card is the add card, so its invoice body is hidden.
        assertEquals(View.GONE, card.findViewById(R.id.order_invoice_root_cl).getVisibility());
        click(card.findViewById(R.id.iv_add_invoice));
        assertEquals(InvoiceListActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anOrderPaidOtherwiseThanByTheCreditLineCannotGoOn() {
        server.put("employ_invoices", "{\"id\":5,\"companyName\":\"Acme Ltd\",\"unit_nature\":2,\"is_bind\":true}");
        // Pay type 1 is not the credit line, so next only shows a dialog and starts nothing.
        open(1);
        next();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("请选择已授信专票发布信用额度订单", dialog.getContentView().getText().toString());
        assertNull(shadowOf(page).getNextStartedActivity());
    }

    @Test
    public void thePrivateContractAndTheInvoiceAreHandedBackOnTheDraft() {
        server.put("employ_invoices", "{\"id\":5,\"companyName\":\"Acme Ltd\",\"unit_nature\":2,\"is_bind\":true}");
        open(3);
        click(page.findViewById(R.id.page2_choice_contract_tv));
        // contract_cl_2 is the private contract, which ends up as contract_type 2 and also opens a
        // notice dialog.
        click(latestDialog().findViewById(R.id.contract_cl_2));
        assertEquals("私人订制合同", text(R.id.page2_choice_contract_tv));
        MaterialDialog notice = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("您选择私人订制合同，工作人员会在订单发布后的48小时内与您联系，请保持电话畅通", notice.getContentView().getText().toString());
        ((EditText) page.findViewById(R.id.goods_name_et)).setText("Design services");

        // Back press returns RESULT_OK with the draft, so the choices made here survive going
        // back.
        page.onBackPressed();
        assertEquals(OrderSendPage2Activity.RESULT_OK, shadowOf(page).getResultCode());
        PublishBean draft = (PublishBean) shadowOf(page).getResultIntent().getSerializableExtra("publish_bean");
        assertEquals(2, draft.getContract_type());
        // Invoice 5 and address 9 come from the loaded lists, and the invoice title is taken from
        // the content field.
        assertEquals(5, draft.getInvoice_id());
        assertEquals(9, draft.getInvoice_recipients_id());
        assertEquals("Design services", draft.getInvoice_title());
    }
}
