/*
 * Base fragment for a vertical video or audio player that holds the shared view references and the
 * UI logic around playback: like and comment counts, barrage input and display on a DanmakuView,
 * the chapter directory popup, a WebView comment panel, trial-watch text and an end-of-video
 * countdown ring. No view field is assigned in this class, so each method that touches one expects
 * it to be bound beforehand. Layout choices depend on the activity orientation (isFullScreen_) and
 * on global flags in BaseConstants. Several fields are static and so shared by every instance: the
 * directory model, the chapter popup, the notice list and the trial data. The page is told about
 * user actions through the LikeStatus callback.
 */
package com.jalnorio.wtyvideoplayerkit.mediaplayer.videovertical;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalnorio.webkit.baselib.constant.BaseConstants;
import com.jalnorio.webkit.baselib.manager.ThreadManager;
import com.jalnorio.webkit.baselib.utils.AndroidLiuHaiUtils;
import com.jalnorio.webkit.baselib.utils.ContextUtils;
import com.jalnorio.webkit.baselib.utils.DisplayUtils;
import com.jalnorio.webkit.wtymainframekit.utils.SoftKeyboardStateHelper;
import com.jalnorio.wtyvideoplayerkit.R;
import com.jalnorio.wtyvideoplayerkit.like.LikeButton;
import com.jalnorio.wtyvideoplayerkit.like.OnLikeListener;
import com.jalnorio.wtyvideoplayerkit.lottie.LottieAnimationView;
import com.jalnorio.wtyvideoplayerkit.mediaplayer.AnnProgress;
import com.jalnorio.wtyvideoplayerkit.mediaplayer.model.VerticalVideoDirectoryModel;
import com.jalnorio.wtyvideoplayerkit.mediaplayer.model.VerticalVideoItemModel;
import com.jalnorio.wtyvideoplayerkit.mediaplayer.model.VerticalVideoSectionListModel;
import com.jalnorio.wtyvideoplayerkit.mediaplayer.videovertical.barrage.Barrage;
import com.jalnorio.wtyvideoplayerkit.mediaplayer.videovertical.danmaku.danmaku.model.BaseDanmaku;
import com.jalnorio.wtyvideoplayerkit.mediaplayer.videovertical.danmaku.danmaku.model.IDanmakus;
import com.jalnorio.wtyvideoplayerkit.mediaplayer.videovertical.danmaku.danmaku.model.android.DanmakuContext;
import com.jalnorio.wtyvideoplayerkit.mediaplayer.videovertical.danmaku.danmaku.model.android.Danmakus;
import com.jalnorio.wtyvideoplayerkit.mediaplayer.videovertical.danmaku.danmaku.parser.BaseDanmakuParser;
import com.jalnorio.wtyvideoplayerkit.mediaplayer.videovertical.danmaku.ui.widget.DanmakuView;
import com.jalnorio.wtyvideoplayerkit.mediaplayer.videovertical.expendable.MobileOS;
import com.jalnorio.wtyvideoplayerkit.mediaplayer.videovertical.expendable.RecyclerAdapter;
import com.jalnorio.wtyvideoplayerkit.mediaplayer.videovertical.view.SpannableFoldTextView;
import com.jalnorio.wtyvideoplayerkit.quantity.VideoConfig;
import com.jalnorio.wtyvideoplayerkit.utils.AppUtils;
import com.whatyplugin.base.utils.DensityUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class BaseVerticalFragment extends Fragment {

    private static final String TAG = "BaseVerticalFragment";
    protected LinearLayout llFsRightControl;
    protected LinearLayout llSeektime;
    /**
     * Media kind, "video" by default; setVideoType replaces it, and any value other than "video"
     * takes the audio layout branch there, while "audio" also switches the trial text to the
     * listening wording.
     */
    protected String mType="video";
    protected int mVideoWidth = 0;
    protected int mVideoHeight = 0;
    protected EditText etBarrage;
    protected EditText etBarrageFullscreen;
    //下一个视频播放完毕，显示播放完成
    protected static final int NO_NEXT_SHOW_COMPLETE = 10;
    //底部评论布局
    protected WebView commentWebView;
    //储存目录
    protected static VerticalVideoDirectoryModel mVerticalVideoDirectoryModel;
    /**
     * Static, so only one chapter popup exists across all instances; showChapterPopwindow closes
     * any earlier one before creating a new one.
     */
    protected static PopupWindow chapter_popwindow;
    protected ImageButton ibShowchaper;
    protected LinearLayout lin_seek_parent;
    protected RecyclerView recyclerView_chapter;
    protected ImageButton ibAirplay;
    protected RelativeLayout rlControl;
    protected ImageButton ibBarrage;
    protected ImageButton ibComment;
    protected ImageButton ibFeedback;
    protected TextView tvFold;
    protected SpannableFoldTextView tvChapter;
    protected SpannableFoldTextView tvName;
    protected RelativeLayout rlAllowLearn;
    protected ImageButton ibBigplay;
    protected LinearLayout mLock_screen;
    protected ProgressBar light_pb;
    protected ProgressBar vol_pb;
    protected TextView tv_left;
    protected TextView mNetworkInfoView;
    protected FrameLayout light_frame;
    protected FrameLayout vol_frame;
    public LottieAnimationView ivAudioEllipse;
    protected RelativeLayout rl_cancel_playnext;
    protected RelativeLayout rl_fs_rightcontrol;
    protected LinearLayout llFsRightLikeControl;
    protected TextView tv_right;
    protected ImageView mBackGroundView;
    protected ImageView ivFullReplay;
    protected ImageView ivFullPrev;
    protected ImageView ivPlayNext;
    protected ImageButton ivSendBarrage;
    protected RelativeLayout rlFsBottomControl;
    protected RelativeLayout rlFsTopControl;
    protected TextView tvNext;
    protected TextView tv_section_name;
    protected TextView tvFullPrev;
    protected TextView tvFullNext;
    protected TextView tvFullReplay;
    protected TextView tvLike;
    protected TextView tvComment;
    protected TextView mTvResolution;
    protected TextView mTvRatio;
    protected TextView mTvResolutionFull;
    protected TextView mTvRatioFull;
    protected RelativeLayout rl_fullplay;
    protected RelativeLayout rl_screenshot;
    protected RelativeLayout rl_screenshot_text;
    protected RecyclerAdapter adapter;
    protected ImageView iv_pip_pause;
    protected ImageView iv_pip_forword;
    protected ImageView iv_pip_rewind;
    protected  View ll_control_title_view;
    protected TextView tv_course_title;
    //播放失败提示
    protected TextView mPrepareFailed;
    /**
     * Static notice list references; onDestroy nulls both so they do not outlive the fragment that
     * set them.
     */
    protected static VideoNoticeAdapter videoNoticeAdapter;
    protected static RecyclerView rvNotices;
    protected TextView button_buy;
    protected TextView tv_buy;
    protected RelativeLayout rl_tobuy;
    protected ImageButton ibBack_buy;
    protected EditText etBarrageRelease;
    //输入弹幕布局
    protected RelativeLayout rlBarrageInput;
    protected TextView mCurrentTime;
    protected TextView mCurrentTimeFull;
    protected TextView mEndTime;
    protected TextView mEndTimeFull;
    protected ProgressBar mProgress;
    protected FrameLayout mRootView;
    protected AnnProgress progressPaint;
    //返回按钮
    protected ImageButton ibBack;
    protected TextView tv_seek_currentTime;
    protected TextView tv_seek_totalTime;
    protected RelativeLayout mRlSeekRelative;
    //弹幕
    protected DanmakuContext danmakuContext;
    /**
     * Parser that yields an empty collection, so the danmaku layer starts empty and every barrage
     * arrives later through addBarrage.
     */
    protected BaseDanmakuParser parser = new BaseDanmakuParser() {
        @Override
        protected IDanmakus parse() {
            return new Danmakus();
        }
    };
    protected TextView mDownloadSpeed;
    protected View mLoadingView;
    /**
     * Set true by addBarrage once a danmaku is actually added to the view, and reset to false by
     * setDanMuHasList before it reloads the list.
     */
    protected boolean isAddedDanmu;
    /**
     * Message codes kept next to NO_NEXT_SHOW_COMPLETE; the only code this class sends itself is
     * HANDLER_VIDEO_COMPLETE_PROGRESS.
     */
    protected static final int LOADING_BEGIN_INT = 7;
    protected static final int AUDIO_JSON_PAUSE = 8;
    protected static final int DANMU_PAUSE = 9;
    protected static final int DELAY_IS_SHOW_DEFINITION = 13;
    protected static final int SET_TV_NAME = 12;
    /**
     * Trial length in seconds, written by setTrialTypeAndDuration and formatted by cal; public and
     * static, so the last item set wins for every instance.
     */
    public static int trialDuration;
    protected static int trialType;
    protected static int lessonStatus;
    protected LinearLayout lin_vertical;
    protected DanmakuView danmakuView;
    protected boolean canVisibilityTvFold;
    protected RelativeLayout rl_vertical_root;
    protected FrameLayout flPlayNext;
    protected String mLikeStatus;
    protected String mLikeNum;
    protected String mDiscussNum;
    protected LikeButton likeButton;
    protected ProgressBarView progressBarView;
    protected RelativeLayout rlCompletion;
    protected RelativeLayout rlPlayNext;
    protected RelativeLayout rlBarrage;
    protected RelativeLayout rlBarrageFull;
    protected RelativeLayout rl_imageBarrage;
    protected RelativeLayout rl_left;
    protected RelativeLayout rl_right;
    protected RelativeLayout rl_tryWatch;
    protected RelativeLayout rl_replay_buy;
    protected RelativeLayout rl_fullscreen_control;
    protected RelativeLayout rl_pip_control;
    protected RelativeLayout rlNotices;
    protected TextView tv_try;
    protected FrameLayout mFrProgress;
    protected ImageButton ibLock;
    protected ImageButton mPlayPauseButton;
    protected ImageButton mPlayPauseButtonFull;
    protected ImageButton ibScreenShot;
    protected ImageButton ibBarrageFull;
    protected ImageButton  ibFeedback_buy;
    protected ProgressBar pipProgressbar;
    protected ImageView iv_screenshot;
    protected ImageView iv_back_new;
    protected ImageView iv_left;
    protected ImageView iv_right;
    protected WindowManager.LayoutParams layoutParams;
    protected WindowManager.LayoutParams returnLayoutParams;
    protected WindowManager.LayoutParams closeLayoutParams;
    protected SoftKeyboardStateHelper helper;

    /**
     * Message code for one tick of the completion ring driven by mCompleteHandler.
     */
    protected final int HANDLER_VIDEO_COMPLETE_PROGRESS = 1;
    protected ArrayList<MobileOS> mobileOSes;
    public LikeStatus likeStatus;
    protected ImageView mIvLock_screen;
    protected static boolean isShowLockNotice;
    /**
     * Static callback, so a value set through any instance with setLin_feedback is seen by all of
     * them.
     */
    public static FeedBackCallBack feedBackCallBack;


    protected long danmakuViewNoPreparedMsec = 0l;


    /**
     * Callbacks to the hosting page: like receives "1" when liked and "0" when unliked,
     * sendBarrage receives the text and the time in seconds, and openComment and closeComment
     * report the comment panel opening and closing.
     */
    public interface LikeStatus {
        void like(String status);

        void openComment();

        void sendBarrage(String barrage, int type);

        void closeComment();

    }
    public interface  FeedBackCallBack{
        void feedback();
    }

    public String getType() {
        return mType;
    }


    public void setLin_feedback(FeedBackCallBack feedBackCallBack1) {

        // Assigns the static field through the instance, so the last caller replaces the callback
        // for every fragment.
        this.feedBackCallBack=feedBackCallBack1;
    }

    /**
     * 将秒数转换为"X分钟Y秒"的文字
     */
    public static String cal(int s) {

        int minute = 0;
        int second = 0;

        // Under one minute the value itself is the seconds count; input 0 falls to the branch that
        // prints second, which is still 0, giving "0秒". A negative input such as -5 also lands
        // here and gives "-5秒".
        if (s < 60) {
            minute = s % 60;
            if (minute == 0) {
                return second + "秒";
            } else {
                return minute + "秒";
            }
        } else {
            minute = s / 60;
            second = s % 60;
            if (second == 0) {
                return minute + "分钟";
            } else {
                return minute + "分钟" + second + "秒";
            }
        }
    }

    /**
     * hide barrageInput And gone
     */
    protected void hideSoftAndGoneBarrageInput() {
        // Puts the bottom margin back to 0 before hiding, so the next showEtBarrageRelease starts
        // from the same layout.
        RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) rlBarrageInput.getLayoutParams();
        layoutParams1.bottomMargin = 0;
        rlBarrageInput.setLayoutParams(layoutParams1);
        etBarrageRelease.clearFocus();
        rlBarrageInput.setVisibility(View.GONE);
        // The keyboard is closed through the window token of the input field, which is still
        // attached after being set to GONE.
        InputMethodManager inputManager = (InputMethodManager) ContextUtils.getContext(getActivity()).getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(etBarrageRelease.getWindowToken(), 0);

    }

    /*
     * 改变视频控制UI布局，在竖切全屏和竖切正常切之间切换
     */
    public void changeLayout(boolean full) {
        // Full mode gives the progress strip 6dp of height below a 13dp top margin, and normal
        // mode gives 3dp below 15dp. lin_vertical and progressPaint always get the same pair so
        // the painted progress lines up with the bar.
        FrameLayout.LayoutParams frameLayoutParams = (FrameLayout.LayoutParams) lin_vertical.getLayoutParams();
        if (full) {
            frameLayoutParams.height = DisplayUtils.dp2px(BaseConstants.mainActivity, 6);
            frameLayoutParams.topMargin = DisplayUtils.dp2px(BaseConstants.mainActivity, 13);
            lin_vertical.setLayoutParams(frameLayoutParams);
            FrameLayout.LayoutParams frameLayoutParams1 = (FrameLayout.LayoutParams) progressPaint.getLayoutParams();
            frameLayoutParams1.height = DisplayUtils.dp2px(BaseConstants.mainActivity, 6);
            frameLayoutParams1.topMargin = DisplayUtils.dp2px(BaseConstants.mainActivity, 13);
            progressPaint.setLayoutParams(frameLayoutParams1);
        } else {
            frameLayoutParams.height = DisplayUtils.dp2px(BaseConstants.mainActivity, 3);
            frameLayoutParams.topMargin = DisplayUtils.dp2px(BaseConstants.mainActivity, 15);
            lin_vertical.setLayoutParams(frameLayoutParams);
            FrameLayout.LayoutParams frameLayoutParams1 = (FrameLayout.LayoutParams) progressPaint.getLayoutParams();
            frameLayoutParams1.height = DisplayUtils.dp2px(BaseConstants.mainActivity, 3);
            frameLayoutParams1.topMargin = DisplayUtils.dp2px(BaseConstants.mainActivity, 15);
            progressPaint.setLayoutParams(frameLayoutParams1);
        }
        // 进度条高度按 CustomSeekbarStyleVertical（6dp）或 CustomSeekbarStyle（3dp）设置，与 lin_vertical 同高（setMinHeight/setMaxHeight 需 API 29）
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            mProgress.setMinHeight(frameLayoutParams.height);
            mProgress.setMaxHeight(frameLayoutParams.height);
        }
    }

    /*
     * 初始化详情页的OnClickListener
     */
    protected void initOnClickListener() {
        // Liking and unliking update the button, tell the page and adjust mLikeNum. mLikeNum must
        // hold a plain integer string, as stored by setLikeAndDiscussNumber, because it is parsed
        // here.
        likeButton.setOnLikeListener(new OnLikeListener() {
            @Override
            public void liked(LikeButton likeButton) {
                likeButton.setLiked(true);
                likeButton.setLikeDrawableRes(R.mipmap.verticalvideo_likeselect);
                if (likeStatus != null) {
                    likeStatus.like("1");
                }
                // Shows the raw incremented count without the 万 formatting used by
                // setLikeAndDiscussNumber; for example 12000 becomes "12001".
                tvLike.setText("" + (Integer.parseInt(mLikeNum) + 1));
                mLikeNum = String.valueOf(Integer.parseInt(mLikeNum) + 1);
            }

            @Override
            public void unLiked(LikeButton likeButton) {
                likeButton.setLiked(false);
                likeButton.setUnlikeDrawableRes(R.mipmap.verticalvideo_like);
                if (likeStatus != null) {
                    likeStatus.like("0");
                }
                // Decrements only while the count is above 0, so the shown count cannot drop below
                // zero.
                if (Integer.parseInt(mLikeNum) > 0) {
                    tvLike.setText("" + (Integer.parseInt(mLikeNum) - 1));
                    mLikeNum = String.valueOf(Integer.parseInt(mLikeNum) - 1);
                }
            }
        });


    }

    /**
     * The background is chosen by orientation: the full image in landscape, the normal image in
     * portrait.
     */
    protected void setRlFullPlayParams() {
        if (isFullScreen_()) {
            rl_fullplay.setBackgroundResource(R.mipmap.verticalvideo_backfull);
        } else {
            rl_fullplay.setBackgroundResource(R.mipmap.verticalvideo_fullbg);
        }

    }

    /*
     * 添加弹幕
     */
    protected void addBarrage(final String barrage, boolean asSelf, int currentPostion) {
        // Creates a right-to-left scrolling danmaku at the given second, converted to milliseconds
        // for setTime; for example 12 becomes 12000. Nothing is added when the factory returns
        // null or the view is missing.
        final BaseDanmaku danmaku = danmakuContext.mDanmakuFactory.createDanmaku(BaseDanmaku.TYPE_SCROLL_RL, danmakuContext);
        if (danmaku != null) {
            danmaku.text = barrage;
            danmaku.padding = 5;
            danmaku.textSize = 60f;
            danmaku.priority = 1;
            danmaku.textColor = Color.WHITE;
            danmaku.setTime(currentPostion * 1000);
            // A white border marks the user's own barrage; setDanmuDisplay later relies on a
            // nonzero borderColor to find these entries.
            if (asSelf) {
                danmaku.borderColor = Color.WHITE;
            }
        }

        if (danmakuView != null && danmaku != null) {
            isAddedDanmu = true;
            danmakuView.addDanmaku(danmaku);
        }
    }

    /*
     * 展示输入弹幕布局
     */
    protected void showEtBarrageRelease() {
        // With the global barrage switch off, the input panel is never shown.
        if (!BaseConstants.bulletSwitch) return;
        if (rl_fullplay != null && rl_fullplay.getVisibility() == View.VISIBLE) {
            rl_fullplay.setVisibility(View.GONE);
        }
        if (mFrProgress != null && mFrProgress.getVisibility() == View.VISIBLE) {
            mFrProgress.setVisibility(View.GONE);
        }
        // The field is made focusable and given focus before showSoftInput, because the input
        // method only opens for a focused view.
        etBarrageRelease.setFocusable(true);
        etBarrageRelease.setFocusableInTouchMode(true);
        etBarrageRelease.requestFocus();
        InputMethodManager inputManager = (InputMethodManager) etBarrageRelease.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(etBarrageRelease, 0);

        // The fullscreen controls are hidden while typing; sendBarrage makes them visible again.
        rlFsBottomControl.setVisibility(View.GONE);
        rl_fs_rightcontrol.setVisibility(View.GONE);

        final RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rlBarrageInput.getLayoutParams();
        // Handler() binds to the calling thread's looper, so this method must run on a thread with
        // one, normally the main thread. The margin reset is delayed 500 ms, and it reuses the
        // same captured params object.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                layoutParams.bottomMargin = 0;
                rlBarrageInput.setLayoutParams(layoutParams);
            }
        }, 500);
        rlBarrageInput.setVisibility(View.VISIBLE);


    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The static notice references are cleared here, and the animation view is released, so
        // none of them keeps the destroyed fragment's views alive.
        rvNotices = null;
        videoNoticeAdapter = null;
        if (ivAudioEllipse != null) {
            ivAudioEllipse.clearAnimation();
            ivAudioEllipse.destroyDrawingCache();
            ivAudioEllipse = null;
        }

    }

    /**
     * The bottom margin is 0 in landscape or when BaseConstants.isVerticalFull is set, and
     * otherwise 20. That 20 is applied as raw pixels, not dp.
     */
    protected void initRlSeekRelativeLayout() {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mRlSeekRelative.getLayoutParams();
        if (isFullScreen_()) {
            layoutParams.bottomMargin = 0;
            mRlSeekRelative.setLayoutParams(layoutParams);
        } else {
            if (BaseConstants.isVerticalFull) {
                layoutParams.bottomMargin = 0;
                mRlSeekRelative.setLayoutParams(layoutParams);
            } else {
                layoutParams.bottomMargin = 20;
                mRlSeekRelative.setLayoutParams(layoutParams);
            }
        }
    }

    /**
     * Landscape orientation of the host activity counts as full screen; a detached fragment, with
     * no activity, reports false.
     */
    public boolean isFullScreen_() {
        Activity mainActivity = getActivity();
        if (mainActivity == null) {
            return false;
        }
        return getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public VerticalVideoDirectoryModel getVerticalVideoDirectoryModel() {
        return mVerticalVideoDirectoryModel;
    }

    /**
     * @description ：全屏返回设置tvName与rlBarrage的透明度为1
     */
    public void setOriginalAlpha() {
        tvName.setTextColor(Color.WHITE);
        tvChapter.setTextColor(Color.WHITE);
        mCurrentTime.setTextColor(Color.WHITE);
        mEndTime.setTextColor(Color.WHITE);
        mTvResolution.setTextColor(Color.WHITE);
        mTvRatio.setTextColor(Color.WHITE);
        rlBarrage.getBackground().setAlpha(255);
        // The theme string is used only in #RRGGBB form, which is 7 characters; for example
        // "#1A2B3C" is parsed, while an 8-digit ARGB string falls back to the theme_color
        // resource.
        if (BaseConstants.THEMECOLOR_STRING.startsWith("#") && BaseConstants.THEMECOLOR_STRING.length() == 7) {
            tvFold.setTextColor (Color.parseColor(BaseConstants.THEMECOLOR_STRING));
        } else {
            tvFold.setTextColor(getResources().getColor(R.color.theme_color));
        }

    }

    /**
     * @description ：设置滑动屏幕时tvName与rlBarrage的透明度
     */
    public void setPageScrollAlpha() {
        // Dims the overlay texts to the video_no_next color and sets the barrage background alpha
        // to 100 of 255, about 39 percent, while the page scrolls.
        tvName.setTextColor(getResources().getColor(R.color.video_no_next));
        tvChapter.setTextColor(getResources().getColor(R.color.video_no_next));
        tvFold.setTextColor(getResources().getColor(R.color.video_no_next));
        mCurrentTime.setTextColor(getResources().getColor(R.color.video_no_next));
        mEndTime.setTextColor(getResources().getColor(R.color.video_no_next));
        mTvResolution.setTextColor(getResources().getColor(R.color.video_no_next));
        mTvRatio.setTextColor(getResources().getColor(R.color.video_no_next));
        rlBarrage.getBackground().setAlpha(100);
    }


    /**
     * Stores the raw strings for later use by the like listener and by setCommentNumbers, then
     * formats each count. Below 10000 the count is shown as is. From 10000 it is divided by 10000
     * and formatted with one decimal plus 万, so 15000 gives "1.5万" and 12345 gives "1.2万".
     */
    public void setLikeAndDiscussNumber(String like, String likeNumber, String discussNumber) {
        mLikeStatus = like;
        mLikeNum = likeNumber;
        mDiscussNum = discussNumber;
        if (tvLike != null) {
            // Non-numeric text, or a value outside the int range, makes parseInt throw; the catch
            // ignores it and the label keeps its previous text.
            if (!TextUtils.isEmpty(likeNumber)) {
                try {
                    if (Integer.parseInt(likeNumber) < 10000) {
                        tvLike.setText(likeNumber);
                    } else {
                        DecimalFormat df = new DecimalFormat("##0.0");
                        String likenum = df.format(Float.parseFloat(likeNumber) / 10000);
                        tvLike.setText(likenum + "万");
                    }
                } catch (Exception ex) {

                }


            }

        }
        if (tvComment != null) {

            if (!TextUtils.isEmpty(discussNumber)) {
                // A comment count containing "native" returns at once, so the like button state
                // below is not updated on that call.
                if (discussNumber.contains("native")) {
                    return;
                }
                try {
                    if (Integer.parseInt(discussNumber) < 10000) {
                        tvComment.setText(discussNumber);
                    } else {
                        DecimalFormat df = new DecimalFormat("##0.0");
                        String discussNum = df.format(Float.parseFloat(discussNumber) / 10000);
                        tvComment.setText(discussNum + "万");
                    }
                } catch (Exception ex) {

                }
            }


        }
        // like must be non-null here. Only the exact string "1" marks the button as liked.
        if (like.equals("1")) {
            likeButton.setLiked(true);
        } else {
            likeButton.setLiked(false);
        }
    }

    public void setLikeStatus(LikeStatus status) {
        this.likeStatus = status;
    }


    @SuppressLint("SetJavaScriptEnabled")
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public void setCommentUrl(final String url) {
        // The panel is built on the UI thread. Each call creates a new WebView with JavaScript
        // enabled, 70 percent of the screen height (1680 px on a 2400 px display), pinned to the
        // bottom of mRootView. commentWebView then refers to the newest one, which is the only one
        // closeCommentOnOutsideTap removes.
        ThreadManager.postTaskToUIHandler(new Runnable() {
            @Override
            public void run() {
                commentWebView = new WebView(getActivity(), null);
                commentWebView.requestFocus();
                commentWebView.setFocusable(true);
                WebSettings settings = commentWebView.getSettings();
                settings.setJavaScriptEnabled(true);
                commentWebView.loadUrl(url);
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, (int) (getResources().getDisplayMetrics().heightPixels * 0.7));
                params.gravity = Gravity.BOTTOM;
                commentWebView.setLayoutParams(params);
                mRootView.addView(commentWebView);
                BaseConstants.isShowCommentPopup = true;

            }
        });
    }

    public void setDirectoryModel(VerticalVideoDirectoryModel verticalVideoDirectoryModel) {
        // Writes the static field, so the directory is shared by every instance and read by
        // showChapterPopwindow.
        mVerticalVideoDirectoryModel = verticalVideoDirectoryModel;
    }

    public void dismissChapterPopwindow() {
        // Dismisses and forgets the popup; with none open, the call does nothing.
        if (chapter_popwindow != null) {
            chapter_popwindow.dismiss();
            chapter_popwindow = null;
        }
    }


    protected void setRlRightControl() {
        if (llFsRightControl != null) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) llFsRightControl.getLayoutParams();
            // Gives the fullscreen right-side controls a 30dp right margin and no other margins.
            layoutParams.setMargins(0, 0, AppUtils.dp2px(getActivity(), 30), 0);
            llFsRightControl.setLayoutParams(layoutParams);

        }
    }


    protected void setLlSeektimeParams() {

        // In vertical full mode a negative 44dp right margin pushes the seek-time row past its
        // parent's right edge; otherwise all margins are zero.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) llSeektime.getLayoutParams();
        if (BaseConstants.isVerticalFull) {
            layoutParams.setMargins(0, 0, -DensityUtil.dip2px(BaseConstants.mainActivity, 44), 0);
        } else {
            layoutParams.setMargins(0, 0, 0, 0);
        }
        llSeektime.setLayoutParams(layoutParams);

    }

    //保存试看/试听信息，并设置试看提示文字
    public void setTrialTypeAndDuration(int position, VerticalVideoItemModel model, AliFragmentVertical aliFragment,
            JalnorioJsonPlayPlayerFragmentVertical jsonFragment) {
        // The item's status, trial type and duration go into static fields shared by all
        // instances; model must be non-null.
        lessonStatus = model.getStatus();
        trialType = model.getTrialType();
        trialDuration = model.getTrialDuration();
        // Text is set only for trial type 1, and any other type leaves tv_try unchanged. For audio
        // with 90 seconds it reads "试听1分钟30秒，学习全部课程内容请 ".
        if (trialType == 1) {
            if (mType.equals("audio")) {
                tv_try.setText("试听" + cal(trialDuration) + "，学习全部课程内容请 ");
            } else {
                tv_try.setText("试看" + cal(trialDuration) + "，学习全部课程内容请 ");
            }
        }
    }

    //判断正常播放时是否显示音频背景图
    public void setVideoType(String type) {
        mType = type;
        // Notch adjustments run only when the screen has a notch and all three views are bound. In
        // landscape the fullscreen barrage box widens to 400dp and the play button and progress
        // get a 48dp left margin; in portrait the progress gets a 10dp left margin.
        if (AndroidLiuHaiUtils.hasNotchScreen(BaseConstants.mainActivity)
                && mPlayPauseButtonFull != null && rlBarrageFull != null && mFrProgress != null) {
            if (isFullScreen_()) {
                RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) mPlayPauseButtonFull.getLayoutParams();
                RelativeLayout.LayoutParams layoutParams_rlbarrage = (RelativeLayout.LayoutParams) rlBarrageFull.getLayoutParams();
                RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) mFrProgress.getLayoutParams();

                layoutParams_rlbarrage.width = DensityUtil.dip2px(BaseConstants.mainActivity, 400);
                rlBarrageFull.setLayoutParams(layoutParams_rlbarrage);
                layoutParams1.setMargins(DensityUtil.dip2px(BaseConstants.mainActivity, 48), 0, 0, 0);
                layoutParams2.setMargins(DensityUtil.dip2px(BaseConstants.mainActivity, 48), 0, 0, 0);
                mPlayPauseButtonFull.setLayoutParams(layoutParams1);
                mFrProgress.setLayoutParams(layoutParams2);
            } else {
                RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) mFrProgress.getLayoutParams();
                layoutParams2.setMargins(DensityUtil.dip2px(BaseConstants.mainActivity, 10), 0, 0, 0);
                mFrProgress.setLayoutParams(layoutParams2);
            }

        }
        // For video the audio animation is hidden; ibAirplay ends up GONE whichever value
        // BaseConstants.userStatus has.
        if (mType.equals("video")) {
            ivAudioEllipse.setVisibility(View.GONE);
            if (!BaseConstants.userStatus) {
                ibAirplay.setVisibility(View.GONE);
            } else {
                ibAirplay.setVisibility(View.GONE);
            }
        } else {
            // For audio the resolution labels are removed. The fullscreen one is only made
            // INVISIBLE, so it keeps its space, and the ratio label's right margin is dropped to
            // 0.
            if (mTvResolutionFull != null && mTvResolution != null) {
                mTvResolution.setVisibility(View.GONE);
                mTvResolutionFull.setVisibility(View.INVISIBLE);
                if (mTvResolutionFull != null && mTvRatioFull != null) {
                    mTvResolutionFull.setVisibility(View.INVISIBLE);
                    ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) mTvRatioFull.getLayoutParams();
                    params.rightMargin = 0;
                    mTvRatioFull.setLayoutParams(params);

                }
            }
            // From here on the views are used without null checks, so they must all be bound
            // before a non-video type is set.
            ivAudioEllipse.setVisibility(View.VISIBLE);
            mTvResolution.setVisibility(View.GONE);
            ibScreenShot.setVisibility(View.GONE);
            ibAirplay.setVisibility(View.GONE);
            // The ratio label is pinned to the right edge, since the resolution label beside it is
            // gone in audio mode.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mTvRatio.getLayoutParams();
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            mTvRatio.setLayoutParams(params);
            mBackGroundView.setVisibility(View.GONE);
        }
    }

    /**
     * 正常播放的时候，显示不能学习区域
     * 需要我们隐藏的控件
     */
    public void showRlAllowLearn() {
        // Runs only when every view it touches is bound. It shows the cannot-learn overlay, drops
        // the click and like listeners and disables both barrage fields; nothing in this class
        // restores them.
        if (judgeNullPointException()) {
            mBackGroundView.setVisibility(View.VISIBLE);
            rlAllowLearn.setVisibility(View.VISIBLE);
            ibShowchaper.setVisibility(View.GONE);
            ivAudioEllipse.setVisibility(View.GONE);
            ibShowchaper.setOnClickListener(null);
            ibBigplay.setOnClickListener(null);
            rlBarrage.setOnClickListener(null);
            rlBarrageFull.setOnClickListener(null);
            likeButton.setOnClickListener(null);
            likeButton.setOnLikeListener(null);
            ibComment.setOnClickListener(null);
            etBarrage.setEnabled(false);
            etBarrageFullscreen.setEnabled(false);
            ibBigplay.setVisibility(View.GONE);
        }

    }

    private boolean judgeNullPointException() {
        // True only when all eleven views used by showRlAllowLearn are non-null.
        boolean allBound = false;
        if (mBackGroundView != null && rlAllowLearn != null && ibShowchaper != null && ivAudioEllipse != null && ibBigplay != null && rlBarrage != null &&
                rlBarrageFull != null && likeButton != null && ibComment != null && etBarrage != null && etBarrageFullscreen != null) {
            allBound = true;
        }
        return allBound;
    }



    /** 完成进度圆环每走 1% 的间隔（毫秒），走满约 3 秒。 */
    protected static final long COMPLETE_STEP_MS = 30;
    /**
     * Action run when the ring fills; set by showCompleteProgressUI.
     */
    private Runnable mCompleteNext;
    /**
     * Runs on the main looper; each message advances the ring by 1 and schedules the next one
     * until 100, so a full ring takes 100 × 30 ms = 3 seconds.
     */
    private final Handler mCompleteHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // 换了条目（isShowCompletionProgress 被清掉）或界面已拆除时不再往下走
            if (!BaseConstants.isShowCompletionProgress || getActivity() == null) {
                hideCompleteProgressUI();
            } else {
                progressBarView.setProgress(progressBarView.getProgress() + 1);
                if (progressBarView.getProgress() < 100) {
                    mCompleteHandler.sendEmptyMessageDelayed(HANDLER_VIDEO_COMPLETE_PROGRESS, COMPLETE_STEP_MS);
                } else if (mCompleteNext != null) {
                    hideCompleteProgressUI();
                    BaseConstants.isShowCompletionProgress = false;
                    mCompleteNext.run();
                }
            }
            return true;
        }
    });

    /**
     * 片尾播完后的完成进度：rlCompletion 里的 progressBarView 从 0 走满，期间没有换条目就执行 next（播放下一个）；
     * next 为 null（没有下一个）时圆环停在满格。
     */
    public void showCompleteProgressUI(Runnable next) {
        // The flag is set before the first tick is posted so that tick does not bail out. Pending
        // ticks from an earlier run are removed first; otherwise two chains would advance the ring
        // twice as fast.
        BaseConstants.isShowCompletionProgress = true;
        mCompleteNext = next;
        progressBarView.setProgress(0);
        rlCompletion.setVisibility(View.VISIBLE);
        mCompleteHandler.removeMessages(HANDLER_VIDEO_COMPLETE_PROGRESS);
        mCompleteHandler.sendEmptyMessageDelayed(HANDLER_VIDEO_COMPLETE_PROGRESS, COMPLETE_STEP_MS);
    }

    public void hideCompleteProgressUI() {
        // Stops further ticks and hides the ring, but leaves the flag and mCompleteNext untouched.
        mCompleteHandler.removeMessages(HANDLER_VIDEO_COMPLETE_PROGRESS);
        rlCompletion.setVisibility(View.GONE);
    }

    /**
     * 目录按钮：底部弹出章节目录（每节一组，RecyclerAdapter）。选中课件时收起目录、置 BaseConstants.isClickChapter，
     * 把它在整个播放列表里的位置（各节课件依次排开，同 CompositeActivity 的 mModelList）交给 callPosition。
     */
    public void showChapterPopwindow(final JalnorioVideoViewVertical.Call_Position callPosition) {
        // Without a directory model there is nothing to show. One MobileOS group is built per
        // section, and the adapter shows them grouped.
        if (mVerticalVideoDirectoryModel == null) {
            return;
        }
        mobileOSes = new ArrayList<>();
        for (VerticalVideoSectionListModel section : mVerticalVideoDirectoryModel.getItemList()) {
            mobileOSes.add(new MobileOS(section.getItemName(), section.getItemList()));
        }
        adapter = new RecyclerAdapter(mobileOSes);
        adapter.setOnItemClickListener(new RecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(VerticalVideoItemModel item) {
                // The flat position adds the item count of each earlier section plus the item's
                // index within its own section. With sections of 3 and 4 items, the second item of
                // the second section gives 3 + 1 = 4. An item found in no section ends at the
                // total count.
                int position = 0;
                for (MobileOS os : mobileOSes) {
                    if (os.getItems().contains(item)) {
                        position += os.getItems().indexOf(item);
                        break;
                    }
                    position += os.getItemCount();
                }
                dismissChapterPopwindow();
                BaseConstants.isClickChapter = true;
                if (callPosition != null) {
                    callPosition.call_position(position);
                }
            }
        });
        recyclerView_chapter = new RecyclerView(getActivity());
        recyclerView_chapter.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView_chapter.setAdapter(adapter);
        // Any popup already open, including one from another instance since the field is static,
        // is closed first. The new popup is 60 percent of the screen height and focusable. With a
        // background set and outside touches allowed, a tap outside dismisses it.
        dismissChapterPopwindow();
        chapter_popwindow = new PopupWindow(recyclerView_chapter, ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (getResources().getDisplayMetrics().heightPixels * 0.6), true);
        chapter_popwindow.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.popwindowchapter)));
        chapter_popwindow.setOutsideTouchable(true);
        chapter_popwindow.showAtLocation(mRootView, Gravity.BOTTOM, 0, 0);
    }

    /**
     * 评论按钮：告诉页面（LikeStatus.openComment），页面再以 commentEventListener 打开评论面板。
     */
    protected void openComment() {
        if (likeStatus != null) {
            likeStatus.openComment();
        }
    }

    /**
     * 评论面板（setCommentUrl）打开后，点面板外的视频区域关闭面板并告诉页面（LikeStatus.closeComment）。
     */
    protected void closeCommentOnOutsideTap() {
        // A one-shot listener: setting it makes the root view clickable, and the first tap removes
        // the listener, resets clickability, destroys the current comment WebView, clears the
        // global flag and informs the page.
        mRootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mRootView.setOnClickListener(null);
                mRootView.setClickable(false);
                if (commentWebView != null) {
                    mRootView.removeView(commentWebView);
                    commentWebView.destroy();
                    commentWebView = null;
                }
                BaseConstants.isShowCommentPopup = false;
                if (likeStatus != null) {
                    likeStatus.closeComment();
                }
            }
        });
    }

    /**
     * 弹幕输入的发送：有内容时作为自己的弹幕加在 seconds 秒处并交给 LikeStatus.sendBarrage（页面收到
     * barrageStr/barrageTime）；然后收起输入，恢复 showEtBarrageRelease 隐藏的控件（rl_fullplay 由播放器按模式恢复）。
     */
    protected void sendBarrage(int seconds) {
        // An empty input adds and sends nothing but still closes the input. The text is used
        // before the field is cleared.
        String barrage = etBarrageRelease.getText().toString();
        if (!TextUtils.isEmpty(barrage)) {
            addBarrage(barrage, true, seconds);
            if (likeStatus != null) {
                likeStatus.sendBarrage(barrage, seconds);
            }
            etBarrageRelease.setText("");
        }
        hideSoftAndGoneBarrageInput();
        // Restores the controls that showEtBarrageRelease hid, including the progress frame.
        rlFsBottomControl.setVisibility(View.VISIBLE);
        rl_fs_rightcontrol.setVisibility(View.VISIBLE);
        mFrProgress.setVisibility(View.VISIBLE);
    }

    /**
     * 载入 VideoConfig.barrageList（playVideoConfig 的 bulletList）：换掉弹幕层上原有的弹幕，每条在它的时间点（秒）
     * 出现，自己发的（loginId 与 curLoginId 相同）带边框。弹幕开关 BaseConstants.bulletSwitch 关着时不显示弹幕层。
     */
    public void setDanMuHasList() {
        // Clears the view's current items and rebuilds them from the global barrage list.
        // TextUtils.equals treats two null login ids as equal, so such entries are drawn as the
        // user's own, with a border.
        danmakuView.getDanmakus().getItems().clear();
        isAddedDanmu = false;
        for (Barrage barrage : VideoConfig.barrageList) {
            addBarrage(barrage.getContent(), TextUtils.equals(barrage.getLoginId(), barrage.getCurLoginId()), barrage.getTimePoint());
        }
        // Barrages are loaded even when the switch is off; only the layer's visibility follows the
        // switch.
        danmakuView.setVisibility(BaseConstants.bulletSwitch ? View.VISIBLE : View.GONE);
        danmakuView.invalidate();
    }

    /**
     * 页面对发出的弹幕的审核结果（playBulletSensitiveState）：state 为假时去掉自己发的、内容为 content 的弹幕；
     * 有 message 时提示出来。
     */
    public void setDanmuDisplay(boolean state, String content, String message) {
        if (!state) {
            // Walks backwards so that removing an entry does not shift the indexes still to be
            // visited. Every bordered entry with the same text is removed, including duplicates.
            for (int i = danmakuView.getDanmakus().getItems().size() - 1; i >= 0; i--) {
                BaseDanmaku danmaku = danmakuView.getDanmakus().getItems().get(i);
                if (danmaku.borderColor != 0 && TextUtils.equals(danmaku.text, content)) {
                    danmakuView.getDanmakus().getItems().remove(i);
                }
            }
            danmakuView.invalidate();
        }
        // The message is shown whether or not the barrage was rejected.
        if (!TextUtils.isEmpty(message)) {
            Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 评论数（commentNumberEventListener）：与点赞数同样显示，10000 及以上以“万”为单位。
     */
    public void setCommentNumbers(String number) {
        // Reuses the stored like status and count, so setLikeAndDiscussNumber must have run
        // earlier with a non-null status.
        setLikeAndDiscussNumber(mLikeStatus, mLikeNum, number);
    }

}
