package com.jalnorio.wtyvideoplayerkit.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;

/**
 * 图片加载：先显示占位图，地址可读时换成读到的图片。
 */
public class ImageLoaderUtil {

    public static void showImageNormal(final ImageView view, final String url, int placeholder) {
        view.setImageResource(placeholder);
        if (TextUtils.isEmpty(url)) {
            return;
        }
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = load(url);
                if (bitmap != null) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            view.setImageBitmap(bitmap);
                        }
                    });
                }
            }
        }).start();
    }

    private static Bitmap load(String url) {
        if (!url.startsWith("http")) {
            return BitmapFactory.decodeFile(url);
        }
        try (InputStream in = new URL(url).openStream()) {
            return BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            LogUtil.w("ImageLoaderUtil", "load failed: " + url);
            return null;
        }
    }

    /** 圆形图片：视图本身（RoundImageView）负责裁成圆形。 */
    public static void showCircleImage(ImageView view, int resId) {
        view.setImageResource(resId);
    }
}
