/*
 * Shows the user's VAT invoice records in a pull-to-refresh list, in one of two modes chosen by
 * the boolean "type" extra. In list mode each card shows its review state with delete, edit or
 * change-request actions that open AddSpecialVatInvoiceActivity under request code 6, and the
 * bottom button adds a new invoice. In credit mode the user picks one invoice and enters a number
 * in the top field, and the button submits a credit-amount request for that invoice. Every load
 * goes through onRefresh, which refills the shared mDatas list the adapter renders. A deletion or
 * a successful edit sets a flag, so leaving the screen returns RESULT_OK.
 */
package com.ralrivio.parallelwitkey.ui.my.invoice;

import android.content.Intent;
import android.graphics.Typeface;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import com.ralrivio.parallelwitkey.View.ImgListView;
import com.ralrivio.parallelwitkey.View.LoadDialog.LoadingTip;
import com.ralrivio.parallelwitkey.api.Api;
import com.ralrivio.parallelwitkey.api.HostType;
import com.ralrivio.parallelwitkey.base.BaseActivity;
import com.ralrivio.parallelwitkey.bean.UserBean;
import com.ralrivio.parallelwitkey.bean.VatInvoice;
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
 * Acts as its own refresh, row-click and child-click listener, so every user action is routed back
 * through the mode flag isShowTop.
 */
public class InvoiceListActivity extends BaseActivity
        implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener
{
    @BindView(R.id.ll_top)
    LinearLayout    mLlTop;
    @BindView(R.id.et_no)
    EditText        mEtNo;
    @BindView(R.id.recycler)
    RecyclerView    mRecycler;
    @BindView(R.id.swiperefresh)
    SwipeRefreshLayout mSwiperefresh;
    @BindView(R.id.bt)
    Button          mBt;
    @BindView(R.id.title)
    TextView        mTitle;
    @BindView(R.id.ll_next)
    LinearLayout    mLlNext;
    @BindView(R.id.loading_tip)
    LoadingTip      mLoadingTip;
    /**
     * Backing list shared with the adapter. It is cleared and refilled in place on each load, so
     * positions from clicks index into it directly.
     */
    private List<VatInvoice>                             mDatas   = new ArrayList<>();
    private BaseQuickAdapter<VatInvoice, BaseViewHolder> mAdapter;
    /**
     * Set after a delete or a successful edit so onBackPressedSupport reports RESULT_OK to the
     * caller.
     */
    private boolean                                      refrensh = false;
    private boolean isShowInvoiceInfo = true;//是否展示发票信息
    /**
     * Mode flag set in initView. It picks the request parameter, how rows are drawn and what
     * clicks and the bottom button do.
     */
    private boolean isShowTop         = false; // 是否显示顶部编辑框
    /**
     * Index in mDatas of the invoice chosen in credit mode, or -1 when none is chosen. It is reset
     * on each credit-mode reload because the refilled list may differ.
     */
    private int     mPosition         = -1;//选择第几个发票

    @Override
    public int getLayoutRes()
    {
        return R.layout.act_invoice_list;
    }


    @Override
    public void initView()
    {
        // A true "type" extra selects credit mode. A missing extra defaults to false and gives the
        // plain invoice list.
        if (getIntent().getBooleanExtra("type", false))
        {
            mTitle.setText("提升额度");
            mLlTop.setVisibility(View.VISIBLE);
            isShowTop = true;
            mBt.setText("提交");
        }
        else
        {
            mTitle.setText("增值税发票");
            mLlTop.setVisibility(View.GONE);
            mBt.setText(R.string.add_invoice);
        }
        mSwiperefresh.setEnabled(true);
        mSwiperefresh.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        mSwiperefresh.setOnRefreshListener(this);
        // The adapter is built once and reads isShowTop at bind time, so it follows the mode set
        // just above.
        if (mAdapter == null)
        {
            mAdapter = new BaseQuickAdapter<VatInvoice, BaseViewHolder>(R.layout.item_vat_invoice, mDatas)
            {
                @Override
                protected void convert(BaseViewHolder helper, VatInvoice item)
                {
                    helper.setText(R.id.tv_invoice_state, item.getState_name());
                    // Credit mode turns the state label into plain bold text and reuses the delete
                    // slot as a selection marker. The marker's selected state mirrors
                    // item.isSelecte(), so selectInvoice only has to flip flags and rebind.
                    if (isShowTop) // 额度提升
                    {
                        TextView textView = helper.getView(R.id.tv_invoice_state);
                        textView.setBackground(null);
                        textView.setTextColor(getResources().getColor(R.color.first_content_color));
                        textView.setTextSize(18);
                        textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                        helper.setGone(R.id.ib_invoice_delete, true);
                        helper.setGone(R.id.ib_invoice_edit, false);
                        helper.setGone(R.id.tv_invoice_update, false);
                        TextView del_tv = helper.getView(R.id.ib_invoice_delete);
                        del_tv.setVisibility(View.VISIBLE);
                        del_tv.setBackgroundResource(R.drawable.selector_red_right);
                        del_tv.setSelected(item.isSelecte());
                    }
                    else
                    {
                        // In list mode, setGone(id, true) shows a view and setGone(id, false)
                        // hides it. States 0 and 3 hide all actions and state 2 shows delete and
                        // edit. Any other state shows the update view, which is clickable only for
                        // state 1; for other states its listener is cleared because holders are
                        // reused.
                        switch (item.getState())
                        {
                            case 0:
                            case 3:
                                helper.setGone(R.id.ib_invoice_delete, false);
                                helper.setGone(R.id.ib_invoice_edit, false);
                                helper.setGone(R.id.tv_invoice_update, false);
                                helper.setBackgroundRes(R.id.tv_invoice_state, R.mipmap.shenhezhong_invoice);
                                break;
                            default:
                                helper.setGone(R.id.ib_invoice_delete, false);
                                helper.setGone(R.id.ib_invoice_edit, false);
                                helper.setGone(R.id.tv_invoice_update, true);
                                if (item.getState() == 1)
                                {
                                    helper.setText(R.id.tv_invoice_update, "申请修改");
                                    helper.addOnClickListener(R.id.tv_invoice_update);
                                }
                                else
                                {
                                    helper.getView(R.id.tv_invoice_update).setOnClickListener(null);
                                    helper.setText(R.id.tv_invoice_update,"审核中");
                                }
                                helper.setBackgroundRes(R.id.tv_invoice_state, R.mipmap.yitongguo_invoice);
                                break;
                            // Placed after default but still matched only for state 2, since the
                            // order of cases does not change which one runs.
                            case 2:
                                helper.setGone(R.id.ib_invoice_delete, true);
                                helper.setGone(R.id.ib_invoice_edit, true);
                                helper.setGone(R.id.tv_invoice_update, false);
                                helper.setBackgroundRes(R.id.ib_invoice_delete, R.mipmap.del_addr);
                                helper.addOnClickListener(R.id.ib_invoice_delete);
                                helper.addOnClickListener(R.id.ib_invoice_edit);
                                helper.setBackgroundRes(R.id.tv_invoice_state, R.mipmap.weitongguo_invoice);
                                break;

                        }
                        // A bound invoice replaces the server state name with a fixed label, after
                        // the switch has already set the background.
                        if (item.isIs_bind())
                        {
                            // 已授信
                            helper.setText(R.id.tv_invoice_state, "已授信");
                        }
                    }
                    // State 4 overrides the label in both modes. In list mode it has taken the
                    // default branch, so its update view shows the non-clickable text.
                    if (item.getState() == 4)
                    {
                        helper.setText(R.id.tv_invoice_state, "已通过");
                    }
                    helper.setText(R.id.tv_invoice_name, item.getCompanyName());
                    // Unit nature 1 maps to the small-taxpayer label. Every other value, including
                    // 0, shows general taxpayer.
                    helper.setText(R.id.tv_invoice_nature,
                            item.getUnit_nature() == 1 ?  getString(R.string.small_taxpayer): getString(R.string.general_taxpayer));
                    helper.setText(R.id.tv_invoice_itin, item.getItin());
                    helper.setText(R.id.tv_invoice_phone, item.getPhone());
                    helper.setText(R.id.tv_invoice_address, item.getAddress());
                    helper.setText(R.id.tv_invoice_bank_name, item.getBank_name());
                    helper.setText(R.id.tv_invoice_bank_account, item.getAccount());


                    // ObjectUtils.isEmpty treats null and an empty list alike as no images, so the
                    // preview is hidden rather than given an empty list.
                    if (ObjectUtils.isEmpty(item.getImg_path())) {
                        helper.setGone(R.id.attachment_preview, false);
                    } else {
                        helper.setGone(R.id.attachment_preview, true);
                        ((ImgListView) helper.getView(R.id.attachment_preview)).setNewImageList(item.getImg_path());
                    }
                }
            };
        }
        mAdapter.setOnItemClickListener(this);
        mAdapter.setOnItemChildClickListener(this);
        mRecycler.setLayoutManager(new LinearLayoutManager(this));
        mRecycler.setAdapter(mAdapter);
        // Starts the first load as soon as the views and adapter are ready.
        onRefresh();
    }

    @Override
    public void reload()
    {
        onRefresh();
    }

    @OnClick(R.id.bt)
    public void onViewClicked(View view)
    {
        // Drops a repeat tap on the same view so only one request or screen is started.
        if (DoubleClickUtils.getInstance().isDoubleClick(view))
        {
            return;
        }
        if (view.getId() == R.id.bt)
        {
            if (isShowTop)
            {
                // Credit submission needs both a non-empty number in the top field and a selected
                // invoice. Each missing input shows its own toast and stops.
                if (ObjectUtils.isEmpty(mEtNo.getText().toString()))
                {
                    ToastUtils.showShort("请填写客户经理工号");
                    return;
                }
                if (mPosition == -1)
                {
                    ToastUtils.showShort("请选择授信发票");
                    return;
                }
                // Sends the user id, the chosen invoice's id, the typed number and a fixed 1. This
                // call skips handleRespose, so the response code is checked by hand below.
                Api.getService(HostType.WK)
                        .addCreditAmount(SpUtils.getUserId(), mDatas.get(mPosition).getId(), mEtNo.getText().toString(), 1)
                        .compose(RxHelper.handleIO())
                        .subscribe(new RxSubscriber<BaseResponse>(mRxManager, true)
                        {
                            @Override
                            protected void _onNext(BaseResponse response)
                            {
                                // Code 200 shows a confirm-only dialog whose button leaves the
                                // screen through onBackPressedSupport. Code 402 shows the server
                                // message and stays. Other codes show nothing here.
                                if (response.getCode()== 200){
                                    MaterialDialogUtils.showOnlyConfirmDialog(InvoiceListActivity.this, "温馨提示",
                                            "平台会根据您的信用情况综合评估您的额度，提交后请耐心等待审核，如有疑问请联系客服000-0000000",
                                            "知道了", new MaterialDialogOnclickCallback()
                                            {
                                                @Override
                                                public void onConfirm()
                                                {
                                                    onBackPressedSupport();
                                                }
                                            });

                                }else if (response.getCode()==402){
                                    MaterialDialogUtils.showOnlyConfirmDialog(InvoiceListActivity.this,
                                            "温馨提示", response.getMessage(), "知道了", new MaterialDialogOnclickCallback() {
                                        @Override
                                        public void onConfirm() {
                                        }
                                    });
                                }

                            }
                        });
            } else
            {
                // Fetches fresh user data before allowing an add.
                Api.getService(HostType.USER).getUserInfo(SpUtils.getUserId())
                        .compose(RxHelper.handleIO())
                        .compose(RxHelper.handleRespose())
                        .subscribe(new RxSubscriber<UserBean>(mRxManager,true) {
                            @Override
                            protected void _onNext(UserBean userBean) {
                                // An add is refused only when at least one invoice already exists
                                // and general_taxpayer is 3. For example, with an empty list the
                                // add screen opens whatever that value is.
                                if (mDatas.size() >= 1 && userBean.getGeneral_taxpayer() == 3){
                                    MaterialDialogUtils.showOnlyConfirmDialog(InvoiceListActivity.this,
                                            "温馨提示",
                                            "您已经加入了平行企业财税信息系统（FIS）服务协议，如需新增发票请联系客服人员000-0000000", "知道了",
                                            new MaterialDialogOnclickCallback() {
                                                @Override
                                                public void onConfirm() {
                                                }
                                            });
                                } else {
                                    // Request code 6 is the code onActivityResult checks before
                                    // reloading after the add screen returns.
                                    startActivityForResult(new Intent(InvoiceListActivity.this,
                                            AddSpecialVatInvoiceActivity.class), 6);
                                }
                            }
                        });
            }
        }

    }

    @Override
    public void onRefresh()
    {
        // Credit mode asks for 1 and list mode for -1 as the second request parameter; the third
        // parameter is fixed at 0.
        if (isShowTop)
        {
            invoiceRecipientsList(1);
        }
        else
        {
            invoiceRecipientsList(-1);
        }
    }

    /**
     * @param isAddCredit 是否是加授信列表
     */
    private void invoiceRecipientsList(int isAddCredit)
    {
        Api.getService(HostType.WK)
                .employInvoiceList(SpUtils.getUserId(), isAddCredit,0)
                .compose(RxHelper.handleIO())
                .compose(RxHelper.handleData())
                .subscribe(new RxSubscriber<BaseData<VatInvoice>>(mRxManager)
                {
                    @Override
                    protected void _onNext(BaseData<VatInvoice> data)
                    {
                        // Stops the pull-to-refresh spinner on both empty and filled results.
                        mSwiperefresh.setRefreshing(false);
                        // List mode shows mLlNext when the result is empty and hides it when
                        // filled. Credit mode does the opposite.
                        if (!isShowTop)
                        {
                            if (ObjectUtils.isEmpty(data.getItems())){
                                showNoDataMsg(getString(R.string.no_more_data));
                                mLlNext.setVisibility(View.VISIBLE);
                                mDatas.clear();
                                mAdapter.setNewData(mDatas);
                            }else {
                                // Makes the list visible again if it was hidden.
                                if (mRecycler.getVisibility() == View.GONE) {
                                    mRecycler.setVisibility(View.VISIBLE);
                                }
                                showContentView();
                                mLlNext.setVisibility(View.GONE);
                                mDatas.clear();
                                mDatas.addAll(data.getItems());
                                mAdapter.setNewData(mDatas);
                            }
                        } else
                        {
                            if (ObjectUtils.isEmpty(data.getItems())){
                                showNoDataMsg(getString(R.string.no_more_data));
                                mLlNext.setVisibility(View.GONE);
                                mDatas.clear();
                                mPosition = -1;
                                mAdapter.setNewData(mDatas);
                            }else{
                                mLlNext.setVisibility(View.VISIBLE);
                                if (mRecycler.getVisibility() == View.GONE) {
                                    mRecycler.setVisibility(View.VISIBLE);
                                }
                                showContentView();
                                // mPosition goes back to -1 with each refill so a previous
                                // selection index cannot point into the new list.
                                mDatas.clear();
                                mPosition = -1;
                                mDatas.addAll(data.getItems());
                                mAdapter.setNewData(mDatas);
                            }
                        }
                    }

                    @Override
                    protected void _onError(int code, String message) {
                        super._onError(code, message);
                        mSwiperefresh.setRefreshing(false);
                        // Error code 1 is handled as an empty list: data and selection are cleared
                        // and a fixed empty message is shown. Any other code goes to the loading
                        // tip.
                        if (code == 1) {
                            mDatas.clear();
                            mPosition = -1;
                            mAdapter.setNewData(mDatas);
                            showNoDataMsg("还未添加发票");
                        } else {
                            showError(code);
                        }
                    }
                });
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position)
    {
        // Row taps matter only in credit mode, where they select that invoice.
        if (isShowTop)
        {
            selectInvoice(position);
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position)
    {
        // In credit mode any child view tap also selects the row. In list mode the view id picks
        // the action.
        if (isShowTop)
        {
            selectInvoice(position);
        }
        else
        {
            switch (view.getId())
            {
                case R.id.ib_invoice_delete:
                    // The dialog offers two ways out: confirm deletes the invoice and cancel opens
                    // it for editing under request code 6. The item is read from mDatas when a
                    // button is pressed, using the position captured at tap time.
                    MaterialDialogUtils.showSimpleDialog(this, "温馨提示", "确定删除未通过的发票信息吗?你可以选择重新编辑", "重新编辑", "删除", R.color.buttom_color, new MaterialDialogOnclickCallback()
                    {
                        @Override
                        public void onConfirm()
                        {
                            invoiceDel(mDatas.get(position).getId());
                        }

                        @Override
                        public void onCancle()
                        {
                            super.onCancle();
                            startActivityForResult(new Intent(InvoiceListActivity.this, AddSpecialVatInvoiceActivity.class).putExtra("data", mDatas.get(position)), 6);
                        }
                    });
                    break;
                case R.id.ib_invoice_edit:
                // Edit and change-request both open the editor with the invoice passed as the
                // "data" extra.
                case R.id.tv_invoice_update:
                    startActivityForResult(new Intent(this, AddSpecialVatInvoiceActivity.class).putExtra("data", mDatas.get(position)), 6);
                    break;
            }
        }
    }

    /**
     * Keeps at most one invoice selected. For example, with three items and position 1 the flags
     * become false, true, false and mPosition becomes 1. A position outside the list clears every
     * flag and leaves mPosition unchanged. The full rebind lets convert redraw every marker.
     */
    private void selectInvoice(int position)
    {

        for (int i = 0; i < mDatas.size(); i++)
        {
            if (i == position)
            {
                mDatas.get(i).setSelecte(true);
                mPosition = position;
            }
            else
            {
                mDatas.get(i).setSelecte(false);
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    public void invoiceDel(int invoiceId)
    {
        Api.getService(HostType.WK).invoiceDel(invoiceId)
                .compose(RxHelper.handleIO())
                .subscribe(new RxSubscriber<BaseResponse>(mRxManager, true)
                {
                    @Override
                    protected void _onNext(BaseResponse baseResponse)
                    {
                        // Only code 200 marks the list as changed and reloads it; any other code
                        // shows a generic failure toast.
                        if (baseResponse.getCode() == 200)
                        {
                            refrensh = true;
                            onRefresh();
                        }
                        else
                        {
                            ToastUtils.showShort(R.string.operation_error);
                        }
                    }
                });
    }


    @Override
    public void onBackPressedSupport()
    {
        // RESULT_OK is set before finishing so the caller knows invoices changed. Otherwise the
        // default result is left.
        if (refrensh)
        {
            setResult(RESULT_OK);
        }
        super.onBackPressedSupport();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads only when the editor under request code 6 reports success, and records the
        // change for the back result.
        if (requestCode == 6 && resultCode == RESULT_OK)
        {
            refrensh = true;
            onRefresh();
        }
    }

    @Override
    public void showContentView() {
        // NORMAL shows the content. showError passes other codes straight to the loading tip.
        mLoadingTip.changeState(LoadingTip.NORMAL);
    }

    @Override
    public void showNoDataMsg(String msg) {
        // Shows the empty-state image with the given message.
        mLoadingTip.setLoadingEmpty(R.mipmap.no_date_img, msg);
    }

    @Override
    public void showError(int code) {
        // The code is passed unchanged to the loading tip as its state.
        mLoadingTip.changeState(code);
    }
}
