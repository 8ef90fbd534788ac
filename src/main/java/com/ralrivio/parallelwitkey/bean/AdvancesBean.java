/*
 * A Serializable record for one advance order, holding identifiers, buyer details, several amounts
 * and int status codes as listed in the class doc. minIsRefund is its only logic. No
 * serialVersionUID is declared, so Java computes one from the class shape, and adding or changing
 * fields breaks reading back instances serialized before the change.
 */
package com.ralrivio.parallelwitkey.bean;

import java.io.Serializable;

/**
 * state	Integer	订单状态 0：等待卖家垫款[卖家]1：已垫款等待买家还款【旧】2：订单已还款【旧】3：买家未还款【旧】4：订单已接收【旧】5：已修改订单价格【旧】6：已修改垫款时间【旧】
 * create_time	string	发布订单时间
 * bidding_mode	Integer	竞标订单 0：否 1：是
 * is_first_examine	Integer	是否是优先标 0：否 1：是
 * demand_state	string	订单状态
 * tax_collection_state	Integer	垫税状态 0：待卖方垫税 1：待买方还垫税 2：卖方已提交协议，待买方确认3-无垫税 4：买方已签协议
 * owner_ship	Integer	权责 0 买方 1 卖方 2 中介 3垫款人
 * demand_price	Double	订单总额
 * deliver_price	Double	卖方负责多人运费
 * repayment_price	Double	订单金额
 * is_middle_demand_repayment	boolean	订单还款状态   true可还款false不可还款
 * owner_ship_name	string	权责名称
 */

public class AdvancesBean implements Serializable {
    private String order_no;//订单编号
    private String title;
    private String demand_state;
    /**
     * A raw int code with no validation. The meanings are in the class doc, and most of them are
     * marked old.
     */
    private int state;
    /**
     * Kept apart from demand_price and repayment_price. It is the base that minIsRefund compares
     * against.
     */
    private double price;
    private double repayment_price;
    private String create_time;//创建时间
    private int demand_id;//任务ID
    private String headimg;//用户的头像
    private String nickname;//买家的昵称
    private int user_id;//买家ID
    private int facilitator_uid;//工作人
    private double demand_price;//订单总额
    /**
     * The upper bound of the refund amount. minIsRefund checks it against 8% of price.
     */
    private double refund_tax;//最大限制退款金额
    private boolean is_invoice_complete;//订单是否已全部开票   false未开   true已开
    private int payment_way;//是否需要走支付宝:0 否;1:是
    private int tax_collection_state;//垫税状态 0：待卖方垫税 1：待买方还垫税 2：卖方已提交协议，待买方确认3-无垫税 4：买方已签协议
    private int is_invoice;//是否需要开票：0 否；1：是
    private int is_first_examine;//是否是优先标：0：否；1是
    private int bidding_mode;//是否是竞价订单 0：否 1：是
    /**
     * A raw int; the class doc gives the codes 0 to 3, and owner_ship_name carries the matching
     * text.
     */
    private int owner_ship;
    private String owner_ship_name;
    private double deliver_price;//卖方负责多人运费
    /**
     * Defaults to false when the value is never set.
     */
    private boolean is_middle_demand_repayment;//订单是否可以还款

    public int getFacilitator_uid() {
        return facilitator_uid;
    }

    public void setFacilitator_uid(int facilitator_uid) {
        this.facilitator_uid = facilitator_uid;
    }

    public boolean isIs_middle_demand_repayment() {
        return is_middle_demand_repayment;
    }

    public void setIs_middle_demand_repayment(boolean is_middle_demand_repayment) {
        this.is_middle_demand_repayment = is_middle_demand_repayment;
    }

    public double getDeliver_price() {
        return deliver_price;
    }

    public void setDeliver_price(double deliver_price) {
        this.deliver_price = deliver_price;
    }

    /**
     * True when refund_tax is at least 8% of price. For example, with price 1000 the threshold is
     * 80, so refund_tax 80 gives true and 79.99 gives false. With price 0, any non-negative
     * refund_tax gives true. The comparison uses double arithmetic, so values right at the
     * threshold can fall either side by rounding.
     */
    public boolean minIsRefund() {
        return refund_tax >= price * 0.08;
    }

    public String getOrder_no() {
        return order_no;
    }

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDemand_state() {
        return demand_state;
    }

    public void setDemand_state(String demand_state) {
        this.demand_state = demand_state;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    /**
     * This is the value minIsRefund uses, not the order total in demand_price.
     */
    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public double getRepayment_price() {
        return repayment_price;
    }

    public void setRepayment_price(double repayment_price) {
        this.repayment_price = repayment_price;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public int getDemand_id() {
        return demand_id;
    }

    public void setDemand_id(int demand_id) {
        this.demand_id = demand_id;
    }

    public String getHeadimg() {
        return headimg;
    }

    public void setHeadimg(String headimg) {
        this.headimg = headimg;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public double getDemand_price() {
        return demand_price;
    }

    public void setDemand_price(double demand_price) {
        this.demand_price = demand_price;
    }

    public double getRefund_tax() {
        return refund_tax;
    }

    public void setRefund_tax(double refund_tax) {
        this.refund_tax = refund_tax;
    }

    public boolean isIs_invoice_complete() {
        return is_invoice_complete;
    }

    public void setIs_invoice_complete(boolean is_invoice_complete) {
        this.is_invoice_complete = is_invoice_complete;
    }

    public int getPayment_way() {
        return payment_way;
    }

    public void setPayment_way(int payment_way) {
        this.payment_way = payment_way;
    }

    /**
     * Returns the raw code, 0 to 4 per the field comment, with no check on other values.
     */
    public int getTax_collection_state() {
        return tax_collection_state;
    }

    public void setTax_collection_state(int tax_collection_state) {
        this.tax_collection_state = tax_collection_state;
    }

    /**
     * Per its field comment, 0 means no invoice is needed and 1 means one is. is_invoice_complete
     * records separately whether invoicing has finished.
     */
    public int getIs_invoice() {
        return is_invoice;
    }

    public void setIs_invoice(int is_invoice) {
        this.is_invoice = is_invoice;
    }

    public int getIs_first_examine() {
        return is_first_examine;
    }

    public void setIs_first_examine(int is_first_examine) {
        this.is_first_examine = is_first_examine;
    }

    public int getBidding_mode() {
        return bidding_mode;
    }

    public void setBidding_mode(int bidding_mode) {
        this.bidding_mode = bidding_mode;
    }

    public int getOwner_ship() {
        return owner_ship;
    }

    public void setOwner_ship(int owner_ship) {
        this.owner_ship = owner_ship;
    }

    public String getOwner_ship_name() {
        return owner_ship_name;
    }

    public void setOwner_ship_name(String owner_ship_name) {
        this.owner_ship_name = owner_ship_name;
    }
}
