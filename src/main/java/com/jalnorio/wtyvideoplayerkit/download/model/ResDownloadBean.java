/*
 * One resource a page wants to download or view offline, identified by course id and item id, with
 * a title for display.
 */
package com.jalnorio.wtyvideoplayerkit.download.model;

import java.io.Serializable;

/**
 * 页面要下载或离线查看的资源。
 */
public class ResDownloadBean implements Serializable {
    private String courseID;
    private String id;
    private String title;

    public String getCourseID() {
        return courseID;
    }

    public void setCourseID(String courseID) {
        this.courseID = courseID;
    }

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
}
