/*
 * Lists the invoice records or the repayment records for one record number, chosen by the int
 * "type" extra, which defaults to billing. initView sets the title and whether the total-amount
 * row is visible, then reads "recordNo" and finishes if it is empty. initRecycler builds only the
 * adapter for that type. The first load and every pull-to-refresh both go through onRefresh to
 * requestData, whose reply replaces the adapter's list. Only billing mode shows the total amount
 * returned with the records.
 */
package com.ralrivio.parallelwitkey.ui.order;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.View.ImgListView;
import com.ralrivio.parallelwitkey.api.Api;
import com.ralrivio.parallelwitkey.api.HostType;
import com.ralrivio.parallelwitkey.base.BaseActivity;
import com.ralrivio.parallelwitkey.bean.ItemBillingRecord;
import com.ralrivio.parallelwitkey.bean.ItemRepaymentRecord;
import com.ralrivio.parallelwitkey.rx.BaseData;
import com.ralrivio.parallelwitkey.rx.RxHelper;
import com.ralrivio.parallelwitkey.rx.RxSubscriber;
import com.ralrivio.parallelwitkey.utils.NumberConventer;
import com.ralrivio.parallelwitkey.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 开票记录 和 还款凭证
 */
public class BillingOrRepaymentActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    public static final int BILLING_RECORD = 1;
    public static final int REPAYMENT_RECORD = 2;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.swipeRefresh)
    SwipeRefreshLayout swipeRefresh;
    @BindView(R.id.ll_billing_amount)
    LinearLayout llBilling;
    @BindView(R.id.tv_billing_amount)
    TextView tvBilling;
    /**
     * Each check compares only with BILLING_RECORD, so any value other than 1 behaves as repayment
     * mode.
     */
    public int type = BILLING_RECORD; // 1.开票记录 2.还款凭证
    /**
     * Empty or missing makes initView finish before the list or any request is set up.
     */
    public String recordNo = "";
    private List<ItemBillingRecord> billingRecords = new ArrayList<>();
    private List<ItemRepaymentRecord> repaymentRecords = new ArrayList<>();
    private BaseQuickAdapter<ItemBillingRecord, BaseViewHolder> billingAdapter;
    private BaseQuickAdapter<ItemRepaymentRecord, BaseViewHolder> repaymentAdapter;

    @Override
    public void initView() {
        type = getIntent().getIntExtra("type", BILLING_RECORD);
        if (type == BILLING_RECORD) {
            llBilling.setVisibility(View.VISIBLE);
            title.setText("开票记录");
        } else {
            llBilling.setVisibility(View.GONE);
            title.setText("还款记录");
        }
        recordNo = getIntent().getStringExtra("recordNo");
        if (ObjectUtils.isEmpty(recordNo)) {
            ToastUtils.showShort("传参错误");
            finish();
            return;
        }
        initRecycler();
        // The first load goes through the same path as a swipe, so both behave alike.
        onRefresh();
    }

    private void initRecycler() {
        swipeRefresh.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        swipeRefresh.setOnRefreshListener(this);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        // Only the adapter for the current type is created; the other stays null, which is why
        // requestData checks for emptiness before using it.
        if (type == BILLING_RECORD) {
            billingAdapter = new BaseQuickAdapter<ItemBillingRecord, BaseViewHolder>(R.layout.item_billing_record, billingRecords) {
                @Override
                protected void convert(BaseViewHolder helper, ItemBillingRecord item) {
                    // Numbers count up from the top: adapter position 0 reads one, position 2
                    // reads three.
                    helper.setText(R.id.tv_title, "第" +
                            NumberConventer.ToCH(helper.getAdapterPosition() + 1) + "次开票");
                    helper.setText(R.id.tv_amount, Utils.formatCurrencySymbol(item.getInvoice_price()));
                    helper.setText(R.id.tv_time, item.getInvoice_time());
                    helper.setText(R.id.tv_no, item.getInvoice_no());
                    ImgListView attachment = helper.getView(R.id.attachment);
                    attachment.setNewImageList(item.getInvoice_document());
                }
            };
            recycler.setAdapter(billingAdapter);
        } else {
            repaymentAdapter = new BaseQuickAdapter<ItemRepaymentRecord, BaseViewHolder>(R.layout.item_repayment_record, repaymentRecords) {
                @Override
                protected void convert(BaseViewHolder helper, ItemRepaymentRecord item) {
                    helper.setText(R.id.tv_title, "第" +
                            NumberConventer.ToCH(helper.getAdapterPosition() + 1) + "次还款");
                    helper.setText(R.id.tv_amount, Utils.formatCurrencySymbol(item.getPrice()));
                    helper.setText(R.id.tv_time, item.getOperation_time());
                    helper.setText(R.id.tv_no, item.getBank_serial_number());
                    ImgListView attachment = helper.getView(R.id.attachment);
                    attachment.setNewImageList(item.getVouchar());
                }
            };
            recycler.setAdapter(repaymentAdapter);
        }
    }

    /**
     * 获取数据
     */
    private void requestData(String recordNo) {
        if (type == BILLING_RECORD) {
            // handleData yields the BaseData wrapper, which carries both the record items and, for
            // billing, the total price.
            Api.getService(HostType.WK).writeReceiptlist(recordNo).compose(RxHelper.handleIO()).compose(RxHelper.handleData())
                    .subscribe(new RxSubscriber<BaseData<ItemBillingRecord>>(mRxManager) {
                        @Override
                        protected void _onNext(BaseData<ItemBillingRecord> data) {
                            // The spinner stops on every delivered reply, whether or not it holds
                            // items.
                            swipeRefresh.setRefreshing(false);
                            // A null reply or an empty item list shows the no-data message; the
                            // total amount then keeps its previous text.
                            if (ObjectUtils.isNotEmpty(data) && ObjectUtils.isNotEmpty(data.getItems())) {
                                showContentView();
                                tvBilling.setText(Utils.formatCurrencySymbol(data.getTotal_price()));
                                if (ObjectUtils.isNotEmpty(billingAdapter)) {
                                    // setNewData replaces the list instead of appending, so
                                    // repeated refreshes do not duplicate rows.
                                    billingAdapter.setNewData(data.getItems());
                                }
                            } else {
                                showNoDataMsg("暂无数据");
                            }
                        }
                    });
        } else {
            // Repayment records come from a separate call and carry no total, so only the list is
            // updated.
            Api.getService(HostType.WK).publicAccountRecordList(recordNo)
                    .compose(RxHelper.handleIO())
                    .compose(RxHelper.handleData())
                    .subscribe(new RxSubscriber<BaseData<ItemRepaymentRecord>>(mRxManager) {
                        @Override
                        protected void _onNext(BaseData<ItemRepaymentRecord> data) {
                            swipeRefresh.setRefreshing(false);
                            if (ObjectUtils.isNotEmpty(data) && ObjectUtils.isNotEmpty(data.getItems())) {
                                showContentView();
                                if (ObjectUtils.isNotEmpty(repaymentAdapter)) {
                                    repaymentAdapter.setNewData(data.getItems());
                                }
                            } else {
                                showNoDataMsg("暂无数据");
                            }
                        }
                    });
        }
    }

    @Override
    public void onRefresh() {
        requestData(recordNo);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_billing_or_repayment;
    }
}
