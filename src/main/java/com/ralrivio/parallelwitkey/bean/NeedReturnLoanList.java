/*
 * Holds one row of a per-demand loan list. The fields in the sample payload cover the amount to
 * return, the minimum and chosen repayment, the invoice price and the taxed and untaxed price
 * figures. isSelected, realPriceStr and realPrice are not in that sample; they hold a selection
 * flag and a price in both text and numeric form. All members are plain accessors with no
 * calculation or checks.
 */
package com.ralrivio.parallelwitkey.bean;

public class NeedReturnLoanList {

    /**
     * user_id : 61
     * demand_id : 46
     * demand_title : 期货交易
     * need_return_price : 1200000.0
     * min_repay_price : 100000.0
     * repayment_price : 120000.0
     * invoice_price : 4000000.0
     * no_subtract_tax_price : 2672000.0
     * yes_subtract_tax_price : 400000.0
     * invoice_tax_price_no : 4800000.0
     */

    private int user_id;
    private int demand_id;
    private String demand_title;
    private double need_return_price;
    /**
     * Stored as given; nothing here checks that repayment_price is at least this minimum, a rule
     * the sample's 120000.0 against 100000.0 happens to satisfy.
     */
    private double min_repay_price;
    private double repayment_price;
    private double invoice_price;
    /**
     * Kept beside yes_subtract_tax_price as an independent value; the class computes no tax
     * amounts.
     */
    private double no_subtract_tax_price;
    private double yes_subtract_tax_price;
    private double invoice_tax_price_no;
    /**
     * Not in the sample payload; starts false and changes only through setSelected.
     */
    private boolean isSelected;
    /**
     * realPriceStr and realPrice are set separately, so changing one leaves the other as it was;
     * for example, setRealPrice(500.0) keeps the old realPriceStr.
     */
    private String realPriceStr;
    private double realPrice;

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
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

    public double getNeed_return_price() {
        return need_return_price;
    }

    public void setNeed_return_price(double need_return_price) {
        this.need_return_price = need_return_price;
    }

    public double getInvoice_price() {
        return invoice_price;
    }

    public void setInvoice_price(double invoice_price) {
        this.invoice_price = invoice_price;
    }

    public double getRepayment_price() {
        return repayment_price;
    }

    public void setRepayment_price(double repayment_price) {
        this.repayment_price = repayment_price;
    }

    public double getMin_repay_price() {
        return min_repay_price;
    }

    public void setMin_repay_price(double min_repay_price) {
        this.min_repay_price = min_repay_price;
    }

    public double getYes_subtract_tax_price() {
        return yes_subtract_tax_price;
    }

    public void setYes_subtract_tax_price(double yes_subtract_tax_price) {
        this.yes_subtract_tax_price = yes_subtract_tax_price;
    }

    public double getNo_subtract_tax_price() {
        return no_subtract_tax_price;
    }

    public void setNo_subtract_tax_price(double no_subtract_tax_price) {
        this.no_subtract_tax_price = no_subtract_tax_price;
    }

    public double getInvoice_tax_price_no() {
        return invoice_tax_price_no;
    }

    public void setInvoice_tax_price_no(double invoice_tax_price_no) {
        this.invoice_tax_price_no = invoice_tax_price_no;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public double getRealPrice() {
        return realPrice;
    }

    public void setRealPrice(double realPrice) {
        this.realPrice = realPrice;
    }

    public String getRealPriceStr() {
        return realPriceStr;
    }

    public void setRealPriceStr(String realPriceStr) {
        this.realPriceStr = realPriceStr;
    }
}
