/*
 * Page-queried learning records. data holds a list of records, each giving an item id and the
 * start and end of a studied stretch in seconds. Every level is Serializable so the whole result
 * can be passed in a Bundle.
 */
package com.jalnorio.wtyvideoplayerkit.learnrecord.model;

import java.io.Serializable;
import java.util.List;

/**
 * 页面查询到的学习记录（videoLearnRecord 的 data）：每条记录是某个条目学过的一段（秒）。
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
        /**
         * Null when the result has no record list.
         */
        private List<RecordsBean> records;

        public List<RecordsBean> getRecords() {
            return records;
        }

        public void setRecords(List<RecordsBean> records) {
            this.records = records;
        }

        public static class RecordsBean implements Serializable {
            private String itemID;
            /**
             * Seconds as ints, unlike the millisecond longs in MCSectionModel.
             */
            private int startTime;
            private int endTime;

            public String getItemID() {
                return itemID;
            }

            public void setItemID(String itemID) {
                this.itemID = itemID;
            }

            public int getStartTime() {
                return startTime;
            }

            public void setStartTime(int startTime) {
                this.startTime = startTime;
            }

            public int getEndTime() {
                return endTime;
            }

            public void setEndTime(int endTime) {
                this.endTime = endTime;
            }
        }
    }
}
