package com.ralrivio.parallelwitkey.bean;

import java.io.Serializable;

/**
 * Serializable holder for one change record tied to a demand_id, with a change_number, state,
 * budget, staging details, tax type and invoice data. The invoice fields fall into two groups,
 * each with its own id. The invoice_* values describe the invoice itself, and the
 * invoice_recipients_* values describe who receives it. Getters and setters pass values through
 * unchanged, and nothing here validates or links related fields.
 */
public class ChangeBean implements Serializable {

    /**
     * Record id, separate from demand_id, invoice_id and invoice_recipients_id.
     */
    private int id;
    private String create_time;
    private int demand_id;
    /**
     * The three invoice_recipients_* strings go with invoice_recipients_id below; each is set on
     * its own, so changing the id does not update them.
     */
    private String invoice_recipients_consignee;
    private String invoice_recipients_phone;
    private String invoice_recipients_address;
    /**
     * Invoice detail strings, kept exactly as given with no default, trimming or format check.
     */
    private String invoice_company_name;
    private String invoice_itin;
    private String invoice_bank_name;
    private String invoice_account;
    private String invoice_address;
    private String invoice_phone;
    /**
     * A double, so amounts carry binary floating-point rounding; comparing or summing them needs
     * care.
     */
    private double budget;
    private int state;
    private int stage_num;
    private String stage_content;
    /**
     * The int code and add_tax_rage_type_str are held separately; setting one leaves the other as
     * it was.
     */
    private int add_tax_rage_type;
    private String add_tax_rage_type_str;
    /**
     * Flag held alongside stage_num and stage_content, which are not cleared when it is false.
     */
    private boolean is_stage;
    private String remark;
    private String file_src;
    private int change_number;
    /**
     * An int rather than a boolean like is_stage, so callers compare it to a number; it reads 0
     * when unset.
     */
    private int is_invoice;
    private int invoice_id;
    /**
     * Held next to invoice_id and invoice_title, with no link kept between the three.
     */
    private String invoice_document;
    private String invoice_title;
    private int invoice_recipients_id;

    public int getAdd_tax_rage_type() {
        return add_tax_rage_type;
    }

    public void setAdd_tax_rage_type(int add_tax_rage_type) {
        this.add_tax_rage_type = add_tax_rage_type;
    }

    public String getAdd_tax_rage_type_str() {
        return add_tax_rage_type_str;
    }

    public void setAdd_tax_rage_type_str(String add_tax_rage_type_str) {
        this.add_tax_rage_type_str = add_tax_rage_type_str;
    }

    public int getChange_number() {
        return change_number;
    }

    public void setChange_number(int change_number) {
        this.change_number = change_number;
    }

    public double getBudget() {
        return budget;
    }

    public void setBudget(double budget) {
        this.budget = budget;
    }

    public int getStage_num() {
        return stage_num;
    }

    public void setStage_num(int stage_num) {
        this.stage_num = stage_num;
    }

    public int getDemand_id() {
        return demand_id;
    }

    public void setDemand_id(int demand_id) {
        this.demand_id = demand_id;
    }

    public String getInvoice_bank_name() {
        return invoice_bank_name;
    }

    public void setInvoice_bank_name(String invoice_bank_name) {
        this.invoice_bank_name = invoice_bank_name;
    }

    public String getInvoice_title() {
        return invoice_title;
    }

    public void setInvoice_title(String invoice_title) {
        this.invoice_title = invoice_title;
    }

    /**
     * Accessor name adds the is prefix on top of the is_ field name.
     */
    public boolean isIs_stage() {
        return is_stage;
    }

    public void setIs_stage(boolean is_stage) {
        this.is_stage = is_stage;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getInvoice_recipients_address() {
        return invoice_recipients_address;
    }

    public void setInvoice_recipients_address(String invoice_recipients_address) {
        this.invoice_recipients_address = invoice_recipients_address;
    }

    public String getInvoice_company_name() {
        return invoice_company_name;
    }

    public void setInvoice_company_name(String invoice_company_name) {
        this.invoice_company_name = invoice_company_name;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getInvoice_itin() {
        return invoice_itin;
    }

    public void setInvoice_itin(String invoice_itin) {
        this.invoice_itin = invoice_itin;
    }

    public String getInvoice_account() {
        return invoice_account;
    }

    public void setInvoice_account(String invoice_account) {
        this.invoice_account = invoice_account;
    }

    public String getInvoice_recipients_consignee() {
        return invoice_recipients_consignee;
    }

    public void setInvoice_recipients_consignee(String invoice_recipients_consignee) {
        this.invoice_recipients_consignee = invoice_recipients_consignee;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getInvoice_phone() {
        return invoice_phone;
    }

    public void setInvoice_phone(String invoice_phone) {
        this.invoice_phone = invoice_phone;
    }

    public String getInvoice_recipients_phone() {
        return invoice_recipients_phone;
    }

    public void setInvoice_recipients_phone(String invoice_recipients_phone) {
        this.invoice_recipients_phone = invoice_recipients_phone;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public int getIs_invoice() {
        return is_invoice;
    }

    public void setIs_invoice(int is_invoice) {
        this.is_invoice = is_invoice;
    }

    public String getFile_src() {
        return file_src;
    }

    public void setFile_src(String file_src) {
        this.file_src = file_src;
    }

    public String getInvoice_address() {
        return invoice_address;
    }

    public void setInvoice_address(String invoice_address) {
        this.invoice_address = invoice_address;
    }

    public String getStage_content() {
        return stage_content;
    }

    public void setStage_content(String stage_content) {
        this.stage_content = stage_content;
    }

    public String getInvoice_document() {
        return invoice_document;
    }

    public void setInvoice_document(String invoice_document) {
        this.invoice_document = invoice_document;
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
}
