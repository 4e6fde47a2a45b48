/*
 * Room implementation of GamesDatabase. createOpenHelper supplies the version-1 schema: on first
 * creation it creates the game table, records the schema's identity hash, then runs the registered
 * callbacks, which is where GamesDatabase fills its catalogue. Each open keeps the handle and
 * starts invalidation tracking for game before the callbacks' onOpen. gameDao lazily creates one
 * GameDaoImpl per database, and clearAllTables empties the table off the main thread.
 */
package com.jalretia.retro_video_game.ps1.ps1;

import app.game.dao.GameDao;
import app.game.dao.GameDaoImpl;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class GamesDatabase_Impl extends GamesDatabase {
  private volatile GameDao _gameDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Version 1 must match the @Database version. The first string after the delegate must equal
    // the hash written into room_master_table below, or Room will not open the file.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Column names must match those that INSERT_GAME in GamesDatabase uses to fill this table.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `game` (`title` TEXT, `uuu_id` TEXT NOT NULL, `conver` TEXT, `console` TEXT, `file_size` TEXT, `region` TEXT, `genre` TEXT, `start_by` TEXT, `game_pwd` TEXT, `download_link` TEXT, `fetch_link` TEXT, `file_name` TEXT, `real_game_file` TEXT, `content` TEXT, `views` INTEGER NOT NULL, `last_play_time_stamp` INTEGER NOT NULL, `download_time_stamp` INTEGER NOT NULL, `is_fav` INTEGER NOT NULL, `fav_time_stamp` INTEGER NOT NULL, PRIMARY KEY(`uuu_id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '5c0d6b4e2f1a9e3d7b8c6a5f4e3d2c1b')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Only the entity table is dropped; room_master_table stays.
        _db.execSQL("DROP TABLE IF EXISTS `game`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The handle and tracker are set before the callbacks run, so an onOpen callback already
        // sees a usable database.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }
    }, "5c0d6b4e2f1a9e3d7b8c6a5f4e3d2c1b", "0b1f2e3d4c5b6a798877665544332211");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only the game table is tracked; there are no shadow tables or views.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "game");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `game`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs after the transaction ends, even on failure. The checkpoint flushes the write-ahead
      // log, and VACUUM, which SQLite refuses inside a transaction, runs only if no outer
      // transaction is open.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public GameDao gameDao() {
    if (_gameDao != null) {
      return _gameDao;
    } else {
      synchronized(this) {
        // Checked again under the lock so that two first calls do not create two DAOs.
        if(_gameDao == null) {
          _gameDao = new GameDaoImpl(this);
        }
        return _gameDao;
      }
    }
  }
}
