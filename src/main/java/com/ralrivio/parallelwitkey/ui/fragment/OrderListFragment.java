/*
 * Shows a paged list of orders in a fragment, with a horizontal row of filter tabs above it whose
 * meaning depends on the filterType argument. Mode 0 fetches category tabs from the server, modes
 * 1 and 2 use fixed status and sort tabs, and modes 3 and 4 fetch status lists for the user's own
 * published and joined demands. Setup fills the tabs, builds the list adapter and then calls
 * onRefresh at once. onRefresh and onLoadMoreRequested turn the mode and the selected tab index
 * into arguments for one of three request methods, whose responses go to showContent to replace
 * rows or to showMoreContent to append them. mOrders backs the list adapter and the click and
 * swipe handlers index into it by adapter position; modes 3 and 4 add a swipe menu whose delete
 * and cancel-application actions confirm in a dialog, call the server and refresh on success.
 */
package com.ralrivio.parallelwitkey.ui.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import cn.iwgang.simplifyspan.SimplifySpanBuild;
import cn.iwgang.simplifyspan.unit.SpecialTextUnit;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.View.LoadDialog.LoadingTip;
import com.ralrivio.parallelwitkey.adapter.OrderListAdapter;
import com.ralrivio.parallelwitkey.adapter.TabFilterAdapter;
import com.ralrivio.parallelwitkey.api.Api;
import com.ralrivio.parallelwitkey.api.HostType;
import com.ralrivio.parallelwitkey.base.BaseFragment;
import com.ralrivio.parallelwitkey.bean.DemandStatus;
import com.ralrivio.parallelwitkey.bean.HomeTypeList;
import com.ralrivio.parallelwitkey.bean.MyOrder;
import com.ralrivio.parallelwitkey.bean.TabFileterTpye;
import com.ralrivio.parallelwitkey.rx.BaseData;
import com.ralrivio.parallelwitkey.rx.BaseResponse;
import com.ralrivio.parallelwitkey.rx.RxHelper;
import com.ralrivio.parallelwitkey.rx.RxSubscriber;
import com.ralrivio.parallelwitkey.ui.order.OrderDetailActivity;
import com.ralrivio.parallelwitkey.utils.MaterialDialogOnclickCallback;
import com.ralrivio.parallelwitkey.utils.MaterialDialogUtils;
import com.ralrivio.parallelwitkey.utils.SpUtils;
import com.ralrivio.parallelwitkey.utils.UserHelper;
import com.ralrivio.parallelwitkey.utils.order.OrderUIHelper;
import com.yanzhenjie.recyclerview.OnItemMenuClickListener;
import com.yanzhenjie.recyclerview.SwipeMenu;
import com.yanzhenjie.recyclerview.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;
import com.yanzhenjie.recyclerview.widget.DefaultItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * The fragment registers itself as item-click listener on both the tab adapter and the order
 * adapter, so onItemClick tells the two apart by adapter type rather than by view.
 */
public class OrderListFragment extends BaseFragment implements BaseQuickAdapter.OnItemClickListener,
        BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.OnItemChildClickListener {
    /**
     * ButterKnife binds these views from fragment_order_list; mLoading covers the list with
     * loading, empty and error states, and mTvPrompt is toggled only by initOrderData, from the
     * response's has-record flag.
     */
    @BindView(R.id.loading)
    LoadingTip mLoading;
    @BindView(R.id.tv_prompt)
    TextView mTvPrompt;
    @BindView(R.id.swipeRefresh)
    SwipeRefreshLayout mSwipeRefresh;
    @BindView(R.id.recycler_order_state)
    RecyclerView mRecyclerOrderState;
    @BindView(R.id.recycler_order_list)
    SwipeRecyclerView mRecyclerOrderList;
    /**
     * Both adapters are created only when null, so a second init call on the same fragment reuses
     * them along with the lists they were built on.
     */
    private TabFilterAdapter mOrderStateAdapter;
    private OrderListAdapter mOrderListAdapter;

    /**
     * Tab entries shown by mOrderStateAdapter; a tab's index here is the position passed to
     * setOrderStateSeleted and kept in mSelectedOrderState.
     */
    private ArrayList<TabFileterTpye> mOrderStates = new ArrayList<>();

    /**
     * Rows shown by mOrderListAdapter; adapter positions from clicks and swipe menus are used
     * directly as indices into this list, and its size drives paging.
     */
    private List<MyOrder> mOrders = new ArrayList<>();
    /**
     * mSelectedOrderState starts at 0, matching the first tab that each branch of
     * initOrderStateData marks as selected; mFilterType is the mode read from the arguments (0 to
     * 4).
     */
    private int mSelectedOrderState, mFilterType;
    /**
     * Total record count from the latest list response; onLoadMoreRequested compares it with
     * mOrders.size() to decide whether another page exists.
     */
    private int mTotalItem;

    /**
     * filterType picks the mode; values outside 0 to 4 leave the tab row empty and make onRefresh
     * only switch the loading view, with no request sent.
     */
    public static OrderListFragment newInstance(int filterType) {
        Bundle args = new Bundle();
        args.putInt("filterType", filterType);
        OrderListFragment fragment = new OrderListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_order_list;
    }

    @Override
    public void init(View view) {
        // getArguments() is null unless the fragment was built through newInstance, in which case
        // this call throws a NullPointerException.
        mFilterType = getArguments().getInt("filterType");
        // Tabs are set up before the list because the first onRefresh, triggered at the end of
        // initOrderRecyclerView, reads mOrderStates in modes 3 and 4.
        initOrderStateRecycler();
        initOrderRecyclerView();
    }

    private void initOrderStateRecycler() {
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerOrderState.setLayoutManager(manager);
        // Only the layout manager is rebuilt on every call; the adapter keeps the same
        // mOrderStates list it was first given.
        if (mOrderStateAdapter == null)
            mOrderStateAdapter = new TabFilterAdapter(R.layout.item_order_state, mOrderStates);
        mOrderStateAdapter.setOnItemClickListener(this);
        mOrderStateAdapter.setEnableLoadMore(false);
        mRecyclerOrderState.setAdapter(mOrderStateAdapter);
        // Data loading runs after the adapter is attached, since every branch hands mOrderStates
        // to mOrderStateAdapter through setNewData.
        initOrderStateData();
    }

    private void initOrderStateData() {
        // Emptying the list first stops a repeated init from appending a second copy of the tabs.
        if (ObjectUtils.isNotEmpty(mOrderStates))
            mOrderStates.clear();
        switch (mFilterType) {
            case 0:
                // The "all" tab sits at index 0, which onRefresh maps to type 0; fetched
                // categories follow at indices 1 and up.
                mOrderStates.add(new TabFileterTpye().setTitle("全部类目").setSelected(true));
                Api.getService(HostType.WK).demandTypeLis("123").compose(RxHelper.handleIO()).compose(RxHelper.handleRespose())
                        .subscribe(new RxSubscriber<List<HomeTypeList>>(mRxManager, false) {
                            @Override
                            protected void _onNext(List<HomeTypeList> homeTypeLists) {//所有父类目
                                // Only entries with parent id 0 become tabs, and one type name is
                                // skipped by exact string match; onRefresh maps indices 1 to 6 to
                                // fixed type ids by position, so the server's order decides which
                                // tab requests which type.
                                for (int i = 0; i < homeTypeLists.size(); i++)
                                    if (homeTypeLists.get(i).getParentid() == 0 && !"补开发票".equals(homeTypeLists.get(i).getTypename()))
                                        mOrderStates.add(new TabFileterTpye().setTitle(homeTypeLists.get(i).getTypename()));
                                mOrderStateAdapter.setNewData(mOrderStates);
                            }
                        });
                break;
            case 1:
                // Indices 0 to 3 of these status tabs become demandState in onRefresh, except
                // index 3, which is sent as 4.
                mOrderStates.add(new TabFileterTpye().setTitle("全部状态").setSelected(true));
                mOrderStates.add(new TabFileterTpye().setTitle("招标中"));
                mOrderStates.add(new TabFileterTpye().setTitle("已中标"));
                mOrderStates.add(new TabFileterTpye().setTitle("已完成"));
                mOrderStateAdapter.setNewData(mOrderStates);
                break;
            case 2:
                // Sort tabs: index 1 and 2 are passed as the isPrice argument, index 3 and 4
                // become isBidEndTime 1 and 2, and index 0 sends all sort flags as 0.
                mOrderStates.add(new TabFileterTpye().setTitle("综合排序").setSelected(true));
                mOrderStates.add(new TabFileterTpye().setTitle("金额升序"));
                mOrderStates.add(new TabFileterTpye().setTitle("金额降序"));
                mOrderStates.add(new TabFileterTpye().setTitle("时间升序"));
                mOrderStates.add(new TabFileterTpye().setTitle("时间降序"));
                mOrderStateAdapter.setNewData(mOrderStates);
                break;
            case 3:
                // Tabs arrive asynchronously from the published-demand status list; each tab
                // carries the server state id, which onRefresh sends instead of the tab index.
                Api.getService(HostType.WK).demandStateListMySend()
                        .compose(RxHelper.handleIO())
                        .compose(RxHelper.handleRespose())
                        .subscribe(new RxSubscriber<List<DemandStatus>>(mRxManager, false) {
                            @Override
                            protected void _onNext(List<DemandStatus> datas) {
                                // An empty or null response leaves mOrderStates empty, and
                                // onRefresh then falls back to state 0.
                                if (ObjectUtils.isNotEmpty(datas)) {
                                    for (int i = 0; i < datas.size(); i++) {
                                        TabFileterTpye tpye = new TabFileterTpye();
                                        tpye.setId(datas.get(i).getStateId());
                                        tpye.setTitle(datas.get(i).getStateName());
                                        // The first status is preselected to agree with
                                        // mSelectedOrderState's default of 0.
                                        if (i == 0) {
                                            tpye.setSelected(true);
                                            mOrderStates.add(tpye);
                                        } else
                                            mOrderStates.add(tpye);
                                    }
                                    mOrderStateAdapter.setNewData(mOrderStates);
                                }
                            }
                        });
                break;
            case 4:
                // Same construction as mode 3, using the joined-demand status list.
                Api.getService(HostType.WK).demandStateListMyJoin()
                        .compose(RxHelper.handleIO())
                        .compose(RxHelper.handleRespose())
                        .subscribe(new RxSubscriber<List<DemandStatus>>(mRxManager, false) {
                            @Override
                            protected void _onNext(List<DemandStatus> datas) {
                                if (ObjectUtils.isNotEmpty(datas)) {
                                    for (int i = 0; i < datas.size(); i++) {
                                        TabFileterTpye tpye = new TabFileterTpye();
                                        tpye.setId(datas.get(i).getStateId());
                                        tpye.setTitle(datas.get(i).getStateName());
                                        if (i == 0) {
                                            tpye.setSelected(true);
                                            mOrderStates.add(tpye);
                                        } else
                                            mOrderStates.add(tpye);
                                    }
                                    mOrderStateAdapter.setNewData(mOrderStates);
                                }
                            }
                        });
                break;
        }
    }

    private void initOrderRecyclerView() {
        // The refresh spinner uses the app's primary color, and the fragment handles the pull
        // gesture through onRefresh.
        mSwipeRefresh.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        mSwipeRefresh.setOnRefreshListener(this);

        mRecyclerOrderList.setLayoutManager(new LinearLayoutManager(mContext));
        // The adapter mode follows the filter: modes 3 and 4 get their own list types and every
        // other value uses the general order list.
        if (mOrderListAdapter == null)
            switch (mFilterType) {
                case 3:
                    mOrderListAdapter = new OrderListAdapter(R.layout.item_home_order, mOrders, OrderListAdapter.MY_SEND_ORDER_LIST);
                    break;
                case 4:
                    mOrderListAdapter = new OrderListAdapter(R.layout.item_home_order, mOrders, OrderListAdapter.MY_JOIN_ORDER_LIST);
                    break;
                default:
                    mOrderListAdapter = new OrderListAdapter(R.layout.item_home_order, mOrders, OrderListAdapter.ORDER_LIST);
                    break;
            }

        // Only the user's own published and joined lists get swipe menus, because the delete and
        // cancel actions apply to those orders.
        if (mFilterType == 3 || mFilterType == 4) addSweipe();

        mOrderListAdapter.setOnItemClickListener(this);
        mOrderListAdapter.setOnItemChildClickListener(this);
        // Load-more is bound to the swipe list so reaching the end calls onLoadMoreRequested.
        mOrderListAdapter.setOnLoadMoreListener(this, mRecyclerOrderList);
        // Rows are separated by a 10dp gap in a light grey color parsed from the hex string.
        mRecyclerOrderList.addItemDecoration(new DefaultItemDecoration(Color.parseColor("#F3F5F8"), -1, SizeUtils.dp2px(10)));
        mRecyclerOrderList.setAdapter(mOrderListAdapter);
        // Starts the first page load straight away; in modes 3 and 4 mOrderStates can still be
        // empty here, which onRefresh handles with state 0.
        onRefresh();
    }

    /**
     * Requests one page of the general order list with page size 10, where page counts from 0; for
     * example onLoadMoreRequested with 20 loaded rows asks for page 2, i.e. rows 20 to 29. isMore
     * chooses append (showMoreContent) over replace (showContent).
     */
    private void initOrderData(int page, int type, int demandState, int isPrice, int isBidEndTime, boolean isMore) {

        Api.getService(HostType.WK).demandList(page, 10, type, demandState, isPrice, isBidEndTime, 1, UserHelper.getUserId(), "")
                .compose(RxHelper.handleIO())
                .compose(RxHelper.handleData())
                .subscribe(new RxSubscriber<BaseData<MyOrder>>(mRxManager, false) {
                    @Override
                    protected void _onNext(BaseData<MyOrder> myOrderBaseData) {
                        // While the pull-to-refresh spinner is showing, the loading view is left
                        // alone; showContent stops the spinner afterwards.
                        if (!mSwipeRefresh.isRefreshing()) mLoading.changeState(LoadingTip.NORMAL);
                        // The empty prompt follows the server's has-record flag; showContent also
                        // shows the empty image when the item list is empty.
                        if (myOrderBaseData.isHasRecord())
                            mTvPrompt.setVisibility(View.GONE);
                        else
                            mTvPrompt.setVisibility(View.VISIBLE);
                        // The total is overwritten on every response, so the load-more check uses
                        // the count for the current filter.
                        mTotalItem = myOrderBaseData.getTotal_record();
                        // Responses are not matched to the request that caused them beyond this
                        // flag; a tab click clears mRxManager first, before starting the next
                        // request.
                        if (isMore) showMoreContent(myOrderBaseData.getItems());
                        else showContent(myOrderBaseData.getItems());
                    }

                    @Override
                    protected void _onError(int code, String message) {
                        // The error code is passed straight to the loading view to choose its
                        // display.
                        mLoading.changeState(code);
                        mSwipeRefresh.setRefreshing(false);
                        // Telling the adapter that load-more failed lets it show its retry state
                        // instead of staying in loading.
                        if (isMore) mOrderListAdapter.loadMoreFail();
                        // Only for code 2 does the loading view get a reload action, which
                        // restarts from page 0 through onRefresh.
                        if (code == 2)
                            mLoading.setOnReloadListener(new LoadingTip.onReloadListener() {
                                @Override
                                public void reload() {
                                    onRefresh();
                                }
                            });
                    }
                });
    }

    /**
     * 查询我的发布
     */
    private void demandMySend(int page, int demandState, boolean isMore) {
        // Pages through the user's published demands for one server state id, 10 per page; unlike
        // initOrderData it leaves mTvPrompt unchanged and relies on showContent for the empty
        // view.
        Api.getService(HostType.WK).demandMySend(page, 10, demandState, SpUtils.getUserId(), "")
                .compose(RxHelper.handleIO())
                .compose(RxHelper.handleRespose())
                .subscribe(new RxSubscriber<BaseData<MyOrder>>(mRxManager, false) {
                    @Override
                    protected void _onNext(BaseData<MyOrder> myOrderBaseData) {
                        if (!mSwipeRefresh.isRefreshing()) mLoading.changeState(LoadingTip.NORMAL);
                        mTotalItem = myOrderBaseData.getTotal_record();
                        if (isMore) showMoreContent(myOrderBaseData.getItems());
                        else showContent(myOrderBaseData.getItems());
                    }

                    @Override
                    protected void _onError(int code, String message) {
                        mLoading.changeState(code);
                        mSwipeRefresh.setRefreshing(false);
                        if (isMore) mOrderListAdapter.loadMoreFail();
                        if (code == 2)
                            mLoading.setOnReloadListener(new LoadingTip.onReloadListener() {
                                @Override
                                public void reload() {
                                    onRefresh();
                                }
                            });
                    }
                });
    }

    /**
     * 查看我的参与
     */
    private void demandMyJoin(int page, int demandState, boolean isMore) {

        // Same flow as demandMySend for demands the user joined, with the same page size and error
        // handling.
        Api.getService(HostType.WK).demandMyJoin(page, 10, demandState, SpUtils.getUserId(), "")
                .compose(RxHelper.handleIO())
                .compose(RxHelper.handleRespose())
                .subscribe(new RxSubscriber<BaseData<MyOrder>>(mRxManager, false) {
                    @Override
                    protected void _onNext(BaseData<MyOrder> myOrderBaseData) {
                        if (!mSwipeRefresh.isRefreshing()) mLoading.changeState(LoadingTip.NORMAL);
                        mTotalItem = myOrderBaseData.getTotal_record();
                        if (isMore) showMoreContent(myOrderBaseData.getItems());
                        else showContent(myOrderBaseData.getItems());
                    }

                    @Override
                    protected void _onError(int code, String message) {
                        mLoading.changeState(code);
                        mSwipeRefresh.setRefreshing(false);
                        if (isMore) mOrderListAdapter.loadMoreFail();
                        if (code == 2)
                            mLoading.setOnReloadListener(new LoadingTip.onReloadListener() {
                                @Override
                                public void reload() {
                                    onRefresh();
                                }
                            });
                    }
                });
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // A tab click marks the new tab, turns off load-more so no append from the old filter
        // lands on the new list, clears mRxManager (which every RxSubscriber here is built with),
        // then reloads from page 0.
        if (adapter instanceof TabFilterAdapter) {
            setOrderStateSeleted(position);
            mOrderListAdapter.setEnableLoadMore(false);
            mRxManager.clean();
            onRefresh();
        }
        if (adapter instanceof OrderListAdapter) {
            // Opens the detail screen with the demand id and order number of the tapped row; the
            // position indexes mOrders directly.
            startActivity(new Intent(mContext, OrderDetailActivity.class)
                    .putExtra("id", mOrders.get(position).getDemandId())
                    .putExtra("order_no", mOrders.get(position).getOrderNo()));
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Every child-view click on a row opens logistics information for that row's demand,
        // whatever child was tapped.
        OrderUIHelper.getInstance(mRxManager).showLogisticsInformation(mOrders.get(position).getDemandId(), mOrders.get(position).getTitle());
    }

    /**
     * 添加右侧滑菜单
     */
    private void addSweipe() {
        // The creator runs for each row and builds its right-side menu from the row's state, so
        // menus change as data is refreshed.
        mRecyclerOrderList.setSwipeMenuCreator(new SwipeMenuCreator() {
            @Override
            public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int position) {
                // Rows at or past mOrders.size() get no menu, which keeps mOrders.get in range.
                if (position < mOrders.size()) {
                    SwipeMenuItem rightItem = null, logItem = null;
                    // In mode 3 only states 15 and 17 get a menu, holding the single delete item.
                    if (mFilterType == 3 &&
                            (mOrders.get(position).getState() == 15 || mOrders.get(position).getState() == 17)) {
                        int width = SizeUtils.dp2px(70);
                        rightItem = new SwipeMenuItem(getContext()).setBackground(R.drawable.shape_delete_bg).setWidth(width)
                                .setText("删除").setTextColor(getResources().getColor(R.color.white)).setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                    }
                    if (ObjectUtils.isNotEmpty(rightItem)) rightMenu.addMenuItem(rightItem);
                    // In mode 4 a row can get delete (states 500, 15, 17), cancel (states 14 or 15
                    // with bid time at or after a fixed cutoff and cancel state not 1), both, or
                    // neither.
                    if (mFilterType == 4) {
                        SwipeMenuItem deleteItem = null;
                        if (mOrders.get(position).getState() == 500 ||
                                mOrders.get(position).getState() == 15 ||
                                mOrders.get(position).getState() == 17) {
                            int width = SizeUtils.dp2px(70);
                            deleteItem = new SwipeMenuItem(getContext()).setBackground(R.drawable.shape_delete_bg).setWidth(width)
                                    .setText("删除").setTextColor(getResources().getColor(R.color.white)).setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                        }
                        if ((mOrders.get(position).getState() == 14 || mOrders.get(position).getState() == 15) &&
                                mOrders.get(position).getBid_create_time() >= TimeUtils.string2Millis("2019-01-01 00:00:00") &&
                                mOrders.get(position).getCancel_state() != 1) {
                            int width = SizeUtils.dp2px(70);
                            logItem = new SwipeMenuItem(getContext()).setBackground(R.drawable.shape_logut_bg).setWidth(width)
                                    .setText("注销").setTextColor(getResources().getColor(R.color.white)).setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                        }
                        // Delete is added before cancel, so when both exist delete is menu
                        // position 0 and cancel is 1, which the click handler relies on for state
                        // 15; the delete item then switches to a background without rounded
                        // corners.
                        if (ObjectUtils.isNotEmpty(deleteItem)) {
                            if (ObjectUtils.isNotEmpty(logItem)) {
                                deleteItem.setBackground(R.drawable.shape_delete_no_radiu_bg);
                            }
                            rightMenu.addMenuItem(deleteItem);
                        }
                        if (ObjectUtils.isNotEmpty(logItem)) rightMenu.addMenuItem(logItem);
                    }


                }
            }
        });
        // Clicks close the menu first and then dispatch on mode, row state and menu position.
        mRecyclerOrderList.setOnItemMenuClickListener(new OnItemMenuClickListener() {
            @Override
            public void onItemClick(SwipeMenuBridge menuBridge, int adapterPosition) {
                menuBridge.closeMenu();
                int direction = menuBridge.getDirection();// 左侧还是右侧菜单。
                int menuPosition = menuBridge.getPosition();// 菜单在Item中的Position。

                if (direction == SwipeRecyclerView.RIGHT_DIRECTION) {
                    // Mode 3 menus hold only the delete item, so any right-menu click deletes.
                    if (mFilterType == 3) deleteOrder(adapterPosition);
                    if (mFilterType == 4) {
                        // Mode 4 dispatch mirrors the creator: states 500 and 17 only ever have
                        // delete, state 14 only cancel, and state 15 has delete at 0 and cancel at
                        // 1 when both were built.
                        switch (mOrders.get(adapterPosition).getState()) {
                            case 500:
                            case 17:
                                deleteOrder(adapterPosition);
                                break;
                            case 15:
                                if (menuPosition == 0) deleteOrder(adapterPosition);
                                if (menuPosition == 1) logoutOrder(adapterPosition);
                                break;
                            case 14:
                                logoutOrder(adapterPosition);
                        }

                    }
                }
            }
        });
    }

    /**
     * 删除订单
     */
    private void deleteOrder(int adapterPosition) {
        // Asks for confirmation first; nothing is sent if the dialog is dismissed with cancel.
        MaterialDialogUtils.showSimpleDialog(mContext, "确认删除该订单？", "取消", "删除", new MaterialDialogOnclickCallback() {
            @Override
            public void onConfirm() {
                // handleIO is applied without a response-handling step, so the raw response code
                // is checked in _onNext.
                Api.getService(HostType.WK).deleteDemand(UserHelper.getUserId(), mOrders.get(adapterPosition).getDemandId())
                        .compose(RxHelper.handleIO())
                        .subscribe(new RxSubscriber<BaseResponse>(mRxManager, true) {
                            @Override
                            protected void _onNext(BaseResponse baseResponse) {
                                // Code 200 reloads the list from page 0 so the deleted row
                                // disappears; any other code shows the server message as a toast.
                                if (baseResponse.getCode() == 200)
                                    onRefresh();
                                else ToastUtils.showShort(baseResponse.getMessage());
                            }
                        });
            }
        });
    }

    /**
     * 注销订单
     */
    private void logoutOrder(int adapterPosition) {
        // Only fail state 0 opens the cancel-application dialog; 4, 5 and 6 show a notice
        // explaining why cancellation is blocked, and any other value does nothing.
        switch (mOrders.get(adapterPosition).getAppley_cancel_fail_state()) {
            case 0:
                showLogoutDailog(adapterPosition);
                break;
            case 4:
                // The notice dialogs carry empty confirm callbacks because they only inform the
                // user.
                MaterialDialogUtils.showOnlyConfirmDialog(mContext, "提示", "有订单还款正在审核中，暂时无法注销订单", new MaterialDialogOnclickCallback() {
                    @Override
                    public void onConfirm() {

                    }
                });
                break;
            case 5:
                MaterialDialogUtils.showOnlyConfirmDialog(mContext, "提示", "已有注销中订单，请耐心等待审核。", new MaterialDialogOnclickCallback() {
                    @Override
                    public void onConfirm() {

                    }
                });
                break;
            case 6:
                MaterialDialogUtils.showOnlyConfirmDialog(mContext, "提示", "抱歉，您有订单在补缴税费中，暂时无法进行该操作。", new MaterialDialogOnclickCallback() {
                    @Override
                    public void onConfirm() {

                    }
                });
                break;
        }
    }

    /**
     * 显示注销申请对话框
     */
    private void showLogoutDailog(int adapterPosition) {

        // The custom view holds the explanation text, a reason input and a hidden warning that
        // appears when the reason is empty.
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.dialog_order_loginout, null);
        TextView tvMessage = inflate.findViewById(R.id.tv_message);
        final EditText input = inflate.findViewById(R.id.et_input);
        final TextView prompt = inflate.findViewById(R.id.tv_prompt2);

        // Builds the explanation with its middle sentence in bold through SimplifySpanBuild.
        SimplifySpanBuild spanBuild = new SimplifySpanBuild()
                .append("申请注销订单后工作人员会在5个工作日内审核处理，")
                .append(new SpecialTextUnit("审核期间甲方无法进行还款操作，如已支付劳动报酬的订单请自行和对方沟通退款")
                        .useTextBold())
                .append("，审核通过后订单将关闭，请谨慎操作，如有疑问请联系客服000-0000000.");
        tvMessage.setText(spanBuild.build());

        // autoDismiss(false) keeps the dialog open after a button press, so each button must
        // dismiss it itself; this lets an empty reason be rejected without closing.
        new MaterialDialog.Builder(mContext)
                .customView(inflate, false)
                .negativeText("取消")
                .positiveText("确定申请")
                .autoDismiss(false)
                .negativeColor(ContextCompat.getColor(mContext, R.color.number_color))
                .positiveColor(ContextCompat.getColor(mContext, R.color.number_color))
                .onAny(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        // Cancel just closes the dialog; no request is made.
                        if (which == DialogAction.NEGATIVE) {
                            dialog.dismiss();
                        }
                        if (which == DialogAction.POSITIVE) {
                            // An empty or whitespace-only reason shows the warning and a red
                            // outline, and a watcher then clears or restores both as the user
                            // types; a new watcher is added on each empty submit.
                            if (ObjectUtils.isEmpty(input.getText().toString().trim())) {
                                prompt.setVisibility(View.VISIBLE);
                                input.setBackgroundResource(R.drawable.shape_bg_gray_r_10_red);
                                input.addTextChangedListener(new TextWatcher() {
                                    @Override
                                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                    }

                                    @Override
                                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                                    }

                                    @Override
                                    public void afterTextChanged(Editable s) {
                                        if (ObjectUtils.isEmpty(s.toString().trim())) {
                                            input.setBackgroundResource(R.drawable.shape_bg_gray_r_10_red);
                                            prompt.setVisibility(View.VISIBLE);
                                        } else {
                                            input.setBackgroundResource(R.drawable.shape_bg_gray_r_10);
                                            prompt.setVisibility(View.GONE);
                                        }
                                    }
                                });
                            } else {
                                prompt.setVisibility(View.GONE);
                                // The trimmed reason and the row's demand id are sent; the dialog
                                // stays open until a response arrives.
                                Api.getService(HostType.WK).cancelDemandApply(mOrders.get(adapterPosition).getDemandId(), input.getText().toString().trim())
                                        .compose(RxHelper.handleIO())
                                        .subscribe(new RxSubscriber<BaseResponse>(mRxManager, true) {
                                            @Override
                                            protected void _onNext(BaseResponse baseResponse) {
                                                // The dialog closes on any response; code 200
                                                // refreshes the list, otherwise the server message
                                                // is shown in a notice dialog.
                                                dialog.dismiss();
                                                if (baseResponse.getCode() == 200)
                                                    onRefresh();
                                                else
                                                    MaterialDialogUtils.showOnlyConfirmDialog(mContext, "提示", baseResponse.getMessage(), "知道了", new MaterialDialogOnclickCallback() {
                                                        @Override
                                                        public void onConfirm() {

                                                        }
                                                    });

                                            }
                                        });
                            }
                        }
                    }
                }).show();
    }

    /**
     * Marks exactly one tab as selected and records its index; a position outside the list leaves
     * every tab deselected and mSelectedOrderState unchanged.
     */
    private void setOrderStateSeleted(int position) {
        for (int i = 0; i < mOrderStates.size(); i++) {
            if (i == position) {
                mOrderStates.get(i).setSelected(true);
                mSelectedOrderState = position;
            } else {
                mOrderStates.get(i).setSelected(false);
            }
        }
        mOrderStateAdapter.notifyDataSetChanged();
    }

    @Override
    public void onRefresh() {
        // The full loading view is shown only for non-gesture refreshes, so it does not cover the
        // list during a pull.
        if (!mSwipeRefresh.isRefreshing()) mLoading.changeState(LoadingTip.DATA_LOADING);
        switch (mFilterType) {
            case 0:
                // Category tab indices 1 to 6 map to fixed type ids (for example index 2 sends
                // 61); index 0 and any index above 6 request all types. The array in
                // onLoadMoreRequested must stay in the same order.
                switch (mSelectedOrderState) {
                    default:
                        initOrderData(0, 0, 0, 0, 0, false);
                        break;
                    case 1:
                        initOrderData(0, 56, 0, 0, 0, false);
                        break;
                    case 2:
                        initOrderData(0, 61, 0, 0, 0, false);
                        break;
                    case 3:
                        initOrderData(0, 57, 0, 0, 0, false);
                        break;
                    case 4:
                        initOrderData(0, 58, 0, 0, 0, false);
                        break;
                    case 5:
                        initOrderData(0, 59, 0, 0, 0, false);
                        break;
                    case 6:
                        initOrderData(0, 60, 0, 0, 0, false);
                        break;
                }
                break;
            case 1:
                // Status tab 3 is sent as state 4; the field itself is rewritten, so following
                // load-more requests also send 4 until another tab is chosen.
                if (mSelectedOrderState == 3)
                    mSelectedOrderState = 4;
                initOrderData(0, 0, mSelectedOrderState, 0, 0, false);
                break;
            case 2:
                // Tabs 3 and 4 sort by bid end time with flag 1 or 2; tabs 0 to 2 pass their index
                // as the price-sort flag.
                if (mSelectedOrderState == 3)
                    initOrderData(0, 0, 0, 0, 1, false);//时间升序
                else if (mSelectedOrderState == 4)
                    initOrderData(0, 0, 0, 0, 2, false);//时间降序
                else
                    initOrderData(0, 0, 0, mSelectedOrderState, 0, false);
                break;
            case 3:
                // Until the status tabs arrive, or if the server returned none, state 0 is
                // requested; otherwise the selected tab's server id is used.
                if (ObjectUtils.isEmpty(mOrderStates))
                    demandMySend(0, 0, false);
                else
                    demandMySend(0, mOrderStates.get(mSelectedOrderState).getId(), false);
                break;
            case 4:
                if (ObjectUtils.isEmpty(mOrderStates))
                    demandMyJoin(0, 0, false);
                else
                    demandMyJoin(0, mOrderStates.get(mSelectedOrderState).getId(), false);
                break;

        }
    }

    @Override
    public void onLoadMoreRequested() {
        // More pages are requested only while the server total exceeds the rows held; for example
        // total 25 with 20 loaded asks page 2, and once 25 are held loadMoreEnd is called.
        if (mTotalItem > mOrders.size()) {
            switch (mFilterType) {
                case 0:
                    // Uses the same index-to-type table as onRefresh in array form, with indices
                    // of 7 and above mapped to 0.
                    initOrderData(mOrders.size() / 10, mSelectedOrderState < 7 ? new int[]{0, 56, 61, 57, 58, 59, 60}[mSelectedOrderState] : 0, 0, 0, 0, true);
                    break;
                case 1:
                    // mSelectedOrderState may already hold the remapped value 4 set by onRefresh
                    // for the third status tab.
                    initOrderData(mOrders.size() / 10, 0, mSelectedOrderState, 0, 0, true);
                    break;
                case 2:
                    // Same sort mapping as onRefresh, with the next page number and append mode.
                    if (mSelectedOrderState == 3)
                        initOrderData(mOrders.size() / 10, 0, 0, 0, 1, true);//时间升序
                    else if (mSelectedOrderState == 4)
                        initOrderData(mOrders.size() / 10, 0, 0, 0, 2, true);//时间降序
                    else
                        initOrderData(mOrders.size() / 10, 0, 0, mSelectedOrderState, 0, true);
                    break;
                case 3:
                    // Needs the state list for the id. With no tabs, state 0 is used, as in onRefresh.
                    if (ObjectUtils.isNotEmpty(mOrderStates))
                        demandMySend(mOrders.size() / 10, mOrderStates.get(mSelectedOrderState).getId(), true);
                    else
                        demandMySend(mOrders.size() / 10, 0, true);
                    break;
                case 4:
                    if (ObjectUtils.isNotEmpty(mOrderStates))
                        demandMyJoin(mOrders.size() / 10, mOrderStates.get(mSelectedOrderState).getId(), true);
                    else
                        demandMyJoin(mOrders.size() / 10, 0, true);
                    break;
            }
        } else {
            mOrderListAdapter.loadMoreEnd();
        }
    }

    /**
     * 显示正常布局
     */
    public void showContent(List<MyOrder> list) {
        // An empty first page stops the spinner and switches to the empty view; mOrders is left as
        // it was while the list is hidden.
        if (ObjectUtils.isEmpty(list)) {
            mSwipeRefresh.setRefreshing(false);
            showErrorTip("无更多数据");
        } else {
            // The list may have been hidden by showErrorTip on an earlier empty or failed load, so
            // it is made visible again.
            if (mRecyclerOrderList.getVisibility() == View.GONE)
                mRecyclerOrderList.setVisibility(View.VISIBLE);
            if (mLoading.getVisibility() == View.VISIBLE)
                mLoading.setLoadingFinish();
            // Load-more is off while the rows are replaced, so the swap cannot trigger a page
            // request for the old data.
            mOrderListAdapter.setEnableLoadMore(false);
            // mOrders is refilled in place because the adapter, paging and click handlers all use
            // this same list object.
            mOrders.clear();
            mOrders.addAll(list);
            mOrderListAdapter.setNewData(mOrders);
            // Jumps back to the top so the new first page is in view after a filter change or
            // refresh.
            mRecyclerOrderList.scrollToPosition(0);
            mSwipeRefresh.setRefreshing(false);
            mOrderListAdapter.setEnableLoadMore(true);
        }
    }

    /**
     * Appends one page; an empty page ends load-more even if the server total suggested more rows.
     */
    public void showMoreContent(List<MyOrder> list) {
        if (ObjectUtils.isEmpty(list)) {
            mOrderListAdapter.loadMoreEnd();
        } else {
            // Pull-to-refresh is turned off while rows are appended and turned back on once the
            // adapter has completed load-more.
            mSwipeRefresh.setEnabled(false);
            mOrderListAdapter.addData(list);
            mOrderListAdapter.loadMoreComplete();
            mSwipeRefresh.setEnabled(true);
        }
    }

    /**
     * 显示错误信息
     *
     * @param msg 错误内容
     */
    public void showErrorTip(String msg) {
        // Any tip hides the list; showContent makes it visible again when data arrives.
        mRecyclerOrderList.setVisibility(View.GONE);
        // msg must not be null, since a switch on a null String throws a NullPointerException;
        // only the exact empty-data string shows the empty image, and any other text shows the
        // network error with reload, stops the spinner and toasts the message.
        switch (msg) {
            case "无更多数据":
                mLoading.setLoadingEmpty(R.mipmap.no_date_img);
                break;
            default:
                mLoading.setLoadingNetError();
                mLoading.setOnReloadListener(() -> onRefresh());
                mSwipeRefresh.setRefreshing(false);
                ToastUtils.showShort(msg);
                break;
        }
    }

}
