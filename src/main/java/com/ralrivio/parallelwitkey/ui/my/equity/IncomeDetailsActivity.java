/*
 * Lists the user's investment income records with pull-to-refresh and load-more paging. onRefresh
 * and onLoadMoreRequested both go through requestData, and setData routes the response to replace
 * the list or append to it according to the isMore flag. The total record count from each response
 * is kept so that load-more stops once every record has been fetched. Errors and empty first pages
 * go to showErrorTip, which switches the placeholder view and shows a toast.
 */
package com.ralrivio.parallelwitkey.ui.my.equity;

import android.support.v4.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.blankj.utilcode.util.ObjectUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.adapter.IncomeAdapter;
import com.ralrivio.parallelwitkey.api.APIServiceImp;
import com.ralrivio.parallelwitkey.base.BaseActivity;
import com.ralrivio.parallelwitkey.bean.BaseData;
import com.ralrivio.parallelwitkey.bean.IncomeBean;
import com.ralrivio.parallelwitkey.rx.RxSubscriber;
import com.ralrivio.parallelwitkey.utils.SpUtils;
import com.ralrivio.parallelwitkey.widget.LoadingTip;

import java.util.ArrayList;
import java.util.List;

public class IncomeDetailsActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.OnItemClickListener {

    @BindView(R.id.recycler)
    RecyclerView mRecycler;
    @BindView(R.id.swiperefresh)
    SwipeRefreshLayout mSwiperefresh;
    @BindView(R.id.loadedTip)
    LoadingTip mLoadedTip;

    private IncomeAdapter mAdapter;
    private List<IncomeBean> mData = new ArrayList<>();     //收益列表数据缓存
    /**
     * Total record count reported by the server; onLoadMoreRequested compares it with the rows
     * held to decide whether another page exists.
     */
    private int mTotals = 0;                                //总数, 用于打断分页加载

    @Override
    public int getLayoutId() {
        return R.layout.activity_income_details;
    }

    @Override
    public void initView() {
        mSwiperefresh.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        mSwiperefresh.setOnRefreshListener(this);

        mAdapter = new IncomeAdapter(R.layout.item_income, mData);
        mAdapter.setOnLoadMoreListener(this, mRecycler);
        mAdapter.setOnItemClickListener(this);
        mRecycler.setLayoutManager(new LinearLayoutManager(this));
        mRecycler.setAdapter(mAdapter);
        // Loads the first page as soon as the list is set up.
        onRefresh();
    }

    private void requestData(int page, int pagesize, final boolean isMore) {
        APIServiceImp.getInstance(mRxManager).investmentIncomeList(page, pagesize, SpUtils.getUserId(), new RxSubscriber<BaseData<IncomeBean>>() {
            @Override
            protected void _onNext(BaseData<IncomeBean> data) {
                setData(data, isMore);
            }

            @Override
            protected void _onError(String message) {
                showErrorTip(message);
            }
        });
    }

    private void setData(BaseData<IncomeBean> data, boolean isMore) {
        // Updated on every response, including appended pages, so the stop condition follows the
        // latest count.
        mTotals = data.getTotalRecord();
        if (isMore) {
            showMoreContent(data.getItems());
        } else {
            showContent(data.getItems());
        }
    }

    @Override
    public void onRefresh() {
        requestData(0, 10, false);
    }

    public void showContent(List<IncomeBean> list) {
        if (ObjectUtils.isEmpty(list)) {
            showErrorTip("无更多数据");
        } else {
            if (mRecycler.getVisibility() == View.GONE) mRecycler.setVisibility(View.VISIBLE);
            if (mLoadedTip.getVisibility() == View.VISIBLE) mLoadedTip.setLoadingFinish();
            // Load-more is switched off while the rows are replaced and switched back on
            // afterwards.
            mAdapter.setEnableLoadMore(false);
            mData.clear();
            mData.addAll(list);
            mAdapter.setNewData(mData);
            mSwiperefresh.setRefreshing(false);
            mAdapter.setEnableLoadMore(true);
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // 分页
        if (mTotals > mData.size()) {
            // The next zero-based page is derived from the rows already held; e.g. 20 rows at page
            // size 10 requests page 2.
            int page = mData.size() / 10;
            requestData(page, 10, true);
        } else {
            mAdapter.loadMoreEnd();
        }
    }

    public void showMoreContent(List<IncomeBean> list) {
        if (ObjectUtils.isEmpty(list)) {
            mAdapter.loadMoreEnd();
        } else {
            mAdapter.addData(list);
            mAdapter.loadMoreComplete();
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

    }


    /**
     * An error while rows are already shown keeps the list visible and marks load-more as failed
     * so the user can retry; with no rows it shows the server-error placeholder.
     */
    public void showErrorTip(String msg) {
        mRecycler.setVisibility(View.GONE);
        mSwiperefresh.setRefreshing(false);
        switch (msg) {
            case "网络不可用，请检查网连接":
                mLoadedTip.setLoadingNetError();
                break;
            case "无更多数据":
                mLoadedTip.setLoadingEmpty(0, "暂无收益明细");
                break;
            default:
                if (mData.size() == 0) {
                    mLoadedTip.setLoadingSereverError();
                } else {
                    mRecycler.setVisibility(View.VISIBLE);
                    mAdapter.loadMoreFail();
                }
                break;
        }
        if (msg.contains("timeout")) {
            showShortToast(R.string.time_out);
        } else if (!"无更多数据".equals(msg)) {
            showShortToast(msg);
        }
    }
}
