/*
 * Picker for one of two invoice types, held as the int 1 or 2. Its instructions text ends in a
 * clickable span that opens a web page. initView takes the current type from the intent extra
 * named data, marks the matching image and builds the spanned text. Clicks on the two rows move
 * the mark and update the type. Back returns the type under the same data key with RESULT_OK.
 */
package com.ralrivio.parallelwitkey.ui.order.publish;

import android.content.Intent;
import android.graphics.Color;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.iwgang.simplifyspan.SimplifySpanBuild;
import cn.iwgang.simplifyspan.other.OnClickableSpanListener;
import cn.iwgang.simplifyspan.unit.SpecialClickableUnit;
import cn.iwgang.simplifyspan.unit.SpecialTextUnit;

import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.base.BaseActivity;
import com.ralrivio.parallelwitkey.ui.web.WebActivity;
import com.ralrivio.parallelwitkey.widget.GeneralView;

public class InvoiceTypeActivity extends BaseActivity {

    @BindView(R.id.gv_1)
    GeneralView mGv1;
    @BindView(R.id.gv_2)
    GeneralView mGv2;
    @BindView(R.id.img_1)
    ImageView mImg1;
    @BindView(R.id.img_2)
    ImageView mImg2;
    @BindView(R.id.app_bar_layout)
    AppBarLayout mAppBarLayout;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.tv_left)
    TextView mTvLeft;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tv_invoice_instructions)
    TextView mTvInvoiceInstructions;

    /**
     * After initView this is 1 or 2, unless the caller passed some other nonzero value; in that
     * case neither image is marked and the value is returned unchanged.
     */
    int mInvoiceType;

    @Override
    public int getLayoutId() {
        return R.layout.activity_invoice_type;
    }

    @Override
    public void initView() {
        mInvoiceType = getIntent().getIntExtra("data", 0);
        // A missing extra reads as 0 and becomes 1, so the first option is the default.
        if (mInvoiceType == 0) {
            mInvoiceType = 1;
        }
        if (mInvoiceType == 1) {
            mImg1.setSelected(true);
            mImg2.setSelected(false);
        } else if (mInvoiceType == 2) {
            mImg1.setSelected(false);
            mImg2.setSelected(true);
        }

        SimplifySpanBuild simplifySpanBuild = new SimplifySpanBuild();
        // Two spaces separate the plain instructions text from the know-more link text that
        // follows.
        simplifySpanBuild.append(getString(R.string.order_invoice_instructions) + "  ")
                .append(new SpecialTextUnit(getString(R.string.know_more))
                        .setClickableUnit(new SpecialClickableUnit(mTvInvoiceInstructions, new OnClickableSpanListener() {
                            @Override
                            public void onClick(TextView tv, String clickText) {
                                // Opens WebActivity with a fixed title and page address passed as
                                // extras.
                                Intent intent = new Intent(mContext, WebActivity.class);
                                intent.putExtra("title", "发票开具规则");
                                intent.putExtra("url", "https://app.example/mRuleInvoice");
                                startActivity(intent);
                            }
                        }).showUnderline().setPressBgColor(getResources().getColor(R.color.c_2b_2b_e7)).setPressTextColor(Color.RED))
                        .setTextColor(getResources().getColor(R.color.c_2b_2b_e7)));
        // The SpecialClickableUnit is tied to this TextView, so the link part responds to taps
        // with its own underline and press colors.
        mTvInvoiceInstructions.setText(simplifySpanBuild.build());
    }

    @Override
    public void onBackPressedSupport() {
        // The type is returned on every back press, whether or not it changed.
        setResult(RESULT_OK, new Intent().putExtra("data", mInvoiceType));
        finish();
    }

    @OnClick({R.id.gv_1, R.id.gv_2})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.gv_1:
                mImg1.setSelected(true);
                mImg2.setSelected(false);
                mInvoiceType = 1;
                break;
            case R.id.gv_2:
                mImg1.setSelected(false);
                mImg2.setSelected(true);
                mInvoiceType = 2;
                break;
            default:
                break;
        }
    }
}
