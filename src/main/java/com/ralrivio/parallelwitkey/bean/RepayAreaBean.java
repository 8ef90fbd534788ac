/*
 * Holds three price totals and passes them between Android components as a Parcelable.
 * writeToParcel writes them in a fixed order, and the Parcel constructor reads them back in that
 * same order.
 */
package com.ralrivio.parallelwitkey.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Declares only the Parcel constructor, so Java supplies no no-argument one; instances are built
 * from a Parcel, mainly through CREATOR.
 */
public class RepayAreaBean implements Parcelable{
    private double total_price;
    private double zhangzhou_price;
    private double putian_price;

    /**
     * Reads the three doubles in the same order writeToParcel writes them. Reordering either side
     * without the other would swap values silently, for example putting the putian price into
     * zhangzhou_price.
     */
    protected RepayAreaBean(Parcel in) {
        total_price = in.readDouble();
        zhangzhou_price = in.readDouble();
        putian_price = in.readDouble();
    }

    /**
     * Android uses this public static CREATOR field to rebuild instances from a Parcel.
     */
    public static final Creator<RepayAreaBean> CREATOR = new Creator<RepayAreaBean>() {
        @Override
        public RepayAreaBean createFromParcel(Parcel in) {
            return new RepayAreaBean(in);
        }

        @Override
        public RepayAreaBean[] newArray(int size) {
            return new RepayAreaBean[size];
        }
    };

    public double getTotal_price() {
        return total_price;
    }

    public void setTotal_price(double total_price) {
        this.total_price = total_price;
    }

    public double getZhangzhou_price() {
        return zhangzhou_price;
    }

    public void setZhangzhou_price(double zhangzhou_price) {
        this.zhangzhou_price = zhangzhou_price;
    }

    public double getPutian_price() {
        return putian_price;
    }

    public void setPutian_price(double putian_price) {
        this.putian_price = putian_price;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(total_price);
        dest.writeDouble(zhangzhou_price);
        dest.writeDouble(putian_price);
    }
}
