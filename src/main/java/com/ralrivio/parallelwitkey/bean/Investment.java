/*
 * Read-only equity record: detail id, state, redemption flag, amount, balance and rate, with
 * creation and redemption times held as Strings.
 */
package com.ralrivio.parallelwitkey.bean;

/**
 * An equity subscription or redemption (back true).
 */
public class Investment {

    private int equityDetailId;
    private int state;
    /**
     * A plain boolean, so it reads false whenever it was never set.
     */
    private boolean back;
    private double price;
    private double balance;
    private double rate;
    private String createTime;
    /**
     * redeem_time is snake-case while createTime is camel-case. Each has its own getter.
     */
    private String redeem_time;

    public int getEquityDetailId() {
        return equityDetailId;
    }

    public int getState() {
        return state;
    }

    public boolean isBack() {
        return back;
    }

    public double getPrice() {
        return price;
    }

    public double getBalance() {
        return balance;
    }

    public double getRate() {
        return rate;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getRedeem_time() {
        return redeem_time;
    }
}
