/*
 * Runs a search screen that shows either order results or facilitator (party B) results in one
 * RecyclerView, with the mode picked from a drop-down popup. A keyboard search action or a mode
 * switch starts a first-page request through APIServiceImp. That request's subscriber stores the
 * raw response and the key, then passes the items to showContent or showMoreContent, or to their
 * facilitator versions, which refill or append the list behind each adapter. Load-more requests
 * reuse the stored key and work out the page from the number of items already loaded.
 * type_is_order decides which adapter, list and request every later callback uses. mDisposable and
 * mMoreDisposable track the running requests so that each new search can remove the older ones
 * from mRxManager.
 */
package com.ralrivio.parallelwitkey.ui.order.search;

import android.content.Intent;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.adapter.HomeOrderAdapter;
import com.ralrivio.parallelwitkey.adapter.SearchFacilitatorAdapter;
import com.ralrivio.parallelwitkey.api.APIServiceImp;
import com.ralrivio.parallelwitkey.app.App;
import com.ralrivio.parallelwitkey.base.BaseActivity;
import com.ralrivio.parallelwitkey.bean.BaseData;
import com.ralrivio.parallelwitkey.bean.Facilitators;
import com.ralrivio.parallelwitkey.bean.MyOrder;
import com.ralrivio.parallelwitkey.rx.RxSubscriber;
import com.ralrivio.parallelwitkey.ui.general.UserPageActivity;
import com.ralrivio.parallelwitkey.utils.order.OrderUIHelper;
import com.ralrivio.parallelwitkey.widget.LoadingTip;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the load-more and item-click listener for both adapters, and every callback branches on
 * type_is_order to pick the matching list and request.
 */
public class HomeSerachActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.OnItemClickListener {
    @BindView(R.id.tv_search_type)
    TextView mTvSearchType;
    @BindView(R.id.iv_search_type)
    ImageView mIvSearchType;
    @BindView(R.id.ll_search_type)
    LinearLayout mLlSearchType;
    @BindView(R.id.et_search_content)
    EditText mEtSearchContent;
    @BindView(R.id.tv_cancle)
    TextView mTvCancle;
    @BindView(R.id.recycler)
    RecyclerView mRecycler;
    @BindView(R.id.loadedTip)
    LoadingTip mLoadedTip;
    @BindView(R.id.fl_home)
    FrameLayout mFlHome;
    //订单Adapter
    private HomeOrderAdapter mAdapter;
    //订单数据
    private BaseData<MyOrder> mData;
    //乙方Adapter
    private SearchFacilitatorAdapter mAdapter2;
    //乙方数据
    private BaseData<Facilitators> mData2;
    //乙方数据集合
    private List<Facilitators> mDatas2 = new ArrayList<>();
    //搜索类型弹窗
    private PopupWindow mPop;
    //是否为搜索订单
    private boolean type_is_order = true;
    //搜索订阅
    private Disposable mDisposable;
    //加载更多订阅
    private Disposable mMoreDisposable;
    //订单结果对应的关键字
    private String mKey = "";
    //乙方结果对应的关键字
    private String mKey2 = "";
    //存放订单的集合
    private List<MyOrder> mDatas = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_home_search;
    }


    @Override
    public void initView() {
        // Each adapter is created only when its field is null, and it is built on mDatas or
        // mDatas2, so later refills of those lists are the data the adapters show.
        if (mAdapter == null) {
            mAdapter = new HomeOrderAdapter(R.layout.item_home, mDatas);
        }
        // Both adapters register load-more on the same RecyclerView, and onLoadMoreRequested
        // chooses the request by the current mode.
        mAdapter.setOnLoadMoreListener(this, mRecycler);
        mAdapter.setOnItemClickListener(this);
        if (mAdapter2 == null) {
            mAdapter2 = new SearchFacilitatorAdapter(R.layout.item_search_facilitator, mDatas2);
        }
        mAdapter2.setOnLoadMoreListener(this, mRecycler);
        mAdapter2.setOnItemClickListener(this);
        mRecycler.setLayoutManager(new LinearLayoutManager(mContext));
        // Order search is the starting mode, which matches type_is_order starting as true.
        mRecycler.setAdapter(mAdapter);
        mEtSearchContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() != 0) {

                }
            }
        });
        mEtSearchContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // Only the keyboard's search action is handled; any other action returns false so
                // the default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    KeyboardUtils.hideSoftInput(v);
                    // A pending load-more belongs to the previous key, so it is removed from
                    // mRxManager before the new first-page search starts.
                    if (mMoreDisposable != null) {
                        mRxManager.remove(mMoreDisposable);
                    }
                    if (type_is_order) {
                        if (mDisposable != null) {
                            mRxManager.remove(mDisposable);
                        }
                        // Asks for page 0 with 10 items and zero filters; isMore false makes the
                        // subscriber replace the list and store the trimmed text as mKey.
                        mDisposable = queryIndexTask(0, 10,
                                0, 0, 0, false, v.getText().toString().trim());
                        mRxManager.add(mDisposable);
                    } else {
                        if (mDisposable != null) {
                            mRxManager.remove(mDisposable);
                        }
                        // Same first-page request for facilitators, with four zero filters,
                        // storing the text as mKey2 on success.
                        mDisposable = facilitatorList(0,
                                10, 0, 0, 0, 0, false, v.getText().toString().trim());
                        mRxManager.add(mDisposable);
                    }
                    handled = true;
                }
                return handled;
            }
        });
    }

    @OnClick({R.id.ll_search_type, R.id.tv_cancle})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_search_type:
                View mPopView = View.inflate(mContext, R.layout.pop_home_search, null);
                RadioButton searchType = (RadioButton) mPopView.findViewById(R.id.tv_search_type);
                RadioButton searchPartyB = (RadioButton) mPopView.findViewById(R.id.tv_search_partyb);
                // The PopupWindow is built once at 80dp wide; later clicks dismiss it before
                // showing it again under the type selector, lifted by one pixel.
                if (mPop == null) {
                    mPop = new PopupWindow(mPopView, SizeUtils.dp2px(80), ViewGroup.LayoutParams.WRAP_CONTENT);
                } else {
                    mPop.dismiss();
                }
                mPop.setOutsideTouchable(false);
                mPop.showAsDropDown(mLlSearchType, 0, -1);
                // The radio button for the current mode starts checked.
                if (type_is_order) {
                    searchType.setChecked(true);
                } else {
                    searchPartyB.setChecked(true);
                }
                searchType.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        searchType.setChecked(true);
                        // Switching to orders removes pending requests, swaps in the order adapter
                        // and reruns the current text if it is not blank; with blank text the
                        // earlier order results stay in the list.
                        type_is_order = true;
                        mPop.dismiss();
                        mTvSearchType.setText(getString(R.string.search_order));
                        mEtSearchContent.setHint(R.string.input_order_search);
                        removeSearch();
                        mRecycler.setAdapter(mAdapter);
                        if (ObjectUtils.isNotEmpty(mEtSearchContent.getText().toString().trim())) {
                            mDisposable = queryIndexTask(0, 10, 0, 0,
                                    0, false, mEtSearchContent.getText().toString().trim());
                            mRxManager.add(mDisposable);
                        }
                    }
                });
                searchPartyB.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        searchPartyB.setChecked(true);
                        // Same as the order switch, but for facilitators, using mAdapter2 and
                        // mKey2's request.
                        type_is_order = false;
                        mPop.dismiss();
                        mTvSearchType.setText(getString(R.string.search_partyb));
                        mEtSearchContent.setHint(R.string.input_name_uid_search);
                        removeSearch();
                        mRecycler.setAdapter(mAdapter2);
                        if (ObjectUtils.isNotEmpty(mEtSearchContent.getText().toString().trim())) {
                            mDisposable = facilitatorList(0, 10, 0, 0, 0, 0,
                                    false, mEtSearchContent.getText().toString().trim());
                            mRxManager.add(mDisposable);
                        }
                    }
                });
                break;
            case R.id.tv_cancle:
                onBackPressedSupport();
                break;
        }
    }

    /**
     * Used when the search mode changes: removes both the first-page and the load-more
     * subscriptions from mRxManager so that neither is still tracked when the other adapter takes
     * over.
     */
    private void removeSearch() {
        if (mDisposable != null) {
            mRxManager.remove(mDisposable);
        }
        if (mMoreDisposable != null) {
            mRxManager.remove(mMoreDisposable);
        }
    }

    /**
     * 全局搜索订单请求
     */
    private Disposable queryIndexTask(int page, int pagesize, int type, int demand_state, int
            is_price, final boolean isMore, final String key) {
        // Returns the subscription so the caller can add it to mRxManager and remove it later;
        // results arrive in _onNext and failures in _onError.
        return APIServiceImp.getInstance(mRxManager).demandList(page, pagesize,
                type, demand_state, is_price, 0, 0, key, new RxSubscriber<BaseData<MyOrder>>(mContext, false) {
                    @Override
                    protected void _onNext(BaseData<MyOrder> mDatas) {
                        // The latest response is kept so onLoadMoreRequested can compare its total
                        // record count with the number of loaded orders.
                        mData = mDatas;
                        // Only a first-page search updates mKey; page requests reuse it and leave
                        // it as it is.
                        if (!isMore) {
                            mKey = key;
                        }
                        if (mDatas.isHasRecord()) {
                            if (isMore) {
                                showMoreContent(mDatas.getItems());
                            } else {
                                showContent(mDatas.getItems());
                            }
                        } else {
                            // When the response reports no record, its item list is cleared and
                            // still passed on, so a first page shows the no-result tip and a later
                            // page ends load-more.
                            List<MyOrder> myOrder = mDatas.getItems();
                            myOrder.clear();
                            if (isMore) {
                                showMoreContent(myOrder);
                            } else {
                                showContent(myOrder);
                            }
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        // Only a failed page request resets the adapter's load-more footer; a
                        // failed first-page search just shows the message.
                        if (isMore) {
                            mAdapter.loadMoreFail();
                        }
                        App.getInstance().showToast(message);
                    }
                });
    }


    /**
     * 获取乙方数据
     */
    private Disposable facilitatorList(int page, int pagesize, int type, int isTransactionAmount,
                                       int isBidNum, int isGoodNum, final boolean isMore, final String key) {
        return APIServiceImp.getInstance(mRxManager).facilitatorList(page, pagesize, type,
                isTransactionAmount, isBidNum, isGoodNum, key, new RxSubscriber<BaseData<Facilitators>>(mContext, false) {
                    @Override
                    protected void _onNext(BaseData<Facilitators> mDatas) {
                        // Kept for onLoadMoreRequested, which compares its total with mDatas2's
                        // size.
                        mData2 = mDatas;
                        if (!isMore) {
                            mKey2 = key;
                        }
                        if (mDatas.isHasRecord()) {
                            if (isMore) {
                                showMoreContentFacolitator(mDatas.getItems());
                            } else {
                                showContentFacolitator(mDatas.getItems());
                            }
                        } else {
                            // As for orders, an empty response is passed on as a cleared list so
                            // the same display paths decide what to show.
                            List<Facilitators> myFacolitator = mDatas.getItems();
                            myFacolitator.clear();
                            if (isMore) {
                                showMoreContentFacolitator(myFacolitator);
                            } else {
                                showContentFacolitator(myFacolitator);
                            }
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        if (isMore) {
                            mAdapter2.loadMoreFail();
                        }
                        // The facilitator path shows errors through ToastUtils, while the order
                        // path uses App's toast.
                        ToastUtils.showShort(message);
                    }
                });
    }

    /**
     * 设置搜索订单界面
     *
     * @param list 订单集合
     */
    public void showContent(List<MyOrder> list) {
        // An empty first page goes to showErrorTip, which hides the list and shows the no-result
        // tip.
        if (ObjectUtils.isEmpty(list)) {
            showErrorTip(getString(R.string.search_no_result));
        } else {
            if (mRecycler.getVisibility() == View.GONE) {
                mRecycler.setVisibility(View.VISIBLE);
            }
            if (mLoadedTip.getVisibility() == View.VISIBLE) {
                mLoadedTip.setLoadingFinish();
            }
            // mDatas is refilled in place because the adapter, onItemClick and onLoadMoreRequested
            // all read this same list.
            mDatas.clear();
            mDatas.addAll(list);
            // Load-more is switched off while setNewData replaces the items and switched back on
            // afterwards, so paging starts again for the new results.
            mAdapter.setEnableLoadMore(false);
            mAdapter.setNewData(mDatas);
            mAdapter.setEnableLoadMore(true);
        }
    }

    /**
     * 设置加载更多订单
     *
     * @param list 订单集合
     */
    public void showMoreContent(List<MyOrder> list) {
        // An empty page means no more data, so the footer moves to its end state; otherwise the
        // items are appended and loading is marked complete.
        if (ObjectUtils.isEmpty(list)) {
            mAdapter.loadMoreEnd();
        } else {
            mAdapter.addData(list);
            mAdapter.loadMoreComplete();
        }
    }


    /**
     * 设置搜索乙方界面
     *
     * @param list 乙方集合
     */
    public void showContentFacolitator(List<Facilitators> list) {
        // Same as showContent, but refilling mDatas2 for the facilitator adapter.
        if (ObjectUtils.isEmpty(list)) {
            showErrorTip(getString(R.string.search_no_result));
        } else {
            if (mRecycler.getVisibility() == View.GONE) {
                mRecycler.setVisibility(View.VISIBLE);
            }
            if (mLoadedTip.getVisibility() == View.VISIBLE) {
                mLoadedTip.setLoadingFinish();
            }
            mDatas2.clear();
            mDatas2.addAll(list);
            mAdapter2.setEnableLoadMore(false);
            mAdapter2.setNewData(mDatas2);
            mAdapter2.setEnableLoadMore(true);
        }
    }

    /**
     * 设置加载更多乙方
     *
     * @param list 乙方集合
     */
    public void showMoreContentFacolitator(List<Facilitators> list) {
        // An empty facilitator page ends paging; otherwise the items are appended and the footer
        // is reset.
        if (ObjectUtils.isEmpty(list)) {
            mAdapter2.loadMoreEnd();
        } else {
            mAdapter2.addData(list);
            mAdapter2.loadMoreComplete();
        }
    }

    @Override
    public void onLoadMoreRequested() {
        if (type_is_order) {
            // Paging goes on only while the server total is larger than the loaded count. The page
            // index is the loaded count divided by 10, which relies on full pages of 10: with 20
            // loaded and 25 in total, the request asks for page 2, the third page counting from 0.
            if (mData.getTotalRecord() > mDatas.size()) {
                mMoreDisposable = queryIndexTask(mDatas.size() / 10, 10, 0,
                        0, 0, true, mKey);
                mRxManager.add(mMoreDisposable);
            } else {
                mAdapter.loadMoreEnd();
            }
        } else {
            // Same check and page formula for facilitators, using mKey2 so the next page matches
            // the last first-page search.
            if (mData2.getTotalRecord() > mDatas2.size()) {
                mMoreDisposable = facilitatorList(mDatas2.size() / 10, 10,
                        0, 0, 0, 0, true, mKey2);
                mRxManager.add(mMoreDisposable);
            } else {
                mAdapter2.loadMoreEnd();
            }
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // position indexes the list behind the current mode's adapter: mDatas for orders, mDatas2
        // for facilitators.
        if (type_is_order) {
            //需求详情跳转
            OrderUIHelper.getInstance().goDemandDetail(mDatas.get(position).getDemandId(),
                    mDatas.get(position).getOrderNo());
        } else {
            //跳转到个人界面
            startActivity(new Intent(this, UserPageActivity.class)
                    .putExtra("user_id", mDatas2.get(position).getUid()));
        }
    }

    /**
     * 设置错误页面
     */
    public void showErrorTip(String msg) {
        // The list is hidden for every message. The tip shows an empty state for the exact
        // no-match text and a network error for the exact network text; for any other text it
        // shows a server error, but only when no orders are loaded.
        mRecycler.setVisibility(View.GONE);
        switch (msg) {
            case "未找到匹配的内容":
                mLoadedTip.setLoadingEmpty(R.mipmap.main_default, msg);
                break;
            case "网络不可用，请检查网连接":
                mLoadedTip.setLoadingNetError();
                break;
            default:
                if (mDatas.size() == 0)
                    mLoadedTip.setLoadingSereverError();
                break;
        }
        // Every message except the no-match text is also shown as a toast; a message containing
        // Timeout gets an extra timeout toast before it.
        if (!"未找到匹配的内容".equals(msg)) {
            if (msg.contains("Timeout")) {
                showShortToast(R.string.time_out);
            }
            showShortToast(msg);
        }
    }

}
