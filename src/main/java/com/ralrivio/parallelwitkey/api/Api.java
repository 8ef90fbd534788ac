/*
 * Lazily builds one Retrofit ApiService per host type and one shared OkHttpClient, both created
 * under the class lock and cached for the life of the process. Every request sent through that
 * client passes through HostInterceptor. The interceptor first swaps in the method's @BaseUrl host
 * and then applies the server property, so the property wins when both are present.
 * uploadConfiguration applies the same property to Qiniu uploads through a fixed zone.
 */
package com.ralrivio.parallelwitkey.api;

import android.util.SparseArray;

import com.qiniu.android.common.FixedZone;
import com.qiniu.android.storage.Configuration;
import com.ralrivio.parallelwitkey.annotation.BaseUrl;

import java.io.IOException;
import java.lang.reflect.Method;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Invocation;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.POST;

/**
 * 网络请求入口: getService(HostType) 取对应域名的 ApiService.
 * 方法上的 @BaseUrl 会替换该次请求的域名.
 * 系统属性 "parallelwitkey.server" (如 http://127.0.0.1:8080) 存在时, 所有请求的协议、主机和端口都换成它, 路径不变.
 */
public class Api {

    public static final String SERVER_PROPERTY = "parallelwitkey.server";

    /**
     * Entries are never removed, so each host type gets its ApiService built once, and later calls
     * reuse it.
     */
    private static final SparseArray<ApiService> sServices = new SparseArray<>();
    private static OkHttpClient sOkHttpClient;

    public static synchronized ApiService getService(int hostType) {
        ApiService service = sServices.get(hostType);
        if (service == null) {
            // Retrofit.Builder rejects a base URL whose path does not end in "/", so
            // ApiConstants.getHost must return one that does.
            service = new Retrofit.Builder()
                    .baseUrl(ApiConstants.getHost(hostType).trim())
                    .client(getOkHttpClient())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build()
                    .create(ApiService.class);
            sServices.put(hostType, service);
        }
        return service;
    }

    /**
     * All ApiService instances share this client, and App also registers it for Glide, so the 15s
     * connect timeout, the 20s read and write timeouts and the interceptor apply to every one of
     * them.
     */
    public static synchronized OkHttpClient getOkHttpClient() {
        if (sOkHttpClient == null) {
            sOkHttpClient = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(20, TimeUnit.SECONDS)
                    .writeTimeout(20, TimeUnit.SECONDS)
                    .addInterceptor(new HostInterceptor())
                    .build();
        }
        return sOkHttpClient;
    }

    /**
     * 七牛上传的配置: "parallelwitkey.server" 存在时, 上传也发往它 (不经七牛的区域查询).
     */
    public static Configuration uploadConfiguration() {
        Configuration.Builder builder = new Configuration.Builder();
        String server = System.getProperty(SERVER_PROPERTY);
        if (server != null && !server.isEmpty()) {
            // HttpUrl.get throws IllegalArgumentException when the value is not an http or https
            // URL.
            HttpUrl origin = HttpUrl.get(server);
            builder.zone(new FixedZone(new String[]{origin.host() + ":" + origin.port()}));
        }
        return builder.build();
    }

    /**
     * 处理 @BaseUrl 与 "parallelwitkey.server"
     */
    private static class HostInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            HttpUrl url = request.url();
            // Retrofit tags each request it builds with an Invocation. Requests made directly on
            // the client carry no tag and skip the @BaseUrl step.
            Invocation invocation = request.tag(Invocation.class);
            if (invocation != null) {
                Method method = invocation.method();
                BaseUrl baseUrl = method.getAnnotation(BaseUrl.class);
                String relative = relativePath(method);
                // Both parts are required: a method with @BaseUrl but neither @POST nor @GET keeps
                // the URL Retrofit built.
                if (baseUrl != null && relative != null) {
                    HttpUrl target = HttpUrl.get(baseUrl.value().trim() + relative);
                    // The rebuilt URL takes only the annotation path, so the encoded query from
                    // Retrofit's URL (its @Query parameters) is copied across.
                    url = target.newBuilder().encodedQuery(url.encodedQuery()).build();
                }
            }
            // The property is read on every request, so setting or clearing it takes effect
            // without rebuilding the client.
            String server = System.getProperty(SERVER_PROPERTY);
            if (server != null && !server.isEmpty()) {
                HttpUrl origin = HttpUrl.get(server);
                url = url.newBuilder().scheme(origin.scheme()).host(origin.host()).port(origin.port()).build();
            }
            return chain.proceed(request.newBuilder().url(url).build());
        }

        private static String relativePath(Method method) {
            POST post = method.getAnnotation(POST.class);
            if (post != null) return post.value();
            GET get = method.getAnnotation(GET.class);
            return get == null ? null : get.value();
        }
    }
}
