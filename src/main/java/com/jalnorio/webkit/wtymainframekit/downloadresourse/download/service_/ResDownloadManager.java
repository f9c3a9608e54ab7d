package com.jalnorio.webkit.wtymainframekit.downloadresourse.download.service_;

import android.content.Context;
import com.jalnorio.webkit.wtymainframekit.downloadresourse.download.base.MCDownloadVideoNode;

public class ResDownloadManager {
    public static ResDownloadManager getInstanceManager(Context context) {
        return null;
    }

    public boolean isDownloaded(String key, String path) {
        return false;
    }

    public MCDownloadVideoNode getTaskNode(String key, String path) {
        return null;
    }

}
