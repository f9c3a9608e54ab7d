/*
 * Checks two extra resources the single player loads for openPlayer: a json quality map served
 * over HTTP, and a subtitle file. A local JDK HttpServer answers the json request and records its
 * Referer, which shows that httpHeaders travel with the request. The subtitle test writes the same
 * srt in UTF-8 and GBK and checks the cue text and its timing. These loads are not finished by a
 * single looper run, so waitFor polls for them, and waitFor is also used by the credits test.
 */
package com.jalnorio.wtyvideoplayerkit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.jalnorio.webkit.baselib.constant.BaseConstants;
import com.jalnorio.wtyvideoplayerkit.mediaplayer.BigVideoPlayView;
import com.sun.net.httpserver.HttpServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

/**
 * What the single player reads besides the video: a json resource (its quality addresses, fetched
 * with the page's httpHeaders) and the subtitle file (UTF-8 or GBK) shown at the current time.
 */
@RunWith(RobolectricTestRunner.class)
public class SingleResourceTest extends SingleTestBase {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Polls up to 500 times, sleeping 10 ms and then running the main looper so that work posted
     * from other threads is processed. After about 5 s the final assert fails the test instead of
     * waiting on.
     */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            idle(0);
        }
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void aJsonResourcePlaysItsLdAddressFetchedWithTheHeaders() throws Exception {
        AtomicReference<String> referer = new AtomicReference<>();
        // Port 0 lets the system pick a free port, which is read back with getAddress to build the
        // address.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/video.json", exchange -> {
            referer.set(exchange.getRequestHeaders().getFirst("Referer"));
            // The map has SD and LD, but only LD has registered media. Reading back the 7000 ms
            // duration shows LD was played.
            byte[] body = "{\"SD\":\"http://127.0.0.1/video/sd.flv\",\"LD\":\"http://127.0.0.1/video/ld.flv\"}".getBytes("UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            media("http://127.0.0.1/video/ld.flv", 7000);
            // httpHeaders is a json string with single quotes, nested inside the message.
            send("openPlayer", "{type:'video',autoplay:true,transcodeType:'0',httpHeaders:\"{'Referer':'http://127.0.0.1/course'}\","
                    + "resourceAddress:'http://127.0.0.1:" + server.getAddress().getPort() + "/video.json'}");
            BigVideoPlayView player = child(BigVideoPlayView.class);
            waitFor(player::isPlaying);
            assertEquals(7000, player.getDurition());
            assertEquals("http://127.0.0.1/course", referer.get());
        } finally {
            // The server is stopped in finally, so a failed assert does not leave it bound.
            server.stop(0);
        }
    }

    @Test
    public void subtitlesInUtf8OrGbkShowAtTheirTime() throws Exception {
        // Two cues with CRLF line ends: 你好 from 1.0 to 2.5 s, and 再见 from 4.0 to 5.0 s.
        String srt = "1\r\n00:00:01,000 --> 00:00:02,500\r\n你好\r\n\r\n2\r\n00:00:04,000 --> 00:00:05,000\r\n再见\r\n";
        String flv = "http://127.0.0.1/video/a.flv";
        media(flv, 60000);
        // Each charset gets its own file and player. The close at the end of each round removes
        // the player before the next round.
        for (String charset : new String[]{"UTF-8", "GBK"}) {
            File file = folder.newFile("sub-" + charset + ".srt");
            Files.write(file.toPath(), srt.getBytes(charset));
            send("openPlayer", "{type:'video',autoplay:true,transcodeType:'0',resourceAddress:'" + flv
                    + "',resourceSubtitle:'" + file.toURI() + "'}");
            // Waiting until BaseConstants.sub contains the second cue's text shows the whole file
            // has been read and decoded.
            waitFor(() -> BaseConstants.sub.contains("再见"));
            TextView subtitle = child(BigVideoPlayView.class).findViewById(R.id.player_subtitle);
            // At 1500 ms the first cue, 1.0 to 2.5 s, is shown. 2000 ms later, at 3.5 s between
            // the cues, the view is gone.
            idle(1500);
            assertEquals("你好", subtitle.getText().toString());
            idle(2000);
            assertEquals(View.GONE, subtitle.getVisibility());
            send("close", null);
        }
    }
}
