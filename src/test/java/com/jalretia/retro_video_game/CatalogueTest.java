/*
 * Checks the game table's sample catalogue and the queries of GameDao on a database that every
 * test opens anew. setUp drops the static instance held by GamesDatabase, closing it first, so the
 * next lookup through GameRepository or getInstance has none cached. Every database call goes
 * through io to one background thread, which blocks until the result is back. Paged queries are
 * read by building their data source and loading its first rows.
 */
package com.jalretia.retro_video_game;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;

import androidx.paging.DataSource;
import androidx.room.paging.LimitOffsetDataSource;

import app.dialog.GameLauncher;
import app.dialog.GameRepository;
import app.game.dao.GameDao;
import app.game.entity.GameEntity;

import com.jalretia.retro_video_game.ps1.ps1.GamesDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The game table and its sample catalogue, through GameDaoImpl. */
@RunWith(RobolectricTestRunner.class)
public class CatalogueTest {
    /**
     * Static and single-threaded, so it serves every test of the class and runs the calls of one
     * test in the order they were submitted.
     */
    static final ExecutorService DISK = Executors.newSingleThreadExecutor();

    /** A fresh database per test: the one instance is closed and forgotten. */
    static void resetDatabase() throws Exception {
        // Reached by reflection: if the field is renamed, getDeclaredField throws
        // NoSuchFieldException and setUp fails for every test.
        Field field = GamesDatabase.class.getDeclaredField("instance");
        field.setAccessible(true);
        GamesDatabase old = (GamesDatabase) field.get(null);
        // Null before the first open; otherwise the old instance is closed before it is dropped.
        if (old != null) {
            old.close();
        }
        field.set(null, null);
    }

    /** Room refuses the main thread, so database calls of a test run here. */
    static <T> T io(Callable<T> call) throws Exception {
        // Blocks the test thread until the call is done; an exception thrown inside arrives
        // wrapped in an ExecutionException.
        return DISK.submit(call).get();
    }

    static GameDao dao() {
        return GameRepository.getGameDao(RuntimeEnvironment.getApplication());
    }

    static List<String> titles(DataSource.Factory<Integer, GameEntity> factory) throws Exception {
        return io(() -> {
            List<String> titles = new ArrayList<>();
            // The cast expects the factory to build Room's LimitOffsetDataSource; loadRange(0,
            // 100) reads the first 100 rows in the query's order, more than the 14-row catalogue
            // holds.
            for (GameEntity game : ((LimitOffsetDataSource<GameEntity>) factory.create()).loadRange(0, 100)) {
                titles.add(game.getTitle());
            }
            return titles;
        });
    }

    @Before
    public void setUp() throws Exception {
        resetDatabase();
    }

    static String read(String sql, Object... args) throws Exception {
        return io(() -> {
            try (Cursor c = GamesDatabase.getInstance(RuntimeEnvironment.getApplication()).query(sql, args)) {
                // Answers the first column of the first row as text, so COUNT(*) comes back as
                // "14".
                c.moveToFirst();
                return c.getString(0);
            }
        });
    }

    @Test
    public void catalogueIsLoadedOnceWhenTheTableIsCreated() throws Exception {
        assertEquals("14", read("SELECT COUNT(*) FROM game"));
        assertEquals("roms/nes/alpha-quest.zip", read("SELECT download_link FROM game WHERE uuu_id = ?", "nes-001"));
        // Dropping the instance and reading again reopens the same table; the count staying at 14
        // shows the catalogue is not inserted a second time.
        resetDatabase();
        assertEquals("14", read("SELECT COUNT(*) FROM game"));
    }

    @Test
    public void filtersMatchAllWhenEmptyAndNarrowEach() throws Exception {
        GameDao dao = dao();
        // Empty strings for the last three filters match every row; the NES titles come back
        // sorted by title.
        assertEquals(Arrays.asList("Alpha Quest", "Brick Breaker", "Castle Runner"), titles(dao.searchGamesSortedByTitle("NES", "", "", "")));
        assertEquals(Arrays.asList("Brick Breaker"), titles(dao.searchGamesSortedByTitle("NES", "Japan", "", "")));
        assertEquals(Arrays.asList("Brick Breaker"), titles(dao.searchGamesSortedByTitle("NES", "", "Puzzle", "")));
        assertEquals(Arrays.asList("Castle Runner"), titles(dao.searchGamesSortedByTitle("NES", "", "", "C")));
        assertEquals(Arrays.asList("D", "E", "A"), io(() -> dao.getStartAlphas("SNES")));
    }

    @Test
    public void randomPicksLeaveOutPlayedDownloadedAndLittleViewed() throws Exception {
        GameDao dao = dao();
        List<String> picks = io(() -> {
            // nes-001 gets a play time, and snes-001 gets a fetch link plus a download time found
            // by that link; both drop out of the picks along with five other games, leaving 7 of
            // the 14.
            dao.updateLastPlayTime("nes-001", 1000);
            dao.updateFetchLink("snes-001", "https://games.example/roms/snes/dragon-harbor.zip");
            dao.updateDownloadTimeByUrl("https://games.example/roms/snes/dragon-harbor.zip", 1000);
            List<String> ids = new ArrayList<>();
            for (GameEntity game : dao.getRandomGamesByConsoles(GameLauncher.ALL_CONSOLES)) {
                ids.add(game.getUuid());
            }
            return ids;
        });
        // The picks come in random order, so they are sorted before comparing.
        picks.sort(null);
        assertEquals(Arrays.asList("gba-001", "gba-002", "gbc-001", "md-001", "md-002", "nes-002", "snes-002"), picks);
    }

    @Test
    public void recentAndConsolesNeedAPlayStampAbove2() throws Exception {
        GameDao dao = dao();
        List<String> consoles = io(() -> {
            // A stamp of 2 does not count, so nes-002 is left out; gba-001 at 1000 and md-001 at
            // 2000 give the consoles GBA and Genesis, and the recent list puts Jet Striker (2000)
            // before Forest Tales (1000).
            dao.updateLastPlayTime("nes-002", 2);
            dao.updateLastPlayTime("gba-001", 1000);
            dao.updateLastPlayTime("md-001", 2000);
            return dao.getConsoles();
        });
        assertEquals(Arrays.asList("GBA", "Genesis"), consoles);
        assertEquals(Arrays.asList("Jet Striker", "Forest Tales"), titles(dao.getRecentlyPlayedGames()));
        assertEquals(Arrays.asList("Forest Tales"), titles(dao.getRecentlyPlayedByConsole("GBA")));
    }
}
