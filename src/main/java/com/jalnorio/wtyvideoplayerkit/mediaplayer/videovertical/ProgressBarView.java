/*
 * Draws a progress ring clamped to 0..100. setProgress stores the value and requests a redraw;
 * onDraw sizes the stroke from the view, paints the full background ring, then paints the progress
 * arc over it.
 */
package com.jalnorio.wtyvideoplayerkit.mediaplayer.videovertical;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.jalnorio.webkit.baselib.constant.BaseConstants;

/**
 * 圆环进度（0..100）：半透明白色底环上按进度画主题色圆弧，从 12 点方向顺时针。
 * 竖屏播放器播放完成后的倒计时进度用它，章节目录的学习进度用其子类 ChapterProgressBarView。
 */
public class ProgressBarView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int progress;

    public ProgressBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
    }

    public void setProgress(int progress) {
        // Out-of-range input is clamped, e.g. 150 becomes 100 and -5 becomes 0.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The stroke is an eighth of the shorter side, at least 2 px. A 96x120 view gives 12 px,
        // and the oval is inset by half of that (6 px) so the stroke stays inside the bounds.
        float stroke = Math.max(2, Math.min(getWidth(), getHeight()) / 8f);
        paint.setStrokeWidth(stroke);
        oval.set(stroke / 2, stroke / 2, getWidth() - stroke / 2, getHeight() - stroke / 2);
        paint.setColor(0x4dffffff);
        canvas.drawArc(oval, 0, 360, false, paint);
        paint.setColor(themeColor());
        // -90 degrees starts at 12 o'clock, and each percent is 3.6 degrees, so 25 sweeps 90
        // degrees to 3 o'clock.
        canvas.drawArc(oval, -90, progress * 3.6f, false, paint);
    }

    /** 主题色只认 "#RRGGBB"，否则用默认绿色 #21c761。 */
    public static int themeColor() {
        String theme = BaseConstants.THEMECOLOR_STRING;
        return Color.parseColor(theme != null && theme.startsWith("#") && theme.length() == 7 ? theme : "#21c761");
    }

}
