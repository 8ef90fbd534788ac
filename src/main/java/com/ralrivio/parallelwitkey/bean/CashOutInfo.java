package com.ralrivio.parallelwitkey.bean;

/**
 * Holds the is_tixian_apply flag and the tixian_money amount, which read false and 0.0 until set.
 */
public class CashOutInfo {

    private boolean is_tixian_apply;
    private double tixian_money;

    public boolean isIs_tixian_apply() {
        return is_tixian_apply;
    }

    public void setIs_tixian_apply(boolean is_tixian_apply) {
        this.is_tixian_apply = is_tixian_apply;
    }

    public double getTixian_money() {
        return tixian_money;
    }

    public void setTixian_money(double tixian_money) {
        this.tixian_money = tixian_money;
    }
}
