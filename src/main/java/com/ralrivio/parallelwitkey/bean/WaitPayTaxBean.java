/*
 * Holds one order's tax data: order and demand identifiers, a title, the creation time as a
 * string, three amounts, and the demand's state as both a code and a name. Every field has a plain
 * getter and setter, and nothing is computed. The amounts and the state pair stay consistent only
 * if whoever fills them keeps them so.
 */
package com.ralrivio.parallelwitkey.bean;

public class WaitPayTaxBean {

    private String order_no;
    private String demand_title;
    private int demand_id;
    /**
     * deliver_price, wait_pay_tax_deliver_price and tax_price are stored independently, with none
     * derived from another. As doubles they carry binary rounding, so 0.1 + 0.2 gives
     * 0.30000000000000004.
     */
    private double deliver_price;
    private double wait_pay_tax_deliver_price;
    private String create_time;
    private double tax_price;
    /**
     * demand_state is an int code and demand_state_name its text; setting one does not update the
     * other.
     */
    private int demand_state;
    private String demand_state_name;

    public double getTax_price() {
        return tax_price;
    }

    public void setTax_price(double tax_price) {
        this.tax_price = tax_price;
    }

    public int getDemand_id() {
        return demand_id;
    }

    public void setDemand_id(int demand_id) {
        this.demand_id = demand_id;
    }

    public String getOrder_no() {
        return order_no;
    }

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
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

    public double getDeliver_price() {
        return deliver_price;
    }

    public void setDeliver_price(double deliver_price) {
        this.deliver_price = deliver_price;
    }

    public double getWait_pay_tax_deliver_price() {
        return wait_pay_tax_deliver_price;
    }

    public void setWait_pay_tax_deliver_price(double wait_pay_tax_deliver_price) {
        this.wait_pay_tax_deliver_price = wait_pay_tax_deliver_price;
    }

    public int getDemand_state() {
        return demand_state;
    }

    public void setDemand_state(int demand_state) {
        this.demand_state = demand_state;
    }

    public String getDemand_state_name() {
        return demand_state_name;
    }

    public void setDemand_state_name(String demand_state_name) {
        this.demand_state_name = demand_state_name;
    }
}
