/*
 * Drives game launching under Robolectric: games built by game go through
 * UiHelper.checkNetworkAndRun or GameLauncher.launchGame from a host activity, and each test
 * checks the dialog left on screen, read by dialogMessage, or the intent the host started.
 * Installed emulators are faked by install, which registers packages with the shadow package
 * manager. Paid status comes from setPaid, which writes the premium flag into the purchase
 * preferences. GameLauncher.OFFLINE_GAME_IDS is static, so the test that adds to it takes the id
 * out again in a finally block.
 */
package com.jalretia.retro_video_game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import app.core.base.dialog.billing.NetworkSettingsHelper;
import app.dialog.EmulatorLauncher;
import app.dialog.EmulatorRegistry;
import app.dialog.FileUtils;
import app.dialog.GameLauncher;
import app.dialog.UiHelper;
import app.game.entity.GameEntity;

import com.jalretia.retro_video_game.ps2.EmulatorStandInActivity;
import com.jalretia.retro_video_game.ps2.ps9.CCSEmulatorSettingActivity;
import com.jalretia.retro_video_game.ps3.CommonUtils;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Starting games, the built-in emulator stand-in, external emulators, emulator settings. */
@RunWith(RobolectricTestRunner.class)
public class PlayingGamesTest {
    /**
     * Package prefix of the built-in emulator activities; started intents are compared with it
     * plus the simple class name, e.g. PS2 + "CCNESActivity".
     */
    private static final String PS2 = "com.jalretia.retro_video_game.ps2.";
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Builds and fully starts a new CCSEmulatorSettingActivity on each call; it is the context
     * that launches games and shows dialogs, and in the settings test it is the screen under test.
     */
    private Activity host() {
        return Robolectric.buildActivity(CCSEmulatorSettingActivity.class).setup().get();
    }

    /**
     * Makes launcher code see the package as installed; nonLocalizedLabel sets the label the app
     * reports, which the NDS case below shows is also checked.
     */
    private void install(String packageName, String label) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    /**
     * commit writes synchronously, so the premium flag is already visible to the launch that
     * follows on the next line.
     */
    private void setPaid() {
        NetworkSettingsHelper.purchasePrefs(app).edit().putBoolean(CommonUtils.KEY_PREMIUM, true).commit();
    }

    /**
     * The uuid and console pick the record and the emulator, and the fixed download link gives
     * FileUtils.getRomPath a path to derive from.
     */
    private static GameEntity game(String uuid, String console) {
        GameEntity game = new GameEntity();
        game.setUuid(uuid);
        game.setConsole(console);
        game.setDownloadLink("/roms/game.zip");
        return game;
    }

    /** The message of the dialog on screen, or null. */
    private static String dialogMessage() {
        // Returns null both when no dialog was ever shown and when the latest one was dismissed,
        // so a dismissed dialog does not count as on screen.
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog == null || !dialog.isShowing() ? null
                : ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void paidUserPlaysDownloadedGameInBuiltInEmulatorAndItIsRecorded() throws Exception {
        // Clears the game table so the MAX query below can only see the row this launch writes.
        CatalogueTest.resetDatabase();
        setPaid();
        Activity host = host();
        GameEntity game = game("nes-001", "NES");
        // Paid and with the default active network, the NES game passes every check and goes
        // straight to the built-in activity without a dialog.
        UiHelper.checkNetworkAndRun(host, game);

        assertNull(dialogMessage());
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(PS2 + "CCNESActivity", started.getComponent().getClassName());
        String rom = FileUtils.getRomPath(game);
        assertEquals(rom, started.getStringExtra(GameLauncher.EXTRA_ROM_PATH));
        // The file and the play time are stored on the disk thread.
        String sql = "SELECT MAX(real_game_file) FROM game WHERE uuu_id = ? AND last_play_time_stamp > 2";
        // The query is repeated until it returns the ROM path; SQL errors are rethrown as
        // AssertionError, so they fail the test instead of being taken as a negative poll.
        DownloadsTest.waitFor(() -> {
            try {
                return rom.equals(CatalogueTest.read(sql, "nes-001"));
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });

        // The started intent is replayed into EmulatorStandInActivity, so the console title and
        // ROM path it shows come from that intent's extras.
        EmulatorStandInActivity emulator = Robolectric.buildActivity(EmulatorStandInActivity.class, started).setup().get();
        assertEquals(app.getString(R.string.emulator_stand_in_title, "NES"), text(emulator, R.id.cc_abc_stand_in_console));
        assertEquals(app.getString(R.string.emulator_stand_in_rom, rom), text(emulator, R.id.cc_abc_stand_in_rom));
        // An intent naming CCMSXActivity but carrying no ROM extra checks the text shown when
        // there is no path.
        Intent bare = new Intent().setClassName(app, PS2 + "CCMSXActivity");
        emulator = Robolectric.buildActivity(EmulatorStandInActivity.class, bare).setup().get();
        assertEquals(app.getString(R.string.emulator_stand_in_no_rom), text(emulator, R.id.cc_abc_stand_in_rom));
    }

    @Test
    public void unpaidUserFirstGetsWatchVideoDialogAndTheGameStartsFromItsCallback() {
        install("com.epsxe.ePSXe", "ePSXe");
        Activity host = host();
        // Without setPaid each launch first shows a watch-video dialog, with its own message for
        // PS and the general one for NES; nothing starts until the positive button is pressed.
        GameLauncher.launchGame(host, game("play-ps", "PS"));
        assertEquals(app.getString(R.string.dialog_video_ps), dialogMessage());
        GameLauncher.launchGame(host, game("play-nes", "NES"));
        assertEquals(app.getString(R.string.dialog_video), dialogMessage());
        assertNull(shadowOf(host).getNextStartedActivity());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The button's callback runs from a message posted to the main looper, so the looper is
        // idled before the started intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(PS2 + "CCNESActivity", shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void offlineDialogOnlyWhenOfflineNetworkConsoleAndNotAnOfflineGame() {
        setPaid();
        Activity host = host();
        String offline = app.getString(R.string.dialog_network_not_connected);
        // PSP has no built-in activity, so with no emulator package installed the online launch
        // ends in the install prompt.
        String install = app.getString(R.string.cc_abc_emulator_install_message, "PPSSPP", "PPSSPP");
        UiHelper.checkNetworkAndRun(host, game("play-psp", "PSP"));
        assertEquals(install, dialogMessage());

        // A null active network makes the device offline for the rest of this test.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        UiHelper.checkNetworkAndRun(host, game("play-psp", "PSP"));
        assertEquals(offline, dialogMessage());
        ShadowDialog.getLatestDialog().dismiss();

        // GBA runs in a built-in activity, so it starts even offline; the offline dialog is kept
        // for consoles that need an external app.
        UiHelper.checkNetworkAndRun(host, game("play-gba", "GBA"));
        assertNull(dialogMessage());
        assertEquals(PS2 + "CCGBAActivity", shadowOf(host).getNextStartedActivity().getComponent().getClassName());

        // An id in the static OFFLINE_GAME_IDS skips the offline check, so the install prompt
        // comes back; the finally block removes it so other tests don't inherit it.
        GameLauncher.OFFLINE_GAME_IDS.add("play-psp");
        try {
            UiHelper.checkNetworkAndRun(host, game("play-psp", "PSP"));
            assertEquals(install, dialogMessage());
        } finally {
            GameLauncher.OFFLINE_GAME_IDS.remove("play-psp");
        }
    }

    @Test
    public void externalEmulatorsFollowTheInstalledPackages() {
        Activity host = host();
        // With no package installed N64 is unavailable; the lower-case n64 call below shows the
        // console key is matched without regard to case.
        assertFalse(EmulatorLauncher.isEmulatorAvailable(host, "N64"));
        install("org.mupen64plusae.v3.fzurita", "Mupen64Plus FZ");
        // With both the base and the pro package installed, the launch intent goes to the pro
        // package.
        install("org.mupen64plusae.v3.fzurita.pro", "Mupen64Plus FZ Pro");
        assertTrue(EmulatorLauncher.isEmulatorAvailable(host, "n64"));
        assertEquals("org.mupen64plusae.v3.fzurita.pro",
                EmulatorLauncher.getLaunchIntent(host, "N64").getComponent().getPackageName());

        install("com.NewDsemu.FreeDraStic", "FreeDraStic");
        install("com.dsemu.drastic", "DraStic插件");
        // A package installed under an unexpected label is not counted as installed, so NDS goes
        // to the other package until this one is reinstalled with the expected label.
        assertFalse(EmulatorLauncher.isAppInstalled(host, "com.dsemu.drastic"));
        assertEquals("com.NewDsemu.FreeDraStic", EmulatorLauncher.getLaunchIntent(host, "NDS").getComponent().getPackageName());
        install("com.dsemu.drastic", "DraStic");
        assertEquals("com.dsemu.drastic", EmulatorLauncher.getLaunchIntent(host, "NDS").getComponent().getPackageName());

        // The PS BIOS file exists and has content, yet PS stays unavailable with no emulator
        // package, so the file alone does not make it available.
        File bios = new File(Environment.getExternalStorageDirectory(), "ClassicClash/PS/SCPH1001.bin");
        assertFalse(EmulatorLauncher.isEmulatorAvailable(host, "PS"));
        assertTrue(bios.length() > 0);
    }

    @Test
    public void registryAliasesReachTheBuiltInEmulators() {
        // findByKey folds aliases onto one entry: gb onto GBC, SMS onto GENESIS, gamecube onto WII
        // and the spaced MSX 2 onto MSX; an unknown key gives null, and getSlug then gives the
        // empty string.
        assertSame(EmulatorRegistry.GBC, EmulatorRegistry.findByKey("gb"));
        assertSame(EmulatorRegistry.GENESIS, EmulatorRegistry.findByKey("SMS"));
        assertSame(EmulatorRegistry.WII, EmulatorRegistry.findByKey("gamecube"));
        assertSame(EmulatorRegistry.MSX, EmulatorRegistry.findByKey("MSX 2"));
        assertNull(EmulatorRegistry.findByKey("MAME"));
        assertEquals(app.getString(R.string.console_name_gbc), GameLauncher.getConsoleName(app, "GB"));
        assertEquals("", GameLauncher.getSlug("MAME"));

        Activity host = host();
        // Aliases reach the built-in activities too: GB opens the GBC activity and lower-case sms
        // opens the MD one.
        Intent gb = EmulatorLauncher.getLaunchIntent(host, "GB");
        Intent sms = EmulatorLauncher.getLaunchIntent(host, "sms");
        assertEquals(PS2 + "CCGBCActivity", gb.getComponent().getClassName());
        assertEquals(PS2 + "CCMDActivity", sms.getComponent().getClassName());
        // resolveActivity finding the MD activity shows it is declared in the manifest, so the
        // intent can really be started.
        assertNotNull(app.getPackageManager().resolveActivity(sms, 0));
    }

    @Test
    public void installDialogLinksToPlayStoreOnlyWhenItIsInstalled() {
        Activity host = host();
        // Without the store app installed, the install dialog's positive button opens the
        // emulator's web page.
        EmulatorLauncher.openDownloadPage(host, "PSP");
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.cc_abc_emulator_install_ok), dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("https://www.emulator-site.example/psp-emulator/", shadowOf(host).getNextStartedActivity().getDataString());

        // Once the store package is installed, the same button opens the store page of the PSP
        // emulator package instead.
        install("com.android.vending", "Google Play");
        EmulatorLauncher.openDownloadPage(host, "PSP");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("https://play.google.com/store/apps/details?id=org.ppsspp.ppsspp",
                shadowOf(host).getNextStartedActivity().getDataString());
    }

    @Test
    public void settingsScreenShowsReadyOrMissingAndTapLaunchesOrOffersDownload() {
        install("org.ppsspp.ppsspp", "PPSSPP");
        Activity screen = host();
        RecyclerView list = screen.findViewById(R.id.cc_abc_setting_list);
        // Measuring and laying out by hand at 720 by 20000 px gives every row a view holder;
        // without a layout pass findViewHolderForAdapterPosition would return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 20000);
        TextView psp = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.cc_abc_setting_title);
        TextView n64 = list.findViewHolderForAdapterPosition(6).itemView.findViewById(R.id.cc_abc_setting_title);
        // An installed emulator shows the ready text in one colour and a missing one shows the
        // missing text in dark red, for example row 0 (PSP) and row 6 (N64).
        assertEquals(app.getString(R.string.cc_abc_emulator_ready, "PPSSPP"), psp.getText().toString());
        assertEquals(app.getColor(R.color.cc_abc_zxing_possible_result_points), psp.getCurrentTextColor());
        assertEquals(app.getString(R.string.cc_abc_emulator_missing, "Mupen64Plus FZ"), n64.getText().toString());
        assertEquals(app.getColor(R.color.cc_abc_dark_red), n64.getCurrentTextColor());

        // Tapping a ready row starts the emulator's own activity; tapping a missing row shows the
        // install prompt instead.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals("org.ppsspp.ppsspp.PpssppActivity", shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        list.findViewHolderForAdapterPosition(6).itemView.performClick();
        assertEquals(app.getString(R.string.cc_abc_emulator_install_message, "Mupen64Plus FZ", "Mupen64Plus FZ"), dialogMessage());
    }
}
