/*
 * Wraps the single qiniutoken string, which is null until filled.
 */
package com.ralrivio.parallelwitkey.bean;

public class QiniuToken {

    private String qiniutoken;

    public String getQiniutoken() {
        return qiniutoken;
    }
}
