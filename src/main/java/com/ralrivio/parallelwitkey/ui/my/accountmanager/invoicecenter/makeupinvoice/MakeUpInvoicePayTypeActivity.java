/*
 * Lets the user choose between pay types 1 and 2, starting from the one passed in the "payType"
 * extra and marking the choice by selecting img_1 or img_2. Pressing back always returns RESULT_OK
 * with the current choice under the same extra name, so the caller reads it back from the result
 * intent.
 */
package com.ralrivio.parallelwitkey.ui.my.accountmanager.invoicecenter.makeupinvoice;

import android.content.Intent;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.app.App;
import com.ralrivio.parallelwitkey.base.BaseActivity;
import com.ralrivio.parallelwitkey.widget.GeneralView;

public class MakeUpInvoicePayTypeActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tv_left)
    TextView mTvLeft;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.app_bar_layout)
    AppBarLayout mAppBarLayout;
    @BindView(R.id.gv_1)
    GeneralView mGv1;
    @BindView(R.id.gv_2)
    GeneralView mGv2;
    @BindView(R.id.gv_3)
    GeneralView mGv3;
    @BindView(R.id.img_1)
    ImageView mImg1;
    @BindView(R.id.img_2)
    ImageView mImg2;
    @BindView(R.id.img_3)
    ImageView mImg3;

    private int mPayType;

    @Override
    public int getLayoutId() {
        return R.layout.activity_pay_type;
    }

    @Override
    public void initView() {
        // The third option row is hidden, so only the first two can be picked.
        mGv3.setVisibility(View.GONE);
        // A missing extra yields 0, which is treated as a transfer error: a toast is shown and the
        // screen closes. Any value other than 0, 1 or 2 leaves both marks unselected and is
        // returned unchanged unless the user taps an option.
        mPayType = getIntent().getIntExtra("payType", 0);
        switch (mPayType) {
            case 0:
                App.getInstance().showToast("数据传输错误");
                finish();
                break;
            case 1:
                mImg1.setSelected(true);
                mImg2.setSelected(false);
                break;
            case 2:
                mImg1.setSelected(false);
                mImg2.setSelected(true);
                break;

        }
    }





    @OnClick({R.id.gv_1,R.id.gv_2,R.id.gv_3})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.gv_1:
                mImg1.setSelected(true);
                mImg2.setSelected(false);
                // Stored alongside the mark so the back press returns the option last tapped.
                mPayType = 1;
                break;
            case R.id.gv_2:
                mImg1.setSelected(false);
                mImg2.setSelected(true);
                mPayType = 2;
                break;
        }
    }


    @Override
    public void onBackPressedSupport() {
        setResult(RESULT_OK, new Intent().putExtra("payType", mPayType));
        finish();
    }
}
