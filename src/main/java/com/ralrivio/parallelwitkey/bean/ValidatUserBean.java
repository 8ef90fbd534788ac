package com.ralrivio.parallelwitkey.bean;

/**
 * A user found by phone for paying on someone's behalf.
 */
public class ValidatUserBean {

    private int uid;
    private String name;
    private String phone;

    public int getUid() {
        return uid;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
