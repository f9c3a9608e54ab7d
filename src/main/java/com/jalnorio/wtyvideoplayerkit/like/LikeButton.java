package com.jalnorio.wtyvideoplayerkit.like;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class LikeButton extends ImageView {
    public LikeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLiked(boolean liked) {
    }

    public void setLikeDrawableRes(int resId) {
    }

    public void setUnlikeDrawableRes(int resId) {
    }

    public void setOnLikeListener(OnLikeListener listener) {
    }

}
