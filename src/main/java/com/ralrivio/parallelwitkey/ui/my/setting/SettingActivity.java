/*
 * The main settings screen. Its rows open other screens, dialogs or web pages. The bottom button
 * logs out or opens login, depending on Utils.isLogin(). For a logged-out user, the account
 * management and safety center rows send them to LoginActivity instead, and the feedback row shows
 * a toast. Clearing the cache and calling customer service each ask for confirmation first through
 * MaterialDialogUtils.
 */
package com.ralrivio.parallelwitkey.ui.my.setting;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.app.App;
import com.ralrivio.parallelwitkey.base.BaseActivity;
import com.ralrivio.parallelwitkey.ui.login.LoginActivity;
import com.ralrivio.parallelwitkey.ui.my.help.FeedbackActivity;
import com.ralrivio.parallelwitkey.ui.my.help.RuleCenterActivity;
import com.ralrivio.parallelwitkey.ui.my.safecenter.SafeCenterActivity;
import com.ralrivio.parallelwitkey.ui.web.WebActivity;
import com.ralrivio.parallelwitkey.utils.DataCleanManager;
import com.ralrivio.parallelwitkey.utils.DoubleClickUtils;
import com.ralrivio.parallelwitkey.utils.MaterialDialogOnclickCallback;
import com.ralrivio.parallelwitkey.utils.MaterialDialogUtils;
import com.ralrivio.parallelwitkey.utils.Utils;

/**
 * @Description: 设置
 */
public class SettingActivity extends BaseActivity {

    @BindView(R.id.exit_btn)
    TextView exitBtn;

    @Override
    public int getLayoutRes() {
        return R.layout.act_setting_layout;
    }

    @Override
    public void initView() {
        // Styles the bottom button from the login state at the time initView runs. Logged in gives
        // red text on a white rounded background; logged out gives the common button with white
        // text.
        if (Utils.isLogin()) {
            exitBtn.setText("退出登录");
            exitBtn.setBackgroundResource(R.drawable.shape_white_radius_10);
            exitBtn.setTextColor(Color.parseColor("#ff4649"));
        } else {
            exitBtn.setText("登录");
            exitBtn.setBackgroundResource(R.drawable.common_button);
            exitBtn.setTextColor(ContextCompat.getColor(App.getAppContext(), R.color.white));
        }
    }

    @OnClick({R.id.set_account_gv, R.id.set_cache_gv, R.id.set_safe_gv, R.id.set_customer_service_gv, R.id.set_rule_gv,
            R.id.set_third_gv, R.id.set_about_gv, R.id.set_feedback_gv, R.id.set_push_gv, R.id.set_privacy_gv, R.id.exit_btn})
    public void click(View v) {
        // Every row shares this handler, and a tap that DoubleClickUtils flags as a repeat is
        // ignored.
        if (DoubleClickUtils.getInstance().isDoubleClick(v)) return;
        switch (v.getId()) {
            case R.id.set_account_gv: {
                if (Utils.isLogin()) {
                    startActivity(AccountManagerActivity.class);
                } else {
                    //未登录跳转到登录界面
                    startActivity(LoginActivity.class);
                }
                break;
            }
            case R.id.set_cache_gv: {
                // The cache is cleared only after the user confirms in the dialog. Dismissing the
                // dialog leaves it untouched.
                MaterialDialogUtils.showSimpleDialog(this, getString(R.string.clean_cache_prompt), new MaterialDialogOnclickCallback() {
                    @Override
                    public void onConfirm() {
                        DataCleanManager.clearAllCache(mContext);
                    }
                });
                break;
            }
            case R.id.set_safe_gv: {
                if (Utils.isLogin()) {
                    startActivity(SafeCenterActivity.class);
                } else {
                    //未登录跳转到登录界面
                    startActivity(LoginActivity.class);
                }
                break;
            }
            case R.id.set_customer_service_gv: {
                MaterialDialogUtils.showSimpleDialog(this, getString(R.string.call_service_phone), new MaterialDialogOnclickCallback() {
                    @Override
                    public void onConfirm() {
                        // ACTION_DIAL opens the dialer with the number filled in but does not
                        // place the call. The request code 0 is not read anywhere in this class.
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + "000-0000000"));
                        startActivityForResult(intent, 0);
                    }
                });
                break;
            }
            case R.id.set_rule_gv: {
                startActivity(RuleCenterActivity.class);
                break;
            }
            case R.id.set_third_gv: {
                // Both web rows open WebActivity and pass it a title extra and a url extra.
                startActivity(new Intent(mContext, WebActivity.class)
                        .putExtra("title", "第三方SDK清单")
                        .putExtra("url", "https://www.app.example/appH5?id=19"));
                break;
            }
            case R.id.set_privacy_gv: {
                startActivity(new Intent(mContext, WebActivity.class)
                        .putExtra("title", "隐私协议")
                        .putExtra("url", "https://www.app.example/mPrivacy"));
                break;
            }
            case R.id.set_about_gv: {
                startActivity(AboutActivity.class);
                break;
            }
            case R.id.set_feedback_gv: {
                //登录后才能反馈问题
                if (Utils.isLogin()) {
                    startActivity(FeedbackActivity.class);
                } else {
                    ToastUtils.showShort("请先登录");
                }
                break;
            }
            case R.id.set_push_gv: {
                startActivity(PushSettingActivity.class);
                break;
            }
            case R.id.exit_btn: {
                // Logged-in users go through Utils.loginOut with a confirmation text. Otherwise
                // the same button opens the login screen, matching the label set in initView.
                if (Utils.isLogin()) {
                    //退出登录
                    Utils.loginOut(this, "确定退出平行威客");
                } else {
                    //未登录跳转到登录界面
                    startActivity(LoginActivity.class);
                }
                break;
            }
        }
    }
}
