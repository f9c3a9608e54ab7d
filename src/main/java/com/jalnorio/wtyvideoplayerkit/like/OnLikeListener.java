package com.jalnorio.wtyvideoplayerkit.like;

public interface OnLikeListener {
    void liked(LikeButton likeButton);
    void unLiked(LikeButton likeButton);
}
