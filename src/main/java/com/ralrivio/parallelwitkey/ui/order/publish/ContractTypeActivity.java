/*
 * Lets the user pick one of two contract types for a publish bean passed in the intent, and hands
 * the edited bean back as the result. initView reads the bean and marks the matching image. Each
 * click on one of the two rows moves the mark and writes 1 or 2 into the bean. Leaving by back
 * returns the same bean under the same key with RESULT_OK.
 */
package com.ralrivio.parallelwitkey.ui.order.publish;

import android.content.Intent;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.base.BaseActivity;
import com.ralrivio.parallelwitkey.bean.PublishBean;
import com.ralrivio.parallelwitkey.widget.GeneralView;

public class ContractTypeActivity extends BaseActivity {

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

    /**
     * Set from the intent in initView; onViewClicked and onBackPressedSupport both need it to be
     * set.
     */
    private PublishBean mPublishBean;

    @Override
    public int getLayoutId() {
        return R.layout.activity_contract_type;
    }

    @Override
    public void initView() {
        mPublishBean = (PublishBean) getIntent().getSerializableExtra("publish_bean");
        // A contract type other than 1 or 2, such as 0, leaves both images unselected until the
        // user taps a row.
        if (mPublishBean.getContract_type() == 1) {
            mImg1.setSelected(true);
            mImg2.setSelected(false);
        } else if (mPublishBean.getContract_type() == 2) {
            mImg1.setSelected(false);
            mImg2.setSelected(true);
        }
    }

    @Override
    public void onBackPressedSupport() {
        // The result is RESULT_OK even when nothing was changed, so the caller always reads the
        // bean back from the publish_bean extra.
        setResult(RESULT_OK, new Intent().putExtra("publish_bean", mPublishBean));
        finish();
    }

    @OnClick({R.id.gv_1, R.id.gv_2})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.gv_1:
                mImg1.setSelected(true);
                mImg2.setSelected(false);
                mPublishBean.setContract_type(1);
                break;
            case R.id.gv_2:
                mImg1.setSelected(false);
                mImg2.setSelected(true);
                mPublishBean.setContract_type(2);
                break;
            default:
                break;
        }
    }
}
