/*
 * Shows a bank-card binding form for the BankInfo passed in the fragment arguments, then sends a
 * new card number and branch name to the user service. init reads the argument and fills the
 * holder name and card display. It then either locks the inputs once the error count reaches 3, or
 * shows the submit button and wires it to TextInputHelper. Submitting checks that the card is 8 to
 * 20 characters long, then opens VertificationDialog, and only that dialog's success callback
 * calls addPersonCard. The response's count value picks the retry warning. A successful submit or
 * a third failure posts "refresh_bank_manager" on BusUtils.
 */
package com.ralrivio.parallelwitkey.ui.bankcard;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import cn.iwgang.simplifyspan.SimplifySpanBuild;
import cn.iwgang.simplifyspan.unit.SpecialTextUnit;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.BusUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.View.dialog.VertificationDialog;
import com.ralrivio.parallelwitkey.api.Api;
import com.ralrivio.parallelwitkey.api.HostType;
import com.ralrivio.parallelwitkey.app.App;
import com.ralrivio.parallelwitkey.base.BaseFragment;
import com.ralrivio.parallelwitkey.bean.BankInfo;
import com.ralrivio.parallelwitkey.rx.BaseResponse;
import com.ralrivio.parallelwitkey.rx.RxHelper;
import com.ralrivio.parallelwitkey.rx.RxSubscriber;
import com.ralrivio.parallelwitkey.utils.DoubleClickUtils;
import com.ralrivio.parallelwitkey.utils.MaterialDialogOnclickCallback;
import com.ralrivio.parallelwitkey.utils.MaterialDialogUtils;
import com.ralrivio.parallelwitkey.utils.SpUtils;
import com.ralrivio.parallelwitkey.utils.TextInputHelper;
import com.ralrivio.parallelwitkey.utils.Utils;

public class PersonalBankEditFragment extends BaseFragment {
    private static final int REQUEST_CODE_BANKCARD = 111;
    @BindView(R.id.edit_bank_idCard_tv)
    TextView editBankIdCardTv;
    @BindView(R.id.edit_bank_user_name_tv)
    TextView editBankUserNameTv;
    @BindView(R.id.edit_bank_icCard_et)
    EditText editBankIcCardEt;
    @BindView(R.id.edit_branch_bank_name_et)
    EditText editBranchBankNameEt;
    @BindView(R.id.submit_review_btn)
    TextView submitReviewBtn;
    @BindView(R.id.bank_error_3_time_tv)
    TextView bankError3TimeTv;
    private BankInfo bankInfo;

    /**
     * The BankInfo is stored as a Serializable under "Bank_info_key", and init reads it back under
     * the same key, so the two strings must stay equal.
     */
    public static PersonalBankEditFragment newInstance(BankInfo bankInfo) {
        Bundle args = new Bundle();
        args.putSerializable("Bank_info_key", bankInfo);
        PersonalBankEditFragment fragment = new PersonalBankEditFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.frag_personal_bank;
    }

    @Override
    public void init(View view) {
        // With no arguments or no BankInfo, init returns before filling any view, so the layout
        // defaults stay and no TextInputHelper is attached.
        if(getArguments()==null){
            return;
        }
        bankInfo= (BankInfo) getArguments().getSerializable("Bank_info_key");
        if(bankInfo==null){
            return;
        }
        editBankUserNameTv.setText(bankInfo.getUser_name());

        // The card display is only set for a non-empty card number; the second argument to
        // hideKeyInfo is the length minus 4, so a 16-character number passes 12.
        if (ObjectUtils.isNotEmpty(bankInfo.getCard_no())) {
            editBankIdCardTv.setText(Utils.hideKeyInfo(bankInfo.getCard_no(),bankInfo.getCard_no().length()-4,false));
        }

        // Three or more errors make both inputs disabled and unfocusable and hide submit. The
        // message shows error_last_time as a span coloured with error_time_color.
        if (bankInfo.getError_count() >= 3) {
            editBankIcCardEt.setEnabled(false);
            editBankIcCardEt.setFocusable(false);
            editBankIcCardEt.setFocusableInTouchMode(false);
            editBranchBankNameEt.setEnabled(false);
            editBranchBankNameEt.setFocusable(false);
            editBranchBankNameEt.setFocusableInTouchMode(false);
            submitReviewBtn.setVisibility(View.GONE);
            bankError3TimeTv.setVisibility(View.VISIBLE);
            bankError3TimeTv.setText((new SimplifySpanBuild().append("您已输错3次，请于")
                    .append(new SpecialTextUnit(bankInfo.getError_last_time(), ContextCompat.getColor(App.getAppContext(), R.color.error_time_color)))
                    .append("后再次输入").build()));
        } else {
            submitReviewBtn.setVisibility(View.VISIBLE);
            bankError3TimeTv.setVisibility(View.GONE);
            dealInputHelp();
        }

    }
    private void dealInputHelp() {
        // The submit button is linked to the two editable fields through TextInputHelper only on
        // the unlocked path.
        TextInputHelper inputHelper = new TextInputHelper(submitReviewBtn);
        inputHelper.addViews(editBankIcCardEt,editBranchBankNameEt);
    }
    @OnClick({R.id.submit_review_btn,R.id.bank_name_mark})
    public void click(View view){
        // A repeated tap on the same view, as judged by DoubleClickUtils, is dropped before any
        // validation or dialog.
        if(DoubleClickUtils.getInstance().isDoubleClick(view)){
            return;
        }
        switch (view.getId()){
            case R.id.submit_review_btn:
                // The card text goes through Utils.relaceAll, then is checked for empty and then
                // for a length of 8 to 20 inclusive; for example, 7 characters are rejected and 19
                // pass.
                if (ObjectUtils.isEmpty(Utils.relaceAll(editBankIcCardEt.getText().toString()))) {
                    ToastUtils.showShort("请填写银行卡号");
                    return;
                }
                if(Utils.relaceAll(editBankIcCardEt.getText().toString()).length()<8||
                        Utils.relaceAll(editBankIcCardEt.getText().toString()).length()>20){
                    ToastUtils.showShort("请填写正确的银行卡号");
                    return;
                }

                // The network request waits for the verification dialog's onSucess, so a dismissed
                // dialog sends nothing.
                VertificationDialog.getInstance().showDialog(getFragmentManager(), new VertificationDialog.VertificationListener() {
                    @Override
                    public void onSucess() {
                        addPersonCard();
                    }
                });
                break;
            case R.id.bank_name_mark:
                // The confirm callback is empty, so this dialog only informs and changes no state.
                MaterialDialogUtils.showOnlyConfirmDialog(_mActivity, "持卡人说明", "为了资金安全，只能绑定与实名信息一致的持卡人银行卡，如需绑定其他人的银行卡，请联系客服更换实名信息", "知道了", new MaterialDialogOnclickCallback() {
                    @Override
                    public void onConfirm() {

                    }
                });
                break;
        }
    }

    /**
     * Sends the user id from SpUtils, the card number after Utils.relaceAll and the trimmed branch
     * name; the branch name is not checked here, so it may be empty.
     */
    private void addPersonCard() {
        Api.getService(HostType.USER)
                .addPersonBankCard(SpUtils.getUserId(), Utils.relaceAll(editBankIcCardEt.getText().toString()),
                        editBranchBankNameEt.getText().toString().trim())
                .compose(RxHelper.<BaseResponse<JSONObject>>handleIO())
                .subscribe(new RxSubscriber<BaseResponse<JSONObject>>(mRxManager, true) {
                    @Override
                    protected void _onNext(BaseResponse<JSONObject> data) {
                        // Only code 200 counts as success; any other code falls to the count-based
                        // handling below.
                        if (data.getCode() == 200) {
                            ToastUtils.showShort("操作成功");
                            BusUtils.post("refresh_bank_manager");
                        } else {
                            // If data is null or count is 0, the server message is shown. Counts 1
                            // and 2 warn of 2 and 1 chances left, and count 3 refetches the bank
                            // info. Any other count shows nothing.
                            if(data.getData()==null||data.getData().getIntValue("count")==0){
                                ToastUtils.showShort(data.getMessage());
                            }else {
                                int count = data.getData().getIntValue("count");
                                switch (count){
                                    case 1:
                                        ToastUtils.showLong("信息不一致\n您还有2次机会请确认后再次输入");
                                        break;
                                    case 2:
                                        ToastUtils.showLong("信息不一致\n您还有1次机会请确认后再次输入");
                                        break;
                                    case 3:
                                        // handleRespose turns the BaseResponse into a BankInfo for
                                        // the inner subscriber. Its bankInfo parameter shadows the
                                        // field, and the field is not updated.
                                        Api.getService(HostType.USER).getBankInfo(SpUtils.getUserId()).compose(RxHelper.<BaseResponse<BankInfo>>handleIO())
                                                .compose(RxHelper.<BankInfo>handleRespose())
                                                .subscribe(new RxSubscriber<BankInfo>(mRxManager, true) {
                                                    @Override
                                                    protected void _onNext(BankInfo bankInfo) {
                                                        ToastUtils.showLong("您已输错3次，请于"+bankInfo.getError_last_time()+"后再次输入");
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

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
