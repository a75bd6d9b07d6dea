/*
 * Maps PlayDetail objects to and from love_detail_table rows. Writes go through two adapters built
 * once in the constructor: inserts let SQLite pick the id and return it, and deletes match on id
 * alone, each inside its own transaction. Reads bind an optional uri, run the query through DBUtil
 * and turn the cursor into PlayDetail objects with readAll, closing the cursor and releasing the
 * pooled query in every case. Each method first asserts that it is not inside Room's suspending
 * transaction.
 */
package com.dorvatra.app.db.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dorvatra.app.db.data.PlayDetail;

import java.util.ArrayList;
import java.util.List;

/**
 * Room DAO for the love_detail_table table; every method blocks on the calling thread until SQLite
 * finishes.
 */
public final class PlayDao_Impl implements PlayDao {
  private final RoomDatabase __db;

  /**
   * This holds one INSERT statement that is reused for each addLove call.
   */
  private final EntityInsertionAdapter<PlayDetail> __insertionAdapterOfPlayDetail;

  private final EntityDeletionOrUpdateAdapter<PlayDetail> __deletionAdapterOfPlayDetail;

  public PlayDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPlayDetail = new EntityInsertionAdapter<PlayDetail>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so SQLite assigns the next AUTOINCREMENT id; a
        // nonzero id is inserted as given, and one that already exists aborts with a constraint
        // error.
        return "INSERT OR ABORT INTO `love_detail_table` (`id`,`uri`,`singer`,`albumName`,`albumArt`,`metedata`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PlayDetail value) {
        stmt.bindLong(1, value.getId());
        // A null field binds NULL, which the NOT NULL column rejects, so the insert aborts; the
        // same holds for the four fields below.
        if (value.getUri() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUri());
        }
        if (value.getSinger() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getSinger());
        }
        if (value.getAlbumName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getAlbumName());
        }
        if (value.getAlbumArt() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getAlbumArt());
        }
        if (value.getMetedata() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getMetedata());
        }
      }
    };
    this.__deletionAdapterOfPlayDetail = new EntityDeletionOrUpdateAdapter<PlayDetail>(__db) {
      @Override
      public String createQuery() {
        // Only the id is matched, so the other fields of the passed object play no part.
        return "DELETE FROM `love_detail_table` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PlayDetail value) {
        stmt.bindLong(1, value.getId());
      }
    };
  }

  @Override
  public long addLove(final PlayDetail playDetail) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The result is the new row id. For an object with id 0 this is the id SQLite just assigned,
      // and this code does not set it on the object.
      long _result = __insertionAdapterOfPlayDetail.insertAndReturnId(playDetail);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // Ending without setTransactionSuccessful rolls back, so an insert that throws leaves no
      // row.
      __db.endTransaction();
    }
  }

  @Override
  public int deleteLove(final PlayDetail playDetail) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // handle returns the number of rows deleted: 1 when a row has this id, 0 when none does.
      _total +=__deletionAdapterOfPlayDetail.handle(playDetail);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<PlayDetail> getAllPlayList() {
    final String _sql = "SELECT * FROM love_detail_table";
    // acquire takes a pooled query with 0 arguments, and the release in finally hands it back to
    // the pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // The cursor is not copied into memory and has no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      return readAll(_cursor);
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public PlayDetail getSelectPlay(final String uri) {
    final String _sql = "SELECT * FROM love_detail_table where uri= ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null uri binds NULL, and uri = NULL is never true in SQL, so the method then returns null.
    if (uri == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uri);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Only the first matching row is used; no match yields null.
      final List<PlayDetail> _rows = readAll(_cursor);
      return _rows.isEmpty() ? null : _rows.get(0);
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<PlayDetail> checkPlayByURI(final String uri) {
    final String _sql = "SELECT * FROM love_detail_table where uri= ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // As in getSelectPlay, a null uri matches no row, so the result is an empty list.
    if (uri == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uri);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      return readAll(_cursor);
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  private static List<PlayDetail> readAll(final Cursor _cursor) {
    // Columns are found by name, so their order in SELECT * does not matter; a missing column
    // throws IllegalArgumentException before any row is read.
    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
    final int _cursorIndexOfUri = CursorUtil.getColumnIndexOrThrow(_cursor, "uri");
    final int _cursorIndexOfSinger = CursorUtil.getColumnIndexOrThrow(_cursor, "singer");
    final int _cursorIndexOfAlbumName = CursorUtil.getColumnIndexOrThrow(_cursor, "albumName");
    final int _cursorIndexOfAlbumArt = CursorUtil.getColumnIndexOrThrow(_cursor, "albumArt");
    final int _cursorIndexOfMetedata = CursorUtil.getColumnIndexOrThrow(_cursor, "metedata");
    // The list is sized to the row count up front; an empty cursor gives an empty list, never
    // null.
    final List<PlayDetail> _result = new ArrayList<PlayDetail>(_cursor.getCount());
    while(_cursor.moveToNext()) {
      final PlayDetail _item;
      final String _tmpUri;
      _tmpUri = _cursor.getString(_cursorIndexOfUri);
      final String _tmpSinger;
      _tmpSinger = _cursor.getString(_cursorIndexOfSinger);
      final String _tmpAlbumName;
      _tmpAlbumName = _cursor.getString(_cursorIndexOfAlbumName);
      final String _tmpAlbumArt;
      _tmpAlbumArt = _cursor.getString(_cursorIndexOfAlbumArt);
      final String _tmpMetedata;
      _tmpMetedata = _cursor.getString(_cursorIndexOfMetedata);
      _item = new PlayDetail(_tmpUri,_tmpSinger,_tmpAlbumName,_tmpAlbumArt,_tmpMetedata);
      final long _tmpId;
      // The id is not a constructor argument, so it is set after the object is built.
      _tmpId = _cursor.getLong(_cursorIndexOfId);
      _item.setId(_tmpId);
      _result.add(_item);
    }
    return _result;
  }
}
