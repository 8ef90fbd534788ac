// Stand-in for Umeng share/sign-in (com.umeng.socialize, not served by any registry): only the members this app calls.
// Third-party sign-in is NOT rebuilt here: every sign-in attempt ends in UMAuthListener.onError.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN, QQ, SINA
}
