package com.jalnorio.wtyvideoplayerkit.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.widget.RelativeLayout;
import androidx.annotation.RequiresApi;
import com.jalnorio.webkit.baselib.constant.BaseConstants;
import com.jalnorio.wtyvideoplayerkit.mediaplayer.AliBigVideoPlayView;
import com.jalnorio.wtyvideoplayerkit.mediaplayer.AliJalnorioVideoView;
import com.jalnorio.wtyvideoplayerkit.mediaplayer.BigVideoPlayView;
import com.jalnorio.wtyvideoplayerkit.mediaplayer.JalnorioVideoView;
import com.jalnorio.wtyvideoplayerkit.mediaplayer.model.VideoItemModel;
import com.jalnorio.wtyvideoplayerkit.quantity.UZModuleListener;
import com.jalnorio.wtyvideoplayerkit.quantity.VideoConfig;
import com.jalnorio.wtyvideoplayerkit.window.floatwindow.FloatWindowManager;
import com.jalnorio.wtyvideoplayerkit.window.floatwindow.PIPWindowManager;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Hosts one video view at a time in container_activity, chosen per item in insertVideoView, and
 * wires it to the floating and picture-in-picture windows.
 */
public class CompositeActivity extends Activity
        implements View.OnClickListener, UZModuleListener, Animation.AnimationListener, Handler.Callback {

    /**
     * Static, so the value is shared by every instance of this activity.
     */
    private static int seekTime;
    private RelativeLayout container_activity;
    private int h;
    private int leftInfo;
    private AliBigVideoPlayView mAliBigVideoPlayView;
    private BigVideoPlayView mBigVideoPlayView;
    private int topInfo;
    private int w;

    /**
     * Picks the player for the item, creates it on first use, places it from the item's rect or
     * fills the container in landscape, then loads the item.
     */
    @SuppressLint("ResourceType")
    @RequiresApi(api = Build.VERSION_CODES.M)
    private void insertVideoView(final VideoItemModel data, JSONObject jsonObject) {

        // Requested orientations 0 and 6 are SCREEN_ORIENTATION_LANDSCAPE and
        // SCREEN_ORIENTATION_SENSOR_LANDSCAPE. In any other orientation the view takes its size
        // and offset from the item's rect, while landscape makes it fill the container both ways.
        if (BaseConstants.mainActivity.getRequestedOrientation() != 0 && BaseConstants.mainActivity.getRequestedOrientation() != 6) {
            // -1 is MATCH_PARENT, so the width always spans the container.
            w = -1;
            // A missing rect or a height of zero or less falls back to 210. The cast drops any
            // fraction, e.g. 210.9 becomes 210.
            h = data.getRect() != null && data.getRect().getH() > 0 ? (int) data.getRect().getH() : 210;
            // Keep only the integer part when the offset is given with decimals
            if (data.getRect() != null && data.getRect().getY() != null && data.getRect().getY().contains(".")) {
                // Only the part before the first dot is parsed, so "120.75" gives 120. An empty
                // integer part such as ".5" makes parseInt throw NumberFormatException.
                topInfo = Integer.parseInt(data.getRect().getY().split("\\.")[0]);
            } else {
                topInfo = data.getRect() == null || data.getRect().getY() == null ? 0 : Integer.parseInt(data.getRect().getY());
            }
            // X gets no decimal handling, so a value such as "12.5" throws NumberFormatException
            // here.
            leftInfo = data.getRect() == null || data.getRect().getX() == null ? 0 : Integer.parseInt(data.getRect().getX());
        } else {
            w = -1;
            h = -1;
        }
        // A URL with "m3u8" anywhere in it selects the Ali player. Otherwise transcode type "1"
        // selects it too, and every other item goes to the native BigVideoPlayView.
        if (data.getResourceUrl().contains("m3u8")) {
            // The player is built and added to the container only once. Later calls reuse it and
            // just load the new item, keeping the first layout params and listeners.
            if (this.mAliBigVideoPlayView == null) {
                mAliBigVideoPlayView = new AliBigVideoPlayView(this, data.isHideBack());

                // The notice layout shows only when the head is skipped and seekTime is still 0.
                // seekTime is static and shared by every instance.
                if (BaseConstants.isSkippedHead && seekTime == 0) {
                    mAliBigVideoPlayView.visableNoticeLayout(true);
                }
                this.mAliBigVideoPlayView.setBigVideoView(mAliBigVideoPlayView);

                this.mAliBigVideoPlayView.setObtainState(new AliJalnorioVideoView.ObtainState() {
                    @Override
                    public void obtainState(int state, boolean isHead) {
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put("state", state);
                            // The flag is inverted: a head segment is written as 0 and anything
                            // else as 1.
                            jsonObject.put("isHead", isHead ? 0 : 1);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
                // The picture-in-picture window is a singleton, so each newly created player
                // replaces its close and return listeners, and the player created last decides
                // which view PIPReturnView receives.
                PIPWindowManager.getInstance()
                        .getIvClose()
                        .setOnClickListener(new OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                // Close pauses both players whichever one owns the window, because
                                // both fields can be non-null at once.
                                if (mBigVideoPlayView != null) {
                                    mBigVideoPlayView.pause();
                                }
                                if (mAliBigVideoPlayView != null) {
                                    mAliBigVideoPlayView.pause();
                                }
                                PIPReturnView(mAliBigVideoPlayView);
                            }
                        });
                PIPWindowManager.getInstance()
                        .getIvReturn()
                        .setOnClickListener(new OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                PIPReturnView(mAliBigVideoPlayView);
                                // When the app is in the background, this activity is brought back
                                // with an explicit intent on the main activity's package.
                                if (!BaseConstants.isAppOnForeground) {
                                    Intent intent = new Intent();
                                    intent.setComponent(new ComponentName(BaseConstants.mainActivity.getPackageName(),
                                            CompositeActivity.class.getName()));
                                    intent.setAction(Intent.ACTION_MAIN);
                                    startActivity(intent);
                                }
                            }
                        });
                mAliBigVideoPlayView.setToogleScreen(new AliBigVideoPlayView.toogleScreen() {
                    @Override
                    public void toogleScreen(int flag) {
                        // Screen toggles are ignored until the snap window has been initialised.
                        if (!BaseConstants.isSnapInited) return;
                        FloatWindowManager.getInstance().snapToogleScreen(flag, false);
                    }
                });
                // Unlike the other two branches, the stream path always fills the container's
                // height and uses a fixed top margin of 35 in portrait, so the h and topInfo
                // worked out above never reach this view.
                RelativeLayout.LayoutParams videoParams = new RelativeLayout.LayoutParams(w, -1);
                if (BaseConstants.mainActivity.getRequestedOrientation() == 0 || BaseConstants.mainActivity.getRequestedOrientation() == 6) {
                    videoParams.setMargins(leftInfo, 0, 0, 0);
                } else {
                    videoParams.setMargins(leftInfo, 35, 0, 0);
                }
                container_activity.addView(mAliBigVideoPlayView, videoParams);
                // While the head video plays, the item is loaded but the view stays hidden and
                // paused.
                if (BaseConstants.isPlayingVideoHead == true) {
                    this.mAliBigVideoPlayView.setData(data);
                    mAliBigVideoPlayView.setVisibility(View.GONE);
                    mAliBigVideoPlayView.pause();
                } else {
                    this.mAliBigVideoPlayView.setData(data);
                }
            } else {
                if (BaseConstants.isPlayingVideoHead == true) {
                    this.mAliBigVideoPlayView.setData(data);
                    mAliBigVideoPlayView.setVisibility(View.GONE);
                    mAliBigVideoPlayView.pause();
                } else {
                    this.mAliBigVideoPlayView.setData(data);
                }
            }
            // The Ali-backed paths register with flag 1 and the native path with 0.
            addEventListener(1);
            // These flags are set on every call, whether the view was created now or reused.
            BaseConstants.ThreeVideoIsShow = false;
            VideoConfig.videoShow = true;
        } else if (!data.getResourceUrl().contains("m3u8") && data.getTranscodeType().equals("1")) {
            if (this.mAliBigVideoPlayView == null) {
                mAliBigVideoPlayView = new AliBigVideoPlayView(this, data.isHideBack());

                if (BaseConstants.isSkippedHead && seekTime == 0) {
                    mAliBigVideoPlayView.visableNoticeLayout(true);
                }
                this.mAliBigVideoPlayView.setBigVideoView(mAliBigVideoPlayView);

                this.mAliBigVideoPlayView.setObtainState(new AliJalnorioVideoView.ObtainState() {
                    @Override
                    public void obtainState(int state, boolean isHead) {
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put("state", state);
                            jsonObject.put("isHead", isHead ? 0 : 1);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
                PIPWindowManager.getInstance()
                        .getIvClose()
                        .setOnClickListener(new OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                if (mBigVideoPlayView != null) {
                                    mBigVideoPlayView.pause();
                                }
                                if (mAliBigVideoPlayView != null) {
                                    mAliBigVideoPlayView.pause();
                                }
                                PIPReturnView(mAliBigVideoPlayView);
                            }
                        });
                PIPWindowManager.getInstance()
                        .getIvReturn()
                        .setOnClickListener(new OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                PIPReturnView(mAliBigVideoPlayView);
                                if (!BaseConstants.isAppOnForeground) {
                                    Intent intent = new Intent();
                                    intent.setComponent(new ComponentName(BaseConstants.mainActivity.getPackageName(),
                                            CompositeActivity.class.getName()));
                                    intent.setAction(Intent.ACTION_MAIN);
                                    startActivity(intent);
                                }
                            }
                        });
                mAliBigVideoPlayView.setToogleScreen(new AliBigVideoPlayView.toogleScreen() {
                    @Override
                    public void toogleScreen(int flag) {
                        if (!BaseConstants.isSnapInited) return;
                        FloatWindowManager.getInstance().snapToogleScreen(flag, false);
                    }
                });
                // Transcoded items that are not streams use the rect height and top offset worked
                // out above.
                RelativeLayout.LayoutParams videoParams = new RelativeLayout.LayoutParams(w, h);
                if (BaseConstants.mainActivity.getRequestedOrientation() == 0 || BaseConstants.mainActivity.getRequestedOrientation() == 6) {
                    videoParams.setMargins(leftInfo, 0, 0, 0);
                } else {
                    videoParams.setMargins(leftInfo, topInfo, 0, 0);
                }
                container_activity.addView(mAliBigVideoPlayView, videoParams);
                if (BaseConstants.isPlayingVideoHead == true) {
                    this.mAliBigVideoPlayView.setData(data);
                    mAliBigVideoPlayView.setVisibility(View.GONE);
                    mAliBigVideoPlayView.pause();
                } else {
                    this.mAliBigVideoPlayView.setData(data);
                }
            } else {
                if (BaseConstants.isPlayingVideoHead == true) {
                    this.mAliBigVideoPlayView.setData(data);
                    mAliBigVideoPlayView.setVisibility(View.GONE);
                    mAliBigVideoPlayView.pause();
                } else {
                    this.mAliBigVideoPlayView.setData(data);
                }
            }
            addEventListener(1);
            BaseConstants.ThreeVideoIsShow = false;
            VideoConfig.videoShow = true;
        } else {
            if (mBigVideoPlayView == null) {

                mBigVideoPlayView = new BigVideoPlayView(this, data.isHideBack());

                if (BaseConstants.isSkippedHead) {
                    if (seekTime == 0) {
                        mBigVideoPlayView.visableNoticeLayout(true);
                    }
                }

                this.mBigVideoPlayView.setBigVideoView(mBigVideoPlayView);

                this.mBigVideoPlayView.setObtainState(new JalnorioVideoView.ObtainState() {
                    @Override
                    public void obtainState(int state, boolean isHead) {
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put("state", state);
                            jsonObject.put("isHead", isHead ? 0 : 1);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
                PIPWindowManager.getInstance()
                        .getIvClose()
                        .setOnClickListener(new OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                if (mBigVideoPlayView != null) {
                                    mBigVideoPlayView.pause();
                                }
                                if (mAliBigVideoPlayView != null) {
                                    mAliBigVideoPlayView.pause();
                                }
                                PIPReturnView(mBigVideoPlayView);
                            }
                        });
                PIPWindowManager.getInstance()
                        .getIvReturn()
                        .setOnClickListener(new OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                PIPReturnView(mBigVideoPlayView);
                                if (!BaseConstants.isAppOnForeground) {
                                    Intent intent = new Intent();
                                    intent.setComponent(new ComponentName(BaseConstants.mainActivity.getPackageName(),
                                            CompositeActivity.class.getName()));
                                    intent.setAction(Intent.ACTION_MAIN);
                                    startActivity(intent);
                                }
                            }
                        });
                mBigVideoPlayView.setToogleScreen(new BigVideoPlayView.toogleScreen() {

                    @Override
                    public void toogleScreen(int flag) {
                        if (!BaseConstants.isSnapInited) return;
                        FloatWindowManager.getInstance().snapToogleScreen(flag, false);
                    }
                });
                RelativeLayout.LayoutParams videoParams = new RelativeLayout.LayoutParams(w, h);

                if (BaseConstants.mainActivity.getRequestedOrientation() == 0 || BaseConstants.mainActivity.getRequestedOrientation() == 6) {
                    videoParams.setMargins(leftInfo, 0, 0, 0);
                } else {
                    videoParams.setMargins(leftInfo, topInfo, 0, 0);
                }
                container_activity.addView(mBigVideoPlayView, videoParams);
                if (BaseConstants.isPlayingVideoHead == true) {
                    this.mBigVideoPlayView.setData(data);
                    mBigVideoPlayView.pause();
                    mBigVideoPlayView.setVisibility(View.GONE);
                } else {
                    this.mBigVideoPlayView.setData(data);
                    // In the native path the view is paused after loading even outside the head
                    // phase, so playback has to be started elsewhere.
                    mBigVideoPlayView.pause();
                }
            } else {
                if (BaseConstants.isPlayingVideoHead == true) {
                    this.mBigVideoPlayView.setData(data);
                    mBigVideoPlayView.pause();
                    mBigVideoPlayView.setVisibility(View.GONE);
                } else {
                    this.mBigVideoPlayView.setData(data);
                    mBigVideoPlayView.pause();
                }
            }
            addEventListener(0);
            BaseConstants.ThreeVideoIsShow = false;
            VideoConfig.videoShow = true;
        }

    }
}
