/*
 * A message tab that puts two child fragments in one container and shows MsgFragment when
 * Utils.isLogin() is true, otherwise NoLoginFragment. initLazyView creates both children and loads
 * them together, choosing the visible one by index. onResume checks the login state again on every
 * resume and shows the matching child, so a login or logout made elsewhere takes effect when the
 * tab resumes.
 */
package com.ralrivio.parallelwitkey.fragment;

import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.Toolbar;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.base.BaseFragment;
import com.ralrivio.parallelwitkey.utils.Utils;

public class HomeMsgFragment extends BaseFragment {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.app_bar_layout)
    AppBarLayout mAppBarLayout;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.frameLayout)
    FrameLayout mFrameLayout;

    private MsgFragment mMsgFragment;
    private NoLoginFragment mNoLoginFragment;

    @Override
    protected int getLayoutResource() {
        return R.layout.layout_home_msg_fragment;
    }

    public static HomeMsgFragment newInstance() {

        Bundle args = new Bundle();

        HomeMsgFragment fragment = new HomeMsgFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initLazyView() {
        mTitle.setText("消息");

        mMsgFragment = MsgFragment.newInstance();
        mNoLoginFragment = NoLoginFragment.newInstance(NoLoginFragment.MSG);
        // The index picks which child, in argument order, starts visible: 1 is mNoLoginFragment
        // and 0 is mMsgFragment.
        if (!Utils.isLogin()) {
            loadMultipleRootFragment(R.id.frameLayout, 1, mMsgFragment, mNoLoginFragment);
        }else {
            loadMultipleRootFragment(R.id.frameLayout, 0, mMsgFragment, mNoLoginFragment);
        }
    }

    @Override
    public void onResume() {
        // Uses the children created in initLazyView, and switches to them before super.onResume
        // runs.
        if (!Utils.isLogin()) {
            showHideFragment(mNoLoginFragment);
        }else {
            showHideFragment(mMsgFragment);
        }
        super.onResume();
    }
}
