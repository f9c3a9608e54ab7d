/*
 * Adapts a VideoItemModel to JalnorioVideoView.setUp and forwards full-screen changes to an
 * optional toogleScreen callback.
 */
package com.jalnorio.wtyvideoplayerkit.mediaplayer;

import android.content.Context;
import android.text.TextUtils;

import com.jalnorio.wtyvideoplayerkit.mediaplayer.model.VideoItemModel;

/**
 * 单个视频的播放器（普通播放器，放 m3u8 和转码类型 1 以外的资源，也用于离线播放）：
 * 在播放器核心 JalnorioVideoView 上载入 VideoItemModel，全屏切换交给 toogleScreen。
 */
public class BigVideoPlayView extends JalnorioVideoView {
    private toogleScreen mToogleScreen;

    public BigVideoPlayView(Context context, boolean hideBack) {
        super(context, hideBack);
    }

    /**
     * 载入条目：resourceUrl（网址或本地文件路径），从 seekTime 秒开始，autoplay 时准备好就播放。
     */
    public void setData(VideoItemModel data) {
        // The seek time is a decimal string of seconds truncated toward zero, so "12.7" starts at
        // 12. A null or empty value starts at 0, and a non-numeric value throws
        // NumberFormatException.
        String seekTime = data.getSeekTime();
        setUp(data.getResourceUrl(), data.getId(), data.isAutoplay(),
                TextUtils.isEmpty(seekTime) ? 0 : (int) Double.parseDouble(seekTime));
    }

    public void setToogleScreen(toogleScreen toogleScreen) {
        mToogleScreen = toogleScreen;
    }

    @Override
    protected void onToogleScreen(int flag) {
        // Without a callback the change is simply not forwarded; the base class has already
        // applied it.
        if (mToogleScreen != null) {
            mToogleScreen.toogleScreen(flag);
        }
    }

    public interface toogleScreen {
        void toogleScreen(int flag);
    }

}
