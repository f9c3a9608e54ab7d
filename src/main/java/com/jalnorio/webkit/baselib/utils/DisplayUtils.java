/*
 * Converts dp to pixels using the resources' density, and reads the full display size through a
 * lazily made singleton whose pixel methods query the display again on each call.
 */
package com.jalnorio.webkit.baselib.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

/**
 * dp 换算与屏幕的真实像素尺寸。
 */
public class DisplayUtils {
    private static DisplayUtils sInstance;

    public static synchronized DisplayUtils getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new DisplayUtils();
        }
        return sInstance;
    }

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel. For example, 10 dp at density
        // 2.75 is 27.5, plus 0.5 gives 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    private DisplayMetrics realMetrics(Context context) {
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // getRealMetrics counts the system bar areas, unlike getMetrics.
        wm.getDefaultDisplay().getRealMetrics(metrics);
        return metrics;
    }

    /** 屏幕高度（像素，含状态栏和导航栏） */
    public int getDpiH(Context context) {
        return realMetrics(context).heightPixels;
    }

    /** 屏幕宽度（像素） */
    public int getDpiW(Context context) {
        return realMetrics(context).widthPixels;
    }
}
