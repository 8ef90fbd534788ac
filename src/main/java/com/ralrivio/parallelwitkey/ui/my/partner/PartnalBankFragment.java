/*
 * Shows one BankInfo passed through the fragment's arguments. newInstance stores it under a fixed
 * key, and init reads it back and writes its fields into four bound text views, sending the two
 * number fields through Utils.hideKeyInfo.
 */
package com.ralrivio.parallelwitkey.ui.my.partner;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.ObjectUtils;
import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.base.BaseFragment;
import com.ralrivio.parallelwitkey.bean.BankInfo;
import com.ralrivio.parallelwitkey.utils.Utils;

public class PartnalBankFragment extends BaseFragment {

    private BankInfo bankInfo;

    /**
     * BankInfo must be Serializable to go into the Bundle; init reads it back under the same key.
     */
    public static PartnalBankFragment newInstance(BankInfo bankInfo) {
        Bundle args = new Bundle();
        args.putSerializable("Bank_info_key", bankInfo);
        PartnalBankFragment fragment = new PartnalBankFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @BindView(R.id.personal_bank_username_tv)
    TextView personalBankUsernameTv;
    @BindView(R.id.personal_idCard_tv)
    TextView personalIdCardTv;
    @BindView(R.id.personal_bankId_tv)
    TextView personalBankIdTv;
    @BindView(R.id.personal_branch_bank_tv)
    TextView personalBranchBankTv;


    @Override
    protected int getLayoutRes() {
        return R.layout.frag_partnal_bank;
    }

    @Override
    public void init(View view) {
        // With no arguments or no stored BankInfo, init returns and the views keep their layout
        // text.
        if (getArguments() == null) {
            return;
        }
        bankInfo = (BankInfo) getArguments().getSerializable("Bank_info_key");


        if (bankInfo == null) {
            return;
        }

        personalBankUsernameTv.setText(bankInfo.getUser_name());

        // Only non-empty numbers are passed on, with the length minus four as the second argument;
        // a 16-character card number passes 12.
        if (ObjectUtils.isNotEmpty(bankInfo.getCard_no())) {
            personalIdCardTv.setText(Utils.hideKeyInfo(bankInfo.getCard_no(), bankInfo.getCard_no().length() - 4, false));
        }

        // Same call as the card number, but with the length minus four of this value and true as
        // the third argument.
        if (ObjectUtils.isNotEmpty(bankInfo.getIDcard_No())) {
            personalBankIdTv.setText(Utils.hideKeyInfo(bankInfo.getIDcard_No(), bankInfo.getIDcard_No().length() - 4, true));
        }


        personalBranchBankTv.setText(bankInfo.getOpen_account_name());

    }


}
