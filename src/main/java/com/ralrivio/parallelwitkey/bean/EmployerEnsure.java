/*
 * Carries only a record id, read through its single getter.
 */
package com.ralrivio.parallelwitkey.bean;

public class EmployerEnsure {

    private int record_id;

    public int getRecord_id() {
        return record_id;
    }
}
