/*
 * Shows the user's withdrawal bank card and lets a user without one register it. On start,
 * initView asks the server for the card bound to the stored user id. An empty result unlocks the
 * four input fields and shows the submit button, while an existing card fills the fields with a
 * masked number, locks them and hides the button. Submitting checks the fields in order and then
 * requires the verification dialog to succeed before sending them to the server; a 200 reply
 * reruns initView, so the screen switches to the locked, masked view.
 */
package com.ralrivio.parallelwitkey.ui.my.wallet;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ObjectUtils;
import com.mingxiu.dialog.dialog.IOSAlert;
import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.api.APIServiceImp;
import com.ralrivio.parallelwitkey.app.App;
import com.ralrivio.parallelwitkey.base.BaseActivity;
import com.ralrivio.parallelwitkey.bean.BankInfo;
import com.ralrivio.parallelwitkey.rx.BaseResponse;
import com.ralrivio.parallelwitkey.rx.RxSubscriber;
import com.ralrivio.parallelwitkey.ui.general.VertificationDialog;
import com.ralrivio.parallelwitkey.utils.SpUtils;

/**
 * 银行卡管理
 */
public class ManagerBankCardActivity extends BaseActivity {

    @BindView(R.id.et_account_name)
    EditText mEtAccountName;
    @BindView(R.id.et_card_number)
    EditText mEtCardNumber;
    @BindView(R.id.et_bank_name)
    EditText mEtBankName;
    @BindView(R.id.et_open_bank)
    EditText mEtOpenBank;
    /**
     * Prompt banner, made visible only when a card is bound. Its close button hides it until
     * initView runs again and finds a card.
     */
    @BindView(R.id.rl_prompt)
    RelativeLayout mRlPrompt;
    /**
     * Submit button, visible only while no card is bound.
     */
    @BindView(R.id.bt)
    Button mBt;

    @Override
    public int getLayoutId() {
        return R.layout.activity_manager_bank_card;
    }

    /**
     * Also rerun after a successful add, so the screen is rebuilt from the server's record rather
     * than from the typed values.
     */
    @Override
    public void initView() {

        APIServiceImp.getInstance(mRxManager).getBankCard(SpUtils.getUserId(), new RxSubscriber<BankInfo>() {
            /**
             * 网络请求成功的回调
             *
             * @param data
             */
            @Override
            protected void _onNext(BankInfo data) {

                // An empty response means no card is bound yet, so the form becomes editable and
                // the prompt is hidden.
                if (ObjectUtils.isEmpty(data)) {
                    mRlPrompt.setVisibility(View.GONE);
                    mEtAccountName.setEnabled(true);
                    mEtCardNumber.setEnabled(true);
                    mEtBankName.setEnabled(true);
                    mEtOpenBank.setEnabled(true);
                    mBt.setVisibility(View.VISIBLE);
                } else {
                    mRlPrompt.setVisibility(View.VISIBLE);
                    mEtAccountName.setText(data.getName());
                    // Masks the card number by keeping the first four and last four characters and
                    // putting one star for each character between them. For example, the
                    // 16-character 6222021234567890 becomes 6222********7890. A number of exactly
                    // eight characters gets no stars and shows unchanged.
                    StringBuilder s = new StringBuilder();
                    s.append(data.getCard().substring(0, 4));
                    //隐藏部分银行账号
                    for (int i = 0; i < data.getCard().length() - 8; i++) {
                        s.append("*");
                    }
                    s.append(data.getCard().substring(data.getCard().length() - 4, data.getCard().length()));
                    mEtCardNumber.setText(s.toString());
                    mEtBankName.setText(data.getBankName());
                    mEtOpenBank.setText(data.getBankAddress());
                    // Locks the fields so the masked number cannot be edited and resubmitted.
                    // Hiding the button removes the submit path as well.
                    mEtAccountName.setEnabled(false);
                    mEtCardNumber.setEnabled(false);
                    mEtBankName.setEnabled(false);
                    mEtOpenBank.setEnabled(false);
                    mBt.setVisibility(View.GONE);
                }
            }
        });
    }

    @OnClick({R.id.ib_prompt_close, R.id.bt})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ib_prompt_close:
                mRlPrompt.setVisibility(View.GONE);
                break;
            case R.id.bt:
                // Checks run in order and stop at the first failure, each with its own toast. The
                // order is: name, card present, trimmed card length 12 to 30, bank name, then
                // opening branch.
                if (ObjectUtils.isEmpty(mEtAccountName.getText().toString().trim())) {
                    App.getInstance().showToast("请填写开户人姓名");
                } else if (ObjectUtils.isEmpty(mEtCardNumber.getText().toString().trim())) {
                    App.getInstance().showToast("请填写银行账户");
                } else if (mEtCardNumber.getText().toString().trim().length() < 12 || mEtCardNumber.getText().toString().trim().length() > 30) {
                    App.getInstance().showToast("银行账户为12-30位数字");
                } else if (ObjectUtils.isEmpty(mEtBankName.getText().toString().trim())) {
                    App.getInstance().showToast("请填写银行名称");
                } else if (ObjectUtils.isEmpty(mEtOpenBank.getText().toString().trim())) {
                    App.getInstance().showToast("请填写开户银行");
                } else {
                    // The card is sent only after the verification dialog reports success. The
                    // field texts are read at that moment, so any edits made while the dialog is
                    // open are what get sent.
                    VertificationDialog.getInstance().showDialog(getFragmentManager(), new VertificationDialog.VertificationListener() {
                        @Override
                        public void onSucess() {
                            APIServiceImp.getInstance(mRxManager).addBnakCard(SpUtils.getUserId(), mEtAccountName.getText().toString().trim(),
                                    mEtCardNumber.getText().toString().trim(), mEtBankName.getText().toString().trim(), mEtOpenBank.getText().toString().trim(),
                                    new RxSubscriber<BaseResponse>() {
                                        @Override
                                        protected void _onNext(BaseResponse data) {
                                            // A 200 reply reloads the screen. A 428 reply means
                                            // the account name did not match the real-name record
                                            // and is shown in a modal alert. Any other code shows
                                            // the server's message as a toast.
                                            switch (data.getCode()) {
                                                case 200:
                                                    App.getInstance().showToast(R.string.operation_success);
                                                    initView();
                                                    break;
                                                case 428:
                                                    new IOSAlert.Builder(ManagerBankCardActivity.this).setMessage("账户名称与实名认证名称不一致").setPositiveButton(R.string.confirm).show();
                                                    break;
                                                default:
                                                    App.getInstance().showToast(data.getMessage());
                                                    break;
                                            }
                                        }
                                    });
                        }
                    });
                }
                break;
        }
    }
}
