/*
 * Shows one paged list of pay-for-others records, picked by the int "type" argument that is read
 * into pay_type (0 to 3), and lets the user act on the rows. onLazyInitView wires up the swipe
 * refresh, the adapter and the load-more listener, then calls onRefresh. requestData picks one of
 * four API calls by pay_type, and setData sends each page either to showContent (replace) or to
 * showMoreContent (append); failures go to showErrorTip. mDatas is the list shared with the
 * adapter, and mTotals limits paging. For type 2 a row button opens a bottom dialog to repay part
 * of the remaining amount, and for type 3 it confirms a write-off through PayPageActivity; both
 * require record state 14 or 15.
 */
package com.ralrivio.parallelwitkey.ui.my.wallet.topay;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.beltetra.dialoglib.BottomDialog;
import com.mingxiu.dialog.dialog.IOSAlert;
import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.adapter.MyToPayAdapter;
import com.ralrivio.parallelwitkey.api.APIServiceImp;
import com.ralrivio.parallelwitkey.app.App;
import com.ralrivio.parallelwitkey.base.BaseFragment;
import com.ralrivio.parallelwitkey.rx.BaseData;
import com.ralrivio.parallelwitkey.bean.RepayBean;
import com.ralrivio.parallelwitkey.bean.ToPayBean;
import com.ralrivio.parallelwitkey.rx.RxSubscriber;
import com.ralrivio.parallelwitkey.ui.general.PayPageActivity;
import com.ralrivio.parallelwitkey.ui.my.wallet.transaction.TransactionDetailsActivity;
import com.ralrivio.parallelwitkey.utils.SpUtils;
import com.ralrivio.parallelwitkey.utils.Utils;
import com.ralrivio.parallelwitkey.utils.order.OrderUIHelper;
import com.ralrivio.parallelwitkey.widget.DecimalEditText;
import com.ralrivio.parallelwitkey.widget.LoadingTip;

import java.util.ArrayList;
import java.util.List;

public class MyToPayFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener {

    @BindView(R.id.recycler)
    RecyclerView mRecycler;
    @BindView(R.id.loadedTip)
    LoadingTip mLoadedTip;

    /**
     * Backing list handed to the adapter through setNewData. showContent replaces its contents in
     * place, and the adapter's addData appends to the same list, so click positions and paging
     * both index this list.
     */
    ArrayList<ToPayBean> mDatas = new ArrayList<>();
    @BindView(R.id.swiperefresh)
    SwipeRefreshLayout mSwiperefresh;
    private MyToPayAdapter mAdapter;
    /**
     * Total record count from the latest response; load-more stops once mDatas holds this many
     * rows.
     */
    private int mTotals = 0;

    /**
     * Which list this fragment shows, 0 to 3. It selects the API endpoint, the row click target
     * and the row button action.
     */
    private int pay_type = 0;

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_my_topay;
    }

    /**
     * Builds a new fragment that carries type in its arguments; the instance this is called on is
     * not used.
     */
    public MyToPayFragment newinstance(int type) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        MyToPayFragment fragment = new MyToPayFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        // Expects arguments to be set, for example by newinstance; getInt gives 0 when "type" is
        // absent.
        this.pay_type = getArguments().getInt("type");

        // Keeps an adapter made on an earlier call instead of replacing it.
        if (mAdapter == null) {
            mAdapter = new MyToPayAdapter(R.layout.item_topay, mDatas, pay_type);
        }
        mSwiperefresh.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        mSwiperefresh.setOnRefreshListener(this);

        mAdapter.setOnLoadMoreListener(this, mRecycler);
        mAdapter.setOnItemClickListener(this);
        mAdapter.setOnItemChildClickListener(this);
        mRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecycler.setAdapter(mAdapter);
        // Loads the first page right away.
        onRefresh();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Types 0 and 1 open transaction details with different record ids, and types 2 and 3 open
        // the demand detail page; any other value does nothing.
        switch (pay_type) {
            case 0:
                startActivity(new Intent(getContext(), TransactionDetailsActivity.class).putExtra("recordId", mDatas.get(position).getApply_record_id()));
                break;
            case 1:
                startActivity(new Intent(getContext(), TransactionDetailsActivity.class).putExtra("recordId", mDatas.get(position).getPay_other_record_id()));
                break;
            case 2:
            case 3:
                ToPayBean payData = mDatas.get(position);
                OrderUIHelper.getInstance().goDemandDetail(payData.getDemandID());
                break;
        }
    }


    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Only types 2 and 3 react to the row's child views.
        switch (pay_type) {
            case 2:
                // Repayment is offered only for states 14 and 15. The dialog shows the remaining
                // amount, price_yys minus repayment_price, for example 100 - 30 = 70.
                if (mDatas.get(position).getState() == 14 || mDatas.get(position).getState() == 15) {
                    showTransfer(position, "代付还款", "确定", "剩余待还金额：  " + Utils.formatCurrency(mDatas.get(position).getPrice_yys() - mDatas.get(position).getRepayment_price()) + " 元", "请输入还款金额");
                } else {
                    new IOSAlert.Builder(getActivity())
                            .setMessage(R.string.order_no_compelet)
                            .setNegativeButton(R.string.cancel)
                            .setPositiveButton(R.string.look_order, new IOSAlert.OnClickListener() {
                                @Override
                                public void onClick(IOSAlert dialog) {
                                    // The row is looked up again when the button is tapped, so
                                    // this reads mDatas as it is at that moment.
                                    ToPayBean toPayBean = mDatas.get(position);
                                    OrderUIHelper.getInstance().goDemandDetail(toPayBean.getDemandID());
                                }
                            })
                            .show();
                }
                break;
            case 3:
                // Uses the same state 14 or 15 gate; the title shows the remaining amount, worked
                // out the same way as for type 2.
                if (mDatas.get(position).getState() == 14 || mDatas.get(position).getState() == 15) {
                    new IOSAlert.Builder(getActivity())
                            .setTitle("确认为" + mDatas.get(position).getNick_name() + "(UID" + mDatas.get(position).getUid() + ")销款" + Utils.formatCurrency(mDatas.get(position).getPrice_yys() - mDatas.get(position).getRepayment_price()) + "元")
                            .setMessage("销款后该订单还款状态变为已还清，请核实后谨慎操作")
                            .setNegativeButton(R.string.cancel)
                            .setPositiveButton(R.string.confirm, new IOSAlert.OnClickListener() {
                                @Override
                                public void onClick(IOSAlert dialog) {
                                    // Passes the full price_yys as a string and reloads the list
                                    // when the write-off succeeds; errors are ignored here.
                                    PayPageActivity.showXiaokuanDialog(mDatas.get(position).getPaye_other_id(), mDatas.get(position).getPrice_yys() + "", new PayPageActivity.PayStateListener() {
                                        @Override
                                        public void onNext(String data) {
                                            //订单销款后刷新页面
                                            MyToPayFragment.this.onRefresh();
                                        }

                                        @Override
                                        public void onError(String message) {
                                        }
                                    });
                                }
                            })
                            .show();
                } else {
                    new IOSAlert.Builder(getActivity())
                            .setMessage("订单还没有完成，暂时不能销款")
                            .setNegativeButton(R.string.cancel)
                            .setPositiveButton("查看订单", new IOSAlert.OnClickListener() {
                                @Override
                                public void onClick(IOSAlert dialog) {
                                    OrderUIHelper.getInstance().goDemandDetail(mDatas.get(position).getDemandID());
                                }
                            })
                            .show();
                }
                break;
        }
    }

    /**
     * Shows a bottom dialog that cannot be dismissed by tapping outside. Its right-hand title
     * button checks the typed amount against the row's remaining amount, and only then calls
     * atOncepay and closes the dialog.
     */
    private void showTransfer(int position, String title, String rightName, String name, String hint) {
        BottomDialog.create(getActivity().getSupportFragmentManager())
                .setLayoutRes(R.layout.dialog_transfer)
                .setViewListener((v, dialog) -> {
                    // Each time the dialog view is created, a fresh holder is made and bound to it
                    // through ButterKnife.
                    ViewHolder holder = new ViewHolder(v);
                    holder.mDiaClose.setOnClickListener(v1 -> dialog.dismiss());
                    holder.mDiaTilte.setText(title);
                    holder.mTitleRight.setText(rightName);
                    holder.mEditText.setHint(hint);
                    holder.mTvDiaName.setText(name);
                    holder.mTitleRight.setOnClickListener(v12 -> {
                        if (TextUtils.isEmpty(holder.mEditText.getText().toString())) {
                            App.getInstance().showToast("请输入还款金额");
                        } else if (Double.valueOf(holder.mEditText.getText().toString()) <= 0 || Double.valueOf(holder.mEditText.getText().toString()) > mDatas.get(position).getPrice_yys() - mDatas.get(position).getRepayment_price()) {
                            App.getInstance().showToast("还款金额错误");
                        } else {
                            atOncepay(mDatas.get(position).getPaye_other_id(), holder.mEditText.getText().toString().trim());
                            dialog.dismiss();
                        }
                    });
                })
                .setDimAmount(0.6f)
                .setCancelOutside(false)
                .setDismissLister(new BottomDialog.DismissLister() {
                    @Override
                    public void onDismiss(BottomDialog dialog) {
                        // Hides the keyboard opened for the amount field whenever the dialog
                        // closes, including through the close icon or after a valid confirm.
                        KeyboardUtils.hideSoftInput(getActivity());
                    }
                })
                .show();
    }

    /**
     * Holds the transfer dialog's views; the generated ViewHolder_ViewBinding fills and clears
     * these fields.
     */
    static class ViewHolder {
        @BindView(R.id.dia_close)
        ImageView mDiaClose;
        @BindView(R.id.dia_tilte)
        TextView mDiaTilte;
        @BindView(R.id.title_right)
        TextView mTitleRight;
        @BindView(R.id.tv_dia_name)
        TextView mTvDiaName;
        @BindView(R.id.edit_text)
        DecimalEditText mEditText;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    //代付还款
    private void atOncepay(int pay_other_id, String price) {
        // On success the returned record id opens the payment flow through OrderUIHelper; on
        // failure the server message is shown as a toast.
        APIServiceImp.getInstance(mRxManager).myPayOtherToPay(pay_other_id, price, new RxSubscriber<RepayBean>(true) {
            @Override
            protected void _onNext(RepayBean data) {
                OrderUIHelper.getInstance().goPay(data.getRecord_id());
            }

            @Override
            protected void _onError(String message) {
                App.getInstance().showToast(message);
            }
        });
    }

    /**
     * page counts from zero, and onRefresh and load-more both use a page size of 10. isMore tells
     * setData to append rather than replace. The four calls pass the same trailing arguments and
     * differ only in endpoint; only type 0 passes !isMore to its subscriber.
     */
    private void requestData(int page, int pagesize, int uid, boolean isMore) {
        switch (pay_type) {
            case 0:
                APIServiceImp.getInstance(mRxManager).mySendPayOther(page, pagesize, uid, "", 1, 1, new RxSubscriber<BaseData<ToPayBean>>(!isMore) {
                    @Override
                    protected void _onNext(BaseData<ToPayBean> data) {
                        setData(data, isMore);
                    }

                    @Override
                    protected void _onError(String message) {
                        showErrorTip(message);
                    }
                });
                break;
            case 1:
                APIServiceImp.getInstance(mRxManager).myReveivedPayOther(page, pagesize, uid, "", 1, 1, new RxSubscriber<BaseData<ToPayBean>>() {
                    @Override
                    protected void _onNext(BaseData<ToPayBean> data) {
                        setData(data, isMore);
                    }

                    @Override
                    protected void _onError(String message) {
                        showErrorTip(message);
                    }
                });
                break;
            case 2:
                APIServiceImp.getInstance(mRxManager).myRepayPayOther(page, pagesize, uid, "", 1, 1, new RxSubscriber<BaseData<ToPayBean>>() {
                    @Override
                    protected void _onNext(BaseData<ToPayBean> data) {
                        setData(data, isMore);
                    }

                    @Override
                    protected void _onError(String message) {
                        showErrorTip(message);
                    }
                });
                break;
            case 3:
                APIServiceImp.getInstance(mRxManager).myHuiKuanPayOther(page, pagesize, uid, "", 1, 1, new RxSubscriber<BaseData<ToPayBean>>() {
                    @Override
                    protected void _onNext(BaseData<ToPayBean> data) {
                        setData(data, isMore);
                    }

                    @Override
                    protected void _onError(String message) {
                        showErrorTip(message);
                    }
                });
                break;
        }

    }

    private void setData(BaseData<ToPayBean> data, boolean isMore) {
        // The total is stored before the items are shown, so onLoadMoreRequested compares against
        // the latest count.
        mTotals = data.getTotal_record();
        if (isMore) {
            showMoreContent(data.getItems());
        } else showContent(data.getItems());
    }

    @Override
    public void onRefresh() {
        // Always starts again at page 0 with 10 items for the stored user id.
        requestData(0, 10, SpUtils.getUserId(), false);
    }

    public void showContent(List<ToPayBean> list) {
        // An empty first page goes down the error path with the no_more_data string.
        if (ObjectUtils.isEmpty(list)) {
            showErrorTip(getString(R.string.no_more_data));
        } else {
            if (mRecycler.getVisibility() == View.GONE) {
                mRecycler.setVisibility(View.VISIBLE);
            }
            if (mLoadedTip.getVisibility() == View.VISIBLE) {
                mLoadedTip.setLoadingFinish();
            }
            // Load-more is turned off while the rows are swapped and the refresh spinner stops,
            // then turned back on.
            mAdapter.setEnableLoadMore(false);
            mDatas.clear();
            mDatas.addAll(list);
            mAdapter.setNewData(mDatas);
            mSwiperefresh.setRefreshing(false);
            mAdapter.setEnableLoadMore(true);
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // The page number comes from the loaded count: with 20 loaded and 25 in total, page 20 /
        // 10 = 2 is requested, and with 25 loaded, loading ends.
        if (mTotals > mDatas.size()) {
            requestData(mDatas.size() / 10, 10, SpUtils.getUser().getUserId(), true);
        } else {
            mAdapter.loadMoreEnd();
        }
    }

    public void showMoreContent(List<ToPayBean> list) {
        if (ObjectUtils.isEmpty(list)) {
            // An empty extra page marks the end of the list.
            mAdapter.loadMoreEnd();
        } else {
            mAdapter.addData(list);
            mAdapter.loadMoreComplete();
        }
    }

    public void showErrorTip(String msg) {
        // A failure during load-more only changes the footer: the literal no-more-data message
        // ends loading, and any other message marks the load as failed and is shown as a toast.
        if (mAdapter.isLoading()) {
            if ("无更多数据".equals(msg)) {
                mAdapter.loadMoreEnd();
            } else {
                mAdapter.loadMoreFail();
                showShortToast(msg);
            }
            return;
        }
        // On a first-page failure the list is hidden and LoadingTip shows an empty, network or
        // server error state, matched on the exact message text. The server error state is used
        // only when no rows are loaded.
        mRecycler.setVisibility(View.GONE);
        switch (msg) {
            case "无更多数据":
                mLoadedTip.setLoadingEmpty(R.mipmap.bee_null, getString(R.string.no_topay_record));
                mSwiperefresh.setRefreshing(false);
                break;
            case "网络不可用，请检查网连接":
                mLoadedTip.setLoadingNetError();
                mSwiperefresh.setRefreshing(false);
                break;
            default:
                if (mDatas.size() == 0) {
                    mLoadedTip.setLoadingSereverError();
                }
                mSwiperefresh.setRefreshing(false);
                break;
        }
        // Every message except the no-more-data one is shown as a toast, with an extra timeout
        // toast first when the message contains Timeout.
        if (!"无更多数据".equals(msg)) {
            if (msg.contains("Timeout")) {
                showShortToast(R.string.time_out);
            }
            showShortToast(msg);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtils.d("MyToPayFragment的onActivityResult被调用");
        // Request code 4 reloads the first page; other results are only logged.
        if (requestCode == 4) {
            onRefresh();
        }
    }
}
