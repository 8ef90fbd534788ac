/*
 * Binds a phone number to the user's account. The user types a number and requests an SMS code,
 * then submits the number with the code. Submitting first checks the code with the server, then
 * updates the account's safe phone, refreshes the stored user info, opens MainActivity and finally
 * uploads the push registration id. The submit chain reads the "user" and "loginInfo" intent
 * extras.
 */
package com.ralrivio.parallelwitkey.ui.login;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.BusUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.api.Api;
import com.ralrivio.parallelwitkey.api.HostType;
import com.ralrivio.parallelwitkey.base.BaseActivity;
import com.ralrivio.parallelwitkey.bean.UserBean;
import com.ralrivio.parallelwitkey.rx.BaseResponse;
import com.ralrivio.parallelwitkey.rx.RxHelper;
import com.ralrivio.parallelwitkey.rx.RxSubscriber;
import com.ralrivio.parallelwitkey.ui.MainActivity;
import com.ralrivio.parallelwitkey.utils.CountDownButtonHelper;
import com.ralrivio.parallelwitkey.utils.DoubleClickUtils;
import com.ralrivio.parallelwitkey.utils.MaterialDialogOnclickCallback;
import com.ralrivio.parallelwitkey.utils.MaterialDialogUtils;
import com.ralrivio.parallelwitkey.utils.RegexHelper;
import com.ralrivio.parallelwitkey.utils.SpUtils;
import com.ralrivio.parallelwitkey.utils.TextInputHelper;
import com.ralrivio.parallelwitkey.utils.Utils;
import com.umeng.message.PushAgent;

import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

public class BindPhoneActivity extends BaseActivity {

    @BindView(R.id.et_phone)
    EditText mEtPhone;
    @BindView(R.id.ll_clear_phone)
    LinearLayout mLlClearPhone;
    @BindView(R.id.et_verification)
    EditText mEtVerification;
    @BindView(R.id.bt_time)
    Button mBtTime;
    @BindView(R.id.bt_register)
    TextView btRegister;

    /**
     * Runs the countdown on the send-code button; it is started only after a send succeeds.
     */
    private CountDownButtonHelper mCountDownButtonHelper;
    /**
     * Set from the "user" extra, and left null when the intent carries no extras.
     */
    private UserBean mUser;

    @Override
    public void initView() {
        if (!ObjectUtils.isEmpty(getIntent().getExtras()))
            mUser = (UserBean) getIntent().getExtras().getSerializable("user");
        mCountDownButtonHelper = new CountDownButtonHelper(mBtTime);
        mEtPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Removing spaces calls setText, which fires this watcher again. The second pass
                // finds no spaces and only updates the clear button. The cursor is moved to the
                // end after the replacement, so typing "138 0000" becomes "1380000" with the
                // cursor after the last digit.
                if (s.length() > 0) {
                    if (s.toString().contains(" ")) {
                        mEtPhone.setText(s.toString().replace(" ", ""));
                        mEtPhone.setSelection(mEtPhone.getText().toString().length());
                    }
                    mLlClearPhone.setVisibility(View.VISIBLE);
                } else
                    mLlClearPhone.setVisibility(View.GONE);
            }
        });

        dealInputHelp();
    }

    private void dealInputHelp() {
        new TextInputHelper(btRegister).addViews(mEtPhone, mEtVerification);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_bind_phone;
    }

    @Override
    public void onBackPressedSupport() {
        // Back opens a confirmation dialog; only confirming finishes the activity.
        MaterialDialogUtils.showSimpleDialog(BindPhoneActivity.this, getString(R.string.queitlogin), new MaterialDialogOnclickCallback() {
            @Override
            public void onConfirm() {
                BindPhoneActivity.this.finish();
            }
        });
    }

    @OnClick({R.id.bt_time, R.id.bt_register, R.id.ll_clear_phone})
    public void onViewClicked(View view) {
        if (DoubleClickUtils.getInstance().isDoubleClick(view)) return;
        switch (view.getId()) {
            case R.id.bt_register:
                // Submit only checks that both fields are non-blank; the number format is checked
                // only when requesting a code.
                if (ObjectUtils.isEmpty(mEtPhone.getText().toString().trim())) {
                    ToastUtils.showShort(R.string.register_phone);
                    return;
                }
                if (ObjectUtils.isEmpty(mEtVerification.getText().toString().trim())) {
                    ToastUtils.showShort(R.string.register_verification);
                    return;
                }
                Api.getService(HostType.NEWS)
                        .checkCode(mEtPhone.getText().toString().trim(), mEtVerification.getText().toString().trim())
                        .compose(RxHelper.handleIO())
                        .compose(RxHelper.handleBaseResponse())
                        .subscribe(new RxSubscriber<BaseResponse>(mRxManager, true) {
                            @Override
                            protected void _onNext(BaseResponse baseResponse) {
                                // Runs only after the server accepts the code. The number is
                                // passed untrimmed, but the watcher has already stripped its
                                // spaces.
                                SetSafePhone(mUser.getUserId(), mEtPhone.getText().toString());
                            }
                        });

                break;
            case R.id.ll_clear_phone:
                mEtPhone.setText("");
                break;
            case R.id.bt_time:
                if (ObjectUtils.isEmpty(mEtPhone.getText().toString().trim())) {
                    ToastUtils.showShort(R.string.register_phone);
                    return;
                }
                // Requires exactly 11 digits starting with 1: "13800000000" passes, while
                // "1380000000" (10 digits) and "23800000000" fail.
                if (!RegexHelper.isMatch("^[1]\\d{10}$", mEtPhone.getText().toString().trim())) {
                    ToastUtils.showShort(R.string.register_phone_error);
                    return;
                }
                sendVerificationMessage(mEtPhone.getText().toString());
                break;
            default:
                break;
        }
    }

    /**
     * 发短信
     */
    private void sendVerificationMessage(String account) {
        Api.getService(HostType.NEWS)
                .sendCode(account)
                .compose(RxHelper.handleIO())
                .compose(RxHelper.handleBaseResponse())
                .subscribe(new RxSubscriber<BaseResponse>(mRxManager, true) {
                    @Override
                    protected void _onNext(BaseResponse baseResponse) {
                        // The countdown and the toast follow only a successful send, so after a
                        // failed send the button stays usable.
                        mCountDownButtonHelper.start();
                        ToastUtils.showShort(R.string.send_succes);
                    }
                });
    }

    /**
     * Chains two requests: updateSafephone, then updateDevice only if the first returned code 200.
     * The first response does not go through handleBaseResponse, so its code is checked by hand in
     * the filter.
     */
    private void SetSafePhone(int user_id, final String phone) {
        Api.getService(HostType.USER)
                .updateSafephone(user_id, phone)
                .compose(RxHelper.handleIO())
                .filter(new Predicate<BaseResponse<String>>() {
                    @Override
                    public boolean test(BaseResponse<String> stringBaseResponse) throws Exception {
                        // The side effects run inside the filter. On code 200 the local user gets
                        // the new phone, the stored info is updated with the loginInfo extra,
                        // MainActivity opens and the bus tag is posted. Any other code shows the
                        // server message and returns false, ending the chain before the device
                        // update.
                        if (stringBaseResponse.getCode() == 200) {
                            mUser.setSafePhone(phone);
                            Utils.updateUserInfoAndToken(BindPhoneActivity.this, mUser, (String[]) getIntent().getExtras().getSerializable("loginInfo"));
                            startActivity(MainActivity.class);
                            BusUtils.post("updtae_mine_fragment_ui");
                            return true;
                        } else {
                            ToastUtils.showShort(stringBaseResponse.getMessage());
                            return false;
                        }

                    }
                })
                .flatMap(new Function<BaseResponse<String>, ObservableSource<BaseResponse>>() {
                    @Override
                    public ObservableSource<BaseResponse> apply(BaseResponse<String> stringBaseResponse) throws Exception {
                        // Uses the user id from SpUtils rather than the user_id parameter,
                        // together with the current push registration id; the four string flags
                        // are passed as they stand.
                        return Api.getService(HostType.PUSH)
                                .updateDevice(
                                        SpUtils.getUserId(),
                                        PushAgent.getInstance(mContext).getRegistrationId(),
                                        "0", "1", "0", "1")
                                .compose(RxHelper.<BaseResponse>handleIO());
                    }
                })
                .subscribe(new RxSubscriber<BaseResponse>(mRxManager, true) {
                    @Override
                    protected void _onNext(BaseResponse bastBean) {
                        // Success only logs the registration id; the binding itself has already
                        // been saved by this point.
                        LogUtils.d("设备token上传成功" + PushAgent.getInstance(mContext).getRegistrationId());
                    }
                });

    }
}
