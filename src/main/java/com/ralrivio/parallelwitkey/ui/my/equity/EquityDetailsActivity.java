/*
 * Shows the user's equity summary (amount invested, share of total issued equity, shares held)
 * above a paged list of investment records that supports pull-to-refresh, load-more and per-row
 * redemption or contract viewing. The summary starts from two integers passed in the launching
 * intent and is rebuilt by onRefresh after two chained requests fetch the current issued total and
 * the user's investment. List paging runs through the shared page counter: onRefresh resets it to
 * 0, onLoadMoreRequested advances it, and loadData either replaces or appends rows according to
 * its value. Failures and empty results end in showErrorTip, which switches the placeholder view
 * and shows a toast.
 */
package com.ralrivio.parallelwitkey.ui.my.equity;

import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mingxiu.dialog.dialog.IOSAlert;
import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.adapter.EquityDetailsAdapter;
import com.ralrivio.parallelwitkey.api.APIServiceImp;
import com.ralrivio.parallelwitkey.api.WkRetrofit;
import com.ralrivio.parallelwitkey.base.BaseActivity;
import com.ralrivio.parallelwitkey.base.Investment;
import com.ralrivio.parallelwitkey.bean.BaseData;
import com.ralrivio.parallelwitkey.bean.BaseResponse;
import com.ralrivio.parallelwitkey.bean.MyInvestmentBean;
import com.ralrivio.parallelwitkey.bean.PayData;
import com.ralrivio.parallelwitkey.bean.UserBean;
import com.ralrivio.parallelwitkey.rx.RxSubscriber;
import com.ralrivio.parallelwitkey.ui.general.PayPageActivity;
import com.ralrivio.parallelwitkey.utils.Arith;
import com.ralrivio.parallelwitkey.utils.UserHelper;
import com.ralrivio.parallelwitkey.utils.Utils;
import com.ralrivio.parallelwitkey.utils.order.OrderUIHelper;
import com.ralrivio.parallelwitkey.widget.LoadingTip;

import java.util.ArrayList;
import java.util.List;

public class EquityDetailsActivity extends BaseActivity implements BaseQuickAdapter.OnItemChildClickListener,
        BaseQuickAdapter.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.tv_left)
    TextView mTvLeft;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tv_total_investment)
    TextView mTvTotalInvestment;
    @BindView(R.id.tv_total_investment_scale)
    TextView mTvTotalInvestmentScale;
    @BindView(R.id.tv_total_investment_equity)
    TextView mTvTotalInvestmentEquity;
    @BindView(R.id.app_bar_layout)
    AppBarLayout mAppBarLayout;
    @BindView(R.id.recycler)
    RecyclerView mRecycler;
    @BindView(R.id.swiperefresh)
    SwipeRefreshLayout mSwiperefresh;
    @BindView(R.id.loadedTip)
    LoadingTip mLoadedTip;

    /**
     * Intent extra keys that the launching screen uses to pass the user's investment and the total
     * issued equity as ints.
     */
    public static String INVESTMENT = "investment";
    public static String TOTALEQUITY = "total_equity";


    /**
     * Squared inside setUserEquityMsg, so the issued total is divided by 100,000,000 to express it
     * in units of 亿 shares.
     */
    static public int mUnitMoney = 10000;   // 股权单位金额(万)
    static public double mMinEquityMoney = 200;  // 股权最小值
    private EquityDetailsAdapter mAdapter;    // 列表适配器
    private List<Investment> mData = new ArrayList<>(); // 列表数据缓存

    /**
     * Zero-based page index shared by loadData, onRefresh and onLoadMoreRequested; loadData reads
     * it when the response arrives, not when the request is sent.
     */
    private int page = 0;
    private int pageSize = 10;
    private int mTotalMoney;
    private int mInvestment;

    @Override
    public int getLayoutId() {
        return R.layout.activity_equity_details;
    }

    @Override
    public void initPresenter() {
        // Both values default to 0 when the extra is missing, for example when the caller had not
        // loaded its data yet; setUserEquityMsg guards the resulting zero total.
        mTotalMoney = getIntent().getIntExtra(TOTALEQUITY, 0);
        mInvestment = getIntent().getIntExtra(INVESTMENT, 0);
    }

    @Override
    public void initView() {
        mSwiperefresh.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        mSwiperefresh.setOnRefreshListener(this);

        setUserEquityMsg();

        mAdapter = new EquityDetailsAdapter(mData);
        mAdapter.setOnItemChildClickListener(this);
        mAdapter.setOnItemClickListener(this);
        mAdapter.setOnLoadMoreListener(this);
        mRecycler.setLayoutManager(new LinearLayoutManager(this));
        mRecycler.setAdapter(mAdapter);
    }

    /**
     * Builds all three summary texts from mInvestment and mTotalMoney, so it must run again
     * whenever either changes, as onRefresh does.
     */
    private void setUserEquityMsg(){
        mTvTotalInvestment.setText(Utils.formatCurrency(mInvestment, 0));   // 总投资金额
        // The zero check avoids dividing by zero; e.g. 50,000 invested of 200,000,000 issued gives
        // 0.00025 before formatting.
        mTvTotalInvestmentScale.setText(Utils.formatThousand(mTotalMoney==0?0:Arith.div(mInvestment, mTotalMoney)));  // 占比

        // Example: investment 50,000 and total 200,000,000 give "50,000股/2亿股", with the total
        // divided by mUnitMoney * mUnitMoney.
        mTvTotalInvestmentEquity.setText(new StringBuffer()
                .append(Utils.formatPrices(mInvestment))
                .append("股/")
                .append(Utils.formatPrices(Arith.div(mTotalMoney, mUnitMoney * mUnitMoney)))
                .append("亿股"));
    }

    @Override
    protected void loadData() {
        WkRetrofit.getApiService().investmentList(UserHelper.getUserId(), page, pageSize).subscribeWith(new RxSubscriber<BaseResponse<BaseData<Investment>>>() {
            @Override
            protected void _onNext(BaseResponse<BaseData<Investment>> baseResponse) {
                BaseData<Investment> baseData = baseResponse.getData();
                // Page 0 means a refresh, so earlier rows are dropped; later pages are appended
                // after the rows already held.
                if (page == 0) {
                    mData.clear();
                    mData.addAll(baseData.getItems());
                } else {
                    mData.addAll(baseData.getItems());
                }
                mAdapter.notifyDataSetChanged();
                mRecycler.setVisibility(View.VISIBLE);
                // Tells the adapter whether further pages exist, so load-more either stops or
                // becomes available again.
                if (baseData.isLoadEnd(page)) mAdapter.loadMoreEnd();
                else mAdapter.loadMoreComplete();
                // An empty result on a successful call still goes through the empty-state message,
                // which hides the list.
                if (mData.size() == 0) showErrorTip("无更多数据");
            }

            @Override
            public void onComplete() {
                super.onComplete();
                // Stops the refresh spinner once the request stream completes; failures instead
                // rely on showErrorTip to stop it.
                mSwiperefresh.setRefreshing(false);
            }

            @Override
            protected void _onError(String message) {
                // Undoes the increment made by onLoadMoreRequested, so retrying asks for the same
                // page again.
                if (page > 0) {
                    page--;
                    mAdapter.loadMoreFail();
                }
                showErrorTip(message);
            }
        });
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.ll_redemption:
                new IOSAlert.Builder(this)
                        .setTitle("确认赎回这笔认购")
                        .setMessage("赎回后将失去此笔认购在本月已获得收益")
                        .setPositiveButton("确定", new IOSAlert.OnClickListener() {
                            @Override
                            public void onClick(IOSAlert dialog) {
                                // The row is looked up by position when the user confirms, not
                                // when the dialog opens. The response carries payment data that
                                // goes to the payment dialog, and a successful payment reloads the
                                // list and summary.
                                WkRetrofit.getApiService().stockBack(UserHelper.getUserId(), mData.get(position).getId()).subscribeWith(new RxSubscriber<BaseResponse<PayData>>() {
                                    @Override
                                    protected void _onNext(BaseResponse<PayData> response) {
                                        PayPageActivity.showPayDialog(response.getData(), new PayPageActivity.PayStateListener() {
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
                        }).setNegativeButton("取消").show();
                break;
            case R.id.tv_check_contract:
                // Opens the contract for this row in a web view, keyed by the row's id.
                OrderUIHelper.getInstance().goWebView("平行威客股权认购协议",
                        "https://contract.example/mStockContract?id="+mData.get(position).getId());
                break;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

    }

    @Override
    public void onRefresh() {
        // Resetting the page first makes loadData replace the list instead of appending to it.
        page = 0;
        loadData();
        // The issued total is fetched first and the user info only after it arrives, so
        // setUserEquityMsg runs once both values are current.
        APIServiceImp.getInstance(mRxManager).sysStock(new RxSubscriber<MyInvestmentBean>() {
            @Override
            protected void _onNext(MyInvestmentBean data) {
                mTotalMoney = data.getStock_sum(); // 总发行股权

                APIServiceImp.getInstance(mRxManager).getUserInfo(new APIServiceImp.GetUserInfoCallback() {
                    @Override
                    public void callback(UserBean user) {
                        mInvestment = (int)user.getInvestment();  // 总投资额
                        setUserEquityMsg();
                    }
                });

            }
        });
    }

    @Override
    public void onLoadMoreRequested() {
        page++;
        loadData();
    }

    /**
     * Hides the list and stops the spinner, then picks the placeholder by matching the exact
     * message text: network error, empty list, or a server error when no rows are held.
     */
    public void showErrorTip(String msg) {
        mRecycler.setVisibility(View.GONE);
        mSwiperefresh.setRefreshing(false);
        switch (msg) {
            case "网络不可用，请检查网连接":
                mLoadedTip.setLoadingNetError();
                break;
            case "无更多数据":
                mLoadedTip.setLoadingEmpty(0, "暂无股权明细");
                break;
            default:
                if (mData.size() == 0) {
                    mLoadedTip.setLoadingSereverError();
                }
                break;
        }
        // A toast appears for timeouts and for every other message except the empty-list one,
        // which the placeholder already shows.
        if (msg.contains("Timeout")) {
            showShortToast(R.string.time_out);
        } else if (!"无更多数据".equals(msg)) {
            showShortToast(msg);
        }
    }
}
