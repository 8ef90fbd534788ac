/*
 * Holds one demand's tax entry: demand id, title, order number, delivered price and an int
 * pay_tax_type code, plus a selection flag. All members are plain getters and setters.
 */
package com.ralrivio.parallelwitkey.bean;

public class WaitTaxBean {
    private int demand_id;
    private String demand_title;
    private String order_no;
    private double deliver_price;
    private int pay_tax_type;
    /**
     * Starts false; Gson sets it only if a matching isSelected key appears, and otherwise only
     * setSelected changes it.
     */
    private boolean isSelected;

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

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

    public String getOrder_no() {
        return order_no;
    }

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }

    public double getDeliver_price() {
        return deliver_price;
    }

    public void setDeliver_price(double deliver_price) {
        this.deliver_price = deliver_price;
    }

    public int getPay_tax_type() {
        return pay_tax_type;
    }

    public void setPay_tax_type(int pay_tax_type) {
        this.pay_tax_type = pay_tax_type;
    }
}
