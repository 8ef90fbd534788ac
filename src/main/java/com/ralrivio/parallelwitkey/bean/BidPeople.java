/*
 * Carries one bid's data as read-only fields with getters only. It implements Serializable, so any
 * field added here must be serializable or transient. EvaluationBean.create reads it through
 * Order.getBidPartyB.
 */
package com.ralrivio.parallelwitkey.bean;

import java.io.Serializable;

/**
 * One bid on a demand. role 1 or 2 tells the bidder's user type, and the boolean flags are the
 * badges shown next to the bidder.
 */
public class BidPeople implements Serializable {

    private int id;
    /**
     * The bidder's user id. EvaluationBean.create uses it as the rated user when this bid is the
     * order's party B.
     */
    private int userId;
    private int state;
    private int role;
    private double price;
    private String content;
    private String files;
    private String nickName;
    private String headImg;
    private String companyName;
    /**
     * This field is separate from companyName, and each has its own getter. Reading one never
     * falls back to the other.
     */
    private String facilitator_company_name;
    private boolean invoiceSelf;
    private boolean bao;
    private boolean chuang;
    private boolean king;
    private boolean is_union;

    public int getId() {
        return id;
    }

    public int getUserId() {
        return userId;
    }

    public int getState() {
        return state;
    }

    public int getRole() {
        return role;
    }

    public double getPrice() {
        return price;
    }

    public String getContent() {
        return content;
    }

    public String getFiles() {
        return files;
    }

    public String getNickName() {
        return nickName;
    }

    public String getHeadImg() {
        return headImg;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getFacilitator_company_name() {
        return facilitator_company_name;
    }

    public boolean isInvoiceSelf() {
        return invoiceSelf;
    }

    public boolean isBao() {
        return bao;
    }

    public boolean isChuang() {
        return chuang;
    }

    public boolean isKing() {
        return king;
    }

    /**
     * The getter name is the standard boolean prefix applied to the field name is_union, which
     * gives the doubled "is".
     */
    public boolean isIs_union() {
        return is_union;
    }
}
