/*
 * Adds a state code and a message to everything inherited from UserBean, so one object carries
 * both the user data and that status pair.
 */
package com.ralrivio.parallelwitkey.bean;

public class OtherLoginBean extends UserBean {
    /**
     * state_code : 0
     * message :
     */

    private int state_code;
    private String message;

    public int getState_code() {
        return state_code;
    }

    public void setState_code(int state_code) {
        this.state_code = state_code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
