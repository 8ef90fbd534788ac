/*
 * Shows one filtered list of service providers, chosen by the filterType argument, under a
 * horizontal row of filter tabs. ALL_TYPE has no tabs, SYNTHESIS_TYPE has three fixed sort tabs,
 * and SERVICE_TYPE builds its tabs from top-level service types fetched from the API. init reads
 * the argument, builds the tabs, and then calls onRefresh for the first page. onRefresh and
 * onLoadMoreRequested turn filterType and mSelectedTab into the same request arguments.
 * initWitkerData sends the request and passes the reply to showContent, which replaces the list,
 * or to showMoreContent, which appends to it.
 */
package com.ralrivio.parallelwitkey.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.View.LoadDialog.LoadingTip;
import com.ralrivio.parallelwitkey.adapter.TabFilterAdapter;
import com.ralrivio.parallelwitkey.adapter.WitkerAdapter;
import com.ralrivio.parallelwitkey.api.Api;
import com.ralrivio.parallelwitkey.api.HostType;
import com.ralrivio.parallelwitkey.base.BaseFragment;
import com.ralrivio.parallelwitkey.bean.Facilitators;
import com.ralrivio.parallelwitkey.bean.HomeTypeList;
import com.ralrivio.parallelwitkey.bean.TabFileterTpye;
import com.ralrivio.parallelwitkey.rx.BaseData;
import com.ralrivio.parallelwitkey.rx.RxHelper;
import com.ralrivio.parallelwitkey.rx.RxSubscriber;
import com.ralrivio.parallelwitkey.ui.witker.WitkerCenterActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 问客列表界面
 */
public class WitkerListFragment extends BaseFragment implements BaseQuickAdapter.OnItemClickListener,
        BaseQuickAdapter.RequestLoadMoreListener,
        SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.recycler_order_state)
    RecyclerView mTabsRecycler; //筛选条件的列表
    @BindView(R.id.tv_prompt)
    TextView mTvPrompt;
    @BindView(R.id.swipeRefresh)
    SwipeRefreshLayout mSwipeRefresh;
    @BindView(R.id.recycler_order_list)
    RecyclerView mWitkerRecycler;
    @BindView(R.id.loading)
    LoadingTip mLoading;
    private TabFilterAdapter mTabAdapter;
    private WitkerAdapter mWitkerAdapter;
    private ArrayList<TabFileterTpye> mTabs = new ArrayList<>();
    private List<Facilitators> mWitkers = new ArrayList<>();

    /**
     * Read once in init. It picks the tabs that are built and the request arguments sent.
     */
    private int mFilterType;
    /**
     * Only setTabSeleted changes it. Every later read treats it as an index into mTabs.
     */
    private int mSelectedTab = -1;//筛选条件选择位置
    /**
     * Stays null until the type fetch returns. onRefresh matches the selected tab title against it
     * to find the type id.
     */
    private List<HomeTypeList> mTypeList;//根据接口如何获取的服务类型列表
    /**
     * Taken from the latest reply. onLoadMoreRequested stops paging once mWitkers.size() reaches
     * it.
     */
    private int mTotalItem;
    /**
     * Bumped on every first-page load so a page requested for an earlier list can be dropped.
     */
    private int mLoadGeneration;


    /**
     * filterType is stored in the arguments because init reads it from getArguments(). A fragment
     * created without this method has no arguments, and init would fail.
     */
    public static WitkerListFragment newInstance(int filterType){
        Bundle bundle = new Bundle();
        bundle.putInt("filterType",filterType);
        WitkerListFragment witkerListFragment = new WitkerListFragment();
        witkerListFragment.setArguments(bundle);
        return witkerListFragment;
    }


    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_order_list;
    }

    @Override
    public void init(View view) {
        mFilterType = getArguments().getInt("filterType");
        initTabRecycler();
        initWitkerRecyclerView();
    }

    private void initTabRecycler() {
        //筛选的横向滑动
        LinearLayoutManager tabManager = new LinearLayoutManager(mContext);
        tabManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mTabsRecycler.setLayoutManager(tabManager);
        // The adapter is reused when the view is rebuilt, so it keeps pointing at mTabs.
        if (mTabAdapter == null) {
            mTabAdapter = new TabFilterAdapter(R.layout.item_order_state, mTabs);
        }
        mTabAdapter.setOnItemClickListener(this);
        mTabAdapter.setEnableLoadMore(false);
        mTabsRecycler.setAdapter(mTabAdapter);

        initTabsData();
    }
    //初始化选择标签卡数据
    private void initTabsData() {
        // Clearing first keeps a rebuilt view from showing each tab twice.
        if (ObjectUtils.isNotEmpty(mTabs)) {
            mTabs.clear();
        }
        switch (mFilterType) {
            case WitkerFragment.ALL_TYPE: //全部
                break;
            case WitkerFragment.SYNTHESIS_TYPE: //综合排序
                mTabs.add(new TabFileterTpye().setTitle("成交金额(降序)"));
                mTabs.add(new TabFileterTpye().setTitle("累计中标(次数降序)"));
                mTabs.add(new TabFileterTpye().setTitle("服务评价(星标降序)"));
                mTabAdapter.setNewData(mTabs);
                break;
            case WitkerFragment.SERVICE_TYPE:   //服务类型
                if (ObjectUtils.isNotEmpty(mTypeList)) {
                    for (int i = 0; i < mTypeList.size(); i++) {
                        // Only types with parentid 0 become tabs, and the type with this exact
                        // name is left out.
                        if (mTypeList.get(i).getParentid() == 0 && !"补开发票".equals(mTypeList.get(i).getTypename())) {
                            mTabs.add(new TabFileterTpye().setTitle(mTypeList.get(i).getTypename()));
                        }
                    }
                    mTabAdapter.setNewData(mTabs);
                } else {
                    //获取类型列表
                    Api.getService(HostType.WK)
                            .demandTypeLis("123")
                            .compose(RxHelper.handleIO())
                            .compose(RxHelper.handleRespose())
                            .subscribe(new RxSubscriber<List<HomeTypeList>>(mRxManager, false) {
                                @Override
                                protected void _onNext(List<HomeTypeList> homeTypeLists) {
                                    // Cached so later rebuilds use the branch above and onRefresh
                                    // can look up the type ids.
                                    mTypeList = homeTypeLists;
                                    for (int i = 0; i < homeTypeLists.size(); i++) {
                                        if (homeTypeLists.get(i).getParentid() == 0 && !"补开发票".equals(homeTypeLists.get(i).getTypename())) {
                                            mTabs.add(new TabFileterTpye().setTitle(homeTypeLists.get(i).getTypename()));
                                        }
                                    }
                                    mTabAdapter.setNewData(mTabs);
                                }
                            });
                }
                break;
        }
    }
    /**
     * 初始化问客列表
     */
    private void initWitkerRecyclerView() {
        mSwipeRefresh.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        mSwipeRefresh.setOnRefreshListener(this);

        mWitkerRecycler.setLayoutManager(new LinearLayoutManager(mContext));
        if (mWitkerAdapter == null) {
            mWitkerAdapter = new WitkerAdapter(R.layout.item_witker, mWitkers, false);
        }
        mWitkerAdapter.setOnItemClickListener(this);
        // The load-more listener is attached to the list, and the adapter calls
        // onLoadMoreRequested near the end of the list.
        mWitkerAdapter.setOnLoadMoreListener(this, mWitkerRecycler);
        mWitkerRecycler.setAdapter(mWitkerAdapter);

        // The first page is requested only after the adapter is in place, because the reply writes
        // into it.
        onRefresh();
    }
    //初始化问客数据
    private void initWitkerData(int page,int type ,int is_transaction_amount,int is_bid_num,int is_good_num,boolean isMore) {
        // Example: a refresh sets the generation to 1, and a load-more then captures 1. If a tab
        // tap starts a new refresh (generation 2) before that load-more replies, the stale page is
        // dropped. First-page replies are never dropped by this check.
        if (!isMore) mLoadGeneration++;
        final int generation = mLoadGeneration;
        // The page size is fixed at 10, and onLoadMoreRequested depends on it when it computes the
        // next page index.
        Api.getService(HostType.WK)
                .facilitatorList(page, 10 , type ,is_transaction_amount, is_bid_num, is_good_num, null)
                .compose(RxHelper.handleIO())
                .compose(RxHelper.handleData())
                .subscribe(new RxSubscriber<BaseData<Facilitators>>(mRxManager, false) {
                    @Override
                    protected void _onNext(BaseData<Facilitators> facilitators) {
                        if (isMore && generation != mLoadGeneration) return;
                        // During a swipe refresh the spinner shows progress, so the LoadingTip is
                        // reset only when no swipe refresh is running.
                        if (!mSwipeRefresh.isRefreshing()) mLoading.changeState(LoadingTip.NORMAL);
                        if (facilitators.isHasRecord()) {
                            mTvPrompt.setVisibility(View.GONE);
                        } else {
                            mTvPrompt.setVisibility(View.VISIBLE);
                        }
                        mTotalItem = facilitators.getTotal_record();
                        if (isMore) showMoreContent(facilitators.getItems());
                        else showContent(facilitators.getItems());
                    }

                    @Override
                    protected void _onError(int code, String message) {
                        if (isMore && generation != mLoadGeneration) return;
                        mSwipeRefresh.setRefreshing(false);
                        if (isMore) mWitkerAdapter.loadMoreFail();
                        // The error code becomes the LoadingTip state. Code 2 also gets a reload
                        // action that repeats the first-page load.
                        mLoading.changeState(code);
                        if (code == 2) {
                            mLoading.setOnReloadListener(new LoadingTip.onReloadListener() {
                                @Override
                                public void reload() {
                                    onRefresh();
                                }
                            });
                        }
                    }
                });
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Load-more is turned off so paging for the old filter stops. showContent turns it back on
        // after the new first page arrives.
        if (adapter instanceof TabFilterAdapter) {  //筛选标签
            setTabSeleted(position);
            mWitkerAdapter.setEnableLoadMore(false);
            onRefresh();
        }
        if (adapter instanceof WitkerAdapter) {
            //进入问客中心
            startActivity(new Intent(mContext, WitkerCenterActivity.class).putExtra("id",mWitkers.get(position).getUid()));

        }
    }

    /**
     * Exactly one tab ends up selected. An out-of-range position clears every tab and leaves
     * mSelectedTab unchanged.
     */
    private void setTabSeleted(int position) {
        for (int i = 0; i < mTabs.size(); i++) {
            if (i == position) {
                mTabs.get(i).setSelected(true);
                mSelectedTab = position;
            } else {
                mTabs.get(i).setSelected(false);
            }
        }
        mTabAdapter.notifyDataSetChanged();
    }

    @Override
    public void onRefresh() {
        // Every branch requests page 0. A first-page load always starts a new generation.
        if (!mSwipeRefresh.isRefreshing()) mLoading.changeState(LoadingTip.DATA_LOADING);
        switch (mFilterType) {
            case WitkerFragment.ALL_TYPE: //全部
                initWitkerData(0,0,0,0,0,false);
                break;
            case WitkerFragment.SYNTHESIS_TYPE: //综合排序
                // The selected sort tab picks which of the three sort flags is sent as 2. For
                // example, tab 1 sends is_bid_num = 2. No selection sends all zeros.
                switch (mSelectedTab) {
                    case 0 ://成交金额按降序
                        initWitkerData(0,0,2,0,0,false);
                        break;
                    case 1 ://累计中标
                        initWitkerData(0,0,0,2,0,false);
                        break;
                    case 2 ://服务评价
                        initWitkerData(0,0,0,0,2,false);
                        break;
                    default:
                        initWitkerData(0,0,0,0,0,false);
                        break;

                }
                break;
            case WitkerFragment.SERVICE_TYPE:   //服务类型
                if (mSelectedTab==-1){//没选，显示全部
                    initWitkerData(0,0,0,0,0,false);
                }else{  //选择后进行刷新
                    // The tab title is matched back to a type id through mTypeList, and each
                    // matching name sends one request.
                    for (HomeTypeList bean : mTypeList) {
                        if (mTabs.get(mSelectedTab).getTitle().equals(bean.getTypename())) {
                            initWitkerData(0,bean.getId(),0,0,0,false);
                        }
                    }
                }
                break;
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // The next page index is the loaded count divided by 10. With 20 loaded and a total of 35,
        // page 2 is requested. With 35 loaded and a total of 35, loading ends instead.
        if (mTotalItem > mWitkers.size()) {
            //加载更多
            switch (mFilterType) {
                case WitkerFragment.ALL_TYPE: //全部
                    initWitkerData(mWitkers.size() / 10,0,0,0,0,true);
                    break;
                case WitkerFragment.SYNTHESIS_TYPE: //综合排序
                    switch (mSelectedTab) {
                        case 0 ://成交金额按降序
                            initWitkerData(mWitkers.size() / 10,0,2,0,0,true);
                            break;
                        case 1 ://累计中标
                            initWitkerData(mWitkers.size() / 10,0,0,2,0,true);
                            break;
                        case 2 ://服务评价
                            initWitkerData(mWitkers.size() / 10,0,0,0,2,true);
                            break;
                        default:
                            initWitkerData(mWitkers.size() / 10,0,0,0,0,true);
                            break;

                    }
                    break;
                case WitkerFragment.SERVICE_TYPE:   //服务类型
                    if (mSelectedTab==-1){//没选，执行默认
                        initWitkerData(mWitkers.size() / 10,0,0,0,0,true);
                    }else{  //选择后加载更多
                        for (HomeTypeList bean : mTypeList) {
                            if (mTabs.get(mSelectedTab).getTitle().equals(bean.getTypename())) {
                                initWitkerData(mWitkers.size() / 10,bean.getId(),0,0,0,true);
                            }
                        }
                    }
                    break;
            }
        } else {
            mWitkerAdapter.loadMoreEnd();
        }
    }

    public void showContent(List<Facilitators> list) {
        // An empty first page goes to the empty-state branch of showErrorTip and leaves the old
        // items in the adapter.
        if (ObjectUtils.isEmpty(list)) {
            showErrorTip("无更多数据");
        } else {
            //先取消错误布局
            if (mWitkerRecycler.getVisibility() == View.GONE) mWitkerRecycler.setVisibility(View.VISIBLE);
            if (mLoading.getVisibility() == View.VISIBLE) mLoading.setLoadingFinish();
            // Load-more stays off while the list is swapped and scrolled to the top, so it cannot
            // fire mid-replacement. It is turned back on at the end.
            mWitkerAdapter.setEnableLoadMore(false);
            mWitkers.clear();
            mWitkers.addAll(list);
            mWitkerAdapter.setNewData(mWitkers);
            mWitkerRecycler.scrollToPosition(0);
            mSwipeRefresh.setRefreshing(false);
            mWitkerAdapter.setEnableLoadMore(true);
        }
    }

    public void showMoreContent(List<Facilitators> list) {
        if (ObjectUtils.isEmpty(list)) {
            mWitkerAdapter.loadMoreEnd();
        } else {
            // Pull-to-refresh is disabled while the page is appended, so a refresh cannot start
            // partway through.
            mSwipeRefresh.setEnabled(false);
            mWitkerAdapter.addData(list);
            mWitkerAdapter.loadMoreComplete();
            mSwipeRefresh.setEnabled(true);
        }
    }

    public void showErrorTip(String msg) {
        //显示错误布局，没有数据
        mWitkerRecycler.setVisibility(View.GONE);
        // Only the exact message "无更多数据" selects the empty image. Any other message shows the
        // network-error state with a reload action and a toast.
        if (!msg.equals("无更多数据")) {
            mLoading.setLoadingNetError();
            mLoading.setOnReloadListener(() -> onRefresh());
            mSwipeRefresh.setRefreshing(false);
            ToastUtils.showShort(msg);
        } else {
            mLoading.setLoadingEmpty(R.mipmap.no_date_img);
            mSwipeRefresh.setRefreshing(false);
        }
    }





}
