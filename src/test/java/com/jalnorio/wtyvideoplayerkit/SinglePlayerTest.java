/*
 * Covers openPlayer without a playList, using the bridge helpers of SingleTestBase. The tests
 * check which player class is chosen for an address and how the page's rect becomes RelativeLayout
 * params. They also check that playback, pause and the end reach the page as
 * playerEventListenerEvent states 4, 5 and 7. Page commands such as start, pause, seekTo, show,
 * hide, close and the get queries must act on the player and answer with typed events. Further
 * tests cover full screen by button and by rotation, the seek bar's drag events under dragControl,
 * the feedback view, and the last-point notice built from videoLearnRecord.
 */
package com.jalnorio.wtyvideoplayerkit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.jalnorio.webkit.baselib.constant.BaseConstants;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import com.jalnorio.wtyvideoplayerkit.mediaplayer.AliBigVideoPlayView;
import com.jalnorio.wtyvideoplayerkit.mediaplayer.BigVideoPlayView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * openPlayer without a playList: the single player at the page's rect, its playback, its controls
 * (start, pause, seekTo, show, hide, close, getTotalTime and the joined queries) and its events.
 */
@RunWith(RobolectricTestRunner.class)
public class SinglePlayerTest extends SingleTestBase {
    /**
     * With transcodeType:'0' this flv address opens BigVideoPlayView. Its 60000 ms duration keeps
     * it playing unless a test registers a shorter one.
     */
    static final String FLV = "http://127.0.0.1/video/a.flv";

    @Test
    public void openPlayerPlaysAtTheRectAndReportsStateAndTime() throws Exception {
        media(FLV, 60000);
        // Rect values arrive as strings or numbers. A y of 120.75 is truncated to topMargin 120,
        // and the width stays -1 (MATCH_PARENT) even though w is 375.
        send("openPlayer", "{type:'video',itemID:'i1',autoplay:true,transcodeType:'0',resourceAddress:'" + FLV
                + "',rect:{x:'10',y:'120.75',w:375,h:200}}");

        BigVideoPlayView player = child(BigVideoPlayView.class);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) player.getLayoutParams();
        assertEquals(-1, lp.width);
        assertEquals(200, lp.height);
        assertEquals(10, lp.leftMargin);
        assertEquals(120, lp.topMargin);
        assertTrue(player.isPlaying());
        // Opening with autoplay reports state 4, with the itemID as id.
        assertEquals("{\"type\":\"playerEventListenerEvent\",\"message\":{\"id\":\"i1\",\"state\":\"4\"}}", page().toString());

        // After 2500 ms the last message is a time event. Its currentTime is whole seconds, so 2.5
        // s is cut down to 2.
        idle(2500);
        JSONObject time = page();
        assertEquals("currentTimeEventListenerEvent", time.getString("type"));
        assertEquals("2", time.getJSONObject("message").getString("currentTime"));
    }

    @Test
    public void thePlayerAndItsBoxFollowTheAddressAndRect() throws Exception {
        // m3u8 quality map: Ali player, LD first, full height below a fixed top margin of 35
        String m3u8 = "http://127.0.0.1/video/ld.m3u8";
        media(m3u8, 60000);
        // resourceAddress is a string holding a json map written with single quotes. Only the LD
        // address has registered media, so reading back 60000 shows that LD was chosen over HD.
        send("openPlayer", "{type:'video',resourceAddress:\"{'HD':'http://127.0.0.1/video/hd.m3u8','LD':'" + m3u8
                + "'}\",rect:{x:'5',y:'40',w:375,h:200}}");
        AliBigVideoPlayView ali = child(AliBigVideoPlayView.class);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) ali.getLayoutParams();
        // The height is MATCH_PARENT rather than the rect's 200. The top margin is a fixed 35
        // instead of the rect's 40, while x of 5 is kept.
        assertEquals(-1, lp.height);
        assertEquals(35, lp.topMargin);
        assertEquals(5, lp.leftMargin);
        assertEquals(60000, ali.getDurition());
        send("close", null);
        assertNull(child(AliBigVideoPlayView.class));
        // a bare m3u8 address is not a map: it is played as given
        send("openPlayer", "{type:'video',resourceAddress:'" + m3u8 + "'}");
        // A bare m3u8 address also opens the Ali player, and its registered 60000 ms duration is
        // read back.
        assertEquals(60000, child(AliBigVideoPlayView.class).getDurition());
        send("close", null);

        // no rect: 210 high at the top left
        media(FLV, 60000);
        send("openPlayer", "{type:'video',transcodeType:'0',resourceAddress:'" + FLV + "'}");
        lp = (RelativeLayout.LayoutParams) child(BigVideoPlayView.class).getLayoutParams();
        // With no rect the height is 210 and both margins are 0.
        assertEquals(210, lp.height);
        assertEquals(0, lp.topMargin);
        assertEquals(0, lp.leftMargin);
        send("close", null);

        // an mp4 is transcode type 1: Ali player at the rect
        String mp4 = "http://127.0.0.1/video/a.mp4";
        media(mp4, 60000);
        // Without transcodeType an mp4 gets the Ali player. h 180.9, y 12.5 and x 7.5 are all
        // truncated, to 180, 12 and 7.
        send("openPlayer", "{type:'video',resourceAddress:'" + mp4 + "',rect:{x:'7.5',y:'12.5',w:375,h:180.9}}");
        lp = (RelativeLayout.LayoutParams) child(AliBigVideoPlayView.class).getLayoutParams();
        assertEquals(180, lp.height);
        assertEquals(12, lp.topMargin);
        assertEquals(7, lp.leftMargin);
    }

    @Test
    public void theEndOfTheVideoReachesThePageAsState7() throws Exception {
        media(FLV, 3000);
        send("openPlayer", "{type:'video',itemID:'i1',autoplay:true,transcodeType:'0',resourceAddress:'" + FLV + "'}");
        // 3500 ms passes the end of the 3000 ms clip.
        idle(3500);
        // The end is reported as state 7 with id i1, and the player has stopped.
        assertEquals("{\"type\":\"playerEventListenerEvent\",\"message\":{\"id\":\"i1\",\"state\":\"7\"}}", page().toString());
        assertFalse(child(BigVideoPlayView.class).isPlaying());
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void pageControlsActOnThePlayer() throws Exception {
        media(FLV, 60000);
        // Without autoplay the player waits for start. The servers list is sent, but no assert
        // here depends on it.
        send("openPlayer", "{type:'video',itemID:'i1',transcodeType:'0',servers:['http://127.0.0.1/s1'],resourceAddress:'" + FLV
                + "',rect:{x:'0',y:'0',w:375,h:200}}");
        BigVideoPlayView player = child(BigVideoPlayView.class);
        assertFalse(player.isPlaying());
        send("start", null);
        assertTrue(player.isPlaying());
        send("pause", null);
        assertFalse(player.isPlaying());
        // Pause reports state 5 to the page.
        assertEquals("5", page().getJSONObject("message").getString("state"));
        send("getPlayState", "{}");
        assertEquals("{\"type\":\"getPlayStateEvent\",\"message\":{\"id\":\"i1\",\"playState\":\"pause\"}}", page().toString());
        // seekTo takes whole seconds, and getCurrentTime answers 30 with only send's own idle in
        // between.
        send("seekTo", "{seconds:30}");
        send("getCurrentTime", "{}");
        assertEquals(30, page().getJSONObject("message").getInt("currentTime"));
        send("getTotalTime", "{}");
        // totalTime is the 60000 ms duration given in seconds.
        assertEquals("{\"type\":\"getTotalTimeEvent\",\"message\":{\"id\":\"i1\",\"totalTime\":60}}", page().toString());

        // hide folds the player away; show brings it back at the height it was opened with
        send("hide", "{}");
        // idle(400) runs what hide and show post, including delayed steps of up to 400 ms, before
        // visibility is read.
        idle(400);
        assertEquals(View.GONE, player.getVisibility());
        send("show", "{}");
        idle(400);
        assertEquals(View.VISIBLE, player.getVisibility());
        assertEquals(200, player.getLayoutParams().height);

        send("close", null);
        assertNull(child(BigVideoPlayView.class));
        // After close the detached player reports a duration of 0.
        assertEquals(0, player.getDurition());
    }

    @Test
    public void fullScreenGoesThroughTheButtonAndTheRotation() throws Exception {
        media(FLV, 60000);
        send("openPlayer", "{type:'video',itemID:'i1',transcodeType:'0',resourceAddress:'" + FLV
                + "',rect:{x:'10',y:'50',w:375,h:200}}");
        BigVideoPlayView player = child(BigVideoPlayView.class);
        TextView full = player.findViewById(R.id.player_full);

        // The first click requests landscape, makes the height MATCH_PARENT with top margin 0,
        // hides the back view and sends rotateScreenEventListenerEvent with isFullScreen true.
        full.performClick();
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) player.getLayoutParams();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        assertEquals(-1, lp.height);
        assertEquals(0, lp.topMargin);
        assertEquals(View.GONE, player.getFixed_back_to().getVisibility());
        assertEquals("{\"type\":\"rotateScreenEventListenerEvent\",\"message\":{\"isFullScreen\":true}}", page().toString());
        full.performClick();
        // lp is the same params object, so the second click restores 200 and 50 on it in place.
        assertEquals(200, lp.height);
        assertEquals(50, lp.topMargin);
        assertFalse(player.isFullScreen());

        // the page's toggleFullScreen turns the screen; the player follows the rotation
        send("toggleFullScreen", null);
        // toggleFullScreen only requests landscape. The player counts as full screen only after
        // the configuration change is delivered.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        // setQualifiers changes the device configuration, and configurationChange hands the new
        // configuration to the running activity.
        RuntimeEnvironment.setQualifiers("+land");
        controller.configurationChange(new Configuration(activity.getResources().getConfiguration()));
        idle(0);
        assertTrue(player.isFullScreen());
        send("isFullScreen", "{}");
        assertEquals("{\"type\":\"isFullScreenEvent\",\"message\":{\"id\":\"i1\",\"isFullScreen\":true}}", page().toString());
    }

    @Test
    public void dragAndFeedbackReachThePage() throws Exception {
        media(FLV, 60000);
        // dragControl:'false' turns seeking by drag off, and isFeedBack shows the feedback view.
        // The 10500 ms idle makes 10 s the furthest point watched.
        send("openPlayer", "{type:'video',isFeedBack:true,dragControl:'false',autoplay:true,transcodeType:'0',resourceAddress:'" + FLV + "'}");
        BigVideoPlayView player = child(BigVideoPlayView.class);
        idle(10500);

        SeekBar seek = player.findViewById(R.id.player_seek);
        SeekBar.OnSeekBarChangeListener drag = shadowOf(seek).getOnSeekBarChangeListener();
        // The listener is called directly, as a touch on the seek bar would call it.
        drag.onStartTrackingTouch(seek);
        assertEquals("{\"type\":\"startDragEventListenerEvent\",\"message\":{\"time\":10}}", page().toString());
        // dragging is off: the drag stops at the furthest point watched
        seek.setProgress(40000);
        drag.onStopTrackingTouch(seek);
        assertEquals("{\"type\":\"endDragEventListenerEvent\",\"message\":{\"time\":10}}", page().toString());
        // dragControl is a static flag. Setting it true lets the same 40000 ms progress land,
        // which the page receives as 40 seconds.
        BaseConstants.dragControl = true;
        seek.setProgress(40000);
        drag.onStopTrackingTouch(seek);
        assertEquals(40, page().getJSONObject("message").getInt("time"));
        // idle(0) lets the posted seek reach the player before its position is read.
        idle(0);
        assertEquals(40000, player.getCurrentPosition());

        TextView feedback = player.findViewById(R.id.player_feedback);
        assertEquals(View.VISIBLE, feedback.getVisibility());
        feedback.performClick();
        // The feedback event carries no message.
        assertEquals("{\"type\":\"feedbackEventListenerEvent\"}", page().toString());
    }

    @Test
    public void learnRecordsShowTheLastPointOfThisItem() throws Exception {
        // The 600000 ms duration is long enough to hold the 125 s point of the records.
        media(FLV, 600000);
        send("openPlayer", "{type:'video',itemID:'i1',transcodeType:'0',resourceAddress:'" + FLV + "'}");
        // data is a json string nested inside the message. The record for i1 ending at 125 s is
        // the one shown: 125 s formatted mm:ss gives 02:05, and the i2 record does not appear.
        send("videoLearnRecord", "{data:\"{data:{records:[{itemID:'i1',startTime:0,endTime:65},"
                + "{itemID:'i1',startTime:65,endTime:125},{itemID:'i2',startTime:0,endTime:500}]}}\"}");
        TextView notice = child(BigVideoPlayView.class).findViewById(R.id.player_notice);
        assertEquals(View.VISIBLE, notice.getVisibility());
        assertEquals("上次学习到 02:05", notice.getText().toString());
        // The notice hides itself within 5000 ms.
        idle(5000);
        assertEquals(View.GONE, notice.getVisibility());
    }
}
