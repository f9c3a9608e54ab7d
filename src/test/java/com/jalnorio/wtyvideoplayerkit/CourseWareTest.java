/*
 * Robolectric tests that drive the player through ThreeTestBase's send, open and play calls, then
 * inspect the CourseWareView found by child. They check the URL its WebView last loaded, its buy
 * and back buttons, and its layout params before and after a configuration change.
 */
package com.jalnorio.wtyvideoplayerkit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.jalnorio.webkit.baselib.utils.AndroidLiuHaiUtils;
import com.jalnorio.webkit.baselib.utils.DisplayUtils;
import com.jalnorio.wtyvideoplayerkit.mediaplayer.videovertical.CourseWareView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Courseware items: CourseWareView shows its courseware page (domainUrl + the item's
 * course-ware path, domainUrl set to this machine by setRecord), hides the buy panel, and its buy
 * and back buttons call their callbacks; each courseware item gets its own page; rotation resizes it.
 */
@RunWith(RobolectricTestRunner.class)
public class CourseWareTest extends ThreeTestBase {
    static String loaded(CourseWareView view) {
        return shadowOf((WebView) view.findViewById(R.id.webview)).getLastLoadedUrl();
    }

    @Test
    public void aCoursewareItemShowsItsPageAndItsButtonsCallBack() throws Exception {
        // setRecord is sent before open, so domainUrl is known when the first item is shown.
        send("setRecord", "{domainUrl:'http://127.0.0.1/cw/'}");
        open("k1", item("k1", "courseware", "", "", ""), item("k2", "courseware", "", "", ""));
        CourseWareView view = child(CourseWareView.class);
        assertEquals("http://127.0.0.1/cw/k1/index.html", loaded(view));
        assertEquals(View.GONE, view.findViewById(R.id.rl_tobuy).getVisibility());

        // The listener is registered before the tap, so the buy click sends the purchase event
        // object to the page.
        send("learnPurchaseEventListener", null);
        view.findViewById(R.id.button_buy).performClick();
        assertEquals("{\"type\":\"learnPurchaseEventListenerEvent\"}", page().toString());

        // the next courseware item replaces the view with one showing its own page
        play("k2");
        CourseWareView next = child(CourseWareView.class);
        assertEquals("http://127.0.0.1/cw/k2/index.html", loaded(next));
        // After the switch a single fragment remains.
        assertEquals(1, activity.getFragmentManager().getFragments().size());

        next.findViewById(R.id.fixed_back_to).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void rotationStretchesItToTheScreenAndBackTo16By9() throws Exception {
        send("setRecord", "{domainUrl:'http://127.0.0.1/cw/'}");
        open("k1", item("k1", "courseware", "", "", ""));
        CourseWareView view = child(CourseWareView.class);

        // After switching to landscape, idle(1000) lets any delayed resize run before the params
        // are read.
        RuntimeEnvironment.setQualifiers("+land");
        controller.configurationChange();
        idle(1000);
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        assertEquals(DisplayUtils.getInstance(activity).getDpiW(activity), lp.width);
        assertEquals(DisplayUtils.getInstance(activity).getDpiH(activity), lp.height);
        assertEquals(0, lp.topMargin);

        RuntimeEnvironment.setQualifiers("+port");
        controller.configurationChange();
        idle(0);
        lp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, lp.width);
        // Portrait height is the width times 9 over 16 in integer division; for example, 1080
        // pixels gives 9720 / 16 = 607.
        assertEquals(Resources.getSystem().getDisplayMetrics().widthPixels * 9 / 16, lp.height);
        assertEquals(AndroidLiuHaiUtils.getStatusBarHeight(activity), lp.topMargin);
    }
}
