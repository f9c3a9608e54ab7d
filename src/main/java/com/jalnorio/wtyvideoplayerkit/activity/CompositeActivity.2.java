package com.jalnorio.wtyvideoplayerkit.activity;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.jalnorio.webkit.baselib.constant.BaseConstants;
import com.jalnorio.webkit.baselib.utils.AndroidLiuHaiUtils;
import com.jalnorio.wtyvideoplayerkit.R;
import com.jalnorio.wtyvideoplayerkit.mediaplayer.AliBigVideoPlayView;
import com.jalnorio.wtyvideoplayerkit.mediaplayer.AliJalnorioVideoView;
import com.jalnorio.wtyvideoplayerkit.mediaplayer.BigVideoPlayView;
import com.jalnorio.wtyvideoplayerkit.mediaplayer.JalnorioVideoView;
import com.jalnorio.wtyvideoplayerkit.mediaplayer.model.VerticalVideoItemModel;
import com.jalnorio.wtyvideoplayerkit.newthreevideomodule.play.SmThreeVideoPlayViewVertical;
import com.jalnorio.wtyvideoplayerkit.quantity.UZModuleListener;
import com.jalnorio.wtyvideoplayerkit.utils.ImageLoaderUtil;
import com.jalnorio.wtyvideoplayerkit.widget.DetectCameraView;
import com.jalnorio.wtyvideoplayerkit.widget.RoundImageView;
import com.jalnorio.wtyvideoplayerkit.window.floatwindow.FloatWindowManager;
import com.whatyplugin.base.utils.DensityUtil;
import java.util.List;
import org.json.JSONObject;

/**
 * Activity hosting the video players, the web page and the face-detection overlay. Layout
 * decisions read orientation from BaseConstants.mainActivity, not from this activity.
 */
public class CompositeActivity extends Activity implements
        View.OnClickListener, UZModuleListener,
        Animation.AnimationListener, Handler.Callback {

    private ImageView iv_point;
    private ImageView iv_arrow;
    private BigVideoPlayView mBigVideoPlayView;
    private WebView mWebView;
    private AliBigVideoPlayView mAliBigVideoPlayView;
    private DetectCameraView mCameraView;
    private LinearLayout mLlContent;
    private TextView contentText;
    private RoundImageView mIvDefault;
    private boolean mCanCloseContent = false;
    private List<VerticalVideoItemModel> mModelList;
    private SmThreeVideoPlayViewVertical smThreeVideoPlayViewVertical;
    private int w;
    private int h;

    private int topInfo;


    @SuppressLint("WrongConstant")
    private void faceDetectionSuccessUI(int from, String content) {
        mCanCloseContent = true;
        // Not cancelled anywhere, so it still fires three seconds later even if detection restarts
        // in between.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                contentAnimation(mLlContent, true);
            }
        }, 3000);
        //将ImageView设置成居中的
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mIvDefault.getLayoutParams();
        if (BaseConstants.mainActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            layoutParams.height = DensityUtil.dip2px(this, 44);
            layoutParams.width = DensityUtil.dip2px(this, 44);
            layoutParams.gravity = Gravity.CENTER;
            iv_arrow.setVisibility(View.GONE);
            // Only 3 and 4 change the colour; any other value leaves the previous landscape
            // colour.
            if (from == 3) {
                contentText.setTextColor(getResources().getColor(R.color.facedetection_content_red));
            } else if (from == 4) {
                contentText.setTextColor(getResources().getColor(R.color.facedetection_content_green));
            }
        } else {
            iv_arrow.setVisibility(View.VISIBLE);
            layoutParams.height = DensityUtil.dip2px(this, 50);
            layoutParams.width = DensityUtil.dip2px(this, 50);
            contentText.setTextColor(0xFFFFFFFF);
        }
        mIvDefault.setLayoutParams(layoutParams);
        mIvDefault.setVisibility(View.VISIBLE);
        mCameraView.setVisibility(View.GONE);
        // An empty or null message hides the panel instead of showing blank text.
        if (TextUtils.isEmpty(content)) {
            mLlContent.setVisibility(View.GONE);
        } else {
            // The flag is always false inside this branch, so false is what gets passed.
            if (!FloatWindowManager.getInstance().getIsContentTextShow()) {
                contentAnimation(mLlContent, FloatWindowManager.getInstance().getIsContentTextShow());

            }
            contentText.setText(content);
            iv_point.setImageResource(R.mipmap.white_point);
        }
    }

    @SuppressLint("WrongConstant")
    private void faceDetectioningUI(int from) {
        // Marks the panel as not closable until a later success call sets it true.
        mCanCloseContent = false;
        mLlContent.setVisibility(View.VISIBLE);
        if (BaseConstants.mainActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            contentText.setTextColor(getResources().getColor(R.color.facedetection_content_yellow));
        } else {
            contentText.setTextColor(0xFFFFFFFF);
        }
        if (BaseConstants.mainActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            iv_arrow.setVisibility(View.GONE);
        } else {
            iv_arrow.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Type 1 wires the Ali player, 0 the standard player and 3 the vertical player. Any other type
     * registers nothing.
     */
    private void feedbackEventListener(final int type) {
        if (type == 1) {
            mAliBigVideoPlayView.setFeedBack(new AliJalnorioVideoView.FeedBack() {
                @Override
                public void feed() {
                    JSONObject object = new JSONObject();
                    try {
                        object.put("type", "feedbackEventListenerEvent");
                    } catch (Exception e) {
                    }
                    // The JSON text is inlined as a JavaScript object literal argument, i.e.
                    // receiveAPPData({"type":"feedbackEventListenerEvent"}).
                    mWebView.loadUrl("javascript:receiveAPPData(" + object + ")");
                }
            });
        } else if (type == 0) {
            mBigVideoPlayView.setFeedBack(new JalnorioVideoView.FeedBack() {
                @Override
                public void feed() {
                    JSONObject object = new JSONObject();
                    try {
                        object.put("type", "feedbackEventListenerEvent");
                    } catch (Exception e) {
                    }
                    mWebView.loadUrl("javascript:receiveAPPData(" + object + ")");
                }
            });
        } else if (type == 3) {
            smThreeVideoPlayViewVertical.setFeedBack(new SmThreeVideoPlayViewVertical.FeedBack() {
                @Override
                public void feed() {
                    JSONObject object = new JSONObject();
                    try {
                        object.put("type", "feedbackEventListenerEvent");
                    } catch (Exception e) {
                    }
                    mWebView.loadUrl("javascript:receiveAPPData(" + object + ")");
                }
            });
        }
    }


    /**
     * 导航栏高度
     */
    public static int getBottomBarHeight(Context context) {
        int result = 0;
        // Only checks that the config resource exists, not its value. If it is absent the result
        // stays 0.
        if (context.getResources().getIdentifier("config_showNavigationBar", "bool", "android") != 0) {
            int resourceId = context.getResources().getIdentifier("navigation_bar_height", "dimen",
                    "android");
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * 拼接一个页面,全是ImageView
     */
    @SuppressLint("NewApi")
    private RelativeLayout getVideoJpgImg(int current) {
        RelativeLayout layout = new RelativeLayout(BaseConstants.mainActivity);
        layout.setBackgroundColor(0xFF000000);
        layout.setLayoutParams(new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

        ImageView view = new ImageView(BaseConstants.mainActivity);
        // Added before reading the params so the parent supplies RelativeLayout.LayoutParams for
        // the cast and addRule below.
        layout.addView(view);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
        //child 在 parent中居中
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        layoutParams.height = RelativeLayout.LayoutParams.MATCH_PARENT;
        layoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        view.setLayoutParams(layoutParams);

        // Loads an image only when the list is non-empty and current is at most the last index.
        // Otherwise the page stays a black background with an empty ImageView.
        if (mModelList != null && mModelList.size() > 0 && current <= mModelList.size() - 1) {
            ImageLoaderUtil.showImageNormal(view, mModelList.get(current).getVideoJpg(), R.mipmap.verticalvideo_bg);

        }
        return layout;
    }


    private ViewGroup.LayoutParams getViewLayoutParams(boolean isAdsorption) {
        if (BaseConstants.mainActivity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                || (BaseConstants.mainActivity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
                && !isAdsorption)) {
            // Full height when the requested orientation is fixed landscape, or sensor landscape
            // while not adsorbed. topInfo then keeps whatever value it last had.
            h = RelativeLayout.LayoutParams.MATCH_PARENT;
        } else {
            // Height is 16:9 of the screen width in dp, with integer truncation. For example, 1080
            // px at density 3 is 360 dp, and 360 * 9 / 16 gives 202.
            h = DensityUtil.px2dip(BaseConstants.mainActivity, Resources.getSystem().getDisplayMetrics().widthPixels) * 9 / 16;
            if (AndroidLiuHaiUtils.hasNotchScreen(BaseConstants.mainActivity)) {
                topInfo = DensityUtil.px2dip(BaseConstants.mainActivity, AndroidLiuHaiUtils.getNotchScreenHeight(BaseConstants.mainActivity));
            } else {
                topInfo = DensityUtil.px2dip(BaseConstants.mainActivity, AndroidLiuHaiUtils.getStatusBarHeight(BaseConstants.mainActivity));
            }
        }
        windowSizeListener(h);
        RelativeLayout.LayoutParams relativeLayout = new RelativeLayout.LayoutParams(w, h);
        // The margin follows this activity's current configuration, while h follows the requested
        // orientation of mainActivity.
        if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
            relativeLayout.setMargins(0, 0, 0, 0);
        }else{
            relativeLayout.setMargins(0, topInfo, 0, 0);
        }

        return relativeLayout;
    }

    private ViewGroup.LayoutParams getViewLayoutParamsCourseWare(boolean isAdsorption) {
        if (BaseConstants.mainActivity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                || (BaseConstants.mainActivity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
                && !isAdsorption)) {
            h = RelativeLayout.LayoutParams.MATCH_PARENT;
        } else {
            // Unlike getViewLayoutParams, topInfo is kept here in raw pixels rather than converted
            // to dp.
            h = DensityUtil.px2dip(BaseConstants.mainActivity, Resources.getSystem().getDisplayMetrics().widthPixels) * 9 / 16;
            if (AndroidLiuHaiUtils.hasNotchScreen(BaseConstants.mainActivity)) {
                topInfo = AndroidLiuHaiUtils.getNotchScreenHeight(BaseConstants.mainActivity);
            } else {
                topInfo = AndroidLiuHaiUtils.getNotchScreenHeight(BaseConstants.mainActivity);
            }
        }
        windowSizeListener(h);
        // Height is fixed at 607 whatever h is; h only reaches windowSizeListener.
        RelativeLayout.LayoutParams relativeLayout = new RelativeLayout.LayoutParams(w, 607);
        if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
            relativeLayout.setMargins(0, 0, 0, 0);
        }else{
            relativeLayout.setMargins(0, topInfo, 0, 0);
        }

        return relativeLayout;
    }
}
