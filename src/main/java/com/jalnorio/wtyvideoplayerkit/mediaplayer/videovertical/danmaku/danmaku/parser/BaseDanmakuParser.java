/*
 * Abstract danmaku source; subclasses produce the initial set.
 */
package com.jalnorio.wtyvideoplayerkit.mediaplayer.videovertical.danmaku.danmaku.parser;

import com.jalnorio.wtyvideoplayerkit.mediaplayer.videovertical.danmaku.danmaku.model.IDanmakus;

/**
 * 弹幕来源：子类在 parse() 里给出初始的弹幕，DanmakuView.prepare 通过 getDanmakus() 取用。
 */
public abstract class BaseDanmakuParser {
    protected abstract IDanmakus parse();

    /**
     * Calls parse() on every call with no caching, so each call may build a new set.
     */
    public IDanmakus getDanmakus() {
        return parse();
    }

}
