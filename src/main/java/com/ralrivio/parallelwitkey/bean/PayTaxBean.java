/*
 * Holds a nested set of plain value objects with no logic of their own: a top-level final_tax
 * figure, one ReimbursementTaxBean that carries its own list of DetailListBean rows, and two
 * lists, items of ItemsBean and select_items of SelectItemsBean. Each class only stores what its
 * setters are given and returns it from its getters. Nothing is computed, validated or
 * cross-checked, so no total here is derived from the other fields. Each class implements
 * Serializable, so the whole graph can be written with Java serialization as long as the lists
 * assigned to it are serializable too.
 */
package com.ralrivio.parallelwitkey.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The nested classes are static, so each can be created and filled without a PayTaxBean instance.
 * Java serialization of a PayTaxBean reaches them only through the fields below.
 */
public class PayTaxBean implements Serializable {

    /**
     * This is a primitive double, so an unset value reads as 0.0 rather than null, and a caller
     * cannot tell a missing amount from a zero one.
     */
    private double final_tax;
    private ReimbursementTaxBean reimbursement_tax;
    /**
     * Both list fields start as null until their setter runs, so callers must null-check before
     * iterating. An empty list and a missing list are different states here.
     */
    private List<ItemsBean> items;
    private List<SelectItemsBean> select_items;

    public double getFinal_tax() {
        return final_tax;
    }

    public void setFinal_tax(double final_tax) {
        this.final_tax = final_tax;
    }

    public ReimbursementTaxBean getReimbursement_tax() {
        return reimbursement_tax;
    }

    public void setReimbursement_tax(ReimbursementTaxBean reimbursement_tax) {
        this.reimbursement_tax = reimbursement_tax;
    }

    public List<ItemsBean> getItems() {
        return items;
    }

    /**
     * The setter stores the caller's list reference, not a copy. Later changes to that list, or to
     * the list returned by getItems, show up in this bean.
     */
    public void setItems(List<ItemsBean> items) {
        this.items = items;
    }

    public List<SelectItemsBean> getSelect_items() {
        return select_items;
    }

    public void setSelect_items(List<SelectItemsBean> select_items) {
        this.select_items = select_items;
    }

    /**
     * Holds four double amounts plus a per-row breakdown in detail_list. total_tax is stored as
     * given and is never recomputed from add_tax, additional_tax and person_tax, so keeping them
     * consistent is up to whoever fills the object.
     */
    public static class ReimbursementTaxBean implements Serializable {
        private double add_tax;
        private double additional_tax;
        private double person_tax;
        private double total_tax;
        /**
         * The list holds DetailListBean rows and is null until setDetail_list is called. This
         * class sums nothing from it.
         */
        private List<DetailListBean> detail_list;

        public List<DetailListBean> getDetail_list() {
            return detail_list;
        }

        public void setDetail_list(List<DetailListBean> detail_list) {
            this.detail_list = detail_list;
        }

        public double getAdd_tax() {
            return add_tax;
        }

        public void setAdd_tax(double add_tax) {
            this.add_tax = add_tax;
        }

        public double getAdditional_tax() {
            return additional_tax;
        }

        public void setAdditional_tax(double additional_tax) {
            this.additional_tax = additional_tax;
        }

        public double getPerson_tax() {
            return person_tax;
        }

        public void setPerson_tax(double person_tax) {
            this.person_tax = person_tax;
        }

        public double getTotal_tax() {
            return total_tax;
        }

        public void setTotal_tax(double total_tax) {
            this.total_tax = total_tax;
        }
    }

    /**
     * A single row of detail_list that mixes int identifiers and codes with double amounts. The
     * add_no_tax and additional_no_tax values sit beside add_tax and additional_tax, and no setter
     * links one to the other.
     */
    public static class DetailListBean implements Serializable {
        private int deliver_id;
        private String order_no;
        /**
         * This is an int code with no range check. Any int is accepted, and 0 is what a row
         * reports if the setter was never called.
         */
        private int pay_tax_type;
        private int write_id;
        private boolean is_real_write_id;
        private double additional_tax;
        private double person_tax;
        private double add_tax;
        private double total_tax;
        private double add_no_tax;
        private double additional_no_tax;


        public int getPay_tax_type() {
            return pay_tax_type;
        }

        public void setPay_tax_type(int pay_tax_type) {
            this.pay_tax_type = pay_tax_type;
        }

        /**
         * The field name already starts with "is", so the boolean getter becomes
         * isIs_real_write_id. Under JavaBeans naming this exposes a property called
         * is_real_write_id, and renaming either the field or the accessor changes the property
         * name that introspection reports.
         */
        public boolean isIs_real_write_id() {
            return is_real_write_id;
        }

        public void setIs_real_write_id(boolean is_real_write_id) {
            this.is_real_write_id = is_real_write_id;
        }

        public int getDeliver_id() {
            return deliver_id;
        }

        public void setDeliver_id(int deliver_id) {
            this.deliver_id = deliver_id;
        }

        public double getAdd_no_tax() {
            return add_no_tax;
        }

        public void setAdd_no_tax(double add_no_tax) {
            this.add_no_tax = add_no_tax;
        }

        public double getAdditional_no_tax() {
            return additional_no_tax;
        }

        public void setAdditional_no_tax(double additional_no_tax) {
            this.additional_no_tax = additional_no_tax;
        }

        public int getWrite_id() {
            return write_id;
        }

        public void setWrite_id(int write_id) {
            this.write_id = write_id;
        }

        public String getOrder_no() {
            return order_no;
        }

        public void setOrder_no(String order_no) {
            this.order_no = order_no;
        }

        public double getAdd_tax() {
            return add_tax;
        }

        public void setAdd_tax(double add_tax) {
            this.add_tax = add_tax;
        }

        public double getAdditional_tax() {
            return additional_tax;
        }

        public void setAdditional_tax(double additional_tax) {
            this.additional_tax = additional_tax;
        }

        public double getPerson_tax() {
            return person_tax;
        }

        public void setPerson_tax(double person_tax) {
            this.person_tax = person_tax;
        }

        public double getTotal_tax() {
            return total_tax;
        }

        public void setTotal_tax(double total_tax) {
            this.total_tax = total_tax;
        }
    }

    /**
     * The accessors isSelected() and setSelected() describe a JavaBeans property named "selected",
     * while the field keeps the "is" prefix. Code that matches by field name and code that matches
     * by property name therefore see different names.
     */
    public static class ItemsBean implements Serializable {

        private boolean isSelected;
        private int demand_id;
        private String order_no;
        private String demand_title;
        private double deliver_price;
        /**
         * The time is kept as raw text. No date parsing or format check happens here, so null or
         * any string is accepted.
         */
        private String examine_time;

        public boolean isSelected() {
            return isSelected;
        }

        public void setSelected(boolean selected) {
            isSelected = selected;
        }

        public int getDemand_id() {
            return demand_id;
        }

        public void setDemand_id(int demand_id) {
            this.demand_id = demand_id;
        }

        public String getOrder_no() {
            return order_no;
        }

        public void setOrder_no(String order_no) {
            this.order_no = order_no;
        }

        public String getDemand_title() {
            return demand_title;
        }

        public void setDemand_title(String demand_title) {
            this.demand_title = demand_title;
        }

        public double getDeliver_price() {
            return deliver_price;
        }

        public void setDeliver_price(double deliver_price) {
            this.deliver_price = deliver_price;
        }

        public String getExamine_time() {
            return examine_time;
        }

        public void setExamine_time(String examine_time) {
            this.examine_time = examine_time;
        }
    }

    /**
     * This is the largest row type. It repeats identifiers that also appear in ItemsBean
     * (demand_id, order_no, demand_title) and adds per-row amounts, rates and codes. It holds no
     * reference to an ItemsBean, so any pairing of select_items with items relies on those shared
     * values.
     */
    public static class SelectItemsBean implements Serializable {

        private int deliver_id;
        private int demand_id;
        private String order_no;
        private String demand_title;
        private double add_tax;
        private double additional_tax;
        private double person_tax;
        private double walk_service_fee;
        private double stamp_duty_tax;
        /**
         * total_tax is independent of the other amounts. For example, calling setAdd_tax(10) and
         * setPerson_tax(5) still leaves getTotal_tax() at 0.0 until setTotal_tax is called.
         */
        private double total_tax;
        private double demand_price;
        private double invoice_price;
        private int invoice_type;
        /**
         * The rates are plain doubles with no scale implied by this class, and nothing here
         * multiplies them into invoice_price or demand_price.
         */
        private double add_tax_rate;
        private double stamp_tax_rate;
        private int pay_tax_type;
        /**
         * The three *_no fields are stored next to add_tax, additional_tax and person_tax as
         * separate values. Setting one of them never updates its counterpart.
         */
        private double add_tax_no;
        private double additional_tax_no;
        private double person_tax_no;

        public int getPay_tax_type() {
            return pay_tax_type;
        }

        public void setPay_tax_type(int pay_tax_type) {
            this.pay_tax_type = pay_tax_type;
        }

        public int getDeliver_id() {
            return deliver_id;
        }

        public void setDeliver_id(int deliver_id) {
            this.deliver_id = deliver_id;
        }

        public int getDemand_id() {
            return demand_id;
        }

        public void setDemand_id(int demand_id) {
            this.demand_id = demand_id;
        }

        public String getOrder_no() {
            return order_no;
        }

        public void setOrder_no(String order_no) {
            this.order_no = order_no;
        }

        public String getDemand_title() {
            return demand_title;
        }

        public void setDemand_title(String demand_title) {
            this.demand_title = demand_title;
        }

        public double getAdd_tax() {
            return add_tax;
        }

        public void setAdd_tax(double add_tax) {
            this.add_tax = add_tax;
        }

        public double getAdditional_tax() {
            return additional_tax;
        }

        public void setAdditional_tax(double additional_tax) {
            this.additional_tax = additional_tax;
        }

        public double getPerson_tax() {
            return person_tax;
        }

        public void setPerson_tax(double person_tax) {
            this.person_tax = person_tax;
        }

        public double getWalk_service_fee() {
            return walk_service_fee;
        }

        public void setWalk_service_fee(double walk_service_fee) {
            this.walk_service_fee = walk_service_fee;
        }

        public double getStamp_duty_tax() {
            return stamp_duty_tax;
        }

        public void setStamp_duty_tax(double stamp_duty_tax) {
            this.stamp_duty_tax = stamp_duty_tax;
        }

        public double getTotal_tax() {
            return total_tax;
        }

        public void setTotal_tax(double total_tax) {
            this.total_tax = total_tax;
        }

        public double getDemand_price() {
            return demand_price;
        }

        public void setDemand_price(double demand_price) {
            this.demand_price = demand_price;
        }

        public double getInvoice_price() {
            return invoice_price;
        }

        public void setInvoice_price(double invoice_price) {
            this.invoice_price = invoice_price;
        }

        public int getInvoice_type() {
            return invoice_type;
        }

        public void setInvoice_type(int invoice_type) {
            this.invoice_type = invoice_type;
        }

        public double getAdd_tax_rate() {
            return add_tax_rate;
        }

        public void setAdd_tax_rate(double add_tax_rate) {
            this.add_tax_rate = add_tax_rate;
        }

        public double getStamp_tax_rate() {
            return stamp_tax_rate;
        }

        public void setStamp_tax_rate(double stamp_tax_rate) {
            this.stamp_tax_rate = stamp_tax_rate;
        }

        public double getAdd_tax_no() {
            return add_tax_no;
        }

        public void setAdd_tax_no(double add_tax_no) {
            this.add_tax_no = add_tax_no;
        }

        public double getAdditional_tax_no() {
            return additional_tax_no;
        }

        public void setAdditional_tax_no(double additional_tax_no) {
            this.additional_tax_no = additional_tax_no;
        }

        public double getPerson_tax_no() {
            return person_tax_no;
        }

        /**
         * Like every setter in this file, this one assigns directly with no rounding. Amounts keep
         * binary double precision, so sums built from them can show values such as
         * 0.30000000000000004.
         */
        public void setPerson_tax_no(double person_tax_no) {
            this.person_tax_no = person_tax_no;
        }
    }
}
