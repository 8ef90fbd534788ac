/*
 * Renders the evaluation section of a completed order: up to two comments from the order's comment
 * list, each with avatar, nickname, badges, UID and optional text, plus reply and report actions.
 * The constructors inflate a layout into this view and cache its child references. initView must
 * be called afterwards with an order and an RxManager; it first resets every optional child to
 * GONE and then decides what to show. The first comment fills the A row, and when it is the only
 * comment and the order role is 2, a reply button toggles an inline editor while the report link
 * switches between cancel and report states. A second comment fills the B row, and both rows feed
 * one CommentManagerBean that is handed to ReportCommentActivity.
 */
package com.ralrivio.parallelwitkey.View.order;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.blankj.utilcode.util.BusUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.View.UserCircleView;
import com.ralrivio.parallelwitkey.View.rating.MaterialRatingBar;
import com.ralrivio.parallelwitkey.api.Api;
import com.ralrivio.parallelwitkey.api.HostType;
import com.ralrivio.parallelwitkey.api.RxManager;
import com.ralrivio.parallelwitkey.app.App;
import com.ralrivio.parallelwitkey.bean.Comment;
import com.ralrivio.parallelwitkey.bean.CommentManagerBean;
import com.ralrivio.parallelwitkey.bean.Order;
import com.ralrivio.parallelwitkey.rx.BaseResponse;
import com.ralrivio.parallelwitkey.rx.RxHelper;
import com.ralrivio.parallelwitkey.rx.RxSubscriber;
import com.ralrivio.parallelwitkey.ui.my.comment.ReportCommentActivity;
import com.ralrivio.parallelwitkey.utils.DoubleClickUtils;
import com.ralrivio.parallelwitkey.utils.SpUtils;
import com.ralrivio.parallelwitkey.utils.UserHelper;
import com.ralrivio.parallelwitkey.utils.enum_.OrderGeneralState;

/**
 * The suffixes A and B mark the views of the first and second comment in the list; each field is
 * bound once in init and reconfigured on every initView call.
 */
public class OrderDetailsEvaluationView extends ConstraintLayout {
    private UserCircleView mHeadA;
    private TextView mNickA;
    private ImageView mAuthTypeA;
    private ImageView mChuangkeA;
    private TextView mIdentityA;
    private MaterialRatingBar mRatingBarA;
    private TextView mUidA;
    private TextView mRepayTimeA;
    private TextView mRepayContentA;
    private EditText mEtRepay;
    private TextView mReplyA;
    private TextView mReportA;
    private ConstraintLayout mLlB;
    private UserCircleView mHeadB;
    private TextView mNickB;
    private ImageView mAuthTypeB;
    private ImageView mChuangkeB;
    private TextView mIdentityB;
    private TextView mUidB;
    private LinearLayout mLlEvaB;
    private TextView mRepayContentB;
    private TextView mRepayTimeB;
    private TextView mReportB;
    private LinearLayout mLlEvaA;
    /**
     * Rebuilt from the order's demand id on each visible initView call. Its user_comment part is
     * filled from the first comment only in the single-comment, role-2 case, and its to_comment
     * part from the second comment; the same instance is passed to every report screen opened from
     * this view.
     */
    private com.ralrivio.parallelwitkey.bean.CommentManagerBean commentManagerBean;
    /**
     * Context the view was created with; used for Glide loads and for building the report Intent.
     */
    private Context mContext;

    /**
     * All three constructors go through init, so the child references exist whether the view is
     * built in code or from XML.
     */
    public OrderDetailsEvaluationView(Context context) {
        super(context);
        init(context);
    }

    public OrderDetailsEvaluationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public OrderDetailsEvaluationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Inflates com_details_evaluation with this view as root, so the layout's children attach
     * directly here, then caches each child. This must run before initView, which uses these
     * fields without null checks.
     */
    private void init(Context context) {
        this.mContext = context;
        View view = LayoutInflater.from(context).inflate(R.layout.com_details_evaluation, this);
        mHeadA = view.findViewById(R.id.user_head_a);
        mNickA = view.findViewById(R.id.user_nick_a);
        mAuthTypeA = view.findViewById(R.id.iv_auth_type_a);
        mChuangkeA = view.findViewById(R.id.iv_chuangke_a);
        mIdentityA = view.findViewById(R.id.user_identity_a);
        mRatingBarA = view.findViewById(R.id.ratingBar_a);
        mUidA = view.findViewById(R.id.user_uid_a);
        mLlEvaA = view.findViewById(R.id.ll_eva_a);
        mRepayContentA = view.findViewById(R.id.tv_repay_content_a);
        mRepayTimeA = view.findViewById(R.id.tv_repay_time_a);
        mEtRepay = view.findViewById(R.id.et_repay);
        mReplyA = view.findViewById(R.id.tv_repay_a);
        mReportA = view.findViewById(R.id.tv_report_a);
        mLlB = view.findViewById(R.id.ll_b);
        mHeadB = view.findViewById(R.id.user_head_b);
        mNickB = view.findViewById(R.id.user_nick_b);
        mAuthTypeB = view.findViewById(R.id.iv_auth_type_b);
        mChuangkeB = view.findViewById(R.id.iv_chuangke_b);
        mIdentityB = view.findViewById(R.id.user_identity_b);
        mUidB = view.findViewById(R.id.user_uid_b);
        mLlEvaB = view.findViewById(R.id.ll_eva_b);
        mRepayContentB = view.findViewById(R.id.tv_repay_content_b);
        mRepayTimeB = view.findViewById(R.id.tv_repay_time_b);
        mReportB = view.findViewById(R.id.tv_report_b);
    }

    /**
     * Binds the view to an order and may be called again to rebind. The rxManager is passed only
     * to the subscriber of the reply request.
     */
    public void initView(Order order, RxManager rxManager) {
        // Hide every optional element first, so each later branch only has to turn on what applies
        // to the current order.
        mAuthTypeA.setVisibility(View.GONE);
        mChuangkeA.setVisibility(View.GONE);
        mIdentityA.setVisibility(View.GONE);
        mEtRepay.setVisibility(View.GONE);
        mReplyA.setVisibility(View.GONE);
        mReportA.setVisibility(View.GONE);
        mLlB.setVisibility(View.GONE);
        mAuthTypeB.setVisibility(View.GONE);
        mChuangkeB.setVisibility(View.GONE);
        mIdentityB.setVisibility(View.GONE);
        mReportB.setVisibility(View.GONE);

        // Hides the whole section and stops when there are no comments or the order's general
        // state is not Completed; for example, a completed order with an empty list still ends
        // here.
        if (ObjectUtils.isEmpty(order.getCommentList()) || OrderGeneralState.getOrderState(order) != OrderGeneralState.Completed) {
            setVisibility(GONE);
            return;
        }
        setVisibility(View.VISIBLE);
        commentManagerBean = CommentManagerBean.createBean(order.getDemandId());
        // The first list entry always drives the A row; the check above guarantees the list is not
        // empty.
        Comment commentA = order.getCommentList().get(0);
        Glide.with(mContext)
                .load(commentA.getUser().get_headImg())
                .placeholder(R.mipmap.default_head_icon)
                .into(mHeadA);
        mNickA.setText(commentA.getUser().getNickname());
        // For roles 1 and 2 only the identity label is shown. Any other role hides it and instead
        // shows the certificate badge (1 personal, 2 company, anything else none) and the
        // mChuangkeA badge when isIs_ck() is true.
        switch (order.getRole()) {
            case 1:
            case 2:
                mIdentityA.setVisibility(View.VISIBLE);
                mAuthTypeA.setVisibility(View.GONE);
                mChuangkeA.setVisibility(View.GONE);
                break;
            default:
                mIdentityA.setVisibility(View.GONE);
                switch (order.getCertificate_type()) {
                    case 1:
                        mAuthTypeA.setVisibility(View.VISIBLE);
                        mAuthTypeA.setBackgroundResource(R.mipmap.personal_auth);
                        break;
                    case 2:
                        mAuthTypeA.setVisibility(View.VISIBLE);
                        mAuthTypeA.setBackgroundResource(R.mipmap.company_auth);
                        break;
                    default:
                        mAuthTypeA.setVisibility(View.GONE);
                        break;
                }
                if (order.isIs_ck()) {
                    mChuangkeA.setVisibility(View.VISIBLE);
                } else {
                    mChuangkeA.setVisibility(View.GONE);
                }
        }
        mRatingBarA.setRating(commentA.getStar());
        // The prefix is joined without a space, so id 123 is shown as UID123.
        mUidA.setText("UID" + commentA.getUser().getId());
        // The text block is left out for a comment with null or empty content, so only the stars
        // remain.
        if (ObjectUtils.isEmpty(commentA.getContent())) {
            mLlEvaA.setVisibility(View.GONE);
        } else {
            mLlEvaA.setVisibility(VISIBLE);
            mRepayContentA.setText(commentA.getContent());
            mRepayTimeA.setText(commentA.getCreate_time());
        }
        // Reply is offered only when the order has exactly one comment and role 2; with two
        // comments or another role, both reply and report for row A stay hidden. The first
        // comment's fields are copied into user_comment so a report opened from this row carries
        // them.
        if (order.getCommentList().size() == 1 && order.getRole() == 2) {
            commentManagerBean.getUser_comment().setContent(commentA.getContent());
            commentManagerBean.getUser_comment().setNick_name(commentA.getUser() == null ? "" : commentA.getUser().getNickname());
            commentManagerBean.getUser_comment().setUser_id(commentA.getUser_id());
            commentManagerBean.getUser_comment().setId(commentA.getId());
            mReplyA.setVisibility(VISIBLE);
            mReplyA.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Repeated taps caught by DoubleClickUtils are ignored so one tap cannot
                    // submit or toggle twice.
                    if (DoubleClickUtils.getInstance().isDoubleClick(v)) {
                        return;
                    }
                    // The same button has two states: while the editor is hidden a tap opens it,
                    // and once it is visible a tap validates the text and submits it.
                    if (mEtRepay.getVisibility() == VISIBLE) {
                        if (TextUtils.isEmpty(mEtRepay.getText())) {
                            ToastUtils.showShort("请填写回复内容");
                            return;
                        }
                        // Length is measured after trimming, so 12 characters of which 4 are
                        // surrounding spaces count as 8 and are rejected with a toast.
                        if (mEtRepay.getText().toString().trim().length() < 10) {
                            ToastUtils.showShort("评价内容不得少于10个字");
                            return;
                        }
                        //留言回复网络请求
                        Api.getService(HostType.WK)
                                .replyMyreceivedComment(UserHelper.getUserId(), order.getDemandId(), mEtRepay.getText().toString(), order.getUserId())
                                .compose(RxHelper.handleIO())
                                .subscribe(new RxSubscriber<BaseResponse>(rxManager, true) {
                                    @Override
                                    protected void _onNext(BaseResponse response) {
                                        // On code 200 a refresh event is posted on the
                                        // order_details_refresh bus tag; this view itself is not
                                        // changed here and only updates when initView runs again.
                                        // Any other code shows the server's message.
                                        if (response.getCode() == 200) {
                                            BusUtils.post("order_details_refresh", true);
                                        } else {
                                            ToastUtils.showShort(response.getMessage());
                                        }
                                    }
                                });
                    } else {
                        // Opening the editor also turns the report link into a cancel control, and
                        // makes it visible even when the order does not allow reporting.
                        mEtRepay.setVisibility(VISIBLE);
                        mEtRepay.setHint("回复" + commentA.getUser().getNickname());
                        KeyboardUtils.showSoftInput(mEtRepay);
                        if (mReportA.getVisibility() == GONE) {
                            mReportA.setVisibility(VISIBLE);
                        }
                        mReportA.setTextColor(Color.parseColor("#a7a9b8"));
                        mReportA.setText("取消回复");
                        // Bounds must be set by hand because setCompoundDrawables, unlike the
                        // WithIntrinsicBounds variant, draws nothing without them.
                        Drawable drawable = getResources().getDrawable(R.mipmap.cancel_repay);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        mReportA.setCompoundDrawables(drawable, null, null, null);
                        mReportA.setCompoundDrawablePadding(SizeUtils.dp2px(5));
                        // Cancel hides the keyboard and the editor, then restores the report link
                        // when is_can_report is set or hides it otherwise, so the next tap on
                        // reply opens the editor again.
                        mReportA.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (DoubleClickUtils.getInstance().isDoubleClick(v)) {
                                    return;
                                }
                                KeyboardUtils.hideSoftInput(mEtRepay);
                                mEtRepay.setVisibility(GONE);
                                // This rebuilds the same report configuration that is set up below
                                // for the initial state, because the cancel state replaced its
                                // text, icon and listener.
                                if (order.isIs_can_report()) {
                                    Drawable drawable = getResources().getDrawable(R.mipmap.report_img);
                                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                                    mReportA.setCompoundDrawables(drawable, null, null, null);
                                    mReportA.setCompoundDrawablePadding(SizeUtils.dp2px(5));
                                    mReportA.setText("举报");
                                    mReportA.setOnClickListener(new OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            if (DoubleClickUtils.getInstance().isDoubleClick(v)) {
                                                return;
                                            }
                                            Intent intent = new Intent(mContext, ReportCommentActivity.class);
                                            // comment_type is 1 when the order's user id equals
                                            // the stored current user id, otherwise 2.
                                            intent.putExtra("comment_type", order.getUserId() == SpUtils.getUserId() ? 1 : 2);
                                            intent.putExtra("Comment_bean_key", commentManagerBean);
                                            // Started from App.currentActivity() with request code
                                            // 0, so the result goes to whichever activity is in
                                            // front, not to this view.
                                            App.currentActivity().startActivityForResult(intent, 0);
                                        }
                                    });
                                } else {
                                    mReportA.setVisibility(GONE);
                                }

                            }
                        });
                    }
                }
            });
            // Initial state of the report link in the single-comment case; the cancel handler
            // above restores this same look and action.
            if (order.isIs_can_report()) {
                mReportA.setVisibility(VISIBLE);
                Drawable reportDrawable = getResources().getDrawable(R.mipmap.report_img);
                reportDrawable.setBounds(0, 0, reportDrawable.getMinimumWidth(), reportDrawable.getMinimumHeight());
                mReportA.setCompoundDrawables(reportDrawable, null, null, null);
                mReportA.setCompoundDrawablePadding(SizeUtils.dp2px(5));
                mReportA.setText("举报");
                mReportA.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (DoubleClickUtils.getInstance().isDoubleClick(v)) {
                            return;
                        }
                        Intent intent = new Intent(mContext, ReportCommentActivity.class);
                        intent.putExtra("comment_type", order.getUserId() == SpUtils.getUserId() ? 1 : 2);
                        intent.putExtra("Comment_bean_key", commentManagerBean);
                        App.currentActivity().startActivityForResult(intent, 0);
                    }
                });

            }
        } else {
            mReplyA.setVisibility(GONE);
            mReportA.setVisibility(GONE);
        }
        // A second comment fills the B row and to_comment. The check is for exactly two entries,
        // so a list of three or more skips the B row entirely.
        if (order.getCommentList().size() == 2) {
            mLlB.setVisibility(VISIBLE);
            Comment commentB = order.getCommentList().get(1);
            commentManagerBean.getTo_comment().setContent(commentB.getContent());
            commentManagerBean.getTo_comment().setNick_name(commentB.getUser().getNickname());
            commentManagerBean.getTo_comment().setUser_id(commentB.getUser_id());
            commentManagerBean.getTo_comment().setId(commentB.getId());
            Glide.with(mContext)
                    .load(commentB.getUser().get_headImg())
                    .placeholder(R.mipmap.default_head_icon)
                    .into(mHeadB);
            mNickB.setText(commentB.getUser().getNickname());
            // Same role switch as row A, except that the badges come from bid party B's role and
            // isChuang() instead of the order's certificate type and is_ck.
            switch (order.getRole()) {
                case 1:
                case 2:
                    mIdentityB.setVisibility(View.VISIBLE);
                    mAuthTypeB.setVisibility(View.GONE);
                    mChuangkeB.setVisibility(View.GONE);
                    break;
                default:
                    mIdentityB.setVisibility(View.GONE);
                    switch (order.getBidPartyB().getRole()) {
                        case 1:
                            mAuthTypeB.setVisibility(View.VISIBLE);
                            mAuthTypeB.setBackgroundResource(R.mipmap.personal_auth);
                            break;
                        case 2:
                            mAuthTypeB.setVisibility(View.VISIBLE);
                            mAuthTypeB.setBackgroundResource(R.mipmap.company_auth);
                            break;
                        default:
                            mAuthTypeB.setVisibility(View.GONE);
                            break;
                    }
                    if (order.getBidPartyB().isChuang()) {
                        mChuangkeB.setVisibility(View.VISIBLE);
                    } else {
                        mChuangkeB.setVisibility(View.GONE);
                    }
            }
            // Same UID formatting as row A, taken from the second comment's user.
            mUidB.setText("UID" + commentB.getUser().getId());
            // As in row A, a comment with null or empty content shows only the header without a
            // text block.
            if (ObjectUtils.isEmpty(commentB.getContent())) {
                mLlEvaB.setVisibility(View.GONE);
            } else {
                mLlEvaB.setVisibility(VISIBLE);
                mRepayContentB.setText(commentB.getContent());
                mRepayTimeB.setText(commentB.getCreate_time());
            }
            // Row B's report link needs role 1 and is_can_report. Its text and icon are left as
            // the layout defines them, unlike row A's, which are set in code.
            if (order.getRole() == 1 && order.isIs_can_report()) {
                mReportB.setVisibility(VISIBLE);
                mReportB.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (DoubleClickUtils.getInstance().isDoubleClick(v)) {
                            return;
                        }
                        Intent intent = new Intent(mContext, ReportCommentActivity.class);
                        // Same extras as row A's report, so the report screen gets the shared bean
                        // holding both comments.
                        intent.putExtra("comment_type", order.getUserId() == SpUtils.getUserId() ? 1 : 2);
                        intent.putExtra("Comment_bean_key", commentManagerBean);
                        App.currentActivity().startActivityForResult(intent, 0);
                    }
                });

            }
        }

    }

}
