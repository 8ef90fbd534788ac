/*
 * Read-only summary of an order that can get a supplementary invoice: ids, title, the old and new
 * order numbers, price, and the owner's name and avatar.
 */
package com.ralrivio.parallelwitkey.bean;

/**
 * An order that can get a supplementary invoice.
 */
public class MakeUpInvoice {

    private int id;
    private int user_id;
    private String title;
    private String order_no;
    /**
     * order_no and new_order_no are kept apart, each with its own getter.
     */
    private String new_order_no;
    private double price;
    private String nick_name;
    private String head_img;
    private boolean is_ck;

    public int getId() {
        return id;
    }

    public int getUser_id() {
        return user_id;
    }

    public String getTitle() {
        return title;
    }

    public String getOrder_no() {
        return order_no;
    }

    public String getNew_order_no() {
        return new_order_no;
    }

    public double getPrice() {
        return price;
    }

    public String getNick_name() {
        return nick_name;
    }

    public String getHead_img() {
        return head_img;
    }

    /**
     * Exposes is_ck through a get-prefixed getter rather than an is-prefixed one, so callers must
     * use this name.
     */
    public boolean getIs_ck() {
        return is_ck;
    }
}
