package com.jalnorio.wtyvideoplayerkit.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.jalnorio.webkit.wtymainframekit.downloadresourse.download.base.MCDownloadHelper;

import java.io.File;

/**
 * 已下载文件的预览。
 */
public class FileUtil {
    /**
     * 把任务下载到的文件交给能查看它的应用（类型按扩展名，未知时任意）。
     */
    public static void resPreview(Context context, String taskId) {
        File file = new File(MCDownloadHelper.getInstance().getDownloadTaskById(taskId).getFilePath());
        String name = file.getName();
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(name.substring(name.lastIndexOf('.') + 1).toLowerCase());
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file),
                type == null ? "*/*" : type);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, "没有可以打开此文件的应用", Toast.LENGTH_SHORT).show();
        }
    }

}
