/*
 * Carries one picture url, readable through getUrl but never set here.
 */
package com.ralrivio.parallelwitkey.bean;

public class WaterPicBean {

    private String url;

    public String getUrl() {
        return url;
    }
}
