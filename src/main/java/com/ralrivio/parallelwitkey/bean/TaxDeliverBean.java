/*
 * Wraps a list of ItemsBean, one per delivery, each with an int state, the delivered price, real
 * tax, real service fee, a tax difference and the tax payment time as a string. Nothing is
 * computed here: tax_diff is stored as received, not derived from the other amounts, and items is
 * null if nothing filled it.
 */
package com.ralrivio.parallelwitkey.bean;

import java.util.List;

/**
 * The tax records of a demand's deliveries.
 */
public class TaxDeliverBean {

    private List<ItemsBean> items;

    public List<ItemsBean> getItems() {
        return items;
    }

    public static class ItemsBean {

        private int state;
        private double deliver_price;
        private double real_tax;
        private double real_service;
        private double tax_diff;
        private String pay_tax_time;

        public int getState() {
            return state;
        }

        public double getDeliver_price() {
            return deliver_price;
        }

        public double getReal_tax() {
            return real_tax;
        }

        public double getReal_service() {
            return real_service;
        }

        public double getTax_diff() {
            return tax_diff;
        }

        public String getPay_tax_time() {
            return pay_tax_time;
        }
    }
}
