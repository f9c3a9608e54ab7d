package com.jalnorio.webkit.wtymainframekit.downloadresourse.download.base;

import com.jalnorio.webkit.wtymainframekit.downloadresourse.download.define.MCBaseDefine;

public class MCDownloadVideoNode {
    public String getTaskId() {
        return null;
    }

    public String getCourseId() {
        return null;
    }

    public String getSectionId() {
        return null;
    }

    public String getCourseName() {
        return null;
    }

    public String getCourseImageUrl() {
        return null;
    }

    public String getDownloadUrl() {
        return null;
    }

    public MCBaseDefine.MCDownloadNodeType getNodeType() {
        return null;
    }

}
