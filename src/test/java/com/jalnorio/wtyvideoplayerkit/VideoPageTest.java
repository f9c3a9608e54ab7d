/*
 * Starts CompositeActivity with a link and drives it as its page does: JSON strings go into the
 * JsBridge's sendDataToAPP, and the main looper is idled after each. Answers are read from the
 * last URL the WebView loaded. For an answer that URL is a javascript:receiveAPPData(...) call,
 * which pageData unwraps. Other tests check the application's module broadcast receivers,
 * BaseConstants after destroy, and onController codes called straight on the activity.
 */
package com.jalnorio.wtyvideoplayerkit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.LinearLayout;

import org.robolectric.RuntimeEnvironment;

import com.jalnorio.webkit.baselib.constant.BaseConstants;
import com.jalnorio.wtyvideoplayerkit.activity.CommonModuleAc;
import com.jalnorio.wtyvideoplayerkit.activity.CompositeActivity;
import com.jalnorio.wtyvideoplayerkit.activity.FeedBackAc;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;

import java.util.List;

/**
 * The video page: it opens with its link, its bridge reaches each handler, the module broadcast
 * receiver follows the player, and teardown resets the shared state.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoPageTest {
    private static final String LINK = "http://127.0.0.1/learnspace/video_index";
    private ActivityController<CompositeActivity> controller;
    private CompositeActivity activity;
    private WebView webView;

    @Before
    public void open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CompositeActivity.class);
        intent.putExtra("link", LINK);
        intent.putExtra("isNavigationBarExist", true);
        // setup takes the activity through create, start, resume and visible before any test runs.
        controller = Robolectric.buildActivity(CompositeActivity.class, intent).setup();
        activity = controller.get();
        webView = activity.findViewById(R.id.webview);
    }

    private void send(String json) {
        // Each call makes a new bridge on this activity, as the page reaches it through the
        // interface named local.
        activity.new JsBridge().sendDataToAPP(json);
        // Idling runs the work the bridge posted to the main thread, so the assertions after send
        // see its result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String lastPageCall() {
        // Both page loads and answers to the page go through the WebView's loaded URL, so this is
        // either LINK or the latest answer.
        return shadowOf(webView).getLastLoadedUrl();
    }

    private List<ShadowApplication.Wrapper> moduleReceivers() {
        Application app = RuntimeEnvironment.getApplication();
        List<ShadowApplication.Wrapper> found = new java.util.ArrayList<>();
        for (ShadowApplication.Wrapper w : shadowOf(app).getRegisteredReceivers()) {
            // Only receivers registered for the module_method_broadcast action count, and other
            // receivers of the app are left out.
            if (w.getIntentFilter().hasAction("module_method_broadcast")) {
                found.add(w);
            }
        }
        return found;
    }

    @Test
    public void opensWithItsLinkAndBridge() {
        // Right after setup the only load is the page's link, and no answer has been sent yet.
        assertEquals(LINK, lastPageCall());
        assertTrue(webView.getSettings().getUserAgentString().endsWith("jalnorio-uni-app"));
        assertNotNull(shadowOf(webView).getJavascriptInterface("local"));
        assertTrue(webView.getLayoutParams() instanceof LinearLayout.LayoutParams);
        assertNotNull(activity.findViewById(R.id.container_activity));
        // The activity publishes itself and its WebView in BaseConstants' statics.
        assertSame(activity, BaseConstants.mainActivity);
        assertSame(webView, BaseConstants.webView);
    }

    @Test
    public void closeWinFinishes() {
        send("{\"type\":\"closeWin\"}");
        assertTrue(activity.isFinishing());
    }

    @Test
    public void openWinOpensThePageForTheLink() {
        send("{\"type\":\"openWin\",\"message\":\"http://127.0.0.1/feed-back/index\"}");
        // getNextStartedActivity removes the intent it returns, so each check sees only the
        // activity the openWin just before it started.
        Intent feedBack = shadowOf(activity).getNextStartedActivity();
        assertEquals(FeedBackAc.class.getName(), feedBack.getComponent().getClassName());
        // A feed-back link opens FeedBackAc with the navigation bar flag true. Other links open
        // CommonModuleAc with the link as an extra.
        assertTrue(feedBack.getBooleanExtra("isNavigationBarExist", false));

        send("{\"type\":\"openWin\",\"message\":\"http://127.0.0.1/discuss/mobile.html\"}");
        Intent common = shadowOf(activity).getNextStartedActivity();
        assertEquals(CommonModuleAc.class.getName(), common.getComponent().getClassName());
        assertEquals("http://127.0.0.1/discuss/mobile.html", common.getStringExtra("link"));

        send("{\"type\":\"openWin\",\"message\":\"http://127.0.0.1/video_index?id=2\"}");
        // A video_index link starts no activity at all.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void malformedOrUntypedMessagesChangeNothing() {
        // Broken JSON, a message without a type and an empty string each pass through without
        // throwing.
        send("{\"type\":");
        send("{\"message\":\"x\"}");
        send("");
        // No answer was loaded and the page was not reloaded, so the last URL is still LINK.
        assertEquals(LINK, lastPageCall());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void joinedHandlersAnswerThePage() throws Exception {
        // The message is a string holding escaped JSON, not a nested object. In rect, x and y are
        // strings while w and h are numbers.
        send("{\"type\":\"openPlayer\",\"message\":\"{\\\"type\\\":\\\"video\\\",\\\"itemID\\\":\\\"v1\\\","
                + "\\\"resourceAddress\\\":\\\"http://127.0.0.1/v1.mp4\\\",\\\"rect\\\":{\\\"x\\\":\\\"0\\\",\\\"y\\\":\\\"0\\\",\\\"w\\\":360,\\\"h\\\":200}}\"}");
        send("{\"type\":\"getPlayState\",\"message\":\"{}\"}");
        org.json.JSONObject answer = pageData(lastPageCall());
        assertEquals("getPlayStateEvent", answer.getString("type"));
        // Straight after openPlayer, before any start, the play state reads "pause".
        assertEquals("pause", answer.getJSONObject("message").getString("playState"));

        send("{\"type\":\"getCurrentTime\",\"message\":\"{}\"}");
        assertEquals("getCurrentTimeEvent", pageData(lastPageCall()).getString("type"));
        send("{\"type\":\"isFullScreen\",\"message\":\"{}\"}");
        assertFalse(pageData(lastPageCall()).getJSONObject("message").getBoolean("isFullScreen"));
        // closeEventListener is answered with its event even though it has no message.
        send("{\"type\":\"closeEventListener\"}");
        assertEquals("closeEventListenerEvent", pageData(lastPageCall()).getString("type"));
    }

    static org.json.JSONObject pageData(String call) throws Exception {
        // The call itself is the failure message. The JSON is what sits between the prefix and the
        // closing parenthesis, so "javascript:receiveAPPData({...})" gives "{...}".
        assertTrue(call, call.startsWith("javascript:receiveAPPData("));
        return new org.json.JSONObject(call.substring("javascript:receiveAPPData(".length(), call.length() - 1));
    }

    @Test
    public void moduleReceiverFollowsThePlayerAndDestroyResetsSharedState() {
        // No module receiver exists before a player opens.
        assertTrue(moduleReceivers().isEmpty());
        send("{\"type\":\"openPlayer\",\"message\":\"{\\\"type\\\":\\\"video\\\",\\\"resourceAddress\\\":\\\"http://127.0.0.1/v.mp4\\\"}\"}");
        // Opening a player registers exactly one module receiver.
        assertEquals(1, moduleReceivers().size());
        BroadcastReceiver receiver = moduleReceivers().get(0).getBroadcastReceiver();
        assertNotNull(receiver);

        // These statics are set away from their starting values so that destroy has something to
        // reset.
        BaseConstants.currentItemId = "v9";
        BaseConstants.viewPagerPosition = 4;
        BaseConstants.isVerticalFull = true;
        controller.pause().stop().destroy();
        // Destroy unregisters the receiver and puts back "", -1 and false.
        assertTrue(moduleReceivers().isEmpty());
        assertEquals("", BaseConstants.currentItemId);
        assertEquals(-1, BaseConstants.viewPagerPosition);
        assertFalse(BaseConstants.isVerticalFull);
        // the next page asks for a layout before it opens a player
        open();
        send("{\"type\":\"updatePlayerLayout\",\"message\":\"{}\"}");
    }

    @Test
    public void controllerBringsTheAliPlayerToFront() throws Exception {
        org.json.JSONObject message = new org.json.JSONObject().put("type", "video")
                .put("resourceAddress", new org.json.JSONObject().put("LD", "http://127.0.0.1/v.m3u8").toString());
        send(new org.json.JSONObject().put("type", "openPlayer").put("message", message.toString()).toString());
        android.view.ViewGroup container = activity.findViewById(R.id.container_activity);
        // The last child is drawn on top, so the player starts out frontmost.
        android.view.View player = container.getChildAt(container.getChildCount() - 1);
        assertTrue(player instanceof com.jalnorio.wtyvideoplayerkit.mediaplayer.AliBigVideoPlayView);
        // A plain view added after the player covers it.
        container.addView(new android.view.View(activity));
        activity.onController(20023, new Bundle());
        // Code 20023 moves the same player instance back to the last position, above the added
        // view.
        assertSame(player, container.getChildAt(container.getChildCount() - 1));
    }

    @Test
    public void controllerCloseEventReachesThePageAndBackKeyIsConsumed() throws Exception {
        activity.onController(20022, new Bundle());
        // Code 20022 sends closeEventListenerEvent to the page.
        assertEquals("closeEventListenerEvent", pageData(lastPageCall()).getString("type"));
        // onKeyUp returns true for back and the activity does not finish, so the key is consumed.
        assertTrue(activity.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK)));
        assertFalse(activity.isFinishing());
    }
}
