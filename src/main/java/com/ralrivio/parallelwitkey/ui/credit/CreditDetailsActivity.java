/*
 * Shows the signed-in user's advance bills as a paged list, under a header with the used and total
 * credit amounts. initData fetches the user info and the first page together, and fills the header
 * before the list. The filter fields, set by the search screen or reset by pull-to-refresh, feed
 * every page request. mTotals and the size of mDatas decide when load-more stops. Each row's
 * labels and repay button depend on its state and payment way. A repay tap opens
 * BankToPayActivity, and a RESULT_OK return reloads the header and the first page.
 */
package com.ralrivio.parallelwitkey.ui.credit;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.blankj.utilcode.util.ObjectUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.View.LoadDialog.LoadingTip;
import com.ralrivio.parallelwitkey.View.OrderStateLabel;
import com.ralrivio.parallelwitkey.api.Api;
import com.ralrivio.parallelwitkey.api.HostType;
import com.ralrivio.parallelwitkey.base.BaseActivity;
import com.ralrivio.parallelwitkey.bean.AdvancesBean;
import com.ralrivio.parallelwitkey.bean.UserBean;
import com.ralrivio.parallelwitkey.rx.BaseData;
import com.ralrivio.parallelwitkey.rx.BaseResponse;
import com.ralrivio.parallelwitkey.rx.RxHelper;
import com.ralrivio.parallelwitkey.rx.RxSubscriber;
import com.ralrivio.parallelwitkey.ui.general.BankToPayActivity;
import com.ralrivio.parallelwitkey.utils.DoubleClickUtils;
import com.ralrivio.parallelwitkey.utils.MaterialDialogOnclickCallback;
import com.ralrivio.parallelwitkey.utils.MaterialDialogUtils;
import com.ralrivio.parallelwitkey.utils.SpUtils;
import com.ralrivio.parallelwitkey.utils.Utils;
import com.ralrivio.parallelwitkey.utils.order.OrderUIHelper;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.BiFunction;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述:账户 未还款账单
 */
public class CreditDetailsActivity extends BaseActivity
        implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.tv_left)
    TextView mTvLeft;
    /**
     * Total record count from the latest page response; onLoadMoreRequested compares it with the
     * rows held to decide whether another page exists.
     */
    private int mTotals = 0;
    /**
     * Current filter values sent with every page request; these initial values are the unfiltered
     * defaults that onRefresh restores.
     */
    private int mKeyType = 0;
    private int mState = 0;
    private String mKey = "";
    private int repayWay = -1;
    private int repayArea = 0;
    @BindView(R.id.swipeRefresh)
    SwipeRefreshLayout swipeRefresh;
    @BindView(R.id.credit_recycler)
    RecyclerView creditRecycler;
    private BaseQuickAdapter mAdapter;
    /**
     * Backing list shared with the adapter: it is passed to the constructor and to setNewData, so
     * the adapter's addData grows this same list and its size tracks the rows loaded.
     */
    private List<AdvancesBean> mDatas;
    private View headView;

    @Override
    public int getLayoutRes() {
        return R.layout.act_credit_details;
    }

    @Override
    public void initView() {
        setLeftTitle();
        mDatas = new ArrayList<>();

        // Header holding the used and total credit amounts; fillHead writes into it after the user
        // info arrives.
        headView = LayoutInflater.from(this).inflate(R.layout.v_credit_header, null);

        mAdapter = new BaseQuickAdapter<AdvancesBean, BaseViewHolder>(R.layout
                .item_credit_details_can_repay, mDatas) {
            @Override
            protected void convert(BaseViewHolder helper, AdvancesBean item) {

                helper.setText(R.id.tv_title, item.getTitle());

                // setGone(id, true) makes a view visible and false makes it gone, so this icon
                // appears only when is_invoice is non-zero.
                helper.setGone(R.id.item_credit_iv2, item.getIs_invoice() != 0);

                // This icon is always visible; only its image changes: way 0 uses credit_img, way
                // 1 uses zhifu_icon, and any other value uses zb_icon.
                helper.setGone(R.id.item_credit_iv3, true);
                if (item.getPayment_way() == 0) {
                    helper.setBackgroundRes(R.id.item_credit_iv3, R.mipmap.credit_img);
                } else {
                    if (item.getPayment_way() == 1) {
                        helper.setBackgroundRes(R.id.item_credit_iv3, R.mipmap.zhifu_icon);
                    } else {
                        helper.setBackgroundRes(R.id.item_credit_iv3, R.mipmap.zb_icon);
                    }
                }

                helper.setGone(R.id.item_credit_iv4, item.getIs_first_examine() == 2);
                helper.setGone(R.id.item_credit_iv1, item.getBidding_mode() == 2);

                helper.setText(R.id.item_credit_amount,
                        new StringBuilder().append("¥ ").append(Utils.formatCurrency(item.getDemand_price())));
                ((OrderStateLabel) helper.getView(R.id.item_credit_state_tv)).setOrderState(item.getState());

                // A non-zero facilitator uid shows the avatar, falling back to the default head
                // image if loading fails, plus a name and a fixed label; with an empty nickname,
                // uid 123 shows as "UID123".
                if(item.getFacilitator_uid() != 0) {
                    helper.setGone(R.id.iv_user_head, true);
                    Glide.with(mContext).load(item.getHeadimg())
                            .error(R.mipmap.default_head_icon)
                            .into((ImageView) helper.getView(R.id.iv_user_head));
                    helper.setGone(R.id.tv_nick_name, true);
                    if (!TextUtils.isEmpty(item.getNickname())) {
                        helper.setText(R.id.tv_nick_name, item.getNickname());
                    } else {
                        helper.setText(R.id.tv_nick_name, "UID"+item.getFacilitator_uid());
                    }
                    helper.setGone(R.id.tv_describe, true);
                    helper.setText(R.id.tv_describe,"中标");
                } else {
                    helper.setGone(R.id.iv_user_head, false);
                    helper.setGone(R.id.tv_nick_name, false);
                    helper.setGone(R.id.tv_describe, false);
                }

                // The area line shows only when an ownership name exists; otherwise it is cleared
                // and hidden.
                if (ObjectUtils.isNotEmpty(item.getOwner_ship_name())) {
                    helper.setText(R.id.item_repay_area_tv, "开票区域：" + item.getOwner_ship_name());
                    helper.setGone(R.id.item_repay_area_tv, true);
                } else {
                    helper.setText(R.id.item_repay_area_tv, "");
                    helper.setGone(R.id.item_repay_area_tv, false);
                }
                // State 17 always shows the repaid label. States 13 to 15 may show the repay block
                // and amounts. Every other state shows the cannot-repay label and hides the button
                // and amounts.
                switch (item.getState()) {
                    case 17:
                        helper.setGone(R.id.tv_createTime, true);
                        helper.setText(R.id.tv_createTime, "已还款");
                        helper.setGone(R.id.atonce_repay_root_cl, false);
                        helper.setGone(R.id.rl_topay_info, false);
                        break;

                    case 13:
                    case 14:
                    case 15:
                        // Payment way 2 measures progress against the delivered amount; a
                        // delivered amount of 0 or less means nothing can be repaid yet.
                        if (item.getPayment_way() == 2) {
                            if (item.getDeliver_price() > 0) {
                                // Here the button's visibility depends only on this flag, not on
                                // the amounts; repayAtonce checks the amounts again when the
                                // button is tapped.
                                if (item.isIs_middle_demand_repayment()) {
                                    helper.setGone(R.id.atonce_repay_root_cl, true);
                                    // Registers the button for the child-click listener set in
                                    // initView; it is registered only on rows where the button is
                                    // shown.
                                    helper.addOnClickListener(R.id.atonce_repay_btn);
                                } else {
                                    helper.setGone(R.id.atonce_repay_root_cl, false);
                                }

                                // Delivered 500 with 500 repaid shows the repaid label. Delivered
                                // 500 with 200 repaid hides it and leaves only the two amount
                                // lines.
                                if (item.getDeliver_price() <= item.getRepayment_price()) {
                                    helper.setGone(R.id.tv_createTime, true);
                                    helper.setText(R.id.tv_createTime, "已还款");
                                } else {
                                    helper.setGone(R.id.tv_createTime, false);
                                }
                                helper.setGone(R.id.rl_topay_info, true);
                                helper.setText(R.id.item_credit_acceptance_amount,
                                        new StringBuilder().append("已验收").append(Utils.formatCurrency(item.getDeliver_price())).append("元"));
                                helper.setText(R.id.item_credit_repay_amount,
                                        new StringBuilder().append("已还款").append(Utils.formatCurrency(item.getRepayment_price())).append("元"));
                            } else {
                                helper.setGone(R.id.tv_createTime, true);
                                helper.setText(R.id.tv_createTime, "暂不能还款");
                                helper.setGone(R.id.atonce_repay_root_cl, false);
                                helper.setGone(R.id.rl_topay_info, false);
                            }
                        } else {
                            // Other payment ways measure against the price. Only an exact match
                            // with the repaid amount counts as fully repaid, and the button then
                            // also needs a complete invoice.
                            if (item.getPrice() > 0) {
                                if (item.getPrice() == item.getRepayment_price()) {
                                    helper.setGone(R.id.tv_createTime, true);
                                    helper.setText(R.id.tv_createTime, "已还款");
                                    helper.setGone(R.id.atonce_repay_root_cl, false);
                                } else {
                                    helper.setGone(R.id.tv_createTime, false);
                                    if (item.isIs_invoice_complete()) {
                                        helper.setGone(R.id.atonce_repay_root_cl, true);
                                        helper.addOnClickListener(R.id.atonce_repay_btn);
                                    } else {
                                        helper.setGone(R.id.atonce_repay_root_cl, false);
                                    }
                                }
                                helper.setGone(R.id.rl_topay_info, true);
                                helper.setText(R.id.item_credit_acceptance_amount,
                                        new StringBuilder().append("已验收").append(Utils.formatCurrency(item.getPrice())).append("元"));
                                helper.setText(R.id.item_credit_repay_amount,
                                        new StringBuilder().append("已还款").append(Utils.formatCurrency(item.getRepayment_price())).append("元"));
                            } else {
                                helper.setGone(R.id.tv_createTime, true);
                                helper.setText(R.id.tv_createTime, "暂不能还款");
                                helper.setGone(R.id.atonce_repay_root_cl, false);
                                helper.setGone(R.id.rl_topay_info, false);
                            }
                        }
                        break;
                    default:
                        helper.setGone(R.id.tv_createTime, true);
                        helper.setText(R.id.tv_createTime, "暂不能还款");
                        helper.setGone(R.id.atonce_repay_root_cl, false);
                        helper.setGone(R.id.rl_topay_info, false);
                        break;
                }
            }
        };
        // The header is added before the listeners and the adapter is attached, so it sits above
        // the first data row.
        mAdapter.addHeaderView(headView);
        mAdapter.setOnLoadMoreListener(this, creditRecycler);
        // Only the repay button is routed to repayAtonce; other child views are ignored.
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.atonce_repay_btn) {
                    repayAtonce(position);
                }
            }
        });

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping anywhere else on a row opens the detail screen for that row's demand id.
                OrderUIHelper.getInstance(mRxManager)
                        .goDemandDetail(mDatas.get(position).getDemand_id());
            }
        });

        creditRecycler.setLayoutManager(new LinearLayoutManager(this));
        creditRecycler.setAdapter(mAdapter);
        swipeRefresh.setOnRefreshListener(this);
        // The refresh spinner uses the app's primary color; onRefresh handles the pull gesture.
        swipeRefresh.setColorSchemeColors(ContextCompat.getColor(this, R.color.colorPrimary));
    }

    private void setLeftTitle() {
        // Reuses the left title view as a search button. Its width is switched to wrap content so
        // the text is not clipped.
        ViewGroup.LayoutParams layoutParams = mTvLeft.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        mTvLeft.setLayoutParams(layoutParams);
        mTvLeft.setText("查找");

        mTvLeft.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Rapid repeat taps are dropped so the search screen is not opened twice.
                if (DoubleClickUtils.getInstance().isDoubleClick(v)) {
                    return;
                }
                // Request code 1 is shared with the payment screens, so onActivityResult tells the
                // two apart by result code.
                startActivityForResult(new Intent(CreditDetailsActivity.this, AdvancesSearchActivity.class), 1);
            }
        });
    }

    @Override
    public void initData() {
        // zip emits only after both requests succeed. An error from either one goes to _onError,
        // which shows the error view in place of the list.
        showLoading();
        Observable.zip(Api.getService(HostType.USER)
                        .getUserInfo(SpUtils.getUserId())
                        .subscribeOn(Schedulers.io())
                        .compose(RxHelper.handleIO())
                        .compose(RxHelper.handleRespose()),
                Api.getService(HostType.WK)
                        .demandLoanList(SpUtils.getUserId(), 0, 10, mKeyType, mState, mKey, repayWay, repayArea)
                        .compose(RxHelper.handleIO())
                        .compose(RxHelper.handleData()),
                new BiFunction<UserBean,
                        BaseData<AdvancesBean>, BaseData<AdvancesBean>>() {
                    @Override
                    public BaseData<AdvancesBean> apply(UserBean userBean, BaseData<AdvancesBean> advancesBeanBaseData) throws Exception {
                        // The header is filled inside the zip function, so it is updated before
                        // setData shows the rows.
                        fillHead(userBean);
                        return advancesBeanBaseData;
                    }
                }).observeOn(AndroidSchedulers.mainThread()).subscribe(new RxSubscriber<BaseData<AdvancesBean>>(mRxManager, false) {
            @Override
            protected void _onNext(BaseData<AdvancesBean> advancesBeanBaseData) {
                setData(advancesBeanBaseData, false);
            }

            @Override
            protected void _onError(int code, String message) {
                super._onError(code, message);
                showError(code);
            }
        });

    }

    private void fillHead(UserBean userBean) {
        // The null check guards calls that arrive before initView has inflated the header.
        if (headView != null) {
            TextView mTvUsedMoney = headView.findViewById(R.id.tv_used_money);
            TextView mTvTotalMoney = headView.findViewById(R.id.tv_total_money);
            mTvUsedMoney.setText(Utils.formatCurrency(userBean.getUsed_loan()));
            mTvTotalMoney.setText(Utils.formatCurrency(userBean.getTotal_loan()));
        }
    }

    @Override
    public void reload() {
        // Repeats the full initial load, header included, not just the list.
        initData();
    }

    private void setData(BaseData<AdvancesBean> data, boolean isMore) {
        // Stores the total record count on every page, so load-more decisions use the latest
        // figure.
        mTotals = data.getTotal_record();
        if (isMore) {
            showMoreContent(data.getItems());
        } else {
            showContent(data.getItems());
        }
    }

    /**
     * Page indexes start at 0. The isMore flag picks both the success path (replace or append) and
     * the failure path (error view or adapter load-more failure, which lets the user retry).
     */
    public void requestData(int page, int pageSize, int keyType, int state, String key, int payment_way, int owner_ship, final boolean isMore) {
        Api.getService(HostType.WK)
                .demandLoanList(SpUtils.getUserId(), page, pageSize, keyType, state, key, payment_way, owner_ship)
                .compose(RxHelper.handleIO())
                .compose(RxHelper.handleData())
                .subscribe(new RxSubscriber<BaseData<AdvancesBean>>(mRxManager, false) {
                    @Override
                    protected void _onNext(BaseData<AdvancesBean> advancesBeanBaseData) {
                        setData(advancesBeanBaseData, isMore);
                    }

                    @Override
                    protected void _onError(int code, String message) {
                        super._onError(code, message);
                        // A failed first page replaces the list with the error view; a failed
                        // later page keeps the rows already shown.
                        if (!isMore) showError(code);
                        else mAdapter.loadMoreFail();
                    }
                });
    }

    /**
     * 显示内容
     *
     * @param list 内容
     */
    public void showContent(List<AdvancesBean> list) {
        // An empty first page shows the NO_DATA state instead of an empty list.
        if (ObjectUtils.isEmpty(list)) {
            showError(LoadingTip.NO_DATA);
        } else {
            // The list may have been hidden by an earlier error or empty state, so it is made
            // visible again before content is shown.
            if (creditRecycler.getVisibility() == View.GONE) {
                creditRecycler.setVisibility(View.VISIBLE);
            }
            showContentView();
            // Load-more is off while the data is swapped and back on afterwards, so the adapter
            // cannot request the next page during the replacement.
            mAdapter.setEnableLoadMore(false);
            // mDatas is cleared and refilled before setNewData because the adapter holds this
            // list. Page 0 replaces all rows rather than adding to them.
            mDatas.clear();
            mDatas.addAll(list);
            mAdapter.setNewData(mDatas);
            swipeRefresh.setRefreshing(false);
            mAdapter.setEnableLoadMore(true);
        }
    }

    /**
     * 显示加载更多
     *
     * @param list 数据
     */
    public void showMoreContent(List<AdvancesBean> list) {
        // An empty page marks the end of the data, so the adapter stops asking for more.
        if (ObjectUtils.isEmpty(list)) {
            mAdapter.loadMoreEnd();
        } else {
            // Appending here also grows mDatas, which the next page index is computed from.
            mAdapter.addData(list);
            mAdapter.loadMoreComplete();
        }
    }

    @Override
    public void onRefresh() {
        // Pulling to refresh drops any active search by restoring the default filters. It reloads
        // only the list, not the credit header.
        mKeyType = 0;
        mState = 0;
        mKey = "";
        repayWay = -1;
        repayArea = 0;
        requestData(0, 10, 0, 0, "", -1, 0, false);
    }

    @Override
    public void onLoadMoreRequested() {
        // The next page index is the row count divided by 10. With 35 records and 20 rows loaded
        // this asks for page 2; with 40 rows loaded against 35 records it ends loading instead.
        if (mTotals > mDatas.size()) {
            requestData(mDatas.size() / 10, 10, mKeyType, mState, mKey, repayWay, repayArea, true);
        } else {
            mAdapter.loadMoreEnd();
        }
    }

    private void repayAtonce(int position) {
        // Payment way 2 measures what is owed against the delivered amount, the other ways against
        // the price; a repaid amount reaching the delivered amount (way 2) or equal to the price
        // (other ways) means nothing is left, so only a notice is shown.
        if (mDatas.get(position).getPayment_way() == 2) {
            if (mDatas.get(position).getDeliver_price() <= mDatas.get(position).getRepayment_price()) {
                MaterialDialogUtils.showOnlyConfirmDialog(
                        this, "温馨提示", "暂不能还款",
                        new MaterialDialogOnclickCallback() {
                            @Override
                            public void onConfirm() {
                                // do nothing
                            }
                        }
                );
            } else {
                Intent intent = new Intent(mContext, BankToPayActivity.class);
                // Way 2 goes straight to payment with type ZB_PAY and only the demand id; the
                // other ways first register a repayment application.
                intent.putExtra("type", BankToPayActivity.ZB_PAY);
                intent.putExtra("demand_id", mDatas.get(position).getDemand_id());
                startActivityForResult(intent, 1);
            }
        } else {
            // For other ways only an exact match of price and repaid amount blocks the payment.
            // Otherwise a repayment application is sent first, with the user id, the demand id and
            // two fixed values of 2.
            if (mDatas.get(position).getPrice() == mDatas.get(position).getRepayment_price()) {
                MaterialDialogUtils.showOnlyConfirmDialog(
                        this, "温馨提示", "暂不能还款",
                        new MaterialDialogOnclickCallback() {
                            @Override
                            public void onConfirm() {
                                // do nothing
                            }
                        }
                );
            } else {
                Api.getService(HostType.WK)
                        .demanRepayLoanApply(SpUtils.getUserId(), 2, mDatas.get(position).getDemand_id(), 2)
                        .compose(RxHelper.handleIO())
                        .subscribe(new RxSubscriber<BaseResponse>(mRxManager, true) {
                            @Override
                            protected void _onNext(BaseResponse baseResponse) {
                                // Only code 200 continues to payment. Any other code shows the
                                // server message in a dialog, with each "<br/>" turned into a line
                                // break.
                                if (baseResponse.getCode() == 200) {
                                    Intent intent = new Intent(mContext, BankToPayActivity.class);
                                    // Payment way 1 pays party B directly. Other ways use the
                                    // refund flow, with the row's ownership value as searchType
                                    // and the refund type this screen was started with, defaulting
                                    // to 2.
                                    if (mDatas.get(position).getPayment_way() == 1) {
                                        intent.putExtra("type", BankToPayActivity.PARTYA_PAY_TO_PARTYB);
                                        intent.putExtra("data", (Serializable) mDatas.get(position));
                                        intent.putExtra("refund_type", BankToPayActivity.PAY_TO_PARTYB);
                                    } else {
                                        intent.putExtra("type", BankToPayActivity.REFUNDPAY);
                                        intent.putExtra("data", (Serializable) mDatas.get(position));
                                        intent.putExtra("refund_type", getIntent().getIntExtra("refund_type", 2));
                                        intent.putExtra("searchType", mDatas.get(position).getOwner_ship());
                                    }
                                    // Started with request code 1; a RESULT_OK return triggers the
                                    // full reload in onActivityResult.
                                    startActivityForResult(intent, 1);
                                } else {
                                    MaterialDialogUtils.showOnlyConfirmDialog(
                                            CreditDetailsActivity.this, "温馨提示",
                                            baseResponse.getMessage().contains("<br/>") ? baseResponse.getMessage().replace("<br/>", "\n") : baseResponse.getMessage(),
                                            new MaterialDialogOnclickCallback() {
                                                @Override
                                                public void onConfirm() {
                                                    // do nothing
                                                }
                                            }
                                    );
                                }
                            }
                        });
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        //搜索
        if (resultCode == AdvancesSearchActivity.SEARCH_RESULT_RS && data != null) {
            mKeyType = data.getIntExtra("searchType", 1);
            mState = data.getIntExtra("state", 0);
            mKey = data.getStringExtra("content");
            repayWay = data.getIntExtra("repayWay", -1);
            repayArea = data.getIntExtra("repayArea", 0);
            // A missing search text becomes an empty string, matching the unfiltered default sent
            // to the server.
            if (mKey == null) {
                mKey = "";
            }
            showLoading();
            // Requests page 0 with the new filters as a replacement, not an append, so the list
            // shows only matching rows.
            requestData(0, 10, mKeyType, mState, mKey, repayWay, repayArea, false);
        }

        //还款后刷新
        if (resultCode == RESULT_OK) {
            initData();
        }
    }

}
