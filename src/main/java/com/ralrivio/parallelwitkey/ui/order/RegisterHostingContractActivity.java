/*
 * Shows a hosting contract for the current user in a WebView and records the user's agreement.
 * initView shows a loading state, sets up the WebView and requests the contract. On success it
 * renders the returned HTML and shows the content; on failure it shows an error for the code.
 * Agreeing sends startTime, the current time and the intent's "id" to the server. Rejecting only
 * shows a message.
 */
package com.ralrivio.parallelwitkey.ui.order;

import android.os.Build;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.api.Api;
import com.ralrivio.parallelwitkey.api.HostType;
import com.ralrivio.parallelwitkey.base.BaseActivity;
import com.ralrivio.parallelwitkey.bean.RegisterHostingContractBean;
import com.ralrivio.parallelwitkey.rx.BaseResponse;
import com.ralrivio.parallelwitkey.rx.RxHelper;
import com.ralrivio.parallelwitkey.rx.RxSubscriber;
import com.ralrivio.parallelwitkey.utils.UserHelper;

public class RegisterHostingContractActivity extends BaseActivity {

    @BindView(R.id.tv_reject)
    TextView tvReject;
    @BindView(R.id.tv_agree)
    TextView tvAgree;
    @BindView(R.id.webView)
    WebView webView;

    /**
     * Captured when the activity object is created, so the interval sent on agreement also covers
     * the time spent loading the contract.
     */
    private String startTime = TimeUtils.getNowString();

    @Override
    public void initView() {
        showLoading();
        // The settings are applied before the request starts, so they are in place when the HTML
        // arrives.
        initWebView();
        Api.getService(HostType.USER)
                .operation_contract_record_show(UserHelper.getUserId())
                .compose(RxHelper.handleIO())
                .compose(RxHelper.handleRespose())
                .subscribe(new RxSubscriber<RegisterHostingContractBean>(mRxManager) {
                    @Override
                    protected void _onNext(RegisterHostingContractBean registerHostingContractBean) {
                        // The contract arrives as an HTML string, not a URL; with a null base URL,
                        // relative links in it have nothing to resolve against.
                        webView.loadDataWithBaseURL(null, registerHostingContractBean.getContent(), "text/html", "utf-8", null);
                        showContentView();
                    }

                    @Override
                    protected void _onError(int code, String message) {
                        super._onError(code, message);
                        showError(code);
                    }
                });
    }

    @OnClick({R.id.tv_reject, R.id.tv_agree})
    public void onclick(View view){
        switch (view.getId()){
            case R.id.tv_agree:

                // The "id" extra falls back to 0 when absent, and this screen does not check for
                // that.
                Api.getService(HostType.USER)
                        .operation_contract_record(UserHelper.getUserId(),getIntent().getIntExtra("id",0),startTime,TimeUtils.getNowString())
                        .compose(RxHelper.handleIO())
                        .compose(RxHelper.handleBaseResponse())
                        .subscribe(new RxSubscriber<BaseResponse>(mRxManager,true) {
                            @Override
                            protected void _onNext(BaseResponse baseResponse) {
                                // Only code 200 counts as success and closes the screen; any other
                                // code shows the server's message and keeps the user here.
                                if(baseResponse.getCode() == 200){
                                    ToastUtils.showShort("操作成功");
                                    onBackPressedSupport();
                                } else {
                                    ToastUtils.showShort(baseResponse.getMessage());
                                }
                            }
                        });

                break;

            case R.id.tv_reject:
                // Rejecting calls no server and keeps the screen open; the message says that
                // maker-related operations cannot continue without agreement.
                ToastUtils.showShort("不同意则无法继续创客相关操作");
                break;
        }
    }

    private void initWebView() {
        WebSettings settings = webView.getSettings();
        // Overview mode and the wide viewport stay off, so the page is laid out at the view's own
        // width instead of zoomed out.
        settings.setLoadWithOverviewMode(false);
        settings.setSupportZoom(true);
        // Pinch zoom works, but the on-screen zoom buttons are hidden.
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        settings.setUseWideViewPort(false);
        settings.setBlockNetworkImage(false);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        settings.setJavaScriptEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // setMixedContentMode exists only from Lollipop on, hence the version check.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // an external browser.
        webView.setWebViewClient(new WebViewClient());
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_register_hosting_contract;
    }
}
