/*
 * Screen for an offline recharge: the user types an amount and attaches images of a remittance
 * voucher, then submits both to the server. initView restricts what can be typed as the amount,
 * and onActivityResult puts the picked images into the attachment view. A button click checks the
 * amount and the images, uploads the images, and only then calls rechargeOffline with the returned
 * URLs. Code 200 closes the screen with RESULT_OK. Code 426 asks the user to confirm and then
 * resends with 0 in place of 1. Any other code shows the server's message.
 */
package com.ralrivio.parallelwitkey.ui.my.wallet.recharge;

import android.content.Intent;
import android.graphics.Color;
import android.text.InputFilter;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.lzy.imagepicker.bean.ImageItem;
import com.mingxiu.dialog.dialog.IOSAlert;
import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.api.APIServiceImp;
import com.ralrivio.parallelwitkey.app.App;
import com.ralrivio.parallelwitkey.base.BaseActivity;
import com.ralrivio.parallelwitkey.rx.BaseResponse;
import com.ralrivio.parallelwitkey.rx.RxSubscriber;
import com.ralrivio.parallelwitkey.utils.ImageUploadUtils;
import com.ralrivio.parallelwitkey.utils.MoenyInputFilter;
import com.ralrivio.parallelwitkey.utils.SpUtils;
import com.ralrivio.parallelwitkey.widget.AttachmentView;

import java.util.ArrayList;
import java.util.List;

public class RechargeWithPublicActivity extends BaseActivity {
    @BindView(R.id.et_money)
    EditText mEtMoney;
    @BindView(R.id.attachment_upload)
    AttachmentView mAttachment;
    @BindView(R.id.bt)
    Button mBt;
    /**
     * Holds the latest list returned by the picker; submission reads the images back from
     * mAttachment, not from this field.
     */
    private ArrayList<ImageItem> mImages;

    @Override
    public int getLayoutId() {
        return R.layout.activity_recharge_with_public;
    }

    /**
     * setFilters replaces any filters already on the field, so MoenyInputFilter is the only one
     * limiting typed amounts.
     */
    @Override
    public void initView() {
        //设置输入金额格式
        mEtMoney.setFilters(new InputFilter[]{new MoenyInputFilter()});
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 100 with a non-null intent is handled; anything else just logs and
        // leaves the attachments unchanged.
        if (requestCode == 100 && ObjectUtils.isNotEmpty(data)) {
            // The picker's selection arrives as a serializable ArrayList under
            // "extra_result_items"; an empty or null list logs and does not clear the view.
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


    @OnClick({R.id.bt})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt:
                // Checks run in order, amount first, then images, and each stops with a toast
                // before any upload. The amount is trimmed, so input of only spaces counts as
                // empty.
                if (ObjectUtils.isEmpty(mEtMoney.getText().toString().trim())) {
                    App.getInstance().showToast("请输入充值金额");
                    return;
                }

                if (ObjectUtils.isEmpty(mAttachment.getImages())) {
                    App.getInstance().showToast("请上传汇款凭证");
                    return;
                }

                // The upload runs first, and the server request is made only inside compelte, once
                // the URL string is available.
                ImageUploadUtils.getInstance().requestQiuniuTkoen(mAttachment.getImages(), new ImageUploadUtils.ImageUploadListenner() {
                    @Override
                    public void compelte(String urls) {
                        // The first attempt passes 1. The '|' separators in the URLs become
                        // commas, so "a|b" is sent as "a,b". The amount is read from the field
                        // again at this point, so an edit made during the upload is what gets
                        // sent.
                        APIServiceImp.getInstance(mRxManager).rechargeOffline(SpUtils.getUserId(), mEtMoney.getText().toString().trim(), urls.replace("|", ","), 1, new RxSubscriber<BaseResponse>() {
                            @Override
                            protected void _onNext(BaseResponse data) {
                                switch (data.getCode()) {
                                    case 200:
                                        App.getInstance().showToast(R.string.operation_success);
                                        // RESULT_OK tells the launching screen the recharge went
                                        // through before this screen closes.
                                        setResult(RESULT_OK);
                                        onBackPressedSupport();
                                        break;
                                    // On 426 the alert uses the server message as its title. The
                                    // negative button only dismisses it, and the positive button
                                    // resends the same amount and URLs with 0.
                                    case 426:
                                        new IOSAlert.Builder(RechargeWithPublicActivity.this)
                                                .setTitle(data.getMessage())
                                                .setMessage("同一凭证重复提交将会影响信誉， 请仔细核对后再操作", Color.parseColor("#959595"))
                                                .setNegativeButton("放弃提交")
                                                .setPositiveButton("仍然提交", new IOSAlert.OnClickListener() {
                                                    @Override
                                                    public void onClick(IOSAlert dialog) {
                                                        APIServiceImp.getInstance(mRxManager).rechargeOffline(SpUtils.getUserId(), mEtMoney.getText().toString().trim(), urls.replace("|", ","), 0, new RxSubscriber<BaseResponse>() {
                                                            @Override
                                                            protected void _onNext(BaseResponse response) {
                                                                // The retry checks only for 200; any other code
                                                                // shows a generic error toast instead of the
                                                                // server's message.
                                                                if (response.getCode() == 200) {
                                                                    App.getInstance().showToast(R.string.operation_success);
                                                                    setResult(RESULT_OK);
                                                                    onBackPressedSupport();
                                                                } else {
                                                                    App.getInstance().showToast(R.string.operation_error);
                                                                }
                                                            }
                                                        });
                                                    }
                                                }).show();
                                        break;
                                    // For other codes the server's message is shown and the screen
                                    // stays open so the user can correct and resubmit.
                                    default:
                                        App.getInstance().showToast(data.getMessage());
                                        break;
                                }
                            }
                        });
                    }
                });
                break;
        }
    }
}
