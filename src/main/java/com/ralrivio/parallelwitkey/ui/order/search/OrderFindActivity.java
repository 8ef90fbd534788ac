/*
 * Searches the signed-in user's own orders on the device, by title or order number. loadData
 * fetches the orders the user sent and then, once that request completes, the orders the user
 * joined, and then runs initSearch with the current text. initSearch filters both lists into their
 * filter lists, tags each match as sent or joined, and merges them into mData for the adapter,
 * switching between the result list and the loading tip. A swipe reloads both lists, and a
 * completeState event on EventBus stops the refresh spinner. Row clicks open the order detail, and
 * a click on the invoice view opens an alert or the logistics view.
 */
package com.ralrivio.parallelwitkey.ui.order.search;

import android.support.v4.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mingxiu.dialog.dialog.IOSAlert;
import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.adapter.FindOrderAdapter;
import com.ralrivio.parallelwitkey.api.WkRetrofit;
import com.ralrivio.parallelwitkey.app.App;
import com.ralrivio.parallelwitkey.base.BaseActivity;
import com.ralrivio.parallelwitkey.rx.BaseData;
import com.ralrivio.parallelwitkey.rx.BaseResponse;
import com.ralrivio.parallelwitkey.bean.MyOrder;
import com.ralrivio.parallelwitkey.rx.RxSubscriber;
import com.ralrivio.parallelwitkey.utils.SpUtils;
import com.ralrivio.parallelwitkey.utils.UserHelper;
import com.ralrivio.parallelwitkey.utils.order.OrderUIHelper;
import com.ralrivio.parallelwitkey.widget.LoadingTip;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OrderFindActivity extends BaseActivity
        implements BaseQuickAdapter.OnItemClickListener,
        SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.OnItemChildClickListener {

    @BindView(R.id.et_search_content)
    EditText mEtSearchContent;
    @BindView(R.id.tv_cancle)
    TextView mTvCancle;
    @BindView(R.id.loadedTip)
    LoadingTip mLoadedTip;
    @BindView(R.id.fl_home)
    FrameLayout mFlHome;
    @BindView(R.id.SwipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.iv_clear_search)
    ImageView mIvClearSearch;
    @BindView(R.id.recycler)
    RecyclerView mRecycler;

    /**
     * Both values go unchanged into both list requests and nothing here changes them, so every
     * load and refresh asks for the same page.
     */
    private int page = 0;
    private int pageSize = 0;

    /**
     * The raw lists are replaced whole by each response, the filter lists are cleared and refilled
     * on each search, and mData is the merged list that onItemChildClick indexes.
     */
    private List<MyOrder> mMyJoinData = new ArrayList<>();
    private List<MyOrder> mMyJoinDataFilter = new ArrayList<>();
    private List<MyOrder> mMySendData = new ArrayList<>();
    private List<MyOrder> mMySendDataFilter = new ArrayList<>();
    private List<MyOrder> mData = new ArrayList<>();
    private FindOrderAdapter mAdapter;
    @Override
    public int getLayoutId() {
        return R.layout.activity_find_order;
    }

    /**
     * The joined-orders request starts only from the sent request's onComplete, so when initSearch
     * runs, both raw lists hold the latest responses.
     */
    protected void loadData() {
        WkRetrofit.getApiService()
                  .demandMySend(page, pageSize, 0, SpUtils.getUser().getUserId(), null)
                  .subscribe(new RxSubscriber<BaseResponse<BaseData<MyOrder>>>() {


                      @Override
                      protected void _onNext(BaseResponse<BaseData<MyOrder>> baseDataBaseResponse) {
                          // This replaces the field with the response's list; searches read the
                          // field, so they see this data.
                          mMySendData = baseDataBaseResponse.getData().getItems();
                      }

                      @Override
                      public void onComplete() {
                          // load joined orders after sent orders, then run the search
                          WkRetrofit.getApiService()
                                    .demandMyJoin(page, pageSize, 0,
                                            SpUtils.getUser().getUserId(), null)
                                    .subscribe(new RxSubscriber<BaseResponse<BaseData<MyOrder>>>(
                                            false) {
                                        @Override
                                        protected void _onNext(
                                                BaseResponse<BaseData<MyOrder>> baseDataBaseResponse) {
                                            mMyJoinData = baseDataBaseResponse.getData().getItems();
                                        }

                                        @Override
                                        public void onComplete() {
                                            // Re-running the search here makes a refresh also
                                            // refresh the results; if the box is empty, initSearch
                                            // just hides the list.
                                            initSearch(mEtSearchContent.getText().toString());
                                        }
                                    });
                      }
                  });

    }

    @Override
    public void initView() {
        // Registration is needed for the onComplete event handler below; onDestroy unregisters it.
        EventBus.getDefault().register(this);


        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        mSwipeRefreshLayout.setOnRefreshListener(this);


        mEtSearchContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear icon shows only while the box holds text.
                if (TextUtils.isEmpty(s)) {
                    mIvClearSearch.setVisibility(View.GONE);
                }else {
                    mIvClearSearch.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mEtSearchContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME search action is handled and consumed; empty text does nothing, so
                // the last results stay shown.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String charSequence = mEtSearchContent.getText().toString();
                    if (!TextUtils.isEmpty(charSequence)) {
                        initSearch(charSequence);
                    }
                    return true;
                }
                return false;
            }
        });

        mAdapter = new FindOrderAdapter(mMySendData);
        mAdapter.setOnItemClickListener(this);
        mAdapter.setOnItemChildClickListener(this);

        mAdapter.setEnableLoadMore(true);
        mRecycler.setLayoutManager(new LinearLayoutManager(this));
        mRecycler.setAdapter(mAdapter);
        loadData();
    }

    /**
     * For example, with text "12", sent orders titled "A12" and "B", and one joined order numbered
     * "X5120", mData becomes [A12 sent, X5120 joined].
     */
    private void initSearch(CharSequence s) {
        if (TextUtils.isEmpty(s)) {
            mRecycler.setVisibility(View.GONE);
        }else {
            mRecycler.setVisibility(View.VISIBLE);
            // Both filters must run before the merge below, because the merge reads their filter
            // lists.
            searchMySend(s);
            searchMyJoin(s);
            // Sent matches go first, then joined ones, so index i in mData is the i-th item handed
            // to the adapter.
            mData.clear();
            for (MyOrder myOrder : mMySendDataFilter) {
                // The flag is set on the MyOrder objects themselves, so the adapter can tell sent
                // rows from joined rows.
                myOrder.setMySend(true);
                mData.add(myOrder);
            }
            for (MyOrder myOrder : mMyJoinDataFilter) {
                myOrder.setMySend(false);
                mData.add(myOrder);
            }
            mAdapter.setNewData(mData);

            // No match in either list shows the empty tip through showErrorTip, which also hides
            // the refresh layout; a match hides the tip and shows the layout again.
            if (mMySendDataFilter.size() + mMyJoinDataFilter.size() == 0) {
                showErrorTip("未找到匹配的内容");
            }else {
                mLoadedTip.setVisibility(View.GONE);
                mSwipeRefreshLayout.setVisibility(View.VISIBLE);
            }


        }
    }

    private void searchMyJoin(CharSequence s) {
        mMyJoinDataFilter.clear();
        for (MyOrder myOrder : mMyJoinData) {
            if (isContains(s, myOrder)) {
                mMyJoinDataFilter.add(myOrder);
            }
        }
    }

    /**
     * The match is a case-sensitive substring test, so "12" matches the order number "A-5120"; a
     * null or empty title or order number is skipped, not matched.
     */
    private boolean isContains(CharSequence s, MyOrder myOrder) {
        String title = myOrder.getTitle();
        String orderNo = myOrder.getOrderNo();
        return (!TextUtils.isEmpty(title) && title.contains(s)) || (!TextUtils.isEmpty(orderNo) &&
                orderNo.contains(s));
    }

    private void searchMySend(CharSequence s) {
        mMySendDataFilter.clear();
        for (MyOrder myOrder : mMySendData) {
            if (isContains(s, myOrder)) {
                mMySendDataFilter.add(myOrder);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * ThreadMode.MAIN delivers this on the main thread, so the spinner can be stopped straight
     * from the handler.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onComplete(WkRetrofit.completeState completeState) {

        mSwipeRefreshLayout.setRefreshing(false);
    }


    /**
     * Clearing empties the box, which hides the clear icon through the TextWatcher, but it does
     * not re-run the search, so the old results stay.
     */
    @OnClick({R.id.tv_cancle, R.id.iv_clear_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_cancle:
                onBackPressedSupport();
                break;
            case R.id.iv_clear_search:
                mEtSearchContent.setText("");
                break;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The item comes from the adapter, and its demand id and order number pick the detail
        // screen.
        MyOrder item = ((FindOrderAdapter) adapter).getItem(position);
        OrderUIHelper.getInstance().goDemandDetail(item.getDemandId(), item.getOrderNo());
    }

    /**
     * This hides the refresh layout first. The no-match text from initSearch shows the empty
     * image, the second fixed message shows the network-error view, and any other message shows
     * the server-error view only while no filtered match exists. A message containing "Timeout"
     * also shows a toast.
     */
    public void showErrorTip(String msg) {
        mSwipeRefreshLayout.setVisibility(View.GONE);
        switch (msg) {
            case "未找到匹配的内容":
                mLoadedTip.setLoadingEmpty(R.mipmap.main_default, msg);
                break;
            case "网络不可用，请检查网连接":
                mLoadedTip.setLoadingNetError();
                break;
            default:
                if (mMySendDataFilter.size() + mMyJoinDataFilter.size() == 0) {
                    mLoadedTip.setLoadingSereverError();
                }
                break;
        }
        if (msg.contains("Timeout")) {
            showShortToast(R.string.time_out);
        }


    }

    @Override
    public void onRefresh() {
        loadData();
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Only the invoice view is handled. The row is read from mData, and only orders whose
        // userId equals the current user's act: invoiceSelf shows an alert with a fixed message
        // and a confirm button, otherwise the logistics view opens for the order's demand id and
        // title.
        if (R.id.tv_invoice_unit == view.getId()) {
            MyOrder myOrder = mData.get(position);
            if (myOrder.getUserId() == UserHelper.getUserId()) {
                if (myOrder.isInvoiceSelf()) {
                    new IOSAlert.Builder(App.currentActivity()).setMessage("请联系中标乙方获取相关信息")
                            .setPositiveButton(R.string.confirm)
                            .show();
                } else {
                    //查看物流信息
                    OrderUIHelper.getInstance()
                            .showLogisticsInformation(myOrder.getDemandId(), myOrder.getTitle());
                }
            }
        }

    }
}
