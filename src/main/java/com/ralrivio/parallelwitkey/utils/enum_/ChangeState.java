package com.ralrivio.parallelwitkey.utils.enum_;

/**
 * 选标或修改预算后，与已付金额相比需要补交、退回还是不变
 *
 * The amount to add or refund is set on the constant by the calculation that returns it, so read
 * getMoney right after that call.
 */
public enum ChangeState {
    INCREASE_MONEY,                    // 需补交
    REFUND_MONEY,                      // 需退回
    NO_CHANGE;                         // 无变化

    private double money;

    public double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;
    }
}
