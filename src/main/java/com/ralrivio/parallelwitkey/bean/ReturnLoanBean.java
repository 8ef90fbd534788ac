/*
 * Holds four amounts: a minimum repay price, prices with and without tax subtracted, and an
 * invoice tax figure, all doubles that default to 0.
 */
package com.ralrivio.parallelwitkey.bean;

public class ReturnLoanBean {

    private double min_repay_price;
    private double yes_subtract_tax_price;
    private double no_subtract_tax_price;
    private double invoice_tax_price_no;

    public double getMin_repay_price() {
        return min_repay_price;
    }

    public double getYes_subtract_tax_price() {
        return yes_subtract_tax_price;
    }

    public double getNo_subtract_tax_price() {
        return no_subtract_tax_price;
    }

    public double getInvoice_tax_price_no() {
        return invoice_tax_price_no;
    }
}
