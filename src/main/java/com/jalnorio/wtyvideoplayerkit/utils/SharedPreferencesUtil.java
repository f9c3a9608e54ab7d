package com.jalnorio.wtyvideoplayerkit.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 插件的偏好设置（一个文件）。
 */
public class SharedPreferencesUtil {
    private static final String FILE_NAME = "wtyvideoplayerkit";

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void saveStringData(Context context, String key, String value) {
        preferences(context).edit().putString(key, value).apply();
    }

    public static String getStringData(Context context, String key, String defValue) {
        return preferences(context).getString(key, defValue);
    }

    public static void saveBooleanData(Context context, String key, boolean value) {
        preferences(context).edit().putBoolean(key, value).apply();
    }
}
