/*
 * Describes one playlist item as a bean: its name, type, trial and learning state, courseware
 * path, watermark flag and section name, plus a nested ResInfo with a seek time, video addresses
 * and a video config. It inherits everything in VideoItemModel, including Serializable, so one
 * object carries the inherited fields (id, type, resourceUrl, the String seekTime) beside these
 * item fields (itemId, the int ResInfo.seekTime). BigVideoPlayViewVertical.setData reads
 * getItemId, getSectionName and getItemName from here and getType, getResourceUrl and getSeekTime
 * from the superclass.
 */
package com.jalnorio.wtyvideoplayerkit.mediaplayer.model;

import java.io.Serializable;

/**
 * One item of the vertical playlist, as the page's directory JSON gives it.
 */
public class VerticalVideoItemModel extends VideoItemModel {
    /**
     * Separate from the inherited id; BigVideoPlayViewVertical.setData passes this value to setUp
     * as the item id that the state and time callbacks carry.
     */
    private String itemId;
    private String itemName;
    /**
     * Distinct from the inherited type field, which is the one setData gives to the fragment's
     * setVideoType.
     */
    private String itemType;
    private int status;
    /**
     * The player's trial checks read BaseVerticalFragment.trialType and trialDuration rather than
     * these two fields; setData hands the whole model to the fragment's setTrialTypeAndDuration
     * before those checks run.
     */
    private int trialType;
    private int trialDuration;
    /**
     * Progress values stay Strings here; nothing in this class parses or checks them.
     */
    private String completeStatus;
    private String learnPercent;
    private String resTotalTime;
    private String courseWarePath;
    private String waterMarkStatus;
    /**
     * BigVideoPlayViewVertical.setData shows this on the chapter line (tvChapter), while itemName
     * fills tvName.
     */
    private String sectionName;
    /**
     * An item-level picture address, kept apart from ResInfo.VideoInfo.videoJpg; setting one does
     * not change the other.
     */
    private String videoJpg;
    private ResInfo resInfo;

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public String getItemType() {
        return itemType;
    }

    public void setItemType(String itemType) {
        this.itemType = itemType;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getTrialType() {
        return trialType;
    }

    public void setTrialType(int trialType) {
        this.trialType = trialType;
    }

    public int getTrialDuration() {
        return trialDuration;
    }

    public void setTrialDuration(int trialDuration) {
        this.trialDuration = trialDuration;
    }

    public String getCompleteStatus() {
        return completeStatus;
    }

    public void setCompleteStatus(String completeStatus) {
        this.completeStatus = completeStatus;
    }

    public String getLearnPercent() {
        return learnPercent;
    }

    public void setLearnPercent(String learnPercent) {
        this.learnPercent = learnPercent;
    }

    public String getResTotalTime() {
        return resTotalTime;
    }

    public void setResTotalTime(String resTotalTime) {
        this.resTotalTime = resTotalTime;
    }

    public String getCourseWarePath() {
        return courseWarePath;
    }

    public void setCourseWarePath(String courseWarePath) {
        this.courseWarePath = courseWarePath;
    }

    public String getWaterMarkStatus() {
        return waterMarkStatus;
    }

    public void setWaterMarkStatus(String waterMarkStatus) {
        this.waterMarkStatus = waterMarkStatus;
    }

    public String getSectionName() {
        return sectionName;
    }

    public void setSectionName(String sectionName) {
        this.sectionName = sectionName;
    }

    public String getVideoJpg() {
        return videoJpg;
    }

    public void setVideoJpg(String videoJpg) {
        this.videoJpg = videoJpg;
    }

    public ResInfo getResInfo() {
        return resInfo;
    }

    public void setResInfo(ResInfo resInfo) {
        this.resInfo = resInfo;
    }

    /** The page sends the item's id as itemId; getItemID reads the same value. */
    public String getItemID() {
        return itemId;
    }

    /**
     * Each nested type implements Serializable on its own. A static nested class held in a field
     * is not serializable just because its outer class is, so a new nested type without it makes
     * serialization fail with NotSerializableException.
     */
    public static class ResInfo implements Serializable {
        /**
         * Held as an int, unlike the inherited String seekTime that
         * BigVideoPlayViewVertical.setData reads; 0 when not set.
         */
        private int seekTime;
        private VideoInfo videoInfo;
        private VideoConfg videoConfig;

        public int getSeekTime() {
            return seekTime;
        }

        public void setSeekTime(int seekTime) {
            this.seekTime = seekTime;
        }

        public VideoInfo getVideoInfo() {
            return videoInfo;
        }

        public void setVideoInfo(VideoInfo videoInfo) {
            this.videoInfo = videoInfo;
        }

        public VideoConfg getVideoConfig() {
            return videoConfig;
        }

        public void setVideoConfig(VideoConfg videoConfig) {
            this.videoConfig = videoConfig;
        }

        public static class VideoInfo implements Serializable {
            private String videoUrl;
            private String captionUrl;
            private String groupId;
            private String videoJpg;
            private String origin;
            /**
             * Held as a String, not as the nested CloudFileInfo type declared below.
             */
            private String cloudFileInfo;

            public String getVideoUrl() {
                return videoUrl;
            }

            public void setVideoUrl(String videoUrl) {
                this.videoUrl = videoUrl;
            }

            public String getCaptionUrl() {
                return captionUrl;
            }

            public void setCaptionUrl(String captionUrl) {
                this.captionUrl = captionUrl;
            }

            public String getGroupId() {
                return groupId;
            }

            public void setGroupId(String groupId) {
                this.groupId = groupId;
            }

            public String getVideoJpg() {
                return videoJpg;
            }

            public void setVideoJpg(String videoJpg) {
                this.videoJpg = videoJpg;
            }

            public String getOrigin() {
                return origin;
            }

            public void setOrigin(String origin) {
                this.origin = origin;
            }

            public String getCloudFileInfo() {
                return cloudFileInfo;
            }

            public void setCloudFileInfo(String cloudFileInfo) {
                this.cloudFileInfo = cloudFileInfo;
            }

            /**
             * Five String fields with plain accessors; no code here fills it from the
             * cloudFileInfo String.
             */
            public static class CloudFileInfo implements Serializable {
                private String cloudUserName;
                private String cloudSiteCode;
                private String metaId;
                private String dirId;
                private String path;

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

                public String getPath() {
                    return path;
                }

                public void setPath(String path) {
                    this.path = path;
                }
            }
        }

        /**
         * All four settings are Strings kept as received. The underscore names stand as written
         * and the accessors follow them, so renaming a field also renames its bean property.
         */
        public static class VideoConfg implements Serializable {
            private String seek_forward_forbidden;
            private String waterInfo;
            private String watermark;
            private String video_begin_end;

            public String getSeek_forward_forbidden() {
                return seek_forward_forbidden;
            }

            public void setSeek_forward_forbidden(String seek_forward_forbidden) {
                this.seek_forward_forbidden = seek_forward_forbidden;
            }

            public String getWaterInfo() {
                return waterInfo;
            }

            public void setWaterInfo(String waterInfo) {
                this.waterInfo = waterInfo;
            }

            public String getWatermark() {
                return watermark;
            }

            public void setWatermark(String watermark) {
                this.watermark = watermark;
            }

            public String getVideo_begin_end() {
                return video_begin_end;
            }

            public void setVideo_begin_end(String video_begin_end) {
                this.video_begin_end = video_begin_end;
            }
        }
    }
}
