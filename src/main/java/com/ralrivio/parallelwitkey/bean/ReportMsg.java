/*
 * Holds the reported user's id and an int report state; both are 0 when unset.
 */
package com.ralrivio.parallelwitkey.bean;

import java.io.Serializable;

public class ReportMsg implements Serializable {

    private int to_user_id;
    private int report_state;

    public int getTo_user_id() {
        return to_user_id;
    }

    public int getReport_state() {
        return report_state;
    }
}
