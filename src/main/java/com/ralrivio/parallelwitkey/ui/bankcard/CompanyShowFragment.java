/*
 * Lets a company user choose between a company and a personal bank account, and opens
 * CompanyBankEditActivity for the chosen kind. newInstance stores the BankInfo and UserBean as
 * arguments, and init reads them back. When the state is 1, init locks both options. Otherwise it
 * makes both options clickable. In the locked case, the type decides which option is selected and
 * gets the icon, and the other option shows a fixed status text. start2EditPage passes the
 * BankInfo and a personal flag to the edit screen.
 */
package com.ralrivio.parallelwitkey.ui.bankcard;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.base.BaseFragment;
import com.ralrivio.parallelwitkey.bean.BankInfo;
import com.ralrivio.parallelwitkey.bean.UserBean;
import com.ralrivio.parallelwitkey.utils.DoubleClickUtils;

public class CompanyShowFragment extends BaseFragment {
    /**
     * Name of the extra read by the edit screen. It is true when the personal option was tapped
     * and false for the company option.
     */
    public static final String IS_PERSONAL_KEY = "is_personal_key";
    @BindView(R.id.company_account_root_cl)
    ConstraintLayout companyAccountRootCl;
    @BindView(R.id.personal_account_root_cl)
    ConstraintLayout personalAccountRootCl;
    @BindView(R.id.company_account_state_dt)
    TextView companyAccountStateDt;
    @BindView(R.id.personal_account_state_dt)
    TextView personalAccountStateDt;
    private BankInfo bankInfo;
    private UserBean userBean;

    public static CompanyShowFragment newInstance(BankInfo bankInfo, UserBean userBean) {
        Bundle args = new Bundle();
        // Uses the activity's shared key so the bank info travels under one extra name. The
        // UserBean is stored under the literal "data".
        args.putSerializable(PersonalBankCardActivity.BANK_INFO_KEY, bankInfo);
        args.putSerializable("data", userBean);
        CompanyShowFragment fragment = new CompanyShowFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.frag_company_show;
    }

    @Override
    public void init(View view) {
        // Returning here skips setting any listener, so neither option can open the edit page.
        if (getArguments() == null) return;
        bankInfo = (BankInfo) getArguments().getSerializable(PersonalBankCardActivity.BANK_INFO_KEY);
        userBean = (UserBean) getArguments().getSerializable("data");
        if (bankInfo == null || userBean == null) return;
        // State 1 disables both options and clears both drawables first. Only the branch for the
        // matching type then adds its icon back.
        if (bankInfo.getState() == 1) {
            personalAccountRootCl.setEnabled(false);
            companyAccountRootCl.setEnabled(false);
            companyAccountStateDt.setCompoundDrawables(null, null, null, null);
            personalAccountStateDt.setCompoundDrawables(null, null, null, null);
            // Type 1 selects the company option, and the personal side shows the status text. A
            // type other than 1 or 2 leaves both options disabled, with no selection and no icon.
            if (bankInfo.getType() == 1) {
                companyAccountRootCl.setSelected(true);
                companyAccountRootCl.setEnabled(false);
                setForbidDrawable(companyAccountStateDt, R.mipmap.jingzhi_bank);
                personalAccountStateDt.setText("审核中");
            }
            if (bankInfo.getType() == 2) {
                personalAccountRootCl.setSelected(true);
                personalAccountRootCl.setEnabled(false);
                setForbidDrawable(personalAccountStateDt, R.mipmap.jingzhi_bank);
                companyAccountStateDt.setText("审核中");
            }
        } else {
            // Any state other than 1 enables both options. Listeners are attached only in this
            // branch, so a locked page can never start the edit screen.
            personalAccountRootCl.setEnabled(true);
            //非审核状态
            personalAccountRootCl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Drops a repeated tap on the same view, as DoubleClickUtils judges it, so the
                    // edit activity is not started twice.
                    if (DoubleClickUtils.getInstance().isDoubleClick(v)) {
                        return;
                    }
                    // The personal root passes true. The company root passes false.
                    start2EditPage(true);
                }
            });
            companyAccountRootCl.setEnabled(true);
            companyAccountRootCl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (DoubleClickUtils.getInstance().isDoubleClick(v)) {
                        return;
                    }
                    start2EditPage(false);
                }
            });
        }
    }

    /**
     * setCompoundDrawables draws the drawable using its bounds, so the bounds are first set to its
     * minimum size; without them it would draw at zero size. If the lookup returns null, the text
     * is left unchanged.
     */
    private void setForbidDrawable(TextView tv, int drawableId) {
        Drawable drawableRight = ContextCompat.getDrawable(_mActivity, drawableId);
        if (drawableRight != null) {
            drawableRight.setBounds(0, 0, drawableRight.getMinimumWidth(), drawableRight.getMinimumHeight());
            tv.setCompoundDrawables(null, null, drawableRight, null);
        }
    }

    /**
     * Only the bank info and the flag are passed on. The UserBean stays in this fragment.
     */
    private void start2EditPage(boolean isPersonal) {
        startActivity(new Intent(_mActivity, CompanyBankEditActivity.class)
                .putExtra(PersonalBankCardActivity.BANK_INFO_KEY, bankInfo)
                .putExtra(IS_PERSONAL_KEY, isPersonal));
    }
}
