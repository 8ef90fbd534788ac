/*
 * Renders the personal center tab, with a header showing the avatar, nickname and user id, and
 * rows that open other screens. Each resume runs initLazyView again. When logged in, that method
 * requests the profile through APIServiceImp and fills the header in the callback. Otherwise it
 * shows the default avatar and a login prompt. The click handler checks login state at click time.
 * A logged-out user is sent to LoginActivity with a slide-up animation instead of the requested
 * screen.
 */
package com.ralrivio.parallelwitkey.ui.my;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.LogUtils;
import com.bumptech.glide.Glide;
import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.api.APIServiceImp;
import com.ralrivio.parallelwitkey.base.BaseFragment;
import com.ralrivio.parallelwitkey.bean.UserBean;
import com.ralrivio.parallelwitkey.ui.loginbefor.LoginActivity;
import com.ralrivio.parallelwitkey.ui.my.accountmanager.AccountManagerActivity;
import com.ralrivio.parallelwitkey.ui.my.advances.CommerAdvancesActivity;
import com.ralrivio.parallelwitkey.ui.my.equity.MyInvestentActivity;
import com.ralrivio.parallelwitkey.ui.my.mycollection.MyCollectionActivity;
import com.ralrivio.parallelwitkey.ui.my.set.MySetActivity;
import com.ralrivio.parallelwitkey.ui.my.wallet.MyWalletActivity;
import com.ralrivio.parallelwitkey.ui.order.alliance.AllianceMembersActivity;
import com.ralrivio.parallelwitkey.ui.order.alliance.ApplyCreateAllianceActivity;
import com.ralrivio.parallelwitkey.utils.Utils;
import com.ralrivio.parallelwitkey.widget.CommonUserId;
import com.ralrivio.parallelwitkey.widget.GeneralView;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * @Description: 用户个人中心主界面
 */

public class MeFragment extends BaseFragment {

    @BindView(R.id.iv_user_head)
    CircleImageView mIvUserHead;
    @BindView(R.id.tv_usernick)
    TextView mTvUsernick;
    @BindView(R.id.tv_userid)
    CommonUserId mTvUserid;
    @BindView(R.id.tv_unlogin)
    TextView mTvUnlogin;
    @BindView(R.id.view_my_wallet)
    GeneralView mViewMyWallet;
    @BindView(R.id.view_my_investment)
    GeneralView mViewMyInvestment;
    @BindView(R.id.view_my_collection)
    GeneralView mViewMyCollection;
    @BindView(R.id.view_account_manager)
    GeneralView mViewAccountManager;
    @BindView(R.id.view_set)
    GeneralView mViewSet;
    /**
     * Starts as an empty UserBean rather than null, and is replaced by the profile from each
     * getUserInfo callback.
     */
    private UserBean mUser = new UserBean();

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_me;
    }

    /**
     * Factory that attaches an empty arguments Bundle, since the fragment takes no parameters.
     */
    public static MeFragment newInstance() {
        Bundle args = new Bundle();
        MeFragment fragment = new MeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initPresenter() {

    }

    /**
     * Running initLazyView on every resume means that coming back from login, settings or any
     * opened screen refreshes the header and the investment row to the current login state.
     */
    @Override
    public void onResume() {
        super.onResume();
        LogUtils.d("onResume");
        initLazyView();
    }

    @Override
    protected void initLazyView() {
        // Visibility is switched before the request is sent, so the nickname and id views show at
        // once and keep their earlier text until the response arrives.
        if (Utils.isLogin()) {
            mTvUnlogin.setVisibility(View.GONE);
            mTvUsernick.setVisibility(View.VISIBLE);
            mTvUserid.setVisibility(View.VISIBLE);
            // The request is tied to mRxManager. The header fields and mUser change only inside
            // this callback, after the response.
            APIServiceImp.getInstance(mRxManager).getUserInfo(new APIServiceImp.GetUserInfoCallback() {
                @Override
                public void callback(UserBean user) {
                    mUser = user;
                    Glide.with(getActivity()).load(user.getHeadImg()).into(mIvUserHead);
                    mTvUsernick.setText(user.getNickName());
                    mTvUserid.setUserid(String.valueOf(user.getUserId()));
                    // Login is checked again when the response arrives, so a logout during the
                    // request still ends with the investment row hidden.
                    if (Utils.isLogin()) {
                        // The investment row shows only when the returned user reports
                        // isInvestment true. The inner visibility checks only change the row when
                        // its current state differs.
                        if(user.isInvestment()){
                            if(mViewMyInvestment.getVisibility()==View.GONE){
                                mViewMyInvestment.setVisibility(View.VISIBLE);
                            }
                        }else{
                            if(mViewMyInvestment.getVisibility()==View.VISIBLE){
                                mViewMyInvestment.setVisibility(View.GONE);
                            }
                        }
                    }else {
                        if(mViewMyInvestment.getVisibility()==View.VISIBLE){
                            mViewMyInvestment.setVisibility(View.GONE);
                        }
                    }
                }
            });
        } else {
            // When logged out, the default avatar and login prompt are shown. The investment entry
            // is hidden.
            Glide.with(getActivity()).load(R.mipmap.default_head).into(mIvUserHead);
            mTvUnlogin.setVisibility(View.VISIBLE);
            mTvUsernick.setVisibility(View.GONE);
            mTvUserid.setVisibility(View.GONE);
            // The investment row is hidden on every logged-out pass, whatever an earlier profile
            // said.
            mViewMyInvestment.setVisibility(View.GONE);
        }
    }

    /**
     * One handler for every bound row. Account manager and settings open without a login check,
     * and tv_unlogin always opens login. Every other row needs login first.
     */
    @OnClick({R.id.tv_unlogin, R.id.view_my_cklm, R.id.view_commercial_acvances, R.id.view_my_wallet, R.id.view_my_collection, R.id.view_my_investment, R.id.view_account_manager, R.id.view_set})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_unlogin:
                startActivity(LoginActivity.class);
                // Login slides in from the bottom, and 0 means no exit animation for the current
                // screen.
                getActivity().overridePendingTransition(R.anim.slide_in_bottom, 0);
                break;
            case R.id.view_commercial_acvances:
                if (Utils.isLogin()) {
                    startActivity(CommerAdvancesActivity.class);
                } else {
                    startActivity(LoginActivity.class);
                    getActivity().overridePendingTransition(R.anim.slide_in_bottom, 0);
                }
                break;
            case R.id.view_my_wallet:
                if (Utils.isLogin()) {
                    startActivity(MyWalletActivity.class);
                } else {
                    startActivity(LoginActivity.class);
                    getActivity().overridePendingTransition(R.anim.slide_in_bottom, 0);
                }
                break;
            case R.id.view_my_collection:
                if (Utils.isLogin()) {
                    startActivity(MyCollectionActivity.class);
                } else {
                    startActivity(LoginActivity.class);
                    getActivity().overridePendingTransition(R.anim.slide_in_bottom, 0);
                }
                break;
            case R.id.view_my_investment:
                if (Utils.isLogin()) {
                    startActivity(MyInvestentActivity.class);
                } else {
                    startActivity(LoginActivity.class);
                    getActivity().overridePendingTransition(R.anim.slide_in_bottom, 0);
                }
                break;
            case R.id.view_my_cklm:
                if (Utils.isLogin()) {
                    // The alliance members row goes through ApplyCreateAllianceActivity.goAlliance
                    // with the target class rather than starting that activity directly.
                    ApplyCreateAllianceActivity.goAlliance(AllianceMembersActivity.class);
                } else {
                    startActivity(LoginActivity.class);
                    getActivity().overridePendingTransition(R.anim.slide_in_bottom, 0);
                }
                break;
            case R.id.view_account_manager:
                // There is no login check here because AccountManagerActivity shows its own
                // click-to-login prompt when logged out.
                startActivity(AccountManagerActivity.class);
                break;
            case R.id.view_set:
                startActivity(MySetActivity.class);
                break;
            default:
                break;
        }
    }
}
