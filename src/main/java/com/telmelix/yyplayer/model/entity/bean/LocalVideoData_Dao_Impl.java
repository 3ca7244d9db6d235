/*
 * Implements LocalVideoData.Dao with Room for the local_video_data table, turning each
 * LocalVideoData into bound SQL parameters on write and rebuilding it from cursor columns on read.
 * The constructor builds the insert, delete and update adapters and the shared clear statement
 * once, and every later call reuses them. Each write method wraps its adapter call in a database
 * transaction, so a thrown error rolls the write back and the exception reaches the caller. Each
 * read method borrows a pooled query, binds its argument and walks the cursor, then closes the
 * cursor and releases the query in a finally block. Each DAO method first checks that no
 * suspending Room transaction is in progress.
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
public final class LocalVideoData_Dao_Impl implements LocalVideoData.Dao {
  // Database that owns every statement below; all transactions in this class begin and end on it.
  private final RoomDatabase __db;

  // Insert statement whose bind order must line up with its column list: parameter n fills the
  // n-th column named in createQuery, so adding a column means changing both places in step.
  private final EntityInsertionAdapter<LocalVideoData> __insertionAdapterOfLocalVideoData;

  private final EntityDeletionOrUpdateAdapter<LocalVideoData> __deletionAdapterOfLocalVideoData;

  private final EntityDeletionOrUpdateAdapter<LocalVideoData> __updateAdapterOfLocalVideoData;

  private final SharedSQLiteStatement __preparedStmtOfClear;

  public LocalVideoData_Dao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfLocalVideoData = new EntityInsertionAdapter<LocalVideoData>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // The id goes through nullif(?, 0), so an entity whose id is 0 is inserted with a NULL id
        // and SQLite picks the id, for example 5 when rows 1 to 4 exist. A non-zero id such as 3
        // is kept as given, and OR ABORT makes a clash with an existing row 3 throw instead of
        // replacing that row.
        return "INSERT OR ABORT INTO `local_video_data` (`id`,`videoId`,`videoUrl`,`videoSize`,`videoName`,`videoTitle`,`videoMimeType`,`videoDuration`,`addTime`,`customName`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement stmt,
          @NonNull final LocalVideoData entity) {
        // id and videoId are primitives and are bound directly. Every other field is nullable and
        // is bound as SQL NULL when null, so a missing size or duration is stored as NULL rather
        // than 0.
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getVideoId());
        if (entity.getVideoUrl() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, entity.getVideoUrl());
        }
        if (entity.getVideoSize() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, entity.getVideoSize());
        }
        if (entity.getVideoName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, entity.getVideoName());
        }
        if (entity.getVideoTitle() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, entity.getVideoTitle());
        }
        if (entity.getVideoMimeType() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, entity.getVideoMimeType());
        }
        if (entity.getVideoDuration() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, entity.getVideoDuration());
        }
        if (entity.getAddTime() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, entity.getAddTime());
        }
        if (entity.getCustomName() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, entity.getCustomName());
        }
      }
    };
    // Delete matches on id alone, so only getId() of the passed entity matters and its other
    // fields may be stale.
    this.__deletionAdapterOfLocalVideoData = new EntityDeletionOrUpdateAdapter<LocalVideoData>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "DELETE FROM `local_video_data` WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement stmt,
          @NonNull final LocalVideoData entity) {
        stmt.bindLong(1, entity.getId());
      }
    };
    this.__updateAdapterOfLocalVideoData = new EntityDeletionOrUpdateAdapter<LocalVideoData>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Update rewrites every column, including id, on the row whose id is bound again at
        // parameter 11. Both values come from the same getId(), so the id never changes through
        // this statement. An entity with no matching row touches nothing and yields a count of 0.
        return "UPDATE OR ABORT `local_video_data` SET `id` = ?,`videoId` = ?,`videoUrl` = ?,`videoSize` = ?,`videoName` = ?,`videoTitle` = ?,`videoMimeType` = ?,`videoDuration` = ?,`addTime` = ?,`customName` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement stmt,
          @NonNull final LocalVideoData entity) {
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getVideoId());
        if (entity.getVideoUrl() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, entity.getVideoUrl());
        }
        if (entity.getVideoSize() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, entity.getVideoSize());
        }
        if (entity.getVideoName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, entity.getVideoName());
        }
        if (entity.getVideoTitle() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, entity.getVideoTitle());
        }
        if (entity.getVideoMimeType() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, entity.getVideoMimeType());
        }
        if (entity.getVideoDuration() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, entity.getVideoDuration());
        }
        if (entity.getAddTime() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, entity.getAddTime());
        }
        if (entity.getCustomName() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, entity.getCustomName());
        }
        // Parameter 11 feeds the WHERE clause and must stay the last bind, because the SET list
        // uses parameters 1 to 10.
        stmt.bindLong(11, entity.getId());
      }
    };
    // Built once and shared. clear() borrows it with acquire and must hand it back with release.
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // No WHERE clause, so every row in local_video_data is removed.
        final String _query = "DELETE FROM local_video_data";
        return _query;
      }
    };
  }

  @Override
  public long insert(final LocalVideoData data) {
    // Throws when a suspending Room transaction is in progress, because a blocking call like this
    // one must not mix with it.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // insertAndReturnId returns the rowid of the inserted row, which lets the caller learn the
      // value SQLite picked for an entity passed with id 0.
      final long _result = __insertionAdapterOfLocalVideoData.insertAndReturnId(data);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // endTransaction commits only if setTransactionSuccessful ran. If the adapter threw, the
      // insert is rolled back and the exception propagates.
      __db.endTransaction();
    }
  }

  @Override
  public void insert(final List<LocalVideoData> datas) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All items share one transaction. If the third of five items clashes on id, the exception
      // skips setTransactionSuccessful and none of the five rows is kept. An empty list commits an
      // empty transaction.
      __insertionAdapterOfLocalVideoData.insert(datas);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(final LocalVideoData data) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // handle returns the number of rows the UPDATE changed: 1 when a row with that id exists and
      // 0 otherwise.
      _total += __updateAdapterOfLocalVideoData.handle(data);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(final List<LocalVideoData> datas) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // handleMultiple runs the update once per entity and adds up the counts, so three entities
      // where one id has no row give 2. The whole batch shares one transaction, so an abort on any
      // entity undoes the others.
      _total += __updateAdapterOfLocalVideoData.handleMultiple(datas);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int delete(final LocalVideoData data) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // Returns 1 when the id matched a row and 0 when it did not. No other field of the entity is
      // compared.
      _total += __deletionAdapterOfLocalVideoData.handle(data);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int delete(final List<LocalVideoData> datas) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // Counts add up across the list as in update, so deleting [a, a] yields 1 because the second
      // delete finds no row left.
      _total += __deletionAdapterOfLocalVideoData.handleMultiple(datas);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LocalVideoData get(final long id) {
    // Looks up a single row by id. The id parameter is the only argument, so the query is acquired
    // with room for one.
    final String _sql = "SELECT * FROM local_video_data WHERE id = ?";
    // acquire takes a pooled query object, and the finally block's release returns it to the pool,
    // so the query must not be kept past this method.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Each column is resolved by name once before any row is read. getColumnIndexOrThrow throws
      // if SELECT * no longer yields that column, so a table missing a field fails here rather
      // than during the read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfVideoId = CursorUtil.getColumnIndexOrThrow(_cursor, "videoId");
      final int _cursorIndexOfVideoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "videoUrl");
      final int _cursorIndexOfVideoSize = CursorUtil.getColumnIndexOrThrow(_cursor, "videoSize");
      final int _cursorIndexOfVideoName = CursorUtil.getColumnIndexOrThrow(_cursor, "videoName");
      final int _cursorIndexOfVideoTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "videoTitle");
      final int _cursorIndexOfVideoMimeType = CursorUtil.getColumnIndexOrThrow(_cursor, "videoMimeType");
      final int _cursorIndexOfVideoDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "videoDuration");
      final int _cursorIndexOfAddTime = CursorUtil.getColumnIndexOrThrow(_cursor, "addTime");
      final int _cursorIndexOfCustomName = CursorUtil.getColumnIndexOrThrow(_cursor, "customName");
      final LocalVideoData _result;
      // moveToFirst is false on an empty result, so an unknown id returns null instead of
      // throwing.
      if (_cursor.moveToFirst()) {
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final int _tmpVideoId;
        _tmpVideoId = _cursor.getInt(_cursorIndexOfVideoId);
        final String _tmpVideoUrl;
        if (_cursor.isNull(_cursorIndexOfVideoUrl)) {
          _tmpVideoUrl = null;
        } else {
          _tmpVideoUrl = _cursor.getString(_cursorIndexOfVideoUrl);
        }
        final Long _tmpVideoSize;
        // isNull is checked first because getLong on a NULL column returns 0, which would turn a
        // missing size, duration or add time into a real-looking 0 instead of null.
        if (_cursor.isNull(_cursorIndexOfVideoSize)) {
          _tmpVideoSize = null;
        } else {
          _tmpVideoSize = _cursor.getLong(_cursorIndexOfVideoSize);
        }
        final String _tmpVideoName;
        if (_cursor.isNull(_cursorIndexOfVideoName)) {
          _tmpVideoName = null;
        } else {
          _tmpVideoName = _cursor.getString(_cursorIndexOfVideoName);
        }
        final String _tmpVideoTitle;
        if (_cursor.isNull(_cursorIndexOfVideoTitle)) {
          _tmpVideoTitle = null;
        } else {
          _tmpVideoTitle = _cursor.getString(_cursorIndexOfVideoTitle);
        }
        final String _tmpVideoMimeType;
        if (_cursor.isNull(_cursorIndexOfVideoMimeType)) {
          _tmpVideoMimeType = null;
        } else {
          _tmpVideoMimeType = _cursor.getString(_cursorIndexOfVideoMimeType);
        }
        final Long _tmpVideoDuration;
        if (_cursor.isNull(_cursorIndexOfVideoDuration)) {
          _tmpVideoDuration = null;
        } else {
          _tmpVideoDuration = _cursor.getLong(_cursorIndexOfVideoDuration);
        }
        final Long _tmpAddTime;
        if (_cursor.isNull(_cursorIndexOfAddTime)) {
          _tmpAddTime = null;
        } else {
          _tmpAddTime = _cursor.getLong(_cursorIndexOfAddTime);
        }
        final String _tmpCustomName;
        if (_cursor.isNull(_cursorIndexOfCustomName)) {
          _tmpCustomName = null;
        } else {
          _tmpCustomName = _cursor.getString(_cursorIndexOfCustomName);
        }
        // The entity is built with its no-argument constructor and filled through setters, so each
        // column needs a matching setter on LocalVideoData.
        _result = new LocalVideoData();
        _result.setId(_tmpId);
        _result.setVideoId(_tmpVideoId);
        _result.setVideoUrl(_tmpVideoUrl);
        _result.setVideoSize(_tmpVideoSize);
        _result.setVideoName(_tmpVideoName);
        _result.setVideoTitle(_tmpVideoTitle);
        _result.setVideoMimeType(_tmpVideoMimeType);
        _result.setVideoDuration(_tmpVideoDuration);
        _result.setAddTime(_tmpAddTime);
        _result.setCustomName(_tmpCustomName);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the query released even when a column lookup or read throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LocalVideoData find(final String videoUrl) {
    // LIMIT 1 stops after the first match. Without ORDER BY, SQLite decides which of several rows
    // with the same URL comes back.
    final String _sql = "SELECT * FROM local_video_data WHERE videoUrl = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null URL is bound as NULL, but videoUrl = NULL is never true in SQL, so find(null) returns
    // null even when some rows have no URL.
    if (videoUrl == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, videoUrl);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfVideoId = CursorUtil.getColumnIndexOrThrow(_cursor, "videoId");
      final int _cursorIndexOfVideoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "videoUrl");
      final int _cursorIndexOfVideoSize = CursorUtil.getColumnIndexOrThrow(_cursor, "videoSize");
      final int _cursorIndexOfVideoName = CursorUtil.getColumnIndexOrThrow(_cursor, "videoName");
      final int _cursorIndexOfVideoTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "videoTitle");
      final int _cursorIndexOfVideoMimeType = CursorUtil.getColumnIndexOrThrow(_cursor, "videoMimeType");
      final int _cursorIndexOfVideoDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "videoDuration");
      final int _cursorIndexOfAddTime = CursorUtil.getColumnIndexOrThrow(_cursor, "addTime");
      final int _cursorIndexOfCustomName = CursorUtil.getColumnIndexOrThrow(_cursor, "customName");
      final LocalVideoData _result;
      // Uses the same column mapping as get and yields null when no row has that URL.
      if (_cursor.moveToFirst()) {
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final int _tmpVideoId;
        _tmpVideoId = _cursor.getInt(_cursorIndexOfVideoId);
        final String _tmpVideoUrl;
        if (_cursor.isNull(_cursorIndexOfVideoUrl)) {
          _tmpVideoUrl = null;
        } else {
          _tmpVideoUrl = _cursor.getString(_cursorIndexOfVideoUrl);
        }
        final Long _tmpVideoSize;
        if (_cursor.isNull(_cursorIndexOfVideoSize)) {
          _tmpVideoSize = null;
        } else {
          _tmpVideoSize = _cursor.getLong(_cursorIndexOfVideoSize);
        }
        final String _tmpVideoName;
        if (_cursor.isNull(_cursorIndexOfVideoName)) {
          _tmpVideoName = null;
        } else {
          _tmpVideoName = _cursor.getString(_cursorIndexOfVideoName);
        }
        final String _tmpVideoTitle;
        if (_cursor.isNull(_cursorIndexOfVideoTitle)) {
          _tmpVideoTitle = null;
        } else {
          _tmpVideoTitle = _cursor.getString(_cursorIndexOfVideoTitle);
        }
        final String _tmpVideoMimeType;
        if (_cursor.isNull(_cursorIndexOfVideoMimeType)) {
          _tmpVideoMimeType = null;
        } else {
          _tmpVideoMimeType = _cursor.getString(_cursorIndexOfVideoMimeType);
        }
        final Long _tmpVideoDuration;
        if (_cursor.isNull(_cursorIndexOfVideoDuration)) {
          _tmpVideoDuration = null;
        } else {
          _tmpVideoDuration = _cursor.getLong(_cursorIndexOfVideoDuration);
        }
        final Long _tmpAddTime;
        if (_cursor.isNull(_cursorIndexOfAddTime)) {
          _tmpAddTime = null;
        } else {
          _tmpAddTime = _cursor.getLong(_cursorIndexOfAddTime);
        }
        final String _tmpCustomName;
        if (_cursor.isNull(_cursorIndexOfCustomName)) {
          _tmpCustomName = null;
        } else {
          _tmpCustomName = _cursor.getString(_cursorIndexOfCustomName);
        }
        _result = new LocalVideoData();
        _result.setId(_tmpId);
        _result.setVideoId(_tmpVideoId);
        _result.setVideoUrl(_tmpVideoUrl);
        _result.setVideoSize(_tmpVideoSize);
        _result.setVideoName(_tmpVideoName);
        _result.setVideoTitle(_tmpVideoTitle);
        _result.setVideoMimeType(_tmpVideoMimeType);
        _result.setVideoDuration(_tmpVideoDuration);
        _result.setAddTime(_tmpAddTime);
        _result.setCustomName(_tmpCustomName);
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
  public List<LocalVideoData> getAll() {
    // Has no ORDER BY, so the list comes back in whatever row order SQLite returns.
    final String _sql = "SELECT * FROM local_video_data";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfVideoId = CursorUtil.getColumnIndexOrThrow(_cursor, "videoId");
      final int _cursorIndexOfVideoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "videoUrl");
      final int _cursorIndexOfVideoSize = CursorUtil.getColumnIndexOrThrow(_cursor, "videoSize");
      final int _cursorIndexOfVideoName = CursorUtil.getColumnIndexOrThrow(_cursor, "videoName");
      final int _cursorIndexOfVideoTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "videoTitle");
      final int _cursorIndexOfVideoMimeType = CursorUtil.getColumnIndexOrThrow(_cursor, "videoMimeType");
      final int _cursorIndexOfVideoDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "videoDuration");
      final int _cursorIndexOfAddTime = CursorUtil.getColumnIndexOrThrow(_cursor, "addTime");
      final int _cursorIndexOfCustomName = CursorUtil.getColumnIndexOrThrow(_cursor, "customName");
      // The list is sized from the row count up front. An empty table yields an empty list, never
      // null.
      final List<LocalVideoData> _result = new ArrayList<LocalVideoData>(_cursor.getCount());
      // The cursor starts before the first row, so the first moveToNext lands on row one and the
      // loop ends after the last row.
      while (_cursor.moveToNext()) {
        final LocalVideoData _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final int _tmpVideoId;
        _tmpVideoId = _cursor.getInt(_cursorIndexOfVideoId);
        final String _tmpVideoUrl;
        if (_cursor.isNull(_cursorIndexOfVideoUrl)) {
          _tmpVideoUrl = null;
        } else {
          _tmpVideoUrl = _cursor.getString(_cursorIndexOfVideoUrl);
        }
        final Long _tmpVideoSize;
        if (_cursor.isNull(_cursorIndexOfVideoSize)) {
          _tmpVideoSize = null;
        } else {
          _tmpVideoSize = _cursor.getLong(_cursorIndexOfVideoSize);
        }
        final String _tmpVideoName;
        if (_cursor.isNull(_cursorIndexOfVideoName)) {
          _tmpVideoName = null;
        } else {
          _tmpVideoName = _cursor.getString(_cursorIndexOfVideoName);
        }
        final String _tmpVideoTitle;
        if (_cursor.isNull(_cursorIndexOfVideoTitle)) {
          _tmpVideoTitle = null;
        } else {
          _tmpVideoTitle = _cursor.getString(_cursorIndexOfVideoTitle);
        }
        final String _tmpVideoMimeType;
        if (_cursor.isNull(_cursorIndexOfVideoMimeType)) {
          _tmpVideoMimeType = null;
        } else {
          _tmpVideoMimeType = _cursor.getString(_cursorIndexOfVideoMimeType);
        }
        final Long _tmpVideoDuration;
        if (_cursor.isNull(_cursorIndexOfVideoDuration)) {
          _tmpVideoDuration = null;
        } else {
          _tmpVideoDuration = _cursor.getLong(_cursorIndexOfVideoDuration);
        }
        final Long _tmpAddTime;
        if (_cursor.isNull(_cursorIndexOfAddTime)) {
          _tmpAddTime = null;
        } else {
          _tmpAddTime = _cursor.getLong(_cursorIndexOfAddTime);
        }
        final String _tmpCustomName;
        if (_cursor.isNull(_cursorIndexOfCustomName)) {
          _tmpCustomName = null;
        } else {
          _tmpCustomName = _cursor.getString(_cursorIndexOfCustomName);
        }
        _item = new LocalVideoData();
        _item.setId(_tmpId);
        _item.setVideoId(_tmpVideoId);
        _item.setVideoUrl(_tmpVideoUrl);
        _item.setVideoSize(_tmpVideoSize);
        _item.setVideoName(_tmpVideoName);
        _item.setVideoTitle(_tmpVideoTitle);
        _item.setVideoMimeType(_tmpVideoMimeType);
        _item.setVideoDuration(_tmpVideoDuration);
        _item.setAddTime(_tmpAddTime);
        _item.setCustomName(_tmpCustomName);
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
    // The shared statement is taken before the transaction and released in the outer finally, so
    // it is returned even if beginTransaction itself throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClear.acquire();
    try {
      __db.beginTransaction();
      try {
        // executeUpdateDelete returns the number of deleted rows, which clear discards.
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
    // Every LocalVideoData column binds and reads as a long or a string directly, so no converter
    // has to be supplied and the list is empty.
    return Collections.emptyList();
  }
}
