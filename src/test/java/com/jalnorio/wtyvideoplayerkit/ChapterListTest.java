/*
 * Robolectric tests that put a RecyclerView in a bare activity, fill it through RecyclerAdapter
 * with MobileOS groups of VerticalVideoItemModel items, lay it out at a fixed size, and read back
 * what each bound holder shows. Binding reads static BaseConstants state: open groups, current
 * item id, user status, theme colour and the pending completion lists. setUp therefore resets that
 * state before every test, and each test sets what it needs before calling show. Taps are
 * simulated with performClick and followed by layout, so the adapter's new item count reaches the
 * holders before they are looked up by position.
 */
package com.jalnorio.wtyvideoplayerkit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalnorio.webkit.baselib.constant.BaseConstants;
import com.jalnorio.webkit.baselib.constant.ChapterGroupModel;
import com.jalnorio.wtyvideoplayerkit.mediaplayer.model.VerticalVideoItemModel;
import com.jalnorio.wtyvideoplayerkit.mediaplayer.videovertical.expendable.MobileOS;
import com.jalnorio.wtyvideoplayerkit.mediaplayer.videovertical.expendable.PhoneViewHolder;
import com.jalnorio.wtyvideoplayerkit.mediaplayer.videovertical.expendable.RecyclerAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

/** The chapter list as RecyclerAdapter binds OSViewHolder and PhoneViewHolder. */
@RunWith(RobolectricTestRunner.class)
public class ChapterListTest {
    /**
     * Recreated in setUp, so holders from one test never carry over to the next.
     */
    private RecyclerView list;
    /**
     * One-element array so the click lambda in show can record the last item it received, which a
     * local variable could not do.
     */
    private final VerticalVideoItemModel[] selected = new VerticalVideoItemModel[1];

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // BaseConstants fields are static and outlive a single test, so every field the adapter
        // reads is set here explicitly.
        BaseConstants.mainActivity = activity;
        BaseConstants.userStatus = false;
        // The playing row takes its text colour from this string, so it must be a parsable colour;
        // the first test expects 0xff0e90ec from it.
        BaseConstants.THEMECOLOR_STRING = "#0e90ec";
        BaseConstants.currentItemId = "";
        // A new list rather than clear(), because the third test sets this field to null and
        // clear() would then throw on the next setUp.
        BaseConstants.chapterGroupOpenList = new ArrayList<>();
        BaseConstants.itemIdList.clear();
        BaseConstants.completeStatusList.clear();
        list = new RecyclerView(activity);
        // Without a layout manager the RecyclerView creates no holders, and every position lookup
        // would return null.
        list.setLayoutManager(new LinearLayoutManager(activity));
        activity.setContentView(list);
    }

    /**
     * The name is "name" plus the id, so the first row of a section reads "1.namea"; status,
     * completion, percent and time strings are stored as given.
     */
    private static VerticalVideoItemModel item(String id, String type, int status, String complete, String percent, String time) {
        VerticalVideoItemModel m = new VerticalVideoItemModel();
        m.setItemId(id);
        m.setItemName("name" + id);
        m.setType(type);
        m.setStatus(status);
        m.setCompleteStatus(complete);
        m.setLearnPercent(percent);
        m.setResTotalTime(time);
        return m;
    }

    /**
     * Attaches the adapter and lays out at once, so holders exist before any assertion; the
     * listener stores the clicked item in selected.
     */
    private RecyclerAdapter show(MobileOS... groups) {
        RecyclerAdapter adapter = new RecyclerAdapter(Arrays.asList(groups));
        adapter.setOnItemClickListener(item -> selected[0] = item);
        list.setAdapter(adapter);
        layout();
        return adapter;
    }

    private void layout() {
        // Exact 1080 by 4000 specs make the list tall enough for every row these tests use;
        // findViewHolderForAdapterPosition returns null for rows that were never laid out.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
    }

    private PhoneViewHolder row(int position) {
        // The cast holds only for item rows; group header positions hold a different holder type.
        return (PhoneViewHolder) list.findViewHolderForAdapterPosition(position);
    }

    private static String text(RecyclerView.ViewHolder holder, int id) {
        // Throws if the holder has no TextView with that id.
        return ((TextView) holder.itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void rowsShowNumberDurationLockProgressCompletionAndPlayingItem() {
        // Only Section 1 is listed as open, so only its items are expanded.
        BaseConstants.chapterGroupOpenList.add(new ChapterGroupModel("Section 1", true, false));
        BaseConstants.currentItemId = "d";
        RecyclerAdapter adapter = show(
                new MobileOS("Section 1", Arrays.asList(
                        item("a", "video", 1, "incomplete", "40", "00:12:30"),
                        item("b", "audio", 0, "incomplete", "0", ""),
                        item("c", "courseware", 1, "completed", "100", "0"),
                        item("d", "video_video", 1, "incomplete", "10", "00:01:00"))),
                new MobileOS("Section 2", Arrays.asList(item("e", "video", 1, "incomplete", "0", ""))));

        // 6 is 2 group rows plus the 4 items of open Section 1: position 0 is its header, 1 to 4
        // are a to d, 5 is Section 2, and Section 2's item is not counted.
        assertEquals(6, adapter.getItemCount());
        assertEquals("Section 1", text(list.findViewHolderForAdapterPosition(0), R.id.mobile_os));
        assertEquals("Section 2", text(list.findViewHolderForAdapterPosition(5), R.id.mobile_os));

        PhoneViewHolder a = row(1);
        // The name gets the item's 1-based index within its section and a dot as a prefix.
        assertEquals("1.namea", a.section_name.getText().toString());
        assertEquals("00:12:30", a.section_time.getText().toString());
        assertEquals(View.VISIBLE, a.progressBarView.getVisibility());
        assertEquals(40, a.progressBarView.getProgress());
        assertEquals(View.GONE, a.iv_buy_lock.getVisibility());

        PhoneViewHolder b = row(2);
        assertEquals("2.nameb", b.section_name.getText().toString());
        // An empty resTotalTime shows the placeholder instead of a time.
        assertEquals("--:--:--", b.section_time.getText().toString());
        // b is the only item with status 0, and userStatus is false, so its row shows the lock and
        // hides progress.
        assertEquals(View.VISIBLE, b.iv_buy_lock.getVisibility());
        assertEquals(View.GONE, b.progressBarView.getVisibility());

        PhoneViewHolder c = row(3);
        // INVISIBLE rather than GONE, so the completed row keeps the time's space while showing
        // the static completion icon.
        assertEquals(View.INVISIBLE, c.section_time.getVisibility());
        assertEquals(View.VISIBLE, c.iv_study_status.getVisibility());
        assertEquals(R.mipmap.studycomplete, shadowOf(c.iv_study_status.getDrawable()).getCreatedFromResId());
        assertFalse(c.iv_study_status.isAnimating());

        // d matches currentItemId, so it is the playing row: animated icon, theme-coloured name,
        // no progress bar.
        PhoneViewHolder d = row(4);
        assertEquals(View.INVISIBLE, d.section_time.getVisibility());
        assertEquals(View.VISIBLE, d.iv_study_status.getVisibility());
        assertTrue(d.iv_study_status.isAnimating());
        assertEquals(0xff0e90ec, d.section_name.getCurrentTextColor());
        assertEquals(View.GONE, d.progressBarView.getVisibility());
        // Binding the playing row records its adapter position, 4, in the shared clickPosition.
        assertEquals(4, BaseConstants.clickPosition);

        // row a reused for another item within 500 ms: a's pending "completed" update stays off it
        BaseConstants.itemIdList.add("a");
        BaseConstants.completeStatusList.add("completed");
        a.onBind(a, item("x", "video", 1, "incomplete", "20", ""), null, 0);
        // Advancing the main looper 500 ms runs anything posted with that delay, so the assertion
        // sees its outcome.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(View.VISIBLE, a.progressBarView.getVisibility());
    }

    @Test
    public void playingItemFallsBackToGreenAndEveryThemeColourHasItsAnimation() {
        BaseConstants.chapterGroupOpenList.add(new ChapterGroupModel("S", true, false));
        BaseConstants.currentItemId = "a";
        // An eight-digit ARGB string; the name takes it whole, and the time takes the same RGB
        // with alpha 0x50.
        BaseConstants.THEMECOLOR_STRING = "#ff21c761";
        RecyclerAdapter adapter = show(new MobileOS("S", Arrays.asList(item("a", "video", 1, "incomplete", "5", "00:00:09"))));

        assertEquals(0xff21c761, row(1).section_name.getCurrentTextColor());
        assertEquals(0x5021c761, row(1).section_time.getCurrentTextColor());
        assertTrue(row(1).iv_study_status.isAnimating());

        // Each pass sets another theme colour and rebinds through notifyDataSetChanged and layout;
        // the colour is the assertion message, so a failure names it.
        for (String colour : new String[]{"#0e90ec", "#12a197", "#509bfb", "#bd1a2d", "#f01400"}) {
            BaseConstants.THEMECOLOR_STRING = colour;
            adapter.notifyDataSetChanged();
            layout();
            assertTrue(colour, row(1).iv_study_status.isAnimating());
        }
    }

    @Test
    public void groupTapOpensAndClosesTheSectionAndItemTapSelectsTheItem() {
        BaseConstants.chapterGroupOpenList = null; // as CompositeActivity.onDestroy leaves it
        VerticalVideoItemModel second = item("b", "video", 1, "incomplete", "0", "");
        RecyclerAdapter adapter = show(
                new MobileOS("S1", Arrays.asList(item("a", "video", 1, "incomplete", "0", ""), second)),
                new MobileOS("S2", Arrays.asList(item("c", "video", 1, "incomplete", "0", ""))));
        // With no open list every group is closed, so only the two header rows count.
        assertEquals(2, adapter.getItemCount());

        // Tapping header 0 opens S1: the count becomes 4 (2 headers plus 2 items), S2 moves to
        // position 3, and a new open list holds S1.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        layout();
        assertEquals(4, adapter.getItemCount());
        assertEquals("S2", text(list.findViewHolderForAdapterPosition(3), R.id.mobile_os));
        assertEquals("S1", BaseConstants.chapterGroupOpenList.get(0).getTitle());

        row(2).itemView.performClick();
        // Position 2 is S1's second item, and the listener receives that same instance, not a
        // copy.
        assertSame(second, selected[0]);

        // A second tap closes S1: the count is back to 2, its entry leaves the open list, and
        // position 2 has no holder.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        layout();
        assertEquals(2, adapter.getItemCount());
        assertTrue(BaseConstants.chapterGroupOpenList.isEmpty());
        assertNull(list.findViewHolderForAdapterPosition(2));
    }
}
