/*
 * Plays one downloaded video offline. onCreate reads the task id, section id, course id and title
 * from the "INFO" bundle extra and looks up the download task by that id. It builds an autoplaying
 * video item whose resource URL is the task's local file path, and play shows it in a full-page
 * player. onDestroy releases the player only if play created it.
 */
package com.jalnorio.wtyvideoplayerkit.activity;

import android.app.Activity;
import android.os.Bundle;

import com.jalnorio.download.DownloadTask;
import com.jalnorio.webkit.wtymainframekit.downloadresourse.download.base.MCDownloadHelper;
import com.jalnorio.wtyvideoplayerkit.mediaplayer.BigVideoPlayView;
import com.jalnorio.wtyvideoplayerkit.mediaplayer.model.VideoItemModel;

/**
 * 离线播放：用单个播放器播放 "INFO" 中任务号对应的已下载视频文件（task_info、courseId_info、sectionId_info、title_info）。
 */
public class MediaOfflineActivity extends Activity {
    private BigVideoPlayView mPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every value is read with getSerializable and cast to String, so the sender must put
        // Strings under these keys.
        Bundle info = getIntent().getBundleExtra("INFO");
        DownloadTask task = MCDownloadHelper.getInstance().getDownloadTaskById((String) info.getSerializable("task_info"));
        VideoItemModel model = new VideoItemModel();
        model.setId((String) info.getSerializable("sectionId_info"));
        model.setCourseID((String) info.getSerializable("courseId_info"));
        model.setTitle((String) info.getSerializable("title_info"));
        model.setType("video");
        model.setAutoplay(true);
        // The local file path takes the place of a network address, so playback needs no
        // connection.
        model.setResourceUrl(task.getFilePath());
        play(model);
    }

    /**
     * 建好播放器作为整个页面，载入条目并开始播放。
     */
    protected void play(VideoItemModel model) {
        mPlayer = new BigVideoPlayView(this, false);
        // The player view becomes the activity's only content, replacing any earlier layout.
        setContentView(mPlayer);
        mPlayer.setData(model);
        mPlayer.startPlay();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mPlayer stays null if onCreate failed before play ran, so the check avoids calling
        // onDestroy on nothing.
        if (mPlayer != null) {
            mPlayer.onDestroy();
        }
    }
}
