/*
 * Declares the navigation targets an order flow can open: login, web pages, top-up, payment, chat,
 * user pages and each step of an order's life, such as bidding, submitting work, acceptance,
 * changes, contracts, awards and evaluation. Most methods take an Order plus optional String
 * varargs, so callers may pass no extra arguments. The rest take a dedicated bean such as PayData,
 * ChatUser, EvaluationBean, InviteFacilitator or Deliver, or a plain integer id.
 */
package com.ralrivio.parallelwitkey.utils.order;

import com.ralrivio.parallelwitkey.bean.ChatUser;
import com.ralrivio.parallelwitkey.bean.Deliver;
import com.ralrivio.parallelwitkey.bean.EvaluationBean;
import com.ralrivio.parallelwitkey.bean.InviteFacilitator;
import com.ralrivio.parallelwitkey.bean.Order;
import com.ralrivio.parallelwitkey.bean.PayData;

/**
 * Every method returns void, so a target cannot hand a result back through this interface; any
 * outcome has to travel another way.
 */
public interface UIHelper {
    /**
     * 跳转登录
     */
    void goLogin(String... params);

    /**
     * 网页
     */
    void goWebView(String title, String url);

    /**
     * 跳转充值
     */
    void goTopUp(String... params);

    /**
     * 前往支付
     */
    void goPay(PayData payData, String... type);

    /**
     * 去邀请
     */
    void goInvitePartyB(InviteFacilitator facilitator);

    /**
     * 申请变更
     */
    void goChangeDemand(Order demand, String... params);

    /**
     * 编辑按需购
     */
    void goEditDemand(Order demand, String... params);

    /**
     * 去详情
     */
    void goDemandDetail(int orderId, String param);

    /**
     * 验收
     */
    void goOrderAcceptance(Order demand, String... params);

    /**
     * 评价
     */
    void goEvaluation(EvaluationBean evaluationbean);

    /**
     * 聊天
     */
    void goChat(ChatUser chatuser);

    /**
     * 开始招标中
     */
    void goStartBid(Order demand, String... params);

    /**
     * 改标数据
     */
    void goEditBid(Order demand, String... params);

    /**
     * 提交作品
     */
    void goSubmitWork(Order demand, String... params);

    /**
     * 用户信息
     */
    void goUserPage(int userId);

    /**
     * 去申请验收
     */
    void goApplyAcceptance(Order demand, String... params);

    /**
     * 去查看验收历史
     */
    void goSeeAcceptanceHistory(Order demand, String... params);

    /**
     * kunion规则
     */
    void goKunionRule();

    /**
     * 去查看变更记录
     */
    void goChangeHistory(Order demand, String... params);

    /**
     * 去处理申请变更申请
     */
    void goHandleChange(Order demand, String... params);

    /**
     * 重新发布
     */
    void goRePublish(Order demand, String... params);

    /**
     * 合同订单
     */
    void goWkContractOrder(Order demand, String... params);

    /**
     * 合同样品
     */
    void goWkContractSamples(Order demand, String... params);

    /**
     * 查看代付
     */
    void goSeeOtherPay(int applyRecordId);

    /**
     * 报告作品
     */
    void goReportWorks(Deliver deliver);

    /**
     * 再次分配奖金
     */
    void goReAssignAward(Order demand);

    /**
     * 查看作品
     */
    void goCheckWorks(Order demand);

    /**
     * 选择中奖作品
     */
    void goSelectAward(Order demand);
}
