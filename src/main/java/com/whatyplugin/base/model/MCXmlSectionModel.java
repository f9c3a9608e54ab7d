package com.whatyplugin.base.model;

/**
 * 三分屏课件目录中的一个节点（章或幻灯片），由 ParseXMLUtil 从 XML 读出。
 */
public class MCXmlSectionModel {
    public String elementId;
    public boolean isChapter;
    public boolean isVideo_Image;
    public String thumbName;
    public String filePicName;
    public String file;
    public int thumb_count;
    public int file_count;
    private String id;
    private String title;
    private String type;
    private String videoUrl;
    private String screenUrl;
    private String strTime;
    private String thumbImage;
    private int time;
    private boolean parent;
    private MCXmlSectionModel parentModel;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getScreenUrl() {
        return screenUrl;
    }

    public void setScreenUrl(String screenUrl) {
        this.screenUrl = screenUrl;
    }

    public String getStrTime() {
        return strTime;
    }

    public void setStrTime(String strTime) {
        this.strTime = strTime;
    }

    public String getThumbImage() {
        return thumbImage;
    }

    public void setThumbImage(String thumbImage) {
        this.thumbImage = thumbImage;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public boolean isParent() {
        return parent;
    }

    public void setParent(boolean parent) {
        this.parent = parent;
    }

    public MCXmlSectionModel getParentModel() {
        return parentModel;
    }

    public void setParentModel(MCXmlSectionModel parentModel) {
        this.parentModel = parentModel;
    }
}
