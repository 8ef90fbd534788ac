/*
 * Holds one page of payment entries together with paging counts and two price totals, each stored
 * and returned as set. None of these values is computed from the items list.
 */
package com.ralrivio.parallelwitkey.bean;

import java.util.List;

public class RepayRecord {
    private List<DirectPayBean> items;
    private int total_record;
    /**
     * Set independently of total_record. Nothing here derives the page count from the record
     * count, or checks that items fits on one page.
     */
    private int total_page;
    private double Confirmed_price;
    private double Notconfirmed_price;

    public List<DirectPayBean> getItems() {
        return items;
    }

    public void setItems(List<DirectPayBean> items) {
        this.items = items;
    }

    public int getTotal_record() {
        return total_record;
    }

    public void setTotal_record(int total_record) {
        this.total_record = total_record;
    }

    public int getTotal_page() {
        return total_page;
    }

    public void setTotal_page(int total_page) {
        this.total_page = total_page;
    }

    public double getConfirmed_price() {
        return Confirmed_price;
    }

    /**
     * The parameter name differs from the capitalised field only in case, which is why the
     * unqualified assignment reaches the field. The same holds in setNotconfirmed_price.
     */
    public void setConfirmed_price(double confirmed_price) {
        Confirmed_price = confirmed_price;
    }

    /**
     * Returns the stored double unchanged. It is not checked against Confirmed_price or the items
     * list.
     */
    public double getNotconfirmed_price() {
        return Notconfirmed_price;
    }

    public void setNotconfirmed_price(double notconfirmed_price) {
        Notconfirmed_price = notconfirmed_price;
    }
}
