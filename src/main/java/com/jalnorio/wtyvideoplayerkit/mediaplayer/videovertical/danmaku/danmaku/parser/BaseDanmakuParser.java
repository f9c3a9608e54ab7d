package com.jalnorio.wtyvideoplayerkit.mediaplayer.videovertical.danmaku.danmaku.parser;

import com.jalnorio.wtyvideoplayerkit.mediaplayer.videovertical.danmaku.danmaku.model.IDanmakus;

public abstract class BaseDanmakuParser {
    protected abstract IDanmakus parse();

}
