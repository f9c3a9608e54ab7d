/*
 * Runs the module end to end as a host would, printing at each step. The module gets its instance
 * before openCourseSpaceURL because it starts the page from that host Activity, which is where the
 * started intent is read back. When -Dlink is not given, the link falls back to a local address.
 */
package com.jalnorio.wtyvideoplayerkit;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import io.dcloud.feature.uniapp.UniSDKInstance;

/**
 * The start: plays the uni-app host's part. It gives the module its instance with an Activity,
 * opens the course space with the link given as -Dlink, prints what opened, and when the course
 * space is left hands its result back to the module as the host does, printing what the callback
 * receives. Run: mvn -q test -Dtest=HostExample -Dlink=URL
 */
@RunWith(RobolectricTestRunner.class)
public class HostExample {

    @Test
    public void run() throws Exception {
        String link = System.getProperty("link", "http://127.0.0.1:8080/learnspace/normal/h5_index");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        DCVideoPlayerModule module = new DCVideoPlayerModule();
        module.mUniSDKInstance = new UniSDKInstance(host);
        JSONObject options = new JSONObject();
        options.put("url", link);
        module.openCourseSpaceURL(options, data -> System.out.println("callback received: " + data));

        // Robolectric records an activity started for a result instead of launching it; the page
        // class is loaded by reflection from the intent's component name and built with that same
        // intent.
        ShadowActivity.IntentForResult opened = shadowOf(host).getNextStartedActivityForResult();
        @SuppressWarnings("unchecked")
        Class<? extends Activity> pageClass =
                (Class<? extends Activity>) Class.forName(opened.intent.getComponent().getClassName());
        Activity page = Robolectric.buildActivity(pageClass, opened.intent).setup().get();
        System.out.println("opened: " + page.getClass().getName() + " link=" + opened.intent.getStringExtra("link")
                + " (request " + opened.requestCode + ")");

        // Finishing lets the shadow report the result code and intent the page set, which go to
        // the module with the original request code, as a host forwards them.
        page.finish();
        ShadowActivity shadowPage = shadowOf(page);
        module.onActivityResult(opened.requestCode, shadowPage.getResultCode(), shadowPage.getResultIntent());
    }
}
