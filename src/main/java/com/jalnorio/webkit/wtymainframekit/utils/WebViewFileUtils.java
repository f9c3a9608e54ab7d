package com.jalnorio.webkit.wtymainframekit.utils;

import android.net.Uri;
import java.io.File;
import java.io.IOException;

public class WebViewFileUtils {
    public static String compressPath;

    public static File createImageFile() throws IOException {
        return null;
    }

    public static void selectImage() {
    }

    public static Uri afterChosePic(String filePath, String compressPath) {
        return null;
    }

}
