/*
 * Implements KeyValuePairDao on a RoomDatabase: put goes through an insertion adapter holding an
 * INSERT OR REPLACE statement, and get runs a bound SELECT and maps at most one cursor row into a
 * KeyValuePair.
 */
package com.lorlario.lamaiads.database.preference;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class KeyValuePairDao_Impl implements KeyValuePairDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<KeyValuePair> __insertionAdapterOfKeyValuePair;

  public KeyValuePairDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    // bind fills the statement's two placeholders from the entity, 1-based, in column order key
    // then value.
    this.__insertionAdapterOfKeyValuePair = new EntityInsertionAdapter<KeyValuePair>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `key_value_pair` (`key`,`value`) VALUES (?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final KeyValuePair entity) {
        statement.bindString(1, entity.getKey());
        statement.bindString(2, entity.getValue());
      }
    };
  }

  @Override
  public void put(final KeyValuePair pair) {
    // The insert is wrapped in a transaction so it commits atomically, and endTransaction in
    // finally rolls back if insert throws.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfKeyValuePair.insert(pair);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public KeyValuePair get(final String key) {
    final String _sql = "SELECT * FROM key_value_pair WHERE `key` = ?";
    // Pooled query with one argument slot; release in the finally block returns it to the pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, key);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column lookups throw if the result lacks key or value, rather than reading from a wrong
      // index.
      final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
      final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
      final KeyValuePair _result;
      // The primary key allows at most one match, so only the first row is read; an empty cursor
      // yields null.
      if (_cursor.moveToFirst()) {
        final String _tmpKey;
        _tmpKey = _cursor.getString(_cursorIndexOfKey);
        final String _tmpValue;
        _tmpValue = _cursor.getString(_cursorIndexOfValue);
        _result = new KeyValuePair(_tmpKey, _tmpValue);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed before the statement is released, on both normal return and
      // exception.
      _cursor.close();
      _statement.release();
    }
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
