/*
 * Models one trade notice: its own id, a record id, a title and text, a time, an order number and
 * a read flag. The texts, time, order number and read flag have setters and can be changed on a
 * loaded item. id and record_id are read-only.
 */
package com.ralrivio.parallelwitkey.bean;

import java.io.Serializable;

/**
 * A trade notice: operation is its title and remark its html text.
 */
public class TradeMsgItem implements Serializable {

    private int id;
    /**
     * Separate from id, which is the notice's own key; both default to 0 when unset.
     */
    private int record_id;
    private String operation;
    private String remark;
    private String create_time;
    private String orderNo;
    private boolean is_read;

    public int getId() {
        return id;
    }

    public int getRecord_id() {
        return record_id;
    }

    public String getOperation() {
        return operation;
    }

    public void setOperation(String operation) {
        this.operation = operation;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public boolean isIs_read() {
        return is_read;
    }

    public void setIs_read(boolean is_read) {
        this.is_read = is_read;
    }
}
