package com.ralrivio.parallelwitkey.bean;

/**
 * create_time is a millisecond time as a string.
 */
public class TradeInfo {

    private String remark;
    private String create_time;

    public String getRemark() {
        return remark;
    }

    public String getCreate_time() {
        return create_time;
    }
}
