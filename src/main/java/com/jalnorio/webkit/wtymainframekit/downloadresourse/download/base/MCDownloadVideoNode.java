/*
 * Copies seven columns of the cursor's current row into final fields at construction, so the node
 * stays valid after the cursor moves or closes.
 */
package com.jalnorio.webkit.wtymainframekit.downloadresourse.download.base;

import android.database.Cursor;

import com.jalnorio.webkit.wtymainframekit.downloadresourse.download.db.MoocContentProvider;
import com.jalnorio.webkit.wtymainframekit.downloadresourse.download.define.MCBaseDefine;

/**
 * 下载表中的一个小节节点；下载地址是下载到本机的文件。
 */
public class MCDownloadVideoNode {
    private final String taskId, courseId, sectionId, courseName, courseImageUrl, downloadUrl, nodeType;

    public MCDownloadVideoNode(Cursor c) {
        // getColumnIndexOrThrow throws IllegalArgumentException when a column is absent, so the
        // query must select all seven. ResDownloadManager passes a null projection, which selects
        // every column.
        taskId = c.getString(c.getColumnIndexOrThrow(MoocContentProvider.ID));
        courseId = c.getString(c.getColumnIndexOrThrow(MoocContentProvider.COURSE_ID));
        sectionId = c.getString(c.getColumnIndexOrThrow(MoocContentProvider.SECTION_ID));
        courseName = c.getString(c.getColumnIndexOrThrow(MoocContentProvider.COURSE_NAME));
        courseImageUrl = c.getString(c.getColumnIndexOrThrow(MoocContentProvider.COURSE_IMAGE_URL));
        downloadUrl = c.getString(c.getColumnIndexOrThrow(MoocContentProvider.FILE_PATH));
        nodeType = c.getString(c.getColumnIndexOrThrow(MoocContentProvider.NODE_TYPE));
    }

    public String getTaskId() {
        return taskId;
    }

    public String getCourseId() {
        return courseId;
    }

    public String getSectionId() {
        return sectionId;
    }

    public String getCourseName() {
        return courseName;
    }

    public String getCourseImageUrl() {
        return courseImageUrl;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public MCBaseDefine.MCDownloadNodeType getNodeType() {
        // Enum.valueOf needs the exact constant name. "MC_VIDEO_TYPE" works, other text throws
        // IllegalArgumentException, and null throws NullPointerException.
        return MCBaseDefine.MCDownloadNodeType.valueOf(nodeType);
    }

}
