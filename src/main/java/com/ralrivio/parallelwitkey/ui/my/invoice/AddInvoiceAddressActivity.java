/*
 * Collects an invoice recipient's name, phone, picked region and street address, validates them,
 * and sends them to the WK service as a new recipient record. initView attaches a TextInputHelper
 * to the add button. A click on select_tv opens the address picker, which fills mZone and the
 * region label. A click on add_btn runs the field checks in order and calls
 * insertInvoiceRecipients, which closes the screen with RESULT_OK on a 200 response.
 */
package com.ralrivio.parallelwitkey.ui.my.invoice;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.api.Api;
import com.ralrivio.parallelwitkey.api.HostType;
import com.ralrivio.parallelwitkey.base.BaseActivity;
import com.ralrivio.parallelwitkey.rx.BaseResponse;
import com.ralrivio.parallelwitkey.rx.RxHelper;
import com.ralrivio.parallelwitkey.rx.RxSubscriber;
import com.ralrivio.parallelwitkey.utils.AddressPickerUtils;
import com.ralrivio.parallelwitkey.utils.DoubleClickUtils;
import com.ralrivio.parallelwitkey.utils.SpUtils;
import com.ralrivio.parallelwitkey.utils.TextInputHelper;
import com.ralrivio.parallelwitkey.utils.Utils;

public class AddInvoiceAddressActivity extends BaseActivity {
    @BindView(R.id.et_add_invoice_name)
    EditText mEtAddInvoiceName;
    @BindView(R.id.et_add_invoice_phone)
    EditText mEtAddInvoicePhone;
    @BindView(R.id.tv_add_invoice_zone)
    TextView mTvAddInvoiceZone;
    @BindView(R.id.et_add_invoice_address)
    EditText mEtAddInvoiceAddress;
    @BindView(R.id.add_btn)
    TextView addBtn;

    /**
     * Region chosen in the picker, stored as the three options joined by '|': options A, B and C
     * give 'A|B|C'. It is set only from the picker callback and is put in front of the street
     * address on submit.
     */
    private String mZone;

    @Override
    public void initView() {
        dealInputHelp();
    }

    private void dealInputHelp() {
     // Registers the four input views, including the region label, with a helper built around
     // addBtn.
     new TextInputHelper(addBtn).addViews(mEtAddInvoiceName,mEtAddInvoicePhone,mTvAddInvoiceZone,mEtAddInvoiceAddress);
    }
    @OnClick({R.id.select_tv, R.id.add_btn})
    public void click(View v) {
        // Clicks that DoubleClickUtils flags as repeats on the same view are dropped.
        if (DoubleClickUtils.getInstance().isDoubleClick(v)) {
            return;
        }
        switch (v.getId()) {
            case R.id.select_tv:
                // Hides the keyboard first so it does not cover the picker.
                Utils.hideSoftInput(this);
                AddressPickerUtils.getInstance(this).show(new AddressPickerUtils.PickerOptionsListener() {
                    @Override
                    public void onOptionsSelect(String option1, String option2, String option3) {
                        mZone = option1+"|"+option2+"|"+option3;
                        // The label shows the same three options separated by spaces, so the label
                        // and mZone use different formats.
                        mTvAddInvoiceZone.setText(option1 + " " + option2 + " " + option3);
                    }
                });
                break;
            case R.id.add_btn:
                // The checks run in a fixed order, and the first one that fails shows its toast
                // and returns, so each tap gives at most one message.
                if (ObjectUtils.isEmpty(mEtAddInvoiceName.getText().toString().trim())) {
                    ToastUtils.showShort(R.string.please_write_receiver);
                    return;
                }
                if (ObjectUtils.isEmpty(mEtAddInvoicePhone.getText().toString().trim())) {
                    ToastUtils.showShort(R.string.please_write_address_phone);
                    return;
                }
                // The trimmed phone must have at least five characters: '1234' is rejected and
                // '12345' passes.
                if (mEtAddInvoicePhone.getText().toString().trim().length()<5) {
                    ToastUtils.showShort(R.string.phone_number_error);
                    return;
                }

                // The region check reads the label text, which only the picker callback fills.
                if (ObjectUtils.isEmpty(mTvAddInvoiceZone.getText().toString().trim())) {
                    ToastUtils.showShort(R.string.please_write_zone);
                    return;
                }
                if (ObjectUtils.isEmpty(mEtAddInvoiceAddress.getText().toString().trim())) {
                    ToastUtils.showShort(R.string.please_write_address);
                    return;
                }

                // The address argument is mZone, then '|', then the trimmed street, for example
                // 'A|B|C|Street 1'.
                insertInvoiceRecipients(mEtAddInvoiceName.getText().toString().trim(),mEtAddInvoicePhone.getText().toString().trim(),mZone+"|"+mEtAddInvoiceAddress.getText().toString().trim());

                break;
        }
    }

    /**
     * Sends the name, the stored user id, the phone and the composed address. The subscriber is
     * tied to mRxManager.
     */
    public void insertInvoiceRecipients(String recipients_name,String recipients_phone,String recipients_address) {
        Api.getService(HostType.WK)
                .insertInvoiceRecipients(recipients_name,SpUtils.getUserId(),recipients_phone,recipients_address)
                .compose(RxHelper.handleIO())
                .subscribe(new RxSubscriber<BaseResponse>(mRxManager,true) {
                    @Override
                    protected void _onNext(BaseResponse baseResponse) {

                        // Only code 200 counts as success: it shows a toast, returns RESULT_OK to
                        // the caller and closes the screen. Any other code shows a generic error
                        // toast.
                        if (baseResponse.getCode() == 200) {
                            ToastUtils.showShort(R.string.operation_success);
                            setResult(RESULT_OK);
                            onBackPressedSupport();
                        } else {
                            ToastUtils.showShort(R.string.operation_error);
                        }
                    }
                });
    }
    @Override
    public int getLayoutRes() {
        return R.layout.act_add_invoice_address;
    }
}
