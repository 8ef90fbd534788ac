/*
 * Hosts a DirectPayFragment in the content container of the same layout that CreditPayActivity
 * uses.
 */
package com.ralrivio.parallelwitkey.ui.my.advances;

import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.base.BaseActivity;

/**
 * Describe: 直接回款界面
 */
public class DirectPayActivity extends BaseActivity {

    private DirectPayFragment directPayFragment;

    @Override
    public void initView() {
        // No arguments or intent extras are handed to this fragment, unlike the credit screen,
        // which passes refund type and area type.
        directPayFragment = new DirectPayFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.content, directPayFragment).commit();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.act_credit_pay;
    }
}
