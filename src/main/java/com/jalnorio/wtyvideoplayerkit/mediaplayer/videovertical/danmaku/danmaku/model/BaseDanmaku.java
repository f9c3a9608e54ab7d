package com.jalnorio.wtyvideoplayerkit.mediaplayer.videovertical.danmaku.danmaku.model;

public class BaseDanmaku {
    public static final int TYPE_SCROLL_RL = 1;
    public String text;
    public int textColor;
    public float textSize;
    public int padding;
    public int borderColor;
    public byte priority;

    public void setTime(long time) {
    }

}
