/*
 * Stand-in for okhttputils (com.zhy.http.okhttp), which is not served by any registry: keeps the
 * OkHttpClient that later requests go through. okhttp3 itself is the real, served library.
 */
package com.zhy.http.okhttp;

import okhttp3.OkHttpClient;

public class OkHttpUtils {
    private static volatile OkHttpUtils mInstance;
    private final OkHttpClient mOkHttpClient;

    private OkHttpUtils(OkHttpClient okHttpClient) {
        mOkHttpClient = okHttpClient == null ? new OkHttpClient() : okHttpClient;
    }

    public static OkHttpUtils initClient(OkHttpClient okHttpClient) {
        // Replaces the instance on every call; okhttputils keeps its first instance, ignoring
        // later clients.
        mInstance = new OkHttpUtils(okHttpClient);
        return mInstance;
    }

    public static OkHttpUtils getInstance() {
        return mInstance == null ? initClient(null) : mInstance;
    }

    public OkHttpClient getOkHttpClient() {
        return mOkHttpClient;
    }
}
