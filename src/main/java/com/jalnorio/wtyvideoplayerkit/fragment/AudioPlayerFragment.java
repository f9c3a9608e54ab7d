package com.jalnorio.wtyvideoplayerkit.fragment;

import android.app.Fragment;
import android.os.Bundle;
import com.jalnorio.wtyvideoplayerkit.audioplayer.OnMusicListener;

public class AudioPlayerFragment extends Fragment implements OnMusicListener {
    public void changedState(MusicPlayState state, Bundle bundle) {
    }

}
