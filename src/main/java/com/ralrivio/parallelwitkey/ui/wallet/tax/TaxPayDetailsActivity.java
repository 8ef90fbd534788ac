/*
 * Shows the tax breakdown for each order in the PayTaxBean passed under "key_demoand_bean", one
 * row per select item. If the bean or its select items are missing, it shows a toast and goes
 * back. A summary of the reimbursement tax is appended below the rows, but only when that total is
 * positive.
 */
package com.ralrivio.parallelwitkey.ui.wallet.tax;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.View.SpacesItemDecoration;
import com.ralrivio.parallelwitkey.base.BaseActivity;
import com.ralrivio.parallelwitkey.bean.PayTaxBean;
import com.ralrivio.parallelwitkey.utils.Utils;

import java.util.List;

public class TaxPayDetailsActivity extends BaseActivity {

    @BindView(R.id.recycler)
    RecyclerView recycler;

    private BaseQuickAdapter<PayTaxBean.SelectItemsBean,BaseViewHolder> mAdapter;

    private View viewHeader;
    /**
     * Summary fields inside viewHeader; they are filled only when the reimbursement footer is
     * added.
     */
    TextView tax_price_tv;
    TextView zzs_tv;
    TextView gs_tv;
    TextView zzsfjs_tv;

    private List<PayTaxBean.SelectItemsBean> datas;

    private PayTaxBean mPayTaxBean;

    @Override
    public int getLayoutRes() {
        return R.layout.act_tax_pay_details_layout;
    }

    @Override
    public void initView() {
        showLoading();
        mPayTaxBean = (PayTaxBean) getIntent().getSerializableExtra("key_demoand_bean");
        // Returning right after going back skips the adapter setup, so nothing below runs on bad
        // input.
        if (mPayTaxBean == null || ObjectUtils.isEmpty(mPayTaxBean.getSelect_items())) {
            ToastUtils.showShort("数据异常，请重试");
            onBackPressedSupport();
            return;
        }
        datas = mPayTaxBean.getSelect_items();
        mAdapter = new BaseQuickAdapter<PayTaxBean.SelectItemsBean, BaseViewHolder>(R.layout.item_pay_tax,datas) {
            @Override
            protected void convert(BaseViewHolder helper, PayTaxBean.SelectItemsBean item) {
                // Each row shows the order's total tax, service fee, added-value, personal and
                // additional taxes, and stamp duty, all formatted by Utils.formatCurrencySymbol,
                // followed by the demand title and the order number.
                helper.setText(R.id.tax_price_tv,Utils.formatCurrencySymbol(item.getTotal_tax()));
                helper.setText(R.id.fwf_tv, Utils.formatCurrencySymbol(item.getWalk_service_fee()));
                helper.setText(R.id.zzs_tv, Utils.formatCurrencySymbol(item.getAdd_tax()));
                helper.setText(R.id.gs_tv, Utils.formatCurrencySymbol(item.getPerson_tax()));
                helper.setText(R.id.zzsfjs_tv, Utils.formatCurrencySymbol(item.getAdditional_tax()));
                helper.setText(R.id.yhs_tv, Utils.formatCurrencySymbol(item.getStamp_duty_tax()));
                helper.setText(R.id.order_tv,item.getDemand_title());
                helper.setText(R.id.order_no_tv,"订单号：" + item.getOrder_no());
            }
        };
        recycler.setLayoutManager(new LinearLayoutManager(this));
        recycler.addItemDecoration(new SpacesItemDecoration(0,0,20));
        recycler.setAdapter(mAdapter);
        // Although the layout is named as a header, the view is attached with addFooterView, so it
        // appears after the order rows.
        viewHeader = LayoutInflater.from(this).inflate(R.layout.item_pay_tax_head,null);
        tax_price_tv = viewHeader.findViewById(R.id.tax_price_tv);
        zzs_tv = viewHeader.findViewById(R.id.zzs_tv);
        gs_tv = viewHeader.findViewById(R.id.gs_tv);
        zzsfjs_tv = viewHeader.findViewById(R.id.zzsfjs_tv);
        // Content is shown before the reimbursement check, so the order list stays visible even
        // when no summary is added.
        showContentView();
        PayTaxBean.ReimbursementTaxBean reimbursementTax = mPayTaxBean.getReimbursement_tax();
        // A missing reimbursement or a total of 0 or less leaves out the footer; for example, a
        // total of 0 shows only the order rows.
        if (reimbursementTax == null || reimbursementTax.getTotal_tax() <= 0) {
            return;
        }
        mAdapter.addFooterView(viewHeader);
        zzs_tv.setText(Utils.formatCurrencySymbol(reimbursementTax.getAdd_tax()));
        gs_tv.setText(Utils.formatCurrencySymbol(reimbursementTax.getPerson_tax()));
        zzsfjs_tv.setText(Utils.formatCurrencySymbol(reimbursementTax.getAdditional_tax()));
        tax_price_tv.setText(Utils.formatCurrencySymbol(reimbursementTax.getTotal_tax()));
    }
}
