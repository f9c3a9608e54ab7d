/*
 * Opens playlists of locked items and checks how far each trial type plays before the buy panel
 * shows. It also checks that start commands then leave the item stopped, and that without
 * userStatus in openPlayer nothing is locked. Items last 5000 ms against a trialDuration of 3
 * seconds, so each idle can be set before or after those two limits.
 */
package com.jalnorio.wtyvideoplayerkit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.jalnorio.wtyvideoplayerkit.mediaplayer.videovertical.BigVideoPlayViewVertical;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * The trial rules of a locked item (status 0 for a user without userStatus): trial type 1 plays
 * trialDuration seconds, type 2 the whole item, any other type nothing; then the buy panel, whose
 * button sends learnPurchaseEventListenerEvent, and nothing starts the player again.
 */
@RunWith(RobolectricTestRunner.class)
public class VerticalTrialTest extends VerticalTestBase {
    static JSONObject locked(String id, int trialType) throws Exception {
        // Every locked item gets 5 s of media, longer than its 3 s trial and shorter than the
        // idles in the type 2 case.
        media("http://127.0.0.1/v/" + id + ".mp4", 5000);
        return item(id, "http://127.0.0.1/v/" + id + ".mp4").put("status", 0).put("trialType", trialType).put("trialDuration", 3);
    }

    BigVideoPlayViewVertical player() {
        return child(BigVideoPlayViewVertical.class);
    }

    @Test
    public void aLockedItemPlaysOnlyItsTrialThenShowsTheBuyPanel() throws Exception {
        open("{userStatus:false}", locked("a", 1), locked("b", 0), locked("c", 2));
        play("a");
        assertTrue(player().isPlaying());
        // The trial hint carries the trialDuration of 3 seconds.
        assertEquals("试看3秒，学习全部课程内容请 ", ((TextView) player().findViewById(R.id.vertical_try)).getText().toString());
        // At 2 s the trial still plays, and by 3 s it has stopped at trialDuration.
        idle(2000);
        assertTrue(player().isPlaying());
        idle(1000);
        assertFalse(player().isPlaying());
        assertTrue(player().getRL_ToBuyVisibility());
        // Neither the page's start command nor a direct startPlay restarts an item whose trial has
        // ended.
        send("start", null);
        player().startPlay();
        assertFalse(player().isPlaying());

        // The page subscribes first, and the buy button's click then comes back as a type-only
        // event.
        send("learnPurchaseEventListener", null);
        player().findViewById(R.id.button_buy).performClick();
        assertEquals("{\"type\":\"learnPurchaseEventListenerEvent\"}", page().toString());

        // no trial: the panel at once, nothing plays
        play("b");
        // Trial type 0 is shown after a second's idle as a stopped player under a visible panel.
        idle(1000);
        assertFalse(player().isPlaying());
        assertEquals(View.VISIBLE, player().findViewById(R.id.rl_tobuy).getVisibility());

        // the whole item on trial: the panel at its end, and the list does not move on
        play("c");
        // Type 2 plays past the 3 s trialDuration. 6 s is past the 5 s length, where the panel
        // shows and c stays the current item.
        idle(4000);
        assertTrue(player().isPlaying());
        idle(2000);
        assertTrue(player().getRL_ToBuyVisibility());
        assertEquals("c", player().getItemID());
    }

    @Test
    public void withoutAUserStatusNothingIsLocked() throws Exception {
        open("{}", locked("a", 1));
        play("a");
        // Four seconds is past the trial length, yet with no userStatus the item still plays and
        // no panel shows.
        idle(4000);
        assertTrue(player().isPlaying());
        assertFalse(player().getRL_ToBuyVisibility());
    }

    @Test
    public void aSeekPastTheTrialBeforePreparationKeepsTheItemPaused() throws Exception {
        // Twenty seconds of media with a 500 ms preparation delay, so the seek below lands before
        // the player is prepared.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://127.0.0.1/v/s.mp4"), new ShadowMediaPlayer.MediaInfo(20000, 500));
        open("{userStatus:false}", item("s", "http://127.0.0.1/v/s.mp4").put("status", 0).put("trialType", 1).put("trialDuration", 3));
        play("s");
        // 8 s is past the 3 s trial. One second later preparation is done and the item stays
        // paused behind the buy panel.
        send("seekTo", "{\"seconds\":8}");
        idle(1000);
        assertFalse(player().isPlaying());
        assertTrue(player().getRL_ToBuyVisibility());
    }
}
