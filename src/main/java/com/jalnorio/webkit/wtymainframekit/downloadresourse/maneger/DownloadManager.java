/*
 * Singleton on the application Context that keeps the download folder in line with the current
 * storage state. setSDListener refreshes the folder at once on every call, but registers the
 * storage broadcast receiver only on the first call. Because the receiver is registered on the
 * application Context, it is not tied to any one activity.
 */
package com.jalnorio.webkit.wtymainframekit.downloadresourse.maneger;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.jalnorio.wtyvideoplayerkit.ceshi.CommonUtils;

/**
 * 下载管理：监听存储卡的插拔，下载目录随之切换。
 */
public class DownloadManager {
    private static DownloadManager sInstance;
    private final Context mContext;
    private BroadcastReceiver mSDReceiver;

    private DownloadManager(Context context) {
        mContext = context.getApplicationContext();
    }

    public static synchronized DownloadManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new DownloadManager(context);
        }
        return sInstance;
    }

    /**
     * 注册一次存储卡监听：挂载时下载到外部存储，移除时改回应用内部目录。
     */
    public void setSDListener() {
        CommonUtils.updateBasePath(mContext);
        if (mSDReceiver != null) {
            return;
        }
        mSDReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Mount, unmount, removal and eject events all trigger the same refresh.
                CommonUtils.updateBasePath(mContext);
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_MEDIA_MOUNTED);
        filter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
        filter.addAction(Intent.ACTION_MEDIA_REMOVED);
        filter.addAction(Intent.ACTION_MEDIA_EJECT);
        // Media broadcasts carry a file: data URI, and a filter with no data scheme does not match
        // intents that carry data.
        filter.addDataScheme("file");
        mContext.registerReceiver(mSDReceiver, filter);
    }
}
