/*
 * Read-only express delivery details for one invoice: a state code, the company name and the
 * tracking number. It also has a title that callers set. The class implements Serializable and
 * holds only int and String fields.
 */
package com.ralrivio.parallelwitkey.bean;

import java.io.Serializable;

/**
 * Delivery of one invoice by express. title is set by the screen.
 */
public class InvoiceEMSInfo implements Serializable {

    private int state;
    /**
     * title is the only field with a setter. It stays null until a caller sets it.
     */
    private String title;
    private String express_company_name;
    private String express_no;

    public int getState() {
        return state;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getExpress_company_name() {
        return express_company_name;
    }

    public String getExpress_no() {
        return express_no;
    }
}
