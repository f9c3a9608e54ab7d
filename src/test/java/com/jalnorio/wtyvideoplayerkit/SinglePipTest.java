/*
 * Drives the picture-in-picture button of BigVideoPlayView and the return and close views of the
 * PIPWindowManager singleton. Without overlay permission, a click only opens the system settings
 * page and the player stays in container. After ShadowSettings grants the permission, the same
 * player instance moves into pip_container and BaseConstants.isInPip is set. Return must restore
 * the layout from the openPlayer rect and keep playback going. Close must also bring the player
 * back, but paused.
 */
package com.jalnorio.wtyvideoplayerkit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.provider.Settings;
import android.view.View;
import android.widget.RelativeLayout;

import com.jalnorio.webkit.baselib.constant.BaseConstants;
import com.jalnorio.wtyvideoplayerkit.mediaplayer.BigVideoPlayView;
import com.jalnorio.wtyvideoplayerkit.window.floatwindow.PIPWindowManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSettings;

/**
 * Picture in picture of the single player: the player moves into PIPWindowManager's window and its
 * return and close views bring it back into container_activity at the page's rect.
 */
@RunWith(RobolectricTestRunner.class)
public class SinglePipTest extends SingleTestBase {
    @Test
    public void thePlayerGoesIntoTheWindowAndComesBack() throws Exception {
        String flv = "http://127.0.0.1/video/a.flv";
        media(flv, 60000);
        // This rect supplies the 200 height, 10 left margin and 50 top margin that are expected
        // after the player returns.
        send("openPlayer", "{type:'video',supportPIP:true,autoplay:true,transcodeType:'0',resourceAddress:'" + flv
                + "',rect:{x:'10',y:'50',w:375,h:200}}");
        BigVideoPlayView player = child(BigVideoPlayView.class);
        View pip = player.findViewById(R.id.player_pip);
        assertEquals(View.VISIBLE, pip.getVisibility());

        // no overlay permission yet: its settings page opens and the player stays
        pip.performClick();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(activity).getNextStartedActivity().getAction());
        assertSame(container, player.getParent());

        // setCanDrawOverlays changes global Robolectric state. With it true, the next click moves
        // the player out of container, so child no longer finds it there.
        ShadowSettings.setCanDrawOverlays(true);
        pip.performClick();
        assertNull(child(BigVideoPlayView.class));
        assertEquals(R.id.pip_container, ((View) player.getParent()).getId());
        assertTrue(BaseConstants.isInPip);
        assertTrue(player.isPlaying());

        // idle(0) runs what the return click posted before the parent is checked.
        PIPWindowManager.getInstance().getIvReturn().performClick();
        idle(0);
        assertSame(container, player.getParent());
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) player.getLayoutParams();
        assertEquals(200, lp.height);
        assertEquals(10, lp.leftMargin);
        assertEquals(50, lp.topMargin);
        assertFalse(BaseConstants.isInPip);
        assertEquals(View.VISIBLE, player.findViewById(R.id.player_bar).getVisibility());
        assertTrue(player.isPlaying());

        // A second trip into the window, this time left through the close view.
        pip.performClick();
        PIPWindowManager.getInstance().getIvClose().performClick();
        idle(0);
        assertSame(container, player.getParent());
        assertFalse(player.isPlaying());
    }
}
