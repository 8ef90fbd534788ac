/*
 * Loads a page in a WebView, with its URL and title taken from intent extras, and hands
 * payment-app links to an external app. initView sets the title, configures the WebView through
 * initWebView and only then loads the URL, so every setting and the client are in place before the
 * first request. The loading state shown at start is cleared when any page finishes. In-page
 * navigation is routed by scheme in shouldOverrideUrlLoading.
 */
package com.ralrivio.parallelwitkey.ui.web;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;

import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.base.BaseActivity;

public class AliPayWebActivity extends BaseActivity {

    @BindView(R.id.webView)
    WebView webView;

    @Override
    public void initView() {
        showLoading();
        title.setText(getIntent().getStringExtra("title"));
        String url = getIntent().getStringExtra("url");
        initWebView();
        webView.loadUrl(url);
    }

    private void initWebView() {
        WebSettings webSettings = webView.getSettings();
        //设置屏幕适应方式和缩放
        webSettings.setLoadWithOverviewMode(false);
        webSettings.setSupportZoom(true);
        //设置显示缩放按钮
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setUseWideViewPort(false);
        //取消阻止图片加载
        webSettings.setBlockNetworkImage(false);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        // Script and DOM storage are on and the cache is bypassed, so every load fetches pages
        // from the network.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        //设置缓存模式
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                showContentView();
            }

            @Override
            public boolean shouldOverrideUrlLoading(final WebView view, String url) {
                // Links with these scheme prefixes are opened by an external app through
                // ACTION_VIEW, and this screen then finishes. If starting that activity throws,
                // for example because no app handles the scheme, a dialog says the app is missing
                // and offers to open an install page in a browser; the screen stays open.
                // Returning true keeps the WebView from loading the link itself.
                if (url.startsWith("alipays:") || url.startsWith("alipay")) {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                        finish();
                    } catch (Exception e) {
                        new AlertDialog.Builder(AliPayWebActivity.this)
                                .setMessage("未检测到支付宝客户端，请安装后重试。")
                                .setPositiveButton("立即安装", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        Uri alipayUrl = Uri.parse("https://d.alipay.com");
                                        startActivity(new Intent("android.intent.action.VIEW", alipayUrl));
                                    }
                                }).setNegativeButton("取消", null).show();
                    }
                    return true;
                }
                else if (url.startsWith("http") || url.startsWith("https")) {
                    view.loadUrl(url);
                    return true;
                } else {
                    return true;
                }
            }
        });

    }


    @Override
    public int getLayoutRes() {
        return R.layout.act_webview;
    }
}
