/*
 * Carries out the collect_data Dao against one RoomDatabase. The constructor builds an insert
 * adapter, an update adapter, a delete adapter and one shared DELETE statement, and later calls
 * reuse them. Write methods open a transaction, run their adapter, mark success and end the
 * transaction in finally, so a thrown error rolls the change back. Read methods bind arguments to
 * a pooled query, turn each cursor row into a new CollectData, then close the cursor and release
 * the query in finally.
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
public final class CollectData_Dao_Impl implements CollectData.Dao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<CollectData> __insertionAdapterOfCollectData;

  private final EntityDeletionOrUpdateAdapter<CollectData> __deletionAdapterOfCollectData;

  private final EntityDeletionOrUpdateAdapter<CollectData> __updateAdapterOfCollectData;

  // Single reusable DELETE statement that clear() borrows with acquire() and returns with
  // release().
  private final SharedSQLiteStatement __preparedStmtOfClear;

  public CollectData_Dao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCollectData = new EntityInsertionAdapter<CollectData>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // nullif maps an id of 0 to NULL, so SQLite picks the next row id itself: a CollectData
        // left at id 0 gets a fresh id, while one carrying id 7 is stored as 7 and, through OR
        // ABORT, fails if row 7 already exists.
        return "INSERT OR ABORT INTO `collect_data` (`id`,`url`,`title`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement stmt,
          @NonNull final CollectData entity) {
        // Positions 1 to 3 follow the column list above; since url and title are both strings,
        // swapping their binds would store each in the other's column without any error.
        stmt.bindLong(1, entity.getId());
        stmt.bindString(2, entity.getUrl());
        stmt.bindString(3, entity.getTitle());
      }
    };
    this.__deletionAdapterOfCollectData = new EntityDeletionOrUpdateAdapter<CollectData>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Rows are matched on id alone, so the url and title of the passed entity do not affect
        // which row is removed.
        return "DELETE FROM `collect_data` WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement stmt,
          @NonNull final CollectData entity) {
        stmt.bindLong(1, entity.getId());
      }
    };
    this.__updateAdapterOfCollectData = new EntityDeletionOrUpdateAdapter<CollectData>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // The id is bound both as a new value and in WHERE, so it is written back unchanged while
        // url and title are overwritten with the entity's values.
        return "UPDATE OR ABORT `collect_data` SET `id` = ?,`url` = ?,`title` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement stmt,
          @NonNull final CollectData entity) {
        stmt.bindLong(1, entity.getId());
        stmt.bindString(2, entity.getUrl());
        stmt.bindString(3, entity.getTitle());
        stmt.bindLong(4, entity.getId());
      }
    };
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM collect_data";
        return _query;
      }
    };
  }

  @Override
  public long insert(final CollectData data) {
    // Room's check that this blocking call is not made from inside a suspending transaction; it
    // throws before anything is written.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final long _result = __insertionAdapterOfCollectData.insertAndReturnId(data);
      // Without this mark endTransaction rolls back instead of committing, which is what happens
      // when insertAndReturnId throws.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(final List<CollectData> datas) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list goes in under one transaction, so if one item aborts, for instance on an
      // existing id, none of the list is kept.
      __insertionAdapterOfCollectData.insert(datas);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(final CollectData data) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // handle returns how many rows the UPDATE changed: 1 when a row with that id exists, 0 when
      // none does.
      _total += __updateAdapterOfCollectData.handle(data);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(final List<CollectData> datas) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // handleMultiple updates item by item and sums the counts, so a list of three where one id
      // has no row returns 2.
      _total += __updateAdapterOfCollectData.handleMultiple(datas);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int delete(final CollectData data) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      _total += __deletionAdapterOfCollectData.handle(data);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int delete(final List<CollectData> datas) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      _total += __deletionAdapterOfCollectData.handleMultiple(datas);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public CollectData get(final long id) {
    final String _sql = "SELECT * FROM collect_data WHERE id = ?";
    // Takes a query object with one argument slot from Room's pool; the finally block releases it
    // back.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before any row is read; the lookup throws if
      // the result lacks one of them.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final CollectData _result;
      // moveToFirst is false when no row has that id, and the method then returns null; with id as
      // the primary key, at most one row can match.
      if (_cursor.moveToFirst()) {
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpUrl;
        _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        _result = new CollectData(_tmpId,_tmpUrl,_tmpTitle);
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
  public List<CollectData> getAll() {
    final String _sql = "SELECT * FROM collect_data";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      // Sized to the row count up front; an empty table yields an empty list, not null.
      final List<CollectData> _result = new ArrayList<CollectData>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final CollectData _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpUrl;
        _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        _item = new CollectData(_tmpId,_tmpUrl,_tmpTitle);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public CollectData find(final String url) {
    final String _sql = "SELECT * FROM collect_data WHERE url = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null url is bound as SQL NULL, and since url = NULL is never true in SQL, such a call
    // finds no row and returns null.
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
      final CollectData _result;
      if (_cursor.moveToFirst()) {
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpUrl;
        _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        _result = new CollectData(_tmpId,_tmpUrl,_tmpTitle);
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
  public void clear() {
    __db.assertNotSuspendingTransaction();
    // The shared statement is handed back in the outer finally even when the delete throws, so
    // later clear() calls can borrow it again.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClear.acquire();
    try {
      __db.beginTransaction();
      try {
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
    // Empty because every column maps to a plain long or string that needs no type converter.
    return Collections.emptyList();
  }
}
