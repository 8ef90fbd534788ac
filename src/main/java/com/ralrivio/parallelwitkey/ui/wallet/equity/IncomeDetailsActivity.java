/*
 * Shows the user's investment income records in a list with pull-to-refresh and load-more.
 * onRefresh requests page 0 with 10 items. onLoadMoreRequested derives the next page from the
 * number of rows already held, and only asks for it while the stored total record count exceeds
 * that number. requestData sends both kinds of request and passes the items to showContent, which
 * replaces the list, or to showMoreContent, which appends.
 */
package com.ralrivio.parallelwitkey.ui.wallet.equity;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.blankj.utilcode.util.ObjectUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.api.Api;
import com.ralrivio.parallelwitkey.api.HostType;
import com.ralrivio.parallelwitkey.base.BaseActivity;
import com.ralrivio.parallelwitkey.bean.IncomeBean;
import com.ralrivio.parallelwitkey.rx.BaseData;
import com.ralrivio.parallelwitkey.rx.RxHelper;
import com.ralrivio.parallelwitkey.rx.RxSubscriber;
import com.ralrivio.parallelwitkey.utils.SpUtils;

import java.util.ArrayList;
import java.util.List;

public class IncomeDetailsActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.swipeRefresh)
    SwipeRefreshLayout mSwipeRefresh;
    @BindView(R.id.recyclerView)
    RecyclerView mRecycler;

    private BaseQuickAdapter<IncomeBean, BaseViewHolder> mAdapter;
    private List<IncomeBean> mDatas = new ArrayList<>();
    /**
     * Total record count from the latest response; onLoadMoreRequested compares it with the list
     * size to decide whether more pages exist.
     */
    private int mTotals = 0;


    @Override
    public int getLayoutRes() {
        return R.layout.act_income_details_layout;
    }

    @Override
    public void initView() {
        mAdapter = new BaseQuickAdapter<IncomeBean, BaseViewHolder>(R.layout.item_income_details, mDatas) {
            @Override
            protected void convert(BaseViewHolder helper, IncomeBean item) {
                helper.setText(R.id.tv_month, item.getIncome_month());
                helper.setText(R.id.tv_income_money, "+" + item.getIncome_sum_price());
                helper.setText(R.id.tv_time, item.getCreate_time());
            }
        };
        mRecycler.setAdapter(mAdapter);
        mRecycler.setLayoutManager(new LinearLayoutManager(this));
        mSwipeRefresh.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        mSwipeRefresh.setOnRefreshListener(this);
        mAdapter.setOnLoadMoreListener(this, mRecycler);
        // The first load is a plain refresh from page 0.
        onRefresh();
    }

    private void requestData(final int currentPage, int pageNums, final boolean isMore) {
        Api.getService(HostType.WK)
                .investmentIncomeList(currentPage, pageNums, SpUtils.getUserId())
                .compose(RxHelper.handleIO())
                .compose(RxHelper.<BaseData<IncomeBean>>handleData())
                .subscribe(new RxSubscriber<BaseData<IncomeBean>>(mRxManager, !mSwipeRefresh.isRefreshing()) {
                    @Override
                    protected void _onNext(BaseData<IncomeBean> data) {
                        mSwipeRefresh.setRefreshing(false);
                        // Each successful response, refresh or load-more, overwrites the total.
                        mTotals = data.getTotal_record();
                        if (isMore) {
                            showMoreContent(data.getItems());
                        } else {
                            showContent(data.getItems());
                        }
                    }

                    @Override
                    protected void _onError(int code, String message) {
                        // Errors on a load-more are reported to the load-more footer. No page counter is
                        // rolled back, because the page comes from the list size.
                        super._onError(code, message);
                        mSwipeRefresh.setRefreshing(false);
                        if (isMore) {
                            mAdapter.loadMoreFail();
                        } else {
                            showError(code);
                        }
                    }
                });
    }

    /**
     * An empty first page shows the no-data message instead of the list. Otherwise the recycler is
     * made visible again if it was GONE, and the rows are replaced with load-more switched off
     * during the swap.
     */
    public void showContent(List<IncomeBean> list) {
        if (ObjectUtils.isEmpty(list)) {
            showNoDataMsg("暂无收益明细");
        } else {
            if (mRecycler.getVisibility() == View.GONE) {
                mRecycler.setVisibility(View.VISIBLE);
            }
            showContentView();
            mAdapter.setEnableLoadMore(false);
            mDatas.clear();
            mDatas.addAll(list);
            mAdapter.setNewData(mDatas);
            mAdapter.setEnableLoadMore(true);
        }
    }

    public void showMoreContent(List<IncomeBean> list) {
        // An empty page ends paging; a non-empty page is appended even if it holds fewer than 10
        // items.
        if (ObjectUtils.isEmpty(list)) {
            mAdapter.loadMoreEnd();
        } else {
            mAdapter.addData(list);
            mAdapter.loadMoreComplete();
        }
    }

    @Override
    public void onRefresh() {
        requestData(0, 10, false);
    }

    @Override
    public void onLoadMoreRequested() {
        if (mTotals > mDatas.size()) {
            // The page is the row count divided by 10, zero-based to match the refresh: 20 rows
            // ask for page 2, the third page.
            int currentPage = mDatas.size() / 10;
            requestData(currentPage, 10, true);
        } else {
            // When every record the server counted is already loaded, paging ends without a
            // request.
            mAdapter.loadMoreEnd();
        }
    }
}
