package com.jalnorio.download;

public class DownloadTask {
    public String getUrl() {
        return null;
    }

}
