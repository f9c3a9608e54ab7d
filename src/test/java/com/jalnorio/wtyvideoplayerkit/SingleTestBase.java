/*
 * Base of the single player tests. Before each test it resets static flags kept in BaseConstants,
 * AliJalnorioVideoView and JalnorioIsHeader, then builds a CompositeActivity on a video page link.
 * Tests register media durations for ShadowMediaPlayer with media, push page messages in through
 * JsBridge with send, and move time with idle. They read back the player views in
 * container_activity with child and the app's last javascript call to the page with page.
 */
package com.jalnorio.wtyvideoplayerkit;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.jalnorio.JalnorioIsHeader;
import com.jalnorio.webkit.baselib.constant.BaseConstants;
import com.jalnorio.wtyvideoplayerkit.activity.CompositeActivity;
import com.jalnorio.wtyvideoplayerkit.mediaplayer.AliJalnorioVideoView;

import org.json.JSONObject;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.concurrent.TimeUnit;

/**
 * The single player tests' common part: a video page (CompositeActivity) with a link, page messages
 * through its bridge, the page's last receiveAPPData call, and media the tests register.
 */
abstract class SingleTestBase {
    /**
     * The controller is kept so tests can deliver configuration changes to the activity.
     */
    ActivityController<CompositeActivity> controller;
    CompositeActivity activity;
    WebView webView;
    RelativeLayout container;

    @Before
    public void openVideoPage() {
        // These statics outlive a test in the same JVM, so they are reset before the activity is
        // built. A leftover flag such as isInPip or sub would change what the next test sees.
        BaseConstants.isPlayingVideoHead = false;
        BaseConstants.isPlayingVideoFoot = false;
        BaseConstants.hasVideoHead = false;
        BaseConstants.hasVideoFoot = false;
        BaseConstants.isSkippedHead = false;
        BaseConstants.isSkippedFoot = false;
        BaseConstants.isAllowSikp = false;
        BaseConstants.isInPip = false;
        BaseConstants.isInOfflinePip = false;
        BaseConstants.isSnapInited = false;
        BaseConstants.isAppOnForeground = true;
        BaseConstants.sub = "";
        AliJalnorioVideoView.callBackState = null;
        JalnorioIsHeader.header_key_list = null;
        JalnorioIsHeader.header_value_list = null;
        // setup takes the activity through create, start and resume, so its views exist when they
        // are looked up.
        controller = Robolectric.buildActivity(CompositeActivity.class,
                new Intent().putExtra("link", "http://127.0.0.1/learnspace/video_index")).setup();
        activity = controller.get();
        webView = activity.findViewById(R.id.webview);
        container = activity.findViewById(R.id.container_activity);
    }

    static void media(String url, int durationMs) {
        // The MediaInfo is keyed by the url's DataSource. Its second argument, 0, is the
        // preparation delay, so prepare completes at once.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(durationMs, 0));
    }

    /** Sends {"type":type,"message":message} through the page bridge and runs what it posted. */
    void send(String type, String message) throws Exception {
        JSONObject json = new JSONObject().put("type", type);
        // A null message leaves the key out, as close sends it. Otherwise the message is added as
        // a string for the app to parse.
        if (message != null) {
            json.put("message", message);
        }
        // JsBridge is an inner class, so it is created on this activity.
        activity.new JsBridge().sendDataToAPP(json.toString());
        // idle(0) runs everything already posted, but nothing delayed.
        idle(0);
    }

    static void idle(long ms) {
        // Advances the paused main looper's clock by ms and runs the tasks that fall due within
        // that time.
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
    }

    /** The argument of the page's last receiveAPPData call. */
    JSONObject page() throws Exception {
        // Only the most recent loaded url is kept, so earlier messages cannot be read. The
        // substring strips the javascript:receiveAPPData( prefix and the closing parenthesis; if
        // nothing has been loaded yet, url is null and this throws.
        String url = shadowOf(webView).getLastLoadedUrl();
        return new JSONObject(url.substring("javascript:receiveAPPData(".length(), url.length() - 1));
    }

    <T extends View> T child(Class<T> type) {
        for (int i = 0; i < container.getChildCount(); i++) {
            // The class must match exactly, so subclasses are not matched. The first match is
            // returned, and null means no such child.
            if (container.getChildAt(i).getClass() == type) {
                return type.cast(container.getChildAt(i));
            }
        }
        return null;
    }
}
