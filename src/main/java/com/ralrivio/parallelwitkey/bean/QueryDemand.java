/*
 * Wraps a demand query reply: a message, a numeric state code, one detail object and a list of
 * entries, each held and returned as set. The payId value is a static field, so it is shared by
 * every instance.
 */
package com.ralrivio.parallelwitkey.bean;

import java.util.List;

public class QueryDemand {
    private String message;
    private Order detail;
    private int state_code;
    private List<BidPeople> list;
    /**
     * Static, so one value is shared by all QueryDemand objects and the class itself. Writing it
     * through any instance replaces it for everyone.
     */
    public static int payId;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Order getDetail() {
        return detail;
    }

    public void setDetail(Order detail) {
        this.detail = detail;
    }

    public int getState_code() {
        return state_code;
    }

    public void setState_code(int state_code) {
        this.state_code = state_code;
    }

    public List<BidPeople> getList() {
        return list;
    }

    public void setList(List<BidPeople> list) {
        this.list = list;
    }

    /**
     * Reads the shared static payId, not a per-instance value.
     */
    public int getPayId() {
        return payId;
    }

    /**
     * this.payId resolves to the static field, so this setter changes the value that every
     * instance returns.
     */
    public void setPayId(int payId) {
        this.payId = payId;
    }
}
