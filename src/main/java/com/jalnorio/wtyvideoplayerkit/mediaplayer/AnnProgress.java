package com.jalnorio.wtyvideoplayerkit.mediaplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AnnProgress extends View {
    public AnnProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

}
