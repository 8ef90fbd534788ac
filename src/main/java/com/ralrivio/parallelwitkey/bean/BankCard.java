package com.ralrivio.parallelwitkey.bean;

/**
 * Reply of getBankCard: the bank card fields of BankInfo (name, card, bankName, bankAddress).
 */
public class BankCard extends BankInfo {
}
