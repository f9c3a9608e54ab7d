/*
 * Holds the directory the player receives for a course: a list of sections, each with its items, a
 * failure flag, the skip states and the head and foot clip addresses. Every nested type implements
 * Serializable itself, because nesting alone would not make it serializable. The whole tree can
 * therefore be serialized, as long as the lists assigned to it are serializable too.
 */
package com.jalnorio.wtyvideoplayerkit.mediaplayer.model;

import java.io.Serializable;
import java.util.List;

/**
 * The playlist directory that the page sends with openPlayer: sections of items, the skip states
 * and the course's head and foot clips.
 */
public class VerticalVideoDirectoryModel implements Serializable {
    /**
     * Sections in directory order; null until setItemList is called, so readers must allow for a
     * missing list.
     */
    private List<VerticalVideoSectionListModel> itemList;
    /**
     * False by default; in this class only setDirectoryFail changes it.
     */
    private boolean directoryFail;
    private SkipStatusMap skipStatusMap;
    private CourseAdVideo courseAdVideo;

    public List<VerticalVideoSectionListModel> getItemList() {
        return itemList;
    }

    public void setItemList(List<VerticalVideoSectionListModel> itemList) {
        this.itemList = itemList;
    }

    public boolean isDirectoryFail() {
        return directoryFail;
    }

    public void setDirectoryFail(boolean directoryFail) {
        this.directoryFail = directoryFail;
    }

    public SkipStatusMap getSkipStatusMap() {
        return skipStatusMap;
    }

    public void setSkipStatusMap(SkipStatusMap skipStatusMap) {
        this.skipStatusMap = skipStatusMap;
    }

    public CourseAdVideo getCourseAdVideo() {
        return courseAdVideo;
    }

    public void setCourseAdVideo(CourseAdVideo courseAdVideo) {
        this.courseAdVideo = courseAdVideo;
    }

    /**
     * Skip states kept exactly as received: the two statuses as Strings and the two archive flags
     * as ints, which are 0 when never set.
     */
    public static class SkipStatusMap implements Serializable {
        private String beginStatus;
        private String endStatus;
        private int isArchivedHead;
        private int isArchivedFoot;

        public String getBeginStatus() {
            return beginStatus;
        }

        public void setBeginStatus(String beginStatus) {
            this.beginStatus = beginStatus;
        }

        public String getEndStatus() {
            return endStatus;
        }

        public void setEndStatus(String endStatus) {
            this.endStatus = endStatus;
        }

        public int getIsArchivedHead() {
            return isArchivedHead;
        }

        public void setIsArchivedHead(int isArchivedHead) {
            this.isArchivedHead = isArchivedHead;
        }

        public int getIsArchivedFoot() {
            return isArchivedFoot;
        }

        public void setIsArchivedFoot(int isArchivedFoot) {
            this.isArchivedFoot = isArchivedFoot;
        }
    }

    /**
     * Addresses of the course's opening and ending clips as plain Strings; either is null when not
     * given.
     */
    public static class CourseAdVideo implements Serializable {
        private String openingVideo;
        private String endingVideo;

        public String getOpeningVideo() {
            return openingVideo;
        }

        public void setOpeningVideo(String openingVideo) {
            this.openingVideo = openingVideo;
        }

        public String getEndingVideo() {
            return endingVideo;
        }

        public void setEndingVideo(String endingVideo) {
            this.endingVideo = endingVideo;
        }
    }
}
