// Stand-in for EaseUI (com.hyphenate.easeui; the served ease-im-kit 3.9.2 has another API and needs Glide 4): only the members this app calls.
package com.hyphenate.easeui;

import android.app.ActivityManager;
import android.content.Context;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMOptions;
import com.hyphenate.easeui.model.EaseNotifier;

import java.util.List;

/**
 * Starts the chat SDK once, in the app's main process, and holds the notifier and the app's
 * notification settings.
 */
public class EaseUI {

    /**
     * The app's answers on whether a message may notify, sound and vibrate.
     */
    public interface EaseSettingsProvider {

        boolean isMsgNotifyAllowed(EMMessage message);

        boolean isMsgSoundAllowed(EMMessage message);

        boolean isMsgVibrateAllowed(EMMessage message);

        boolean isSpeakerOpened();
    }

    private static EaseUI instance;

    private EaseNotifier notifier;
    private EaseSettingsProvider settingsProvider;
    private boolean inited;

    private EaseUI() {
    }

    public static synchronized EaseUI getInstance() {
        if (instance == null) {
            instance = new EaseUI();
        }
        return instance;
    }

    /**
     * Returns false, starting nothing, when called in another process of the app (such as a push
     * service process); true once the SDK is started.
     */
    public synchronized boolean init(Context context, EMOptions options) {
        if (inited) {
            return true;
        }
        String process = processName(context);
        if (process != null && !process.equals(context.getPackageName())) {
            return false;
        }
        EMClient.getInstance().init(context, options);
        notifier = new EaseNotifier(context.getApplicationContext());
        inited = true;
        return true;
    }

    public EaseNotifier getNotifier() {
        return notifier;
    }

    public EaseSettingsProvider getSettingsProvider() {
        return settingsProvider;
    }

    public void setSettingsProvider(EaseSettingsProvider settingsProvider) {
        this.settingsProvider = settingsProvider;
    }

    private static String processName(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = manager == null ? null : manager.getRunningAppProcesses();
        if (processes != null) {
            int pid = android.os.Process.myPid();
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                if (info.pid == pid) {
                    return info.processName;
                }
            }
        }
        return null;
    }
}
