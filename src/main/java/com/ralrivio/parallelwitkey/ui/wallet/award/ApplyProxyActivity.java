/*
 * Runs a screen where the user enters a referrer's work number and name, reads an agency contract
 * in an embedded WebView, and submits a request to join or renew as an agent. initView reads the
 * intent extras and picks the mode. With "type" true, the fields are filled in and locked and the
 * button reads as renewal; otherwise the fields stay editable. The agreement checkbox drives
 * whether the button is enabled. A click is validated in click() and then passed through commit()
 * to joinAgentB(), which calls the agent API and branches on the response code. While the soft
 * keyboard is open, the root layout is slid up by the height of the work-number row.
 */
package com.ralrivio.parallelwitkey.ui.wallet.award;

import android.animation.ObjectAnimator;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.View.KeyboardWatcher;
import com.ralrivio.parallelwitkey.api.Api;
import com.ralrivio.parallelwitkey.api.HostType;
import com.ralrivio.parallelwitkey.base.BaseActivity;
import com.ralrivio.parallelwitkey.rx.BaseResponse;
import com.ralrivio.parallelwitkey.rx.RxHelper;
import com.ralrivio.parallelwitkey.rx.RxSubscriber;
import com.ralrivio.parallelwitkey.ui.my.verified.VerifiedActivity;
import com.ralrivio.parallelwitkey.utils.DoubleClickUtils;
import com.ralrivio.parallelwitkey.utils.KeyboardHelper;
import com.ralrivio.parallelwitkey.utils.MaterialDialogOnclickCallback;
import com.ralrivio.parallelwitkey.utils.MaterialDialogUtils;
import com.ralrivio.parallelwitkey.utils.SpUtils;
import com.ralrivio.parallelwitkey.utils.order.OrderUIHelper;

public class ApplyProxyActivity extends BaseActivity {
    @BindView(R.id.root_ll)
    LinearLayout rootLl;
    @BindView(R.id.job_number_cl)
    ConstraintLayout jobNumberCl;
    @BindView(R.id.job_number_et)
    EditText jobNumberEt;
    @BindView(R.id.job_name_et)
    EditText jobNameEt;
    @BindView(R.id.checkbox)
    CheckBox checkbox;
    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.btn)
    Button btn;
    /**
     * Set once in initView from the "type" extra; true selects renewal mode, with the referrer
     * fields pre-filled and read-only.
     */
    private boolean isProxy = false;

    @Override
    public int getLayoutRes() {
        return R.layout.act_apply_proxy;
    }

    @Override
    public void initView() {
        // A missing "type" extra gives false, so the screen opens in join mode; the two referrer
        // extras are read here but only used in renewal mode.
        isProxy = getIntent().getBooleanExtra("type", false);
        String work_no = getIntent().getStringExtra("instructor_work_no");
        String work_name = getIntent().getStringExtra("instructor_work_name");

        if (isProxy) {
            btn.setText("立即续签");
            // Disabling each field and clearing both focus flags stops a tap from focusing it or
            // raising the keyboard, so the pre-filled referrer stays as passed in.
            jobNumberEt.setEnabled(false);
            jobNumberEt.setFocusable(false);
            jobNumberEt.setFocusableInTouchMode(false);
            jobNameEt.setEnabled(false);
            jobNameEt.setFocusable(false);
            jobNameEt.setFocusableInTouchMode(false);

            jobNumberEt.setText(work_no);
            jobNameEt.setText(work_name);
        } else {
            btn.setText("立即加入");
        }

        dealKeyboard();
        initWebView();
        // Mirrors the checkbox onto the button, so it can only be pressed while the agreement is
        // ticked; click() still re-checks the box before submitting.
        checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    btn.setEnabled(true);
                } else {
                    btn.setEnabled(false);
                }
            }
        });
    }

    private void dealKeyboard() {
        // 监听键盘的显示和隐藏
        KeyboardWatcher mKeyboardWatcher = new KeyboardWatcher(findViewById(android.R.id.content));
        mKeyboardWatcher.addSoftKeyboardStateListener(new KeyboardHelper() {
            @Override
            public void onOpened(int keyboardHeight) {
                // The shift is the work-number row's height, not the keyboard height. For example,
                // a 120px row animates translationY from 0 to -120 over 300 ms.
                int y = jobNumberCl.getHeight();
                ObjectAnimator mObjectAnimator = ObjectAnimator.ofFloat(rootLl, "translationY", 0f, -y);
                mObjectAnimator.setDuration(300);
                mObjectAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
                mObjectAnimator.start();
            }

            @Override
            public void onClosed() {
                // Starting from the current translation, not a fixed value, lets the layout slide
                // back to 0 smoothly even if the open animation was cut short.
                ObjectAnimator mObjectAnimator = ObjectAnimator.ofFloat(rootLl, "translationY", rootLl.getTranslationY(), 0f);
                mObjectAnimator.setDuration(300);
                mObjectAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
                mObjectAnimator.start();
            }
        });
    }

    /**
     * 初始化WebView
     */
    private void initWebView() {
        // Colour int 0 is fully transparent, so the layout behind shows through until the page
        // paints its own background.
        webView.setBackgroundColor(0);//设置背景色
        WebSettings websettings = webView.getSettings();    //获得设置属性
        // A fixed 100% text zoom stops the system font scale from resizing the contract text; the
        // size is instead set by the script injected after load.
        websettings.setTextZoom(100);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            websettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        //加载合同
        webView.loadUrl("https://www.contract-host.example/mXieyiAgent");
        // JavaScript must be on before the page finishes loading, because onPageFinished drives
        // the page through javascript: URLs.
        websettings.setJavaScriptEnabled(true);//支持JS
        // Converts 14sp to pixels for this device, e.g. 42px at a scale factor of 3.0; the pixel
        // value is written straight into the injected CSS.
        int fonsSize = SizeUtils.sp2px(14);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                try {
                    // The first URL defines changeFont in the page and the second calls it, giving
                    // the body a white background and the computed font size. Any exception is
                    // swallowed so the page still shows unstyled.
                    view.loadUrl("javascript:function changeFont(){ document.body.style.backgroundColor=\"#FFFFFF\"; document.body.style.fontSize='" + fonsSize + "px'; }");
                    view.loadUrl("javascript:changeFont();");
                } catch (Exception e) {

                }
            }
        });
        webView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                WebView webView = (WebView) v;
                // Asks the parents not to take over the gesture, so the WebView scrolls its own
                // content inside a scrolling layout. Returning false still lets the WebView handle
                // the event.
                webView.requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });
    }

    @OnClick({R.id.checkbox_ll, R.id.btn, R.id.view_more_contact_tv})
    public void click(View view) {
        // Taps that DoubleClickUtils counts as a repeat are dropped, so a quick double tap cannot
        // toggle twice or send two join requests.
        if (DoubleClickUtils.getInstance().isDoubleClick(view))
            return;
        switch (view.getId()) {
            case R.id.checkbox_ll:
                // Tapping anywhere on the row toggles the checkbox, which fires the listener that
                // enables or disables the button.
                checkbox.setChecked(!checkbox.isChecked());
                break;
            case R.id.view_more_contact_tv:
                // Opens the same contract address full-screen with a title, separate from the
                // inline preview.
                OrderUIHelper.getInstance(mRxManager).goWebView("平行威客平台业务代理合作合同","https://www.contract-host.example/mXieyiAgent");
                break;
            case R.id.btn:
                // The checks run in order: work number, then name, then agreement. The first
                // failure shows a toast and stops. In renewal mode the values come from the
                // extras, so an empty extra also blocks the submit.
                if (jobNumberEt.getText() == null || ObjectUtils.isEmpty(jobNumberEt.getText().toString())) {
                    ToastUtils.showShort("请填写推荐人工号");
                    return;
                }
                if (jobNameEt.getText() == null || ObjectUtils.isEmpty(jobNameEt.getText().toString())) {
                    ToastUtils.showShort("请填写推荐人姓名");
                    return;
                }
                if (!checkbox.isChecked()) {
                    ToastUtils.showShort("请阅读并同意同意《平行威客平台业务代理合作合同》");
                    return;
                }
                commit(jobNumberEt.getText().toString().trim(),jobNameEt.getText().toString().trim());
                break;
        }
    }

    /**
     * Only forwards to joinAgentB with the already-trimmed values.
     */
    private void commit(String job_num, String job_name) {
        joinAgentB(job_num, job_name);
    }

    private void joinAgentB(String job_num, String job_name) {
        // Sends the stored user id together with the referrer's work number and name to the agent
        // host; the reply is handled in _onNext.
        Api.getService(HostType.AGENT)
                .joinAgentB(SpUtils.getUserId(), job_num, job_name)
                .compose(RxHelper.handleIO())
                .subscribe(new RxSubscriber<BaseResponse>(mRxManager, true) {
                    @Override
                    protected void _onNext(BaseResponse baseResponse) {
                        // 200 opens RewardActivity and finishes this screen, so Back does not
                        // return to the form. 401 offers to open real-name verification, and 405
                        // shows an info-only dialog. 403 reports wrong referrer details, and any
                        // other code shows the server message if it has one.
                        if (baseResponse.getCode() == 200) {
                            // 成功跳转页面
                            startActivity(RewardActivity.class);
                            finish();
                        } else if (baseResponse.getCode() == 401) {
                            MaterialDialogUtils.showSimpleDialog(ApplyProxyActivity.this, "请先完成实名认证信息", "取消", "去认证", new MaterialDialogOnclickCallback() {
                                @Override
                                public void onConfirm() {
                                    startActivity(VerifiedActivity.class);
                                }
                            });
                        } else if (baseResponse.getCode() == 405) {
                            MaterialDialogUtils.showOnlyConfirmDialog(ApplyProxyActivity.this, "温馨提示", "企业认证无法加入，请联系客服修改认证信息", "知道了", new MaterialDialogOnclickCallback() {
                                @Override
                                public void onConfirm() {

                                }
                            });
                        } else if (baseResponse.getCode() == 403) {
                            ToastUtils.showShort("客户经理信息有误，请重新输入");
                        } else if (ObjectUtils.isNotEmpty(baseResponse.getMessage())) {
                            ToastUtils.showShort(baseResponse.getMessage());
                        }
                    }
                });
    }
}
