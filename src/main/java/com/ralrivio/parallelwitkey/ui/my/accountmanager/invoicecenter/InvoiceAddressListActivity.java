/*
 * Lists the user's invoice send addresses in one of two modes, picked from the "type" extra. The
 * "order" and "advance" modes let the user pick one address and return it to the caller. The
 * "invoice" mode manages addresses with delete, pull-to-refresh and an add button. Both modes fill
 * the shared mDatas list through invoiceRecipientsList. Adding opens AddInvoiceAddressActivity
 * with request code 7, and a RESULT_OK from it, or a successful delete, reloads the list.
 */
package com.ralrivio.parallelwitkey.ui.my.accountmanager.invoicecenter;

import android.content.Intent;
import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ObjectUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mingxiu.dialog.dialog.IOSAlert;
import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.adapter.InvoiceAddressAdapter;
import com.ralrivio.parallelwitkey.adapter.InvoiceAddressStateAdapter;
import com.ralrivio.parallelwitkey.api.APIServiceImp;
import com.ralrivio.parallelwitkey.app.App;
import com.ralrivio.parallelwitkey.base.BaseActivity;
import com.ralrivio.parallelwitkey.bean.BaseData;
import com.ralrivio.parallelwitkey.rx.BaseResponse;
import com.ralrivio.parallelwitkey.bean.InvoiceAddress;
import com.ralrivio.parallelwitkey.bean.InvoiceAndAddress;
import com.ralrivio.parallelwitkey.rx.RxSubscriber;
import com.ralrivio.parallelwitkey.widget.LoadingTip;

import java.util.ArrayList;
import java.util.List;

/**
 * 发票寄送地址列表页面
 */

public class InvoiceAddressListActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener, SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.app_bar_layout)
    AppBarLayout mAppBarLayout;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.tv_left)
    TextView mTvLeft;
    @BindView(R.id.swiperefresh)
    SwipeRefreshLayout mSwiperefresh;
    @BindView(R.id.recycler)
    RecyclerView mRecycler;
    @BindView(R.id.ll_next)
    LinearLayout mLlNext;
    @BindView(R.id.bt)
    Button mBt;
    @BindView(R.id.fl_home)
    FrameLayout mFlHome;
    @BindView(R.id.loadedTip)
    LoadingTip mLoadedTip;

    private InvoiceAddressAdapter mAdapter;
    private InvoiceAddressStateAdapter mAdapter2;

    /**
     * Backs whichever adapter is attached, and each successful non-empty load clears and refills
     * it.
     */
    private List<InvoiceAddress> mDatas = new ArrayList<>();

    //选中的地址，返回的时候用到
    private InvoiceAndAddress mInvoice = new InvoiceAndAddress();

    //order订单模块进入，invoice 是我的-->发票中心进入
    private String mType = "order";

    @Override
    public int getLayoutId() {
        return R.layout.activity_invoice_address;
    }

    @Override
    public void initView() {
        // The defaults stay in place unless the extras are non-empty, so a missing "data" extra
        // leaves an empty InvoiceAndAddress whose recipient id is checked later.
        if (ObjectUtils.isNotEmpty(getIntent().getStringExtra("type"))) {
            mType = getIntent().getStringExtra("type");
        }
        if (ObjectUtils.isNotEmpty(getIntent().getSerializableExtra("data"))) {
            mInvoice = (InvoiceAndAddress) getIntent().getSerializableExtra("data");
        }

        mRecycler.setLayoutManager(new LinearLayoutManager(this));
        // Picking modes use the selection adapter with refresh off and row clicks. The management
        // mode uses the state adapter with refresh on and child clicks for delete.
        switch (mType) {
            case "order":
            case "advance":
                mSwiperefresh.setEnabled(false);
                //设置刷新时动画颜色变化
                mSwiperefresh.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
                // The null check reuses an existing adapter instead of building a second one over
                // the same list.
                if (mAdapter == null) {
                    mAdapter = new InvoiceAddressAdapter(R.layout.item_invoice_address, mDatas);
                }
                mAdapter.setOnItemClickListener(this);
                mRecycler.setAdapter(mAdapter);
                break;
            case "invoice":
                mSwiperefresh.setEnabled(true);
                //设置刷新时动画颜色变化
                mSwiperefresh.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
                mSwiperefresh.setOnRefreshListener(this);
                if (mAdapter2 == null) {
                    mAdapter2 = new InvoiceAddressStateAdapter(R.layout.item_invoice_address_state, mDatas);
                }
                mAdapter2.setOnItemChildClickListener(this);
                mRecycler.setAdapter(mAdapter2);
                break;
            default:
                break;
        }

        invoiceRecipientsList();
    }

    private void invoiceRecipientsList() {
        APIServiceImp.getInstance(mRxManager).invoiceRecipientsList(new RxSubscriber<BaseData<InvoiceAddress>>(mContext, true) {

            @Override
            protected void _onNext(BaseData<InvoiceAddress> data) {
                // An empty result hides the list through showErrorTip. The management mode still
                // shows the add button so that a first address can be created.
                if (ObjectUtils.isEmpty(data.getItems())) {
                    showErrorTip(getString(R.string.no_more_data));
                    if ("invoice".equals(mType)) {
                        mLlNext.setVisibility(View.VISIBLE);
                        mBt.setText(R.string.add_invoice_address);
                    } else {
                        mLlNext.setVisibility(View.GONE);
                    }
                    mSwiperefresh.setRefreshing(false);
                } else {
                    // Shows the list again if an earlier error or empty result hid it.
                    if (mRecycler.getVisibility() == View.GONE) {
                        mRecycler.setVisibility(View.VISIBLE);
                    }
                    if (mLoadedTip.getVisibility() == View.VISIBLE) {
                        mLoadedTip.setLoadingFinish();
                    }
                    mDatas.clear();
                    mDatas.addAll(data.getItems());

                    // Preselection: a nonzero recipient id from the caller marks the entry with
                    // that id, and zero marks position 0. If that id is no longer in the list,
                    // nothing ends up marked.
                    if ("order".equals(mType) || "advance".equals(mType)) {
                        //默认选中地址
                        //发票的收货信息为空，则选中第一个地址
                        if (mInvoice.getInvoice_recipients_id() != 0) {
                            setSelecteaddressId(mInvoice.getInvoice_recipients_id());
                        } else {
                            setSelecteState(0);
                        }

                    } else {
                        //最多3条数据
                        if (mDatas.size() < 3) {
                            mLlNext.setVisibility(View.VISIBLE);
                            mBt.setText(R.string.add_invoice_address);
                        } else {
                            mLlNext.setVisibility(View.GONE);
                        }

                        mAdapter2.setNewData(mDatas);
                        mSwiperefresh.setRefreshing(false);
                    }
                }
            }

            @Override
            protected void _onError(String message) {
                showErrorTip(message);
                mSwiperefresh.setRefreshing(false);
            }
        });
    }
    @Override
    public void onRefresh() {
        invoiceRecipientsList();
    }

    @OnClick(R.id.bt)
    public void onViewClicked() {
        // Request code 7 is the one onActivityResult checks before reloading.
        startActivityForResult(AddInvoiceAddressActivity.class, 7);
    }

    //选中指定位置的地址
    private void setSelecteState(int positon) {
        // Marks at most one entry. A position outside 0..size-1 leaves every entry unselected.
        for (int i = 0; i < mDatas.size(); i++) {
            if (i == positon) {
                mDatas.get(i).setSelecte(true);
            } else {
                mDatas.get(i).setSelecte(false);
            }
        }
        // Only mAdapter is refreshed here, and it is the adapter the picking modes attach, which
        // are the only modes that call this.
        mAdapter.setNewData(mDatas);
    }

    //订单跳转进来，选中之前选过的地址
    private void setSelecteaddressId(int addressId) {
        for (int i = 0; i < mDatas.size(); i++) {
            if (mDatas.get(i).getId() == addressId) {
                mDatas.get(i).setSelecte(true);
            } else {
                mDatas.get(i).setSelecte(false);
            }
        }
        mAdapter.setNewData(mDatas);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        //如果是订单跳转过来的，可用地址切换选中
        if ("order".equals(mType) || "advance".equals(mType)) {
            setSelecteState(position);
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
        //如果是我的模块进来，可添加删除额地址
        if ("invoice".equals(mType)) {
            // Deletion waits for confirmation. The position is captured and read from mDatas only
            // when the user confirms.
            new IOSAlert.Builder(this)
                    .setMessage(R.string.confire_delete_invoice_address)
                    .setNegativeButton(R.string.cancel)
                    .setPositiveButton(R.string.confirm, new IOSAlert.OnClickListener() {
                        @Override
                        public void onClick(IOSAlert dialog) {
                            invoiceRecipientsDel(mDatas.get(position).getId());
                        }
                    }).show();

        }
    }

    public void invoiceRecipientsDel(int id) {
        APIServiceImp.getInstance(mRxManager).invoiceRecipientsDel(id, new RxSubscriber<BaseResponse>() {
            @Override
            protected void _onNext(BaseResponse s) {
                // Only code 200 counts as success and triggers a reload, while other codes and
                // errors just show a toast.
                if (s.getCode() == 200) {
                    invoiceRecipientsList();
                } else {
                    App.getInstance().showToast(R.string.operation_error);
                }
            }

            @Override
            protected void _onError(String message) {
                App.getInstance().showToast(R.string.operation_error);
            }
        });
    }

    @Override
    public void onBackPressedSupport() {
        // In the picking modes, the first selected address is copied into mInvoice and returned
        // under "data" with RESULT_OK. If nothing is selected, no result is set and the caller
        // sees the default cancel.
        if ("order".equals(mType) || "advance".equals(mType)){
            for (int i = 0; i < mDatas.size(); i++) {
                if (mDatas.get(i).isSelecte()) {
                    mInvoice.setInvoice_recipients_consignee(mDatas.get(i).getRecipients_name());
                    mInvoice.setInvoice_recipients_phone(mDatas.get(i).getRecipients_phone());
                    mInvoice.setInvoice_recipients_address(mDatas.get(i).getRecipients_address());
                    mInvoice.setInvoice_recipients_id(mDatas.get(i).getId());
                    Intent intent = new Intent();
                    intent.putExtra("data", mInvoice);
                    setResult(RESULT_OK, intent);
                    break;
                }
            }
        }
        // This runs in every mode, so the screen closes after any result has been set.
        super.onBackPressedSupport();
    }

    public void showErrorTip(String msg) {
        // The list is hidden for every message, including the empty case.
        mRecycler.setVisibility(View.GONE);
        // The branches match exact message texts: the network text shows the network error view,
        // and the empty text shows a mode-specific empty view.
        if ("网络不可用，请检查网连接".equals(msg)) {
            mLoadedTip.setLoadingNetError();
        } else if ("无更多数据".equals(msg)) {
            if ("order".equals(mType) || "advance".equals(mType)) {
                mLoadedTip.setLoadingEmpty(R.mipmap.main_default, "无可用的发票寄送地址，", "请在“我的-发票中心”添加");
            } else {
                mLoadedTip.setLoadingEmpty(R.mipmap.main_default, "还未添加发票寄送地址");
            }
        } else {
            // The server error view appears only when no addresses are held.
            if (mDatas.size() == 0) {
                mLoadedTip.setLoadingSereverError();
            }
        }
        // Every message except the empty text is also toasted, and any message containing
        // "Timeout" is replaced by the time_out string.
        if (!"无更多数据".equals(msg)) {
            if (msg.contains("Timeout")) {
                showShortToast(R.string.time_out);
            } else {
                showShortToast(msg);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a RESULT_OK from the add screen started with code 7 reloads, so backing out of that
        // screen changes nothing.
        if (requestCode == 7 && resultCode == RESULT_OK) {
            invoiceRecipientsList();
        }
    }
}
