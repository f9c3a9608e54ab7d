/*
 * Checks how setPlayerCredits places a head clip before the main video and a foot clip after it in
 * the single player. Each test registers clip durations with media, sends page messages with send,
 * advances the main looper with idle, and reads the container's views with child and the page's
 * last message with page. The head and foot play in a title view (AliBigVideoPlayViewTitle, or
 * BigVideoPlayViewTitle for a json foot) that leaves the container when its clip ends. Until then
 * BigVideoPlayView stays gone and paused.
 */
package com.jalnorio.wtyvideoplayerkit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.jalnorio.wtyvideoplayerkit.mediaplayer.BigVideoPlayView;
import com.jalnorio.wtyvideoplayerkit.mediaplayer.videotitle.AliBigVideoPlayViewTitle;
import com.jalnorio.wtyvideoplayerkit.mediaplayer.videotitle.BigVideoPlayViewTitle;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

/**
 * Head and foot credits of the single player (setPlayerCredits): the head plays before the video,
 * the foot after it, a skipped head shows the notice, and isAllowSkip lets the viewer skip.
 */
@RunWith(RobolectricTestRunner.class)
public class SingleCreditsTest extends SingleTestBase {
    /**
     * These addresses act as keys for the media info registered with media, so the registered
     * durations decide when each clip ends.
     */
    static final String HEAD = "http://127.0.0.1/video/head.mp4";
    static final String FOOT = "http://127.0.0.1/video/foot.mp4";
    static final String FLV = "http://127.0.0.1/video/a.flv";

    /**
     * A new folder is made for each test and holds the json foot file; JUnit deletes it
     * afterwards.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void headThenVideoThenFootThenState7() throws Exception {
        // The timeline is head 3000 ms, video 5000 ms and foot 2000 ms. The idles of 3500, 5500
        // and 2500 ms each go 500 ms past the end of the clip that is playing.
        media(HEAD, 3000);
        media(FOOT, 2000);
        media(FLV, 5000);
        // The head starts when setPlayerCredits is sent, before openPlayer. Without isAllowSkip
        // the head's skip view stays gone.
        send("setPlayerCredits", "{videoHeaderURL:'" + HEAD + "',videoFootURL:'" + FOOT
                + "',isSkippedHead:1,isSkippedFoot:1,rect:{x:'7.5'}}");
        assertTrue(child(AliBigVideoPlayViewTitle.class).isPlaying());
        assertEquals(View.GONE, child(AliBigVideoPlayViewTitle.class).findViewById(R.id.player_skip).getVisibility());
        // An openPlayer sent while the head plays creates the main player but keeps it gone and
        // paused.
        send("openPlayer", "{type:'video',itemID:'i1',autoplay:true,transcodeType:'0',resourceAddress:'" + FLV + "'}");
        BigVideoPlayView main = child(BigVideoPlayView.class);
        assertEquals(View.GONE, main.getVisibility());
        assertFalse(main.isPlaying());

        idle(3500);
        assertNull(child(AliBigVideoPlayViewTitle.class));
        assertEquals(View.VISIBLE, main.getVisibility());
        assertTrue(main.isPlaying());

        idle(5500);
        assertEquals(View.GONE, main.getVisibility());
        assertTrue(child(AliBigVideoPlayViewTitle.class).isPlaying());
        // When the main video ends, the page must not yet see state 7; the end is reported only
        // after the foot.
        assertNotEquals("7", page().getJSONObject("message").optString("state"));

        idle(2500);
        assertNull(child(AliBigVideoPlayViewTitle.class));
        assertEquals(View.VISIBLE, main.getVisibility());
        // State 7 arrives once the foot has finished, and this message has no id field even though
        // itemID was i1.
        assertEquals("{\"type\":\"playerEventListenerEvent\",\"message\":{\"state\":\"7\"}}", page().toString());
    }

    @Test
    public void aJsonFootAfterThePlainPlayerEndsWithState7() throws Exception {
        // The foot address is a local json file. Its LD entry is the clip actually played, and
        // that clip is registered next with 2000 ms.
        File json = folder.newFile("foot.json");
        Files.write(json.toPath(), "{\"LD\":\"http://127.0.0.1/video/foot.flv\"}".getBytes("UTF-8"));
        media("http://127.0.0.1/video/foot.flv", 2000);
        media(FLV, 3000);
        send("setPlayerCredits", "{videoFootURL:'" + json.toURI() + "',isSkippedFoot:1}");
        send("openPlayer", "{type:'video',autoplay:true,transcodeType:'0',resourceAddress:'" + FLV + "'}");
        // 3500 ms passes the 3000 ms video end and starts the json foot. waitFor then polls until
        // the foot reports playing.
        idle(3500);
        BigVideoPlayViewTitle foot = child(BigVideoPlayViewTitle.class);
        SingleResourceTest.waitFor(foot::isPlaying);
        // 2500 ms passes the 2000 ms foot, which ends the credits.
        idle(2500);
        assertNull(child(BigVideoPlayViewTitle.class));
        assertEquals(View.VISIBLE, child(BigVideoPlayView.class).getVisibility());
        assertEquals("7", page().getJSONObject("message").getString("state"));
    }

    @Test
    public void aSkippedHeadShowsTheNoticeAndAnAllowedSkipEndsTheHead() throws Exception {
        // Both durations are long, so neither clip ends during this test.
        media(HEAD, 30000);
        media(FLV, 60000);
        String open = "{type:'video',seekTime:'0',autoplay:true,transcodeType:'0',resourceAddress:'" + FLV + "'}";
        // With isSkippedHead:0 no title view appears. openPlayer then plays the main video at once
        // and shows its notice view.
        send("setPlayerCredits", "{videoHeaderURL:'" + HEAD + "',isSkippedHead:0}");
        assertNull(child(AliBigVideoPlayViewTitle.class));
        send("openPlayer", open);
        assertTrue(child(BigVideoPlayView.class).isPlaying());
        assertEquals(View.VISIBLE, child(BigVideoPlayView.class).findViewById(R.id.player_notice).getVisibility());
        // close ends the first round, so the second openPlayer starts a new player.
        send("close", null);

        // With isAllowSkip:1 the head's skip view is visible. Clicking it removes the head and
        // leaves the main video playing.
        send("setPlayerCredits", "{videoHeaderURL:'" + HEAD + "',isSkippedHead:1,isAllowSkip:1}");
        send("openPlayer", open);
        View skip = child(AliBigVideoPlayViewTitle.class).findViewById(R.id.player_skip);
        assertEquals(View.VISIBLE, skip.getVisibility());
        skip.performClick();
        assertNull(child(AliBigVideoPlayViewTitle.class));
        assertTrue(child(BigVideoPlayView.class).isPlaying());
    }
}
