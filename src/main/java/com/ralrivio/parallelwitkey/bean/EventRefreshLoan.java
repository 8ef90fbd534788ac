/*
 * Bundles a position, a needed amount and a selected flag into one mutable object; the only
 * constructor takes all three, so no instance can be made without them.
 */
package com.ralrivio.parallelwitkey.bean;

public class EventRefreshLoan {
    private int position;
    private double need_price;
    private boolean isSelected;

    public EventRefreshLoan(int position, double need_price, boolean isSelected) {
        this.position = position;
        this.need_price = need_price;
        this.isSelected = isSelected;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public double getNeed_price() {
        return need_price;
    }

    public void setNeed_price(double need_price) {
        this.need_price = need_price;
    }

    public boolean isSelected() {
        return isSelected;
    }

    /**
     * Follows the JavaBeans boolean pattern, where the property is selected and is read through
     * isSelected.
     */
    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
