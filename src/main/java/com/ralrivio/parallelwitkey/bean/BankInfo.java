/*
 * Serializable, so an instance can be put into an Intent or Bundle whole. It holds two field sets:
 * snake_case account details (state, type, holder and company names, card and ID numbers, branch,
 * error count and last error time, apply amount) and camelCase name, card, bankName and
 * bankAddress, which BankCard inherits. Numeric fields default to 0 when absent, and no setters
 * exist.
 */
package com.ralrivio.parallelwitkey.bean;

import java.io.Serializable;

public class BankInfo implements Serializable {

    private int state;
    private int type;
    private String user_name;
    private String legal_person;
    private String companyName;
    private String card_no;
    private String IDcard_No;
    private String open_account_name;
    private String bank_address;
    /**
     * Kept as received; nothing in this class reads or compares error_count or error_last_time.
     */
    private int error_count;
    private String error_last_time;
    private double applyPrice;
    private String name;
    private String card;
    private String bankName;
    private String bankAddress;

    public int getState() {
        return state;
    }

    public int getType() {
        return type;
    }

    public String getUser_name() {
        return user_name;
    }

    public String getLegal_person() {
        return legal_person;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getCard_no() {
        return card_no;
    }

    public String getIDcard_No() {
        return IDcard_No;
    }

    public String getOpen_account_name() {
        return open_account_name;
    }

    public String getBank_address() {
        return bank_address;
    }

    public int getError_count() {
        return error_count;
    }

    public String getError_last_time() {
        return error_last_time;
    }

    public double getApplyPrice() {
        return applyPrice;
    }

    public String getName() {
        return name;
    }

    public String getCard() {
        return card;
    }

    public String getBankName() {
        return bankName;
    }

    public String getBankAddress() {
        return bankAddress;
    }
}
