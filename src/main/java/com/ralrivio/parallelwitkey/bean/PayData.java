/*
 * Describes one payment to be made: the record and order it belongs to, a title and an amount, two
 * int type codes, and the two parties as nested PayUser objects. Only the price can be changed
 * once the object exists. Every other field has a getter only, so it keeps its default (0 or null)
 * unless it is set reflectively, as a JSON mapper does. Both classes implement Serializable, so
 * the nested users are written out along with the record.
 */
package com.ralrivio.parallelwitkey.bean;

import java.io.Serializable;

/**
 * A pending payment record shown on the pay page. fUser is the payer and tUser the payee.
 */
public class PayData implements Serializable {

    private int recordId;
    private String orderNo;
    private String title;
    private double price;
    private int demand_pay_type;
    private int trans_type;
    private PayUser fUser;
    private PayUser tUser;

    public int getRecordId() {
        return recordId;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getTitle() {
        return title;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public int getDemand_pay_type() {
        return demand_pay_type;
    }

    public int getTrans_type() {
        return trans_type;
    }

    public PayUser getfUser() {
        return fUser;
    }

    public PayUser gettUser() {
        return tUser;
    }

    /**
     * Shared with TranactionDetails, so a field added here also appears in all three of that
     * class's user slots.
     */
    public static class PayUser implements Serializable {

        private int uid;
        private int type;
        private String nick_name;
        private String account_name;
        private String user_phone;
        private String user_company;

        public int getUid() {
            return uid;
        }

        public int getType() {
            return type;
        }

        public String getNick_name() {
            return nick_name;
        }

        public String getAccount_name() {
            return account_name;
        }

        public String getUser_phone() {
            return user_phone;
        }

        public String getUser_company() {
            return user_company;
        }
    }
}
