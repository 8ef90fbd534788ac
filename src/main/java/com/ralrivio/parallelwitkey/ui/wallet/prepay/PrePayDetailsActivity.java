/*
 * Shows a paged list of prepay transactions for the current user, filtered by two drop-down
 * choices (transaction type and transaction state). Pull-to-refresh, the filter sheets, reload()
 * and a successful return from the withdrawal screen all go through onRefresh(), which fetches
 * page 0. Scrolling to the end calls onLoadMoreRequested(), which fetches the next page of 10
 * rows. Both paths share requestData(), and its result is routed either to showContent (replace
 * the list) or to showMoreContent (append). The bottom button first asks the pay service whether
 * withdrawal is currently allowed, and only opens RansomAdvanceActivity when that check succeeds.
 */
package com.ralrivio.parallelwitkey.ui.wallet.prepay;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.View.LoadDialog.LoadingTip;
import com.ralrivio.parallelwitkey.View.TopSheet;
import com.ralrivio.parallelwitkey.api.Api;
import com.ralrivio.parallelwitkey.api.HostType;
import com.ralrivio.parallelwitkey.app.App;
import com.ralrivio.parallelwitkey.base.BaseActivity;
import com.ralrivio.parallelwitkey.bean.AdvanceInfo;
import com.ralrivio.parallelwitkey.rx.BaseData;
import com.ralrivio.parallelwitkey.rx.BaseResponse;
import com.ralrivio.parallelwitkey.rx.RxHelper;
import com.ralrivio.parallelwitkey.rx.RxSubscriber;
import com.ralrivio.parallelwitkey.utils.DoubleClickUtils;
import com.ralrivio.parallelwitkey.utils.MaterialDialogOnclickCallback;
import com.ralrivio.parallelwitkey.utils.MaterialDialogUtils;
import com.ralrivio.parallelwitkey.utils.SpUtils;
import com.ralrivio.parallelwitkey.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Describe：预付明细
 */
public class PrePayDetailsActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.ll_top)
    LinearLayout mLlTop;
    @BindView(R.id.tv_0)
    TextView mTv0;
    @BindView(R.id.iv_0)
    ImageView mIv0;
    @BindView(R.id.tv_1)
    TextView mTv1;
    @BindView(R.id.iv_1)
    ImageView mIv1;
    @BindView(R.id.recycler)
    RecyclerView mRecycler;
    @BindView(R.id.swiperefresh)
    SwipeRefreshLayout mSwiperefresh;
    @BindView(R.id.loadedTip)
    LoadingTip mLoadedTip;
    @BindView(R.id.bt)
    Button mBt;
    /**
     * Index 0 holds the views of the first filter and index 1 those of the second, matching
     * ll_0/ll_1 and mTitles. initView fills them in that order, and showPop(i) depends on that
     * order.
     */
    private ArrayList<TextView> mTexts = new ArrayList<>();
    private ArrayList<ImageView> mImages = new ArrayList<>();
    private ArrayList<String> mTitle0 = new ArrayList<>();
    private ArrayList<String> mTitle1 = new ArrayList<>();
    /**
     * mTitles.get(i) supplies the entries of the sheet for filter i. A chosen position is sent to
     * the server as the filter value, so entry order has to match what the API expects, with the
     * first entry as the unfiltered choice.
     */
    private ArrayList<ArrayList<String>> mTitles = new ArrayList<>();
    private ArrayList<AdvanceInfo> mDatas = new ArrayList<>();
    /**
     * Currently selected position in each filter list, with the type filter at index 0 and the
     * state filter at index 1. Both start at 0, so the first request is unfiltered.
     */
    private int[] advanceType = new int[2];
    private MyAdapter mAdapter;
    /**
     * The response for the last page received. onLoadMoreRequested reads its total record count,
     * so it stays null until the first request succeeds.
     */
    private BaseData<AdvanceInfo> mData;

    @Override
    public int getLayoutRes() {
        return R.layout.act_repay_details_layout;
    }

    @Override
    public void initView() {
        // The order of these adds fixes the index-to-filter mapping that showPop and onViewClicked
        // rely on.
        mTexts.add(mTv0);
        mTexts.add(mTv1);
        mImages.add(mIv0);
        mImages.add(mIv1);
        mTitle0.add("全部类型");
        mTitle0.add("预付");
        mTitle0.add("撤回");
        mTitle0.add("抵扣");

        mTitle1.add("全部状态");
        mTitle1.add("申请中");
        mTitle1.add("交易成功");
        mTitle1.add("交易失败");

        mTitles.add(mTitle0);
        mTitles.add(mTitle1);

        mSwiperefresh.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        mSwiperefresh.setOnRefreshListener(this);
        // The adapter is created over mDatas, so the list the activity clears and refills is the
        // one the adapter starts with.
        if(mAdapter==null){
            mAdapter = new MyAdapter(mDatas);
        }
        mAdapter.setOnLoadMoreListener(this, mRecycler);
        mRecycler.setLayoutManager(new LinearLayoutManager(this));
        mRecycler.setAdapter(mAdapter);

        // Puts the tip into its loading state before the first fetch. showContent or showErrorTip
        // later replaces that state.
        mLoadedTip.changeState(LoadingTip.DATA_LOADING);
        onRefresh();
    }

    @Override
    public void reload() {
        mLoadedTip.changeState(LoadingTip.DATA_LOADING);
        onRefresh();
    }

    @OnClick({R.id.ll_0, R.id.ll_1, R.id.bt})
    public void onViewClicked(View view) {
        // Clicks already debounced by the binding are filtered again here, and a rejected click
        // does nothing.
        if (DoubleClickUtils.getInstance().isDoubleClick(view)) {
            return;
        }
        switch (view.getId()) {
            case R.id.ll_0:
                showPop(0);
                break;
            case R.id.ll_1:
                showPop(1);
                break;
            case R.id.bt:
                // Sends a server check for the current user before any navigation. On code 200 it
                // opens the withdrawal screen with request code 1. On code 433 it shows a
                // confirm-only dialog whose text embeds the returned data. Any other code shows
                // the server's message as a toast.
                Api.getService(HostType.PAY).facilitatorAdvanceCheckReturn(SpUtils.getUserId())
                        .compose(RxHelper.handleIO())
                        .subscribe(new RxSubscriber<BaseResponse<String>>(mRxManager,true) {
                            @Override
                            protected void _onNext(BaseResponse<String> temp) {
                                if(temp.getCode()==200){
                                    startActivityForResult(new Intent(PrePayDetailsActivity.this,RansomAdvanceActivity.class),1);
                                }else if(temp.getCode()==433){
                                    MaterialDialogUtils.showOnlyConfirmDialog(PrePayDetailsActivity.this,
                                            "温馨提示","自预付日起30天内不可撤回，请于"+temp.getData()+"后再来申请，如有疑问请联系客服",
                                            "知道了", new MaterialDialogOnclickCallback() {

                                                // The dialog only informs the user, so confirming
                                                // just closes it.
                                                @Override
                                                public void onConfirm() {
                                                }
                                            });
                                }else {
                                    ToastUtils.showShort(temp.getMessage());
                                }

                            }
                        });
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Always restarts from page 0 with the current filter selections, and the result replaces
        // the list rather than appending to it.
        requestData(0, advanceType[0], advanceType[1], false);
    }

    @Override
    public void onLoadMoreRequested() {
        // Pages are zero-based with 10 rows each. For example, with 25 records in total and 10
        // rows shown, page = 10 / 10 = 1. At 20 rows it requests page 2. At 25 rows the total is
        // no longer larger, so the adapter is told loading has ended.
        if (mData.getTotal_record() > mDatas.size()) {
            int page = mDatas.size() / 10;
            requestData(page, advanceType[0], advanceType[1], true);
        } else {
            mAdapter.loadMoreEnd();
        }
    }

    private void showPop(final int i) {
        new TopSheet.Builder(mContext)
                .setSelectPosotion(advanceType[i])
                .setTopSheetHeight(ScreenUtils.getScreenHeight() - (SizeUtils.getMeasuredHeight(mLlTop) + BarUtils.getStatusBarHeight()))
                .addItems(mTitles.get(i))
                .setOnItemClickListener(new TopSheet.OnItemClickListener() {
                    @Override
                    public void onClick(TopSheet topSheet, int position, int prePosition) {
                        // The selection is saved before onRefresh so that the new request already
                        // uses the chosen filter.
                        advanceType[i] = position;
                        mTexts.get(i).setText(topSheet.getItems().get(position).getMsg());
                        onRefresh();
                    }
                })
                .setStateListener(new TopSheet.OnStateListener() {
                    @Override
                    public void onStart(TopSheet topSheet) {
                        // The arrow turns 0→180 when the sheet opens and -180→0 when it closes.
                        // setFillAfter keeps each final angle, so the icon stays flipped while the
                        // sheet is open.
                        RotateAnimation rotateAnimation = new RotateAnimation(0, 180,
                                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                        rotateAnimation.setDuration(200);
                        rotateAnimation.setFillAfter(true);
                        mImages.get(i).startAnimation(rotateAnimation);
                    }

                    @Override
                    public void onClose(TopSheet topSheet) {
                        RotateAnimation rotateAnimation = new RotateAnimation(-180, 0,
                                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                        rotateAnimation.setDuration(200);
                        rotateAnimation.setFillAfter(true);
                        mImages.get(i).startAnimation(rotateAnimation);
                    }
                }).create().showAsDropDown(mLlTop, 0, SizeUtils.getMeasuredHeight(mLlTop) + BarUtils.getStatusBarHeight());
    }

    /**
     * page, trans_type and trans_state are passed straight to the WK service with a fixed page
     * size of 10. isMore decides whether a result is appended or replaces the list, and whether an
     * error is shown as a load-more failure or as a full error state.
     */
    private void requestData(int page, int trans_type, int trans_state, final boolean isMore) {
        Api.getService(HostType.WK)
                .facilitatorAdvanceInfo(SpUtils.getUserId(), page, 10, trans_type, trans_state)
                .compose(RxHelper.handleIO())
                .compose(RxHelper.<BaseData<AdvanceInfo>>handleData())
                .subscribe(new RxSubscriber<BaseData<AdvanceInfo>>(mRxManager,false) {
                    @Override
                    protected void _onNext(BaseData<AdvanceInfo> temp) {

                        // The latest response is stored before rendering so that the next
                        // load-more compares against its total.
                        mData = temp;
                        mSwiperefresh.setRefreshing(false);
                        if (isMore) {
                            showMoreContent(temp.getItems());
                        } else {
                            showContent(temp.getItems());
                        }
                    }

                    @Override
                    protected void _onError(int code, String message) {
                        super._onError(code, message);
                        // A failed first page replaces the list with an error state. A failed
                        // later page only marks the adapter's load-more as failed, so the rows
                        // already shown remain.
                        if (!isMore) {
                            showErrorTip(message);
                        } else {
                            mAdapter.loadMoreFail();
                        }
                        mSwiperefresh.setRefreshing(false);
                    }
                });
    }

    public void showContent(List<AdvanceInfo> list) {
        // An empty first page is shown through the error path with the "no more data" text, which
        // hides the recycler.
        if (ObjectUtils.isEmpty(list)) {
            showErrorTip(getString(R.string.nomoredata));
        } else {
            mLoadedTip.changeState(LoadingTip.NORMAL);
            if (mRecycler.getVisibility() == View.GONE) {
                mRecycler.setVisibility(View.VISIBLE);
            }
            if (mLoadedTip.getVisibility() == View.VISIBLE) {
                mLoadedTip.setLoadingFinish();
            }

            mDatas.clear();
            mDatas.addAll(list);
            // Load-more is switched off while the data set is replaced and switched back on
            // afterwards, so the adapter does not ask for more pages in the middle of the swap.
            mAdapter.setEnableLoadMore(false);
            mAdapter.setNewData(mDatas);
            mSwiperefresh.setRefreshing(false);
            mAdapter.setEnableLoadMore(true);
        }
    }

    public void showMoreContent(List<AdvanceInfo> list) {
        if (ObjectUtils.isEmpty(list)) {
            mAdapter.loadMoreEnd();
        } else {
            // Pull-to-refresh is disabled while rows are appended and enabled again afterwards.
            mSwiperefresh.setEnabled(false);
            mAdapter.addData(list);
            mAdapter.loadMoreComplete();
            mSwiperefresh.setEnabled(true);
        }
    }

    public void showErrorTip(String msg) {
        mRecycler.setVisibility(View.GONE);
        mSwiperefresh.setRefreshing(false);
        // Two exact messages get their own states: one shows the network-error view, the other the
        // empty view with an image. Any other message is shown as a toast, with text containing
        // "Timeout" swapped for the time_out resource, and the tip is put into its service-error
        // state.
        switch (msg) {
            case "网络不可用，请检查网连接":
                mLoadedTip.setLoadingNetError();
                break;
            case "未找到相应的筛选项":
                mLoadedTip.setLoadingEmpty(R.mipmap.no_date_img, msg);
                break;
            default:
                if (msg.contains("Timeout")) {
                    ToastUtils.showShort(R.string.time_out);
                } else {
                    ToastUtils.showShort(msg);
                }
                mLoadedTip.changeState(LoadingTip.SERVICE_ERROR);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any RESULT_OK return reloads the list from page 0, whatever the requestCode. This
        // applies to the withdrawal screen opened with request code 1.
        if(resultCode==RESULT_OK){
            onRefresh();
        }
    }

    /**
     * Renders one row per AdvanceInfo. The label, the sign and the order number depend on the
     * transaction type. The text colors depend on the transaction state.
     */
    private class MyAdapter extends BaseQuickAdapter<AdvanceInfo, BaseViewHolder> {

        public MyAdapter(List<AdvanceInfo> data) {
            super(R.layout.item_advance_info, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, AdvanceInfo item) {
            switch (item.getTrans_type()) {
                case "预付":
                    helper.setText(R.id.tv_type, "交易预付税费预付");
                    // Only the first type gets a leading "+". The other types show the formatted
                    // price as it is.
                    helper.setText(R.id.tv_money, "+" + Utils.formatCurrency(item.getPrice()));
                    helper.setVisible(R.id.tv_order_on,false);
                    break;
                case "撤回":
                    helper.setText(R.id.tv_type, "交易预付税费撤回");
                    helper.setText(R.id.tv_money, Utils.formatCurrency(item.getPrice()));
                    helper.setVisible(R.id.tv_order_on,false);
                    break;
                case "抵扣":
                    helper.setText(R.id.tv_type, "交易预付税费抵扣");
                    helper.setText(R.id.tv_money, Utils.formatCurrency(item.getPrice()));
                    // The order number row is shown only for the third type. The other cases hide
                    // it.
                    helper.setVisible(R.id.tv_order_on,true);
                    helper.setText(R.id.tv_order_on,"订单号："+item.getOrder_no());
                    break;
            }
            helper.setText(R.id.tv_time, item.getCreate_time());
            switch (item.getTrans_state()) {
                case "申请中":
                    helper.setTextColor(R.id.tv_state, Color.parseColor("#ff6f26"));
                    helper.setTextColor(R.id.tv_money, ContextCompat.getColor(App.getAppContext(), R.color.number_color));
                    break;
                case "交易成功":
                    helper.setTextColor(R.id.tv_state, Color.parseColor("#4fcf16"));
                    helper.setTextColor(R.id.tv_money, ContextCompat.getColor(App.getAppContext(), R.color.number_color));
                    break;
                // A failed transaction greys both the state text and the amount. The other states
                // color only the state and use number_color for the amount.
                case "交易失败":
                    helper.setTextColor(R.id.tv_state, Color.parseColor("#959595"));
                    helper.setTextColor(R.id.tv_money, Color.parseColor("#959595"));
                    break;
            }
            helper.setText(R.id.tv_state, item.getTrans_state());
        }
    }
}
