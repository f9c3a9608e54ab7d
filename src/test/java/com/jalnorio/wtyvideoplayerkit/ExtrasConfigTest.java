/*
 * Exercises how the vertical player reacts to playVideoConfig messages and to taps on the like,
 * comment and bullet controls, checking both its views and the JSON event the page receives, read
 * through page(). Setup opens a single item a whose videoConfig forbids seeking forward, plays it
 * and keeps the player view. The BaseConstants statics for sequential learning, drag control and
 * LargestTime are reset first because they are shared across tests. bullets draws the bullet layer
 * onto a recording canvas to read which texts are on screen at the current play time.
 */
package com.jalnorio.wtyvideoplayerkit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import com.jalnorio.webkit.baselib.constant.BaseConstants;
import com.jalnorio.wtyvideoplayerkit.like.LikeButton;
import com.jalnorio.wtyvideoplayerkit.mediaplayer.videovertical.BigVideoPlayViewVertical;
import com.jalnorio.wtyvideoplayerkit.mediaplayer.videovertical.danmaku.ui.widget.DanmakuView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** On the vertical player: playVideoConfig, the like, comment and bullet taps, bullet review, comment count, archive. */
@RunWith(RobolectricTestRunner.class)
public class ExtrasConfigTest extends VerticalTestBase {
    /**
     * The player found after play; every test reads its child views.
     */
    BigVideoPlayViewVertical player;

    @Before
    public void playA() throws Exception {
        // Reset because these statics persist across tests; LargestTime 0 means nothing has been
        // watched yet, which the archive test relies on.
        BaseConstants.sequentialLearn = false;
        BaseConstants.dragControl = true;
        BaseConstants.LargestTime = 0;
        media("http://127.0.0.1/v/a.mp4", 60000);
        JSONObject a = item("a", "http://127.0.0.1/v/a.mp4");
        // Forbids dragging forward past the furthest point watched; the archive test checks both
        // this limit and the isArchive override.
        a.getJSONObject("resInfo").getJSONObject("videoConfig").put("seek_forward_forbidden", "1");
        open("{}", a);
        play("a");
        player = child(BigVideoPlayViewVertical.class);
    }

    void config(String json) throws Exception {
        send("playVideoConfig", json);
    }

    String text(int id) {
        return ((TextView) player.findViewById(id)).getText().toString();
    }

    List<String> bullets() {
        // Drawing is used instead of reading the item list, so only bullets whose time point has
        // been reached count.
        WidgetsTest.TextCanvas canvas = new WidgetsTest.TextCanvas();
        DanmakuView danmaku = player.findViewById(R.id.vertical_danmaku);
        // A view with no size draws nothing, so it is laid out first.
        danmaku.layout(0, 0, 1000, 400);
        danmaku.draw(canvas);
        return canvas.texts;
    }

    @Test
    public void configShowsCountsInWanTheLikeStateAndBulletsAtTheirTimePoints() throws Exception {
        config("{likesNumber:'15000',likesStatus:'1',discussNumber:'9999',bulletSwitch:true,bulletList:["
                + "{content:'hi',curLoginId:'u1',loginId:'u2',timePoint:3},{content:'mine',curLoginId:'u1',loginId:'u1',timePoint:3},"
                + "{content:'no time point',curLoginId:'u1',loginId:'u2'}]}");
        // Counts of 10000 and above show in units of wan with one decimal, so 15000 becomes 1.5;
        // 9999 stays as it is.
        assertEquals("1.5万", text(R.id.vertical_like_number));
        assertEquals("9999", text(R.id.vertical_comment_number));
        LikeButton like = player.findViewById(R.id.vertical_like);
        // likesStatus 1 shows the selected like icon.
        assertEquals(R.mipmap.verticalvideo_likeselect, shadowOf(like.getDrawable()).getCreatedFromResId());

        // Both timed bullets have timePoint 3, so at 2.5 s none shows and at 3.5 s both do; the
        // bullet without a time point never shows.
        idle(2500);
        assertTrue(bullets().isEmpty());
        idle(1000);
        assertEquals(List.of("hi", "mine"), bullets());
        DanmakuView danmaku = player.findViewById(R.id.vertical_danmaku);
        // The bullet from another login has border 0, while the user's own (curLoginId equal to
        // loginId) gets a white border.
        assertEquals(0, danmaku.getDanmakus().getItems().get(0).borderColor);
        assertEquals(Color.WHITE, danmaku.getDanmakus().getItems().get(1).borderColor);

        // the next config replaces the list; with the switch off the layer is hidden and the bar opens no input
        config("{likesNumber:'10000',likesStatus:'0',discussNumber:'0',bulletSwitch:false,bulletList:[{content:'x',curLoginId:'u',loginId:'u',timePoint:0}]}");
        // Exactly 10000 keeps a trailing .0.
        assertEquals("1.0万", text(R.id.vertical_like_number));
        assertEquals(R.mipmap.verticalvideo_like, shadowOf(like.getDrawable()).getCreatedFromResId());
        // The new config's one bullet replaces the two earlier ones.
        assertEquals(1, danmaku.getDanmakus().getItems().size());
        assertEquals(View.GONE, danmaku.getVisibility());
        player.findViewById(R.id.vertical_barrage).performClick();
        assertEquals(View.GONE, player.findViewById(R.id.vertical_barrage_input).getVisibility());
    }

    @Test
    public void likeTapTellsThePageAndUnlikeStopsAtZero() throws Exception {
        // Starts liked with a count of 0.
        config("{likesNumber:'0',likesStatus:'1',discussNumber:'2'}");
        LikeButton like = player.findViewById(R.id.vertical_like);
        // The first tap unlikes: the page gets likeState false and the count stays at 0 instead of
        // going to -1.
        like.performClick();
        assertEquals("{\"type\":\"playVideoConfigEvent\",\"message\":{\"likeState\":false}}", page().toString());
        assertEquals("0", text(R.id.vertical_like_number));
        // The second tap likes again and counts 0 up to 1.
        like.performClick();
        assertEquals("{\"type\":\"playVideoConfigEvent\",\"message\":{\"likeState\":true}}", page().toString());
        assertEquals("1", text(R.id.vertical_like_number));
    }

    @Test
    public void sentBulletShowsAndReachesThePageAndReviewHidesARejectedOne() throws Exception {
        config("{likesNumber:'1',discussNumber:'1',bulletSwitch:true}");
        // barrageTime is taken from the playing position, 12 s after this seek.
        send("seekTo", "{seconds:12}");
        EditText input = player.findViewById(R.id.vertical_et_barrage_release);
        for (String bullet : new String[]{"ok", "bad"}) {
            player.findViewById(R.id.vertical_barrage).performClick();
            assertEquals(View.VISIBLE, player.findViewById(R.id.vertical_barrage_input).getVisibility());
            // While the input bar is open the bottom bar is hidden; sending restores it and the
            // full-play button.
            assertEquals(View.GONE, player.findViewById(R.id.vertical_fs_bottom).getVisibility());
            input.setText(bullet);
            player.findViewById(R.id.vertical_send_barrage).performClick();
            assertEquals("{\"type\":\"playVideoConfigEvent\",\"message\":{\"barrageStr\":\"" + bullet + "\",\"barrageTime\":12}}",
                    page().toString());
            assertEquals(View.GONE, player.findViewById(R.id.vertical_barrage_input).getVisibility());
            assertEquals(View.VISIBLE, player.findViewById(R.id.vertical_fs_bottom).getVisibility());
            assertEquals(View.VISIBLE, player.findViewById(R.id.vertical_fullplay).getVisibility());
        }
        // Sent bullets are added at the current play time, so they draw after a short idle.
        idle(500);
        assertEquals(List.of("ok", "bad"), bullets());

        // A passing review changes nothing; a rejected bullet is removed from the layer and its
        // message is shown as a toast.
        send("playBulletSensitiveState", "{state:true,content:'ok'}");
        assertEquals(List.of("ok", "bad"), bullets());
        send("playBulletSensitiveState", "{state:false,content:'bad',message:'含有敏感词'}");
        assertEquals(List.of("ok"), bullets());
        assertEquals("含有敏感词", ShadowToast.getTextOfLatestToast());

        // an empty input only closes the bar
        String before = shadowOf(webView).getLastLoadedUrl();
        player.findViewById(R.id.vertical_barrage).performClick();
        player.findViewById(R.id.vertical_send_barrage).performClick();
        assertEquals(before, shadowOf(webView).getLastLoadedUrl());
        assertEquals(View.GONE, player.findViewById(R.id.vertical_barrage_input).getVisibility());
    }

    @Test
    public void commentButtonAsksThePageWhichOpensThePanelUpdatesTheCountAndATapOutsideClosesIt() throws Exception {
        config("{likesNumber:'1',discussNumber:'1'}");
        // The comment button only asks the page; the panel opens when the page answers with
        // commentEventListener and a commentUrl.
        player.findViewById(R.id.vertical_comment).performClick();
        assertEquals("{\"type\":\"commentEventListenerEvent\"}", page().toString());

        send("commentEventListener", "{commentUrl:'http://127.0.0.1/comment'}");
        WebView panel = find(player, WebView.class);
        // The panel is a WebView added inside the player that loads the given URL, and
        // isShowCommentPopup marks it as open.
        assertEquals("http://127.0.0.1/comment", shadowOf(panel).getLastLoadedUrl());
        assertTrue(BaseConstants.isShowCommentPopup);
        send("commentNumberEventListener", "{commentNumber:'12345'}");
        // 12345 shows as 1.2 in wan.
        assertEquals("1.2万", text(R.id.vertical_comment_number));

        // A tap on the player's root removes the panel, clears the flag and tells the page
        // closeComment true.
        player.findViewById(R.id.vertical_root).performClick();
        assertNull(find(player, WebView.class));
        assertFalse(BaseConstants.isShowCommentPopup);
        assertEquals("{\"type\":\"commentNumberEventListenerEvent\",\"message\":{\"closeComment\":true}}", page().toString());
    }

    @Test
    public void anArchivedVideoMayBeDraggedPastTheFurthestPointWatched() throws Exception {
        SeekBar seek = player.findViewById(R.id.player_seek);
        SeekBar.OnSeekBarChangeListener listener = shadowOf(seek).getOnSeekBarChangeListener();
        // onStopTrackingTouch is called by hand because setProgress alone does not end a drag.
        seek.setProgress(30000);
        listener.onStopTrackingTouch(seek);
        idle(0);
        // With seeking forward forbidden and nothing watched yet, a drag to 30000 ms is refused
        // and playback stays near the start.
        assertTrue(player.getCurrentPosition() < 1000);

        // isArchive 1 lifts that limit, so the same drag lands at 30000.
        config("{isArchive:'1',likesNumber:'1',discussNumber:'1'}");
        seek.setProgress(30000);
        listener.onStopTrackingTouch(seek);
        idle(0);
        assertEquals(30000, player.getCurrentPosition());
    }
}
