/*
 * Plain holder for three strings: company name, bank deposit and public account. The setters and
 * getters store and return each value unchanged, with no validation, and a field stays null until
 * it is set.
 */
package com.ralrivio.parallelwitkey.bean;

/**
 * 表示关联钞库公户账户
 */

public class CkPublickAccountInfo {

    private String company_name;
    private String bank_deposit;
    private String public_account;

    public String getCompany_name() {
        return company_name;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

    public String getBank_deposit() {
        return bank_deposit;
    }

    public void setBank_deposit(String bank_deposit) {
        this.bank_deposit = bank_deposit;
    }

    public String getPublic_account() {
        return public_account;
    }

    public void setPublic_account(String public_account) {
        this.public_account = public_account;
    }
}
