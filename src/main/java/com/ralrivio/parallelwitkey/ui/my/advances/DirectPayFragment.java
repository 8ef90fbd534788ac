/*
 * Lists the current user's direct-repayment demands in a pull-to-refresh list and starts repayment
 * for one of them. init builds an inline adapter over mDatas, wires the refresh, row and
 * child-click listeners, and triggers the first load through onRefresh. requestData fetches the
 * list, and showContent copies it into mDatas. A row tap opens the demand detail. A repay-button
 * tap runs two local guards, then calls a repay-apply endpoint and, on code 200, opens
 * BankToPayActivity. A RESULT_OK return from that screen reloads the list with a dialog. mDatas is
 * the adapter's own list, so adapter positions index it directly.
 */
package com.ralrivio.parallelwitkey.ui.my.advances;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.View.CommonUserId;
import com.ralrivio.parallelwitkey.View.LoadDialog.LoadingTip;
import com.ralrivio.parallelwitkey.View.UserCircleView;
import com.ralrivio.parallelwitkey.api.Api;
import com.ralrivio.parallelwitkey.api.HostType;
import com.ralrivio.parallelwitkey.base.BaseFragment;
import com.ralrivio.parallelwitkey.bean.AdvancesBean;
import com.ralrivio.parallelwitkey.bean.DirectDemandBean;
import com.ralrivio.parallelwitkey.rx.BaseResponse;
import com.ralrivio.parallelwitkey.rx.RxHelper;
import com.ralrivio.parallelwitkey.rx.RxSubscriber;
import com.ralrivio.parallelwitkey.ui.general.BankToPayActivity;
import com.ralrivio.parallelwitkey.utils.MaterialDialogOnclickCallback;
import com.ralrivio.parallelwitkey.utils.MaterialDialogUtils;
import com.ralrivio.parallelwitkey.utils.SpUtils;
import com.ralrivio.parallelwitkey.utils.Utils;
import com.ralrivio.parallelwitkey.utils.order.OrderUIHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc: 直接还款
 */
public class DirectPayFragment extends BaseFragment implements
        SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.OnItemClickListener,
        BaseQuickAdapter.OnItemChildClickListener {
    @BindView(R.id.loadedTip)
    LoadingTip mLoadedTip;
    @BindView(R.id.swiperefresh)
    SwipeRefreshLayout mSwiperefresh;
    @BindView(R.id.recycler)
    RecyclerView mRecycler;

    /**
     * Handed to the adapter when it is built, and only ever cleared and refilled in place. The
     * click handlers read it by adapter position, so it must keep the same order as the displayed
     * rows.
     */
    private ArrayList<DirectDemandBean> mDatas = new ArrayList<>();


    private BaseQuickAdapter mAdapter;

    /**
     * The bundle is empty, but attaching it means getArguments returns a Bundle rather than null
     * for instances made here.
     */
    public static DirectPayFragment getInstance() {
        DirectPayFragment fragment = new DirectPayFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void init(View view) {
        mSwiperefresh.setColorSchemeColors(ContextCompat.getColor(_mActivity, R.color.colorPrimary));
        // Each row shows the demand title, the total price, the amount already repaid, the amount
        // still to return, and the facilitator's nickname, id and avatar.
        mAdapter = new BaseQuickAdapter<DirectDemandBean, BaseViewHolder>(R.layout.item_direct_pay, mDatas) {
            @Override
            protected void convert(BaseViewHolder helper, DirectDemandBean item) {
                helper.setText(R.id.tv_title, item.getDemand_title());
                helper.setText(R.id.tv_price, Utils.formatCurrencySymbol(item.getPrice()));
                helper.setText(R.id.tv_already_pay, Utils.formatCurrencySymbol(item.getRepayment_price()));
                helper.setText(R.id.tv_need_pay, Utils.formatCurrencySymbol(item.getNeed_return_price()));
                helper.setText(R.id.tv_nick_name, item.getFacilitator_nickname());
                CommonUserId tv_userid = helper.getView(R.id.tv_userid);
                // CommonUserId takes the uid as a String, so the numeric id is converted with
                // String.valueOf.
                tv_userid.setUserid(String.valueOf(item.getFacilitator_uid()));

                Glide.with(_mActivity)
                        .load(item.getFacilitator_headimg())
                        .into((UserCircleView) helper.getView(R.id.iv_user_head));

                // Registering the button sends its taps to onItemChildClick with the row position.
                helper.addOnClickListener(R.id.tv_atonce_repay);
            }
        };
        mSwiperefresh.setOnRefreshListener(this);
        mAdapter.setOnItemClickListener(this);
        mAdapter.setOnItemChildClickListener(this);
        mRecycler.setLayoutManager(new LinearLayoutManager(_mActivity));
        mRecycler.setAdapter(mAdapter);
        // Loading state shown before the first request; showContent or _onError replaces it later.
        mLoadedTip.changeState(LoadingTip.DATA_LOADING);

        // The first load uses the same path as a pull, which is requestData(false).
        onRefresh();
    }

    /**
     * Fetches the list for the stored user id, passing 1 as the second argument. On success it
     * stops the spinner and passes the result to setData. On error it stops the spinner and hands
     * the error code to the loading tip. isShowDialog is forwarded to RxSubscriber: it is false
     * for pulls and the first load, and true after a successful payment return.
     */
    public void requestData(boolean isShowDialog) {
        Api.getService(HostType.WK)
                .getAllReturnDirectDemandList(SpUtils.getUserId(),1)
                .compose(RxHelper.handleIO())
                .compose(RxHelper.handleRespose())
                .subscribe(new RxSubscriber<List<DirectDemandBean>>(mRxManager, isShowDialog) {
                    @Override
                    protected void _onNext(List<DirectDemandBean> data) {
                        mSwiperefresh.setRefreshing(false);
                        setData(data);
                    }

                    @Override
                    protected void _onError(int code, String message) {
                        // The base subscriber's error handling runs first, then the view state is
                        // updated.
                        super._onError(code, message);
                        mSwiperefresh.setRefreshing(false);
                        mLoadedTip.changeState(code);
                    }
                });
    }

    private void setData(List<DirectDemandBean> data) {
        showContent(data);
    }


    @Override
    public void onRefresh() {
        requestData(false);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.frag_direct_pay;
    }

    /**
     * A null or empty result clears mDatas and the adapter's rows, then switches the tip and
     * returns.
     */
    public void showContent(List<DirectDemandBean> list) {
        if (ObjectUtils.isEmpty(list)) {
            mDatas.clear();
            mAdapter.notifyDataSetChanged();
            mLoadedTip.changeState(LoadingTip.NO_DATA);
            return;
        }

        // The list is re-shown if it had been hidden, before switching the tip to normal content.
        if (mRecycler.getVisibility() == View.GONE) {
            mRecycler.setVisibility(View.VISIBLE);
        }
        mLoadedTip.changeState(LoadingTip.NORMAL);

        // Clearing and refilling keeps the same list object, so the adapter's reference and the
        // indices used by the click handlers stay valid.
        mDatas.clear();
        mDatas.addAll(list);
        mAdapter.setNewData(mDatas);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The position indexes mDatas directly because the adapter is built on that same list.
        DirectDemandBean bean = mDatas.get(position);
        OrderUIHelper.getInstance(mRxManager).goDemandDetail(bean.getDemand_id());
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.tv_atonce_repay:
                //立即还款,跳转到收银台
                if (mDatas.get(position).getPrice() == mDatas.get(position).getRepayment_price()) {
                    // First guard: when price equals the amount already repaid (for example 500.00
                    // and 500.00), a dialog says repayment is not possible, and no request is
                    // sent.
                    MaterialDialogUtils.showOnlyConfirmDialog(_mActivity, "温馨提示", "暂不能还款", new MaterialDialogOnclickCallback() {
                        @Override
                        public void onConfirm() {
                        }
                    });
                } else if (mDatas.get(position).getTax_collection_state() > 0) {
                    // Second guard, checked only if the first passes: any positive tax-collection
                    // state blocks repayment. A dialog asks the user to receive all VAT invoices
                    // for the order first.
                    MaterialDialogUtils.showOnlyConfirmDialog(_mActivity, "温馨提示", "暂时无法还款，请收到订单所有增值税发票后再操作！！", new MaterialDialogOnclickCallback() {
                        @Override
                        public void onConfirm() {
                        }
                    });
                } else {
                    //点击的是那一笔订单
                    Api.getService(HostType.WK)
                            .demanRepayLoanApply(SpUtils.getUserId(), 2, mDatas.get(position).getDemand_id(), 2)
                            .compose(RxHelper.handleIO())
                            .subscribe(new RxSubscriber<BaseResponse>(mRxManager, true) {
                                @Override
                                protected void _onNext(BaseResponse response) {
                                    // This chain does not apply handleRespose, so the whole
                                    // BaseResponse arrives here and its code is checked directly.
                                    // Only code 200 opens the cashier, with request code 1, so the
                                    // result comes back to onActivityResult.
                                    if (response.getCode() == 200) {
                                        Intent intent = new Intent(_mActivity, BankToPayActivity.class);
                                        intent.putExtra("type", BankToPayActivity.PARTYA_PAY_TO_PARTYB); //直接还款
                                        intent.putExtra("data", createAdvancesBean(mDatas.get(position)));
                                        intent.putExtra("refund_type", BankToPayActivity.PAY_TO_PARTYB);
                                        startActivityForResult(intent, 1);
                                    } else if (ObjectUtils.isNotEmpty(response.getMessage())) {
                                        // Non-200 with a message: each "<br/>" is turned into a
                                        // newline before display, so "a<br/>b" shows as two lines.
                                        MaterialDialogUtils.showOnlyConfirmDialog(_mActivity, "温馨提示",
                                                response.getMessage().contains("<br/>") ? response.getMessage().replace("<br/>", "\n") : response.getMessage(),
                                                new MaterialDialogOnclickCallback() {
                                                    @Override
                                                    public void onConfirm() {
                                                    }
                                                });
                                    } else {
                                        // Non-200 with an empty message falls back to a generic
                                        // toast.
                                        ToastUtils.showShort("服务器异常,请稍后再试");
                                    }
                                }
                            });
                }
                break;
        }
    }

    /**
     * Copies only the five fields the cashier is given here: price, repaid amount, demand id, user
     * id and facilitator uid. Other AdvancesBean fields are not set by this method.
     */
    private AdvancesBean createAdvancesBean(DirectDemandBean directDemandBean) {
        AdvancesBean bean = new AdvancesBean();
        bean.setPrice(directDemandBean.getPrice());
        bean.setRepayment_price(directDemandBean.getRepayment_price());
        bean.setDemand_id(directDemandBean.getDemand_id());
        bean.setUser_id(directDemandBean.getUser_id());
        bean.setFacilitator_uid(directDemandBean.getFacilitator_uid());
        return bean;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK reloads, and requestCode is not checked, so any child result of RESULT_OK
        // triggers a refresh with a dialog.
        if (resultCode == Activity.RESULT_OK) {
            requestData(true);
        }
    }
}
