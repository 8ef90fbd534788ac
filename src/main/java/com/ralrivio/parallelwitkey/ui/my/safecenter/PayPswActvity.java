/*
 * Shows the pay password screen: one row opens phone-code verification to set or reset the pay
 * password, and a switch turns fingerprint payment on or off. The isPerform flag and the switch's
 * checked state together record whether a fingerprint is bound. When bound (false), checking does
 * nothing and unchecking asks to unbind. When unbound (true), checking starts verification.
 * Binding completes either when request code 2 returns RESULT_OK in onActivityResult or when
 * onNewIntent carries FingerPswActivity.TAG, and each path saves the new switch state through
 * SpUtils. The user in the "data" extra decides whether a pay password already exists.
 */
package com.ralrivio.parallelwitkey.ui.my.safecenter;

import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;

import com.kyleduo.switchbutton.SwitchButton;
import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.base.BaseActivity;
import com.ralrivio.parallelwitkey.bean.UserBean;
import com.ralrivio.parallelwitkey.utils.DoubleClickUtils;
import com.ralrivio.parallelwitkey.utils.MaterialDialogOnclickCallback;
import com.ralrivio.parallelwitkey.utils.MaterialDialogUtils;
import com.ralrivio.parallelwitkey.utils.SpUtils;
import com.ralrivio.parallelwitkey.utils.Utils;
import com.wei.android.lib.fingerprintidentify.FingerprintIdentify;

/**
 * description :支付密码
 */
public class PayPswActvity extends BaseActivity {


    @BindView(R.id.view_reset_pwd)
    TextView viewResetPwd;
    @BindView(R.id.sb_finger_prin)
    SwitchButton sbFingerPrin;

    private boolean isPerform = true;   //true 去执行指纹验证，false 去解绑 指纹

    private FingerprintIdentify mFingerprintIdentify;

    /**
     * Read once from the "data" extra in initView. Its isPayPwd() picks the set or reset label and
     * request type, and blocks fingerprint binding when no pay password exists. It is not
     * refreshed here after a pay password change, but a successful request code 1 closes this page
     * anyway.
     */
    private UserBean mUser;

    /**
     * Must run before any isFingerprintEnable() call; initView calls it after applying the saved
     * fingerprint state and before the device support check.
     */
    private void initFinger() {
        mFingerprintIdentify = new FingerprintIdentify(this);
        // 调用 setSupportAndroidL 激活对 Android L 设备的指纹识别的支持
        mFingerprintIdentify.setSupportAndroidL(true);
        //调用 init() 方法进行初始化
        mFingerprintIdentify.init();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Hides any open soft keyboard whenever the page is brought back with a new intent.
        Utils.hideSoftInput(this);

        if (intent == null) {
            return;
        }
        final String skip = intent.getStringExtra("type");
        if (FingerPswActivity.TAG.equals(skip)) {
            // isPerform is cleared before setChecked(true). The listener's checked branch then
            // skips verification, since it only verifies when isPerform is true. The saved value
            // is therefore true.
            isPerform = false;
            sbFingerPrin.setChecked(true);
            SpUtils.saveFingerPrint(sbFingerPrin.isChecked());
        }
    }

    @Override
    public void initView() {

        mUser = (UserBean) getIntent().getSerializableExtra("data");
        // The saved fingerprint state for the current user id sets both the switch and isPerform.
        // The change listener is attached further down, so these setChecked calls do not fire it.
        boolean isFinger = SpUtils.getFingerPrint(String.valueOf(SpUtils.getUserId()));
        if (isFinger) {
            sbFingerPrin.setChecked(true);
            isPerform = false;
        } else {
            sbFingerPrin.setChecked(false);
            isPerform = true;
        }
        initFinger();

        // 先检查设备是否支持指纹识别
        if (!mFingerprintIdentify.isFingerprintEnable()) {
            // When the device reports fingerprint unavailable, the switch is shown off, but
            // isPerform keeps the value taken from the saved state.
            sbFingerPrin.setChecked(false);
        }
        //已设置支付密码则显示重置，否则显示设置
        if (mUser.isPayPwd()) {
            viewResetPwd.setText("重置支付密码");
        } else {
            viewResetPwd.setText("设置支付密码");
        }

        viewResetPwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores a repeated tap on the same view so the verification page is not opened
                // twice.
                if (DoubleClickUtils.getInstance().isDoubleClick(v)) return;
                // Request code 1 marks the pay password flow; onActivityResult closes this page
                // when it returns RESULT_OK.
                startActivityForResult(new Intent(mContext, SendPhoneCodeActivity.class).putExtra("type", mUser.isPayPwd() ? ResetPswActivity.TITLE_RESET_PAY_PSW : ResetPswActivity.TITLE_SET_PAY_PSW), 1);
            }
        });
        sbFingerPrin.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, final boolean isChecked) {
                if (isChecked) {
                    if (!mUser.isPayPwd()) {
                        // Puts the switch back off at once. This re-enters the listener with
                        // false, and that branch only acts when isPerform is false.
                        sbFingerPrin.setChecked(!isChecked);
                        MaterialDialogUtils.showOnlyConfirmDialog(PayPswActvity.this, "温馨提示", "还没设置支付密码，请先设置支付密码", new MaterialDialogOnclickCallback() {
                            @Override
                            public void onConfirm() {
                                // Request code 1 again, this time always in set mode because no
                                // pay password exists yet.
                                startActivityForResult(new Intent(mContext, SendPhoneCodeActivity.class).putExtra("type", ResetPswActivity.TITLE_SET_PAY_PSW), 1);
                                sbFingerPrin.setChecked(false);
                            }
                        });
                        return;
                    }

                    // 去执行指纹验证
                    if (isPerform) {
                        // The switch stays off until verification returns RESULT_OK for request
                        // code 2. This setChecked(false) re-enters the listener with false, where
                        // isPerform being true skips the unbind branch.
                        sbFingerPrin.setChecked(false);
                        if (mFingerprintIdentify.isFingerprintEnable()) {

                            startActivityForResult(new Intent(mContext, SendPhoneCodeActivity.class).putExtra("type", ResetPswActivity.TITLE_FINGERPRINT), 2);


                        } else {
                            MaterialDialogUtils.showOnlyConfirmDialog(PayPswActvity.this, "温馨提示", "您还没有在系统中录入指纹，请前往系统设置",
                                    new MaterialDialogOnclickCallback() {
                                        @Override
                                        public void onConfirm() {
                                        }
                                    });
                        }
                    }
                } else {
                    //去解绑指纹
                    if (!isPerform) {
                        // The switch is held on until the user confirms; re-entering with true
                        // while isPerform is false does nothing. On confirm, isPerform turns true
                        // first, so the setChecked(false) re-entry does nothing either, and false
                        // is saved.
                        sbFingerPrin.setChecked(true);
                        MaterialDialogUtils.showSimpleDialog(PayPswActvity.this, "确认停止使用指纹验证功能吗?", new MaterialDialogOnclickCallback() {
                            @Override
                            public void onConfirm() {
                                isPerform = true;
                                sbFingerPrin.setChecked(false);
                                SpUtils.saveFingerPrint(sbFingerPrin.isChecked());
                            }
                        });
                    }
                }
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled; a cancelled result leaves the switch as the listener left it,
        // which is off for a started bind.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    // A successful pay password change is passed back to the opener and this page
                    // closes.
                    setResult(RESULT_OK);
                    onBackPressedSupport();
                    break;
                case 2:
                    // Same order as in onNewIntent: isPerform is cleared first, so
                    // setChecked(true) does not start verification again before true is saved.
                    isPerform = false;
                    sbFingerPrin.setChecked(true);
                    SpUtils.saveFingerPrint(sbFingerPrin.isChecked());
                    break;

                default:
            }
        }
    }

    @Override
    public int getLayoutRes() {
        return R.layout.act_paypsw_layout;
    }

}
