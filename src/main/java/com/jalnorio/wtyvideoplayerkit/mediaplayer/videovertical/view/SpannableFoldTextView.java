package com.jalnorio.wtyvideoplayerkit.mediaplayer.videovertical.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class SpannableFoldTextView extends TextView {
    public SpannableFoldTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

}
