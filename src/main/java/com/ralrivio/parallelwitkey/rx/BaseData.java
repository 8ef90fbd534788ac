/*
 * Holds one response payload that may carry either a list of items or a single item, plus paging
 * totals and a few price and status values. Screens read it through its getters, and isLoadEnd
 * decides whether another page is left to load.
 */
package com.ralrivio.parallelwitkey.rx;

import java.util.List;

public class BaseData<T> {
    private int total_record;
    private List<T> items;
    private T item;
    private boolean is_buging;
    private String guid;
    private double can_bug_price;
    private int total_page;
    private int total_count;
    private double total_price ; //总金额
    private boolean isLoadEnd;
    private boolean hasRecord;
    public List<T> getItems() {
        return items;
    }

    public void setItems(List<T> items) {
        this.items = items;
    }

    public int getTotal_record() {
        return total_record;
    }

    public void setTotal_record(int total_record) {
        this.total_record = total_record;
    }

    public int getTotal_page() {
        return total_page;
    }

    public void setTotal_page(int total_page) {
        this.total_page = total_page;
    }

    public boolean isHasRecord() {
        return hasRecord;
    }

    public int getTotal_count() {
        return total_count;
    }

    public void setTotal_count(int total_count) {
        this.total_count = total_count;
    }
    /**
     * Returns true once page + 1 reaches total_page, which fits a zero-based page index. With
     * total_page 3, page 1 gives 3 > 2, so more pages remain; page 2 gives 3 > 3 false, so this
     * returns true. The result is also kept in the isLoadEnd field.
     */
    public boolean isLoadEnd(int page){
        isLoadEnd = total_page > page + 1 ? false : true;
        return isLoadEnd;
    }
    public boolean isIs_buging() {
        return is_buging;
    }

    public void setIs_buging(boolean is_buging) {
        this.is_buging = is_buging;
    }

    public double getCan_bug_price() {
        return can_bug_price;
    }

    public void setCan_bug_price(double can_bug_price) {
        this.can_bug_price = can_bug_price;
    }



    public T getItem() {
        return item;
    }

    public void setItem(T item) {
        this.item = item;
    }

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public double getTotal_price() {
        return total_price;
    }
}
