/*
 * Seeds one trade_price_infos record for user 101 and checks how LookInvoicePriceActvity formats
 * it: sum_trade_info 12345.6 becomes 12,345.60 with grouping and two decimals, sum_trade_info_year
 * 12.5 becomes 12.50 followed by 万, and the begin and end times are cut to their date part, shown
 * alone in view_1 and joined by 至 in view_3.
 */
package com.ralrivio.parallelwitkey.ui.my.partner;

import android.widget.TextView;

import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.View.GeneralView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

import static com.ralrivio.parallelwitkey.AppTestSupport.logIn;
import static com.ralrivio.parallelwitkey.AppTestSupport.server;
import static com.ralrivio.parallelwitkey.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class LookInvoicePriceActvityTest {

    @Test
    public void theTradeTotalsOfTheInvoiceYearAreShown() {
        StubServer server = server();
        logIn("{\"userId\":101,\"safe_phone\":\"13800000101\"}");
        server.put("trade_price_infos", "{\"user_id\":101,\"sum_trade_info\":12345.6,\"sum_trade_info_year\":12.5,"
                + "\"invoice_time_begin_time\":\"2026-01-01 00:00:00\",\"invoice_time_end_time\":\"2026-12-31 00:00:00\"}");
        LookInvoicePriceActvity screen = Robolectric.buildActivity(LookInvoicePriceActvity.class).setup().get();
        TextView total = screen.findViewById(R.id.tv_prive);
        // Only the total is awaited; the other three views are read right after it with no wait of
        // their own.
        waitFor(() -> "12,345.60".equals(total.getText().toString()));
        assertEquals("2026-01-01", ((GeneralView) screen.findViewById(R.id.view_1)).getmTvRight().getText().toString());
        assertEquals("12.50万", ((GeneralView) screen.findViewById(R.id.view_2)).getmTvRight().getText().toString());
        assertEquals("2026-01-01至2026-12-31", ((GeneralView) screen.findViewById(R.id.view_3)).getmTvRight().getText().toString());
    }
}
