/*
 * Shows a countdown panel for an order in which the other party has asked to close it or, when the
 * order's advance state is 1, to end it early. The panel appears only when the order's role is 2.
 * initView picks the title and the timeout wording, then starts a once-per-second Rx interval.
 * Each tick recomputes the remaining time and rebuilds a styled sentence in the time label. The
 * agree and refuse labels send different handle types to OrderLogicHelper, chosen by the same
 * advance-state test that picks the title and the countdown source.
 */
package com.ralrivio.parallelwitkey.View.order;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.iwgang.simplifyspan.SimplifySpanBuild;
import cn.iwgang.simplifyspan.unit.SpecialTextUnit;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.api.RxManager;
import com.ralrivio.parallelwitkey.bean.Order;
import com.ralrivio.parallelwitkey.rx.RxSubscriber;
import com.ralrivio.parallelwitkey.utils.DoubleClickUtils;
import com.ralrivio.parallelwitkey.utils.Utils;
import com.ralrivio.parallelwitkey.utils.enum_.HandleType;
import com.ralrivio.parallelwitkey.utils.enum_.OrderGeneralState;
import com.ralrivio.parallelwitkey.utils.order.OrderLogicHelper;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

/**
 * 订单状态  申请关闭订单
 */

public class OrderDetailsApplyClosureView extends ConstraintLayout {
    private TextView mTitle;
    private TextView mEndTime;
    private TextView mTvAgree;
    private TextView mTvRefused;

    /**
     * Last word of the countdown sentence, naming what happens on timeout. Each constructor sets
     * it to the close wording, and the early-end branch of initView replaces it with the agree
     * wording.
     */
    String text;
    /**
     * Latest formatted remaining time, rewritten on every tick before it is sliced into the label.
     */
    String endtime;

    public OrderDetailsApplyClosureView(Context context) {
        super(context);
        text="关闭";
        init(context);
    }

    public OrderDetailsApplyClosureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        text="关闭";
        init(context);
    }

    public OrderDetailsApplyClosureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        text="关闭";
        init(context);
    }

    /**
     * Inflates the panel layout into this view and caches the title, time and two action labels
     * that initView fills.
     */
    private void init(Context context) {
        LayoutInflater inflate = LayoutInflater.from(context);
        View root = inflate.inflate(R.layout.com_details_apply_closure, this);
        mTitle = root.findViewById(R.id.title);
        mEndTime = root.findViewById(R.id.tv_time);
        mTvAgree = root.findViewById(R.id.tv_agree);
        mTvRefused = root.findViewById(R.id.tv_refused);

    }

    public void initView(Order order, RxManager rxManager) {
        // Both parts are required: role 2, plus either the closure-request state or advance state
        // 1. Otherwise the whole panel is hidden.
        if (order.getRole() == 2 && (OrderGeneralState.getOrderState(order) == OrderGeneralState.Apply_Closure_Have_People||order.getAdvance_state()==1)) {
            setVisibility(VISIBLE);
            if (order.getAdvance_state()==0){
                mTitle.setText("甲方申请关闭订单");
                endtime = Utils.getFitTimeSpan(order.getApply_close_time_Countdown(), 4);
            }else {
                mTitle.setText("甲方申请结束订单");
                text="同意";
                // The early-end deadline is three days after the advance time. 86400000 ms per day
                // times 3 is 259200000 ms, which fits in an int. Subtracting the current time
                // gives what remains: an advance time 2 days ago leaves about 86400000 ms.
                endtime = Utils.getFitTimeSpan(TimeUtils.string2Millis(order.getAdvance_time())+86400000*3 - TimeUtils.getNowMills(), 4);
            }
            // Emits first at delay 0 and then every second. Results are delivered on the main
            // thread, which is what lets onNext update the labels.
            Observable.interval(0, 1, TimeUnit.SECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new RxSubscriber<Long>(rxManager) {
                        @Override
                        protected void _onNext(Long aLong) {
                            // Recomputes from the current clock on each tick rather than counting
                            // down a stored value, so the text follows real time even if ticks
                            // arrive late.
                            if (order.getAdvance_state()==0){
                                endtime = Utils.getFitTimeSpan(order.getApply_close_time_Countdown(), 4);
                            }else {
                                endtime = Utils.getFitTimeSpan(TimeUtils.string2Millis(order.getAdvance_time())+86400000*3 - TimeUtils.getNowMills(), 4);
                            }
                            // Cuts the number in front of each unit marker out of endtime and
                            // shows it in red at a larger size between dark unit labels. This
                            // relies on the formatted string containing the day, hour, minute and
                            // second markers: a missing one makes indexOf return -1 and substring
                            // throw.
                            mEndTime.setText(new SimplifySpanBuild()
                                    .append(new SpecialTextUnit("请在 ",Color.parseColor("#171843"),14))
                                    .append(new SpecialTextUnit(endtime.substring(0,endtime.indexOf("天")),Color.parseColor("#ff4649"), SizeUtils.sp2px(6)))
                                    .append(new SpecialTextUnit("天 ",Color.parseColor("#171843"),14))
                                    .append(new SpecialTextUnit(endtime.substring(endtime.indexOf("天")+1,endtime.indexOf("小")),Color.parseColor("#ff4649"), SizeUtils.sp2px(6)))
                                    .append(new SpecialTextUnit("小时 ",Color.parseColor("#171843"),14))
                                    .append(new SpecialTextUnit(endtime.substring(endtime.indexOf("时")+1,endtime.indexOf("分")),Color.parseColor("#ff4649"), SizeUtils.sp2px(6)))
                                    .append(new SpecialTextUnit("分 ",Color.parseColor("#171843"),14))
                                    .append(new SpecialTextUnit(endtime.substring(endtime.indexOf("钟")+1,endtime.indexOf("秒")),Color.parseColor("#ff4649"), SizeUtils.sp2px(6)))
                                    .append(new SpecialTextUnit("秒内处理，超时订单将自动" + text, Color.parseColor("#171843"), 14))
                                    .build());
                        }
                    });
            mTvAgree.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps that DoubleClickUtils judges a double click are dropped, so the action
                    // is not sent twice.
                    if (DoubleClickUtils.getInstance().isDoubleClick(v)) {
                        return;
                    }
                    // Advance state 0 confirms the closure request; any other value agrees to
                    // ending the order.
                    if (order.getAdvance_state()==0){
                        OrderLogicHelper.getInstance(rxManager).onClick(HandleType.CLOSE_SURE, order);
                    }else {
                        OrderLogicHelper.getInstance(rxManager).onClick(HandleType.AGREE_END_DEMAND, order);
                    }

                }
            });
            mTvRefused.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (DoubleClickUtils.getInstance().isDoubleClick(v)) {
                        return;
                    }
                    // Mirrors the agree button: state 0 rejects the closure, any other value
                    // rejects the early end.
                    if (order.getAdvance_state()==0) {
                        OrderLogicHelper.getInstance(rxManager).onClick(HandleType.CLOSE_NO, order);
                    }else {
                        OrderLogicHelper.getInstance(rxManager).onClick(HandleType.REJECT_END_DEMAND, order);
                    }
                }
            });
        } else {
            setVisibility(GONE);
        }
    }
}
