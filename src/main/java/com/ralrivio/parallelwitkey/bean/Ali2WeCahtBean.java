/*
 * Holds a payment-order response: a client string, the order number and a nested WechatBean
 * carrying the bank-side order ids, encrypted trade data and merchant id, all as opaque strings.
 */
package com.ralrivio.parallelwitkey.bean;

public class Ali2WeCahtBean
{

    /**
     * clientStr : 2343243xcgxsdas3243muiwe
     * order_no : 123
     * wechat : {"cmbOrderId":"3yherneulskjfhnw","orderId":"3yherneulskjfhnw","encryptedTradeInfo":"jasnckmasldkfnw","merId":"sddlkfwjelmlksd","encryptedCmbOrderId":"jasnckmasldkfnw","order_no":"123"}
     */

    private String clientStr;
    private String order_no;
    /**
     * Stays null until it is set. Callers reading its fields must handle a missing nested object.
     */
    private WechatBean wechat;


    public String getClientStr() {return clientStr;}

    public void setClientStr(String clientStr) {this.clientStr = clientStr;}

    public String getOrder_no() {return order_no;}

    public void setOrder_no(String order_no) {this.order_no = order_no;}

    public WechatBean getWechat() {return wechat;}

    public void setWechat(WechatBean wechat) {this.wechat = wechat;}

    /**
     * A static nested class, so instances exist without an outer object. Its own order_no is
     * separate from the outer one, and nothing here keeps the two equal.
     */
    public static class WechatBean
    {
        /**
         * cmbOrderId : 3yherneulskjfhnw
         * orderId : 3yherneulskjfhnw
         * encryptedTradeInfo : jasnckmasldkfnw
         * merId : sddlkfwjelmlksd
         * encryptedCmbOrderId : jasnckmasldkfnw
         * order_no : 123
         */

        private String cmbOrderId;
        private String orderId;
        /**
         * The encrypted values are stored and returned as received; nothing in this class decodes
         * them.
         */
        private String encryptedTradeInfo;
        private String merId;
        private String encryptedCmbOrderId;
        private String order_no;

        public String getCmbOrderId() {return cmbOrderId;}

        public void setCmbOrderId(String cmbOrderId) {this.cmbOrderId = cmbOrderId;}

        public String getOrderId() {return orderId;}

        public void setOrderId(String orderId) {this.orderId = orderId;}

        public String getEncryptedTradeInfo() {return encryptedTradeInfo;}

        public void setEncryptedTradeInfo(String encryptedTradeInfo) {this.encryptedTradeInfo = encryptedTradeInfo;}

        public String getMerId() {return merId;}

        public void setMerId(String merId) {this.merId = merId;}

        public String getEncryptedCmbOrderId() {return encryptedCmbOrderId;}

        public void setEncryptedCmbOrderId(String encryptedCmbOrderId) {this.encryptedCmbOrderId = encryptedCmbOrderId;}

        public String getOrder_no() {return order_no;}

        public void setOrder_no(String order_no) {this.order_no = order_no;}
    }
}
