/*
 * Shows an order list split into two tabs, request type 0 and 1, each keeping its own list in
 * datas and its own page number in pages, while mData and mPage point at the selected tab's.
 * Pull-to-refresh, load-more, tab switches and the return from the invoicing screen all go through
 * loadData, which fetches one page for mType and appends it to the list it captured when called.
 * fillData then pushes that list to the adapter and swaps in the empty view when the list has no
 * items. Item taps open the order detail, while the invoice button on a type 0 item asks the
 * server whether it can be invoiced and routes on the reply code.
 */
package com.ralrivio.parallelwitkey.ui.my.accountmanager.invoicecenter.makeupinvoice;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.mingxiu.dialog.dialog.IOSAlert;
import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.adapter.MakeUpInvoiceAdapter;
import com.ralrivio.parallelwitkey.api.APIServiceImp;
import com.ralrivio.parallelwitkey.api.WkRetrofit;
import com.ralrivio.parallelwitkey.app.App;
import com.ralrivio.parallelwitkey.base.BaseActivity;
import com.ralrivio.parallelwitkey.rx.BaseData;
import com.ralrivio.parallelwitkey.rx.BaseDataResponse;
import com.ralrivio.parallelwitkey.bean.MakeInvoiceInfo;
import com.ralrivio.parallelwitkey.bean.MakeUpInvoice;
import com.ralrivio.parallelwitkey.bean.TabEntity;
import com.ralrivio.parallelwitkey.rx.RxSubscriber;
import com.ralrivio.parallelwitkey.utils.SpUtils;
import com.ralrivio.parallelwitkey.utils.UserHelper;
import com.ralrivio.parallelwitkey.utils.order.OrderUIHelper;

import java.util.ArrayList;

public class MakeUpInvoiceActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, OnTabSelectListener, BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tv_left)
    TextView mTvLeft;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.app_bar_layout)
    AppBarLayout mAppBarLayout;
    @BindView(R.id.ctl_alliance_order_state)
    CommonTabLayout mCtlAllianceOrderState;
    @BindView(R.id.swiperefresh)
    SwipeRefreshLayout mSwiperefresh;
    @BindView(R.id.recycler)
    RecyclerView mRecycler;
    @BindView(R.id.ll_no_data)
    LinearLayout mLlNoData;
    @BindView(R.id.tv_no_data_title)
    TextView mTvNoDataTitle;

    /**
     * Filled in initPresenter from mTitles and types, so both arrays must keep the same length.
     */
    private ArrayList<CustomTabEntity> mTabEntitys = new ArrayList<>();
    private String[] mTitles = {"未开票订单", "已补开订单"};
    private MakeUpInvoiceAdapter mAdapter;
    /**
     * Maps a tab position to the request type sent to the server and to the adapter; here position
     * and type are equal.
     */
    private int[] types = {0, 1};
    private ArrayList<MakeUpInvoice> mData;
    /**
     * Also picks the empty-list message shown by fillData.
     */
    private int mType; //请求类型
    /**
     * Zero-based page of the selected tab; saved into pages when the tab is left.
     */
    private int mPage;
    private int[] pages = {0, 0};
    /**
     * One backing list per tab, kept across tab switches so a tab already loaded is shown again
     * without a request.
     */
    private ArrayList<MakeUpInvoice>[] datas = new ArrayList[]{new ArrayList(), new ArrayList()};
    int mPageSize = 10;

    @Override
    public int getLayoutId() {
        return R.layout.activity_make_up_invoice;
    }

    @Override
    public void initPresenter() {
        mSwiperefresh.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        mSwiperefresh.setOnRefreshListener(this);

        for (int i = 0; i < mTitles.length; i++) {
            mTabEntitys.add(new TabEntity(mTitles[i], 0, 0, types[i]));
        }
        mCtlAllianceOrderState.setTabData(mTabEntitys);
        mCtlAllianceOrderState.setOnTabSelectListener(this);
        mRecycler.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts on the first tab's list, matching mType and mPage both starting at 0.
        mAdapter = new MakeUpInvoiceAdapter(mData = datas[0]);
        mAdapter.setOnLoadMoreListener(this);
        mAdapter.setOnItemClickListener(this);
        mAdapter.setOnItemChildClickListener(this);
        mRecycler.setAdapter(mAdapter);
        // Shows the empty view until the first request from initData returns.
        fillData();
    }

    private void fillData() {
        // Given the current tab's list each time, so this also redraws after items were appended
        // to it in place.
        mAdapter.setNewData(mData);
        if (mData.size() == 0) {
            mLlNoData.setVisibility(View.VISIBLE);
            mRecycler.setVisibility(View.GONE);
            if (mType == 0) {
                mTvNoDataTitle.setText("还没有未补开票订单");
            } else if (mType == 1) {
                mTvNoDataTitle.setText("还没有已补开票订单");
            }
        } else {
            mLlNoData.setVisibility(View.GONE);
            mRecycler.setVisibility(View.VISIBLE);
        }
    }

    protected void loadData() {
        // Captures the list and page at call time, so a reply that lands after a tab switch or a
        // newer request can still be matched to what asked for it.
        final ArrayList<MakeUpInvoice> list = mData;
        final int page = mPage;
        WkRetrofit.getApiService().fillDemandList(UserHelper.getUserId(), mPage, mPageSize, 0, mType)
                .subscribeWith(new RxSubscriber<BaseDataResponse<MakeUpInvoice>>(false) {
                    @Override
                    protected void _onNext(BaseDataResponse<MakeUpInvoice> response) {
                        BaseData<MakeUpInvoice> data = response.getData();
                        // Page 0 means refresh, so the old items are dropped only once the new
                        // page has arrived.
                        if (page == 0) list.clear();
                        if (null != data.getItems()) list.addAll(data.getItems());
                        // The reply still fills its own tab's list, but the screen and load-more
                        // state are left alone when the user has switched tabs meanwhile.
                        if (list != mData) return;
                        fillData();

                        // For example, with total_page 3, page 2 calls loadMoreComplete and page 3
                        // calls loadMoreEnd; with total_page 0 the first page already ends
                        // loading.
                        if (page >= data.getTotal_page()) {
                            mAdapter.loadMoreEnd();
                        } else {
                            mAdapter.loadMoreComplete();
                        }


                    }

                    @Override
                    protected void _onError(String message) {
                        // Undoes the increment from onLoadMoreRequested only when the failed
                        // request was a later page, of the tab still shown, and no other request
                        // has changed mPage since, so a retry asks for the same page again.
                        if (page > 0 && page == mPage && list == mData) mPage--;
                        mAdapter.loadMoreFail();
                    }

                    @Override
                    protected void _onComplete() {
                        mSwiperefresh.setRefreshing(false);
                    }
                });
    }

    @Override
    public void initData() {
        loadData();
    }


    @Override
    public void onLoadMoreRequested() {
        // Advanced before the request; _onError rolls it back if this page fails.
        mPage++;
        loadData();
    }

    @Override
    public void onRefresh() {
        // Restarting at page 0 makes _onNext clear the list before adding the fetched items.
        mPage = 0;
        loadData();
    }

    @Override
    public void onTabSelect(int position) {
        // keep the page reached on the tab being left
        for (int i = 0; i < types.length; i++) {
            if (types[i] == mType) pages[i] = mPage;
        }
        // Switches the current type, page and list to the chosen tab's stored ones.
        mType = types[position];
        mPage = pages[position];
        mData = datas[position];
        // The adapter gets the new type before its data is replaced below.
        mAdapter.setType(mType);
        // An empty list is fetched from page 0; a loaded one is only redisplayed, keeping its
        // saved page for the next load-more.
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
        MakeUpInvoice data = mData.get(position);
        OrderUIHelper.getInstance().goDemandDetail(data.getOrder_no());
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
        switch (view.getId()) {
            case R.id.tv_make_up_invoice:
                switch (mType) {
                    case 0:
                        // Only items whose is_ck flag is set are sent to the server; others get an
                        // alert and no request.
                        if (mData.get(position).getIs_ck()) {
                            APIServiceImp.getInstance(mRxManager).fillInVoice(SpUtils.getUserId(), mData.get(position).getId(),
                                    new RxSubscriber<MakeInvoiceInfo>() {
                                        @Override
                                        protected void _onNext(MakeInvoiceInfo data) {
                                            LogUtils.d(String.valueOf(data.getData()));
                                            // A 200 reply opens the invoicing screen with the
                                            // reply plus the item's id and title, 300 opens the
                                            // order detail named in the reply, and any other code
                                            // shows the server's message.
                                            switch (data.getCode()) {
                                                case 200:
                                                    Intent intent = new Intent(mContext, MakeUPInvoiceIngActivity.class);
                                                    Bundle bundle = new Bundle();
                                                    bundle.putSerializable("data", data);
                                                    bundle.putInt("id", mData.get(position).getId());
                                                    bundle.putString("title", mData.get(position).getTitle());
                                                    intent.putExtras(bundle);
                                                    // Request code 1 is matched in onActivityResult to
                                                    // reload the list.
                                                    startActivityForResult(intent, 1);
                                                    break;
                                                case 300:
                                                    OrderUIHelper.getInstance().goDemandDetail(data.getData().getOrder_no());
                                                    break;
                                                default:
                                                    App.getInstance().showToast(data.getMessage());
                                                    break;
                                            }
                                        }
                                    }
                            );


                        } else {
                            new IOSAlert.Builder(this).setMessage("该中标乙方未加入创客合伙人，无法补开发票")
                                    .setPositiveButton(R.string.confirm)
                                    .show();
                        }
                        break;
                    case 1:
                        // Type 1 items open the detail of their new order number rather than the
                        // original one.
                        OrderUIHelper.getInstance().goDemandDetail(mData.get(position).getNew_order_no());
                        break;

                }

                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result from the invoicing screen, cancelled or not, reloads the current tab from its
        // first page.
        if (requestCode == 1) {
            mPage = 0;
            loadData();
        }
    }
}
