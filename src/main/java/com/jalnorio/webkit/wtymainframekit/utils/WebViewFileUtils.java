/*
 * Prepares files for a web page's file chooser. createImageFile makes a new camera photo file,
 * selectImage fixes the output path, and afterChosePic shrinks the picture into that path. Both
 * files live in the app's external pictures folder or, when there is none, its internal files
 * folder. selectImage must run before compressPath is passed to afterChosePic.
 */
package com.jalnorio.webkit.wtymainframekit.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;

import com.jalnorio.webkit.baselib.constant.BaseConstants;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 网页选择文件：拍照的图片文件、压缩后的图片路径，压缩后交给网页。
 */
public class WebViewFileUtils {
    /** 压缩后图片的路径 */
    public static String compressPath;
    /** 压缩后的最长边（像素） */
    private static final int MAX_SIDE = 1280;

    /** 图片目录：应用的外部图片目录，没有存储卡时用内部目录 */
    private static File imageDir() {
        File dir = BaseConstants.mContext.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = BaseConstants.mContext.getFilesDir();
        }
        dir.mkdirs();
        return dir;
    }

    /** 新建拍照保存的图片文件 */
    public static File createImageFile() throws IOException {
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
        return File.createTempFile("JPEG_" + timeStamp + "_", ".jpg", imageDir());
    }

    /** 选择图片前准备压缩后图片的路径 */
    public static void selectImage() {
        // The same compress.jpg path every time, so each compression overwrites the last one.
        compressPath = new File(imageDir(), "compress.jpg").getAbsolutePath();
    }

    /**
     * 拍照后把图片按比例缩小（最长边不超过 MAX_SIDE）压缩成 JPEG 存到 compressPath，返回它的 Uri；
     * 图片读不出或写不成时返回原图的 Uri。
     */
    public static Uri afterChosePic(String filePath, String compressPath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        int sample = 1;
        // Sample sizes are powers of two, using integer division. Example: 4000 x 3000 gives 4000,
        // then 2000, then 1000 at sample 4, so the picture decodes at about 1000 x 750.
        while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(filePath, options);
        if (bitmap != null) {
            try (FileOutputStream out = new FileOutputStream(compressPath)) {
                // Quality 80; try-with-resources closes the stream before the Uri is returned.
                if (bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out)) {
                    return Uri.fromFile(new File(compressPath));
                }
            } catch (IOException e) {
                LogUtil.e("WebViewFileUtils", e.toString());
            } finally {
                // The bitmap is freed whatever the outcome, success or IOException.
                bitmap.recycle();
            }
        }
        // Also the result when the file could not be decoded, because decodeFile then returns
        // null.
        return Uri.fromFile(new File(filePath));
    }
}
