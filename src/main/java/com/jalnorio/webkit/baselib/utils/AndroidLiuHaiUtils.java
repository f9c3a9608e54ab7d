/*
 * Reads device facts from Build and the window insets: maker and model names, whether the display
 * has a top cutout, and the height that content should start below. Cutout data exists only from
 * Android P on.
 */
package com.jalnorio.webkit.baselib.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.WindowInsets;

/**
 * 刘海屏与状态栏高度、机型判断。
 */
public class AndroidLiuHaiUtils {

    public static boolean isHUAWEI() {
        // Case-insensitive match of Build.MANUFACTURER against two fixed names.
        return "HUAWEI".equalsIgnoreCase(Build.MANUFACTURER) || "HONOR".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static boolean isXiaomi() {
        return "Xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static String getSystemModel() {
        return Build.MODEL == null ? "" : Build.MODEL;
    }

    private static DisplayCutout getCutout(Activity activity) {
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return null;
        }
        WindowInsets insets = activity.getWindow().getDecorView().getRootWindowInsets();
        // getRootWindowInsets gives null while the decor view is not attached, so no cutout is
        // reported then.
        return insets == null ? null : insets.getDisplayCutout();
    }

    public static boolean hasNotchScreen(Activity activity) {
        DisplayCutout cutout = getCutout(activity);
        return cutout != null && cutout.getSafeInsetTop() > 0;
    }

    /**
     * 刘海的高度；没有刘海时为状态栏高度，内容从它下面开始。
     */
    public static int getNotchScreenHeight(Activity activity) {
        DisplayCutout cutout = getCutout(activity);
        if (cutout != null && cutout.getSafeInsetTop() > 0) {
            return cutout.getSafeInsetTop();
        }
        // Example: with no cutout, or below API P, a status bar of 63 px gives 63.
        return getStatusBarHeight(activity);
    }

    public static int getStatusBarHeight(Context context) {
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // Looks up the framework dimension by name; a missing resource gives id 0 and a height of
        // 0.
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }
}
