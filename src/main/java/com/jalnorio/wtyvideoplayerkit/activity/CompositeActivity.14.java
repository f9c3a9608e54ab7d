package com.jalnorio.wtyvideoplayerkit.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import androidx.annotation.RequiresApi;
import androidx.viewpager.widget.PagerAdapter;
import com.jalnorio.webkit.baselib.constant.BaseConstants;
import com.jalnorio.wtyvideoplayerkit.audioplayer.OnMusicListener;
import com.jalnorio.wtyvideoplayerkit.download.model.MCSectionModel;
import com.jalnorio.wtyvideoplayerkit.learnrecord.LearnRecordManager;
import com.jalnorio.wtyvideoplayerkit.mediaplayer.AliBigVideoPlayView;
import com.jalnorio.wtyvideoplayerkit.mediaplayer.AliJalnorioVideoView;
import com.jalnorio.wtyvideoplayerkit.mediaplayer.BigVideoPlayView;
import com.jalnorio.wtyvideoplayerkit.mediaplayer.JalnorioVideoView;
import com.jalnorio.wtyvideoplayerkit.mediaplayer.model.VerticalVideoDirectoryModel;
import com.jalnorio.wtyvideoplayerkit.mediaplayer.model.VerticalVideoItemModel;
import com.jalnorio.wtyvideoplayerkit.mediaplayer.model.VerticalVideoSectionListModel;
import com.jalnorio.wtyvideoplayerkit.mediaplayer.videotitle.AliBigVideoPlayViewTitle;
import com.jalnorio.wtyvideoplayerkit.mediaplayer.videotitle.AliJalnorioVideoViewTitle;
import com.jalnorio.wtyvideoplayerkit.mediaplayer.videotitle.BigVideoPlayViewTitle;
import com.jalnorio.wtyvideoplayerkit.mediaplayer.videotitle.JalnorioVideoViewTitle;
import com.jalnorio.wtyvideoplayerkit.mediaplayer.videovertical.AliBigVideoPlayViewVertical;
import com.jalnorio.wtyvideoplayerkit.mediaplayer.videovertical.AliJalnorioVideoViewVertical;
import com.jalnorio.wtyvideoplayerkit.mediaplayer.videovertical.BigVideoPlayViewVertical;
import com.jalnorio.wtyvideoplayerkit.mediaplayer.videovertical.JalnorioVideoViewVertical;
import com.jalnorio.wtyvideoplayerkit.mediaplayer.videovertical.barrage.Barrage;
import com.jalnorio.wtyvideoplayerkit.newthreevideomodule.play.SmThreeVideoPlayViewVertical;
import com.jalnorio.wtyvideoplayerkit.quantity.UZModuleListener;
import com.jalnorio.wtyvideoplayerkit.quantity.VideoConfig;
import com.jalnorio.wtyvideoplayerkit.utils.DataFactory;
import com.jalnorio.wtyvideoplayerkit.utils.Tools;
import com.jalnorio.wtyvideoplayerkit.widget.VerticalViewPager2;
import com.whatyplugin.base.utils.DensityUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Bridge activity whose jsmethod_* methods take a JSONObject from the calling module. Several
 * player view variants are held, and any of them may be null, so each method acts only on the ones
 * that are set.
 */
public class CompositeActivity extends Activity implements View.OnClickListener, UZModuleListener, Animation.AnimationListener, Handler.Callback {

    private InfoReceiver infoReceiver;
    private BigVideoPlayView mBigVideoPlayView;
    private AliBigVideoPlayView mAliBigVideoPlayView;
    private BigVideoPlayViewTitle mBigVideoPlayViewTitle;
    private BigVideoPlayViewVertical mBigVideoPlayViewVertical;
    private AliBigVideoPlayViewTitle mAliBigVideoPlayViewTitle;
    private AliBigVideoPlayViewVertical mAliBigVideoPlayViewVertical;
    private SmThreeVideoPlayViewVertical smThreeVideoPlayViewVertical;
    private static String type;
    private int h;
    private int w;
    private VerticalVideoDirectoryModel mVerticalVideoDirectoryModel;
    private PagerAdapter mPagerAdapter;
    private VerticalViewPager2 mVerticalViewPager;
    private List<View> mViewPagerViews;
    private List<VerticalVideoItemModel> mModelList;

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
                BaseConstants.userStatus = true;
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
     * type is static and shared across instances. "video" pauses only the non-vertical players,
     * "audio" sends Paused with an empty Bundle, and any other value does nothing.
     */
    public void jsmethod_pause() {
        if (!TextUtils.equals(type, "video")) {
            if (TextUtils.equals(type, "audio")) {
                Tools.getInstance().musicListener.changedState(OnMusicListener.MusicPlayState.Paused, new Bundle());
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
            JSONObject msg = new JSONObject();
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
}
