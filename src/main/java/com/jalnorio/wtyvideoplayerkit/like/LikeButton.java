/*
 * An ImageView that flips between a liked and an unliked state on each tap. It swaps between two
 * drawable resources and reports the new state to an OnLikeListener. Taps change nothing until a
 * listener is set, while setLiked changes the state and the image without any callback.
 */
package com.jalnorio.wtyvideoplayerkit.like;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.jalnorio.wtyvideoplayerkit.R;

/**
 * 点赞按钮：点一下在已赞/未赞间切换，换上对应图片并通知 OnLikeListener 的 liked/unLiked。
 * 没有监听（setOnLikeListener(null)）或点击监听被 setOnClickListener(null) 拿掉时，点击不再起作用。
 */
public class LikeButton extends ImageView implements View.OnClickListener {
    private boolean liked;
    private int likeDrawableRes = R.mipmap.verticalvideo_likeselect;
    private int unlikeDrawableRes = R.mipmap.verticalvideo_like;
    private OnLikeListener onLikeListener;

    public LikeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
        // Starts with the unliked image, so the view never shows its XML source image.
        setLiked(false);
    }

    @Override
    public void onClick(View v) {
        if (onLikeListener == null) {
            return;
        }
        // The state flips before the callback, so a listener that reads the button sees the new
        // state.
        setLiked(!liked);
        if (liked) {
            onLikeListener.liked(this);
        } else {
            onLikeListener.unLiked(this);
        }
    }

    public void setLiked(boolean liked) {
        this.liked = liked;
        setImageResource(liked ? likeDrawableRes : unlikeDrawableRes);
    }

    public void setLikeDrawableRes(int resId) {
        likeDrawableRes = resId;
        // Re-applies the current state so the new drawable shows at once instead of after the next
        // tap.
        setLiked(liked);
    }

    public void setUnlikeDrawableRes(int resId) {
        unlikeDrawableRes = resId;
        setLiked(liked);
    }

    public void setOnLikeListener(OnLikeListener listener) {
        onLikeListener = listener;
    }

}
