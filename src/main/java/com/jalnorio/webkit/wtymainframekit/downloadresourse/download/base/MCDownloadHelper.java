package com.jalnorio.webkit.wtymainframekit.downloadresourse.download.base;

import com.jalnorio.download.DownloadTask;

public class MCDownloadHelper {
    public static MCDownloadHelper getInstance() {
        return null;
    }

    public DownloadTask getDownloadTaskById(String taskId) {
        return null;
    }

}
