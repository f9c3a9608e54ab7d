package com.jalnorio.wtyvideoplayerkit.mediaplayer.videovertical.danmaku.danmaku.model.android;

import com.jalnorio.wtyvideoplayerkit.mediaplayer.videovertical.danmaku.danmaku.model.BaseDanmaku;

public class DanmakuContext {
    public final DanmakuFactory mDanmakuFactory = new DanmakuFactory();

    public static class DanmakuFactory {
        public BaseDanmaku createDanmaku(int type, DanmakuContext context) {
            return new BaseDanmaku();
        }
    }

}
