/*
 * Holds one demand/order record that Gson fills from JSON, under the @SerializedName keys or else
 * the field names, and that can be passed between screens because it is Serializable. Besides
 * plain accessors, it answers role questions by matching its bid, deliver and comment lists
 * against the logged-in user id from UserHelper, SpUtils and Utils. One method fetches the same
 * demand again over the API and reports whether any of a fixed set of fields changed. The
 * countdown getters subtract System.currentTimeMillis() from stored timestamps, so those
 * timestamps are read as epoch milliseconds.
 */
package com.ralrivio.parallelwitkey.bean;

import android.text.TextUtils;

import com.blankj.utilcode.util.EncodeUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.google.gson.annotations.SerializedName;
import com.ralrivio.parallelwitkey.api.Api;
import com.ralrivio.parallelwitkey.api.HostType;
import com.ralrivio.parallelwitkey.api.RxManager;
import com.ralrivio.parallelwitkey.rx.RxHelper;
import com.ralrivio.parallelwitkey.rx.RxSubscriber;
import com.ralrivio.parallelwitkey.utils.SpUtils;
import com.ralrivio.parallelwitkey.utils.UserHelper;
import com.ralrivio.parallelwitkey.utils.Utils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Plain data object with derived queries. Gson sets the private fields directly and the getters
 * read them back. Java serialization needs every non-null nested object, such as bids, delivers,
 * comments and changes, to be serializable too.
 */
public class Order implements Serializable {

    private String title;

    /**
     * 需求项目状态（如果需求为草稿状态此项为空）42 需方待项目公示批准 41：需方待开始招标 39：需方发起变更操作 38执行方批准完结 37投标执行者提出撤销 34投标待需方选人 31投标公示中 30:投标待开标 25需方评价执行者 17执行方评价需方 3:执行方批准撤销 2执行者提出撤销 1 待执行方执行 0 已过期
     */
    private int state;
    private double price;
    /**
     * Filled from the JSON key "id". It is sent with getOrderNo() in the detail request and
     * compared in isChangeState(Order).
     */
    @SerializedName("id")
    private int demandId;
    /**
     * Only the values 1 and 2 are tested here. Mode 2 enables the deliver-list checks in isSubmit
     * and isHasSubmit. isCanEvaluation picks the bid-winner test for 1 and the participation-state
     * test for 2.
     */
    @SerializedName("publication_mode")
    private int publicationMode;
    /**
     * getBid_end_time_countdown subtracts the current time in milliseconds from this value, so it
     * must be epoch milliseconds for the result to mean anything.
     */
    @SerializedName("bid_end_time")
    private long bidEndTime;
    @SerializedName("bid_number")
    private int bidNumber;
    @SerializedName("create_time")
    private long createTime;
    @SerializedName("work_end_time")
    private long workEndTime;
    private String description;
    /**
     * Gates getBidPartyB. While it is false, no winner is looked up and every winner-based check,
     * such as isBidedSelf and isPartBInvoiceSelf, is false.
     */
    @SerializedName("is_bid")
    private boolean isBid;

    //开票信息
    @SerializedName("tax_rate")
    private double taxRate;
    @SerializedName("is_invoice")
    private int invoiceType;
    @SerializedName("tax_collection_state")
    private int taxCollectionState;
    @SerializedName("invoice_company_name")
    private String invoiceCompanyName;
    @SerializedName("invoice_itin")
    private String invoiceItin;
    @SerializedName("invoice_title")
    private String invoiceTitle;
    private int unit_nature;//单位性质 1：中央机关 2：地方机关 3：中央企事业单位 4：地方企事业集体单位 5：其他个体经济组织 6：个人
    @SerializedName("invoice_address")
    private String invoiceAddress;
    @SerializedName("invoice_account")
    private String invoiceAccount;
    @SerializedName("invoice_bank_name")
    private String invoiceBankName;
    @SerializedName("invoice_recipients_phone")
    private String invoiceRecipientsPhone;
    @SerializedName("invoice_recipients_consignee")
    private String invoiceRecipientsConsignee;
    @SerializedName("invoice_recipients_address")
    private String invoiceRecipientsAddress;
    //项目信息
    @SerializedName("child_type")
    private String childType;
    @SerializedName("parent_type")
    private String parentType;
    //款项信息
    @SerializedName("is_stage")
    private boolean isStage;//是否分阶段付款（true 是）
    @SerializedName("stays_number")
    private int staysNumber;//分阶段付款期数
    @SerializedName("stays_content")
    private String staysContent;//分阶段付款说明
    //用户信息
    @SerializedName("state_name")
    private String stateName;
    @SerializedName("user_id")
    private int userId;
    @SerializedName("head_img")
    private String headImg;
    @SerializedName("nick_name")
    private String nickName;
    //招投标模块专用字段
    @SerializedName("bidding_mode")
    private int biddingMode;//投标模式 1 公开 2 仅限制邀请者 3 邀请制，被邀请用户不可见
    @SerializedName("contract_type")
    private int contractType;
    //是否显示发票信息
    @SerializedName("is_show_invoice")
    private boolean isShowInvoice;
    @SerializedName("is_first_examine")
    private int isFirstExamine;//	是否是初审人员（1是）
    private String files;
    @SerializedName("minimun_bid")
    private int minimunBid;//最小投标数
    /**
     * Starts as "" so the getter returns an empty string when the JSON omits the key. Gson runs
     * the implicit no-arg constructor, which keeps this initializer.
     */
    @SerializedName("invite_ids")
    private String inviteIds = "";//已邀请的投标人
    @SerializedName("bid_despoit")
    private double bidDespoit;
    /**
     * Stays 0 when the JSON has no value. isHasPayByOtherApply treats 0 as "no pending apply
     * record".
     */
    @SerializedName("apply_record_id")
    private int applyRecordId;//申请取消的时候产生的记录id
    @SerializedName("other_name")
    private String otherName;//操作方的用户名称
    /**
     * May be null after deserialization. Read it through getBidList(), which swaps null for an
     * empty list so that loops and size() calls do not need null checks.
     */
    @SerializedName("bid_list")
    private List<BidPeople> bidList;//投标列表

    @SerializedName("comment_list")
    private List<Comment> commentList;
    /**
     * Unlike bidList, its getter can return null. Every loop over it here checks for null first.
     */
    @SerializedName("deliver_list")
    private List<Deliver> deliverList;//报验单列表
    private List<InvitedInfo> agents;//投标代执行人列表
    /**
     * A single deliver record. getAcceptanceHistory puts it in front of the entries of
     * deliverList.
     */
    private Deliver deliver;
    @SerializedName("invoice_phone")
    private String invoicePhone;


    private double deposit;//保证金金额
    /**
     * Start point of getApply_close_time_Countdown, which adds two days in milliseconds to it.
     */
    private long apply_close_time;//申请关闭时间
    private int facilitator_uid;//服务商uid

    private List<String> complete_imgs;
    /**
     * Scanned from index 0 by getChange and filtered by state in isHaveChangeHistory. Both methods
     * tolerate null.
     */
    private List<ChangeBean> change_list;//需求变更对象
    private int type_id;//变更申请时候返回 用来展示类型
    @SerializedName("payment_way")
    private int paymentWay;//行业的付款方式：1一次性付款 2分期付款 3随做随付

    //福利项目专用
    @SerializedName("bonus_content")
    private String bonusContent;//福利内容或方式
    @SerializedName("bonus_number")
    private int bonusNumber;//福利个数
    private String other_phone;//其他人的电话号码
    private int pay_other_userid;//支付其他已操作原始支付人的用户id
    private double pay_other_price;//退款或者补款原金额
    private double pay_other_record_id;//需求费用表记录id
    /**
     * Start point of getApply_change_time_countdown, which adds three days in milliseconds to it.
     */
    private long apply_change_time;//需求申请变更时间
    private double buget;
    private double deliver_over;//超期
    private boolean is_deliver_manual_assistance;//是不是当前步骤需要平台处理
    private int pay_tax_type;//1是收混合税 含服务费 2是收纯服务费
    private int owner_ship;//收益所有权 0默认/1服务商公司 2接单人公司
    private boolean is_quarter_deliver_no_remind;//季度且为代理结算模式的非系统垫资订单，不提示发票 true 不展示 false 展示
    private int certificate_type;//证书类型 字典5声誉证书
    private boolean is_ck;
    private boolean is_collection;
    private int collection_id;
    private int demand_count;
    private int role;// 需求与当前用户关系 1热门收藏 2非热门收藏 3参与报验 4参与投标 5当前用户创建 6报验推荐
    private int appley_cancel_fail_state;
    /**
     * isEvaluationByPartB reports the inverse of this flag.
     */
    private boolean is_can_reply;//是否可以回复评价
    private boolean is_can_report;//	是否可以申请评价

    private boolean can_advance;//是否可以垫资
    private String advance_time; //	已选垫付的垫资时间
    private int advance_state;//垫资状态
    private int dicr_state;//操作事件 1 申请合作方 3 拒绝合作 4 申请取消合作

    private int invoice_id;//开票信息id
    private int invoice_recipients_id;//收件信息id

    private int add_tax_rage_type; //	增加类型 1 开放平台与支付平台混合收取（保留）2 开放平台收取（保留） 3 支付平台与需求平台混合收取
    private String add_tax_rage_type_str;//	增加类型字符串表述

    private int deliver_add_tax_rage_type_new;
    private int invoice_unit_nature;//开票单位性质 1：中央机关 2：地方机关 3：中央企事业单位 4：地方企事业集体单位 5：其他个体经济组织 6：个人

    /**
     * Decodes the stored remark on every read, so setInvoiceRemark expects the encoded form. For
     * example, a stored "a%20b" comes back as "a b".
     */
    public String getInvoiceRemark() {
        return EncodeUtils.urlDecode(invoiceRemark);
    }

    public void setInvoiceRemark(String invoiceRemark) {
        this.invoiceRemark = invoiceRemark;
    }

    /**
     * Kept in its URL-encoded form. Read it only through getInvoiceRemark, which decodes it.
     */
    @SerializedName("invoice_remark")
    private String invoiceRemark;

    /**
     * getBidList() never returns null, so this only tests whether at least one bid entry exists.
     */
    public boolean isHaveBidder() {
        return getBidList().size() > 0;//是否有投标者
    }

    /**
     * True when the logged-in user has an entry in the bid list. It is false when no one is logged
     * in, because getBidSelf then returns null.
     */
    public boolean isJoinBid() {
        return getBidSelf() != null;//是否参与招标
    }

    public boolean isIs_deliver_manual_assistance() {
        return is_deliver_manual_assistance;
    }

    public void setIs_deliver_manual_assistance(boolean is_deliver_manual_assistance) {
        this.is_deliver_manual_assistance = is_deliver_manual_assistance;
    }

    public int getPay_tax_type() {
        return pay_tax_type;
    }

    public void setPay_tax_type(int pay_tax_type) {
        this.pay_tax_type = pay_tax_type;
    }

    public boolean isMySend() {
        // isLogin is checked first, so a logged-out user never matches even if the stored user id
        // happens to equal the publisher's.
        return UserHelper.isLogin() && UserHelper.getUserId() == getUserId();
    }

    public boolean isPayRecord() {
        // getAcceptanceHistory always builds a list, so the result depends only on whether the
        // single deliver or any deliverList entry exists.
        return getAcceptanceHistory() != null && !getAcceptanceHistory().isEmpty();
    }

    /**
     * 判断需求内容是否有更改
     */
    public boolean isChangeState(Order mOrder) {
        // Returns false only when every listed field matches. Fields not listed, such as state,
        // taxRate or the lists, never count as a change. TextUtils.equals counts two nulls as
        // equal, so a title missing on both sides is not a change.
        if (getPublicationMode() == mOrder.getPublicationMode() &&
                getPayType() == mOrder.getPayType() &&
                getPrice() == mOrder.getPrice() &&
                (getBuget() == mOrder.getBuget()) &&
                isStage() == mOrder.isStage() &&
                getInvoiceType() == mOrder.getInvoiceType() &&
                getIsFirstExamine() == mOrder.getIsFirstExamine() &&
                demandId == mOrder.getDemandId() &&
                invoice_id == mOrder.getInvoice_id() &&
                advance_state == mOrder.advance_state &&
                invoice_recipients_id == mOrder.getInvoice_recipients_id() &&
                TextUtils.equals(invoiceCompanyName, mOrder.getInvoiceCompanyName()) &&
                TextUtils.equals(title, mOrder.getTitle()) &&
                TextUtils.equals(description, mOrder.getDescription())

                ) {
            return false;
        } else {
            return true;
        }
    }


    /**
     * 需求内容变更接口
     *
     * @param mOrderChangeListener 变更回调
     */
    public void isChangeState(RxManager mManager, OrderChangeListener mOrderChangeListener) {
        // Requests the current detail with the logged-in user id, this order's number and demand
        // id, and 0 as the last argument. The response goes through the IO and response-unwrapping
        // transformers. The listener is called only from _onNext, so it hears nothing unless a
        // detail arrives. Errors are left to RxSubscriber.
        Api.getService(HostType.WK).demandDetail(UserHelper.getUserId(), getOrderNo(), getDemandId(), 0)
                .compose(RxHelper.handleIO())
                .compose(RxHelper.handleRespose())
                .subscribe(new RxSubscriber<Order>(mManager, true) {
                    @Override
                    protected void _onNext(Order mOrder) {
                        //判断需求内容有没有变更
                        mOrderChangeListener.OrderState(isChangeState(mOrder));
                    }

                });
    }

    /**
     * Same check without a manager to hold the request.
     */
    public void isChangeState(OrderChangeListener mOrderChangeListener) {
        // Passes a null manager through to the two-argument form. The request is then not
        // registered with any RxManager by this code.
        isChangeState((RxManager) null, mOrderChangeListener);
    }

    /**
     * 变更需求标志
     */
    public interface OrderChangeListener {
        /**
         * Receives the result of isChangeState(Order): true when the fetched demand differs.
         */
        void OrderState(boolean state);
    }


    /**
     * 是否是B方开票
     */
    public boolean isPartBInvoiceSelf() {
        // false when there is no winner. Otherwise it uses that winner's own invoice flag.
        // getBidPartyB is evaluated twice, once for the check and once for the value.
        return ObjectUtils.isNotEmpty(getBidPartyB()) ? getBidPartyB().isInvoiceSelf() : false;
    }

    /**
     * 获取中标人
     */
    public BidPeople getBidPartyB() {
        // Only orders with isBid set are searched. The first bid entry with state 2 is taken as
        // the winner, so any later entries with state 2 are ignored.
        if (isBid()) {
            for (BidPeople bidPeople : getBidList()) {
                if (bidPeople.getState() == 2) {
                    return bidPeople;
                }
            }
        }
        return null;
    }

    /**
     * 获取自己参与模式的信息
     */
    public BidPeople getBidSelf() {
        // getBidList() is never null, so the loop is safe even when the JSON had no bid list.
        List<BidPeople> mBidPeopleList = getBidList();
        if (Utils.isLogin()) {
            for (BidPeople mBidPeople : mBidPeopleList) {
                // Returns the first entry whose user id matches the stored user. It is null when
                // not logged in or not found.
                if (mBidPeople.getUserId() == SpUtils.getUser().getUserId()) {
                    return mBidPeople;
                }
            }
        }
        return null;
    }

    /**
     * 自己是否是中标的B方
     */
    public boolean isBidedSelf() {
        // The conditions short-circuit in order, so the winner's user id is compared only after a
        // winner is known to exist and a user is logged in.
        return isBid() && Utils.isLogin() && ObjectUtils.isNotEmpty(getBidPartyB()) && getBidPartyB().getUserId() == SpUtils.getUser().getUserId();
    }

    /**
     * 自己是否是执行者（参与状态在 401 到 408 之间）
     */
    public boolean isWinSelf() {
        // isJoinBid runs first, which guarantees getBidSelf() is non-null before getState() is
        // called. Both bounds are inclusive, so 401 and 408 pass and 409 does not.
        return Utils.isLogin() && isJoinBid() && getBidSelf().getState() >= 401 && getBidSelf().getState() <= 408;
    }

    /**
     * 是否是需求接单人
     */
    public boolean isSubmitSelf() {
        // Checks the logged-in user's id through isSubmit, which itself returns false when not
        // logged in or when the mode is not 2.
        return isSubmit(SpUtils.getUser().getUserId());
    }

    /**
     * 指定用户是否是需求接单人
     */
    public boolean isSubmit(int uid) {
        // Only mode 2 orders with a logged-in user are searched. For any other mode, this returns
        // false even if the uid appears in the deliver list.
        if (Utils.isLogin() && publicationMode == 2) {
            List<Deliver> mDelivers = getDeliverList();
            if (mDelivers != null) {
                for (Deliver mDeliver : mDelivers) {
                    if ((mDeliver.getUser_id() == uid)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * 是否有人尝试接单
     */
    public boolean isHasSubmit() {
        // Same gate as isSubmit. The result is true when the deliver list has at least one entry,
        // whoever submitted it.
        if (Utils.isLogin() && publicationMode == 2) {
            List<Deliver> mDelivers = getDeliverList();
            if (mDelivers != null && mDelivers.size() > 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * 是否是改票模式
     */
    public boolean isRefitInvoice() {
        // Compares only type_id, which the server sends with change applications. Every other
        // value means the normal mode.
        return type_id == 53;
    }

    /**
     * 甲方（发单人）是否已评价
     */
    public boolean isEvaluationByPartA() {
        // The publisher counts as having evaluated as soon as any comment authored by the
        // publisher's user id exists, whoever it was addressed to.
        if (getCommentList() != null) {
            for (Comment mComment : getCommentList()) {
                if (mComment.getUser_id() == getUserId()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 是否可以评价
     */
    public boolean isCanEvaluation() {
        // The publisher may always evaluate. Other users need to be the winning bidder in mode 1,
        // or have a participation state of 401–408 in mode 2. Any other mode returns false.
        if (getUserId() == UserHelper.getUserId()) {
            return true;
        } else {
            if (getPublicationMode() == 1 && isBidedSelf()) {
                return true;
            } else if (getPublicationMode() == 2 && isWinSelf()) {
                return true;
            }
        }
        return false;
    }

    /**
     * 是否评价所有者，始终返回 true
     */
    public boolean isEvaluationRaceAll() {
        // Constant result. Callers get true without looking at the comment list.
        return true;
    }

    /**
     * 指定用户是否已被评价
     */
    public boolean isEvaluationRaceB(int uid) {
        // Matches on the comment's recipient id. Compare isEvaluationRaceA, which matches on the
        // author id.
        if (getCommentList() != null) {
            for (Comment mComment : getCommentList()) {
                if (mComment.getTo_uid() == uid) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 指定用户是否已经评价
     */
    public boolean isEvaluationRaceA(int uid) {
        // Matches on the comment's author id. A null comment list means no one has evaluated yet.
        if (getCommentList() != null) {
            for (Comment mComment : getCommentList()) {
                if (uid == mComment.getUser_id()) {
                    return true;
                }
            }
        }
        return false;
    }

    //回复竞争方 相当于B方是否评价
    public boolean isEvaluationByPartB() {
        // Derived from the server flag, not from the comment list. B counts as having evaluated
        // once it can no longer reply.
        return !isIs_can_reply();
    }

    /**
     * 获取需求协调对象
     */
    public ChangeBean getChange() {
        // Returns the first entry with state 1, scanning from index 0, and stamps it with its
        // count from the end. With four entries and a match at index 1, the change number becomes
        // 4 - 1 = 3. The entry inside the list is changed, so repeated calls write the same number
        // again.
        if (getChange_list() != null) {
            List<ChangeBean> mChangeBeans = getChange_list();
            for (int i = 0; i < mChangeBeans.size(); i++) {
                if (mChangeBeans.get(i).getState() == 1) {
                    mChangeBeans.get(i).setChange_number(mChangeBeans.size() - i);
                    return mChangeBeans.get(i);
                }

            }
        }
        return null;
    }

    /**
     * 是否拥有协调历史记录
     *
     * @return 有
     */
    public boolean isHaveChangeHistory() {
        //去掉状态为 3 的变更记录
        List<ChangeBean> mChangeBeans = new ArrayList<>();
        // A temporary list is built only to count entries whose state is not 3. The result is true
        // as soon as one such entry exists.
        if (getChange_list() != null) {
            for (ChangeBean mChangeBean : getChange_list()) {
                if (mChangeBean.getState() != 3) {
                    mChangeBeans.add(mChangeBean);
                }
            }
        }
        return mChangeBeans.size() > 0;
    }

    /**
     * 是否拥有验收历史记录
     *
     * @return 有
     */
    public boolean isHaveAcceptanceHistory() {
        // getAcceptanceHistory never returns null, so this is true when either the single deliver
        // or any deliverList entry exists.
        return getAcceptanceHistory() != null && getAcceptanceHistory().size() > 0;
    }

    /**
     * 获取甲方验收记录
     */
    public List<Deliver> getAcceptanceHistory() {
        // A new list is built on each call, so adding to or removing from it does not change this
        // order. The Deliver objects themselves are shared, not copied.
        List<Deliver> delivers = new ArrayList<>();
        if (deliver != null) {
            delivers.add(deliver);
        }
        if (getDeliverList() != null) {
            delivers.addAll(getDeliverList());
        }
        return delivers;
    }

    /**
     * 是否是申请贷款模式
     */
    public boolean isApplyLoaning() {
        // Reads the same pay_type field as isOtherPay. Value 3 means this mode.
        return getPayType() == 3;
    }

    /**
     * 是否是他人代付
     */
    public boolean isOtherPay() {
        // True only when pay_type is 2.
        return getPayType() == 2;
    }

    /**
     * 是否有等待代付人支付的代付申请
     */
    public boolean isHasPayByOtherApply() {
        // A pay-by-other order with an apply record id; that id is what CHECK_OTHER_PAY opens.
        return isOtherPay() && getApplyRecordId() != 0;
    }

    /**
     * 投标截止时间的倒计时
     */
    public long getBid_end_time_countdown() {
        // Negative once the deadline has passed. For example, an end time 5000 ms ahead gives
        // 5000, and the same end time read 6000 ms later gives -1000.
        return bidEndTime - System.currentTimeMillis();
    }

    /**
     * 变更的倒计时
     */
    public long getApply_change_time_countdown() {
        // 3 * 24 * 60 * 60 * 1000 = 259,200,000 ms. This is computed in int range and then widened
        // when added to the long. The result is the time left in a three-day window starting at
        // apply_change_time.
        return apply_change_time + 3 * 24 * 60 * 60 * 1000 - System.currentTimeMillis();
    }

    /**
     * 提前关闭点倒计时
     */
    public long getApply_close_time_Countdown() {
        // 2 * 24 * 60 * 60 * 1000 = 172,800,000 ms, added to apply_close_time. The result goes
        // negative once the two-day window has passed.
        return apply_close_time + 2 * 24 * 60 * 60 * 1000 - System.currentTimeMillis();
    }

    public double getPay_other_record_id() {
        return pay_other_record_id;
    }

    public void setPay_other_record_id(double pay_other_record_id) {
        this.pay_other_record_id = pay_other_record_id;
    }

    public double getPay_other_price() {
        return pay_other_price;
    }

    public void setPay_other_price(double pay_other_price) {
        this.pay_other_price = pay_other_price;
    }

    public double getBuget() {
        return buget;
    }

    public void setBuget(double buget) {
        this.buget = buget;
    }

    public double getDeliver_over() {
        return deliver_over;
    }

    public void setDeliver_over(double deliver_over) {
        this.deliver_over = deliver_over;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public int getDemandId() {
        return demandId;
    }

    public void setDemandId(int demandId) {
        this.demandId = demandId;
    }

    public int getPublicationMode() {
        return publicationMode;
    }

    public void setPublicationMode(int publicationMode) {
        this.publicationMode = publicationMode;
    }

    public long getBidEndTime() {
        return bidEndTime;
    }

    public void setBidEndTime(long bidEndTime) {
        this.bidEndTime = bidEndTime;
    }

    public int getBidNumber() {
        return bidNumber;
    }

    public void setBidNumber(int bidNumber) {
        this.bidNumber = bidNumber;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getWorkEndTime() {
        return workEndTime;
    }

    public void setWorkEndTime(long workEndTime) {
        this.workEndTime = workEndTime;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getInvoiceType() {
        return invoiceType;
    }

    public void setInvoiceType(int invoiceType) {
        this.invoiceType = invoiceType;
    }

    public double getTaxRate() {
        return taxRate;
    }

    public void setTaxRate(double taxRate) {
        this.taxRate = taxRate;
    }

    public int getTaxCollectionState() {
        return taxCollectionState;
    }

    public void setTaxCollectionState(int taxCollectionState) {
        this.taxCollectionState = taxCollectionState;
    }

    public String getInvoiceCompanyName() {
        return invoiceCompanyName;
    }

    public void setInvoiceCompanyName(String invoiceCompanyName) {
        this.invoiceCompanyName = invoiceCompanyName;
    }

    public String getInvoiceItin() {
        return invoiceItin;
    }

    public void setInvoiceItin(String invoiceItin) {
        this.invoiceItin = invoiceItin;
    }

    public String getInvoiceTitle() {
        return invoiceTitle;
    }

    public void setInvoiceTitle(String invoiceTitle) {
        this.invoiceTitle = invoiceTitle;
    }

    public int getUnit_nature() {
        return unit_nature;
    }

    public void setUnit_nature(int unit_nature) {
        this.unit_nature = unit_nature;
    }

    public String getInvoiceAddress() {
        return invoiceAddress;
    }

    public void setInvoiceAddress(String invoiceAddress) {
        this.invoiceAddress = invoiceAddress;
    }

    public String getInvoiceAccount() {
        return invoiceAccount;
    }

    public void setInvoiceAccount(String invoiceAccount) {
        this.invoiceAccount = invoiceAccount;
    }

    public String getInvoiceBankName() {
        return invoiceBankName;
    }

    public void setInvoiceBankName(String invoiceBankName) {
        this.invoiceBankName = invoiceBankName;
    }

    public String getInvoiceRecipientsPhone() {
        return invoiceRecipientsPhone;
    }

    public void setInvoiceRecipientsPhone(String invoiceRecipientsPhone) {
        this.invoiceRecipientsPhone = invoiceRecipientsPhone;
    }

    public String getInvoiceRecipientsConsignee() {
        return invoiceRecipientsConsignee;
    }

    public void setInvoiceRecipientsConsignee(String invoiceRecipientsConsignee) {
        this.invoiceRecipientsConsignee = invoiceRecipientsConsignee;
    }

    public String getInvoiceRecipientsAddress() {
        return invoiceRecipientsAddress;
    }

    public void setInvoiceRecipientsAddress(String invoiceRecipientsAddress) {
        this.invoiceRecipientsAddress = invoiceRecipientsAddress;
    }

    public String getChildType() {
        return childType;
    }

    public void setChildType(String childType) {
        this.childType = childType;
    }

    public String getParentType() {
        return parentType;
    }

    public void setParentType(String parentType) {
        this.parentType = parentType;
    }

    public boolean isStage() {
        return isStage;
    }

    public void setStage(boolean stage) {
        isStage = stage;
    }

    public int getStaysNumber() {
        return staysNumber;
    }

    public void setStaysNumber(int staysNumber) {
        this.staysNumber = staysNumber;
    }

    public String getStaysContent() {
        return staysContent;
    }

    public void setStaysContent(String staysContent) {
        this.staysContent = staysContent;
    }

    public String getStateName() {
        return stateName;
    }

    public void setStateName(String stateName) {
        this.stateName = stateName;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public int getBiddingMode() {
        return biddingMode;
    }

    public void setBiddingMode(int biddingMode) {
        this.biddingMode = biddingMode;
    }

    public int getContractType() {
        return contractType;
    }

    public void setContractType(int contractType) {
        this.contractType = contractType;
    }

    public boolean isBid() {
        return isBid;
    }

    public void setBid(boolean bid) {
        isBid = bid;
    }

    public String getBonusContent() {
        // Null or empty content is returned unchanged. Otherwise only one comma style is stripped.
        // If any ASCII comma is present, all ASCII commas are removed and full-width ones stay, so
        // "a,b，c" becomes "ab，c". With no ASCII comma, full-width commas are removed, so "a，b"
        // becomes "ab".
        if (TextUtils.isEmpty(bonusContent)) {
            return bonusContent;
        }
        if (bonusContent.contains(",")) {
            return bonusContent.replace(",", "");
        }
        return bonusContent.replace("，", "");
    }

    public void setBonusContent(String bonusContent) {
        this.bonusContent = bonusContent;
    }

    public boolean isShowInvoice() {
        return isShowInvoice;
    }

    public void setShowInvoice(boolean showInvoice) {
        isShowInvoice = showInvoice;
    }

    public int getIsFirstExamine() {
        return isFirstExamine;
    }

    public void setIsFirstExamine(int isFirstExamine) {
        this.isFirstExamine = isFirstExamine;
    }

    /**
     * Sent as the order number in the detail request made by isChangeState.
     */
    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public int getBonusNumber() {
        return bonusNumber;
    }

    public void setBonusNumber(int bonusNumber) {
        this.bonusNumber = bonusNumber;
    }

    /**
     * Value 2 makes isOtherPay true and value 3 makes isApplyLoaning true. isChangeState(Order)
     * also compares it.
     */
    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public int getPaymentWay() {
        return paymentWay;
    }

    public void setPaymentWay(int paymentWay) {
        this.paymentWay = paymentWay;
    }

    public String getFiles() {
        return files;
    }

    public void setFiles(String files) {
        this.files = files;
    }

    public int getMinimunBid() {
        return minimunBid;
    }

    public void setMinimunBid(int minimunBid) {
        this.minimunBid = minimunBid;
    }

    public String getInviteIds() {
        return inviteIds;
    }

    public void setInviteIds(String inviteIds) {
        this.inviteIds = inviteIds;
    }

    public double getBidDespoit() {
        return bidDespoit;
    }

    public void setBidDespoit(double bidDespoit) {
        this.bidDespoit = bidDespoit;
    }

    public int getApplyRecordId() {
        return applyRecordId;
    }

    public void setApplyRecordId(int applyRecordId) {
        this.applyRecordId = applyRecordId;
    }

    public String getOtherName() {
        return otherName;
    }

    public void setOtherName(String otherName) {
        this.otherName = otherName;
    }

    public List<BidPeople> getBidList() {
        // Returns a new empty list when the field is null. Anything added to that list is lost, so
        // use setBidList to store bids.
        return bidList == null ? new ArrayList<>() : bidList;
    }

    public void setBidList(List<BidPeople> bidList) {
        this.bidList = bidList;
    }

    public void setAgents(List<InvitedInfo> agents) {
        this.agents = agents;
    }


    /**
     * May return null. The evaluation checks guard against that before looping.
     */
    public List<Comment> getCommentList() {
        return commentList;
    }

    public void setCommentList(List<Comment> commentList) {
        this.commentList = commentList;
    }

    /**
     * May return null, unlike getBidList. isSubmit, isHasSubmit and getAcceptanceHistory each
     * check for null first.
     */
    public List<Deliver> getDeliverList() {
        return deliverList;
    }

    public void setDeliverList(List<Deliver> deliverList) {
        this.deliverList = deliverList;
    }

    public List<InvitedInfo> getAgents() {
        return agents;
    }

    public Deliver getDeliver() {
        return deliver;
    }

    public void setDeliver(Deliver deliver) {
        this.deliver = deliver;
    }

    public String getInvoicePhone() {
        return invoicePhone;
    }

    public void setInvoicePhone(String invoicePhone) {
        this.invoicePhone = invoicePhone;
    }

    public double getDeposit() {
        return deposit;
    }

    public void setDeposit(double deposit) {
        this.deposit = deposit;
    }

    public long getApply_close_time() {
        return apply_close_time;
    }

    public void setApply_close_time(long apply_close_time) {
        this.apply_close_time = apply_close_time;
    }

    public int getFacilitator_uid() {
        return facilitator_uid;
    }

    public void setFacilitator_uid(int facilitator_uid) {
        this.facilitator_uid = facilitator_uid;
    }

    public List<String> getComplete_imgs() {
        return complete_imgs;
    }

    public void setComplete_imgs(List<String> complete_imgs) {
        this.complete_imgs = complete_imgs;
    }


    /**
     * May return null. getChange changes the change number on the entries of this live list.
     */
    public List<ChangeBean> getChange_list() {
        return change_list;
    }

    public void setChange_list(List<ChangeBean> change_list) {
        this.change_list = change_list;
    }


    public int getType_id() {
        return type_id;
    }

    public void setType_id(int type_id) {
        this.type_id = type_id;
    }

    public String getOther_phone() {
        return other_phone;
    }

    public void setOther_phone(String other_phone) {
        this.other_phone = other_phone;
    }

    public int getPay_other_userid() {
        return pay_other_userid;
    }

    public void setPay_other_userid(int pay_other_userid) {
        this.pay_other_userid = pay_other_userid;
    }

    public long getApply_change_time() {
        return apply_change_time;
    }

    public void setApply_change_time(long apply_change_time) {
        this.apply_change_time = apply_change_time;
    }


    /**
     * Compared in isChangeState(Order), so a different invoice record id on the server counts as a
     * change.
     */
    public int getInvoice_id() {
        return invoice_id;
    }

    public void setInvoice_id(int invoice_id) {
        this.invoice_id = invoice_id;
    }

    /**
     * Also compared in isChangeState(Order), together with invoice_id.
     */
    public int getInvoice_recipients_id() {
        return invoice_recipients_id;
    }

    public void setInvoice_recipients_id(int invoice_recipients_id) {
        this.invoice_recipients_id = invoice_recipients_id;
    }


    public int getDicr_state() {
        return dicr_state;
    }

    public void setDicr_state(int dicr_state) {
        this.dicr_state = dicr_state;
    }

    public boolean isCan_advance() {
        return can_advance;
    }

    public void setCan_advance(boolean can_advance) {
        this.can_advance = can_advance;
    }

    public String getAdvance_time() {
        return advance_time;
    }

    public void setAdvance_time(String advance_time) {
        this.advance_time = advance_time;
    }

    /**
     * Compared directly in isChangeState(Order), so a different advance state on the server counts
     * as a change.
     */
    public int getAdvance_state() {
        return advance_state;
    }

    public void setAdvance_state(int advance_state) {
        this.advance_state = advance_state;
    }

    public boolean isIs_can_report() {
        return is_can_report;
    }

    public void setIs_can_report(boolean is_can_report) {
        this.is_can_report = is_can_report;
    }

    /**
     * Read inverted by isEvaluationByPartB.
     */
    public boolean isIs_can_reply() {
        return is_can_reply;
    }

    public void setIs_can_reply(boolean is_can_reply) {
        this.is_can_reply = is_can_reply;
    }

    public int getAppley_cancel_fail_state() {
        return appley_cancel_fail_state;
    }

    public void setAppley_cancel_fail_state(int appley_cancel_fail_state) {
        this.appley_cancel_fail_state = appley_cancel_fail_state;
    }

    /**
     * Declared here but used like the other fields. It comes from the JSON key "order_no" and is
     * read by getOrderNo for the detail request.
     */
    @SerializedName("order_no")
    private String orderNo;//订单号
    /**
     * Comes from the JSON key "pay_type". The pay-mode checks isOtherPay and isApplyLoaning
     * compare this value with 2 and 3.
     */
    @SerializedName("pay_type")
    private int payType;//款项方式

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public int getDemand_count() {
        return demand_count;
    }

    public void setDemand_count(int demand_count) {
        this.demand_count = demand_count;
    }


    public boolean isIs_collection() {
        return is_collection;
    }

    public void setIs_collection(boolean is_collection) {
        this.is_collection = is_collection;
    }

    public int getCollection_id() {
        return collection_id;
    }

    public void setCollection_id(int collection_id) {
        this.collection_id = collection_id;
    }

    public boolean isIs_ck() {
        return is_ck;
    }

    public void setIs_ck(boolean is_ck) {
        this.is_ck = is_ck;
    }


    public int getCertificate_type() {
        return certificate_type;
    }

    public void setCertificate_type(int certificate_type) {
        this.certificate_type = certificate_type;
    }

    public boolean isIs_quarter_deliver_no_remind() {
        return is_quarter_deliver_no_remind;
    }

    public void setIs_quarter_deliver_no_remind(boolean is_quarter_deliver_no_remind) {
        this.is_quarter_deliver_no_remind = is_quarter_deliver_no_remind;
    }

    public int getOwner_ship() {
        return owner_ship;
    }

    public void setOwner_ship(int owner_ship) {
        this.owner_ship = owner_ship;
    }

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

    public int getDeliver_add_tax_rage_type_new() {
        return deliver_add_tax_rage_type_new;
    }

    public void setDeliver_add_tax_rage_type_new(int deliver_add_tax_rage_type_new) {
        this.deliver_add_tax_rage_type_new = deliver_add_tax_rage_type_new;
    }

    public int getInvoice_unit_nature() {
        return invoice_unit_nature;
    }

    public void setInvoice_unit_nature(int invoice_unit_nature) {
        this.invoice_unit_nature = invoice_unit_nature;
    }

}
