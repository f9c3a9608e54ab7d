/*
 * Holds the static state callback shared by AliBigVideoPlayView instances, plus Ali-named callback
 * types that add nothing to the JalnorioVideoView interfaces they extend.
 */
package com.jalnorio.wtyvideoplayerkit.mediaplayer;

/**
 * 阿里播放器（AliBigVideoPlayView）的回调接口，各自继承 JalnorioVideoView 的同名接口；
 * callBackState 是阿里播放器当前的状态回调（静态，页面关闭时清空）。
 */
public class AliJalnorioVideoView {
    /**
     * Read on every state report of an AliBigVideoPlayView; it stays set until something assigns
     * null.
     */
    public static CallBackState callBackState;

    public interface AliStartSeek extends JalnorioVideoView.BigseekStart {
    }

    public interface AliseekComplete extends JalnorioVideoView.BigseekState {
    }

    public interface CallBackState extends JalnorioVideoView.CallBackState {
    }

    public interface CallBackTime extends JalnorioVideoView.CallBackTime {
    }

    public interface FeedBack extends JalnorioVideoView.FeedBack {
    }

    public interface ObtainState extends JalnorioVideoView.ObtainState {
    }

    public interface ScreenOrientation extends JalnorioVideoView.ScreenOrientation {
    }
}
