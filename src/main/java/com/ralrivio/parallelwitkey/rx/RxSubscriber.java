/*
 * Base observer for network calls. Subclasses implement _onNext and may override _onError and
 * _onComplete, while this class handles the loading dialog, registration with an RxManager and
 * stopping a pull-to-refresh spinner. Calls arrive as onStart, then onNext for each item, then
 * either onComplete or onError. Both endings run finish() and then _onComplete, so _onComplete is
 * the hook that runs whatever the outcome. onError maps each throwable to a code and message
 * before handing them on, except for server codes 444, 40001 and 40004, which it handles itself.
 */
package com.ralrivio.parallelwitkey.rx;

import android.content.Context;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.ralrivio.parallelwitkey.View.LoadDialog.LoadingTip;
import com.ralrivio.parallelwitkey.api.RxManager;
import com.ralrivio.parallelwitkey.app.AppManager;
import com.ralrivio.parallelwitkey.utils.MaterialDialogOnclickCallback;
import com.ralrivio.parallelwitkey.utils.MaterialDialogUtils;
import com.ralrivio.parallelwitkey.utils.QmProgressDialogHelper;
import com.ralrivio.parallelwitkey.utils.Utils;

import io.reactivex.observers.DisposableObserver;

/**
 * 请求回调: 1. 可选的加载框  2. 交给 RxManager 管理  3. 错误统一转成 _onError(code, message)
 * code: 2 无网络, 3 服务器异常或超时, 其余为服务器返回的 code
 */
public abstract class RxSubscriber<T> extends DisposableObserver<T> {

    /**
     * When non-null, onStart passes this observer to rxManager.addDisposable; when null, that step
     * is skipped.
     */
    private RxManager rxManager;
    private boolean showDialog;
    /**
     * Typed as Object so one field can hold either the AndroidX or the support-library
     * SwipeRefreshLayout; finish() finds the real type with instanceof.
     */
    private Object refreshLayout;

    public RxSubscriber() {
        this((RxManager) null, false);
    }

    public RxSubscriber(boolean showDialog) {
        this((RxManager) null, showDialog);
    }

    public RxSubscriber(RxManager rxManager) {
        this(rxManager, false);
    }

    public RxSubscriber(RxManager rxManager, boolean showDialog) {
        this.rxManager = rxManager;
        this.showDialog = showDialog;
    }

    public RxSubscriber(Context context) {
        this(context, false);
    }

    public RxSubscriber(Context context, boolean showDialog) {
        this((RxManager) null, showDialog);
    }

    /**
     * 结束时停止下拉刷新
     */
    public RxSubscriber(androidx.swiperefreshlayout.widget.SwipeRefreshLayout refreshLayout) {
        this((RxManager) null, false);
        this.refreshLayout = refreshLayout;
    }

    public RxSubscriber(android.support.v4.widget.SwipeRefreshLayout refreshLayout) {
        this((RxManager) null, false);
        this.refreshLayout = refreshLayout;
    }

    @Override
    protected void onStart() {
        if (rxManager != null) {
            rxManager.addDisposable(this);
        }
        // The dialog is shown only when there is a current activity. With showDialog true and no
        // activity, nothing appears, but the later dismiss calls still run.
        if (showDialog && AppManager.getAppManager().currentActivity() != null) {
            QmProgressDialogHelper.getInstance().showLoading(AppManager.getAppManager().currentActivity());
        }
    }

    @Override
    public void onNext(T t) {
        // Dismissed on the first item so the dialog does not stay up while _onNext updates the
        // screen; finish() dismisses it again at the end.
        if (showDialog) {
            QmProgressDialogHelper.getInstance().dimissLoading();
        }
        _onNext(t);
    }

    @Override
    public void onError(Throwable t) {
        finish();
        LogUtils.d(t.getMessage());
        // Connectivity is checked first, so while offline even an ApiException is reported as the
        // no-network case instead of with its server code.
        if (!NetworkUtils.isConnected()) {
            _onError(LoadingTip.NO_NET, "无网络连接");
        } else if (t instanceof ApiException) {
            ApiException exception = (ApiException) t;
            // Code 444 shows a one-button dialog with the server message, and 40001 or 40004 call
            // Utils.loginOut. Neither path calls _onError, so a subclass gets only _onComplete for
            // these codes.
            if (exception.getCode() == 444) {
                MaterialDialogUtils.showOnlyConfirmDialog(AppManager.getAppManager().currentActivity(), "温馨提示", exception.getMessage(), new MaterialDialogOnclickCallback() {
                    @Override
                    public void onConfirm() {
                    }
                });
            } else if (exception.getCode() == 40001 || exception.getCode() == 40004) {
                Utils.loginOut(AppManager.getAppManager().currentActivity(), exception.getMessage());
            } else {
                _onError(exception.getCode(), exception.getMessage());
            }
        } else if ("timeout".equals(t.getMessage()) || (t.getMessage() != null && t.getMessage().contains("Failed to connect to"))) {
            _onError(LoadingTip.SERVICE_ERROR, "连接超时，请稍候再试");
        } else {
            _onError(LoadingTip.SERVICE_ERROR, "服务器异常，请稍候再试");
        }
        // Runs after every error branch, so _onComplete cannot assume the call succeeded.
        _onComplete();
    }

    @Override
    public void onComplete() {
        finish();
        _onComplete();
    }

    private void finish() {
        if (showDialog) {
            QmProgressDialogHelper.getInstance().dimissLoading();
        }
        if (refreshLayout instanceof androidx.swiperefreshlayout.widget.SwipeRefreshLayout) {
            ((androidx.swiperefreshlayout.widget.SwipeRefreshLayout) refreshLayout).setRefreshing(false);
        } else if (refreshLayout instanceof android.support.v4.widget.SwipeRefreshLayout) {
            ((android.support.v4.widget.SwipeRefreshLayout) refreshLayout).setRefreshing(false);
        }
    }

    protected abstract void _onNext(T t);

    /**
     * By default the code is dropped and only the message is forwarded; override this overload
     * when the code matters.
     */
    protected void _onError(int code, String errorMsg) {
        _onError(errorMsg);
    }

    protected void _onError(String errorMsg) {
        // Null or empty messages show no toast.
        if (ObjectUtils.isEmpty(errorMsg)) return;
        ToastUtils.showShort(errorMsg);
    }

    protected void _onComplete() {
    }
}
