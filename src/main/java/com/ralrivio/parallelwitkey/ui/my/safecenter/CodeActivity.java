/*
 * Second step of a phone-code flow. The phone and a type arrive in the intent, and a resend
 * countdown starts at once. The entered code goes to checkCode, or to addMultiUser for the
 * create-login-account type. The CodeListener callbacks on bntSendCode set the selected state of
 * reGetCode, and that state decides whether a resend click does anything. A successful check opens
 * FingerPswActivity or ResetPswActivity, and a RESULT_OK coming back is passed up before this
 * screen closes.
 */
package com.ralrivio.parallelwitkey.ui.my.safecenter;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import cn.iwgang.simplifyspan.SimplifySpanBuild;
import cn.iwgang.simplifyspan.unit.SpecialTextUnit;

import com.blankj.utilcode.util.BusUtils;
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
import com.ralrivio.parallelwitkey.ui.my.setting.AccountManagerActivity;
import com.ralrivio.parallelwitkey.ui.my.setting.CreateLoginAccountActivity;
import com.ralrivio.parallelwitkey.utils.DoubleClickUtils;
import com.ralrivio.parallelwitkey.utils.SpUtils;
import com.ralrivio.parallelwitkey.utils.TextInputHelper;
import com.ralrivio.parallelwitkey.utils.Utils;

/**
 * desc   : 验证码
 */
public class CodeActivity extends BaseActivity {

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
     * Screen mode from the intent; -1 means it was absent, and initView then finishes.
     */
    private int type;
    /**
     * timeCount holds the seconds last shown on bntSendCode; timeCountIntent is the starting
     * countdown length taken from the intent.
     */
    private long timeCount,timeCountIntent;

    @Override
    public int getLayoutRes() {
        return R.layout.act_verification_code;
    }

    @Override
    public void initView() {
        mPhone = getIntent().getStringExtra("phone");
        type = getIntent().getIntExtra("type", -1);
        // Defaults to 60 seconds when the caller passes no "timeCount"; the value is clamped
        // further down.
        timeCountIntent = getIntent().getLongExtra("timeCount", 60L);
        // Without a phone or a type no request can be built, so the screen closes before any view
        // is touched.
        if (ObjectUtils.isEmpty(mPhone) || type == -1) {
            ToastUtils.showShort("数据异常");
            finish();
            return;
        }
        codeEt.requestFocus();
        // Shows the phone as formatted by Utils.subPhone, coloured first_content_color, after the
        // plain prefix.
        phoneTip.setText(new SimplifySpanBuild()
                .append("已发送至")
                .append(new SpecialTextUnit(Utils.subPhone(mPhone))
                        .setTextColor(ContextCompat.getColor(App.getAppContext(), R.color.first_content_color)))
                .build());

        bntSendCode.setCodeListener(new CodeTextView.CodeListener() {
            @Override
            public String prepare() {
                // The null checks keep this callback from failing if the views were already
                // cleared.
                if (bntSendCode != null && reGetCode != null) {
                    bntSendCode.setClickable(false);
                    // While reGetCode stays selected, a click on it triggers a resend in click().
                    reGetCode.setSelected(true);
                }
                return "";
            }

            @Override
            public void count(long time) {
                // Turns milliseconds into whole seconds, with +15 absorbing small timer lag: 59985
                // ms gives 60000/1000 = 60, and 59000 ms gives 59.
                timeCount = (time + 15) / 1000;
                bntSendCode.setText(timeCount+"s");
                // Each tick clears the selection again, so a resend click made during the
                // countdown is ignored.
                reGetCode.setSelected(false);
            }

        });
        // Only 0–60 is accepted; 90 or -5 both become 60.
        if(timeCountIntent>60||timeCountIntent<0){
            timeCountIntent = 60;
        }
        bntSendCode.setMaxCount(timeCountIntent);
        bntSendCode.startCount();

        dealInputHelp();
    }

    private void dealInputHelp() {
        // TextInputHelper gets nextBtn and codeEt, pairing the next button with the code field.
        new TextInputHelper(nextBtn).addViews(codeEt);
    }

    @OnClick({R.id.next_btn, R.id.re_get_code})
    public void click(View view) {
        // Rapid repeat taps on either button are dropped before any request is made.
        if (DoubleClickUtils.getInstance().isDoubleClick(view)) return;
        switch (view.getId()) {
            case R.id.re_get_code:
                if (reGetCode.isSelected()) {
                    sendVerificationMessage(mPhone);
                    // A manual resend always restarts from 60 seconds, whatever length the screen
                    // started with.
                    bntSendCode.setMaxCount(60);
                    bntSendCode.startCount();
                }
                break;

            case R.id.next_btn:
                if (codeEt.getText() == null) {
                    ToastUtils.showShort("请输入验证码");
                    return;
                }
                String codeStr = codeEt.getText().toString().trim();
                if (ObjectUtils.isEmpty(codeStr)) {
                    ToastUtils.showShort("请输入验证码");
                    return;
                }

                // The create-login-account type skips server-side code checking and submits the
                // code together with the account name held in
                // CreateLoginAccountActivity.sSecondName.
                if( type==ResetPswActivity.TITLE_CREATE_LOGIN_ACCOUNT){
                    addMultiUser(CreateLoginAccountActivity.sSecondName,codeStr);
                }else{
                    checkCode(mPhone, codeStr);
                }
                break;
        }
    }

    private void sendVerificationMessage(String phone) {
        Api.getService(HostType.NEWS)
                .sendCode(phone)
                .compose(RxHelper.handleIO())
                .subscribe(new RxSubscriber<BaseResponse>(mRxManager, true) {
                    @Override
                    protected void _onNext(BaseResponse baseResponse) {
                        // No handleBaseResponse step here, so failures also reach _onNext and show
                        // the server message.
                        if (baseResponse.getCode() == 200) {
                            ToastUtils.showShort(R.string.send_succes);
                        } else {
                            ToastUtils.showShort(baseResponse.getMessage());
                        }
                    }
                });
    }

    private void checkCode(String phone, String msgcode) {
        Api.getService(HostType.NEWS)
                .checkCode(phone, msgcode)
                .compose(RxHelper.handleIO())
                .subscribe(new RxSubscriber<BaseResponse>(mRxManager, true) {
                    @Override
                    protected void _onNext(BaseResponse baseResponse) {
                        if (baseResponse.getCode() == 200) {
                            // The fingerprint type goes on to payment-password entry; all other
                            // types go to ResetPswActivity for a result.
                            if (type == ResetPswActivity.TITLE_FINGERPRINT) {
                                startActivity(new Intent(mContext, FingerPswActivity.class)
                                        .putExtra("phone", mPhone));
                            }else{
                                // Request code 2; onActivityResult does not check it and reacts to
                                // any RESULT_OK.
                                startActivityForResult(new Intent(mContext, ResetPswActivity.class)
                                        .putExtra("phone", mPhone).putExtra("type",type),2);
                            }

                        } else {
                            ToastUtils.showShort(R.string.verification_code_error);
                        }

                    }
                });
    }

    private void addMultiUser(String nickName,String code ){
        if(ObjectUtils.isEmpty(nickName)){
            ToastUtils.showShort("账户名称不能为空");
            return;
        }
        Api.getService(HostType.USER)
                .addMultiUser(SpUtils.getUserId(),nickName, code)
                .compose(RxHelper.handleIO())
                .compose(RxHelper.handleBaseResponse())
                .subscribe(new RxSubscriber<BaseResponse>(mRxManager,true) {
                    @Override
                    protected void _onNext(BaseResponse baseResponse) {
                        finish();
                        startActivity(AccountManagerActivity.class);
                        // Posts the "refresh_login_account_list" bus event after opening
                        // AccountManagerActivity.
                        BusUtils.post("refresh_login_account_list");
                        ToastUtils.showShort("创建成功");
                    }

                });
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the child's success up the chain so the whole flow closes together.
        if (resultCode == RESULT_OK){
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void onBackPressedSupport() {

        // Result code 250 carries the seconds last shown, under the same "timeCount" key that
        // initView reads.
        setResult(250, new Intent().putExtra("timeCount",timeCount));
        super.onBackPressedSupport();
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown when the activity is destroyed; the null check covers a view that
        // was never bound.
        if (bntSendCode != null)
            bntSendCode.cancleCount();
        super.onDestroy();
    }
}
