/*
 * Runs a two-step pay-password entry using two instances of this activity. The first instance,
 * started without a "pwd" extra, hides the button and, once six digits are entered, starts a
 * second instance carrying them with request code 1. The second instance shows the confirm prompt
 * and button, compares the entries, and sends the upper-cased MD5 of the password. On success it
 * refreshes the saved user, returns RESULT_OK and closes, and the first instance then closes on
 * that result, so both leave together.
 */
package com.ralrivio.parallelwitkey.ui.my.set.safecenter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ObjectUtils;
import com.mingxiu.dialog.dialog.IOSAlert;
import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.api.APIServiceImp;
import com.ralrivio.parallelwitkey.base.BaseActivity;
import com.ralrivio.parallelwitkey.rx.BaseResponse;
import com.ralrivio.parallelwitkey.bean.UserBean;
import com.ralrivio.parallelwitkey.rx.RxSubscriber;
import com.ralrivio.parallelwitkey.utils.SpUtils;
import com.ralrivio.parallelwitkey.utils.Utils;
import com.ralrivio.parallelwitkey.widget.passwordview.GridPasswordView;

/**
 * Description : 设置支付密码
 */
public class SetPayPwdActivity extends BaseActivity {

    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.tv_prompt)
    TextView mTvPrompt;
    @BindView(R.id.pwd)
    GridPasswordView mPwd;
    @BindView(R.id.bt)
    Button mBt;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @Override
    public int getLayoutId() {
        return R.layout.activity_setpaypwd;
    }

    @Override
    public void initView() {
        // The title is optional; without it the layout's own title stays.
        if (ObjectUtils.isNotEmpty(getIntent().getStringExtra("title")))
            mTitle.setText(getIntent().getStringExtra("title"));
        // Whether the "pwd" extra is present decides the step: absent means first entry, present
        // means confirmation.
        if (ObjectUtils.isEmpty(getIntent().getStringExtra("pwd"))) {
            mTvPrompt.setText(R.string.input_new_pay_pwd);
            mBt.setVisibility(View.GONE);
        } else {
            mTvPrompt.setText(R.string.input_agin_pay_pwd);
            mBt.setVisibility(View.VISIBLE);
        }
        mPwd.setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {
            @Override
            public void onTextChanged(String psw) {
                //输入密码中监听

            }

            @Override
            public void onInputFinish(String psw) {
                //输入结束监听
                if (psw.length() == 6 && ObjectUtils.isEmpty(getIntent().getStringExtra("pwd")))
                    startActivityForResult(new Intent(mContext, SetPayPwdActivity.class).putExtra("pwd", mPwd.getPassWord()), 1);
            }
        });
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new IOSAlert.Builder((Activity) mContext)
                        .setMessage("放弃支付密码设置？")
                        .setNegativeButton("取消")
                        .setPositiveButton("确定", new IOSAlert.OnClickListener() {
                            @Override
                            public void onClick(IOSAlert dialog) {
                                // Giving up also returns RESULT_OK, so a first-step instance
                                // closes too, and the caller cannot tell giving up from success by
                                // result code alone.
                                setResult(RESULT_OK);
                                onBackPressedSupport();
                            }
                        })
                        .show();
            }
        });
    }


    @OnClick(R.id.bt)
    public void onViewClicked() {
        // The button is only visible in the second step, so the "pwd" extra is present when this
        // runs.
        if (!getIntent().getStringExtra("pwd").equals(mPwd.getPassWord()))
            showLongToast(R.string.pwd_twice_error);
        else updatePayPassword(SpUtils.getUser().getUserId(), Utils.MD5(mPwd.getPassWord()).toUpperCase());
    }

    private void updatePayPassword(int userID, final String pwd) {
        APIServiceImp.getInstance(mRxManager).updatePayPassword(userID, pwd, new RxSubscriber<BaseResponse>(mContext, true) {
            @Override
            protected void _onNext(BaseResponse base) {
                // On 200 the user is fetched again, then patched with the new hash and flag before
                // saving, so the saved copy shows a pay password whatever the fetch returned. The
                // server message is toasted for every code, before the user fetch returns.
                if (base.getCode() == 200)
                    APIServiceImp.getInstance(mRxManager).getUserInfo(new APIServiceImp.GetUserInfoCallback() {
                        @Override
                        public void callback(UserBean user) {
                            user.setPayPassword(pwd);
                            user.setPayPwd(true);
                            Utils.saveUserBean(user);
                            setResult(RESULT_OK);
                            onBackPressedSupport();
                        }
                    });
                showShortToast(base.getMessage());
            }

            @Override
            protected void _onError(String message) {
                showShortToast(message);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any request code is accepted; RESULT_OK from the second step, whether success or giving
        // up, closes this instance and passes RESULT_OK on.
        if (resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            onBackPressedSupport();
        }
    }

}
