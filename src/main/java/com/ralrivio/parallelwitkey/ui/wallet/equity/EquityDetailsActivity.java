/*
 * Shows the current user's equity subscription records as a paged list with pull-to-refresh and
 * load-more, and lets the user start a withdrawal or open a record's contract. initView builds the
 * adapter and makes the first request. loadData fetches one page of pSize records at pIndex and
 * hands the result to showContent, which replaces the list, or to showMoreContent, which appends
 * to it. onRefresh resets pIndex to 0 and bumps mLoadSeq, so load-more responses still in flight
 * from before the refresh are dropped. Each row is drawn by initListData from the record's state
 * and isBack flag. A withdrawal first asks the server whether one was already made this month,
 * then shows a warning dialog and hands off to the payment page, refreshing the list when that
 * succeeds.
 */
package com.ralrivio.parallelwitkey.ui.wallet.equity;

import android.graphics.Color;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.View.LoadDialog.LoadingTip;
import com.ralrivio.parallelwitkey.api.Api;
import com.ralrivio.parallelwitkey.api.HostType;
import com.ralrivio.parallelwitkey.app.App;
import com.ralrivio.parallelwitkey.base.BaseActivity;
import com.ralrivio.parallelwitkey.bean.Investment;
import com.ralrivio.parallelwitkey.rx.BaseData;
import com.ralrivio.parallelwitkey.rx.BaseResponse;
import com.ralrivio.parallelwitkey.rx.RxHelper;
import com.ralrivio.parallelwitkey.rx.RxSubscriber;
import com.ralrivio.parallelwitkey.ui.general.PayPageActivity;
import com.ralrivio.parallelwitkey.utils.MaterialDialogOnclickCallback;
import com.ralrivio.parallelwitkey.utils.MaterialDialogUtils;
import com.ralrivio.parallelwitkey.utils.RefreshHelper;
import com.ralrivio.parallelwitkey.utils.SpUtils;
import com.ralrivio.parallelwitkey.utils.Utils;
import com.ralrivio.parallelwitkey.utils.order.OrderUIHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 股权详情
 */
public class EquityDetailsActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.OnItemChildClickListener {
    @BindView(R.id.recyclerView)
    RecyclerView mRecycler;
    @BindView(R.id.swipeRefresh)
    SwipeRefreshLayout mSwipeRefresh;

    private BaseQuickAdapter mAdapter;

    /**
     * Zero-based page index for the next request; onLoadMoreRequested increments it before the
     * request, and a failed load-more rolls it back.
     */
    private int pIndex = 0;
    private static final int pSize = 10;
    private List<Investment> mDatas;
    private RefreshHelper mRefreshHelper;
    /**
     * Generation counter; loadData captures it when a request starts and compares it when the
     * response arrives, so only load-more results from the current refresh generation are applied.
     */
    private int mLoadSeq = 0;

    /**
     * Amount threshold that chooses the withdrawal warning text. A price above 30000 picks
     * divestment_more_three; a price of exactly 30000 or less picks divestment_less_three.
     */
    public static final double ALL_PRICE = 30000;

    @Override
    public int getLayoutRes() {
        return R.layout.act_equity_details;
    }

    @Override
    public void initView() {
        mSwipeRefresh.setColorSchemeColors(ContextCompat.getColor(this, R.color.colorPrimary));
        mSwipeRefresh.setOnRefreshListener(this);

        mDatas = new ArrayList<>();
        mAdapter = new BaseQuickAdapter<Investment, BaseViewHolder>(R.layout.item_equity_layout, mDatas) {
            @Override
            protected void convert(BaseViewHolder helper, Investment item) {
                initListData(helper, item);
            }
        };
        mRecycler.setLayoutManager(new LinearLayoutManager(this));
        mRecycler.setAdapter(mAdapter);
        mAdapter.setOnLoadMoreListener(this, mRecycler);
        mAdapter.setOnItemChildClickListener(this);

        // Retry from the loading tip shows the loading state again and reruns a full refresh.
        mRefreshHelper = new RefreshHelper(mLoadingTip, mSwipeRefresh, new RefreshHelper.RefreshHelperCallBack() {
            @Override
            public void refresh() {
                showLoading();
                onRefresh();
            }
        });

        // The first load calls loadData directly, leaving pIndex at 0 and mLoadSeq unchanged.
        showLoading();
        loadData(false);
    }

    private void loadData(final boolean isMore) {
        // Snapshot of the generation at request time; a refresh started after this load-more makes
        // seq stale.
        final int seq = mLoadSeq;
        Api.getService(HostType.WK).investmentList(SpUtils.getUserId(), pIndex, pSize)
                .compose(RxHelper.handleIO())
                .compose(RxHelper.handleRespose())
                .subscribe(new RxSubscriber<BaseData<Investment>>(mRxManager) {
                    @Override
                    protected void _onNext(BaseData<Investment> data) {
                        // Only load-more responses are filtered; refresh responses skip this check
                        // and are applied.
                        if (isMore && seq != mLoadSeq) {
                            return;
                        }
                        if (data == null) {
                            mRefreshHelper.showErrorTip(LoadingTip.SERVICE_ERROR);
                            return;
                        }

                        if (isMore) {
                            showMoreContent(data);
                        } else {
                            showContent(data);
                        }
                    }

                    @Override
                    protected void _onError(int code, String message) {
                        if (isMore && seq != mLoadSeq) {
                            return;
                        }
                        super._onError(code, message);
                        mSwipeRefresh.setRefreshing(false);
                        if (isMore) {
                            // Undoes the increment from onLoadMoreRequested, so the next retry
                            // asks for the same page again.
                            --pIndex;
                            mAdapter.loadMoreFail();
                        } else {
                            showError(code);
                        }
                    }
                });

    }

    private void showContent(BaseData<Investment> bean) {
        if (ObjectUtils.isEmpty(bean.getItems())) {
            mRefreshHelper.showErrorTip(LoadingTip.NO_DATA);
            return;
        }
        mRefreshHelper.showContentView();
        // Load-more is turned off while the data is swapped and re-enabled once the new list is
        // set.
        mAdapter.setEnableLoadMore(false);
        mDatas.clear();
        mDatas.addAll(bean.getItems());
        mAdapter.setNewData(mDatas);
        mAdapter.setEnableLoadMore(true);
        // A short first page means there is nothing more to fetch: with pSize 10, a response of 7
        // items ends paging at once.
        if (bean.getItems().size() < pSize) {
            mAdapter.loadMoreEnd();
        }
    }

    private void showMoreContent(BaseData<Investment> bean) {
        // Paging ends when the requested page is past the last one. With total_page 3, pIndex 2
        // still appends, while pIndex 3 gives 3 < 4 and calls loadMoreEnd.
        if (ObjectUtils.isEmpty(bean) || bean.getTotal_page() < pIndex + 1) {
            mAdapter.loadMoreEnd();
            return;
        }
        mAdapter.addData(bean.getItems());
        mAdapter.loadMoreComplete();
    }

    @Override
    public void onRefresh() {
        // Bumping the generation makes any load-more already in flight discard its result.
        mLoadSeq++;
        pIndex = 0;
        loadData(false);
    }

    @Override
    public void onLoadMoreRequested() {
        pIndex += 1;
        loadData(true);
    }

    private void initListData(BaseViewHolder helper, Investment investment) {
        //设置时间
        if ((investment.getState() == 4) && investment.isBack()) { //撤资
            // The time view is shown only when the string has at least 16 characters, and then
            // only the first 16 are displayed. Shorter or empty values hide the view, which also
            // keeps substring from throwing. setGone with true shows a view; false sets it GONE.
            if (ObjectUtils.isNotEmpty(investment.getRedeem_time()) && investment.getRedeem_time().length() >= 16) {
                helper.setGone(R.id.tv_record_time, true);
                helper.setText(R.id.tv_record_time, investment.getRedeem_time().substring(0, 16));
            } else {
                helper.setGone(R.id.tv_record_time, false);
            }
        } else {//认购
            if (ObjectUtils.isNotEmpty(investment.getCreateTime()) && investment.getCreateTime().length() >= 16) {
                helper.setGone(R.id.tv_record_time, true);
                helper.setText(R.id.tv_record_time, investment.getCreateTime().substring(0, 16));
            } else {
                helper.setGone(R.id.tv_record_time, false);
            }
        }
        //金额
        if (investment.getState() == 4 && investment.isBack()) { //撤资
            helper.setTextColor(R.id.tv_money, Color.parseColor("#ced9ea"));
            helper.setText(R.id.tv_money, Utils.formatCurrency(investment.getPrice()));
        } else {
            if (investment.getState() == 4 && !investment.isBack()) {
                helper.setTextColor(R.id.tv_money, Color.parseColor("#ced9ea"));
                helper.setText(R.id.tv_money, new StringBuffer(investment.getPrice() > 0 ? "+" : "")
                        .append(Utils.formatCurrency(investment.getPrice())));
            } else {
                helper.setTextColor(R.id.tv_money, ContextCompat.getColor(App.getInstance(), R.color.number_color));
                helper.setText(R.id.tv_money, new StringBuffer(investment.getPrice() > 0 ? "+" : "")
                        .append(Utils.formatCurrency(investment.getPrice())));
            }
        }
        //认购余额
        helper.setText(R.id.tv_investment_balance, "认购余额 " + Utils.formatCurrencySymbol(investment.getBalance()));
        // 占股比例
        helper.setText(R.id.tv_total_investment_scale, new StringBuffer("占股比例").append(investment.getRate()));
        // 标题 底部显示
        switch (investment.getState()) {
            // State 1: the bottom bar offers the contract link and a clickable withdrawal row,
            // which onItemChildClick routes to checkStockBackMonth.
            case 1:
                helper.setGone(R.id.rl_bottom, true);
                helper.addOnClickListener(R.id.tv_check_contract);
                helper.setText(R.id.tv_record_title, "平行威客股权认购");
                helper.setGone(R.id.tv_describe, true);
                helper.setText(R.id.tv_describe, "撤资");
                helper.setTextColor(R.id.tv_describe, ContextCompat.getColor(App.getAppContext(), R.color.buttom_color));
                helper.setGone(R.id.iv_arrow, true);
                helper.addOnClickListener(R.id.ll_redemption);
                break;
            case 3: //撤资审核中
                helper.setText(R.id.tv_record_title, "平行威客股权认购");
                helper.setGone(R.id.tv_describe, true);
                helper.setText(R.id.tv_describe, "撤资审核中");
                helper.setTextColor(R.id.tv_describe, ContextCompat.getColor(App.getAppContext(), R.color.fourth_content_color));
                helper.setGone(R.id.rl_bottom, true);
                helper.addOnClickListener(R.id.tv_check_contract);
                helper.setGone(R.id.iv_arrow, false);
                // Removes any click listener left on the withdrawal row by a recycled holder that
                // last showed a state 1 record, so a withdrawal under review cannot be started
                // again.
                helper.getView(R.id.ll_redemption).setOnClickListener(null);
                break;
            // State 4 only picks the title by isBack and hides the bottom bar.
            case 4:
                if (investment.isBack()) {
                    helper.setText(R.id.tv_record_title, "平行威客股权撤资");
                } else {
                    helper.setText(R.id.tv_record_title, "平行威客股权认购");
                }
                helper.setGone(R.id.rl_bottom, false);
                break;
            // States 2 and 5, and any unlisted state, clear the title and hide the description,
            // the arrow and the bottom bar.
            case 2:
            case 5:
            default:
                helper.setText(R.id.tv_record_title, "");
                helper.setGone(R.id.tv_describe, false);
                helper.setGone(R.id.iv_arrow, false);
                helper.setGone(R.id.rl_bottom, false);
                break;
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.ll_redemption:
                checkStockBackMonth(position);
                break;
            case R.id.tv_check_contract:
                // Opens the contract page in a web view, keyed by the tapped row's equity detail
                // id.
                OrderUIHelper.getInstance(mRxManager)
                        .goWebView("平行威客股权认购协议", "https://www.company.example/mStockContract?id=" + mDatas.get(position).getEquityDetailId());
                break;
        }
    }

    /**
     * 检查本月是否已有撤资
     */
    private void checkStockBackMonth(final int position) {
        // The raw response is not passed through handleRespose, so the status code decides the
        // outcome here. 200 continues to the warning dialog, and 411 means a withdrawal was
        // already made this month. A null response or any other code shows a generic error toast.
        Api.getService(HostType.WK).checkStockBackMonth(SpUtils.getUserId())
                .compose(RxHelper.handleIO())
                .subscribe(new RxSubscriber<BaseResponse>(mRxManager, true) {
                    @Override
                    protected void _onNext(BaseResponse response) {
                        if (response == null) {
                            ToastUtils.showShort("服务器异常，请稍后再试");
                        } else if (response.getCode() == 200) { //可以撤资
                            showRedemptionDialog(position);
                        } else if (response.getCode() == 411) { //本月已撤资过
                            MaterialDialogUtils.showOnlyConfirmDialog(EquityDetailsActivity.this, "温馨提示", "本月已有一笔撤资，请下个月再来", "知道了", new MaterialDialogOnclickCallback() {
                                @Override
                                public void onConfirm() {
                                }
                            });
                        } else {
                            ToastUtils.showShort("服务器异常，请稍后再试");
                        }
                    }
                });
    }

    private void showRedemptionDialog(final int position) {
        // The confirm button starts the equity withdrawal on the payment page. A successful result
        // refreshes the list from page 0, and an error is ignored here.
        MaterialDialogUtils.showSimpleDialog(
                this,
                "温馨提示",
                getString(mDatas.get(position).getPrice() > ALL_PRICE ? R.string.divestment_more_three : R.string.divestment_less_three),
                "取消撤资",
                "继续撤资",
                new MaterialDialogOnclickCallback() {
                    @Override
                    public void onConfirm() {
                        PayPageActivity.showEquityBackDialog(mDatas.get(position).getEquityDetailId(), new PayPageActivity.PayStateListener() {
                            @Override
                            public void onNext(String data) {
                                onRefresh();
                            }

                            @Override
                            public void onError(String message) {

                            }
                        });
                    }
                });
    }
}
