/*
 * Read-only record pairing a title and its publisher (id, name, avatar) with a creation time and
 * three amounts: loanPrice, repaymentPrice and remainRepaymentPrice. The class does not compute or
 * check the remaining amount against the other two; each value is kept as received. No setters
 * exist.
 */
package com.ralrivio.parallelwitkey.bean;

public class AdvanceRefund {

    private String title;
    private String headImg;
    private int publisher;
    private String publisherName;
    private String createTime;
    private double loanPrice;
    private double repaymentPrice;
    private double remainRepaymentPrice;

    public String getTitle() {
        return title;
    }

    public String getHeadImg() {
        return headImg;
    }

    public int getPublisher() {
        return publisher;
    }

    public String getPublisherName() {
        return publisherName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public double getLoanPrice() {
        return loanPrice;
    }

    public double getRepaymentPrice() {
        return repaymentPrice;
    }

    public double getRemainRepaymentPrice() {
        return remainRepaymentPrice;
    }
}
