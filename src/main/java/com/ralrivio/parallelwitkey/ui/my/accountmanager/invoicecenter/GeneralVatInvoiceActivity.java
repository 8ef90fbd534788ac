/*
 * Edits the general VAT invoice part of an InvoiceAndAddress that the caller passes in the "data"
 * extra, and hands the updated object back. initView fills the head, code and content fields and
 * the address row from that object when is_invoice is 2. Tapping the address row opens
 * InvoiceAddressListActivity with request code 6, and the object it returns replaces mInvoice and
 * the row's text. Submit checks the fields, writes them into mInvoice, sets is_invoice to 2 and
 * returns the object with RESULT_OK.
 */
package com.ralrivio.parallelwitkey.ui.my.accountmanager.invoicecenter;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ObjectUtils;
import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.app.App;
import com.ralrivio.parallelwitkey.base.BaseActivity;
import com.ralrivio.parallelwitkey.bean.InvoiceAndAddress;
import com.ralrivio.parallelwitkey.widget.GeneralView;

public class GeneralVatInvoiceActivity extends BaseActivity {


    @BindView(R.id.et_invoice_head)
    EditText mEtInvoiceHead;
    @BindView(R.id.et_invoice_code)
    EditText mEtInvoiceCode;
    @BindView(R.id.et_invoice_content)
    EditText mEtInvoiceContent;
    @BindView(R.id.view_invoice_send_address)
    GeneralView mViewInvoiceSendAddress;
    @BindView(R.id.bt)
    Button mBt;
    /**
     * The object shared with the caller and the address list. It is replaced by the one the
     * address list returns, so later edits go into that returned object.
     */
    private InvoiceAndAddress mInvoice;

    @Override
    public int getLayoutId() {
        return R.layout.activity_general_vat_invoice;
    }

    @Override
    public void initView() {
        if (ObjectUtils.isNotEmpty(getIntent().getSerializableExtra("data"))) {
            mInvoice = (InvoiceAndAddress) getIntent().getSerializableExtra("data");
        }
        // Fields are filled in only when is_invoice is 2, the same value submit stores. So an
        // object saved earlier by this screen shows its values again.
        if (ObjectUtils.isNotEmpty(mInvoice.getIs_invoice()) && mInvoice.getIs_invoice() == 2) {
            if (ObjectUtils.isNotEmpty(mInvoice.getInvoice_company_name())) {
                // Names of any length are shown in full. On submit, the field text is what
                // gets stored.
                mEtInvoiceHead.setText(mInvoice.getInvoice_company_name());
            }
            if (ObjectUtils.isNotEmpty(mInvoice.getInvoice_itin())) {
                mEtInvoiceCode.setText(mInvoice.getInvoice_itin());
            }
            if (ObjectUtils.isNotEmpty(mInvoice.getInvoice_title())) {
                mEtInvoiceContent.setText(mInvoice.getInvoice_title());
            }
            if (ObjectUtils.isNotEmpty(mInvoice.getInvoice_recipients_consignee())) {
                // The address row shows the consignee name from the object.
                mViewInvoiceSendAddress.getmTvRight().setText(mInvoice.getInvoice_recipients_consignee());
            }
        }
    }

    @OnClick({R.id.view_invoice_send_address, R.id.bt})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.view_invoice_send_address:
                // Passes the current mInvoice as "position" with type "order". Request code 6 is
                // matched again in onActivityResult.
                startActivityForResult(new Intent(this, InvoiceAddressListActivity.class).putExtra("position", mInvoice).putExtra("type", "order"), 6);
                break;
            case R.id.bt:
                // The checks run as head, code present, code length, content, address chosen. Only
                // the first failure shows a toast.
                if (ObjectUtils.isEmpty(mEtInvoiceHead.getText().toString().trim())) {
                    App.getInstance().showToast(getString(R.string.please_write_invoice_head));
                } else if (ObjectUtils.isEmpty(mEtInvoiceCode.getText().toString().trim())) {
                    App.getInstance().showToast(getString(R.string.please_write_invoice_code));
                } else if (!(mEtInvoiceCode.getText().toString().trim().length() == 15
                        || mEtInvoiceCode.getText().toString().trim().length() == 18)) {
                    App.getInstance().showToast(getString(R.string.please_write_invoice_code_length));
                } else if (ObjectUtils.isEmpty(mEtInvoiceContent.getText().toString().trim())) {
                    App.getInstance().showToast(getString(R.string.please_write_invoice_content));
                } else if (getString(R.string.please_select).equals(mViewInvoiceSendAddress.getmTvRight().getText())) {
                    App.getInstance().showToast(getString(R.string.please_select_invoice_address));
                } else {
                    // The field values go into mInvoice, and the address fields set by the address
                    // list are kept. The whole object is then returned in "data".
                    mInvoice.setInvoice_company_name(mEtInvoiceHead.getText().toString().trim());
                    mInvoice.setInvoice_itin(mEtInvoiceCode.getText().toString().trim());
                    mInvoice.setInvoice_title(mEtInvoiceContent.getText().toString().trim());
                    mInvoice.setIs_invoice(2);
                    Intent intent = new Intent();
                    intent.putExtra("data", mInvoice);
                    setResult(RESULT_OK, intent);
                    onBackPressedSupport();
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // mInvoice is replaced only by a RESULT_OK reply that carries data. A cancelled list
        // leaves both mInvoice and the row unchanged.
        if (requestCode == 6 && resultCode == RESULT_OK && ObjectUtils.isNotEmpty(data)) {
            mInvoice = (InvoiceAndAddress) data.getSerializableExtra("data");
            // The row is refreshed from the returned object's consignee, so the check at submit
            // sees that an address was chosen.
            mViewInvoiceSendAddress.getmTvRight().setText(mInvoice.getInvoice_recipients_consignee());
        }
    }
}
