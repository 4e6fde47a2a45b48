/*
 * Reads and writes rows of the game table through Room, copying each row into a new GameEntity
 * column by column. Single-row updates bind values into shared prepared statements built in the
 * constructor and run them in a short transaction that returns the number of rows changed, while
 * list-based queries and updates build their SQL per call with one placeholder per item. Reads
 * return eager lists, paging factories whose sources are invalidated when the game table changes,
 * or a LiveData that re-queries one row after each change. Several filters compare the download
 * and play stamps with 2, and resetGame sets both to 0.
 */
package app.game.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.paging.DataSource;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.paging.LimitOffsetDataSource;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.game.entity.GameEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Holds one RoomDatabase and seven reusable UPDATE statements built over it in the constructor;
 * every SQL text in the class names only the game table, so each paging source and the LiveData
 * watch that one table for changes.
 */
@SuppressWarnings("unchecked")
public final class GameDaoImpl implements GameDao {
  /**
   * Database that every statement is compiled against and every transaction is opened on; the
   * paging sources and the LiveData also register with its invalidation tracking for table "game"
   * through this reference.
   */
  public final RoomDatabase __db;

  /**
   * Shared statement for addFavorite; its SQL takes the favorite time at index 1 and the uuu_id at
   * index 2, so callers must bind in that order.
   */
  public final SharedSQLiteStatement __preparedStmtOfSetFavorite;

  /**
   * Shared statement for removeFavorite; it has a single placeholder, the uuu_id, because both
   * columns it writes are set to constants.
   */
  public final SharedSQLiteStatement __preparedStmtOfClearFavorite;

  /**
   * Shared statement for updateFetchLink; the new link fills index 1 and the uuu_id index 2.
   */
  public final SharedSQLiteStatement __preparedStmtOfSetFetchLink;

  /**
   * Shared statement for updateDownloadTimeByUrl; the single-link counterpart of the IN-list SQL
   * that updateDownloadTime builds per call, with the same guard on the current stamp.
   */
  public final SharedSQLiteStatement __preparedStmtOfSetDownloadTime;

  /**
   * Shared statement for resetGame; one placeholder, the uuu_id, while the four columns it writes
   * take fixed values.
   */
  public final SharedSQLiteStatement __preparedStmtOfResetGame;

  /**
   * Shared statement for updateLastPlayTime; time at index 1, uuu_id at index 2.
   */
  public final SharedSQLiteStatement __preparedStmtOfSetLastPlayTime;

  /**
   * Shared statement for updateRealGameFile; the stored value at index 1 and the uuu_id at index
   * 2.
   */
  public final SharedSQLiteStatement __preparedStmtOfSetRealGameFile;

  /**
   * Only stores the database and wraps each SQL text in a SharedSQLiteStatement; no statement is
   * compiled here, because a SharedSQLiteStatement calls createQuery and compiles it when it is
   * first acquired, so building the DAO does no database work.
   */
  public GameDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    // Sets the flag and the bound time together, so getFavoriteGames, which lists is_fav = 1
    // ordered by fav_time_stamp descending, shows the row with the largest bound time first; a
    // time of 5000 lists above one of 3000.
    this.__preparedStmtOfSetFavorite = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE game SET is_fav = 1,fav_time_stamp = ? WHERE uuu_id = ?";
        return _query;
      }
    };
    // Writes 0 into both columns in one statement, so a removed row drops out of getFavoriteGames
    // and keeps no old stamp that could place it if is_fav were set again by other means.
    this.__preparedStmtOfClearFavorite = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE game SET is_fav = 0,fav_time_stamp = 0 WHERE uuu_id = ?";
        return _query;
      }
    };
    // The value written here is the key that updateDownloadTime, updateDownloadTimeByUrl,
    // getGamesByFetchLinks and getDownloadedGames match against, so a row becomes reachable by
    // those methods only after this update gives it a link.
    this.__preparedStmtOfSetFetchLink = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE game SET fetch_link = ? WHERE uuu_id = ?";
        return _query;
      }
    };
    // The download_time_stamp < 2 guard makes this a write-once update: a first call with 5000
    // sets the stamp, a second call with 6000 for the same link matches no row and returns 0,
    // until resetGame sets the stamp back to 0.
    this.__preparedStmtOfSetDownloadTime = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE game SET download_time_stamp = ? WHERE fetch_link = ?   AND download_time_stamp < 2";
        return _query;
      }
    };
    // Sets four columns back in one statement: both stamps to 0, which is below 2, and
    // real_game_file and fetch_link to NULL, so the row leaves getRecentlyPlayedGames, getConsoles
    // and getDownloadedGames and can again take a download time once it gets a new fetch link.
    this.__preparedStmtOfResetGame = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE game SET last_play_time_stamp = 0,download_time_stamp = 0,real_game_file=NULL,fetch_link=NULL WHERE uuu_id = ?";
        return _query;
      }
    };
    // Overwrites the play stamp with no guard, unlike the download update, so the latest call
    // alone decides where the row sorts in getRecentlyPlayedGames and getRecentlyPlayedByConsole.
    this.__preparedStmtOfSetLastPlayTime = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE game SET last_play_time_stamp = ? WHERE uuu_id = ?";
        return _query;
      }
    };
    // Overwrites real_game_file with no condition on its old value; resetGame is the other writer
    // of this column and sets it to NULL.
    this.__preparedStmtOfSetRealGameFile = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE game SET real_game_file = ? WHERE uuu_id = ?";
        return _query;
      }
    };
  }

  /**
   * Returns the number of rows changed, which is 0 when no row has this uuu_id and otherwise the
   * count of rows carrying it.
   */
  @Override
  public int resetGame(final String uuid) {
    // Checks that the calling thread is not inside a suspending Room transaction before any
    // statement is taken; the blocking calls in this class run this check first.
    __db.assertNotSuspendingTransaction();
    // Takes the cached compiled statement, or compiles a fresh one if another call still holds it;
    // it has to be handed back through release in the finally block, otherwise every later acquire
    // compiles a new statement.
    final SupportSQLiteStatement _stmt = __preparedStmtOfResetGame.acquire();
    int _argIndex = 1;
    // A null uuid binds SQL NULL, and uuu_id = NULL is never true in SQL, so the update then
    // changes no rows and returns 0 instead of throwing.
    if (uuid == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, uuid);
    }
    // The write runs in its own transaction; setTransactionSuccessful is reached only after
    // executeUpdateDelete returns, so if the update throws, endTransaction rolls it back.
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // Both steps sit in finally so the transaction is closed and the statement returned to its
      // shared slot on every exit, including a thrown exception.
      __db.endTransaction();
      __preparedStmtOfResetGame.release(_stmt);
    }
  }

  /**
   * Stamps every row whose fetch_link is in url_list and whose current stamp is below 2, in one
   * UPDATE, and returns the count of rows changed; for ["a","b","c"] the SQL ends in IN (?,?,?),
   * the time binds at 1 and the links at 2, 3 and 4.
   */
  @Override
  public int updateDownloadTime(final ArrayList<String> url_list, final long download_time) {
    __db.assertNotSuspendingTransaction();
    // The SQL is built per call because the number of placeholders depends on the list size, so
    // this path cannot use a shared statement fixed in the constructor.
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("UPDATE game SET download_time_stamp = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" WHERE fetch_link IN (");
    // A null url_list throws NullPointerException here, before any statement is compiled or
    // transaction begun.
    final int _inputSize = url_list.size();
    // Writes exactly _inputSize comma-separated question marks, so the bound indexes below line up
    // with the list items one to one.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")   AND download_time_stamp < 2");
    final String _sql = _stringBuilder.toString();
    // Compiled straight on the database from the text just built, since its SQL changes with the
    // list length.
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, download_time);
    // List items start at index 2 because the single time placeholder comes first in the SQL text.
    _argIndex = 2;
    for (String _item : url_list) {
      // A null item binds NULL, which equals no fetch_link, so it fills its placeholder and
      // matches nothing.
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    // Runs the single UPDATE in a transaction so all matching rows change together or, if it
    // throws, none do.
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Paging factory for rows of one console whose last_play_time_stamp is above 2, largest stamp
   * first; nothing is read until a data source is created and asked for a page.
   */
  @Override
  public DataSource.Factory<Integer, GameEntity> getRecentlyPlayedByConsole(final String console) {
    final String _sql = "SELECT * FROM game WHERE last_play_time_stamp > 2 AND console = ? ORDER BY last_play_time_stamp DESC";
    // Acquired with one argument and bound once here; every data source the factory creates runs
    // this same bound statement.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null console binds NULL, so console = NULL matches no row and the pages come back empty.
    if (console == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, console);
    }
    // The paging library calls create again after a source is invalidated, and each call returns a
    // fresh LimitOffsetDataSource over the shared statement.
    return new DataSource.Factory<Integer, GameEntity>() {
      @Override
      public LimitOffsetDataSource<GameEntity> create() {
        // The table list "game" makes each source invalidate itself when that table changes, such
        // as after updateLastPlayTime, and true makes its loads run inside a transaction.
        return new LimitOffsetDataSource<GameEntity>(__db, _statement, true, "game") {
          @Override
          public List<GameEntity> convertRows(Cursor _cursor) {
            // Column positions are found by name once per page rather than once per row;
            // getColumnIndexOrThrow throws IllegalArgumentException if the result lacks a column
            // such as conver.
            final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuu_id");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfCover = CursorUtil.getColumnIndexOrThrow(_cursor, "conver");
            final int _cursorIndexOfFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "is_fav");
            final int _cursorIndexOfGenre = CursorUtil.getColumnIndexOrThrow(_cursor, "genre");
            final int _cursorIndexOfRegion = CursorUtil.getColumnIndexOrThrow(_cursor, "region");
            final int _cursorIndexOfConsole = CursorUtil.getColumnIndexOrThrow(_cursor, "console");
            final int _cursorIndexOfStartBy = CursorUtil.getColumnIndexOrThrow(_cursor, "start_by");
            final int _cursorIndexOfFilaSize = CursorUtil.getColumnIndexOrThrow(_cursor, "file_size");
            final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "file_name");
            final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
            final int _cursorIndexOfViewCount = CursorUtil.getColumnIndexOrThrow(_cursor, "views");
            final int _cursorIndexOfDownloadLink = CursorUtil.getColumnIndexOrThrow(_cursor, "download_link");
            final int _cursorIndexOfPassword = CursorUtil.getColumnIndexOrThrow(_cursor, "game_pwd");
            final int _cursorIndexOfFavTime = CursorUtil.getColumnIndexOrThrow(_cursor, "fav_time_stamp");
            final int _cursorIndexOfLastPlayTime = CursorUtil.getColumnIndexOrThrow(_cursor, "last_play_time_stamp");
            final int _cursorIndexOfDownloadTime = CursorUtil.getColumnIndexOrThrow(_cursor, "download_time_stamp");
            final int _cursorIndexOfRealGameFile = CursorUtil.getColumnIndexOrThrow(_cursor, "real_game_file");
            final int _cursorIndexOfFetchLink = CursorUtil.getColumnIndexOrThrow(_cursor, "fetch_link");
            // Sized to the cursor's row count so the list does not grow while the page is copied.
            final List<GameEntity> _result = new ArrayList<GameEntity>(_cursor.getCount());
            // The cursor starts before the first row, so the first moveToNext lands on row one and
            // an empty page gives an empty list.
            while (_cursor.moveToNext()) {
              final GameEntity _item;
              _item = new GameEntity();
              final String _tmpUuid;
              _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
              _item.setUuid(_tmpUuid);
              final String _tmpTitle;
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
              _item.setTitle(_tmpTitle);
              final String _tmpCover;
              _tmpCover = _cursor.getString(_cursorIndexOfCover);
              _item.setCover(_tmpCover);
              final boolean _tmpFavorite;
              final int _tmp;
              // is_fav is read as an integer and any non-zero value maps to true, so 1 gives true
              // and 0 gives false.
              _tmp = _cursor.getInt(_cursorIndexOfFavorite);
              _tmpFavorite = _tmp != 0;
              _item.setFavorite(_tmpFavorite);
              final String _tmpGenre;
              _tmpGenre = _cursor.getString(_cursorIndexOfGenre);
              _item.setGenre(_tmpGenre);
              final String _tmpRegion;
              _tmpRegion = _cursor.getString(_cursorIndexOfRegion);
              _item.setRegion(_tmpRegion);
              final String _tmpConsole;
              _tmpConsole = _cursor.getString(_cursorIndexOfConsole);
              _item.setConsole(_tmpConsole);
              final String _tmpStartBy;
              _tmpStartBy = _cursor.getString(_cursorIndexOfStartBy);
              _item.setStartBy(_tmpStartBy);
              final String _tmpFilaSize;
              _tmpFilaSize = _cursor.getString(_cursorIndexOfFilaSize);
              _item.setFileSize(_tmpFilaSize);
              final String _tmpFileName;
              _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
              _item.setFileName(_tmpFileName);
              final String _tmpContent;
              _tmpContent = _cursor.getString(_cursorIndexOfContent);
              _item.setContent(_tmpContent);
              final long _tmpViewCount;
              // views is read as a long, the same type the SQL filter views > 10000 in
              // getRandomGamesByConsoles compares against.
              _tmpViewCount = _cursor.getLong(_cursorIndexOfViewCount);
              _item.setViewCount(_tmpViewCount);
              final String _tmpDownloadLink;
              _tmpDownloadLink = _cursor.getString(_cursorIndexOfDownloadLink);
              _item.setDownloadLink(_tmpDownloadLink);
              final String _tmpPassword;
              _tmpPassword = _cursor.getString(_cursorIndexOfPassword);
              _item.setPassword(_tmpPassword);
              final long _tmpFavTime;
              _tmpFavTime = _cursor.getLong(_cursorIndexOfFavTime);
              _item.setFavTime(_tmpFavTime);
              final long _tmpLastPlayTime;
              _tmpLastPlayTime = _cursor.getLong(_cursorIndexOfLastPlayTime);
              _item.setLastPlayTime(_tmpLastPlayTime);
              final long _tmpDownloadTime;
              _tmpDownloadTime = _cursor.getLong(_cursorIndexOfDownloadTime);
              _item.setDownloadTime(_tmpDownloadTime);
              final String _tmpRealGameFile;
              _tmpRealGameFile = _cursor.getString(_cursorIndexOfRealGameFile);
              _item.setRealGameFile(_tmpRealGameFile);
              final String _tmpFetchLink;
              _tmpFetchLink = _cursor.getString(_cursorIndexOfFetchLink);
              _item.setFetchLink(_tmpFetchLink);
              _result.add(_item);
            }
            return _result;
          }
        };
      }
    };
  }

  /**
   * Returns at most 60 rows drawn at random from the given consoles, among rows with views above
   * 10000 and both stamps below 2; ORDER BY RANDOM() reshuffles on each query, so repeated calls
   * can return different rows in a different order.
   */
  @Override
  public List<GameEntity> getRandomGamesByConsoles(final String[] consoleWhere) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT ");
    _stringBuilder.append("*");
    _stringBuilder.append(" FROM game WHERE console IN (");
    // A null array throws NullPointerException here; the array length sets how many placeholders
    // the IN list gets.
    final int _inputSize = consoleWhere.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    // Rows with a download or play stamp of 2 or more are left out, and LIMIT 60 caps the list
    // however many rows pass the filter.
    _stringBuilder.append(") AND download_time_stamp < 2 "
            + " AND last_play_time_stamp < 2 AND views > 10000 ORDER BY RANDOM() LIMIT 60 ");
    final String _sql = _stringBuilder.toString();
    // No placeholder appears outside the IN list, so the argument count is just the number of
    // consoles, for example 3 for three consoles.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Binds consoles at 1 to n in array order; a null element binds NULL and matches no console.
    for (String _item : consoleWhere) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    // Unlike the distinct-value readers below, this query runs without a transaction of its own,
    // and the check is made only after binding.
    __db.assertNotSuspendingTransaction();
    // false asks DBUtil not to copy the cursor into memory and null passes no cancellation signal,
    // so the cursor reads straight from the database.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuu_id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfCover = CursorUtil.getColumnIndexOrThrow(_cursor, "conver");
      final int _cursorIndexOfFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "is_fav");
      final int _cursorIndexOfGenre = CursorUtil.getColumnIndexOrThrow(_cursor, "genre");
      final int _cursorIndexOfRegion = CursorUtil.getColumnIndexOrThrow(_cursor, "region");
      final int _cursorIndexOfConsole = CursorUtil.getColumnIndexOrThrow(_cursor, "console");
      final int _cursorIndexOfStartBy = CursorUtil.getColumnIndexOrThrow(_cursor, "start_by");
      final int _cursorIndexOfFilaSize = CursorUtil.getColumnIndexOrThrow(_cursor, "file_size");
      final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "file_name");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final int _cursorIndexOfViewCount = CursorUtil.getColumnIndexOrThrow(_cursor, "views");
      final int _cursorIndexOfDownloadLink = CursorUtil.getColumnIndexOrThrow(_cursor, "download_link");
      final int _cursorIndexOfPassword = CursorUtil.getColumnIndexOrThrow(_cursor, "game_pwd");
      final int _cursorIndexOfFavTime = CursorUtil.getColumnIndexOrThrow(_cursor, "fav_time_stamp");
      final int _cursorIndexOfLastPlayTime = CursorUtil.getColumnIndexOrThrow(_cursor, "last_play_time_stamp");
      final int _cursorIndexOfDownloadTime = CursorUtil.getColumnIndexOrThrow(_cursor, "download_time_stamp");
      final int _cursorIndexOfRealGameFile = CursorUtil.getColumnIndexOrThrow(_cursor, "real_game_file");
      final int _cursorIndexOfFetchLink = CursorUtil.getColumnIndexOrThrow(_cursor, "fetch_link");
      // All matching rows, at most 60, are read into this list before the method returns, so
      // callers never touch the cursor.
      final List<GameEntity> _result = new ArrayList<GameEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final GameEntity _item_1;
        _item_1 = new GameEntity();
        final String _tmpUuid;
        _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
        _item_1.setUuid(_tmpUuid);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        _item_1.setTitle(_tmpTitle);
        final String _tmpCover;
        _tmpCover = _cursor.getString(_cursorIndexOfCover);
        _item_1.setCover(_tmpCover);
        final boolean _tmpFavorite;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfFavorite);
        // The same nonzero test as in the paging mappers turns the stored integer into the
        // entity's boolean.
        _tmpFavorite = _tmp != 0;
        _item_1.setFavorite(_tmpFavorite);
        final String _tmpGenre;
        _tmpGenre = _cursor.getString(_cursorIndexOfGenre);
        _item_1.setGenre(_tmpGenre);
        final String _tmpRegion;
        _tmpRegion = _cursor.getString(_cursorIndexOfRegion);
        _item_1.setRegion(_tmpRegion);
        final String _tmpConsole;
        _tmpConsole = _cursor.getString(_cursorIndexOfConsole);
        _item_1.setConsole(_tmpConsole);
        final String _tmpStartBy;
        _tmpStartBy = _cursor.getString(_cursorIndexOfStartBy);
        _item_1.setStartBy(_tmpStartBy);
        final String _tmpFilaSize;
        _tmpFilaSize = _cursor.getString(_cursorIndexOfFilaSize);
        _item_1.setFileSize(_tmpFilaSize);
        final String _tmpFileName;
        _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
        _item_1.setFileName(_tmpFileName);
        final String _tmpContent;
        _tmpContent = _cursor.getString(_cursorIndexOfContent);
        _item_1.setContent(_tmpContent);
        final long _tmpViewCount;
        _tmpViewCount = _cursor.getLong(_cursorIndexOfViewCount);
        _item_1.setViewCount(_tmpViewCount);
        final String _tmpDownloadLink;
        _tmpDownloadLink = _cursor.getString(_cursorIndexOfDownloadLink);
        _item_1.setDownloadLink(_tmpDownloadLink);
        final String _tmpPassword;
        _tmpPassword = _cursor.getString(_cursorIndexOfPassword);
        _item_1.setPassword(_tmpPassword);
        final long _tmpFavTime;
        _tmpFavTime = _cursor.getLong(_cursorIndexOfFavTime);
        _item_1.setFavTime(_tmpFavTime);
        final long _tmpLastPlayTime;
        _tmpLastPlayTime = _cursor.getLong(_cursorIndexOfLastPlayTime);
        _item_1.setLastPlayTime(_tmpLastPlayTime);
        final long _tmpDownloadTime;
        _tmpDownloadTime = _cursor.getLong(_cursorIndexOfDownloadTime);
        _item_1.setDownloadTime(_tmpDownloadTime);
        final String _tmpRealGameFile;
        _tmpRealGameFile = _cursor.getString(_cursorIndexOfRealGameFile);
        _item_1.setRealGameFile(_tmpRealGameFile);
        final String _tmpFetchLink;
        _tmpFetchLink = _cursor.getString(_cursorIndexOfFetchLink);
        _item_1.setFetchLink(_tmpFetchLink);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Paging factory for rows whose fetch_link is in url_list, sorted by title ascending; unlike
   * getDownloadedGames it puts no condition on download_time_stamp, so rows with stamp 0 appear
   * too.
   */
  @Override
  public DataSource.Factory<Integer, GameEntity> getGamesByFetchLinks(
      final ArrayList<String> url_list) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT ");
    _stringBuilder.append("*");
    _stringBuilder.append(" FROM game WHERE fetch_link IN (");
    // The list is read only here and in the binding loop, so items added to url_list after the
    // call do not change the query the factory runs.
    final int _inputSize = url_list.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") ORDER BY title ASC");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    // One argument per link; for ["a","b"] the SQL ends in IN (?,?) ORDER BY title ASC and the
    // statement holds two arguments.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Links bind from index 1 upward in list order, with no other parameters before them.
    for (String _item : url_list) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    // Every source this factory creates reruns the same statement, so the list of links is fixed
    // for the factory's whole life.
    return new DataSource.Factory<Integer, GameEntity>() {
      @Override
      public LimitOffsetDataSource<GameEntity> create() {
        // Watching "game" means a write such as updateFetchLink or updateDownloadTime invalidates
        // the current source and the next create call reloads.
        return new LimitOffsetDataSource<GameEntity>(__db, _statement, true, "game") {
          @Override
          public List<GameEntity> convertRows(Cursor _cursor) {
            // Lookups are repeated for every page this source loads, because each page arrives as
            // its own cursor.
            final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuu_id");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfCover = CursorUtil.getColumnIndexOrThrow(_cursor, "conver");
            final int _cursorIndexOfFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "is_fav");
            final int _cursorIndexOfGenre = CursorUtil.getColumnIndexOrThrow(_cursor, "genre");
            final int _cursorIndexOfRegion = CursorUtil.getColumnIndexOrThrow(_cursor, "region");
            final int _cursorIndexOfConsole = CursorUtil.getColumnIndexOrThrow(_cursor, "console");
            final int _cursorIndexOfStartBy = CursorUtil.getColumnIndexOrThrow(_cursor, "start_by");
            final int _cursorIndexOfFilaSize = CursorUtil.getColumnIndexOrThrow(_cursor, "file_size");
            final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "file_name");
            final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
            final int _cursorIndexOfViewCount = CursorUtil.getColumnIndexOrThrow(_cursor, "views");
            final int _cursorIndexOfDownloadLink = CursorUtil.getColumnIndexOrThrow(_cursor, "download_link");
            final int _cursorIndexOfPassword = CursorUtil.getColumnIndexOrThrow(_cursor, "game_pwd");
            final int _cursorIndexOfFavTime = CursorUtil.getColumnIndexOrThrow(_cursor, "fav_time_stamp");
            final int _cursorIndexOfLastPlayTime = CursorUtil.getColumnIndexOrThrow(_cursor, "last_play_time_stamp");
            final int _cursorIndexOfDownloadTime = CursorUtil.getColumnIndexOrThrow(_cursor, "download_time_stamp");
            final int _cursorIndexOfRealGameFile = CursorUtil.getColumnIndexOrThrow(_cursor, "real_game_file");
            final int _cursorIndexOfFetchLink = CursorUtil.getColumnIndexOrThrow(_cursor, "fetch_link");
            final List<GameEntity> _result = new ArrayList<GameEntity>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final GameEntity _item_1;
              _item_1 = new GameEntity();
              final String _tmpUuid;
              _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
              _item_1.setUuid(_tmpUuid);
              final String _tmpTitle;
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
              _item_1.setTitle(_tmpTitle);
              final String _tmpCover;
              _tmpCover = _cursor.getString(_cursorIndexOfCover);
              _item_1.setCover(_tmpCover);
              final boolean _tmpFavorite;
              final int _tmp;
              _tmp = _cursor.getInt(_cursorIndexOfFavorite);
              // Any nonzero stored value counts as a favorite here, though getFavoriteGames lists
              // only rows where is_fav equals 1.
              _tmpFavorite = _tmp != 0;
              _item_1.setFavorite(_tmpFavorite);
              final String _tmpGenre;
              _tmpGenre = _cursor.getString(_cursorIndexOfGenre);
              _item_1.setGenre(_tmpGenre);
              final String _tmpRegion;
              _tmpRegion = _cursor.getString(_cursorIndexOfRegion);
              _item_1.setRegion(_tmpRegion);
              final String _tmpConsole;
              _tmpConsole = _cursor.getString(_cursorIndexOfConsole);
              _item_1.setConsole(_tmpConsole);
              final String _tmpStartBy;
              _tmpStartBy = _cursor.getString(_cursorIndexOfStartBy);
              _item_1.setStartBy(_tmpStartBy);
              final String _tmpFilaSize;
              _tmpFilaSize = _cursor.getString(_cursorIndexOfFilaSize);
              _item_1.setFileSize(_tmpFilaSize);
              final String _tmpFileName;
              _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
              _item_1.setFileName(_tmpFileName);
              final String _tmpContent;
              _tmpContent = _cursor.getString(_cursorIndexOfContent);
              _item_1.setContent(_tmpContent);
              final long _tmpViewCount;
              _tmpViewCount = _cursor.getLong(_cursorIndexOfViewCount);
              _item_1.setViewCount(_tmpViewCount);
              final String _tmpDownloadLink;
              _tmpDownloadLink = _cursor.getString(_cursorIndexOfDownloadLink);
              _item_1.setDownloadLink(_tmpDownloadLink);
              final String _tmpPassword;
              _tmpPassword = _cursor.getString(_cursorIndexOfPassword);
              _item_1.setPassword(_tmpPassword);
              final long _tmpFavTime;
              _tmpFavTime = _cursor.getLong(_cursorIndexOfFavTime);
              _item_1.setFavTime(_tmpFavTime);
              final long _tmpLastPlayTime;
              _tmpLastPlayTime = _cursor.getLong(_cursorIndexOfLastPlayTime);
              _item_1.setLastPlayTime(_tmpLastPlayTime);
              final long _tmpDownloadTime;
              _tmpDownloadTime = _cursor.getLong(_cursorIndexOfDownloadTime);
              _item_1.setDownloadTime(_tmpDownloadTime);
              final String _tmpRealGameFile;
              _tmpRealGameFile = _cursor.getString(_cursorIndexOfRealGameFile);
              _item_1.setRealGameFile(_tmpRealGameFile);
              final String _tmpFetchLink;
              _tmpFetchLink = _cursor.getString(_cursorIndexOfFetchLink);
              _item_1.setFetchLink(_tmpFetchLink);
              _result.add(_item_1);
            }
            return _result;
          }
        };
      }
    };
  }

  /**
   * Lists each distinct genre among rows of one console; the SQL has no ORDER BY, so the order is
   * not fixed by the query, and a console with no rows gives an empty list.
   */
  @Override
  public List<String> getGenres(final String console) {
    final String _sql = "SELECT DISTINCT genre FROM game WHERE console = ?";
    // Acquired from Room's shared query pool with one argument; it goes back to the pool through
    // release in the inner finally.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null console matches no row, so the result is an empty list.
    if (console == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, console);
    }
    __db.assertNotSuspendingTransaction();
    // The read sits in a transaction that is marked successful only after every row has been
    // copied into the list.
    __db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
      try {
        final List<String> _result = new ArrayList<String>(_cursor.getCount());
        while (_cursor.moveToNext()) {
          final String _item;
          // Column 0 is read directly because the query selects only the genre column.
          _item = _cursor.getString(0);
          _result.add(_item);
        }
        // Marked successful inside the inner try, so a failure while reading rows leaves the
        // transaction unmarked when it ends.
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        _cursor.close();
        _statement.release();
      }
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Same shape as getGenres but over region; DISTINCT treats NULLs as equal, so all rows with a
   * NULL region collapse into one entry.
   */
  @Override
  public List<String> getRegions(final String console) {
    final String _sql = "SELECT DISTINCT region FROM game WHERE console = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (console == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, console);
    }
    // The suspending-transaction check runs after binding and before the transaction opens.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
      try {
        final List<String> _result = new ArrayList<String>(_cursor.getCount());
        while (_cursor.moveToNext()) {
          final String _item;
          // Reads column 0, the only column the query selects.
          _item = _cursor.getString(0);
          _result.add(_item);
        }
        // Reached only after the loop copies every row, so a throw during the loop leaves the
        // transaction unmarked.
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        // Cleanup runs on every exit, returning the pooled query whether or not the read
        // succeeded.
        _cursor.close();
        _statement.release();
      }
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Paging factory that matches console exactly and region, genre and start_by by substring, with
   * the most-viewed rows first.
   */
  @Override
  public DataSource.Factory<Integer, GameEntity> searchGamesByViews(final String console,
      final String region, final String genre, final String letter) {
    // Each argument is joined between two % signs by SQLite, so region EU becomes the pattern
    // %EU%; a % or _ inside an argument still acts as a wildcard, and SQLite's LIKE ignores case
    // for ASCII letters by default.
    final String _sql = "SELECT * FROM game WHERE console = ? AND region LIKE '%'||?||'%' AND genre LIKE '%'||?||'%' AND start_by LIKE '%'||?||'%' ORDER BY views DESC";
    // Four placeholders, bound in the order they appear in the SQL: console, region, genre, then
    // letter.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    if (console == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, console);
    }
    _argIndex = 2;
    // A null region makes '%'||NULL||'%' NULL, and LIKE against NULL is never true, so no row
    // passes and every page is empty.
    if (region == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, region);
    }
    _argIndex = 3;
    if (genre == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, genre);
    }
    _argIndex = 4;
    // letter is matched with wildcards on both sides, so it is found anywhere inside start_by, not
    // only at its start: letter A also matches a start_by of BA.
    if (letter == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, letter);
    }
    // The bound statement is shared by every source the factory creates, so the four filters stay
    // fixed for the factory's life.
    return new DataSource.Factory<Integer, GameEntity>() {
      @Override
      public LimitOffsetDataSource<GameEntity> create() {
        // Watching "game" means a favorite or play-time update invalidates the source and the list
        // reloads from the current view counts.
        return new LimitOffsetDataSource<GameEntity>(__db, _statement, true, "game") {
          @Override
          public List<GameEntity> convertRows(Cursor _cursor) {
            // The column lookups come before the loop, so a renamed column fails on the first page
            // even when it has no rows.
            final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuu_id");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfCover = CursorUtil.getColumnIndexOrThrow(_cursor, "conver");
            final int _cursorIndexOfFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "is_fav");
            final int _cursorIndexOfGenre = CursorUtil.getColumnIndexOrThrow(_cursor, "genre");
            final int _cursorIndexOfRegion = CursorUtil.getColumnIndexOrThrow(_cursor, "region");
            final int _cursorIndexOfConsole = CursorUtil.getColumnIndexOrThrow(_cursor, "console");
            final int _cursorIndexOfStartBy = CursorUtil.getColumnIndexOrThrow(_cursor, "start_by");
            final int _cursorIndexOfFilaSize = CursorUtil.getColumnIndexOrThrow(_cursor, "file_size");
            final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "file_name");
            final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
            final int _cursorIndexOfViewCount = CursorUtil.getColumnIndexOrThrow(_cursor, "views");
            final int _cursorIndexOfDownloadLink = CursorUtil.getColumnIndexOrThrow(_cursor, "download_link");
            final int _cursorIndexOfPassword = CursorUtil.getColumnIndexOrThrow(_cursor, "game_pwd");
            final int _cursorIndexOfFavTime = CursorUtil.getColumnIndexOrThrow(_cursor, "fav_time_stamp");
            final int _cursorIndexOfLastPlayTime = CursorUtil.getColumnIndexOrThrow(_cursor, "last_play_time_stamp");
            final int _cursorIndexOfDownloadTime = CursorUtil.getColumnIndexOrThrow(_cursor, "download_time_stamp");
            final int _cursorIndexOfRealGameFile = CursorUtil.getColumnIndexOrThrow(_cursor, "real_game_file");
            final int _cursorIndexOfFetchLink = CursorUtil.getColumnIndexOrThrow(_cursor, "fetch_link");
            // Holds only the rows of this page, in the views-descending order the SQL produced.
            final List<GameEntity> _result = new ArrayList<GameEntity>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final GameEntity _item;
              _item = new GameEntity();
              final String _tmpUuid;
              _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
              _item.setUuid(_tmpUuid);
              final String _tmpTitle;
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
              _item.setTitle(_tmpTitle);
              final String _tmpCover;
              _tmpCover = _cursor.getString(_cursorIndexOfCover);
              _item.setCover(_tmpCover);
              final boolean _tmpFavorite;
              final int _tmp;
              _tmp = _cursor.getInt(_cursorIndexOfFavorite);
              _tmpFavorite = _tmp != 0;
              _item.setFavorite(_tmpFavorite);
              final String _tmpGenre;
              _tmpGenre = _cursor.getString(_cursorIndexOfGenre);
              _item.setGenre(_tmpGenre);
              final String _tmpRegion;
              _tmpRegion = _cursor.getString(_cursorIndexOfRegion);
              _item.setRegion(_tmpRegion);
              final String _tmpConsole;
              _tmpConsole = _cursor.getString(_cursorIndexOfConsole);
              _item.setConsole(_tmpConsole);
              final String _tmpStartBy;
              _tmpStartBy = _cursor.getString(_cursorIndexOfStartBy);
              _item.setStartBy(_tmpStartBy);
              final String _tmpFilaSize;
              _tmpFilaSize = _cursor.getString(_cursorIndexOfFilaSize);
              _item.setFileSize(_tmpFilaSize);
              final String _tmpFileName;
              _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
              _item.setFileName(_tmpFileName);
              final String _tmpContent;
              _tmpContent = _cursor.getString(_cursorIndexOfContent);
              _item.setContent(_tmpContent);
              final long _tmpViewCount;
              _tmpViewCount = _cursor.getLong(_cursorIndexOfViewCount);
              _item.setViewCount(_tmpViewCount);
              final String _tmpDownloadLink;
              _tmpDownloadLink = _cursor.getString(_cursorIndexOfDownloadLink);
              _item.setDownloadLink(_tmpDownloadLink);
              final String _tmpPassword;
              _tmpPassword = _cursor.getString(_cursorIndexOfPassword);
              _item.setPassword(_tmpPassword);
              final long _tmpFavTime;
              _tmpFavTime = _cursor.getLong(_cursorIndexOfFavTime);
              _item.setFavTime(_tmpFavTime);
              final long _tmpLastPlayTime;
              _tmpLastPlayTime = _cursor.getLong(_cursorIndexOfLastPlayTime);
              _item.setLastPlayTime(_tmpLastPlayTime);
              final long _tmpDownloadTime;
              _tmpDownloadTime = _cursor.getLong(_cursorIndexOfDownloadTime);
              _item.setDownloadTime(_tmpDownloadTime);
              final String _tmpRealGameFile;
              _tmpRealGameFile = _cursor.getString(_cursorIndexOfRealGameFile);
              _item.setRealGameFile(_tmpRealGameFile);
              final String _tmpFetchLink;
              _tmpFetchLink = _cursor.getString(_cursorIndexOfFetchLink);
              _item.setFetchLink(_tmpFetchLink);
              _result.add(_item);
            }
            return _result;
          }
        };
      }
    };
  }

  /**
   * Lists each distinct start_by value among rows of one console; without ORDER BY the order is
   * not fixed by the query.
   */
  @Override
  public List<String> getStartAlphas(final String console) {
    final String _sql = "SELECT DISTINCT start_by FROM game WHERE console = ?";
    // One argument, the console; the query goes back to the pool through release in the inner
    // finally.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null console matches no row and gives an empty list.
    if (console == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, console);
    }
    __db.assertNotSuspendingTransaction();
    // Same transaction pattern as getGenres: marked successful only after the whole result is
    // read.
    __db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
      try {
        final List<String> _result = new ArrayList<String>(_cursor.getCount());
        while (_cursor.moveToNext()) {
          final String _item;
          // Reads column 0, the only column the query selects.
          _item = _cursor.getString(0);
          _result.add(_item);
        }
        // Marked successful after the loop, so an exception while reading leaves the transaction
        // unmarked.
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        // Closes the cursor and releases the query before the outer finally ends the transaction.
        _cursor.close();
        _statement.release();
      }
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Sets real_game_file for the row with this uuid and returns the rows changed; a null
   * real_game_file stores NULL, the same value resetGame writes.
   */
  @Override
  public int updateRealGameFile(final String real_game_file, final String uuid) {
    // The check comes before the shared statement is taken, so a failing check leaves the shared
    // slot untouched.
    __db.assertNotSuspendingTransaction();
    // Takes the cached statement for this SQL, or compiles a new one if another caller holds it;
    // release below hands it back.
    final SupportSQLiteStatement _stmt = __preparedStmtOfSetRealGameFile.acquire();
    int _argIndex = 1;
    if (real_game_file == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, real_game_file);
    }
    // real_game_file fills the SET slot at 1 and uuid the WHERE slot at 2, as the parameters stand.
    _argIndex = 2;
    if (uuid == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, uuid);
    }
    // Runs the single update in its own transaction and commits only when executeUpdateDelete
    // returns.
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // Ends the transaction and releases the statement on every exit path.
      __db.endTransaction();
      __preparedStmtOfSetRealGameFile.release(_stmt);
    }
  }

  /**
   * Paging factory for rows whose fetch_link is in url_list and whose download_time_stamp is above
   * 2, largest stamp first: stamps 7000 and 5000 list in that order, while a row at 0 after
   * resetGame is left out.
   */
  @Override
  public DataSource.Factory<Integer, GameEntity> getDownloadedGames(
      final ArrayList<String> url_list) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT ");
    _stringBuilder.append("*");
    _stringBuilder.append(" FROM game WHERE fetch_link IN (");
    // A null url_list throws NullPointerException here, when the call is made rather than when a
    // page loads.
    final int _inputSize = url_list.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    // A stamp of exactly 2 passes neither this > 2 filter nor the < 2 guard of the download
    // updates.
    _stringBuilder.append(")  AND download_time_stamp > 2 ORDER BY download_time_stamp DESC");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    // One argument per link, for example two arguments for two links; no other placeholders appear
    // in this SQL.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Links bind from index 1 in list order; a null item binds NULL and matches nothing.
    for (String _item : url_list) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    // Every source created by this factory reruns the same bound statement with the same links.
    return new DataSource.Factory<Integer, GameEntity>() {
      @Override
      public LimitOffsetDataSource<GameEntity> create() {
        // Invalidation on "game" means updateDownloadTime or updateDownloadTimeByUrl makes the
        // list reload with the newly stamped rows.
        return new LimitOffsetDataSource<GameEntity>(__db, _statement, true, "game") {
          @Override
          public List<GameEntity> convertRows(Cursor _cursor) {
            // Looked up by name per page, so the mapping does not depend on the column order in
            // the table.
            final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuu_id");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfCover = CursorUtil.getColumnIndexOrThrow(_cursor, "conver");
            final int _cursorIndexOfFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "is_fav");
            final int _cursorIndexOfGenre = CursorUtil.getColumnIndexOrThrow(_cursor, "genre");
            final int _cursorIndexOfRegion = CursorUtil.getColumnIndexOrThrow(_cursor, "region");
            final int _cursorIndexOfConsole = CursorUtil.getColumnIndexOrThrow(_cursor, "console");
            final int _cursorIndexOfStartBy = CursorUtil.getColumnIndexOrThrow(_cursor, "start_by");
            final int _cursorIndexOfFilaSize = CursorUtil.getColumnIndexOrThrow(_cursor, "file_size");
            final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "file_name");
            final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
            final int _cursorIndexOfViewCount = CursorUtil.getColumnIndexOrThrow(_cursor, "views");
            final int _cursorIndexOfDownloadLink = CursorUtil.getColumnIndexOrThrow(_cursor, "download_link");
            final int _cursorIndexOfPassword = CursorUtil.getColumnIndexOrThrow(_cursor, "game_pwd");
            final int _cursorIndexOfFavTime = CursorUtil.getColumnIndexOrThrow(_cursor, "fav_time_stamp");
            final int _cursorIndexOfLastPlayTime = CursorUtil.getColumnIndexOrThrow(_cursor, "last_play_time_stamp");
            final int _cursorIndexOfDownloadTime = CursorUtil.getColumnIndexOrThrow(_cursor, "download_time_stamp");
            final int _cursorIndexOfRealGameFile = CursorUtil.getColumnIndexOrThrow(_cursor, "real_game_file");
            final int _cursorIndexOfFetchLink = CursorUtil.getColumnIndexOrThrow(_cursor, "fetch_link");
            // Sized to the page's row count before copying.
            final List<GameEntity> _result = new ArrayList<GameEntity>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final GameEntity _item_1;
              _item_1 = new GameEntity();
              final String _tmpUuid;
              _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
              _item_1.setUuid(_tmpUuid);
              final String _tmpTitle;
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
              _item_1.setTitle(_tmpTitle);
              final String _tmpCover;
              _tmpCover = _cursor.getString(_cursorIndexOfCover);
              _item_1.setCover(_tmpCover);
              final boolean _tmpFavorite;
              final int _tmp;
              _tmp = _cursor.getInt(_cursorIndexOfFavorite);
              _tmpFavorite = _tmp != 0;
              _item_1.setFavorite(_tmpFavorite);
              final String _tmpGenre;
              _tmpGenre = _cursor.getString(_cursorIndexOfGenre);
              _item_1.setGenre(_tmpGenre);
              final String _tmpRegion;
              _tmpRegion = _cursor.getString(_cursorIndexOfRegion);
              _item_1.setRegion(_tmpRegion);
              final String _tmpConsole;
              _tmpConsole = _cursor.getString(_cursorIndexOfConsole);
              _item_1.setConsole(_tmpConsole);
              final String _tmpStartBy;
              _tmpStartBy = _cursor.getString(_cursorIndexOfStartBy);
              _item_1.setStartBy(_tmpStartBy);
              final String _tmpFilaSize;
              _tmpFilaSize = _cursor.getString(_cursorIndexOfFilaSize);
              _item_1.setFileSize(_tmpFilaSize);
              final String _tmpFileName;
              _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
              _item_1.setFileName(_tmpFileName);
              final String _tmpContent;
              _tmpContent = _cursor.getString(_cursorIndexOfContent);
              _item_1.setContent(_tmpContent);
              final long _tmpViewCount;
              _tmpViewCount = _cursor.getLong(_cursorIndexOfViewCount);
              _item_1.setViewCount(_tmpViewCount);
              final String _tmpDownloadLink;
              _tmpDownloadLink = _cursor.getString(_cursorIndexOfDownloadLink);
              _item_1.setDownloadLink(_tmpDownloadLink);
              final String _tmpPassword;
              _tmpPassword = _cursor.getString(_cursorIndexOfPassword);
              _item_1.setPassword(_tmpPassword);
              final long _tmpFavTime;
              _tmpFavTime = _cursor.getLong(_cursorIndexOfFavTime);
              _item_1.setFavTime(_tmpFavTime);
              final long _tmpLastPlayTime;
              _tmpLastPlayTime = _cursor.getLong(_cursorIndexOfLastPlayTime);
              _item_1.setLastPlayTime(_tmpLastPlayTime);
              final long _tmpDownloadTime;
              _tmpDownloadTime = _cursor.getLong(_cursorIndexOfDownloadTime);
              _item_1.setDownloadTime(_tmpDownloadTime);
              final String _tmpRealGameFile;
              _tmpRealGameFile = _cursor.getString(_cursorIndexOfRealGameFile);
              _item_1.setRealGameFile(_tmpRealGameFile);
              final String _tmpFetchLink;
              _tmpFetchLink = _cursor.getString(_cursorIndexOfFetchLink);
              _item_1.setFetchLink(_tmpFetchLink);
              _result.add(_item_1);
            }
            return _result;
          }
        };
      }
    };
  }

  /**
   * Sets the download time for the rows whose fetch_link equals download_link and whose stamp is
   * below 2, and returns the rows changed; the argument is compared against fetch_link, not
   * against the download_link column.
   */
  @Override
  public int updateDownloadTimeByUrl(final String download_link, final long download_time) {
    __db.assertNotSuspendingTransaction();
    // Uses the shared statement, which holds the same guarded SQL as the IN-list form in
    // updateDownloadTime.
    final SupportSQLiteStatement _stmt = __preparedStmtOfSetDownloadTime.acquire();
    int _argIndex = 1;
    // The time binds at 1 and the link at 2 because SET comes before WHERE in the SQL text.
    _stmt.bindLong(_argIndex, download_time);
    _argIndex = 2;
    // A null link binds NULL and changes nothing, so the call returns 0.
    if (download_link == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, download_link);
    }
    // The update runs in its own transaction and commits only when executeUpdateDelete returns.
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // Closes the transaction and returns the shared statement on every exit.
      __db.endTransaction();
      __preparedStmtOfSetDownloadTime.release(_stmt);
    }
  }

  /**
   * Lists the distinct consoles among rows whose last_play_time_stamp is above 2, alphabetically;
   * a row put back to 0 by resetGame no longer counts toward this list.
   */
  @Override
  public List<String> getConsoles() {
    final String _sql = "SELECT DISTINCT console FROM game WHERE last_play_time_stamp > 2 ORDER BY console ASC";
    // Acquired with an argument count of 0 because the SQL has no placeholders, so nothing is
    // bound before the query runs.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // Same transaction pattern as the other distinct-value readers: committed only after every row
    // is copied.
    __db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
      try {
        final List<String> _result = new ArrayList<String>(_cursor.getCount());
        while (_cursor.moveToNext()) {
          final String _item;
          // Column 0 is the console, the only column selected.
          _item = _cursor.getString(0);
          _result.add(_item);
        }
        // Marked successful after the loop, so a failure while reading leaves the transaction
        // unmarked.
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        // Cursor and pooled query are released before the transaction ends, on every exit.
        _cursor.close();
        _statement.release();
      }
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Paging factory for rows of every console whose last_play_time_stamp is above 2, largest stamp
   * first; getRecentlyPlayedByConsole adds a console filter to the same query.
   */
  @Override
  public DataSource.Factory<Integer, GameEntity> getRecentlyPlayedGames() {
    final String _sql = "SELECT * FROM game WHERE last_play_time_stamp > 2 ORDER BY last_play_time_stamp DESC";
    // No placeholders, so nothing is bound, and each source the factory creates reruns the same
    // SQL.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // After updateLastPlayTime changes a stamp, the source is invalidated and the next create call
    // reloads the new order.
    return new DataSource.Factory<Integer, GameEntity>() {
      @Override
      public LimitOffsetDataSource<GameEntity> create() {
        // true makes each load run inside a transaction, and the table list ties invalidation to
        // "game".
        return new LimitOffsetDataSource<GameEntity>(__db, _statement, true, "game") {
          @Override
          public List<GameEntity> convertRows(Cursor _cursor) {
            // The same by-name lookups as the other mappers, repeated for each page's cursor.
            final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuu_id");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfCover = CursorUtil.getColumnIndexOrThrow(_cursor, "conver");
            final int _cursorIndexOfFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "is_fav");
            final int _cursorIndexOfGenre = CursorUtil.getColumnIndexOrThrow(_cursor, "genre");
            final int _cursorIndexOfRegion = CursorUtil.getColumnIndexOrThrow(_cursor, "region");
            final int _cursorIndexOfConsole = CursorUtil.getColumnIndexOrThrow(_cursor, "console");
            final int _cursorIndexOfStartBy = CursorUtil.getColumnIndexOrThrow(_cursor, "start_by");
            final int _cursorIndexOfFilaSize = CursorUtil.getColumnIndexOrThrow(_cursor, "file_size");
            final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "file_name");
            final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
            final int _cursorIndexOfViewCount = CursorUtil.getColumnIndexOrThrow(_cursor, "views");
            final int _cursorIndexOfDownloadLink = CursorUtil.getColumnIndexOrThrow(_cursor, "download_link");
            final int _cursorIndexOfPassword = CursorUtil.getColumnIndexOrThrow(_cursor, "game_pwd");
            final int _cursorIndexOfFavTime = CursorUtil.getColumnIndexOrThrow(_cursor, "fav_time_stamp");
            final int _cursorIndexOfLastPlayTime = CursorUtil.getColumnIndexOrThrow(_cursor, "last_play_time_stamp");
            final int _cursorIndexOfDownloadTime = CursorUtil.getColumnIndexOrThrow(_cursor, "download_time_stamp");
            final int _cursorIndexOfRealGameFile = CursorUtil.getColumnIndexOrThrow(_cursor, "real_game_file");
            final int _cursorIndexOfFetchLink = CursorUtil.getColumnIndexOrThrow(_cursor, "fetch_link");
            // Holds the page in descending play-stamp order as the SQL returned it.
            final List<GameEntity> _result = new ArrayList<GameEntity>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final GameEntity _item;
              _item = new GameEntity();
              final String _tmpUuid;
              _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
              _item.setUuid(_tmpUuid);
              final String _tmpTitle;
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
              _item.setTitle(_tmpTitle);
              final String _tmpCover;
              _tmpCover = _cursor.getString(_cursorIndexOfCover);
              _item.setCover(_tmpCover);
              final boolean _tmpFavorite;
              final int _tmp;
              _tmp = _cursor.getInt(_cursorIndexOfFavorite);
              _tmpFavorite = _tmp != 0;
              _item.setFavorite(_tmpFavorite);
              final String _tmpGenre;
              _tmpGenre = _cursor.getString(_cursorIndexOfGenre);
              _item.setGenre(_tmpGenre);
              final String _tmpRegion;
              _tmpRegion = _cursor.getString(_cursorIndexOfRegion);
              _item.setRegion(_tmpRegion);
              final String _tmpConsole;
              _tmpConsole = _cursor.getString(_cursorIndexOfConsole);
              _item.setConsole(_tmpConsole);
              final String _tmpStartBy;
              _tmpStartBy = _cursor.getString(_cursorIndexOfStartBy);
              _item.setStartBy(_tmpStartBy);
              final String _tmpFilaSize;
              _tmpFilaSize = _cursor.getString(_cursorIndexOfFilaSize);
              _item.setFileSize(_tmpFilaSize);
              final String _tmpFileName;
              _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
              _item.setFileName(_tmpFileName);
              final String _tmpContent;
              _tmpContent = _cursor.getString(_cursorIndexOfContent);
              _item.setContent(_tmpContent);
              final long _tmpViewCount;
              _tmpViewCount = _cursor.getLong(_cursorIndexOfViewCount);
              _item.setViewCount(_tmpViewCount);
              final String _tmpDownloadLink;
              _tmpDownloadLink = _cursor.getString(_cursorIndexOfDownloadLink);
              _item.setDownloadLink(_tmpDownloadLink);
              final String _tmpPassword;
              _tmpPassword = _cursor.getString(_cursorIndexOfPassword);
              _item.setPassword(_tmpPassword);
              final long _tmpFavTime;
              _tmpFavTime = _cursor.getLong(_cursorIndexOfFavTime);
              _item.setFavTime(_tmpFavTime);
              final long _tmpLastPlayTime;
              _tmpLastPlayTime = _cursor.getLong(_cursorIndexOfLastPlayTime);
              _item.setLastPlayTime(_tmpLastPlayTime);
              final long _tmpDownloadTime;
              _tmpDownloadTime = _cursor.getLong(_cursorIndexOfDownloadTime);
              _item.setDownloadTime(_tmpDownloadTime);
              final String _tmpRealGameFile;
              _tmpRealGameFile = _cursor.getString(_cursorIndexOfRealGameFile);
              _item.setRealGameFile(_tmpRealGameFile);
              final String _tmpFetchLink;
              _tmpFetchLink = _cursor.getString(_cursorIndexOfFetchLink);
              _item.setFetchLink(_tmpFetchLink);
              _result.add(_item);
            }
            return _result;
          }
        };
      }
    };
  }

  /**
   * Paging factory for rows whose console is one of consoleWhere and whose file_name contains
   * name; it matches file_name, not title, and with no ORDER BY the order of rows across pages is
   * not fixed by the query.
   */
  @Override
  public DataSource.Factory<Integer, GameEntity> searchByConsolesAndName(
      final String[] consoleWhere, final String name) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT ");
    _stringBuilder.append("*");
    _stringBuilder.append(" FROM game WHERE console IN (");
    // A null array throws NullPointerException here; its length sets the size of the IN list.
    final int _inputSize = consoleWhere.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    // Closes the IN list and starts the substring test, so the text after this reads ) AND
    // file_name LIKE '%'||?||'%'.
    _stringBuilder.append(") AND file_name LIKE '%'||");
    _stringBuilder.append("?");
    _stringBuilder.append("||'%'");
    final String _sql = _stringBuilder.toString();
    // One extra argument for name after the consoles; with two consoles the argument count is 3.
    final int _argCount = 1 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Consoles bind from index 1 in array order; a null element binds NULL and matches no console.
    for (String _item : consoleWhere) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    // name goes after every console placeholder: for ["a","b"] the consoles bind at 1 and 2 and
    // name at 3; setting the index from _inputSize also gives 1 for an empty array.
    _argIndex = 1 + _inputSize;
    // A null name makes the LIKE pattern NULL, so no row matches.
    if (name == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, name);
    }
    // Every source this factory creates reruns the same bound statement, so the consoles and name
    // stay fixed for its life.
    return new DataSource.Factory<Integer, GameEntity>() {
      @Override
      public LimitOffsetDataSource<GameEntity> create() {
        // Invalidation on "game" reloads the results after any update through this class.
        return new LimitOffsetDataSource<GameEntity>(__db, _statement, true, "game") {
          @Override
          public List<GameEntity> convertRows(Cursor _cursor) {
            // Lookups happen once per page, before any row is read.
            final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuu_id");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfCover = CursorUtil.getColumnIndexOrThrow(_cursor, "conver");
            final int _cursorIndexOfFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "is_fav");
            final int _cursorIndexOfGenre = CursorUtil.getColumnIndexOrThrow(_cursor, "genre");
            final int _cursorIndexOfRegion = CursorUtil.getColumnIndexOrThrow(_cursor, "region");
            final int _cursorIndexOfConsole = CursorUtil.getColumnIndexOrThrow(_cursor, "console");
            final int _cursorIndexOfStartBy = CursorUtil.getColumnIndexOrThrow(_cursor, "start_by");
            final int _cursorIndexOfFilaSize = CursorUtil.getColumnIndexOrThrow(_cursor, "file_size");
            final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "file_name");
            final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
            final int _cursorIndexOfViewCount = CursorUtil.getColumnIndexOrThrow(_cursor, "views");
            final int _cursorIndexOfDownloadLink = CursorUtil.getColumnIndexOrThrow(_cursor, "download_link");
            final int _cursorIndexOfPassword = CursorUtil.getColumnIndexOrThrow(_cursor, "game_pwd");
            final int _cursorIndexOfFavTime = CursorUtil.getColumnIndexOrThrow(_cursor, "fav_time_stamp");
            final int _cursorIndexOfLastPlayTime = CursorUtil.getColumnIndexOrThrow(_cursor, "last_play_time_stamp");
            final int _cursorIndexOfDownloadTime = CursorUtil.getColumnIndexOrThrow(_cursor, "download_time_stamp");
            final int _cursorIndexOfRealGameFile = CursorUtil.getColumnIndexOrThrow(_cursor, "real_game_file");
            final int _cursorIndexOfFetchLink = CursorUtil.getColumnIndexOrThrow(_cursor, "fetch_link");
            final List<GameEntity> _result = new ArrayList<GameEntity>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final GameEntity _item_1;
              _item_1 = new GameEntity();
              final String _tmpUuid;
              _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
              _item_1.setUuid(_tmpUuid);
              final String _tmpTitle;
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
              _item_1.setTitle(_tmpTitle);
              final String _tmpCover;
              _tmpCover = _cursor.getString(_cursorIndexOfCover);
              _item_1.setCover(_tmpCover);
              final boolean _tmpFavorite;
              final int _tmp;
              _tmp = _cursor.getInt(_cursorIndexOfFavorite);
              _tmpFavorite = _tmp != 0;
              _item_1.setFavorite(_tmpFavorite);
              final String _tmpGenre;
              _tmpGenre = _cursor.getString(_cursorIndexOfGenre);
              _item_1.setGenre(_tmpGenre);
              final String _tmpRegion;
              _tmpRegion = _cursor.getString(_cursorIndexOfRegion);
              _item_1.setRegion(_tmpRegion);
              final String _tmpConsole;
              _tmpConsole = _cursor.getString(_cursorIndexOfConsole);
              _item_1.setConsole(_tmpConsole);
              final String _tmpStartBy;
              _tmpStartBy = _cursor.getString(_cursorIndexOfStartBy);
              _item_1.setStartBy(_tmpStartBy);
              final String _tmpFilaSize;
              _tmpFilaSize = _cursor.getString(_cursorIndexOfFilaSize);
              _item_1.setFileSize(_tmpFilaSize);
              final String _tmpFileName;
              _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
              _item_1.setFileName(_tmpFileName);
              final String _tmpContent;
              _tmpContent = _cursor.getString(_cursorIndexOfContent);
              _item_1.setContent(_tmpContent);
              final long _tmpViewCount;
              _tmpViewCount = _cursor.getLong(_cursorIndexOfViewCount);
              _item_1.setViewCount(_tmpViewCount);
              final String _tmpDownloadLink;
              _tmpDownloadLink = _cursor.getString(_cursorIndexOfDownloadLink);
              _item_1.setDownloadLink(_tmpDownloadLink);
              final String _tmpPassword;
              _tmpPassword = _cursor.getString(_cursorIndexOfPassword);
              _item_1.setPassword(_tmpPassword);
              final long _tmpFavTime;
              _tmpFavTime = _cursor.getLong(_cursorIndexOfFavTime);
              _item_1.setFavTime(_tmpFavTime);
              final long _tmpLastPlayTime;
              _tmpLastPlayTime = _cursor.getLong(_cursorIndexOfLastPlayTime);
              _item_1.setLastPlayTime(_tmpLastPlayTime);
              final long _tmpDownloadTime;
              _tmpDownloadTime = _cursor.getLong(_cursorIndexOfDownloadTime);
              _item_1.setDownloadTime(_tmpDownloadTime);
              final String _tmpRealGameFile;
              _tmpRealGameFile = _cursor.getString(_cursorIndexOfRealGameFile);
              _item_1.setRealGameFile(_tmpRealGameFile);
              final String _tmpFetchLink;
              _tmpFetchLink = _cursor.getString(_cursorIndexOfFetchLink);
              _item_1.setFetchLink(_tmpFetchLink);
              _result.add(_item_1);
            }
            return _result;
          }
        };
      }
    };
  }

  /**
   * Paging factory for rows whose is_fav is exactly 1, largest fav_time_stamp first; addFavorite
   * and removeFavorite change which rows appear, and their writes to "game" invalidate the current
   * source.
   */
  @Override
  public DataSource.Factory<Integer, GameEntity> getFavoriteGames() {
    final String _sql = "SELECT * FROM game WHERE is_fav = 1 ORDER BY fav_time_stamp DESC";
    // No placeholders, so the statement is acquired with count 0 and nothing is bound.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new DataSource.Factory<Integer, GameEntity>() {
      @Override
      public LimitOffsetDataSource<GameEntity> create() {
        // Each source watches "game" and runs its loads inside a transaction.
        return new LimitOffsetDataSource<GameEntity>(__db, _statement, true, "game") {
          @Override
          public List<GameEntity> convertRows(Cursor _cursor) {
            // By-name lookups once per page; a missing column throws before any row is mapped.
            final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuu_id");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfCover = CursorUtil.getColumnIndexOrThrow(_cursor, "conver");
            final int _cursorIndexOfFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "is_fav");
            final int _cursorIndexOfGenre = CursorUtil.getColumnIndexOrThrow(_cursor, "genre");
            final int _cursorIndexOfRegion = CursorUtil.getColumnIndexOrThrow(_cursor, "region");
            final int _cursorIndexOfConsole = CursorUtil.getColumnIndexOrThrow(_cursor, "console");
            final int _cursorIndexOfStartBy = CursorUtil.getColumnIndexOrThrow(_cursor, "start_by");
            final int _cursorIndexOfFilaSize = CursorUtil.getColumnIndexOrThrow(_cursor, "file_size");
            final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "file_name");
            final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
            final int _cursorIndexOfViewCount = CursorUtil.getColumnIndexOrThrow(_cursor, "views");
            final int _cursorIndexOfDownloadLink = CursorUtil.getColumnIndexOrThrow(_cursor, "download_link");
            final int _cursorIndexOfPassword = CursorUtil.getColumnIndexOrThrow(_cursor, "game_pwd");
            final int _cursorIndexOfFavTime = CursorUtil.getColumnIndexOrThrow(_cursor, "fav_time_stamp");
            final int _cursorIndexOfLastPlayTime = CursorUtil.getColumnIndexOrThrow(_cursor, "last_play_time_stamp");
            final int _cursorIndexOfDownloadTime = CursorUtil.getColumnIndexOrThrow(_cursor, "download_time_stamp");
            final int _cursorIndexOfRealGameFile = CursorUtil.getColumnIndexOrThrow(_cursor, "real_game_file");
            final int _cursorIndexOfFetchLink = CursorUtil.getColumnIndexOrThrow(_cursor, "fetch_link");
            // Sized to the page's row count and filled in the fav-stamp order the SQL returned.
            final List<GameEntity> _result = new ArrayList<GameEntity>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final GameEntity _item;
              _item = new GameEntity();
              final String _tmpUuid;
              _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
              _item.setUuid(_tmpUuid);
              final String _tmpTitle;
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
              _item.setTitle(_tmpTitle);
              final String _tmpCover;
              _tmpCover = _cursor.getString(_cursorIndexOfCover);
              _item.setCover(_tmpCover);
              final boolean _tmpFavorite;
              final int _tmp;
              _tmp = _cursor.getInt(_cursorIndexOfFavorite);
              _tmpFavorite = _tmp != 0;
              _item.setFavorite(_tmpFavorite);
              final String _tmpGenre;
              _tmpGenre = _cursor.getString(_cursorIndexOfGenre);
              _item.setGenre(_tmpGenre);
              final String _tmpRegion;
              _tmpRegion = _cursor.getString(_cursorIndexOfRegion);
              _item.setRegion(_tmpRegion);
              final String _tmpConsole;
              _tmpConsole = _cursor.getString(_cursorIndexOfConsole);
              _item.setConsole(_tmpConsole);
              final String _tmpStartBy;
              _tmpStartBy = _cursor.getString(_cursorIndexOfStartBy);
              _item.setStartBy(_tmpStartBy);
              final String _tmpFilaSize;
              _tmpFilaSize = _cursor.getString(_cursorIndexOfFilaSize);
              _item.setFileSize(_tmpFilaSize);
              final String _tmpFileName;
              _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
              _item.setFileName(_tmpFileName);
              final String _tmpContent;
              _tmpContent = _cursor.getString(_cursorIndexOfContent);
              _item.setContent(_tmpContent);
              final long _tmpViewCount;
              _tmpViewCount = _cursor.getLong(_cursorIndexOfViewCount);
              _item.setViewCount(_tmpViewCount);
              final String _tmpDownloadLink;
              _tmpDownloadLink = _cursor.getString(_cursorIndexOfDownloadLink);
              _item.setDownloadLink(_tmpDownloadLink);
              final String _tmpPassword;
              _tmpPassword = _cursor.getString(_cursorIndexOfPassword);
              _item.setPassword(_tmpPassword);
              final long _tmpFavTime;
              _tmpFavTime = _cursor.getLong(_cursorIndexOfFavTime);
              _item.setFavTime(_tmpFavTime);
              final long _tmpLastPlayTime;
              _tmpLastPlayTime = _cursor.getLong(_cursorIndexOfLastPlayTime);
              _item.setLastPlayTime(_tmpLastPlayTime);
              final long _tmpDownloadTime;
              _tmpDownloadTime = _cursor.getLong(_cursorIndexOfDownloadTime);
              _item.setDownloadTime(_tmpDownloadTime);
              final String _tmpRealGameFile;
              _tmpRealGameFile = _cursor.getString(_cursorIndexOfRealGameFile);
              _item.setRealGameFile(_tmpRealGameFile);
              final String _tmpFetchLink;
              _tmpFetchLink = _cursor.getString(_cursorIndexOfFetchLink);
              _item.setFetchLink(_tmpFetchLink);
              _result.add(_item);
            }
            return _result;
          }
        };
      }
    };
  }

  /**
   * Sets the play stamp for the row with this uuid, with no guard on the old value, and returns
   * the number of rows changed.
   */
  @Override
  public int updateLastPlayTime(final String uuid, final long last_play_time) {
    __db.assertNotSuspendingTransaction();
    // Takes the shared statement for this SQL, or a fresh one if it is held elsewhere; release in
    // the finally returns it.
    final SupportSQLiteStatement _stmt = __preparedStmtOfSetLastPlayTime.acquire();
    int _argIndex = 1;
    // The time binds at 1 and the uuid at 2 because the SET placeholder comes before the WHERE
    // placeholder.
    _stmt.bindLong(_argIndex, last_play_time);
    _argIndex = 2;
    // A null uuid binds NULL, so no row matches and the method returns 0.
    if (uuid == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, uuid);
    }
    // The update runs in its own transaction; if executeUpdateDelete throws, endTransaction rolls
    // it back.
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // Ends the transaction and returns the shared statement on every exit.
      __db.endTransaction();
      __preparedStmtOfSetLastPlayTime.release(_stmt);
    }
  }

  /**
   * LiveData holding the row with this uuu_id, or null when none matches; the query runs when the
   * LiveData becomes active and again after each change to table "game" while it is observed.
   */
  @Override
  public LiveData<GameEntity> getGameLiveData(final String uuu_id) {
    final String _sql = "SELECT * FROM game WHERE game.uuu_id = ?";
    // Acquired and bound once; every rerun of the Callable below queries through this same
    // statement, so it is not released after each run.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null uuu_id matches no row, so the LiveData delivers null.
    if (uuu_id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uuu_id);
    }
    // The table list ties reruns to changes in "game", and true marks the query as transactional,
    // which the Callable carries out itself with beginTransaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"game"}, true, new Callable<GameEntity>() {
      @Override
      public GameEntity call() throws Exception {
        // Each run reads inside its own transaction and marks it successful only after the row is
        // copied.
        __db.beginTransaction();
        try {
          // false runs the query without copying the cursor, and null gives no cancellation
          // signal.
          final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
          try {
            // Columns are looked up on each run, since each run gets a new cursor.
            final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuu_id");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfCover = CursorUtil.getColumnIndexOrThrow(_cursor, "conver");
            final int _cursorIndexOfFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "is_fav");
            final int _cursorIndexOfGenre = CursorUtil.getColumnIndexOrThrow(_cursor, "genre");
            final int _cursorIndexOfRegion = CursorUtil.getColumnIndexOrThrow(_cursor, "region");
            final int _cursorIndexOfConsole = CursorUtil.getColumnIndexOrThrow(_cursor, "console");
            final int _cursorIndexOfStartBy = CursorUtil.getColumnIndexOrThrow(_cursor, "start_by");
            final int _cursorIndexOfFilaSize = CursorUtil.getColumnIndexOrThrow(_cursor, "file_size");
            final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "file_name");
            final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
            final int _cursorIndexOfViewCount = CursorUtil.getColumnIndexOrThrow(_cursor, "views");
            final int _cursorIndexOfDownloadLink = CursorUtil.getColumnIndexOrThrow(_cursor, "download_link");
            final int _cursorIndexOfPassword = CursorUtil.getColumnIndexOrThrow(_cursor, "game_pwd");
            final int _cursorIndexOfFavTime = CursorUtil.getColumnIndexOrThrow(_cursor, "fav_time_stamp");
            final int _cursorIndexOfLastPlayTime = CursorUtil.getColumnIndexOrThrow(_cursor, "last_play_time_stamp");
            final int _cursorIndexOfDownloadTime = CursorUtil.getColumnIndexOrThrow(_cursor, "download_time_stamp");
            final int _cursorIndexOfRealGameFile = CursorUtil.getColumnIndexOrThrow(_cursor, "real_game_file");
            final int _cursorIndexOfFetchLink = CursorUtil.getColumnIndexOrThrow(_cursor, "fetch_link");
            final GameEntity _result;
            // Only the first row is read; any further rows with the same uuu_id are ignored.
            if(_cursor.moveToFirst()) {
              _result = new GameEntity();
              final String _tmpUuid;
              _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
              _result.setUuid(_tmpUuid);
              final String _tmpTitle;
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
              _result.setTitle(_tmpTitle);
              final String _tmpCover;
              _tmpCover = _cursor.getString(_cursorIndexOfCover);
              _result.setCover(_tmpCover);
              final boolean _tmpFavorite;
              final int _tmp;
              _tmp = _cursor.getInt(_cursorIndexOfFavorite);
              // The stored integer becomes true for any nonzero value, so 1 gives true and 0 gives
              // false.
              _tmpFavorite = _tmp != 0;
              _result.setFavorite(_tmpFavorite);
              final String _tmpGenre;
              _tmpGenre = _cursor.getString(_cursorIndexOfGenre);
              _result.setGenre(_tmpGenre);
              final String _tmpRegion;
              _tmpRegion = _cursor.getString(_cursorIndexOfRegion);
              _result.setRegion(_tmpRegion);
              final String _tmpConsole;
              _tmpConsole = _cursor.getString(_cursorIndexOfConsole);
              _result.setConsole(_tmpConsole);
              final String _tmpStartBy;
              _tmpStartBy = _cursor.getString(_cursorIndexOfStartBy);
              _result.setStartBy(_tmpStartBy);
              final String _tmpFilaSize;
              _tmpFilaSize = _cursor.getString(_cursorIndexOfFilaSize);
              _result.setFileSize(_tmpFilaSize);
              final String _tmpFileName;
              _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
              _result.setFileName(_tmpFileName);
              final String _tmpContent;
              _tmpContent = _cursor.getString(_cursorIndexOfContent);
              _result.setContent(_tmpContent);
              final long _tmpViewCount;
              _tmpViewCount = _cursor.getLong(_cursorIndexOfViewCount);
              _result.setViewCount(_tmpViewCount);
              final String _tmpDownloadLink;
              _tmpDownloadLink = _cursor.getString(_cursorIndexOfDownloadLink);
              _result.setDownloadLink(_tmpDownloadLink);
              final String _tmpPassword;
              _tmpPassword = _cursor.getString(_cursorIndexOfPassword);
              _result.setPassword(_tmpPassword);
              final long _tmpFavTime;
              _tmpFavTime = _cursor.getLong(_cursorIndexOfFavTime);
              _result.setFavTime(_tmpFavTime);
              final long _tmpLastPlayTime;
              _tmpLastPlayTime = _cursor.getLong(_cursorIndexOfLastPlayTime);
              _result.setLastPlayTime(_tmpLastPlayTime);
              final long _tmpDownloadTime;
              _tmpDownloadTime = _cursor.getLong(_cursorIndexOfDownloadTime);
              _result.setDownloadTime(_tmpDownloadTime);
              final String _tmpRealGameFile;
              _tmpRealGameFile = _cursor.getString(_cursorIndexOfRealGameFile);
              _result.setRealGameFile(_tmpRealGameFile);
              final String _tmpFetchLink;
              _tmpFetchLink = _cursor.getString(_cursorIndexOfFetchLink);
              _result.setFetchLink(_tmpFetchLink);
            } else {
              // With no matching row the result is null rather than an empty entity, so observers
              // must handle null.
              _result = null;
            }
            // Reached on both branches, so a lookup that finds nothing still commits its read
            // transaction.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            // Only the cursor is closed here; the statement stays open because the next rerun uses
            // it again.
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      // Releases the statement only when the Callable is finalized by the garbage collector, which
      // happens once nothing refers to it.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Sets fetch_link for the row with this uuu_id and returns the rows changed; the signature lists
   * uuu_id first, but the link binds at 1 and uuu_id at 2 to follow the SQL.
   */
  @Override
  public int updateFetchLink(final String uuu_id, final String link) {
    __db.assertNotSuspendingTransaction();
    // Takes the shared statement for this SQL; release in the finally hands it back.
    final SupportSQLiteStatement _stmt = __preparedStmtOfSetFetchLink.acquire();
    int _argIndex = 1;
    // A null link stores NULL, so the row no longer matches any IN list of fetch links or the
    // single-link download update.
    if (link == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, link);
    }
    _argIndex = 2;
    // A null uuu_id matches no row, so the method returns 0.
    if (uuu_id == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, uuu_id);
    }
    // The update runs in its own transaction and commits only after it returns.
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // Closes the transaction and releases the statement on every exit.
      __db.endTransaction();
      __preparedStmtOfSetFetchLink.release(_stmt);
    }
  }

  /**
   * Clears the favorite flag and its stamp for the row with this uuid and returns the rows
   * changed; calling it on a row that is not a favorite still counts that row, since the WHERE
   * clause tests only uuu_id.
   */
  @Override
  public int removeFavorite(final String uuid) {
    __db.assertNotSuspendingTransaction();
    // Takes the shared statement; its SQL has one placeholder, filled just below.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearFavorite.acquire();
    int _argIndex = 1;
    // A null uuid matches no row and returns 0.
    if (uuid == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, uuid);
    }
    // The update runs in its own transaction, committed only when executeUpdateDelete returns.
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // Ends the transaction and hands the statement back on every exit.
      __db.endTransaction();
      __preparedStmtOfClearFavorite.release(_stmt);
    }
  }

  /**
   * Marks the row with this uuid as a favorite at the given time and returns the rows changed;
   * calling it again on a favorite only replaces the stamp, which moves the row to where the new
   * stamp sorts in getFavoriteGames.
   */
  @Override
  public int addFavorite(final String uuid, final long fav_time_stamp) {
    __db.assertNotSuspendingTransaction();
    // Takes the shared statement, or compiles a fresh one if it is in use elsewhere.
    final SupportSQLiteStatement _stmt = __preparedStmtOfSetFavorite.acquire();
    int _argIndex = 1;
    // The time binds at 1 and the uuid at 2, following the SET-before-WHERE order of the SQL.
    _stmt.bindLong(_argIndex, fav_time_stamp);
    _argIndex = 2;
    // A null uuid binds NULL, so no row matches and 0 is returned.
    if (uuid == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, uuid);
    }
    // The update runs in its own transaction; a thrown error leaves it unmarked and it rolls back.
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // Closes the transaction and releases the statement on every exit.
      __db.endTransaction();
      __preparedStmtOfSetFavorite.release(_stmt);
    }
  }

  /**
   * Paging factory with the same filters as searchGamesByViews: console matched exactly and
   * region, genre and start_by by substring; rows come ordered by title ascending instead of by
   * views.
   */
  @Override
  public DataSource.Factory<Integer, GameEntity> searchGamesSortedByTitle(final String console,
      final String region, final String genre, final String letter) {
    // Each LIKE argument is wrapped as %value%, so genre RPG also matches a stored genre of Action
    // RPG, and wildcard characters inside an argument keep their LIKE meaning.
    final String _sql = "SELECT * FROM game WHERE console = ? AND region LIKE '%'||?||'%' AND genre LIKE '%'||?||'%'  AND start_by LIKE '%'||?||'%' ORDER BY title ASC";
    // Four arguments bound in SQL order: console, region, genre, letter.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    if (console == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, console);
    }
    // Region binds second; a null region turns its pattern into NULL and empties every page.
    _argIndex = 2;
    if (region == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, region);
    }
    // Genre binds third, with the same NULL behaviour as region.
    _argIndex = 3;
    if (genre == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, genre);
    }
    _argIndex = 4;
    // A null letter makes the start_by pattern NULL, so no row passes even when the other filters
    // match.
    if (letter == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, letter);
    }
    // Every source the factory creates shares this bound statement, so the filters stay fixed for
    // the factory's life.
    return new DataSource.Factory<Integer, GameEntity>() {
      @Override
      public LimitOffsetDataSource<GameEntity> create() {
        // Each source watches "game", so favorite, play or download updates invalidate it and the
        // next create call reloads.
        return new LimitOffsetDataSource<GameEntity>(__db, _statement, true, "game") {
          @Override
          public List<GameEntity> convertRows(Cursor _cursor) {
            // Lookups run once per page, before the loop, so a missing column fails even on an
            // empty page.
            final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuu_id");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfCover = CursorUtil.getColumnIndexOrThrow(_cursor, "conver");
            final int _cursorIndexOfFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "is_fav");
            final int _cursorIndexOfGenre = CursorUtil.getColumnIndexOrThrow(_cursor, "genre");
            final int _cursorIndexOfRegion = CursorUtil.getColumnIndexOrThrow(_cursor, "region");
            final int _cursorIndexOfConsole = CursorUtil.getColumnIndexOrThrow(_cursor, "console");
            final int _cursorIndexOfStartBy = CursorUtil.getColumnIndexOrThrow(_cursor, "start_by");
            final int _cursorIndexOfFilaSize = CursorUtil.getColumnIndexOrThrow(_cursor, "file_size");
            final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "file_name");
            final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
            final int _cursorIndexOfViewCount = CursorUtil.getColumnIndexOrThrow(_cursor, "views");
            final int _cursorIndexOfDownloadLink = CursorUtil.getColumnIndexOrThrow(_cursor, "download_link");
            final int _cursorIndexOfPassword = CursorUtil.getColumnIndexOrThrow(_cursor, "game_pwd");
            final int _cursorIndexOfFavTime = CursorUtil.getColumnIndexOrThrow(_cursor, "fav_time_stamp");
            final int _cursorIndexOfLastPlayTime = CursorUtil.getColumnIndexOrThrow(_cursor, "last_play_time_stamp");
            final int _cursorIndexOfDownloadTime = CursorUtil.getColumnIndexOrThrow(_cursor, "download_time_stamp");
            final int _cursorIndexOfRealGameFile = CursorUtil.getColumnIndexOrThrow(_cursor, "real_game_file");
            final int _cursorIndexOfFetchLink = CursorUtil.getColumnIndexOrThrow(_cursor, "fetch_link");
            // Holds the page in title order as the SQL returned it.
            final List<GameEntity> _result = new ArrayList<GameEntity>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final GameEntity _item;
              _item = new GameEntity();
              final String _tmpUuid;
              _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
              _item.setUuid(_tmpUuid);
              final String _tmpTitle;
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
              _item.setTitle(_tmpTitle);
              final String _tmpCover;
              _tmpCover = _cursor.getString(_cursorIndexOfCover);
              _item.setCover(_tmpCover);
              final boolean _tmpFavorite;
              final int _tmp;
              _tmp = _cursor.getInt(_cursorIndexOfFavorite);
              // Any nonzero is_fav value maps to true, matching the other mappers in this class.
              _tmpFavorite = _tmp != 0;
              _item.setFavorite(_tmpFavorite);
              final String _tmpGenre;
              _tmpGenre = _cursor.getString(_cursorIndexOfGenre);
              _item.setGenre(_tmpGenre);
              final String _tmpRegion;
              _tmpRegion = _cursor.getString(_cursorIndexOfRegion);
              _item.setRegion(_tmpRegion);
              final String _tmpConsole;
              _tmpConsole = _cursor.getString(_cursorIndexOfConsole);
              _item.setConsole(_tmpConsole);
              final String _tmpStartBy;
              _tmpStartBy = _cursor.getString(_cursorIndexOfStartBy);
              _item.setStartBy(_tmpStartBy);
              final String _tmpFilaSize;
              _tmpFilaSize = _cursor.getString(_cursorIndexOfFilaSize);
              _item.setFileSize(_tmpFilaSize);
              final String _tmpFileName;
              _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
              _item.setFileName(_tmpFileName);
              final String _tmpContent;
              _tmpContent = _cursor.getString(_cursorIndexOfContent);
              _item.setContent(_tmpContent);
              final long _tmpViewCount;
              _tmpViewCount = _cursor.getLong(_cursorIndexOfViewCount);
              _item.setViewCount(_tmpViewCount);
              final String _tmpDownloadLink;
              _tmpDownloadLink = _cursor.getString(_cursorIndexOfDownloadLink);
              _item.setDownloadLink(_tmpDownloadLink);
              final String _tmpPassword;
              _tmpPassword = _cursor.getString(_cursorIndexOfPassword);
              _item.setPassword(_tmpPassword);
              final long _tmpFavTime;
              _tmpFavTime = _cursor.getLong(_cursorIndexOfFavTime);
              _item.setFavTime(_tmpFavTime);
              final long _tmpLastPlayTime;
              _tmpLastPlayTime = _cursor.getLong(_cursorIndexOfLastPlayTime);
              _item.setLastPlayTime(_tmpLastPlayTime);
              final long _tmpDownloadTime;
              _tmpDownloadTime = _cursor.getLong(_cursorIndexOfDownloadTime);
              _item.setDownloadTime(_tmpDownloadTime);
              final String _tmpRealGameFile;
              _tmpRealGameFile = _cursor.getString(_cursorIndexOfRealGameFile);
              _item.setRealGameFile(_tmpRealGameFile);
              final String _tmpFetchLink;
              _tmpFetchLink = _cursor.getString(_cursorIndexOfFetchLink);
              _item.setFetchLink(_tmpFetchLink);
              _result.add(_item);
            }
            return _result;
          }
        };
      }
    };
  }
}
