/*
 * Drives a screen's loading and pull-to-refresh state from one place. Each show method first stops
 * the SwipeRefreshLayout spinner and then updates the LoadingTip. Either view may be null, and a
 * null view is skipped. LoadingTip error codes choose between the empty, network-error and
 * server-error states. The server-error state can send a reload tap back to the screen through
 * RefreshHelperCallBack.
 */
package com.ralrivio.parallelwitkey.utils;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.View.LoadDialog.LoadingTip;
import com.ralrivio.parallelwitkey.app.App;

public class RefreshHelper {

    private LoadingTip mLoadedTip;
    private SwipeRefreshLayout mSwipeRefresh;
    private RefreshHelperCallBack mRefreshHelperCallBack;

    /**
     * Any argument may be null, and the callback can also be supplied later through
     * setRefreshHelperCallBack.
     */
    public RefreshHelper(LoadingTip mLoadedTip, SwipeRefreshLayout mSwipeRefresh, RefreshHelperCallBack refreshHelperCallBack) {
        this.mLoadedTip = mLoadedTip;
        this.mSwipeRefresh = mSwipeRefresh;
        this.mRefreshHelperCallBack = refreshHelperCallBack;
    }

    /**
     * Call this when data has arrived: it ends the refresh spinner and marks the loading tip as
     * finished.
     */
    public void showContentView() {
        if(mSwipeRefresh != null)
            mSwipeRefresh.setRefreshing(false);
        if(mLoadedTip != null)
            mLoadedTip.setLoadingFinish();
    }

    /**
     * Picks the default text: NO_DATA is empty data, NO_NET is network error, and any other code
     * uses the service-error text.
     */
    public void showErrorTip(int errCode){
        // Each branch delegates to the two-argument overload with a resource text, so the error
        // code is still what picks the view state there.
        switch (errCode){
            case LoadingTip.NO_DATA: //数据为空
                showErrorTip(errCode, App.getAppResources().getString(R.string.loadtip_no_data));
                break;
            case LoadingTip.NO_NET: //网络异常
                showErrorTip(errCode, App.getAppResources().getString(R.string.loadtip_no_net));
                break;
            default: //服务器异常
                showErrorTip(errCode, App.getAppResources().getString(R.string.loadtip_service_error));
        }

    }

    public void showErrorTip(int errCode, String msg){
        if(mSwipeRefresh != null)
            mSwipeRefresh.setRefreshing(false);
        if(mLoadedTip != null) {
            switch (errCode){
                case LoadingTip.NO_DATA: //数据为空
                    mLoadedTip.setLoadingEmpty(R.mipmap.no_date_img, msg);
                    break;
                case LoadingTip.NO_NET: //网络异常
                    mLoadedTip.setLoadingNetError(msg);
                    break;
                // Only SERVICE_ERROR installs a reload listener; other codes, including the default
                // branch, show the server-error state without one.
                case LoadingTip.SERVICE_ERROR: //服务器异常
                    // The msg argument is not shown for server errors, because
                    // setLoadingSereverError takes no text.
                    mLoadedTip.setLoadingSereverError();
                    mLoadedTip.setOnReloadListener(new LoadingTip.onReloadListener() {
                        @Override
                        public void reload() {
                            // The field is read when the tap happens, so a callback set after this
                            // listener was installed is still the one called.
                            if(mRefreshHelperCallBack != null)
                                mRefreshHelperCallBack.refresh();
                        }
                    });
                    break;
                default: //兜底
                    mLoadedTip.setLoadingSereverError();
                    break;
            }

        }
    }

    public void setRefreshHelperCallBack(RefreshHelperCallBack refreshHelperCallBack) {
        this.mRefreshHelperCallBack = refreshHelperCallBack;
    }

    public interface RefreshHelperCallBack{
        void refresh();
    }
}
