/*
 * Lets the user bind either a personal bank card or a company account and submit it to the user
 * service. initView reads the mode and a BankInfo from the launching Intent, shows the matching
 * form, and locks the personal form after three or more errors. It then ties the submit button to
 * an input helper. Submitting checks the card number and asks for verification; a personal card is
 * then posted directly, while a company card first uploads the picked images and sends the
 * returned URLs. Picker results wait in fields and the image list until submit reads them, and
 * each success path closes the screen and posts "refresh_bank_manager" on BusUtils.
 */
package com.ralrivio.parallelwitkey.ui.bankcard;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import cn.iwgang.simplifyspan.SimplifySpanBuild;
import cn.iwgang.simplifyspan.unit.SpecialTextUnit;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.BusUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.View.ImgListView;
import com.ralrivio.parallelwitkey.View.dialog.VertificationDialog;
import com.ralrivio.parallelwitkey.api.Api;
import com.ralrivio.parallelwitkey.api.HostType;
import com.ralrivio.parallelwitkey.app.App;
import com.ralrivio.parallelwitkey.base.BaseActivity;
import com.ralrivio.parallelwitkey.bean.BankInfo;
import com.ralrivio.parallelwitkey.rx.BaseResponse;
import com.ralrivio.parallelwitkey.rx.RxHelper;
import com.ralrivio.parallelwitkey.rx.RxSubscriber;
import com.ralrivio.parallelwitkey.ui.preview.SinglePreViewActivity;
import com.ralrivio.parallelwitkey.utils.AddressPickerUtils;
import com.ralrivio.parallelwitkey.utils.DoubleClickUtils;
import com.ralrivio.parallelwitkey.utils.GlideEngine;
import com.ralrivio.parallelwitkey.utils.ImageUploadUtils;
import com.ralrivio.parallelwitkey.utils.MaterialDialogOnclickCallback;
import com.ralrivio.parallelwitkey.utils.MaterialDialogUtils;
import com.ralrivio.parallelwitkey.utils.SpUtils;
import com.ralrivio.parallelwitkey.utils.TextInputHelper;
import com.ralrivio.parallelwitkey.utils.TextInputWithImgListHelper;
import com.ralrivio.parallelwitkey.utils.Utils;

import java.util.ArrayList;

public class CompanyBankEditActivity extends BaseActivity {

    public static final int REQUEST_CODE_BANKCARD_LEGAL = 111;
    public static final int REQUEST_CODE_BANKCARD_PERSON = 112;

    @BindView(R.id.public_account_edit_root_ll)
    LinearLayout publicAccountEditRootLl;
    @BindView(R.id.private_account_edit_root_ll)
    LinearLayout privateAccountEditRootLl;
    @BindView(R.id.edit_bank_name_tv)
    TextView editBankNameTv;
    @BindView(R.id.edit_bank_icCard_et)
    EditText editBankIcCardEt;
    @BindView(R.id.edit_bank_idCard_tv)
    EditText editBankIdCardTv;
    @BindView(R.id.bank_address_tv)
    TextView bankAddressTv;
    @BindView(R.id.edit_branch_bank_name_et)
    EditText editBranchBankNameEt;
    @BindView(R.id.private_edit_user_name_tv)
    TextView privateEditUserNameTv;
    @BindView(R.id.private_edit_bank_idCard_tv)
    TextView privateEditBankIdCardTv;
    @BindView(R.id.private_edit_bank_icCard_et)
    EditText privateEditBankIcCardEt;
    @BindView(R.id.private_edit_branch_bank_name_et)
    EditText privateEditBranchBankNameEt;
    @BindView(R.id.imgListView)
    ImgListView imgListView;
    @BindView(R.id.submit_review_btn)
    TextView submitReviewBtn;
    @BindView(R.id.bank_error_3_time_tv)
    TextView bankError3TimeTv;
    @BindView(R.id.view_eg_iv)
    ImageView viewEgIv;
    /**
     * Set once in initView from the "is_personal_key" extra, and false (company mode) when that
     * extra is absent. Every later branch reads it.
     */
    private boolean isPersonal;//是否是私人银行卡

    /**
     * Filled by the address picker callback. Both stay null until the user picks, and
     * addCompanyCard sends them as they are.
     */
    private String mProvince;
    private String mCity;
    /**
     * Comes from the caller under "Bank_info_key". initView reads from it in both modes, so the
     * launching Intent has to carry it.
     */
    private BankInfo bankInfo;

    @Override
    public int getLayoutRes() {
        return R.layout.act_company_bank_edit;
    }

    @Override
    public void initView() {
        // Without an Intent the method returns before dealInputHelp, so the submit button gets no
        // input helper.
        if (getIntent() == null) {
            return;
        }
        isPersonal = getIntent().getBooleanExtra("is_personal_key", false);
        bankInfo = (BankInfo) getIntent().getSerializableExtra("Bank_info_key");
        // Personal mode fills the read-only holder name and the card number passed through
        // hideKeyInfo. Company mode fills the company name. Each mode sets its own title.
        if (isPersonal) {
            publicAccountEditRootLl.setVisibility(View.GONE);
            privateAccountEditRootLl.setVisibility(View.VISIBLE);
            privateEditUserNameTv.setText(bankInfo.getLegal_person());
            if (ObjectUtils.isNotEmpty(bankInfo.getCard_no())) {
                privateEditBankIdCardTv.setText(Utils.hideKeyInfo(bankInfo.getCard_no(), (bankInfo.getCard_no().length() - 4), false));
            }
            setTitleSelf("个人账户");
        } else {
            publicAccountEditRootLl.setVisibility(View.VISIBLE);
            privateAccountEditRootLl.setVisibility(View.GONE);
            editBankNameTv.setText(bankInfo.getCompanyName());
            setTitleSelf("对公账户");

        }
        // The lockout applies only in personal mode. With error_count 3 or more, both inputs
        // become uneditable and unfocusable and submit is hidden. A notice then shows
        // error_last_time in the error colour as the time when input is allowed again. With
        // error_count 2 the form stays editable.
        if (isPersonal && bankInfo.getError_count() >= 3) {
            privateEditBankIcCardEt.setEnabled(false);
            privateEditBankIcCardEt.setFocusable(false);
            privateEditBankIcCardEt.setFocusableInTouchMode(false);
            privateEditBranchBankNameEt.setEnabled(false);
            privateEditBranchBankNameEt.setFocusable(false);
            privateEditBranchBankNameEt.setFocusableInTouchMode(false);
            submitReviewBtn.setVisibility(View.GONE);
            bankError3TimeTv.setVisibility(View.VISIBLE);
            bankError3TimeTv.setText(new SimplifySpanBuild().append("您已输错3次，请于")
                    .append(new SpecialTextUnit(bankInfo.getError_last_time(), ContextCompat.getColor(App.getAppContext(), R.color.error_time_color)))
                    .append("后再次输入").build());
        }

        dealInputHelp();
    }

    /**
     * Ties submit to the fields of the current mode. Personal mode gives TextInputHelper the card
     * number and branch name. Company mode gives TextInputWithImgListHelper the card number, ID,
     * address and branch name, and it alone also registers the image list.
     */
    private void dealInputHelp() {
        if (isPersonal) {//个人输入
            TextInputHelper textInputHelper = new TextInputHelper(submitReviewBtn);
            textInputHelper.addViews(privateEditBankIcCardEt, privateEditBranchBankNameEt);
        } else {
            TextInputWithImgListHelper textInputHelper = new TextInputWithImgListHelper(submitReviewBtn);
            textInputHelper.addViews(editBankIcCardEt, editBankIdCardTv, bankAddressTv, editBranchBankNameEt);
            textInputHelper.addImgViews(imgListView);
        }
    }

    private void addPersonCard() {
        // Sends the user id, the card number passed through Utils.relaceAll, and the trimmed
        // branch name. The subscriber is registered with mRxManager.
        Api.getService(HostType.USER).addPersonBankCard(SpUtils.getUserId(), Utils.relaceAll(privateEditBankIcCardEt.getText().toString()), privateEditBranchBankNameEt.getText().toString().trim())
                .compose(RxHelper.handleIO()).subscribe(new RxSubscriber<BaseResponse<JSONObject>>(mRxManager, true) {

            @Override
            protected void _onNext(BaseResponse<JSONObject> data) {
                // On code 200 the screen is closed and "refresh_bank_manager" is posted for any
                // listener of that event.
                if (data.getCode() == 200) {
                    ToastUtils.showShort("操作成功");
                    CompanyBankEditActivity.this.onBackPressedSupport();
                    BusUtils.post("refresh_bank_manager");
                } else {
                    // A non-zero count in the failure data chooses the message: 1 says two chances
                    // remain, 2 says one remains, and 3 starts the lockout path below.
                    if (data.getData() == null || data.getData().getIntValue("count") == 0) {//未知错误,则原样输出错误信息
                        ToastUtils.showShort(data.getMessage());
                    } else {
                        int count = data.getData().getIntValue("count");
                        switch (count) {
                            case 1:
                                ToastUtils.showLong("信息不一致\n您还有2次机会请确认后再次输入");
                                break;
                            case 2:
                                ToastUtils.showLong("信息不一致\n您还有1次机会请确认后再次输入");
                                break;
                            // At count 3 a fresh BankInfo is fetched only to read error_last_time
                            // for the toast. The screen then closes and the refresh is posted, and
                            // the nested request also uses the activity's mRxManager.
                            case 3:
                                //获取银行卡的下一次输入时间
                                Api.getService(HostType.USER).getBankInfo(SpUtils.getUserId()).compose(RxHelper.handleIO()).compose(RxHelper.handleRespose())
                                        .subscribe(new RxSubscriber<BankInfo>(CompanyBankEditActivity.this.mRxManager, true) {
                                            @Override
                                            protected void _onNext(BankInfo bankInfo) {
                                                ToastUtils.showLong("您已出错3次，请于" + bankInfo.getError_last_time() + "后再次输入");
                                                CompanyBankEditActivity.this.onBackPressedSupport();
                                                BusUtils.post("refresh_bank_manager");
                                            }
                                        });
                                break;
                        }
                    }
                }
            }
        });
    }

    private void addCompanyCard(String urls) {
        // Sends the province and city chosen in the picker, the trimmed ID and branch name, and
        // the url string produced by the image upload.
        Api.getService(HostType.USER).addCompanyBankCard(SpUtils.getUserId(), Utils.relaceAll(editBankIcCardEt.getText().toString()),
                mProvince, mCity, editBankIdCardTv.getText().toString().trim(), editBranchBankNameEt.getText().toString().trim(), urls)
                .compose(RxHelper.handleIO()).subscribe(new RxSubscriber<BaseResponse<JSONObject>>(mRxManager, true) {

            @Override
            protected void _onNext(BaseResponse<JSONObject> data) {
                // On success a confirm-only dialog says review takes 1–3 working days. The screen
                // closes and the refresh is posted only when the user confirms. Any other code
                // shows the server message.
                if (data.getCode() == 200) {
                    MaterialDialogUtils.showOnlyConfirmDialog(CompanyBankEditActivity.this, "提交成功", "您的对公账户绑定请求已经提交成功，工作人员会在1~3个工作日内进行审核，请您耐心等候"
                            , new MaterialDialogOnclickCallback() {
                                @Override
                                public void onConfirm() {
                                    CompanyBankEditActivity.this.onBackPressedSupport();
                                    BusUtils.post("refresh_bank_manager");

                                }
                            });
                } else {
                    ToastUtils.showShort(data.getMessage());
                }
            }
        });
    }

    @OnClick({R.id.bank_name_mark, R.id.private_bank_name_mark, R.id.submit_review_btn, R.id.select_bank_address_tv, R.id.view_eg_iv})
    public void click(View view) {
        // Repeat taps inside DoubleClickUtils' window are dropped before any dialog, picker or
        // request starts, which keeps one submit from being sent twice.
        if (DoubleClickUtils.getInstance().isDoubleClick(view)) {
            return;
        }
        switch (view.getId()) {
            case R.id.bank_name_mark:
                // Both info marks show a confirm-only dialog with an empty onConfirm, explaining
                // whose account may be bound.
                MaterialDialogUtils.showOnlyConfirmDialog(this, "持卡人说明", "为了资金安全,只能绑定与企业认证信息一致的对公账户,如需绑定其他人的银行卡,请绑定个人账户",
                        "知道了", new MaterialDialogOnclickCallback() {
                            @Override
                            public void onConfirm() {
                            }
                        });
                break;
            case R.id.private_bank_name_mark:
                MaterialDialogUtils.showOnlyConfirmDialog(this, "账户名称说明", "为了资金安全,只能绑定与实名信息一致的持卡人银行卡,如需绑定其他人的银行卡,请联系客服更换实名信息",
                        "知道了", new MaterialDialogOnclickCallback() {
                            @Override
                            public void onConfirm() {
                            }
                        });
                break;
            case R.id.view_eg_iv:
                // Opens a preview of a sample image by passing its drawable resource id under
                // "data".
                startActivity(new Intent(this, SinglePreViewActivity.class).putExtra("data", R.mipmap.khxkz_eg));
                break;
            case R.id.select_bank_address_tv://选择地址
                // The keyboard is hidden first so it does not cover the picker. show is called
                // with 2, and the callback ignores area, keeping only province and city for the
                // text view and fields.
                KeyboardUtils.hideSoftInput(this);
                AddressPickerUtils.getInstance(this).show(2, new AddressPickerUtils.PickerOptionsListener() {
                    @Override
                    public void onOptionsSelect(String province, String city, String area) {
                        mProvince = province;
                        mCity = city;
                        bankAddressTv.setText(province + " " + city);
                    }
                });
                break;
            case R.id.submit_review_btn:
                if (isPersonal) {//提交个人银行卡信息
                    // The card number must be non-empty and, after Utils.relaceAll, 8 to 20
                    // characters inclusive. For example, 7 is rejected, 8 and 20 pass, and 21 is
                    // rejected. Only then is verification shown.
                    if (ObjectUtils.isEmpty(Utils.relaceAll(privateEditBankIcCardEt.getText().toString().trim()))) {
                        ToastUtils.showShort("请填写银行卡号");
                        return;
                    }
                    if (Utils.relaceAll(privateEditBankIcCardEt.getText().toString()).length() < 8 || Utils.relaceAll(privateEditBankIcCardEt.getText().toString()).length() > 20) {
                        ToastUtils.showShort("请填写正确的银行卡号");
                        return;
                    }
                    // addPersonCard runs only from the verification dialog's success callback.
                    VertificationDialog.getInstance().showDialog(getSupportFragmentManager(),new VertificationDialog.VertificationListener() {
                        @Override
                        public void onSucess() {
                            addPersonCard();
                        }
                    });

                } else {//对公银行卡信息
                    if (ObjectUtils.isEmpty(Utils.relaceAll(editBankIcCardEt.getText().toString().trim()))) {
                        ToastUtils.showShort("请填写银行卡号");
                        return;
                    }
                    if (Utils.relaceAll(editBankIcCardEt.getText().toString()).length() < 8 || Utils.relaceAll(editBankIcCardEt.getText().toString()).length() > 20) {
                        ToastUtils.showShort("请填写正确的银行卡号");
                        return;
                    }
                    // The company flow chains three steps. Verification success starts
                    // requestQiuniuTkoen with the picked images, and its completion passes the url
                    // string to addCompanyCard. Nothing is sent unless verification succeeds.
                    VertificationDialog.getInstance().showDialog(getSupportFragmentManager(),new VertificationDialog.VertificationListener() {
                        @Override
                        public void onSucess() {
                            ImageUploadUtils.getInstance().requestQiuniuTkoen(imgListView.getImages(), new ImageUploadUtils.ImageUploadListenner() {
                                @Override
                                public void compelte(String urls) {
                                    addCompanyCard(urls);
                                }
                            });
                        }
                    });
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results with request code 2500 are handled, and their data goes to
        // GlideEngine.transfor. An empty list adds nothing. Otherwise the paths are appended to
        // the image list that the company submit later uploads.
        if (requestCode != 2500) {
            return;
        }
        ArrayList<String> res = GlideEngine.transfor(data);
        if (ObjectUtils.isEmpty(res)) {
            return;
        }
        imgListView.addImageList(res);
    }
}
