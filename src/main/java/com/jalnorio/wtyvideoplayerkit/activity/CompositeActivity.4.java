package com.jalnorio.wtyvideoplayerkit.activity;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import androidx.annotation.RequiresApi;

import com.jalnorio.JalnorioIsHeader;
import com.jalnorio.webkit.baselib.constant.BaseConstants;
import com.jalnorio.webkit.baselib.utils.AndroidLiuHaiUtils;
import com.jalnorio.webkit.baselib.utils.HiddenAnimUtils;
import com.jalnorio.webkit.wtymainframekit.utils.SharedPreferencesUtil;
import com.jalnorio.wtyvideoplayerkit.mediaplayer.model.VerticalVideoDirectoryModel;
import com.jalnorio.wtyvideoplayerkit.mediaplayer.model.VerticalVideoItemModel;
import com.jalnorio.wtyvideoplayerkit.mediaplayer.model.VideoItemModel;
import com.jalnorio.wtyvideoplayerkit.mediaplayer.videovertical.BigVideoPlayViewVertical;
import com.jalnorio.wtyvideoplayerkit.mediaplayer.videovertical.JalnorioVideoViewVertical;
import com.jalnorio.wtyvideoplayerkit.quantity.UZModuleListener;
import com.jalnorio.wtyvideoplayerkit.quantity.VideoConfig;
import com.jalnorio.wtyvideoplayerkit.srtnew.SubtitlesCoding;
import com.jalnorio.wtyvideoplayerkit.utils.Tools;
import com.jalnorio.wtyvideoplayerkit.widget.VerticalViewPager2;
import com.jalnorio.wtyvideoplayerkit.window.floatwindow.PIPWindowManager;
import com.whatyplugin.base.utils.DensityUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Hosts the vertical video player beside a WebView. Player events are pushed to the page as JSON
 * through javascript:receiveAPPData.
 */
public class CompositeActivity extends Activity implements UZModuleListener, Animation.AnimationListener, Handler.Callback, View.OnClickListener {

    private VerticalViewPager2 mVerticalViewPager;
    private WebView mWebView;
    private RelativeLayout container_activity;
    private RelativeLayout videoVerticalViewPagerLayout;
    private int originalHeight;

    private static String type;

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
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(w, h);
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
                        JSONObject resultInfo = new JSONObject();
                        JSONObject sizeValue = new JSONObject();
                        try {
                            JSONObject sizeInfo = new JSONObject();
                            sizeValue = new JSONObject();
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

    /**
     * 大视频播放器
     */
    private BigVideoPlayViewVertical mBigVideoPlayViewVertical;

    /**
     * 视频集合
     **/
    private List<VerticalVideoItemModel> mModelList;

    private static VideoItemModel mPlayerCreditsModel;
    private int leftInfo, h, w;
    private VerticalVideoDirectoryModel mVerticalVideoDirectoryModel;

}
