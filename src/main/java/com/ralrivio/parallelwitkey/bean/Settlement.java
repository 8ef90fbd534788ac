/*
 * Describes one order awaiting settlement: its demand id and title, order number, state name,
 * creation time as a string, an int type code and three amounts. The class applies no rule to type
 * or to the amounts; every value stays as received.
 */
package com.ralrivio.parallelwitkey.bean;

/**
 * An order waiting for settlement. type 2 shows the repayment sum.
 */
public class Settlement {

    private int demand_id;
    private int type;
    private String demand_title;
    private String order_no;
    private String stateName;
    private String demand_create_time;
    /**
     * transaction_amount, sum_deliver and sum_repayment_price are independent values; none is
     * derived from the others here.
     */
    private double transaction_amount;
    private double sum_deliver;
    private double sum_repayment_price;

    public int getDemand_id() {
        return demand_id;
    }

    public int getType() {
        return type;
    }

    public String getDemand_title() {
        return demand_title;
    }

    public String getOrder_no() {
        return order_no;
    }

    public String getStateName() {
        return stateName;
    }

    public String getDemand_create_time() {
        return demand_create_time;
    }

    public double getTransaction_amount() {
        return transaction_amount;
    }

    public double getSum_deliver() {
        return sum_deliver;
    }

    public double getSum_repayment_price() {
        return sum_repayment_price;
    }
}
