package com.ralrivio.parallelwitkey.bean;

/**
 * An item of the start-up page list. No caller reads its fields.
 */
public class LauchBean {
}
