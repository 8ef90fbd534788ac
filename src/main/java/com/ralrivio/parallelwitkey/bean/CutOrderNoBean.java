/*
 * Turns a packed string of order numbers, each optionally paired with an amount, into a list of
 * beans that hold the order number and an amount string passed through Utils.parseCurrency and
 * then Utils.formatCurrency; for example "A1,12.5|B2" yields two beans, the second with an empty
 * amount.
 */
package com.ralrivio.parallelwitkey.bean;

import android.text.TextUtils;

import com.ralrivio.parallelwitkey.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class CutOrderNoBean {
    private String orderNo;
    private String orderMoney;

    public CutOrderNoBean() {
    }

    public CutOrderNoBean(String orderNo, String orderMoney) {
        this.orderNo = orderNo;
        this.orderMoney = orderMoney;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getOrderMoney() {
        return orderMoney;
    }

    public void setOrderMoney(String orderMoney) {
        this.orderMoney = orderMoney;
    }

    // Entries are separated by "|", each entry is "orderNo,money" or just "orderNo"
    public static List<CutOrderNoBean> createList(String ordersNoStr) {
        // TextUtils.isEmpty is true for both null and "", so both inputs give null rather than an
        // empty list, and callers must check for null.
        if (TextUtils.isEmpty(ordersNoStr)) return null;
        List<CutOrderNoBean> list = new ArrayList<>();
        try {
            CutOrderNoBean mCutOrderNoBean;
            if (ordersNoStr.contains("|")) {
                // split takes a regex, so the pipe is escaped; trailing empty pieces are dropped,
                // so "A1|" yields a single bean.
                String[] arrays = ordersNoStr.split("\\|");
                for (int i = 0; i < arrays.length; i++) {
                    if (arrays[i].contains(",")) {
                        // Only the first two comma pieces are used; an entry such as "A1," splits
                        // to one piece, so children[1] throws.
                        String[] children = arrays[i].split(",");
                        mCutOrderNoBean = new CutOrderNoBean(children[0], Utils.formatCurrency(Utils.parseCurrency(children[1])));
                    } else {
                        mCutOrderNoBean = new CutOrderNoBean(arrays[i], "");
                    }
                    list.add(mCutOrderNoBean);
                }
            } else {
                if (ordersNoStr.contains(",")) {
                    String[] children = ordersNoStr.split(",");
                    // A single entry runs its money through parseCurrency and formatCurrency, the
                    // same as the "|" branch.
                    list.add(new CutOrderNoBean(children[0], Utils.formatCurrency(Utils.parseCurrency(children[1]))));
                } else {
                    list.add(new CutOrderNoBean(ordersNoStr, ""));
                }
            }
        } catch (Exception e) {
            return null;
        }
        return list;
    }
}
