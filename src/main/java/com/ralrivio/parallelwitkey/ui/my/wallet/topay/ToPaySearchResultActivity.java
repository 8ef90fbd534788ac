package com.ralrivio.parallelwitkey.ui.my.wallet.topay;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.beltetra.dialoglib.BottomDialog;
import com.mingxiu.dialog.dialog.IOSAlert;
import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.adapter.MyToPayAdapter;
import com.ralrivio.parallelwitkey.api.APIServiceImp;
import com.ralrivio.parallelwitkey.app.App;
import com.ralrivio.parallelwitkey.base.BaseActivity;
import com.ralrivio.parallelwitkey.rx.BaseData;
import com.ralrivio.parallelwitkey.bean.RepayBean;
import com.ralrivio.parallelwitkey.bean.ToPayBean;
import com.ralrivio.parallelwitkey.rx.RxSubscriber;
import com.ralrivio.parallelwitkey.ui.general.PayPageActivity;
import com.ralrivio.parallelwitkey.ui.my.wallet.transaction.TransactionDetailsActivity;
import com.ralrivio.parallelwitkey.utils.SpUtils;
import com.ralrivio.parallelwitkey.utils.Utils;
import com.ralrivio.parallelwitkey.utils.order.OrderUIHelper;
import com.ralrivio.parallelwitkey.widget.LoadingTip;

import java.util.ArrayList;
import java.util.List;

/**
 * 代付搜索结果: the pay_type list of MyToPayFragment ("type" 0 to 3) filtered by the search extras
 * "searchType" (key type), "content" (key) and "state". Rows behave as in MyToPayFragment.
 */
public class ToPaySearchResultActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener {

    private RecyclerView mRecycler;
    private SwipeRefreshLayout mSwiperefresh;
    private LoadingTip mLoadedTip;
    private ArrayList<ToPayBean> mDatas = new ArrayList<>();
    private MyToPayAdapter mAdapter;
    private int mTotals = 0;
    private int mType;
    private int mKeyType;
    private int mState;
    private String mKey;

    @Override
    public int getLayoutId() {
        return R.layout.activity_topayoradvance_search_result;
    }

    @Override
    public void initView() {
        mType = getIntent().getIntExtra("type", 0);
        mKeyType = getIntent().getIntExtra("searchType", 2);
        mState = getIntent().getIntExtra("state", 1);
        mKey = getIntent().getStringExtra("content");

        mRecycler = (RecyclerView) findViewById(R.id.recycler);
        mSwiperefresh = (SwipeRefreshLayout) findViewById(R.id.swiperefresh);
        mLoadedTip = (LoadingTip) findViewById(R.id.loadedTip);
        String[] titles = {"我发出的代付", "我收到的代付", "代付还款", "代付回款"};
        ((TextView) findViewById(R.id.tv_bar)).setText(titles[mType]);

        mAdapter = new MyToPayAdapter(R.layout.item_topay, mDatas, mType);
        mSwiperefresh.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        mSwiperefresh.setOnRefreshListener(this);
        mAdapter.setOnLoadMoreListener(this, mRecycler);
        mAdapter.setOnItemClickListener(this);
        mAdapter.setOnItemChildClickListener(this);
        mRecycler.setLayoutManager(new LinearLayoutManager(this));
        mRecycler.setAdapter(mAdapter);
        onRefresh();
    }

    /**
     * The same four requests as MyToPayFragment, with the search key, key type and state.
     */
    private void requestData(int page, int pagesize, boolean isMore) {
        RxSubscriber<BaseData<ToPayBean>> subscriber = new RxSubscriber<BaseData<ToPayBean>>(!isMore) {
            @Override
            protected void _onNext(BaseData<ToPayBean> data) {
                mTotals = data.getTotal_record();
                if (isMore) {
                    showMoreContent(data.getItems());
                } else {
                    showContent(data.getItems());
                }
            }

            @Override
            protected void _onError(String message) {
                if (isMore) {
                    mAdapter.loadMoreFail();
                    showShortToast(message);
                } else {
                    showErrorTip(message);
                }
            }
        };
        int uid = SpUtils.getUserId();
        switch (mType) {
            case 0:
                APIServiceImp.getInstance(mRxManager).mySendPayOther(page, pagesize, uid, mKey, mKeyType, mState, subscriber);
                break;
            case 1:
                APIServiceImp.getInstance(mRxManager).myReveivedPayOther(page, pagesize, uid, mKey, mKeyType, mState, subscriber);
                break;
            case 2:
                APIServiceImp.getInstance(mRxManager).myRepayPayOther(page, pagesize, uid, mKey, mKeyType, mState, subscriber);
                break;
            case 3:
                APIServiceImp.getInstance(mRxManager).myHuiKuanPayOther(page, pagesize, uid, mKey, mKeyType, mState, subscriber);
                break;
        }
    }

    @Override
    public void onRefresh() {
        requestData(0, 10, false);
    }

    @Override
    public void onLoadMoreRequested() {
        if (mTotals > mDatas.size()) {
            requestData(mDatas.size() / 10, 10, true);
        } else {
            mAdapter.loadMoreEnd();
        }
    }

    public void showContent(List<ToPayBean> list) {
        if (ObjectUtils.isEmpty(list)) {
            showErrorTip(getString(R.string.no_more_data));
        } else {
            if (mRecycler.getVisibility() == View.GONE) mRecycler.setVisibility(View.VISIBLE);
            if (mLoadedTip.getVisibility() == View.VISIBLE) mLoadedTip.setLoadingFinish();
            mAdapter.setEnableLoadMore(false);
            mDatas.clear();
            mDatas.addAll(list);
            mAdapter.setNewData(mDatas);
            mSwiperefresh.setRefreshing(false);
            mAdapter.setEnableLoadMore(true);
        }
    }

    public void showMoreContent(List<ToPayBean> list) {
        if (ObjectUtils.isEmpty(list)) {
            mAdapter.loadMoreEnd();
        } else {
            mAdapter.addData(list);
            mAdapter.loadMoreComplete();
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        switch (mType) {
            case 0:
                startActivity(new Intent(this, TransactionDetailsActivity.class).putExtra("recordId", mDatas.get(position).getApply_record_id()));
                break;
            case 1:
                startActivity(new Intent(this, TransactionDetailsActivity.class).putExtra("recordId", mDatas.get(position).getPay_other_record_id()));
                break;
            case 2:
            case 3:
                OrderUIHelper.getInstance(mRxManager).goDemandDetail(mDatas.get(position).getDemandID());
                break;
        }
    }

    /**
     * Only unpaid rows of types 2 and 3 have the button: repay (2) or write off (3), both only for
     * states 14 and 15, as in MyToPayFragment.
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        ToPayBean item = mDatas.get(position);
        if (item.getState() != 14 && item.getState() != 15) {
            new IOSAlert.Builder(this)
                    .setMessage(mType == 2 ? getString(R.string.order_no_compelet) : "订单还没有完成，暂时不能销款")
                    .setNegativeButton(R.string.cancel)
                    .setPositiveButton(R.string.look_order, new IOSAlert.OnClickListener() {
                        @Override
                        public void onClick(IOSAlert dialog) {
                            OrderUIHelper.getInstance(mRxManager).goDemandDetail(item.getDemandID());
                        }
                    })
                    .show();
            return;
        }
        double remain = item.getPrice_yys() - item.getRepayment_price();
        if (mType == 2) {
            showTransfer(item, remain);
        } else if (mType == 3) {
            new IOSAlert.Builder(this)
                    .setTitle("确认为" + item.getNick_name() + "(UID" + item.getUid() + ")销款" + Utils.formatCurrency(remain) + "元")
                    .setMessage("销款后该订单还款状态变为已还清，请核实后谨慎操作")
                    .setNegativeButton(R.string.cancel)
                    .setPositiveButton(R.string.confirm, new IOSAlert.OnClickListener() {
                        @Override
                        public void onClick(IOSAlert dialog) {
                            PayPageActivity.showXiaokuanDialog(item.getPaye_other_id(), item.getPrice_yys() + "", new PayPageActivity.PayStateListener() {
                                @Override
                                public void onNext(String data) {
                                    onRefresh();
                                }

                                @Override
                                public void onError(String message) {
                                }
                            });
                        }
                    })
                    .show();
        }
    }

    /**
     * The repayment sheet of MyToPayFragment: an amount above zero and at most the remainder.
     */
    private void showTransfer(ToPayBean item, double remain) {
        BottomDialog.create(getSupportFragmentManager())
                .setLayoutRes(R.layout.dialog_transfer)
                .setViewListener((v, dialog) -> {
                    MyToPayFragment.ViewHolder holder = new MyToPayFragment.ViewHolder(v);
                    holder.mDiaClose.setOnClickListener(v1 -> dialog.dismiss());
                    holder.mDiaTilte.setText("代付还款");
                    holder.mTitleRight.setText("确定");
                    holder.mEditText.setHint("请输入还款金额");
                    holder.mTvDiaName.setText("剩余待还金额：  " + Utils.formatCurrency(remain) + " 元");
                    holder.mTitleRight.setOnClickListener(v12 -> {
                        String price = holder.mEditText.getText().toString().trim();
                        if (TextUtils.isEmpty(price)) {
                            App.getInstance().showToast("请输入还款金额");
                        } else if (Double.valueOf(price) <= 0 || Double.valueOf(price) > remain) {
                            App.getInstance().showToast("还款金额错误");
                        } else {
                            APIServiceImp.getInstance(mRxManager).myPayOtherToPay(item.getPaye_other_id(), price, new RxSubscriber<RepayBean>(true) {
                                @Override
                                protected void _onNext(RepayBean data) {
                                    OrderUIHelper.getInstance(mRxManager).goPay(data.getRecord_id());
                                }

                                @Override
                                protected void _onError(String message) {
                                    App.getInstance().showToast(message);
                                }
                            });
                            dialog.dismiss();
                        }
                    });
                })
                .setDimAmount(0.6f)
                .setCancelOutside(false)
                .setDismissLister(new BottomDialog.DismissLister() {
                    @Override
                    public void onDismiss(BottomDialog dialog) {
                        KeyboardUtils.hideSoftInput(ToPaySearchResultActivity.this);
                    }
                })
                .show();
    }

    public void showErrorTip(String msg) {
        mRecycler.setVisibility(View.GONE);
        switch (msg) {
            case "无更多数据":
                mLoadedTip.setLoadingEmpty(R.mipmap.bee_null, "未找到匹配内容~");
                mSwiperefresh.setRefreshing(false);
                break;
            case "网络不可用，请检查网连接":
                mLoadedTip.setLoadingNetError();
                mSwiperefresh.setRefreshing(false);
                break;
            default:
                if (mDatas.size() == 0) mLoadedTip.setLoadingSereverError();
                mSwiperefresh.setRefreshing(false);
                break;
        }
        if (!"无更多数据".equals(msg)) {
            if (msg.contains("Timeout")) showShortToast(R.string.time_out);
            showShortToast(msg);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The pay page is opened with request code 4.
        if (requestCode == 4) {
            onRefresh();
        }
    }
}
