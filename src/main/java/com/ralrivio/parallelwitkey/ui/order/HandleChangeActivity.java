/*
 * Shows one pending change request on an order and lets the user accept or reject it. The order
 * comes from the launching intent, and its change record supplies every value shown. initView
 * registers with EventBus first, then loads the data and fills each section of the page. Each
 * button asks for confirmation and then sends a request whose result is not read here. The screen
 * closes only when onResponse receives a ResponseState named change_sure or change_no, and it then
 * returns RESULT_OK to the caller.
 */
package com.ralrivio.parallelwitkey.ui.order;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.SizeUtils;
import com.mingxiu.dialog.dialog.IOSAlert;
import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.api.WkRetrofit;
import com.ralrivio.parallelwitkey.base.BaseActivity;
import com.ralrivio.parallelwitkey.bean.ChangeBean;
import com.ralrivio.parallelwitkey.bean.Order;
import com.ralrivio.parallelwitkey.utils.SpUtils;
import com.ralrivio.parallelwitkey.utils.ToastUtils;
import com.ralrivio.parallelwitkey.utils.Utils;
import com.ralrivio.parallelwitkey.widget.AttachmentView;
import com.ralrivio.parallelwitkey.widget.GeneralView;
import com.ralrivio.parallelwitkey.widget.OrderDetailsItem;
import com.ralrivio.parallelwitkey.widget.OrderPromptView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 甲方需要处理的  变更 页面
 */
public class HandleChangeActivity extends BaseActivity {
    /**
     * Each field below is filled by butterknife from the id in its annotation, so the fields must
     * stay non-private and are only usable after binding.
     */
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.tv_left)
    TextView mTvLeft;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.app_bar_layout)
    AppBarLayout mAppBarLayout;
    @BindView(R.id.gv_submit_num)
    GeneralView mGvSubmitNum;
    @BindView(R.id.gv_submit_time)
    GeneralView mGvSubmitTime;
    @BindView(R.id.tv_desc)
    TextView mTvDesc;
    @BindView(R.id.ll_demand_introduction)
    OrderDetailsItem mLlDemandIntroduction;
    @BindView(R.id.gv_price)
    GeneralView mGvPrice;
    @BindView(R.id.tv_staysNumber)
    TextView mTvStaysNumber;
    @BindView(R.id.ll_stays_Number)
    LinearLayout mLlStaysNumber;
    @BindView(R.id.ll_payment_method)
    OrderDetailsItem mLlPaymentMethod;
    @BindView(R.id.attachment)
    AttachmentView mAttachment;
    @BindView(R.id.tv_invoice_type)
    TextView mTvInvoiceType;
    @BindView(R.id.ll_invoice_type)
    LinearLayout mLlInvoiceType;
    @BindView(R.id.tv_invoiceCompanyName)
    TextView mTvInvoiceCompanyName;
    @BindView(R.id.ll_invoice_information)
    LinearLayout mLlInvoiceInformation;
    @BindView(R.id.tv_invoice_content)
    TextView mTvInvoiceContent;
    @BindView(R.id.ll_invoice_content)
    LinearLayout mLlInvoiceContent;
    @BindView(R.id.ll_recipient_address)
    LinearLayout mLlRecipientAddress;
    @BindView(R.id.tv_recipient_address)
    TextView mTvRecipientAddress;
    @BindView(R.id.ll_use_invoice)
    OrderDetailsItem mLlUseInvoice;
    @BindView(R.id.OrderPromptView)
    OrderPromptView mOrderPromptView;
    @BindView(R.id.btn_refuse)
    Button mBtnRefuse;
    @BindView(R.id.btn_pass)
    Button mBtnPass;
    @BindView(R.id.ll_change)
    LinearLayout mLlChange;
    @BindView(R.id.od_attachment)
    OrderDetailsItem mOdAttachment;
    /**
     * Both fields are set by loadData, and every method called after it in initView reads them
     * without a null check.
     */
    private ChangeBean mChange;
    private Order mOrder;

    /**
     * The intent must carry a Serializable Order under the key "order", and that order must hold a
     * non-null change, or the first read of mChange fails.
     */
    protected void loadData() {
        mOrder = (Order) getIntent().getSerializableExtra("order");
        mChange = mOrder.getChange();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void initView() {
        // Registering before any request is sent makes sure a response event cannot arrive while
        // no subscriber is registered. It is paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        loadData();
        setSubmitNum();
        mGvSubmitTime.getmTvRight().setText(mChange.getCreate_time());
        mTvDesc.setText(mChange.getRemark());
        // The budget is formatted by Utils.formatCurrency and the money-unit string resource is
        // appended after it.
        mGvPrice.getmTvRight().setText(Utils.formatCurrency(mChange.getBudget()) + mContext.getResources().getString(R.string.money_unit));
        setAttachment();
        paymentMethod();
        setInvoice();
        setPrompt();
    }

    private void setInvoice() {
        //是否使用发票
        if (mChange.getIs_invoice() == 0) {
            mLlUseInvoice.setVisibility(View.GONE);
        } else {
            mLlUseInvoice.setVisibility(View.VISIBLE);
        }
        //发票类型
        mTvInvoiceType.setText(mChange.getIs_invoice() == 2 ? getString(R.string.general_vat_invoice) : getString(R.string.special_invoices));
        //发票 公司名称
        mTvInvoiceCompanyName.setText(mChange.getInvoice_company_name());
        //发票内容
        mTvInvoiceContent.setText(mChange.getInvoice_title());
        //如果是甲方查看订单详情,需要显示发票邮寄地址
        if (mOrder.isMySend()) {
            mLlRecipientAddress.setVisibility(View.VISIBLE);
            mTvRecipientAddress.setText(mChange.getInvoice_recipients_address());
        } else {
            mLlRecipientAddress.setVisibility(View.GONE);
        }
    }

    /**
     * 设置附件
     */
    private void setAttachment() {
        // An empty or null file_src hides the attachment item, so the AttachmentView is only given
        // a non-empty source.
        if (TextUtils.isEmpty(mChange.getFile_src())) {
            mOdAttachment.setVisibility(View.GONE);
        } else {
            mOdAttachment.setVisibility(View.VISIBLE);
            //附件,设置图片
            mAttachment.setImages(mChange.getFile_src());
        }
    }


    @SuppressLint("SetTextI18n")
    private void setPrompt() {
        // This prompt banner has a fixed background, a fixed title colour, 13sp text and a fixed
        // message. None of it depends on the change data.
        mOrderPromptView.setVisibility(View.VISIBLE);
        mOrderPromptView.getLlPrompt().setBackgroundColor(Color.parseColor("#ffd5d6"));
        mOrderPromptView.getTvPromptTitlet().setTextColor(Color.parseColor("#ff2e31"));
        mOrderPromptView.getTvPromptTitlet().setTextSize(13);
        mOrderPromptView.getTvPromptTitlet().setText("请在72小时内处理，超时未处理系统将自动拒绝该变更申请");
    }


    /**
     * 设置变更次数
     */
    @SuppressLint("SetTextI18n")
    private void setSubmitNum() {
        // The change number from the record is placed between fixed words, so a change_number of 2
        // becomes the second-change label.
        mGvSubmitNum.getmTvLeft().setText("第" + mChange.getChange_number() + "次变更");
        mGvSubmitNum.getmTvRight().setTextColor(Color.parseColor("#FFB83C"));
        mGvSubmitNum.getmTvRight().setText("等待乙方处理");
    }


    /**
     * 付款方式
     */
    @SuppressLint("SetTextI18n")
    private void paymentMethod() {
        // Clearing the stage rows first means a second call rebuilds the list instead of adding
        // rows after the old ones.
        mLlStaysNumber.removeAllViews();
        //是否显示 有几期数以及每期 的期数

        if (!mOrder.isStage() || mChange.getStage_num() <= 0) {
            mTvStaysNumber.setText("验收通过后一次性付清");
            mLlStaysNumber.setVisibility(View.GONE);
            return;
        }

        //  分期处理
        mTvStaysNumber.setText("分期验收付款，共分" + mChange.getStage_num() + "期");

        // There is one row per piece returned by Utils.split, so the number of rows can differ
        // from stage_num in the heading.
        String[] stages = Utils.split(mChange.getStage_content());
        for (int i = 0; i < stages.length; i++) {
            TextView mWkContent = new TextView(mContext);
            LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(ViewGroup.
                    LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Each row gets 15dp top, left and right margins, converted to pixels, and no bottom
            // margin.
            linearParams.topMargin = SizeUtils.dp2px(15);
            linearParams.leftMargin = SizeUtils.dp2px(15);
            linearParams.rightMargin = SizeUtils.dp2px(15);

            mWkContent.setLayoutParams(linearParams);
            mWkContent.setTextColor(mContext.getResources().getColor(R.color.c_55_55_55));
            mWkContent.setTextSize(13);
            // Rows are numbered from 1, so pieces "a" and "b" become "1,a" and "2,b".
            mWkContent.setText((i + 1) + "," + stages[i]);
            mLlStaysNumber.addView(mWkContent);
        }

    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_handle_change;
    }


    @OnClick({R.id.btn_refuse, R.id.btn_pass})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_refuse:
                // The request is sent only after the user confirms. The subscription has no
                // callbacks, so success is seen only through onResponse.
                new IOSAlert.Builder(this).setMessage("确定拒绝变更?").setNegativeButton("取消").setPositiveButton("确定", dialog -> {

                    // The request sends the change's demand id, the change id and the stored user
                    // id, and it is the same for both buttons apart from the endpoint.
                    WkRetrofit.getApiService().changeNo(mChange.getDemand_id(), mChange.getId(), SpUtils.getUser().getUserId()).subscribe();
                }).show();
                break;
            case R.id.btn_pass:

                new IOSAlert.Builder(this).setMessage("确定同意变更?").setNegativeButton("取消").setPositiveButton("确定", dialog -> {

                    WkRetrofit.getApiService().changeSure(mChange.getDemand_id(), mChange.getId(), SpUtils.getUser().getUserId()).subscribe();
                }).show();

                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here ends event delivery to this destroyed activity, balancing the
        // register in initView.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResponse(WkRetrofit.ResponseState responseState) {
        // Events for any other interface name are ignored. Both known names show a toast, set
        // RESULT_OK and go back, so the caller can refresh after either outcome.
        switch (responseState.getInterFaceName()) {
            case "change_sure":
                ToastUtils.show();
                setResult(RESULT_OK);
                onBackPressedSupport();
                break;
            case "change_no":
                ToastUtils.show();
                setResult(RESULT_OK);
                onBackPressedSupport();
                break;
        }
    }
}
