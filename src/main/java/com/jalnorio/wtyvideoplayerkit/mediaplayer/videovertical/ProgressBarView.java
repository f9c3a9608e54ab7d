package com.jalnorio.wtyvideoplayerkit.mediaplayer.videovertical;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class ProgressBarView extends View {
    public ProgressBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

}
