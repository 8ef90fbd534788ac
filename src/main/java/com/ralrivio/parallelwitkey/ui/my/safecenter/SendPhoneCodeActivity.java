/*
 * Shows the user's masked safe phone number and starts SMS verification before a password or
 * account action, which the "type" extra selects. On a button tap, if RequestInterverHelper allows
 * a new request, the screen checks that the phone is registered, sends the code request and opens
 * CodeActivity. While the interval is still running, the tap opens CodeActivity directly with the
 * remaining countdown and sends no new code. CodeActivity reports back through onActivityResult:
 * RESULT_OK closes this screen with RESULT_OK, and result 250 returns the countdown that is left.
 * The helper holds the timing state shared by all these steps.
 */
package com.ralrivio.parallelwitkey.ui.my.safecenter;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.api.Api;
import com.ralrivio.parallelwitkey.api.HostType;
import com.ralrivio.parallelwitkey.base.BaseActivity;
import com.ralrivio.parallelwitkey.rx.BaseResponse;
import com.ralrivio.parallelwitkey.rx.RxHelper;
import com.ralrivio.parallelwitkey.rx.RxSubscriber;
import com.ralrivio.parallelwitkey.utils.DoubleClickUtils;
import com.ralrivio.parallelwitkey.utils.RequestInterverHelper;
import com.ralrivio.parallelwitkey.utils.SpUtils;
import com.ralrivio.parallelwitkey.utils.Utils;

public class SendPhoneCodeActivity extends BaseActivity {


    @BindView(R.id.phone_tv)
    TextView phoneTv;

    /**
     * Read once in initView and used for the masked label, the registration check and the code
     * request.
     */
    private String mPhone;
    private int type;
    /**
     * Created in setRequestHelper during initView, so click depends on initView having completed
     * normally.
     */
    private RequestInterverHelper interverHelper;

    @Override
    public int getLayoutRes() {
        return R.layout.act_sendphone_code_layout;
    }

    @Override
    public void initView() {
        // A missing extra yields -1, and the screen then closes before it reads the phone or sets
        // a title.
        type = getIntent().getIntExtra("type",-1);//1:忘记密码  2:设置支付密码 3.忘记支付密码 4.开启指纹验证 5.创建账户
        if (type == -1) {
            ToastUtils.showShort("数据异常");
            onBackPressedSupport();
            return;
        }

        mPhone = SpUtils.getUser().getSafePhone();
        phoneTv.setText(Utils.subPhone(mPhone));

        // A value that matches no case leaves the default title, but the rest of the flow still
        // runs with that type.
        switch (type){
            case ResetPswActivity.TITLE_SET_LOGIN_PSW://重置登录密码
                setTitleSelf("重置登录密码");
                break;
            case ResetPswActivity.TITLE_SET_PAY_PSW://设置支付密码
                setTitleSelf("设置支付密码");
                break;
            case ResetPswActivity.TITLE_RESET_PAY_PSW:
                setTitleSelf("重置支付密码");
                break;
            case ResetPswActivity.TITLE_FINGERPRINT:
                setTitleSelf("开启指纹验证");
                break;
            case ResetPswActivity.TITLE_CREATE_LOGIN_ACCOUNT:
                setTitleSelf("创建账户");
                break;
        }

        setRequestHelper();
    }

    private void setRequestHelper() {
        // An existing helper is kept so that countdown state is not reset if this is called again.
        if (interverHelper ==null)interverHelper = new RequestInterverHelper();
    }

    @OnClick(R.id.btn)
    public void click(View view){

        if (DoubleClickUtils.getInstance().isDoubleClick(view)) {
            return;
        }

        // When isAccord is false, getleftCount supplies the time still left, and CodeActivity
        // opens with it so no second SMS is sent.
        boolean accord = interverHelper.isAccord();
        if (accord){  //满足条件,发送获取验证码接口
           phoneIsHave(mPhone);
        }else {
            long leftCount = interverHelper.getleftCount(System.currentTimeMillis());
            startActivityForResult(new Intent(SendPhoneCodeActivity.this,CodeActivity.class)
                    .putExtra("phone",mPhone)
                    .putExtra("type",type)
                    .putExtra("timeCount",leftCount),1);
        }

    }

    /**
     * handleRespose unwraps the server reply into a Boolean. Only a registered phone gets a code;
     * an unregistered one shows the unbind message and stays on this screen.
     */
    private void phoneIsHave(final String s) {
        Api.getService(HostType.USER)
                .checkPhoneIsReg(s)
                .compose(RxHelper.handleIO())
                .compose(RxHelper.handleRespose())
                .subscribe(new RxSubscriber<Boolean>(mRxManager,true) {
                    @Override
                    protected void _onNext(Boolean isHave) {
                        if (isHave){
                            // The send stamps the last time to now before CodeActivity starts, so
                            // the timeCount read just after is measured from this moment.
                            sendVerificationMessage(s);
                            startActivityForResult(new Intent(SendPhoneCodeActivity.this,CodeActivity.class)
                                    .putExtra("phone",s).putExtra("type",type)
                                    .putExtra("timeCount",interverHelper.getleftCount(System.currentTimeMillis())),1);
                        }else {
                            ToastUtils.showShort(R.string.unbind);
                        }
                    }
                });
    }

    private void sendVerificationMessage(final String s){
        // The time is stamped before the request completes, so the interval starts even while the
        // request is in flight; a success stamps it again.
        interverHelper.setLastTime(System.currentTimeMillis());
        Api.getService(HostType.NEWS)
                .sendCode(s)
                .compose(RxHelper.handleIO())
                .subscribe(new RxSubscriber<BaseResponse>(mRxManager,true) {
                    @Override
                    protected void _onNext(BaseResponse baseResponse) {
                        // Only code 200 counts as sent. Any other code marks the request as failed
                        // and shows the server's message.
                        if (baseResponse.getCode() == 200){
                            interverHelper.setRequstSuccess(true);
                            interverHelper.setLastTime(System.currentTimeMillis());
                            ToastUtils.showShort(R.string.send_succes);
                        }else {
                            interverHelper.setRequstSuccess(false);
                            ToastUtils.showShort(baseResponse.getMessage());
                        }
                    }

                    @Override
                    protected void _onError(int code, String message) {
                        super._onError(code, message);
                        // Transport or other errors also mark the request as failed, after the
                        // base handling runs.
                        interverHelper.setRequstSuccess(false);
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Success from CodeActivity is passed to this screen's caller, and this screen closes.
        if (resultCode == RESULT_OK){
            setResult(RESULT_OK);
            onBackPressedSupport();
        }

        // Result 250 carries the seconds left. Values of 1 or less become 0, for example 1 becomes
        // 0 while 45 stays 45. The current time is stored with that value.
        if (resultCode == 250 && data!=null){
            long timeCount = data.getLongExtra("timeCount",0);
            timeCount  = timeCount <= 1 ? 0 :timeCount;
            interverHelper.setCountDown(timeCount);
            interverHelper.setCountDownTime(System.currentTimeMillis());
        }
    }

}
