/*
 * Returns the given Activity when it is non-null, otherwise BaseConstants.mContext, which is null
 * until assigned.
 */
package com.jalnorio.webkit.baselib.utils;

import android.app.Activity;
import android.content.Context;

import com.jalnorio.webkit.baselib.constant.BaseConstants;

public class ContextUtils {
    /**
     * 页面已经脱离时退回到全局 Context。
     */
    public static Context getContext(Activity activity) {
        return activity != null ? activity : BaseConstants.mContext;
    }
}
