/*
 * Hosts a CreditPayFragment in the layout's content container, passing refund type 1 and the area
 * type from the launching intent.
 */
package com.ralrivio.parallelwitkey.ui.my.advances;

import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.base.BaseActivity;

/**
 * Describe: 额度回款界面
 */
public class CreditPayActivity extends BaseActivity {

    private CreditPayFragment creditPayFragment;
    private int mAreaType;

    @Override
    public void initView() {
        // A missing type extra gives 0, which the fragment uses to filter the loan list and
        // forwards as searchType.
        mAreaType = getIntent().getIntExtra("type", 0);
        creditPayFragment = CreditPayFragment.getInstance(1, mAreaType);
        getSupportFragmentManager().beginTransaction().replace(R.id.content, creditPayFragment).commit();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.act_credit_pay;
    }
}
