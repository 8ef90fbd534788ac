/*
 * Serializable data holder for one VAT invoice profile, so an instance can travel between screens
 * as a Bundle or Intent extra. id, state, state_name, img_path and is_bind have getters only, so
 * nothing in this class changes them once they are filled. The company, taxpayer type, tax number,
 * address, phone, bank and account fields can be both read and written, which lets an edit screen
 * change a profile in place. The two list-state flags start false on every new instance and stay
 * false until a screen sets them.
 */
package com.ralrivio.parallelwitkey.bean;

import java.io.Serializable;

/**
 * A VAT invoice profile. unit_nature 1 is a small-scale taxpayer, 2 a general taxpayer.
 * selecte and enable are list-state flags set by the screens, not read from the server.
 */
public class VatInvoice implements Serializable {

    private int id;
    private int state;
    private String state_name;
    private String companyName;
    private int unit_nature;
    private String itin;
    private String address;
    private String phone;
    private String bank_name;
    private String account;
    private String img_path;
    private boolean is_bind;
    /**
     * Neither flag is tied to state or is_bind: calling setSelecte or setEnable changes only this
     * object and no other field.
     */
    private boolean selecte;
    private boolean enable;

    public int getId() {
        return id;
    }

    public int getState() {
        return state;
    }

    public String getState_name() {
        return state_name;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public int getUnit_nature() {
        return unit_nature;
    }

    public void setUnit_nature(int unit_nature) {
        this.unit_nature = unit_nature;
    }

    public String getItin() {
        return itin;
    }

    public void setItin(String itin) {
        this.itin = itin;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getBank_name() {
        return bank_name;
    }

    public void setBank_name(String bank_name) {
        this.bank_name = bank_name;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getImg_path() {
        return img_path;
    }

    public boolean isIs_bind() {
        return is_bind;
    }

    public boolean isSelecte() {
        return selecte;
    }

    public void setSelecte(boolean selecte) {
        this.selecte = selecte;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }
}
