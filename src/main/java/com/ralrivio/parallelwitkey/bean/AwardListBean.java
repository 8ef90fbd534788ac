package com.ralrivio.parallelwitkey.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable holder for an award's name, price, ranking and Deliver, plus a list of further
 * AwardListBean entries, so awards can nest to any depth.
 */
public class AwardListBean implements Serializable{

    private String mAwardName;
    private Deliver mDeliver;
    private double mPrice;
    /**
     * Java serialization writes this whole nested list and mDeliver along with the bean, so every
     * object reachable from them must be serializable as well.
     */
    private List<AwardListBean> mAwardListBeans;
    private int mAwardRanking;

    public String getAwardName() {
        return mAwardName;
    }

    public void setAwardName(String AwardName) {
        this.mAwardName = AwardName;
    }

    public double getPrice() {
        return mPrice;
    }

    public void setPrice(double Price) {
        this.mPrice = Price;
    }

    public Deliver getDeliver() {
        return mDeliver;
    }

    public void setDeliver(Deliver deliver) {
        mDeliver = deliver;
    }

    public List<AwardListBean> getAwardListBeans() {
        return mAwardListBeans;
    }

    public void setAwardListBeans(List<AwardListBean> awardListBeans) {
        mAwardListBeans = awardListBeans;
    }

    public int getAwardRanking() {
        return mAwardRanking;
    }

    public void setAwardRanking(int awardRanking) {
        mAwardRanking = awardRanking;
    }

}
