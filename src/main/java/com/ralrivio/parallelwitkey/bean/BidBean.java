package com.ralrivio.parallelwitkey.bean;

import android.text.TextUtils;

/**
 * Gathers the fields of one bid, seeded from an Order by setOrder and then extended with a new
 * price and new files. getFinal_files_Upload_to_WK joins the existing files with
 * new_files_Upload_to_QN into one "|"-separated string. It recomputes that string from those two
 * fields each time it is read.
 */
public class BidBean {

    private int bid_id;
    private int uid;
    private int demand_id;
    private double price;
    private String content;
    private boolean is_agent;
    private String files;
    private String company_name;
    private double oldPrice;
    private String new_files;
    private String new_files_Upload_to_QN;
    private String final_files_Upload_to_WK;
    private boolean isPayBidDespoit;    // 投标时有保证金

    /**
     * Copies the bidder's own entry from order.getBidSelf(), which is dereferenced at once and so
     * must be non-null. The old price goes into oldPrice, not price. price, new_files and
     * new_files_Upload_to_QN keep their current values.
     */
    public void setOrder(Order order) {
        BidPeople biding = order.getBidSelf();

        setCompany_name(biding.getCompanyName());
        setFiles(biding.getFiles());
        // is_agent is filled from isInvoiceSelf on the bid, not from a field of the same name.
        setIs_agent(biding.isInvoiceSelf());
        setContent(biding.getContent());
        setOldPrice(biding.getPrice());
        setDemand_id(order.getDemandId());
        setUid(biding.getUserId());
        setBid_id(biding.getId());
    }

    public boolean isPayBidDespoit() {
        return isPayBidDespoit;
    }

    public void setPayBidDespoit(boolean payBidDespoit) {
        isPayBidDespoit = payBidDespoit;
    }

    public int getBid_id() {
        return bid_id;
    }

    public void setBid_id(int bid_id) {
        this.bid_id = bid_id;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public int getDemand_id() {
        return demand_id;
    }

    public void setDemand_id(int demand_id) {
        this.demand_id = demand_id;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean isIs_agent() {
        return is_agent;
    }

    public void setIs_agent(boolean is_agent) {
        this.is_agent = is_agent;
    }

    public String getFiles() {
        return files;
    }

    public void setFiles(String files) {
        this.files = files;
    }

    public String getCompany_name() {
        return company_name;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

    public double getOldPrice() {
        return oldPrice;
    }

    public void setOldPrice(double oldPrice) {
        this.oldPrice = oldPrice;
    }

    public String getNew_files() {
        return new_files;
    }

    public void setNew_files(String new_files) {
        this.new_files = new_files;
    }

    public String getNew_files_Upload_to_QN() {
        return new_files_Upload_to_QN;
    }

    public void setNew_files_Upload_to_QN(String new_files_Upload_to_QN) {
        this.new_files_Upload_to_QN = new_files_Upload_to_QN;
    }

    /**
     * Overwrites the stored field on every call, so a value given to the setter is lost on the
     * next read. TextUtils.isEmpty counts null and "" as empty. Files "a|b" with new "c" gives
     * "a|b|c", only one side present gives that side alone, and neither gives null.
     */
    public String getFinal_files_Upload_to_WK() {
        if(!TextUtils.isEmpty(files)){
            if(!TextUtils.isEmpty(new_files_Upload_to_QN)){
                final_files_Upload_to_WK = files + "|" + new_files_Upload_to_QN;
            } else {
                final_files_Upload_to_WK = files;
            }
        } else if(!TextUtils.isEmpty(new_files_Upload_to_QN)){
            final_files_Upload_to_WK = new_files_Upload_to_QN;
        } else {
            final_files_Upload_to_WK = null;
        }
        return final_files_Upload_to_WK;
    }

    /**
     * The stored value is replaced whenever getFinal_files_Upload_to_WK runs, so setting it here
     * has no lasting effect on what the getter returns.
     */
    public void setFinal_files_Upload_to_WK(String final_files_Upload_to_WK) {
        this.final_files_Upload_to_WK = final_files_Upload_to_WK;
    }
}
