/*
 * Shows the user's advance records as a paged list with pull-to-refresh and load-more, and opens a
 * record's demand detail when a row is tapped. requestData calls the loan-record API, and setData
 * routes each reply either to showContent, which replaces the rows, or to showMoreContent, which
 * appends them. The total count from every reply is kept in mTotals and compared with the rows
 * held to decide whether another page is fetched. Returning from another screen with RESULT_OK
 * reloads from the first page.
 */
package com.ralrivio.parallelwitkey.ui.my.advances;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.beltetra.dialoglib.BottomDialog;
import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.adapter.AdvanceAdpter;
import com.ralrivio.parallelwitkey.api.APIServiceImp;
import com.ralrivio.parallelwitkey.app.App;
import com.ralrivio.parallelwitkey.base.BaseActivity;
import com.ralrivio.parallelwitkey.bean.AdvancesBean;
import com.ralrivio.parallelwitkey.bean.BaseData;
import com.ralrivio.parallelwitkey.bean.RepayBean;
import com.ralrivio.parallelwitkey.rx.RxSubscriber;
import com.ralrivio.parallelwitkey.utils.Utils;
import com.ralrivio.parallelwitkey.utils.order.OrderUIHelper;
import com.ralrivio.parallelwitkey.widget.DecimalEditText;
import com.ralrivio.parallelwitkey.widget.LoadingTip;

import java.util.ArrayList;
import java.util.List;

public class ForTheAdvancesListActivity extends BaseActivity implements
        SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener,
        BaseQuickAdapter.OnItemClickListener,
        BaseQuickAdapter.OnItemChildClickListener {


    private AdvanceAdpter mAdapter;
    @BindView(R.id.recycler) RecyclerView mRecycler;
    @BindView(R.id.loadedTip) LoadingTip mLoadedTip;
    @BindView(R.id.swiperefresh) SwipeRefreshLayout mSwiperefresh;
    /**
     * Rows held for the list; click positions index into it and its size sets the next page
     * number.
     */
    private ArrayList<AdvancesBean> mDatas = new ArrayList<>();
    /**
     * Total reported by the last reply; it stays 0 until a reply arrives, so load-more ends until
     * then.
     */
    private int mTotals = 0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_general_list;
    }

    @Override
    public void initView() {
        mSwiperefresh.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        if (mAdapter == null) {
            mAdapter = new AdvanceAdpter(R.layout.item_topay, 1, mDatas);
        }
        mSwiperefresh.setOnRefreshListener(this);
        mAdapter.setOnLoadMoreListener(this, mRecycler);
        mAdapter.setOnItemClickListener(this);
        mAdapter.setOnItemChildClickListener(this);
        mRecycler.setLayoutManager(new LinearLayoutManager(this));
        mRecycler.setAdapter(mAdapter);
        // Loads the first page through the same path as a pull-to-refresh.
        onRefresh();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_search, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId() == R.id.search) {
            startActivity(new Intent(this, AdvancesSearchActivity.class).putExtra("type", 1));
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * page is zero-based; isMore picks whether the reply is appended or replaces the rows, and
     * whether a failure marks load-more failed.
     */
    public void requestData(int page, int pageSize, int keyType, int state, String key, boolean isMore) {
        APIServiceImp.getInstance(mRxManager).demandLoanRecord(page, pageSize, keyType, state, key, new RxSubscriber<BaseData<AdvancesBean>>() {
            @Override
            protected void _onNext(BaseData<AdvancesBean> liust) {
                setData(liust, isMore);
            }

            @Override
            protected void _onError(String message) {
                ToastUtils.showShort(message);
                mSwiperefresh.setRefreshing(false);
                // A failed refresh only stops the spinner and keeps the rows already shown.
                if (isMore) {
                    mAdapter.loadMoreFail();
                }
            }
        });
    }

    private void setData(BaseData<AdvancesBean> data, boolean isMore) {
        mTotals = data.getTotalRecord();
        if (isMore) {
            showMoreContent(data.getItems());
        } else {
            showContent(data.getItems());
        }
    }


    @Override
    public void onRefresh() {
        requestData(0, 10, 0, 0, "", false);
    }

    @Override
    public void onLoadMoreRequested() {
        // More pages exist while the reported total exceeds the rows held. The page index is the
        // row count divided by 10 with integer division: with 10 rows and a total of 25 it asks
        // for page 1, with 20 rows page 2, and once 25 are held 25 > 25 fails and loading ends.
        if (mTotals > mDatas.size()) {
            requestData(mDatas.size() / 10 , 10, 0, 0, "", true);
        } else {
            mAdapter.loadMoreEnd();
        }
    }

    public void showContent(List<AdvancesBean> list) {
        // An empty first page goes to showErrorTip while mDatas keeps its old rows; the empty tip
        // appears only if the resource text equals the first case label there, otherwise the
        // default branch runs.
        if (ObjectUtils.isEmpty(list)) {
            showErrorTip(getString(R.string.no_more_data));
        } else {
            if (mRecycler.getVisibility() == View.GONE) {
                mRecycler.setVisibility(View.VISIBLE);
            }
            if (mLoadedTip.getVisibility() == View.VISIBLE) {
                mLoadedTip.setLoadingFinish();
            }
            // Load-more is off while the rows are swapped and back on afterwards, so no load-more
            // request runs mid-swap.
            mAdapter.setEnableLoadMore(false);
            mDatas.clear();
            mDatas.addAll(list);
            mAdapter.setNewData(mDatas);
            mSwiperefresh.setRefreshing(false);
            mAdapter.setEnableLoadMore(true);
        }
    }

    public void showMoreContent(List<AdvancesBean> list) {
        // An empty page ends loading even if mTotals said more rows remained.
        if (ObjectUtils.isEmpty(list)) {
            mAdapter.loadMoreEnd();
        } else {
            mAdapter.addData(list);
            mAdapter.loadMoreComplete();
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        AdvancesBean advances = mDatas.get(position);
        OrderUIHelper.getInstance().goDemandDetail(advances.getDemand_id());
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
    }

    /**
     * Shows a bottom dialog for entering a repayment for the row at position. Confirm rejects an
     * empty amount and any amount below 8% of the outstanding balance (price minus
     * repayment_price, rounded by formatCurrency) or above the balance: price 1000 and
     * repayment_price 200 accept 64 to 800. A valid amount goes to atOncepay and closes the
     * dialog.
     */
    private void showTransfer(int position, String title, String rightName, String name, String name2, String hint) {
        BottomDialog.create(getSupportFragmentManager())
                .setLayoutRes(R.layout.dialog_transfer)
                .setViewListener((v, dialog) -> {
                    ViewHolder holder = new ViewHolder(v);
                    holder.mDiaClose.setOnClickListener(v1 -> dialog.dismiss());
                    holder.mDiaTilte.setText(title);
                    holder.mTitleRight.setText(rightName);
                    holder.mEditText.setHint(hint);
                    holder.mTvDiaName.setText(name);
                    holder.mTvDiaName2.setVisibility(View.VISIBLE);
                    holder.mTvDiaName2.setText(name2);
                    holder.mTitleRight.setOnClickListener(v12 -> {
                        if (TextUtils.isEmpty(holder.mEditText.getText().toString())) {
                            App.getInstance().showToast("请输入还款金额");
                        } else {
                            if (Double.valueOf(holder.mEditText.getText().toString()) < Double.valueOf(Utils.formatCurrency((mDatas.get(position).getPrice() - mDatas.get(position).getRepayment_price()) * 0.08))
                                    || Double.valueOf(holder.mEditText.getText().toString()) > mDatas.get(position).getPrice() - mDatas.get(position).getRepayment_price()) {
                                App.getInstance().showToast("还款金额错误");
                            } else {
                                atOncepay(mDatas.get(position).getDemand_id(), holder.mEditText.getText().toString().trim());
                                dialog.dismiss();
                            }
                        }
                    });

                    // Posted so the keyboard is requested after the dialog's views are laid out,
                    // not during setup.
                    holder.mEditText.post(() -> {
                        KeyboardUtils.showSoftInput(holder.mEditText);
                    });

                })
                .setDimAmount(0.6f)
                .setCancelOutside(false)
                .setDismissLister(new BottomDialog.DismissLister() {
                    // Hides the keyboard however the dialog closes.
                    @Override
                    public void onDismiss(BottomDialog dialog) {
                        KeyboardUtils.hideSoftInput(ForTheAdvancesListActivity.this);
                    }
                })
                .show();

    }

    static class ViewHolder {
        @BindView(R.id.dia_close) ImageView mDiaClose;
        @BindView(R.id.dia_tilte) TextView mDiaTilte;
        @BindView(R.id.title_right) TextView mTitleRight;
        @BindView(R.id.tv_dia_name) TextView mTvDiaName;
        @BindView(R.id.tv_dia_name2) TextView mTvDiaName2;
        @BindView(R.id.edit_text) DecimalEditText mEditText;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Sends the trimmed text as entered; on success the reply's record id is passed to
     * Utils.goPay, and errors are toasted.
     */
    private void atOncepay(int demand_id, String price) {
        APIServiceImp.getInstance(mRxManager).demandRepayLoan(demand_id, price, new RxSubscriber<RepayBean>(true) {
            @Override
            protected void _onNext(RepayBean data) {
                Utils.goPay(data.getRecord_id());
            }

            @Override
            protected void _onError(String message) {
                App.getInstance().showToast(message);
            }
        });
    }


    /**
     * Hides the list and picks the tip by exact message: the no-data text shows the empty state,
     * the network text the network error, and anything else the server error only when no rows are
     * held. Each branch stops the spinner.
     */
    public void showErrorTip(String msg) {
        mRecycler.setVisibility(View.GONE);
        switch (msg) {
            case "无更多数据" :
                mLoadedTip.setLoadingEmpty(R.mipmap.bee_null,  getString(R.string.no_record));
                mSwiperefresh.setRefreshing(false);
                break;
            case "网络不可用，请检查网连接" :
                mLoadedTip.setLoadingNetError();
                mSwiperefresh.setRefreshing(false);
                break;
            default :
                if (mDatas.size() == 0) {
                    mLoadedTip.setLoadingSereverError();
                }
                mSwiperefresh.setRefreshing(false);
                break;
        }
        // Any message but the no-data text is toasted; one containing Timeout gets the time-out
        // toast first and then the raw message too.
        if (!"无更多数据".equals(msg)) {
            if (msg.contains("Timeout")) {
                showShortToast(R.string.time_out);
            }
            showShortToast(msg);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any OK result, whatever the request code, reloads from page 0.
        if (resultCode == RESULT_OK) {
            onRefresh();
        }
    }
}
