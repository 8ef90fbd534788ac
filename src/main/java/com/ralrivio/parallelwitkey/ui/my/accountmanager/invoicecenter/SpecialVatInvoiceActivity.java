/*
 * Form that attaches a special VAT invoice and a recipient address to an order. It returns the
 * filled InvoiceAndAddress as "data" with RESULT_OK. The invoice is picked in InvoiceListActivity
 * (request 5) and the address in InvoiceAddressListActivity (request 6). mInvoice is the one
 * object handed to each picker and replaced by what it returns. The incoming "data" extra prefills
 * the form. In "advance" mode manual invoice choice is blocked, and when the passed invoice is not
 * bound, the bound one is looked up from the invoice list.
 */
package com.ralrivio.parallelwitkey.ui.my.accountmanager.invoicecenter;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ObjectUtils;
import com.mingxiu.dialog.dialog.IOSAlert;
import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.api.APIServiceImp;
import com.ralrivio.parallelwitkey.app.App;
import com.ralrivio.parallelwitkey.base.BaseActivity;
import com.ralrivio.parallelwitkey.bean.BaseData;
import com.ralrivio.parallelwitkey.bean.InvoiceAndAddress;
import com.ralrivio.parallelwitkey.bean.VatInvoice;
import com.ralrivio.parallelwitkey.rx.RxSubscriber;
import com.ralrivio.parallelwitkey.widget.GeneralView;

public class SpecialVatInvoiceActivity extends BaseActivity {

    @BindView(R.id.view_special_vat_select)
    GeneralView mViewSpecialVatSelect;
    @BindView(R.id.et_invoice_content)
    EditText mEtInvoiceContent;
    @BindView(R.id.view_invoice_send_address)
    GeneralView mViewInvoiceSendAddress;
    @BindView(R.id.bt)
    Button mBt;
    /**
     * Null when the caller passes no "data" extra; initView then prefills nothing.
     */
    private InvoiceAndAddress mInvoice;
    private String mType = "order";

    @Override
    public int getLayoutId() {
        return R.layout.activity_special_vat_invoice;
    }

    @Override
    public void initView() {
        mType = getIntent().getStringExtra("type");

        if (ObjectUtils.isNotEmpty(getIntent().getSerializableExtra("data"))) {
            mInvoice = (InvoiceAndAddress) getIntent().getSerializableExtra("data");
        }

        if (ObjectUtils.isNotEmpty(mInvoice)) {
            switch (mType) {
                case "order":
                    // Order mode prefills only when an invoice was already chosen, that is, when
                    // the invoice id is non-zero.
                    if (mInvoice.getInvoiceId() != 0) {
                        setView();
                    }
                    break;
                case "advance":
                    if (mInvoice.isIs_bind()) {
                        setView();
                    } else { //获取增值发票列表，遍历查找已绑定（is_bind）的发票
                        APIServiceImp.getInstance(mRxManager)
                                .employInvoiceList(-1, new RxSubscriber<BaseData<VatInvoice>>() {
                                    @Override
                                    protected void _onNext(BaseData<VatInvoice> data) {
                                        if (ObjectUtils.isNotEmpty(data)) {
                                            for (VatInvoice vatinvoice : data.getItems()) {
                                                if (vatinvoice.isIs_bind()) {
                                                    mInvoice.setInvoiceAndAddress(vatinvoice);
                                                    if (ObjectUtils.isNotEmpty(mInvoice.getInvoice_company_name())) {
                                                        // Names longer than 12 characters are cut: a
                                                        // 15-character name shows its first 12 characters
                                                        // plus "...". setView and onActivityResult use the
                                                        // same rule.
                                                        if (mInvoice.getInvoice_company_name().length() > 12) {
                                                            mViewSpecialVatSelect.getmTvRight().setText(mInvoice.getInvoice_company_name().substring(0, 12) + "...");
                                                        } else {
                                                            mViewSpecialVatSelect.getmTvRight().setText(mInvoice.getInvoice_company_name());
                                                        }
                                                    }
                                                }
                                            }
                                        }

                                    }
                                });
                    }
                    break;
            }
        }

    }

    /**
     * Copies company name, title and consignee from mInvoice into the form; an empty field leaves
     * that view's current text unchanged.
     */
    private void setView() {
        if (ObjectUtils.isNotEmpty(mInvoice.getInvoice_company_name())) {
            if (mInvoice.getInvoice_company_name().length() > 12) {
                mViewSpecialVatSelect.getmTvRight().setText(mInvoice.getInvoice_company_name().substring(0, 12) + "...");
            } else {
                mViewSpecialVatSelect.getmTvRight().setText(mInvoice.getInvoice_company_name());
            }
        }

        if (ObjectUtils.isNotEmpty(mInvoice.getInvoice_title())) {
            mEtInvoiceContent.setText(mInvoice.getInvoice_title());
        }

        if (ObjectUtils.isNotEmpty(mInvoice.getInvoice_recipients_consignee())) {
            mViewInvoiceSendAddress.getmTvRight().setText(mInvoice.getInvoice_recipients_consignee());
        }
    }


    @OnClick({R.id.bt, R.id.view_invoice_send_address, R.id.view_special_vat_select})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt:
                // Checks run in order: invoice chosen, content not blank, address chosen. The
                // first failure shows a toast and stops. A row still showing the please_select
                // text counts as not chosen.
                if (getString(R.string.please_select).equals(mViewSpecialVatSelect.getmTvRight().getText())) {
                    App.getInstance().showToast(getString(R.string.please_select_vat_invoice));
                } else if (ObjectUtils.isEmpty(mEtInvoiceContent.getText().toString().trim())) {
                    App.getInstance().showToast(getString(R.string.please_write_invoice_content));
                } else if (getString(R.string.please_select).equals(mViewInvoiceSendAddress.getmTvRight().getText())) {
                    App.getInstance().showToast(getString(R.string.please_select_invoice_address));
                } else {
                    Intent intent = new Intent();
                    // The trimmed content is written into mInvoice before it is returned, so the
                    // caller receives the title exactly as validated.
                    mInvoice.setInvoice_title(mEtInvoiceContent.getText().toString().trim());
                    intent.putExtra("data", mInvoice);
                    setResult(RESULT_OK, intent);
                    onBackPressedSupport();
                }
                break;
            case R.id.view_invoice_send_address:
                // Passes the current mInvoice so the address picker starts from it; its result
                // comes back under request 6.
                startActivityForResult(new Intent(this, InvoiceAddressListActivity.class).putExtra("data", mInvoice).putExtra("type", "order"), 6);

                break;
            case R.id.view_special_vat_select:
                // In advance mode the invoice can only come from the bound lookup, so this row
                // shows a notice instead of opening the picker.
                if ("advance".equals(mType)) {
                    new IOSAlert.Builder(this).setMessage("请选择已授信专票发布商业垫款订单").setPositiveButton(R.string.confirm).show();
                } else {
                    // Opens InvoiceListActivity in order mode, which preselects mInvoice's invoice
                    // id and returns the chosen entry merged into this object.
                    startActivityForResult(new Intent(this, InvoiceListActivity.class).putExtra("data", mInvoice).putExtra("type", "order"), 5);
                }
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both results replace mInvoice with the returned object, so each picker must return the
        // whole merged InvoiceAndAddress or earlier choices in the form are dropped.
        if (requestCode == 5 && resultCode == RESULT_OK && ObjectUtils.isNotEmpty(data)) {
            mInvoice = (InvoiceAndAddress) data.getSerializableExtra("data");
            if (mInvoice.getInvoice_company_name().length() > 12) {
                mViewSpecialVatSelect.getmTvRight().setText(mInvoice.getInvoice_company_name().substring(0, 12) + "...");
            } else {
                mViewSpecialVatSelect.getmTvRight().setText(mInvoice.getInvoice_company_name());
            }
        }

        if (requestCode == 6 && resultCode == RESULT_OK && ObjectUtils.isNotEmpty(data)) {
            mInvoice = (InvoiceAndAddress) data.getSerializableExtra("data");
            mViewInvoiceSendAddress.getmTvRight().setText(mInvoice.getInvoice_recipients_consignee());
        }
    }
}
