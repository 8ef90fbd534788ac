/*
 * Holds one demand's record as a Serializable value: ids for the demand, its user and its
 * facilitator, the facilitator's display name and head image, a creation time kept as text,
 * several amounts as doubles and an int tax collection state, each with a plain getter and setter
 * and no checks.
 */
package com.ralrivio.parallelwitkey.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java serialization derives one from the class shape; adding,
 * removing or retyping a field makes streams written by the older shape fail to deserialize.
 */
public class DirectDemandBean implements Serializable {
    /**
     * Field names stay in snake_case and the accessors copy them, as in getDemand_id; renaming a
     * field changes the name that Java serialization and any field-name binding use for it.
     */
    private int demand_id;
    private String demand_title;
    private String create_time;
    private int user_id;
    private int facilitator_uid;
    private String facilitator_nickname;
    private String facilitator_headimg;

    /**
     * The three amounts are primitives, so an absent value reads as 0.0 rather than null.
     */
    private double price;
    private double repayment_price;//还款金额
    private double need_return_price;
    private int tax_collection_state;///个税征收完成状态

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

    public double getRepayment_price() {
        return repayment_price;
    }

    public void setRepayment_price(double repayment_price) {
        this.repayment_price = repayment_price;
    }

    public double getNeed_return_price() {
        return need_return_price;
    }

    public void setNeed_return_price(double need_return_price) {
        this.need_return_price = need_return_price;
    }

    public int getTax_collection_state() {
        return tax_collection_state;
    }

    public void setTax_collection_state(int tax_collection_state) {
        this.tax_collection_state = tax_collection_state;
    }
}
