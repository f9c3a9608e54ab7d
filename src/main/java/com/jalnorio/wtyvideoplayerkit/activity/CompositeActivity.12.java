package com.jalnorio.wtyvideoplayerkit.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.webkit.WebView;
import androidx.annotation.RequiresApi;
import androidx.viewpager.widget.PagerAdapter;
import com.jalnorio.webkit.baselib.constant.BaseConstants;
import com.jalnorio.webkit.wtymainframekit.downloadresourse.download.service_.ResDownloadManager;
import com.jalnorio.wtyvideoplayerkit.audioplayer.AudioPlayBean;
import com.jalnorio.wtyvideoplayerkit.audioplayer.AudioPlayService;
import com.jalnorio.wtyvideoplayerkit.audioplayer.Const;
import com.jalnorio.wtyvideoplayerkit.audioplayer.OnMusicListener;
import com.jalnorio.wtyvideoplayerkit.download.model.ResDownloadBean;
import com.jalnorio.wtyvideoplayerkit.mediaplayer.AliBigVideoPlayView;
import com.jalnorio.wtyvideoplayerkit.mediaplayer.AliJalnorioVideoView;
import com.jalnorio.wtyvideoplayerkit.mediaplayer.BigVideoPlayView;
import com.jalnorio.wtyvideoplayerkit.mediaplayer.JalnorioVideoView;
import com.jalnorio.wtyvideoplayerkit.mediaplayer.model.VerticalVideoDirectoryModel;
import com.jalnorio.wtyvideoplayerkit.mediaplayer.model.VerticalVideoItemModel;
import com.jalnorio.wtyvideoplayerkit.mediaplayer.videovertical.AliBigVideoPlayViewVertical;
import com.jalnorio.wtyvideoplayerkit.mediaplayer.videovertical.AliJalnorioVideoViewVertical;
import com.jalnorio.wtyvideoplayerkit.mediaplayer.videovertical.BigVideoPlayViewVertical;
import com.jalnorio.wtyvideoplayerkit.mediaplayer.videovertical.CourseWareView;
import com.jalnorio.wtyvideoplayerkit.newthreevideomodule.play.SmThreeVideoPlayViewVertical;
import com.jalnorio.wtyvideoplayerkit.newthreevideomodule.play.common.ThreeVideoBaseViewVertical;
import com.jalnorio.wtyvideoplayerkit.quantity.UZModuleListener;
import com.jalnorio.wtyvideoplayerkit.utils.DataFactory;
import com.jalnorio.wtyvideoplayerkit.utils.Tools;

import io.dcloud.feature.uniapp.annotation.UniJSMethod;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Hosts the player views and answers calls from the script side. Results go back to the page
 * through receiveAPPData in mWebView. As a Handler.Callback it rebuilds the pager page when
 * message 10001 arrives.
 */
public class CompositeActivity extends Activity implements View.OnClickListener, UZModuleListener, Animation.AnimationListener, Handler.Callback {
    private static JSONObject closeEventResult; //复合播放器关闭事件回调
    private BigVideoPlayViewVertical mBigVideoPlayViewVertical; //默认视频播放器
    private VerticalVideoDirectoryModel mVerticalVideoDirectoryModel;//总视频列表bean
    private List<View> mViewPagerViews;
    private CourseWareView coursewareView;
    private PagerAdapter mPagerAdapter;
    private VerticalVideoItemModel currentVideoItemModel;
    private int currentVideoType; //视频类型
    private SmThreeVideoPlayViewVertical smThreeVideoPlayViewVertical;//三分屏视频播放器
    private boolean isSetCurrentItem = false;
    private int mViewPagerLastPosition = 0;
    private AliBigVideoPlayViewVertical mAliBigVideoPlayViewVertical; //阿里视频播放器
    private AliBigVideoPlayView mAliBigVideoPlayView; //阿里视频播放器
    private WebView mWebView;
    private BigVideoPlayView mBigVideoPlayView;

    @Override
    @RequiresApi(api = 23)
    public boolean handleMessage(Message msg) {
        // Message 10001 carries the selected pager position in arg1 and rebuilds the view for
        // currentVideoItemModel. currentVideoItemModel and its type must be non-null, because
        // equals is called on getType().
        switch (msg.what) {
            case 10001:
                // Stored before the views are built, because the set() calls below index
                // mViewPagerViews by this position.
                BaseConstants.viewPagerPosition = msg.arg1;
                if (currentVideoItemModel.getType().equals("video")) {
                    // isSetCurrentItem is cleared after every message, so a true value skips the
                    // credits setup for one message only.
                    if (!isSetCurrentItem) {
                        setVerticalPlayerCredits(mVerticalVideoDirectoryModel.getCourseAdVideo(), currentVideoItemModel.getResInfo().getVideoConfig().getVideo_begin_end());
                    }
                    // Checked first, so any URL containing "m3u8" always takes the Ali player
                    // (type 1), even one that also ends in "json". The json player (type 0) is
                    // reached only for URLs ending in "json"; everything else falls through to the
                    // Ali player.
                    if (currentVideoItemModel.getResourceUrl().contains("m3u8")) {
                        currentVideoType = 1;
                        initAliBigVideoPlayViewVertical(currentVideoItemModel, true);
                        setCreditsViewPager(mAliBigVideoPlayViewVertical);
                    } else if (currentVideoItemModel.getResourceUrl().contains("m3u8") || currentVideoItemModel.getResourceUrl().endsWith("json")) {
                        currentVideoType = 0;
                        initJsonBigVideoPlayViewVertical(currentVideoItemModel, true);
                        setCreditsViewPager(mBigVideoPlayViewVertical);
                    } else {
                        currentVideoType = 1;
                        initAliBigVideoPlayViewVertical(currentVideoItemModel, true);
                        setCreditsViewPager(mAliBigVideoPlayViewVertical);
                    }
                } else if (currentVideoItemModel.getType().equals("audio")) {
                    // Audio matches "json" anywhere in the URL, unlike video, which requires it at
                    // the end.
                    if (currentVideoItemModel.getResourceUrl().contains("json")) {
                        currentVideoType = 0;
                        initJsonBigVideoPlayViewVertical(currentVideoItemModel, true);
                        mViewPagerViews.set(BaseConstants.viewPagerPosition, mBigVideoPlayViewVertical);
                    } else {
                        currentVideoType = 1;
                        initAliBigVideoPlayViewVertical(currentVideoItemModel, true);
                        mViewPagerViews.set(BaseConstants.viewPagerPosition, mAliBigVideoPlayViewVertical);
                    }
                } else if (currentVideoItemModel.getType().equals("video_video") || currentVideoItemModel.getType().equals("video_image")) {
                    // currentVideoType uses 0 = json player, 1 = Ali player and 2 = three-screen
                    // view. The listener methods below use their own numbering, where 2 is the
                    // audio service and 3 is the three-screen view, so the two values can't be
                    // passed across unchanged.
                    currentVideoType = 2;
                    BaseConstants.isPageSelect = true;
                    initSmThreeVideoPlayViewVertical(currentVideoItemModel, true);
                    mViewPagerViews.set(BaseConstants.viewPagerPosition, smThreeVideoPlayViewVertical);
                } else if (currentVideoItemModel.getType().equals("courseware")) {
                    initCourseWareView(false, currentVideoItemModel);
                    mViewPagerViews.set(BaseConstants.viewPagerPosition, coursewareView);
                }

                // Reset after each message so the flag never carries over to the next page change.
                isSetCurrentItem = false;
                mViewPagerLastPosition = BaseConstants.viewPagerPosition;
                // The pager is only redrawn after its backing list has been changed; the set()
                // calls above don't refresh it on their own.
                mPagerAdapter.notifyDataSetChanged();
                break;
        }
        // Returning false lets the Handler's own handleMessage run after this callback, as
        // Handler.Callback defines.
        return false;
    }

    /**
     * 视频播放器回调视频当前播放时间js接口
     */
    public void currentTimeEventListener(int videoType) {
        // 0 selects the json player, 1 the Ali player, 2 the audio service and 3 the three-screen
        // view. Any other value registers nothing. Each event is sent as
        // {"type":"currentTimeEventListenerEvent","message":{"id":…,"currentTime":…}}, and the
        // time is passed on as the String the player gives.
        if (videoType == 0) {
            if (mBigVideoPlayView != null) {
                mBigVideoPlayView.setCallBackTime(new JalnorioVideoView.CallBackTime() {
                    @Override
                    public void call_back_time(String item_id, String time) {
                        JSONObject videoResult = new JSONObject();
                        JSONObject jsonObject = new JSONObject();
                        try {
                            videoResult.put("type", "currentTimeEventListenerEvent");
                            jsonObject.put("id", item_id);
                            jsonObject.put("currentTime", time);
                            videoResult.put("message", jsonObject);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Concatenating the JSONObject inserts its JSON text, so receiveAPPData
                        // gets an object literal rather than a quoted string.
                        mWebView.loadUrl("javascript:receiveAPPData(" + videoResult + ")");
                    }
                });
            }
        } else if (videoType == 1) {
            if (mAliBigVideoPlayView != null) {
                mAliBigVideoPlayView.setCallBackTime(new AliJalnorioVideoView.CallBackTime() {
                    @Override
                    public void call_back_time(String item_id, String time) {
                        JSONObject videoResult = new JSONObject();
                        JSONObject jsonObject = new JSONObject();
                        try {
                            videoResult.put("type", "currentTimeEventListenerEvent");
                            jsonObject.put("id", item_id);
                            jsonObject.put("currentTime", time);
                            videoResult.put("message", jsonObject);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        mWebView.loadUrl("javascript:receiveAPPData(" + videoResult + ")");
                    }
                });
            }
        } else if (videoType == 2) {
            // Registered on the service class rather than on an instance, so there is no view to
            // null-check.
            AudioPlayService.setCallBackTime(new AudioPlayService.CallBackTime() {
                @Override
                public void call_Time(String itemId, String time) {
                    JSONObject videoResult = new JSONObject();
                    JSONObject jsonObject = new JSONObject();
                    try {
                        videoResult.put("type", "currentTimeEventListenerEvent");
                        jsonObject.put("id", itemId);
                        jsonObject.put("currentTime", time);
                        videoResult.put("message", jsonObject);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    mWebView.loadUrl("javascript:receiveAPPData(" + videoResult + ")");
                }
            });
        } else if (videoType == 3) {
            if (smThreeVideoPlayViewVertical != null) {
                smThreeVideoPlayViewVertical.setCallBackTime(new ThreeVideoBaseViewVertical.CallBackTime() {
                    @Override
                    public void call_Time(String item_id, String time) {
                        JSONObject videoResult = new JSONObject();
                        JSONObject jsonObject = new JSONObject();
                        try {
                            videoResult.put("type", "currentTimeEventListenerEvent");
                            jsonObject.put("id", item_id);
                            jsonObject.put("currentTime", time);
                            videoResult.put("message", jsonObject);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        mWebView.loadUrl("javascript:receiveAPPData(" + videoResult + ")");
                    }
                });
            }
        }
    }

    /**
     * 下载资源：已下载的走离线校验，否则更新下载状态
     */
    @UniJSMethod
    public void downloadResourcesKit(JSONObject jsonObject) {
        jsonObject.optString("task_info");
        String courseId = jsonObject.optString("courseId_info");
        String sectionId = jsonObject.optString("sectionId_info");
        String title = jsonObject.optString("title_info");
        ResDownloadBean bean = new ResDownloadBean();
        bean.setCourseID(courseId);
        bean.setId(sectionId);
        bean.setTitle(title);
        String beanJson = DataFactory.objToJson(bean);
        try {
            // The parsed object is discarded; parsing only checks that beanJson is valid JSON. If
            // it throws, neither the offline check nor the status update runs.
            new JSONObject(beanJson);
            // A section already downloaded is checked offline; any other section has its download
            // status updated.
            if (ResDownloadManager.getInstanceManager(this).isDownloaded(beanJson, "")) {
                offlineOfCheck(beanJson);
            } else {
                actionStatus(beanJson);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 视频播放器拖拽进度条完毕后回调位置的js接口
     */
    public void endDragEventListener(int videoType) {
        // These branches have no null check, so the matching player must exist before this is
        // called. Type 2 (audio) registers no seek listener. The seek position is passed as a
        // long.
        if (videoType == 1) {
            mAliBigVideoPlayView.setSeekState(new AliJalnorioVideoView.AliseekComplete() {
                @Override
                public void seekComplete(long seek_time) {
                    JSONObject videoResult = new JSONObject();
                    JSONObject jsonObject = new JSONObject();
                    try {
                        videoResult.put("type", "endDragEventListenerEvent");
                        jsonObject.put("time", seek_time);
                        videoResult.put("message", jsonObject);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    mWebView.loadUrl("javascript:receiveAPPData(" + videoResult + ")");
                }
            });
        } else if (videoType == 0) {
            mBigVideoPlayView.setSeekState(new JalnorioVideoView.BigseekState() {
                @Override
                public void seekComplete(long seek_time) {
                    JSONObject videoResult = new JSONObject();
                    JSONObject jsonObject = new JSONObject();
                    try {
                        videoResult.put("type", "endDragEventListenerEvent");
                        jsonObject.put("time", seek_time);
                        videoResult.put("message", jsonObject);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    mWebView.loadUrl("javascript:receiveAPPData(" + videoResult + ")");
                }
            });
        } else if (videoType == 3) {
            smThreeVideoPlayViewVertical.setSeekComplete(new ThreeVideoBaseViewVertical.ThreeSeekComplete() {
                @Override
                public void seekCpmplete(long position) {
                    JSONObject videoResult = new JSONObject();
                    JSONObject jsonObject = new JSONObject();
                    try {
                        videoResult.put("type", "endDragEventListenerEvent");
                        jsonObject.put("time", position);
                        videoResult.put("message", jsonObject);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    mWebView.loadUrl("javascript:receiveAPPData(" + videoResult + ")");
                }
            });
        }
    }

    /**
     * 视频播放器关闭时调用
     */
    public void jsmethod_close() {
        // Only acts when no directory model is loaded, that is, when a single player was opened;
        // type decides which one is torn down.
        if (mVerticalVideoDirectoryModel == null) {
            if (TextUtils.equals(type, "video")) {
                removeVideoPlayView();
            } else if (TextUtils.equals(type, "audio")) {
                // The destroy flag and the cleared dataBean are set before the box is removed and
                // Stop is sent.
                Const.isDestory = true;
                dataBean = null;
                removeSuspensionBox(new Bundle());
                Tools.getInstance().musicListener.changedState(OnMusicListener.MusicPlayState.Stop, new Bundle());
            }

        }

    }


    /**
     * Static fields are shared by every instance of this activity and outlive any single one.
     */
    private static String type;
    private static AudioPlayBean.DataBean dataBean;

    /**
     * 关闭事件监听的js接口
     */
    public void jsmethod_closeEventListener() {
        // If both video players exist, the Ali player's id is written second and is the one kept
        // in closeEventResult.
        if (TextUtils.equals(type, "video")) {
            if (mBigVideoPlayView != null) {
                try {
                    closeEventResult = new JSONObject();
                    closeEventResult.put("id", mBigVideoPlayView.getItemID());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            if (mAliBigVideoPlayView != null) {
                try {
                    closeEventResult = new JSONObject();
                    closeEventResult.put("id", mAliBigVideoPlayView.getItemID());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        } else if (TextUtils.equals(type, "audio")) {
            try {
                closeEventResult = new JSONObject();
                closeEventResult.put("id", AudioPlayService.getItemID());
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

    }

    /**
     * 获取视频播放状态的js接口
     */
    public void jsmethod_getPlayState(JSONObject jsonObject) {
        if (TextUtils.equals(type, "video")) {
            if (mBigVideoPlayView != null) {
                JSONObject playStateResult = new JSONObject();
                try {
                    playStateResult.put("id", mBigVideoPlayView.getItemID());
                    // isPlaying() false maps to "pause", which also covers a player that is
                    // stopped or has not started.
                    playStateResult.put("playState", mBigVideoPlayView.isPlaying() ? "play" : "pause");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            if (mAliBigVideoPlayView != null) {
                JSONObject playStateResult = new JSONObject();
                try {
                    playStateResult.put("id", mAliBigVideoPlayView.getItemID());
                    playStateResult.put("playState", mAliBigVideoPlayView.isPlaying() ? "play" : "pause");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        } else if (TextUtils.equals(type, "audio")) {
            JSONObject playStateResult = new JSONObject();
            try {
                playStateResult.put("id", AudioPlayService.getItemID());
                playStateResult.put("playState", AudioPlayService.getPlayStatus() ? "play" : "pause");
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * 获取视频总时长的js接口
     */
    public void jsmethod_getTotalTime(JSONObject jsonObject) {
        // Posted to the UI thread because it reads the player views and calls WebView.loadUrl.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mVerticalVideoDirectoryModel == null) {
                    if (TextUtils.equals(type, "video")) {
                        if (mBigVideoPlayView != null) {
                            JSONObject result = new JSONObject();
                            JSONObject jsonObject = new JSONObject();
                            try {
                                result.put("type", "getTotalTimeEvent");
                                jsonObject.put("id", mBigVideoPlayView.getItemID());
                                // Milliseconds are turned into whole seconds by integer division,
                                // for example 125900 becomes 125.
                                jsonObject.put("totalTime", mBigVideoPlayView.getDurition() / 1000);
                                result.put("message", jsonObject);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            mWebView.loadUrl("javascript:receiveAPPData(" + result.toString() + ")");
                        }
                        if (mAliBigVideoPlayView != null) {
                            JSONObject result = new JSONObject();
                            JSONObject jsonObject = new JSONObject();
                            try {
                                result.put("type", "getTotalTimeEvent");
                                jsonObject.put("id", mAliBigVideoPlayView.getItemID());
                                jsonObject.put("totalTime", mAliBigVideoPlayView.getDurition() / 1000);
                                result.put("message", jsonObject);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            mWebView.loadUrl("javascript:receiveAPPData(" + result.toString() + ")");
                        }
                    } else if (TextUtils.equals(type, "audio")) {
                        JSONObject jsonObject = new JSONObject();
                        JSONObject result = new JSONObject();
                        try {
                            result.put("type", "getTotalTimeEvent");
                            jsonObject.put("id", AudioPlayService.getItemID());
                            // The audio duration is passed through as the service returns it,
                            // without the /1000 applied to the video players.
                            jsonObject.put("totalTime", AudioPlayService.getPlayDuration());
                            result.put("message", jsonObject);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        mWebView.loadUrl("javascript:receiveAPPData(" + result.toString() + ")");
                    }
                } else {
                    // In directory mode every vertical player that exists sends its own event, so
                    // one call can produce several getTotalTimeEvent messages.
                    if (mAliBigVideoPlayViewVertical != null) {
                        JSONObject result = new JSONObject();
                        JSONObject jsonObject = new JSONObject();
                        try {
                            result.put("type", "getTotalTimeEvent");
                            jsonObject.put("id", mAliBigVideoPlayViewVertical.getItemID());
                            jsonObject.put("totalTime", mAliBigVideoPlayViewVertical.getDurition() / 1000);
                            result.put("message", jsonObject);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        mWebView.loadUrl("javascript:receiveAPPData(" + result.toString() + ")");
                    }
                    if (mBigVideoPlayViewVertical != null) {
                        JSONObject result = new JSONObject();
                        JSONObject jsonObject = new JSONObject();
                        try {
                            result.put("type", "getTotalTimeEvent");
                            jsonObject.put("id", mBigVideoPlayViewVertical.getItemID());
                            jsonObject.put("totalTime", mBigVideoPlayViewVertical.getDurition() / 1000);
                            result.put("message", jsonObject);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        mWebView.loadUrl("javascript:receiveAPPData(" + result.toString() + ")");
                    }
                    if (smThreeVideoPlayViewVertical != null) {
                        JSONObject result = new JSONObject();
                        JSONObject jsonObject = new JSONObject();
                        try {
                            result.put("type", "getTotalTimeEvent");
                            jsonObject.put("id", smThreeVideoPlayViewVertical.getItemID());
                            // The three-screen view reports its total as a String, and parseInt
                            // needs a plain integer string, for example "300" gives 300. A
                            // NumberFormatException is not a JSONException, so it is not caught
                            // here.
                            jsonObject.put("totalTime", Integer.parseInt(smThreeVideoPlayViewVertical.getTotalTime()));
                            result.put("message", jsonObject);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        mWebView.loadUrl("javascript:receiveAPPData(" + result.toString() + ")");
                    }
                }
            }
        });
    }

    /**
     * 获取视频当前时间的js接口
     */
    public void jsmethod_getCurrentTime(JSONObject jsonObject) {
        if (TextUtils.equals(type, "video")) {
            if (mBigVideoPlayView != null) {
                JSONObject currentTimeResult = new JSONObject();
                try {
                    currentTimeResult.put("id", mBigVideoPlayView.getItemID());
                    // Milliseconds are turned into whole seconds, for example 61500 becomes 61.
                    currentTimeResult.put("currentTime", mBigVideoPlayView.getCurrentPosition() / 1000);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            if (mAliBigVideoPlayView != null) {
                JSONObject currentTimeResult = new JSONObject();
                try {
                    currentTimeResult.put("id", mAliBigVideoPlayView.getItemID());
                    currentTimeResult.put("currentTime", mAliBigVideoPlayView.getCurrentPosition() / 1000);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else if (TextUtils.equals(type, "audio")) {
            JSONObject currentTimeResult = new JSONObject();
            try {
                currentTimeResult.put("id", AudioPlayService.getItemID());
                currentTimeResult.put("currentTime", AudioPlayService.getPlayCurrentPostion());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 跳转到评论区的js接口
     */
    @RequiresApi(api = 19)
    public void jsmethod_commentEventListener(JSONObject jsonObject) {
        // optString gives "" for a missing key, so the popup flag is set only for a real URL.
        // setCommentUrl below is still called, even with "".
        if (!TextUtils.isEmpty(jsonObject.optString("commentUrl"))) {
            BaseConstants.isShowCommentPopup = true;
        }
        String commentUrl = jsonObject.optString("commentUrl");
        if (currentVideoType == 0 && mBigVideoPlayViewVertical != null) {
            mBigVideoPlayViewVertical.setCommentUrl(commentUrl);
        } else if (currentVideoType == 1 && mAliBigVideoPlayViewVertical != null) {
            mAliBigVideoPlayViewVertical.setCommentUrl(commentUrl);
        } else if (smThreeVideoPlayViewVertical != null) {
            smThreeVideoPlayViewVertical.setCommentUrl(commentUrl);
        }
    }

    @RequiresApi(api = 19)
    public void jsmethod_commentNumberEventListener(JSONObject result) {
        // An empty or missing count leaves every player unchanged.
        if (TextUtils.isEmpty(result.optString("commentNumber"))) {
            return;
        }
        String commentNumber = result.optString("commentNumber");
        // There are no null checks here, so the player for the current type must already be built.
        if (currentVideoType == 0) {
            mBigVideoPlayViewVertical.setCommentNumbers(commentNumber);
        } else if (currentVideoType == 1) {
            mAliBigVideoPlayViewVertical.setCommentNumbers(commentNumber);
        } else {
            smThreeVideoPlayViewVertical.setCommentNumbers(commentNumber);
        }
    }

    /**
     * 课件关闭截屏js接口
     */
    @RequiresApi(api = 21)
    public void jsmethod_closeSnap() {
        // The snapshot is destroyed only while the app is in the foreground; in the background
        // nothing happens.
        if (!BaseConstants.isAppOnForeground) {
            return;
        }
        destroySnap();
    }



}
