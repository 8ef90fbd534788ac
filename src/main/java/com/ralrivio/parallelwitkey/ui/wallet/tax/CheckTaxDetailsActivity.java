/*
 * Paged list of the current user's demands that still have tax to pay. initView builds an adapter
 * over mDatas, wires swipe refresh, load-more and item taps, then loads page 0. Each reply records
 * the server's total and either replaces the list (refresh) or appends to it (load more).
 * Load-more works out the next page from how many rows are held and stops once that reaches the
 * total. Tapping a row opens DemandTaxDetailsActivity for that row's demand id. A bus event tagged
 * "refresh_wait_pay_act" reloads from the first page.
 */
package com.ralrivio.parallelwitkey.ui.wallet.tax;

import android.content.Intent;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.blankj.utilcode.util.BusUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.View.LoadDialog.LoadingTip;
import com.ralrivio.parallelwitkey.View.OrderStateLabel;
import com.ralrivio.parallelwitkey.api.Api;
import com.ralrivio.parallelwitkey.api.HostType;
import com.ralrivio.parallelwitkey.base.BaseActivity;
import com.ralrivio.parallelwitkey.bean.WaitPayTaxBean;
import com.ralrivio.parallelwitkey.rx.BaseData;
import com.ralrivio.parallelwitkey.rx.RxHelper;
import com.ralrivio.parallelwitkey.rx.RxSubscriber;
import com.ralrivio.parallelwitkey.utils.RefreshHelper;
import com.ralrivio.parallelwitkey.utils.SpUtils;
import com.ralrivio.parallelwitkey.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class CheckTaxDetailsActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.swipeRefresh)
    SwipeRefreshLayout swipeRefresh;
    private BaseQuickAdapter mAdapter;
    private List<WaitPayTaxBean> mDatas;
    private RefreshHelper mRefreshHelper;
    /**
     * Server-reported total of rows, overwritten by every reply. It stays 0 until the first reply,
     * so a load-more request before then ends paging.
     */
    private int mTotals=0;

    @Override
    public int getLayoutRes() {
        return R.layout.act_wait_pay;
    }

    @Override
    public void initView() {
        mDatas = new ArrayList<>();
        (mAdapter = new BaseQuickAdapter<WaitPayTaxBean, BaseViewHolder>(R.layout.item_check_pay_layout, mDatas) {
            @Override
            protected void convert(BaseViewHolder helper, WaitPayTaxBean item) {
                ((OrderStateLabel) helper.getView(R.id.item_credit_state_tv)).setOrderState(item.getDemand_state());
                helper.setText(R.id.item_pending_title, item.getDemand_title());
                // Empty or missing order numbers and times are shown as "-" so the label never
                // runs into blank text.
                if (ObjectUtils.isNotEmpty(item.getOrder_no())){
                    helper.setText(R.id.item_order_serial_number,"订单号　"+item.getOrder_no());
                }else {
                    helper.setText(R.id.item_order_serial_number,"订单号　"+"-");
                }
                if (ObjectUtils.isNotEmpty(item.getCreate_time())){
                    helper.setText(R.id.item_order_serial_date,"发布时间　"+item.getCreate_time());
                }
                else {
                    helper.setText(R.id.item_order_serial_date,"发布时间　"+"-");
                }
                helper.setText(R.id.item_credit_amount, Utils.formatCurrencySymbol(item.getDeliver_price())); // 交易额
                helper.setText(R.id.item_to_pay_amount,Utils.formatCurrencySymbol(item.getWait_pay_tax_deliver_price())); // 待付税费
                helper.setText(R.id.item_already_amount, Utils.formatCurrencySymbol(item.getTax_price())); // 已付税费
            }
        }).setOnLoadMoreListener(this, recycler);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        recycler.setAdapter(mAdapter);
        swipeRefresh.setOnRefreshListener(this);
        swipeRefresh.setColorSchemeColors(ContextCompat.getColor(this, R.color.colorPrimary));

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                startActivity(new Intent(CheckTaxDetailsActivity.this, DemandTaxDetailsActivity.class).putExtra("demand_id", mDatas.get(position).getDemand_id()));
            }
        });
        // The helper's retry action shows the loading state and restarts from page 0.
        mRefreshHelper = new RefreshHelper(mLoadingTip, swipeRefresh, new RefreshHelper.RefreshHelperCallBack() {
            @Override
            public void refresh() {
                showLoading();
                onRefresh();
            }
        });

        showLoading();
        onRefresh();
    }

    /**
     * start is a page index as used by the callers, not a row offset; count is the page size.
     * isMore picks append versus replace and also decides how errors are shown.
     */
    public void requestData(int start,int count,boolean isMore){
        Api.getService(HostType.WK)
                .getWaitPayTaxDeliverList(
                        SpUtils.getUserId(),
                        start,
                        count //每页条数
                )
                .compose(RxHelper.handleIO())
                .compose(RxHelper.<BaseData<WaitPayTaxBean>>handleData())
                .subscribe(new RxSubscriber<BaseData<WaitPayTaxBean>>(mRxManager, false) {
                    @Override
                    protected void _onNext(BaseData<WaitPayTaxBean> waitPayDemandBaseData) {
                        // A null body shows the service error tip, even when this was a load-more
                        // request.
                        if (waitPayDemandBaseData == null) {
                            mRefreshHelper.showErrorTip(LoadingTip.SERVICE_ERROR);
                        } else {
                            setData(waitPayDemandBaseData, isMore);
                        }
                    }

                    @Override
                    protected void _onError(int code, String message) {
                        super._onError(code, message);
                        // A first-page failure replaces the screen with an error tip. A load-more
                        // failure only marks the footer as failed, so rows already shown stay.
                        if (!isMore) {
                            mRefreshHelper.showErrorTip(code, message);
                        } else {
                            mAdapter.loadMoreFail();
                        }
                    }
                });

    }

    private void setData(BaseData<WaitPayTaxBean> data, boolean isMore) {
        // The total is updated before the rows are applied, so the next load-more decision uses
        // the latest count.
        mTotals=data.getTotal_count();
        if (isMore) {
            showMoreContent(data.getItems());
        } else {
            showContent(data.getItems());
        }
    }

    public void showContent(List<WaitPayTaxBean> beanlist) {
        if (ObjectUtils.isEmpty(beanlist)) {
            mRefreshHelper.showErrorTip(LoadingTip.NO_DATA);
        } else {
            mRefreshHelper.showContentView();
            // Load-more is off while the rows are swapped and on again afterwards, so it is not
            // triggered in the middle of replacing the list.
            mAdapter.setEnableLoadMore(false);
            // Clearing and refilling the same list keeps it as the adapter's backing list instead
            // of swapping in a new one.
            mDatas.clear();
            mDatas.addAll(beanlist);
            mAdapter.setNewData(mDatas);
            mAdapter.setEnableLoadMore(true);
        }
    }

    public void showMoreContent(List<WaitPayTaxBean> beanlist) {
        if (ObjectUtils.isEmpty(beanlist)) {
            // An empty page ends paging, even if the total said more rows exist.
            mAdapter.loadMoreEnd();
        } else {
            mAdapter.addData(beanlist);
            mAdapter.loadMoreComplete();
        }
    }

    @Override
    public void onRefresh() {
        requestData(0,10,false);
    }

    @Override
    public void onLoadMoreRequested() {
        // Example: total 25 with 20 rows held requests page 20/10 = 2 of size 10. With total 20
        // and 20 rows held, paging ends instead.
        if (mTotals > mDatas.size()){
            requestData(mDatas.size()/10,10,true);
        }else {
            mAdapter.loadMoreEnd();
        }

    }

    /**
     * Posting this bus tag elsewhere reloads the first page here.
     */
    @BusUtils.Bus(tag = "refresh_wait_pay_act")
    public void event() {
        onRefresh();
    }
}
