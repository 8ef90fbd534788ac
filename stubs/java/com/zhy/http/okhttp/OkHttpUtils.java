// Stand-in for okhttputils (com.zhy:okhttputils, not served by any registry): only the members this app calls.
package com.zhy.http.okhttp;

import com.zhy.http.okhttp.builder.GetBuilder;

import okhttp3.OkHttpClient;

/**
 * Entry point: OkHttpUtils.get().url(u).build().execute(callback), on one shared OkHttpClient.
 */
public class OkHttpUtils {

    private static OkHttpClient client;

    public static synchronized OkHttpClient getOkHttpClient() {
        if (client == null) {
            client = new OkHttpClient();
        }
        return client;
    }

    public static GetBuilder get() {
        return new GetBuilder();
    }
}
