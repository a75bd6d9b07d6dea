/*
 * Stores and reads PlayListDetail rows in the playListDetail table through a RoomDatabase. One
 * insert adapter and one delete adapter are built once in the constructor and reused, and both
 * writes run inside a transaction. Each read binds its argument, runs a query and maps each row by
 * column name into a new PlayListDetail whose id is set after construction. Each query closes its
 * cursor and releases its statement when it finishes, even if mapping throws.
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

import com.dorvatra.app.db.data.PlayListDetail;

import java.util.ArrayList;
import java.util.List;

public final class PlayListDao_Impl implements PlayListDao {
  private final RoomDatabase __db;

  /**
   * Reused by every addPlay call, so the insert SQL and its binding are fixed once here.
   */
  private final EntityInsertionAdapter<PlayListDetail> __insertionAdapterOfPlayListDetail;

  private final EntityDeletionOrUpdateAdapter<PlayListDetail> __deletionAdapterOfPlayListDetail;

  public PlayListDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPlayListDetail = new EntityInsertionAdapter<PlayListDetail>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so a new PlayListDetail with id 0 lets SQLite
        // pick the next row id, while any other id is inserted as given; OR ABORT makes a clash,
        // such as an id already present, fail with an exception instead of replacing the row.
        return "INSERT OR ABORT INTO `playListDetail` (`id`,`play_uri`,`play_singer`,`play_album_name`,`play_album`,`play_metedata`,`play_list`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PlayListDetail value) {
        // Bind positions must follow the placeholder order above: 1 is id, and 2 to 7 are the six
        // string columns.
        stmt.bindLong(1, value.getId());
        // Each absent string is bound as SQL NULL, because bindString does not accept null.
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
        if (value.getPlaylist() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getPlaylist());
        }
      }
    };
    this.__deletionAdapterOfPlayListDetail = new EntityDeletionOrUpdateAdapter<PlayListDetail>(__db) {
      @Override
      public String createQuery() {
        // Rows are matched by id alone, so the other fields of the passed object are ignored, and
        // an object whose id is 0 or not stored deletes nothing.
        return "DELETE FROM `playListDetail` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PlayListDetail value) {
        stmt.bindLong(1, value.getId());
      }
    };
  }

  @Override
  public long addPlay(final PlayListDetail play) {
    // Room's guard against running this blocking write while a suspending transaction is in
    // progress.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the new row's id; if the insert throws, setTransactionSuccessful is skipped and
      // endTransaction rolls the insert back.
      long _result = __insertionAdapterOfPlayListDetail.insertAndReturnId(play);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deletePlay(final PlayListDetail play) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // handle returns the number of rows removed, which is 0 when no row has this id.
      _total +=__deletionAdapterOfPlayListDetail.handle(play);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<PlayListDetail> getAllPlayList() {
    final String _sql = "SELECT * FROM playListDetail";
    // The statement takes zero bind arguments and comes from a pool, so it must be released in the
    // finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once per query, and a missing column throws instead
      // of yielding wrong data.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUri = CursorUtil.getColumnIndexOrThrow(_cursor, "play_uri");
      final int _cursorIndexOfSinger = CursorUtil.getColumnIndexOrThrow(_cursor, "play_singer");
      final int _cursorIndexOfAlbumName = CursorUtil.getColumnIndexOrThrow(_cursor, "play_album_name");
      final int _cursorIndexOfAlbumArt = CursorUtil.getColumnIndexOrThrow(_cursor, "play_album");
      final int _cursorIndexOfMetedata = CursorUtil.getColumnIndexOrThrow(_cursor, "play_metedata");
      final int _cursorIndexOfPlaylist = CursorUtil.getColumnIndexOrThrow(_cursor, "play_list");
      // Presized to the row count; an empty table gives an empty list, not null.
      final List<PlayListDetail> _result = new ArrayList<PlayListDetail>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final PlayListDetail _item;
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
        final String _tmpPlaylist;
        _tmpPlaylist = _cursor.getString(_cursorIndexOfPlaylist);
        // The constructor takes only the six strings, so the id is read and set separately
        // afterwards.
        _item = new PlayListDetail(_tmpUri,_tmpSinger,_tmpAlbumName,_tmpAlbumArt,_tmpMetedata,_tmpPlaylist);
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public PlayListDetail getSelectPlay(final String playUri) {
    final String _sql = "SELECT * FROM playListDetail where play_uri= ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (playUri == null) {
      // A null uri binds NULL, and since play_uri = NULL is never true in SQL, no row matches and
      // the method returns null.
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, playUri);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUri = CursorUtil.getColumnIndexOrThrow(_cursor, "play_uri");
      final int _cursorIndexOfSinger = CursorUtil.getColumnIndexOrThrow(_cursor, "play_singer");
      final int _cursorIndexOfAlbumName = CursorUtil.getColumnIndexOrThrow(_cursor, "play_album_name");
      final int _cursorIndexOfAlbumArt = CursorUtil.getColumnIndexOrThrow(_cursor, "play_album");
      final int _cursorIndexOfMetedata = CursorUtil.getColumnIndexOrThrow(_cursor, "play_metedata");
      final int _cursorIndexOfPlaylist = CursorUtil.getColumnIndexOrThrow(_cursor, "play_list");
      final PlayListDetail _result;
      // Only the first matching row is used; the query has no ORDER BY, so which row comes first
      // among several sharing a uri is not fixed.
      if(_cursor.moveToFirst()) {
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
        final String _tmpPlaylist;
        _tmpPlaylist = _cursor.getString(_cursorIndexOfPlaylist);
        _result = new PlayListDetail(_tmpUri,_tmpSinger,_tmpAlbumName,_tmpAlbumArt,_tmpMetedata,_tmpPlaylist);
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _result.setId(_tmpId);
      } else {
        // No match gives null rather than an exception, so callers must check for it.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<PlayListDetail> getPlaylistPlay(final String playlist) {
    // SQLite table names are case-insensitive, so playlistDetail names the same table as
    // playListDetail.
    final String _sql = "SELECT * FROM playlistDetail where play_list= ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (playlist == null) {
      // As in getSelectPlay, a null playlist matches no rows, giving an empty list.
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, playlist);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUri = CursorUtil.getColumnIndexOrThrow(_cursor, "play_uri");
      final int _cursorIndexOfSinger = CursorUtil.getColumnIndexOrThrow(_cursor, "play_singer");
      final int _cursorIndexOfAlbumName = CursorUtil.getColumnIndexOrThrow(_cursor, "play_album_name");
      final int _cursorIndexOfAlbumArt = CursorUtil.getColumnIndexOrThrow(_cursor, "play_album");
      final int _cursorIndexOfMetedata = CursorUtil.getColumnIndexOrThrow(_cursor, "play_metedata");
      final int _cursorIndexOfPlaylist = CursorUtil.getColumnIndexOrThrow(_cursor, "play_list");
      final List<PlayListDetail> _result = new ArrayList<PlayListDetail>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final PlayListDetail _item;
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
        final String _tmpPlaylist;
        _tmpPlaylist = _cursor.getString(_cursorIndexOfPlaylist);
        _item = new PlayListDetail(_tmpUri,_tmpSinger,_tmpAlbumName,_tmpAlbumArt,_tmpMetedata,_tmpPlaylist);
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
