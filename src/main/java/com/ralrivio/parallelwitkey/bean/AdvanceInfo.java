package com.ralrivio.parallelwitkey.bean;

/**
 * A tax prepayment record. trans_type is 预付, 撤回 or 抵扣; trans_state is the state text.
 */
public class AdvanceInfo {

    private String trans_type;
    private String trans_state;
    private double price;
    private String order_no;
    private String create_time;

    public String getTrans_type() {
        return trans_type;
    }

    public String getTrans_state() {
        return trans_state;
    }

    public double getPrice() {
        return price;
    }

    public String getOrder_no() {
        return order_no;
    }

    public String getCreate_time() {
        return create_time;
    }
}
