/*
 * Adds no behaviour to BigVideoPlayViewTitle: the constructor only forwards, and its toogleScreen
 * extends the parent's, so its listeners fit setToogleScreen.
 */
package com.jalnorio.wtyvideoplayerkit.mediaplayer.videotitle;

import android.content.Context;

/**
 * 阿里片头片尾播放器（m3u8 或 mp4 地址的片头片尾）：与 BigVideoPlayViewTitle 是同一个实现。
 */
public class AliBigVideoPlayViewTitle extends BigVideoPlayViewTitle {
    public AliBigVideoPlayViewTitle(Context context, boolean hideBack) {
        super(context, hideBack);
    }

    public interface toogleScreen extends BigVideoPlayViewTitle.toogleScreen {
    }

}
