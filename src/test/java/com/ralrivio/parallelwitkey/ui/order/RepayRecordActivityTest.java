/*
 * Checks the payment record list for an order and the detail page that a row opens; both read
 * direct_payments records from the stub server. The list keeps only records whose demand_id
 * matches the extra and shows each one's state name and price. Tapping a row starts
 * RepayRecordCheckActivity, which the test builds from that intent and which shows the title,
 * state, price and voucher images. Missing data leads to an empty notice, a not-found toast, or a
 * parameter-error toast followed by finishing.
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
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RepayRecordActivityTest {

    /** Opened as the order's "party A payments" action opens it. */
    private static RepayRecordActivity open(int demandId) {
        // demand_id selects which order's payments are listed.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RepayRecordActivity.class).putExtra("demand_id", demandId);
        return Robolectric.buildActivity(RepayRecordActivity.class, intent).setup().get();
    }

    private static String text(View view, int id) {
        // Reads the text of a TextView under any view; it is used both for list rows and for the
        // check page's decor view.
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void listsTheOrdersPaymentsAndATapShowsOneWithItsVouchers() {
        StubServer server = server();
        // Three payments are stored, two on order 7 and one on order 8, so the list for order 7
        // must show exactly two.
        server.put("direct_payments", "{\"id\":41,\"demand_id\":7,\"demand_title\":\"Logo design\",\"state\":1,\"state_name\":\"已确认\","
                + "\"price\":-1500,\"create_time\":\"2024-05-01\",\"file_path\":\"http://files.example/v1.png|http://files.example/v2.png\"}");
        server.put("direct_payments", "{\"id\":42,\"demand_id\":7,\"state\":0,\"state_name\":\"待确认\",\"price\":300,\"create_time\":\"2024-05-03\"}");
        server.put("direct_payments", "{\"id\":43,\"demand_id\":8,\"state\":0,\"state_name\":\"待确认\",\"price\":10}");
        RepayRecordActivity activity = open(7);
        RecyclerView recycler = activity.findViewById(R.id.recycler);
        waitFor(() -> recycler.getAdapter() != null);
        // Forces a layout pass so the rows exist as children.
        layOut(recycler);
        assertEquals(2, recycler.getAdapter().getItemCount());
        assertEquals("已确认", text(recycler.getChildAt(0), R.id.tv_state));
        // A price of -1500 is shown with digit grouping and two decimals as "-1,500.00".
        assertEquals("-1,500.00", text(recycler.getChildAt(0), R.id.tv_money));
        assertEquals("待确认", text(recycler.getChildAt(1), R.id.tv_state));

        // Clicking the first row, the payment with id 41, starts the check page, and the test
        // reuses that intent to build it.
        recycler.getChildAt(0).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(RepayRecordCheckActivity.class.getName(), started.getComponent().getClassName());
        RepayRecordCheckActivity check = Robolectric.buildActivity(RepayRecordCheckActivity.class, started).setup().get();
        TextView price = check.findViewById(R.id.tv_price);
        waitFor(() -> price.length() > 0);
        assertEquals("Logo design", text(check.getWindow().getDecorView(), R.id.tv_title));
        assertEquals("已确认", text(check.getWindow().getDecorView(), R.id.tv_state));
        // The check page shows the same price without its sign and with the "元" suffix. The two
        // voucher URLs, joined by '|' in file_path, become two images.
        assertEquals("1,500.00元", price.getText().toString());
        assertEquals(2, ((ImgListView) check.findViewById(R.id.attachment)).getImages().size());
    }

    @Test
    public void anOrderWithoutPaymentsShowsNoData() {
        // Only a payment on order 8 exists, so order 7's list never gets an adapter and tv_tips
        // shows the no-data text.
        server().put("direct_payments", "{\"id\":43,\"demand_id\":8,\"price\":10}");
        RepayRecordActivity activity = open(7);
        TextView tips = activity.findViewById(R.id.tv_tips);
        waitFor(() -> "暂无数据".contentEquals(tips.getText()));
        assertEquals(null, ((RecyclerView) activity.findViewById(R.id.recycler)).getAdapter());
    }

    @Test
    public void aPaymentMissingOnTheServerShowsTheServersMessage() {
        server();
        // Opened directly against an empty stub server, the check page's fetch fails and the
        // not-found message becomes a toast.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RepayRecordCheckActivity.class).putExtra("demand_id", 41);
        Robolectric.buildActivity(RepayRecordCheckActivity.class, intent).setup();
        waitFor(() -> latestToast() != null);
        assertEquals("No direct_payments record found", latestToast());
    }

    @Test
    public void closesWithoutAnOrder() {
        server();
        // Without the demand_id extra, the list shows the parameter-error toast and finishes
        // during setup.
        RepayRecordActivity activity = Robolectric.buildActivity(RepayRecordActivity.class).setup().get();
        assertEquals("参数传输错误", latestToast());
        assertTrue(activity.isFinishing());
    }
}
