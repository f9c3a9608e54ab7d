/*
 * Sets up what the three-screen and courseware tests share, on top of SingleTestBase's bridge
 * helpers. Before each test it resets the static player state and points downloads at a fresh
 * temporary folder. It also starts a local HTTP server whose address goes into
 * ThreeVideoBaseViewVertical.FILE_SERVER. The server answers only the presentation path with XML
 * and records every query string, so tests can check which files the view asked for. Items are
 * built as JSON by item(), sent through openPlayer in one section, then started by itemId with
 * play.
 */
package com.jalnorio.wtyvideoplayerkit;

import static org.junit.Assert.assertTrue;

import com.jalnorio.webkit.baselib.constant.BaseConstants;
import com.jalnorio.wtyvideoplayerkit.ceshi.CommonUtils;
import com.jalnorio.wtyvideoplayerkit.newthreevideomodule.play.common.ThreeVideoBaseViewVertical;
import com.jalnorio.wtyvideoplayerkit.utils.Tools;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;

import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/**
 * Playlist items of the three-screen and courseware tests: a playList the test builds, opened with
 * openPlayer and started with playTheVideoAtIndexPath, and a file server on 127.0.0.1 that serves
 * the presentation XML at path=c1/Data/jalnorioPresentation.xml and records every query.
 */
abstract class ThreeTestBase extends SingleTestBase {
    /**
     * Names the main track v.mp4 and the screen track s.mp4, with two slides: the first carries a
     * file image f1.png at 00:20, the second a thumb image t2.jpg at 01:00. ThreeVideoTest checks
     * the slide titles and the image requests against these.
     */
    static final String XML = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><presentation><properties>"
            + "<video>v.mp4</video><screen>s.mp4</screen><title>t</title></properties><chapters/><slides>"
            + "<slide id=\"p1\"><title>一</title><time>00:20</time><file>f1.png</file></slide>"
            + "<slide id=\"p2\"><title>二</title><time>01:00</time><thumb>t2.jpg</thumb></slide></slides></presentation>";
    /**
     * Gives every test a new folder, deleted afterwards, so files downloaded by one test are never
     * found by the next.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    /**
     * A copy-on-write list because the server's handler thread adds to it while the test thread
     * reads it in waitFor.
     */
    final List<String> queries = new CopyOnWriteArrayList<>();
    HttpServer server;

    @Before
    public void startFileServer() throws Exception {
        BaseConstants.currentItemId = "";
        BaseConstants.viewPagerPosition = -1;
        BaseConstants.isVerticalFull = false;
        BaseConstants.bulletSwitch = false;
        Tools.getInstance().listener = null;
        // Downloads land inside the temporary folder.
        CommonUtils.basePath = folder.getRoot().getPath();
        // Port 0 lets the system pick a free port, read back when FILE_SERVER is set; a backlog of
        // 0 leaves the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/api/downloadFile", exchange -> {
            String query = exchange.getRequestURI().getQuery();
            queries.add(query);
            byte[] body = XML.getBytes("UTF-8");
            // Only the presentation path gets a 200 with the XML. Media, slide images and other
            // folders get a 404, yet their queries are still recorded, which is what the tests
            // look for.
            boolean ok = query.endsWith("path=c1/Data/jalnorioPresentation.xml");
            // A length of -1 sends the 404 with no body.
            exchange.sendResponseHeaders(ok ? 200 : 404, ok ? body.length : -1);
            if (ok) exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        // Static, so every view built during the test downloads from this server.
        ThreeVideoBaseViewVertical.FILE_SERVER = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stopFileServer() {
        // Stops at once, with no wait for open exchanges.
        server.stop(0);
    }

    /** The file server's address of a file in the course folder, with the query the view builds. */
    String file(String query, String name) {
        return ThreeVideoBaseViewVertical.FILE_SERVER + "/api/downloadFile?" + query + "&path=c1/Data/" + name;
    }

    static JSONObject item(String id, String type, String origin, String metaId, String path) throws Exception {
        // The metaId decides the query: non-empty gives siteCode, metaId and dirId, while empty
        // gives siteCode alone. path is the course folder the presentation is looked up in.
        JSONObject cloud = new JSONObject().put("cloudSiteCode", "s").put("metaId", metaId).put("dirId", "d").put("path", path);
        // status 1 marks an item that is open to play; the purchase test puts 0.
        return new JSONObject().put("itemId", id).put("itemName", "n" + id).put("itemType", type).put("status", 1)
                .put("courseWarePath", id + "/index.html")
                .put("resInfo", new JSONObject().put("videoConfig", new JSONObject()).put("videoInfo", new JSONObject()
                        .put("videoUrl", "http://127.0.0.1/c1/imsmanifest.xml").put("origin", origin)
                        .put("cloudFileInfo", cloud.toString())));
    }

    /** openPlayer with one section holding the items, then playTheVideoAtIndexPath for itemId. */
    void open(String itemId, JSONObject... items) throws Exception {
        openPlayer(items);
        play(itemId);
    }

    void openPlayer(JSONObject... items) throws Exception {
        // One section, s1, holding the items in the order given, so a chapter row's index is the
        // item's place here.
        JSONObject section = new JSONObject().put("itemName", "s1").put("itemList", new JSONArray(items));
        JSONObject playList = new JSONObject().put("itemList", new JSONArray().put(section));
        // The playList goes in as a JSON string inside the message, not as a nested object.
        send("openPlayer", new JSONObject().put("type", "video").put("playList", playList.toString()).toString());
    }

    void play(String itemId) throws Exception {
        send("playTheVideoAtIndexPath", new JSONObject().put("itemId", itemId).toString());
    }

    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Polls every 10 ms, up to 500 times (about 5 s), calling idle(0) between polls; the final
        // assert turns a timeout into a test failure.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            idle(0);
        }
        assertTrue(condition.getAsBoolean());
    }
}
