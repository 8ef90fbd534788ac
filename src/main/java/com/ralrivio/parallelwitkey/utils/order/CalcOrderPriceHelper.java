/*
 * Works out how much money moves when a price changes: after a bid wins, when a demand is
 * published again, and when party A changes the demand. Each method compares the new price with a
 * base price and returns a shared enum constant. For an increase or refund it first stores the
 * difference on that constant with setMoney, so the amount must be read from the returned constant
 * before the next call replaces it.
 */
package com.ralrivio.parallelwitkey.utils.order;

import com.ralrivio.parallelwitkey.bean.BidPeople;
import com.ralrivio.parallelwitkey.bean.ChangeDemand;
import com.ralrivio.parallelwitkey.bean.Order;
import com.ralrivio.parallelwitkey.bean.PublishBean;
import com.ralrivio.parallelwitkey.utils.Arith;
import com.ralrivio.parallelwitkey.utils.enum_.ChangeDemandCalc;
import com.ralrivio.parallelwitkey.utils.enum_.ChangeState;

/**
 * Describe: 金额增减帮助类
 */
public class CalcOrderPriceHelper {

    /**
     * 抢单获取状态
     * 比较抢单价格与订单价格, 得出增加或退还的金额
     */

    public static ChangeState bidWin(Order order, BidPeople bidPeople) {
        // Example: order price 100 and bid price 120 give INCREASE_MONEY with money 20, while a
        // bid of 80 gives REFUND_MONEY with money 20.
        if (bidPeople.getPrice() > order.getPrice()) {
            ChangeState.INCREASE_MONEY.setMoney(Arith.sub(bidPeople.getPrice(), order.getPrice()));
            return ChangeState.INCREASE_MONEY;
        } else if (bidPeople.getPrice() == order.getPrice()) {
            return ChangeState.NO_CHANGE;
        } else {
            ChangeState.REFUND_MONEY.setMoney(Arith.sub(order.getPrice(), bidPeople.getPrice()));
            return ChangeState.REFUND_MONEY;
        }
    }

    /**
     * 重新发布的时候
     * 获取增减退款
     */

    public static ChangeState publish(PublishBean publishBean) {
        // The base is the deposit, or oldPrice when the deposit is 0; for example deposit 0,
        // oldPrice 200 and price 150 give REFUND_MONEY with money 50.
        if (publishBean.getPrice() > (publishBean.getDeposit() == 0 ? publishBean.getOldPrice() : publishBean.getDeposit())) {
            ChangeState.INCREASE_MONEY.setMoney(Arith.sub(publishBean.getPrice(), publishBean.getDeposit()));
            return ChangeState.INCREASE_MONEY;
        } else if (publishBean.getPrice() == (publishBean.getDeposit() == 0 ? publishBean.getOldPrice() : publishBean.getDeposit())) {
            return ChangeState.NO_CHANGE;
        } else {
            ChangeState.REFUND_MONEY.setMoney(Arith.sub(publishBean.getDeposit() == 0 ? publishBean.getOldPrice() : publishBean.getDeposit(), publishBean.getPrice()));
            return ChangeState.REFUND_MONEY;
        }
    }

    /**
     * 当甲方申请变更需求的时候 判断应付款金额
     */

    public static ChangeDemandCalc changeDemand(ChangeDemand changeDemand) {
        //甲方修改的金额小于等于乙方已交付金额
        if (changeDemand.getPrice() <= changeDemand.getDeliver_over()) {
            // This check runs before oldPrice is looked at: a new price of 250 against a
            // deliver_over of 300 returns this constant, and no money is set on it.
            return ChangeDemandCalc.CHANGE_DEMAND_LESS_THAN_DELIVER;
        } else {
            if (changeDemand.getPrice() > changeDemand.getOldPrice()) {
                //增加金额
                ChangeDemandCalc.CHANGE_DEMAND_INCREASE_MONEY.setMoney(Arith.sub(changeDemand.getPrice(), changeDemand.getOldPrice()));
                return ChangeDemandCalc.CHANGE_DEMAND_INCREASE_MONEY;
            } else if (changeDemand.getPrice() == changeDemand.getOldPrice()) {
                //不变
                return ChangeDemandCalc.CHANGE_DEMAND_NO_CHANGE;
            } else {
                //退款
                ChangeDemandCalc.CHANGE_DEMAND_REFUND_MONEY.setMoney(Arith.sub(changeDemand.getOldPrice(), changeDemand.getPrice()));
                return ChangeDemandCalc.CHANGE_DEMAND_REFUND_MONEY;
            }
        }
    }
}
