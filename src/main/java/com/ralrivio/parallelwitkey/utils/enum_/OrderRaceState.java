/*
 * Maps the integer state codes carried by an order to enum constants with display labels.
 */
package com.ralrivio.parallelwitkey.utils.enum_;

import com.ralrivio.parallelwitkey.bean.Order;

public enum  OrderRaceState {
    Prepare_Publish("预发布",20),
    Bid("竞标中 ",11),

    Competing("竞赛中",21),
    Waiting_Evaluation("评价中",14),
    Completed("已完成",15),
    Closed("已关闭",17),
    Under_Review("审核中",19),
    Eliminate("被淘汰",3),
    Bid_Failure("竞标失败",500);


    private String stateName;
    private int stateCode;

    OrderRaceState(String stateName, int stateCode) {
        this.stateName = stateName;
        this.stateCode = stateCode;
    }

    public static OrderRaceState getOrderState(int state){

        // Linear scan over the constants. An unknown code falls back to Prepare_Publish, so
        // getOrderState(99) returns Prepare_Publish rather than null.
        for (OrderRaceState value : OrderRaceState.values()) {
            if (value.getStateCode()==state){
                return  value;
            }
        }
        return  Prepare_Publish;
    }

    public static OrderRaceState getOrderState(Order order){
        // A null order throws NullPointerException here.
        return  getOrderState(order.getState());
    }

    public String getStateName() {
        return stateName;
    }

    /**
     * Setters change the shared enum constant itself, so a new value is seen by every use of that
     * constant across the app.
     */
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
