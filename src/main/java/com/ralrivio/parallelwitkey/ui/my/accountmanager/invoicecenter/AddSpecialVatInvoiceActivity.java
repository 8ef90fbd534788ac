/*
 * Checks a company's special VAT invoice details and a chosen credential image, uploads the image,
 * then submits everything to the server. onActivityResult receives images chosen on another screen
 * and puts them into the attachment view and mImgPath. The submit tap checks each field in order
 * and shows the toast for the first failure. When all pass, the image path goes to
 * ImageUploadUtils, and its completion callback disables the button and calls invoiceSet with the
 * uploaded image string. invoiceSet turns the button back on when the request fails and, on code
 * 200, returns RESULT_OK and closes.
 */
package com.ralrivio.parallelwitkey.ui.my.accountmanager.invoicecenter;

import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.lzy.imagepicker.bean.ImageItem;
import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.api.APIServiceImp;
import com.ralrivio.parallelwitkey.app.App;
import com.ralrivio.parallelwitkey.base.BaseActivity;
import com.ralrivio.parallelwitkey.rx.BaseResponse;
import com.ralrivio.parallelwitkey.rx.RxSubscriber;
import com.ralrivio.parallelwitkey.utils.ImageUploadUtils;
import com.ralrivio.parallelwitkey.utils.Utils;
import com.ralrivio.parallelwitkey.widget.AttachmentView;

import java.util.ArrayList;

public class AddSpecialVatInvoiceActivity extends BaseActivity {

    @BindView(R.id.et_add_invoice_name)
    EditText mTvAddInvoiceName;
    @BindView(R.id.et_add_invoice_code)
    EditText mTvAddInvoiceCode;
    @BindView(R.id.et_add_invoice_address)
    EditText mTvAddInvoiceAddress;
    @BindView(R.id.et_add_invoice_phone)
    EditText mTvAddInvoicePhone;
    @BindView(R.id.et_add_invoice_bank)
    EditText mTvAddInvoiceBank;
    @BindView(R.id.et_add_invoice_account)
    EditText mTvAddInvoiceAccount;
    @BindView(R.id.attachment_upload)
    AttachmentView mAttachmentUpload;
    @BindView(R.id.bt)
    Button mBt;

    /**
     * Path string built from the chosen images by Utils.images2files. It is null until
     * onActivityResult receives a non-empty selection, and it is what the upload is given on
     * submit.
     */
    private String mImgPath = null;

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_special_vat_invoice;
    }

    @OnClick(R.id.bt)
    public void onViewClicked() {
        // The checks run in a fixed order and each branch stops at the first failure, so a tap
        // shows at most one toast.
        if (ObjectUtils.isEmpty(mTvAddInvoiceName.getText().toString().trim())) {
            App.getInstance().showToast(R.string.please_write_invoice_name);
        } else if (ObjectUtils.isEmpty(mTvAddInvoiceCode.getText().toString().trim())) {
            App.getInstance().showToast(R.string.please_write_invoice_code);
        } else if (!(mTvAddInvoiceCode.getText().toString().trim().length() == 15
                || mTvAddInvoiceCode.getText().toString().trim().length() == 18)) {
            App.getInstance().showToast(R.string.please_write_invoice_code_length);
        } else if (ObjectUtils.isEmpty(mTvAddInvoiceAddress.getText().toString().trim())) {
            App.getInstance().showToast(R.string.please_write_invoice_address);
        } else if (ObjectUtils.isEmpty(mTvAddInvoicePhone.getText().toString().trim())) {
            App.getInstance().showToast(R.string.please_write_invoice_phone);
        } else if (!(RegexUtils.isMobileExact(mTvAddInvoicePhone.getText().toString().trim()) || RegexUtils.isTel(mTvAddInvoicePhone.getText().toString().trim()))) {
            App.getInstance().showToast(R.string.phone_number_error);
        } else if (ObjectUtils.isEmpty(mTvAddInvoiceBank.getText().toString().trim())) {
            App.getInstance().showToast(R.string.please_write_invoice_bank);
        } else if (ObjectUtils.isEmpty(mTvAddInvoiceAccount.getText().toString().trim())) {
            App.getInstance().showToast(R.string.please_write_invoice_account);
        } else if (!RegexUtils.isMatch("^[0-9?!_-]{12,50}$", mTvAddInvoiceAccount.getText().toString().trim())) {
            App.getInstance().showToast("请输入标准卡号");
        } else if (ObjectUtils.isEmpty(mAttachmentUpload.getImages())) {
            App.getInstance().showToast(R.string.please_upload_credentials);
        } else {
            // The upload runs before the submit. invoiceSet is called only from the completion
            // callback, using the string the upload reports as imgs.
            ImageUploadUtils.getInstance().requestQiuniuTkoen(mImgPath, new ImageUploadUtils.ImageUploadListenner() {
                @Override
                public void compelte(String imgs) {
                    LogUtils.d(imgs);
                    // Off until the submission answers, so a second tap or upload sends no second
                    // invoice. A failed upload never gets here and leaves submit on for a retry.
                    if (!mBt.isEnabled()) return;
                    mBt.setEnabled(false);
                    // The fields are read again here, after the upload, so any edits made while it
                    // ran are what get sent.
                    invoiceSet(mTvAddInvoiceName.getText().toString().trim(),
                            mTvAddInvoiceCode.getText().toString().trim(),
                            mTvAddInvoiceAddress.getText().toString().trim(),
                            mTvAddInvoicePhone.getText().toString().trim(),
                            mTvAddInvoiceBank.getText().toString().trim(),
                            mTvAddInvoiceAccount.getText().toString().trim(),
                            imgs);
                }
            });
        }

    }

    /**
     * Posts the seven values. The button turned off in the upload callback is turned back on in
     * both failure paths so the user can retry. On success it stays off, because the screen
     * closes.
     */
    public void invoiceSet(String invoice_company_name, String invoice_itin, String invoice_company_address, String invoice_company_phone, String invoice_company_bank, String invoice_company_account, String invoice_images) {
        APIServiceImp.getInstance(mRxManager).invoiceSet(invoice_company_name, invoice_itin, invoice_company_address,
                invoice_company_phone, invoice_company_bank, invoice_company_account, invoice_images, new RxSubscriber<BaseResponse>() {
                    @Override
                    protected void _onNext(BaseResponse response) {
                        if (response.getCode() == 200) {
                            setResult(RESULT_OK);
                            onBackPressedSupport();
                        } else {
                            mBt.setEnabled(true);
                            App.getInstance().showToast(R.string.operation_error);
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        mBt.setEnabled(true);
                        App.getInstance().showToast(R.string.operation_error);
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 100 with a non-null result Intent is handled, and the chosen items are
        // read from its "extra_result_items" extra.
        if (requestCode == 100 && ObjectUtils.isNotEmpty(data)) {
            ArrayList<ImageItem> imagesResults = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
            // An empty or absent list leaves the earlier images and mImgPath as they were.
            if (ObjectUtils.isNotEmpty(imagesResults)) {
                mAttachmentUpload.setImages(imagesResults);
                mImgPath = Utils.images2files(imagesResults);
            } else {
                LogUtils.d("未选择或删除图片");
            }
        } else {
            LogUtils.d("没有数据");
        }
    }

}
