/*
 * Gives two repayment amounts, min_repayment_price and need_repayment_price, as doubles, plus the
 * intermediary account's credited name, account, bank name and bank number as strings. All fields
 * are read-only and default to 0 or null.
 */
package com.ralrivio.parallelwitkey.bean;

public class RepaymentInfoBean {

    private double min_repayment_price;
    private double need_repayment_price;
    private String middle_account_credited;
    private String middle_bank_account;
    private String middle_bank_name;
    private String middle_bank_number;

    public double getMin_repayment_price() {
        return min_repayment_price;
    }

    public double getNeed_repayment_price() {
        return need_repayment_price;
    }

    public String getMiddle_account_credited() {
        return middle_account_credited;
    }

    public String getMiddle_bank_account() {
        return middle_bank_account;
    }

    public String getMiddle_bank_name() {
        return middle_bank_name;
    }

    public String getMiddle_bank_number() {
        return middle_bank_number;
    }
}
