package com.jalnorio.wtyvideoplayerkit.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import com.jalnorio.webkit.baselib.constant.BaseConstants;
import com.jalnorio.webkit.baselib.utils.AndroidLiuHaiUtils;
import com.jalnorio.webkit.baselib.utils.HiddenAnimUtils;
import com.jalnorio.wtyvideoplayerkit.R;
import com.jalnorio.wtyvideoplayerkit.mediaplayer.model.VerticalVideoItemModel;
import com.jalnorio.wtyvideoplayerkit.mediaplayer.videovertical.AliBigVideoPlayViewVertical;
import com.jalnorio.wtyvideoplayerkit.mediaplayer.videovertical.BigVideoPlayViewVertical;
import com.jalnorio.wtyvideoplayerkit.newthreevideomodule.play.SmThreeVideoPlayViewVertical;
import com.jalnorio.wtyvideoplayerkit.quantity.UZModuleListener;
import com.jalnorio.wtyvideoplayerkit.utils.LogUtil;
import com.jalnorio.wtyvideoplayerkit.widget.VerticalViewPager2;
import com.jalnorio.wtyvideoplayerkit.window.floatwindow.FloatWindowManager;
import com.whatyplugin.base.utils.DensityUtil;

import java.util.ArrayList;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;

// Activity hosting the vertical video player: switching between the player views, sizing the
// video area, the page adapter and page-change handling, and the show/hide animation of the
// content panel.
public class CompositeActivity extends Activity implements View.OnClickListener, UZModuleListener, Animation.AnimationListener, Handler.Callback {
    /**
     * This field is static, so the type of the last selected page is shared by every instance of
     * this activity.
     */
    private static String type;
    private VerticalVideoItemModel currentVideoItemModel;

    private VerticalViewPager2 mVerticalViewPager;
    private List<View> mViewPagerViews;
    private BigVideoPlayViewVertical mBigVideoPlayViewVertical;
    private PagerAdapter mPagerAdapter;
    private Handler mCompleteCircleProgressHandler;
    /**
     * While false, requests to hide the content panel are ignored.
     */
    private boolean mCanCloseContent = false;
    private boolean isViewPagerInit = false;
    private int currentVideoType;
    private int mViewPagerLastPosition = 0;
    private RelativeLayout container_activity;
    private RelativeLayout videoVerticalViewPagerLayout;
    private WebView mWebView;
    private int topInfo;
    private int w;
    private int leftInfo;
    private int h;
    private AliBigVideoPlayViewVertical mAliBigVideoPlayViewVertical;
    private SmThreeVideoPlayViewVertical smThreeVideoPlayViewVertical;
    private ImageView iv_arrow;
    private LinearLayout mLlContent;

    private boolean isSetCurrentItem;

    private List<VerticalVideoItemModel> mModelList;

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void verticalToogleScreen(int intJsFullScreen, int currentVideoType) {
        LogUtil.e("SDFF", "jsmethod_toggleFullScreen");
        // One-shot guard: when the configuration-change flag is set, this call only clears it and
        // does nothing else, so the next call runs normally.
        if (BaseConstants.isVerticalConfigurationChanged) {
            BaseConstants.isVerticalConfigurationChanged = false;
            return;
        }
        // A view that still has a parent cannot be added elsewhere; addView would throw
        // IllegalStateException. So the player is always detached first. Type 0 is the big player,
        // 1 the Ali player, and any other value the third player.
        if (currentVideoType == 0) {
            if (mBigVideoPlayViewVertical != null) {
                if ((ViewGroup) mBigVideoPlayViewVertical.getParent() != null) {
                    ((ViewGroup) mBigVideoPlayViewVertical.getParent()).removeView(mBigVideoPlayViewVertical);
                }
            }
        } else if (currentVideoType == 1) {
            if (mAliBigVideoPlayViewVertical != null) {
                if ((ViewGroup) mAliBigVideoPlayViewVertical.getParent() != null) {
                    ((ViewGroup) mAliBigVideoPlayViewVertical.getParent()).removeView(mAliBigVideoPlayViewVertical);
                }
            }
        } else {
            if (smThreeVideoPlayViewVertical != null) {
                if ((ViewGroup) smThreeVideoPlayViewVertical.getParent() != null) {
                    ((ViewGroup) smThreeVideoPlayViewVertical.getParent()).removeView(smThreeVideoPlayViewVertical);
                }
            }
        }
        if (intJsFullScreen == 1) {
            if (videoVerticalViewPagerLayout != null) {
                if ((ViewGroup) videoVerticalViewPagerLayout.getParent() != null) {
                    ((ViewGroup) videoVerticalViewPagerLayout.getParent()).removeView(videoVerticalViewPagerLayout);
                }
            }
            // In requested landscape the screen height is taken as the base of the 16:9 height. In
            // portrait the width is used.
            if (BaseConstants.mainActivity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE || BaseConstants.mainActivity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE) {//横屏
                h = DensityUtil.px2dip(BaseConstants.mainActivity, Resources.getSystem().getDisplayMetrics().heightPixels) * 9 / 16;
            } else {
                // Height is 9/16 of the width. Multiplying before dividing keeps precision: a
                // width of 360 gives 3240 / 16 = 202, whereas 360 / 16 * 9 would give 198.
                h = DensityUtil.px2dip(BaseConstants.mainActivity, Resources.getSystem().getDisplayMetrics().widthPixels) * 9 / 16;
                // The notch height is preferred as the top inset. The status bar height is used
                // only when there is no notch.
                if (AndroidLiuHaiUtils.hasNotchScreen(BaseConstants.mainActivity)) {
                    topInfo = DensityUtil.px2dip(BaseConstants.mainActivity, AndroidLiuHaiUtils.getNotchScreenHeight(BaseConstants.mainActivity));
                } else {
                    topInfo = DensityUtil.px2dip(BaseConstants.mainActivity, AndroidLiuHaiUtils.getStatusBarHeight(BaseConstants.mainActivity));
                }
            }
            // The height is pushed to the web page before the player is laid out with it.
            windowSizeListener(h);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(w, h);
            if (BaseConstants.mainActivity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE || BaseConstants.mainActivity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE) {//横屏
                params.setMargins(leftInfo, 0, 0, 0);
            } else {
                // Portrait has a fixed top margin of 96. Landscape has none.
                params.setMargins(leftInfo, 96, 0, 0);
            }

            // While the footer video plays, the player is only detached above and is not re-added.
            if (!BaseConstants.isPlayingVideoFoot) {
                if (currentVideoType == 0) {
                    if (container_activity != null) {
                        container_activity.addView(mBigVideoPlayViewVertical, params);
                    }
                    // h is converted back with dip2px before being given to the 200 animation
                    // call.
                    HiddenAnimUtils.newInstance(BaseConstants.mainActivity, mBigVideoPlayViewVertical, 0).closeAnimate1(mBigVideoPlayViewVertical, 200, DensityUtil.dip2px(BaseConstants.mainActivity, h));
                } else if (currentVideoType == 1) {
                    if (container_activity != null) {
                        container_activity.addView(mAliBigVideoPlayViewVertical, params);
                    }
                    HiddenAnimUtils.newInstance(BaseConstants.mainActivity, mAliBigVideoPlayViewVertical, 0).closeAnimate1(mAliBigVideoPlayViewVertical, 200, DensityUtil.dip2px(BaseConstants.mainActivity, h));
                } else if (currentVideoType == 2) {
                    if (container_activity != null) {
                        container_activity.addView(smThreeVideoPlayViewVertical, params);
                    }
                    HiddenAnimUtils.newInstance(BaseConstants.mainActivity, smThreeVideoPlayViewVertical, 0).closeAnimate1(smThreeVideoPlayViewVertical, 200, DensityUtil.dip2px(BaseConstants.mainActivity, h));
                }
            }

        } else {
            if (!isViewPagerInit) {
                if (!BaseConstants.isDirectoryFail) {
                    // The init flag is not set after a directory failure, so the pager is rebuilt
                    // from scratch on the next call.
                    isViewPagerInit = true;
                }
                LayoutInflater inflater;

                inflater = BaseConstants.mainActivity.getLayoutInflater();
                videoVerticalViewPagerLayout = (RelativeLayout) inflater.inflate(R.layout.video_verticalviewpager_layout, null);
                mVerticalViewPager = videoVerticalViewPagerLayout.findViewById(R.id.verticalViewPager);//视频纵向滑动viewpager

                mViewPagerViews = new ArrayList<>();
                // Index i of mViewPagerViews must match index i of mModelList. Only the selected
                // position holds the live player; every other slot holds a cover image. Order is
                // kept only while each runOnUiThread call runs straight away, which it does when
                // already on the UI thread.
                for (int i = 0; i < mModelList.size(); i++) {
                    if (i == BaseConstants.viewPagerPosition) {
                        mViewPagerLastPosition = i;

                        if (currentVideoType == 0) {
                            mViewPagerViews.add(mBigVideoPlayViewVertical);
                        } else if (currentVideoType == 1) {
                            mViewPagerViews.add(mAliBigVideoPlayViewVertical);
                        } else {
                            mViewPagerViews.add(smThreeVideoPlayViewVertical);
                        }
                    } else {
                        // 其他位置通过 runOnUiThread 添加封面图视图
                        final int finalI = i;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mViewPagerViews.add(getVideoJpgImg(finalI));
                            }
                        });
                    }
                }

                // The adapter is created once and then only told to refresh on later rebuilds.
                if (mPagerAdapter == null) {
                    mPagerAdapter = new PagerAdapter() {
                        @Override
                        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                            if (mViewPagerViews != null) {
                                if (mViewPagerViews.size() > position) {
                                    container.removeView(mViewPagerViews.get(position));
                                } else {
                                    // If the position is past the end of the list, the last view
                                    // is removed instead.
                                    container.removeView(mViewPagerViews.get(mViewPagerViews.size() - 1));
                                }
                            }
                        }

                        @Override
                        public int getCount() {
                            return mViewPagerViews.size();
                        }

                        @Override
                        public int getItemPosition(Object object) {
                            // Returning POSITION_NONE makes ViewPager destroy and rebuild every
                            // page on each notifyDataSetChanged. This is what lets a slot swapped
                            // between the player view and a cover image show the new view.
                            return POSITION_NONE;
                        }

                        @Override
                        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                            return view == object;
                        }

                        @NonNull
                        @Override
                        public Object instantiateItem(@NonNull ViewGroup container, int position) {
                            if (mViewPagerViews != null && mViewPagerViews.size() > position) {
                                container.addView(mViewPagerViews.get(position));
                                return mViewPagerViews.get(position);
                            } else {
                                // 越界时返回最后一个视图，不添加到容器
                                return mViewPagerViews.get(mViewPagerViews.size() - 1 < 0 ? 0 : (mViewPagerViews.size() - 1));
                            }
                        }
                    };
                } else {
                    mPagerAdapter.notifyDataSetChanged();
                }


                if (mVerticalViewPager != null) {
                    mVerticalViewPager.setAdapter(mPagerAdapter);
                    mVerticalViewPager.setCurrentItem(BaseConstants.viewPagerPosition);
                    mVerticalViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                        @Override
                        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                            if (CompositeActivity.this.currentVideoType == 0) {
                                if (mBigVideoPlayViewVertical != null) {
                                    // Moving to a later page dims the player. Scrolling back
                                    // (position below the current page) or a settled pager (offset
                                    // 0) restores normal alpha.
                                    if (position < BaseConstants.viewPagerPosition || positionOffset == 0) {
                                        mBigVideoPlayViewVertical.setOriginalAlpha();
                                    } else {
                                        mBigVideoPlayViewVertical.setPageScrollAlpha();
                                    }
                                }
                            } else if (CompositeActivity.this.currentVideoType == 1) {
                                if (mAliBigVideoPlayViewVertical != null) {
                                    if (position < BaseConstants.viewPagerPosition || positionOffset == 0) {
                                        mAliBigVideoPlayViewVertical.setOriginalAlpha();
                                    } else {
                                        mAliBigVideoPlayViewVertical.setPageScrollAlpha();
                                    }
                                }
                            } else {
                                if (smThreeVideoPlayViewVertical != null) {
                                    if (position < BaseConstants.viewPagerPosition || positionOffset == 0) {
                                        smThreeVideoPlayViewVertical.setOriginalAlpha();
                                    } else {
                                        smThreeVideoPlayViewVertical.setPageScrollAlpha();
                                    }
                                }
                            }
                        }

                        @RequiresApi(api = Build.VERSION_CODES.M)
                        @Override
                        public void onPageSelected(final int position) {
                            BaseConstants.isFileVideo = false;
                            BaseConstants.viewPagerPosition = position;
                            if (mAliBigVideoPlayViewVertical != null) {
                                mAliBigVideoPlayViewVertical.setOriginalAlpha();
                            }
                            if (mBigVideoPlayViewVertical != null) {
                                mBigVideoPlayViewVertical.setOriginalAlpha();
                            }
                            if (smThreeVideoPlayViewVertical != null) {
                                smThreeVideoPlayViewVertical.setOriginalAlpha();
                            }

                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // The slot recorded as the last position goes back to a cover
                                    // image, so the player is not left on a page that is no longer
                                    // selected.
                                    mViewPagerViews.set(mViewPagerLastPosition, getVideoJpgImg(mViewPagerLastPosition));
                                }
                            });

                            // The pager count comes from mViewPagerViews, so this relies on both
                            // lists having the same size.
                            currentVideoItemModel = mModelList.get(position);

                            setStudyTryAttribute(currentVideoItemModel);

                            // 将实际position传递到点亮事件中
                            selectIndexPathEventSuccess(position, currentVideoItemModel.getItemID());

                            // Only after a reuse pass has set isSetCurrentItem does the playback
                            // position carry over, in whole seconds: 83500 ms becomes "83". If
                            // both players exist, the big player's value wins because it is
                            // written last.
                            if (isSetCurrentItem) {
                                if (mAliBigVideoPlayViewVertical != null) {
                                    currentVideoItemModel.setSeekTime(String.valueOf(mAliBigVideoPlayViewVertical.getCurrentPosition() / 1000));
                                }
                                if (mBigVideoPlayViewVertical != null) {
                                    currentVideoItemModel.setSeekTime(String.valueOf(mBigVideoPlayViewVertical.getCurrentPosition() / 1000));
                                }
                            }
                            removeVideoPlayView();

                            type = currentVideoItemModel.getType();
                            BaseConstants.isPlayingVideoHead = false;
                            BaseConstants.isPlayingVideoFoot = false;

                            mPagerAdapter.notifyDataSetChanged();

                            if (mCompleteCircleProgressHandler == null) {
                                mCompleteCircleProgressHandler = new Handler(CompositeActivity.this);
                            }
                            // Only the latest page's message is kept, so fast swipes do not queue
                            // one 10001 per page. With sequential learning the 1000 ms delay means
                            // only a page held for a second reaches the handler, with the page
                            // index in arg1.
                            mCompleteCircleProgressHandler.removeMessages(10001);

                            Message message = new Message();
                            message.what = 10001;
                            message.arg1 = position;
                            if (BaseConstants.sequentialLearn) {
                                // 顺序学习时延迟 1 秒发送
                                mCompleteCircleProgressHandler.sendMessageDelayed(message, 1000);
                            } else {
                                mCompleteCircleProgressHandler.sendMessage(message);
                            }
                        }

                        @Override
                        public void onPageScrollStateChanged(int state) {

                        }
                    });
                }
            } else {
                // Reuse path: the current player goes back into its recorded slot instead of
                // rebuilding the list.
                if (currentVideoType == 0) {
                    mViewPagerViews.set(mViewPagerLastPosition, mBigVideoPlayViewVertical);
                } else if (currentVideoType == 1) {
                    mViewPagerViews.set(mViewPagerLastPosition, mAliBigVideoPlayViewVertical);
                } else {
                    mViewPagerViews.set(mViewPagerLastPosition, smThreeVideoPlayViewVertical);
                }
                mPagerAdapter.notifyDataSetChanged();
                // From now on, page selections carry the seek time over.
                isSetCurrentItem = true;

                if (mVerticalViewPager != null) {
                    mVerticalViewPager.setCurrentItem(BaseConstants.viewPagerPosition);
                }
            }

            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);

            if (container_activity != null) {
                if (videoVerticalViewPagerLayout != null) {
                    // The pager layout is detached from any previous parent so it can be added
                    // again at full size.
                    if ((ViewGroup) videoVerticalViewPagerLayout.getParent() != null) {
                        ((ViewGroup) videoVerticalViewPagerLayout.getParent()).removeView(videoVerticalViewPagerLayout);
                    }
                }
                container_activity.addView(videoVerticalViewPagerLayout, lp);
            }
            // The floating window is only toggled once snapping has been initialised.
            if (!BaseConstants.isSnapInited) {
                return;
            }
            FloatWindowManager.getInstance().snapToogleScreen(intJsFullScreen, false);
        }
    }

    /**
     * Sends {"type":"sizeEventListenerEvent","message":{"videoHeight":h}} to receiveAPPData in the
     * page. The JSONObject is concatenated through its toString.
     */
    private void windowSizeListener(final int videoHeight) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                CompositeActivity.this.h = videoHeight;
                LogUtil.d("windowSizeListener", "videoHeight: " + videoHeight);
                JSONObject dataObj = new JSONObject();
                JSONObject jsonObject = new JSONObject();
                try {
                    JSONObject messageObj = new JSONObject();
                    messageObj.put("videoHeight", CompositeActivity.this.h);
                    jsonObject.put("type", "sizeEventListenerEvent");
                    jsonObject.put("message", messageObj);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                mWebView.loadUrl("javascript:receiveAPPData(" + jsonObject + ")");
            }
        });
    }

    /**
     * Returns null when the input is not valid Base64, cannot be decoded as an image, or is null.
     * The exception is caught and the bitmap stays null.
     */
    public Bitmap base2Bitmap(String string) {
        Bitmap bitmap = null;
        try {
            byte[] bitmapArray;
            bitmapArray = Base64.decode(string, Base64.DEFAULT);
            bitmap =
                    BitmapFactory.decodeByteArray(bitmapArray, 0, bitmapArray.length);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * isDownToup true hides the content panel, but only when mCanCloseContent is set. False shows
     * it.
     */
    @SuppressLint("NewApi")
    public void contentAnimation(View view, boolean isDownToup) {
        if (isDownToup) {
            if (mCanCloseContent) {
                ///获取即将要进行的动画
                Animation outAction = AnimationUtils.loadAnimation(BaseConstants.mainActivity, R.anim.anim_praise_or_comment_in);
                mLlContent.startAnimation(outAction);
                // The listener is attached after startAnimation. It still fires because the
                // animation only begins on the next frame.
                outAction.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // The panel stays visible while the hide animation runs, and is removed
                        // only when it ends.
                        mLlContent.setVisibility(View.GONE);
                        iv_arrow.setVisibility(View.GONE);
                        FloatWindowManager.getInstance().setIsContentTextShow(false);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
            }
        } else {
            Animation outAction = AnimationUtils.loadAnimation(BaseConstants.mainActivity, R.anim.anim_praise_or_comment_out);
            mLlContent.startAnimation(outAction);
            outAction.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    mLlContent.setVisibility(View.VISIBLE);
                    // In landscape the arrow stays hidden even though the content panel is shown.
                    if (BaseConstants.mainActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        iv_arrow.setVisibility(View.GONE);
                    } else {
                        iv_arrow.setVisibility(View.VISIBLE);
                    }
                    FloatWindowManager.getInstance().setIsContentTextShow(true);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
        }
    }
}
