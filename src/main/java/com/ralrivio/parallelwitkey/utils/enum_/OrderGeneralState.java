/*
 * Turns an order's numeric state into a display state with a Chinese label. Codes 11, 13 and 16
 * are each shared by two constants. getOrderState(int) returns the first constant declared with
 * the code, or Prepare_Publish when none matches. The Order overload separates the shared codes
 * using details of the order, and passes every other code to the int lookup.
 */
package com.ralrivio.parallelwitkey.utils.enum_;

import com.ralrivio.parallelwitkey.bean.Order;

public enum OrderGeneralState {

    Bid_Have_People("招标中 有人投标", 11),
    Bid_No_People("招标中 无人投标", 11),
    Ordering("进行中", 12),
    Start_Acceptance("验收中 开始验收", 13),
    Waiting_Acceptance("验收中 等待验收", 13),
    Waiting_Evaluation("待评价", 14),
    Completed("已完成", 15),
    Apply_Closure_Have_People("申请关闭需求 有中标人", 16),
    Apply_Closure_No_People("申请关闭需求 无中标人", 16),
    Closed("已关闭", 17),
    Apply_Changing("申请需求变更", 18),
    Prepare_Publish("待发布", 20),
    Under_Review("审核中", 19),
    Eliminate("被淘汰", 3),
    Order_No_Bid("订单未中标", 500);


    private String stateName;
    private int stateCode;

    OrderGeneralState(String stateName, int stateCode) {
        this.stateName = stateName;
        this.stateCode = stateCode;
    }

    /**
     * Because the first match in declaration order wins, 11 gives Bid_Have_People, 13 gives
     * Start_Acceptance and 16 gives Apply_Closure_Have_People. For example, 12 gives Ordering, and
     * 99 gives Prepare_Publish.
     */
    public static OrderGeneralState getOrderState(int orderState) {
        for (OrderGeneralState s : values()) {
            if (s.getStateCode() == orderState)
                return s;
        }
        return Prepare_Publish;
    }

    public static OrderGeneralState getOrderState(Order task) {

        switch (task.getState()) {
            case 11:
                if (task.isHaveBidder()) {
                    return Bid_Have_People;
                } else {
                    return Bid_No_People;
                }

            // A null deliver reads as still waiting. With a deliver present, for example state 13
            // with a deliver set, the result is Start_Acceptance.
            case 13:
                if (task.getDeliver() == null) {
                    return Waiting_Acceptance;
                } else {
                    return Start_Acceptance;
                }
            case 16:
                // isBid, not isHaveBidder as in case 11, decides whether a closure request has a
                // winning bidder.
                if (task.isBid()) {
                    return Apply_Closure_Have_People;
                } else {
                    return Apply_Closure_No_People;
                }
            default:
                return getOrderState(task.getState());
        }

    }

    public String getStateName() {
        return stateName;
    }

    public void setStateName(String stateName) {
        this.stateName = stateName;
    }

    public int getStateCode() {
        return stateCode;
    }

    public void setStateCode(int stateCode) {
        this.stateCode = stateCode;
    }
}
