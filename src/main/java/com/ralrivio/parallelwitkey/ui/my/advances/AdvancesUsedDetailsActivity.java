/*
 * Shows the used part of the user's advance credit and a paged list of the loan records behind it,
 * with pull-to-refresh, load-more, a detail screen per row and a repay button per row. initView
 * fetches the user totals for the header, wires the adapter to the RecyclerView and calls
 * onRefresh. requestData fetches one page, and setData sends it either to showContent, which
 * replaces mDatas, or to showMoreContent, which appends through the adapter. mTotals, taken from
 * each response, decides whether more pages exist. The refund-type screen opened from a row either
 * closes this screen with RESULT_OK or makes it reload.
 */
package com.ralrivio.parallelwitkey.ui.my.advances;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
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
import com.ralrivio.parallelwitkey.bean.UserBean;
import com.ralrivio.parallelwitkey.rx.RxSubscriber;
import com.ralrivio.parallelwitkey.utils.Utils;
import com.ralrivio.parallelwitkey.utils.order.OrderUIHelper;
import com.ralrivio.parallelwitkey.widget.LoadingTip;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * @Description :已使用额度详情
 */
public class AdvancesUsedDetailsActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener {
    @BindView(R.id.tv_used_money)
    TextView mTvUsedMoney;
    @BindView(R.id.tv_total_money)
    TextView mTvTotalMoney;
    @BindView(R.id.recycler)
    RecyclerView mRecycler;
    @BindView(R.id.swiperefresh)
    SwipeRefreshLayout mSwiperefresh;
    @BindView(R.id.loadedTip)
    LoadingTip mLoadedTip;


    /**
     * Rows currently shown. The adapter is given this list and setNewData passes it again, so its
     * size counts the loaded rows that paging uses, and item clicks index into it.
     */
    private ArrayList<AdvancesBean> mDatas = new ArrayList<>();
    private AdvanceAdpter mAdapter;
    /**
     * Total record count from the last response; load-more stops once mDatas holds at least this
     * many rows.
     */
    private int mTotals = 0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_advances_used_dtails;
    }

    @Override
    public void initView() {
        // The header amounts come from a separate request, so they can arrive before or after the
        // first page of the list.
        APIServiceImp.getInstance(mRxManager).getUserInfo(new APIServiceImp.GetUserInfoCallback() {
            @Override
            public void callback(UserBean user) {
                mTvUsedMoney.setText(Utils.formatCurrency(user.getUsed_loan()));
                mTvTotalMoney.setText(Utils.formatCurrency(user.getTotal_loan()));

            }
        });
        mSwiperefresh.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));

        // onActivityResult calls initView again, and the null check keeps the existing adapter and
        // its rows instead of building a new one.
        if (mAdapter == null) {
            mAdapter = new AdvanceAdpter(R.layout.item_topay, 2, mDatas);
        }

        mSwiperefresh.setOnRefreshListener(this);
        mAdapter.setOnLoadMoreListener(this, mRecycler);
        mAdapter.setOnItemClickListener(this);
        mAdapter.setOnItemChildClickListener(this);
        mRecycler.setLayoutManager(new LinearLayoutManager(this));
        mRecycler.setAdapter(mAdapter);
        // Loads the first page at once, so the list fills without the user having to pull.
        onRefresh();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_search, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case R.id.search:
                // The type 2 sent here has the same value as CommerAdvancesActivity.USED.
                startActivity(new Intent(AdvancesUsedDetailsActivity.this, AdvancesSearchActivity.class).putExtra("type", 2));

                break;
        }


        return super.onOptionsItemSelected(item);
    }

    /**
     * 获取我的商业贷款列表
     *
     * @param pageNum
     * @param pageSize
     */
    public void requestData(int pageNum, int pageSize, int keyType, int queryType, String keyword, final boolean isMore) {
        // keyType, queryType and keyword are passed through unchanged. This screen always sends
        // zeros and no keyword text.
        APIServiceImp.getInstance(mRxManager)
                .demandLoanList(pageNum, pageSize, keyType, queryType, keyword, new RxSubscriber<BaseData<AdvancesBean>>() {
                    @Override
                    protected void _onNext(BaseData<AdvancesBean> commerBean) {
                        setData(commerBean, isMore);
                    }

                    @Override
                    protected void _onError(String message) {
                        // A failed refresh keeps the rows already shown; the error tip replaces
                        // the list only while it is empty.
                        if (isMore) {
                            mAdapter.loadMoreFail();
                            ToastUtils.showShort(message);
                        } else if (mDatas.isEmpty()) {
                            showErrorTip(message);
                        } else {
                            mSwiperefresh.setRefreshing(false);
                            ToastUtils.showShort(message);
                        }
                    }
                });
    }

    private void setData(BaseData<AdvancesBean> demandData, boolean isMore) {

        // Overwritten by every page, so both a refresh and a later page update the stop condition
        // used in onLoadMoreRequested.
        mTotals = demandData.getTotalRecord();

        if (isMore) {
            showMoreContent(demandData.getItems());
        } else {
            showContent(demandData.getItems());
        }
    }

    @Override
    public void onRefresh() {
        // Page indices start at 0, with 10 rows per page.
        requestData(0, 10, 0, 0, "", false);
    }

    @Override
    public void onLoadMoreRequested() {
        // Integer division gives the next page index, assuming full pages of 10. Example: with
        // mTotals 25 and 20 rows loaded, 20 / 10 requests page 2. Once that page adds 5 rows, 25 >
        // 25 is false and loadMoreEnd is called.
        if (mTotals > mDatas.size()) {
            requestData(mDatas.size() / 10, 10, 0, 0, "", true);
        } else {
            mAdapter.loadMoreEnd();
        }
    }

    public void showContent(List<AdvancesBean> list) {

        // An empty first page shows the empty-state tip through showErrorTip instead of an empty
        // list.
        if (ObjectUtils.isEmpty(list)) {
            showErrorTip(getString(R.string.no_more_data));
        } else {
            // showErrorTip hides the list, so a later non-empty page must show it again.
            if (mRecycler.getVisibility() == View.GONE) {
                mRecycler.setVisibility(View.VISIBLE);
            }
            if (mLoadedTip.getVisibility() == View.VISIBLE) {
                mLoadedTip.setLoadingFinish();
            }

            // Load-more is switched off while the rows are swapped, so it cannot fire against the
            // list being replaced. It is switched back on afterwards.
            mAdapter.setEnableLoadMore(false);

            // The rows are cleared and refilled in the same list object, so the reference given to
            // the adapter stays valid.
            mDatas.clear();
            mDatas.addAll(list);
            mAdapter.setNewData(mDatas);
            mSwiperefresh.setRefreshing(false);

            mAdapter.setEnableLoadMore(true);
        }

    }

    public void showMoreContent(List<AdvancesBean> list) {

        // An empty extra page ends paging even if mTotals says more records exist.
        if (ObjectUtils.isEmpty(list)) {
            mAdapter.loadMoreEnd();
        } else {
            mAdapter.addData(list);
            mAdapter.loadMoreComplete();
        }

    }

    public void showErrorTip(String msg) {

        // The list is hidden for every message. Only showContent makes it visible again.
        mRecycler.setVisibility(View.GONE);

        switch (msg) {
            // This is the no-more-data text: it shows the empty state, empties the rows and stops
            // the refresh spinner.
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
                // The server-error tip is shown only when nothing is loaded; otherwise only the
                // toast below reports the error.
                if (mDatas.size() == 0) {
                    mLoadedTip.setLoadingSereverError();
                }
                mSwiperefresh.setRefreshing(false);
                break;
        }

        // Every message except the no-more-data text is toasted. A message containing Timeout also
        // gets a timeout toast first.
        if (!"无更多数据".equals(msg)) {
            if (msg.contains("Timeout")) {
                showShortToast(R.string.time_out);
            }
            showShortToast(msg);
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

        // The position is used directly as an index into mDatas.
        AdvancesBean advances = mDatas.get(position);
        OrderUIHelper.getInstance().goDemandDetail(advances.getDemand_id());


    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
        //如果最终还款金额和欠款金额相等
        if (mDatas.get(position).getPrice() == mDatas.get(position).getRepayment_price()) {
            new IOSAlert.Builder(this)
                    .setMessage("暂不能还款")
                    .setPositiveButton(R.string.confirm)
                    .show();
        } else {
            // Asks the server, with argument 2, whether a repayment may start. Only response code
            // 200 opens the refund-type screen for this row, with refund_type USED and request
            // code 1; any other code shows the server message.
            APIServiceImp.getInstance(mRxManager).demanRepayLoanApply(2, new RxSubscriber<BaseResponse>() {
                @Override
                protected void _onNext(BaseResponse response) {
                    if (response.getCode() == 200) {
                        // position is read when the response arrives, so it indexes mDatas as it
                        // stands at that moment.
                        startActivityForResult(new Intent(mContext, SelecteRefundTypeActivity.class)
                                .putExtra("refund_type", CommerAdvancesActivity.USED)
                                .putExtra("data", (Serializable) mDatas.get(position)), 1);
                    } else {
                        ToastUtils.showShort(response.getMessage());
                    }
                }
            });
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (resultCode == RESULT_OK) {
            // A missing type defaults to FORTHE, which takes the reload branch.
            int type = data.getIntExtra("type", CommerAdvancesActivity.FORTHE);

            if (type == CommerAdvancesActivity.USED) {
                // A USED repayment finishes this screen with RESULT_OK, which makes
                // CommerAdvancesActivity fetch its amounts again.
                setResult(RESULT_OK);
                onBackPressedSupport();
            } else {
                // Fetches the header totals and the first page again, and keeps the existing
                // adapter.
                initView();
            }

        }
    }


}
