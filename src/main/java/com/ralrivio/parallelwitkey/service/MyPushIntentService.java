/*
 * A started service that does not support binding: onBind returns null, so no client can bind to
 * it.
 */
package com.ralrivio.parallelwitkey.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

public class MyPushIntentService extends Service {

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

}
