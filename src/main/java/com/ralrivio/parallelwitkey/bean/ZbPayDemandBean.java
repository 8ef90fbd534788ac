/*
 * Holds one payment-demand record as plain fields: demand_id, demand_title, demand_state and
 * payment_way codes, a create_time string, user_id and facilitator_uid, facilitator_nickname and
 * facilitator_headimg strings, and three amounts. Each accessor reads or writes one field
 * unchanged, with no validation or derived values. Unlike the tax beans, this class does not
 * implement Serializable.
 */
package com.ralrivio.parallelwitkey.bean;

public class ZbPayDemandBean {
    private int demand_id;
    private String demand_title;
    /**
     * demand_state and payment_way are ints stored as given. No allowed values are checked, and 0
     * is both the default and a value that can be set.
     */
    private int demand_state;
    private int payment_way;
    /**
     * Kept as a raw string and never parsed, so any format or null is accepted.
     */
    private String create_time;
    /**
     * user_id and facilitator_uid are separate fields, and nothing checks how they relate.
     */
    private int user_id;
    private int facilitator_uid;
    private String facilitator_nickname;
    private String facilitator_headimg;
    /**
     * price, already_repayment_price and need_repayment_price are set independently. Nothing keeps
     * need_repayment_price equal to price minus already_repayment_price. With price 100 and
     * already_repayment_price 30, getNeed_repayment_price() returns whatever was last set, or 0.0
     * if it was never set, not 70.
     */
    private double price;
    private double already_repayment_price;
    private double need_repayment_price;

    public int getDemand_id() {
        return demand_id;
    }

    public void setDemand_id(int demand_id) {
        this.demand_id = demand_id;
    }

    public String getDemand_title() {
        return demand_title;
    }

    public void setDemand_title(String demand_title) {
        this.demand_title = demand_title;
    }

    public int getDemand_state() {
        return demand_state;
    }

    public void setDemand_state(int demand_state) {
        this.demand_state = demand_state;
    }

    public int getPayment_way() {
        return payment_way;
    }

    public void setPayment_way(int payment_way) {
        this.payment_way = payment_way;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public int getFacilitator_uid() {
        return facilitator_uid;
    }

    public void setFacilitator_uid(int facilitator_uid) {
        this.facilitator_uid = facilitator_uid;
    }

    public String getFacilitator_nickname() {
        return facilitator_nickname;
    }

    public void setFacilitator_nickname(String facilitator_nickname) {
        this.facilitator_nickname = facilitator_nickname;
    }

    public String getFacilitator_headimg() {
        return facilitator_headimg;
    }

    public void setFacilitator_headimg(String facilitator_headimg) {
        this.facilitator_headimg = facilitator_headimg;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public double getAlready_repayment_price() {
        return already_repayment_price;
    }

    public void setAlready_repayment_price(double already_repayment_price) {
        this.already_repayment_price = already_repayment_price;
    }

    public double getNeed_repayment_price() {
        return need_repayment_price;
    }

    public void setNeed_repayment_price(double need_repayment_price) {
        this.need_repayment_price = need_repayment_price;
    }
}
