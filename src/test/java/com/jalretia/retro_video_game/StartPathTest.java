/*
 * Tests the start path against LocalServer serving files from a per-test temporary folder: setUp
 * starts the server, points the host-mapping property at it and sets the static game host, link
 * mode and ads flag to a known base, and tearDown restores them and stops the server. serve writes
 * the body the app will fetch at a given path, so each test stages its config or notice before
 * triggering the fetch. waitForStart and noticeDialogs wait for work on other threads by idling
 * the main looper and then polling or joining. clickPositive presses a dialog's positive button
 * and runs its posted callback.
 */
package com.jalretia.retro_video_game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.Menu;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.preference.PreferenceManager;

import app.dialog.GameFlags;
import app.dialog.NoticeDialogHelper;
import app.dialog.PlatformSettings;
import app.dialog.ShareDialogHelper;
import app.dialog.network.NetworkSettingsHelper;
import app.download.fetch.SimpleDownloadListener;
import app.fetch.core.DownloadClient;
import app.game.entity.GameEntity;
import app.style.colors.ColorConfig;

import com.jalretia.retro_video_game.ps2.ps2.CCSSearchActivity;
import com.jalretia.retro_video_game.ps2.ps3.CCSLandActivity;
import com.jalretia.retro_video_game.ps2.ps4.CCSMainActivity;
import com.jalretia.retro_video_game.ps2.ps5.CCSHomeActivity;
import com.jalretia.retro_video_game.ps2.ps7.CCSGameDetailActivity;
import com.jalretia.retro_video_game.ps3.CommonUtils;
import com.tonyodev.fetch2.Download;
import com.tonyodev.fetch2.Request;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.Set;

import localserver.LocalServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** The start path over the real HTTP path to the local stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class StartPathTest {
    /**
     * Remote config body: gb_host becomes PlatformSettings.gameHost and gb_mode becomes linkMode;
     * the tests below show gb_gg 1 leaves adsEnabled true and 2 makes it false.
     */
    private static final String CONFIG = "{\"gb_host\":\"https://roms.example/r/\",\"gb_mode\":22,\"gb_gg\":1}";
    /**
     * Notice body whose end is filled with epoch milliseconds: tests use now plus one hour to show
     * it and now minus one second to have it skipped as expired.
     */
    private static final String NOTICE =
            "{\"id\":\"n1\",\"no\":\"\",\"title\":\"T\",\"msg\":\"M\",\"url\":\"https://news.example/\",\"end\":%d}";
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private LocalServer server;
    private SharedPreferences prefs;

    @Before
    public void setUp() throws Exception {
        // A new server over the temporary folder for each test, so files served in one test never
        // reach another.
        server = new LocalServer(folder.getRoot(), 0).start();
        System.setProperty(CommonUtils.HOST_MAPPING_PROPERTY, server.url());
        prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        // These statics outlive a single test, so they are set to the same base before and after
        // each one.
        PlatformSettings.setGameHost("https://games.example/");
        PlatformSettings.setGameMode(0);
        GameFlags.adsEnabled = false;
    }

    @After
    public void tearDown() {
        PlatformSettings.setGameHost("https://games.example/");
        PlatformSettings.setGameMode(0);
        GameFlags.adsEnabled = false;
        System.setProperty(CommonUtils.HOST_MAPPING_PROPERTY, "http://127.0.0.1:1");
        server.stop();
    }

    /**
     * Parent directories are created so nested paths such as cfg/n/h can be served; a later call
     * on the same path overwrites the earlier body.
     */
    private void serve(String path, String body) throws Exception {
        File file = new File(folder.getRoot(), path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), body.getBytes(StandardCharsets.UTF_8));
    }

    /** The next started screen, passing over permission requests; polls up to tries times, 20 ms apart. */
    private static Intent waitForStart(Activity activity, int tries) throws InterruptedException {
        for (int i = 0; i < tries; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(activity).getNextStartedActivity();
            // Robolectric records runtime permission requests as started activities, so they are
            // skipped to reach the real next screen.
            while (next != null && PackageManager.ACTION_REQUEST_PERMISSIONS.equals(next.getAction())) {
                next = shadowOf(activity).getNextStartedActivity();
            }
            if (next != null) {
                return next;
            }
            Thread.sleep(20);
        }
        // Null after every round is empty: tries = 1 checks once and waits 20 ms, while 250 tries
        // wait about 5 s.
        return null;
    }

    private static void clickPositive(Dialog dialog) {
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void applicationStartHandsOverColourAndConfiguresTheDownloadClient() {
        // MyApplication.onCreate has already run under Robolectric, so ColorConfig already holds
        // the primary-dark colour it passed on.
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        assertEquals(app.getResources().getColor(R.color.colorPrimaryDark), ColorConfig.getColor());

        // The default client, over OkHttp, tries a missing file 14 times: queued once, then once per retry.
        int[] queued = {0};
        // Single-element arrays let the anonymous listener change values that the test reads
        // afterwards.
        boolean[] failed = {false};
        DownloadClient.Companion.getInstance().addListener(new SimpleDownloadListener() {
            @Override
            public void onQueued(Download download, boolean waitingOnNetwork) {
                queued[0]++;
            }

            @Override
            public void onError(Download download, com.tonyodev.fetch2.Error error, Throwable throwable) {
                failed[0] = true;
            }
        });
        // The file is never served, so every attempt fails; the result and error callbacks are
        // empty because the listener does the counting.
        DownloadClient.Companion.getInstance().fetchRequest(new Request(server.url() + "/none.zip",
                new File(folder.getRoot(), "out/none.zip").getPath()), r -> { }, e -> { });
        // onError fires only after all retries are used up, so the count is final once the wait
        // ends.
        DownloadsTest.waitFor(() -> failed[0]);
        assertEquals(14, queued[0]);
    }

    @Test
    public void entryScreenAsksPermissionThenLoadsConfigAndOpensHomeOnce() throws Exception {
        // The agreement is already accepted, so the screen goes on to request storage, with
        // request code 1111.
        serve("cfg/n/h", CONFIG);
        prefs.edit().putBoolean(CommonUtils.KEY_AGREEMENT, true).commit();
        CCSMainActivity main = Robolectric.buildActivity(CCSMainActivity.class).setup().get();
        // The request object is kept so that an identity comparison later tells whether the screen
        // asked again.
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        assertEquals(1111, asked.requestCode);
        // Denied while the system still shows the request: asked again.
        shadowOf(main.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        main.onRequestPermissionsResult(1111, CCSMainActivity.storagePermissions,
                new int[] {PackageManager.PERMISSION_DENIED});
        // A new request object means the screen asked again; while permission is missing no screen
        // starts.
        assertNotSame(asked, shadowOf(main).getLastRequestedPermission());
        assertNull(waitForStart(main, 1));

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        main.onRequestPermissionsResult(1111, CCSMainActivity.storagePermissions,
                new int[] {PackageManager.PERMISSION_GRANTED});
        // Once granted, the config loads from cfg/n/h and home opens; polling allows about 5 s for
        // the fetch.
        Intent home = waitForStart(main, 250);
        assertEquals(CCSHomeActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("https://roms.example/r/", PlatformSettings.gameHost);
        assertEquals(22, PlatformSettings.linkMode);
        assertTrue(GameFlags.adsEnabled);
        // The 9 s timer reaching tryOpenHome after the check opens nothing more.
        main.tryOpenHome(main);
        assertNull(waitForStart(main, 1));

        // A screen left before its timer or check ends opens nothing.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Permission is denied again so this screen does not take the granted path, and isReady is
        // forced true so that only the destroyed state can keep it from opening home.
        CCSMainActivity left = Robolectric.buildActivity(CCSMainActivity.class).setup().destroy().get();
        left.isReady = true;
        left.tryOpenHome(left);
        assertNull(waitForStart(left, 1));

        // Denied at once by the system (never grantable): the start goes on to the home screen.
        shadowOf(main.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, false);
        CCSMainActivity denied = Robolectric.buildActivity(CCSMainActivity.class).setup().get();
        asked = shadowOf(denied).getLastRequestedPermission();
        denied.onRequestPermissionsResult(1111, CCSMainActivity.storagePermissions,
                new int[] {PackageManager.PERMISSION_DENIED});
        // The same request object shows the screen went on without asking again.
        assertEquals(asked, shadowOf(denied).getLastRequestedPermission());
        assertEquals(CCSHomeActivity.class.getName(), waitForStart(denied, 250).getComponent().getClassName());
    }

    @Test
    public void remoteConfigRules() throws Exception {
        // Built without setup, so onCreate never runs; the asserts right after each
        // loadRemoteConfig call rely on it having finished when it returns.
        CCSMainActivity main = Robolectric.buildActivity(CCSMainActivity.class).get();
        // An empty gb_host keeps the current host, and the link mode stays 0 even though gb_mode
        // is 33.
        serve("cfg/n/h", "{\"gb_host\":\"\",\"gb_mode\":33,\"gb_gg\":1}");
        main.loadRemoteConfig();
        assertEquals("https://games.example/", PlatformSettings.gameHost);
        assertEquals(0, PlatformSettings.linkMode);
        assertTrue(GameFlags.adsEnabled);

        // With a non-empty host both host and mode are taken; gb_gg is absent and adsEnabled stays
        // true.
        serve("cfg/n/h", "{\"gb_host\":\"https://h.example/\",\"gb_mode\":33}");
        main.loadRemoteConfig();
        assertEquals("https://h.example/", PlatformSettings.gameHost);
        assertEquals(33, PlatformSettings.linkMode);
        assertTrue(GameFlags.adsEnabled);

        // gb_gg 2 turns ads off; after the host is reset, an empty body brings back the values of
        // the last config that loaded, so the host reads the CONFIG value again.
        serve("cfg/n/h", CONFIG.replace("\"gb_gg\":1", "\"gb_gg\":2"));
        main.loadRemoteConfig();
        PlatformSettings.setGameHost("https://games.example/");
        serve("cfg/n/h", "");
        main.loadRemoteConfig();
        assertEquals("https://roms.example/r/", PlatformSettings.gameHost);
        assertEquals(22, PlatformSettings.linkMode);
        assertFalse(GameFlags.adsEnabled);
    }

    @Test
    public void gameLinkIsPasswordLinkElseByModeFromGameHost() {
        GameEntity game = new GameEntity();
        game.setConsole("NES");
        game.setDownloadLink("roms/nes/a.zip");
        game.setPassword("p1");
        // Mode 0 joins gameHost and the download link; mode 22 joins gameHost, console and
        // password, e.g. NES and p1 give host + NES/p1; mode 33 puts alt/ before that, and a
        // password that is a full URL is used as it is.
        assertEquals("https://games.example/roms/nes/a.zip", game.resolveFetchLink());
        PlatformSettings.setGameMode(22);
        assertEquals("https://games.example/NES/p1", game.resolveFetchLink());
        PlatformSettings.setGameMode(33);
        assertEquals("https://games.example/alt/NES/p1", game.resolveFetchLink());
        game.setPassword("https://files.example/a.zip");
        assertEquals("https://files.example/a.zip", game.resolveFetchLink());
    }

    @Test
    public void landScreenAgreementSnesButtonAndPermission() throws Exception {
        CCSLandActivity land = Robolectric.buildActivity(CCSLandActivity.class).setup().get();
        ShadowActivity.PermissionsRequest asked = shadowOf(land).getLastRequestedPermission();
        // Storage is not granted at start, so the land screen requests it with request code 1111.
        assertEquals(1111, asked.requestCode);
        // Denied at once by the system: not asked again.
        land.onRequestPermissionsResult(1111, CCSLandActivity.REQUIRED_PERMISSIONS, new int[] {PackageManager.PERMISSION_DENIED});
        assertEquals(asked, shadowOf(land).getLastRequestedPermission());
        // The navigation bar takes the colour held by ColorConfig.
        assertEquals(ColorConfig.getColor(), land.getWindow().getNavigationBarColor());
        land.findViewById(R.id.btn_play_ps1_mge).performClick();
        assertEquals("com.jalretia.retro_video_game.ps2.CCSNESActivity",
                waitForStart(land, 1).getComponent().getClassName());

        // The agreement dialog shown at start is still open; its positive button records
        // acceptance, starts CCSMainActivity and finishes this screen.
        clickPositive(ShadowDialog.getLatestDialog());
        assertTrue(CommonUtils.isAgreementAccepted(land));
        assertEquals(CCSMainActivity.class.getName(), waitForStart(land, 1).getComponent().getClassName());
        assertTrue(land.isFinishing());
    }

    @Test
    public void homeStartOpensLaunchGameMenuAndTitles() throws Exception {
        // The game uid extra is handed on to the detail screen that home opens at start.
        Intent launch = new Intent(RuntimeEnvironment.getApplication(), CCSHomeActivity.class)
                .putExtra("EXTRA_GAME_UID", "uid-7");
        CCSHomeActivity[] started = new CCSHomeActivity[1];
        // The notice ends an hour ahead, so starting home shows exactly one notice dialog.
        assertEquals(1, noticeDialogs(String.format(NOTICE, System.currentTimeMillis() + 3600000),
                () -> started[0] = Robolectric.buildActivity(CCSHomeActivity.class, launch).setup().get()));
        CCSHomeActivity home = started[0];
        // Starting home raises both stored counters from the default 1 to 2.
        assertEquals(2, prefs.getInt("com.jalretia.retro_video_gametrue3", 1));
        assertEquals(2, prefs.getInt("com.jalretia.retro_video_gameshare5", 1));
        Intent detail = shadowOf(home).getNextStartedActivity();
        assertEquals(CCSGameDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("uid-7", detail.getStringExtra("EXTRA_GAME_UID"));

        Menu menu = new MenuBuilder(home);
        home.onCreateOptionsMenu(menu);
        assertNotNull(menu.findItem(R.id.proxy));
        home.onOptionsItemSelected(menu.findItem(R.id.search));
        Intent search = shadowOf(home).getNextStartedActivity();
        assertEquals(CCSSearchActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("All", search.getStringExtra("extra_console"));

        home.onOptionsItemSelected(menu.findItem(R.id.proxy));
        assertEquals(Settings.ACTION_VPN_SETTINGS, shadowOf(home).getNextStartedActivity().getAction());

        // Each pager page sets the activity title; page 2 puts the console name first, here All.
        home.viewPager.setCurrentItem(1);
        assertEquals(home.getString(R.string.consoles), home.getTitle().toString());
        home.viewPager.setCurrentItem(2);
        assertEquals("All " + home.getString(R.string.recent_played), home.getTitle().toString());
        home.viewPager.setCurrentItem(4);
        assertEquals(home.getString(R.string.me), home.getTitle().toString());

        // With KEY_HOST_REACHABLE true, a rebuilt menu no longer offers the proxy item.
        prefs.edit().putBoolean(NetworkSettingsHelper.KEY_HOST_REACHABLE, true).commit();
        menu = new MenuBuilder(home);
        home.onCreateOptionsMenu(menu);
        assertNull(menu.findItem(R.id.proxy));
    }

    /** Dialogs shown once the notice checks that check starts have ended. */
    private int noticeDialogs(String notice, Runnable check) throws Exception {
        // The thread set is taken before check runs, so only threads it started that carry the
        // default Thread- name are joined, up to 5 s each; the looper is then idled so their
        // posted dialogs show, and the count shown since before is returned.
        serve("cfg/n/a", notice);
        int before = ShadowDialog.getShownDialogs().size();
        Set<Thread> old = new HashSet<>(Thread.getAllStackTraces().keySet());
        check.run();
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (!old.contains(thread) && thread.getName().startsWith("Thread-")) {
                thread.join(5000);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getShownDialogs().size() - before;
    }

    @Test
    public void noticeShowsOnceUntilAcknowledgedAndSkipsExpiredAndOwnPackage() throws Exception {
        Activity activity = Robolectric.buildActivity(CCSLandActivity.class).setup().get();
        Runnable check = () -> NoticeDialogHelper.checkNotice(activity);
        String future = String.format(NOTICE, System.currentTimeMillis() + 3600000);
        // A notice that ended a second ago shows nothing, and neither does one whose url contains
        // this app's package name.
        assertEquals(0, noticeDialogs(String.format(NOTICE, System.currentTimeMillis() - 1000), check));
        assertEquals(0, noticeDialogs(future.replace("news.example/", "x.example/com.jalretia.retro_video_game"), check));
        assertEquals(1, noticeDialogs(future, check));

        // Acknowledging stores id n1 as true and opens the notice url; with that flag set the same
        // notice is not shown again.
        clickPositive(ShadowDialog.getLatestDialog());
        assertTrue(prefs.getBoolean("n1", false));
        assertEquals("https://news.example/", waitForStart(activity, 1).getDataString());
        assertEquals(0, noticeDialogs(future, check));
    }

    @Test
    public void rateAndShareCountersShowAtTheirThresholds() {
        Activity activity = Robolectric.buildActivity(CCSLandActivity.class).setup().get();
        int before = ShadowDialog.getShownDialogs().size();
        // CommonUtils.initHome adds a dialog only on its third call and ShareDialogHelper.setup
        // only on its fifth; calls 1 and 2 of the first loop add none.
        for (int i = 1; i <= 3; i++) {
            CommonUtils.initHome(activity);
            assertEquals(i == 3 ? 1 : 0, ShadowDialog.getShownDialogs().size() - before);
        }
        before = ShadowDialog.getShownDialogs().size();
        for (int i = 1; i <= 5; i++) {
            ShareDialogHelper.setup(activity);
            assertEquals(i == 5 ? 1 : 0, ShadowDialog.getShownDialogs().size() - before);
        }
    }
}
