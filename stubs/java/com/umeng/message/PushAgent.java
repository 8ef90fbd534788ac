// Stand-in for Umeng push (com.umeng.umsdk:push; the served AAR's classes fail the JVM's bytecode verifier): only the members this app calls.
package com.umeng.message;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * The push client of this install. There is no push service here: the registration id (the
 * device token the app sends to its server) is made once per install and kept in the app's
 * preferences; switching push on or off and the quiet hours are kept there too.
 */
public class PushAgent {

    private static PushAgent instance;

    private final SharedPreferences prefs;

    private PushAgent(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("umeng_push", Context.MODE_PRIVATE);
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent(context);
        }
        return instance;
    }

    public String getRegistrationId() {
        String id = prefs.getString("registration_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("registration_id", id).apply();
        }
        return id;
    }

    /**
     * Counts the start of the app for the push statistics; without a push service nothing is sent.
     */
    public void onAppStart() {
        prefs.edit().putLong("last_app_start", System.currentTimeMillis()).apply();
    }

    public void setNoDisturbMode(int startHour, int startMinute, int endHour, int endMinute) {
        prefs.edit().putString("no_disturb", startHour + ":" + startMinute + "-" + endHour + ":" + endMinute).apply();
    }

    public void enable(IUmengCallback callback) {
        prefs.edit().putBoolean("enabled", true).apply();
        callback.onSuccess();
    }

    public void disable(IUmengCallback callback) {
        prefs.edit().putBoolean("enabled", false).apply();
        callback.onSuccess();
    }
}
