/*
 * A screen with a single button, guarded against double taps, that opens the identity verification
 * screen.
 */
package com.ralrivio.parallelwitkey.ui.my.tax;

import android.view.View;

import butterknife.OnClick;

import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.base.BaseActivity;
import com.ralrivio.parallelwitkey.ui.my.verified.VerifiedActivity;
import com.ralrivio.parallelwitkey.utils.DoubleClickUtils;

public class TaxUnNameActivity extends BaseActivity {
    @Override
    public int getLayoutRes() {
        return R.layout.activity_tax_unname;
    }

    @OnClick(R.id.bt)
    public void onViewClicked(View view) {
        if (DoubleClickUtils.getInstance().isDoubleClick(view)) return;

        startActivity(VerifiedActivity.class);
    }

}
