package com.ralrivio.parallelwitkey.bean;

/**
 * A record of the old transaction list: the same fields as TranactionRecord.
 */
public class TranactionRecordOlder extends TranactionRecord {
}
