package com.ralrivio.parallelwitkey.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class CKFacilitatorInfo implements Serializable {

    /**
     * The JSON key facilitator_state maps to state, so the payload key differs from the name used
     * by getState.
     */
    @SerializedName("facilitator_state")
    private int state;
    /**
     * JSON key ck_state is stored in ckState; a missing key leaves the int at 0.
     */
    @SerializedName("ck_state")
    private int ckState;
    @SerializedName("company_name")
    private String companyName;
    @SerializedName("business_license")
    private String businessLicense;
    /**
     * Unannotated from here on, so Gson expects JSON keys spelled exactly like these field names,
     * including graduate_schoo.
     */
    private String complete_time;
    /**
     * Held as an int while sum_price is a double, so the two amounts are not stored the same way.
     */
    private int facilitator_deposit;
    /**
     * First of four boolean flags, each paired with a *_complete_time string below. Flags and
     * times are set independently, and nothing here keeps them in agreement.
     */
    private boolean commercial_complete_state;
    private boolean local_tax_complete_state;
    private boolean engraved_chapter_complete_state;
    private boolean bank_tax_complete_state;
    private String commercial_complete_time;
    private String local_tax_complete_time;
    private String engraved_chapter_complete_time;
    private String bank_tax_complete_time;
    private String pre_head_img;
    private String describe;
    private String image;
    private String advantage;
    private int privacy_type;
    private double sum_price;
    /**
     * public_account, bank_deposit and bank_address map to camelCase fields through their
     * annotations.
     */
    @SerializedName("public_account")
    private String publicAccount;
    @SerializedName("bank_deposit")
    private String bankDeposit;
    @SerializedName("bank_address")
    private String bankAddress;

    private String major;
    private String graduate_schoo;
    private String positional_titles;

    private String bank_img;
    /**
     * Java serialization of this bean writes this list too, so each UserSkill in it must be
     * serializable; the getter returns the list itself, not a copy.
     */
    private List<UserSkill> skills;
    /**
     * Stays false when the key is absent from the JSON, since Gson leaves unmatched fields at
     * their defaults.
     */
    private boolean is_have_invoice;
    private String user_qualification;
    private String sales_man_work_number;

    /**
     * Returns the value read from JSON key facilitator_state, not from a key named state.
     */
    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getCkState() {
        return ckState;
    }

    public void setCkState(int ckState) {
        this.ckState = ckState;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getBusinessLicense() {
        return businessLicense;
    }

    public void setBusinessLicense(String businessLicense) {
        this.businessLicense = businessLicense;
    }

    public String getComplete_time() {
        return complete_time;
    }

    public void setComplete_time(String complete_time) {
        this.complete_time = complete_time;
    }

    public int getFacilitator_deposit() {
        return facilitator_deposit;
    }

    public void setFacilitator_deposit(int facilitator_deposit) {
        this.facilitator_deposit = facilitator_deposit;
    }

    public boolean isCommercial_complete_state() {
        return commercial_complete_state;
    }

    public void setCommercial_complete_state(boolean commercial_complete_state) {
        this.commercial_complete_state = commercial_complete_state;
    }

    public boolean isLocal_tax_complete_state() {
        return local_tax_complete_state;
    }

    public void setLocal_tax_complete_state(boolean local_tax_complete_state) {
        this.local_tax_complete_state = local_tax_complete_state;
    }

    public boolean isEngraved_chapter_complete_state() {
        return engraved_chapter_complete_state;
    }

    public void setEngraved_chapter_complete_state(boolean engraved_chapter_complete_state) {
        this.engraved_chapter_complete_state = engraved_chapter_complete_state;
    }

    public boolean isBank_tax_complete_state() {
        return bank_tax_complete_state;
    }

    public void setBank_tax_complete_state(boolean bank_tax_complete_state) {
        this.bank_tax_complete_state = bank_tax_complete_state;
    }

    public String getCommercial_complete_time() {
        return commercial_complete_time;
    }

    public void setCommercial_complete_time(String commercial_complete_time) {
        this.commercial_complete_time = commercial_complete_time;
    }

    public String getLocal_tax_complete_time() {
        return local_tax_complete_time;
    }

    public void setLocal_tax_complete_time(String local_tax_complete_time) {
        this.local_tax_complete_time = local_tax_complete_time;
    }

    public String getEngraved_chapter_complete_time() {
        return engraved_chapter_complete_time;
    }

    public void setEngraved_chapter_complete_time(String engraved_chapter_complete_time) {
        this.engraved_chapter_complete_time = engraved_chapter_complete_time;
    }

    public String getBank_tax_complete_time() {
        return bank_tax_complete_time;
    }

    public void setBank_tax_complete_time(String bank_tax_complete_time) {
        this.bank_tax_complete_time = bank_tax_complete_time;
    }

    public String getPre_head_img() {
        return pre_head_img;
    }

    public void setPre_head_img(String pre_head_img) {
        this.pre_head_img = pre_head_img;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getAdvantage() {
        return advantage;
    }

    public void setAdvantage(String advantage) {
        this.advantage = advantage;
    }

    public int getPrivacy_type() {
        return privacy_type;
    }

    public void setPrivacy_type(int privacy_type) {
        this.privacy_type = privacy_type;
    }

    public double getSum_price() {
        return sum_price;
    }

    public void setSum_price(double sum_price) {
        this.sum_price = sum_price;
    }

    public String getPublicAccount() {
        return publicAccount;
    }

    public void setPublicAccount(String publicAccount) {
        this.publicAccount = publicAccount;
    }

    public String getBankDeposit() {
        return bankDeposit;
    }

    public void setBankDeposit(String bankDeposit) {
        this.bankDeposit = bankDeposit;
    }

    public String getBankAddress() {
        return bankAddress;
    }

    public void setBankAddress(String bankAddress) {
        this.bankAddress = bankAddress;
    }

    public String getMajor() {
        return major;
    }

    public void setMajor(String major) {
        this.major = major;
    }

    public String getGraduate_schoo() {
        return graduate_schoo;
    }

    public void setGraduate_schoo(String graduate_schoo) {
        this.graduate_schoo = graduate_schoo;
    }

    public String getPositional_titles() {
        return positional_titles;
    }

    public String getBank_img() {
        return bank_img;
    }

    public void setBank_img(String bank_img) {
        this.bank_img = bank_img;
    }

    /**
     * Setter for positional_titles, placed after the bank_img accessors but unrelated to them.
     */
    public void setPositional_titles(String positional_titles) {
        this.positional_titles = positional_titles;
    }

    public List<UserSkill> getSkills() {
        return skills;
    }

    public void setSkills(List<UserSkill> skills) {
        this.skills = skills;
    }

    public boolean isIs_have_invoice() {
        return is_have_invoice;
    }

    public void setIs_have_invoice(boolean is_have_invoice) {
        this.is_have_invoice = is_have_invoice;
    }

    public String getUser_qualification() {
        return user_qualification;
    }

    public void setUser_qualification(String user_qualification) {
        this.user_qualification = user_qualification;
    }

    public String getSales_man_work_number() {
        return sales_man_work_number;
    }

    public void setSales_man_work_number(String sales_man_work_number) {
        this.sales_man_work_number = sales_man_work_number;
    }
}
