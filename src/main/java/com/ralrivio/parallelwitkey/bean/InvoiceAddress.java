/*
 * Holds one invoice mailing address (an id, a user id, recipient name, phone and address text,
 * plus a selection flag) as a Serializable value with plain accessors.
 */
package com.ralrivio.parallelwitkey.bean;

import java.io.Serializable;

public class InvoiceAddress implements Serializable {
    private int id;
    private int user_id;
    private String recipients_name;
    private String recipients_phone;
    private String recipients_address;
    /**
     * The selection flag is an ordinary field, so Java serialization writes it along with the
     * address; its accessors keep the name as it is, isSelecte and setSelecte.
     */
    private boolean isSelecte;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public String getRecipients_name() {
        return recipients_name;
    }

    public void setRecipients_name(String recipients_name) {
        this.recipients_name = recipients_name;
    }

    public String getRecipients_phone() {
        return recipients_phone;
    }

    public void setRecipients_phone(String recipients_phone) {
        this.recipients_phone = recipients_phone;
    }

    public String getRecipients_address() {
        return recipients_address;
    }

    public void setRecipients_address(String recipients_address) {
        this.recipients_address = recipients_address;
    }

    public boolean isSelecte() {
        return isSelecte;
    }

    public void setSelecte(boolean selecte) {
        isSelecte = selecte;
    }
}
