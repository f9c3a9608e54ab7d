package com.jalnorio.wtyvideoplayerkit.utils;

import android.view.Gravity;
import android.widget.Toast;

import com.jalnorio.webkit.baselib.constant.BaseConstants;

/**
 * 提示信息。
 */
public class ToastUtils {
    /**
     * 横屏时居中显示，竖屏时在默认位置。
     */
    public static void showLongByOrientation(String msg, boolean isLandscape) {
        Toast toast = Toast.makeText(BaseConstants.mContext, msg, Toast.LENGTH_LONG);
        if (isLandscape) {
            toast.setGravity(Gravity.CENTER, 0, 0);
        }
        toast.show();
    }
}
