/*
 * Shows a make-up invoice order passed in through the intent extras. It collects a payment method,
 * an invoice type and an invoice, then submits them as a demand. initView reads the bundle and
 * fills the order fields. Three pickers are opened with startActivityForResult, and
 * onActivityResult writes their results into payType, invoiceInfo and the right-hand labels. The
 * confirm button checks those labels for the unselected placeholder text, then calls fillAddDemand
 * with a JSON body built by addAgument; pay type 2 asks for confirmation in a dialog first. A
 * successful submission opens the demand detail and finishes this screen.
 */
package com.ralrivio.parallelwitkey.ui.my.accountmanager.invoicecenter.makeupinvoice;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ObjectUtils;
import com.mingxiu.dialog.dialog.IOSAlert;
import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.api.APIServiceImp;
import com.ralrivio.parallelwitkey.app.App;
import com.ralrivio.parallelwitkey.base.BaseActivity;
import com.ralrivio.parallelwitkey.bean.InvoiceAndAddress;
import com.ralrivio.parallelwitkey.bean.MakeInvoiceInfo;
import com.ralrivio.parallelwitkey.bean.RecordAndDemand;
import com.ralrivio.parallelwitkey.bean.ValidatUserBean;
import com.ralrivio.parallelwitkey.rx.RxSubscriber;
import com.ralrivio.parallelwitkey.ui.my.accountmanager.invoicecenter.SpecialVatInvoiceActivity;
import com.ralrivio.parallelwitkey.ui.order.publish.InvoiceTypeActivity;
import com.ralrivio.parallelwitkey.utils.SpUtils;
import com.ralrivio.parallelwitkey.utils.Utils;
import com.ralrivio.parallelwitkey.utils.order.OrderUIHelper;
import com.ralrivio.parallelwitkey.widget.GeneralView;
import com.ralrivio.parallelwitkey.widget.OrderDetailsItem;
import com.ralrivio.parallelwitkey.widget.OtherPayView;

import java.util.HashMap;
import java.util.Map;

public class MakeUPInvoiceIngActivity extends BaseActivity {

    @BindView(R.id.tv_order_no)
    TextView mTvOrderNo;
    @BindView(R.id.tv_order_price)
    TextView mTvOrderPrice;
    @BindView(R.id.tv_order_title)
    TextView mTvOrderTitle;
    @BindView(R.id.tv_order_pay)
    TextView mTvOrderPay;
    @BindView(R.id.ll_order_info)
    OrderDetailsItem mLlOrderInfo;
    @BindView(R.id.gv_pay_type)
    GeneralView mGvPayType;
    @BindView(R.id.other_pay)
    OtherPayView mOtherPay;
    @BindView(R.id.view_invoice)
    GeneralView mViewInvoice;
    @BindView(R.id.gv_order_invoice)
    GeneralView mGvOrderInvoice;
    @BindView(R.id.confirem)
    Button mConfirem;
    /**
     * Order data from the "data" extra; its nested data supplies the order number, both amounts
     * and the description shown in initView.
     */
    private MakeInvoiceInfo mMakeInvoiceInfo;
    private Bundle mBundle;
    /**
     * Starts at 1 and is replaced by the request-code-5 picker result with 0, 1 or 2; only 1 and 2
     * reach a submission in onViewClicked.
     */
    private int payType = 1;
    private String mPrice;
    /**
     * Set only by the OtherPayView findOther callback; it appears in the pay-for-me confirmation
     * message.
     */
    private int mUid;
    /**
     * Null until another user is found. The finding callback clears it again, so a new lookup
     * blocks the payType 2 check on confirm until findOther fills it.
     */
    private String mPhone;
    /**
     * Created in initView if absent, replaced whole by the invoice picker (code 3), and only its
     * is_invoice value is changed by the type picker (code 36).
     */
    private InvoiceAndAddress invoiceInfo;
    private String newOrderNO;
    private String mTitle;
    /**
     * Read from the "id" extra and sent as the string field "ids".
     */
    private int mMakeupId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_make_up_invoiceing;
    }

    @Override
    public void initView() {
        // Missing extras show a toast and finish, and the early return keeps the lines below from
        // reading mMakeInvoiceInfo, which would still be null.
        mBundle = getIntent().getExtras();
        if (ObjectUtils.isNotEmpty(mBundle)) {
            mMakeInvoiceInfo = (MakeInvoiceInfo) mBundle.getSerializable("data");
            mMakeupId = mBundle.getInt("id");
            mTitle = mBundle.getString("title");
        } else {
            App.getInstance().showToast("数据传输错误");
            finish();
            return;
        }
        newOrderNO = mMakeInvoiceInfo.getData().getOrder_no();
        mLlOrderInfo.getTitle().setText("补开发票，金额" + Utils.formatCurrency(mMakeInvoiceInfo.getData().getPrice()) + " 元");
        mTvOrderNo.setText(mMakeInvoiceInfo.getData().getOrder_no());
        // The budget amount is shown here, while the price amount is shown in the pay field and
        // submitted.
        mTvOrderPrice.setText("¥ " + Utils.formatCurrency(mMakeInvoiceInfo.getData().getBudget()) + " （含8%税费及手续费）");
        mTvOrderTitle.setText(mMakeInvoiceInfo.getData().getDescription());
        // mPrice keeps the formatted text, which is both displayed and passed as the amount to
        // fillAddDemand.
        mPrice = Utils.formatCurrency(mMakeInvoiceInfo.getData().getPrice());
        mTvOrderPay.setText("¥ " + mPrice);
        mOtherPay.setCallBack(new OtherPayView.CallBack() {
            @Override
            public void onError() {
            }

            @Override
            public void finding(String phone) {
                // Clearing the phone while a lookup runs keeps an earlier payer from being
                // submitted.
                mPhone = null;

            }

            @Override
            public void findOther(ValidatUserBean validatUser) {
                mPhone = validatUser.getPhone();
                mUid = validatUser.getUid();
            }
        });
        // Invoice type starts at 1, so InvoiceTypeActivity opens with that value and addAgument
        // sends invoiceType 1 until the type picker returns.
        if (ObjectUtils.isEmpty(invoiceInfo)) {
            invoiceInfo = new InvoiceAndAddress();
        }
        invoiceInfo.setIs_invoice(1);
    }
    @OnClick({R.id.confirem, R.id.gv_order_invoice, R.id.gv_pay_type,R.id.view_invoice})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.gv_pay_type:
                // Request code 5 is handled in onActivityResult; the current payType is passed so
                // the picker can show it.
                startActivityForResult(new Intent(mContext, MakeUpInvoicePayTypeActivity.class).putExtra("payType", payType), 5);
                break;
            case R.id.confirem:
                // Checks run in order: pay method label, payer phone for type 2, invoice type
                // label, then invoice label. The first failure shows a toast and stops the
                // submission.
                if ("请选择".equals(mGvPayType.getmTvRight().getText().toString())) {
                    App.getInstance().showToast("请选择支付方式");
                    return;
                }
                if (payType == 2 && ObjectUtils.isEmpty(mPhone)) {
                    App.getInstance().showToast("请输入代付人手机号码");
                    return;
                }
                if ("请选择".equals(mViewInvoice.getmTvRight().getText().toString())){
                    App.getInstance().showToast("请选择发票类型");
                    return;
                }
                if ("请选择".equals(mGvOrderInvoice.getmTvRight().getText())) {
                    App.getInstance().showToast("请选择发票");
                    return;
                }
                // Type 1 submits at once, type 2 submits only after the dialog is confirmed, and
                // any other value submits nothing.
                switch (payType) {
                    case 1:
                        // The body is addAgument serialized with fastjson. On success the demand
                        // detail for the returned demand_id opens and this screen closes; on error
                        // the server message is shown and the form stays filled.
                        APIServiceImp.getInstance(mRxManager).fillAddDemand(mPhone,mPrice,payType,JSON.toJSONString(addAgument()), new RxSubscriber<RecordAndDemand>() {
                            @Override
                            protected void _onNext(RecordAndDemand data) {
                                OrderUIHelper.getInstance().goDemandDetail(data.getDemand_id());
                                finish();
                            }
                            @Override
                            protected void _onError(String message) {
                                App.getInstance().showToast(message);
                            }
                        });
                        break;
                    case 2:
                        // The dialog is built on App.currentActivity(), and the same request as
                        // type 1 runs only from the positive button.
                        new IOSAlert.Builder(App.currentActivity())
                                .setMessage("确定向UID" + mUid + "发起代付申请")
                                .setNegativeButton("取消")
                                .setPositiveButton("确定", new IOSAlert.OnClickListener() {
                                    @Override
                                    public void onClick(IOSAlert dialog) {
                                        APIServiceImp.getInstance(mRxManager).fillAddDemand(mPhone,mPrice,payType,JSON.toJSONString(addAgument()), new RxSubscriber<RecordAndDemand>() {
                                            @Override
                                            protected void _onNext(RecordAndDemand data) {
                                               OrderUIHelper.getInstance().goDemandDetail(data.getDemand_id());
                                               finish();
                                            }
                                            @Override
                                            protected void _onError(String message) {
                                                App.getInstance().showToast(message);
                                            }
                                        });
                                    }
                                })
                                .show();
                        break;
                }
                break;
            case R.id.gv_order_invoice:
                // Request code 3 sends the current invoiceInfo and "type" set to "order"; the
                // result replaces invoiceInfo.
                startActivityForResult(new Intent(this, SpecialVatInvoiceActivity.class).putExtra("data", invoiceInfo).putExtra("type","order"), 3);
                break;
            case R.id.view_invoice:
                // Request code 36 passes only the is_invoice int; the result updates that value
                // and the type label.
                startActivityForResult(new Intent(this, InvoiceTypeActivity.class).putExtra("data",invoiceInfo.getIs_invoice()),36);
                break;
        }
    }

    @NonNull
    private Map<String, Object> addAgument() {
        Map<String, Object> map = new HashMap<>();
        map.put("uid", String.valueOf(SpUtils.getUserId()));
        map.put("ids",String.valueOf(mMakeupId));
        map.put("invoiceType",invoiceInfo.getIs_invoice());
        map.put("invoiceId",invoiceInfo.getInvoiceId());
        map.put("invoiceRise",invoiceInfo.getInvoice_company_name());
        map.put("invoiceContent",invoiceInfo.getInvoice_title());
        map.put("invoiceSendAddr",invoiceInfo.getInvoice_recipients_id());
        map.put("order_no",newOrderNO);
        map.put("title", mTitle);
        return map;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled picker leaves the form unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 3:
                    // The returned object replaces invoiceInfo whole, so its is_invoice value now
                    // comes from that object.
                    invoiceInfo = (InvoiceAndAddress) data.getSerializableExtra("data");
                    mGvOrderInvoice.getmTvRight().setText(invoiceInfo.getInvoice_company_name());
                    break;
                case 5:
                    // A missing extra gives 0, which resets the label to the placeholder, so
                    // confirm rejects it.
                    payType = data.getIntExtra("payType", 0);
                    switch (payType) {
                        case 0:
                            mGvPayType.getmTvRight().setText("请选择");
                            // The payer entry view is visible only for type 2; types 0 and 1 hide
                            // it.
                            mOtherPay.setVisibility(View.GONE);
                            break;
                        case 1:
                            mGvPayType.getmTvRight().setText("自行支付");
                            mOtherPay.setVisibility(View.GONE);
                            break;
                        case 2:
                            mGvPayType.getmTvRight().setText("他人代付");
                            mOtherPay.setVisibility(View.VISIBLE);
                            break;
                    }
                    break;
                case 36:
                    // The type is stored before the label changes. 1 and 2 get their own labels, 0
                    // or a missing extra resets the placeholder, and other values leave the label
                    // as it was.
                    invoiceInfo.setIs_invoice(data.getIntExtra("data",0));
                    switch (data.getIntExtra("data",0)) {
                        case 0:
                            mViewInvoice.getmTvRight().setText("请选择");
                            break;
                        case 1:
                            mViewInvoice.getmTvRight().setText("增值税专用发票");
                            break;
                        case 2:
                            mViewInvoice.getmTvRight().setText("增值税普通发票");
                            break;
                    }
                    break;
            }

        }
    }
}
