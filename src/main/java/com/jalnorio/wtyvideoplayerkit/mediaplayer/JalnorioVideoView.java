/*
 * Drives one android.media.MediaPlayer rendered into a TextureView and keeps a control bar, a
 * notice line and subtitles in step with it. Each setUp releases the previous player and builds a
 * new one. Preparation runs asynchronously, and onPrepared applies the pending seek and decides
 * whether to start, so startPlay and seekTo calls made earlier are only recorded. Progress,
 * subtitles and the time callback are refreshed by a one-second tick on the main-thread handler,
 * which runs only while playing. Static BaseConstants fields are shared with the rest of the app:
 * the farthest position watched, the subtitle text, and the pause, drag, PiP and title flags.
 */
package com.jalnorio.wtyvideoplayerkit.mediaplayer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.jalnorio.JalnorioIsHeader;
import com.jalnorio.webkit.baselib.constant.BaseConstants;
import com.jalnorio.wtyvideoplayerkit.R;
import com.jalnorio.wtyvideoplayerkit.learnrecord.model.VUEQueryLearnRecordModel;
import com.jalnorio.wtyvideoplayerkit.utils.LogUtil;
import com.jalnorio.wtyvideoplayerkit.window.floatwindow.PIPWindowManager;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 播放器核心：一个 TextureView 和一个 android.media.MediaPlayer，带控制条（播放/暂停、进度、时间、全屏、
 * 返回、反馈、小窗）、提示条和字幕。单个视频（BigVideoPlayView、AliBigVideoPlayView）、片头片尾
 * （videotitle 下的播放器）和竖屏播放器都继承它，不另写一份。
 *
 * 子类用的接口：
 * - setUp(url, itemId, autoplay, seekSeconds) 载入资源：请求头取 JalnorioIsHeader；以 "json" 结尾的地址先读出
 *   其中的 LD/HD/SD 地址（依次优先）。准备好后跳到 seekSeconds；startPlay 已调用过，或 autoplay 且没有在放片头时开始播放。
 * - startPlay / pause / seekTo(毫秒) / isPlaying / getCurrentPosition / getDurition（毫秒）/ getItemID / onDestroy。
 * - 状态经 CallBackState（name 是条目 id）报出："1" 载入、"3" 准备好、"4" 播放、"5" 暂停、"7" 播放完毕、"0" 出错。
 *   子类可覆盖 getCallBackState（阿里播放器用静态回调）、onCompletion（片头片尾改报 "9"/"10" 和 "8"）、onToogleScreen。
 * - 播放时每秒经 CallBackTime 报当前秒数；拖动进度条开始、结束时经 BigseekStart、BigseekState 报秒数。
 *   BaseConstants.dragControl 为 false 时只能拖到看过的最远处 BaseConstants.LargestTime（毫秒）。
 * - setFullScreen：全屏按钮和横竖屏变化都走这里，请求横/竖屏、铺满或恢复原来的大小，报 onToogleScreen(1/0) 和 ScreenOrientation。
 * - 小窗按钮（BaseConstants.isSupportPIP 时显示）把 setBigVideoView 给的视图移进 PIPWindowManager 的窗口，
 *   BaseConstants.isInPip 置真；回来时 CompositeActivity 调 gone_pipLayout 恢复控制条。
 * - 字幕取 BaseConstants.sub（SRT 文本，SubtitlesCoding 写入）；setRecordsListData 在提示条显示本条目上次学到的位置。
 */
public class JalnorioVideoView extends RelativeLayout implements TextureView.SurfaceTextureListener {
    /**
     * Matches an SRT timing line such as 00:01:02,500 --> 00:01:04,000. Groups 1-4 are the start
     * hours, minutes, seconds and milliseconds, and groups 5-8 are the end; either a comma or a
     * dot may come before the milliseconds.
     */
    private static final Pattern SRT_TIME = Pattern.compile(
            "(\\d+):(\\d+):(\\d+)[,.](\\d+)\\s*-->\\s*(\\d+):(\\d+):(\\d+)[,.](\\d+)");

    /**
     * All UI work, the tick and the notice timeout run here; the background JSON thread posts back
     * through it.
     */
    protected final Handler mHandler = new Handler(Looper.getMainLooper());
    protected MediaPlayer mPlayer;
    /**
     * True only between onPrepared and releasePlayer; the getters and seekTo check it before
     * touching mPlayer.
     */
    protected boolean mPrepared;
    /**
     * Set by startPlay before preparation finishes, so onPrepared starts playback.
     */
    private boolean mPlayWhenReady;
    protected boolean mAutoplay;
    /**
     * Start position in seconds, applied in onPrepared; a seekTo before preparation overwrites it.
     */
    private int mSeekSeconds;
    private String mItemId;
    private boolean mFullScreen;
    /**
     * Width, height, left margin and top margin, saved when entering full screen and restored on
     * leaving.
     */
    private int[] mSmallLayout;
    private final boolean mHideBack;
    /**
     * False in title mode, which means no control bar, no PiP button, and no full-screen toggle on
     * configuration changes.
     */
    private boolean mControls = true;
    private View mBigView;
    /**
     * Kept so that a player created after the texture became available can still be attached to
     * it.
     */
    private Surface mSurface;

    /**
     * The subtitle text last parsed; the SRT is parsed again only when BaseConstants.sub changes.
     */
    private String mSubSource;
    /**
     * Parallel to mSubTexts: entry i holds the start and end of cue i in milliseconds.
     */
    private final List<long[]> mSubTimes = new ArrayList<>();
    private final List<String> mSubTexts = new ArrayList<>();

    protected final ImageView mBack;
    protected final TextView mPlayBtn, mTime, mFull, mPip, mFeedBtn, mNotice, mSubtitle, mSkip;
    protected final SeekBar mSeek;
    protected final View mBar;

    private CallBackState mCallBackState;
    private CallBackTime mCallBackTime;
    private BigseekStart mSeekStart;
    private BigseekState mSeekState;
    private FeedBack mFeedBack;
    private ObtainState mObtainState;
    private ScreenOrientation mOrientation;

    // 播放中每秒刷新进度、字幕，并报当前时间
    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            // The tick reposts itself only while playing, so pausing or completion ends the loop,
            // and start posts it again. A position of 65432 ms is reported as "65".
            if (isPlaying()) {
                int position = mPlayer.getCurrentPosition();
                showProgress(position);
                if (mCallBackTime != null) {
                    mCallBackTime.call_back_time(mItemId, String.valueOf(position / 1000));
                }
                mHandler.postDelayed(this, 1000);
            }
        }
    };

    private final Runnable mHideNotice = new Runnable() {
        @Override
        public void run() {
            mNotice.setVisibility(GONE);
        }
    };

    public JalnorioVideoView(Context context, boolean hideBack) {
        super(context);
        mHideBack = hideBack;
        setBackgroundColor(0xFF000000);
        LayoutInflater.from(context).inflate(R.layout.player_video_view, this);
        ((TextureView) findViewById(R.id.player_texture)).setSurfaceTextureListener(this);
        mBack = findViewById(R.id.fixed_back_to);
        mPlayBtn = findViewById(R.id.player_play);
        mTime = findViewById(R.id.player_time);
        mFull = findViewById(R.id.player_full);
        mPip = findViewById(R.id.player_pip);
        mFeedBtn = findViewById(R.id.player_feedback);
        mNotice = findViewById(R.id.player_notice);
        mSubtitle = findViewById(R.id.player_subtitle);
        mSkip = findViewById(R.id.player_skip);
        mSeek = findViewById(R.id.player_seek);
        mBar = findViewById(R.id.player_bar);
        mBack.setVisibility(hideBack ? GONE : VISIBLE);
        mBack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // 全屏时先退出全屏，否则离开播放页
                if (mFullScreen) {
                    setFullScreen(false);
                } else {
                    ((Activity) getContext()).finish();
                }
            }
        });
        mPlayBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // 用户点的暂停记在 BaseConstants.isPaused，回到前台时不自动续播
                BaseConstants.isPaused = isPlaying();
                // isPaused records whether this tap paused playback: it is true when the video was
                // playing and false when the tap starts playback.
                if (BaseConstants.isPaused) {
                    pause();
                } else {
                    startPlay();
                }
            }
        });
        mFull.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setFullScreen(!mFullScreen);
            }
        });
        mFeedBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Relies on the button being visible only after setFeedBack has set a callback.
                mFeedBack.feed();
            }
        });
        mPip.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                enterPip();
            }
        });
        mSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // While dragging, only the time text follows the thumb; the actual seek waits for
                // the release in onStopTrackingTouch.
                if (fromUser) {
                    mTime.setText(formatTime(progress) + "/" + formatTime(getDurition()));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (mSeekStart != null) {
                    // Reports the position from before the drag, in whole seconds.
                    mSeekStart.startSeek(getCurrentPosition() / 1000);
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Example with dragging limited: LargestTime 90000 and a release at 120000 seek to
                // 90000 and report 90 seconds.
                int to = seekBar.getProgress();
                // 不允许拖动时只能拖到看过的最远处
                if (!BaseConstants.dragControl && to > BaseConstants.LargestTime) {
                    to = (int) BaseConstants.LargestTime;
                }
                seekTo(to);
                if (mSeekState != null) {
                    mSeekState.seekComplete(to / 1000);
                }
            }
        });
    }

    /**
     * 片头片尾用：只留"跳过"（BaseConstants.isAllowSikp 时显示），不跟随横竖屏。
     */
    protected void setTitleMode(OnClickListener skip) {
        // Must be called before setUp, because setUp reads mControls to decide whether the skip
        // and PiP buttons show.
        mControls = false;
        mBar.setVisibility(GONE);
        mBack.setVisibility(GONE);
        mSkip.setOnClickListener(skip);
    }

    /**
     * 载入资源，见类注释。
     */
    public void setUp(final String url, String itemId, boolean autoplay, int seekSeconds) {
        // Dropping the previous player and its tick first also clears mPrepared, so until the new
        // onPrepared, calls are only recorded.
        releasePlayer();
        mItemId = itemId;
        mAutoplay = autoplay;
        mSeekSeconds = seekSeconds;
        mPlayWhenReady = false;
        // Skip shows only in title mode when skipping is allowed; PiP shows only outside title
        // mode and when it is supported.
        mSkip.setVisibility(!mControls && BaseConstants.isAllowSikp ? VISIBLE : GONE);
        mPip.setVisibility(mControls && BaseConstants.isSupportPIP ? VISIBLE : GONE);
        mPlayBtn.setText(R.string.player_play);
        mSeek.setEnabled(true);
        mSeek.setProgress(0);
        // Kept in a final local so the background JSON thread can tell whether this player is
        // still the current one.
        final MediaPlayer player = new MediaPlayer();
        mPlayer = player;
        // If the texture is not ready yet, onSurfaceTextureAvailable attaches the surface later.
        if (mSurface != null) {
            player.setSurface(mSurface);
        }
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mPrepared = true;
                // Seek bar units are milliseconds, matching getDuration and seekTo.
                mSeek.setMax(mp.getDuration());
                if (mSeekSeconds > 0) {
                    mp.seekTo(mSeekSeconds * 1000);
                }
                // Shows the start position at once, even while the seek may still be in progress.
                showProgress(mSeekSeconds * 1000);
                reportState("3");
                // 放片头时主视频只准备不播放，等片头结束后 startPlay
                if (mPlayWhenReady || (mAutoplay && !BaseConstants.isPlayingVideoHead)) {
                    start();
                }
            }
        });
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mHandler.removeCallbacks(mTick);
                // Snaps the bar to the end before the overridable hook reports completion.
                showProgress(getDurition());
                mPlayBtn.setText(R.string.player_play);
                JalnorioVideoView.this.onCompletion();
            }
        });
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                LogUtil.e("JalnorioVideoView", "play error " + what + "/" + extra + " " + url);
                reportState("0");
                // Returning true marks the error as handled, so MediaPlayer does not also call the
                // completion listener.
                return true;
            }
        });
        reportState("1");
        if (url != null && url.endsWith("json")) {
            // json 资源：后台读出其中的清晰度地址再播放
            new Thread(new Runnable() {
                @Override
                public void run() {
                    String real = url;
                    try {
                        JSONObject json = new JSONObject(new String(readUrl(url), "UTF-8"));
                        // Each non-empty key overwrites the previous one, so LD wins over HD and
                        // HD over SD. If reading fails or no key is set, the JSON address itself
                        // is played.
                        for (String key : new String[]{"SD", "HD", "LD"}) {
                            if (!TextUtils.isEmpty(json.optString(key))) {
                                real = json.optString(key);
                            }
                        }
                    } catch (Exception e) {
                        LogUtil.e("JalnorioVideoView", "json resource " + url + ": " + e);
                    }
                    final String source = real;
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Drops the result if setUp or onDestroy has replaced or released this
                            // player in the meantime.
                            if (player == mPlayer) {
                                prepare(source);
                            }
                        }
                    });
                }
            }).start();
        } else {
            prepare(url);
        }
    }

    private void prepare(String url) {
        try {
            // Once prepareAsync is reached, either onPrepared or the error listener follows; a
            // failure before that point reports "0" right away.
            mPlayer.setDataSource(getContext(), Uri.parse(url), headers());
            mPlayer.prepareAsync();
        } catch (Exception e) {
            LogUtil.e("JalnorioVideoView", "cannot open " + url + ": " + e);
            reportState("0");
        }
    }

    /**
     * JalnorioIsHeader 里的自定义请求头（没有时为空）。
     */
    public static Map<String, String> headers() {
        Map<String, String> headers = new HashMap<>();
        // Key i is paired with value i, and a later duplicate key replaces the earlier value; if
        // either list is null the map is empty.
        if (JalnorioIsHeader.header_key_list != null && JalnorioIsHeader.header_value_list != null) {
            for (int i = 0; i < JalnorioIsHeader.header_key_list.size(); i++) {
                headers.put(JalnorioIsHeader.header_key_list.get(i), JalnorioIsHeader.header_value_list.get(i));
            }
        }
        return headers;
    }

    /**
     * 读出地址（http、https 或 file）的全部内容，带自定义请求头。
     */
    public static byte[] readUrl(String url) throws IOException {
        // Blocks on I/O, so setUp calls it off the main thread; the whole body is held in memory.
        URLConnection connection = new URL(url).openConnection();
        for (Map.Entry<String, String> header : headers().entrySet()) {
            connection.setRequestProperty(header.getKey(), header.getValue());
        }
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            // Copies 8192-byte chunks until read returns no more data.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }

    private void start() {
        mPlayer.start();
        mPlayBtn.setText(R.string.player_pause);
        // Removing first keeps a single tick pending, so repeated starts do not multiply the
        // updates.
        mHandler.removeCallbacks(mTick);
        mHandler.postDelayed(mTick, 1000);
        reportState("4");
    }

    public void startPlay() {
        // There is nothing to start before the first setUp or after onDestroy.
        if (mPlayer == null) {
            return;
        }
        // Before preparation only the wish is stored; when the video is already playing nothing
        // happens, and no second "4" is reported.
        if (!mPrepared) {
            mPlayWhenReady = true;
        } else if (!mPlayer.isPlaying()) {
            start();
        }
    }

    public void pause() {
        // Clears a request left by startPlay; the autoplay flag still applies in onPrepared.
        mPlayWhenReady = false;
        if (isPlaying()) {
            mPlayer.pause();
            mHandler.removeCallbacks(mTick);
            mPlayBtn.setText(R.string.player_play);
            reportState("5");
        }
    }

    /**
     * @param position 毫秒；还没准备好时记下，准备好后再跳
     */
    public void seekTo(int position) {
        if (mPrepared) {
            mPlayer.seekTo(position);
            showProgress(position);
        } else {
            // Truncated to whole seconds: 12500 becomes 12 and is applied as 12000 in onPrepared.
            mSeekSeconds = position / 1000;
        }
    }

    public boolean isPlaying() {
        // Checking mPrepared first means a released or unprepared player is never queried.
        return mPrepared && mPlayer.isPlaying();
    }

    public int getCurrentPosition() {
        return mPrepared ? mPlayer.getCurrentPosition() : 0;
    }

    public int getDurition() {
        return mPrepared ? mPlayer.getDuration() : 0;
    }

    public String getItemID() {
        return mItemId;
    }

    public ImageView getFixed_back_to() {
        return mBack;
    }

    public boolean isFullScreen() {
        return mFullScreen;
    }

    /**
     * 进入小窗、全屏时移动的视图（通常就是播放器自己）。
     */
    public void setBigVideoView(View view) {
        mBigView = view;
    }

    public void onDestroy() {
        releasePlayer();
        // Also drops a pending notice hide and anything else posted to this handler.
        mHandler.removeCallbacksAndMessages(null);
    }

    protected void releasePlayer() {
        mHandler.removeCallbacks(mTick);
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
        mPrepared = false;
    }

    /**
     * 播放完毕，报 "7"。
     */
    protected void onCompletion() {
        reportState("7");
    }

    protected CallBackState getCallBackState() {
        return mCallBackState;
    }

    protected void reportState(String state) {
        // Goes through getCallBackState so a subclass override, such as the static Ali callback,
        // receives every report; the item id is passed as the name.
        CallBackState callBackState = getCallBackState();
        if (callBackState != null) {
            callBackState.call_back_state(mItemId, state);
        }
    }

    /**
     * 全屏切换时交给子类的 toogleScreen 回调：1 全屏，0 小屏。
     */
    protected void onToogleScreen(int flag) {
    }

    public void setFullScreen(boolean full) {
        // The guard also stops recursion: the orientation request leads to onConfigurationChanged,
        // which calls back here with the same value and returns. Nothing changes while the player
        // sits in the PiP window.
        if (full == mFullScreen || BaseConstants.isInPip) {
            return;
        }
        // The context must be an Activity, as it must be for the back button.
        mFullScreen = full;
        ((Activity) getContext()).setRequestedOrientation(full ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) getLayoutParams();
        if (lp != null) {
            if (full) {
                // Restoring later sets the right and bottom margins to 0; leaving full screen
                // without a saved size keeps the current size.
                mSmallLayout = new int[]{lp.width, lp.height, lp.leftMargin, lp.topMargin};
                lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
                lp.setMargins(0, 0, 0, 0);
            } else if (mSmallLayout != null) {
                lp.width = mSmallLayout[0];
                lp.height = mSmallLayout[1];
                lp.setMargins(mSmallLayout[2], mSmallLayout[3], 0, 0);
            }
            setLayoutParams(lp);
        }
        if (full) {
            // Draws above the sibling views in the same parent.
            bringToFront();
        }
        mFull.setText(full ? R.string.player_exit_full : R.string.player_full);
        mBack.setVisibility(full || mHideBack ? GONE : VISIBLE);
        onToogleScreen(full ? 1 : 0);
        if (mOrientation != null) {
            // Receives true when entering full screen and false when leaving it.
            mOrientation.orientationChange(full);
        }
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // 页面的 toggleFullScreen 或转屏：横屏即全屏
        if (mControls) {
            setFullScreen(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE);
        }
    }

    protected void enterPip() {
        // Without overlay permission this only opens the settings screen, so the user must tap
        // again after granting it.
        if (!Settings.canDrawOverlays(getContext())) {
            // 小窗需要悬浮窗权限，先去设置里打开
            getContext().startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:" + getContext().getPackageName())));
            return;
        }
        // The view is taken out of its current parent before it goes to the window, since a view
        // can have only one parent; that parent must be a ViewGroup.
        View view = mBigView != null ? mBigView : this;
        // Set before the move so setFullScreen ignores requests while the player is in the window.
        BaseConstants.isInPip = true;
        mBar.setVisibility(GONE);
        mBack.setVisibility(GONE);
        mNotice.setVisibility(GONE);
        ((ViewGroup) view.getParent()).removeView(view);
        PIPWindowManager.getInstance().addViewLayout(view);
    }

    /**
     * 离开小窗：恢复控制条和返回按钮。
     */
    public void gone_pipLayout() {
        mBar.setVisibility(VISIBLE);
        // Back stays hidden in full screen or when the player was built with hideBack.
        mBack.setVisibility(mFullScreen || mHideBack ? GONE : VISIBLE);
    }

    public void visableNoticeLayout(boolean visible) {
        mNotice.setVisibility(visible ? VISIBLE : GONE);
        // Removing the pending hide means each show restarts the five-second timer.
        mHandler.removeCallbacks(mHideNotice);
        if (visible) {
            mHandler.postDelayed(mHideNotice, 5000);
        }
    }

    /**
     * 学习记录：提示条显示本条目学到的最远处（秒）。
     */
    public void setRecordsListData(VUEQueryLearnRecordModel.DataBean data) {
        // -1 means there is no record for this item, and the notice stays as it was. With end
        // times 30 and 95 for this item, it shows 01:35.
        int last = -1;
        if (data != null && data.getRecords() != null) {
            for (VUEQueryLearnRecordModel.DataBean.RecordsBean record : data.getRecords()) {
                if (TextUtils.equals(record.getItemID(), mItemId)) {
                    last = Math.max(last, record.getEndTime());
                }
            }
        }
        if (last >= 0) {
            mNotice.setText(getContext().getString(R.string.player_last_learn, formatTime(last * 1000)));
            visableNoticeLayout(true);
        }
    }

    private void showProgress(int position) {
        // Raising LargestTime here sets the limit that onStopTrackingTouch checks when dragging is
        // restricted.
        if (position > BaseConstants.LargestTime) {
            BaseConstants.LargestTime = position;
        }
        mSeek.setProgress(position);
        mTime.setText(formatTime(position) + "/" + formatTime(getDurition()));
        showSubtitle(position);
    }

    private void showSubtitle(int position) {
        String sub = BaseConstants.sub;
        if (sub != null && !sub.equals(mSubSource)) {
            mSubSource = sub;
            mSubTimes.clear();
            mSubTexts.clear();
            // Blocks are split on blank lines after carriage returns are removed. A block without
            // a timing line is skipped, and the cue text is everything after the timing line,
            // trimmed.
            for (String block : sub.replace("\r", "").split("\n\\s*\n")) {
                Matcher m = SRT_TIME.matcher(block);
                if (m.find()) {
                    mSubTimes.add(new long[]{srtMillis(m, 1), srtMillis(m, 5)});
                    mSubTexts.add(block.substring(m.end()).trim());
                }
            }
        }
        String text = "";
        // Later cues overwrite earlier ones, so among overlapping cues the last match is shown;
        // with no match the line is hidden.
        for (int i = 0; i < mSubTimes.size(); i++) {
            if (mSubTimes.get(i)[0] <= position && position <= mSubTimes.get(i)[1]) {
                text = mSubTexts.get(i);
            }
        }
        mSubtitle.setText(text);
        mSubtitle.setVisibility(text.isEmpty() ? GONE : VISIBLE);
    }

    private static long srtMillis(Matcher m, int group) {
        // 01:02:03,450 gives ((1*60+2)*60+3)*1000+450 = 3723450. The fraction digits are read as a
        // plain number, so ",45" counts as 45 ms.
        return ((Long.parseLong(m.group(group)) * 60 + Long.parseLong(m.group(group + 1))) * 60
                + Long.parseLong(m.group(group + 2))) * 1000 + Long.parseLong(m.group(group + 3));
    }

    protected static String formatTime(int millis) {
        // Minutes are not wrapped into hours: 3723450 ms is 3723 s and shows as 62:03.
        int seconds = millis / 1000;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        // Attaches to the current player if there is one; setUp attaches the surface to players
        // created later.
        mSurface = new Surface(surfaceTexture);
        if (mPlayer != null) {
            mPlayer.setSurface(mSurface);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        // Returning true lets the TextureView release the SurfaceTexture once the player has been
        // detached from it.
        if (mPlayer != null) {
            mPlayer.setSurface(null);
        }
        mSurface.release();
        mSurface = null;
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
    }

    public void setCallBackState(CallBackState callBackState) {
        mCallBackState = callBackState;
    }

    public void setCallBackTime(CallBackTime callBackTime) {
        mCallBackTime = callBackTime;
    }

    public void setSeekStart(BigseekStart seekStart) {
        mSeekStart = seekStart;
    }

    public void setSeekState(BigseekState seekState) {
        mSeekState = seekState;
    }

    /**
     * 反馈按钮只在设置了反馈回调时显示（CompositeActivity 在 BaseConstants.isFeedBack 时设置）。
     */
    public void setFeedBack(FeedBack feedBack) {
        mFeedBack = feedBack;
        mFeedBtn.setVisibility(feedBack != null ? VISIBLE : GONE);
    }

    public void setObtainState(ObtainState obtainState) {
        mObtainState = obtainState;
    }

    public void setOrientation(ScreenOrientation orientation) {
        mOrientation = orientation;
    }

    public interface BigseekStart {
        void startSeek(long time);
    }

    public interface BigseekState {
        void seekComplete(long seek_time);
    }

    public interface CallBackState {
        void call_back_state(String name, final String stateValue);
    }

    public interface CallBackTime {
        void call_back_time(String item_id, String time);
    }

    public interface FeedBack {
        void feed();
    }

    public interface ObtainState {
        void obtainState(int state, boolean isHead);
    }

    public interface ScreenOrientation {
        void orientationChange(boolean isVertical);
    }
}
