/*
 * RxJava Observer base that registers each Disposable with an RxManager and shows a cancelable
 * LoadDialog carrying msg while the request runs. It converts failures into an integer code and a
 * message for _onError, which toasts either a translated or the raw message. Subclasses implement
 * _onNext. The one-argument constructor both shows the dialog and closes it on the first value.
 */
package com.ralrivio.parallelwitkey.rx;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.ralrivio.parallelwitkey.View.LoadDialog.LoadDialog;
import com.ralrivio.parallelwitkey.api.RxManager;
import com.ralrivio.parallelwitkey.app.AppManager;
import com.ralrivio.parallelwitkey.utils.MaterialDialogOnclickCallback;
import com.ralrivio.parallelwitkey.utils.MaterialDialogUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * 描述 异常处理
 */
public abstract class RxSubscriberMultithread<T> implements Observer<T> {
    private String msg;
    private boolean showDialog;
    /**
     * When false, onNext leaves the dialog open; onError closes it regardless.
     */
    private boolean cancelDialog;
    private RxManager rxManager;


    public RxSubscriberMultithread(RxManager rxManager) {
        this(rxManager, true, true);
    }

    public RxSubscriberMultithread(RxManager rxManager, boolean showDialog, boolean cancelDialog) {
        this(rxManager, "", showDialog, cancelDialog);

    }

    public RxSubscriberMultithread(RxManager rxManager, String msg, boolean showDialog, boolean cancelDialog) {

        this.msg = msg;
        this.showDialog = showDialog;
        this.cancelDialog = cancelDialog;
        this.rxManager = rxManager;
    }



    @Override
    public void onSubscribe(Disposable d) {
        if (showDialog) {
            new LoadDialog.Builder()
                    .setMsg(msg)
                    .setCancelable(true)
                    .show();
        }
        rxManager.addDisposable(d);
    }

    @Override
    public void onNext(T t) {
        if (cancelDialog) {
            LoadDialog.cancelDialog();
        }
        _onNext(t);
    }

    @Override
    public void onError(Throwable t) {
        LoadDialog.cancelDialog();
        //获取错误信息
        LogUtils.d(t.getMessage());
        // Codes used here are 2 for no network, the server's own code for an ApiException, 1 for
        // other errors with a message and 3 for those without one. Codes 1 and 3 carry the same
        // fixed text.
        if (!NetworkUtils.isConnected()) {
        _onError(2, "网络不可用，请检查网络状态");
        } else if (t instanceof ApiException) {
            ApiException exception = ((ApiException) t);
            // For 444 a fixed notice dialog appears first, and _onError still runs afterwards with
            // the server's code and message, so the user gets both the dialog and a toast.
            if (exception.getCode() == 444) {
                String msg;
               msg = "尊敬的用户您好，平行威客版本正在升级维护中，预计维护时间21:00-2:00，请您稍后登录。";
                MaterialDialogUtils.showOnlyConfirmDialog(AppManager.getAppManager().currentActivity(), "温馨提示", msg, new MaterialDialogOnclickCallback() {
                    @Override
                    public void onConfirm() {
                    }
                });
            }
            _onError(exception.getCode(), exception.getMessage());
        } else if (t.getMessage() != null) {
            _onError(1, "服务器异常，请稍后再试");

        } else {
            _onError(3, "服务器异常，请稍后再试");

        }

    }

    @Override
    public void onComplete() {
        _onComplete();
    }

    protected abstract void _onNext(T t);

    protected void _onError(int code, String errorMsg) {
        // These are case-sensitive substring matches; only a message that matches none of them is
        // shown unchanged.
        if (errorMsg.contains("failed to connect") || errorMsg.contains("time out")) {
            ToastUtils.showShort("连接超时");
        } else if (errorMsg.contains("No address associated with hostname")) {
            ToastUtils.showShort("网络错误,请重试！");
        } else {
            ToastUtils.showShort(errorMsg);
        }

    }

    protected void _onComplete() {
    }


}
