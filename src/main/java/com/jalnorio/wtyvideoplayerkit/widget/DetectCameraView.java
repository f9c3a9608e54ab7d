package com.jalnorio.wtyvideoplayerkit.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class DetectCameraView extends FrameLayout {
    public DetectCameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void initCamera() {
    }

    public void releaseCamera() {
    }

    public void releaseTimer() {
    }

    public void stopCamera() {
    }

    public void setCallScannerResultBack(Call_Scanner4_ResultBack back) {
    }

    public void setCameraStatus(CameraStatus status) {
    }


    public interface Call_Scanner4_ResultBack {
        void call_result_back(final String data, int status);
    }

    public interface CameraStatus {
        void camera_status(int status);
    }

}
