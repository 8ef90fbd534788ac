/*
 * Holds the data for a change request on an existing order and works out what the user pays or
 * gets back for it. setOrder copies the ids, price, staging, payment type and invoice details from
 * an Order. For the invoice details it prefers the first change-list entry in state 2. getPayMoney
 * asks CalcOrderPriceHelper to classify the change and turns that result into a signed amount.
 * isEnoughPay compares this amount with the balance stored through setMyBalance. The balance
 * starts at -1, so setMyBalance has to be called before isEnoughPay gives a useful answer.
 */
package com.ralrivio.parallelwitkey.bean;

import android.text.TextUtils;

import com.ralrivio.parallelwitkey.utils.enum_.ChangeDemandCalc;
import com.ralrivio.parallelwitkey.utils.order.CalcOrderPriceHelper;

import java.io.Serializable;
import java.util.List;

public class ChangeDemand implements Serializable {
    private int user_id;
    private int demand_id;
    private double price;
    private double deliver_over;
    private String content = "";
    private boolean is_stage;
    private int stagenum;
    private String stagetext = "";
    private double deposit;
    /**
     * Created up front so setOrder can write invoice fields into it without a null check.
     * setInvoiceAndAddress replaces the instance, and any later setOrder call writes into the
     * replacement.
     */
    private InvoiceAndAddress mInvoiceAndAddress = new InvoiceAndAddress();
    private int is_old_invoice;
    /**
     * setOrder fills this from the same order price as price, so the two start equal and only
     * differ once setPrice changes price.
     */
    private double oldPrice;

    private String final_files_Upload_to_WK = "";
    private String new_files;
    private String new_files_Upload_to_QN;
    /**
     * Defaults to 1 and is overwritten by setOrder from the order. In setOrder the value 3 also
     * marks the invoice data as bound.
     */
    private int pay_type = 1;
    private Order mOrder;
    /**
     * Stays -1 until setMyBalance is called. With that default even a zero payment fails
     * isEnoughPay, because 0 <= -1 is false.
     */
    private double myBalance = -1;
    /**
     * Stays -1 until getPayMoney or setPayMoney writes it, and afterwards holds whichever amount
     * was written last.
     */
    private double mPayMoney = -1;
    //是否余额够用，确定能否提交需求变更订单
    private boolean isEnoughPay = true;
    private int add_tax_rage_type;

    public boolean isEnoughPay() {
        // Recomputes the flag on every call, so a value passed to setEnoughPay only lasts until
        // the next call. Example: a refund of -30 against a balance of 0 gives -30 <= 0, which is
        // true.
        isEnoughPay = getPayMoney() <= getMyBalance();
        return isEnoughPay;
    }

    /**
     * True only for this one helper result. getPayMoney() returns 0 for that result.
     */
    public boolean isLessThanDeliver() {
        //变更需求的单价低于等于服务商已收定金，无需退款；
        return CalcOrderPriceHelper.changeDemand(this) == ChangeDemandCalc.CHANGE_DEMAND_LESS_THAN_DELIVER;
    }

    //支付的金额，可以为负，正的表示支付，负的表示退款
    public double getPayMoney() {
        // Asks the helper again on every call. The increase and refund amounts come from the
        // matching enum constant's getMoney(), not from fields of this object. Example: a refund
        // constant holding 30 gives -30.
        switch (CalcOrderPriceHelper.changeDemand(this)) {
            case CHANGE_DEMAND_NO_CHANGE:
                mPayMoney = 0;
                break;
            case CHANGE_DEMAND_INCREASE_MONEY:
                //增加金额
                mPayMoney = ChangeDemandCalc.CHANGE_DEMAND_INCREASE_MONEY.getMoney();
                break;
            case CHANGE_DEMAND_REFUND_MONEY:
                //需要退款
                mPayMoney = -ChangeDemandCalc.CHANGE_DEMAND_REFUND_MONEY.getMoney();
                break;
            case CHANGE_DEMAND_LESS_THAN_DELIVER:
                //变更需求的单价低于等于服务商已收定金，无需退款；
                mPayMoney = 0;
                break;
            // Any other result leaves mPayMoney as it
            // was: the last computed value, a value from setPayMoney, or -1.
            default:
                break;
        }
        return mPayMoney;
    }

    public double getDeliver_over() {
        return deliver_over;
    }

    public void setDeliver_over(double deliver_over) {
        this.deliver_over = deliver_over;
    }

    public int getAdd_tax_rage_type() {
        return add_tax_rage_type;
    }

    public void setAdd_tax_rage_type(int add_tax_rage_type) {
        this.add_tax_rage_type = add_tax_rage_type;
    }

    public int getPay_type() {
        return pay_type;
    }

    public void setPay_type(int pay_type) {
        this.pay_type = pay_type;
    }

    public double getDeposit() {
        return deposit;
    }

    public void setDeposit(double deposit) {
        this.deposit = deposit;
    }

    /**
     * The stored value only lasts until getPayMoney next hits one of its four handled results,
     * each of which overwrites it.
     */
    public void setPayMoney(double payMoney) {
        mPayMoney = payMoney;
    }

    /**
     * The next isEnoughPay call overwrites this, because it recomputes the flag.
     */
    public void setEnoughPay(boolean enoughPay) {
        isEnoughPay = enoughPay;
    }

    public double getMyBalance() {
        return myBalance;
    }

    public void setMyBalance(double myBalance) {
        this.myBalance = myBalance;
    }

    public InvoiceAndAddress getInvoiceAndAddress() {
        return mInvoiceAndAddress;
    }

    public void setInvoiceAndAddress(InvoiceAndAddress invoiceAndAddress) {
        mInvoiceAndAddress = invoiceAndAddress;
    }

    public double getOldPrice() {
        return oldPrice;
    }

    public void setOldPrice(double oldPrice) {
        this.oldPrice = oldPrice;
    }

    public int getIs_old_invoice() {
        return is_old_invoice;
    }

    public void setIs_old_invoice(int is_old_invoice) {
        this.is_old_invoice = is_old_invoice;
    }

    public String getFinal_files_Upload_to_WK() {
        return final_files_Upload_to_WK;
    }

    public void setFinal_files_Upload_to_WK(String final_files_Upload_to_WK) {
        this.final_files_Upload_to_WK = final_files_Upload_to_WK;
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

    public Order getOrder() {
        return mOrder;
    }

    /**
     * Needs a non-null order, since every field is read from it at once. Fields not copied here
     * keep their current values: content, deposit, deliver_over and the file fields.
     */
    public void setOrder(Order order) {
        mOrder = order;
        user_id = order.getUserId();
        demand_id = order.getDemandId();
        price = order.getPrice();
        is_stage = order.isStage();
        stagenum = order.getStaysNumber();
        stagetext = order.getStaysContent();
        is_old_invoice = order.getInvoiceType();
        oldPrice = order.getPrice();
        pay_type = order.getPayType();
        add_tax_rage_type = order.getAdd_tax_rage_type();
        // Pay type 3 marks the invoice data as bound. Other pay types leave is_bind as it was
        // rather than clearing it.
        if (pay_type == 3) {
            //余额
            mInvoiceAndAddress.setIs_bind(true);
        }
        //取最新修改后的数据，否则获取最先设置的
        List<ChangeBean> changeList = order.getChange_list();
        // Records whether a state-2 change entry supplied the invoice data, so the order's own
        // invoice fields are only used as a fallback.
        boolean isChangedInfo = false;
        if (changeList != null) {
            // Scans in list order and stops at the first entry with state 2, so when several match
            // only the earliest is applied. A null list goes straight to the fallback.
            for (ChangeBean temp : changeList) {
                if (temp.getState() == 2) {
                    isChangedInfo = true;
                    mInvoiceAndAddress.setIs_invoice(temp.getIs_invoice());
                    mInvoiceAndAddress.setInvoice_title(temp.getInvoice_title());
                    mInvoiceAndAddress.setInvoice_company_name(temp.getInvoice_company_name());
                    mInvoiceAndAddress.setInvoice_itin(temp.getInvoice_itin());
                    mInvoiceAndAddress.setInvoice_address(temp.getInvoice_address());
                    mInvoiceAndAddress.setInvoice_bank_name(temp.getInvoice_bank_name());
                    mInvoiceAndAddress.setInvoice_account(temp.getInvoice_account());
                    mInvoiceAndAddress.setInvoice_phone(temp.getInvoice_phone());
                    mInvoiceAndAddress.setInvoice_recipients_consignee(temp.getInvoice_recipients_consignee());
                    mInvoiceAndAddress.setInvoice_recipients_phone(temp.getInvoice_recipients_phone());
                    mInvoiceAndAddress.setInvoice_recipients_address(temp.getInvoice_recipients_address());
                    mInvoiceAndAddress.setInvoiceId(temp.getInvoice_id());
                    mInvoiceAndAddress.setInvoice_recipients_id(temp.getInvoice_recipients_id());
                    mInvoiceAndAddress.setInvoice_document(temp.getInvoice_document());
                    break;
                }
            }
        }
        // The fallback copies the order's invoice fields but does not set invoice_document, so
        // that field keeps whatever the holder already had.
        if (!isChangedInfo) {
            mInvoiceAndAddress.setIs_invoice(order.getInvoiceType());
            mInvoiceAndAddress.setInvoice_title(order.getInvoiceTitle());
            mInvoiceAndAddress.setInvoice_company_name(order.getInvoiceCompanyName());
            mInvoiceAndAddress.setInvoice_itin(order.getInvoiceItin());
            mInvoiceAndAddress.setInvoice_itin(order.getInvoiceItin());
            mInvoiceAndAddress.setInvoice_address(order.getInvoiceAddress());
            mInvoiceAndAddress.setInvoice_bank_name(order.getInvoiceBankName());
            mInvoiceAndAddress.setInvoice_account(order.getInvoiceAccount());
            mInvoiceAndAddress.setInvoice_phone(order.getInvoicePhone());
            mInvoiceAndAddress.setInvoice_recipients_consignee(order.getInvoiceRecipientsConsignee());
            mInvoiceAndAddress.setInvoice_recipients_phone(order.getInvoiceRecipientsPhone());
            mInvoiceAndAddress.setInvoice_recipients_address(order.getInvoiceRecipientsAddress());
            mInvoiceAndAddress.setInvoiceId(order.getInvoice_id());
            mInvoiceAndAddress.setInvoice_recipients_id(order.getInvoice_recipients_id());
        }
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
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

    public boolean isIs_stage() {
        return is_stage;
    }

    public void setIs_stage(boolean is_stage) {
        this.is_stage = is_stage;
    }

    public int getStagenum() {
        return stagenum;
    }

    public void setStagenum(int stagenum) {
        this.stagenum = stagenum;
    }

    public String getStagetext() {
        // Returns an empty string for both null and empty, so callers never get null here, even
        // after setStagetext(null).
        return TextUtils.isEmpty(stagetext) ? "" : stagetext;
    }

    public void setStagetext(String stagetext) {
        this.stagetext = stagetext;
    }
}
