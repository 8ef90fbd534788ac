/*
 * Holds one invoice entry's amount, time, number and document path. It has only getters, with no
 * setters or constructor, so its private fields change only through reflection-based code.
 */
package com.ralrivio.parallelwitkey.bean;

public class ItemBillingRecord {
    private double invoice_price;
    private String invoice_time;
    private String invoice_no;
    private String invoice_document;

    public double getInvoice_price() {
        return invoice_price;
    }

    public String getInvoice_time() {
        return invoice_time;
    }

    public String getInvoice_no() {
        return invoice_no;
    }

    public String getInvoice_document() {
        return invoice_document;
    }
}
