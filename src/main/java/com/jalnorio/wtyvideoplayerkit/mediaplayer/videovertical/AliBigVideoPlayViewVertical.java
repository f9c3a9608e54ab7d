/*
 * Reuses BigVideoPlayViewVertical, changing only the fragment it builds and the type of its
 * picture-in-picture callback.
 */
package com.jalnorio.wtyvideoplayerkit.mediaplayer.videovertical;

import android.content.Context;

/**
 * 竖屏播放列表里阿里播放器的位置（m3u8 地址或转码类型 1 的条目）：与 BigVideoPlayViewVertical 是同一个实现，
 * 界面用 AliFragmentVertical，回调接口取 AliJalnorioVideoViewVertical 里的（都继承 json 播放器的接口）。
 */
public class AliBigVideoPlayViewVertical extends BigVideoPlayViewVertical {
    public AliBigVideoPlayViewVertical(Context context, boolean hideBack) {
        super(context, hideBack);
    }

    @Override
    protected JalnorioJsonPlayPlayerFragmentVertical newFragment() {
        return new AliFragmentVertical();
    }

    public void setAliPipClick(final AliJalnorioVideoViewVertical.AliPipClick click) {
        // A null click clears mPipClick; any other click is wrapped so enterPip calls ali_click.
        // setJSonPipClick writes the same field, so the later call wins.
        mPipClick = click == null ? null : new Runnable() {
            @Override
            public void run() {
                click.ali_click();
            }
        };
    }

    /**
     * 阿里播放器的监听即进入小窗的回调；拆除时传 null 清掉。
     */
    public void setAliLisener(AliJalnorioVideoViewVertical.AliPipClick listener) {
        setAliPipClick(listener);
    }

    public interface toogleScreen extends BigVideoPlayViewVertical.toogleScreen {
    }

}
