/*
 * Node kinds; their exact constant names are stored in the download table's node_type column.
 */
package com.jalnorio.webkit.wtymainframekit.downloadresourse.download.define;

public class MCBaseDefine {
    public enum MCDownloadNodeType {
        MC_VIDEO_TYPE, MC_AUDIO_TYPE, MC_DOC_TYPE
    }

}
