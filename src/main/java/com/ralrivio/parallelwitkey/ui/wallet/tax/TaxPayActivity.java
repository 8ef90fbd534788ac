/*
 * Lists the orders whose tax can be paid ahead, lets the user tick which ones to pay, and fetches
 * a payment breakdown for the ticked orders before opening the bank payment screen. The shared
 * paramMap always carries user_id, and carries "order_no_str" built from orderNoList whenever at
 * least one order is ticked. Each successful list load ticks every item, selectDemand toggles one
 * item and rebuilds the selection, and a refresh drops the order filter first. The next button
 * needs at least one ticked order, then getData2 sends the same paramMap and forwards the reply.
 * event() closes the screen and posts a bus refresh chosen by where the screen was opened from.
 */
package com.ralrivio.parallelwitkey.ui.wallet.tax;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.BusUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.View.LoadDialog.LoadingTip;
import com.ralrivio.parallelwitkey.View.SpacesItemDecoration;
import com.ralrivio.parallelwitkey.api.Api;
import com.ralrivio.parallelwitkey.api.HostType;
import com.ralrivio.parallelwitkey.base.BaseActivity;
import com.ralrivio.parallelwitkey.bean.PayTaxBean;
import com.ralrivio.parallelwitkey.rx.RxHelper;
import com.ralrivio.parallelwitkey.rx.RxSubscriber;
import com.ralrivio.parallelwitkey.ui.general.BankToPayActivity;
import com.ralrivio.parallelwitkey.utils.UserHelper;
import com.ralrivio.parallelwitkey.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TaxPayActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.OnItemChildClickListener {

    /**
     * Origin codes read from the "type" extra into mFromPage; event() uses them to pick which
     * screen to refresh.
     */
    public static int FROM_DEMAND_DETAILS = 1; //需求订单详情页进来
    public static int FROM_MY_WALLET = 2; //我的钱包页进来
    public static int FROM_MY_WALLET_WAIT_PAY = 3;

    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.swipeRefresh)
    SwipeRefreshLayout mSwipeRefresh;

    private BaseQuickAdapter<PayTaxBean.ItemsBean,BaseViewHolder> mAdapter;

    private List<PayTaxBean.ItemsBean> datas;

    /**
     * Request parameters shared by getData and getData2, so the current selection is what the
     * next-button query sends.
     */
    private Map<String, Object> paramMap;

    /**
     * Order numbers of the ticked items in list order; rebuilt by _onNext and selectDemand and
     * checked by the next button.
     */
    private List<String> orderNoList;

    private int mFromPage;

    @Override
    public int getLayoutRes() {
        return R.layout.act_tax_pay_layout;
    }

    @Override
    public void initView() {
        showLoading();
        // When no "type" extra is present, the screen behaves as if opened from the wallet.
        mFromPage = getIntent().getIntExtra("type",FROM_MY_WALLET);
        mSwipeRefresh.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        mSwipeRefresh.setOnRefreshListener(this);
        paramMap = new HashMap<>();
        orderNoList = new ArrayList<>();
        paramMap.put("user_id", UserHelper.getUserId());
        datas = new ArrayList<>();
        // The tick view's selected state mirrors item.isSelected(), and addOnClickListener routes
        // its taps to onItemChildClick.
        mAdapter = new BaseQuickAdapter<PayTaxBean.ItemsBean, BaseViewHolder>(R.layout.item_ahead_pay_tax,datas) {
            @Override
            protected void convert(BaseViewHolder helper, PayTaxBean.ItemsBean item) {
                helper.setText(R.id.title_tv,item.getDemand_title());
                helper.setText(R.id.tax_price_tv, Utils.formatCurrencySymbol(item.getDeliver_price()));
                helper.setText(R.id.order_no_tv,"订单号：" + item.getOrder_no());
                helper.getView(R.id.tv_select).setSelected(item.isSelected());
                helper.addOnClickListener(R.id.tv_select);
            }
        };
        recycler.setLayoutManager(new LinearLayoutManager(this));
        recycler.addItemDecoration(new SpacesItemDecoration(0,0,20));
        recycler.setAdapter(mAdapter);
        mAdapter.setOnItemChildClickListener(this);
        // The first load passes false, so a failure replaces the page with the service-error view
        // instead of keeping an empty list.
        getData(false);
    }

    @Override
    public void onRefresh() {
        // Without the order filter, the refresh request carries only user_id.
        paramMap.remove("order_no_str");
        getData(true);
    }

    /**
     * isShowDialog also picks how errors are handled: false (first load) shows the error page,
     * while true (pull-to-refresh) keeps the current list and puts the previous selection back
     * into paramMap, because orderNoList is only cleared on success.
     */
    private void getData(boolean isShowDialog) {
        Api.getService(HostType.WK)
                .getOrderPaTaxList(paramMap)
                .compose(RxHelper.handleIO())
                .compose(RxHelper.handleRespose())
                .subscribe(new RxSubscriber<PayTaxBean>(mRxManager,isShowDialog) {
                    @Override
                    protected void _onNext(PayTaxBean payTaxBean) {
                        mSwipeRefresh.setRefreshing(false);
                        // Clearing before the empty check means an empty reply leaves nothing
                        // selected, so the next button refuses to continue.
                        orderNoList.clear();
                        if (ObjectUtils.isEmpty(payTaxBean.getItems())){
                            showError(LoadingTip.NO_DATA);
                            return;
                        }
                        // The adapter is given this same list, so the positions used by
                        // selectDemand index the same objects that are drawn.
                        datas = payTaxBean.getItems();
                        for (int i = 0; i < datas.size(); i++) {
                            orderNoList.add(datas.get(i).getOrder_no());
                            // Every returned order starts ticked; for orders A, B and C,
                            // orderNoList becomes [A, B, C] and is joined into "order_no_str".
                            datas.get(i).setSelected(true);
                        }
                        paramMap.put("order_no_str", Utils.arr2String(orderNoList));
                        mAdapter.setNewData(datas);
                        showContentView();
                    }

                    @Override
                    protected void _onError(int code, String message) {
                        super._onError(code, message);
                        mSwipeRefresh.setRefreshing(false);
                        if (!isShowDialog) {
                            showError(LoadingTip.SERVICE_ERROR);
                        } else if (ObjectUtils.isNotEmpty(orderNoList)) {
                            paramMap.put("order_no_str", Utils.arr2String(orderNoList));
                        }
                    }
                });

    }

    /**
     * Sends the current selection and opens BankToPayActivity in AHEAD_PAY_TAX mode only when the
     * reply is non-null and has select items; the whole bean travels under "key_demoand_bean", the
     * key TaxPayDetailsActivity reads.
     */
    private void getData2() {
        Api.getService(HostType.WK)
                .getOrderPaTaxList(paramMap)
                .compose(RxHelper.handleIO())
                .compose(RxHelper.handleRespose())
                .subscribe(new RxSubscriber<PayTaxBean>(mRxManager,true) {
                    @Override
                    protected void _onNext(PayTaxBean payTaxBean) {
                        mSwipeRefresh.setRefreshing(false);
                        if (payTaxBean == null) {
                            ToastUtils.showShort("数据异常，请重试");
                            return;
                        }
                        payTaxBean.getReimbursement_tax();
                        if (ObjectUtils.isEmpty(payTaxBean.getSelect_items())){
                            ToastUtils.showShort("数据异常，请重试");
                            return;
                        }
                        startActivity(new Intent(TaxPayActivity.this, BankToPayActivity.class).putExtra("type",BankToPayActivity.AHEAD_PAY_TAX).putExtra("key_demoand_bean",payTaxBean));
                    }
                });
    }

    /**
     * key is the adapter position; only that item is flipped, then orderNoList is rebuilt from
     * every ticked item. With A, B and C all ticked, tapping position 1 unticks B and leaves [A,
     * C]; unticking the last item removes "order_no_str".
     */
    private void selectDemand(int key){
        orderNoList.clear();
        for (int i = 0; i < datas.size(); i++) {
            if (i == key){
                datas.get(key).setSelected(!datas.get(key).isSelected());
            }
            if (datas.get(i).isSelected()) {
                orderNoList.add(datas.get(i).getOrder_no());
            }
        }
        // Redraws only the tapped row so its tick view picks up the new state.
        mAdapter.setData(key, datas.get(key));
        if (ObjectUtils.isNotEmpty(orderNoList)) {
            paramMap.put("order_no_str", Utils.arr2String(orderNoList));
        }else {
            paramMap.remove("order_no_str");
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.tv_select:
                selectDemand(position);
                break;
        }

    }

    @OnClick({R.id.next_tv})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.next_tv:
                // Blocks the query when nothing is ticked, so getData2 never runs without an order
                // filter.
                if (ObjectUtils.isEmpty(orderNoList)){
                    ToastUtils.showShort("请选择订单");
                    return;
                }
                getData2();
                break;
        }
    }

    public void event() {
        finish();
        // An origin other than these three codes closes the screen without posting a refresh.
        if (mFromPage == FROM_DEMAND_DETAILS) {
            BusUtils.post("order_details_refresh",false);
        } else if (mFromPage == FROM_MY_WALLET){
            BusUtils.post("refresh_mywallet_act");
        } else if (mFromPage == FROM_MY_WALLET_WAIT_PAY){
            BusUtils.post("refresh_wait_pay_act");
        }
    }
}
