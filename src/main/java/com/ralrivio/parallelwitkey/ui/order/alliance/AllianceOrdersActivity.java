/*
 * Shows an alliance's orders in five status tabs, each with its own cached list and last loaded
 * page, below a header with the alliance name, member count and earnings. initPresenter reads the
 * Alliance from the intent and decides whether the current user owns it; initView builds the
 * header, tabs and adapter, then calls fillData and loadData. loadData captures the tab's list,
 * page and index when it is called; the response always fills that list, but only redraws the
 * screen if that list is still the one shown. Pull-to-refresh fetches the alliance again,
 * load-more advances mPage, and switching tabs reuses cached lists.
 */
package com.ralrivio.parallelwitkey.ui.order.alliance;

import android.content.Intent;
import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.adapter.AllianceOrderAdapter;
import com.ralrivio.parallelwitkey.api.WkRetrofit;
import com.ralrivio.parallelwitkey.app.AppManager;
import com.ralrivio.parallelwitkey.base.BaseActivity;
import com.ralrivio.parallelwitkey.bean.Alliance;
import com.ralrivio.parallelwitkey.bean.AllianceOrder;
import com.ralrivio.parallelwitkey.bean.AllianceUser;
import com.ralrivio.parallelwitkey.rx.BaseData;
import com.ralrivio.parallelwitkey.rx.BaseResponse;
import com.ralrivio.parallelwitkey.bean.TabEntity;
import com.ralrivio.parallelwitkey.rx.RxSubscriber;
import com.ralrivio.parallelwitkey.utils.Arith;
import com.ralrivio.parallelwitkey.utils.UserHelper;
import com.ralrivio.parallelwitkey.utils.Utils;
import com.ralrivio.parallelwitkey.utils.order.OrderUIHelper;

import java.util.ArrayList;
import java.util.List;

public class AllianceOrdersActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener, OnTabSelectListener, BaseQuickAdapter.OnItemClickListener, View.OnClickListener {


    @BindView(R.id.ctl_alliance_order_state)
    CommonTabLayout mCtlAllianceOrderState;
    @BindView(R.id.recycler)
    RecyclerView mRecycler;
    @BindView(R.id.ll_no_data)
    LinearLayout mLlNoData;
    @BindView(R.id.swiperefresh)
    SwipeRefreshLayout mSwiperefresh;
    @BindView(R.id.tv_left)
    TextView mTvLeft;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.app_bar_layout)
    AppBarLayout mAppBarLayout;
    /**
     * The alliance passed in under the "data" extra; replaced after a successful refresh.
     */
    private Alliance mAlliance;
    /**
     * True when the alliance's union_uid equals the logged-in user id; decides whether the header
     * shows alliance totals or the member's own figures.
     */
    private boolean isMaster;

    private ArrayList<CustomTabEntity> mTabEntitys = new ArrayList<>();
    private String[] mTitles = {"全部", "工作中", "已完成", "已关闭", "未结算"};
    //标识需要的状态
    private int[] states = {0, 1, 2, 3, 4};
    /**
     * Last page successfully loaded for each tab, indexed like mTitles; copied back into mPage
     * when a tab is reopened or a request fails.
     */
    private int[] pages = {0, 0, 0, 0, 0};
    /**
     * These describe the tab on screen: the page to request, the status value sent to the server,
     * and the tab index.
     */
    private int mPage, mState, mTab;
    /**
     * One list per tab, kept across tab switches so a revisited tab shows its cached orders
     * without a new request.
     */
    private ArrayList<AllianceOrder>[] datas = new ArrayList[]{new ArrayList<>(), new ArrayList<>(), new ArrayList<>(), new ArrayList<>(), new ArrayList<>()};
    /**
     * Always one of the datas lists; loadData compares list identity against it to tell whether a
     * response belongs to the visible tab.
     */
    private List<AllianceOrder> mData;
    private AllianceOrderAdapter mAdapter;
    private AllianceMembersActivity.ViewHolder mHolder;
    /**
     * Number of orders requested per page.
     */
    int mPageSize = 10;

    @Override
    public int getLayoutId() {
        return R.layout.activity_alliance_order;
    }

    @Override
    public void initPresenter() {
        mAlliance = (Alliance) getIntent().getSerializableExtra("data");
        // The activity must be started with an Alliance under "data", since it is dereferenced
        // directly here.
        isMaster = mAlliance.getUnion_uid() == UserHelper.getUserId();
    }

    /**
     * Makes mTvLeft a square 29 dp search icon; taps go to onClick, which opens the order search
     * screen.
     */
    private void setRightNavigation() {

        ViewGroup.LayoutParams params = mTvLeft.getLayoutParams();
        params.height = SizeUtils.dp2px(29);
        params.width = SizeUtils.dp2px(29);
        mTvLeft.setLayoutParams(params);
        mTvLeft.setBackgroundResource(R.mipmap.search);
        mTvLeft.setOnClickListener(this);
    }

    @Override
    public void initView() {
        setRightNavigation();

        // The header layout matches the members screen, so AllianceMembersActivity.ViewHolder is
        // reused to find its views; here its button is restyled to lead to the member list.
        View headView = LayoutInflater.from(this).inflate(R.layout.alliance_head, null);
        mHolder = new AllianceMembersActivity.ViewHolder(headView);
        mHolder.mTvSeeAllianceOrder.setOnClickListener(this);
        mHolder.mTvSeeAllianceOrder.setBackgroundResource(R.drawable.alliance_see_member);

        mSwiperefresh.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        mSwiperefresh.setOnRefreshListener(this);

        // Tab i pairs mTitles[i] with states[i]; a tab position later indexes states, pages and
        // datas alike.
        for (int i = 0; i < mTitles.length; i++) {
            mTabEntitys.add(new TabEntity(mTitles[i], 0, 0, states[i]));
        }
        mCtlAllianceOrderState.setTabData(mTabEntitys);
        mCtlAllianceOrderState.setOnTabSelectListener(this);

        mRecycler.setLayoutManager(new LinearLayoutManager(this));
        // Starts on tab 0, so mData and the adapter both hold datas[0]; the alliance owner's uid
        // is also given to the adapter.
        mAdapter = new AllianceOrderAdapter(mData = datas[0], mAlliance.getUnion_uid());
        mAdapter.setOnLoadMoreListener(this);
        mAdapter.setOnItemClickListener(this);
        mAdapter.addHeaderView(headView, 0);
        mRecycler.setAdapter(mAdapter);
        // fillData runs before the first page arrives, so the header and the empty view show right
        // away.
        fillData();
        loadData();
    }

    /**
     * Redraws the header from mAlliance and hands mData to the adapter. For the owner, balance is
     * sum_price minus transfer_price: 500.00 and 120.00 give 380.00.
     */
    private void fillData() {
        mHolder.mTvAllianceName.setText(mAlliance.getUnion_name());
        mHolder.mTvMemberSize.setText("成员" + mAlliance.getUser_count() + "人");
        if (isMaster) {
            mHolder.mTvAllianceRevenue.setText(Utils.formatCurrency(mAlliance.getSum_price()));
            mHolder.mTvAllianceBalance.setText(Utils.formatCurrency(Arith.sub(mAlliance.getSum_price(), mAlliance.getTransfer_price())));
        } else {
            // Asks for page 0 with size 1 filtered to the current user, so exactly one item is
            // expected; any other count leaves the header as it was. This runs on every fillData
            // call, so each page load or tab switch for a non-owner sends this request.
            WkRetrofit.getApiService().getUserUnionList(0, 1, mAlliance.getUnion_id(), "", UserHelper.getUserId())
                    .subscribeWith(new RxSubscriber<BaseResponse<BaseData<AllianceUser>>>(false) {
                        @Override
                        protected void _onNext(BaseResponse<BaseData<AllianceUser>> allianceBaseResponse) {
                            List<AllianceUser> items = allianceBaseResponse.getData().getItems();
                            if (items != null && items.size() == 1) {
                                AllianceUser allianceUser = items.get(0);

                                mHolder.mTvAllianceRevenueTitle.setText("个人累计盈收（元）");
                                mHolder.mTvAllianceRevenue.setText(Utils.formatCurrency(allianceUser.getSum_price()));
                                mHolder.mTvAllianceBalanceTitle.setText("个人累计入账（元）");
                                mHolder.mTvAllianceBalance.setText(Utils.formatCurrency(allianceUser.getTransfer_price()));
                            }
                        }
                    });

        }
        // The list itself is passed, so the adapter shows what loadData later adds to it.
        mAdapter.setNewData(mData);
        // An empty list hides the whole recycler, header included, and shows the no-data layout
        // instead.
        if (mData.size() == 0) {
            mRecycler.setVisibility(View.GONE);
            mLlNoData.setVisibility(View.VISIBLE);
        } else {
            mRecycler.setVisibility(View.VISIBLE);
            mLlNoData.setVisibility(View.GONE);
        }
    }

    protected void loadData() {
        // Tab state is copied at call time; the callbacks use these copies, not the fields,
        // because the user may switch tabs before the response arrives.
        final List<AllianceOrder> list = mData;
        final int page = mPage;
        final int tab = mTab;
        WkRetrofit.getApiService().getDemandUnionList(mPage, mPageSize, mAlliance.getUnion_id(), mState, "", UserHelper.getUserId())
                .subscribeWith(new RxSubscriber<BaseResponse<BaseData<AllianceOrder>>>(mSwiperefresh) {
                    @Override
                    protected void _onNext(BaseResponse<BaseData<AllianceOrder>> allianceOrderBaseResponse) {
                        BaseData<AllianceOrder> data = allianceOrderBaseResponse.getData();
                        // Page 0 replaces the cached list; later pages append to it.
                        if (page == 0) {
                            list.clear();
                        }
                        if (data.getItems() != null) {
                            list.addAll(data.getItems());
                        }
                        // Updated even when the tab is no longer on screen, so reopening it
                        // continues from the right page.
                        pages[tab] = page;
                        // A response for a tab the user has left stops here, after filling that
                        // tab's cache, without touching the screen.
                        if (list != mData) {
                            return;
                        }
                        mPage = page;
                        fillData();
                        // Pages count from zero: with total_page 3, page 2 gives 3 <= 3 and ends
                        // load-more, while page 1 gives 3 <= 2, false, and allows another.
                        if (data.getTotal_page() <= page + 1) {
                            mAdapter.loadMoreEnd();
                        } else {
                            mAdapter.loadMoreComplete();
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        if (list != mData) {
                            return;
                        }
                        // Undoes the increment from onLoadMoreRequested. With pages[tab] at 1 and
                        // a failed request for page 2, mPage returns to 1, and the next load-more
                        // asks for page 2 again.
                        mPage = pages[tab];
                        mAdapter.loadMoreFail();
                    }

                    @Override
                    protected void _onComplete() {
                        mSwiperefresh.setRefreshing(false);
                    }
                });
    }

    @Override
    public void onRefresh() {
        // With page 0, loadData clears the current tab's list and reloads it from the start.
        mPage = 0;
        // The alliance is fetched again so the header totals are current. If the call reports any
        // state other than passed, onError stops the spinner and the orders are not reloaded.
        ApplyCreateAllianceActivity.getUnionInfo(new ApplyCreateAllianceActivity.UnionStateListener() {
            @Override
            public void onPass(Alliance alliance) {
                mAlliance = alliance;
                // Ownership is worked out again, because the refreshed alliance replaces the one
                // from the intent.
                isMaster = mAlliance.getUnion_uid() == UserHelper.getUserId();
                loadData();
            }

            @Override
            public void onError(int errorCode) {
                // Undoes the reset to page 0, so a later load-more continues from this tab's last
                // loaded page.
                mPage = pages[mTab];
                mSwiperefresh.setRefreshing(false);
            }
        });
    }

    @Override
    public void onLoadMoreRequested() {
        // Incremented before the request; loadData's error path restores it from pages.
        mPage++;
        loadData();
    }

    @Override
    public void onTabSelect(int position) {
        mTab = position;
        mState = states[position];
        mPage = pages[position];
        mData = datas[position];
        // Only an empty tab is fetched, from page 0; a tab with cached orders is redrawn from its
        // cache without a request.
        if (mData.size() == 0) {
            mPage = 0;
            loadData();
        } else {
            fillData();
        }
    }

    @Override
    public void onTabReselect(int position) {

    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        AllianceOrder allianceOrder = mData.get(position);
        OrderUIHelper.getInstance().goDemandDetail(allianceOrder.getId(), allianceOrder.getOrder_no());
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_left://搜索
                startActivity(new Intent(this, AllianceOrderFindActivity.class).putExtra("data", mAlliance));
                break;

            case R.id.tv_see_alliance_order://查看联盟成员
                startActivity(new Intent(this, AllianceMembersActivity.class).putExtra("data", mAlliance));
                // Removes this activity from AppManager's list after starting the members screen.
                AppManager.getAppManager().removeActivity(this);
                break;
        }
    }

}
