package com.ralrivio.parallelwitkey.bean;

/**
 * Reply of query_advertisement. No caller reads its fields.
 */
public class Advertisement {
}
