/*
 * The same player as BigVideoPlayView, except that its state callback lives in the static
 * AliJalnorioVideoView.callBackState, so every instance reports to whichever callback was set
 * last.
 */
package com.jalnorio.wtyvideoplayerkit.mediaplayer;

import android.content.Context;

/**
 * 阿里播放器的位置（m3u8 或转码类型 1 的资源）：与 BigVideoPlayView 是同一个实现，
 * 只是状态回调存放在静态的 AliJalnorioVideoView.callBackState，回调接口取 AliJalnorioVideoView 里的。
 */
public class AliBigVideoPlayView extends BigVideoPlayView {
    public AliBigVideoPlayView(Context context, boolean hideBack) {
        super(context, hideBack);
    }

    public void setCallBackState(AliJalnorioVideoView.CallBackState callBackState) {
        AliJalnorioVideoView.callBackState = callBackState;
    }

    @Override
    protected JalnorioVideoView.CallBackState getCallBackState() {
        return AliJalnorioVideoView.callBackState;
    }

    public boolean isFullScreen_() {
        return isFullScreen();
    }

    public void setmStartSeek(AliJalnorioVideoView.AliStartSeek startSeek) {
        setSeekStart(startSeek);
    }

    public interface toogleScreen extends BigVideoPlayView.toogleScreen {
    }

}
