/*
 * Maps console keys to display names and portal slugs, and starts emulators or downloaded games.
 * Keys go through EmulatorRegistry.findByKey, so an alias turns into its canonical key before it
 * indexes the parallel arrays. launchGame first checks that the emulator app is installed, then
 * shows the watch-video dialog. On the dialog's answer it records the ROM path and the play time
 * on the disk executor, and starts the emulator with the ROM path as an extra.
 */
package app.dialog;

import app.dialog.ads.AdCallback;
import app.game.dao.GameDao;
import app.game.entity.GameEntity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.StringRes;

import com.jalretia.retro_video_game.R;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Consoles by their EmulatorRegistry key, and the start of a game or an emulator. The arrays below
 * run in the order of ALL_CONSOLES.
 */
public class GameLauncher {
    /** The built-in emulator reads the ROM path from this extra. */
    public static final String EXTRA_ROM_PATH = "EXTRA_ROM_PATH";

    /**
     * A new console needs an entry at the same index in NAME_RES and SLUGS; otherwise every later
     * console gets the wrong name and slug.
     */
    public static final String[] ALL_CONSOLES = {
            EmulatorRegistry.GBC.key, EmulatorRegistry.GBA.key, EmulatorRegistry.SNES.key, EmulatorRegistry.NES.key,
            EmulatorRegistry.GENESIS.key, EmulatorRegistry.NGP.key, EmulatorRegistry.PCE.key, EmulatorRegistry.MSX.key,
            EmulatorRegistry.A2600.key, EmulatorRegistry.DC.key, EmulatorRegistry.N64.key, EmulatorRegistry.PSP.key,
            EmulatorRegistry.NDS.key, EmulatorRegistry.PS.key, EmulatorRegistry.WII.key};

    private static final int[] NAME_RES = {
            R.string.console_name_gbc, R.string.console_name_gba, R.string.console_name_snes, R.string.console_name_nes,
            R.string.console_name_genesis, R.string.console_name_ngp, R.string.console_name_pce, R.string.console_name_msx,
            R.string.console_name_2600, R.string.console_name_dc, R.string.console_name_n64, R.string.console_name_psp,
            R.string.console_name_nds, R.string.console_name_ps, R.string.console_name_wii};

    private static final String[] SLUGS = {
            "game-boy-color", "game-boy-advance", "super-nintendo", "nintendo", "sega-genesis", "neo-geo-pocket",
            "pc-engine", "msx", "atari-2600", "dreamcast", "nintendo-64", "playstation-portable", "nintendo-ds",
            "playstation", "nintendo-wii"};

    /**
     * Consoles played in another emulator app: their large files want Wi-Fi, and their games want a
     * network to start, except the games in OFFLINE_GAME_IDS.
     */
    public static final List<String> NETWORK_CONSOLES = Arrays.asList(EmulatorRegistry.DC.key,
            EmulatorRegistry.N64.key, EmulatorRegistry.PSP.key, EmulatorRegistry.NDS.key,
            EmulatorRegistry.PS.key, EmulatorRegistry.WII.key);

    /** Uuids of games of those consoles that start without a network. */
    public static final Set<String> OFFLINE_GAME_IDS = new HashSet<>();

    /** Index in ALL_CONSOLES, aliases included; -1 for a console the registry does not know. */
    private static int indexOf(String console) {
        // Null for a key the registry does not know, including an empty or made-up key.
        EmulatorRegistry.EmulatorInfo info = EmulatorRegistry.findByKey(console);
        // Looking up info.key rather than the given string makes aliases land on the canonical
        // entry. For example, any alias of the GBA key resolves to GBA's key and so to index 1.
        return info == null ? -1 : Arrays.asList(ALL_CONSOLES).indexOf(info.key);
    }

    /** Any other name, such as the search's "All", gets the all-consoles name. */
    @StringRes
    public static int getConsoleNameRes(String console) {
        int index = indexOf(console);
        // For example, the SNES key resolves to index 2 and console_name_snes, while an unknown
        // key gives -1 and console_name_all.
        return index < 0 ? R.string.console_name_all : NAME_RES[index];
    }

    public static String getConsoleName(Context context, String console) {
        return context.getString(getConsoleNameRes(console));
    }

    /** The console's page on the portal; empty for a console without one. */
    public static String getSlug(String console) {
        int index = indexOf(console);
        // For example, the N64 key is index 10 and gives "nintendo-64".
        return index < 0 ? "" : SLUGS[index];
    }

    public static void launchEmulator(Activity activity, String key) {
        // A null ROM path leaves EXTRA_ROM_PATH out, so the emulator opens with no game.
        startEmulator(activity, key, null);
    }

    /**
     * Starts a downloaded game. A missing emulator app gets its install dialog instead. The
     * watch-video dialog comes first (it answers at once for a paid user), and the game starts
     * from its callback whatever the answer.
     */
    public static void launchGame(final Activity activity, final GameEntity game) {
        final String console = game.getConsole();
        // Checked before the dialog, so the user is never shown an ad for a game that cannot
        // start.
        if (!EmulatorLauncher.isEmulatorAvailable(activity, console)) {
            EmulatorLauncher.openDownloadPage(activity, console);
            return;
        }
        // The last argument is true only for the PS console, compared without regard to case.
        UiHelper.showWatchVideoDialog(activity, new AdCallback() {
            @Override
            public void onResult(boolean rewarded) {
                // The path and uuid are read when the dialog answers, from the same entity the
                // caller passed.
                final String romPath = FileUtils.getRomPath(game);
                final String uuid = game.getUuid();
                // The play time puts the game under Recent.
                AppExecutors.getInstance().diskIO().execute(new Runnable() {
                    @Override
                    public void run() {
                        // The DAO writes run on the background pool, off the main thread. The
                        // emulator is started without waiting for them, so the row may update
                        // after the game is already open.
                        GameDao gameDao = GameRepository.getGameDao(activity);
                        gameDao.updateRealGameFile(romPath, uuid);
                        gameDao.updateLastPlayTime(uuid, System.currentTimeMillis());
                    }
                });
                // This runs whatever the answer, so a declined or failed ad still starts the game.
                startEmulator(activity, console, romPath);
            }
        }, EmulatorRegistry.PS.key.equalsIgnoreCase(console));
    }

    private static void startEmulator(Activity activity, String console, String romPath) {
        try {
            // The intent comes from EmulatorLauncher for the console, with the ROM path added
            // below only when one is given.
            Intent intent = EmulatorLauncher.getLaunchIntent(activity, console);
            if (romPath != null) {
                intent.putExtra(EXTRA_ROM_PATH, romPath);
            }
            // Any Exception or Error here, such as an ActivityNotFoundException, is printed and
            // swallowed, so a failed start leaves the current screen as it is.
            activity.startActivity(intent);
        } catch (Exception | Error error) {
            error.printStackTrace();
        }
    }
}
