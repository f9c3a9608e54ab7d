/*
 * Asks the process-wide WebView CookieManager for the cookie header of a URL and turns a null
 * answer into an empty string.
 */
package com.jalnorio.webkit.baselib.utils;

import android.content.Context;
import android.webkit.CookieManager;

public class CookieUtil {
    /**
     * WebView 为该地址保存的 cookie，没有时返回空字符串。
     */
    public static String getCookie(Context context, String url) {
        String cookie = CookieManager.getInstance().getCookie(url);
        return cookie == null ? "" : cookie;
    }
}
