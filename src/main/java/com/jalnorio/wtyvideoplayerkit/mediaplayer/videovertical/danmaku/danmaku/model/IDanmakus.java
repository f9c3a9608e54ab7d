/*
 * Minimal danmaku collection: append one item, or read the list.
 */
package com.jalnorio.wtyvideoplayerkit.mediaplayer.videovertical.danmaku.danmaku.model;

import java.util.List;

/**
 * 一组弹幕。
 */
public interface IDanmakus {
    void addItem(BaseDanmaku item);

    List<BaseDanmaku> getItems();
}
