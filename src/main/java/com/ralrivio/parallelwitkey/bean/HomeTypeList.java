package com.ralrivio.parallelwitkey.bean;

/**
 * A demand type for the home tabs; parentid 0 marks a top level type.
 */
public class HomeTypeList {

    private int id;
    private int parentid;
    private String typename;

    public int getId() {
        return id;
    }

    public int getParentid() {
        return parentid;
    }

    public String getTypename() {
        return typename;
    }
}
