/*
 * Callback contract with one method for each phase of a WkRetrofit request, each receiving the
 * matching WkRetrofit state object.
 */
package com.ralrivio.parallelwitkey.utils;

import com.ralrivio.parallelwitkey.api.WkRetrofit;

public interface HttpCallBack {

    public void onStart(WkRetrofit.StartState state);

    public void onFailure(WkRetrofit.FailureState state);

    public void onResponse(WkRetrofit.ResponseState state);

    public void onComplete(WkRetrofit.completeState state);

}
