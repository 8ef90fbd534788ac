/*
 * Throttles repeated clicks with one shared singleton. The view-based check also tracks which view
 * id was clicked last. Both checks share lastClickTime, so mixing them affects each other's
 * window.
 */
package com.ralrivio.parallelwitkey.utils;

import android.view.View;

import com.blankj.utilcode.util.LogUtils;

import java.util.Calendar;

/**
 * 解决快速点击事件频繁触发问题
 * 利用单例思想保存会定义一个id
 * 双击条件:同一id下切触发的间隔时间小于指定时间算一次点击
 */
public class DoubleClickUtils {
    /**
     * -1 marks that no view has been clicked yet; it matches View.NO_ID, which views without an id
     * return.
     */
    private int id = -1;
    int MIN_CLICK_DELAY_TIME = 1500;//点击间隔时间1500
    long lastClickTime = 0;//上次点击时间
    private static DoubleClickUtils instance;

    public static DoubleClickUtils getInstance() {
        if (instance == null) {
            synchronized (DoubleClickUtils.class) {
                if (instance == null) {
                    instance = new DoubleClickUtils();
                }
            }
        }
        return instance;
    }

    /**
     * 拦截多次快速点击(同一id下)
     *
     */
    public boolean isDoubleClick(View view) {
        int currentId = view.getId();//当前点击的id
        long currentTime = Calendar.getInstance().getTimeInMillis();
        // Views without an id are never throttled and leave the stored state unchanged.
        if (currentId == -1) {
            return false;
        }
        // A click on a different view is always allowed and restarts the window for that view.
        if (id != currentId) {//点击id已切换
            LogUtils.d("第一次点击未触发lastClickTime :" + lastClickTime + " currentTime: " + currentTime);
            id = currentId;
            lastClickTime = currentTime;
            return false;
        }

        // The window is measured from the last allowed click, not from the last blocked one. For
        // example, clicks at 0, 1000 and 1600 ms on one view give false, true, false: only the
        // third is more than 1500 ms after the first.
        if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
            LogUtils.d("点击未触发lastClickTime :" + lastClickTime + " currentTime: " + currentTime);
            lastClickTime = currentTime;
            return false;
        }
        LogUtils.d("间隔时间：" + (currentTime - lastClickTime));
        // A blocked click does not update lastClickTime, so repeated fast clicks cannot extend the
        // block.
        return true;
    }

    public boolean isDoubleClick() {
        long currentTime = Calendar.getInstance().getTimeInMillis();
        // A zero lastClickTime is taken as the first click and always allowed.
        if (lastClickTime == 0) {
            lastClickTime = currentTime;
            return false;
        }
        if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
            lastClickTime = currentTime;
            return false;
        }
        // Within 1500 ms of the last allowed click, from either method, the click is reported as a
        // double click.
        return true;
    }
}
