/*
 * Carries one set of quarterly invoicing and tax figures as plain fields with getters and setters
 * that store and return values unchanged. No method computes or checks one figure against another,
 * so totals such as quarter_invoice_price_sum are only as consistent as the code that sets them.
 */
package com.ralrivio.parallelwitkey.bean;

public class QuarRemind {
    /**
     * All money fields here are doubles, so they carry binary rounding error and read 0.0 until
     * set.
     */
    private double adjust_deliver_price;//调整付款金额
    private double deliver_price;//短期付款金额
    private double invoice_price_sum;//发票开票金额
    private double quarter_gener_sum;//平台申报增值税金额
    /**
     * Held as text. It is not parsed or checked against any date format.
     */
    private String quarter_invoice_date;//季度开票周期
    private double quarter_invoice_price_sum;//季度开票金额
    private double quarter_var_sum;//平台申报附加税金额
    private double this_invoice_price;//本次季度回单开票金额
    /**
     * An int with no range check. It reads 0 when never set, which cannot be told apart from a
     * real type 0.
     */
    private int this_invoice_type;


    /**
     * Returns the adjusted amount as set; it is not computed from deliver_price.
     */
    public double getAdjust_deliver_price() {
        return adjust_deliver_price;
    }

    public void setAdjust_deliver_price(double adjust_deliver_price) {
        this.adjust_deliver_price = adjust_deliver_price;
    }

    public double getQuarter_invoice_price_sum() {
        return quarter_invoice_price_sum;
    }

    public void setQuarter_invoice_price_sum(double quarter_invoice_price_sum) {
        this.quarter_invoice_price_sum = quarter_invoice_price_sum;
    }

    public double getDeliver_price() {
        return deliver_price;
    }

    public void setDeliver_price(double deliver_price) {
        this.deliver_price = deliver_price;
    }

    public String getQuarter_invoice_date() {
        return quarter_invoice_date;
    }

    public void setQuarter_invoice_date(String quarter_invoice_date) {
        this.quarter_invoice_date = quarter_invoice_date;
    }

    /**
     * Not recomputed from this_invoice_price or quarter_invoice_price_sum; whatever value was set
     * is returned.
     */
    public double getInvoice_price_sum() {
        return invoice_price_sum;
    }

    public void setInvoice_price_sum(double invoice_price_sum) {
        this.invoice_price_sum = invoice_price_sum;
    }

    public double getQuarter_var_sum() {
        return quarter_var_sum;
    }

    public void setQuarter_var_sum(double quarter_var_sum) {
        this.quarter_var_sum = quarter_var_sum;
    }

    public double getQuarter_gener_sum() {
        return quarter_gener_sum;
    }

    public void setQuarter_gener_sum(double quarter_gener_sum) {
        this.quarter_gener_sum = quarter_gener_sum;
    }

    /**
     * Returns the raw int as stored; nothing here maps it to a named kind.
     */
    public int getThis_invoice_type() {
        return this_invoice_type;
    }

    public void setThis_invoice_type(int this_invoice_type) {
        this.this_invoice_type = this_invoice_type;
    }

    public double getThis_invoice_price() {
        return this_invoice_price;
    }

    public void setThis_invoice_price(double this_invoice_price) {
        this.this_invoice_price = this_invoice_price;
    }
}
