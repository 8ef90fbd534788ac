/*
 * Renders an order's bidders as a vertical list. It hides itself before publishing, when nobody
 * has bid, or when the bid list is empty. initView reorders the bidders so the relevant entries
 * come first, stores the order in mOrder, and hands the list to an inner adapter that reads mOrder
 * while binding each row. Tapping a row's avatar opens that user's page. Tapping its bid button,
 * which only the order's sender sees on state 1 bids, passes the order and bidder to
 * OrderUIHelper.
 */
package com.ralrivio.parallelwitkey.View.order;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ObjectUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.View.UserCircleView;
import com.ralrivio.parallelwitkey.api.RxManager;
import com.ralrivio.parallelwitkey.bean.BidPeople;
import com.ralrivio.parallelwitkey.bean.Order;
import com.ralrivio.parallelwitkey.utils.UserHelper;
import com.ralrivio.parallelwitkey.utils.Utils;
import com.ralrivio.parallelwitkey.utils.enum_.OrderGeneralState;
import com.ralrivio.parallelwitkey.utils.order.OrderUIHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单详情  竞标列表
 */

public class OrderDetailsBidView extends ConstraintLayout {
    private RecyclerView mRecycler;
    /**
     * Kept for the layout manager and for Glide image loading in the adapter.
     */
    private Context mContext;
    /**
     * Shared with MyAdapter.convert. It is assigned before setAdapter, so it is already set when
     * rows bind.
     */
    private Order mOrder;

    public OrderDetailsBidView(Context context) {
        super(context);
        init(context);
    }

    public OrderDetailsBidView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public OrderDetailsBidView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        LayoutInflater inflate = LayoutInflater.from(context);
        View root = inflate.inflate(R.layout.com_details_bidder, this);
        mRecycler = root.findViewById(R.id.recycler);
    }

    public void initView(Order order, RxManager rxManager) {
        // Only the pre-publish and no-bidder states hide the list outright; every other state
        // still needs a non-empty bid list.
        switch (OrderGeneralState.getOrderState(order)) {
            case Prepare_Publish:
            case Bid_No_People:
                setVisibility(GONE);
                break;
            default:
                if (ObjectUtils.isNotEmpty(order.getBidList())) {
                    setVisibility(VISIBLE);
                    mOrder = order;
                    mRecycler.setLayoutManager(new LinearLayoutManager(mContext));
                    // Builds a reordered list of the bids. The click listener indexes this same
                    // list, so a position maps to the bidder shown in that row.
                    List<BidPeople> data = new ArrayList<>();
                    for (BidPeople bidder : order.getBidList()) {
                        // In order state 11 the current user's bid jumps to the front and the rest
                        // keep their order: bids [A, Me, B] become [Me, A, B].
                        if (order.getState() == 11) {
                            if (UserHelper.getUserId() == bidder.getUserId()) {
                                data.add(0, bidder);
                            } else {
                                data.add(bidder);
                            }
                            continue;
                        }
                        // Otherwise a state 2 bid goes to the front. The current user's bid goes
                        // right after a state 2 bid already at the front, or to the front if there
                        // is none, and other bids are appended. Trace [A(1), Me(1), W(2)]: A gives
                        // [A]; Me goes to index 0 because A is not state 2, giving [Me, A]; then W
                        // gives [W, Me, A].
                        if (bidder.getState() == 2) {
                            data.add(0, bidder);
                        } else if (UserHelper.getUserId() == bidder.getUserId()) {
                            if (ObjectUtils.isNotEmpty(data) && data.get(0).getState() == 2) {
                                data.add(1, bidder);
                            } else {
                                data.add(0, bidder);
                            }
                        } else {
                            data.add(bidder);
                        }
                    }
                    MyAdapter adapter = new MyAdapter(data);
                    adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                        @Override
                        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                            // Only the two child views registered in convert with
                            // addOnClickListener reach this handler.
                            switch (view.getId()) {
                                case R.id.user_head:
                                    OrderUIHelper.getInstance(rxManager).goUserPage(data.get(position).getUserId());
                                    break;
                                case R.id.tv_bided:
                                    OrderUIHelper.getInstance(rxManager).bid(mOrder, data.get(position));
                                    break;
                            }
                        }
                    });
                    // The whole list is supplied at once, so paging is turned off.
                    adapter.setEnableLoadMore(false);
                    mRecycler.setAdapter(adapter);
                } else {
                    setVisibility(GONE);
                }
                break;
        }
    }

    /**
     * Binds one bidder row, using the enclosing view's mContext and mOrder.
     */
    private class MyAdapter extends BaseQuickAdapter<BidPeople, BaseViewHolder> {
        public MyAdapter(List<BidPeople> data) {
            super(R.layout.item_bidder, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, BidPeople item) {
            UserCircleView userHead = helper.getView(R.id.user_head);
            // The default head icon shows until the avatar image loads.
            Glide.with(mContext).load(item.getHeadImg()).placeholder(R.mipmap.default_head_icon).into(userHead);
            helper.addOnClickListener(R.id.user_head);
            helper.setText(R.id.user_nick, item.getNickName());
            helper.setText(R.id.user_id, "UID" + item.getUserId());
            // Role 1 shows the personal badge and role 2 the company badge; any other role hides
            // the badge.
            if (item.getRole() == 1) {
                helper.setVisible(R.id.iv_auth_type, true);
                helper.setBackgroundRes(R.id.iv_auth_type, R.mipmap.personal_auth);
            } else if (item.getRole() == 2) {
                helper.setVisible(R.id.iv_auth_type, true);
                helper.setBackgroundRes(R.id.iv_auth_type, R.mipmap.company_auth);
            } else {
                helper.setVisible(R.id.iv_auth_type, false);
            }
            if (item.isChuang()) {
                helper.setVisible(R.id.iv_chuangke, true);
                helper.setBackgroundRes(R.id.iv_chuangke, R.mipmap.chuangke);
            } else {
                helper.setVisible(R.id.iv_chuangke, false);
            }
            helper.setText(R.id.user_company, item.getFacilitator_company_name());
            // Here setGone with true shows a view and with false removes it. State 1 shows no
            // result badge, and the bid button appears and becomes clickable only for the order's
            // sender. States 2 and 3 show the win or lose badge and hide the button.
            switch (item.getState()) {
                case 1:
                    helper.setGone(R.id.ib_bided, false);
                    if (mOrder.isMySend()) {
                        helper.setGone(R.id.tv_bided, true);
                        helper.addOnClickListener(R.id.tv_bided);
                    } else {
                        helper.setGone(R.id.tv_bided, false);
                    }
                    break;
                case 2:
                    helper.setGone(R.id.ib_bided, true);
                    helper.setBackgroundRes(R.id.ib_bided, R.mipmap.bid_win);
                    helper.setGone(R.id.tv_bided, false);
                    break;
                case 3:
                    helper.setGone(R.id.ib_bided, true);
                    helper.setBackgroundRes(R.id.ib_bided, R.mipmap.bid_lose);
                    helper.setGone(R.id.tv_bided, false);
                    break;
            }
            ConstraintLayout cl_bid_message = helper.getView(R.id.cl_bottom);
            // The sender sees price and message for every bid when the order is in state 11, and
            // otherwise only for the state 2 bid. Anyone else sees them only on their own bid.
            if (mOrder.isMySend()) {
                if (mOrder.getState()==11) {
                    cl_bid_message.setVisibility(VISIBLE);
                    helper.setText(R.id.tv_bid_price, Utils.formatCurrency(item.getPrice()));
                    helper.setText(R.id.bid_message, item.getContent());
                }else if(item.getState()==2){
                    cl_bid_message.setVisibility(VISIBLE);
                    helper.setText(R.id.tv_bid_price, Utils.formatCurrency(item.getPrice()));
                    helper.setText(R.id.bid_message, item.getContent());
                }else {
                    cl_bid_message.setVisibility(GONE);
                }
            } else {
                if (UserHelper.getUserId() == item.getUserId()) {
                    cl_bid_message.setVisibility(VISIBLE);
                    helper.setText(R.id.tv_bid_price, Utils.formatCurrency(item.getPrice()));
                    helper.setText(R.id.bid_message, item.getContent());
                }else {
                    cl_bid_message.setVisibility(GONE);
                }

            }
        }
    }
}
