/*
 * Shows a paged list of orders on the home screen, with four drop-down filters. initLazyView wires
 * up the list and then fetches the category names; when that fetch succeeds it fills the first
 * menu and sends the first order query. Each header cell opens a sheet. Picking an entry stores
 * its position in orderType (the sort cell also sets isPrice and isTime) and reloads page 0.
 * Pull-to-refresh, load-more and retry all go through queryIndexTask, whose result goes to
 * showContent, showMoreContent or showErrorTip.
 */
package com.ralrivio.parallelwitkey.ui;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mingxiu.dialog.dialog.IOSAlert;
import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.adapter.HomeOrderAdapter;
import com.ralrivio.parallelwitkey.api.APIServiceImp;
import com.ralrivio.parallelwitkey.base.BaseFragment;
import com.ralrivio.parallelwitkey.bean.BaseData;
import com.ralrivio.parallelwitkey.bean.HomeTypeList;
import com.ralrivio.parallelwitkey.bean.MyOrder;
import com.ralrivio.parallelwitkey.bean.UserBean;
import com.ralrivio.parallelwitkey.rx.RxSubscriber;
import com.ralrivio.parallelwitkey.ui.loginbefor.LoginActivity;
import com.ralrivio.parallelwitkey.ui.order.publish.OrderSendActivity;
import com.ralrivio.parallelwitkey.ui.order.search.HomeSerachActivity;
import com.ralrivio.parallelwitkey.utils.Utils;
import com.ralrivio.parallelwitkey.utils.order.OrderUIHelper;
import com.ralrivio.parallelwitkey.widget.LoadingTip;
import com.ralrivio.parallelwitkey.widget.TopSheet;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends BaseFragment
        implements SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener,
        BaseQuickAdapter.OnItemClickListener, LoadingTip.onReloadListener {

    @BindView(R.id.ib_send_order)
    ImageButton mIbSendOrder;
    @BindView(R.id.ib_search)
    ImageButton mIbSearch;
    @BindView(R.id.tv_0)
    TextView mTv0;
    @BindView(R.id.iv_0)
    ImageView mIv0;
    @BindView(R.id.ll_0)
    LinearLayout mLl0;
    @BindView(R.id.tv_1)
    TextView mTv1;
    @BindView(R.id.iv_1)
    ImageView mIv1;
    @BindView(R.id.ll_1)
    LinearLayout mLl1;
    @BindView(R.id.tv_2)
    TextView mTv2;
    @BindView(R.id.iv_2)
    ImageView mIv2;
    @BindView(R.id.ll_2)
    LinearLayout mLl2;
    @BindView(R.id.tv_3)
    TextView mTv3;
    @BindView(R.id.iv_3)
    ImageView mIv3;
    @BindView(R.id.ll_3)
    LinearLayout mLl3;
    @BindView(R.id.ll_top)
    LinearLayout mLlTop;
    @BindView(R.id.fl_home)
    FrameLayout mFlHome;
    @BindView(R.id.tv_bar)
    TextView mTvBar;
    @BindView(R.id.recycler)
    RecyclerView mRecycler;
    @BindView(R.id.swiperefresh)
    SwipeRefreshLayout mSwiperefresh;
    @BindView(R.id.loadedTip)
    LoadingTip mLoadedTip;

    /**
     * Indexed 0 to 3 in the order of the header cells ll_0 to ll_3. showPop(i) reads mImages,
     * mTexts, mTitles and orderType with the same i, so the add order in initLazyView must match
     * the cell order.
     */
    private ArrayList<ImageView> mImages = new ArrayList<>();
    private ArrayList<TextView> mTexts = new ArrayList<>();
    private ArrayList<String> mTitle0 = new ArrayList<>();
    private ArrayList<String> mTitle1 = new ArrayList<>();
    private ArrayList<String> mTitle2 = new ArrayList<>();
    private ArrayList<String> mTitle3 = new ArrayList<>();
    private ArrayList<ArrayList<String>> mTitles = new ArrayList<>();
    /**
     * Selected menu position for each header cell; all start at 0, the first entry of each menu.
     * Entries 0 to 2 are sent as type, publication mode and demand state. Entry 3 is sent only
     * through isPrice and isTime.
     */
    private int[] orderType = new int[4];
    private HomeOrderAdapter mAdapter;
    private List<MyOrder> mDatas = new ArrayList<>();
    /**
     * Last successful list response; onLoadMoreRequested compares its total record count with
     * mDatas.size().
     */
    private BaseData<MyOrder> mData;
    /**
     * Set when the category cell is tapped before any categories have loaded, so the fetch
     * callback opens that menu instead of reloading orders.
     */
    private boolean isLoadType = false;
    /**
     * Sort flags sent with every list query. They are set only from the sort menu in showPop,
     * where at most one of the two is non-zero.
     */
    private int isPrice = 0;
    private int isTime = 0;

    @Override
    protected int getLayoutResource() {
        return R.layout.layout_home_fragment;
    }

    public static HomeFragment newInstance() {
        Bundle args = new Bundle();
        HomeFragment fragment = new HomeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initLazyView() {
        mImages.add(mIv0);
        mImages.add(mIv1);
        mImages.add(mIv2);
        mImages.add(mIv3);
        mTexts.add(mTv0);
        mTexts.add(mTv1);
        mTexts.add(mTv2);
        mTexts.add(mTv3);
        // Index 0 of each title list is the default entry. The category list gets the rest of its
        // entries from demandTypeLis.
        mTitle0.add("全部类目");
        mTitle1.add("全部类型");
        mTitle1.add("唯一中标");
        mTitle1.add("方案竞赛");
        mTitle2.add("全部状态");
        mTitle2.add("招标中");
        mTitle2.add("已中标");
        mTitle2.add("竞赛中");
        mTitle2.add("已完成");
        mTitle3.add("综合排序");
        mTitle3.add("金额升序");
        mTitle3.add("金额降序");
        mTitle3.add("时间升序（招标剩余时间少靠前）");
        mTitle3.add("时间降序（招标剩余时间多靠前）");
        mTitles.add(mTitle0);
        mTitles.add(mTitle1);
        mTitles.add(mTitle2);
        mTitles.add(mTitle3);
        mSwiperefresh.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        mSwiperefresh.setOnRefreshListener(this);
        // A repeated call keeps the existing adapter and the mDatas list it was given.
        if (mAdapter == null)
            mAdapter = new HomeOrderAdapter(R.layout.item_home, mDatas);
        mAdapter.setOnLoadMoreListener(this, mRecycler);
        mLoadedTip.setOnReloadListener(this);
        mAdapter.setOnItemClickListener(this);
        mRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecycler.setAdapter(mAdapter);
        // The first order query is sent from this fetch's success callback, not from here.
        demandTypeLis();
    }

    @OnClick({R.id.ib_send_order, R.id.ib_search,
            R.id.ll_0, R.id.ll_1, R.id.ll_2, R.id.ll_3})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ib_send_order:
                if (Utils.isLogin()) {
                    //判断是否实名认证
                    APIServiceImp.getInstance(mRxManager).getUserInfo(new APIServiceImp.GetUserInfoCallback() {
                        @Override
                        public void callback(UserBean user) {
                            // Only a non-zero value opens the publish screen; 0 shows an alert
                            // with a single confirm button.
                            if (user.getIsPersonOrCompany() != 0) {
                                startActivity(OrderSendActivity.class);
                            } else {
                                new IOSAlert.Builder(getActivity())
                                        .setMessage(R.string.id_uncertificate)
                                        .setPositiveButton(R.string.confirm).show();
                            }
                        }
                    });
                } else {
                    startActivity(LoginActivity.class);
                    // Slides the login screen up from the bottom, with no exit animation for this
                    // screen.
                    getActivity().overridePendingTransition(R.anim.slide_in_bottom, 0);
                }
                break;
            case R.id.ib_search:
                if (Utils.isLogin()) {
                    startActivity(HomeSerachActivity.class);
                } else {
                    startActivity(LoginActivity.class);
                    getActivity().overridePendingTransition(R.anim.slide_in_bottom, 0);
                }
                break;
            case R.id.ll_0:
                // A list holding only the default entry means the categories have not loaded yet,
                // for example after a failed first fetch. So fetch them again and let the callback
                // open the menu.
                if (mTitle0.size() <= 1) {
                    isLoadType = true;
                    demandTypeLis();
                } else {
                    showPop(0);
                }
                break;
            case R.id.ll_1:
                showPop(1);
                break;
            case R.id.ll_2:
                showPop(2);
                break;
            case R.id.ll_3:
                showPop(3);
                break;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Position indexes mDatas, the list handed to the adapter in its constructor and in
        // setNewData.
        OrderUIHelper.getInstance().goDemandDetail(mDatas.get(position).getDemandId(),
                mDatas.get(position).getOrderNo());
    }

    /**
     * Opens the drop-down menu for header cell i (0 to 3), with the current orderType[i]
     * preselected.
     */
    private void showPop(final int i) {
        new TopSheet.Builder(getContext())
                .setSelectPosotion(orderType[i])
                .setTopSheetHeight(ScreenUtils.getScreenHeight()
                        - (SizeUtils.getMeasuredHeight(mLlTop) + BarUtils.getStatusBarHeight()))
                .addItems(mTitles.get(i)).setOnItemClickListener(new TopSheet.OnItemClickListener() {
            @Override
            public void onClick(TopSheet topSheet, int position, int prePosition) {
                // Sort menu: position 0 clears both flags, 1 and 2 set isPrice to 1 or 2, and 3
                // and 4 set isTime to 1 or 2.
                if (i == 3) {
                    switch (position) {
                        case 0:
                            isPrice = 0;
                            isTime = 0;
                            break;
                        case 1:
                            isPrice = 1;
                            isTime = 0;
                            break;
                        case 2:
                            isPrice = 2;
                            isTime = 0;
                            break;
                        case 3:
                            isPrice = 0;
                            isTime = 1;
                            break;
                        case 4:
                            isPrice = 0;
                            isTime = 2;
                            break;
                    }
                }
                orderType[i] = position;
                // Sort entries 3 and 4 have a long parenthetical in the menu, so the header shows
                // a shorter fixed label for them. Every other entry shows its menu text unchanged.
                if (i == 3) {
                    switch (position) {
                        case 3:
                            mTexts.get(i).setText("时间升序");
                            break;
                        case 4:
                            mTexts.get(i).setText("时间降序");
                            break;
                        default:
                            mTexts.get(i).setText(topSheet.getItems().get(position).getMsg());
                            break;
                    }
                } else {
                    mTexts.get(i).setText(topSheet.getItems().get(position).getMsg());
                }
                // Any selection reloads page 0 with the current filters. isPrice and isTime are
                // read inside queryIndexTask, so they must be set before this call.
                queryIndexTask(0, 10, orderType[0], orderType[1], orderType[2], "", false);
            }
        }).setStateListener(new TopSheet.OnStateListener() {
            @Override
            public void onStart(TopSheet topSheet) {
                // Turns the cell's arrow 180 degrees about its centre over 200 ms. fillAfter keeps
                // it turned until onClose rotates it back from -180 to 0.
                RotateAnimation rotateAnimation = new RotateAnimation(0, 180,
                        Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                rotateAnimation.setDuration(200);
                rotateAnimation.setFillAfter(true);
                mImages.get(i).startAnimation(rotateAnimation);
            }

            @Override
            public void onClose(TopSheet topSheet) {
                RotateAnimation rotateAnimation = new RotateAnimation(-180, 0,
                        Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                rotateAnimation.setDuration(200);
                rotateAnimation.setFillAfter(true);
                mImages.get(i).startAnimation(rotateAnimation);
            }
        }).create().showAsDropDown(mLlTop, 0,
                SizeUtils.getMeasuredHeight(mLlTop)
                        + BarUtils.getStatusBarHeight());
    }

    /**
     * Each call replaces the entries after the default one in mTitle0 with the non-zero-parentid
     * categories, except the one named "补开发票".
     */
    private void demandTypeLis() {
        APIServiceImp.getInstance(mRxManager)
                .demandTypeLis(new RxSubscriber<List<HomeTypeList>>(getContext(), true) {
                    @Override
                    protected void _onNext(List<HomeTypeList> typeLists) {
                        mTitle0.subList(1, mTitle0.size()).clear();
                        for (int i = 0; i < typeLists.size(); i++) {
                            // Keeps only types whose parentid is 0 and skips the one excluded
                            // name. queryIndexTask later sends the menu position as type, not a
                            // type id.
                            if (typeLists.get(i).getParentid() == 0 && !"补开发票".equals(typeLists.get(i).getTypename())) {
                                mTitle0.add(typeLists.get(i).getTypename());
                            }
                        }
                        // A fetch started by a tap opens the menu. The initial fetch and a retry
                        // fetch load the first order page instead.
                        if (isLoadType) {
                            isLoadType = false;
                            showPop(0);
                        } else {
                            queryIndexTask(0, 10, orderType[0], orderType[1], orderType[2], "", false);
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        // Clears the flag so that a later fetch does not open the menu
                        // unexpectedly.
                        isLoadType = false;
                        showErrorTip(message);
                    }
                });
    }

    /**
     * Fetches one page of orders. isMore chooses between replacing the list (filter change,
     * refresh, first load) and appending to it (load more). Its negation is passed as the
     * subscriber's second argument, so that argument is true only for first-page loads. The
     * subscription is registered with mRxManager.
     */
    private void queryIndexTask(int page, int pagesize, int type, int publication_mode, int demand_state, String key, final boolean isMore) {
        mRxManager.add(APIServiceImp.getInstance(mRxManager).demandList(page, pagesize, type,
                publication_mode, demand_state, isPrice, isTime, key, new RxSubscriber<BaseData<MyOrder>>(getContext(), !isMore) {
                    @Override
                    protected void _onNext(BaseData<MyOrder> data) {
                        mData = data;
                        // The bar is shown only when the response reports no record.
                        if (data.isHasRecord()) {
                            mTvBar.setVisibility(View.GONE);
                        } else {
                            mTvBar.setVisibility(View.VISIBLE);
                        }
                        if (isMore)
                            showMoreContent(data.getItems());
                        else
                            showContent(data.getItems());
                    }

                    @Override
                    protected void _onError(String message) {
                        // A failed first page replaces the list with an error state. A failed
                        // extra page only marks load-more as failed, so the items already shown
                        // stay.
                        if (!isMore) {
                            showErrorTip(message);
                        } else {
                            mAdapter.loadMoreFail();
                        }
                    }
                }));
    }

    @Override
    public void onRefresh() {
        queryIndexTask(0, 10, orderType[0], orderType[1], orderType[2], "", false);
    }

    @Override
    public void onLoadMoreRequested() {
        // The page index is the number of items held divided by the page size. For example, with
        // 20 items from pages 0 and 1, the next request is page 2 of size 10.
        if (mData.getTotalRecord() > mDatas.size())
            queryIndexTask(mDatas.size() / 10, 10, orderType[0], orderType[1], orderType[2], "", true);
        else
            mAdapter.loadMoreEnd();

    }

    public void showContent(List<MyOrder> list) {
        // An empty first page clears stale items and shows the no-more-data state through
        // showErrorTip.
        if (ObjectUtils.isEmpty(list)) {
            mDatas.clear();
            mAdapter.notifyDataSetChanged();
            showErrorTip(getString(R.string.nomoredata));
        } else {
            if (mRecycler.getVisibility() == View.GONE)
                mRecycler.setVisibility(View.VISIBLE);
            if (mLoadedTip.getVisibility() == View.VISIBLE) mLoadedTip.setLoadingFinish();
            mDatas.clear();
            mDatas.addAll(list);
            // Load-more is switched off while the data is swapped and the refresh spinner is
            // stopped, then switched back on.
            mAdapter.setEnableLoadMore(false);
            mAdapter.setNewData(mDatas);
            mSwiperefresh.setRefreshing(false);
            mAdapter.setEnableLoadMore(true);
        }
    }

    public void showMoreContent(List<MyOrder> list) {
        // An empty extra page ends paging and leaves the shown items as they are.
        if (ObjectUtils.isEmpty(list)) {
            mAdapter.loadMoreEnd();
        } else {
            // Pull-to-refresh is disabled while the page is appended, then enabled again.
            mSwiperefresh.setEnabled(false);
            mAdapter.addData(list);
            mAdapter.loadMoreComplete();
            mSwiperefresh.setEnabled(true);
        }
    }

    public void showErrorTip(String msg) {
        mRecycler.setVisibility(View.GONE);
        mSwiperefresh.setRefreshing(false);
        mTvBar.setVisibility(View.GONE);
        // Two exact message texts select the network-error state and the empty state. Any other
        // message shows the server-error state, but only when no items are held.
        switch (msg) {
            case "网络不可用，请检查网连接":
                mLoadedTip.setLoadingNetError();
                break;
            case "未找到相应的筛选项":
                mLoadedTip.setLoadingEmpty(R.mipmap.main_default, msg);
                break;
            default:
                if (mDatas.size() == 0) mLoadedTip.setLoadingSereverError();
                break;
        }
        // A message containing Timeout shows the time_out string as the toast. Any other message
        // is shown as it is.
        if (msg.contains("Timeout")) {
            showShortToast(R.string.time_out);
        } else {
            showShortToast(msg);
        }
    }

    @Override
    public void reload() {
        demandTypeLis();
    }
}
