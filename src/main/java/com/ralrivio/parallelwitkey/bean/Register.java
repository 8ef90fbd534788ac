/*
 * Carries the registered user's id and name; only the phone has a setter, so a caller can fill it
 * in itself.
 */
package com.ralrivio.parallelwitkey.bean;

/**
 * The reply to a phone registration.
 */
public class Register {

    private int user_id;
    private String user_name;
    private String phone;

    public int getUser_id() {
        return user_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
