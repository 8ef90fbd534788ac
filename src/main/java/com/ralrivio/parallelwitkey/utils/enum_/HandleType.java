/*
 * Lists the actions that order and bid screens offer, each paired with the Chinese label shown for
 * it. Every constant carries a single label string. The top, bottom and plain getters all return
 * that same string, so a screen gets identical text whichever placement it asks for.
 * setTypeName_top overwrites that one shared field, which changes the label for every placement
 * and for every screen using the constant.
 */
package com.ralrivio.parallelwitkey.utils.enum_;

/**
 * 这里存储各处处理事件
 *
 * 比如
 *  订单 验收 申请验收 通过验收 拒绝验收 补缴税费....
 *  订单 编辑 再次编辑
 */
public enum HandleType {

    COLLECT_DEMAND("收藏订单"),
    EDIT_DEMAND("重新编辑"),
    INVITE_PARTYB("邀请乙方投标"),
    SEE_ACCEPTANCE_HISTORY("验收记录"),
    ORDER_ACCEPTANCE("验收作品"),
    EVALUATION("立即评价"),
    PAY_WAITINGFOR_PAYMENT("去支付"),
    DELETE_BID("删除投标"),
    EDIT_BID("编辑投标"),
    CHAT_WITH_PARTYA("联系甲方"),
    START_BID("立即投标"),
    SUBMIT_WORK("提交作品"),
    APPLY_ACCEPTANCE("申请验收"),
    CLOSE_NO("拒绝关闭"),
    CLOSE_SURE("同意关闭"),
    HANDLE_CHANGE("处理变更"),
    CHANGE_HISTORY("变更记录"),
    APPLY_CLOSE("申请关闭"),
    CLOSE_DEMAND("关闭订单"),
    APPLY_END("申请结束"),
    DEMAND_CHANGE("变更订单"),
    INVOICE_CHANGE("变更发票"),
    RE_PUBLISH("重新发布"),
    CONTRACT_SAMPLES("查看合同样本"),
    CONTRACT_ORDERS("查看合同订单"),
    REJECT_END_DEMAND("拒绝"),
    AGREE_END_DEMAND("同意"),
    PARTA_PAY_RECORD("甲方还款明细"),
    BILLING_RECORD("开票记录"),
    REPAYMENT_RECORD("还款记录"),
    REFUSED_ACCEPTANCE("拒绝验收"),
    AGREE_ACCEPTANCE("通过验收"),
    PAY_FOR_TAX("补缴税费"),
    IMPROVE_TRADING_RESULTS("完善交易成果"),
    CANCEL_THE_ACCEPTANCE("取消验收"),
    CHECK_WORK("查看作品"),
    CHECK_OTHER_PAY("查看代付"),
    APPLY_CHANGE("申请变更"),
    START_AWARDS("开始评奖");

    /**
     * Package-private and mutable. It is the only field, and it backs all three getters.
     */
    String typeName;

    /**
     * The parameter name mentions "top", but the value goes into the single shared label.
     */
    HandleType(String typeName_top) {
        this.typeName = typeName_top;
    }

    public String getTypeName() {
        return typeName;
    }

    /**
     * 顶部菜单上显示的文字，与 getTypeName 相同
     */
    public String getTypeName_top() {
        return typeName;
    }

    /**
     * 底部按钮上显示的文字，与 getTypeName 相同
     */
    public String getTypeName_bottom() {
        return typeName;
    }

    public void setTypeName_top(String typeName_top) {
        this.typeName = typeName_top;
    }
}
