package com.jalnorio.wtyvideoplayerkit.mediaplayer;

public class JalnorioVideoView {
    public interface BigseekStart {
        void startSeek(long time);
    }

    public interface BigseekState {
        void seekComplete(long seek_time);
    }

    public interface CallBackState {
        void call_back_state(String name, final String stateValue);
    }

    public interface CallBackTime {
        void call_back_time(String item_id, String time);
    }

    public interface FeedBack {
        void feed();
    }

    public interface ObtainState {
        void obtainState(int state, boolean isHead);
    }

    public interface ScreenOrientation {
        void orientationChange(boolean isVertical);
    }
}
