package com.jalnorio.wtyvideoplayerkit.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * 上下翻页的 ViewPager（竖屏播放列表全屏时一页一个条目）：每页的横向位移换成纵向，触摸事件的 x、y
 * 按宽高比例互换后交给 ViewPager，所以上滑到下一页、下拉回上一页。setAdapter、setCurrentItem 与
 * setOnPageChangeListener 都是 ViewPager 自己的。
 */
public class VerticalViewPager2 extends ViewPager {
    public VerticalViewPager2(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOverScrollMode(OVER_SCROLL_NEVER);
        setPageTransformer(true, new PageTransformer() {
            @Override
            public void transformPage(View page, float position) {
                page.setTranslationX(page.getWidth() * -position);
                page.setTranslationY(page.getHeight() * position);
            }
        });
    }

    private MotionEvent swapXY(MotionEvent ev) {
        float width = getWidth();
        float height = getHeight();
        ev.setLocation(ev.getY() / height * width, ev.getX() / width * height);
        return ev;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean intercepted = super.onInterceptTouchEvent(swapXY(ev));
        // 还原坐标，交给子视图的仍是原来的事件
        swapXY(ev);
        return intercepted;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return super.onTouchEvent(swapXY(ev));
    }

}
