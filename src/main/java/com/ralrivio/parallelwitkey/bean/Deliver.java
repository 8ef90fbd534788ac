/*
 * Holds one delivery record for a demand: ids, state, price, text, file source, times, the
 * submitting user and a report message. The identifying and descriptive fields from id to user
 * have no setters. Price, reportMsg, the deposit and the award fields can be changed later through
 * setters. The class implements Serializable, so UserBean and ReportMsg must also be serializable
 * for an instance to be written out.
 */
package com.ralrivio.parallelwitkey.bean;

import java.io.Serializable;

public class Deliver implements Serializable {

    private int id;
    private int demand_id;
    private int user_id;
    private int state;
    /**
     * Unlike the identifying fields above, price has a setter, so a screen can replace the loaded
     * value.
     */
    private double price;
    private String content;
    private String file_src;
    private String create_time;
    private String deliver_time;
    private String add_tax_rage_type_str;
    /**
     * The getter returns this same UserBean reference, so changes made through it also change this
     * record.
     */
    private UserBean user;
    private ReportMsg reportMsg;
    private double bidDespoit;
    /**
     * awardState, selectState, awardPrice and canAward all have setters. They start at 0 or false
     * until they are set.
     */
    private int awardState;
    private int selectState;
    private double awardPrice;
    private boolean canAward;

    public int getId() {
        return id;
    }

    public int getDemand_id() {
        return demand_id;
    }

    public int getUser_id() {
        return user_id;
    }

    public int getState() {
        return state;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public String getContent() {
        return content;
    }

    public String getFile_src() {
        return file_src;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getDeliver_time() {
        return deliver_time;
    }

    public String getAdd_tax_rage_type_str() {
        return add_tax_rage_type_str;
    }

    public UserBean getUser() {
        return user;
    }

    public ReportMsg getReportMsg() {
        return reportMsg;
    }

    public void setReportMsg(ReportMsg reportMsg) {
        this.reportMsg = reportMsg;
    }

    public double getBidDespoit() {
        return bidDespoit;
    }

    public void setBidDespoit(double bidDespoit) {
        this.bidDespoit = bidDespoit;
    }

    public int getAwardState() {
        return awardState;
    }

    public void setAwardState(int awardState) {
        this.awardState = awardState;
    }

    public int getSelectState() {
        return selectState;
    }

    public void setSelectState(int selectState) {
        this.selectState = selectState;
    }

    public double getAwardPrice() {
        return awardPrice;
    }

    public void setAwardPrice(double awardPrice) {
        this.awardPrice = awardPrice;
    }

    public boolean isCanAward() {
        return canAward;
    }

    public void setCanAward(boolean canAward) {
        this.canAward = canAward;
    }
}
