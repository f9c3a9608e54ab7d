package com.jalnorio.wtyvideoplayerkit.mediaplayer.videovertical;

public class AliJalnorioVideoViewVertical {
    public interface AliPipClick {
        void ali_click();
    }

    public interface CallBackState {
        void call_back_state(String url, String state);
    }

    public interface CallBackTime {
        void call_back_time(String mId, String time);
    }

    public interface Call_Position {
        void call_position(int position);
    }

    public interface FeedBack {
        void feed();
    }

    public interface LikeStatus {
        void closeComment();
        void like_status(String s);
        void openComment();
        void sendBarrage(String barrageStr, int barrageTime);
    }

    public interface ObtainState {
        void obtainState(int code, boolean isSuccess);
    }

    public interface ScreenOrientation {
        void orientationChange(boolean isScreen);
    }

    public interface buyStatus {
        void buy();
    }
}
