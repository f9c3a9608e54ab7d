package com.jalnorio.wtyvideoplayerkit.mediaplayer.videovertical.danmaku.danmaku.model;

public interface IDanmakus {
}
