/*
 * Robolectric tests for the course space flow. DCVideoPlayerModule.openCourseSpaceURL starts
 * LearnSpaceAc for result with request code 10011, and LearnSpaceAc loads the link in its WebView.
 * Pages answer through JsBridge.sendDataToAPP JSON messages: closeWin finishes the page, openWin
 * starts FeedBackAc, CompositeActivity or CommonModuleAc, and setAppAttr writes shared colour and
 * app-code statics. Other tests call the WebView's recorded WebViewClient and WebChromeClient
 * directly to check the back controls, file chooser results and permission requests. Config
 * statics are shared across tests, so reset clears them first, and open builds a fresh host and
 * module each time.
 */
package com.jalnorio.wtyvideoplayerkit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alibaba.fastjson.JSONObject;
import com.jalnorio.webkit.baselib.constant.BaseConstants;
import com.jalnorio.webkit.wtymainframekit.config.ConstantConfig;
import com.jalnorio.webkit.wtymainframekit.utils.WebViewFileUtils;
import com.jalnorio.wtyvideoplayerkit.activity.CommonModuleAc;
import com.jalnorio.wtyvideoplayerkit.activity.CompositeActivity;
import com.jalnorio.wtyvideoplayerkit.activity.FeedBackAc;
import com.jalnorio.wtyvideoplayerkit.activity.LearnSpaceAc;
import com.jalnorio.wtyvideoplayerkit.quantity.VideoConfig;
import com.jalnorio.wtyvideoplayerkit.utils.SharedPreferencesUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import io.dcloud.feature.uniapp.UniSDKInstance;

@RunWith(RobolectricTestRunner.class)
public class CourseSpaceTest {
    /**
     * Uses the same host that reset puts in LEARN_HOST_STRING, and a learnspace/normal/h5_index
     * path that onPageFinished treats as an index page.
     */
    private static final String INDEX = "http://127.0.0.1/learnspace/normal/h5_index";
    /**
     * Every object the module hands to its JS callback is appended here through callbacks::add;
     * JUnit builds a new test instance per method, so it starts empty in each test.
     */
    private final List<Object> callbacks = new ArrayList<>();
    /**
     * Kept after open so a test can later feed activity results back into the same module.
     */
    private DCVideoPlayerModule module;

    @Before
    public void reset() {
        ConstantConfig.LEARN_HOST_STRING = "127.0.0.1";
        // Emptied so tests can prove setAppAttr wrote these values, or that a malformed message
        // left the theme colour at "".
        ConstantConfig.THEMECOLOR_STRING = "";
        BaseConstants.THEMECOLOR_STRING = "";
        // Cleared so a callback stored by an earlier test cannot receive this test's results.
        DCVideoPlayerModule.jsCallback = null;
    }

    /** 宿主打开课程空间，返回打开的 LearnSpaceAc（加载 link） */
    private LearnSpaceAc open(String link) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        module = new DCVideoPlayerModule();
        module.mUniSDKInstance = new UniSDKInstance(host);
        JSONObject args = new JSONObject();
        args.put("url", link);
        module.openCourseSpaceURL(args, callbacks::add);
        // The module must start LearnSpaceAc for result with code 10011; building the page from
        // that same intent gives it exactly the extras the module set.
        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(10011, started.requestCode);
        assertEquals(LearnSpaceAc.class.getName(), started.intent.getComponent().getClassName());
        shadowOf(host).clearNextStartedActivities();
        // setup runs create, start and resume, so the WebView has already been asked to load the
        // link.
        return Robolectric.buildActivity(LearnSpaceAc.class, started.intent).setup().get();
    }

    @Test
    public void theAppCountsAsInTheBackgroundOnlyWhileNoPageIsVisible() {
        ActivityController<Activity> host = Robolectric.buildActivity(Activity.class).setup();
        module = new DCVideoPlayerModule();
        module.mUniSDKInstance = new UniSDKInstance(host.get());
        JSONObject args = new JSONObject();
        args.put("url", INDEX);
        module.openCourseSpaceURL(args, callbacks::add);
        ActivityController<LearnSpaceAc> page = Robolectric.buildActivity(LearnSpaceAc.class,
                shadowOf(host.get()).getNextStartedActivityForResult().intent).setup();
        // Stopping the host while the page is still started keeps the flag true; it turns false
        // only once the page stops too, and true again when the page restarts.
        host.pause().stop();
        assertTrue(BaseConstants.isAppOnForeground);
        page.pause().stop();
        assertFalse(BaseConstants.isAppOnForeground);
        page.start();
        assertTrue(BaseConstants.isAppOnForeground);
    }

    private static WebView webView(Activity page) {
        return page.findViewById(R.id.learnspace_webview);
    }

    @Test
    public void openCourseSpaceURLOpensLearnSpaceThatLoadsTheLink() {
        WebView webView = webView(open(INDEX));
        assertEquals(INDEX, shadowOf(webView).getLastLoadedUrl());
        // The page appends this suffix to the WebView's user agent.
        assertTrue(webView.getSettings().getUserAgentString().endsWith("jalnorio-uni-app"));
    }

    @Test
    public void closeWinEndsWith10011AndTheCallbackGetsClose() {
        LearnSpaceAc page = open(INDEX);
        // JsBridge is an inner class, so it is created through the page instance; closeWin
        // finishes the page with result code 10011.
        page.new JsBridge().sendDataToAPP("{\"type\":\"closeWin\"}");
        assertTrue(page.isFinishing());
        assertEquals(10011, shadowOf(page).getResultCode());

        // A result under request code 6006 is ignored and reaches no callback; only request code
        // 10011 forwards a JSON object of type close.
        module.onActivityResult(6006, 10011, null);
        assertTrue(callbacks.isEmpty());
        module.onActivityResult(10011, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
        assertEquals("close", ((JSONObject) callbacks.get(0)).getString("type"));
    }

    @Test
    public void backRowOnIndexPagesBackArrowOnTheWeixinIndexAndATapFinishes() {
        LearnSpaceAc page = open(INDEX);
        WebView webView = webView(page);
        WebViewClient client = shadowOf(webView).getWebViewClient();
        // onPageFinished is called directly on the recorded client, so no real page load is
        // needed.
        client.onPageFinished(webView, INDEX);
        assertEquals(View.VISIBLE, page.rl_back.getVisibility());
        assertEquals(View.GONE, page.iv_back.getVisibility());
        // 返回行已显示时再次进入被隐藏
        client.onPageFinished(webView, "http://127.0.0.1/learnspace/learn/weixin/normal/h5_index");
        assertEquals(View.GONE, page.rl_back.getVisibility());
        assertEquals(View.VISIBLE, page.iv_back.getVisibility());
        // The second index URL swaps the controls (row hidden, arrow shown), and any other URL
        // hides both.
        client.onPageFinished(webView, "http://127.0.0.1/learnspace/learn/other");
        assertEquals(View.GONE, page.rl_back.getVisibility());
        assertEquals(View.GONE, page.iv_back.getVisibility());

        page.iv_back.performClick();
        assertTrue(page.isFinishing());
        // The first page is already finishing, so a fresh page checks that the row tap also
        // finishes.
        LearnSpaceAc other = open(INDEX);
        other.rl_back.performClick();
        assertTrue(other.isFinishing());
    }

    /** 网页 openWin：返回打开的页面 */
    private static Intent openWin(LearnSpaceAc page, String link) {
        // The link goes in the message field; getNextStartedActivity removes the intent it
        // returns, so each call sees only the newest start.
        JSONObject message = new JSONObject();
        message.put("type", "openWin");
        message.put("message", link);
        page.new JsBridge().sendDataToAPP(message.toJSONString());
        return shadowOf(page).getNextStartedActivity();
    }

    @Test
    public void openWinOpensThePageForTheLink() {
        LearnSpaceAc page = open(INDEX);
        // Set so the flag can be checked on the started intents as the isNavigationBarExist extra.
        page.hasDaoHang = true;
        String feedBack = "http://127.0.0.1/feed-back/index.html";
        // Feed-back and exam-module links both go to FeedBackAc, with the link passed as the link
        // extra.
        Intent it = openWin(page, feedBack);
        assertEquals(FeedBackAc.class.getName(), it.getComponent().getClassName());
        assertEquals(feedBack, it.getStringExtra("link"));
        it = openWin(page, "http://127.0.0.1/exam-module/list");
        assertEquals(FeedBackAc.class.getName(), it.getComponent().getClassName());

        String video = "http://127.0.0.1/learnspace/video_index?id=1";
        it = openWin(page, video);
        assertEquals(CompositeActivity.class.getName(), it.getComponent().getClassName());
        assertEquals(video, it.getStringExtra("link"));
        assertTrue(it.getBooleanExtra("isNavigationBarExist", false));
        // Only the video link is started for result, under request code 6006, which the last test
        // answers.
        assertEquals(6006, shadowOf(page).getNextStartedActivityForResult().requestCode);

        String discuss = "http://127.0.0.1/discuss/mobile.html#/signatureEntrance"
                + "?subjectTitle=%E8%AF%BE%E7%A8%8B%E7%AD%94%E7%96%91";
        // The discuss and notice links both open CommonModuleAc with the navigation flag and link
        // extras.
        it = openWin(page, discuss);
        assertEquals(CommonModuleAc.class.getName(), it.getComponent().getClassName());
        assertTrue(it.getBooleanExtra("isNavigationBarExist", false));
        it = openWin(page, "http://127.0.0.1/notice/list");
        assertEquals(CommonModuleAc.class.getName(), it.getComponent().getClassName());
        assertEquals("http://127.0.0.1/notice/list", it.getStringExtra("link"));
    }

    @Test
    public void emptyMalformedOrUnknownMessagesChangeNothing() {
        LearnSpaceAc page = open(INDEX);
        // Its started intent is consumed here, so the null at the end shows that none of the bad
        // messages started anything.
        openWin(page, "http://127.0.0.1/notice/list");
        LearnSpaceAc.JsBridge bridge = page.new JsBridge();
        // These cover an empty, a null and a non-JSON string, a missing type, openWin with no or
        // empty message, an unknown type, and setAppAttr with unparsable content; none may throw,
        // start, finish or set the theme colour.
        bridge.sendDataToAPP("");
        bridge.sendDataToAPP(null);
        bridge.sendDataToAPP("not json");
        bridge.sendDataToAPP("{\"message\":\"http://127.0.0.1/a\"}");
        bridge.sendDataToAPP("{\"type\":\"openWin\"}");
        bridge.sendDataToAPP("{\"type\":\"openWin\",\"message\":\"\"}");
        bridge.sendDataToAPP("{\"type\":\"other\",\"message\":\"http://127.0.0.1/a\"}");
        bridge.sendDataToAPP("{\"type\":\"setAppAttr\",\"message\":\"{bad\"}");
        assertNull(shadowOf(page).getNextStartedActivity());
        assertFalse(page.isFinishing());
        assertEquals("", ConstantConfig.THEMECOLOR_STRING);
    }

    @Test
    public void openedWebPagesLoadTheLinkAndCloseWinFinishesThem() throws Exception {
        LearnSpaceAc page = open(INDEX);
        for (String link : new String[]{"http://127.0.0.1/feed-back/", "http://127.0.0.1/notice/"}) {
            Intent it = openWin(page, link);
            Class<? extends CommonModuleAc> type =
                    Class.forName(it.getComponent().getClassName()).asSubclass(CommonModuleAc.class);
            CommonModuleAc opened = Robolectric.buildActivity(type, it).setup().get();
            assertEquals(link, shadowOf(webView(opened)).getLastLoadedUrl());
            // Non-JSON and unknown messages leave the opened page running; only closeWin finishes
            // it.
            opened.new JsBridge().sendDataToAPP("not json");
            opened.new JsBridge().sendDataToAPP("{\"type\":\"other\"}");
            assertFalse(opened.isFinishing());
            opened.new JsBridge().sendDataToAPP("{\"type\":\"closeWin\"}");
            assertTrue(opened.isFinishing());
        }
    }

    @Test
    public void setAppAttrStoresTheColoursAndAppCode() {
        LearnSpaceAc page = open(INDEX);
        // The message value is itself escaped JSON; its themeColor is copied to ConstantConfig,
        // BaseConstants, VideoConfig and the THEMECOLOR preference, and textColor to both
        // navigation colour fields.
        page.new JsBridge().sendDataToAPP("{\"type\":\"setAppAttr\",\"message\":\"{\\\"settingColor\\\":\\\"#111111\\\","
                + "\\\"themeColor\\\":\\\"#222222\\\",\\\"textColor\\\":\\\"#333333\\\",\\\"appCode\\\":\\\"app9\\\"}\"}");
        assertEquals("#111111", ConstantConfig.Setting_color);
        assertEquals("#222222", ConstantConfig.THEMECOLOR_STRING);
        assertEquals("#333333", ConstantConfig.NAVATTRIBUTE_COLOR_STRING);
        assertEquals("app9", ConstantConfig.APPCODE_STRING);
        assertEquals("#222222", BaseConstants.THEMECOLOR_STRING);
        assertEquals("#333333", BaseConstants.NAVATTRIBUTE_COLOR_STRING);
        assertEquals("#222222", VideoConfig.THEMECOLOR_STRING);
        assertEquals("#222222", SharedPreferencesUtil.getStringData(page, "THEMECOLOR", ""));
    }

    /**
     * Holds the last value the page passed to the file chooser callback.
     */
    private static Uri[] received;

    /** 网页调起文件选择，返回选择器 */
    private static ShadowActivity.IntentForResult showFileChooser(LearnSpaceAc page) {
        WebChromeClient chrome = shadowOf(webView(page)).getWebChromeClient();
        ValueCallback<Uri[]> callback = uris -> received = uris;
        // The file chooser params are null, so the page builds its chooser without them.
        chrome.onShowFileChooser(webView(page), callback, null);
        ShadowActivity.IntentForResult chooser = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CHOOSER, chooser.intent.getAction());
        Intent pick = chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // Reset after the chooser opens, so a later null proves the page passed null rather than
        // never calling back.
        received = new Uri[0];
        return chooser;
    }

    @Test
    public void cameraPhotoGoesBackCompressed() throws Exception {
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.example.camera";
        camera.activityInfo.name = "com.example.camera.Capture";
        LearnSpaceAc page = open(INDEX);
        // Registering an activity for ACTION_IMAGE_CAPTURE lets the page find a camera and add a
        // capture intent to the chooser's initial intents.
        shadowOf(page.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        ShadowActivity.IntentForResult chooser = showFileChooser(page);
        Parcelable[] initial = chooser.intent.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS);
        assertEquals(1, initial.length);
        Uri output = ((Intent) initial[0]).getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        File photo = new File(output.getPath());
        // The page creates the output file before the camera runs.
        assertTrue(photo.exists());
        // 相机把照片写入给定的文件
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(2000, 1000, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }

        // RESULT_OK with null data is read as a camera result, and the photo comes back at
        // compressPath scaled from 2000 by 1000 to 1000 by 500, keeping its 2:1 shape.
        shadowOf(page).receiveResult(chooser.intent, Activity.RESULT_OK, null);
        assertEquals(WebViewFileUtils.compressPath, received[0].getPath());
        Bitmap compressed = BitmapFactory.decodeFile(received[0].getPath());
        assertEquals(1000, compressed.getWidth());
        assertEquals(500, compressed.getHeight());
        // 相机返回不带数据的 intent 时也交回照片
        chooser = showFileChooser(page);
        output = ((Intent) chooser.intent.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS)[0]).getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (FileOutputStream out = new FileOutputStream(output.getPath())) {
            Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // An empty intent also counts as a camera result; this 200-wide photo comes back at its
        // own width of 200.
        shadowOf(page).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent());
        assertEquals(200, BitmapFactory.decodeFile(received[0].getPath()).getWidth());
    }

    /** 网页请求相机或麦克风，返回是否授权 */
    private static boolean permission(LearnSpaceAc page, String origin) {
        // Index 0 is set by grant and index 1 by deny, and the assertion below requires exactly
        // one of them.
        boolean[] granted = new boolean[2];
        shadowOf(webView(page)).getWebChromeClient().onPermissionRequest(new PermissionRequest() {
            @Override public Uri getOrigin() { return Uri.parse(origin); }
            @Override public String[] getResources() { return new String[]{RESOURCE_VIDEO_CAPTURE}; }
            @Override public void grant(String[] resources) { granted[0] = true; }
            @Override public void deny() { granted[1] = true; }
        });
        assertTrue(granted[0] != granted[1]);
        return granted[0];
    }

    @Test
    public void onlyTheLinksOriginGetsTheCamera() {
        LearnSpaceAc page = open(INDEX);
        // Only an origin with the link's scheme and host is granted: another host, or https on the
        // same host, is denied.
        assertTrue(permission(page, "http://127.0.0.1/"));
        assertFalse(permission(page, "http://example.com/"));
        assertFalse(permission(page, "https://127.0.0.1/"));
    }

    @Test
    public void galleryPickGoesBackAndCancelGivesNull() {
        LearnSpaceAc page = open(INDEX);
        ShadowActivity.IntentForResult chooser = showFileChooser(page);
        Uri picked = Uri.parse("content://media/external/images/media/7");
        // A picked content URI is passed to the callback unchanged.
        shadowOf(page).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(picked));
        assertEquals(picked, received[0]);

        chooser = showFileChooser(page);
        // A cancel with no data gives the callback null.
        shadowOf(page).receiveResult(chooser.intent, Activity.RESULT_CANCELED, null);
        assertNull(received);
    }

    @Test
    public void videoPageResult6006SelectsTheItemInThePage() {
        LearnSpaceAc page = open(INDEX);
        Intent video = openWin(page, "http://127.0.0.1/learnspace/video_index");
        // Result code 6006 with an itemId extra makes the page load a receiveAPPData javascript
        // URL carrying selectIndexVideo and that id.
        shadowOf(page).receiveResult(video, 6006, new Intent().putExtra("itemId", "item-7"));
        assertEquals("javascript:receiveAPPData({\"type\":\"selectIndexVideo\",\"message\":\"item-7\"})",
                shadowOf(webView(page)).getLastLoadedUrl());
    }
}
