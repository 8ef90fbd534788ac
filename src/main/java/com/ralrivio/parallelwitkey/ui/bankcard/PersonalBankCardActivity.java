/*
 * Hosts all bank card screens in one container and picks the fragment from two chained requests.
 * loadData fetches the user and stops with a message when the person-or-company flag is 0;
 * otherwise it fetches the bank info. dealBankData then chooses by that flag (1 personal, 2
 * company) and by state: state 2 gives the account view, and any other state gives the edit or
 * choice view. A bus event tagged refresh_bank_manager reruns the whole load and replaces the
 * current fragment.
 */
package com.ralrivio.parallelwitkey.ui.bankcard;

import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.blankj.utilcode.util.BusUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.api.Api;
import com.ralrivio.parallelwitkey.api.HostType;
import com.ralrivio.parallelwitkey.base.BaseActivity;
import com.ralrivio.parallelwitkey.base.BaseFragment;
import com.ralrivio.parallelwitkey.bean.BankInfo;
import com.ralrivio.parallelwitkey.bean.UserBean;
import com.ralrivio.parallelwitkey.rx.RxHelper;
import com.ralrivio.parallelwitkey.rx.RxSubscriber;
import com.ralrivio.parallelwitkey.utils.SpUtils;

/**
 * 一共四个页面
 * 个人账户编辑页
 * 个人账户展示页 包含：综合服务商的对公账户
 * 企业账户编辑页
 * 企业账户展示页
 */
public class PersonalBankCardActivity extends BaseActivity {

    /**
     * Shared extra and argument key for the bank info, used by the fragments and by
     * CompanyBankEditActivity.
     */
    public static final String BANK_INFO_KEY = "Bank_info_key";
    @BindView(R.id.content)
    FrameLayout content;

    @Override
    public int getLayoutRes() {
        return R.layout.act_personal_bank;
    }

    @Override
    public void initView() {
        // The fragment is chosen only after both responses arrive, so the container stays empty
        // while loading.
        loadData();
    }

    private void loadData() {
        // The loading state ends in one of three ways. showContentView is called only after the
        // bank request succeeds, showError when either request fails, and showNoDataMsg for an
        // unverified user.
        showLoading();
        Api.getService(HostType.USER)
                .getUserInfo(SpUtils.getUserId())
                .compose(RxHelper.handleIO())
                .compose(RxHelper.handleRespose())
                .subscribe(new RxSubscriber<UserBean>(mRxManager) {
                    @Override
                    protected void _onNext(final UserBean userBean) {
                        // A flag of 0 stops before the bank request. Values other than 0, 1 and 2
                        // pass this check and are caught in dealBankData.
                        if (userBean.getIsPersonOrCompany() == 0) {
                            showNoDataMsg("您还未进行实名认证哦\n无法添加银行卡");
                            return;
                        }
                        Api.getService(HostType.USER)
                                .getBankInfo(SpUtils.getUserId())
                                .compose(RxHelper.handleIO())
                                .compose(RxHelper.handleRespose())
                                .subscribe(new RxSubscriber<BankInfo>(PersonalBankCardActivity.this.mRxManager) {
                                    @Override
                                    protected void _onError(int code, String msg) {
                                        super._onError(code, msg);
                                        showError(code);
                                    }

                                    @Override
                                    protected void _onNext(BankInfo bankInfo) {
                                        // dealBankData runs before showContentView. On null data
                                        // it shows a toast and leaves the screen instead.
                                        dealBankData(userBean, bankInfo);
                                        showContentView();
                                    }
                                });
                    }

                    @Override
                    protected void _onError(int code, String msg) {
                        super._onError(code, msg);
                        showError(code);
                    }

                });
    }

    /**
     * Example: a company user (flag 2) with state 1 gets CompanyShowFragment, and with state 2
     * gets CompanyBankAccountFragment. A personal user (flag 1) with state 0 gets
     * PersonalBankEditFragment.
     */
    private void dealBankData(UserBean userBean, BankInfo bankInfo) {
        if (userBean == null || bankInfo == null) {
            ToastUtils.showShort("数据错误");
            onBackPressedSupport();
            return;
        }
        BaseFragment baseFragment = null;
        //判断是个人 还是企业
        if (userBean.getIsPersonOrCompany() == 1) {
            //个人账户
            if (bankInfo.getState() == 2) {
                //展示页面
                baseFragment = PersonalBankAccountFragment.newInstance(bankInfo);
            } else {
                //编辑页面
                baseFragment = PersonalBankEditFragment.newInstance(bankInfo);
            }
        } else if (userBean.getIsPersonOrCompany() == 2) {
            //企业
            if (bankInfo.getState() == 2) {
                //展示页面
                baseFragment = CompanyBankAccountFragment.newInstance(bankInfo, userBean);
            } else {
                //编辑页面
                baseFragment = CompanyShowFragment.newInstance(bankInfo, userBean);
            }
        } else {
            // Covers flags other than 1 and 2 that got past the check in loadData. No fragment is
            // installed in this case.
            showNoDataMsg("您还未进行实名认证哦\n无法添加银行卡");
            return;
        }
        if (baseFragment == null) return;
        switchContentState(baseFragment);
    }


    /**
     * replace removes whatever fragment was shown, so a refresh swaps the screen instead of
     * stacking a second one. No back stack entry is added.
     */
    private void switchContentState(Fragment fragment) {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.content, fragment)
                .commit();
    }

    /**
     * Reloads from the user request onward, so a change in verification or account state can lead
     * to a different fragment.
     */
    @BusUtils.Bus(tag = "refresh_bank_manager")
    public void event() {
        loadData();
    }

}
