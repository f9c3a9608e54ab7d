package com.jalnorio.wtyvideoplayerkit.activity;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.RequiresApi;
import androidx.viewpager.widget.PagerAdapter;
import com.jalnorio.webkit.baselib.constant.BaseConstants;
import com.jalnorio.webkit.baselib.constant.ChapterGroupModel;
import com.jalnorio.webkit.baselib.utils.DisplayUtils;
import com.jalnorio.wtyvideoplayerkit.R;
import com.jalnorio.wtyvideoplayerkit.audioplayer.AudioPlayBean;
import com.jalnorio.wtyvideoplayerkit.audioplayer.JalnorioAudioView;
import com.jalnorio.wtyvideoplayerkit.dialog.ContinueStudyDialog;
import com.jalnorio.wtyvideoplayerkit.dialog.SerialOrderLearningDialog;
import com.jalnorio.wtyvideoplayerkit.fragment.AudioPlayerFragment;
import com.jalnorio.wtyvideoplayerkit.fragment.MediaAndWebFragment;
import com.jalnorio.wtyvideoplayerkit.mediaplayer.AliBigVideoPlayView;
import com.jalnorio.wtyvideoplayerkit.mediaplayer.AliJalnorioVideoView;
import com.jalnorio.wtyvideoplayerkit.mediaplayer.BigVideoPlayView;
import com.jalnorio.wtyvideoplayerkit.mediaplayer.JalnorioVideoView;
import com.jalnorio.wtyvideoplayerkit.mediaplayer.model.VerticalVideoDirectoryModel;
import com.jalnorio.wtyvideoplayerkit.mediaplayer.model.VerticalVideoItemModel;
import com.jalnorio.wtyvideoplayerkit.mediaplayer.model.VideoItemModel;
import com.jalnorio.wtyvideoplayerkit.mediaplayer.videotitle.AliBigVideoPlayViewTitle;
import com.jalnorio.wtyvideoplayerkit.mediaplayer.videotitle.BigVideoPlayViewTitle;
import com.jalnorio.wtyvideoplayerkit.mediaplayer.videovertical.AliBigVideoPlayViewVertical;
import com.jalnorio.wtyvideoplayerkit.mediaplayer.videovertical.AliJalnorioVideoViewVertical;
import com.jalnorio.wtyvideoplayerkit.mediaplayer.videovertical.BigVideoPlayViewVertical;
import com.jalnorio.wtyvideoplayerkit.mediaplayer.videovertical.CourseWareView;
import com.jalnorio.wtyvideoplayerkit.newthreevideomodule.model.SFPItemModel;
import com.jalnorio.wtyvideoplayerkit.newthreevideomodule.play.SmThreeImagePlayerViewVertical;
import com.jalnorio.wtyvideoplayerkit.newthreevideomodule.play.SmThreeVideoPlayViewVertical;
import com.jalnorio.wtyvideoplayerkit.quantity.UZModuleListener;
import com.jalnorio.wtyvideoplayerkit.quantity.VideoConfig;
import com.jalnorio.wtyvideoplayerkit.utils.DataFactory;
import com.jalnorio.wtyvideoplayerkit.utils.ImageLoaderUtil;
import com.jalnorio.wtyvideoplayerkit.widget.DetectCameraView;
import com.jalnorio.wtyvideoplayerkit.widget.RoundImageView;
import com.jalnorio.wtyvideoplayerkit.widget.VerticalViewPager2;
import com.jalnorio.wtyvideoplayerkit.window.floatwindow.FloatWindowManager;
import com.jalnorio.wtyvideoplayerkit.window.floatwindow.PIPWindowManager;
import com.whatyplugin.base.utils.DensityUtil;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import org.json.JSONException;
import org.json.JSONObject;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.BroadcastReceiver;
import android.content.DialogInterface;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Message;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.Toast;
import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;
import com.jalnorio.JalnorioIsHeader;
import com.jalnorio.download.DownloadTask;
import com.jalnorio.webkit.baselib.manager.ScreenManager;
import com.jalnorio.webkit.baselib.manager.ThreadManager;
import com.jalnorio.webkit.baselib.utils.AndroidLiuHaiUtils;
import com.jalnorio.webkit.baselib.utils.CookieUtil;
import com.jalnorio.webkit.baselib.utils.HiddenAnimUtils;
import com.jalnorio.webkit.baselib.widget.AndroidBug5497Workaround;
import com.jalnorio.webkit.baselib.widget.AndroidBug5497WorkaroundOld;
import com.jalnorio.webkit.wtymainframekit.config.ConstantConfig;
import com.jalnorio.webkit.wtymainframekit.downloadresourse.download.base.MCDownloadHelper;
import com.jalnorio.webkit.wtymainframekit.downloadresourse.download.base.MCDownloadVideoNode;
import com.jalnorio.webkit.wtymainframekit.downloadresourse.download.define.MCBaseDefine;
import com.jalnorio.webkit.wtymainframekit.downloadresourse.download.service_.ResDownloadManager;
import com.jalnorio.webkit.wtymainframekit.utils.SharedPreferencesUtil;
import com.jalnorio.wtyvideoplayerkit.audioplayer.AudioPlayService;
import com.jalnorio.wtyvideoplayerkit.audioplayer.Const;
import com.jalnorio.wtyvideoplayerkit.audioplayer.OnMusicListener;
import com.jalnorio.wtyvideoplayerkit.dialog.DialogOnClickListener;
import com.jalnorio.wtyvideoplayerkit.dialog.OnTwoBtnOnClickListener;
import com.jalnorio.wtyvideoplayerkit.download.model.MCSectionModel;
import com.jalnorio.wtyvideoplayerkit.download.model.ResDownloadBean;
import com.jalnorio.wtyvideoplayerkit.learnrecord.LearnRecordManager;
import com.jalnorio.wtyvideoplayerkit.learnrecord.model.VUEQueryLearnRecordModel;
import com.jalnorio.wtyvideoplayerkit.mediaplayer.model.VerticalVideoSectionListModel;
import com.jalnorio.wtyvideoplayerkit.mediaplayer.videotitle.AliJalnorioVideoViewTitle;
import com.jalnorio.wtyvideoplayerkit.mediaplayer.videotitle.JalnorioVideoViewTitle;
import com.jalnorio.wtyvideoplayerkit.mediaplayer.videovertical.JalnorioVideoViewVertical;
import com.jalnorio.wtyvideoplayerkit.mediaplayer.videovertical.barrage.Barrage;
import com.jalnorio.wtyvideoplayerkit.newthreevideomodule.play.common.ThreeVideoBaseViewVertical;
import com.jalnorio.wtyvideoplayerkit.srtnew.SubtitlesCoding;
import com.jalnorio.wtyvideoplayerkit.utils.AppUtils;
import com.jalnorio.wtyvideoplayerkit.utils.FileUtil;
import com.jalnorio.wtyvideoplayerkit.utils.LogUtil;
import com.jalnorio.wtyvideoplayerkit.utils.ResolutionUtil;
import com.jalnorio.wtyvideoplayerkit.utils.ToastUtils;
import com.jalnorio.wtyvideoplayerkit.utils.Tools;
import com.whatyplugin.imooc.logic.utils.DisplayUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import io.dcloud.feature.uniapp.annotation.UniJSMethod;
import java.util.ArrayList;
import java.util.Iterator;
import okhttp3.OkHttpClient;
import org.json.JSONArray;

/**
 *   综合播放activity
 *
 * Activity hosting the video players, the web page and the face-detection overlay. Layout
 * decisions read orientation from BaseConstants.mainActivity, not from this activity.
 *
 * It holds the player view variants (plain and Ali; full, title and vertical; three-video), a
 * courseware view, a WebView bridge and the study dialogs; every null field is simply an absent
 * variant. Page requests come in through JsBridge as jsmethod_* calls with a JSON argument, and
 * player events go back to the page as JSON through javascript:receiveAPPData. As a
 * Handler.Callback it rebuilds the pager page when VIEWPAGER_SEQUENTIAL_LEARN_DELAY arrives.
 */
public class CompositeActivity extends Activity implements View.OnClickListener, UZModuleListener, Animation.AnimationListener, Handler.Callback {


    public AudioPlayerFragment audioPlayerFragment;
    public MediaAndWebFragment mediaAndWebFragment;

    /*************************视频分段学习*************************/


    private static final int VIEWPAGER_SEQUENTIAL_LEARN_DELAY = 10001;
    /*************************关闭事件*************************/
    private static JSONObject closeEventResult;

    private boolean hasDaoHang;

    /**
     * This field is static, so it is shared by every instance of this activity. Only "video" and
     * "audio" lead to any action; any other value makes hide and open do nothing.
     */
    private static String type;     //接收是视频还是音频


    /**
     * Static, so the values are shared by every instance of this activity.
     */
    private static AudioPlayBean playBean;
    /**
     * These audio values are static and outlive the activity. dataBean is what the Preparing
     * bundle carries, so a failed parse sends the bean from the previous call.
     */
    private static int seekTime;

    private static AudioPlayBean.DataBean dataBean;

    /**
     * Static fields are shared by every instance of this activity in the process.
     */
    private static VideoItemModel mPlayerCreditsModel;
    private String _moduleContext;
    private InfoReceiver infoReceiver;  // 用于接收webview与activity通信的广播
    private VideoItemModel mCurrentModel;                                  //视频播放数据
    private String wb_url;

    /*************************视频相关*************************/
    private JalnorioAudioView jalnorioAudioView;

    //video模块部分的播放器view以及参数
    private BigVideoPlayView mBigVideoPlayView;                            //视频播放类

    private BigVideoPlayViewTitle mBigVideoPlayViewTitle;                  // 视频底部界面

    /**
     * 大视频播放器
     */
    private BigVideoPlayViewVertical mBigVideoPlayViewVertical;

    private AliBigVideoPlayView mAliBigVideoPlayView;                         // 阿里视频播放的界面

    private AliBigVideoPlayViewTitle mAliBigVideoPlayViewTitle;                  // 阿里视频底部界面
    private AliBigVideoPlayViewVertical mAliBigVideoPlayViewVertical;      //视频播放模块（竖版）(阿里)
    private SmThreeImagePlayerViewVertical smThreeImagePlayerViewVertical;
    private SmThreeVideoPlayViewVertical smThreeVideoPlayViewVertical;     //视频教辅型播放模块

    /**
     * Layout values for the title player, recomputed on each insertVideoViewTitle call and kept
     * between calls.
     */
    private int w;
    private int h;
    private int leftInfo;
    private int topInfo;

    /**
     * Last portrait player height in dp, used to restore the player after PIP or full mode.
     */
    private int originalHeight = 0;

    private RelativeLayout container_activity;              //  媒体播放竖屏播放容器

    /*************************详情页相关*************************/
    private WebView mWebView;


    /*************************新视频（含竖屏）相关*************************/
    private VerticalViewPager2 mVerticalViewPager;
    private PagerAdapter mPagerAdapter;

    /**
     * Pager pages, indexed by BaseConstants.viewPagerPosition. A vertical player view is written
     * back into its slot after a title clip ends.
     */
    private List<View> mViewPagerViews;
    private VerticalVideoItemModel currentVideoItemModel;
    private VerticalVideoDirectoryModel mVerticalVideoDirectoryModel; //媒体下素材和头片尾模型

    /**
     * 视频集合
     **/
    private List<VerticalVideoItemModel> mModelList;
    private int currentVideoType; //视频类型
    private RelativeLayout videoVerticalViewPagerLayout;

    /*************************课件相关*************************/
    private CourseWareView coursewareView;
    private LinearLayout mLlContent;
    private TextView contentText;
    private ImageView iv_point;
    private ImageView iv_arrow;
    private RoundImageView mIvDefault;
    private DetectCameraView mCameraView;
    private Timer mFaceDetectionTimer;
    private TimerTask mFaceDetectionTask;
    /**
     * Countdown value in seconds. It starts at 10 and is reset by timerSchedule on each call.
     */
    private int mFaceDetectionTimerCount = 10;
    /**
     * While false, requests to hide the content panel are ignored.
     */
    private boolean mCanCloseContent = false;

    private Handler mCompleteCircleProgressHandler;
    private SerialOrderLearningDialog mSerialOrderLearningDialog;//顺序学习弹窗
    private boolean isViewPagerInit = false;
    private int mViewPagerLastPosition = 0;
    //是否初始化位置的判断
    private boolean isSetCurrentItem;
    /**
     * 当前学到的时间
     */
    private int mSeconds;
    /**
     * 当前课程的类型
     */
    private String mType;

    /**
     * Set once a show is attempted; only the two button handlers clear it, so until a button is
     * pressed every later call returns without building a new dialog.
     */
    private boolean isShowSerialOrderLearningDialog = false;//防止重复弹出
    private boolean isShowContinueStudyDialog = false;
    private ContinueStudyDialog mContinueStudyDialog;//继续学习弹窗

    private Context mContext;



    /*************************新视频相关*************************/

    private void PIPReturnView(final View view) {
        // The back-to button is hidden in full screen and shown in small screen, whichever player
        // is present.
        if (mAliBigVideoPlayView != null) {
            if (mAliBigVideoPlayView.isFullScreen_()){
                mAliBigVideoPlayView.getFixed_back_to().setVisibility(View.GONE);
            }else {
                mAliBigVideoPlayView.getFixed_back_to().setVisibility(View.VISIBLE);
            }
        }
        if (mBigVideoPlayView != null) {
            if (mBigVideoPlayView.isFullScreen()){
                mBigVideoPlayView.getFixed_back_to().setVisibility(View.GONE);
            }else {
                mBigVideoPlayView.getFixed_back_to().setVisibility(View.VISIBLE);
            }
        }
        if (view != null) {
            // A view can have only one parent, so it must leave the PIP window before addView into
            // container_activity. Adding a view that still has a parent throws.
            PIPWindowManager.getInstance().removeViewLayout(view);
            view.setLongClickable(false);
            view.setOnTouchListener(null);
            // The default is w by h with no margins. These values stand only when neither player
            // exists.
            final RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(w, h);
            if (mBigVideoPlayView != null) {
                if (mBigVideoPlayView.isFullScreen()) {
                    //大屏状态
                    params.height = DisplayUtils.getInstance(BaseConstants.mainActivity).getDpiH(BaseConstants.mainActivity);
                    params.width = DisplayUtils.getInstance(BaseConstants.mainActivity).getDpiW(BaseConstants.mainActivity);
                    params.setMargins(0, 0, 0, 0);
                } else {
                    //小屏状态
                    params.width = w;
                    params.height = h;
                    params.setMargins(leftInfo, topInfo, 0, 0);
                }
            }

            // This block runs after the BigVideoPlayView block. If both players exist, the Ali
            // player's full-screen or small-screen geometry wins.
            if (mAliBigVideoPlayView != null) {
                if (mAliBigVideoPlayView.isFullScreen()) {
                    params.height = DisplayUtils.getInstance(BaseConstants.mainActivity).getDpiH(BaseConstants.mainActivity);
                    params.width = DisplayUtils.getInstance(BaseConstants.mainActivity).getDpiW(BaseConstants.mainActivity);
                    params.setMargins(0, 0, 0, 0);
                } else {
                    params.width = w;
                    params.height = h;
                    params.setMargins(leftInfo, topInfo, 0, 0);
                }
            }

            // In picture-in-picture the re-attach is posted rather than run inline, so it happens
            // only after the player's pip layout has been hidden. In offline pip the view is not
            // put back into the container at all. isInPip is cleared at the end of this method,
            // before the posted runnable runs; the runnable never reads it.
            if (BaseConstants.isInPip) {
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        if (mAliBigVideoPlayView != null) {
                            mAliBigVideoPlayView.gone_pipLayout();
                        }
                        if (mBigVideoPlayView != null) {
                            mBigVideoPlayView.gone_pipLayout();
                        }
                        if (!BaseConstants.isInOfflinePip) {
                            if (container_activity != null) {
                                container_activity.addView(view, params);
                            }
                        }
                    }

                }, 0);
            } else {
                if (container_activity != null) {
                    container_activity.addView(view, params);
                }
            }
        }
        BaseConstants.isInPip = false;
    }

    /**
     * video registers listeners under the given index. audio always uses 2 and video_video always
     * uses 3, whatever index is passed. The feedback listener is added only when
     * BaseConstants.isFeedBack is set. Any other type registers nothing.
     */
    private void addEventListener(int index) {
        if (TextUtils.equals(type, "video")) {
            startDragEventListener(index);
            endDragEventListener(index);
            rotateScreenEventListener(index);
            if (BaseConstants.isFeedBack) {
                feedbackEventListener(index);
            }
            playerEventListener(index);
            currentTimeEventListener(index);
        } else if (TextUtils.equals(type, "audio")) {
            playerEventListener(2);
            currentTimeEventListener(2);
        } else if (TextUtils.equals(type, "video_video")) {
            startDragEventListener(3);
            endDragEventListener(3);
            rotateScreenEventListener(3);
            if (BaseConstants.isFeedBack) {
                feedbackEventListener(3);
            }
            playerEventListener(3);
            currentTimeEventListener(3);
        }
    }


    /*******************************************************************************阿里播放器问答相关回调********************************************************************************/
    private void aliVideoVerticalClickListener() {
        mAliBigVideoPlayViewVertical.setLikeStatus(new AliJalnorioVideoViewVertical.LikeStatus() {

            @Override
            public void like_status(String s) {
                JSONObject result = null;
                try {
                    JSONObject message = new JSONObject();
                    result = new JSONObject();
                    // likeState is true only for the exact string "1", and s must be non-null. If
                    // building the JSON fails, result stays null and the page receives
                    // receiveAPPData(null).
                    message.put("likeState", s.equals("1"));
                    result.put("type", "playVideoConfigEvent");
                    result.put("message", message);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                mWebView.loadUrl("javascript:receiveAPPData(" + result + ")");
            }

            @Override
            public void closeComment() {
                //发送点击关闭问答的事件消息
                JSONObject result = new JSONObject();
                JSONObject message = new JSONObject();
                try {
                    result.put("type", "commentNumberEventListenerEvent");
                    message.put("closeComment", true);
                    result.put("message", message);
                } catch (Exception e) {
                }
                mWebView.loadUrl("javascript:receiveAPPData(" + result + ")");
            }

            @Override
            public void openComment() {
                //发送点击打开问答的事件消息
                JSONObject result = new JSONObject();
                try {
                    result.put("type", "commentEventListenerEvent");
                } catch (Exception e) {
                }
                mWebView.loadUrl("javascript:receiveAPPData(" + result + ")");
            }

            @Override
            public void sendBarrage(String barrageStr, int barrageTime) {
                JSONObject result = null;
                try {
                    JSONObject message = new JSONObject();
                    result = new JSONObject();
                    message.put("barrageStr", barrageStr);
                    message.put("barrageTime", barrageTime);
                    result.put("type", "playVideoConfigEvent");
                    result.put("message", message);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                mWebView.loadUrl("javascript:receiveAPPData(" + result + ")");
            }
        });

        mAliBigVideoPlayViewVertical.setObtainState(new AliJalnorioVideoViewVertical.ObtainState() {

            @Override
            public void obtainState(int code , boolean isSuccess) {
                // The credit result is forwarded unchanged to setVerticalPlayerCreditsStatus.
                setVerticalPlayerCreditsStatus(code,isSuccess);
            }
        });
    }
    /*******************************************************************************阿里播放器问答相关回调********************************************************************************/


    /**
     * 格式化视频相关参数
     */
    private SFPItemModel analysisUrl(VerticalVideoItemModel videoItemModel) {
        // The cloud file info is parsed from JSON and used without a null check. The item must
        // carry resInfo, videoInfo, videoConfig and a parsable cloudFileInfo.
        VerticalVideoItemModel.ResInfo.VideoInfo.CloudFileInfo cloudFileInfo = (VerticalVideoItemModel.ResInfo.VideoInfo.CloudFileInfo) DataFactory.getInstanceByJson(VerticalVideoItemModel.ResInfo.VideoInfo.CloudFileInfo.class, videoItemModel.getResInfo().getVideoInfo().getCloudFileInfo());

        String cloudUserName = cloudFileInfo.getCloudUserName();
        String cloudSiteCode = cloudFileInfo.getCloudSiteCode();
        String metaId = cloudFileInfo.getMetaId();
        String dirId = cloudFileInfo.getDirId();
        String path = cloudFileInfo.getPath();
        SFPItemModel sfpItemModel = new SFPItemModel();
        if (!TextUtils.isEmpty(videoItemModel.getSeekTime())) {
            sfpItemModel.setSeekTime(videoItemModel.getSeekTime());
        }
        sfpItemModel.setSectionTitle(videoItemModel.getItemName());
        if (mVerticalVideoDirectoryModel != null) {
            sfpItemModel.setChapterTitle(videoItemModel.getSectionName());
        } else {
            sfpItemModel.setChapterTitle(videoItemModel.getSectionName());
        }
        sfpItemModel.setWaterMarkStatus(videoItemModel.getWaterMarkStatus());
        String subtitle = videoItemModel.getResInfo().getVideoInfo().getCaptionUrl();
        sfpItemModel.setCloudUserName(cloudUserName);
        sfpItemModel.setCloudPath(path);
        sfpItemModel.setCloudSiteCode(cloudSiteCode);
        sfpItemModel.setMetaId(metaId);
        sfpItemModel.setDirId(dirId);
        sfpItemModel.setSubtitle(subtitle);
        sfpItemModel.setVideoURL("");
        sfpItemModel.setScreenURL("");
        sfpItemModel.setAutoplay(true);
        sfpItemModel.setRect(new SFPItemModel.RectBean());
        // The rect copies the current small-screen geometry. With w=300, h=200, leftInfo=0 and
        // topInfo=50 the player starts at (0,50), sized 300x200.
        sfpItemModel.getRect().setW(w);
        sfpItemModel.getRect().setH(h);
        sfpItemModel.getRect().setX(leftInfo);
        sfpItemModel.getRect().setY(topInfo);
        if (!TextUtils.isEmpty(videoItemModel.getResInfo().getVideoInfo().getOrigin())) {
            // Only origin "3" maps to transcode type "1". Any other origin, including an empty or
            // null one, maps to "0".
            if (videoItemModel.getResInfo().getVideoInfo().getOrigin().equals("3")) {
                sfpItemModel.setTranscodeType("1");
            } else {
                sfpItemModel.setTranscodeType("0");
            }
        } else {
            sfpItemModel.setTranscodeType("0");
        }

        // containType is true only when both dirId and metaId are non-empty.
        if (!TextUtils.isEmpty(cloudFileInfo.getDirId()) && !TextUtils.isEmpty(cloudFileInfo.getMetaId())) {
            sfpItemModel.setContainType(true);
        } else {
            sfpItemModel.setContainType(false);
        }

        //视频水印参数
        SFPItemModel.WaterMark waterMark = new SFPItemModel.WaterMark();
        waterMark.setContent(videoItemModel.getResInfo().getVideoConfig().getWaterInfo());
        waterMark.setStatus(videoItemModel.getResInfo().getVideoConfig().getWatermark());
        sfpItemModel.setWaterMark(waterMark);


        // Every type except "video_video" is treated as "video_image". getType() must not be null.
        if (videoItemModel.getType().equals("video_video")) {
            sfpItemModel.setType("video_video");
        } else {
            sfpItemModel.setType("video_image");
        }


        return sfpItemModel;
    }


    /**
     * The main activity is forced back to portrait only if it is in landscape and none of
     * isHorizontalScreen, isZHKT or isZHKS is set. After that, popups are dismissed, the players
     * are torn down, and the shared BaseConstants state is reset.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void destoryConstant() {

        if (BaseConstants.mainActivity != null) {
            if (BaseConstants.mainActivity.getResources().getConfiguration().orientation
                    == Configuration.ORIENTATION_LANDSCAPE) {
                if (!BaseConstants.isHorizontalScreen)
                    if (!BaseConstants.isZHKT)
                        if (!BaseConstants.isZHKS)
                            BaseConstants.mainActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }
        removeConst();
        if (mAliBigVideoPlayViewVertical != null) {
            mAliBigVideoPlayViewVertical.dismissChapterPopwindow();
        }

        if (smThreeVideoPlayViewVertical != null) {
            smThreeVideoPlayViewVertical.dismissChapterPopwindow();
        }

        if (mBigVideoPlayViewVertical != null) {
            mBigVideoPlayViewVertical.dismissChapterPopwindow();
        }


        if (TextUtils.equals(type, "video")) {
            if (mAliBigVideoPlayView != null) {

                // This is a static field. It is cleared only when the Ali player exists, so it
                // stops pointing at this screen's callbacks.
                AliJalnorioVideoView.callBackState = null;
            }

            removeVideoPlayView();

        } else if (TextUtils.equals(type, "audio")) {
            destroyAudioPlayer(new Bundle());

        }
        removeVideoPlayViewTitle();
        removeVideoPlayViewVertical();

        // type is static and is reset only after the type-based teardown above has read it. Moving
        // this line earlier would skip the video and audio branches.
        type = null;
        isViewPagerInit = false;
        mViewPagerLastPosition = 0;
        // -1 marks that no pager position is selected. It is reset together with
        // mViewPagerLastPosition and isViewPagerInit.
        BaseConstants.viewPagerPosition = -1;
        BaseConstants.isVerticalFull = false;
        BaseConstants.isNewVertical = false;
        BaseConstants.currentItemId = "";
        BaseConstants.itemIdList.clear();
        BaseConstants.completeStatusList.clear();
        // chapterGroupOpenList is set to null, not just emptied, so later readers must null-check
        // it. itemIdList and completeStatusList are only cleared and are assumed non-null.
        if (null != BaseConstants.chapterGroupOpenList) {
            BaseConstants.chapterGroupOpenList.clear();
            BaseConstants.chapterGroupOpenList = null;
        }
        mVerticalVideoDirectoryModel = null;
        mPlayerCreditsModel = null;
        if (mCompleteCircleProgressHandler != null) {
            // Pending sequential-learn messages are removed before the handler is dropped, so a
            // delayed message cannot fire after teardown.
            mCompleteCircleProgressHandler.removeMessages(VIEWPAGER_SEQUENTIAL_LEARN_DELAY);
            mCompleteCircleProgressHandler = null;
        }
        destroySnap();

    }


    private void destroyAudioPlayer(Bundle bundle) {
        // 音频播放器
        dataBean = null;

        // The suspension box is removed before the service is stopped. The service is addressed by
        // an explicit component from VideoConfig.
        removeSuspensionBox(bundle);

        Intent intent = new Intent();
        ComponentName component = VideoConfig.getComponent();
        intent.setComponent(component);
        stopService(intent);

    }


    /**
     * The Timer is cancelled and set to null, not reused, because a cancelled java.util.Timer
     * cannot schedule new tasks. The next start has to create a fresh Timer.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void destroySnap() {
        BaseConstants.isSnapInited = false;
        FloatWindowManager.getInstance().setCodeOrigin(0);
        FloatWindowManager.getInstance().setIsContentTextShow(false);
        if (null != FloatWindowManager.getInstance().getmDisplayView()) {
            FloatWindowManager.getInstance().setmDisplayViewNull();
        }
        if (null != mCameraView) {
            // The camera and its timer are released before the detection task and timer are
            // cancelled.
            mCameraView.releaseCamera();
            mCameraView.releaseTimer();
        }
        if (null != mFaceDetectionTask) {
            mFaceDetectionTask.cancel();
            mFaceDetectionTask = null;
        }
        if (null != mFaceDetectionTimer) {
            mFaceDetectionTimer.cancel();
            mFaceDetectionTimer = null;
        }
    }


    /**
     * 人脸无效/异常
     *
     * @param codeOrigin 状态
     * @param text       提示语
     */
    private void faceDetectionInvalidUI(int codeOrigin, String text) {
        // This allows the content row to be closed, then schedules it to hide 3000 ms later. The
        // argument true matches the shown state passed at the animation call below.
        mCanCloseContent = true;
        //3秒之后，内容消失
        new Handler().postDelayed(new Runnable() {
            public void run() {
                contentAnimation(mLlContent, true);
            }

        }, 3 * 1000);
        // The cast requires mIvDefault's parent to be a FrameLayout.
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mIvDefault.getLayoutParams();
        // Orientation is read from the main activity, not this one. Landscape shows a centred 44dp
        // icon with red text and no arrow. Portrait shows a 50dp icon, the arrow, and white text.
        if (BaseConstants.mainActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            lp.height = DensityUtil.dip2px(this, 44);
            lp.width = DensityUtil.dip2px(this, 44);
            lp.gravity = Gravity.CENTER;
            iv_arrow.setVisibility(View.GONE);
            contentText.setTextColor(getResources().getColor(R.color.facedetection_content_red));
        } else {
            iv_arrow.setVisibility(View.VISIBLE);
            lp.height = DensityUtil.dip2px(this, 50);
            lp.width = DensityUtil.dip2px(this, 50);
            contentText.setTextColor(Color.WHITE);
        }
        mIvDefault.setLayoutParams(lp);
        mIvDefault.setVisibility(View.VISIBLE);
        ImageLoaderUtil.showCircleImage(mIvDefault, R.mipmap.snap_default);
        mCameraView.setVisibility(View.GONE);
        // Empty text hides the content row. Otherwise the row animates in only if it is not
        // already shown, so repeated calls only update the text.
        if (TextUtils.isEmpty(text)) {
            mLlContent.setVisibility(View.GONE);
        } else {
            if (!FloatWindowManager.getInstance().getIsContentTextShow()) {
                contentAnimation(mLlContent, FloatWindowManager.getInstance().getIsContentTextShow());
            }
            contentText.setText(text);
            iv_point.setImageResource(R.mipmap.white_point);
        }
    }


    @SuppressLint("WrongConstant")
    private void faceDetectionSuccessUI(int from, String content) {
        mCanCloseContent = true;
        // Not cancelled anywhere, so it still fires three seconds later even if detection restarts
        // in between.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                contentAnimation(mLlContent, true);
            }
        }, 3000);
        //将ImageView设置成居中的
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mIvDefault.getLayoutParams();
        if (BaseConstants.mainActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            layoutParams.height = DensityUtil.dip2px(this, 44);
            layoutParams.width = DensityUtil.dip2px(this, 44);
            layoutParams.gravity = Gravity.CENTER;
            iv_arrow.setVisibility(View.GONE);
            // Only 3 and 4 change the colour; any other value leaves the previous landscape
            // colour.
            if (from == 3) {
                contentText.setTextColor(getResources().getColor(R.color.facedetection_content_red));
            } else if (from == 4) {
                contentText.setTextColor(getResources().getColor(R.color.facedetection_content_green));
            }
        } else {
            iv_arrow.setVisibility(View.VISIBLE);
            layoutParams.height = DensityUtil.dip2px(this, 50);
            layoutParams.width = DensityUtil.dip2px(this, 50);
            contentText.setTextColor(0xFFFFFFFF);
        }
        mIvDefault.setLayoutParams(layoutParams);
        mIvDefault.setVisibility(View.VISIBLE);
        mCameraView.setVisibility(View.GONE);
        // An empty or null message hides the panel instead of showing blank text.
        if (TextUtils.isEmpty(content)) {
            mLlContent.setVisibility(View.GONE);
        } else {
            // The flag is always false inside this branch, so false is what gets passed.
            if (!FloatWindowManager.getInstance().getIsContentTextShow()) {
                contentAnimation(mLlContent, FloatWindowManager.getInstance().getIsContentTextShow());

            }
            contentText.setText(content);
            iv_point.setImageResource(R.mipmap.white_point);
        }
    }

    @SuppressLint("WrongConstant")
    private void faceDetectioningUI(int from) {
        // Marks the panel as not closable until a later success call sets it true.
        mCanCloseContent = false;
        mLlContent.setVisibility(View.VISIBLE);
        if (BaseConstants.mainActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            contentText.setTextColor(getResources().getColor(R.color.facedetection_content_yellow));
        } else {
            contentText.setTextColor(0xFFFFFFFF);
        }
        if (BaseConstants.mainActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            iv_arrow.setVisibility(View.GONE);
        } else {
            iv_arrow.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Type 1 wires the Ali player, 0 the standard player and 3 the vertical player. Any other type
     * registers nothing.
     */
    private void feedbackEventListener(final int type) {
        if (type == 1) {
            mAliBigVideoPlayView.setFeedBack(new AliJalnorioVideoView.FeedBack() {
                @Override
                public void feed() {
                    JSONObject object = new JSONObject();
                    try {
                        object.put("type", "feedbackEventListenerEvent");
                    } catch (Exception e) {
                    }
                    // The JSON text is inlined as a JavaScript object literal argument, i.e.
                    // receiveAPPData({"type":"feedbackEventListenerEvent"}).
                    mWebView.loadUrl("javascript:receiveAPPData(" + object + ")");
                }
            });
        } else if (type == 0) {
            mBigVideoPlayView.setFeedBack(new JalnorioVideoView.FeedBack() {
                @Override
                public void feed() {
                    JSONObject object = new JSONObject();
                    try {
                        object.put("type", "feedbackEventListenerEvent");
                    } catch (Exception e) {
                    }
                    mWebView.loadUrl("javascript:receiveAPPData(" + object + ")");
                }
            });
        } else if (type == 3) {
            smThreeVideoPlayViewVertical.setFeedBack(new SmThreeVideoPlayViewVertical.FeedBack() {
                @Override
                public void feed() {
                    JSONObject object = new JSONObject();
                    try {
                        object.put("type", "feedbackEventListenerEvent");
                    } catch (Exception e) {
                    }
                    mWebView.loadUrl("javascript:receiveAPPData(" + object + ")");
                }
            });
        }
    }


    /**
     * 导航栏高度
     */
    public static int getBottomBarHeight(Context context) {
        int result = 0;
        // Only checks that the config resource exists, not its value. If it is absent the result
        // stays 0.
        if (context.getResources().getIdentifier("config_showNavigationBar", "bool", "android") != 0) {
            int resourceId = context.getResources().getIdentifier("navigation_bar_height", "dimen",
                    "android");
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * 拼接一个页面,全是ImageView
     */
    @SuppressLint("NewApi")
    private RelativeLayout getVideoJpgImg(int current) {
        RelativeLayout layout = new RelativeLayout(BaseConstants.mainActivity);
        layout.setBackgroundColor(0xFF000000);
        layout.setLayoutParams(new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

        ImageView view = new ImageView(BaseConstants.mainActivity);
        // Added before reading the params so the parent supplies RelativeLayout.LayoutParams for
        // the cast and addRule below.
        layout.addView(view);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
        //child 在 parent中居中
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        layoutParams.height = RelativeLayout.LayoutParams.MATCH_PARENT;
        layoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        view.setLayoutParams(layoutParams);

        // Loads an image only when the list is non-empty and current is at most the last index.
        // Otherwise the page stays a black background with an empty ImageView.
        if (mModelList != null && mModelList.size() > 0 && current <= mModelList.size() - 1) {
            ImageLoaderUtil.showImageNormal(view, mModelList.get(current).getVideoJpg(), R.mipmap.verticalvideo_bg);

        }
        return layout;
    }


    private ViewGroup.LayoutParams getViewLayoutParams(boolean isAdsorption) {
        if (BaseConstants.mainActivity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                || (BaseConstants.mainActivity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
                && !isAdsorption)) {
            // Full height when the requested orientation is fixed landscape, or sensor landscape
            // while not adsorbed. topInfo then keeps whatever value it last had.
            h = RelativeLayout.LayoutParams.MATCH_PARENT;
        } else {
            // Height is 16:9 of the screen width in dp, with integer truncation. For example, 1080
            // px at density 3 is 360 dp, and 360 * 9 / 16 gives 202.
            h = DensityUtil.px2dip(BaseConstants.mainActivity, Resources.getSystem().getDisplayMetrics().widthPixels) * 9 / 16;
            if (AndroidLiuHaiUtils.hasNotchScreen(BaseConstants.mainActivity)) {
                topInfo = DensityUtil.px2dip(BaseConstants.mainActivity, AndroidLiuHaiUtils.getNotchScreenHeight(BaseConstants.mainActivity));
            } else {
                topInfo = DensityUtil.px2dip(BaseConstants.mainActivity, AndroidLiuHaiUtils.getStatusBarHeight(BaseConstants.mainActivity));
            }
        }
        windowSizeListener(h);
        // h and topInfo are in dp and become pixels here; MATCH_PARENT stays as it is.
        RelativeLayout.LayoutParams relativeLayout = new RelativeLayout.LayoutParams(w, h == RelativeLayout.LayoutParams.MATCH_PARENT ? h : DensityUtil.dip2px(BaseConstants.mainActivity, h));
        // The margin follows this activity's current configuration, while h follows the requested
        // orientation of mainActivity.
        if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
            relativeLayout.setMargins(0, 0, 0, 0);
        }else{
            relativeLayout.setMargins(0, DensityUtil.dip2px(BaseConstants.mainActivity, topInfo), 0, 0);
        }

        return relativeLayout;
    }

    private ViewGroup.LayoutParams getViewLayoutParamsCourseWare(boolean isAdsorption) {
        if (BaseConstants.mainActivity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                || (BaseConstants.mainActivity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
                && !isAdsorption)) {
            h = RelativeLayout.LayoutParams.MATCH_PARENT;
        } else {
            // Unlike getViewLayoutParams, topInfo is kept here in raw pixels rather than converted
            // to dp.
            h = DensityUtil.px2dip(BaseConstants.mainActivity, Resources.getSystem().getDisplayMetrics().widthPixels) * 9 / 16;
            if (AndroidLiuHaiUtils.hasNotchScreen(BaseConstants.mainActivity)) {
                topInfo = AndroidLiuHaiUtils.getNotchScreenHeight(BaseConstants.mainActivity);
            } else {
                topInfo = AndroidLiuHaiUtils.getStatusBarHeight(BaseConstants.mainActivity);
            }
        }
        windowSizeListener(h);
        // Height is fixed at 607 whatever h is; h only reaches windowSizeListener.
        RelativeLayout.LayoutParams relativeLayout = new RelativeLayout.LayoutParams(w, 607);
        if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
            relativeLayout.setMargins(0, 0, 0, 0);
        }else{
            relativeLayout.setMargins(0, topInfo, 0, 0);
        }

        return relativeLayout;
    }

    private void initAliBigVideoPlayViewVertical(VerticalVideoItemModel model, boolean isPlayerAudio) {
        // Audio items always allow dragging; video items follow the dragControl_Video setting.
        if (model.getItemType().equals("audio")) {
            BaseConstants.dragControl = true;
        } else {
            BaseConstants.dragControl = BaseConstants.dragControl_Video;
        }
        // Only the first call builds the player, sets its listeners and adds it to the container;
        // later calls reuse it and only rebind click handling and data.
        if (mAliBigVideoPlayViewVertical == null) {
            mAliBigVideoPlayViewVertical = new AliBigVideoPlayViewVertical(this, model.isHideBack());
            aliVideoVerticalClickListener();
            mAliBigVideoPlayViewVertical.setAliPipClick(new AliJalnorioVideoViewVertical.AliPipClick() {
                @Override
                public void ali_click() {
                }
            });
            mAliBigVideoPlayViewVertical.setOrientation(new AliJalnorioVideoViewVertical.ScreenOrientation() {
                @Override
                public void orientationChange(boolean isScreen) {
                }
            });
            mAliBigVideoPlayViewVertical.setCall_position(new AliJalnorioVideoViewVertical.Call_Position() {
                @RequiresApi(api = Build.VERSION_CODES.M)
                @Override
                public void call_position(int position) {
                    // A position pick is ignored while the to-buy layer is visible.
                    if (mAliBigVideoPlayViewVertical != null && mAliBigVideoPlayViewVertical.getRL_ToBuyVisibility()) {
                        return;
                    }
                    // Without a pager the item is played directly; with one, setCurrentItem hands
                    // the switch to the pager.
                    if (mVerticalViewPager == null) {
                        playTheVideoAtIndexPath(position, "", null);
                    } else {
                        mVerticalViewPager.setCurrentItem(position);
                    }
                }
            });
            mAliBigVideoPlayViewVertical.setBigVideoView(mAliBigVideoPlayViewVertical, isPlayerAudio);
            // The PIP window is shared, so each newly built player replaces its close and return
            // handlers with ones bound to this activity.
            PIPWindowManager.getInstance().getIvClose().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mAliBigVideoPlayViewVertical != null) {
                        mAliBigVideoPlayViewVertical.pause();
                    }
                    // Closing PIP pauses, returns to portrait and shrinks the player back to
                    // originalHeight, the same steps as the return button.
                    BaseConstants.mainActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    mAliBigVideoPlayViewVertical.setBigVideoView(mAliBigVideoPlayViewVertical, false);
                    verticalPipReturnView(mAliBigVideoPlayViewVertical);
                    BaseConstants.isVerticalFull = false;
                    HiddenAnimUtils.newInstance(BaseConstants.mainActivity, mAliBigVideoPlayViewVertical, 0)
                            .closeAnimate1(mAliBigVideoPlayViewVertical, 200,
                                    DensityUtil.dip2px(BaseConstants.mainActivity, originalHeight));
                    windowSizeListener(originalHeight);
                }
            });
            mAliBigVideoPlayViewVertical.setFeedBack(new AliJalnorioVideoViewVertical.FeedBack() {
                @Override
                public void feed() {
                    JSONObject fdata = new JSONObject();
                    try {
                        fdata.put("type", "feedbackEventListenerEvent");
                    } catch (Exception e) {

                    }
                    mWebView.loadUrl("javascript:receiveAPPData(" + fdata + ")");
                }
            });
            PIPWindowManager.getInstance().getIvReturn().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    BaseConstants.mainActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    mAliBigVideoPlayViewVertical.setBigVideoView(mAliBigVideoPlayViewVertical, false);
                    verticalPipReturnView(mAliBigVideoPlayViewVertical);
                    BaseConstants.isVerticalFull = false;
                    HiddenAnimUtils.newInstance(BaseConstants.mainActivity, mAliBigVideoPlayViewVertical, 0)
                            .closeAnimate1(mAliBigVideoPlayViewVertical, 200,
                                    DensityUtil.dip2px(BaseConstants.mainActivity, originalHeight));
                    windowSizeListener(originalHeight);
                    // If the app is in the background, this activity is brought back with an
                    // explicit MAIN intent after leaving PIP.
                    if (!BaseConstants.isAppOnForeground) {
                        Intent intent = new Intent();
                        intent.setComponent(new ComponentName
                                (BaseConstants.mainActivity.getPackageName(), CompositeActivity.class.getName()));
                        intent.setAction("android.intent.action.MAIN");
                        startActivity(intent);
                    }
                }
            });
            mAliBigVideoPlayViewVertical.setToogleScreen(new AliBigVideoPlayViewVertical.toogleScreen() {
                @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
                @Override
                public void toogleScreen(int i) {
                    // Screen toggles are ignored while in PIP.
                    if (!BaseConstants.isInPip) {
                        verticalToogleScreen(i, 1);
                    }
                }
            });
            // Height is a 16:9 share of the px2dip-converted screen width; if that gives 360, h =
            // 360 * 9 / 16 = 202, with integer division dropping the .5. It is kept in
            // originalHeight so the PIP close and return handlers can restore it.
            originalHeight = h = DensityUtil.px2dip(BaseConstants.mainActivity, Resources.getSystem().getDisplayMetrics().widthPixels) * 9 / 16;
            ViewGroup.MarginLayoutParams layoutParams = new RelativeLayout.LayoutParams(w, DensityUtil.dip2px(BaseConstants.mainActivity, h));

            // Landscape uses only the left offset; portrait adds a top offset in raw pixels that
            // depends on the notch check and the device model.
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                //横屏
                layoutParams.setMargins(leftInfo, 0, 0, 0);
            } else {
                //竖屏
                if (AndroidLiuHaiUtils.hasNotchScreen(BaseConstants.mainActivity)) {

                    if (AndroidLiuHaiUtils.getSystemModel().contains("Redmi") && AndroidLiuHaiUtils.getSystemModel().contains("8A")) {

                        layoutParams.setMargins(leftInfo, 48, 0, 0);

                    } else {

                        layoutParams.setMargins(leftInfo, 96, 0, 0);
                    }

                } else {
                    int height = AndroidLiuHaiUtils.getNotchScreenHeight(this);
                    layoutParams.setMargins(leftInfo, height, 0, 0);
                }
            }

            // A view that already has a parent cannot be added again, so the pager layout is
            // detached first; in vertical full mode the pager layout, not the player, fills the
            // container.
            if (!BaseConstants.isVerticalFull) {
                if (container_activity != null) {
                    container_activity.addView(mAliBigVideoPlayViewVertical, layoutParams);
                }
            } else {
                RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                if (container_activity != null) {
                    if (videoVerticalViewPagerLayout != null && videoVerticalViewPagerLayout.getParent() != null) {
                        ((ViewGroup) videoVerticalViewPagerLayout.getParent()).removeView(videoVerticalViewPagerLayout);
                    }

                    container_activity.addView(videoVerticalViewPagerLayout, layoutParams1);
                }

            }
            // While the head video plays, the player gets its data but stays hidden and paused.
            if (BaseConstants.isPlayingVideoHead) {
                mAliBigVideoPlayViewVertical.setData(model);
                mAliBigVideoPlayViewVertical.setVisibility(View.GONE);
                mAliBigVideoPlayViewVertical.pause();
            } else {
                mAliBigVideoPlayViewVertical.setData(model);
            }
            //处理横屏点赞
            mAliBigVideoPlayViewVertical.setLikeAndDiscuss(BaseConstants.likeStatus, BaseConstants.likeNumber, BaseConstants.discussNumber);

        } else {
            aliVideoVerticalClickListener();
            if (BaseConstants.isPlayingVideoHead) {
                mAliBigVideoPlayViewVertical.setData(model);
                mAliBigVideoPlayViewVertical.setVisibility(View.GONE);
                mAliBigVideoPlayViewVertical.pause();
            } else {
                mAliBigVideoPlayViewVertical.setData(model);
            }
            //处理横屏点赞
            mAliBigVideoPlayViewVertical.setLikeAndDiscuss(BaseConstants.likeStatus, BaseConstants.likeNumber, BaseConstants.discussNumber);

        }
        if (mAliBigVideoPlayViewVertical != null) {
            mAliBigVideoPlayViewVertical.setDanMuHasList();
        }

        playerTitleEventListener();
        verticalCurrentTimeEventListener(1);
        mAliBigVideoPlayViewVertical.setCallBackState(new AliJalnorioVideoViewVertical.CallBackState() {
            @RequiresApi(api = Build.VERSION_CODES.M)
            @Override
            public void call_back_state(String url, String state) {
                // state "7" with a pending foot video: play the ending credits instead of moving on
                if (state.equals("7") && BaseConstants.hasVideoFoot && !BaseConstants.isSkippedFoot && !TextUtils.equals(type, "audio")) {
                    // In PIP the end of a video does nothing: no credits, no advance and no event
                    // to the page.
                    if (BaseConstants.isInPip) {
                        return;
                    }

                    // h is recomputed only in portrait; in landscape the display width is the long
                    // side and would give a larger height.
                    if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                        h = DensityUtil.px2dip(BaseConstants.mainActivity, Resources.getSystem().getDisplayMetrics().widthPixels) * 9 / 16;
                        originalHeight = h;
                    }
                    HiddenAnimUtils.newInstance(BaseConstants.mainActivity, mAliBigVideoPlayViewVertical, 0)
                            .closeAnimate1(mAliBigVideoPlayViewVertical, 200,
                                    DensityUtil.dip2px(BaseConstants.mainActivity, originalHeight));
                    windowSizeListener(originalHeight);

                    //片尾播放之前，隐藏播放视图
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (mAliBigVideoPlayViewVertical != null) {
                                mAliBigVideoPlayViewVertical.setVisibility(View.GONE);
                            }
                        }
                    });

                    // The foot flag is set before the credits model is inserted, so the next state
                    // callbacks see the credits as playing.
                    BaseConstants.isPlayingVideoFoot = true;
                    insertVideoViewTitle(mPlayerCreditsModel, null, false);
                    playerTitleEventListener();
                } else {
                    if (state.equals("3")) {
                        if (mAliBigVideoPlayViewVertical != null) {
                            mAliBigVideoPlayViewVertical.setDirectoryModel(mVerticalVideoDirectoryModel);
                        }
                        // On state "3" the player is collapsed to h in portrait only, and the page
                        // is always told videoHeight h.
                        if (BaseConstants.mainActivity.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE) {
                            HiddenAnimUtils.newInstance(BaseConstants.mainActivity, mAliBigVideoPlayViewVertical, 0)
                                    .closeAnimate1(mAliBigVideoPlayViewVertical, 200,
                                            DensityUtil.dip2px(BaseConstants.mainActivity, h));
                        }
                        JSONObject result = new JSONObject();
                        try {
                            JSONObject message = new JSONObject();
                            message.put("videoHeight", h);
                            result.put("type", "sizeEventListenerEvent");
                            result.put("message", message);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        mWebView.loadUrl("javascript:receiveAPPData(" + result + ")");
                    } else if (state.equals("7") || state.equals("9")) {
                        // As with the credits case, a finished video in PIP neither advances nor
                        // notifies the page.
                        if (BaseConstants.isInPip) {
                            return;
                        }
                        if (BaseConstants.isVerticalFull) {
                            // While the to-buy layer is visible, the end of a video does not move
                            // to the next item.
                            if (mAliBigVideoPlayViewVertical != null && mAliBigVideoPlayViewVertical.getRL_ToBuyVisibility()) {

                                return;
                            }
                            if (mVerticalViewPager != null) {
                                mVerticalViewPager.setCurrentItem(BaseConstants.viewPagerPosition + 1);
                            }
                        } else {
                            if (mAliBigVideoPlayViewVertical != null && mAliBigVideoPlayViewVertical.getRL_ToBuyVisibility()) {
                                return;
                            }
                            // The position is advanced before the bounds check, so after the last
                            // item it stays at mModelList.size() and nothing more plays or is
                            // reported.
                            ++BaseConstants.viewPagerPosition;
                            if (BaseConstants.viewPagerPosition >= mModelList.size()) {
                                return;
                            }
                            removeVideoPlayViewVertical();
                            final VerticalVideoItemModel itemModel = mModelList.get(BaseConstants.viewPagerPosition);
                            //计算试学时长...重置试学时长..
                            setStudyTryAttribute(itemModel);
                            // type is static and gates the credits check above, so an audio item
                            // never triggers the foot video.
                            type = itemModel.getType();
                            // Credits are set up only for video items, from the course ad video
                            // and the item's begin/end config.
                            if (itemModel.getType().equals("video")) {
                                setVerticalPlayerCredits(mVerticalVideoDirectoryModel.getCourseAdVideo(), itemModel.getResInfo().getVideoConfig().getVideo_begin_end());
                            }
                            insertVerticalVideoView(itemModel, null);

                            JSONObject message = new JSONObject();
                            JSONObject result = new JSONObject();
                            try {
                                result.put("type", "playerEventListenerEvent");
                                // This is always true inside this branch, so a "9" is reported to
                                // the page as state "7".
                                if (state.equals("7") || state.equals("9")) {
                                    message.put("state", "7");
                                }
                                result.put("message", message);
                            } catch (Exception e) {

                            }

                            mWebView.loadUrl("javascript:receiveAPPData(" + result + ")");
                            selectIndexPathEventSuccess(BaseConstants.viewPagerPosition, itemModel.getItemID());
                        }
                    }

                    // This runs for every state that reaches here, so for "7"/"9" the page gets a
                    // second event whose message has no state, while other states carry their own
                    // value.
                    JSONObject message = new JSONObject();
                    JSONObject result = new JSONObject();
                    try {
                        result.put("type", "playerEventListenerEvent");
                        if (!state.equals("7") && !state.equals("9")) {
                            message.put("state", state);
                        }
                        result.put("message", message);
                    } catch (Exception e) {

                    }
                    mWebView.loadUrl("javascript:receiveAPPData(" + result + ")");
                }
            }
        });

        // These shared flags are reset after every call, whether or not a new player was built.
        BaseConstants.ThreeVideoIsShow = false;
        VideoConfig.videoShow = true;
    }

    /**
     * A new CourseWareView is built on every call; isAdd decides whether it is attached now.
     */
    private void initCourseWareView(boolean isAdd, VerticalVideoItemModel model) {
        coursewareView = new CourseWareView(BaseConstants.mainActivity, model);
        coursewareView.setCourseWarePath(model.getStatus(), model.getCourseWarePath());
        if (isAdd) {
            if (container_activity != null) {
                container_activity.addView(coursewareView, (RelativeLayout.LayoutParams) getViewLayoutParamsCourseWare(false));
            }
        }
        coursewareView.setFixBtnCallBack(new CourseWareView.FixBtnCallBack() {
            @Override
            public void clickBack() {
                // Back from courseware asks for portrait first; the check below reads the
                // configuration right after that request.
                if (BaseConstants.mainActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    BaseConstants.mainActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
                // In full or landscape mode the courseware is re-parented with full-mode layout
                // params; otherwise back closes the activity.
                if (BaseConstants.isVerticalFull || BaseConstants.mainActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    if (videoVerticalViewPagerLayout != null && videoVerticalViewPagerLayout.getParent() != null) {
                        ((ViewGroup) videoVerticalViewPagerLayout.getParent()).removeView(videoVerticalViewPagerLayout);
                    }
                    if (coursewareView != null) {
                        if (coursewareView != null) {
                            ((ViewGroup) coursewareView.getParent()).removeView(coursewareView);
                        }
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The Handler is created inside runOnUiThread, so it uses the main
                                // looper; the courseware is re-added 1000 ms later, and
                                // isVerticalFull is cleared only if the container exists.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (container_activity != null) {
                                            container_activity.addView(coursewareView, (RelativeLayout.LayoutParams) getViewLayoutParamsCourseWare(true));
                                            BaseConstants.isVerticalFull = false;
                                        }
                                    }
                                }, 1000);
                            }
                        });
                    }
                } else {
                    finish();
                }
            }
        });
    }

    private void initJsonBigVideoPlayViewVertical(VerticalVideoItemModel VerticalModel, boolean ifFirst) {
        // Audio items can always be dragged. Video falls back to the video-specific drag setting.
        if (VerticalModel.getItemType().equals("audio")) {
            BaseConstants.dragControl = true;
        } else {
            BaseConstants.dragControl = BaseConstants.dragControl_Video;
        }
        // Only the first call builds the player and wires its callbacks. Later calls reuse it and
        // only re-attach the click listener.
        if (mBigVideoPlayViewVertical == null) {
            mBigVideoPlayViewVertical = new BigVideoPlayViewVertical(this, VerticalModel.isHideBack());
            mBigVideoPlayViewVertical.setJSonPipClick(new JalnorioVideoViewVertical.JsonPipClick() {
                @Override
                public void json_click() {

                }
            });
            jsonVideoVerticalClickListener();
            mBigVideoPlayViewVertical.setOrientation(new JalnorioVideoViewVertical.ScreenOrientation() {
                @Override
                public void orientationChange(boolean isFull) {
                }
            });
            mBigVideoPlayViewVertical.setCall_position(new JalnorioVideoViewVertical.Call_Position() {
                @RequiresApi(api = Build.VERSION_CODES.M)
                @Override
                public void call_position(int position) {
                    // Position requests are ignored while getRL_ToBuyVisibility is true. Without a
                    // pager the item is played directly.
                    if (mBigVideoPlayViewVertical != null && mBigVideoPlayViewVertical.getRL_ToBuyVisibility()) {
                        return;
                    }
                    if (mVerticalViewPager == null) {
                        playTheVideoAtIndexPath(position, "", null);
                    } else {
                        mVerticalViewPager.setCurrentItem(position);
                    }
                }
            });
            mBigVideoPlayViewVertical.setBigVideoView(mBigVideoPlayViewVertical, ifFirst);
            // The close button pauses, forces portrait, restores the original 16:9 height and
            // reports it to the page.
            PIPWindowManager.getInstance().getIvClose().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mBigVideoPlayViewVertical != null) {
                        mBigVideoPlayViewVertical.pause();
                    }
                    BaseConstants.mainActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    mBigVideoPlayViewVertical.setBigVideoView(mBigVideoPlayViewVertical, false);
                    verticalPipReturnView(mBigVideoPlayViewVertical);
                    BaseConstants.isVerticalFull = false;
                    HiddenAnimUtils.newInstance(BaseConstants.mainActivity, mBigVideoPlayViewVertical, 0)
                            .closeAnimate1(mBigVideoPlayViewVertical, 200, DensityUtil.dip2px(BaseConstants.mainActivity, originalHeight));
                    windowSizeListener(originalHeight);
                }
            });
            // Same as close but without pausing. If the app is in the background, this activity is
            // brought back with a MAIN intent.
            PIPWindowManager.getInstance().getIvReturn().setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    BaseConstants.mainActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    mBigVideoPlayViewVertical.setBigVideoView(mBigVideoPlayViewVertical, false);
                    verticalPipReturnView(mBigVideoPlayViewVertical);
                    BaseConstants.isVerticalFull = false;
                    HiddenAnimUtils.newInstance(BaseConstants.mainActivity, mBigVideoPlayViewVertical, 0)
                            .closeAnimate1(mBigVideoPlayViewVertical, 200, DensityUtil.dip2px(BaseConstants.mainActivity, originalHeight));
                    windowSizeListener(originalHeight);
                    if (!BaseConstants.isAppOnForeground) {
                        Intent intent = new Intent();
                        intent.setComponent(new ComponentName(BaseConstants.mainActivity.getPackageName(),
                                CompositeActivity.class.getName()));
                        intent.setAction("android.intent.action.MAIN");
                        startActivity(intent);
                    }
                }
            });
            mBigVideoPlayViewVertical.setFeedBack(new JalnorioVideoViewVertical.FeedBack() {
                @Override
                public void feed() {
                    JSONObject jsonObj = new JSONObject();
                    try {
                        jsonObj.put("type", "feedbackEventListenerEvent");
                    } catch (Exception e) {
                    }
                    mWebView.loadUrl("javascript:receiveAPPData(" + jsonObj + ")");
                }
            });

            mBigVideoPlayViewVertical.setToogleScreen(new BigVideoPlayViewVertical.toogleScreen() {
                @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
                @Override
                public void toogleScreen(int orientation) {
                    // Orientation toggles are ignored while in picture-in-picture.
                    if (!BaseConstants.isInPip) {
                        verticalToogleScreen(orientation, 0);
                    }
                }
            });
            // Height is the screen width in dp times 9/16 with integer division, e.g. 360 dp gives
            // 3240 / 16 = 202. It is kept in originalHeight so the PiP close and return buttons
            // can shrink the player back to it.
            h = DensityUtil.px2dip(BaseConstants.mainActivity, Resources.getSystem().getDisplayMetrics().widthPixels) * 9 / 16;
            originalHeight = h;
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(w, DensityUtil.dip2px(BaseConstants.mainActivity, h));
            // Landscape uses no top margin. In portrait a notched screen gets a fixed offset,
            // smaller on models whose name holds both "Redmi" and "8A", and other screens use the
            // reported notch height.
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                params.setMargins(leftInfo, 0, 0, 0);
            } else {
                if (AndroidLiuHaiUtils.hasNotchScreen(BaseConstants.mainActivity)) {
                    if (AndroidLiuHaiUtils.getSystemModel().contains("Redmi") && AndroidLiuHaiUtils.getSystemModel().contains("8A")) {
                        params.setMargins(leftInfo, 48, 0, 0);
                    } else {
                        params.setMargins(leftInfo, 96, 0, 0);
                    }
                } else {
                    params.setMargins(leftInfo, AndroidLiuHaiUtils.getNotchScreenHeight(this), 0, 0);
                }
            }
            // Outside vertical full screen the player is added at the 16:9 size. In full screen
            // the pager layout is re-added filling the container instead.
            if (!BaseConstants.isVerticalFull) {
                if (container_activity != null) {
                    container_activity.addView(mBigVideoPlayViewVertical, params);
                }
            } else {
                RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                if (container_activity != null) {
                    if (videoVerticalViewPagerLayout != null) {
                        // A view can have only one parent, and addView throws if the layout is
                        // still attached elsewhere, so it is detached first.
                        if (videoVerticalViewPagerLayout.getParent() != null) {
                            ((ViewGroup) videoVerticalViewPagerLayout.getParent()).removeView(videoVerticalViewPagerLayout);
                        }
                    }
                    container_activity.addView(videoVerticalViewPagerLayout, params2);
                }
            }
        } else {
            jsonVideoVerticalClickListener();
        }

        // The new item is always loaded and paused. While a head video plays, the main player is
        // also hidden.
        if (BaseConstants.isPlayingVideoHead) {
            mBigVideoPlayViewVertical.setData(VerticalModel);
            mBigVideoPlayViewVertical.pause();
            mBigVideoPlayViewVertical.setVisibility(View.GONE);
        } else {
            mBigVideoPlayViewVertical.setData(VerticalModel);
            mBigVideoPlayViewVertical.pause();
        }
        mBigVideoPlayViewVertical.setLikeAndDiscuss(BaseConstants.likeStatus, BaseConstants.likeNumber, BaseConstants.discussNumber);
        if (mBigVideoPlayViewVertical != null) {
            mBigVideoPlayViewVertical.setDanMuHasList();
        }
        verticalCurrentTimeEventListener(0);
        mBigVideoPlayViewVertical.setCallBackState(new JalnorioVideoViewVertical.CallBackState() {
            @RequiresApi(api = 23)
            @Override
            public void call_back_state(String code, String message) {
                // A "7" with a tail video still pending, for anything but audio, hides the player
                // and plays the credits instead of advancing. h is recomputed only in portrait, so
                // a landscape width never becomes the 16:9 height.
                if (message.equals("7") && BaseConstants.hasVideoFoot && !BaseConstants.isSkippedFoot && !TextUtils.equals(type, "audio")) {
                    // Nothing happens on these codes while in picture-in-picture.
                    if (BaseConstants.isInPip) return;
                    if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                        h = DensityUtil.px2dip(BaseConstants.mainActivity, Resources.getSystem().getDisplayMetrics().widthPixels) * 9 / 16;
                        originalHeight = h;
                    }
                    HiddenAnimUtils.newInstance(BaseConstants.mainActivity, mBigVideoPlayViewVertical, 0)
                            .closeAnimate1(mBigVideoPlayViewVertical, 200, DensityUtil.dip2px(BaseConstants.mainActivity, originalHeight));
                    windowSizeListener(originalHeight);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (mBigVideoPlayViewVertical != null) {
                                mBigVideoPlayViewVertical.setVisibility(View.GONE);
                            }
                        }
                    });
                    BaseConstants.isPlayingVideoFoot = true;
                    insertVideoViewTitle(mPlayerCreditsModel, null, false);
                    playerTitleEventListener();
                } else {
                    // On "3" the player gets the directory, shrinks to h outside landscape, and
                    // the page is sent h (in dp) as videoHeight.
                    if (message.equals("3")) {
                        if (mBigVideoPlayViewVertical != null) {
                            mBigVideoPlayViewVertical.setDirectoryModel(mVerticalVideoDirectoryModel);
                        }
                        if (BaseConstants.mainActivity.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE) {
                            HiddenAnimUtils.newInstance(BaseConstants.mainActivity, mBigVideoPlayViewVertical, 0)
                                    .closeAnimate1(mBigVideoPlayViewVertical, 200, DensityUtil.dip2px(BaseConstants.mainActivity, h));
                        }
                        JSONObject sizeValue = new JSONObject();
                        try {
                            JSONObject sizeInfo = new JSONObject();
                            sizeInfo.put("videoHeight", h);
                            sizeValue.put("type", "sizeEventListenerEvent");
                            sizeValue.put("message", sizeInfo);
                        } catch (JSONException e) {
                            // Display or record error information
                            e.printStackTrace();
                        }
                        mWebView.loadUrl("javascript:receiveAPPData(" + sizeValue + ")");
                    } else if (message.equals("7") || message.equals("9")) {
                        if (BaseConstants.isInPip) return;
                        if (BaseConstants.isVerticalFull) {
                            if (mBigVideoPlayViewVertical != null && mBigVideoPlayViewVertical.getRL_ToBuyVisibility())
                                return;
                            // 直接设置下一个位置
                            if (mVerticalViewPager != null) {
                                mVerticalViewPager.setCurrentItem(BaseConstants.viewPagerPosition + 1);
                            }
                        } else {
                            if (mBigVideoPlayViewVertical != null && mBigVideoPlayViewVertical.getRL_ToBuyVisibility())
                                return;
                            // The shared position is incremented before the bounds check. At the
                            // end of the list it stays one past the last index, and no event is
                            // sent.
                            if (++BaseConstants.viewPagerPosition >= mModelList.size()) return;

                            removeVideoPlayViewVertical();
                            VerticalVideoItemModel model = mModelList.get(BaseConstants.viewPagerPosition);
                            type = model.getType();
                            if (model.getType().equals("video")) {
                                // Credits are set up only for items of type "video".
                                setVerticalPlayerCredits(mVerticalVideoDirectoryModel.getCourseAdVideo(), model.getResInfo().getVideoConfig().getVideo_begin_end());
                            }
                            insertVerticalVideoView(model, null);
                            JSONObject jsonObj1 = new JSONObject();
                            JSONObject contentInfo = new JSONObject();
                            try {
                                jsonObj1.put("type", "playerEventListenerEvent");
                                // This is always true here, so both "7" and "9" are reported to
                                // the page as state "7".
                                if (message.equals("7") || message.equals("9")) {
                                    contentInfo.put("state", "7");
                                }
                                jsonObj1.put("message", contentInfo);
                            } catch (Exception e) {
                            }
                            mWebView.loadUrl("javascript:receiveAPPData(" + jsonObj1 + ")");
                            selectIndexPathEventSuccess(BaseConstants.viewPagerPosition, model.getItemID());
                        }
                    }
                    // This event is sent after every code unless an earlier return fires. For "7"
                    // and "9" its message is an empty object, so after a non-full advance the page
                    // gets two events: state "7", then one with no state.
                    JSONObject jsonObj1 = new JSONObject();
                    JSONObject contentInfo = new JSONObject();
                    try {
                        jsonObj1.put("type", "playerEventListenerEvent");
                        if (!message.equals("7") && !message.equals("9")) {
                            contentInfo.put("state", message);
                        }
                        jsonObj1.put("message", contentInfo);
                    } catch (Exception e) {
                    }
                    mWebView.loadUrl("javascript:receiveAPPData(" + jsonObj1 + ")");
                }
            }
        });
        BaseConstants.ThreeVideoIsShow = false;
        VideoConfig.videoShow = true;
    }

    /**
     * Resets the shared playback state from the open options, so nothing from a previous session
     * carries over.
     */
    private void initOpenPlayerModuleContext(JSONObject optJSON) {
        if (!TextUtils.isEmpty(optJSON.optString("errorInfo"))) {
            BaseConstants.errorInfo = optJSON.optString("errorInfo");
        } else {
            BaseConstants.errorInfo = "";
        }
        BaseConstants.isFeedBack = optJSON.optBoolean("isFeedBack");
        // 刷新的时候设置成不是暂停
        BaseConstants.isPaused = false;
        BaseConstants.LargestTime = 0L;
        BaseConstants.setNewStartTime = false;
        // The drag setting is read only when no playList is given. A missing key reads as an empty
        // string, so only the exact text "false" turns dragging off.
        if (TextUtils.isEmpty(optJSON.optString("playList"))) {
            if (optJSON.optString("dragControl") == null) {
                BaseConstants.dragControl = true;
            } else {
                BaseConstants.dragControl = !optJSON.optString("dragControl").equals("false");
            }
        }
        // Picture-in-picture is enabled only when requested and the device runs Android 8.0 (API
        // 26) or later.
        if (!optJSON.optBoolean("supportPIP")) {
            BaseConstants.isSupportPIP = false;
        } else {
            BaseConstants.isSupportPIP = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
        }
        BaseConstants.watchFromCache = false;

        SharedPreferencesUtil.saveBooleanData(BaseConstants.mainActivity, "firstStart", false);
        BaseConstants.is_sfp = false;
        BaseConstants.sub = "";
        if (!TextUtils.isEmpty(optJSON.optString("resourceSubtitle"))) {
            // 字幕编码
            SubtitlesCoding.code_srt(optJSON.optString("resourceSubtitle"));
        }
        // 获取自定义请求头
        JalnorioIsHeader.header_key_list = new ArrayList<String>();
        // Keys and values are added in pairs, so index i of both lists belongs to one header. With
        // no httpHeaders both lists are null. If parsing fails they stay as far as they got.
        JalnorioIsHeader.header_value_list = new ArrayList<String>();
        String httpHeadersStr = optJSON.optString("httpHeaders");
        if (!TextUtils.isEmpty(httpHeadersStr)) {
            try {
                JSONObject httpHeader = new JSONObject(httpHeadersStr);
                Iterator<String> it = httpHeader.keys();
                while (it.hasNext()) {
                    String itKey = it.next();
                    JalnorioIsHeader.header_key_list.add(itKey);
                    JalnorioIsHeader.header_value_list.add(httpHeader.optString(itKey));
                }
            } catch (JSONException e) {
                // Display or record error information
                e.printStackTrace();
            }
        } else {
            JalnorioIsHeader.header_key_list = null;
            JalnorioIsHeader.header_value_list = null;
        }
        // An already registered listener is kept. This activity registers only when none exists.
        if (Tools.getInstance().listener == null) {
            Tools.getInstance().setUZModuleListener(this);
        }
        // Static, so the value outlives this instance. It is read when a tail video would start,
        // to skip it for audio.
        type = optJSON.optString("type");
        BaseConstants.sequentialLearn = optJSON.optBoolean("sequentialLearn");
    }

  private void initSmThreeVideoPlayViewVertical(VerticalVideoItemModel model, boolean isShow) {

    if (model.getItemType().equals("video_video") || model.getItemType().equals("video_image")) {
      BaseConstants.dragControl = true;
    } else {
      BaseConstants.dragControl = BaseConstants.dragControl_Video;
    }

    if (smThreeVideoPlayViewVertical == null) {
      smThreeVideoPlayViewVertical = new SmThreeVideoPlayViewVertical(this);
      threeVideoVerticalClickListener();

      //设置全屏切换
      smThreeVideoPlayViewVertical.setToogleScreen(new SmThreeVideoPlayViewVertical.ToogleScreen() {
        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        @Override
        public void toogle(int current) {
          verticalToogleScreen(current, 2);

          if (current == 0) {
            smThreeVideoPlayViewVertical.setShowChapter(new SmThreeVideoPlayViewVertical.showChapter() {
              @Override
              public void showChapter() {
                TranslateAnimation animation = new TranslateAnimation(0, -ResolutionUtil.getInstance(BaseConstants.mainActivity).px2dp2pxWidth(50), 0, 0);
                animation.setDuration(300);
                animation.setFillEnabled(true);
                animation.setFillAfter(true);
                animation.setAnimationListener(new Animation.AnimationListener() {
                  @Override
                  public void onAnimationStart(Animation animation) {
                  }

                  @Override
                  public void onAnimationEnd(Animation animation) {
                  }

                  @Override
                  public void onAnimationRepeat(Animation animation) {
                  }
                });
                FloatWindowManager.getInstance().getRlRootDisplay().startAnimation(animation);
              }
            });

            smThreeVideoPlayViewVertical.setHideChapter(new SmThreeVideoPlayViewVertical.hideChapter() {
              @Override
              public void hideChapter() {
                TranslateAnimation animation = new TranslateAnimation(-ResolutionUtil.getInstance(BaseConstants.mainActivity).px2dp2pxWidth(50), 0, 0, 0);
                animation.setDuration(300);
                animation.setFillEnabled(true);
                animation.setFillAfter(true);
                animation.setAnimationListener(new Animation.AnimationListener() {
                  @Override
                  public void onAnimationStart(Animation animation) {
                  }

                  @Override
                  public void onAnimationEnd(Animation animation) {
                  }

                  @Override
                  public void onAnimationRepeat(Animation animation) {
                  }
                });
                FloatWindowManager.getInstance().getRlRootDisplay().startAnimation(animation);
              }
            });
          }
        }
      });
      smThreeVideoPlayViewVertical.setBigVideoView(smThreeVideoPlayViewVertical, isShow);

      smThreeVideoPlayViewVertical.setData(false, analysisUrl(model), "");

      RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
          w, 607);

      if (getResources().getConfiguration().orientation
          == Configuration.ORIENTATION_LANDSCAPE) {
        layoutParams.setMargins(leftInfo, 0, 0, 0);
      } else {
        if (AndroidLiuHaiUtils.hasNotchScreen(BaseConstants.mainActivity)) {
          if (AndroidLiuHaiUtils.getSystemModel().contains("Redmi") && AndroidLiuHaiUtils.getSystemModel().contains("8A")) {
            layoutParams.setMargins(leftInfo, 48, 0, 0);
          } else {
            layoutParams.setMargins(leftInfo, 48 * 2, 0, 0);
          }

        } else {
          layoutParams.setMargins(leftInfo, AndroidLiuHaiUtils.getNotchScreenHeight(this), 0, 0);
        }
      }

      if (BaseConstants.isVerticalFull) {
        RelativeLayout.LayoutParams videoVerticalViewPagerLayoutParams = new RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        if (container_activity != null) {
          if (videoVerticalViewPagerLayout != null && videoVerticalViewPagerLayout.getParent() != null) {
            ((ViewGroup) videoVerticalViewPagerLayout.getParent()).removeView(videoVerticalViewPagerLayout);
          }
          container_activity.addView(videoVerticalViewPagerLayout, videoVerticalViewPagerLayoutParams);
        }
      } else {
        if (container_activity != null) {
          container_activity.addView(smThreeVideoPlayViewVertical, layoutParams);
        }
      }
    } else {
      smThreeVideoPlayViewVertical.setData(false, analysisUrl(model), "");
    }
    if (smThreeVideoPlayViewVertical != null) {
      smThreeVideoPlayViewVertical.setDanmuHasList();
    }
    verticalCurrentTimeEventListener(2);
    startDragEventListener(3);
    endDragEventListener(3);
    rotateScreenEventListener(3);


    if (smThreeVideoPlayViewVertical != null) {
      smThreeVideoPlayViewVertical.setLikeAndDiscuss(BaseConstants.likeStatus, BaseConstants.likeNumber, BaseConstants.discussNumber);

      smThreeVideoPlayViewVertical.setCallBackState(new ThreeVideoBaseViewVertical.CallBackState() {
        @RequiresApi(api = Build.VERSION_CODES.M)
        @Override
        public void call_state(String message, String state) {
          if (state.equals("3")) {
            if (smThreeVideoPlayViewVertical != null) {
              smThreeVideoPlayViewVertical.setDirectoryModel(mVerticalVideoDirectoryModel);
            }

            JSONObject jsonObject = new JSONObject();
            try {
              JSONObject message1 = new JSONObject();
              message1.put("videoHeight", h);
              jsonObject.put("type", "sizeEventListenerEvent");
              jsonObject.put("message", message1);
            } catch (JSONException e) {
              e.printStackTrace();
            }
            mWebView.loadUrl("javascript:receiveAPPData(" + jsonObject + ")");
          } else if (state.equals("7")) {
            if (BaseConstants.isInPip) {
              return;
            }
            if (BaseConstants.isVerticalFull) {
              if (smThreeVideoPlayViewVertical != null) {
                if (smThreeVideoPlayViewVertical.getRL_ToBuyVisibility()) {
                  return;
                }
              }
              if (mVerticalViewPager != null)
                mVerticalViewPager.setCurrentItem(BaseConstants.viewPagerPosition + 1);
            } else {
              if (smThreeVideoPlayViewVertical != null) {
                if (smThreeVideoPlayViewVertical.getRL_ToBuyVisibility()) {
                  return;
                }
              }

              BaseConstants.viewPagerPosition++;
              if (BaseConstants.viewPagerPosition >= mModelList.size()) {
                return;
              }

              removeVideoPlayViewVertical();

              VerticalVideoItemModel model = mModelList.get(BaseConstants.viewPagerPosition);
              insertVerticalVideoView(model, null);

              JSONObject stateObject = new JSONObject();
              try {
                stateObject.put("type", "playerEventListenerEvent");
                JSONObject messageObject = new JSONObject();
                if (state.equals("7")) {
                  messageObject.put("state", state);
                }
                stateObject.put("message", messageObject);
              } catch (Exception e) {

              }
              mWebView.loadUrl("javascript:receiveAPPData(" + stateObject + ")");
              selectIndexPathEventSuccess(BaseConstants.viewPagerPosition, model.getItemID());
            }
          }


          JSONObject stateObject = new JSONObject();
          try {
            stateObject.put("type", "playerEventListenerEvent");
            JSONObject messageObject = new JSONObject();
            if (!state.equals("7")) {
              messageObject.put("state", state);
            }
            stateObject.put("message", messageObject);
          } catch (Exception e) {

          }
          mWebView.loadUrl("javascript:receiveAPPData(" + stateObject + ")");
        }
      });
    }
  }

  private void initVerticalVideoList(VerticalVideoItemModel model, String sectionName) {
    VerticalVideoItemModel.ResInfo resInfo = model.getResInfo();
    //courseware
    if (model.getItemType().equals("courseware")) {
      model.setType(model.getItemType());
      model.setId(model.getItemId());
      mModelList.add(model);
      return;
    }
    //视频不能拖拽
    VerticalVideoItemModel.ResInfo.VideoConfg videoConfg = resInfo.getVideoConfig();
    if (videoConfg != null && videoConfg.getSeek_forward_forbidden() != null &&
        videoConfg.getSeek_forward_forbidden().equals("1")) {
      if (model.getItemType().equals("video")) {
        BaseConstants.dragControl = false;
        BaseConstants.dragControl_Video = false;
      }
    }
    VerticalVideoItemModel.ResInfo.VideoInfo videoInfo = resInfo.getVideoInfo();

    try {
      String url = videoInfo.getVideoUrl();
      if (url.contains("m3u8")) {
        if (model.getItemType().equals("video")) {
          model.setM3U8Info((VideoItemModel.M3U8Info) DataFactory.getInstanceByJson(VideoItemModel.M3U8Info.class,
              url));
          VideoItemModel.M3U8Info given = model.getM3U8Info();
          if (!TextUtils.isEmpty(given.getLD())) {
            model.setResourceUrl(given.getLD());
          } else if (!TextUtils.isEmpty(given.getHD())) {
            model.setResourceUrl(given.getHD());
          } else if (!TextUtils.isEmpty(given.getSD())) {
            model.setResourceUrl(given.getSD());
          }
        } else {
          JSONObject jsonObject = new JSONObject(url);
          String value;
          if (url.contains("160")) {
            value = jsonObject.optString("160");
          } else if (url.contains("LD")) {
            value = jsonObject.optString("LD");
          } else if (url.contains("HD")) {
            value = jsonObject.optString("HD");
          } else {
            value = jsonObject.optString("SD");
          }

          model.setResourceUrl(value);
        }
        model.setType(model.getItemType());
        model.setTranscodeType("1");
      } else if (!videoInfo.getVideoUrl().contains("m3u8") && (
          videoInfo.getVideoUrl().contains("160") ||
              videoInfo.getVideoUrl().contains("LD") ||
              videoInfo.getVideoUrl().contains("HD") ||
              videoInfo.getVideoUrl().contains("SD")
      )) {

        if (model.getItemType().equals("video")) {
          model.setM3U8Info((VideoItemModel.M3U8Info) DataFactory.getInstanceByJson(VideoItemModel.M3U8Info.class,
              videoInfo.getVideoUrl()));
          VideoItemModel.M3U8Info given = model.getM3U8Info();
          if (!TextUtils.isEmpty(given.getLD())) {
            model.setResourceUrl(given.getLD());
          } else if (!TextUtils.isEmpty(given.getHD())) {
            model.setResourceUrl(given.getHD());
          } else if (!TextUtils.isEmpty(given.getSD())) {
            model.setResourceUrl(given.getSD());
          }
        } else {
          JSONObject jsonObject = new JSONObject(url);
          String value;
          if (url.contains("HD")) {
            value = jsonObject.optString("HD");
          } else if (url.contains("LD")) {
            value = jsonObject.optString("LD");
          } else if (url.contains("SD")) {
            value = jsonObject.optString("SD");
          } else {
            value = jsonObject.optString("160");
          }
          model.setResourceUrl(value);
        }
        model.setType(model.getItemType());
        model.setTranscodeType("1");
      } else if (url.contains("imsmanifest")) {
        model.setType(model.getItemType());
        //设置视频转码类型
        String videoOrigin = model.getResInfo().getVideoInfo().getOrigin();
        if (!TextUtils.isEmpty(videoOrigin)) {
          if (model.getResInfo().getVideoInfo().getOrigin().equals("3")) {
            model.setTranscodeType("1");
          } else {
            model.setTranscodeType("0");
          }
        } else {
          model.setTranscodeType("1");
        }
      } else {
        model.setResourceUrl(videoInfo.getVideoUrl());
        model.setType(model.getItemType());
        model.setTranscodeType("0");
      }
      //字幕
      model.setResourceSubtitle(videoInfo.getCaptionUrl());
      //课程Id
      model.setCourseID(videoInfo.getGroupId());
      //视频资源id
      model.setId(model.getItemId());
      //视频title
      model.setTitle(model.getItemName());
      //key路劲的章节名字
      model.setSectionName(sectionName);
      //视频封面图片
      model.setVideoJpg(videoInfo.getVideoJpg());
      //隐藏返回按钮
      model.setHideBack(true);
      model.setResInfo(resInfo);
      seekTime = resInfo.getSeekTime();
      model.setSeekTime(String.valueOf(seekTime));
      mCurrentModel = model;
      mModelList.add(model);

    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
  private void initView() {
    container_activity = findViewById(R.id.container_activity);
    mWebView = (WebView) findViewById(R.id.webview);
    BaseConstants.webView = mWebView;
    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mWebView.getLayoutParams();
    layoutParams.topMargin = AndroidLiuHaiUtils.getNotchScreenHeight(this);
    mWebView.setLayoutParams(layoutParams);
  }

  private void initWebView() {
    mWebView.setWebViewClient(new WebViewClient() {
      @Override
      public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
      }
    });

    WebSettings webSetting = mWebView.getSettings();
    webSetting.setJavaScriptEnabled(true);
    mWebView.addJavascriptInterface(new JsBridge(), "local");

    webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
    webSetting.setAllowContentAccess(true);
    webSetting.setAllowFileAccess(true);
    webSetting.setDatabaseEnabled(true);
    webSetting.setDomStorageEnabled(true);
    webSetting.setAppCacheEnabled(true);
    webSetting.setSavePassword(false);
    webSetting.setSaveFormData(false);

    webSetting.setUseWideViewPort(true);
    webSetting.setLoadWithOverviewMode(true);
    webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
    mWebView.loadUrl(wb_url);

    String webUserAgent = mWebView.getSettings().getUserAgentString();
    mWebView.getSettings().setUserAgentString(webUserAgent + "jalnorio-uni-app");
  }

  @SuppressLint("ResourceType")
  @RequiresApi(api = Build.VERSION_CODES.M)
  private void insertVerticalVideoView(VerticalVideoItemModel model, JSONObject sectionObj) {
    //courseware
    if (model.getType().equals("courseware")) {
      initCourseWareView(true, model);
      return;
    }
    w = ViewGroup.LayoutParams.MATCH_PARENT;
    if (BaseConstants.mainActivity.getRequestedOrientation()
        == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        || BaseConstants.mainActivity.getRequestedOrientation()
        == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE) {
      //横屏
      h = ViewGroup.LayoutParams.MATCH_PARENT;
      topInfo = 0;
    } else {
      //竖屏
      h = DensityUtil.px2dip(BaseConstants.mainActivity,
          Resources.getSystem().getDisplayMetrics().widthPixels) * 9 / 16;
      if (AndroidLiuHaiUtils.hasNotchScreen(BaseConstants.mainActivity)) {
        topInfo = DisplayUtil
            .px2dip(BaseConstants.mainActivity,
                AndroidLiuHaiUtils.getNotchScreenHeight(BaseConstants.mainActivity))
        ;
      } else {
        topInfo = DisplayUtil
            .px2dip(BaseConstants.mainActivity,
                AndroidLiuHaiUtils.getStatusBarHeight(BaseConstants.mainActivity));
      }
      leftInfo = 0;
    }
    if (model.getType().equals("video")) {
      if (model.getResourceUrl().contains("m3u8")) {
        currentVideoType = 1;
        initAliBigVideoPlayViewVertical(model, false);
      } else if (!model.getResourceUrl().contains("m3u8") && model.getTranscodeType().equals("1")) {
        currentVideoType = 1;
        initAliBigVideoPlayViewVertical(model, false);
      } else {
        currentVideoType = 0;
        initJsonBigVideoPlayViewVertical(model, false);
      }
    } else if (model.getType().equals("video_video") || model.getType().equals("video_image")) {
      currentVideoType = 2;
      initSmThreeVideoPlayViewVertical(model, false);
    } else {
      if (model.getResourceUrl().contains("json")) {
        currentVideoType = 0;
        initJsonBigVideoPlayViewVertical(model, false);
      } else {
        currentVideoType = 1;
        initAliBigVideoPlayViewVertical(model, false);
      }
    }
  }

    /**
     * Picks the player for the item, creates it on first use, places it from the item's rect or
     * fills the container in landscape, then loads the item.
     */
    @SuppressLint("ResourceType")
    @RequiresApi(api = Build.VERSION_CODES.M)
    private void insertVideoView(final VideoItemModel data, JSONObject jsonObject) {

        // Outside requested landscape the view takes its size and offset from the item's rect,
        // while landscape makes it fill the container both ways.
        if (BaseConstants.mainActivity.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE && BaseConstants.mainActivity.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE) {
            // The width always spans the container.
            w = ViewGroup.LayoutParams.MATCH_PARENT;
            // A missing rect or a height of zero or less falls back to 210. The cast drops any
            // fraction, e.g. 210.9 becomes 210.
            h = data.getRect() != null && data.getRect().getH() > 0 ? (int) data.getRect().getH() : 210;
            // Keep only the integer part when the offset is given with decimals
            if (data.getRect() != null && data.getRect().getY() != null && data.getRect().getY().contains(".")) {
                // Only the part before the first dot is parsed, so "120.75" gives 120. An empty
                // integer part such as ".5" makes parseInt throw NumberFormatException.
                topInfo = Integer.parseInt(data.getRect().getY().split("\\.")[0]);
            } else {
                topInfo = data.getRect() == null || data.getRect().getY() == null ? 0 : Integer.parseInt(data.getRect().getY());
            }
            // X keeps only its integer part as Y does, so "12.5" gives 12.
            leftInfo = data.getRect() == null || data.getRect().getX() == null ? 0 : Integer.parseInt(data.getRect().getX().split("\\.")[0]);
        } else {
            w = ViewGroup.LayoutParams.MATCH_PARENT;
            h = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        // A URL with "m3u8" anywhere in it selects the Ali player. Otherwise transcode type "1"
        // selects it too, and every other item goes to the native BigVideoPlayView.
        if (data.getResourceUrl().contains("m3u8")) {
            // The player is built and added to the container only once. Later calls reuse it and
            // just load the new item, keeping the first layout params and listeners.
            if (this.mAliBigVideoPlayView == null) {
                mAliBigVideoPlayView = new AliBigVideoPlayView(this, data.isHideBack());

                // The notice layout shows only when the head is skipped and seekTime is still 0.
                // seekTime is static and shared by every instance.
                if (BaseConstants.isSkippedHead && seekTime == 0) {
                    mAliBigVideoPlayView.visableNoticeLayout(true);
                }
                this.mAliBigVideoPlayView.setBigVideoView(mAliBigVideoPlayView);

                this.mAliBigVideoPlayView.setObtainState(new AliJalnorioVideoView.ObtainState() {
                    @Override
                    public void obtainState(int state, boolean isHead) {
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put("state", state);
                            // The flag is inverted: a head segment is written as 0 and anything
                            // else as 1.
                            jsonObject.put("isHead", isHead ? 0 : 1);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
                // The picture-in-picture window is a singleton, so each newly created player
                // replaces its close and return listeners, and the player created last decides
                // which view PIPReturnView receives.
                PIPWindowManager.getInstance()
                        .getIvClose()
                        .setOnClickListener(new OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                // Close pauses both players whichever one owns the window, because
                                // both fields can be non-null at once.
                                if (mBigVideoPlayView != null) {
                                    mBigVideoPlayView.pause();
                                }
                                if (mAliBigVideoPlayView != null) {
                                    mAliBigVideoPlayView.pause();
                                }
                                PIPReturnView(mAliBigVideoPlayView);
                            }
                        });
                PIPWindowManager.getInstance()
                        .getIvReturn()
                        .setOnClickListener(new OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                PIPReturnView(mAliBigVideoPlayView);
                                // When the app is in the background, this activity is brought back
                                // with an explicit intent on the main activity's package.
                                if (!BaseConstants.isAppOnForeground) {
                                    Intent intent = new Intent();
                                    intent.setComponent(new ComponentName(BaseConstants.mainActivity.getPackageName(),
                                            CompositeActivity.class.getName()));
                                    intent.setAction(Intent.ACTION_MAIN);
                                    startActivity(intent);
                                }
                            }
                        });
                mAliBigVideoPlayView.setToogleScreen(new AliBigVideoPlayView.toogleScreen() {
                    @Override
                    public void toogleScreen(int flag) {
                        // Screen toggles are ignored until the snap window has been initialised.
                        if (!BaseConstants.isSnapInited) return;
                        FloatWindowManager.getInstance().snapToogleScreen(flag, false);
                    }
                });
                // Unlike the other two branches, the stream path always fills the container's
                // height and uses a fixed top margin of 35 in portrait, so the h and topInfo
                // worked out above never reach this view.
                RelativeLayout.LayoutParams videoParams = new RelativeLayout.LayoutParams(w, ViewGroup.LayoutParams.MATCH_PARENT);
                if (BaseConstants.mainActivity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE || BaseConstants.mainActivity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE) {
                    videoParams.setMargins(leftInfo, 0, 0, 0);
                } else {
                    videoParams.setMargins(leftInfo, 35, 0, 0);
                }
                container_activity.addView(mAliBigVideoPlayView, videoParams);
                // While the head video plays, the item is loaded but the view stays hidden and
                // paused.
                if (BaseConstants.isPlayingVideoHead == true) {
                    this.mAliBigVideoPlayView.setData(data);
                    mAliBigVideoPlayView.setVisibility(View.GONE);
                    mAliBigVideoPlayView.pause();
                } else {
                    this.mAliBigVideoPlayView.setData(data);
                }
            } else {
                if (BaseConstants.isPlayingVideoHead == true) {
                    this.mAliBigVideoPlayView.setData(data);
                    mAliBigVideoPlayView.setVisibility(View.GONE);
                    mAliBigVideoPlayView.pause();
                } else {
                    this.mAliBigVideoPlayView.setData(data);
                }
            }
            // The Ali-backed paths register with flag 1 and the native path with 0.
            addEventListener(1);
            // These flags are set on every call, whether the view was created now or reused.
            BaseConstants.ThreeVideoIsShow = false;
            VideoConfig.videoShow = true;
        } else if (!data.getResourceUrl().contains("m3u8") && data.getTranscodeType().equals("1")) {
            if (this.mAliBigVideoPlayView == null) {
                mAliBigVideoPlayView = new AliBigVideoPlayView(this, data.isHideBack());

                if (BaseConstants.isSkippedHead && seekTime == 0) {
                    mAliBigVideoPlayView.visableNoticeLayout(true);
                }
                this.mAliBigVideoPlayView.setBigVideoView(mAliBigVideoPlayView);

                this.mAliBigVideoPlayView.setObtainState(new AliJalnorioVideoView.ObtainState() {
                    @Override
                    public void obtainState(int state, boolean isHead) {
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put("state", state);
                            jsonObject.put("isHead", isHead ? 0 : 1);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
                PIPWindowManager.getInstance()
                        .getIvClose()
                        .setOnClickListener(new OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                if (mBigVideoPlayView != null) {
                                    mBigVideoPlayView.pause();
                                }
                                if (mAliBigVideoPlayView != null) {
                                    mAliBigVideoPlayView.pause();
                                }
                                PIPReturnView(mAliBigVideoPlayView);
                            }
                        });
                PIPWindowManager.getInstance()
                        .getIvReturn()
                        .setOnClickListener(new OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                PIPReturnView(mAliBigVideoPlayView);
                                if (!BaseConstants.isAppOnForeground) {
                                    Intent intent = new Intent();
                                    intent.setComponent(new ComponentName(BaseConstants.mainActivity.getPackageName(),
                                            CompositeActivity.class.getName()));
                                    intent.setAction(Intent.ACTION_MAIN);
                                    startActivity(intent);
                                }
                            }
                        });
                mAliBigVideoPlayView.setToogleScreen(new AliBigVideoPlayView.toogleScreen() {
                    @Override
                    public void toogleScreen(int flag) {
                        if (!BaseConstants.isSnapInited) return;
                        FloatWindowManager.getInstance().snapToogleScreen(flag, false);
                    }
                });
                // Transcoded items that are not streams use the rect height and top offset worked
                // out above.
                RelativeLayout.LayoutParams videoParams = new RelativeLayout.LayoutParams(w, h);
                if (BaseConstants.mainActivity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE || BaseConstants.mainActivity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE) {
                    videoParams.setMargins(leftInfo, 0, 0, 0);
                } else {
                    videoParams.setMargins(leftInfo, topInfo, 0, 0);
                }
                container_activity.addView(mAliBigVideoPlayView, videoParams);
                if (BaseConstants.isPlayingVideoHead == true) {
                    this.mAliBigVideoPlayView.setData(data);
                    mAliBigVideoPlayView.setVisibility(View.GONE);
                    mAliBigVideoPlayView.pause();
                } else {
                    this.mAliBigVideoPlayView.setData(data);
                }
            } else {
                if (BaseConstants.isPlayingVideoHead == true) {
                    this.mAliBigVideoPlayView.setData(data);
                    mAliBigVideoPlayView.setVisibility(View.GONE);
                    mAliBigVideoPlayView.pause();
                } else {
                    this.mAliBigVideoPlayView.setData(data);
                }
            }
            addEventListener(1);
            BaseConstants.ThreeVideoIsShow = false;
            VideoConfig.videoShow = true;
        } else {
            if (mBigVideoPlayView == null) {

                mBigVideoPlayView = new BigVideoPlayView(this, data.isHideBack());

                if (BaseConstants.isSkippedHead) {
                    if (seekTime == 0) {
                        mBigVideoPlayView.visableNoticeLayout(true);
                    }
                }

                this.mBigVideoPlayView.setBigVideoView(mBigVideoPlayView);

                this.mBigVideoPlayView.setObtainState(new JalnorioVideoView.ObtainState() {
                    @Override
                    public void obtainState(int state, boolean isHead) {
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put("state", state);
                            jsonObject.put("isHead", isHead ? 0 : 1);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
                PIPWindowManager.getInstance()
                        .getIvClose()
                        .setOnClickListener(new OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                if (mBigVideoPlayView != null) {
                                    mBigVideoPlayView.pause();
                                }
                                if (mAliBigVideoPlayView != null) {
                                    mAliBigVideoPlayView.pause();
                                }
                                PIPReturnView(mBigVideoPlayView);
                            }
                        });
                PIPWindowManager.getInstance()
                        .getIvReturn()
                        .setOnClickListener(new OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                PIPReturnView(mBigVideoPlayView);
                                if (!BaseConstants.isAppOnForeground) {
                                    Intent intent = new Intent();
                                    intent.setComponent(new ComponentName(BaseConstants.mainActivity.getPackageName(),
                                            CompositeActivity.class.getName()));
                                    intent.setAction(Intent.ACTION_MAIN);
                                    startActivity(intent);
                                }
                            }
                        });
                mBigVideoPlayView.setToogleScreen(new BigVideoPlayView.toogleScreen() {

                    @Override
                    public void toogleScreen(int flag) {
                        if (!BaseConstants.isSnapInited) return;
                        FloatWindowManager.getInstance().snapToogleScreen(flag, false);
                    }
                });
                RelativeLayout.LayoutParams videoParams = new RelativeLayout.LayoutParams(w, h);

                if (BaseConstants.mainActivity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE || BaseConstants.mainActivity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE) {
                    videoParams.setMargins(leftInfo, 0, 0, 0);
                } else {
                    videoParams.setMargins(leftInfo, topInfo, 0, 0);
                }
                container_activity.addView(mBigVideoPlayView, videoParams);
                if (BaseConstants.isPlayingVideoHead == true) {
                    this.mBigVideoPlayView.setData(data);
                    mBigVideoPlayView.pause();
                    mBigVideoPlayView.setVisibility(View.GONE);
                } else {
                    this.mBigVideoPlayView.setData(data);
                    // In the native path the view is paused after loading even outside the head
                    // phase, so playback has to be started elsewhere.
                    mBigVideoPlayView.pause();
                }
            } else {
                if (BaseConstants.isPlayingVideoHead == true) {
                    this.mBigVideoPlayView.setData(data);
                    mBigVideoPlayView.pause();
                    mBigVideoPlayView.setVisibility(View.GONE);
                } else {
                    this.mBigVideoPlayView.setData(data);
                    mBigVideoPlayView.pause();
                }
            }
            addEventListener(0);
            BaseConstants.ThreeVideoIsShow = false;
            VideoConfig.videoShow = true;
        }

    }



    @SuppressLint("ResourceType")
    @RequiresApi(api = Build.VERSION_CODES.M)
    private void insertVideoViewTitle(VideoItemModel currentItemInfo,JSONObject moduleContext,boolean isVideoHeader) {

        w=ViewGroup.LayoutParams.MATCH_PARENT;

        // In landscape the player fills the screen with no top offset. leftInfo is not touched
        // here and keeps the value from the last portrait call.
        if ( getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            //横屏布局
            h=ViewGroup.LayoutParams.MATCH_PARENT;
            topInfo=0;

        } else {
            //布局竖屏
            if (mVerticalVideoDirectoryModel==null) {

                // The height comes from the rect only when it is positive; otherwise it defaults
                // to 210.
                if (currentItemInfo.getRect() != null && currentItemInfo.getRect().getH() > 0) {
                    h = (int) currentItemInfo.getRect().getH();
                } else {
                    h = 210;
                }

                if(currentItemInfo.getRect() != null && currentItemInfo.getRect().getY() != null
                        && currentItemInfo.getRect().getY().contains(".")) {
                    // A fractional y keeps only the part before the dot, so "12.7" gives 12. A
                    // value that is not numeric throws NumberFormatException.
                    topInfo = Integer.parseInt(currentItemInfo.getRect().getY().split("\\.")[0]);
                } else {
                    if (currentItemInfo.getRect() != null && currentItemInfo.getRect().getY() != null) {
                        topInfo = Integer.parseInt(currentItemInfo.getRect().getY());
                    } else {
                        topInfo = 0;
                    }
                }


                if (currentItemInfo.getRect() != null && currentItemInfo.getRect().getX() != null) {
                    leftInfo = Integer.parseInt(currentItemInfo.getRect().getX().split("\\.")[0]);
                } else {
                    leftInfo = 0;
                }
            } else {
                h = (DensityUtil.px2dip(BaseConstants.mainActivity, Resources.getSystem().getDisplayMetrics().widthPixels) * 9) / 16;
                h = 607;
                // The top offset is the notch height when a notch exists, otherwise the status bar
                // height, converted from px to dip.
                if(AndroidLiuHaiUtils.hasNotchScreen(BaseConstants.mainActivity)){
                    topInfo = DisplayUtil.px2dip(BaseConstants.mainActivity, AndroidLiuHaiUtils.getNotchScreenHeight(BaseConstants.mainActivity));
                }else{
                    topInfo = DisplayUtil.px2dip(BaseConstants.mainActivity, AndroidLiuHaiUtils.getStatusBarHeight(BaseConstants.mainActivity));

                }
                leftInfo=0;
            }
        }

        // From here on the header URL field holds the clip to play. For a footer it is overwritten
        // with the foot URL, so the item's own header URL is gone after this call.
        if(isVideoHeader)
        {
            currentItemInfo.setVideoHeaderURL(currentItemInfo.getVideoHeaderURL());
        }
        else {
            currentItemInfo.setVideoHeaderURL(currentItemInfo.getVideoFootURL());
        }

        // The URL picks the player: "m3u8" anywhere or a trailing "mp4" goes to the Ali title
        // player, a trailing "json" to the other one. Any other value, including empty, adds no
        // view.
        if(!TextUtils.isEmpty(currentItemInfo.getVideoHeaderURL()) &&
                (currentItemInfo.getVideoHeaderURL().contains("m3u8") || currentItemInfo.getVideoHeaderURL().endsWith("mp4"))) {
            //Ali
            if (mAliBigVideoPlayViewTitle == null) {

                // Created once. Later calls only pass new data and keep the layout set here.
                mAliBigVideoPlayViewTitle = new AliBigVideoPlayViewTitle(CompositeActivity.this, currentItemInfo.isHideBack());
                mAliBigVideoPlayViewTitle.setBigVideoView(mAliBigVideoPlayViewTitle);

                ViewGroup.MarginLayoutParams lp = new RelativeLayout.LayoutParams(w, h);
                // Unless the requested orientation is portrait, the left margin is dropped and
                // only the top offset applies.
                if ( BaseConstants.mainActivity.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                    lp.setMargins(0, topInfo, 0, 0);
                } else {
                    lp.setMargins(leftInfo, topInfo, 0, 0);
                }

                // Both vertical players are detached first, so the title player is the only player
                // in the container or on the page.
                if (mAliBigVideoPlayViewVertical != null && mAliBigVideoPlayViewVertical.getParent() != null) {
                    ((ViewGroup) mAliBigVideoPlayViewVertical.getParent()).removeView(mAliBigVideoPlayViewVertical);
                }

                if (mBigVideoPlayViewVertical != null && mBigVideoPlayViewVertical.getParent() != null) {
                    ((ViewGroup) mBigVideoPlayViewVertical.getParent()).removeView(mBigVideoPlayViewVertical);
                }


                // In vertical full mode the title view replaces the page at the current pager
                // position, so viewPagerPosition must be a valid index into mViewPagerViews.
                // Otherwise it is added to the container only if one exists.
                if(BaseConstants.isVerticalFull){
                    mViewPagerViews.set(BaseConstants.viewPagerPosition, mAliBigVideoPlayViewTitle);
                    mPagerAdapter.notifyDataSetChanged();
                }else{
                    if(container_activity!=null){
                        container_activity.addView(mAliBigVideoPlayViewTitle, lp);
                    }
                }
                mAliBigVideoPlayViewTitle.setData(currentItemInfo);
                mAliBigVideoPlayViewTitle.setToogleScreen(new AliBigVideoPlayViewTitle.toogleScreen() {
                    @Override
                    public void toogleScreen(int type) {

                    }
                });

            }
            else {
                mAliBigVideoPlayViewTitle.setData(currentItemInfo);
            }

            playerTitleEventListener();

        } else if(!TextUtils.isEmpty(currentItemInfo.getVideoHeaderURL()) && currentItemInfo.getVideoHeaderURL().endsWith("json")){

            if (mBigVideoPlayViewTitle == null) {

                mBigVideoPlayViewTitle = new BigVideoPlayViewTitle(CompositeActivity.this, currentItemInfo.isHideBack());
                mBigVideoPlayViewTitle.setBigVideoView(mBigVideoPlayViewTitle);

                ViewGroup.MarginLayoutParams lp = new RelativeLayout.LayoutParams(w, h);
                // The margin rule here differs from the Ali branch: the top margin is dropped only
                // for landscape or sensor-landscape, and the left margin is always kept.
                if ( BaseConstants.mainActivity.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE && BaseConstants.mainActivity.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE) {
                    lp.setMargins(leftInfo, topInfo, 0, 0);
                } else {
                    lp.setMargins(leftInfo, 0, 0, 0);
                }

                if (mAliBigVideoPlayViewVertical != null && mAliBigVideoPlayViewVertical.getParent() != null) {
                    ((ViewGroup) mAliBigVideoPlayViewVertical.getParent()).removeView(mAliBigVideoPlayViewVertical);
                }

                if (mBigVideoPlayViewVertical != null && mBigVideoPlayViewVertical.getParent() != null) {
                    ((ViewGroup) mBigVideoPlayViewVertical.getParent()).removeView(mBigVideoPlayViewVertical);
                }


                if(BaseConstants.isVerticalFull){
                    mViewPagerViews.set(BaseConstants.viewPagerPosition, mBigVideoPlayViewTitle);
                    mPagerAdapter.notifyDataSetChanged();
                }else{
                    if(container_activity!=null){
                        container_activity.addView(mBigVideoPlayViewTitle, lp);
                    }
                }

                mBigVideoPlayViewTitle.setData(currentItemInfo);
                mBigVideoPlayViewTitle.setToogleScreen(new BigVideoPlayViewTitle.toogleScreen() {
                    @Override
                    public void toogleScreen(int type) {

                    }
                });
            } else {
                mBigVideoPlayViewTitle.setData(currentItemInfo);
            }
            playerTitleEventListener();
        }
    }


    /**
     * Each callback wraps its event in JSON and passes it to the page's receiveAPPData through a
     * javascript: URL. Example: like_status "1" sends
     * {"type":"playVideoConfigEvent","message":{"likeState":true}}; any other value sends false.
     */
    private void jsonVideoVerticalClickListener(){

        mBigVideoPlayViewVertical.setLikeStatus(new JalnorioVideoViewVertical.LikeStatus() {
            @Override
            public void like_status(String like_status) {
                JSONObject result = null;
                try {
                    result = new JSONObject();
                    JSONObject message = new JSONObject();
                    message.put("likeState",like_status.equals("1"));
                    result.put("type","playVideoConfigEvent");
                    result.put("message",message);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                mWebView.loadUrl(String.format("javascript:receiveAPPData(%s)", result.toString()));
            }

            @Override
            public void sendBarrage(String barrage,int barrage_time) {
                JSONObject result = null;
                try {
                    result = new JSONObject();
                    JSONObject message = new JSONObject();
                    message.put("barrageStr",barrage);
                    message.put("barrageTime",barrage_time);

                    result.put("type","playVideoConfigEvent");
                    result.put("message",message);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                mWebView.loadUrl(String.format("javascript:receiveAPPData(%s)", result.toString()));
            }

            @Override
            public void openComment() {
                JSONObject result = new JSONObject();
                try {
                    result.put("type","commentEventListenerEvent");
                } catch (Exception e) {
                }
                mWebView.loadUrl(String.format("javascript:receiveAPPData(%s)", result.toString()));
            }

            @Override
            public void closeComment() {
                JSONObject result = new JSONObject();
                JSONObject message = new JSONObject();

                try {
                    // Closing the comments reuses the comment-number event type, with closeComment
                    // set to true.
                    result.put("type","commentNumberEventListenerEvent");
                    message.put("closeComment",true);
                    result.put("message",message);
                } catch (Exception e) {
                }
                mWebView.loadUrl(String.format("javascript:receiveAPPData(%s)", result.toString()));

            }
        });

        mBigVideoPlayViewVertical.setObtainState(new JalnorioVideoViewVertical.ObtainState() {
            @Override
            public void obtainState(int state, boolean isAD) {
                setVerticalPlayerCreditsStatus(state, isAD);
            }
        });
    }

    private void jumpToAudioFragment(Bundle bundle){


        // The back stack must hold at least one entry. With none, index -1 is requested.
        int backStackEntryCount = BaseConstants.fragmentManager.getBackStackEntryCount();
        FragmentManager.BackStackEntry backStackEntryAt = BaseConstants.fragmentManager.getBackStackEntryAt(backStackEntryCount - 1);

        boolean isDetailBrowserOnTop = TextUtils.equals(backStackEntryAt.getName(), "com.jalnorio.wtyvideoplayerkit.fragment.DetailBrowserFragment");
        // If the audio fragment is already pushed, or the top entry is the detail browser, the
        // screen is popped instead of attaching the fragment again.
        if(VideoConfig.audioFragmentIsPush || isDetailBrowserOnTop){
            ScreenManager.pullScreen();
        }else {
            Bundle aBundle = new Bundle();
            if(playBean!=null) {
                aBundle.putString("Play_info", playBean.getAudioURL());
                aBundle.putString("courseId", playBean.getCourseID());

            }
            FragmentTransaction transaction = BaseConstants.mainActivity.getFragmentManager().beginTransaction();
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            // The entry is named after the fragment class, the same kind of name the check above
            // compares against.
            transaction.addToBackStack(audioPlayerFragment.getClass().getName());
            transaction.attach(audioPlayerFragment);
            transaction.commit();
            BaseConstants.audioFragmentIsHidden = false;

        }
    }

    /**
     * 检测是否下载离线资源，
     * @param itemID
     */
    private void offlineOfCheck(String itemID) {
        // Nodes are dispatched by type. Video opens an offline player, chosen by whether the task
        // URL contains "json". Audio pauses the module player and starts the audio service.
        // Anything else is opened as a file preview.
        if (ResDownloadManager.getInstanceManager(this).isDownloaded(itemID ,"")) {
            MCDownloadVideoNode mcDownloadVideoNode = ResDownloadManager.getInstanceManager(CompositeActivity.this).getTaskNode(itemID,"");
            if (mcDownloadVideoNode.getNodeType().equals(MCBaseDefine.MCDownloadNodeType.MC_VIDEO_TYPE)) {
                DownloadTask downloadTask = MCDownloadHelper.getInstance().getDownloadTaskById(mcDownloadVideoNode.getTaskId());
                Intent in;
                if(downloadTask != null && downloadTask.getUrl().contains("json")){
                    in = new Intent(CompositeActivity.this, MediaOfflineActivity.class);
                } else {
                    in = new Intent(CompositeActivity.this, AliMediaOfflineActivity.class);
                }
                Bundle bundle = new Bundle();
                bundle.putSerializable("task_info", mcDownloadVideoNode.getTaskId());
                bundle.putSerializable("courseId_info", mcDownloadVideoNode.getCourseId());
                bundle.putSerializable("sectionId_info", mcDownloadVideoNode.getSectionId());
                bundle.putSerializable("title_info", mcDownloadVideoNode.getCourseName());
                in.putExtra("INFO", bundle);
                startActivity(in);
            } else if (mcDownloadVideoNode.getNodeType().equals(MCBaseDefine.MCDownloadNodeType.MC_AUDIO_TYPE)) {
                Intent intent = new Intent();
                intent.putExtra("MODULE_METHOD", "pause");
                intent.setAction("module_method_broadcast");
                CompositeActivity.this.sendBroadcast(intent);

                //离线播放音频
                Intent intent2 = new Intent("com.jalnorio.audio.PLAY_ACTION");
                intent2.setComponent(VideoConfig.getComponent());

                // From Android 8.0 a service started from the background must use
                // startForegroundService, and it has to call startForeground soon after.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                    BaseConstants.mainActivity.startForegroundService(intent2);
                } else {
                    BaseConstants.mainActivity.startService(intent2);
                }

                AudioPlayBean.DataBean bean = new AudioPlayBean.DataBean();
                try {
                    bean.setResourceURL(mcDownloadVideoNode.getDownloadUrl());
                    bean.setCourseID(mcDownloadVideoNode.getCourseId());
                    bean.setItemID(mcDownloadVideoNode.getSectionId());
                    bean.setTitle(mcDownloadVideoNode.getCourseName());
                    bean.setImageURL(mcDownloadVideoNode.getCourseImageUrl());
                    bean.setAutoplay(true);
                    // dataBean is assigned only if every setter succeeds. On an exception the
                    // previous static value stays and is sent below.
                    dataBean = bean;
                } catch (Exception e) {
                    e.printStackTrace();
                }

                final Bundle bundle = new Bundle();
                bundle.putSerializable("INFO", dataBean);
                bundle.putInt("index", 0);
                // 与 openPlayer 的音频分支相同：服务启动 600 ms 后再发 Preparing，首次启动时 musicListener 才已就绪
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Tools.getInstance().musicListener.changedState(OnMusicListener.MusicPlayState.Preparing, bundle);
                    }
                }, 600);

                // An empty bundle means play_config is absent, so the bottom margin stays at 51.
                openSuspensionBox(new Bundle());
            } else {
                FileUtil.resPreview(CompositeActivity.this,mcDownloadVideoNode.getTaskId());
            }
        } else {
            // A resource that is not downloaded only shows a toast; nothing is played.
            Toast.makeText(CompositeActivity.this,"已添加下载，请在离线中心查看", Toast.LENGTH_SHORT).show();
        }
    }

    private void openSuspensionBox(Bundle bundle) {
        // A "bottom" value from play_config overrides 51. Malformed JSON falls back to 51, but a
        // non-numeric "bottom" throws NumberFormatException, which is not caught here.
        bundle.putSerializable("play_info", dataBean);
        //嵌入h5相关信息
        int bottom = 51;
        String play_config = bundle.getString("play_config");
        if (!TextUtils.isEmpty(play_config)) {
            try {
                JSONObject jsonObject = new JSONObject(play_config);
                bottom = Integer.parseInt(jsonObject.getString("bottom"));
            } catch (JSONException e) {
                e.printStackTrace();
                bottom = 51;
            }
        }

        // The floating view is created once; later calls only hand it the new bundle.
        if (jalnorioAudioView == null) {
            jalnorioAudioView = new JalnorioAudioView(CompositeActivity.this);
            jalnorioAudioView.setBundleInfo(bundle);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            params.bottomMargin = bottom;
            container_activity.addView(jalnorioAudioView, params);
        } else {
            jalnorioAudioView.setBundleInfo(bundle);
        }
    }

    /**
     * courseId is added only when non-empty. Setting the pushed flag makes the next
     * jumpToAudioFragment pop the screen instead of attaching again.
     */
    private void openView(String playInfo, String courseID) {
        Bundle bundle = new Bundle();
        bundle.putString("Play_info", playInfo);
        if(!TextUtils.isEmpty(courseID))bundle.putString("courseId", courseID);

        ScreenManager.pushScreen(AudioPlayerFragment.class, bundle);

        VideoConfig.audioFragmentIsPush = true;

    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    private void playTheVideoAtIndexPath(final int index,String itemId,JSONObject moduleContext) {
        // index must be inside mModelList.
        final VerticalVideoItemModel currentItemInfo = mModelList.get(index);

        // && binds tighter than ||, so this reads as (id matches itemId) or (no module context).
        // When neither holds, the call does nothing.
        if (currentItemInfo.getId() != null && currentItemInfo.getId().equals(itemId)|| moduleContext == null){
            //点击的是同一个视频
            if (index == BaseConstants.viewPagerPosition) {

                BaseConstants.currentItemId = itemId;
                LogUtil.w("TAG", "jsmethod_playTheVideoAtIndexPath4: return " + index);
                return;
            }

            setStudyTryAttribute(currentItemInfo);
            if (moduleContext == null) {
                // Without a module context the id comes from the item itself.
                itemId = currentItemInfo.getItemId();
            }

                // The player's last known position, mSeconds, is carried into the item as its seek
                // time.
                currentItemInfo.setSeekTime(String.valueOf(mSeconds));

                // Outside vertical full mode the current player is removed before a new one is
                // inserted.
                if (!BaseConstants.isVerticalFull) {
                    LogUtil.w("TAG", "jsmethod_playTheVideoAtIndexPath4: ");
                    removeVideoPlayView();
                }




            BaseConstants.viewPagerPosition = index;
            type = currentItemInfo.getType();
            // The chapter-click flag is reset here, so it only affects this one call.
            BaseConstants.isClickChapter = false;
            BaseConstants.currentItemId = itemId;

            LogUtil.w("APIPlayerModule", "jsmethod_playTheVideoAtIndexPath  viewPagerPosition: " + BaseConstants.viewPagerPosition + "======" + "getType: " + currentItemInfo.getType() + "======currentItemId: " + BaseConstants.currentItemId);

            //以下做播放处理

            if (BaseConstants.isVerticalFull) {
                return;
            }

            // getType must not be null here; the same value is also stored in the static type
            // field.
            if (currentItemInfo.getType().equals("video")) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        if (mVerticalVideoDirectoryModel != null) {
                            // Credits are set only when a directory model is present.
                            setVerticalPlayerCredits(mVerticalVideoDirectoryModel.getCourseAdVideo(), currentItemInfo.getResInfo().getVideoConfig().getVideo_begin_end());
                        }
                    }
                });
            } else if (currentItemInfo.getType().equals("audio")) {
                BaseConstants.isPlayingVideoHead = false;
            }

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    insertVerticalVideoView(currentItemInfo, moduleContext);

                }
            });
            // The success event fires only for calls without a module context, using the item's
            // own id.
            if (moduleContext == null) {
                selectIndexPathEventSuccess(index, currentItemInfo.getItemID());
            }

        }
    }

    // 播放底部界面回调监听
    private void playerTitleEventListener() {
        // Title listeners are only registered when a head or a foot clip exists; without either
        // flag, the title views get no state callback from this method.
        if (BaseConstants.hasVideoFoot || BaseConstants.hasVideoHead) {
            // 视频底部界面
            if (mBigVideoPlayViewTitle != null) {
                mBigVideoPlayViewTitle.setCallBackState(new JalnorioVideoViewTitle.CallBackState() {
                    @Override
                    public void call_back_state(String id, String state) {
                        // State "8" is handled as the head or foot clip finishing: the title view
                        // is torn down and the main player view is shown again.
                        if (state.equals("8")) {
                            // isHead is 0 for a skipped head and 1 for a skipped foot. If both
                            // conditions hold, the later put leaves it at 1.
                            if (BaseConstants.isSkippedHead || BaseConstants.isSkippedFoot) {
                                JSONObject headOrFoot = new JSONObject();
                                try {
                                    headOrFoot.put("state", 0);
                                    if (BaseConstants.isSkippedHead && BaseConstants.isPlayingVideoHead) {
                                        headOrFoot.put("isHead", 0);
                                    }
                                    if (BaseConstants.isSkippedFoot && BaseConstants.isPlayingVideoFoot) {
                                        headOrFoot.put("isHead", 1);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                            // View changes are posted with runOnUiThread, so they run on the main
                            // thread whichever thread delivers the callback.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (mBigVideoPlayViewTitle != null) {
                                        // Playback is stopped before the view is detached and its
                                        // fragment removed.
                                        mBigVideoPlayViewTitle.stop();
                                        ((ViewGroup) mBigVideoPlayViewTitle.getParent()).removeView(mBigVideoPlayViewTitle);
                                        mBigVideoPlayViewTitle.setVisibility(View.GONE);
                                        mBigVideoPlayViewTitle.removeFragment();
                                    }
                                    // 如果是单个视频回到视频界面
                                    if (mVerticalVideoDirectoryModel == null) {
                                        if (mAliBigVideoPlayView != null) {
                                            // The notice layout is shown only when the head was
                                            // skipped, the head was the clip that just ended, and
                                            // seekTime is still 0.
                                            if (BaseConstants.isSkippedHead && BaseConstants.isPlayingVideoHead && seekTime == 0) {
                                                mAliBigVideoPlayView.visableNoticeLayout(true);
                                            }
                                            mAliBigVideoPlayView.setVisibility(View.VISIBLE);
                                            if (BaseConstants.isPlayingVideoHead) {                                       //头片刚播放完然后播放视频播放界面
                                                mAliBigVideoPlayView.startPlay();
                                                // The flag is cleared right after startPlay, so a
                                                // later state "8" (for example when the foot ends)
                                                // does not restart the main video.
                                                BaseConstants.isPlayingVideoHead = false;
                                            }
                                            // The title field is cleared only inside a branch
                                            // whose player view exists. If both player views are
                                            // null, the field keeps pointing at the detached title
                                            // view.
                                            mBigVideoPlayViewTitle = null;
                                        }

                                        if (mBigVideoPlayView != null) {
                                            if (BaseConstants.isSkippedHead && BaseConstants.isPlayingVideoHead && seekTime == 0) {
                                                mBigVideoPlayView.visableNoticeLayout(true);
                                            }
                                            mBigVideoPlayView.setVisibility(View.VISIBLE);
                                            if (BaseConstants.isPlayingVideoHead) {                                       //头片刚播放完然后播放视频播放界面
                                                mBigVideoPlayView.startPlay();
                                                BaseConstants.isPlayingVideoHead = false;
                                            }
                                            mBigVideoPlayViewTitle = null;
                                        }

                                    } else {                                                  //多个视频回到视频播放界面(竖屏时)
                                        if (mAliBigVideoPlayViewVertical != null) {
                                            if (BaseConstants.isVerticalFull) {
                                                mAliBigVideoPlayViewVertical.setVisibility(View.VISIBLE);
                                                // In vertical full-screen mode the player view goes
                                                // back into the pager slot at viewPagerPosition,
                                                // which must be a valid index of mViewPagerViews.
                                                // notifyDataSetChanged then lets the adapter pick up
                                                // the swapped page. If both vertical views exist,
                                                // the second write to the slot wins.
                                                mViewPagerViews.set(BaseConstants.viewPagerPosition, mAliBigVideoPlayViewVertical);
                                                mPagerAdapter.notifyDataSetChanged();
                                            }
                                            mAliBigVideoPlayViewVertical.setVisibility(View.VISIBLE);
                                            if (BaseConstants.isPlayingVideoHead) {
                                                mAliBigVideoPlayViewVertical.startPlay();
                                                BaseConstants.isPlayingVideoHead = false;
                                            }
                                            mBigVideoPlayViewTitle = null;
                                        }

                                        if (mBigVideoPlayViewVertical != null) {
                                            if (BaseConstants.isVerticalFull) {
                                                mBigVideoPlayViewVertical.setVisibility(View.VISIBLE);
                                                mViewPagerViews.set(BaseConstants.viewPagerPosition, mBigVideoPlayViewVertical);
                                                mPagerAdapter.notifyDataSetChanged();
                                            }
                                            mBigVideoPlayViewVertical.setVisibility(View.VISIBLE);
                                            if (BaseConstants.isPlayingVideoHead) {
                                                mBigVideoPlayViewVertical.startPlay();
                                                BaseConstants.isPlayingVideoHead = false;
                                            }
                                            mBigVideoPlayViewTitle = null;
                                        }
                                    }
                                    // The foot branch runs after the player view has been restored
                                    // above, so the completion UI is shown on a visible view.
                                    if (BaseConstants.isPlayingVideoFoot) {                                       // 播放完尾片之后展示自定义界面
                                        // 如果是单个视频回到视频界面
                                        if (mVerticalVideoDirectoryModel == null) {
                                            JSONObject headOrFoot = new JSONObject();
                                            try {
                                                headOrFoot.put("id", id);
                                                headOrFoot.put("state", "7");
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                            sendEventToPage("playerEventListenerEvent", headOrFoot);
                                        } else {               // 多个视频
                                            // In picture-in-picture mode this return leaves run()
                                            // early, so the completion UI, the page message and
                                            // the resets of isPlayingVideoFoot and isPaused are
                                            // all skipped and the foot flag stays true.
                                            if (BaseConstants.isInPip) {
                                                return;
                                            }
                                            removeVideoPlayViewTitle();
                                            // Clamps the pager position to the last item, e.g.
                                            // with 5 items a position of 7 becomes 4; with an
                                            // empty list it becomes -1.
                                            if (BaseConstants.viewPagerPosition >= mModelList.size() - 1) {
                                                BaseConstants.viewPagerPosition = mModelList.size() - 1;
                                            }

                                            // Already on the main thread here, so runOnUiThread
                                            // runs this block at once, before the flag reset and
                                            // the page message below, not later.
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    if (mAliBigVideoPlayViewVertical != null) {
                                                        // When userStatus is false and both try flags are
                                                        // set, the purchase layout is shown instead of the
                                                        // completion progress UI.
                                                        if (!BaseConstants.userStatus && BaseConstants.isTryWatch && BaseConstants.isCanTryLessonAll) {
                                                            mAliBigVideoPlayViewVertical.setRL_ToBuyVisiable();
                                                        } else {
                                                            mAliBigVideoPlayViewVertical.setVisibility(View.VISIBLE);
                                                            // Outside vertical full-screen mode the player view
                                                            // is put back into the container. It must have no
                                                            // parent at this point, since ViewGroup.addView
                                                            // throws IllegalStateException for a child that is
                                                            // already attached.
                                                            if (!BaseConstants.isVerticalFull && container_activity != null) {
                                                                // getViewLayoutParams(true) must return
                                                                // RelativeLayout.LayoutParams, or this cast throws
                                                                // ClassCastException.
                                                                container_activity.addView(mAliBigVideoPlayViewVertical, (RelativeLayout.LayoutParams) getViewLayoutParams(true));
                                                            }
                                                            mAliBigVideoPlayViewVertical.showCompleteProgressUI();
                                                        }

                                                    }


                                                    if (mBigVideoPlayViewVertical != null) {
                                                        if (!BaseConstants.userStatus && BaseConstants.isTryWatch && BaseConstants.isCanTryLessonAll) {
                                                            mBigVideoPlayViewVertical.setRL_ToBuyVisiable();
                                                        } else {
                                                            mBigVideoPlayViewVertical.setVisibility(View.VISIBLE);
                                                            if (!BaseConstants.isVerticalFull && container_activity != null) {
                                                                container_activity.addView(mBigVideoPlayViewVertical, (RelativeLayout.LayoutParams) getViewLayoutParams(true));
                                                            }
                                                            mBigVideoPlayViewVertical.showCompleteProgressUI();
                                                        }
                                                    }
                                                }
                                            });
                                            // Cleared before the page is told state "7". It is
                                            // cleared again below for the single-video path.
                                            BaseConstants.isPlayingVideoFoot = false;
                                            // javascript:receiveAPPData({type:'playerEventListenerEvent',message:{state:'7'}})
                                            // type playerEventListenerEvent
                                            JSONObject listenerEvent = new JSONObject();
                                            JSONObject listenerEventMessage = new JSONObject();
                                            try {
                                                listenerEvent.put("type", "playerEventListenerEvent");
                                                listenerEventMessage.put("state", "7");
                                                listenerEvent.put("message", listenerEventMessage);
                                            } catch (Exception e) {
                                            }
                                            // JSONObject.toString() gives a JSON literal that is
                                            // also a valid JavaScript object, so it can be passed
                                            // directly to receiveAPPData.
                                            mWebView.loadUrl("javascript:receiveAPPData(" + listenerEvent + ")");
                                        }
                                        BaseConstants.isPlayingVideoFoot = false;
                                        BaseConstants.isPaused = false;
                                    }
                                }
                            });

                        } else if (state.equals("9") || state.equals("10")) {
                            // States "9" and "10" only apply in multi-video mode. In single-video
                            // mode they are ignored.
                            if (mVerticalVideoDirectoryModel == null) return;
                            final VerticalVideoDirectoryModel.SkipStatusMap skipStatusMap = mVerticalVideoDirectoryModel.getSkipStatusMap();
                            JSONObject jsonObject = null;
                            try {
                                JSONObject jsonObject2 = new JSONObject();
                                jsonObject = new JSONObject();
                                // "9" clears the begin status and adds the played-head notice to
                                // the vertical views. "10" clears only the end status.
                                if (state.equals("9")) {          // 开头
                                    skipStatusMap.setBeginStatus("0");
                                    jsonObject2.put("beginStatus", "0");
                                    if (mAliBigVideoPlayViewVertical != null) {
                                        mAliBigVideoPlayViewVertical.addPlayedHeadVideoNotice();
                                    }
                                    if (mBigVideoPlayViewVertical != null) {
                                        mBigVideoPlayViewVertical.addPlayedHeadVideoNotice();
                                    }

                                } else {                           // 结尾
                                    skipStatusMap.setEndStatus("0");
                                    jsonObject2.put("endStatus", "0");
                                }
                                jsonObject.put("type", "playVideoConfigEvent");
                                jsonObject.put("message", jsonObject2);
                                // The map is changed in place and then set back on the model, so
                                // the model holds the "0" status before the page is told.
                                mVerticalVideoDirectoryModel.setSkipStatusMap(skipStatusMap);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // jsonObject is created before any put, so a failed put still sends
                            // the object as built so far, and it is never null here.
                            mWebView.loadUrl("javascript:receiveAPPData(" + jsonObject + ")");
                        }
                    }
                });

            }

            // 阿里视频底部界面
            if (mAliBigVideoPlayViewTitle != null) {
                // Mirrors the listener above for the Ali title view. One difference: the
                // multi-video foot completion below has no purchase-layout check.
                mAliBigVideoPlayViewTitle.setCallBackState(new AliJalnorioVideoViewTitle.CallBackState() {
                    @Override
                    public void call_back_state(String id, String state) {
                        if (state.equals("8")) {
                            if (BaseConstants.isSkippedHead || BaseConstants.isSkippedFoot) {
                                JSONObject headOrFoot = new JSONObject();
                                try {
                                    headOrFoot.put("state", 0);
                                    if (BaseConstants.isSkippedHead && BaseConstants.isPlayingVideoHead) {
                                        headOrFoot.put("isHead", 0);
                                    }
                                    if (BaseConstants.isSkippedFoot && BaseConstants.isPlayingVideoFoot) {
                                        headOrFoot.put("isHead", 1);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                            runOnUiThread(new Runnable() {
                                // This annotation only affects lint checks; it does not stop run()
                                // from executing on older API levels.
                                @RequiresApi(api = 23)
                                @Override
                                public void run() {
                                    if (mAliBigVideoPlayViewTitle != null) {
                                        mAliBigVideoPlayViewTitle.stop();
                                        ((ViewGroup) mAliBigVideoPlayViewTitle.getParent()).removeView(mAliBigVideoPlayViewTitle);
                                        mAliBigVideoPlayViewTitle.setVisibility(View.GONE);
                                        mAliBigVideoPlayViewTitle.removeFragment();
                                    }

                                    // 如果是单个视频回到视频界面
                                    if (mVerticalVideoDirectoryModel == null) {
                                        if (mAliBigVideoPlayView != null) {
                                            if (BaseConstants.isSkippedHead && BaseConstants.isPlayingVideoHead && seekTime == 0) {
                                                mAliBigVideoPlayView.visableNoticeLayout(true);
                                            }
                                            mAliBigVideoPlayView.setVisibility(View.VISIBLE);
                                            if (BaseConstants.isPlayingVideoHead) {                                       //头片刚播放完然后播放视频播放界面
                                                mAliBigVideoPlayView.startPlay();
                                                BaseConstants.isPlayingVideoHead = false;
                                            }
                                            // This clears the Ali title field, not
                                            // mBigVideoPlayViewTitle. As above, it is only cleared
                                            // when a player view exists.
                                            mAliBigVideoPlayViewTitle = null;
                                        }

                                        if (mBigVideoPlayView != null) {
                                            if (BaseConstants.isSkippedHead && BaseConstants.isPlayingVideoHead && seekTime == 0) {
                                                mBigVideoPlayView.visableNoticeLayout(true);
                                            }
                                            mBigVideoPlayView.setVisibility(View.VISIBLE);
                                            if (BaseConstants.isPlayingVideoHead) {                                       //头片刚播放完然后播放视频播放界面
                                                mBigVideoPlayView.startPlay();
                                                BaseConstants.isPlayingVideoHead = false;
                                            }
                                            mAliBigVideoPlayViewTitle = null;
                                        }

                                    } else {                                                  //多个视频回到视频播放界面(竖屏时)
                                        if (mAliBigVideoPlayViewVertical != null) {
                                            if (BaseConstants.isVerticalFull) {
                                                mAliBigVideoPlayViewVertical.setVisibility(View.VISIBLE);
                                                mViewPagerViews.set(BaseConstants.viewPagerPosition, mAliBigVideoPlayViewVertical);
                                                mPagerAdapter.notifyDataSetChanged();
                                            }
                                            mAliBigVideoPlayViewVertical.setVisibility(View.VISIBLE);
                                            if (BaseConstants.isPlayingVideoHead) {
                                                mAliBigVideoPlayViewVertical.startPlay();
                                                BaseConstants.isPlayingVideoHead = false;
                                            }
                                            mAliBigVideoPlayViewTitle = null;
                                        }

                                        if (mBigVideoPlayViewVertical != null) {
                                            if (BaseConstants.isVerticalFull) {
                                                mBigVideoPlayViewVertical.setVisibility(View.VISIBLE);
                                                mViewPagerViews.set(BaseConstants.viewPagerPosition, mBigVideoPlayViewVertical);
                                                mPagerAdapter.notifyDataSetChanged();
                                            }
                                            mBigVideoPlayViewVertical.setVisibility(View.VISIBLE);
                                            if (BaseConstants.isPlayingVideoHead) {
                                                mBigVideoPlayViewVertical.startPlay();
                                                BaseConstants.isPlayingVideoHead = false;
                                            }
                                            mAliBigVideoPlayViewTitle = null;
                                        }
                                    }

                                    if (BaseConstants.isPlayingVideoFoot) {                                       // 播放完尾片之后展示自定义界面
                                        // 如果是单个视频回到视频界面
                                        if (mVerticalVideoDirectoryModel == null) {
                                            JSONObject headOrFoot = new JSONObject();
                                            try {
                                                headOrFoot.put("id", id);
                                                headOrFoot.put("state", "7");
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                            sendEventToPage("playerEventListenerEvent", headOrFoot);
                                        } else {               // 多个视频
                                            if (BaseConstants.isInPip) {
                                                return;
                                            }
                                            removeVideoPlayViewTitle();
                                            if (BaseConstants.viewPagerPosition >= mModelList.size() - 1) {
                                                BaseConstants.viewPagerPosition = mModelList.size() - 1;
                                            }

                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    // The completion UI is shown without checking
                                                    // userStatus or the try-watch flags.
                                                    if (mAliBigVideoPlayViewVertical != null) {
                                                        mAliBigVideoPlayViewVertical.setVisibility(View.VISIBLE);
                                                        if (!BaseConstants.isVerticalFull && container_activity != null) {
                                                            container_activity.addView(mAliBigVideoPlayViewVertical, (RelativeLayout.LayoutParams) getViewLayoutParams(true));
                                                        }
                                                        mAliBigVideoPlayViewVertical.showCompleteProgressUI();
                                                    }

                                                    if (mBigVideoPlayViewVertical != null) {
                                                        mBigVideoPlayViewVertical.setVisibility(View.VISIBLE);
                                                        if (!BaseConstants.isVerticalFull && container_activity != null) {
                                                            container_activity.addView(mBigVideoPlayViewVertical, (RelativeLayout.LayoutParams) getViewLayoutParams(true));
                                                        }
                                                        mBigVideoPlayViewVertical.showCompleteProgressUI();
                                                    }
                                                }
                                            });
                                            BaseConstants.isPlayingVideoFoot = false;
                                            // javascript:receiveAPPData({type:'playerEventListenerEvent',message:{state:'7'}})
                                            // type playerEventListenerEvent
                                            JSONObject listenerEvent = new JSONObject();
                                            JSONObject listenerEventMessage = new JSONObject();
                                            try {
                                                listenerEvent.put("type", "playerEventListenerEvent");
                                                listenerEventMessage.put("state", "7");
                                                listenerEvent.put("message", listenerEventMessage);
                                            } catch (Exception e) {
                                            }
                                            mWebView.loadUrl("javascript:receiveAPPData(" + listenerEvent + ")");
                                        }
                                        BaseConstants.isPlayingVideoFoot = false;
                                        BaseConstants.isPaused = false;
                                    }
                                }
                            });

                        } else if (state.equals("9") || state.equals("10")) {
                            if (mVerticalVideoDirectoryModel == null) return;
                            final VerticalVideoDirectoryModel.SkipStatusMap skipStatusMap = mVerticalVideoDirectoryModel.getSkipStatusMap();
                            JSONObject jsonObject = null;
                            try {
                                JSONObject jsonObject2 = new JSONObject();
                                jsonObject = new JSONObject();
                                if (state.equals("9")) {          // 开头
                                    skipStatusMap.setBeginStatus("0");
                                    jsonObject2.put("beginStatus", "0");
                                    if (mAliBigVideoPlayViewVertical != null) {
                                        mAliBigVideoPlayViewVertical.addPlayedHeadVideoNotice();
                                    }

                                    if (mBigVideoPlayViewVertical != null) {
                                        mBigVideoPlayViewVertical.addPlayedHeadVideoNotice();
                                    }

                                } else {                           // 结尾
                                    skipStatusMap.setEndStatus("0");
                                    jsonObject2.put("endStatus", "0");
                                }
                                jsonObject.put("type", "playVideoConfigEvent");
                                jsonObject.put("message", jsonObject2);
                                mVerticalVideoDirectoryModel.setSkipStatusMap(skipStatusMap);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            mWebView.loadUrl("javascript:receiveAPPData(" + jsonObject + ")");
                        }
                    }
                });

            }
        }
    }

    /**
     * 销毁原生悬浮框
     */
    private void removeSuspensionBox(Bundle info) {
        // Releasing and nulling makes repeat calls no-ops; the audio callback goes back to the
        // fragment only when a floating view was actually removed.
        if (null != jalnorioAudioView) {
            jalnorioAudioView.release();
            jalnorioAudioView = null;

            if (null != audioPlayerFragment) {
                Tools.getInstance().setMusicCallViewListener(audioPlayerFragment);
            }
        }
    }

    /**
     * Status 0 only turns try-watch on and leaves the chapter scope as it was; statuses 1 and 2
     * also set the scope from the trial type, and any other status or trial type leaves the shared
     * flags untouched.
     */
    private void setStudyTryAttribute(VerticalVideoItemModel item) {
        if (item.getStatus() == 0) {
            BaseConstants.isTryWatch = true;
        } else if (item.getStatus() == 1 || item.getStatus() == 2) {
            BaseConstants.isTryWatch = true;
            if (item.getTrialType() == 1) {// 只能试看一章
                BaseConstants.isCanTryLessonAll = false;
            } else if (item.getTrialType() == 2) {// 可以试看多章
                BaseConstants.isCanTryLessonAll = true;
            }

        }
    }

    /**
     * 显示顺序学习切换视频提示弹窗
     */
    private void showSerialOrderLearningDialog() {
        if (isShowSerialOrderLearningDialog) {
            return;
        }
        // Built on BaseConstants.mainActivity, not this activity, so it needs that reference to be
        // live.
        mSerialOrderLearningDialog = new SerialOrderLearningDialog(BaseConstants.mainActivity,
                new OnTwoBtnOnClickListener() {
                    @Override
                    public void OnNegativeBtnClick() {
                        mSerialOrderLearningDialog.dismiss();
                        mSerialOrderLearningDialog.cancel();
                        isShowSerialOrderLearningDialog = false;
                    }

                    @Override
                    public void OnPositiveBtnClick() {
                        // Chapter popups of whichever vertical players exist are closed before
                        // controller event 20022 is sent with an empty Bundle.
                        if (mAliBigVideoPlayViewVertical != null) {
                            mAliBigVideoPlayViewVertical.dismissChapterPopwindow();
                        }
                        if (smThreeVideoPlayViewVertical != null) {
                            smThreeVideoPlayViewVertical.dismissChapterPopwindow();
                        }
                        if (mBigVideoPlayViewVertical != null) {
                            mBigVideoPlayViewVertical.dismissChapterPopwindow();
                        }
                        Tools.getInstance().listener.onController(20022, new Bundle());
                        mSerialOrderLearningDialog.dismiss();
                        mSerialOrderLearningDialog.cancel();
                        isShowSerialOrderLearningDialog = false;
                    }
                });

        // Height and gravity are changed on the window attributes before show().
        Window window = mSerialOrderLearningDialog.getWindow();
        if (mSerialOrderLearningDialog != null && window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            if (lp != null) {
                lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                lp.gravity = Gravity.CENTER;
            }
            mSerialOrderLearningDialog.show();
        }

        isShowSerialOrderLearningDialog = true;

    }

    /**
     * Posted to the UI thread because WebView calls must run there; the page receives
     * {"type":"indexPathEventListenerEvent","message":{"indexPath":3,"itemID":"a1"}} for indexPath
     * 3 and item "a1".
     */
    private void selectIndexPathEventSuccess(final int indexPath, final String itemID) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                JSONObject json = null;
                try {
                    JSONObject jsonMsg = new JSONObject();
                    json = new JSONObject();
                    jsonMsg.put("indexPath", indexPath);
                    jsonMsg.put("itemID", itemID);
                    json.put("type", "indexPathEventListenerEvent");
                    json.put("message", jsonMsg);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                mWebView.loadUrl("javascript:receiveAPPData(" + json + ")");
            }
        });
    }

    // 设置ViewPager当前位置的播放视图
    private void setCreditsViewPager(View videoPlayView) {
        // Replaces, not inserts, the entry at BaseConstants.viewPagerPosition, so that index must
        // already exist in mViewPagerViews; a title view, Ali first, wins over the passed view.
        if (mAliBigVideoPlayViewTitle != null) {
            mViewPagerViews.set(BaseConstants.viewPagerPosition, mAliBigVideoPlayViewTitle);
        } else if (mBigVideoPlayViewTitle != null) {
            mViewPagerViews.set(BaseConstants.viewPagerPosition, mBigVideoPlayViewTitle);
        } else {
            mViewPagerViews.set(BaseConstants.viewPagerPosition, videoPlayView);
        }
    }

    /**
     * Stores the type as text in the begin or end slot, but the page is always told "1". For type
     * 2 with isBegin true, beginStatus becomes "2" and the page gets
     * {"type":"playVideoConfigEvent","message":{"beginStatus":"1"}}. Unlike
     * selectIndexPathEventSuccess this calls the WebView directly, so it must run on the UI
     * thread.
     */
    private void setVerticalPlayerCreditsStatus(int type, boolean isBegin) {
        VerticalVideoDirectoryModel.SkipStatusMap verticalVideoSkipStatusMap = mVerticalVideoDirectoryModel.getSkipStatusMap();
        if (isBegin) {
            verticalVideoSkipStatusMap.setBeginStatus(String.valueOf(type));
        } else {
            verticalVideoSkipStatusMap.setEndStatus(String.valueOf(type));
        }
        mVerticalVideoDirectoryModel.setSkipStatusMap(verticalVideoSkipStatusMap);


        JSONObject json = null;
        try {
            JSONObject jsonMsg = new JSONObject();
            json = new JSONObject();
            if (isBegin) {
                jsonMsg.put("beginStatus", "1");
            } else {
                jsonMsg.put("endStatus", "1");
            }
            json.put("type", "playVideoConfigEvent");
            json.put("message", jsonMsg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mWebView.loadUrl("javascript:receiveAPPData(" + json + ")");
    }

    // 继续学习弹框
    private void showDialogContinueStudy(String title, JSONObject data) {
        // Raised before the dialog exists and lowered only at the end of the positive handler.
        BaseConstants.continueStudyDialogIsShow = true;
        mContinueStudyDialog = new ContinueStudyDialog(BaseConstants.mainActivity, new DialogOnClickListener() {

            @Override
            public void OnPositiveBtnClick() {

                // While any vertical player shows its buy panel, the button does nothing: the
                // dialog stays open and continueStudyDialogIsShow stays true.
                if (mAliBigVideoPlayViewVertical != null && mAliBigVideoPlayViewVertical.getRL_ToBuyVisibility()) {
                    return;
                }

                if (mBigVideoPlayViewVertical != null && mBigVideoPlayViewVertical.getRL_ToBuyVisibility()) {
                    return;
                }

                if (smThreeVideoPlayViewVertical != null && smThreeVideoPlayViewVertical.getRL_ToBuyVisibility()) {
                    return;
                }

                // 开始播放视频
                if (mBigVideoPlayViewVertical != null) {
                    // Vertical players are not restarted while a head or foot clip is playing; the
                    // other variants always are.
                    if (!BaseConstants.isPlayingVideoFoot && !BaseConstants.isPlayingVideoHead) {
                        mBigVideoPlayViewVertical.startPlay();
                    }
                }

                if (mBigVideoPlayView != null) {
                    mBigVideoPlayView.startPlay();
                }
                if (mBigVideoPlayViewTitle != null) {
                    mBigVideoPlayViewTitle.startPlay();
                }
                if (mAliBigVideoPlayViewVertical != null) {
                    if (!BaseConstants.isPlayingVideoFoot && !BaseConstants.isPlayingVideoHead) {
                        mAliBigVideoPlayViewVertical.startPlay();
                    }
                }
                if (mAliBigVideoPlayView != null) {
                    mAliBigVideoPlayView.startPlay();

                }
                if (mAliBigVideoPlayViewTitle != null) {
                    mAliBigVideoPlayViewTitle.startPlay();
                }
                if (smThreeVideoPlayViewVertical != null) {
                    smThreeVideoPlayViewVertical.start();
                }

                mContinueStudyDialog.dismiss();
                mContinueStudyDialog.cancel();

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Tells the page that playback resumed after the duration reminder; the
                        // dialog and flag are cleared alongside.
                        JSONObject json = new JSONObject();
                        try {
                            json.put("type", "playLearnDurationReminderEvent");
                        } catch (Exception e) {
                        }
                        mWebView.loadUrl("javascript:receiveAPPData(" + json + ")");
                    }
                });

                BaseConstants.continueStudyDialogIsShow = false;
            }
        }, title);

        Window window = mContinueStudyDialog.getWindow();
        if (mContinueStudyDialog != null && window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            if (lp != null) {
                lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                lp.gravity = Gravity.CENTER;
            }
            // 屏蔽返回键
            mContinueStudyDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        return true;
                    }
                    return false;
                }
            });
            mContinueStudyDialog.show();
        }
    }

    private void setEventCallMothed(String id, Bundle bundle) {
        String param = bundle.getString("param");
        try {
            JSONObject json = new JSONObject();
            json.put("param", param);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void setEventCallNativePage(Bundle bundle) {
        String webinfo = bundle.getString("WEB_INFO");
        try {
            JSONObject json = new JSONObject();
            json.put("param", webinfo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Each removal runs on the UI thread: immediately if already there, otherwise queued, so the
     * title and vertical removals may be queued before this one runs.
     */
    private void removeVideoPlayView() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // 取消播放器
                if (mBigVideoPlayView != null) {
                    // Full-size players are kept while BaseConstants.isInPip is set; title views,
                    // the three-video player and the courseware view are removed regardless.
                    if (null != mBigVideoPlayView && !BaseConstants.isInPip) {
                        if (mBigVideoPlayView != null) {
                            ((ViewGroup) mBigVideoPlayView.getParent()).removeView(mBigVideoPlayView);
                        }
                        mBigVideoPlayView.onDestroy();
                        mBigVideoPlayView = null;
                    }
                }
                if (mAliBigVideoPlayView != null) {
                    if (null != mAliBigVideoPlayView && !BaseConstants.isInPip) {
                        if (mAliBigVideoPlayView != null) {
                            ((ViewGroup) mAliBigVideoPlayView.getParent()).removeView(mAliBigVideoPlayView);
                        }
                        mAliBigVideoPlayView.onDestroy();
                        mAliBigVideoPlayView = null;
                    }
                }
            }
        });
        removeVideoPlayViewTitle();
        removeVideoPlayViewVertical();
    }

    private void removeVideoPlayViewTitle() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // 取消播放器
                if (mBigVideoPlayViewTitle != null) {
                    if (mBigVideoPlayViewTitle != null) {
                        ((ViewGroup) mBigVideoPlayViewTitle.getParent()).removeView(mBigVideoPlayViewTitle);
                    }
                    mBigVideoPlayViewTitle.onDestroy();
                    mBigVideoPlayViewTitle = null;
                }

                if (mAliBigVideoPlayViewTitle != null) {
                    if (mAliBigVideoPlayViewTitle != null) {
                        ((ViewGroup) mAliBigVideoPlayViewTitle.getParent()).removeView(mAliBigVideoPlayViewTitle);
                    }
                    mAliBigVideoPlayViewTitle.onDestroy();
                    mAliBigVideoPlayViewTitle = null;
                }
            }
        });
    }

    private void removeVideoPlayViewVertical() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // 取消播放器
                if (mAliBigVideoPlayViewVertical != null) {
                    if (null != mAliBigVideoPlayViewVertical && !BaseConstants.isInPip) {
                        // Detaches from the parent only when one exists, then destroys the view
                        // either way.
                        if (mAliBigVideoPlayViewVertical != null && ((ViewGroup) mAliBigVideoPlayViewVertical.getParent()) != null) {
                            ((ViewGroup) mAliBigVideoPlayViewVertical.getParent()).removeView(mAliBigVideoPlayViewVertical);
                        }
                        // Every callback is cleared before onDestroy, so the destroyed view holds
                        // no listener set by this activity.
                        mAliBigVideoPlayViewVertical.setLikeStatus(null);
                        mAliBigVideoPlayViewVertical.setCallBackTime(null);
                        mAliBigVideoPlayViewVertical.setToogleScreen(null);
                        mAliBigVideoPlayViewVertical.setCallBackState(null);
                        mAliBigVideoPlayViewVertical.setFeedBack(null);
                        mAliBigVideoPlayViewVertical.setFullScreenCallBack(null);
                        mAliBigVideoPlayViewVertical.setAliLisener(null);
                        mAliBigVideoPlayViewVertical.setFixBtnCallBack(null);
                        mAliBigVideoPlayViewVertical.onDestroy();
                        // Nulling the field makes later removals and the dialog handlers skip this
                        // player.
                        mAliBigVideoPlayViewVertical = null;
                    }
                }

                if (mBigVideoPlayViewVertical != null) {
                    if (null != mBigVideoPlayViewVertical && !BaseConstants.isInPip) {
                        if (mBigVideoPlayViewVertical != null && ((ViewGroup) mBigVideoPlayViewVertical.getParent()) != null) {
                            ((ViewGroup) mBigVideoPlayViewVertical.getParent()).removeView(mBigVideoPlayViewVertical);
                        }
                        mBigVideoPlayViewVertical.setLikeStatus(null);
                        mBigVideoPlayViewVertical.setCallBackTime(null);
                        mBigVideoPlayViewVertical.setToogleScreen(null);
                        mBigVideoPlayViewVertical.setCallBackState(null);
                        mBigVideoPlayViewVertical.setFeedBack(null);
                        mBigVideoPlayViewVertical.setFullScreenCallBack(null);
                        mBigVideoPlayViewVertical.setFixBtnCallBack(null);
                        mBigVideoPlayViewVertical.onDestroy();
                        mBigVideoPlayViewVertical = null;
                    }

                }

                if (smThreeVideoPlayViewVertical != null) {


                    if (smThreeVideoPlayViewVertical != null && ((ViewGroup) smThreeVideoPlayViewVertical.getParent()) != null) {
                        ((ViewGroup) smThreeVideoPlayViewVertical.getParent()).removeView(smThreeVideoPlayViewVertical);
                    }
                    smThreeVideoPlayViewVertical.setLikeStatus(null);
                    smThreeVideoPlayViewVertical.setCallBackTime(null);
                    smThreeVideoPlayViewVertical.setToogleScreen(null);
                    smThreeVideoPlayViewVertical.setCallBackState(null);
                    smThreeVideoPlayViewVertical.setFeedBack(null);
                    smThreeVideoPlayViewVertical.onDestroy();
                    smThreeVideoPlayViewVertical = null;
                }

                if (coursewareView != null) {
                    if (coursewareView != null && ((ViewGroup) coursewareView.getParent()) != null) {
                        ((ViewGroup) coursewareView.getParent()).removeView(coursewareView);
                    }
                    coursewareView.onDestroy();
                    coursewareView = null;
                }
            }
        });
    }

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
                        sendEventToPage("initSnapEvent", ret);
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
                sendEventToPage("initSnapEvent", ret);
            }
        });

    }

    private void openAudioPlayer(Bundle bundle) {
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

    /**
     * Moves the player back from the picture-in-picture window into the activity container, sized
     * for the current orientation.
     */
    private void verticalPipReturnView(View videoView) {
        if (videoView != null) {
            PIPWindowManager.getInstance().removeViewLayout(videoView);
            videoView.setLongClickable(false);
            videoView.setOnTouchListener(null);
            // The player always fills the container width.
            w = ViewGroup.LayoutParams.MATCH_PARENT;
            if (BaseConstants.mainActivity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE || BaseConstants.mainActivity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE) {
                // In landscape the player fills the whole container with no top offset.
                h = ViewGroup.LayoutParams.MATCH_PARENT;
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
            // h and topInfo are in dp and become pixels here; -1 stays MATCH_PARENT.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(w, h == ViewGroup.LayoutParams.MATCH_PARENT ? h : DensityUtil.dip2px(BaseConstants.mainActivity, h));
            if (BaseConstants.mainActivity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE || BaseConstants.mainActivity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE) {
                layoutParams.setMargins(leftInfo, 0, 0, 0);
            } else {
                layoutParams.setMargins(leftInfo, DensityUtil.dip2px(BaseConstants.mainActivity, topInfo), 0, 0);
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

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void verticalToogleScreen(int intJsFullScreen, int currentVideoType) {
        LogUtil.e("SDFF", "jsmethod_toggleFullScreen");
        // One-shot guard: when the configuration-change flag is set, this call only clears it and
        // does nothing else, so the next call runs normally.
        if (BaseConstants.isVerticalConfigurationChanged) {
            BaseConstants.isVerticalConfigurationChanged = false;
            return;
        }
        // A view that still has a parent cannot be added elsewhere; addView would throw
        // IllegalStateException. So the player is always detached first. Type 0 is the big player,
        // 1 the Ali player, and any other value the third player.
        if (currentVideoType == 0) {
            if (mBigVideoPlayViewVertical != null) {
                if (mBigVideoPlayViewVertical.getParent() != null) {
                    ((ViewGroup) mBigVideoPlayViewVertical.getParent()).removeView(mBigVideoPlayViewVertical);
                }
            }
        } else if (currentVideoType == 1) {
            if (mAliBigVideoPlayViewVertical != null) {
                if (mAliBigVideoPlayViewVertical.getParent() != null) {
                    ((ViewGroup) mAliBigVideoPlayViewVertical.getParent()).removeView(mAliBigVideoPlayViewVertical);
                }
            }
        } else {
            if (smThreeVideoPlayViewVertical != null) {
                if (smThreeVideoPlayViewVertical.getParent() != null) {
                    ((ViewGroup) smThreeVideoPlayViewVertical.getParent()).removeView(smThreeVideoPlayViewVertical);
                }
            }
        }
        if (intJsFullScreen == 1) {
            if (videoVerticalViewPagerLayout != null) {
                if (videoVerticalViewPagerLayout.getParent() != null) {
                    ((ViewGroup) videoVerticalViewPagerLayout.getParent()).removeView(videoVerticalViewPagerLayout);
                }
            }
            // In requested landscape the screen height is taken as the base of the 16:9 height. In
            // portrait the width is used.
            if (BaseConstants.mainActivity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE || BaseConstants.mainActivity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE) {//横屏
                h = DensityUtil.px2dip(BaseConstants.mainActivity, Resources.getSystem().getDisplayMetrics().heightPixels) * 9 / 16;
            } else {
                // Height is 9/16 of the width. Multiplying before dividing keeps precision: a
                // width of 360 gives 3240 / 16 = 202, whereas 360 / 16 * 9 would give 198.
                h = DensityUtil.px2dip(BaseConstants.mainActivity, Resources.getSystem().getDisplayMetrics().widthPixels) * 9 / 16;
                // The notch height is preferred as the top inset. The status bar height is used
                // only when there is no notch.
                if (AndroidLiuHaiUtils.hasNotchScreen(BaseConstants.mainActivity)) {
                    topInfo = DensityUtil.px2dip(BaseConstants.mainActivity, AndroidLiuHaiUtils.getNotchScreenHeight(BaseConstants.mainActivity));
                } else {
                    topInfo = DensityUtil.px2dip(BaseConstants.mainActivity, AndroidLiuHaiUtils.getStatusBarHeight(BaseConstants.mainActivity));
                }
            }
            // The height is pushed to the web page before the player is laid out with it.
            windowSizeListener(h);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(w, h);
            if (BaseConstants.mainActivity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE || BaseConstants.mainActivity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE) {//横屏
                params.setMargins(leftInfo, 0, 0, 0);
            } else {
                // Portrait has a fixed top margin of 96. Landscape has none.
                params.setMargins(leftInfo, 96, 0, 0);
            }

            // While the footer video plays, the player is only detached above and is not re-added.
            if (!BaseConstants.isPlayingVideoFoot) {
                if (currentVideoType == 0) {
                    if (container_activity != null) {
                        container_activity.addView(mBigVideoPlayViewVertical, params);
                    }
                    // h is converted back with dip2px before being given to the 200 animation
                    // call.
                    HiddenAnimUtils.newInstance(BaseConstants.mainActivity, mBigVideoPlayViewVertical, 0).closeAnimate1(mBigVideoPlayViewVertical, 200, DensityUtil.dip2px(BaseConstants.mainActivity, h));
                } else if (currentVideoType == 1) {
                    if (container_activity != null) {
                        container_activity.addView(mAliBigVideoPlayViewVertical, params);
                    }
                    HiddenAnimUtils.newInstance(BaseConstants.mainActivity, mAliBigVideoPlayViewVertical, 0).closeAnimate1(mAliBigVideoPlayViewVertical, 200, DensityUtil.dip2px(BaseConstants.mainActivity, h));
                } else if (currentVideoType == 2) {
                    if (container_activity != null) {
                        container_activity.addView(smThreeVideoPlayViewVertical, params);
                    }
                    HiddenAnimUtils.newInstance(BaseConstants.mainActivity, smThreeVideoPlayViewVertical, 0).closeAnimate1(smThreeVideoPlayViewVertical, 200, DensityUtil.dip2px(BaseConstants.mainActivity, h));
                }
            }

        } else {
            if (!isViewPagerInit) {
                if (!BaseConstants.isDirectoryFail) {
                    // The init flag is not set after a directory failure, so the pager is rebuilt
                    // from scratch on the next call.
                    isViewPagerInit = true;
                }
                LayoutInflater inflater;

                inflater = BaseConstants.mainActivity.getLayoutInflater();
                videoVerticalViewPagerLayout = (RelativeLayout) inflater.inflate(R.layout.video_verticalviewpager_layout, null);
                mVerticalViewPager = videoVerticalViewPagerLayout.findViewById(R.id.verticalViewPager);//视频纵向滑动viewpager

                mViewPagerViews = new ArrayList<>();
                // Index i of mViewPagerViews must match index i of mModelList. Only the selected
                // position holds the live player; every other slot holds a cover image. Order is
                // kept only while each runOnUiThread call runs straight away, which it does when
                // already on the UI thread.
                for (int i = 0; i < mModelList.size(); i++) {
                    if (i == BaseConstants.viewPagerPosition) {
                        mViewPagerLastPosition = i;

                        if (currentVideoType == 0) {
                            mViewPagerViews.add(mBigVideoPlayViewVertical);
                        } else if (currentVideoType == 1) {
                            mViewPagerViews.add(mAliBigVideoPlayViewVertical);
                        } else {
                            mViewPagerViews.add(smThreeVideoPlayViewVertical);
                        }
                    } else {
                        // 其他位置通过 runOnUiThread 添加封面图视图
                        final int finalI = i;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mViewPagerViews.add(getVideoJpgImg(finalI));
                            }
                        });
                    }
                }

                // The adapter is created once and then only told to refresh on later rebuilds.
                if (mPagerAdapter == null) {
                    mPagerAdapter = new PagerAdapter() {
                        @Override
                        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                            if (mViewPagerViews != null) {
                                if (mViewPagerViews.size() > position) {
                                    container.removeView(mViewPagerViews.get(position));
                                } else {
                                    // If the position is past the end of the list, the last view
                                    // is removed instead.
                                    container.removeView(mViewPagerViews.get(mViewPagerViews.size() - 1));
                                }
                            }
                        }

                        @Override
                        public int getCount() {
                            return mViewPagerViews.size();
                        }

                        @Override
                        public int getItemPosition(Object object) {
                            // Returning POSITION_NONE makes ViewPager destroy and rebuild every
                            // page on each notifyDataSetChanged. This is what lets a slot swapped
                            // between the player view and a cover image show the new view.
                            return POSITION_NONE;
                        }

                        @Override
                        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                            return view == object;
                        }

                        @NonNull
                        @Override
                        public Object instantiateItem(@NonNull ViewGroup container, int position) {
                            if (mViewPagerViews != null && mViewPagerViews.size() > position) {
                                container.addView(mViewPagerViews.get(position));
                                return mViewPagerViews.get(position);
                            } else {
                                // 越界时返回最后一个视图，不添加到容器
                                return mViewPagerViews.get(mViewPagerViews.size() - 1 < 0 ? 0 : (mViewPagerViews.size() - 1));
                            }
                        }
                    };
                } else {
                    mPagerAdapter.notifyDataSetChanged();
                }


                if (mVerticalViewPager != null) {
                    mVerticalViewPager.setAdapter(mPagerAdapter);
                    mVerticalViewPager.setCurrentItem(BaseConstants.viewPagerPosition);
                    mVerticalViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                        @Override
                        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                            if (CompositeActivity.this.currentVideoType == 0) {
                                if (mBigVideoPlayViewVertical != null) {
                                    // Moving to a later page dims the player. Scrolling back
                                    // (position below the current page) or a settled pager (offset
                                    // 0) restores normal alpha.
                                    if (position < BaseConstants.viewPagerPosition || positionOffset == 0) {
                                        mBigVideoPlayViewVertical.setOriginalAlpha();
                                    } else {
                                        mBigVideoPlayViewVertical.setPageScrollAlpha();
                                    }
                                }
                            } else if (CompositeActivity.this.currentVideoType == 1) {
                                if (mAliBigVideoPlayViewVertical != null) {
                                    if (position < BaseConstants.viewPagerPosition || positionOffset == 0) {
                                        mAliBigVideoPlayViewVertical.setOriginalAlpha();
                                    } else {
                                        mAliBigVideoPlayViewVertical.setPageScrollAlpha();
                                    }
                                }
                            } else {
                                if (smThreeVideoPlayViewVertical != null) {
                                    if (position < BaseConstants.viewPagerPosition || positionOffset == 0) {
                                        smThreeVideoPlayViewVertical.setOriginalAlpha();
                                    } else {
                                        smThreeVideoPlayViewVertical.setPageScrollAlpha();
                                    }
                                }
                            }
                        }

                        @RequiresApi(api = Build.VERSION_CODES.M)
                        @Override
                        public void onPageSelected(final int position) {
                            BaseConstants.isFileVideo = false;
                            BaseConstants.viewPagerPosition = position;
                            if (mAliBigVideoPlayViewVertical != null) {
                                mAliBigVideoPlayViewVertical.setOriginalAlpha();
                            }
                            if (mBigVideoPlayViewVertical != null) {
                                mBigVideoPlayViewVertical.setOriginalAlpha();
                            }
                            if (smThreeVideoPlayViewVertical != null) {
                                smThreeVideoPlayViewVertical.setOriginalAlpha();
                            }

                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // The slot recorded as the last position goes back to a cover
                                    // image, so the player is not left on a page that is no longer
                                    // selected.
                                    mViewPagerViews.set(mViewPagerLastPosition, getVideoJpgImg(mViewPagerLastPosition));
                                }
                            });

                            // The pager count comes from mViewPagerViews, so this relies on both
                            // lists having the same size.
                            currentVideoItemModel = mModelList.get(position);

                            setStudyTryAttribute(currentVideoItemModel);

                            // 将实际position传递到点亮事件中
                            selectIndexPathEventSuccess(position, currentVideoItemModel.getItemID());

                            // Only after a reuse pass has set isSetCurrentItem does the playback
                            // position carry over, in whole seconds: 83500 ms becomes "83". If
                            // both players exist, the big player's value wins because it is
                            // written last.
                            if (isSetCurrentItem) {
                                if (mAliBigVideoPlayViewVertical != null) {
                                    currentVideoItemModel.setSeekTime(String.valueOf(mAliBigVideoPlayViewVertical.getCurrentPosition() / 1000));
                                }
                                if (mBigVideoPlayViewVertical != null) {
                                    currentVideoItemModel.setSeekTime(String.valueOf(mBigVideoPlayViewVertical.getCurrentPosition() / 1000));
                                }
                            }
                            removeVideoPlayView();

                            type = currentVideoItemModel.getType();
                            BaseConstants.isPlayingVideoHead = false;
                            BaseConstants.isPlayingVideoFoot = false;

                            mPagerAdapter.notifyDataSetChanged();

                            if (mCompleteCircleProgressHandler == null) {
                                mCompleteCircleProgressHandler = new Handler(CompositeActivity.this);
                            }
                            // Only the latest page's message is kept, so fast swipes do not queue
                            // one 10001 per page. With sequential learning the 1000 ms delay means
                            // only a page held for a second reaches the handler, with the page
                            // index in arg1.
                            mCompleteCircleProgressHandler.removeMessages(VIEWPAGER_SEQUENTIAL_LEARN_DELAY);

                            Message message = new Message();
                            message.what = VIEWPAGER_SEQUENTIAL_LEARN_DELAY;
                            message.arg1 = position;
                            if (BaseConstants.sequentialLearn) {
                                // 顺序学习时延迟 1 秒发送
                                mCompleteCircleProgressHandler.sendMessageDelayed(message, 1000);
                            } else {
                                mCompleteCircleProgressHandler.sendMessage(message);
                            }
                        }

                        @Override
                        public void onPageScrollStateChanged(int state) {

                        }
                    });
                }
            } else {
                // Reuse path: the current player goes back into its recorded slot instead of
                // rebuilding the list.
                if (currentVideoType == 0) {
                    mViewPagerViews.set(mViewPagerLastPosition, mBigVideoPlayViewVertical);
                } else if (currentVideoType == 1) {
                    mViewPagerViews.set(mViewPagerLastPosition, mAliBigVideoPlayViewVertical);
                } else {
                    mViewPagerViews.set(mViewPagerLastPosition, smThreeVideoPlayViewVertical);
                }
                mPagerAdapter.notifyDataSetChanged();
                // From now on, page selections carry the seek time over.
                isSetCurrentItem = true;

                if (mVerticalViewPager != null) {
                    mVerticalViewPager.setCurrentItem(BaseConstants.viewPagerPosition);
                }
            }

            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);

            if (container_activity != null) {
                if (videoVerticalViewPagerLayout != null) {
                    // The pager layout is detached from any previous parent so it can be added
                    // again at full size.
                    if (videoVerticalViewPagerLayout.getParent() != null) {
                        ((ViewGroup) videoVerticalViewPagerLayout.getParent()).removeView(videoVerticalViewPagerLayout);
                    }
                }
                container_activity.addView(videoVerticalViewPagerLayout, lp);
            }
            // The floating window is only toggled once snapping has been initialised.
            if (!BaseConstants.isSnapInited) {
                return;
            }
            FloatWindowManager.getInstance().snapToogleScreen(intJsFullScreen, false);
        }
    }

    /**
     * Sends {"type":"sizeEventListenerEvent","message":{"videoHeight":h}} to receiveAPPData in the
     * page. The JSONObject is concatenated through its toString.
     */
    private void windowSizeListener(final int videoHeight) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                CompositeActivity.this.h = videoHeight;
                LogUtil.d("windowSizeListener", "videoHeight: " + videoHeight);
                JSONObject jsonObject = new JSONObject();
                try {
                    JSONObject messageObj = new JSONObject();
                    messageObj.put("videoHeight", CompositeActivity.this.h);
                    jsonObject.put("type", "sizeEventListenerEvent");
                    jsonObject.put("message", messageObj);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                mWebView.loadUrl("javascript:receiveAPPData(" + jsonObject + ")");
            }
        });
    }

    /**
     * Returns null when the input is not valid Base64, cannot be decoded as an image, or is null.
     * The exception is caught and the bitmap stays null.
     */
    public Bitmap base2Bitmap(String string) {
        Bitmap bitmap = null;
        try {
            byte[] bitmapArray;
            bitmapArray = Base64.decode(string, Base64.DEFAULT);
            bitmap =
                    BitmapFactory.decodeByteArray(bitmapArray, 0, bitmapArray.length);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * isDownToup true hides the content panel, but only when mCanCloseContent is set. False shows
     * it.
     */
    @SuppressLint("NewApi")
    public void contentAnimation(View view, boolean isDownToup) {
        if (isDownToup) {
            if (mCanCloseContent) {
                ///获取即将要进行的动画
                Animation outAction = AnimationUtils.loadAnimation(BaseConstants.mainActivity, R.anim.anim_praise_or_comment_in);
                mLlContent.startAnimation(outAction);
                // The listener is attached after startAnimation. It still fires because the
                // animation only begins on the next frame.
                outAction.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // The panel stays visible while the hide animation runs, and is removed
                        // only when it ends.
                        mLlContent.setVisibility(View.GONE);
                        iv_arrow.setVisibility(View.GONE);
                        FloatWindowManager.getInstance().setIsContentTextShow(false);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
            }
        } else {
            Animation outAction = AnimationUtils.loadAnimation(BaseConstants.mainActivity, R.anim.anim_praise_or_comment_out);
            mLlContent.startAnimation(outAction);
            outAction.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    mLlContent.setVisibility(View.VISIBLE);
                    // In landscape the arrow stays hidden even though the content panel is shown.
                    if (BaseConstants.mainActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        iv_arrow.setVisibility(View.GONE);
                    } else {
                        iv_arrow.setVisibility(View.VISIBLE);
                    }
                    FloatWindowManager.getInstance().setIsContentTextShow(true);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
        }
    }

    @Override
    @RequiresApi(api = 23)
    public boolean handleMessage(Message msg) {
        // Message 10001 carries the selected pager position in arg1 and rebuilds the view for
        // currentVideoItemModel. currentVideoItemModel and its type must be non-null, because
        // equals is called on getType().
        switch (msg.what) {
            case VIEWPAGER_SEQUENTIAL_LEARN_DELAY:
                // Stored before the views are built, because the set() calls below index
                // mViewPagerViews by this position.
                BaseConstants.viewPagerPosition = msg.arg1;
                if (currentVideoItemModel.getType().equals("video")) {
                    // isSetCurrentItem is cleared after every message, so a true value skips the
                    // credits setup for one message only.
                    if (!isSetCurrentItem) {
                        setVerticalPlayerCredits(mVerticalVideoDirectoryModel.getCourseAdVideo(), currentVideoItemModel.getResInfo().getVideoConfig().getVideo_begin_end());
                    }
                    // Checked first, so any URL containing "m3u8" always takes the Ali player
                    // (type 1), even one that also ends in "json". The json player (type 0) is
                    // reached only for URLs ending in "json"; everything else falls through to the
                    // Ali player.
                    if (currentVideoItemModel.getResourceUrl().contains("m3u8")) {
                        currentVideoType = 1;
                        initAliBigVideoPlayViewVertical(currentVideoItemModel, true);
                        setCreditsViewPager(mAliBigVideoPlayViewVertical);
                    } else if (currentVideoItemModel.getResourceUrl().contains("m3u8") || currentVideoItemModel.getResourceUrl().endsWith("json")) {
                        currentVideoType = 0;
                        initJsonBigVideoPlayViewVertical(currentVideoItemModel, true);
                        setCreditsViewPager(mBigVideoPlayViewVertical);
                    } else {
                        currentVideoType = 1;
                        initAliBigVideoPlayViewVertical(currentVideoItemModel, true);
                        setCreditsViewPager(mAliBigVideoPlayViewVertical);
                    }
                } else if (currentVideoItemModel.getType().equals("audio")) {
                    // Audio matches "json" anywhere in the URL, unlike video, which requires it at
                    // the end.
                    if (currentVideoItemModel.getResourceUrl().contains("json")) {
                        currentVideoType = 0;
                        initJsonBigVideoPlayViewVertical(currentVideoItemModel, true);
                        mViewPagerViews.set(BaseConstants.viewPagerPosition, mBigVideoPlayViewVertical);
                    } else {
                        currentVideoType = 1;
                        initAliBigVideoPlayViewVertical(currentVideoItemModel, true);
                        mViewPagerViews.set(BaseConstants.viewPagerPosition, mAliBigVideoPlayViewVertical);
                    }
                } else if (currentVideoItemModel.getType().equals("video_video") || currentVideoItemModel.getType().equals("video_image")) {
                    // currentVideoType uses 0 = json player, 1 = Ali player and 2 = three-screen
                    // view. The listener methods below use their own numbering, where 2 is the
                    // audio service and 3 is the three-screen view, so the two values can't be
                    // passed across unchanged.
                    currentVideoType = 2;
                    BaseConstants.isPageSelect = true;
                    initSmThreeVideoPlayViewVertical(currentVideoItemModel, true);
                    mViewPagerViews.set(BaseConstants.viewPagerPosition, smThreeVideoPlayViewVertical);
                } else if (currentVideoItemModel.getType().equals("courseware")) {
                    initCourseWareView(false, currentVideoItemModel);
                    mViewPagerViews.set(BaseConstants.viewPagerPosition, coursewareView);
                }

                // Reset after each message so the flag never carries over to the next page change.
                isSetCurrentItem = false;
                mViewPagerLastPosition = BaseConstants.viewPagerPosition;
                // The pager is only redrawn after its backing list has been changed; the set()
                // calls above don't refresh it on their own.
                mPagerAdapter.notifyDataSetChanged();
                break;
        }
        // Returning false lets the Handler's own handleMessage run after this callback, as
        // Handler.Callback defines.
        return false;
    }

    /**
     * 视频播放器回调视频当前播放时间js接口
     */
    public void currentTimeEventListener(int videoType) {
        // 0 selects the json player, 1 the Ali player, 2 the audio service and 3 the three-screen
        // view. Any other value registers nothing. Each event is sent as
        // {"type":"currentTimeEventListenerEvent","message":{"id":…,"currentTime":…}}, and the
        // time is passed on as the String the player gives.
        if (videoType == 0) {
            if (mBigVideoPlayView != null) {
                mBigVideoPlayView.setCallBackTime(new JalnorioVideoView.CallBackTime() {
                    @Override
                    public void call_back_time(String item_id, String time) {
                        JSONObject videoResult = new JSONObject();
                        JSONObject jsonObject = new JSONObject();
                        try {
                            videoResult.put("type", "currentTimeEventListenerEvent");
                            jsonObject.put("id", item_id);
                            jsonObject.put("currentTime", time);
                            videoResult.put("message", jsonObject);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Concatenating the JSONObject inserts its JSON text, so receiveAPPData
                        // gets an object literal rather than a quoted string.
                        mWebView.loadUrl("javascript:receiveAPPData(" + videoResult + ")");
                    }
                });
            }
        } else if (videoType == 1) {
            if (mAliBigVideoPlayView != null) {
                mAliBigVideoPlayView.setCallBackTime(new AliJalnorioVideoView.CallBackTime() {
                    @Override
                    public void call_back_time(String item_id, String time) {
                        JSONObject videoResult = new JSONObject();
                        JSONObject jsonObject = new JSONObject();
                        try {
                            videoResult.put("type", "currentTimeEventListenerEvent");
                            jsonObject.put("id", item_id);
                            jsonObject.put("currentTime", time);
                            videoResult.put("message", jsonObject);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        mWebView.loadUrl("javascript:receiveAPPData(" + videoResult + ")");
                    }
                });
            }
        } else if (videoType == 2) {
            // Registered on the service class rather than on an instance, so there is no view to
            // null-check.
            AudioPlayService.setCallBackTime(new AudioPlayService.CallBackTime() {
                @Override
                public void call_Time(String itemId, String time) {
                    JSONObject videoResult = new JSONObject();
                    JSONObject jsonObject = new JSONObject();
                    try {
                        videoResult.put("type", "currentTimeEventListenerEvent");
                        jsonObject.put("id", itemId);
                        jsonObject.put("currentTime", time);
                        videoResult.put("message", jsonObject);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    mWebView.loadUrl("javascript:receiveAPPData(" + videoResult + ")");
                }
            });
        } else if (videoType == 3) {
            if (smThreeVideoPlayViewVertical != null) {
                smThreeVideoPlayViewVertical.setCallBackTime(new ThreeVideoBaseViewVertical.CallBackTime() {
                    @Override
                    public void call_Time(String item_id, String time) {
                        JSONObject videoResult = new JSONObject();
                        JSONObject jsonObject = new JSONObject();
                        try {
                            videoResult.put("type", "currentTimeEventListenerEvent");
                            jsonObject.put("id", item_id);
                            jsonObject.put("currentTime", time);
                            videoResult.put("message", jsonObject);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        mWebView.loadUrl("javascript:receiveAPPData(" + videoResult + ")");
                    }
                });
            }
        }
    }

    /**
     * 下载资源：已下载的走离线校验，否则更新下载状态
     */
    @UniJSMethod
    public void downloadResourcesKit(JSONObject jsonObject) {
        jsonObject.optString("task_info");
        String courseId = jsonObject.optString("courseId_info");
        String sectionId = jsonObject.optString("sectionId_info");
        String title = jsonObject.optString("title_info");
        ResDownloadBean bean = new ResDownloadBean();
        bean.setCourseID(courseId);
        bean.setId(sectionId);
        bean.setTitle(title);
        String beanJson = DataFactory.objToJson(bean);
        try {
            // The parsed object is discarded; parsing only checks that beanJson is valid JSON. If
            // it throws, neither the offline check nor the status update runs.
            new JSONObject(beanJson);
            // A section already downloaded is checked offline; any other section has its download
            // status updated.
            if (ResDownloadManager.getInstanceManager(this).isDownloaded(beanJson, "")) {
                offlineOfCheck(beanJson);
            } else {
                actionStatus(beanJson);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 视频播放器拖拽进度条完毕后回调位置的js接口
     */
    public void endDragEventListener(int videoType) {
        // These branches have no null check, so the matching player must exist before this is
        // called. Type 2 (audio) registers no seek listener. The seek position is passed as a
        // long.
        if (videoType == 1) {
            mAliBigVideoPlayView.setSeekState(new AliJalnorioVideoView.AliseekComplete() {
                @Override
                public void seekComplete(long seek_time) {
                    JSONObject videoResult = new JSONObject();
                    JSONObject jsonObject = new JSONObject();
                    try {
                        videoResult.put("type", "endDragEventListenerEvent");
                        jsonObject.put("time", seek_time);
                        videoResult.put("message", jsonObject);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    mWebView.loadUrl("javascript:receiveAPPData(" + videoResult + ")");
                }
            });
        } else if (videoType == 0) {
            mBigVideoPlayView.setSeekState(new JalnorioVideoView.BigseekState() {
                @Override
                public void seekComplete(long seek_time) {
                    JSONObject videoResult = new JSONObject();
                    JSONObject jsonObject = new JSONObject();
                    try {
                        videoResult.put("type", "endDragEventListenerEvent");
                        jsonObject.put("time", seek_time);
                        videoResult.put("message", jsonObject);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    mWebView.loadUrl("javascript:receiveAPPData(" + videoResult + ")");
                }
            });
        } else if (videoType == 3) {
            smThreeVideoPlayViewVertical.setSeekComplete(new ThreeVideoBaseViewVertical.ThreeSeekComplete() {
                @Override
                public void seekCpmplete(long position) {
                    JSONObject videoResult = new JSONObject();
                    JSONObject jsonObject = new JSONObject();
                    try {
                        videoResult.put("type", "endDragEventListenerEvent");
                        jsonObject.put("time", position);
                        videoResult.put("message", jsonObject);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    mWebView.loadUrl("javascript:receiveAPPData(" + videoResult + ")");
                }
            });
        }
    }

    /**
     * 视频播放器关闭时调用
     */
    public void jsmethod_close() {
        // Only acts when no directory model is loaded, that is, when a single player was opened;
        // type decides which one is torn down.
        if (mVerticalVideoDirectoryModel == null) {
            if (TextUtils.equals(type, "video")) {
                removeVideoPlayView();
            } else if (TextUtils.equals(type, "audio")) {
                // The destroy flag and the cleared dataBean are set before the box is removed and
                // Stop is sent.
                Const.isDestory = true;
                dataBean = null;
                removeSuspensionBox(new Bundle());
                Tools.getInstance().musicListener.changedState(OnMusicListener.MusicPlayState.Stop, new Bundle());
            }

        }

    }

    /**
     * 关闭事件监听的js接口
     */
    public void jsmethod_closeEventListener() {
        // If both video players exist, the Ali player's id is written second and is the one kept
        // in closeEventResult.
        if (TextUtils.equals(type, "video")) {
            if (mBigVideoPlayView != null) {
                try {
                    closeEventResult = new JSONObject();
                    closeEventResult.put("id", mBigVideoPlayView.getItemID());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                sendEventToPage("closeEventListenerEvent", closeEventResult);
            }
            if (mAliBigVideoPlayView != null) {
                try {
                    closeEventResult = new JSONObject();
                    closeEventResult.put("id", mAliBigVideoPlayView.getItemID());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                sendEventToPage("closeEventListenerEvent", closeEventResult);
            }

        } else if (TextUtils.equals(type, "audio")) {
            try {
                closeEventResult = new JSONObject();
                closeEventResult.put("id", AudioPlayService.getItemID());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            sendEventToPage("closeEventListenerEvent", closeEventResult);

        }

    }

    /**
     * 获取视频播放状态的js接口
     */
    public void jsmethod_getPlayState(JSONObject jsonObject) {
        if (TextUtils.equals(type, "video")) {
            if (mBigVideoPlayView != null) {
                JSONObject playStateResult = new JSONObject();
                try {
                    playStateResult.put("id", mBigVideoPlayView.getItemID());
                    // isPlaying() false maps to "pause", which also covers a player that is
                    // stopped or has not started.
                    playStateResult.put("playState", mBigVideoPlayView.isPlaying() ? "play" : "pause");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                sendEventToPage("getPlayStateEvent", playStateResult);
            }
            if (mAliBigVideoPlayView != null) {
                JSONObject playStateResult = new JSONObject();
                try {
                    playStateResult.put("id", mAliBigVideoPlayView.getItemID());
                    playStateResult.put("playState", mAliBigVideoPlayView.isPlaying() ? "play" : "pause");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                sendEventToPage("getPlayStateEvent", playStateResult);
            }

        } else if (TextUtils.equals(type, "audio")) {
            JSONObject playStateResult = new JSONObject();
            try {
                playStateResult.put("id", AudioPlayService.getItemID());
                playStateResult.put("playState", AudioPlayService.getPlayStatus() ? "play" : "pause");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            sendEventToPage("getPlayStateEvent", playStateResult);

        }
    }

    /**
     * 获取视频总时长的js接口
     */
    public void jsmethod_getTotalTime(JSONObject jsonObject) {
        // Posted to the UI thread because it reads the player views and calls WebView.loadUrl.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mVerticalVideoDirectoryModel == null) {
                    if (TextUtils.equals(type, "video")) {
                        if (mBigVideoPlayView != null) {
                            JSONObject result = new JSONObject();
                            JSONObject jsonObject = new JSONObject();
                            try {
                                result.put("type", "getTotalTimeEvent");
                                jsonObject.put("id", mBigVideoPlayView.getItemID());
                                // Milliseconds are turned into whole seconds by integer division,
                                // for example 125900 becomes 125.
                                jsonObject.put("totalTime", mBigVideoPlayView.getDurition() / 1000);
                                result.put("message", jsonObject);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            mWebView.loadUrl("javascript:receiveAPPData(" + result.toString() + ")");
                        }
                        if (mAliBigVideoPlayView != null) {
                            JSONObject result = new JSONObject();
                            JSONObject jsonObject = new JSONObject();
                            try {
                                result.put("type", "getTotalTimeEvent");
                                jsonObject.put("id", mAliBigVideoPlayView.getItemID());
                                jsonObject.put("totalTime", mAliBigVideoPlayView.getDurition() / 1000);
                                result.put("message", jsonObject);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            mWebView.loadUrl("javascript:receiveAPPData(" + result.toString() + ")");
                        }
                    } else if (TextUtils.equals(type, "audio")) {
                        JSONObject jsonObject = new JSONObject();
                        JSONObject result = new JSONObject();
                        try {
                            result.put("type", "getTotalTimeEvent");
                            jsonObject.put("id", AudioPlayService.getItemID());
                            // The audio duration is passed through as the service returns it,
                            // without the /1000 applied to the video players.
                            jsonObject.put("totalTime", AudioPlayService.getPlayDuration());
                            result.put("message", jsonObject);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        mWebView.loadUrl("javascript:receiveAPPData(" + result.toString() + ")");
                    }
                } else {
                    // In directory mode every vertical player that exists sends its own event, so
                    // one call can produce several getTotalTimeEvent messages.
                    if (mAliBigVideoPlayViewVertical != null) {
                        JSONObject result = new JSONObject();
                        JSONObject jsonObject = new JSONObject();
                        try {
                            result.put("type", "getTotalTimeEvent");
                            jsonObject.put("id", mAliBigVideoPlayViewVertical.getItemID());
                            jsonObject.put("totalTime", mAliBigVideoPlayViewVertical.getDurition() / 1000);
                            result.put("message", jsonObject);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        mWebView.loadUrl("javascript:receiveAPPData(" + result.toString() + ")");
                    }
                    if (mBigVideoPlayViewVertical != null) {
                        JSONObject result = new JSONObject();
                        JSONObject jsonObject = new JSONObject();
                        try {
                            result.put("type", "getTotalTimeEvent");
                            jsonObject.put("id", mBigVideoPlayViewVertical.getItemID());
                            jsonObject.put("totalTime", mBigVideoPlayViewVertical.getDurition() / 1000);
                            result.put("message", jsonObject);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        mWebView.loadUrl("javascript:receiveAPPData(" + result.toString() + ")");
                    }
                    if (smThreeVideoPlayViewVertical != null) {
                        JSONObject result = new JSONObject();
                        JSONObject jsonObject = new JSONObject();
                        try {
                            result.put("type", "getTotalTimeEvent");
                            jsonObject.put("id", smThreeVideoPlayViewVertical.getItemID());
                            // The three-screen view reports its total as a String, and parseInt
                            // needs a plain integer string, for example "300" gives 300. A
                            // NumberFormatException is not a JSONException, so it is not caught
                            // here.
                            jsonObject.put("totalTime", Integer.parseInt(smThreeVideoPlayViewVertical.getTotalTime()));
                            result.put("message", jsonObject);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        mWebView.loadUrl("javascript:receiveAPPData(" + result.toString() + ")");
                    }
                }
            }
        });
    }

    /**
     * 把结果回传给页面：receiveAPPData({"type":type,"message":message})，与 getTotalTime 相同，在主线程调用 WebView。
     */
    private void sendEventToPage(final String type, final JSONObject message) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                JSONObject result = new JSONObject();
                try {
                    result.put("type", type);
                    result.put("message", message);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                mWebView.loadUrl("javascript:receiveAPPData(" + result.toString() + ")");
            }
        });
    }

    /**
     * 获取视频当前时间的js接口
     */
    public void jsmethod_getCurrentTime(JSONObject jsonObject) {
        if (TextUtils.equals(type, "video")) {
            if (mBigVideoPlayView != null) {
                JSONObject currentTimeResult = new JSONObject();
                try {
                    currentTimeResult.put("id", mBigVideoPlayView.getItemID());
                    // Milliseconds are turned into whole seconds, for example 61500 becomes 61.
                    currentTimeResult.put("currentTime", mBigVideoPlayView.getCurrentPosition() / 1000);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                sendEventToPage("getCurrentTimeEvent", currentTimeResult);
            }
            if (mAliBigVideoPlayView != null) {
                JSONObject currentTimeResult = new JSONObject();
                try {
                    currentTimeResult.put("id", mAliBigVideoPlayView.getItemID());
                    currentTimeResult.put("currentTime", mAliBigVideoPlayView.getCurrentPosition() / 1000);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                sendEventToPage("getCurrentTimeEvent", currentTimeResult);
            }
        } else if (TextUtils.equals(type, "audio")) {
            JSONObject currentTimeResult = new JSONObject();
            try {
                currentTimeResult.put("id", AudioPlayService.getItemID());
                currentTimeResult.put("currentTime", AudioPlayService.getPlayCurrentPostion());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            sendEventToPage("getCurrentTimeEvent", currentTimeResult);
        }
    }

    /**
     * 跳转到评论区的js接口
     */
    @RequiresApi(api = 19)
    public void jsmethod_commentEventListener(JSONObject jsonObject) {
        // optString gives "" for a missing key, so the popup flag is set only for a real URL.
        // setCommentUrl below is still called, even with "".
        if (!TextUtils.isEmpty(jsonObject.optString("commentUrl"))) {
            BaseConstants.isShowCommentPopup = true;
        }
        String commentUrl = jsonObject.optString("commentUrl");
        if (currentVideoType == 0 && mBigVideoPlayViewVertical != null) {
            mBigVideoPlayViewVertical.setCommentUrl(commentUrl);
        } else if (currentVideoType == 1 && mAliBigVideoPlayViewVertical != null) {
            mAliBigVideoPlayViewVertical.setCommentUrl(commentUrl);
        } else if (smThreeVideoPlayViewVertical != null) {
            smThreeVideoPlayViewVertical.setCommentUrl(commentUrl);
        }
    }

    @RequiresApi(api = 19)
    public void jsmethod_commentNumberEventListener(JSONObject result) {
        // An empty or missing count leaves every player unchanged.
        if (TextUtils.isEmpty(result.optString("commentNumber"))) {
            return;
        }
        String commentNumber = result.optString("commentNumber");
        // There are no null checks here, so the player for the current type must already be built.
        if (currentVideoType == 0) {
            mBigVideoPlayViewVertical.setCommentNumbers(commentNumber);
        } else if (currentVideoType == 1) {
            mAliBigVideoPlayViewVertical.setCommentNumbers(commentNumber);
        } else {
            smThreeVideoPlayViewVertical.setCommentNumbers(commentNumber);
        }
    }

    /**
     * 课件关闭截屏js接口
     */
    @RequiresApi(api = 21)
    public void jsmethod_closeSnap() {
        // The snapshot is destroyed only while the app is in the foreground; in the background
        // nothing happens.
        if (!BaseConstants.isAppOnForeground) {
            return;
        }
        destroySnap();
    }

    /**
     * 隐藏播放器
     *
     * @param moduleContext
     */
    public void jsmethod_hide(JSONObject moduleContext) {
        // optString gives "" for a missing key, and "" selects the default close animation. A
        // non-empty value must parse as a long, or NumberFormatException leaves this method.
        String time = moduleContext.optString("time");
        if (TextUtils.equals(type, "video")) {
            // The regular and Ali views are checked separately, so both are closed if both exist.
            // The rect height is cast to int for the animation distance, for example 210.7 becomes
            // 210.
            if (mBigVideoPlayView != null && mCurrentModel != null && mCurrentModel.getRect() != null) {
                if (TextUtils.isEmpty(time)) {
                    HiddenAnimUtils.newInstance(this, mBigVideoPlayView, (int) mCurrentModel.getRect().getH()).closeAnimate(mBigVideoPlayView);
                } else {
                    HiddenAnimUtils.newInstance(this, mBigVideoPlayView, (int) mCurrentModel.getRect().getH()).closeAnimate(mBigVideoPlayView, Long.parseLong(time));
                }
                // The shown flag is cleared only when a view existed and the rect is known.
                VideoConfig.videoShow = false;
            }
            if (mAliBigVideoPlayView != null && mCurrentModel != null && mCurrentModel.getRect() != null) {
                if (TextUtils.isEmpty(time)) {
                    HiddenAnimUtils.newInstance(this, mAliBigVideoPlayView, (int) mCurrentModel.getRect().getH()).closeAnimate(mAliBigVideoPlayView);
                } else {
                    HiddenAnimUtils.newInstance(this, mAliBigVideoPlayView, (int) mCurrentModel.getRect().getH()).closeAnimate(mAliBigVideoPlayView, Long.parseLong(time));
                }
                VideoConfig.videoShow = false;
            }
        } else if (TextUtils.equals(type, "audio")) {
            // Audio is hidden at once with no animation, and VideoConfig.videoShow is left as it
            // is.
            RelativeLayout audioView = jalnorioAudioView;
            if (audioView != null) {
                audioView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 初始化雪碧图
     *
     * @param moduleContext
     */
    public void jsmethod_initSnap(JSONObject moduleContext) {
        // While the app is in the background nothing happens, and isSnapInited keeps its old
        // value.
        if (!BaseConstants.isAppOnForeground) {
            return;
        }
        BaseConstants.isSnapInited = true;
        showSnap(moduleContext);
    }

    /**
     * 竖版视频列表播放方法
     *
     * @param moduleContent
     */
    public void jsmethod_initializePlaylist(final JSONObject moduleContent) {
        // An empty or missing directoryJson leaves the previous directory model and the
        // isNewVertical flag in place.
        if (!TextUtils.isEmpty(moduleContent.optString("directoryJson"))) {
            mVerticalVideoDirectoryModel = (VerticalVideoDirectoryModel) DataFactory.getInstanceByJson(VerticalVideoDirectoryModel.class, moduleContent.optString("directoryJson"));
            BaseConstants.isNewVertical = true;
        }
    }

    /**
     * 获取当前播放器的全屏状态
     *
     * @param moduleContext
     */
    public void jsmethod_isFullScreen(JSONObject moduleContext) {
        if (mBigVideoPlayView != null) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("id", mBigVideoPlayView.getItemID());
                // Landscape orientation is treated as full screen, and any other orientation is
                // not.
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    jsonObject.put("isFullScreen", true);
                } else {
                    jsonObject.put("isFullScreen", false);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            sendEventToPage("isFullScreenEvent", jsonObject);

        }
        if (mAliBigVideoPlayView != null) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("id", mAliBigVideoPlayView.getItemID());
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    jsonObject.put("isFullScreen", true);
                } else {
                    jsonObject.put("isFullScreen", false);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            sendEventToPage("isFullScreenEvent", jsonObject);

        }
    }

    /**
     * 支持学习包购买功能
     */
    public void jsmethod_learnPurchaseEventListener() {
        // Only the first non-null view gets the buy listener, in this order: Ali vertical,
        // vertical, three-video, courseware.
        if (mAliBigVideoPlayViewVertical != null) {
            mAliBigVideoPlayViewVertical.setBuyStatus(new AliJalnorioVideoViewVertical.buyStatus() {
                @Override
                public void buy() {
                    JSONObject jo = new JSONObject();
                    // put with a fixed non-null key and a string value does not throw here.
                    try {
                        jo.put("type", "learnPurchaseEventListenerEvent");
                    } catch (Exception e) {
                    }
                    // A "javascript:" URL runs script in the loaded page. The call becomes
                    // receiveAPPData({"type":"learnPurchaseEventListenerEvent"}), so the page gets
                    // an object literal.
                    mWebView.loadUrl("javascript:receiveAPPData(" + jo + ")");
                }
            });
        } else if (mBigVideoPlayViewVertical != null) {
            mBigVideoPlayViewVertical.setBuyStatus(new JalnorioVideoViewVertical.buyStatus() {
                @Override
                public void buy() {
                    JSONObject jo = new JSONObject();
                    try {
                        jo.put("type", "learnPurchaseEventListenerEvent");
                    } catch (Exception e) {
                    }
                    mWebView.loadUrl("javascript:receiveAPPData(" + jo + ")");

                }
            });
        } else if (smThreeVideoPlayViewVertical != null) {
            smThreeVideoPlayViewVertical.setBuyStatus(new SmThreeVideoPlayViewVertical.buyStatus() {
                @Override
                public void buy() {
                    JSONObject jo = new JSONObject();
                    try {
                        jo.put("type", "learnPurchaseEventListenerEvent");
                    } catch (Exception e) {
                    }
                    mWebView.loadUrl("javascript:receiveAPPData(" + jo + ")");
                }
            });
        } else if (coursewareView != null) {
            coursewareView.setBuy_status(new CourseWareView.buyStatus() {
                @Override
                public void buy() {
                    JSONObject jo = new JSONObject();
                    try {
                        jo.put("type", "learnPurchaseEventListenerEvent");
                    } catch (Exception e) {
                    }
                    mWebView.loadUrl("javascript:receiveAPPData(" + jo + ")");
                }
            });
        }
    }

    /**
     * 打开播放器的方法    音频和视频都在这一个方法里边
     *
     * @param moduleContext
     */
    @SuppressLint({"WrongConstant", "ResourceType"})
    @TargetApi(23)
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public void jsmethod_openNormalPlayer(final JSONObject moduleContext) {
        initOpenPlayerModuleContext(moduleContext);
        if (TextUtils.equals(type, "video")) {
            // The receiver is registered once per instance, because registering it again would
            // deliver each broadcast twice.
            if (infoReceiver == null) {
                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction("module_method_broadcast");
                infoReceiver = new InfoReceiver();
                registerReceiver(infoReceiver, intentFilter);
            }
            final VideoItemModel mVideoItemModel = new VideoItemModel();
            if (!TextUtils.isEmpty(moduleContext.optString("watermark"))) {
                mVideoItemModel.setWaterMarkModel((VideoItemModel.WaterMark) DataFactory.getInstanceByJson(VideoItemModel.WaterMark.class,
                        moduleContext.optString("watermark")));
            }
            try {
                // This global flag is rewritten on every open call, and a missing key sets it to
                // false.
                if (moduleContext.optBoolean("isHorizontalScreen")) {
                    BaseConstants.isHorizontalScreen = true;
                } else {
                    BaseConstants.isHorizontalScreen = false;
                }
                mVideoItemModel.setRect((VideoItemModel.RectBean) DataFactory.getInstanceByJson(VideoItemModel.RectBean.class, moduleContext.optString("rect")));
                // The address checks are substring tests, so a plain address that contains "LD",
                // "HD" or "SD" anywhere also takes the second branch and is parsed as a JSON
                // object of quality URLs, or played as given when it is not one. The preferred
                // stream is LD, then HD, then SD. If none of them is set, the resource URL stays
                // unset.
                if (moduleContext.optString("resourceAddress").contains("m3u8")) {
                    mVideoItemModel.setM3U8Info((VideoItemModel.M3U8Info) DataFactory.getInstanceByJson(VideoItemModel.M3U8Info.class,
                            moduleContext.optString("resourceAddress")));
                    // An address that is not a quality map is played as given.
                    VideoItemModel.M3U8Info bean = mVideoItemModel.getM3U8Info();
                    mVideoItemModel.setM3U8Info(bean);
                    if (bean == null) {
                        mVideoItemModel.setResourceUrl(moduleContext.optString("resourceAddress"));
                    } else if (!TextUtils.isEmpty(bean.getLD())) {
                        mVideoItemModel.setResourceUrl(bean.getLD());
                    } else if (!TextUtils.isEmpty(bean.getHD())) {
                        mVideoItemModel.setResourceUrl(bean.getHD());
                    } else if (!TextUtils.isEmpty(bean.getSD())) {
                        mVideoItemModel.setResourceUrl(bean.getSD());
                    }
                } else if (!moduleContext.optString("resourceAddress").contains("m3u8") && (moduleContext.optString("resourceAddress").contains("LD")
                        || moduleContext.optString("resourceAddress").contains("HD") || moduleContext.optString("resourceAddress").contains("SD"))) {
                    mVideoItemModel.setM3U8Info((VideoItemModel.M3U8Info) DataFactory.getInstanceByJson(VideoItemModel.M3U8Info.class,
                            moduleContext.optString("resourceAddress")));
                    VideoItemModel.M3U8Info bean = mVideoItemModel.getM3U8Info();
                    mVideoItemModel.setM3U8Info(bean);
                    if (bean == null) {
                        mVideoItemModel.setResourceUrl(moduleContext.optString("resourceAddress"));
                    } else if (!TextUtils.isEmpty(bean.getLD())) {
                        mVideoItemModel.setResourceUrl(bean.getLD());
                    } else if (!TextUtils.isEmpty(bean.getHD())) {
                        mVideoItemModel.setResourceUrl(bean.getHD());
                    } else if (!TextUtils.isEmpty(bean.getSD())) {
                        mVideoItemModel.setResourceUrl(bean.getSD());
                    }
                } else {
                    mVideoItemModel.setResourceUrl(moduleContext.optString("resourceAddress"));
                }
                // mp4资源的转码类型固定为1
                if (!TextUtils.isEmpty(mVideoItemModel.getResourceUrl()) && mVideoItemModel.getResourceUrl().endsWith("mp4"))
                    mVideoItemModel.setTranscodeType("1");
                else
                    mVideoItemModel.setTranscodeType(moduleContext.optString("transcodeType"));

                mVideoItemModel.setResourceSubtitle(moduleContext.optString("resourceSubtitle"));//字幕
                mVideoItemModel.setCourseID(moduleContext.optString("courseID"));
                mVideoItemModel.setId(moduleContext.optString("itemID"));
                mVideoItemModel.setTitle(moduleContext.optString("title"));
                //接收为string类型  重置为int型传递
                if (!TextUtils.isEmpty(moduleContext.optString("seekTime"))) {
                    if (moduleContext.optString("seekTime").contains(".")) {
                        seekTime = Integer.parseInt(moduleContext.optString("seekTime").split("\\.")[0]);
                    } else {
                        seekTime = Integer.parseInt(moduleContext.optString("seekTime"));
                    }
                }
                mVideoItemModel.setSeekTime(moduleContext.optString("seekTime"));
                mVideoItemModel.setType(moduleContext.optString("type"));
                mVideoItemModel.setAutoplay(moduleContext.optBoolean("autoplay"));
                JSONArray servers = moduleContext.optJSONArray("servers");
                String[] serverList = servers == null ? null : new String[servers.length()];
                for (int index = 0; serverList != null && index < serverList.length; index++) {
                    serverList[index] = servers.optString(index);
                }
                mVideoItemModel.setServers(serverList);
                if (moduleContext.opt("doubleSpeed") != null) {
                    // The speed list goes through toString and is parsed again. For example,
                    // ["1.0X","1.5x"] becomes {"1.0","1.5"}. Every element must be a string,
                    // otherwise the cast throws.
                    JSONArray array = new JSONArray(moduleContext.opt("doubleSpeed").toString());
                    String[] list = new String[array.length()];
                    for (int index = 0; index < array.length(); index++) {
                        list[index] = (String) array.get(index);
                        list[index] = list[index].replace("X", "").replace("x", "");
                    }
                    mVideoItemModel.setDoubleSpeed(list);
                } else {
                    mVideoItemModel.setDoubleSpeed(null);
                }
                //是否隐藏播放器的回退按钮
                if (moduleContext.optString("hideBack") != null && moduleContext.optString("hideBack").equals("true")) {
                    mVideoItemModel.setHideBack(true);
                } else {
                    mVideoItemModel.setHideBack(false);
                }
                // mCurrentModel is replaced only when the whole parse succeeds. insertVideoView
                // still receives the new model, even when it is only partly filled.
                mCurrentModel = mVideoItemModel;
            } catch (Exception e) {
                e.printStackTrace();
            }
            // runOnUiThread runs at once when already on the UI thread and posts the work
            // otherwise. View insertion must happen on the UI thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    insertVideoView(mVideoItemModel, moduleContext);
                }
            });
        } else if (TextUtils.equals(type, "audio")) {
            if (infoReceiver == null) {
                IntentFilter filter = new IntentFilter();
                filter.addAction("module_method_broadcast");
                infoReceiver = new InfoReceiver();
                registerReceiver(infoReceiver, filter);
            }

            // The service is started through BaseConstants.mainActivity, not this activity. From
            // API 26 a background start needs startForegroundService, and the service must then
            // call startForeground soon after or the system stops it.
            Intent service = new Intent("com.jalnorio.audio.PLAY_ACTION");
            service.setComponent(VideoConfig.getComponent());
            if (Build.VERSION.SDK_INT >= 26) {
                BaseConstants.mainActivity.startForegroundService(service);
            } else {
                BaseConstants.mainActivity.startService(service);
            }

            final AudioPlayBean.DataBean Bean = new AudioPlayBean.DataBean();

            try {
                // Audio uses a different quality order in each branch. With "m3u8" the order is
                // 160, LD, HD, then SD. Without it the order is HD, LD, SD, then 160. The key is
                // picked by searching the whole address text, not the parsed object. An address
                // that does not parse as a quality map is played as given.
                if (moduleContext.optString("resourceAddress").contains("m3u8")) {
                    try {
                        Const.isAli = true;
                        JSONObject obj = new JSONObject(moduleContext.optString("resourceAddress"));
                        String s = "";
                        if (moduleContext.optString("resourceAddress").contains("160")) {
                            s = obj.optString("160");
                        } else if (moduleContext.optString("resourceAddress").contains("LD")) {
                            s = obj.optString("LD");
                        } else if (moduleContext.optString("resourceAddress").contains("HD")) {
                            s = obj.optString("HD");
                        } else {
                            s = obj.optString("SD");
                        }
                        Bean.setAudioM3U8Info((AudioPlayBean.DataBean.AudioM3U8Info) DataFactory.getInstanceByJson(AudioPlayBean.DataBean.AudioM3U8Info.class,
                                moduleContext.optString("resourceAddress")));
                        Bean.setAudioM3U8Info(Bean.getAudioM3U8Info());
                        Bean.setResourceURL(s);
                    } catch (Exception e) {
                        // 不是清晰度 JSON 时按原地址播放
                        Bean.setResourceURL(moduleContext.optString("resourceAddress"));
                    }
                } else if (!moduleContext.optString("resourceAddress").contains("m3u8") && (moduleContext.optString("resourceAddress").contains("160")
                        || moduleContext.optString("resourceAddress").contains("HD") || moduleContext.optString("resourceAddress").contains("LD")
                        || moduleContext.optString("resourceAddress").contains("SD"))
                ) {
                    try {
                        Const.isAli = true;
                        JSONObject obj = new JSONObject(moduleContext.optString("resourceAddress"));
                        String s = "";
                        if (moduleContext.optString("resourceAddress").contains("HD")) {
                            s = obj.optString("HD");
                        } else if (moduleContext.optString("resourceAddress").contains("LD")) {
                            s = obj.optString("LD");
                        } else if (moduleContext.optString("resourceAddress").contains("SD")) {
                            s = obj.optString("SD");
                        } else {
                            s = obj.optString("160");
                        }
                        Bean.setAudioM3U8Info((AudioPlayBean.DataBean.AudioM3U8Info) DataFactory.getInstanceByJson(AudioPlayBean.DataBean.AudioM3U8Info.class,
                                moduleContext.optString("resourceAddress")));
                        Bean.setAudioM3U8Info(Bean.getAudioM3U8Info());
                        Bean.setResourceURL(s);
                    } catch (Exception e) {
                        // 不是清晰度 JSON 时按原地址播放
                        Bean.setResourceURL(moduleContext.optString("resourceAddress"));
                    }
                } else {
                    // A plain address is used as given, with no quality info.
                    Const.isAli = true;
                    Bean.setResourceURL(moduleContext.optString("resourceAddress"));
                }
                Bean.setCourseID(moduleContext.optString("courseID"));
                Bean.setItemID(moduleContext.optString("itemID"));
                Bean.setTitle(moduleContext.optString("title"));
                Bean.setImageURL(moduleContext.optString("imageURL"));
                Bean.setType(moduleContext.optString("type"));
                Bean.setAutoplay(moduleContext.optBoolean("autoplay"));
                dataBean = Bean;
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (Const.isAli) {
                addEventListener(1);
            } else {
                addEventListener(0);
            }
            // Index 0 marks the first and only item in this bundle.
            final Bundle mbundle = new Bundle();
            mbundle.putSerializable("INFO", dataBean);
            mbundle.putInt("index", 0);
            // new Handler() binds to the calling thread's Looper, so this method must run on a
            // thread that has one. The Preparing state is sent 600 ms after the service start
            // above.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Tools.getInstance().musicListener.changedState(OnMusicListener.MusicPlayState.Preparing, mbundle);
                }
            }, 600);
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public void jsmethod_openPlayer(final JSONObject moduleContext) {
        // A missing or empty waterMark clears the global, so a watermark from an earlier call is
        // not reused.
        String waterMarkString = moduleContext.optString("waterMark");
        if (!TextUtils.isEmpty(waterMarkString)) {
            BaseConstants.WaterMark = moduleContext.optString("waterMark");
        } else {
            BaseConstants.WaterMark = "";
        }
        if (!moduleContext.optBoolean("userStatus")) {
            if (moduleContext.isNull("userStatus")) {
                BaseConstants.userStatus = true;
            } else {
                BaseConstants.userStatus = false;
            }
        } else {
            BaseConstants.userStatus = true;
        }
        // This activity becomes the module listener only if none is set, so a listener registered
        // earlier is kept.
        if (com.jalnorio.wtyvideoplayerkit.newthreevideomodule.util.Tools.getInstance().listener == null) {
            com.jalnorio.wtyvideoplayerkit.newthreevideomodule.util.Tools.getInstance().setUZModuleListener(this);
        }
        String videoJson = moduleContext.optString("playList");
        // A missing or empty playList sends the call to the normal player instead.
        if (!TextUtils.isEmpty(videoJson)) {
            mVerticalVideoDirectoryModel = (VerticalVideoDirectoryModel) DataFactory.getInstanceByJson(VerticalVideoDirectoryModel.class, videoJson);
            BaseConstants.isDirectoryFail = mVerticalVideoDirectoryModel.isDirectoryFail();
            // The list is rebuilt on each call. Sections are walked in order, and each item is
            // passed with its section's name.
            mModelList = new ArrayList<>();
            if (mViewPagerViews != null && mViewPagerViews.size() > 0) {
                mViewPagerViews.clear();
            }
            List<VerticalVideoSectionListModel> items = mVerticalVideoDirectoryModel.getItemList();
            for (int i = 0; i < items.size(); i++) {
                VerticalVideoSectionListModel verticalVideoSectionListModel = items.get(i);
                List<VerticalVideoItemModel> verticalVideoItemModels = verticalVideoSectionListModel.getItemList();
                for (int j = 0; j < verticalVideoItemModels.size(); j++) {
                    VerticalVideoItemModel verticalVideoItemModel = verticalVideoItemModels.get(j);
                    initVerticalVideoList(verticalVideoItemModel, verticalVideoSectionListModel.getItemName());
                }
            }
            // The vertical-view block below reads the player view fields after this call.
            initOpenPlayerModuleContext(moduleContext);
            //verticalVideo
            if (!BaseConstants.isDirectoryFail) {
                AliBigVideoPlayViewVertical aliJalnorioVideoViewVertical = mAliBigVideoPlayViewVertical;
                if (aliJalnorioVideoViewVertical != null) {
                    aliJalnorioVideoViewVertical.setDirectoryModel(mVerticalVideoDirectoryModel);
                }
                BigVideoPlayViewVertical jalnorioVideoViewVertical = mBigVideoPlayViewVertical;
                if (jalnorioVideoViewVertical != null) {
                    jalnorioVideoViewVertical.setDirectoryModel(mVerticalVideoDirectoryModel);
                }
                // Page count equals the total number of items across all sections.
                BaseConstants.viewPagerVideoSize = mModelList.size();
                mViewPagerViews = new ArrayList<>();
                for (int i = 0; i < mModelList.size(); i++) {
                    // The item whose id equals BaseConstants.currentItemId gets the live player
                    // view. Every other item gets a thumbnail page from getVideoJpgImg.
                    // runOnUiThread runs the add at once on the UI thread but queues it from any
                    // other thread, so page order matches item order only when this runs on the UI
                    // thread.
                    if (TextUtils.isEmpty(BaseConstants.currentItemId) || !BaseConstants.currentItemId.equals(mModelList.get(i).getItemId())) {
                        final int finalI = i;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mViewPagerViews.add(getVideoJpgImg(finalI));
                            }
                        });
                    } else {
                        // If currentItemId is empty or matches no item, viewPagerPosition keeps
                        // its earlier value and the pager is moved there.
                        BaseConstants.viewPagerPosition = i;

                        if (mAliBigVideoPlayViewVertical != null) {
                            mViewPagerViews.add(mAliBigVideoPlayViewVertical);
                        }
                        if (mBigVideoPlayViewVertical != null) {
                            mViewPagerViews.add(mBigVideoPlayViewVertical);
                        }
                        if (smThreeVideoPlayViewVertical != null) {
                            mViewPagerViews.add(smThreeVideoPlayViewVertical);
                        }
                    }
                }
                if (mPagerAdapter != null) {
                    mPagerAdapter.notifyDataSetChanged();
                }
                if (mVerticalViewPager != null) {
                    mVerticalViewPager.setCurrentItem(BaseConstants.viewPagerPosition);
                }
            }
            // The receiver is registered once per activity instance; the null check prevents a
            // second registration on later calls.
            if (infoReceiver == null) {
                IntentFilter filter = new IntentFilter();
                filter.addAction("module_method_broadcast");
                // 注册广播
                infoReceiver = new InfoReceiver();
                registerReceiver(infoReceiver, filter);
            }
        } else {
            jsmethod_openNormalPlayer(moduleContext);
        }
    }

    /**
     * type is static and shared across instances. "video" and a playlist's audio item pause the single,
     * title and vertical players, the single "audio" sends Paused with an empty Bundle, and any other
     * value (a three-screen item's type) pauses the three-screen view.
     */
    public void jsmethod_pause() {
        if (!TextUtils.equals(type, "video") && !isPlaylistAudio()) {
            if (TextUtils.equals(type, "audio")) {
                Tools.getInstance().musicListener.changedState(OnMusicListener.MusicPlayState.Paused, new Bundle());
            }
            // 三分屏条目播放时 type 是条目类型（video_video / video_image）
            if (smThreeVideoPlayViewVertical != null) {
                smThreeVideoPlayViewVertical.pause();
            }
        } else {
            if (mBigVideoPlayView != null) {
                mBigVideoPlayView.pause();
            }
            if (mBigVideoPlayViewTitle != null) {
                mBigVideoPlayViewTitle.pause();
            }
            if (mAliBigVideoPlayViewTitle != null) {
                mAliBigVideoPlayViewTitle.pause();
            }
            if (mAliBigVideoPlayView != null) {
                mAliBigVideoPlayView.pause();
            }
            if (mBigVideoPlayViewVertical != null) {
                mBigVideoPlayViewVertical.pause();
            }
            if (mAliBigVideoPlayViewVertical != null) {
                mAliBigVideoPlayViewVertical.pause();
            }
        }
    }

    /**
     * A missing state reads as false. content and message are forwarded unchanged to every
     * vertical view.
     */
    public void jsmethod_playBulletSensitiveState(JSONObject moduleContext) {
        final boolean state = moduleContext.optBoolean("state");
        String content = moduleContext.optString("content");
        String message = moduleContext.optString("message");
        if (mAliBigVideoPlayViewVertical != null) {
            mAliBigVideoPlayViewVertical.setDanmuDisplay(state, content, message);
        }
        if (mBigVideoPlayViewVertical != null) {
            mBigVideoPlayViewVertical.setDanmuDisplay(state, content, message);
        }
        if (smThreeVideoPlayViewVertical != null) {
            smThreeVideoPlayViewVertical.setDanmuDisplay(state, content, message);
        }
    }

    /**
     * 学习时长提醒：暂停播放，并提示是否继续学习
     */
    public void jsmethod_playLearnDurationReminder(JSONObject moduleContext) {
        // In picture-in-picture mode nothing is paused and no dialog is shown; only the dialog
        // flag is reset.
        if (BaseConstants.isInPip) {
            BaseConstants.continueStudyDialogIsShow = false;
        } else {
            // A missing durationTime reads as 0.
            int durationTime = moduleContext.optInt("durationTime");
            if (mBigVideoPlayViewVertical != null) {
                mBigVideoPlayViewVertical.pause();
            }
            if (mBigVideoPlayView != null) {
                mBigVideoPlayView.pause();
            }
            if (mBigVideoPlayViewTitle != null) {
                mBigVideoPlayViewTitle.pause();
            }
            if (mAliBigVideoPlayViewVertical != null) {
                mAliBigVideoPlayViewVertical.pause();
            }
            if (mAliBigVideoPlayView != null) {
                mAliBigVideoPlayView.pause();
            }
            if (mAliBigVideoPlayViewTitle != null) {
                mAliBigVideoPlayViewTitle.pause();
            }
            if (smThreeVideoPlayViewVertical != null) {
                smThreeVideoPlayViewVertical.pause();
            }
            // The continue dialog appears only while the buy panel is hidden.
            if (mAliBigVideoPlayViewVertical != null) {
                if (!mAliBigVideoPlayViewVertical.getRL_ToBuyVisibility()) {
                    mAliBigVideoPlayViewVertical.setDanmuAndSpeedAndDefitionGone();
                    showDialogContinueStudy(String.valueOf(durationTime), moduleContext);
                }
            }
            if (mBigVideoPlayViewVertical != null) {
                if (!mBigVideoPlayViewVertical.getRL_ToBuyVisibility()) {
                    mBigVideoPlayViewVertical.setDanmuAndSpeedAndDefitionGone();
                    showDialogContinueStudy(String.valueOf(durationTime), moduleContext);
                }
            }
            if (smThreeVideoPlayViewVertical != null) {
                if (!smThreeVideoPlayViewVertical.getRL_ToBuyVisibility()) {
                    showDialogContinueStudy(String.valueOf(durationTime), moduleContext);
                }
            }
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    public void jsmethod_playTheVideoAtIndexPath(final JSONObject moduleContext) {
        // Height in dp for a 16:9 frame across the full display width. If px2dip gives 360, h is
        // 360 * 9 / 16 = 202 after integer division.
        w = ViewGroup.LayoutParams.MATCH_PARENT;
        h = (DensityUtil.px2dip(BaseConstants.mainActivity, Resources.getSystem().getDisplayMetrics().widthPixels) * 9) / 16;
        windowSizeListener(h);
        playerTitleEventListener();
        BaseConstants.isShowCompletionProgress = false;
        if (!BaseConstants.isVerticalFull) {
            BaseConstants.isPlayingVideoFoot = false;
        }
        final String currentItemId = moduleContext.optString("itemId");
        Intent intent = new Intent();
        intent.putExtra("itemId", currentItemId);
        // Result code 6006 hands the requested itemId back to the caller of this activity.
        setResult(6006, intent);
        if (null != mModelList) {
            BaseConstants.viewPagerVideoSize = mModelList.size();
            // Every index is passed with the same itemId and moduleContext.
            for (int i = 0; i < mModelList.size(); i++) {
                final int viewPagerPosition = i;
                playTheVideoAtIndexPath(viewPagerPosition, currentItemId, moduleContext);
            }
        }
    }

    public void jsmethod_playVideoConfig(JSONObject moduleContext) {
        BaseConstants.isFileVideo = false;
        String isArchive = moduleContext.optString("isArchive");
        // Only "1" marks an archive video; a missing value gives "" and false.
        BaseConstants.isFileVideo = isArchive.equals("1");
        // Only the first non-null vertical view is updated here, in the order Ali, plain, SmThree.
        if (mAliBigVideoPlayViewVertical != null) {
            mAliBigVideoPlayViewVertical.setFileVideo();
        } else if (mBigVideoPlayViewVertical != null) {
            mBigVideoPlayViewVertical.setFileVideo();
        } else if (smThreeVideoPlayViewVertical != null) {
            smThreeVideoPlayViewVertical.setFileVideo();
        }
        // The shared barrage list is emptied on every config call, so bullets from the previous
        // video never carry over. When learning is blocked below, it stays empty.
        if (VideoConfig.barrageList != null && VideoConfig.barrageList.size() > 0) {
            VideoConfig.barrageList.clear();
        }
        BaseConstants.likeNumber = moduleContext.optString("likesNumber");
        BaseConstants.discussNumber = moduleContext.optString("discussNumber");
        // likeStatus is normalised to exactly "1" or "0".
        if (moduleContext.optString("likesStatus").equals("1")) {
            BaseConstants.likeStatus = "1";
        } else {
            BaseConstants.likeStatus = "0";
        }
        BaseConstants.commentUrl = moduleContext.optString("commentUrl");
        BaseConstants.bulletSwitch = moduleContext.optBoolean("bulletSwitch");
        BaseConstants.allowLearn = moduleContext.optString("allowLearn");
        // Sequential learning with allowLearn "0" shows the order dialog and releases every
        // player, and no bullets are loaded. A missing allowLearn reads as "" and does not block.
        if (BaseConstants.sequentialLearn && BaseConstants.allowLearn.equals("0")) {
            showSerialOrderLearningDialog();
            if (mAliBigVideoPlayViewTitle != null) {
                mAliBigVideoPlayViewTitle.release();
            }
            if (mBigVideoPlayViewTitle != null) {
                mBigVideoPlayViewTitle.release();
            }
            if (mAliBigVideoPlayViewVertical != null) {
                mAliBigVideoPlayViewVertical.release();
            }
            if (mBigVideoPlayViewVertical != null) {
                mBigVideoPlayViewVertical.release();
            }
            if (smThreeVideoPlayViewVertical != null) {
                smThreeVideoPlayViewVertical.release();
            }
        } else {
            JSONArray bulletList = moduleContext.optJSONArray("bulletList");
            if (bulletList != null && bulletList.length() > 0) {
                for (int i = 0; i < bulletList.length(); i++) {
                    try {
                        // Each bullet needs string fields content, curLoginId and loginId plus an
                        // int timePoint. If any is missing, JSONException skips only that entry
                        // and the loop goes on.
                        Barrage danmuModel = new Barrage("");
                        JSONObject item = bulletList.getJSONObject(i);
                        danmuModel.setContent(item.getString("content"));
                        danmuModel.setCurLoginId(item.getString("curLoginId"));
                        danmuModel.setLoginId(item.getString("loginId"));
                        danmuModel.setTimePoint(item.getInt("timePoint"));
                        VideoConfig.barrageList.add(danmuModel);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            if (mAliBigVideoPlayViewVertical != null) {
                mAliBigVideoPlayViewVertical.setDanMuHasList();
                mAliBigVideoPlayViewVertical.setLikeAndDiscuss(BaseConstants.likeStatus, BaseConstants.likeNumber, BaseConstants.discussNumber);
            } else if (mBigVideoPlayViewVertical != null) {
                mBigVideoPlayViewVertical.setDanMuHasList();
                mBigVideoPlayViewVertical.setLikeAndDiscuss(BaseConstants.likeStatus, BaseConstants.likeNumber, BaseConstants.discussNumber);
            } else if (smThreeVideoPlayViewVertical != null) {
                smThreeVideoPlayViewVertical.setDanmuHasList();
                smThreeVideoPlayViewVertical.setLikeAndDiscuss(BaseConstants.likeStatus, BaseConstants.likeNumber, BaseConstants.discussNumber);
            }
        }
    }

    public void jsmethod_playVideoLearnProgress(JSONObject moduleContext) {
        // An empty itemID leaves all learn-progress globals as they were.
        if (TextUtils.isEmpty(moduleContext.optString("itemID"))) {
        } else {
            BaseConstants.itemID = moduleContext.optString("itemID");
            // completeStatus is added together with its itemID, so itemIdList and
            // completeStatusList stay index-aligned. Repeated ids are appended again.
            if (!TextUtils.isEmpty(moduleContext.optString("completeStatus"))) {
                BaseConstants.completeStatus = moduleContext.optString("completeStatus");
                BaseConstants.itemIdList.add(moduleContext.optString("itemID"));
                BaseConstants.completeStatusList.add(moduleContext.optString("completeStatus"));
            }
            // progress always ends up holding a decimal point: missing gives "0.0", "50" becomes
            // "50.0", and "0.5" is unchanged.
            BaseConstants.progress = moduleContext.optString("progress");
            if (TextUtils.isEmpty(BaseConstants.progress)) {
                BaseConstants.progress = "0.0";
            }
            if (!BaseConstants.progress.contains(".")) {
                BaseConstants.progress = BaseConstants.progress + ".0";
            }
        }
    }

    /**
     * startTime, endTime and totalTime must be numeric strings. A missing or non-numeric value
     * makes Long.parseLong throw NumberFormatException before any record is added.
     */
    public void jsmethod_saveErrorLearnRecord(JSONObject moduleContext) {
        String cid = moduleContext.optString("courseId");
        String id = moduleContext.optString("itemId");
        String startTime = moduleContext.optString("startTime"); //开始时间
        String endTime = moduleContext.optString("endTime"); // 结束时间
        String totalTime = moduleContext.optString("totalTime"); // 总时长

        MCSectionModel model = new MCSectionModel();
        model.setId(id);
        model.setCourseId(cid);
        model.setStartTime(Long.parseLong(startTime));
        model.setEndTime(Long.parseLong(endTime));
        model.setTotalTime(Long.parseLong(totalTime));

        LearnRecordManager.addLearnRecord(BaseConstants.mainActivity, model);
    }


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
            // The text after the first "s" follows the countdown. For example, "10s后抓拍" splits to
            // ["10", "后抓拍"], so the text becomes time + "s后抓拍". Any later "s" in the hint also
            // splits it; a hint without an "s" or with nothing after it leaves only time + "s".
            String[] texts = hintText.split("s");
            String rest = texts.length > 1 ? texts[1] : "";
            contentText.setText(time + "s" + rest);
            iv_point.setImageResource(R.mipmap.white_point);
            mIvDefault.setVisibility(View.GONE);
            timerSchedule(time, rest);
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
        if (TextUtils.equals(type, "audio") && !isPlaylistAudio()) {
            Tools.getInstance().musicListener.changedState(OnMusicListener.MusicPlayState.Playing, new Bundle());
        } else if (TextUtils.equals(type, "video") || isPlaylistAudio()) {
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
            if (mBigVideoPlayViewVertical != null) {
                mBigVideoPlayViewVertical.startPlay();
            }
            if (mAliBigVideoPlayViewVertical != null) {
                mAliBigVideoPlayViewVertical.startPlay();
            }
        } else if (smThreeVideoPlayViewVertical != null) {
            // 三分屏条目播放时 type 是条目类型（video_video / video_image）
            smThreeVideoPlayViewVertical.start();
        }
    }

    /** 播放列表的音频条目在竖屏播放器中播放（音频服务未启动），暂停和开始与视频条目相同 */
    private boolean isPlaylistAudio() {
        return TextUtils.equals(type, "audio") && mVerticalVideoDirectoryModel != null;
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


    public void jsmethod_updatePlayerLayout(JSONObject jsonObject) {
        boolean isDropDown = jsonObject.optBoolean("isDropDown");

        // Audio playback and head or foot clip playback never resize the player. The method also
        // returns when the vertical player for the current type has not been created yet. Any
        // currentVideoType other than 0 or 1 leaves the layout untouched.
        if (TextUtils.equals(type, "audio") || BaseConstants.isPlayingVideoHead || BaseConstants.isPlayingVideoFoot) {
            return;
        } else if (currentVideoType == 0) {
            if (mBigVideoPlayViewVertical == null) {
                return;
            }
        } else if (currentVideoType == 1) {
            if (mAliBigVideoPlayViewVertical == null) {
                return;
            }
        }

        int windowHeight;
        if (currentVideoType == 0) {
            if (mBigVideoPlayViewVertical.getVideoWidth() == 0 || mBigVideoPlayViewVertical.getVideoHeight() == 0) {
                return;
            }
            // Only portrait-shaped video resizes the window; a 720x1280 video gives 0.5625.
            // Landscape or square video is left alone. The zero checks above keep this ratio from
            // becoming infinite or NaN.
            float whRatio = 1.0f * mBigVideoPlayViewVertical.getVideoWidth() / mBigVideoPlayViewVertical.getVideoHeight();
            if (whRatio < 1) {
                if (isDropDown) {
                    // On drop-down, originalHeight is restored instead of the video height.
                    windowHeight = originalHeight;
                } else {
                    windowHeight = mBigVideoPlayViewVertical.getVideoHeight();
                    // windowHeight is treated as dp here and is converted back to pixels for the
                    // animation. The cap is 70% of the screen height: on a screen 2000 pixels tall
                    // that is 1400 px, which is 700 dp at density 2.
                    int height = DensityUtil.px2dip(BaseConstants.mainActivity, (float) (Resources.getSystem().getDisplayMetrics().heightPixels * 0.7));
                    if (windowHeight > height) {
                        windowHeight = height;
                    }
                }
                // Animates the player to the new height over 200 ms. windowSizeListener then gets
                // the same value in dp.
                HiddenAnimUtils.newInstance(BaseConstants.mainActivity, mBigVideoPlayViewVertical,
                        0).closeAnimate1(mBigVideoPlayViewVertical, 200L, DensityUtil.dip2px(BaseConstants.mainActivity, windowHeight));
                windowSizeListener(windowHeight);
            }
        } else if (currentVideoType == 1) {
            if (mAliBigVideoPlayViewVertical.getVideoWidth() == 0 || mAliBigVideoPlayViewVertical.getVideoHeight() == 0) {
                return;
            }
            float whRatio = 1.0f * mAliBigVideoPlayViewVertical.getVideoWidth() / mAliBigVideoPlayViewVertical.getVideoHeight();
            if (whRatio < 1) {
                if (isDropDown) {
                    windowHeight = originalHeight;
                } else {
                    windowHeight = mAliBigVideoPlayViewVertical.getVideoHeight();
                    int height = DensityUtil.px2dip(BaseConstants.mainActivity, (float) (Resources.getSystem().getDisplayMetrics().heightPixels * 0.7));
                    if (windowHeight > height) {
                        windowHeight = height;
                    }
                }
                HiddenAnimUtils.newInstance(BaseConstants.mainActivity, mAliBigVideoPlayViewVertical,
                        0).closeAnimate1(mAliBigVideoPlayViewVertical, 200L, DensityUtil.dip2px(BaseConstants.mainActivity, windowHeight));
                windowSizeListener(windowHeight);
            }
        }
    }

    public void jsmethod_videoLearnRecord(JSONObject jsonObject) {
        // The learn record arrives as a JSON string under "data". Without a vertical directory
        // model, only one horizontal player receives it, and the standard player takes priority
        // over the Ali one. With a directory model, every vertical player that exists receives it.
        VUEQueryLearnRecordModel model = (VUEQueryLearnRecordModel)
                DataFactory.getInstanceByJson(VUEQueryLearnRecordModel.class,
                        jsonObject.optString("data"));
        VUEQueryLearnRecordModel.DataBean data = model.getData();
        if (mVerticalVideoDirectoryModel == null) {
            if (mBigVideoPlayView != null) {
                mBigVideoPlayView.setRecordsListData(data);
            } else if (mAliBigVideoPlayView != null) {
                mAliBigVideoPlayView.setRecordsListData(data);
            }
        } else {
            if (mAliBigVideoPlayViewVertical != null) {
                mAliBigVideoPlayViewVertical.setRecordsListData(data);
            }
            if (smThreeVideoPlayViewVertical != null) {
                smThreeVideoPlayViewVertical.setRecordsListData(data);
            }
            if (mBigVideoPlayViewVertical != null) {
                mBigVideoPlayViewVertical.setRecordsListData(data);
            }
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        // Any animation repeat stops face detection. Task and timer are nulled so a later start
        // builds new ones, because a cancelled java.util.Timer cannot schedule again.
        if (mFaceDetectionTask != null) {
            mFaceDetectionTask.cancel();
            mFaceDetectionTask = null;
        }
        if (mFaceDetectionTimer != null) {
            mFaceDetectionTimer.cancel();
            mFaceDetectionTimer = null;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration paramConfiguration) {
        super.onConfigurationChanged(paramConfiguration);
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void onController(int id, Bundle bundle) {
        // Dispatches on the numeric id given by the caller. Ids not listed here do nothing.
        if (id == 20001) {
            setEventCallNativePage(bundle);
        } else if (id == 20002) {
            openSuspensionBox(bundle);
        } else if (id == 20003) {
            removeSuspensionBox(bundle);
        } else if (id == 20004) {
            destroyAudioPlayer(bundle);
        } else if (id == 20005) {
            openAudioPlayer(bundle);
        } else if (id == 20006) {
            // At least one back-stack entry must exist here; index size - 1 is the top entry. When
            // the top is the TabBar fragment, no jump happens and the suspension box stays.
            int fragmentSize = BaseConstants.fragmentManager.getBackStackEntryCount();
            FragmentManager.BackStackEntry backStackEntry = BaseConstants.fragmentManager.getBackStackEntryAt(fragmentSize - 1);
            String lastFragmentName = backStackEntry.getName();
            if (!TextUtils.equals(lastFragmentName, "com.jalnorio.webkit.wtymainframekit.fragment.TabBar")) {
                jumpToAudioFragment(bundle);
                removeSuspensionBox(bundle);
            }
        } else if (id == 20007) {
            setEventCallMothed("openThreeVideoKit", bundle);
        } else if (id == 20011) {
            setEventCallMothed("openLiveKit", bundle);
        } else if (id == 20012) {
            setEventCallMothed("openLiveWatch", bundle);
        } else if (id == 20008) {
            setEventCallMothed("invokeAPICloud", bundle);
        } else if (id == 20010) {
            setEventCallMothed("closePlayerKit", bundle);
            removeVideoPlayView();
        } else if (id == 20009) {//无效

        } else if (id == 20022 || id == 30033) {
            // Both ids tell the page to close its event listener. The JSON object is written
            // directly into the call as a JavaScript object literal. Nothing is sent before the
            // WebView exists.
            if (mWebView != null) {
                JSONObject object = new JSONObject();
                try {
                    object.put("type", "closeEventListenerEvent");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                mWebView.loadUrl("javascript:receiveAPPData(" + object + ")");
            }
        } else if (id == 20023) {
            if (mBigVideoPlayView != null) {
                mBigVideoPlayView.bringToFront();
            }
            // 两个分支判断同一个 id，第二个永远走不到：Ali 播放器也在这里置顶
            if (mAliBigVideoPlayView != null) {
                mAliBigVideoPlayView.bringToFront();
            }
        } else if (id == 20023) {
            if (mAliBigVideoPlayView != null) {
                mAliBigVideoPlayView.bringToFront();
            }
        } else if (id == 20024) {
            removeVideoPlayView();
        }
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);
        // From API 19 the status bar is translucent, so the layout draws beneath it.
        if (Build.VERSION.SDK_INT >= 19) {
            this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setContentView(R.layout.mo_wtyvideoplayerkit_composite_activity_layout);
        //获取屏幕信息实例
        DisplayMetrics metrics = new DisplayMetrics();
        // 获取屏幕宽高信息
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Screen size is stored globally before initView and initWebView run.
        BaseConstants.DisPlayWidth = metrics.widthPixels;
        BaseConstants.DisPlayHeight = metrics.heightPixels;
        com.jalnorio.webkit.wtymainframekit.utils.AppUtils.setGlobalLayoutListener(CompositeActivity.this);
        // OkHttpUtils uses this default client for requests made through it from here on.
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        OkHttpClient client = builder.build();
        OkHttpUtils.initClient(client);
        // Other code reaches this activity through BaseConstants.mainActivity, for example the
        // density conversions in jsmethod_updatePlayerLayout.
        BaseConstants.mainActivity = this;
        BaseConstants.mContext = this;
        this.mContext = this;
        // "isNavigationBarExist" is false when the intent does not carry it. Both extras are read
        // before the views are built.
        wb_url = this.getIntent().getStringExtra("link");
        hasDaoHang = this.getIntent().getBooleanExtra("isNavigationBarExist", false);
        initView();
        initWebView();
        //即使该布局使用android:windowSoftInputMode="adjustResize"也无法使之Resize,所以需要设置
        if (AndroidLiuHaiUtils.isHUAWEI() || (AndroidLiuHaiUtils.getSystemModel().contains("2202"))) {
            // Huawei devices, and models whose name contains "2202", use the older workaround.
            AndroidBug5497WorkaroundOld.assistActivity(this);
        } else {
            AndroidBug5497Workaround.assistActivity(this);
        }
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    protected void onDestroy() {
        super.onDestroy();

        //退出时若主界面仍为横屏，则恢复为竖屏
        if (BaseConstants.mainActivity != null && BaseConstants.mainActivity.getResources()
                .getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE &&
                !BaseConstants.isHorizontalScreen && !BaseConstants.isZHKT && !BaseConstants.isZHKS) {
            BaseConstants.mainActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // The receiver is unregistered only when it was created.
        if (infoReceiver != null) {
            unregisterReceiver(infoReceiver);
        }

        removeConst();
        if (mAliBigVideoPlayViewVertical != null) {
            mAliBigVideoPlayViewVertical.dismissChapterPopwindow();
        }
        if (smThreeVideoPlayViewVertical != null) {
            smThreeVideoPlayViewVertical.dismissChapterPopwindow();
        }
        if (mBigVideoPlayViewVertical != null) {
            mBigVideoPlayViewVertical.dismissChapterPopwindow();
        }
        // For video, the static AliJalnorioVideoView.callBackState is cleared, but only when an Ali
        // player was used. Audio is torn down through destroyAudioPlayer with an empty bundle.
        if (TextUtils.equals(type, "video")) {
            if (mAliBigVideoPlayView != null) {
                AliJalnorioVideoView.callBackState = null;
            }
            removeVideoPlayView();
        } else if (TextUtils.equals(type, "audio")) {
            Bundle bundle = new Bundle();
            destroyAudioPlayer(bundle);
        }
        removeVideoPlayViewTitle();
        removeVideoPlayViewVertical();

        // type is static, so without this reset it would carry over into the next instance of this
        // activity. The shared BaseConstants fields are reset for the same reason.
        type = null;
        isViewPagerInit = false;
        mViewPagerLastPosition = 0;
        BaseConstants.viewPagerPosition = -1;
        BaseConstants.isVerticalFull = false;
        BaseConstants.isNewVertical = false;
        BaseConstants.currentItemId = "";
        BaseConstants.itemIdList.clear();
        BaseConstants.completeStatusList.clear();
        if (BaseConstants.chapterGroupOpenList != null) {
            BaseConstants.chapterGroupOpenList.clear();
            // The list is nulled, not just cleared, so readers must check it for null.
            BaseConstants.chapterGroupOpenList = null;
        }

        mVerticalVideoDirectoryModel = null;
        mPlayerCreditsModel = null;
        if (mCompleteCircleProgressHandler != null) {
            // Pending messages are removed so none are handled after the activity is gone.
            mCompleteCircleProgressHandler.removeMessages(VIEWPAGER_SEQUENTIAL_LEARN_DELAY);
            mCompleteCircleProgressHandler = null;
        }
        destroySnap();
        // 关闭的页面不再作为模块监听，下一个视频页面打开时由它接替
        if (Tools.getInstance().listener == this) {
            Tools.getInstance().setUZModuleListener(null);
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Consuming the back key release keeps Activity.onKeyUp from calling onBackPressed, so the
        // back key never finishes this activity directly.
        if (keyCode == KeyEvent.KEYCODE_BACK)
            return true;
        else
            return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onKeyback() {
        // Removes child fragments before popping VideoConfig.fragmentManager's back stack. Nothing
        // happens while mediaAndWebFragment is null.
        if (mediaAndWebFragment != null) {
            mediaAndWebFragment.removeChildFragment();
            VideoConfig.fragmentManager.popBackStack();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Registers a state callback for the player that matches videoType: 0 is the standard player,
     * 1 the Ali player, 2 the audio service and 3 the vertical three-video player.
     * playerTitleEventListener is always called at the end, whatever the type.
     */
    public void playerEventListener(int videoType) {
        if (videoType == 0) {
            if (mBigVideoPlayView != null) {
                mBigVideoPlayView.setCallBackState(new JalnorioVideoView.CallBackState() {
                    @RequiresApi(api = Build.VERSION_CODES.M)
                    @Override
                    public void call_back_state(String name, final String stateValue) {
                        // State "7", when a foot clip exists and was not skipped, starts that
                        // clip. The main view is hidden on the UI thread, and isPlayingVideoFoot
                        // stops jsmethod_updatePlayerLayout from resizing. The title view is then
                        // inserted with the credits model. Nothing happens in picture-in-picture.
                        if (stateValue.equals("7") && BaseConstants.hasVideoFoot && !BaseConstants.isSkippedFoot) {
                            if (BaseConstants.isInPip) {
                                return;
                            }
                            // runOnUiThread runs the hiding at once when already on the UI thread;
                            // otherwise it is posted. So isPlayingVideoFoot may be set before the
                            // view is hidden.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (mBigVideoPlayView != null) {
                                        mBigVideoPlayView.setVisibility(View.GONE);
                                    }
                                }
                            });
                            BaseConstants.isPlayingVideoFoot = true;
                            insertVideoViewTitle(mPlayerCreditsModel, null, false);
                            return;
                        }

                        JSONObject object = new JSONObject();
                        try {
                            if (mBigVideoPlayView != null) {
                                object.put("id", mBigVideoPlayView.getItemID());
                            }
                            object.put("state", stateValue);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        sendEventToPage("playerEventListenerEvent", object);
                    }
                });
            }
        } else if (videoType == 1) {
            if (mAliBigVideoPlayView != null) {
                mAliBigVideoPlayView.setCallBackState(new AliJalnorioVideoView.CallBackState() {
                    @RequiresApi(api = Build.VERSION_CODES.M)
                    @Override
                    public void call_back_state(String name, final String stateValue) {
                        if (stateValue.equals("7") && BaseConstants.hasVideoFoot && !BaseConstants.isSkippedFoot) {
                            if (BaseConstants.isInPip) {
                                return;
                            }
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (mAliBigVideoPlayView != null) {
                                        mAliBigVideoPlayView.setVisibility(View.GONE);
                                    }
                                }
                            });
                            BaseConstants.isPlayingVideoFoot = true;
                            insertVideoViewTitle(mPlayerCreditsModel, null, false);
                            // Unlike the standard player branch, this branch registers the title
                            // listener right after inserting the title view.
                            playerTitleEventListener();
                            return;
                        }

                        JSONObject object = new JSONObject();
                        try {
                            if (mAliBigVideoPlayView != null) {
                                object.put("id", mAliBigVideoPlayView.getItemID());
                            }
                            object.put("state", stateValue);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        sendEventToPage("playerEventListenerEvent", object);
                    }
                });
            }
        } else if (videoType == 2) {
            AudioPlayService.setCallBackState(new AudioPlayService.CallBackState() {
                @Override
                public void call_state(String name, String stateValue) {
                }
            });
        } else if (videoType == 3) {
            if (smThreeVideoPlayViewVertical != null) {
                smThreeVideoPlayViewVertical.setCallBackState(new ThreeVideoBaseViewVertical.CallBackState() {
                    @Override
                    public void call_state(String name, String stateValue) {
                        // Sends
                        // {"type":"playerEventListenerEvent","message":{"id":...,"state":...}} to
                        // the page. Errors while building the object are ignored, so the message
                        // may be incomplete.
                        JSONObject object = new JSONObject();
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put("type", "playerEventListenerEvent");
                            object.put("id", smThreeVideoPlayViewVertical.getItemID());
                            object.put("state", stateValue);
                            jsonObject.put("message", object);
                        } catch (Exception e) {
                        }
                        mWebView.loadUrl("javascript:receiveAPPData(" + jsonObject + ")");
                    }
                });
            }
        }
        playerTitleEventListener();
    }

    /**
     * Resets every head and foot clip flag to false; onDestroy calls this first.
     */
    public void removeConst() {
        BaseConstants.isPlayingVideoHead = false;
        BaseConstants.isPlayingVideoFoot = false;
        BaseConstants.hasVideoHead = false;
        BaseConstants.hasVideoFoot = false;
        BaseConstants.isSkippedHead = false;
        BaseConstants.isSkippedFoot = false;
        BaseConstants.isAllowSikp = false;
    }

    private void hideAudioFragment() {

    }

    private void actionStatus(String status){
        // 登记为已添加下载，再由 offlineOfCheck 提示到离线中心查看
        ResDownloadManager.getInstanceManager(this).addTask(status);
        offlineOfCheck(status);
    }

    public void addMediaPlayerFragment(String address, String type) {

    }

    class InfoReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("module_method_broadcast")) {
                // While the three-video view is showing, every module broadcast is ignored.
                if (BaseConstants.ThreeVideoIsShow)
                    return;
                String methodName = intent.getStringExtra("MODULE_METHOD");
                if (TextUtils.equals("closePlayerKit", methodName)) {
                    removeVideoPlayView();
                } else if (TextUtils.equals("showPlayerKit", methodName)) {
                    if (mBigVideoPlayView != null) {
                        mBigVideoPlayView.setVisibility(View.VISIBLE);
                    }
                    if (mAliBigVideoPlayView != null) {
                        mAliBigVideoPlayView.setVisibility(View.VISIBLE);
                    }
                } else if (TextUtils.equals("hidePlayerKit", methodName)) {
                    if (mBigVideoPlayView != null) {
                        mBigVideoPlayView.setVisibility(View.INVISIBLE);
                        mBigVideoPlayView.pause();
                    }
                    if (mAliBigVideoPlayView != null) {
                        mAliBigVideoPlayView.setVisibility(View.INVISIBLE);
                        mAliBigVideoPlayView.pause();
                    }
                } else if (TextUtils.equals("pause", methodName)) {
                    if (mBigVideoPlayView != null) {
                        mBigVideoPlayView.pause();
                    }
                    if (mBigVideoPlayViewTitle != null) {
                        mBigVideoPlayViewTitle.pause();
                    }
                    if (mAliBigVideoPlayViewTitle != null) {
                        mAliBigVideoPlayViewTitle.pause();
                    }
                    if (mAliBigVideoPlayView != null) {
                        mAliBigVideoPlayView.pause();
                    }
                    // This is the static audio type, not a parameter. The music listener is told
                    // about a pause only in audio mode.
                    if(type!=null&&type.equals("audio")){
                        Tools.getInstance().musicListener.changedState(OnMusicListener.MusicPlayState.Paused, new Bundle());
                    }
                } else if (TextUtils.equals("start", methodName)) {
                    // Each player starts only if it was not paused by the user. All but
                    // mBigVideoPlayView also need the app in the foreground.
                    if (mBigVideoPlayView != null && !BaseConstants.isPaused) {
                        mBigVideoPlayView.startPlay();
                    }
                    if (mAliBigVideoPlayView != null && !BaseConstants.isPaused && BaseConstants.isAppOnForeground) {
                        mAliBigVideoPlayView.startPlay();
                    }
                    if (mAliBigVideoPlayViewTitle != null && !BaseConstants.isPaused && BaseConstants.isAppOnForeground) {
                        mAliBigVideoPlayViewTitle.startPlay();
                    }
                    if (mBigVideoPlayViewTitle != null && !BaseConstants.isPaused && BaseConstants.isAppOnForeground) {
                        mBigVideoPlayViewTitle.startPlay();
                    }
                    // The listener is told about playing whenever not paused, in any mode, but
                    // only if one is set.
                    if (!BaseConstants.isPaused&&Tools.getInstance().musicListener!=null) {
                        Tools.getInstance().musicListener.changedState(OnMusicListener.MusicPlayState.Playing, new Bundle());
                    }
                }
            }
        }
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    public void jsmethod_selectIndexPathEventListener() {

    }

    public void jsmethod_playerEventListener() {

    }

    public void jsmethod_windowSizeEventListener() {

    }

    public void jsmethod_currentTimeEventListener() {

    }

    public void jsmethod_rotateScreenEventListener(){

    }

    /**
     * 1 selects the Ali player, 0 the default player and 3 the three-video view. Other values
     * register nothing. The parameter hides the static field type.
     */
    public void rotateScreenEventListener(int type) {
        if(type == 1) {
            mAliBigVideoPlayView.setOrientation(new AliJalnorioVideoView.ScreenOrientation() {
                @Override
                public void orientationChange(boolean isVertical) {
                    JSONObject object = new JSONObject();
                    JSONObject data = new JSONObject();
                    try {
                        object.put("type","rotateScreenEventListenerEvent");
                        data.put("isFullScreen",isVertical);
                        object.put("message",data);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // The page receives
                    // {"type":"rotateScreenEventListenerEvent","message":{"isFullScreen":...}},
                    // where the value is the view's isVertical flag.
                    mWebView.loadUrl("javascript:receiveAPPData(" + object + ")");
                }
            });
        }else if(type == 0) {
            mBigVideoPlayView.setOrientation(new JalnorioVideoView.ScreenOrientation() {
                @Override
                public void orientationChange(boolean isVertical) {
                    JSONObject object = new JSONObject();
                    JSONObject data = new JSONObject();
                    try {
                        object.put("type","rotateScreenEventListenerEvent");
                        data.put("isFullScreen",isVertical);
                        object.put("message",data);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    mWebView.loadUrl("javascript:receiveAPPData(" + object + ")");
                }
            });
        }else if(type == 3){
            smThreeVideoPlayViewVertical.setOrientation(new SmThreeVideoPlayViewVertical.ScreenOrientation() {
                @Override
                public void orientationChange(boolean isVertical) {
                    JSONObject object = new JSONObject();
                    JSONObject data = new JSONObject();
                    try {
                        object.put("type","rotateScreenEventListenerEvent");
                        data.put("isFullScreen",isVertical);
                        object.put("message",data);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    mWebView.loadUrl("javascript:receiveAPPData(" + object + ")");
                }
            });
        }
    }

  @RequiresApi(api = Build.VERSION_CODES.M)
    public void setVerticalPlayerCredits(VerticalVideoDirectoryModel.CourseAdVideo selectedVerticalPlayerCredits,String isAllowSkip) {
        // In sequential learning with allowLearn "0", nothing is set up: no skip flags, no credits
        // model and no header playback.
        if (BaseConstants.sequentialLearn && BaseConstants.allowLearn.equals("0"))
            return;

        if (selectedVerticalPlayerCredits == null) {
            return;
        }

        // Registers this activity only if no listener exists yet, so a listener set elsewhere is
        // kept.
        if(Tools.getInstance().listener == null){
            Tools.getInstance().setUZModuleListener(this);
        }

        VideoItemModel videoItemModel = new VideoItemModel();
        // Width comes from the system display metrics converted to dp, so it is the full screen
        // width in dp, not this window's width.
        int screenWidth = DensityUtil.px2dip(BaseConstants.mainActivity, Resources.getSystem().getDisplayMetrics().widthPixels);//获取屏幕宽度
        int heigth;
        // Only the requested orientation is checked. Both landscape constants give height -1, and
        // any other value is treated as portrait with a 16:9 box, e.g. 360 dp wide gives 360 * 9 /
        // 16 = 202 (integer division drops the .5).
        if (BaseConstants.mainActivity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE || BaseConstants.mainActivity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE) {
            heigth = -1;
        } else {
            heigth = screenWidth * 9 / 16;
        }
        VideoItemModel.RectBean rect = (VideoItemModel.RectBean) DataFactory.getInstanceByJson(VideoItemModel.RectBean.class,
                "{x:0,y:" + 20 + ",w:-1,h:" + heigth + "}");
        videoItemModel.setRect(rect);

        // An empty or null isAllowSkip leaves the previous global isAllowSikp value in place; only
        // "1" allows skipping.
        if(!TextUtils.isEmpty(isAllowSkip)){
            BaseConstants.isAllowSikp = isAllowSkip.equals("1");
        }

        // Head and foot count as skipped unless their status is exactly "1".
        BaseConstants.isSkippedHead = !(mVerticalVideoDirectoryModel.getSkipStatusMap().getBeginStatus().equals("1"));
        BaseConstants.isSkippedFoot = !(mVerticalVideoDirectoryModel.getSkipStatusMap().getEndStatus().equals("1"));
        BaseConstants.isArchiveHead = mVerticalVideoDirectoryModel.getSkipStatusMap().getIsArchivedHead();
        BaseConstants.isArchivedFoot = mVerticalVideoDirectoryModel.getSkipStatusMap().getIsArchivedFoot();

        // 当已经存档时 允许跳过所有视频
        if(BaseConstants.isArchiveHead == 1){
            BaseConstants.isSkippedHead = true;
        }
        if(BaseConstants.isArchivedFoot == 1) {
            BaseConstants.isSkippedFoot = true;
        }

        String headVideo = selectedVerticalPlayerCredits.getOpeningVideo();
        String footVideo = selectedVerticalPlayerCredits.getEndingVideo();
        // A value containing "{" is parsed as an M3U8Info object and the URL is picked as LD, then
        // HD, then SD. Anything else is used as the URL directly.
        if (!TextUtils.isEmpty(headVideo) && headVideo.contains("{")) {
            videoItemModel.setM3U8Info((VideoItemModel.M3U8Info) DataFactory.getInstanceByJson(VideoItemModel.M3U8Info.class,
                    headVideo));
            VideoItemModel.M3U8Info m3U8Info = videoItemModel.getM3U8Info();
            if (!TextUtils.isEmpty(m3U8Info.getLD())) {
                videoItemModel.setVideoHeaderURL(m3U8Info.getLD());
            } else if (!TextUtils.isEmpty(m3U8Info.getHD())) {
                videoItemModel.setVideoHeaderURL(m3U8Info.getHD());
            } else {
                videoItemModel.setVideoHeaderURL(m3U8Info.getSD());
            }
        } else {
            videoItemModel.setVideoHeaderURL(headVideo);
        }
        // When both head and foot are JSON, this replaces the M3U8Info set for the head, so the
        // model keeps the footer's info.
        if (!TextUtils.isEmpty(footVideo) && footVideo.contains("{")) {
            videoItemModel.setM3U8Info((VideoItemModel.M3U8Info) DataFactory.getInstanceByJson(VideoItemModel.M3U8Info.class,
                    footVideo));
            VideoItemModel.M3U8Info m3U8Info = videoItemModel.getM3U8Info();
            if (!TextUtils.isEmpty(m3U8Info.getLD())) {
                videoItemModel.setVideoFootURL(m3U8Info.getLD());
            } else if (!TextUtils.isEmpty(m3U8Info.getHD())) {
                videoItemModel.setVideoFootURL(m3U8Info.getHD());
            } else {
                videoItemModel.setVideoFootURL(m3U8Info.getSD());
            }
        } else {
            videoItemModel.setVideoFootURL(footVideo);
        }
        // These flags test the raw strings, so a JSON value with no usable URL still counts as
        // having a head or foot.
        BaseConstants.hasVideoHead = !TextUtils.isEmpty(headVideo);
        BaseConstants.hasVideoFoot = !TextUtils.isEmpty(footVideo);
        // Stored in a static field before the skip check, so the model is kept even when the head
        // is skipped.
        mPlayerCreditsModel = videoItemModel;

        // Only an unskipped head starts playback here. A skipped head clears isPlayingVideoHead
        // and returns.
        if (BaseConstants.hasVideoHead) {
            if (BaseConstants.isSkippedHead) {
                BaseConstants.isPlayingVideoHead = false;
                return;
            }
            BaseConstants.isPlayingVideoHead = true;
            insertVideoViewTitle(videoItemModel, null, true);
        }
    }



    public void jsmethod_startDragEventListener(){
    }
    /**
     * Same player selection as rotateScreenEventListener (1, 0, 3). Each seek start sends
     * {"type":"startDragEventListenerEvent","message":{"time":position}} to receiveAPPData.
     */
    public void startDragEventListener(int type){
        if(type == 1) {
            mAliBigVideoPlayView.setmStartSeek(new AliJalnorioVideoView.AliStartSeek() {
                @Override
                public void startSeek(long position) {
                    JSONObject object = new JSONObject();
                    JSONObject data = new JSONObject();
                    try {
                        object.put("type","startDragEventListenerEvent");
                        data.put("time",position);
                        object.put("message",data);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    mWebView.loadUrl("javascript:receiveAPPData(" + object + ")");
                }
            });
        }else if(type == 0) {
            mBigVideoPlayView.setSeekStart(new JalnorioVideoView.BigseekStart() {
                @Override
                public void startSeek(long time) {
                    JSONObject object = new JSONObject();
                    JSONObject data = new JSONObject();
                    try {
                        object.put("type","startDragEventListenerEvent");
                        data.put("time",time);
                        object.put("message",data);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    mWebView.loadUrl("javascript:receiveAPPData(" + object + ")");
                }
            });
        }else if(type == 3){
            smThreeVideoPlayViewVertical.setStartSeek(new ThreeVideoBaseViewVertical.ThreeStartSeek() {
                @Override
                public void startSeek(long time) {
                    JSONObject object = new JSONObject();
                    JSONObject data = new JSONObject();
                    try {
                        object.put("type","startDragEventListenerEvent");
                        data.put("time",time);
                        object.put("message",data);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    mWebView.loadUrl("javascript:receiveAPPData(" + object + ")");
                }
            });
        }
    }

    public void jsmethod_endDragEventListener(){

    }

    public void jsmethod_feedbackEventListener(){

    }

    @Override
    public void onClick(View v) {

    }

    public class JsBridge {

        /**
         * The WebView calls JavascriptInterface methods off the UI thread. That is why the player
         * pauses below go through runOnUiThread.
         */
        @JavascriptInterface
        @SuppressLint("NewApi")
        @RequiresApi(api = Build.VERSION_CODES.KITKAT)
        public void sendDataToAPP(String param) {
            if (!TextUtils.isEmpty(param)) {
                try {
                    JSONObject jsonObject = new JSONObject(param);
                    // getString throws if "type" is missing. The catch below then drops the whole
                    // message.
                    CompositeActivity.this.mType = jsonObject.getString("type");
                    LogUtil.e("ASDF", "---->" + CompositeActivity.this.mType);
                    // _moduleContext is only replaced by a non-empty message. Otherwise the
                    // previous message is reused, so the empty checks below only skip when no
                    // message has ever arrived.
                    if (!TextUtils.isEmpty(jsonObject.optString("message"))) {
                        CompositeActivity.this._moduleContext = jsonObject.getString("message");
                    }

                    if (!TextUtils.isEmpty(CompositeActivity.this.mType)) {

                        if (CompositeActivity.this.mType.equals("closeWin")) {
                            CompositeActivity.this.finish();
                        } else if (CompositeActivity.this.mType.equals("openWin")) {
                            // A link with "feed-back" opens FeedBackAc. Other links open
                            // CommonModuleAc, except those containing "video_index", which do
                            // nothing.
                            if (CompositeActivity.this._moduleContext.contains("feed-back")) {
                                Intent intent;
                                intent = new Intent(CompositeActivity.this, FeedBackAc.class);
                                intent.putExtra("link", _moduleContext);
                                intent.putExtra("isNavigationBarExist", CompositeActivity.this.hasDaoHang);
                                startActivity(intent);
                            } else if (!CompositeActivity.this._moduleContext.contains("video_index")) {
                                // The pause is only posted, so it may run after the new activity
                                // has been requested.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (mBigVideoPlayViewVertical != null)
                                            mBigVideoPlayViewVertical.pause();
                                        if(mAliBigVideoPlayViewVertical != null){
                                            mAliBigVideoPlayViewVertical.pause();
                                        }

                                        if(smThreeVideoPlayViewVertical != null)
                                            smThreeVideoPlayViewVertical.pause();
                                    }
                                });

                                Intent intent = new Intent(CompositeActivity.this, CommonModuleAc.class);
                                intent.putExtra("link", _moduleContext);
                                intent.putExtra("isNavigationBarExist", CompositeActivity.this.hasDaoHang);
                                startActivity(intent);
                            }
                        }else if(CompositeActivity.this.mType.equals("openPlayer")){
                            // Unlike the branches below, this parses without an empty check.
                            // Malformed JSON in any branch ends in the JSONException catch.
                            jsmethod_openPlayer(new JSONObject(CompositeActivity.this._moduleContext));
                        }else if (CompositeActivity.this.mType.equals("playTheVideoAtIndexPath")) {
                            if(!TextUtils.isEmpty(CompositeActivity.this._moduleContext))
                                jsmethod_playTheVideoAtIndexPath(new JSONObject(CompositeActivity.this._moduleContext));
                        } else if (CompositeActivity.this.mType.equals("playLearnDurationReminder")) {
                            if(!TextUtils.isEmpty(CompositeActivity.this._moduleContext))
                                jsmethod_playLearnDurationReminder(new JSONObject(CompositeActivity.this._moduleContext));
                        } else if (CompositeActivity.this.mType.equals("seekTo")) {
                            if(!TextUtils.isEmpty(CompositeActivity.this._moduleContext))
                                jsmethod_seekTo(new JSONObject(CompositeActivity.this._moduleContext));
                        } else if (CompositeActivity.this.mType.equals("playVideoConfig")) {
                            if(!TextUtils.isEmpty(CompositeActivity.this._moduleContext))
                                jsmethod_playVideoConfig(new JSONObject(CompositeActivity.this._moduleContext));
                        } else if (CompositeActivity.this.mType.equals("playBulletSensitiveState")) {
                            if(!TextUtils.isEmpty(CompositeActivity.this._moduleContext))
                                jsmethod_playBulletSensitiveState(new JSONObject(CompositeActivity.this._moduleContext));
                        } else if (CompositeActivity.this.mType.equals("playVideoLearnProgress")) {
                            if(!TextUtils.isEmpty(CompositeActivity.this._moduleContext))
                                jsmethod_playVideoLearnProgress(new JSONObject(CompositeActivity.this._moduleContext));
                        } else if (CompositeActivity.this.mType.equals("videoLearnRecord")) {
                            if(!TextUtils.isEmpty(CompositeActivity.this._moduleContext))
                                jsmethod_videoLearnRecord(new JSONObject(CompositeActivity.this._moduleContext));
                        } else if (CompositeActivity.this.mType.equals("close")) {
                            jsmethod_close();
                        }else if (CompositeActivity.this.mType.equals("commentEventListener")) {
                            //绑定'发表评论'事件监听方法
                            if(!TextUtils.isEmpty(CompositeActivity.this._moduleContext))
                                jsmethod_commentEventListener(new JSONObject(CompositeActivity.this._moduleContext));
                        } else if (CompositeActivity.this.mType.equals("getTotalTime")) {
                            //返回视频总时长
                            if(!TextUtils.isEmpty(CompositeActivity.this._moduleContext))
                                jsmethod_getTotalTime(new JSONObject(CompositeActivity.this._moduleContext));
                        } else if (CompositeActivity.this.mType.equals("start")) {
                            jsmethod_start();
                        } else if (CompositeActivity.this.mType.equals("pause")) {
                            jsmethod_pause();
                        } else if (CompositeActivity.this.mType.equals("show")) {
                            if(!TextUtils.isEmpty(CompositeActivity.this._moduleContext))
                                jsmethod_show(new JSONObject(CompositeActivity.this._moduleContext));
                        } else if (CompositeActivity.this.mType.equals("hide")) {
                            if(!TextUtils.isEmpty(CompositeActivity.this._moduleContext))
                                jsmethod_hide(new JSONObject(CompositeActivity.this._moduleContext));
                        } else if (CompositeActivity.this.mType.equals("setAppAttr")) {
                            if(!TextUtils.isEmpty(CompositeActivity.this._moduleContext))
                                jsmethod_setAppAttr(new JSONObject(CompositeActivity.this._moduleContext));
                        } else if (CompositeActivity.this.mType.equals("setRecord")) {
                            if(!TextUtils.isEmpty(CompositeActivity.this._moduleContext))
                                jsmethod_setRecord(new JSONObject(CompositeActivity.this._moduleContext));
                        } else if (CompositeActivity.this.mType.equals("initSnap")) {
                            if(!TextUtils.isEmpty(CompositeActivity.this._moduleContext))
                                jsmethod_initSnap(new JSONObject(CompositeActivity.this._moduleContext));
                        } else if (CompositeActivity.this.mType.equals("siteSnapHint")) {
                            if(!TextUtils.isEmpty(CompositeActivity.this._moduleContext))
                                jsmethod_siteSnapHint(new JSONObject(CompositeActivity.this._moduleContext));
                        } else if (CompositeActivity.this.mType.equals("closeSnap")) {
                            jsmethod_closeSnap();
                        } else if (CompositeActivity.this.mType.equals("downloadResourcesKit")) {
                            if(!TextUtils.isEmpty(CompositeActivity.this._moduleContext))
                                downloadResourcesKit(new JSONObject(CompositeActivity.this._moduleContext));
                        } else if (CompositeActivity.this.mType.equals("saveErrorLearnRecord")) {
                            if(!TextUtils.isEmpty(CompositeActivity.this._moduleContext))
                                jsmethod_saveErrorLearnRecord(new JSONObject(CompositeActivity.this._moduleContext));
                        } else if (CompositeActivity.this.mType.equals("setPlayerCredits")) {
                            if(!TextUtils.isEmpty(CompositeActivity.this._moduleContext))
                                jsmethod_setPlayerCredits(new JSONObject(CompositeActivity.this._moduleContext));
                        } else if (CompositeActivity.this.mType.equals("setDoubleSpeed")) {
                            if(!TextUtils.isEmpty(CompositeActivity.this._moduleContext))
                                jsmethod_setDoubleSpeed(new JSONObject(CompositeActivity.this._moduleContext));
                        } else if (CompositeActivity.this.mType.equals("toggleFullScreen")) {
                            jsmethod_toggleFullScreen();
                        } else if (CompositeActivity.this.mType.equals("updateLayout")) {
                            if(!TextUtils.isEmpty(CompositeActivity.this._moduleContext))
                                jsmethod_updateLayout(new JSONObject(CompositeActivity.this._moduleContext));
                        } else if (CompositeActivity.this.mType.equals("updatePlayerLayout")) {
                            if(!TextUtils.isEmpty(CompositeActivity.this._moduleContext))
                                jsmethod_updatePlayerLayout(new JSONObject(CompositeActivity.this._moduleContext));
                        } else if (CompositeActivity.this.mType.equals("isFullScreen")) {
                            if(!TextUtils.isEmpty(CompositeActivity.this._moduleContext))
                                jsmethod_isFullScreen(new JSONObject(CompositeActivity.this._moduleContext));
                        } else if (CompositeActivity.this.mType.equals("initializePlaylist")) {
                            if(!TextUtils.isEmpty(CompositeActivity.this._moduleContext))
                                jsmethod_initializePlaylist(new JSONObject(CompositeActivity.this._moduleContext));
                        } else if (CompositeActivity.this.mType.equals("learnPurchaseEventListener")) {
                            jsmethod_learnPurchaseEventListener();
                        } else if (CompositeActivity.this.mType.equals("getPlayState")) {
                            if(!TextUtils.isEmpty(CompositeActivity.this._moduleContext))
                                jsmethod_getPlayState(new JSONObject(CompositeActivity.this._moduleContext));
                        } else if (CompositeActivity.this.mType.equals("getCurrentTime")) {
                            if(!TextUtils.isEmpty(CompositeActivity.this._moduleContext))
                                jsmethod_getCurrentTime(new JSONObject(CompositeActivity.this._moduleContext));
                        } else if (CompositeActivity.this.mType.equals("closeEventListener")) {
                            jsmethod_closeEventListener();
                        } else if (CompositeActivity.this.mType.equals("commentNumberEventListener")) {
                            if(!TextUtils.isEmpty(CompositeActivity.this._moduleContext))
                                jsmethod_commentNumberEventListener(new JSONObject(CompositeActivity.this._moduleContext));
                        }

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
