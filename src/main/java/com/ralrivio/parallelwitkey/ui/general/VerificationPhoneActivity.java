/*
 * Serves as the first step of several security flows. It shows the stored user's safe phone
 * through Utils.subPhone and, on request, sends an SMS code to SpUtils.getUserPhone while a
 * countdown runs on the send button. It then checks the entered code with checkCode. The "title"
 * extra sets the page title and, after a 200 reply, also picks the next screen: pay-password setup
 * or reset, login-password reset, or safe-email change, each started for a result. Any RESULT_OK
 * that comes back closes this screen as well.
 */
package com.ralrivio.parallelwitkey.ui.general;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.api.APIServiceImp;
import com.ralrivio.parallelwitkey.base.BaseActivity;
import com.ralrivio.parallelwitkey.rx.BaseResponse;
import com.ralrivio.parallelwitkey.rx.RxSubscriber;
import com.ralrivio.parallelwitkey.ui.my.set.safecenter.SetPayPwdActivity;
import com.ralrivio.parallelwitkey.ui.my.set.safecenter.UpOrBindSafeEmailActivity;
import com.ralrivio.parallelwitkey.utils.CountDownButtonHelper;
import com.ralrivio.parallelwitkey.utils.SpUtils;
import com.ralrivio.parallelwitkey.utils.Utils;

/**
 * 验证手机号（第一步验证手机）
 */
public class VerificationPhoneActivity extends BaseActivity {
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.tv_phone)
    TextView mTvPhone;
    @BindView(R.id.et_code)
    EditText mEtCode;
    @BindView(R.id.bt_time)
    Button mBtTime;
    @BindView(R.id.bt)
    Button mBt;
    /**
     * Wraps the send button; it is created in initView and started only after a successful send.
     */
    private CountDownButtonHelper mCountDownButtonHelper;

    @Override
    public int getLayoutId() {
        return R.layout.activity_verification_phone;
    }

    @Override
    public void initView() {
        LogUtils.d(getIntent().getStringExtra("title"));
        // When the extra is empty, the title keeps its layout text.
        if (ObjectUtils.isNotEmpty(getIntent().getStringExtra("title"))) {
            mTitle.setText(getIntent().getStringExtra("title"));
        }
        mTvPhone.setText(Utils.subPhone(SpUtils.getUser().getSafePhone()));
        //验证码按钮规则、初始化
        mCountDownButtonHelper = new CountDownButtonHelper(mBtTime);
    }

    @OnClick({R.id.bt_time, R.id.bt})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_time:
                // Codes go to SpUtils.getUserPhone, which is also the number passed to checkCode
                // below.
                sendVerificationMessage(SpUtils.getUserPhone());
                break;
            case R.id.bt://下一步
                // Only emptiness is checked locally; whether the code is right is decided by the
                // server.
                if (ObjectUtils.isEmpty(mEtCode.getText().toString().trim())) {
                    showShortToast(R.string.verification_code_error);
                    return;
                }
                APIServiceImp.getInstance(mRxManager).checkCode(SpUtils.getUserPhone(), mEtCode.getText().toString().trim(), new RxSubscriber<BaseResponse>() {
                    @Override
                    protected void _onNext(BaseResponse data) {
                        if (data.getCode() == 200) {
                            // Matches exact title strings, using request codes 1, 2 and 3, and any
                            // other title starts nothing. NewPassWordActivity gets no "pwd" or
                            // "phone" extra, so it opens as its first step and relies on the
                            // logged-in user's phone.
                            switch (getIntent().getStringExtra("title")) {
                                case "设置支付密码":
                                case "重置支付密码":
                                    startActivityForResult(new Intent(VerificationPhoneActivity.this.mContext, SetPayPwdActivity.class).putExtra("title", getIntent().getStringExtra("title")), 1);
                                    break;
                                case "重置登录密码":
                                    startActivityForResult(new Intent(VerificationPhoneActivity.this.mContext, NewPassWordActivity.class).putExtra("title", "重置登录密码"), 2);
                                    break;
                                case "更改安全邮箱":
                                    startActivityForResult(new Intent(VerificationPhoneActivity.this.mContext, UpOrBindSafeEmailActivity.class).putExtra("title", "更改安全邮箱"), 3);
                                    break;
                            }
                        } else {
                            // Any non-200 reply shows the generic wrong-code toast rather than the
                            // server message.
                            showShortToast(R.string.verification_code_error);
                        }
                    }
                });
                break;
        }
    }

    /**
     * 发送验证码
     */
    private void sendVerificationMessage(String tel) {
        // The countdown starts only on a 200 reply; otherwise the server message is shown and the
        // button stays usable.
        APIServiceImp.getInstance(mRxManager).sendCode(tel, new RxSubscriber<BaseResponse>(mContext, true) {
            @Override
            protected void _onNext(BaseResponse data) {
                if (data.getCode() == 200) {
                    mCountDownButtonHelper.start();
                    showShortToast(R.string.send_succes);
                } else {
                    showShortToast(data.getMessage());
                }
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The request code is not checked, so RESULT_OK from any of the three follow-up screens
        // closes this one; for the login-password reset that result arrives only after both of its
        // steps succeed.
        if (resultCode == RESULT_OK) {
            onBackPressedSupport();
        }
    }
}
