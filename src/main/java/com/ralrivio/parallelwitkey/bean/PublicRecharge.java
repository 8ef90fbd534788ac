package com.ralrivio.parallelwitkey.bean;

/**
 * Reply of getUserRepayment. No caller reads its fields.
 */
public class PublicRecharge {
}
