/*
 * Keeps the first child of the activity's content frame sized to the visible window area. The
 * constructor registers a global layout listener that compares the visible height with the last
 * one seen. When the height changes, the listener either sets the child's height or restores
 * MATCH_PARENT, then requests layout. The activity must already have its content view set, or the
 * child lookup fails.
 */
package com.jalnorio.webkit.baselib.widget;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * adjustResize 在沉浸式状态栏下不生效：软键盘弹出时按可见区域重设内容高度。
 */
public class AndroidBug5497Workaround {
    protected final View mChildOfContent;
    protected final FrameLayout.LayoutParams frameLayoutParams;
    /**
     * Starts at zero, so the first positive reading always counts as a change.
     */
    private int usableHeightPrevious;

    public static void assistActivity(Activity activity) {
        new AndroidBug5497Workaround(activity);
    }

    protected AndroidBug5497Workaround(Activity activity) {
        FrameLayout content = activity.findViewById(android.R.id.content);
        mChildOfContent = content.getChildAt(0);
        frameLayoutParams = (FrameLayout.LayoutParams) mChildOfContent.getLayoutParams();
        mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                possiblyResizeChildOfContent();
            }
        });
    }

    protected int computeUsableHeight() {
        Rect r = new Rect();
        mChildOfContent.getWindowVisibleDisplayFrame(r);
        return r.bottom;
    }

    private void possiblyResizeChildOfContent() {
        int usableHeightNow = computeUsableHeight();
        if (usableHeightNow != usableHeightPrevious && usableHeightNow > 0) {
            int usableHeightSansKeyboard = mChildOfContent.getRootView().getHeight();
            int heightDifference = usableHeightSansKeyboard - usableHeightNow;
            // Example: a root of 2400 px with a visible bottom of 1500 gives a difference of 900,
            // more than 600, so the height becomes 1500. A bottom of 2400 gives 0, which restores
            // MATCH_PARENT.
            if (heightDifference > usableHeightSansKeyboard / 4) {
                // 键盘弹出
                frameLayoutParams.height = usableHeightSansKeyboard - heightDifference;
            } else {
                // 键盘收起
                frameLayoutParams.height = FrameLayout.LayoutParams.MATCH_PARENT;
            }
            mChildOfContent.requestLayout();
            usableHeightPrevious = usableHeightNow;
        }
    }
}
