/*
 * Holds an investment status as flat fields: the two flags decide which numeric fields carry data
 * and which stay 0, and a summary string, a dialog message and a ratio sit alongside them, with
 * plain accessors and no logic.
 */
package com.ralrivio.parallelwitkey.bean;

import java.io.Serializable;

public class InvestmentInfo implements Serializable
{
    /**
     * Read both flags before the amounts, because the meaning of investment changes between the
     * case where the user can invest but has not, the case where investing is not possible, and
     * the case where an investment has been made.
     */
    private boolean is_can_investment;//是否能投资 (true 可以投资 false不能投资)
    private boolean is_investment;//是否已投资 (true 投资 false 未投资)
    private double investment;//（投资金额）为未投资可投资时 为0 未投资不可投资时 最小投资金额  已投资时就是 投资金额
    /**
     * quantity and investment_month are doubles, so a count arrives as a value such as 3.0 and
     * needs a cast or rounding to show as a whole number.
     */
    private double quantity;//投资笔数  (未投资不可投资时有数据 其余为0)
    private double investment_month;//投资月（未投资不可投资时有数据 其余为0）
    private double investment_income;  // 投资收益 （已投资时 展示）
    private String info ;// 未投资不可投资时 (投资金额 | 投资月 | 投资笔数) 已投资时( 投资金额 | 投资收益 | 投资笔数)
    private String alert_message;// 弹框提醒信息

    /**
     * ratio is a plain double with no range check in this class.
     */
    private double ratio;//系统投资比例

    public String getAlert_message() {
        return alert_message;
    }

    public void setAlert_message(String alert_message) {
        this.alert_message = alert_message;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public boolean isIs_investment() {
        return is_investment;
    }

    public void setIs_investment(boolean is_investment) {
        this.is_investment = is_investment;
    }

    public double getInvestment() {
        return investment;
    }

    public void setInvestment(double investment) {
        this.investment = investment;
    }

    public double getQuantity() {
        return quantity;
    }

    public void setQuantity(double quantity) {
        this.quantity = quantity;
    }

    public double getInvestment_month() {
        return investment_month;
    }

    public void setInvestment_month(double investment_month) {
        this.investment_month = investment_month;
    }

    public double getInvestment_income() {
        return investment_income;
    }

    public void setInvestment_income(double investment_income) {
        this.investment_income = investment_income;
    }

    public boolean isIs_can_investment() {
        return is_can_investment;
    }

    public void setIs_can_investment(boolean is_can_investment) {
        this.is_can_investment = is_can_investment;
    }

    public double getRatio() {
        return ratio;
    }

    public void setRatio(double ratio) {
        this.ratio = ratio;
    }
}
