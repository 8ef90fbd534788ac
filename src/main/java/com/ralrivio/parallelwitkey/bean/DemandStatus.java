/*
 * Read-only pair of a numeric state id and its display name.
 */
package com.ralrivio.parallelwitkey.bean;

public class DemandStatus {

    private int stateId;
    private String stateName;

    public int getStateId() {
        return stateId;
    }

    public String getStateName() {
        return stateName;
    }
}
