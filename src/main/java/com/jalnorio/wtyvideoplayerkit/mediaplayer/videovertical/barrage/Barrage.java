/*
 * Serializable holder for one barrage entry. The constructor sets only content; the sender ids and
 * the time point stay null and 0 until their setters are called.
 */
package com.jalnorio.wtyvideoplayerkit.mediaplayer.videovertical.barrage;

import java.io.Serializable;

/**
 * 一条弹幕：内容、发送者与出现的时间点（秒）。
 */
public class Barrage implements Serializable {
    private String content;
    private String loginId;
    private String curLoginId;
    /**
     * Whole seconds, so positions within the same second share one time point.
     */
    private int timePoint;

    public Barrage(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getLoginId() {
        return loginId;
    }

    public void setLoginId(String loginId) {
        this.loginId = loginId;
    }

    public String getCurLoginId() {
        return curLoginId;
    }

    public void setCurLoginId(String curLoginId) {
        this.curLoginId = curLoginId;
    }

    public int getTimePoint() {
        return timePoint;
    }

    public void setTimePoint(int timePoint) {
        this.timePoint = timePoint;
    }
}
