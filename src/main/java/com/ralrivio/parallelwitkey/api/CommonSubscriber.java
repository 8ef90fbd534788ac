/*
 * Base Flowable subscriber that wraps a request in a loading dialog and turns results into
 * callbacks. onStart shows the dialog with msg, and onNext, onError and onComplete cancel it when
 * showDialog is set. Each item goes to _onNext followed by _onComplete, and errors are mapped to a
 * readable message for _onError. Subclasses must implement _onNext and may override _onError and
 * _onComplete, which do nothing by default.
 */
package com.ralrivio.parallelwitkey.api;

import android.content.Context;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.View.LoadDialog.LoadDialog;
import com.ralrivio.parallelwitkey.app.App;
import com.ralrivio.parallelwitkey.app.AppManager;
import com.ralrivio.parallelwitkey.rx.ApiException;
import com.ralrivio.parallelwitkey.utils.MaterialDialogOnclickCallback;
import com.ralrivio.parallelwitkey.utils.MaterialDialogUtils;

import io.reactivex.subscribers.ResourceSubscriber;

public abstract class CommonSubscriber<T> extends ResourceSubscriber<T> {

    private Context mContext;
    private String msg;
    /**
     * This flag is read in onStart and again at each cancel. It should therefore be settled
     * through the constructor, showDialog() or hideDialog() before the subscription starts.
     */
    private boolean showDialog =true;

    public CommonSubscriber(Context context, String msg, boolean isShowDialog) {
        mContext = context;
        this.msg = msg;
        this.showDialog = isShowDialog;
    }

    public CommonSubscriber(Context context) {
        this(context, "", true);
    }

    public CommonSubscriber(boolean isShowDialog) {
        this(null,"",isShowDialog);
    }

    public CommonSubscriber() {
        this(null);
    }


    public CommonSubscriber(Context context, boolean isShowDialog) {
        this(context,"",isShowDialog);
    }

    public void showDialog(){
        showDialog =true;
    }
    public void hideDialog(){
        showDialog =false;
    }

    @Override
    public void onComplete() {
        if (showDialog){
            LoadDialog.cancelDialog();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (showDialog){
            new LoadDialog.Builder().setMsg(msg).setCancelable(true).show();
        }
    }

    @Override
    public void onNext(T t) {
        if (showDialog){
            LoadDialog.cancelDialog();
        }
        // _onComplete runs after every item here, while onComplete itself never calls it. A stream
        // of three items therefore calls _onComplete three times.
        _onNext(t);
        _onComplete();
    }

    @Override
    public void onError(Throwable e) {
        if (showDialog){
            LoadDialog.cancelDialog();
        }
        e.printStackTrace();

        // Connectivity is checked before the error type, so while offline every error reports the
        // net_error string. The early return also skips _onComplete.
        if (!NetworkUtils.isConnected()) {
            LogUtils.d(R.string.net_error);
            _onError(App.getAppContext().getString(R.string.net_error));
            return;
        }
        else if (e instanceof ApiException){
            ApiException exception = (ApiException) e;
            // 444: system under maintenance
            if (exception.getCode() == 444){
                // Code 444 shows a confirm-only notice on the current activity and does not call
                // _onError. Confirming the notice does nothing more.
                MaterialDialogUtils.showOnlyConfirmDialog(AppManager.getAppManager().currentActivity(), "温馨提示", "尊敬的用户您好，平行威客版本正在升级维护中，预计维护时间21:00-2:00，请您稍后登录。", new MaterialDialogOnclickCallback() {
                    @Override
                    public void onConfirm() {

                    }
                });
            }
            else {
                LogUtils.d(e.getMessage());
                _onError(exception.getMessage());
            }
        }
        else if ("timeout".equals(e.getMessage()) || (e.getMessage() != null && e.getMessage().contains("Failed to connect to"))) {
            _onError("连接超时，请稍候再试");
        }
        else {
            LogUtils.d(e.getMessage());
            _onError(e.getMessage());
        }
        _onComplete();
    }

    protected void _onError(String message) {
    }

    protected void _onComplete() {
    }

    protected abstract void _onNext(T t);

}
