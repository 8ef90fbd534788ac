/*
 * Holds a user's asset balances as five doubles, filled and read through plain accessors. None is
 * derived from the others, so withdrawals is not recomputed when another balance changes. Being
 * doubles, they carry binary rounding; for example, 0.1 + 0.2 is not exactly 0.3.
 */
package com.ralrivio.parallelwitkey.bean;

/*
 * @函数功能描述  : 我的资产
 */
public class MymoneyBean {

    private double amount_payment; //接单余额
    private double reward_money; //赏金余额
    private double withdrawals; //可提现金额
    private double investment; //投融资金额
    private double facilitator_advance; //大包赏金

    public double getAmount_payment() {
        return amount_payment;
    }

    public void setAmount_payment(double amount_payment) {
        this.amount_payment = amount_payment;
    }

    public double getReward_money() {
        return reward_money;
    }

    public void setReward_money(double reward_money) {
        this.reward_money = reward_money;
    }
    public double getWithdrawals() {
        return withdrawals;
    }

    public void setWithdrawals(double withdrawals) {
        this.withdrawals = withdrawals;
    }

    public double getInvestment() {
        return investment;
    }

    public void setInvestment(double investment) {
        this.investment = investment;
    }

    public double getFacilitator_advance() {
        return facilitator_advance;
    }

    public void setFacilitator_advance(double facilitator_advance) {
        this.facilitator_advance = facilitator_advance;
    }
}
