/*
 * Helpers for courseware files. updateBasePath picks the storage root and keeps it in the static
 * basePath, which is null until it runs. turnToTime parses clock strings into seconds.
 * downloadFileWithChinese fetches a URL synchronously with the page's extra headers and writes the
 * body into a directory.
 */
package com.jalnorio.wtyvideoplayerkit.ceshi;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.jalnorio.JalnorioIsHeader;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import okhttp3.Request;
import okhttp3.Response;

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
        // Covers both an unmounted card and getExternalFilesDir returning null.
        if (dir == null) {
            dir = context.getFilesDir();
        }
        basePath = dir.getAbsolutePath();
    }

    /**
     * "mm:ss" 或 "hh:mm:ss" 换算为秒，空时为 0。
     */
    public static int turnToTime(String time) {
        int seconds = 0;
        if (!TextUtils.isEmpty(time)) {
            for (String part : time.trim().split(":")) {
                // Each part shifts the total by one base-60 place; "01:02:03" gives
                // ((0*60+1)*60+2)*60+3 = 3723, and "5:30" gives 330. A non-numeric part throws
                // NumberFormatException.
                seconds = seconds * 60 + Integer.parseInt(part.trim());
            }
        }
        return seconds;
    }

    /**
     * 下载文件（地址中可含中文，由 OkHttp 编码），带上页面给的请求头，保存到 dir 下，文件名取地址最后一段。
     *
     * @return 保存的文件路径；下载失败时返回 null
     */
    public static String downloadFileWithChinese(String url, String dir) {
        Request.Builder request = new Request.Builder().url(url);
        if (JalnorioIsHeader.header_key_list != null) {
            for (int i = 0; i < JalnorioIsHeader.header_key_list.size(); i++) {
                // Keys and values are paired by index, so the value list must be at least as long
                // as the key list.
                request.header(JalnorioIsHeader.header_key_list.get(i), JalnorioIsHeader.header_value_list.get(i));
            }
        }
        // The name is everything after the last '/', including any query string.
        File file = new File(dir, url.substring(url.lastIndexOf('/') + 1));
        file.getParentFile().mkdirs();
        // execute blocks the calling thread, so this must run off the main thread.
        try (Response response = OkHttpUtils.getInstance().getOkHttpClient().newCall(request.build()).execute()) {
            if (!response.isSuccessful()) {
                // No file has been created yet, so a failed status leaves nothing on disk.
                return null;
            }
            try (OutputStream out = new FileOutputStream(file)) {
                // The whole body is read into memory before it is written.
                out.write(response.body().bytes());
            }
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
