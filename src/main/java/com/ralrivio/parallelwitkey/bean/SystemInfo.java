package com.ralrivio.parallelwitkey.bean;

/**
 * create_time is a millisecond time as a string.
 */
public class SystemInfo {

    private String content;
    private String create_time;

    public String getContent() {
        return content;
    }

    public String getCreate_time() {
        return create_time;
    }
}
