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

public class CompositeActivity extends Activity implements View.OnClickListener, UZModuleListener, Animation.AnimationListener, Handler.Callback {


    public AudioPlayerFragment audioPlayerFragment;
    public MediaAndWebFragment mediaAndWebFragment;

    /*************************视频分段学习*************************/


    private static final int VIEWPAGER_SEQUENTIAL_LEARN_DELAY = 10001;
    /*************************关闭事件*************************/
    private static JSONObject closeEventResult;

    private boolean hasDaoHang;

    /**
     * These fields are static, so their values outlive this activity and are shared with later
     * instances until destoryConstant clears them.
     */
    private static String type = null;
    private static AudioPlayBean playBean;

    /**
     * 跳转的位置
     **/
    private static int seekTime;

    private static AudioPlayBean.DataBean dataBean;
    private static VideoItemModel mPlayerCreditsModel;
    private String _moduleContext;
    private InfoReceiver infoReceiver;
    private VideoItemModel mCurrentModel;
    private String wb_url;

    /*************************视频相关*************************/
    private JalnorioAudioView jalnorioAudioView;
    private BigVideoPlayView mBigVideoPlayView;
    private BigVideoPlayViewTitle mBigVideoPlayViewTitle;
    private BigVideoPlayViewVertical mBigVideoPlayViewVertical;
    private AliBigVideoPlayView mAliBigVideoPlayView;
    private AliBigVideoPlayViewTitle mAliBigVideoPlayViewTitle;
    private AliBigVideoPlayViewVertical mAliBigVideoPlayViewVertical;
    private SmThreeImagePlayerViewVertical smThreeImagePlayerViewVertical;
    private SmThreeVideoPlayViewVertical smThreeVideoPlayViewVertical;
    private int w;
    private int h;
    private int leftInfo;
    private int topInfo;
    private int originalHeight;

    private RelativeLayout container_activity;

    /*************************详情页相关*************************/
    private WebView mWebView;


    /*************************新视频（含竖屏）相关*************************/
    private VerticalViewPager2 mVerticalViewPager;
    private PagerAdapter mPagerAdapter;
    private List<View> mViewPagerViews;
    private VerticalVideoItemModel currentVideoItemModel;
    private VerticalVideoDirectoryModel mVerticalVideoDirectoryModel;
    private List<VerticalVideoItemModel> mModelList;
    private int currentVideoType;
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
    private int mFaceDetectionTimerCount = 10;
    private boolean mCanCloseContent = false;

    private Handler mCompleteCircleProgressHandler;

    private SerialOrderLearningDialog mSerialOrderLearningDialog;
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
    private boolean isShowSerialOrderLearningDialog = false;
    private boolean isShowContinueStudyDialog = false;
    private ContinueStudyDialog mContinueStudyDialog;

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


}
