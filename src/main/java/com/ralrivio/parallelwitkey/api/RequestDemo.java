/*
 * Example RxJava chains against Api services, each ending in an RxSubscriber built with the
 * caller's RxManager. They cover a single call, a second call chained on the first result with
 * flatMap, two calls merged with zip, a filtered chain, and a per-second countdown. handleIO is
 * applied to the network sources. Where handleRespose is used, it unwraps BaseResponse to its
 * data, since the subscribers after it receive the data type. Every example uses fixed sample
 * arguments.
 */
package com.ralrivio.parallelwitkey.api;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.ralrivio.parallelwitkey.bean.UserBean;
import com.ralrivio.parallelwitkey.rx.BaseResponse;
import com.ralrivio.parallelwitkey.rx.RxHelper;
import com.ralrivio.parallelwitkey.rx.RxSubscriber;
import com.ralrivio.parallelwitkey.utils.UserHelper;
import com.ralrivio.parallelwitkey.utils.Utils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class RequestDemo {
    public static void singelRequest(RxManager rxManager) {
        // After handleRespose the subscriber sees the unwrapped Boolean, so a true result logs
        // that the number can be registered.
        Api.getService(HostType.USER).checkPhoneIsReg("13000000000")
                .compose(RxHelper.handleIO())
                .compose(RxHelper.handleRespose())
                .subscribe(new RxSubscriber<Boolean>(rxManager, true) {
                    @Override
                    protected void _onNext(Boolean isRegister) {
                        if (isRegister) {
                            LogUtils.d("手机可注册");
                        } else {
                            LogUtils.d("手机不可注册");
                        }
                    }
                });
    }

    /**
     * 假如接口1的返回值为true时调用接口2，反之不调用
     * 理想状态下接口2的调用结果返回给业务层
     */
    public static void nestedRequest(RxManager rxManager) {
        Api.getService(HostType.USER).checkPhoneIsReg("13000000000")
                .compose(RxHelper.handleIO())
                .doOnNext(new Consumer<BaseResponse<Boolean>>() {
                    @Override
                    public void accept(BaseResponse<Boolean> baseResponse) throws Exception {
                        if (baseResponse.getCode() == 200) {
                            LogUtils.d("第一次请求成功");
                        } else {
                            LogUtils.d("第一次请求失败");
                        }
                    }
                })
                .flatMap(new Function<BaseResponse<Boolean>, ObservableSource<BaseResponse>>() {
                    @Override
                    public ObservableSource<BaseResponse> apply(BaseResponse<Boolean> booleanBaseResponse) throws Exception {
                        // getData() is unboxed here, so a null data field throws and the chain
                        // ends in an error instead of reaching _onNext.
                        if (booleanBaseResponse.getData()) {
                            return Api.getService(HostType.NEWS).sendCode("13000000000")
                                    .compose(RxHelper.handleIO());
                        } else {
                            // When the first call returns false, a freshly built BaseResponse is
                            // emitted in place of the second call. The subscriber therefore still
                            // receives one onNext.
                            return Observable.create(new ObservableOnSubscribe<BaseResponse>() {
                                @Override
                                public void subscribe(ObservableEmitter<BaseResponse> emitter) throws Exception {
                                    emitter.onNext(new BaseResponse());
                                }
                            });
                        }
                    }
                }).subscribe(new RxSubscriber<BaseResponse>(rxManager, true) {
                    @Override
                    protected void _onNext(BaseResponse baseResponse) {
                        LogUtils.d("嵌套回调成功");
                        if (baseResponse.getCode() == 200) {
                            LogUtils.d("成功");
                        } else {
                            LogUtils.d("失败");
                        }
                    }
                });
    }

    /**
     * 多个请求的结果统一给出一个回调
     */
    public static void multipeRequestSingleCallBack(RxManager rxManager) {
        // zip pairs the first item from each source. Both sources are subscribed on the io
        // scheduler so they run at the same time, and an error from either one fails the whole
        // zip. Only the first response's data is kept; the sendCode result is dropped. These
        // sources carry no handleRespose, so they arrive as raw BaseResponse values.
        Observable.zip(Api.getService(HostType.USER).checkPhoneIsReg("13000000000").subscribeOn(Schedulers.io())
                , Api.getService(HostType.NEWS).sendCode("13000000000").subscribeOn(Schedulers.io())
                , new BiFunction<BaseResponse<Boolean>, BaseResponse, Boolean>() {
                    @Override
                    public Boolean apply(BaseResponse<Boolean> booleanBaseResponse, BaseResponse baseResponse) throws Exception {
                        return booleanBaseResponse.getData();
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxSubscriber<Boolean>(rxManager, true) {
                    @Override
                    protected void _onNext(Boolean aBoolean) {
                        LogUtils.d("多请求单回调成功" + aBoolean);
                    }
                });
    }

    // 测试
    public static void test(RxManager rxManager) {
        Api.getService(HostType.USER).getUserInfo(UserHelper.getUserId())
                .compose(RxHelper.handleIO())
                .compose(RxHelper.handleRespose())
                .filter(new Predicate<UserBean>() {
                    @Override
                    public boolean test(UserBean userBean) throws Exception {
                        if (userBean.getCanUseLoan() < 1000000) {
                            LogUtils.d("dev-----: = 在第一个请求后结束");
                            return false;
                        }
                        return true;
                    }
                })
                .flatMap(new Function<UserBean, ObservableSource<BaseResponse>>() {
                    @Override
                    public ObservableSource<BaseResponse> apply(UserBean userBean) throws Exception {
                        return Api.getService(HostType.NEWS).sendCode("13000000000")
                                .compose(RxHelper.handleIO());
                    }
                }).subscribe(new RxSubscriber<BaseResponse>(rxManager, true) {
            @Override
            protected void _onNext(BaseResponse baseResponse) {
                LogUtils.d("dev-----: = 第二个请求后结束");
            }
        });
    }

    // 每秒执行一次倒计时
    public static void delay1secondExcute(RxManager rxManager) {
        // take(3*24*60*60) caps the ticks at 259200, one per second for three days. The interval
        // is subscribed on io, and ticks are delivered on the main thread.
        Observable.interval(1000, TimeUnit.MILLISECONDS).take(3*24*60*60)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxSubscriber<Long>(rxManager,true) {
                    @Override
                    protected void _onNext(Long aLong) {
                        // The remaining time is a fixed start time plus 259,200,000 ms (three
                        // days, which still fits in an int) minus the current time. It is passed
                        // to Utils.getFitTimeSpan with 4 as the second argument. Each tick
                        // recomputes it from the clock rather than counting ticks.
                        LogUtils.d("dev----:倒计时 = " + Utils.getFitTimeSpan(TimeUtils.string2Millis("2019-11-08 00:00:00")+3*24*60*60*1000 - TimeUtils.getNowMills(),4));
                    }
                });
    }
}
