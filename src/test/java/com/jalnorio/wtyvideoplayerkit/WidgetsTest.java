/*
 * Drives the like button and the danmaku view through a BaseVerticalFragment subclass that puts
 * them in the fragment's fields. The fragment is never attached to an activity. The like test
 * reads the count, the image resource and the status strings the listener receives. The danmaku
 * test draws onto a canvas that records each text and its x, and moves the main looper's clock to
 * follow a play clock set by start, pause, resume and seekTo.
 */
package com.jalnorio.wtyvideoplayerkit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.widget.TextView;

import com.jalnorio.webkit.baselib.constant.BaseConstants;
import com.jalnorio.wtyvideoplayerkit.like.LikeButton;
import com.jalnorio.wtyvideoplayerkit.mediaplayer.videovertical.BaseVerticalFragment;
import com.jalnorio.wtyvideoplayerkit.mediaplayer.videovertical.danmaku.danmaku.model.android.DanmakuContext;
import com.jalnorio.wtyvideoplayerkit.mediaplayer.videovertical.danmaku.ui.widget.DanmakuView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** The vertical players' widgets as BaseVerticalFragment's own code drives them: the like button and the danmaku layer. */
@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {
    private Activity activity;
    /**
     * The status strings the fragment hands to like, in the order the taps sent them.
     */
    private final List<String> likes = new ArrayList<>();

    /** Binds the fragment's views as a vertical player's fragment does. */
    public static class PlayerFragment extends BaseVerticalFragment {
        /**
         * The views and the danmaku context are set before prepare and initOnClickListener, which
         * work on the fragment's fields.
         */
        void bind(LikeButton like, TextView likeNumber, DanmakuView danmaku) {
            likeButton = like;
            tvLike = likeNumber;
            danmakuView = danmaku;
            danmakuContext = new DanmakuContext();
            danmaku.prepare(parser);
            initOnClickListener();
        }

        void send(String text, int second) {
            // second is the play time in seconds at which the barrage appears.
            addBarrage(text, true, second);
        }
    }

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Each test stores a newly started Activity here, so the static never holds an earlier
        // test's activity.
        BaseConstants.mainActivity = activity;
    }

    @Test
    public void likeTapTogglesTheStateCountAndImageUntilTheListenerIsRemoved() {
        LikeButton button = new LikeButton(activity, null);
        TextView number = new TextView(activity);
        PlayerFragment fragment = new PlayerFragment();
        fragment.bind(button, number, new DanmakuView(activity, null));
        fragment.setLikeStatus(new BaseVerticalFragment.LikeStatus() {
            public void like(String status) { likes.add(status); }
            public void openComment() { }
            public void sendBarrage(String barrage, int type) { }
            public void closeComment() { }
        });
        // The count starts at "9999" with like state "0", so one tap gives "10000" and a second
        // tap gives "9999" again.
        fragment.setLikeAndDiscussNumber("0", "9999", "3");

        button.performClick();
        assertEquals("10000", number.getText().toString());
        assertEquals(R.mipmap.verticalvideo_likeselect, shadowOf(button.getDrawable()).getCreatedFromResId());
        button.performClick();
        assertEquals("9999", number.getText().toString());
        assertEquals(R.mipmap.verticalvideo_like, shadowOf(button.getDrawable()).getCreatedFromResId());
        // The listener heard "1" for the like and "0" for the unlike.
        assertEquals(List.of("1", "0"), likes);

        // as showRlAllowLearn does for a locked item
        button.setOnLikeListener(null);
        button.performClick();
        assertEquals("9999", number.getText().toString());
        assertEquals(R.mipmap.verticalvideo_like, shadowOf(button.getDrawable()).getCreatedFromResId());
        assertEquals(2, likes.size());
    }

    /** Records the text the view draws and where. */
    static class TextCanvas extends Canvas {
        final List<String> texts = new ArrayList<>();
        /**
         * The two lists run in parallel: lefts at index i is the x at which texts at index i was
         * drawn.
         */
        final List<Float> lefts = new ArrayList<>();

        TextCanvas() {
            // 1000 by 400 pixels, the same size the danmaku test lays the view out at.
            super(Bitmap.createBitmap(1000, 400, Bitmap.Config.ARGB_8888));
        }

        @Override
        public void drawText(String text, float x, float y, Paint paint) {
            texts.add(text);
            lefts.add(x);
        }
    }

    private static TextCanvas draw(DanmakuView view) {
        TextCanvas canvas = new TextCanvas();
        view.draw(canvas);
        return canvas;
    }

    @Test
    public void sentBarrageScrollsAcrossFromItsTimeFollowingThePlayClock() {
        DanmakuView view = new DanmakuView(activity, null);
        // The view needs a size before it can place text, and 1000 is the width the left edge is
        // checked against.
        view.layout(0, 0, 1000, 400);
        PlayerFragment fragment = new PlayerFragment();
        fragment.bind(new LikeButton(activity, null), new TextView(activity), view);
        // The play clock starts at 0 ms, so the barrage sent for second 2 is not due yet.
        view.start(0);
        fragment.send("hello", 2);

        assertTrue(draw(view).texts.isEmpty());
        // After 2.5 s the barrage has been on screen for 0.5 s, and its left edge lies inside the
        // 1000-pixel width.
        ShadowLooper.idleMainLooper(2500, TimeUnit.MILLISECONDS);
        TextCanvas shown = draw(view);
        assertEquals(List.of("hello"), shown.texts);
        float left = shown.lefts.get(0);
        assertTrue(left > 0 && left < 1000);

        view.pause();
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        // Ten seconds of looper time while paused leave the x where it was, within 0.01.
        assertEquals(left, draw(view).lefts.get(0), 0.01f);
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        view.resume();
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        // A further 500 ms still paused, then 1 s after resume, moves the text left, so it scrolls
        // from right to left.
        assertTrue(draw(view).lefts.get(0) < left);

        // Seeking to 2000 ms, its start, plus DURATION leaves nothing drawn.
        view.seekTo(2000 + DanmakuView.DURATION);
        assertTrue(draw(view).texts.isEmpty());
    }
}
