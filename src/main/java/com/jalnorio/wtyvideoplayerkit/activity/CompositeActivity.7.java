package com.jalnorio.wtyvideoplayerkit.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.Toast;
import androidx.annotation.RequiresApi;
import androidx.viewpager.widget.PagerAdapter;
import com.jalnorio.download.DownloadTask;
import com.jalnorio.webkit.baselib.constant.BaseConstants;
import com.jalnorio.webkit.baselib.manager.ScreenManager;
import com.jalnorio.webkit.baselib.utils.AndroidLiuHaiUtils;
import com.jalnorio.webkit.wtymainframekit.downloadresourse.download.base.MCDownloadHelper;
import com.jalnorio.webkit.wtymainframekit.downloadresourse.download.base.MCDownloadVideoNode;
import com.jalnorio.webkit.wtymainframekit.downloadresourse.download.define.MCBaseDefine;
import com.jalnorio.webkit.wtymainframekit.downloadresourse.download.service_.ResDownloadManager;
import com.jalnorio.wtyvideoplayerkit.audioplayer.AudioPlayBean;
import com.jalnorio.wtyvideoplayerkit.audioplayer.OnMusicListener;
import com.jalnorio.wtyvideoplayerkit.audioplayer.JalnorioAudioView;
import com.jalnorio.wtyvideoplayerkit.fragment.AudioPlayerFragment;
import com.jalnorio.wtyvideoplayerkit.mediaplayer.model.VerticalVideoDirectoryModel;
import com.jalnorio.wtyvideoplayerkit.mediaplayer.model.VerticalVideoItemModel;
import com.jalnorio.wtyvideoplayerkit.mediaplayer.model.VideoItemModel;
import com.jalnorio.wtyvideoplayerkit.mediaplayer.videotitle.AliBigVideoPlayViewTitle;
import com.jalnorio.wtyvideoplayerkit.mediaplayer.videotitle.BigVideoPlayViewTitle;
import com.jalnorio.wtyvideoplayerkit.mediaplayer.videovertical.AliBigVideoPlayViewVertical;
import com.jalnorio.wtyvideoplayerkit.mediaplayer.videovertical.BigVideoPlayViewVertical;
import com.jalnorio.wtyvideoplayerkit.mediaplayer.videovertical.JalnorioVideoViewVertical;
import com.jalnorio.wtyvideoplayerkit.quantity.UZModuleListener;
import com.jalnorio.wtyvideoplayerkit.quantity.VideoConfig;
import com.jalnorio.wtyvideoplayerkit.utils.FileUtil;
import com.jalnorio.wtyvideoplayerkit.utils.LogUtil;
import com.jalnorio.wtyvideoplayerkit.utils.Tools;
import com.whatyplugin.base.utils.DensityUtil;
import com.whatyplugin.imooc.logic.utils.DisplayUtil;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;

public class CompositeActivity extends Activity implements View.OnClickListener, UZModuleListener, Animation.AnimationListener, Handler.Callback {


    private AliBigVideoPlayViewTitle    mAliBigVideoPlayViewTitle;

    private BigVideoPlayViewTitle       mBigVideoPlayViewTitle;

    private AliBigVideoPlayViewVertical mAliBigVideoPlayViewVertical;

    private BigVideoPlayViewVertical    mBigVideoPlayViewVertical;

    private List<View> mViewPagerViews;

    private static String type;

    private VerticalVideoDirectoryModel mVerticalVideoDirectoryModel;

    private WebView mWebView;

    private List<VerticalVideoItemModel> mModelList;

    /**
     * Layout values for the title player, recomputed on each insertVideoViewTitle call and kept
     * between calls.
     */
    private int w;

    private int h;

    private int topInfo;

    private int leftInfo;

    private PagerAdapter mPagerAdapter;

    private RelativeLayout container_activity;

    public    AudioPlayerFragment audioPlayerFragment;


    /**
     * Static, so the values are shared by every instance of this activity.
     */
    private static AudioPlayBean playBean;

    private static AudioPlayBean.DataBean dataBean;

    // 悬浮框
    private JalnorioAudioView jalnorioAudioView;

    private int mSeconds;



    @SuppressLint("ResourceType")
    @RequiresApi(api = Build.VERSION_CODES.M)
    private void insertVideoViewTitle(VideoItemModel currentItemInfo,JSONObject moduleContext,boolean isVideoHeader) {

        w=ViewGroup.LayoutParams.MATCH_PARENT;

        // In landscape the player fills the screen with no top offset. leftInfo is not touched
        // here and keeps the value from the last portrait call.
        if ( getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            //横屏布局
            h=ViewGroup.LayoutParams.MATCH_PARENT;
            topInfo=0;

        } else {
            //布局竖屏
            if (mVerticalVideoDirectoryModel==null) {

                // The height comes from the rect only when it is positive; otherwise it defaults
                // to 210.
                if (currentItemInfo.getRect() != null && currentItemInfo.getRect().getH() > 0) {
                    h = (int) currentItemInfo.getRect().getH();
                } else {
                    h = 210;
                }

                if(currentItemInfo.getRect() != null && currentItemInfo.getRect().getY() != null
                        && currentItemInfo.getRect().getY().contains(".")) {
                    // A fractional y keeps only the part before the dot, so "12.7" gives 12. A
                    // value that is not numeric throws NumberFormatException.
                    topInfo = Integer.parseInt(currentItemInfo.getRect().getY().split("\\.")[0]);
                } else {
                    if (currentItemInfo.getRect() != null && currentItemInfo.getRect().getY() != null) {
                        topInfo = Integer.parseInt(currentItemInfo.getRect().getY());
                    } else {
                        topInfo = 0;
                    }
                }


                if (currentItemInfo.getRect() != null && currentItemInfo.getRect().getX() != null) {
                    leftInfo = Integer.parseInt(currentItemInfo.getRect().getX());
                } else {
                    leftInfo = 0;
                }
            } else {
                h = (DensityUtil.px2dip(BaseConstants.mainActivity, Resources.getSystem().getDisplayMetrics().widthPixels) * 9) / 16;
                h = 607;
                // The top offset is the notch height when a notch exists, otherwise the status bar
                // height, converted from px to dip.
                if(AndroidLiuHaiUtils.hasNotchScreen(BaseConstants.mainActivity)){
                    topInfo = DisplayUtil.px2dip(BaseConstants.mainActivity, AndroidLiuHaiUtils.getNotchScreenHeight(BaseConstants.mainActivity));
                }else{
                    topInfo = DisplayUtil.px2dip(BaseConstants.mainActivity, AndroidLiuHaiUtils.getStatusBarHeight(BaseConstants.mainActivity));

                }
                leftInfo=0;
            }
        }

        // From here on the header URL field holds the clip to play. For a footer it is overwritten
        // with the foot URL, so the item's own header URL is gone after this call.
        if(isVideoHeader)
        {
            currentItemInfo.setVideoHeaderURL(currentItemInfo.getVideoHeaderURL());
        }
        else {
            currentItemInfo.setVideoHeaderURL(currentItemInfo.getVideoFootURL());
        }

        // The URL picks the player: "m3u8" anywhere or a trailing "mp4" goes to the Ali title
        // player, a trailing "json" to the other one. Any other value, including empty, adds no
        // view.
        if(!TextUtils.isEmpty(currentItemInfo.getVideoHeaderURL()) &&
                (currentItemInfo.getVideoHeaderURL().contains("m3u8") || currentItemInfo.getVideoHeaderURL().endsWith("mp4"))) {
            //Ali
            if (mAliBigVideoPlayViewTitle == null) {

                // Created once. Later calls only pass new data and keep the layout set here.
                mAliBigVideoPlayViewTitle = new AliBigVideoPlayViewTitle(CompositeActivity.this, currentItemInfo.isHideBack());
                mAliBigVideoPlayViewTitle.setBigVideoView(mAliBigVideoPlayViewTitle);

                ViewGroup.MarginLayoutParams lp = new RelativeLayout.LayoutParams(w, h);
                // Unless the requested orientation is portrait, the left margin is dropped and
                // only the top offset applies.
                if ( BaseConstants.mainActivity.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                    lp.setMargins(0, topInfo, 0, 0);
                } else {
                    lp.setMargins(leftInfo, topInfo, 0, 0);
                }

                // Both vertical players are detached first, so the title player is the only player
                // in the container or on the page.
                if (mAliBigVideoPlayViewVertical != null && (ViewGroup) mAliBigVideoPlayViewVertical.getParent() != null) {
                    ((ViewGroup) mAliBigVideoPlayViewVertical.getParent()).removeView(mAliBigVideoPlayViewVertical);
                }

                if (mBigVideoPlayViewVertical != null && (ViewGroup) mBigVideoPlayViewVertical.getParent() != null) {
                    ((ViewGroup) mBigVideoPlayViewVertical.getParent()).removeView(mBigVideoPlayViewVertical);
                }


                // In vertical full mode the title view replaces the page at the current pager
                // position, so viewPagerPosition must be a valid index into mViewPagerViews.
                // Otherwise it is added to the container only if one exists.
                if(BaseConstants.isVerticalFull){
                    mViewPagerViews.set(BaseConstants.viewPagerPosition, mAliBigVideoPlayViewTitle);
                    mPagerAdapter.notifyDataSetChanged();
                }else{
                    if(container_activity!=null){
                        container_activity.addView(mAliBigVideoPlayViewTitle, lp);
                    }
                }
                mAliBigVideoPlayViewTitle.setData(currentItemInfo);
                mAliBigVideoPlayViewTitle.setToogleScreen(new AliBigVideoPlayViewTitle.toogleScreen() {
                    @Override
                    public void toogleScreen(int type) {

                    }
                });

            }
            else {
                mAliBigVideoPlayViewTitle.setData(currentItemInfo);
            }

            playerTitleEventListener();

        } else if(!TextUtils.isEmpty(currentItemInfo.getVideoHeaderURL()) && currentItemInfo.getVideoHeaderURL().endsWith("json")){

            if (mBigVideoPlayViewTitle == null) {

                mBigVideoPlayViewTitle = new BigVideoPlayViewTitle(CompositeActivity.this, currentItemInfo.isHideBack());
                mBigVideoPlayViewTitle.setBigVideoView(mBigVideoPlayViewTitle);

                ViewGroup.MarginLayoutParams lp = new RelativeLayout.LayoutParams(w, h);
                // The margin rule here differs from the Ali branch: the top margin is dropped only
                // for landscape or sensor-landscape, and the left margin is always kept.
                if ( BaseConstants.mainActivity.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE && BaseConstants.mainActivity.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE) {
                    lp.setMargins(leftInfo, topInfo, 0, 0);
                } else {
                    lp.setMargins(leftInfo, 0, 0, 0);
                }

                if (mAliBigVideoPlayViewVertical != null && (ViewGroup) mAliBigVideoPlayViewVertical.getParent() != null) {
                    ((ViewGroup) mAliBigVideoPlayViewVertical.getParent()).removeView(mAliBigVideoPlayViewVertical);
                }

                if (mBigVideoPlayViewVertical != null && (ViewGroup) mBigVideoPlayViewVertical.getParent() != null) {
                    ((ViewGroup) mBigVideoPlayViewVertical.getParent()).removeView(mBigVideoPlayViewVertical);
                }


                if(BaseConstants.isVerticalFull){
                    mViewPagerViews.set(BaseConstants.viewPagerPosition, mBigVideoPlayViewTitle);
                    mPagerAdapter.notifyDataSetChanged();
                }else{
                    if(container_activity!=null){
                        container_activity.addView(mBigVideoPlayViewTitle, lp);
                    }
                }

                mBigVideoPlayViewTitle.setData(currentItemInfo);
                mBigVideoPlayViewTitle.setToogleScreen(new BigVideoPlayViewTitle.toogleScreen() {
                    @Override
                    public void toogleScreen(int type) {

                    }
                });
            } else {
                mBigVideoPlayViewTitle.setData(currentItemInfo);
            }
        }
    }


    /**
     * Each callback wraps its event in JSON and passes it to the page's receiveAPPData through a
     * javascript: URL. Example: like_status "1" sends
     * {"type":"playVideoConfigEvent","message":{"likeState":true}}; any other value sends false.
     */
    private void jsonVideoVerticalClickListener(){

        mBigVideoPlayViewVertical.setLikeStatus(new JalnorioVideoViewVertical.LikeStatus() {
            @Override
            public void like_status(String like_status) {
                JSONObject bb = null;
                try {
                    bb = new JSONObject();
                    JSONObject aa = new JSONObject();
                    aa.put("likeState",like_status.equals("1"));
                    bb.put("type","playVideoConfigEvent");
                    bb.put("message",aa);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                String format = String.format("javascript:receiveAPPData(%s)", bb.toString());
                mWebView.loadUrl(format);
            }

            @Override
            public void sendBarrage(String barrage,int barrage_time) {
                JSONObject bb = null;
                try {
                    bb = new JSONObject();
                    JSONObject aa = new JSONObject();
                    aa.put("barrageStr",barrage);
                    aa.put("barrageTime",barrage_time);

                    bb.put("type","playVideoConfigEvent");
                    bb.put("message",aa);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                String format = String.format("javascript:receiveAPPData(%s)", bb.toString());
                mWebView.loadUrl(format);
            }

            @Override
            public void openComment() {
                JSONObject aa = new JSONObject();
                try {
                    aa.put("type","commentEventListenerEvent");
                } catch (Exception e) {
                }
                String format = String.format("javascript:receiveAPPData(%s)", aa.toString());
                mWebView.loadUrl(format);
            }

            @Override
            public void closeComment() {
                JSONObject aa = new JSONObject();
                JSONObject cc = new JSONObject();

                try {
                    // Closing the comments reuses the comment-number event type, with closeComment
                    // set to true.
                    aa.put("type","commentNumberEventListenerEvent");
                    cc.put("closeComment",true);
                    aa.put("message",cc);
                } catch (Exception e) {
                }
                String format = String.format("javascript:receiveAPPData(%s)", aa.toString());
                mWebView.loadUrl(format);

            }
        });

        mBigVideoPlayViewVertical.setObtainState(new JalnorioVideoViewVertical.ObtainState() {
            @Override
            public void obtainState(int state, boolean isAD) {
                setVerticalPlayerCreditsStatus(state, isAD);
            }
        });
    }

    private void jumpToAudioFragment(Bundle bundle){


        // The back stack must hold at least one entry. With none, index -1 is requested.
        int backStackEntryCount = BaseConstants.fragmentManager.getBackStackEntryCount();
        FragmentManager.BackStackEntry backStackEntryAt = BaseConstants.fragmentManager.getBackStackEntryAt(backStackEntryCount - 1);

        boolean isbro = TextUtils.equals(backStackEntryAt.getName(), "com.jalnorio.wtyvideoplayerkit.fragment.DetailBrowserFragment");
        // If the audio fragment is already pushed, or the top entry is the detail browser, the
        // screen is popped instead of attaching the fragment again.
        if(VideoConfig.audioFragmentIsPush || isbro){
            ScreenManager.pullScreen();
        }else {
            Bundle aBundle = new Bundle();
            if(playBean!=null) {
                aBundle.putString("Play_info", playBean.getAudioURL());
                aBundle.putString("courseId", playBean.getCourseID());

            }
            FragmentTransaction supportTransaction = BaseConstants.mainActivity.getFragmentManager().beginTransaction();
            supportTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            // The entry is named after the fragment class, the same kind of name the check above
            // compares against.
            supportTransaction.addToBackStack(audioPlayerFragment.getClass().getName());
            supportTransaction.attach(audioPlayerFragment);
            supportTransaction.commit();
            BaseConstants.audioFragmentIsHidden = false;

        }
    }

    /**
     * 检测是否下载离线资源，
     * @param itemID
     */
    private void offlineOfCheck(String itemID) {
        // Nodes are dispatched by type. Video opens an offline player, chosen by whether the task
        // URL contains "json". Audio pauses the module player and starts the audio service.
        // Anything else is opened as a file preview.
        if (ResDownloadManager.getInstanceManager(this).isDownloaded(itemID ,"")) {
            MCDownloadVideoNode mcDownloadVideoNode = ResDownloadManager.getInstanceManager(CompositeActivity.this).getTaskNode(itemID,"");
            if (mcDownloadVideoNode.getNodeType().equals(MCBaseDefine.MCDownloadNodeType.MC_VIDEO_TYPE)) {
                DownloadTask downloadTask = MCDownloadHelper.getInstance().getDownloadTaskById(mcDownloadVideoNode.getTaskId());
                Intent in;
                if(downloadTask != null && downloadTask.getUrl().contains("json")){
                    in = new Intent(CompositeActivity.this, MediaOfflineActivity.class);
                } else {
                    in = new Intent(CompositeActivity.this, AliMediaOfflineActivity.class);
                }
                Bundle bundle = new Bundle();
                bundle.putSerializable("task_info", mcDownloadVideoNode.getTaskId());
                bundle.putSerializable("courseId_info", mcDownloadVideoNode.getCourseId());
                bundle.putSerializable("sectionId_info", mcDownloadVideoNode.getSectionId());
                bundle.putSerializable("title_info", mcDownloadVideoNode.getCourseName());
                in.putExtra("INFO", bundle);
                startActivity(in);
            } else if (mcDownloadVideoNode.getNodeType().equals(MCBaseDefine.MCDownloadNodeType.MC_AUDIO_TYPE)) {
                Intent intent = new Intent();
                intent.putExtra("MODULE_METHOD", "pause");
                intent.setAction("module_method_broadcast");
                CompositeActivity.this.sendBroadcast(intent);

                //离线播放音频
                Intent intent2 = new Intent("com.jalnorio.audio.PLAY_ACTION");
                intent2.setComponent(VideoConfig.getComponent());

                // From Android 8.0 a service started from the background must use
                // startForegroundService, and it has to call startForeground soon after.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                    BaseConstants.mainActivity.startForegroundService(intent2);
                } else {
                    BaseConstants.mainActivity.startService(intent2);
                }

                AudioPlayBean.DataBean bean = new AudioPlayBean.DataBean();
                try {
                    bean.setResourceURL(mcDownloadVideoNode.getDownloadUrl());
                    bean.setCourseID(mcDownloadVideoNode.getCourseId());
                    bean.setItemID(mcDownloadVideoNode.getSectionId());
                    bean.setTitle(mcDownloadVideoNode.getCourseName());
                    bean.setImageURL(mcDownloadVideoNode.getCourseImageUrl());
                    bean.setAutoplay(true);
                    // dataBean is assigned only if every setter succeeds. On an exception the
                    // previous static value stays and is sent below.
                    dataBean = bean;
                } catch (Exception e) {
                    e.printStackTrace();
                }

                Bundle bundle = new Bundle();
                bundle.putSerializable("INFO", dataBean);
                bundle.putInt("index", 0);
                Tools.getInstance().musicListener.changedState(OnMusicListener.MusicPlayState.Preparing, bundle);

                // An empty bundle means play_config is absent, so the bottom margin stays at 51.
                openSuspensionBox(new Bundle());
            } else {
                FileUtil.resPreview(CompositeActivity.this,mcDownloadVideoNode.getTaskId());
            }
        } else {
            // A resource that is not downloaded only shows a toast; nothing is played.
            Toast.makeText(CompositeActivity.this,"已添加下载，请在离线中心查看", Toast.LENGTH_SHORT).show();
        }
    }

    private void openSuspensionBox(Bundle bundle) {
        // A "bottom" value from play_config overrides 51. Malformed JSON falls back to 51, but a
        // non-numeric "bottom" throws NumberFormatException, which is not caught here.
        bundle.putSerializable("play_info", dataBean);
        //嵌入h5相关信息
        int bottom = 51;
        String play_config = bundle.getString("play_config");
        if (!TextUtils.isEmpty(play_config)) {
            try {
                JSONObject jsonObject = new JSONObject(play_config);
                String bo = jsonObject.getString("bottom");
                bottom = Integer.parseInt(bo);
            } catch (JSONException e) {
                e.printStackTrace();
                bottom = 51;
            }
        }

        // The floating view is created once; later calls only hand it the new bundle.
        if (jalnorioAudioView == null) {
            jalnorioAudioView = new JalnorioAudioView(CompositeActivity.this);
            jalnorioAudioView.setBundleInfo(bundle);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            params.bottomMargin = bottom;
        } else {
            jalnorioAudioView.setBundleInfo(bundle);
        }
    }

    /**
     * courseId is added only when non-empty. Setting the pushed flag makes the next
     * jumpToAudioFragment pop the screen instead of attaching again.
     */
    private void openView(String playInfo, String courseID) {
        Bundle bundle = new Bundle();
        bundle.putString("Play_info", playInfo);
        if(!TextUtils.isEmpty(courseID))bundle.putString("courseId", courseID);

        ScreenManager.pushScreen(AudioPlayerFragment.class, bundle);

        VideoConfig.audioFragmentIsPush = true;

    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    private void playTheVideoAtIndexPath(final int index,String itemId,JSONObject moduleContext) {
        // index must be inside mModelList.
        final VerticalVideoItemModel currentItemInfo = mModelList.get(index);

        // && binds tighter than ||, so this reads as (id matches itemId) or (no module context).
        // When neither holds, the call does nothing.
        if (currentItemInfo.getId() != null && currentItemInfo.getId().equals(itemId)|| moduleContext == null){
            //点击的是同一个视频
            if (index == BaseConstants.viewPagerPosition) {

                BaseConstants.currentItemId = itemId;
                LogUtil.w("TAG", "jsmethod_playTheVideoAtIndexPath4: return " + index);
                return;
            }

            setStudyTryAttribute(currentItemInfo);
            if (moduleContext == null) {
                // Without a module context the id comes from the item itself.
                itemId = currentItemInfo.getItemId();
            }

                // The player's last known position, mSeconds, is carried into the item as its seek
                // time.
                currentItemInfo.setSeekTime(String.valueOf(mSeconds));

                // Outside vertical full mode the current player is removed before a new one is
                // inserted.
                if (!BaseConstants.isVerticalFull) {
                    LogUtil.w("TAG", "jsmethod_playTheVideoAtIndexPath4: ");
                    removeVideoPlayView();
                }




            BaseConstants.viewPagerPosition = index;
            type = currentItemInfo.getType();
            // The chapter-click flag is consumed here: it is read once and reset, so it only
            // affects this one call.
            boolean change = BaseConstants.isClickChapter;
            BaseConstants.isClickChapter = false;
            BaseConstants.currentItemId = itemId;

            LogUtil.w("APIPlayerModule", "jsmethod_playTheVideoAtIndexPath  viewPagerPosition: " + BaseConstants.viewPagerPosition + "======" + "getType: " + currentItemInfo.getType() + "======currentItemId: " + BaseConstants.currentItemId);

            //以下做播放处理

            if (BaseConstants.isVerticalFull) {
                return;
            }

            // getType must not be null here; the same value is also stored in the static type
            // field.
            if (currentItemInfo.getType().equals("video")) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        if (mVerticalVideoDirectoryModel != null) {
                            // Credits are set only when a directory model is present.
                            setVerticalPlayerCredits(mVerticalVideoDirectoryModel.getCourseAdVideo(), currentItemInfo.getResInfo().getVideoConfig().getVideo_begin_end());
                        }
                    }
                });
            } else if (currentItemInfo.getType().equals("audio")) {
                BaseConstants.isPlayingVideoHead = false;
            }

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    insertVerticalVideoView(currentItemInfo, moduleContext);

                }
            });
            // The success event fires only for calls without a module context, using the item's
            // own id.
            if (moduleContext == null) {
                selectIndexPathEventSuccess(index, currentItemInfo.getItemID());
            }

        }
    }



}
