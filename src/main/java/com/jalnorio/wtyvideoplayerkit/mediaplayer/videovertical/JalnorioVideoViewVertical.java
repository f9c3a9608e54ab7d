/*
 * Groups the callback interfaces the vertical player reports through. Five of them only extend the
 * core player's interfaces; the rest carry vertical-only events such as chapter selection,
 * picture-in-picture, likes, comments, danmaku and purchase.
 */
package com.jalnorio.wtyvideoplayerkit.mediaplayer.videovertical;

import com.jalnorio.wtyvideoplayerkit.mediaplayer.JalnorioVideoView;

/**
 * 竖屏播放器 BigVideoPlayViewVertical 的回调接口。与播放器核心 JalnorioVideoView 同形的接口（状态、时间、反馈、
 * 片头片尾状态、横竖屏）继承核心的同名接口，由核心报出；阿里竖屏播放器的 AliJalnorioVideoViewVertical 再继承这里的。
 */
public class JalnorioVideoViewVertical {
    /**
     * An object that implements only the core JalnorioVideoView.CallBackState is not accepted
     * where this type is required; it must implement this sub-interface.
     */
    public interface CallBackState extends JalnorioVideoView.CallBackState {
    }

    public interface CallBackTime extends JalnorioVideoView.CallBackTime {
    }

    /** 在章节目录里选中了第 position 个条目（mModelList 的下标）。 */
    public interface Call_Position {
        void call_position(int position);
    }

    public interface FeedBack extends JalnorioVideoView.FeedBack {
    }

    /** 点了小窗按钮，进入小窗之前调用。 */
    public interface JsonPipClick {
        void json_click();
    }

    /** 点赞（"1"/"0"）、打开与关闭评论、发出弹幕（内容与秒数）。 */
    public interface LikeStatus {
        void closeComment();

        void like_status(String like_status);

        void openComment();

        void sendBarrage(String barrage, int barrage_time);
    }

    public interface ObtainState extends JalnorioVideoView.ObtainState {
    }

    public interface ScreenOrientation extends JalnorioVideoView.ScreenOrientation {
    }

    /** 点了购买层的购买按钮。 */
    public interface buyStatus {
        void buy();
    }
}
