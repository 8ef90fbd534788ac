/*
 * Drives BillingOrRepaymentActivity under Robolectric against a stub server seeded in each test.
 * It checks the invoice list with its total, the repayment list, the empty case and the
 * missing-order-number case. Each test seeds records first and builds the activity through open.
 * It then waits for the recycler's adapter to reach the expected count and lays the recycler out
 * before reading rows through text. Records of another order number are seeded alongside to show
 * they are filtered out.
 */
package com.ralrivio.parallelwitkey.ui.order;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.View.ImgListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

import static com.ralrivio.parallelwitkey.AppTestSupport.latestToast;
import static com.ralrivio.parallelwitkey.AppTestSupport.server;
import static com.ralrivio.parallelwitkey.AppTestSupport.waitFor;
import static com.ralrivio.parallelwitkey.FragmentHost.layOut;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class BillingOrRepaymentActivityTest {

    /** Opened as the order's "billing record" / "repayment record" actions open it. */
    private static BillingOrRepaymentActivity open(int type, String recordNo) {
        // The "type" extra picks the billing or repayment mode and "recordNo" the order number; a
        // null recordNo is what closesWithoutAnOrderNumber relies on.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BillingOrRepaymentActivity.class)
                .putExtra("type", type).putExtra("recordNo", recordNo);
        // setup() takes the activity through create, start and resume, so a check made right after
        // open sees what those steps did synchronously; data loaded later still needs waitFor.
        return Robolectric.buildActivity(BillingOrRepaymentActivity.class, intent).setup().get();
    }

    /**
     * The cast is unchecked, so the id must name a TextView inside the given view or the test
     * fails with an exception.
     */
    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void listsTheInvoicesOfTheOrderWithTheirTotalAndDocuments() {
        StubServer server = server();
        server.put("receipts", "{\"order_no\":\"D1001\",\"invoice_price\":1200,\"invoice_time\":\"2024-03-01\",\"invoice_no\":\"No.0001\","
                + "\"invoice_document\":\"http://files.example/a.png|http://files.example/b.png\"}");
        server.put("receipts", "{\"order_no\":\"D1001\",\"invoice_price\":800.5,\"invoice_time\":\"2024-04-01\",\"invoice_no\":\"No.0002\"}");
        // Belongs to order D2002, so it must appear neither in the D1001 list nor in its total.
        server.put("receipts", "{\"order_no\":\"D2002\",\"invoice_price\":99,\"invoice_no\":\"No.0003\"}");
        BillingOrRepaymentActivity activity = open(BillingOrRepaymentActivity.BILLING_RECORD, "D1001");
        RecyclerView recycler = activity.findViewById(R.id.recycler);
        // Two rows, not three: the D2002 invoice is left out.
        waitFor(() -> recycler.getAdapter().getItemCount() == 2);
        // A RecyclerView attaches its rows only when it is laid out, so getChildAt would have
        // nothing to return without this call.
        layOut(recycler);

        assertEquals("开票记录", text(activity.getWindow().getDecorView(), R.id.title));
        // 1200 + 800.5 = 2000.5, shown with a thousands separator and two decimals; counting the
        // 99 of D2002 as well would give 2,099.50.
        assertEquals("¥2,000.50", text(activity.getWindow().getDecorView(), R.id.tv_billing_amount));
        View first = recycler.getChildAt(0);
        assertEquals("第一次开票", text(first, R.id.tv_title));
        assertEquals("¥1,200.00", text(first, R.id.tv_amount));
        assertEquals("No.0001", text(first, R.id.tv_no));
        // The invoice_document value holds two URLs separated by '|', which yields two images; the
        // second invoice has no document field.
        assertEquals(2, ((ImgListView) first.findViewById(R.id.attachment)).getImages().size());
        assertEquals("第二次开票", text(recycler.getChildAt(1), R.id.tv_title));
    }

    @Test
    public void listsTheRepaymentVouchersWithoutABillingTotal() {
        StubServer server = server();
        server.put("public_account_records", "{\"order_no\":\"D1001\",\"price\":500,\"operation_time\":\"2024-05-02\","
                + "\"bank_serial_number\":\"SN-77\",\"vouchar\":\"http://files.example/v.png\"}");
        BillingOrRepaymentActivity activity = open(BillingOrRepaymentActivity.REPAYMENT_RECORD, "D1001");
        RecyclerView recycler = activity.findViewById(R.id.recycler);
        waitFor(() -> recycler.getAdapter().getItemCount() == 1);
        layOut(recycler);

        assertEquals("还款记录", text(activity.getWindow().getDecorView(), R.id.title));
        // Repayment mode hides the whole total row instead of showing a zero.
        assertEquals(View.GONE, activity.findViewById(R.id.ll_billing_amount).getVisibility());
        View row = recycler.getChildAt(0);
        assertEquals("第一次还款", text(row, R.id.tv_title));
        assertEquals("¥500.00", text(row, R.id.tv_amount));
        assertEquals("SN-77", text(row, R.id.tv_no));
        assertEquals(1, ((ImgListView) row.findViewById(R.id.attachment)).getImages().size());
    }

    @Test
    public void anOrderWithoutInvoicesShowsNoData() {
        server().put("receipts", "{\"order_no\":\"D2002\",\"invoice_price\":99}");
        BillingOrRepaymentActivity activity = open(BillingOrRepaymentActivity.BILLING_RECORD, "D1001");
        TextView tips = activity.findViewById(R.id.tv_tips);
        // Waits on the tips text because the count is already zero before loading ends, so waiting
        // on the count alone could pass too early.
        waitFor(() -> "暂无数据".contentEquals(tips.getText()));
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.recycler)).getAdapter().getItemCount());
    }

    @Test
    public void closesWithoutAnOrderNumber() {
        server();
        BillingOrRepaymentActivity activity = open(BillingOrRepaymentActivity.BILLING_RECORD, null);
        // Checked with no wait: the missing order number is caught during setup.
        assertEquals("传参错误", latestToast());
        assertTrue(activity.isFinishing());
    }
}
