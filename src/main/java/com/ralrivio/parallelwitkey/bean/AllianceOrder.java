/*
 * Read-only order row for an alliance member, holding ids, order number, title, state text, price
 * and after-tax amount, plus the member's nickname and avatar. after_tax_amount is taken as
 * received, not derived from price here, and no setters exist.
 */
package com.ralrivio.parallelwitkey.bean;

/**
 * An order of an alliance member.
 */
public class AllianceOrder {

    private int id;
    private String order_no;
    private int uid;
    private String title;
    private String state_name;
    private double price;
    private double after_tax_amount;
    private String nickname;
    private String head_img;

    public int getId() {
        return id;
    }

    public String getOrder_no() {
        return order_no;
    }

    public int getUid() {
        return uid;
    }

    public String getTitle() {
        return title;
    }

    public String getState_name() {
        return state_name;
    }

    public double getPrice() {
        return price;
    }

    public double getAfter_tax_amount() {
        return after_tax_amount;
    }

    public String getNickname() {
        return nickname;
    }

    public String getHead_img() {
        return head_img;
    }
}
