package com.ralrivio.parallelwitkey.bean;

/**
 * An item of the reward and honour lists. No caller reads its fields.
 */
public class RewardBean {
}
