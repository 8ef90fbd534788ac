/*
 * Extends SuperActivity with a loading overlay and shared helpers for navigation and toasts.
 * getLayoutView wraps the getLayoutRes layout in a FrameLayout and adds a LoadingTip last, so the
 * tip draws over the content. Each state method does nothing while mLoadingTip is null, which is
 * the case when getLayoutView has not run. initBar runs the base bar setup first, then
 * initPresenter.
 */
package com.ralrivio.parallelwitkey.base;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.blankj.utilcode.util.ToastUtils;
import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.View.LoadDialog.LoadingTip;
import com.ralrivio.parallelwitkey.app.AppManager;

/**
 * 页面基类. 两种布局方式:
 * 1. getLayoutId(): 直接作为内容布局;
 * 2. getLayoutRes(): 放进带标题栏的外框, 上面盖一层 LoadingTip (mLoadingTip), 由 showLoading / showContentView /
 * showError / showNoDataMsg 切换状态, 点击刷新回到 reload().
 */
public abstract class BaseActivity extends SuperActivity implements LoadingTip.onReloadListener {

    /**
     * Assigned only in getLayoutView and null until then.
     */
    protected LoadingTip mLoadingTip;

    /**
     * 带 LoadingTip 的内容布局, 0 时使用 getLayoutId()
     */
    public int getLayoutRes() {
        return 0;
    }

    @Override
    public View getLayoutView() {
        FrameLayout frameLayout = new FrameLayout(this);
        // getLayoutRes() must be nonzero here, because inflating resource 0 throws
        // Resources.NotFoundException. With attachToRoot true, the inflated views go straight into
        // the frame.
        LayoutInflater.from(this).inflate(getLayoutRes(), frameLayout, true);
        mLoadingTip = new LoadingTip(this);
        // Added after the content, so it covers the content at full size.
        frameLayout.addView(mLoadingTip, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Tapping refresh in the tip calls reload() on this activity.
        mLoadingTip.setOnReloadListener(this);
        return frameLayout;
    }

    @Override
    public void initBar() {
        super.initBar();
        // 视图已绑定, initView() 之前
        initPresenter();
    }

    public void initPresenter() {
    }

    @Override
    public void reload() {
    }

    public void showLoading() {
        if (mLoadingTip != null) mLoadingTip.changeState(LoadingTip.DATA_LOADING);
    }

    public void showContentView() {
        if (mLoadingTip != null) mLoadingTip.changeState(LoadingTip.NORMAL);
    }

    /**
     * code 为 LoadingTip 的状态: 2 无网络, 3 服务器异常
     */
    public void showError(int code) {
        if (mLoadingTip != null) mLoadingTip.changeState(code);
    }

    public void showNoDataMsg(String msg) {
        // Shows the empty state with a fixed image and the given message.
        if (mLoadingTip != null) mLoadingTip.setLoadingEmpty(R.mipmap.bee_null, msg);
    }

    /**
     * 结束当前页面并移出 Activity 栈
     */
    public void finishActivity() {
        // Removes this activity from the stack before finishing it, so currentActivity stops
        // returning it at once.
        AppManager.getAppManager().finishActivity(this);
    }

    public void startActivityForResult(Class<?> clss, int requestCode) {
        startActivityForResult(new Intent(this, clss), requestCode);
    }

    public void showShortToast(String msg) {
        // ToastUtils needs utilcode's Utils.init, which App.onCreate calls.
        ToastUtils.showShort(msg);
    }

    public void showShortToast(int resId) {
        ToastUtils.showShort(resId);
    }

    public void showLongToast(String msg) {
        ToastUtils.showLong(msg);
    }

    public void showLongToast(int resId) {
        ToastUtils.showLong(resId);
    }
}
