/*
 * Checks that the general web screen shows the title extra and loads the url extra into its
 * WebView.
 */
package com.ralrivio.parallelwitkey.ui.web;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.ralrivio.parallelwitkey.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {

    @Test
    public void showsTheTitleAndLoadsTheUrlItIsGiven() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class)
                .putExtra("title", "Rules").putExtra("url", "https://www.platform.example/mRuleCk");
        // setup runs the activity through create, start and resume, so the load has been requested
        // before the assertions run.
        WebActivity activity = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        assertEquals("Rules", ((TextView) activity.findViewById(R.id.title)).getText().toString());
        WebView webView = activity.findViewById(R.id.webView);
        // The shadow records the last URL passed to loadUrl without fetching anything.
        assertEquals("https://www.platform.example/mRuleCk", shadowOf(webView).getLastLoadedUrl());
    }
}
