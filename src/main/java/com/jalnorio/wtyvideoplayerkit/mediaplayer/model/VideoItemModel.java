/*
 * Carries what a page passes when it opens a player for one item: ids, title, type, resource and
 * subtitle addresses, transcode type, start position, flags, server and speed lists, skip
 * settings, head and foot clip addresses, quality addresses, the on-screen box and a watermark. It
 * is a plain Serializable bean whose setters store values as given, without checks.
 * BigVideoPlayViewTitle.setData reads getVideoHeaderURL and getId from it.
 */
package com.jalnorio.wtyvideoplayerkit.mediaplayer.model;

import java.io.Serializable;

/**
 * One item that the page opens in a player: its addresses, its box on the screen and its options.
 */
public class VideoItemModel implements Serializable {
    private String id;
    private String courseID;
    private String title;
    private String type;
    private String resourceUrl;
    private String resourceSubtitle;
    private String transcodeType;
    /**
     * A String, not a number. BigVideoPlayViewVertical.setData treats null or empty as 0 and
     * otherwise parses it as a double and truncates it, so "12.9" starts at 12 and text that is
     * not a number throws NumberFormatException.
     */
    private String seekTime;
    /**
     * Both flags default to false when never set.
     */
    private boolean autoplay;
    private boolean hideBack;
    /**
     * The setters keep the caller's arrays themselves, so later changes to those arrays show
     * through here.
     */
    private String[] servers;
    private String[] doubleSpeed;
    /**
     * Skip settings as ints, 0 when never set; their values are not checked.
     */
    private int allowSkip;
    private int isSkippedHead;
    private int isSkippedFoot;
    /**
     * BigVideoPlayViewTitle.setData always starts videoHeaderURL at position 0.
     */
    private String videoHeaderURL;
    private String videoFootURL;
    private M3U8Info m3U8Info;
    private RectBean rect;
    private WaterMark waterMarkModel;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCourseID() {
        return courseID;
    }

    public void setCourseID(String courseID) {
        this.courseID = courseID;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getResourceUrl() {
        return resourceUrl;
    }

    public void setResourceUrl(String resourceUrl) {
        this.resourceUrl = resourceUrl;
    }

    public void setResourceSubtitle(String resourceSubtitle) {
        this.resourceSubtitle = resourceSubtitle;
    }

    public String getTranscodeType() {
        return transcodeType;
    }

    public void setTranscodeType(String transcodeType) {
        this.transcodeType = transcodeType;
    }

    public String getSeekTime() {
        return seekTime;
    }

    public void setSeekTime(String seekTime) {
        this.seekTime = seekTime;
    }

    public boolean isAutoplay() {
        return autoplay;
    }

    public void setAutoplay(boolean autoplay) {
        this.autoplay = autoplay;
    }

    public boolean isHideBack() {
        return hideBack;
    }

    public void setHideBack(boolean hideBack) {
        this.hideBack = hideBack;
    }

    public void setServers(String[] servers) {
        this.servers = servers;
    }

    public void setDoubleSpeed(String[] doubleSpeed) {
        this.doubleSpeed = doubleSpeed;
    }

    public void setAllowSkip(int allowSkip) {
        this.allowSkip = allowSkip;
    }

    public void setIsSkippedHead(int isSkippedHead) {
        this.isSkippedHead = isSkippedHead;
    }

    public void setIsSkippedFoot(int isSkippedFoot) {
        this.isSkippedFoot = isSkippedFoot;
    }

    public String getVideoHeaderURL() {
        return videoHeaderURL;
    }

    public void setVideoHeaderURL(String videoHeaderURL) {
        this.videoHeaderURL = videoHeaderURL;
    }

    public String getVideoFootURL() {
        return videoFootURL;
    }

    public void setVideoFootURL(String videoFootURL) {
        this.videoFootURL = videoFootURL;
    }

    public M3U8Info getM3U8Info() {
        return m3U8Info;
    }

    public void setM3U8Info(M3U8Info m3U8Info) {
        this.m3U8Info = m3U8Info;
    }

    public RectBean getRect() {
        return rect;
    }

    public void setRect(RectBean rect) {
        this.rect = rect;
    }

    public void setWaterMarkModel(WaterMark waterMarkModel) {
        this.waterMarkModel = waterMarkModel;
    }

    /**
     * Three addresses under the names LD, HD and SD, each a String that stays null unless set.
     */
    public static class M3U8Info implements Serializable {
        private String LD;
        private String HD;
        private String SD;

        public String getLD() {
            return LD;
        }

        public void setLD(String LD) {
            this.LD = LD;
        }

        public String getHD() {
            return HD;
        }

        public void setHD(String HD) {
            this.HD = HD;
        }

        public String getSD() {
            return SD;
        }

        public void setSD(String SD) {
            this.SD = SD;
        }
    }

    /**
     * x and y are Strings while w and h are doubles, so callers convert the position themselves; w
     * and h default to 0.0.
     */
    public static class RectBean implements Serializable {
        private String x;
        private String y;
        private double w;
        private double h;

        public String getX() {
            return x;
        }

        public void setX(String x) {
            this.x = x;
        }

        public String getY() {
            return y;
        }

        public void setY(String y) {
            this.y = y;
        }

        public double getW() {
            return w;
        }

        public void setW(double w) {
            this.w = w;
        }

        public double getH() {
            return h;
        }

        public void setH(double h) {
            this.h = h;
        }
    }

    /**
     * Watermark text and status, both Strings kept as received.
     */
    public static class WaterMark implements Serializable {
        private String content;
        private String status;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }
}
