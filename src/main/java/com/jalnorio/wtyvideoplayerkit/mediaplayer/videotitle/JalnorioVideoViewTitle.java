package com.jalnorio.wtyvideoplayerkit.mediaplayer.videotitle;

public class JalnorioVideoViewTitle {
    public interface CallBackState {
        void call_back_state(String id, String state);
    }
}
