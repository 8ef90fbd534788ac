/*
 * Shows one order's full details and reloads them on swipe, on a new intent, on the
 * "order_details_refresh" bus event, or on a successful activity result. Every reload goes through
 * onRefresh. It fetches the order by number and demand id and, on success, hands it to
 * initOrderView. initOrderView passes the order to each section view, rebuilds the bottom bar, and
 * sets which record and invite rows are visible from the order's state, role and payment way. Row
 * clicks are forwarded to OrderLogicHelper with the current order.
 */
package com.ralrivio.parallelwitkey.ui.order;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.BusUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.View.LoadDialog.LoadingTip;
import com.ralrivio.parallelwitkey.View.order.CommonOrderView;
import com.ralrivio.parallelwitkey.View.order.OrderDetailsApplyClosureView;
import com.ralrivio.parallelwitkey.View.order.OrderDetailsBidView;
import com.ralrivio.parallelwitkey.View.order.OrderDetailsBottomBar;
import com.ralrivio.parallelwitkey.View.order.OrderDetailsComView;
import com.ralrivio.parallelwitkey.View.order.OrderDetailsEndTimeView;
import com.ralrivio.parallelwitkey.View.order.OrderDetailsEvaluationView;
import com.ralrivio.parallelwitkey.api.Api;
import com.ralrivio.parallelwitkey.api.HostType;
import com.ralrivio.parallelwitkey.base.BaseActivity;
import com.ralrivio.parallelwitkey.bean.Order;
import com.ralrivio.parallelwitkey.rx.RxHelper;
import com.ralrivio.parallelwitkey.rx.RxSubscriber;
import com.ralrivio.parallelwitkey.utils.DoubleClickUtils;
import com.ralrivio.parallelwitkey.utils.UserHelper;
import com.ralrivio.parallelwitkey.utils.enum_.HandleType;
import com.ralrivio.parallelwitkey.utils.enum_.OrderGeneralState;
import com.ralrivio.parallelwitkey.utils.order.OrderLogicHelper;

public class OrderDetailActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.nsv)
    NestedScrollView mNsv;
    @BindView(R.id.ll_root)
    LinearLayout    ll_root;
    @BindView(R.id.swipeRefresh)
    SwipeRefreshLayout mSwipeRefresh;
    @BindView(R.id.top_order_view)
    CommonOrderView mTopOrderView;
    @BindView(R.id.end_time_view)
    OrderDetailsEndTimeView mEndTimeView;
    @BindView(R.id.apply_closure_view)
    OrderDetailsApplyClosureView mApplyClosureView;
    @BindView(R.id.demand_introduction_view)
    OrderDetailsComView mDemandIntroductionView;
    @BindView(R.id.invoice_info_view)
    OrderDetailsComView mInvoiceInfoView;
    @BindView(R.id.invoice_adress_view)
    OrderDetailsComView mInvoiceAdressView;
    @BindView(R.id.join_bid_view)
    OrderDetailsBidView mJoinBidView;
    @BindView(R.id.evaluation_view)
    OrderDetailsEvaluationView mEvaluationView;
    /**
     * Not bound from the layout. initOrderView creates a new one on each successful load and
     * appends it to ll_root.
     */
    OrderDetailsBottomBar mBottomBar;

    @BindView(R.id.invite_b)
    LinearLayout mInviteB;
    @BindView(R.id.billing_record)
    LinearLayout mBillingRecord;
    @BindView(R.id.repayment_record)
    LinearLayout mRepaymentRecord;
    @BindView(R.id.repay_record)
    LinearLayout mRepayRecord;
    @BindView(R.id.acceptance_history)
    LinearLayout mAcceptanceHistory;
    @BindView(R.id.tv_invite_b)
    TextView mTvInviteB;
    /**
     * Null until the first successful load. Every section view and click handler reads it.
     */
    private Order mOrder;
    /**
     * The order number and demand id come from the intent extras "order_no" and "id", with the id
     * defaulting to 0. They are the only inputs to the detail request.
     */
    private String mOrderNo;
    private int mDemandId;
    /**
     * Set by the bus event and kept for every later refresh, including swipes. It is passed to the
     * subscriber and suppresses the full-page loading state.
     */
    private boolean isShowLoadDialg = false;

    /**
     * Reusing this activity for another order re-reads both extras and reloads, so the old order's
     * views are replaced once the new one arrives.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        mSwipeRefresh.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        mSwipeRefresh.setOnRefreshListener(this);
        mOrderNo = intent.getStringExtra("order_no");
        mDemandId = intent.getIntExtra("id", 0);
        super.onNewIntent(intent);
        onRefresh();
    }

    @Override
    public void initView() {
        mSwipeRefresh.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        mSwipeRefresh.setOnRefreshListener(this);
        mOrderNo = getIntent().getStringExtra("order_no");
        mDemandId = getIntent().getIntExtra("id", 0);
        onRefresh();
    }


    /**
     * Resets mRxManager before registering the new request. The section views receive this same
     * manager during initOrderView.
     */
    @Override
    public void onRefresh() {
        mRxManager.clean();
        // The page-level loading state is shown only on a first or plain load: not while the swipe
        // spinner is already visible, and not when the refresh event asked for a dialog.
        if (!mSwipeRefresh.isRefreshing() && !isShowLoadDialg)
            mLoadingTip.changeState(LoadingTip.DATA_LOADING);
        Api.getService(HostType.WK).demandDetail(UserHelper.getUserId(), mOrderNo, mDemandId, 0).compose(RxHelper.handleIO())
                .compose(RxHelper.handleRespose())
                .subscribe(new RxSubscriber<Order>(mRxManager, isShowLoadDialg) {
                    @Override
                    protected void _onNext(Order order) {
                        mLoadingTip.changeState(LoadingTip.NORMAL);
                        mOrder = order;
                        mSwipeRefresh.setRefreshing(false);
                        initOrderView();
                    }

                    @Override
                    protected void _onError(int code, String message) {
                        super._onError(code, message);
                        mLoadingTip.changeState(code);
                        mSwipeRefresh.setRefreshing(false);
                        showNoDataMsg(message);
                    }
                });
    }


    /**
     * Rebuilds every section from mOrder. Running it again on a later refresh must not duplicate
     * the bottom bar, which the removal check below prevents.
     */
    private void initOrderView() {
        mTopOrderView.initViewFromOrder(mOrder, mRxManager);
        mEndTimeView.initView(mOrder, mRxManager);
        mApplyClosureView.initView(mOrder, mRxManager);
        mDemandIntroductionView.initDemandIntroduceView(mOrder, mRxManager);
        mInvoiceInfoView.initInvoiceInfoView(mOrder);
        mInvoiceAdressView.initInvoiceAddressView(mOrder);
        mJoinBidView.initView(mOrder, mRxManager);
        mEvaluationView.initView(mOrder, mRxManager);
        mBottomBar = new OrderDetailsBottomBar(this);
        mBottomBar.initViewForOrderDetails(mOrder, mRxManager);

        // When people have already bid, tapping the bid count scrolls to the bid list section.
        // Posting to the scroll view runs the scroll after pending layout.
        if (OrderGeneralState.getOrderState(mOrder) == OrderGeneralState.Bid_Have_People) {
            TextView tv_bided_num = mBottomBar.findViewById(R.id.tv_bided_num);
            tv_bided_num.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (DoubleClickUtils.getInstance().isDoubleClick(v)) return;
                    mNsv.post(new Runnable() {
                        @Override
                        public void run() {
                            mNsv.scrollTo(0, mJoinBidView.getTop());
                        }
                    });
                }
            });
        }
        // Replace the bottom bar added by a previous refresh
        if (ll_root.getChildAt(ll_root.getChildCount() - 1) instanceof OrderDetailsBottomBar)
            ll_root.removeViewAt(ll_root.getChildCount() - 1);
        ll_root.addView(mBottomBar);

        // The invite row appears only while bidding is open, with or without bidders, and only for
        // role 1. For example, 5 agents shows "已邀请5/32位".
        if ((OrderGeneralState.getOrderState(mOrder) == OrderGeneralState.Bid_No_People || OrderGeneralState.getOrderState(mOrder) == OrderGeneralState.Bid_Have_People)
                && mOrder.getRole() == 1) {
            mInviteB.setVisibility(View.VISIBLE);
            mTvInviteB.setText("已邀请"+mOrder.getAgents().size()+"/32位");
        } else {
            mInviteB.setVisibility(View.GONE);
        }

        // Record rows apply only from the start of acceptance through completion. In every other
        // state all four are hidden.
        if (OrderGeneralState.getOrderState(mOrder) == OrderGeneralState.Start_Acceptance || OrderGeneralState.getOrderState(mOrder) == OrderGeneralState.Waiting_Acceptance
                || OrderGeneralState.getOrderState(mOrder) == OrderGeneralState.Waiting_Evaluation || OrderGeneralState.getOrderState(mOrder) == OrderGeneralState.Completed) {
            // For roles other than 1 and 2, the acceptance, billing and repayment rows keep
            // whatever visibility they had before.
            if (mOrder.getRole() == 1 || mOrder.getRole() == 2) {
                if (ObjectUtils.isNotEmpty(mOrder.getAcceptanceHistory())) {
                    mAcceptanceHistory.setVisibility(View.VISIBLE);
                } else {
                    mAcceptanceHistory.setVisibility(View.GONE);
                }
                // With deliveries present, payment way 2 hides billing and payment way 1 hides
                // repayment. For example, role 2, way 1, a completed order with deliveries shows
                // billing, hides repayment and shows the repay row below.
                if (ObjectUtils.isNotEmpty(mOrder.getDeliverList())) {
                    if (mOrder.getPaymentWay() == 2) {
                        mBillingRecord.setVisibility(View.GONE);
                    } else {
                        mBillingRecord.setVisibility(View.VISIBLE);
                    }
                    if (mOrder.getPaymentWay() == 1) {
                        mRepaymentRecord.setVisibility(View.GONE);
                    } else {
                        mRepaymentRecord.setVisibility(View.VISIBLE);
                    }
                } else {
                    mBillingRecord.setVisibility(View.GONE);
                    mRepaymentRecord.setVisibility(View.GONE);
                }
            }
            // This row depends only on payment way 1, whatever the role.
            if (mOrder.getPaymentWay() == 1) {
                mRepayRecord.setVisibility(View.VISIBLE);
            } else {
                mRepayRecord.setVisibility(View.GONE);
            }
        } else {
            mAcceptanceHistory.setVisibility(View.GONE);
            mBillingRecord.setVisibility(View.GONE);
            mRepaymentRecord.setVisibility(View.GONE);
            mRepayRecord.setVisibility(View.GONE);
        }
    }


    /**
     * Maps each row to its HandleType and lets OrderLogicHelper act on the current order.
     */
    @OnClick({R.id.billing_record, R.id.acceptance_history, R.id.repayment_record, R.id.repay_record, R.id.invite_b})
    public void onViewClicked(View view) {
        if (DoubleClickUtils.getInstance().isDoubleClick(view)) return;
        switch (view.getId()) {
            case R.id.invite_b:
                OrderLogicHelper.getInstance(mRxManager).onClick(HandleType.INVITE_PARTYB, mOrder);
                break;
            case R.id.billing_record:
                OrderLogicHelper.getInstance(mRxManager).onClick(HandleType.BILLING_RECORD, mOrder);
                break;
            case R.id.repayment_record:
                OrderLogicHelper.getInstance(mRxManager).onClick(HandleType.REPAYMENT_RECORD, mOrder);
                break;
            case R.id.repay_record:
                OrderLogicHelper.getInstance(mRxManager).onClick(HandleType.PARTA_PAY_RECORD, mOrder);
                break;
            case R.id.acceptance_history:
                OrderLogicHelper.getInstance(mRxManager).onClick(HandleType.SEE_ACCEPTANCE_HISTORY, mOrder);
                break;
        }
    }

    /**
     * Receives the event OrderBidActivity posts with false after a bid or a changed-state notice.
     * The flag is stored before reloading so onRefresh and its subscriber use it.
     */
    @BusUtils.Bus(tag = "order_details_refresh")
    public void startSomeFragment(boolean isSHowLoadDialg) {
        isShowLoadDialg = isSHowLoadDialg;
        onRefresh();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any screen started for a result that returns RESULT_OK triggers a reload. Other result
        // codes leave the page as it is.
        if (resultCode == RESULT_OK) {
            onRefresh();
        }
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_order_details;
    }


}
