package com.ralrivio.parallelwitkey.bean;

/**
 * The payment record created for a repayment.
 */
public class RepayBean {

    private int record_id;

    public int getRecord_id() {
        return record_id;
    }
}
