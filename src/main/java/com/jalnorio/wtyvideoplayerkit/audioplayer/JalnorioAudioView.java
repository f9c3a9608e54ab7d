package com.jalnorio.wtyvideoplayerkit.audioplayer;

import android.content.Context;
import android.os.Bundle;
import android.widget.RelativeLayout;

public class JalnorioAudioView extends RelativeLayout {
    public JalnorioAudioView(Context context) {
        super(context);
    }

    public void release() {
    }

    public void setBundleInfo(Bundle bundle) {
    }

}
