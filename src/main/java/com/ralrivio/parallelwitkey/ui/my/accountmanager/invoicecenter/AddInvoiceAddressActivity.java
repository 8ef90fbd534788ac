/*
 * Collects a recipient name, phone, chosen region and street address, checks them in a fixed
 * order, and posts them to the server as a new invoice mailing address. Tapping the zone row hides
 * the keyboard and opens the shared address picker. The picker's three choices are stored in mZone
 * joined by '|' and shown in the row separated by spaces. Tapping submit runs the checks: the
 * first one that fails shows its toast and stops. If all pass, insertInvoiceRecipients sends the
 * data and, on code 200, returns RESULT_OK to the caller and closes.
 */
package com.ralrivio.parallelwitkey.ui.my.accountmanager.invoicecenter;

import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.api.APIServiceImp;
import com.ralrivio.parallelwitkey.app.App;
import com.ralrivio.parallelwitkey.base.BaseActivity;
import com.ralrivio.parallelwitkey.rx.BaseResponse;
import com.ralrivio.parallelwitkey.rx.RxSubscriber;
import com.ralrivio.parallelwitkey.utils.AddressPickerUtils;

/**
 * 新增收票地址
 */
public class AddInvoiceAddressActivity extends BaseActivity {

    @BindView(R.id.et_add_invoice_name)
    EditText mEtAddInvoiceName;
    @BindView(R.id.et_add_invoice_phone)
    EditText mEtAddInvoicePhone;
    @BindView(R.id.tv_add_invoice_zone)
    TextView mTvAddInvoiceZone;
    @BindView(R.id.et_add_invoice_address)
    EditText mEtAddInvoiceAddress;
    @BindView(R.id.bt)
    Button mBt;
    /**
     * The three picker choices joined by '|', e.g. "A|B|C". It is null until the picker returns,
     * and it becomes the prefix of the street address on submit.
     */
    private String mZone;

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_invoice_address;
    }

    @OnClick({R.id.bt, R.id.tv_add_invoice_zone})
    public void onClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_add_invoice_zone:
                // The keyboard is hidden first so that one opened by a text field does not stay
                // over the picker.
                KeyboardUtils.hideSoftInput(mTvAddInvoiceZone);
                AddressPickerUtils.getInstance(AddInvoiceAddressActivity.this).show(new AddressPickerUtils.PickerOptionsListener() {
                    @Override
                    public void onOptionsSelect(String options1, String options2, String options3) {
                        mZone = options1 + "|" + options2 + "|" + options3;
                        mTvAddInvoiceZone.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
                        mTvAddInvoiceZone.setText(options1 + " " + options2 + " " + options3);
                    }
                });
                break;
            case R.id.bt:
                // The checks run as name, phone present, phone format, zone, address. Only the
                // first failure is reported, and the request goes out only when every check
                // passes.
                if (ObjectUtils.isEmpty(mEtAddInvoiceName.getText().toString().trim())) {
                    App.getInstance().showToast(R.string.please_write_receiver);
                } else if (ObjectUtils.isEmpty(mEtAddInvoicePhone.getText().toString().trim())) {
                    App.getInstance().showToast(R.string.please_write_address_phone);
                } else if (!(RegexUtils.isMobileExact(mEtAddInvoicePhone.getText().toString().trim()) || RegexUtils.isTel(mEtAddInvoicePhone.getText().toString().trim()))) {
                    App.getInstance().showToast(R.string.phone_number_error);
                } else if (ObjectUtils.isEmpty(mTvAddInvoiceZone.getText().toString().trim())) {
                    App.getInstance().showToast(R.string.please_write_zone);
                } else if (ObjectUtils.isEmpty(mEtAddInvoiceAddress.getText().toString().trim())) {
                    App.getInstance().showToast(R.string.please_write_address);
                } else {
                    // The address sent is mZone, a '|', then the trimmed street text. For example,
                    // "A|B|C" and "No. 5" give "A|B|C|No. 5".
                    insertInvoiceRecipients(mEtAddInvoiceName.getText().toString().trim(),
                            mEtAddInvoicePhone.getText().toString().trim(),
                            mZone + "|" + mEtAddInvoiceAddress.getText().toString().trim());
                }
                break;
        }
    }

    /**
     * Sends the three values through the API service tied to mRxManager. Only response code 200
     * counts as success. Any other code, and any error, shows the same failure toast and keeps the
     * screen open for another try.
     */
    public void insertInvoiceRecipients(String recipients_name, String recipients_phone, String recipients_address) {
        APIServiceImp.getInstance(mRxManager).insertInvoiceRecipients(recipients_name, recipients_phone, recipients_address, new RxSubscriber<BaseResponse>() {

            @Override
            protected void _onNext(BaseResponse response) {
                if (response.getCode() == 200) {
                    App.getInstance().showToast(R.string.operation_success);
                    // RESULT_OK tells the screen that opened this one that an address was added,
                    // before this screen closes.
                    setResult(RESULT_OK);
                    onBackPressedSupport();
                } else {
                    App.getInstance().showToast(R.string.operation_error);
                }
            }

            @Override
            protected void _onError(String message) {
                App.getInstance().showToast(R.string.operation_error);
            }
        });
    }

}
