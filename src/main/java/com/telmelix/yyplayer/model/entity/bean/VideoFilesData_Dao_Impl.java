/*
 * Implements VideoFilesData.Dao with Room for the video_files_data table. Scalar columns are bound
 * and read directly. videoList passes through the shared Converters instance: it is serialised to
 * JSON on insert and update and parsed back on every read. Writes run in a transaction that
 * commits only after the adapter succeeds. Reads borrow a pooled query and always close the cursor
 * and release the query. Each DAO method first checks that no suspending Room transaction is in
 * progress.
 */
package com.telmelix.yyplayer.model.entity.bean;

import android.database.Cursor;
import androidx.annotation.NonNull;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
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
public final class VideoFilesData_Dao_Impl implements VideoFilesData.Dao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<VideoFilesData> __insertionAdapterOfVideoFilesData;

  // Converters holds no fields, so this one instance serves the insert and update bindings and
  // both read methods.
  private final VideoFilesData.Converters __converters = new VideoFilesData.Converters();

  private final EntityDeletionOrUpdateAdapter<VideoFilesData> __deletionAdapterOfVideoFilesData;

  private final EntityDeletionOrUpdateAdapter<VideoFilesData> __updateAdapterOfVideoFilesData;

  public VideoFilesData_Dao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfVideoFilesData = new EntityInsertionAdapter<VideoFilesData>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // An id of 0 becomes NULL through nullif, so SQLite picks the id. Any other id is inserted
        // as given, and OR ABORT throws on a clash with an existing row.
        return "INSERT OR ABORT INTO `video_files_data` (`id`,`title`,`createTime`,`videoList`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement stmt,
          @NonNull final VideoFilesData entity) {
        stmt.bindLong(1, entity.getId());
        // title and the JSON string are bound with bindString and no null branch, matching the
        // non-null Kotlin types of title and videoList.
        stmt.bindString(2, entity.getTitle());
        stmt.bindLong(3, entity.getCreateTime());
        // The whole list is serialised on every insert, so two LocalVideoData become a two-element
        // JSON array in a single cell.
        final String _tmp = __converters.fromVideoList(entity.getVideoList());
        stmt.bindString(4, _tmp);
      }
    };
    this.__deletionAdapterOfVideoFilesData = new EntityDeletionOrUpdateAdapter<VideoFilesData>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "DELETE FROM `video_files_data` WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement stmt,
          @NonNull final VideoFilesData entity) {
        // Delete matches on id alone, so the title, time and list of the passed entity are
        // ignored.
        stmt.bindLong(1, entity.getId());
      }
    };
    this.__updateAdapterOfVideoFilesData = new EntityDeletionOrUpdateAdapter<VideoFilesData>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Update replaces title, createTime and the full JSON list together, so changing one list
        // element still rewrites the whole column.
        return "UPDATE OR ABORT `video_files_data` SET `id` = ?,`title` = ?,`createTime` = ?,`videoList` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement stmt,
          @NonNull final VideoFilesData entity) {
        stmt.bindLong(1, entity.getId());
        stmt.bindString(2, entity.getTitle());
        stmt.bindLong(3, entity.getCreateTime());
        final String _tmp = __converters.fromVideoList(entity.getVideoList());
        stmt.bindString(4, _tmp);
        // Parameter 5 repeats the id for the WHERE clause, so the id itself never changes through
        // update.
        stmt.bindLong(5, entity.getId());
      }
    };
  }

  @Override
  public long insert(final VideoFilesData data) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the rowid of the inserted row.
      final long _result = __insertionAdapterOfVideoFilesData.insertAndReturnId(data);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(final VideoFilesData data) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // Returns 1 when a row with that id exists and 0 otherwise.
      _total += __updateAdapterOfVideoFilesData.handle(data);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int delete(final VideoFilesData data) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // Returns 1 when the id matched a row and 0 when it did not.
      _total += __deletionAdapterOfVideoFilesData.handle(data);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public VideoFilesData get(final long id) {
    final String _sql = "SELECT * FROM video_files_data WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
      final int _cursorIndexOfVideoList = CursorUtil.getColumnIndexOrThrow(_cursor, "videoList");
      final VideoFilesData _result;
      // An empty result gives null for an unknown id.
      if (_cursor.moveToFirst()) {
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpTitle;
        // title and videoList are read without an isNull check, since every insert and update
        // binds both as strings.
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        final long _tmpCreateTime;
        _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
        final List<LocalVideoData> _tmpVideoList;
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfVideoList);
        // Parsing here builds fresh LocalVideoData objects on every read, so editing a returned
        // list changes nothing stored until update is called with the parent.
        _tmpVideoList = __converters.toVideoList(_tmp);
        // The four-argument constructor takes the values in declaration order: id, title,
        // createTime, videoList.
        _result = new VideoFilesData(_tmpId,_tmpTitle,_tmpCreateTime,_tmpVideoList);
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
  public List<VideoFilesData> getAll() {
    final String _sql = "SELECT * FROM video_files_data";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
      final int _cursorIndexOfVideoList = CursorUtil.getColumnIndexOrThrow(_cursor, "videoList");
      // An empty table yields an empty list. With no ORDER BY, row order is whatever SQLite
      // returns.
      final List<VideoFilesData> _result = new ArrayList<VideoFilesData>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final VideoFilesData _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        final long _tmpCreateTime;
        _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
        final List<LocalVideoData> _tmpVideoList;
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfVideoList);
        // Each row's JSON is parsed inside the loop, so the cost grows with the total length of
        // all stored lists.
        _tmpVideoList = __converters.toVideoList(_tmp);
        _item = new VideoFilesData(_tmpId,_tmpTitle,_tmpCreateTime,_tmpVideoList);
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
    // Converters is created in this class with its no-argument constructor, so nothing has to be
    // supplied from outside and the list is empty.
    return Collections.emptyList();
  }
}
