package com.jalnorio.wtyvideoplayerkit.utils;

import com.jalnorio.wtyvideoplayerkit.audioplayer.OnMusicListener;
import com.jalnorio.wtyvideoplayerkit.quantity.UZModuleListener;

/**
 * 模块之间的回调中转：页面的 UZModuleListener、音频服务的 musicListener 和显示音频状态的界面。
 */
public class Tools {
    private static Tools sInstance;
    public UZModuleListener listener;
    public OnMusicListener musicListener;
    public OnMusicListener musicCallViewListener;

    public static synchronized Tools getInstance() {
        if (sInstance == null) {
            sInstance = new Tools();
        }
        return sInstance;
    }

    public void setUZModuleListener(UZModuleListener listener) {
        this.listener = listener;
    }

    public void setMusicCallViewListener(OnMusicListener listener) {
        this.musicCallViewListener = listener;
    }
}
