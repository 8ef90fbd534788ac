/*
 * A read-only id and title pair for one issue entry.
 */
package com.ralrivio.parallelwitkey.bean;

public class BaseIssueBean {

    private int id;
    private String title;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
