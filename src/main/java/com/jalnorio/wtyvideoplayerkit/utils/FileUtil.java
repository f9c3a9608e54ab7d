package com.jalnorio.wtyvideoplayerkit.utils;

import android.content.Context;

public class FileUtil {
    public static void resPreview(Context context, String taskId) {
    }

}
