/*
 * Shows one notification, either a system notice or a trade notice, chosen by comparing the title
 * extra with the system-notice title, and lets the user act on it. initPresenter reads the title
 * and the serialized message from the intent, and initViews fills the views. getString strips a,
 * em and span tags from the content into pipe-separated text, stores the first tagged text of each
 * kind in fields, and rebuilds the text with clickable units. initData registers with EventBus and
 * marks an unread item as read, and a success there makes the back press return RESULT_OK; agree
 * and refuse post a union operation for system types 1 to 3.
 */
package com.ralrivio.parallelwitkey.ui.msg;

import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.Toolbar;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.iwgang.simplifyspan.SimplifySpanBuild;
import cn.iwgang.simplifyspan.other.OnClickableSpanListener;
import cn.iwgang.simplifyspan.unit.SpecialClickableUnit;
import cn.iwgang.simplifyspan.unit.SpecialTextUnit;

import com.blankj.utilcode.util.LogUtils;
import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.api.WkRetrofit;
import com.ralrivio.parallelwitkey.base.BaseActivity;
import com.ralrivio.parallelwitkey.rx.BaseResponse;
import com.ralrivio.parallelwitkey.bean.SystemMsgItem;
import com.ralrivio.parallelwitkey.bean.TradeMsgItem;
import com.ralrivio.parallelwitkey.rx.RxSubscriber;
import com.ralrivio.parallelwitkey.utils.SpUtils;
import com.ralrivio.parallelwitkey.utils.ToastUtils;
import com.ralrivio.parallelwitkey.utils.Utils;
import com.ralrivio.parallelwitkey.utils.order.OrderUIHelper;
import com.ralrivio.parallelwitkey.widget.OrderDetailsItem;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MessageDetailActivity extends BaseActivity {

    /**
     * These views are injected by ButterKnife from the layout named in getLayoutId; mTitle's text
     * is compared with the system-notice title throughout to decide which message kind is active.
     */
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.app_bar_layout)
    AppBarLayout mAppBarLayout;
    @BindView(R.id.msg_title)
    OrderDetailsItem mMsgTitle;
    @BindView(R.id.tv_time)
    TextView mTvTime;
    @BindView(R.id.tv_desc)
    TextView mTvDesc;
    @BindView(R.id.tv_left)
    TextView mTvLeft;
    @BindView(R.id.tv_left_refuse)
    TextView mTvLeftRefuse;
    @BindView(R.id.tv_right)
    TextView mTvRight;
    /**
     * Bar holding the agree and refuse buttons; initViews shows it for system types 1, 2 and 3,
     * and getString shows it again whenever the content carries an order number.
     */
    @BindView(R.id.ll_yes_no)
    LinearLayout mLlYesNo;

    /**
     * Set only when the title differs from the system-notice title, and otherwise left null.
     */
    private TradeMsgItem mTradeMsgItem; // 用于交易通知

    /**
     * Set only when the title equals the system-notice title; because one of the two items is
     * always null, each branch checks the title before it touches either item.
     */
    private SystemMsgItem mSystemMsgItem; // 用于系统通知

    /**
     * Holds the text of the first span element in the most recently parsed content, without its
     * tags; a matching piece links to transaction details and passes this same text along.
     */
    private String span;

    /**
     * Holds the text of the first em element in the most recently parsed content; a matching piece
     * opens the payment screen, but only for trade notices.
     */
    private String emphasizedText;

    /**
     * Filled by clearALabel; while it is still null, the equals checks in getString fail and no
     * piece is treated as an order number.
     */
    private String mOrderNo; // 订单编号


    @Override
    public int getLayoutId() {
        return R.layout.activity_system_msg_detail;
    }

    @Override
    public void initPresenter() {
        // The title extra sets the mode for the whole screen, so the message extra must be of the
        // class that title names, or the cast below throws ClassCastException.
        mTitle.setText(getIntent().getStringExtra("title"));

        if (mTitle.getText().equals("系统通知")) {
            mSystemMsgItem = (SystemMsgItem) getIntent().getSerializableExtra("message");
        } else {
            mTradeMsgItem = (TradeMsgItem) getIntent().getSerializableExtra("message");
        }

        // initViews reads the item that was just cast, so it must run after these assignments.
        initViews();
    }

    /**
     * Sends a mark-read request only for an unread item; an item that is already read leaves
     * isRead false, so the back press then reports RESULT_CANCELED.
     */
    protected void loadData() {
        // 系统通知
        if (mTitle.getText().equals("系统通知")) {
            if (!mSystemMsgItem.isIs_read()) {
                // 未读
                WkRetrofit.getApiService()
                        .systemInfoRead(mSystemMsgItem.getId() + "", SpUtils.getUser().getUserId())
                        .subscribe(new RxSubscriber<BaseResponse>() {
                            @Override
                            protected void _onNext(BaseResponse baseResponse) {
                                LogUtils.d("标记已读成功");
                                // Only this success callback sets the flag, so a failed request
                                // leaves it false.
                                isRead = true;
                            }
                        });
            }
        } else {
            // 交易通知
            if (!mTradeMsgItem.isIs_read()) {
                // 未读
                WkRetrofit.getApiService()
                        .tradeInfoRead(mTradeMsgItem.getId() + "", SpUtils.getUser().getUserId())
                        .subscribe(new RxSubscriber<BaseResponse>() {
                            @Override
                            protected void _onNext(BaseResponse baseResponse) {
                                LogUtils.d("标记已读成功");
                                isRead = true;
                            }
                        });
            }
        }
    }

    @Override
    public void initData() {
        // This registration pairs with the unregister in onDestroy; without it onResponse never
        // receives operation results.
        EventBus.getDefault().register(this);
        loadData();
    }

    public void initViews() {
        if (mTitle.getText().equals("系统通知")) {
            mMsgTitle.getTitle().setText(mSystemMsgItem.getTitle());
            mTvTime.setText(mSystemMsgItem.getCreate_time());
            mTvDesc.setMovementMethod(LinkMovementMethod.getInstance());
            // Types 1, 2 and 3 are the union requests that onViewClicked handles; any other type
            // hides the bar here, although getString below can make it visible again.
            if (mSystemMsgItem.getType() == 1 || mSystemMsgItem.getType() == 2 || mSystemMsgItem.getType() == 3) {
                mLlYesNo.setVisibility(View.VISIBLE);
            } else {
                mLlYesNo.setVisibility(View.GONE);
            }
            // 若已经操作过则不能再操作，否则可操作
            if (mSystemMsgItem.isIs_operation()) {
                mTvRight.setEnabled(false);
                mTvLeftRefuse.setEnabled(false);
            } else {
                mTvRight.setEnabled(true);
                mTvLeftRefuse.setEnabled(true);
            }
            // The content is rendered last so that an order-number piece can override the bar and
            // button state set above.
            mTvDesc.setText(getString(mSystemMsgItem.getContent()));
        } else {
            // Trade notices use the operation as the heading and the remark as the body, and this
            // branch does not touch the bar's visibility.
            mMsgTitle.getTitle().setText(mTradeMsgItem.getOperation());
            mTvTime.setText(mTradeMsgItem.getCreate_time());
            mTvDesc.setMovementMethod(LinkMovementMethod.getInstance());
            mTvDesc.setText(getString(mTradeMsgItem.getRemark()));
        }
    }

    /**
     * Example: "订单<a>A1</a>已付" leaves clearALabel as "订单|A1|已付" with mOrderNo set to "A1", and a
     * list piece equal to "A1" then becomes the grey order unit.
     */
    private CharSequence getString(String content) {
        // 判断html的订单订单编号
        SpannableStringBuilder builder = clearALabel(content);
        // Each pass works on the plain string from the previous pass; the builders hold no spans
        // at this point, so toString loses nothing.
        String permClear = builder.toString();
        // 判断html的em换成由|间隔的字符串
        SpannableStringBuilder builder2 = clearEMLabel(permClear);
        // 过滤Span标签
        SpannableStringBuilder newSpanTxt = clearSpanLabel(builder2.toString());
        String needClear = newSpanTxt.toString();
        // 分割由|间隔的字符串转为List
        List<String> list = Utils.splitToList(needClear);

        // 构造器
        SimplifySpanBuild simplifySpanBuild = new SimplifySpanBuild();
        // The checks run in the order order number, em text, span text, so a piece equal to more
        // than one of them takes only the first matching branch; pieces that match none are
        // appended as plain text.
        for (String s : list) {
            if (s.equals(mOrderNo)) {
                // 处理跳转订单逻辑
                SpecialTextUnit loginText = new SpecialTextUnit(s)
                        .setClickableUnit(new SpecialClickableUnit(mTvDesc, new OnClickableSpanListener() {
                            @Override
                            public void onClick(TextView tv, String clickText) {
                            }
                        }).setNormalTextColor(mContext.getResources().getColor(R.color.c_95_95_95)));
                simplifySpanBuild.append(loginText);
                // 显示查看订单按钮
                mLlYesNo.setVisibility(View.VISIBLE);
                mTvRight.setVisibility(View.GONE);
                mTvLeftRefuse.setEnabled(true);
                mTvLeftRefuse.setText("查看订单");
                // A view keeps only one click listener, so this replaces the @OnClick binding, and
                // from here on the button no longer sends a refuse request.
                mTvLeftRefuse.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        OrderUIHelper.getInstance().goDemandDetail(mOrderNo);
                    }
                });
            } else if (s.equals(emphasizedText)) {
                // 文本字符串跳转
                SpecialTextUnit emFontText = new SpecialTextUnit(s)
                        .setClickableUnit(new SpecialClickableUnit(mTvDesc, new OnClickableSpanListener() {
                            @Override
                            public void onClick(TextView tv, String clickText) {
                                // 跳转支付订单
                                if (!mTitle.getText().equals("系统通知")) {
                                    OrderUIHelper.getInstance().goSeeOtherPay(mTradeMsgItem.getRecord_id());
                                }
                            }
                        }).setNormalTextColor(mContext.getResources().getColor(R.color.colorPrimary))
                                .setPressBgColor(mContext.getResources().getColor(R.color.bg_app))
                                .showUnderline());
                simplifySpanBuild.append(emFontText);
            } else if (s.equals(span)) {
                // 交易明细跳转
                SpecialTextUnit emFontText = new SpecialTextUnit(s)
                        .setClickableUnit(new SpecialClickableUnit(mTvDesc, new OnClickableSpanListener() {
                            @Override
                            public void onClick(TextView tv, String clickText) {
                                // 跳转交易明细
                                OrderUIHelper.getInstance().goTransactionDetails(span);
                            }
                        }).setNormalTextColor(mContext.getResources().getColor(R.color.colorPrimary))
                                .setPressBgColor(mContext.getResources().getColor(R.color.bg_app))
                                .showUnderline());
                simplifySpanBuild.append(emFontText);
            } else {
                simplifySpanBuild.append(s);
            }
        }
        // The clickable units respond only because initViews set LinkMovementMethod on mTvDesc
        // before setting this text.
        return simplifySpanBuild.build();
    }

    /**
     * 清理span标签
     */
    private SpannableStringBuilder clearSpanLabel(String str) {
        SpannableStringBuilder newSpanTxt = new SpannableStringBuilder();
        // The match is non-greedy, so find stops at the first closing tag and only that first
        // element is stored, while every literal <span> and </span> in the string becomes a
        // separator.
        String matchTxt = "<span.*?</span>";
        Pattern px = Pattern.compile(matchTxt);
        Matcher mx = px.matcher(str);

        if (mx.find()) {
            span = mx.group(0);
            // Only the bare tags are replaced; a tag with attributes still matches the pattern but
            // stays in both the output and the stored text.
            String clearStr = str.replace("<span>", "|").replace("</span>", "|");
            span = span.replace("<span>", "").replace("</span>", "");
            newSpanTxt.append(clearStr);
        } else {
            // When nothing matches, the input is returned unchanged and the field keeps whatever
            // an earlier call stored.
            newSpanTxt = newSpanTxt.append(str);
        }
        return newSpanTxt;
    }

    /**
     * 清除em字符串
     */
    private SpannableStringBuilder clearEMLabel(String str) {
        SpannableStringBuilder newSpanTxt = new SpannableStringBuilder();
        // Example: "去<em>支付</em>吧" becomes "去|支付|吧", and emphasizedText becomes "支付".
        String catchTxt = "<em.*?</em>";
        Pattern p = Pattern.compile(catchTxt);
        Matcher m = p.matcher(str);
        if (m.find()) {
            emphasizedText = m.group(0);
            // 清空html的em字符串
            String clearStr = str.replace("<em>", "|").replace("</em>", "|");
            emphasizedText = emphasizedText.replace("<em>", "").replace("</em>", "");
            newSpanTxt.append(clearStr);
        } else {
            newSpanTxt = newSpanTxt.append(str);
        }
        return newSpanTxt;
    }

    /**
     * 清除A标签
     */
    private SpannableStringBuilder clearALabel(String str) {
        SpannableStringBuilder newSpanTxt = new SpannableStringBuilder();
        // Like the em and span passes, this stores only the first match but turns every literal
        // <a> and </a> into a separator.
        String matchTxt = "<a.*?</a>";
        Pattern px = Pattern.compile(matchTxt);
        Matcher mx = px.matcher(str);

        if (mx.find()) {
            mOrderNo = mx.group(0);
            String clearStr = str.replace("<a>", "|").replace("</a>", "|");
            mOrderNo = mOrderNo.replace("<a>", "").replace("</a>", "");
            newSpanTxt.append(clearStr);
        } else {
            newSpanTxt = newSpanTxt.append(str);
        }
        return newSpanTxt;
    }

    @Override
    public void onBackPressedSupport() {
        // isRead is set only by a successful mark-read response, so the caller gets RESULT_OK only
        // when this screen marked the message as read.
        if (isRead) {
            setResult(RESULT_OK);
        } else {
            setResult(RESULT_CANCELED);
        }
        super.onBackPressedSupport();
    }

    /**
     * Defaults to false and is written only from the mark-read subscribers in loadData.
     */
    boolean isRead;

    @OnClick({R.id.tv_left_refuse, R.id.tv_right})
    public void onViewClicked(View view) {
        // Both cases send the operation type and message id to the endpoint chosen by the system
        // message type; a type outside 1 to 3 sends nothing.
        switch (view.getId()) {
            case R.id.tv_left_refuse:
                // 拒绝，操作类型2
                int refuseOperationType = 2;
                RxSubscriber<BaseResponse<Object>> refuseSubscriber = new RxSubscriber<BaseResponse<Object>>() {
                    @Override
                    protected void _onNext(BaseResponse<Object> baseResponse) {
                        // Only the local flag changes here; the buttons stay enabled until
                        // initViews runs again, as it does in onResponse.
                        mSystemMsgItem.setIs_operation(true);
                        ToastUtils.show("已拒绝");
                    }
                };

                // The same type-to-endpoint mapping is repeated for agree below; only the
                // operation type differs, 2 here and 1 there.
                if (mSystemMsgItem.getType() == 1) {
                    // 加入组织
                    WkRetrofit.getApiService()
                            .joinUserUnionOperation(refuseOperationType, mSystemMsgItem.getId())
                            .subscribeWith(refuseSubscriber);
                } else if (mSystemMsgItem.getType() == 2) {
                    WkRetrofit.getApiService()
                            .deleteUserUnionOperation(refuseOperationType, mSystemMsgItem.getId())
                            .subscribeWith(refuseSubscriber);
                } else if (mSystemMsgItem.getType() == 3) {
                    WkRetrofit.getApiService()
                            .canceUserUnionOperation(refuseOperationType, mSystemMsgItem.getId())
                            .subscribeWith(refuseSubscriber);
                }

                break;
            case R.id.tv_right:
                // 同意，操作类型1
                int agreeOperationType = 1;
                RxSubscriber<BaseResponse<Object>> agreeSubscriber = new RxSubscriber<BaseResponse<Object>>() {
                    @Override
                    protected void _onNext(BaseResponse<Object> baseResponse) {
                        mSystemMsgItem.setIs_operation(true);
                        ToastUtils.show("已同意");
                    }
                };

                // The endpoint choice mirrors the refuse case exactly, so any change to the type
                // mapping must be made in both places.
                if (mSystemMsgItem.getType() == 1) {
                    // 加入组织
                    WkRetrofit.getApiService()
                            .joinUserUnionOperation(agreeOperationType, mSystemMsgItem.getId())
                            .subscribeWith(agreeSubscriber);
                } else if (mSystemMsgItem.getType() == 2) {
                    // 移除组织
                    WkRetrofit.getApiService()
                            .deleteUserUnionOperation(agreeOperationType, mSystemMsgItem.getId())
                            .subscribeWith(agreeSubscriber);
                } else if (mSystemMsgItem.getType() == 3) {
                    WkRetrofit.getApiService()
                            .canceUserUnionOperation(agreeOperationType, mSystemMsgItem.getId())
                            .subscribeWith(agreeSubscriber);
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here means EventBus stops delivering to this activity once it is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResponse(WkRetrofit.ResponseState s) {
        // Dispatch is by the interface name string; these three names trigger a redraw, and any
        // other name is ignored.
        switch (s.getInterFaceName()) {
            case "join_user_union_operation":
            case "delete_user_union_operation":
            case "cance_user_union_operation":
                // The item is marked operated before initViews runs so the redraw disables both
                // buttons; initViews also parses the content again, which rebuilds getString's
                // fields and listeners.
                mSystemMsgItem.setIs_operation(true);
                initViews();
                break;
        }
    }



}
