/*
 * Holds only a CallBackState that extends JalnorioVideoView.CallBackState without adding methods.
 */
package com.jalnorio.wtyvideoplayerkit.mediaplayer.videotitle;

import com.jalnorio.wtyvideoplayerkit.mediaplayer.JalnorioVideoView;

/**
 * 片头片尾播放器的状态回调："8" 片头片尾结束（播完或跳过），"9" 片头播完，"10" 片尾播完。
 */
public class JalnorioVideoViewTitle {
    public interface CallBackState extends JalnorioVideoView.CallBackState {
    }
}
