/*
 * Second step of publishing or editing a demand order: it receives a PublishBean from the previous
 * screen, shows its budget, payment, bonus, contract, invoice and invitation settings, and writes
 * user edits back into that same bean. Each row opens a child screen with startActivityForResult,
 * and onActivityResult either replaces the bean with the returned copy or patches one field, then
 * redraws the affected rows. On "next", publish() validates the bean in a fixed order and hands
 * off to publishDemand() for new orders or EditDemand() for existing ones. Both run a WkHelper
 * task chain of confirmations, file upload and the final publish request.
 */
package com.ralrivio.parallelwitkey.ui.order.publish;

import android.content.Intent;
import android.graphics.Color;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.kyleduo.switchbutton.SwitchButton;
import com.mingxiu.dialog.dialog.IOSAlert;
import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.api.APIServiceImp;
import com.ralrivio.parallelwitkey.app.App;
import com.ralrivio.parallelwitkey.app.AppManager;
import com.ralrivio.parallelwitkey.base.BaseActivity;
import com.ralrivio.parallelwitkey.bean.BaseResponse;
import com.ralrivio.parallelwitkey.bean.InviteFacilitator;
import com.ralrivio.parallelwitkey.bean.InvoiceAndAddress;
import com.ralrivio.parallelwitkey.bean.Order;
import com.ralrivio.parallelwitkey.bean.PublishBean;
import com.ralrivio.parallelwitkey.bean.PublishCallBackBean;
import com.ralrivio.parallelwitkey.bean.UserBean;
import com.ralrivio.parallelwitkey.bean.ValidatUserBean;
import com.ralrivio.parallelwitkey.rx.RxSubscriber;
import com.ralrivio.parallelwitkey.ui.web.WebActivity;
import com.ralrivio.parallelwitkey.ui.my.accountmanager.invoicecenter.SpecialVatInvoiceActivity;
import com.ralrivio.parallelwitkey.ui.order.invited.AlreadyInvitedActivity;
import com.ralrivio.parallelwitkey.utils.ImageUploadUtils;
import com.ralrivio.parallelwitkey.utils.NumberConventer;
import com.ralrivio.parallelwitkey.utils.NumberUtils;
import com.ralrivio.parallelwitkey.utils.ToastUtils;
import com.ralrivio.parallelwitkey.utils.Utils;
import com.ralrivio.parallelwitkey.utils.enum_.ChangeState;
import com.ralrivio.parallelwitkey.utils.order.CalcOrderPriceHelper;
import com.ralrivio.parallelwitkey.utils.order.OrderLogicHelper;
import com.ralrivio.parallelwitkey.utils.order.OrderUIHelper;
import com.ralrivio.parallelwitkey.utils.order.WkHelper;
import com.ralrivio.parallelwitkey.widget.BidPromptView;
import com.ralrivio.parallelwitkey.widget.DecimalEditText;
import com.ralrivio.parallelwitkey.widget.GeneralView;
import com.ralrivio.parallelwitkey.widget.OtherPayView;
import com.ralrivio.parallelwitkey.widget.TitleTextView;

import java.math.BigDecimal;
import java.util.List;

/**
 * Screen controller whose only persistent state is mPublishBean; every view listener and fill
 * method reads or writes it, so it must be loaded before any listener can fire.
 */
public class OrderSendTwoActivity extends BaseActivity {

    @BindView(R.id.img_right)
    ImageView mImgRight;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.app_bar_layout)
    AppBarLayout mAppBarLayout;
    @BindView(R.id.et_demand_budget)
    DecimalEditText mEtDemandBudget;
    @BindView(R.id.gv_bonus)
    GeneralView mGvBonus;
    @BindView(R.id.gv_transaction_type)
    GeneralView mGvTransactionType;
    @BindView(R.id.ll_bonus_distribution)
    LinearLayout mLlBonusDistribution;
    @BindView(R.id.gv_pay_type)
    GeneralView mGvPayType;
    @BindView(R.id.tt_can_use_balance)
    TitleTextView mTtCanUseBalance;
    @BindView(R.id.tv_content)
    TextView mTvContent;
    @BindView(R.id.ll_contract_type)
    LinearLayout mLlContractType;
    @BindView(R.id.gv_invited)
    GeneralView mGvInvited;
    @BindView(R.id.sb_private)
    SwitchButton mSbPrivate;
    @BindView(R.id.other_pay)
    OtherPayView mOtherPay;
    @BindView(R.id.tv_contract_type)
    TextView mTvContractType;
    @BindView(R.id.tv_sample_contract)
    TextView mTvSampleContract;
    @BindView(R.id.sb_is_show_invoice)
    SwitchButton mSbIsShowInvoice;
    @BindView(R.id.sb_is_need_invoice)
    SwitchButton mSbIsNeedInvoice;
    @BindView(R.id.ll_invoice_show)
    LinearLayout mLlInvoiceShow;
    /**
     * Working copy of the order being published; set in loadData(), replaced on several activity
     * results, and returned to the caller on back press.
     */
    PublishBean mPublishBean;
    @BindView(R.id.btn_next)
    Button mBtnNext;
    @BindView(R.id.ll_next)
    LinearLayout mLlNext;
    @BindView(R.id.et_bonus)
    DecimalEditText mEtBonus;
    @BindView(R.id.gv_order_invoice)
    GeneralView mGvOrderInvoice;
    @BindView(R.id.tv_left)
    TextView mTvLeft;
    @BindView(R.id.gv_invoice)
    GeneralView mGvInvoice;
    @BindView(R.id.gv_invoice_type_choose)
    GeneralView mGvInvoiceTypeChoose;

    @Override
    public int getLayoutId() {
        return R.layout.activity_order_send_two;
    }

    /**
     * Reads the bean passed under "publish_bean"; initView() calls this first, and every later
     * method assumes the result is non-null.
     */
    protected void loadData() {
        mPublishBean = (PublishBean) getIntent().getSerializableExtra("publish_bean");
    }

    @Override
    public void initView() {
        // Must run before anything else here because the title, listeners and fillData() all
        // dereference mPublishBean.
        loadData();
        if (!mPublishBean.isNewPublish()) {
            mTitle.setText("编辑订单");
        }
        mEtDemandBudget.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Input such as ".5" is stored as a price of 0 rather than parsed, so a budget
                // starting with a dot counts as unfilled in publish().
                if (editable.toString().startsWith(".")) {
                    mPublishBean.setPrice(0);
                } else {
                    mPublishBean.setPrice(NumberUtils.StringToDouble(editable.toString()));
                }
            }
        });
        // Dropping focus keeps the budget field from grabbing the keyboard when the screen opens.
        mEtDemandBudget.clearFocus();
        // Pay type 3 (commercial advance) always needs an invoice, so the switch starts on
        // regardless of is_invoice. This runs before the listener is attached, so no callback
        // fires for the initial state.
        if (mPublishBean.getPay_type() == 3) {
            mSbIsNeedInvoice.setChecked(true);
        } else {
            mSbIsNeedInvoice.setChecked(mPublishBean.getIs_invoice() == 0 ? false : true);
        }
        // Turning the invoice switch on or off flows into fillInvoice(), which keeps is_invoice
        // and old_is_invoice in step with the switch.
        mSbIsNeedInvoice.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // With pay type 3 the switch cannot be turned off: it is forced back on and an
                // alert explains that a credited special invoice is required. Because
                // setChecked(true) changes the state again, this listener runs once more and its
                // else branch then calls fillInvoice().
                if (mPublishBean.getPay_type() == 3 && !mSbIsNeedInvoice.isChecked()) {
                    mSbIsNeedInvoice.setChecked(true);
                    new IOSAlert.Builder(App.currentActivity())
                            .setMessage("请选择已授信专票发布商业垫款订单")
                            .setPositiveButton("确定")
                            .show();
                } else {
                    fillInvoice();
                }

            }
        });
        // Mirrors the show-invoice switch straight into the bean; fillInvoice() later sets this
        // switch from the bean, which runs this listener again with the same value.
        mSbIsShowInvoice.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                mPublishBean.setIs_show_invoice(isChecked);
            }
        });
        mSbPrivate.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Checked means bidding_mode 2, unchecked means 1; privatePublish() applies the
                // reverse mapping when drawing.
                mPublishBean.setBidding_mode(isChecked ? 2 : 1);
            }
        });
        mEtBonus.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // An empty field, or input starting with a dot, stores a deposit of 0.
                mPublishBean.setBid_despoit(TextUtils.isEmpty(editable.toString()) || editable.toString().startsWith(".") ? 0 :
                        Double.valueOf(editable.toString()));
            }
        });
        // The pay-by-other widget reports two states: a matched user, which fills id, name and
        // phone, or a phone still being typed, which clears the id to 0. publish() treats an id of
        // 0 as "no payer chosen" for pay type 2.
        mOtherPay.setCallBack(mPublishBean, new OtherPayView.CallBack() {
            @Override
            public void findOther(ValidatUserBean user) {
                // 找到用户
                mPublishBean.setPay_other_userid(user.getUid());
                mPublishBean.setPay_other_name(user.getName());
                mPublishBean.setPay_other_phone(user.getPhone());
            }

            @Override
            public void finding(String phone) {
                //输入手机号
                mPublishBean.setPay_other_userid(0);
                // Resetting the id and name here means a payer found earlier is forgotten as soon
                // as the phone text changes again.
                mPublishBean.setPay_other_name("");
                mPublishBean.setPay_other_phone(phone);
            }

            @Override
            public void onError() {

            }
        });
        // Draws every row from the bean once the listeners are attached; fillData() is also rerun
        // after pay type or bonus results.
        fillData();
    }

    /**
     * Redraws all sections from mPublishBean. setBalance() starts a network request, so its
     * balance row fills in asynchronously, after the other setters have run.
     */
    private void fillData() {
        setPrice();
        setBalance();
        setTransactionType();
        setBonus();
        setPayType();
        setContractType();
        fillInvoice();
        invitePartyB();
        privatePublish();
    }

    /**
     * Maps pay_type to its label: 1 self-pay, 2 paid by another (shows the payer widget), 3
     * commercial advance. Other values leave the row unchanged.
     */
    private void setPayType() {
        if (mPublishBean.getPay_type() == 1) {
            mGvPayType.getmTvRight().setText("自行支付");
            mOtherPay.setVisibility(View.GONE);
        } else if (mPublishBean.getPay_type() == 2) {
            mGvPayType.getmTvRight().setText("他人代付");
            mOtherPay.setVisibility(View.VISIBLE);
            // A non-zero payer id means a payer was already matched, so the phone and name are
            // restored into the widget instead of asking again.
            if (mPublishBean.getPay_other_userid() != 0) {
                mOtherPay.setHaveInput(true);
                mOtherPay.getEd().setText(mPublishBean.getPay_other_phone());
                mOtherPay.getTvRight().setText(mPublishBean.getPay_other_name());
            }
        } else if (mPublishBean.getPay_type() == 3) {
            mGvPayType.getmTvRight().setText("商业垫款");
            mOtherPay.setVisibility(View.GONE);
        }
    }

    /**
     * The bonus distribution section only exists in publication_mode 2 (competition). Its label
     * shows bonus_number converted by NumberConventer.ToCH followed by the awards suffix, and only
     * once bonus content has been entered.
     */
    private void setBonus() {
        if (mPublishBean.getPublication_mode() == 2) {
            mLlBonusDistribution.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(mPublishBean.getBonus_conten())) {
                mGvBonus.getmTvRight().setText(NumberConventer.ToCH(mPublishBean.getBonus_number()) + "名奖项");
            }
        } else {
            mLlBonusDistribution.setVisibility(View.GONE);
        }
        // A zero deposit leaves the field empty so the hint shows; otherwise the formatted amount
        // is written and the cursor moved to the end.
        if (mPublishBean.getBid_despoit() > 0) {
            mEtBonus.setText(Utils.formatCurrency(mPublishBean.getBid_despoit(), 0));
            mEtBonus.setSelection(mEtBonus.getText().length());
        }
    }

    /**
     * Shows either the number of installments from stays_number or the single full-payment label,
     * depending on is_stage.
     */
    private void setTransactionType() {
        if (mPublishBean.isIs_stage()) {
            mGvTransactionType.getmTvRight().setText("分" + mPublishBean.getStays_number() + "期");
        } else {
            mGvTransactionType.getmTvRight().setText("验证通过一次性付清");
        }
    }

    /**
     * Fetches the user to fill the balance row. Pay type 3 shows and stores the usable advance
     * credit, other types the usable account balance. myBalance in the bean is updated only when
     * this callback arrives.
     */
    private void setBalance() {
        APIServiceImp.getInstance(mRxManager).getUserInfo(new APIServiceImp.GetUserInfoCallback() {
            @Override
            public void callback(UserBean user) {
                if (mPublishBean.getPay_type() == 3) {
                    mTtCanUseBalance.setMsg("¥" + Utils.formatCurrency(user.getCanUseLoan()));
                    mTtCanUseBalance.setTitle("可用垫款额度     ");
                    mTtCanUseBalance.setTextColor(Color.parseColor("#4471f3"));
                    mTtCanUseBalance.setTitleColor(Color.parseColor("#4471f3"));
                    mPublishBean.setMyBalance(user.getCanUseLoan());
                } else {
                    mTtCanUseBalance.setTextColor(getResources().getColor(R.color.c_55_55_55));
                    mTtCanUseBalance.setTitleColor(getResources().getColor(R.color.c_55_55_55));
                    mTtCanUseBalance.setMsg("¥" + Utils.formatCurrency(user.getCanUseMoney()));
                    mTtCanUseBalance.setTitle("可用余额     ");
                    mPublishBean.setMyBalance(user.getCanUseMoney());
                }
            }
        });
        // Runs right away, unlike the request above: pay type 3 shows the invoicing company name
        // and taxpayer id in blue, other types show the escrow notice in grey.
        if (mPublishBean.getPay_type() == 3) {
            mTvContent.setTextColor(Color.parseColor("#4471f3"));
            mTvContent.setText("单位名称：" + mPublishBean.getInvoice_company_name() + "\n纳税人识别码：" + mPublishBean.getInvoice_itin());
        } else {
            mTvContent.setTextColor(getResources().getColor(R.color.c_55_55_55));
            mTvContent.setText("为了保障双方利益，需求预算需托管到平台， " +
                    "平行威客将为资金提供安全保障。");
        }
    }

    /**
     * A zero price leaves the field blank for a fresh order. The cursor is always moved to the end
     * of whatever text is present.
     */
    private void setPrice() {
        if (mPublishBean.getPrice() != 0) {
            mEtDemandBudget.setText(Utils.formatPrice(mPublishBean.getPrice()));
        }
        mEtDemandBudget.setSelection(mEtDemandBudget.getText().length());
    }

    /**
     * The private-bidding mode can only be chosen on a new order; when editing, the switch just
     * shows the stored mode.
     */
    private void privatePublish() {
        if (!mPublishBean.isNewPublish()) {
            mSbPrivate.setEnabled(false);
        }
        mSbPrivate.setChecked(mPublishBean.getBidding_mode() == 2 ? true : false);
    }

    /**
     * Shows invitedNum against a fixed cap of 32 invitees.
     */
    private void invitePartyB() {
        mGvInvited.getmTvRight().setText("已邀请" + mPublishBean.getInvitedNum() + "/32位");
    }

    /**
     * Contract type 1 is the standard contract and offers the sample link; type 2 is a custom
     * contract and hides it.
     */
    private void setContractType() {
        if (mPublishBean.getContract_type() == 1) {
            mTvContractType.setText("威客标准合同");
            mTvSampleContract.setVisibility(View.VISIBLE);
        } else if (mPublishBean.getContract_type() == 2) {
            mTvContractType.setText("私人订制合同");
            mTvSampleContract.setVisibility(View.GONE);
        }
    }

    /**
     * Syncs the invoice fields with the need-invoice switch, then redraws the invoice rows.
     * old_is_invoice remembers the last non-zero invoice type while the switch is off. Example:
     * is_invoice 2, switch off, so old becomes 2 and is_invoice 0; switch on again and is_invoice
     * is restored to 2. If nothing was remembered it defaults to 1.
     */
    private void fillInvoice() {
        mLlInvoiceShow.setVisibility(mSbIsNeedInvoice.isChecked() ? View.VISIBLE : View.GONE);
        if (mPublishBean.isNewPublish()) {
            if (mSbIsNeedInvoice.isChecked()) {
                // Only a zero type is replaced, so a type already chosen while the switch was on
                // survives repeated calls.
                if (mPublishBean.getIs_invoice() == 0) {//开关刚被打开
                    //开票
                    mPublishBean.setIs_invoice(mPublishBean.getOld_is_invoice() == 0 ? 1 : mPublishBean.getOld_is_invoice());
                }
            } else {
                // Running this again while the switch is off leaves the kept type in
                // old_is_invoice untouched.
                if (mPublishBean.getIs_invoice() != 0) {
                    // Saving before clearing is what lets the type be restored when the switch is
                    // turned back on.
                    mPublishBean.setOld_is_invoice(mPublishBean.getIs_invoice());
                }
                mPublishBean.setIs_invoice(0);
            }
        } else {
            // Editing an existing order applies the same switch-to-type rule as a new one.
            if (mSbIsNeedInvoice.isChecked()) {
                if (mPublishBean.getIs_invoice() == 0) {
                    //开票
                    mPublishBean.setIs_invoice(mPublishBean.getOld_is_invoice() == 0 ? 1 : mPublishBean.getOld_is_invoice());
                }
            } else {
                if (mPublishBean.getIs_invoice() != 0) {
                    mPublishBean.setOld_is_invoice(mPublishBean.getIs_invoice());
                }
                mPublishBean.setIs_invoice(0);
            }
        }
        // Safety net for pay type 3: the switch is forced on even when this method was reached
        // with it off.
        if (mPublishBean.getPay_type() == 3 && !mSbIsNeedInvoice.isChecked()) {
            mSbIsNeedInvoice.setChecked(true);
        }
        // Type 1 is labelled as a special invoice and type 2 as a general VAT invoice; 0 asks the
        // user to choose.
        if (mSbIsNeedInvoice.isChecked()) {
            if (mPublishBean.getIs_invoice() == 1) {
                mGvInvoiceTypeChoose.getmTvRight().setText(getString(R.string.special_invoices));
            } else if (mPublishBean.getIs_invoice() == 2) {
                mGvInvoiceTypeChoose.getmTvRight().setText(getString(R.string.general_vat_invoice));
            } else if (mPublishBean.getIs_invoice() == 0) {
                mGvInvoiceTypeChoose.getmTvRight().setText("请选择");
            }
            // A non-zero invoice_id means an invoice was selected; otherwise the row prompts for
            // one.
            if (mPublishBean.getInvoice_id() != 0) {
                if (ObjectUtils.isNotEmpty(mPublishBean.getInvoice_company_name())) {
                    // Long company names are cut to 12 characters plus an ellipsis; a 15-character
                    // name shows its first 12 followed by "... ".
                    if (mPublishBean.getInvoice_company_name().length() > 12) {
                        mGvOrderInvoice.getmTvRight().setText(mPublishBean.getInvoice_company_name().substring(0, 12) + "... ");
                    } else {
                        mGvOrderInvoice.getmTvRight().setText(mPublishBean.getInvoice_company_name());
                    }
                }
                // For pay type 3 an invoice that is not bound is shown as unchosen, matching the
                // is_bind check in publish().
                if (mPublishBean.getPay_type() == 3 && !mPublishBean.isIs_bind()) {
                    //商业垫款需要绑定增值税发票
                    mGvOrderInvoice.getmTvRight().setText("请选择");
                }
            } else {
                mGvOrderInvoice.getmTvRight().setText("请选择");
            }
            mSbIsShowInvoice.setChecked(mPublishBean.isIs_show_invoice());
        }
    }

    /**
     * Routes every row tap. Each child screen gets a request code that onActivityResult switches
     * on: 3 invoice, 4 transaction type, 5 pay type, 6 contract type, 7 bonus, 23 invitees, 36
     * invoice type.
     */
    @OnClick({R.id.btn_next, R.id.gv_invoice_type_choose, R.id.gv_invited, R.id.gv_transaction_type,
            R.id.tv_sample_contract, R.id.ll_contract_type, R.id.gv_bonus, R.id.gv_pay_type, R.id.gv_order_invoice})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_contract_type:
                startActivityForResult(new Intent(this, ContractTypeActivity.class).putExtra("publish_bean", mPublishBean), 6);
                break;
            case R.id.gv_transaction_type:
                // Installment setup is refused in competition mode, and also until a budget is
                // entered, because the installment screen works from the price.
                if (mPublishBean.getPublication_mode() == 2) {
                    ToastUtils.show("方案竞赛不能分期付款");
                } else if (mPublishBean.getPrice() == 0) {
                    ToastUtils.show("请填写预算");
                } else {
                    startActivityForResult(new Intent(this, TransactionTypeActivity.class)
                            .putExtra("publish_bean", mPublishBean)
                            .putExtra("type", 0), 4);
                }
                break;
            case R.id.gv_pay_type:
                // Pay type is fixed once an order exists, so only new orders can open the pay-type
                // screen.
                if (!mPublishBean.isNewPublish()) {
                    ToastUtils.show("不可变更支付方式");
                } else {
                    startActivityForResult(new Intent(this, PayTypeActivity.class).putExtra("publish_bean", mPublishBean), 5);
                }
                break;
            case R.id.gv_invited:
                // Invitees are passed as an InviteFacilitator built from the bean, and the result
                // comes back in the same shape.
                startActivityForResult(new Intent(this, AlreadyInvitedActivity.class)
                        .putExtra("invite_facilitator", InviteFacilitator.create(mPublishBean)), 23);
                break;
            case R.id.gv_invoice_type_choose:
                // Sends only the current invoice type code; result 36 returns the chosen code as
                // an int.
                startActivityForResult(new Intent(this, InvoiceTypeActivity.class)
                        .putExtra("data", mPublishBean.getIs_invoice()), 36);
                break;
            case R.id.gv_order_invoice:
                InvoiceAndAddress invoiceAndAddress = new InvoiceAndAddress();
                // The invoice picker gets the bean's invoice and address data plus a mode string:
                // "advance" for pay type 3, "order" otherwise.
                startActivityForResult(new Intent(this, SpecialVatInvoiceActivity.class)
                        .putExtra("data", invoiceAndAddress.setInvoiceAddressData(mPublishBean))
                        .putExtra("type", mPublishBean.getPay_type() == 3 ? "advance" : "order"), 3);
                break;
            case R.id.gv_bonus:
                startActivityForResult(new Intent(this, BonusDistributionActivity.class).putExtra("data", mPublishBean), 7);
                break;
            case R.id.tv_sample_contract:
                Intent intent = new Intent(mContext, WebActivity.class);
                intent.putExtra("title", "合同样本");
                // New orders show a generic sample contract page; existing ones show the contract
                // for their demand id.
                if (mPublishBean.isNewPublish()) {
                    intent.putExtra("url", "https://www.demo.example/html/m_contract.html");
                } else {
                    intent.putExtra("url", "https://www.demo.example/mContract?demandId=" + mPublishBean.getDemand_id());
                }
                startActivity(intent);
                break;
            case R.id.btn_next:
                // Logs the whole bean as JSON before validation starts.
                LogUtils.json(JSON.toJSONString(mPublishBean));
                publish();
                break;
        }
    }

    /**
     * Validates the bean in a fixed order and stops at the first failure: budget, available funds,
     * payer or bound invoice by pay type, competition rules, installment minimum, invoice
     * selection. Only then does it call publishDemand() or EditDemand().
     */
    private void publish() {
        if (mPublishBean.getPrice() == 0) {
            ToastUtils.show("请填写预算");
        } else if (!mPublishBean.isEnoughPay()) {
            if (mPublishBean.getPay_type() == 3) {
                new IOSAlert.Builder(this)
                        .setMessage("抱歉，垫款额度不足，请联系客服\n0000-1234567")
                        .setPositiveButton("确定")
                        .show();
            } else {
                new IOSAlert.Builder(App.currentActivity())
                        .setMessage("余额不足，请充值")
                        .setNegativeButton(R.string.cancel)
                        .setPositiveButton("充值", new IOSAlert.OnClickListener() {
                            @Override
                            public void onClick(IOSAlert dialog) {
                                OrderUIHelper.getInstance().goTopUp();
                            }
                        })
                        .show();
            }
        } else {
            // Pay type 2 needs a matched payer (non-zero id); a typed phone without a match is not
            // enough.
            if (mPublishBean.getPay_type() == 2) {
                if (mPublishBean.getPay_other_userid() == 0) {
                    ToastUtils.show("请输入代付人手机号码");
                    return;
                }
            } else if (mPublishBean.getPay_type() == 3) {
                LogUtils.d("OrderSendTwoActivity", mPublishBean.isIs_bind());
                // Commercial advance requires a bound invoice, the same condition that makes
                // fillInvoice() show the invoice row as unchosen.
                if (!mPublishBean.isIs_bind()) {
                    new IOSAlert.Builder(this)
                            .setMessage("请选择已授信专票发布商业垫款订单")
                            .setPositiveButton("确定")
                            .show();
                    return;
                }
            }
            // Competition mode needs a deposit, bonus content, an invoice type, and a bonus total
            // that equals the budget.
            if (mPublishBean.getPublication_mode() == 2) {
                if (mPublishBean.getBid_despoit() == 0) {
                    ToastUtils.show("请填写押金金额");
                    return;
                }
                if (TextUtils.isEmpty(mPublishBean.getBonus_conten())) {
                    ToastUtils.show("请填写奖金分配");
                    return;
                }
                if (mPublishBean.getIs_invoice() == 0) {
                    ToastUtils.show("竞赛模式必须选择发票");
                    return;
                }
                // Bonus amounts are summed as BigDecimal so decimal parts do not pick up binary
                // rounding errors.
                BigDecimal total = BigDecimal.ZERO;
                List<String> list = Utils.splitToList(mPublishBean.getBonus_conten());
                // Any entry that fails to parse as a number aborts with the bonus parse message
                // instead of crashing.
                try {
                    for (String str : list) {
                        total = total.add(BigDecimal.valueOf(Double.parseDouble(str)));
                    }
                } catch (Exception e) {
                    ToastUtils.show("奖金解析异常");
                    return;
                }
                // Exact decimal comparison.
                if (BigDecimal.valueOf(mPublishBean.getPrice()).compareTo(total) != 0) {
                    // compareTo ignores scale, so a price of 1000.0 matches entries 500, 300 and
                    // 200 summing to 1000.0; any other total is rejected.
                    ToastUtils.show("请填写合适的需求预算");
                    return;
                }
            }
            // Installment orders need a price of at least 10000; 9999.99 with is_stage set shows
            // the alert and goes no further.
            if (mPublishBean.isIs_stage() && mPublishBean.getPrice() < 10000) {
                new IOSAlert.Builder(this)
                        .setMessage("分期付款的订单\n金额不小于10000元")
                        .setPositiveButton("确定")
                        .show();
            } else {
                // With the need-invoice switch on, both an invoice and a recipient address must be
                // selected.
                if (mSbIsNeedInvoice.isChecked()) {
                    if (mPublishBean.getInvoice_id() == 0 || mPublishBean.getInvoice_recipients_id() == 0) {
                        ToastUtils.show("请选择发票");
                        return;
                    }
                }
                // isNewPublish decides between creating the demand and editing the existing one.
                if (mPublishBean.isNewPublish()) {
                    publishDemand();
                } else {
                    EditDemand();
                }
            }
        }
    }

    /**
     * Runs the edit flow as an ordered WkHelper chain: check whether the order state changed,
     * confirm an unchanged amount, confirm the edit, show the escrow top-up or refund, upload new
     * files, then publish. Tasks hand over by calling callBack.next(), so every cancel button
     * simply omits that call.
     */
    private void EditDemand() {
        WkHelper.create()
                .addTask(callBack -> {
                    // If the order changed on the server, the user is sent to its detail page and
                    // both publish screens are closed rather than continuing.
                    mPublishBean.getOrder().isChangeState(new Order.OrderChangeListener() {
                        @Override
                        public void OrderState(boolean isChange) {
                            if (isChange) {
                                new IOSAlert.Builder(App.currentActivity())
                                        .setMessage("订单状态已发生变化")
                                        .setPositiveButton("确定", new IOSAlert.OnClickListener() {
                                            @Override
                                            public void onClick(IOSAlert dialog) {
                                                OrderUIHelper.getInstance().goDemandDetail(mPublishBean.getOrder().getDemandId());
                                                AppManager.getAppManager().finishActivity(OrderSendActivity.class);
                                                AppManager.getAppManager().finishActivity(OrderSendTwoActivity.class);
                                            }
                                        })
                                        .show();
                            } else {
                                callBack.next();
                            }
                        }
                    });
                })
                .addTask(new WkHelper.WkTask() {
                    @Override
                    public void handleTasks(WkHelper.WkTaskCallBack callBack) {
                        // When the price equals the original price, the user confirms that they
                        // still want to change the demand.
                        if (mPublishBean.getOldPrice() == mPublishBean.getPrice()) {
                            new IOSAlert.Builder(App.currentActivity())
                                    .setMessage("金额不变，是否要变更需求?")
                                    .setNegativeButton("取消")
                                    .setPositiveButton("确定", new IOSAlert.OnClickListener() {
                                        @Override
                                        public void onClick(IOSAlert dialog) {
                                            callBack.next();
                                        }
                                    })
                                    .show();
                        } else {
                            callBack.next();
                        }
                    }
                })
                .addTask(callBack -> {
                    new IOSAlert.Builder(App.currentActivity())
                            .setMessage("确定修改订单?")
                            .setNegativeButton("取消")
                            .setPositiveButton("确定", new IOSAlert.OnClickListener() {
                                @Override
                                public void onClick(IOSAlert dialog) {
                                    callBack.next();
                                }
                            })
                            .show();
                })
                .addTask(callBack -> {
                    // CalcOrderPriceHelper classifies the price change. Increase and refund each
                    // show a breakdown of old price, new price and the amount to add or return;
                    // NO_CHANGE goes straight on.
                    switch (CalcOrderPriceHelper.publish(mPublishBean)) {
                        case INCREASE_MONEY:
                            BidPromptView promptView = new BidPromptView(AppManager.getAppManager().currentActivity());
                            promptView.setDemandPrice(mPublishBean.getDemand_id());
                            promptView.getTvDepositType().setText(mPublishBean.isIs_stage() ? "分期托管" : "全额托管");
                            promptView.getTvPrice().setTitle(Utils.formatCurrency(mPublishBean.getOldPrice()));
                            promptView.getChangeTitle().setText("变更订单金额");
                            promptView.getTvBidPrice().setTitle(Utils.formatCurrency(mPublishBean.getPrice()));
                            promptView.getTvReturnAdd().setText("应补充托管金额");
                            // The amount shown is read from the ChangeState constant that matched
                            // this case.
                            promptView.getTvReturnAddMoney().setTitle(Utils.formatCurrency(ChangeState.INCREASE_MONEY.getMoney()));
                            new IOSAlert.Builder(AppManager.getAppManager().currentActivity())
                                    .setView(promptView)
                                    .setNegativeButton("取消")
                                    .setPositiveButton("确定", new IOSAlert.OnClickListener() {
                                        @Override
                                        public void onClick(IOSAlert dialog) {
                                            // For pay type 2 a second prompt names the payer and
                                            // the amount before continuing, because the payer is
                                            // charged the extra escrow.
                                            if (mPublishBean.getPay_type() == 2) {
                                                new IOSAlert.Builder(AppManager.getAppManager().currentActivity())
                                                        .setMessage("向代付人"
                                                                + mPublishBean.getPay_other_name()
                                                                + "发起代付"
                                                                + Utils.formatCurrency(ChangeState.INCREASE_MONEY.getMoney())
                                                                + getResources().getString(R.string.money_unit))
                                                        .setNegativeButton("取消")
                                                        .setPositiveButton("确定", new IOSAlert.OnClickListener() {
                                                            @Override
                                                            public void onClick(IOSAlert dialog) {
                                                                callBack.next();
                                                            }
                                                        })
                                                        .show();
                                            } else {
                                                callBack.next();
                                            }
                                        }
                                    })
                                    .show();
                            break;
                        case REFUND_MONEY:
                            BidPromptView promptView2 = new BidPromptView(AppManager.getAppManager().currentActivity());
                            promptView2.setDemandPrice(mPublishBean.getDemand_id());
                            promptView2.getTvDepositType().setText(mPublishBean.isIs_stage() ? "分期托管" : "全额托管");
                            promptView2.getTvPrice().setTitle(Utils.formatCurrency(mPublishBean.getOldPrice()));
                            promptView2.getChangeTitle().setText("变更订单金额");
                            promptView2.getTvBidPrice().setTitle(Utils.formatCurrency(mPublishBean.getPrice()));
                            promptView2.getTvReturnAdd().setText("应退托管金额");
                            promptView2.getTvReturnAddMoney().setTitle(Utils.formatCurrency(ChangeState.REFUND_MONEY.getMoney()));
                            new IOSAlert.Builder(AppManager.getAppManager().currentActivity())
                                    .setView(promptView2)
                                    .setNegativeButton("取消")
                                    .setPositiveButton("确定", new IOSAlert.OnClickListener() {
                                        @Override
                                        public void onClick(IOSAlert dialog) {
                                            // For pay type 2 the refund goes to the payer's
                                            // account, so that is confirmed separately.
                                            if (mPublishBean.getPay_type() == 2) {
                                                new IOSAlert.Builder(AppManager.getAppManager().currentActivity())
                                                        .setMessage("向代付人"
                                                                + mPublishBean.getPay_other_name()
                                                                + "账户退款"
                                                                + Utils.formatCurrency(ChangeState.REFUND_MONEY.getMoney())
                                                                + getResources().getString(R.string.money_unit))
                                                        .setNegativeButton("取消")
                                                        .setPositiveButton("确定", new IOSAlert.OnClickListener() {
                                                            @Override
                                                            public void onClick(IOSAlert dialog) {
                                                                callBack.next();
                                                            }
                                                        })
                                                        .show();
                                            } else {
                                                callBack.next();
                                            }
                                        }
                                    })
                                    .show();
                            break;
                        case NO_CHANGE:
                            callBack.next();
                            break;
                    }
                })
                .addTask(callBack -> {
                    // Upload has to finish before publishing, since the upload stores its URLs
                    // into the bean that publishInterFace() sends.
                    upLoadToQN(callBack);
                })
                .addTask(callBack -> {
                    publishInterFace();
                })
                .start();

    }

    /**
     * New-order flow: confirm the payment request when someone else pays, upload new files, then
     * publish.
     */
    private void publishDemand() {
        WkHelper.create()
                .addTask(callBack -> {
                    if (mPublishBean.getPay_type() == 2) {
                        new IOSAlert.Builder(App.currentActivity())
                                .setMessage("确定向" + mPublishBean.getPay_other_name() + "发起代付申请")
                                .setNegativeButton("取消")
                                .setPositiveButton("确定", new IOSAlert.OnClickListener() {
                                    @Override
                                    public void onClick(IOSAlert dialog) {
                                        callBack.next();
                                    }
                                })
                                .show();
                    } else {
                        callBack.next();
                    }
                })
                .addTask(callBack -> {
                    upLoadToQN(callBack);
                })
                .addTask(callBack -> {
                    publishInterFace();
                })
                .start();

    }

    /**
     * When new_file_src is set, the files are uploaded through ImageUploadUtils and the returned
     * URLs are stored on the bean before the chain goes on; with no new files it continues at
     * once.
     */
    private void upLoadToQN(WkHelper.WkTaskCallBack callBack) {
        if (!TextUtils.isEmpty(mPublishBean.getNew_file_src())) {
            ImageUploadUtils.getInstance().requestQiuniuTkoen(mPublishBean.getNew_file_src(), new ImageUploadUtils.ImageUploadListenner() {
                @Override
                public void compelte(String urls) {
                    LogUtils.d("执行");
                    mPublishBean.setNew_files_Upload_to_QN(urls);
                    // Called only from the upload callback, so a failed upload that never calls
                    // compelte leaves the chain waiting here.
                    callBack.next();
                }
            });
        } else {
            callBack.next();
        }
    }

    /**
     * Sends the bean through OrderLogicHelper. On success it opens the detail page of the returned
     * demand id and closes both publish screens, so back navigation does not return to the form.
     */
    private void publishInterFace() {
        OrderLogicHelper.getInstance().publish(mPublishBean)
                .subscribeWith(new RxSubscriber<BaseResponse<PublishCallBackBean>>() {
                    @Override
                    protected void _onNext(BaseResponse<PublishCallBackBean> publishCallBackBeanBaseResponse) {
                        OrderUIHelper.getInstance().goDemandDetail(publishCallBackBeanBaseResponse.getData().getId());
                        AppManager.getAppManager().finishActivity(OrderSendActivity.class);
                        AppManager.getAppManager().finishActivity(OrderSendTwoActivity.class);
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Canceled results and results without data are ignored, leaving the bean as it was.
        if (resultCode == RESULT_OK) {
            if (ObjectUtils.isEmpty(data)) {
                return;
            }
            switch (requestCode) {
                // The picker returns InvoiceAndAddress, which copies its selection into the bean;
                // the invoice rows are then redrawn.
                case 3:
                    //发票
                    InvoiceAndAddress invoiceAndAddress = (InvoiceAndAddress) data.getSerializableExtra("data");
                    mPublishBean = invoiceAndAddress.setPublishData(mPublishBean);
                    LogUtils.json(com.alibaba.fastjson.JSON.toJSONString(mPublishBean));
                    fillInvoice();
                    break;
                case 4:
                    //分期付款
                    mPublishBean = (PublishBean) data.getSerializableExtra("publish_bean");
                    setTransactionType();
                    break;
                case 5:
                    //支付方式
                    mPublishBean = (PublishBean) data.getSerializableExtra("publish_bean");
                    // A new pay type affects balance, invoice and payer rows, so the full
                    // fillData() redraw is used.
                    fillData();
                    break;
                case 6:
                    //合同类型
                    mPublishBean = (PublishBean) data.getSerializableExtra("publish_bean");
                    setContractType();
                    break;
                case 7:
                    //奖金分配
                    mPublishBean = (PublishBean) data.getSerializableExtra("data");
                    // The bonus screen returns the bean under "data" rather than "publish_bean",
                    // and a full redraw refreshes the bonus label.
                    fillData();
                    break;
                case 23:
                    //邀请人员
                    InviteFacilitator mInviteFacilitator = (InviteFacilitator) data.getSerializableExtra("invite_facilitator");
                    // Only the invitee id list is merged into the current bean; the rest of the
                    // bean stays as it was.
                    mPublishBean.setInvite_ids(Utils.append(mInviteFacilitator.getAlready_invite_ids()));
                    invitePartyB();
                    break;
                case 36:
                    //发票类型
                    mPublishBean.setIs_invoice(data.getIntExtra("data", 0));
                    fillInvoice();
                    break;
            }
        }
    }

    @Override
    public void onBackPressedSupport() {
        // Hands the edited bean back to the first step with RESULT_OK so going back keeps the
        // changes made on this screen.
        setResult(RESULT_OK, new Intent().putExtra("publish_bean", mPublishBean));
        super.onBackPressedSupport();
    }
}
