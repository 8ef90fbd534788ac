package com.ralrivio.parallelwitkey.utils.enum_;

/**
 * 变更订单金额的计算结果：补交、退回、不变，或新金额低于已验收金额
 *
 * The amount to add or refund is set on the constant by the calculation that returns it, so read
 * getMoney right after that call.
 */
public enum ChangeDemandCalc {
    CHANGE_DEMAND_INCREASE_MONEY,      // 需补交
    CHANGE_DEMAND_REFUND_MONEY,        // 需退回
    CHANGE_DEMAND_NO_CHANGE,           // 无变化
    CHANGE_DEMAND_LESS_THAN_DELIVER;   // 低于已验收金额

    private double money;

    public double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;
    }
}
