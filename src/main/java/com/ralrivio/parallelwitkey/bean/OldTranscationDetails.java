/*
 * Read-only record of one old transaction: ids, state, serial and order numbers, remark, a
 * transaction type heading, an amount and the creation time.
 */
package com.ralrivio.parallelwitkey.bean;

/**
 * Reply of oldRecordDetial: one record of the old transaction list, read by
 * OldTransactionDetailsActivit.
 */
public class OldTranscationDetails {

    private int id;
    private int state;
    private String serialNumber;
    private String orderNo;
    private String remark;
    private String transtypeHead;
    /**
     * Held as a double, so it can carry fractional values.
     */
    private double lotteryTicketNumber;
    /**
     * Kept as a String, so any date parsing happens outside this class.
     */
    private String createTime;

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

    public String getTranstypeHead() {
        return transtypeHead;
    }

    public double getLotteryTicketNumber() {
        return lotteryTicketNumber;
    }

    public String getCreateTime() {
        return createTime;
    }
}
