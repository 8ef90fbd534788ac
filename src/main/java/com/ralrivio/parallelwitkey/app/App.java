/*
 * Application subclass that, on startup, stores itself in a static field, initializes the utilcode
 * helpers and the bus registrations, sends Glide's URL loading through Api's shared OkHttpClient,
 * and records the screen size. The static getters all return the instance set in onCreate, so
 * before onCreate runs they return null, and getAppResources throws NullPointerException.
 * currentActivity delegates to AppManager's stack.
 */
package com.ralrivio.parallelwitkey.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.widget.Toast;

import com.blankj.utilcode.util.BusRegistrations;
import com.blankj.utilcode.util.Utils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.model.GlideUrl;
import com.ralrivio.parallelwitkey.api.Api;

import java.io.InputStream;

/**
 * 应用入口: 保存全局 Context, 屏幕尺寸, 提供 Toast.
 */
public class App extends Application {

    private static App sInstance;
    public static int SCREEN_WIDTH;
    public static int SCREEN_HEIGHT;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first so that anything called later in onCreate can already use getInstance.
        sInstance = this;
        Utils.init(this);
        BusRegistrations.init();
        // 图片也经 Api 的 OkHttpClient 加载, 因而同样遵从 "parallelwitkey.server"
        Glide.get(this).register(GlideUrl.class, InputStream.class, new OkHttpUrlLoader.Factory(Api.getOkHttpClient()));
        // These fields are written only here, so they keep the pixel size and orientation from
        // startup.
        DisplayMetrics dm = getResources().getDisplayMetrics();
        SCREEN_WIDTH = dm.widthPixels;
        SCREEN_HEIGHT = dm.heightPixels;
    }

    public static App getInstance() {
        return sInstance;
    }

    public static Context getAppContext() {
        return sInstance;
    }

    public static Resources getAppResources() {
        return sInstance.getResources();
    }

    /**
     * 当前最上层的 Activity
     */
    public static Activity currentActivity() {
        return AppManager.getAppManager().currentActivity();
    }

    /**
     * Resolves the string resource, then shows a short toast through the application context.
     */
    public void showToast(int resId) {
        showToast(getString(resId));
    }

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }
}
