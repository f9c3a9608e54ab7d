package com.jalnorio.wtyvideoplayerkit.learnrecord.model;

import java.io.Serializable;

/**
 * 页面查询到的学习记录（videoLearnRecord 的 data）。
 */
public class VUEQueryLearnRecordModel implements Serializable {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {


    }
}
