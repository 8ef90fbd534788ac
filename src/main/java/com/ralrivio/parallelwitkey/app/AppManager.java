/*
 * Tracks live SuperActivity instances in one list, in the order they were added, and treats the
 * last entry as the top. Activities enter through addActivity and leave through removeActivity or
 * finishActivity. The methods that finish several activities loop over a copy of the list, because
 * finishActivity removes entries during the loop. Nothing here uses locking.
 */
package com.ralrivio.parallelwitkey.app;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;

import com.ralrivio.parallelwitkey.base.SuperActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Activity 栈管理: SuperActivity 创建时加入, 销毁时移除.
 */
public class AppManager {

    /**
     * Built eagerly when the class loads, so getAppManager never returns null.
     */
    private static final AppManager INSTANCE = new AppManager();
    private final List<SuperActivity> activityStack = new ArrayList<>();

    private AppManager() {
    }

    public static AppManager getAppManager() {
        return INSTANCE;
    }

    public void addActivity(SuperActivity activity) {
        activityStack.add(activity);
    }

    public void removeActivity(Activity activity) {
        activityStack.remove(activity);
    }

    /**
     * 栈顶的 Activity, 栈空时为 null
     */
    public SuperActivity currentActivity() {
        return activityStack.isEmpty() ? null : activityStack.get(activityStack.size() - 1);
    }

    public void startActivity(Intent intent) {
        // Throws NullPointerException when the stack is empty, since currentActivity then returns
        // null.
        currentActivity().startActivity(intent);
    }

    public boolean isOpenActivity(Class<?> cls) {
        for (SuperActivity activity : activityStack) {
            // Only an exact class match counts; an instance of a subclass of cls does not.
            if (activity.getClass().equals(cls)) return true;
        }
        return false;
    }

    /**
     * 结束指定类名的 Activity
     */
    public void finishActivity(Class<?> cls) {
        // Loops over a copy because finishActivity removes from activityStack; looping over the
        // list itself would throw ConcurrentModificationException.
        for (Activity activity : new ArrayList<>(activityStack)) {
            if (activity.getClass().equals(cls)) finishActivity(activity);
        }
    }

    public void finishActivity(Activity activity) {
        if (activity != null) {
            activityStack.remove(activity);
            activity.finish();
        }
    }

    /**
     * 结束除 activity 以外的所有 Activity
     */
    public void finishActivityWithout(Activity activity) {
        // Compares by reference, so if activity is not in the stack, every entry is finished.
        for (Activity a : new ArrayList<>(activityStack)) {
            if (a != activity) finishActivity(a);
        }
    }

    public void finishAllActivity() {
        for (Activity activity : new ArrayList<>(activityStack)) {
            activity.finish();
        }
        // The whole list is cleared once at the end instead of removing each activity as it
        // finishes.
        activityStack.clear();
    }

    /**
     * 结束所有 Activity, 保留 cls 类型的
     */
    public void finishAllActivity(Class<?> cls) {
        Iterator<SuperActivity> it = new ArrayList<>(activityStack).iterator();
        while (it.hasNext()) {
            SuperActivity activity = it.next();
            // Every instance whose exact class is cls stays on the stack, even if there are
            // several.
            if (!activity.getClass().equals(cls)) finishActivity(activity);
        }
    }

    /**
     * 退出应用: 结束所有 Activity; isBackground 为 false 时同时结束后台进程
     */
    public void AppExit(Context context, boolean isBackground) {
        finishAllActivity();
        if (!isBackground) {
            ActivityManager activityMgr = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            // Requires the KILL_BACKGROUND_PROCESSES permission, and affects only processes of
            // this package that the system treats as background.
            activityMgr.killBackgroundProcesses(context.getPackageName());
        }
    }
}
