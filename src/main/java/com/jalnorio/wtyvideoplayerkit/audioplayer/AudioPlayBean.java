/*
 * Serializable carriers for audio playback, which is what lets them travel inside Bundles. The
 * outer bean holds a course id and an audio URL. The nested DataBean is the full item that pages
 * and AudioPlayerFragment fill and pass to AudioPlayService under "INFO" and to JalnorioAudioView
 * under "play_info".
 */
package com.jalnorio.wtyvideoplayerkit.audioplayer;

import com.jalnorio.wtyvideoplayerkit.mediaplayer.model.VideoItemModel;

import java.io.Serializable;

/**
 * 音频播放信息。
 */
public class AudioPlayBean implements Serializable {
    private String audioURL;
    private String courseID;

    public String getAudioURL() {
        return audioURL;
    }

    public String getCourseID() {
        return courseID;
    }

    public void setCourseID(String courseID) {
        this.courseID = courseID;
    }

    /**
     * One audio item. resourceURL is the address MediaPlayer plays, itemID is reported with every
     * state and time callback, and title is what the floating box shows.
     */
    public static class DataBean implements Serializable {
        private String resourceURL;
        private String courseID;
        private String itemID;
        private String title;
        private String imageURL;
        private String type;
        /**
         * Defaults to false, so an item built without setAutoplay(true) only prepares and waits
         * for a Playing command.
         */
        private boolean autoplay;
        /**
         * Per-quality addresses; the nested type adds nothing to the fields it inherits from
         * VideoItemModel.M3U8Info.
         */
        private AudioM3U8Info audioM3U8Info;

        public String getResourceURL() {
            return resourceURL;
        }

        public void setResourceURL(String resourceURL) {
            this.resourceURL = resourceURL;
        }

        public String getCourseID() {
            return courseID;
        }

        public void setCourseID(String courseID) {
            this.courseID = courseID;
        }

        public String getItemID() {
            return itemID;
        }

        public void setItemID(String itemID) {
            this.itemID = itemID;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setImageURL(String imageURL) {
            this.imageURL = imageURL;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public boolean isAutoplay() {
            return autoplay;
        }

        public void setAutoplay(boolean autoplay) {
            this.autoplay = autoplay;
        }

        public AudioM3U8Info getAudioM3U8Info() {
            return audioM3U8Info;
        }

        public void setAudioM3U8Info(AudioM3U8Info audioM3U8Info) {
            this.audioM3U8Info = audioM3U8Info;
        }

        /** 音频的清晰度地址，与视频的 M3U8Info 相同 */
        public static class AudioM3U8Info extends VideoItemModel.M3U8Info {
        }
    }
}
