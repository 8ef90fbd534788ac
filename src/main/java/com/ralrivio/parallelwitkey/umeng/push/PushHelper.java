package com.ralrivio.parallelwitkey.umeng.push;

import android.app.Activity;

import com.ralrivio.parallelwitkey.utils.push.UmengHelp;

/**
 * Push is not rebuilt here: the push service runs with the placeholder keys in PushConstants.
 * init only applies the app's push settings (system/transaction switch, night mode) to PushAgent
 * through UmengHelp, as PushSettingActivity expects after a switch changes.
 */
public class PushHelper {

    public static void init(Activity activity) {
        UmengHelp.getInstance().registrUmengHelp(activity);
    }
}
