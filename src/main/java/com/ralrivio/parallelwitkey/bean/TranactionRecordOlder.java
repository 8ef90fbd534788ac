package com.ralrivio.parallelwitkey.bean;

/**
 * A record of the old transaction list. The list screen also adds empty rows (empty true) as
 * month headers; showTime marks the rows that show their month.
 */
public class TranactionRecordOlder {

    private int id;
    private int state;
    private String serialNumber;
    private String remark;
    private String tip;
    private String transtypeHead;
    private double lotteryTicketNumber;
    private String createTime;
    private boolean empty;
    private boolean showTime;

    public int getId() {
        return id;
    }

    public int getState() {
        return state;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public String getRemark() {
        return remark;
    }

    public String getTip() {
        return tip;
    }

    public String getTranstypeHead() {
        return transtypeHead;
    }

    public double getLotteryTicketNumber() {
        return lotteryTicketNumber;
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
