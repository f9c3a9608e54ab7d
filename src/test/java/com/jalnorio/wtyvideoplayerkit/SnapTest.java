/*
 * Drives the face-snapshot float windows of CompositeActivity through its page bridge under
 * Robolectric. Each test sends initSnap, siteSnapHint, updateLayout or closeSnap as the page would
 * and runs the main looper. It then checks three things: the windows held by the shadow window
 * manager, the views inside the FloatWindowManager singleton's display view, and the last call
 * loaded into the WebView. Static BaseConstants flags and one front camera are set before each
 * activity is built. The countdown and the frame grabbing run on timer threads, so some tests wait
 * in real time as well as on the looper clock.
 */
package com.jalnorio.wtyvideoplayerkit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalnorio.webkit.baselib.constant.BaseConstants;
import com.jalnorio.wtyvideoplayerkit.activity.CompositeActivity;
import com.jalnorio.wtyvideoplayerkit.window.floatwindow.FloatWindowManager;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.concurrent.TimeUnit;

/** Face snapshot: initSnap, siteSnapHint, updateLayout and closeSnap through the page bridge. */
@RunWith(RobolectricTestRunner.class)
public class SnapTest {
    /**
     * Kept so tearDown can take the same activity through pause, stop and destroy.
     */
    private ActivityController<CompositeActivity> controller;
    private CompositeActivity activity;
    private WebView web;

    @Before
    public void setUp() throws Exception {
        // BaseConstants fields are static and outlive a test, so they are reset before the
        // activity is built; isSnapInited false lets initSnap build the windows afresh.
        BaseConstants.isAppOnForeground = true;
        BaseConstants.isSnapInited = false;
        BaseConstants.misFaceDetectionTimerOver = false;
        // One front camera at index 0, mounted at 270 degrees; the photo test checks the picture
        // against this angle, and noCameraIsReportedToThePage clears it again to leave none.
        ShadowCamera.clearCameraInfo();
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        front.orientation = 270;
        ShadowCamera.addCameraInfo(0, front);
        // setup() takes the activity through create, start, resume and visible, so the bridge can
        // add windows right away.
        controller = Robolectric.buildActivity(CompositeActivity.class,
                new Intent().putExtra("link", "http://127.0.0.1/video_index")).setup();
        activity = controller.get();
        web = activity.findViewById(R.id.webview);
    }

    @After
    public void tearDown() {
        // nothingStartsInTheBackground leaves the flag false, so it is restored here even when
        // that test fails midway.
        BaseConstants.isAppOnForeground = true;
        controller.pause().stop().destroy();
    }

    private void send(String type, String message) throws Exception {
        // The bridge takes one JSON string holding type and message; the message text is parsed
        // into an object first, so callers pass "{}" when there is nothing to say.
        activity.new JsBridge().sendDataToAPP(new JSONObject().put("type", type).put("message", new JSONObject(message)).toString());
        // Runs what the bridge posted to the main thread, so the checks right after a send see its
        // result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void idle(long ms) {
        // Moves the main looper's clock forward and runs the tasks due by then; idle(500), for
        // example, lets a show delayed by up to 500 ms happen.
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
    }

    private void hint(int state, String text) throws Exception {
        // The countdown starts from time, not from the number in the text: with time 2, "10s后抓拍"
        // is expected to read "2s后抓拍".
        send("siteSnapHint", new JSONObject().put("snapState", state).put("hintText", text).put("time", 2).toString());
    }

    /** The message of the last receiveAPPData call, checked to be an initSnapEvent. */
    private JSONObject pageMessage() throws Exception {
        // Fails if the WebView has loaded nothing yet, since url is then null.
        String url = shadowOf(web).getLastLoadedUrl();
        // Takes the text between the first '(' and the last ')' as the call's JSON argument; using
        // the last ')' keeps any parentheses inside the JSON intact.
        JSONObject data = new JSONObject(url.substring(url.indexOf('(') + 1, url.lastIndexOf(')')));
        assertEquals("initSnapEvent", data.getString("type"));
        return data.getJSONObject("message");
    }

    private List<View> windows() {
        // Only windows still added through the activity's window manager are listed; removed ones
        // drop out, which the closeSnap checks rely on.
        return ((ShadowWindowManagerImpl) Shadow.extract(activity.getWindowManager())).getViews();
    }

    private <T extends View> T find(int id) {
        // After closeSnap the singleton's display view is null, so find() and text() then throw;
        // tests take what they need before closing.
        return FloatWindowManager.getInstance().getmDisplayView().findViewById(id);
    }

    private String text() {
        return ((TextView) find(R.id.contentText)).getText().toString();
    }

    @Test
    public void initSnapAddsTheWindowAtThePagePlaceUpdateLayoutMovesItCloseSnapRemovesIt() throws Exception {
        // x and y are in dp.
        send("initSnap", "{\"x\":10,\"y\":20}");

        View display = FloatWindowManager.getInstance().getmDisplayView();
        View coverage = FloatWindowManager.getInstance().getmCoverageDisplayView();
        assertTrue(windows().contains(display) && windows().contains(coverage));
        WindowManager.LayoutParams lp = (WindowManager.LayoutParams) display.getLayoutParams();
        float dp = activity.getResources().getDisplayMetrics().density;
        // The window's pixel place is the dp value times the density, rounded: at density 1.5, 10
        // dp gives 15 px.
        assertEquals(Math.round(10 * dp), lp.x);
        assertEquals(Math.round(20 * dp), lp.y);
        View row = find(R.id.ll_content);
        // The content row stays hidden until the coverage button is clicked, and appears within
        // 500 ms of it.
        assertEquals(View.GONE, row.getVisibility());
        coverage.findViewById(R.id.btn_coverage).performClick();
        idle(500);
        assertEquals(View.VISIBLE, row.getVisibility());

        // One updateLayout moves both windows, the display and the coverage.
        send("updateLayout", "{\"x\":30,\"y\":40}");
        assertEquals(Math.round(30 * dp), ((WindowManager.LayoutParams) display.getLayoutParams()).x);
        assertEquals(Math.round(40 * dp), ((WindowManager.LayoutParams) coverage.getLayoutParams()).y);

        hint(1, "10s后抓拍");
        // Taken before closeSnap because find() has no display view to search afterwards.
        Camera camera = ReflectionHelpers.getField(find(R.id.cameraView), "mCamera");
        TextView countdown = find(R.id.contentText);
        send("closeSnap", "{}");
        assertFalse(windows().contains(display) || windows().contains(coverage));
        assertNull(FloatWindowManager.getInstance().getmDisplayView());
        assertFalse(BaseConstants.isSnapInited);
        assertTrue(shadowOf(camera).isReleased());
        // Real time, because the countdown ticks on a timer thread: more than a second passes and
        // the text still reads 2s, so closing stopped the countdown.
        Thread.sleep(1300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2s后抓拍", countdown.getText().toString());
    }

    @Test
    public void startCountsDownThenSendsOnePhotoAndFreesTheCamera() throws Exception {
        send("initSnap", "{\"x\":0,\"y\":0}");
        hint(1, "10s后抓拍");

        // Status 1 tells the page a camera was opened; with no camera, noCameraIsReportedToThePage
        // expects 0.
        assertEquals(1, pageMessage().getInt("status"));
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith("：即将进行抓拍..."));
        assertEquals("2s后抓拍", text());
        assertEquals(View.VISIBLE, find(R.id.cameraView).getVisibility());
        assertEquals(View.GONE, find(R.id.iv_default).getVisibility());

        // the countdown and the camera's frame grabbing tick once a second on timer threads
        Camera camera = ReflectionHelpers.getField(find(R.id.cameraView), "mCamera");
        Camera.Size size = camera.getParameters().getPreviewSize();
        // Up to 50 rounds of 100 ms, about 5 s of real time. Each round runs the posted main work
        // and feeds a blank preview frame sized as a YUV 4:2:0 frame, width times height times 3/2
        // bytes (640x480 gives 460800). The loop stops once the page has been sent a photo.
        for (int i = 0; i < 50 && !shadowOf(web).getLastLoadedUrl().contains("base64"); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            shadowOf(camera).invokePreviewCallback(new byte[size.width * size.height * 3 / 2]);
        }
        // Only one tick of the countdown happens before the photo goes out, and it then stops at
        // 1.
        assertEquals("1s后抓拍", text());

        byte[] jpeg = Base64.decode(pageMessage().getString("base64"), Base64.DEFAULT);
        Bitmap photo = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        // the front camera's frame is turned upright (270 degrees)
        assertEquals(size.height, photo.getWidth());
        assertEquals(size.width, photo.getHeight());
        ImageView shown = find(R.id.iv_default);
        assertEquals(View.VISIBLE, shown.getVisibility());
        // The photo shown in the window is the same upright picture sent to the page.
        assertEquals(size.height, ((BitmapDrawable) shown.getDrawable()).getBitmap().getWidth());
        assertTrue(shadowOf(camera).isReleased());
        // Taking the photo leaves this flag false.
        assertFalse(BaseConstants.misFaceDetectionTimerOver);
    }

    @Test
    public void noCameraIsReportedToThePage() throws Exception {
        // Clears the camera added in setUp, so no camera exists; the start state still reports to
        // the page, with status 0.
        ShadowCamera.clearCameraInfo();
        send("initSnap", "{}");
        hint(1, "10s后抓拍");
        assertEquals(0, pageMessage().getInt("status"));
    }

    @Test
    public void hintWithoutSStillCountsDown() throws Exception {
        send("initSnap", "{}");
        hint(1, "即将抓拍");
        // A hint text with no "s" is replaced by the count with "s" alone.
        assertEquals("2s", text());
    }

    @Test
    public void identifyingSuccessAndFailureStatesAndRepeatedCodeDropped() throws Exception {
        send("initSnap", "{}");
        // State 2 shows the row with the hint text and the red point.
        hint(2, "正在识别");
        assertEquals(View.VISIBLE, find(R.id.ll_content).getVisibility());
        assertEquals("正在识别", text());
        assertEquals(R.mipmap.red_point, shadowOf(((ImageView) find(R.id.iv_point)).getDrawable()).getCreatedFromResId());

        // A second state 2 is dropped even with new text: only a change of state updates the row.
        hint(2, "再次识别");
        assertEquals("正在识别", text());

        // State 4 appears after a delay of up to 500 ms and swaps the camera view for the still
        // image.
        hint(4, "识别成功");
        idle(500);
        assertEquals("识别成功", text());
        assertEquals(View.VISIBLE, find(R.id.ll_content).getVisibility());
        assertEquals(View.VISIBLE, find(R.id.iv_default).getVisibility());
        assertEquals(View.GONE, find(R.id.cameraView).getVisibility());

        // State 3 hides the row at once, with no delay.
        hint(3, "");
        assertEquals(View.GONE, find(R.id.ll_content).getVisibility());

        idle(3500);
        // The failure row appears within 500 ms, is still shown 2 s later and is gone 1 s after
        // that, so it hides between 2.5 and 3.5 s after the hint.
        hint(5, "认证失败");
        idle(500);
        assertEquals("认证失败", text());
        assertEquals(View.VISIBLE, find(R.id.ll_content).getVisibility());
        idle(2000);
        assertEquals(View.VISIBLE, find(R.id.ll_content).getVisibility());
        idle(1000);
        assertEquals(View.GONE, find(R.id.ll_content).getVisibility());
    }

    @Test
    public void nothingStartsInTheBackground() throws Exception {
        // With the app in the background, initSnap builds no window at all.
        BaseConstants.isAppOnForeground = false;
        send("initSnap", "{}");
        assertNull(FloatWindowManager.getInstance().getmDisplayView());

        BaseConstants.isAppOnForeground = true;
        send("initSnap", "{}");
        // Once the windows exist, going to the background keeps the start state from opening the
        // camera and keeps closeSnap from removing the windows.
        BaseConstants.isAppOnForeground = false;
        hint(1, "10s后抓拍");
        assertEquals(View.GONE, find(R.id.cameraView).getVisibility());
        send("closeSnap", "{}");
        assertTrue(windows().contains(FloatWindowManager.getInstance().getmDisplayView()));
    }
}
