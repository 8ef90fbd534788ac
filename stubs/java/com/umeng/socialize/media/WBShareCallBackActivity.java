// Stand-in for Umeng share/sign-in (com.umeng.socialize, not served by any registry): only the members this app calls.
// Sharing to Weibo is NOT rebuilt here.
package com.umeng.socialize.media;

import android.app.Activity;
import android.os.Bundle;

/**
 * Target of the Weibo share callback. No share SDK is present to take the callback, so the
 * screen closes at once.
 */
public class WBShareCallBackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
