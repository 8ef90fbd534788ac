package com.ralrivio.parallelwitkey.bean;

import java.io.Serializable;

/**
 * A bank to pay into. select is set by the bank list screen.
 */
public class CompanyBankBean implements Serializable {

    private int id;
    private String bank_name;
    private String icon;
    private String img_str;
    private boolean select;

    public int getId() {
        return id;
    }

    public String getBank_name() {
        return bank_name;
    }

    public String getIcon() {
        return icon;
    }

    public String getImg_str() {
        return img_str;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
