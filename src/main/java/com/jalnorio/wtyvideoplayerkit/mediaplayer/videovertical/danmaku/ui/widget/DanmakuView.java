/*
 * Keeps its own danmaku clock and draws each visible item at a position worked out from that
 * clock. While playing, the clock is a base position plus elapsed uptime; while paused it is a
 * frozen position. start, seekTo, pause and resume only adjust these values. onDraw reads the
 * clock once per frame, lays items out by list index, and schedules another frame only while
 * playing and at least one item is unfinished.
 */
package com.jalnorio.wtyvideoplayerkit.mediaplayer.videovertical.danmaku.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import com.jalnorio.wtyvideoplayerkit.mediaplayer.videovertical.danmaku.danmaku.model.BaseDanmaku;
import com.jalnorio.wtyvideoplayerkit.mediaplayer.videovertical.danmaku.danmaku.model.IDanmakus;
import com.jalnorio.wtyvideoplayerkit.mediaplayer.videovertical.danmaku.danmaku.model.android.Danmakus;
import com.jalnorio.wtyvideoplayerkit.mediaplayer.videovertical.danmaku.danmaku.parser.BaseDanmakuParser;

/**
 * 盖在视频上的弹幕层：每条弹幕在它的时间（毫秒，BaseDanmaku.setTime）出现，在 DURATION 毫秒内从右向左
 * 滚过整个宽度，按加入顺序轮流排在各行。
 * 弹幕时间要跟着播放器走，由持有者驱动：prepare(parser) 载入 parser 给出的弹幕；start(positionMs) 从
 * 播放位置开始走时；seekTo(positionMs) 拖动后对齐；pause()/resume() 随播放器暂停/继续；
 * getCurrentTime() 是当前弹幕时间。addDanmaku 随时加入一条，getDanmakus() 可增删。
 */
public class DanmakuView extends View {
    public static final long DURATION = 4000;
    private static final float LINE_SPACE = 8;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final IDanmakus danmakus = new Danmakus();
    private long position;
    private long clockStart;
    private boolean playing;

    public DanmakuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void prepare(BaseDanmakuParser parser) {
        IDanmakus parsed = parser.getDanmakus();
        if (parsed != null) {
            for (BaseDanmaku danmaku : parsed.getItems()) {
                danmakus.addItem(danmaku);
            }
        }
        invalidate();
    }

    public void addDanmaku(BaseDanmaku danmaku) {
        danmakus.addItem(danmaku);
        invalidate();
    }

    /** 载入的全部弹幕；增删后由调用者 invalidate()。 */
    public IDanmakus getDanmakus() {
        return danmakus;
    }

    public void start(long positionMs) {
        playing = true;
        seekTo(positionMs);
    }

    public void seekTo(long positionMs) {
        position = positionMs;
        // Seeking while paused moves the frozen time without starting the clock.
        clockStart = SystemClock.uptimeMillis();
        invalidate();
    }

    public void pause() {
        // Freezes the clock at its current reading before playing goes false; the order matters
        // because getCurrentTime reads playing.
        position = getCurrentTime();
        playing = false;
    }

    public void resume() {
        // Does nothing while already playing, so repeated resume calls do not reset the clock
        // base.
        if (!playing) {
            start(position);
        }
    }

    public long getCurrentTime() {
        // With position 5000 and 1200 ms of uptime elapsed since clockStart, this returns 6200;
        // while paused it stays at 5000.
        return playing ? position + SystemClock.uptimeMillis() - clockStart : position;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        long now = getCurrentTime();
        boolean pending = false;
        for (int i = 0; i < danmakus.getItems().size(); i++) {
            BaseDanmaku danmaku = danmakus.getItems().get(i);
            long shown = now - danmaku.getTime();
            // Any unfinished item, including one that starts later, keeps the redraw loop running.
            if (shown < DURATION) {
                pending = true;
            }
            if (shown < 0 || shown >= DURATION || danmaku.text == null) {
                continue;
            }
            paint.setTextSize(danmaku.textSize);
            float width = paint.measureText(danmaku.text) + 2 * danmaku.padding;
            float height = danmaku.textSize + 2 * danmaku.padding;
            // The number of rows that fit the view height, at least one. A 600 px view with 40 px
            // text and 4 px padding has 48 px items plus 8 px spacing, which gives 10 rows.
            int lines = Math.max(1, (int) (getHeight() / (height + LINE_SPACE)));
            // The row comes from the item's index in the whole list, so item 13 uses row 3 even
            // when earlier items are not on screen.
            float top = (i % lines) * (height + LINE_SPACE);
            // Moves from the right edge to fully past the left edge over DURATION. With a 1080 px
            // view, a 120 px item and 2000 ms shown, left is 1080 - 1200 * 0.5 = 480.
            float left = getWidth() - (getWidth() + width) * shown / DURATION;
            if (danmaku.borderColor != 0) {
                paint.setStyle(Paint.Style.STROKE);
                paint.setColor(danmaku.borderColor);
                canvas.drawRect(left, top, left + width, top + height, paint);
                paint.setStyle(Paint.Style.FILL);
            }
            paint.setColor(danmaku.textColor);
            // ascent() is negative, so subtracting it places the top of the text at the padding
            // inside the box.
            canvas.drawText(danmaku.text, left + danmaku.padding, top + danmaku.padding - paint.ascent(), paint);
        }
        if (playing && pending) {
            postInvalidateOnAnimation();
        }
    }

}
