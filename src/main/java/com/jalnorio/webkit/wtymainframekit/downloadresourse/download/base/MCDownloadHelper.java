/*
 * Lazily created singleton that looks up one download-table row by its _id through the content
 * resolver of BaseConstants.mContext. It needs mContext assigned and
 * MoocContentProvider.initMatchUri already run, because CONTENT_URI is null before that.
 */
package com.jalnorio.webkit.wtymainframekit.downloadresourse.download.base;

import android.database.Cursor;

import com.jalnorio.download.DownloadTask;
import com.jalnorio.webkit.baselib.constant.BaseConstants;
import com.jalnorio.webkit.wtymainframekit.downloadresourse.download.db.MoocContentProvider;

/**
 * 按任务号读取下载任务（源地址与本地文件），经 BaseConstants.mContext 访问下载表。
 */
public class MCDownloadHelper {
    private static MCDownloadHelper sInstance;

    public static synchronized MCDownloadHelper getInstance() {
        if (sInstance == null) {
            sInstance = new MCDownloadHelper();
        }
        return sInstance;
    }

    /**
     * @return 任务，没有该任务号时返回 null
     */
    public DownloadTask getDownloadTaskById(String taskId) {
        Cursor c = BaseConstants.mContext.getContentResolver().query(MoocContentProvider.CONTENT_URI,
                new String[]{MoocContentProvider.URL, MoocContentProvider.FILE_PATH},
                MoocContentProvider.ID + "=?", new String[]{taskId}, null);
        try {
            // Column indexes 0 and 1 follow the projection order, URL then FILE_PATH; the finally
            // block closes the cursor on every path.
            return c.moveToFirst() ? new DownloadTask(c.getString(0), c.getString(1)) : null;
        } finally {
            c.close();
        }
    }

}
