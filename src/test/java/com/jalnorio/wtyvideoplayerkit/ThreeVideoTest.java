/*
 * Plays video_video and video_image items in SmThreeVideoPlayViewVertical against ThreeTestBase's
 * file server and checks the calls the view makes into the page. Each test registers media at the
 * exact addresses the view builds with file(), opens the items, and waits until the tracks report
 * playing. It then drives the seek bar, the bridge, clicks, or a configuration change. Results are
 * read from the two JalnorioVideoView tracks, from the queries the server recorded and from
 * page().
 */
package com.jalnorio.wtyvideoplayerkit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.jalnorio.webkit.baselib.constant.BaseConstants;
import com.jalnorio.wtyvideoplayerkit.mediaplayer.JalnorioVideoView;
import com.jalnorio.wtyvideoplayerkit.newthreevideomodule.play.SmThreeVideoPlayViewVertical;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The video_video and video_image items: the three-screen view reads the presentation from the
 * file server, plays both tracks in step and reports to the page; pause, start, seekTo, getTotalTime,
 * drag; the transcode and containType branches, a missing presentation, the page-side controls and
 * rotation and the purchase lock.
 */
@RunWith(RobolectricTestRunner.class)
public class ThreeVideoTest extends ThreeTestBase {
    /**
     * The query built when an item has a metaId.
     */
    static final String FULL = "siteCode=s&metaId=m&dirId=d";

    static JalnorioVideoView track(View view, int box) {
        // Each track box holds its video view as the first child.
        return (JalnorioVideoView) ((ViewGroup) view.findViewById(box)).getChildAt(0);
    }

    void assertPage(String type, String message) throws Exception {
        JSONObject call = page();
        assertEquals(type, call.getString("type"));
        // Parsing the expected text with org.json accepts unquoted keys and single quotes, so the
        // two messages are compared in one printed form, key order included.
        assertEquals(new JSONObject(message).toString(), call.optJSONObject("message").toString());
    }

    @Test
    public void aVideoVideoItemPlaysBothTracksInStepAndAnswersThePage() throws Exception {
        // The addresses must match file(FULL, ...) exactly for the view's tracks to find their
        // media.
        media(file(FULL, "v.mp4"), 60000);
        media(file(FULL, "s.mp4"), 60000);
        open("i1", item("i1", "video_video", "1", "m", "c1"));
        SmThreeVideoPlayViewVertical view = child(SmThreeVideoPlayViewVertical.class);
        JalnorioVideoView main = track(view, R.id.three_main), screen = track(view, R.id.three_screen);
        waitFor(() -> main.isPlaying() && screen.isPlaying());
        // The presentation is asked for with the full query and the item's path folder.
        assertTrue(queries.contains(FULL + "&path=c1/Data/jalnorioPresentation.xml"));

        // After 2.5 s of play the last time report carries '2', as a string.
        idle(2500);
        assertPage("currentTimeEventListenerEvent", "{id:'i1',currentTime:'2'}");
        SeekBar seek = main.findViewById(R.id.player_seek);
        SeekBar.OnSeekBarChangeListener drag = shadowOf(seek).getOnSeekBarChangeListener();
        drag.onStartTrackingTouch(seek);
        assertPage("startDragEventListenerEvent", "{time:2}");
        // Seek bar progress is in milliseconds: 30000 ends the drag at time 30, and the screen
        // track is moved to the same place.
        seek.setProgress(30000);
        drag.onStopTrackingTouch(seek);
        idle(0);
        assertPage("endDragEventListenerEvent", "{time:30}");
        assertEquals(30000, screen.getCurrentPosition());

        // seekTo takes seconds: 10 puts both tracks at 10000 ms.
        send("seekTo", "{seconds:10}");
        assertEquals(10000, main.getCurrentPosition());
        assertEquals(10000, screen.getCurrentPosition());
        send("getTotalTime", "{}");
        // The 60000 ms duration is reported as 60 seconds.
        assertPage("getTotalTimeEvent", "{id:'i1',totalTime:60}");

        // a page opened from the player pauses both tracks; the page's start resumes them and its pause stops them
        send("openWin", "http://127.0.0.1/discuss");
        assertFalse(main.isPlaying() || screen.isPlaying());
        assertPage("playerEventListenerEvent", "{state:'5'}");
        send("start", null);
        assertTrue(main.isPlaying() && screen.isPlaying());
        send("pause", null);
        assertFalse(main.isPlaying() || screen.isPlaying());
    }

    @Test
    public void aTranscodedVideoImageItemPlaysTheM3u8AndShowsTheSlideOfTheTime() throws Exception {
        // no metaId: containType is false and the address carries only the site and the path
        media(file("siteCode=s", "v.m3u8"), 90000);
        // Origin "3" makes the view request the .m3u8 address instead of the .mp4.
        open("i2", item("i2", "video_image", "3", "", "c1"));
        SmThreeVideoPlayViewVertical view = child(SmThreeVideoPlayViewVertical.class);
        JalnorioVideoView main = track(view, R.id.three_main);
        waitFor(main::isPlaying);
        ImageView slide = view.findViewById(R.id.three_slide);
        // A video_image item has no screen track; the slide image takes its place.
        assertEquals(View.GONE, track(view, R.id.three_screen).getVisibility());
        assertEquals("一", slide.getContentDescription());
        // The first slide's file image is requested with the same site-only query.
        waitFor(() -> queries.contains("siteCode=s&path=c1/Data/f1.png"));

        // After 21 s of play the second slide is shown, and its thumb image is requested.
        idle(21000);
        assertEquals("二", slide.getContentDescription());
        waitFor(() -> queries.contains("siteCode=s&path=c1/Data/t2.jpg"));
    }

    @Test
    public void aPresentationTheServerLacksReachesThePageAsState0() throws Exception {
        // The folder "gone" makes the presentation request end in path=gone/..., which the server
        // answers with 404.
        open("i3", item("i3", "video_video", "1", "m", "gone"));
        waitFor(() -> shadowOf(webView).getLastLoadedUrl().contains("\"state\":\"0\""));
    }

    @Test
    public void thePageSideControlsReachThePage() throws Exception {
        media(file(FULL, "v.mp4"), 60000);
        media(file(FULL, "s.mp4"), 60000);
        open("i1", item("i1", "video_video", "1", "m", "c1"), item("i4", "video_image", "1", "m", "c1"));
        SmThreeVideoPlayViewVertical view = child(SmThreeVideoPlayViewVertical.class);
        waitFor(() -> track(view, R.id.three_main).isPlaying());

        // Sets the like state, counts and one bullet at time point 2, with bullets turned on.
        send("playVideoConfig", "{likesStatus:'0',likesNumber:'7',discussNumber:'3',bulletSwitch:true,"
                + "bulletList:[{content:'好',curLoginId:'a',loginId:'b',timePoint:2}]}");
        view.findViewById(R.id.three_like).performClick();
        assertPage("playVideoConfigEvent", "{likeState:true}");
        // The bullet timed at 2 s is on screen after 2 s of play.
        idle(2000);
        assertEquals("好", ((TextView) view.findViewById(R.id.three_bullet)).getText().toString());

        // The comment address is loaded into the view's own comment WebView.
        send("commentEventListener", "{commentUrl:'http://127.0.0.1/comment'}");
        assertEquals("http://127.0.0.1/comment", shadowOf((WebView) view.findViewById(R.id.three_comment_web)).getLastLoadedUrl());
        view.findViewById(R.id.three_comment_close).performClick();
        assertPage("commentNumberEventListenerEvent", "{closeComment:true}");

        // the back key asks the page to close
        track(view, R.id.three_main).getFixed_back_to().performClick();
        assertEquals("{\"type\":\"closeEventListenerEvent\"}", page().toString());

        // the second row of the chapter list plays that item
        view.findViewById(R.id.three_chapter).performClick();
        ((ViewGroup) view.findViewById(R.id.three_chapter_list)).getChildAt(1).performClick();
        assertPage("indexPathEventListenerEvent", "{indexPath:1,itemID:'i4'}");
        // child() now finds a view for i4 in place of the one for i1.
        assertEquals("i4", child(SmThreeVideoPlayViewVertical.class).getItemID());
    }

    @Test
    public void rotationMovesTheViewIntoTheFullScreenListAndBack() throws Exception {
        media(file(FULL, "v.mp4"), 60000);
        media(file(FULL, "s.mp4"), 60000);
        open("i1", item("i1", "video_video", "1", "m", "c1"), item("i2", "video_video", "1", "m", "c1"));
        SmThreeVideoPlayViewVertical view = child(SmThreeVideoPlayViewVertical.class);
        waitFor(() -> track(view, R.id.three_main).isPlaying());

        // Switching the qualifiers and applying a configuration change stands in for turning the
        // device.
        RuntimeEnvironment.setQualifiers("+land");
        controller.configurationChange();
        idle(0);
        assertPage("rotateScreenEventListenerEvent", "{isFullScreen:true}");
        // In full screen the same view object is moved under the vertical pager.
        assertEquals(R.id.verticalViewPager, ((View) view.getParent()).getId());
        // in full screen the chapter list slides the (absent) snapshot window aside without failing
        view.findViewById(R.id.three_chapter).performClick();
        // The second click closes the chapter list again.
        view.findViewById(R.id.three_chapter).performClick();
        RuntimeEnvironment.setQualifiers("+port");
        controller.configurationChange();
        idle(0);
        // Back in portrait the view returns to its first container and keeps playing.
        assertSame(container, view.getParent());
        assertTrue(track(view, R.id.three_main).isPlaying());
    }

    @Test
    public void aLockedItemShowsTheBuyPanelAndDoesNotPlay() throws Exception {
        media(file(FULL, "v.mp4"), 60000);
        media(file(FULL, "s.mp4"), 60000);
        // status 0 locks the item.
        JSONObject locked = item("i5", "video_video", "1", "m", "c1").put("status", 0);
        openPlayer(locked);
        // Set after openPlayer and before play, so it is in force when i5 starts.
        BaseConstants.userStatus = false;
        play("i5");
        SmThreeVideoPlayViewVertical view = child(SmThreeVideoPlayViewVertical.class);
        waitFor(view::getRL_ToBuyVisibility);
        idle(1000);
        assertFalse(track(view, R.id.three_main).isPlaying());
        // An explicit start is ignored while the item is locked.
        view.start();
        assertFalse(track(view, R.id.three_main).isPlaying());

        send("learnPurchaseEventListener", null);
        view.findViewById(R.id.three_buy).performClick();
        // The buy button's event carries no message.
        assertEquals("{\"type\":\"learnPurchaseEventListenerEvent\"}", page().toString());
    }
}
