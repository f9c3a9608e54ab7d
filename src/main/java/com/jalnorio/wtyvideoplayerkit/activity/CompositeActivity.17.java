package com.jalnorio.wtyvideoplayerkit.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import androidx.annotation.RequiresApi;
import com.jalnorio.webkit.baselib.constant.BaseConstants;
import com.jalnorio.wtyvideoplayerkit.audioplayer.OnMusicListener;
import com.jalnorio.wtyvideoplayerkit.mediaplayer.AliBigVideoPlayView;
import com.jalnorio.wtyvideoplayerkit.mediaplayer.AliJalnorioVideoView;
import com.jalnorio.wtyvideoplayerkit.mediaplayer.BigVideoPlayView;
import com.jalnorio.wtyvideoplayerkit.mediaplayer.JalnorioVideoView;
import com.jalnorio.wtyvideoplayerkit.mediaplayer.model.VerticalVideoDirectoryModel;
import com.jalnorio.wtyvideoplayerkit.mediaplayer.model.VideoItemModel;
import com.jalnorio.wtyvideoplayerkit.mediaplayer.videotitle.AliBigVideoPlayViewTitle;
import com.jalnorio.wtyvideoplayerkit.mediaplayer.videotitle.BigVideoPlayViewTitle;
import com.jalnorio.wtyvideoplayerkit.mediaplayer.videovertical.AliBigVideoPlayViewVertical;
import com.jalnorio.wtyvideoplayerkit.mediaplayer.videovertical.BigVideoPlayViewVertical;
import com.jalnorio.wtyvideoplayerkit.newthreevideomodule.play.SmThreeVideoPlayViewVertical;
import com.jalnorio.wtyvideoplayerkit.newthreevideomodule.play.common.ThreeVideoBaseViewVertical;
import com.jalnorio.wtyvideoplayerkit.quantity.UZModuleListener;
import com.jalnorio.wtyvideoplayerkit.utils.DataFactory;
import com.jalnorio.wtyvideoplayerkit.utils.LogUtil;
import com.jalnorio.wtyvideoplayerkit.utils.Tools;
import com.whatyplugin.base.utils.DensityUtil;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Hosts the course WebView and the player views. Page requests come in through JsBridge, and
 * player events go back through receiveAPPData calls.
 */
public class CompositeActivity extends Activity implements View.OnClickListener, UZModuleListener, Animation.AnimationListener, Handler.Callback {

    private SmThreeVideoPlayViewVertical smThreeVideoPlayViewVertical;
    private BigVideoPlayView mBigVideoPlayView;
    private BigVideoPlayViewTitle mBigVideoPlayViewTitle;
    private BigVideoPlayViewVertical mBigVideoPlayViewVertical;
    private AliBigVideoPlayView mAliBigVideoPlayView;
    private AliBigVideoPlayViewTitle mAliBigVideoPlayViewTitle;
    private AliBigVideoPlayViewVertical mAliBigVideoPlayViewVertical;
    private String mType;
    private WebView mWebView;
    private VerticalVideoDirectoryModel mVerticalVideoDirectoryModel;
    private String _moduleContext;
    private boolean hasDaoHang;
    /**
     * Static, so it is shared by all instances and outlives a recreated activity.
     */
    private static VideoItemModel mPlayerCreditsModel;
    private static String type;

    private void hideAudioFragment() {

    }

    private void actionStatus(String status){

    }

    public void addMediaPlayerFragment(String address, String type) {

    }

    class InfoReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("module_method_broadcast")) {
                // While the three-video view is showing, every module broadcast is ignored.
                if (BaseConstants.ThreeVideoIsShow)
                    return;
                String methodName = intent.getStringExtra("MODULE_METHOD");
                if (TextUtils.equals("closePlayerKit", methodName)) {
                    removeVideoPlayView();
                } else if (TextUtils.equals("showPlayerKit", methodName)) {
                    if (mBigVideoPlayView != null) {
                        mBigVideoPlayView.setVisibility(View.VISIBLE);
                    }
                    if (mAliBigVideoPlayView != null) {
                        mAliBigVideoPlayView.setVisibility(View.VISIBLE);
                    }
                } else if (TextUtils.equals("hidePlayerKit", methodName)) {
                    if (mBigVideoPlayView != null) {
                        mBigVideoPlayView.setVisibility(View.INVISIBLE);
                        mBigVideoPlayView.pause();
                    }
                    if (mAliBigVideoPlayView != null) {
                        mAliBigVideoPlayView.setVisibility(View.INVISIBLE);
                        mAliBigVideoPlayView.pause();
                    }
                } else if (TextUtils.equals("pause", methodName)) {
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
                    // This is the static audio type, not a parameter. The music listener is told
                    // about a pause only in audio mode.
                    if(type!=null&&type.equals("audio")){
                        Tools.getInstance().musicListener.changedState(OnMusicListener.MusicPlayState.Paused, new Bundle());
                    }
                } else if (TextUtils.equals("start", methodName)) {
                    // Each player starts only if it was not paused by the user. All but
                    // mBigVideoPlayView also need the app in the foreground.
                    if (mBigVideoPlayView != null && !BaseConstants.isPaused) {
                        mBigVideoPlayView.startPlay();
                    }
                    if (mAliBigVideoPlayView != null && !BaseConstants.isPaused && BaseConstants.isAppOnForeground) {
                        mAliBigVideoPlayView.startPlay();
                    }
                    if (mAliBigVideoPlayViewTitle != null && !BaseConstants.isPaused && BaseConstants.isAppOnForeground) {
                        mAliBigVideoPlayViewTitle.startPlay();
                    }
                    if (mBigVideoPlayViewTitle != null && !BaseConstants.isPaused && BaseConstants.isAppOnForeground) {
                        mBigVideoPlayViewTitle.startPlay();
                    }
                    // The listener is told about playing whenever not paused, in any mode, but
                    // only if one is set.
                    if (!BaseConstants.isPaused&&Tools.getInstance().musicListener!=null) {
                        Tools.getInstance().musicListener.changedState(OnMusicListener.MusicPlayState.Playing, new Bundle());
                    }
                }
            }
        }
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    public void jsmethod_selectIndexPathEventListener() {

    }

    public void jsmethod_playerEventListener() {

    }

    public void jsmethod_windowSizeEventListener() {

    }

    public void jsmethod_currentTimeEventListener() {

    }

    public void jsmethod_rotateScreenEventListener(){

    }

    /**
     * 1 selects the Ali player, 0 the default player and 3 the three-video view. Other values
     * register nothing. The parameter hides the static field type.
     */
    public void rotateScreenEventListener(int type) {
        if(type == 1) {
            mAliBigVideoPlayView.setOrientation(new AliJalnorioVideoView.ScreenOrientation() {
                @Override
                public void orientationChange(boolean isVertical) {
                    JSONObject object = new JSONObject();
                    JSONObject data = new JSONObject();
                    try {
                        object.put("type","rotateScreenEventListenerEvent");
                        data.put("isFullScreen",isVertical);
                        object.put("message",data);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // The page receives
                    // {"type":"rotateScreenEventListenerEvent","message":{"isFullScreen":...}},
                    // where the value is the view's isVertical flag.
                    mWebView.loadUrl("javascript:receiveAPPData(" + object + ")");
                }
            });
        }else if(type == 0) {
            mBigVideoPlayView.setOrientation(new JalnorioVideoView.ScreenOrientation() {
                @Override
                public void orientationChange(boolean isVertical) {
                    JSONObject object = new JSONObject();
                    JSONObject data = new JSONObject();
                    try {
                        object.put("type","rotateScreenEventListenerEvent");
                        data.put("isFullScreen",isVertical);
                        object.put("message",data);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    mWebView.loadUrl("javascript:receiveAPPData(" + object + ")");
                }
            });
        }else if(type == 3){
            smThreeVideoPlayViewVertical.setOrientation(new SmThreeVideoPlayViewVertical.ScreenOrientation() {
                @Override
                public void orientationChange(boolean isVertical) {
                    JSONObject object = new JSONObject();
                    JSONObject data = new JSONObject();
                    try {
                        object.put("type","rotateScreenEventListenerEvent");
                        data.put("isFullScreen",isVertical);
                        object.put("message",data);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    mWebView.loadUrl("javascript:receiveAPPData(" + object + ")");
                }
            });
        }
    }

  @RequiresApi(api = Build.VERSION_CODES.M)
    public void setVerticalPlayerCredits(VerticalVideoDirectoryModel.CourseAdVideo selectedVerticalPlayerCredits,String isAllowSkip) {
        // In sequential learning with allowLearn "0", nothing is set up: no skip flags, no credits
        // model and no header playback.
        if (BaseConstants.sequentialLearn && BaseConstants.allowLearn.equals("0"))
            return;

        if (selectedVerticalPlayerCredits == null) {
            return;
        }

        // Registers this activity only if no listener exists yet, so a listener set elsewhere is
        // kept.
        if(Tools.getInstance().listener == null){
            Tools.getInstance().setUZModuleListener(this);
        }

        VideoItemModel videoItemModel = new VideoItemModel();
        // Width comes from the system display metrics converted to dp, so it is the full screen
        // width in dp, not this window's width.
        int screenWidth = DensityUtil.px2dip(BaseConstants.mainActivity, Resources.getSystem().getDisplayMetrics().widthPixels);//获取屏幕宽度
        int heigth;
        // Only the requested orientation is checked. Both landscape constants give height -1, and
        // any other value is treated as portrait with a 16:9 box, e.g. 360 dp wide gives 360 * 9 /
        // 16 = 202 (integer division drops the .5).
        if (BaseConstants.mainActivity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE || BaseConstants.mainActivity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE) {
            heigth = -1;
        } else {
            heigth = screenWidth * 9 / 16;
        }
        VideoItemModel.RectBean rect = (VideoItemModel.RectBean) DataFactory.getInstanceByJson(VideoItemModel.RectBean.class,
                "{x:0,y:" + 20 + ",w:-1,h:" + heigth + "}");
        videoItemModel.setRect(rect);

        // An empty or null isAllowSkip leaves the previous global isAllowSikp value in place; only
        // "1" allows skipping.
        if(!TextUtils.isEmpty(isAllowSkip)){
            BaseConstants.isAllowSikp = isAllowSkip.equals("1");
        }

        // Head and foot count as skipped unless their status is exactly "1".
        BaseConstants.isSkippedHead = !(mVerticalVideoDirectoryModel.getSkipStatusMap().getBeginStatus().equals("1"));
        BaseConstants.isSkippedFoot = !(mVerticalVideoDirectoryModel.getSkipStatusMap().getEndStatus().equals("1"));
        BaseConstants.isArchiveHead = mVerticalVideoDirectoryModel.getSkipStatusMap().getIsArchivedHead();
        BaseConstants.isArchivedFoot = mVerticalVideoDirectoryModel.getSkipStatusMap().getIsArchivedFoot();

        // 当已经存档时 允许跳过所有视频
        if(BaseConstants.isArchiveHead == 1){
            BaseConstants.isSkippedHead = true;
        }
        if(BaseConstants.isArchivedFoot == 1) {
            BaseConstants.isSkippedFoot = true;
        }

        String headVideo = selectedVerticalPlayerCredits.getOpeningVideo();
        String footVideo = selectedVerticalPlayerCredits.getEndingVideo();
        // A value containing "{" is parsed as an M3U8Info object and the URL is picked as LD, then
        // HD, then SD. Anything else is used as the URL directly.
        if (!TextUtils.isEmpty(headVideo) && headVideo.contains("{")) {
            videoItemModel.setM3U8Info((VideoItemModel.M3U8Info) DataFactory.getInstanceByJson(VideoItemModel.M3U8Info.class,
                    headVideo));
            VideoItemModel.M3U8Info m3U8Info = videoItemModel.getM3U8Info();
            if (!TextUtils.isEmpty(m3U8Info.getLD())) {
                videoItemModel.setVideoHeaderURL(m3U8Info.getLD());
            } else if (!TextUtils.isEmpty(m3U8Info.getHD())) {
                videoItemModel.setVideoHeaderURL(m3U8Info.getHD());
            } else {
                videoItemModel.setVideoHeaderURL(m3U8Info.getSD());
            }
        } else {
            videoItemModel.setVideoHeaderURL(headVideo);
        }
        // When both head and foot are JSON, this replaces the M3U8Info set for the head, so the
        // model keeps the footer's info.
        if (!TextUtils.isEmpty(footVideo) && footVideo.contains("{")) {
            videoItemModel.setM3U8Info((VideoItemModel.M3U8Info) DataFactory.getInstanceByJson(VideoItemModel.M3U8Info.class,
                    footVideo));
            VideoItemModel.M3U8Info m3U8Info = videoItemModel.getM3U8Info();
            if (!TextUtils.isEmpty(m3U8Info.getLD())) {
                videoItemModel.setVideoFootURL(m3U8Info.getLD());
            } else if (!TextUtils.isEmpty(m3U8Info.getHD())) {
                videoItemModel.setVideoFootURL(m3U8Info.getHD());
            } else {
                videoItemModel.setVideoFootURL(m3U8Info.getSD());
            }
        } else {
            videoItemModel.setVideoFootURL(footVideo);
        }
        // These flags test the raw strings, so a JSON value with no usable URL still counts as
        // having a head or foot.
        BaseConstants.hasVideoHead = !TextUtils.isEmpty(headVideo);
        BaseConstants.hasVideoFoot = !TextUtils.isEmpty(footVideo);
        // Stored in a static field before the skip check, so the model is kept even when the head
        // is skipped.
        mPlayerCreditsModel = videoItemModel;

        // Only an unskipped head starts playback here. A skipped head clears isPlayingVideoHead
        // and returns.
        if (BaseConstants.hasVideoHead) {
            if (BaseConstants.isSkippedHead) {
                BaseConstants.isPlayingVideoHead = false;
                return;
            }
            BaseConstants.isPlayingVideoHead = true;
            insertVideoViewTitle(videoItemModel, null, true);
        }
    }



    public void jsmethod_startDragEventListener(){
    }
    /**
     * Same player selection as rotateScreenEventListener (1, 0, 3). Each seek start sends
     * {"type":"startDragEventListenerEvent","message":{"time":position}} to receiveAPPData.
     */
    public void startDragEventListener(int type){
        if(type == 1) {
            mAliBigVideoPlayView.setmStartSeek(new AliJalnorioVideoView.AliStartSeek() {
                @Override
                public void startSeek(long position) {
                    JSONObject object = new JSONObject();
                    JSONObject data = new JSONObject();
                    try {
                        object.put("type","startDragEventListenerEvent");
                        data.put("time",position);
                        object.put("message",data);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    mWebView.loadUrl("javascript:receiveAPPData(" + object + ")");
                }
            });
        }else if(type == 0) {
            mBigVideoPlayView.setSeekStart(new JalnorioVideoView.BigseekStart() {
                @Override
                public void startSeek(long time) {
                    JSONObject object = new JSONObject();
                    JSONObject data = new JSONObject();
                    try {
                        object.put("type","startDragEventListenerEvent");
                        data.put("time",time);
                        object.put("message",data);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    mWebView.loadUrl("javascript:receiveAPPData(" + object + ")");
                }
            });
        }else if(type == 3){
            smThreeVideoPlayViewVertical.setStartSeek(new ThreeVideoBaseViewVertical.ThreeStartSeek() {
                @Override
                public void startSeek(long time) {
                    JSONObject object = new JSONObject();
                    JSONObject data = new JSONObject();
                    try {
                        object.put("type","startDragEventListenerEvent");
                        data.put("time",time);
                        object.put("message",data);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    mWebView.loadUrl("javascript:receiveAPPData(" + object + ")");
                }
            });
        }
    }

    public void jsmethod_endDragEventListener(){

    }

    public void jsmethod_feedbackEventListener(){

    }

    @Override
    public void onClick(View v) {

    }

    public class JsBridge {

        /**
         * The WebView calls JavascriptInterface methods off the UI thread. That is why the player
         * pauses below go through runOnUiThread.
         */
        @JavascriptInterface
        @SuppressLint("NewApi")
        @RequiresApi(api = Build.VERSION_CODES.KITKAT)
        public void sendDataToAPP(String param) {
            if (!TextUtils.isEmpty(param)) {
                try {
                    JSONObject jsonObject = new JSONObject(param);
                    // getString throws if "type" is missing. The catch below then drops the whole
                    // message.
                    CompositeActivity.this.mType = jsonObject.getString("type");
                    LogUtil.e("ASDF", "---->" + CompositeActivity.this.mType);
                    // _moduleContext is only replaced by a non-empty message. Otherwise the
                    // previous message is reused, so the empty checks below only skip when no
                    // message has ever arrived.
                    if (!TextUtils.isEmpty(jsonObject.optString("message"))) {
                        CompositeActivity.this._moduleContext = jsonObject.getString("message");
                    }

                    if (!TextUtils.isEmpty(CompositeActivity.this.mType)) {

                        if (CompositeActivity.this.mType.equals("closeWin")) {
                            CompositeActivity.this.finish();
                        } else if (CompositeActivity.this.mType.equals("openWin")) {
                            // A link with "feed-back" opens FeedBackAc. Other links open
                            // CommonModuleAc, except those containing "video_index", which do
                            // nothing.
                            if (CompositeActivity.this._moduleContext.contains("feed-back")) {
                                Intent intent;
                                intent = new Intent(CompositeActivity.this, FeedBackAc.class);
                                intent.putExtra("link", _moduleContext);
                                intent.putExtra("isNavigationBarExist", CompositeActivity.this.hasDaoHang);
                                startActivity(intent);
                            } else if (!CompositeActivity.this._moduleContext.contains("video_index")) {
                                // The pause is only posted, so it may run after the new activity
                                // has been requested.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (mBigVideoPlayViewVertical != null)
                                            mBigVideoPlayViewVertical.pause();
                                        if(mAliBigVideoPlayViewVertical != null){
                                            mAliBigVideoPlayViewVertical.pause();
                                        }

                                        if(smThreeVideoPlayViewVertical != null)
                                            smThreeVideoPlayViewVertical.pause();
                                    }
                                });

                                Intent intent = new Intent(CompositeActivity.this, CommonModuleAc.class);
                                intent.putExtra("link", _moduleContext);
                                intent.putExtra("isNavigationBarExist", CompositeActivity.this.hasDaoHang);
                                startActivity(intent);
                            }
                        }else if(CompositeActivity.this.mType.equals("openPlayer")){
                            // Unlike the branches below, this parses without an empty check.
                            // Malformed JSON in any branch ends in the JSONException catch.
                            jsmethod_openPlayer(new JSONObject(CompositeActivity.this._moduleContext));
                        }else if (CompositeActivity.this.mType.equals("playTheVideoAtIndexPath")) {
                            if(!TextUtils.isEmpty(CompositeActivity.this._moduleContext))
                                jsmethod_playTheVideoAtIndexPath(new JSONObject(CompositeActivity.this._moduleContext));
                        } else if (CompositeActivity.this.mType.equals("playLearnDurationReminder")) {
                            if(!TextUtils.isEmpty(CompositeActivity.this._moduleContext))
                                jsmethod_playLearnDurationReminder(new JSONObject(CompositeActivity.this._moduleContext));
                        } else if (CompositeActivity.this.mType.equals("seekTo")) {
                            if(!TextUtils.isEmpty(CompositeActivity.this._moduleContext))
                                jsmethod_seekTo(new JSONObject(CompositeActivity.this._moduleContext));
                        } else if (CompositeActivity.this.mType.equals("playVideoConfig")) {
                            if(!TextUtils.isEmpty(CompositeActivity.this._moduleContext))
                                jsmethod_playVideoConfig(new JSONObject(CompositeActivity.this._moduleContext));
                        } else if (CompositeActivity.this.mType.equals("playBulletSensitiveState")) {
                            if(!TextUtils.isEmpty(CompositeActivity.this._moduleContext))
                                jsmethod_playBulletSensitiveState(new JSONObject(CompositeActivity.this._moduleContext));
                        } else if (CompositeActivity.this.mType.equals("playVideoLearnProgress")) {
                            if(!TextUtils.isEmpty(CompositeActivity.this._moduleContext))
                                jsmethod_playVideoLearnProgress(new JSONObject(CompositeActivity.this._moduleContext));
                        } else if (CompositeActivity.this.mType.equals("videoLearnRecord")) {
                            if(!TextUtils.isEmpty(CompositeActivity.this._moduleContext))
                                jsmethod_videoLearnRecord(new JSONObject(CompositeActivity.this._moduleContext));
                        } else if (CompositeActivity.this.mType.equals("close")) {
                            jsmethod_close();
                        }else if (CompositeActivity.this.mType.equals("commentEventListener")) {
                            //绑定'发表评论'事件监听方法
                            if(!TextUtils.isEmpty(CompositeActivity.this._moduleContext))
                                jsmethod_commentEventListener(new JSONObject(CompositeActivity.this._moduleContext));
                        } else if (CompositeActivity.this.mType.equals("getTotalTime")) {
                            //返回视频总时长
                            if(!TextUtils.isEmpty(CompositeActivity.this._moduleContext))
                                jsmethod_getTotalTime(new JSONObject(CompositeActivity.this._moduleContext));
                        } else if (CompositeActivity.this.mType.equals("start")) {
                            jsmethod_start();
                        } else if (CompositeActivity.this.mType.equals("pause")) {
                            jsmethod_pause();
                        } else if (CompositeActivity.this.mType.equals("show")) {
                            if(!TextUtils.isEmpty(CompositeActivity.this._moduleContext))
                                jsmethod_show(new JSONObject(CompositeActivity.this._moduleContext));
                        } else if (CompositeActivity.this.mType.equals("hide")) {
                            if(!TextUtils.isEmpty(CompositeActivity.this._moduleContext))
                                jsmethod_hide(new JSONObject(CompositeActivity.this._moduleContext));
                        } else if (CompositeActivity.this.mType.equals("setAppAttr")) {
                            if(!TextUtils.isEmpty(CompositeActivity.this._moduleContext))
                                jsmethod_setAppAttr(new JSONObject(CompositeActivity.this._moduleContext));
                        } else if (CompositeActivity.this.mType.equals("setRecord")) {
                            if(!TextUtils.isEmpty(CompositeActivity.this._moduleContext))
                                jsmethod_setRecord(new JSONObject(CompositeActivity.this._moduleContext));
                        }

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
