/*
 * Ring progress view that draws exactly as ProgressBarView does; it adds no state or drawing of
 * its own.
 */
package com.jalnorio.wtyvideoplayerkit.mediaplayer.videovertical;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 章节目录中未学完课件的学习进度圆环（0..100），画法同 ProgressBarView。
 */
public class ChapterProgressBarView extends ProgressBarView {
    public ChapterProgressBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

}
