// Stand-in for the Meizu channel of Umeng push (not served by any registry).
// Meizu push is NOT rebuilt here: the receiver takes broadcasts and does nothing with them.
package com.umeng.message.meizu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class UmengMeizuPushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
