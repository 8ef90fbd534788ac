/*
 * Maps one order summary from JSON with Gson. @SerializedName links snake_case keys to camelCase
 * fields, and unannotated fields are matched by their own names under Gson's default naming.
 * Besides order data, it carries bidding, invoice, payment, cancellation and delivery status
 * values, all through plain getters and setters with no logic. It is Serializable with no declared
 * serialVersionUID, so the version id is computed from the class shape and changes when fields are
 * added or removed.
 */
package com.ralrivio.parallelwitkey.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MyOrder implements Serializable {

    @SerializedName("order_no")
    private String orderNo;
    /**
     * The payload key id fills demandId, so getDemandId returns the order's id. Renaming the field
     * is harmless, but changing the annotation stops it being filled.
     */
    @SerializedName("id")
    private int demandId; //订单Id
    @SerializedName("bidding_mode")
    private int biddingMode;//出价方式
    private String title;//订单标题
    private int state; //订单状态
    @SerializedName("state_name")
    private String stateName; //状态名
    private double price; //订单金额
    private String type; //类型
    @SerializedName("publication_mode")
    private int publicationMode; //发包方式
    /**
     * A long, unlike bidTime, so values beyond the int range fit here.
     */
    @SerializedName("bid_end_time")
    private long bidEndTime; //倒计时
    @SerializedName("bid_number")
    private int bidNumber;  //出价人数

    @SerializedName("head_img")
    private String headImg; //头像
    @SerializedName("nick_name")
    private String nickName; //昵称
    /**
     * userId comes from the key uid and is separate from winUid, which Gson fills from bid_id.
     */
    @SerializedName("uid")
    private int userId; //用户Id

    //公司名字
    @SerializedName("company_name")
    private String companyName;

    // 用户还是供求方
    @SerializedName("is_first_examine")
    private int isFirstExamine;
    //是否申请开票
    @SerializedName("is_invoice")
    private int isInvoice;
    //出价时间
    @SerializedName("bid_time")
    private int bidTime;
    //中标用户ID
    @SerializedName("bid_id")
    private int winUid;
    // 发票类型
    @SerializedName("invoice_type")
    private int invoiceType;
    // 增值税发票是否免费
    @SerializedName("is_invoice_self")
    private boolean isInvoiceSelf;
    //从新发布的订单和出价
    boolean isMySend;
    //分期方案
    private int payment_way;
    // 支付方式
    @SerializedName("pay_type")
    private int payType;
    // 用来判断发票是否显示
    private boolean is_show_invoice;
    // 取消申请状态
    private int cancel_state;
    //返回的取消申请的数据
    private long bid_create_time;
    //返回的取消申请的状态0 为已同意 1 为已拒绝 2 为审核中 3 PASS -1 为无权限
    private int appley_cancel_fail_state;
    //发票和担保合同
    private boolean demand_invoice_is_send;

    // 交付次数
    @SerializedName("deliver_count")
    private int deliverCount;
    //是否缴纳增值税
    private int tax_collection_state;

    /**
     * demand_invoice_is_send and the other snake_case fields have no annotation, so the JSON key
     * must equal the field name exactly.
     */
    public boolean isDemand_invoice_is_send() {
        return demand_invoice_is_send;
    }

    public void setDemand_invoice_is_send(boolean demand_invoice_is_send) {
        this.demand_invoice_is_send = demand_invoice_is_send;
    }

    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    /**
     * Reads isInvoiceSelf, filled from is_invoice_self; the matching setter is named
     * setInvoiceSelf, without the is prefix.
     */
    public boolean isInvoiceSelf() {
        return isInvoiceSelf;
    }

    public void setInvoiceSelf(boolean invoiceSelf) {
        isInvoiceSelf = invoiceSelf;
    }

    /**
     * typeId is declared after these accessors with key type_id; declaration order affects neither
     * Java nor Gson.
     */
    public int getTypeId() {
        return typeId;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public int getDeliverCount() {
        return deliverCount;
    }

    public void setDeliverCount(int deliverCount) {
        this.deliverCount = deliverCount;
    }

    @SerializedName("type_id")
    private int typeId;

    /**
     * is_show_invoice is written here and read by isIs_show_invoice further down; Gson fills it
     * from the key is_show_invoice.
     */
    public void setIs_show_invoice(boolean is_show_invoice) {
        this.is_show_invoice = is_show_invoice;
    }

    public int getInvoiceType() {
        return invoiceType;
    }

    public void setInvoiceType(int invoiceType) {
        this.invoiceType = invoiceType;
    }

    /**
     * isMySend is package-private and unannotated, so code in the bean package can set it directly
     * as well as through setMySend.
     */
    public boolean isMySend() {
        return isMySend;
    }

    public void setMySend(boolean mySend) {
        isMySend = mySend;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public int getDemandId() {
        return demandId;
    }

    public void setDemandId(int demandId) {
        this.demandId = demandId;
    }

    public int getBiddingMode() {
        return biddingMode;
    }

    public void setBiddingMode(int biddingMode) {
        this.biddingMode = biddingMode;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getStateName() {
        return stateName;
    }

    public void setStateName(String stateName) {
        this.stateName = stateName;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getPublicationMode() {
        return publicationMode;
    }

    public void setPublicationMode(int publicationMode) {
        this.publicationMode = publicationMode;
    }

    public long getBidEndTime() {
        return bidEndTime;
    }

    public void setBidEndTime(long bidEndTime) {
        this.bidEndTime = bidEndTime;
    }

    public int getBidNumber() {
        return bidNumber;
    }

    public void setBidNumber(int bidNumber) {
        this.bidNumber = bidNumber;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public int getIsInvoice() {
        return isInvoice;
    }

    public void setIsInvoice(int isInvoice) {
        this.isInvoice = isInvoice;
    }

    public int getIsFirstExamine() {
        return isFirstExamine;
    }

    public void setIsFirstExamine(int isFirstExamine) {
        this.isFirstExamine = isFirstExamine;
    }

    /**
     * bidTime holds an int, and Gson rejects a bid_time value outside the int range rather than
     * truncating it.
     */
    public int getBidTime() {
        return bidTime;
    }

    public void setBidTime(int bidTime) {
        this.bidTime = bidTime;
    }

    public boolean isIs_show_invoice() {
        return is_show_invoice;
    }

    public int getWinUid() {
        return winUid;
    }

    public void setWinUid(int winUid) {
        this.winUid = winUid;
    }


    /**
     * payment_way is matched by its own name and is separate from payType, which comes from
     * pay_type.
     */
    public int getPayment_way() {
        return payment_way;
    }

    public void setPayment_way(int payment_way) {
        this.payment_way = payment_way;
    }

    /**
     * cancel_state and appley_cancel_fail_state are two separate codes, and the setters store them
     * without checking them against the listed values.
     */
    public int getCancel_state() {
        return cancel_state;
    }

    public void setCancel_state(int cancel_state) {
        this.cancel_state = cancel_state;
    }

    public long getBid_create_time() {
        return bid_create_time;
    }

    public void setBid_create_time(long bid_create_time) {
        this.bid_create_time = bid_create_time;
    }

    public int getAppley_cancel_fail_state() {
        return appley_cancel_fail_state;
    }

    public void setAppley_cancel_fail_state(int appley_cancel_fail_state) {
        this.appley_cancel_fail_state = appley_cancel_fail_state;
    }

    /**
     * The accessor names differ from the field tax_collection_state, but Gson matches the JSON key
     * to the field, so the getter name does not matter for parsing.
     */
    public int getTaxCollectionState() {
        return tax_collection_state;
    }

    public void setTaxCollectionState(int tax_collection_state) {
        this.tax_collection_state = tax_collection_state;
    }
}
