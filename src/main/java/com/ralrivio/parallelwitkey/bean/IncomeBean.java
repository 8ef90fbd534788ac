/*
 * Read-only monthly income record: a numeric month, a month label, summed income and investment
 * income.
 */
package com.ralrivio.parallelwitkey.bean;

/**
 * One month of equity income.
 */
public class IncomeBean {

    private int month;
    private String income_month;
    private double income_sum_price;
    private double investmentIncome;
    /**
     * createTime and create_time are separate fields with separate getters. Reading one does not
     * fall back to the other.
     */
    private String createTime;
    private String create_time;

    public int getMonth() {
        return month;
    }

    public String getIncome_month() {
        return income_month;
    }

    public double getIncome_sum_price() {
        return income_sum_price;
    }

    public double getInvestmentIncome() {
        return investmentIncome;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getCreate_time() {
        return create_time;
    }
}
