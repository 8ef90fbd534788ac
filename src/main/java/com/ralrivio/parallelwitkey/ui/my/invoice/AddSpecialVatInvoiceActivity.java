/*
 * Creates or edits a special VAT invoice profile: company name, unit nature, tax code, address,
 * phone, bank, account and credential images. initView chooses the invoice to show in this order:
 * the intent's 'data' extra, then a locally saved draft, then a new object. dealEditData then
 * fills the form from it. On submit, every field is validated and the images are uploaded through
 * ImageUploadUtils. With the returned urls, the code calls updateCreditInvoice when the invoice's
 * state is 1 and addNewInvoice otherwise. mVatInvoice is shared by the dialog, the lifecycle hooks
 * and the submit path. For an invoice with id 0 that was not submitted successfully, onPause
 * copies the text fields into it and onDestroy stores it as the local draft.
 */
package com.ralrivio.parallelwitkey.ui.my.invoice;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.View.ImgListView;
import com.ralrivio.parallelwitkey.View.bottom_dialog.BottomDialog;
import com.ralrivio.parallelwitkey.api.Api;
import com.ralrivio.parallelwitkey.api.HostType;
import com.ralrivio.parallelwitkey.base.BaseActivity;
import com.ralrivio.parallelwitkey.bean.VatInvoice;
import com.ralrivio.parallelwitkey.rx.BaseResponse;
import com.ralrivio.parallelwitkey.rx.RxHelper;
import com.ralrivio.parallelwitkey.rx.RxSubscriber;
import com.ralrivio.parallelwitkey.utils.DoubleClickUtils;
import com.ralrivio.parallelwitkey.utils.GlideEngine;
import com.ralrivio.parallelwitkey.utils.ImageUploadUtils;
import com.ralrivio.parallelwitkey.utils.SpUtils;
import com.ralrivio.parallelwitkey.utils.TextInputWithImgListHelper;
import com.ralrivio.parallelwitkey.utils.Utils;

import java.util.ArrayList;

/**
 * vat == VAT = Value Added Tax 增值税 专用
 */
public class AddSpecialVatInvoiceActivity extends BaseActivity {

    @BindView(R.id.et_add_invoice_name)
    EditText mEtAddInvoiceName;
    @BindView(R.id.et_add_invoice_code)
    EditText mEtAddInvoiceCode;
    @BindView(R.id.et_add_invoice_address)
    EditText mEtAddInvoiceAddress;
    @BindView(R.id.et_add_invoice_phone)
    EditText mEtAddInvoicePhone;
    @BindView(R.id.et_add_invoice_bank)
    EditText mEtAddInvoiceBank;
    @BindView(R.id.et_add_invoice_account)
    EditText mEtAddInvoiceAccount;
    @BindView(R.id.add_btn)
    TextView addBtn;
    @BindView(R.id.attachment_upload)
    ImgListView imgListView;
    @BindView(R.id.tv_invoice_cpy_nature)
    TextView mTvInvoiceCpyNature;
    @BindView(R.id.tv_invoice_cpy_nature2)
    TextView mTvInvoiceCpyNature2;
    @BindView(R.id.cl_invoice_cpy_nature)
    ConstraintLayout mClInvoiceCpyNature;

    /**
     * Model behind the form. It is never null after initView, because every branch there assigns
     * an object and the last one creates a new VatInvoice.
     */
    private VatInvoice mVatInvoice;
    /**
     * Kept in a field so that the radio listener in handleView3 can dismiss the sheet it belongs
     * to.
     */
    private BottomDialog dialog;
    /**
     * Set after a successful submit with invoiceID 0, so that onPause and onDestroy skip saving a
     * draft of data already sent.
     */
    private boolean isAddSuccess;
    /**
     * Id of the shown invoice. initView copies it from mVatInvoice, and both submit calls receive
     * it.
     */
    private Integer invoiceID;

    @Override
    public void initView() {
        // An invoice passed in by the caller takes priority over any saved draft.
        mVatInvoice = (VatInvoice) getIntent().getSerializableExtra("data");
        if (mVatInvoice == null) {
            VatInvoice localVatInvoice = SpUtils.getLocalVatInvoice();
            if (localVatInvoice != null) {//如果有本地保存过的发票信息就回显
                mVatInvoice = localVatInvoice;
            } else {
                mVatInvoice = new VatInvoice();
            }
        }

        mEtAddInvoicePhone.addTextChangedListener(new TextWatcher() { //去掉输入中的空格
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Writing the cleaned text back fires afterTextChanged again. The new text has no
                // spaces, so this check ends the repeat.
                if (s.toString().contains(" ")) {
                    mEtAddInvoicePhone.setText(s.toString().replace(" ", ""));
                    // setText resets the cursor, so the cursor is moved to the end of the cleaned
                    // text.
                    mEtAddInvoicePhone.setSelection(mEtAddInvoicePhone.getText().toString().length());
                }
            }
        });

        dealInputHelp();
        // mVatInvoice is already non-null here, so on every path the form is filled and invoiceID
        // is taken from the model's id.
        if (ObjectUtils.isNotEmpty(mVatInvoice)) {
            dealEditData(mVatInvoice);
            invoiceID = mVatInvoice.getId();
        }

    }

    private void dealInputHelp() {
        // Registers the six text fields and the image list with a helper built around addBtn.
        TextInputWithImgListHelper h = new TextInputWithImgListHelper(addBtn);
        h.addViews(mEtAddInvoiceName, mEtAddInvoiceCode, mEtAddInvoiceAddress, mEtAddInvoicePhone, mEtAddInvoiceBank, mEtAddInvoiceAccount);
        h.addImgViews(imgListView);
        // The code and phone fields are left out of the no-symbol rule. The phone field has the
        // space-stripping watcher instead.
        Utils.setEditTextNoSymbol(mEtAddInvoiceName, mEtAddInvoiceAddress, mEtAddInvoiceBank, mEtAddInvoiceAccount);
    }

    private void dealEditData(VatInvoice cor) {
        // State 1 also changes the title and the button text. Submit then goes through
        // updateCreditInvoice, which sends neither of the locked values.
        if (cor.getState() == 1) {//禁用单位性质和税号的编辑
            mClInvoiceCpyNature.setEnabled(false);
            mEtAddInvoiceCode.setEnabled(false);
            mTvInvoiceCpyNature.setTextColor(getResources().getColor(R.color.prompt_color));
            mEtAddInvoiceCode.setTextColor(getResources().getColor(R.color.prompt_color));
            mTvInvoiceCpyNature2.setVisibility(View.GONE);
            setTitleSelf("申请修改发票");
            addBtn.setText("提交审核");
        }

        mEtAddInvoiceName.setText(cor.getCompanyName());

        // Unit nature 1 shows the small-taxpayer label and 2 shows the general-taxpayer label. Any
        // other value leaves the label as laid out, and the unit-nature check on submit rejects
        // that label if it is empty.
        if (cor.getUnit_nature() == 1) {
            mTvInvoiceCpyNature.setText(getString(R.string.small_taxpayer));
        } else if (cor.getUnit_nature() == 2) {
            mTvInvoiceCpyNature.setText(getString(R.string.general_taxpayer));
        }
        mEtAddInvoiceCode.setText(cor.getItin());
        mEtAddInvoiceAddress.setText(cor.getAddress());
        mEtAddInvoicePhone.setText(cor.getPhone());
        mEtAddInvoiceBank.setText(cor.getBank_name());
        mEtAddInvoiceAccount.setText(cor.getAccount());
        // Replaces the image list with the invoice's stored image paths.
        imgListView.setNewImageList(cor.getImg_path());

    }

    @OnClick({R.id.cl_invoice_cpy_nature, R.id.add_btn})
    public void onViewClicked(View v) {
        // Repeat clicks that DoubleClickUtils flags are ignored.
        if (DoubleClickUtils.getInstance().isDoubleClick(v)) {
            return;
        }
        switch (v.getId()) {
            case R.id.cl_invoice_cpy_nature:
                showTaxAddDialog();
                break;

            case R.id.add_btn:
                // Each check shows its toast and returns, so validation stops at the first failing
                // field, in the order written.
                if (ObjectUtils.isEmpty(mEtAddInvoiceName.getText().toString().trim())) {
                    ToastUtils.showShort(R.string.please_write_invoice_name);
                    return;
                }
                if (ObjectUtils.isEmpty(mTvInvoiceCpyNature.getText().toString().trim())) {
                    ToastUtils.showShort("请选择" + getString(R.string.unit_nature));
                    return;
                }
                if (ObjectUtils.isEmpty(mEtAddInvoiceCode.getText().toString().trim())) {
                    ToastUtils.showShort(R.string.please_write_invoice_code);
                    return;
                }
                // The trimmed tax code must be 15 to 21 characters long, inclusive: 18 passes,
                // while 14 or 22 fail. The check also runs when the field is locked in state 1.
                if (mEtAddInvoiceCode.getText().toString().trim().length() < 15 || mEtAddInvoiceCode.getText().toString().trim().length() > 21) {
                    ToastUtils.showShort(R.string.please_write_invoice_code_length);
                    return;
                }

                if (ObjectUtils.isEmpty(mEtAddInvoiceAddress.getText().toString().trim())) {
                    ToastUtils.showShort(R.string.please_write_invoice_address);
                    return;
                }
                if (ObjectUtils.isEmpty(mEtAddInvoicePhone.getText().toString().trim())) {
                    ToastUtils.showShort(R.string.please_write_invoice_phone);
                    return;
                }
                // The phone needs at least five characters, so '1234' fails and '12345' passes.
                if (mEtAddInvoicePhone.getText().toString().trim().length()<5) {
                    ToastUtils.showShort(R.string.phone_number_error);
                    return;
                }

                if (ObjectUtils.isEmpty(mEtAddInvoiceBank.getText().toString().trim())) {
                    ToastUtils.showShort(R.string.please_write_invoice_bank);
                    return;
                }
                if (ObjectUtils.isEmpty(mEtAddInvoiceAccount.getText().toString().trim())) {
                    ToastUtils.showShort(R.string.please_write_invoice_account);
                    return;
                }

                // The account must be 8 to 30 characters, each a digit or one of ?, !, _ and -.
                // '12345678' passes, while '1234567' and '1234 5678' fail.
                if (!RegexUtils.isMatch("^[0-9?!_-]{8,30}$", mEtAddInvoiceAccount.getText().toString().trim())) {
                    ToastUtils.showShort("请输入标准银行卡号");
                    return;
                }

                // At least one image is required before the upload starts.
                if (ObjectUtils.isEmpty(imgListView.getImages())) {
                    ToastUtils.showShort(R.string.please_upload_credentials);
                    return;
                }

                // The images are uploaded first. The invoice request is sent only from the upload
                // callback, with the returned urls string as the image path.
                ImageUploadUtils.getInstance().requestQiuniuTkoen(imgListView.getImages(), new ImageUploadUtils.ImageUploadListenner() {
                    @Override
                    public void compelte(String urls) {
                        LogUtils.d(urls);
                        // State 1 sends the amendment through the update call. Every other state
                        // goes through the set call instead.
                        if (ObjectUtils.isNotEmpty(mVatInvoice) && mVatInvoice.getState() == 1) {
                            updateCreditInvoice(mEtAddInvoiceName.getText().toString().trim(),
                                    mEtAddInvoiceAddress.getText().toString().trim(),
                                    mEtAddInvoicePhone.getText().toString().trim(),
                                    mEtAddInvoiceBank.getText().toString().trim(),
                                    mEtAddInvoiceAccount.getText().toString().trim(),
                                    urls,
                                    invoiceID);
                        } else {
                            // The unit nature comes from the label: text equal to the
                            // general-taxpayer string sends 2, and anything else sends 1.
                            addNewInvoice(mEtAddInvoiceName.getText().toString().trim(),
                                    getString(R.string.general_taxpayer).equals(mTvInvoiceCpyNature.getText().toString().trim()) ? 2 : 1,
                                    mEtAddInvoiceCode.getText().toString().trim(),
                                    mEtAddInvoiceAddress.getText().toString().trim(),
                                    mEtAddInvoicePhone.getText().toString().trim(),
                                    mEtAddInvoiceBank.getText().toString().trim(),
                                    mEtAddInvoiceAccount.getText().toString().trim(),
                                    urls,
                                    invoiceID);
                        }

                    }
                });
        }
    }

    /**
     * Sends every form value, with the stored user id and invoiceID, to the set endpoint. The
     * invoiceID parameter hides the field of the same name.
     */
    public void addNewInvoice(String companyName, int unitNature, String itin, String address, String phone, String bankName, String account, String imgPath, Integer invoiceID) {
        Api.getService(HostType.WK)
                .invoiceSet(SpUtils.getUserId(), companyName, unitNature, itin, address, phone, bankName, account, imgPath
                , invoiceID)
                .compose(RxHelper.handleIO())
                .subscribe(new RxSubscriber<BaseResponse>(mRxManager, true) {
                    @Override
                    protected void _onNext(BaseResponse commonResponse) {
                        if (commonResponse.getCode() == 200) {
                            ToastUtils.showShort(R.string.operation_success);
                            // For invoiceID 0 the draft is no longer needed. isAddSuccess stops
                            // onPause and onDestroy from saving it again, and the stored copy is
                            // cleared.
                            if (invoiceID == 0) {
                                isAddSuccess = true;
                                SpUtils.clearLocalVatInvoice();
                            }
                            // Returns RESULT_OK to the caller and closes the screen.
                            setResult(RESULT_OK);
                            onBackPressedSupport();
                        } else {
                            // A failure shows the server's message rather than a fixed string.
                            ToastUtils.showShort(commonResponse.getMessage());
                        }
                    }
                });
    }

    /**
     * Amends invoice invoiceID with the editable fields only; unit nature and tax code are not
     * sent. Success and failure are handled the same way as in addNewInvoice.
     */
    public void updateCreditInvoice(String companyName, String address, String phone, String bankName, String account, String img_path, Integer invoiceID) {
        Api.getService(HostType.WK)
                .updateInvoice(invoiceID, address, phone, bankName, account, img_path, companyName)
                .compose(RxHelper.handleIO())
                .subscribe(new RxSubscriber<BaseResponse>(mRxManager, true) {
                    @Override
                    protected void _onNext(BaseResponse commonResponse) {
                        if (commonResponse.getCode() == 200) {
                            ToastUtils.showShort(R.string.operation_success);
                            if (invoiceID == 0) {
                                isAddSuccess = true;
                                SpUtils.clearLocalVatInvoice();
                            }
                            setResult(RESULT_OK);
                            onBackPressedSupport();
                        } else {
                            ToastUtils.showShort(commonResponse.getMessage());
                        }
                    }
                });
    }

    //底部弹框选择单位性质
    private void showTaxAddDialog() {
        // The dialog is stored in the field before show, so the listener in handleView3 can
        // dismiss it. The sheet is 200dp tall and dims the background by 0.6.
        dialog = BottomDialog.create(getSupportFragmentManager())
                .setViewListener(new BottomDialog.ViewListener() {
                    @Override
                    public void bindView(View v) {
                        handleView3(v);
                    }
                })
                .setLayoutRes(R.layout.dialog_invoice_cpy_nature)
                .setDimAmount(0.6f)
                .setHeight(SizeUtils.dp2px(200))
                .setTag("BottomDialog");
        dialog.show();
    }

    private void handleView3(View v) {
        RadioGroup taxadd_rg = (RadioGroup) v.findViewById(R.id.taxadd_rg);
        RadioButton radioButton1 = (RadioButton) v.findViewById(R.id.rbt1);
        RadioButton radioButton2 = (RadioButton) v.findViewById(R.id.rbt2);

        // Preselects the radio button that matches the current unit nature. Any value other than 1
        // or 2 leaves both buttons unselected.
        if (mVatInvoice.getUnit_nature() == 1) {
            radioButton1.setSelected(true);
        } else if (mVatInvoice.getUnit_nature() == 2) {
            radioButton2.setSelected(true);
        } else {
            radioButton1.setSelected(false);
            radioButton2.setSelected(false);
        }

        taxadd_rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // rbt1 maps to unit nature 1 and any other checked id maps to 2. The choice
                // updates both the model and the label, and the submit path reads the label.
                if (checkedId == R.id.rbt1) {
                    mVatInvoice.setUnit_nature(1);
                    mTvInvoiceCpyNature.setText(R.string.small_taxpayer);
                } else {
                    mVatInvoice.setUnit_nature(2);
                    mTvInvoiceCpyNature.setText(R.string.general_taxpayer);
                }
                // Closes the sheet once a choice is made.
                if (dialog != null)
                    dialog.dismiss();
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for request code 2500 are handled. The paths from GlideEngine.transfor are
        // appended to the image list, and an empty result is ignored.
        if (requestCode == 2500) {
            ArrayList<String> path = GlideEngine.transfor(data);
            if (ObjectUtils.isEmpty(path)) {
                return;
            }
            imgListView.addImageList(path);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // 新增时把填写的内容同步到对象，销毁时保存到本地以防数据丢失
        if (mVatInvoice != null && mVatInvoice.getId() == 0 && !isAddSuccess) {
            // The text is copied without trimming. The dialog has already written the unit nature
            // into the model, and image paths are not copied here.
            mVatInvoice.setCompanyName(mEtAddInvoiceName.getText().toString());
            mVatInvoice.setItin(mEtAddInvoiceCode.getText().toString());
            mVatInvoice.setAddress(mEtAddInvoiceAddress.getText().toString());
            mVatInvoice.setPhone(mEtAddInvoicePhone.getText().toString());
            mVatInvoice.setBank_name(mEtAddInvoiceBank.getText().toString());
            mVatInvoice.setAccount(mEtAddInvoiceAccount.getText().toString());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Saves the draft only for an invoice with id 0 that was not submitted successfully. The
        // next initView without a 'data' extra loads it back.
        if (mVatInvoice != null && mVatInvoice.getId() == 0 && !isAddSuccess) {
            SpUtils.saveVatInvoice2Local(mVatInvoice);
        }
    }

    @Override
    public int getLayoutRes() {
        return R.layout.acti_add_special_vat_invoice;
    }
}
