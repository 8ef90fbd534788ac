package com.ralrivio.parallelwitkey.ui.my.tax;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.api.ApiConstants;
import com.ralrivio.parallelwitkey.base.BaseActivity;

/**
 * 财税服务 "了解更多": 显示纳税人补贴规则页面, 链接在本页内打开
 */
public class TaxServiceWebActivity extends BaseActivity {

    @Override
    public int getLayoutRes() {
        return R.layout.act_webview;
    }

    @Override
    public void initView() {
        showLoading();
        setTitleSelf("了解更多");
        WebView webView = findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView web, String url) {
                web.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                showContentView();
            }
        });
        webView.loadUrl(ApiConstants.TAXSUBSUDUESRULE);
    }
}
