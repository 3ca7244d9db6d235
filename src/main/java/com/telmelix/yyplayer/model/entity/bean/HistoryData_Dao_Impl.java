/*
 * Runs the history_data Dao against one RoomDatabase through three statement adapters and one
 * shared DELETE, all built once in the constructor and reused by every call. Each write runs
 * inside a transaction that commits only after setTransactionSuccessful, so an exception ends it
 * in rollback. Reads acquire a pooled query, copy each cursor row's id, url, title and time into a
 * new HistoryData, and close the cursor and release the query in finally.
 */
package com.telmelix.yyplayer.model.entity.bean;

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
import java.lang.Class;
import java.lang.Long;
import java.lang.Override;
import java.lang.String;
import java.lang.SuppressWarnings;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class HistoryData_Dao_Impl implements HistoryData.Dao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<HistoryData> __insertionAdapterOfHistoryData;

  private final EntityDeletionOrUpdateAdapter<HistoryData> __deletionAdapterOfHistoryData;

  private final EntityDeletionOrUpdateAdapter<HistoryData> __updateAdapterOfHistoryData;

  private final SharedSQLiteStatement __preparedStmtOfClear;

  public HistoryData_Dao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfHistoryData = new EntityInsertionAdapter<HistoryData>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // The 0 check in nullif lets a HistoryData left at id 0 receive a new SQLite-chosen id,
        // while a nonzero id is inserted as given and OR ABORT fails the insert if that id is
        // taken.
        return "INSERT OR ABORT INTO `history_data` (`id`,`url`,`title`,`time`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement stmt,
          @NonNull final HistoryData entity) {
        stmt.bindLong(1, entity.getId());
        stmt.bindString(2, entity.getUrl());
        stmt.bindString(3, entity.getTitle());
        // time is bound as a plain long, so the stored value is whatever the caller set, 0 by
        // default.
        stmt.bindLong(4, entity.getTime());
      }
    };
    this.__deletionAdapterOfHistoryData = new EntityDeletionOrUpdateAdapter<HistoryData>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Only the id selects the row; a changed time or title on the passed object still deletes
        // the stored row of that id.
        return "DELETE FROM `history_data` WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement stmt,
          @NonNull final HistoryData entity) {
        stmt.bindLong(1, entity.getId());
      }
    };
    this.__updateAdapterOfHistoryData = new EntityDeletionOrUpdateAdapter<HistoryData>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // The fifth placeholder repeats the id for WHERE, so the row keeps its id and only url,
        // title and time change.
        return "UPDATE OR ABORT `history_data` SET `id` = ?,`url` = ?,`title` = ?,`time` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement stmt,
          @NonNull final HistoryData entity) {
        stmt.bindLong(1, entity.getId());
        stmt.bindString(2, entity.getUrl());
        stmt.bindString(3, entity.getTitle());
        stmt.bindLong(4, entity.getTime());
        stmt.bindLong(5, entity.getId());
      }
    };
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM history_data";
        return _query;
      }
    };
  }

  @Override
  public long insert(final HistoryData data) {
    // Throws if this thread is inside a suspending Room transaction, before any transaction is
    // opened here.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Yields the new row id, which a caller passing id 0 needs in order to learn the id SQLite
      // chose.
      final long _result = __insertionAdapterOfHistoryData.insertAndReturnId(data);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(final List<HistoryData> datas) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All items share one transaction, so an abort on any of them leaves none of the list
      // stored.
      __insertionAdapterOfHistoryData.insert(datas);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(final HistoryData data) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // The result is 1 when a row with the entity's id existed and 0 otherwise; a 0 means nothing
      // was written.
      _total += __updateAdapterOfHistoryData.handle(data);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(final List<HistoryData> datas) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // Summed per item: updating ids 3, 4 and 9 when only 3 and 4 exist returns 2.
      _total += __updateAdapterOfHistoryData.handleMultiple(datas);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int delete(final HistoryData data) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // Returns 0 instead of failing when the id has no row.
      _total += __deletionAdapterOfHistoryData.handle(data);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int delete(final List<HistoryData> datas) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // An empty list deletes nothing and returns 0.
      _total += __deletionAdapterOfHistoryData.handleMultiple(datas);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public HistoryData get(final long id) {
    final String _sql = "SELECT * FROM history_data WHERE id = ?";
    // Borrowed from Room's query pool with room for one bound argument and returned to it in
    // finally.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      // time is read by column name like the others, so the order of columns in the table does not
      // matter here.
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final HistoryData _result;
      // With no row for the id the cursor is empty and null is returned, matching the nullable
      // return type in the interface.
      if (_cursor.moveToFirst()) {
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpUrl;
        _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        final long _tmpTime;
        _tmpTime = _cursor.getLong(_cursorIndexOfTime);
        _result = new HistoryData(_tmpId,_tmpUrl,_tmpTitle,_tmpTime);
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
  public HistoryData find(final String url) {
    final String _sql = "SELECT * FROM history_data WHERE url = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Binding NULL here makes the comparison url = NULL, which SQL never treats as true, so a null
    // url always returns null.
    if (url == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, url);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final HistoryData _result;
      // LIMIT 1 caps the cursor at one row, so only the first match is read even when several rows
      // share the url.
      if (_cursor.moveToFirst()) {
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpUrl;
        _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        final long _tmpTime;
        _tmpTime = _cursor.getLong(_cursorIndexOfTime);
        _result = new HistoryData(_tmpId,_tmpUrl,_tmpTitle,_tmpTime);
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
  public List<HistoryData> getAll() {
    final String _sql = "SELECT * FROM history_data";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      // Capacity is the row count; an empty table returns an empty list.
      final List<HistoryData> _result = new ArrayList<HistoryData>(_cursor.getCount());
      // Rows come in the order SQLite returns them, since the query has no ORDER BY.
      while (_cursor.moveToNext()) {
        final HistoryData _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpUrl;
        _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        final long _tmpTime;
        _tmpTime = _cursor.getLong(_cursorIndexOfTime);
        _item = new HistoryData(_tmpId,_tmpUrl,_tmpTitle,_tmpTime);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void clear() {
    __db.assertNotSuspendingTransaction();
    // Borrows the shared DELETE statement; the outer finally returns it even if execution throws,
    // so the next clear() can use it.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClear.acquire();
    try {
      __db.beginTransaction();
      try {
        // The removed-row count this returns is dropped because clear() has no result.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfClear.release(_stmt);
    }
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // No converters are listed as id, url, title and time are all plain long or string columns.
    return Collections.emptyList();
  }
}
