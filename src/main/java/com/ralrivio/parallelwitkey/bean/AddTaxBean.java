/*
 * A selectable VAT-rate option: a display name, an explanatory tip and a selected flag.
 * createAddTaxList builds the option list.
 */
package com.ralrivio.parallelwitkey.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * add_tax_name	String	增值税名称
 * <p>
 * add_tax_tip	String	增值税提示
 */

public class AddTaxBean {


    /**
     * 增值税名称
     */
    private String addTaxName;
    /**
     * 增值税提示
     */
    private String addTaxTip;
    /**
     * 是否被选中
     */
    private boolean isSelecte;

    /**
     * The constants hold the bare rate text. createAddTaxList builds its names by concatenation
     * instead, for example "税率" + 1 + "%" gives "税率1%", which ends in
     * ADD_TAX_RATE_CREDIT_DISCOUNT.
     */
    public static final String ADD_TAX_RATE_CREDIT_DISCOUNT = "1%";
    public static final String ADD_TAX_RATE_CREDIT = "3%";
    public static final String ADD_TAX_RATE_ZB = "6%";

    public AddTaxBean(String addTaxName, String addTaxTip) {
        this.addTaxName = addTaxName;
        this.addTaxTip = addTaxTip;
    }

    public String getAddTaxName() {
        return addTaxName;
    }

    public void setAddTaxName(String addTaxName) {
        this.addTaxName = addTaxName;
    }

    public String getAddTaxTip() {
        return addTaxTip;
    }

    public void setAddTaxTip(String addTaxTip) {
        this.addTaxTip = addTaxTip;
    }

    public boolean isSelecte() {
        return isSelecte;
    }

    public void setSelecte(boolean selecte) {
        isSelecte = selecte;
    }

    /**
     * With isZb true, the list has a single 6% option with an empty tip. With isZb false, it has
     * two options, 1% then 3%, in that order. Each call returns a new list whose items all start
     * unselected.
     */
    public static List<AddTaxBean> createAddTaxList(boolean isZb) {
        List<AddTaxBean> mList = new ArrayList<>();
        if (isZb) {
            mList.add(new AddTaxBean("税率" + 6 + "%", ""));
        } else {
            mList.add(new AddTaxBean("税率" + 1 + "%", "根据国家税务政策，减征1%征收率预收增值税"));
            mList.add(new AddTaxBean("税率" + 3 + "%", "不参与国家减税优惠政策，仍按照3%征收率预收增值税"));
        }
        return mList;
    }
}
