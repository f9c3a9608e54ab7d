/*
 * Drives the vertical player's chapter popup through the test base's bridge helpers.
 * openTwoSections sends an openPlayer message with a two-section playlist, play starts an item,
 * and openChapters taps the chapter button and lays out the popup's RecyclerView so its view
 * holders exist. Rows are only bound after a layout, so tap and every assertion on a holder depend
 * on a layout having run after each click that changes the list. BaseConstants statics are shared
 * across tests and are reset before each one, and the fake media for items a to d is registered
 * there so every test can play them.
 */
package com.jalnorio.wtyvideoplayerkit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalnorio.webkit.baselib.constant.BaseConstants;
import com.jalnorio.wtyvideoplayerkit.mediaplayer.videovertical.BigVideoPlayViewVertical;
import com.jalnorio.wtyvideoplayerkit.mediaplayer.videovertical.ProgressBarView;
import com.jalnorio.wtyvideoplayerkit.mediaplayer.videovertical.expendable.PhoneViewHolder;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** On the vertical player: the chapter button's list, picking an item, learn progress and records, the completion ring. */
@RunWith(RobolectricTestRunner.class)
public class ExtrasChapterTest extends VerticalTestBase {
    /**
     * The popup's list, set by openChapters and null until then, so tap, layout and holder all
     * need openChapters to have run first.
     */
    RecyclerView list;

    @Before
    public void resetRows() {
        // These statics live on between tests in the same process; clearing them keeps one test's
        // open groups, item ids and completion states out of the next.
        BaseConstants.chapterGroupOpenList = null;
        BaseConstants.itemIdList.clear();
        BaseConstants.completeStatusList.clear();
        BaseConstants.progress = "0.0";
        // The later colour check expects 0xff12a197 on the playing row's name: this RGB with full
        // alpha.
        BaseConstants.THEMECOLOR_STRING = "#12a197";
        for (String id : new String[]{"a", "b", "c", "d"}) {
            // Each item is a 60000 ms clip; the foot-clip test seeks to 59500 to reach its end.
            media("http://127.0.0.1/v/" + id + ".mp4", 60000);
        }
    }

    /**
     * Builds one playlist item. Status 0 marks a locked row (d) and 1 an open one, and
     * resTotalTime is the duration text the row shows.
     */
    static JSONObject row(String id, int status, String complete, String percent) throws Exception {
        return item(id, "http://127.0.0.1/v/" + id + ".mp4").put("status", status).put("completeStatus", complete)
                .put("learnPercent", percent).put("resTotalTime", "00:01:00");
    }

    /** openPlayer with sections S1 (a, b) and S2 (c, locked d), for a user who has not bought the course. */
    void openTwoSections(String options) throws Exception {
        // S1 holds a (10 percent learned) and b, S2 holds c and the locked d. With both groups
        // open the flat rows are 0 S1, 1 a, 2 b, 3 S2, 4 c, 5 d.
        JSONArray sections = new JSONArray()
                .put(new JSONObject().put("itemName", "S1").put("itemList", new JSONArray().put(row("a", 1, "incomplete", "10")).put(row("b", 1, "incomplete", "0"))))
                .put(new JSONObject().put("itemName", "S2").put("itemList", new JSONArray().put(row("c", 1, "incomplete", "0")).put(row("d", 0, "incomplete", "0"))));
        // The options string is parsed first so a test can add keys such as courseAdVideo;
        // itemList and skipStatusMap are put on top of it.
        JSONObject list = new JSONObject(options).put("itemList", sections)
                .put("skipStatusMap", new JSONObject().put("beginStatus", "1").put("endStatus", "1"));
        // userStatus false is the not-bought case, which puts the lock on d.
        send("openPlayer", new JSONObject().put("type", "video").put("userStatus", false).put("playList", list.toString()).toString());
    }

    BigVideoPlayViewVertical player() {
        return find(BigVideoPlayViewVertical.class);
    }

    /** Taps the chapter button and lays out the popup's list. */
    void openChapters() {
        player().findViewById(R.id.vertical_chapter).performClick();
        // Robolectric records the latest popup shown on the application, so the chapter button
        // must have shown it synchronously.
        PopupWindow popup = shadowOf(activity.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        list = (RecyclerView) popup.getContentView();
        layout();
    }

    void layout() {
        // Fixed exact specs give the list room for all six rows; a row outside the laid-out area
        // would have no view holder and findViewHolderForAdapterPosition would return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 3000);
    }

    void tap(int position) {
        // Clicks a row, then lays out again so the rows the click inserted get view holders.
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        layout();
    }

    PhoneViewHolder holder(int position) {
        return (PhoneViewHolder) list.findViewHolderForAdapterPosition(position);
    }

    @Test
    public void chapterListShowsTheSectionsAndAPickedItemPlaysAndReachesThePage() throws Exception {
        openTwoSections("{}");
        play("a");
        openChapters();
        // Both groups start closed, so only the two section headers count.
        assertEquals(2, list.getAdapter().getItemCount());
        // Opening S1 at 0 inserts a and b at 1 and 2 and pushes S2 to 3; tapping 3 then opens S2,
        // adding c at 4 and d at 5.
        tap(0);
        tap(3);
        assertEquals("S2", ((TextView) list.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.mobile_os)).getText().toString());
        PhoneViewHolder a = holder(1);
        assertEquals("1.name a", a.section_name.getText().toString());
        // The playing item a shows an animating status icon and its name in the theme colour.
        assertTrue(a.iv_study_status.isAnimating());
        assertEquals(0xff12a197, a.section_name.getCurrentTextColor());
        assertEquals("00:01:00", holder(2).section_time.getText().toString());
        assertEquals(View.VISIBLE, holder(2).progressBarView.getVisibility());
        assertEquals(View.VISIBLE, holder(5).iv_buy_lock.getVisibility());

        // Tapping c closes the popup and tells the page indexPath 2 and itemID c; 2 is c's place
        // in the flat item list a, b, c, not its row position 4.
        tap(4);
        assertFalse(shadowOf(activity.getApplication()).getLatestPopupWindow().isShowing());
        assertEquals("{\"type\":\"indexPathEventListenerEvent\",\"message\":{\"indexPath\":2,\"itemID\":\"c\"}}", page().toString());
        // Playback of the picked item starts on the next main-looper pass.
        idle(0);
        assertEquals("c", player().getItemID());
        assertTrue(player().isPlaying());
    }

    @Test
    public void learnProgressUpdatesTheRowsWhenTheListShows() throws Exception {
        openTwoSections("{}");
        play("a");
        // Progress sent before the list is opened must still show when the rows bind.
        send("playVideoLearnProgress", "{itemID:'b',completeStatus:'completed',progress:'100'}");
        openChapters();
        tap(0);
        // Gives the row updates posted after the tap time to run.
        idle(500);
        assertEquals(View.VISIBLE, holder(2).iv_study_status.getVisibility());
        assertEquals(R.mipmap.studycomplete, shadowOf(holder(2).iv_study_status.getDrawable()).getCreatedFromResId());
        assertEquals(View.GONE, holder(2).progressBarView.getVisibility());

        send("playVideoLearnProgress", "{itemID:'c',completeStatus:'incomplete',progress:'45.6'}");
        openChapters();
        // Four rows: the reopened list keeps S1 expanded and S2 closed.
        assertEquals(4, list.getAdapter().getItemCount()); // S1 stays open
        tap(3);
        idle(500);
        // 45.6 shows as 45, the fraction dropped.
        assertEquals(45, holder(4).progressBarView.getProgress());
        assertEquals(View.VISIBLE, holder(4).progressBarView.getVisibility());
        // the completed b keeps its state on the next bind, a locked item stays locked
        assertEquals(View.VISIBLE, holder(2).iv_study_status.getVisibility());
        // d is locked, so a completed state does not replace its lock with the study icon.
        send("playVideoLearnProgress", "{itemID:'d',completeStatus:'completed'}");
        openChapters();
        idle(500);
        assertEquals(View.VISIBLE, holder(5).iv_buy_lock.getVisibility());
        assertEquals(View.GONE, holder(5).iv_study_status.getVisibility());
    }

    @Test
    public void learnRecordShowsWhereTheItemWasLeft() throws Exception {
        openTwoSections("{}");
        play("a");
        // The data value is itself a JSON string inside the message. Item a was left at 75
        // seconds, shown as 01:15; b's record does not touch the notice for the playing item a.
        send("videoLearnRecord", new JSONObject().put("data", "{data:{records:[{itemID:'a',startTime:0,endTime:75},{itemID:'b',endTime:300}]}}").toString());
        TextView notice = player().findViewById(R.id.player_notice);
        assertEquals(View.VISIBLE, notice.getVisibility());
        assertEquals("上次学习到 01:15", notice.getText().toString());
    }

    @Test
    public void afterTheFootClipTheRingFillsAndTheNextItemPlays() throws Exception {
        // The foot clip and the short clip last 1000 ms each.
        media("http://127.0.0.1/v/foot.mp4", 1000);
        media("http://127.0.0.1/v/short.mp4", 1000);
        openTwoSections("{courseAdVideo:{endingVideo:'http://127.0.0.1/v/foot.mp4'}}");
        play("a");
        // Seeking to 59500 of a 60000 ms item leaves 500 ms, so the item ends within the first
        // idle and the foot clip follows.
        player().seekTo(59500);
        idle(1500); // the item ends, the foot clip plays to its end
        idle(1200);
        // After the foot clip the completion ring shows while a is still the current item.
        View ring = player().findViewById(R.id.vertical_completion);
        assertEquals(View.VISIBLE, ring.getVisibility());
        assertEquals("a", player().getItemID());
        idle(1500);
        // The ring fills over time before moving on; midway its progress must lie strictly between
        // 30 and 100.
        int half = ((ProgressBarView) player().findViewById(R.id.vertical_completion_progress)).getProgress();
        assertTrue(half > 30 && half < 100);
        // Once the ring is full the next item b plays and the ring hides.
        idle(2000);
        assertEquals("b", player().getItemID());
        assertTrue(player().isPlaying());
        assertEquals(View.GONE, player().findViewById(R.id.vertical_completion).getVisibility());
    }
}
