/*
 * Gathers the search criteria into one Serializable object: a title, begin and end times, an order
 * key, a keyword, a price range, a type, a record state and a money-flow code. Every field has a
 * getter and a setter, so the object can be filled one field at a time and read back whole by the
 * result list. Times, prices and type are kept as strings, so nothing here parses them or checks
 * their ranges. Unset strings are null and unset ints are 0.
 */
package com.ralrivio.parallelwitkey.bean;

import java.io.Serializable;

/**
 * Filter of the transaction record search, passed to the result list.
 */
public class TranscationSearch implements Serializable {

    private String title;
    private String beginTime;
    private String endTime;
    private String keyNo;
    private String keyWord;
    /**
     * beginPrice and endPrice are never compared, so an inverted or empty range passes through
     * unchanged.
     */
    private String beginPrice;
    private String endPrice;
    private String type;
    /**
     * recordState and moneyFlow are ints, so a filter that was never set reads as 0, not null.
     */
    private int recordState;
    private int moneyFlow;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getKeyNo() {
        return keyNo;
    }

    public void setKeyNo(String keyNo) {
        this.keyNo = keyNo;
    }

    public String getKeyWord() {
        return keyWord;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    public String getBeginPrice() {
        return beginPrice;
    }

    public void setBeginPrice(String beginPrice) {
        this.beginPrice = beginPrice;
    }

    public String getEndPrice() {
        return endPrice;
    }

    public void setEndPrice(String endPrice) {
        this.endPrice = endPrice;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getRecordState() {
        return recordState;
    }

    public void setRecordState(int recordState) {
        this.recordState = recordState;
    }

    public int getMoneyFlow() {
        return moneyFlow;
    }

    public void setMoneyFlow(int moneyFlow) {
        this.moneyFlow = moneyFlow;
    }
}
