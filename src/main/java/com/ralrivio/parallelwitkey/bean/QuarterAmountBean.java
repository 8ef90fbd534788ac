/*
 * Holds quarterly tax-rate and tax-amount figures as plain double fields with matching getters and
 * setters. Nothing computes one field from another, so the this_ amounts are not derived from the
 * rates or from invoice_price_sum. The sample values in the class Javadoc are not applied as
 * defaults.
 */
package com.ralrivio.parallelwitkey.bean;

/**
 * Every field starts at 0.0; the example numbers shown in the Javadoc below are only descriptive.
 */
public class QuarterAmountBean {
    /**
     * add_tax : 1.18
     * tax_collection : 29.4
     * additional_tax : 4.12
     * tax : 4.9
     */

    private double add_tax; //应缴纳的增值税
    private double tax_collection;//增值税代征率
    private double additional_tax; //附加税
    private double tax; //个人所得税率
    private double invoice_price_sum; //开票金额总计
    /**
     * These this_ fields are independent of the rate fields above. For example, setting
     * tax_collection does not change this_add_tax.
     */
    private double this_add_tax; //本次申报增值税
    private double this_additional_tax; //本次申报附加税
    private double this_personal_income_tax; //本次申报个人所得税
    private double this_walk_service_fee; //本次申报经纪人服务费


    /**
     * Reads personal_income_tax, which is declared further down. Java allows that because field
     * order matters only for initializers, and none are present.
     */
    public double getPersonal_income_tax() {
        return personal_income_tax;
    }

    public void setPersonal_income_tax(double personal_income_tax) {
        this.personal_income_tax = personal_income_tax;
    }

    /**
     * Returns the stamp duty amount as set; nothing derives it from invoice_price_sum.
     */
    public double getThis_stamp_duty_tax() {
        return this_stamp_duty_tax;
    }

    public void setThis_stamp_duty_tax(double this_stamp_duty_tax) {
        this.this_stamp_duty_tax = this_stamp_duty_tax;
    }

    /**
     * Declared after the accessors that use it; this order has no effect on how the fields behave.
     * This field is separate from this_personal_income_tax and is not synced with it.
     */
    private double personal_income_tax; //个税计算
    private double this_stamp_duty_tax; //印花税

    public double getInvoice_price_sum() {
        return invoice_price_sum;
    }

    public void setInvoice_price_sum(double invoice_price_sum) {
        this.invoice_price_sum = invoice_price_sum;
    }

    public double getAdd_tax() {
        return add_tax;
    }

    public void setAdd_tax(double add_tax) {
        this.add_tax = add_tax;
    }

    public double getTax_collection() {
        return tax_collection;
    }

    public void setTax_collection(double tax_collection) {
        this.tax_collection = tax_collection;
    }

    public double getAdditional_tax() {
        return additional_tax;
    }

    public void setAdditional_tax(double additional_tax) {
        this.additional_tax = additional_tax;
    }

    /**
     * Returns the rate exactly as stored, without scaling it as a percentage.
     */
    public double getTax() {
        return tax;
    }

    public void setTax(double tax) {
        this.tax = tax;
    }

    public double getThis_add_tax() {
        return this_add_tax;
    }

    public void setThis_add_tax(double this_add_tax) {
        this.this_add_tax = this_add_tax;
    }

    public double getThis_additional_tax() {
        return this_additional_tax;
    }

    public void setThis_additional_tax(double this_additional_tax) {
        this.this_additional_tax = this_additional_tax;
    }

    public double getThis_personal_income_tax() {
        return this_personal_income_tax;
    }

    public void setThis_personal_income_tax(double this_personal_income_tax) {
        this.this_personal_income_tax = this_personal_income_tax;
    }

    public double getThis_walk_service_fee() {
        return this_walk_service_fee;
    }

    public void setThis_walk_service_fee(double this_walk_service_fee) {
        this.this_walk_service_fee = this_walk_service_fee;
    }
}
