/*
 * Holds the state of a demand publication form while it is filled in or edited, and is
 * Serializable so the whole form can travel as one object. A fresh bean has demand_id 0 and counts
 * as a new publication. setOrder loads an existing Order: it copies the order's fields and keeps
 * the loaded price and invoice type in oldPrice and old_is_invoice. isEnoughPay checks the
 * spendable balance, read from SpUtils when the bean is built, against either the full price or
 * only the change over oldPrice. getFinal_files_Upload_to_WK joins the order's existing files and
 * the newly uploaded ones into one |-separated string.
 */
package com.ralrivio.parallelwitkey.bean;

import android.text.TextUtils;

import com.blankj.utilcode.util.TimeUtils;
import com.ralrivio.parallelwitkey.utils.Arith;
import com.ralrivio.parallelwitkey.utils.SpUtils;
import com.ralrivio.parallelwitkey.utils.Utils;

import java.io.Serializable;

public class PublishBean implements Serializable{
    private boolean is_bind = true;  //判断是否是微信登录
    /**
     * Zero until setOrder or setDemand_id assigns it. isNewPublish treats zero as a new
     * publication, which decides the branch isEnoughPay takes.
     */
    private int demand_id;
    private int type;
    private String fatherTypeName;
    private String childTypeName;
    private String title = "";

    //公开招标 0  邀请函开 1
    private int publication_mode = 1;
    //保证金及缴纳方
    private double bid_despoit;
    private int minimun_bid;
    //竞价支付方     0 定付， 1 定（竞）付， 2 竞付，  3 挂单
    private int pay_type = 3;

    //无，实方最大按一定比例付费     0 无， 1 实方支付一定比例, 2 甲方支付一定比例
    private int payment_way = 0;

        private int tax_collection_state = 0;    // 个人免税，单位个税
    //托管保函
    private int pay_other_userid;
    private String pay_other_phone;
    private String pay_other_name;
    //邀请友司
    private String invite_ids;

    private int loan_time;
    /**
     * Amount entered on the form. setOrder overwrites it with the order's price, and getPayMoney
     * returns it as well.
     */
    private double price = 0;
    /**
     * Text form of the amount. setOrder and setPrice leave it untouched, so it matches price only
     * when setPriceStr is called as well.
     */
    private String priceStr = "0";//发布金额
    private boolean is_stage;
    private int stays_number;
    private String stays_content;
    //标书/项目截止时间
    private String bid_end_time;
    private String work_end_time;

    private String description;
    //上资料 旧文件路径 以 | 分隔
    private String publish_file_src;

    private int contract_type = 1;
    private int bidding_mode = 1;

    //货到票到， 基本信息， 货到验收， 票到验收
    private int is_invoice = 0;

    //发票信息
    private boolean is_show_invoice = false;
    private String invoice_title;//单位名称
    private String invoice_company_name;//企业名称
    private int unit_nature; //单位性质
    private String invoice_itin;//纳税人识别号
    private String invoice_address;//公司地址
    private String invoice_bank_name;//开户行名称
    private String invoice_account;//银行账号
    private String invoice_phone;//公司电话


    //发票替代品
    private String invoice_document;


    //收票人
    private String invoice_recipients_consignee;//收票人姓名
    private String invoice_recipients_phone;//收票电话
    private String invoice_recipients_address;//收票地址

    /**
     * Invoice type as loaded by setOrder. setIs_invoice does not change it, so the loaded choice
     * and the current choice both stay available.
     */
    private int old_is_invoice;

    /**
     * Stays -1 until setOrder or setOldPrice sets it. The edit branch of isEnoughPay subtracts it
     * from price, so the balance only has to cover the increase.
     */
    private double oldPrice = -1;
    private double deposit;

    private String new_file_src;
    /**
     * Newly uploaded files. getFinal_files_Upload_to_WK appends them after publish_file_src with a
     * | between the two.
     */
    private String new_files_Upload_to_QN;
    /**
     * Rebuilt on every call to its getter, so a value stored with setFinal_files_Upload_to_WK is
     * replaced the next time it is read.
     */
    private String final_files_Upload_to_WK;

    /**
     * The Order passed to setOrder, kept by reference and returned by getOrder. It is null until
     * setOrder runs.
     */
    private Order mOrder;
    /**
     * Filled by setOrder and setUser_id and printed by toString, but getUser_id does not read it.
     */
    private int user_id;
    private int invoice_id;
    private int invoice_recipients_id;

    private int add_tax_rage_type;
    private String invoiceRemark;
    /**
     * Holds the last isEnoughPay result. Each call to isEnoughPay recomputes it and overwrites any
     * value set through setEnoughPay.
     */
    private boolean isEnoughPay = true;
    private boolean isRemark = true; //是否有备注



    /**
     * Compares the amount due with myBalance. For a new publication the whole price must fit:
     * price 1000 with balance 1500 gives true. When editing, Arith.sub takes only the difference
     * from oldPrice. Raising 500 to 800 with balance 200 needs 300 and gives false. Lowering 500
     * to 400 gives -100, which is true for any balance of zero or more.
     */
    public boolean isEnoughPay() {
        if (isNewPublish()) {
            isEnoughPay = getPayMoney() <= getMyBalance();
        }else {
            isEnoughPay = Arith.sub(getPrice(),getOldPrice()) <= getMyBalance();
        }
        return isEnoughPay;
    }

    /**
     * Read from the stored user when the bean is created, so it is a snapshot. Later balance
     * changes reach isEnoughPay only through setMyBalance. Creating the bean calls
     * SpUtils.getUser().getCanUseLoan(), so SpUtils must return a user at that point.
     */
    private double myBalance = SpUtils.getUser().getCanUseLoan();
    private double mPayMoney = -1;


    /**
     * Returns price, so the amount isEnoughPay checks for a new publication follows setPrice and
     * setOrder.
     */
    public double getPayMoney() {
        return price;
    }

    public void setPayMoney(double payMoney) {
        mPayMoney = payMoney;
    }

    public double getMyBalance() {
        return myBalance;
    }

    /**
     * Replaces the balance snapshot taken at construction. isEnoughPay uses the new value on its
     * next call.
     */
    public void setMyBalance(double myBalance) {
        this.myBalance = myBalance;
    }

    public String getNew_file_src() {
        return new_file_src;
    }

    public void setNew_file_src(String new_file_src) {
        this.new_file_src = new_file_src;
    }

    public String getNew_files_Upload_to_QN() {
        return new_files_Upload_to_QN;
    }

    public void setNew_files_Upload_to_QN(String new_files_Upload_to_QN) {
        this.new_files_Upload_to_QN = new_files_Upload_to_QN;
    }

    /**
     * Builds the combined file list from the order's existing files and the new uploads.
     * TextUtils.isEmpty treats both null and an empty string as empty. With existing "a|b" and new
     * "c" the result is "a|b|c". With no existing files it is just the new string, and with no new
     * uploads just the existing one. When both are empty it returns new_files_Upload_to_QN as it
     * is, null or empty.
     */
    public String getFinal_files_Upload_to_WK() {
        if (TextUtils.isEmpty(publish_file_src)){
            final_files_Upload_to_WK = new_files_Upload_to_QN;
        }else if (TextUtils.isEmpty(new_files_Upload_to_QN)) {
            final_files_Upload_to_WK = publish_file_src;
        }else {
            // Joining with | keeps the existing list's separator: old paths come first and new
            // ones follow.
            final_files_Upload_to_WK =  publish_file_src + "|" + new_files_Upload_to_QN;
        }
        return final_files_Upload_to_WK;
    }

    public void setFinal_files_Upload_to_WK(String final_files_Upload_to_WK) {
        this.final_files_Upload_to_WK = final_files_Upload_to_WK;
    }

    public String getPay_other_name() {
        return pay_other_name;
    }

    public void setPay_other_name(String pay_other_name) {
        this.pay_other_name = pay_other_name;
    }

    /**
     * Loads an existing order into the form. order must not be null, since its getters are called
     * at once. It sets price and oldPrice to the same value, so isEnoughPay starts from a
     * difference of zero until price is edited. It also sets is_invoice and old_is_invoice to the
     * same type. Fields with no counterpart here keep their current values, such as priceStr,
     * loan_time, deposit, is_bind, invoice_document and the upload fields.
     */
    public void setOrder(Order order){
        mOrder = order;
        demand_id = order.getDemandId();
        type = order.getType_id();
        fatherTypeName = order.getParentType();
        childTypeName = order.getChildType();
        title = order.getTitle();
        publication_mode = order.getPublicationMode();

        bid_despoit = order.getBidDespoit();
         minimun_bid = order.getMinimunBid();
        bonus_number = order.getBonusNumber();
        pay_type = order.getPayType();
        payment_way = order.getPaymentWay();
        tax_collection_state = order.getTaxCollectionState();
        bonus_conten = order.getBonusContent();

        pay_other_userid = order.getPay_other_userid();
        pay_other_name = order.getOtherName();
        invite_ids = order.getInviteIds();
        // oldPrice takes the loaded price. Later setPrice calls leave it alone, and the edit
        // branch of isEnoughPay relies on that.
        oldPrice = order.getPrice();

        price = order.getPrice();
        is_stage = order.isStage();
        stays_number = order.getStaysNumber();
        stays_content= order.getStaysContent();

        // The order gives these times as millisecond values. TimeUtils.millis2String turns them
        // into text with its default pattern, so both fields hold formatted strings, not numbers.
        bid_end_time = TimeUtils.millis2String(order.getBidEndTime());
        work_end_time = TimeUtils.millis2String(order.getWorkEndTime());
        description =order.getDescription();
        // The order's existing file list. getFinal_files_Upload_to_WK puts it first when merging
        // new uploads.
        publish_file_src = order.getFiles();
        contract_type = order.getContractType();
        bidding_mode = order.getBiddingMode();

        is_invoice = order.getInvoiceType();
        old_is_invoice = order.getInvoiceType();

        invoice_title = order.getInvoiceTitle();
        invoice_company_name = order.getInvoiceCompanyName();
        unit_nature = order.getUnit_nature();
        invoice_itin = order.getInvoiceItin();
        invoice_address = order.getInvoiceAddress();
        invoice_bank_name = order.getInvoiceBankName();
        invoice_account = order.getInvoiceAccount();
        invoice_phone = order.getInvoicePhone();

        is_show_invoice = order.isShowInvoice();

        invoice_recipients_consignee = order.getInvoiceRecipientsConsignee();
        invoice_recipients_phone = order.getInvoiceRecipientsPhone();
        invoice_recipients_address = order.getInvoiceRecipientsAddress();


        invoice_id = order.getInvoice_id();
        invoice_recipients_id = order.getInvoice_recipients_id();


        user_id = order.getUserId();
        pay_other_phone = order.getOther_phone();
        add_tax_rage_type = order.getAdd_tax_rage_type();

        invoiceRemark = order.getInvoiceRemark();

    }



    /**
     * Returns the order last given to setOrder, or null if setOrder was never called.
     */
    public Order getOrder(){
        return mOrder;
    }



    public boolean isIs_bind() {
        return is_bind;
    }

    public void setIs_bind(boolean is_bind) {
        this.is_bind = is_bind;
    }

    public String getPay_other_phone() {
        return pay_other_phone;
    }

    public void setPay_other_phone(String pay_other_phone) {
        this.pay_other_phone = pay_other_phone;
    }

    /**
     * True only while demand_id is 0, before setOrder or setDemand_id gives it a nonzero id.
     */
    public boolean isNewPublish(){
        return getDemand_id() == 0;
    }

    /**
     * Counts the entries Utils.splitToList makes from invite_ids. What a null or empty invite_ids
     * yields depends on that helper.
     */
    public int getInvitedNum() {
            return Utils.splitToList(invite_ids).size();
    }

    public String getInvoice_document() {
        return invoice_document;
    }

    public void setInvoice_document(String invoice_document) {
        this.invoice_document = invoice_document;
    }





    private int bonus_number;
    private String bonus_conten;



    public String getInvite_ids() {
        return invite_ids;
    }

    public void setInvite_ids(String invite_ids) {
        this.invite_ids = invite_ids;
    }

    public String getFatherTypeName() {
        return fatherTypeName;
    }

    public void setFatherTypeName(String fatherTypeName) {
        this.fatherTypeName = fatherTypeName;
    }


    public void setChildTypeName(String childTypeName) {
        this.childTypeName = childTypeName;
    }

    public String getChildTypeName() {
        return childTypeName;
    }

    public double getOldPrice() {
        return oldPrice;
    }

    public void setOldPrice(double oldPrice) {
        this.oldPrice = oldPrice;
    }

    public boolean isIs_show_invoice() {
        return is_show_invoice;
    }

    public int getDemand_id() {
        return demand_id;
    }

    public void setDemand_id(int demand_id) {
        this.demand_id = demand_id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getPublication_mode() {
        return publication_mode;
    }

    public void setPublication_mode(int pubilication_mode) {
        this.publication_mode = pubilication_mode;
    }

    public double getBid_despoit() {
        return bid_despoit;
    }

    public void setBid_despoit(double bid_despoit) {
        this.bid_despoit = bid_despoit;
    }

    public int getMinimun_bid() {
        return minimun_bid;
    }

    public void setMinimun_bid(int minimun_bid) {
        this.minimun_bid = minimun_bid;
    }

    public int getBonus_number() {
        return bonus_number;
    }

    public void setBonus_number(int bonus_number) {
        this.bonus_number = bonus_number;
    }

    public String getBonus_conten() {
        return bonus_conten;
    }

    public void setBonus_conten(String bonus_conten) {
        this.bonus_conten = bonus_conten;
    }

    public int getPay_type() {
        return pay_type;
    }

    public void setPay_type(int pay_type) {
        this.pay_type = pay_type;
    }

    public int getPayment_way() {
        return payment_way;
    }

    public void setPayment_way(int payment_way) {
        this.payment_way = payment_way;
    }

    public int getTax_collection_state() {
        return tax_collection_state;
    }

    public void setTax_collection_state(int tax_collection_state) {
        this.tax_collection_state = tax_collection_state;
    }

    public int getPay_other_userid() {
        return pay_other_userid;
    }

    public void setPay_other_userid(int pay_other_userid) {
        this.pay_other_userid = pay_other_userid;
    }

    public int getLoan_time() {
        return loan_time;
    }

    public void setLoan_time(int loan_time) {
        this.loan_time = loan_time;
    }

    public double getPrice() {
        return price;
    }

    /**
     * Changes only price and leaves oldPrice at the loaded value. A later isEnoughPay on an edited
     * order therefore checks the new difference.
     */
    public void setPrice(double price) {
        this.price = price;
    }

    public String getPriceStr() {
        return priceStr;
    }

    public void setPriceStr(String priceStr) {
        this.priceStr = priceStr;
    }

    public boolean isIs_stage() {
        return is_stage;
    }

    public void setIs_stage(boolean is_stage) {
        this.is_stage = is_stage;
    }

    public int getStays_number() {
        return stays_number;
    }

    public void setStays_number(int stays_number) {
        this.stays_number = stays_number;
    }

    public String getStays_content() {
        return stays_content;
    }

    public void setStays_content(String stays_content) {
        this.stays_content = stays_content;
    }

    public String getBid_end_time() {
        return bid_end_time;
    }

    public void setBid_end_time(String bid_end_time) {
        this.bid_end_time = bid_end_time;
    }

    public String getWork_end_time() {
        return work_end_time;
    }

    public void setWork_end_time(String work_end_time) {
        this.work_end_time = work_end_time;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getPublish_file_src() {
        return publish_file_src;
    }

    public void setPublish_file_src(String publish_file_src) {
        this.publish_file_src = publish_file_src;
    }

    public int getContract_type() {
        return contract_type;
    }

    public void setContract_type(int contract_type) {
        this.contract_type = contract_type;
    }

    public int getBidding_mode() {
        return bidding_mode;
    }

    public void setBidding_mode(int bidding_mode) {
        this.bidding_mode = bidding_mode;
    }

    public int getIs_invoice() {
        return is_invoice;
    }

    public void setIs_invoice(int is_invoice) {
        this.is_invoice = is_invoice;
    }

    public String getInvoice_title() {
        return invoice_title;
    }

    public void setInvoice_title(String invoice_title) {
        this.invoice_title = invoice_title;
    }

    public String getInvoice_company_name() {
        return invoice_company_name;
    }

    public void setInvoice_company_name(String invoice_company_name) {
        this.invoice_company_name = invoice_company_name;
    }

    public int getUnit_nature() {
        return unit_nature;
    }

    public void setUnit_nature(int unit_nature) {
        this.unit_nature = unit_nature;
    }

    public String getInvoice_itin() {
        return invoice_itin;
    }

    public void setInvoice_itin(String invoice_itin) {
        this.invoice_itin = invoice_itin;
    }

    public String getInvoice_address() {
        return invoice_address;
    }

    public void setInvoice_address(String invoice_address) {
        this.invoice_address = invoice_address;
    }

    public int getOld_is_invoice() {
        return old_is_invoice;
    }

    public void setOld_is_invoice(int old_is_invoice) {
        this.old_is_invoice = old_is_invoice;
    }

    public String getInvoice_bank_name() {
        return invoice_bank_name;
    }

    public void setInvoice_bank_name(String invoice_bank_name) {
        this.invoice_bank_name = invoice_bank_name;
    }

    public String getInvoice_account() {
        return invoice_account;
    }

    public void setInvoice_account(String invoice_account) {
        this.invoice_account = invoice_account;
    }

    public String getInvoice_phone() {
        return invoice_phone;
    }

    public void setInvoice_phone(String invoice_phone) {
        this.invoice_phone = invoice_phone;
    }

    public void setIs_show_invoice(boolean is_show_invoice) {
        this.is_show_invoice = is_show_invoice;
    }

    public String getInvoice_recipients_consignee() {
        return invoice_recipients_consignee;
    }

    public void setInvoice_recipients_consignee(String invoice_recipients_consignee) {
        this.invoice_recipients_consignee = invoice_recipients_consignee;
    }

    public String getInvoice_recipients_phone() {
        return invoice_recipients_phone;
    }

    public void setInvoice_recipients_phone(String invoice_recipients_phone) {
        this.invoice_recipients_phone = invoice_recipients_phone;
    }

    public String getInvoice_recipients_address() {
        return invoice_recipients_address;
    }

    public void setInvoice_recipients_address(String invoice_recipients_address) {
        this.invoice_recipients_address = invoice_recipients_address;
    }

    /**
     * Reads the id of the user stored in SpUtils on each call. The user_id field set by setOrder
     * or setUser_id is not returned here.
     */
    public int getUser_id() {
        return SpUtils.getUser().getUserId();
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public int getInvoice_id() {
        return invoice_id;
    }

    public void setInvoice_id(int invoice_id) {
        this.invoice_id = invoice_id;
    }

    public int getInvoice_recipients_id() {
        return invoice_recipients_id;
    }

    public void setInvoice_recipients_id(int invoice_recipients_id) {
        this.invoice_recipients_id = invoice_recipients_id;
    }

    /**
     * The stored flag is replaced whenever isEnoughPay() runs, because that method recomputes it
     * first.
     */
    public void setEnoughPay(boolean enoughPay) {
        isEnoughPay = enoughPay;
    }

    public double getDeposit() {
        return deposit;
    }

    public void setDeposit(double deposit) {
        this.deposit = deposit;
    }

    public int getAdd_tax_rage_type() {
        return add_tax_rage_type;
    }

    public void setAdd_tax_rage_type(int add_tax_rage_type) {
        this.add_tax_rage_type = add_tax_rage_type;
    }

    public String getInvoiceRemark() {
        return invoiceRemark;
    }

    public void setInvoiceRemark(String invoiceRemark) {
        this.invoiceRemark = invoiceRemark;
    }

    public boolean isRemark() {
        return isRemark;
    }

    public void setRemark(boolean remark) {
        isRemark = remark;
    }

    @Override
    public String toString() {
        // Prints a selection of fields. user_id here is the field, which can differ from
        // getUser_id. invoice_id, invoice_recipients_id, deposit, payment_way, invite_ids and the
        // upload fields are left out.
        return "PublishBean{" +
                "demand_id=" + demand_id +
                ", type=" + type +
                ", title='" + title + '\'' +
                ", pubilication_mode=" + publication_mode +
                ", bid_despoit=" + bid_despoit +
                ", minimun_bid=" + minimun_bid +
                ", bonus_number=" + bonus_number +
                ", pay_type=" + pay_type +
                ", bonus_conten='" + bonus_conten + '\'' +
                ", pay_other_userid=" + pay_other_userid +
                ", loan_time=" + loan_time +
                ", price=" + price +
                ", is_stage=" + is_stage +
                ", stays_number=" + stays_number +
                ", stays_content='" + stays_content + '\'' +
                ", bid_end_time='" + bid_end_time + '\'' +
                ", work_end_time='" + work_end_time + '\'' +
                ", description='" + description + '\'' +
                ", publish_file_src='" + publish_file_src + '\'' +
                ", contract_type=" + contract_type +
                ", bidding_mode=" + bidding_mode +
                ", is_invoice=" + is_invoice +
                ", invoice_title='" + invoice_title + '\'' +
                ", invoice_company_name='" + invoice_company_name + '\'' +
                ", invoice_itin='" + invoice_itin + '\'' +
                ", invoice_address='" + invoice_address + '\'' +
                ", invoice_bank_name='" + invoice_bank_name + '\'' +
                ", invoice_account='" + invoice_account + '\'' +
                ", invoice_phone='" + invoice_phone + '\'' +
                ", is_show_invoice=" + is_show_invoice +
                ", invoice_recipients_consignee='" + invoice_recipients_consignee + '\'' +
                ", invoice_recipients_phone='" + invoice_recipients_phone + '\'' +
                ", invoice_recipients_address='" + invoice_recipients_address + '\'' +
                ", user_id=" + user_id +
                ", fatherTypeName='" + fatherTypeName + '\'' +
                ", childTypeName='" + childTypeName + '\'' +
                ", oldPrice=" + oldPrice +
                ", pay_other_name='" + pay_other_name + '\'' +
                '}';
    }

}
