package com.ralrivio.parallelwitkey.bean;

import java.io.Serializable;

/**
 * Serializable record of a uid, a mingci and a money amount, all set together by the only
 * constructor; with no no-argument constructor, every instance needs all three values.
 */
public class AwardUser implements Serializable{
    private int uid;
    private int mingci;
    private double money;

    public AwardUser(int uid, int mingci, double money){
        this.uid = uid;
        this.mingci = mingci;
        this.money = money;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public int getMingci() {
        return mingci;
    }

    public void setMingci(int mingci) {
        this.mingci = mingci;
    }

    public double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;
    }
}
