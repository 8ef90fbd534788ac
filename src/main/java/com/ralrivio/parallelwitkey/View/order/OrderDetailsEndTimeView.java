/*
 * Shows a live countdown to an order's bid deadline, with a progress bar measuring the time
 * elapsed from the order's creation to that deadline. initView picks the case from the order's
 * general state. For the bidding-related and closed states with a deadline still ahead, it makes
 * the view visible and starts a one-second RxJava interval. Each tick redraws the remaining days
 * and hours, the progress and the date labels on the main thread. Other states, and deadlines
 * already past, hide the view. The timer is subscribed through the RxManager passed in, and that
 * manager is cleaned at the start of each call.
 */
package com.ralrivio.parallelwitkey.View.order;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.iwgang.simplifyspan.SimplifySpanBuild;
import cn.iwgang.simplifyspan.unit.SpecialTextUnit;

import com.blankj.utilcode.util.TimeUtils;
import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.api.RxManager;
import com.ralrivio.parallelwitkey.bean.Order;
import com.ralrivio.parallelwitkey.rx.RxSubscriber;
import com.ralrivio.parallelwitkey.utils.Utils;
import com.ralrivio.parallelwitkey.utils.enum_.OrderGeneralState;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class OrderDetailsEndTimeView extends ConstraintLayout {

    private ProgressBar mProgressBar;
    private TextView mEndTime;
    private TextView mEndTimeYear;
    private TextView mEndTimeStart;
    private TextView mEndTimeEnd;
    /**
     * Countdown text color, chosen in initView before the timer starts and read on every tick.
     */
    private int color;
    RxManager rxManager = new RxManager();

    public OrderDetailsEndTimeView(Context context) {
        super(context);
        init(context, null);
    }

    public OrderDetailsEndTimeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public OrderDetailsEndTimeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attributeSet) {
        View view = LayoutInflater.from(context).inflate(R.layout.com_details_endtiem, this);
        mProgressBar = view.findViewById(R.id.progress);
        mEndTime = view.findViewById(R.id.tv_time);
        mEndTimeYear = view.findViewById(R.id.tv_end_time_year);
        mEndTimeStart = view.findViewById(R.id.tv_start_time);
        mEndTimeEnd = view.findViewById(R.id.tv_end_time);
        parseStyle(context, attributeSet);
    }

    /**
     * Sets only the initial progress from XML, defaulting to 0. Without attributes the bar keeps
     * the layout's value.
     */
    private void parseStyle(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ComOrderDetailsEndProgress);
            mProgressBar.setProgress(ta.getInteger(R.styleable.ComOrderDetailsEndProgress_comOrderDetailsEndProgress_progressBarProgress, 0));
            ta.recycle();
        }
    }

    public void initView(Order order, RxManager rxManager) {
        // Cleans the manager before this call subscribes a new interval through it.
        rxManager.clean();
        switch (OrderGeneralState.getOrderState(order)) {  //  标书截标时间
            case Prepare_Publish:
            case Bid_Have_People:
            case Bid_No_People:
            case Apply_Closure_No_People:
            case Closed:
                // A closed order for which isBid is true returns at once, without changing
                // visibility, so the view keeps whatever visibility it already had.
                if (OrderGeneralState.getOrderState(order) == OrderGeneralState.Closed) {
                    if (order.isBid()) { // 状态为已关闭且是中标时直接返回
                        return;
                    }
                }

                // Hidden once the deadline has been reached. A deadline equal to now gives 0 and
                // hides the view.
                if (order.getBidEndTime() - TimeUtils.getNowMills() <= 0) {
                    setVisibility(View.GONE);   // 不显示进度条
                    return;
                }
                // Red by default; closed orders use the prompt color resource instead.
                color = Color.parseColor("#ff4649");
                if (OrderGeneralState.getOrderState(order) == OrderGeneralState.Closed) {
                    color = getResources().getColor(R.color.prompt_color);
                }
                setVisibility(View.VISIBLE);



                // The first tick fires immediately (initial delay 0) and then once a second.
                // Results are observed on the main thread, so the views can be updated inside
                // _onNext.
                Observable.interval(0, 1, TimeUnit.SECONDS)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new RxSubscriber<Long>(rxManager) {
                            @Override
                            protected void _onNext(Long aLong) {

                                // The parsing below expects the span text to contain the day
                                // character followed later by the hour character. The digits
                                // before the day marker and between the two markers are drawn at
                                // size 35, and the unit labels at 14. If either marker is missing,
                                // substring throws.
                                String fitTimeSpan = Utils.getFitTimeSpan(order.getBidEndTime() - TimeUtils.getNowMills(), 2);
                                mEndTime.setText(new SimplifySpanBuild()
                                        .append(new SpecialTextUnit(fitTimeSpan.substring(0, fitTimeSpan.indexOf("天")), color, 35))
                                        .append(new SpecialTextUnit("天", color, 14))
                                        .append(new SpecialTextUnit(fitTimeSpan.substring(fitTimeSpan.indexOf("天") + 1, fitTimeSpan.indexOf("小")), color, 35))
                                        .append(new SpecialTextUnit("小时后结束", color, 14))
                                        .build());

                                // Progress is the share of the creation-to-deadline span already
                                // elapsed. For example, if creation is at hour 0, the deadline at
                                // hour 100 and now is hour 25, then 75/100 remains and the bar
                                // shows 25. The float cast stops integer division from truncating
                                // the fraction to 0.
                                if (TimeUtils.getNowMills() > order.getBidEndTime()) {
                                    mProgressBar.setProgress(100);
                                } else {
                                    mProgressBar.setProgress(Math.round(
                                            (1 - (float)(order.getBidEndTime() - TimeUtils.getNowMills()) / (order.getBidEndTime() - order.getCreateTime())) * 100));
                                }

                                // These substrings rely on TimeUtils' default "yyyy-MM-dd
                                // HH:mm:ss" pattern. Characters 0 to 4 give the year, and 5 to 10
                                // give the month and day.
                                mEndTimeYear.setText(TimeUtils.millis2String(order.getBidEndTime()).substring(0, 4) + "年");
                                mEndTimeStart.setText(TimeUtils.millis2String(order.getCreateTime()).substring(5, 10));
                                mEndTimeEnd.setText(TimeUtils.millis2String(order.getBidEndTime()).substring(5, 10));
                            }
                        });


                break;
            // Every other order state hides the countdown.
            default:
                setVisibility(View.GONE);   // 不显示进度条
                return;
        }
    }
}
