package com.jalnorio.wtyvideoplayerkit.audioplayer;

/**
 * 音频播放的全局标志。
 */
public class Const {
    /** 音频资源按清晰度地址播放 */
    public static boolean isAli;
    /** 音频播放已被页面关闭 */
    public static boolean isDestory;
}
