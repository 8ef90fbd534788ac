// Stand-in for the Meizu channel of Umeng push (org.android.agoo.mezu, not served by any registry).
// Meizu push is NOT rebuilt here: the receiver takes broadcasts and does nothing with them.
package org.android.agoo.mezu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class MeizuPushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
