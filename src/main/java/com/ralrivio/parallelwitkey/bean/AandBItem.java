/*
 * A plain holder of one user's account flags: a user id and int codes for person, invoice, loan
 * and is_ck, plus boolean flags for pay password, invoice recipients, bank and facilitator page.
 * It has only getters and setters.
 */
package com.ralrivio.parallelwitkey.bean;

public class AandBItem {
    /**
     * Accessor names follow the snake_case fields: booleans use isIs_... and ints use getIs_....
     */
    private boolean is_pay_password;
    private boolean is_invioce_recipients;
    private boolean is_bank;
    private boolean is_facilitaotr_page;//是否需要填写服务商页
    private int is_person;
    private int user_id;
    private int is_invoice;
    private int is_can_loan;//0:不可借款 1:可借款
    private int is_ck;

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public int getIs_person() {
        return is_person;
    }

    public void setIs_person(int is_person) {
        this.is_person = is_person;
    }

    public boolean isIs_pay_password() {
        return is_pay_password;
    }

    public void setIs_pay_password(boolean is_pay_password) {
        this.is_pay_password = is_pay_password;
    }

    public int getIs_invoice() {
        return is_invoice;
    }

    public void setIs_invoice(int is_invoice) {
        this.is_invoice = is_invoice;
    }

    public boolean isIs_invioce_recipients() {
        return is_invioce_recipients;
    }

    public void setIs_invioce_recipients(boolean is_invioce_recipients) {
        this.is_invioce_recipients = is_invioce_recipients;
    }

    public boolean isIs_bank() {
        return is_bank;
    }

    public void setIs_bank(boolean is_bank) {
        this.is_bank = is_bank;
    }

    public boolean isIs_facilitaotr_page() {
        return is_facilitaotr_page;
    }

    public void setIs_facilitaotr_page(boolean is_facilitaotr_page) {
        this.is_facilitaotr_page = is_facilitaotr_page;
    }

    /**
     * Returns the raw int with no range check. The field comment gives 0 and 1, but any other
     * stored value passes through unchanged.
     */
    public int getIs_can_loan() {
        return is_can_loan;
    }

    public void setIs_can_loan(int is_can_loan) {
        this.is_can_loan = is_can_loan;
    }

    public int getIs_ck() {
        return is_ck;
    }

    public void setIs_ck(int is_ck) {
        this.is_ck = is_ck;
    }
}
