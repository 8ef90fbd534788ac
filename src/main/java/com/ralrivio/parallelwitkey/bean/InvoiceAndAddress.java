/*
 * Collects an order's invoice header (company, tax number, bank, phone, document path) and the
 * mailing recipient for that invoice into one Serializable object. It can be filled in stages and
 * passed back and forth with a PublishBean. Three overloads of setInvoiceAndAddress each load a
 * different subset: one from an Order, one from a VatInvoice header and one from an InvoiceAddress
 * recipient. Because the header and recipient overloads touch separate fields, calling both builds
 * a full record without either wiping the other's values. setPublishData copies the state out to a
 * PublishBean and setInvoiceAddressData reads it back. Most String fields start as "" rather than
 * null, but invoice_document starts as null.
 */
package com.ralrivio.parallelwitkey.bean;

import android.text.TextUtils;

import java.io.Serializable;

/*
 * @函数功能描述  : 发票与收件人信息
 */
public class InvoiceAndAddress implements Serializable {

    // 发票id
    private int invoiceId;
    // 是否需要发票 0：否， 1：是
    private int is_invoice;
    // 发票抬头
    private String invoice_title = "";
    //单位性质
    private int unit_nature;
    // 公司名称
    private String invoice_company_name = "";
    //纳税人识别号
    private String invoice_itin = "";
    //地址
    private String invoice_address = "";
    //开户银行
    private String invoice_bank_name = "";
    //银行账号
    private String invoice_account = "";
    //电话号码
    private String invoice_phone = "";
    //发票文件路径
    private String invoice_document;
    // 收件人
    private String invoice_recipients_consignee = "";
    //收件人的联系电话
    private String invoice_recipients_phone = "";
    //快递的详细地址
    private String invoice_recipients_address = "";
    // 收件人信息id
    private int invoice_recipients_id;
    // 是否绑定
    private boolean is_bind;
    //增值税 税率类型
    private int add_tax_rage_type;

    /**
     * Loads everything an Order carries about the invoice: is_invoice takes the order's invoice
     * type, then the header fields, the recipient fields and the tax rate type. invoice_title,
     * unit_nature and invoice_document are not touched, so they keep whatever an earlier call set.
     * Returns this for chaining.
     */
    public InvoiceAndAddress setInvoiceAndAddress(Order order) {
        setIs_invoice(order.getInvoiceType());
        setInvoiceId(order.getInvoice_id());
        setInvoice_company_name(order.getInvoiceCompanyName());
        setInvoice_itin(order.getInvoiceItin());
        setInvoice_address(order.getInvoiceAddress());
        setInvoice_bank_name(order.getInvoiceBankName());
        setInvoice_account(order.getInvoiceAccount());
        setInvoice_phone(order.getInvoicePhone());
        // is_bind is true for every payment way except 2; for example, payment way 1 or 3 gives
        // true and 2 gives false.
        if (order.getPaymentWay() != 2){
            setIs_bind(true);
        }else {
            setIs_bind(false);
        }

        // These are the same recipient fields the InvoiceAddress overload writes, so whichever of
        // the two runs last decides their values.
        setInvoice_recipients_id(order.getInvoice_recipients_id());
        setInvoice_recipients_consignee(order.getInvoiceRecipientsConsignee());
        setInvoice_recipients_phone(order.getInvoiceRecipientsPhone());
        setInvoice_recipients_address(order.getInvoiceRecipientsAddress());
        setAdd_tax_rage_type(order.getAdd_tax_rage_type());
        return this;
    }

    // 传入抬头数据
    public InvoiceAndAddress setInvoiceAndAddress(VatInvoice invoice){
        // Header-only load: overwrites invoiceId with the VatInvoice's id and sets unit nature and
        // document path. It leaves is_invoice, is_bind, the tax rate type and all recipient fields
        // as they were.
        setInvoiceId(invoice.getId());
        setInvoice_company_name(invoice.getCompanyName());
        setUnit_nature(invoice.getUnit_nature());
        setInvoice_itin(invoice.getItin());
        setInvoice_address(invoice.getAddress());
        setInvoice_bank_name(invoice.getBank_name());
        setInvoice_account(invoice.getAccount());
        setInvoice_phone(invoice.getPhone());
        setInvoice_document(invoice.getImg_path());
        return this;
    }

    // 传入收件人信息数据
    public InvoiceAndAddress setInvoiceAndAddress(InvoiceAddress invoice){
        // Recipient-only load: sets the recipient id and details and nothing else, so invoiceId
        // and header fields from an earlier call survive.
        setInvoice_recipients_id(invoice.getId());
        setInvoice_recipients_consignee(invoice.getRecipients_name());
        setInvoice_recipients_phone(invoice.getRecipients_phone());
        setInvoice_recipients_address(invoice.getRecipients_address());
        return this;
    }

    /**
     * Writes every field except invoice_document into the given bean and returns that same bean so
     * the call can be chained. A null bean throws NullPointerException at the first setter.
     */
    public PublishBean setPublishData(PublishBean bean){
        bean.setIs_bind(is_bind);
        bean.setInvoice_id(invoiceId);
        bean.setIs_invoice(is_invoice);
        bean.setInvoice_title(invoice_title);
        bean.setInvoice_company_name(invoice_company_name);
        bean.setInvoice_itin(invoice_itin);
        bean.setInvoice_address(invoice_address);
        bean.setInvoice_bank_name(invoice_bank_name);
        bean.setInvoice_account(invoice_account);
        bean.setInvoice_phone(invoice_phone);
        bean.setInvoice_recipients_consignee(invoice_recipients_consignee);
        bean.setInvoice_recipients_phone(invoice_recipients_phone);
        bean.setInvoice_recipients_address(invoice_recipients_address);
        bean.setInvoice_recipients_id(invoice_recipients_id);
        bean.setAdd_tax_rage_type(add_tax_rage_type);
        bean.setUnit_nature(unit_nature);
        return bean;
    }
    /**
     * Reverse of setPublishData over the same field set, so a round trip through a PublishBean
     * keeps every value except invoice_document, which neither method carries. Returns this.
     */
    public InvoiceAndAddress setInvoiceAddressData(PublishBean bean){
        setIs_bind(bean.isIs_bind());
        setInvoiceId(bean.getInvoice_id());
        setIs_invoice(bean.getIs_invoice());
        setInvoice_title(bean.getInvoice_title());
        setUnit_nature(bean.getUnit_nature());
        setInvoice_company_name(bean.getInvoice_company_name());
        setInvoice_itin(bean.getInvoice_itin());
        setInvoice_address(bean.getInvoice_address());
        setInvoice_bank_name(bean.getInvoice_bank_name());
        setInvoice_account(bean.getInvoice_account());
        setInvoice_phone(bean.getInvoice_phone());

        setInvoice_recipients_consignee(bean.getInvoice_recipients_consignee());
        setInvoice_recipients_phone(bean.getInvoice_recipients_phone());
        setInvoice_recipients_address(bean.getInvoice_recipients_address());
        setInvoice_recipients_id(bean.getInvoice_recipients_id());
        setAdd_tax_rage_type(bean.getAdd_tax_rage_type());
        return this;
    }

    public int getInvoiceId() {
        return invoiceId;
    }

    public void setInvoiceId(int invoiceId) {
        this.invoiceId = invoiceId;
    }

    public int getIs_invoice() {
        return is_invoice;
    }

    public void setIs_invoice(int is_invoice) {
        this.is_invoice = is_invoice;
    }

    public boolean isIs_bind() {
        return is_bind;
    }

    public void setIs_bind(boolean is_bind) {
        this.is_bind = is_bind;
    }

    public String getInvoice_title() {
        return invoice_title;
    }

    public void setInvoice_title(String invoice_title) {
        this.invoice_title = invoice_title;
    }
    public int getUnit_nature() {
        return unit_nature;
    }

    public void setUnit_nature(int unit_nature) {
        this.unit_nature = unit_nature;
    }

    public String getInvoice_company_name() {
        return invoice_company_name;
    }

    public void setInvoice_company_name(String invoice_company_name) {
        this.invoice_company_name = invoice_company_name;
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
        // Returns "" when the stored phone is null or empty, since TextUtils.isEmpty covers both
        // cases. setPublishData reads the field directly, so a null stored here still reaches the
        // PublishBean as null.
        return TextUtils.isEmpty(invoice_phone)?"":invoice_phone;
    }

    public void setInvoice_phone(String invoice_phone) {
        this.invoice_phone = invoice_phone;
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

    public void setInvoice_document(String invoice_document) {
        this.invoice_document = invoice_document;
    }

    public String getInvoice_document() {
        return invoice_document;
    }

    public int getInvoice_recipients_id() {
        return invoice_recipients_id;
    }

    public void setInvoice_recipients_id(int invoice_recipients_id) {
        this.invoice_recipients_id = invoice_recipients_id;
    }

    public int getAdd_tax_rage_type() {
        return add_tax_rage_type;
    }

    public void setAdd_tax_rage_type(int add_tax_rage_type) {
        this.add_tax_rage_type = add_tax_rage_type;
    }

    @Override
    public String toString() {
        // Builds a one-line text dump of the fields; unit_nature and add_tax_rage_type are not
        // part of it.
        return "InvoiceAndAddress{" +
                "invoiceId=" + invoiceId +
                ", is_invoice=" + is_invoice +
                ", invoice_title='" + invoice_title + '\'' +
                ", invoice_company_name='" + invoice_company_name + '\'' +
                ", invoice_itin='" + invoice_itin + '\'' +
                ", invoice_address='" + invoice_address + '\'' +
                ", invoice_bank_name='" + invoice_bank_name + '\'' +
                ", invoice_account='" + invoice_account + '\'' +
                ", invoice_phone='" + invoice_phone + '\'' +
                ", invoice_document='" + invoice_document + '\'' +
                ", invoice_recipients_consignee='" + invoice_recipients_consignee + '\'' +
                ", invoice_recipients_phone='" + invoice_recipients_phone + '\'' +
                ", invoice_recipients_address='" + invoice_recipients_address + '\'' +
                ", invoice_recipients_id=" + invoice_recipients_id +
                ", is_bind=" + is_bind +
                '}';
    }
}
