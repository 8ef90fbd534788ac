/*
 * Carries two loan totals, the amount still to return and the total outstanding, as doubles set
 * and read through plain accessors with no relation enforced between them.
 */
package com.ralrivio.parallelwitkey.bean;

public class NeedReturnLoan {

    /**
     * need_return_loan : 1600000.0
     * total_outstanding : 160000.0
     */

    private double need_return_loan;
    private double total_outstanding;

    public double getNeed_return_loan() {
        return need_return_loan;
    }

    public void setNeed_return_loan(double need_return_loan) {
        this.need_return_loan = need_return_loan;
    }

    public double getTotal_outstanding() {
        return total_outstanding;
    }

    public void setTotal_outstanding(double total_outstanding) {
        this.total_outstanding = total_outstanding;
    }
}
