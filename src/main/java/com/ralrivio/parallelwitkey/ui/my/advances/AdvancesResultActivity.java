/*
 * Lists advance-related money records for one search, fetched ten at a time from one of two
 * endpoints chosen by the "type" extra, with pull-to-refresh and load-more on scroll. initView
 * reads the type, key type, state and key from the intent once, wires the adapter and calls
 * onRefresh, and every later request reuses those values. Each response goes through setData,
 * which records the total count and then either replaces or appends rows in mDatas, the list the
 * adapter shows. Tapping a row opens the demand detail. Tapping a child view may start a repayment
 * flow, and an OK result from that flow reloads the list.
 */
package com.ralrivio.parallelwitkey.ui.my.advances;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mingxiu.dialog.dialog.IOSAlert;
import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.adapter.AdvanceAdpter;
import com.ralrivio.parallelwitkey.api.APIServiceImp;
import com.ralrivio.parallelwitkey.base.BaseActivity;
import com.ralrivio.parallelwitkey.bean.AdvancesBean;
import com.ralrivio.parallelwitkey.bean.BaseData;
import com.ralrivio.parallelwitkey.rx.BaseResponse;
import com.ralrivio.parallelwitkey.rx.RxSubscriber;
import com.ralrivio.parallelwitkey.utils.order.OrderUIHelper;
import com.ralrivio.parallelwitkey.widget.LoadingTip;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AdvancesResultActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener {

    @BindView(R.id.tv_bar)
    TextView mTvBar;
    @BindView(R.id.recycler)
    RecyclerView mRecycler;
    @BindView(R.id.swiperefresh)
    SwipeRefreshLayout mSwiperefresh;
    @BindView(R.id.loadedTip)
    LoadingTip mLoadedTip;

    /**
     * This is the same list object handed to the adapter, so rows appended with addData also land
     * here. onLoadMoreRequested counts it and the click handlers index it.
     */
    private ArrayList<AdvancesBean> mDatas = new ArrayList<>();
    private AdvanceAdpter mAdapter;
    /**
     * Total record count from the last response, compared with the size of mDatas to decide
     * whether another page exists.
     */
    private int mTotals = 0;
    private int mType;
    private int mKeyType;
    private int mState;
    private String mKey;

    @Override
    public int getLayoutId() {
        return R.layout.activity_topayoradvance_search_result;
    }

    @Override
    public void initView() {
        // Each int extra defaults to 1 when absent, and mKey is null if "content" is missing.
        mType = getIntent().getIntExtra("type", 1);
        mKeyType = getIntent().getIntExtra("searchType", 1);
        mState = getIntent().getIntExtra("state", 1);
        mKey = getIntent().getStringExtra("content");

        // Type must be 1 or 2, because only those cases build the adapter that the listener setup
        // below uses. The mode number passed to AdvanceAdpter matches the type.
        switch (mType) {
            case 1:
                mTvBar.setText("待结算资金明细");
                if (mAdapter == null) {
                    mAdapter = new AdvanceAdpter(R.layout.item_topay, 1, mDatas);
                }
                break;
            case 2:
                mTvBar.setText("垫款使用明细");
                if (mAdapter == null) {
                    mAdapter = new AdvanceAdpter(R.layout.item_topay, 2, mDatas);
                }
                break;
        }

        mSwiperefresh.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        mSwiperefresh.setOnRefreshListener(this);
        mAdapter.setOnLoadMoreListener(this, mRecycler);
        mAdapter.setOnItemClickListener(this);
        mAdapter.setOnItemChildClickListener(this);

        mRecycler.setLayoutManager(new LinearLayoutManager(this));
        mRecycler.setAdapter(mAdapter);
        // The first load runs as a refresh of page 0.
        onRefresh();
    }

    /**
     * Types 1 and 2 call different endpoints but share setData. An error shows a toast, stops the
     * spinner and marks a failed load-more, leaving the old rows as they were.
     */
    public void requestData(int page, final int pageSize, int keyType, int state, String key, final boolean isMore) {
        switch (mType) {
            case 1://待结算资金明细
                APIServiceImp.getInstance(mRxManager).demandLoanRecord(page, pageSize, keyType, state, key, new RxSubscriber<BaseData<AdvancesBean>>() {
                    @Override
                    protected void _onNext(BaseData<AdvancesBean> data) {
                        setData(data, isMore);
                    }

                    @Override
                    protected void _onError(String message) {
                        ToastUtils.showShort(message);
                        mSwiperefresh.setRefreshing(false);
                        if (isMore) mAdapter.loadMoreFail();
                    }
                });
                break;
            case 2://垫款使用明细
                APIServiceImp.getInstance(mRxManager).demandLoanList(page, pageSize, keyType, state, key, new RxSubscriber<BaseData<AdvancesBean>>() {
                    @Override
                    protected void _onNext(BaseData<AdvancesBean> data) {
                        setData(data, isMore);
                    }

                    @Override
                    protected void _onError(String message) {
                        ToastUtils.showShort(message);
                        mSwiperefresh.setRefreshing(false);
                        if (isMore) mAdapter.loadMoreFail();
                    }
                });
                break;
        }
    }

    /**
     * The total is stored before rows are added, so a load-more triggered by the new rows compares
     * against the current count.
     */
    private void setData(BaseData<AdvancesBean> data, boolean isMore) {
        mTotals = data.getTotalRecord();
        if (isMore) {
            showMoreContent(data.getItems());
        } else {
            showContent(data.getItems());
        }
    }

    @Override
    public void onRefresh() {
        // Page numbers start at 0 with ten rows per page, and isMore false makes the result
        // replace the list.
        requestData(0,10, mKeyType, mState, mKey, false);
    }

    @Override
    public void onLoadMoreRequested() {
        // Example: with a total of 25 and 20 rows loaded, this asks for page 20/10 = 2. With 25
        // rows loaded, or a total of 20 with 20 loaded, the adapter is told the list has ended.
        // The integer division assumes rows arrived in full pages of ten.
        if (mTotals > mDatas.size()) {
            requestData(mDatas.size()/10, 10, mKeyType, mState, mKey, true);
        } else {
            mAdapter.loadMoreEnd();
        }
    }

    public void showContent(List<AdvancesBean> orders) {
        // An empty first page goes to showErrorTip, which hides the list.
        if (ObjectUtils.isEmpty(orders)) {
            showErrorTip(getString(R.string.no_more_data));
        } else {
            // Restores views that showErrorTip may have hidden after an earlier empty or failed
            // load.
            if (mRecycler.getVisibility() == View.GONE) mRecycler.setVisibility(View.VISIBLE);
            if (mTvBar.getVisibility() == View.GONE) mTvBar.setVisibility(View.VISIBLE);
            if (mLoadedTip.getVisibility() == View.VISIBLE) mLoadedTip.setLoadingFinish();
            // Load-more is switched off while the list is replaced and switched back on
            // afterwards, so load-more does not fire against a half-swapped list. Clear then
            // addAll keeps the single list object that the adapter and this class share.
            mAdapter.setEnableLoadMore(false);
            mDatas.clear();
            mDatas.addAll(orders);
            mAdapter.setNewData(mDatas);
            mSwiperefresh.setRefreshing(false);
            mAdapter.setEnableLoadMore(true);
        }
    }

    public void showMoreContent(List<AdvancesBean> orders) {
        // An empty page ends load-more rather than failing it, so the footer stops asking for
        // more.
        if (ObjectUtils.isEmpty(orders)) {
            mAdapter.loadMoreEnd();
        } else {
            mAdapter.addData(orders);
            mAdapter.loadMoreComplete();
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The position indexes mDatas directly, which matches the adapter only because both use
        // the same list.
        AdvancesBean advances = mDatas.get(position);
        OrderUIHelper.getInstance().goDemandDetail(advances.getDemand_id());
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // A row whose price equals its repayment price only gets an alert. Any other row asks the
        // server first and opens the refund-type screen only on code 200, passing the row as a
        // Serializable extra. Request code 1 brings the result back to onActivityResult.
        if (mDatas.get(position).getPrice() == mDatas.get(position).getRepayment_price()) {
            new IOSAlert.Builder(this)
                    .setMessage("暂不能还款")
                    .setPositiveButton(R.string.confirm)
                    .show();
        } else {
            APIServiceImp.getInstance(mRxManager).demanRepayLoanApply(2, new RxSubscriber<BaseResponse>() {
                @Override
                protected void _onNext(BaseResponse response) {
                    if (response.getCode() == 200) {
                        startActivityForResult(new Intent(mContext, SelecteRefundTypeActivity.class).
                                putExtra("refund_type", SelecteRefundTypeActivity.PART_REFUND).
                                putExtra("data", (Serializable) mDatas.get(position)), 1);
                    } else {
                        ToastUtils.showShort(response.getMessage());
                    }
                }
            });
        }
    }

    public void showErrorTip(String msg) {
        mRecycler.setVisibility(View.GONE);//hide all view, show errorTip
        mTvBar.setVisibility(View.GONE);
        // The message picks the tip: the empty text shows an empty-state tip and clears the rows,
        // the network text shows a network-error tip, and anything else shows a server-error tip
        // only when no rows are loaded. Every branch stops the refresh spinner.
        switch (msg) {
            case "无更多数据":
                mLoadedTip.setLoadingEmpty(R.mipmap.bee_null, "未找到匹配内容~");
                mDatas.clear();
                mAdapter.notifyDataSetChanged();
                mSwiperefresh.setRefreshing(false);
                break;
            case "网络不可用，请检查网连接":
                mLoadedTip.setLoadingNetError();
                mSwiperefresh.setRefreshing(false);
                break;
            default:
                if (mDatas.size() == 0) mLoadedTip.setLoadingSereverError();
                mSwiperefresh.setRefreshing(false);
                break;
        }
        // Every message except the empty text is also toasted. A message containing "Timeout"
        // first gets the time-out toast and then the raw message.
        if (!"无更多数据".equals(msg)) {
            if (msg.contains("Timeout")) showShortToast(R.string.time_out);
            showShortToast(msg);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any OK result, whatever the request code, reloads from page 0 so the list reflects the
        // change.
        if (resultCode == RESULT_OK) {
            onRefresh();
        }
    }
}
