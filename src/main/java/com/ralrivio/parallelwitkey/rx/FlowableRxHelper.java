/*
 * Makes a Flowable do its upstream work on the RxJava io scheduler and deliver results on the
 * Android main thread, matching RxHelper.handleIO for Observables.
 */
package com.ralrivio.parallelwitkey.rx;

import io.reactivex.FlowableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Flowable 的线程切换
 */
public class FlowableRxHelper {
    public static <T> FlowableTransformer<T, T> handleIO() {
        return upstream -> upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
