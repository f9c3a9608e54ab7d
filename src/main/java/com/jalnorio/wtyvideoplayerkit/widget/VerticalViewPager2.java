package com.jalnorio.wtyvideoplayerkit.widget;

import android.content.Context;
import android.util.AttributeSet;
import androidx.viewpager.widget.ViewPager;

public class VerticalViewPager2 extends ViewPager {
    public VerticalViewPager2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

}
