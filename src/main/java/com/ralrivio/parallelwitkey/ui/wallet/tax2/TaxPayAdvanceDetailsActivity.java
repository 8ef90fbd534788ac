/*
 * Shows a tax breakdown from the WaitTaxSelectBean passed in the "key_demoand_bean" extra. When
 * the "content" extra is true (the default), each select item is listed with its invoice price,
 * service fee, separate taxes and total tax. When it is false, the list stays empty; if the bean's
 * reimbursement_tax has a positive total, one summary view with those amounts and the getMiddle_
 * amounts is added as the adapter's footer. A missing bean or empty select_items closes the page.
 */
package com.ralrivio.parallelwitkey.ui.wallet.tax2;

import android.annotation.SuppressLint;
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
import com.ralrivio.parallelwitkey.bean.WaitTaxSelectBean;
import com.ralrivio.parallelwitkey.utils.Utils;

import java.util.Collections;
import java.util.List;

public class TaxPayAdvanceDetailsActivity extends BaseActivity {
    @BindView(R.id.recycler)
    RecyclerView recycler;
    private WaitTaxSelectBean mPayTaxBean;
    private BaseQuickAdapter<WaitTaxSelectBean.SelectItemsBean, BaseViewHolder> mAdapter;
    private List<WaitTaxSelectBean.SelectItemsBean> datas;
    private View viewHeader;
    /**
     * Views inside viewHeader; they are filled only on the reimbursement path.
     */
    TextView tax_price_tv, zzs_tv, gs_tv, zzsfjs_tv, sljs_tv, zb_zzs_tv, zb_gs_tv, zb_zzsfjs_tv;
    /**
     * True lists the select items; false shows only the reimbursement summary.
     */
    private boolean isShowTaxList;

    @Override
    public int getLayoutRes() {
        return R.layout.act_tax_pay_advance_details_layout;
    }

    @Override
    public void initView() {
        showLoading();
        mPayTaxBean = (WaitTaxSelectBean) getIntent().getSerializableExtra("key_demoand_bean");
        isShowTaxList = getIntent().getBooleanExtra("content", true);
        // Checked even when the list will not be shown, so the summary path also needs a non-empty
        // select_items.
        if (mPayTaxBean == null || ObjectUtils.isEmpty(mPayTaxBean.getSelect_items())){
            ToastUtils.showShort("数据异常，请重试");
            onBackPressedSupport();
            return;
        }
        // With the flag off, the adapter gets an empty list, so the footer is the only possible
        // content.
        datas = isShowTaxList ? mPayTaxBean.getSelect_items() : Collections.<WaitTaxSelectBean.SelectItemsBean>emptyList();
        mAdapter = new BaseQuickAdapter<WaitTaxSelectBean.SelectItemsBean, BaseViewHolder>(R.layout.item_pay_advance_tax, datas) {
            @SuppressLint("SetTextI18n")
            @Override
            protected void convert(BaseViewHolder helper, WaitTaxSelectBean.SelectItemsBean item) {
                //盖章委托付税款
                helper.setText(R.id.tax_price_tv, Utils.formatCurrencySymbol(item.getInvoice_price()));
                //代执行服务费
                helper.setText(R.id.fwf_tv, Utils.formatCurrencySymbol(item.getWalk_service_fee()));
                //增值税
                helper.setText(R.id.zzs_tv, Utils.formatCurrencySymbol(item.getAdd_tax()));
                //个所
                helper.setText(R.id.gs_tv, Utils.formatCurrencySymbol(item.getPerson_tax()));
                //增值税附加税
                helper.setText(R.id.zzsfjs_tv, Utils.formatCurrencySymbol(item.getAdditional_tax()));
                //印花税
                helper.setText(R.id.yhs_tv, Utils.formatCurrencySymbol(item.getStamp_duty_tax()));
                //水利基金
                helper.setText(R.id.sljs_tv, Utils.formatCurrencySymbol(item.getWater_tax()));
                //订单标题
                helper.setText(R.id.order_tv, item.getDemand_title());
                //订单号
                helper.setText(R.id.order_no_tv, "订单号："+item.getOrder_no());
                //预付税费
                helper.setText(R.id.pre_tax_tv, Utils.formatCurrencySymbol(item.getTotal_tax()));
            }
        };
        recycler.setLayoutManager(new LinearLayoutManager(this));
        recycler.addItemDecoration(new SpacesItemDecoration(0, 0, 16));
        recycler.setAdapter(mAdapter);

        // Inflated with a null parent, so layout parameters on the XML root are not applied; the
        // view is attached later through addFooterView.
        viewHeader = LayoutInflater.from(this).inflate(R.layout.item_pay_tax_advance_head, null);
        tax_price_tv = viewHeader.findViewById(R.id.tax_price_tv); //盖章委托付税款
        // 增值税、个所、增值税附加税、水利基金
        zzs_tv = viewHeader.findViewById(R.id.zzs_tv);
        gs_tv = viewHeader.findViewById(R.id.gs_tv);
        zzsfjs_tv = viewHeader.findViewById(R.id.zzsfjs_tv);
        sljs_tv = viewHeader.findViewById(R.id.sljs_tv);

        // 中版
        zb_zzs_tv = viewHeader.findViewById(R.id.zb_zzs_tv);
        zb_gs_tv = viewHeader.findViewById(R.id.zb_gs_tv);
        zb_zzsfjs_tv = viewHeader.findViewById(R.id.zb_zzsfjs_tv);

        // Called before the early returns, so both paths leave the loading state.
        showContentView();
        //判断是否有中版，如果有显示

        if (isShowTaxList) return;

        // Reached only when the list is hidden.
        WaitTaxSelectBean.ReimbursementTaxBean reimbursement_tax = mPayTaxBean.getReimbursement_tax();
        // A missing reimbursement or a total of zero or less leaves the page with no rows; for
        // example, a total of 0.00 shows an empty list.
        if (reimbursement_tax == null || reimbursement_tax.getTotal_tax() <= 0){return;}
        // viewHeader is the same instance the fields point into, so the text set after adding it
        // still appears in the footer.
        mAdapter.addFooterView(viewHeader);
        zzs_tv.setText(Utils.formatCurrencySymbol(reimbursement_tax.getAdd_tax())); //增值税
        gs_tv.setText(Utils.formatCurrencySymbol(reimbursement_tax.getPerson_tax())); //个所
        zzsfjs_tv.setText(Utils.formatCurrencySymbol(reimbursement_tax.getAdditional_tax())); //增值税附加税
        sljs_tv.setText(Utils.formatCurrencySymbol(reimbursement_tax.getWater_tax())); //水利基金
        tax_price_tv.setText(Utils.formatCurrencySymbol(reimbursement_tax.getTotal_tax())); //盖章委托付税款

        // The getMiddle_ amounts fill the separate zb_ views in the same summary.
        zb_zzs_tv.setText(Utils.formatCurrencySymbol(reimbursement_tax.getMiddle_add_tax())); //中版增值税
        zb_gs_tv.setText(Utils.formatCurrencySymbol(reimbursement_tax.getMiddle_person_tax())); //中版个所
        zb_zzsfjs_tv.setText(Utils.formatCurrencySymbol(reimbursement_tax.getMiddle_additional_tax())); //中版增值税附加税
    }
}
