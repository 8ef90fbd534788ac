/*
 * Read-only record of one equity transaction, where back tells a redemption from a subscription,
 * price and rate are numbers, and createTime is plain text. There is no constructor argument or
 * setter, so the fields are filled only by reflective parsing such as Gson's.
 */
package com.ralrivio.parallelwitkey.base;

/**
 * An equity subscription or redemption (back true).
 */
public class Investment {

    private int id;
    private boolean back;
    private double price;
    private double rate;
    private String createTime;

    public int getId() {
        return id;
    }

    public boolean isBack() {
        return back;
    }

    public double getPrice() {
        return price;
    }

    public double getRate() {
        return rate;
    }

    public String getCreateTime() {
        return createTime;
    }
}
