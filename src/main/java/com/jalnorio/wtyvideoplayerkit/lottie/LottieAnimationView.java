package com.jalnorio.wtyvideoplayerkit.lottie;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class LottieAnimationView extends ImageView {
    public LottieAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAnimation(String assetName) {
    }

    public void setImageAssetsFolder(String folder) {
    }

    public void loop(boolean loop) {
    }

    public void playAnimation() {
    }

}
