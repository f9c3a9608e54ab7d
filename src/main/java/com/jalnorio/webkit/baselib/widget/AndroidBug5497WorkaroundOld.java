/*
 * Does the same resizing as the base class, but the usable height leaves out the top inset of the
 * visible frame.
 */
package com.jalnorio.webkit.baselib.widget;

import android.app.Activity;
import android.graphics.Rect;

/**
 * 旧的做法（华为等机型）：按可见区域的高度（bottom - top）而不是底边计算。
 */
public class AndroidBug5497WorkaroundOld extends AndroidBug5497Workaround {

    public static void assistActivity(Activity activity) {
        new AndroidBug5497WorkaroundOld(activity);
    }

    private AndroidBug5497WorkaroundOld(Activity activity) {
        super(activity);
    }

    @Override
    protected int computeUsableHeight() {
        Rect r = new Rect();
        mChildOfContent.getWindowVisibleDisplayFrame(r);
        // Example: top 80 and bottom 2400 give 2320, which the base compares with the root height.
        return r.bottom - r.top;
    }
}
