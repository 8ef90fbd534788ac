/*
 * Pairs a demand id with a record id as two plain ints that read 0 until set.
 */
package com.ralrivio.parallelwitkey.bean;

public class RecordAndDemand {
    private int demand_id;
    private int record_id;

    public int getDemand_id() {
        return demand_id;
    }

    public void setDemand_id(int demand_id) {
        this.demand_id = demand_id;
    }

    public int getRecord_id() {
        return record_id;
    }

    public void setRecord_id(int record_id) {
        this.record_id = record_id;
    }
}
