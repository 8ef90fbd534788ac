/*
 * RxJava Observer base that registers each subscription's Disposable with an RxManager. It can
 * show a shared progress dialog on the current activity until a value or an error arrives, and it
 * turns failures into a LoadingTip code plus a user-facing message. Subclasses supply _onNext and
 * may override _onError or _onComplete; the default _onError only toasts the message. Some server
 * error codes skip _onError entirely and log the user out instead.
 */
package com.ralrivio.parallelwitkey.rx;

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

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * 描述 1. 获取Activity  2.管理Disposable
 */
public abstract class QmRxSubscriber<T> implements Observer<T> {
    private RxManager rxManager;
    private String msg;
    private boolean showDialog;
    /**
     * With this constructor no loading dialog is shown.
     */
    public QmRxSubscriber(RxManager rxManager) {
        this(rxManager, false);
    }

    public QmRxSubscriber(RxManager rxManager, boolean showDialog) {
        this(rxManager, "", showDialog);

    }
    public QmRxSubscriber(RxManager rxManager, String msg, boolean showDialog) {
        this.rxManager = rxManager;
        this.msg = msg;
        this.showDialog = showDialog;
    }


    @Override
    public void onSubscribe(Disposable d) {
        if(showDialog) {
            if (AppManager.getAppManager().currentActivity() != null) {
                QmProgressDialogHelper.getInstance().showLoading(AppManager.getAppManager().currentActivity());
            }
        }
        // Registration happens whether or not a dialog was shown.
        rxManager.addDisposable(d);
    }

    @Override
    public void onNext(T t) {
        if(showDialog) {
            // The dialog is dismissed here and in onError only; onComplete does not touch it.
            QmProgressDialogHelper.getInstance().dimissLoading();
        }
        _onNext(t);

    }

    @Override
    public void onError(Throwable t) {
        if(showDialog) {
            QmProgressDialogHelper.getInstance().dimissLoading();
        }
        //获取错误信息
        LogUtils.d(t.getMessage());
        // Connectivity is checked first, so with no network every error becomes NO_NET, even an
        // ApiException.
        if (!NetworkUtils.isConnected()) {
            _onError(LoadingTip.NO_NET, "无网络连接");
        } else if (t instanceof ApiException) {
            ApiException exception = ((ApiException) t);
            //自定义异常信息，这个异常根据自己的需求去添加
           if (exception.getCode() == 444) {
                _onError(LoadingTip.SERVICE_ERROR, "服务器异常，请稍候再试");
                MaterialDialogUtils.showOnlyConfirmDialog(AppManager.getAppManager().currentActivity(), "温馨提示", exception.getMessage(), new MaterialDialogOnclickCallback() {
                    @Override
                    public void onConfirm() {
                    }
                });
            } else if (exception.getCode() == 40001) {
                Utils.loginOut(AppManager.getAppManager().currentActivity(),exception.getMessage());
            }  else if (exception.getCode() == 40004) {
                Utils.loginOut(AppManager.getAppManager().currentActivity(),exception.getMessage());
            } else {
                _onError(LoadingTip.SERVICE_ERROR, exception.getMessage());
            }
        } else if ("timeout".equals(t.getMessage()) || (t.getMessage() != null && t.getMessage().contains("Failed to connect to"))) {
            _onError(LoadingTip.SERVICE_ERROR, "连接超时，请稍候再试");
        } else {
            _onError(LoadingTip.SERVICE_ERROR, "服务器异常，请稍候再试");

        }

    }

    @Override
    public void onComplete() {
        _onComplete();

    }
    protected abstract void _onNext(T t);

    protected  void _onError(int code, String errorMsg) {
        // ObjectUtils.isEmpty treats null and "" alike, so either one suppresses the toast.
        if (ObjectUtils.isEmpty(errorMsg)) return;
        ToastUtils.showShort(errorMsg);
    }

    protected  void _onComplete() {
    }
}
