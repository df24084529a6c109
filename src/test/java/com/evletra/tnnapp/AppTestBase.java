/*
 * Base for Robolectric tests of the app. Before each test it clears the static database, so the
 * next checkDB opens and seeds it again, and it records uncaught exceptions from every thread.
 * After each test it stops the server and fails if any thread crashed. startServer writes four
 * feeds and an image into a temporary folder and serves them, and idleUntil drives the main looper
 * while background work finishes.
 */
package com.evletra.tnnapp;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

import tnnserver.ChannelServer;

/**
 * Shared set-up: a fresh database for each test, and the server stand-in started where
 * R.string.serverAddress points, on feeds that the test makes.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    /**
     * Base URL put into the items' links and image URLs. The server itself listens on the port
     * taken from R.string.serverAddress.
     */
    static final String SERVER = "http://127.0.0.1:8084";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    ChannelServer server;
    File received;
    /** What killed a background thread, which on a device ends the app. */
    final List<Throwable> threadCrashes = new CopyOnWriteArrayList<>();

    @Before
    public void freshDatabase() {
        // checkDB opens the database only when db is null, so without this a test would reuse the
        // database and rows left by the test before it.
        SplashScreen.db = null;
        // Replaces the default handler, so an exception in a background thread is kept for
        // stopServer to report instead of going unnoticed.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> threadCrashes.add(e));
    }

    @After
    public void stopServer() {
        if (server != null) server.stop();
        // Checked only after the server is stopped, so it is shut down even when this throws. The
        // first crash recorded becomes the cause.
        if (!threadCrashes.isEmpty()) throw new AssertionError("a thread crashed", threadCrashes.get(0));
    }

    void startServer(String news, String reports, String programs, String episodes) throws Exception {
        File data = tmp.newFolder();
        // Each feed is the given items wrapped in one feed element, so an empty string gives an
        // empty feed.
        write(new File(data, "news.xml"), "<feed>" + news + "</feed>");
        write(new File(data, "reports.xml"), "<feed>" + reports + "</feed>");
        write(new File(data, "programs.xml"), "<feed>" + programs + "</feed>");
        write(new File(data, "episodes.xml"), "<feed>" + episodes + "</feed>");
        // The path is relative to the working directory. The copy throws if the image is missing.
        Files.copy(Paths.get("stubs/data/images/news.png"), new File(data, "img.png").toPath());
        received = tmp.newFolder();
        // Only the port is used, for example 8084 for an address ending in :8084.
        int port = Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.serverAddress)).getPort();
        server = new ChannelServer(data, port, received);
        server.start();
    }

    static void write(File f, String text) throws Exception {
        Files.write(f.toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    static String read(File f) throws Exception {
        // A missing file reads as an empty string instead of throwing.
        return f.exists() ? new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8) : "";
    }

    static String news(int id) {
        // Caption and details are escaped markup, so the parsed text holds literal tags, for
        // example <b>Caption 3</b> for id 3.
        return "<News><NewsId>" + id + "</NewsId><NewsTitle>News " + id + "</NewsTitle>"
                + "<NewsCaption>&lt;b&gt;Caption " + id + "&lt;/b&gt;</NewsCaption>"
                + "<NewsDetails>&lt;p&gt;Details " + id + "&lt;/p&gt;</NewsDetails>"
                + "<NewsNewsUrl>" + SERVER + "/news/" + id + "</NewsNewsUrl><NewsImageUrl>" + SERVER + "/img.png</NewsImageUrl>"
                + "<NewsVideoUrl></NewsVideoUrl><NewsVideoId></NewsVideoId><NewsIsVid>false</NewsIsVid></News>";
    }

    static String report(int id) {
        return "<Report><ReportId>" + id + "</ReportId><ReportTitle>Report " + id + "</ReportTitle>"
                + "<ReportCaption>Caption " + id + "</ReportCaption><ReportDetails>&lt;p&gt;Details " + id + "&lt;/p&gt;</ReportDetails>"
                + "<ReportNewsUrl>" + SERVER + "/reports/" + id + "</ReportNewsUrl><ReportImageUrl>" + SERVER + "/img.png</ReportImageUrl>"
                + "<ReportVideoUrl>http://www.youtube.com/watch?v=v" + id + "</ReportVideoUrl><ReportVideoId>v" + id + "</ReportVideoId></Report>";
    }

    static String program(int id) {
        return "<Program><ProgramId>" + id + "</ProgramId><ProgramName>Program " + id + "</ProgramName>"
                + "<ProgramPlaylistId>p" + id + "</ProgramPlaylistId><ProgramImageUrl>" + SERVER + "/img.png</ProgramImageUrl>"
                + "<ProgramYoutubeUrl>https://www.youtube.com/playlist?list=p" + id + "</ProgramYoutubeUrl></Program>";
    }

    static String episode(int programId, int id) {
        return "<Episode><ProgramId>" + programId + "</ProgramId><EpisodeId>" + id + "</EpisodeId><EpisodeTitle>Episode " + id + "</EpisodeTitle>"
                + "<EpisodeCaption>Caption " + id + "</EpisodeCaption><EpisodeDetails>&lt;p&gt;Details " + id + "&lt;/p&gt;</EpisodeDetails>"
                + "<EpisodeNewsUrl>" + SERVER + "/episodes/" + id + "</EpisodeNewsUrl><EpisodeImageUrl>" + SERVER + "/img.png</EpisodeImageUrl>"
                + "<EpisodeVideoUrl>http://www.youtube.com/watch?v=e" + id + "</EpisodeVideoUrl><EpisodeVideoId>e" + id + "</EpisodeVideoId></Episode>";
    }

    /** Runs the main looper until the condition holds, while background threads do their work. */
    static void idleUntil(Callable<Boolean> condition) throws Exception {
        // At most 500 rounds with a 20 ms sleep each, about ten seconds, before the test fails.
        for (int i = 0; i < 500; i++) {
            // Idling first runs UI work that was posted, such as setting a downloaded image,
            // before the condition is checked.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) return;
            Thread.sleep(20);
        }
        fail("timed out");
    }

    /** Binds a row to an item whose image loads, then reuses the row for an item with no video id: its picture goes. */
    static void assertReusedRowLosesImage(ListView list, int withImage, int noVideo, final int image) throws Exception {
        final View row = list.getAdapter().getView(withImage, null, list);
        idleUntil(() -> ((ImageView) row.findViewById(image)).getDrawable() != null);
        // Passing row as convertView makes the adapter reuse it, the way a recycled list row would
        // be.
        list.getAdapter().getView(noVideo, row, list);
        assertNull(((ImageView) row.findViewById(image)).getDrawable());
    }

    static Home startHome() {
        Home home = Robolectric.buildActivity(Home.class).setup().get();
        // Runs the work the activity posted during setup before the test looks at it.
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }
}
