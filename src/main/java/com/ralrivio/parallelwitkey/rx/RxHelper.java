/*
 * Holds the RxJava transformers that request chains compose. handleIO picks the threads.
 * handleRespose, handleData and handleBaseResponse turn a BaseResponse whose code is not 200 into
 * an ApiException error, which RxSubscriber.onError then sorts by code. The screens shown compose
 * handleIO first and handleRespose after it, so the response check runs after observeOn, on the
 * main thread.
 */
package com.ralrivio.parallelwitkey.rx;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 线程切换与返回结果处理
 */
public class RxHelper {

    /**
     * Matched against BaseResponse.code by isSuccess and by both error checks below.
     */
    public static final int SUCCESS = 200;

    /**
     * io 线程请求, 主线程回调
     */
    public static <T> ObservableTransformer<T, T> handleIO() {
        return upstream -> upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 成功时取出 data, 否则抛出 ApiException
     */
    public static <T> ObservableTransformer<BaseResponse<T>, T> handleRespose() {
        return upstream -> upstream.flatMap(response -> {
            if (response.getCode() != SUCCESS) {
                return Observable.error(new ApiException(response.getMessage(), response.getCode()));
            }
            // A successful reply with null data emits nothing and just completes. In that case
            // RxSubscriber never calls _onNext; only _onComplete runs.
            return response.getData() == null ? Observable.<T>empty() : sendObservable(response.getData());
        });
    }

    /**
     * 分页列表: 成功时取出 data (一般为 BaseData), 同 handleRespose
     */
    public static <T> ObservableTransformer<BaseResponse<T>, T> handleData() {
        // Identical to handleRespose; it only gives paged calls their own name.
        return handleRespose();
    }

    /**
     * 只关心是否成功的请求: 成功时原样返回
     */
    public static <T extends BaseResponse> ObservableTransformer<T, T> handleBaseResponse() {
        return upstream -> upstream.flatMap(response -> {
            if (response.getCode() != SUCCESS) {
                return Observable.error(new ApiException(response.getMessage(), response.getCode()));
            }
            // On success the whole response passes through unchanged, so the subscriber can still
            // read code and message.
            return Observable.just(response);
        });
    }

    public static <T> Observable<T> sendObservable(T data) {
        return Observable.just(data);
    }
}
