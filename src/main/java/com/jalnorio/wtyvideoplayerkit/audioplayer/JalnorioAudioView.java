/*
 * The floating audio bar. setBundleInfo shows an item's title and the service's current play
 * state, then registers the view as Tools.musicCallViewListener so service states update it. The
 * play button sends Paused or Playing to the service depending on getPlayStatus. Close asks the
 * page to shut audio with code 20004. release unregisters the view and detaches it from its
 * parent.
 */
package com.jalnorio.wtyvideoplayerkit.audioplayer;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalnorio.wtyvideoplayerkit.R;
import com.jalnorio.wtyvideoplayerkit.utils.Tools;

/**
 * 音频悬浮框：底部一条，显示当前音频的标题和播放状态，可暂停/播放、关闭（onController 20004）。
 * setBundleInfo 后它接收服务的状态（Tools.musicCallViewListener），release 把它从页面移走。
 */
public class JalnorioAudioView extends RelativeLayout implements OnMusicListener {
    private final TextView titleView;
    private final Button playButton;

    public JalnorioAudioView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.audio_suspension_box, this, true);
        titleView = findViewById(R.id.audio_box_title);
        playButton = findViewById(R.id.audio_box_play);
        playButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Null when no service has registered; the tap then does nothing.
                OnMusicListener service = Tools.getInstance().musicListener;
                if (service != null) {
                    service.changedState(AudioPlayService.getPlayStatus() ? MusicPlayState.Paused : MusicPlayState.Playing, new Bundle());
                }
            }
        });
        findViewById(R.id.audio_box_close).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Tools.getInstance().listener.onController(20004, new Bundle());
            }
        });
    }

    /**
     * bundle 的 "play_info" 是要显示的 DataBean。
     */
    public void setBundleInfo(Bundle bundle) {
        showInfo((AudioPlayBean.DataBean) bundle.getSerializable("play_info"));
        showPlaying(AudioPlayService.getPlayStatus());
        // Registering last means the first state update arrives only after the view already shows
        // the current item.
        Tools.getInstance().setMusicCallViewListener(this);
    }

    public void release() {
        // Cleared only if this view is still the listener, so a newer view or the audio page stays
        // registered.
        if (Tools.getInstance().musicCallViewListener == this) {
            Tools.getInstance().setMusicCallViewListener(null);
        }
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    @Override
    public void changedState(MusicPlayState state, Bundle bundle) {
        if (state == MusicPlayState.Preparing) {
            // A Preparing state carries the new item under "INFO", so the title follows item
            // changes.
            showInfo((AudioPlayBean.DataBean) bundle.getSerializable("INFO"));
        } else if (state == MusicPlayState.Playing || state == MusicPlayState.Paused || state == MusicPlayState.Stop) {
            // Paused and Stop both show the play label; Seekbar and Speed leave the view
            // unchanged.
            showPlaying(state == MusicPlayState.Playing);
        }
    }

    private void showInfo(AudioPlayBean.DataBean info) {
        // A missing item clears the title.
        titleView.setText(info == null ? null : info.getTitle());
    }

    private void showPlaying(boolean playing) {
        playButton.setText(playing ? R.string.audio_pause : R.string.audio_play);
    }

}
