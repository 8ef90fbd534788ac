/*
 * Holds one transaction's details: id and state, serial and order numbers, remark, tip and header
 * texts, an amount, a creation time, a path string and up to three users. The users reuse
 * PayData.PayUser, so every user field shown here comes from that nested class. All fields are
 * read-only, and a user that was not filled stays null, so expect applyUser to be null on records
 * without one.
 */
package com.ralrivio.parallelwitkey.bean;

/**
 * Reply of recordDetail in APIServiceImp: one transaction record, read by TransactionDetailsActivity.
 * fUser is the payer, tUser the payee and applyUser the one who applied for a pay-by-other.
 */
public class TranactionDetails {

    private int id;
    private int state;
    private String serialNumber;
    private String orderNo;
    private String remark;
    private String tip;
    private String transtypeHead;
    /**
     * A double, matching the field of the same name and type in TranactionRecord.
     */
    private double lotteryTicketNumber;
    private String createTime;
    private String path;
    private PayData.PayUser fUser;
    private PayData.PayUser tUser;
    private PayData.PayUser applyUser;

    public int getId() {
        return id;
    }

    public int getState() {
        return state;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public String getOrderNo() {
        return orderNo;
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

    public String getPath() {
        return path;
    }

    public PayData.PayUser getfUser() {
        return fUser;
    }

    public PayData.PayUser gettUser() {
        return tUser;
    }

    public PayData.PayUser getApplyUser() {
        return applyUser;
    }
}
