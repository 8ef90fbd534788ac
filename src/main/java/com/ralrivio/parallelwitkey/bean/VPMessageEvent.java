package com.ralrivio.parallelwitkey.bean;

/**
 * Carries the verification code typed in the pay dialog.
 */
public class VPMessageEvent {

    private String code;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
