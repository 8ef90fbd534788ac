// Stand-in for Umeng share/sign-in (com.umeng.socialize, not served by any registry): only the members this app calls.
// Third-party sign-in is NOT rebuilt here: every sign-in attempt ends in UMAuthListener.onError.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * Sign-in through WeChat, QQ or Weibo needs their SDKs, which this build does not have. An
 * authorisation request is answered at once with onError; nothing is ever granted.
 */
public class UMShareAPI {

    public static final int ACTION_AUTHORIZE = 0;

    private static UMShareAPI instance;

    private UMShareAPI() {
    }

    public static UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    public void doOauthVerify(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        listener.onError(platform, ACTION_AUTHORIZE,
                new UnsupportedOperationException("Sign-in with " + platform + " is not available in this build"));
    }

    /**
     * No sign-in is ever started, so there is no result to hand on.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
