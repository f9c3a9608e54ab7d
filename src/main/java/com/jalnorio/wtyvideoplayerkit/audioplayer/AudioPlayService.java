package com.jalnorio.wtyvideoplayerkit.audioplayer;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class AudioPlayService extends Service {
    public IBinder onBind(Intent intent) {
        return null;
    }

    public static String getItemID() {
        return null;
    }

    public static boolean getPlayStatus() {
        return false;
    }

    public static int getPlayDuration() {
        return 0;
    }

    public static int getPlayCurrentPostion() {
        return 0;
    }

    public static void setCallBackState(CallBackState callBackState) {
    }

    public static void setCallBackTime(CallBackTime callBackTime) {
    }


    public interface CallBackState {
        void call_state(String name, String stateValue);
    }

    public interface CallBackTime {
        void call_Time(String itemId, String time);
    }

}
