/*
 * Holds a tax-selection payload as plain mutable fields. The top-level object carries a flag,
 * three doubles, one ReimbursementTaxBean and two lists, one of ItemsBean and one of
 * SelectItemsBean. ReimbursementTaxBean in turn holds a list of DetailListBean. Every accessor
 * reads or writes a single field with no checks, rounding or derived values, so any relation
 * between the amounts is left to whoever fills them. The outer class and all four nested classes
 * implement Serializable, so a whole tree can be serialized together as long as the list
 * implementations and each serial_number object are serializable too.
 */
package com.ralrivio.parallelwitkey.bean;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java derives one from the class structure. Adding, removing
 * or retyping a field changes that value, and instances serialized before the change will no
 * longer deserialize.
 */
public class WaitTaxSelectBean implements Serializable {

    /**
     * The field is named isVoucherYh but its accessors are isVoucherYh() and setVoucherYh().
     * Accessor-based bean tools therefore see the property voucherYh, while tools that read fields
     * directly see isVoucherYh. Keep this in mind when renaming either side. The field defaults to
     * false.
     */
    private boolean isVoucherYh;
    /**
     * These three amounts are independent fields: setting one never updates the others. Each
     * starts at 0.0, so an unset value cannot be told apart from a real zero.
     */
    private double voucher_yh_tax;
    private double voucher_yh_after_tax;
    private double final_tax;
    /**
     * This is null until setReimbursement_tax is called. ReimbursementTaxBean.create() is one way
     * to get a prefilled instance.
     */
    private ReimbursementTaxBean reimbursement_tax;
    /**
     * Both lists are held by reference. The setter stores the caller's list and the getter returns
     * that same object, so changes made on either side are visible to the other. Both lists are
     * null until set.
     */
    private List<ItemsBean> items;

    /**
     * This list is kept separate from items, and nothing here links a SelectItemsBean to an
     * ItemsBean. Both types carry demand_id and order_no, which a caller can match on.
     */
    private List<SelectItemsBean> select_items;


    public boolean isVoucherYh() {
        return isVoucherYh;
    }

    /**
     * Assigning without this. works because the parameter is named voucherYh while the field is
     * isVoucherYh.
     */
    public void setVoucherYh(boolean voucherYh) {
        isVoucherYh = voucherYh;
    }

    public double getVoucher_yh_tax() {
        return voucher_yh_tax;
    }

    public void setVoucher_yh_tax(double voucher_yh_tax) {
        this.voucher_yh_tax = voucher_yh_tax;
    }

    public double getVoucher_yh_after_tax() {
        return voucher_yh_after_tax;
    }

    public void setVoucher_yh_after_tax(double voucher_yh_after_tax) {
        this.voucher_yh_after_tax = voucher_yh_after_tax;
    }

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
     * Groups eight tax amounts with a detail list. As in the outer class, the amounts are stored
     * side by side and total_tax is not computed from the others, so an instance can hold any
     * total regardless of its parts.
     */
    public static class ReimbursementTaxBean implements Serializable {

        private double total_tax;
        private double person_tax;
        private double add_tax;
        private double middle_person_tax;
        private double middle_add_tax;
        private double water_tax;
        private double additional_tax;
        private double middle_additional_tax;
        /**
         * This is null by default, and create() does not set it, so code that iterates it must
         * check for null first.
         */
        private List<DetailListBean> detail_list;

        /**
         * Builds a new instance with four fields set to fixed literals: total_tax, add_tax,
         * middle_add_tax and additional_tax. The other five numeric fields keep 0.0 and
         * detail_list stays null. For example, getPerson_tax() on the result returns 0.0 and
         * getDetail_list() returns null. Each call returns a fresh object, so a caller may change
         * it without affecting other calls.
         */
        public static ReimbursementTaxBean create() {
            ReimbursementTaxBean reimbursementTaxBean = new ReimbursementTaxBean();
            // total_tax is taken as given, not derived. The other three values set here add up to
            // 1.1 + 1212.2 + 66.11 = 1279.41, and nothing ties that sum to total_tax.
            reimbursementTaxBean.setTotal_tax(5221.21);
            reimbursementTaxBean.setAdd_tax(1.1);
            reimbursementTaxBean.setMiddle_add_tax(1212.2);
            reimbursementTaxBean.setAdditional_tax(66.11);
            return reimbursementTaxBean;
        }

        public double getWater_tax() {
            return water_tax;
        }

        public void setWater_tax(double water_tax) {
            this.water_tax = water_tax;
        }

        public double getMiddle_add_tax() {
            return middle_add_tax;
        }

        public void setMiddle_add_tax(double middle_add_tax) {
            this.middle_add_tax = middle_add_tax;
        }

        public double getMiddle_additional_tax() {
            return middle_additional_tax;
        }

        public void setMiddle_additional_tax(double middle_additional_tax) {
            this.middle_additional_tax = middle_additional_tax;
        }

        public double getMiddle_person_tax() {
            return middle_person_tax;
        }

        public void setMiddle_person_tax(double middle_person_tax) {
            this.middle_person_tax = middle_person_tax;
        }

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
     * Element type of ReimbursementTaxBean.detail_list. It carries ids, an order number and paired
     * amounts such as add_tax and add_no_tax, and no field is derived from another.
     */
    public static class DetailListBean implements Serializable {

        /**
         * write_id defaults to 0. The separate boolean is_real_write_id is not kept in step with
         * it by anything here.
         */
        private int write_id;
        private String order_no;
        private double add_tax;
        private double water_tax;

        public double getWater_tax() {
            return water_tax;
        }

        public void setWater_tax(double water_tax) {
            this.water_tax = water_tax;
        }

        /**
         * This reads water_tax_no, which is declared further down the class. Java lets methods use
         * fields declared later, so moving these declarations does not change behaviour.
         */
        public double getWater_tax_no() {
            return water_tax_no;
        }

        public void setWater_tax_no(double water_tax_no) {
            this.water_tax_no = water_tax_no;
        }

        private double add_no_tax;
        private double person_tax;
        private double total_tax;
        private double additional_tax;
        private double additional_no_tax;
        private double water_tax_no;
        /**
         * Stored as given. No allowed set of values is checked, and 0 is both the default and a
         * value that can be set.
         */
        private int pay_tax_type;
        private int deliver_id;
        /**
         * Typed as Object, so it may hold any value and getSerial_number returns it untyped,
         * leaving callers to cast. Java serialization of the enclosing bean throws
         * NotSerializableException if the object held here is not serializable.
         */
        private Object serial_number;
        private boolean is_real_write_id;

        public Object getSerial_number() {
            return serial_number;
        }

        public void setSerial_number(Object serial_number) {
            this.serial_number = serial_number;
        }

        /**
         * The accessor name repeats the prefix because the boolean field is itself named
         * is_real_write_id. Bean tools derive the property name is_real_write_id from
         * isIs_real_write_id().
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


        public int getPay_tax_type() {
            return pay_tax_type;
        }

        public void setPay_tax_type(int pay_tax_type) {
            this.pay_tax_type = pay_tax_type;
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
     * Element type of the outer items list: two ids, a title, a price and a time string, plus a
     * selection flag.
     */
    public static class ItemsBean implements Serializable {

        private int demand_id;
        private String order_no;
        private String demand_title;
        /**
         * Amounts are doubles, so adding several can show binary rounding; for example, 0.1 + 0.2
         * gives 0.30000000000000004. Round or format before display or equality checks.
         */
        private double deliver_price;
        /**
         * Kept as a raw string. Nothing parses or validates it, and any text or null is accepted.
         */
        private String examine_time;

        /**
         * Starts as false. Its accessors are isSelected and setSelected, so accessor-based tools
         * name the property selected while the field itself is isSelected.
         */
        private boolean isSelected;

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
     * Element type of select_items, with the widest set of fields: amounts, three rates, an
     * invoice price and type, and ids. No amount is computed from a rate here, so total_tax keeps
     * whatever was last set even if add_tax_rate or stamp_tax_rate changes.
     */
    public static class SelectItemsBean implements Serializable {

        private int demand_id;
        private String order_no;
        private String demand_title;
        private double add_tax;
        private double add_tax_no;
        private double person_tax_no;
        private double additional_tax_no;
        private double additional_tax;
        private double person_tax;
        private double walk_service_fee;
        private double stamp_duty_tax;
        private double total_tax;
        private double demand_price;
        private double invoice_price;
        /**
         * invoice_type and pay_tax_type are ints with no range checked, so any int, including the
         * default 0, is stored.
         */
        private int invoice_type;
        private double add_tax_rate;
        private double stamp_tax_rate;
        private double water_tax;
        private double water_tax_no;
        private int pay_tax_type;
        private int deliver_id;
        /**
         * As in DetailListBean, this is an untyped Object. It must be serializable for Java
         * serialization of the bean to succeed.
         */
        private Object serial_number;
        /**
         * Declared last although its accessors come first in the class; field order has no effect
         * on behaviour.
         */
        private double water_tax_rate;

        public double getWater_tax() {
            return water_tax;
        }

        public void setWater_tax(double water_tax) {
            this.water_tax = water_tax;
        }

        public double getWater_tax_no() {
            return water_tax_no;
        }

        public void setWater_tax_no(double water_tax_no) {
            this.water_tax_no = water_tax_no;
        }

        public double getWater_tax_rate() {
            return water_tax_rate;
        }

        public void setWater_tax_rate(double water_tax_rate) {
            this.water_tax_rate = water_tax_rate;
        }

        public Object getSerial_number() {
            return serial_number;
        }

        public void setSerial_number(Object serial_number) {
            this.serial_number = serial_number;
        }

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
         * Like every setter in these beans, this accepts any double, including negative values,
         * NaN and infinities, without checks.
         */
        public void setPerson_tax_no(double person_tax_no) {
            this.person_tax_no = person_tax_no;
        }
    }
}
