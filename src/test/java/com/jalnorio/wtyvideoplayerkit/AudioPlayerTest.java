package com.jalnorio.wtyvideoplayerkit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalnorio.webkit.baselib.constant.BaseConstants;
import com.jalnorio.wtyvideoplayerkit.activity.CompositeActivity;
import com.jalnorio.wtyvideoplayerkit.audioplayer.AudioPlayService;
import com.jalnorio.wtyvideoplayerkit.audioplayer.Const;
import com.jalnorio.wtyvideoplayerkit.audioplayer.JalnorioAudioView;
import com.jalnorio.wtyvideoplayerkit.fragment.AudioPlayerFragment;
import com.jalnorio.wtyvideoplayerkit.quantity.VideoConfig;
import com.jalnorio.wtyvideoplayerkit.utils.Tools;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.concurrent.TimeUnit;

/** The audio jobs: openPlayer type audio, its page commands and events, the floating box and teardown. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AudioPlayerTest.SpeedShadow.class)
public class AudioPlayerTest {
    private static final String MP3 = "http://127.0.0.1/audio/a.mp3";

    /** MediaPlayer whose playback speed a test can read. */
    @Implements(MediaPlayer.class)
    public static class SpeedShadow extends ShadowMediaPlayer {
        static float speed;

        @Implementation
        protected void setPlaybackParams(PlaybackParams params) {
            speed = params.getSpeed();
        }
    }

    private ActivityController<CompositeActivity> controller;
    private CompositeActivity activity;
    private WebView web;
    private ServiceController<AudioPlayService> service;

    @Before
    public void setUp() {
        Tools.getInstance().listener = null;
        Tools.getInstance().musicListener = null;
        Tools.getInstance().musicCallViewListener = null;
        Const.isDestory = false;
        BaseConstants.ThreeVideoIsShow = false;
        VideoConfig.packageName = RuntimeEnvironment.getApplication().getPackageName();
        VideoConfig.audioFragmentIsPush = false;
        SpeedShadow.speed = 1f;
        media(MP3, 100_000);
        controller = Robolectric.buildActivity(CompositeActivity.class,
                new Intent().putExtra("link", "http://127.0.0.1/video_index")).setup();
        activity = controller.get();
        web = activity.findViewById(R.id.webview);
    }

    @After
    public void tearDown() {
        if (service != null) {
            service.destroy();
        }
    }

    private static void media(String url, int ms) {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(ms, 0));
    }

    private void send(String type, JSONObject message) throws Exception {
        activity.new JsBridge().sendDataToAPP(new JSONObject().put("type", type).put("message", message).toString());
    }

    private static void idle(long ms) {
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
    }

    /** openPlayer type audio, the service the page starts, and the Preparing sent 600 ms later. */
    private void openAudio(String address) throws Exception {
        send("openPlayer", new JSONObject().put("type", "audio").put("itemID", "a1").put("title", "Lesson 1")
                .put("autoplay", true).put("resourceAddress", address));
        startService();
        idle(600);
    }

    private void startService() {
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(AudioPlayService.class.getName(), started.getComponent().getClassName());
        if (service == null) {
            service = Robolectric.buildService(AudioPlayService.class, started).create();
        }
        service.startCommand(0, 1);
    }

    /** The message of the page's last receiveAPPData call, checked to be of the given type. */
    private JSONObject page(String type) throws Exception {
        String url = shadowOf(web).getLastLoadedUrl();
        JSONObject data = new JSONObject(url.substring("javascript:receiveAPPData(".length(), url.length() - 1));
        assertEquals(type, data.getString("type"));
        return data.getJSONObject("message");
    }

    private int totalTime() throws Exception {
        send("getTotalTime", new JSONObject().put("id", "a1"));
        return page("getTotalTimeEvent").getInt("totalTime");
    }

    private JalnorioAudioView box() {
        ViewGroup container = activity.findViewById(R.id.container_activity);
        for (int i = 0; i < container.getChildCount(); i++) {
            if (container.getChildAt(i) instanceof JalnorioAudioView) {
                return (JalnorioAudioView) container.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void openPlayerAudioPlaysAndShowsTheFloatingBox() throws Exception {
        openAudio(MP3);

        assertTrue(AudioPlayService.getPlayStatus());
        assertEquals(100, totalTime());
        assertEquals("a1", page("getTotalTimeEvent").getString("id"));
        JalnorioAudioView box = box();
        assertEquals(51, ((RelativeLayout.LayoutParams) box.getLayoutParams()).bottomMargin);
        assertEquals("Lesson 1", ((TextView) box.findViewById(R.id.audio_box_title)).getText().toString());
        assertEquals("暂停", ((TextView) box.findViewById(R.id.audio_box_play)).getText().toString());
    }

    @Test
    public void m3u8QualityMapPrefers160ThenLdThenHdThenSd() throws Exception {
        String base = "http://127.0.0.1/audio/";
        media(base + "160.m3u8", 16_000);
        media(base + "ld.m3u8", 20_000);
        media(base + "hd.m3u8", 30_000);
        media(base + "sd.m3u8", 40_000);
        openAudio(new JSONObject().put("HD", base + "hd.m3u8").put("160", base + "160.m3u8").put("LD", base + "ld.m3u8").toString());
        assertEquals(16, totalTime());
        openAudio(new JSONObject().put("HD", base + "hd.m3u8").put("LD", base + "ld.m3u8").toString());
        assertEquals(20, totalTime());
        openAudio(new JSONObject().put("SD", base + "sd.m3u8").put("HD", base + "hd.m3u8").toString());
        assertEquals(30, totalTime());
        openAudio(new JSONObject().put("SD", base + "sd.m3u8").toString());
        assertEquals(40, totalTime());

        // a bare m3u8 address is not a map: it is played as given
        openAudio(base + "ld.m3u8");
        assertTrue(AudioPlayService.getPlayStatus());
        assertEquals(20, totalTime());
    }

    @Test
    public void plainQualityMapPrefersHdThenLdThenSdThen160() throws Exception {
        String base = "http://127.0.0.1/audio/";
        media(base + "hd.mp3", 30_000);
        media(base + "ld.mp3", 20_000);
        media(base + "sd.mp3", 40_000);
        media(base + "160.mp3", 16_000);
        openAudio(new JSONObject().put("LD", base + "ld.mp3").put("HD", base + "hd.mp3").put("SD", base + "sd.mp3").toString());
        assertEquals(30, totalTime());
        openAudio(new JSONObject().put("160", base + "160.mp3").put("SD", base + "sd.mp3").put("LD", base + "ld.mp3").toString());
        assertEquals(20, totalTime());
        openAudio(new JSONObject().put("160", base + "160.mp3").put("SD", base + "sd.mp3").toString());
        assertEquals(40, totalTime());
        openAudio(new JSONObject().put("160", base + "160.mp3").toString());
        assertEquals(16, totalTime());
    }

    @Test
    public void pageCommandsDriveThePlayer() throws Exception {
        openAudio(MP3);
        JSONObject none = new JSONObject().put("id", "a1");

        send("pause", none);
        send("getPlayState", none);
        assertEquals("pause", page("getPlayStateEvent").getString("playState"));
        send("start", none);
        send("getPlayState", none);
        assertEquals("play", page("getPlayStateEvent").getString("playState"));

        send("seekTo", new JSONObject().put("seconds", 30));
        idle(0);
        send("getCurrentTime", none);
        assertEquals(30, page("getCurrentTimeEvent").getInt("currentTime"));

        send("setDoubleSpeed", new JSONObject().put("speed", 1.5));
        assertEquals(1.5f, SpeedShadow.speed, 0f);
        assertTrue(AudioPlayService.getPlayStatus());
    }

    @Test
    public void closeStopsTheAudioAndRemovesTheBox() throws Exception {
        openAudio(MP3);

        send("close", new JSONObject());

        assertFalse(AudioPlayService.getPlayStatus());
        assertNull(box());
        send("closeEventListener", new JSONObject());
        assertEquals("a1", page("closeEventListenerEvent").getString("id"));
    }

    @Test
    public void closeBeforeThePreparingArrivesKeepsItSilent() throws Exception {
        send("openPlayer", new JSONObject().put("type", "audio").put("itemID", "a1").put("autoplay", true).put("resourceAddress", MP3));
        startService();
        send("close", new JSONObject());
        idle(600);

        assertFalse(AudioPlayService.getPlayStatus());
        assertNull(box());
    }

    @Test
    public void playingSendsTheCurrentTimeEverySecond() throws Exception {
        openAudio(MP3);

        idle(1000);

        JSONObject message = page("currentTimeEventListenerEvent");
        assertEquals("a1", message.getString("id"));
        assertEquals("1", message.getString("currentTime"));
    }

    @Test
    public void moduleBroadcastsPauseAndStartTheAudio() throws Exception {
        openAudio(MP3);

        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("module_method_broadcast").putExtra("MODULE_METHOD", "pause"));
        idle(0);
        assertFalse(AudioPlayService.getPlayStatus());
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("module_method_broadcast").putExtra("MODULE_METHOD", "start"));
        idle(0);
        assertTrue(AudioPlayService.getPlayStatus());
    }

    @Test
    public void controllerOpensRemovesAndDestroysTheBox() throws Exception {
        openAudio(MP3);

        activity.onController(20003, new Bundle());
        assertNull(box());
        Bundle config = new Bundle();
        config.putString("play_config", "{\"bottom\":\"80\"}");
        activity.onController(20002, config);
        assertEquals(80, ((RelativeLayout.LayoutParams) box().getLayoutParams()).bottomMargin);

        activity.onController(20004, new Bundle());
        assertNull(box());
        Intent stopped = shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService();
        assertEquals(AudioPlayService.class.getName(), stopped.getComponent().getClassName());
    }

    @Test
    public void controllerOpensTheAudioPageAndJumpsBackFromTheBox() throws Exception {
        Bundle open = new Bundle();
        open.putString("url", MP3);
        open.putString("courseId", "c1");
        activity.onController(20005, open);
        startService();
        idle(600);

        assertTrue(AudioPlayService.getPlayStatus());
        assertEquals(1, BaseConstants.fragmentManager.getBackStackEntryCount());
        assertEquals(AudioPlayerFragment.class.getName(), BaseConstants.fragmentManager.getBackStackEntryAt(0).getName());
        assertNull(box());

        activity.onController(20002, new Bundle());
        activity.onController(20006, new Bundle());
        idle(0);
        assertEquals(0, BaseConstants.fragmentManager.getBackStackEntryCount());
        assertNull(box());
    }

    @Test
    public void backFromAModuleLeavesTheAudioPage() throws Exception {
        Bundle open = new Bundle();
        open.putString("url", MP3);
        activity.onController(20005, open);
        idle(0);
        assertEquals(1, BaseConstants.fragmentManager.getBackStackEntryCount());

        activity.onKeyback();
        idle(0);
        assertEquals(0, BaseConstants.fragmentManager.getBackStackEntryCount());
    }

    @Test
    public void destroyingThePageStopsTheService() throws Exception {
        openAudio(MP3);

        controller.destroy();

        Intent stopped = shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService();
        assertEquals(AudioPlayService.class.getName(), stopped.getComponent().getClassName());
        assertNull(box());
    }
}
