/*
 * Shows the current user's certification status, or two entry points to start certification when
 * there is none. initView calls getUserInfo, which requests the user record and, only after it
 * arrives non-null, requests authentication info; its state number chooses the title, background
 * and tip text or falls back to the unverified panel. Tapping an entry opens the personal or
 * company certification screen with request code 1, and a RESULT_OK return repeats the two
 * requests. Errors from either request replace the page with the error view for the returned code.
 */
package com.ralrivio.parallelwitkey.ui.my.verified;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.View.LoadDialog.LoadingTip;
import com.ralrivio.parallelwitkey.api.Api;
import com.ralrivio.parallelwitkey.api.HostType;
import com.ralrivio.parallelwitkey.base.BaseActivity;
import com.ralrivio.parallelwitkey.bean.AuthenticationInfo;
import com.ralrivio.parallelwitkey.bean.UserBean;
import com.ralrivio.parallelwitkey.rx.RxHelper;
import com.ralrivio.parallelwitkey.rx.RxSubscriber;
import com.ralrivio.parallelwitkey.utils.DoubleClickUtils;
import com.ralrivio.parallelwitkey.utils.SpUtils;

public class VerifiedActivity extends BaseActivity {

    /**
     * verifiedNoLl and verifiedStateCl are alternatives: each authentication response leaves
     * exactly one of them visible.
     */
    @BindView(R.id.verified_no_ll)
    LinearLayout verifiedNoLl;
    @BindView(R.id.verified_state_cl)
    ConstraintLayout verifiedStateCl;
    /**
     * Used for both a background image and, in the approved cases, a text label.
     */
    @BindView(R.id.verified_state_bg)
    TextView verifiedStateBg;
    @BindView(R.id.verified_state_tip_tv)
    TextView verifiedStateTipTv;

    @Override
    public int getLayoutRes() {
        return R.layout.act_verified_layout;
    }

    @Override
    public void initView() {
        // The first load uses the page's loading state rather than a dialog, hence false here.
        showLoading();
        getUserInfo(false);
    }

    /**
     * The same isShowDialog flag controls both chained requests, and both use the id from
     * SpUtils.getUserId(). The user record is only checked for null; none of its fields are read
     * here.
     */
    private void getUserInfo(boolean isShowDialog) {
        Api.getService(HostType.USER)
                .getUserInfo(SpUtils.getUserId())
                .compose(RxHelper.handleIO())
                .compose(RxHelper.handleRespose())
                .subscribe(new RxSubscriber<UserBean>(mRxManager,isShowDialog) {
                    @Override
                    protected void _onNext(UserBean userBean) {
                        // A null user shows SERVICE_ERROR, and the authentication request is never
                        // made.
                        if(userBean==null){
                            showError(LoadingTip.SERVICE_ERROR);
                            return;
                        }
                        Api.getService(HostType.USER)
                                .authenticationInfo(SpUtils.getUserId())
                                .compose(RxHelper.handleIO())
                                .compose(RxHelper.handleRespose())
                                .subscribe(new RxSubscriber<AuthenticationInfo>(VerifiedActivity.this.mRxManager,isShowDialog) {
                                    @Override
                                    protected void _onNext(AuthenticationInfo authenticationInfo) {
                                        // The status panel is made visible before the switch; the
                                        // default branch then swaps it back, so the panels always
                                        // end in a consistent state.
                                        showContentView();
                                        verifiedStateCl.setVisibility(View.VISIBLE);
                                        verifiedNoLl.setVisibility(View.GONE);
                                        // States 1 and 2 are personal, 3 and 4 company. The
                                        // under-review cases (1 and 3) set only the background and
                                        // tip, leaving the badge text as it was.
                                        switch (authenticationInfo.getAuthenticationState()){
                                            case 1:
                                                //个人认证  审核中
                                                setTitleSelf("个人认证");
                                                verifiedStateBg.setBackgroundResource(R.mipmap.bgshenhe_verified);
                                                verifiedStateTipTv.setText("您提交的认证信息正在审核中，\n如有问题请联系客服\n0000-0000000");
                                                break;
                                            case 2:
                                                //个人认证  审核成功
                                                setTitleSelf("个人认证");
                                                verifiedStateBg.setBackgroundResource(R.mipmap.bgtongguo_verified);
                                                verifiedStateBg.setText("个人认证信息已通过");
                                                verifiedStateTipTv.setText("认证信息已保密，且无法修改，如您\n需修改认证信息请联系客服\n0000-0000000");
                                                break;
                                            case 3:
                                                //企业认证  审核中
                                                setTitleSelf("企业认证");
                                                verifiedStateBg.setBackgroundResource(R.mipmap.bgshenhe_verified);
                                                verifiedStateTipTv.setText("您提交的认证信息正在审核中，\n如有问题请联系客服\n0000-0000000");
                                                break;
                                            case 4:
                                                //企业认证  审核成功
                                                setTitleSelf("企业认证");
                                                verifiedStateBg.setBackgroundResource(R.mipmap.bgtongguo_verified);
                                                verifiedStateBg.setText("企业认证信息已通过");
                                                verifiedStateTipTv.setText("认证信息已保密，且无法修改，如您\n需修改认证信息请联系客服\n0000-0000000");
                                                break;
                                            // Any other state, for example 0, shows the unverified
                                            // panel with its two entries, and the title is left
                                            // unchanged.
                                            default:
                                                verifiedNoLl.setVisibility(View.VISIBLE);
                                                verifiedStateCl.setVisibility(View.GONE);
                                                break;
                                        }
                                    }

                                    @Override
                                    protected void _onError(int code, String error) {
                                        super._onError(code, error);
                                        showError(code);
                                    }
                                });
                    }

                    @Override
                    protected void _onError(int code, String error) {
                        super._onError(code, error);
                        showError(code);
                    }
                });
    }

    @Override
    public void reload() {
        getUserInfo(true);
    }

    @OnClick({R.id.personal_account_root_cl, R.id.company_account_root_cl})
    public void click(View view) {
        // This check runs in addition to the binder's debouncing; a tap it judges repeated is
        // dropped.
        if (DoubleClickUtils.getInstance().isDoubleClick(view)) return;
        switch (view.getId()) {
            case R.id.personal_account_root_cl:
                // Both screens use request code 1, and onActivityResult does not check the code,
                // so either one returning RESULT_OK triggers a refresh.
                startActivityForResult(new Intent(this, PersonalCertificationActivity.class), 1);
                break;
            case R.id.company_account_root_cl:
                startActivityForResult(new Intent(this, CompanyCertificationActivity.class), 1);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or other result leaves the displayed status as it is.
        if (resultCode == RESULT_OK) {
            getUserInfo(true);
        }
    }
}
