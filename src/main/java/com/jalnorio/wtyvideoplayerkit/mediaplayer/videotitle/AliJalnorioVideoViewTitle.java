/*
 * Holds only a CallBackState that extends JalnorioVideoViewTitle.CallBackState unchanged.
 */
package com.jalnorio.wtyvideoplayerkit.mediaplayer.videotitle;

/**
 * 阿里片头片尾播放器的状态回调，与 JalnorioVideoViewTitle.CallBackState 相同。
 */
public class AliJalnorioVideoViewTitle {
    public interface CallBackState extends JalnorioVideoViewTitle.CallBackState {
    }
}
