/*
 * Stores and reads PlayletData rows in the playlet_data table of a Room database, mapping each
 * entity's fifteen fields to columns in a fixed order and back. The constructor builds four
 * reusable statement helpers (insert, delete by autoId, update by autoId, delete all), and every
 * write method runs its helper inside its own transaction on the shared database. The three read
 * methods run a SELECT, look up column positions once, then rebuild entities from each row,
 * storing booleans as 1 or 0. Each method first checks it is not inside a suspending transaction
 * and then releases its statement or cursor in finally blocks.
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

/**
 * Implements PlayletData.Dao directly against the database; each public method opens and closes
 * its own work, so instances hold no per-call state beyond the shared statement helpers.
 */
@SuppressWarnings("unchecked")
public final class PlayletData_Dao_Impl implements PlayletData.Dao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<PlayletData> __insertionAdapterOfPlayletData;

  /**
   * Deletes match rows only on autoId, so two entities with the same autoId count as the same row
   * here no matter what their other fields hold.
   */
  private final EntityDeletionOrUpdateAdapter<PlayletData> __deletionAdapterOfPlayletData;

  /**
   * Updates rewrite every column of the row whose autoId matches the entity, not just the changed
   * fields.
   */
  private final EntityDeletionOrUpdateAdapter<PlayletData> __updateAdapterOfPlayletData;

  /**
   * A single reusable statement for the delete-all query; callers must acquire it and release it
   * again after use.
   */
  private final SharedSQLiteStatement __preparedStmtOfClear;

  public PlayletData_Dao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPlayletData = new EntityInsertionAdapter<PlayletData>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // nullif turns a bound autoId of 0 into NULL, so a new entity still holding the default 0
        // is inserted with NULL there, which lets an integer key column be filled by SQLite. OR
        // ABORT makes a constraint clash throw instead of replacing or skipping the row.
        return "INSERT OR ABORT INTO `playlet_data` (`autoId`,`id`,`title`,`cover`,`introduce`,`serialize`,`num`,`hot`,`editor`,`episodeNumb`,`episodeId`,`selected`,`isCollected`,`isHistory`,`lastPlayTime`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement stmt,
          @NonNull final PlayletData entity) {
        // Placeholder positions 1 to 15 must follow the column list in createQuery exactly;
        // reordering either side silently stores values in the wrong columns.
        stmt.bindLong(1, entity.getAutoId());
        stmt.bindLong(2, entity.getId());
        // The three text fields go through bindString with no null branch, so these getters are
        // expected to return text rather than null.
        stmt.bindString(3, entity.getTitle());
        stmt.bindString(4, entity.getCover());
        stmt.bindString(5, entity.getIntroduce());
        stmt.bindLong(6, entity.getSerialize());
        stmt.bindLong(7, entity.getNum());
        stmt.bindLong(8, entity.getHot());
        final int _tmp;
        // Booleans are stored as integers, true as 1 and false as 0; the read methods turn them
        // back with != 0.
        _tmp = entity.getEditor() ? 1 : 0;
        stmt.bindLong(9, _tmp);
        stmt.bindLong(10, entity.getEpisodeNumb());
        stmt.bindLong(11, entity.getEpisodeId());
        final int _tmp_1;
        _tmp_1 = entity.getSelected() ? 1 : 0;
        stmt.bindLong(12, _tmp_1);
        final int _tmp_2;
        _tmp_2 = entity.isCollected() ? 1 : 0;
        stmt.bindLong(13, _tmp_2);
        final int _tmp_3;
        _tmp_3 = entity.isHistory() ? 1 : 0;
        stmt.bindLong(14, _tmp_3);
        stmt.bindLong(15, entity.getLastPlayTime());
      }
    };
    this.__deletionAdapterOfPlayletData = new EntityDeletionOrUpdateAdapter<PlayletData>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "DELETE FROM `playlet_data` WHERE `autoId` = ?";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement stmt,
          @NonNull final PlayletData entity) {
        // Only the key is bound; for example an entity with autoId 7 removes the row where autoId
        // = 7 and nothing else.
        stmt.bindLong(1, entity.getAutoId());
      }
    };
    this.__updateAdapterOfPlayletData = new EntityDeletionOrUpdateAdapter<PlayletData>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "UPDATE OR ABORT `playlet_data` SET `autoId` = ?,`id` = ?,`title` = ?,`cover` = ?,`introduce` = ?,`serialize` = ?,`num` = ?,`hot` = ?,`editor` = ?,`episodeNumb` = ?,`episodeId` = ?,`selected` = ?,`isCollected` = ?,`isHistory` = ?,`lastPlayTime` = ? WHERE `autoId` = ?";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement stmt,
          @NonNull final PlayletData entity) {
        // Positions 1 to 15 fill the SET list in the same order as the insert binding.
        stmt.bindLong(1, entity.getAutoId());
        stmt.bindLong(2, entity.getId());
        stmt.bindString(3, entity.getTitle());
        stmt.bindString(4, entity.getCover());
        stmt.bindString(5, entity.getIntroduce());
        stmt.bindLong(6, entity.getSerialize());
        stmt.bindLong(7, entity.getNum());
        stmt.bindLong(8, entity.getHot());
        final int _tmp;
        _tmp = entity.getEditor() ? 1 : 0;
        stmt.bindLong(9, _tmp);
        stmt.bindLong(10, entity.getEpisodeNumb());
        stmt.bindLong(11, entity.getEpisodeId());
        final int _tmp_1;
        _tmp_1 = entity.getSelected() ? 1 : 0;
        stmt.bindLong(12, _tmp_1);
        final int _tmp_2;
        _tmp_2 = entity.isCollected() ? 1 : 0;
        stmt.bindLong(13, _tmp_2);
        final int _tmp_3;
        _tmp_3 = entity.isHistory() ? 1 : 0;
        stmt.bindLong(14, _tmp_3);
        stmt.bindLong(15, entity.getLastPlayTime());
        // The 16th placeholder is the WHERE key; it gets the same autoId as position 1, so an
        // update never moves a row to another key. If no row has that autoId, nothing changes and
        // the count is 0.
        stmt.bindLong(16, entity.getAutoId());
      }
    };
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // No WHERE clause, so every row in the table is removed.
        final String _query = "DELETE FROM playlet_data";
        return _query;
      }
    };
  }

  /**
   * All columns map to primitives or strings, so no type converters are needed and the list is
   * empty.
   */
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public long insert(final PlayletData item) {
    // Throws if called from inside a suspending (coroutine) transaction, where a blocking call on
    // this thread could deadlock.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the row id SQLite gives the new row; with an autoId of 0 this is the newly
      // assigned value. A conflict under OR ABORT throws here, skipping setTransactionSuccessful
      // so endTransaction rolls back.
      final long _result = __insertionAdapterOfPlayletData.insertAndReturnId(item);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(final List<PlayletData> items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All items go in under one transaction: if any item fails, the whole batch is rolled back
      // and none of it is kept.
      __insertionAdapterOfPlayletData.insert(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int delete(final PlayletData item) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // handle returns the number of rows removed, 0 or 1 for a matching autoId, which becomes the
      // result.
      _total +=__deletionAdapterOfPlayletData.handle(item);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(final PlayletData item) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // Result is 1 when a row with this autoId was rewritten and 0 when none matched; an OR ABORT
      // conflict throws instead and rolls back.
      _total +=__updateAdapterOfPlayletData.handle(item);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int delete(final List<PlayletData> items) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // handleMultiple sums the per-item counts, so for three items where only two autoIds exist
      // the result is 2; all deletes commit or roll back together.
      _total +=__deletionAdapterOfPlayletData.handleMultiple(items);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(final List<PlayletData> items) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // Sums rows changed across the list in one transaction; an item with no matching autoId adds
      // 0 rather than failing.
      _total +=__updateAdapterOfPlayletData.handleMultiple(items);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clear() {
    __db.assertNotSuspendingTransaction();
    // The statement is shared, so it is released in the outer finally even if the transaction
    // throws; otherwise later calls could not reuse it.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClear.acquire();
    try {
      __db.beginTransaction();
      try {
        // The removed-row count is not returned to the caller.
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
  public PlayletData findByPlayletIdData(final int playletId) {
    // Queries the same column with the same SQL as get, but takes the id as an int.
    final String _sql = "SELECT * FROM playlet_data WHERE id = ?";
    // The query object comes from a pool sized for one argument; it is released in finally after
    // the cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, playletId);
    __db.assertNotSuspendingTransaction();
    // false asks for the cursor as returned rather than a copied one, and null means the query
    // cannot be cancelled.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once before reading; a missing column throws rather
      // than returning -1.
      final int _cursorIndexOfAutoId = CursorUtil.getColumnIndexOrThrow(_cursor, "autoId");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfCover = CursorUtil.getColumnIndexOrThrow(_cursor, "cover");
      final int _cursorIndexOfIntroduce = CursorUtil.getColumnIndexOrThrow(_cursor, "introduce");
      final int _cursorIndexOfSerialize = CursorUtil.getColumnIndexOrThrow(_cursor, "serialize");
      final int _cursorIndexOfNum = CursorUtil.getColumnIndexOrThrow(_cursor, "num");
      final int _cursorIndexOfHot = CursorUtil.getColumnIndexOrThrow(_cursor, "hot");
      final int _cursorIndexOfEditor = CursorUtil.getColumnIndexOrThrow(_cursor, "editor");
      final int _cursorIndexOfEpisodeNumb = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeNumb");
      final int _cursorIndexOfEpisodeId = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeId");
      final int _cursorIndexOfSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "selected");
      final int _cursorIndexOfIsCollected = CursorUtil.getColumnIndexOrThrow(_cursor, "isCollected");
      final int _cursorIndexOfIsHistory = CursorUtil.getColumnIndexOrThrow(_cursor, "isHistory");
      final int _cursorIndexOfLastPlayTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastPlayTime");
      final PlayletData _result;
      // Only the first matching row is read; if several rows share this id, which one comes first
      // is not fixed because there is no ORDER BY. No match gives null.
      if(_cursor.moveToFirst()) {
        final long _tmpAutoId;
        _tmpAutoId = _cursor.getLong(_cursorIndexOfAutoId);
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        final String _tmpCover;
        _tmpCover = _cursor.getString(_cursorIndexOfCover);
        final String _tmpIntroduce;
        _tmpIntroduce = _cursor.getString(_cursorIndexOfIntroduce);
        final int _tmpSerialize;
        _tmpSerialize = _cursor.getInt(_cursorIndexOfSerialize);
        final int _tmpNum;
        _tmpNum = _cursor.getInt(_cursorIndexOfNum);
        final int _tmpHot;
        _tmpHot = _cursor.getInt(_cursorIndexOfHot);
        final boolean _tmpEditor;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfEditor);
        // Any nonzero stored value reads as true, not just 1.
        _tmpEditor = _tmp != 0;
        final int _tmpEpisodeNumb;
        _tmpEpisodeNumb = _cursor.getInt(_cursorIndexOfEpisodeNumb);
        final int _tmpEpisodeId;
        _tmpEpisodeId = _cursor.getInt(_cursorIndexOfEpisodeId);
        final boolean _tmpSelected;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfSelected);
        _tmpSelected = _tmp_1 != 0;
        final boolean _tmpIsCollected;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsCollected);
        _tmpIsCollected = _tmp_2 != 0;
        final boolean _tmpIsHistory;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsHistory);
        _tmpIsHistory = _tmp_3 != 0;
        final long _tmpLastPlayTime;
        _tmpLastPlayTime = _cursor.getLong(_cursorIndexOfLastPlayTime);
        // Constructor arguments follow the same field order as the insert bindings.
        _result = new PlayletData(_tmpAutoId,_tmpId,_tmpTitle,_tmpCover,_tmpIntroduce,_tmpSerialize,_tmpNum,_tmpHot,_tmpEditor,_tmpEpisodeNumb,_tmpEpisodeId,_tmpSelected,_tmpIsCollected,_tmpIsHistory,_tmpLastPlayTime);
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
  public PlayletData get(final long id) {
    // Binds the id as a long, but the column is read back with getInt just below.
    final String _sql = "SELECT * FROM playlet_data WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfAutoId = CursorUtil.getColumnIndexOrThrow(_cursor, "autoId");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfCover = CursorUtil.getColumnIndexOrThrow(_cursor, "cover");
      final int _cursorIndexOfIntroduce = CursorUtil.getColumnIndexOrThrow(_cursor, "introduce");
      final int _cursorIndexOfSerialize = CursorUtil.getColumnIndexOrThrow(_cursor, "serialize");
      final int _cursorIndexOfNum = CursorUtil.getColumnIndexOrThrow(_cursor, "num");
      final int _cursorIndexOfHot = CursorUtil.getColumnIndexOrThrow(_cursor, "hot");
      final int _cursorIndexOfEditor = CursorUtil.getColumnIndexOrThrow(_cursor, "editor");
      final int _cursorIndexOfEpisodeNumb = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeNumb");
      final int _cursorIndexOfEpisodeId = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeId");
      final int _cursorIndexOfSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "selected");
      final int _cursorIndexOfIsCollected = CursorUtil.getColumnIndexOrThrow(_cursor, "isCollected");
      final int _cursorIndexOfIsHistory = CursorUtil.getColumnIndexOrThrow(_cursor, "isHistory");
      final int _cursorIndexOfLastPlayTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastPlayTime");
      final PlayletData _result;
      // Returns null when no row has this id, so callers must check before use.
      if(_cursor.moveToFirst()) {
        final long _tmpAutoId;
        _tmpAutoId = _cursor.getLong(_cursorIndexOfAutoId);
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        final String _tmpCover;
        _tmpCover = _cursor.getString(_cursorIndexOfCover);
        final String _tmpIntroduce;
        _tmpIntroduce = _cursor.getString(_cursorIndexOfIntroduce);
        final int _tmpSerialize;
        _tmpSerialize = _cursor.getInt(_cursorIndexOfSerialize);
        final int _tmpNum;
        _tmpNum = _cursor.getInt(_cursorIndexOfNum);
        final int _tmpHot;
        _tmpHot = _cursor.getInt(_cursorIndexOfHot);
        final boolean _tmpEditor;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfEditor);
        // Same 1/0 to boolean decoding as in findByPlayletIdData.
        _tmpEditor = _tmp != 0;
        final int _tmpEpisodeNumb;
        _tmpEpisodeNumb = _cursor.getInt(_cursorIndexOfEpisodeNumb);
        final int _tmpEpisodeId;
        _tmpEpisodeId = _cursor.getInt(_cursorIndexOfEpisodeId);
        final boolean _tmpSelected;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfSelected);
        _tmpSelected = _tmp_1 != 0;
        final boolean _tmpIsCollected;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsCollected);
        _tmpIsCollected = _tmp_2 != 0;
        final boolean _tmpIsHistory;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsHistory);
        _tmpIsHistory = _tmp_3 != 0;
        final long _tmpLastPlayTime;
        _tmpLastPlayTime = _cursor.getLong(_cursorIndexOfLastPlayTime);
        // A new entity is built for each call; changes to it are not saved until update is called
        // with it.
        _result = new PlayletData(_tmpAutoId,_tmpId,_tmpTitle,_tmpCover,_tmpIntroduce,_tmpSerialize,_tmpNum,_tmpHot,_tmpEditor,_tmpEpisodeNumb,_tmpEpisodeId,_tmpSelected,_tmpIsCollected,_tmpIsHistory,_tmpLastPlayTime);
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
  public List<PlayletData> getAll() {
    // No WHERE or ORDER BY, so rows come back in whatever order SQLite scans them.
    final String _sql = "SELECT * from playlet_data";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfAutoId = CursorUtil.getColumnIndexOrThrow(_cursor, "autoId");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfCover = CursorUtil.getColumnIndexOrThrow(_cursor, "cover");
      final int _cursorIndexOfIntroduce = CursorUtil.getColumnIndexOrThrow(_cursor, "introduce");
      final int _cursorIndexOfSerialize = CursorUtil.getColumnIndexOrThrow(_cursor, "serialize");
      final int _cursorIndexOfNum = CursorUtil.getColumnIndexOrThrow(_cursor, "num");
      final int _cursorIndexOfHot = CursorUtil.getColumnIndexOrThrow(_cursor, "hot");
      final int _cursorIndexOfEditor = CursorUtil.getColumnIndexOrThrow(_cursor, "editor");
      final int _cursorIndexOfEpisodeNumb = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeNumb");
      final int _cursorIndexOfEpisodeId = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeId");
      final int _cursorIndexOfSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "selected");
      final int _cursorIndexOfIsCollected = CursorUtil.getColumnIndexOrThrow(_cursor, "isCollected");
      final int _cursorIndexOfIsHistory = CursorUtil.getColumnIndexOrThrow(_cursor, "isHistory");
      final int _cursorIndexOfLastPlayTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastPlayTime");
      // The list is sized from the row count up front; an empty table yields an empty list, never
      // null.
      final List<PlayletData> _result = new ArrayList<PlayletData>(_cursor.getCount());
      // The cursor starts before the first row, so moveToNext both advances and stops the loop
      // after the last row.
      while(_cursor.moveToNext()) {
        final PlayletData _item;
        final long _tmpAutoId;
        _tmpAutoId = _cursor.getLong(_cursorIndexOfAutoId);
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        final String _tmpCover;
        _tmpCover = _cursor.getString(_cursorIndexOfCover);
        final String _tmpIntroduce;
        _tmpIntroduce = _cursor.getString(_cursorIndexOfIntroduce);
        final int _tmpSerialize;
        _tmpSerialize = _cursor.getInt(_cursorIndexOfSerialize);
        final int _tmpNum;
        _tmpNum = _cursor.getInt(_cursorIndexOfNum);
        final int _tmpHot;
        _tmpHot = _cursor.getInt(_cursorIndexOfHot);
        final boolean _tmpEditor;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfEditor);
        _tmpEditor = _tmp != 0;
        final int _tmpEpisodeNumb;
        _tmpEpisodeNumb = _cursor.getInt(_cursorIndexOfEpisodeNumb);
        final int _tmpEpisodeId;
        _tmpEpisodeId = _cursor.getInt(_cursorIndexOfEpisodeId);
        final boolean _tmpSelected;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfSelected);
        _tmpSelected = _tmp_1 != 0;
        final boolean _tmpIsCollected;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsCollected);
        _tmpIsCollected = _tmp_2 != 0;
        final boolean _tmpIsHistory;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsHistory);
        _tmpIsHistory = _tmp_3 != 0;
        final long _tmpLastPlayTime;
        _tmpLastPlayTime = _cursor.getLong(_cursorIndexOfLastPlayTime);
        // Each row is decoded field by field the same way as in the single-row lookups, then
        // appended in cursor order.
        _item = new PlayletData(_tmpAutoId,_tmpId,_tmpTitle,_tmpCover,_tmpIntroduce,_tmpSerialize,_tmpNum,_tmpHot,_tmpEditor,_tmpEpisodeNumb,_tmpEpisodeId,_tmpSelected,_tmpIsCollected,_tmpIsHistory,_tmpLastPlayTime);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the pooled query is released so the statement is not reused
      // while still being read.
      _cursor.close();
      _statement.release();
    }
  }
}
