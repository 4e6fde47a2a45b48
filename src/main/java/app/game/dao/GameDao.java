/*
 * Room data-access interface for the game table. Reads return LiveData, plain lists or paged
 * DataSource factories, and each UPDATE returns the number of rows it changed. The timestamp
 * columns also act as flags: a value above 2 counts as set, and below 2 counts as unset. That is
 * why resetGame zeroes them. Filter queries take a console plus substring patterns, and lists of
 * fetch links pick out specific entries.
 */
package app.game.dao;

import app.game.entity.GameEntity;

import androidx.lifecycle.LiveData;
import androidx.paging.DataSource;
import androidx.room.Dao;
import androidx.room.Query;
import androidx.room.Transaction;

import java.util.ArrayList;
import java.util.List;

@Dao
public interface GameDao {

    /**
     * Room re-runs this query and pushes a new value to observers whenever the game table changes;
     * a missing id yields null.
     */
    @Transaction
    @Query("SELECT * FROM game WHERE game.uuu_id = :id")
    LiveData<GameEntity> getGameLiveData(String id);

    @Transaction
    @Query("SELECT DISTINCT genre FROM game WHERE console = :console")
    List<String> getGenres(String console);

    @Transaction
    @Query("SELECT DISTINCT start_by FROM game WHERE console = :console")
    List<String> getStartAlphas(String console);

    @Transaction
    @Query("SELECT DISTINCT region FROM game WHERE console = :console")
    List<String> getRegions(String console);

    /**
     * The filter on values above 2 limits this to consoles with at least one played game, because
     * reset or never-played rows hold 0.
     */
    @Transaction
    @Query("SELECT DISTINCT console FROM game WHERE last_play_time_stamp > 2 ORDER BY console ASC")
    List<String> getConsoles();

    /**
     * Room expands the list into one bound parameter per element; an empty list matches no rows.
     */
    @Transaction
    @Query("SELECT * FROM game WHERE fetch_link IN (:urls) ORDER BY title ASC")
    DataSource.Factory<Integer, GameEntity> getGamesByFetchLinks(ArrayList<String> urls);

    /**
     * Only downloaded entries qualify, meaning download_time_stamp was set by updateDownloadTime
     * or updateDownloadTimeByUrl; newest downloads come first.
     */
    @Transaction
    @Query("SELECT * FROM game WHERE fetch_link IN (:urls)  AND download_time_stamp > 2 ORDER BY download_time_stamp DESC")
    DataSource.Factory<Integer, GameEntity> getDownloadedGames(ArrayList<String> urls);

    @Transaction
    @Query("SELECT * FROM game WHERE last_play_time_stamp > 2 AND console = :console ORDER BY last_play_time_stamp DESC")
    DataSource.Factory<Integer, GameEntity> getRecentlyPlayedByConsole(String console);

    /**
     * Each filter is a substring match, so an empty string matches any non-null column value,
     * while a null argument makes LIKE yield null and drops every row. SQLite LIKE ignores ASCII
     * case.
     */
    @Transaction
    @Query("SELECT * FROM game WHERE console = :console AND region LIKE '%'||:region||'%' AND genre LIKE '%'||:genre||'%'  AND start_by LIKE '%'||:startAlpha||'%' ORDER BY title ASC")
    DataSource.Factory<Integer, GameEntity> searchGamesSortedByTitle(String console,
                                                                     String region,
                                                                     String genre,
                                                                     String startAlpha);

    /**
     * This is the same filter as searchGamesSortedByTitle, but with the most-viewed games first.
     */
    @Transaction
    @Query("SELECT * FROM game WHERE console = :console AND region LIKE '%'||:region||'%' AND genre LIKE '%'||:genre||'%' AND start_by LIKE '%'||:startAlpha||'%' ORDER BY views DESC")
    DataSource.Factory<Integer, GameEntity> searchGamesByViews(String console,
                                                               String region,
                                                               String genre,
                                                               String startAlpha);

    @Query("SELECT * FROM game WHERE last_play_time_stamp > 2 ORDER BY last_play_time_stamp DESC")
    @Transaction
    DataSource.Factory<Integer, GameEntity> getRecentlyPlayedGames();

    @Query("SELECT * FROM game WHERE is_fav = 1 ORDER BY fav_time_stamp DESC")
    @Transaction
    DataSource.Factory<Integer, GameEntity> getFavoriteGames();

    /**
     * This matches the query anywhere in file_name, not title, within any of the given consoles.
     */
    @Query("SELECT * FROM game WHERE console IN (:consoles) AND file_name LIKE '%'||:queryString||'%'")
    @Transaction
    DataSource.Factory<Integer, GameEntity> searchByConsolesAndName(String[] consoles, String queryString);

    /**
     * This picks up to 60 random popular games that were never downloaded or played; each call can
     * return a different set.
     */
    @Query("SELECT * FROM game WHERE console IN (:consoles) AND download_time_stamp < 2  AND last_play_time_stamp < 2 AND views > 10000 ORDER BY RANDOM() LIMIT 60 ")
    List<GameEntity> getRandomGamesByConsoles(String[] consoles);

    /**
     * The below-2 condition keeps the first download time: rows already stamped are left alone, so
     * the count can be lower than the list size.
     */
    @Query("UPDATE game SET download_time_stamp = :timeStamp WHERE fetch_link IN (:urls)   AND download_time_stamp < 2")
    int updateDownloadTime(ArrayList<String> urls, long timeStamp);

    @Query("UPDATE game SET download_time_stamp = :timeStamp WHERE fetch_link = :url   AND download_time_stamp < 2")
    int updateDownloadTimeByUrl(String url, long timeStamp);

    @Query("UPDATE game SET last_play_time_stamp = :timeStamp WHERE uuu_id = :id")
    int updateLastPlayTime(String id, long timeStamp);

    @Query("UPDATE game SET real_game_file = :path WHERE uuu_id = :id")
    int updateRealGameFile(String path, String id);

    @Query("UPDATE game SET fetch_link = :fetchLink WHERE uuu_id = :gameId")
    int updateFetchLink(String gameId, String fetchLink);

    /**
     * Clearing fav_time_stamp together with is_fav keeps getFavoriteGames ordering free of stale
     * times.
     */
    @Query("UPDATE game SET is_fav = 0,fav_time_stamp = 0 WHERE uuu_id = :gameId")
    int removeFavorite(String gameId);

    @Query("UPDATE game SET is_fav = 1,fav_time_stamp = :timeStamp WHERE uuu_id = :gameId")
    int addFavorite(String gameId, long timeStamp);

    /**
     * This returns the row to its never-played, never-downloaded state, so it drops out of the
     * recent, downloaded and console lists and becomes eligible for getRandomGamesByConsoles
     * again.
     */
    @Query("UPDATE game SET last_play_time_stamp = 0,download_time_stamp = 0,real_game_file=NULL,fetch_link=NULL WHERE uuu_id = :gameId")
    int resetGame(String gameId);
}
