package com.ralrivio.parallelwitkey.ui.my.advances;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.ObjectUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.adapter.AdvanceRefundAdapter;
import com.ralrivio.parallelwitkey.api.APIServiceImp;
import com.ralrivio.parallelwitkey.base.BaseActivity;
import com.ralrivio.parallelwitkey.bean.AdvanceRefund;
import com.ralrivio.parallelwitkey.rx.BaseData;
import com.ralrivio.parallelwitkey.rx.RxSubscriber;
import com.ralrivio.parallelwitkey.widget.LoadingTip;

import java.util.ArrayList;
import java.util.List;

/**
 * 还款记录, ten at a time. Opened from the advances screen it lists every record and offers the
 * search (AdvancesSearchActivity type 3); opened from that search it lists the records matching
 * the "searchType" and "content" extras.
 */
public class AdvanceRefundRecordActivity extends BaseActivity implements
        SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener {

    private RecyclerView mRecycler;
    private LoadingTip mLoadedTip;
    private SwipeRefreshLayout mSwiperefresh;
    private AdvanceRefundAdapter mAdapter;
    private ArrayList<AdvanceRefund> mDatas = new ArrayList<>();
    private int mTotals = 0;
    private String mKeyNo = "";
    private String mKeywords = "";

    @Override
    public int getLayoutId() {
        return R.layout.activity_general_list;
    }

    @Override
    public void initView() {
        mRecycler = (RecyclerView) findViewById(R.id.recycler);
        mLoadedTip = (LoadingTip) findViewById(R.id.loadedTip);
        mSwiperefresh = (SwipeRefreshLayout) findViewById(R.id.swiperefresh);
        ((TextView) findViewById(R.id.title)).setText("还款记录");

        if (getIntent().getStringExtra("searchType") != null) {
            mKeyNo = getIntent().getStringExtra("searchType");
            mKeywords = getIntent().getStringExtra("content");
        }

        mSwiperefresh.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        mAdapter = new AdvanceRefundAdapter(R.layout.item_topay, mDatas);
        mSwiperefresh.setOnRefreshListener(this);
        mAdapter.setOnLoadMoreListener(this, mRecycler);
        mRecycler.setLayoutManager(new LinearLayoutManager(this));
        mRecycler.setAdapter(mAdapter);
        onRefresh();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (getIntent().getStringExtra("searchType") == null) {
            getMenuInflater().inflate(R.menu.menu_search, menu);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.search) {
            startActivity(new Intent(this, AdvancesSearchActivity.class).putExtra("type", 3));
        }
        return super.onOptionsItemSelected(item);
    }

    public void requestData(int page, int pageSize, boolean isMore) {
        APIServiceImp.getInstance(mRxManager).repaymentRecordList(page, pageSize, mKeyNo, mKeywords, new RxSubscriber<BaseData<AdvanceRefund>>(!isMore) {
            @Override
            protected void _onNext(BaseData<AdvanceRefund> data) {
                mTotals = data.getTotal_record();
                if (isMore) {
                    showMoreContent(data.getItems());
                } else {
                    showContent(data.getItems());
                }
            }

            @Override
            protected void _onError(String message) {
                if (isMore) {
                    mAdapter.loadMoreFail();
                    if (message.contains("Timeout")) {
                        showShortToast(R.string.time_out);
                    }
                    showShortToast(message);
                } else {
                    showErrorTip(message);
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        requestData(0, 10, false);
    }

    @Override
    public void onLoadMoreRequested() {
        // Pages hold 10 rows and start at 0, so 20 loaded rows ask for page 2.
        if (mTotals > mDatas.size()) {
            requestData(mDatas.size() / 10, 10, true);
        } else {
            mAdapter.loadMoreEnd();
        }
    }

    public void showContent(List<AdvanceRefund> list) {
        if (ObjectUtils.isEmpty(list)) {
            showErrorTip(getString(R.string.no_more_data));
        } else {
            if (mRecycler.getVisibility() == View.GONE) {
                mRecycler.setVisibility(View.VISIBLE);
            }
            if (mLoadedTip.getVisibility() == View.VISIBLE) {
                mLoadedTip.setLoadingFinish();
            }
            mAdapter.setEnableLoadMore(false);
            mDatas.clear();
            mDatas.addAll(list);
            mAdapter.setNewData(mDatas);
            mSwiperefresh.setRefreshing(false);
            mAdapter.setEnableLoadMore(true);
        }
    }

    public void showMoreContent(List<AdvanceRefund> list) {
        if (ObjectUtils.isEmpty(list)) {
            mAdapter.loadMoreEnd();
        } else {
            mAdapter.addData(list);
            mAdapter.loadMoreComplete();
        }
    }

    public void showErrorTip(String msg) {
        mRecycler.setVisibility(View.GONE);
        switch (msg) {
            case "无更多数据":
                mLoadedTip.setLoadingEmpty(R.mipmap.bee_null, getString(R.string.no_record));
                mDatas.clear();
                mAdapter.notifyDataSetChanged();
                mSwiperefresh.setRefreshing(false);
                break;
            case "网络不可用，请检查网连接":
                mLoadedTip.setLoadingNetError();
                mSwiperefresh.setRefreshing(false);
                break;
            default:
                if (mDatas.size() == 0) {
                    mLoadedTip.setLoadingSereverError();
                }
                mSwiperefresh.setRefreshing(false);
                break;
        }
        if (!"无更多数据".equals(msg)) {
            if (msg.contains("Timeout")) {
                showShortToast(R.string.time_out);
            }
            showShortToast(msg);
        }
    }
}
