/*
 * Shows the user's VAT invoices in one of two modes, picked by the "type" intent extra. In "order"
 * mode it loads with state 1, marks one entry as selected and lets taps move that mark. On back it
 * returns the selected entry merged into the incoming InvoiceAndAddress. In "invoice" mode it
 * loads with state -1 and supports pull-to-refresh, delete after a confirm dialog, and adding
 * through AddSpecialVatInvoiceActivity, reloading the list after each change. Both adapters are
 * built on the shared mDatas list, which invoiceRecipientsList refills; showErrorTip swaps the
 * list for a LoadingTip on empty or failed loads.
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

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mingxiu.dialog.dialog.IOSAlert;
import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.adapter.InvoiceAdapter;
import com.ralrivio.parallelwitkey.adapter.InvoiceStateAdapter;
import com.ralrivio.parallelwitkey.api.APIServiceImp;
import com.ralrivio.parallelwitkey.app.App;
import com.ralrivio.parallelwitkey.base.BaseActivity;
import com.ralrivio.parallelwitkey.bean.BaseData;
import com.ralrivio.parallelwitkey.rx.BaseResponse;
import com.ralrivio.parallelwitkey.bean.InvoiceAndAddress;
import com.ralrivio.parallelwitkey.bean.VatInvoice;
import com.ralrivio.parallelwitkey.rx.RxSubscriber;
import com.ralrivio.parallelwitkey.widget.LoadingTip;

import java.util.ArrayList;
import java.util.List;

public class InvoiceListActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.OnItemChildClickListener {
    @BindView(R.id.recycler)
    RecyclerView mRecycler;
    @BindView(R.id.app_bar_layout)
    AppBarLayout mAppBarLayout;

    @BindView(R.id.swiperefresh)
    SwipeRefreshLayout mSwiperefresh;
    @BindView(R.id.loadedTip)
    LoadingTip mLoadedTip;
    @BindView(R.id.bt)
    Button mBt;
    @BindView(R.id.ll_next)
    LinearLayout mLlNext;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.tv_left)
    TextView mTvLeft;

    /**
     * Backing list for whichever adapter is in use. It is cleared and refilled in place on each
     * successful load, so the selection flags set on its elements are what the adapter draws and
     * what the back press reads.
     */
    private List<VatInvoice> mDatas = new ArrayList<>();
    private InvoiceAdapter mAdapter;
    private InvoiceStateAdapter mAdapter2;
    /**
     * Starts as an empty object so that getInvoiceId() and toString() work when the caller passes
     * no "data" extra; its invoice id picks the preselected row.
     */
    private InvoiceAndAddress mInvoice = new InvoiceAndAddress();
    private String mType = "order"; //order 是订单 invoice 是主页的增值发票管理
    @BindView(R.id.fl_home)
    FrameLayout mFlHome;

    @Override
    public int getLayoutId() {
        return R.layout.activity_invoice_address;
    }

    @Override
    public void initView() {
        // The extra replaces the default only when non-empty; a value that is neither "order" nor
        // "invoice" matches no case, so nothing is set up or loaded.
        if (ObjectUtils.isNotEmpty(getIntent().getStringExtra("type"))) {
            mType = getIntent().getStringExtra("type");
        }
        switch (mType) {
            case "order":
                mTitle.setText("发票信息");
                // Order mode is only for choosing, so refresh is disabled and the bottom add bar
                // is hidden.
                mSwiperefresh.setEnabled(false);
                mLlNext.setVisibility(View.GONE);
                if (ObjectUtils.isNotEmpty(getIntent().getSerializableExtra("data"))) {
                    mInvoice = (InvoiceAndAddress) getIntent().getSerializableExtra("data");
                }
                LogUtils.d(mInvoice.toString());
                if (mAdapter == null) {
                    mAdapter = new InvoiceAdapter(R.layout.item_vat_invoice, mDatas);
                }

                mAdapter.setOnItemClickListener(this);

                mRecycler.setLayoutManager(new LinearLayoutManager(this));
                mRecycler.setAdapter(mAdapter);

                // Order mode requests state 1, while management mode, refresh, post-delete and
                // post-add reloads all request -1.
                invoiceRecipientsList(1);
                break;
            case "invoice":
                mTitle.setText("增值税发票");
                mSwiperefresh.setEnabled(true);
                mSwiperefresh.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
                mSwiperefresh.setOnRefreshListener(this);

                if (mAdapter2 == null) {
                    mAdapter2 = new InvoiceStateAdapter(R.layout.item_vat_invoice_state, mDatas);
                }

                // Management mode listens for child clicks, which open the delete dialog, not for
                // row clicks.
                mAdapter2.setOnItemChildClickListener(this);

                mRecycler.setLayoutManager(new LinearLayoutManager(this));
                mRecycler.setAdapter(mAdapter2);

                invoiceRecipientsList(-1);
                break;
        }
    }


    @OnClick(R.id.bt)
    public void onViewClicked() {
        startActivityForResult(AddSpecialVatInvoiceActivity.class, 6);
    }

    @Override
    public void onRefresh() {
        invoiceRecipientsList(-1);
    }

    /**
     * On a non-empty result it shows the list again, ends the loading tip and replaces mDatas.
     * Order mode then applies the selection. Management mode shows the add bar while fewer than
     * three invoices exist: with 2 the bar is shown, with 3 it is hidden.
     */
    private void invoiceRecipientsList(int state) {
        APIServiceImp.getInstance(mRxManager)
                .employInvoiceList(state, new RxSubscriber<BaseData<VatInvoice>>(mContext, true) {
                    @Override
                    protected void _onNext(BaseData<VatInvoice> data) {
                        // With no items, management mode keeps the add bar visible so a first
                        // invoice can still be added; order mode hides it.
                        if (ObjectUtils.isEmpty(data.getItems())) {//数据为空
                            showErrorTip(getString(R.string.no_more_data));
                            if ("invoice".equals(mType)) {
                                mLlNext.setVisibility(View.VISIBLE);
                                mBt.setText(R.string.add_invoice);
                            } else {
                                mLlNext.setVisibility(View.GONE);
                            }
                            mSwiperefresh.setRefreshing(false);
                        } else {
                            if (mRecycler.getVisibility() == View.GONE)
                                mRecycler.setVisibility(View.VISIBLE);
                            if (mLoadedTip.getVisibility() == View.VISIBLE)
                                mLoadedTip.setLoadingFinish();

                            mDatas.clear();
                            mDatas.addAll(data.getItems());

                            if ("order".equals(mType)) {
                                // An invoice id of 0 means the caller had nothing chosen, so the
                                // first row is selected. A non-zero id absent from the list leaves
                                // every row unselected.
                                if (mInvoice.getInvoiceId() != 0) {
                                    setSelecteInvoiceId(mInvoice.getInvoiceId());
                                } else {
                                    setSelecteState(0);
                                }
                            } else {
                                if (mDatas.size() < 3) {
                                    mLlNext.setVisibility(View.VISIBLE);
                                    mBt.setText(R.string.add_invoice);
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

    //设置选取状态
    private void setSelecteInvoiceId(int invoiceId) {
        for (int i = 0; i < mDatas.size(); i++) {
            if (mDatas.get(i).getId() == invoiceId) {
                mDatas.get(i).setSelecte(true);
            } else {
                mDatas.get(i).setSelecte(false);
            }
        }

        mAdapter.setNewData(mDatas);
    }

    //设置选取状态
    private void setSelecteState(int positon) {
        for (int i = 0; i < mDatas.size(); i++) {
            if (i == positon) {
                mDatas.get(i).setSelecte(true);
            } else {
                mDatas.get(i).setSelecte(false);
            }
        }

        mAdapter.setNewData(mDatas);
    }


    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Row taps only change the selection in order mode.
        if ("order".equals(mType)) {
            setSelecteState(position);
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
        if ("invoice".equals(mType)) {
            // The final position is read only when the user confirms, so it indexes whatever
            // mDatas holds at that moment.
            new IOSAlert.Builder(this).setMessage(R.string.confire_delete_invoice)
                    .setNegativeButton(R.string.cancel)
                    .setPositiveButton(R.string.confirm, new IOSAlert.OnClickListener() {
                        @Override
                        public void onClick(IOSAlert dialog) {
                            invoiceDel(mDatas.get(position).getId());
                        }
                    }).show();
        }
    }

    /**
     * Response code 200 reloads the list with state -1; any other code, or a request error, only
     * shows the operation_error toast.
     */
    public void invoiceDel(int id) {
        APIServiceImp.getInstance(mRxManager).invoiceDel(id, new RxSubscriber<BaseResponse>() {
            @Override
            protected void _onNext(BaseResponse s) {
                if (s.getCode() == 200) { //删除成功
                    invoiceRecipientsList(-1);
                } else { //删除失败
                    App.getInstance().showToast(R.string.operation_error);
                }
            }

            @Override
            protected void _onError(String message) {
                App.getInstance().showToast(R.string.operation_error);
            }
        });
    }

    /**
     * Hides the list, then picks the LoadingTip state by matching msg against fixed texts. The
     * network text gives the net-error view. The no-data text gives an empty view whose wording
     * depends on the mode. Any other text gives the server-error view, but only when nothing is
     * loaded yet. Every message except the no-data text is also toasted, and any containing
     * "Timeout" is replaced by the time_out string.
     */
    public void showErrorTip(String msg) {
        mRecycler.setVisibility(View.GONE);
        switch (msg) {
            case "网络不可用，请检查网连接":
                mLoadedTip.setLoadingNetError();
                break;
            case "无更多数据":
                if ("order".equals(mType)) {
                    mLoadedTip.setLoadingEmpty(R.mipmap.main_default, "无可用的增值税发票信息，", "请在“我的-发票中心”添加");
                } else {
                    mLoadedTip.setLoadingEmpty(R.mipmap.main_default, "还未添加发票");
                }
                break;
            default:
                if (mDatas.size() == 0) {
                    mLoadedTip.setLoadingSereverError();
                }
                break;
        }


        if (!"无更多数据".equals(msg)) {
            if (msg.contains("Timeout")) {
                showShortToast(R.string.time_out);
            } else {
                showShortToast(msg);
            }
        }
    }


    @Override
    public void onBackPressedSupport() {
        // Returns the first selected row, merged into mInvoice, as RESULT_OK with "data". If no
        // row is selected, setResult is never called, so the caller gets Android's default cancel
        // result.
        if ("order".equals(mType)) {
            for (int i = 0; i < mDatas.size(); i++) {
                if (mDatas.get(i).isSelecte()) {
                    Intent intent = new Intent();
                    intent.putExtra("data", mInvoice.setInvoiceAndAddress(mDatas.get(i)));
                    setResult(RESULT_OK, intent);
                    break;
                }
            }
        }
        super.onBackPressedSupport();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 6 matches the add-invoice launch; the list reloads only when that screen reports
        // success.
        if (requestCode == 6 && resultCode == RESULT_OK) {
            //刷新列表
            invoiceRecipientsList(-1);
        }
    }
}
