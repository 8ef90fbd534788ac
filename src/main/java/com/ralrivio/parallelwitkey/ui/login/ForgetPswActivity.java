/*
 * Runs the first step of password recovery. The phone number must be eleven digits starting with
 * 1. The user service is then asked whether the number is registered; if it is, a code is sent and
 * VerificationCodeActivity opens. RequestInterverHelper holds the send timing across attempts.
 * When its isAccord check fails, the verification screen opens without any network call, and that
 * screen's countdown comes back through result code 250.
 */
package com.ralrivio.parallelwitkey.ui.login;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.api.Api;
import com.ralrivio.parallelwitkey.api.HostType;
import com.ralrivio.parallelwitkey.base.BaseActivity;
import com.ralrivio.parallelwitkey.rx.BaseResponse;
import com.ralrivio.parallelwitkey.rx.RxHelper;
import com.ralrivio.parallelwitkey.rx.RxSubscriber;
import com.ralrivio.parallelwitkey.utils.DoubleClickUtils;
import com.ralrivio.parallelwitkey.utils.RegexHelper;
import com.ralrivio.parallelwitkey.utils.RequestInterverHelper;
import com.ralrivio.parallelwitkey.utils.TextInputHelper;

public class ForgetPswActivity extends BaseActivity {
    @BindView(R.id.phone_et)
    EditText phoneEt;
    @BindView(R.id.sent_code_btn)
    TextView sentCodeBtn;
    /**
     * Created once in initView and kept for the activity's life; it holds the last-send time and
     * countdown read by isAccord and getleftCount.
     */
    private RequestInterverHelper interverHelper;

    @Override
    public int getLayoutRes() {
        return R.layout.act_forget_psw_layout;
    }

    @Override
    public void initView() {
        dealInputHelp();
        phoneEt.requestFocus();
        setRequestHelper();
    }

    private void setRequestHelper() {
        if (interverHelper == null) interverHelper = new RequestInterverHelper();
    }

    private void dealInputHelp() {
        TextInputHelper helper = new TextInputHelper(sentCodeBtn);
        helper.addViews(phoneEt);
    }


    @OnClick(R.id.sent_code_btn)
    public void click(View view) {
        // Taps that DoubleClickUtils reports as repeats are ignored entirely.
        if (!DoubleClickUtils.getInstance().isDoubleClick(view)) {
            switch (view.getId()) {
                case R.id.sent_code_btn:
                    String phone = phoneEt.getText().toString().trim();
                    if (ObjectUtils.isEmpty(phone)) {
                        ToastUtils.showShort(R.string.register_phone);
                        return;
                    }
                    // Matches exactly eleven digits with a leading 1 after trimming: "12345678901"
                    // passes, while a ten-digit number or one starting with 2 shows the
                    // format-error toast.
                    if (RegexHelper.isMatch("^[1]\\d{10}$", phoneEt.getText().toString().trim())) {
                        // When the helper refuses a new request, no code is sent and the
                        // verification screen opens with the helper's remaining count at the
                        // current time.
                        if (interverHelper.isAccord()) {
                            phoneIsHave(phone);
                        } else {
                            startActivityForResult(new Intent(this, VerificationCodeActivity.class)
                                    .putExtra("phone", phone).putExtra("timeCount", interverHelper.getleftCount(System.currentTimeMillis())), 1);
                        }
                    } else {
                        ToastUtils.showShort(R.string.register_phone_error);
                    }
                    break;

            }
        }
    }

    private void phoneIsHave(String phoneNumber) {
        Api.getService(HostType.USER).checkPhoneIsReg(phoneNumber).compose(RxHelper.handleIO())
                .compose(RxHelper.handleRespose())
                .subscribe(new RxSubscriber<Boolean>(mRxManager, true) {
                    @Override
                    protected void _onNext(Boolean have) {
                        if (have) {
                            // Sending first stores the send time in the helper, so the
                            // getleftCount call on the next line is computed from this new send.
                            sendVerificationMessage(phoneNumber);
                            startActivityForResult(new Intent(ForgetPswActivity.this, VerificationCodeActivity.class)
                                    .putExtra("phone", phoneNumber).putExtra("timeCount", interverHelper.getleftCount(System.currentTimeMillis())), 1);
                        } else {
                            ToastUtils.showShort(R.string.unbind);
                        }
                    }


                });
    }

    private void sendVerificationMessage(String phone) {
        // The send time is stored before the request starts, so it is recorded whether or not the
        // server accepts the send.
        interverHelper.setLastTime(System.currentTimeMillis());
        Api.getService(HostType.NEWS).sendCode(phone).compose(RxHelper.handleIO())
                .subscribe(new RxSubscriber<BaseResponse>(mRxManager, true) {
                    @Override
                    protected void _onNext(BaseResponse baseResponse) {
                        // This chain has no handleRespose step, so the raw code is checked here:
                        // 200 shows a success toast, anything else shows the server's message.
                        if (baseResponse.getCode() == 200) {
                            ToastUtils.showShort(R.string.send_succes);
                        } else {
                            ToastUtils.showShort(baseResponse.getMessage());
                        }
                    }


                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 250 is handled, whatever the request code; other results leave the
        // helper unchanged.
        switch (resultCode) {
            case 250:
                if (data != null) {
                    long countDown = data.getLongExtra("timeCount", 0);
                    // A returned count of 0 or 1 is stored as 0, while 45 stays 45, paired with
                    // the current time as its start.
                    if (countDown <= 1) countDown = 0;
                    interverHelper.setCountDown(countDown);
                    interverHelper.setCountDownTime(System.currentTimeMillis());
                }
                break;
        }
    }

}
