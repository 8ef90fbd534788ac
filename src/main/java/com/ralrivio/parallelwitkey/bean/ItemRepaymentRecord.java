/*
 * Holds one repayment's amount, operation time, bank serial number and vouchar value. With only
 * getters, its private fields can be filled only reflectively.
 */
package com.ralrivio.parallelwitkey.bean;

public class ItemRepaymentRecord {
    private double price;
    private String operation_time;
    private String bank_serial_number;
    private String vouchar;

    public double getPrice() {
        return price;
    }

    public String getOperation_time() {
        return operation_time;
    }

    public String getBank_serial_number() {
        return bank_serial_number;
    }

    public String getVouchar() {
        return vouchar;
    }
}
