/*
 * Shows the account page, with a header for the current user and rows leading to related account
 * screens. initView fills the header from getUserInfo when logged in. Otherwise it shows the
 * default avatar and a click-to-login text. Each row checks login at click time. The verification
 * row picks a personal, company or selection screen from the certification states in the loaded
 * profile. onActivityResult runs initView again for any returned result, so screens opened for
 * result refresh the header when they close.
 */
package com.ralrivio.parallelwitkey.ui.my.accountmanager;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.api.APIServiceImp;
import com.ralrivio.parallelwitkey.base.BaseActivity;
import com.ralrivio.parallelwitkey.bean.UserBean;
import com.ralrivio.parallelwitkey.ui.loginbefor.LoginActivity;
import com.ralrivio.parallelwitkey.ui.my.accountmanager.certifacetion.CompanyCertificationActivity;
import com.ralrivio.parallelwitkey.ui.my.accountmanager.certifacetion.PersonalCertificationActivity;
import com.ralrivio.parallelwitkey.ui.my.accountmanager.certifacetion.SelectCertificationActivity;
import com.ralrivio.parallelwitkey.ui.my.accountmanager.employer.EmployerEnsureActivity;
import com.ralrivio.parallelwitkey.ui.my.accountmanager.invoicecenter.OrderInvoiceActivity;
import com.ralrivio.parallelwitkey.ui.my.accountmanager.personalinfo.PersonalInfoActivity;
import com.ralrivio.parallelwitkey.utils.Utils;
import com.ralrivio.parallelwitkey.widget.CommonUserId;
import com.ralrivio.parallelwitkey.widget.GeneralView;

import de.hdodenhof.circleimageview.CircleImageView;

public class AccountManagerActivity extends BaseActivity {

    @BindView(R.id.rl_click_login)
    RelativeLayout mRlClickLogin;
    @BindView(R.id.view_parta)
    GeneralView mViewParta;
    @BindView(R.id.view_name_verified)
    GeneralView mViewNameVerified;
    @BindView(R.id.view_bsiness_partner)
    GeneralView mViewBsinessPartner;
    @BindView(R.id.view_invoice_center)
    GeneralView mViewInvoiceCenter;
    @BindView(R.id.iv_user_head)
    CircleImageView mIvUserHead;
    @BindView(R.id.tv_usernick)
    TextView mTvUsernick;
    @BindView(R.id.tv_userid)
    CommonUserId mTvUserid;
    @BindView(R.id.ll_user_info)
    LinearLayout mLlUserInfo;
    @BindView(R.id.tv_click_login)
    TextView mTvClickLogin;
    /**
     * Null until the first getUserInfo callback. The verification row reads it and does nothing
     * while it is still null.
     */
    private UserBean mUser;

    @Override
    public int getLayoutId() {
        return R.layout.activity_account_manager;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        if (Utils.isLogin()) {
            mTvClickLogin.setVisibility(View.GONE);
            mLlUserInfo.setVisibility(View.VISIBLE);
            // The callback replaces both mUser and the header. Because onActivityResult calls
            // initView, this request can run several times during one activity's life.
            APIServiceImp.getInstance(mRxManager).getUserInfo(new APIServiceImp.GetUserInfoCallback() {
                @Override
                public void callback(UserBean user) {
                    mUser = user;
                    Glide.with(AccountManagerActivity.this).load(user.getHeadImg()).into(mIvUserHead);
                    mTvUsernick.setText(user.getNickName());
                    mTvUserid.setUserid(String.valueOf(user.getUserId()));
                }
            });
        } else {
            // When logged out, only the click-to-login text shows and the user info block is
            // hidden.
            Glide.with(mContext).load(R.mipmap.default_head).into(mIvUserHead);
            mTvClickLogin.setVisibility(View.VISIBLE);
            mLlUserInfo.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.rl_click_login, R.id.view_parta, R.id.view_name_verified, R.id.view_bsiness_partner, R.id.view_invoice_center})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Both branches use request code 9. Whether the user edits personal info or logs in,
            // returning reaches onActivityResult and reloads the header.
            case R.id.rl_click_login:
                if (Utils.isLogin()) {
                    startActivityForResult(PersonalInfoActivity.class, 9);
                } else {
                    startActivityForResult(LoginActivity.class, 9);
                    overridePendingTransition(R.anim.slide_in_bottom, 0);
                }
                break;
            case R.id.view_parta:
                if (Utils.isLogin()) {
                    startActivity(EmployerEnsureActivity.class);
                } else {
                    startActivity(LoginActivity.class);
                    overridePendingTransition(R.anim.slide_in_bottom, 0);
                }
                break;
            case R.id.view_name_verified:
                if (Utils.isLogin()) {
                    // user info not loaded yet
                    if (mUser == null) {
                        break;
                    }
                    // Personal state 1 or 2 opens personal certification, passing that value as
                    // the "state" extra, with request code 16. For example, per_state 2 opens
                    // PersonalCertificationActivity with state=2. Personal is tested before
                    // company, so it wins when both states are 1 or 2.
                    if (mUser.get_isPersonOrCompanyInfo().getPer_state()==1 || mUser.get_isPersonOrCompanyInfo().getPer_state()==2) {
                        startActivityForResult(new Intent(mContext, PersonalCertificationActivity.class).putExtra("state",mUser.get_isPersonOrCompanyInfo().getPer_state()), 16);
                    } else if (mUser.get_isPersonOrCompanyInfo().getCmp_state()==1 || mUser.get_isPersonOrCompanyInfo().getCmp_state()==2) {
                        // The company screen is started without a request code, so closing it does
                        // not trigger onActivityResult or a header reload.
                        startActivity(new Intent(mContext, CompanyCertificationActivity.class).putExtra("state",mUser.get_isPersonOrCompanyInfo().getCmp_state()));
                    } else {
                        // Reached when neither state is 1 or 2, for example when both are 0. The
                        // selection screen is opened with request code 16.
                        startActivityForResult(SelectCertificationActivity.class, 16);
                    }
                } else {
                    startActivity(LoginActivity.class);
                    overridePendingTransition(R.anim.slide_in_bottom, 0);
                }
                break;
            case R.id.view_bsiness_partner:
                if (Utils.isLogin()) {
                    startActivity(BusinessPartnerActivity.class);
                } else {
                    startActivity(LoginActivity.class);
                    overridePendingTransition(R.anim.slide_in_bottom, 0);
                }
                break;
            case R.id.view_invoice_center:
                if (Utils.isLogin()) {
                    // The invoice screen is opened with the "type" extra set to "invoice".
                    startActivity(new Intent(this, OrderInvoiceActivity.class).putExtra("type", "invoice"));
                } else {
                    startActivity(LoginActivity.class);
                    overridePendingTransition(R.anim.slide_in_bottom, 0);
                }
                break;
        }

    }

    /**
     * requestCode, resultCode and data are not examined, so results from codes 9 and 16 alike
     * rebuild the header from the current login state and a fresh profile request.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        initView();
    }
}
