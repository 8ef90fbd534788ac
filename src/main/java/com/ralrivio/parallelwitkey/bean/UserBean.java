/*
 * Holds a user's account profile as one object that Gson fills from JSON. It covers identity,
 * message and item counters, security contacts, balances, credit-line figures, facilitator and
 * certification state, and many boolean or int flags. Keys that differ from field names are mapped
 * with @SerializedName. Every other field is matched by its own name under Gson's default naming,
 * so renaming such a field changes which key it reads. Most members are plain getters and setters
 * over one field; isPayPwd() and getCanUseLoan() compute their results instead. The class and both
 * nested types implement Serializable.
 */
package com.ralrivio.parallelwitkey.bean;

import com.blankj.utilcode.util.ObjectUtils;
import com.google.gson.annotations.SerializedName;
import com.ralrivio.parallelwitkey.utils.Arith;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java serialization computes one from the class structure;
 * adding, removing or retyping fields makes previously serialized instances fail to load.
 */
public class UserBean implements Serializable{

    /**
     * With this annotation Gson reads only the key id into userId; a key literally named userId is
     * ignored.
     */
    @SerializedName("id")
    private int userId;
    /**
     * Read under its own key nickname. The nick_name field further down is separate and has its
     * own key, and getNickName() returns only this one.
     */
    private String nickname;
    private int sex;
    @SerializedName("head_img")
    private String headImg;
    /**
     * These counters keep the exact JSON spellings, including the capital U in Unread_count,
     * because each is matched by field name. A missing key leaves the count at 0.
     */
    private int read_false_count;
    private int operation_waterflow_count;
    private int comment_no_read_count;
    private int Unread_count;
    @SerializedName("is_pay_password")
    private boolean isPayPwd;
    @SerializedName("safe_phone")
    private String safePhone;
    @SerializedName("safe_email")
    private String safeEmail;
    @SerializedName("is_person_company")
    private int isPersonOrCompany;
    private boolean is_bank;
    private int bank_type;
    @SerializedName("is_can_loan")
    private boolean isCanLoan;
    /**
     * total_loan and used_loan are the two inputs to getCanUseLoan(); both stay 0.0 when their
     * keys are absent.
     */
    private double total_loan;
    private double used_loan;
    private int Safety_leves;
    private boolean is_ck_facilitator;
    private boolean is_ck_facilitator_appling;
    @SerializedName("pay_password")
    private String payPassword;
    @SerializedName("lottery_ticket")  //彩票
    private double userPB;
    /**
     * amount_money and frozen_money are stored as received; nothing in this class adds, subtracts
     * or compares them.
     */
    private double amount_money;
    private double frozen_money;
    private boolean is_novice_reminding;
    private int collection_count;
    private int general_taxpayer;
    private boolean is_login_tip;
    private boolean is_login_tip_new;
    /**
     * Independent of nickname: it is read under the key nick_name and reached only through
     * getNick_name and setNick_name.
     */
    private String nick_name;
    private boolean is_exceed_two_quater_tips;
    private boolean is_show_bid_type;
    private int is_facilitator_collection_mode;
    private int is_can_pay_tax;
    private boolean is_can_wechat_pay;
    private boolean is_voucher_yh;

    public boolean isIs_voucher_yh() {
        return is_voucher_yh;
    }

    public void setIs_voucher_yh(boolean is_voucher_yh) {
        this.is_voucher_yh = is_voucher_yh;
    }

    public int getIs_can_pay_tax() {
        return is_can_pay_tax;
    }

    public void setIs_can_pay_tax(int is_can_pay_tax) {
        this.is_can_pay_tax = is_can_pay_tax;
    }

    public int getIs_facilitator_collection_mode() {
        return is_facilitator_collection_mode;
    }

    public void setIs_facilitator_collection_mode(int is_facilitator_collection_mode) {
        this.is_facilitator_collection_mode = is_facilitator_collection_mode;
    }

    public boolean isIs_show_bid_type() {
        return is_show_bid_type;
    }

    public void setIs_show_bid_type(boolean is_show_bid_type) {
        this.is_show_bid_type = is_show_bid_type;
    }

    public boolean isIs_exceed_two_quater_tips() {
        return is_exceed_two_quater_tips;
    }

    public void setIs_exceed_two_quater_tips(boolean is_exceed_two_quater_tips) {
        this.is_exceed_two_quater_tips = is_exceed_two_quater_tips;
    }

    public boolean isIs_login_tip_new() {
        return is_login_tip_new;
    }

    public void setIs_login_tip_new(boolean is_login_tip_new) {
        this.is_login_tip_new = is_login_tip_new;
    }

    public boolean isIs_can_wechat_pay() {
        return is_can_wechat_pay;
    }

    public void setIs_can_wechat_pay(boolean is_can_wechat_pay) {
        this.is_can_wechat_pay = is_can_wechat_pay;
    }

    /**
     * Passes total_loan and used_loan to Arith.sub on every call rather than storing a result, so
     * it reflects the latest setter values; it does not consult canUseMoney or need_return_loan.
     */
    public double getCanUseLoan(){
        return Arith.sub(total_loan,used_loan);
    }

    /**
     * Parsed from the userBankInfo key and left null when that key is absent, so callers must
     * check before use.
     */
    private UserBankInfo userBankInfo;
    private int comment_count;
    private int login_tip_record_id;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    /**
     * Returns nickname, the field that both setNickName and setNickname write; nick_name is not
     * consulted.
     */
    public String getNickName() {
        return nickname;
    }

    public void setNickName(String nickName) {
        this.nickname = nickName;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public int getRead_false_count() {
        return read_false_count;
    }

    public void setRead_false_count(int read_false_count) {
        this.read_false_count = read_false_count;
    }

    public int getOperation_waterflow_count() {
        return operation_waterflow_count;
    }

    public void setOperation_waterflow_count(int operation_waterflow_count) {
        this.operation_waterflow_count = operation_waterflow_count;
    }

    public int getComment_no_read_count() {
        return comment_no_read_count;
    }

    public void setComment_no_read_count(int comment_no_read_count) {
        this.comment_no_read_count = comment_no_read_count;
    }

    public int getUnread_count() {
        return Unread_count;
    }

    public void setUnread_count(int unread_count) {
        Unread_count = unread_count;
    }


    public String getSafePhone() {
        return safePhone;
    }

    public void setSafePhone(String safePhone) {
        this.safePhone = safePhone;
    }

    public String getSafeEmail() {
        return safeEmail;
    }

    public void setSafeEmail(String safeEmail) {
        this.safeEmail = safeEmail;
    }

    public int getIsPersonOrCompany() {
        return isPersonOrCompany;
    }

    public void setIsPersonOrCompany(int isPersonOrCompany) {
        this.isPersonOrCompany = isPersonOrCompany;
    }

    public boolean isIs_bank() {
        return is_bank;
    }

    public void setIs_bank(boolean is_bank) {
        this.is_bank = is_bank;
    }

    public int getBank_type() {
        return bank_type;
    }

    public void setBank_type(int bank_type) {
        this.bank_type = bank_type;
    }

    /**
     * Ignores the isPayPwd field and asks ObjectUtils.isNotEmpty about payPassword. It returns
     * false when the password is null or empty and true otherwise.
     */
    public boolean isPayPwd() {
        return  ObjectUtils.isNotEmpty(getPayPassword());
    }

    public String getPayPassword() {
        return payPassword;
    }

    public void setPayPassword(String payPassword) {
        this.payPassword = payPassword;
    }

    public double getAmount_money() {
        return amount_money;
    }

    public void setAmount_money(double amount_money) {
        this.amount_money = amount_money;
    }

    /**
     * getIsCanLoan() and isCanLoan() return the same field, and setIsCanLoan and setCanLoan both
     * write it, so either pair gives the same result.
     */
    public boolean getIsCanLoan() {
        return isCanLoan;
    }

    public void setIsCanLoan(boolean isCanLoan) {
        this.isCanLoan = isCanLoan;
    }

    public double getTotal_loan() {
        return total_loan;
    }

    public void setTotal_loan(double total_loan) {
        this.total_loan = total_loan;
    }

    public double getUsed_loan() {
        return used_loan;
    }

    public void setUsed_loan(double used_loan) {
        this.used_loan = used_loan;
    }

    public boolean isIs_ck_facilitator() {
        return is_ck_facilitator;
    }

    public void setIs_ck_facilitator(boolean is_ck_facilitator) {
        this.is_ck_facilitator = is_ck_facilitator;
    }

    public boolean isIs_login_tip() {
        return is_login_tip;
    }

    public void setIs_login_tip(boolean is_login_tip) {
        this.is_login_tip = is_login_tip;
    }

    public double getUserPB() {
        return userPB;
    }

    public void setUserPB(double userPB) {
        this.userPB = userPB;
    }

    public double getFrozen_money() {
        return frozen_money;
    }

    public void setFrozen_money(double frozen_money) {
        this.frozen_money = frozen_money;
    }

    public boolean isIs_novice_reminding() {
        return is_novice_reminding;
    }

    public void setIs_novice_reminding(boolean is_novice_reminding) {
        this.is_novice_reminding = is_novice_reminding;
    }

    public int getSafety_leves() {
        return Safety_leves;
    }

    public void setSafety_leves(int Safety_leves) {
        this.Safety_leves = Safety_leves;
    }

    /**
     * Writes only the isPayPwd field, which isPayPwd() does not read, so this call leaves that
     * method's result unchanged.
     */
    public void setPayPwd(boolean payPwd) {
        isPayPwd = payPwd;
    }

    public boolean isCanLoan() {
        return isCanLoan;
    }

    public void setCanLoan(boolean canLoan) {
        isCanLoan = canLoan;
    }

    /**
     * An int state kept beside the boolean isCanLoan; neither value is derived from the other
     * here.
     */
    private int is_can_loan_state;

    public int getIs_can_loan_state() {
        return is_can_loan_state;
    }

    public void setIs_can_loan_state(int is_can_loan_state) {
        this.is_can_loan_state = is_can_loan_state;
    }

    public UserBankInfo getUserBankInfo() {
        return userBankInfo;
    }

    public void setUserBankInfo(UserBankInfo userBankInfo) {
        this.userBankInfo = userBankInfo;
    }

    public int getComment_count() {
        return comment_count;
    }

    public void setComment_count(int comment_count) {
        this.comment_count = comment_count;
    }

    public int getCollection_count() {
        return collection_count;
    }

    public void setCollection_count(int collection_count) {
        this.collection_count = collection_count;
    }

    public int getGeneral_taxpayer() {
        return general_taxpayer;
    }

    public boolean isIs_ck_facilitator_appling() {
        return is_ck_facilitator_appling;
    }

    private double facilitator_advance;

    public double getFacilitator_advance() {
        return facilitator_advance;
    }

    public void setFacilitator_advance(double facilitator_advance) {
        this.facilitator_advance = facilitator_advance;
    }

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    /**
     * is_multi, muitl_nickname and muitl_user_id are read under these exact spellings and are
     * independent of userId and nickname.
     */
    private int is_multi;
    private String muitl_nickname;
    private int muitl_user_id;

    public int getIs_multi() {
        return is_multi;
    }

    public void setIs_multi(int is_multi) {
        this.is_multi = is_multi;
    }

    public String getMuitl_nickname() {
        return muitl_nickname;
    }

    public void setMuitl_nickname(String muitl_nickname) {
        this.muitl_nickname = muitl_nickname;
    }

    public int getMuitl_user_id() {
        return muitl_user_id;
    }

    public void setMuitl_user_id(int muitl_user_id) {
        this.muitl_user_id = muitl_user_id;
    }

    /**
     * Both privacy-tip flags default to false when their keys are missing.
     */
    private boolean is_walk_privacy_tip;
    private boolean is_service_privacy_tip;

    public boolean isIs_walk_privacy_tip() {
        return is_walk_privacy_tip;
    }

    public void setIs_walk_privacy_tip(boolean is_walk_privacy_tip) {
        this.is_walk_privacy_tip = is_walk_privacy_tip;
    }

    public boolean isIs_service_privacy_tip() {
        return is_service_privacy_tip;
    }

    public void setIs_service_privacy_tip(boolean is_service_privacy_tip) {
        this.is_service_privacy_tip = is_service_privacy_tip;
    }

    private int contract_record_id;

    public int getContract_record_id() {
        return contract_record_id;
    }//合同

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setGeneral_taxpayer(int general_taxpayer) {
        this.general_taxpayer = general_taxpayer;
    }

    public void setIs_ck_facilitator_appling(boolean is_ck_facilitator_appling) {
        this.is_ck_facilitator_appling = is_ck_facilitator_appling;
    }

    public void setContract_record_id(int contract_record_id) {
        this.contract_record_id = contract_record_id;
    }

    public int getLogin_tip_record_id() {
        return login_tip_record_id;
    }

    public void setLogin_tip_record_id(int login_tip_record_id) {
        this.login_tip_record_id = login_tip_record_id;
    }

    /**
     * Parsed from the fccilitator key and null when absent. This field and the others down to
     * is_investment have getters only, so their values come from Gson's reflective parsing, and no
     * method here changes them afterwards.
     */
    private Fccilitator fccilitator;
    /**
     * Read under the key _isPersonOrCompanyInfo, leading underscore included, under Gson's default
     * naming; null when absent.
     */
    private IsPersonOrCompanyInfo _isPersonOrCompanyInfo;
    private double need_return_loan;
    /**
     * Stored as received, unlike getCanUseLoan(), which is recomputed on each call.
     */
    private double canUseMoney;
    private double investment;
    /**
     * A separate image string read from the key headImg2; headImg above is filled from head_img
     * instead.
     */
    private String headImg2;
    /**
     * Whether the investment entry is shown; separate from the amount in investment.
     */
    private boolean is_investment;

    public Fccilitator getFccilitator() {
        return fccilitator;
    }

    public IsPersonOrCompanyInfo get_isPersonOrCompanyInfo() {
        return _isPersonOrCompanyInfo;
    }

    public double getNeed_return_loan() {
        return need_return_loan;
    }

    public double getCanUseMoney() {
        return canUseMoney;
    }

    public double getInvestment() {
        return investment;
    }

    public String getHeadImg2() {
        return headImg2;
    }

    public boolean isInvestment() {
        return is_investment;
    }

    /**
     * Personal (per_state) and company (cmp_state) certification states.
     */
    public static class IsPersonOrCompanyInfo implements Serializable {
        /**
         * Int state codes that stay 0 when their keys are missing; with no setters, they change
         * only through parsing.
         */
        private int per_state;
        private int cmp_state;

        public int getPer_state() {
            return per_state;
        }

        public int getCmp_state() {
            return cmp_state;
        }
    }

    /**
     * The user's facilitator record: application state, certification state, company and the
     * completion flags and times of each registration step.
     */
    public static class Fccilitator implements Serializable {
        /**
         * state and ckState are two separate int codes; ckState is read from a camel-case key,
         * unlike the snake_case keys below.
         */
        private int state;
        private int ckState;
        private String companyName;
        private String businessLicense;
        /**
         * Times are kept as the strings received and are not parsed into dates. complete_time
         * stands alone, while each later time pairs with the boolean flag just before it.
         */
        private String complete_time;
        /**
         * Each registration step is a boolean flag plus a time string; the class does not check
         * that a true flag has a time, or the reverse.
         */
        private boolean commercial_complete_state;
        private String commercial_complete_time;
        private boolean state_tax_complete_state;
        private String state_tax_complete_time;
        private boolean local_tax_complete_state;
        private String local_tax_complete_time;
        private boolean engraved_chapter_complete_state;
        private String engraved_chapter_complete_time;
        private boolean bank_tax_complete_state;
        private String bank_tax_complete_time;

        public int getState() {
            return state;
        }

        public int getCkState() {
            return ckState;
        }

        public String getCompanyName() {
            return companyName;
        }

        public String getBusinessLicense() {
            return businessLicense;
        }

        public String getComplete_time() {
            return complete_time;
        }

        public boolean isCommercial_complete_state() {
            return commercial_complete_state;
        }

        public String getCommercial_complete_time() {
            return commercial_complete_time;
        }

        public boolean isState_tax_complete_state() {
            return state_tax_complete_state;
        }

        public String getState_tax_complete_time() {
            return state_tax_complete_time;
        }

        public boolean isLocal_tax_complete_state() {
            return local_tax_complete_state;
        }

        public String getLocal_tax_complete_time() {
            return local_tax_complete_time;
        }

        public boolean isEngraved_chapter_complete_state() {
            return engraved_chapter_complete_state;
        }

        public String getEngraved_chapter_complete_time() {
            return engraved_chapter_complete_time;
        }

        public boolean isBank_tax_complete_state() {
            return bank_tax_complete_state;
        }

        public String getBank_tax_complete_time() {
            return bank_tax_complete_time;
        }
    }
}
