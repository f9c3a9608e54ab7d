/*
 * Helpers shared by the vertical playlist tests, on top of SingleTestBase. A @Before resets the
 * static playlist state in BaseConstants and the Tools listener. item and open build the
 * openPlayer message, find searches the container depth-first, and swipeUp sends a synthetic drag.
 * Tests call open before play, since play names an item id the opened playlist must hold.
 */
package com.jalnorio.wtyvideoplayerkit;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.jalnorio.webkit.baselib.constant.BaseConstants;
import com.jalnorio.wtyvideoplayerkit.utils.Tools;
import com.jalnorio.wtyvideoplayerkit.widget.VerticalViewPager2;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;

import java.util.Arrays;

/**
 * The vertical playlist tests' common part: a playlist of items in one section, opened and played
 * through the page bridge, views found anywhere under the player container, and a finger drag.
 */
abstract class VerticalTestBase extends SingleTestBase {
    @Before
    public void resetPlaylist() {
        // These statics outlive a test, so each goes back to its starting value here. Otherwise
        // one test's full-screen mode, pager position or pause would carry into the next playlist.
        BaseConstants.viewPagerPosition = -1;
        BaseConstants.isVerticalFull = false;
        BaseConstants.currentItemId = "";
        BaseConstants.allowLearn = "";
        BaseConstants.isPaused = false;
        BaseConstants.continueStudyDialogIsShow = false;
        Tools.getInstance().listener = null;
    }

    /** A video item open to everyone (status 1) playing url. */
    static JSONObject item(String id, String url) throws Exception {
        // Every item is unlocked (status 1) with video_begin_end "1". Tests that need a lock or
        // another type overwrite those keys on the returned object.
        return new JSONObject().put("itemId", id).put("itemName", "name " + id).put("itemType", "video").put("status", 1)
                .put("resInfo", new JSONObject().put("videoInfo", new JSONObject().put("videoUrl", url))
                        .put("videoConfig", new JSONObject().put("video_begin_end", "1")));
    }

    /** openPlayer with the items in one section; options holds the other openPlayer keys and may carry courseAdVideo. */
    void open(String options, JSONObject... items) throws Exception {
        // options must be a JSON object string, for example "{}" or "{userStatus:false}".
        JSONObject message = new JSONObject(options);
        // The playlist is one section named S1 holding every item in the given order, so an item's
        // index matches its position among the arguments.
        JSONObject list = new JSONObject().put("itemList", new JSONArray().put(new JSONObject().put("itemName", "S1")
                        .put("itemList", new JSONArray(Arrays.asList(items)))))
                .put("skipStatusMap", new JSONObject().put("beginStatus", "1").put("endStatus", "1"))
                .putOpt("courseAdVideo", message.remove("courseAdVideo"));
        // type is always set to "video", overriding any type in options, and playList travels as a
        // string, not a nested object.
        send("openPlayer", message.put("type", "video").put("playList", list.toString()).toString());
    }

    void play(String itemId) throws Exception {
        send("playTheVideoAtIndexPath", new JSONObject().put("itemId", itemId).toString());
    }

    /** The first view of that type (or a subclass) under the player container. */
    <T extends View> T find(Class<T> type) {
        return find(container, type);
    }

    /**
     * A pre-order search: the view itself is tested first, then each child in index order. The
     * first match wins, and null comes back when no view under it has the type.
     */
    static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A finger drawn upwards over three quarters of the pager, as a person turns to the next page. */
    static void swipeUp(VerticalViewPager2 pager) {
        float x = pager.getWidth() / 2f;
        // Each y is a fraction of the height, running from 0.9 down to 0.15, a travel of 0.75.
        // With a height of 800 the points are 720, 480, 240 and 120.
        float[] ys = {pager.getHeight() * 0.9f, pager.getHeight() * 0.6f, pager.getHeight() * 0.3f, pager.getHeight() * 0.15f};
        long down = SystemClock.uptimeMillis();
        for (int i = 0; i < ys.length; i++) {
            // The first point is the press, the last the release, and those between are moves.
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == ys.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            // All events share one down time and are spaced 20 ms apart, so the whole drag lasts
            // 60 ms.
            MotionEvent event = MotionEvent.obtain(down, down + i * 20, action, x, ys[i], 0);
            pager.dispatchTouchEvent(event);
            // The event is recycled only after dispatch has returned.
            event.recycle();
        }
    }
}
