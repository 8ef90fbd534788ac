/*
 * Tests for CalcOrderPriceHelper's three calculations: a winning bid against the order price, a
 * republish against deposit or old price, and a changed demand against the delivered amount. Each
 * returns a shared enum constant. The amount is read from that constant with getMoney, even
 * straight off ChangeDemandCalc after the call.
 */
package com.ralrivio.parallelwitkey.utils.order;

import com.google.gson.Gson;
import com.ralrivio.parallelwitkey.AppTestSupport;
import com.ralrivio.parallelwitkey.bean.BidPeople;
import com.ralrivio.parallelwitkey.bean.ChangeDemand;
import com.ralrivio.parallelwitkey.bean.Order;
import com.ralrivio.parallelwitkey.bean.PublishBean;
import com.ralrivio.parallelwitkey.utils.enum_.ChangeDemandCalc;
import com.ralrivio.parallelwitkey.utils.enum_.ChangeState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

@RunWith(RobolectricTestRunner.class)
public class CalcOrderPriceHelperTest {

    /**
     * A single Gson instance is shared, and it holds no per-call state here.
     */
    private static final Gson GSON = new Gson();

    /**
     * Order and BidPeople are parsed from JSON that sets only price. Example: order 100 with bid
     * 120 gives INCREASE_MONEY with 20, and bid 80.5 gives REFUND_MONEY with 19.5.
     */
    private static ChangeState bid(double orderPrice, double bidPrice) {
        Order order = GSON.fromJson("{\"price\":" + orderPrice + "}", Order.class);
        BidPeople bid = GSON.fromJson("{\"price\":" + bidPrice + "}", BidPeople.class);
        return CalcOrderPriceHelper.bidWin(order, bid);
    }

    @Test
    public void aWinningBidAboveThePriceIsPaidInAndOneBelowIsRefunded() {
        ChangeState more = bid(100, 120);
        assertSame(ChangeState.INCREASE_MONEY, more);
        // A 0.001 tolerance absorbs double rounding.
        assertEquals(20, more.getMoney(), 0.001);
        ChangeState less = bid(100, 80.5);
        assertSame(ChangeState.REFUND_MONEY, less);
        assertEquals(19.5, less.getMoney(), 0.001);
        assertSame(ChangeState.NO_CHANGE, bid(100, 100));
    }

    @Test
    public void republishingWithoutDepositComparesWithTheOldPriceButAsksForTheWholePrice() {
        AppTestSupport.server();
        AppTestSupport.logIn("{\"userId\":3}"); // publishing is for a logged-in user
        PublishBean publish = new PublishBean();
        // With deposit 0, the new price 150 is compared with the old price 100 and is higher, yet
        // the money asked is the whole 150. With deposit 200, the price is compared with the
        // deposit instead: 200 minus 150 refunds 50.
        publish.setDeposit(0);
        publish.setOldPrice(100);
        publish.setPrice(150);
        ChangeState state = CalcOrderPriceHelper.publish(publish);
        assertSame(ChangeState.INCREASE_MONEY, state);
        assertEquals(150, state.getMoney(), 0.001);
        publish.setDeposit(200);
        state = CalcOrderPriceHelper.publish(publish);
        assertSame(ChangeState.REFUND_MONEY, state);
        assertEquals(50, state.getMoney(), 0.001);
    }

    @Test
    public void aChangedDemandAtOrBelowTheDeliveredAmountIsRefusedBeforeThePriceIsCompared() {
        ChangeDemand change = new ChangeDemand();
        change.setOldPrice(100);
        // Delivered 90 and new price 90: the equal case is refused before any comparison with the
        // old price 100.
        change.setDeliver_over(90);
        change.setPrice(90);
        assertSame(ChangeDemandCalc.CHANGE_DEMAND_LESS_THAN_DELIVER, CalcOrderPriceHelper.changeDemand(change));
        // 130 against the old price 100 gives an increase of 30.
        change.setPrice(130);
        assertSame(ChangeDemandCalc.CHANGE_DEMAND_INCREASE_MONEY, CalcOrderPriceHelper.changeDemand(change));
        assertEquals(30, ChangeDemandCalc.CHANGE_DEMAND_INCREASE_MONEY.getMoney(), 0.001);
    }
}
