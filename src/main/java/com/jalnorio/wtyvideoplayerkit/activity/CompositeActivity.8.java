package com.jalnorio.wtyvideoplayerkit.activity;
import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import androidx.annotation.RequiresApi;
import androidx.viewpager.widget.PagerAdapter;
import com.jalnorio.webkit.baselib.constant.BaseConstants;
import com.jalnorio.wtyvideoplayerkit.mediaplayer.AliBigVideoPlayView;
import com.jalnorio.wtyvideoplayerkit.mediaplayer.BigVideoPlayView;
import com.jalnorio.wtyvideoplayerkit.mediaplayer.model.VerticalVideoDirectoryModel;
import com.jalnorio.wtyvideoplayerkit.mediaplayer.model.VerticalVideoItemModel;
import com.jalnorio.wtyvideoplayerkit.mediaplayer.videotitle.AliBigVideoPlayViewTitle;
import com.jalnorio.wtyvideoplayerkit.mediaplayer.videotitle.AliJalnorioVideoViewTitle;
import com.jalnorio.wtyvideoplayerkit.mediaplayer.videotitle.BigVideoPlayViewTitle;
import com.jalnorio.wtyvideoplayerkit.mediaplayer.videotitle.JalnorioVideoViewTitle;
import com.jalnorio.wtyvideoplayerkit.mediaplayer.videovertical.AliBigVideoPlayViewVertical;
import com.jalnorio.wtyvideoplayerkit.mediaplayer.videovertical.BigVideoPlayViewVertical;
import com.jalnorio.wtyvideoplayerkit.quantity.UZModuleListener;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Hosts the WebView page and the player views. Head/foot title views report state changes here,
 * and the results are passed to the page through receiveAPPData.
 */
public class CompositeActivity extends Activity implements View.OnClickListener, UZModuleListener, Animation.AnimationListener, Handler.Callback {

    private WebView mWebView;                //加载视频播放器的网络页面视图控制器

    private BigVideoPlayView mBigVideoPlayView;                             // 横竖屏视频播放的界面

    private BigVideoPlayViewVertical mBigVideoPlayViewVertical;            // 竖屏视频播放兼容界面

    private BigVideoPlayViewTitle mBigVideoPlayViewTitle;                  // 视频底部界面

    private AliBigVideoPlayView mAliBigVideoPlayView;                         // 阿里视频播放的界面

    private AliBigVideoPlayViewVertical mAliBigVideoPlayViewVertical;            // 阿里竖屏视频播放兼容界面

    private AliBigVideoPlayViewTitle mAliBigVideoPlayViewTitle;                  // 阿里视频底部界面

    private RelativeLayout container_activity;              //  媒体播放竖屏播放容器

    private PagerAdapter mPagerAdapter;

    /**
     * Static, so the value outlives this activity instance and is shared by all instances. The
     * head notice below is shown only while it is 0.
     */
    private static int seekTime = 0;

    private List<VerticalVideoItemModel> mModelList;           //列表模型
    private VerticalVideoDirectoryModel mVerticalVideoDirectoryModel; //媒体下素材和头片尾模型

    /**
     * Pager pages, indexed by BaseConstants.viewPagerPosition. A vertical player view is written
     * back into its slot after a title clip ends.
     */
    private List<View> mViewPagerViews;

    // 播放底部界面回调监听
    private void playerTitleEventListener() {
        // Title listeners are only registered when a head or a foot clip exists; without either
        // flag, the title views get no state callback from this method.
        if (BaseConstants.hasVideoFoot || BaseConstants.hasVideoHead) {
            // 视频底部界面
            if (mBigVideoPlayViewTitle != null) {
                mBigVideoPlayViewTitle.setCallBackState(new JalnorioVideoViewTitle.CallBackState() {
                    @Override
                    public void call_back_state(String id, String state) {
                        // State "8" is handled as the head or foot clip finishing: the title view
                        // is torn down and the main player view is shown again.
                        if (state.equals("8")) {
                            // isHead is 0 for a skipped head and 1 for a skipped foot. If both
                            // conditions hold, the later put leaves it at 1.
                            if (BaseConstants.isSkippedHead || BaseConstants.isSkippedFoot) {
                                JSONObject headOrFoot = new JSONObject();
                                try {
                                    headOrFoot.put("state", 0);
                                    if (BaseConstants.isSkippedHead && BaseConstants.isPlayingVideoHead) {
                                        headOrFoot.put("isHead", 0);
                                    }
                                    if (BaseConstants.isSkippedFoot && BaseConstants.isPlayingVideoFoot) {
                                        headOrFoot.put("isHead", 1);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                            // View changes are posted with runOnUiThread, so they run on the main
                            // thread whichever thread delivers the callback.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (mBigVideoPlayViewTitle != null) {
                                        // Playback is stopped before the view is detached and its
                                        // fragment removed.
                                        mBigVideoPlayViewTitle.stop();
                                        ((ViewGroup) mBigVideoPlayViewTitle.getParent()).removeView(mBigVideoPlayViewTitle);
                                        mBigVideoPlayViewTitle.setVisibility(View.GONE);
                                        mBigVideoPlayViewTitle.removeFragment();
                                    }
                                    // 如果是单个视频回到视频界面
                                    if (mVerticalVideoDirectoryModel == null) {
                                        if (mAliBigVideoPlayView != null) {
                                            // The notice layout is shown only when the head was
                                            // skipped, the head was the clip that just ended, and
                                            // seekTime is still 0.
                                            if (BaseConstants.isSkippedHead && BaseConstants.isPlayingVideoHead && seekTime == 0) {
                                                mAliBigVideoPlayView.visableNoticeLayout(true);
                                            }
                                            mAliBigVideoPlayView.setVisibility(View.VISIBLE);
                                            if (BaseConstants.isPlayingVideoHead) {                                       //头片刚播放完然后播放视频播放界面
                                                mAliBigVideoPlayView.startPlay();
                                                // The flag is cleared right after startPlay, so a
                                                // later state "8" (for example when the foot ends)
                                                // does not restart the main video.
                                                BaseConstants.isPlayingVideoHead = false;
                                            }
                                            // The title field is cleared only inside a branch
                                            // whose player view exists. If both player views are
                                            // null, the field keeps pointing at the detached title
                                            // view.
                                            mBigVideoPlayViewTitle = null;
                                        }

                                        if (mBigVideoPlayView != null) {
                                            if (BaseConstants.isSkippedHead && BaseConstants.isPlayingVideoHead && seekTime == 0) {
                                                mBigVideoPlayView.visableNoticeLayout(true);
                                            }
                                            mBigVideoPlayView.setVisibility(View.VISIBLE);
                                            if (BaseConstants.isPlayingVideoHead) {                                       //头片刚播放完然后播放视频播放界面
                                                mBigVideoPlayView.startPlay();
                                                BaseConstants.isPlayingVideoHead = false;
                                            }
                                            mBigVideoPlayViewTitle = null;
                                        }

                                    } else {                                                  //多个视频回到视频播放界面(竖屏时)
                                        if (mAliBigVideoPlayViewVertical != null) {
                                            if (BaseConstants.isVerticalFull) {
                                                mAliBigVideoPlayViewVertical.setVisibility(View.VISIBLE);
                                                // In vertical full-screen mode the player view goes
                                                // back into the pager slot at viewPagerPosition,
                                                // which must be a valid index of mViewPagerViews.
                                                // notifyDataSetChanged then lets the adapter pick up
                                                // the swapped page. If both vertical views exist,
                                                // the second write to the slot wins.
                                                mViewPagerViews.set(BaseConstants.viewPagerPosition, mAliBigVideoPlayViewVertical);
                                                mPagerAdapter.notifyDataSetChanged();
                                            }
                                            mAliBigVideoPlayViewVertical.setVisibility(View.VISIBLE);
                                            if (BaseConstants.isPlayingVideoHead) {
                                                mAliBigVideoPlayViewVertical.startPlay();
                                                BaseConstants.isPlayingVideoHead = false;
                                            }
                                            mBigVideoPlayViewTitle = null;
                                        }

                                        if (mBigVideoPlayViewVertical != null) {
                                            if (BaseConstants.isVerticalFull) {
                                                mBigVideoPlayViewVertical.setVisibility(View.VISIBLE);
                                                mViewPagerViews.set(BaseConstants.viewPagerPosition, mBigVideoPlayViewVertical);
                                                mPagerAdapter.notifyDataSetChanged();
                                            }
                                            mBigVideoPlayViewVertical.setVisibility(View.VISIBLE);
                                            if (BaseConstants.isPlayingVideoHead) {
                                                mBigVideoPlayViewVertical.startPlay();
                                                BaseConstants.isPlayingVideoHead = false;
                                            }
                                            mBigVideoPlayViewTitle = null;
                                        }
                                    }
                                    // The foot branch runs after the player view has been restored
                                    // above, so the completion UI is shown on a visible view.
                                    if (BaseConstants.isPlayingVideoFoot) {                                       // 播放完尾片之后展示自定义界面
                                        // 如果是单个视频回到视频界面
                                        if (mVerticalVideoDirectoryModel == null) {
                                            JSONObject headOrFoot = new JSONObject();
                                            try {
                                                headOrFoot.put("id", id);
                                                headOrFoot.put("state", "7");
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                        } else {               // 多个视频
                                            // In picture-in-picture mode this return leaves run()
                                            // early, so the completion UI, the page message and
                                            // the resets of isPlayingVideoFoot and isPaused are
                                            // all skipped and the foot flag stays true.
                                            if (BaseConstants.isInPip) {
                                                return;
                                            }
                                            removeVideoPlayViewTitle();
                                            // Clamps the pager position to the last item, e.g.
                                            // with 5 items a position of 7 becomes 4; with an
                                            // empty list it becomes -1.
                                            if (BaseConstants.viewPagerPosition >= mModelList.size() - 1) {
                                                BaseConstants.viewPagerPosition = mModelList.size() - 1;
                                            }

                                            // Already on the main thread here, so runOnUiThread
                                            // runs this block at once, before the flag reset and
                                            // the page message below, not later.
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    if (mAliBigVideoPlayViewVertical != null) {
                                                        // When userStatus is false and both try flags are
                                                        // set, the purchase layout is shown instead of the
                                                        // completion progress UI.
                                                        if (!BaseConstants.userStatus && BaseConstants.isTryWatch && BaseConstants.isCanTryLessonAll) {
                                                            mAliBigVideoPlayViewVertical.setRL_ToBuyVisiable();
                                                        } else {
                                                            mAliBigVideoPlayViewVertical.setVisibility(View.VISIBLE);
                                                            // Outside vertical full-screen mode the player view
                                                            // is put back into the container. It must have no
                                                            // parent at this point, since ViewGroup.addView
                                                            // throws IllegalStateException for a child that is
                                                            // already attached.
                                                            if (!BaseConstants.isVerticalFull && container_activity != null) {
                                                                // getViewLayoutParams(true) must return
                                                                // RelativeLayout.LayoutParams, or this cast throws
                                                                // ClassCastException.
                                                                container_activity.addView(mAliBigVideoPlayViewVertical, (RelativeLayout.LayoutParams) getViewLayoutParams(true));
                                                            }
                                                            mAliBigVideoPlayViewVertical.showCompleteProgressUI();
                                                        }

                                                    }


                                                    if (mBigVideoPlayViewVertical != null) {
                                                        if (!BaseConstants.userStatus && BaseConstants.isTryWatch && BaseConstants.isCanTryLessonAll) {
                                                            mBigVideoPlayViewVertical.setRL_ToBuyVisiable();
                                                        } else {
                                                            mBigVideoPlayViewVertical.setVisibility(View.VISIBLE);
                                                            if (!BaseConstants.isVerticalFull && container_activity != null) {
                                                                container_activity.addView(mBigVideoPlayViewVertical, (RelativeLayout.LayoutParams) getViewLayoutParams(true));
                                                            }
                                                            mBigVideoPlayViewVertical.showCompleteProgressUI();
                                                        }
                                                    }
                                                }
                                            });
                                            // Cleared before the page is told state "7". It is
                                            // cleared again below for the single-video path.
                                            BaseConstants.isPlayingVideoFoot = false;
                                            // javascript:receiveAPPData({type:'playerEventListenerEvent',message:{state:'7'}})
                                            // type playerEventListenerEvent
                                            JSONObject listenerEvent = new JSONObject();
                                            JSONObject listenerEventMessage = new JSONObject();
                                            try {
                                                listenerEvent.put("type", "playerEventListenerEvent");
                                                listenerEventMessage.put("state", "7");
                                                listenerEvent.put("message", listenerEventMessage);
                                            } catch (Exception e) {
                                            }
                                            // JSONObject.toString() gives a JSON literal that is
                                            // also a valid JavaScript object, so it can be passed
                                            // directly to receiveAPPData.
                                            mWebView.loadUrl("javascript:receiveAPPData(" + listenerEvent + ")");
                                        }
                                        BaseConstants.isPlayingVideoFoot = false;
                                        BaseConstants.isPaused = false;
                                    }
                                }
                            });

                        } else if (state.equals("9") || state.equals("10")) {
                            // States "9" and "10" only apply in multi-video mode. In single-video
                            // mode they are ignored.
                            if (mVerticalVideoDirectoryModel == null) return;
                            final VerticalVideoDirectoryModel.SkipStatusMap skipStatusMap = mVerticalVideoDirectoryModel.getSkipStatusMap();
                            JSONObject jsonObject = null;
                            try {
                                JSONObject jsonObject2 = new JSONObject();
                                jsonObject = new JSONObject();
                                // "9" clears the begin status and adds the played-head notice to
                                // the vertical views. "10" clears only the end status.
                                if (state.equals("9")) {          // 开头
                                    skipStatusMap.setBeginStatus("0");
                                    jsonObject2.put("beginStatus", "0");
                                    if (mAliBigVideoPlayViewVertical != null) {
                                        mAliBigVideoPlayViewVertical.addPlayedHeadVideoNotice();
                                    }
                                    if (mBigVideoPlayViewVertical != null) {
                                        mBigVideoPlayViewVertical.addPlayedHeadVideoNotice();
                                    }

                                } else {                           // 结尾
                                    skipStatusMap.setEndStatus("0");
                                    jsonObject2.put("endStatus", "0");
                                }
                                jsonObject.put("type", "playVideoConfigEvent");
                                jsonObject.put("message", jsonObject2);
                                // The map is changed in place and then set back on the model, so
                                // the model holds the "0" status before the page is told.
                                mVerticalVideoDirectoryModel.setSkipStatusMap(skipStatusMap);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // jsonObject is created before any put, so a failed put still sends
                            // the object as built so far, and it is never null here.
                            mWebView.loadUrl("javascript:receiveAPPData(" + jsonObject + ")");
                        }
                    }
                });

            }

            // 阿里视频底部界面
            if (mAliBigVideoPlayViewTitle != null) {
                // Mirrors the listener above for the Ali title view. One difference: the
                // multi-video foot completion below has no purchase-layout check.
                mAliBigVideoPlayViewTitle.setCallBackState(new AliJalnorioVideoViewTitle.CallBackState() {
                    @Override
                    public void call_back_state(String id, String state) {
                        if (state.equals("8")) {
                            if (BaseConstants.isSkippedHead || BaseConstants.isSkippedFoot) {
                                JSONObject headOrFoot = new JSONObject();
                                try {
                                    headOrFoot.put("state", 0);
                                    if (BaseConstants.isSkippedHead && BaseConstants.isPlayingVideoHead) {
                                        headOrFoot.put("isHead", 0);
                                    }
                                    if (BaseConstants.isSkippedFoot && BaseConstants.isPlayingVideoFoot) {
                                        headOrFoot.put("isHead", 1);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                            runOnUiThread(new Runnable() {
                                // This annotation only affects lint checks; it does not stop run()
                                // from executing on older API levels.
                                @RequiresApi(api = 23)
                                @Override
                                public void run() {
                                    if (mAliBigVideoPlayViewTitle != null) {
                                        mAliBigVideoPlayViewTitle.stop();
                                        ((ViewGroup) mAliBigVideoPlayViewTitle.getParent()).removeView(mAliBigVideoPlayViewTitle);
                                        mAliBigVideoPlayViewTitle.setVisibility(View.GONE);
                                        mAliBigVideoPlayViewTitle.removeFragment();
                                    }

                                    // 如果是单个视频回到视频界面
                                    if (mVerticalVideoDirectoryModel == null) {
                                        if (mAliBigVideoPlayView != null) {
                                            if (BaseConstants.isSkippedHead && BaseConstants.isPlayingVideoHead && seekTime == 0) {
                                                mAliBigVideoPlayView.visableNoticeLayout(true);
                                            }
                                            mAliBigVideoPlayView.setVisibility(View.VISIBLE);
                                            if (BaseConstants.isPlayingVideoHead) {                                       //头片刚播放完然后播放视频播放界面
                                                mAliBigVideoPlayView.startPlay();
                                                BaseConstants.isPlayingVideoHead = false;
                                            }
                                            // This clears the Ali title field, not
                                            // mBigVideoPlayViewTitle. As above, it is only cleared
                                            // when a player view exists.
                                            mAliBigVideoPlayViewTitle = null;
                                        }

                                        if (mBigVideoPlayView != null) {
                                            if (BaseConstants.isSkippedHead && BaseConstants.isPlayingVideoHead && seekTime == 0) {
                                                mBigVideoPlayView.visableNoticeLayout(true);
                                            }
                                            mBigVideoPlayView.setVisibility(View.VISIBLE);
                                            if (BaseConstants.isPlayingVideoHead) {                                       //头片刚播放完然后播放视频播放界面
                                                mBigVideoPlayView.startPlay();
                                                BaseConstants.isPlayingVideoHead = false;
                                            }
                                            mAliBigVideoPlayViewTitle = null;
                                        }

                                    } else {                                                  //多个视频回到视频播放界面(竖屏时)
                                        if (mAliBigVideoPlayViewVertical != null) {
                                            if (BaseConstants.isVerticalFull) {
                                                mAliBigVideoPlayViewVertical.setVisibility(View.VISIBLE);
                                                mViewPagerViews.set(BaseConstants.viewPagerPosition, mAliBigVideoPlayViewVertical);
                                                mPagerAdapter.notifyDataSetChanged();
                                            }
                                            mAliBigVideoPlayViewVertical.setVisibility(View.VISIBLE);
                                            if (BaseConstants.isPlayingVideoHead) {
                                                mAliBigVideoPlayViewVertical.startPlay();
                                                BaseConstants.isPlayingVideoHead = false;
                                            }
                                            mAliBigVideoPlayViewTitle = null;
                                        }

                                        if (mBigVideoPlayViewVertical != null) {
                                            if (BaseConstants.isVerticalFull) {
                                                mBigVideoPlayViewVertical.setVisibility(View.VISIBLE);
                                                mViewPagerViews.set(BaseConstants.viewPagerPosition, mBigVideoPlayViewVertical);
                                                mPagerAdapter.notifyDataSetChanged();
                                            }
                                            mBigVideoPlayViewVertical.setVisibility(View.VISIBLE);
                                            if (BaseConstants.isPlayingVideoHead) {
                                                mBigVideoPlayViewVertical.startPlay();
                                                BaseConstants.isPlayingVideoHead = false;
                                            }
                                            mAliBigVideoPlayViewTitle = null;
                                        }
                                    }

                                    if (BaseConstants.isPlayingVideoFoot) {                                       // 播放完尾片之后展示自定义界面
                                        // 如果是单个视频回到视频界面
                                        if (mVerticalVideoDirectoryModel == null) {
                                            JSONObject headOrFoot = new JSONObject();
                                            try {
                                                headOrFoot.put("id", id);
                                                headOrFoot.put("state", "7");
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                        } else {               // 多个视频
                                            if (BaseConstants.isInPip) {
                                                return;
                                            }
                                            removeVideoPlayViewTitle();
                                            if (BaseConstants.viewPagerPosition >= mModelList.size() - 1) {
                                                BaseConstants.viewPagerPosition = mModelList.size() - 1;
                                            }

                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    // The completion UI is shown without checking
                                                    // userStatus or the try-watch flags.
                                                    if (mAliBigVideoPlayViewVertical != null) {
                                                        mAliBigVideoPlayViewVertical.setVisibility(View.VISIBLE);
                                                        if (!BaseConstants.isVerticalFull && container_activity != null) {
                                                            container_activity.addView(mAliBigVideoPlayViewVertical, (RelativeLayout.LayoutParams) getViewLayoutParams(true));
                                                        }
                                                        mAliBigVideoPlayViewVertical.showCompleteProgressUI();
                                                    }

                                                    if (mBigVideoPlayViewVertical != null) {
                                                        mBigVideoPlayViewVertical.setVisibility(View.VISIBLE);
                                                        if (!BaseConstants.isVerticalFull && container_activity != null) {
                                                            container_activity.addView(mBigVideoPlayViewVertical, (RelativeLayout.LayoutParams) getViewLayoutParams(true));
                                                        }
                                                        mBigVideoPlayViewVertical.showCompleteProgressUI();
                                                    }
                                                }
                                            });
                                            BaseConstants.isPlayingVideoFoot = false;
                                            // javascript:receiveAPPData({type:'playerEventListenerEvent',message:{state:'7'}})
                                            // type playerEventListenerEvent
                                            JSONObject listenerEvent = new JSONObject();
                                            JSONObject listenerEventMessage = new JSONObject();
                                            try {
                                                listenerEvent.put("type", "playerEventListenerEvent");
                                                listenerEventMessage.put("state", "7");
                                                listenerEvent.put("message", listenerEventMessage);
                                            } catch (Exception e) {
                                            }
                                            mWebView.loadUrl("javascript:receiveAPPData(" + listenerEvent + ")");
                                        }
                                        BaseConstants.isPlayingVideoFoot = false;
                                        BaseConstants.isPaused = false;
                                    }
                                }
                            });

                        } else if (state.equals("9") || state.equals("10")) {
                            if (mVerticalVideoDirectoryModel == null) return;
                            final VerticalVideoDirectoryModel.SkipStatusMap skipStatusMap = mVerticalVideoDirectoryModel.getSkipStatusMap();
                            JSONObject jsonObject = null;
                            try {
                                JSONObject jsonObject2 = new JSONObject();
                                jsonObject = new JSONObject();
                                if (state.equals("9")) {          // 开头
                                    skipStatusMap.setBeginStatus("0");
                                    jsonObject2.put("beginStatus", "0");
                                    if (mAliBigVideoPlayViewVertical != null) {
                                        mAliBigVideoPlayViewVertical.addPlayedHeadVideoNotice();
                                    }

                                    if (mBigVideoPlayViewVertical != null) {
                                        mBigVideoPlayViewVertical.addPlayedHeadVideoNotice();
                                    }

                                } else {                           // 结尾
                                    skipStatusMap.setEndStatus("0");
                                    jsonObject2.put("endStatus", "0");
                                }
                                jsonObject.put("type", "playVideoConfigEvent");
                                jsonObject.put("message", jsonObject2);
                                mVerticalVideoDirectoryModel.setSkipStatusMap(skipStatusMap);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            mWebView.loadUrl("javascript:receiveAPPData(" + jsonObject + ")");
                        }
                    }
                });

            }
        }
    }
}
