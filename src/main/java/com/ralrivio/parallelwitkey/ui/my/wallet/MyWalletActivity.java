/*
 * Wallet home screen. Each time it comes to the foreground, it fetches the current user and shows
 * the total balance, the withdrawable part and the frozen part. The fetched user is kept in mUser,
 * which the bank-card entry reads to decide whether to open card management. The other entries
 * simply open their screens.
 */
package com.ralrivio.parallelwitkey.ui.my.wallet;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.mingxiu.dialog.dialog.IOSAlert;
import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.api.APIServiceImp;
import com.ralrivio.parallelwitkey.base.BaseActivity;
import com.ralrivio.parallelwitkey.bean.UserBean;
import com.ralrivio.parallelwitkey.ui.my.wallet.recharge.RechargeWithPublicActivity;
import com.ralrivio.parallelwitkey.ui.my.wallet.topay.MyToPayActivity;
import com.ralrivio.parallelwitkey.ui.my.wallet.transaction.TranscationRecordActivity;
import com.ralrivio.parallelwitkey.utils.Utils;
import com.ralrivio.parallelwitkey.widget.GeneralView;

public class MyWalletActivity extends BaseActivity {

    /**
     * Null until the first getUserInfo callback after onResume, and replaced on each later resume.
     */
    private UserBean mUser;

    @BindView(R.id.tv_balance)
    TextView mTvBalance;
    @BindView(R.id.tv_ktxye)
    TextView mTvKtxye;
    @BindView(R.id.tv_djszj)
    TextView mTvDjszj;

    @BindView(R.id.view_wallet_my_topay)
    GeneralView mViewWalletMyTopay;
    @BindView(R.id.view_wallet_recharge)
    GeneralView mViewWalletRecharge;
    @BindView(R.id.view_wallet_withdraw)
    GeneralView mViewWalletWithdraw;
    @BindView(R.id.view_wallet_trans_record)
    GeneralView mViewWalletTransRecord;
    @BindView(R.id.view_manage_bank_card)
    GeneralView mViewManageBankCard;

    @Override
    public int getLayoutId() {
        return R.layout.activity_mywallet;
    }

    /**
     * Fetching on every resume, not once, means the balances refresh after returning from the
     * recharge, withdrawal or card screens.
     */
    @Override
    protected void onResume() {
        super.onResume();

        APIServiceImp.getInstance(mRxManager).getUserInfo(new APIServiceImp.GetUserInfoCallback() {
            @Override
            public void callback(UserBean user) {
                mUser = user;
                mTvBalance.setText(Utils.formatCurrency(user.getUserPB()));
                // The withdrawable amount is the total minus the frozen amount. For example,
                // userPB 500 with frozen_money 120 formats 380 here, 500 as the balance and 120 as
                // frozen.
                mTvKtxye.setText(Utils.formatCurrency(user.getUserPB() - user.getFrozen_money()));
                mTvDjszj.setText(Utils.formatCurrency(user.getFrozen_money()));
            }
        });
    }

    @OnClick({R.id.tv_waalet_back, R.id.view_wallet_my_topay, R.id.view_wallet_recharge, R.id.view_wallet_withdraw,
            R.id.view_wallet_trans_record, R.id.view_manage_bank_card})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_waalet_back:
                onBackPressedSupport();
                break;
            case R.id.view_wallet_my_topay:
                startActivity(MyToPayActivity.class);
                break;
            case R.id.view_wallet_recharge:
                startActivity(RechargeWithPublicActivity.class);
                break;
            case R.id.view_wallet_withdraw:
                startActivity(WithdrawalsActivity.class);
                break;
            case R.id.view_wallet_trans_record:
                startActivity(TranscationRecordActivity.class);
                break;
            case R.id.view_manage_bank_card:
                if (mUser == null) {
                    // User info has not loaded yet, so the tap is ignored.
                    break;
                }
                // An isPersonOrCompany of 0 is treated as not yet real-name verified, so an alert
                // is shown instead of opening card management. The return ends the handler just as
                // break would.
                if (mUser.getIsPersonOrCompany() == 0) {
                    new IOSAlert.Builder(this).setMessage("请先通过实名认证").setPositiveButton(R.string.confirm).show();
                    return;
                }
                startActivity(ManagerBankCardActivity.class);
                break;
        }
    }
}
