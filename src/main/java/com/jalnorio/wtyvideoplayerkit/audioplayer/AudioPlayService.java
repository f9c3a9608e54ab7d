/*
 * Runs a single MediaPlayer for audio inside a foreground service. Commands arrive through
 * changedState, reached via Tools.musicListener. Each command updates the player, then notifyState
 * forwards the same state to the current view listener and to the static CallBackState, and
 * restarts a once-a-second position report while playing. Player, current item and prepared flag
 * are static so callers without a service reference can use the getters. Preparation is
 * asynchronous: Preparing resets and prepares, and onPrepared starts playback only if autoplay is
 * still set and Const.isDestory is false.
 */
package com.jalnorio.wtyvideoplayerkit.audioplayer;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.jalnorio.wtyvideoplayerkit.R;
import com.jalnorio.wtyvideoplayerkit.utils.LogUtil;
import com.jalnorio.wtyvideoplayerkit.utils.Tools;

/**
 * 音频播放服务：页面的指令经 Tools.musicListener（即本服务）到达，用 MediaPlayer 播放 DataBean 的资源；
 * 状态发给 Tools.musicCallViewListener（悬浮框或音频页）和 CompositeActivity 注册的回调，时间以秒计。
 */
public class AudioPlayService extends Service implements OnMusicListener {
    /**
     * Static so the static getters can reach it. onDestroy clears prepared before nulling this, so
     * getters that test prepared first never touch a null player.
     */
    private static MediaPlayer mediaPlayer;
    private static AudioPlayBean.DataBean playInfo;
    /**
     * True only from onPrepared until the next Preparing, Stop, error or destroy; it guards the
     * MediaPlayer calls that are illegal before preparation.
     */
    private static boolean prepared;
    private static CallBackState callBackState;
    private static CallBackTime callBackTime;
    /**
     * Decides whether onPrepared starts playback. Playing sets it even before preparation so a
     * later onPrepared still starts, and Paused and Stop clear it.
     */
    private boolean autoplay;
    /**
     * Rate applied by play(). At 1 no PlaybackParams are set at all.
     */
    private float speed = 1f;
    private final Handler handler = new Handler(Looper.getMainLooper());
    // 播放中每秒回传一次当前时间
    private final Runnable timeTask = new Runnable() {
        @Override
        public void run() {
            if (callBackTime != null) {
                callBackTime.call_Time(getItemID(), String.valueOf(getPlayCurrentPostion()));
            }
            // The task reschedules itself only while still playing, so a pause ends the chain
            // after one last report.
            if (getPlayStatus()) {
                handler.postDelayed(this, 1000);
            }
        }
    };

    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Set before play() so getPlayStatus and the seek guard already see a prepared
                // player.
                prepared = true;
                // 准备期间页面已 close 的不再播放
                if (autoplay && !Const.isDestory) {
                    play();
                    notifyState(MusicPlayState.Playing, new Bundle());
                }
            }
        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Completion is reported as Paused while prepared stays true, so a later Playing
                // command can call start again.
                notifyState(MusicPlayState.Paused, new Bundle());
            }
        });
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                prepared = false;
                notifyState(MusicPlayState.Stop, new Bundle());
                // Returning true marks the error handled, so MediaPlayer does not also call the
                // completion listener.
                return true;
            }
        });
        // From here on the page's commands reach this instance.
        Tools.getInstance().musicListener = this;
        // 以 startForegroundService 启动，须尽快进入前台
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationChannel channel = new NotificationChannel("audio_play", "audio", NotificationManager.IMPORTANCE_LOW);
            ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).createNotificationChannel(channel);
            Notification notification = new Notification.Builder(this, "audio_play")
                    .setSmallIcon(android.R.drawable.ic_media_play).setContentTitle(getString(R.string.audio_playing)).build();
            // A service started with startForegroundService must reach the foreground soon, or the
            // system stops it.
            startForeground(1, notification);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // 每次打开音频重新允许播放；close 之后才到的 Preparing 被忽略
        Const.isDestory = false;
        // START_NOT_STICKY keeps the system from recreating the service after killing it; a new
        // page action must start it again.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        // Pending time reports are removed before release so none can read a released player.
        handler.removeCallbacks(timeTask);
        prepared = false;
        mediaPlayer.release();
        mediaPlayer = null;
        // Cleared only if still this instance, so a newer service's registration is not wiped.
        if (Tools.getInstance().musicListener == this) {
            Tools.getInstance().musicListener = null;
        }
        super.onDestroy();
    }

    /**
     * Preparing 带 "INFO"（DataBean）换播新资源，Seekbar 带 "progress"（毫秒），Speed 带 "speed"。
     */
    @Override
    public void changedState(MusicPlayState state, Bundle bundle) {
        switch (state) {
            case Preparing:
                AudioPlayBean.DataBean info = (AudioPlayBean.DataBean) bundle.getSerializable("INFO");
                // The early return also skips notifyState, so views never see an ignored
                // Preparing.
                if (Const.isDestory || info == null) {
                    return;
                }
                playInfo = info;
                prepared = false;
                autoplay = info.isAutoplay();
                // reset returns the player to its idle state, which setDataSource requires when a
                // source was already set.
                mediaPlayer.reset();
                try {
                    mediaPlayer.setDataSource(info.getResourceURL());
                    mediaPlayer.prepareAsync();
                } catch (Exception e) {
                    LogUtil.e("AudioPlayService", "cannot play " + info.getResourceURL() + ": " + e);
                    // With a bad source the reported state becomes Stop, so the notifyState below
                    // tells views Stop instead of Preparing.
                    state = MusicPlayState.Stop;
                }
                // 没有界面在显示音频时，请页面打开悬浮框
                if (Tools.getInstance().musicCallViewListener == null && Tools.getInstance().listener != null) {
                    Tools.getInstance().listener.onController(20002, new Bundle());
                }
                break;
            case Playing:
                autoplay = true;
                if (prepared) {
                    play();
                }
                break;
            case Paused:
                autoplay = false;
                // pause is only legal while started, so it is called only when actually playing.
                if (getPlayStatus()) {
                    mediaPlayer.pause();
                }
                break;
            case Stop:
                autoplay = false;
                prepared = false;
                mediaPlayer.reset();
                break;
            case Seekbar:
                if (prepared) {
                    // "progress" is a string of milliseconds; for example "90000" seeks to 1:30.
                    // Before preparation the seek is dropped, but the state is still forwarded
                    // below.
                    mediaPlayer.seekTo(Integer.parseInt(bundle.getString("progress")));
                }
                break;
            case Speed:
                // For example "1.5". The rate takes effect at once only while playing; otherwise
                // the next play() applies it.
                speed = Float.parseFloat(bundle.getString("speed"));
                if (getPlayStatus()) {
                    play();
                }
                break;
        }
        // Every state, including ignored seeks, is forwarded with the caller's bundle unchanged.
        notifyState(state, bundle);
    }

    /** 开始播放并用上页面设的倍速 */
    private void play() {
        mediaPlayer.start();
        // PlaybackParams exist only from API 23, so older devices always play at normal rate.
        if (speed != 1f && Build.VERSION.SDK_INT >= 23) {
            mediaPlayer.setPlaybackParams(new PlaybackParams().setSpeed(speed));
        }
    }

    private void notifyState(MusicPlayState state, Bundle bundle) {
        OnMusicListener view = Tools.getInstance().musicCallViewListener;
        if (view != null) {
            view.changedState(state, bundle);
        }
        if (callBackState != null) {
            callBackState.call_state(getItemID(), state.name());
        }
        // Removing before reposting keeps at most one report chain alive.
        handler.removeCallbacks(timeTask);
        if (getPlayStatus()) {
            handler.postDelayed(timeTask, 1000);
        }
    }

    public static String getItemID() {
        return playInfo == null ? null : playInfo.getItemID();
    }

    public static boolean getPlayStatus() {
        return prepared && mediaPlayer.isPlaying();
    }

    /** 总时长，秒 */
    public static int getPlayDuration() {
        // Milliseconds are cut down to whole seconds; for example 125400 ms gives 125.
        return prepared ? mediaPlayer.getDuration() / 1000 : 0;
    }

    /** 当前位置，秒 */
    public static int getPlayCurrentPostion() {
        return prepared ? mediaPlayer.getCurrentPosition() / 1000 : 0;
    }

    public static void setCallBackState(CallBackState callBackState) {
        AudioPlayService.callBackState = callBackState;
    }

    public static void setCallBackTime(CallBackTime callBackTime) {
        AudioPlayService.callBackTime = callBackTime;
    }


    public interface CallBackState {
        /**
         * The first argument receives the item id from getItemID, and stateValue is the enum
         * constant's name, such as "Playing".
         */
        void call_state(String name, String stateValue);
    }

    public interface CallBackTime {
        void call_Time(String itemId, String time);
    }

}
