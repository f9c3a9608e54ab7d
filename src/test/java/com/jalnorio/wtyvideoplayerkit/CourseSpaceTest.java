package com.jalnorio.wtyvideoplayerkit;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.alibaba.fastjson.JSONObject;
import com.jalnorio.wtyvideoplayerkit.activity.LearnSpaceAc;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import io.dcloud.feature.uniapp.UniSDKInstance;

@RunWith(RobolectricTestRunner.class)
public class CourseSpaceTest {

    @Test
    public void openCourseSpaceURLOpensLearnSpaceThatLoadsTheLink() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        DCVideoPlayerModule module = new DCVideoPlayerModule();
        module.mUniSDKInstance = new UniSDKInstance(host);
        JSONObject args = new JSONObject();
        args.put("url", "http://127.0.0.1/learnspace/normal/h5_index");

        module.openCourseSpaceURL(args, data -> { });

        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(10011, started.requestCode);
        assertEquals(LearnSpaceAc.class.getName(), started.intent.getComponent().getClassName());
        LearnSpaceAc learnSpace = Robolectric.buildActivity(LearnSpaceAc.class, started.intent).setup().get();
        WebView webView = learnSpace.findViewById(R.id.learnspace_webview);
        assertEquals("http://127.0.0.1/learnspace/normal/h5_index", shadowOf(webView).getLastLoadedUrl());
    }
}
