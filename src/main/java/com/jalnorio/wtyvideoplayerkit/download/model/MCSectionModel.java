/*
 * One stretch of study on an item in a course, with start, end and total times in milliseconds;
 * LearnRecordManager writes each one as a database row.
 */
package com.jalnorio.wtyvideoplayerkit.download.model;

import java.io.Serializable;

/**
 * 一段学习记录：课程、条目与起止时间（毫秒）。
 */
public class MCSectionModel implements Serializable {
    private String id;
    private String courseId;
    private long startTime;
    private long endTime;
    /**
     * Stored as given; nothing here derives it from endTime minus startTime.
     */
    private long totalTime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public long getTotalTime() {
        return totalTime;
    }

    public void setTotalTime(long totalTime) {
        this.totalTime = totalTime;
    }
}
