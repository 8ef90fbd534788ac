/*
 * Tax breakdown for one demand, identified by the "demand_id" intent extra. One row per delivery
 * shows amount, tax, service fee, difference, payment time and a payment-state label. It loads
 * from the WK host on start and on swipe refresh. Rows whose state is 0 show a pay button, which
 * opens TaxPayAdvanceActivity for a result.
 */
package com.ralrivio.parallelwitkey.ui.wallet.tax;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.View.LoadDialog.LoadingTip;
import com.ralrivio.parallelwitkey.View.SpacesItemDecoration;
import com.ralrivio.parallelwitkey.api.Api;
import com.ralrivio.parallelwitkey.api.HostType;
import com.ralrivio.parallelwitkey.app.App;
import com.ralrivio.parallelwitkey.base.BaseActivity;
import com.ralrivio.parallelwitkey.bean.TaxDeliverBean;
import com.ralrivio.parallelwitkey.rx.RxHelper;
import com.ralrivio.parallelwitkey.rx.RxSubscriber;
import com.ralrivio.parallelwitkey.ui.wallet.tax2.TaxPayAdvanceActivity;
import com.ralrivio.parallelwitkey.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class DemandTaxDetailsActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.OnItemChildClickListener {

    /**
     * Request code used when the pay screen is started for a result.
     */
    private static final int RESULT_GO_2_PAY_CODE = 1;
    private int mDemandId;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.swipeRefresh)
    SwipeRefreshLayout mSwipeRefresh;

    private BaseQuickAdapter<TaxDeliverBean.ItemsBean, BaseViewHolder> mAdapter;
    private List<TaxDeliverBean.ItemsBean> datas;

    @Override
    public int getLayoutRes() {
        return R.layout.act_demand_tax_details;
    }

    @Override
    public void initView() {
        showLoading();
        // -250 marks a missing extra. Without a demand id the screen shows a data error and closes
        // before any view setup or request runs.
        mDemandId = getIntent().getIntExtra("demand_id", -250);
        if (mDemandId == -250) {
            ToastUtils.showShort(getString(R.string.data_error));
            onBackPressedSupport();
            // Returning here skips the adapter and the first request, since neither can work
            // without an id.
            return;
        }
        mSwipeRefresh.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        mSwipeRefresh.setOnRefreshListener(this);
        datas = new ArrayList<>();
        mAdapter = new BaseQuickAdapter<TaxDeliverBean.ItemsBean, BaseViewHolder>(R.layout.item_demand_tax, datas) {
            @Override
            protected void convert(BaseViewHolder helper, TaxDeliverBean.ItemsBean item) {
                helper.setText(R.id.deliver_price_tv, Utils.formatCurrencySymbol(item.getDeliver_price()));
                helper.setText(R.id.tax_tv, Utils.formatCurrencySymbol(item.getReal_tax()));
                helper.setText(R.id.service_tv, Utils.formatCurrencySymbol(item.getReal_service()));
                helper.setText(R.id.refund_tv, Utils.formatCurrencySymbol(item.getTax_diff()));
                if (ObjectUtils.isEmpty(item.getPay_tax_time())) {
                    helper.setText(R.id.pay_tax_time_tv, "缴纳时间：" + "-");
                } else {
                    helper.setText(R.id.pay_tax_time_tv, "缴纳时间：" + item.getPay_tax_time());
                }



                TextView tv = helper.getView(R.id.is_pay_tv);
                // The pay button is hidden first on every bind because row views are reused; only
                // state 0 turns it back on.
                helper.setGone(R.id.go_2_pay_tv,false);
                // A state outside 0–3 changes nothing, so the label keeps whatever text and colour
                // the reused view already had.
                switch (item.getState()) {
                    case 0:
                        helper.setGone(R.id.go_2_pay_tv, true);
                        tv.setText("未缴费");
                        tv.setTextColor(ContextCompat.getColor(App.getInstance(), R.color.colorPrimary));
                        break;
                    case 1:
                        tv.setText("审核中");
                        tv.setTextColor(ContextCompat.getColor(App.getInstance(), R.color.colorPrimary));
                        break;
                    case 2:
                        tv.setText("已缴费");
                        tv.setTextColor(ContextCompat.getColor(App.getInstance(), R.color.number_color));
                        break;
                    case 3:
                        tv.setText("已退还");
                        tv.setTextColor(ContextCompat.getColor(App.getInstance(), R.color.color1));
                        break;
                }

                // Registering the child click routes taps on the pay button to onItemChildClick.
                helper.addOnClickListener(R.id.go_2_pay_tv);

            }
        };
        recycler.setLayoutManager(new LinearLayoutManager(this));
        recycler.addItemDecoration(new SpacesItemDecoration(0, 0, 20));
        recycler.setAdapter(mAdapter);
        mAdapter.setOnItemChildClickListener(this);
        // The first load passes false; errors then replace the screen with an error tip.
        getData(false);
    }

    @Override
    public void onRefresh() {
        // Refresh passes true. On failure, rows already shown stay in place instead of giving way
        // to an error tip.
        getData(true);
    }

    private void getData(boolean isShowDialog) {
        Api.getService(HostType.WK)
                .getwaitPayTaxDeliverDetail(
                        mDemandId)
                .compose(RxHelper.handleIO())
                .compose(RxHelper.handleRespose())
                .subscribe(new RxSubscriber<TaxDeliverBean>(mRxManager, isShowDialog) {
                    @Override
                    protected void _onNext(TaxDeliverBean payTaxBean) {
                        // The refresh spinner is stopped on both success and failure.
                        mSwipeRefresh.setRefreshing(false);
                        // An empty item list shows the no-data tip and leaves the old rows in the
                        // adapter.
                        if (ObjectUtils.isEmpty(payTaxBean.getItems())) {
                            showError(LoadingTip.NO_DATA);
                        } else {
                            // The reply's list replaces both datas and the adapter's data.
                            datas = payTaxBean.getItems();
                            mAdapter.setNewData(datas);
                            showContentView();
                        }
                    }


                    @Override
                    protected void _onError(int code, String message) {
                        super._onError(code, message);
                        mSwipeRefresh.setRefreshing(false);
                        if (!isShowDialog) {
                            // SERVICE_ERROR is shown whatever code came back; the code and message
                            // go only to the superclass handler.
                            showError(LoadingTip.SERVICE_ERROR);
                        }
                    }
                });
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.go_2_pay_tv:
                // Only the type is passed. Neither the demand id nor the tapped row is sent.
                startActivityForResult(new Intent(this, TaxPayAdvanceActivity.class).putExtra("type", TaxPayAdvanceActivity.FROM_MY_WALLET_WAIT_PAY),RESULT_GO_2_PAY_CODE);
                break;
            default:
                break;
        }
    }

    public void event() {
        // Reloads the same demand as the initial load does, so failures here also show the error
        // tip.
        getData(false);
    }
}
