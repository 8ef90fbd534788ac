/*
 * Shows a page in a WebView, with its URL and title taken from intent extras, then adjusts the
 * finished page with injected scripts. initWebView must run before loadUrl so the settings and
 * client apply to the first load. When a page finishes, the client caps image widths and greys the
 * body text, and only then leaves the loading state.
 */
package com.ralrivio.parallelwitkey.ui.web;

import android.os.Build;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.app.App;
import com.ralrivio.parallelwitkey.base.BaseActivity;
import com.ralrivio.parallelwitkey.utils.Utils;

public class WebActivity extends BaseActivity {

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
        webSettings.setJavaScriptEnabled(true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On Lollipop and later, HTTPS pages may load HTTP subresources.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Width cap for images: the screen width converted by Utils.px2dp, minus 20. For
                // example, if px2dp returns 360 the cap is 340, so a 500-wide image is set to 340
                // and a 300-wide one is left as is.
                String message_items_postion = String.valueOf(Utils.px2dp(App.SCREEN_WIDTH) - 20);//最大宽度
                //首先将图片适应屏幕显示
                view.loadUrl("javascript:function ResizeImages() {" +
                        "var myimg,oldwidth;" +
                        "var maxwidth = document.body.clientWidth;" + //屏幕宽度
                        "for(i=0;i <document.images.length;i++){" +
                        "myimg = document.images[i];" +
                        "if(myimg.width > " + message_items_postion + "){" +
                        "oldwidth = myimg.width;" +
                        "myimg.width =" + message_items_postion + ";" +
                        "}" +
                        "}" +
                        "}");
                // Calls the function defined by the previous loadUrl. The define step must come
                // first, or this call has nothing to run.
                view.loadUrl("javascript:ResizeImages();");
                // Sets the body's webkitTextFillColor, which overrides the page's own text colour.
                view.loadUrl("javascript:function modifyTextColor(){document.getElementsByTagName('body')[0].style.webkitTextFillColor='#6A6868'};modifyTextColor();");

                showContentView();
            }
        });

    }


    @Override
    public int getLayoutRes() {
        return R.layout.act_webview;
    }
}
