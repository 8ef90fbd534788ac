/*
 * Read-only list entry for a direct payment: id, state code with its display name, price as a
 * double, and creation time as a String.
 */
package com.ralrivio.parallelwitkey.bean;

public class DirectPayBean {

    private int id;
    private int state;
    private String state_name;
    private double price;
    private String create_time;

    public int getId() {
        return id;
    }

    public int getState() {
        return state;
    }

    public String getState_name() {
        return state_name;
    }

    public double getPrice() {
        return price;
    }

    public String getCreate_time() {
        return create_time;
    }
}
