/*
 * Shared by service and views: the service receives commands, views receive the resulting states.
 */
package com.jalnorio.wtyvideoplayerkit.audioplayer;

import android.os.Bundle;

/**
 * 音频播放状态的通知：页面把指令发给服务，服务把状态发给界面。
 */
public interface OnMusicListener {
    enum MusicPlayState {
        Preparing, Playing, Paused, Stop, Seekbar, Speed
    }

    void changedState(MusicPlayState state, Bundle bundle);
}
