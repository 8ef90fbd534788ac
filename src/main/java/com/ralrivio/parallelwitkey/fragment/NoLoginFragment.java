/*
 * Placeholder screen for users who are not logged in, offering login and registration buttons. The
 * type argument set by newInstance picks the hint the title shows.
 */
package com.ralrivio.parallelwitkey.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.base.BaseFragment;
import com.ralrivio.parallelwitkey.ui.loginbefor.LoginActivity;
import com.ralrivio.parallelwitkey.ui.loginbefor.RegisterActivity;

public class NoLoginFragment extends BaseFragment {
    @BindView(R.id.img)
    ImageView mImg;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.btn_login)
    Button mBtnLogin;
    @BindView(R.id.btn_register)
    Button mBtnRegister;
    @BindView(R.id.ll_no_data)
    LinearLayout mLlNoData;

    /**
     * Values for the TYPE argument; ORDER is the value OrderFragment passes.
     */
    public static final int ORDER = 1;
    public static final int MSG = 2;
    public static final String TYPE = "type";

    @Override
    protected int getLayoutResource() {
        return R.layout.layout_order_no_login_fragment;
    }

    public static NoLoginFragment newInstance(int type) {
        Bundle args = new Bundle();
        args.putInt(TYPE, type);

        NoLoginFragment fragment = new NoLoginFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initLazyView() {
        // The title is set lazily from the arguments; a type other than ORDER or MSG keeps the
        // layout's own title text. The arguments hold TYPE only when the fragment was built
        // through newInstance.
        if (getArguments().getInt(TYPE) == ORDER) {
            mTvTitle.setText("关注订单进度，项目进度尽在掌握");
        } else if (getArguments().getInt(TYPE) == MSG) {
            mTvTitle.setText("即时收到消息，随时沟通项目进度");
        }
    }

    @OnClick({R.id.btn_login, R.id.btn_register})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_login:
                startActivity(LoginActivity.class);
                break;
            case R.id.btn_register:
                startActivity(RegisterActivity.class);
                break;
        }
    }
}
