/*
 * Lists the current user's settlement records, showing amounts, order number, trade time and
 * accepted and repaid totals, with pull-to-refresh and load-more paging. Pages hold ten rows. The
 * next page index is derived from how many rows are loaded, and the server's total count decides
 * whether more can be fetched. requestData feeds setData, which either replaces the list through
 * showContent or appends through showMoreContent. mDatas is the adapter's own backing list, so its
 * size always matches what is shown. Tapping a row opens the detail page of its demand.
 */
package com.ralrivio.parallelwitkey.ui.pending;

import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import cn.iwgang.simplifyspan.SimplifySpanBuild;
import cn.iwgang.simplifyspan.unit.SpecialTextUnit;

import com.blankj.utilcode.util.ObjectUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.View.LoadDialog.LoadingTip;
import com.ralrivio.parallelwitkey.View.OrderStateLabel;
import com.ralrivio.parallelwitkey.api.Api;
import com.ralrivio.parallelwitkey.api.HostType;
import com.ralrivio.parallelwitkey.app.App;
import com.ralrivio.parallelwitkey.base.BaseActivity;
import com.ralrivio.parallelwitkey.bean.Settlement;
import com.ralrivio.parallelwitkey.rx.BaseData;
import com.ralrivio.parallelwitkey.rx.RxHelper;
import com.ralrivio.parallelwitkey.rx.RxSubscriber;
import com.ralrivio.parallelwitkey.utils.RefreshHelper;
import com.ralrivio.parallelwitkey.utils.SpUtils;
import com.ralrivio.parallelwitkey.utils.Utils;
import com.ralrivio.parallelwitkey.utils.order.OrderUIHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements both listeners so that this activity itself handles swipe refresh and end-of-list
 * load requests.
 */
public class PendingSettlementListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener{
    @BindView(R.id.pending_recycler)
    RecyclerView pendingRecycler;
    @BindView(R.id.swipeRefresh)
    SwipeRefreshLayout swipeRefresh;

    private BaseQuickAdapter mAdapter;
    private List<Settlement> mDatas;
    private RefreshHelper mRefreshHelper;
    /**
     * Total record count from the most recent response. It stays 0 until the first page arrives
     * and is compared with the loaded count in onLoadMoreRequested.
     */
    private int mTotals = 0;

    @Override
    public void initView() {
        // The adapter is given mDatas as its list, so adapter additions and the clear-and-refill
        // in showContent all act on this same object.
        mDatas =new ArrayList<>();
        (mAdapter = new BaseQuickAdapter<Settlement, BaseViewHolder>(R.layout.item_pending_layout, mDatas) {
            @Override
            protected void convert(BaseViewHolder helper, Settlement item) {
                OrderStateLabel orderStateLabel = helper.getView(R.id.item_credit_state_tv);
                orderStateLabel.setOrderStateName(item.getStateName());
                helper.setText(R.id.item_pending_title, item.getDemand_title());
                helper.setText(R.id.item_credit_amount, "￥" + Utils.formatCurrency(item.getTransaction_amount()));
                if (ObjectUtils.isNotEmpty(item.getOrder_no())) {
                    // In this adapter, setGone with true makes the view visible, so the
                    // serial-number row shows only when an order number exists and is hidden
                    // otherwise.
                    helper.setGone(R.id.item_order_serial_number, true);
                    helper.setText(R.id.item_order_serial_number, "订单流水号　" + item.getOrder_no());
                } else {
                    helper.setGone(R.id.item_order_serial_number, false);
                }
                if (ObjectUtils.isNotEmpty(item.getDemand_create_time())) {
                    helper.setGone(R.id.item_order_serial_date, true);
                    // Keeps the first 16 characters of the time text. A value in yyyy-MM-dd
                    // HH:mm:ss form is shown as yyyy-MM-dd HH:mm, dropping the seconds.
                    helper.setText(R.id.item_order_serial_date, "交易时间　" + item.getDemand_create_time().substring(0, 16));
                } else {
                    helper.setGone(R.id.item_order_serial_date, false);
                }

                // Builds one styled line in which only the accepted amount is drawn in color7,
                // between a plain label and the currency unit.
                helper.setText(R.id.item_credit_acceptance_amount,
                        new SimplifySpanBuild()
                                .append("已验收")
                                .append(new SpecialTextUnit(Utils.formatCurrencySymbol(item.getSum_deliver())).setTextColor(ContextCompat.getColor(App.getAppContext(), R.color.color7)))
                                .append("元")
                                .build());
                // Records with type 2 get the shorter repayment label. Every other type gets the
                // label that names the first party. Both labels color the amount the same way.
                if(item.getType() == 2) {
                    helper.setText(R.id.item_credit_repay_amount,
                            new SimplifySpanBuild()
                                    .append("已还款")
                                    .append(new SpecialTextUnit(Utils.formatCurrencySymbol(item.getSum_repayment_price())).setTextColor(ContextCompat.getColor(App.getAppContext(), R.color.color7)))
                                    .build());
                } else {
                    helper.setText(R.id.item_credit_repay_amount,
                            new SimplifySpanBuild()
                                    .append("甲方已还款")
                                    .append(new SpecialTextUnit(Utils.formatCurrencySymbol(item.getSum_repayment_price())).setTextColor(ContextCompat.getColor(App.getAppContext(), R.color.color7)))
                                    .build());
                }

            }
        }).setOnLoadMoreListener(this, pendingRecycler);
        pendingRecycler.setLayoutManager(new LinearLayoutManager(this));
        pendingRecycler.setAdapter(mAdapter);
        swipeRefresh.setOnRefreshListener(this);
        swipeRefresh.setColorSchemeColors(ContextCompat.getColor(this, R.color.colorPrimary));

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Settlement settlement = mDatas.get(position);
                // Opens the demand detail by the clicked row's demand id, through a helper bound
                // to this activity's mRxManager.
                OrderUIHelper.getInstance(mRxManager).goDemandDetail(settlement.getDemand_id());
            }
        });

        // The tip's retry action shows the loading state again and reloads from the first page.
        mRefreshHelper = new RefreshHelper(mLoadingTip, swipeRefresh, new RefreshHelper.RefreshHelperCallBack() {
            @Override
            public void refresh() {
                //重新加载
                showLoading();
                onRefresh();
            }
        });

        // The initial load goes through the same path as a pull-to-refresh.
        showLoading();
        onRefresh();
    }

    public void requestData(int page, int pageSize, final boolean isMore) {
        // The isMore flag travels with the request, so the response is routed to either replacing
        // or appending rows.
        Api.getService(HostType.WK).demandLoanRecord(SpUtils.getUserId(), page, pageSize)
                .compose(RxHelper.handleIO())
                .compose(RxHelper.handleData())
                .subscribe(new RxSubscriber<BaseData<Settlement>>(mRxManager, false) {
                    @Override
                    protected void _onNext(BaseData<Settlement> data) {
                        // A response with no data is treated as a server error and shows the error
                        // tip.
                        if (data == null) {
                            mRefreshHelper.showErrorTip(LoadingTip.SERVICE_ERROR);
                            return;
                        }
                        setData(data, isMore);
                    }

                    @Override
                    protected void _onError(int code, String rawMsg) {
                        // A failed first page replaces the view with an error tip. A failed later
                        // page only marks load-more as failed, which keeps the rows already
                        // loaded.
                        super._onError(code, rawMsg);
                        if (!isMore)
                            mRefreshHelper.showErrorTip(code, rawMsg);
                        else
                            mAdapter.loadMoreFail();
                    }
                });
    }

    private void setData(BaseData<Settlement> data, boolean isMore) {
        // The total is updated on every response, so a change in the server's count affects the
        // next load-more decision.
        mTotals = data.getTotal_count();
        if (isMore) {
            showMoreContent(data.getItems());
        } else {
            showContent(data.getItems());
        }
    }

    public void showContent(List<Settlement> data) {
        // An empty first page shows the NO_DATA tip and leaves mDatas as it was.
        if (ObjectUtils.isEmpty(data)) {
            mRefreshHelper.showErrorTip(LoadingTip.NO_DATA);
        } else {
            mRefreshHelper.showContentView();
            // 先关闭loadMore，填充数据后再开启
            mAdapter.setEnableLoadMore(false);
            // The list is cleared and refilled in place instead of being swapped for a new one, so
            // mDatas remains the adapter's list and stays valid for the size checks in
            // onLoadMoreRequested.
            mDatas.clear();
            mDatas.addAll(data);
            mAdapter.setNewData(mDatas);
            mAdapter.setEnableLoadMore(true);
        }
    }

    public void showMoreContent(List<Settlement> data) {
        // An empty later page ends load-more, so the footer stops asking for further pages.
        if (ObjectUtils.isEmpty(data)) {
            mAdapter.loadMoreEnd();
        } else {
            // addData appends to mDatas, so the loaded count grows and the next page index
            // advances.
            mAdapter.addData(data);
            mAdapter.loadMoreComplete();
        }
    }


    @Override
    public void onRefresh() {
        // Page indexes start at 0, so a refresh always asks for the first ten records.
        requestData(0, 10, false);
    }

    @Override
    public void onLoadMoreRequested() {
        // Fetches more only while the server total exceeds the loaded count. For example, with a
        // total of 25 and 20 rows loaded, 20 / 10 requests page 2. Once 25 or more rows are
        // loaded, load-more is ended instead.
        if (mTotals > mDatas.size()) {
            requestData(mDatas.size() / 10, 10, true);
        } else {
            mAdapter.loadMoreEnd();
        }

    }

    @Override
    public int getLayoutRes() {
        return R.layout.act_pending_settlement;
    }
}
