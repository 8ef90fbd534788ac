/*
 * Reads two saved switches through SpUtils and applies them to the Umeng PushAgent of the given
 * context. The night switch picks the no-disturb window, and the system-and-transaction switch
 * picks enable or disable. The outcome of that call is only logged, through one callback.
 * getInstance hands out a single instance, created lazily on first call.
 */
package com.ralrivio.parallelwitkey.utils.push;

import android.content.Context;

import com.blankj.utilcode.util.LogUtils;
import com.ralrivio.parallelwitkey.utils.SpUtils;
import com.umeng.message.IUmengCallback;
import com.umeng.message.PushAgent;

/**
 * 按推送设置（系统与交易消息开关、夜间免打扰开关）重新设置友盟推送
 */
public class UmengHelp {

    private static UmengHelp instance;

    public static UmengHelp getInstance() {
        if (instance == null) {
            instance = new UmengHelp();
        }
        return instance;
    }

    /**
     * 夜间免打扰为 23:00 到 7:00，关闭时设为 0:00 到 0:00（不生效）；
     * 系统与交易消息关闭时停止接收推送，打开时恢复
     */
    public void registrUmengHelp(Context context) {
        PushAgent pushAgent = PushAgent.getInstance(context);
        if (SpUtils.getBoolean("nightmodeswitch", false)) {
            pushAgent.setNoDisturbMode(23, 0, 7, 0);
        } else {
            pushAgent.setNoDisturbMode(0, 0, 0, 0);
        }

        IUmengCallback callback = new IUmengCallback() {
            @Override
            public void onSuccess() {
                LogUtils.d("推送设置成功");
            }

            @Override
            public void onFailure(String s, String s1) {
                LogUtils.d("推送设置失败 " + s + " " + s1);
            }
        };
        // Unlike the night switch, this one counts as on when it was never saved, so pushes are
        // enabled by default.
        if (SpUtils.getBoolean("systemandtransswitch", true)) {
            pushAgent.enable(callback);
        } else {
            pushAgent.disable(callback);
        }
    }
}
