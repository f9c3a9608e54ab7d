/*
 * Serializable data holder for one three-split-screen item, with a nested rectangle type and a
 * watermark type; it holds no logic beyond field access. Strings start as null, booleans as false,
 * and rect and waterMark as null until set, so a reader gets null or false for anything not set.
 */
package com.jalnorio.wtyvideoplayerkit.newthreevideomodule.model;

import com.jalnorio.wtyvideoplayerkit.mediaplayer.model.VideoItemModel;

import java.io.Serializable;

/**
 * 三分屏条目：主视频与屏幕录像（或幻灯片）的来源、位置和水印。
 */
public class SFPItemModel implements Serializable {
    private String type;
    private String videoURL;
    private String screenURL;
    private String subtitle;
    /**
     * Kept as text, so any numeric use needs parsing by the caller.
     */
    private String seekTime;
    private String sectionTitle;
    private String chapterTitle;
    private String waterMarkStatus;
    private String transcodeType;
    private String cloudUserName;
    private String cloudSiteCode;
    private String cloudPath;
    private String metaId;
    private String dirId;
    private boolean autoplay;
    private boolean containType;
    private RectBean rect;
    private WaterMark waterMark;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setVideoURL(String videoURL) {
        this.videoURL = videoURL;
    }

    public void setScreenURL(String screenURL) {
        this.screenURL = screenURL;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getSeekTime() {
        return seekTime;
    }

    public void setSeekTime(String seekTime) {
        this.seekTime = seekTime;
    }

    public void setSectionTitle(String sectionTitle) {
        this.sectionTitle = sectionTitle;
    }

    public void setChapterTitle(String chapterTitle) {
        this.chapterTitle = chapterTitle;
    }

    public String getWaterMarkStatus() {
        return waterMarkStatus;
    }

    public void setWaterMarkStatus(String waterMarkStatus) {
        this.waterMarkStatus = waterMarkStatus;
    }

    public String getTranscodeType() {
        return transcodeType;
    }

    public void setTranscodeType(String transcodeType) {
        this.transcodeType = transcodeType;
    }

    public String getCloudUserName() {
        return cloudUserName;
    }

    public void setCloudUserName(String cloudUserName) {
        this.cloudUserName = cloudUserName;
    }

    public String getCloudSiteCode() {
        return cloudSiteCode;
    }

    public void setCloudSiteCode(String cloudSiteCode) {
        this.cloudSiteCode = cloudSiteCode;
    }

    public String getCloudPath() {
        return cloudPath;
    }

    public void setCloudPath(String cloudPath) {
        this.cloudPath = cloudPath;
    }

    public String getMetaId() {
        return metaId;
    }

    public void setMetaId(String metaId) {
        this.metaId = metaId;
    }

    public String getDirId() {
        return dirId;
    }

    public void setDirId(String dirId) {
        this.dirId = dirId;
    }

    public boolean isAutoplay() {
        return autoplay;
    }

    public void setAutoplay(boolean autoplay) {
        this.autoplay = autoplay;
    }

    public boolean isContainType() {
        return containType;
    }

    public void setContainType(boolean containType) {
        this.containType = containType;
    }

    public RectBean getRect() {
        return rect;
    }

    public void setRect(RectBean rect) {
        this.rect = rect;
    }

    public void setWaterMark(WaterMark waterMark) {
        this.waterMark = waterMark;
    }

    /**
     * Four ints for position and size, each 0 until set; it is Serializable, so it is serialized
     * along with the item.
     */
    public static class RectBean implements Serializable {
        private int x;
        private int y;
        private int w;
        private int h;

        public int getX() {
            return x;
        }

        public void setX(int x) {
            this.x = x;
        }

        public int getY() {
            return y;
        }

        public void setY(int y) {
            this.y = y;
        }

        public int getW() {
            return w;
        }

        public void setW(int w) {
            this.w = w;
        }

        public int getH() {
            return h;
        }

        public void setH(int h) {
            this.h = h;
        }
    }

    /** 水印：内容与开关，与单个播放器的 WaterMark 相同 */
    public static class WaterMark extends VideoItemModel.WaterMark {
    }
}
