package com.jalnorio.wtyvideoplayerkit.activity;

import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.RequiresApi;
import com.jalnorio.webkit.baselib.constant.BaseConstants;
import com.jalnorio.webkit.baselib.utils.AndroidLiuHaiUtils;
import com.jalnorio.webkit.baselib.utils.CookieUtil;
import com.jalnorio.webkit.baselib.utils.HiddenAnimUtils;
import com.jalnorio.webkit.wtymainframekit.config.ConstantConfig;
import com.jalnorio.webkit.wtymainframekit.utils.SharedPreferencesUtil;
import com.jalnorio.wtyvideoplayerkit.R;
import com.jalnorio.wtyvideoplayerkit.audioplayer.OnMusicListener;
import com.jalnorio.wtyvideoplayerkit.audioplayer.JalnorioAudioView;
import com.jalnorio.wtyvideoplayerkit.mediaplayer.AliBigVideoPlayView;
import com.jalnorio.wtyvideoplayerkit.mediaplayer.BigVideoPlayView;
import com.jalnorio.wtyvideoplayerkit.mediaplayer.model.VerticalVideoDirectoryModel;
import com.jalnorio.wtyvideoplayerkit.mediaplayer.model.VideoItemModel;
import com.jalnorio.wtyvideoplayerkit.mediaplayer.videotitle.AliBigVideoPlayViewTitle;
import com.jalnorio.wtyvideoplayerkit.mediaplayer.videotitle.BigVideoPlayViewTitle;
import com.jalnorio.wtyvideoplayerkit.mediaplayer.videovertical.AliBigVideoPlayViewVertical;
import com.jalnorio.wtyvideoplayerkit.mediaplayer.videovertical.BigVideoPlayViewVertical;
import com.jalnorio.wtyvideoplayerkit.newthreevideomodule.play.SmThreeVideoPlayViewVertical;
import com.jalnorio.wtyvideoplayerkit.quantity.UZModuleListener;
import com.jalnorio.wtyvideoplayerkit.quantity.VideoConfig;
import com.jalnorio.wtyvideoplayerkit.utils.AppUtils;
import com.jalnorio.wtyvideoplayerkit.utils.DataFactory;
import com.jalnorio.wtyvideoplayerkit.utils.ToastUtils;
import com.jalnorio.wtyvideoplayerkit.utils.Tools;
import com.jalnorio.wtyvideoplayerkit.widget.DetectCameraView;
import com.jalnorio.wtyvideoplayerkit.widget.RoundImageView;
import com.jalnorio.wtyvideoplayerkit.window.floatwindow.FloatWindowManager;
import org.json.JSONObject;

/**
 * Each jsmethod_ method takes its arguments as JSON, and most of them write shared static
 * configuration.
 */
public class CompositeActivity extends Activity implements View.OnClickListener, UZModuleListener, Animation.AnimationListener, Handler.Callback {

    private BigVideoPlayView mBigVideoPlayView;
    private AliBigVideoPlayView mAliBigVideoPlayView;
    private AliBigVideoPlayViewTitle mAliBigVideoPlayViewTitle;
    private BigVideoPlayViewTitle mBigVideoPlayViewTitle;
    private BigVideoPlayViewVertical mBigVideoPlayViewVertical;
    private AliBigVideoPlayViewVertical mAliBigVideoPlayViewVertical;
    private SmThreeVideoPlayViewVertical smThreeVideoPlayViewVertical;
    /**
     * type is static, so it is shared by all instances. It stays null until a player is set up,
     * and the type-dependent methods then do nothing.
     */
    private static String type;
    private static VideoItemModel mPlayerCreditsModel;
    private int mSeconds;
    private JalnorioAudioView jalnorioAudioView;
    private DetectCameraView mCameraView;
    private Context mContext;
    private LinearLayout mLlContent;
    private TextView contentText;
    private RoundImageView mIvDefault;
    private ImageView iv_point;
    private VideoItemModel mCurrentModel;
    private VerticalVideoDirectoryModel mVerticalVideoDirectoryModel;
    private InfoReceiver infoReceiver;


    public void jsmethod_seekTo(JSONObject moduleContext) {

        // optInt yields 0 when the key is missing or not numeric, which seeks to the start.
        // Seconds become milliseconds, for example 90 becomes 90000. Values above 2147483 do not
        // fit in an int after the multiplication.
        mSeconds = moduleContext.optInt("seconds");
        BaseConstants.seekTime = moduleContext.optInt("seconds");

        // With a directory model set, the vertical players are used and type is not checked.
        if (mVerticalVideoDirectoryModel == null) {
            if (TextUtils.equals(type, "audio")) {
                Bundle bundle = new Bundle();
                bundle.putString("progress", String.valueOf(mSeconds * 1000));
                Tools.getInstance().musicListener.changedState(OnMusicListener.MusicPlayState.Seekbar, bundle);
            } else if (TextUtils.equals(type, "video")) {
                if (mBigVideoPlayView != null) {
                    mBigVideoPlayView.seekTo(mSeconds * 1000);
                }
                if (mAliBigVideoPlayView != null) {
                    mAliBigVideoPlayView.seekTo(mSeconds * 1000);
                }
            }
        } else {
            if (mAliBigVideoPlayViewVertical != null) {
                mAliBigVideoPlayViewVertical.seekTo(mSeconds * 1000);
            }
            if (mBigVideoPlayViewVertical != null) {
                mBigVideoPlayViewVertical.seekTo(mSeconds * 1000);
            }
            if (smThreeVideoPlayViewVertical != null) {
                smThreeVideoPlayViewVertical.seekTo(mSeconds * 1000);
            }
        }
    }

    /**
     * optString yields "" for missing keys, so an absent key clears the earlier value. Only the
     * theme color is also persisted, under "THEMECOLOR".
     */
    public void jsmethod_setAppAttr(JSONObject moduleContext) {
        ConstantConfig.Setting_color = moduleContext.optString("settingColor");
        ConstantConfig.THEMECOLOR_STRING = moduleContext.optString("themeColor");
        ConstantConfig.NAVATTRIBUTE_COLOR_STRING = moduleContext.optString("textColor");
        ConstantConfig.APPCODE_STRING = moduleContext.optString("appCode");

        BaseConstants.THEMECOLOR_STRING = moduleContext.optString("themeColor");
        BaseConstants.NAVATTRIBUTE_COLOR_STRING = moduleContext.optString("textColor");
        com.jalnorio.webkit.wtymainframekit.downloadresourse.quantity.VideoConfig.THEMECOLOR_STRING = moduleContext.optString("themeColor");

        SharedPreferencesUtil.saveStringData(this, "THEMECOLOR", ConstantConfig.THEMECOLOR_STRING);
    }

    public void jsmethod_setDoubleSpeed(JSONObject moduleContext) {
        // A missing speed gives NaN. The speed only reaches the audio player; video ignores it.
        double mSpeed = moduleContext.optDouble("speed");
        if (TextUtils.equals(type, "audio")) {
            Bundle bundle = new Bundle();
            bundle.putString("speed", String.valueOf(mSpeed));
            Tools.getInstance().musicListener.changedState(OnMusicListener.MusicPlayState.Speed, bundle);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    public void jsmethod_setPlayerCredits(JSONObject moduleContext) {

        // This object is registered as the listener only if none is set yet.
        if (Tools.getInstance().listener == null) {
            Tools.getInstance().setUZModuleListener(this);
        }

        /** 设置播放器类型 */
        type = "video";

        /** 注册广播接收器 */
        if (infoReceiver == null) {
            // The null check keeps repeated calls from registering the receiver more than once.
            IntentFilter filter = new IntentFilter();
            filter.addAction("module_method_broadcast");
            infoReceiver = new InfoReceiver();
            registerReceiver(infoReceiver, filter);
        }

        /** 解析json */
        VideoItemModel tempCreditsModel = new VideoItemModel();
        VideoItemModel.RectBean rectBean = (VideoItemModel.RectBean) DataFactory.getInstanceByJson(VideoItemModel.RectBean.class, moduleContext.optString("rect"));
        tempCreditsModel.setRect(rectBean);


        tempCreditsModel.setAllowSkip(moduleContext.optInt("isAllowSkip"));

        // Any value other than 1, including a missing key, disables skipping.
        if (moduleContext.optInt("isAllowSkip") == 1) {
            BaseConstants.isAllowSikp = true;
        } else {
            BaseConstants.isAllowSikp = false;
        }

        tempCreditsModel.setIsSkippedHead(moduleContext.optInt("isSkippedHead"));
        // The stored flag means "do not play the header". A header plays only when isSkippedHead
        // is 1 and isArchivedHead is not 1; a missing or non-1 isSkippedHead also sets the flag to
        // true.
        if (moduleContext.optInt("isSkippedHead") == 1) {
            if (moduleContext.optInt("isArchivedHead") == 1) {
                BaseConstants.isSkippedHead = true;
            } else {
                BaseConstants.isSkippedHead = false;
            }
        } else {
            BaseConstants.isSkippedHead = true;
        }

        tempCreditsModel.setIsSkippedFoot(moduleContext.optInt("isSkippedFoot"));
        if (moduleContext.optInt("isSkippedFoot") == 1) {
            if (moduleContext.optInt("isArchivedFoot") == 1) {
                BaseConstants.isSkippedFoot = true;
            } else {
                BaseConstants.isSkippedFoot = false;
            }
        } else {
            BaseConstants.isSkippedFoot = true;
        }
        // A value containing "{" is parsed as JSON with quality variants. LD is preferred, then
        // HD, and SD is used even if it is empty.
        if (!TextUtils.isEmpty(moduleContext.optString("videoHeaderURL")) && moduleContext.optString("videoHeaderURL").contains("{")) {
            tempCreditsModel.setM3U8Info((VideoItemModel.M3U8Info) DataFactory.getInstanceByJson(VideoItemModel.M3U8Info.class, moduleContext.optString("videoHeaderURL")));
            VideoItemModel.M3U8Info m3U8Info = tempCreditsModel.getM3U8Info();
            if (!TextUtils.isEmpty(m3U8Info.getLD())) {
                tempCreditsModel.setVideoHeaderURL(m3U8Info.getLD());
            } else if (!TextUtils.isEmpty(m3U8Info.getHD())) {
                tempCreditsModel.setVideoHeaderURL(m3U8Info.getHD());
            } else {
                tempCreditsModel.setVideoHeaderURL(m3U8Info.getSD());
            }
        } else {
            tempCreditsModel.setVideoHeaderURL(moduleContext.optString("videoHeaderURL"));
        }
        if (!TextUtils.isEmpty(moduleContext.optString("videoFootURL")) && moduleContext.optString("videoFootURL").contains("{")) {
            // This writes the same M3U8Info field as the header branch. When both URLs are JSON,
            // the footer's variants are the ones left on the model.
            tempCreditsModel.setM3U8Info((VideoItemModel.M3U8Info) DataFactory.getInstanceByJson(VideoItemModel.M3U8Info.class, moduleContext.optString("videoFootURL")));
            VideoItemModel.M3U8Info m3U8Info = tempCreditsModel.getM3U8Info();
            if (!TextUtils.isEmpty(m3U8Info.getLD())) {
                tempCreditsModel.setVideoFootURL(m3U8Info.getLD());
            } else if (!TextUtils.isEmpty(m3U8Info.getHD())) {
                tempCreditsModel.setVideoFootURL(m3U8Info.getHD());
            } else {
                tempCreditsModel.setVideoFootURL(m3U8Info.getSD());
            }

        } else {
            tempCreditsModel.setVideoFootURL(moduleContext.optString("videoFootURL"));
        }

        // Presence is judged on the raw string, so a JSON value counts as present even if every
        // variant inside is empty.
        if (TextUtils.isEmpty(moduleContext.optString("videoHeaderURL"))) {
            BaseConstants.hasVideoHead = false;
        } else {
            BaseConstants.hasVideoHead = true;
        }
        if (TextUtils.isEmpty(moduleContext.optString("videoFootURL"))) {
            BaseConstants.hasVideoFoot = false;
        } else {
            BaseConstants.hasVideoFoot = true;
        }

        // This is assigned before the early return, so the static model is replaced even when the
        // header is skipped.
        mPlayerCreditsModel = tempCreditsModel;

        // The header title view is inserted only when a header URL was given and the skip flag is
        // false. The footer flags are stored here but no footer view is inserted.
        if (BaseConstants.hasVideoHead) {
            if (BaseConstants.isSkippedHead) {
                return;
            }
            BaseConstants.isPlayingVideoHead = true;
            insertVideoViewTitle(mPlayerCreditsModel, moduleContext, true);
        }
    }

    /**
     * Only one of learnRecordUrl and saveLearnRecordUrl is written per call, depending on whether
     * saveLearnRecordUrl is empty. The other keeps its earlier value.
     */
    public void jsmethod_setRecord(JSONObject moduleContext) {
        BaseConstants.isNewCourseSpace = moduleContext.optBoolean("isNewCourseSpace");
        VideoConfig.saveBreakpointUrl = moduleContext.optString("saveBreakpointUrl");
        com.jalnorio.wtyvideoplayerkit.utils.SharedPreferencesUtil.saveStringData(this, "saveBreakpointUrl", moduleContext.optString("saveBreakpointUrl"));

        if (TextUtils.isEmpty(moduleContext.optString("saveLearnRecordUrl"))) {
            VideoConfig.learnRecordUrl = moduleContext.optString("learnRecordUrl");
            com.jalnorio.wtyvideoplayerkit.utils.SharedPreferencesUtil.saveStringData(mContext, "learnRecordUrl", moduleContext.optString("learnRecordUrl"));
        } else {
            VideoConfig.saveLearnRecordUrl = moduleContext.optString("saveLearnRecordUrl");
            com.jalnorio.wtyvideoplayerkit.utils.SharedPreferencesUtil.saveStringData(mContext, "saveLearnRecordUrl", moduleContext.optString("saveLearnRecordUrl"));
            VideoConfig.courseBusinessCode = moduleContext.optString("courseBusinessCode");
            com.jalnorio.wtyvideoplayerkit.utils.SharedPreferencesUtil.saveStringData(mContext, "courseBusinessCode", VideoConfig.courseBusinessCode);

        }
        VideoConfig.queryRecordUrl = moduleContext.optString("queryRecordUrl");
        com.jalnorio.wtyvideoplayerkit.utils.SharedPreferencesUtil.saveStringData(mContext, "queryRecordUrl", moduleContext.optString("queryRecordUrl"));
        VideoConfig.saveAppFailedRecordsUrl = moduleContext.optString("saveAppFailedRecordsUrl");
        com.jalnorio.wtyvideoplayerkit.utils.SharedPreferencesUtil.saveStringData(mContext, "saveAppFailedRecordsUrl", VideoConfig.saveAppFailedRecordsUrl);
        VideoConfig.loginId = BaseConstants.LoginId;

        String cookie = moduleContext.optString("cookie");
        com.jalnorio.wtyvideoplayerkit.utils.SharedPreferencesUtil.saveStringData(this, "domainUrl", moduleContext.optString("domainUrl"));
        // A cookie containing "UNTYXLCOOKIE" is stored as given. Otherwise the cookie is taken
        // from the cookie store for learnRecordUrl, which may come from an earlier call. If
        // neither applies, the stored cookie is left unchanged.
        if (cookie != null && cookie.contains("UNTYXLCOOKIE")) {
            com.jalnorio.wtyvideoplayerkit.utils.SharedPreferencesUtil.saveStringData(this, "cookie", cookie);
        } else if (!TextUtils.isEmpty(VideoConfig.learnRecordUrl)) {
            String cookies = CookieUtil.getCookie(this, VideoConfig.learnRecordUrl);
            com.jalnorio.wtyvideoplayerkit.utils.SharedPreferencesUtil.saveStringData(this, "cookie", cookies);
        }
    }

    public void jsmethod_show(JSONObject moduleContext) {

        // A non-empty time must parse as a long, or the call throws NumberFormatException.
        String time = moduleContext.optString("time");

        if (TextUtils.equals(type, "video")) {
            if (mBigVideoPlayView != null) {
                // The open animation runs only when the current model has a rect, using its height
                // truncated to int. The view is made visible either way.
                if (mCurrentModel != null && mCurrentModel.getRect() != null) {
                    if (TextUtils.isEmpty(time)) {
                        HiddenAnimUtils.newInstance(this, mBigVideoPlayView, (int) mCurrentModel.getRect().getH())
                                .openAnim(mBigVideoPlayView);
                    } else {
                        HiddenAnimUtils.newInstance(this, mBigVideoPlayView, (int) mCurrentModel.getRect().getH())
                                .openAnim(mBigVideoPlayView, Long.parseLong(time));
                    }
                    VideoConfig.videoShow = true;
                }
                mBigVideoPlayView.setVisibility(View.VISIBLE);
                BaseConstants.ThreeVideoIsShow = false;
            }
            if (mAliBigVideoPlayView != null) {
                if (mCurrentModel != null && mCurrentModel.getRect() != null) {
                    // This player animates only when no time is given; with a time it is just made
                    // visible.
                    if (TextUtils.isEmpty(time)) {
                        HiddenAnimUtils.newInstance(this, mAliBigVideoPlayView, (int) mCurrentModel.getRect().getH())
                                .openAnim(mAliBigVideoPlayView);
                    }

                    VideoConfig.videoShow = true;
                }
                mAliBigVideoPlayView.setVisibility(View.VISIBLE);
                BaseConstants.ThreeVideoIsShow = false;
            }

        } else if (TextUtils.equals(type, "audio")) {
            if (jalnorioAudioView != null) {
                jalnorioAudioView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 进行人脸识别
     *
     * @param moduleContext
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void jsmethod_siteSnapHint(JSONObject moduleContext) {
        // Snap states are ignored until capture has been initialised.
        if (!BaseConstants.isSnapInited) {
            return;
        }
        int code = moduleContext.optInt("snapState");
        // A state equal to the last recorded one is dropped. The new state is recorded before the
        // foreground check below, so a code 1 arriving in the background is consumed, and an
        // identical code 1 sent later is ignored.
        if (FloatWindowManager.getInstance().getCodeOrigin() == code) {
            return;
        }
        FloatWindowManager.getInstance().setCodeOrigin(code);
        String hintText = moduleContext.optString("hintText");
        int time = moduleContext.optInt("time");
        // Codes: 1 starts capture, 2 is identifying, 3 and 4 are success, and 5 is failure. Other
        // values only update the recorded state.
        if (code == 1) {
            if (!BaseConstants.isAppOnForeground) {
                return;
            }
            // 打开相机
            if (AndroidLiuHaiUtils.isXiaomi()) {
                // The toast orientation follows the main activity, not this one.
                ToastUtils.showLongByOrientation("即将进行抓拍...", BaseConstants.mainActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE);
            } else {
                ToastUtils.showLongByOrientation(AppUtils.getAppName(this) + "：即将进行抓拍...", BaseConstants.mainActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE);
            }

            contentAnimation(mLlContent, false);
            FloatWindowManager.getInstance().setIsContentTextShow(true);
            mCameraView.setVisibility(View.VISIBLE);
            mCameraView.initCamera();
            // hintText must contain an "s" with text after it, or texts[1] throws. For example,
            // "10s后抓拍" splits to ["10", "后抓拍"], so the text becomes time + "s后抓拍". Any later "s"
            // in the hint also splits it.
            String[] texts = hintText.split("s");
            contentText.setText(time + "s" + texts[1]);
            iv_point.setImageResource(R.mipmap.white_point);
            mIvDefault.setVisibility(View.GONE);
            timerSchedule(time, texts[1]);
            faceDetectioningUI(code);
        } else if (code == 2) { // 进行人员识别
            faceDetectioningUI(code);
            // An empty hint hides the content bar.
            if (TextUtils.isEmpty(hintText)) {
                mLlContent.setVisibility(View.GONE);
            } else {
                mLlContent.setVisibility(View.VISIBLE);
                contentText.setText(hintText);
                iv_point.setImageResource(R.mipmap.red_point);
            }
        } else if (code == 3 || code == 4) { // 人员识别成功
            faceDetectionSuccessUI(code, hintText);
        } else if (code == 5) { // 认证失败
            faceDetectionInvalidUI(code, hintText);
        }
    }

    /**
     * Every existing video view is started, including the header title views.
     */
    public void jsmethod_start() {
        if (TextUtils.equals(type, "audio")) {
            Tools.getInstance().musicListener.changedState(OnMusicListener.MusicPlayState.Playing, new Bundle());
        } else if (TextUtils.equals(type, "video")) {
            if (mBigVideoPlayView != null) {
                mBigVideoPlayView.startPlay();
            }
            if (mBigVideoPlayViewTitle != null) {
                mBigVideoPlayViewTitle.startPlay();
            }
            if (mAliBigVideoPlayViewTitle != null) {
                mAliBigVideoPlayViewTitle.startPlay();
            }
            if (mAliBigVideoPlayView != null) {
                mAliBigVideoPlayView.startPlay();
            }
        }
    }

    public void jsmethod_toggleFullScreen() {
        // When the screen is locked horizontal, toggling is ignored. The orientation is read from
        // this activity but requested on the main activity.
        if (BaseConstants.isHorizontalScreen) {
            return;
        }

        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            BaseConstants.mainActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            BaseConstants.mainActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }

    }

    public void jsmethod_updateLayout(JSONObject moduleContext) {
        // Layout updates are dropped until capture is initialised and the app is in the
        // foreground.
        if (BaseConstants.isSnapInited && BaseConstants.isAppOnForeground) {
            FloatWindowManager.getInstance().updateLayout(moduleContext);
        }
    }
}
