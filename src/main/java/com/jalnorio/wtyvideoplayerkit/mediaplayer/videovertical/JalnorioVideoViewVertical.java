package com.jalnorio.wtyvideoplayerkit.mediaplayer.videovertical;

public class JalnorioVideoViewVertical {
    public interface CallBackState {
        void call_back_state(String code, String message);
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

    public interface JsonPipClick {
        void json_click();
    }

    public interface LikeStatus {
        void closeComment();
        void like_status(String like_status);
        void openComment();
        void sendBarrage(String barrage,int barrage_time);
    }

    public interface ObtainState {
        void obtainState(int state, boolean isAD);
    }

    public interface ScreenOrientation {
        void orientationChange(boolean isFull);
    }

    public interface buyStatus {
        void buy();
    }
}
