package com.jalnorio.wtyvideoplayerkit.mediaplayer.videovertical;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class ChapterProgressBarView extends View {
    public ChapterProgressBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setProgress(int progress) {
    }

}
