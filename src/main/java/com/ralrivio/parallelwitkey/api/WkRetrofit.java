/*
 * Turns an annotated service interface into a proxy whose methods each send one form-encoded POST
 * over OkHttp. Progress is reported twice: as items on the returned reactive stream, and as
 * StartState, ResponseState, FailureState and completeState events on the default EventBus.
 * getApiService builds the proxy once, and create wraps each interface call in a deferred
 * Flowable. On subscription, request reads the method's annotations, serialises its @Field
 * arguments through getParameter and queues the call. Every event carries the method's @POST path,
 * so listeners can tell requests apart.
 */
package com.ralrivio.parallelwitkey.api;

import android.support.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.LogUtils;
import com.ralrivio.parallelwitkey.annotation.BaseUrl;
import com.ralrivio.parallelwitkey.utils.CSharpSignUtil;
import com.ralrivio.parallelwitkey.utils.ClassTypeReflect;
import com.ralrivio.parallelwitkey.utils.JsonUtil;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import retrofit2.http.Field;
import retrofit2.http.POST;

public class WkRetrofit {

    /**
     * Both statics are filled together on the first getApiService call; later calls find mRetrofit
     * set and return the same proxy.
     */
    private static WkRetrofit mRetrofit = null;
    private static ApiService mApiService;

    /**
     * Taken from Api.getOkHttpClient() on the first request and reused for every later request
     * from this instance.
     */
    private OkHttpClient mClient;

    public static ApiService getApiService() {
        if (mRetrofit == null) {
            mRetrofit = new WkRetrofit();
            mApiService = mRetrofit.create(ApiService.class);
        }
        return mApiService;
    }

    /**
     * Every interface method returns the request as a Flowable, or as an Observable where it is
     * declared so. Nothing is sent until someone subscribes.
     */
    private <T> T create(final Class<T> service) {

        //创建一个InvocationHandler用类处理动态代理的对象调用，
        InvocationHandler handler = new InvocationHandler() {
            // 参数说明如下 proxy:调用函数的代理对象 ，method:调用函数的反射对象 args:调用函数的参数
            @Override
            public Object invoke(Object o, final Method method, @Nullable final Object[] args) throws Throwable {

                // Flowable.create runs this source once per subscriber, so subscribing twice to
                // one returned stream sends the request twice. subscribeOn(io) builds and queues
                // the request on an io thread, OkHttp answers on its own threads, and observeOn
                // moves items and terminal signals to the main thread.
                Flowable<Object> flowable = Flowable.create(new FlowableOnSubscribe<Object>() {
                    @Override
                    public void subscribe(FlowableEmitter<Object> e) throws Exception {
                        request(method, args, e);
                    }
                }, BackpressureStrategy.BUFFER)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
                // A method declared as an Observable gets the same stream as one.
                return method.getReturnType() == Observable.class ? flowable.toObservable() : flowable;
            }
        };

        return (T) Proxy.newProxyInstance(service.getClassLoader(), new Class[]{service}, handler);
    }

    private void request(final Method method, @Nullable Object[] args, final FlowableEmitter emitter) {
        // Both annotations are read with no fallback, so each proxied method needs @BaseUrl and
        // @POST. The URL is their plain concatenation, so one of the two values has to supply the
        // separating slash.
        BaseUrl baseUrl = method.getAnnotation(BaseUrl.class);
        final POST post = method.getAnnotation(POST.class);

        String data = getParameter(method, args);

        // The header set is empty, and passing it to headers() replaces whatever the builder held,
        // so no custom headers are sent.
        Headers.Builder builder = new Headers.Builder();
        Headers headers = builder.build();

        // The form has two fields: data is the JSON string, and token is computed by
        // CSharpSignUtil from that same string, so data must not change after the token is made.
        FormBody formBody = new FormBody.Builder()
                .add("data", data)
                .add("token", CSharpSignUtil.getToken(data))
                .build();

        if (mClient == null) {
            mClient = Api.getOkHttpClient();
        }
        Request request = new Request.Builder()
                .url(baseUrl.value() + post.value())//baseUrl
                .post(formBody)
                .headers(headers)
                .build();

        // Posted on the io thread before the call is queued, so listeners see it ahead of any
        // outcome event for the same path.
        EventBus.getDefault().post(new StartState(post.value()));
        Call call = mClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A transport failure posts FailureState with the exception message and code left
                // at 0. The stream then completes, so the subscriber gets neither an item nor an
                // error.
                EventBus.getDefault().post(new FailureState(post.value(),e.getMessage()));
                EventBus.getDefault().post(new completeState(post.value()));
                emitter.onComplete();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // string() reads the whole body into memory and closes it, so it is read once and
                // the result is reused for logging and parsing.
                String str = response.body().string();
                LogUtils.json(str);

                try {
                    JSONObject jsonObject = new JSONObject(str);
                    // A missing code makes getInt throw JSONException, which lands in the catch
                    // below.
                    if (jsonObject.getInt("code") == 200) {
                        // Listeners get the raw JSONObject first. The subscriber gets it converted
                        // into the class ClassTypeReflect takes from the method's return type, and
                        // a null conversion emits nothing.
                        EventBus.getDefault().post(new ResponseState(post.value(), jsonObject));
                        Object obj = JsonUtil.convertBean(jsonObject, ClassTypeReflect.getMethodReturnClassType(method));
                        if (obj != null) {
                            emitter.onNext(obj);
                        }
                    } else {
                        // Any code other than 200 posts the server message with that code and
                        // fails the stream with the same message.
                        EventBus.getDefault().post(new FailureState(post.value(), jsonObject.getString("message"), jsonObject.getInt("code")));
                        emitter.onError(new Throwable(jsonObject.getString("message")));
                    }

                } catch (Throwable throwable) {
                    // Parse and conversion errors are only printed and posted as a FailureState
                    // with code 0. The stream is not failed; it completes below.
                    throwable.printStackTrace();
                    EventBus.getDefault().post(new FailureState(post.value(),"解析异常"));
                }
                // Reached after both branches of the try. After onError the emitter has already
                // terminated, so RxJava ignores this onComplete.
                EventBus.getDefault().post(new completeState(post.value()));
                emitter.onComplete();
            }

        });

    }


    /**
     * 处理请求参数
     */
    private String getParameter(Method method, Object[] args) {

        Map<String, Object> maps = new HashMap<>();

        Annotation[][] annotations = method.getParameterAnnotations();
        // annotations has one entry per parameter, in declaration order, so index i matches
        // args[i]. With no parameters the loop never runs. Parameters without @Field are dropped,
        // and a repeated @Field name keeps the later argument.
        for (int i = 0; i < annotations.length; i++) {
            Annotation[] annotation = annotations[i];
            for (Annotation annotation1 : annotation) {
                if (annotation1 instanceof Field) {
                    Field field = (Field) annotation1;
                    maps.put(field.value(), args[i]);
                }
            }
        }

        // HashMap gives no key order. The replaceAll removes every backslash fastjson wrote: a
        // String argument holding {"a":1} is serialised as "{\"a\":1}" and leaves as "{"a":1}".
        String json = JSON.toJSONString(maps);
        json = json.replaceAll("\\\\", "");
        return json;
    }


    public static class StartState {
        String interFaceName;

        public StartState(String interFaceName) {
            this.interFaceName = interFaceName;
        }

        public String getInterFaceName() {
            return interFaceName;
        }

        public void setInterFaceName(String interFaceName) {
            this.interFaceName = interFaceName;
        }

    }

    /**
     * The two-argument constructor leaves code at 0; transport and parse failures use it, while
     * server errors pass the response code.
     */
    public static class FailureState {
        String interFaceName;
        String msg;
        int code;

        public FailureState(String interFaceName, String msg, int code) {
            this.interFaceName = interFaceName;
            this.msg = msg;
            this.code = code;
        }

        public FailureState(String interFaceName, String msg) {
            this.interFaceName = interFaceName;
            this.msg = msg;

        }

        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public String getInterFaceName() {
            return interFaceName;
        }

        public void setInterFaceName(String interFaceName) {
            this.interFaceName = interFaceName;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

    }

    /**
     * Posted with the whole parsed response before it is converted for the subscriber.
     */
    public static class ResponseState {
        String interFaceName;
        JSONObject data;

        public ResponseState(String interFaceName, JSONObject data) {
            this.interFaceName = interFaceName;
            this.data = data;
        }

        public String getInterFaceName() {
            return interFaceName;
        }

        public void setInterFaceName(String interFaceName) {
            this.interFaceName = interFaceName;
        }

        public JSONObject getData() {
            return data;
        }

        public void setData(JSONObject data) {
            this.data = data;
        }
    }

    /**
     * Posted as the final event of a request, after its outcome event.
     */
    public static class completeState {
        String interFaceName;

        public completeState(String interFaceName) {
            this.interFaceName = interFaceName;
        }

        public String getInterFaceName() {
            return interFaceName;
        }

        public void setInterFaceName(String interFaceName) {
            this.interFaceName = interFaceName;
        }

    }
}
