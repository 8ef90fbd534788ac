/*
 * Holds a user's investment summary: share counts, ratios, expected return, tax rate and sell-side
 * transfer figures. These are plain stored values with no calculation between them.
 */
package com.ralrivio.parallelwitkey.bean;

/*
 * @函数功能描述  : 我的投资
 */
public class MyInvestmentBean {

    private int stock_sum; //持有股
    private int stock_total; //总股数
    /**
     * Stored as received; nothing here derives it from stock_sum and stock_total, so setting those
     * two does not change it.
     */
    private double proportion; //订单占股比
    private double rate_return; //预计年化收益
    private double max_tax_rate; //最大增值税率
    private int stock_quantiy_sum; //持股(卖)
    /**
     * Set independently of stock_quantiy_sum; the class computes no price from the shares being
     * sold.
     */
    private double apply_price_sum; //转让金额(卖)
    private double ratio; //转让占股比(卖)
    private double max_price; //最大投资金额

    public int getStock_sum() {
        return stock_sum;
    }

    public void setStock_sum(int stock_sum) {
        this.stock_sum = stock_sum;
    }

    public int getStock_total() {
        return stock_total;
    }

    public void setStock_total(int stock_total) {
        this.stock_total = stock_total;
    }

    public double getProportion() {
        return proportion;
    }

    public void setProportion(double proportion) {
        this.proportion = proportion;
    }

    public double getRate_return() {
        return rate_return;
    }

    public void setRate_return(double rate_return) {
        this.rate_return = rate_return;
    }

    public double getMax_tax_rate() {
        return max_tax_rate;
    }

    public void setMax_tax_rate(double max_tax_rate) {
        this.max_tax_rate = max_tax_rate;
    }

    public int getStock_quantiy_sum() {
        return stock_quantiy_sum;
    }

    public void setStock_quantiy_sum(int stock_quantiy_sum) {
        this.stock_quantiy_sum = stock_quantiy_sum;
    }

    public double getApply_price_sum() {
        return apply_price_sum;
    }

    public void setApply_price_sum(double apply_price_sum) {
        this.apply_price_sum = apply_price_sum;
    }

    public double getRatio() {
        return ratio;
    }

    public void setRatio(double ratio) {
        this.ratio = ratio;
    }

    /**
     * max_price has a getter but no setter, so it stays 0.0 unless filled reflectively.
     */
    public double getMax_price() {
        return max_price;
    }
}
