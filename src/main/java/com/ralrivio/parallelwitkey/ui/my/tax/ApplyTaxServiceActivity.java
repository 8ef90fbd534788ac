/*
 * Lets a user apply for a general-taxpayer tax service. The screen shows a service agreement in an
 * embedded WebView, tracks agreement through the checkbox's selected state, and requires two text
 * fields before it submits. Submitting first reloads the user's profile from the server, stops if
 * the user is already a facilitator or has applied to become one, and only then sends the
 * application. On a 200 reply it opens the status screen with the refreshed user, posts a bus
 * event and closes.
 */
package com.ralrivio.parallelwitkey.ui.my.tax;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CheckBox;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.BusUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.View.LoadDialog.LoadDialog;
import com.ralrivio.parallelwitkey.api.Api;
import com.ralrivio.parallelwitkey.api.HostType;
import com.ralrivio.parallelwitkey.base.BaseActivity;
import com.ralrivio.parallelwitkey.bean.UserBean;
import com.ralrivio.parallelwitkey.rx.BaseResponse;
import com.ralrivio.parallelwitkey.rx.RxHelper;
import com.ralrivio.parallelwitkey.rx.RxSubscriber;
import com.ralrivio.parallelwitkey.utils.DoubleClickUtils;
import com.ralrivio.parallelwitkey.utils.MaterialDialogUtils;
import com.ralrivio.parallelwitkey.utils.SpUtils;
import com.ralrivio.parallelwitkey.utils.UserHelper;

import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

public class ApplyTaxServiceActivity extends BaseActivity {


    @BindView(R.id.webView)
    WebView mWebView;
    @BindView(R.id.checkbox)
    CheckBox mCheckbox;
    @BindView(R.id.et_khjlgh)
    EditText mEtKhjlgh;
    @BindView(R.id.et_khjlxm)
    EditText mEtKhjlxm;
    /**
     * Starts as the user passed in through the intent; the submit filter replaces it with freshly
     * fetched data, which is then forwarded to the status screen.
     */
    private UserBean mUser;

    @Override
    public void initView() {
        mUser = ((UserBean)getIntent().getSerializableExtra("data"));
        // An empty or missing "data" extra shows an error toast and leaves the screen.
        if (ObjectUtils.isEmpty(mUser)){
            ToastUtils.showShort("数据传输错误");
            onBackPressedSupport();
        }

        // JavaScript is enabled because the page-finished hook below injects a script.
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setVerticalScrollBarEnabled(false);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView web, String url) {
                // Returning true after loading the URL ourselves keeps every link inside this
                // WebView instead of handing it to an external browser.
                web.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Once any page finishes loading, this script sets the body background to white.
                mWebView.loadUrl("javascript:function getSub(){document.getElementsByTagName('body')[0].style.background='#ffffff'};getSub();");
            }
        });
        mWebView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                ((WebView) v).requestDisallowInterceptTouchEvent(true);
                // The preceding line stops parent views from taking over the gesture, so scrolling
                // stays inside the page; returning false still lets the WebView handle the touch.
                return false;
            }
        });

        mWebView.loadUrl("https://www.platform.example/mXieyiNsr");

    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_apply_tax_service;
    }


    @OnClick({R.id.tv_learn_more, R.id.ll_checkbox_click, R.id.checkbox, R.id.bt})
    public void onViewClicked(View view) {
        // Taps that DoubleClickUtils reports as repeats are ignored before the switch.
        if (DoubleClickUtils.getInstance().isDoubleClick(view)) return;
        switch (view.getId()) {
            case R.id.tv_learn_more:
                startActivity(TaxServiceWebActivity.class);
                break;
            case R.id.checkbox:
            case R.id.ll_checkbox_click:
                // Agreement is kept in the view's selected flag, not its checked state, so the
                // checkbox and its surrounding row toggle the same flag; two taps return it to
                // unselected.
                if (mCheckbox.isSelected()) {
                    mCheckbox.setSelected(false);
                } else {
                    mCheckbox.setSelected(true);
                }
                break;
            case R.id.bt:
                // Order of checks: agreement first, then both fields non-empty; the toasts ask the
                // user to accept the agreement or say the referrer is missing or wrong.
                if (!mCheckbox.isSelected()) {
                    ToastUtils.showShort("请阅读并同意服务协议");
                } else if (!ObjectUtils.isEmpty(mEtKhjlgh.getText()) && !ObjectUtils.isEmpty(mEtKhjlxm.getText())) {
                    // The profile is fetched again so the eligibility check uses current server
                    // state rather than the intent copy.
                    Api.getService(HostType.USER).getUserInfo(UserHelper.getUserId())
                            .compose(RxHelper.handleIO())
                            .compose(RxHelper.handleRespose())
                            .filter(new Predicate<UserBean>() {
                                @Override
                                public boolean test(UserBean userBean) throws Exception {
                                    // The fetched user overwrites mUser before the checks, so even
                                    // a rejected attempt leaves mUser up to date.
                                    mUser = userBean;
                                    if (mUser.isIs_ck_facilitator()) {
                                        MaterialDialogUtils.showOnlyConfirmDialog(mContext, "提示", "抱歉，您已成为创业合伙人，无法申请财税服务");
                                        LoadDialog.cancelDialog();
                                        // Returning false drops the item, so the stream completes
                                        // without calling flatMap or _onNext; the loading dialog
                                        // is closed here by hand.
                                        return false;
                                    } else if (mUser.isIs_ck_facilitator_appling()) {
                                        MaterialDialogUtils.showOnlyConfirmDialog(mContext, "提示", "您已经申请加入创业合伙人，无法加入一般纳税人");
                                        LoadDialog.cancelDialog();
                                        return false;
                                    } else {
                                        return true;
                                    }
                                }
                            })
                            .flatMap(new Function<UserBean, ObservableSource<BaseResponse>>() {
                                @Override
                                public ObservableSource<BaseResponse> apply(UserBean userBean) throws Exception {
                                    // The application sends the stored user id and the trimmed
                                    // text of both fields.
                                    return Api.getService(HostType.SAAS)
                                            .applyGeneralTaxPayer(SpUtils.getUserId()
                                                    , mEtKhjlgh.getText().toString().trim()
                                                    , mEtKhjlxm.getText().toString().trim())
                                            .compose(RxHelper.handleIO());
                                }
                            }).subscribe(new RxSubscriber<BaseResponse>(mRxManager, true) {
                        @Override
                        protected void _onNext(BaseResponse baseResponse) {
                            // Only code 200 counts as success; any other code shows the server's
                            // message and closes the loading dialog.
                            if (baseResponse.getCode() == 200) {
                                startActivity(new Intent(mContext, TaxServiceActivity.class).putExtra("data",mUser));
                                // Posts a named bus event so whichever subscribers registered for
                                // that key can refresh.
                                BusUtils.post("updtae_mine_fragment_ui");
                                onBackPressedSupport();
                            } else {
                                ToastUtils.showShort(baseResponse.getMessage());
                                LoadDialog.cancelDialog();
                            }
                        }
                    });
                } else {
                    ToastUtils.showShort("推荐人未填写或填写错误");
                }
                break;
        }
    }
}
