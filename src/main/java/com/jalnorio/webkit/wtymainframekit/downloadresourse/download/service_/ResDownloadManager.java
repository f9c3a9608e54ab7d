/*
 * Lazily created singleton over the latest ContentResolver. addTask inserts a waiting row, and
 * getTaskNode and isDownloaded look for a finished one. A key is parsed as JSON when it can be;
 * otherwise the key itself becomes the section id.
 */
package com.jalnorio.webkit.wtymainframekit.downloadresourse.download.service_;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.jalnorio.webkit.wtymainframekit.downloadresourse.download.base.MCDownloadVideoNode;
import com.jalnorio.webkit.wtymainframekit.downloadresourse.download.db.MoocContentProvider;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 离线资源的登记与查询，经 MoocContentProvider 读写下载表。
 * key 是页面资源的 JSON（ResDownloadBean，取其 id 为小节号）或小节号本身；path 为下载目录，空串表示不限。
 */
public class ResDownloadManager {
    private static ResDownloadManager sInstance;
    private ContentResolver mResolver;

    public static synchronized ResDownloadManager getInstanceManager(Context context) {
        if (sInstance == null) {
            sInstance = new ResDownloadManager();
        }
        // Replaced on every call, so the singleton always uses the resolver of the latest caller's
        // Context.
        sInstance.mResolver = context.getContentResolver();
        return sInstance;
    }

    public boolean isDownloaded(String key, String path) {
        return getTaskNode(key, path) != null;
    }

    /**
     * @return 已下载完成的小节节点，没有时返回 null
     */
    public MCDownloadVideoNode getTaskNode(String key, String path) {
        Cursor c = mResolver.query(MoocContentProvider.CONTENT_URI, null,
                MoocContentProvider.SECTION_ID + "=? AND " + MoocContentProvider.STATUS + "=? AND "
                        + MoocContentProvider.FILE_PATH + " LIKE ?",
                new String[]{bean(key).optString("id", key), "" + MoocContentProvider.STATUS_DOWNLOADED, path + "%"}, null);
        try {
            return c.moveToFirst() ? new MCDownloadVideoNode(c) : null;
        } finally {
            c.close();
        }
    }

    /**
     * 把页面的资源登记为已添加下载（等待下载），同一小节只登记一次。
     */
    public void addTask(String key) {
        JSONObject bean = bean(key);
        ContentValues values = new ContentValues();
        // optString returns "" for a missing courseID or title, so those columns hold empty text
        // rather than NULL; url and file_path stay NULL.
        values.put(MoocContentProvider.SECTION_ID, bean.optString("id", key));
        values.put(MoocContentProvider.COURSE_ID, bean.optString("courseID"));
        values.put(MoocContentProvider.COURSE_NAME, bean.optString("title"));
        values.put(MoocContentProvider.STATUS, MoocContentProvider.STATUS_WAITING);
        mResolver.insert(MoocContentProvider.CONTENT_URI, values);
    }

    private static JSONObject bean(String key) {
        try {
            return new JSONObject(key);
        } catch (JSONException e) {
            return new JSONObject();
        }
    }
}
