/*
 * Couples the JalnorioVideoView core with a JalnorioJsonPlayPlayerFragmentVertical whose view it
 * hosts. The fragment's buttons go through this class's onClick, and the core's per-second
 * callback goes through onSecond. Layout and the buy layer are decided by statics:
 * BaseConstants.isVerticalFull, userStatus and viewPagerPosition, and BaseVerticalFragment's trial
 * and lesson fields, so every instance sees the same values. The visibility of rl_tobuy acts as a
 * gate: setData clears it, checkTrial and onCompletion set it, and startPlay refuses to play while
 * it shows.
 */
package com.jalnorio.wtyvideoplayerkit.mediaplayer.videovertical;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.View;

import com.jalnorio.webkit.baselib.constant.BaseConstants;
import com.jalnorio.wtyvideoplayerkit.R;
import com.jalnorio.wtyvideoplayerkit.mediaplayer.JalnorioVideoView;
import com.jalnorio.wtyvideoplayerkit.mediaplayer.model.VerticalVideoDirectoryModel;
import com.jalnorio.wtyvideoplayerkit.mediaplayer.model.VerticalVideoItemModel;

/**
 * 竖屏播放列表的播放器（json 资源与普通地址；m3u8 与转码类型 1 由子类 AliBigVideoPlayViewVertical 播放）：
 * 播放器核心 JalnorioVideoView 上盖一层竖屏界面 JalnorioJsonPlayPlayerFragmentVertical（不带容器加入页面的
 * FragmentManager，再把它的视图放进本视图）。
 * - setData 载入条目：资源地址、条目 id（状态与时间回调都带它）、从 seekTime 秒开始并自动播放（放片头时等片头结束）；
 *   类型（video/audio）、节名与条目名、试看信息交给界面。每秒的位置先更新界面的进度，再报给 setCallBackTime 的回调。
 * - 试看与购买：条目锁定（status 0 且 BaseConstants.userStatus 为假）时，试看类型 1 只能看 trialDuration 秒，
 *   类型 2 可看完整条，其他类型不能看；到点暂停并显示购买层 rl_tobuy。购买层显示时 startPlay 不再播放，
 *   购买按钮交给 setBuyStatus 的回调（页面的 learnPurchaseEventListener）。
 * - 竖屏全屏：界面的“全屏观看”（rl_fullplay）进入、返回（ibBack、购买层的 ibBack_buy）退出：置
 *   BaseConstants.isVerticalFull 并报 toogleScreen(0)/toogleScreen(1)，CompositeActivity 据此换成上下翻页的
 *   VerticalViewPager2 或回到页面上方的小窗。横屏全屏仍由核心的全屏按钮与转屏完成（竖屏全屏时不横屏）。
 * - release：顺序学习不允许学本条目时释放播放器，显示不能学习层。
 * - 目录、点赞、评论、弹幕（做法在界面 BaseVerticalFragment）：点赞经 initOnClickListener 的 likeButton、评论按钮、
 *   弹幕条与发送按钮、页面的评论面板（点面板外关闭）都报给 setLikeStatus 的回调；目录按钮弹出章节目录，选中的条目
 *   交给 setCall_position 的回调；弹幕层 danmakuView 随播放走时（开始、暂停、拖动）。
 */
public class BigVideoPlayViewVertical extends JalnorioVideoView implements View.OnClickListener {
    /**
     * Created once in the constructor by newFragment and used for every view this class touches;
     * it stays in the activity's FragmentManager until onDestroy removes it.
     */
    protected final JalnorioJsonPlayPlayerFragmentVertical mFragment;
    /**
     * Given to the chapter popup and used by showCompleteProgressUI to move to the next item;
     * while it is null, neither can jump.
     */
    protected JalnorioVideoViewVertical.Call_Position mCallPosition;
    /** 进入小窗之前调用的回调（json 播放器的 JsonPipClick，阿里播放器的 AliPipClick）。 */
    protected Runnable mPipClick;
    private toogleScreen mToogleScreen;
    /**
     * The caller's time listener; the wrapper installed in the constructor forwards to it after
     * updating the fragment.
     */
    private JalnorioVideoView.CallBackTime mTimeListener;
    private JalnorioVideoViewVertical.buyStatus mBuyStatus;

    public BigVideoPlayViewVertical(Context context, boolean hideBack) {
        super(context, hideBack);
        // newFragment is overridable and runs before subclass fields are set. The next line casts
        // context to Activity, so any other Context throws ClassCastException.
        mFragment = newFragment();
        ((Activity) context).getFragmentManager().beginTransaction().add(mFragment, null).commitNowAllowingStateLoss();
        // The add above is committed synchronously, so the fragment's view is available here.
        addView(mFragment.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Every view in this array goes to onClick, whose last branch toggles vertical full screen
        // for any view it does not name; a view added here needs its own branch unless it should
        // toggle.
        for (View view : new View[]{mFragment.rl_fullplay, mFragment.ibBack, mFragment.ibBack_buy, mFragment.button_buy, mFragment.tvFold,
                mFragment.ibShowchaper, mFragment.ibComment, mFragment.ivSendBarrage, mFragment.rlBarrage, mFragment.etBarrage,
                mFragment.rlBarrageFull, mFragment.etBarrageFullscreen}) {
            view.setOnClickListener(this);
        }
        // Installed through super because this class's setCallBackTime only stores the caller's
        // listener; the wrapper stays for the life of the view.
        super.setCallBackTime(new JalnorioVideoView.CallBackTime() {
            @Override
            public void call_back_time(String item_id, String time) {
                // time must be an integer string: Integer.parseInt throws NumberFormatException on
                // anything else, for example "12.5".
                onSecond(Integer.parseInt(time));
                if (mTimeListener != null) {
                    mTimeListener.call_back_time(item_id, time);
                }
            }
        });
    }

    protected JalnorioJsonPlayPlayerFragmentVertical newFragment() {
        return new JalnorioJsonPlayPlayerFragmentVertical();
    }

    public void setData(VerticalVideoItemModel model) {
        // Hands the type and trial data to the fragment before locked() and checkTrial below read
        // BaseVerticalFragment's trial fields.
        mFragment.setVideoType(model.getType());
        mFragment.setTrialTypeAndDuration(BaseConstants.viewPagerPosition, model, null, mFragment);
        mFragment.tvChapter.setText(model.getSectionName());
        mFragment.tvName.setText(model.getItemName());
        // Posted so canFold is asked after tvName has taken the new text; tvFold shows only when
        // the name can fold.
        mFragment.tvName.post(new Runnable() {
            @Override
            public void run() {
                mFragment.tvFold.setVisibility(mFragment.tvName.canFold() ? VISIBLE : GONE);
            }
        });
        applyMode(BaseConstants.isVerticalFull);
        String seekTime = model.getSeekTime();
        // null or empty gives 0; "45.8" parses to 45.8 and truncates to 45; non-numeric text
        // throws NumberFormatException.
        int seek = TextUtils.isEmpty(seekTime) ? 0 : (int) Double.parseDouble(seekTime);
        // Clears the previous item's buy layer first, because checkTrial, the autoplay argument
        // and startPlay all depend on it.
        mFragment.rl_tobuy.setVisibility(GONE);
        mFragment.hideCompleteProgressUI();
        mFragment.rl_tryWatch.setVisibility(locked() && BaseVerticalFragment.trialType == 1 ? VISIBLE : GONE);
        // May show the buy layer at once. With trialType 1 and trialDuration 30, a seek of 45
        // passes 45 >= 30, and a locked item with a trial type other than 1 or 2 is blocked at any
        // start position.
        checkTrial(seek);
        // Autoplay is false when checkTrial has just shown the buy layer, so such an item loads
        // without playing.
        setUp(model.getResourceUrl(), model.getItemId(), !getRL_ToBuyVisibility(), seek);
    }

    /**
     * 锁定：条目未开放（status 0）且用户没有学习权限。
     */
    private static boolean locked() {
        return BaseVerticalFragment.lessonStatus == 0 && !BaseConstants.userStatus;
    }

    /**
     * 锁定的条目学到 seconds 秒时：试看类型 1 到了 trialDuration 秒、或不能试看（类型不是 1 也不是 2）就显示购买层。
     */
    private void checkTrial(int seconds) {
        // Type 2 never triggers here; onCompletion handles it when the item ends. With type 1 and
        // trialDuration 60, second 59 passes and second 60 shows the buy layer; every later tick
        // calls setRL_ToBuyVisiable again.
        if (locked() && (BaseVerticalFragment.trialType == 1 ? seconds >= BaseVerticalFragment.trialDuration
                : BaseVerticalFragment.trialType != 2)) {
            setRL_ToBuyVisiable();
        }
    }

    private void onSecond(int seconds) {
        // Progress is seconds * 1000, on the same scale as the duration used as max; second 75
        // sets progress 75000.
        int duration = getDurition();
        mFragment.mProgress.setMax(duration);
        mFragment.mProgress.setProgress(seconds * 1000);
        mFragment.progressPaint.setMax(duration);
        mFragment.progressPaint.setProgress(seconds * 1000);
        mFragment.mCurrentTime.setText(formatTime(seconds * 1000));
        mFragment.mEndTime.setText(formatTime(duration));
        checkTrial(seconds);
    }

    /**
     * 按竖屏全屏（翻页，full 为真）或页面上方的小窗摆放界面：进度条粗细、拖动时间的位置、全屏与返回按钮。
     */
    private void applyMode(boolean full) {
        mFragment.changeLayout(full);
        mFragment.initRlSeekRelativeLayout();
        mFragment.setLlSeektimeParams();
        mFragment.setRlFullPlayParams();
        if (mFragment.isFullScreen_()) {
            mFragment.setRlRightControl();
        }
        // The enter button hides in vertical and core full screen, and the back buttons show only
        // in vertical full screen. mFull also hides in vertical full screen, matching
        // setFullScreen, which ignores requests in that mode.
        mFragment.rl_fullplay.setVisibility(full || mFragment.isFullScreen_() ? GONE : VISIBLE);
        mFragment.ibBack.setVisibility(full ? VISIBLE : GONE);
        mFragment.ibBack_buy.setVisibility(full ? VISIBLE : GONE);
        mFull.setVisibility(full ? GONE : VISIBLE);
    }

    private void toggleVerticalFull() {
        // Flips the shared static first, so that applyMode and the listener read the new mode; the
        // listener gets 0 on entering and 1 on leaving.
        BaseConstants.isVerticalFull = !BaseConstants.isVerticalFull;
        applyMode(BaseConstants.isVerticalFull);
        if (mToogleScreen != null) {
            mToogleScreen.toogleScreen(BaseConstants.isVerticalFull ? 0 : 1);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == mFragment.button_buy) {
            if (mBuyStatus != null) {
                mBuyStatus.buy();
            }
        } else if (v == mFragment.tvFold) {
            mFragment.tvName.setFold(!mFragment.tvName.isFold());
            mFragment.tvFold.setText(mFragment.tvName.isFold() ? R.string.vertical_fold : R.string.vertical_unfold);
        } else if (v == mFragment.ibShowchaper) {
            mFragment.showChapterPopwindow(mCallPosition);
        } else if (v == mFragment.ibComment) {
            mFragment.openComment();
        } else if (v == mFragment.ivSendBarrage) {
            // Passes the position in whole seconds, so 83500 becomes 83, then re-applies the
            // layout.
            mFragment.sendBarrage(getCurrentPosition() / 1000);
            applyMode(BaseConstants.isVerticalFull);
        } else if (v == mFragment.rlBarrage || v == mFragment.etBarrage || v == mFragment.rlBarrageFull || v == mFragment.etBarrageFullscreen) {
            mFragment.showEtBarrageRelease();
        } else {
            // Reached by rl_fullplay, ibBack and ibBack_buy, and by any listened view that no
            // branch above names.
            toggleVerticalFull();
        }
    }

    @Override
    public void setFullScreen(boolean full) {
        // 翻页里的播放器不横屏（它的布局参数不是 MarginLayoutParams）
        if (!BaseConstants.isVerticalFull) {
            super.setFullScreen(full);
        }
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Re-applies the layout after rotation, since rl_fullplay and the right-side controls
        // depend on the fragment's full-screen state.
        applyMode(BaseConstants.isVerticalFull);
    }

    @Override
    public void startPlay() {
        // While the buy layer shows, play requests are dropped; setData hides the layer again for
        // the next item.
        if (!getRL_ToBuyVisibility()) {
            super.startPlay();
        }
    }

    @Override
    public void seekTo(int position) {
        super.seekTo(position);
        // Keeps the danmaku in step and re-checks the trial with position / 1000, so seeking to
        // 90000 with type 1 and trialDuration 60 shows the buy layer.
        mFragment.danmakuView.seekTo(position);
        checkTrial(position / 1000);
    }

    @Override
    protected void reportState(String state) {
        // The danmaku starts from the current position on "4" and pauses on "5" before the state
        // is passed on.
        if (state.equals("4")) {
            mFragment.danmakuView.start(getCurrentPosition());
        } else if (state.equals("5")) {
            mFragment.danmakuView.pause();
        }
        super.reportState(state);
    }

    @Override
    protected void onCompletion() {
        // 可试看整条（试看类型 2）的锁定条目看完时显示购买层，CompositeActivity 见到购买层就不再往下放
        if (locked() && BaseVerticalFragment.trialType == 2) {
            setRL_ToBuyVisiable();
        }
        super.onCompletion();
    }

    @Override
    protected void enterPip() {
        // Runs the JsonPipClick or AliPipClick callback before the core enters picture-in-picture.
        if (mPipClick != null) {
            mPipClick.run();
        }
        super.enterPip();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Activity activity = (Activity) getContext();
        // 页面正在销毁时，界面随它的 FragmentManager 一起销毁
        if (!activity.isDestroyed()) {
            activity.getFragmentManager().beginTransaction().remove(mFragment).commitNowAllowingStateLoss();
        }
    }

    /**
     * 顺序学习不允许学本条目：释放播放器，显示不能学习层。
     */
    public void release() {
        releasePlayer();
        mFragment.showRlAllowLearn();
    }

    public boolean getRL_ToBuyVisibility() {
        return mFragment.rl_tobuy.getVisibility() == VISIBLE;
    }

    /**
     * 显示购买层（试看结束）：暂停（还没准备好的也不再自动播放），收起试看提示。
     */
    public void setRL_ToBuyVisiable() {
        pause();
        mAutoplay = false;
        mFragment.rl_tryWatch.setVisibility(GONE);
        mFragment.rl_tobuy.setVisibility(VISIBLE);
    }

    public int getVideoWidth() {
        // Returns 0 until the core is prepared, without asking the player.
        return mPrepared ? mPlayer.getVideoWidth() : 0;
    }

    public int getVideoHeight() {
        return mPrepared ? mPlayer.getVideoHeight() : 0;
    }

    /**
     * 片头播完（片头状态记为已看）时在提示列表里说明下次跳过片头。
     */
    public void addPlayedHeadVideoNotice() {
        // Reads the static BaseVerticalFragment.videoNoticeAdapter, which must be non-null when
        // this is called.
        BaseVerticalFragment.videoNoticeAdapter.addNotice(getContext().getString(R.string.vertical_notice_head_played));
    }

    /**
     * 学习时长提醒弹出时收起弹幕输入。
     */
    public void setDanmuAndSpeedAndDefitionGone() {
        mFragment.hideSoftAndGoneBarrageInput();
    }

    public void setLikeAndDiscuss(String likeStatus, String likeNumber, String discussNumber) {
        mFragment.setLikeAndDiscussNumber(likeStatus, likeNumber, discussNumber);
    }

    public void setCommentUrl(String url) {
        mFragment.setCommentUrl(url);
        mFragment.closeCommentOnOutsideTap();
    }

    public void setDirectoryModel(VerticalVideoDirectoryModel model) {
        mFragment.setDirectoryModel(model);
    }

    public void dismissChapterPopwindow() {
        mFragment.dismissChapterPopwindow();
    }

    public void setOriginalAlpha() {
        mFragment.setOriginalAlpha();
    }

    public void setPageScrollAlpha() {
        mFragment.setPageScrollAlpha();
    }

    public void setCommentNumbers(String number) {
        mFragment.setCommentNumbers(number);
    }

    public void setDanMuHasList() {
        mFragment.setDanMuHasList();
    }

    public void setDanmuDisplay(boolean state, String content, String message) {
        mFragment.setDanmuDisplay(state, content, message);
    }

    /**
     * 存档的视频（playVideoConfig 的 isArchive 为 "1"，BaseConstants.isFileVideo）可以随意拖动，
     * 同存档的片头片尾可以跳过；下一个条目插入时按它自己的设置重置 dragControl。
     */
    public void setFileVideo() {
        if (BaseConstants.isFileVideo) {
            // Only ever sets dragControl to true; nothing here sets it back to false.
            BaseConstants.dragControl = true;
        }
    }

    /**
     * 片尾播完后显示完成进度，走满后播放列表里的下一个（经 setCall_position 的回调）；已是最后一个时停在满格。
     */
    public void showCompleteProgressUI() {
        // next is fixed when this runs. With viewPagerPosition 2 and viewPagerVideoSize 5, the
        // finished progress calls call_position(3). At position 4, next is 5, so null is passed
        // and the bar stays full; a null mCallPosition also passes null.
        final int next = BaseConstants.viewPagerPosition + 1;
        mFragment.showCompleteProgressUI(next >= BaseConstants.viewPagerVideoSize || mCallPosition == null ? null : new Runnable() {
            @Override
            public void run() {
                mCallPosition.call_position(next);
            }
        });
    }

    /**
     * 竖屏播放器没有课件的返回与全屏按钮：拆除时传入的 null 没有要清的。
     */
    public void setFixBtnCallBack(CourseWareView.FixBtnCallBack callBack) {
    }

    public void setFullScreenCallBack(CourseWareFragment.FullScreenListener callBack) {
    }

    /**
     * 小窗时移动的视图；full 为真时按竖屏全屏（翻页）摆放界面，为假时按页面上方的小窗摆放。
     */
    public void setBigVideoView(View view, boolean full) {
        setBigVideoView(view);
        // Lays out for the given full rather than BaseConstants.isVerticalFull, so the caller
        // decides the mode here.
        applyMode(full);
    }

    @Override
    public void setCallBackTime(JalnorioVideoView.CallBackTime callBackTime) {
        // Only stores the listener: the constructor's wrapper keeps updating the fragment and
        // forwards to it, and null stops the forwarding.
        mTimeListener = callBackTime;
    }

    public void setBuyStatus(JalnorioVideoViewVertical.buyStatus buyStatus) {
        mBuyStatus = buyStatus;
    }

    public void setCall_position(JalnorioVideoViewVertical.Call_Position callPosition) {
        mCallPosition = callPosition;
    }

    /**
     * 界面的点赞、评论、弹幕回调转给 CompositeActivity 的 LikeStatus。
     */
    public void setLikeStatus(final JalnorioVideoViewVertical.LikeStatus likeStatus) {
        // A null likeStatus clears the fragment's listener; otherwise like is forwarded as
        // like_status and the other three calls go through unchanged.
        mFragment.setLikeStatus(likeStatus == null ? null : new BaseVerticalFragment.LikeStatus() {
            @Override
            public void like(String status) {
                likeStatus.like_status(status);
            }

            @Override
            public void openComment() {
                likeStatus.openComment();
            }

            @Override
            public void sendBarrage(String barrage, int type) {
                likeStatus.sendBarrage(barrage, type);
            }

            @Override
            public void closeComment() {
                likeStatus.closeComment();
            }
        });
    }

    public void setToogleScreen(toogleScreen toogleScreen) {
        mToogleScreen = toogleScreen;
    }

    public void setJSonPipClick(final JalnorioVideoViewVertical.JsonPipClick click) {
        // Shares mPipClick with setAliPipClick, so whichever runs last decides what enterPip
        // calls.
        mPipClick = new Runnable() {
            @Override
            public void run() {
                click.json_click();
            }
        };
    }

    /**
     * 竖屏全屏切换：0 进入翻页，1 回到页面上方的小窗。
     */
    public interface toogleScreen {
        void toogleScreen(int orientation);
    }

}
