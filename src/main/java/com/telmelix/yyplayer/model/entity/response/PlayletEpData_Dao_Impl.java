/*
 * Implements the PlayletEpData Dao on top of a Room database, mapping entities to rows of the
 * playlet_ep_data table and back. Each write method runs one of three entity adapters, or the
 * shared clear statement, inside its own transaction. Each read binds its argument into a pooled
 * query and maps every cursor row, column by column, into a new PlayletEpData. The insert
 * statement turns a zero autoId into NULL, so a new entity with autoId 0 gets its key from the
 * table. Delete and update find rows only by autoId.
 */
package com.telmelix.yyplayer.model.entity.response;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class PlayletEpData_Dao_Impl implements PlayletEpData.Dao {
  // Database behind every adapter and query here; its begin, mark-successful and end transaction
  // calls wrap every write.
  private final RoomDatabase __db;

  // Holds the INSERT statement and copies an entity's six fields into it in column order.
  private final EntityInsertionAdapter<PlayletEpData> __insertionAdapterOfPlayletEpData;

  // Deletes rows matched by autoId alone, so the other fields of the passed entity play no part.
  private final EntityDeletionOrUpdateAdapter<PlayletEpData> __deletionAdapterOfPlayletEpData;

  // Rewrites all six columns of the row whose autoId matches the entity's autoId.
  private final EntityDeletionOrUpdateAdapter<PlayletEpData> __updateAdapterOfPlayletEpData;

  // Single DELETE statement reused across calls to clear; it must be acquired before use and
  // released afterwards.
  private final SharedSQLiteStatement __preparedStmtOfClear;

  public PlayletEpData_Dao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPlayletEpData = new EntityInsertionAdapter<PlayletEpData>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // nullif(?, 0) stores autoId 0 as NULL, so the table picks the key, while an autoId of 5
        // is inserted as 5; OR ABORT makes a constraint violation fail the statement with an
        // exception.
        return "INSERT OR ABORT INTO `playlet_ep_data` (`autoId`,`id`,`title`,`video`,`playletId`,`isSelected`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final PlayletEpData entity) {
        // Parameter indexes 1 to 6 follow the column list of the INSERT above; changing one
        // without the other shifts values into the wrong columns.
        statement.bindLong(1, entity.getAutoId());
        statement.bindLong(2, entity.getId());
        // Title and video are bound as strings with no null branch, so callers are expected to
        // supply non-null values.
        statement.bindString(3, entity.getTitle());
        statement.bindString(4, entity.getVideo());
        statement.bindLong(5, entity.getPlayletId());
        // The boolean is stored as 1 or 0; the read methods turn any nonzero value back into true.
        final int _tmp = entity.isSelected() ? 1 : 0;
        statement.bindLong(6, _tmp);
      }
    };
    this.__deletionAdapterOfPlayletEpData = new EntityDeletionOrUpdateAdapter<PlayletEpData>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "DELETE FROM `playlet_ep_data` WHERE `autoId` = ?";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final PlayletEpData entity) {
        // Only the key is bound, matching the single placeholder in the WHERE clause.
        statement.bindLong(1, entity.getAutoId());
      }
    };
    this.__updateAdapterOfPlayletEpData = new EntityDeletionOrUpdateAdapter<PlayletEpData>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // The seventh placeholder, in the WHERE clause, picks the row; the first six supply the
        // new column values.
        return "UPDATE OR ABORT `playlet_ep_data` SET `autoId` = ?,`id` = ?,`title` = ?,`video` = ?,`playletId` = ?,`isSelected` = ? WHERE `autoId` = ?";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final PlayletEpData entity) {
        statement.bindLong(1, entity.getAutoId());
        statement.bindLong(2, entity.getId());
        statement.bindString(3, entity.getTitle());
        statement.bindString(4, entity.getVideo());
        statement.bindLong(5, entity.getPlayletId());
        final int _tmp = entity.isSelected() ? 1 : 0;
        statement.bindLong(6, _tmp);
        // autoId is bound twice: as parameter 1 it rewrites the key with its own value, and as
        // parameter 7 it finds the row, so an autoId not in the table updates 0 rows.
        statement.bindLong(7, entity.getAutoId());
      }
    };
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // No WHERE clause, so every row of the table is removed.
        final String _query = "DELETE FROM playlet_ep_data";
        return _query;
      }
    };
  }

  @Override
  public long insert(final PlayletEpData entity) {
    // Throws if the calling thread is inside a suspending Room transaction, where this blocking
    // call may not run.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the row id SQLite assigns to the new row; a constraint conflict throws instead,
      // under OR ABORT.
      final long _result = __insertionAdapterOfPlayletEpData.insertAndReturnId(entity);
      // Marked successful only after the insert returns, so an exception skips this line and
      // endTransaction rolls back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int delete(final PlayletEpData entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the number of rows removed, 0 when no row has the entity's autoId.
      final int _total = __deletionAdapterOfPlayletEpData.handle(entity);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int delete(final List<PlayletEpData> dataBeans) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Sums the rows removed for each entity; all deletes share one transaction, so a failure
      // part way rolls back the whole list.
      final int _total = __deletionAdapterOfPlayletEpData.handleMultiple(dataBeans);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(final List<PlayletEpData> dataBeans) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Inserts the whole list in one transaction and returns no ids; one aborted row undoes the
      // batch.
      __insertionAdapterOfPlayletEpData.insert(dataBeans);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(final List<PlayletEpData> dataBeans) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Total rows changed across the list, for example 2 when one of three entities has no
      // matching autoId.
      final int _total = __updateAdapterOfPlayletEpData.handleMultiple(dataBeans);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(final PlayletEpData dataBean) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns 1 when a row with the entity's autoId exists and 0 otherwise.
      final int _total = __updateAdapterOfPlayletEpData.handle(dataBean);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clear() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired outside the transaction and released in the outer finally, so it
    // goes back to the shared slot even when the delete or commit throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClear.acquire();
    try {
      __db.beginTransaction();
      try {
        // The count of removed rows is not passed back, since clear returns void.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfClear.release(_stmt);
    }
  }

  @Override
  public PlayletEpData get(final long id) {
    // Filters on the id column, not the autoId key; when several rows share an id only the first
    // row the cursor yields is returned.
    final String _sql = "SELECT * FROM playlet_ep_data WHERE id = ?";
    // Pooled query with one argument slot; it is released in the finally block after the cursor
    // closes.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are looked up by name once, before the rows are read, so the order SELECT *
      // returns them in does not matter; a missing column throws.
      final int _cursorIndexOfAutoId = CursorUtil.getColumnIndexOrThrow(_cursor, "autoId");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfVideo = CursorUtil.getColumnIndexOrThrow(_cursor, "video");
      final int _cursorIndexOfPlayletId = CursorUtil.getColumnIndexOrThrow(_cursor, "playletId");
      final int _cursorIndexOfIsSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "isSelected");
      final PlayletEpData _result;
      // An empty result gives null rather than an exception.
      if(_cursor.moveToFirst()) {
        final long _tmpAutoId;
        _tmpAutoId = _cursor.getLong(_cursorIndexOfAutoId);
        final int _tmpId;
        // id and playletId are read with getInt, so they are narrowed to int although the
        // statements bind them as long.
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        final String _tmpVideo;
        _tmpVideo = _cursor.getString(_cursorIndexOfVideo);
        final int _tmpPlayletId;
        _tmpPlayletId = _cursor.getInt(_cursorIndexOfPlayletId);
        final boolean _tmpIsSelected;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsSelected);
        _tmpIsSelected = _tmp != 0;
        _result = new PlayletEpData(_tmpAutoId,_tmpId,_tmpTitle,_tmpVideo,_tmpPlayletId,_tmpIsSelected);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public PlayletEpData findByPlayletIdData(final int playletId) {
    // A playlet may have several rows here; without ORDER BY, only the first row the cursor yields
    // is mapped and returned.
    final String _sql = "SELECT * FROM playlet_ep_data WHERE playletId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, playletId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfAutoId = CursorUtil.getColumnIndexOrThrow(_cursor, "autoId");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfVideo = CursorUtil.getColumnIndexOrThrow(_cursor, "video");
      final int _cursorIndexOfPlayletId = CursorUtil.getColumnIndexOrThrow(_cursor, "playletId");
      final int _cursorIndexOfIsSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "isSelected");
      final PlayletEpData _result;
      if(_cursor.moveToFirst()) {
        final long _tmpAutoId;
        _tmpAutoId = _cursor.getLong(_cursorIndexOfAutoId);
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        final String _tmpVideo;
        _tmpVideo = _cursor.getString(_cursorIndexOfVideo);
        final int _tmpPlayletId;
        _tmpPlayletId = _cursor.getInt(_cursorIndexOfPlayletId);
        final boolean _tmpIsSelected;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsSelected);
        _tmpIsSelected = _tmp != 0;
        _result = new PlayletEpData(_tmpAutoId,_tmpId,_tmpTitle,_tmpVideo,_tmpPlayletId,_tmpIsSelected);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<PlayletEpData> getAll() {
    // No ORDER BY, so the list follows whatever order SQLite returns.
    final String _sql = "SELECT * from playlet_ep_data";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfAutoId = CursorUtil.getColumnIndexOrThrow(_cursor, "autoId");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfVideo = CursorUtil.getColumnIndexOrThrow(_cursor, "video");
      final int _cursorIndexOfPlayletId = CursorUtil.getColumnIndexOrThrow(_cursor, "playletId");
      final int _cursorIndexOfIsSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "isSelected");
      // The list is sized from the row count up front; an empty table gives an empty list, never
      // null.
      final List<PlayletEpData> _result = new ArrayList<PlayletEpData>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final PlayletEpData _item;
        final long _tmpAutoId;
        _tmpAutoId = _cursor.getLong(_cursorIndexOfAutoId);
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        final String _tmpVideo;
        _tmpVideo = _cursor.getString(_cursorIndexOfVideo);
        final int _tmpPlayletId;
        _tmpPlayletId = _cursor.getInt(_cursorIndexOfPlayletId);
        final boolean _tmpIsSelected;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsSelected);
        _tmpIsSelected = _tmp != 0;
        _item = new PlayletEpData(_tmpAutoId,_tmpId,_tmpTitle,_tmpVideo,_tmpPlayletId,_tmpIsSelected);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // The entity needs no type converters, as every column maps to a long, int, String or boolean.
    return Collections.emptyList();
  }
}
