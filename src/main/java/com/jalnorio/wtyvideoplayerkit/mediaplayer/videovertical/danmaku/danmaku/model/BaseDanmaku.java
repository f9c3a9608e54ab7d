/*
 * Data for one danmaku, which DanmakuView reads field by field when drawing; only the start time
 * has accessors.
 */
package com.jalnorio.wtyvideoplayerkit.mediaplayer.videovertical.danmaku.danmaku.model;

/**
 * 一条弹幕：文字与样式，以及出现的播放时间（毫秒）。由 DanmakuContext.mDanmakuFactory 创建。
 */
public class BaseDanmaku {
    /** 从右向左滚动 */
    public static final int TYPE_SCROLL_RL = 1;
    public String text;
    public int textColor;
    public float textSize;
    public int padding;
    /** 不为 0 时在文字外画此色边框（自己发的弹幕） */
    public int borderColor;
    public byte priority;
    private long time;

    /**
     * DanmakuView shows it from this time until just before time+DURATION; for example, 10000
     * shows during 10000..13999.
     */
    public void setTime(long time) {
        this.time = time;
    }

    public long getTime() {
        return time;
    }

}
