// Stand-in for EaseUI (com.hyphenate.easeui; the served ease-im-kit 3.9.2 has another API and needs Glide 4): only the members this app calls.
package com.hyphenate.easeui.model;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.os.Build;
import android.os.SystemClock;
import android.os.Vibrator;
import android.support.v4.app.NotificationCompat;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.EaseUI;

import java.util.HashSet;
import java.util.Set;

/**
 * Tells the user about incoming chat messages: a status bar notification (its texts, icon and
 * target from the app's EaseNotificationInfoProvider), a vibration and the default notification
 * sound, each as EaseUI's settings provider allows.
 */
public class EaseNotifier {

    /**
     * The app's texts, icon and launch intent for a message's notification. Null (or 0 for the
     * icon) keeps the default: the app's name, the app's icon and its launch screen.
     */
    public interface EaseNotificationInfoProvider {

        String getDisplayedText(EMMessage message);

        CharSequence getLatestText(EMMessage message, int fromUsersNum, int messageNum);

        String getTitle(EMMessage message);

        int getSmallIcon(EMMessage message);

        Intent getLaunchIntent(EMMessage message);
    }

    private static final int NOTIFY_ID = 341;
    private static final String CHANNEL_ID = "chat_message";
    private static final long MIN_TONE_INTERVAL = 1000;

    private final Context context;
    private final Set<String> fromUsers = new HashSet<>();
    private int messageNum;
    private long lastToneTime;
    private EaseNotificationInfoProvider infoProvider;

    public EaseNotifier(Context context) {
        this.context = context;
    }

    public void setNotificationInfoProvider(EaseNotificationInfoProvider provider) {
        this.infoProvider = provider;
    }

    /**
     * A message arrived that is not in the open chat: notify about it.
     */
    public void onNewMsg(EMMessage message) {
        notify(message);
    }

    /**
     * Posts (or updates) the chat notification for the message, then vibrates and sounds.
     */
    public synchronized void notify(EMMessage message) {
        EaseUI.EaseSettingsProvider settings = EaseUI.getInstance().getSettingsProvider();
        if (settings != null && !settings.isMsgNotifyAllowed(message)) {
            return;
        }
        fromUsers.add(message.getFrom());
        messageNum++;

        PackageManager packageManager = context.getPackageManager();
        String title = context.getApplicationInfo().loadLabel(packageManager).toString();
        CharSequence text = "收到一条新消息";
        String ticker = null;
        int icon = context.getApplicationInfo().icon;
        Intent intent = packageManager.getLaunchIntentForPackage(context.getPackageName());
        if (infoProvider != null) {
            if (infoProvider.getTitle(message) != null) {
                title = infoProvider.getTitle(message);
            }
            CharSequence latest = infoProvider.getLatestText(message, fromUsers.size(), messageNum);
            if (latest != null) {
                text = latest;
            }
            ticker = infoProvider.getDisplayedText(message);
            if (infoProvider.getSmallIcon(message) != 0) {
                icon = infoProvider.getSmallIcon(message);
            }
            if (infoProvider.getLaunchIntent(message) != null) {
                intent = infoProvider.getLaunchIntent(message);
            }
        }

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "聊天消息", NotificationManager.IMPORTANCE_DEFAULT));
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(icon)
                .setContentTitle(title)
                .setContentText(text)
                .setTicker(ticker)
                .setWhen(message.getMsgTime())
                .setAutoCancel(true);
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            builder.setContentIntent(PendingIntent.getActivity(context, NOTIFY_ID, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        }
        Notification notification = builder.build();
        manager.notify(NOTIFY_ID, notification);
        vibrateAndPlayTone(message);
    }

    /**
     * Vibrates and plays the default notification sound, at most once a second.
     */
    public synchronized void vibrateAndPlayTone(EMMessage message) {
        long now = SystemClock.elapsedRealtime();
        if (now - lastToneTime < MIN_TONE_INTERVAL) {
            return;
        }
        lastToneTime = now;
        EaseUI.EaseSettingsProvider settings = EaseUI.getInstance().getSettingsProvider();
        if ((settings == null || settings.isMsgVibrateAllowed(message))
                && context.checkCallingOrSelfPermission(Manifest.permission.VIBRATE) == PackageManager.PERMISSION_GRANTED) {
            Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            if (vibrator != null) {
                vibrator.vibrate(new long[]{0, 180, 80, 120}, -1);
            }
        }
        if (settings == null || settings.isMsgSoundAllowed(message)) {
            Ringtone ringtone = RingtoneManager.getRingtone(context, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
            if (ringtone != null) {
                ringtone.play();
            }
        }
    }
}
