package com.jalnorio.wtyvideoplayerkit.activity;
import android.app.Activity;
import android.app.FragmentManager;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.webkit.WebView;
import androidx.annotation.RequiresApi;
import com.jalnorio.webkit.baselib.constant.BaseConstants;
import com.jalnorio.webkit.baselib.utils.AndroidLiuHaiUtils;
import com.jalnorio.webkit.baselib.utils.HiddenAnimUtils;
import com.jalnorio.webkit.baselib.widget.AndroidBug5497Workaround;
import com.jalnorio.webkit.baselib.widget.AndroidBug5497WorkaroundOld;
import com.jalnorio.wtyvideoplayerkit.R;
import com.jalnorio.wtyvideoplayerkit.audioplayer.AudioPlayService;
import com.jalnorio.wtyvideoplayerkit.fragment.MediaAndWebFragment;
import com.jalnorio.wtyvideoplayerkit.learnrecord.model.VUEQueryLearnRecordModel;
import com.jalnorio.wtyvideoplayerkit.mediaplayer.AliBigVideoPlayView;
import com.jalnorio.wtyvideoplayerkit.mediaplayer.AliJalnorioVideoView;
import com.jalnorio.wtyvideoplayerkit.mediaplayer.BigVideoPlayView;
import com.jalnorio.wtyvideoplayerkit.mediaplayer.JalnorioVideoView;
import com.jalnorio.wtyvideoplayerkit.mediaplayer.model.VerticalVideoDirectoryModel;
import com.jalnorio.wtyvideoplayerkit.mediaplayer.model.VideoItemModel;
import com.jalnorio.wtyvideoplayerkit.mediaplayer.videovertical.AliBigVideoPlayViewVertical;
import com.jalnorio.wtyvideoplayerkit.mediaplayer.videovertical.BigVideoPlayViewVertical;
import com.jalnorio.wtyvideoplayerkit.newthreevideomodule.play.SmThreeVideoPlayViewVertical;
import com.jalnorio.wtyvideoplayerkit.newthreevideomodule.play.common.ThreeVideoBaseViewVertical;
import com.jalnorio.wtyvideoplayerkit.quantity.UZModuleListener;
import com.jalnorio.wtyvideoplayerkit.quantity.VideoConfig;
import com.jalnorio.wtyvideoplayerkit.utils.DataFactory;
import com.whatyplugin.base.utils.DensityUtil;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.Timer;
import java.util.TimerTask;
import okhttp3.OkHttpClient;
import org.json.JSONException;
import org.json.JSONObject;

public class CompositeActivity extends Activity implements View.OnClickListener, UZModuleListener, Animation.AnimationListener, Handler.Callback {
    public MediaAndWebFragment mediaAndWebFragment;
    private static String type;
    private WebView mWebView;
    private TimerTask mFaceDetectionTask;
    private Timer mFaceDetectionTimer;
    private Context mContext;
    private BigVideoPlayView mBigVideoPlayView;
    private AliBigVideoPlayView mAliBigVideoPlayView;
    private BigVideoPlayViewVertical mBigVideoPlayViewVertical;
    private AliBigVideoPlayViewVertical mAliBigVideoPlayViewVertical;
    private SmThreeVideoPlayViewVertical smThreeVideoPlayViewVertical;

    private boolean isViewPagerInit = false;
    private int mViewPagerLastPosition = 0;

    private boolean hasDaoHang;
    private String wb_url;
    private int currentVideoType;
    private int originalHeight;
    private InfoReceiver infoReceiver;
    private Handler mCompleteCircleProgressHandler;

    private VerticalVideoDirectoryModel mVerticalVideoDirectoryModel;
    private static VideoItemModel mPlayerCreditsModel;


    public void jsmethod_updatePlayerLayout(JSONObject jsonObject) {
        boolean isDropDown = jsonObject.optBoolean("isDropDown");

        // Audio playback and head or foot clip playback never resize the player. The method also
        // returns when the vertical player for the current type has not been created yet. Any
        // currentVideoType other than 0 or 1 leaves the layout untouched.
        if (type.equals("audio") || BaseConstants.isPlayingVideoHead || BaseConstants.isPlayingVideoFoot) {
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
            testOpenAudioPlayer(bundle);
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
            mCompleteCircleProgressHandler.removeMessages(10001);
            mCompleteCircleProgressHandler = null;
        }
        destroySnap();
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
}
