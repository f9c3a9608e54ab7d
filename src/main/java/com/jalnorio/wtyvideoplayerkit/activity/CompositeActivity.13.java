package com.jalnorio.wtyvideoplayerkit.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import androidx.annotation.RequiresApi;
import com.jalnorio.webkit.baselib.constant.BaseConstants;
import com.jalnorio.webkit.baselib.utils.HiddenAnimUtils;
import com.jalnorio.wtyvideoplayerkit.audioplayer.AudioPlayBean;
import com.jalnorio.wtyvideoplayerkit.audioplayer.Const;
import com.jalnorio.wtyvideoplayerkit.audioplayer.OnMusicListener;
import com.jalnorio.wtyvideoplayerkit.audioplayer.JalnorioAudioView;
import com.jalnorio.wtyvideoplayerkit.mediaplayer.AliBigVideoPlayView;
import com.jalnorio.wtyvideoplayerkit.mediaplayer.BigVideoPlayView;
import com.jalnorio.wtyvideoplayerkit.mediaplayer.model.VerticalVideoDirectoryModel;
import com.jalnorio.wtyvideoplayerkit.mediaplayer.model.VideoItemModel;
import com.jalnorio.wtyvideoplayerkit.mediaplayer.videovertical.AliBigVideoPlayViewVertical;
import com.jalnorio.wtyvideoplayerkit.mediaplayer.videovertical.AliJalnorioVideoViewVertical;
import com.jalnorio.wtyvideoplayerkit.mediaplayer.videovertical.BigVideoPlayViewVertical;
import com.jalnorio.wtyvideoplayerkit.mediaplayer.videovertical.CourseWareView;
import com.jalnorio.wtyvideoplayerkit.mediaplayer.videovertical.JalnorioVideoViewVertical;
import com.jalnorio.wtyvideoplayerkit.newthreevideomodule.play.SmThreeVideoPlayViewVertical;
import com.jalnorio.wtyvideoplayerkit.quantity.UZModuleListener;
import com.jalnorio.wtyvideoplayerkit.quantity.VideoConfig;
import com.jalnorio.wtyvideoplayerkit.utils.DataFactory;
import com.jalnorio.wtyvideoplayerkit.utils.Tools;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *   综合播放activity
 */
public class CompositeActivity extends Activity implements View.OnClickListener, UZModuleListener, Animation.AnimationListener, Handler.Callback {
    /**
     * This field is static, so it is shared by every instance of this activity. Only "video" and
     * "audio" lead to any action; any other value makes hide and open do nothing.
     */
    private static String type;     //接收是视频还是音频
    private InfoReceiver infoReceiver;  // 用于接收webview与activity通信的广播
    private WebView mWebView;

    //video模块部分的播放器view以及参数
    private BigVideoPlayView mBigVideoPlayView;                            //视频播放类
    private BigVideoPlayViewVertical mBigVideoPlayViewVertical;            //视频播放模块（竖版）
    private AliBigVideoPlayView mAliBigVideoPlayView;                      //大视频播放类,阿里
    private VideoItemModel mCurrentModel;                                  //视频播放数据
    private VerticalVideoDirectoryModel mVerticalVideoDirectoryModel;      //竖版视频目录数据
    private AliBigVideoPlayViewVertical mAliBigVideoPlayViewVertical;      //视频播放模块（竖版）(阿里)
    private SmThreeVideoPlayViewVertical smThreeVideoPlayViewVertical;     //视频教辅型播放模块
    private CourseWareView coursewareView;                                 //新的视频教辅型播放模块


    //audio部分参数
    private JalnorioAudioView jalnorioAudioView;         //音乐播放view
    /**
     * These audio values are static and outlive the activity. dataBean is what the Preparing
     * bundle carries, so a failed parse sends the bean from the previous call.
     */
    private static int seekTime;
    private static AudioPlayBean.DataBean dataBean;

    /**
     * 隐藏播放器
     *
     * @param moduleContext
     */
    public void jsmethod_hide(JSONObject moduleContext) {
        // optString gives "" for a missing key, and "" selects the default close animation. A
        // non-empty value must parse as a long, or NumberFormatException leaves this method.
        String time = moduleContext.optString("time");
        if (TextUtils.equals(type, "video")) {
            // The regular and Ali views are checked separately, so both are closed if both exist.
            // The rect height is cast to int for the animation distance, for example 210.7 becomes
            // 210.
            if (mBigVideoPlayView != null && mCurrentModel != null && mCurrentModel.getRect() != null) {
                if (TextUtils.isEmpty(time)) {
                    HiddenAnimUtils.newInstance(this, mBigVideoPlayView, (int) mCurrentModel.getRect().getH()).closeAnimate(mBigVideoPlayView);
                } else {
                    HiddenAnimUtils.newInstance(this, mBigVideoPlayView, (int) mCurrentModel.getRect().getH()).closeAnimate(mBigVideoPlayView, Long.parseLong(time));
                }
                // The shown flag is cleared only when a view existed and the rect is known.
                VideoConfig.videoShow = false;
            }
            if (mAliBigVideoPlayView != null && mCurrentModel != null && mCurrentModel.getRect() != null) {
                if (TextUtils.isEmpty(time)) {
                    HiddenAnimUtils.newInstance(this, mAliBigVideoPlayView, (int) mCurrentModel.getRect().getH()).closeAnimate(mAliBigVideoPlayView);
                } else {
                    HiddenAnimUtils.newInstance(this, mAliBigVideoPlayView, (int) mCurrentModel.getRect().getH()).closeAnimate(mAliBigVideoPlayView, Long.parseLong(time));
                }
                VideoConfig.videoShow = false;
            }
        } else if (TextUtils.equals(type, "audio")) {
            // Audio is hidden at once with no animation, and VideoConfig.videoShow is left as it
            // is.
            RelativeLayout audioView = jalnorioAudioView;
            if (audioView != null) {
                audioView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 初始化雪碧图
     *
     * @param moduleContext
     */
    public void jsmethod_initSnap(JSONObject moduleContext) {
        // While the app is in the background nothing happens, and isSnapInited keeps its old
        // value.
        if (!BaseConstants.isAppOnForeground) {
            return;
        }
        BaseConstants.isSnapInited = true;
        showSnap(moduleContext);
    }

    /**
     * 竖版视频列表播放方法
     *
     * @param moduleContent
     */
    public void jsmethod_initializePlaylist(final JSONObject moduleContent) {
        // An empty or missing directoryJson leaves the previous directory model and the
        // isNewVertical flag in place.
        if (!TextUtils.isEmpty(moduleContent.optString("directoryJson"))) {
            mVerticalVideoDirectoryModel = (VerticalVideoDirectoryModel) DataFactory.getInstanceByJson(VerticalVideoDirectoryModel.class, moduleContent.optString("directoryJson"));
            BaseConstants.isNewVertical = true;
        }
    }

    /**
     * 获取当前播放器的全屏状态
     *
     * @param moduleContext
     */
    public void jsmethod_isFullScreen(JSONObject moduleContext) {
        if (mBigVideoPlayView != null) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("id", mBigVideoPlayView.getItemID());
                // Landscape orientation is treated as full screen, and any other orientation is
                // not.
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    jsonObject.put("isFullScreen", true);
                } else {
                    jsonObject.put("isFullScreen", false);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        if (mAliBigVideoPlayView != null) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("id", mAliBigVideoPlayView.getItemID());
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    jsonObject.put("isFullScreen", true);
                } else {
                    jsonObject.put("isFullScreen", false);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * 支持学习包购买功能
     */
    public void jsmethod_learnPurchaseEventListener() {
        // Only the first non-null view gets the buy listener, in this order: Ali vertical,
        // vertical, three-video, courseware.
        if (mAliBigVideoPlayViewVertical != null) {
            mAliBigVideoPlayViewVertical.setBuyStatus(new AliJalnorioVideoViewVertical.buyStatus() {
                @Override
                public void buy() {
                    JSONObject jo = new JSONObject();
                    // put with a fixed non-null key and a string value does not throw here.
                    try {
                        jo.put("type", "learnPurchaseEventListenerEvent");
                    } catch (Exception e) {
                    }
                    // A "javascript:" URL runs script in the loaded page. The call becomes
                    // receiveAPPData({"type":"learnPurchaseEventListenerEvent"}), so the page gets
                    // an object literal.
                    mWebView.loadUrl("javascript:receiveAPPData(" + jo + ")");
                }
            });
        } else if (mBigVideoPlayViewVertical != null) {
            mBigVideoPlayViewVertical.setBuyStatus(new JalnorioVideoViewVertical.buyStatus() {
                @Override
                public void buy() {
                    JSONObject jo = new JSONObject();
                    try {
                        jo.put("type", "learnPurchaseEventListenerEvent");
                    } catch (Exception e) {
                    }
                    mWebView.loadUrl("javascript:receiveAPPData(" + jo + ")");

                }
            });
        } else if (smThreeVideoPlayViewVertical != null) {
            smThreeVideoPlayViewVertical.setBuyStatus(new SmThreeVideoPlayViewVertical.buyStatus() {
                @Override
                public void buy() {
                    JSONObject jo = new JSONObject();
                    try {
                        jo.put("type", "learnPurchaseEventListenerEvent");
                    } catch (Exception e) {
                    }
                    mWebView.loadUrl("javascript:receiveAPPData(" + jo + ")");
                }
            });
        } else if (coursewareView != null) {
            coursewareView.setBuy_status(new CourseWareView.buyStatus() {
                @Override
                public void buy() {
                    JSONObject jo = new JSONObject();
                    try {
                        jo.put("type", "learnPurchaseEventListenerEvent");
                    } catch (Exception e) {
                    }
                    mWebView.loadUrl("javascript:receiveAPPData(" + jo + ")");
                }
            });
        }
    }

    /**
     * 打开播放器的方法    音频和视频都在这一个方法里边
     *
     * @param moduleContext
     */
    @SuppressLint({"WrongConstant", "ResourceType"})
    @TargetApi(23)
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public void jsmethod_openNormalPlayer(final JSONObject moduleContext) {
        initOpenPlayerModuleContext(moduleContext);
        if (TextUtils.equals(type, "video")) {
            // The receiver is registered once per instance, because registering it again would
            // deliver each broadcast twice.
            if (infoReceiver == null) {
                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction("module_method_broadcast");
                infoReceiver = new InfoReceiver();
                registerReceiver(infoReceiver, intentFilter);
            }
            final VideoItemModel mVideoItemModel = new VideoItemModel();
            if (!TextUtils.isEmpty(moduleContext.optString("watermark"))) {
                mVideoItemModel.setWaterMarkModel((VideoItemModel.WaterMark) DataFactory.getInstanceByJson(VideoItemModel.WaterMark.class,
                        moduleContext.optString("watermark")));
            }
            try {
                // This global flag is rewritten on every open call, and a missing key sets it to
                // false.
                if (moduleContext.optBoolean("isHorizontalScreen")) {
                    BaseConstants.isHorizontalScreen = true;
                } else {
                    BaseConstants.isHorizontalScreen = false;
                }
                mVideoItemModel.setRect((VideoItemModel.RectBean) DataFactory.getInstanceByJson(VideoItemModel.RectBean.class, moduleContext.optString("rect")));
                // The address checks are substring tests, so a plain address that contains "LD",
                // "HD" or "SD" anywhere also takes the second branch and is parsed as a JSON
                // object of quality URLs. The preferred stream is LD, then HD, then SD. If none of
                // them is set, the resource URL stays unset.
                if (moduleContext.optString("resourceAddress").contains("m3u8")) {
                    mVideoItemModel.setM3U8Info((VideoItemModel.M3U8Info) DataFactory.getInstanceByJson(VideoItemModel.M3U8Info.class,
                            moduleContext.optString("resourceAddress")));
                    // If no M3U8Info comes back, getLD throws and the outer catch leaves
                    // mCurrentModel at its previous value.
                    VideoItemModel.M3U8Info bean = mVideoItemModel.getM3U8Info();
                    mVideoItemModel.setM3U8Info(bean);
                    if (!TextUtils.isEmpty(bean.getLD())) {
                        mVideoItemModel.setResourceUrl(bean.getLD());
                    } else if (!TextUtils.isEmpty(bean.getHD())) {
                        mVideoItemModel.setResourceUrl(bean.getHD());
                    } else if (!TextUtils.isEmpty(bean.getSD())) {
                        mVideoItemModel.setResourceUrl(bean.getSD());
                    }
                } else if (!moduleContext.optString("resourceAddress").contains("m3u8") && (moduleContext.optString("resourceAddress").contains("LD")
                        || moduleContext.optString("resourceAddress").contains("HD") || moduleContext.optString("resourceAddress").contains("SD"))) {
                    mVideoItemModel.setM3U8Info((VideoItemModel.M3U8Info) DataFactory.getInstanceByJson(VideoItemModel.M3U8Info.class,
                            moduleContext.optString("resourceAddress")));
                    VideoItemModel.M3U8Info bean = mVideoItemModel.getM3U8Info();
                    mVideoItemModel.setM3U8Info(bean);
                    if (!TextUtils.isEmpty(bean.getLD())) {
                        mVideoItemModel.setResourceUrl(bean.getLD());
                    } else if (!TextUtils.isEmpty(bean.getHD())) {
                        mVideoItemModel.setResourceUrl(bean.getHD());
                    } else if (!TextUtils.isEmpty(bean.getSD())) {
                        mVideoItemModel.setResourceUrl(bean.getSD());
                    }
                } else {
                    mVideoItemModel.setResourceUrl(moduleContext.optString("resourceAddress"));
                }
                // mp4资源的转码类型固定为1
                if (!TextUtils.isEmpty(mVideoItemModel.getResourceUrl()) && mVideoItemModel.getResourceUrl().endsWith("mp4"))
                    mVideoItemModel.setTranscodeType("1");
                else
                    mVideoItemModel.setTranscodeType(moduleContext.optString("transcodeType"));

                mVideoItemModel.setResourceSubtitle(moduleContext.optString("resourceSubtitle"));//字幕
                mVideoItemModel.setCourseID(moduleContext.optString("courseID"));
                mVideoItemModel.setId(moduleContext.optString("itemID"));
                mVideoItemModel.setTitle(moduleContext.optString("title"));
                //接收为string类型  重置为int型传递
                if (!TextUtils.isEmpty(moduleContext.optString("seekTime"))) {
                    if (moduleContext.optString("seekTime").contains(".")) {
                        seekTime = Integer.parseInt(moduleContext.optString("seekTime").split("\\.")[0]);
                    } else {
                        seekTime = Integer.parseInt(moduleContext.optString("seekTime"));
                    }
                }
                mVideoItemModel.setSeekTime(moduleContext.optString("seekTime"));
                mVideoItemModel.setType(moduleContext.optString("type"));
                mVideoItemModel.setAutoplay(moduleContext.optBoolean("autoplay"));
                mVideoItemModel.setServers((String[]) moduleContext.opt("servers"));
                if (moduleContext.opt("doubleSpeed") != null) {
                    // The speed list goes through toString and is parsed again. For example,
                    // ["1.0X","1.5x"] becomes {"1.0","1.5"}. Every element must be a string,
                    // otherwise the cast throws.
                    JSONArray array = new JSONArray(moduleContext.opt("doubleSpeed").toString());
                    String[] list = new String[array.length()];
                    for (int index = 0; index < array.length(); index++) {
                        list[index] = (String) array.get(index);
                        list[index] = list[index].replace("X", "").replace("x", "");
                    }
                    mVideoItemModel.setDoubleSpeed(list);
                } else {
                    mVideoItemModel.setDoubleSpeed(null);
                }
                //是否隐藏播放器的回退按钮
                if (moduleContext.optString("hideBack") != null && moduleContext.optString("hideBack").equals("true")) {
                    mVideoItemModel.setHideBack(true);
                } else {
                    mVideoItemModel.setHideBack(false);
                }
                // mCurrentModel is replaced only when the whole parse succeeds. insertVideoView
                // still receives the new model, even when it is only partly filled.
                mCurrentModel = mVideoItemModel;
            } catch (Exception e) {
                e.printStackTrace();
            }
            // runOnUiThread runs at once when already on the UI thread and posts the work
            // otherwise. View insertion must happen on the UI thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    insertVideoView(mVideoItemModel, moduleContext);
                }
            });
        } else if (TextUtils.equals(type, "audio")) {
            if (infoReceiver == null) {
                IntentFilter filter = new IntentFilter();
                filter.addAction("module_method_broadcast");
                infoReceiver = new InfoReceiver();
                registerReceiver(infoReceiver, filter);
            }

            // The service is started through BaseConstants.mainActivity, not this activity. From
            // API 26 a background start needs startForegroundService, and the service must then
            // call startForeground soon after or the system stops it.
            Intent service = new Intent("com.jalnorio.audio.PLAY_ACTION");
            service.setComponent(VideoConfig.getComponent());
            if (Build.VERSION.SDK_INT >= 26) {
                BaseConstants.mainActivity.startForegroundService(service);
            } else {
                BaseConstants.mainActivity.startService(service);
            }

            final AudioPlayBean.DataBean Bean = new AudioPlayBean.DataBean();

            try {
                // Audio uses a different quality order in each branch. With "m3u8" the order is
                // 160, LD, HD, then SD. Without it the order is HD, LD, SD, then 160. The key is
                // picked by searching the whole address text, not the parsed object. A parse
                // failure is swallowed, which leaves the URL empty while Const.isAli is already
                // true.
                if (moduleContext.optString("resourceAddress").contains("m3u8")) {
                    try {
                        Const.isAli = true;
                        JSONObject obj = new JSONObject(moduleContext.optString("resourceAddress"));
                        String s = "";
                        if (moduleContext.optString("resourceAddress").contains("160")) {
                            s = obj.optString("160");
                        } else if (moduleContext.optString("resourceAddress").contains("LD")) {
                            s = obj.optString("LD");
                        } else if (moduleContext.optString("resourceAddress").contains("HD")) {
                            s = obj.optString("HD");
                        } else {
                            s = obj.optString("SD");
                        }
                        Bean.setAudioM3U8Info((AudioPlayBean.DataBean.AudioM3U8Info) DataFactory.getInstanceByJson(AudioPlayBean.DataBean.AudioM3U8Info.class,
                                moduleContext.optString("resourceAddress")));
                        Bean.setAudioM3U8Info(Bean.getAudioM3U8Info());
                        Bean.setResourceURL(s);
                    } catch (Exception e) {

                    }
                } else if (!moduleContext.optString("resourceAddress").contains("m3u8") && (moduleContext.optString("resourceAddress").contains("160")
                        || moduleContext.optString("resourceAddress").contains("HD") || moduleContext.optString("resourceAddress").contains("LD")
                        || moduleContext.optString("resourceAddress").contains("SD"))
                ) {
                    try {
                        Const.isAli = true;
                        JSONObject obj = new JSONObject(moduleContext.optString("resourceAddress"));
                        String s = "";
                        if (moduleContext.optString("resourceAddress").contains("HD")) {
                            s = obj.optString("HD");
                        } else if (moduleContext.optString("resourceAddress").contains("LD")) {
                            s = obj.optString("LD");
                        } else if (moduleContext.optString("resourceAddress").contains("SD")) {
                            s = obj.optString("SD");
                        } else {
                            s = obj.optString("160");
                        }
                        Bean.setAudioM3U8Info((AudioPlayBean.DataBean.AudioM3U8Info) DataFactory.getInstanceByJson(AudioPlayBean.DataBean.AudioM3U8Info.class,
                                moduleContext.optString("resourceAddress")));
                        Bean.setAudioM3U8Info(Bean.getAudioM3U8Info());
                        Bean.setResourceURL(s);
                    } catch (Exception e) {

                    }
                } else {
                    // A plain address is used as given, with no quality info.
                    Const.isAli = true;
                    Bean.setResourceURL(moduleContext.optString("resourceAddress"));
                }
                Bean.setCourseID(moduleContext.optString("courseID"));
                Bean.setItemID(moduleContext.optString("itemID"));
                Bean.setTitle(moduleContext.optString("title"));
                Bean.setImageURL(moduleContext.optString("imageURL"));
                Bean.setType(moduleContext.optString("type"));
                Bean.setAutoplay(moduleContext.optBoolean("autoplay"));
                dataBean = Bean;
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (Const.isAli) {
                addEventListener(1);
            } else {
                addEventListener(0);
            }
            // Index 0 marks the first and only item in this bundle.
            final Bundle mbundle = new Bundle();
            mbundle.putSerializable("INFO", dataBean);
            mbundle.putInt("index", 0);
            // new Handler() binds to the calling thread's Looper, so this method must run on a
            // thread that has one. The Preparing state is sent 600 ms after the service start
            // above.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Tools.getInstance().musicListener.changedState(OnMusicListener.MusicPlayState.Preparing, mbundle);
                }
            }, 600);
        }
    }

}
