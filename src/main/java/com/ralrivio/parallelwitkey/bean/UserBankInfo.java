package com.ralrivio.parallelwitkey.bean;

import java.io.Serializable;

/**
 * The bank info held by UserBean; Serializable because UserBean is. No caller reads its fields.
 */
public class UserBankInfo implements Serializable {
}
