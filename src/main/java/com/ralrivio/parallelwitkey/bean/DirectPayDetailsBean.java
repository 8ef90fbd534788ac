/*
 * Read-only detail of one direct payment: the demand title, state code and name, price, and the
 * joined image path string.
 */
package com.ralrivio.parallelwitkey.bean;

/**
 * file_path holds image urls joined with "|".
 */
public class DirectPayDetailsBean {

    private String demand_title;
    private int state;
    private String state_name;
    private double price;
    /**
     * Kept as one String. Nothing in this class splits it into separate paths.
     */
    private String file_path;

    public String getDemand_title() {
        return demand_title;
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

    public String getFile_path() {
        return file_path;
    }
}
