/*
 * Shows a saved bank account read-only, as either a personal panel or a company panel. newInstance
 * packs a BankInfo and a UserBean into the fragment arguments under "Bank_info_key" and "data".
 * init runs after the layout from getLayoutRes is inflated and the views are bound, and reads both
 * objects back under the same keys. The UserBean's bank type decides which ConstraintLayout is
 * visible and which TextViews are filled from the BankInfo.
 */
package com.ralrivio.parallelwitkey.ui.bankcard;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.blankj.utilcode.util.ObjectUtils;
import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.base.BaseFragment;
import com.ralrivio.parallelwitkey.bean.BankInfo;
import com.ralrivio.parallelwitkey.bean.UserBean;
import com.ralrivio.parallelwitkey.utils.Utils;

public class CompanyBankAccountFragment extends BaseFragment {

    @BindView(R.id.personal_bank_username_tv)
    TextView personalBankUsernameTv;
    @BindView(R.id.personal_idCard_tv)
    TextView personalIdCardTv;
    @BindView(R.id.personal_bankId_tv)
    TextView personalBankIdTv;
    @BindView(R.id.personal_branch_bank_tv)
    TextView personalBranchBankTv;
    @BindView(R.id.personal_branch_bank_name_tv)
    TextView personalBranchBankNameTv;
    @BindView(R.id.public_bank_username_tv)
    TextView publicBankUsernameTv;
    @BindView(R.id.public_bankId_tv)
    TextView publicBankIdTv;
    @BindView(R.id.public_bank_name_tv)
    TextView publicBankNameTv;
    @BindView(R.id.public_branch_bank_tv)
    TextView publicBranchBankTv;
    @BindView(R.id.private_accout_cl)
    ConstraintLayout privateAccoutCl;
    @BindView(R.id.public_accout_cl)
    ConstraintLayout publicAccoutCl;
    private BankInfo bankInfo;
    private UserBean userBean;

    /**
     * A fragment made with the bare constructor has no arguments, so init returns at its first
     * check and every text view stays blank.
     */
    public static CompanyBankAccountFragment newInstance(BankInfo bank_info, UserBean data) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("Bank_info_key", bank_info);
        bundle.putSerializable("data", data);
        CompanyBankAccountFragment fragment = new CompanyBankAccountFragment();
        fragment.setArguments(bundle);
        return fragment;

    }

    @Override
    protected int getLayoutRes() {
        return R.layout.frag_personal_account;
    }

    @Override
    public void init(View view) {
        // If the arguments or either object are missing, the layout stays as inflated, with no
        // panel chosen and no text set.
        if (getArguments() == null) {
            return;
        }
        bankInfo = (BankInfo) getArguments().getSerializable("Bank_info_key");
        userBean = (UserBean) getArguments().getSerializable("data");
        if (bankInfo == null || userBean == null) {
            return;
        }
        // Bank type 1 selects the personal panel, and any other value, including 0, selects the
        // company panel. After this block exactly one panel is visible.
        if(userBean.getBank_type()==1){
            privateAccoutCl.setVisibility(View.VISIBLE);
            publicAccoutCl.setVisibility(View.GONE);
            personalBankUsernameTv.setText(bankInfo.getLegal_person());
            // A number field goes through Utils.hideKeyInfo only when it is non-empty, with its
            // length minus 4 as the second argument, so a 16-character value passes 12. An empty
            // value leaves the view's existing text.
            if (ObjectUtils.isNotEmpty(bankInfo.getCard_no())) {
                personalIdCardTv.setText(Utils.hideKeyInfo(bankInfo.getCard_no(), (bankInfo.getCard_no().length() - 4), false));
            }
            if (ObjectUtils.isNotEmpty(bankInfo.getIDcard_No())) {
                personalBankIdTv.setText(Utils.hideKeyInfo(bankInfo.getIDcard_No(), (bankInfo.getIDcard_No().length() - 4), true));
            }
            personalBranchBankTv.setText(bankInfo.getBank_address());
            personalBranchBankNameTv.setText(bankInfo.getOpen_account_name());
        }else{
            privateAccoutCl.setVisibility(View.GONE);
            publicAccoutCl.setVisibility(View.VISIBLE);
            // The company panel shows the company name instead of the legal person, and only the
            // IDcard_No value is passed through hideKeyInfo.
            publicBankUsernameTv.setText(bankInfo.getCompanyName());
            if (ObjectUtils.isNotEmpty(bankInfo.getIDcard_No())) {
                publicBankIdTv.setText(Utils.hideKeyInfo(bankInfo.getIDcard_No(), (bankInfo.getIDcard_No().length() - 4), false));
            }
            publicBankNameTv.setText(bankInfo.getOpen_account_name());
            publicBranchBankTv.setText(bankInfo.getBank_address());
        }

    }
}
