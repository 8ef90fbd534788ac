/*
 * Collects an offline repayment. For a partial repayment the entered amount is checked against
 * bounds computed in initView; for a full repayment the amount comes from the user-info reply. A
 * voucher image chosen through onActivityResult must be present. The images are uploaded first,
 * and only the upload callback's URL string reaches advanceRefund, which calls the full or partial
 * repayment API by mType. A reply with code 200 returns RESULT_OK to the caller and closes the
 * screen.
 */
package com.ralrivio.parallelwitkey.ui.my.advances;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.lzy.imagepicker.bean.ImageItem;
import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.api.APIServiceImp;
import com.ralrivio.parallelwitkey.app.App;
import com.ralrivio.parallelwitkey.base.BaseActivity;
import com.ralrivio.parallelwitkey.bean.AdvancesBean;
import com.ralrivio.parallelwitkey.rx.BaseResponse;
import com.ralrivio.parallelwitkey.bean.UserBean;
import com.ralrivio.parallelwitkey.rx.RxSubscriber;
import com.ralrivio.parallelwitkey.utils.ImageUploadUtils;
import com.ralrivio.parallelwitkey.utils.Utils;
import com.ralrivio.parallelwitkey.widget.AttachmentView;

import java.util.ArrayList;
import java.util.List;

/**
 * Offline repayment with a remittance voucher image. refund_type ALL_REFUND repays the whole
 * outstanding advance taken from user info. refund_type PART_REFUND repays part of the single
 * record passed as "data".
 */
public class RefundWithBankActivity extends BaseActivity {

    @BindView(R.id.et_money)
    EditText mEtMoney;
    @BindView(R.id.attachment_upload)
    AttachmentView mAttachment;
    /**
     * Amount sent to the server as text: filled by the user-info callback for a full repayment, or
     * from the input field on each submit for a partial one.
     */
    private String amount;
    private ArrayList<ImageItem> mImages;
    @BindView(R.id.bt)
    Button mBt;
    @BindView(R.id.ll_refund_input)
    LinearLayout mLlRefundInput;
    @BindView(R.id.tv_need_refund)
    TextView mTvNeedRefund;
    @BindView(R.id.tv_refund_des)
    TextView mTvRefundDes;
    private int mType;
    /**
     * Bounds for a partial repayment, set only in the PART_REFUND branch of initView.
     */
    private double maxAmount;
    private double minAmount;
    private AdvancesBean mData;

    @Override
    public int getLayoutId() {
        return R.layout.activity_refund_with_bank;
    }

    /*
     * refund_type == 1 还清全部垫款，== 2 按单个订单还款
     */
    @Override
    public void initView() {
        // A missing extra means full repayment. Any value other than ALL_REFUND or PART_REFUND
        // sets nothing up, and submitting then sends nothing.
        mType = getIntent().getIntExtra("refund_type", SelecteRefundTypeActivity.ALL_REFUND);
        switch (mType) {
            case SelecteRefundTypeActivity.ALL_REFUND:
                mLlRefundInput.setVisibility(View.GONE);
                mTvNeedRefund.setVisibility(View.VISIBLE);
                APIServiceImp.getInstance(mRxManager).getUserInfo(new APIServiceImp.GetUserInfoCallback() {
                    @Override
                    public void callback(UserBean user) {
                        amount = Utils.formatCurrency(user.getNeed_return_loan());
                        mTvNeedRefund.setText("需还款" + Utils.formatCurrency(user.getNeed_return_loan()) + "元");
                        mTvRefundDes.setText("还款后，垫款订单已通过的验收将全部结算");
                    }
                });
                break;
            case SelecteRefundTypeActivity.PART_REFUND:
                mLlRefundInput.setVisibility(View.VISIBLE);
                mTvNeedRefund.setVisibility(View.GONE);
                // PART_REFUND needs the "data" extra, since it is dereferenced right away.
                mData = (AdvancesBean) getIntent().getSerializableExtra("data");
                // The outstanding balance is rounded by formatDouble2 and the minimum is 8% of it,
                // left unrounded: price 1000 and repayment_price 200 give 800 and 64, while a
                // balance of 123.45 gives 9.876, compared unrounded though shown formatted.
                maxAmount = Utils.formatDouble2(mData.getPrice() - mData.getRepayment_price());
                minAmount = maxAmount * 8 / 100;
                mTvRefundDes.setText("剩余待还金额" + Utils.formatCurrency(maxAmount)+ "元 最低还款金额" + Utils.formatCurrency(minAmount) + "元");
                break;
        }
    }



    @OnClick(R.id.bt)
    public void onViewClicked() {

        // Only a partial repayment reads the input: it must be non-empty, parse as a double and
        // lie within minAmount to maxAmount inclusive; each failure shows the same toast and stops
        // the submit.
        if (mType == SelecteRefundTypeActivity.PART_REFUND) {
            if (ObjectUtils.isEmpty(mEtMoney.getText().toString().trim())) {
                App.getInstance().showToast("请输入正确的还款金额");
                return;
            } else {
                amount = mEtMoney.getText().toString().trim();
            }
            try {
                // Parsed here only to test the format; the value is parsed again for each bound
                // check.
                Double.valueOf(amount);
            } catch (NumberFormatException e) {
                App.getInstance().showToast("请输入正确的还款金额");
                return;
            }
            if (Double.valueOf(amount) > maxAmount) {
                App.getInstance().showToast("请输入正确的还款金额");
                return;
            }
            if (Double.valueOf(amount) < minAmount) {
                App.getInstance().showToast("请输入正确的还款金额");
                return;
            }
        }

        // The voucher is required for both repayment types; the upload reports back through
        // compelte with the URLs, and the repayment request starts only then.
        if (ObjectUtils.isEmpty(mAttachment.getImages())) {
            App.getInstance().showToast("请上传汇款凭证");
        } else {
            ImageUploadUtils.getInstance().requestQiuniuTkoen(mAttachment.getImages(), new ImageUploadUtils.ImageUploadListenner() {
                @Override
                public void compelte(String urls) {
                    advanceRefund(urls);
                }
            });
        }
    }

    private void advanceRefund(String urls) {
        switch (mType) {
            case SelecteRefundTypeActivity.ALL_REFUND:
                // The | separators in the upload result are replaced by commas before sending.
                APIServiceImp.getInstance(mRxManager).demandReplayLoanAllOff(amount, urls.replace("|", ","), new RxSubscriber<BaseResponse>() {
                    @Override
                    protected void _onNext(BaseResponse response) {
                        // Only code 200 closes the screen with RESULT_OK; the server's message is
                        // toasted whether or not it succeeded.
                        if (response.getCode() == 200) {
                            setResult(RESULT_OK);
                            onBackPressedSupport();
                        }
                        ToastUtils.showShort(response.getMessage());
                    }
                });
                break;
            case SelecteRefundTypeActivity.PART_REFUND:
                APIServiceImp.getInstance(mRxManager).demandRepayLoanOff(mData.getDemand_id(), amount, urls.replace("|", ","), new RxSubscriber<BaseResponse>() {
                    @Override
                    protected void _onNext(BaseResponse response) {
                        if (response.getCode() == 200) {
                            setResult(RESULT_OK);
                            onBackPressedSupport();
                        }
                        ToastUtils.showShort(response.getMessage());
                    }
                });
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 100 carries picked images under extra_result_items; an empty pick leaves
        // the attachment's images as they were.
        if (requestCode == 100 && ObjectUtils.isNotEmpty(data)) {
            mImages = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
            if (ObjectUtils.isNotEmpty(mImages)) {
                mAttachment.setImages(mImages);
            } else {
                LogUtils.d("未选择或删除图片");
            }
        } else {
            LogUtils.d("没有数据");
        }
    }
}
