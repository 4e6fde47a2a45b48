/*
 * Drives downloads through the app's screens: the game detail screen with its ProgressButton, the
 * downloading list, and the playing page. setUp serves stubs/sample-server on a LocalServer,
 * points the host mapping property at it before the main activity loads the remote config, and
 * gives each test a fresh database. download() stores a game's link and runs its request to a
 * final state through DownloadClient. The tests then check button text, files on disk and table
 * columns read with column(). waitFor, shared with DownloadClientTest, lets main-looper callbacks
 * run between its polls.
 */
package com.jalretia.retro_video_game;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.dialog.FileUtils;
import app.dialog.GameRepository;
import app.dialog.PlatformSettings;
import app.fetch.core.DownloadClient;
import app.game.entity.GameEntity;

import com.jalretia.retro_video_game.ps1.ps1.GamesDatabase;
import com.jalretia.retro_video_game.ps2.ps10.CCSDownloadingListActivity;
import com.jalretia.retro_video_game.ps2.ps4.CCSMainActivity;
import com.jalretia.retro_video_game.ps2.ps5.ps4.InitializedFragment;
import com.jalretia.retro_video_game.ps2.ps5.ps4.InitializedListAdapter;
import com.jalretia.retro_video_game.ps2.ps7.CCSGameDetailActivity;
import com.jalretia.retro_video_game.ps3.CommonUtils;
import com.jalretia.retro_video_game.ps4.ps1.ProgressButton;
import com.tonyodev.fetch2.Download;
import com.tonyodev.fetch2.Status;
import com.tonyodev.fetch2core.Reason;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

import localserver.LocalServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Downloads through the screens, ROM files from the local stand-in server at the remote config's host. */
@RunWith(RobolectricTestRunner.class)
public class DownloadsTest {
    /**
     * The nes-001 link that the tests expect in fetch_link and hand to download().
     */
    private static final String ALPHA = "https://roms.example/roms/nes/alpha-quest.zip";
    private final Application app = RuntimeEnvironment.getApplication();
    private LocalServer server;
    /**
     * The bytes a finished download of ALPHA must match.
     */
    private byte[] alpha;

    /** Runs the main looper until the condition holds (10 s at most). */
    static void waitFor(BooleanSupplier condition) {
        // 1000 rounds with a 10 ms sleep each, about 10 seconds; each round first runs the main
        // looper's queued tasks so callbacks posted there land before the check.
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("condition not met");
    }

    @Before
    public void setUp() throws Exception {
        File root = new File("stubs/sample-server");
        alpha = Files.readAllBytes(new File(root, "roms/nes/alpha-quest.zip").toPath());
        server = new LocalServer(root, 0).start();
        // Set before the remote config loads, so its host resolves to this server's address.
        System.setProperty(CommonUtils.HOST_MAPPING_PROPERTY, server.url());
        // get() without setup() gives the activity with no lifecycle run; only loadRemoteConfig is
        // called on it.
        Robolectric.buildActivity(CCSMainActivity.class).get().loadRemoteConfig();
        CatalogueTest.resetDatabase();
    }

    @After
    public void tearDown() {
        // System properties last for the whole JVM, so the mapping is moved off this stopped
        // server rather than left pointing at it.
        System.setProperty(CommonUtils.HOST_MAPPING_PROPERTY, "http://127.0.0.1:1");
        server.stop();
    }

    private String column(String uuid, String column) {
        try (Cursor c = GamesDatabase.getInstance(app).getOpenHelper().getReadableDatabase()
                .query("SELECT " + column + " FROM game WHERE uuu_id = ?", new Object[]{uuid})) {
            c.moveToFirst();
            return c.getString(0);
        }
    }

    /** Stores the game's link as the detail screen does and downloads it until it ends in the given state. */
    private GameEntity download(String uuid, String console, String link, Status until) {
        // Only the fields toRequest and the ROM path need are set; both download and fetch link
        // get the given link.
        GameEntity game = new GameEntity();
        game.setUuid(uuid);
        game.setConsole(console);
        game.setDownloadLink(link);
        game.setFetchLink(link);
        GamesDatabase.getInstance(app).getOpenHelper().getWritableDatabase()
                .execSQL("UPDATE game SET fetch_link = ? WHERE uuu_id = ?", new Object[]{link, uuid});
        Status[] status = new Status[1];
        // Registered before fetchRequest so no event is missed; toRequest is called twice and both
        // calls must give the same id. Each event overwrites status[0], so the wait suits final
        // states such as COMPLETED and FAILED that stay put.
        DownloadClient.Companion.getInstance().addFetchListener(PlatformSettings.toRequest(game).getId(), (d, r) -> status[0] = d.getStatus());
        DownloadClient.Companion.getInstance().fetchRequest(PlatformSettings.toRequest(game), r -> { }, e -> { });
        waitFor(() -> status[0] == until);
        return game;
    }

    private static View row(RecyclerView list, int position) {
        // Measuring and laying out at 1080 by 1920 makes the RecyclerView create its rows;
        // getChildAt counts only laid-out children.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.getChildAt(position);
    }

    /** Waits until the client holds the screen's download in the given state; answers the button's text. */
    private static String awaitDownload(CCSGameDetailActivity detail, Status status) {
        Status[] seen = new Status[1];
        waitFor(() -> {
            // hasRequest guards detail.request before the first click; the status arrives by
            // callback, so each poll sees the answer of an earlier one, or null when there is no
            // record.
            if (detail.hasRequest()) DownloadClient.Companion.getInstance().getDownloadById(detail.request.getId(),
                    d -> seen[0] = d == null ? null : d.getStatus());
            return seen[0] == status;
        });
        return detail.binding.downloadButton.getText().toString();
    }

    private static void confirmLatestDialog() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void detailScreenDownloadsTheGameAndSwapsInPlay() throws Exception {
        // setup() runs the activity to resumed; EXTRA_GAME_UID picks the game it loads.
        ActivityController<CCSGameDetailActivity> screen = Robolectric.buildActivity(CCSGameDetailActivity.class,
                new Intent(app, CCSGameDetailActivity.class).putExtra("EXTRA_GAME_UID", "nes-001")).setup();
        CCSGameDetailActivity detail = screen.get();
        // The game is loaded asynchronously, so the binding starts out empty.
        waitFor(() -> detail.binding.getGame() != null);
        assertEquals(View.VISIBLE, detail.binding.downloadButton.getVisibility());
        detail.binding.downloadButton.performClick();
        waitFor(() -> detail.binding.playButton.getVisibility() == View.VISIBLE);
        assertEquals(View.INVISIBLE, detail.binding.downloadButton.getVisibility());
        assertEquals(ALPHA, column("nes-001", "fetch_link"));
        // The stamp may land after the play button shows, so it is waited for.
        waitFor(() -> Long.parseLong(column("nes-001", "download_time_stamp")) > 2);
        assertArrayEquals(alpha, Files.readAllBytes(new File(FileUtils.getRomPath(detail.binding.getGame())).toPath()));

        // Only events of the screen's own request reach its button.
        Download event = new Download(detail.request.getId() + 1, ALPHA, "x", 1);
        event.status = Status.DOWNLOADING;
        // 100 of 200 bytes, which shows as 50% once the id matches.
        event.total = 200;
        event.downloaded = 100;
        CharSequence shown = detail.binding.downloadButton.getText();
        detail.onEvent(event, Reason.DOWNLOAD_PROGRESS_CHANGED);
        assertEquals(shown, detail.binding.downloadButton.getText());
        event.id = detail.request.getId();
        detail.onEvent(event, Reason.DOWNLOAD_PROGRESS_CHANGED);
        assertEquals("50%", detail.binding.downloadButton.getText().toString());

        // Paused, the screen hears no more of its download: not even of its deletion.
        screen.pause();
        boolean[] deleted = {false};
        // Waits for the client's own callback, then runs the looper once more so that any event
        // posted for the screen would have arrived.
        DownloadClient.Companion.getInstance().deleteDownload(detail.request.getId(), () -> deleted[0] = true);
        waitFor(() -> deleted[0]);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("50%", detail.binding.downloadButton.getText().toString());
    }

    @Test
    public void detailScreenResumesADownloadCutOffByTheConnection() throws Exception {
        // Started and stopped only to get an address where nothing answers, so this first download
        // fails.
        LocalServer gone = new LocalServer(new File("stubs/sample-server"), 0).start();
        gone.stop();
        System.setProperty(CommonUtils.HOST_MAPPING_PROPERTY, gone.url());
        download("nes-001", "NES", ALPHA, Status.FAILED);
        System.setProperty(CommonUtils.HOST_MAPPING_PROPERTY, server.url());
        // With the mapping back on the live server, opening the screen for the failed game carries
        // the download through to a play button and the full file.
        CCSGameDetailActivity detail = Robolectric.buildActivity(CCSGameDetailActivity.class,
                new Intent(app, CCSGameDetailActivity.class).putExtra("EXTRA_GAME_UID", "nes-001")).setup().get();
        waitFor(() -> detail.binding.playButton.getVisibility() == View.VISIBLE);
        assertArrayEquals(alpha, Files.readAllBytes(new File(FileUtils.getRomPath(detail.binding.getGame())).toPath()));
    }

    @Test
    public void downloadButtonAsksForWhatTheStateAllows() {
        StringBuilder asked = new StringBuilder();
        ProgressButton button = new ProgressButton(app);
        button.setActivity(Robolectric.buildActivity(AppCompatActivity.class).get());
        // The button is its own listener, so performClick goes to its state-based choice of
        // callback.
        button.setOnClickListener(button);
        button.setStateChangeListener(new ProgressButton.StateChangeListener() {
            public void onIdle() { asked.append('i'); }
            public void onCancel() { asked.append('c'); }
            public void onDownload() { asked.append('d'); }
            public void onPause() { asked.append('p'); }
            public void onRestart() { asked.append('r'); }
        });
        // Each state is set and then clicked; COMPLETED ends in onIdle, the 'i' at the end.
        for (Status status : new Status[]{null, Status.QUEUED, Status.DOWNLOADING, Status.PAUSED, Status.FAILED, Status.COMPLETED}) {
            Download download = new Download(1, ALPHA, "x", 1);
            download.status = status;
            button.updateProgress(status == null ? null : download);
            button.performClick();
        }
        // None: download; waiting: cancel; running: pause; paused: download (resume); failed: restart.
        assertEquals("dcpdri", asked.toString());
    }

    @Test
    public void detailScreenPausesResumesCancelsAndRestarts() throws Exception {
        // Answers each request's headers at once and holds its 2 KB body until the test lets it go.
        ServerSocket listener = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        // No permits at first: each release lets one held response send its body.
        Semaphore hold = new Semaphore(0);
        AtomicBoolean failing = new AtomicBoolean();
        Thread serving = new Thread(() -> {
            while (!listener.isClosed()) {
                try (Socket socket = listener.accept()) {
                    BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream()));
                    // Skips the request headers up to the blank line; the request itself is never
                    // parsed.
                    while (!in.readLine().isEmpty()) { }
                    // Read once per connection, so flipping failing affects only requests that
                    // arrive afterwards.
                    boolean fail = failing.get();
                    OutputStream out = socket.getOutputStream();
                    out.write(("HTTP/1.1 " + (fail ? "500 Error\r\nContent-Length: 0" : "200 OK\r\nContent-Length: 2048")
                            + "\r\nConnection: close\r\n\r\n").getBytes());
                    out.flush();
                    // Without a permit within 10 seconds, the socket closes having sent only
                    // headers. While this thread waits here it accepts no other connection, so a
                    // second request waits for the first one to end.
                    if (!fail && hold.tryAcquire(10, TimeUnit.SECONDS)) out.write(new byte[2048]);
                } catch (Exception e) {
                    // the client went away or the test is over
                }
            }
        });
        // A daemon thread does not keep the JVM alive if the loop is still waiting in accept.
        serving.setDaemon(true);
        serving.start();
        System.setProperty(CommonUtils.HOST_MAPPING_PROPERTY, "http://127.0.0.1:" + listener.getLocalPort());
        try {
            CCSGameDetailActivity detail = Robolectric.buildActivity(CCSGameDetailActivity.class,
                    new Intent(app, CCSGameDetailActivity.class).putExtra("EXTRA_GAME_UID", "nes-001")).setup().get();
            waitFor(() -> detail.binding.getGame() != null);
            ProgressButton button = detail.binding.downloadButton;
            // The body is held, so the download sits at 0%.
            button.performClick();
            assertEquals("0%", awaitDownload(detail, Status.DOWNLOADING));
            // A screen opened while the download runs follows it to its end.
            CCSGameDetailActivity later = Robolectric.buildActivity(CCSGameDetailActivity.class,
                    new Intent(app, CCSGameDetailActivity.class).putExtra("EXTRA_GAME_UID", "nes-001")).setup().get();
            waitFor(() -> later.binding.getGame() != null);
            button.performClick();
            assertEquals("Paused · 0%", awaitDownload(detail, Status.PAUSED));
            // Resumed while the paused transfer still holds its connection: it waits, then runs.
            button.performClick();
            assertEquals("Waiting", awaitDownload(detail, Status.QUEUED));
            hold.release();
            assertEquals("0%", awaitDownload(detail, Status.DOWNLOADING));
            // Pause, then resume into the queue, then a click while queued cancels, and the button
            // returns to Download.
            button.performClick();
            awaitDownload(detail, Status.PAUSED);
            button.performClick();
            awaitDownload(detail, Status.QUEUED);
            button.performClick();
            assertEquals("Download", awaitDownload(detail, Status.CANCELLED));
            // Downloaded again, it fails on every attempt; restarted, it completes.
            failing.set(true);
            hold.release();
            button.performClick();
            assertEquals("Failed", awaitDownload(detail, Status.FAILED));
            // One permit for the body of the restarted download, which then completes.
            failing.set(false);
            hold.release();
            button.performClick();
            awaitDownload(detail, Status.COMPLETED);
            assertEquals(View.VISIBLE, detail.binding.playButton.getVisibility());
            waitFor(() -> later.binding.playButton.getVisibility() == View.VISIBLE);
            // 2048 bytes, the body the listener sends.
            assertEquals(2048, new File(FileUtils.getRomPath(detail.binding.getGame())).length());
        } finally {
            // Frees any waiting response and closes the listener, so accept throws and the loop
            // ends on isClosed.
            hold.release(10);
            listener.close();
        }
    }

    @Test
    public void detailScreenToastsWhenTheFileCannotBeMade() throws Exception {
        GameEntity game = new GameEntity();
        game.setUuid("nes-002");
        game.setConsole("NES");
        // A plain file where the game's folder should be.
        File folder = new File(FileUtils.getRomPath(game)).getParentFile();
        folder.getParentFile().mkdirs();
        assertTrue(folder.createNewFile());
        CCSGameDetailActivity detail = Robolectric.buildActivity(CCSGameDetailActivity.class,
                new Intent(app, CCSGameDetailActivity.class).putExtra("EXTRA_GAME_UID", "nes-002")).setup().get();
        waitFor(() -> detail.binding.getGame() != null);
        detail.binding.downloadButton.performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        // The click ends in a toast with this message while the download button stays shown.
        assertEquals(app.getString(R.string.cc_abc_fetch_file_missing), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, detail.binding.downloadButton.getVisibility());
    }

    @Test
    public void downloadingListShowsProgressAndDeletes() throws Exception {
        GameEntity game = download("nes-001", "NES", ALPHA, Status.COMPLETED);
        CCSDownloadingListActivity screen = Robolectric.buildActivity(CCSDownloadingListActivity.class).setup().get();
        RecyclerView list = screen.binding.recyclerView;
        // The list fills asynchronously; the row counts only once its progress text reads Done.
        waitFor(() -> screen.adapter.getItemCount() == 1 && row(list, 0) != null
                && "Done".contentEquals(((TextView) row(list, 0).findViewById(R.id.tvProgress)).getText()));
        assertTrue(screen.binding.storageText.getText().length() > 0);
        // The check menu item opens a dialog, which is dismissed before the progress checks.
        shadowOf(screen).clickMenuItem(R.id.menu_check);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();

        // Progress events without a speed are not drawn; with one they are.
        Download event = new Download(PlatformSettings.toRequest(game).getId(), ALPHA, "x", 1);
        event.status = Status.DOWNLOADING;
        event.total = 4096;
        event.downloaded = 2048;
        event.etaInMilliSeconds = 1000;
        event.downloadedBytesPerSecond = 2048;
        // A speed of -1 leaves the row's text as it was.
        screen.fetchListener.onProgress(event, 1000, -1);
        assertEquals("Done", ((TextView) row(list, 0).findViewById(R.id.tvProgress)).getText().toString());
        // 2048 of 4096 bytes is 50%, 2048 bytes per second shows as 2.00 KB/s, and an ETA of 1000
        // ms shows as 1 s left.
        screen.fetchListener.onProgress(event, 1000, 2048);
        assertEquals("50% · 2.00 KB/s · 1 s left", ((TextView) row(list, 0).findViewById(R.id.tvProgress)).getText().toString());

        // A long click asks to delete; confirming removes the row, the ROM file and the game's
        // fetch_link.
        row(list, 0).performLongClick();
        confirmLatestDialog();
        waitFor(() -> screen.adapter.getItemCount() == 0);
        // The loading popup was shown for the delete and is gone once it is done.
        assertFalse(screen.adapter.popupView.isShow());
        assertFalse(new File(FileUtils.getRomPath(game)).exists());
        assertNull(column("nes-001", "fetch_link"));
    }

    @Test
    public void playingPageListsFinishedGamesNewestFirstAndDeletes() throws Exception {
        GameEntity first = download("nes-001", "NES", ALPHA, Status.COMPLETED);
        // A completion event carrying only ALPHA's URL and a COMPLETED status; the wait below
        // shows that nes-001 gets its download stamp from it.
        GameRepository.recordDownloadCompletion(app, new Download(1, ALPHA, "x", 1) {{ status = Status.COMPLETED; }});
        waitFor(() -> Long.parseLong(column("nes-001", "download_time_stamp")) > 2);
        String stamped = column("nes-001", "download_time_stamp");
        // Waiting until the clock passes the first stamp makes the second download's stamp later,
        // so the newest-first order is fixed.
        waitFor(() -> System.currentTimeMillis() > Long.parseLong(stamped));
        GameEntity second = download("snes-001", "SNES", "https://roms.example/roms/snes/dragon-harbor.zip", Status.COMPLETED);

        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        InitializedFragment page = InitializedFragment.newInstance();
        // commitNow attaches the fragment at once, so its binding can be read on the next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        RecyclerView list = page.binding.recyclerView;
        InitializedListAdapter adapter = (InitializedListAdapter) list.getAdapter();
        waitFor(() -> adapter.getItemCount() == 2 && row(list, 1) != null);
        // The page stamps the finished downloads' games; a stamped time stays.
        assertEquals(stamped, column("nes-001", "download_time_stamp"));
        // snes-001 finished last, so it comes first.
        assertEquals("snes-001", adapter.getItemAt(0).getUuid());
        assertEquals("nes-001", adapter.getItemAt(1).getUuid());
        assertTrue(page.binding.storageText.getText().length() > 0);

        // Deleting the first row, snes-001, removes its file and clears its fetch_link, while
        // nes-001's file stays.
        row(list, 0).performLongClick();
        confirmLatestDialog();
        waitFor(() -> adapter.getItemCount() == 1);
        assertFalse(new File(FileUtils.getRomPath(second)).exists());
        assertTrue(new File(FileUtils.getRomPath(first)).exists());
        assertNull(column("snes-001", "fetch_link"));
    }
}
