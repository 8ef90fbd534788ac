/*
 * Shows how far the user's general-taxpayer application has progressed. It sets up a toolbar whose
 * back arrow closes the screen, fetches the current profile, and picks an image, a colour and two
 * texts from the taxpayer state value. A failed fetch closes the screen.
 */
package com.ralrivio.parallelwitkey.ui.my.tax;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.jaeger.library.StatusBarUtil;
import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.api.Api;
import com.ralrivio.parallelwitkey.api.HostType;
import com.ralrivio.parallelwitkey.base.SuperActivity;
import com.ralrivio.parallelwitkey.bean.UserBean;
import com.ralrivio.parallelwitkey.rx.RxHelper;
import com.ralrivio.parallelwitkey.rx.RxSubscriber;
import com.ralrivio.parallelwitkey.utils.UserHelper;

public class TaxServiceActivity extends SuperActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.iv_bg)
    ImageView mIvBg;
    @BindView(R.id.tv_state_name)
    TextView mTvStateName;
    @BindView(R.id.tv_desc)
    TextView mTvDesc;

    @Override
    public void initBar() {
        // The action bar's own title is cleared, and the activity title is shown in the custom
        // title view instead.
        setSupportActionBar(mToolbar);
        getSupportActionBar().setTitle(null);
        mTitle.setText(getTitle());
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressedSupport();
            }
        });
    }

    @Override
    public void initView() {
        // Makes the status bar translucent so the header image can draw beneath it.
        StatusBarUtil.setTranslucentForImageView(this, 0, null);

        Api.getService(HostType.USER).getUserInfo(UserHelper.getUserId())
                .compose(RxHelper.handleIO())
                .compose(RxHelper.handleRespose())
                .subscribe(new RxSubscriber<UserBean>(mRxManager) {
                    @Override
                    protected void _onNext(UserBean userBean) {
                        // State 1 is "applying", 2 is "in progress" and 3 is "completed"; any
                        // other value matches no case and leaves the layout's default image and
                        // texts.
                        switch (userBean.getGeneral_taxpayer()) {
                            case 1: //申请中
                                mIvBg.setBackgroundResource(R.mipmap.tax_service_state_appling);
                                // Each state gets its own text colour to go with its background
                                // image.
                                mTvStateName.setTextColor(Color.parseColor("#ffb772"));
                                mTvStateName.setText("申请中");
                                mTvDesc.setText("您的申请已提交，请耐心等待");
                                break;
                            case 2: //办理中
                                mIvBg.setBackgroundResource(R.mipmap.tax_service_state_doing);
                                mTvStateName.setTextColor(Color.parseColor("#4aa3fd"));
                                mTvStateName.setText("办理中");
                                mTvDesc.setText("已分配办理专员为您提供1对1服务，\n请保持电话畅通，如有疑问请联系客服000-0000000");
                                break;
                            case 3: //已完成
                                mIvBg.setBackgroundResource(R.mipmap.tax_service_state_pass);
                                mTvStateName.setTextColor(Color.parseColor("#63d04c"));
                                mTvStateName.setText("已完成");
                                mTvDesc.setText("恭喜您成功加入财税管理服务，登录平行\n威客网页版，进入“我的账户”即可使用您的财税服务");
                                break;
                        }
                    }

                    @Override
                    protected void _onError(int code, String message) {
                        // Runs the base error handling first and then leaves, so the screen is
                        // never left without a state.
                        super._onError(code, message);
                        onBackPressedSupport();
                    }
                });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_tax_service;
    }
}
