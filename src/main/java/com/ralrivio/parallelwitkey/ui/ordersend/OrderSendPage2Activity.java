/*
 * Runs the second step of an order-publishing flow, where the user picks a contract type, invoice
 * type, tax rate, invoice and recipient address for the PublishBean handed over from the previous
 * step. Three requests fill the invoice list, the address list and the tax-rate list. Choices are
 * kept as "selecte" flags on list items and in the shared mInvoice object. saveData later copies
 * the chosen invoice and address into the bean through mInvoice.setPublishData. gotoNextPage
 * checks those choices before the bean is passed on to OrderSendPage3Activity, and a back press
 * sends the bean back to the caller. payment_way 2 locks the invoice type and tax rate to fixed
 * values.
 */
package com.ralrivio.parallelwitkey.ui.ordersend;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.iwgang.simplifyspan.SimplifySpanBuild;
import cn.iwgang.simplifyspan.unit.SpecialTextUnit;

import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.kyleduo.switchbutton.SwitchButton;
import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.View.bottom_dialog.BottomDialog;
import com.ralrivio.parallelwitkey.api.Api;
import com.ralrivio.parallelwitkey.api.HostType;
import com.ralrivio.parallelwitkey.base.BaseActivity;
import com.ralrivio.parallelwitkey.bean.AddTaxBean;
import com.ralrivio.parallelwitkey.bean.AddTaxBean2;
import com.ralrivio.parallelwitkey.bean.InvoiceAddress;
import com.ralrivio.parallelwitkey.bean.InvoiceAndAddress;
import com.ralrivio.parallelwitkey.bean.PublishBean;
import com.ralrivio.parallelwitkey.bean.VatInvoice;
import com.ralrivio.parallelwitkey.rx.BaseData;
import com.ralrivio.parallelwitkey.rx.RxHelper;
import com.ralrivio.parallelwitkey.rx.RxSubscriber;
import com.ralrivio.parallelwitkey.ui.my.invoice.InvoiceAddressListActivity;
import com.ralrivio.parallelwitkey.ui.my.invoice.InvoiceListActivity;
import com.ralrivio.parallelwitkey.ui.web.WebActivity;
import com.ralrivio.parallelwitkey.utils.DoubleClickUtils;
import com.ralrivio.parallelwitkey.utils.MaterialDialogOnclickCallback;
import com.ralrivio.parallelwitkey.utils.MaterialDialogUtils;
import com.ralrivio.parallelwitkey.utils.MaxTextLengthFilter;
import com.ralrivio.parallelwitkey.utils.SpUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the page state. mPublishBean is the object passed between steps, and mInvoice collects
 * invoice-related choices until saveData copies them into the bean.
 */
public class OrderSendPage2Activity extends BaseActivity {
    @BindView(R.id.oder_btn)
    ImageView                        oderBtn;
    @BindView(R.id.page2_choice_contract_tv)
    TextView                         page2ChoiceContractTv;
    @BindView(R.id.page2_choice_invoicetype_tv)
    TextView                         page2ChoiceInvoicetypeTv;
    @BindView(R.id.goods_name_et)
    EditText                         goodsNameEt;
    @BindView(R.id.invoice_remark_et)
    EditText                         invoiceRemarkEt;
    @BindView(R.id.invoice_remark_sb)
    SwitchButton                     invoiceRemarkSb;
    @BindView(R.id.invoice_remark_v)
    View                             invoiceRemarkV;
    @BindView(R.id.invoice_recycler)
    RecyclerView                     invoiceRecycler;
    @BindView(R.id.address_recycler)
    RecyclerView                     addressRecycler;
    @BindView(R.id.add_tax_cl)
    ConstraintLayout                 addTaxCl;
    @BindView(R.id.add_tax_rate_tv)
    TextView                         addTaxRateTv;
    @BindView(R.id.tv_unit_nature_tip)
    TextView                         mTvUnitNatureTip;
    @BindView(R.id.invoice_sb)
    SwitchButton                     invoiceSb;
    /**
     * Each dialog reference is kept so the click handlers inside it can dismiss it after a choice.
     */
    private BottomDialog             contractDialog;//选择合同
    private BottomDialog             taxAddDialog;//选择增值税
    private BottomDialog             taxRageDialog;//选择税率
    private BaseQuickAdapter<AddTaxBean, BaseViewHolder>  mAddTaxAdapter;
    private BaseQuickAdapter<VatInvoice, BaseViewHolder>  mInvoiceAdapter;
    /**
     * Index 0 of this list is read by setInvoiceType and click() to decide whether the first
     * invoice is a small-taxpayer one (unit_nature 1).
     */
    private List<VatInvoice>                              mInvoiceDatas;
    private BaseQuickAdapter<InvoiceAddress, BaseViewHolder> mAddressAdapter;
    private List<InvoiceAddress>                             mAddressDatas;
    /**
     * This list is filled in place by the tax-rate request, and mAdapter wraps the same instance.
     * setAddTaxRageValue iterates it, so it must exist whenever payment_way is not 2.
     */
    private List<AddTaxBean2>                                addTaxList;
    private BaseQuickAdapter<AddTaxBean2, BaseViewHolder>    mAdapter;

    private PublishBean mPublishBean;

    /**
     * Shared store for is_bind, is_invoice, add_tax_rage_type, the recipient id and the invoice
     * title data, read by the validation and copied into the bean by setPublishData.
     */
    private InvoiceAndAddress mInvoice     = new InvoiceAndAddress();
    /**
     * isInvoicesAddressEmpty is set from the address response. Either flag being true makes
     * gotoNextPage reject the page.
     */
    private boolean           isInvoicesEmpty = false;
    private boolean           isInvoicesAddressEmpty = false;

    @Override
    public int getLayoutRes() {
        return R.layout.act_order_send_page2;
    }

    @Override
    public void initView() {
        // The bean arrives under the same "publish_bean" key this page uses for its results. A
        // missing extra falls back to an empty bean, so later getters never see null.
        mPublishBean = (PublishBean) getIntent().getSerializableExtra("publish_bean");
        if (mPublishBean == null) mPublishBean = new PublishBean();
        // Passes the incoming bean to mInvoice, whose values (such as getInvoice_recipients_id)
        // are read when the lists load.
        mInvoice.setInvoiceAddressData(mPublishBean);
        startOrderBtnAnim();
        // is_bind is true only for pay_type 3. gotoNextPage stops at its first check whenever
        // is_bind is false.
        if (mPublishBean.getPay_type() == 3) {
            mInvoice.setIs_bind(true);
        } else {
            mInvoice.setIs_bind(false);
        }

        // The listener is attached before setChecked, so restoring the saved state also writes it
        // back into the bean.
        invoiceSb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mPublishBean.setIs_show_invoice(isChecked);
            }
        });
        invoiceSb.setChecked(mPublishBean.isIs_show_invoice());
        // Caps goods-name input through MaxTextLengthFilter, with 92 as its limit argument.
        goodsNameEt.setFilters(new InputFilter[]{new MaxTextLengthFilter(this, 92)});
        invoiceRemarkEt.setText(mPublishBean.getInvoiceRemark());
        // The checked state is set before the listener below is attached, so restoring it does not
        // run the visibility toggle.
        invoiceRemarkSb.setChecked(mPublishBean.isRemark());
        invoiceRemarkSb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    invoiceRemarkV.setVisibility(View.VISIBLE);
                    invoiceRemarkEt.setVisibility(View.VISIBLE);
                } else {
                    invoiceRemarkV.setVisibility(View.GONE);
                    invoiceRemarkEt.setVisibility(View.GONE);
                }
            }
        });

        // Each init call starts its own request. The invoice and address responses then set
        // default selections on their lists.
        initInvoiceRecycler();

        initAddressRecycler();

        initAddTaxRecycler();

        fillData();
    }

    /**
     * Shows the contract label and restores the goods text saved in the bean.
     */
    private void fillData() {
        //合同类型
        setContractType();
        //商品信息
        goodsNameEt.setText(mPublishBean.getInvoice_title());

    }

    /**
     * Maps payment_way and contract_type to the label. contract_type 2 keeps its label in every
     * branch. Otherwise payment_way 1 forces contract_type 3 and payment_way 2 forces 4, while the
     * default branch leaves contract_type unchanged. Example: payment_way 2 with contract_type 1
     * shows d_contract and stores 4.
     */
    private void setContractType() {
        if (mPublishBean == null) return;
        switch (mPublishBean.getPayment_way()) {
            default://标准合同
                if (mPublishBean.getContract_type() == 2) {
                    page2ChoiceContractTv.setText("私人订制合同");
                } else {
                    page2ChoiceContractTv.setText(getString(R.string.a_contract));
                }
                break;
            case 1://威客直付
                if (mPublishBean.getContract_type() == 2) {
                    page2ChoiceContractTv.setText("私人订制合同");
                } else {
                    page2ChoiceContractTv.setText("威客直付合同");
                    mPublishBean.setContract_type(3);
                }
                break;
            case 2://总包
                if (mPublishBean.getContract_type() == 2) {
                    page2ChoiceContractTv.setText("私人订制合同");
                } else {
                    page2ChoiceContractTv.setText(getString(R.string.d_contract));
                    mPublishBean.setContract_type(4);
                }
                break;
        }
    }
    /**
     * Decides the invoice type label and the visibility of the tax-rate row in three cases:
     * payment_way 2, a small-taxpayer first invoice, or the user's current is_invoice choice.
     */
    private void setInvoiceType() {
        if (mPublishBean == null) return;
        // Clearing the compound drawables removes the row's indicator icons, because click()
        // ignores taps on these rows for payment_way 2.
        if (mPublishBean.getPayment_way() == 2) {
            //总包只能开增值税专票
            page2ChoiceInvoicetypeTv.setText("增值税专用发票");
            mInvoice.setIs_invoice(1);
            page2ChoiceInvoicetypeTv.setCompoundDrawables(null, null, null, null);
            addTaxCl.setVisibility(View.VISIBLE);
            addTaxRateTv.setCompoundDrawables(null, null, null, null);
            setAddTaxRageValue(mPublishBean.getPayment_way());

        } else {
            // A first invoice with unit_nature 1 forces is_invoice 2, hides the tax-rate row and
            // shows the tip, whatever the user chose before.
            if (ObjectUtils.isNotEmpty(mInvoiceDatas) && mInvoiceDatas.get(0).getUnit_nature() == 1) {
                //小规模纳税人只能开增值税普票
                mInvoice.setIs_invoice(2);
                page2ChoiceInvoicetypeTv.setText("增值税普通发票");
                page2ChoiceInvoicetypeTv.setCompoundDrawables(null, null, null, null);
                addTaxCl.setVisibility(View.GONE);
                mTvUnitNatureTip.setVisibility(View.VISIBLE);
            } else {
                // is_invoice 0 (nothing chosen yet) leaves the label empty and the tax-rate row
                // hidden.
                if (mInvoice.getIs_invoice() == 1) {
                    page2ChoiceInvoicetypeTv.setText("增值税专用发票");
                    addTaxCl.setVisibility(View.VISIBLE);
                    setAddTaxRageValue(mPublishBean.getPayment_way());
                } else if (mInvoice.getIs_invoice() == 2) {
                    addTaxCl.setVisibility(View.GONE);
                    page2ChoiceInvoicetypeTv.setText("增值税普通发票");
                    // For type 2, the first card is re-enabled and marked selected so a ready
                    // invoice is chosen.
                    if (ObjectUtils.isNotEmpty(mInvoiceDatas)) {
                        mInvoiceDatas.get(0).setEnable(true);
                        mInvoiceDatas.get(0).setSelecte(true);
                        mInvoiceAdapter.notifyDataSetChanged();
                    }
                } else {
                    addTaxCl.setVisibility(View.GONE);
                    page2ChoiceInvoicetypeTv.setText("");
                }
            }
        }
    }
    /**
     * Case way != 2: copies the title of the addTaxList entry whose id equals mInvoice's
     * add_tax_rage_type into the label and sets each entry's selected flag for the dialog list. If
     * no id matches, the label keeps its old text. Case way 2: fixes the label at 6% and the type
     * at 4.
     */
    private void setAddTaxRageValue(int way) {
        if (way != 2) {
            //使用接口返回的值
            for (AddTaxBean2 bean : addTaxList
                    ) {
                if (bean.getId() == mInvoice.getAdd_tax_rage_type()) {
                    addTaxRateTv.setText(bean.getTitle());
                    bean.setSelected(true);
                } else {
                    bean.setSelected(false);
                }
            }

        } else {
            //总包固定税率
            addTaxRateTv.setText("6%");
            mInvoice.setAdd_tax_rage_type(4);
        }
    }
    /**
     * Builds the horizontal invoice list, then requests the user's invoices. Its response picks
     * the default selection and calls setInvoiceType.
     */
    private void initInvoiceRecycler() {
        mInvoiceDatas = new ArrayList<>();
        mInvoiceAdapter = new BaseQuickAdapter<VatInvoice, BaseViewHolder>(R.layout.item_invoice_list, mInvoiceDatas) {
            @Override
            protected void convert(BaseViewHolder helper, VatInvoice item) {

                helper.setText(R.id.order_invoice_name_tv, item.getCompanyName());
                helper.setText(R.id.order_invoice_unit_nature_tv, item.getUnit_nature() == 1 ? getString(R.string.small_taxpayer) : getString(R.string.general_taxpayer));
                helper.setText(R.id.order_invoice_tax_tv, item.getItin());
                helper.setText(R.id.order_invoice_receipt_tv, item.getBank_name());
                helper.setText(R.id.order_invoice_bank_tv, item.getAccount());
                helper.setText(R.id.order_invoice_regist_tv, item.getAddress());
                helper.setGone(R.id.iv_credit, item.isIs_bind());
                int height = LinearLayout.LayoutParams.WRAP_CONTENT;
                // id 0 marks the placeholder card: only the add button shows, at a fixed 210 dp
                // height. Real invoices use WRAP_CONTENT inside MATCH_PARENT width.
                if (item.getId() == 0) {
                    helper.setGone(R.id.iv_add_invoice, true);
                    helper.setGone(R.id.order_invoice_root_cl, false);
                    height = SizeUtils.dp2px(210);
                } else {
                    helper.setGone(R.id.iv_add_invoice, false);
                    helper.setGone(R.id.order_invoice_root_cl, true);
                    height = LinearLayout.LayoutParams.WRAP_CONTENT;
                }
                helper.getView(R.id.cl).setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height));
                // Only the add button reports child clicks. The handler below opens the invoice
                // list screen without a request code, so this list is not reloaded on return.
                helper.addOnClickListener(R.id.iv_add_invoice);

            }
        };
        invoiceRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        invoiceRecycler.setAdapter(mInvoiceAdapter);
        mInvoiceAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });
        mInvoiceAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                //跳转完善新的发票资料
                startActivity(InvoiceListActivity.class);

            }
        });

        // The arguments 1 and 0 are passed to employInvoiceList as they stand, after the user id.
        Api.getService(HostType.WK).employInvoiceList(SpUtils.getUserId(), 1, 0).compose(RxHelper.handleIO()).compose(RxHelper.handleData()).subscribe(new RxSubscriber<BaseData<VatInvoice>>(mRxManager, false) {
            @Override
            protected void _onNext(BaseData<VatInvoice> data) {
                // payment_way 2 keeps every returned invoice, and other ways keep only those with
                // is_bind set. Each kept invoice is flagged selected and overwrites the company
                // name and itin in mInvoice, so the values from the last kept invoice remain.
                for (VatInvoice bean : data.getItems()) {
                    if (mPublishBean.getPayment_way() == 2) {//总包
                        mInvoiceDatas.add(bean);
                        bean.setSelecte(true);
                        //设置总包流程抬头
                        mInvoice.setInvoice_company_name(bean.getCompanyName());
                        mInvoice.setInvoice_itin(bean.getItin());
                    } else {
                        if (bean.isIs_bind()) {//只添加已授信的
                            mInvoiceDatas.add(bean);
                            bean.setSelecte(true);
                            mInvoice.setInvoice_company_name(bean.getCompanyName());
                            mInvoice.setInvoice_itin(bean.getItin());
                        }

                    }
                }
                // With nothing kept, a blank VatInvoice is added so the list still shows the add
                // card.
                if (ObjectUtils.isEmpty(mInvoiceDatas)) {
                    mInvoiceDatas.add(new VatInvoice());
                }

                mInvoiceAdapter.setNewData(mInvoiceDatas);

                // Runs after the list is filled because setInvoiceType reads unit_nature from
                // index 0.
                setInvoiceType();
            }
        });
    }
    /**
     * Skipped for payment_way 2, so both addTaxList and mAdapter stay null there. click() never
     * opens the tax-rate dialog in that case.
     */
    private void initAddTaxRecycler() {
        if (mPublishBean.getPayment_way() != 2) {
            //总包使用固定税率，不需要初始化
            addTaxList = new ArrayList<>();
            Api.getService(HostType.WK).getAddTaxList().compose(RxHelper.handleIO()).compose(RxHelper.handleRespose()).subscribe(new RxSubscriber<List<AddTaxBean2>>(mRxManager, true) {
                @Override
                protected void _onNext(List<AddTaxBean2> list) {
                    // clear and addAll keep the same list instance that mAdapter was built with.
                    addTaxList.clear();
                    addTaxList.addAll(list);
                    //列表加载后刷新税率显示
                    setAddTaxRageValue(mPublishBean.getPayment_way());
                }
            });
            // The adapter is only attached to a RecyclerView when the tax-rate dialog opens, in
            // handleView4.
            mAdapter = new BaseQuickAdapter<AddTaxBean2, BaseViewHolder>(R.layout.item_add_tax_layout, addTaxList) {
                @Override
                protected void convert(BaseViewHolder helper, AddTaxBean2 item) {
                    // Builds the title and appends the description in parentheses and in the
                    // prompt color when it is present. Example: title "6%" with description "x"
                    // shows as "6%(x)".
                    SimplifySpanBuild build = new SimplifySpanBuild(item.getTitle());

                    if (ObjectUtils.isNotEmpty(item.getDescription())) {
                        build.append(new SpecialTextUnit("(" + item.getDescription() + ")").setTextColor(getResources().getColor(R.color.prompt_color)));
                    }
                    TextView tv = helper.getView(R.id.title_cb);
                    tv.setText(build.build());
                    // The selected state mirrors the flags set in setAddTaxRageValue, marking the
                    // current rate in the dialog.
                    tv.setSelected(item.isSelected());
                }
            };

        }
    }

    private void setSelecteInvoiceId(int id) {
        for (int i = 0; i < mInvoiceDatas.size(); i++) {
            if (mInvoiceDatas.get(i).getId() == id) mInvoiceDatas.get(i).setSelecte(true);
            else {
                mInvoiceDatas.get(i).setSelecte(false);
            }
        }
        mInvoiceAdapter.setNewData(mInvoiceDatas);
    }


    private void setSelecteInvoiceItemPositon(int position) {
        for (int i = 0; i < mInvoiceDatas.size(); i++) {
            if (mPublishBean.getPayment_way() == 2) {//总包
                if (i == position) {
                    mInvoiceDatas.get(i).setSelecte(true);
                } else {
                    mInvoiceDatas.get(i).setSelecte(false);
                }
            } else if (i == position && !mInvoiceDatas.get(i).isIs_bind()) {
                MaterialDialogUtils.showOnlyConfirmDialog(this, "温馨提示", "信用发单必须使用已授信发票", new MaterialDialogOnclickCallback() {
                    @Override
                    public void onConfirm() {

                    }
                });
            }

        }
        mInvoiceAdapter.setNewData(mInvoiceDatas);
    }
    /**
     * Builds the horizontal address list. Taps on real cards change the selection, and the add
     * card opens the address screen for request code 6.
     */
    private void initAddressRecycler() {
        mAddressDatas = new ArrayList<>();
        mAddressAdapter = new BaseQuickAdapter<InvoiceAddress, BaseViewHolder>(R.layout.item_address_list, mAddressDatas) {
            @Override
            protected void convert(BaseViewHolder helper, InvoiceAddress item) {

                helper.setText(R.id.order_address_name_tv, item.getRecipients_name());
                helper.setText(R.id.order_address_phone_tv, item.getRecipients_phone());
                helper.setText(R.id.order_address_receipt_tv, item.getRecipients_address());
                helper.addOnClickListener(R.id.iv_add_address);
                helper.getView(R.id.order_address_select_tv).setSelected(item.isSelecte());
                if (item.getId() == 0) {
                    helper.setGone(R.id.order_address_root_cl, false);
                    helper.setGone(R.id.iv_add_address, true);
                } else {
                    helper.setGone(R.id.order_address_root_cl, true);
                    helper.setGone(R.id.iv_add_address, false);
                }
                // Each card is sized to the screen width minus 75 dp, whatever the entry holds.
                helper.getView(R.id.cl).setLayoutParams(new LinearLayout.LayoutParams(ScreenUtils.getScreenWidth() - SizeUtils.dp2px(75), LinearLayout.LayoutParams.WRAP_CONTENT));
            }
        };
        addressRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        addressRecycler.setAdapter(mAddressAdapter);
        mAddressAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Entries with id 0 are padding cards and cannot be selected.
                if (mAddressDatas.get(position).getId() == 0) return;

                setSelecteInvoiceAddressItemPosition(position);
            }
        });
        mAddressAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                startActivityForResult(new Intent(mContext,InvoiceAddressListActivity.class), 6);

            }
        });


        invoiceAddressList();
    }

    /**
     * Loads the recipient addresses, pads them to at least three entries and restores the
     * selection. It runs on page start and again after the address screen returns.
     */
    private void invoiceAddressList() {
        Api.getService(HostType.WK).invoiceRecipientsList(SpUtils.getUserId(), 0, 0).compose(RxHelper.handleIO()).compose(RxHelper.handleData()).subscribe(new RxSubscriber<BaseData<InvoiceAddress>>(mRxManager, false) {
            @Override
            protected void _onNext(BaseData<InvoiceAddress> data) {

                // The field is replaced by the response list. The click listeners read the field,
                // so they see the new list after setNewData below.
                mAddressDatas = data.getItems();
                // The flag is taken before padding, so a response with no addresses still blocks
                // gotoNextPage even though blank cards are shown.
                isInvoicesAddressEmpty = mAddressDatas.size() == 0;

                // Pads with blank entries up to three. Example: one address adds two blanks for
                // three cards, and four addresses add none.
                for (int i = mAddressDatas.size(); i < 3; i++) {
                    mAddressDatas.add(new InvoiceAddress());
                }
                // With no saved recipient id, position 0 is selected, and that may be a blank card
                // when the response is empty. Otherwise the card with the saved id is selected; if
                // none matches, nothing is selected and validation fails.
                if(mInvoice.getInvoice_recipients_id() == 0)setSelecteInvoiceAddressItemPosition(0);
                else setSelecteInvoiceAddressId(mInvoice.getInvoice_recipients_id());
                mAddressAdapter.setNewData(mAddressDatas);
            }
        });
    }

    /**
     * Marks only entries whose id equals the given id, clears the rest and rebinds the list.
     */
    private void setSelecteInvoiceAddressId(int id) {
        for (int i = 0; i < mAddressDatas.size(); i++) {
            if (mAddressDatas.get(i).getId() == id) mAddressDatas.get(i).setSelecte(true);
            else {
                mAddressDatas.get(i).setSelecte(false);
            }
        }
        mAddressAdapter.setNewData(mAddressDatas);
    }


    /**
     * Marks exactly the entry at position, clears the others and rebinds. A position outside the
     * list leaves nothing selected.
     */
    private void setSelecteInvoiceAddressItemPosition(int position) {
        for (int i = 0; i < mAddressDatas.size(); i++) {

            if (i == position) {
                mAddressDatas.get(i).setSelecte(true);
            } else {
                mAddressDatas.get(i).setSelecte(false);
            }

        }
        mAddressAdapter.setNewData(mAddressDatas);
    }

    /**
     * The assignment inside the expression stores the dialog so handleView2's listener can dismiss
     * it.
     */
    private void showContractDialog() {
        (contractDialog = BottomDialog.create(getSupportFragmentManager()).setViewListener(new BottomDialog.ViewListener() {
            @Override
            public void bindView(View v) {
                handleView2(v);
            }
        }).setLayoutRes(R.layout.dialog_order_send_contract).setDimAmount(0.6f).setTag("BottomDialog")).show();
    }

    /**
     * Binds the contract dialog. The first option is the standard contract for the current
     * payment_way, the second is contract_type 2, and the sample link opens a contract page in
     * WebActivity.
     */
    private void handleView2(View v) {
        ConstraintLayout cl1 = v.findViewById(R.id.contract_cl_1);
        ConstraintLayout cl2 = v.findViewById(R.id.contract_cl_2);
        TextView tv1 = v.findViewById(R.id.order_contract_tv_1);
        TextView tv2 = v.findViewById(R.id.order_contract_tv_2);
        TextView tvTitle = v.findViewById(R.id.contract_name_tv1);
        TextView tvSample = v.findViewById(R.id.tv_sample_contract);

        // payment_way 2 hides and disables the second option, so only the standard contract
        // remains for it.
        if (mPublishBean.getPayment_way() == 1) {
            tvTitle.setText("威客直付合同");
        } else if (mPublishBean.getPayment_way() == 2) {//总包项目
            tvTitle.setText(getString(R.string.d_contract));
            tv2.setEnabled(false);
            cl2.setVisibility(View.GONE);
            tvSample.setText("查看云帆总包合同样本");
        } else {
            tvTitle.setText(getString(R.string.a_contract));
        }
        // The initial marks reflect contract_type: 2 marks the second option, and any other value
        // marks the first.
        if (mPublishBean.getContract_type() == 2) {//私订
            tv1.setSelected(false);
            tv2.setSelected(true);
        } else {//标准合同
            tv1.setSelected(true);
            tv2.setSelected(false);
        }
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Double-click protection stops a fast second tap from applying the choice twice
                // or opening the web page twice.
                if (DoubleClickUtils.getInstance().isDoubleClick(v)) return;
                switch (v.getId()) {
                    case R.id.contract_cl_1:
                        // Tapping the option that is already marked returns before dismissing, so
                        // the dialog stays open.
                        if (tv1.isSelected()) return;
                        tv1.setSelected(true);
                        tv2.setSelected(false);
                        // Dismiss happens before the bean is updated. setContractType then
                        // refreshes the label from the new contract_type.
                        if (contractDialog != null) contractDialog.dismiss();
                        if (mPublishBean.getPayment_way() == 1) {//威客直付
                            mPublishBean.setContract_type(3);//威客直付合同
                        } else if (mPublishBean.getPayment_way() == 2) {
                            mPublishBean.setContract_type(4);//威客总包合同
                        } else mPublishBean.setContract_type(1);
                        setContractType();

                        break;
                    case R.id.contract_cl_2:
                        // Guards payment_way 2 even though its view is hidden, so the second
                        // option can never be set there.
                        if (mPublishBean.getPayment_way() == 2) return;
                        tv1.setSelected(false);
                        tv2.setSelected(true);
                        if (contractDialog != null) contractDialog.dismiss();
                        mPublishBean.setContract_type(2);
                        setContractType();
                        // The notice about being contacted after publishing is shown for
                        // payment_way 0 and 1 only.
                        if (mPublishBean.getPayment_way() == 0 || mPublishBean.getPayment_way() == 1) {
                            MaterialDialogUtils.showOnlyConfirmDialog(OrderSendPage2Activity.this, "温馨提示", "您选择私人订制合同，工作人员会在订单发布后的48小时内与您联系，请保持电话畅通", new MaterialDialogOnclickCallback() {
                                @Override
                                public void onConfirm() {

                                }
                            });
                        }
                        break;
                    // Each payment_way has its own title and sample page. A new publish opens a
                    // static sample, and an existing order appends its demand id to the page
                    // address.
                    case R.id.tv_sample_contract:
                        Intent intent = new Intent(mContext, WebActivity.class);
                        if (mPublishBean.getPayment_way() == 1) {//威客直付
                            intent.putExtra("title", "威客直付合同");
                            if (mPublishBean.isNewPublish()) {
                                intent.putExtra("url", "https://www.order-portal.example/html/m_contract_zf.html");
                            } else {
                                intent.putExtra("url", "https://www.order-portal.example/mcontractZf?demandId=" + mPublishBean.getDemand_id());
                            }
                        } else if (mPublishBean.getPayment_way() == 2) {//总包合同
                            intent.putExtra("title", getString(R.string.d_contract));
                            if (mPublishBean.isNewPublish()) {
                                intent.putExtra("url", "https://www.order-portal.example/html/m_contract_zb.html");
                            } else {
                                intent.putExtra("url", "https://www.order-portal.example/mcontractZb?demandId=" + mPublishBean.getDemand_id());
                            }
                        } else {//标准威客合同
                            intent.putExtra("title", "威客标准合同样本");
                            if (mPublishBean.isNewPublish()) {
                                intent.putExtra("url", "https://www.order-portal.example/html/m_contract.html");
                            } else {
                                intent.putExtra("url", "https://www.order-portal.example/mContract?demandId=" + mPublishBean.getDemand_id());
                            }
                        }
                        startActivity(intent);

                        break;
                }


            }
        };
        cl1.setOnClickListener(listener);
        cl2.setOnClickListener(listener);
        tvSample.setOnClickListener(listener);
    }

    /**
     * Same construction as the contract dialog, with a fixed height of 200 dp.
     */
    private void showTaxAddDialog() {
        (taxAddDialog = BottomDialog.create(getSupportFragmentManager()).setViewListener(new BottomDialog.ViewListener() {
            @Override
            public void bindView(View v) {
                handleView3(v);
            }
        }).setLayoutRes(R.layout.dialog_order_send_addtax).setDimAmount(0.6f).setHeight(SizeUtils.dp2px(200)).setTag("BottomDialog")).show();
    }

    private void handleView3(View v) {
        RadioGroup rg = v.findViewById(R.id.taxadd_rg);
        RadioButton taxCB1 = v.findViewById(R.id.rbt1);
        RadioButton taxCB2 = v.findViewById(R.id.rbt2);

        // setSelected changes only the drawn state, not the RadioGroup's checked state, so tapping
        // either button still fires the listener below.
        if (mInvoice.getIs_invoice() == 1) {
            taxCB1.setSelected(true);
        } else if (mInvoice.getIs_invoice() == 2) {
            taxCB2.setSelected(true);
        } else {
            taxCB1.setSelected(false);
            taxCB2.setSelected(false);
        }
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // rbt1 maps to is_invoice 1, and any other checked id maps to 2. The dialog closes
                // and setInvoiceType updates the row and the tax-rate visibility.
                if (checkedId == R.id.rbt1) {
                    mInvoice.setIs_invoice(1);
                } else {
                    mInvoice.setIs_invoice(2);
                }
                if (taxAddDialog != null) taxAddDialog.dismiss();
                setInvoiceType();

            }
        });

    }

    private void showTaxRageDialog() {
        (taxRageDialog = BottomDialog.create(getSupportFragmentManager()).setViewListener(new BottomDialog.ViewListener() {
            @Override
            public void bindView(View v) {
                handleView4(v);
            }
        }).setLayoutRes(R.layout.dialog_order_send_taxrage).setDimAmount(0.6f).setTag("BottomDialog")).show();
    }

    /**
     * Reuses the single mAdapter each time the dialog opens and re-registers its click listener,
     * so a pick always writes into the current mInvoice.
     */
    private void handleView4(View v) {
        RecyclerView taxRageRecycler = v.findViewById(R.id.recycler);
        taxRageRecycler.setLayoutManager(new LinearLayoutManager(this));
        taxRageRecycler.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Stores the tapped entry's id, then setAddTaxRageValue updates the label and the
                // selected flags before the dialog closes.
                mInvoice.setAdd_tax_rage_type(addTaxList.get(position).getId());
                setAddTaxRageValue(mPublishBean.getPayment_way());
                if (taxRageDialog != null) taxRageDialog.dismiss();
            }
        });
    }

    /**
     * Cached from the order button's background, which the cast requires to be an
     * AnimationDrawable.
     */
    private AnimationDrawable anim;

    /**
     * initView and onResume both call this. The null check means the background is looked up only
     * once.
     */
    private void startOrderBtnAnim() {
        if (anim == null)
            anim = (AnimationDrawable) oderBtn.getBackground();
        anim.start();
    }

    /**
     * onPause and onDestroy stop the animation while the page is not visible.
     */
    private void stopOrderBtnAnim() {
        if (anim != null)
            anim.stop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        startOrderBtnAnim();
    }

    @Override
    protected void onPause() {
        super.onPause();
        stopOrderBtnAnim();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopOrderBtnAnim();
    }

    /**
     * One handler for the four tappable rows and buttons, guarded against double taps.
     */
    @OnClick({R.id.page2_choice_contract_tv, R.id.page2_choice_invoicetype_tv, R.id.add_tax_rate_tv, R.id.oder_btn})
    public void click(View v) {
        if (DoubleClickUtils.getInstance().isDoubleClick(v)) return;
        switch (v.getId()) {
            case R.id.oder_btn:
                // Request code 1 lets onActivityResult take the bean back from the next page.
                if (gotoNextPage())
                    startActivityForResult(new Intent(this, OrderSendPage3Activity.class).putExtra("publish_bean", mPublishBean), 1);
                break;
            case R.id.page2_choice_contract_tv:
                //选择合同
                showContractDialog();
                break;
            case R.id.page2_choice_invoicetype_tv:
                //选择发票
                if (mPublishBean.getPayment_way() == 2) return;
                //开小规模的用户不能选择增值税专用发票
                if (ObjectUtils.isNotEmpty(mInvoiceDatas) && mInvoiceDatas.get(0).getUnit_nature() == 1)
                    return;
                showTaxAddDialog();

                break;
            case R.id.add_tax_rate_tv:
                if (mPublishBean.getPayment_way() == 2) return;
                //开小规模的用户不能选择增值税税率
                if (ObjectUtils.isNotEmpty(mInvoiceDatas) && mInvoiceDatas.get(0).getUnit_nature() == 1)
                    return;
                showTaxRageDialog();
                break;
        }
    }

    /**
     * Calls saveData first so every check sees the current selections and text. The checks run in
     * order, and the first failure shows its message and returns false.
     */
    private boolean gotoNextPage() {
        saveData();

        if (!mInvoice.isIs_bind()) {
            MaterialDialogUtils.showOnlyConfirmDialog(this, "温馨提示", "请选择已授信专票发布信用额度订单", new MaterialDialogOnclickCallback() {
                @Override
                public void onConfirm() {

                }
            });
            return false;
        }
        // Staged orders need a price of at least 10000. Example: 9999 is rejected, and 10000
        // passes.
        if (mPublishBean.isIs_stage() && mPublishBean.getPrice() < 10000) {

            MaterialDialogUtils.showOnlyConfirmDialog(this, "温馨提示", "分期付款的订单\n金额不小于10000元", new MaterialDialogOnclickCallback() {
                @Override
                public void onConfirm() {

                }
            });
            return false;
        }

        // Reads is_invoice from the bean, which saveData has just updated through setPublishData.
        if (mPublishBean.getIs_invoice() == 0) {
            ToastUtils.showShort("请选择发票类型");
            return false;
        }
        // isOneVatSelect needs at least one selected card. A placeholder-only list has no selected
        // card, so it fails here.
        if (isInvoicesEmpty || !isOneVatSelect(mInvoiceDatas)) {
            ToastUtils.showShort("请选择一张发票");
            return false;

        }
        if (ObjectUtils.isEmpty(goodsNameEt.getText().toString().trim())) {
            ToastUtils.showShort(getString(R.string.please_write_invoice_content));
            return false;

        }
        if (invoiceRemarkSb.isChecked() && TextUtils.isEmpty(invoiceRemarkEt.getText())) {
            ToastUtils.showShort(getString(R.string.please_input_invoice_remark));
            return false;
        }
        // Outside payment_way 2, a special invoice (type 1) is refused for unit_nature 1 and needs
        // a tax-rate label for unit_nature 2.
        if (mPublishBean.getPayment_way() != 2) {//非总包
            if (mInvoice.getIs_invoice() == 1 && mInvoice.getUnit_nature() == 1) {
                ToastUtils.showShort("请选择增值税普通发票");
                return false;
            } else if (mInvoice.getIs_invoice() == 1 && mInvoice.getUnit_nature() == 2&&ObjectUtils.isEmpty(addTaxRateTv.getText())) {
                ToastUtils.showShort("请选择增值税发票税率");
                return false;
            }
        }
        if (isInvoicesAddressEmpty || !isOneAddressSelect(mAddressDatas)) {
            ToastUtils.showShort("请选择发票地址");
            return false;
        }
        // Final check that both ids reached mInvoice. A value of 0 in either means nothing real
        // was chosen.
        if (mInvoice.getInvoiceId() == 0 || mInvoice.getInvoice_recipients_id() == 0) {
            ToastUtils.showShort("请选择发票");
            return false;
        }

        return true;
    }

    /**
     * Returns true when at least one entry is selected, not exactly one. Example: flags false,
     * true, true give true.
     */
    private boolean isOneAddressSelect(List<InvoiceAddress> datas) {
        boolean b = false;
        for (int i = 0; i < datas.size(); i++) {
            if (datas.get(i).isSelecte()) b = true;
        }
        return b;
    }

    private boolean isOneVatSelect(List<VatInvoice> datas) {
        boolean b = false;
        for (int i = 0; i < datas.size(); i++) {
            if (datas.get(i).isSelecte()) b = true;
        }
        return b;
    }


    /**
     * Passes the first selected invoice and then the first selected address into mInvoice, and
     * reassigns the bean from setPublishData after each one. It then writes the trimmed goods
     * text, the remark text and the remark switch state.
     */
    private void saveData() {
        for (VatInvoice data : mInvoiceDatas
                ) {
            if (data.isSelecte()) {
                mInvoice.setInvoiceAndAddress(data);
                mPublishBean = mInvoice.setPublishData(mPublishBean);
                break;
            }
        }
        for (InvoiceAddress data : mAddressDatas
                ) {
            if (data.isSelecte()) {
                mInvoice.setInvoiceAndAddress(data);
                mPublishBean = mInvoice.setPublishData(mPublishBean);
                break;
            }
        }
        mPublishBean.setInvoice_title(goodsNameEt.getText().toString().trim());//发票内容
        mPublishBean.setInvoiceRemark(invoiceRemarkEt.getText().toString().trim());//发票备注

        mPublishBean.setRemark(invoiceRemarkSb.isChecked());//是否需要发票备注

    }

    /**
     * Saves first so the previous page receives this page's edits under the "publish_bean" key
     * with RESULT_OK.
     */
    @Override
    public void onBackPressedSupport() {
        saveData();
        setResult(RESULT_OK, new Intent().putExtra("publish_bean", mPublishBean));
        super.onBackPressedSupport();
    }

    /**
     * Request 1 replaces the bean with the one the next page returned. Request 6 reloads the
     * addresses whatever the result code, so a newly added address shows up.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            if (requestCode == 1)
                mPublishBean = (PublishBean) data.getSerializableExtra("publish_bean");
        }
        if(requestCode == 6){
            invoiceAddressList();
        }

    }
}
