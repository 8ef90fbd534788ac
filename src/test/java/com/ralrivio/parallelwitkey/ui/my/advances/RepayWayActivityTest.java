/*
 * Tests the repayment-way chooser for logged-in user 3 and the area screen it leads to. The credit
 * option fetches the user's repay_areas record and only then opens RepayAreaActivity. That screen
 * shows the total and the per-area amounts, pre-selects an area that has something owed, ignores
 * taps on an area owing nothing, and moves on to CreditPayActivity with the chosen area as the
 * type extra. The direct option opens DirectPayActivity at once, and a missing record shows the
 * server's own message.
 */
package com.ralrivio.parallelwitkey.ui.my.advances;

import android.content.Intent;
import android.widget.TextView;

import com.ralrivio.parallelwitkey.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

import static com.ralrivio.parallelwitkey.AppTestSupport.click;
import static com.ralrivio.parallelwitkey.AppTestSupport.latestToast;
import static com.ralrivio.parallelwitkey.AppTestSupport.logIn;
import static com.ralrivio.parallelwitkey.AppTestSupport.server;
import static com.ralrivio.parallelwitkey.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RepayWayActivityTest {

    private StubServer server;

    @Before
    public void setUp() {
        server = server();
        logIn("{\"id\":3,\"userId\":3,\"safe_phone\":\"13800000003\"}");
    }

    /**
     * Shared path: tap the credit option, wait for the asynchronous fetch to start the next
     * screen, check that it is the area screen, and build it from that intent.
     */
    private RepayAreaActivity areasFromRepayWay() {
        RepayWayActivity way = Robolectric.buildActivity(RepayWayActivity.class).setup().get();
        click(way.findViewById(R.id.repay_way_credit_cl));
        waitFor(() -> shadowOf(way).peekNextStartedActivity() != null);
        Intent areas = shadowOf(way).getNextStartedActivity();
        assertEquals(RepayAreaActivity.class.getName(), areas.getComponent().getClassName());
        return Robolectric.buildActivity(RepayAreaActivity.class, areas).setup().get();
    }

    @Test
    public void creditRepaymentLoadsTheAreasAndContinuesWithThePickedOne() {
        server.put("repay_areas", "{\"user_id\":3,\"total_price\":1500,\"putian_price\":1000,\"zhangzhou_price\":500}");
        RepayAreaActivity areas = areasFromRepayWay();
        // The headline uses total_price 1500, formatted with a thousands separator.
        assertEquals("您的信用订单需还款1,500.00元，请先选择还款区域", ((TextView) areas.findViewById(R.id.repay_total_tv)).getText().toString());
        assertEquals("¥500.00元", ((TextView) areas.findViewById(R.id.repay_area_zz_amount)).getText().toString());
        // Putian owes 1000, so it is selected first.
        assertTrue(areas.findViewById(R.id.repay_area_pt_cl).isSelected());

        // Picking Zhangzhou moves the single selection over, so only one area is ever selected.
        click(areas.findViewById(R.id.repay_area_zz_cl));
        assertTrue(areas.findViewById(R.id.repay_area_zz_cl).isSelected());
        assertFalse(areas.findViewById(R.id.repay_area_pt_cl).isSelected());
        click(areas.findViewById(R.id.bt_next));
        Intent pay = shadowOf(areas).getNextStartedActivity();
        assertEquals(CreditPayActivity.class.getName(), pay.getComponent().getClassName());
        // Zhangzhou is passed on to CreditPayActivity as type 1.
        assertEquals(1, pay.getIntExtra("type", 0));
    }

    @Test
    public void anAreaWithNothingToRepayCannotBePicked() {
        // Putian owes 0 here, so the screen pre-selects Zhangzhou instead, and a tap on Putian
        // leaves the selection unchanged.
        server.put("repay_areas", "{\"user_id\":3,\"total_price\":500,\"putian_price\":0,\"zhangzhou_price\":500}");
        RepayAreaActivity areas = areasFromRepayWay();
        assertTrue(areas.findViewById(R.id.repay_area_zz_cl).isSelected());
        click(areas.findViewById(R.id.repay_area_pt_cl));
        assertFalse(areas.findViewById(R.id.repay_area_pt_cl).isSelected());
        assertTrue(areas.findViewById(R.id.repay_area_zz_cl).isSelected());
    }

    @Test
    public void withNothingToRepayTheNextStepIsRefused() {
        // With every amount zero the area screen still opens, but its next button only shows a
        // toast.
        server.put("repay_areas", "{\"user_id\":3,\"total_price\":0,\"putian_price\":0,\"zhangzhou_price\":0}");
        RepayAreaActivity areas = areasFromRepayWay();
        click(areas.findViewById(R.id.bt_next));
        assertEquals("暂无需还款的信用订单", latestToast());
        assertNull(shadowOf(areas).getNextStartedActivity());
    }

    @Test
    public void directRepaymentOpensTheDirectPayPage() {
        RepayWayActivity way = Robolectric.buildActivity(RepayWayActivity.class).setup().get();
        click(way.findViewById(R.id.repay_way_direct_cl));
        // The direct option starts DirectPayActivity synchronously, with no wait for any request.
        assertEquals(DirectPayActivity.class.getName(), shadowOf(way).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void withoutRepaymentAreasTheServersMessageIsShown() {
        RepayWayActivity way = Robolectric.buildActivity(RepayWayActivity.class).setup().get();
        click(way.findViewById(R.id.repay_way_credit_cl));
        // No repay_areas record is seeded, so the stub server's error text reaches the toast
        // verbatim and no area screen opens.
        waitFor(() -> latestToast() != null);
        assertEquals("No repay_areas record found", latestToast());
        assertNull(shadowOf(way).getNextStartedActivity());
    }
}
