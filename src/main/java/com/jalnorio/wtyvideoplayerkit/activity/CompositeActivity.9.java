package com.jalnorio.wtyvideoplayerkit.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.webkit.WebView;
import com.jalnorio.webkit.baselib.constant.BaseConstants;
import com.jalnorio.wtyvideoplayerkit.audioplayer.JalnorioAudioView;
import com.jalnorio.wtyvideoplayerkit.dialog.ContinueStudyDialog;
import com.jalnorio.wtyvideoplayerkit.dialog.DialogOnClickListener;
import com.jalnorio.wtyvideoplayerkit.dialog.OnTwoBtnOnClickListener;
import com.jalnorio.wtyvideoplayerkit.dialog.SerialOrderLearningDialog;
import com.jalnorio.wtyvideoplayerkit.fragment.AudioPlayerFragment;
import com.jalnorio.wtyvideoplayerkit.mediaplayer.AliBigVideoPlayView;
import com.jalnorio.wtyvideoplayerkit.mediaplayer.BigVideoPlayView;
import com.jalnorio.wtyvideoplayerkit.mediaplayer.model.VerticalVideoDirectoryModel;
import com.jalnorio.wtyvideoplayerkit.mediaplayer.model.VerticalVideoItemModel;
import com.jalnorio.wtyvideoplayerkit.mediaplayer.videotitle.AliBigVideoPlayViewTitle;
import com.jalnorio.wtyvideoplayerkit.mediaplayer.videotitle.BigVideoPlayViewTitle;
import com.jalnorio.wtyvideoplayerkit.mediaplayer.videovertical.AliBigVideoPlayViewVertical;
import com.jalnorio.wtyvideoplayerkit.mediaplayer.videovertical.BigVideoPlayViewVertical;
import com.jalnorio.wtyvideoplayerkit.mediaplayer.videovertical.CourseWareView;
import com.jalnorio.wtyvideoplayerkit.newthreevideomodule.play.SmThreeVideoPlayViewVertical;
import com.jalnorio.wtyvideoplayerkit.quantity.UZModuleListener;
import com.jalnorio.wtyvideoplayerkit.utils.Tools;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Hosts the player view variants (plain and Ali; full, title and vertical; three-video), a
 * courseware view, a WebView bridge and the study dialogs; every null field is simply an absent
 * variant.
 */
public class CompositeActivity extends Activity implements View.OnClickListener, UZModuleListener, Animation.AnimationListener, Handler.Callback {

    public AudioPlayerFragment audioPlayerFragment;
    private BigVideoPlayView mBigVideoPlayView;
    private BigVideoPlayViewTitle mBigVideoPlayViewTitle;
    private BigVideoPlayViewVertical mBigVideoPlayViewVertical;
    private JalnorioAudioView jalnorioAudioView;
    private AliBigVideoPlayView mAliBigVideoPlayView;
    private AliBigVideoPlayViewTitle mAliBigVideoPlayViewTitle;
    private AliBigVideoPlayViewVertical mAliBigVideoPlayViewVertical;
    private CourseWareView coursewareView;
    private ContinueStudyDialog mContinueStudyDialog;//继续学习弹窗
    private SmThreeVideoPlayViewVertical smThreeVideoPlayViewVertical;
    private WebView mWebView;
    private List<View> mViewPagerViews;
    private SerialOrderLearningDialog mSerialOrderLearningDialog;//顺序学习弹窗

    /**
     * Set once a show is attempted; only the two button handlers clear it, so until a button is
     * pressed every later call returns without building a new dialog.
     */
    private boolean isShowSerialOrderLearningDialog = false;//防止重复弹出

    /**
     * 销毁原生悬浮框
     */
    private void removeSuspensionBox(Bundle info) {
        // Releasing and nulling makes repeat calls no-ops; the audio callback goes back to the
        // fragment only when a floating view was actually removed.
        if (null != jalnorioAudioView) {
            jalnorioAudioView.release();
            jalnorioAudioView = null;

            if (null != audioPlayerFragment) {
                Tools.getInstance().setMusicCallViewListener(audioPlayerFragment);
            }
        }
    }

    /**
     * Status 0 only turns try-watch on and leaves the chapter scope as it was; statuses 1 and 2
     * also set the scope from the trial type, and any other status or trial type leaves the shared
     * flags untouched.
     */
    private void setStudyTryAttribute(VerticalVideoItemModel item) {
        if (item.getStatus() == 0) {
            BaseConstants.isTryWatch = true;
        } else if (item.getStatus() == 1 || item.getStatus() == 2) {
            BaseConstants.isTryWatch = true;
            if (item.getTrialType() == 1) {// 只能试看一章
                BaseConstants.isCanTryLessonAll = false;
            } else if (item.getTrialType() == 2) {// 可以试看多章
                BaseConstants.isCanTryLessonAll = true;
            }

        }
    }

    /**
     * 显示顺序学习切换视频提示弹窗
     */
    private void showSerialOrderLearningDialog() {
        if (isShowSerialOrderLearningDialog) {
            return;
        }
        // Built on BaseConstants.mainActivity, not this activity, so it needs that reference to be
        // live.
        mSerialOrderLearningDialog = new SerialOrderLearningDialog(BaseConstants.mainActivity,
                new OnTwoBtnOnClickListener() {
                    @Override
                    public void OnNegativeBtnClick() {
                        mSerialOrderLearningDialog.dismiss();
                        mSerialOrderLearningDialog.cancel();
                        isShowSerialOrderLearningDialog = false;
                    }

                    @Override
                    public void OnPositiveBtnClick() {
                        // Chapter popups of whichever vertical players exist are closed before
                        // controller event 20022 is sent with an empty Bundle.
                        if (mAliBigVideoPlayViewVertical != null) {
                            mAliBigVideoPlayViewVertical.dismissChapterPopwindow();
                        }
                        if (smThreeVideoPlayViewVertical != null) {
                            smThreeVideoPlayViewVertical.dismissChapterPopwindow();
                        }
                        if (mBigVideoPlayViewVertical != null) {
                            mBigVideoPlayViewVertical.dismissChapterPopwindow();
                        }
                        Tools.getInstance().listener.onController(20022, new Bundle());
                        mSerialOrderLearningDialog.dismiss();
                        mSerialOrderLearningDialog.cancel();
                        isShowSerialOrderLearningDialog = false;
                    }
                });

        // Height and gravity are changed on the window attributes before show().
        Window window = mSerialOrderLearningDialog.getWindow();
        if (mSerialOrderLearningDialog != null && window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            if (lp != null) {
                lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                lp.gravity = Gravity.CENTER;
            }
            mSerialOrderLearningDialog.show();
        }

        isShowSerialOrderLearningDialog = true;

    }

    /**
     * Posted to the UI thread because WebView calls must run there; the page receives
     * {"type":"indexPathEventListenerEvent","message":{"indexPath":3,"itemID":"a1"}} for indexPath
     * 3 and item "a1".
     */
    private void selectIndexPathEventSuccess(final int indexPath, final String itemID) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                JSONObject json = null;
                try {
                    JSONObject jsonMsg = new JSONObject();
                    json = new JSONObject();
                    jsonMsg.put("indexPath", indexPath);
                    jsonMsg.put("itemID", itemID);
                    json.put("type", "indexPathEventListenerEvent");
                    json.put("message", jsonMsg);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                mWebView.loadUrl("javascript:receiveAPPData(" + json + ")");
            }
        });
    }

    // 设置ViewPager当前位置的播放视图
    private void setCreditsViewPager(View videoPlayView) {
        // Replaces, not inserts, the entry at BaseConstants.viewPagerPosition, so that index must
        // already exist in mViewPagerViews; a title view, Ali first, wins over the passed view.
        if (mAliBigVideoPlayViewTitle != null) {
            mViewPagerViews.set(BaseConstants.viewPagerPosition, mAliBigVideoPlayViewTitle);
        } else if (mBigVideoPlayViewTitle != null) {
            mViewPagerViews.set(BaseConstants.viewPagerPosition, mBigVideoPlayViewTitle);
        } else {
            mViewPagerViews.set(BaseConstants.viewPagerPosition, videoPlayView);
        }
    }

    private VerticalVideoDirectoryModel mVerticalVideoDirectoryModel;

    /**
     * Stores the type as text in the begin or end slot, but the page is always told "1". For type
     * 2 with isBegin true, beginStatus becomes "2" and the page gets
     * {"type":"playVideoConfigEvent","message":{"beginStatus":"1"}}. Unlike
     * selectIndexPathEventSuccess this calls the WebView directly, so it must run on the UI
     * thread.
     */
    private void setVerticalPlayerCreditsStatus(int type, boolean isBegin) {
        VerticalVideoDirectoryModel.SkipStatusMap verticalVideoSkipStatusMap = mVerticalVideoDirectoryModel.getSkipStatusMap();
        if (isBegin) {
            verticalVideoSkipStatusMap.setBeginStatus(String.valueOf(type));
        } else {
            verticalVideoSkipStatusMap.setEndStatus(String.valueOf(type));
        }
        mVerticalVideoDirectoryModel.setSkipStatusMap(verticalVideoSkipStatusMap);


        JSONObject json = null;
        try {
            JSONObject jsonMsg = new JSONObject();
            json = new JSONObject();
            if (isBegin) {
                jsonMsg.put("beginStatus", "1");
            } else {
                jsonMsg.put("endStatus", "1");
            }
            json.put("type", "playVideoConfigEvent");
            json.put("message", jsonMsg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mWebView.loadUrl("javascript:receiveAPPData(" + json + ")");
    }

    // 继续学习弹框
    private void showDialogContinueStudy(String title, JSONObject data) {
        // Raised before the dialog exists and lowered only at the end of the positive handler.
        BaseConstants.continueStudyDialogIsShow = true;
        mContinueStudyDialog = new ContinueStudyDialog(BaseConstants.mainActivity, new DialogOnClickListener() {

            @Override
            public void OnPositiveBtnClick() {

                // While any vertical player shows its buy panel, the button does nothing: the
                // dialog stays open and continueStudyDialogIsShow stays true.
                if (mAliBigVideoPlayViewVertical != null && mAliBigVideoPlayViewVertical.getRL_ToBuyVisibility()) {
                    return;
                }

                if (mBigVideoPlayViewVertical != null && mBigVideoPlayViewVertical.getRL_ToBuyVisibility()) {
                    return;
                }

                if (smThreeVideoPlayViewVertical != null && smThreeVideoPlayViewVertical.getRL_ToBuyVisibility()) {
                    return;
                }

                // 开始播放视频
                if (mBigVideoPlayViewVertical != null) {
                    // Vertical players are not restarted while a head or foot clip is playing; the
                    // other variants always are.
                    if (!BaseConstants.isPlayingVideoFoot && !BaseConstants.isPlayingVideoHead) {
                        mBigVideoPlayViewVertical.startPlay();
                    }
                }

                if (mBigVideoPlayView != null) {
                    mBigVideoPlayView.startPlay();
                }
                if (mBigVideoPlayViewTitle != null) {
                    mBigVideoPlayViewTitle.startPlay();
                }
                if (mAliBigVideoPlayViewVertical != null) {
                    if (!BaseConstants.isPlayingVideoFoot && !BaseConstants.isPlayingVideoHead) {
                        mAliBigVideoPlayViewVertical.startPlay();
                    }
                }
                if (mAliBigVideoPlayView != null) {
                    mAliBigVideoPlayView.startPlay();

                }
                if (mAliBigVideoPlayViewTitle != null) {
                    mAliBigVideoPlayViewTitle.startPlay();
                }
                if (smThreeVideoPlayViewVertical != null) {
                    smThreeVideoPlayViewVertical.start();
                }

                mContinueStudyDialog.dismiss();
                mContinueStudyDialog.cancel();

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Tells the page that playback resumed after the duration reminder; the
                        // dialog and flag are cleared alongside.
                        JSONObject json = new JSONObject();
                        try {
                            json.put("type", "playLearnDurationReminderEvent");
                        } catch (Exception e) {
                        }
                        mWebView.loadUrl("javascript:receiveAPPData(" + json + ")");
                    }
                });

                BaseConstants.continueStudyDialogIsShow = false;
            }
        }, title);

        Window window = mContinueStudyDialog.getWindow();
        if (mContinueStudyDialog != null && window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            if (lp != null) {
                lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                lp.gravity = Gravity.CENTER;
            }
            // 屏蔽返回键
            mContinueStudyDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        return true;
                    }
                    return false;
                }
            });
            mContinueStudyDialog.show();
        }
    }

    private void setEventCallMothed(String id, Bundle bundle) {
        String param = bundle.getString("param");
        try {
            JSONObject json = new JSONObject();
            json.put("param", param);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void setEventCallNativePage(Bundle bundle) {
        String webinfo = bundle.getString("WEB_INFO");
        try {
            JSONObject json = new JSONObject();
            json.put("param", webinfo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Each removal runs on the UI thread: immediately if already there, otherwise queued, so the
     * title and vertical removals may be queued before this one runs.
     */
    private void removeVideoPlayView() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // 取消播放器
                if (mBigVideoPlayView != null) {
                    // Full-size players are kept while BaseConstants.isInPip is set; title views,
                    // the three-video player and the courseware view are removed regardless.
                    if (null != mBigVideoPlayView && !BaseConstants.isInPip) {
                        if (mBigVideoPlayView != null) {
                            ((ViewGroup) mBigVideoPlayView.getParent()).removeView(mBigVideoPlayView);
                        }
                        mBigVideoPlayView.onDestroy();
                        mBigVideoPlayView = null;
                    }
                }
                if (mAliBigVideoPlayView != null) {
                    if (null != mAliBigVideoPlayView && !BaseConstants.isInPip) {
                        if (mAliBigVideoPlayView != null) {
                            ((ViewGroup) mAliBigVideoPlayView.getParent()).removeView(mAliBigVideoPlayView);
                        }
                        mAliBigVideoPlayView.onDestroy();
                        mAliBigVideoPlayView = null;
                    }
                }
            }
        });
        removeVideoPlayViewTitle();
        removeVideoPlayViewVertical();
    }

    private void removeVideoPlayViewTitle() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // 取消播放器
                if (mBigVideoPlayViewTitle != null) {
                    if (mBigVideoPlayViewTitle != null) {
                        ((ViewGroup) mBigVideoPlayViewTitle.getParent()).removeView(mBigVideoPlayViewTitle);
                    }
                    mBigVideoPlayViewTitle.onDestroy();
                    mBigVideoPlayViewTitle = null;
                }

                if (mAliBigVideoPlayViewTitle != null) {
                    if (mAliBigVideoPlayViewTitle != null) {
                        ((ViewGroup) mAliBigVideoPlayViewTitle.getParent()).removeView(mAliBigVideoPlayViewTitle);
                    }
                    mAliBigVideoPlayViewTitle.onDestroy();
                    mAliBigVideoPlayViewTitle = null;
                }
            }
        });
    }

    private void removeVideoPlayViewVertical() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // 取消播放器
                if (mAliBigVideoPlayViewVertical != null) {
                    if (null != mAliBigVideoPlayViewVertical && !BaseConstants.isInPip) {
                        // Detaches from the parent only when one exists, then destroys the view
                        // either way.
                        if (mAliBigVideoPlayViewVertical != null && ((ViewGroup) mAliBigVideoPlayViewVertical.getParent()) != null) {
                            ((ViewGroup) mAliBigVideoPlayViewVertical.getParent()).removeView(mAliBigVideoPlayViewVertical);
                        }
                        // Every callback is cleared before onDestroy, so the destroyed view holds
                        // no listener set by this activity.
                        mAliBigVideoPlayViewVertical.setLikeStatus(null);
                        mAliBigVideoPlayViewVertical.setCallBackTime(null);
                        mAliBigVideoPlayViewVertical.setToogleScreen(null);
                        mAliBigVideoPlayViewVertical.setCallBackState(null);
                        mAliBigVideoPlayViewVertical.setFeedBack(null);
                        mAliBigVideoPlayViewVertical.setFullScreenCallBack(null);
                        mAliBigVideoPlayViewVertical.setAliLisener(null);
                        mAliBigVideoPlayViewVertical.setFixBtnCallBack(null);
                        mAliBigVideoPlayViewVertical.onDestroy();
                        // Nulling the field makes later removals and the dialog handlers skip this
                        // player.
                        mAliBigVideoPlayViewVertical = null;
                    }
                }

                if (mBigVideoPlayViewVertical != null) {
                    if (null != mBigVideoPlayViewVertical && !BaseConstants.isInPip) {
                        if (mBigVideoPlayViewVertical != null && ((ViewGroup) mBigVideoPlayViewVertical.getParent()) != null) {
                            ((ViewGroup) mBigVideoPlayViewVertical.getParent()).removeView(mBigVideoPlayViewVertical);
                        }
                        mBigVideoPlayViewVertical.setLikeStatus(null);
                        mBigVideoPlayViewVertical.setCallBackTime(null);
                        mBigVideoPlayViewVertical.setToogleScreen(null);
                        mBigVideoPlayViewVertical.setCallBackState(null);
                        mBigVideoPlayViewVertical.setFeedBack(null);
                        mBigVideoPlayViewVertical.setFullScreenCallBack(null);
                        mBigVideoPlayViewVertical.setFixBtnCallBack(null);
                        mBigVideoPlayViewVertical.onDestroy();
                        mBigVideoPlayViewVertical = null;
                    }

                }

                if (smThreeVideoPlayViewVertical != null) {


                    if (smThreeVideoPlayViewVertical != null && ((ViewGroup) smThreeVideoPlayViewVertical.getParent()) != null) {
                        ((ViewGroup) smThreeVideoPlayViewVertical.getParent()).removeView(smThreeVideoPlayViewVertical);
                    }
                    smThreeVideoPlayViewVertical.setLikeStatus(null);
                    smThreeVideoPlayViewVertical.setCallBackTime(null);
                    smThreeVideoPlayViewVertical.setToogleScreen(null);
                    smThreeVideoPlayViewVertical.setCallBackState(null);
                    smThreeVideoPlayViewVertical.setFeedBack(null);
                    smThreeVideoPlayViewVertical.onDestroy();
                    smThreeVideoPlayViewVertical = null;
                }

                if (coursewareView != null) {
                    if (coursewareView != null && ((ViewGroup) coursewareView.getParent()) != null) {
                        ((ViewGroup) coursewareView.getParent()).removeView(coursewareView);
                    }
                    coursewareView.onDestroy();
                    coursewareView = null;
                }
            }
        });
    }
}
