/*
 * The main track drives everything. Its state callback starts, pauses and seeks the screen track,
 * and its time callback resyncs the screen track and advances the slide once a second. setData
 * parses the presentation on a background thread and posts the result to the main-thread handler;
 * a generation counter drops results that arrive after a newer setData or after onDestroy.
 * Subclasses plug in through onTime, mayPlay and onToogle, and listeners set through the setters
 * get state and time reports tagged with mItemId.
 */
package com.jalnorio.wtyvideoplayerkit.newthreevideomodule.play.common;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.jalnorio.webkit.baselib.constant.BaseConstants;
import com.jalnorio.wtyvideoplayerkit.R;
import com.jalnorio.wtyvideoplayerkit.ceshi.CommonUtils;
import com.jalnorio.wtyvideoplayerkit.ceshi.ParseXMLUtil;
import com.jalnorio.wtyvideoplayerkit.mediaplayer.JalnorioVideoView;
import com.jalnorio.wtyvideoplayerkit.newthreevideomodule.model.SFPItemModel;
import com.jalnorio.wtyvideoplayerkit.newthreevideomodule.util.Tools;
import com.jalnorio.wtyvideoplayerkit.utils.ImageLoaderUtil;
import com.jalnorio.wtyvideoplayerkit.utils.LogUtil;
import com.whatyplugin.base.model.MCXmlSectionModel;
import com.whatyplugin.imooc.logic.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 三分屏播放器的公共部分：主视频（带控制条）铺满，右上角是屏幕轨——video_video 是第二路视频，video_image
 * 是按时间切换的幻灯片图片。每路视频都是一个播放器核心 JalnorioVideoView，屏幕轨跟着主视频播放、暂停、跳转，
 * 每秒对齐一次。
 *
 * setData(isLocal, model, itemPath) 读课件的 jalnorioPresentation.xml（ParseXMLUtil.parsePresentation_new）：
 * 在线时从文件服务器 FILE_SERVER 的 /api/downloadFile 下载（参数 siteCode、path=云端路径/Data/文件名，
 * containType 时再加 metaId、dirId），存到 CommonUtils.basePath/itemPath/data/；本地时读 itemPath/data/ 下的文件。
 * XML 里的 video、screen 和幻灯片图片（file，没有时用 thumb）按同一规则拼成地址；transcodeType "1"（云端转码，
 * origin "3"）时两路视频放同名的 m3u8 流。幻灯片的 time 是各自的时长，依次排下来。
 *
 * 条目 id 取 BaseConstants.currentItemId（playTheVideoAtIndexPath 在插入播放器前写入）。主视频的状态
 * （"1" 载入、"3" 准备好、"4" 播放、"5" 暂停、"7" 结束、"0" 出错，读不到课件也报 "0"）经 CallBackState、
 * 每秒的时间经 CallBackTime、拖动开始和结束的秒数经 ThreeStartSeek、ThreeSeekComplete 报出。返回键（小屏时才有）
 * 经 Tools 的页面监听 onController(20022) 让页面关闭；全屏切换交给子类的 onToogle。
 */
public class ThreeVideoBaseViewVertical extends RelativeLayout {
    /** 课件文件服务器（测试时指向本机） */
    public static String FILE_SERVER = "http://files.example";
    /**
     * Name of the presentation file, resolved through fileUrl like any other file in the item's
     * data folder.
     */
    private static final String PRESENTATION = "jalnorioPresentation.xml";

    /**
     * mMain has this view as owner and carries the controls; mScreen has no owner and only follows
     * mMain.
     */
    protected final Track mMain, mScreen;
    protected final ImageView mSlide;
    /**
     * Main-looper handler used to bring background results back to the UI thread and for the
     * subclass's delayed tasks.
     */
    protected final Handler mHandler = new Handler(Looper.getMainLooper());
    protected SFPItemModel mModel;
    protected String mItemId;
    private boolean mLocal;
    private String mItemPath;
    /**
     * Incremented by every setData and by onDestroy; a background load only applies its result if
     * the counter still equals the value it captured.
     */
    private int mLoad;
    /**
     * Holds only leaf entries from the parsed XML, in file order; their time values are laid end
     * to end in showSlide.
     */
    private final List<MCXmlSectionModel> mSlides = new ArrayList<>();
    /**
     * The slide currently loaded into mSlide, remembered so the per-second calls do not reload the
     * same image.
     */
    private MCXmlSectionModel mShownSlide;

    private CallBackState mCallBackState;
    private CallBackTime mCallBackTime;
    private ThreeSeekComplete mSeekComplete;
    private ThreeStartSeek mStartSeek;

    public ThreeVideoBaseViewVertical(Context context) {
        super(context);
        setBackgroundColor(0xFF000000);
        LayoutInflater.from(context).inflate(R.layout.three_video_view, this);
        mMain = new Track(context, this);
        ((ViewGroup) findViewById(R.id.three_main)).addView(mMain);
        mScreen = new Track(context, null);
        ((ViewGroup) findViewById(R.id.three_screen)).addView(mScreen, 0);
        mSlide = findViewById(R.id.three_slide);
        mMain.getFixed_back_to().setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Tools.getInstance().listener != null) {
                    // A fresh, empty Bundle is passed with each back press.
                    Tools.getInstance().listener.onController(20022, new Bundle());
                }
            }
        });
        mMain.setCallBackState(new JalnorioVideoView.CallBackState() {
            @Override
            public void call_back_state(String name, String stateValue) {
                // "4" means the main track started playing; the screen track is first moved to the
                // main position so both tracks start together.
                if (stateValue.equals("4")) {
                    // 锁定（待购买）时不放
                    if (!mayPlay()) {
                        mMain.pause();
                        return;
                    }
                    mScreen.seekTo(mMain.getCurrentPosition());
                    mScreen.startPlay();
                } else if (stateValue.equals("5") || stateValue.equals("7")) {
                    mScreen.pause();
                }
                // Reported after syncing, and not at all for a "4" that was refused above because
                // the item is locked.
                report(stateValue);
            }
        });
        mMain.setCallBackTime(new JalnorioVideoView.CallBackTime() {
            @Override
            public void call_back_time(String item_id, String time) {
                int position = mMain.getCurrentPosition();
                // Resyncs only a playing screen track that drifted more than 1.5 seconds; for
                // example, screen at 10200 ms and main at 12000 ms differ by 1800, so the screen
                // seeks.
                if (mScreen.isPlaying() && Math.abs(mScreen.getCurrentPosition() - position) > 1500) {
                    mScreen.seekTo(position);
                }
                showSlide(position / 1000);
                // The slide is updated before the subclass hook and before the outer listener, all
                // with the same whole second.
                onTime(position / 1000);
                if (mCallBackTime != null) {
                    mCallBackTime.call_Time(item_id, time);
                }
            }
        });
        mMain.setSeekStart(new JalnorioVideoView.BigseekStart() {
            @Override
            public void startSeek(long time) {
                if (mStartSeek != null) {
                    mStartSeek.startSeek(time);
                }
            }
        });
        mMain.setSeekState(new JalnorioVideoView.BigseekState() {
            @Override
            public void seekComplete(long seek_time) {
                // The seek result is in seconds and the tracks take milliseconds.
                mScreen.seekTo((int) seek_time * 1000);
                showSlide(seek_time);
                if (mSeekComplete != null) {
                    mSeekComplete.seekCpmplete(seek_time);
                }
            }
        });
    }

    /**
     * 载入条目，见类注释。
     */
    public void setData(boolean isLocal, SFPItemModel model, String itemPath) {
        mModel = model;
        mLocal = isLocal;
        // A null path becomes empty, so paths are built as "/data/..." for a local item.
        mItemPath = itemPath == null ? "" : itemPath;
        // The id is read when setData is called, so currentItemId must already hold the new item.
        mItemId = BaseConstants.currentItemId;
        mSlides.clear();
        mShownSlide = null;
        // Both tracks are released before loading, so an earlier item stops even if the new
        // presentation fails to load.
        release();
        // The load keeps this generation number. Loading A then B gives 1 and 2; if A finishes
        // last, its 1 no longer matches and its result is dropped.
        final int load = ++mLoad;
        final boolean local = isLocal;
        // basePath is filled in lazily on first use and then shared.
        if (CommonUtils.basePath == null) {
            CommonUtils.updateBasePath(getContext());
        }
        final String dir = CommonUtils.basePath + "/" + mItemPath + "/data/";
        // fileUrl reads mLocal and mModel, so these must be assigned above before this line runs.
        final String xmlUrl = fileUrl(PRESENTATION);
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<MCXmlSectionModel> data = new ArrayList<>();
                try {
                    // Local items give the parser the path directly. Online items are downloaded
                    // into dir, and the download call's return value goes to the parser.
                    String xml = local ? xmlUrl : CommonUtils.downloadFileWithChinese(xmlUrl, dir);
                    ParseXMLUtil.parsePresentation_new("", xml, "", data);
                } catch (Exception e) {
                    LogUtil.e("ThreeVideo", "presentation " + xmlUrl + ": " + e);
                }
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (load == mLoad) {
                            loaded(data);
                        }
                    }
                });
            }
        }).start();
    }

    private void loaded(List<MCXmlSectionModel> data) {
        // An empty result, whether from a failure or an XML with no entries, reports "0" and
        // leaves both tracks released.
        if (data.isEmpty()) {
            report("0");
            return;
        }
        for (MCXmlSectionModel m : data) {
            // Parent and chapter entries are skipped; only the remaining entries become slides.
            if (!m.isParent() && !m.isChapter) {
                mSlides.add(m);
            }
        }
        String seek = mModel.getSeekTime();
        // Fractional seconds are cut off, so "12.7" starts at 12 and an empty value starts at 0.
        int seconds = TextUtils.isEmpty(seek) ? 0 : (int) Double.parseDouble(seek);
        boolean image = "video_image".equals(mModel.getType());
        mScreen.setVisibility(image ? GONE : VISIBLE);
        mSlide.setVisibility(image ? VISIBLE : GONE);
        // Both video addresses come from the first parsed entry, even if it is a parent or chapter
        // entry.
        mMain.setUp(media(data.get(0).getVideoUrl()), mItemId, mModel.isAutoplay(), seconds);
        if (image) {
            showSlide(seconds);
        } else {
            // The screen track never autoplays; it starts when the main track reports "4".
            mScreen.setUp(media(data.get(0).getScreenUrl()), mItemId, false, seconds);
        }
    }

    /**
     * 课件目录 Data 下文件的地址，见类注释。
     */
    protected String fileUrl(String name) {
        if (mLocal) {
            // Local path form: itemPath/data/name, with no query and no token.
            return mItemPath + "/data/" + name;
        }
        SFPItemModel m = mModel;
        String query = "?siteCode=" + m.getCloudSiteCode()
                + (m.isContainType() ? "&metaId=" + m.getMetaId() + "&dirId=" + m.getDirId() : "")
                + "&path=" + m.getCloudPath() + "/Data/" + name;
        return StringUtils.wrapUrlWithToken(FILE_SERVER + "/api/downloadFile" + query);
    }

    private String media(String name) {
        // Only names that contain a dot are rewritten, and only the last extension: "a/b.mp4"
        // becomes "a/b.m3u8". A null name is passed on to fileUrl unchanged.
        if (name != null && "1".equals(mModel.getTranscodeType()) && name.contains(".")) {
            name = name.substring(0, name.lastIndexOf('.')) + ".m3u8";
        }
        return fileUrl(name);
    }

    /**
     * video_image：显示 second 秒所在的幻灯片，标题作为图片的说明。
     */
    private void showSlide(long second) {
        // Does nothing for video_video items, because loaded hides mSlide for them.
        if (mSlide.getVisibility() != VISIBLE) {
            return;
        }
        MCXmlSectionModel slide = null;
        int end = 0;
        for (MCXmlSectionModel m : mSlides) {
            slide = m;
            end += m.getTime();
            // Slides are laid end to end by their time. With times 10 and 20, second 15 passes 10,
            // stops at 30 and picks the second slide; a second past the total keeps the last
            // slide.
            if (second < end) {
                break;
            }
        }
        // A null result means there are no slides.
        if (slide == null || slide == mShownSlide) {
            return;
        }
        mShownSlide = slide;
        // The file picture is preferred, and the thumbnail is used when it is empty.
        String name = TextUtils.isEmpty(slide.filePicName) ? slide.thumbName : slide.filePicName;
        mSlide.setContentDescription(slide.getTitle());
        // With no name at all an empty address is passed, and the loader is given the placeholder
        // resource.
        ImageLoaderUtil.showImageNormal(mSlide, TextUtils.isEmpty(name) ? "" : fileUrl(name), R.mipmap.verticalvideo_bg);
    }

    private void report(String state) {
        if (mCallBackState != null) {
            // The first argument is the item id, despite the parameter's name.
            mCallBackState.call_state(mItemId, state);
        }
    }

    /** 子类：主视频每秒的时间（秒） */
    protected void onTime(int second) {
    }

    /** 子类：此时能否播放 */
    protected boolean mayPlay() {
        return true;
    }

    /** 子类：全屏切换，1 全屏、0 小屏 */
    protected void onToogle(int flag) {
    }

    public void start() {
        // Locked items do not start; the screen track starts only through the main track's "4"
        // state.
        if (mayPlay()) {
            mMain.startPlay();
        }
    }

    public void pause() {
        // Pauses only the main track; the screen track follows through the "5" state callback.
        mMain.pause();
    }

    /**
     * @param position 毫秒
     */
    public void seekTo(int position) {
        mMain.seekTo(position);
        mScreen.seekTo(position);
        // A millisecond position is shown as its whole second, so 15999 shows the slide for second
        // 15.
        showSlide(position / 1000);
    }

    /** 总时长，整秒的字符串；还没准备好时为 "0" */
    public String getTotalTime() {
        // Milliseconds are truncated to whole seconds, so 125900 gives "125".
        return String.valueOf(mMain.getDurition() / 1000);
    }

    public String getItemID() {
        return mItemId;
    }

    /** 停下并释放两路播放器 */
    public void release() {
        mMain.onDestroy();
        mScreen.onDestroy();
    }

    public void onDestroy() {
        // Raising the counter makes any load still running discard its result.
        mLoad++;
        release();
        // Removes every pending task on this handler, including the subclass's bullet hide.
        mHandler.removeCallbacksAndMessages(null);
    }

    public void setCallBackState(CallBackState callBackState) {
        mCallBackState = callBackState;
    }

    public void setCallBackTime(CallBackTime callBackTime) {
        mCallBackTime = callBackTime;
    }

    public void setSeekComplete(ThreeSeekComplete seekComplete) {
        mSeekComplete = seekComplete;
    }

    public void setStartSeek(ThreeStartSeek startSeek) {
        mStartSeek = startSeek;
    }

    /**
     * 一路视频。屏幕轨（owner 为 null）不带控制条和返回键；主视频的全屏切换交给 owner.onToogle。
     */
    protected static class Track extends JalnorioVideoView {
        private final ThreeVideoBaseViewVertical mOwner;

        Track(Context context, ThreeVideoBaseViewVertical owner) {
            // The second argument is true only for the ownerless screen track.
            super(context, owner == null);
            mOwner = owner;
            if (owner == null) {
                setTitleMode(null);
            }
        }

        @Override
        public void setUp(String url, String itemId, boolean autoplay, int seekSeconds) {
            super.setUp(url, itemId, autoplay, seekSeconds);
            // The skip view is hidden again after every setUp.
            mSkip.setVisibility(GONE);
        }

        @Override
        protected void onToogleScreen(int flag) {
            // Forwards the main track's full-screen change to the owning view's onToogle.
            mOwner.onToogle(flag);
        }
    }

    public interface CallBackState {
        void call_state(String message, String state);
    }

    public interface CallBackTime {
        void call_Time(String item_id, String time);
    }

    public interface ThreeSeekComplete {
        void seekCpmplete(long position);
    }

    public interface ThreeStartSeek {
        void startSeek(long time);
    }
}
