/*
 * Turns system connectivity broadcasts into NetworkEvent objects on the default EventBus, so every
 * registered subscriber learns when the device gains or loses a connection.
 */
package com.ralrivio.parallelwitkey.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.greenrobot.eventbus.EventBus;

/**
 * 网络连接变化 (android.net.conn.CONNECTIVITY_CHANGE): 在 EventBus 上发出 NetworkEvent,
 * code 1 已连接, 2 已断开
 */
public class NetworkConnectChangedReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any other action delivered to this receiver is ignored, and nothing is posted for it.
        if (!ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) return;
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network falls to the else branch and posts code 2, the same as a network
        // that exists but is not connected.
        NetworkInfo info = manager.getActiveNetworkInfo();
        if (info != null && info.isConnected()) {
            EventBus.getDefault().post(new NetworkEvent(1));
        } else {
            EventBus.getDefault().post(new NetworkEvent(2));
        }
    }

    public static class NetworkEvent {
        public int code;

        public NetworkEvent(int code) {
            this.code = code;
        }
    }
}
