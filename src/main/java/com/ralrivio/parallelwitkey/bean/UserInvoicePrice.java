package com.ralrivio.parallelwitkey.bean;

/**
 * The user's invoiced turnover between begin_time and end_time.
 */
public class UserInvoicePrice {

    private double price;
    private String begin_time;
    private String end_time;

    public double getPrice() {
        return price;
    }

    public String getBegin_time() {
        return begin_time;
    }

    public String getEnd_time() {
        return end_time;
    }
}
