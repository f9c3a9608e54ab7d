/*
 * Plays the middle item of three and checks the result the activity sets and the event the page
 * hears. It then turns the small player into the full-screen pager, swipes to the last item and
 * goes back to the small player. BaseConstants.isVerticalFull and the pager's current item follow
 * the mode and the position. The player view moves between the pager and the container, and the
 * progress bar's maximum height changes with the mode.
 */
package com.jalnorio.wtyvideoplayerkit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ProgressBar;

import com.jalnorio.webkit.baselib.constant.BaseConstants;
import com.jalnorio.wtyvideoplayerkit.mediaplayer.videovertical.AliBigVideoPlayViewVertical;
import com.jalnorio.wtyvideoplayerkit.mediaplayer.videovertical.BigVideoPlayViewVertical;
import com.jalnorio.wtyvideoplayerkit.widget.VerticalViewPager2;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * openPlayer with a playList, playTheVideoAtIndexPath, the switch to the full-screen pager and a
 * swipe to the next item.
 */
@RunWith(RobolectricTestRunner.class)
public class VerticalPlaylistTest extends VerticalTestBase {
    @Test
    public void theChosenItemPlaysAndASwipeInTheFullScreenPagerPlaysTheNext() throws Exception {
        for (String id : new String[]{"a", "b", "c"}) {
            media("http://127.0.0.1/v/" + id + ".mp4", 60000);
        }
        open("{}", item("a", "http://127.0.0.1/v/a.mp4"), item("b", "http://127.0.0.1/v/b.mp4"), item("c", "http://127.0.0.1/v/c.mp4"));
        play("b");

        // Playing an item sets the activity's result to 6006, with the chosen item's id as the
        // itemId extra.
        assertEquals(6006, shadowOf(activity).getResultCode());
        assertEquals("b", shadowOf(activity).getResultIntent().getStringExtra("itemId"));
        BigVideoPlayViewVertical player = child(BigVideoPlayViewVertical.class);
        assertEquals("b", player.getItemID());
        assertTrue(player.isPlaying());
        // The last event after play is the player's state "4".
        assertEquals("{\"type\":\"playerEventListenerEvent\",\"message\":{\"state\":\"4\"}}", page().toString());

        // 全屏观看: the pager fills the container, one page per item, the player on its own page
        player.findViewById(R.id.vertical_fullplay).performClick();
        // The switch to the pager is finished by posted work, so the looper runs 100 ms before
        // anything is checked.
        idle(100);
        assertTrue(BaseConstants.isVerticalFull);
        // The progress bar's maximum height is 6 in full screen and 3 again once back in the small
        // player.
        assertEquals(6, ((ProgressBar) player.findViewById(R.id.vertical_progress)).getMaxHeight());
        VerticalViewPager2 pager = find(VerticalViewPager2.class);
        assertEquals(3, pager.getAdapter().getCount());
        // Page 1 is b, the item that was playing, because pages follow the playlist order a, b, c.
        assertEquals(1, pager.getCurrentItem());
        assertSame(pager, player.getParent());
        assertEquals(View.VISIBLE, player.findViewById(R.id.vertical_back).getVisibility());

        // One upward drag turns exactly one page, from 1 to 2.
        swipeUp(pager);
        JSONObject selected = page();
        assertEquals("indexPathEventListenerEvent", selected.getString("type"));
        // The selection event gives the new page's index and its item id.
        assertEquals(2, selected.getJSONObject("message").getInt("indexPath"));
        assertEquals("c", selected.getJSONObject("message").getString("itemID"));
        idle(100);
        // find searches the whole container, which holds the pager, so it reaches the player on
        // the new page. For c this is an Ali player, though c's address is a plain mp4 like b's.
        AliBigVideoPlayViewVertical next = find(AliBigVideoPlayViewVertical.class);
        assertEquals("c", next.getItemID());
        assertTrue(next.isPlaying());
        assertSame(pager, next.getParent());
        assertEquals(2, pager.getCurrentItem());

        // 返回: back to the small player above the page
        next.findViewById(R.id.vertical_back).performClick();
        // Back moves this player, not the first one, out of the pager and into the container.
        assertEquals(container, next.getParent());
        assertEquals(3, ((ProgressBar) next.findViewById(R.id.vertical_progress)).getMaxHeight());
        // The pager's parent is itself detached, so no pager is left under the container.
        assertNull(((View) pager.getParent()).getParent());
    }
}
