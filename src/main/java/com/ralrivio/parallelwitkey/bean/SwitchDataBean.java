package com.ralrivio.parallelwitkey.bean;

/**
 * Start-up switch: switchX 1 turns the prompt on, is_can_operation tells whether it can be
 * dismissed, img is the prompt picture.
 */
public class SwitchDataBean {

    private int switchX;
    private int device;
    private int is_can_operation;
    private String img;
    private boolean is_login_tip;

    public int getSwitchX() {
        return switchX;
    }

    public int getDevice() {
        return device;
    }

    public int getIs_can_operation() {
        return is_can_operation;
    }

    public String getImg() {
        return img;
    }

    public boolean isIs_login_tip() {
        return is_login_tip;
    }
}
