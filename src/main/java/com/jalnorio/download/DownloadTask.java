/*
 * Immutable value pairing a source address with a local file path; MCDownloadHelper builds one
 * from a row of the download table.
 */
package com.jalnorio.download;

/**
 * 一个下载任务：下载的源地址与保存到本机的文件。
 */
public class DownloadTask {
    private final String url;
    private final String filePath;

    public DownloadTask(String url, String filePath) {
        this.url = url;
        this.filePath = filePath;
    }

    public String getUrl() {
        return url;
    }

    public String getFilePath() {
        return filePath;
    }

}
