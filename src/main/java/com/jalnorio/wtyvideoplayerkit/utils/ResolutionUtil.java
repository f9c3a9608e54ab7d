package com.jalnorio.wtyvideoplayerkit.utils;

import android.content.Context;

/**
 * 按设计稿（360dp 宽）换算成当前屏幕的像素。
 */
public class ResolutionUtil {
    private static final float DESIGN_WIDTH_DP = 360f;
    private static ResolutionUtil sInstance;
    private final Context mContext;

    private ResolutionUtil(Context context) {
        mContext = context.getApplicationContext();
    }

    public static synchronized ResolutionUtil getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new ResolutionUtil(context);
        }
        return sInstance;
    }

    public int px2dp2pxWidth(float value) {
        int screenWidth = mContext.getResources().getDisplayMetrics().widthPixels;
        return (int) (value * screenWidth / DESIGN_WIDTH_DP + 0.5f);
    }
}
