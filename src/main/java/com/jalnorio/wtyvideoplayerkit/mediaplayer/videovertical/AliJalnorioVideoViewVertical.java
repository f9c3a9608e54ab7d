/*
 * Groups callback types for AliBigVideoPlayViewVertical. Each one except AliPipClick extends the
 * interface of the same name in JalnorioVideoViewVertical without adding methods, so it fits
 * wherever the parent type is expected.
 */
package com.jalnorio.wtyvideoplayerkit.mediaplayer.videovertical;

/**
 * 阿里竖屏播放器 AliBigVideoPlayViewVertical 的回调接口：各自继承 JalnorioVideoViewVertical 的同名接口，
 * 另有进入小窗时的 AliPipClick。
 */
public class AliJalnorioVideoViewVertical {
    /**
     * setAliPipClick wraps this into the Runnable that enterPip runs before picture-in-picture
     * starts.
     */
    public interface AliPipClick {
        void ali_click();
    }

    public interface CallBackState extends JalnorioVideoViewVertical.CallBackState {
    }

    public interface CallBackTime extends JalnorioVideoViewVertical.CallBackTime {
    }

    public interface Call_Position extends JalnorioVideoViewVertical.Call_Position {
    }

    public interface FeedBack extends JalnorioVideoViewVertical.FeedBack {
    }

    public interface LikeStatus extends JalnorioVideoViewVertical.LikeStatus {
    }

    public interface ObtainState extends JalnorioVideoViewVertical.ObtainState {
    }

    public interface ScreenOrientation extends JalnorioVideoViewVertical.ScreenOrientation {
    }

    public interface buyStatus extends JalnorioVideoViewVertical.buyStatus {
    }
}
