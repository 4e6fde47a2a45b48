/*
 * Tests DownloadClient's retries, its queue under the concurrency limit, cancelling, and a pause
 * kept across a new client, against a LocalServer serving files from a temporary folder. Each test
 * calls client(), which sets a new default configuration whose OkHttp interceptor logs every
 * call's path and Range header, can hold calls on the gate, and makes late.nes appear on the
 * second call. States are read by polling getDownloadById through DownloadsTest.waitFor, which
 * runs the main looper between polls.
 */
package com.jalretia.retro_video_game;

import static com.jalretia.retro_video_game.DownloadsTest.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;

import app.fetch.core.DownloadClient;
import app.fetch.core.DownloadConfig;
import app.fetch.http.HttpClientDownloader;

import com.tonyodev.fetch2.Download;
import com.tonyodev.fetch2.Request;
import com.tonyodev.fetch2.Status;
import com.tonyodev.fetch2core.Downloader;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;

import localserver.LocalServer;
import okhttp3.OkHttpClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Rules of the download client, against the local stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class DownloadClientTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Written by the interceptor on download threads while the test reads it, hence a
     * copy-on-write list.
     */
    private final List<String> calls = new CopyOnWriteArrayList<>();
    /**
     * Released by a test or by tearDown; until then every call for a slow path waits on it.
     */
    private final CountDownLatch gate = new CountDownLatch(1);
    private LocalServer server;
    private File served;
    private byte[] rom;

    private static byte[] serve(File root, String path, int size) throws Exception {
        byte[] bytes = new byte[size];
        // Seeded with the size, so a file of a given size always gets the same bytes.
        new Random(size).nextBytes(bytes);
        File file = new File(root, path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), bytes);
        return bytes;
    }

    @Before
    public void setUp() throws Exception {
        served = tmp.newFolder("www");
        rom = serve(served, "roms/a.nes", 200_000);
        server = new LocalServer(served, 0).start();
    }

    @After
    public void tearDown() {
        // Releases any call still waiting on the gate before the server stops.
        gate.countDown();
        server.stop();
    }

    /**
     * A client whose calls are listed: a call for a "slow" file waits for the gate; "late.nes" is
     * served from the second call on.
     */
    private DownloadClient client(int maxAttempts, int limit) {
        OkHttpClient http = new OkHttpClient.Builder().addInterceptor(chain -> {
            // Entries read as path then Range header, such as "/roms/a.nes null" for a first
            // request or "/roms/slow.nes bytes=4096-" for a resumed one.
            calls.add(chain.request().url().encodedPath() + " " + chain.request().header("Range"));
            try {
                if (chain.request().url().encodedPath().contains("slow")) gate.await();
            } catch (InterruptedException e) {
                // Turned into an IOException subclass because an OkHttp interceptor may only throw
                // IOException.
                throw new java.io.InterruptedIOException();
            }
            // With late.nes as the first call, the file is written just before the second call
            // proceeds: the first attempt gets a 404 and the retry finds the file.
            if (calls.size() == 2 && calls.get(0).contains("late")) {
                Files.write(new File(served, "roms/late.nes").toPath(), rom);
            }
            return chain.proceed(chain.request());
        }).build();
        // Each call replaces the default configuration, and the following getInstance is taken as
        // a client built from it; the pause test calls this twice, as after a restart.
        DownloadClient.Companion.setDefaultConfiguration(new DownloadConfig.Builder(app).setRetryEnabled(true)
                .setConcurrentLimit(limit).setMaxAttempts(maxAttempts)
                .setDownloader(new HttpClientDownloader(http, Downloader.FileDownloaderType.PARALLEL)).build());
        return DownloadClient.Companion.getInstance();
    }

    private Download get(int id) {
        Download[] found = new Download[1];
        boolean[] done = new boolean[1];
        // The answer comes by callback, delivered while waitFor runs the looper; the arrays let
        // the lambda hand it out, and found may stay null when there is no record.
        DownloadClient.Companion.getInstance().getDownloadById(id, d -> {
            found[0] = d;
            done[0] = true;
        });
        waitFor(() -> done[0]);
        return found[0];
    }

    private Status waitStatus(int id, Status status) {
        waitFor(() -> get(id) != null && get(id).getStatus() == status);
        return status;
    }

    private Request request(String path) {
        // Downloads land in the temporary root under the same name; calling this twice for one
        // path gives equal requests, and the pause test relies on them sharing an id.
        return new Request(server.url() + "/roms/" + path, new File(tmp.getRoot(), path).getPath());
    }

    @Test
    public void failedRequestIsTriedAgainUpToTheAttempts() throws Exception {
        DownloadClient client = client(3, 2);
        Request missing = request("missing.nes");
        client.fetchRequest(missing, r -> { }, e -> { });
        // Three attempts, each a 404, give three logged calls.
        waitStatus(missing.getId(), Status.FAILED);
        assertEquals(com.tonyodev.fetch2.Error.HTTP_NOT_FOUND, get(missing.getId()).getError());
        assertEquals(3, calls.size());

        // Served from the second attempt on: the retry completes it.
        calls.clear();
        Request late = request("late.nes");
        client.fetchRequest(late, r -> { }, e -> { });
        waitStatus(late.getId(), Status.COMPLETED);
        assertArrayEquals(rom, Files.readAllBytes(new File(late.getFile()).toPath()));
    }

    @Test
    public void queuesUnderTheLimitAndCancels() throws Exception {
        // A limit of 1 keeps the second request queued while slow.nes holds the only slot.
        DownloadClient client = client(1, 1);
        serve(served, "roms/slow.nes", 1000);
        Request slow = request("slow.nes");
        Request next = request("a.nes");
        client.fetchRequest(slow, r -> { }, e -> { });
        client.fetchRequest(next, r -> { }, e -> { });
        waitStatus(slow.getId(), Status.DOWNLOADING);
        assertEquals(Status.QUEUED, get(next.getId()).getStatus());
        client.cancelDownload(next.getId());
        waitStatus(next.getId(), Status.CANCELLED);
        // Cancelled while queued, it never created its file.
        assertFalse(new File(next.getFile()).exists());
        gate.countDown();
        waitStatus(slow.getId(), Status.COMPLETED);
        // Freeing the slot does not start the cancelled request.
        assertEquals(Status.CANCELLED, get(next.getId()).getStatus());
    }

    @Test
    public void pausedDownloadSurvivesRestartAndResumesToCompletion() throws Exception {
        DownloadClient client = client(1, 1);
        Files.write(new File(served, "roms/slow.nes").toPath(), rom);
        Request slow = request("slow.nes");
        client.fetchRequest(slow, r -> { }, e -> { });
        waitStatus(slow.getId(), Status.DOWNLOADING);
        client.pauseDownload(slow.getId());
        waitStatus(slow.getId(), Status.PAUSED);
        // Opened after the pause, so the blocked call goes through, and the test waits until the
        // record keeps some bytes.
        gate.countDown();
        waitFor(() -> get(slow.getId()).downloaded > 0);
        long kept = get(slow.getId()).downloaded;

        // A new client (as after a restart) reads the record back and resumes from the kept bytes.
        client = client(1, 1);
        assertEquals(Status.PAUSED, get(slow.getId()).getStatus());
        client.fetchRequest(slow, r -> { }, e -> { });
        waitStatus(slow.getId(), Status.COMPLETED);
        // The resumed call asks for the rest from the kept count: with 65536 kept, its Range is
        // bytes=65536-.
        assertEquals("/roms/slow.nes bytes=" + kept + "-", calls.get(calls.size() - 1));
        assertArrayEquals(rom, Files.readAllBytes(new File(slow.getFile()).toPath()));
    }
}
