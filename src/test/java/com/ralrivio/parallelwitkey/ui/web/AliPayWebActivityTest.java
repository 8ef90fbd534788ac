/*
 * Checks the in-app payment page screen: it shows the title extra, loads the url extra, and its
 * WebViewClient decides for each link whether to hand it off, drop it or load it in place. open
 * builds the screen from a title and a cashier URL. The link tests call the client's
 * shouldOverrideUrlLoading directly through the WebView shadow instead of clicking inside the
 * page.
 */
package com.ralrivio.parallelwitkey.ui.web;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.ralrivio.parallelwitkey.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AliPayWebActivityTest {

    private AliPayWebActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AliPayWebActivity.class)
                .putExtra("title", "Alipay").putExtra("url", "https://pay.example/cashier");
        return Robolectric.buildActivity(AliPayWebActivity.class, intent).setup().get();
    }

    @Test
    public void showsTheTitleAndLoadsTheCashierPage() {
        AliPayWebActivity activity = open();
        assertEquals("Alipay", ((TextView) activity.findViewById(R.id.title)).getText().toString());
        // The WebView shadow records the URL passed to loadUrl without fetching it.
        assertEquals("https://pay.example/cashier", shadowOf((WebView) activity.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void anAlipayLinkIsHandedToThePaymentAppAndThePageCloses() {
        AliPayWebActivity activity = open();
        WebView webView = activity.findViewById(R.id.webView);
        // A link in the payment app's alipays scheme is claimed by the client and started as an
        // outside intent with the link as its data; the page screen then finishes.
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "alipays://platformapi/startapp?x=1"));
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals("alipays://platformapi/startapp?x=1", started.getDataString());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void anOtherSchemeIsSwallowedAndTheWebLinksLoadInPlace() {
        AliPayWebActivity activity = open();
        WebView webView = activity.findViewById(R.id.webView);
        // An unknown scheme is claimed as well, but nothing is started for it.
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "weixin://pay"));
        assertNull(shadowOf(activity).getNextStartedActivity());
        // An https link is also claimed, and the client loads it into the same WebView itself, so
        // it becomes the last loaded URL.
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "https://pay.example/next"));
        assertEquals("https://pay.example/next", shadowOf(webView).getLastLoadedUrl());
    }
}
