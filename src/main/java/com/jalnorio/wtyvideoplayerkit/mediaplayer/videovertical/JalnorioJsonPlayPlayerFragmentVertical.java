/*
 * Inflates the vertical player overlay, stores each child view in the inherited fields, then wires
 * up the danmaku layer, the notice list and the click listeners. Every lookup runs first because
 * the setup steps after it call methods on those fields. A field whose id is missing from the
 * layout stays null and fails where it is first used. The fragment keeps no state of its own:
 * every field, parser and initOnClickListener are inherited from BaseVerticalFragment.
 */
package com.jalnorio.wtyvideoplayerkit.mediaplayer.videovertical;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.jalnorio.wtyvideoplayerkit.R;
import com.jalnorio.wtyvideoplayerkit.mediaplayer.videovertical.danmaku.danmaku.model.android.DanmakuContext;

/**
 * 竖屏播放器盖在画面上的界面（布局 vertical_player_fragment）：绑定 BaseVerticalFragment 的视图，由
 * BigVideoPlayViewVertical 加入页面并驱动（标题、试看提示、购买层、不能学习层、竖屏全屏切换、进度、弹幕层）。
 * 建好时弹幕层已 prepare、提示列表已接上 VideoNoticeAdapter、点赞按钮已由 initOnClickListener 接好。
 * 阿里竖屏播放器用的 AliFragmentVertical 是同一个界面。
 */
public class JalnorioJsonPlayPlayerFragmentVertical extends BaseVerticalFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because a fragment returns its view and the framework attaches it
        // to container itself; attaching it here as well would give the view a parent twice.
        View view = inflater.inflate(R.layout.vertical_player_fragment, container, false);
        mRootView = view.findViewById(R.id.vertical_root);
        mBackGroundView = view.findViewById(R.id.vertical_background);
        danmakuView = view.findViewById(R.id.vertical_danmaku);
        ivAudioEllipse = view.findViewById(R.id.vertical_audio_ellipse);
        ibBack = view.findViewById(R.id.vertical_back);
        rvNotices = view.findViewById(R.id.vertical_notices);
        ibBigplay = view.findViewById(R.id.vertical_bigplay);
        rl_fullplay = view.findViewById(R.id.vertical_fullplay);
        rl_fs_rightcontrol = view.findViewById(R.id.vertical_fs_rightcontrol);
        llFsRightControl = view.findViewById(R.id.vertical_right_buttons);
        ibAirplay = view.findViewById(R.id.vertical_airplay);
        ibScreenShot = view.findViewById(R.id.vertical_screenshot);
        ibShowchaper = view.findViewById(R.id.vertical_chapter);
        likeButton = view.findViewById(R.id.vertical_like);
        tvLike = view.findViewById(R.id.vertical_like_number);
        ibComment = view.findViewById(R.id.vertical_comment);
        tvComment = view.findViewById(R.id.vertical_comment_number);
        rlFsBottomControl = view.findViewById(R.id.vertical_fs_bottom);
        tvChapter = view.findViewById(R.id.vertical_section_name);
        tvName = view.findViewById(R.id.vertical_name);
        tvFold = view.findViewById(R.id.vertical_fold);
        rlBarrage = view.findViewById(R.id.vertical_barrage);
        etBarrage = view.findViewById(R.id.vertical_et_barrage);
        rlBarrageFull = view.findViewById(R.id.vertical_barrage_full);
        etBarrageFullscreen = view.findViewById(R.id.vertical_et_barrage_full);
        mRlSeekRelative = view.findViewById(R.id.vertical_seek_relative);
        llSeektime = view.findViewById(R.id.vertical_seektime);
        mCurrentTime = view.findViewById(R.id.vertical_current_time);
        mEndTime = view.findViewById(R.id.vertical_end_time);
        mTvResolution = view.findViewById(R.id.vertical_resolution);
        mTvRatio = view.findViewById(R.id.vertical_ratio);
        mFrProgress = view.findViewById(R.id.vertical_fr_progress);
        lin_vertical = view.findViewById(R.id.vertical_progress_line);
        mProgress = view.findViewById(R.id.vertical_progress);
        progressPaint = view.findViewById(R.id.vertical_progress_paint);
        rlBarrageInput = view.findViewById(R.id.vertical_barrage_input);
        etBarrageRelease = view.findViewById(R.id.vertical_et_barrage_release);
        ivSendBarrage = view.findViewById(R.id.vertical_send_barrage);
        rl_tryWatch = view.findViewById(R.id.vertical_try_watch);
        tv_try = view.findViewById(R.id.vertical_try);
        rlCompletion = view.findViewById(R.id.vertical_completion);
        progressBarView = view.findViewById(R.id.vertical_completion_progress);
        rlAllowLearn = view.findViewById(R.id.vertical_allow_learn);
        rl_tobuy = view.findViewById(R.id.rl_tobuy);
        ibBack_buy = view.findViewById(R.id.ib_back_buy);
        button_buy = view.findViewById(R.id.button_buy);

        // Made before the danmaku layer is prepared; its mDanmakuFactory returns blank BaseDanmaku
        // objects, and the caller fills in their fields.
        danmakuContext = new DanmakuContext();
        // prepare copies every item that the inherited parser's parse() returns into danmakuView
        // and redraws. A null result from parse() loads nothing. The danmaku clock does not run
        // until start is called.
        danmakuView.prepare(parser);
        // The adapter starts empty; each notice added later through addNotice shows for
        // VideoNoticeAdapter.SHOW_MS.
        videoNoticeAdapter = new VideoNoticeAdapter();
        // A RecyclerView shows nothing without a layout manager, so it is set before the adapter.
        // A vertical LinearLayoutManager stacks notices top to bottom in the order they were
        // added.
        rvNotices.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        rvNotices.setAdapter(videoNoticeAdapter);
        // Called last, so every listener is attached to a view already found above.
        initOnClickListener();
        return view;
    }

}
