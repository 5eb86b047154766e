/*
 * Downloads files from a LauncherStandInServer that serves a fixed 20000-byte body and records
 * every request it takes. The server is reached through the system property that HttpRequest
 * reads. One test starts a BaseDownloadInfo and watches the app's broadcasts for completion. The
 * others run a Recorder, a DownloadTask whose callbacks append to a log, synchronously on the test
 * thread, then compare the log, the requests recorded for a file and the files left in the cache
 * directory. They cover a resumed partial file, a refused file, an unset server, a cancel with no
 * info and a cancel while paused.
 */
package com.nd.hilauncherdev.framework.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;

import com.nd.hilauncherdev.net.HttpRequest;
import com.nd.hilauncherdev.net.LauncherStandInServer;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.BaseDownloadInfo;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.DownloadServerService;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** Downloads from a stand-in server on this machine, which the launcher.server setting names. */
@RunWith(RobolectricTestRunner.class)
public class DownloadTaskTest {

    /**
     * The body is all 7s except its last byte, which is 9, so a shifted, truncated or restarted
     * download would not compare equal.
     */
    private static final byte[] BODY = new byte[20000];
    private Context context;
    private String dir;

    @Before
    public void startServer() throws Exception {
        // Refilling the static array before each test gives the same content every time.
        Arrays.fill(BODY, (byte) 7);
        BODY[19999] = 9;
        for (String name : new String[] {"/a.apk", "/b.apk"})
            LauncherStandInServer.serve(name, BODY);
        // The value that start() returns is stored in the property HttpRequest reads, so the
        // downloads go to this server and not to the invalid host in the URLs.
        System.setProperty(HttpRequest.SERVER_PROPERTY, LauncherStandInServer.start());
        context = RuntimeEnvironment.getApplication();
        // The directory ends with a slash, so file paths are built by plain concatenation.
        dir = context.getCacheDir() + "/dl/";
    }

    @After
    public void stopServer() {
        // Clearing the property keeps later tests from reaching this server.
        System.clearProperty(HttpRequest.SERVER_PROPERTY);
    }

    /** The requests the stand-in received for the file, with the Range asked for. */
    private static List<String> requestsOf(String name) {
        List<String> found = new ArrayList<String>();
        // The loop reads a copy of the recorded requests, so requests the server adds meanwhile do
        // not disturb the iteration.
        for (String request : new ArrayList<String>(LauncherStandInServer.requests)) {
            // The prefix matches both a plain request, such as "GET /c.apk", and one with a range,
            // such as "GET /b.apk bytes=5000-".
            if (request.startsWith("GET /" + name))
                found.add(request);
        }
        return found;
    }

    @Test
    public void startedDownloadSavesTheFileAndBroadcastsItsCompletion() throws Exception {
        DownloadServerService.activeTaskId = "com.nd.android.pandahome2_APK_DOWNLOAD_STATE";
        BaseDownloadInfo info = new BaseDownloadInfo("app1", 0, "http://downloads.invalid/a.apk", "A", dir, "a.apk", null);
        info.start(context);
        boolean completed = false;
        // Polls up to 100 × 100 ms, about 10 s, for a broadcast that names "app1" with state 3,
        // scanning a copy of the sent intents each round.
        for (int i = 0; i < 100 && !completed; i++) {
            Thread.sleep(100);
            for (Intent sent : new ArrayList<Intent>(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents())) {
                completed |= "app1".equals(sent.getStringExtra("identification")) && sent.getIntExtra("state", -1) == 3;
            }
        }
        assertTrue(completed);
        // The saved file must match the body byte for byte, and progress must reach 100.
        assertArrayEquals(BODY, Files.readAllBytes(new File(dir + "a.apk").toPath()));
        assertEquals(100, info.progress);
    }

    @Test
    public void aStartedOverTempFileAsksOnlyForTheRest() throws Exception {
        new File(dir).mkdirs();
        OutputStream out = new FileOutputStream(dir + "b.apk.temp");
        // The first 5000 bytes of the body go into the ".temp" file, so the task has a partial
        // download to continue.
        out.write(BODY, 0, 5000);
        out.close();
        Recorder task = new Recorder("b.apk");
        task.run();
        // Only one request is made, and it asks from byte 5000 on; since the final file equals the
        // whole body, the 15000 bytes fetched were joined to the saved part.
        assertEquals(Arrays.asList("GET /b.apk bytes=5000-"), requestsOf("b.apk"));
        // The log holds exactly "done", so no failure or state change was reported on the way.
        assertEquals("done", task.log.toString());
        assertArrayEquals(BODY, Files.readAllBytes(new File(dir + "b.apk").toPath()));
        assertEquals(100, task.getProgress());
    }

    @Test
    public void refusedOrUnsetServerFailsAndCancelEndsWithTheState() throws Exception {
        Recorder refused = new Recorder("c.apk");
        // The task is registered first, so the check below shows that a failure removes it from
        // the registry.
        DownloadTaskRegistry.register(refused);
        // c.apk is not served, so the request is refused; it is made once without a range because
        // no partial file exists.
        refused.run();
        assertEquals("failed", refused.log.toString());
        assertFalse(DownloadTaskRegistry.hasTask(refused.url));
        assertFalse(new File(dir + "c.apk").exists());

        // With no server set, the task fails without sending any request, as the empty list below
        // shows.
        System.clearProperty(HttpRequest.SERVER_PROPERTY);
        Recorder unset = new Recorder("d.apk");
        unset.run();
        assertEquals("failed", unset.log.toString());
        assertEquals(Arrays.asList("GET /c.apk"), requestsOf("c.apk"));
        assertTrue(requestsOf("d.apk").isEmpty());

        // cancelled (no info): the partial file goes; paused (info's state 1): it stays
        new File(dir).mkdirs();
        new File(dir + "e.apk.temp").createNewFile();
        Recorder cancelled = new Recorder("e.apk");
        // Cancelling before run() makes run() report state 2 only and delete the partial file.
        cancelled.cancel();
        cancelled.run();
        assertEquals("state2", cancelled.log.toString());
        assertFalse(new File(dir + "e.apk.temp").exists());

        new File(dir + "f.apk.temp").createNewFile();
        Recorder paused = new Recorder("f.apk");
        paused.info = new BaseDownloadInfo("f", 0, "http://downloads.invalid/f.apk", "F", dir, "f.apk", null);
        // When the info is paused, with state 1, the same cancel reports state 1 and keeps the
        // partial file for a later resume.
        paused.info.setState(BaseDownloadInfo.STATE_PAUSE);
        paused.cancel();
        paused.run();
        assertEquals("state1", paused.log.toString());
        assertTrue(new File(dir + "f.apk.temp").exists());
    }

    /**
     * Records each callback as text in order, so a test checks the whole sequence with one string
     * compare; the URL points at an invalid host, and the server property decides where the
     * request really goes.
     */
    private class Recorder extends DownloadTask {
        final StringBuilder log = new StringBuilder();

        Recorder(String name) {
            super(DownloadTaskTest.this.context, "http://downloads.invalid/" + name, dir, name, name, null);
        }

        @Override
        protected void onCompleted(String key, String url, String filePath, long fileSize) {
            // A completion logs "done" only when the path is dir plus the task's file name and the
            // size is the body's 20000 bytes.
            log.append(filePath.equals(dir + fileName) && fileSize == BODY.length ? "done" : "wrong file");
        }

        @Override
        protected void onFailed(String key, String url) {
            log.append("failed");
        }

        @Override
        protected void onStateChanged(String key, String url, int state, long downloadedSize, long totalSize) {
            // Each state change is logged with its number, for example "state2".
            log.append("state").append(state);
        }
    }
}
