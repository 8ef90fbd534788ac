package com.ralrivio.parallelwitkey.bean;

/**
 * A transaction record. The list screen also adds empty rows (empty true) as month headers;
 * showTime marks the rows that show their month.
 * A record to pay is turned into a PayData by Utils.getPayData, which copies the fields of the
 * same name through Gson; recordId to tUser are kept for that copy only.
 */
public class TranscationRecord {

    private int id;
    private String createTime;
    private boolean empty;
    private boolean showTime;
    private int recordId;
    private String orderNo;
    private String title;
    private double price;
    private int demand_pay_type;
    private int trans_type;
    private PayData.PayUser fUser;
    private PayData.PayUser tUser;
    private int state;

    public String getTitle() {
        return title;
    }

    public double getPrice() {
        return price;
    }

    public int getState() {
        return state;
    }

    public int getId() {
        return id;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public boolean isEmpty() {
        return empty;
    }

    public void setEmpty(boolean empty) {
        this.empty = empty;
    }

    public boolean isShowTime() {
        return showTime;
    }

    public void setShowTime(boolean showTime) {
        this.showTime = showTime;
    }
}
