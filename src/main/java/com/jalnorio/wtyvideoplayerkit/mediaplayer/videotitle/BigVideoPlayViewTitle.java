/*
 * Wraps the JalnorioVideoView core for one head or foot clip. stop shares the core's mPrepared and
 * mPlayer, and it stops the player only once it is prepared. release and removeFragment both end
 * in releasePlayer, and onToogleScreen passes the core's flag on to a listener set through
 * setToogleScreen.
 */
package com.jalnorio.wtyvideoplayerkit.mediaplayer.videotitle;

import android.content.Context;
import android.view.View;

import com.jalnorio.webkit.baselib.constant.BaseConstants;
import com.jalnorio.wtyvideoplayerkit.mediaplayer.JalnorioVideoView;
import com.jalnorio.wtyvideoplayerkit.mediaplayer.model.VideoItemModel;

/**
 * 片头片尾播放器（json 地址的片头片尾）：播放器核心只留"跳过"（BaseConstants.isAllowSikp 时）。
 * 载入即播放 videoHeaderURL 里的片段；播完报 "9"（片头）或 "10"（片尾）再报 "8"，跳过只报 "8"。
 */
public class BigVideoPlayViewTitle extends JalnorioVideoView {
    private toogleScreen mToogleScreen;

    public BigVideoPlayViewTitle(Context context, boolean hideBack) {
        super(context, hideBack);
        setTitleMode(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pauses first, so playback has stopped by the time listeners get "8".
                pause();
                reportState("8");
            }
        });
    }

    public void setData(VideoItemModel data) {
        // Passes autoplay false and seek 0, then starts at once with startPlay.
        setUp(data.getVideoHeaderURL(), data.getId(), false, 0);
        startPlay();
    }

    @Override
    protected void onCompletion() {
        // Which of "9" and "10" is sent depends only on the shared
        // BaseConstants.isPlayingVideoHead, which must be right before the clip ends.
        reportState(BaseConstants.isPlayingVideoHead ? "9" : "10");
        reportState("8");
    }

    public void stop() {
        pause();
        // Clears mPrepared after stopping, so a second stop skips mPlayer.stop.
        if (mPrepared) {
            mPlayer.stop();
            mPrepared = false;
        }
    }

    public void release() {
        releasePlayer();
    }

    /**
     * 片段结束后页面移走本视图时调用：释放播放器。
     */
    public void removeFragment() {
        releasePlayer();
    }

    public void setToogleScreen(toogleScreen toogleScreen) {
        mToogleScreen = toogleScreen;
    }

    @Override
    protected void onToogleScreen(int flag) {
        if (mToogleScreen != null) {
            mToogleScreen.toogleScreen(flag);
        }
    }

    public interface toogleScreen {
        void toogleScreen(int type);
    }

}
