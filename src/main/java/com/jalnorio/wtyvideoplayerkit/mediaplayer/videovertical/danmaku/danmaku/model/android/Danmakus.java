/*
 * ArrayList-backed IDanmakus that keeps items in insertion order; DanmakuView uses that order to
 * assign rows.
 */
package com.jalnorio.wtyvideoplayerkit.mediaplayer.videovertical.danmaku.danmaku.model.android;

import com.jalnorio.wtyvideoplayerkit.mediaplayer.videovertical.danmaku.danmaku.model.BaseDanmaku;
import com.jalnorio.wtyvideoplayerkit.mediaplayer.videovertical.danmaku.danmaku.model.IDanmakus;

import java.util.ArrayList;
import java.util.List;

/**
 * 以列表保存的一组弹幕。
 */
public class Danmakus implements IDanmakus {
    private final List<BaseDanmaku> items = new ArrayList<>();

    @Override
    public void addItem(BaseDanmaku item) {
        items.add(item);
    }

    @Override
    public List<BaseDanmaku> getItems() {
        // Returns the live list, not a copy, so a caller's changes appear in the next draw of the
        // DanmakuView that holds it.
        return items;
    }
}
