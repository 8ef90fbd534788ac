package com.ralrivio.parallelwitkey.bean;

/**
 * An item of the boot page list. No caller reads its fields.
 */
public class BootPageBean {
}
