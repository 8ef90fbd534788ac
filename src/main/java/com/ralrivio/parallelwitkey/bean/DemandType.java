/*
 * Holds a demand type's id, parent id, name and icon as read-only values. A select flag with a
 * setter lets a list mark chosen types.
 */
package com.ralrivio.parallelwitkey.bean;

/**
 * A demand type; parentid 0 marks a top level type.
 */
public class DemandType {

    private int id;
    private int parentid;
    private String typename;
    private String app_icon;
    private boolean select;

    public int getId() {
        return id;
    }

    public int getParentid() {
        return parentid;
    }

    public String getTypename() {
        return typename;
    }

    public String getApp_icon() {
        return app_icon;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
