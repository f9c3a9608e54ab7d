package com.jalnorio.wtyvideoplayerkit.activity;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.RequiresApi;
import com.jalnorio.webkit.baselib.constant.BaseConstants;
import com.jalnorio.webkit.baselib.manager.ThreadManager;
import com.jalnorio.webkit.baselib.utils.AndroidLiuHaiUtils;
import com.jalnorio.wtyvideoplayerkit.R;
import com.jalnorio.wtyvideoplayerkit.mediaplayer.videovertical.AliBigVideoPlayViewVertical;
import com.jalnorio.wtyvideoplayerkit.mediaplayer.videovertical.AliJalnorioVideoViewVertical;
import com.jalnorio.wtyvideoplayerkit.mediaplayer.videovertical.BigVideoPlayViewVertical;
import com.jalnorio.wtyvideoplayerkit.mediaplayer.videovertical.JalnorioVideoViewVertical;
import com.jalnorio.wtyvideoplayerkit.newthreevideomodule.play.SmThreeVideoPlayViewVertical;
import com.jalnorio.wtyvideoplayerkit.newthreevideomodule.play.common.ThreeVideoBaseViewVertical;
import com.jalnorio.wtyvideoplayerkit.quantity.UZModuleListener;
import com.jalnorio.wtyvideoplayerkit.quantity.VideoConfig;
import com.jalnorio.wtyvideoplayerkit.widget.DetectCameraView;
import com.jalnorio.wtyvideoplayerkit.widget.RoundImageView;
import com.jalnorio.wtyvideoplayerkit.widget.VerticalViewPager2;
import com.jalnorio.wtyvideoplayerkit.window.floatwindow.FloatWindowManager;
import com.jalnorio.wtyvideoplayerkit.window.floatwindow.PIPWindowManager;
import com.whatyplugin.base.utils.DensityUtil;
import com.whatyplugin.imooc.logic.utils.DisplayUtil;
import java.util.Timer;
import java.util.TimerTask;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity that hosts the vertical video players, a WebView page and the snapshot float window.
 * Player events are forwarded to the page as JSON through the page's receiveAPPData function.
 */
public class CompositeActivity extends Activity implements View.OnClickListener, UZModuleListener, Animation.AnimationListener, Handler.Callback {
    private RelativeLayout container_activity;
    private AliBigVideoPlayViewVertical mAliBigVideoPlayViewVertical;
    private BigVideoPlayViewVertical mBigVideoPlayViewVertical;
    private SmThreeVideoPlayViewVertical smThreeVideoPlayViewVertical;
    private VerticalViewPager2 mVerticalViewPager;
    private DetectCameraView mCameraView;
    private LinearLayout mLlContent;
    private WebView mWebView;
    private TextView contentText;
    private ImageView iv_point;
    private ImageView iv_arrow;
    private RoundImageView mIvDefault;
    /**
     * Countdown value in seconds. It starts at 10 and is reset by timerSchedule on each call.
     */
    private int mFaceDetectionTimerCount = 10;
    private TimerTask mFaceDetectionTask;
    private Timer mFaceDetectionTimer;

    private void showSnap(JSONObject params) {
        // The float window must be initialised before its display views can be looked up below.
        FloatWindowManager.getInstance().init(params);
        //初始化抓拍view和抓拍按钮的点击事件
        mLlContent = FloatWindowManager.getInstance().getmDisplayView().findViewById(R.id.ll_content);
        mCameraView = FloatWindowManager.getInstance().getmDisplayView().findViewById(R.id.cameraView);
        mIvDefault = FloatWindowManager.getInstance().getmDisplayView().findViewById(R.id.iv_default);

        contentText = FloatWindowManager.getInstance().getmDisplayView().findViewById(R.id.contentText);
        iv_point = FloatWindowManager.getInstance().getmDisplayView().findViewById(R.id.iv_point);
        iv_arrow = FloatWindowManager.getInstance().getmDisplayView().findViewById(R.id.iv_arrow);
        Button btn_coverage = FloatWindowManager.getInstance().getmCoverageDisplayView().findViewById(R.id.btn_coverage);
        btn_coverage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows or hides the content panel, depending on whether its text is showing now.
                contentAnimation(mLlContent, FloatWindowManager.getInstance().getIsContentTextShow());
            }
        });
        mCameraView.setCallScannerResultBack(new DetectCameraView.Call_Scanner4_ResultBack() {
            @Override
            public void call_result_back(final String data, int status) {
                // 当倒计时结束时只会拍照一次
                if (BaseConstants.misFaceDetectionTimerOver) {
                    BaseConstants.misFaceDetectionTimerOver = false;
                    if (BaseConstants.isSnapInited) {
                        JSONObject ret = new JSONObject();
                        try {
                            ret.put("base64", data);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // The scanner callback may arrive off the UI thread, so view changes are
                        // posted to it.
                        runOnUiThread(new Runnable() {
                            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
                            @Override
                            public void run() {
                                // The captured image replaces the live preview, and the camera is
                                // stopped so no further frames arrive.
                                mIvDefault.setVisibility(View.VISIBLE);
                                mIvDefault.setImageBitmap(base2Bitmap(data));
                                mCameraView.stopCamera();
                            }
                        });
                    }
                }
            }
        });
        mCameraView.setCameraStatus(new DetectCameraView.CameraStatus() {
            @Override
            public void camera_status(int status) {
                JSONObject ret = new JSONObject();
                try {
                    ret.put("status", status);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    private void testOpenAudioPlayer(Bundle bundle) {
        // On API 26 and above, a service started this way must be started as a foreground service,
        // or the start can be refused.
        Intent intent = new Intent("com.jalnorio.audio.PLAY_ACTION");
        ComponentName componentName = VideoConfig.getComponent();
        intent.setComponent(componentName);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            this.startForegroundService(intent);
        } else {
            this.startService(intent);
        }
        // The bundle must carry "url" and "courseId". A missing key yields null.
        this.openView(bundle.getString("url"), bundle.getString("courseId"));
    }

    private void threeVideoVerticalClickListener() {
        smThreeVideoPlayViewVertical.setLikeStatus(new SmThreeVideoPlayViewVertical.LikeStatus() {
            @Override
            public void like_status(String num) {
                //num 为0代表取消点赞，为1代表点赞
                JSONObject jsonObject = null;
                try {
                    JSONObject messageObject = new JSONObject();
                    jsonObject = new JSONObject();
                    // Only "1" means liked. Any other value, including "0", is sent as unliked. A
                    // null num throws here.
                    if (num.equals("1")) {
                        messageObject.put("likeState", true);
                    } else {
                        messageObject.put("likeState", false);
                    }
                    jsonObject.put("type", "playVideoConfigEvent");
                    jsonObject.put("message", messageObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // If building the JSON failed, jsonObject is still null, and the page receives
                // receiveAPPData(null).
                mWebView.loadUrl("javascript:receiveAPPData(" + jsonObject + ")");
            }

            @Override
            public void sendBarrage(String barrageStr, int barrageTime) {
                JSONObject jsonObject = null;
                try {
                    JSONObject messageObject = new JSONObject();
                    jsonObject = new JSONObject();
                    messageObject.put("barrageStr", barrageStr);
                    messageObject.put("barrageTime", barrageTime);
                    jsonObject.put("type", "playVideoConfigEvent");
                    jsonObject.put("message", messageObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                mWebView.loadUrl("javascript:receiveAPPData(" + jsonObject + ")");
            }

            @Override
            public void openComment() {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("type", "commentEventListenerEvent");
                } catch (Exception e) {
                }
                mWebView.loadUrl("javascript:receiveAPPData(" + jsonObject + ")");
            }

            @Override
            public void closeComment() {
                JSONObject jsonObject = new JSONObject();
                JSONObject keyJSON = new JSONObject();
                try {
                    jsonObject.put("type", "commentNumberEventListenerEvent");
                    keyJSON.put("closeComment", true);
                    jsonObject.put("message", keyJSON);
                } catch (Exception e) {

                }
                mWebView.loadUrl("javascript:receiveAPPData(" + jsonObject + ")");
            }
        });

        smThreeVideoPlayViewVertical.setCall_position(new SmThreeVideoPlayViewVertical.Call_Position() {
            @RequiresApi(api = Build.VERSION_CODES.M)
            @Override
            public void call_position(int position) {
                // While the purchase layout is visible, position requests are ignored.
                if (smThreeVideoPlayViewVertical != null && smThreeVideoPlayViewVertical.getRL_ToBuyVisibility()) {
                    return;
                }
                // With no pager, the requested video is played directly. Otherwise the pager is
                // moved to that page.
                if (mVerticalViewPager == null) {
                    playTheVideoAtIndexPath(position, "", null);
                } else {
                    mVerticalViewPager.setCurrentItem(position);
                }
            }
        });
    }

    /**
     * String content 拼接在倒计时秒数后面的内容
     */
    private void timerSchedule(int mFaceDetectionTimerCountNow, String content) {
        // Each call restarts the countdown from the given value. The old task is cancelled first
        // so two tasks never decrement the same counter.
        mFaceDetectionTimerCount = mFaceDetectionTimerCountNow;
        if (mFaceDetectionTask != null) {
            mFaceDetectionTask.cancel();  //停掉当前任务
        }
        mFaceDetectionTask = new TimerTask() {
            @Override
            public void run() {
                // TimerTask runs on the timer's thread, so the count and the text are updated on
                // the UI thread.
                ThreadManager.postTaskToUIHandler(new Runnable() { //try to touch View of UI thread
                    public void run() {
                        // The count stops at 1. Starting from 10, the ticks show 9s down to 1s,
                        // and the ninth tick marks the countdown as over.
                        if (mFaceDetectionTimerCount > 1) {
                            mFaceDetectionTimerCount--;
                        }
                        // Reaching 1 opens the one-shot snapshot in the camera callback, then
                        // stops both the task and the timer.
                        if (mFaceDetectionTimerCount == 1) {
                            BaseConstants.misFaceDetectionTimerOver = true;
                            if (mFaceDetectionTask != null) {
                                mFaceDetectionTask.cancel();
                                mFaceDetectionTask = null;
                            }
                            if (mFaceDetectionTimer != null) {
                                mFaceDetectionTimer.cancel();
                                mFaceDetectionTimer = null;
                            }
                        }
                        // The label is the remaining seconds followed by content, for example "5s"
                        // + content.
                        contentText.setText(mFaceDetectionTimerCount + "s" + content);
                    }
                });
            }
        };
        mFaceDetectionTimer = new Timer();
        // The first tick comes one second after scheduling, then one tick every second.
        mFaceDetectionTimer.schedule(mFaceDetectionTask, 1000, 1000);
    }

    /**
     * vType selects the player: 0 for BigVideoPlayViewVertical, 1 for AliBigVideoPlayViewVertical,
     * 2 for SmThreeVideoPlayViewVertical. Other values do nothing.
     */
    private void verticalCurrentTimeEventListener(int vType) {
        if (vType == 0) {
            if (mBigVideoPlayViewVertical != null) {
                mBigVideoPlayViewVertical.setCallBackTime(new JalnorioVideoViewVertical.CallBackTime() {
                    @Override
                    public void call_back_time(String mId, String time) {
                        JSONObject ret = new JSONObject();
                        JSONObject info = new JSONObject();
                        try {
                            ret.put("type", "currentTimeEventListenerEvent");
                            info.put("id", mId);
                            info.put("currentTime", time);
                            ret.put("message", info);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        mWebView.loadUrl("javascript:receiveAPPData(" + ret + ")");
                    }
                });
            }
        } else if (vType == 1) {
            if (mAliBigVideoPlayViewVertical != null) {
                // Any previous callback is cleared before the new one is installed, so time events
                // reach only the current listener.
                mAliBigVideoPlayViewVertical.setCallBackTime(null);
                mAliBigVideoPlayViewVertical.setCallBackTime(new AliJalnorioVideoViewVertical.CallBackTime() {
                    @Override
                    public void call_back_time(String mId, String time) {
                        JSONObject ret = new JSONObject();
                        JSONObject info = new JSONObject();
                        try {
                            ret.put("type", "currentTimeEventListenerEvent");
                            info.put("id", mId);
                            info.put("currentTime", time);
                            ret.put("message", info);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        mWebView.loadUrl("javascript:receiveAPPData(" + ret + ")");
                    }
                });
            }
        } else if (vType == 2) {
            if (smThreeVideoPlayViewVertical != null) {
                smThreeVideoPlayViewVertical.setCallBackTime(null);
                smThreeVideoPlayViewVertical.setCallBackTime(new ThreeVideoBaseViewVertical.CallBackTime() {
                    @Override
                    public void call_Time(String mId, String time) {
                        JSONObject ret = new JSONObject();
                        JSONObject info = new JSONObject();
                        try {
                            ret.put("type", "currentTimeEventListenerEvent");
                            info.put("id", mId);
                            info.put("currentTime", time);
                            ret.put("message", info);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        mWebView.loadUrl("javascript:receiveAPPData(" + ret + ")");
                    }
                });
                // Only the three-video player also gets the feedback listener, registered with
                // type 3.
                this.feedbackEventListener(3);
            }
        }
    }


    private int w;
    private int h;
    private int topInfo;
    private int leftInfo;
    private RelativeLayout videoVerticalViewPagerLayout;

    /**
     * Moves the player back from the picture-in-picture window into the activity container, sized
     * for the current orientation.
     */
    private void verticalPipReturnView(View videoView) {
        if (videoView != null) {
            PIPWindowManager.getInstance().removeViewLayout(videoView);
            videoView.setLongClickable(false);
            videoView.setOnTouchListener(null);
            // -1 is MATCH_PARENT, so the player always fills the container width.
            w = -1;
            if (BaseConstants.mainActivity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE || BaseConstants.mainActivity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE) {
                // In landscape the player fills the whole container with no top offset.
                h = -1;
                topInfo = 0;
            } else {
                // Portrait height is 16:9 of the screen width in dp. For example, 1080 px at
                // density 3 is 360 dp, and 360 * 9 / 16 = 202.
                h = DensityUtil.px2dip(BaseConstants.mainActivity, Resources.getSystem().getDisplayMetrics().widthPixels) * 9 / 16;
                // The top offset is the notch height on notched screens, otherwise the status bar
                // height, in dp, so the player sits below it.
                if (AndroidLiuHaiUtils.hasNotchScreen(BaseConstants.mainActivity)) {
                    topInfo = DisplayUtil.px2dip(BaseConstants.mainActivity, AndroidLiuHaiUtils.getNotchScreenHeight(BaseConstants.mainActivity));
                } else {
                    topInfo = DisplayUtil.px2dip(BaseConstants.mainActivity, AndroidLiuHaiUtils.getStatusBarHeight(BaseConstants.mainActivity));
                }
                leftInfo = 0;
            }
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(w, h);
            if (BaseConstants.mainActivity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE || BaseConstants.mainActivity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE) {
                layoutParams.setMargins(leftInfo, 0, 0, 0);
            } else {
                layoutParams.setMargins(leftInfo, topInfo, 0, 0);
            }
            // When leaving PIP, adding the views is posted with zero delay. They are re-added only
            // after the current message finishes, and the PIP layout is hidden first.
            if (BaseConstants.isInPip) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The pager layout is detached before the player is added to the
                        // container.
                        if (videoVerticalViewPagerLayout != null && videoVerticalViewPagerLayout.getParent() != null) {
                            ((ViewGroup) videoVerticalViewPagerLayout.getParent()).removeView(videoVerticalViewPagerLayout);
                        }
                        if (mAliBigVideoPlayViewVertical != null) {
                            mAliBigVideoPlayViewVertical.gone_pipLayout();
                            mAliBigVideoPlayViewVertical.setBigVideoView(mAliBigVideoPlayViewVertical, false);
                            if (container_activity != null) {
                                container_activity.addView(mAliBigVideoPlayViewVertical, layoutParams);
                            }
                        }
                        if (mBigVideoPlayViewVertical != null) {
                            mBigVideoPlayViewVertical.gone_pipLayout();
                            mBigVideoPlayViewVertical.setBigVideoView(mBigVideoPlayViewVertical, false);
                            if (container_activity != null) {
                                container_activity.addView(mBigVideoPlayViewVertical, layoutParams);
                            }
                        }
                    }
                }, 0);
            } else {
                if (videoVerticalViewPagerLayout != null && videoVerticalViewPagerLayout.getParent() != null) {
                    ((ViewGroup) videoVerticalViewPagerLayout.getParent()).removeView(videoVerticalViewPagerLayout);
                }
                if (mAliBigVideoPlayViewVertical != null) {
                    mAliBigVideoPlayViewVertical.setBigVideoView(mAliBigVideoPlayViewVertical, false);
                    if (container_activity != null) {
                        container_activity.addView(mAliBigVideoPlayViewVertical, layoutParams);
                    }
                }
                if (mBigVideoPlayViewVertical != null) {
                    mBigVideoPlayViewVertical.setBigVideoView(mBigVideoPlayViewVertical, false);
                    if (container_activity != null) {
                        container_activity.addView(mBigVideoPlayViewVertical, layoutParams);
                    }
                }
            }

        }
        // The flag is cleared on every call, even when videoView is null. In the PIP branch it is
        // cleared before the posted re-add runs.
        BaseConstants.isInPip = false;
    }


}
