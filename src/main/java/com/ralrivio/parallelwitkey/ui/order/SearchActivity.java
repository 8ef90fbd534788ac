/*
 * Search screen that sends each edit of the search box as a keyword query to one of four server
 * lists and shows the results in one RecyclerView. The list is chosen by the integer "filterType"
 * extra. Each text change drops earlier requests, clears the list and loads page 0. Scrolling to
 * the end asks for the next page of 10 rows until the total the server reports is reached. Both
 * kinds of page flow through showContent or showMoreContent into mSearchData, the list the adapter
 * was built on, and tapping a row opens either an order detail or a witker center screen.
 */
package com.ralrivio.parallelwitkey.ui.order;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.View.LoadDialog.LoadingTip;
import com.ralrivio.parallelwitkey.adapter.SearchAdapter;
import com.ralrivio.parallelwitkey.api.Api;
import com.ralrivio.parallelwitkey.api.HostType;
import com.ralrivio.parallelwitkey.base.SuperActivity;
import com.ralrivio.parallelwitkey.bean.Facilitators;
import com.ralrivio.parallelwitkey.bean.ItemSearchData;
import com.ralrivio.parallelwitkey.bean.MyOrder;
import com.ralrivio.parallelwitkey.rx.BaseData;
import com.ralrivio.parallelwitkey.rx.RxHelper;
import com.ralrivio.parallelwitkey.rx.RxSubscriber;
import com.ralrivio.parallelwitkey.ui.witker.WitkerCenterActivity;
import com.ralrivio.parallelwitkey.utils.DoubleClickUtils;
import com.ralrivio.parallelwitkey.utils.SpUtils;
import com.ralrivio.parallelwitkey.utils.UserHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The activity is its own item click and load-more listener; initRecyclerView registers it for
 * both.
 */
public class SearchActivity extends SuperActivity
        implements BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener {
    /**
     * 订单大厅的搜索
     */
    public static final int ORDER_LIST_SEARCH = 0;
    /**
     * 我的发单的搜索
     */
    public static final int ORDER_MY_SEND_SEARCH = 1;
    /**
     * 我的参与的搜索
     */
    public static final int ORDER_MY_JOIN_SEARCH = 2;
    /**
     * 创客大厅的搜索
     */
    public static final int WITKER_LIST_SEARCH = 3;

    @BindView(R.id.et_search)
    EditText mEtSearch;
    @BindView(R.id.recycler)
    RecyclerView mRecycler;
    @BindView(R.id.tv_prompt)
    TextView mTvPrompt;
    @BindView(R.id.loading)
    LoadingTip mLoading;

    private SearchAdapter mAdapter;

    private List<ItemSearchData> mSearchData = new ArrayList<>();

    // 输入框输入的关键字
    private String mKey;

    /**
     * Total rows the server reported for the current key in the latest response;
     * onLoadMoreRequested compares it with the loaded row count to decide whether another page
     * exists.
     */
    private int mTotalItem;

    // 订单大厅已从服务器取回的条数（含被过滤掉的）
    private int mFetchedCount;

    /**
     * 从哪入口(区分不同的数据源)
     */
    private int mFilterType = 0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_demand_search;
    }

    @Override
    public void initView() {
        // A missing extra yields -1, which closes the screen below. Values outside 0 to 3 pass
        // this check but set no hint, and afterTextChanged starts no request for them.
        mFilterType = getIntent().getIntExtra("filterType", -1);
        if (mFilterType != -1) {
            switch (mFilterType) {
                case ORDER_LIST_SEARCH:
                    mEtSearch.setHint("请搜索订单标题或发单人 UID");
                    break;
                case ORDER_MY_SEND_SEARCH:
                case ORDER_MY_JOIN_SEARCH:
                    mEtSearch.setHint("请搜索订单标题或订单号");
                    break;
                case WITKER_LIST_SEARCH:
                    mEtSearch.setHint("请搜索创客公司名称或用户 UID");
                    break;
            }
        } else {
            ToastUtils.showShort("数据错误");
            onBackPressedSupport();
            // Returning here skips the focus, keyboard and list setup, so the text listener is
            // never attached.
            return;
        }
        // Focusing the box and opening the keyboard lets typing start at once.
        mEtSearch.requestFocus();
        KeyboardUtils.showSoftInput(mEtSearch);
        initRecyclerView();

        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // 清除上次的请求
                mRxManager.clean();
                // Every edit starts a fresh search: old rows and the no-result prompt are cleared
                // before the new key is read, so results of an earlier key are not mixed in.
                mSearchData.clear();
                mAdapter.notifyDataSetChanged();
                mTvPrompt.setVisibility(View.GONE);
                mLoading.setLoading();

                mKey = s.toString();
                // An emptied box only returns the loading tip to its normal state and sends no
                // request, leaving the list empty.
                if (ObjectUtils.isEmpty(mKey)) {
                    mLoading.changeState(LoadingTip.NORMAL);
                    return;
                }

                // The first request for a key always asks for page 0 with isLoadMore false, so its
                // response replaces the list.
                switch (mFilterType) {
                    case ORDER_LIST_SEARCH:
                        demandList(0, mKey, false);
                        break;
                    case ORDER_MY_SEND_SEARCH:
                        demandMySend(0, mKey, false);
                        break;
                    case ORDER_MY_JOIN_SEARCH:
                        demandMyJoin(0, mKey, false);
                        break;
                    case WITKER_LIST_SEARCH:
                        witkerList(0, mKey, false);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    private void initRecyclerView() {
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(mContext);
        mRecycler.setLayoutManager(layoutManager);

        // The adapter is created only once and wraps mSearchData itself, which is why showContent
        // refills that list instead of building a new one.
        if (mAdapter == null) {
            mAdapter = new SearchAdapter(mSearchData);
        }

        mAdapter.setOnItemClickListener(this);
        // Passing mRecycler lets the adapter call onLoadMoreRequested when the list is scrolled to
        // its end.
        mAdapter.setOnLoadMoreListener(this, mRecycler);
        mRecycler.setAdapter(mAdapter);
    }

    /**
     * 查询需求（从订单大厅入口）
     */
    private void demandList(int pagerNum, String key, boolean isLoadMore) {
        // Asks for page pagerNum with 10 rows; this page size must match the division by 10 in
        // onLoadMoreRequested. The other numeric arguments are passed as constants.
        Api.getService(HostType.WK).demandList(pagerNum, 10, 0, 0, 0,
                0, 1, UserHelper.getUserId(), key)
                .compose(RxHelper.handleIO())
                .compose(RxHelper.handleData())
                .subscribe(new RxSubscriber<BaseData<MyOrder>>(mRxManager, false) {

                    @Override
                    protected void _onNext(BaseData<MyOrder> data) {
                        mLoading.changeState(LoadingTip.NORMAL);
                        // For the order hall the text prompt signals no results, not the loading
                        // tip's empty view; showContent skips its empty view for this entry.
                        if (data.isHasRecord()) {
                            mTvPrompt.setVisibility(View.GONE);
                        } else {
                            mTvPrompt.setVisibility(View.VISIBLE);
                        }

                        mTotalItem = data.getTotal_record();
                        // Counts rows as the server returned them, before the filter below. A new
                        // search restarts from 0 and a later page adds on. Example: a first page
                        // of 10 with 3 rows hidden gives 7 shown rows but mFetchedCount 10, so the
                        // next request is page 1 rather than page 0 again.
                        mFetchedCount = (isLoadMore ? mFetchedCount : 0) + data.getItems().size();
                        List<ItemSearchData> itemData = new ArrayList<>();
                        for (MyOrder item : data.getItems()) {
                            // Rows with bidding mode 2 are kept only when the current user is
                            // their poster (getUserId) or winner (getWinUid); every other row is
                            // kept.
                            if (item.getBiddingMode() == 2) {
                                if (item.getUserId() == SpUtils.getUser().getUserId()
                                        || item.getWinUid() == SpUtils.getUser().getUserId()) {
                                    itemData.add(new ItemSearchData(ItemSearchData.SEARCH_ORDER, item));
                                }
                            } else {
                                itemData.add(new ItemSearchData(ItemSearchData.SEARCH_ORDER, item));
                            }
                        }
                        if (isLoadMore) {
                            showMoreContent(itemData);
                        } else {
                            showContent(itemData);
                        }
                    }

                    @Override
                    protected void _onError(int code, String msg) {
                        super._onError(code, msg);
                        // After the parent handling, the tip is reset so a failed request does not
                        // leave the loading state on screen; the other searches do the same.
                        mLoading.changeState(LoadingTip.NORMAL);
                    }
                });
    }

    /**
     * 查询我的发单（从订单中心 - 发单）
     *
     */
    private void demandMySend(int pagerNum, String key, boolean isLoadMore) {
        // Same paging as demandList but with no filtering, so the shown row count equals the
        // fetched count and onLoadMoreRequested can use mSearchData.size().
        Api.getService(HostType.WK).demandMySend(pagerNum, 10, 0,
                SpUtils.getUserId(), key)
                .compose(RxHelper.handleIO())
                .compose(RxHelper.handleRespose())
                .subscribe(new RxSubscriber<BaseData<MyOrder>>(mRxManager, false) {

                    @Override
                    protected void _onNext(BaseData<MyOrder> data) {
                        mLoading.changeState(LoadingTip.NORMAL);
                        mTotalItem = data.getTotal_record();
                        List<ItemSearchData> itemData = new ArrayList<>();
                        for (MyOrder item : data.getItems()) {
                            itemData.add(new ItemSearchData(ItemSearchData.SEARCH_ORDER, item));
                        }
                        if (isLoadMore) {
                            showMoreContent(itemData);
                        } else {
                            showContent(itemData);
                        }
                    }

                    @Override
                    protected void _onError(int code, String msg) {
                        super._onError(code, msg);
                        mLoading.changeState(LoadingTip.NORMAL);
                    }
                });
    }


    /**
     * 查询我的参与（从订单中心 - 参与）
     */
    private void demandMyJoin(int pagerNum, String key, boolean isLoadMore) {
        // Mirrors demandMySend with the join endpoint; results reach the list unfiltered.
        Api.getService(HostType.WK).demandMyJoin(pagerNum, 10, 0,
                SpUtils.getUserId(), key)
                .compose(RxHelper.handleIO())
                .compose(RxHelper.handleRespose())
                .subscribe(new RxSubscriber<BaseData<MyOrder>>(mRxManager, false) {

                    @Override
                    protected void _onNext(BaseData<MyOrder> data) {
                        mLoading.changeState(LoadingTip.NORMAL);
                        mTotalItem = data.getTotal_record();
                        List<ItemSearchData> itemData = new ArrayList<>();
                        for (MyOrder item : data.getItems()) {
                            itemData.add(new ItemSearchData(ItemSearchData.SEARCH_ORDER, item));
                        }
                        if (isLoadMore) {
                            showMoreContent(itemData);
                        } else {
                            showContent(itemData);
                        }
                    }

                    @Override
                    protected void _onError(int code, String msg) {
                        super._onError(code, msg);
                        mLoading.changeState(LoadingTip.NORMAL);
                    }
                });
    }

    /**
     * 获取创客列表
     */
    private void witkerList(int pagerNum, String key, boolean isLoadMore) {
        // Queries the witker list with the key; results become SEARCH_WITKER rows, which
        // onItemClick opens in WitkerCenterActivity.
        Api.getService(HostType.WK).facilitatorList(pagerNum, 10, 0, 0,
                0, 0, key)
                .compose(RxHelper.handleIO())
                .compose(RxHelper.handleData())
                .subscribe(new RxSubscriber<BaseData<Facilitators>>(mRxManager, false) {

                    @Override
                    protected void _onNext(BaseData<Facilitators> data) {
                        // Unlike the order hall, an empty result here shows the loading tip's
                        // empty view, and showContent also sets it for this entry.
                        if (data.isHasRecord()) {
                            mLoading.changeState(LoadingTip.NORMAL);
                        } else {
                            mLoading.setLoadingEmpty(R.mipmap.no_date_img, "暂无搜索结果");
                        }

                        mTotalItem = data.getTotal_record();
                        List<ItemSearchData> itemData = new ArrayList<>();
                        for (Facilitators item : data.getItems()) {
                            itemData.add(new ItemSearchData(ItemSearchData.SEARCH_WITKER, item));
                        }
                        if (isLoadMore) {
                            showMoreContent(itemData);
                        } else {
                            showContent(itemData);
                        }
                    }

                    @Override
                    protected void _onError(int code, String msg) {
                        super._onError(code, msg);
                        mLoading.changeState(LoadingTip.NORMAL);
                    }
                });
    }


    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // 1-订单，2-创客
        switch (adapter.getItemViewType(position)) {
            // The view types match the first ItemSearchData argument: SEARCH_ORDER holds an order,
            // SEARCH_WITKER a witker. The position indexes mSearchData, which is the list the
            // adapter displays.
            case ItemSearchData.SEARCH_ORDER:
                // Passes both the demand id and the order number of the tapped row to the detail
                // screen.
                startActivity(new Intent(mContext, OrderDetailActivity.class)
                        .putExtra("id", mSearchData.get(position).getOrder().getDemandId())
                        .putExtra("order_no", mSearchData.get(position).getOrder().getOrderNo()));
                break;
            case ItemSearchData.SEARCH_WITKER:
                startActivity(new Intent(mContext, WitkerCenterActivity.class)
                        .putExtra("id", mSearchData.get(position).getFciclitators().getUid()));
                break;
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // The page index comes from how many rows are loaded (for the order hall, how many rows
        // the server returned), with 10 per page. For example, 20
        // rows give page 2 (counted from 0). Paging stops once mTotalItem is no longer above the
        // row count.
        int loaded = mFilterType == ORDER_LIST_SEARCH ? mFetchedCount : mSearchData.size();
        if (mTotalItem > loaded) {
            switch (mFilterType) {
                case ORDER_LIST_SEARCH:
                    // Uses the server row count, not the shown count, because demandList may hide
                    // rows.
                    demandList(mFetchedCount / 10, mKey, true);
                    break;
                case ORDER_MY_SEND_SEARCH:
                    demandMySend(mSearchData.size() / 10, mKey, true);
                    break;
                case ORDER_MY_JOIN_SEARCH:
                    demandMyJoin(mSearchData.size() / 10, mKey, true);
                    break;
                case WITKER_LIST_SEARCH:
                    witkerList(mSearchData.size() / 10, mKey, true);
                    break;
            }
        } else {
            // No more rows to fetch: the adapter is told loading has ended, so it stops asking.
            mAdapter.loadMoreEnd();
        }
    }

    public void showContent(List<ItemSearchData> data) {
        if (ObjectUtils.isNotEmpty(data)) {
            if (mRecycler.getVisibility() == View.GONE) {
                mRecycler.setVisibility(View.VISIBLE);
            }
            // Load-more stays off while the list is replaced and scrolled to the top, then is
            // turned back on, so a page request does not start during the swap.
            mAdapter.setEnableLoadMore(false);
            mSearchData.clear();
            mSearchData.addAll(data);
            mAdapter.setNewData(mSearchData);
            mRecycler.scrollToPosition(0);
            mAdapter.setEnableLoadMore(true);
        } else {
            // Empty first page: the order hall already shows mTvPrompt, so only the other entries
            // get the loading tip's empty view.
            if (mFilterType != ORDER_LIST_SEARCH) {
                mLoading.setLoadingEmpty(R.mipmap.no_date_img, "暂无搜索结果");
            }
        }
    }

    public void showMoreContent(List<ItemSearchData> data) {
        // An empty later page means the end was reached, so load-more ends instead of completing.
        if (ObjectUtils.isEmpty(data)) {
            mAdapter.loadMoreEnd();
        } else {
            // Appends the page and re-arms load-more for the next scroll to the end.
            mAdapter.addData(data);
            mAdapter.loadMoreComplete();
        }
    }


    @OnClick(R.id.iv_back)
    public void onViewClicked(View view) {
        // Repeated taps flagged by DoubleClickUtils are ignored, so back is not triggered twice.
        if (DoubleClickUtils.getInstance().isDoubleClick(view)) {
            return;
        }
        onBackPressedSupport();
    }

    @Override
    public void finish() {
        super.finish();
        // Hides the keyboard opened in initView when the screen closes, whether through the back
        // button or the bad-extra path.
        KeyboardUtils.hideSoftInput(mEtSearch);
    }
}
