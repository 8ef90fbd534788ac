/*
 * Wraps one reward_money amount, which is 0 until filled.
 */
package com.ralrivio.parallelwitkey.bean;

public class RewardMoneyInfo {

    private double reward_money;

    public double getReward_money() {
        return reward_money;
    }
}
