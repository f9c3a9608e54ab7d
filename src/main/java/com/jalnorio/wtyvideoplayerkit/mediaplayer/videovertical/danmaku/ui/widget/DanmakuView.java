package com.jalnorio.wtyvideoplayerkit.mediaplayer.videovertical.danmaku.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import com.jalnorio.wtyvideoplayerkit.mediaplayer.videovertical.danmaku.danmaku.model.BaseDanmaku;

public class DanmakuView extends View {
    public DanmakuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addDanmaku(BaseDanmaku danmaku) {
    }

}
