/*
 * Holds the factory that makes danmakus.
 */
package com.jalnorio.wtyvideoplayerkit.mediaplayer.videovertical.danmaku.danmaku.model.android;

import com.jalnorio.wtyvideoplayerkit.mediaplayer.videovertical.danmaku.danmaku.model.BaseDanmaku;

/**
 * 弹幕的配置与创建弹幕的工厂。
 */
public class DanmakuContext {
    public final DanmakuFactory mDanmakuFactory = new DanmakuFactory();

    public static class DanmakuFactory {
        /**
         * Ignores type and context and always returns a new BaseDanmaku with every field at its
         * default, for the caller to fill in.
         */
        public BaseDanmaku createDanmaku(int type, DanmakuContext context) {
            return new BaseDanmaku();
        }
    }

}
