package com.jalnorio.wtyvideoplayerkit.newthreevideomodule.play.common;

public class ThreeVideoBaseViewVertical {
    public interface CallBackState {
        void call_state(String message, String state);
    }

    public interface CallBackTime {
        void call_Time(String item_id, String time);
    }

    public interface ThreeSeekComplete {
        void seekCpmplete(long position);
    }

    public interface ThreeStartSeek {
        void startSeek(long time);
    }
}
