/*
 * Shows the signed-in user's invoice recipient addresses in a pull-to-refresh list and allows
 * deleting each one after a confirm dialog. An add button is offered while fewer than three
 * addresses exist. initView builds the adapter over the shared mDatas list and loads once.
 * Pull-to-refresh, retry, a successful delete and a successful return from the add screen all
 * rerun invoiceRecipientsList, which refills mDatas and sets the LoadingTip state. When the screen
 * is opened with type PAGE_FROM_BECOMEA, a successful add closes it instead of reloading.
 */
package com.ralrivio.parallelwitkey.ui.my.invoice;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.View.LoadDialog.LoadingTip;
import com.ralrivio.parallelwitkey.api.Api;
import com.ralrivio.parallelwitkey.api.HostType;
import com.ralrivio.parallelwitkey.base.BaseActivity;
import com.ralrivio.parallelwitkey.bean.InvoiceAddress;
import com.ralrivio.parallelwitkey.rx.BaseData;
import com.ralrivio.parallelwitkey.rx.BaseResponse;
import com.ralrivio.parallelwitkey.rx.RxHelper;
import com.ralrivio.parallelwitkey.rx.RxSubscriber;
import com.ralrivio.parallelwitkey.utils.DoubleClickUtils;
import com.ralrivio.parallelwitkey.utils.MaterialDialogOnclickCallback;
import com.ralrivio.parallelwitkey.utils.MaterialDialogUtils;
import com.ralrivio.parallelwitkey.utils.SpUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 发票收件地址列表
 */
public class InvoiceAddressListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener{

    /**
     * The "type" extra value for entry from the onboarding flow. With it, a successful add returns
     * to the caller at once.
     */
    public static final int PAGE_FROM_BECOMEA=1;//入驻入口 跳转
    @BindView(R.id.swipeRefresh)
    SwipeRefreshLayout mSwipeRefresh;
    @BindView(R.id.recyclerView)
    RecyclerView mRecycler;
    @BindView(R.id.loading_tip)
    LoadingTip mLoadingTip;

    @BindView(R.id.add_btn)
    Button addBtn;

    /**
     * Stays -1 when no "type" extra is given, which is handled like any non-onboarding entry.
     */
    private int mTypePageFrom = -1;
    /**
     * The same list instance is handed to the adapter and refilled in place, so click positions
     * index straight into it.
     */
    private List<InvoiceAddress> mDatas;

    @Override
    public int getLayoutRes() {
        return R.layout.act_invoice_address;
    }

    private BaseQuickAdapter<InvoiceAddress, BaseViewHolder> mAdapter;

    @Override
    public void initView() {
        if(getIntent()!=null){
            mTypePageFrom = getIntent().getIntExtra("type",-1);
        }
        mSwipeRefresh.setColorSchemeColors(ContextCompat.getColor(this, R.color.colorPrimary));
        mSwipeRefresh.setOnRefreshListener(this);
        mDatas = new ArrayList<>();
        mAdapter = new BaseQuickAdapter<InvoiceAddress, BaseViewHolder>(R.layout.item_invoice_address, mDatas) {
            @Override
            protected void convert(BaseViewHolder helper, InvoiceAddress item) {
                helper.setText(R.id.tv_address_name, item.getRecipients_name());
                helper.setText(R.id.tv_address_phone,item.getRecipients_phone());
                helper.setText(R.id.tv_address,item.getRecipients_address());
                // Registers the delete icon as a child click, so the adapter's item-child listener
                // below receives it.
                helper.addOnClickListener(R.id.ib_address_delete);
            }
        };
        mRecycler.setLayoutManager(new LinearLayoutManager(this));
        mRecycler.setAdapter(mAdapter);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                switch (view.getId()) {
                    case R.id.ib_address_delete:
                        MaterialDialogUtils.showSimpleDialog(InvoiceAddressListActivity.this, "确认删除这个地址?", new MaterialDialogOnclickCallback() {
                            @Override
                            public void onConfirm() {
                                Api.getService(HostType.WK)
                                        .invoiceRecipientsDel(mDatas.get(position).getId())
                                        .compose(RxHelper.handleIO())
                                        .subscribe(new RxSubscriber<BaseResponse>(mRxManager,true) {
                                            @Override
                                            protected void _onNext(BaseResponse response) {
                                                // On code 200 the whole list is reloaded rather than
                                                // one row removed locally, so the add button's
                                                // visibility is recomputed as well. Any other code
                                                // only shows a toast.
                                                if(response.getCode()==200){
                                                    invoiceRecipientsList();
                                                }else {
                                                    ToastUtils.showShort(R.string.operation_error);
                                                }
                                            }
                                        });

                            }
                        });
                        break;

                }
            }
        });
        invoiceRecipientsList();
    }

    private void invoiceRecipientsList() {
        // Sends the stored user id with both trailing arguments set to 0. The subscriber's second
        // argument is !isRefreshing, so it is false during a pull-to-refresh and true for other
        // loads.
        Api.getService(HostType.WK)
                .invoiceRecipientsList(SpUtils.getUserId(), 0, 0)
                .compose(RxHelper.handleIO())
                .compose(RxHelper.handleData())
                .subscribe(new RxSubscriber<BaseData<InvoiceAddress>>(mRxManager, !mSwipeRefresh.isRefreshing()) {
                    @Override
                    protected void _onNext(BaseData<InvoiceAddress> data) {
                        mSwipeRefresh.setRefreshing(false);
                        // ObjectUtils.isEmpty also treats null items as empty. The empty state
                        // clears the old rows and always shows the add button, whose text is set
                        // only in the non-empty branch.
                        if(ObjectUtils.isEmpty(data.getItems())) {
                            showNoDataMsg(getString(R.string.no_more_data));
                            addBtn.setVisibility(View.VISIBLE);
                            mDatas.clear();
                            mAdapter.setNewData(mDatas);
                            return;
                        }
                        showContentView();
                        mDatas.clear();
                        mDatas.addAll(data.getItems());
                        // With 2 addresses the button shows "新增发票寄送地址". With 3 or more it is
                        // hidden, which caps additions from this screen at three.
                        if(mDatas.size()<3){
                            addBtn.setVisibility(View.VISIBLE);//发票地址不足3条 展示增加地址按钮
                            addBtn.setText("新增发票寄送地址");
                        }else {
                            addBtn.setVisibility(View.GONE);
                        }
                        mAdapter.setNewData(mDatas);
                    }

                    @Override
                    protected void _onError(int code, String msg) {
                        super._onError(code, msg);
                        // Also stops the swipe spinner on failure; otherwise it would keep
                        // spinning after a failed pull.
                        mSwipeRefresh.setRefreshing(false);
                        showError(code);
                    }
                });
    }

    @Override
    public void onRefresh() {
        invoiceRecipientsList();
    }

    @Override
    public void reload() {
        // Retry reuses the pull-to-refresh path.
        onRefresh();
    }

    /**
     * 添加地址
     * @param view
     */
    @OnClick(R.id.add_btn)
    public void click(View view) {
        // Drops repeat taps, so only one add screen is started.
        if (DoubleClickUtils.getInstance().isDoubleClick(view)) return;
        //添加发票寄送地址
        startActivityForResult(new Intent(InvoiceAddressListActivity.this,AddInvoiceAddressActivity.class),1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // requestCode is not checked, so any child activity finishing with RESULT_OK is treated as
        // a successful add.
        if(resultCode==RESULT_OK){
            // From onboarding, a successful add closes this list instead of showing the updated
            // addresses.
            if(mTypePageFrom==PAGE_FROM_BECOMEA){
                onBackPressedSupport();
            }else {
                onRefresh();
            }
        }
    }

    @Override
    public void showContentView() {
        mLoadingTip.changeState(LoadingTip.NORMAL);
    }

    @Override
    public void showNoDataMsg(String noDatamsg) {
        mLoadingTip.setLoadingEmpty(R.mipmap.no_date_img, noDatamsg);
    }

    @Override
    public void showError(int status) {
        mLoadingTip.changeState(status);
    }
}
