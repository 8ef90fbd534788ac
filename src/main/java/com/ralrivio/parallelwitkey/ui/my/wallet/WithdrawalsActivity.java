/*
 * Lets the user withdraw money to the card registered in card management. initView limits the
 * amount field with MoenyInputFilter and loads the bound card. With no card, it hides the form and
 * shows an empty tip pointing to card management. With a card, it shows the masked number, bank
 * details and cached balance; if the card carries a nonzero apply price, it also shows that amount
 * locked, with the prompt and no submit button. Submitting checks the amount against the cached
 * balance, passes it to PayPageActivity's withdrawal dialog, and on success fetches user info
 * before rerunning initView.
 */
package com.ralrivio.parallelwitkey.ui.my.wallet;

import android.text.InputFilter;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.mingxiu.dialog.dialog.IOSAlert;
import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.api.APIServiceImp;
import com.ralrivio.parallelwitkey.app.App;
import com.ralrivio.parallelwitkey.base.BaseActivity;
import com.ralrivio.parallelwitkey.bean.BankInfo;
import com.ralrivio.parallelwitkey.bean.UserBean;
import com.ralrivio.parallelwitkey.rx.RxSubscriber;
import com.ralrivio.parallelwitkey.ui.general.PayPageActivity;
import com.ralrivio.parallelwitkey.utils.MoenyInputFilter;
import com.ralrivio.parallelwitkey.utils.SpUtils;
import com.ralrivio.parallelwitkey.utils.Utils;
import com.ralrivio.parallelwitkey.widget.LoadingTip;

/**
 * 提现管理
 */
public class WithdrawalsActivity extends BaseActivity {

    @BindView(R.id.et_money)
    EditText mEtMoney;
    @BindView(R.id.bt)
    Button mBt;
    @BindView(R.id.rl_prompt)
    RelativeLayout mRlPrompt;
    @BindView(R.id.tv_balance)
    TextView mTvBalance;
    @BindView(R.id.tv_account_name)
    TextView mTvAccountName;
    @BindView(R.id.tv_bank_card)
    TextView mTvBankCard;
    @BindView(R.id.tv_bank_name)
    TextView mTvBankName;
    @BindView(R.id.tv_open_bank)
    TextView mTvOpenBank;
    /**
     * Container for the balance, card details and amount form. It is hidden whenever no card is
     * available.
     */
    @BindView(R.id.ll_root)
    LinearLayout mLlRoot;
    /**
     * Empty-state view shown in place of mLlRoot when no card is bound.
     */
    @BindView(R.id.loadedTip)
    LoadingTip mLoadedTip;

    @Override
    public int getLayoutId() {
        return R.layout.activity_withdrawals;
    }

    @Override
    public void initView() {
        // The filter is installed before the request, so input is restricted even while the card
        // is still loading.
        mEtMoney.setFilters(new InputFilter[]{new MoenyInputFilter()});

        APIServiceImp.getInstance(mRxManager).getBankCard(SpUtils.getUserId(), new RxSubscriber<BankInfo>() {

            /**
             * 网络请求成功的回调
             *
             * @param data
             */
            @Override
            protected void _onNext(BankInfo data) {
                // Empty data and the server's "no more data" error lead to the same empty state.
                // In the error case the message is passed as two parts.
                if (ObjectUtils.isEmpty(data)) {
                    mLlRoot.setVisibility(View.GONE);
                    mRlPrompt.setVisibility(View.GONE);
                    mLoadedTip.setLoadingEmpty(R.mipmap.main_default, "您还未设置提现账户或账户正在审核中，请至“银行卡管理”查看");
                } else {
                    // A nonzero apply price is treated as a withdrawal already pending. Its
                    // absolute value is shown in a disabled field and the button is hidden, so,
                    // for example, -200 shows as 200 and no second request can start here. Zero
                    // re-enables the field and the button.
                    if (!(data.getApplyPrice() == 0.0)) {
                        mRlPrompt.setVisibility(View.VISIBLE);
                        mEtMoney.setEnabled(false);
                        mEtMoney.setText(Utils.formatCurrency(Math.abs(data.getApplyPrice())));
                        mBt.setVisibility(View.GONE);
                    } else {
                        mRlPrompt.setVisibility(View.GONE);
                        mEtMoney.setEnabled(true);
                        mBt.setVisibility(View.VISIBLE);
                    }

                    mLlRoot.setVisibility(View.VISIBLE);
                    mLoadedTip.setVisibility(View.GONE);
                    // The balance comes from the locally cached value, not from this response. The
                    // same cached value is the limit checked in onClick.
                    mTvBalance.setText(Utils.formatCurrency(SpUtils.getUserBalance()));
                    mTvAccountName.setText(data.getName());
                    // Same masking as on the card management screen: the first four characters,
                    // one star for each middle character, then the last four.
                    StringBuilder s = new StringBuilder();
                    s.append(data.getCard().substring(0, 4));
                    //隐藏部分银行账号
                    for (int i = 0; i < data.getCard().length() - 8; i++) {
                        s.append("*");
                    }
                    s.append(data.getCard().substring(data.getCard().length() - 4, data.getCard().length()));
                    mTvBankCard.setText(s.toString());
                    mTvBankName.setText(data.getBankName());
                    mTvOpenBank.setText(data.getBankAddress());
                }
            }

            /**
             * 网络请求失败的回调
             *
             * @param msg
             */
            @Override
            protected void _onError(String msg) {
                // Only this exact message is treated as "no card bound". Any other failure is
                // shown as a toast and leaves the views unchanged.
                if ("无更多数据".equals(msg)) {
                    mLlRoot.setVisibility(View.GONE);
                    mRlPrompt.setVisibility(View.GONE);
                    mLoadedTip.setLoadingEmpty(R.mipmap.main_default, "您还未设置提现账户或账户正在审核中，", "请至“银行卡管理”查看");
                } else {
                    App.getInstance().showToast(msg);
                }
            }
        });
    }

    @OnClick({R.id.ib_prompt_close, R.id.bt})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ib_prompt_close:
                mRlPrompt.setVisibility(View.GONE);
                break;
            case R.id.bt:
                // Empty input and an amount that parses to zero share one toast. The ||
                // short-circuits, so parseDouble is never reached for empty text.
                if (ObjectUtils.isEmpty(mEtMoney.getText().toString().trim()) || Double.parseDouble(mEtMoney.getText().toString().trim()) == 0) {
                    App.getInstance().showToast("请输入提现金额");
                } else if (Double.parseDouble(mEtMoney.getText().toString().trim()) > SpUtils.getUserBalance()) {
                    new IOSAlert.Builder(this).setMessage("提现金额超限").setPositiveButton(R.string.confirm).show();
                } else {
                    // The trimmed text is passed exactly as typed, not as the parsed number.
                    PayPageActivity.showWithdrawalsDialog(mEtMoney.getText().toString().trim(), new PayPageActivity.PayStateListener() {
                        @Override
                        public void onNext(String msg) {
                            // The callback's user object is unused here. initView runs only once
                            // the fetch returns, so the screen rebuild follows the completed user
                            // request.
                            APIServiceImp.getInstance(mRxManager).getUserInfo(new APIServiceImp.GetUserInfoCallback() {
                                @Override
                                public void callback(UserBean user) {
                                    initView();
                                }
                            });
                        }

                        @Override
                        public void onError(String msg) {
                            ToastUtils.showShort(msg);
                        }
                    });
                }
                break;
        }
    }
}
