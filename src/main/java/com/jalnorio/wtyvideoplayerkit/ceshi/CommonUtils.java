package com.jalnorio.wtyvideoplayerkit.ceshi;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * 课件文件的存放目录、时间换算与下载。
 */
public class CommonUtils {
    /** 下载文件的根目录，随存储卡状态切换 */
    public static String basePath;

    /**
     * 存储卡已挂载时用外部存储上的应用目录，否则用应用内部目录。
     */
    public static void updateBasePath(Context context) {
        File dir = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            dir = context.getExternalFilesDir(null);
        }
        if (dir == null) {
            dir = context.getFilesDir();
        }
        basePath = dir.getAbsolutePath();
    }

    public static int turnToTime(String time) {
        return 0;
    }

    public static String downloadFileWithChinese(String url, String dir) {
        return null;
    }
}
