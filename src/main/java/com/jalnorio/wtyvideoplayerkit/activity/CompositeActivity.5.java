package com.jalnorio.wtyvideoplayerkit.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import androidx.annotation.RequiresApi;
import com.jalnorio.webkit.baselib.constant.BaseConstants;
import com.jalnorio.webkit.baselib.utils.AndroidLiuHaiUtils;
import com.jalnorio.wtyvideoplayerkit.R;
import com.jalnorio.wtyvideoplayerkit.mediaplayer.model.VerticalVideoDirectoryModel;
import com.jalnorio.wtyvideoplayerkit.mediaplayer.model.VerticalVideoItemModel;
import com.jalnorio.wtyvideoplayerkit.mediaplayer.model.VideoItemModel;
import com.jalnorio.wtyvideoplayerkit.newthreevideomodule.play.SmThreeVideoPlayViewVertical;
import com.jalnorio.wtyvideoplayerkit.newthreevideomodule.play.common.ThreeVideoBaseViewVertical;
import com.jalnorio.wtyvideoplayerkit.quantity.UZModuleListener;
import com.jalnorio.wtyvideoplayerkit.utils.DataFactory;
import com.jalnorio.wtyvideoplayerkit.utils.ResolutionUtil;
import com.jalnorio.wtyvideoplayerkit.widget.VerticalViewPager2;
import com.jalnorio.wtyvideoplayerkit.window.floatwindow.FloatWindowManager;
import com.whatyplugin.base.utils.DensityUtil;
import com.whatyplugin.imooc.logic.utils.DisplayUtil;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;

public class CompositeActivity extends Activity implements View.OnClickListener,
    UZModuleListener, Animation.AnimationListener, Handler.Callback {

  private static int seekTime;
  private WebView mWebView;
  private String wb_url;

  private SmThreeVideoPlayViewVertical smThreeVideoPlayViewVertical;

  private RelativeLayout container_activity;

  private int w, h;
  private int topInfo, leftInfo;
  private RelativeLayout videoVerticalViewPagerLayout;

  private VerticalViewPager2 mVerticalViewPager;


  private int currentVideoType;
  private VerticalVideoDirectoryModel mVerticalVideoDirectoryModel;
  private List<VerticalVideoItemModel> mModelList;
  private VideoItemModel mCurrentModel;

  private void initSmThreeVideoPlayViewVertical(VerticalVideoItemModel model, boolean isShow) {

    if (model.getItemType().equals("video_video") || model.getItemType().equals("video_image")) {
      BaseConstants.dragControl = true;
    } else {
      BaseConstants.dragControl = BaseConstants.dragControl_Video;
    }

    if (smThreeVideoPlayViewVertical == null) {
      smThreeVideoPlayViewVertical = new SmThreeVideoPlayViewVertical(this);
      threeVideoVerticalClickListener();

      //设置全屏切换
      smThreeVideoPlayViewVertical.setToogleScreen(new SmThreeVideoPlayViewVertical.ToogleScreen() {
        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        @Override
        public void toogle(int current) {
          verticalToogleScreen(current, 2);

          if (current == 0) {
            smThreeVideoPlayViewVertical.setShowChapter(new SmThreeVideoPlayViewVertical.showChapter() {
              @Override
              public void showChapter() {
                TranslateAnimation animation = new TranslateAnimation(0, -ResolutionUtil.getInstance(BaseConstants.mainActivity).px2dp2pxWidth(50), 0, 0);
                animation.setDuration(300);
                animation.setFillEnabled(true);
                animation.setFillAfter(true);
                animation.setAnimationListener(new Animation.AnimationListener() {
                  @Override
                  public void onAnimationStart(Animation animation) {
                  }

                  @Override
                  public void onAnimationEnd(Animation animation) {
                  }

                  @Override
                  public void onAnimationRepeat(Animation animation) {
                  }
                });
                FloatWindowManager.getInstance().getRlRootDisplay().startAnimation(animation);
              }
            });

            smThreeVideoPlayViewVertical.setHideChapter(new SmThreeVideoPlayViewVertical.hideChapter() {
              @Override
              public void hideChapter() {
                TranslateAnimation animation = new TranslateAnimation(-ResolutionUtil.getInstance(BaseConstants.mainActivity).px2dp2pxWidth(50), 0, 0, 0);
                animation.setDuration(300);
                animation.setFillEnabled(true);
                animation.setFillAfter(true);
                animation.setAnimationListener(new Animation.AnimationListener() {
                  @Override
                  public void onAnimationStart(Animation animation) {
                  }

                  @Override
                  public void onAnimationEnd(Animation animation) {
                  }

                  @Override
                  public void onAnimationRepeat(Animation animation) {
                  }
                });
                FloatWindowManager.getInstance().getRlRootDisplay().startAnimation(animation);
              }
            });
          }
        }
      });
      smThreeVideoPlayViewVertical.setBigVideoView(smThreeVideoPlayViewVertical, isShow);

      smThreeVideoPlayViewVertical.setData(false, analysisUrl(model), "");

      RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
          w, 607);

      if (getResources().getConfiguration().orientation
          == Configuration.ORIENTATION_LANDSCAPE) {
        layoutParams.setMargins(leftInfo, 0, 0, 0);
      } else {
        if (AndroidLiuHaiUtils.hasNotchScreen(BaseConstants.mainActivity)) {
          if (AndroidLiuHaiUtils.getSystemModel().contains("Redmi") && AndroidLiuHaiUtils.getSystemModel().contains("8A")) {
            layoutParams.setMargins(leftInfo, 48, 0, 0);
          } else {
            layoutParams.setMargins(leftInfo, 48 * 2, 0, 0);
          }

        } else {
          layoutParams.setMargins(leftInfo, AndroidLiuHaiUtils.getNotchScreenHeight(this), 0, 0);
        }
      }

      if (BaseConstants.isVerticalFull) {
        RelativeLayout.LayoutParams videoVerticalViewPagerLayoutParams = new RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        if (container_activity != null) {
          if (videoVerticalViewPagerLayout != null && videoVerticalViewPagerLayout.getParent() != null) {
            ((ViewGroup) videoVerticalViewPagerLayout.getParent()).removeView(videoVerticalViewPagerLayout);
          }
          container_activity.addView(videoVerticalViewPagerLayout, videoVerticalViewPagerLayoutParams);
        }
      } else {
        if (container_activity != null) {
          container_activity.addView(smThreeVideoPlayViewVertical, layoutParams);
        }
      }
    } else {
      smThreeVideoPlayViewVertical.setData(false, analysisUrl(model), "");
    }
    if (smThreeVideoPlayViewVertical != null) {
      smThreeVideoPlayViewVertical.setDanmuHasList();
    }
    verticalCurrentTimeEventListener(2);


    if (smThreeVideoPlayViewVertical != null) {
      smThreeVideoPlayViewVertical.setLikeAndDiscuss(BaseConstants.likeStatus, BaseConstants.likeNumber, BaseConstants.discussNumber);

      smThreeVideoPlayViewVertical.setCallBackState(new ThreeVideoBaseViewVertical.CallBackState() {
        @RequiresApi(api = Build.VERSION_CODES.M)
        @Override
        public void call_state(String message, String state) {
          if (state.equals("3")) {
            if (smThreeVideoPlayViewVertical != null) {
              smThreeVideoPlayViewVertical.setDirectoryModel(mVerticalVideoDirectoryModel);
            }

            JSONObject jsonObject = new JSONObject();
            try {
              JSONObject message1 = new JSONObject();
              message1.put("videoHeight", h);
              jsonObject.put("type", "sizeEventListenerEvent");
              jsonObject.put("message", message1);
            } catch (JSONException e) {
              e.printStackTrace();
            }
            mWebView.loadUrl("javascript:receiveAPPData(" + jsonObject + ")");
          } else if (state.equals("7")) {
            if (BaseConstants.isInPip) {
              return;
            }
            if (BaseConstants.isVerticalFull) {
              if (smThreeVideoPlayViewVertical != null) {
                if (smThreeVideoPlayViewVertical.getRL_ToBuyVisibility()) {
                  return;
                }
              }
              if (mVerticalViewPager != null)
                mVerticalViewPager.setCurrentItem(BaseConstants.viewPagerPosition + 1);
            } else {
              if (smThreeVideoPlayViewVertical != null) {
                if (smThreeVideoPlayViewVertical.getRL_ToBuyVisibility()) {
                  return;
                }
              }

              BaseConstants.viewPagerPosition++;
              if (BaseConstants.viewPagerPosition >= mModelList.size()) {
                return;
              }

              removeVideoPlayViewVertical();

              VerticalVideoItemModel model = mModelList.get(BaseConstants.viewPagerPosition);
              insertVerticalVideoView(model, null);

              JSONObject stateObject = new JSONObject();
              try {
                stateObject.put("type", "playerEventListenerEvent");
                JSONObject messageObject = new JSONObject();
                if (state.equals("7")) {
                  messageObject.put("state", state);
                }
                stateObject.put("message", messageObject);
              } catch (Exception e) {

              }
              mWebView.loadUrl("javascript:receiveAPPData(" + stateObject + ")");
              selectIndexPathEventSuccess(BaseConstants.viewPagerPosition, model.getItemID());
            }
          }


          JSONObject stateObject = new JSONObject();
          try {
            stateObject.put("type", "playerEventListenerEvent");
            JSONObject messageObject = new JSONObject();
            if (!state.equals("7")) {
              messageObject.put("state", state);
            }
            stateObject.put("message", messageObject);
          } catch (Exception e) {

          }
          mWebView.loadUrl("javascript:receiveAPPData(" + stateObject + ")");
        }
      });
    }
  }

  private void initVerticalVideoList(VerticalVideoItemModel model, String sectionName) {
    VerticalVideoItemModel.ResInfo resInfo = model.getResInfo();
    //courseware
    if (model.getItemType().equals("courseware")) {
      model.setType(model.getItemType());
      model.setId(model.getItemId());
      mModelList.add(model);
      return;
    }
    //视频不能拖拽
    VerticalVideoItemModel.ResInfo.VideoConfg videoConfg = resInfo.getVideoConfig();
    if (videoConfg != null && videoConfg.getSeek_forward_forbidden() != null &&
        videoConfg.getSeek_forward_forbidden().equals("1")) {
      if (model.getItemType().equals("video")) {
        BaseConstants.dragControl = false;
        BaseConstants.dragControl_Video = false;
      }
    }
    VerticalVideoItemModel.ResInfo.VideoInfo videoInfo = resInfo.getVideoInfo();

    try {
      String url = videoInfo.getVideoUrl();
      if (url.contains("m3u8")) {
        if (model.getItemType().equals("video")) {
          model.setM3U8Info((VideoItemModel.M3U8Info) DataFactory.getInstanceByJson(VideoItemModel.M3U8Info.class,
              url));
          VideoItemModel.M3U8Info given = model.getM3U8Info();
          model.setM3U8Info(given);
          if (!TextUtils.isEmpty(given.getLD())) {
            model.setResourceUrl(given.getLD());
          } else if (!TextUtils.isEmpty(given.getHD())) {
            model.setResourceUrl(given.getHD());
          } else if (!TextUtils.isEmpty(given.getSD())) {
            model.setResourceUrl(given.getSD());
          }
        } else {
          JSONObject jsonObject = new JSONObject(url);
          String value;
          if (url.contains("160")) {
            value = jsonObject.optString("160");
          } else if (url.contains("LD")) {
            value = jsonObject.optString("LD");
          } else if (url.contains("HD")) {
            value = jsonObject.optString("HD");
          } else {
            value = jsonObject.optString("SD");
          }

          model.setResourceUrl(value);
        }
        model.setType(model.getItemType());
        model.setTranscodeType("1");
      } else if (!videoInfo.getVideoUrl().contains("m3u8") && (
          videoInfo.getVideoUrl().contains("160") ||
              videoInfo.getVideoUrl().contains("LD") ||
              videoInfo.getVideoUrl().contains("HD") ||
              videoInfo.getVideoUrl().contains("SD")
      )) {

        if (model.getItemType().equals("video")) {
          model.setM3U8Info((VideoItemModel.M3U8Info) DataFactory.getInstanceByJson(VideoItemModel.M3U8Info.class,
              videoInfo.getVideoUrl()));
          VideoItemModel.M3U8Info given = model.getM3U8Info();
          model.setM3U8Info(given);
          if (!TextUtils.isEmpty(given.getLD())) {
            model.setResourceUrl(given.getLD());
          } else if (!TextUtils.isEmpty(given.getHD())) {
            model.setResourceUrl(given.getHD());
          } else if (!TextUtils.isEmpty(given.getSD())) {
            model.setResourceUrl(given.getSD());
          }
        } else {
          JSONObject jsonObject = new JSONObject(url);
          String value;
          if (url.contains("HD")) {
            value = jsonObject.optString("HD");
          } else if (url.contains("LD")) {
            value = jsonObject.optString("LD");
          } else if (url.contains("SD")) {
            value = jsonObject.optString("SD");
          } else {
            value = jsonObject.optString("160");
          }
          model.setResourceUrl(value);
        }
        model.setType(model.getItemType());
        model.setTranscodeType("1");
      } else if (url.contains("imsmanifest")) {
        model.setType(model.getItemType());
        //设置视频转码类型
        String videoOrigin = model.getResInfo().getVideoInfo().getOrigin();
        if (!TextUtils.isEmpty(videoOrigin)) {
          if (model.getResInfo().getVideoInfo().getOrigin().equals("3")) {
            model.setTranscodeType("1");
          } else {
            model.setTranscodeType("0");
          }
        } else {
          model.setTranscodeType("1");
        }
      } else {
        model.setResourceUrl(videoInfo.getVideoUrl());
        model.setType(model.getItemType());
        model.setTranscodeType("0");
      }
      //字幕
      model.setResourceSubtitle(videoInfo.getCaptionUrl());
      //课程Id
      model.setCourseID(videoInfo.getGroupId());
      //视频资源id
      model.setId(model.getItemId());
      //视频title
      model.setTitle(model.getItemName());
      //key路劲的章节名字
      model.setSectionName(sectionName);
      //视频封面图片
      model.setVideoJpg(videoInfo.getVideoJpg());
      //隐藏返回按钮
      model.setHideBack(true);
      model.setResInfo(resInfo);
      seekTime = resInfo.getSeekTime();
      model.setSeekTime(String.valueOf(seekTime));
      mCurrentModel = model;
      mModelList.add(model);

    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
  private void initView() {
    container_activity = findViewById(R.id.container_activity);
    mWebView = (WebView) findViewById(R.id.webview);
    BaseConstants.webView = mWebView;
    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mWebView.getLayoutParams();
    layoutParams.topMargin = AndroidLiuHaiUtils.getNotchScreenHeight(this);

    getIntent().getBooleanExtra("isNavigationBarExist", false);
    layoutParams.topMargin = AndroidLiuHaiUtils.getNotchScreenHeight(this);
    mWebView.setLayoutParams(layoutParams);
  }

  private void initWebView() {
    mWebView.setWebViewClient(new WebViewClient() {
      @Override
      public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
      }
    });

    WebSettings webSetting = mWebView.getSettings();
    webSetting.setJavaScriptEnabled(true);
    mWebView.addJavascriptInterface(new JsBridge(), "local");

    webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
    webSetting.setAllowContentAccess(true);
    webSetting.setAllowFileAccess(true);
    webSetting.setDatabaseEnabled(true);
    webSetting.setDomStorageEnabled(true);
    webSetting.setAppCacheEnabled(true);
    webSetting.setSavePassword(false);
    webSetting.setSaveFormData(false);

    webSetting.setUseWideViewPort(true);
    webSetting.setLoadWithOverviewMode(true);
    webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
    mWebView.loadUrl(wb_url);

    String webUserAgent = mWebView.getSettings().getUserAgentString();
    mWebView.getSettings().setUserAgentString(webUserAgent + "jalnorio-uni-app");
  }

  @SuppressLint("ResourceType")
  @RequiresApi(api = Build.VERSION_CODES.M)
  private void insertVerticalVideoView(VerticalVideoItemModel model, JSONObject sectionObj) {
    //courseware
    if (model.getType().equals("courseware")) {
      initCourseWareView(true, model);
      return;
    }
    w = ViewGroup.LayoutParams.MATCH_PARENT;
    if (BaseConstants.mainActivity.getRequestedOrientation()
        == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        || BaseConstants.mainActivity.getRequestedOrientation()
        == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE) {
      //横屏
      h = ViewGroup.LayoutParams.MATCH_PARENT;
      topInfo = 0;
    } else {
      //竖屏
      h = DensityUtil.px2dip(BaseConstants.mainActivity,
          Resources.getSystem().getDisplayMetrics().widthPixels) * 9 / 16;
      if (AndroidLiuHaiUtils.hasNotchScreen(BaseConstants.mainActivity)) {
        topInfo = DisplayUtil
            .px2dip(BaseConstants.mainActivity,
                AndroidLiuHaiUtils.getNotchScreenHeight(BaseConstants.mainActivity))
        ;
      } else {
        topInfo = DisplayUtil
            .px2dip(BaseConstants.mainActivity,
                AndroidLiuHaiUtils.getStatusBarHeight(BaseConstants.mainActivity));
      }
      leftInfo = 0;
    }
    if (model.getType().equals("video")) {
      if (model.getResourceUrl().contains("m3u8")) {
        currentVideoType = 1;
        initAliBigVideoPlayViewVertical(model, false);
      } else if (!model.getResourceUrl().contains("m3u8") && model.getTranscodeType().equals("1")) {
        currentVideoType = 1;
        initAliBigVideoPlayViewVertical(model, false);
      } else {
        currentVideoType = 0;
        initJsonBigVideoPlayViewVertical(model, false);
      }
    } else if (model.getType().equals("video_video") || model.getType().equals("video_image")) {
      currentVideoType = 2;
      initSmThreeVideoPlayViewVertical(model, false);
    } else {
      if (model.getResourceUrl().contains("json")) {
        currentVideoType = 0;
        initJsonBigVideoPlayViewVertical(model, false);
      } else {
        currentVideoType = 1;
        initAliBigVideoPlayViewVertical(model, false);
      }
    }
  }

}
