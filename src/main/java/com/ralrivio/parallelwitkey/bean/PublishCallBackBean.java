/*
 * Holds one published-demand record as a flat, mutable object. Each private field has a getter
 * that returns it as stored and a setter that replaces it, with no checks, conversion or derived
 * values. No field is tied to another, so whoever fills the bean must keep amounts such as price,
 * budget, deposit and tax_rate, the time fields and the state fields consistent. Fields typed
 * Object accept any value and give it back unchanged. Because the class is Serializable, every
 * value put in them must itself be serializable when an instance is written.
 */
package com.ralrivio.parallelwitkey.bean;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java computes one from the class's structure. Adding,
 * removing or retyping a member changes that value, and instances serialized before the change can
 * no longer be read back.
 */
public class PublishCallBackBean implements Serializable{
    /**
     * 发布需求消息回调
     */


        private Object after_tax_amount;
        /**
         * Object-typed fields like this one start as null and take any value. Nothing narrows
         * their type, so a reader must test the runtime type with instanceof before casting, or
         * risk a ClassCastException.
         */
        private Object apply_close_time;
        /**
         * Primitive int and double fields such as this one read 0 or 0.0 when never set, so a
         * missing value cannot be told apart from a real zero.
         */
        private int bid_count;
        private double bid_despoit;
        /**
         * Times typed String are kept as raw text and never parsed here. Comparing them as strings
         * orders them correctly only if every value uses the same fixed-width format.
         */
        private String bid_end_time;
        private Object bid_list;
        /**
         * This time is typed Object, unlike bid_end_time, so it may hold a string, a number or
         * null, depending on whoever sets it.
         */
        private Object bid_time;
        private int bidding_mode;
        private Object bonus_content;
        private int bonus_number;
        private double budget;
        private Object comment_list;
        private Object companycertificate;
        private String complete_file_src;
        /**
         * The wildcard type means a caller holding this list can read elements only as Object and
         * can add nothing but null. Code that needs typed image entries must cast each element.
         */
        private List<?> complete_imgs;
        private Object complete_time;
        private Object contract_invoice_title;
        /**
         * A plain int, so any value is accepted, including negatives; nothing here limits it to
         * known contract types.
         */
        private int contract_type;
        private Object coupon;
        private String create_time;
        private String delete_user;
        private Object deliver;
        private Object deliver_list;
        private Object demand_change_records;
        private Object demand_facilitator_bind_list;
        /**
         * Kept apart from bid_despoit; no method relates or sums the two deposits.
         */
        private double deposit;
        private int deposit_type;
        private String description;
        private Object express_company_name;
        private Object express_no;
        private Object facilitator;
        private int facilitator_uid;
        private Object finance_state;
        private String finance_stateName;
        /**
         * Defaults to 0 until set. A bean whose id was never filled in therefore looks like a
         * record with id 0.
         */
        private int id;
        private String invite_ids;
        private Object invoice;
        private Object invoice_account;
        private Object invoice_address;
        private Object invoice_bank_name;
        private Object invoice_company_name;
        private Object invoice_document;
        private Object invoice_itin;
        private Object invoice_phone;
        private Object invoice_recipients_address;
        private Object invoice_recipients_consignee;
        private Object invoice_recipients_phone;
        private Object invoice_title;
        private Object is_Statistics;
        private Object is_boutique;
        /**
         * Unlike the boolean flags below, this flag is an int. Any integer is stored, and code
         * that tests it must decide how values other than 0 and 1 are treated.
         */
        private int is_del;
        private Object is_fill_invoice_pay;
        /**
         * Stored as an int, not a boolean, so callers compare it against numbers rather than
         * reading it as true or false.
         */
        private int is_invoice; //是否是 发票凭证
        /**
         * Boolean fields read false when never set. Their getters use the is prefix, so this one
         * is read through isIs_recommend rather than a get method.
         */
        private boolean is_recommend;
        private boolean is_show_invoice;//是否显示传送发票回单跳转
        private boolean is_stage;
        /**
         * No range check is made, so zero or negative values are stored as given.
         */
        private int loan_time;//账期
        private Object make_up_time;
        private int minimun_bid;
        private Object new_order_no;
        private String order_no;
        private int pay_other_userid;
        private int pay_type;
        /**
         * Amounts are binary doubles and carry rounding error. For example, 0.1 + 0.2 gives
         * 0.30000000000000004, so exact comparisons or sums of prices can be off in the last
         * digits.
         */
        private double price;
        private int publication_mode;

        private String publish_file_src;
        private int qz_state; //签署状态
        private int state;
        private Object stays_content;
        private Object stays_number;
        private Object sum_coupon;
        /**
         * Stored as given. No method applies this rate to price or budget, and after_tax_amount is
         * a separate Object field that is never computed from it.
         */
        private double tax_rate;
        private String title;
        private Object transfer_accounts;
        private int type;
        private int union_id;
        private Object user;
        private int user_id;
        private Object userlist;
        private String work_end_time;
        /**
         * This field name starts with a capital letter, unlike the others. Its accessors are
         * getStateName and setStateName, and the setter assigns the field without this.
         */
        private String StateName;

        public Object getInvoice_document() {
            return invoice_document;
        }

        /**
         * Stores the given reference as is, with no copy. A mutable object passed in can still be
         * changed by the caller afterwards.
         */
        public void setInvoice_document(Object invoice_document) {
            this.invoice_document = invoice_document;
        }

        //提出驳回时间
        public Object getMake_up_time() {
            return make_up_time;
        }

        public void setMake_up_time(Object make_up_time) {
            this.make_up_time = make_up_time;
        }

        public double getDeposit() {
            return deposit;
        }

        public void setDeposit(double deposit) {
            this.deposit = deposit;
        }

        public Object getInvoice() {
            return invoice;
        }

        public void setInvoice(Object invoice) {
            this.invoice = invoice;
        }

        public Object getInvoice_recipients_address() {
            return invoice_recipients_address;
        }

        public void setInvoice_recipients_address(Object invoice_recipients_address) {
            this.invoice_recipients_address = invoice_recipients_address;
        }

        public Object getDemand_change_records() {
            return demand_change_records;
        }

        public void setDemand_change_records(Object demand_change_records) {
            this.demand_change_records = demand_change_records;
        }

        public Object getInvoice_recipients_consignee() {
            return invoice_recipients_consignee;
        }

        public void setInvoice_recipients_consignee(Object invoice_recipients_consignee) {
            this.invoice_recipients_consignee = invoice_recipients_consignee;
        }

        /**
         * Returns the raw int. Nothing maps it to a name, and it defaults to 0 when never set.
         */
        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        /**
         * Returns the signing state exactly as set; no transition between states is enforced.
         */
        public int getQz_state() {
            return qz_state;
        }

        public void setQz_state(int qz_state) {
            this.qz_state = qz_state;
        }

        public String getOrder_no() {
            return order_no;
        }

        public void setOrder_no(String order_no) {
            this.order_no = order_no;
        }

        public Object getBid_time() {
            return bid_time;
        }

        public void setBid_time(Object bid_time) {
            this.bid_time = bid_time;
        }

        public Object getFacilitator() {
            return facilitator;
        }

        public void setFacilitator(Object facilitator) {
            this.facilitator = facilitator;
        }

        public int getUnion_id() {
            return union_id;
        }

        public void setUnion_id(int union_id) {
            this.union_id = union_id;
        }

        public Object getInvoice_phone() {
            return invoice_phone;
        }

        public void setInvoice_phone(Object invoice_phone) {
            this.invoice_phone = invoice_phone;
        }

        public int getContract_type() {
            return contract_type;
        }

        public void setContract_type(int contract_type) {
            this.contract_type = contract_type;
        }

        public Object getDeliver() {
            return deliver;
        }

        public void setDeliver(Object deliver) {
            this.deliver = deliver;
        }

        /**
         * Returns the stored int unchanged; no list of allowed payment types is checked here.
         */
        public int getPay_type() {
            return pay_type;
        }

        public void setPay_type(int pay_type) {
            this.pay_type = pay_type;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        /**
         * Returns the int as stored, so callers decide how nonzero values other than 1 are read.
         */
        public int getIs_invoice() {
            return is_invoice;
        }

        public void setIs_invoice(int is_invoice) {
            this.is_invoice = is_invoice;
        }

        public Object getBid_list() {
            return bid_list;
        }

        public void setBid_list(Object bid_list) {
            this.bid_list = bid_list;
        }

        public Object getStays_number() {
            return stays_number;
        }

        public void setStays_number(Object stays_number) {
            this.stays_number = stays_number;
        }

        public String getComplete_file_src() {
            return complete_file_src;
        }

        public void setComplete_file_src(String complete_file_src) {
            this.complete_file_src = complete_file_src;
        }

        public String getWork_end_time() {
            return work_end_time;
        }

        public void setWork_end_time(String work_end_time) {
            this.work_end_time = work_end_time;
        }

        public Object getInvoice_bank_name() {
            return invoice_bank_name;
        }

        public void setInvoice_bank_name(Object invoice_bank_name) {
            this.invoice_bank_name = invoice_bank_name;
        }

        public int getDeposit_type() {
            return deposit_type;
        }

        public void setDeposit_type(int deposit_type) {
            this.deposit_type = deposit_type;
        }

        public Object getInvoice_company_name() {
            return invoice_company_name;
        }

        public void setInvoice_company_name(Object invoice_company_name) {
            this.invoice_company_name = invoice_company_name;
        }

        public Object getComplete_time() {
            return complete_time;
        }

        public void setComplete_time(Object complete_time) {
            this.complete_time = complete_time;
        }

        /**
         * Holds whatever count was set. It is not derived from bid_list, which is a separate
         * Object field, so the two can disagree.
         */
        public int getBid_count() {
            return bid_count;
        }

        public void setBid_count(int bid_count) {
            this.bid_count = bid_count;
        }

        public Object getBonus_content() {
            return bonus_content;
        }

        public void setBonus_content(Object bonus_content) {
            this.bonus_content = bonus_content;
        }

        public String getBid_end_time() {
            return bid_end_time;
        }

        public void setBid_end_time(String bid_end_time) {
            this.bid_end_time = bid_end_time;
        }

        public Object getUserlist() {
            return userlist;
        }

        public void setUserlist(Object userlist) {
            this.userlist = userlist;
        }

        /**
         * Returns the stored double; see the rounding note on the price field.
         */
        public double getPrice() {
            return price;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public Object getExpress_company_name() {
            return express_company_name;
        }

        public void setExpress_company_name(Object express_company_name) {
            this.express_company_name = express_company_name;
        }

        public Object getInvoice_recipients_phone() {
            return invoice_recipients_phone;
        }

        public void setInvoice_recipients_phone(Object invoice_recipients_phone) {
            this.invoice_recipients_phone = invoice_recipients_phone;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        /**
         * Returns the int flag as stored; the bean itself removes or hides nothing when it is set.
         */
        public int getIs_del() {
            return is_del;
        }

        public void setIs_del(int is_del) {
            this.is_del = is_del;
        }

        public double getBid_despoit() {
            return bid_despoit;
        }

        public void setBid_despoit(double bid_despoit) {
            this.bid_despoit = bid_despoit;
        }

        public Object getApply_close_time() {
            return apply_close_time;
        }

        public void setApply_close_time(Object apply_close_time) {
            this.apply_close_time = apply_close_time;
        }

        public Object getNew_order_no() {
            return new_order_no;
        }

        public void setNew_order_no(Object new_order_no) {
            this.new_order_no = new_order_no;
        }

        public int getPublication_mode() {
            return publication_mode;
        }

        public void setPublication_mode(int publication_mode) {
            this.publication_mode = publication_mode;
        }

        public int getLoan_time() {
            return loan_time;
        }

        public void setLoan_time(int loan_time) {
            this.loan_time = loan_time;
        }

        public int getBidding_mode() {
            return bidding_mode;
        }

        public void setBidding_mode(int bidding_mode) {
            this.bidding_mode = bidding_mode;
        }

        /**
         * Returns the budget as set. It is not compared with price, deposit or minimun_bid.
         */
        public double getBudget() {
            return budget;
        }

        public void setBudget(double budget) {
            this.budget = budget;
        }

        public int getBonus_number() {
            return bonus_number;
        }

        public void setBonus_number(int bonus_number) {
            this.bonus_number = bonus_number;
        }

        public Object getIs_boutique() {
            return is_boutique;
        }

        public void setIs_boutique(Object is_boutique) {
            this.is_boutique = is_boutique;
        }

        public Object getDemand_facilitator_bind_list() {
            return demand_facilitator_bind_list;
        }

        public void setDemand_facilitator_bind_list(Object demand_facilitator_bind_list) {
            this.demand_facilitator_bind_list = demand_facilitator_bind_list;
        }

        /**
         * Follows the is-prefix accessor form for a boolean field; it returns false when the field
         * was never set.
         */
        public boolean isIs_stage() {
            return is_stage;
        }

        public void setIs_stage(boolean is_stage) {
            this.is_stage = is_stage;
        }

        public String getInvite_ids() {
            return invite_ids;
        }

        public void setInvite_ids(String invite_ids) {
            this.invite_ids = invite_ids;
        }

        public Object getSum_coupon() {
            return sum_coupon;
        }

        public void setSum_coupon(Object sum_coupon) {
            this.sum_coupon = sum_coupon;
        }

        public Object getDeliver_list() {
            return deliver_list;
        }

        public void setDeliver_list(Object deliver_list) {
            this.deliver_list = deliver_list;
        }

        /**
         * Returns the numeric state. StateName is stored separately and is not derived from it, so
         * the two are kept in step only by whoever sets them.
         */
        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

        public Object getInvoice_account() {
            return invoice_account;
        }

        public void setInvoice_account(Object invoice_account) {
            this.invoice_account = invoice_account;
        }

        /**
         * Returns false unless a setter stored true.
         */
        public boolean isIs_show_invoice() {
            return is_show_invoice;
        }

        public void setIs_show_invoice(boolean is_show_invoice) {
            this.is_show_invoice = is_show_invoice;
        }

        public int getFacilitator_uid() {
            return facilitator_uid;
        }

        public void setFacilitator_uid(int facilitator_uid) {
            this.facilitator_uid = facilitator_uid;
        }

        /**
         * Returns 0 for a bean whose id was never assigned.
         */
        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public Object getIs_Statistics() {
            return is_Statistics;
        }

        public void setIs_Statistics(Object is_Statistics) {
            this.is_Statistics = is_Statistics;
        }

        /**
         * Returns the stored int; no check ties it to budget or price.
         */
        public int getMinimun_bid() {
            return minimun_bid;
        }

        public void setMinimun_bid(int minimun_bid) {
            this.minimun_bid = minimun_bid;
        }

        public Object getCompanycertificate() {
            return companycertificate;
        }

        public void setCompanycertificate(Object companycertificate) {
            this.companycertificate = companycertificate;
        }

        public Object getAfter_tax_amount() {
            return after_tax_amount;
        }

        public void setAfter_tax_amount(Object after_tax_amount) {
            this.after_tax_amount = after_tax_amount;
        }

        public int getUser_id() {
            return user_id;
        }

        public void setUser_id(int user_id) {
            this.user_id = user_id;
        }

        public Object getInvoice_address() {
            return invoice_address;
        }

        public void setInvoice_address(Object invoice_address) {
            this.invoice_address = invoice_address;
        }

        public Object getCoupon() {
            return coupon;
        }

        public void setCoupon(Object coupon) {
            this.coupon = coupon;
        }

        public Object getContract_invoice_title() {
            return contract_invoice_title;
        }

        public void setContract_invoice_title(Object contract_invoice_title) {
            this.contract_invoice_title = contract_invoice_title;
        }

        public Object getInvoice_title() {
            return invoice_title;
        }

        public void setInvoice_title(Object invoice_title) {
            this.invoice_title = invoice_title;
        }

        public String getPublish_file_src() {
            return publish_file_src;
        }

        public void setPublish_file_src(String publish_file_src) {
            this.publish_file_src = publish_file_src;
        }

        public Object getIs_fill_invoice_pay() {
            return is_fill_invoice_pay;
        }

        public void setIs_fill_invoice_pay(Object is_fill_invoice_pay) {
            this.is_fill_invoice_pay = is_fill_invoice_pay;
        }

        public Object getInvoice_itin() {
            return invoice_itin;
        }

        public void setInvoice_itin(Object invoice_itin) {
            this.invoice_itin = invoice_itin;
        }

        /**
         * Returns the capitalised StateName field described above.
         */
        public String getStateName() {
            return StateName;
        }

        /**
         * The parameter differs from the field only in the case of its first letter, so the
         * unqualified assignment writes the field. Renaming the parameter to StateName would make
         * this a self-assignment that leaves the field unchanged.
         */
        public void setStateName(String stateName) {
            StateName = stateName;
        }

        public String getDelete_user() {
            return delete_user;
        }

        public void setDelete_user(String delete_user) {
            this.delete_user = delete_user;
        }

        /**
         * A text value set separately from finance_state; neither is derived from the other.
         */
        public String getFinance_stateName() {
            return finance_stateName;
        }

        public void setFinance_stateName(String finance_stateName) {
            this.finance_stateName = finance_stateName;
        }

        public Object getComment_list() {
            return comment_list;
        }

        public void setComment_list(Object comment_list) {
            this.comment_list = comment_list;
        }

        public Object getTransfer_accounts() {
            return transfer_accounts;
        }

        public void setTransfer_accounts(Object transfer_accounts) {
            this.transfer_accounts = transfer_accounts;
        }

        public int getPay_other_userid() {
            return pay_other_userid;
        }

        public void setPay_other_userid(int pay_other_userid) {
            this.pay_other_userid = pay_other_userid;
        }

        public boolean isIs_recommend() {
            return is_recommend;
        }

        public void setIs_recommend(boolean is_recommend) {
            this.is_recommend = is_recommend;
        }

        public Object getStays_content() {
            return stays_content;
        }

        public void setStays_content(Object stays_content) {
            this.stays_content = stays_content;
        }

        /**
         * Object-typed like the other raw fields, so callers must check the runtime type before
         * use.
         */
        public Object getFinance_state() {
            return finance_state;
        }

        public void setFinance_state(Object finance_state) {
            this.finance_state = finance_state;
        }

        public Object getUser() {
            return user;
        }

        public void setUser(Object user) {
            this.user = user;
        }

        public Object getExpress_no() {
            return express_no;
        }

        public void setExpress_no(Object express_no) {
            this.express_no = express_no;
        }

        /**
         * Returns the rate exactly as set; no percentage conversion or scaling is applied.
         */
        public double getTax_rate() {
            return tax_rate;
        }

        public void setTax_rate(double tax_rate) {
            this.tax_rate = tax_rate;
        }

        /**
         * Returns the stored list reference itself, not a copy, so changes made through it are
         * visible to every holder of this bean.
         */
        public List<?> getComplete_imgs() {
            return complete_imgs;
        }

        /**
         * Keeps the caller's list reference. Later changes to that list show through
         * getComplete_imgs, and passing null leaves the field null.
         */
        public void setComplete_imgs(List<?> complete_imgs) {
            this.complete_imgs = complete_imgs;
        }
}
