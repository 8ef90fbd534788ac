/*
 * Lists the user's orders whose taxes are waiting to be paid, lets the user tick which ones to
 * prepay, and then opens PayAdvanceActivity. initView reads the "type" and "demand_id" extras,
 * builds the adapter and calls getData. getData and selectDemand keep orderNoList and paramMap's
 * "order_no_str" entry in step with each row's selected flag. Tapping next sends paramMap to
 * getSelectData, whose result checkDeliverPrice totals and checks with the server; code 200 opens
 * the payment screen directly and code 201 shows a risk dialog first. A bus event tagged
 * "finish_tax_pay_advance_act" closes the page and tells the page it came from to refresh.
 */
package com.ralrivio.parallelwitkey.ui.wallet.tax2;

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
import com.ralrivio.parallelwitkey.bean.WaitTaxBean;
import com.ralrivio.parallelwitkey.bean.WaitTaxSelectBean;
import com.ralrivio.parallelwitkey.rx.BaseData;
import com.ralrivio.parallelwitkey.rx.BaseResponse;
import com.ralrivio.parallelwitkey.rx.RxHelper;
import com.ralrivio.parallelwitkey.rx.RxSubscriber;
import com.ralrivio.parallelwitkey.utils.Arith;
import com.ralrivio.parallelwitkey.utils.MaterialDialogOnclickCallback;
import com.ralrivio.parallelwitkey.utils.MaterialDialogUtils;
import com.ralrivio.parallelwitkey.utils.SpUtils;
import com.ralrivio.parallelwitkey.utils.UserHelper;
import com.ralrivio.parallelwitkey.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class TaxPayAdvanceActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.OnItemChildClickListener{
    /**
     * Values of the "type" extra; they decide how getData preselects rows and which bus tag event
     * posts.
     */
    public static final int FROM_DEMAND_DETAILS = 1;
    public static final int FROM_MY_WALLET = 2;
    public static final int FROM_MY_WALLET_WAIT_PAY = 3;
    public static final int FROM_APPLY_ACCEPTANCE = 4;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.swipeRefresh)
    SwipeRefreshLayout mSwipeRefresh;
    /**
     * Request parameters for getSelectData: user_id is set once, and "order_no_str" is present
     * only while something is selected.
     */
    private Map<String, Object> paramMap;
    /**
     * Order numbers of the selected rows; getData and selectDemand rebuild it from scratch.
     */
    private List<String> orderNoList;
    private BaseQuickAdapter<WaitTaxBean, BaseViewHolder> mAdapter;
    private List<WaitTaxBean> datas;
    private int mFromPage; //从哪个页面来
    /**
     * Also sent with every list request, and used to preselect the matching row when the page came
     * from apply acceptance too.
     */
    private int demandId; //待缴款税额从需求详情，点击去预付，带过来，其余都是默认-10.

    @Override
    public int getLayoutRes() {
        return R.layout.act_tax_pay_layout;
    }

    @Override
    public void initView() {
        showLoading();
        mFromPage = getIntent().getIntExtra("type", -1);
        demandId = getIntent().getIntExtra("demand_id", -10);
        // Without a "type" extra the page closes before any setup, so paramMap, the adapter and
        // the refresh listener are never created.
        if (mFromPage == -1){
            onBackPressedSupport();
            ToastUtils.showShort(getString(R.string.data_error));
            return;
        }
        mSwipeRefresh.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        mSwipeRefresh.setOnRefreshListener(this);
        paramMap = new HashMap<>();//参数
        orderNoList = new ArrayList<>();//订单号集合
        paramMap.put("user_id", UserHelper.getUserId());
        datas = new ArrayList<>();
        mAdapter = new BaseQuickAdapter<WaitTaxBean, BaseViewHolder>(R.layout.item_ahead_pay_tax, datas) {
            @Override
            protected void convert(BaseViewHolder helper, WaitTaxBean item) {
                helper.setText(R.id.title_tv, item.getDemand_title()); //订单标题
                helper.setText(R.id.tax_price_tv, Utils.formatCurrencySymbol(item.getDeliver_price())); //交付金额
                helper.setText(R.id.order_no_tv, "订单号：" + item.getOrder_no()); //订单号
                // Selection is kept on the bean itself, so a redraw after selectDemand shows the
                // new state.
                helper.getView(R.id.tv_select).setSelected(item.isSelected());
                // Registers tv_select so a tap on it reaches onItemChildClick with the row
                // position.
                helper.addOnClickListener(R.id.tv_select);
            }
        };
        recycler.setLayoutManager(new LinearLayoutManager(this));
        recycler.addItemDecoration(new SpacesItemDecoration(0, 0, 20));
        recycler.setAdapter(mAdapter);
        mAdapter.setOnItemChildClickListener(this);
        //拿数据
        getData(false);
    }

    @Override
    public void onRefresh() {
        // Drops the old selection before reloading; getData sets the key again from the new list's
        // preselection.
        paramMap.remove("order_no_str");
        getData(true);
    }

    /**
     * isShowDialog is passed to RxSubscriber and also picks the error path: only the first load
     * (false) replaces the page with the service-error view, while a failed pull-to-refresh keeps
     * the current rows.
     */
    private void getData(boolean isShowDialog) {
        Api.getService(HostType.WK).getDemandWaitTaxDeliverList(UserHelper.getUserId(), demandId)
                .compose(RxHelper.handleIO())
                .compose(RxHelper.<BaseData<WaitTaxBean>>handleData())
                .subscribe(new RxSubscriber<BaseData<WaitTaxBean>>(mRxManager, isShowDialog){

                    @Override
                    protected void _onNext(BaseData<WaitTaxBean> WaitTaxBeanBaseData) {
                        mSwipeRefresh.setRefreshing(false);
                        // Cleared before the empty check, so an empty response leaves no order
                        // numbers and next will refuse to continue.
                        orderNoList.clear();
                        if (WaitTaxBeanBaseData == null || ObjectUtils.isEmpty(WaitTaxBeanBaseData.getItems())) {
                            showError(LoadingTip.NO_DATA);
                            return;
                        }
                        // The same list goes to the adapter through setNewData, so positions in
                        // selectDemand match the rows on screen.
                        datas = WaitTaxBeanBaseData.getItems();
                        //选中item，默认全选
                        if (mFromPage == FROM_DEMAND_DETAILS || mFromPage == FROM_APPLY_ACCEPTANCE){
                            //从需求详情和申请验收过来，根据demandId去匹配选中
                            for (int i = 0; i < datas.size(); i++) {
                                // Only the first row whose demand id equals demandId is ticked;
                                // with demandId 7 and rows of ids 3, 7, 7, only the second row is
                                // selected. When demandId stays at -10, no row matches.
                                if (demandId == datas.get(i).getDemand_id()){
                                    orderNoList.add(datas.get(i).getOrder_no());
                                    datas.get(i).setSelected(true);
                                    break;
                                }
                            }
                        }else {
                            // Every other origin ticks all rows.
                            for (int i = 0; i < datas.size(); i++) {
                                orderNoList.add(datas.get(i).getOrder_no());
                                datas.get(i).setSelected(true);
                            }
                        }
                        paramMap.put("order_no_str", Utils.arr2String(orderNoList));
                        mAdapter.setNewData(datas);
                        showContentView();
                    }

                    @Override
                    protected void _onError(int code, String message) {
                        super._onError(code, message);
                        mSwipeRefresh.setRefreshing(false);
                        if (!isShowDialog){
                            showError(LoadingTip.SERVICE_ERROR);
                        }
                    }
                });

    }

    /**
     * Fetches the tax breakdown for the orders in "order_no_str"; a null result or empty
     * select_items only shows a toast, and a valid result goes on to checkDeliverPrice.
     */
    private void getSelectData() {
        Api.getService(HostType.WK).getDemandWaitTaxSelectList(paramMap)
                .compose(RxHelper.handleIO())
                .compose(RxHelper.<WaitTaxSelectBean>handleRespose())
                .subscribe(new RxSubscriber<WaitTaxSelectBean>(mRxManager, true){

                    @Override
                    protected void _onNext(WaitTaxSelectBean waitTaxSelectBean) {
                        mSwipeRefresh.setRefreshing(false);
                        if (waitTaxSelectBean == null){
                            ToastUtils.showShort("数据异常，请重试");
                            return;
                        }
                        if (ObjectUtils.isEmpty(waitTaxSelectBean.getSelect_items())) {
                            ToastUtils.showShort("数据异常，请重试");
                            return;
                        }
                        checkDeliverPrice(waitTaxSelectBean);
                    }
                });
    }

    /**
     * Flips the tapped row's flag, then scans all rows to rebuild orderNoList in list order; with
     * A ticked, B unticked, C ticked and a tap on B, the list becomes [A, B, C]. When nothing
     * stays ticked, the key is removed.
     */
    private void selectDemand(int position){
        orderNoList.clear();
        for (int i = 0; i < datas.size(); i++) {
            if (i == position){
                datas.get(position).setSelected(!datas.get(position).isSelected());
            }
            if (datas.get(i).isSelected()){
                orderNoList.add(datas.get(i).getOrder_no());
            }
        }
        // Only the tapped row changed, so only it is redrawn.
        mAdapter.setData(position, datas.get(position));
        if (ObjectUtils.isNotEmpty(orderNoList)) {
            paramMap.put("order_no_str", Utils.arr2String(orderNoList));
        }else{
            paramMap.remove("order_no_str");
        }
    }

    /**
     * Adds up every item's invoice_price with Arith.add and sends the total with two decimals;
     * Locale.ENGLISH keeps the separator a dot, so 100.5 plus 20.25 is sent as "120.75".
     */
    private void checkDeliverPrice(WaitTaxSelectBean data) {
        double deliverPriceTotal = 0;
        for (WaitTaxSelectBean.SelectItemsBean item : data.getSelect_items()) {
            deliverPriceTotal = Arith.add(deliverPriceTotal, item.getInvoice_price());
        }
        Api.getService(HostType.WK).checkDeliverPrice(SpUtils.getUserId(), String.format(Locale.ENGLISH, "%.2f", deliverPriceTotal))
                .compose(RxHelper.<BaseResponse>handleIO())
                .subscribe(new RxSubscriber<BaseResponse>(mRxManager, true) {
                    @Override
                    protected void _onNext(BaseResponse baseResponse) {
                        // 200 goes straight to PayAdvanceActivity; 201 asks the user first; any
                        // other code shows the server's message, or a generic error when the
                        // message is empty.
                        switch (baseResponse.getCode()) {
                            case 200:
                                // The "key_demoand_bean" key must match the key the receiving
                                // screens read; TaxPayAdvanceDetailsActivity reads the same key.
                                startActivity(new Intent(TaxPayAdvanceActivity.this, PayAdvanceActivity.class).putExtra("key_demoand_bean", data).putExtra("demand_id",demandId));
                                break;
                            case 201://风险提示
                                showRiskDialog(data);
                                break;
                            default:
                                if (ObjectUtils.isNotEmpty(baseResponse.getMessage())) {
                                    ToastUtils.showShort(baseResponse.getMessage());
                                } else {
                                    ToastUtils.showShort(getString(R.string.data_error));
                                }
                        }
                    }
                });
    }

    private void showRiskDialog(WaitTaxSelectBean data) {
        // Confirm opens PayAdvanceActivity with the same extras as the code-200 path.
        MaterialDialogUtils.showSimpleDialog(TaxPayAdvanceActivity.this, "风险提示", getString(R.string.risk_tip), "取消", "人工援助并支付税费", new MaterialDialogOnclickCallback() {
            @Override
            public void onConfirm() {
                startActivity(new Intent(TaxPayAdvanceActivity.this, PayAdvanceActivity.class).putExtra("key_demoand_bean", data).putExtra("demand_id",demandId));
            }
        });
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // tv_select is the only child view registered in convert, and this check keeps any other
        // child from toggling the row.
        if (view.getId() == R.id.tv_select){
            selectDemand(position);
        }
    }

    @OnClick({R.id.next_tv})
    public void click(View view){
        switch (view.getId()){
            case R.id.next_tv: //勾选后下一步
                //考虑只有一个且被删除的情况，这个时候没选是跳转不过去了。
                if (ObjectUtils.isEmpty(orderNoList)){
                    ToastUtils.showShort("请选择订单");
                    return;
                }
                //拉取预付税费信息
                paramMap.put("order_no_str", Utils.arr2String(orderNoList));
                getSelectData();
                break;
        }
    }

    /**
     * Finishes this page, then posts the tag that matches mFromPage so the page it came from
     * updates; any other mFromPage only finishes.
     */
    @BusUtils.Bus(tag = "finish_tax_pay_advance_act")
    public void event(){
        finish();
        switch (mFromPage){
            case FROM_DEMAND_DETAILS:
                BusUtils.post("order_details_refresh", false);
                break;
            case FROM_MY_WALLET:
                BusUtils.post("refresh_mywallet_act");
                break;
            case FROM_MY_WALLET_WAIT_PAY:
                BusUtils.post("refresh_wait_pay_act");
                break;
            case FROM_APPLY_ACCEPTANCE:
                // From apply acceptance, the acceptance page is closed and the order details are
                // refreshed as well.
                BusUtils.post("finish_Applyacceptanceactivity");
                BusUtils.post("order_details_refresh", false);
                break;
        }
    }
}
