package com.jalnorio.wtyvideoplayerkit.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowInsets;

import com.jalnorio.webkit.baselib.constant.BaseConstants;

/**
 * 应用信息、dp 换算与导航栏判断。
 */
public class AppUtils {

    public static int dp2px(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static String getAppName(Context context) {
        ApplicationInfo info = context.getApplicationInfo();
        CharSequence label = context.getPackageManager().getApplicationLabel(info);
        return label == null ? "" : label.toString();
    }

    /**
     * 底部导航栏当前是否占据屏幕（窗口底部的稳定内边距大于 0）。
     */
    public static boolean isNavigationBarExist(Activity activity) {
        WindowInsets insets = activity.getWindow().getDecorView().getRootWindowInsets();
        return insets != null && insets.getStableInsetBottom() > 0;
    }

    /**
     * 页面布局变化时（导航栏显示或隐藏）更新 BaseConstants.isHasBottomBar。
     */
    public static void setGlobalLayoutListener(final Activity activity) {
        final View decorView = activity.getWindow().getDecorView();
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                BaseConstants.isHasBottomBar = isNavigationBarExist(activity);
            }
        });
    }
}
