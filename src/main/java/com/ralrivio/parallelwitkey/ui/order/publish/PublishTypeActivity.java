/*
 * Lets the user pick an order's publication mode and hands the edited PublishBean back to the
 * caller with RESULT_OK when back is pressed, refusing mode 2 when installments or pay type 3 are
 * already set.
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
import com.ralrivio.parallelwitkey.app.App;
import com.ralrivio.parallelwitkey.base.BaseActivity;
import com.ralrivio.parallelwitkey.bean.PublishBean;
import com.ralrivio.parallelwitkey.widget.GeneralView;

public class PublishTypeActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.tv_left)
    TextView mTvLeft;
    @BindView(R.id.img_1)
    ImageView mImg1;
    @BindView(R.id.gv_1)
    GeneralView mGv1;
    @BindView(R.id.img_2)
    ImageView mImg2;
    @BindView(R.id.gv_2)
    GeneralView mGv2;
    @BindView(R.id.app_bar_layout)
    AppBarLayout mAppBarLayout;

    private PublishBean mPublishBean;

    @Override
    public int getLayoutId() {
        return R.layout.activity_publish_type;
    }

    @Override
    public void initView() {
        mPublishBean = (PublishBean) getIntent().getSerializableExtra("publish_bean");
        // Any mode other than 1, including an unset value, shows option 2 as selected, though the
        // bean keeps its value until the user taps.
        if (mPublishBean.getPublication_mode() == 1) {
            mImg1.setSelected(true);
            mImg2.setSelected(false);
        } else {
            mImg1.setSelected(false);
            mImg2.setSelected(true);
        }
    }

    @Override
    public void onBackPressedSupport() {
        // The result is always RESULT_OK, so the caller gets the bean even when nothing changed.
        setResult(RESULT_OK, new Intent().putExtra("publish_bean", mPublishBean));
        finish();
    }

    @OnClick({R.id.gv_1, R.id.gv_2})
    public void onViewClicked(View view) {
         /*
          *发布模式
          * 1.唯一中标，2：方案竞赛
          * */
        switch (view.getId()) {
            case R.id.gv_1:
                mImg1.setSelected(true);
                mImg2.setSelected(false);
                // Mode 1 has no restrictions and can always be chosen.
                mPublishBean.setPublication_mode(1);
                break;
            case R.id.gv_2:
                //分期时不能用方案竞赛模式
                if(mPublishBean.isIs_stage()){
                    App.getInstance().showToast("已选择分期支付不支持竞赛模式");
                    return;
                }
                //商业垫款支付时不能用方案竞赛模式
                if(mPublishBean.getPay_type()==3){
                    App.getInstance().showToast("商业垫款不支持竞赛模式");
                    return;
                }
                // Reached only when neither installments nor pay type 3 is set; a refusal above
                // keeps the previous mode and icons.
                mImg1.setSelected(false);
                mImg2.setSelected(true);
                mPublishBean.setPublication_mode(2);
                break;
        }

    }
}
