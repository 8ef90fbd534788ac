/*
 * Lets the user change the invoice attached to an order. initView reads the Order extra and seeds
 * mInvoice from it. It then loads the user's invoice profiles, recipient addresses and tax-rate
 * options from the server into two horizontal lists and a bottom-sheet list. On submit, the
 * selected profile, address and typed title are copied into mInvoice, compared with the order,
 * confirmed and posted. The screen's state lives in shared fields: mInvoice, the two data lists
 * and the flags set in the network callbacks. Returning from the invoice or address list screens
 * reruns initView, which rebuilds all of it.
 */
package com.ralrivio.parallelwitkey.ui.order;

import android.content.Intent;
import android.text.InputFilter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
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

import com.blankj.utilcode.util.BusUtils;
import com.blankj.utilcode.util.EncodeUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.kyleduo.switchbutton.SwitchButton;
import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.View.bottom_dialog.BottomDialog;
import com.ralrivio.parallelwitkey.View.order.OrderDetailsBottomBar;
import com.ralrivio.parallelwitkey.api.Api;
import com.ralrivio.parallelwitkey.api.HostType;
import com.ralrivio.parallelwitkey.base.BaseActivity;
import com.ralrivio.parallelwitkey.bean.AddTaxBean2;
import com.ralrivio.parallelwitkey.bean.InvoiceAddress;
import com.ralrivio.parallelwitkey.bean.InvoiceAndAddress;
import com.ralrivio.parallelwitkey.bean.Order;
import com.ralrivio.parallelwitkey.bean.VatInvoice;
import com.ralrivio.parallelwitkey.rx.BaseData;
import com.ralrivio.parallelwitkey.rx.BaseResponse;
import com.ralrivio.parallelwitkey.rx.RxHelper;
import com.ralrivio.parallelwitkey.rx.RxSubscriber;
import com.ralrivio.parallelwitkey.ui.my.invoice.InvoiceAddressListActivity;
import com.ralrivio.parallelwitkey.ui.my.invoice.InvoiceListActivity;
import com.ralrivio.parallelwitkey.utils.DoubleClickUtils;
import com.ralrivio.parallelwitkey.utils.MaterialDialogOnclickCallback;
import com.ralrivio.parallelwitkey.utils.MaterialDialogUtils;
import com.ralrivio.parallelwitkey.utils.MaxTextLengthFilter;
import com.ralrivio.parallelwitkey.utils.SpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 变更发票页面
 */
public class ChangeInvoiceActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener {
    @BindView(R.id.bottom_bar)
    OrderDetailsBottomBar mBottomBar;
    @BindView(R.id.invoice_recycler)
    RecyclerView mInvoiceRecycler;
    @BindView(R.id.address_recycler)
    RecyclerView mAddressRecycler;
    @BindView(R.id.et_invoice_title)
    EditText goodsNameEt;
    @BindView(R.id.cl_invoice_type)
    ConstraintLayout mClInvoiceType;
    @BindView(R.id.tv_invoice_type)
    TextView mTvInvoiceType;
    @BindView(R.id.tv_unit_nature_tip)
    TextView mTvUnitNatureTip;
    /**
     * Read from the "order" intent extra in initView; every later step reads it without a null
     * check, so initView returns before touching anything else when it is missing.
     */
    private Order mOrder;
    //发票信息实体类
    private InvoiceAndAddress mInvoice = new InvoiceAndAddress();

    /**
     * Replaced by the server list in the invoice callback, then padded to at least three entries;
     * convert draws any entry whose id is 0 as an add-invoice tile.
     */
    private List<VatInvoice> mInvoiceDatas = new ArrayList<>();
    private BaseQuickAdapter<VatInvoice, BaseViewHolder> mInvoiceAdapter;
    /**
     * Same scheme as mInvoiceDatas: server addresses padded to three, where entries with id 0
     * become add-address tiles.
     */
    private List<InvoiceAddress> mAddressDatas = new ArrayList<>();
    private BaseQuickAdapter<InvoiceAddress, BaseViewHolder> mAddressAdapter;
    @BindView(R.id.invoice_remark_sb)
    SwitchButton invoiceRemarkSb;

    @BindView(R.id.invoice_remark_et)
    EditText invoiceRemarkEt;
    @BindView(R.id.invoice_remark_v)
    View invoiceRemarkV;
    @BindView(R.id.add_tax_cl)
    ConstraintLayout addTaxCl;
    /**
     * Created and filled only when the order's payment way is not 2; the code paths used with
     * payment way 2 never read it.
     */
    private List<AddTaxBean2> addTaxList;
    @BindView(R.id.add_tax_rate_tv)
    TextView addTaxRateTv;
    /**
     * Tax-rate adapter wrapping addTaxList; it is built once in initAddTaxRecycler and reused by
     * every tax-rate dialog.
     */
    private BaseQuickAdapter<AddTaxBean2, BaseViewHolder> mAdapter;
    //是否有发票信息
    private boolean isInvoicesEmpty = false;
    //是否有发票地址信息
    private boolean isInvoicesAddressEmpty = false;

    /**
     * Also rerun from onActivityResult, so each call re-reads the extra, reseeds mInvoice and the
     * text fields from the order, recreates both list adapters and repeats all three fetches.
     */
    @Override
    public void initView() {
        mOrder = (Order) getIntent().getSerializableExtra("order");
        if (mOrder == null) {
            ToastUtils.showShort("参数传输错误");
            onBackPressedSupport();
            return;
        }
        // mInvoice starts as a copy of the order's invoice so that invoiceChanged can detect "no
        // change" by comparing field by field.
        mInvoice.setInvoiceAndAddress(mOrder);
        // is_invoice 2 is labelled as an ordinary VAT invoice and any other value as a special VAT
        // invoice; the type dialog and invoiceChanged use the same 1/2 codes.
        mTvInvoiceType.setText(mInvoice.getIs_invoice() == 2 ? "增值税普通发票" : "增值税专用发票");

        initInvoiceRecycler();
        goodsNameEt.setFilters(new InputFilter[]{new MaxTextLengthFilter(this, 92)});
        goodsNameEt.setText(mOrder.getInvoiceTitle());
        invoiceRemarkEt.setText(mOrder.getInvoiceRemark());

        initAddressRecycler();

        initAddTaxRecycler();
        // Connects the bottom bar's button to the title field through ViewInputHelper.
        OrderDetailsBottomBar.ViewInputHelper inputHelper = new OrderDetailsBottomBar.ViewInputHelper(mBottomBar.getBt());
        inputHelper.addViews(goodsNameEt);
        // Checks run in a fixed order and the first failure stops with a toast: double tap, no
        // invoices, no addresses, empty title, then an empty remark while the remark switch is on.
        // After those, the selected invoice and address are copied in and invoiceChanged runs.
        mBottomBar.setBottomBar("您仅有一次修改发票的机会，提交后不可再修改，请仔细确认修改信息", "申请变更", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (DoubleClickUtils.getInstance().isDoubleClick(v)) {
                    return;
                }

                // isInvoicesEmpty is computed before the placeholder padding, so the padded add
                // tiles never count as an invoice.
                if (isInvoicesEmpty) {
                    ToastUtils.showShort("请选择一张发票");
                    return;
                }
                if (isInvoicesAddressEmpty) {
                    ToastUtils.showShort("请选择发票地址");
                    return;
                }

                if (ObjectUtils.isEmpty(goodsNameEt.getText().toString().trim())) {
                    ToastUtils.showShort(getString(R.string.please_write_invoice_content));
                    return;
                }
                if (invoiceRemarkSb.isChecked()) {
                    if (ObjectUtils.isEmpty(invoiceRemarkEt.getText())) {
                        ToastUtils.showShort(getString(R.string.please_input_invoice_remark));
                        return;
                    }
                }

                // The entry marked selected is copied into mInvoice; if none is marked, mInvoice
                // keeps the invoice fields seeded from the order.
                for (VatInvoice invoiceData : mInvoiceDatas) {
                    if (invoiceData.isSelecte()) {
                        //小规模纳税人只能显示普票，不能显示专票
                        if (mOrder.getPaymentWay() != 2) {
                            // Example: a special invoice (is_invoice 1) combined with a
                            // small-scale profile (unit_nature 1) aborts here before anything is
                            // copied. This catches a selection made before the type was switched
                            // to special, because switching only disables entries and does not
                            // clear an existing selection.
                            if (mInvoice.getIs_invoice() == 1 && invoiceData.getUnit_nature() == 1) {
                                ToastUtils.showShort("小规模纳税只能选择普通发票");
                                return;
                            }
                        }
                        mInvoice.setInvoiceAndAddress(invoiceData);
                    }
                }

                // Set after the invoice copy so that the typed title is the final value sent.
                mInvoice.setInvoice_title(goodsNameEt.getText().toString().trim());
                for (InvoiceAddress addressDatum : mAddressDatas) {
                    if (addressDatum.isSelecte()) {
                        mInvoice.setInvoiceAndAddress(addressDatum);
                    }
                }

                invoiceChanged();

            }
        });

        // Only hides or shows the remark field and its divider. The text is kept, but submit
        // ignores it while the switch is off.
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
    }

    /**
     * 变更发票
     */
    private void invoiceChanged() {
        // When invoice type, profile id, recipient id, title and tax-rate type all match the
        // order, the remark decides. With the switch on, text equal to the order's remark means no
        // change. With the switch off, no change holds only when the order had no remark, so
        // switching off a remark that exists counts as a change.
        if (mOrder.getInvoiceType() == mInvoice.getIs_invoice() && mOrder.getInvoice_id() == mInvoice.getInvoiceId() && mOrder.getInvoice_recipients_id() == mInvoice.getInvoice_recipients_id() && mOrder.getInvoiceTitle().equals(mInvoice.getInvoice_title()) && mOrder.getAdd_tax_rage_type() == mInvoice.getAdd_tax_rage_type()) {
            if (invoiceRemarkSb.isChecked()) {
                if (invoiceRemarkEt.getText().toString().equals(mOrder.getInvoiceRemark())) {
                    ToastUtils.showShort("发票无变更");
                    return;
                }
            } else {
                if (ObjectUtils.isEmpty(mOrder.getInvoiceRemark())) {
                    ToastUtils.showShort("发票无变更");
                    return;
                }
            }
        }
        // Only codes 1 and 2 are valid; any other value in mInvoice blocks submission.
        if (mInvoice.getIs_invoice() != 1 && mInvoice.getIs_invoice() != 2) {
            ToastUtils.showShort("请选择发票类型");
            return;
        }
        // The request is sent only from the dialog's confirm callback; cancelling leaves mInvoice
        // filled in but posts nothing.
        MaterialDialogUtils.showSimpleDialog(ChangeInvoiceActivity.this, "您确定要修改发票吗？提交后请等待后台审核，通过后新的发票将展示在订单中。", new MaterialDialogOnclickCallback() {
            @Override
            public void onConfirm() {
                applyChangeDemandInvoice();
            }
        });
    }

    /**
     * 变更发票
     */
    private void applyChangeDemandInvoice() {
        // Holds optional fields. The remark is added, trimmed and URL-encoded, only when the
        // switch is on and the text is non-empty, so with the switch off no remark key is sent at
        // all.
        Map<String, Object> map = new HashMap<>();
        if (invoiceRemarkSb.isChecked()) {
            if (ObjectUtils.isNotEmpty(invoiceRemarkEt.getText())) {
                map.put("invoice_remark", EncodeUtils.urlEncode(invoiceRemarkEt.getText().toString().trim()));
            }
        }
        // All invoice and recipient fields are passed positionally from mInvoice. Their order must
        // match the service method's parameter list.
        Api.getService(HostType.WK)
                .applyChangeDemandInvoice(mOrder.getDemandId(), mInvoice.getIs_invoice(),
                        mInvoice.getInvoice_title(), mInvoice.getInvoice_company_name(), mInvoice.getUnit_nature(),
                        mInvoice.getInvoice_itin(), mInvoice.getInvoice_phone(), mInvoice.getInvoice_address(),
                        mInvoice.getInvoice_bank_name(), mInvoice.getInvoice_account(), mInvoice.getInvoice_document(),
                        mInvoice.getInvoice_recipients_consignee(), mInvoice.getInvoice_recipients_phone(),
                        mInvoice.getInvoice_recipients_address(), mInvoice.getInvoiceId(), mInvoice.getInvoice_recipients_id(),
                        mInvoice.getAdd_tax_rage_type(), map)
                .compose(RxHelper.handleIO()).subscribe(new RxSubscriber<BaseResponse>(mRxManager, true) {
            @Override
            protected void _onNext(BaseResponse baseResponse) {
                // This response is not passed through handleData, so the code is checked here: 201
                // posts a refresh event for order details with false and closes the screen, and
                // any other code shows the server message.
                if (baseResponse.getCode() == 201) {
                    BusUtils.post("order_details_refresh", false);
                    onBackPressedSupport();
                } else {
                    ToastUtils.showShort(baseResponse.getMessage());
                }
            }
        });

    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_change_invoice;
    }

    /**
     * Both rows are guarded against double taps. Payment way 2 fixes the invoice type and rate, so
     * neither row opens a dialog in that case.
     */
    @OnClick({R.id.add_tax_rate_tv, R.id.cl_invoice_type})
    public void onViewClicked(View view) {
        if (DoubleClickUtils.getInstance().isDoubleClick(view)) {
            return;
        }
        switch (view.getId()) {
            case R.id.cl_invoice_type:
                if (mOrder.getPaymentWay() == 2) {
                    return;
                }
                showTaxAddDialog();
                break;
            case R.id.add_tax_rate_tv:
                //判断税率选择
                if (mOrder.getPaymentWay() != 2) {
                    if (ObjectUtils.isNotEmpty(mInvoiceDatas)) {
                        // Only entry 0 of the invoice list is checked; if it is a small-scale
                        // profile (unit_nature 1), the rate dialog is not shown.
                        if (mInvoiceDatas.get(0).getUnit_nature() == 1) {
                            break;
                        }
                    }
                    showTaxRageDialog();
                }
                break;
        }
    }

    /**
     * 初始化发票列表
     */
    private void initInvoiceRecycler() {
        // The adapter below is constructed around this list instance; later callbacks swap in new
        // lists through setNewData.
        mInvoiceDatas = new ArrayList<>();
        mInvoiceAdapter = new InvoiceAdapter();
        mInvoiceAdapter.setOnItemClickListener(this);
        mInvoiceAdapter.setOnItemChildClickListener(this);
        mInvoiceRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mInvoiceRecycler.setAdapter(mInvoiceAdapter);
        // Replaces the activity listener just set with one that calls setSelecteInvoiceItemPositon
        // directly, which is the same effect onItemClick has for this adapter.
        mInvoiceAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                setSelecteInvoiceItemPositon(position);
            }
        });

        Api.getService(HostType.WK)
                .employInvoiceList(SpUtils.getUserId(), 1, 0)
                .compose(RxHelper.handleIO()).compose(RxHelper.handleData()).subscribe(new RxSubscriber<BaseData<VatInvoice>>(mRxManager) {
            @Override
            protected void _onNext(BaseData<VatInvoice> baseData) {
                // The server list replaces the local one, so flags like enable and selecte start
                // from the values the server's objects carry.
                mInvoiceDatas = baseData.getItems();
                isInvoicesEmpty = mInvoiceDatas.size() == 0;
                //是否有绑定的发票
                if (mInvoice.isIs_bind()) {
                    for (VatInvoice vatInvoice : mInvoiceDatas) {
                        if (vatInvoice.isIs_bind()) {
                            setSelecteInvoiceId(vatInvoice.getId());
                        }
                    }
                } else {
                    if (mInvoice.getInvoiceId() == 0) {
                        if (!isInvoicesEmpty) {
                            setSelecteInvoiceItemPositon(0);
                        }
                    } else {
                        setSelecteInvoiceId(mInvoice.getInvoiceId());
                    }
                }

                //判断是不是普通纳税人，去修改小规模纳税人的发票选择
                if (mOrder.getPaymentWay() != 2) {
                    int bigNatureCount = 0;
                    for (VatInvoice invoiceData : mInvoiceDatas) {
                        if (invoiceData.getUnit_nature() == 1) {//小规模纳税人
                            if (mInvoice.getIs_invoice() == 1) {//如果选择的是专票
                                invoiceData.setEnable(false);
                            }
                            bigNatureCount++;
                        }
                    }
                    if (bigNatureCount == mInvoiceDatas.size()) {
                        allInvoiceIsSmall = true;
                    }
                    if (allInvoiceIsSmall && mInvoice.getIs_invoice() == 1) {
                        mTvUnitNatureTip.setVisibility(View.VISIBLE);
                    } else {
                        mTvUnitNatureTip.setVisibility(View.GONE);
                    }

                }

                // Pads with empty VatInvoice objects up to three. For example, one server entry
                // gets two added and none are added from three upward. Padding runs after
                // selection, so placeholders are never chosen here.
                for (int i = mInvoiceDatas.size(); i < 3; i++) {
                    mInvoiceDatas.add(new VatInvoice());
                }

                mInvoiceAdapter.setNewData(mInvoiceDatas);
            }
        });
    }

    /**
     * Assigned only in the invoice callback and only ever to true, so once set it stays true for
     * the activity's lifetime, including across initView reruns; handleView3 reads it.
     */
    private boolean allInvoiceIsSmall;

    /**
     * 根据ID设置选中发票
     */
    private void setSelecteInvoiceId(int id) {
        // Marks every entry whose id matches and unmarks the rest, without checking isEnable,
        // unlike the position-based version.
        for (int i = 0; i < mInvoiceDatas.size(); i++) {
            if (mInvoiceDatas.get(i).getId() == id) {
                mInvoiceDatas.get(i).setSelecte(true);
            } else {
                mInvoiceDatas.get(i).setSelecte(false);
            }
        }
        mInvoiceAdapter.setNewData(mInvoiceDatas);
    }

    /**
     * 根据位置设置选中发票
     */
    private void setSelecteInvoiceItemPositon(int positon) {
        // A click on a disabled entry returns without changing anything, so the previous selection
        // stays in place.
        if (mInvoiceDatas.get(positon).isEnable()) {
            for (int i = 0; i < mInvoiceDatas.size(); i++) {
                if (i == positon) {
                    mInvoiceDatas.get(i).setSelecte(true);
                } else {
                    mInvoiceDatas.get(i).setSelecte(false);
                }
            }
            mInvoiceAdapter.setNewData(mInvoiceDatas);
        }
    }

    /**
     * 初始化发票地址列表
     */
    private void initAddressRecycler() {
        // Mirrors initInvoiceRecycler for recipient addresses, including the listener that
        // replaces the activity's own.
        mAddressDatas = new ArrayList<>();
        mAddressAdapter = new AddressAdapter();
        mAddressAdapter.setOnItemClickListener(this);
        mAddressAdapter.setOnItemChildClickListener(this);
        mAddressRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mAddressRecycler.setAdapter(mAddressAdapter);
        mAddressAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                setSelecteInvoiceAddressItemPosition(position);
            }
        });

        Api.getService(HostType.WK)
                .invoiceRecipientsList(SpUtils.getUserId(), 0, 0)
                .compose(RxHelper.handleIO()).compose(RxHelper.handleData()).subscribe(new RxSubscriber<BaseData<InvoiceAddress>>(mRxManager) {
            @Override
            protected void _onNext(BaseData<InvoiceAddress> baseData) {
                mAddressDatas = baseData.getItems();
                // Computed before padding so that placeholder tiles do not count as addresses.
                isInvoicesAddressEmpty = mAddressDatas.size() == 0;

                // Unlike the invoice list, padding comes before selection. With an empty server
                // list and recipient id 0, position 0, a placeholder, becomes selected.
                for (int i = mAddressDatas.size(); i < 3; i++) {
                    mAddressDatas.add(new InvoiceAddress());
                }
                if (mInvoice.getInvoice_recipients_id() == 0) {
                    setSelecteInvoiceAddressItemPosition(0);
                } else {
                    setSelecteInvoiceAddressId(mInvoice.getInvoice_recipients_id());
                }

                mAddressAdapter.setNewData(mAddressDatas);
            }
        });
    }

    /**
     * 根据ID设置选中寄送地址
     */
    private void setSelecteInvoiceAddressId(int id) {
        for (int i = 0; i < mAddressDatas.size(); i++) {
            if (mAddressDatas.get(i).getId() == id) {
                mAddressDatas.get(i).setSelecte(true);
            } else {
                mAddressDatas.get(i).setSelecte(false);
            }
        }
        mAddressAdapter.setNewData(mAddressDatas);
    }

    /**
     * 根据位置设置选中寄送地址
     */
    private void setSelecteInvoiceAddressItemPosition(int position) {
        // Selects by index with no enable check; placeholders can be selected this way.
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
     * Payment way 2 fixes everything: the type label stays as the order had it, drawables are
     * removed from the type and rate labels, the rate row is shown, and the fixed rate is applied.
     * It then returns before the list fetch, so addTaxList and mAdapter stay unset. Otherwise the
     * rate row shows only for a special invoice.
     */
    private void initAddTaxRecycler() {
        if (mOrder.getPaymentWay() == 2) {
            if (mInvoice.getIs_invoice() == 2) {
                //显示普票
                mTvInvoiceType.setText("增值税普通发票");
                // With payment way 2, the small-scale tip is shown whenever the type is ordinary.
                mTvUnitNatureTip.setVisibility(View.VISIBLE);
            } else {
                mTvInvoiceType.setText("增值税专用发票");
            }
            mTvInvoiceType.setCompoundDrawables(null, null, null, null);
            addTaxCl.setVisibility(View.VISIBLE);
            addTaxRateTv.setCompoundDrawables(null, null, null, null);
            setAddTaxRageValue(mOrder.getPaymentWay());
            return;
        } else {
            if (mInvoice.getIs_invoice() == 1) {
                addTaxCl.setVisibility(View.VISIBLE);
            } else {
                addTaxCl.setVisibility(View.GONE);
            }
        }

        addTaxList = new ArrayList<>();
        Api.getService(HostType.WK)
                .getAddTaxList()
                .compose(RxHelper.handleIO())
                .compose(RxHelper.<List<AddTaxBean2>>handleRespose())
                .subscribe(new RxSubscriber<List<AddTaxBean2>>(mRxManager, true) {
                    @Override
                    protected void _onNext(List<AddTaxBean2> addTaxBeans) {
                        // Refilled in place because mAdapter, created below before this callback
                        // runs, holds this same list instance.
                        addTaxList.clear();
                        addTaxList.addAll(addTaxBeans);
                        // Marks the option whose id equals the current rate type now that the
                        // options exist.
                        setAddTaxRageValue(mOrder.getPaymentWay());
                    }
                });
        // Each row shows the title, followed by the description in parentheses in the prompt
        // colour when present, and is highlighted when selected.
        mAdapter = new BaseQuickAdapter<AddTaxBean2, BaseViewHolder>(R.layout.item_add_tax_layout, addTaxList) {
            @Override
            protected void convert(BaseViewHolder helper, AddTaxBean2 item) {
                SimplifySpanBuild build = new SimplifySpanBuild(item.getTitle());
                if (ObjectUtils.isNotEmpty(item.getDescription())) {
                    build.append(new SpecialTextUnit("(" + item.getDescription() + ")").setTextColor(getResources().getColor(R.color.prompt_color)));
                }
                TextView view = helper.getView(R.id.title_cb);
                view.setText(build.build());
                view.setSelected(item.isSelected());
            }
        };
    }


    /**
     * 设置订单的税率值
     */
    private void setAddTaxRageValue(int paywayCode) {
        if (paywayCode != 2) {
            for (AddTaxBean2 addTaxBean : addTaxList) {
                if (addTaxBean.getId() == mInvoice.getAdd_tax_rage_type()) {
                    addTaxRateTv.setText(addTaxBean.getTitle());
                    addTaxBean.setSelected(true);
                } else {
                    addTaxBean.setSelected(false);
                }
            }
        } else {
            addTaxRateTv.setText("6%");
            mInvoice.setAdd_tax_rage_type(4);
        }
    }

    /**
     * Kept so that the item click handler in handleView4 can dismiss the dialog.
     */
    private BottomDialog taxRageDialog;

    /**
     * A new bottom dialog is built on each call; its view is bound through handleView4.
     */
    private void showTaxRageDialog() {

        taxRageDialog = BottomDialog.create(getSupportFragmentManager())
                .setViewListener(new BottomDialog.ViewListener() {
                    @Override
                    public void bindView(View v) {
                        handleView4(v);
                    }
                })
                .setLayoutRes(R.layout.dialog_order_send_taxrage)
                .setDimAmount(0.6f)
                .setTag("BottomDialog");
        taxRageDialog.show();

    }

    /**
     * Attaches the shared mAdapter to the dialog's list. notifyDataSetChanged redraws the
     * highlight left by the last setAddTaxRageValue call.
     */
    private void handleView4(View view) {
        RecyclerView recyclerView = view.findViewById(R.id.recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();

        // A tap stores the chosen option's id as the rate type, refreshes the label and selection
        // flags, then closes the dialog.
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                mInvoice.setAdd_tax_rage_type(addTaxList.get(position).getId());
                setAddTaxRageValue(mOrder.getPaymentWay());
                if (taxRageDialog != null) {
                    taxRageDialog.dismiss();
                }
            }
        });
    }

    /**
     * Dispatches by adapter class to the matching position-based selection helper.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (adapter instanceof InvoiceAdapter) {
            setSelecteInvoiceItemPositon(position);
        }
        if (adapter instanceof AddressAdapter) {
            setSelecteInvoiceAddressItemPosition(position);
        }
    }

    /**
     * Child clicks are registered only on the add tiles of placeholder entries. This opens the
     * invoice list with request 5 or the address list with request 6.
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (adapter instanceof InvoiceAdapter) {
            startActivityForResult(new Intent(mContext, InvoiceListActivity.class), 5);
        }
        if (adapter instanceof AddressAdapter) {
            startActivityForResult(new Intent(mContext, InvoiceAddressListActivity.class), 6);
        }
    }

    /**
     * Inner class built with the current mInvoiceDatas reference; it relies on setNewData to show
     * later lists.
     */
    class InvoiceAdapter extends BaseQuickAdapter<VatInvoice, BaseViewHolder> {

        public InvoiceAdapter() {
            super(R.layout.item_invoice_list, mInvoiceDatas);
        }

        @Override
        protected void convert(BaseViewHolder helper, VatInvoice item) {
            helper.setText(R.id.order_invoice_name_tv, item.getCompanyName());
            helper.setText(R.id.order_invoice_unit_nature_tv, item.getUnit_nature() == 1 ? getString(R.string.small_taxpayer) : getString(R.string.general_taxpayer));
            helper.setText(R.id.order_invoice_tax_tv, item.getItin());
            helper.setText(R.id.order_invoice_receipt_tv, item.getBank_name());
            helper.setText(R.id.order_invoice_bank_tv, item.getAccount());
            helper.setText(R.id.order_invoice_regist_tv, item.getAddress());
            // setGone here takes a visibility flag, so the bound badge shows only for bound
            // profiles.
            helper.setGone(R.id.iv_credit, item.isIs_bind());

            int height;
            // An entry with id 0 shows only the add tile, at a fixed 210dp height, and registers
            // the child click. Real entries show their details and wrap their content.
            if (item.getId() == 0) {
                helper.setGone(R.id.iv_add_invoice, true);
                helper.setGone(R.id.order_invoice_root_cl, false);
                helper.addOnClickListener(R.id.iv_add_invoice);
                height = SizeUtils.dp2px(210);
            } else {
                height = ViewGroup.LayoutParams.WRAP_CONTENT;
                helper.setGone(R.id.iv_add_invoice, false);
                helper.setGone(R.id.order_invoice_root_cl, true);
            }

            ConstraintLayout cl = helper.getView(R.id.cl);
            // Each card is the screen width minus 75dp, whatever its content.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ScreenUtils.getScreenWidth() - SizeUtils.dp2px(75), height);
            cl.setLayoutParams(lp);

        }
    }

    /**
     * Like InvoiceAdapter, but it also reflects selection on the select label and keeps
     * wrap-content height for add tiles.
     */
    class AddressAdapter extends BaseQuickAdapter<InvoiceAddress, BaseViewHolder> {
        public AddressAdapter() {
            super(R.layout.item_address_list, mAddressDatas);
        }

        @Override
        protected void convert(BaseViewHolder helper, InvoiceAddress item) {
            helper.setText(R.id.order_address_name_tv, item.getRecipients_name());
            helper.setText(R.id.order_address_phone_tv, item.getRecipients_phone());
            helper.setText(R.id.order_address_receipt_tv, item.getRecipients_address());
            TextView selTv = helper.getView(R.id.order_address_select_tv);
            selTv.setSelected(item.isSelecte());
            //隐藏布局

            if (item.getId() == 0) {
                helper.setGone(R.id.order_address_root_cl, false);
                helper.setGone(R.id.iv_add_address, true);
                helper.addOnClickListener(R.id.iv_add_address);
            } else {

                helper.setGone(R.id.order_address_root_cl, true);
                helper.setGone(R.id.iv_add_address, false);
            }
            ConstraintLayout cl = helper.getView(R.id.cl);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ScreenUtils.getScreenWidth() - SizeUtils.dp2px(75), ViewGroup.LayoutParams.WRAP_CONTENT);
            cl.setLayoutParams(lp);

        }
    }

    /**
     * Request 5 rebuilds only on RESULT_OK, while request 6 rebuilds whatever the result. A
     * rebuild resets the title and remark fields to the order's text.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 5) {
            if (resultCode == RESULT_OK) {
                initView();
            }
        }
        if (requestCode == 6) {
            initView();
        }
    }

    /**
     * Kept so that the radio listener in handleView3 can close the dialog after a choice.
     */
    private BottomDialog taxAddDialog;

    /**
     * Reached only outside payment way 2, since onViewClicked returns early otherwise; the sheet
     * is 200dp tall.
     */
    private void showTaxAddDialog() {
        taxAddDialog = BottomDialog.create(getSupportFragmentManager())
                .setViewListener(new BottomDialog.ViewListener() {
                    @Override
                    public void bindView(View v) {
                        handleView3(v);
                    }
                })
                .setLayoutRes(R.layout.dialog_order_send_addtax)
                .setDimAmount(0.6f)
                .setHeight(SizeUtils.dp2px(200))
                .setTag("BottomDialog");
        taxAddDialog.show();
    }

    /**
     * Marks the current type through setSelected on the button instead of checking it in the
     * group, so the check listener fires on the user's first tap.
     */
    private void handleView3(View view) {
        RadioGroup radioGroup = view.findViewById(R.id.taxadd_rg);
        RadioButton rt1 = view.findViewById(R.id.rbt1);
        RadioButton rt2 = view.findViewById(R.id.rbt2);

        if (mInvoice.getIs_invoice() == 1) {
            rt1.setSelected(true);
        } else {
            rt2.setSelected(true);
        }

        // rbt1 means special (1) and anything else means ordinary (2). The dialog closes before
        // the screen is updated.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                //判断是普票还是专票
                if (checkedId == R.id.rbt1) {
                    mInvoice.setIs_invoice(1);
                } else {
                    mInvoice.setIs_invoice(2);
                }
                if (taxAddDialog != null) {
                    taxAddDialog.dismiss();
                }

                mTvInvoiceType.setText(mInvoice.getIs_invoice() == 2 ? "增值税普通发票" : "增值税专用发票");
                //显示
                if (mInvoice.getIs_invoice() == 1) {
                    addTaxCl.setVisibility(View.VISIBLE);
                    setAddTaxRageValue(mOrder.getPaymentWay());
                    if (allInvoiceIsSmall) {
                        mTvUnitNatureTip.setVisibility(View.VISIBLE);
                    }
                    for (VatInvoice invoiceData : mInvoiceDatas) {
                        if (invoiceData.getUnit_nature() == 1) {//小规模纳税人
                            invoiceData.setEnable(false);
                        }
                    }
                } else {
                    //隐藏
                    addTaxCl.setVisibility(View.GONE);
                    mTvUnitNatureTip.setVisibility(View.GONE);
                    for (VatInvoice invoiceData : mInvoiceDatas) {
                        invoiceData.setEnable(true);
                    }
                }
                // Redraws the invoice cards without replacing the list, so the changed enable
                // flags are shown.
                mInvoiceAdapter.notifyDataSetChanged();
            }
        });
    }
}
