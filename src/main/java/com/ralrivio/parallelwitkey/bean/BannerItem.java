/*
 * Holds one banner entry as read-only data: an image source, a title, a link, and integer type and
 * sort codes.
 */
package com.ralrivio.parallelwitkey.bean;

public class BannerItem {

    private String src;
    private String title;
    private String link;
    private int type;
    private int sort;

    public String getSrc() {
        return src;
    }

    public String getTitle() {
        return title;
    }

    public String getLink() {
        return link;
    }

    public int getType() {
        return type;
    }

    public int getSort() {
        return sort;
    }
}
