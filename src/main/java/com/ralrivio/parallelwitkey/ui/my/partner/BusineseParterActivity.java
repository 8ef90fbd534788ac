package com.ralrivio.parallelwitkey.ui.my.partner;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;

import com.blankj.utilcode.util.BusUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.api.Api;
import com.ralrivio.parallelwitkey.api.HostType;
import com.ralrivio.parallelwitkey.base.BaseActivity;
import com.ralrivio.parallelwitkey.bean.BankInfo;
import com.ralrivio.parallelwitkey.bean.CKFacilitatorInfo;
import com.ralrivio.parallelwitkey.bean.UserBean;
import com.ralrivio.parallelwitkey.rx.RxHelper;
import com.ralrivio.parallelwitkey.rx.RxSubscriber;
import com.ralrivio.parallelwitkey.utils.UserHelper;

/**
 * 创业合伙人: shows the partner screen that fits the user's facilitator record (ckState). No record,
 * 0 and 3 (not passed) show the agreement page, which turns into the application form once the
 * server accepts the applicant. 1 and 5 (under review) and 4 (registration in progress) show the
 * registration steps. 2 (passed) shows the qualification images and the bank card.
 */
public class BusineseParterActivity extends BaseActivity {

    private FrameLayout mFlPartnerBank;
    private JoinBusinesePartnerFragment mJoinFragment;

    @Override
    public int getLayoutId() {
        return R.layout.activity_businese_parter;
    }

    @Override
    public void initView() {
        setTitleSelf("创业合伙人");
        mFlPartnerBank = (FrameLayout) findViewById(R.id.fl_partner_bank);
        mFlPartnerBank.setVisibility(View.GONE);

        Api.getService(HostType.USER).getUserInfo(UserHelper.getUserId())
                .compose(RxHelper.handleIO())
                .compose(RxHelper.handleRespose())
                .subscribe(new RxSubscriber<UserBean>(mRxManager, true) {
                    @Override
                    protected void _onNext(UserBean user) {
                        if (ObjectUtils.isEmpty(user.getFccilitator())) {
                            showApply();
                            return;
                        }
                        switch (user.getFccilitator().getCkState()) {
                            case 2:
                                showFacilitator(true);
                                break;
                            case 1:
                            case 4:
                            case 5:
                                showFacilitator(false);
                                break;
                            default:
                                showApply();
                                break;
                        }
                    }
                });
    }

    /**
     * The agreement page first; the form is added hidden and shown on "refresh_businese_patener" 1.
     */
    private void showApply() {
        mJoinFragment = new JoinBusinesePartnerFragment();
        loadMultipleRootFragment(R.id.fl_partner, 0, new PartnerBroadcastFragment(), mJoinFragment);
    }

    private void showFacilitator(boolean isPass) {
        Api.getService(HostType.USER).getCKFacilitatorInfo(UserHelper.getUserId())
                .compose(RxHelper.handleIO())
                .compose(RxHelper.handleRespose())
                .subscribe(new RxSubscriber<CKFacilitatorInfo>(mRxManager, true) {
                    @Override
                    protected void _onNext(CKFacilitatorInfo info) {
                        if (isPass) {
                            loadMultipleRootFragment(R.id.fl_partner, 0, PartnalPassFragment.newInstance(info));
                            showBank();
                        } else {
                            loadMultipleRootFragment(R.id.fl_partner, 0, PartnalProgressFragment.newInstance(info));
                        }
                    }
                });
    }

    /**
     * The bank card block appears below the qualifications only when the card lookup returns one.
     */
    private void showBank() {
        Api.getService(HostType.USER).getBankInfo(UserHelper.getUserId())
                .compose(RxHelper.handleIO())
                .compose(RxHelper.handleRespose())
                .subscribe(new RxSubscriber<BankInfo>(mRxManager) {
                    @Override
                    protected void _onNext(BankInfo bankInfo) {
                        mFlPartnerBank.setVisibility(View.VISIBLE);
                        loadMultipleRootFragment(R.id.fl_partner_bank, 0, PartnalBankFragment.newInstance(bankInfo));
                    }
                });
    }

    /**
     * 1: the applicant passed the phone check (PartnerBroadcastFragment), so the application form
     * is shown. 2: the application was sent to the customer manager (JoinBusinesePartnerFragment),
     * so the screen opens again with the new state.
     */
    @BusUtils.Bus(tag = "refresh_businese_patener")
    public void refreshBusinesePatener(int type) {
        if (type == 1 && mJoinFragment != null) {
            showHideFragment(mJoinFragment);
        } else {
            startActivity(new Intent(this, BusineseParterActivity.class));
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 2500: images picked for the form's qualification proof.
        if (requestCode == 2500 && mJoinFragment != null) {
            mJoinFragment.addImgs(data);
        }
    }
}
