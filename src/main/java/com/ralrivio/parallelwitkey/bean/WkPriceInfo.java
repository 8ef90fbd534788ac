/*
 * Carries two sums, an invoice time range and a list of time strings as plain fields. Each field
 * is set and read through its own accessor with no conversion or checks. Unlike the tax beans,
 * this class does not implement Serializable.
 */
package com.ralrivio.parallelwitkey.bean;

import java.util.List;

public class WkPriceInfo {
    /**
     * The two sums are independent: setting one never updates the other. Both default to 0.0.
     */
    private double sum_trade_info;
    private double sum_trade_info_year;
    /**
     * The range bounds are raw strings. Nothing parses them or checks that begin comes before end.
     */
    private String invoice_time_begin_time;
    private String invoice_time_end_time;
    /**
     * Stored by reference and null until set. The getter returns the same list that was passed to
     * the setter.
     */
    private List<String> invoice_time_list;

    public double getSum_trade_info() {
        return sum_trade_info;
    }

    public void setSum_trade_info(double sum_trade_info) {
        this.sum_trade_info = sum_trade_info;
    }

    public double getSum_trade_info_year() {
        return sum_trade_info_year;
    }

    public void setSum_trade_info_year(double sum_trade_info_year) {
        this.sum_trade_info_year = sum_trade_info_year;
    }

    public String getInvoice_time_begin_time() {
        return invoice_time_begin_time;
    }

    public void setInvoice_time_begin_time(String invoice_time_begin_time) {
        this.invoice_time_begin_time = invoice_time_begin_time;
    }

    public String getInvoice_time_end_time() {
        return invoice_time_end_time;
    }

    public void setInvoice_time_end_time(String invoice_time_end_time) {
        this.invoice_time_end_time = invoice_time_end_time;
    }

    public List<String> getInvoice_time_list() {
        return invoice_time_list;
    }

    public void setInvoice_time_list(List<String> invoice_time_list) {
        this.invoice_time_list = invoice_time_list;
    }
}
