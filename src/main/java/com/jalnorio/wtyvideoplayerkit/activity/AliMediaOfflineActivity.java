/*
 * Replaces the base class's play step with an AliBigVideoPlayView that becomes the whole content
 * view and starts at once; onDestroy then releases it.
 */
package com.jalnorio.wtyvideoplayerkit.activity;

import com.jalnorio.wtyvideoplayerkit.mediaplayer.AliBigVideoPlayView;
import com.jalnorio.wtyvideoplayerkit.mediaplayer.model.VideoItemModel;

/**
 * 离线播放（Ali 播放器）：与 MediaOfflineActivity 相同，只换用 AliBigVideoPlayView。
 */
public class AliMediaOfflineActivity extends MediaOfflineActivity {
    private AliBigVideoPlayView mAliPlayer;

    @Override
    protected void play(VideoItemModel model) {
        mAliPlayer = new AliBigVideoPlayView(this, false);
        setContentView(mAliPlayer);
        mAliPlayer.setData(model);
        mAliPlayer.startPlay();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null when play never ran, so a player is released only if one was created.
        if (mAliPlayer != null) {
            mAliPlayer.onDestroy();
        }
    }
}
