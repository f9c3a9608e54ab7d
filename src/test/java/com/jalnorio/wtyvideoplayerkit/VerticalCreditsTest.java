/*
 * Checks the course head clip set by courseAdVideo.openingVideo. On the page it plays while the
 * item's player stays hidden and paused. Skipping it removes the head view and starts the item. In
 * the full-screen pager, moving to the next item shows the head again in that item's page, and
 * when the clip ends the item's player takes the page back and plays.
 */
package com.jalnorio.wtyvideoplayerkit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.jalnorio.wtyvideoplayerkit.mediaplayer.videotitle.AliBigVideoPlayViewTitle;
import com.jalnorio.wtyvideoplayerkit.mediaplayer.videovertical.BigVideoPlayViewVertical;
import com.jalnorio.wtyvideoplayerkit.widget.VerticalViewPager2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The course's head clip before each item (setVerticalPlayerCredits): above the page it covers the
 * hidden player, in the full-screen pager it takes the item's page until it ends.
 */
@RunWith(RobolectricTestRunner.class)
public class VerticalCreditsTest extends VerticalTestBase {
    @Test
    public void theHeadClipPlaysBeforeTheItemAlsoInThePager() throws Exception {
        // The head clip lasts 2000 ms, so it ends within the later idle of 2100 ms.
        media("http://127.0.0.1/v/head.mp4", 2000);
        media("http://127.0.0.1/v/a.mp4", 60000);
        media("http://127.0.0.1/v/b.mp4", 60000);
        open("{courseAdVideo:{openingVideo:'http://127.0.0.1/v/head.mp4'}}", item("a", "http://127.0.0.1/v/a.mp4"),
                item("b", "http://127.0.0.1/v/b.mp4"));
        play("a");
        AliBigVideoPlayViewTitle head = find(AliBigVideoPlayViewTitle.class);
        BigVideoPlayViewVertical player = find(BigVideoPlayViewVertical.class);
        assertTrue(head.isPlaying());
        assertFalse(player.isPlaying());
        assertEquals(View.GONE, player.getVisibility());

        // skipped: the item plays; skipping leaves the head to be shown again
        head.findViewById(R.id.player_skip).performClick();
        idle(0);
        // The head view is removed from the hierarchy once skipped.
        assertNull(find(AliBigVideoPlayViewTitle.class));
        assertTrue(player.isPlaying());

        // The full-play button moves playback into the vertical pager.
        player.findViewById(R.id.vertical_fullplay).performClick();
        idle(100);
        VerticalViewPager2 pager = find(VerticalViewPager2.class);
        // Swiping up moves to item b, whose page gets the head clip first even though it was
        // skipped for a.
        swipeUp(pager);
        idle(100);
        head = find(AliBigVideoPlayViewTitle.class);
        assertSame(pager, head.getParent());
        assertTrue(head.isPlaying());
        assertNull(find(BigVideoPlayViewVertical.class));

        // played to its end: the item takes its page back and tells that the head will be skipped
        idle(2100);
        // Once the 2000 ms clip has run, its view is gone.
        assertNull(find(AliBigVideoPlayViewTitle.class));
        player = find(BigVideoPlayViewVertical.class);
        assertSame(pager, player.getParent());
        assertEquals("b", player.getItemID());
        assertTrue(player.isPlaying());
        RecyclerView notices = player.findViewById(R.id.vertical_notices);
        // The item's notice list then holds exactly one entry.
        assertEquals(1, notices.getAdapter().getItemCount());
    }
}
