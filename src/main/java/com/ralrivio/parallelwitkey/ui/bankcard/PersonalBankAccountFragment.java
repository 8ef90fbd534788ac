/*
 * Shows a personal user's bank account with the card and ID numbers masked. It then asks the
 * server for the user's service-provider record and, if that record has a public account, shows it
 * in a second block. init reads the BankInfo argument and fills the personal views at once, then
 * starts the request. The response later arrives in showPublicAccount through the subscriber
 * registered with mRxManager.
 */
package com.ralrivio.parallelwitkey.ui.bankcard;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.blankj.utilcode.util.ObjectUtils;
import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.api.Api;
import com.ralrivio.parallelwitkey.api.HostType;
import com.ralrivio.parallelwitkey.base.BaseFragment;
import com.ralrivio.parallelwitkey.bean.BankInfo;
import com.ralrivio.parallelwitkey.bean.CKFacilitatorInfo;
import com.ralrivio.parallelwitkey.rx.RxHelper;
import com.ralrivio.parallelwitkey.rx.RxSubscriber;
import com.ralrivio.parallelwitkey.utils.SpUtils;
import com.ralrivio.parallelwitkey.utils.Utils;

public class PersonalBankAccountFragment extends BaseFragment {
    @BindView(R.id.personal_bank_username_tv)
    TextView personalBankUsernameTv;
    @BindView(R.id.personal_idCard_tv)
    TextView personalIdCardTv;
    @BindView(R.id.personal_bankId_tv)
    TextView personalBankIdTv;
    @BindView(R.id.personal_branch_bank_tv)
    TextView personalBranchBankTv;
    @BindView(R.id.public_bank_username_tv)
    TextView publicBankUsernameTv;
    @BindView(R.id.public_bankId_tv)
    TextView publicBankIdTv;
    @BindView(R.id.public_bank_name_tv)
    TextView publicBankNameTv;
    @BindView(R.id.public_accout_cl)
    ConstraintLayout publicAccoutCl;
    /**
     * Set in init from the arguments and only read there.
     */
    private BankInfo bankInfo;
    @BindView(R.id.personal_branch_bank_name_tv)
    TextView personalBranchBankNameTv;
    @BindView(R.id.public_branch_bank_tv)
    TextView publicBranchBankTv;
    @BindView(R.id.public_label_tv_4)
    TextView publicLabelTv4;

    public static PersonalBankAccountFragment newInstance(BankInfo bankInfo) {
        Bundle args = new Bundle();
        args.putSerializable(PersonalBankCardActivity.BANK_INFO_KEY, bankInfo);
        PersonalBankAccountFragment fragment = new PersonalBankAccountFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.frag_personal_account;
    }

    @Override
    public void init(View view) {
        if (getArguments() == null) return;
        bankInfo = (BankInfo) getArguments().getSerializable(PersonalBankCardActivity.BANK_INFO_KEY);
        // A missing bank info returns before the request, so the public block keeps its layout
        // state.
        if (bankInfo == null) return;
        personalBankUsernameTv.setText(bankInfo.getUser_name());
        // ObjectUtils.isNotEmpty rejects both null and empty values before length() is called. The
        // second argument to hideKeyInfo is the length minus 4, for example 12 for a 16-character
        // number.
        if (ObjectUtils.isNotEmpty(bankInfo.getCard_no())) {
            personalIdCardTv.setText(Utils.hideKeyInfo(bankInfo.getCard_no(), bankInfo.getCard_no().length() - 4, false));
        }
        if (ObjectUtils.isNotEmpty(bankInfo.getIDcard_No())) {
            // The same masking pattern as above, but with true as the last flag, the same as the
            // public account number below.
            personalBankIdTv.setText(Utils.hideKeyInfo(bankInfo.getIDcard_No(), bankInfo.getIDcard_No().length() - 4, true));
        }
        personalBranchBankTv.setText(bankInfo.getBank_address());
        personalBranchBankNameTv.setText(bankInfo.getOpen_account_name());
        // Called last so the personal fields are already shown even if the request fails.
        getCKfacilitatorInfo();
    }

    private void getCKfacilitatorInfo() {
        Api.getService(HostType.USER)
                .getCKFacilitatorInfo(SpUtils.getUserId())
                .compose(RxHelper.handleIO())
                .compose(RxHelper.handleRespose())
                .subscribe(new RxSubscriber<CKFacilitatorInfo>(mRxManager, true) {
                    @Override
                    protected void _onNext(CKFacilitatorInfo data) {
                        // A null response leaves the public block as it was.
                        if (data != null) {
                            showPublicAccount(data);
                        }
                    }
                });
    }

    private void showPublicAccount(CKFacilitatorInfo ckFacilitatorInfo) {
        if (ckFacilitatorInfo == null) return;
        // isEmpty treats both null and an empty account as missing, so either case hides the
        // public block.
        if (!ObjectUtils.isEmpty(ckFacilitatorInfo.getPublicAccount())) {
            publicAccoutCl.setVisibility(View.VISIBLE);
            publicBankUsernameTv.setText(ckFacilitatorInfo.getCompanyName());
            // Example: a 20-character public account passes 16 as the second argument.
            publicBankIdTv.setText(Utils.hideKeyInfo(ckFacilitatorInfo.getPublicAccount(), ckFacilitatorInfo.getPublicAccount().length() - 4, true));
            publicBankNameTv.setText(ckFacilitatorInfo.getBankDeposit());
            // This path sets no branch text, so the branch row and its fourth label are hidden.
            publicBranchBankTv.setVisibility(View.GONE);
            publicLabelTv4.setVisibility(View.GONE);
        } else {
            publicAccoutCl.setVisibility(View.GONE);
        }
    }
}
