/*
 * A Serializable summary of one alliance: its id, name, total amount, amount transferred to the
 * current user, member count, an invitation direction code and union_uid.
 */
package com.ralrivio.parallelwitkey.bean;

import java.io.Serializable;

/**
 * union_id	Integer	同盟ID
 * union_name	string	同盟名称
 * sum_price	double	同盟总额
 * transfer_price	double 转给我的金额
 *user_count	Integer	同盟人数
 */

public class Alliance implements Serializable {
    private int union_id;
    private String union_name;
    /**
     * sum_price is the alliance total, while transfer_price is only the share sent to the current
     * user, per the class doc.
     */
    private double sum_price;
    private double transfer_price;
    private int user_count;
    private int state;//0：我同盟邀请的 1：邀请我的
    /**
     * Not covered by the class doc; it is stored and returned unchanged.
     */
    private int union_uid;

    public int getUnion_id() {
        return union_id;
    }

    public void setUnion_id(int union_id) {
        this.union_id = union_id;
    }

    public String getUnion_name() {
        return union_name;
    }

    public void setUnion_name(String union_name) {
        this.union_name = union_name;
    }

    public double getSum_price() {
        return sum_price;
    }

    public void setSum_price(double sum_price) {
        this.sum_price = sum_price;
    }

    public double getTransfer_price() {
        return transfer_price;
    }

    public void setTransfer_price(double transfer_price) {
        this.transfer_price = transfer_price;
    }

    public int getUser_count() {
        return user_count;
    }

    public void setUser_count(int user_count) {
        this.user_count = user_count;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getUnion_uid() {
        return union_uid;
    }

    public void setUnion_uid(int union_uid) {
        this.union_uid = union_uid;
    }
}
