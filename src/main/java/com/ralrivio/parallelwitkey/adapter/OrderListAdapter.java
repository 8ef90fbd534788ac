/*
 * Binds MyOrder items into a shared CommonOrderView row for four list contexts, chosen once by the
 * type passed to the constructor. convert decides whether a row is shown at all and, when it is,
 * hands off to setData. setData fills the badges, title, state, price, bid count, countdown, tip
 * tag and bottom line. Because rows are recycled, each branch sets the visibility of its optional
 * parts instead of relying on layout defaults.
 */
package com.ralrivio.parallelwitkey.adapter;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.iwgang.simplifyspan.SimplifySpanBuild;
import cn.iwgang.simplifyspan.unit.SpecialTextUnit;

import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.View.order.CommonOrderView;
import com.ralrivio.parallelwitkey.bean.MyOrder;
import com.ralrivio.parallelwitkey.utils.SpUtils;
import com.ralrivio.parallelwitkey.utils.Utils;
import com.ralrivio.parallelwitkey.utils.enum_.OrderGeneralState;

import java.util.List;

public class OrderListAdapter extends BaseQuickAdapter<MyOrder, BaseViewHolder> {
    /**
     * Context code, one of the four constants below; it changes which fields are shown and how
     * state and invoicing are read.
     */
    private int mType = ORDER_LIST;
    public static final int HOME_ORDER = 1;
    public static final int ORDER_LIST = 2;
    public static final int MY_SEND_ORDER_LIST = 3;
    public static final int MY_JOIN_ORDER_LIST = 4;


    public OrderListAdapter(int layoutResId, List<MyOrder> data, int type) {
        super(layoutResId, data);
        mType = type;
    }


    @Override
    protected void convert(BaseViewHolder helper, MyOrder item) {
        // In the home and plain order lists a private order (biddingMode 2) is shown only to its
        // owner, and isLogin is checked first so the stored user is read only while logged in. The
        // personal lists show every row.
        if (mType == HOME_ORDER || mType == ORDER_LIST) {
            if (item.getBiddingMode() == 2) {
                if (Utils.isLogin() && item.getUserId() == SpUtils.getUser().getUserId()) {
                    helper.setGone(R.id.order_view, true);
                    setData(helper, item, (CommonOrderView) helper.getView(R.id.order_view));
                } else {
                    helper.setGone(R.id.order_view, false);
                }
            } else {
                helper.setGone(R.id.order_view, true);
                setData(helper, item, (CommonOrderView) helper.getView(R.id.order_view));
            }
        } else {
            helper.setGone(R.id.order_view, true);
            setData(helper, item, (CommonOrderView) helper.getView(R.id.order_view));
        }
    }

    private void setData(BaseViewHolder helper, MyOrder item, CommonOrderView view) {

        // 私密标
        if (item.getBiddingMode() == 2) {
            ((CommonOrderView) helper.getView(R.id.order_view)).setOrderPrivacy(true);
        } else {
            ((CommonOrderView) helper.getView(R.id.order_view)).setOrderPrivacy(false);
        }

        view.setOrderCredit(item.getPayment_way());
        // 我发布的和我参与的按发票类型显示开票
        if (mType == MY_SEND_ORDER_LIST || mType == MY_JOIN_ORDER_LIST) {
            // Personal lists read invoiceType and the other lists read isInvoice; any non-zero
            // value shows the invoice badge.
            view.setOrderTax(item.getInvoiceType() != 0);
        } else {
            view.setOrderTax(item.getIsInvoice() != 0);
        }
        view.setOrderVerify(item.getIsFirstExamine() == 2);
        view.setOrderTitle(item.getTitle());
        // 首页订单没有状态，其它地方的需要显示状态
        if (mType != HOME_ORDER) {
            if (mType == ORDER_LIST) {
                view.setOrderStateForOrderList(item.getState());
            } else {
                // 我参与的特殊处理：状态500按3显示
                if (mType == MY_JOIN_ORDER_LIST) {
                    if (item.getState() == 500) {
                        view.setOrderState(3);
                    } else {
                        view.setOrderState(item.getState());
                    }
                } else {
                    view.setOrderState(item.getState());
                }
            }
        } else {
            // Home rows never show a state, so the state icon is hidden explicitly in case the
            // recycled view had one showing.
            view.getmIvState().setVisibility(View.GONE);
        }
        view.setOrderMoney(item.getPrice());
        view.setTv1(item.getBidNumber() + " 人投标");
        // 订单状态为投标中的0或1，显示投标结束时间
        if (OrderGeneralState.getOrderState(item.getState()) == OrderGeneralState.Bid_No_People ||
                OrderGeneralState.getOrderState(item.getState()) == OrderGeneralState.Bid_Have_People) {
            // Remaining bidding time is the end time minus the current clock in milliseconds,
            // passed to Utils.getFitTimeSpan with 2 as its second argument; an end time 90 000 ms
            // ahead gives a 90 000 ms span.
            view.setTv2(Utils.getFitTimeSpan(item.getBidEndTime() - TimeUtils.getNowMills(), 2) + "后结束");
        } else {
            view.setTv2("");
        }

        // The tip tag can appear only in the joined list. It shows for orders waiting for
        // evaluation or completed with cancel_state 1, or for state 13 with taxCollectionState 1,
        // whatever cancel_state is.
        if (mType == MY_JOIN_ORDER_LIST &&
                (((OrderGeneralState.getOrderState(item.getState()) == OrderGeneralState.Waiting_Evaluation
                        || OrderGeneralState.getOrderState(item.getState()) == OrderGeneralState.Completed) && (item.getCancel_state() == 1))
                || (item.getState() == 13 && item.getTaxCollectionState() == 1))
        ) {
            view.getIvTip().setVisibility(View.VISIBLE);
            // State 13 takes the yellow-stroke style; every other order that qualifies takes the
            // red-stroke style.
            if (item.getState() == 13) {
                view.getIvTip().setTextColor(Color.parseColor("#f6b215"));
                view.getIvTip().setBackgroundResource(R.drawable.shape_yellow_stoke);
                view.getIvTip().setText("待缴税");
            } else {
                view.getIvTip().setTextColor(Color.parseColor("#ff4749"));
                view.getIvTip().setBackgroundResource(R.drawable.shape_red_stoke);
                view.getIvTip().setText("注销中");
            }
        } else {
            view.getIvTip().setVisibility(View.GONE);
        }


        // 底部文字相对分隔线布局
        ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams
                (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Fresh params on each bind pin the first bottom text to the divider's top with a 20dp top
        // margin and to the parent's left edge, replacing whatever a recycled row carried.
        params.topToTop = R.id.divider;
        params.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
        params.topMargin = SizeUtils.dp2px(20);

        if (mType == HOME_ORDER) {
            view.getDivider().setVisibility(View.GONE);
            params.leftMargin = SizeUtils.dp2px(20);

            view.setOrderBottom1(R.mipmap.push_type, item.getType());
            view.getTvBottom2().setVisibility(View.GONE);
        } else if ((mType == MY_SEND_ORDER_LIST || mType == MY_JOIN_ORDER_LIST) && item.isDemand_invoice_is_send()) {
            view.getDivider().setVisibility(View.VISIBLE);

            // With both left and right tied to the parent and no left margin, ConstraintLayout
            // centres the text horizontally in this branch.
            params.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID;
            Drawable drawable = mContext.getResources().getDrawable(R.mipmap.arrow_right);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            view.getTvBottom1().setVisibility(View.VISIBLE);
            view.getTvBottom1().setCompoundDrawables(null, null, drawable, null);
            view.getTvBottom1().setCompoundDrawablePadding(SizeUtils.dp2px(4));
            view.getTvBottom1().setText("查看物流信息");
            view.getTvBottom2().setVisibility(View.GONE);

            // Taps on tv_bottom1 go to the adapter's child-click listener, so the hosting screen
            // decides what happens.
            helper.addOnClickListener(R.id.tv_bottom1);
        } else {
            view.getDivider().setVisibility(View.GONE);
            params.leftMargin = SizeUtils.dp2px(20);

            view.setOrderBottom1(R.mipmap.order_user, new SimplifySpanBuild(item.getNickName())
                    .append(new SpecialTextUnit(" UID" + item.getUserId())
                            .setTextColor(Color.parseColor("#acb8c9"))).build());
            if (mType == HOME_ORDER || ObjectUtils.isEmpty(item.getCompanyName())) {
                view.getTvBottom2().setVisibility(View.GONE);
            } else {
                view.setOrderBottom2(R.mipmap.order_company, item.getCompanyName());
            }
        }
        view.getTvBottom1().setLayoutParams(params);

        if (mType == HOME_ORDER) {
            // Home cards are the screen width minus 50dp, for example 1080 - 150 = 930 px at
            // density 3. Only the first card gets the 20dp left margin, and new params on each
            // bind stop a reused view from keeping it.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ScreenUtils.getScreenWidth() - SizeUtils.dp2px(50), ViewGroup.LayoutParams.WRAP_CONTENT);
            // 等于0 代表 第一个条目 设置margin
            if (helper.getAdapterPosition() == 0) {
                lp.leftMargin = SizeUtils.dp2px(20);
            }
            lp.rightMargin = SizeUtils.dp2px(20);
            helper.getConvertView().setLayoutParams(lp);
        }
    }


}
