/*
 * Stateless helpers plus two watchers that keep global flags in BaseConstants current. The layout
 * listener re-checks the navigation bar on every layout pass. The lifecycle watcher counts started
 * activities for each application to drive isAppOnForeground.
 */
package com.jalnorio.wtyvideoplayerkit.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowInsets;

import com.jalnorio.webkit.baselib.constant.BaseConstants;

/**
 * 应用信息、dp 换算与导航栏判断。
 */
public class AppUtils {
    private static Application sWatchedApplication;

    public static int dp2px(Context context, int dp) {
        // Rounds to the nearest pixel; 10 dp at density 2.75 gives 27.5 + 0.5, which truncates to
        // 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static String getAppName(Context context) {
        ApplicationInfo info = context.getApplicationInfo();
        CharSequence label = context.getPackageManager().getApplicationLabel(info);
        // Returns "" rather than null when there is no label.
        return label == null ? "" : label.toString();
    }

    /**
     * 底部导航栏当前是否占据屏幕（窗口底部的稳定内边距大于 0）。
     */
    public static boolean isNavigationBarExist(Activity activity) {
        WindowInsets insets = activity.getWindow().getDecorView().getRootWindowInsets();
        // Insets are null while the decor view is not attached, which counts as no bar.
        return insets != null && insets.getStableInsetBottom() > 0;
    }

    /**
     * 页面布局变化时（导航栏显示或隐藏）更新 BaseConstants.isHasBottomBar。
     */
    public static void setGlobalLayoutListener(final Activity activity) {
        final View decorView = activity.getWindow().getDecorView();
        // The listener is never removed and runs on every layout pass of the activity's window.
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                BaseConstants.isHasBottomBar = isNavigationBarExist(activity);
            }
        });
    }

    /**
     * 维护 BaseConstants.isAppOnForeground：应用有页面处于可见（started）状态即为前台。
     * 从一个已经可见的页面调用，每个 Application 只登记一次。
     */
    public static void watchAppOnForeground(Activity activity) {
        Application application = activity.getApplication();
        // Repeat calls for the same application return here, so only one counter is ever
        // registered.
        if (application == sWatchedApplication) {
            return;
        }
        sWatchedApplication = application;
        BaseConstants.isAppOnForeground = true;
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            // Starts at 1 because the calling activity has already started, and its start callback
            // happened before registration.
            private int started = 1;

            @Override
            public void onActivityStarted(Activity a) {
                started++;
                BaseConstants.isAppOnForeground = true;
            }

            @Override
            public void onActivityStopped(Activity a) {
                // Clamped at 0 so a stop without a matching start cannot push the count negative.
                started = Math.max(0, started - 1);
                BaseConstants.isAppOnForeground = started > 0;
            }

            @Override
            public void onActivityCreated(Activity a, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityResumed(Activity a) {
            }

            @Override
            public void onActivityPaused(Activity a) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity a, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity a) {
            }
        });
    }
}
