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
import com.jalnorio.webkit.baselib.constant.BaseConstants;
import com.jalnorio.webkit.baselib.utils.AndroidLiuHaiUtils;
import com.jalnorio.webkit.baselib.utils.HiddenAnimUtils;
import com.jalnorio.wtyvideoplayerkit.mediaplayer.model.VerticalVideoDirectoryModel;
import com.jalnorio.wtyvideoplayerkit.mediaplayer.model.VerticalVideoItemModel;
import com.jalnorio.wtyvideoplayerkit.mediaplayer.model.VideoItemModel;
import com.jalnorio.wtyvideoplayerkit.mediaplayer.videovertical.AliBigVideoPlayViewVertical;
import com.jalnorio.wtyvideoplayerkit.mediaplayer.videovertical.AliJalnorioVideoViewVertical;
import com.jalnorio.wtyvideoplayerkit.mediaplayer.videovertical.CourseWareView;
import com.jalnorio.wtyvideoplayerkit.quantity.UZModuleListener;
import com.jalnorio.wtyvideoplayerkit.quantity.VideoConfig;
import com.jalnorio.wtyvideoplayerkit.widget.VerticalViewPager2;
import com.jalnorio.wtyvideoplayerkit.window.floatwindow.PIPWindowManager;
import com.whatyplugin.base.utils.DensityUtil;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Hosts a web page, a vertical video player and courseware, and reports player events to the page
 * through receiveAPPData with a JSON argument.
 */
public class CompositeActivity extends Activity implements View.OnClickListener, UZModuleListener, Animation.AnimationListener, Handler.Callback {
    private WebView mWebView;
    private VerticalViewPager2 mVerticalViewPager;
    private List<VerticalVideoItemModel> mModelList;
    private AliBigVideoPlayViewVertical mAliBigVideoPlayViewVertical;

    private int w = 0;
    private int h = 0;
    private int leftInfo;
    private VerticalVideoDirectoryModel mVerticalVideoDirectoryModel;
    private RelativeLayout container_activity;

    /**
     * Static fields are shared by every instance of this activity in the process.
     */
    private static VideoItemModel mPlayerCreditsModel;
    private static String type;

    //竖向课件
    private CourseWareView coursewareView;
    private RelativeLayout videoVerticalViewPagerLayout;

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
            ViewGroup.MarginLayoutParams layoutParams = new RelativeLayout.LayoutParams(w, h);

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
                    layoutParams.setMargins(leftInfo, (int) height, 0, 0);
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
                        JSONObject jsondata = new JSONObject();
                        JSONObject mydata = new JSONObject();
                        try {
                            JSONObject message = new JSONObject();
                            mydata = new JSONObject();
                            message.put("videoHeight", h);
                            mydata.put("type", "sizeEventListenerEvent");
                            mydata.put("message", message);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        mWebView.loadUrl("javascript:receiveAPPData(" + mydata + ")");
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

                            JSONObject fdata = new JSONObject();
                            JSONObject message = new JSONObject();
                            try {
                                message.put("type", "playerEventListenerEvent");
                                // This is always true inside this branch, so a "9" is reported to
                                // the page as state "7".
                                if (state.equals("7") || state.equals("9")) {
                                    fdata.put("state", "7");
                                }
                                message.put("message", fdata);
                            } catch (Exception e) {

                            }

                            mWebView.loadUrl("javascript:receiveAPPData(" + message + ")");
                            selectIndexPathEventSuccess(BaseConstants.viewPagerPosition, itemModel.getItemID());
                        }
                    }

                    // This runs for every state that reaches here, so for "7"/"9" the page gets a
                    // second event whose message has no state, while other states carry their own
                    // value.
                    JSONObject fdata = new JSONObject();
                    JSONObject message = new JSONObject();
                    try {
                        message.put("type", "playerEventListenerEvent");
                        if (!state.equals("7") && !state.equals("9")) {
                            fdata.put("state", state);
                        }
                        message.put("message", fdata);
                    } catch (Exception e) {

                    }
                    mWebView.loadUrl("javascript:receiveAPPData(" + message + ")");
                }
            }
        });

        // These shared flags are reset after every call, whether or not a new player was built.
        BaseConstants.ThreeVideoIsShow = false;
        VideoConfig.videoShow = true;
    }

    /**
     * Last portrait player height in dp, used to restore the player after PIP or full mode.
     */
    private int originalHeight = 0;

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

}
