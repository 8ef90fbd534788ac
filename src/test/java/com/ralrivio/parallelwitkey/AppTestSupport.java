package com.ralrivio.parallelwitkey;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.ralrivio.parallelwitkey.api.Api;
import com.ralrivio.parallelwitkey.app.AppManager;
import com.ralrivio.parallelwitkey.bean.UserBean;
import com.ralrivio.parallelwitkey.utils.DoubleClickUtils;
import com.ralrivio.parallelwitkey.utils.SpUtils;

import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * What the tests share: the server stand-in (started once, every host of the app pointed at it),
 * waiting for a request to come back, and a stored user as the app keeps it after logging in.
 */
public final class AppTestSupport {

    private static StubServer server;

    private AppTestSupport() {
    }

    /**
     * The running server stand-in, emptied: each test puts the records it needs.
     */
    public static synchronized StubServer server() {
        try {
            if (server == null) {
                server = new StubServer(0).start();
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        System.setProperty(Api.SERVER_PROPERTY, server.baseUrl());
        server.clear();
        enableClicks();
        // the activity stack is static: activities of earlier tests in this JVM never reached
        // onDestroy, and AppManager.currentActivity() would hand them out
        AppManager appManager = AppManager.getAppManager();
        while (appManager.currentActivity() != null) {
            appManager.removeActivity(appManager.currentActivity());
        }
        return server;
    }

    /**
     * ButterKnife turns its click debounce off on a click and back on from a runnable on the main
     * looper; a test that ends before the looper runs it would leave every later bound click
     * ignored, so each test starts with clicks enabled.
     */
    private static void enableClicks() {
        try {
            java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Runs the main looper until the condition holds: requests answer on RxJava's io threads and
     * come back through the main looper.
     */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
        ShadowLooper.idleMainLooper();
    }

    /**
     * Stores the user in the server stand-in and in the app's preferences, as a login leaves it.
     */
    public static UserBean logIn(String userJson) {
        JsonObject stored = server.put("users", userJson);
        UserBean user = new Gson().fromJson(stored, UserBean.class);
        SpUtils.saveUser(user);
        return user;
    }

    /**
     * The text of the last toast, or null: utilcode's ToastUtils shows its own view, whose
     * android:id/message holds the text (ShadowToast.getTextOfLatestToast() stays null).
     */
    public static String latestToast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) return null;
        return ((TextView) toast.getView().findViewById(android.R.id.message)).getText().toString();
    }

    /**
     * Taps the view as a user would, seconds after any earlier tap: the app's double-tap guard
     * (DoubleClickUtils, one per process) ignores a second tap on the same id within 1.5 s.
     */
    public static void click(View view) {
        View elsewhere = new View(view.getContext());
        elsewhere.setId(1);
        DoubleClickUtils.getInstance().isDoubleClick(elsewhere);
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** The view showing the text inside root, e.g. a swipe menu's "删除" item or a tab title. */
    public static View withText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The fragments of manager and, nested, of their child fragment managers. */
    public static List<Fragment> fragments(FragmentManager manager) {
        List<Fragment> all = new ArrayList<>();
        for (Fragment f : manager.getFragments()) {
            all.add(f);
            if (f.isAdded()) all.addAll(fragments(f.getChildFragmentManager()));
        }
        return all;
    }
}
