/*
 * Checks ParseXMLUtil against XML files written into a JUnit temporary folder: a write-then-read
 * round trip of section models, the manifest parser, the old and new presentation formats, and
 * CommonUtils.downloadFileWithChinese against a local HTTP server. xml puts a UTF-8 declaration
 * before every body so the Chinese titles parse, and section builds a model whose parent flag is
 * true exactly when no parent is given. Each test also feeds a missing or broken file to show that
 * the parsers add nothing, or keep what they have already read, rather than throwing.
 */
package com.jalnorio.wtyvideoplayerkit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.jalnorio.JalnorioIsHeader;
import com.jalnorio.wtyvideoplayerkit.ceshi.CommonUtils;
import com.jalnorio.wtyvideoplayerkit.ceshi.ParseXMLUtil;
import com.sun.net.httpserver.HttpServer;
import com.whatyplugin.base.model.MCXmlSectionModel;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** ParseXMLUtil reading and writing the section XML files the test makes. */
@RunWith(RobolectricTestRunner.class)
public class ParseXmlTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private File xml(String name, String body) throws Exception {
        File f = new File(tmp.getRoot(), name);
        Files.write(f.toPath(), ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>" + body).getBytes(StandardCharsets.UTF_8));
        return f;
    }

    private static MCXmlSectionModel section(String id, String title, int time, MCXmlSectionModel parent) {
        MCXmlSectionModel m = new MCXmlSectionModel();
        m.setId(id);
        m.setTitle(title);
        m.setTime(time);
        // strTime is "0" followed by the seconds, so 90 gives "090"; it only checks that the
        // string survives the round trip.
        m.setStrTime("0" + time);
        m.setParent(parent == null);
        m.setParentModel(parent);
        m.setVideoUrl("/c/v.mp4");
        m.setScreenUrl("/c/s.mp4");
        return m;
    }

    @Test
    public void writeToXmlWritesWhatGetNodeListFromLocalReadsBack() throws Exception {
        MCXmlSectionModel chapter = section("10", "第一章", 90, null);
        List<MCXmlSectionModel> written = Arrays.asList(chapter, section("11", "一", 30, chapter),
                section("12", "二", 60, chapter));
        written.get(1).setThumbImage("/c/1.jpg");
        // The dir folder does not exist beforehand, so writeToXml has to create it.
        String path = new File(tmp.getRoot(), "dir/nodes.xml").getPath();

        ParseXMLUtil.writeToXml(path, written);
        List<MCXmlSectionModel> read = new ArrayList<>();
        ParseXMLUtil.getNodeListFromLocal(new File(path), read);

        assertEquals(3, read.size());
        for (int i = 0; i < 3; i++) {
            MCXmlSectionModel w = written.get(i), r = read.get(i);
            assertEquals(w.getId(), r.getId());
            assertEquals(w.getTitle(), r.getTitle());
            assertEquals(w.getTime(), r.getTime());
            assertEquals(w.getStrTime(), r.getStrTime());
            assertEquals(w.getThumbImage(), r.getThumbImage());
            assertEquals("/c/v.mp4", r.getVideoUrl());
            // Only the chapter at index 0 reads back as a parent.
            assertEquals(i == 0, r.isParent());
        }
        // Sections read back point at the same chapter object that was read, not at a copy of it.
        assertSame(read.get(0), read.get(2).getParentModel());

        // a node the reader cannot take ends the reading; what was read stays
        List<MCXmlSectionModel> partial = new ArrayList<>();
        // time="x" is not a number, so the section cannot be read and reading stops with only the
        // chapter in the list.
        ParseXMLUtil.getNodeListFromLocal(xml("bad.xml", "<nodes><chapter id=\"1\" title=\"a\" videoUrl=\"v\" "
                + "screenUrl=\"s\" time=\"5\"><section id=\"2\" title=\"b\" videoUrl=\"v\" screenUrl=\"s\" time=\"x\"/>"
                + "</chapter></nodes>"), partial);
        assertEquals(1, partial.size());
    }

    @Test
    public void parseImsmanifestListsTheResourceFoldersInItemOrder() throws Exception {
        File f = xml("imsmanifest.xml", "<manifest><organizations><organization>"
                + "<item identifier=\"I2\" identifierref=\"R2\"></item>"
                + "<item identifier=\"I1\" identifierref=\"R1\"></item>"
                + "<item identifier=\"I3\" identifierref=\"R9\"></item>"
                + "</organization></organizations><resources>"
                + "<resource identifier=\"R1\" href=\"001/index.html\"/>"
                + "<resource identifier=\"R2\" href=\"002/index.html\"/>"
                + "</resources></manifest>");

        // Folders follow item order (I2 before I1), and each one is the resource href's folder
        // plus "/JalnorioFlash/Data/", which gives the double slash; I3 refers to R9, which has no
        // resource, so it adds nothing.
        assertEquals(Arrays.asList("002//JalnorioFlash/Data/", "001//JalnorioFlash/Data/"),
                ParseXMLUtil.parseImsmanifest(f.getPath()));
        // a missing manifest gives no folders
        assertTrue(ParseXMLUtil.parseImsmanifest(tmp.getRoot() + "/none.xml").isEmpty());
    }

    @Test
    public void parsePresentationReadsTheSlidesAndSumsTheirTimes() throws Exception {
        File f = xml("p.xml", "<presentation><properties><video>v.mp4</video><screen>s.json</screen>"
                + "<presentationtitle>课件</presentationtitle></properties><slides>"
                + "<slide><title>一</title><time>01:30</time><slideimage>1.jpg</slideimage></slide>"
                + "<slide><title>二</title><time>01:00:05</time><slideimage>2.txt</slideimage></slide>"
                + "</slides></presentation>");
        List<MCXmlSectionModel> data = new ArrayList<>();

        // The arguments are the local root, the file and the sequence number "7", which is used
        // both in the ids and in the paths.
        ParseXMLUtil.parsePresentation("/sd/c/", f.getPath(), "7", data);

        // One model for the whole presentation comes first, then one per slide.
        assertEquals(3, data.size());
        MCXmlSectionModel mod = data.get(0);
        // The id joins the sequence number and the index: 7 and 0 give "70".
        assertEquals("70", mod.getId());
        assertEquals("/sd/c/7/JalnorioFlash/v.mp4", mod.getVideoUrl());
        assertEquals("s.json", mod.getScreenUrl());
        // The presentation's time is the sum of its slides: 01:30 is 90 s and 01:00:05 is 3605 s.
        assertEquals(90 + 3605, mod.getTime());
        assertEquals(90, data.get(1).getTime());
        assertEquals("01:30", data.get(1).getStrTime());
        // Image paths are root + sequence + "/JalnorioFlash/" + the file name; the slide whose
        // image is a .txt file gets no thumbnail.
        assertEquals("/sd/c/7/JalnorioFlash/1.jpg", data.get(1).getThumbImage());
        assertNull(data.get(2).getThumbImage());
        assertSame(mod, data.get(2).getParentModel());

        // a missing presentation file adds nothing
        List<MCXmlSectionModel> none = new ArrayList<>();
        ParseXMLUtil.parsePresentation("/sd/c/", tmp.getRoot() + "/none.xml", "7", none);
        assertTrue(none.isEmpty());
    }

    private static final String NEW_FORM = "<presentation><properties><video>v.json</video><screen>s.mp4</screen>"
            + "<title>课件</title></properties><chapters><chapter id=\"c1\"><title>章</title><time>00:10</time></chapter>"
            + "</chapters><slides><slide id=\"p1\"><title>一</title><time>00:20</time><thumb>t1.jpg</thumb>"
            + "<file>f1.png</file></slide><slide id=\"p2\"><title>二</title><time>01:00</time><thumb>t2.jpg</thumb>"
            + "</slide></slides></presentation>";

    @Test
    public void parsePresentationNewReadsChaptersAndSlides() throws Exception {
        File f = xml("jalnorioPresentation.xml", NEW_FORM);
        List<MCXmlSectionModel> local = new ArrayList<>();

        // The call returns an empty string here and fills the list with the presentation, one
        // chapter and two slides.
        assertEquals("", ParseXMLUtil.xlParseDoubleMp4(true, "item", f.getPath(), local));

        assertEquals(4, local.size());
        MCXmlSectionModel mod = local.get(0), chapter = local.get(1), slide = local.get(2);
        assertEquals("课件", mod.getTitle());
        // The total of 80 is the two slide times, 20 and 60; the chapter's 10 is not added.
        assertEquals(80, mod.getTime());
        // Both slides have a thumb but only p1 has a file; the counts sit on the presentation
        // model, and the last slide shows thumb_count 2 as well.
        assertEquals(2, mod.thumb_count);
        assertEquals(1, mod.file_count);
        assertTrue(chapter.isChapter);
        assertEquals("c1", chapter.elementId);
        assertEquals("p1", slide.elementId);
        assertEquals("/t1.jpg", slide.getThumbImage());
        assertEquals("/f1.png", slide.file);
        // isVideo_Image is set only on the slide that has a file.
        assertTrue(slide.isVideo_Image);
        assertFalse(local.get(3).isVideo_Image);
        assertEquals(2, local.get(3).thumb_count);

        // an http folder is read over https, and the sequence number joins the folder and the ids
        List<MCXmlSectionModel> online = new ArrayList<>();
        ParseXMLUtil.parsePresentation_new("http://127.0.0.1/c/", f.getPath(), "3", online);
        // Sequence "3" and index 2 give the id "32".
        assertEquals("32", online.get(2).getId());
        assertEquals("https://127.0.0.1/c/3/t1.jpg", online.get(2).getThumbImage());

        // without chapters (or slides) the rest is still read; a failed download or a missing file adds nothing
        List<MCXmlSectionModel> part = new ArrayList<>();
        // Removing the chapters block leaves the presentation and two slides, 3 models; removing
        // the slides instead adds the presentation and one chapter, 2 more, for 5.
        ParseXMLUtil.parsePresentation_new("", xml("a.xml", NEW_FORM.replaceAll("<chapters>.*</chapters>", "")).getPath(), "", part);
        assertEquals(3, part.size());
        ParseXMLUtil.parsePresentation_new("", xml("b.xml", NEW_FORM.replaceAll("<slides>.*</slides>", "")).getPath(), "", part);
        assertEquals(3 + 2, part.size());
        // A null path and a missing file both add nothing, so the count stays at 5.
        ParseXMLUtil.parsePresentation_new("", null, "", part);
        ParseXMLUtil.parsePresentation_new("", tmp.getRoot() + "/none.xml", "", part);
        assertEquals(5, part.size());
    }

    @Test
    public void downloadFileWithChineseSavesTheFileWithThePageHeaders() throws Exception {
        // Port 0 lets the system pick a free port, which is read back from getAddress.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // The handler answers 200 only when the path decodes to the Chinese folder and the
            // token header is present, so a successful download proves both the path and the
            // header lists reached the server.
            boolean ok = exchange.getRequestURI().getPath().equals("/课件/Data/jalnorioPresentation.xml")
                    && "k".equals(exchange.getRequestHeaders().getFirst("X-Token"));
            byte[] body = NEW_FORM.getBytes(StandardCharsets.UTF_8);
            // A length of -1 tells HttpServer that no body follows.
            exchange.sendResponseHeaders(ok ? 200 : 404, ok ? body.length : -1);
            if (ok) exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        String base = "http://127.0.0.1:" + server.getAddress().getPort() + "/课件/Data/";
        // The download sends these static header lists; finally clears them so no other test sends
        // them.
        JalnorioIsHeader.header_key_list = Collections.singletonList("X-Token");
        JalnorioIsHeader.header_value_list = Collections.singletonList("k");
        try {
            String saved = CommonUtils.downloadFileWithChinese(base + "jalnorioPresentation.xml", tmp.getRoot() + "/zk/data/");
            // The file keeps its name from the URL inside the target folder, which is created as
            // needed, and the method returns the saved path.
            assertEquals(new File(tmp.getRoot(), "zk/data/jalnorioPresentation.xml").getPath(), saved);
            assertEquals(NEW_FORM, new String(Files.readAllBytes(new File(saved).toPath()), StandardCharsets.UTF_8));
            // A 404 response gives null.
            assertNull(CommonUtils.downloadFileWithChinese(base + "missing.xml", tmp.getRoot() + "/zk/data/"));
        } finally {
            JalnorioIsHeader.header_key_list = null;
            JalnorioIsHeader.header_value_list = null;
            server.stop(0);
        }
    }
}
