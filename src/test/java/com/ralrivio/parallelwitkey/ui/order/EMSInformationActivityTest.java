/*
 * Checks EMSInformationActivity, the screen that lists the invoice parcels of one order. openedFor
 * reaches it the way the order list does. It builds a WebActivity as the current screen, calls
 * OrderUIHelper.showLogisticsInformation and returns the intent that call started, so the rows
 * come from exactly what the helper passes along. The second test opens the screen with no extras
 * at all.
 */
package com.ralrivio.parallelwitkey.ui.order;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.api.RxManager;
import com.ralrivio.parallelwitkey.ui.web.WebActivity;
import com.ralrivio.parallelwitkey.utils.order.OrderUIHelper;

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
public class EMSInformationActivityTest {

    /**
     * The cast assumes the id names a TextView under view.
     */
    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * The order list's "invoice mailing" action: OrderUIHelper asks for the order's invoice
     * parcels and opens this screen from the current one with the answer.
     */
    private static Intent openedFor(int demandId, String title) {
        Intent page = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class)
                .putExtra("title", "Orders").putExtra("url", "https://www.platform.example/orders");
        // The helper starts the next screen from the current activity, so one must exist before it
        // is called.
        WebActivity current = Robolectric.buildActivity(WebActivity.class, page).setup().get();
        OrderUIHelper.getInstance(new RxManager()).showLogisticsInformation(demandId, title);
        // The helper fetches the parcels first, so the start happens later and has to be waited
        // for.
        waitFor(() -> shadowOf(current).peekNextStartedActivity() != null);
        return shadowOf(current).getNextStartedActivity();
    }

    @Test
    public void showsTheMailingStateOfEachInvoiceParcel() {
        StubServer server = server();
        server.put("invoice_express", "{\"demand_id\":7,\"state\":0,\"express_company_name\":\"EMS\",\"express_no\":\"E123\"}");
        server.put("invoice_express", "{\"demand_id\":7,\"state\":1}");
        // A parcel of order 8, which must not be passed on for order 7.
        server.put("invoice_express", "{\"demand_id\":8,\"state\":0,\"express_no\":\"E999\"}");
        Intent intent = openedFor(7, "Logo design");
        assertEquals(EMSInformationActivity.class.getName(), intent.getComponent().getClassName());

        EMSInformationActivity activity = Robolectric.buildActivity(EMSInformationActivity.class, intent).setup().get();
        RecyclerView recycler = activity.findViewById(R.id.recycler);
        // No wait is needed because the parcels arrive in the intent and the list is full at
        // setup; layOut only attaches the rows.
        layOut(recycler);
        assertEquals(2, recycler.getAdapter().getItemCount());
        View sent = recycler.getChildAt(0);
        // Rows are numbered in order, so the second parcel shows "（2）".
        assertEquals("Logo design（1）", text(sent, R.id.tv_order_title));
        // Company name and express number of the parcel; the second parcel has neither.
        assertEquals("EMS:  E123", text(sent, R.id.tv_order_logistics_information));
        // state 0 gives "已寄出" and state 1 gives "未寄出".
        assertEquals("已寄出", text(sent, R.id.tv_order_logistics_state));
        View waiting = recycler.getChildAt(1);
        assertEquals("Logo design（2）", text(waiting, R.id.tv_order_title));
        assertEquals("未寄出", text(waiting, R.id.tv_order_logistics_state));
    }

    @Test
    public void closesWhenOpenedWithoutParcels() {
        server();
        // Built without an intent carrying parcels, so the screen shows the error toast and closes
        // during setup.
        EMSInformationActivity activity = Robolectric.buildActivity(EMSInformationActivity.class).setup().get();
        assertEquals("参数传输错误", latestToast());
        assertTrue(activity.isFinishing());
    }
}
