/*
 * Plain holder for two int values, change_code and record_id, each stored and returned by a
 * matching accessor with no checks.
 */
package com.ralrivio.parallelwitkey.bean;

public class ChangeDemandBean {
    private int change_code;
    private int record_id;

    public int getChange_code() {
        return change_code;
    }

    public void setChange_code(int change_code) {
        this.change_code = change_code;
    }

    public int getRecord_id() {
        return record_id;
    }

    public void setRecord_id(int record_id) {
        this.record_id = record_id;
    }
}
