/*
 * Layers the list UI over the two-track player it inherits. The base class drives playback and
 * calls back through three hooks: onTime each second for bullets, mayPlay before any start for the
 * purchase lock, and onToogle on full-screen changes. Every button reports outward only through
 * the listener objects stored by the setters, and does nothing beyond its own panel when a
 * listener is null. Shared state lives in static BaseConstants flags that this view both reads
 * (bulletSwitch, userStatus, isFileVideo) and writes (isVerticalFull, isShowCommentPopup). Call
 * the setters before the user can interact, since events fired earlier are dropped.
 */
package com.jalnorio.wtyvideoplayerkit.newthreevideomodule.play;

import android.content.Context;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalnorio.webkit.baselib.constant.BaseConstants;
import com.jalnorio.wtyvideoplayerkit.R;
import com.jalnorio.wtyvideoplayerkit.learnrecord.model.VUEQueryLearnRecordModel;
import com.jalnorio.wtyvideoplayerkit.mediaplayer.JalnorioVideoView;
import com.jalnorio.wtyvideoplayerkit.mediaplayer.model.VerticalVideoDirectoryModel;
import com.jalnorio.wtyvideoplayerkit.mediaplayer.model.VerticalVideoItemModel;
import com.jalnorio.wtyvideoplayerkit.mediaplayer.model.VerticalVideoSectionListModel;
import com.jalnorio.wtyvideoplayerkit.mediaplayer.videovertical.barrage.Barrage;
import com.jalnorio.wtyvideoplayerkit.newthreevideomodule.play.common.ThreeVideoBaseViewVertical;
import com.jalnorio.wtyvideoplayerkit.quantity.VideoConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * 竖屏列表里的三分屏条目（video_video、video_image）：两路画面和播放见 ThreeVideoBaseViewVertical，这里是
 * 列表播放器的其余部分，每项取最简单的"记下并显示"：
 * - 全屏切换：主视频全屏时 BaseConstants.isVerticalFull 置真并 toogle(0)（列表铺满），退出时 toogle(1)；
 *   转屏和全屏经 ScreenOrientation 报出；反馈按钮、学习记录提示条、小窗用主视频的。
 * - 章节：按钮打开右侧的目录（setDirectoryModel 的各节条目，当前条目选中），打开、关闭时调 showChapter、
 *   hideChapter；点一条关闭目录并经 Call_Position 报出它在整个列表中的序号；dismissChapterPopwindow 关闭目录。
 * - 点赞、评论：setLikeAndDiscuss / setCommentNumbers 显示状态和数目；点赞切换状态并报 like_status("1"/"0")，
 *   点评论报 openComment；setCommentUrl 在评论面板打开该页，关闭面板报 closeComment。
 * - 弹幕：setDanmuHasList 取 VideoConfig.barrageList，开着弹幕（BaseConstants.bulletSwitch）时在各条的秒数显示；
 *   输入框发送时报 sendBarrage(内容, 当前秒)；setDanmuDisplay 显示审核结果：通过显示 content，否则显示 message。
 * - setFileVideo：归档视频（BaseConstants.isFileVideo）不显示互动条；setPageScrollAlpha / setOriginalAlpha
 *   在滑动列表时把互动条调暗、复原。
 * - 购买：目录里本条目 status 为 0 且没有 userStatus 时锁定：显示购买面板、不播放；面板上的按钮报 buyStatus.buy()。
 */
public class SmThreeVideoPlayViewVertical extends ThreeVideoBaseViewVertical {
    /**
     * These views all come from three_video_extras, which the constructor inflates on top of the
     * base layout, so they sit above both video tracks.
     */
    private final View mBar, mChapterPanel, mCommentPanel, mToBuy;
    private final TextView mLike, mComment, mBullet;
    private final LinearLayout mChapterList;
    private final WebView mCommentWeb;
    /**
     * Holds this view's own copy of the bullet list and starts empty, so no bullets show until
     * setDanmuHasList is called.
     */
    private List<Barrage> mBarrages = new ArrayList<>();

    private ToogleScreen mToogleScreen;
    private showChapter mShowChapter;
    private hideChapter mHideChapter;
    private LikeStatus mLikeStatus;
    private Call_Position mCallPosition;
    private buyStatus mBuyStatus;

    /**
     * One shared instance, so showBullet can cancel a pending hide before posting a new one.
     */
    private final Runnable mHideBullet = new Runnable() {
        @Override
        public void run() {
            mBullet.setVisibility(GONE);
        }
    };

    public SmThreeVideoPlayViewVertical(Context context) {
        super(context);
        // Inflating with this as root appends the extras after the base layout's children, which
        // keeps them drawn in front.
        LayoutInflater.from(context).inflate(R.layout.three_video_extras, this);
        mBar = findViewById(R.id.three_bar);
        mChapterPanel = findViewById(R.id.three_chapter_panel);
        mCommentPanel = findViewById(R.id.three_comment_panel);
        mToBuy = findViewById(R.id.three_tobuy);
        mLike = findViewById(R.id.three_like);
        mComment = findViewById(R.id.three_comment);
        mBullet = findViewById(R.id.three_bullet);
        mChapterList = findViewById(R.id.three_chapter_list);
        mCommentWeb = findViewById(R.id.three_comment_web);
        mCommentWeb.getSettings().setJavaScriptEnabled(true);
        findViewById(R.id.three_chapter).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same button opens and closes the chapter panel; closing goes through
                // dismissChapterPopwindow so hideChapter is reported in one place only.
                if (mChapterPanel.getVisibility() == VISIBLE) {
                    dismissChapterPopwindow();
                } else {
                    mChapterPanel.setVisibility(VISIBLE);
                    if (mShowChapter != null) {
                        mShowChapter.showChapter();
                    }
                }
            }
        });
        mLike.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selected state doubles as the like state; it is flipped first, so the value
                // reported below is the new state.
                showLike(!mLike.isSelected());
                if (mLikeStatus != null) {
                    mLikeStatus.like_status(mLike.isSelected() ? "1" : "0");
                }
            }
        });
        mComment.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mLikeStatus != null) {
                    mLikeStatus.openComment();
                }
            }
        });
        // Clears the global comment-popup flag that setCommentUrl raised, then notifies the
        // listener.
        findViewById(R.id.three_comment_close).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mCommentPanel.setVisibility(GONE);
                BaseConstants.isShowCommentPopup = false;
                if (mLikeStatus != null) {
                    mLikeStatus.closeComment();
                }
            }
        });
        ((EditText) findViewById(R.id.three_barrage)).setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Spaces are trimmed, so input made only of spaces counts as empty and is not
                // sent.
                String text = v.getText().toString().trim();
                // Returning false for other actions or empty text lets the keyboard handle them as
                // usual, and the box keeps its text.
                if (actionId != EditorInfo.IME_ACTION_SEND || text.isEmpty()) {
                    return false;
                }
                // The box is cleared before reporting, so it ends up empty even when no listener
                // is set.
                v.setText("");
                if (mLikeStatus != null) {
                    // Milliseconds are divided down to whole seconds, for example 65400 becomes
                    // 65.
                    mLikeStatus.sendBarrage(text, mMain.getCurrentPosition() / 1000);
                }
                return true;
            }
        });
        findViewById(R.id.three_buy).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mBuyStatus != null) {
                    mBuyStatus.buy();
                }
            }
        });
    }

    @Override
    protected void onToogle(final int flag) {
        // Flag 1 means full screen; any other value clears the global full-screen flag.
        BaseConstants.isVerticalFull = flag == 1;
        // 转屏时视图树正在分发配置变化，换父视图放到分发之后
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mToogleScreen != null) {
                    // The value is inverted for the listener: entering full screen (flag 1)
                    // reports 0, and leaving it reports 1.
                    mToogleScreen.toogle(flag == 1 ? 0 : 1);
                }
            }
        });
    }

    @Override
    protected boolean mayPlay() {
        return !getRL_ToBuyVisibility();
    }

    @Override
    protected void onTime(int second) {
        // Times must match to the exact second. Several bullets on the same second each call
        // showBullet, so only the last one stays on screen.
        if (BaseConstants.bulletSwitch) {
            for (Barrage barrage : mBarrages) {
                if (barrage.getTimePoint() == second) {
                    showBullet(barrage.getContent());
                }
            }
        }
    }

    /**
     * Shows one line for three seconds. A new call replaces the text and restarts the three
     * seconds, because the pending hide is removed before a new one is posted.
     */
    private void showBullet(String text) {
        mBullet.setText(text);
        mBullet.setVisibility(VISIBLE);
        mHandler.removeCallbacks(mHideBullet);
        mHandler.postDelayed(mHideBullet, 3000);
    }

    public void setDirectoryModel(VerticalVideoDirectoryModel model) {
        // Old rows are removed first, so a null model or null item list leaves an empty chapter
        // list.
        mChapterList.removeAllViews();
        if (model == null || model.getItemList() == null) {
            return;
        }
        int position = 0;
        for (VerticalVideoSectionListModel section : model.getItemList()) {
            for (VerticalVideoItemModel item : section.getItemList()) {
                // The index runs across all sections. With sections of 2 and 3 items, the first
                // item of the second section gets 2.
                final int index = position++;
                TextView row = new TextView(getContext());
                row.setPadding(16, 16, 16, 16);
                row.setText(item.getItemName());
                // Matches against mItemId, which setData copies from BaseConstants.currentItemId,
                // so this should be called after setData.
                boolean current = TextUtils.equals(item.getItemId(), mItemId);
                // The current item's row gets the highlight color that the like button also uses
                // when selected.
                row.setTextColor(current ? 0xFF21C761 : 0xFFFFFFFF);
                row.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismissChapterPopwindow();
                        if (mCallPosition != null) {
                            mCallPosition.call_position(index);
                        }
                    }
                });
                mChapterList.addView(row);
                // Locking needs the current item, status 0 and a false userStatus. It shows the
                // buy panel and pauses; later starts are then refused through mayPlay.
                if (current && item.getStatus() == 0 && !BaseConstants.userStatus) {
                    mToBuy.setVisibility(VISIBLE);
                    pause();
                }
            }
        }
    }

    public void dismissChapterPopwindow() {
        // Does nothing when the panel is already hidden, so hideChapter is reported only once for
        // each opening.
        if (mChapterPanel.getVisibility() == VISIBLE) {
            mChapterPanel.setVisibility(GONE);
            if (mHideChapter != null) {
                mHideChapter.hideChapter();
            }
        }
    }

    public boolean getRL_ToBuyVisibility() {
        return mToBuy.getVisibility() == VISIBLE;
    }

    private void showLike(boolean liked) {
        mLike.setSelected(liked);
        mLike.setTextColor(liked ? 0xFF21C761 : 0xFFFFFFFF);
    }

    public void setLikeAndDiscuss(String likeStatus, String likeNumber, String discussNumber) {
        // Only the exact string "1" counts as liked; null or any other value shows not liked.
        showLike("1".equals(likeStatus));
        // The count is formatted into the three_like string resource, and a null count goes in as
        // it is.
        mLike.setText(getContext().getString(R.string.three_like, likeNumber));
        setCommentNumbers(discussNumber);
    }

    public void setCommentNumbers(String number) {
        mComment.setText(getContext().getString(R.string.three_comment, number));
    }

    public void setCommentUrl(String url) {
        // An empty or null url is ignored: the panel stays as it is and the popup flag is not
        // raised.
        if (!TextUtils.isEmpty(url)) {
            mCommentWeb.loadUrl(url);
            mCommentPanel.setVisibility(VISIBLE);
            BaseConstants.isShowCommentPopup = true;
        }
    }

    public void setDanmuHasList() {
        // The list is copied, so later changes to VideoConfig.barrageList have no effect until
        // this is called again.
        mBarrages = new ArrayList<>(VideoConfig.barrageList);
    }

    public void setDanmuDisplay(boolean state, String content, String message) {
        // With state false the message is shown in place of the content, using the same
        // three-second bullet line.
        showBullet(state ? content : message);
    }

    public void setFileVideo() {
        // Reads the global flag when called, so set BaseConstants.isFileVideo first.
        mBar.setVisibility(BaseConstants.isFileVideo ? GONE : VISIBLE);
    }

    public void setOriginalAlpha() {
        mBar.setAlpha(1f);
    }

    public void setPageScrollAlpha() {
        mBar.setAlpha(0.4f);
    }

    public void setRecordsListData(VUEQueryLearnRecordModel.DataBean data) {
        mMain.setRecordsListData(data);
    }

    /**
     * 小窗时移进窗口的视图；isShow 不影响三分屏。
     */
    public void setBigVideoView(SmThreeVideoPlayViewVertical view, boolean isShow) {
        // Handed to the main track only; the screen track is not involved.
        mMain.setBigVideoView(view);
    }

    public void setFeedBack(final FeedBack feedBack) {
        // Wraps this view's FeedBack in the player core's interface; a null listener clears it on
        // the main track.
        mMain.setFeedBack(feedBack == null ? null : new JalnorioVideoView.FeedBack() {
            @Override
            public void feed() {
                feedBack.feed();
            }
        });
    }

    public void setOrientation(final ScreenOrientation orientation) {
        // Orientation changes come from the main track only, and are adapted the same way as
        // FeedBack.
        mMain.setOrientation(orientation == null ? null : new JalnorioVideoView.ScreenOrientation() {
            @Override
            public void orientationChange(boolean isVertical) {
                orientation.orientationChange(isVertical);
            }
        });
    }

    public void setBuyStatus(buyStatus buyStatus) {
        mBuyStatus = buyStatus;
    }

    public void setCall_position(Call_Position callPosition) {
        mCallPosition = callPosition;
    }

    public void setHideChapter(hideChapter hideChapter) {
        mHideChapter = hideChapter;
    }

    public void setShowChapter(showChapter showChapter) {
        mShowChapter = showChapter;
    }

    public void setLikeStatus(LikeStatus likeStatus) {
        mLikeStatus = likeStatus;
    }

    public void setToogleScreen(ToogleScreen toogleScreen) {
        mToogleScreen = toogleScreen;
    }

    /**
     * Receives the flat index of a tapped chapter row, counted across all sections from 0.
     */
    public interface Call_Position {
        void call_position(int position);
    }

    public interface FeedBack {
        void feed();
    }

    /**
     * like_status gets "1" or "0" after a tap; sendBarrage gets the trimmed text and the main
     * track's time in whole seconds.
     */
    public interface LikeStatus {
        void closeComment();
        void like_status(String num);
        void openComment();
        void sendBarrage(String barrageStr, int barrageTime);
    }

    public interface ScreenOrientation {
        void orientationChange(boolean isVertical);
    }

    /**
     * Receives 0 on entering full screen and 1 on leaving it, the inverse of the onToogle flag.
     */
    public interface ToogleScreen {
        void toogle(int current);
    }

    public interface buyStatus {
        void buy();
    }

    public interface hideChapter {
        void hideChapter();
    }

    public interface showChapter {
        void showChapter();
    }

}
