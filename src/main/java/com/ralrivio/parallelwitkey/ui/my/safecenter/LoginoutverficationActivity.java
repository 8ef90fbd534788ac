/*
 * Deregisters the current user's account after an SMS code. bt_time requests a code for the stored
 * user phone and starts the button countdown only once the request succeeds. bt submits the code
 * with the user id: 200 logs out with a message, 400 shows a non-cancelable dialog listing the
 * conditions that block deregistration, and any other code shows the server message.
 */
package com.ralrivio.parallelwitkey.ui.my.safecenter;

import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.api.Api;
import com.ralrivio.parallelwitkey.api.HostType;
import com.ralrivio.parallelwitkey.base.BaseActivity;
import com.ralrivio.parallelwitkey.rx.BaseResponse;
import com.ralrivio.parallelwitkey.rx.RxHelper;
import com.ralrivio.parallelwitkey.rx.RxSubscriber;
import com.ralrivio.parallelwitkey.utils.CountDownButtonHelper;
import com.ralrivio.parallelwitkey.utils.DoubleClickUtils;
import com.ralrivio.parallelwitkey.utils.UserHelper;
import com.ralrivio.parallelwitkey.utils.Utils;

public class LoginoutverficationActivity extends BaseActivity {


    @BindView(R.id.et_verification)
    EditText etVerification;
    @BindView(R.id.bt_time)
    Button btTime;

    /**
     * Drives the countdown on btTime; it is created in initView and started after a successful
     * send.
     */
    private CountDownButtonHelper mCountDownButtonHelper;
    /**
     * Holds the most recently shown "cannot deregister" dialog.
     */
    private MaterialDialog materialDialog;

    @Override
    public int getLayoutRes() {
        return R.layout.activity_loginlout_ver_actvitiy;
    }

    @Override
    public void initView() {
        // Must run before any click, because sendVerificationMessage calls start() on this helper.
        mCountDownButtonHelper = new CountDownButtonHelper(btTime);
    }


    /**
     * R.id.bt has no bound field; it is wired by id only for this click handler.
     */
    @OnClick({R.id.bt, R.id.bt_time})
    public void onViewClicked(View view) {
        if (DoubleClickUtils.getInstance().isDoubleClick(view)) return;
        switch (view.getId()) {
            case R.id.bt:
                // An empty or all-space code stops here with a toast, before any request.
                if (ObjectUtils.isEmpty(etVerification.getText().toString().trim())) {
                    ToastUtils.showShort(R.string.register_verification);
                    return;
                }

                // No handleBaseResponse step here, so the 400 case reaches _onNext and gets its
                // own dialog.
                Api.getService(HostType.USER)
                        .userLoginout(UserHelper.getUserId(), etVerification.getText().toString().trim())
                        .compose(RxHelper.handleIO())
                        .subscribe(new RxSubscriber<BaseResponse>(mRxManager, true) {
                            @Override
                            protected void _onNext(BaseResponse response) {

                                if(response.getCode()==200){
                                    //登出
                                    Utils.loginOut(mActivity,"该登录账号已经注销，请重新注册");
                                }else if(response.getCode()==400){
                                    // The dialog cannot be dismissed by back or an outside tap;
                                    // only its positive button closes it.
                                    materialDialog=new MaterialDialog.Builder(mContext)
                                            .cancelable(false)
                                            .contentColor(Color.parseColor("#333333"))
                                            .content("您暂时无法注销账号。请核对以下信息后再提交：\n" +
                                                    "1、已注销创业合伙人或示例企业财税信息系统。\n" +
                                                    "2、交易订单已全部验收，订单已全部还款。\n" +
                                                    "3、账户内待结算资金、奖励金余额、认购投资余额均为0。\n" +
                                                    "\n如有疑问请联系客服：0123-4567890")
                                            .positiveText("知道了")
                                            .positiveColor(ContextCompat.getColor(mContext,R.color.buttom_color))
                                            .onAny(new MaterialDialog.SingleButtonCallback() {
                                                @Override
                                                public void onClick(MaterialDialog dialog, DialogAction which) {
                                                    // onAny fires for every action, so the dismiss is
                                                    // limited to the positive button.
                                                    if(which==DialogAction.POSITIVE)
                                                        dialog.dismiss();
                                                }
                                            })
                                            .show();
                                }else{
                                    // Codes other than 200 and 400 fall back to the server's own
                                    // message.
                                    ToastUtils.showShort(response.getMessage());
                                }
                            }
                        });
                break;
            case R.id.bt_time:
                // The code goes to the phone stored for the logged-in user, not to a number typed
                // here.
                sendVerificationMessage(UserHelper.getUserPhone());
                break;
            default:
                break;
        }
    }

    /**
     * 发送验证码
     */
    private void sendVerificationMessage(String phone) {
        Api.getService(HostType.NEWS)
                .sendCode(phone)
                .compose(RxHelper.handleIO())
                .compose(RxHelper.handleBaseResponse())
                .subscribe(new RxSubscriber<BaseResponse>(mRxManager, true) {
                    @Override
                    protected void _onNext(BaseResponse baseResponse) {
                        // The countdown starts only after the send succeeds.
                        mCountDownButtonHelper.start();
                        ToastUtils.showShort(R.string.send_succes);
                    }
                });
    }
}
