/*
 * Each test opens a one-section playlist through the page bridge and plays items by id. It then
 * finds the vertical player under the container with child and checks it against the lengths that
 * media gave each address before open. The page's commands go in through send, and page returns
 * the last event the player sent back, so each assertion on page follows the command or the idle
 * that caused it.
 */
package com.jalnorio.wtyvideoplayerkit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.res.Resources;

import com.jalnorio.wtyvideoplayerkit.mediaplayer.videovertical.AliBigVideoPlayViewVertical;
import com.jalnorio.wtyvideoplayerkit.mediaplayer.videovertical.BigVideoPlayViewVertical;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;

/**
 * Which vertical player an item gets (m3u8 and transcoded quality maps: Ali; json resource and plain
 * address: the json player) and the page's commands and events on it.
 */
@RunWith(RobolectricTestRunner.class)
public class VerticalPlayersTest extends VerticalTestBase {
    @Test
    public void theAddressPicksThePlayer() throws Exception {
        // a fixed path: the playlist reads "LD", "HD", "SD" or "160" in an address as a quality map
        File json = new File("target", "vertical-resource.json").getAbsoluteFile();
        // SD comes first in this file, but only res-ld.mp4 gets a length, and the 50000 ms check
        // shows the json player took the LD entry.
        Files.write(json.toPath(), "{\"SD\":\"http://127.0.0.1/v/res-sd.mp4\",\"LD\":\"http://127.0.0.1/v/res-ld.mp4\"}".getBytes("UTF-8"));
        // Each address gets a different length, so a reported duration tells which address was
        // loaded. Item m's map names HD first, yet 30000 shows its LD m3u8 played. hd.m3u8 is
        // never given a length.
        media("http://127.0.0.1/v/ld.m3u8", 30000);
        media("http://127.0.0.1/v/sd.mp4", 40000);
        media("http://127.0.0.1/v/res-ld.mp4", 50000);
        open("{}", item("m", "{\"HD\":\"http://127.0.0.1/v/hd.m3u8\",\"LD\":\"http://127.0.0.1/v/ld.m3u8\"}"),
                item("t", "{\"SD\":\"http://127.0.0.1/v/sd.mp4\"}"), item("j", json.toURI().toString()));

        play("m");
        AliBigVideoPlayViewVertical ali = child(AliBigVideoPlayViewVertical.class);
        assertTrue(ali.isPlaying());
        assertEquals(30000, ali.getDurition());
        // The check runs after every play, so it holds whether switching items keeps the same view
        // or makes a new one.
        play("t");
        ali = child(AliBigVideoPlayViewVertical.class);
        assertTrue(ali.isPlaying());
        assertEquals(40000, ali.getDurition());
        play("j");
        // Once the json-resource item plays, no Ali player is left anywhere under the container.
        assertEquals(null, child(AliBigVideoPlayViewVertical.class));
        BigVideoPlayViewVertical player = child(BigVideoPlayViewVertical.class);
        // The json player is polled until it plays, while the Ali players were checked straight
        // after play.
        SingleResourceTest.waitFor(player::isPlaying);
        assertEquals(50000, player.getDurition());
        assertEquals("j", player.getItemID());
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void thePlayerIsSixteenByNineOfTheScreenWidthBeforeItIsPrepared() throws Exception {
        // A MediaInfo of 60000 ms with a 500 ms preparation delay, and the looper is not idled, so
        // the height is read before the player is prepared and can know the video's size.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://127.0.0.1/v/a.mp4"), new ShadowMediaPlayer.MediaInfo(60000, 500));
        open("{}", item("a", "http://127.0.0.1/v/a.mp4"));
        play("a");
        int width = Resources.getSystem().getDisplayMetrics().widthPixels;
        // Integer division truncates. With a 720-pixel-wide screen the expected height is 720 * 9
        // / 16 = 405.
        assertEquals(width * 9 / 16, child(BigVideoPlayViewVertical.class).getLayoutParams().height);
    }

    @Test
    public void thePageDrivesThePlayerAndHearsItsEvents() throws Exception {
        // Only a gets a length, and b is never played here.
        media("http://127.0.0.1/v/a.mp4", 60000);
        open("{}", item("a", "http://127.0.0.1/v/a.mp4"), item("b", "http://127.0.0.1/v/b.mp4"));
        play("a");
        BigVideoPlayViewVertical player = child(BigVideoPlayViewVertical.class);

        // The unquoted key parses because org.json accepts it. 20 seconds becomes a position of
        // 20000 ms.
        send("seekTo", "{seconds:20}");
        assertEquals(20000, player.getCurrentPosition());
        send("getTotalTime", "{}");
        // The total time comes back as a number of seconds, 60000 ms giving 60, and carries the
        // item id.
        assertEquals("{\"type\":\"getTotalTimeEvent\",\"message\":{\"id\":\"a\",\"totalTime\":60}}", page().toString());
        send("pause", null);
        assertFalse(player.isPlaying());
        // After pause the last event carries state "5". In the playlist test a player that has
        // just started sends "4".
        assertEquals("5", page().getJSONObject("message").getString("state"));
        send("start", null);
        assertTrue(player.isPlaying());

        idle(1000);
        // One second of looper time after the 20 s seek and start moves the position to 21 s. This
        // event sends it as the string "21", unlike totalTime.
        assertEquals("{\"type\":\"currentTimeEventListenerEvent\",\"message\":{\"id\":\"a\",\"currentTime\":\"21\"}}", page().toString());
        player.findViewById(R.id.player_feedback).performClick();
        // The feedback button's event has a type and no message.
        assertEquals("{\"type\":\"feedbackEventListenerEvent\"}", page().toString());
    }

    @Test
    public void thePagePausesAndStartsAPlaylistAudioItem() throws Exception {
        media("http://127.0.0.1/a/s.mp3", 60000);
        // itemType "audio" overrides the "video" that item sets. The mp3 item gets the Ali player,
        // though the playlist also holds a plain mp4 item.
        open("{}", item("a", "http://127.0.0.1/v/a.mp4"), item("s", "http://127.0.0.1/a/s.mp3").put("itemType", "audio"));
        play("s");
        AliBigVideoPlayViewVertical player = child(AliBigVideoPlayViewVertical.class);
        assertTrue(player.isPlaying());

        // The same pause and start commands reach the audio player as reach the video player.
        send("pause", null);
        assertFalse(player.isPlaying());
        send("start", null);
        assertTrue(player.isPlaying());
    }
}
