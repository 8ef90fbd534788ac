package com.ralrivio.parallelwitkey.bean;

/**
 * Money totals of one demand: total price, deposit held, amount already accepted and amount
 * waiting for acceptance.
 */
public class DemandPrice {

    private double total;
    private double deposit;
    private double deliver_over;
    private double deliver_wait;

    public double getTotal() {
        return total;
    }

    public double getDeposit() {
        return deposit;
    }

    public double getDeliver_over() {
        return deliver_over;
    }

    public double getDeliver_wait() {
        return deliver_wait;
    }
}
