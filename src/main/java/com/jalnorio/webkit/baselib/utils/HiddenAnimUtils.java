/*
 * Animates a view's layout height with a ValueAnimator, 300 ms by default. Opening grows the
 * height from 0 to the height given at creation. Closing shrinks it from the current height to 0
 * and hides the view at the end, while closeAnimate1 moves it to any target and leaves it visible.
 * An instance keeps only the height, so one instance can drive several views.
 */
package com.jalnorio.webkit.baselib.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * 播放器的展开、收起动画：改变视图的高度。
 */
public class HiddenAnimUtils {
    private static final long DEFAULT_DURATION = 300;
    private final int mHeight;

    /**
     * @param height 展开后的高度（像素，与放入容器时的布局高度相同）
     */
    public static HiddenAnimUtils newInstance(Context context, View view, int height) {
        return new HiddenAnimUtils(context, height);
    }

    private HiddenAnimUtils(Context context, int height) {
        mHeight = height;
    }

    public void openAnim(View view) {
        openAnim(view, DEFAULT_DURATION);
    }

    public void openAnim(View view, long duration) {
        // The view is made visible before the first frame so the growth from 0 can be seen; with
        // mHeight 600 the height runs from 0 to 600.
        view.setVisibility(View.VISIBLE);
        animate(view, 0, mHeight, duration, false);
    }

    public void closeAnimate(View view) {
        closeAnimate(view, DEFAULT_DURATION);
    }

    public void closeAnimate(View view, long duration) {
        animate(view, view.getHeight(), 0, duration, true);
    }

    /**
     * 把视图的高度动画到 toHeight（像素），视图保持可见。
     */
    public void closeAnimate1(View view, long duration, int toHeight) {
        animate(view, view.getHeight(), toHeight, duration, false);
    }

    private void animate(final View view, int from, int to, long duration, final boolean goneAtEnd) {
        ValueAnimator animator = ValueAnimator.ofInt(from, to);
        animator.setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                ViewGroup.LayoutParams lp = view.getLayoutParams();
                if (lp != null) {
                    // Writing the layout params on each frame triggers a relayout; a view without
                    // layout params is left unchanged.
                    lp.height = (int) animation.getAnimatedValue();
                    view.setLayoutParams(lp);
                }
            }
        });
        if (goneAtEnd) {
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // onAnimationEnd also runs after a cancel, so a cancelled close still ends
                    // GONE.
                    view.setVisibility(View.GONE);
                }
            });
        }
        animator.start();
    }
}
