/*
 * A thin bar view that draws a translucent white background, then a filled part in the theme
 * colour whose width is progress out of max.
 */
package com.jalnorio.wtyvideoplayerkit.mediaplayer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.jalnorio.wtyvideoplayerkit.mediaplayer.videovertical.ProgressBarView;

/**
 * 竖屏播放器底部的细进度条：半透明底色上画已播放的一段（主题色），取值 0..max。
 * 高度与位置由 BaseVerticalFragment.changeLayout 通过 FrameLayout.LayoutParams 设置。
 */
public class AnnProgress extends View {
    private final Paint paint = new Paint();
    private int max = 100;
    private int progress;

    public AnnProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMax(int max) {
        // Clamped to at least 1 so the division in width never divides by zero.
        this.max = Math.max(1, max);
        invalidate();
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setColor(0x33ffffff);
        canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
        paint.setColor(ProgressBarView.themeColor());
        canvas.drawRect(0, 0, width(progress), getHeight(), paint);
    }

    private float width(int value) {
        // Progress is first clamped to 0..max: width 300, max 200 and progress 50 give 75, and
        // progress 250 fills all 300.
        return getWidth() * Math.max(0, Math.min(value, max)) / (float) max;
    }

}
