/*
 * Models one pay-on-behalf entry: the other user (uid, nickname, head image), the demand, a state
 * code and name, the creation time, several price fields and three record ids. All fields are
 * read-only and default to 0, false or null. repayment is a flag kept apart from repayment_price,
 * so a price of 0 does not by itself mean there is no repayment.
 */
package com.ralrivio.parallelwitkey.bean;

/**
 * A payment made for someone else, to be repaid (or being repaid) by them.
 */
public class ToPayBean {

    private int uid;
    private int demandID;
    private int state;
    private String state_name;
    private String title;
    private String nick_name;
    private String head_img;
    private String create_time;
    private double price;
    /**
     * price, price_sjjy and price_yys are separate amounts; none is summed into or derived from
     * another here.
     */
    private double price_sjjy;
    private double price_yys;
    private double repayment_price;
    private boolean repayment;
    /**
     * apply_record_id, pay_other_record_id and paye_other_id are three distinct ids, each 0 when
     * absent.
     */
    private int apply_record_id;
    private int pay_other_record_id;
    private int paye_other_id;

    public int getUid() {
        return uid;
    }

    public int getDemandID() {
        return demandID;
    }

    public int getState() {
        return state;
    }

    public String getState_name() {
        return state_name;
    }

    public String getTitle() {
        return title;
    }

    public String getNick_name() {
        return nick_name;
    }

    public String getHead_img() {
        return head_img;
    }

    public String getCreate_time() {
        return create_time;
    }

    public double getPrice() {
        return price;
    }

    public double getPrice_sjjy() {
        return price_sjjy;
    }

    public double getPrice_yys() {
        return price_yys;
    }

    public double getRepayment_price() {
        return repayment_price;
    }

    public boolean isRepayment() {
        return repayment;
    }

    public int getApply_record_id() {
        return apply_record_id;
    }

    public int getPay_other_record_id() {
        return pay_other_record_id;
    }

    public int getPaye_other_id() {
        return paye_other_id;
    }
}
