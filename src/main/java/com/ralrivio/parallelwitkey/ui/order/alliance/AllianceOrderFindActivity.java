/*
 * Searches one alliance's orders by the typed text and lists the matches with paging, swipe
 * refresh and an empty-result tip. initPresenter reads the alliance from the intent before
 * initView builds the adapter from it. The keyboard search action resets to page 0 and calls
 * loadDatas, which sends the field's trimmed text on every search, refresh and load-more. Results
 * accumulate in mData, shared with the adapter, and fillData picks between the list and the
 * LoadingTip. The activity stays registered on EventBus until onDestroy and stops the refresh
 * spinner when a completion event arrives.
 */
package com.ralrivio.parallelwitkey.ui.order.alliance;

import android.support.v4.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.adapter.AllianceOrderAdapter;
import com.ralrivio.parallelwitkey.api.WkRetrofit;
import com.ralrivio.parallelwitkey.base.BaseActivity;
import com.ralrivio.parallelwitkey.bean.Alliance;
import com.ralrivio.parallelwitkey.bean.AllianceOrder;
import com.ralrivio.parallelwitkey.rx.BaseData;
import com.ralrivio.parallelwitkey.rx.BaseResponse;
import com.ralrivio.parallelwitkey.rx.RxSubscriber;
import com.ralrivio.parallelwitkey.utils.UserHelper;
import com.ralrivio.parallelwitkey.utils.order.OrderUIHelper;
import com.ralrivio.parallelwitkey.widget.LoadingTip;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AllianceOrderFindActivity extends BaseActivity
        implements BaseQuickAdapter.OnItemClickListener,
        SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.iv_clear_search)
    ImageView mIvClearSearch;
    @BindView(R.id.tv_cancle)
    TextView mTvCancle;
    @BindView(R.id.fl_home)
    FrameLayout mFlHome;
    @BindView(R.id.recycler)
    RecyclerView mRecycler;
    @BindView(R.id.SwipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.loadedTip)
    LoadingTip mLoadedTip;
    @BindView(R.id.et_search_content)
    EditText mEtSearchContent;
    private Alliance mAlliance;
    private AllianceOrderAdapter mAdapter;
    /**
     * Zero-based page index. It is advanced before a load-more request and rolled back when that
     * request fails.
     */
    private int mPage = 0;
    private int mPageSize = 10;
    /**
     * State filter sent with every request. Nothing in this class changes it from 0.
     */
    private int mState = 0;
    private List<AllianceOrder> mData = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_find_order;
    }

    @Override
    public void initPresenter() {
        mAlliance = (Alliance) getIntent().getSerializableExtra("data");
    }

    protected void loadDatas() {
        // The query is read from the field when each request is sent, not kept from the search
        // that started it, so text edited after a search changes the later pages.
        WkRetrofit.getApiService()
                .getDemandUnionList(mPage, mPageSize, mAlliance.getUnion_id(), mState, mEtSearchContent.getText().toString().trim(), UserHelper.getUserId())
                .subscribeWith(new RxSubscriber<BaseResponse<BaseData<AllianceOrder>>>() {
                    @Override
                    protected void _onNext(BaseResponse<BaseData<AllianceOrder>> data) {
                        BaseData<AllianceOrder> allianceOrderBaseData = data.getData();
                        // Page 0 replaces the results; later pages append.
                        if (mPage == 0) {
                            mData.clear();
                        }
                        if (allianceOrderBaseData.getItems() != null)
                            mData.addAll(allianceOrderBaseData.getItems());

                        fillData();
                        // total_page is a count and mPage is zero-based. For example, total_page 1
                        // on page 0 gives 1 <= 1, so load-more ends at once.
                        if (allianceOrderBaseData.getTotal_page() <= mPage + 1) {
                            mAdapter.loadMoreEnd();
                        } else {
                            mAdapter.loadMoreComplete();
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        // Restores the page that failed so the adapter's retry requests it again.
                        // Page 0 is left at 0.
                        if (mPage > 0) {
                            mPage--;
                        }
                        mAdapter.loadMoreFail();
                    }

                    @Override
                    protected void _onComplete() {
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                });
    }

    /**
     * Notifies first. With zero rows it hides the list and shows the empty tip through
     * showErrorTip; otherwise it hides the tip and shows the list.
     */
    private void fillData() {
        mAdapter.notifyDataSetChanged();
        if (mData.size() == 0) {
            showErrorTip("未找到匹配的内容");
        } else {
            mLoadedTip.setVisibility(View.GONE);
            mSwipeRefreshLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initView() {
        EventBus.getDefault().register(this);
        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        mSwipeRefreshLayout.setOnRefreshListener(this);

        mEtSearchContent.setHint("输入成员名字付/订单标题/订单编号查找");
        mEtSearchContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Only toggles the clear icon; typing alone never starts a search.
                if (TextUtils.isEmpty(charSequence)) {
                    mIvClearSearch.setVisibility(View.GONE);
                } else {
                    mIvClearSearch.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        mEtSearchContent.setOnEditorActionListener((v, actionId, event) -> {
            boolean isSearch = false;
            // The search action is reported as handled even when the trimmed text is empty and no
            // search runs.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                String content = mEtSearchContent.getText().toString().trim();
                if (!TextUtils.isEmpty(content)) {
                    initSearch(content);
                }
                isSearch = true;
            }
            return isSearch;
        });

        mRecycler.setLayoutManager(new LinearLayoutManager(this));
        // The adapter shares mData and receives the alliance's master uid.
        mAdapter = new AllianceOrderAdapter(mData, mAlliance.getUnion_uid());
        mAdapter.setOnLoadMoreListener(this);
        mAdapter.setOnItemClickListener(this);
        mRecycler.setAdapter(mAdapter);
    }

    private void initSearch(CharSequence str) {
        // The only caller passes non-empty text, so in use this branch resets paging and loads.
        // Empty input would only hide the list.
        if (TextUtils.isEmpty(str)) {
            mRecycler.setVisibility(View.GONE);
        } else {
            mRecycler.setVisibility(View.VISIBLE);
            mPage = 0;
            loadDatas();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the register call made in initView.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onComplete(WkRetrofit.completeState completeState) {
        mSwipeRefreshLayout.setRefreshing(false);
    }

    @OnClick({R.id.iv_clear_search, R.id.tv_cancle})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_clear_search:
                // Clearing the text only hides the clear icon through the watcher. The results
                // already shown stay on screen.
                mEtSearchContent.setText("");
                break;
            case R.id.tv_cancle:
                onBackPressedSupport();
                break;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        AllianceOrder allianceOrder = mData.get(position);
        OrderUIHelper.getInstance().goDemandDetail(allianceOrder.getId(), allianceOrder.getOrder_no());
    }


    /**
     * Always hides the list, then chooses the tip by exact message text. fillData's empty-result
     * message takes the second case. Any other message shows the server error only while mData is
     * empty, and a message containing Timeout also shows a toast.
     */
    public void showErrorTip(String msg) {
        mSwipeRefreshLayout.setVisibility(View.GONE);

        switch (msg) {
            case "网络不可用，请检查网连接":
                mLoadedTip.setLoadingNetError();
                break;
            case "未找到匹配的内容":
                mLoadedTip.setLoadingEmpty(R.mipmap.main_default, msg);
                break;
            default:
                if (mData.size() == 0) {
                    mLoadedTip.setLoadingSereverError();
                }
        }

        if (msg.contains("Timeout")) {
            showShortToast(R.string.time_out);
        }
    }

    /**
     * Refresh keeps the current search text and restarts at page 0.
     */
    @Override
    public void onRefresh() {
        mPage = 0;
        loadDatas();
    }

    @Override
    public void onLoadMoreRequested() {
        mPage++;
        loadDatas();
    }
}
