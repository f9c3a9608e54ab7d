/*
 * Callback pair that LikeButton calls after each tap-driven state change.
 */
package com.jalnorio.wtyvideoplayerkit.like;

/**
 * LikeButton 被点成已赞（liked）或未赞（unLiked）时的回调。
 */
public interface OnLikeListener {
    void liked(LikeButton likeButton);
    void unLiked(LikeButton likeButton);
}
