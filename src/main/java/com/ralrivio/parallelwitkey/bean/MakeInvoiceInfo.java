package com.ralrivio.parallelwitkey.bean;

import java.io.Serializable;

/**
 * The reply to a supplementary invoice request: code 200 opens the invoice form for data, 300
 * means the order data.order_no already exists.
 */
public class MakeInvoiceInfo implements Serializable {

    private int code;
    private String message;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        private String order_no;
        private String description;
        private double price;
        private double budget;

        public String getOrder_no() {
            return order_no;
        }

        public String getDescription() {
            return description;
        }

        public double getPrice() {
            return price;
        }

        public double getBudget() {
            return budget;
        }
    }
}
