/*
 * Creates, opens and checks the two-table SQLite file behind the app's Room layer.
 * createOpenHelper wires a RoomOpenHelper delegate that creates and drops the tables, runs
 * registered callbacks and compares the live schema with the expected one.
 * createInvalidationTracker watches both tables so observers hear of writes. Each DAO getter
 * builds its DAO once, on first call, around this database. clearAllTables empties both tables in
 * one transaction and then compacts the file.
 */
package com.dorvatra.app.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.dorvatra.app.db.dao.PlayDao;
import com.dorvatra.app.db.dao.PlayDao_Impl;
import com.dorvatra.app.db.dao.PlayListDao;
import com.dorvatra.app.db.dao.PlayListDao_Impl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * The Room database Room.databaseBuilder finds by the name AppDataBase_Impl: schema version 1 with
 * the love_detail_table (PlayDetail) and playListDetail (PlayListDetail) tables.
 */
public final class AppDataBase_Impl extends AppDataBase {
  /**
   * Volatile, so the unlocked first read in getPlayListDao sees an instance only after it is fully
   * built.
   */
  private volatile PlayListDao _playListDao;

  private volatile PlayDao _playDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Delegate(1) is the schema version, and a file at another version goes through Room's
    // migration handling before onOpen.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Both ids are AUTOINCREMENT, so SQLite never reuses an id, even after the row with the
        // highest id is deleted.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `love_detail_table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `uri` TEXT NOT NULL, `singer` TEXT NOT NULL, `albumName` TEXT NOT NULL, `albumArt` TEXT NOT NULL, `metedata` TEXT NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `playListDetail` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `play_uri` TEXT NOT NULL, `play_singer` TEXT NOT NULL, `play_album_name` TEXT NOT NULL, `play_album` TEXT NOT NULL, `play_metedata` TEXT NOT NULL, `play_list` TEXT NOT NULL)");
        // On open, Room reads row 42 and compares its hash with the identity hash given to
        // RoomOpenHelper below; a mismatch stops the open with an error.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '6f0c4e5d2a3b41c8b0e7d9a1c2f3e4b5')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `love_detail_table`");
        _db.execSQL("DROP TABLE IF EXISTS `playListDetail`");
        // Callbacks are told only after both tables are gone, so they see the emptied schema.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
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
        // The handle is stored and the invalidation tracker set up before user callbacks run, so a
        // callback that queries through the DAOs finds a working database.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Full-text sync triggers are dropped before any migration runs; neither table here is
        // full-text.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Each table's expected shape comes from tableInfo and is compared with what SQLite
        // reports. love_detail_table is checked first, the first mismatch is returned, and its
        // message shows both shapes.
        final TableInfo _infoLove = tableInfo("love_detail_table", "uri", "singer", "albumName", "albumArt", "metedata");
        final TableInfo _existingLove = TableInfo.read(_db, "love_detail_table");
        if (! _infoLove.equals(_existingLove)) {
          return new RoomOpenHelper.ValidationResult(false, "love_detail_table(com.dorvatra.app.db.data.PlayDetail).\n"
                  + " Expected:\n" + _infoLove + "\n"
                  + " Found:\n" + _existingLove);
        }
        final TableInfo _infoPlayList = tableInfo("playListDetail", "play_uri", "play_singer", "play_album_name", "play_album", "play_metedata", "play_list");
        final TableInfo _existingPlayList = TableInfo.read(_db, "playListDetail");
        if (! _infoPlayList.equals(_existingPlayList)) {
          return new RoomOpenHelper.ValidationResult(false, "playListDetail(com.dorvatra.app.db.data.PlayListDetail).\n"
                  + " Expected:\n" + _infoPlayList + "\n"
                  + " Found:\n" + _existingPlayList);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "6f0c4e5d2a3b41c8b0e7d9a1c2f3e4b5", "0b9e3f6a4c1d5e7f8a2b3c4d5e6f7a8b");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory from the builder configuration picks the concrete helper; the file itself is
    // opened when a database is first requested.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  /**
   * An id INTEGER primary key followed by NOT NULL TEXT columns, as both entities declare.
   */
  private static TableInfo tableInfo(String table, String... textColumns) {
    // The capacity is the text column count plus one for id; for love_detail_table that is 5 + 1 =
    // 6.
    final HashMap<String, TableInfo.Column> _columns = new HashMap<String, TableInfo.Column>(textColumns.length + 1);
    // primaryKeyPosition 1 marks id as the only key column, and the text columns use 0, meaning
    // not part of the key. Every column is NOT NULL, matching the CREATE TABLE statements.
    _columns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
    for (String _name : textColumns) {
      _columns.put(_name, new TableInfo.Column(_name, "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    }
    final HashSet<TableInfo.ForeignKey> _foreignKeys = new HashSet<TableInfo.ForeignKey>(0);
    final HashSet<TableInfo.Index> _indices = new HashSet<TableInfo.Index>(0);
    return new TableInfo(table, _columns, _foreignKeys, _indices);
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only these two tables are watched; there are no shadow tables or views to map.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "love_detail_table","playListDetail");
  }

  @Override
  public void clearAllTables() {
    // This throws on the main thread, since the deletes, checkpoint and VACUUM all block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `love_detail_table`");
      _db.execSQL("DELETE FROM `playListDetail`");
      super.setTransactionSuccessful();
    } finally {
      // Once the transaction ends, a full WAL checkpoint copies the log back into the main file.
      // VACUUM, which SQLite refuses inside a transaction, runs only when no outer transaction is
      // still open.
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public PlayListDao getPlayListDao() {
    // Double-checked: the fast path reads the volatile field without locking, and the locked
    // recheck keeps two threads from building two DAOs.
    if (_playListDao != null) {
      return _playListDao;
    } else {
      synchronized(this) {
        if(_playListDao == null) {
          _playListDao = new PlayListDao_Impl(this);
        }
        return _playListDao;
      }
    }
  }

  @Override
  public PlayDao getPlayDao() {
    // This uses the same pattern as getPlayListDao, with its own field but the same lock on this
    // database.
    if (_playDao != null) {
      return _playDao;
    } else {
      synchronized(this) {
        if(_playDao == null) {
          _playDao = new PlayDao_Impl(this);
        }
        return _playDao;
      }
    }
  }
}
