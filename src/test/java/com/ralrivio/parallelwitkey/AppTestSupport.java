package com.ralrivio.parallelwitkey;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.ralrivio.parallelwitkey.api.Api;
import com.ralrivio.parallelwitkey.bean.UserBean;
import com.ralrivio.parallelwitkey.utils.SpUtils;

import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * What the tests share: the server stand-in (started once, every host of the app pointed at it),
 * waiting for a request to come back, and a stored user as the app keeps it after logging in.
 */
public final class AppTestSupport {

    private static StubServer server;

    private AppTestSupport() {
    }

    /**
     * The running server stand-in, emptied: each test puts the records it needs.
     */
    public static synchronized StubServer server() {
        try {
            if (server == null) {
                server = new StubServer(0).start();
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        System.setProperty(Api.SERVER_PROPERTY, server.baseUrl());
        server.clear();
        return server;
    }

    /**
     * Runs the main looper until the condition holds: requests answer on RxJava's io threads and
     * come back through the main looper.
     */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
        ShadowLooper.idleMainLooper();
    }

    /**
     * Stores the user in the server stand-in and in the app's preferences, as a login leaves it.
     */
    public static UserBean logIn(String userJson) {
        JsonObject stored = server.put("users", userJson);
        UserBean user = new Gson().fromJson(stored, UserBean.class);
        SpUtils.saveUser(user);
        return user;
    }
}
