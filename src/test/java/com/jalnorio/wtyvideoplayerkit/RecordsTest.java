/*
 * Drives CompositeActivity's JsBridge with type and message JSON as the page would, then checks
 * the effects: shared preferences and VideoConfig for setRecord, the open player for
 * videoLearnRecord, the learn-record database for saveErrorLearnRecord, and for
 * downloadResourcesKit the activity, service or view intent chosen from rows put into
 * MoocContentProvider. Setup clears the record URLs, sets the package name and provider matcher,
 * and clears Tools' musicListener so each test starts with no audio played. send calls
 * sendDataToAPP directly, so an exception thrown while a message is handled reaches the test.
 */
package com.jalnorio.wtyvideoplayerkit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;

import com.jalnorio.webkit.wtymainframekit.downloadresourse.download.db.MoocContentProvider;
import com.jalnorio.wtyvideoplayerkit.activity.AliMediaOfflineActivity;
import com.jalnorio.wtyvideoplayerkit.activity.CompositeActivity;
import com.jalnorio.wtyvideoplayerkit.activity.MediaOfflineActivity;
import com.jalnorio.wtyvideoplayerkit.audioplayer.AudioPlayService;
import com.jalnorio.wtyvideoplayerkit.audioplayer.JalnorioAudioView;
import com.jalnorio.wtyvideoplayerkit.learnrecord.LearnRecordManager;
import com.jalnorio.wtyvideoplayerkit.learnrecord.model.VUEQueryLearnRecordModel;
import com.jalnorio.wtyvideoplayerkit.mediaplayer.AliBigVideoPlayView;
import com.jalnorio.wtyvideoplayerkit.mediaplayer.BigVideoPlayView;
import com.jalnorio.wtyvideoplayerkit.quantity.VideoConfig;
import com.jalnorio.wtyvideoplayerkit.utils.SharedPreferencesUtil;
import com.jalnorio.wtyvideoplayerkit.utils.Tools;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

/** Learn records and downloadResourcesKit / saveErrorLearnRecord, entered through the video page's bridge. */
@RunWith(RobolectricTestRunner.class)
public class RecordsTest {
    private CompositeActivity activity;

    @Before
    public void setUp() {
        // These are statics, reset so no earlier test's addresses apply.
        VideoConfig.learnRecordUrl = "";
        VideoConfig.saveLearnRecordUrl = "";
        // the module does this when it opens the course space
        VideoConfig.packageName = "com.jalnorio.wtyvideoplayerkit";
        // Prepares the provider's URI matching that the insert and query calls below rely on.
        MoocContentProvider.initMatchUri();
        // no audio has played yet: the service registers this listener when it runs
        Tools.getInstance().musicListener = null;
        activity = Robolectric.buildActivity(CompositeActivity.class,
                new Intent().putExtra("link", "http://127.0.0.1/video_index")).setup().get();
    }

    private void send(String type, String message) throws Exception {
        // The message is a JSON string nested inside the outer object, the way the page sends it.
        activity.new JsBridge().sendDataToAPP(new JSONObject().put("type", type).put("message", message).toString());
    }

    private String pref(String key) {
        // The null default makes a key that was never stored read as null.
        return SharedPreferencesUtil.getStringData(activity, key, null);
    }

    @Test
    public void setRecordStoresTheAddressesAndTheCookie() throws Exception {
        JSONObject record = new JSONObject().put("saveLearnRecordUrl", "http://127.0.0.1/save")
                .put("courseBusinessCode", "cb").put("saveBreakpointUrl", "http://127.0.0.1/bp")
                .put("queryRecordUrl", "http://127.0.0.1/q").put("saveAppFailedRecordsUrl", "http://127.0.0.1/f")
                .put("domainUrl", "http://127.0.0.1").put("cookie", "UNTYXLCOOKIE=abc");
        send("setRecord", record.toString());
        // Every key sent, domainUrl and the UNTYXLCOOKIE cookie included, is stored under its own
        // name unchanged.
        for (java.util.Iterator<String> it = record.keys(); it.hasNext(); ) {
            String key = it.next();
            assertEquals(key, record.getString(key), pref(key));
        }
        assertEquals("http://127.0.0.1/save", VideoConfig.saveLearnRecordUrl);
        // Because saveLearnRecordUrl was present, learnRecordUrl is not written.
        assertNull(pref("learnRecordUrl"));

        // without saveLearnRecordUrl the learnRecordUrl is kept, and a cookie without UNTYXLCOOKIE
        // is replaced by the WebView's cookie for that address
        CookieManager.getInstance().setCookie("http://127.0.0.1/record", "sid=7");
        send("setRecord", "{\"learnRecordUrl\":\"http://127.0.0.1/record\",\"cookie\":\"other=1\"}");
        assertEquals("http://127.0.0.1/record", pref("learnRecordUrl"));
        assertEquals("sid=7", pref("cookie"));
    }

    @Test
    public void videoLearnRecordHandsTheRecordsToTheOpenPlayer() throws Exception {
        VUEQueryLearnRecordModel.DataBean[] got = new VUEQueryLearnRecordModel.DataBean[1];
        // The subclass only keeps the data handed to it, so the test can read it back.
        BigVideoPlayView player = new BigVideoPlayView(activity, false) {
            @Override
            public void setRecordsListData(VUEQueryLearnRecordModel.DataBean data) {
                got[0] = data;
            }
        };
        // The activity holds its player in a private field; setting it by reflection makes the
        // handler deliver the records to this one.
        Field field = CompositeActivity.class.getDeclaredField("mBigVideoPlayView");
        field.setAccessible(true);
        field.set(activity, player);

        // The data value is itself a JSON string.
        send("videoLearnRecord", new JSONObject().put("data",
                "{\"data\":{\"records\":[{\"itemID\":\"i1\",\"startTime\":5,\"endTime\":30}]}}").toString());

        VUEQueryLearnRecordModel.DataBean.RecordsBean record = got[0].getRecords().get(0);
        assertEquals("i1", record.getItemID());
        assertEquals(5, record.getStartTime());
        assertEquals(30, record.getEndTime());
    }

    @Test
    public void saveErrorLearnRecordKeepsTheRecordAndRefusesMalformedTimes() throws Exception {
        send("saveErrorLearnRecord", "{\"courseId\":\"c1\",\"itemId\":\"i1\",\"startTime\":\"1000\","
                + "\"endTime\":\"61000\",\"totalTime\":\"60000\"}");
        // A clock-style startTime is parsed as a number and throws out of the bridge, so nothing
        // is stored for i2.
        assertThrows(NumberFormatException.class, () -> send("saveErrorLearnRecord",
                "{\"courseId\":\"c1\",\"itemId\":\"i2\",\"startTime\":\"00:01\",\"endTime\":\"61000\",\"totalTime\":\"60000\"}"));

        // Opened read-only straight from the database file to see exactly what the manager wrote.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(activity.getDatabasePath(LearnRecordManager.DB_NAME).getPath(),
                null, SQLiteDatabase.OPEN_READONLY);
        Cursor c = db.rawQuery("SELECT course_id||','||item_id||','||start_time||','||end_time||','||total_time FROM "
                + LearnRecordManager.TABLE, null);
        assertEquals(1, c.getCount());
        c.moveToFirst();
        // The times are stored exactly as given, in milliseconds.
        assertEquals("c1,i1,1000,61000,60000", c.getString(0));
        c.close();
        db.close();
    }

    /**
     * Inserts a finished-download row and returns the new row's id, the last URI segment, which
     * the started intent carries as task_info.
     */
    private String downloaded(String section, String type, String url, String fileName) {
        ContentValues v = new ContentValues();
        v.put(MoocContentProvider.SECTION_ID, section);
        v.put(MoocContentProvider.COURSE_ID, "c1");
        v.put(MoocContentProvider.COURSE_NAME, "标题" + section);
        v.put(MoocContentProvider.URL, url);
        v.put(MoocContentProvider.FILE_PATH, new File(activity.getFilesDir(), fileName).getPath());
        v.put(MoocContentProvider.NODE_TYPE, type);
        v.put(MoocContentProvider.STATUS, MoocContentProvider.STATUS_DOWNLOADED);
        return activity.getContentResolver().insert(MoocContentProvider.CONTENT_URI, v).getLastPathSegment();
    }

    private void download(String section) throws Exception {
        send("downloadResourcesKit", "{\"courseId_info\":\"c1\",\"sectionId_info\":\"" + section + "\",\"title_info\":\"t\"}");
    }

    /**
     * Builds the offline activity from the intent the bridge started and returns the first child
     * of its content view, the player it created.
     */
    private static View player(Class<? extends MediaOfflineActivity> c, Intent started) {
        return ((ViewGroup) Robolectric.buildActivity(c, started).setup().get().findViewById(android.R.id.content)).getChildAt(0);
    }

    @Test
    public void downloadResourcesKitOpensADownloadedVideoInTheOfflinePlayer() throws Exception {
        // Both rows are videos, but s1's URL ends in .json and s2's in .mp4; the first opens
        // MediaOfflineActivity and the second AliMediaOfflineActivity.
        String task = downloaded("s1", "MC_VIDEO_TYPE", "http://127.0.0.1/v/s1.json", "s1.mp4");
        downloaded("s2", "MC_VIDEO_TYPE", "http://127.0.0.1/v/s2.mp4", "s2.mp4");

        download("s1");
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(MediaOfflineActivity.class.getName(), started.getComponent().getClassName());
        Bundle info = started.getBundleExtra("INFO");
        assertEquals(task, info.getSerializable("task_info"));
        // The title sent was "t", yet the intent carries the row's course name, "标题s1".
        assertEquals("s1 c1 标题s1", info.getSerializable("sectionId_info") + " " + info.getSerializable("courseId_info")
                + " " + info.getSerializable("title_info"));
        assertTrue(player(MediaOfflineActivity.class, started) instanceof BigVideoPlayView);

        download("s2");
        started = shadowOf(activity).getNextStartedActivity();
        assertEquals(AliMediaOfflineActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(player(AliMediaOfflineActivity.class, started) instanceof AliBigVideoPlayView);
    }

    @Test
    public void downloadResourcesKitPlaysADownloadedAudioThroughTheAudioService() throws Exception {
        downloaded("s3", "MC_AUDIO_TYPE", "http://127.0.0.1/a/s3.mp3", "s3.mp3");
        String path = new File(activity.getFilesDir(), "s3.mp3").getPath();
        // Registers a 42000 ms clip for the file path so the shadow media player can prepare it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(42_000, 0));

        download("s3");
        Intent service = shadowOf(activity.getApplication()).getNextStartedService();
        assertEquals("com.jalnorio.audio.PLAY_ACTION", service.getAction());
        // Robolectric does not run a started service, so it is built and started here with the
        // captured intent.
        ServiceController<AudioPlayService> running = Robolectric.buildService(AudioPlayService.class, service).create().startCommand(0, 1);
        // Gives the service time to prepare and begin playback.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);

        assertTrue(AudioPlayService.getPlayStatus());
        // The duration comes back in seconds: 42000 ms gives 42.
        assertEquals(42, AudioPlayService.getPlayDuration());
        ViewGroup container = activity.findViewById(R.id.container_activity);
        // The audio view is added as the last child of the activity's container.
        assertTrue(container.getChildAt(container.getChildCount() - 1) instanceof JalnorioAudioView);
        // Stops the service at the end of the test.
        running.destroy();
    }

    @Test
    public void downloadResourcesKitPreviewsAnyOtherDownloadedFile() throws Exception {
        // A row whose type is neither video nor audio leads to the view intent.
        downloaded("s4", "MC_DOC_TYPE", "http://127.0.0.1/d/s4.pdf", "讲义.pdf");

        download("s4");

        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The file is offered as a content URI under the app's file-provider authority, with read
        // permission granted, rather than as a file path.
        assertEquals("content", view.getData().getScheme());
        assertEquals("com.jalnorio.wtyvideoplayerkit.fileprovider", view.getData().getAuthority());
        assertTrue(view.getData().getPath().endsWith("/讲义.pdf"));
        assertTrue((view.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void downloadResourcesKitRecordsASectionNotDownloadedAndSaysSo() throws Exception {
        // No row exists for s5.
        download("s5");

        // A section with no row gives a toast and starts no activity; instead a waiting row is
        // inserted.
        assertEquals("已添加下载，请在离线中心查看", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        Cursor c = activity.getContentResolver().query(MoocContentProvider.CONTENT_URI, new String[]{"course_id||course_name||status"},
                MoocContentProvider.SECTION_ID + "=?", new String[]{"s5"}, null);
        assertTrue(c.moveToFirst());
        // course_id||course_name||status gives "c1", the title "t" and the waiting status, which
        // shows that courseId_info and title_info from the message are stored.
        assertEquals("c1t" + MoocContentProvider.STATUS_WAITING, c.getString(0));
        c.close();
    }
}
