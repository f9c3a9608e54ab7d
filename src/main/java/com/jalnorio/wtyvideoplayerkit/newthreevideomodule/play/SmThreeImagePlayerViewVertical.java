/*
 * An empty RelativeLayout that only calls the superclass constructor; it adds no children, no
 * playback and no listeners.
 */
package com.jalnorio.wtyvideoplayerkit.newthreevideomodule.play;

import android.content.Context;
import android.widget.RelativeLayout;

/**
 * 三分屏的“视频 + 幻灯片”播放视图。CompositeActivity 只声明了它的字段，video_image 条目由
 * SmThreeVideoPlayViewVertical 播放。
 */
public class SmThreeImagePlayerViewVertical extends RelativeLayout {
    public SmThreeImagePlayerViewVertical(Context context) {
        super(context);
    }

}
