package com.jalnorio.wtyvideoplayerkit.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.util.Base64;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import com.jalnorio.webkit.baselib.manager.ThreadManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 人脸抓拍的相机预览（android.hardware.Camera）。initCamera 打开前置摄像头（没有就用另一个），
 * 通过 CameraStatus 报告结果（1 已打开，0 没有相机或打开失败）；之后每秒取一帧预览，转正后压成
 * JPEG，以 base64 交给 Call_Scanner4_ResultBack（状态 1）。
 */
public class DetectCameraView extends FrameLayout implements SurfaceHolder.Callback, Camera.PreviewCallback {
    private final SurfaceHolder mHolder;
    private boolean mSurfaceReady;
    private Camera mCamera;
    // 摄像头装在机身上的角度，拍下的帧按它转正
    private int mOrientation;
    private Timer mTimer;
    private Call_Scanner4_ResultBack mResultBack;
    private CameraStatus mCameraStatus;

    public DetectCameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        SurfaceView surfaceView = new SurfaceView(context);
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mHolder = surfaceView.getHolder();
        mHolder.addCallback(this);
    }

    public void initCamera() {
        stopCamera();
        int id = -1;
        boolean front = false;
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = Camera.getNumberOfCameras() - 1; i >= 0; i--) {
            Camera.getCameraInfo(i, info);
            if (id < 0 || info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                id = i;
                front = info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT;
                mOrientation = info.orientation;
            }
        }
        int status = 0;
        if (id >= 0) {
            try {
                mCamera = Camera.open(id);
                // 竖屏预览：前置摄像头的画面是镜像的，角度反过来
                mCamera.setDisplayOrientation(front ? (360 - mOrientation) % 360 : mOrientation);
                startPreview();
                status = 1;
            } catch (RuntimeException e) {
                releaseCamera();
            }
        }
        if (mCameraStatus != null) {
            mCameraStatus.camera_status(status);
        }
        if (status == 1) {
            mTimer = new Timer();
            mTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    ThreadManager.postTaskToUIHandler(new Runnable() {
                        public void run() {
                            if (mCamera != null) {
                                mCamera.setOneShotPreviewCallback(DetectCameraView.this);
                            }
                        }
                    });
                }
            }, 1000, 1000);
        }
    }

    // 预览要等 surface 建好
    private void startPreview() {
        if (mCamera == null || !mSurfaceReady) {
            return;
        }
        try {
            mCamera.setPreviewDisplay(mHolder);
            mCamera.startPreview();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        Camera.Size size = camera.getParameters().getPreviewSize();
        int w = size.width;
        int h = size.height;
        // NV21 转 ARGB
        int[] argb = new int[w * h];
        for (int j = 0; j < h; j++) {
            for (int i = 0; i < w; i++) {
                int uv = w * h + (j >> 1) * w + (i & ~1);
                int y = Math.max(0, (data[j * w + i] & 0xff) - 16) * 1192;
                int v = (data[uv] & 0xff) - 128;
                int u = (data[uv + 1] & 0xff) - 128;
                argb[j * w + i] = 0xff000000 | clamp(y + 1634 * v) << 6 & 0xff0000
                        | clamp(y - 833 * v - 400 * u) >> 2 & 0xff00 | clamp(y + 2066 * u) >> 10;
            }
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(mOrientation);
        Bitmap bitmap = Bitmap.createBitmap(Bitmap.createBitmap(argb, w, h, Bitmap.Config.ARGB_8888), 0, 0, w, h, matrix, true);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        if (mResultBack != null) {
            mResultBack.call_result_back(Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP), 1);
        }
    }

    private static int clamp(int c) {
        return Math.min(262143, Math.max(0, c));
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        mSurfaceReady = true;
        startPreview();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        mSurfaceReady = false;
        if (mCamera != null) {
            mCamera.stopPreview();
        }
    }

    /**
     * 停止取帧并交还相机。
     */
    public void stopCamera() {
        releaseTimer();
        releaseCamera();
    }

    public void releaseCamera() {
        if (mCamera != null) {
            mCamera.setPreviewCallback(null);
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }

    public void releaseTimer() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    public void setCallScannerResultBack(Call_Scanner4_ResultBack back) {
        mResultBack = back;
    }

    public void setCameraStatus(CameraStatus status) {
        mCameraStatus = status;
    }


    public interface Call_Scanner4_ResultBack {
        void call_result_back(final String data, int status);
    }

    public interface CameraStatus {
        void camera_status(int status);
    }

}
