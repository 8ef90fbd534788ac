/*
 * Holds one customer row: an index, a user id, a real name, the contract period as text and a
 * timed-out flag, all read-only and 0, null or false until filled.
 */
package com.ralrivio.parallelwitkey.bean;

public class ProxyCustomInfo {

    private int index;
    private int user_id;
    private String real_name;
    private String contract_period;
    private boolean is_time_out;

    public int getIndex() {
        return index;
    }

    public int getUser_id() {
        return user_id;
    }

    public String getReal_name() {
        return real_name;
    }

    public String getContract_period() {
        return contract_period;
    }

    public boolean isIs_time_out() {
        return is_time_out;
    }
}
