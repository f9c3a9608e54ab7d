package com.jalnorio.wtyvideoplayerkit.newthreevideomodule.play;

import android.content.Context;
import android.widget.RelativeLayout;

public class SmThreeImagePlayerViewVertical extends RelativeLayout {
    public SmThreeImagePlayerViewVertical(Context context) {
        super(context);
    }

}
