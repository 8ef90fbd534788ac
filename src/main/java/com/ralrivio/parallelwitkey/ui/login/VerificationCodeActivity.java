/*
 * Asks for the SMS code sent to a phone number, counts down before another code may be requested,
 * and opens NewPassWordActivity for that phone once the code is verified. initView reads the phone
 * and the remaining seconds from the intent, shows the phone through Utils.subPhone in the hint,
 * and starts the countdown on bntSendCode, whose listener keeps timeCount current. click either
 * submits the code through checkCode or, when reGetCode is selected, resends through
 * sendVerificationMessage and restarts the countdown at 60 seconds. Going back returns timeCount
 * with result code 250, and onDestroy cancels the countdown.
 */
package com.ralrivio.parallelwitkey.ui.login;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import cn.iwgang.simplifyspan.SimplifySpanBuild;
import cn.iwgang.simplifyspan.unit.SpecialTextUnit;

import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.View.CodeEditTextView;
import com.ralrivio.parallelwitkey.View.CodeTextView;
import com.ralrivio.parallelwitkey.api.Api;
import com.ralrivio.parallelwitkey.api.HostType;
import com.ralrivio.parallelwitkey.app.App;
import com.ralrivio.parallelwitkey.base.BaseActivity;
import com.ralrivio.parallelwitkey.rx.BaseResponse;
import com.ralrivio.parallelwitkey.rx.RxHelper;
import com.ralrivio.parallelwitkey.rx.RxSubscriber;
import com.ralrivio.parallelwitkey.utils.DoubleClickUtils;
import com.ralrivio.parallelwitkey.utils.TextInputHelper;
import com.ralrivio.parallelwitkey.utils.Utils;

public class VerificationCodeActivity extends BaseActivity {
    @BindView(R.id.code_et)
    CodeEditTextView codeEt;
    @BindView(R.id.phone_tip)
    TextView phoneTip;
    @BindView(R.id.next_btn)
    TextView nextBtn;
    @BindView(R.id.re_get_code)
    TextView reGetCode;
    @BindView(R.id.bnt_send_code)
    CodeTextView bntSendCode;

    private String mPhone;
    /**
     * Seconds left on a countdown that was started earlier, taken from the "timeCount" extra; 60
     * when the extra is absent.
     */
    private long timeCountIntent;
    /**
     * Latest remaining seconds reported by the countdown, handed back on back press.
     */
    private long timeCount;

    @Override
    public void initView() {
        mPhone = getIntent().getStringExtra("phone");
        timeCountIntent = getIntent().getLongExtra("timeCount", 60);
        if (ObjectUtils.isEmpty(mPhone)) {
            ToastUtils.showShort("数据异常");
            finish();
            return;
        }

        //设置手机号脱敏
        codeEt.requestFocus();
        phoneTip.setText(new SimplifySpanBuild()
                .append("已发送至")
                .append(new SpecialTextUnit(Utils.subPhone(mPhone))
                        .setTextColor(ContextCompat.getColor(App.getAppContext(), R.color.first_content_color)))
                .build());

        //倒计时回调，记录剩余秒数
        bntSendCode.setCodeListener(new CodeTextView.CodeListener() {
            @Override
            public String prepare() {
                // The null checks keep this callback from touching views that are no longer bound;
                // selecting reGetCode is what later lets click resend.
                if (bntSendCode != null && reGetCode != null) {
                    bntSendCode.setClickable(false);
                    reGetCode.setSelected(true);
                }
                return "";
            }

            @Override
            public void count(long millisUntilFinished) {
                // Adding 15 ms before the integer division keeps a tick that arrives just under a
                // whole second on that second: 59990 ms gives 60005 / 1000 = 60, where 59990 /
                // 1000 alone would give 59.
                timeCount = (millisUntilFinished + 15) / 1000;
                bntSendCode.setText(timeCount + "s");
                // Each tick clears reGetCode's selected state, and click requires that state
                // before it will resend.
                reGetCode.setSelected(false);
            }
        });
        // Out-of-range values fall back to 60: 90 or -5 become 60, while values from 0 to 60 are
        // kept.
        if (timeCountIntent > 60 || timeCountIntent < 0)
            timeCountIntent = 60;
        bntSendCode.setMaxCount(timeCountIntent);
        bntSendCode.startCount();

        dealInputHelp();
    }

    private void dealInputHelp() {
        new TextInputHelper(nextBtn).addViews(codeEt);
    }

    @OnClick({R.id.next_btn, R.id.re_get_code})
    public void click(View view) {
        if (DoubleClickUtils.getInstance().isDoubleClick(view))
            return;
        switch (view.getId()) {
            //下一步
            case R.id.next_btn:
                String msgCode = codeEt.getText().toString().trim();
                // An empty code is rejected locally with a toast, and no request is sent.
                if (ObjectUtils.isEmpty(msgCode))
                    ToastUtils.showShort("请输入验证码");
                else
                    checkCode(mPhone, msgCode);
                break;
            //再次发送短信
            case R.id.re_get_code:
                // The selected state acts as the permission to resend; while reGetCode is
                // unselected, a tap does nothing.
                if (reGetCode.isSelected()) {
                    sendVerificationMessage(mPhone);
                    // The countdown restarts at the full 60 seconds right away, without waiting
                    // for the result of the send request.
                    bntSendCode.setMaxCount(60);
                    bntSendCode.startCount();
                }
                break;
        }
    }

    /*====================================接口请求==============================================*/
    private void sendVerificationMessage(String phone) {
        Api.getService(HostType.NEWS).sendCode(phone)
                .compose(RxHelper.handleIO())
                .subscribe(new RxSubscriber<BaseResponse>(mRxManager, true) {
                    @Override
                    protected void _onNext(BaseResponse bean) {
                        // Code 200 shows a fixed success string; any other code shows the server's
                        // message.
                        if (bean.getCode() == 200) {
                            ToastUtils.showShort(R.string.send_succes);
                        } else {
                            ToastUtils.showShort(bean.getMessage());
                        }
                    }
                });
    }

    private void checkCode(String userName, String msgCode) {
        Api.getService(HostType.NEWS).checkCode(userName, msgCode)
                .compose(RxHelper.handleIO())
                .subscribe(new RxSubscriber<BaseResponse>(mRxManager, true) {
                    @Override
                    protected void _onNext(BaseResponse bean) {
                        // On success the new-password screen opens with request code 2 and the
                        // same phone; on failure a fixed error string is shown instead of the
                        // server's message.
                        if (bean.getCode() == 200) {
                            startActivityForResult(new Intent(mContext, NewPassWordActivity.class)
                                    .putExtra("phone", mPhone), 2);
                        } else {
                            ToastUtils.showShort(R.string.verification_code_error);
                        }
                    }
                });
    }

    @Override
    public void onBackPressedSupport() {
        // Hands the remaining seconds back under result code 250. It is set before calling super
        // so the result is in place when the activity finishes.
        setResult(250, new Intent().putExtra("timeCount", timeCount));
        super.onBackPressedSupport();
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown so that no further callbacks reach the views; the null check covers
        // a field that was never bound or has been cleared.
        if (bntSendCode != null)
            bntSendCode.cancleCount();
        super.onDestroy();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.act_verification_code;
    }
}
